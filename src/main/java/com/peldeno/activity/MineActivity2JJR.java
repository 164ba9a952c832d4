package com.peldeno.activity;

import com.peldeno.view.Role2Dialog3;

/**
 * 我的 of the 经纪人 role: the same account screen as the 持票人 one, with its own role switcher
 * (Role2Dialog3).
 */
public class MineActivity2JJR extends MineActivity2CPR {

	/** The screen last created; Role2Dialog3 reaches it through here. */
	public static MineActivity2JJR jjr;

	@Override
	protected void remember() {
		jjr = this;
	}

	@Override
	protected String role() {
		return "经纪人";
	}

	@Override
	protected void showRoleSwitcher() {
		new Role2Dialog3(this, role()).show();
	}
}

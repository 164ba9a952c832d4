package com.peldeno.activity;

import android.os.Bundle;

/**
 * 我的 of the 持票人 role: the full MineActivityCPF screen, kept where Role2Dialog and the company
 * screens reach it.
 */
public class MineActivity2CPR extends MineActivityCPF {

	/** The screen last created; Role2Dialog and the company screens reach it through here. */
	public static MineActivity2CPR jjr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jjr = this;
	}

	/** Loads the account's state again, as on resume. */
	public void getInfo() {
		getStatus();
	}
}

package com.peldeno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.ExpandedListItemView1;
import com.valmeza.view.ExpandableView;

/**
 * 我的 of the 经纪人 role: the account and the "角色切换" menu, whose rows (ExpandedListItemView1)
 * switch to 资金方 or 持票人.
 */
public class MineActivityJJR extends Activity {

	/** The screen last created; the menu rows reach it through here. */
	public static MineActivityJJR jjr;
	/** The role menu of the screen last created; a row collapses it once tapped. */
	public static ExpandableView middleExpandableView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_role_menu);
		jjr = this;
		((TextView) findViewById(R.id.ID)).setText("账号：" + Preferences.getUserAccount());
		middleExpandableView = (ExpandableView) findViewById(R.id.activity_main_middle_expandable_view);
		middleExpandableView.fillData(R.mipmap.jsqh, "角色切换", true);
		String[] roles = { "资金方", "持票人" };
		for (String role : roles) {
			ExpandedListItemView1 itemView = new ExpandedListItemView1(this);
			itemView.setText(role);
			middleExpandableView.addContentView(itemView);
		}
	}

	/** Switching to 资金方 or 持票人 goes back to the main screen, whose 我的 then opens that role. */
	public void ownJJR(String direc) {
		if (direc.equals("资金方") || direc.equals("持票人")) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
}

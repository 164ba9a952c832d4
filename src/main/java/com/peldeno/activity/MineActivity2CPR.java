package com.peldeno.activity;

import android.os.Bundle;
import android.view.View;

import com.peldeno.R;
import com.peldeno.view.Role2Dialog;

/**
 * 我的 of the 持票人 role: the full MineActivityCPF screen, kept where Role2Dialog and the company
 * screens reach it; its 切换角色 shows Role2Dialog.
 */
public class MineActivity2CPR extends MineActivityCPF {

	/** The screen last created; Role2Dialog and the company screens reach it through here. */
	public static MineActivity2CPR jjr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jjr = this;
		View qiehuan2 = findViewById(R.id.qiehuan2);
		qiehuan2.setVisibility(View.VISIBLE);
		qiehuan2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Role2Dialog(MineActivity2CPR.this, "持票人").show();
			}
		});
	}

	/** Loads the account's state again, as on resume. */
	public void getInfo() {
		getStatus();
	}
}

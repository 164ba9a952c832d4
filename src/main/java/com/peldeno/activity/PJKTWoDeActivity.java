/*
 * Shows the signed-in account and turns three rows into links: collection, listening history and
 * followed items, each wired by open to its own screen.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

/** 票据课堂 - 我的: the listener's own corner of the classroom. */
public class PJKTWoDeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pjkt_wode);
		((TextView) findViewById(R.id.tv_account)).setText("账号：" + Preferences.getUserAccount());
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 我的收藏
		open(R.id.tv_shoucang, WdeShouCangActivity.class);
		// 收听历史
		open(R.id.tv_history, KTHistoryActivity.class);
		// 我的关注
		open(R.id.tv_guanzhu, WoDeGuanZhuActivity.class);
	}

	/**
	 * Binds one row to start the given activity class. screen is final so that the anonymous
	 * listener can capture it.
	 */
	private void open(int rowId, final Class<?> screen) {
		findViewById(rowId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PJKTWoDeActivity.this, screen));
			}
		});
	}
}

/*
 * A menu of two account-security rows. The login-password row starts XiugaipassActivity and the
 * trade-password row starts WanshanInfoActivity, both through open. The back button closes the
 * screen.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peldeno.R;

/**
 * 账户安全: the login password (XiugaipassActivity) and the identity check and trade password
 * (WanshanInfoActivity).
 */
public class ZhangSafe_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhang_safe);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.rl_dlmm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(XiugaipassActivity.class);
			}
		});
		findViewById(R.id.rl_jymm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(WanshanInfoActivity.class);
			}
		});
	}

	/**
	 * Uses this activity as the intent's context and starts the given class with no extras.
	 */
	private void open(Class<?> screen) {
		startActivity(new Intent(this, screen));
	}
}

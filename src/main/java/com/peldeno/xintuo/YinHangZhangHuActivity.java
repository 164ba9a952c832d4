/*
 * Keeps its live instance in a static field so other screens can reach getInfo, and wires the bank
 * information button to open YinHangXinXiYIActivity with an empty bank_id.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.peldeno.R;

/**
 * The referrer's bank account: opens the bank information (YinHangXinXiYIActivity), whose
 * small-amount dialogs (XiaoEDialog4, XiaoETuiJieDialog) call getInfo here when they close it.
 */
public class YinHangZhangHuActivity extends Activity {
	public static YinHangZhangHuActivity yinHangZhangHuActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yinhangzhanghu);
		yinHangZhangHuActivity = this;
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getInfo();
	}

	@Override
	protected void onDestroy() {
		// Clears only its own reference, so a newer instance created before this one is destroyed
		// keeps the field.
		if (yinHangZhangHuActivity == this) {
			yinHangZhangHuActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * Calling it again only replaces the click listener; it loads nothing.
	 */
	public void getInfo() {
		findViewById(R.id.btn_yhxx).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YinHangZhangHuActivity.this, YinHangXinXiYIActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("bank_id", "");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
}

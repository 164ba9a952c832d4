/*
 * A menu screen for tools. The back button closes it, and the manual-inquiry row starts
 * ShoudongxunjiaActivity. No other row gets a click handler in this class, so any other rows in
 * the layout do nothing when tapped.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peldeno.R;

/** 工具箱: the tools the personal pages offer, each row opening its tool. */
public class ToolsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tools);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 手动询价
		findViewById(R.id.tv_shoudongxunjia).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ToolsActivity.this, ShoudongxunjiaActivity.class));
			}
		});
	}
}

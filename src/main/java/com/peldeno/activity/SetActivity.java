/*
 * Shows the settings screen, whose back button closes it and whose location row starts
 * SuozaiActivity. The location text is reloaded from the stored "city" value each time the screen
 * resumes.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.view.Constants;

/** 设置: the user's settings; the location row shows the stored city and opens its picker. */
public class SetActivity extends Activity {
	private TextView tv_suozai;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		tv_suozai = (TextView) findViewById(R.id.tv_suozai);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 所在地
		findViewById(R.id.rl_suozai).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SetActivity.this, SuozaiActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading here rather than once in onCreate means a value stored while the picker was open
		// shows as soon as the user returns.
		tv_suozai.setText(Constants.getMessage(this, "city"));
	}
}

package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.peldeno.R;

/** 课堂通知:  the classroom's notices. */
public class KeTangTongZhiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ketang_tongzhi);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;

/** Continues paying an unpaid deposit order; it shows the order ("bao_id" extra) being paid. */
public class JiXuJiaonabaozhengjinActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jixujiaonabaozhengjin);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			((TextView) findViewById(R.id.tv_bao_id)).setText(bundle.getString("bao_id"));
		}
	}
}

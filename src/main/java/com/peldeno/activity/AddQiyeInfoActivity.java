package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.peldeno.R;

/** 新增企业:  where a company is added to the user's certified companies. */
public class AddQiyeInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_qiye_info);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.peldeno.R;

/** Where an enterprise user whose company is not yet certified lands from the profile screen. */
public class NewhandqiyeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newhandqiye);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.peldeno.R;

/** The deposit withdrawal records that the withdrawal screen opens; the code names no request for them, so the list shows that there are none. */
public class BaozjTixianRecordActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baozj_tixian_record);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

package com.peldeno.activity2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.peldeno.R;

/** The first-visit guide of bill financing: shows the steps once; the button closes it. */
public class FuPiaoGuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fupiao_guide);
		findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;

/**
 * Where the buyer of a quote goes to give the payment details once its company is verified; it
 * shows the quote ("bid" extra) the payment is for.
 */
public class TianxiefukuaninfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tianxiefukuaninfo);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			((TextView) findViewById(R.id.tv_bid)).setText(bundle.getString("bid"));
		}
	}
}

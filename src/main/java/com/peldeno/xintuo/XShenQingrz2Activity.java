package com.peldeno.xintuo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.peldeno.R;

/**
 * Second step of a financing application, after the bill was recognised: submitting opens
 * TijiaoquerenDialog, which confirms rate and amount and goes on to the trade contracts.
 */
public class XShenQingrz2Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xshenqingrz2);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.btn_tijiao)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TijiaoquerenDialog(XShenQingrz2Activity.this).show();
			}
		});
	}
}

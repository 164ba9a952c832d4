package com.peldeno.xintuo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.peldeno.R;

/**
 * First step of a financing application: look up the core company (SOUSuoActivity) and upload the
 * bill for recognition (XShuiBo, which goes on to XShenQingrz2Activity).
 */
public class XShenQingrzActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xshenqingrz);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.btn_sousuo)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(XShenQingrzActivity.this, SOUSuoActivity.class));
			}
		});
		((Button) findViewById(R.id.btn_shangchuan)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(XShenQingrzActivity.this, XShuiBo.class));
			}
		});
	}
}

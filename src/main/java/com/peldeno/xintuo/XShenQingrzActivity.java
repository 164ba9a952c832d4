package com.peldeno.xintuo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peldeno.R;
import com.peldeno.activity2.ShenQingrzActivity;

/**
 * First step of a financing application: look up the core company (SOUSuoActivity), pick the
 * bill's front and back, kept as XShenqingRz/bitmap1.JPEG and bitmap2.JPEG, and upload them for
 * recognition (XShuiBo, which goes on to XShenQingrz2Activity).
 */
public class XShenQingrzActivity extends ShenQingrzActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View sousuo = findViewById(R.id.btn_sousuo);
		sousuo.setVisibility(View.VISIBLE);
		sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(XShenQingrzActivity.this, SOUSuoActivity.class));
			}
		});
	}

	@Override
	protected String folder() {
		return "/XShenqingRz/";
	}

	@Override
	protected Class<?> next() {
		return XShuiBo.class;
	}
}

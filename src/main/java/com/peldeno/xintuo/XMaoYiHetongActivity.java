package com.peldeno.xintuo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;

/**
 * Trade contracts of a financing application: upload a contract (XHeTonguploadActivity), see the
 * invoices of the uploaded one (XFpiaoDetailActivity) and finish (TijiaoDialogX). getInfo shows
 * whether a contract (application tid) is on hand; the upload screen and the dialog call it.
 */
public class XMaoYiHetongActivity extends Activity {
	public static XMaoYiHetongActivity maoYiHetongActivity;
	private DemoApplication app;
	private TextView htzt;
	private Button btn_fapiao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xmaoyihetong);
		maoYiHetongActivity = this;
		app = (DemoApplication) getApplication();
		htzt = (TextView) findViewById(R.id.htzt);
		btn_fapiao = (Button) findViewById(R.id.btn_fapiao);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.btn_shangchuan)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(XMaoYiHetongActivity.this, XHeTonguploadActivity.class));
			}
		});
		btn_fapiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(XMaoYiHetongActivity.this, XFpiaoDetailActivity.class));
			}
		});
		((Button) findViewById(R.id.btn_tijiao)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TijiaoDialogX(XMaoYiHetongActivity.this).show();
			}
		});
		getInfo();
	}

	public void getInfo() {
		if (app.tid == null || app.tid.equals("")) {
			htzt.setText("请上传贸易合同");
			btn_fapiao.setVisibility(View.GONE);
		} else {
			htzt.setText("已上传贸易合同");
			btn_fapiao.setVisibility(View.VISIBLE);
		}
	}
}

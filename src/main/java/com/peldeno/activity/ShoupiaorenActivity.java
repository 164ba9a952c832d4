/*
 * Shows a menu screen whose three rows each start a separate activity when tapped, while the back
 * button closes the screen. Because this activity is not finished when a row opens another screen,
 * it stays on the stack beneath it.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.peldeno.R;

public class ShoupiaorenActivity extends Activity {
	private Button btn_back;
	private RelativeLayout wbjdhp,lanshou,wsdehp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoupiaoren);
		// On API 23 and later the content extends under a transparent status bar; older versions
		// use translucent status and navigation bars instead.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	        Window window = getWindow();
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        window.getDecorView()
	                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.setStatusBarColor(Color.TRANSPARENT);
	    } else {
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	    }
		setInit();
	}
	/**
	 * Finds each row and gives it a click listener; the rows only start activities and pass no
	 * extras, so the opened screens receive no data from here.
	 */
	private void setInit() {
		btn_back=(Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShoupiaorenActivity.this.finish();
			}
		});
		wbjdhp=(RelativeLayout) findViewById(R.id.wbjdhp);
		// wbjdhp opens WobaojiaActivity, and pressing back there returns to this menu.
		wbjdhp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(ShoupiaorenActivity.this,WobaojiaActivity.class);
				startActivity(intent);
			}
		});
		lanshou=(RelativeLayout) findViewById(R.id.lanshou);
		lanshou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(ShoupiaorenActivity.this,PiaolanshouActivity.class);
				startActivity(intent);
			}
		});
		wsdehp=(RelativeLayout) findViewById(R.id.wsdehp);
		wsdehp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(ShoupiaorenActivity.this,WoshoudaoActivity.class);
				startActivity(intent);
			}
		});
	}

	
}

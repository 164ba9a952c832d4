/*
 * Displays text passed in under the extra "neirong", with a back button that closes the screen and
 * a button that opens the KeFuDialog2 customer-service dialog.
 */
package com.peldeno.activity4;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.view.Constants;
import com.peldeno.view.KeFuDialog2;
import com.peldeno.view.MyToast;

public class XiePingLun2Activity extends Activity {
	private Button btn_back,btn_kefu;
	private Button btn_fa;
	private MyToast myToast;
	private TextView id_editor_detail;
	private TextView id_editor_detail_font_count;
	KeFuDialog2 keFuDialog2;
	DemoApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView: the window shrinks when the keyboard appears, and the
		// keyboard stays closed on entry.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);   
		app = (DemoApplication) getApplication();
		setContentView(R.layout.activity_xiepinglun2);
		// API 23 and up delegates status-bar styling to Constants.BlackFontStatus; older versions
		// use translucent flags.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			Constants.BlackFontStatus(this);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		id_editor_detail =(TextView) findViewById(R.id.id_editor_detail);
		Bundle bundle = getIntent().getExtras();  
		// Without extras the layout's own text stays; a missing key yields null, which TextView
		// shows as empty.
		if (bundle != null) { 
			String neirong = bundle.getString("neirong");
			id_editor_detail.setText(neirong);
		}
		// Created once and shown again on each tap.
		keFuDialog2 = new KeFuDialog2(this);
	    btn_kefu = (Button) findViewById(R.id.btn_kefu);
	    btn_kefu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				keFuDialog2.show();
			}
		});
		setInit();
	}
	
	private void setInit() {
		// Runs after onCreate's own setup, so the content view is already set when these views are
		// looked up.
		myToast = new MyToast(this);
		id_editor_detail_font_count= (TextView) findViewById(R.id.id_editor_detail_font_count);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_fa = (Button) findViewById(R.id.btn_fa);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}

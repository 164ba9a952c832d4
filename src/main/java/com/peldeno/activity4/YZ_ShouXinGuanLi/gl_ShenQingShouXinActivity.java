/*
 * A menu screen whose five rows each open another screen in this package, plus a back button and a
 * button that shows a dialog. All setup happens in onCreate: it styles the window, binds each view
 * by id and attaches a click listener. Each row starts its target activity with a plain Intent
 * that carries no extras, so target screens get nothing from this one. No state is shared beyond
 * the single dialog instance.
 */
package com.peldeno.activity4.YZ_ShouXinGuanLi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.peldeno.R;
import com.peldeno.view.KeFuDialog2;

public class gl_ShenQingShouXinActivity extends Activity {

	private RelativeLayout nashui,fuzhai,lirunbiao,qita,shangchuanwenj;
	private Button btn_back;
	private Button btn_kefu;
	KeFuDialog2 keFuDialog2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window resizes when the keyboard appears, and the keyboard stays hidden when the
		// screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_yzgl_shenshouxin);
		// On API 23 and up, the translucent flag is swapped for a layout that draws behind the
		// status bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take
		// effect, and color 0 makes the bar fully transparent. Older devices fall back to
		// translucent status and navigation bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			Window window = this.getWindow();
			final int tranflag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			window.clearFlags(tranflag);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
							View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0);
		}else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// Built once here and reused, so each tap shows the same dialog instead of creating a new
		// one.
		keFuDialog2=new KeFuDialog2(gl_ShenQingShouXinActivity.this);
		btn_kefu=(Button)findViewById(R.id.btn_kefu);
		btn_kefu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				keFuDialog2.show();
			}
		});
		btn_back=(Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


		// This screen is not finished when a row opens its target, so pressing back there returns
		// here.
		nashui=(RelativeLayout)findViewById(R.id.nashui);
		nashui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(gl_ShenQingShouXinActivity.this,gl_NaShuishenbaoActivity.class);
				startActivity(intent);
			}
		});
		fuzhai=(RelativeLayout)findViewById(R.id.fuzhai);
		fuzhai.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(gl_ShenQingShouXinActivity.this,gl_FuZhaiBiaoActivity.class);
				startActivity(intent);
			}
		});
		lirunbiao=(RelativeLayout)findViewById(R.id.lirunbiao);
		lirunbiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(gl_ShenQingShouXinActivity.this,gl_LIrunBiaoActivity.class);
				startActivity(intent);
			}
		});
		qita=(RelativeLayout)findViewById(R.id.qita);
		qita.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(gl_ShenQingShouXinActivity.this,gl_QiTaNeiRongActivity.class);
				startActivity(intent);
			}
		});
		shangchuanwenj=(RelativeLayout)findViewById(R.id.shangchuanwenj);
		shangchuanwenj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(gl_ShenQingShouXinActivity.this,gl_Upload_List2Activity.class);
				startActivity(intent);
			}
		});


	}

}

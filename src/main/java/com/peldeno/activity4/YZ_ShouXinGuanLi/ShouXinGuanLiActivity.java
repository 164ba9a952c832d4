/*
 * Serves as an entry screen with two rows. One row opens EDuGuanLiActivity and the other opens
 * ShenQingKaiTonActivity, the four-row menu, so the screens form two levels of navigation. It sets
 * up the same status-bar styling, service dialog button and back button as its sibling screens,
 * all inside onCreate.
 */
package com.peldeno.activity4.YZ_ShouXinGuanLi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

public class ShouXinGuanLiActivity extends Activity{
	private RelativeLayout eduguanli,kaitong;
	private Button btn_kefu,btn_back;
	KeFuDialog2 keFuDialog2;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_yzshouxinguanli);
		// On API 23 and later the status bar is made transparent with content drawn behind it.
		// Earlier versions set the translucent status and navigation flags instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			//取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//布局延伸到状态栏下方
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			//设置状态栏颜色
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}else {
			//3.透明导航栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			//4.透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// The dialog is created once and shown again on each press of the service button.
		keFuDialog2=new KeFuDialog2(this);
        btn_kefu=(Button)findViewById(R.id.btn_kefu);
        btn_kefu.setOnClickListener(new OnClickListener() {			
            @Override
            public void onClick(View v) {
            	keFuDialog2.show();
            }			
        });
        // Back only finishes this activity; no result is returned to the caller.
        btn_back=(Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new OnClickListener() {			
            @Override
            public void onClick(View v) {
            	finish();
            }			
        });
		eduguanli=(RelativeLayout)findViewById(R.id.eduguanli);
		eduguanli.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShouXinGuanLiActivity.this,EDuGuanLiActivity.class);
				ShouXinGuanLiActivity.this.startActivity(intent);
			}
		});
		// Each row launch pushes a new activity without extras, leaving this screen on the back
		// stack.
		kaitong=(RelativeLayout)findViewById(R.id.kaitong);
		kaitong.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShouXinGuanLiActivity.this,ShenQingKaiTonActivity.class);
				ShouXinGuanLiActivity.this.startActivity(intent);
			}
		});
	}
}

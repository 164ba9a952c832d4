/*
 * Shows a form screen whose scroll view gets a bottom margin equal to the keyboard's extra height,
 * recomputed before each draw. onCreate reads a baseline offset stored under "tt" and binds the
 * back button. Each onResume swaps in a new pre-draw listener and fresh layout params. The
 * listener compares the root view height with the visible window frame and subtracts the baseline.
 */
package com.peldeno.activity3;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.peldeno.R;
import com.peldeno.view.Constants;
import com.peldeno.view.MyScrollView;

public class YanHaiQiyeRenZActivity extends Activity{
	private Button btn_back;
	private RelativeLayout unusedLayout ;//测试父布局高度，无用
	public RelativeLayout myLayout ;//根布局
	public MyScrollView bar_bottom;//键盘弹出时需要添加margin的控件
	ViewTreeObserver viewTreeObserver ;//观察者
	ViewTreeObserver.OnPreDrawListener preDrawListener;
	RelativeLayout.LayoutParams bottomLayoutParams;
	/**
	 * Most recent root height minus visible frame height, in pixels.
	 */
	int heightDifference;
	/**
	 * Gap that counts as no keyboard; stays 0 when the stored value is empty.
	 */
	private int savedKeyboardOffset =0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			setContentView(R.layout.activity_qyrenzyanhai);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
	            final Window window = getWindow();
	            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	            window.setStatusBarColor(Color.TRANSPARENT);
			}else {
			 	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			 	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
			myLayout = (RelativeLayout) findViewById(R.id.root_layout);//根布局
			bar_bottom = (MyScrollView) findViewById(R.id.sc);
            String ttstr = Constants.getMessage(getApplicationContext(), "tt");
            if (ttstr.equals("")) {
                savedKeyboardOffset = 0;
            } else {
                // Non-numeric text makes this throw; the catch below shows a toast, the offset
                // keeps 0 and setInit is skipped.
                savedKeyboardOffset = Integer.valueOf(ttstr);
            }
			setInit();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	private void setInit() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Places the scroll view below textView2, filling the parent; the listener later
			// adjusts only bottomMargin.
			bottomLayoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			bottomLayoutParams.addRule(RelativeLayout.BELOW, R.id.textView2);

			// Without this removal, every resume would leave one more listener setting the margin.
			if (preDrawListener != null) {
				myLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
			}
			viewTreeObserver = myLayout .getViewTreeObserver();
			preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					Rect r = new Rect(); 
					myLayout .getWindowVisibleDisplayFrame(r); //获得当前屏幕可见区域
					int screenHeight = myLayout .getRootView().getHeight();
					heightDifference = screenHeight-(r.bottom-r.top);//获得键盘高度
					// For example, with root height 1920 and offset 144, a 1776-high frame gives a
					// gap of 144 and margin 0. A 1000-high frame gives 920 and a margin of 776.
					if(heightDifference ==savedKeyboardOffset){
						bottomLayoutParams.bottomMargin = 0;
						bar_bottom.setLayoutParams(bottomLayoutParams);
					}else {
						bottomLayoutParams.bottomMargin = heightDifference-savedKeyboardOffset;
						bar_bottom.setLayoutParams(bottomLayoutParams);
					}
					// True keeps the pending draw from being cancelled.
					return true;
				}
			};
			viewTreeObserver.addOnPreDrawListener(preDrawListener);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
}

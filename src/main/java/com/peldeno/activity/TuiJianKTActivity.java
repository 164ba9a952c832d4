/*
 * Hosts three pages in a ViewPager, with a row of three TextView tabs (pmxx, myht, qyxx) that
 * select them. setFragment builds the page list that setInit hands to MyFragmentAdapter2, so it
 * must run before the adapter is created. Tapping a tab restyles it and moves the pager. Changing
 * to a different page fires MyOnPageChangeListener, which restyles the tabs and calls getInfo on
 * that page's fragment. resetBgColor is the shared step that puts all three tabs back to the
 * unselected style before one is bolded.
 */
package com.peldeno.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.adapter.MyFragmentAdapter2;
import com.peldeno.fragment.TuiJianFrag01;
import com.peldeno.fragment.TuiJianFrag02;
import com.peldeno.fragment.TuiJianFrag03;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.List;

public class TuiJianKTActivity extends FragmentActivity {

	DemoApplication app;

	private Button btn_back;

	public LinearLayout zhongs, zhong2;
	public RelativeLayout fkpzsz;

	private MyToast myToast;

	private ProgressDialog pd;

	// 返回的原始数据
	private String jsonTeam = null;

	private String access_token = "";
	private String get_timestamp = "";
	private String account = "";
	private String tokens = "";

	private TextView pmxx, myht, qyxx;

	/**
	 * Static and assigned in setInit, so it refers to the pager of the most recently created
	 * instance of this activity.
	 */
	public static ViewPager viewPager2;
	/**
	 * List order fixes the page index: 0 is frag01, 1 is frag02 and 2 is frag03, matching the
	 * switch cases in MyOnPageChangeListener.
	 */
	private List<Fragment> fragmentList2;
	private MyFragmentAdapter2 adapter2;
	public TuiJianFrag01 frag01;
	private TuiJianFrag02 frag02;
	private TuiJianFrag03 frag03;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuijiankt);
		app = (DemoApplication) getApplication();

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		fkpzsz = (RelativeLayout) findViewById(R.id.fkpzz);
		zhongs = (LinearLayout) findViewById(R.id.zhong);
		zhong2 = (LinearLayout) findViewById(R.id.zhong2);

		myToast = new MyToast(this);
		setInit();
		
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");		

	}

	/**
	 * 页面加载
	 */
	private void setInit() {

		pmxx = (TextView) findViewById(R.id.pmxx);
		myht = (TextView) findViewById(R.id.myht);
		qyxx = (TextView) findViewById(R.id.qyxx);

		setFragment();
		pmxx.setOnClickListener(new MyOnClickListener(0));
		myht.setOnClickListener(new MyOnClickListener(1));
		qyxx.setOnClickListener(new MyOnClickListener(2));

		viewPager2 = (ViewPager) findViewById(R.id.viewpager2);
		// Keeps one page on each side of the current one alive, so while the middle page is shown
		// all three pages exist.
		viewPager2.setOffscreenPageLimit(1);

		// Starts with the first tab in the selected style, to match page 0.
		resetBgColor();
		pmxx.setTextColor(getResources().getColor(R.color.xuanzhong));
		pmxx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		adapter2 = new MyFragmentAdapter2(getSupportFragmentManager());
		adapter2.setFragmentList(fragmentList2);
		viewPager2.setAdapter(adapter2);
		viewPager2.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager2.setCurrentItem(0);

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// setCurrentItem(0) on a pager already at 0 does not fire onPageSelected, so the first
		// page's data is loaded here directly.
		frag01.getInfo();
	}

	/**
	 * fragment配置
	 */
	public void setFragment() {
		fragmentList2 = new ArrayList<Fragment>();
		frag01 = new TuiJianFrag01();
		frag02 = new TuiJianFrag02();
		frag03 = new TuiJianFrag03();

		fragmentList2.add(frag01);
		fragmentList2.add(frag02);
		fragmentList2.add(frag03);
	}

	/**
	 * 初始化切换按钮状态颜色
	 */
	public void resetBgColor() {
		// Gives every tab the weixuanzhong color and normal weight; callers then apply xuanzhong
		// and bold to exactly one tab.
		pmxx.setTextColor(getResources().getColor(R.color.weixuanzhong));
		pmxx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		myht.setTextColor(getResources().getColor(R.color.weixuanzhong));
		myht.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		qyxx.setTextColor(getResources().getColor(R.color.weixuanzhong));
		qyxx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}

	/**
	 * 销毁方法
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 自定义监听
	 */
	class MyOnClickListener implements OnClickListener {

		/**
		 * The page this tab shows, fixed at construction: 0 for pmxx, 1 for myht and 2 for qyxx.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// The view id picks the tab to highlight and index picks the page; setInit wires both
			// to the same tab.
			switch (v.getId()) {
			case R.id.pmxx:
				resetBgColor();
				pmxx.setTextColor(getResources().getColor(R.color.xuanzhong));
				pmxx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				break;
			case R.id.myht:
				resetBgColor();
				myht.setTextColor(getResources().getColor(R.color.xuanzhong));
				myht.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				break;
			case R.id.qyxx:
				resetBgColor();
				qyxx.setTextColor(getResources().getColor(R.color.xuanzhong));
				qyxx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				break;
			}
			// If index differs from the current page, onPageSelected repeats the highlight and
			// loads that fragment's data; tapping the tab already shown only restyles it and loads
			// nothing.
			viewPager2.setCurrentItem(index);
		}
	}

	/**
	 * 自定义界面切换
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {

		/**
		 * The scroll callbacks are left empty; only the settled selection in onPageSelected
		 * matters.
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// Runs for swipes and tab taps alike, and each case calls getInfo, so every visit
			// reloads the page; e.g. moving from page 0 to 2 and back calls frag03.getInfo and
			// then frag01.getInfo.
			switch (index) {
			case 0:
				resetBgColor();
				pmxx.setTextColor(getResources().getColor(R.color.xuanzhong));
				pmxx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				frag01.getInfo();
				break;
			case 1:
				resetBgColor();
				myht.setTextColor(getResources().getColor(R.color.xuanzhong));
				myht.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				frag02.getInfo();
				break;
			case 2:
				resetBgColor();
				qyxx.setTextColor(getResources().getColor(R.color.xuanzhong));
				qyxx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				frag03.getInfo();
				break;
			}
		}

	}

}

/*
 * Hosts a two-page ViewPager of fragments with two tab headers, a sliding underline image and a
 * drop-down filter popup. The application object holds the selected role ("1" for the first page,
 * "2" for the second) and one filter code per page. A tab tap recolors the titles, records the
 * role and switches the page; a page change moves the underline, does the same recoloring and role
 * update, and asks that page's fragment to reload with its stored filter. Popup buttons write one
 * code into both filters and reload only the fragment for the current role. A pre-draw listener
 * installed on each resume raises the pager's bottom edge while the soft keyboard covers the
 * window.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.adapter.MyFragmentAdapter2;
import com.peldeno.fragment.SendpiaoFragment;
import com.peldeno.fragment.ShoudaobaojiaFragment;
import com.peldeno.view.Constants;

import java.util.ArrayList;
import java.util.List;

public class Piaobaojia_bothroleActivity extends FragmentActivity {

	private Button btn_back;
	DemoApplication app;

	public RelativeLayout myLayout;
	/**
	 * Static, so it outlives this instance; onDestroy clears it only while it still belongs to
	 * this activity.
	 */
	public static ViewPager viewPager2;
	// 动画图片
	private ImageView img_sliding;
	// 页卡标题
	private TextView tv_sendpiao, tv_shoudaobaojia,tv_shai;
	private Button btn_piao;
	// 页卡内容
	private List<Fragment> fragmentList2;
	private Fragment frag01, frag02;
	// Tab页面布局
	private LinearLayout tabSendpiao, tabShoudaobao;
	// 动画图片偏移量
	private int offset = 0;
	// 当前页卡编号
	private int currIndex = 0;
	/**
	 * Page the underline currently sits on, used as the start point of the next slide animation;
	 * static, so it keeps its value across instances.
	 */
	public static int currIndex2 = 0;
	private int pendingIndex = 0;
	// 动画图片宽度
	private int bmpW;
	// 动画
	private Animation animation = null;
	private MyFragmentAdapter2 adapter2;

	int screenW;
	/**
	 * Title colors for the unselected and the selected tab, read once in onCreate.
	 */
	private int black, orange;

	MorePopWindow morePopWindow;
	LinearLayout suibian;
	private Button btn_all, btn_zp, btn_dp, btn_sz, btn_sd;
	private int windowWidth;
	/**
	 * Width of tv_shai measured after its first layout and handed to the popup constructor.
	 */
	public static int kuan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app=(DemoApplication) this.getApplication();
		// The keyboard starts hidden and the window resizes when it opens, which the pre-draw
		// listener in onResume measures.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_piaobaojia_bothrole);

		Resources res = getResources();
		black = res.getColor(R.color.font);
		orange = res.getColor(R.color.orange);

		// From API 23 the layout extends under a transparent status bar; older versions fall back
		// to translucent status and navigation flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// Color.transparent 透明颜色
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		}

		myLayout = (RelativeLayout) findViewById(R.id.root_layout);
		// Must run before the adapter is built below, because it fills fragmentList2.
		setFragment();

		tv_sendpiao = (TextView) findViewById(R.id.tv_sendpiao);
		tv_shoudaobaojia = (TextView) findViewById(R.id.tv_shoudaobaojia);
		
		tabSendpiao = (LinearLayout) findViewById(R.id.o1);
		tabShoudaobao = (LinearLayout) findViewById(R.id.o2);
		

		tabSendpiao.setOnClickListener(new MyOnClickListener(0));
		tabShoudaobao.setOnClickListener(new MyOnClickListener(1));

		viewPager2 = (ViewPager) findViewById(R.id.viewpager2);
		img_sliding = (ImageView) findViewById(R.id.img_sliding);
		
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
		
		ViewTreeObserver vto = img_sliding.getViewTreeObserver();
		// This listener is never removed, so on every layout pass the underline is reset to half
		// the screen width and placed below R.id.line.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.BELOW, R.id.line);
				lp.width = screenW / 2;
				img_sliding.setLayoutParams(lp);
			}
		});
		// The underline is half the screen wide, so offset works out to 0; for a 1080 px screen,
		// bmpW is 540 and offset is (540 - 540) / 2 = 0.
		bmpW = screenW / 2;
		offset = (screenW / 2 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		img_sliding.setImageMatrix(matrix);

		adapter2 = new MyFragmentAdapter2(getSupportFragmentManager());
		adapter2.setFragmentList(fragmentList2);
		viewPager2.setAdapter(adapter2);
		viewPager2.setCurrentItem(0);
		// Reset explicitly because the static index can still hold the page from an earlier
		// instance of this screen.
		currIndex2 = 0;
		// The listener is created here, after bmpW and offset are set, because it computes its
		// step width when it is constructed.
		viewPager2.setOnPageChangeListener(new MyOnPageChangeListener());
		
		setInit();
	}
	
	private void setInit(){
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_shai=(TextView)findViewById(R.id.tv_shai);
		btn_piao=(Button)findViewById(R.id.btn_piao);
		ViewTreeObserver vto2 = tv_shai.getViewTreeObserver();
		// The popup is built only after tv_shai has a measured width; the listener removes itself,
		// so the popup is created once.
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						tv_shai.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						kuan=tv_shai.getWidth();
						// 初始化弹出窗口
						morePopWindow = new MorePopWindow(Piaobaojia_bothroleActivity.this, kuan);
					}
				});
		btn_piao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 显示弹出窗口
				morePopWindow.showPopupWindow(btn_piao);
			}
		});
	}
	
	// 自定义pop_dialog
	public class MorePopWindow extends PopupWindow {
		private View conentView;

		/**
		 * kk is the measured tv_shai width.
		 */
		public MorePopWindow(Activity context, int kk) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
			conentView = inflater.inflate(R.layout.pop_dialog, null);
			suibian=(LinearLayout) conentView.findViewById(R.id.suibian);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int i = kk/2;
			int juli=dip2px(5);
			// The content row gets a 5 dp left margin and a 10 dp right margin inside the popup.
			lp.setMargins(juli, 0, dip2px(10), 0);
			suibian.setLayoutParams(lp);
			
			int h = context.getWindowManager().getDefaultDisplay().getHeight();

			windowWidth = context.getWindowManager().getDefaultDisplay().getWidth();
			// 设置弹出窗体的View
			this.setContentView(conentView);
			// 设置弹出窗体的宽
			this.setWidth(windowWidth / 2);
			// 设置弹出窗体的高
			this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			// 设置弹出窗体可点击
			this.setFocusable(true);
			// Together with focusable and the background drawable set below, this lets a touch
			// outside the popup dismiss it.
			this.setOutsideTouchable(true);
			// 刷新状态
			this.update();
			// 实例化一个ColorDrawable颜色为透明
			ColorDrawable dw = new ColorDrawable(0000000000);
			// 设置弹出窗体的背景
			this.setBackgroundDrawable(dw);

			this.setAnimationStyle(R.style.AnimationPreview);
			btn_all = (Button) conentView.findViewById(R.id.btn_all);
			// Each filter button writes the same code into both stored filters, reloads the
			// fragment for the current role and closes the popup; the codes are "0" here, "2",
			// "4", "1" and "3" for the buttons below.
			btn_all.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String bth=app.getBothrole();
					
					app.setSendpiao("0");
					app.setShoubaojia("0");
					// A role other than "1" or "2" stores the filter but reloads neither fragment.
					if(bth.equals("1")){
						((SendpiaoFragment) frag01).getInfo("0");
					}else if(bth.equals("2")){		
						((ShoudaobaojiaFragment) frag02).getInfo("0");
					}
					dismiss();
				}
			});
			btn_zp = (Button) conentView.findViewById(R.id.btn_zp);
			btn_zp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String bth=app.getBothrole();
					
					app.setSendpiao("2");
					app.setShoubaojia("2");
					if(bth.equals("1")){
						((SendpiaoFragment) frag01).getInfo("2");
					}else if(bth.equals("2")){
						((ShoudaobaojiaFragment) frag02).getInfo("2");
					}
					dismiss();
				}
			});
			btn_dp = (Button) conentView.findViewById(R.id.btn_dp);
			btn_dp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String bth=app.getBothrole();

					app.setSendpiao("4");
					app.setShoubaojia("4");
					if(bth.equals("1")){
						((SendpiaoFragment) frag01).getInfo("4");
					}else if(bth.equals("2")){
						((ShoudaobaojiaFragment) frag02).getInfo("4");
					}
					dismiss();
				}
			});
			btn_sz = (Button) conentView.findViewById(R.id.btn_sz);
			btn_sz.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String bth=app.getBothrole();
					
					app.setSendpiao("1");
					app.setShoubaojia("1");
					if(bth.equals("1")){
						((SendpiaoFragment) frag01).getInfo("1");
					}else if(bth.equals("2")){
						((ShoudaobaojiaFragment) frag02).getInfo("1");
					}		
					dismiss();
				}
			});
			btn_sd = (Button) conentView.findViewById(R.id.btn_sd);
			btn_sd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String bth=app.getBothrole();
					
					app.setSendpiao("3");
					app.setShoubaojia("3");
					if(bth.equals("1")){
						((SendpiaoFragment) frag01).getInfo("3");
					}else if(bth.equals("2")){
						((ShoudaobaojiaFragment) frag02).getInfo("3");
					}
					dismiss();
				}
			});
		}

		/**
		 * Toggles: the first call shows the popup 10 dp below the anchor, and a call while it is
		 * showing dismisses it.
		 */
		public void showPopupWindow(View parent) {
			if (!this.isShowing()) {
				this.showAsDropDown(parent, 0, dip2px(10));
			} else {
				this.dismiss();
			}
		}
	}
	// dp和px换算
	private int dip2px(float dpValue) {
		final float scale = this.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel; at density 2.75, 5 dp gives 5 * 2.75 + 0.5 = 14.25, cast to
		// 14.
		return (int) (dpValue * scale + 0.5f);
	}
	/*
	 * ========================================================================
	 * 软件盘显示时，让fragment的listview改变大小
	 * ====================================================
	 * =================================
	 */
	int heightDifference;
	/**
	 * preDrawCount is never reset, so shoudao is the height difference from the very first
	 * pre-draw pass of this instance, taken as the no-keyboard baseline.
	 */
	private int preDrawCount, shoudao = 0;
	ViewTreeObserver.OnPreDrawListener preDrawListener;
	ViewTreeObserver vto1;
	RelativeLayout.LayoutParams lp;

	@Override
	protected void onResume() {
		super.onResume();

		// Fresh params on each resume, kept below the underline image and reused by every pre-draw
		// pass.
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.BELOW, R.id.img_sliding);

		vto1 = myLayout.getViewTreeObserver();
		// The old listener is removed first so that repeated resumes do not stack several
		// listeners on the same observer.
		if (preDrawListener != null) {
			vto1.removeOnPreDrawListener(preDrawListener);
		}

		preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// 获取窗口可见区域
				Rect r = new Rect();
				myLayout.getWindowVisibleDisplayFrame(r);

				int screenHeight = myLayout.getRootView().getHeight();
				// The difference is whatever of the root height lies outside the visible frame,
				// such as system bars and any open keyboard.
				heightDifference = screenHeight - (r.bottom - r.top);
				// The first pass stores the baseline and also saves it through
				// Constants.saveMessage under the key "piaobaojia".
				if (preDrawCount == 0) {
					shoudao = heightDifference;
					Constants.saveMessage(Piaobaojia_bothroleActivity.this, "piaobaojia", shoudao + "");
				}
				preDrawCount++;

				if (heightDifference == shoudao) {
					lp.bottomMargin = 0;
					viewPager2.setLayoutParams(lp);
				} else {
					// Example: with a baseline of 63 and an 800 px keyboard the difference is 863,
					// so the pager's bottom margin becomes 863 - 63 = 800.
					lp.bottomMargin = heightDifference - shoudao;
					viewPager2.setLayoutParams(lp);
				}

				// Returning true lets the current frame draw.
				return true;
			}
		};
		vto1.addOnPreDrawListener(preDrawListener);
	}

	// 初始化页卡内容区
	public void setFragment() {
		// Index 0 must be the SendpiaoFragment and index 1 the ShoudaobaojiaFragment, since role
		// "1"/"2" and the casts in the listeners rely on that order.
		fragmentList2 = new ArrayList<Fragment>();
		frag01 = new SendpiaoFragment();
		frag02 = new ShoudaobaojiaFragment();
		fragmentList2.add(frag01);
		fragmentList2.add(frag02);
	}
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * With offset 0, one equals bmpW, half the screen width.
		 */
		int one = offset * 2 + bmpW;
		int two = one * 2;

		@Override
		public void onPageSelected(int position) {

			// Slides from the current page's x to the new page's; on a 1080 px screen going from
			// page 0 to 1 moves the underline from 0 to 540, and fill-after keeps it there.
			animation = new TranslateAnimation(one * currIndex2, one * (position % 2), 0, 0);
			currIndex2 = position;
			animation.setFillAfter(true);
			animation.setDuration(200);
			img_sliding.startAnimation(animation);
			if (position == 0) {
				setDefaultColor();
				tv_sendpiao.setTextColor(orange);
				// The role recorded here decides which fragment the popup's filter buttons reload.
				app.setBothrole("1");

				String sd=app.getSendpiao();
				((SendpiaoFragment) frag01).getInfo(sd);
			} else {	
				setDefaultColor();
				tv_shoudaobaojia.setTextColor(orange);
				app.setBothrole("2");
				
				String sb=app.getShoubaojia();
				((ShoudaobaojiaFragment) frag02).getInfo(sb);
			}
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	public void setDefaultColor() {
		tv_sendpiao.setTextColor(black);
		tv_shoudaobaojia.setTextColor(black);
	}

	class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// The view id picks the highlighted title and role, while index, given at
			// construction, picks the page.
			switch (v.getId()) {
			case R.id.o1:
				setDefaultColor();
				tv_sendpiao.setTextColor(orange);
				app.setBothrole("1");
				break;
			case R.id.o2:
				setDefaultColor();
				tv_shoudaobaojia.setTextColor(orange);
				app.setBothrole("2");
				break;
			}

			// When this changes the page, onPageSelected then moves the underline and reloads that
			// fragment.
			viewPager2.setCurrentItem(index);

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The filters and the tab shown live in the application object and outlive this screen, so
		// they are reset for the next time it opens, on 发出报价 ("1").
		app.setSendpiao("0");
		app.setShoubaojia("0");
		app.setBothrole("1");
		// The context check keeps a newer instance of this screen from losing its pager when an
		// older one is destroyed.
		if (viewPager2 != null && viewPager2.getContext() == this) {
			viewPager2 = null;
		}
	}
}

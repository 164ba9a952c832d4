/*
 * Runs a two-page ViewPager screen with two tab headers, a sliding indicator under them, a back
 * button and a drop-down popup. setFragment must fill the fragment list before the adapter is
 * created, so that page 0 and page 1 match tab indices 0 and 1 and the app codes "1" and "2". A
 * tab click switches the page. onPageSelected then moves the indicator, recolours the tabs and
 * calls the shown fragment's getInfo. onResume installs a pre-draw listener that sets the pager's
 * bottom margin from how far the visible window frame has shrunk. Static fields expose the current
 * page index, the pager, the popup width and the activity instance to other code.
 */
package com.peldeno.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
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
import com.peldeno.fragment.ShoudaopiaoFragment;
import com.peldeno.fragment.ZhudongbaojiaFragment;
import com.peldeno.view.Constants;

import java.util.ArrayList;
import java.util.List;

public class Piaobaojia_zijinfangActivity extends FragmentActivity {
	/**
	 * Static, so it outlives the activity; onCreate resets it to 0, and the indicator animation
	 * starts from this index.
	 */
	public static int currIndex2 = 0;// 当前页卡编号

	private ImageView img_sliding;
	/**
	 * Left edge of the indicator inside each tab; it stays 0 because the indicator is exactly one
	 * tab wide.
	 */
	private int offset = 0;// 动画图片偏移量
	private int bmpW; // 动画图片宽度
	private List<Fragment> fragmentList;
	private MyFragmentAdapter2 adapter;
	MorePopWindow morePopWindow;

	private Fragment frag01, frag02;

	public static Piaobaojia_zijinfangActivity piaobaojia_zijinfangActivity;
	private int black;
	private int orange;

	private LinearLayout tabZhudong;
	private LinearLayout tabShoudao;
	private TextView tv_shai;
	private Button btn_dp;
	private Button btn_piao;
	private TextView tv_zhudong;
	private TextView tv_shoudao;
	private Button btn_zp;
	private Button btn_sd;
	private Button btn_back;
	private Button btn_all;
	private Button btn_sz;
	int screenW;
	private int baseWidth;

	DemoApplication app;
	
	
	
	ViewTreeObserver viewPagerObserver;
	int heightDifference ;  
	LinearLayout suibian;
	RelativeLayout.LayoutParams viewPagerParams;
	public RelativeLayout myLayout;
	ViewTreeObserver.OnPreDrawListener preDrawListener;
	private int currIndex = 0;// 当前页卡编号
	private int pendingIndex = 0;
	
	private Animation animation = null;
	
	/**
	 * Public static reference to the pager; onDestroy clears it only when it still belongs to this
	 * instance.
	 */
	public static ViewPager viewPager2;
	
	private int preDrawCount = 0;
	private int piaobaojia = 0;
	
	/**
	 * Width of tv_shai, measured on its first layout and passed to the popup.
	 */
	public static int kuan ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (DemoApplication) getApplication();
		
		
		
		
		// 键盘弹出时调整布局大小，进入时隐藏键盘
				getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
										| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_piaobaojia_zijinfang);

		Resources resource = this.getResources();
		black = resource.getColor(R.color.font);
		orange = resource.getColor(R.color.orange);
		piaobaojia_zijinfangActivity = this;
		// On API 23 and later the status bar is made transparent and content is laid out behind
		// it; older versions use the translucent status and navigation flags instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);

		} else {
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		
		myLayout = (RelativeLayout) findViewById(R.id.root_layout);	
		setFragment();
		
		tv_zhudong = (TextView) this.findViewById(R.id.tv_zhudong);
		tv_shoudao = (TextView) this.findViewById(R.id.tv_shoudao);

		tabZhudong = (LinearLayout) this.findViewById(R.id.o1);
		tabShoudao = (LinearLayout) this.findViewById(R.id.o2);

		tabZhudong.setOnClickListener(new MyOnClickListener(0));
		tabShoudao.setOnClickListener(new MyOnClickListener(1));

		
		viewPager2 = (ViewPager) this.findViewById(R.id.viewpager2);
		img_sliding = (ImageView) this.findViewById(R.id.img_sliding);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
		ViewTreeObserver vto = img_sliding.getViewTreeObserver();
		// The indicator is resized to half the screen width and placed below R.id.line each time a
		// layout pass runs.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.BELOW, R.id.line);
				lp.width = screenW / 2;
				img_sliding.setLayoutParams(lp);
			}
		});
		// Each of the two tabs is half the screen wide. For example, screenW 1080 gives bmpW 540
		// and offset (540 - 540) / 2 = 0.
		bmpW = screenW / 2;
		offset = (screenW / 2 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		img_sliding.setImageMatrix(matrix);
		
		adapter = new MyFragmentAdapter2(
				getSupportFragmentManager());
		adapter.setFragmentList(fragmentList);
		viewPager2.setAdapter(adapter);
		viewPager2.setCurrentItem(0);
		// The static index is reset here because a previous instance may have left it at 1.
		currIndex2 = 0;
		// The listener reads offset and bmpW in its field initialisers, so it has to be created
		// after they are set above.
		viewPager2.setOnPageChangeListener(new MyOnPageChangeListener());
		
		setInit();
	}
	
	
	private void setInit(){
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		
		
		tv_shai = (TextView) findViewById(R.id.tv_shai);
		btn_piao = (Button) findViewById(R.id.btn_piao);
		ViewTreeObserver vto2 = tv_shai.getViewTreeObserver();
		// The listener removes itself, so the popup is built only once, after tv_shai has a real
		// width.
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				tv_shai.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				kuan = tv_shai.getWidth();
				morePopWindow = new MorePopWindow(
						Piaobaojia_zijinfangActivity.this, kuan);
				
			}

		});
		
		btn_piao.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				morePopWindow.showPopupWindow(btn_piao);
				
			}
			
		});
	}


	/**
	 * Rounds to the nearest pixel; for example, 10dp at density 3.0 gives 30 + 0.5 = 30.5, which
	 * truncates to 30.
	 */
	private int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// One params object is built per resume and reused by every pre-draw call, placing the
		// pager below the indicator.
		viewPagerParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
			viewPagerParams.addRule(RelativeLayout.BELOW, R.id.img_sliding);
		viewPagerObserver = myLayout
				.getViewTreeObserver();
		// Removing the listener from the previous resume keeps a new one from stacking on every
		// resume.
		if (preDrawListener != null) {
			viewPagerObserver.removeOnPreDrawListener(preDrawListener);
		}
		preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				Rect r = new Rect();
				myLayout.getWindowVisibleDisplayFrame(r);
				int screenHeight = myLayout.getRootView()
						.getHeight();
				 // The root view height minus the visible frame height: the area taken by system
				 // bars and, when it is open, the soft keyboard.
				 heightDifference = screenHeight
						- (r.bottom - r.top);
				 // 首次绘制时记录初始高度差，之后按差值调整 ViewPager 底部边距
				 if(preDrawCount == 0){
					 piaobaojia = heightDifference ;
					 Constants.saveMessage(Piaobaojia_zijinfangActivity.this, "piaobaojia", piaobaojia+"");
				 }
				 preDrawCount++;

				 if (heightDifference == piaobaojia) {
					 viewPagerParams.bottomMargin = 0;
					 viewPager2.setLayoutParams(viewPagerParams);
				 } else {
					 // For example, with a baseline of 144 and a keyboard that raises the
					 // difference to 944, the bottom margin becomes 800.
					 viewPagerParams.bottomMargin = heightDifference
							- piaobaojia;
					 viewPager2.setLayoutParams(viewPagerParams);
				 }

				// Returning true lets the current frame draw.
				return true;
			}
		};
		viewPagerObserver.addOnPreDrawListener(preDrawListener);


	}
	/**
	 * The list order fixes page positions; onPageSelected casts frag01 and frag02 to these exact
	 * types.
	 */
	public void setFragment() {
		fragmentList = new ArrayList<Fragment>();
		frag01 = new ZhudongbaojiaFragment();
		frag02 = new ShoudaopiaoFragment();
		fragmentList.add(frag01);
		fragmentList.add(frag02);
	}

	public void setDefaultColor() {
		tv_zhudong.setTextColor(black);
		tv_shoudao.setTextColor(black);

	

	}

	class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		// 监听titile标题事件
		@Override
		public void onClick(View v) {
			// Gives immediate tab feedback. setCurrentItem does not fire onPageSelected when the
			// page is already current.
			switch (v.getId()) {
			case R.id.o1:
				setDefaultColor();
				tv_zhudong.setTextColor(orange);
				app.setBaojia("1");
				break;
			case R.id.o2:
				setDefaultColor();
				tv_shoudao.setTextColor(orange);
				app.setBaojia("2");
				break;
			
			}
			viewPager2.setCurrentItem(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * The distance the indicator moves per page; with screenW 1080, one = 0 * 2 + 540 = 540.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageSelected(int position) {
			
			// Moving from page 0 to page 1 with one = 540 animates from x 0 to x 540. setFillAfter
			// keeps the indicator at the new position.
			animation = new TranslateAnimation(one * currIndex2, one
					* (position % 2), 0, 0);
			currIndex2 = position;

			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(200);
			img_sliding.startAnimation(animation);
			switch (position) {
			case 0:
				setDefaultColor();
				tv_zhudong.setTextColor(orange);
				app.setBaojia("1");
				((ZhudongbaojiaFragment)frag01).getInfo();
				break;
			// Covers position 1, the only other page in the two-item list.
			default:
				setDefaultColor();
				tv_shoudao.setTextColor(orange);
				app.setBaojia("2");
				((ShoudaopiaoFragment)frag02).getInfo();
				break;
			}

		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
	
	
	public class MorePopWindow extends PopupWindow {

		private View conentView;

		public MorePopWindow(Activity context, int width) {

		}

		public void showPopupWindow(View parent) {
			// Toggles the popup: it opens below the anchor, shifted 10dp down, or closes if it is
			// already showing.
			if (!this.isShowing()) {

				

				this.showAsDropDown(parent, 0,
						dip2px(10));
			} else {
				this.dismiss();
			}
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets both app-level flags to "0" when the screen is destroyed.
		app.setZhudong("0");
		app.setShoudaopiao("0");
		// Another instance may already have replaced the static pager, so it is cleared only if
		// its context is this activity.
		if (viewPager2 != null && viewPager2.getContext() == this) {
			viewPager2 = null;
		}
	}
}

/*
 * A two-tab screen that switches between a MaiRuFragment page and a MaiChuFragment page in a
 * ViewPager. Tapping o1 or o2, or swiping, changes the page. Each page selection slides an
 * indicator image under the tabs and colours the active tab's label orange. onCreate must build
 * the fragment list before the adapter is set. It must also compute the indicator sizes before the
 * page-change listener is constructed, because that listener reads them when it is created.
 */
package com.peldeno.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.adapter.MyFragmentAdapter2;
import com.peldeno.fragment.MaiChuFragment;
import com.peldeno.fragment.MaiRuFragment;

import java.util.ArrayList;
import java.util.List;

//交易纪录
public class RecordActivity extends FragmentActivity {
	private Button btn_back;
	private TextView tv_mairu, tv_maichu;
	private LinearLayout o1, o2;
	private int offset = 0;
	private int currIndex = 0;
	private int bmpW;
	/**
	 * This field is static and public, so it outlives any single instance of the activity.
	 */
	public static ViewPager viewPager2;
	private Fragment frag01, frag02;
	private MyFragmentAdapter2 adapter2;
	private List<Fragment> fragmentList2;
	private int black, orange, m = 0;
	/**
	 * Holds the last selected page and is read by onPageSelected as the start point of the slide
	 * animation. Because it is static, onCreate resets it to 0.
	 */
	public static int currIndex2 = 0;
	private Animation animation = null;
	private ImageView img_sliding;
	int screenW;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		Resources resources = this.getResources();
		black = resources.getColor(R.color.font);
		orange = resources.getColor(R.color.orange);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
		setFragment();
		tv_mairu = (TextView) findViewById(R.id.tv_mairu);
		tv_maichu = (TextView) findViewById(R.id.tv_maichu);
		o1 = (LinearLayout) findViewById(R.id.o1);
		o2 = (LinearLayout) findViewById(R.id.o2);
		o1.setOnClickListener(new MyOnClickListener(0));
		o2.setOnClickListener(new MyOnClickListener(1));
		viewPager2 = (ViewPager) findViewById(R.id.viewpager2);
		img_sliding = (ImageView) findViewById(R.id.img_sliding);
		

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;


		ViewTreeObserver vto = img_sliding.getViewTreeObserver();
		// On each layout pass the indicator's width is set to half the screen, and it is placed
		// below R.id.line.
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				lp.addRule(RelativeLayout.BELOW,R.id.line);
				lp.width = screenW / 2;
				img_sliding.setLayoutParams(lp);
			}
		});

		bmpW = screenW / 2;
		// With bmpW equal to half the screen, this works out to 0; for example, (540 - 540) / 2 =
		// 0 on a 1080 px screen.
		offset = ((screenW / 2) - bmpW) / 2;

		// Shifts the indicator image by offset, so with offset 0 it starts under the first tab.
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		img_sliding.setImageMatrix(matrix);
		adapter2 = new MyFragmentAdapter2(getSupportFragmentManager());
		adapter2.setFragmentList(fragmentList2);
		viewPager2.setAdapter(adapter2);
		viewPager2.setCurrentItem(0);
		currIndex2 = 0;
		// The listener is constructed here, after offset and bmpW are set, so its step distance
		// "one" equals half the screen rather than 0.
		viewPager2.setOnPageChangeListener(new MyOnPageChangeListener());
		setInit();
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

	public void setFragment() {
		fragmentList2 = new ArrayList<Fragment>();
		frag01 = new MaiRuFragment();
		frag02 = new MaiChuFragment();
		fragmentList2.add(frag01);
		fragmentList2.add(frag02);
	}

	/**
	 * Resets both tab labels to the normal font colour so that only the newly chosen tab is
	 * highlighted afterwards.
	 */
	public void setDefaultColor() {
		tv_mairu.setTextColor(black);
		tv_maichu.setTextColor(black);

	}

	/**
	 * Each instance carries the page index of the tab it was attached to: 0 for o1 and 1 for o2.
	 */
	class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// The label is recoloured here as well as in onPageSelected, because ViewPager does
			// not report a selection when the tapped tab is already the current page.
			switch (v.getId()) {
			case R.id.o1:
				setDefaultColor();
				tv_mairu.setTextColor(orange);
				break;
			case R.id.o2:
				setDefaultColor();
				tv_maichu.setTextColor(orange);
				break;
			}
			viewPager2.setCurrentItem(index);
		}
	};

	public class MyOnPageChangeListener implements OnPageChangeListener {
		/**
		 * One tab width plus twice the margin; for example, on a 1080 px screen this gives 0 * 2 +
		 * 540 = 540.
		 */
		int one = offset * 2 + bmpW;
		int two = one * 2;

		@Override
		public void onPageSelected(int position) {
			// Slides from the last selected tab to the new one; for example, page 0 to 1 moves
			// from 0 to 540 px.
			animation = new TranslateAnimation(one * currIndex2, one
					* (position % 2), 0, 0);
			// The new position is stored only after the animation is built, because the animation
			// needs the previous position as its start.
			currIndex2 = position;
			animation.setFillAfter(true);// true图片停在动画结束位置
			animation.setDuration(200);
			img_sliding.startAnimation(animation);
			// Any position other than 0 highlights the second tab, matching the two-fragment list.
			if (position == 0) {
				setDefaultColor();
				tv_mairu.setTextColor(orange);
			} else {

				setDefaultColor();
				tv_maichu.setTextColor(orange);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

}

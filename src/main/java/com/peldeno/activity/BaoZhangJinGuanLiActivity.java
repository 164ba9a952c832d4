package com.peldeno.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.fragment.BaoZhengFrag01;
import com.peldeno.fragment.BaoZhengFrag02;
import com.peldeno.fragment.BaoZhengFrag03;
import com.peldeno.fragment.BaoZhengFrag04;
import com.peldeno.view.Constants;

/**
 * 保证金管理: the deposit's total, frozen and available amounts above four record pages (缴纳,
 * 提现, 冻结, 扣款: fragment.BaoZhengFrag01..04), and 提现, which withdraws from the available
 * amount. A page loads when it is shown, and its answer also writes the amounts here.
 */
public class BaoZhangJinGuanLiActivity extends FragmentActivity {

	/** The screen last created; its pages and the withdrawal dialogs reach it through here. */
	public static BaoZhangJinGuanLiActivity baoZhangJinGuanLiActivity;

	public TextView bzjtotal, djmoney, kjypmoney;
	private TextView[] tabs;
	private final Fragment[] pages = { new BaoZhengFrag01(), new BaoZhengFrag02(), new BaoZhengFrag03(),
			new BaoZhengFrag04() };
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bao_zhang_jin_guan_li);
		baoZhangJinGuanLiActivity = this;
		bzjtotal = (TextView) findViewById(R.id.bzjtotal);
		djmoney = (TextView) findViewById(R.id.djmoney);
		kjypmoney = (TextView) findViewById(R.id.kjypmoney);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_tixian).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BaoZhangJinGuanLiActivity.this, TiXianActivity.class);
				intent.putExtra("yue", kjypmoney.getText().toString());
				startActivity(intent);
			}
		});
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabs = new TextView[] { (TextView) findViewById(R.id.tab1), (TextView) findViewById(R.id.tab2),
				(TextView) findViewById(R.id.tab3), (TextView) findViewById(R.id.tab4) };
		for (int i = 0; i < tabs.length; i++) {
			final int page = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(page);
				}
			});
		}
		viewPager.setOffscreenPageLimit(pages.length);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				Fragment fragment = (Fragment) super.instantiateItem(container, position);
				pages[position] = fragment;
				return fragment;
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mark(position);
				getInfo();
			}
		});
		mark(0);
		// The first page loads once the pager has made its view.
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				getInfo();
			}
		});
	}

	private void mark(int page) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getResources().getColor(i == page ? R.color.font_cheng : R.color.font_black2));
		}
	}

	/** Loads the page shown again, and with it the amounts, e.g. after a withdrawal. */
	public void getInfo() {
		Fragment page = pages[viewPager.getCurrentItem()];
		if (page.getView() == null) {
			return;
		}
		if (page instanceof BaoZhengFrag01) {
			((BaoZhengFrag01) page).getInfo(Constants.getMessage(this, "usertype"));
		} else if (page instanceof BaoZhengFrag02) {
			((BaoZhengFrag02) page).getInfo();
		} else if (page instanceof BaoZhengFrag03) {
			((BaoZhengFrag03) page).getInfo();
		} else {
			((BaoZhengFrag04) page).getInfo();
		}
	}
}

/*
 * Hosts three calculator fragments in a ViewPager with three tabs above it. Tapping a tab moves
 * the pager to that page, and every page change, by tab or by swipe, recolours the tabs through
 * markTab.
 */
package com.peldeno.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.fragment.JiSuanFrag0101;
import com.peldeno.fragment.JiSuanFrag0102;
import com.peldeno.fragment.JiSuanFrag0103;

/**
 * The deposit-and-discount calculator: three pages (deposit before, deposit after, both), each a
 * JiSuanFrag010x, chosen by the tabs above the pager or by swiping.
 */
public class LeXiangjisuanQiActivity extends FragmentActivity {
	private TextView[] tabs;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lexiangjisuanqi);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The order here matches tabs by index: tv_qianzhi is page 0, tv_houzhi page 1 and tv_zuhe
		// page 2.
		final Fragment[] pages = { new JiSuanFrag0101(), new JiSuanFrag0102(), new JiSuanFrag0103() };
		tabs = new TextView[] { (TextView) findViewById(R.id.tv_qianzhi), (TextView) findViewById(R.id.tv_houzhi),
				(TextView) findViewById(R.id.tv_zuhe) };
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// Two offscreen pages out of three in total means every page keeps its view, so what is
		// typed on one calculator stays when switching to another.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markTab(position);
			}
		});
		for (int i = 0; i < tabs.length; i++) {
			final int index = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
		}
		// onPageSelected isn't raised for the starting page, so tab 0 is marked here.
		markTab(0);
	}

	private void markTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			// For example, index 2 makes tv_zuhe orange and the other two tabs font_black.
			tabs[i].setTextColor(getResources().getColor(i == index ? R.color.orange : R.color.font_black));
		}
	}
}

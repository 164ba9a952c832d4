/*
 * Shows one lesson, chosen by the application's kid, as a title and rating header above a
 * ViewPager of three fragment pages that three tabs switch between. onCreate puts this instance in
 * a static field so the pages can reach the header views. It then builds the pager, colours the
 * first tab, loads the current page and page 2 after layout, and fetches the title from
 * billclass/detail. Each page selection recolours the tabs and asks that page to reload; a page
 * whose view doesn't exist yet is skipped.
 */
package com.peldeno.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.fragment.KeTFrag01;
import com.peldeno.fragment.KeTFrag02;
import com.peldeno.fragment.KeTFrag03;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A lesson of the bill class (the id in app.kid): its title and rating above three pages, 简介,
 * 目录 and 评价 (fragment.KeTFrag01..03), each loaded when shown; 评价 also once on open, as its
 * answer writes the rating here.
 */
public class KeTangDetailActivity extends FragmentActivity {

	/** The screen last created; its pages reach it through here. */
	public static KeTangDetailActivity keTangDetailActivity;

	/** Number of ratings, average score, and the stars of the score. */
	public TextView pingjiashu, fenshu;
	public ImageView xingxing;
	private TextView tv_title;
	/**
	 * tabs and pages match by index, and the index is also the pager position.
	 */
	private TextView[] tabs;
	private Fragment[] pages;
	private ViewPager viewPager;
	private DemoApplication app;
	private MyToast myToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ke_tang_detail);
		// Set before the pages are created, so a page made by the pager already finds this
		// instance.
		keTangDetailActivity = this;
		app = (DemoApplication) getApplication();
		myToast = new MyToast(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		pingjiashu = (TextView) findViewById(R.id.pingjiashu);
		fenshu = (TextView) findViewById(R.id.fenshu);
		xingxing = (ImageView) findViewById(R.id.xingxing);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// These are the first instances; instantiateItem replaces them with whatever the fragment
		// manager returns, which after recreation can be fragments it restored.
		pages = new Fragment[] { new KeTFrag01(), new KeTFrag02(), new KeTFrag03() };
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabs = new TextView[] { (TextView) findViewById(R.id.tab1), (TextView) findViewById(R.id.tab2),
				(TextView) findViewById(R.id.tab3) };
		for (int i = 0; i < tabs.length; i++) {
			final int page = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(page);
				}
			});
		}
		// With a limit of 3 and only 3 pages, every page keeps its view, so after the first layout
		// load() finds a view on each one.
		viewPager.setOffscreenPageLimit(tabs.length);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Keeps pages in step with the fragment actually attached, so load() calls getInfo
				// on the one that is live.
				pages[position] = (Fragment) super.instantiateItem(container, position);
				return pages[position];
			}

			@Override
			public int getCount() {
				return tabs.length;
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mark(position);
				load(position);
			}
		});
		// onPageSelected isn't raised for the starting page, so the first tab is coloured here.
		mark(0);
		// The first page and 评价 (for the rating) load once the pager has made their views.
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				// When the current item is already 2, page 2 gets two getInfo calls.
				load(viewPager.getCurrentItem());
				load(2);
			}
		});
		getInfo();
	}

	/** Loads 简介, 目录 or 评价 when shown. */
	private void load(int page) {
		// A page is skipped before its view exists; it then loads only when it is selected later.
		if (pages[page].getView() == null) {
			return;
		}
		// Pages are told apart by class, not by position, so this keeps working whatever the order
		// in pages.
		if (pages[page] instanceof KeTFrag01) {
			((KeTFrag01) pages[page]).getInfo();
		} else if (pages[page] instanceof KeTFrag02) {
			((KeTFrag02) pages[page]).getInfo();
		} else {
			((KeTFrag03) pages[page]).getInfo();
		}
	}

	private void mark(int page) {
		for (int i = 0; i < tabs.length; i++) {
			// The selected tab gets font_cheng and the others font_black2; for example, page 1
			// colours only tab2 orange-toned.
			tabs[i].setTextColor(getResources().getColor(i == page ? R.color.font_cheng : R.color.font_black2));
		}
	}

	/** Loads the lesson's title. */
	public void getInfo() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.ketang.example/api/billclass/detail?access_token=" + Constants.toMD5() + "&timestamp="
				+ Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// Success is the string "10001"; any other status shows the server's message
					// and leaves the title as it is in the layout.
					if (json.getString("status").equals("10001")) {
						tv_title.setText(json.getJSONObject("data").optString("title"));
					} else {
						myToast.show(json.optString("message"), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", Preferences.getUserAccount());
				map.put("token", Preferences.getUserToken());
				// app.kid is read when the body is built, so it must be set before this screen
				// opens.
				map.put("id", app.kid);
				return map;
			}
		};
		// No retry policy is set, so Volley's default applies.
		mQueue.add(stringRequest);
	}
}

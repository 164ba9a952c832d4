package com.peldeno.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 保证金管理: the deposit's total, frozen and available amounts above four record pages (缴纳,
 * 提现, 冻结, 扣款: fragment.BaoZhengFrag01..04, which also write the amounts here), and 提现,
 * which withdraws from the available amount.
 */
public class BaoZhangJinGuanLiActivity extends FragmentActivity {

	/** The screen last created; its pages and the withdrawal dialogs reach it through here. */
	public static BaoZhangJinGuanLiActivity baoZhangJinGuanLiActivity;

	public TextView bzjtotal, djmoney, kjypmoney;
	private TextView[] tabs;
	private MyToast myToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bao_zhang_jin_guan_li);
		baoZhangJinGuanLiActivity = this;
		myToast = new MyToast(this);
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
				Intent intent = new Intent().setClassName(BaoZhangJinGuanLiActivity.this, "com.peldeno.activity.TiXianActivity");
				intent.putExtra("yue", kjypmoney.getText().toString());
				startActivity(intent);
			}
		});
		final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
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
		viewPager.setOffscreenPageLimit(tabs.length);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return Fragment.instantiate(BaoZhangJinGuanLiActivity.this,
						"com.peldeno.fragment.BaoZhengFrag0" + (position + 1));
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
			}
		});
		mark(0);
	}

	private void mark(int page) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getResources().getColor(i == page ? R.color.font_cheng : R.color.font_black2));
		}
	}

	/** Loads the amounts again, e.g. after a withdrawal. */
	public void getInfo() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "http://www.bills.example/api/v1/bond/index?access_token=" + Constants.toMD5() + "&timestamp="
				+ Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					if (json.getString("status").equals("10001")) {
						JSONObject data = json.getJSONObject("data");
						bzjtotal.setText(data.getString("t_money"));
						djmoney.setText(data.getString("freeze_money"));
						kjypmoney.setText(data.getString("d_money"));
					} else {
						myToast.show(json.optString("message"), 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				myToast.show("网络加载失败!", 0);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", Preferences.getUserAccount());
				map.put("token", Preferences.getUserToken());
				map.put("usertype", Constants.getMessage(BaoZhangJinGuanLiActivity.this, "usertype"));
				map.put("type", "1");
				map.put("offset", "0");
				map.put("limit", "10");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
}

/*
 * Shows one bill on offer, chosen by the "pid" extra, and lets the user quote on it. onCreate
 * starts two independent requests. getInfo fills five text views and keeps the amount, rate,
 * per-wan fee and days in fields. getCompanies appends the user's companies to the parallel ids
 * and qiyenams lists. The two quote buttons hand those fields and lists to WoDebjDialog or
 * WoDebjDialogLiji, and a toast refuses them while no company is loaded. The static reference lets
 * getInfo be run again from outside this screen.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import com.peldeno.view.WoDebjDialog;
import com.peldeno.view.WoDebjDialogLiji;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 票源详情: a bill on offer ("pid"): drawer, acceptor bank, amount, due date and hoped-for rate;
 * 报价 and 立即报价 quote on it in the name of one of the user's companies.
 */
public class PiaoYuanDetailActivity extends Activity {

	/** The screen last created, until it is destroyed; the quote dialogs reload it through here once a quote is made. */
	public static PiaoYuanDetailActivity xinYuanYouzhiHuiDetailActivity;

	/**
	 * Read from the extras in onCreate, which throws if the intent has none, and sent as "id" by
	 * getInfo.
	 */
	private String pid;
	/** The loaded bill's amount, hoped-for rate, per-100,000 fee and days to its due date. */
	private String pmoney = "", lilv = "", meishi = "", tianshu = "";
	/** The user's companies that can quote: their ids and names. */
	private final ArrayList<String> ids = new ArrayList<String>(), qiyenams = new ArrayList<String>();
	private TextView tv_from, tv_bank, tv_amount, tv_expire, tv_inter;
	private MyToast myToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piao_yuan_detail);
		// Overwrites any earlier instance, so only the newest screen is reachable through the
		// static field.
		xinYuanYouzhiHuiDetailActivity = this;
		myToast = new MyToast(this);
		pid = getIntent().getExtras().getString("pid");
		tv_from = (TextView) findViewById(R.id.tv_from);
		tv_bank = (TextView) findViewById(R.id.tv_bank);
		tv_amount = (TextView) findViewById(R.id.tv_amount);
		tv_expire = (TextView) findViewById(R.id.tv_expire);
		tv_inter = (TextView) findViewById(R.id.tv_inter);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_baojia).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ids is also empty while the company request is still running or after it failed,
				// so an early tap shows the same toast.
				if (ids.isEmpty()) {
					myToast.show("请先添加企业", Toast.LENGTH_SHORT);
				} else {
					// The values are passed as they stand at the tap. Before getInfo answers, they
					// are still "".
					new WoDebjDialog(PiaoYuanDetailActivity.this, pmoney, lilv, meishi, tianshu, pid, ids, qiyenams).show();
				}
			}
		});
		findViewById(R.id.btn_lijibaojia).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ids.isEmpty()) {
					myToast.show("请先添加企业", Toast.LENGTH_SHORT);
				} else {
					new WoDebjDialogLiji(PiaoYuanDetailActivity.this, pmoney, lilv, meishi, tianshu, pid, ids, qiyenams)
							.show();
				}
			}
		});
		getInfo();
		getCompanies();
	}

	@Override
	protected void onDestroy() {
		// The field is cleared only if it still points here, because a newer screen may already
		// have replaced it, and clearing it then would lose that screen.
		if (xinYuanYouzhiHuiDetailActivity == this) {
			xinYuanYouzhiHuiDetailActivity = null;
		}
		super.onDestroy();
	}

	/** Loads the user's companies, the ones a quote is made in the name of. */
	private void getCompanies() {
		String URL = "https://www.billsapp.example/api/v1/company/list?access_token=" + Constants.toMD5()
				+ "&timestamp=" + Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					if (json.getString("status").equals("10001")) {
						JSONArray jsonArray = json.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							// The lists are appended to, never cleared. Id and name are added per
							// element, so they stay aligned for the dialogs' use.
							ids.add(jsonArray.getJSONObject(i).optString("id"));
							qiyenams.add(jsonArray.getJSONObject(i).optString("company_name"));
						}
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
				// usertype is read when Volley builds the body, and the same value is sent under
				// both u_type and usertype.
				String usertype = Constants.getMessage(PiaoYuanDetailActivity.this, "usertype");
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", Preferences.getUserAccount());
				map.put("token", Preferences.getUserToken());
				map.put("offset", "0");
				// Asks for the first 20 companies only, from offset 0.
				map.put("limit", "20");
				map.put("u_type", usertype);
				map.put("usertype", usertype);
				return map;
			}
		};
		MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(stringRequest);
	}

	/** Loads the bill's details. */
	public void getInfo() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.app-host.example/api/v1/draft/detail?access_token=" + Constants.toMD5() + "&timestamp="
				+ Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					if (json.getString("status").equals("10001")) {
						JSONObject temp = json.getJSONObject("data");
						tv_from.setText(temp.optString("draft_from"));
						tv_bank.setText(temp.optString("bank_type"));
						tv_amount.setText(temp.optString("draft_amount"));
						tv_expire.setText(temp.optString("expire_time"));
						tv_inter.setText(temp.optString("hope_inter"));
						// These fields keep the raw strings of the last successful load. A failed
						// or refused load leaves the earlier values in place.
						pmoney = temp.optString("draft_amount");
						lilv = temp.optString("hope_inter");
						meishi = temp.optString("per_wan");
						tianshu = temp.optString("days");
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
				map.put("id", pid);
				map.put("usertype", Constants.getMessage(PiaoYuanDetailActivity.this, "usertype"));
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
}

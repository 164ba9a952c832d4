/*
 * Loads one page of withdrawal records and lists them. layout, url, params, records and bind are
 * protected hooks that a subclass can override to reuse this flow for another record list. getInfo
 * posts once from onCreate, inflates an item_txjlde row for each record into R.id.rows, and shows
 * tv_tishi when rows ends up empty. No second page is ever asked for.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The deposit withdrawal records that the withdrawal screen opens: the bond records of type 2, as BaoZhengFrag02 loads them. */
public class BaozjTixianRecordActivity extends Activity {
	private MyToast myToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The error listener's toast uses myToast.
		myToast = new MyToast(this);
		getInfo();
	}

	protected int layout() {
		return R.layout.activity_baozj_tixian_record;
	}

	protected String url() {
		// The access token and timestamp are computed again each time the URL is built.
		return "https://www.billplatform.example/api/v1/bond/index?access_token=" + Constants.toMD5() + "&timestamp=" + Constants.getShiJian();
	}

	/**
	 * A fresh map on each call, so getParams can add uid and token without changing anything
	 * shared.
	 */
	protected Map<String, String> params() {
		Map<String, String> map = new HashMap<String, String>();
		// offset 0 with limit 10: only the first ten records are asked for.
		map.put("offset", "0");
		map.put("type", "2");
		map.put("usertype", Constants.getMessage(this, "usertype"));
		map.put("limit", "10");
		return map;
	}

	/** The records of an answer, or null when it has none. */
	protected JSONArray records(JSONObject json) throws Exception {
		// getString throws when "status" is missing, and getInfo's catch then leaves the rows and
		// tv_tishi untouched.
		return json.getString("status").equals("10001") ? json.getJSONObject("data").getJSONArray("list") : null;
	}

	/** Fills a row of item_txjlde with one record. */
	protected void bind(View row, JSONObject record) {
		((TextView) row.findViewById(R.id.dingdnum)).setText(record.optString("out_trade_no"));
		((TextView) row.findViewById(R.id.jmoney)).setText(record.optString("money"));
		((TextView) row.findViewById(R.id.time)).setText(record.optString("create_time"));
		((TextView) row.findViewById(R.id.tiquzhanghao)).setText(record.optString("cons_name"));
	}

	private void getInfo() {
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, url(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONArray list = records(new JSONObject(response));
					ViewGroup rows = (ViewGroup) findViewById(R.id.rows);
					// A null from records adds no rows.
					for (int i = 0; list != null && i < list.length(); i++) {
						// Passing rows as the parent, with attachToRoot false, gives the row rows'
						// layout params; the row is added explicitly below.
						View row = LayoutInflater.from(BaozjTixianRecordActivity.this).inflate(R.layout.item_txjlde, rows, false);
						bind(row, list.getJSONObject(i));
						rows.addView(row);
					}
					// This counts every child in rows, so any view the layout already places there
					// also hides the hint.
					findViewById(R.id.tv_tishi).setVisibility(rows.getChildCount() == 0 ? View.VISIBLE : View.GONE);
				} catch (Exception e) {
					// A parse failure is only printed, with no toast, unlike a network error.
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
				// The hook's fields come first, then the user's account and token from
				// Preferences.
				Map<String, String> map = params();
				map.put("uid", Preferences.getUserAccount());
				map.put("token", Preferences.getUserToken());
				return map;
			}
		};
		MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(stringRequest);
	}
}

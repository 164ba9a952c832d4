/*
 * Lists the lessons of the teacher named by the "pid" extra, and a tap on one opens its detail
 * screen. onCreate binds the ListView to the titles list through an ArrayAdapter and then calls
 * getInfo. getInfo posts uid, token, keep, offset and pid to the billclass list endpoint. The
 * answer refills the parallel titles and ids lists in place and notifies the adapter. The tapped
 * lesson's id reaches KeTangDetailActivity through the application object, not through the intent.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 名师讲堂: the bill-class lessons of one teacher ("pid"); a lesson opens its detail. */
public class MingShiJiangTangActivity extends Activity {

	/**
	 * titles and ids are parallel lists: index i of each comes from the same element of "data", so
	 * one list position addresses both.
	 */
	private final ArrayList<String> titles = new ArrayList<String>();
	private final ArrayList<String> ids = new ArrayList<String>();
	private String pid;
	private ListView lv;
	private TextView tv_tishi;
	private MyToast myToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ming_shi_jiang_tang);
		myToast = new MyToast(this);
		// The intent must carry extras, because getExtras() returns null without them and the call
		// on it would throw.
		pid = getIntent().getExtras().getString("pid");
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		lv = (ListView) findViewById(R.id.lv);
		// The adapter wraps the titles list itself, so the in-place refill in getInfo shows once
		// notifyDataSetChanged runs.
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The id is stored in DemoApplication.kid before the detail screen starts, and
			// ids.get(position) matches the row because both lists are filled together.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((DemoApplication) getApplication()).kid = ids.get(position);
				startActivity(new Intent(MingShiJiangTangActivity.this, KeTangDetailActivity.class));
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getInfo();
	}

	private void getInfo() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.billapp.example/api/billclass/list?access_token=" + Constants.toMD5() + "&timestamp="
				+ Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// The lists are cleared before the status is checked, so an answer other than
					// "10001" empties the list and brings up the hint.
					titles.clear();
					ids.clear();
					if (json.getString("status").equals("10001")) {
						JSONArray jsonArray = json.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject temp = jsonArray.getJSONObject(i);
							ids.add(temp.optString("id"));
							titles.add(temp.optString("title"));
						}
					}
					((ArrayAdapter<?>) lv.getAdapter()).notifyDataSetChanged();
					// The hint text shows only when nothing was loaded and is hidden otherwise.
					tv_tishi.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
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
				map.put("keep", "0");
				// offset is always "0", so each call asks for the list from its start.
				map.put("offset", "0");
				map.put("pid", pid);
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
}

/*
 * Lists the trade contracts already uploaded for app.order_id and opens the upload and detail
 * screens of this step. getInfo posts the order id with uid and token, rebuilds hetongs from the
 * response and refreshes the adapter. The hint text shows only when that list ends up empty.
 * getInfo runs on creation and again when TijiaoDialog2 calls againgetInfo2.
 */
package com.peldeno.activity2;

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
import com.peldeno.view.TijiaoDialog2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 贸易合同, the step of a financing application (app.order_id) where its trade contracts, the
 * company constitution, the financial report and the due-diligence report are uploaded. The list shows the contracts
 * uploaded so far; 下一步 asks (TijiaoDialog2) whether to add more or go on.
 */
public class MaoYiHetongActivity extends Activity {

	/** The screen last created; the upload screens reload its list through here. */
	public static MaoYiHetongActivity maoYiHetongActivity;

	private DemoApplication app;
	private MyToast myToast;
	private ListView lv;
	private TextView tv_tishi;
	/**
	 * Backs the ArrayAdapter directly. It is final, so the adapter set in onCreate keeps seeing
	 * the same list, which getInfo clears and refills in place.
	 */
	private final ArrayList<String> hetongs = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mao_yi_hetong);
		// Set before the first getInfo so other screens can reach this instance while it loads.
		maoYiHetongActivity = this;
		app = (DemoApplication) getApplication();
		myToast = new MyToast(this);
		lv = (ListView) findViewById(R.id.lv);
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, hetongs));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position isn't passed on, so every row opens HeTongDetailActivity the
				// same way.
				open(HeTongDetailActivity.class);
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_upload).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(HeTonguploadActivity.class);
			}
		});
		findViewById(R.id.btn_zhangcheng).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(ZhangchenguploadActivity.class);
			}
		});
		findViewById(R.id.btn_zhangcheng_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(ZhangChengDetailActivity.class);
			}
		});
		findViewById(R.id.btn_jindbg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(UploadjindbgActivity.class);
			}
		});
		findViewById(R.id.btn_caibao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(CaiBaouploadActivity.class);
			}
		});
		findViewById(R.id.btn_xiayibu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TijiaoDialog2(MaoYiHetongActivity.this).show();
			}
		});
		getInfo();
	}

	/** Opens a screen of this step. */
	private void open(Class<?> screen) {
		startActivity(new Intent(this, screen));
	}

	/** 继续 in TijiaoDialog2: stay on this step, with the list loaded again. */
	public void againgetInfo2() {
		getInfo();
	}

	/** Loads the trade contracts of the order, one row each: name and amount. */
	public void getInfo() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		// The query carries a fresh access_token and timestamp, while the order id goes in the
		// body.
		String URL = "https://www.service-host.example/api/financ/tradeContractDetail?access_token="
				+ Constants.toMD5() + "&timestamp=" + Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// The list is cleared before the status check, so a status other than "10001"
					// leaves it empty and the hint below shows.
					hetongs.clear();
					if (json.getString("status").equals("10001")) {
						JSONArray jsonArray = json.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject item = jsonArray.getJSONObject(i);
							// optString turns a missing field into an empty string; for example,
							// trade_name "A" with no amount gives "A  ".
							hetongs.add(item.optString("trade_name") + "  " + item.optString("trade_amount"));
						}
					} else {
						myToast.show(json.optString("message"), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					// Reached on malformed JSON or a missing data array. Rows added before the
					// failure stay, and the refresh below still runs.
					e.printStackTrace();
					myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
				}
				((ArrayAdapter<?>) lv.getAdapter()).notifyDataSetChanged();
				tv_tishi.setVisibility(hetongs.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error leaves the previous rows and the hint as they were.
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", Preferences.getUserAccount());
				map.put("token", Preferences.getUserToken());
				map.put("order_id", app.order_id);
				return map;
			}
		};
		// No retry policy is set here, so the request uses Volley's default policy.
		mQueue.add(stringRequest);
	}
}

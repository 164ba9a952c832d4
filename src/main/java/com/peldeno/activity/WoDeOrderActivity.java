/*
 * Lists the account's orders in a plain ListView and opens an order's details when tapped. getInfo
 * posts the account, token and offset 0. On status 1 it rebuilds two parallel lists, a display
 * line and an id per order, then refreshes the adapter. The hint view shows whenever no rows
 * remain after a reply.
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

/** 我的订单: the account's bill orders; an order opens its detail (DingdandeltaiActivity). */
public class WoDeOrderActivity extends Activity {

	/**
	 * rows and ids are filled together, so position i in the list view maps to ids.get(i); the two
	 * lists must always change in step.
	 */
	private final ArrayList<String> rows = new ArrayList<String>();
	private final ArrayList<String> ids = new ArrayList<String>();
	private ListView lv;
	private TextView tv_tishi;
	private MyToast myToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wo_de_order);
		myToast = new MyToast(this);
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		lv = (ListView) findViewById(R.id.lv);
		// The adapter wraps rows itself, so changes to rows appear only after
		// notifyDataSetChanged.
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(WoDeOrderActivity.this, DingdandeltaiActivity.class);
				intent.putExtra("order_id", ids.get(position));
				startActivity(intent);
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

	/** Loads the orders: number, drawer and amount, with the order's state. */
	private void getInfo() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.bills.example/api/order/orderlist?access_token=" + Constants.toMD5() + "&timestamp="
				+ Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// Both lists are cleared before the status check, so a reply with any other
					// status also empties the list.
					rows.clear();
					ids.clear();
					if (json.getInt("status") == 1) {
						JSONArray jsonArray = json.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject temp = jsonArray.getJSONObject(i);
							ids.add(temp.optString("id"));
							// Joins number, drawer, amount and state with two spaces between them;
							// a missing key shows as an empty part.
							rows.add(temp.optString("order_num") + "  " + temp.optString("draft_from") + "  "
									+ temp.optString("pay_amount") + "  " + temp.optString("order_status"));
						}
					} else {
						// The server's message is shown as is, and an absent message gives an
						// empty toast.
						myToast.show(json.optString("message"), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
					myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
				}
				((ArrayAdapter<?>) lv.getAdapter()).notifyDataSetChanged();
				tv_tishi.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error leaves the list and the hint as they were.
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", Preferences.getUserAccount());
				map.put("token", Preferences.getUserToken());
				// Only offset 0 is ever requested; nothing here loads further results.
				map.put("offset", "0");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
}

/*
 * Publishes one e-bill from three required fields, with the caller's extras filling in the
 * institution id and the places. onCreate keeps the extras and wires the submit button. The tap
 * copies the trimmed fields into members, and getTijiao sends them together with the kept extras,
 * reading them when the request body is built. Only an answer with status 1 closes the form.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Publishes an e-bill to one institution (the extra "jid", from the institution's page) for it
 * to quote on, or, from 发布 (FabuActivity), with its place and trading place (the extras "pname",
 * "cityname", "spname", "scityname"): face amount, due date and acceptor, all required.
 */
public class FabudianpiaoActivity extends Activity {
	/**
	 * Stays empty when the caller gives no "jid", as 发布 does; it is then sent as an empty value.
	 */
	private String id = "";
	/**
	 * An empty Bundle by default, so getParams can call getString with a default even when no
	 * extras came.
	 */
	private Bundle places = new Bundle();
	/**
	 * Copied from the fields at tap time and read later by getParams, so the request carries what
	 * was typed when 提交 was tapped.
	 */
	private String amount = "", daoqi = "", chengdui = "";
	private EditText et_amount, et_daoqi, et_chengdui;
	private MyToast myToast;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabudianpiao);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			id = bundle.getString("jid", "");
			// Keeps the whole extras; from the institution page only "jid" is present, and the
			// four place keys then go as "".
			places = bundle;
		}
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("提交中……");
		et_amount = (EditText) findViewById(R.id.et_amount);
		et_daoqi = (EditText) findViewById(R.id.et_daoqi);
		et_chengdui = (EditText) findViewById(R.id.et_chengdui);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.btn_tijiao)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				amount = et_amount.getText().toString().trim();
				daoqi = et_daoqi.getText().toString().trim();
				chengdui = et_chengdui.getText().toString().trim();
				// Checked after trimming, so a field of blanks counts as empty; only emptiness is
				// checked, not format.
				if (amount.equals("") || daoqi.equals("") || chengdui.equals("")) {
					myToast.show("输入内容不能为空", Toast.LENGTH_SHORT);
				} else {
					pd.show();
					getTijiao();
				}
			}
		});
	}

	private void getTijiao() {
		final String account = Preferences.getUserAccount();
		final String tokens = Preferences.getUserToken();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.billapp.example/api/draft/adddraft?access_token=" + Constants.toMD5()
				+ "&timestamp=" + Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				pd.dismiss();
				try {
					JSONObject json = new JSONObject(response);
					myToast.show(json.getString("message"), Toast.LENGTH_SHORT);
					// Any other status shows the server's message and leaves the form open with
					// its input.
					if (json.getInt("status") == 1) {
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("jid", id);
				map.put("draft_amount", amount);
				map.put("expire_time", daoqi);
				map.put("draft_from", chengdui);
				map.put("province_name", places.getString("pname", ""));
				map.put("city_name", places.getString("cityname", ""));
				map.put("trade_province", places.getString("spname", ""));
				map.put("trade_city", places.getString("scityname", ""));
				return map;
			}
		};
		// A 30 second timeout with one retry.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}
}

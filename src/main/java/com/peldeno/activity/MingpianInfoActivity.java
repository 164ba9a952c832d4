/*
 * Loads one business card, chosen by the "id" extra, and writes its fields into nine text views.
 * onCreate reads the id, prepares the progress dialog and finds the views, and then calls getInfo.
 * getInfo shows the dialog and posts uid, token and id to the cardinfo endpoint. The success and
 * error listeners both dismiss the dialog first. A status of 1 fills the views, and any other
 * status toasts the server's message.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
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
 * A business card, by the extra "id" (the card InsertmingpianActivity has just made): loads it
 * and shows the fields the card was made from.
 */
public class MingpianInfoActivity extends Activity {
	/**
	 * Stays "" when the intent has no extras at all, but becomes null when the extras lack "id".
	 */
	private String id = "";
	private MyToast myToast;
	private ProgressDialog pd;
	private TextView tv_company, tv_address, tv_area, tv_business, tv_way, tv_draftinfo, tv_name, tv_phone, tv_email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mingpian_info);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			id = bundle.getString("id");
		}
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		// Only touches outside the dialog are ignored, so the back key can still cancel it while
		// the request runs.
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_business = (TextView) findViewById(R.id.tv_business);
		tv_way = (TextView) findViewById(R.id.tv_way);
		tv_draftinfo = (TextView) findViewById(R.id.tv_draftinfo);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_email = (TextView) findViewById(R.id.tv_email);
		getInfo();
	}

	private void getInfo() {
		pd.show();
		// The account and token are read once, when the request is built, and getParams sends
		// these captured values.
		final String account = Preferences.getUserAccount();
		final String tokens = Preferences.getUserToken();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.bills-portal.example/api/member/cardinfo?access_token=" + Constants.toMD5()
				+ "&timestamp=" + Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				pd.dismiss();
				try {
					JSONObject json = new JSONObject(response);
					if (json.getInt("status") == 1) {
						// "data" is read as a string and parsed again, so this works whether the
						// server nests an object or sends its JSON as a string.
						JSONObject card = new JSONObject(json.getString("data"));
						// optString yields "" for a missing field, so a field the card lacks
						// blanks its view instead of failing.
						tv_company.setText(card.optString("company"));
						tv_address.setText(card.optString("address"));
						tv_area.setText(card.optString("area"));
						tv_business.setText(card.optString("business"));
						tv_way.setText(card.optString("way"));
						tv_draftinfo.setText(card.optString("draft_info"));
						tv_name.setText(card.optString("name"));
						tv_phone.setText(card.optString("phone"));
						tv_email.setText(card.optString("email"));
					} else {
						// getString throws if "message" is absent, and the catch below then only
						// logs the error, with no toast.
						myToast.show(json.getString("message"), Toast.LENGTH_SHORT);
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
				map.put("id", id);
				return map;
			}
		};
		// The first attempt times out after 30 s. Volley then adds 30 000 × 1.0 to the timeout, so
		// the one retry gets 60 s, and the error listener can take about 90 s to run.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}
}

/*
 * All the work happens in onCreate: it reads tid, shows a spinner and posts one request through
 * the shared Volley queue. On status 10001 the three fields are joined into the single tid
 * TextView, one per line. For other statuses the server's message is shown. After a network error
 * nothing retries beyond Volley's own policy; the screen stays empty until it is reopened.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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
 * One withdrawal record of the account list ("tid"): loads it from /api/trusts/v1/bond/detail and
 * shows its amount, time and status.
 */
public class TiXianDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixiandetail);
		// Read once; the getParams override captures it as a final local.
		final String tid = getIntent().getStringExtra("tid");
		final TextView text = (TextView) findViewById(R.id.tid);
		final MyToast myToast = new MyToast(this);
		// Unlike the other screens, this spinner keeps its default cancel behavior.
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage("加载中……");
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pd.show();
		String URL = "https://www.api-host.example/api/trusts/v1/bond/detail?access_token=" + Constants.toMD5() + "&timestamp=" + Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				pd.dismiss();
				try {
					JSONObject json = new JSONObject(response);
					// Only status 10001 reads "data"; if "data" is missing, getJSONObject throws
					// and the text stays unchanged.
					if (json.getString("status").equals("10001")) {
						JSONObject data = json.getJSONObject("data");
						// optString returns "" for a missing key, so a missing field shows its
						// label with nothing after it.
						text.setText("提现金额：" + data.optString("amount_format") + "\n申请时间：" + data.optString("create_time")
								+ "\n状态：" + data.optString("status_string"));
					} else {
						// If "message" is missing too, the catch only logs it, and no toast
						// appears.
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
				// uid and token are read at the moment Volley builds the body.
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", Preferences.getUserAccount());
				map.put("token", Preferences.getUserToken());
				map.put("id", tid);
				return map;
			}
		};
		// The timeout is 30 seconds, with one retry and a backoff multiplier of 1.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1f));
		MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(stringRequest);
	}
}

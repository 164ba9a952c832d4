/*
 * Shows an unpaid deposit order's id and, on 继续支付, posts the user's account, token, saved usertype
 * and the order id. The backend answers with a redirect address on success. That address opens in
 * ZhiFuH5Activity and this screen closes; any other answer only shows the server's message.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
 * Continues paying an unpaid deposit order ("bao_id" extra): 继续支付 asks the backend to pay the
 * order (/api/v1/bond/pay, beside bond/cancel, as an order's 立即支付 asks /api/v1/order/pay) and
 * opens the bank's payment page it answers with.
 */
public class JiXuJiaonabaozhengjinActivity extends Activity {
	/**
	 * Holds the order id shown on screen and sent as "id".
	 */
	private String bao_id = "";
	private MyToast myToast;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jixujiaonabaozhengjin);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getString with no default gives null when the extras lack "bao_id".
			bao_id = bundle.getString("bao_id");
			((TextView) findViewById(R.id.tv_bao_id)).setText(bao_id);
		}
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("提交中……");
		findViewById(R.id.btn_zhifu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pd.show();
				zhifu();
			}
		});
	}

	private void zhifu() {
		final String account = Preferences.getUserAccount();
		final String tokens = Preferences.getUserToken();
		// The user type saved in local preferences, read again on each payment attempt.
		final String usertype = Constants.getMessage(this, "usertype");
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.bills.example/api/v1/bond/pay?access_token=" + Constants.toMD5()
				+ "&timestamp=" + Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				pd.dismiss();
				try {
					JSONObject json = new JSONObject(response);
					// Success here is the text "10001", not the number 1 that the posting forms
					// check.
					if (json.getString("status").equals("10001")) {
						// A missing data or redirect_url throws, and that is only logged, with no
						// toast shown.
						String redirect_url = json.getJSONObject("data").getString("redirect_url");
						Intent intent = new Intent(JiXuJiaonabaozhengjinActivity.this, ZhiFuH5Activity.class);
						intent.putExtra("h5url", redirect_url);
						intent.putExtra("title", "继续缴纳保证金");
						startActivity(intent);
						// Closing here means leaving the payment page returns past this screen.
						finish();
					} else {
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
				map.put("usertype", usertype);
				map.put("id", bao_id);
				return map;
			}
		};
		// A 20 second timeout with one retry.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
		mQueue.add(stringRequest);
	}
}

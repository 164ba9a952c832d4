/*
 * Lets the user withdraw money from one of two balances, chosen by the "type" extra ("bzj" or
 * "shouyi"), and shows the balance passed in as the "yue" extra. setInit wires up the views. The
 * submit button reads the typed amount into cash, shows the progress dialog and calls getBzjTijiao
 * or getTijao. Each of these POSTs uid, token and money to its own endpoint through the shared
 * Volley queue. Their handlers dismiss the dialog, show the server's new total in place of the
 * balance on success, and report the server's message or a failure text as a toast.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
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

public class TixianshenqingActivity extends Activity {

	private Button btn_back;
	private Button btn_tixian;
	private Button btn_tijiao;

	private TextView tv_yue;
	/**
	 * yue and type come from the launching Intent's extras; type picks both the record screen and
	 * the withdrawal endpoint.
	 */
	private String yue;
	private String type;
	/**
	 * Holds the balance returned by the last successful withdrawal, which then replaces yue in
	 * tv_yue.
	 */
	private String total_money;
	private MyToast myToast;

	private EditText et_cash;
	/**
	 * Captured from et_cash on each submit click and read again by getParams when Volley builds
	 * the request body.
	 */
	private String cash;

	private ProgressDialog pd;

	/**
	 * Keeps the raw body of the most recent response from either endpoint.
	 */
	private String jsonTeam = null;
	/**
	 * Filled once in setInit, so every request from this screen carries the same access_token and
	 * timestamp query values; account and tokens become the uid and token form fields.
	 */
	private String access_token = "";
	private String get_timestamp = "";
	private String account = "";
	private String tokens = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixianshenqing);

		// From Android M the status bar is made transparent and content is laid out beneath it;
		// older versions fall back to translucent status and navigation bars.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		setInit();
	}

	private void setInit() {

		myToast = new MyToast(this);
		access_token = Constants.toMD5().toString();
		get_timestamp = Constants.getShiJian();

		// An outside touch does not close the dialog; the network callbacks dismiss it.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("提交中……");

		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();

		tv_yue = (TextView) findViewById(R.id.tv_yue);
		// Without extras, yue and type stay null and the balance label keeps its layout text.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			yue = bundle.getString("yue");
			tv_yue.setText(yue + "元");
			type = bundle.getString("type");
		}

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		btn_tixian = (Button) findViewById(R.id.btn_tixian);
		btn_tixian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// "bzj" opens BaozjTixianRecordActivity and "shouyi" opens TixianRecordActivity;
				// any other value starts nothing.
				if (type.equals("bzj")) {
					Intent intent = new Intent(TixianshenqingActivity.this,
							BaozjTixianRecordActivity.class);
					startActivity(intent);
				} else if (type.equals("shouyi")) {
					Intent intent = new Intent(TixianshenqingActivity.this,
							TixianRecordActivity.class);
					startActivity(intent);
				}
			}
		});

		et_cash = (EditText) findViewById(R.id.et_cash);
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		btn_tijiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The amount string is sent as typed; the server's status and message decide the
				// outcome.
				cash = et_cash.getText().toString();
				pd.show();
				if (type.equals("bzj")) {
					getBzjTijiao();
				} else if (type.equals("shouyi")) {
					getTijao();
				}

			}
		});

	}

	// 保证金提现
	private void getBzjTijiao() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		String URL = "https://www.billhub.example/api/member/bondtiqu?access_token="
				+ access_token + "&timestamp=" + get_timestamp;

		StringRequest2 stringRequest = new StringRequest2(Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						try {
							// status and message are read with getInt and getString, so a body
							// missing either one throws and ends in the catch block with the
							// generic failure toast.
							JSONObject json = new JSONObject(jsonTeam);
							int sta = json.getInt("status");
							String message = json.getString("message");
							// On status 1 the label shows data.total, e.g. a total of "80.00"
							// shows as 80.00元; data is read with optString, so an absent field
							// gives an empty string that JSONObject rejects, which again ends in
							// the catch block.
							if (sta == 1) {
								pd.dismiss();
								String resultTeam1 = json.optString("data");
								JSONObject obj = new JSONObject(resultTeam1);
								total_money = obj.optString("total");
								tv_yue.setText(total_money + "元");
								et_cash.setText("");
								myToast.show(message, Toast.LENGTH_SHORT);
							} else {
								et_cash.setText("");
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
							}

						} catch (Exception e) {
							// Parse failures dismiss the dialog but leave the typed amount in the
							// field, unlike the other paths.
							e.printStackTrace();
							pd.dismiss();
							myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Transport errors, including the 30-second timeout, clear the field and
						// show the generic failure toast.
						pd.dismiss();
						et_cash.setText("");
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("money", cash);
				return map;
			}

		};

		// The withdrawal submit waits up to 30 seconds and is never retried.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Add the request to the RequestQueue.
		mQueue.add(stringRequest);
	}

	// 收益提现
	private void getTijao() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		String URL = "https://www.billhub.example/api/member/gainstiqu?access_token="
				+ access_token + "&timestamp=" + get_timestamp;

		StringRequest2 stringRequest = new StringRequest2(Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Same handling as in getBzjTijiao; only the endpoint path differs, so any
						// change to the response format must be made in both methods.
						jsonTeam = response;
						try {
							JSONObject json = new JSONObject(jsonTeam);
							int sta = json.getInt("status");
							String message = json.getString("message");
							if (sta == 1) {
								pd.dismiss();
								String resultTeam1 = json.optString("data");
								JSONObject obj = new JSONObject(resultTeam1);
								total_money = obj.optString("total");
								tv_yue.setText(total_money + "元");
								et_cash.setText("");
								myToast.show(message, Toast.LENGTH_SHORT);
							} else {
								et_cash.setText("");
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
							}

						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
							myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						et_cash.setText("");
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("money", cash);
				return map;
			}

		};

		// The withdrawal submit waits up to 30 seconds and is never retried.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Add the request to the RequestQueue.
		mQueue.add(stringRequest);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels the current toast when the screen leaves the foreground.
		myToast.cancel();
	}
}

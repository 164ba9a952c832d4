/*
 * The code request and the registration share state through verify_id. The verifyregister answer
 * stores it and the register post sends it back, so registering without a code request sends "0".
 * Both requests go through post, which shows the progress dialog and toasts the server's message.
 * post calls the given listener only on status 1. The countdown timer tc is cancelled in
 * onDestroy.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The new-user screen that login opens: phone, SMS code (with a 60 s countdown) and the password
 * twice, posted to the public registration paths beside those of ForgetActivity. On success it
 * goes back to login with the phone filled in.
 */
public class RegiestActivity extends Activity {
	private EditText et_phone, et_code, et_setpass, et_donepass;
	private TextView hq_code;
	private MyToast myToast;
	private ProgressDialog pd;
	/**
	 * Stays "0" until a code answer arrives. Each later code request replaces it.
	 */
	private String verify_id = "0";
	private CountDownTimer tc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regiest);
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("提交中……");
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		et_setpass = (EditText) findViewById(R.id.et_setpass);
		et_donepass = (EditText) findViewById(R.id.et_donepass);
		hq_code = (TextView) findViewById(R.id.hq_code);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs 60 000 ms and ticks every 1000 ms. The label shows the seconds left by integer
		// division, so 59 400 ms left shows "59s".
		tc = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Set on every tick and reset in onFinish, so the button is blocked only while the
				// countdown runs.
				hq_code.setClickable(false);
				hq_code.setText(millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				hq_code.setText("点击重新获取");
				hq_code.setClickable(true);
			}
		};
		hq_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the length is checked: any text of 11 or more characters passes, and 10
				// fails.
				if (et_phone.getText().length() < 11) {
					myToast.show("手机号填写不正确", Toast.LENGTH_SHORT);
					return;
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("phone", et_phone.getText().toString());
				post("verifyregister", map, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject data) {
						verify_id = data.optString("verify_id");
						// The countdown starts only after a status-1 answer, so a refused request
						// leaves the button usable at once.
						tc.start();
					}
				});
			}
		});
		findViewById(R.id.btn_regiest).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String phone = et_phone.getText().toString();
				if (phone.length() < 11) {
					myToast.show("手机号填写不正确", Toast.LENGTH_SHORT);
				} else if (!et_setpass.getText().toString().equals(et_donepass.getText().toString())) {
					myToast.show("密码输入不一致", Toast.LENGTH_SHORT);
				} else {
					Map<String, String> map = new HashMap<String, String>();
					map.put("phone", phone);
					map.put("password", et_donepass.getText().toString());
					map.put("verify", et_code.getText().toString());
					map.put("verify_id", verify_id);
					post("register", map, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject data) {
							// Login shows the account saved under "yunzhanghao" when it starts.
							Constants.saveMessage(RegiestActivity.this, "yunzhanghao", phone);
							// CLEAR_TOP removes the activities above an existing LoginActivity in
							// the task, so registering returns straight to it.
							startActivity(new Intent(RegiestActivity.this, LoginActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
							finish();
						}
					});
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cancelled so that no tick or finish callback touches the views after the screen is gone.
		tc.cancel();
		super.onDestroy();
	}

	/** Posts to /api/public/PATH; status 1 hands "data" on, any answer shows its message. */
	private void post(String path, final Map<String, String> map, final Response.Listener<JSONObject> done) {
		pd.show();
		String URL = "https://www.service.example/api/public/" + path + "?access_token=" + Constants.toMD5()
				+ "&timestamp=" + Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				pd.dismiss();
				try {
					JSONObject json = new JSONObject(response);
					// The message is toasted for failing statuses too. If "message" is missing,
					// getString throws, the catch only logs it and the listener never runs.
					myToast.show(json.getString("message"), Toast.LENGTH_SHORT);
					if (json.getInt("status") == 1) {
						// A missing or non-object "data" becomes an empty object, so the listeners
						// need no null check. A verifyregister answer without "data" stores
						// verify_id as "".
						done.onResponse(json.optJSONObject("data") == null ? new JSONObject() : json.optJSONObject("data"));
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
				return map;
			}
		};
		MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(stringRequest);
	}
}

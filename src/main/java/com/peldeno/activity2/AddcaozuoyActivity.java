/*
 * Collects a new operator's name, phone, document type, document number and email, and posts all
 * five together with the signed-in account's uid and token. Only name and phone are checked before
 * sending. The click handler calls submit, which shows a progress dialog that both Volley
 * callbacks dismiss. The server's message is always toasted, and only status "10001" sets the
 * application flag and closes the screen; any other status leaves the form open for another try.
 */
package com.peldeno.activity2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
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

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加操作员: posts the new operator's details (the fields the operator detail screen shows).
 * On success it sets app.updatecaozuoyuanlist to "1", so the operator list reloads when it
 * resumes, and closes.
 */
public class AddcaozuoyActivity extends Activity {
	/**
	 * These fields are read twice: once for the check on click, and again inside getParams when
	 * Volley builds the body, so the values are not copied at click time.
	 */
	private EditText name, phone, zj_type, zj_number, mail;
	private MyToast myToast;
	private ProgressDialog pd;
	DemoApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addcaozuoy);
		app = (DemoApplication) getApplication();
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		// Outside taps don't close the dialog, so it normally stays up until one of the two
		// response callbacks dismisses it.
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		name = (EditText) findViewById(R.id.name);
		phone = (EditText) findViewById(R.id.phone);
		zj_type = (EditText) findViewById(R.id.zj_type);
		zj_number = (EditText) findViewById(R.id.zj_number);
		mail = (EditText) findViewById(R.id.mail);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btn_tj = (Button) findViewById(R.id.btn_tj);
		btn_tj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only emptiness is checked and the text isn't trimmed, so a name of spaces
				// passes. Document type, document number and email may be empty and are still
				// sent.
				if (name.getText().toString().equals("")) {
					myToast.show("请填写操作员姓名!", Toast.LENGTH_SHORT);
				} else if (phone.getText().toString().equals("")) {
					myToast.show("请填写操作员手机号!", Toast.LENGTH_SHORT);
				} else {
					submit();
				}
			}
		});
	}

	private void submit() {
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		// access_token and timestamp are computed anew for each request and go in the query
		// string, while the form fields go in the POST body.
		String URL = "https://www.billapi.example/api/fpblbasic/addOperator?access_token="
				+ Constants.toMD5().toString() + "&timestamp=" + Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(StringRequest2.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						pd.dismiss();
						// A body that isn't JSON, or that lacks status or message, throws from
						// getString. The exception is only printed, so the dialog is already gone
						// but no toast appears.
						try {
							JSONObject json = new JSONObject(response);
							String status = json.getString("status");
							String message = json.getString("message");
							myToast.show(message, Toast.LENGTH_SHORT);
							if (status.equals("10001")) {
								app.updatecaozuoyuanlist = "1";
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
				map.put("uid", Preferences.getUserAccount());
				map.put("token", Preferences.getUserToken());
				map.put("real_name", name.getText().toString());
				map.put("user_phone", phone.getText().toString());
				map.put("document_type", zj_type.getText().toString());
				map.put("document_number", zj_number.getText().toString());
				map.put("email", mail.getText().toString());
				return map;
			}
		};
		// The first try has a 30-second timeout and there is one retry. With multiplier 1.0 the
		// retry's timeout grows to 30 + 30 = 60 seconds.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}
}

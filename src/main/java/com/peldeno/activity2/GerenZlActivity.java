/*
 * Edits the applicant's real name and ID card number, prefilled from the application object, and
 * posts both trimmed along with the account's uid and token. Only after the server answers status
 * "10001" are the trimmed values copied back into app and submitted called. Any other status
 * toasts the server's message and leaves the fields as they are. submitted is the step a subclass
 * overrides to show its own notice.
 */
package com.peldeno.activity2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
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
import com.peldeno.view.TijiaoDialog3;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料 of the financing applicant: the real name and ID card number the financing home
 * (FuPiaoActivity) loaded into the application object. 提交 hands them in; the notice that follows
 * (TijiaoDialog3) locks them through jinyong.
 */
public class GerenZlActivity extends Activity {

	private EditText et_name, et_idcard;
	private DemoApplication app;
	private MyToast myToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_geren_zl);
		app = (DemoApplication) getApplication();
		myToast = new MyToast(this);
		et_name = (EditText) findViewById(R.id.et_name);
		et_idcard = (EditText) findViewById(R.id.et_idcard);
		et_name.setText(app.real_name);
		et_idcard.setText(app.id_card);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_tijiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed before the check, so input of only spaces is rejected. The
				// same trim is applied to what is sent and to what is stored.
				if (et_name.getText().toString().trim().equals("")) {
					myToast.show("请填写真实姓名!", Toast.LENGTH_SHORT);
				} else if (et_idcard.getText().toString().trim().equals("")) {
					myToast.show("请填写身份证号!", Toast.LENGTH_SHORT);
				} else {
					submit();
				}
			}
		});
	}

	private void submit() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.billapi.example/api/fpblbasic/personalInfo?access_token="
				+ Constants.toMD5().toString() + "&timestamp=" + Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(StringRequest2.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Malformed JSON is only printed: no toast appears, and app keeps its old
						// values.
						try {
							JSONObject json = new JSONObject(response);
							if (json.getString("status").equals("10001")) {
								// The values are stored only here, after the server accepted them,
								// so reopening the screen shows the accepted details rather than
								// unsent edits.
								app.real_name = et_name.getText().toString().trim();
								app.id_card = et_idcard.getText().toString().trim();
								submitted();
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
				// There is no progress dialog on this screen, so a failed request shows only this
				// toast and the form stays editable for another try.
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", Preferences.getUserAccount());
				map.put("token", Preferences.getUserToken());
				map.put("real_name", et_name.getText().toString().trim());
				map.put("id_card", et_idcard.getText().toString().trim());
				return map;
			}
		};
		// The first try has a 30-second timeout and there is one retry, whose timeout grows to 60
		// seconds with multiplier 1.0.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}

	/** The details are handed in: 资料已提交，请等待审核. */
	protected void submitted() {
		// Reached only from the "10001" branch; GerenZlxinActivity overrides this method to show
		// its own notice.
		new TijiaoDialog3(this).show();
	}

	/** 禁用: the details can no longer be edited. */
	public void jinyong() {
		et_name.setEnabled(false);
		et_idcard.setEnabled(false);
	}
}

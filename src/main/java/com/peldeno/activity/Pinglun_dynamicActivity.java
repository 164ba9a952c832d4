/*
 * Lets the user comment on the post given by the "id" extra. The send button trims the text,
 * rejects empty input, shows the progress dialog and calls getTijiao. getTijiao posts uid, token,
 * id and content to the comment endpoint. The server's message is toasted in any case. Status 1
 * closes the screen, and any other status keeps the text for another try.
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
 * Writes a comment on a post of the circle (the extra "id"). Back on the circle, its count of
 * comments is loaded again.
 */
public class Pinglun_dynamicActivity extends Activity {
	/**
	 * Stays "" when the intent has no extras, and becomes null when the extras lack "id".
	 */
	private String id = "";
	/**
	 * The send tap sets this field, and getParams reads it later when Volley builds the body.
	 */
	private String content = "";
	private EditText et_pinglun;
	private MyToast myToast;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pinglun_dynamic);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			id = bundle.getString("id");
		}
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("提交中……");
		et_pinglun = (EditText) findViewById(R.id.et_pinglun);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.btn_send)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				content = et_pinglun.getText().toString().trim();
				// The text was trimmed first, so input made only of spaces counts as empty too.
				if (content.equals("")) {
					myToast.show("评论内容不能为空！", Toast.LENGTH_SHORT);
				} else {
					// The dialog is shown here and dismissed by both listeners in getTijiao.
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
		String URL = "https://www.app-server.example/api/member/comment?access_token=" + Constants.toMD5()
				+ "&timestamp=" + Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				pd.dismiss();
				try {
					JSONObject json = new JSONObject(response);
					myToast.show(json.getString("message"), Toast.LENGTH_SHORT);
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
				map.put("id", id);
				map.put("content", content);
				return map;
			}
		};
		// The first attempt gets 30 s, and the one retry gets 30 000 + 30 000 × 1.0 = 60 s, so a
		// failure can take about 90 s to report.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}
}

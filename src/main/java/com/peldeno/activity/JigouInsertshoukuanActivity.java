/*
 * Collects four receiving-account fields for a quote and POSTs them to the user API under the path
 * held in path, together with the quote id and the signed-in user's uid and token. onCreate shows
 * the quote through showQuote and keeps the id it returns. The submit button trims the fields and
 * rejects the form if any is blank; otherwise it shows the progress dialog and calls getTijiao.
 * The reply's message is toasted, and the screen closes only when status is 1.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * Starts a trade on an institution's quote (the extras "bid_id" and "lilv", its rate, shown
 * above the form): the user gives the account that is to receive the money (account name,
 * account number, bank branch, large-amount bank number, all required), sent with the quote's
 * id as a receiving account. The forms of a trade's receiving and paying accounts
 * (TianxieshoukuanxinxiActivity, TianxiefukuaninfoActivity) are this form on their own layout and path.
 */
public class JigouInsertshoukuanActivity extends Activity {
	/**
	 * onCreate reads the layout and getTijiao reads the path, so a subclass that assigns these in
	 * its initializer changes what both use.
	 */
	protected int layout = R.layout.activity_jigou_insertshoukuan;
	protected String path = "addaccept";
	/**
	 * Filled by showQuote and sent as bid_id; it is null when the intent has no "bid_id" extra.
	 */
	private String id = "";
	private String kainame = "", banknum = "", kaibank = "", bigcode = "";
	private EditText et_kainame, et_banknum, et_kaibank, et_bigcode;
	private MyToast myToast;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		// Must come after setContentView, because showQuote looks up tv_lilv in the layout.
		id = showQuote(getIntent());
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		// The dialog stays up during the request and is dismissed only in the response or error
		// callback.
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("提交中……");
		et_kainame = (EditText) findViewById(R.id.et_kainame);
		et_banknum = (EditText) findViewById(R.id.et_banknum);
		et_kaibank = (EditText) findViewById(R.id.et_kaibank);
		et_bigcode = (EditText) findViewById(R.id.et_bigcode);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.btn_tijiao)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				kainame = et_kainame.getText().toString().trim();
				banknum = et_banknum.getText().toString().trim();
				kaibank = et_kaibank.getText().toString().trim();
				bigcode = et_bigcode.getText().toString().trim();
				// All four fields are required after trimming, so a branch made only of spaces
				// counts as empty.
				if (kainame.equals("") || banknum.equals("") || kaibank.equals("") || bigcode.equals("")) {
					myToast.show("输入内容不能为空", Toast.LENGTH_SHORT);
				} else {
					pd.show();
					getTijiao();
				}
			}
		});
	}

	/** Shows the quote that the account is given for, and returns its id. */
	protected String showQuote(Intent intent) {
		((TextView) findViewById(R.id.tv_lilv)).setText(intent.getStringExtra("lilv"));
		return intent.getStringExtra("bid_id");
	}

	private void getTijiao() {
		// Read when the request is built and captured as finals for getParams.
		final String account = Preferences.getUserAccount();
		final String tokens = Preferences.getUserToken();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		// The query carries the signature from Constants.toMD5 and the timestamp from
		// Constants.getShiJian; the form itself goes as POST fields.
		String URL = "https://www.api-host.example/api/user/" + path + "?access_token=" + Constants.toMD5()
				+ "&timestamp=" + Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				pd.dismiss();
				// A body that isn't JSON, or that has no message, ends in the catch with no toast,
				// and the form stays open.
				try {
					JSONObject json = new JSONObject(response);
					myToast.show(json.getString("message"), Toast.LENGTH_SHORT);
					// Status is compared as the integer 1; on any other value the form stays open
					// so the user can correct it.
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
				// getParams runs when Volley builds the body, so it sends the field values trimmed
				// by the click just before.
				map.put("bid_id", id);
				map.put("company", kainame);
				map.put("bank_account", banknum);
				map.put("bank_branch", kaibank);
				map.put("bank_num", bigcode);
				return map;
			}
		};
		// Timeout of 30 seconds, one retry, and a backoff multiplier of 1.0, so the retry waits
		// the same 30 seconds.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}
}

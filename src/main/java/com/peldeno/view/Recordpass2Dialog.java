/*
 * A password dialog that confirms a deal and then updates the status views of
 * wsdbaojiadainpiaoActivity. Clicking btn_done with a non-empty password closes the input dialog,
 * shows a progress dialog and calls getDone. getDone posts the account, session token, a stored
 * bid id and the password; on status 1 it flags the quote in DemoApplication and switches the
 * screen's static views according to the returned deal_status.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity.wsdbaojiadainpiaoActivity;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Recordpass2Dialog {

	Activity context;
	Dialog dialog;
	EditText et_pass;
	Button btn_done;
	MyDialog.Dialogcallback dialogcallback;
	ImageView iv_close;
	/**
	 * Captured on each click and read later by getParams, so it holds the text from the last click
	 * that started a request.
	 */
	String password;
	MyToast myToast;
	String token = "";
	String timestamp = "";
	String account,tokens;
	String id;
	DemoApplication app;
	ProgressDialog pd;
	/**
	 * Value from the latest successful reply; "3", "4" and "5" each pick a view layout, any other
	 * value leaves the screen as it was.
	 */
	String deal_status;

	public Recordpass2Dialog(Activity con) {
		context = con;
		app = (DemoApplication) con.getApplication();
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_recordpass);
		et_pass = (EditText) dialog.findViewById(R.id.et_pass);
		btn_done = (Button) dialog.findViewById(R.id.btn_done);
		iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
		myToast = new MyToast(con);
		// Token and timestamp are computed once here and reused by every getDone call made through
		// this instance.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		pd = new ProgressDialog(con);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("正在发起……");
		iv_close.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
             dismiss();
          }
      });
		btn_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				password = et_pass.getText().toString();
				// Only a zero-length password is rejected; a string of spaces is sent as is.
				if (password.length() == 0) {
					myToast.show("交易密码不能为空！",  Toast.LENGTH_SHORT);
				} else {
					// The input dialog closes before the request, so on a rejected password the
					// user must open it again to retry.
					dismiss();
					pd.show();
					getDone();
				}
			}
		});
	}

	public void getDone() {
		// The deal id is read from stored app data under "bidid" at call time rather than passed
		// in.
		id = Constants.getMessage(context, "bidid");
		RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
		String URL = "https://www.notehub.example/api/draft/comfirmdeal?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonTeam = response;
						try {
							JSONObject json = new JSONObject(jsonTeam);
							int status = json.getInt("status");
							String message = json.getString("message");
							// getInt throws if status is missing or not numeric, which lands in
							// the catch and shows the network-failure toast.
							if (status == 1) {
								pd.dismiss();
								app.setQuote(1);
								// data is read as a string and parsed again; getString also turns
								// a nested object into its JSON text, so both forms work.
								String data = json.getString("data");
								JSONObject temp = new JSONObject(data);
								// optString yields an empty string when deal_status is absent, so
								// no branch matches and no view changes.
								deal_status = temp.optString("deal_status");

								// Statuses "3" and "4" show iv_status with different images and
								// hide the agreement row and both buttons.
								if (deal_status.equals("3")) {
									wsdbaojiadainpiaoActivity.iv_status.setVisibility(View.VISIBLE);
									wsdbaojiadainpiaoActivity.iv_status.setBackgroundResource(R.mipmap.tu_jywc);
									wsdbaojiadainpiaoActivity.rl_xieyi.setVisibility(View.GONE);
									wsdbaojiadainpiaoActivity.btn_ok.setVisibility(View.GONE);
									wsdbaojiadainpiaoActivity.btn_lose.setVisibility(View.GONE);
								}  else if (deal_status.equals("4")) {
									wsdbaojiadainpiaoActivity.iv_status.setVisibility(View.VISIBLE);
									wsdbaojiadainpiaoActivity.iv_status.setBackgroundResource(R.mipmap.tu_jysb);
									wsdbaojiadainpiaoActivity.rl_xieyi.setVisibility(View.GONE);
									wsdbaojiadainpiaoActivity.btn_ok.setVisibility(View.GONE);
									wsdbaojiadainpiaoActivity.btn_lose.setVisibility(View.GONE);
								}else if (deal_status.equals("5")) {
									wsdbaojiadainpiaoActivity.iv_status.setVisibility(View.VISIBLE);
									wsdbaojiadainpiaoActivity.iv_status.setBackgroundResource(R.mipmap.tu_jyz);
									wsdbaojiadainpiaoActivity.btn_lose.setVisibility(View.VISIBLE);
									wsdbaojiadainpiaoActivity.rl_xieyi.setVisibility(View.GONE);
									wsdbaojiadainpiaoActivity.btn_ok.setVisibility(View.GONE);
								}
							} else {
								pd.dismiss();
								myToast.show(message,  Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
							myToast.show("网络加载失败!",  Toast.LENGTH_SHORT);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						myToast.show("网络加载失败!",  Toast.LENGTH_SHORT);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);// 发起用户账号ID
				map.put("token", tokens);// 发起凭证
				map.put("id", id);
				map.put("password", password);
				return map;
			}
		};
		// One retry after a 30,000 ms timeout; with multiplier 1.0 the retry allows 60,000 ms.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		mQueue.add(stringRequest);
	}

	public void setDialogCallback(MyDialog.Dialogcallback dialogcallback) {
		this.dialogcallback = dialogcallback;
	}

	public void setContent(String content) {

	}

	public void show() {
		dialog.show();
	}

	public void hide() {
		dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public interface Dialogcallback {
		public void dialogdo(String data);
	}
}

/*
 * Runs a modal dialog that confirms a change of operator with a phone verification code. Building
 * the dialog wires the views, loads credentials in init and at once posts a code request for
 * adminphone. The send button posts that request again, and TimeCount locks the button for sixty
 * seconds after each request the server accepts with status 10001. The confirm button posts the
 * typed code with xuanzhongid through getInfo. On status 10001 it closes this dialog and the host
 * activity and starts FuPiaoActivity again. Both requests share the progress dialog, toast and
 * timer made in init, so init must run before either request.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.activity2.FuPiaoActivity;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FasmsDialog {
	Activity context;
	Dialog dialog;
	private MyToast myToast;
	// 声明
	private TextView quxiao, fa;
	private EditText sms;
	private TextView queding, miaoshu;
	private TimeCount tc;
	/**
	 * token and timestamp go into each request's query string, and tokens is the stored user token
	 * sent in the form body; all are read once in init and reused by every later request.
	 */
	private String token = "", timestamp = "", tokens = "";
	private String jsonTeam = null;
	private String account = "";
	private ProgressDialog pd;
	/**
	 * adminphone receives the code and supplies the digits shown in the hint; xuanzhongid is sent
	 * as operator_id.
	 */
	private String adminphone, xuanzhongid;
	/**
	 * Filled from the input field when confirm is pressed; getInfo's request body reads it from
	 * here.
	 */
	private String yanzhengma = "";
	MyDialog.Dialogcallback dialogcallback;

	public FasmsDialog(Activity con, String adminphone, String xuanzhongid) {
		// Keeps everything from index 7 onward, so an 11-digit number yields its last four digits;
		// a number shorter than seven characters makes substring throw.
		String jianphone = adminphone.substring(7);
		context = con;
		this.adminphone = adminphone;
		this.xuanzhongid = xuanzhongid;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_fasms);
		quxiao = (TextView) dialog.findViewById(R.id.quxiao);
		fa = (TextView) dialog.findViewById(R.id.fa);
		sms = (EditText) dialog.findViewById(R.id.smsid);
		queding = (TextView) dialog.findViewById(R.id.queding);
		miaoshu = (TextView) dialog.findViewById(R.id.miaoshu);
		String str = "已将验证码发送到您手机尾号（" + jianphone + "）的手机上，请注意查收！";
		miaoshu.setText(str);
		// init must come before getVerify, which shows pd at once and whose callbacks use myToast
		// and tc.
		init();

		// The first code is requested as soon as the object is built, before show() is called.
		getVerify();
		Log.i("dialogtrace", "adminphone=" + adminphone);
		Log.i("dialogtrace", "xuanzhongid=" + xuanzhongid);
		queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				yanzhengma = sms.getText().toString();
				// An empty field only shows a toast and sends nothing; input is not trimmed, so
				// spaces alone pass this check.
				if (!yanzhengma.equals("")) {
					pd.show();
					getInfo();
				} else {
					myToast.show("请填写验证码!", Toast.LENGTH_SHORT);
				}
			}
		});

		quxiao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dismiss();
			}
		});

		fa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getVerify();
			}
		});
	}

	public void init() {
		// Sixty-second countdown ticking once a second, the same figure as the effective_time of
		// "60" that getVerify sends.
		tc = new TimeCount(60000, 1000);
		this.token = Constants.toMD5().toString();
		this.timestamp = Constants.getShiJian();
		this.account = Preferences.getUserAccount();
		this.tokens = Preferences.getUserToken();
		myToast = new MyToast(context);
		pd = new ProgressDialog(context);
		// The progress dialog cannot be closed by an outside touch, so it stays up until a
		// callback dismisses it.
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
	}

	public void setDialogCallback(MyDialog.Dialogcallback dialogcallback) {

		this.dialogcallback = dialogcallback;

	}

	public void setContent(String str) {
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

	private void getInfo() {
		// Both requests go through the single queue held by MySingleton.
		RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
		String URL = "https://www.bills.example/api/fpblbasic/changOperator?access_token=" + token
				+ "&timestamp=" + timestamp;

		// Only the part before '?' is logged, which keeps the access_token and timestamp out of
		// the log.
		Log.i("dialogtrace", "URL=" + URL.substring(0, URL.indexOf('?')));
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					public void onResponse(String response) {

						jsonTeam = response;
						Log.i("dialogtrace", "jsonTeam=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							// A missing status or message key throws JSONException, which the
							// catch below turns into the network-failure toast.
							int status = json.getInt("status");
							String message = json.getString("message");
							// On success this closes both dialogs and the host activity, and
							// finishes the FuPiaoActivity held in its static field. It then starts
							// a new FuPiaoActivity. The static field is finished only when it is
							// set.
							if (status == 10001) {
								pd.dismiss();
								dismiss();
								context.finish();
								if (FuPiaoActivity.fuPiaoActivity != null) {
									FuPiaoActivity.fuPiaoActivity.finish();
								}
								Intent intent = new Intent(context,FuPiaoActivity.class);
								context.startActivity(intent);
							} else {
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
					public void onErrorResponse(VolleyError volleyError) {

						pd.dismiss();
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

					}
				})

		{
			// The body carries the user's uid and token, the chosen operator id and the typed
			// code.
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);

				map.put("token", tokens);
				map.put("operator_id", xuanzhongid);
				map.put("verify", yanzhengma);
				map.put("category", "operator");
				return map;
			}
		};

		// Each attempt waits up to 30 seconds, with Volley's default retry count and backoff.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);

	}

	private void getVerify() {
		// The progress dialog goes up before the request, and every callback branch below takes it
		// down.
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
		String URL = "https://www.bills.example/api/util/phoneCode?access_token=" + token
				+ "&timestamp=" + timestamp;

		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					public void onResponse(String response) {

						jsonTeam = response;
						try {
							JSONObject json = new JSONObject(jsonTeam);
							// Status is read as a string here and compared with "10001".
							String status = json.getString("status");
							String message = json.getString("message");
							if (status.equals("10001")) {
								pd.dismiss();
								// Only an accepted request starts the countdown; after a rejected
								// one the send button stays usable at once.
								tc.start();
								myToast.show(message, Toast.LENGTH_SHORT);

							} else {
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
					public void onErrorResponse(VolleyError volleyError) {
						pd.dismiss();
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

					}
				})

		{
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();

				map.put("phone", adminphone);
				map.put("uid", account);
				map.put("token", tokens);
				map.put("category", "operator");
				map.put("effective_time", "60");

				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);

	}

	/**
	 * Locks the send button while it ticks and shows the whole seconds left; on finish it sets the
	 * resend label and makes the button clickable again.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			fa.setText("重新发送");
			fa.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			fa.setClickable(false);
			// Integer division truncates, so 59400 ms left shows "59s".
			fa.setText(millisUntilFinished / 1000 + "s");
		}
	}

	public interface Dialogcallback {
		public void dialogdo(String str);
	}

}

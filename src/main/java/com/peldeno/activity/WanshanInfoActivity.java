/*
 * Shows the signed-in user's identity-verification and transaction-password status, and routes
 * taps on each row to the screen that handles it. onCreate styles the window and calls setInit,
 * which reads the request credentials, wires the back button, shows the progress dialog and makes
 * visible only the row that matches the stored "usertype". onResume calls getStatus each time the
 * screen becomes visible. getStatus posts the credentials, and its response handler fills the
 * status labels and icons and sets click targets from the returned "status" and "set_password"
 * fields. The dialog is shown only in setInit, so refreshes after returning from another screen
 * run without it.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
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

public class WanshanInfoActivity extends Activity {

	/**
	 * rl_geren and rl_qiye start hidden and at most one is shown, chosen by usertype.
	 * rl_jiaoyipass gets its click listener only from a successful response.
	 */
	private RelativeLayout rl_geren,rl_qiye,rl_jiaoyipass;
	private TextView tv_geren, tv_qiye,tv_status,tv_status1,tv_statusqy,tv_jiaoyipass;
	private Button btn_back;
	private View view;
	private ProgressDialog pd;
	private MyToast myToast;
	/**
	 * usertype is read once in setInit and used both to choose rows and as the "role" request
	 * parameter. zjstatus and jystatus hold the "status" and "set_password" values from the latest
	 * successful response.
	 */
	private String usertype,zjstatus,jystatus,qystatus;
	private String jypass;
	private String jsonTeam = null;
	/**
	 * token and timestamp go into the URL query. account and tokens go into the request parameters
	 * as "uid" and "token". All four are filled in setInit.
	 */
	private String token = "";
	private String timestamp = "";
	private String account = "";
	private String tokens = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wanshan_info);
		// On API 23 and later the status bar is made transparent and the layout is drawn behind
		// it. Older versions get translucent status and navigation bars instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// This must run here, before the first onResume, so that getStatus finds the credentials
		// and usertype already set.
		setInit();
	}
	/**
	 * Reloading on every resume makes the labels show the server's current state after the user
	 * returns from a verification or password screen.
	 */
	protected void onResume() {
		super.onResume();
		//获取状态信息
		getStatus();
	}

	private void setInit() {
		// token and timestamp are computed once per activity instance, so every later refresh
		// sends the same values.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		myToast = new MyToast(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Touches outside the dialog can't close it; only the response or error handlers dismiss
		// it.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		pd.show();

		tv_geren = (TextView) findViewById(R.id.tv_geren);
		tv_qiye = (TextView) findViewById(R.id.tv_qiye);
		rl_geren = (RelativeLayout) findViewById(R.id.rl_geren);
		// Both rows and the divider are hidden first. Usertype "1" then shows the personal row and
		// "2" the enterprise row; any other value leaves all three hidden.
		rl_geren.setVisibility(View.GONE);
		rl_qiye = (RelativeLayout) findViewById(R.id.rl_qiye);
		rl_qiye.setVisibility(View.GONE);
		view = (View) findViewById(R.id.view);
		view.setVisibility(View.GONE);
		usertype = Constants.getMessage(this, "usertype");
		if (usertype.equals("1")) {
			rl_geren.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
			tv_geren.setText("个人身份认证");
		} else if (usertype.equals("2")) {
			rl_qiye.setVisibility(View.VISIBLE);
			tv_qiye.setText("企业身份认证");
			view.setVisibility(View.VISIBLE);
		}
		// The personal row always opens IDcardJjrActivity whatever the status. The enterprise
		// row's target is chosen later from the response.
		rl_geren.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WanshanInfoActivity.this,
						IDcardJjrActivity.class);
				startActivity(intent);
			}
		});

		// These views are filled only by the getStatus response handler.
		rl_jiaoyipass = (RelativeLayout) findViewById(R.id.rl_jiaoyipass);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_status1 = (TextView) findViewById(R.id.tv_status1);
		tv_statusqy = (TextView) findViewById(R.id.tv_statusqy);
		tv_jiaoyipass = (TextView) findViewById(R.id.tv_jiaoyipass);
	}
	//获取审核状态
	private void getStatus() {
		RequestQueue mQueue = MySingleton.getInstance(
				getApplicationContext()).getRequestQueue();
		// token and timestamp travel in the query string; uid, token and role are supplied
		// separately by getParams below.
		String url = "https://www.billhub.example/api/user/aoleauthe?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, url,
				new Response.Listener<String>() {
							@Override
							public void onResponse(String response) { // 请求成功
								// Volley delivers this callback on the main thread, so views can
								// be updated directly.
								jsonTeam = response;
								try {
									JSONObject json = new JSONObject(jsonTeam);
									// getInt and getString throw if status or message is missing.
									// The catch below dismisses the dialog and shows a toast.
									int status = json.getInt("status");
									String message = json.getString("message");
									// Only status 1 leads to parsing "data"; any other status
									// shows the server's message as a toast.
									if (status ==1 ){
										// 隐藏进度条，加载完毕
										pd.dismiss();
										// optString returns "" when "data" is absent, and new
										// JSONObject("") throws, which the catch below turns into
										// the failure toast.
										String data = json.optString("data");
										JSONObject json1 = new JSONObject(
												data);
										// A missing field becomes "", which matches neither "1"
										// nor "2", so the related label keeps its earlier text and
										// icon.
										zjstatus = json1.optString("status");
										jystatus = json1.optString("set_password");
										//个人用户
										if (usertype.equals("1")){
											//身份认证状态
											if (zjstatus.equals("1")){
												tv_status.setText("已认证");
												// setCompoundDrawables draws nothing unless bounds
												// are set. The width comes from getMinimumWidth and
												// the height from getIntrinsicHeight.
												Drawable drawable = getResources().getDrawable(R.mipmap.tu_green_duihao);
												drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
												tv_status.setCompoundDrawables(drawable, null, null, null);
											} else if (zjstatus.equals("2")){
												tv_status.setText("未认证");
												Drawable drawable = getResources().getDrawable(R.mipmap.tu_orange_tanhao);
												drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
												tv_status.setCompoundDrawables(drawable, null, null, null);
											}
											//交易密码设置状态
											if (jystatus.equals("1")){//已设置
												tv_status1.setText("已设置");
												Drawable drawable = getResources().getDrawable(R.mipmap.tu_green_duihao);
												drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
												tv_status1.setCompoundDrawables(drawable, null, null, null);
												tv_jiaoyipass.setText("修改交易密码");
												// Each refresh assigns a new listener, replacing the
												// one from the previous response.
												rl_jiaoyipass.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														Intent intent = new Intent(WanshanInfoActivity.this,UpdatejiaoyipassActivity.class);
														startActivity(intent);
													}
												});
											} else if (jystatus.equals("2")){//未设置
												tv_status1.setText("未设置");
												Drawable drawable = getResources().getDrawable(R.mipmap.tu_orange_tanhao);
												drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
												tv_status1.setCompoundDrawables(drawable, null, null, null);
												tv_jiaoyipass.setText("设置交易密码");
												rl_jiaoyipass.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														Intent intent = new Intent(WanshanInfoActivity.this,UpdatejiaoyipassActivity.class);
														startActivity(intent);
													}
												});
											}
											//企业用户
										} else if (usertype.equals("2")){
											//企业身份认证状态
											if (zjstatus.equals("1")){
												tv_statusqy.setText("已认证");
												Drawable drawable = getResources().getDrawable(R.mipmap.tu_green_duihao);
												drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
												tv_statusqy.setCompoundDrawables(drawable, null, null, null);
												rl_qiye.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														Intent intent = new Intent(WanshanInfoActivity.this,QiyerenzhengActivity.class);
														startActivity(intent);
													}
												});
											} else if (zjstatus.equals("2")){
												tv_statusqy.setText("未认证");
												Drawable drawable = getResources().getDrawable(R.mipmap.tu_orange_tanhao);
												drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
												tv_statusqy.setCompoundDrawables(drawable, null, null, null);
												rl_qiye.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														Intent intent = new Intent(WanshanInfoActivity.this,NewhandqiyeActivity.class);
														startActivity(intent);
													}
												});
											}
											//交易密码设置状态
											if (jystatus.equals("1")){//已设置
												tv_status1.setText("已设置");
												Drawable drawable = getResources().getDrawable(R.mipmap.tu_green_duihao);
												drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
												tv_status1.setCompoundDrawables(drawable, null, null, null);
												tv_jiaoyipass.setText("修改交易密码");
												rl_jiaoyipass.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														Intent intent = new Intent(WanshanInfoActivity.this,UpdatejiaoyipassActivity.class);
														startActivity(intent);
													}
												});
											} else if (jystatus.equals("2")){//未设置
												tv_status1.setText("未设置");
												Drawable drawable = getResources().getDrawable(R.mipmap.tu_orange_tanhao);
												drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
												tv_status1.setCompoundDrawables(drawable, null, null, null);
												tv_jiaoyipass.setText("设置交易密码");
												rl_jiaoyipass.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														Intent intent = new Intent(WanshanInfoActivity.this,UpdatejiaoyipassActivity.class);
														startActivity(intent);
													}
												});
											}
										} else {
											//交易密码设置状态
											if (jystatus.equals("1")){//已设置
												tv_status1.setText("已设置");
												Drawable drawable = getResources().getDrawable(R.mipmap.tu_green_duihao);
												drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
												tv_status1.setCompoundDrawables(drawable, null, null, null);
												tv_jiaoyipass.setText("修改交易密码");
												rl_jiaoyipass.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														Intent intent = new Intent(WanshanInfoActivity.this,UpdatejiaoyipassActivity.class);
														startActivity(intent);
													}
												});
											} else if (jystatus.equals("2")){//未设置
												tv_status1.setText("未设置");
												Drawable drawable = getResources().getDrawable(R.mipmap.tu_orange_tanhao);
												drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
												tv_status1.setCompoundDrawables(drawable, null, null, null);
												tv_jiaoyipass.setText("设置交易密码");
												rl_jiaoyipass.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														Intent intent = new Intent(WanshanInfoActivity.this,UpdatejiaoyipassActivity.class);
														startActivity(intent);
													}
												});
											}
										}
									} else {
										// 隐藏进度条，加载完毕
										pd.dismiss();
										myToast.show(message,Toast.LENGTH_SHORT);
									}
								} catch (Exception e) {
									e.printStackTrace();
									pd.dismiss();
									myToast.show("加载失败!",Toast.LENGTH_SHORT);
								}
							}
						},
						new Response.ErrorListener() { // 请求失败
							@Override
							public void onErrorResponse(VolleyError error) {
								// 隐藏进度条，加载完毕
								pd.dismiss();
								myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
							}
						})
		{
			@Override
			protected Map<String, String> getParams() {
				// These parameters go with the POST. "role" repeats the usertype that chose which
				// rows are visible.
				Map<String, String> map = new HashMap<String, String>();// 请求参数
				map.put("uid", account);
				map.put("token", tokens);
				map.put("role", usertype);
				return map;
			}
		};
		// The first attempt waits up to 30000 ms. Volley's default retry count and backoff
		// multiplier then lengthen the timeout for each retry, so the error toast can take well
		// over 30 seconds to appear.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest); // 添加到requestQueue里运行
	}
	protected void onPause() {
		super.onPause();
		// Cancelling here keeps a pending toast from this screen from showing over the next
		// activity.
		myToast.cancel();
	}

}

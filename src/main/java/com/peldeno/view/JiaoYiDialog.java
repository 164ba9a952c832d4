/*
 * Runs a dialog that withdraws a given amount after checking an SMS code and the payment password.
 * The constructor loads credentials and calls getInfo, which fetches the account phone and shows
 * it with its middle digits masked. The fetch-code button calls getVerify, and TimeCount locks
 * that button for sixty seconds after each request the server accepts with status 10001. The
 * submit button starts a chain: getYanzhengPHONEPWD checks the code and password, and only on
 * status 10001 calls getBzjTijiao. getBzjTijiao posts the amount, and on status 1 closes the
 * dialog and the host activity and calls getInfo on BaoZhangJinGuanLiActivity. The progress dialog
 * stays up across the whole chain until a callback dismisses it.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.activity.BaoZhangJinGuanLiActivity;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JiaoYiDialog {
	Activity context;
	Dialog dialog;
	private EditText yzm;
	private EditText zhifumim;
	private TextView huoq;
	private TextView shouji;
	private ImageView iv_close;
	private Button btntixian;
	/**
	 * Each of the four request methods reads token, timestamp, account and tokens again just
	 * before it builds its URL, so each request uses the values read at its own call.
	 */
	private String token = "", timestamp = "", tokens = "";
	private String jsonTeam = null;
private MyToast myToast;
	private ProgressDialog pd;
	private String account = "";
	/**
	 * The amount passed to the constructor, sent unchanged as money by getBzjTijiao.
	 */
	private String qianqian = "";
	private TimeCount tc;
	/**
	 * Read through Constants.getMessage under "usertype" and sent with the phone lookup, code
	 * request and code check, but not with the final submit.
	 */
	private String ustype="";
	/**
	 * Set from getInfo's response and used only for the masked display and the stored copy.
	 */
	private String mobile="";
	MyDialog.Dialogcallback dialogcallback;

	public JiaoYiDialog(Activity con,String tixianmoney) {
		context = con;
		qianqian=tixianmoney;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_jiaoyimima);
		yzm = (EditText) dialog.findViewById(R.id.yzm);
		zhifumim = (EditText) dialog.findViewById(R.id.zhifumim);
		huoq=(TextView) dialog.findViewById(R.id.huoq);
		shouji=(TextView) dialog.findViewById(R.id.shouji);
		iv_close=(ImageView) dialog.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new View.OnClickListener() { 
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btntixian=(Button) dialog.findViewById(R.id.btntixian);
		// These must be set before getInfo runs, since getInfo sends ustype and its error path
		// uses myToast.
		ustype = Constants.getMessage(con, "usertype");
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		myToast=new MyToast(context);
		pd = new ProgressDialog(context);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		// tc must exist before huoq can be pressed, because an accepted getVerify starts it.
		tc = new TimeCount(60000, 1000);
		// The phone lookup starts at construction without the progress dialog, so its failures
		// show at most a toast.
		getInfo();
		huoq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getVerify();
				
			}
		});
		btntixian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String	yanzm = yzm.getText().toString();
				String zhifumima = zhifumim.getText().toString();
				
				// Checks run in order, so an empty code is reported before an empty password; both
				// must be non-empty before anything is sent.
				if(yanzm.equals("")){
					myToast.show("验证码不能为空", Toast.LENGTH_SHORT);
				}else if(zhifumima.equals("")){
					myToast.show("支付密码不能为空", Toast.LENGTH_SHORT);
				}else{
					getYanzhengPHONEPWD(yanzm,zhifumima);
				}
				
			}
		});

		
	}
	public void getInfo() {
		this.token = Constants.toMD5().toString();
		this.timestamp = Constants.getShiJian();
		this.account = Preferences.getUserAccount();
		this.tokens = Preferences.getUserToken();

	RequestQueue	mQueue = MySingleton.getInstance(context).getRequestQueue();
		
		String URL ="https://www.bills.example/api/v1/home/get-phone?access_token="+token+"&timestamp="+timestamp;
	
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					public void onResponse(String response) {

						jsonTeam = response;
						Log.i("dialogtrace", "Tixianjson="+jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message=json.getString("message");
							// Only status 10001 fills the phone; any other status shows the
							// generic network-failure toast and not the server's message.
							if (status.equals("10001")) {
								// data is read as a string and parsed again, so it must hold a
								// JSON object with a phone key.
								String data=json.optString("data");
								JSONObject temp=new JSONObject(data);
								mobile=temp.getString("phone");
								
								// 手机号中间四位打码显示
								String qian=mobile.substring(0,3);
								// Keeps the first three characters and everything from index 7, so
								// "12345678901" becomes "123 **** 8901"; a number under seven
								// characters throws, and that catch only logs.
								String hou=mobile.substring(7);
								String fi=qian+" **** "+hou;
								shouji.setText(fi);
								// Stores the full number under "youxiaophone" through
								// Constants.saveMessage.
								Constants.saveMessage(context, "youxiaophone", mobile);
								
							} else {
								myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

							}

						} catch (Exception e) {
							// Parse errors here are only logged; no toast is shown and the phone
							// label stays unchanged.
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError volleyError) {
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

					}
				})

		{
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("usertype", ustype);
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);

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
	
	private void getVerify(){
		
		
		// Shown before the request; every callback branch below dismisses it.
		pd.show();
		this.token = Constants.toMD5().toString();
		this.timestamp = Constants.getShiJian();
		this.account = Preferences.getUserAccount();
		this.tokens = Preferences.getUserToken();

	RequestQueue	mQueue = MySingleton.getInstance(context).getRequestQueue();
		String URL ="https://www.bills.example/api/v1/auth/verify-code?access_token="+token+"&timestamp="+timestamp;
	
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					public void onResponse(String response) {

						jsonTeam = response;

						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message=json.getString("message");
							if (status.equals("10001")) {
								pd.dismiss();
								// Only an accepted request starts the 60-second lock on huoq; a
								// rejected one leaves the button usable.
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
				// The code request sends type "withdraw" with the user's uid, token and usertype.
				map.put("type", "withdraw");
				map.put("uid", account);
				map.put("token", tokens);
				map.put("usertype", ustype);
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
		
	}
	
	private void getYanzhengPHONEPWD(String yanzm ,String zhifumima){
		// On the 10001 branch this progress dialog is not dismissed here; getBzjTijiao keeps it up
		// and its own callbacks close it.
		pd.show();
		this.token = Constants.toMD5().toString();
		this.timestamp = Constants.getShiJian();
		this.account = Preferences.getUserAccount();
		this.tokens = Preferences.getUserToken();

	RequestQueue	mQueue = MySingleton.getInstance(context).getRequestQueue();
		
		String URL ="https://www.bills.example/api/v1/auth/withdraw-verify?access_token="+token+"&timestamp="+timestamp;
	
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					public void onResponse(String response) {

						jsonTeam = response;

						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message=json.getString("message");
							
							// Status 10001 leads straight into the withdrawal submit; every other
							// outcome ends the chain with a toast.
							if (status.equals("10001")) {
								getBzjTijiao();
								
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
				
				// code and psd are the two field values checked non-empty by the submit button,
				// sent as typed.
				map.put("code", yanzm);
				map.put("psd", zhifumima);
				map.put("uid", account);
				map.put("token", tokens);
				map.put("usertype", ustype);
				
				return map;
			}
		};

		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
		
	}
	
	
	private void getBzjTijiao()
	{
		pd.show();
		this.token = Constants.toMD5().toString();
		this.timestamp = Constants.getShiJian();
		this.account = Preferences.getUserAccount();
		this.tokens = Preferences.getUserToken();

		RequestQueue	mQueue = MySingleton.getInstance(context).getRequestQueue();
		
		String URL = "https://www.bills.example/api/member/bondtiqu?access_token="+token+"&timestamp="+timestamp;

		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					public void onResponse(String response) {

						jsonTeam = response;
						
						try {
							JSONObject json = new JSONObject(jsonTeam);
							int status = json.getInt("status");
							String message=json.getString("message");
							// This branch needs integer status 1; getInt also accepts a numeric
							// string such as "1".
							if (status == 1) {
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
								dialog.dismiss();
								// Finishes the host activity, then calls getInfo on
								// BaoZhangJinGuanLiActivity's static reference when it is set.
								context.finish();
								if (BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity != null) {
									BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.getInfo();
								}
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
				map.put("uid", account);
				
				map.put("token", tokens);
				// money is the constructor's amount string as given, with no formatting or check.
				map.put("money", qianqian);
				return map;
			}
		};

		// The withdrawal submit waits up to 30 seconds and is never retried.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
		
	}
	/**
	 * Drives huoq: while ticking it is unclickable and shows the whole seconds left; at the end it
	 * gets a retry label and becomes clickable again.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			huoq.setText("点击重新获取");
			huoq.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			huoq.setClickable(false);
			// Integer division truncates, so 30999 ms left shows "30s".
			huoq.setText(millisUntilFinished / 1000 + "s");
		}
	}
	public interface Dialogcallback {
		public void dialogdo(String str);
	}


}

/*
 * A modal dialog that takes a payment code and, if the server accepts it, agrees to the fund side
 * of one bid. Finishing the code in verifyCodeView triggers YanZheng, which posts the code for
 * checking. Only when that reply's status is "10001" does queren run; it posts the bid id and, on
 * a second "10001", closes the current activity and any open bid screens, then opens
 * WoDeOrderActivity. Both requests share the token, timestamp and jsonTeam fields, and YanZheng
 * must succeed before queren is called.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.peldeno.activity.Piaobaojia_zijinfangActivity;
import com.peldeno.activity.WoDeOrderActivity;
import com.peldeno.activity.ZhiMimaActivity;
import com.peldeno.activity.ZjfBaoJiadeltaiActivity;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Querenzhifu2Dialog {
	
	Activity context;
	Dialog dialog;
	MyDialog.Dialogcallback dialogcallback;
	/**
	 * Recomputed together with timestamp right before each request, so the values set in the
	 * constructor are replaced before any call goes out.
	 */
	private String token = "";
	private String timestamp = "";
	/**
	 * Raw body of the latest reply; YanZheng and queren both overwrite it.
	 */
	private String jsonTeam = null;
	private String account = "";
	/**
	 * The user's stored session token, sent as the "token" form field; unlike token, it never goes
	 * in the query string.
	 */
	private String tokens = "";
	private MyToast myToast;
	private VerifyCodeViewMM verifyCodeView;
	private ProgressDialog pd;
	/**
	 * Bid id from the constructor, sent only by queren as bid_id.
	 */
	private String bid;
	/**
	 * Used only for its window token, so the soft keyboard can be hidden after a successful
	 * agreement.
	 */
	private EditText ggg;
	private TextView wangji;
	ImageView iv_close;
	String ustype = "";
	public Querenzhifu2Dialog(Activity con,String bid) {
		context = con;
		this.bid=bid;
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		myToast = new MyToast(con);
		ustype = Constants.getMessage(con, "usertype");
		  // Shown only while queren's request is pending; every queren outcome dismisses it.
		  pd =new  ProgressDialog(con);  
		  pd. setCanceledOnTouchOutside(false); 
		  pd.setMessage("加载中……");     
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_zhifutishi);
		// Back presses won't close the dialog; the close icon, the forgot-password link or a
		// queren outcome must do it.
		dialog.setCancelable(false);
		iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
		ggg = (EditText) dialog.findViewById(R.id.ggg);
		wangji = (TextView) dialog.findViewById(R.id.wangji);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		wangji.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG );
		// Opens ZhiMimaActivity from the host activity and closes this dialog; no request is sent.
		wangji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Querenzhifu2Dialog.this.context, ZhiMimaActivity.class);
			 	Querenzhifu2Dialog.this.context.startActivity(intent);
			 	dismiss();
			}
		});
		verifyCodeView = (VerifyCodeViewMM) dialog.findViewById(R.id.verify_code_view);
		// Once every code box is filled the check starts, with no confirm button; invalidContent
		// does nothing.
		verifyCodeView.setInputCompleteListener(new VerifyCodeViewMM.InputCompleteListener() {
			@Override
			public void inputComplete() {
				YanZheng();
			}

			@Override
			public void invalidContent() {
			}
		});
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
	/**
	 * Posts the entered code with uid, session token and user type; success chains straight into
	 * queren, while any other status clears the code and toasts the server's message.
	 */
	public void YanZheng(){
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
		String URL="https://www.notehub.example/api/v1/auth/verify-deal?access_token="
				+ token + "&timestamp=" + timestamp ;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("appdebug", "json=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message = json.getString("message");
							// Status is compared as a string, so a numeric 10001 in the JSON still
							// matches because getString converts it.
							if(status.equals("10001")){
								queren();
							}else{
								// Both the visible text and the view's inputContent are reset so
								// that the next full entry fires inputComplete again from an empty
								// state.
								verifyCodeView.editText.setText("");
								verifyCodeView.inputContent="";
								myToast.show(message,Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							// A reply that isn't valid JSON, or lacks status or message, only
							// prints the trace: the code stays in the boxes and no toast appears.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						verifyCodeView.editText.setText("");
						verifyCodeView.inputContent="";
						myToast.show("网络加载失败!",  Toast.LENGTH_SHORT);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);//发起用户账号ID
				map.put("token", tokens);//发起凭证
				map.put("psd", verifyCodeView.getEditContent());
				map.put("usertype"	,ustype);
				return map;
			}
		};
		// 30,000 ms timeout with one retry and multiplier 1.0, so the retry waits 30,000 + 30,000
		// × 1.0 = 60,000 ms before Volley reports an error.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		mQueue.add(stringRequest);
	}
	/**
	 * Shows the progress dialog and posts the bid agreement; the toast and closing of this dialog
	 * happen for both success and failure status.
	 */
	public void queren() {//同意交易--------------------------
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
		String URL = "https://www.notehub.example/api/v1/order/fund-agree?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("appdebug", "json=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message = json.getString("message");
							// On success the keyboard is hidden before the host activity finishes,
							// since ggg's window token belongs to that activity's window.
							if (status.equals("10001")) {
								pd.dismiss();
								InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(ggg.getWindowToken(), 0);
								context.finish();
								// Static references to other bid screens; each is finished only if
								// non-null, so this works whether or not those screens are open.
								if (ZjfBaoJiadeltaiActivity.xinYuan_baoJiadeltaiActivity != null) {
									ZjfBaoJiadeltaiActivity.xinYuan_baoJiadeltaiActivity.finish();
								}
								if (Piaobaojia_zijinfangActivity.piaobaojia_zijinfangActivity != null) {
									Piaobaojia_zijinfangActivity.piaobaojia_zijinfangActivity.finish();
								}
								Intent intent=new Intent(Querenzhifu2Dialog.this.context, WoDeOrderActivity.class);
								Querenzhifu2Dialog.this.context.startActivity(intent);
							} else {
								// A failed agreement clears the code so the user can type it
								// again, but the dialog is still dismissed just below.
								pd.dismiss();
								verifyCodeView.editText.setText("");
								verifyCodeView.inputContent="";
							}
							// Runs for both branches, so the server message is always shown and
							// this dialog always closes once a parseable reply arrives.
							myToast.show(message,Toast.LENGTH_SHORT);
							dialog.dismiss();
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
				dialog.dismiss();
				myToast.show("网络加载失败!",  Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);// 发起用户账号ID
				map.put("token", tokens);// 发起凭证
				map.put("usertype", ustype);
				// The only field that ties the agreement to a bid; a null bid from the constructor
				// is put in the map unchanged.
				map.put("bid_id", bid);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		mQueue.add(stringRequest);
	}
}

/*
 * Shows a modal dialog in which the user types the amount of a small verification deposit to
 * confirm a bank account, or asks for the deposit to be sent again. The constructor inflates the
 * layout, loads the account and session token from Preferences, and connects confirm to Tijiao,
 * resend to Chongfa and close to dismiss. Tijiao and Chongfa share pd, myToast and the token and
 * timestamp fields, refresh those fields, and post through the Volley queue from MySingleton. When
 * isNochu is non-empty, closing or confirming also finishes the host Activity and calls getInfo on
 * YinHangZhangHuActivity.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MyDialog;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class XiaoETuiJieDialog {
	private TextView queding,quxiao,huashu,close_button;
	private EditText xiaoe;
	private String token="";
	private String timestamp="";
	/**
	 * The user's session token, sent in the form body as token; it is unrelated to the
	 * access_token built into each URL.
	 */
	private String tokens="";
	private String jsonTeam = null;
	DemoApplication app;

	MyDialog.Dialogcallback dialogcallback;
	public void setDialogCallback( MyDialog.Dialogcallback dialogcallback) {
		this.dialogcallback = dialogcallback;
	}
	public  void setContent(String content){
		
	}
	Dialog dialog;
	Activity context = null;
	private String account="";
	private String add_bank_id="";
	/**
	 * The close button and a successful confirmation only finish the Activity and refresh the
	 * account screen when this is non-empty.
	 */
	private String isNochu="";
	private String BankNumber="";
	private String clear_number="";
	private MyToast myToast;
	private ProgressDialog pd;
	/**
	 * BankNumber needs at least four characters, because the last four are cut out for the hint
	 * and a shorter string makes substring throw; isNochu must not be null because equals is
	 * called on it.
	 */
	public XiaoETuiJieDialog(Activity con, String BankNumber, String add_bank_id, String isNochu, String clear_number) {
		this.context = con;
		this.add_bank_id=add_bank_id;
		this.BankNumber=BankNumber;
		this.isNochu=isNochu;
		this.clear_number=clear_number;

		 dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_xiaoe);
		// Not cancelable, so the back key does nothing and the dialog ends only through close or a
		// successful confirmation.
		dialog.setCancelable(false);
		app=(DemoApplication) con.getApplication();
		xiaoe=(EditText) dialog.findViewById(R.id.xiaoe);
		xiaoe.setSelection(xiaoe.length());
		Constants.setPricePoint(xiaoe);
		queding=(TextView) dialog.findViewById(R.id.queding);
		quxiao=(TextView) dialog.findViewById(R.id.quxiao);
		huashu=(TextView) dialog.findViewById(R.id.huashu);
		close_button=(TextView) dialog.findViewById(R.id.close_button);
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account= Preferences.getUserAccount();
		tokens= Preferences.getUserToken();
		myToast=new MyToast(context);
		pd = new ProgressDialog(context);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		// With BankNumber 6217000010002345, this yields 2345, the account ending named in the
		// deposit hint.
		String qiequBankNumber=BankNumber.substring(BankNumber.length()-4);
		huashu.setText("我们已经向您尾号("+qiequBankNumber+")的银行账号转入验证小款，请尽快查收填写。");

		queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(xiaoe.getWindowToken(), 0); //强制隐藏键盘
				String xiaoee=xiaoe.getText().toString().trim();
				// Trimming first means an input of only spaces is treated as empty and prompts for
				// an amount instead of sending.
				if (!xiaoee.equals("")) {
					Tijiao(BankNumber,xiaoee);
				} else {
					myToast.show("请填写金额！",Toast.LENGTH_SHORT);
				}
			}
		});
		quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(xiaoe.getWindowToken(), 0); //强制隐藏键盘
				Chongfa();
			}
		});
		close_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isNochu.equals("")){
					dismiss();
					context.finish();
					// Runs after finish, on the static YinHangZhangHuActivity instance, which must
					// be non-null here.
					YinHangZhangHuActivity.yinHangZhangHuActivity.getInfo();
				}else{
					dismiss();
				}

			}
		});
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


	public  interface Dialogcallback {
		void dialogdo(String value);
	}

	/**
	 * Sends uid, token and the typed amount to the bank/update endpoint. On status "10001" the
	 * dialog and the Activity are closed before the server message is toasted; on any other status
	 * the dialog stays open and only the message is shown.
	 */
	private void Tijiao(String bankNumber,String xiaoee) {
		// Recomputed per request so each URL carries a fresh timestamp.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		// Dismissed in the success, failure, parse-error and network-error paths alike.
		pd.show();

		RequestQueue mQueue = MySingleton.getInstance(context)
				.getRequestQueue();
		String URL = "https://www.billtrust.example/api/trusts/v1/bank/update" + "?access_token="
				+ token + "&timestamp=" + timestamp;
		// Splitting at the question mark logs only the endpoint path, not the access token or
		// timestamp.
		Log.i("bankverify", "URL=" + URL.split("\\?")[0]);
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("bankverify", "jsonTeam=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message = json.getString("message");
							if (status.equals("10001")) {
								pd.dismiss();
								if(!isNochu.equals("")){
									dialog.dismiss();
									context.finish();
									YinHangZhangHuActivity.yinHangZhangHuActivity.getInfo();
								}else{
									dialog.dismiss();
									context.finish();
								}

								myToast.show(message,Toast.LENGTH_SHORT);

							} else {
								pd.dismiss();
								myToast.show(message,Toast.LENGTH_SHORT);
							}

						} catch (Exception e) {
							pd.dismiss();
							myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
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
				map.put("amount",xiaoee);

				return map;
			}
		};
		// One retry after 30000 ms; with backoff multiplier 1.0 the retry's timeout grows to 60000
		// ms.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
				1.0f));
		mQueue.add(stringRequest);
	}
	/**
	 * Posts uid, token, clear_number and the full bank number to the bank/apply endpoint to have
	 * the deposit sent again. Success and failure statuses are handled the same way, hiding the
	 * progress dialog and toasting the server message while the verification dialog stays open.
	 */
	private void Chongfa() {
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		pd.show();

		RequestQueue mQueue = MySingleton.getInstance(context)
				.getRequestQueue();
		String URL = "https://www.billtrust.example/api/trusts/v1/bank/apply" + "?access_token="
				+ token + "&timestamp=" + timestamp;
		Log.i("bankverify", "URL=" + URL.split("\\?")[0]);
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("bankverify", "jsonTeam=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message = json.getString("message");
							if (status.equals("10001")) {
								pd.dismiss();

							} else {
								pd.dismiss();
							}
							// The server message is shown for both statuses, so the text itself
							// tells the user whether the resend worked.
							myToast.show(message,Toast.LENGTH_SHORT);

						} catch (Exception e) {
							pd.dismiss();
							myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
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

				map.put("clear_number",clear_number);
				map.put("bank_number",BankNumber);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
				1.0f));
		mQueue.add(stringRequest);
	}

}

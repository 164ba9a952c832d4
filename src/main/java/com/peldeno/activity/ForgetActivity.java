/*
 * Lets a user reset a forgotten password by phone: a verification code is requested for the
 * entered number, then the number, the new password, the code and the code's server id are posted
 * together. setInit wires the views; two text watchers keep the submit button enabled only while
 * all four fields are filled, and the code link enabled only for an 11-character number. After a
 * code is sent, TimeCount locks the code link for sixty seconds. getVerify stores verify_id from
 * its response and getUppass later sends it, so a code should be requested before submitting.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetActivity extends Activity {

	private Button btn_back;
	private EditText et_phone,et_setpass,et_donepass,et_code;
	/**
	 * Snapshots of the inputs, refreshed on each click and read later by the requests' getParams
	 * overrides.
	 */
	private String phone,newpass,donepass,verify_code;
	private Button btn_uppass;
	private MyToast myToast;
	private ProgressDialog pd;
	/**
	 * Raw body of the latest response from either request; each listener overwrites it before
	 * parsing.
	 */
	private String jsonTeam = null;
	private ProgressDialog pdialog;
	private TimeCount tc;//时间倒计时
	private TextView hq_code;
	/**
	 * token and timestamp are computed once in setInit and appended to both URLs, so every request
	 * from this screen carries the same pair no matter how long it stays open.
	 */
	private String token = "";
	private String timestamp = "";
	/**
	 * Server id of the latest verification code; it stays 0 until a code request succeeds.
	 */
	private int verify_id;
	private String code_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		int currentApiVersion = android.os.Build.VERSION.SDK_INT;
		// On Android 6.0 and later the status bar is made transparent and the layout extends
		// behind it. Older versions use the translucent status and navigation flags instead.
		if (currentApiVersion >= Build.VERSION_CODES.M) {
			Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		setInit();
	}
	
	/**
	 * 初始化数据
	 */
	private void setInit() {
		//验证码倒计时一分钟
		tc = new TimeCount(60000, 1000);
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("提交中……");
		pdialog = new ProgressDialog(this);
		pdialog.setCanceledOnTouchOutside(false);
		pdialog.setMessage("请求中……");
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone.addTextChangedListener(mTextWatcher);
		et_setpass = (EditText) findViewById(R.id.et_setpass);
		et_setpass.addTextChangedListener(mTextWatcher2);
		et_donepass = (EditText) findViewById(R.id.et_donepass);
		et_donepass.addTextChangedListener(mTextWatcher2);
		et_code = (EditText) findViewById(R.id.et_code);
		et_code.addTextChangedListener(mTextWatcher2);
		btn_uppass = (Button) findViewById(R.id.btn_uppass);
		btn_uppass.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				phone = et_phone.getText().toString();
				newpass = et_setpass.getText().toString();
				donepass = et_donepass.getText().toString();
				verify_code = et_code.getText().toString();
				// Captured as text for the form map; if no code was ever fetched this is "0".
				code_id = String.valueOf(verify_id);
				// The only local check is that both passwords match: "abc1" and "abc2" show a
				// toast and nothing is sent.
				if(!newpass.equals(donepass)){
					myToast.show("密码输入不一致", Toast.LENGTH_SHORT);
				}else{
					// The button is grayed and disabled while the request is pending to stop
					// double submission. Every failure path in getUppass restores it; on success
					// the screen closes instead.
					btn_uppass.setClickable(false);
					btn_uppass.setBackgroundResource(R.mipmap.btn_gray);
					btn_uppass.setTextColor(getResources().getColor(R.color.dark_gray));
					pd.show();
					getUppass();
				}
			}
		});
		//获取验证码
		hq_code = (TextView) findViewById(R.id.hq_code);
		hq_code.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				phone = et_phone.getText().toString();
				// Any number shorter than 11 characters is rejected here, e.g. 10 digits. Longer
				// input passes this check, although the watcher enables the link only at exactly
				// 11.
				if(phone.length() == 0 || phone.length() < 11){
					myToast.show("手机号填写不正确", Toast.LENGTH_SHORT);
				}else{
					pdialog.show();
					getVerify();
				}
			}
		});
	}
	/**
	 * 提交忘记密码请求
	 */
	private void getUppass() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();		
		final String URL = "https://www.service.example/api/public/forgetpassword" + "?access_token=" + token
				+ "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Method.POST, URL, 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						try {
							JSONObject json = new JSONObject(jsonTeam);
							int status = json.getInt("status");
							String message = json.getString("message");
							// A status of 1 means the reset worked; the server's message is shown
							// and finish closes the screen.
							if(status == 1){
								myToast.show(message, Toast.LENGTH_SHORT);
								pd.dismiss();
								finish();
							}else{
								btn_uppass.setClickable(true);
								btn_uppass.setBackgroundResource(R.drawable.btn_login);
								btn_uppass.setTextColor(getResources().getColor(R.color.white));
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
							btn_uppass.setClickable(true);
							btn_uppass.setBackgroundResource(R.drawable.btn_login);
							btn_uppass.setTextColor(getResources().getColor(R.color.white));
							myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						btn_uppass.setClickable(true);
						btn_uppass.setBackgroundResource(R.drawable.btn_login);
						btn_uppass.setTextColor(getResources().getColor(R.color.white));
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}){
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("phone", phone);
				map.put("password", donepass);
				map.put("verify", verify_code);
				map.put("verify_id", code_id);
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
	/**
	 * 获取验证码
	 */
	private void getVerify(){
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();		
		final String URL = "https://www.service.example/api/public/verifyforget" + "?access_token=" + token
				+ "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Method.POST, URL, 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						try {
							JSONObject json = new JSONObject(jsonTeam);
							int status = json.getInt("status");
							String message = json.getString("message");
							if(status == 1){
								pdialog.dismiss();
								// The countdown starts only on success, so a failed request leaves
								// the link usable for a retry.
								tc.start();
								String data = json.optString("data");
								// data must itself be a JSON object string. If it is not, this
								// throws and control jumps to the catch after the timer has
								// already started.
								JSONObject json1 = new JSONObject(data);
								verify_id = json1.optInt("verify_id");//验证码id
								myToast.show(message, Toast.LENGTH_SHORT);
							}else{
								pdialog.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
							pdialog.dismiss();
							myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pdialog.dismiss();
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}){
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("phone", phone);
				return map;
			}
		};		
		// Allows 30 seconds per attempt and one retry. With a backoff multiplier of 1 the retry
		// also waits 30 seconds, so the dialog can stay up for about a minute.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				30000,
				1,
				1f));
		mQueue.add(stringRequest);
	}
	/**
	 * 	监听文本框输入内容变化
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private final int charMaxNum = 11;
	    @Override  
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	       // Any exception while reading the fields is swallowed, leaving the button in its
	       // previous state.
	       try {
			int phoneLength = et_phone.getText().toString().length();
			int setpassLength = et_setpass.getText().toString().length();
			int donepassLength = et_donepass.getText().toString().length();
			int codeLength = et_code.getText().toString().length();
			// The submit button is enabled only when all four fields are non-empty. For example,
			// an empty code field keeps it gray.
			if(codeLength > 0 && phoneLength > 0 && setpassLength > 0 && donepassLength > 0){
				btn_uppass.setClickable(true);
				btn_uppass.setBackgroundResource(R.drawable.btn_login);
				btn_uppass.setTextColor(getResources().getColor(R.color.white));
			}else{
				btn_uppass.setClickable(false);
				btn_uppass.setBackgroundResource(R.mipmap.btn_gray);
				btn_uppass.setTextColor(getResources().getColor(R.color.dark_gray));
			}
		} catch (Exception e) {
		}
	    }  
	    @Override  
	    public void beforeTextChanged(CharSequence s, int start,int count, int after) {
	    	temp = s;
	    }
	    @Override  
	    public void afterTextChanged(Editable s) {
	    	// The code link is active only at exactly 11 characters; 10 or 12 disable it and gray
	    	// its text.
	    	if(et_phone.getText().toString().length() == 11){
	    		hq_code.setClickable(true);
	    		hq_code.setTextColor(getResources().getColor(R.color.orange));
	    	}else{
	    		hq_code.setClickable(false);
	    		hq_code.setTextColor(getResources().getColor(R.color.hint_font));
	    	}
	    }
	};
	/**
	 * Attached to the password, confirmation and code fields. It only re-evaluates the submit
	 * button, so editing these never changes the code link.
	 */
	TextWatcher mTextWatcher2 = new TextWatcher() {
	    @Override  
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	       try {
				int phoneLength = et_phone.getText().toString().length();
				int setpassLength = et_setpass.getText().toString().length();
				int donepassLength = et_donepass.getText().toString().length();
				int codeLength = et_code.getText().toString().length();
				if(codeLength > 0 && phoneLength > 0 && setpassLength > 0 && donepassLength > 0){
					btn_uppass.setClickable(true);
					btn_uppass.setBackgroundResource(R.drawable.btn_login);
					btn_uppass.setTextColor(getResources().getColor(R.color.white));
				}else{
					btn_uppass.setClickable(false);
					btn_uppass.setBackgroundResource(R.mipmap.btn_gray);
					btn_uppass.setTextColor(getResources().getColor(R.color.dark_gray));
				}
			} catch (Exception e) {
			}
	    }  
	    @Override  
	    public void beforeTextChanged(CharSequence s, int start,int count, int after) {
	    }
	    @Override  
	    public void afterTextChanged(Editable s) {
	    	
	    }
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so later ticks do not update hq_code after the activity is gone.
		tc.cancel();
	}
	@Override
	protected void onPause() {
		super.onPause();
		myToast.cancel();
	}
	/* 定义一个倒计时的内部类 */  
    class TimeCount extends CountDownTimer {         
        public TimeCount(long millisInFuture, long countDownInterval) {  
            super(millisInFuture, countDownInterval);
        }         
        @Override  
        public void onFinish() {  
        	// Re-enables the link when the minute ends so the user can ask for another code.
        	hq_code.setText("点击重新获取");  
        	hq_code.setClickable(true); 
        }         
        @Override  
        public void onTick(long millisUntilFinished) {  
        	// Reasserted on each tick to keep the link locked for the whole countdown.
        	hq_code.setClickable(false);  
        	// Integer division drops the fraction: 59400 ms left shows "59s".
        	hq_code.setText(millisUntilFinished / 1000 + "s");  
        }         
    }  
}

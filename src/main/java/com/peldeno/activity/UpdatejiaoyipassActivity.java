/*
 * Resets a transaction password in two steps, both sent as form POSTs through a shared Volley
 * queue. Tapping hq_code sends the phone number to ask for a verification code. A success response
 * stores verify_id and starts a 60 s countdown that blocks resending. Tapping btn_donepass sends
 * phone, code, verify_id, the new password and the stored user account and token, and the activity
 * finishes on success. Click handlers write shared fields that each request's getParams reads when
 * it builds the body, so a request always sends the values from the last click.
 */
package com.peldeno.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

@SuppressWarnings({ "static-access", "deprecation" })
@SuppressLint({ "HandlerLeak", "SdCardPath" })
public class UpdatejiaoyipassActivity extends Activity {
	
	// Holds the raw body of the latest response from either request, overwritten in each listener
	// before parsing.
	private String jsonTeam = null;
    private MyToast myToast;
    private ProgressDialog pd;
    private ProgressDialog pdialog;
    // token and timestamp are computed once in setInit, so every request from this activity
    // carries the same pair in its URL.
    private String token = "";
    private String timestamp = "";
    private String phone;
    private String account = "";
    private String tokens = "";
    private String code;
    // Stays 0 until a code request succeeds; the submit click copies it into code_id, so "0" is
    // sent if no code was fetched first.
    private int verify_id;
    private EditText et_phone,et_code,et_jypass,et_jypassdone;
    private Button btn_back,btn_donepass;
    private TextView hq_code;
    private String jypass,jypassdone;
    private String code_id;
    
    private TimeCount tc;//倒计时器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatejiaoyipass);
        // On API 23+ the status bar is made transparent with content laid out beneath it; older
        // versions fall back to the translucent status and navigation flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        } else {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
		setInit();
	}
	
	private void setInit(){
		// 60000 ms total with 1000 ms ticks; onTick shows whole seconds left, e.g. 42500 ms
		// remaining shows "42s".
		tc = new TimeCount(60000, 1000);
		
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
			
		// pd covers the password submit and pdialog covers the code request, so each callback
		// dismisses only its own dialog.
		pd = new ProgressDialog(UpdatejiaoyipassActivity.this);
		pd.setCanceledOnTouchOutside(false);// 不可用触摸消除对话框
		pd.setMessage("设置……");
		
		pdialog = new ProgressDialog(UpdatejiaoyipassActivity.this);
		pdialog.setCanceledOnTouchOutside(false);// 不可用触摸消除对话框
		pdialog.setMessage("请求中……");
		myToast = new MyToast(UpdatejiaoyipassActivity.this);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		et_jypass = (EditText) findViewById(R.id.et_jypass);
		et_jypassdone = (EditText) findViewById(R.id.et_jypassdone);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击返回
            	UpdatejiaoyipassActivity.this.finish();
            }
        });
		hq_code = (TextView) findViewById(R.id.hq_code);
		hq_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击获取
            	phone = et_phone.getText().toString();
        		
        		// Only a length of at least 11 characters passes, e.g. a 10-digit entry shows the
        		// toast and sends nothing.
        		if(phone.length() !=0 && phone.length() >= 11){
        			
        			// Shown before the request; every response, parse-failure and network-error
        			// path dismisses it.
        			pdialog.show();
        			getVerify();
        			
        		}else{
        			
        			myToast.show("手机号填写不正确", Toast.LENGTH_SHORT);
        		}
            }
        });
		
		btn_donepass = (Button) findViewById(R.id.btn_donepass);
		btn_donepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击设置交易密码
            	phone = et_phone.getText().toString();
            	code = et_code.getText().toString();
            	jypass = et_jypass.getText().toString();
            	jypassdone = et_jypassdone.getText().toString();
            	// Captured at click time from whatever verify_id the last successful code request
            	// set.
            	code_id = String.valueOf(verify_id);
            	
            	// Only equality of the two entries is checked, so two empty entries also go
            	// through to the request.
            	if(jypass.equals(jypassdone)){
            		pd.show();
            		getSetrecordpass();	
            		
            	}else{
            		
            		myToast.show("密码输入不一致", Toast.LENGTH_SHORT);
            	}
            }
        });
		
	}
	
	private void getVerify() {
		//获取验证码请求
		RequestQueue mQueue =  MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		
		// Credentials go in the query string while phone goes in the form body built by getParams.
		String URL ="https://www.service.example/api/public/verifysetdeal?"+"access_token=" 
		+token+"&timestamp="+timestamp;

		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
        		new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                try {
                    final JSONObject json = new JSONObject(jsonTeam);
                    final int status = json.getInt("status");
                    final String message = json.getString("message");
                    // Status 1 is success. The dialog is dismissed in both branches, and in the
                    // catch if parsing throws, which also shows a failure toast.
                    if (status == 1) {

                        pdialog.dismiss();
                        // The countdown starts only on status 1, so a failed request leaves
                        // hq_code clickable for an immediate retry.
                        tc.start();
                        final String data = json.optString("data");
                        // If data is not a JSON object this throws and the catch shows the failure
                        // toast, even though the timer has already started.
                        JSONObject json1 = new JSONObject(data);
                        // optInt returns 0 when the key is absent, so verify_id can stay at its
                        // initial value.
                        verify_id = json1.optInt("verify_id");
                        myToast.show(message, Toast.LENGTH_SHORT);

                    } else {
                    	 
                    	pdialog.dismiss();
                    	myToast.show(message, Toast.LENGTH_SHORT);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pdialog.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            	
            	pdialog.dismiss();
            	myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

            }
        })
        {
            @Override
        	 protected Map<String,String> getParams(){  
        	      // Built from the phone field at the moment getParams runs, not from a copy taken
        	      // when the request was created.
        	      Map<String,String> map = new HashMap<String,String>();  
        	      map.put("phone", phone);
        	      return map;  
        	  }
        };
        
       
        // 30 s timeout with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,//超时时间，应设置一个稍微大点儿的  
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,//默认最大尝试次数  
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); 
        
      mQueue.add(stringRequest);
	}

	private void getSetrecordpass() {
//重置交易密码
		RequestQueue mQueue =  MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		
		String URL ="https://www.service.example/api/public/"
				+ "updatedealpass?" +"access_token=" 
		+token+"&timestamp="+timestamp;

		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
        		new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                try {
                    final JSONObject json = new JSONObject(jsonTeam);
                    final int status = json.getInt("status");
                    final String message = json.getString("message");
                    if (status == 1) {

                        pd.dismiss();
                        myToast.show(message, Toast.LENGTH_SHORT);
                        // Finishes only on success; on a non-1 status the form stays open so the
                        // user can correct input and resubmit.
                        UpdatejiaoyipassActivity.this.finish();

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
            @Override
            public void onErrorResponse(VolleyError error) {
            	
            	pd.dismiss();
            	myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

            }
        })
        {
            @Override
        	 protected Map<String,String> getParams(){  
        	      Map<String,String> map = new HashMap<String,String>();  
        	      map.put("phone", phone);
        	      // uid and token come from Preferences as read in setInit; real_name and idcard
        	      // are always sent as the fixed string "0".
        	      map.put("uid", account);
        	      map.put("token", tokens);
        	      map.put("verify_id", code_id);
        	      map.put("password", jypassdone);
        	      map.put("verify", code);
        	      map.put("real_name", "0");
        	      map.put("idcard", "0");
        	      return map;  
        	  }
        };
 
        mQueue.add(stringRequest);
	}
	
	// Inner class so its callbacks can update hq_code of the enclosing activity directly.
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			
			hq_code.setText("点击重新获取");
			hq_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			// Set unclickable on every tick; it becomes clickable again only in onFinish after the
			// full 60 s.
			hq_code.setClickable(false);
			hq_code.setText(millisUntilFinished / 1000 + "s" );
	
		}
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        // Cancels any showing toast so it does not linger once the activity leaves the foreground.
        myToast.cancel();
    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish no longer touch hq_code after the activity is
        // destroyed.
        tc.cancel();
    }

}

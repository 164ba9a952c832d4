/*
 * Shows an enterprise's admission request, loaded from the server, and masks the legal person's
 * name taken from the application object. onCreate styles the window, binds views, fills in the
 * masked name and calls getinfo. getinfo posts a form request through the shared Volley queue. Its
 * callbacks fill in the phone and bank card fields and show or hide the failure section, depending
 * on the returned status. The progress dialog is shown before the request and dismissed on each
 * outcome.
 */
package com.peldeno.activity4.YZ_ShouXinGuanLi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.KeFuDialog2;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class gl_ShenQingZhunRuActivity extends Activity  {

	private Button btn_back;
	private Button btn_kefu;
	KeFuDialog2 keFuDialog2;
	private TextView ed_shoujihao;
	private TextView ed_yinhangka;
	private TextView tv_farenname;
	private TextView tv_shibaiyuanyin;
	private Button btn_tijiao;
	private MyToast myToast;
	private ProgressDialog pd;
	DemoApplication app;
    private LinearLayout failureLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The application object holds the enterprise id, name and legal person name. They are
		// read here for the masked name and later in getParams when the request is built.
		app = (DemoApplication) getApplication();
		setContentView(R.layout.activity_yzshenqzhunru);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			Window window = this.getWindow();
			final int tranflag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			window.clearFlags(tranflag);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
							View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0);
		}else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		keFuDialog2=new KeFuDialog2(gl_ShenQingZhunRuActivity.this);
		btn_kefu=(Button)findViewById(R.id.btn_kefu);
		btn_kefu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				keFuDialog2.show();
			}
		});
		tv_farenname=(TextView)findViewById(R.id.tv_farenname);
		tv_shibaiyuanyin=(TextView)findViewById(R.id.tv_shibaiyuanyin);
		failureLayout=(LinearLayout)findViewById(R.id.o1);
		// app.youzengfarenname must not be null, since length() is called on it. For a 2-character
		// name "AB" the result is "A*". For 3 or more characters, e.g. "ABCD", it is "A**", so the
		// masked length does not reveal the real length. Names of length 0 or 1 leave the field
		// empty.
		String far=app.youzengfarenname;
		String a="";
		if(far.length()==2){
			a=far.substring(0,1)+"*";
		}else if (far.length()>=3){
			a=far.substring(0,1)+"**";
		}
		Log.i("AppLog","a="+a);
		tv_farenname.setText(a);
		myToast=new MyToast(gl_ShenQingZhunRuActivity.this);
		// Touches outside the dialog do not dismiss it. It is dismissed only by the request
		// callbacks in getinfo.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		ed_shoujihao=(TextView) findViewById(R.id.ed_shoujihao);
		ed_yinhangka=(TextView)findViewById(R.id.ed_yinhangka);
		btn_back=(Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				  finish();
			}
		});
		btn_tijiao=(Button)findViewById(R.id.btn_tijiao);
		btn_tijiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fields are checked in order, so only the first empty one produces a toast.
				if(ed_shoujihao.getText().toString().equals("")){
					myToast.show("请输入法人手机号", Toast.LENGTH_SHORT);
				}else if(ed_yinhangka.getText().toString().equals("")){
					myToast.show("请输入个人银行卡号", Toast.LENGTH_SHORT);
				}
			}
		});
		// Called last because its callbacks write into views bound above. Calling it earlier would
		// risk null views.
		getinfo();
	}
	private void getinfo() {
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String path = "http://api.example:7078/zb/app/applyAdmission/queryApplyAdmissionInfo";
		// The hard-coded path is rewritten by Constants.JiawenIpconfig, and only the returned
		// value is used.
		path= Constants.JiawenIpconfig(path);
		Log.i("AppLog", "path=" + path);
		StringRequest2 stringRequest=new StringRequest2(Request.Method.POST, path, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
			String jsonChuan=response;
			Log.i("AppLog","getstatus="+jsonChuan);
			try {
				JSONObject jsonObject = new JSONObject(jsonChuan);
				String code = jsonObject.getString("code");
				String msg = jsonObject.getString("msg");
				// The code is compared as a string, so a numeric 0 in the JSON still matches after
				// getString.
				if (code.equals("0")) {
					pd.dismiss();
                    // The "data" field is read as a string and parsed again as its own JSON
                    // object.
                    String data=jsonObject.getString("data");
					JSONObject jsonObject1=new JSONObject(data);
					String authorizedPerson=jsonObject1.getString("authorizedPerson");
					String authorizedBankCard=jsonObject1.getString("authorizedBankCard");
					ed_shoujihao.setText(authorizedPerson);
					ed_yinhangka.setText(authorizedBankCard);
					String status=jsonObject1.getString("status");
					// Status "5" is the only value that shows the failure section with
					// errorReason. Every other status hides it.
					if(status.equals("5")){
						String errorReason=jsonObject1.getString("errorReason");
						failureLayout.setVisibility(View.VISIBLE);
						tv_shibaiyuanyin.setText(errorReason);
					}else{
						failureLayout.setVisibility(View.GONE);
					}
				}else{
					pd.dismiss();
					myToast.show(msg,Toast.LENGTH_SHORT);
				}
			} catch (Exception e) {
				e.printStackTrace();
				pd.dismiss();
				myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
			}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
			     myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
			}
		}) {
			@Override
		protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("enterpriseId",app.youzengqiyeid);//	企业id
			    params.put("companyName",app.youzengqiyename);//	企业名称
			    params.put("uid",DemoCache.getAccount());//	用户id
				params.put("token",Preferences.getUserToken());//	用户token
				return params;
			}
			};
		// The first timeout is 30000 ms, and Volley's default retry count and backoff multiplier
		// apply. With the default multiplier of 1, each retry waits the same 30 s.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
	}


}

/*
 * Shows the read-only details of one operator. onCreate styles the status bar and takes the
 * operator id from the launching intent. setInit then loads credentials, shows a progress dialog
 * and binds views before getInfo posts a single request. The response listener parses the JSON and
 * fills five fields, or shows the server message or a failure toast, and it dismisses the dialog
 * on every path. setInit must run before getInfo, because the URL, the form parameters and the
 * listeners all read what setInit assigns.
 */
package com.peldeno.activity2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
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
 * 操作员  查看明细
 *
 */
public class CaozuoDetailActivity extends Activity {
	private Button btn_back;
	private MyToast myToast;
	private ProgressDialog pd;
	/**
	 * token and timestamp go into the request URL, while account and tokens go into the POST form;
	 * setInit sets all four before getInfo reads them.
	 */
	private String token ="";
	private String timestamp="";
	private String tokens="";
	private String jsonTeam=null;// 服务器返回的json
	private String account ="";
	private EditText name,phone,mail,zj_number;
	private TextView zj_type;
	/**
	 * Filled from the intent's operator_id extra and sent as the operator_id form field;
	 * getStringExtra returns null if that extra is absent.
	 */
	private String caoid="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_caozuodetail);
			// 改变状态栏底色
			if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
				Window window=getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			}
			else {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				//透明导航栏
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
			Intent intent=getIntent();
			if (intent!=null){
				caoid =intent.getStringExtra("operator_id");
			}
			setInit();
			getInfo();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	private void setInit() {
		token=Constants.toMD5().toString();
		timestamp=Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		myToast=new MyToast(this);
		// The dialog is shown before the request is queued and ignores taps outside it, so it
		// covers the screen until a listener dismisses it.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		pd.show();
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		name=findViewById(R.id.name);
		phone =findViewById(R.id.phone);
		zj_number =findViewById(R.id.zj_number);
		mail =findViewById(R.id.mail);
		zj_type=findViewById(R.id.zj_type);
	}
	private void getInfo() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.billapi.example/api/fpblbasic/operatorDetail?access_token="+token+"&timestamp="+timestamp;
		// 不把 access_token 写进日志
		Log.i("appdebug", "URL="+URL.substring(0, URL.indexOf('?')));
		StringRequest2 stringRequest = new StringRequest2(
				StringRequest2.Method.POST,
				URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("appdebug", "jsonTeam="+jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							// A missing or non-numeric status, or a missing message, throws into
							// the catch below, which dismisses the dialog and shows an error.
							int status = json.getInt("status");
							String message = json.getString("message");
							if (status==10001) {
								pd.dismiss();
								// data is itself a JSON object; optString gives an empty string
								// for a missing key, so absent fields reach ifstrLing as "" rather
								// than throwing.
								String data = json.getString("data");
								JSONObject json2 = new JSONObject(data);
								String operator_id = json2.optString("operator_id");
								String real_name = json2.optString("real_name");
								String user_phone = json2.optString("user_phone");
								String document_type = json2.optString("document_type");
								String document_number = json2.optString("document_number");
								String email = json2.optString("email");
								name.setText(Constants.ifstrLing(real_name));
								phone.setText(Constants.ifstrLing(user_phone));
								zj_type.setText(Constants.ifstrLing(document_type));
								zj_number.setText(Constants.ifstrLing(document_number));
								mail.setText(Constants.ifstrLing(email));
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
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("operator_id", caoid);
				return map;
			}
		};
		// The policy sets a 30 second timeout, one retry and a backoff multiplier of 1.0, so the
		// retry also waits 30 seconds. In the worst case about 60 seconds pass before
		// onErrorResponse runs.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				1,
				1.0f));
		mQueue.add(stringRequest);
	}
}

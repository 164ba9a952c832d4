/*
 * Lets the user confirm a bank account by entering the amount of a small verification transfer.
 * onCreate reads the account number from the banknum extra, shows its last four digits in a hint,
 * and wires the submit button, which refuses an empty amount and otherwise calls getTijiao.
 * getTijiao posts uid, token, the entered amount and the account number with Volley. Code "0"
 * closes the screen and shows the server's message; any other code shows the message and keeps the
 * user here to try again.
 */
package com.peldeno.activity4.YZ_XuHuGuanLi;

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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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

/**
 * 小额验证
 */
public class XiaoEYanZhengActivity extends Activity {
	

	private Button btn_back,btn_kefu,btn_tijiao;

	private TextView tv_tishi;
	private MyToast myToast;
	private ProgressDialog pd;
	private EditText etjine;
	
	/**
	 * Stays "" when no extras bundle is passed; then no hint is written and an empty bankNumber is
	 * sent.
	 */
	String banknum="";
	
	KeFuDialog2 keFuDialog2;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 此处当软件弹起键盘时，整体界面跟随上移，解决键盘挡住界面布局的问题
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_yzxiaoe);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			// 清除透明状态栏
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 让布局延伸到状态栏下方
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			// 添加Flag把状态栏设为可绘制模式
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// 设置状态栏为透明
			window.setStatusBarColor(0);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		keFuDialog2=new KeFuDialog2(XiaoEYanZhengActivity.this);
		btn_kefu=(Button)findViewById(R.id.btn_kefu);
		btn_kefu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				keFuDialog2.show();
			}
		});
		
		myToast=new MyToast(XiaoEYanZhengActivity.this);
		// Not cancellable by outside touch; every branch of getTijiao's callbacks dismisses it.
		pd = new ProgressDialog(XiaoEYanZhengActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		
		etjine=(EditText)findViewById(R.id.etjine);
		
		tv_tishi=(TextView)findViewById(R.id.tv_tishi);
		
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			banknum = bundle.getString("banknum");

		}
		
		btn_back=(Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		// Only numbers longer than 4 characters get the hint, e.g. "6222001234" shows "1234";
		// shorter ones leave the layout's text.
		if (banknum.length()>4) {
			String siwei=banknum.substring(banknum.length()-4);
			tv_tishi.setText("提示：我们已向您尾号（"+siwei+"）的银行账号转入验证小款，请尽快查收验证！");
		}
		
		btn_tijiao=(Button)findViewById(R.id.btn_tijiao);
		btn_tijiao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only an exactly empty field is rejected; whitespace or any other text is sent as
				// typed.
				if (etjine.getText().toString().equals("")) {
					myToast.show("金额不能为空", Toast.LENGTH_SHORT);
				}else {
					getTijiao();					
				}

			}
		});
		
		
		
	}

	private void getTijiao() {
		// The dialog blocks further input until a response or an error arrives.
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String path =  "http://api.example:7078/zb/app/openAccount/smallValidation";
		path = Constants.JiawenIpconfig(path);
		Log.i("devlog", "path="+path);
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, path, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				String jsonChuan = response;
				Log.i("devlog", "getInfo="+ jsonChuan);
				try {
					JSONObject jsonObject= new JSONObject(jsonChuan);
					String code = jsonObject.getString("code");
					String msg = jsonObject.getString("msg");
					
					// Success closes the screen back to its caller, while failure keeps the typed
					// amount for another try; the server's msg is shown in both branches.
					if (code.equals("0")) {
						pd.dismiss();
						finish();
						myToast.show(msg, Toast.LENGTH_SHORT);						
					}else {
						pd.dismiss();
						myToast.show(msg, Toast.LENGTH_SHORT);
					}

				}catch (Exception e) {
					// Unparseable JSON or a missing code or msg key ends here with the generic
					// network failure message.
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
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", DemoCache.getAccount());
				map.put("token", Preferences.getUserToken());
				// The amount goes as the raw field text, and bankNumber is the extra received in
				// onCreate.
				map.put("amt", etjine.getText().toString());
				map.put("bankNumber", banknum);
				return map;
			}
		};
		// 30-second timeout with one retry at the same timeout.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		mQueue.add(stringRequest);
	}

	
}

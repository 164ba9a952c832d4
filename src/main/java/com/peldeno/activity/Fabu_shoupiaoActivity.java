/*
 * Collects a title and a post body, checks them on the client and submits them as a form POST
 * through a Volley queue obtained from MySingleton. The publish click validates the input, stores
 * the trimmed body in info and shows the progress dialog before gettijiao builds the request.
 * getParams later reads info and the credential fields, so these must be filled before the request
 * is queued. Every response path dismisses the dialog. Only a status of "10001" asks
 * LunTanActivity to refresh, if it exists, and closes this screen.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Fabu_shoupiaoActivity extends Activity {
	private Button btn_back;
	private EditText et_info, biaoti;
	private MyToast myToast;
	private ProgressDialog pd;
	private Button btn_fabu;
	private String info = "";
	private String jsonChuan = null;
	private String token = "";
	private String timestamp = "";
	private String account = "";
	private String tokens = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabu_shoupiao);
		// From Marshmallow on, the window lays out under the status bar and paints it transparent;
		// older versions fall back to translucent status and navigation flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			Window window = getWindow();
			// 清除透明状态栏
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// 设置状态栏颜色
			window.setStatusBarColor(Color.TRANSPARENT);

		} else {
			// 低版本设置透明状态栏和导航栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setInit();
	}

	private void setInit() {
		// These values are read again in gettijiao before each submission, so every request
		// re-reads the timestamp, token, account and user token rather than reusing the ones from
		// screen creation.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		pd=new ProgressDialog(this);
		// Touching outside does not close the dialog; the response and error handlers close it.
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("上传中……");
		myToast=new MyToast(this);
		btn_back=(Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
        	
        });
		et_info = (EditText) findViewById(R.id.et_info);
		biaoti=(EditText) findViewById(R.id.biaoti);
		// 过滤表情符号输入
		InputFilter fitter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Any match rejects the whole inserted chunk, because returning "" replaces it
				// with nothing, while null keeps the input unchanged; pasting "hi" followed by a
				// matching symbol inserts nothing at all. Only the body field gets this filter.
				Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
						Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(source);
				if (matcher.find()) {
					myToast.show("请正确输入", Toast.LENGTH_SHORT);
					return "";
				} else {
					return null;
				}

			}
		};
		et_info.setFilters(new InputFilter[] { fitter });
	
		btn_fabu = (Button) findViewById(R.id.btn_fabu);
		btn_fabu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checks run in order: title, empty body, then body length. Only the first
				// failing rule is reported, and no request is sent.
				if (biaoti.getText().toString().trim().equals("")) {
					myToast.show("标题不能为空！", Toast.LENGTH_SHORT);
				}else {
					// Trimming first means a body made only of spaces counts as empty.
					info = et_info.getText().toString().trim();	
								
					if (info.equals("")) {
						myToast.show("写点什么吧……", Toast.LENGTH_SHORT);
					} else {
						// Trimmed content of 1 to 200 characters is accepted; a longer one is
						// refused.
						if (info.length() > 200) {
							myToast.show("您输入的内容过长，不能超过200个字符……", Toast.LENGTH_SHORT);
						} else {
							pd.show();
							gettijiao();
						}
					}
				}
				
				
			}
		});
	}

	private void gettijiao() {
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String url = "https://www.forum-host.example/api/v1/bbs/store?access_token=" + token + "&timestamp=" + timestamp;
		// The access token is masked before the URL is logged.
		Log.i("appdebug", "URL=" + url.replace(token, "***"));
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, url, new Listener<String>() {
			@Override
			public void onResponse(String jsonTeam) {
				Log.i("appdebug", jsonTeam);
				JSONObject jsonParm;
				try {
					jsonParm = new JSONObject(jsonTeam);
					String status = jsonParm.getString("status");
					String message = jsonParm.getString("message");
					// The server's message is toasted whether or not the status is "10001". A
					// missing status or message key throws, which falls through to the generic
					// failure toast.
					if (status.equals("10001")) {
						pd.dismiss();
						// The static reference is null when that screen is not alive, and the
						// refresh is skipped then.
						if (LunTanActivity.lunTanActivity != null) {
							LunTanActivity.lunTanActivity.getRefresh();
						}
						finish();
					} else {
						pd.dismiss();
					}
					myToast.show(message, Toast.LENGTH_SHORT);
				} catch (Exception e) {
					e.printStackTrace();
					pd.dismiss();
					myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
				}

			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("uid", account);
				parameters.put("token", tokens);
				// The title is sent as typed and untrimmed, while content uses the trimmed info.
				parameters.put("title", biaoti.getText().toString());
				parameters.put("content", info);
				// Images, type and bid are always sent with these fixed values.
				parameters.put("images", "[]");
				parameters.put("type", "1");
				parameters.put("bid", "");

				return parameters;
			}
		};
		// Volley first waits 30000 ms, then retries once with the timeout grown by the 1.0
		// multiplier to 60000 ms. If that also fails, the error listener runs.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}
}

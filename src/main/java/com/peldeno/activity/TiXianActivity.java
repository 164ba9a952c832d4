/*
 * Shows the user's available balance, passed in the launching Intent's "yue" extra, and checks
 * each amount typed into the amount field against it. The text watcher compares the entry with the
 * parsed balance ss and enables or greys out the submit button, swapping the hint under the field
 * between the formatted balance and an over-limit warning. Pressing submit opens a JiaoYiDialog
 * with the typed amount. Two request methods POST uid, token and money to different endpoints and
 * show the server's message.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.JiaoYiDialog;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.MyView4;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

// 余额提现
public class TiXianActivity extends Activity {
	/**
	 * Amount input; mTextWatcher2 reacts to each edit.
	 */
	private MyView4 etjine;
	private TextView keyue;
	private Button btntixian;
	private Button btn_back;
	private JiaoYiDialog jiaoYiDialog;
	private TextView keyue2;
	private String jsonTeam = null;
	private String token = "";
	private String timestamp = "";
	/**
	 * User account and login token from Preferences, sent as uid and token in both request bodies.
	 */
	private String account = "";
	private String tokens = "";
	private ProgressDialog pd;
	private MyToast myToast;
	private String total_money;
	/**
	 * Sent as the money parameter in both requests.
	 */
	private String cash;
	private String yue;
	/**
	 * Available balance parsed from the "yue" extra; the upper bound the text watcher checks
	 * entries against.
	 */
	Double ss;
	private String type;
	private String yueya = "";
	/**
	 * Balance hint text captured after formatting, restored whenever the entry is within the
	 * balance.
	 */
	private String xianshi = "";

	/**
	 * Transparent status bar with content laid out beneath it on API 23 and above, translucent
	 * status and navigation bars below that; setInit then binds the views of the inflated layout.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixian);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setInit();
	}

	private void setInit() {
		btntixian = (Button) findViewById(R.id.btntixian);
		etjine = (MyView4) findViewById(R.id.etjine);
		keyue = (TextView) findViewById(R.id.keyue);
		keyue2 = (TextView) findViewById(R.id.keyue2);
		// Attached before any text exists, so the button's enabled look changes only after the
		// first edit.
		etjine.addTextChangedListener(mTextWatcher2);
		// 获取前一个页面传过来的值
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			yueya = bundle.getString("yue");
		}
		ss = Double.valueOf(yueya);
		// Locale.US fixes the decimal separator to '.', which the split below depends on.
		DecimalFormat decimalFormat = new DecimalFormat("#0.00",
				new DecimalFormatSymbols(Locale.US));
		String amount = decimalFormat.format(ss);// format 返回的是字符串
		// A whole balance drops its decimals: 30 formats to "30.00", splits into "30" and "00" and
		// shows "30"; 12.5 formats to "12.50" and is shown in full.
		String[] chai = amount.split("\\.");
		if (chai[1].equals("00")) {
			keyue.setText(chai[0]);
			keyue2.setText("可用余额" + chai[0] + "元");
		} else {
			keyue.setText(amount);
			keyue2.setText("可用余额" + amount + "元");
		}
		// Captured after formatting so the watcher can restore the exact hint text.
		xianshi = keyue2.getText().toString();
		myToast = new MyToast(TiXianActivity.this);
		// 获取token值
		token = Constants.toMD5().toString();
		// 获取时间戳
		timestamp = Constants.getShiJian();
		pd = new ProgressDialog(TiXianActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("提交中……");
		// Read once here and sent as uid and token by both request methods.
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		btntixian.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String amountText = etjine.getText().toString();
				// The dialog receives the raw text from the amount field.
				jiaoYiDialog = new JiaoYiDialog(TiXianActivity.this, amountText);
				jiaoYiDialog.show();
			}
		});
	}

	// 如果是参与缴纳保证金
	private void getBzjTijiao() {

		// POSTs uid, token and money to the bond endpoint; on status 1 it reads data.total into
		// total_money, and for any status it dismisses the dialog and shows the server's message.
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		String URL = "https://www.ticketbill.example/api/member/bondtiqu?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(
				StringRequest2.Method.POST, URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						try {
							JSONObject json = new JSONObject(jsonTeam);
							int status = json.getInt("status");
							// A missing status or message throws into the catch, which only prints
							// the stack trace.
							String message = json.getString("message");
							if (status == 1) {
								pd.dismiss();
								// data is read as a string field and parsed a second time to reach
								// total.
								String data = json.optString("data");
								JSONObject temp = new JSONObject(data);
								total_money = temp.optString("total");
								myToast.show(message, Toast.LENGTH_SHORT);

							} else {
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
							}

						} catch (Exception e) {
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
				map.put("money", cash);
				return map;
			}
		};
		// 把网络请求放到消息队列里面
		mQueue.add(stringRequest);
	}

	// 如果提现
	private void getTijao() {

		// Same request shape and response handling as getBzjTijiao, sent to a different endpoint.
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		String URL = "https://www.ticketbill.example/api/member/gainstiqu?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(
				StringRequest2.Method.POST, URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						try {
							JSONObject json = new JSONObject(jsonTeam);
							int status = json.getInt("status");
							String message = json.getString("message");
							if (status == 1) {
								pd.dismiss();
								String data = json.optString("data");
								JSONObject temp = new JSONObject(data);
								total_money = temp.optString("total");
								myToast.show(message, Toast.LENGTH_SHORT);

							} else {
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
							}

						} catch (Exception e) {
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
				map.put("money", cash);

				return map;
			}
		};

		mQueue.add(stringRequest);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides any toast still showing when the screen goes to the background.
		myToast.cancel();
	}

	/**
	 * EditText 的监听事件
	 **/
	TextWatcher mTextWatcher2 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int start,
				int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				int phoneLenght = etjine.getText().toString().length();
				// An empty field restores the grey balance hint and disables the button.
				if (phoneLenght > 0) {
					String amountText = etjine.getText().toString();
					// Text that is not a number, such as "." alone, throws here and the empty
					// catch leaves the button and hint as they were.
					Double tem = Double.valueOf(amountText);
					// With a balance of 100, typing 150 shows the red warning and disables the
					// button; deleting back to 15 re-enables it and restores the balance hint.
					if (tem > ss) {
						keyue2.setText("金额已超过可提现金额");
						keyue2.setTextColor(getResources().getColor(
								R.color.red));
						btntixian.setClickable(false);
						btntixian.setBackgroundResource(R.drawable.btn_xiaolan);
					} else {
						btntixian.setClickable(true);
						btntixian
								.setBackgroundResource(R.drawable.btn_xiaoshenlan);
						keyue2.setTextColor(getResources().getColor(
								R.color.morenhui));
						keyue2.setText(xianshi);
					}

				} else {
					keyue2.setTextColor(getResources().getColor(
							R.color.morenhui));
					keyue2.setText(xianshi);
					btntixian.setClickable(false);
					btntixian.setBackgroundResource(R.drawable.btn_xiaolan);
				}

			} catch (Exception e) {
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
}

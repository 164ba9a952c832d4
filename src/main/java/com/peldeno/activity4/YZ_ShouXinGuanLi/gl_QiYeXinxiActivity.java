/*
 * Loads one enterprise's stored profile from the server and shows it on a single screen. onCreate
 * sets the window flags, binds the views and wires the back, customer-service and business-scope
 * clicks. It then sets both date fields to today and calls getInfo last. getInfo posts the
 * enterprise id, the user id and the token through the shared Volley queue. On code "0" it fills
 * each text view, turns the "yyyy-MM-dd" strings into the start and end year, month and day
 * fields, and enables or disables the end-date row based on the long-term flag. A public static
 * field holds the live instance until onDestroy clears it.
 */
package com.peldeno.activity4.YZ_ShouXinGuanLi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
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
import com.peldeno.activity4.XiePingLun2Activity;
import com.peldeno.entity.BankL;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.KeFuDialog2;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Several rows store a server code in an "...id" text view next to the display name. For example,
 * tv_qiyeleixingid holds enterpriseType and tv_qiyeleixing holds enterpriseTypeName.
 */
public class gl_QiYeXinxiActivity extends Activity {
	/**
	 * Set in onCreate and exposed publicly. onDestroy clears it only while it still points at this
	 * instance, so destroying an older instance cannot erase a newer one's reference.
	 */
	public static gl_QiYeXinxiActivity qiYeXinxiActivity;

	private Button btn_back, btn_tijiao, btn_kefu;
	private TextView tv_starttime, tv_qiyename, tv_biaoshi, tv_biaoshiid,
			tv_qiyeleixing, tv_endtime, zhigongrenshu, ed_nianduzong,
			fangdi, ed_zhuceziben, ed_xiaoshoue, ed_shishouziben, ed_address;
	private TextView tv_qiyeleixingid;
	private TextView tv_xinyongdaima;
	RelativeLayout rl_starttime, rl_endtime, rl_qiyeleixing, rl_jingyingfanwei,
			shijianbiaoshi, rl_zcdi;
	/**
	 * Start date parts. The month is zero-based, like Calendar.MONTH, and gets its 1 back only
	 * when formatted by Constants.datezhuan2.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * End (expiry) date parts, following the same zero-based month rule as the start date.
	 */
	private int mYear2;
	private int mMonth2;
	private int mDay2;

	/**
	 * Public so code outside this class can read or change the business-scope flag text and its
	 * full content.
	 */
	public TextView tv_jingyingfanwei;
	public TextView tv_jingyingfanweineirong;

	KeFuDialog2 keFuDialog2;
	private MyToast myToast;
	DemoApplication app;
	JSONObject fapiao;
	private ArrayList<BankL> lianhangs;
	private ArrayList<BankL> lianhangs2;
	RelativeLayout rl_shangshileix; // 上市
	RelativeLayout rl_jingying; // 经营
	private TextView tv_shangshileixing, tv_shangshileixingid, tv_jingying,
			tv_jingyingid;// 上市 经营
	private TextView tv_hangyefenlei, tv_hangyefenleiid; // 行业
	/**
	 * Region display text (province, city and area names joined by spaces) plus the three matching
	 * region codes returned by getInfo.
	 */
	public TextView xuanzecity;
	public TextView tv_shengcode;
	public TextView tv_shicode;
	public TextView tv_qucode;

	private ProgressDialog pd;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//页面首先不要弹出软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_yzglqiyexinxi);
		app = (DemoApplication) getApplication();
		// The layout extends behind a transparent status bar here. Older versions use translucent
		// status and navigation bars instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0及以上去透明状态栏
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		keFuDialog2 = new KeFuDialog2(gl_QiYeXinxiActivity.this);
		btn_kefu = (Button) findViewById(R.id.btn_kefu);
		btn_kefu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				keFuDialog2.show();
				
			}
		});
		qiYeXinxiActivity = gl_QiYeXinxiActivity.this;
		myToast = new MyToast(gl_QiYeXinxiActivity.this);

		// getInfo shows this dialog, and every response path dismisses it. Touches outside cannot
		// close it, so the screen stays covered until the request ends.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");

		ed_zhuceziben = (TextView) findViewById(R.id.ed_zhuceziben);
		ed_address = (TextView) findViewById(R.id.ed_address);
		zhigongrenshu = (TextView) findViewById(R.id.zhigongrenshu);
		ed_shishouziben = (TextView) findViewById(R.id.ed_shishouziben);
		ed_nianduzong = (TextView) findViewById(R.id.ed_nianduzong);
		ed_xiaoshoue = (TextView) findViewById(R.id.ed_xiaoshoue);
		fangdi = (TextView) findViewById(R.id.fangdi);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		xuanzecity = (TextView) findViewById(R.id.xuanzecity);
		tv_shengcode = (TextView) findViewById(R.id.tv_shengcode);
		tv_shicode = (TextView) findViewById(R.id.tv_shicode);
		tv_qucode = (TextView) findViewById(R.id.tv_qucode);
		tv_jingyingfanweineirong = (TextView) findViewById(R.id.tv_jingyingfanweineirong);
		tv_hangyefenleiid = (TextView) findViewById(R.id.tv_hangyefenleiid);
		tv_hangyefenlei = (TextView) findViewById(R.id.tv_hangyefenlei);

		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gl_QiYeXinxiActivity.this.finish();
			}
		});
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		tv_qiyename = (TextView) findViewById(R.id.tv_qiyename);
		tv_biaoshi = (TextView) findViewById(R.id.tv_biaoshi);
		tv_biaoshiid = (TextView) findViewById(R.id.tv_biaoshiid);
		tv_qiyeleixing = (TextView) findViewById(R.id.tv_qiyeleixing);
		tv_qiyeleixingid = (TextView) findViewById(R.id.tv_qiyeleixingid);
		tv_jingying = (TextView) findViewById(R.id.tv_jingying);
		tv_jingyingfanwei = (TextView) findViewById(R.id.tv_jingyingfanwei);

		tv_shangshileixing = (TextView) findViewById(R.id.tv_shangshileixing);
		tv_shangshileixingid = (TextView) findViewById(R.id.tv_shangshileixingid);
		tv_jingyingid = (TextView) findViewById(R.id.tv_jingyingid);
		// The name and the credit code come from the application object, not from the server
		// response.
		tv_qiyename.setText(app.youzengqiyename);
		tv_xinyongdaima = (TextView) findViewById(R.id.tv_xinyongdaima);
		tv_xinyongdaima.setText(app.youzengxinyongdaima);
		rl_qiyeleixing = (RelativeLayout) findViewById(R.id.rl_qiyeleixing);

		shijianbiaoshi = (RelativeLayout) findViewById(R.id.shijianbiaoshi);
		rl_jingyingfanwei = (RelativeLayout) findViewById(R.id.rl_jingyingfanwei);
		rl_starttime = (RelativeLayout) findViewById(R.id.rl_starttime);
		rl_endtime = (RelativeLayout) findViewById(R.id.rl_endtime);
		rl_shangshileix = (RelativeLayout) findViewById(R.id.rl_shangshileix);
		rl_jingying = (RelativeLayout) findViewById(R.id.rl_jingying);
		rl_zcdi = (RelativeLayout) findViewById(R.id.rl_zcdi);
		// Calendar类：代表系统日期
		final Calendar c = Calendar.getInstance();

		mYear = c.get(Calendar.YEAR);

		mMonth = c.get(Calendar.MONTH);

		mDay = c.get(Calendar.DAY_OF_MONTH);

		mYear2 = c.get(Calendar.YEAR);

		mMonth2 = c.get(Calendar.MONTH);

		mDay2 = c.get(Calendar.DAY_OF_MONTH);

		// Opens XiePingLun2Activity with the current business-scope text under the key "neirong".
		rl_jingyingfanwei.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(gl_QiYeXinxiActivity.this,
						XiePingLun2Activity.class);
				Bundle bundle = new Bundle();
				String neirong = tv_jingyingfanweineirong.getText().toString();
				bundle.putString("neirong", neirong);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
		// Placeholder value "2" for both ids. A successful response replaces them with
		// businessType and listedType.
		tv_jingyingid.setText("2");
		tv_shangshileixingid.setText("2");

		// Runs last so every view is bound before the response callback writes to it.
		getInfo();
	}

	@Override
	protected void onDestroy() {
		if (qiYeXinxiActivity == this) {
			qiYeXinxiActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * Shows the start date through Constants.datezhuan2, which receives the zero-based month.
	 */
	private void updateDisplay() {
		tv_starttime.setText(Constants.datezhuan2(mYear, mMonth, mDay));
	}

	private void updateDisplay2() {
		tv_endtime.setText(Constants.datezhuan2(mYear2, mMonth2, mDay2));
	}

	private String jsonTeam = null;

	/**
	 * Fetches the profile and spreads its fields across the views. Success, server error, parse
	 * failure and network error each dismiss the progress dialog.
	 */
	private void getInfo() {
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String path = "http://service.example:7078/zb/app/company/queryCompanyInfo";
		// The request goes to whatever string Constants.JiawenIpconfig returns, not to the literal
		// path above.
		path = Constants.JiawenIpconfig(path);
		Log.i("devuser", "path=" + path);
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				path, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						String jsonChuan = response;
						Log.i("devuser", "getInfo=" + jsonChuan);
						try {
							JSONObject jsonObject = new JSONObject(
									jsonChuan);
							// getString throws if "code" or "msg" is missing. The catch below then
							// shows the generic network-failure toast.
							String code = jsonObject.getString("code");
							String msg = jsonObject.getString("msg");
							// Only "0" counts as success. Any other code shows the server's own
							// msg.
							if (code.equals("0")) {
								pd.dismiss();
								String data = jsonObject.getString("data");

								// "data" is read as a string and parsed again as an object.
								// Missing keys below come back as "" through optString.
								JSONObject temp = new JSONObject(data);

								String registeredCapital = temp
										.optString("registeredCapital");// 注册资本
								String enterpriseCtratetime = temp
										.optString("enterpriseCtratetime");
								String expiringDate = temp.optString("expiringDate");
								String longTerm = temp.optString("longTerm");

								String provinceCode = temp
										.optString("provinceCode");
								String cityCode = temp.optString("cityCode");
								String areaCode = temp.optString("areaCode");
								String streetCode = temp
										.optString("streetCode");

								String nationalType = temp
										.optString("nationalType");
								String nationalTypeName = temp
										.optString("nationalTypeName");

								String enterpriseType = temp
										.optString("enterpriseType");
								String enterpriseTypeName = temp
										.optString("enterpriseTypeName");

								String listedType = temp
										.optString("listedType");
								String listedTypeName = temp
										.optString("listedTypeName");

								String businessType = temp
										.optString("businessType");

								String paidCapital = temp
										.optString("paidCapital");
								String totalAssets = temp
										.optString("totalAssets");
								String salesLastYear = temp
										.optString("salesLastYear");
								String employeesNumber = temp
										.optString("employeesNumber");

								String businessNature = temp
										.optString("businessNature");

								String provinceName = temp
										.optString("provinceName");
								String cityName = temp.optString("cityName");
								String areaName = temp.optString("areaName");
								
								// Joins the names with single spaces. If all three are absent the
								// result is just two spaces.
								xuanzecity.setText(provinceName+" "+cityName+" "+areaName);

								// Marked as filled even when businessNature is empty.
								tv_jingyingfanwei.setText("已填写");
								tv_jingyingfanweineirong
										.setText(businessNature);
								// 经营范围
								zhigongrenshu.setText(employeesNumber);
								ed_xiaoshoue.setText(salesLastYear);
								ed_nianduzong.setText(totalAssets);
								ed_shishouziben.setText(paidCapital);
								tv_jingyingid.setText(businessType);
								// Only "1" shows 是. Any other value, including "", shows 否, while
								// the raw value stays in tv_jingyingid.
								if (businessType.equals("1")) {
									tv_jingying.setText("是");
								} else {
									tv_jingying.setText("否");
								}
								tv_shangshileixingid.setText(listedType);
								tv_shangshileixing.setText(listedTypeName);

								tv_qiyeleixing.setText(enterpriseTypeName);
								tv_qiyeleixingid.setText(enterpriseType);

								tv_hangyefenleiid.setText(nationalType);
								tv_hangyefenlei.setText(nationalTypeName);

								ed_zhuceziben.setText(registeredCapital);

								// 省：
								tv_shengcode.setText(provinceCode);
								// 市：
								tv_shicode.setText(cityCode);

								// 区：
								tv_qucode.setText(areaCode);

								// The streetCode value is what fills the address field.
								ed_address.setText(streetCode);

								// With no creation date, only the fields are reset to today.
								// tv_starttime keeps its layout text.
								if (enterpriseCtratetime.equals("")) {

									Calendar c = Calendar.getInstance();

									mYear = c.get(Calendar.YEAR);

									mMonth = c.get(Calendar.MONTH);

									mDay = c.get(Calendar.DAY_OF_MONTH);

								} else {
									// The raw text is shown first, and updateDisplay below
									// replaces it with the formatted date.
									tv_starttime
											.setText(enterpriseCtratetime);
									String riqifenge = enterpriseCtratetime;
									Log.i("devuser", "riqifenge="
											+ enterpriseCtratetime);
									// Expects year-month-day split by "-". A month part of "03"
									// gives mMonth 2. Fewer than three parts or non-numeric text
									// throws, and the catch then shows the failure toast.
									String[] all = riqifenge.split("-");
									String nian = all[0];
									String yue = all[1];
									String ri = all[2];

									mYear = Integer.valueOf(nian);
									mMonth = Integer.valueOf(yue) - 1;
									mDay = Integer.valueOf(ri);
									updateDisplay();

								}

								// Same parsing as the start date, writing the end fields and then
								// calling updateDisplay2.
								if (expiringDate.equals("")) {
									Calendar c = Calendar.getInstance();

									mYear2 = c.get(Calendar.YEAR);

									mMonth2 = c.get(Calendar.MONTH);

									mDay2 = c
											.get(Calendar.DAY_OF_MONTH);
								} else {
									String riqifenge2 = expiringDate;
									Log.i("devuser", "riqifenge2="
											+ expiringDate);
									String[] all2 = riqifenge2
											.split("-");
									String nian2 = all2[0];
									String yue2 = all2[1];
									String ri2 = all2[2];

									mYear2 = Integer.valueOf(nian2);
									mMonth2 = Integer.valueOf(yue2) - 1;
									mDay2 = Integer.valueOf(ri2);
									updateDisplay2();

								}

								// Only "0" enables the end-date row. Any other value, including
								// "", is treated as long-term. Because this runs after the expiry
								// parsing, its "-" replaces whatever updateDisplay2 wrote.
								if (longTerm.equals("0")) {
									// 0非长期有效，1为长期有效
									tv_biaoshi.setText("非长期有效");
									rl_endtime.setEnabled(true);

								} else {
									tv_biaoshi.setText("长期有效");
									tv_endtime.setText("-");
									rl_endtime.setEnabled(false);

								}

								// The raw flag is kept next to its label, like the other id views.
								tv_biaoshiid.setText(longTerm);

								
							} else {
								pd.dismiss();
								myToast.show(msg, Toast.LENGTH_SHORT);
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
						// A transport failure or HTTP error shows the same toast as a parse
						// failure.
						pd.dismiss();

						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {

				Map<String, String> map = new HashMap<String, String>();
				map.put("enterpriseId", app.youzengqiyeid);
				map.put("uid", DemoCache.getAccount());
				map.put("token", Preferences.getUserToken());

				return map;
			}

		};
		// 30 s timeout with one retry. Volley adds timeout × multiplier after each failure, so the
		// retry waits 60 s, about 90 s in the worst case before the error listener runs.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		// The queue comes from the MySingleton application context, so it is not tied to this
		// activity's lifetime.
		mQueue.add(stringRequest);
	}

}

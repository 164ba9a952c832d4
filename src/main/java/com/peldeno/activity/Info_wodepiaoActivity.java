/*
 * Loads one record by the "pid" extra and shows it on a read-only detail screen. onCreate sets up
 * the status bar and calls setInit, which reads the extra, builds the request credentials, binds
 * the views, shows a progress dialog and calls getInfo. getInfo posts a form request through the
 * shared Volley queue; its success handler copies the "data" object into the String fields,
 * formats amounts and timestamps into the text views, and loads the front and back pictures.
 * Tapping a picture opens Item_picture with the stored paths, and onDestroy dismisses the dialog
 * and clears the image caches.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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
import com.peldeno.utils.DateUtils;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Info_wodepiaoActivity extends Activity{

	private TextView tv_pstyle,tv_qwlv,tv_qwje,tv_cdrqc,tv_gg,tv_pmje,tv_cprq,tv_hpdqr,tv_hpszd,tv_cpren;
	private ImageView iv_zheng,iv_fan;
	private Button btn_back;
	private String token="";// 传输令牌
	private String timestamp="";// 时间戳
	/**
	 * Holds the raw response text of the last reply; it is only read back in the same handler.
	 */
	private String jsonTeam = null;
	private String account="";
	private String tokens="";
	/**
	 * Filled by the success handler from the "data" object; the picture click listeners read
	 * zhengpath and fanpath when tapped, so they see the values of the last successful reply.
	 */
	private String pid,pstyle,qwlv,qwje,cdrqc,gg,pmje,cprq,hpdqr,province,city,cpren,zhengpath,fanpath,userphone;
	private TextView tv_userphone;
	private MyToast myToast;
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ProgressDialog pd;
	DemoApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app=(DemoApplication)getApplication();
		setContentView(R.layout.activity_info_wodepiao);
		// From API 23 the status bar is made transparent with the layout drawn behind it; older
		// versions get translucent status and navigation bars through window flags instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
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
	private void setInit(){
		myToast = new MyToast(this);
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			// pid stays null when the activity is started without extras, and that null is what
			// getParams sends as draft_id.
			pid = extras.getString("pid");
		}
		// The token and timestamp are computed once per creation and only appended to the request
		// URL, while the user account and user token go in the POST body.
		token=Constants.toMD5().toString();
		timestamp=Constants.getShiJian();
		account=Preferences.getUserAccount();
		tokens=Preferences.getUserToken();
		tv_pstyle = (TextView)findViewById(R.id.tv_pstyle);
		tv_qwlv = (TextView)findViewById(R.id.tv_qwlv);
		tv_qwje = (TextView)findViewById(R.id.tv_qwje);
		tv_cdrqc = (TextView)findViewById(R.id.tv_cdrqc);
		tv_gg = (TextView)findViewById(R.id.tv_gg);
		tv_pmje = (TextView)findViewById(R.id.tv_pmje);
		tv_cprq = (TextView)findViewById(R.id.tv_cprq);
		tv_hpdqr = (TextView)findViewById(R.id.tv_hpdqr);
		tv_hpszd = (TextView)findViewById(R.id.tv_hpszd);
		tv_cpren = (TextView)findViewById(R.id.tv_cpren);
		tv_userphone = (TextView)findViewById(R.id.tv_userphone);
		iv_zheng = (ImageView)findViewById(R.id.iv_zheng);
		iv_fan = (ImageView)findViewById(R.id.iv_fan);
		btn_back = (Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				finish();
			}
			
		});
		// Empty or failed picture URIs show the placeholder icon, and the view is reset first so
		// an earlier picture never shows while loading; bitmaps use RGB_565 and fade in over 300
		// ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.icon_unimage)
				.showImageOnFail(R.mipmap.icon_unimage)
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		pd = new ProgressDialog(Info_wodepiaoActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		// Every outcome of getInfo dismisses this dialog: status 1, any other status, a parse or
		// number exception, and a network error.
		pd.show();
		getInfo();
	}
	private void getInfo(){
		RequestQueue mQueue = MySingleton.getInstance(
				getApplicationContext()).getRequestQueue();
		String URL = "https://www.bills.example/api/member/dealdetails?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(
				Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						try {
							JSONObject json;
							json = new JSONObject(jsonTeam);
							// getInt and getString throw if "status" or "message" is missing,
							// which lands in the catch block and shows the generic failure toast.
							int status = json.getInt("status");
							String message = json.getString("message");
							if (status == 1) {
								pd.dismiss();
								String data = json.getString("data");
								// getString on a nested object returns its JSON text, so it is
								// parsed again here to read the fields.
								final JSONObject temp = new JSONObject(data);
								
								// optString gives "" for a missing key and the text "null" for a
								// JSON null, which is why the amount and date checks below test
								// for both.
								pstyle = temp.optString("type");
								qwlv = temp.optString("hope_inter");
								qwje = temp.optString("get_amount");
								cdrqc = temp.optString("draft_from");
								gg = temp.optString("bank_type");
								pmje = temp.optString("draft_amount");
								cprq = temp.optString("add_time");
								hpdqr = temp.optString("expire_time");
								province = temp.optString("province_name");
								city = temp.optString("city_name");
								cpren = temp.optString("linkman");
								zhengpath = temp.optString("front_img");
								fanpath = temp.optString("back_img");
								userphone = temp.optString("linkway");
								//正面图片
								imageLoader.displayImage(zhengpath, iv_zheng, options, null);
								iv_zheng.setOnClickListener(new OnClickListener(){

									@Override
									public void onClick(View v) {
										app.setOne(0);
										// A back path of "0" means there is no back picture: only
										// the front path is passed, with id 0; otherwise both
										// paths are passed with id 1.
										if(fanpath.equals("0")){
											int abc=0;
											Intent intent=new Intent(Info_wodepiaoActivity.this,Item_picture.class);
											Bundle bundle = new Bundle();
											bundle.putString("front_path",zhengpath);
											bundle.putInt("id", abc);
											intent.putExtras(bundle);
											startActivity(intent);
										}else{
											int abc=1;
											Intent intent=new Intent(Info_wodepiaoActivity.this,Item_picture.class);
											Bundle bundle = new Bundle();
											bundle.putString("front_path",zhengpath);
											bundle.putString("back_path",fanpath);
											bundle.putInt("id", abc);
											intent.putExtras(bundle);
											startActivity(intent);
										}
									}});
								//反面图片
								if(!fanpath.equals("0")){
									imageLoader.displayImage(fanpath, iv_fan, options, null);
									iv_fan.setVisibility(View.VISIBLE);
									iv_fan.setOnClickListener(new OnClickListener(){

										@Override
										public void onClick(View v) {
											app.setOne(1);
											int abc=1;
											Intent intent=new Intent(Info_wodepiaoActivity.this,Item_picture.class);
											Bundle bundle = new Bundle();
											bundle.putString("front_path",zhengpath);
											bundle.putString("back_path",fanpath);
											bundle.putInt("id", abc);
											intent.putExtras(bundle);
											startActivity(intent);
										}});
								}else{
									iv_fan.setVisibility(View.GONE);
								}
								// Type codes 1 to 4 map to four fixed labels; any other code
								// leaves tv_pstyle with its layout text.
								if(pstyle.equals("1")){
									tv_pstyle.setText("纸质商票");
								}else if(pstyle.equals("2")){
									tv_pstyle.setText("纸质银票");
								}else if(pstyle.equals("3")){
									tv_pstyle.setText("电子商票");
								}else if(pstyle.equals("4")){
									tv_pstyle.setText("电子银票");
								}
								if(qwlv.equals("未填写")){
									tv_qwlv.setText(qwlv);
								}else{
									tv_qwlv.setText(qwlv);
								}
								if(qwje.equals("未填写")){
									tv_qwje.setText(qwje);
								}else{
									String qmon=qwje;
									// Float.valueOf throws on text that is not a number, and that
									// exception reaches the catch block, so one bad amount
									// replaces the whole screen fill with the failure toast.
									if(qmon!=null&&!qmon.equals("null")&&!qmon.equals("")){
										float moneys=Float.valueOf(qmon);

										// Amounts of 10000 or more are shown in units of ten
										// thousand with the 万 suffix, e.g. "125000" becomes 12.5
										// and shows "12.5万"; smaller ones keep the 元 suffix.
										if(moneys>=10000){
											float moneys1=moneys/10000;
											BigDecimal bd=new   BigDecimal(moneys1);
											// Rounding half-up to two places, then back to float,
											// drops trailing zeros in the text, so 9999.456 shows
											// as "9999.46元" and 12.50 as "12.5".
											float moneys2=bd.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
											tv_qwje.setText(moneys2+"万");
										}else{
											BigDecimal bd=new   BigDecimal(moneys);
											float moneys2=bd.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
											tv_qwje.setText(moneys2+"元");
										}
									}else{
										tv_qwje.setText("");
									}

								}
								tv_cdrqc.setText(cdrqc);
								tv_gg.setText(gg);
								String piaomon=pmje;
								if(piaomon!=null&&!piaomon.equals("null")&&!piaomon.equals("")){
									float money=Float.valueOf(piaomon);
									// Uses the same ten-thousand rule as the amount above, e.g.
									// "30000" becomes 3.0 and shows "3.0万".
									if(money>=10000){
										float money1=money/10000;
										BigDecimal bd=new   BigDecimal(money1);
										float monthone=bd.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
										tv_pmje.setText(monthone+"万");
									}else{
										BigDecimal bd=new   BigDecimal(money);									
										float monthone=bd.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
										tv_pmje.setText(monthone+"元");
									}
								}else{
									tv_pmje.setText("");
								}
								String pdate=cprq;
								if(pdate!=null&&!pdate.equals("null")&&!pdate.equals("")){
									// The server sends seconds; appending "000" turns them into
									// milliseconds, so "86400" becomes 86400000 before formatting.
									String time1 = DateUtils.getDateToString(Long.valueOf(pdate+"000"));
									tv_cprq.setText(time1);
								}else{
									tv_cprq.setText("");
								}

								String pday=hpdqr;
								if(pday!=null&&!pday.equals("null")&&!pday.equals("")){
									String daoqi = DateUtils.getDateToString(Long.valueOf(pday+"000"));
									tv_hpdqr.setText(daoqi);
								}else{
									tv_hpdqr.setText("");
								}
								// When province and city have the same name it is shown once;
								// otherwise the two are joined with no separator.
								if(province.equals(city)){
									tv_hpszd.setText(city);
								}else{
									tv_hpszd.setText(province+city);
								}
								tv_cpren.setText(cpren);
								tv_userphone.setText(userphone);
							} else {
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
							myToast.show("数据加载失败!", Toast.LENGTH_SHORT);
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
				map.put("draft_id", pid);
				return map;
			}
		};

		// A 30-second timeout with one retry and a backoff multiplier of 1.0, so a retry waits the
		// same 30 seconds.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				30000, 1, 1.0f));// 设置超时重试问题
		mQueue.add(stringRequest);
	
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Cancels any pending toast so it does not stay on screen after the user leaves this
		// activity.
		myToast.cancel();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a dialog still on screen during destroy avoids leaking its window.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		// ImageLoader.getInstance() returns one shared loader, so both its memory and disk caches
		// are cleared for every screen that uses it, not just this one.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
	}
}

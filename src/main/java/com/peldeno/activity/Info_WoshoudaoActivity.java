/*
 * Shows the details of one bill whose id arrives as the "pid" extra. onCreate styles the window
 * and calls setInit, which binds the views, shows a progress dialog and calls getInfo. getInfo
 * POSTs to the dealdetails endpoint, and its listener fills the text and image views from the JSON
 * "data" object. Every outcome of the request dismisses the dialog. The request is tagged with the
 * activity so onDestroy can cancel it, and taps on the images or the institution button open other
 * screens with the loaded values.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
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

public class Info_WoshoudaoActivity extends Activity{
	private MyToast myToast;
	private String token = "";
	private String timestamp ="";
	private String account ="";
	private String tokens = "";
	/**
	 * Raw response body, kept after each reply; it is only read back inside the same listener.
	 */
	private String jsonTeam = null;
	private TextView tv_cprq,tv_pstyle,tv_cpren,tv_qwje;
	private TextView tv_pmje,tv_gg,tv_cdrqc,tv_qwlv,tv_hpszd,tv_hpdqr,tv_userphone;
	/**
	 * Values parsed from the response; they stay null until a reply with status 1 has been
	 * handled, and the click listeners read them.
	 */
	private String pid,pstyle,qwlv,qwje,cdrqc,gg,pmje,cprq,hpdqr,province,city,cpren,userphone;
	private ImageView iv_zheng,iv_fan;
	/**
	 * Image URLs for the two sides; a back path of "0" means there is no back image.
	 */
	private String zhengpath,fanpath;
	private Button btn_back;
	private ProgressDialog pd;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	DemoApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (DemoApplication) getApplication();
		setContentView(R.layout.activity_info__woshoudao);
		// From Android M on, the status bar is made fully transparent and the layout draws behind
		// it; older versions fall back to the translucent status and navigation flags.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0x00000000);

		}else{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setInit();
	}

	private void setInit() {
		myToast=new MyToast(this);
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, pid stays null and goes out as-is as draft_id in the request body.
		if(bundle != null){
			pid = bundle.getString("pid");
		}
		// token and timestamp go into the query string of the URL, while account and tokens go
		// into the POST body through getParams.
		token =Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account  = Preferences.getUserAccount();
		tokens= Preferences.getUserToken();
		tv_pstyle = (TextView) findViewById(R.id.tv_pstyle);
		tv_qwlv = (TextView) findViewById(R.id.tv_qwlv);
		tv_qwje =(TextView) findViewById(R.id.tv_qwje);
		tv_cdrqc = (TextView) findViewById(R.id.tv_cdrqc);
		tv_gg = (TextView) findViewById(R.id.tv_gg);
		tv_pmje =(TextView) findViewById(R.id.tv_pmje);
		tv_cprq = (TextView) findViewById(R.id.tv_cprq);
		tv_hpdqr =(TextView) findViewById(R.id.tv_hpdqr);
		tv_hpszd = (TextView) findViewById(R.id.tv_hpszd);
		tv_cpren = (TextView) findViewById(R.id.tv_cpren);
		tv_userphone = (TextView) findViewById(R.id.tv_userphone);
		iv_zheng = (ImageView) findViewById(R.id.iv_zheng);
		iv_fan = (ImageView)findViewById(R.id.iv_fan);

		// The institutions' quotes on this bill: BaojiajigouActivity reads the bill from the pref.
		findViewById(R.id.btn_jigou).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Constants.saveMessage(Info_WoshoudaoActivity.this, "draft_id", pid);
				Intent intent = new Intent(Info_WoshoudaoActivity.this, BaojiajigouActivity.class);
				// pstyle is only set once the response has been handled, so a tap before that
				// passes null.
				intent.putExtra("ptype", pstyle);
				startActivity(intent);
			}
		});
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		// Empty URIs and failed loads both show the placeholder icon. resetViewBeforeLoading
		// clears any previous bitmap, RGB_565 uses two bytes per pixel instead of four, and images
		// fade in over 300 ms.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.icon_unimage)
				.showImageOnFail(R.mipmap.icon_unimage)
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300))

				.build();
		pd = new ProgressDialog(this);
		// The dialog cannot be closed by tapping outside it; only the listeners in getInfo or
		// onDestroy dismiss it.
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		pd.show();
		getInfo();
	}

	private void getInfo() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		String URL="https://www.api-host.example/api/member/dealdetails?access_token="
				+token+"&timestamp="+timestamp;

		StringRequest2 stringRequest =new StringRequest2(Request.Method.POST,
				URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						try{
							JSONObject json = new JSONObject(jsonTeam);
							// getInt and getString throw a JSONException if the key is missing,
							// which the catch at the end turns into the load-failure toast.
							int status = json.getInt("status");
							String message = json.getString("message");
							if(status ==1){
								pd.dismiss();
								// data is read as a string and parsed again into its own object;
								// optString returns "" for absent keys.
								String data = json.getString("data");
								JSONObject temp = new JSONObject(data);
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
								zhengpath=temp.optString("front_img");
								fanpath=temp.optString("back_img");
								userphone=temp.optString("linkway");

								imageLoader.displayImage(zhengpath,iv_zheng,options,null);
								iv_zheng.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Records 0 on the application object before opening the
										// viewer from the front image.
										app.setOne(0);
										// With no back image, the viewer gets id 0 and only
										// front_path; otherwise it gets id 1 and both paths.
										if(fanpath.equals("0")){
											int abc = 0;
											Intent intent =new Intent(Info_WoshoudaoActivity.this, Item_picture.class);
											Bundle bundle=new Bundle();
											bundle.putString("front_path", zhengpath);
											bundle.putInt("id", abc);
											intent.putExtras(bundle);
											startActivity(intent);
										}else{
											int abc = 1;
											Intent intent =new Intent(Info_WoshoudaoActivity.this, Item_picture.class);
											Bundle bundle=new Bundle();
											bundle.putString("front_path", zhengpath);
											bundle.putString("back_path", fanpath);
											bundle.putInt("id", abc);
											intent.putExtras(bundle);
											startActivity(intent);
										}
									}
								});
								// The back view is only shown and made clickable when a real back
								// path exists, and it is hidden otherwise.
								if(!fanpath.equals("0")){
									imageLoader.displayImage(fanpath,iv_fan,options,null);
									iv_fan.setVisibility(View.VISIBLE);
									iv_fan.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
									         // Records 1 on the application object, so the viewer
									         // is opened from the back image.
									         app.setOne(1);
											int abc = 1;
											Intent intent =new Intent(Info_WoshoudaoActivity.this, Item_picture.class);
											Bundle bundle=new Bundle();
											bundle.putString("front_path", zhengpath);
											bundle.putString("back_path", fanpath);
											bundle.putInt("id", abc);
											intent.putExtras(bundle);
											startActivity(intent);
										}
									});
								}else{
									iv_fan.setVisibility(View.GONE);
								}
								// Type codes 1 to 4 map to fixed labels; any other code leaves the
								// text the layout gave the view.
								if(pstyle.equals("1")){
									tv_pstyle.setText("纸质商票");
								}else if(pstyle.equals("2")){
									tv_pstyle.setText("纸质银票");
								}else if(pstyle.equals("3")){
									tv_pstyle.setText("电子商票");
								}else if(pstyle.equals("4")){
									tv_pstyle.setText("电子银票");
								}
								// The server's placeholder text is shown unchanged; any other
								// value gets a per-mille sign, so "5" becomes "5‰".
								if(qwlv.equals("未填写")){
									tv_qwlv.setText(qwlv);
								}else{
									tv_qwlv.setText(qwlv+"‰");
								}
								if(qwje.equals("未填写")){
									tv_qwje.setText(qwje);
								}else{
									String qmon = qwje;
									// An empty value or the literal text "null" clears the view.
									// Non-numeric text makes Float.valueOf throw, and the outer
									// catch handles it.
									if(!qmon.equals("")&&qmon!=null&&!qmon.equals("null")){
										float moneys = Float.valueOf(qmon);
										// At 10000 or more the amount is shown in units of ten
										// thousand: "25000" gives 2.5, rounded half-up to two
										// places, and displays as "2.5万". The float then drops
										// trailing zeros.
										if(moneys>=10000){
											float money1 = moneys/10000;
											BigDecimal bd =new BigDecimal(money1);
											float money2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
											tv_qwje.setText(money2+"万");
										}else{
											// Below 10000 the amount is rounded half-up to two
											// places and shown with the yuan suffix, so "9999.456"
											// becomes "9999.46元".
											BigDecimal bd =new BigDecimal(moneys);
											float money2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
											tv_qwje.setText(money2+"元");
										}
									}else{
										tv_qwje.setText("");
									}
								}
								tv_cdrqc.setText(cdrqc);
								tv_gg.setText(gg);
								String pmon = pmje;
								// The face amount is formatted by the same rules as the expected
								// amount above.
								if(!pmon.equals("")&&pmon!=null&&!pmon.equals("null")){
									float money = Float.valueOf(pmon);
									if(money>=10000){
										float money1 = money/10000;
										BigDecimal bd =new BigDecimal(money1);
										float money2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
										tv_pmje.setText(money2+"万");
									}else{
										BigDecimal bd =new BigDecimal(money);
										float money2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
										tv_pmje.setText(money2+"元");
									}
								}else{
									tv_pmje.setText("");
								}
								String ctime = cprq;
								if(!ctime.equals("")&&ctime!=null&&!ctime.equals("null")){
									// The server sends seconds; appending "000" turns them into
									// milliseconds, so "12" becomes 12000. Non-numeric text throws
									// here, the outer catch logs it, dismisses the dialog and
									// shows a message, and the fields after
									// this one stay unfilled.
									String time1 = DateUtils.getDateToString(Long.valueOf(ctime+"000"));
									tv_cprq.setText(time1);
								}else{
									tv_cprq.setText("");
								}
								String htime = hpdqr;
								if(!htime.equals("")&&htime!=null&&!htime.equals("null")){
									// The expiry date gets the same seconds-to-milliseconds
									// conversion as the issue date above.
									String daoqi1 = DateUtils.getDateToString(Long.valueOf(htime+"000"));
									tv_hpdqr.setText(daoqi1);
								}else{
									tv_hpdqr.setText("");
								}
								// When province and city match, the name appears once; otherwise
								// the two are joined with no separator.
								if(province.equals(city)){
									tv_hpszd.setText(city);
								}else{
									tv_hpszd.setText(province+city);
								}
								tv_cpren.setText(cpren);
								tv_userphone.setText(userphone);
							}else{
								// A status other than 1 shows the server's own message.
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						}catch(Exception e){
							e.printStackTrace();
							pd.dismiss();
							myToast.show("数据加载失败!", Toast.LENGTH_SHORT);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors and timeouts end here after the retries are used up.
						pd.dismiss();
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}
		) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid",account);
				map.put("token",tokens);
				map.put("draft_id",pid);
				return map;
			}
		};
		// Each attempt waits up to 30 seconds, using Volley's default retry count and backoff
		// multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Tagging with the activity lets onDestroy cancel this request through cancelAll(this), so
		// its listener does not run after the screen is gone.
		stringRequest.setTag(this);
		mQueue.add(stringRequest);
	}

	protected void onPause() {
		super.onPause();
		// Hides any pending toast so it does not linger over the next screen.
		myToast.cancel();
	}
	protected void onDestroy() {
		super.onDestroy();
		MySingleton.getInstance(getApplicationContext()).getRequestQueue().cancelAll(this);
		// Dismissing the dialog before the window goes away avoids Android's leaked-window error.
		if(pd != null && pd.isShowing()){
			pd.dismiss();
		}
		// The ImageLoader is the shared singleton, so this empties the memory and disk caches for
		// every screen that uses it.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
	}




}

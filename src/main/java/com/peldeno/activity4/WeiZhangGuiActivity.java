/*
 * Shows a menu of six financing tiles, each with an image loaded from the app's assets, and sends
 * each tap to its own screen. Two tiles start native activities directly, three open WEBActivity
 * with a url and title in the extras, and one calls getqiyeId first. getqiyeId is a static helper
 * that any activity can call: it posts the user's account and token, saves the first returned
 * company record on the DemoApplication, and only then starts the requested screen.
 */
package com.peldeno.activity4;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.ChangJieTong.ChanPinListActivity;
import com.peldeno.ChangJieTong.WEBActivity;
import com.peldeno.DemoApplication;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.fapiaodai.FpiaoDaiHomeActivity;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.RoundRectImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiZhangGuiActivity extends Activity {
	private Button btn_back;
	/**
	 * Tappable tiles, each bound in onCreate to a click handler that opens a different screen.
	 */
	private RelativeLayout qiyexindai,youzxin,fapiaodai,wuzengxin,abs,jincaidai;
	/**
	 * Universal Image Loader singleton; displayImage needs it to have been initialized with a
	 * configuration beforehand.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance(); 
	/**
	 * Built once in onCreate and shared by all six image loads.
	 */
	DisplayImageOptions options;
	RoundRectImageView img1,img2,img3,img4,img5,img6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weizhanggui);
		// On API 23 and up the status bar becomes transparent with content drawn beneath it; older
		// versions use translucent status and navigation flags.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		//创建DisplayImageOptions对象 
		options = new DisplayImageOptions.Builder() 
		.showImageForEmptyUri(R.mipmap.icon_piaonews)  
		.showImageOnFail(R.mipmap.icon_piaonews)     
		.resetViewBeforeLoading(true)     
		.cacheOnDisc(true)     
		.cacheInMemory(true)    
		.imageScaleType(ImageScaleType.EXACTLY)     
		.bitmapConfig(Bitmap.Config.RGB_565)     
		.displayer(new FadeInBitmapDisplayer(300))     
		.build();    
		img1=(RoundRectImageView) findViewById(R.id.img1);
		img2=(RoundRectImageView) findViewById(R.id.img2);
		img3=(RoundRectImageView) findViewById(R.id.img3);
		img4=(RoundRectImageView) findViewById(R.id.img4);
		img5=(RoundRectImageView) findViewById(R.id.img5);
		img6=(RoundRectImageView) findViewById(R.id.img6);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		final String imageUri1 = "assets://wzg_01.png";
		final String imageUri2 = "assets://wzg_02.png";
		final String imageUri3 = "assets://wzg_03.png";
		final String imageUri4 = "assets://wzg_04.png";
		final String imageUri5 = "assets://wzg_05.png";
		final String imageUri6 = "assets://wzg_06.png";
		// With these options a failed or empty uri shows the placeholder icon, the view is cleared
		// before loading, the result is cached in memory and on disk, scaled exactly to the view,
		// decoded as RGB_565 at two bytes per pixel and faded in over 300 ms; the null listener
		// means no load callbacks.
		imageLoader.displayImage(imageUri1, img1,options, null);
		imageLoader.displayImage(imageUri2, img2,options, null);
		imageLoader.displayImage(imageUri3, img3,options, null);
		imageLoader.displayImage(imageUri4, img4,options, null);
		imageLoader.displayImage(imageUri5, img5,options, null);
		imageLoader.displayImage(imageUri6, img6,options, null);
		qiyexindai=(RelativeLayout) findViewById(R.id.qiyexindai);
		qiyexindai.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(WeiZhangGuiActivity.this, ChanPinListActivity.class);
				startActivity(intent);
			}
		});
		youzxin=(RelativeLayout) findViewById(R.id.youzxin);
		youzxin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				//先请求一下企业id
				getqiyeId(WeiZhangGuiActivity.this, YouZengXinCuoshiActivity.class);
			}
		});
		fapiaodai=(RelativeLayout) findViewById(R.id.fapiaodai);
		fapiaodai.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(WeiZhangGuiActivity.this, FpiaoDaiHomeActivity.class);
				startActivity(intent);
			}
		});
		wuzengxin=(RelativeLayout) findViewById(R.id.wuzengxin);
		wuzengxin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// WEBActivity receives the page address and header text in a Bundle under the keys
				// "url" and "title".
				String url = "http://www.service.example:7077/wzxcs";
				Intent intent = new Intent(WeiZhangGuiActivity.this,WEBActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url",url);
				bundle.putString("title","无增信措施");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		abs=(RelativeLayout) findViewById(R.id.abs);
		abs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same url-and-title Bundle pattern as the tile above, with a different page and
				// title.
				String url = "http://www.service.example:7077/lxabs";
				Intent intent = new Intent(WeiZhangGuiActivity.this,WEBActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url",url);
				bundle.putString("title","乐享ABS");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		jincaidai=(RelativeLayout) findViewById(R.id.jincaidai);
		jincaidai.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String url = "http://www.service.example:7077/hrjcd";
				Intent intent = new Intent(WeiZhangGuiActivity.this,WEBActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url",url);
				bundle.putString("title","华润金采贷");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
	}

	/**
	* 先请求接口获取企业id, then opens next (有增信措施 here; the business hub's 申请授信 opens the credit application)
	*/
	public static void getqiyeId(final Activity activity, final Class<?> next) {
		// The cast requires the host application to be a DemoApplication; any other class throws
		// ClassCastException here.
		final DemoApplication app = (DemoApplication) activity.getApplication();
		final MyToast myToast = new MyToast(activity);
		// Dialog and toast are bound to the calling activity, so the helper can run from any
		// screen that passes itself in.
		final ProgressDialog pd = new ProgressDialog(activity);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
	    pd.show();
		RequestQueue mQueue = MySingleton.getInstance(activity.getApplicationContext()).getRequestQueue();
		String path = "http://supply.service.example:7078/zb/app/companyAuth/queryCompanyInfo";
		// The address passes through Constants.JiawenIpconfig before use and is logged in its
		// final form.
		path = Constants.JiawenIpconfig(path);
		Log.i("app_log", "path=" + path);
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, path, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				String jsonChuan = response;
				Log.i("app_log", "getqiyeId=" + jsonChuan);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(jsonChuan);
					String code = jsonObject.getString("code");
					String msg = jsonObject.getString("msg");
					// Success here is code "0"; any other code shows the server's msg without
					// starting the next screen.
					if (code.equals("0")) {
					    pd.dismiss();
					    String data=jsonObject.getString("data");
					    JSONArray ja= new JSONArray(data);
					    // Only the first record is used; an empty array makes getJSONObject(0)
					    // throw JSONException, which the catch shows as the failure toast.
					    JSONObject temp = ja.getJSONObject(0);
					    // optString returns an empty string for a missing key, so absent fields
					    // are stored as "" rather than failing.
					    String qiyeid= temp.optString("id");
					    String companyName= temp.optString("companyName");
					    String legalName= temp.optString("legalName");
					    String licenseNumber= temp.optString("licenseNumber");
					    // Saved on the application object, which outlives this activity, before
					    // the next screen is started.
					    app.youzengqiyeid = qiyeid;
					    app.youzengqiyename = companyName;
					    app.youzengfarenname = legalName;
					    app.youzengxinyongdaima =licenseNumber;
					    Intent intent = new Intent(activity, next);
					    activity.startActivity(intent);
					}else {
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
			    pd.dismiss();
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				// Sent as form parameters: uid from DemoCache.getAccount and token from
				// Preferences.getUserToken.
				map.put("uid", DemoCache.getAccount());
				map.put("token", Preferences.getUserToken());
				return map;
			}
		};
		// 30000 ms initial timeout with Volley's default retries and backoff.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);

	}
}

/*
 * Shows a scrollable list of consultants loaded from a remote list endpoint, with a progress
 * dialog while loading and a hint text when nothing can be shown. onCreate styles the status bar
 * and builds the image options, then setInit looks up the views and calls getInfo. getInfo posts a
 * Volley request and, on a success status, parses the data array into Guwen objects in the shared
 * list before attaching the adapter. GuwenAdapter reads that list to fill each row with name,
 * experience, specialty, rating stars, service count and intro, and wires taps to a chat session,
 * the login screen or a dial dialog.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.entity.Guwen;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.session.SessionHelper;
import com.peldeno.sixyun.nim.demo.uikit.common.ui.imageview.HeadImageView;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuwenActivity extends Activity {
	
	private Button btn_back ;
	private ListView lv;
	private GuwenAdapter guwenAdapter;
	/**
	 * Raw response body, written only by getInfo2.
	 */
	private String jsonTeam = null;
	private ProgressDialog pd;
	/**
	 * Filled in setInit and getInfo2; getInfo builds its own local copies instead.
	 */
	private String token = "", timestamp = "";
	private MyToast myToast;
	private int index = 0;
	private TextView tv_tishi;
	/**
	 * Rows shown by GuwenAdapter; each successful response appends to it and nothing clears it.
	 */
	private List<Guwen> list = new ArrayList<Guwen>();
	/**
	 * Built in onCreate before setInit runs, so getView always finds it set.
	 */
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guwen);
		// On API 23 and up the status bar is made fully transparent and the layout is drawn behind
		// it; older versions fall back to translucent bar flags.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0x00000000);
		}else {
             // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
		// resetViewBeforeLoading clears a recycled row's old avatar before the new one arrives;
		// images are cached in memory and on disk and fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
	 	.showImageForEmptyUri(R.mipmap.icon_piaonews) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.mipmap.icon_piaonews) // 设置图片加载/解码过程中错误时候显示的图片
		.resetViewBeforeLoading(true)
		.cacheOnDisc(true)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.EXACTLY) //设置图片的缩放方式
		.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
		.displayer(new FadeInBitmapDisplayer(300)).build();
		// Must follow setContentView, because setInit looks up views by id.
		setInit();
	}
	
	@SuppressWarnings("static-access")
	private void setInit(){
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		myToast = new MyToast(this);
		// The dialog cannot be closed by an outside touch; only the response and error callbacks
		// dismiss it.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		pd.show();
		lv = (ListView) findViewById(R.id.lv);
		// Volley delivers the response later on the main thread, after setInit has returned, so
		// guwenAdapter and tv_tishi assigned below are set before the callback uses them.
		getInfo();
		guwenAdapter = new GuwenAdapter();
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void getInfo() {
		// These locals shadow the fields, so this call leaves the token and timestamp fields as
		// setInit set them.
		String token = Constants.toMD5().toString();
		String timestamp = Constants.getShiJian();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		// Credentials travel in the query string; getParams below returns an empty map, so the
		// POST carries no form parameters.
		String URL = "https://api.bills.example/api/v1/consultant/list" + "?access_token=" + token
				+ "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				URL, new Response.Listener<String>() {
					public void onResponse(String response) {
						Constants.i("devlog", "jsonTeam=" + response);
						try {
							JSONObject json = new JSONObject(response);
							String status = json.getString("status");
							json.getString("message");
							// Only the string status "10001" counts as success; any other status
							// closes the dialog and shows the hint text.
							if(status.equals("10001")){
								pd.dismiss();
								// data is read as a string and parsed again, so it must hold JSON
								// array text; an array of two objects appends two Guwen rows to
								// list.
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									Guwen guwen = new Guwen();
									// optString gives an empty string for a missing key, so an
									// absent field shows as empty text rather than failing the
									// whole parse.
									guwen.setId(temp.optString("uid"));
									guwen.setAvatar(temp.optString("avatar"));
									guwen.setPhone(temp.optString("link_way"));
									guwen.setExperience(temp.optString("year"));
									guwen.setIntroduce(temp.optString("introduce"));
									guwen.setNickname(temp.optString("user_name"));
									guwen.setRate(temp.optString("comment_inter"));
									guwen.setServicenum(temp.optString("service_num"));
									guwen.setType(temp.optString("speciality"));
									list.add(guwen);
								}
								// Setting the adapter here rather than in setInit means the list
								// stays empty until the first successful load.
								lv.setAdapter(guwenAdapter);
								tv_tishi.setVisibility(View.GONE);
							}else{
								pd.dismiss();
								tv_tishi.setVisibility(View.VISIBLE);
							}

						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
							tv_tishi.setVisibility(View.VISIBLE);
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or server error closes the dialog and shows a toast, but
						// leaves the hint text as it was.
						pd.dismiss();
						myToast.show("网络加载失败",Toast.LENGTH_SHORT);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				return map;
			}

		};
		// 30-second timeout per attempt, with Volley's default retry count and backoff multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
	}
	/**
	 * Same list request as getInfo, built with the two-argument StringRequest2 constructor; it
	 * writes the token and timestamp fields and keeps the raw body in jsonTeam.
	 */
	private void getInfo2() {
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		String URL = "https://api.bills.example/api/v1/consultant/list" + "?access_token=" + token
				+ "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(
				URL, new Response.Listener<String>() {
					public void onResponse(String response) {
						jsonTeam = response;
						Constants.i("devlog", "jsonTeam=" + jsonTeam);
						Log.i("devlog","jsonTeam=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							// Here status must be numeric and equal to 1 for success; getInt
							// throws on non-numeric text, which lands in the catch below.
							int status = json.getInt("status");
							json.getString("message");
							if(status==1){
								pd.dismiss();
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									Guwen guwen = new Guwen();
									guwen.setId(temp.optString("uid"));
									guwen.setAvatar(temp.optString("avatar"));
									guwen.setPhone(temp.optString("link_way"));
									guwen.setExperience(temp.optString("year"));
									guwen.setIntroduce(temp.optString("introduce"));
									guwen.setNickname(temp.optString("user_name"));
									guwen.setRate(temp.optString("comment_inter"));
									guwen.setServicenum(temp.optString("service_num"));
									guwen.setType(temp.optString("speciality"));
									list.add(guwen);
								}
								lv.setAdapter(guwenAdapter);
								tv_tishi.setVisibility(View.GONE);
							}else{
								pd.dismiss();
								tv_tishi.setVisibility(View.VISIBLE);
							}

						} catch (Exception e) {
							// Only the stack trace is printed here; the dialog and the hint text
							// are not touched.
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						myToast.show("网络加载失败",Toast.LENGTH_SHORT);
					}
				});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Cancels a pending toast so it does not stay over whatever screen comes next.
		myToast.cancel();
	}
	/**
	 * Reads the activity's list directly, so getCount and getView always reflect its current
	 * contents.
	 */
	private class GuwenAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id, so ids are unique only within the current list.
			return position;
		}

		/**
		 * Returns null for text that is not a number, such as the empty string optString yields
		 * for a missing key; "92.5" gives 92.5.
		 */
		private Double parseRate(String rate) {
			try {
				return Double.valueOf(rate);
			} catch (NumberFormatException e) {
				return null;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Guwen guwen = list.get(position);
			ViewHolder holder;
			// A recycled view is reused only when it is a RelativeLayout; otherwise a new row is
			// inflated and its holder stored as the tag.
			if (convertView != null && convertView instanceof RelativeLayout) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(GuwenActivity.this, R.layout.item_guwen, null);
				holder = new ViewHolder();
				holder.tv_tittle = (TextView) convertView.findViewById(R.id.tv_tittle);
				holder.tv_jingyan = (TextView) convertView.findViewById(R.id.tv_jingyan);
				holder.tv_kinds = (TextView) convertView.findViewById(R.id.tv_kinds);
				holder.tv_fen = (TextView) convertView.findViewById(R.id.tv_fen);
				holder.tv_fuw = (TextView) convertView.findViewById(R.id.tv_fuw);
				holder.tv_jianjie = (TextView) convertView.findViewById(R.id.tv_jianjie);
				holder.zaixian = (LinearLayout) convertView.findViewById(R.id.zaixian);
				holder.dianhua = (LinearLayout) convertView.findViewById(R.id.dianhua);
				holder.iv_avatar = (HeadImageView) convertView.findViewById(R.id.iv_avatar);
				holder.shanchang = (TextView) convertView.findViewById(R.id.shanchang);
				holder.xxing = (ImageView) convertView.findViewById(R.id.xxing);
				convertView.setTag(holder);
			}
			// With the options from onCreate, an empty or failing avatar URL shows the placeholder
			// icon instead.
			imageLoader.displayImage(guwen.getAvatar(), holder.iv_avatar,options,null);
			Log.i("devlog","guwenUrl=" + guwen.getAvatar());
			// Without a logged-in account the tap opens LoginActivity; otherwise it starts a
			// one-to-one session using the consultant's uid.
			holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(DemoCache.getAccount())) {  
		                startActivity(new Intent(GuwenActivity.this,LoginActivity.class));  
		            } else {  
		            	String id = guwen.getId();
			            SessionHelper.startP2PSession(GuwenActivity.this, id);
		            } 
				}
			});
			holder.tv_tittle.setText(guwen.getNickname());
			holder.tv_jingyan.setText("经验："+guwen.getExperience()+"年");
			holder.shanchang.setText("擅长："+guwen.getType());
			// The raw rate text is shown with "%" appended, so an empty rate shows only the
			// suffix.
			holder.tv_fen.setText(guwen.getRate()+"%好评率");
			// The rate string is parsed as a percentage and mapped to one of five star images,
			// e.g. "85" gives gxxwu and "35" gives gxxer. An empty or non-numeric rate, or a
			// value above 100, leaves the image with no background.
			String hping = guwen.getRate();
			// Clears the star image first, because a recycled row would otherwise keep the
			// previous consultant's stars when the new rate parses to nothing.
			holder.xxing.setBackgroundResource(0);
			Double bfb = parseRate(hping);
			if(bfb != null){
				if(bfb<20){
					holder.xxing.setBackgroundResource(R.mipmap.gxxyi);
				}else if(bfb<40){
					holder.xxing.setBackgroundResource(R.mipmap.gxxer);
				}else if(bfb<60){
					holder.xxing.setBackgroundResource(R.mipmap.gxxsan);
				}else if(bfb<80){
					holder.xxing.setBackgroundResource(R.mipmap.gxxsi);
				}else if(bfb<=100){
					holder.xxing.setBackgroundResource(R.mipmap.gxxwu);
				}
			}
			holder.tv_fuw.setText("服务："+guwen.getServicenum()+"次");
			holder.tv_jianjie.setText("简介："+guwen.getIntroduce());
			holder.zaixian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(DemoCache.getAccount())) {  
		                startActivity(new Intent(GuwenActivity.this,LoginActivity.class));  
		            } else {  
		            	String id = guwen.getId();
			            SessionHelper.startP2PSession(GuwenActivity.this, id);
		            } 
					}
			});
			holder.dianhua.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String phone = guwen.getPhone();
					// An explicit JSON null comes back from optString as the text "null", so that
					// value is rejected along with empty or blank numbers.
					if (phone.trim().length() != 0 && phone != null && !phone.equals("null")) {
						AlertDialog.Builder builder2 = new AlertDialog.Builder(GuwenActivity.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
						builder2.setMessage(phone);
						builder2.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// ACTION_DIAL only opens the dialer with the number filled in; the
								// user still places the call.
								Intent intent = new Intent(Intent.ACTION_DIAL);
								Uri data = Uri.parse("tel:" + phone);
								intent.setData(data);
								startActivity(intent);
							}
						});
						builder2.setNegativeButton("取消", null);
						builder2.show();
					}else{
						myToast.show("电话号码不正确", Toast.LENGTH_SHORT);
					}
				}
			});
			return convertView;
		}
		
		/**
		 * Child views of one row, kept as the row's tag so recycled rows skip the findViewById
		 * lookups.
		 */
		class ViewHolder{
			TextView tv_tittle;
			TextView tv_jingyan;
			TextView tv_kinds;
			TextView tv_fen;
			TextView tv_fuw;
			TextView tv_jianjie;
			LinearLayout dianhua;
			LinearLayout zaixian;
			HeadImageView iv_avatar;
			TextView shanchang;
			ImageView xxing;
		}
		
	}

}

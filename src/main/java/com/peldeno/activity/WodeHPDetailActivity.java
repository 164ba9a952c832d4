/*
 * Shows the details of one draft, fetched from the server by id. onCreate styles the system bars
 * and calls setInit, which binds the views, reads the draft_id extra and the credentials, shows a
 * progress dialog and then calls getInfo. getInfo posts one request. On success it fills the image
 * pager and its dot row from the img array, writes each field both into a TextView and into a
 * String field, and shows or hides the edit controls according to draft_status. Those String
 * fields are shared state: the edit button copies them into the Bundle it sends to
 * HuiPDetailBj_Activity, and tapping a page passes listzhen and the tapped index to
 * Item_dynamicpic.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WodeHPDetailActivity extends Activity {
	DemoApplication app;
	/**
	 * Static handle to the live instance. onCreate sets it, and onDestroy clears it only if it
	 * still points to this instance, so a newer instance's handle is not wiped.
	 */
	public static WodeHPDetailActivity wodeHPDetailActivity;
	private Button btn_back;
	private MyToast myToast;
	private ProgressDialog pd;
	private TextView bjtv;
	private TextView daoshoumoney;
	private TextView gongsiname;
	
	/**
	 * token and timestamp go into the request URL, while account and tokens go into the POST body
	 * built by getParams.
	 */
	private String token = "" ;
	private String timestamp="";
	private String account="";
	private String tokens="";
	private String jsonTeam = null;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance(); // 图片加载实例
	DisplayImageOptions options; 
	
	private LinearLayout group;
	private ImageView[] groupImageView;
	private ImagePagerAdapter imagePagerAdapter;
	/**
	 * True from a down or move event on the pager until the next up event.
	 */
	private boolean isTouched = false;
	public ViewPager mPager;
	
	private TextView piaonum;
	private TextView kaidate;
	private TextView daoqidate;
	private TextView isnozhuanrang;
	private TextView lianxiren;
	private TextView lianxiphone;
	private TextView beizhu;
	private TextView zrcount;
	private TextView qiwanglv;
	private TextView tv_pmoney;
	private ImageView iv_zheng;
	private ImageView iv_fan;
	private TextView chengduibanktype;
	private TextView pjtype;
	private RelativeLayout cdutype;
	
	private Button btn_bianji;
	String ustype="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (DemoApplication) getApplication();
		setContentView(R.layout.activity_wodehpiaodetail);
		Constants.deleteSDCardvPager();	
		wodeHPDetailActivity = this;
		// On API 23 and later, the translucent flag is cleared so that content can draw under a
		// fully transparent status bar. Older versions fall back to translucent status and
		// navigation flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0); 
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
  		setInit(); // 初始化界面
	}
	/**
	 * Builds one dot per image and marks the first one selected. Each dot gets id i so that setDot
	 * can find it later with group.findViewById(i). group must already be bound; setInit binds it
	 * before any response can arrive.
	 */
	public void setGroupImageView(int number) { // 设置广告条下的小图标
		groupImageView = new ImageView[number];

		for (int i = 0; i < number; i++) {
			ImageView imageView = new ImageView(this);
			if (i == 0) {
				imageView.setImageResource(R.mipmap.select_dot);
			} else {
				imageView.setImageResource(R.mipmap.normal_dot);
			}
			imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			imageView.setId(i);
			groupImageView[i] = imageView;
			group.addView(imageView);
		}
	}
	/**
	 * Highlights the dot at position modulo the image count. With 3 images, position 4 selects dot
	 * 1. It is reached only from onPageSelected when there is more than one image, so the modulo
	 * never divides by zero there.
	 */
	public void setDot(int postion) { // 设置广告条的点
		for (int i = 0; i < listsuo.size(); i++) {
			ImageView imaegView = (ImageView) group.findViewById(i);
			if (imaegView != null) {
				if (i == (postion % listsuo.size())) {
					imaegView.setImageResource(R.mipmap.select_dot);
				} else {
					imaegView.setImageResource(R.mipmap.normal_dot);
				}
			}
		}
	}
//传递的缩略图链接
	ArrayList<String> listsuo;
//传递的真实图链接
	ArrayList<String> listzhen;
	private void setInit() {
		bjtv=(TextView)findViewById(R.id.bjtv);
		btn_bianji=(Button)findViewById(R.id.btn_bianji);
		// Sends the current field values to the edit screen. Before a response arrives, these are
		// the defaults declared below the field list.
		btn_bianji.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in=new Intent(WodeHPDetailActivity.this,HuiPDetailBj_Activity.class);
				in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				Bundle bun = new Bundle();
				bun.putStringArrayList("listzhen", listzhen);
				bun.putString("draft_type", draft_type);
				bun.putString("draft_from", draft_from);
				bun.putString("bank_type", bank_type);
				bun.putString("draft_amount", draft_amount);
				bun.putString("draft_number", draft_number);
				bun.putString("start_time", start_time);
				bun.putString("expire_time", expire_time);
				bun.putString("is_transfer", is_transfer);
				bun.putString("recite_count", recite_count);
				bun.putString("hope_inter", hope_inter);
				bun.putString("get_amount", get_amount);
				bun.putString("contacts", contacts);
				bun.putString("phone", phone);
				bun.putString("depict", depict);
				bun.putString("draft_id", draft_id);
				in.putExtras(bun);
				startActivity(in);
			}
		});
		ustype = Constants.getMessage(WodeHPDetailActivity.this, "usertype");
		group = (LinearLayout) findViewById(R.id.group);
		mPager = (ViewPager) findViewById(R.id.viewpager123);
		myToast = new MyToast(WodeHPDetailActivity.this);
		// If the extra is missing, draft_id stays null and is sent as null in the request body.
		Bundle bun = this.getIntent().getExtras();
		if(bun!=null){
			draft_id = bun.getString("draft_id");
		}
		// These values are computed again in getInfo, so each request carries a fresh token and
		// timestamp.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		iv_zheng=(ImageView)findViewById(R.id.iv_zheng);
		iv_fan=(ImageView)findViewById(R.id.iv_fan);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// A placeholder covers both empty URIs and failed loads, and images are cached on disk.
		// RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves bitmap
		// memory. Each image fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.icon_unimage) 
				.showImageOnFail(R.mipmap.icon_unimage) 
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)) 
				.build();
		// The dialog cannot be dismissed by touching outside it. getInfo dismisses it on every
		// outcome: success, server-side failure, parse exception and network error.
		pd = new ProgressDialog(WodeHPDetailActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		pd.show();
		cdutype=(RelativeLayout)findViewById(R.id.cdutype);
		pjtype=(TextView)findViewById(R.id.pjtype);
		gongsiname=(TextView)findViewById(R.id.gongsiname);
		tv_pmoney=(TextView)findViewById(R.id.tv_pmoney);
		chengduibanktype=(TextView)findViewById(R.id.chengduibanktype);
		piaonum=(TextView)findViewById(R.id.piaonum);
		kaidate=(TextView)findViewById(R.id.kaidate);
		daoqidate=(TextView)findViewById(R.id.daoqidate);
		isnozhuanrang=(TextView)findViewById(R.id.isnozhuanrang);
		zrcount=(TextView)findViewById(R.id.zrcount);
		qiwanglv=(TextView)findViewById(R.id.qiwanglv);
		daoshoumoney=(TextView)findViewById(R.id.daoshoumoney);
		lianxiren=(TextView)findViewById(R.id.lianxiren);
		lianxiphone=(TextView)findViewById(R.id.lianxiphone);
		beizhu=(TextView)findViewById(R.id.beizhu);
		getInfo();
	}
	
	/**
	 * Posts the detail request on the shared Volley queue. Volley delivers the result on the main
	 * thread, so both listeners can update views directly.
	 */
	public void getInfo() {
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.app-host.example/api/v1/draft/detail?access_token=" + token
				+ "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						    jsonTeam = response;
							Log.i("appdev", "汇票详情jsonTeam="+ jsonTeam);
							try {
								JSONObject json = new JSONObject(jsonTeam);
								String status = json.getString("status");
								String message = json.getString("message");
								// Only status "10001" is handled as success; for any other status
								// the server's message is shown as a toast. status and message are
								// read with getString, so if either is missing the code jumps to
								// the catch block.
								if (status.equals("10001")) {
									pd.dismiss();
									String data = json.getString("data");
									JSONObject temp=new JSONObject(data);
									// Both lists are recreated on every success, which replaces
									// anything kept from an earlier response.
									listsuo=new ArrayList<String>();
									listzhen=new ArrayList<String>();
									String draft_image_list = temp.getString("img");
									JSONArray jsonArray=new JSONArray(draft_image_list);
									for (int i = 0; i < jsonArray.length(); i++) {
										String tuUrl=jsonArray.getString(i);
										listsuo.add(tuUrl);
										Log.i("appdev", "tuUrl="+tuUrl);
										listzhen.add(tuUrl);
									}
									// The adapter keeps a reference to listsuo itself, so its page
									// count follows that list.
									imagePagerAdapter = new ImagePagerAdapter(WodeHPDetailActivity.this, listsuo, imageLoader,options);
									mPager.setAdapter(imagePagerAdapter);
									mPager.setCurrentItem(0); // 设置初使位置
									mPager.setOnTouchListener(new View.OnTouchListener() {
										public boolean onTouch(View arg0, MotionEvent event) {
											switch (event.getAction()) {
											case MotionEvent.ACTION_DOWN:
											case MotionEvent.ACTION_MOVE:
												isTouched = true;
												break;
											case MotionEvent.ACTION_UP:
												isTouched = false;
												break;
											}
											// Returning false lets the ViewPager still receive the
											// event, so swiping keeps working.
											return false; // true 禁止滑动
										}
									});
									mPager.setOnPageChangeListener(new OnPageChangeListener() {
										public void onPageSelected(int arg0) {
											if(listsuo.size()>1){
												setDot(arg0);
											}
										}
										public void onPageScrolled(int arg0, float arg1, int arg2) {
										}
										public void onPageScrollStateChanged(int arg0) {
										}
									});
									// 点
									if(listsuo.size()>1){
										group.removeAllViews();
										setGroupImageView(listsuo.size());
									}
									// The returned value is discarded.
									temp.optString("id");
									// Type "3" hides the cdutype row, while types "4" and "5" show
									// it, each with its own label. Any other value leaves the
									// label and the row as they were. optString returns an empty
									// string for a missing key, so these equals calls cannot hit
									// null.
									draft_type = temp.optString("type");
									if(draft_type.equals("3")){
										pjtype.setText("电子商票");
										cdutype.setVisibility(View.GONE);
									}else if(draft_type.equals("4")){
										pjtype.setText("电子银票");
										cdutype.setVisibility(View.VISIBLE);
									}else if(draft_type.equals("5")){
										pjtype.setText("货款电票");
										cdutype.setVisibility(View.VISIBLE);
									}
									draft_from = temp.optString("draft_from");
									gongsiname.setText(draft_from);
									bank_type = temp.optString("bank_type");
									chengduibanktype.setText(bank_type);
									draft_number = temp.optString("number");
									piaonum.setText(draft_number);
									is_transfer = temp.optString("is_transfer");
									// Only the exact value "1" shows the yes text; anything else,
									// including a missing key, shows no.
									if(is_transfer.equals("1")){
										isnozhuanrang.setText("是");
									}else{
										isnozhuanrang.setText("否");
									}
									draft_amount = temp.optString("draft_amount");
									// The comparison against the text "null" handles a JSON null,
									// which optString returns as that string. The value is divided
									// by 10000 and shown with the 万 unit, so "250000" becomes
									// 25.0万. Non-numeric text makes Float.valueOf throw, which
									// lands in the catch block after the earlier fields have
									// already been set.
									if(draft_amount!=null&& !draft_amount.equals("null") && !draft_amount.equals("")){
										float money = (Float.valueOf(draft_amount) / 10000);
										tv_pmoney.setText(money + "万");
									}else{
										tv_pmoney.setText("");
									}
									start_time = temp.optString("chu_time");
									kaidate.setText(start_time);
									expire_time = temp.optString("expire_time");
									daoqidate.setText(expire_time);
									hope_inter = temp.optString("hope_inter");
									// The suffixes are appended even when the value is empty, so a
									// missing hope_inter shows just "%".
									qiwanglv.setText(hope_inter + "%");
									get_amount = temp.optString("get_amount");
									daoshoumoney.setText(get_amount+"元");
									contacts = temp.optString("contacts");
									lianxiren.setText(contacts);
									phone = temp.optString("fprphone");
									lianxiphone.setText(phone);
									depict = temp.optString("depict");
									beizhu.setText(depict);
									recite_count = temp.optString("count");
									zrcount.setText(recite_count + "次");
									// Only draft_status "2" reveals the edit label and button. It
									// also toasts backend_remark unless that value is "0"; a
									// missing key gives an empty string and an empty toast.
									if(temp.optString("draft_status").equals("2")){
										bjtv.setVisibility(View.VISIBLE);
										btn_bianji.setVisibility(View.VISIBLE);
										String backend_remark= temp.optString("backend_remark");
										if(!backend_remark.equals("0")){
											myToast.show(backend_remark, Toast.LENGTH_SHORT);
										}
									}else{
										bjtv.setVisibility(View.GONE);
										btn_bianji.setVisibility(View.GONE);
									}
								} else {
									pd.dismiss();
									myToast.show(message, Toast.LENGTH_SHORT);
								}
							} catch (Exception e) {
								e.printStackTrace();
								pd.dismiss();
								myToast.show("加载失败!", Toast.LENGTH_SHORT);
							}
					}}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							pd.dismiss();
							myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
						}
					}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("uid", account);
					map.put("token", tokens);
					map.put("id", draft_id); 
					map.put("usertype", ustype); 
					return map;
				}

			};
			// 30000 ms timeout, one retry, backoff multiplier 1.0. DefaultRetryPolicy adds timeout
			// × multiplier before the retry, so the retry waits up to 60000 ms.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
			mQueue.add(stringRequest);
		}
	/**
	 * draft_id comes from the launching Intent. The fields below it start with defaults and are
	 * overwritten by each successful response; they are what the edit button forwards.
	 */
	private String draft_id;
	String front_img;
	String front_img_arr;
	String back_img;
	String back_img_arr;
	
	String draft_type="4";
	String draft_from = "";
	String draft_amount = "0";
	String bank_type = "请选择银行类型";
	String draft_number = "0";
	String start_time = "";
	String expire_time = "";
	String is_transfer = "是";
	String recite_count = "0";
	String hope_inter = "0";
	String get_amount = "0";
	String contacts = "";
	String phone = "";
	String depict = "";
		
	@Override
	protected void onPause() {
		super.onPause();
		// Cancels any visible toast so it does not linger after the user leaves this screen.
		myToast.cancel();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ImageLoader.getInstance returns the one shared loader, so this clears cached images for
		// the whole app, not just for this screen.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		if (wodeHPDetailActivity == this) {
			wodeHPDetailActivity = null;
		}
	}
	/**
	 * Shows one page per URL in pp, each page with its own loading spinner.
	 */
	class ImagePagerAdapter extends PagerAdapter {
		private Context  mContext;
		private LayoutInflater inflater; // 布局加载容器
		private DisplayImageOptions options; // 图片设置
		private ArrayList<String> pp; // 数据
		private ImageLoader imageLoader;
		public ImagePagerAdapter() {
		}
		public ImagePagerAdapter(Context context,ArrayList<String> strings,ImageLoader imageLoader,	DisplayImageOptions options) {
			this.mContext = context;
			this.imageLoader = imageLoader;
			this.options = options;
			this.pp = strings;
			this.inflater = LayoutInflater.from(context);
		}
		/**
		 * Removes the page view that instantiateItem returned as the page's key.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		@Override
		public void finishUpdate(View container) {
		}
		@Override
		public int getCount() {
			// A null list yields zero pages.
			return pp != null ? pp.size() : 0;
		}
		/**
		 * Inflates a page, starts the asynchronous image load, adds the page to the pager and
		 * returns the view itself as the page key. The spinner shows while loading and hides on
		 * success or failure.
		 */
		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view,
					false);
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			imageLoader.displayImage(pp.get(position), imageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							spinner.setVisibility(View.GONE);
						}
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}
					});
			((ViewPager) view).addView(imageLayout, 0);
			imageLayout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// listzhen holds the same URLs in the same order as listsuo, so position
					// selects the tapped image in the viewer.
					Intent in=new Intent(WodeHPDetailActivity.this, Item_dynamicpic.class);
					Bundle bun = new Bundle();
					bun.putStringArrayList("img_item",listzhen);
					bun.putInt("img_id",position);
		            in.putExtras(bun);
					startActivity(in);
				}
			});
			return imageLayout;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key is the page view itself, so this reduces to an identity check.
			return view.equals(object);
		}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		/**
		 * Saves no state, and restoreState ignores whatever it is given, so pages are rebuilt from
		 * pp each time.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public void startUpdate(View container) {
		}
	}
}

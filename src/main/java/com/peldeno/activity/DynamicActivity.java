/*
 * Shows a feed of posts loaded from a server with Volley, with two sort tabs, pull-to-refresh,
 * paging in steps of 20, likes, comment counts and picture grids. getInfo loads the first page and
 * builds a new list and adapter. getRefresh refills the same list in place, and LoadMore appends
 * the page at the current offset when the list is scrolled to its footer. RecyclerViewAdapter
 * reads the shared list and footState on each bind. Keys kept through Constants ("dynamic",
 * "talk", "positionid", "talknum", "sure_zan", "nums") pass state between this screen and the
 * screens it opens, and onResume uses them to choose between a full reload and a one-row update.
 */
package com.peldeno.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.entity.Dynamic;
import com.peldeno.entity.Icon;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.session.SessionHelper;
import com.peldeno.sixyun.nim.demo.uikit.business.uinfo.UserInfoHelper;
import com.peldeno.sixyun.nim.demo.uikit.common.ui.imageview.HeadImageView;
import com.peldeno.view.Constants;
import com.peldeno.view.MyGridView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicActivity extends Activity{
	SwipeRefreshLayout swipeRefreshLayout;
	RecyclerView recyclerView;
	/**
	 * Rows shown by the adapter, which reads this field on each call. getInfo swaps in a new list
	 * together with a new adapter, while getRefresh and LoadMore change this same list in place
	 * and then notify the attached adapter.
	 */
	private List<Dynamic> list;
	/**
	 * Holds the refreshed page while it is parsed, so list is cleared only after the whole
	 * response parsed; on a parse exception the rows already on screen stay.
	 */
	private List<Dynamic> list1;
	private RecyclerViewAdapter adapter;
	private ProgressDialog pd;
	/**
	 * Last raw response text from any request; each callback parses it straight away.
	 */
	private String jsonTeam = null;
	private TextView tv_zuixin;
	private TextView tv_nearby;
	private Button btn_fabu;
	private ColorStateList font;
	private ColorStateList blue;
	private MyToast myToast;
	/**
	 * Both are computed once in setInit and appended to every request URL from then on.
	 */
	private String token = "";
	private String timestamp = "";
	/**
	 * count is the offset of the next page and grows by 20 each time the footer is reached; offset
	 * is its string form, sent only by LoadMore. For example, the first two footer hits give 0 ->
	 * 20 -> 40, so the second LoadMore sends offset "40".
	 */
	private String offset = "0";
	private int count = 0;
	/**
	 * 0 means another page may follow; -1 means the last first page or refresh held fewer than 20
	 * rows. -1 stops the scroll listener from calling LoadMore and makes the footer use
	 * item_foot2.
	 */
	private int footState = 0;
	/**
	 * User id and user token from Preferences, sent as the "uid" and "token" form fields; tokens
	 * is separate from the URL access token above.
	 */
	private String account = "";
	private String tokens = "";
	/**
	 * "1" or "2", set by the two tabs and sent as the "type" field of every feed request.
	 */
	private String type = "1";
	/**
	 * Like state and comment count of one post, last fetched by gettalknum; the adapter reads the
	 * stored "sure_zan" and "nums" copies, not these fields.
	 */
	private String sure_zan;
	private String latitude;
	private String longitude;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared display options for every picture thumbnail; built in setInit before any adapter can
	 * bind.
	 */
	DisplayImageOptions options;
	/**
	 * Post id read from "talknum" in onResume and sent as "id" by gettalknum.
	 */
	String talkid;
	private String num;
	DemoApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic);
		app = (DemoApplication)getApplication();
		// On Android 6.0 and later the app draws a transparent status bar and its layout extends
		// under it; older versions get translucent status and navigation bars instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// finally change the color
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// Analytics event sent once per creation; the id is passed as it stands.
		MobclickAgent.onEvent(this, "q611575910");
		setInit();
	}

	private void setInit() {
		// With "talk" at "0", every row binds its own like icon and comment count until a comment
		// click stores "1".
		Constants.saveMessage(this, "talk", "0");
		latitude = Constants.getMessage(this, "weidu");
		longitude = Constants.getMessage(this, "jingdu");
		myToast = new MyToast(this);
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		// The dialog opens before the first request and is dismissed in every getInfo outcome; the
		// refresh and paging callbacks also dismiss it on their own paths.
		pd=new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false); //设置点击进度对话框外的区域对话框不消失
		pd.setMessage("加载中……");//设置进度对话框的提示文字
		pd.show();//显示进度对话框
		options = new DisplayImageOptions.Builder()	
		.showImageForEmptyUri(R.mipmap.icon_unimage) //设置图片Uri为空或是错误的时候显示的图片	
		.showImageOnFail(R.mipmap.icon_unimage)  //设置图片加载/解码过程中错误时候显示的图片		
		.resetViewBeforeLoading(true)
		.cacheOnDisc(true)  //设置下载的图片是否缓存在SD卡中		
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.EXACTLY)	
		.bitmapConfig(Bitmap.Config.RGB_565)	
		.displayer(new FadeInBitmapDisplayer(300))	
		.build();
		
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		font = getResources().getColorStateList(R.color.font);
		blue = getResources().getColorStateList(R.color.light_blue);
		tv_zuixin = (TextView)findViewById(R.id.tv_zuixin);
		tv_zuixin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// type must be set before getInfo, because getParams reads the field when the
				// request body is built. Storing "dynamic" = "1" also makes onResume reload the
				// feed after a later return to this screen.
				type = "1";
				Constants.saveMessage(DynamicActivity.this, "dynamic", "1");
				Constants.saveMessage(DynamicActivity.this, "talk", "0");
				getInfo();
				resetbtncolor();
				setbtncolor(0);
			}
		});
		tv_nearby = (TextView)findViewById(R.id.tv_nearby);
		tv_nearby.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type = "2";
				Constants.saveMessage(DynamicActivity.this, "dynamic", "1");
				Constants.saveMessage(DynamicActivity.this, "talk", "0");
				getInfo();
				resetbtncolor();
				setbtncolor(1);
			}
		});
		btn_fabu = (Button)findViewById(R.id.btn_fabu);
		btn_fabu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// "dynamic" = "0" keeps onResume from reloading the feed on return from the
				// publish screen. The publish screen opens only when all five permissions are
				// held; if any is denied, nothing happens.
				Constants.saveMessage(DynamicActivity.this, "dynamic", "0");
				String[] permissions = {
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA,
						Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.ACCESS_FINE_LOCATION
				};
				requestRuntimePermission(permissions, new PermissionListener() {

							@Override
							public void onGranted() {
								Intent intent = new Intent(DynamicActivity.this,Fabu_dynamicActivity.class);
								startActivity(intent);
							}

							@Override
							public void onDenied(List<String> deniedPermission) {
							}
						});
			}
		});
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getRefresh();
			}
		});
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		// Paging trigger. When scrolling stops and the last visible position is the footer, the
		// next page loads. For example, with 20 rows the item count is 21, and the footer at
		// position 20 gives 20 + 1 == 21.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
				if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
					boolean isRefreshing = swipeRefreshLayout.isRefreshing();
					if (isRefreshing) {
						// While a pull-to-refresh is running, no page is requested, so a refresh
						// and a page load never overlap from here.
						adapter.notifyItemRemoved(adapter.getItemCount());
					} else if (!isLoading && footState != -1) {
						// isLoading blocks more requests until the LoadMore callback resets it.
						// count moves forward before the request, and LoadMore's error callback
						// moves it back.
						isLoading = true;
						count = count+20;
						offset = String.valueOf(count);
						LoadMore();
					}
				}

			}
		});
		// The list and adapter exist before the first response, so the scroll listener and
		// getRefresh never see a null adapter, even before one is attached.
		list = new ArrayList<Dynamic>();
		adapter = new RecyclerViewAdapter();
		// onResume always follows onCreate. With "0" stored here, that first onResume does not
		// start a second load next to this getInfo call.
		Constants.saveMessage(this, "dynamic", "0");
		getInfo();
	}
	/**
	 * Callback for requestRuntimePermission. onGranted runs when every requested permission is
	 * held, and onDenied gets only the permissions that were refused.
	 */
	public interface PermissionListener {

		void onGranted();

		void onDenied(List<String> deniedPermission);

	}

	/**
	 * Listener of the latest permission request, read when the result arrives; onDestroy sets it
	 * back to null.
	 */
	private static PermissionListener mListener;

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1:
				// An empty grantResults array, such as when the request dialog is interrupted,
				// produces no callback at all.
				if (grantResults.length > 0 && mListener != null) {
					List<String> deniedPermissions = new ArrayList<>();
					for (int i = 0; i < grantResults.length; i++) {
						int grantResult = grantResults[i];
						String permission = permissions[i];
						// permissions and grantResults are parallel arrays, so index i links each
						// result to its name.
						if (grantResult != PackageManager.PERMISSION_GRANTED) {
							deniedPermissions.add(permission);
						}
					}
					if (deniedPermissions.isEmpty()) {
						mListener.onGranted();
					} else {
						mListener.onDenied(deniedPermissions);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Asks only for the permissions not yet granted, using request code 1, which
	 * onRequestPermissionsResult matches. If all are already held, onGranted runs at once on this
	 * call. For example, with the camera already allowed, only the four storage and location
	 * permissions are requested.
	 */
	public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
		mListener = listener;
		List<String> permissionList = new ArrayList<>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				permissionList.add(permission);
			}
		}
		if (!permissionList.isEmpty()) {
			ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
		} else {
			mListener.onGranted();
		}
	}
	/**
	 * Loads the first page (offset always "0") for the current type, position and user, then
	 * replaces the list and adapter with a new pair built from the response.
	 */
	private void getInfo() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.app-server.example/api/member/circle?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Method.POST, URL, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				// The reset happens inside the callback, so the old rows stay on screen until the
				// reply arrives. Clearing count here also discards any paging progress.
				list = new ArrayList<Dynamic>();
				adapter = new RecyclerViewAdapter();
				count = 0;
				offset = "0";
				jsonTeam = response;
				try {
					JSONObject json = new JSONObject(jsonTeam);
					int status = json.getInt("status");
					String message = json.getString("message");
					if(status == 1){
						pd.dismiss();
						String data = json.getString("data");
						JSONArray jsonArray = new JSONArray(data);
						// Each entry becomes one Dynamic. "picture" must be a JSON array text of
						// objects with "self" and "thumb"; if it is missing, optString gives ""
						// and new JSONArray("") throws, which sends control to the catch branch
						// below.
						for(int i=0; i<jsonArray.length(); i++) {
							JSONObject temp = jsonArray.getJSONObject(i);
							Dynamic dynamic = new Dynamic();
							dynamic.setId(temp.optString("id"));
							dynamic.setUid(temp.optString("uid"));
							dynamic.setContent(temp.optString("content"));
							dynamic.setAdd_time(temp.optString("add_time"));
							dynamic.setDistance(temp.optString("distance"));
							dynamic.setNum_zan(temp.optString("num_zan"));
							dynamic.setIs_zan(temp.optString("is_zan"));
							dynamic.setNum_comment(temp.optString("num_comment"));
							String pic = temp.optString("picture");
							JSONArray option = new JSONArray(pic);
							List<Icon> listed = new ArrayList<Icon>();
							for(int j=0; j<option.length(); j++) {
								Icon icon = new Icon();
								JSONObject temp2 = option.getJSONObject(j);
								String self = temp2.optString("self");
								String thumb = temp2.optString("thumb");
								icon.setSelf(self);
								icon.setThumb(thumb);
								listed.add(icon);
							}
							dynamic.setPictures(listed);
							list.add(dynamic);
						}
						// -1: no more pages, footer shows item_foot2
						if(list.size() < 20){
							footState = -1;
						}else{
							footState = 0;
						}
						recyclerView.setAdapter(adapter);
					}else{
						pd.dismiss();
						// Attaching the adapter with an empty list gives an item count of 0, so no
						// footer appears and the scroll listener never fires LoadMore.
						recyclerView.setAdapter(adapter);
						myToast.show("暂无数据", Toast.LENGTH_SHORT);
					}
				}catch(Exception e){
					e.printStackTrace();
					pd.dismiss();
					recyclerView.setAdapter(adapter);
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
				map.put("uid",account);//用户uid
				map.put("token",tokens);//用户token
				map.put("type",type);//排序
				map.put("offset","0");//偏移
				map.put("longitude",longitude);//经度
				map.put("latitude",latitude);//纬度	
				return map;
			}

		};
		// 20-second timeout, one retry, and a backoff multiplier of 1.0, so the retry also waits
		// 20 seconds.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(20*1000, 1, 1.0f));
		mQueue.add(stringRequest);
	}
	/**
	 * Reloads the first page for pull-to-refresh into the existing list and adapter, so the
	 * attached adapter keeps the same list object.
	 */
	private void getRefresh() {
		offset = "0";
		count = 0;
		RequestQueue mQueue = MySingleton.getInstance(DynamicActivity.this).getRequestQueue();
		String URL = "https://www.app-server.example/api/member/circle?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Method.POST, URL, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				list1 = new ArrayList<Dynamic>();
				jsonTeam = response;
				try {
					JSONObject json = new JSONObject(jsonTeam);
					int status = json.getInt("status");
					String message = json.getString("message");
					if(status == 1){
						pd.dismiss();
						String data = json.getString("data");
						JSONArray jsonArray = new JSONArray(data);
						for(int i=0; i<jsonArray.length(); i++) {
							JSONObject temp = jsonArray.getJSONObject(i);
							Dynamic dynamic = new Dynamic();
							dynamic.setId(temp.optString("id"));
							dynamic.setUid(temp.optString("uid"));
							dynamic.setContent(temp.optString("content"));
							dynamic.setAdd_time(temp.optString("add_time"));
							dynamic.setDistance(temp.optString("distance"));
							dynamic.setNum_zan(temp.optString("num_zan"));
							dynamic.setIs_zan(temp.optString("is_zan"));
							dynamic.setNum_comment(temp.optString("num_comment"));
							String pic = temp.optString("picture");
							JSONArray option = new JSONArray(pic);
							List<Icon> listed = new ArrayList<Icon>();
							for(int j=0; j<option.length(); j++) {
								Icon icon = new Icon();
								JSONObject temp2 = option.getJSONObject(j);
								String self = temp2.optString("self");
								String thumb = temp2.optString("thumb");
								icon.setSelf(self);
								icon.setThumb(thumb);
								listed.add(icon);
							}
							dynamic.setPictures(listed);
							list1.add(dynamic);
						}
						// Clearing and then adding into the same list keeps the adapter's data
						// source, so one notifyDataSetChanged redraws all rows.
						list.clear();
						list.addAll(0,list1);
						// Same rule as in getInfo: a page shorter than 20 rows ends paging.
						footState = list1.size() < 20 ? -1 : 0;
						adapter.notifyDataSetChanged();//通知更新数据
						swipeRefreshLayout.setRefreshing(false);
					}else{
						pd.dismiss();
						list.clear();
						adapter.notifyDataSetChanged();
						swipeRefreshLayout.setRefreshing(false);
						myToast.show("暂无数据", Toast.LENGTH_SHORT);
					}
				}catch(Exception e){
					e.printStackTrace();
					swipeRefreshLayout.setRefreshing(false);
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
				swipeRefreshLayout.setRefreshing(false);
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid",account);//用户uid
				map.put("token",tokens);//用户token
				map.put("type",type);//排序
				map.put("offset","0");//偏移
				map.put("longitude",longitude);//经度
				map.put("latitude",latitude);//纬度
				return map;
			}

		};
		mQueue.add(stringRequest);
	}
	boolean isLoading;
	/**
	 * Appends the page at the current offset to list. It is started only from the scroll listener,
	 * which has already set isLoading and moved count forward.
	 */
	private void LoadMore() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.app-server.example/api/member/circle?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Method.POST, URL, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				jsonTeam = response;
				try {
					JSONObject json = new JSONObject(jsonTeam);
					int status = json.getInt("status");
					String message = json.getString("message");
					if(status == 1){
						pd.dismiss();
						String data = json.getString("data");
						JSONArray jsonArray = new JSONArray(data);
						for(int i=0; i<jsonArray.length(); i++) {
							JSONObject temp = jsonArray.getJSONObject(i);
							Dynamic dynamic = new Dynamic();
							dynamic.setId(temp.optString("id"));
							dynamic.setUid(temp.optString("uid"));
							dynamic.setContent(temp.optString("content"));
							dynamic.setAdd_time(temp.optString("add_time"));
							dynamic.setDistance(temp.optString("distance"));
							dynamic.setNum_zan(temp.optString("num_zan"));
							dynamic.setIs_zan(temp.optString("is_zan"));
							dynamic.setNum_comment(temp.optString("num_comment"));
							String pic = temp.optString("picture");
							JSONArray option = new JSONArray(pic);
							List<Icon> listed = new ArrayList<Icon>();
							for(int j=0; j<option.length(); j++) {
								Icon icon = new Icon();
								JSONObject temp2 = option.getJSONObject(j);
								String self = temp2.optString("self");
								String thumb = temp2.optString("thumb");
								icon.setSelf(self);
								icon.setThumb(thumb);
								listed.add(icon);
							}
							dynamic.setPictures(listed);
							list.add(dynamic);
						}
						// New rows were appended to the shared list, so a full notify shows them
						// below the existing ones.
						adapter.notifyDataSetChanged();
						swipeRefreshLayout.setRefreshing(false);
						adapter.notifyItemRemoved(adapter.getItemCount());
						isLoading = false;
					}else{
						isLoading = false;
						swipeRefreshLayout.setRefreshing(false);
						adapter.notifyItemRemoved(adapter.getItemCount());
						// Any status other than 1 shows the server's own message text and ends the
						// load.
						myToast.show(message, Toast.LENGTH_SHORT);
					}
				}catch(Exception e){
					e.printStackTrace();
					isLoading = false;
					adapter.notifyDataSetChanged();
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
				isLoading = false;
				// Moves count back so the next footer hit asks for the same page again. For
				// example, count at 40 after a failure returns to 20, and the scroll listener then
				// adds 20 to request 40 again.
				count = count - 20;
				offset = String.valueOf(count);
				swipeRefreshLayout.setRefreshing(false);
				adapter.notifyItemRemoved(adapter.getItemCount());
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid",account);//用户uid
				map.put("token",tokens);//用户token
				map.put("type",type);//排序
				map.put("offset",offset);//偏移
				map.put("longitude",longitude);//经度
				map.put("latitude",latitude);//纬度
				return map;
			}

		};
		mQueue.add(stringRequest);
	}
	/**
	 * Reloads the whole feed when "dynamic" is "1". When "talk" is "1", it fetches fresh like
	 * state and comment count for the post whose id was stored under "talknum".
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);	
		String dynamic = Constants.getMessage(this, "dynamic");
		if(dynamic.equals("1")){
			getInfo();
		}
		String talk = Constants.getMessage(this, "talk");
		talkid = Constants.getMessage(this, "talknum");
		if(talk.equals("1")){
			gettalknum();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the keys behind the single-row override, so a later instance starts with every
		// row bound from its own data. Both image loader caches are also emptied.
		Constants.saveMessage(this, "talk", "0");
		Constants.saveMessage(this, "positionid", "");
		Constants.saveMessage(this, "sure_zan", "");
		Constants.saveMessage(this, "nums", "");
		imageLoader.clearDiskCache();
		imageLoader.clearMemoryCache();
		// Drops the stored listener so the static field no longer holds a callback created by this
		// activity.
		mListener = null;
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// onPause clears "talk", so gettalknum runs on resume only if "1" was stored again after
		// this screen paused.
		Constants.saveMessage(this, "talk", "0");
	}
	/**
	 * Fetches one post's comment count and like state, stores them under "nums" and "sure_zan",
	 * and rebinds the row at the stored "positionid".
	 */
	private void gettalknum() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.app-server.example/api/member/numcomment?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Method.POST, URL, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				jsonTeam = response;
				try {
					JSONObject json = new JSONObject(jsonTeam);
					int status = json.getInt("status");
					String message = json.getString("message");
					if(status == 1){
						String data = json.getString("data");
						JSONObject temp = new JSONObject(data);
						num = temp.optString("num");
						sure_zan = temp.optString("is_zan");
						Log.i("xinde", sure_zan);
						Constants.saveMessage(DynamicActivity.this, "sure_zan", sure_zan);
						Constants.saveMessage(DynamicActivity.this, "nums", num);
						String positionid = Constants.getMessage(DynamicActivity.this, "positionid");
						// notifyItemChanged makes onBindViewHolder run again for that row, which
						// reads the values just stored. A non-numeric positionid makes
						// Integer.valueOf throw, and the catch below absorbs the error.
						if (!positionid.equals("")){
							int posi = Integer.valueOf(positionid);
							adapter.notifyItemChanged(posi);
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id",talkid);//动态id
				map.put("uid",account);//用户uid
				return map;
			}

		};
		mQueue.add(stringRequest);
	}
	/**
	 * Puts both tabs back in the unselected color and background; setbtncolor then highlights one.
	 */
	public void resetbtncolor(){
		tv_zuixin.setTextColor(font);
		tv_nearby.setTextColor(font);
		tv_zuixin.setBackgroundResource(R.drawable.btn_dynamic1);
		tv_nearby.setBackgroundResource(R.drawable.btn_dynamic1);
	}
	/**
	 * 0 highlights the tv_zuixin tab and 1 highlights tv_nearby; any other value leaves both tabs
	 * unselected.
	 */
	public void setbtncolor(int i){
		switch(i){
		case 0:
			tv_zuixin.setTextColor(blue);
			tv_zuixin.setBackgroundResource(R.drawable.btn_dynamic);
			break;
		case 1:
			tv_nearby.setTextColor(blue);
			tv_nearby.setBackgroundResource(R.drawable.btn_dynamic);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed, which has already started finishing the activity.
		app.setFlag(0);
	}
	/**
	 * Binds list rows plus one trailing footer. Reads the activity's list, footState and stored
	 * keys directly, so its output depends on whichever list the field points to at bind time.
	 */
	class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private AdapterView.OnItemClickListener onItemClickListener;
		private final int TYPE_ITEM = 0;//普通Item View
		private final int TYPE_FOOTER = 1;//底部FootView

		public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
		}

		public Dynamic getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public int getItemCount() {
			// The footer is counted only when rows exist. For example, 0 rows give 0 items, and 20
			// rows give 21 items, with the footer at position 20.
			return list.size() == 0 ? 0 : list.size() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			// Only the last position is the footer; every earlier one is a post.
			if (position + 1 == getItemCount()) {
				return TYPE_FOOTER;
			} else {
				return TYPE_ITEM;
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder = null;
			View view ;
			if (viewType == TYPE_ITEM) {
				view = LayoutInflater.from(DynamicActivity.this).inflate(R.layout.item_dynamic, parent, false);
				holder = new ItemViewHolder(view);
			} else if (viewType == TYPE_FOOTER) {
				view = LayoutInflater.from(DynamicActivity.this).inflate(R.layout.item_foot, parent, false);
				// The footer layout is chosen from footState when the holder is created:
				// item_foot2 when footState is -1, otherwise item_foot.
				holder = footState == -1 ? new FootViewHolder(LayoutInflater.from(DynamicActivity.this).inflate(R.layout.item_foot2, parent, false)) : new FootViewHolder(view);
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			// Footer holders fall through with nothing bound.
			if (holder instanceof ItemViewHolder) {
				// Stored keys written by the comment click and by gettalknum; they let one row
				// show fresher values than its Dynamic object holds.
				String fsong = Constants.getMessage(DynamicActivity.this, "talk");
				String nus = Constants.getMessage(DynamicActivity.this, "nums");
				String po = Constants.getMessage(DynamicActivity.this, "positionid");
				String sure_zan =Constants.getMessage(DynamicActivity.this, "sure_zan");
				final Dynamic dynamic = list.get(position);
				((ItemViewHolder) holder).iv_photo.loadBuddyAvatar(dynamic.getUid());
				((ItemViewHolder) holder).iv_photo.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String id = dynamic.getUid();
						if (DemoCache.getAccount().equals(id)) {
							Intent intent = new Intent(DynamicActivity.this,GerenActivity.class);
							startActivity(intent);
						}else{
							SessionHelper.startP2PSession(DynamicActivity.this, id);
						}
					}
				});
				((ItemViewHolder) holder).tv_name.setText(UserInfoHelper.getUserName(dynamic.getUid()));
				((ItemViewHolder) holder).tv_name.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String id = dynamic.getUid();
						if (DemoCache.getAccount().equals(id)) {
							Intent intent = new Intent(DynamicActivity.this,GerenActivity.class);
							startActivity(intent);
						}else{
							SessionHelper.startP2PSession(DynamicActivity.this, id);
						}
					}
				});
				((ItemViewHolder) holder).tv_date.setText(dynamic.getAdd_time());
				String km = dynamic.getDistance();
				// A distance of "0" shows blank text; any other value is shown as it is.
				if (km.equals("0")){
					((ItemViewHolder) holder).tv_juli.setText("");
				}else {
					((ItemViewHolder) holder).tv_juli.setText(dynamic.getDistance());//不为0
				}
				((ItemViewHolder) holder).tv_xinqing.setText(dynamic.getContent());
				final String zannum = dynamic.getIs_zan();
				// The override applies only when "talk" is "1" and this position equals the stored
				// positionid. For example, with positionid "3", talk "1" and sure_zan "1", row 3
				// shows the liked icon even if its own is_zan is "2". Every other row uses its own
				// is_zan.
				if (!po.equals("")) {
					int pos = Integer.valueOf(po);
					if (fsong.equals("1") && position == pos) {
						if (sure_zan.equals("1")) {
							Drawable nav_up = getResources().getDrawable(R.mipmap.dianzan);
							nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
							((ItemViewHolder) holder).tv_zan.setCompoundDrawables(nav_up, null, null, null);
						} else if (sure_zan.equals("2")) {
							Drawable nav_up = getResources().getDrawable(R.mipmap.zan);
							nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
							((ItemViewHolder) holder).tv_zan.setCompoundDrawables(nav_up, null, null, null);
						}
					} else {
						// is_zan "1" shows the liked icon and "2" shows the unliked one; any other
						// value leaves the icon the recycled view already had.
						if (zannum.equals("1")) {
							Drawable nav_up = getResources().getDrawable(R.mipmap.dianzan);
							nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
							((ItemViewHolder) holder).tv_zan.setCompoundDrawables(nav_up, null, null, null);
						} else if (zannum.equals("2")) {
							Drawable nav_up = getResources().getDrawable(R.mipmap.zan);
							nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
							((ItemViewHolder) holder).tv_zan.setCompoundDrawables(nav_up, null, null, null);
						}
					}
				}else {
					if (zannum.equals("1")) {
						Drawable nav_up = getResources().getDrawable(R.mipmap.dianzan);
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
						((ItemViewHolder) holder).tv_zan.setCompoundDrawables(nav_up, null, null, null);
					} else if (zannum.equals("2")) {
						Drawable nav_up = getResources().getDrawable(R.mipmap.zan);
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
						((ItemViewHolder) holder).tv_zan.setCompoundDrawables(nav_up, null, null, null);
					}
				}
				((ItemViewHolder) holder).tv_zan.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A post already liked ("1") only gets a toast. An unliked post ("2") is
						// marked liked in memory and on screen before the request is sent.
						if (dynamic.getIs_zan().equals("1")) {
							myToast.show("您已经点过赞", Toast.LENGTH_SHORT);
						}else if (dynamic.getIs_zan().equals("2")) {
							final String id = dynamic.getId();
							dynamic.setIs_zan("1");
							Drawable nav_up = getResources().getDrawable(R.mipmap.dianzan);
							nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
							((ItemViewHolder) holder).tv_zan.setCompoundDrawables(nav_up, null, null, null);
							RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
							String URL = "https://www.app-server.example/api/member/support?access_token="+token+"&timestamp="+timestamp;
							StringRequest2 stringRequest = new StringRequest2(Method.POST, URL, new Listener<String>() {

								@Override
								public void onResponse(String response) {
									jsonTeam = response;
									try {
										JSONObject json = new JSONObject(jsonTeam);
										int status = json.getInt("status");
										String message = json.getString("message");
										// Status 2 undoes the local like, and status 3 shows the
										// already-liked toast. Any other status keeps the post
										// marked as liked.
										if(status == 2){
											dynamic.setIs_zan("2");
											Drawable nav_up = getResources().getDrawable(R.mipmap.zan);
											nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
											((ItemViewHolder) holder).tv_zan.setCompoundDrawables(nav_up, null, null, null);
										}else if(status == 3){
											myToast.show("您已经点过赞", Toast.LENGTH_SHORT);
										}
									}catch(Exception e){
										e.printStackTrace();
									}
								}

							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									// A network failure undoes the local like, so the row can be
									// liked again.
									dynamic.setIs_zan("2");
									Drawable nav_up = getResources().getDrawable(R.mipmap.zan);
									nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
									((ItemViewHolder) holder).tv_zan.setCompoundDrawables(nav_up, null, null, null);
									myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
								}
							}) {

								@Override
								protected Map<String, String> getParams() {
									Map<String, String> map = new HashMap<String, String>();
									map.put("uid",account);//用户uid
									map.put("token",tokens);//用户token
									map.put("id",id);//动态id
									return map;
								}

							};
							mQueue.add(stringRequest);
						}
					}
				});
				// Same override rule as for the like icon: the matching row shows the stored
				// "nums" count, and every other row shows its own num_comment.
				if (!po.equals("")) {
					int pos = Integer.valueOf(po);
					if (fsong.equals("1") && position == pos) {
						((ItemViewHolder) holder).tv_pinglun.setText(nus);
					} else {
						((ItemViewHolder) holder).tv_pinglun.setText(dynamic.getNum_comment());
					}
				}else {
					((ItemViewHolder) holder).tv_pinglun.setText(dynamic.getNum_comment());
				}
				((ItemViewHolder) holder).tv_pinglun.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Stores what onResume and gettalknum need after returning: "talk" = "1",
						// "dynamic" = "0" so the feed is not reloaded, this row's adapter
						// position, and the post id under "talknum".
						Constants.saveMessage(DynamicActivity.this, "talk", "1");
						Constants.saveMessage(DynamicActivity.this, "dynamic", "0");
						Constants.saveMessage(DynamicActivity.this, "positionid", ""+position);
						final String id = dynamic.getId();
						Constants.saveMessage(DynamicActivity.this, "talknum", id);
						Intent intent = new Intent(DynamicActivity.this,Pinglun_dynamicActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				final List<Icon> icons = dynamic.getPictures();
				// Full-size "self" paths for the picture viewer, kept in the same order as the
				// thumbnails shown in the grid.
				final ArrayList<String> listt = new ArrayList<String>();
				for(int i=0;i<icons.size();i++){
					String lujing = icons.get(i).getSelf();
					listt.add(lujing);
				}
				GridAdapter gridAdapter = new GridAdapter(DynamicActivity.this,icons);
				((ItemViewHolder) holder).gridview.setAdapter(gridAdapter);
				((ItemViewHolder) holder).gridview.setOnItemClickListener(new OnItemClickListener() {

					// Here position is the index of the tapped grid cell, which hides the row
					// position, and it is passed as "img_id". "dynamic" = "0" keeps the feed from
					// reloading on return.
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						Constants.saveMessage(DynamicActivity.this, "dynamic", "0");
						Intent intent = new Intent(DynamicActivity.this,Item_dynamicpic.class);
						Bundle bundle = new Bundle();
						bundle.putStringArrayList("img_item", listt);
						bundle.putInt("img_id", position);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}
		}
	}
	class FootViewHolder2 extends RecyclerView.ViewHolder {
		public FootViewHolder2(View view) {
			super(view);
		}
	}
	class FootViewHolder extends RecyclerView.ViewHolder {
		public FootViewHolder(View view) {
			super(view);
		}
	}
	/**
	 * Grid of one post's pictures that shows the "thumb" URL of each Icon through the shared image
	 * loader and options.
	 */
	class GridAdapter extends BaseAdapter{
		private LayoutInflater listContainer;
		private List<Icon> result;
		private Context context;

		public void setPath(List<Icon> result){
			this.result = result;
		}

		public GridAdapter(Context context, List<Icon> result){
			this.context = context;
			listContainer = LayoutInflater.from(context);
			this.result = result;
		}

		@Override
		public int getCount() {
			return result.size();
		}

		@Override
		public Object getItem(int arg0) {
			return result.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			int size = result.size();
			ViewHolder holder;
			// A fresh cell is inflated only when no recycled view is offered; a recycled view
			// reuses the ImageView reference stored in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = listContainer.inflate(R.layout.image2, null);
				holder.image = (ImageView)convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder)convertView.getTag();
			}
			Icon icon = result.get(position);
			imageLoader.displayImage(icon.getThumb(), holder.image,options,null);
			return convertView;
		}
		public class ViewHolder{
			public ImageView image;
		}

	}
	/**
	 * Caches one post row's child views, found once when the holder is created, so each bind
	 * avoids repeated findViewById calls.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		TextView tv_name;
		TextView tv_date;
		TextView tv_juli;
		TextView tv_xinqing;
		TextView tv_zan;
		TextView tv_pinglun;
		GridView gridview;
		HeadImageView iv_photo;
		public ItemViewHolder(View view) {
			super(view);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_date = (TextView) view.findViewById(R.id.tv_date);
			tv_juli = (TextView)view.findViewById(R.id.tv_juli);
			tv_xinqing = (TextView) view.findViewById(R.id.tv_xinqing);
			tv_zan = (TextView)view.findViewById(R.id.tv_zan);
			tv_pinglun = (TextView)view.findViewById(R.id.tv_pinglun);
			// The view is cast to MyGridView and kept in a GridView field, so MyGridView must be a
			// GridView subclass.
			gridview = (MyGridView)view.findViewById(R.id.gridview);
			iv_photo = (HeadImageView)view.findViewById(R.id.iv_photo);
		}
	}
}

/*
 * Shows a paged forum feed and the actions on each post. onCreate sets up the window, then setInit
 * wires two tab labels, a publish button, pull-to-refresh and an end-of-list scroll listener.
 * getInfo, getRefresh and LoadMore each POST to the same list endpoint through Volley with a fresh
 * access_token and timestamp in the query, parse the "data" array into Dynamic2 objects and put
 * them in the shared list that RecyclerViewAdapter renders with one trailing footer row. Paging
 * state lives in count, offset and isLoading, and the tab filter in gztj. Rows can send a like to
 * a second endpoint, open report, profile, detail or image screens, or be drawn into a PNG that
 * the share popup hands to Constants.showshareImg.
 */
package com.peldeno.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.peldeno.dianzan.HeartHonorLayout;
import com.peldeno.entity.Dynamic2;
import com.peldeno.entity.Icon2;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.contact.activity.UserProfileActivity;
import com.peldeno.sixyun.nim.demo.uikit.business.uinfo.UserInfoHelper;
import com.peldeno.sixyun.nim.demo.uikit.common.ui.imageview.HeadImageView;
import com.peldeno.view.Constants;
import com.peldeno.view.MyGridView;
import com.peldeno.view.MyLinearLayoutManager;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 论坛
 */
public class LunTanActivity extends Activity  {
	/**
	 * Static handle to the current instance, set in onCreate; onDestroy clears it only while it
	 * still points at this instance, so an older instance being destroyed does not wipe a newer
	 * one.
	 */
	public static LunTanActivity lunTanActivity;

	/**
	 * Shown once in setInit and dismissed by the response and error handlers of the requests
	 * below.
	 */
	private ProgressDialog pd;
	/**
	 * Raw body of the most recent list response, kept only for logging and parsing.
	 */
	private String jsonTeam = null;
	/**
	 * Recomputed before every request and sent as the access_token query parameter together with
	 * timestamp.
	 */
	private String token = "";
	private String timestamp = "";
	/**
	 * Page number sent by LoadMore as the "offset" form field; always set from count just before
	 * LoadMore runs.
	 */
	private String offset = "0";
	/**
	 * Page counter for load-more. Example: after the first page count is 0; reaching the end sets
	 * count 1 and offset "1"; if that request errors, count goes back to 0, so the next scroll
	 * asks for page 1 again.
	 */
	private int count = 0;
	/**
	 * -1 when the first page held fewer rows than limit, which makes the footer use item_foot2; 0
	 * otherwise. It is read only when a footer holder is created.
	 */
	private int footerState = 0;
	/**
	 * Logged-in account and its token from Preferences, sent as the uid and token form fields.
	 */
	private String account = "";
	private String tokens = "";
	private String type = "1";
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Page size sent as "limit" and also parsed as an int to decide footerState after the first
	 * page.
	 */
	private String limit = "10";
	/**
	 * Sent as the "type" form field: "1" after the guanzhu tab is tapped, empty after the tuijian
	 * tab or on start.
	 */
	private String gztj = "";
	/**
	 * Post ids already liked successfully; a like request is sent only for ids not in this list,
	 * and every list reload empties it.
	 */
	private List<String> zanIds = new ArrayList<String>();
	RecyclerView recyclerView;
	SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerViewAdapter adapter;
	MyLinearLayoutManager layoutManager;
	/**
	 * Guards LoadMore against a second start: set true by the scroll listener and reset to false
	 * in every LoadMore callback path.
	 */
	boolean isLoading;
	private MyToast myToast;
	/**
	 * Image options shared by every GridAdapter; built in setInit before any row is bound.
	 */
	DisplayImageOptions options;
	/**
	 * Backing list of the adapter; the same object is cleared and refilled on every reload, so all
	 * adapters created by getInfo read it.
	 */
	private List<Dynamic2> list = null;
	/**
	 * Scratch list that getRefresh fills from the response before copying it into list.
	 */
	private List<Dynamic2> list1 = null;

	private String num;
	private String sure_zan;
	private Button btn_fabu;
	private TextView guanzhu,tuijian;
	
	TextView fangdi;
	/**
	 * The share popup most recently created by qidong.
	 */
	PopupWindows windowsss;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luntan);
		app=(DemoApplication) getApplication();

		// On API 23 and above the content is laid out under a fully transparent status bar; older
		// versions fall back to the translucent status and navigation flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//透明状态栏
			Window window =getWindow() ;
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor( 0x00000000);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		fangdi=(TextView)findViewById(R.id.fangdi);
		lunTanActivity = LunTanActivity.this;
		WindowManager wm = this.getWindowManager();
		// The display height is only logged.
		int pinggao = wm.getDefaultDisplay().getHeight();
		Log.i("devlog", "pinggao=" + pinggao);
		// Must run after setContentView, since setInit looks up views from the layout.
		setInit();

	}


	private void setInit() {
		guanzhu=(TextView) findViewById(R.id.guanzhu);
		tuijian=(TextView) findViewById(R.id.tuijian);
		// Each tab enlarges its own label, shrinks the other, sets the gztj filter and reloads
		// from the first page through getInfo.
		guanzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				guanzhu.setTextSize(18);
				tuijian.setTextSize(14);
				gztj = "1";
				getInfo();
			}
		});
		tuijian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tuijian.setTextSize(18);
				guanzhu.setTextSize(14);
				gztj = "";
				getInfo();
			}
		});
		myToast = new MyToast(LunTanActivity.this);
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		// The dialog blocks outside taps and stays until the first getInfo callback dismisses it.
		pd = new ProgressDialog(LunTanActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		pd.show();
		// Empty or failed URLs show icon_unimage; images are cached in memory and on disk, scaled
		// exactly, decoded as RGB_565 (2 bytes per pixel instead of 4) and faded in over 300 ms.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.icon_unimage).showImageOnFail(R.mipmap.icon_unimage).
				resetViewBeforeLoading(true).cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).
				bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();

		// Read before getInfo at the end of setInit, since the request's getParams uses these
		// values.
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();

		btn_fabu = (Button) findViewById(R.id.btn_fabu);
		btn_fabu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LunTanActivity.this,FaBuDialogActivty.class);
				startActivity(intent);
			}
		});

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
		// A pull gesture reloads page 0 through getRefresh; the spinner is stopped by its
		// callbacks.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getRefresh();
			}
		});
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		layoutManager = new MyLinearLayoutManager(this);
		// 设置布局管理器，必须设置
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		//给recyclerView添加滚动监听 , 用于判断是否为最后一行
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			//判定当前是否到了最后一个Item的标志位
			boolean isSlidingToLast = false;

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				int lastVisibleItemPosition = layoutManager
						.findLastVisibleItemPosition();
				// Fires only when scrolling stops with the footer visible. Example: 10 posts give
				// 11 items, so last visible position 10 plus 1 equals the item count.
				if (newState == RecyclerView.SCROLL_STATE_IDLE
						&& lastVisibleItemPosition + 1 == adapter.getItemCount()) {
					//判断刷新时，swipeRefreshLayout的状态，如果时false说明不是刷新状态
					boolean refreshing = swipeRefreshLayout.isRefreshing();
					// While a pull-refresh is running no further page is requested.
					if (refreshing) {
						adapter.notifyItemRemoved(adapter.getItemCount());
					}else {
						// The flag stops a second idle event from sending a duplicate page request
						// before the first one answers.
						if (!isLoading) {
							isLoading = true;
							count = count + 1;
							offset = String.valueOf(count);
							LoadMore();
						}
					}
				}
			}

		});


		// list and adapter must exist before getInfo, which clears the list and notifies the
		// adapter.
		list = new ArrayList<Dynamic2>();
		adapter = new RecyclerViewAdapter();

		getInfo();
	}

	/**
	 * Receives the outcome of requestRuntimePermission.
	 */
	public interface PermissionListener {
		void onGranted();//表示用户已经同意授权

		void onDenied(List<String> deniedPermissions);//一旦用户拒绝授权
	}


	/**
	 * Static, so the listener of the most recent requestRuntimePermission call receives the
	 * result.
	 */
	private static PermissionListener mListener;

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request code 1, the code requestRuntimePermission uses, is handled; an empty
		// grantResults array calls neither callback.
		switch (requestCode) {

			case 1:
				if (grantResults.length > 0) {
					List<String> deniedPermissions = new ArrayList<>();
					// permissions and grantResults are parallel arrays; each entry not granted is
					// collected and passed to onDenied.
					for (int i = 0; i < grantResults.length; i++) {
						int grantResult = grantResults[i];
						String permission = permissions[i];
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
	 * Asks the system only for permissions not yet granted; if none are missing, onGranted runs at
	 * once without a dialog.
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
	 * Full reload of the first page: clears list and notifies the current adapter so the view
	 * empties, then creates a new adapter that is attached only when a response arrives, whether
	 * success, another status or a parse failure.
	 */
	private void getInfo() {//论坛
		zanIds.clear();
		count = 0;
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		list.clear();
		adapter.notifyDataSetChanged();
		// The new adapter reads the same list field, so it shows whatever the response adds.
		adapter = new RecyclerViewAdapter();

		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.forum-service.example/api/v1/bbs/list" + "?access_token=" + token
				+ "&timestamp=" + timestamp;

		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonTeam = response;
				Constants.i("devlog", "论坛jsonTeam=" + jsonTeam);
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					String message = json.getString("message");
					// Only status "10001" is treated as success; any other status leaves the list
					// empty and shows the no-data toast.
					if (status.equals("10001")) {
						pd.dismiss();
						String data = json.getString("data");
						JSONArray jsonArray = new JSONArray(data);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject temp = jsonArray.getJSONObject(i);
							Dynamic2 dynamic = new Dynamic2();
							dynamic.setId(temp.optString("id"));// id
							dynamic.setUid(temp.optString("uid"));
							dynamic.setTitle(Constants.ifstrLing(temp
									.optString("title")));
							dynamic.setContent(Constants.ifstrLing(temp
									.optString("content")));
							dynamic.setReply_times(temp
									.optString("reply_times"));
							dynamic.setCreate_time(temp
									.optString("create_time"));
							dynamic.setFavorite_count(temp
									.optString("favorite_count"));
							dynamic.setAttention_count(temp
									.optString("attention_count"));

							String pic = temp.optString("images");
							List<Icon2> listed = new ArrayList<Icon2>();
							if (!pic.equals("0")) {
								JSONArray option = new JSONArray(pic);

								for (int j = 0; j < option.length(); j++) {
									Icon2 icon = new Icon2();
									String urls = "http://"	+ option.getString(j);
									icon.setUrls(urls);
									listed.add(icon);
								}
							}
							dynamic.setPictures(listed);
							list.add(dynamic);
						}
						// Compares the whole list, which here holds only the first page. Example:
						// 7 rows is less than 10, so footerState is -1 and the footer uses
						// item_foot2; 10 rows gives 0.
						if (list.size() < Integer.parseInt(limit)) {
							footerState = -1;
						} else {
							footerState = 0;
						}
						// Attaching the adapter makes RecyclerView create holders, including the
						// footer with the footerState just set.
						recyclerView.setAdapter(adapter);
					} else {
						pd.dismiss();
						recyclerView.setAdapter(adapter);
						myToast.show("暂无数据", Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
					pd.dismiss();
					recyclerView.setAdapter(adapter);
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
				map.put("type", gztj);
				map.put("id", "");
				// The first page always sends offset "0", whatever the offset field holds.
				map.put("offset", "0");
				map.put("limit", limit);
				return map;
			}
		};
		// 20 second timeout, one retry, backoff multiplier 1.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
		mQueue.add(stringRequest);
	}
	/**
	 * 下拉刷新
	 */
	public void getRefresh() {
		// Resets paging to page 0 and requests it again; list is cleared only when the response
		// arrives, so the old rows stay visible while the request runs.
		zanIds.clear();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		offset = "0";
		count = 0;
		RequestQueue mQueue = MySingleton.getInstance(
				LunTanActivity.this).getRequestQueue();
		String URL = "https://www.forum-service.example/api/v1/bbs/list" + "?access_token=" + token
				+ "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// 下拉刷新，清空所有数据
				list.clear();
				// Parsed rows go into a fresh list1 first.
				list1 = new ArrayList<Dynamic2>();
				jsonTeam = response;
				Log.i("devlog", "论坛getRefresh——jsonTeam=" + jsonTeam);
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					String message = json.getString("message");
					if (status.equals("10001")) {
						pd.dismiss();
						String data = json.getString("data");
						JSONArray jsonArray = new JSONArray(data);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject temp = jsonArray.getJSONObject(i);
							Dynamic2 dynamic = new Dynamic2();
							dynamic.setId(temp.optString("id"));// id
							dynamic.setUid(temp.optString("uid"));
							dynamic.setTitle(Constants.ifstrLing(temp
									.optString("title")));
							dynamic.setContent(Constants.ifstrLing(temp
									.optString("content")));
							dynamic.setReply_times(temp
									.optString("reply_times"));
							dynamic.setCreate_time(temp
									.optString("create_time"));
							dynamic.setFavorite_count(temp
									.optString("favorite_count"));
							dynamic.setAttention_count(temp
									.optString("attention_count"));

							String pic = temp.optString("images");
							List<Icon2> listed = new ArrayList<Icon2>();
							if (!pic.equals("0")) {
								JSONArray option = new JSONArray(pic);

								for (int j = 0; j < option.length(); j++) {
									Icon2 icon = new Icon2();
									String urls = "http://"	+ option.getString(j);
									icon.setUrls(urls);
									listed.add(icon);
								}
							}
							dynamic.setPictures(listed);
							list1.add(dynamic);
						}

						// list was cleared at the start of this callback, so inserting at index 0
						// replaces its contents, and the existing adapter only needs
						// notifyDataSetChanged.
						list.addAll(0, list1);
						adapter.notifyDataSetChanged();
						swipeRefreshLayout.setRefreshing(false);
					} else {
						pd.dismiss();
						adapter.notifyDataSetChanged();
						swipeRefreshLayout.setRefreshing(false);
						myToast.show("暂无数据", Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
					adapter.notifyDataSetChanged();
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
				map.put("uid", account);
				map.put("token", tokens);
				map.put("type", gztj);
				map.put("offset", "0");
				map.put("id", "");
				map.put("limit", limit);
				return map;
			}
		};

		// No retry policy is set here, so the Volley default timeout and retries apply.
		mQueue.add(stringRequest);
	}
	/**
	 * 加载更多
	 */
	private void LoadMore() {
		zanIds.clear();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.forum-service.example/api/v1/bbs/list" + "?access_token=" + token
				+ "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonTeam = response;
				Log.i("devlog", "论坛LoadMore——jsonTeam=" + jsonTeam);
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					String message = json.getString("message");
					// An empty data array appends nothing, but isLoading is still reset so a later
					// scroll can try again.
					if (status.equals("10001")) {

						pd.dismiss();
						String data = json.getString("data");
						JSONArray jsonArray = new JSONArray(data);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject temp = jsonArray.getJSONObject(i);
							Dynamic2 dynamic = new Dynamic2();
							dynamic.setId(temp.optString("id"));// id
							dynamic.setUid(temp.optString("uid"));
							dynamic.setTitle(Constants.ifstrLing(temp
									.optString("title")));
							dynamic.setContent(Constants.ifstrLing(temp
									.optString("content")));
							dynamic.setReply_times(temp
									.optString("reply_times"));
							dynamic.setCreate_time(temp
									.optString("create_time"));
							dynamic.setFavorite_count(temp
									.optString("favorite_count"));
							dynamic.setAttention_count(temp
									.optString("attention_count"));

							String pic = temp.optString("images");
							List<Icon2> listed = new ArrayList<Icon2>();
							if (!pic.equals("0")) {
								JSONArray option = new JSONArray(pic);

								for (int j = 0; j < option.length(); j++) {
									Icon2 icon = new Icon2();
									String urls = "http://"	+ option.getString(j);
									icon.setUrls(urls);
									listed.add(icon);
								}
							}
							dynamic.setPictures(listed);
							list.add(dynamic);
						}
						adapter.notifyDataSetChanged();
						swipeRefreshLayout.setRefreshing(false);
						adapter.notifyItemRemoved(adapter.getItemCount());
						isLoading = false;
					} else {
						// Rolls count back so the next scroll requests the same page again, and
						// shows the server's message.
						isLoading = false;
						count = count - 1;
						swipeRefreshLayout.setRefreshing(false);
						adapter.notifyItemRemoved(adapter.getItemCount());
						myToast.show(message, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Only isLoading is reset here; count and the refresh spinner are left as they
					// are.
					isLoading = false;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
				isLoading = false;
				count = count - 1;
				swipeRefreshLayout.setRefreshing(false);
				adapter.notifyItemRemoved(adapter.getItemCount());
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("type", gztj);
				// The offset field is read when Volley builds the body, which happens after
				// LoadMore has returned.
				map.put("offset", offset);
				map.put("id", "");
				map.put("limit", limit);
				return map;
			}
		};

		mQueue.add(stringRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards against clearing a newer instance's static handle.
		if (lunTanActivity == this) {
			lunTanActivity = null;
		}
		// Clears the image loader's disk and memory caches and the saved report position, so
		// getStatus finds nothing left from this screen.
		imageLoader.clearDiskCache();
		Constants.saveMessage(LunTanActivity.this, "Lunpositionid", "");
		imageLoader.clearMemoryCache();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}



	/**
	 * Holds the views of one item_luntan row; gridview is looked up as a MyGridView.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		//标识
		ImageView jinggao;
		//头像
		HeadImageView iv_photo;
		//人名
		TextView tv_name;
		//日期
		TextView tv_date;
		// 距离
		TextView tv_juli;
		// 标题
		TextView biaoti;
		//评论数
		TextView pinglunshu;
		//点赞数
		TextView dianzanshu;
		TextView tv_xinqing;
		TextView tv_zan;
		TextView tv_pinglun;
		GridView gridview;
		//底部操作
		LinearLayout dianzans, pinglun, fenxiang;

		HeartHonorLayout mHeartLayout;
		//整个item
		RelativeLayout all, ss, bb;

		public ItemViewHolder(View view) {
			super(view);
			jinggao = (ImageView)view.findViewById(R.id.jinggao);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_date = (TextView) view.findViewById(R.id.tv_date);
			// 距离
			tv_juli = (TextView) view.findViewById(R.id.tv_juli);
			// 标题
			biaoti = (TextView) view.findViewById(R.id.biaoti);
			// 点评数
			pinglunshu = (TextView) view.findViewById(R.id.pinglunshu);
			dianzanshu = (TextView) view.findViewById(R.id.dianzanshu);

			tv_xinqing = (TextView) view.findViewById(R.id.tv_xinqing);
			tv_zan = (TextView) view.findViewById(R.id.tv_zan);
			tv_pinglun = (TextView) view.findViewById(R.id.tv_pinglun);
			gridview = (MyGridView) view.findViewById(R.id.gridview);
			iv_photo = (HeadImageView) view.findViewById(R.id.iv_photo);

			mHeartLayout = (HeartHonorLayout) view.findViewById(R.id.heart_layout);
			dianzans = (LinearLayout) view.findViewById(R.id.dianzans);
			pinglun = (LinearLayout) view.findViewById(R.id.pinglun);
			fenxiang = (LinearLayout) view.findViewById(R.id.fenxiang);
			all = (RelativeLayout) view.findViewById(R.id.all);
			bb = (RelativeLayout) view.findViewById(R.id.bb);
			ss = (RelativeLayout) view.findViewById(R.id.ss);
		}
		/**
		 * Stops any running heart animation on the row.
		 */
		public void qingchu(){
			mHeartLayout.clearAnimation();
		}
	}

	/**
	 * Wraps either the item_foot or the item_foot2 footer layout; it binds no data.
	 */
	class FootViewHolder extends RecyclerView.ViewHolder {

		public FootViewHolder(View view) {
			super(view);
		}

	}

	class FootViewHolder2 extends RecyclerView.ViewHolder {

		public FootViewHolder2(View view) {
			super(view);
		}

	}

	/**
	 * Rows are the entries of list followed by one footer. Example: 10 posts give 11 items,
	 * positions 0 to 9 are posts and 10 is the footer; an empty list gives 0 items, so no lone
	 * footer appears.
	 */
	class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

		private final int TYPE_ITEM = 0;
		private final int TYPE_FOOTER = 1;
		private AdapterView.OnItemClickListener onItemClickListener;

		public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
		}

		public  Dynamic2 getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public int getItemCount() {
			return (list.size()== 0) ? 0 : list.size()+1;
		}

		@Override
		public int getItemViewType(int position) {
			// Only the last position is a footer.
			return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
		}

		//创建新view，被LayoutManager所调用
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			//根据不同viewtype 返回不同viewholder
			RecyclerView.ViewHolder viewHolder = null;
			if (viewType == TYPE_ITEM) {
				final View view = LayoutInflater.from(LunTanActivity.this).inflate(R.layout.item_luntan, parent, false);
				viewHolder =  new ItemViewHolder(view);
				
			} else if (viewType == TYPE_FOOTER) {

				final View view = LayoutInflater.from(LunTanActivity.this).inflate(R.layout.item_foot, parent, false);
				Log.i("devlog", "a 进来了!");
				// The footer layout is picked when the holder is created, from footerState at that
				// moment.
				if(footerState ==-1){
					Log.i("devlog", "a == -1!");
					viewHolder = new FootViewHolder(LayoutInflater.from(LunTanActivity.this).inflate(R.layout.item_foot2, parent,false));
				}else{
					Log.i("devlog", "a else了!");
					viewHolder =  new FootViewHolder(view);
				}
			}
			return viewHolder;

		}

		//将数据与界面进行绑定的操作
		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			// Footer holders get no binding.
			if (holder instanceof ItemViewHolder) {
				final Dynamic2 dynamic = list.get(position);
				((ItemViewHolder) holder).mHeartLayout.clearAnimation();
				((ItemViewHolder) holder).jinggao.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						Float d =motionEvent.getRawY();
						Log.i("devlog", "jinggao距离屏幕高度=" + d);
						final String id = dynamic.getId();
						Intent intent = new Intent(LunTanActivity.this, JuBaoActivity.class);
						Constants.saveMessage(LunTanActivity.this, "Lunpositionid", "" + position);
						Bundle bundle = new Bundle();
						bundle.putString("juding", d +"");
						bundle.putString("id", id);
						intent.putExtras(bundle);
						startActivity(intent);
						return false;
					}
				});

				((ItemViewHolder) holder).iv_photo.loadBuddyAvatar(dynamic.getUid());//ACCOUNT为用户的云信ID
				((ItemViewHolder) holder).iv_photo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DemoApplication.tongxun=1;
						String id = dynamic.getUid();
						Log.i("devlog", "点的云信id=" + id);
						if (DemoCache.getAccount().equals(id)) {
							Log.i("devlog", "点的云信id=" + id);
							UserProfileActivity.start(LunTanActivity.this, id);
						} else {
							UserProfileActivity.start(LunTanActivity.this, id);
						}

					}
				});
				((ItemViewHolder) holder).tv_name.setText(UserInfoHelper.getUserName(dynamic.getUid()));
				((ItemViewHolder) holder).tv_name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DemoApplication.tongxun=1;
						String id = dynamic.getUid();
						Log.i("devlog", "点的云信id=" + id);
						if (DemoCache.getAccount().equals(id)) {
							UserProfileActivity.start(LunTanActivity.this, id);
						} else {
							UserProfileActivity.start(LunTanActivity.this, id);
						}

					}
				});
				((ItemViewHolder) holder).tv_date.setText(dynamic.getCreate_time());
				((ItemViewHolder) holder).biaoti.setText(dynamic.getTitle());
				((ItemViewHolder) holder).tv_xinqing.setText(dynamic.getContent());

				// The title section ss and the content section bb are hidden when their text is
				// empty, so a post with only content shows no blank title area.
				if(dynamic.getTitle().equals("")){
					((ItemViewHolder) holder).ss.setVisibility(View.GONE);
				}else{
					((ItemViewHolder) holder).ss.setVisibility(View.VISIBLE);
				}
				if(dynamic.getContent().equals("")){
					((ItemViewHolder) holder).bb.setVisibility(View.GONE);
				}else{
					((ItemViewHolder) holder).bb.setVisibility(View.VISIBLE);
				}
				((ItemViewHolder) holder).pinglunshu.setText(dynamic
						.getReply_times());

				((ItemViewHolder) holder).pinglun.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						List<Icon2> icons = list.get(position).getPictures();
						ArrayList<String> listt = new ArrayList<String>();

						if (icons != null) {
							for (int i = 0; i < icons.size(); i++) {
								String lujing = icons.get(i).getUrls();
								listt.add(lujing);
							}
						} else {
							listt = null;
						}
						String id = list.get(position).getId();
						Constants.saveMessage(LunTanActivity.this, "pinglunpositionid", "" + position);
						Intent intent = new Intent(LunTanActivity.this, LunTan_detailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						bundle.putStringArrayList("img_item", listt);
						bundle.putString("biaoti", list.get(position).getTitle());
						bundle.putString("guanzhu", list.get(position).getAttention_count());
						bundle.putString("neirong", list.get(position).getContent());
						bundle.putString("pinglunshu", list.get(position).getReply_times());
						bundle.putString("riqi", list.get(position).getCreate_time());
						bundle.putString("dianzanshu", list.get(position).getFavorite_count());
						bundle.putString("uid", list.get(position).getUid());
						intent.putExtras(bundle);
						startActivity(intent);

					}
				});

				((ItemViewHolder) holder).tv_xinqing.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						List<Icon2> icons = list.get(position).getPictures();
						ArrayList<String> listt = new ArrayList<String>();

						if (icons != null) {
							for (int i = 0; i < icons.size(); i++) {
								String lujing = icons.get(i).getUrls();
								listt.add(lujing);
							}
						} else {
							listt = null;
						}
						String id = list.get(position).getId();
						Constants.saveMessage(LunTanActivity.this, "pinglunpositionid", "" + position);
						Intent intent = new Intent(LunTanActivity.this, LunTan_detailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						bundle.putStringArrayList("img_item", listt);
						bundle.putString("biaoti", list.get(position).getTitle());
						bundle.putString("guanzhu", list.get(position).getAttention_count());
						bundle.putString("neirong", list.get(position).getContent());
						bundle.putString("pinglunshu", list.get(position).getReply_times());
						bundle.putString("riqi", list.get(position).getCreate_time());
						bundle.putString("dianzanshu", list.get(position).getFavorite_count());
						bundle.putString("uid", list.get(position).getUid());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				((ItemViewHolder) holder).dianzanshu.setText(dynamic.getFavorite_count());

				((ItemViewHolder) holder).dianzans.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((ItemViewHolder) holder).mHeartLayout.addHeart(randomColor());

						if(!zanIds.contains(list.get(position).getId())) {
							final String sid = list.get(position).getId();
							token = Constants.toMD5().toString();
							timestamp = Constants.getShiJian();
							account = Preferences.getUserAccount();
							tokens = Preferences.getUserToken();
							RequestQueue mQueue = MySingleton.getInstance(
									LunTanActivity.this
											.getApplicationContext())
									.getRequestQueue();
							String path = "https://www.forum-service.example/api/v1/bbs/focus";
							final String URL = path + "?access_token=" + token
									+ "&timestamp=" + timestamp;
							Log.i("devlog", "URL=" + URL);
							StringRequest2 stringRequest = new StringRequest2(
									Request.Method.POST, URL,
									new Response.Listener<String>() {
										@Override
										public void onResponse(String response) {
											Log.i("devlog", response);

											try {
												JSONObject jsonObject = new JSONObject(response);
												String status = jsonObject.getString("status");
												String message = jsonObject.getString("message");
												if (status.equals("10001")) {
													pd.dismiss();
													String data = jsonObject.optString("data");
													JSONObject jsonObjectss = new JSONObject(data);
													// This local count shadows the activity's page
													// counter; it is the like count returned by the
													// server.
													final String count = jsonObjectss.optString("count");

													((ItemViewHolder) holder).dianzanshu.setText(count);
													// Only after a successful response is the id added,
													// so later taps on this post only animate.
													zanIds.add(sid);
													Log.i("devlog", "点了吗");

												} else {
													pd.dismiss();
												}
												// The server's message is shown for success and for
												// other statuses alike.
												myToast.show(message, Toast.LENGTH_SHORT);
											} catch (Exception e) {
												e.printStackTrace();

											}

										}

									}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(
										VolleyError error) {
									pd.dismiss();

									myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
								}
							}) {
								@Override
								protected Map<String, String> getParams() {
									Map<String, String> map = new HashMap<String, String>();
									map.put("uid", account);
									map.put("token", tokens);
									// Form body for the like endpoint: type "3" and the post id as
									// rid, plus the user's uid and token.
									map.put("type", "3");
									map.put("rid", sid);
									return map;
								}
							};
							// 30 second timeout, one retry, backoff multiplier 1.
							stringRequest.setRetryPolicy(new DefaultRetryPolicy(
									30000,
									1,
									1f));
							mQueue.add(stringRequest);
						}
					}
				});

				((ItemViewHolder) holder).fenxiang.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						try {
							Bitmap bitmap = getRelativeLayoutBitmap(((ItemViewHolder) holder).all);
							//测试判断是否生成图片
							if (bitmap != null) {
								//sdcard卡路径
								String sdCardPath = Environment
										.getExternalStorageDirectory().getPath();
								//图片名
								String filePath = sdCardPath + File.separator
										+ "FenXIangScreenshot.png";
								File file = new File(filePath);
								FileOutputStream os = new FileOutputStream(file);
								try {
									bitmap.compress(Bitmap.CompressFormat.PNG,
											100, os);
									os.flush();
								} finally {
									os.close();
								}
								Log.i("devlog", "存储完成=");
								qidong();
							}

							Log.i("devlog", "dianlema =" );
						} catch (Exception e) {
							e.printStackTrace();
							myToast.show("分享失败!", Toast.LENGTH_SHORT);
						}
					}
				});

				// The parsers never store null pictures, so every post gets a grid; a post without
				// images gets an empty one.
				List<Icon2> icons = dynamic.getPictures();
				ArrayList<String> listt = new ArrayList<String>();
				if (icons != null) {
					for (int i = 0; i < icons.size(); i++) {
						String lujing = icons.get(i).getUrls();
						listt.add(lujing);
					}
					GridAdapter gridAdapter = new GridAdapter(LunTanActivity.this, icons);
					((ItemViewHolder) holder).gridview.setAdapter(gridAdapter);
					((ItemViewHolder) holder).gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
												View view, int position, long id) {

							// This position is the tapped cell inside the grid, not the row;
							// Item_dynamicpic receives all URLs of the post and that index.
							Constants.saveMessage(LunTanActivity.this,
									"dynamic", "0");
							Intent intent = new Intent(LunTanActivity.this,Item_dynamicpic.class);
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
	}

	/**
	 * Binds a post's Icon2 list to image cells, reusing recycled cells through the ViewHolder tag
	 * and loading each URL with the activity's imageLoader and options.
	 */
	class GridAdapter extends BaseAdapter {

		private LayoutInflater listContainer;
		private Context context = null;
		private List<Icon2> result;
		public class ViewHolder {
			public ImageView image;
		}
		/**
		 * Replaces the list without notifying the grid; the next redraw uses it.
		 */
		public void setPath(List<Icon2> result) {
			this.result = result;
		}
		public GridAdapter(Context context,List<Icon2> result) {
			this.context=context;
			this.listContainer=LayoutInflater.from(context);
			this.result= result;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			result.size();
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflated with no parent, so the cell's root layout params from image2 are not
				// applied.
				convertView = listContainer.inflate(R.layout.image2, null);
				viewHolder.image = (ImageView)convertView.findViewById(R.id.image);


				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();

			}
			Icon2 icon = result.get(position);

			imageLoader.displayImage(icon.getUrls(), viewHolder.image, options, null);

			return convertView;
		}


	}

	private Random mRandom = new Random();
	/**
	 * nextInt(255) yields 0 to 254, so each channel stays below 255.
	 */
	private int randomColor() {
		return Color.rgb(mRandom.nextInt(255), mRandom.nextInt(255), mRandom.nextInt(255));
	}


	/**
	 * 判断是否刷新
	 */
	public void getStatus(){
		// Reads the row position saved by the report touch; an empty string means no report was
		// opened and nothing happens.
		String positionid = Constants.getMessage(LunTanActivity.this, "Lunpositionid");
		if(!positionid.equals("")){
			// A saved position removes that row at once, then getRefresh reloads page 0; the saved
			// key is not cleared here.
			int posi = Integer.valueOf(positionid);
			Log.i("devlog", "论坛posi=" + posi );
			list.remove(posi);
			adapter.notifyItemRemoved(posi);
			getRefresh();
		}

	}
	
	DemoApplication app; 
	
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			// Sets the application flag to 0 after the default back handling.
			app.setFlag(0);
		}
		
	//截取布局生成图片并返回bitmap
	public static Bitmap getRelativeLayoutBitmap(RelativeLayout relativeLayout){
		// The bitmap height is the sum of the children's heights and the width is the layout's
		// width. Example: children 100 px and 250 px tall give a bitmap 350 px high.
		int h = 0;
		for (int i = 0; i < relativeLayout.getChildCount(); i++) {
			h += relativeLayout.getChildAt(i).getHeight();
		}

		// Bitmap.createBitmap throws if the width or the summed height is 0, which the share
		// handler's catch reports as a failed share.
		Bitmap bitmap = Bitmap.createBitmap(relativeLayout.getWidth(),
				h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		relativeLayout.draw(canvas);
		return bitmap;
	}

	/**
	 * 弹出分享窗口
	 */
	public void qidong() {
		// A new popup is built on every call and shown at the bottom of the screen, using fangdi
		// as the anchor.
		windowsss = new PopupWindows(LunTanActivity.this, fangdi);
		windowsss.setAnimationStyle(R.style.mypopwindow_anim_style);
		windowsss.showPopupWindow(fangdi);

		
	}

	/**
	 * popwindows
	 */
	public class PopupWindows extends PopupWindow {
		/**
		 * Full width and content height; focusable and outside-touchable so a tap outside
		 * dismisses it. The transparent ColorDrawable set last replaces the earlier BitmapDrawable
		 * background.
		 */
		public PopupWindows(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.layout_shared, null);

			setWidth(WindowManager.LayoutParams.MATCH_PARENT);
			setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			setFocusable(true);
			setOutsideTouchable(true);
			update();
			ColorDrawable dw = new ColorDrawable(0x00000000);
			setBackgroundDrawable(dw);
			LinearLayout qq=(LinearLayout)view.findViewById(R.id.qq);
			LinearLayout qzone=(LinearLayout)view.findViewById(R.id.qzone);
			LinearLayout wechat=(LinearLayout)view.findViewById(R.id.wechat);
			LinearLayout wechatmoments=(LinearLayout)view.findViewById(R.id.wechatmoments);
			LinearLayout youdao=(LinearLayout)view.findViewById(R.id.youdao);
			final Button btn_close=(Button)view.findViewById(R.id.btn_close);
			// Must match the path the share handler writes to; each of the five targets passes its
			// platform string and this path to Constants.showshareImg, then dismisses.
			final String filePath = Environment .getExternalStorageDirectory().getPath() + File.separator
					+ "FenXIangScreenshot.png";
			btn_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			qq.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					Constants.showshareImg("QQ", filePath,LunTanActivity.this);
					dismiss();
				}
			});
			qzone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Constants.showshareImg("QZone", filePath,LunTanActivity.this);
					dismiss();
				}
			});
			wechat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Constants.showshareImg("Wechat", filePath,LunTanActivity.this);
					dismiss();
				}
			});
			wechatmoments.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Constants.showshareImg("WechatMoments", filePath,LunTanActivity.this);
					dismiss();
				}
			});
			youdao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Constants.showshareImg("YouDao", filePath,LunTanActivity.this);
					dismiss();
				}
			});

		}

		public void showPopupWindow(View parent) {
			// Acts as a toggle: shows the popup at the bottom if hidden, otherwise dismisses it.
			if (!this.isShowing()) {

				showAtLocation(parent, Gravity.BOTTOM, 0, 0);

			} else {
				this.dismiss();
			}
		}
	}
	
}

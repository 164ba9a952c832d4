/*
 * Shows the signed-in user's list of quote entries from a server endpoint, with pull-to-refresh,
 * paging when the list is scrolled to the bottom, and a popup for filtering by draft type. getInfo
 * loads the first page using the draft type held in stored preferences, getRefresh reloads the
 * first page, and LoadMore appends further pages of 20. All three share list, count, offset and
 * isLoading, and the adapter renders list plus one footer row. The filter buttons store a draft
 * type and set a "baojia" flag through Constants before calling getInfo. onResume reloads while
 * that flag is "1", and onDestroy resets both stored keys to "0".
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.Piaoyuan;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.utils.DateUtils;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WobaojiaActivity extends Activity {
	/**
	 * Its refresh listener calls getRefresh and then clears the spinner at once, so the spinner is
	 * not tied to the request finishing.
	 */
	private SwipeRefreshLayout swipeRefreshLayout;
	RecyclerView recyclerView;
	private RecyclerViewAdapter adapter;
	/**
	 * The single backing list that the adapter reads. Every loader clears or appends to it in
	 * place and never replaces it, so the adapter always sees the current rows.
	 */
	private List<Piaoyuan> list;
	/**
	 * Scratch list that getRefresh fills from one response before inserting it into list.
	 */
	private List<Piaoyuan> list1;
	/**
	 * Stays null until tv_shai has been laid out, because the popup is built from that view's
	 * measured width.
	 */
	MorePopWindow morePopWindow;
	private TextView tv_shai;// 筛选
	private Button btn_back, btn_piao, btn_all, btn_zp, btn_dp, btn_sz, btn_sd;// 返回||筛选
	/**
	 * Set by the MorePopWindow constructor; the popup is half this width.
	 */
	private int screenWidth;// 屏幕宽度
	/**
	 * Last filter code chosen in the popup. Requests do not read this field; they send piao_type,
	 * which getInfo reads back from storage.
	 */
	private String draft_type = "0";
	private String jsonTeam = null; 
	/**
	 * Computed once in setInit and placed in the query string of every request this activity
	 * sends.
	 */
	private String token = ""; 
	private String timestamp = ""; 
	/**
	 * String form of count. Only LoadMore sends it; the other two loaders send a literal "0".
	 */
	private String offset = "0"; 
	/**
	 * Number of rows already requested. It rises by 20 before each LoadMore and drops by 20 when
	 * that page fails. Example: the first page is at 0, one scroll gives 20, the next gives 40,
	 * and a failure at 40 brings it back to 20.
	 */
	private int count = 0; 
	/**
	 * Set to -1 when the first page returned fewer than 20 rows, which makes the footer use
	 * item_foot2 instead of item_foot. Only getInfo sets it.
	 */
	private int footerState = 0;
	/**
	 * User id and session token read from Preferences and sent as the uid and token parameters.
	 */
	private String account = "";
	private String tokens = "";
	/**
	 * Shown in setInit before the first request and dismissed by the response and error callbacks.
	 */
	private ProgressDialog pd;// 加载弹出框
	/**
	 * Fixed value sent as the type parameter of every request.
	 */
	private String type = "3";
	/**
	 * Draft-type filter sent with every request; getInfo refreshes it from the stored "draft_type"
	 * key.
	 */
	private String piao_type = "0";
	private MyToast myToast;// 显示
	LinearLayout suibian;
	/**
	 * Width of tv_shai in pixels, measured once its first layout pass has finished.
	 */
	public static int kuan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wobaojia);
		// On API 23 and later the status bar becomes transparent and the content is laid out
		// beneath it; older versions use the translucent status and navigation flags instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);

		} else {
			getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setInit();
	}

	private void setInit() {
		myToast = new MyToast(WobaojiaActivity.this);
		// 保存后天Token
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		pd = new ProgressDialog(WobaojiaActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		// The dialog is not cancelable by an outside touch, so it stays until a loader callback
		// dismisses it.
		pd.show();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						getRefresh();
						// The spinner is cleared right after the request is queued, not when the
						// response arrives.
						swipeRefreshLayout.setRefreshing(false);
					}
				});
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(
				WobaojiaActivity.this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		// Starts the next page when scrolling stops on the footer row. Example: with 20 rows,
		// getItemCount is 21; when the last visible position is 20, 20 + 1 == 21 and the condition
		// holds.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				int lastVisibleItemPosition = layoutManager
						.findLastVisibleItemPosition(); // 最后一条可见列表的position

				if (newState == RecyclerView.SCROLL_STATE_IDLE
						&& lastVisibleItemPosition + 1 == adapter
								.getItemCount()) {
					// While a pull-to-refresh is in progress, paging is skipped so the two loaders
					// do not both change list.
					boolean isRefreshing = swipeRefreshLayout.isRefreshing();
					if (isRefreshing) {
						adapter.notifyItemRemoved(adapter.getItemCount());
						return;
					}
					// isLoading blocks a second page request until a LoadMore callback clears it.
					// count is raised before the call so that getParams sends the new offset.
					if (!isLoading) {
						isLoading = true;
						count = count + 20;
						offset = String.valueOf(count);
						LoadMore();
					}
				}
			}
		});
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		tv_shai = (TextView) findViewById(R.id.tv_shai);
		btn_piao = (Button) findViewById(R.id.btn_piao);
		// The width of tv_shai is only known after layout. The listener removes itself on its
		// first call, so the popup is built exactly once.
		final ViewTreeObserver vto2 = tv_shai.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				tv_shai.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
				kuan = tv_shai.getWidth();
				// 将筛选PopWindow初始化
				morePopWindow = new MorePopWindow(WobaojiaActivity.this, kuan);
			}
		});
		// Toggles the filter popup below btn_piao.
		btn_piao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				morePopWindow.showPopupWindow(btn_piao);
			}
		});
		// list and adapter must exist before getInfo runs, because getInfo clears list and
		// notifies the adapter straight away.
		list = new ArrayList<Piaoyuan>();
		adapter = new RecyclerViewAdapter();
		// Clearing the flag here keeps onResume, which runs right after onCreate, from loading the
		// list a second time.
		Constants.saveMessage(WobaojiaActivity.this, "baojia", "0");
		// 拿到报价列表
		getInfo();
	}

	/**
	 * 获取报价列表
	 */
	private void getInfo() {
		// This starts over from the first page. The list is emptied in place, and the adapter is
		// attached to the RecyclerView only when the response arrives.
		offset = "0";
		count = 0;
		// Reading the filter from storage lets a popup button, which saves "draft_type" before
		// calling getInfo, change what this request asks for.
		piao_type = Constants.getMessage(WobaojiaActivity.this, "draft_type");
		list.clear();
		adapter.notifyDataSetChanged();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		String URL = "https://www.billhub.example/api/member/deallist?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						try {
							JSONObject json = new JSONObject(jsonTeam);
							// Only status 1 fills the list. Any other status, a parse exception or
							// a network error dismisses the dialog, attaches the adapter and shows
							// a toast.
							int status = json.getInt("status");
							// The message is not used here, but getString throws when the key is
							// missing, which sends the response to the catch branch.
							json.getString("message");
							if (status == 1) {
								pd.dismiss();
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data);
								// Each array element becomes one Piaoyuan. optString yields an
								// empty string for a missing key, so absent fields do not throw
								// here.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									Piaoyuan piaoyuan = new Piaoyuan();
									piaoyuan.setDraft_id(temp.optString("draft_id"));
									piaoyuan.setType(temp.optString("type"));
									piaoyuan.setAdd_time(temp.optString("add_time"));
									piaoyuan.setDraft_amount(temp.optString("draft_amount"));
									piaoyuan.setDraft_from(temp.optString("draft_from"));
									piaoyuan.setDraft_status(temp.optString("draft_status"));
									piaoyuan.setExpire_time(temp.optString("expire_time"));
									piaoyuan.setTrade_city(temp.optString("trade_city"));
									piaoyuan.setDays(temp.optString("days"));
									piaoyuan.setBid_id(temp
											.optString("bid_id"));
									list.add(piaoyuan);
								}
								// 不足20条时底部使用另一种布局
								if (list.size() < 20) {
									footerState = -1;
								} else {
									footerState = 0;
								}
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
							myToast.show("暂无数据", Toast.LENGTH_SHORT);
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						recyclerView.setAdapter(adapter);
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", account);
				params.put("token", tokens);
				params.put("type", type);
				// This request always asks for offset 0, whatever value the offset field holds.
				params.put("offset", "0");
				params.put("draft_type", piao_type);
				return params;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * 下拉刷新报价列表
	 */
	private void getRefresh() {
		// Resetting count means the next LoadMore asks for offset 20 again.
		offset = "0";
		count = 0;
		RequestQueue mQueue = MySingleton.getInstance(WobaojiaActivity.this)
				.getRequestQueue();
		String URL = "https://www.billhub.example/api/member/deallist?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The list is emptied as soon as any response arrives, before parsing. A
						// response that fails to parse therefore leaves the list empty, and the
						// catch branch only notifies the adapter.
						list.clear();
						list1 = new ArrayList<Piaoyuan>();
						jsonTeam = response;
						try {
							JSONObject json = new JSONObject(jsonTeam);
							int status = json.getInt("status");
							json.getString("message");
							if (status == 1) {
								pd.dismiss();
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									Piaoyuan piaoyuan = new Piaoyuan();
									piaoyuan.setDraft_id(temp.optString("draft_id"));
									piaoyuan.setType(temp.optString("type"));
									piaoyuan.setAdd_time(temp.optString("add_time"));
									piaoyuan.setDraft_amount(temp.optString("draft_amount"));
									piaoyuan.setDraft_from(temp.optString("draft_from"));
									piaoyuan.setDraft_status(temp.optString("draft_status"));
									piaoyuan.setExpire_time(temp.optString("expire_time"));
									piaoyuan.setTrade_city(temp.optString("trade_city"));
									piaoyuan.setDays(temp.optString("days"));
									piaoyuan.setBid_id(temp
											.optString("bid_id"));
									list1.add(piaoyuan);
								}
								// The list is already empty, so inserting at index 0 gives the
								// same result as replacing its contents. footerState is not
								// recomputed here.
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
						}
					}
				}, new Response.ErrorListener() {
					// On a network error the current rows stay as they were and only a toast is
					// shown.
					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", account);
				params.put("token", tokens);
				params.put("type", type);
				params.put("offset", "0");
				params.put("draft_type", piao_type);
				return params;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * True while a LoadMore request is pending; the scroll listener checks it, and every LoadMore
	 * callback sets it back to false.
	 */
	boolean isLoading;

	/**
	 * 上拉加载更多报价
	 */
	private void LoadMore() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		String URL = "https://www.billhub.example/api/member/deallist?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						try {
							JSONObject json = new JSONObject(jsonTeam);
							int status = json.getInt("status");
							// Unlike the other loaders, this one shows the server's message when
							// the status is not 1.
							String message = json.getString("message");
							if (status == 1) {
								pd.dismiss();
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									Piaoyuan piaoyuan = new Piaoyuan();
									piaoyuan.setDraft_id(temp.optString("draft_id"));
									piaoyuan.setType(temp.optString("type"));
									piaoyuan.setAdd_time(temp.optString("add_time"));
									piaoyuan.setDraft_amount(temp.optString("draft_amount"));
									piaoyuan.setDraft_from(temp.optString("draft_from"));
									piaoyuan.setDraft_status(temp.optString("draft_status"));
									piaoyuan.setExpire_time(temp.optString("expire_time"));
									piaoyuan.setTrade_city(temp.optString("trade_city"));
									piaoyuan.setDays(temp.optString("days"));
									piaoyuan.setBid_id(temp
											.optString("bid_id"));
									// New rows are appended after the existing ones, so pages
									// accumulate in request order.
									list.add(piaoyuan);
								}
								adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);
								adapter.notifyItemRemoved(adapter
										.getItemCount());
								isLoading = false;
							} else {
								// Rolling count back by 20 means the next scroll, which rebuilds
								// offset from count, asks for the same page again.
								isLoading = false;
								count = count - 20;
								swipeRefreshLayout.setRefreshing(false);
								adapter.notifyItemRemoved(adapter
										.getItemCount());
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Clearing the flag lets the next scroll start another request.
							isLoading = false;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Both count and offset are rolled back here, so the failed page is
						// requested again on the next scroll.
						pd.dismiss();
						isLoading = false;
						count = count - 20;
						offset = String.valueOf(count);
						swipeRefreshLayout.setRefreshing(false);
						adapter.notifyItemRemoved(adapter.getItemCount());
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", account);
				params.put("token", tokens);
				params.put("type", type);
				params.put("offset", offset);
				params.put("draft_type", piao_type);
				return params;
			}
		};
		mQueue.add(stringRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only while the stored flag is "1". The popup buttons set it, and only setInit
		// and onDestroy set it back to "0", so after a filter is chosen every later resume reloads
		// the list.
		if (Constants.getMessage(WobaojiaActivity.this, "baojia").equals("1")) {
			getInfo();
		}
	}

	/**
	 * 弹出dialog
	 * 
	 */
	public class MorePopWindow extends PopupWindow {
		private View conentView;

		/**
		 * Builds the filter popup from pop_dialog, half the screen wide and wrap-content high.
		 * Five buttons send the codes "0" (btn_all), "2" (btn_zp), "4" (btn_dp), "1" (btn_sz) and
		 * "3" (btn_sd). Each button stores its code and the reload flag, closes the popup and
		 * calls getInfo, which reads the stored code back.
		 */
		@SuppressWarnings("deprecation")
		public MorePopWindow(final Activity context, int kuan) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			conentView = inflater.inflate(R.layout.pop_dialog, null);
			// Gives the button container a 5dp left margin and a 10dp right margin inside the
			// popup.
			suibian = (LinearLayout) conentView.findViewById(R.id.suibian);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			int bancang = kuan / 2;
			int juli = dip2px(5f);
			int juli1 = dip2px(10f);
			lp.setMargins(juli, 0, juli1, 0);
			suibian.setLayoutParams(lp);
			// 获取屏幕高度
			int screenHeight = context.getWindowManager().getDefaultDisplay()
					.getHeight();
			// 获取屏幕宽度
			screenWidth = context.getWindowManager().getDefaultDisplay()
					.getWidth();
			// 设置PopupWindow的View
			this.setContentView(conentView);
			// 设置PopupWindow弹出窗体的宽
			this.setWidth(screenWidth / 2);
			// 设置PopupWindow弹出窗体高
			this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置PopupWindow弹出窗体可获得焦点
			this.setFocusable(true);
			// With focus and outside touches enabled, a tap outside the popup or the back key
			// closes it.
			this.setOutsideTouchable(true);
			// 刷新状态
			this.update();
			// 实例化一个ColorDrawable颜色为透明
			ColorDrawable dw = new ColorDrawable(0);
			// 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
			// 设置PopupWindow弹出窗体的背景
			this.setBackgroundDrawable(dw);
			// 设置PopupWindow弹出窗体动画效果
			this.setAnimationStyle(R.style.AnimationPreview);
			btn_all = (Button) conentView.findViewById(R.id.btn_all);
			btn_all.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// 全部
					draft_type = "0";
					// Saving the flag before getInfo also makes later resumes reload with this
					// filter.
					Constants.saveMessage(WobaojiaActivity.this, "baojia", "1");
					Constants.saveMessage(WobaojiaActivity.this, "draft_type",
							draft_type);
					MorePopWindow.this.dismiss();
					getInfo();
				}
			});
			btn_zp = (Button) conentView.findViewById(R.id.btn_zp);
			btn_zp.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					draft_type = "2";
					Constants.saveMessage(WobaojiaActivity.this, "baojia", "1");
					Constants.saveMessage(WobaojiaActivity.this, "draft_type",
							draft_type);
					MorePopWindow.this.dismiss();
					getInfo();
				}
			});
			btn_dp = (Button) conentView.findViewById(R.id.btn_dp);
			btn_dp.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					draft_type = "4";
					Constants.saveMessage(WobaojiaActivity.this, "baojia", "1");
					Constants.saveMessage(WobaojiaActivity.this, "draft_type",
							draft_type);
					// 关闭弹出框
					MorePopWindow.this.dismiss();
					getInfo();
				}
			});
			btn_sz = (Button) conentView.findViewById(R.id.btn_sz);
			btn_sz.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					draft_type = "1";
					Constants.saveMessage(WobaojiaActivity.this, "baojia", "1");
					Constants.saveMessage(WobaojiaActivity.this, "draft_type",
							draft_type);
					// 关闭弹出框
					MorePopWindow.this.dismiss();
					getInfo();
				}
			});
			btn_sd = (Button) conentView.findViewById(R.id.btn_sd);
			btn_sd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					draft_type = "3";
					Constants.saveMessage(WobaojiaActivity.this, "baojia", "1");
					Constants.saveMessage(WobaojiaActivity.this, "draft_type",
							draft_type);
					// 关闭弹出框
					MorePopWindow.this.dismiss();
					getInfo();
				}
			});
		}

		/**
		 * 显示popupWindow
		 * 
		 * @param parent
		 */
		public void showPopupWindow(View parent) {
			// Acts as a toggle: if the popup is hidden it drops down 10dp below parent, otherwise
			// it is dismissed.
			if (!this.isShowing()) {
				// 以下拉方式显示popupwindow
				this.showAsDropDown(parent, 0, dip2px(10f));
			} else {
				this.dismiss();
			}
		}

	}

	/**
	 * Converts dp to pixels with the display density, adding 0.5 so the int cast rounds to the
	 * nearest pixel. Example: at density 2.75, 5dp gives 13.75 + 0.5 = 14.25, which becomes 14.
	 */
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * The adapter reads the activity's list field directly, so it always shows the current list.
	 */
	class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/**
		 * View types: a normal row, or the single footer row that follows the last row.
		 */
		private final int TYPE_ITEM = 0;
		private final int TYPE_FOOTER = 1;
		private AdapterView.OnItemClickListener onItemClickListener;

		public void setOnItemClickListener(
				AdapterView.OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
		}

		@Override
		public int getItemCount() {
			// An empty list shows nothing, not even a footer. Otherwise the count is one more than
			// the rows; for example, 20 rows give 21 positions, and position 20 is the footer.
			return list.size() == 0 ? 0 : list.size() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			// Only the last position is the footer, which keeps list.get(position) in range for
			// every item row.
			if (position + 1 == getItemCount()) {
				return TYPE_FOOTER;
			} else {
				return TYPE_ITEM;
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			RecyclerView.ViewHolder holder = null;
			if (viewType == TYPE_ITEM) {
				View view = LayoutInflater.from(WobaojiaActivity.this).inflate(
						R.layout.item_piao, parent, false);
				holder = new ItemViewHolder(view);
			} else if (viewType == TYPE_FOOTER) {
				// The footer layout is chosen from footerState when the holder is created.
				if (footerState == -1) {
					View view = LayoutInflater.from(WobaojiaActivity.this).inflate(
							R.layout.item_foot2, parent, false);
					holder = new FootViewHolder(view);
				} else {
					View view = LayoutInflater.from(WobaojiaActivity.this).inflate(
							R.layout.item_foot, parent, false);
					holder = new FootViewHolder(view);

				}
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder,
				final int position) {
			// Only item rows are bound; the footer has no data of its own.
			if (holder instanceof ItemViewHolder) {
				final Piaoyuan piaoyuan = list.get(position);
				((ItemViewHolder) holder).tv_pname.setText(piaoyuan
						.getDraft_from());
				((ItemViewHolder) holder).tv_address.setText(piaoyuan
						.getTrade_city());
				// 0 待审核 1 竞价中 2 审核未通过 3 交易完成 4 交易失败
				String status = piaoyuan.getDraft_status();
				if (status.equals("0")) {
					((ItemViewHolder) holder).tv_pstatus.setText("待审核");
					// setCompoundDrawables draws using the drawable's own bounds, so the bounds
					// are set first. A status outside 0 to 4 leaves whatever text and icon the
					// recycled view already held.
					Drawable nav_up = getResources().getDrawable(R.mipmap.dai);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(
							nav_up, null, null, null);
				} else if (status.equals("1")) {
					((ItemViewHolder) holder).tv_pstatus.setText("竞价中");
					Drawable nav_up = getResources().getDrawable(R.mipmap.jing);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(
							nav_up, null, null, null);
				} else if (status.equals("2")) {
					((ItemViewHolder) holder).tv_pstatus.setText("审核未通过");
					Drawable nav_up = getResources().getDrawable(R.mipmap.shenhe);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(
							nav_up, null, null, null);
				} else if (status.equals("3")) {
					((ItemViewHolder) holder).tv_pstatus.setText("交易完成");
					Drawable nav_up = getResources().getDrawable(R.mipmap.wz);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(
							nav_up, null, null, null);
				} else if (status.equals("4")) {
					((ItemViewHolder) holder).tv_pstatus.setText("交易失败");
					Drawable nav_up = getResources().getDrawable(R.mipmap.shibai);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(
							nav_up, null, null, null);
				}
				// add_time holds seconds. Appending "000" turns it into milliseconds; for example,
				// "1500000000" becomes 1500000000000. The literal "未填写" is shown as it is, and
				// "null" or an empty value shows blank.
				String add_time = piaoyuan.getAdd_time();
				if (add_time.equals("未填写")) {
					((ItemViewHolder) holder).tv_date.setText("未填写");
				} else if (add_time == null || add_time.equals("null")
						|| add_time.equals("")) {
					((ItemViewHolder) holder).tv_date.setText("");
				} else {
					String time1 = DateUtils.getDateToString(Long
							.valueOf(add_time + "000"));
					((ItemViewHolder) holder).tv_date.setText(time1);
				}

				// Uses the same seconds-to-milliseconds conversion and the same placeholder rules
				// as add_time.
				String day = piaoyuan.getExpire_time();
				if (day.equals("未填写")) {
					((ItemViewHolder) holder).tv_daoqi.setText("未填写");
				} else if (day == null || day.equals("null") || day.equals("")) {
					((ItemViewHolder) holder).tv_daoqi.setText("");

				} else {
					String daoqi = DateUtils.getDateToString(Long.valueOf(day
							+ "000"));
					((ItemViewHolder) holder).tv_daoqi.setText(daoqi);
				}

				String shengyu = piaoyuan.getDays();
				// A remaining-day count of "0" shows the expired label; any other value is shown
				// as the number followed by "天".
				if (shengyu.equals("0")) {
					((ItemViewHolder) holder).tv_shengyu.setText("已到期");
				} else {
					((ItemViewHolder) holder).tv_shengyu.setText(shengyu+"天");
				}

				// Amounts of 10000 or more are shown in units of ten thousand with "万", and
				// smaller amounts with "元". Both are rounded half-up to two decimals. Example:
				// 123456 becomes 12.3456, which is shown as 12.35万; 8888.888 is shown as 8888.89元.
				String amount = piaoyuan.getDraft_amount();
				if (amount.equals("未填写")) {
					((ItemViewHolder) holder).tv_amount.setText("未填写");
				} else if (amount == null || amount.equals("null")
						|| amount.equals("")) {
					((ItemViewHolder) holder).tv_amount.setText("");
				} else {
					float money = Float.valueOf(amount);
					if (money >= 10000) {
						float money1 = money / 10000;
						BigDecimal bd = new BigDecimal(money1);
						float money2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP)
								.floatValue();
						((ItemViewHolder) holder).tv_amount.setText(money2 + "万");
					} else {
						BigDecimal bd = new BigDecimal(money);
						float money2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP)
								.floatValue();
						((ItemViewHolder) holder).tv_amount.setText(money2 + "元");
					}
				}

				// Uses the same codes as the filter buttons. A code outside 1 to 4 leaves the
				// recycled view's previous background.
				String type = piaoyuan.getType();
				if (type.equals("2")) {
					((ItemViewHolder) holder).iv_kinds
							.setBackgroundResource(R.mipmap.yz);
				} else if (type.equals("4")) {
					((ItemViewHolder) holder).iv_kinds
							.setBackgroundResource(R.mipmap.yd);
				} else if (type.equals("1")) {
					((ItemViewHolder) holder).iv_kinds
							.setBackgroundResource(R.mipmap.sz);
				} else if (type.equals("3")) {
					((ItemViewHolder) holder).iv_kinds
							.setBackgroundResource(R.mipmap.sd);
				}

				// 点击事件
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					// Uses the position captured at bind time to read the row's draft_id and
					// bid_id, which are passed to Info_wobaojiaActivity as the extras "pid" and
					// "bid".
					public void onClick(View v) {
						String pid = list.get(position).getDraft_id();
						String bid = list.get(position).getBid_id();
						Intent intent = new Intent(WobaojiaActivity.this,
								Info_wobaojiaActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("pid", pid);
						bundle.putString("bid", bid);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}

		}
	}

	/**
	 * Looks up the item_piao views once per holder so that onBindViewHolder only sets their
	 * content.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_kinds;
		TextView tv_pname, tv_address, tv_pstatus, tv_date, tv_daoqi,
				tv_shengyu, tv_amount;

		public ItemViewHolder(View view) {
			super(view);
			tv_pname = (TextView) view.findViewById(R.id.tv_pname);
			tv_address = (TextView) view.findViewById(R.id.tv_address);
			tv_pstatus = (TextView) view.findViewById(R.id.tv_pstatus);
			tv_date = (TextView) view.findViewById(R.id.tv_date);
			tv_daoqi = (TextView) view.findViewById(R.id.tv_daoqi);
			tv_shengyu = (TextView) view.findViewById(R.id.tv_shengyu);
			tv_amount = (TextView) view.findViewById(R.id.tv_amount);
			iv_kinds = (ImageView) view.findViewById(R.id.iv_kinds);
		}
	}

	/**
	 * Has no fields; the footer view's content comes entirely from its layout.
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
	 * Resets both stored keys, so the next instance starts unfiltered and does not reload on its
	 * first resume.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
			Constants.saveMessage(WobaojiaActivity.this, "baojia", "0");
			Constants.saveMessage(WobaojiaActivity.this, "draft_type", "0");
	}

}

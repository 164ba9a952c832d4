/*
 * Shows a paged list of draft records fetched by POST from a remote draft list endpoint, lets the
 * user narrow it with filter chips stored in a local table, and routes taps to the login, upload,
 * publish or detail screens. onCreate styles the window and calls setInit, which wires the buttons
 * and the RecyclerView and starts getInfo for the first page. Pull-to-refresh runs getRefresh, and
 * scrolling to the footer runs LoadMore with an offset stepped by 20. All three share the list
 * field, which the inner adapter reads directly, and the five filter strings that
 * setGroupImageView rebuilds from Shaivalue rows on every onResume.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.peldeno.entity.Piaoyuan;
import com.peldeno.entity.Shaivalue;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.utils.DateUtils;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.TextViewDisplayViewGroup;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * List state lives in fields shared by the request callbacks and the inner adapter, and the
 * request queue delivers responses on the main thread, so these fields are read and written
 * without locking.
 */
@SuppressWarnings("deprecation")
public class PiaoActivity extends Activity 
{

	/**
	 * Application object cast once in onCreate; it is used only on back press to reset its flag to
	 * 0.
	 */
	DemoApplication app;
	/**
	 * Container for the filter chip group; it stays hidden until setGroupImageView finds at least
	 * one stored filter row.
	 */
	private LinearLayout relativeLayout1;
	
	/**
	 * Delete icon drawn at the right of each filter chip; its bounds are set once in setInit
	 * because setCompoundDrawables draws nothing for a drawable without bounds.
	 */
	Drawable drawableDel;
	RelativeLayout.LayoutParams linearParams2;
	int pingwidth;

	
	private ImageView iv_fabu;
	private TextViewDisplayViewGroup group;
	private int myWhite;
	private int myBlue;
	/**
	 * Five filter values sent with every list request; "0" is the value used when no stored filter
	 * sets one, and setGroupImageView resets all five to "0" before reapplying stored filters.
	 */
	private String xcity = "0";
	private String xamount = "0";
	private String xmonth = "0";
	private String xtime = "0";
	private String xtype = "0";
	private Button btn_shai;
	/**
	 * Filter rows loaded from the local database in setGroupImageView; index i here matches the
	 * view id i given to each chip, which is how the chip click handlers find the row to delete.
	 */
	private List<Shaivalue> ss;
	
	/**
	 * Read once in setInit, so a role stored later takes effect only when the activity is created
	 * again.
	 */
	private String usertype;// 角色
	/**
	 * One progress dialog reused for the first load and for the company name submission.
	 */
	private ProgressDialog pd;
	
	private String dwbjgsname;//单位报价公司名称
	
	/**
	 * Rows shown by the adapter; getInfo replaces the object, getRefresh clears and refills it,
	 * and LoadMore appends to it.
	 */
	private List<Piaoyuan> list;
	/**
	 * Holds one refresh response before its rows are moved into list.
	 */
	private List<Piaoyuan> list1;
	
	/**
	 * Raw body of the latest response, kept only while it is parsed.
	 */
	private String jsonTeam = null;
	
	/**
	 * Signed token and timestamp, regenerated before each list request and reused as they stand by
	 * the verification and company name requests.
	 */
	private String token ="";
	private String timestamp="";
	private String offset="0";//从第多少条数据开始获取
	/**
	 * Always a multiple of 20: raised by 20 before each LoadMore, lowered by 20 when that load
	 * fails, and reset to 0 by getInfo and getRefresh.
	 */
	private int count = 0; // 已加载数据的偏移量
	private int footState = 0;//0代表默认状态，-1代表首次加载不足20条
	
	private MyToast myToast;//自定义Toast消息框
	
	/**
	 * Account id and session token from stored preferences, sent as uid and token by the
	 * verification and company name requests.
	 */
	private String account = "";
	private String tokens = "";
	
	private TextView tv_tishi;//没有数据提示！
	
	SwipeRefreshLayout swipeRefreshLayout;// 下拉刷新控件
	private RecyclerViewAdapter adapter;// 适配器
	/**
	 * Set when a load-more request starts and cleared in each of its response paths, so the scroll
	 * listener can't queue a second page request while one is pending.
	 */
	boolean isLoading;// 是否正在加载数据
	RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private int length;
	String value;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (DemoApplication) this.getApplication();
		setContentView(R.layout.activity_piao);
		
		 // On Android M and above the status bar becomes fully transparent with the layout drawn
		 // under it; older versions fall back to the translucent status and navigation flags.
		 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
	            Window window = this.getWindow();
	            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	            window.setStatusBarColor(0);
	        }else{
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	        }
		 
		 // Records an analytics event each time the screen is created.
		 MobclickAgent.onEvent(this, "q611575911");
		 
		 setInit();
	}

	private void setInit() {
		
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		myToast = new MyToast(this);
		
		
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		
		usertype = Constants.getMessage(this, "usertype");
		
		iv_fabu = (ImageView) this.findViewById(R.id.iv_fabu);
		iv_fabu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Clears the reload flag so onResume does not run getInfo on return, unless the
				// next screen sets it to "1".
				Constants.saveMessage(PiaoActivity.this, "flagA", "0");
				// Without a cached account the user is sent to login instead of uploading.
				if (TextUtils.isEmpty(DemoCache.getAccount())) {
					startActivity(new Intent(PiaoActivity.this, LoginActivity.class));
					
				} else {
					// Role "2" is refused with a dialog whose button only closes it; role "3" goes
					// straight to the upload screen, and any other role first stores Beijing as
					// the default for the four city preference keys.
					if (usertype.equals("2")) {
						AlertDialog.Builder builder2 = new AlertDialog.Builder(PiaoActivity.this,
								AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
						builder2.setTitle("提示");
						builder2.setMessage("资金方不能进行票据发布，请您切换其他角色");
						builder2.setNegativeButton("确认",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
									}
								}).show();
					} else if (usertype.equals("3")) {
						Intent intent = new Intent(PiaoActivity.this,
								ShAngChuanHuiP_Activity.class);
						startActivity(intent);
					} else {

						Constants.saveMessage(PiaoActivity.this, "pname", "北京");
						Constants.saveMessage(PiaoActivity.this, "cityname", "北京");
						Constants.saveMessage(PiaoActivity.this, "spname", "北京");
						Constants.saveMessage(PiaoActivity.this, "scityname", "北京");
						Intent intent = new Intent(PiaoActivity.this,
								ShAngChuanHuiP_Activity.class);
						startActivity(intent);
					
					}

				}
				
			}
		});
		
		btn_shai = (Button) this.findViewById(R.id.btn_shai);
		btn_shai.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opens the filter screen; when it closes, onResume rebuilds the filters from the
				// Shaivalue table.
				Intent i = new Intent(PiaoActivity.this,DialogActivty.class);
				startActivity(i);
				
			}
		});
		
		// Starts hidden; setGroupImageView shows it only when filter rows exist.
		relativeLayout1 = (LinearLayout)this.findViewById(R.id.relativeLayout1);
		relativeLayout1.setBackgroundResource(R.color.light_blue);
		relativeLayout1.setVisibility(View.GONE);
		
		linearParams2 = (RelativeLayout.LayoutParams) relativeLayout1.getLayoutParams(); 
		
		WindowManager wm = this.getWindowManager();
		pingwidth = wm.getDefaultDisplay().getWidth();
		
		dip2px(50);// 转换dp为px单位
		
		// Bounds use the icon's own minimum size, so every chip shows the icon at the same size.
		drawableDel = getResources().getDrawable(R.mipmap.del);
		drawableDel.setBounds(0, 0, drawableDel.getMinimumWidth(),
				drawableDel.getMinimumHeight());

		group = (TextViewDisplayViewGroup) findViewById(R.id.group);
		Resources resource = getResources();
		myWhite = resource.getColor(R.color.white2);
		myBlue = resource.getColor(R.color.blue3);
		
		// Reset here so the onResume that follows onCreate does not start a second getInfo on top
		// of the one below.
		Constants.saveMessage(this, "flagA", "0");
		tv_tishi = (TextView) this.findViewById(R.id.tv_tishi);
		
		// Shown until the first getInfo response or error dismisses it; touching outside can't
		// close it.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		pd.show();
		
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);// 下拉刷新控件的颜色
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				getRefresh();
				// The spinner stays up while the request runs. The response handlers clear it.
			}
		});
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() { 
			public void onScrollStateChanged(RecyclerView recyclerView,int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				View firstVisibleItem = layoutManager.getChildAt(0);
				int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
				// 如果列表已经停止滚动，并且最后一条可见的item的位置是Adapter的最后一项
				if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0 && (lastVisibleItem + 1) == adapter.getItemCount()) {
					// While pull-to-refresh runs, paging is skipped so a page request is not
					// started in the middle of a refresh.
					boolean isRefreshing = swipeRefreshLayout.isRefreshing();
					if (isRefreshing) {
						adapter.notifyItemRemoved(adapter.getItemCount());
						return;
					}
					// Example: after a first page of 20 rows count goes from 0 to 20 and offset
					// "20" is sent; a failed load rolls it back to 0.
					if (!isLoading) {
						isLoading = true;
						count = count + 20;
						offset = String.valueOf(count);
						LoadMore();
					}
				}
			}
		});
		// list and adapter must exist before getInfo, which notifies the adapter right away.
		list = new ArrayList<Piaoyuan>();
		adapter = new RecyclerViewAdapter();
		getInfo();
	}

	/**
	 * Loads the first page from offset 0 with the current filters, starting from a new empty list
	 * and a new adapter that the response handler attaches to the RecyclerView.
	 */
	private void getInfo() {
		
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		offset = "0";
		count = 0;
		list = new ArrayList<Piaoyuan>();
		// The adapter still attached reads the new empty list, so this call clears the visible
		// rows before the request returns.
		adapter.notifyDataSetChanged();
		adapter = new RecyclerViewAdapter();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		
		// Token and timestamp travel in the query string, while the filters go in the POST body
		// built by getParams.
		String URL = "https://www.bills.example/api/draft/draftlist?" + "access_token=" + token + "&timestamp=" + timestamp;
		
		StringRequest2 stringRequest = new StringRequest2(
		Request.Method.POST,
				URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						jsonTeam = response;
						
						try {

							JSONObject json = new JSONObject(jsonTeam);

							int status = json.getInt("status");
							String message = json.getString("message");
							
							// Status 1 means the rows arrived in data as a JSON array; any other
							// status shows the no-data hint over an empty list.
							if (status == 1) {

								// Each response path of the first load dismisses the progress
								// dialog, so it never stays up after a reply or an error.
								pd.dismiss();
								
								String data = json.getString("data");
								
								JSONArray jsonArray = new JSONArray(data);

								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray
											.getJSONObject(i);
									Piaoyuan piaoyuan = new Piaoyuan();
									
									// optString returns "" for a missing key and the text "null"
									// for a JSON null, which is why the binder tests both values.
									piaoyuan.setDraft_id(temp.optString("draft_id"));
									piaoyuan.setType(temp.optString("type"));
									piaoyuan.setAdd_time(temp.optString("add_time"));
									piaoyuan.setDraft_amount(temp.optString("draft_amount"));
									piaoyuan.setDraft_from(temp.optString("draft_from"));
									piaoyuan.setDraft_status(temp.optString("draft_status"));
									piaoyuan.setExpire_time(temp.optString("expire_time"));
									piaoyuan.setTrade_city(temp.optString("trade_city"));
									piaoyuan.setDays(temp.optString("days"));
									
									list.add(piaoyuan);
								}
								
								// footState is read when the footer holder is created, so it must
								// be set before setAdapter below builds the views; fewer than 20
								// rows selects the alternate footer layout.
								if(list.size()<20){
									footState = -1;
								}
								else {
									footState = 0;
								}
								
								recyclerView.setAdapter(adapter);
								
								tv_tishi.setVisibility(View.GONE);
							}
							else{
								pd.dismiss();
								recyclerView.setAdapter(adapter);
								tv_tishi.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
							myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
					}

				}) {
			@Override
			protected Map<String, String> getParams() {

				Map<String, String> map = new HashMap<String, String>();
				
				// The same five filter keys go with all three list requests; only LoadMore sends
				// an offset other than "0".
				map.put("type", xtype);
				map.put("amount", xamount);
				map.put("time", xmonth);
				map.put("bid_time", xtime);
				map.put("city", xcity);
				map.put("offset", "0");
				
				return map;
			}
		};
		mQueue.add(stringRequest);
		
	}
	
	/**
	 * Reloads the first page for pull-to-refresh while keeping the same list object and adapter,
	 * so the visible rows change only when the response arrives.
	 */
	private void getRefresh() {
		
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		offset = "0";//从第0条数据开始获取
		count = 0; // 从第1页开始加载
		
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.bills.example/api/draft/draftlist?" + "access_token=" + token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(
		Request.Method.POST,
				URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						
						// Clearing before parsing means a failed parse leaves an empty list, not
						// stale rows.
						list.clear();
						list1 = new ArrayList<Piaoyuan>();
						
						jsonTeam = response;
						
						try {

							JSONObject json = new JSONObject(jsonTeam);

							int status = json.getInt("status");
							String message = json.getString("message");
							
							if (status == 1) {

								pd.dismiss();
								
										String data = json.getString("data");
										
										JSONArray jsonArray = new JSONArray(data);

										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject temp = jsonArray
													.getJSONObject(i);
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
											
											list1.add(piaoyuan);
											
										}
										// Because list was just cleared, inserting at index 0
										// amounts to replacing the rows with the new page.
										list.addAll(0, list1);
										adapter.notifyDataSetChanged();
										swipeRefreshLayout.setRefreshing(false);
							}
							else{
								pd.dismiss();
								adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);
								myToast.show("暂无数据",Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
							adapter.notifyDataSetChanged();
							swipeRefreshLayout.setRefreshing(false);
							myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						swipeRefreshLayout.setRefreshing(false);
						myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
					}

				}) {
			@Override
			protected Map<String, String> getParams() {

				Map<String, String> map = new HashMap<String, String>();
				
				map.put("type", xtype);
				map.put("amount", xamount);
				map.put("time", xmonth);
				map.put("bid_time", xtime);
				map.put("city", xcity);
				map.put("offset", "0");
				
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * Fetches the page at the offset the scroll listener has already advanced, appending its rows
	 * to list.
	 */
	private void LoadMore() {

		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();

		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.bills.example/api/draft/draftlist?" + "access_token=" + token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(
		Request.Method.POST,
				URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						jsonTeam = response;
						
						try {

							JSONObject json = new JSONObject(jsonTeam);

							int status = json.getInt("status");
							String message = json.getString("message");
							
							if (status == 1) {

								pd.dismiss();
								
										String data = json.getString("data");

										JSONArray jsonArray = new JSONArray(
												data);

										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject temp = jsonArray
													.getJSONObject(i);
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
											
											list.add(piaoyuan);
										}
										adapter.notifyDataSetChanged();
										swipeRefreshLayout.setRefreshing(false);
										adapter.notifyItemRemoved(adapter.getItemCount());
										isLoading = false;
							}
							else{
								// A status other than 1 undoes the scroll listener's +20, as do
								// the parse and network failure paths, so the next scroll to the
								// bottom asks for the same offset again; here the server's message
								// is shown.
								count = count - 20;
								offset = String.valueOf(count);
								isLoading = false;
								swipeRefreshLayout.setRefreshing(false);
								adapter.notifyItemRemoved(adapter.getItemCount());
								myToast.show(message,Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
							count = count - 20;
							offset = String.valueOf(count);
							isLoading = false;
							adapter.notifyDataSetChanged();
							myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						count = count - 20;
						offset = String.valueOf(count);
						isLoading = false;
						swipeRefreshLayout.setRefreshing(false);
						adapter.notifyItemRemoved(adapter.getItemCount());
						myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
					}

				}) {
			@Override
			protected Map<String, String> getParams() {

				Map<String, String> map = new HashMap<String, String>();
				
				map.put("type", xtype);
				map.put("amount", xamount);
				map.put("time", xmonth);
				map.put("bid_time", xtime);
				map.put("city", xcity);
				// offset is read when the queue builds the request body, so it carries the value
				// the scroll listener set before calling LoadMore.
				map.put("offset", offset);
				
				return map;
			}
		};
		mQueue.add(stringRequest);
		
	}

	/**
	 * Asks the server about the account's verification: status 1 stores Beijing as the default
	 * cities and opens the publish screen, status 2 asks for a company name and passes it to
	 * getupdate, and any other status produces no visible change.
	 */
	private void getYanzheng() {
		RequestQueue mQueue = MySingleton.getInstance(
				getApplicationContext()).getRequestQueue();
		String URL = "https://www.bills.example/api/user/applyverifi?"
				+ "access_token=" + token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(
		Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						String jsonTeam = response;
						
						try {

							JSONObject json = new JSONObject(jsonTeam);

							int status = json.getInt("status");
							String message = json.getString("message");
							
							if (status == 1) {

								pd.dismiss();
								Constants.saveMessage(PiaoActivity.this, "pname", "北京");
								Constants.saveMessage(PiaoActivity.this, "cityname","北京");
								Constants.saveMessage(PiaoActivity.this, "spname", "北京");
								Constants.saveMessage(PiaoActivity.this, "scityname", "北京");

								Intent intent = new Intent(PiaoActivity.this,
										FabuActivity.class);
								startActivity(intent);
							} else if (status == 2) {
								pd.dismiss();

								// The dialog's input view is inflated once and captured, so the
								// confirm handler reads the text typed into this same view.
								LayoutInflater factory = LayoutInflater.from(PiaoActivity.this);
								final View view = factory.inflate(R.layout.alertdialog,
												null);
								AlertDialog dialog = new AlertDialog.Builder(PiaoActivity.this)
												.setTitle(message)
												.setView(view)
												.setPositiveButton("确定",new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,int whichButton) {
														EditText et_dwbj = (EditText) view.findViewById(R.id.et_dwbaojiagongsi);
														dwbjgsname = et_dwbj.getText().toString().trim();
														// Only a non-empty trimmed name is submitted; the
														// progress dialog is reused with a new message while
														// the request runs.
														if (dwbjgsname != null && !dwbjgsname.equals("")) {
															pd.setMessage("提交中……");
															pd.show();
															getupdate(dwbjgsname);
														}
														else{
															myToast.show("公司名称不能为空",Toast.LENGTH_SHORT);
														}
													}
												}).setNegativeButton("取消", null)
												.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
					}

				}) {
			@Override
			protected Map<String, String> getParams() {

				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);

				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * Sends the company name with the account id and session token; success stores Beijing as the
	 * default cities and opens the publish screen, otherwise the server's message is shown.
	 */
	private void getupdate(final String dwbjgsname) {
		RequestQueue mQueue = MySingleton.getInstance(
				getApplicationContext()).getRequestQueue();
		String URL = "https://www.bills.example/api/user/foreign?"
				+ "access_token=" + token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(
		Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						jsonTeam = response;
						
						try {

							JSONObject json = new JSONObject(jsonTeam);

							int status = json.getInt("status");
							String message = json.getString("message");
							
							if (status == 1) {

								pd.dismiss();
								Constants.saveMessage(PiaoActivity.this, "pname", "北京");
								Constants.saveMessage(PiaoActivity.this, "cityname","北京");
								Constants.saveMessage(PiaoActivity.this, "spname", "北京");
								Constants.saveMessage(PiaoActivity.this, "scityname", "北京");

								Intent intent = new Intent(PiaoActivity.this,
										FabuActivity.class);
								startActivity(intent);
							}
							else{
								pd.dismiss();
								myToast.show(message,Toast.LENGTH_SHORT);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
					}

				}) {
			@Override
			protected Map<String, String> getParams() {

				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("foreign", dwbjgsname);

				return map;
			}
		};
				// Gives this request a 30 second timeout and one retry; the retry timeout grows by
				// the current timeout times the 1.0 multiplier, from 30 to 60 seconds.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

		mQueue.add(stringRequest);
	}

	
	/**
	 * Converts dp to whole pixels using the display density, adding 0.5 so the cast rounds to
	 * nearest: 50 dp at density 3.0 gives 150.5, cast to 150.
	 */
	private int dip2px(float dpValue) {
		float scale = this.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(this);
		
		// Rebuilds the filter values before any reload so getInfo sends the filters now stored.
		setGroupImageView();
		// A stored flagA of "1" asks for a full reload from offset 0 on return; setInit, the
		// upload button and the chip handlers set it back to "0".
		if(Constants.getMessage(this, "flagA").equals("1")){
	        list.clear();
	        getInfo();
		}
		
	}
	
	/**
	 * Resets the five filters, then rebuilds the chip group and the filter values from every
	 * stored Shaivalue row.
	 */
	public void setGroupImageView() {
		xcity = "0";
		xamount = "0";
		xmonth = "0";
		xtime = "0";
		xtype = "0";
		group.removeAllViews();
		
		ss= DataSupport.findAll(Shaivalue.class);
		
		if(ss.size()!=0){
			relativeLayout1.setVisibility(View.VISIBLE);
			
			for (int i = 0; i < ss.size(); i++) {
				TextView textView = new TextView(this);
				// Leading spaces pad the text from the chip's left edge; the delete icon sits at
				// its right.
				textView.setText("    " + ss.get(i).getValue() + " ");
				textView.setTextColor(this.getResources().getColor(R.color.white));
				// Chip i gets view id i, the link used below to attach the delete handlers.
				textView.setId(i);
				textView.setCompoundDrawables(null, null, drawableDel, null);
				group.addView(textView);
				
				// Flags "1" to "5" map a row to amount, time, bid time, city and type; when two
				// rows share a flag the later row wins, and other flags change no filter.
				String flag = ss.get(i).getFlag();
				
				if(flag.equals("1")){
					   xamount = ss.get(i).getXid();
				}else if(flag.equals("2")){
					xmonth = ss.get(i).getXid();
				}else if(flag.equals("3")){
					xtime = ss.get(i).getXid();
				}else if(flag.equals("4")){
					xcity = ss.get(i).getXid();
				}else if(flag.equals("5")){
					xtype = ss.get(i).getXid();
				}
			}

			// Delete handlers are attached for ids 0 to 4 only, so at most the first five chips
			// respond to taps.
			if(findViewById(0)!=null){
				findViewById(0).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						try {
							// Deleting the row and then rebuilding rereads the table, so the chip
							// and its filter value are gone before getInfo reloads page one.
							ss.get(0).delete();
							Constants.saveMessage(PiaoActivity.this, "flagA", "0");
				            setGroupImageView();
				            getInfo();
				            
						} catch (Exception e) {
							myToast.show("删除异常",Toast.LENGTH_SHORT);
						}
						
					}
				});
			}
			
			
			if(findViewById(1)!=null){
				findViewById(1).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						try {
							ss.get(1).delete();
							Constants.saveMessage(PiaoActivity.this, "flagA", "0");
				            setGroupImageView();
				            getInfo();
				            
						} catch (Exception e) {
							myToast.show("删除异常",Toast.LENGTH_SHORT);
						}
						
					}
				});
			}
			
			if(findViewById(2)!=null){
				findViewById(2).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						try {
							ss.get(2).delete();
							Constants.saveMessage(PiaoActivity.this, "flagA", "0");
				            setGroupImageView();
				            getInfo();
				            
						} catch (Exception e) {
							myToast.show("删除异常",Toast.LENGTH_SHORT);
						}
						
					}
				});
			}
			
			if(findViewById(3)!=null){
				findViewById(3).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						try {
							ss.get(3).delete();
							Constants.saveMessage(PiaoActivity.this, "flagA", "0");
				            setGroupImageView();
				            getInfo();
				            
						} catch (Exception e) {
							myToast.show("删除异常",Toast.LENGTH_SHORT);
						}
						
					}
				});
			}
			
			if(findViewById(4)!=null){
				findViewById(4).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						try {
							ss.get(4).delete();
							Constants.saveMessage(PiaoActivity.this, "flagA", "0");
				            setGroupImageView();
				            getInfo();
				            
						} catch (Exception e) {
							myToast.show("删除异常",Toast.LENGTH_SHORT);
						}
						
					}
				});
			}
		}
		else{
			relativeLayout1.setVisibility(View.GONE);
		}
	
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
		
		myToast.cancel();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Stored filters are removed when the activity is destroyed, so a new instance starts with
		// no chips.
		DataSupport.deleteAll(Shaivalue.class);

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// Resets the application's flag to 0 after the default back handling.
		app.setFlag(0);
	}
	
	class FootViewHolder2 extends RecyclerView.ViewHolder {
		public FootViewHolder2(View view) {
			super(view);
		}
	}
	/**
	 * FootViewHolder （底部视图持有者）
	 */
	class FootViewHolder extends RecyclerView.ViewHolder {
		public FootViewHolder(View view) {
			super(view);
		}
	}
	
	/**
	 * Renders the list rows plus one trailing footer; it reads the activity's list field on each
	 * call, so whichever list object is current is what it shows.
	 */
	class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private final int TYPE_ITEM = 0;
		private final int TYPE_FOOTER = 1;
		private AdapterView.OnItemClickListener onItemClickListener;// item点击事件

		public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
		}
		
		RecyclerViewAdapter() {

		}

		/**
		 * RecyclerView.Adapter会自动回调这个方法，来获取数据的总条目数【必须重载的一个方法】
		 */
		public int getItemCount() {
			// An empty list shows nothing, not even the footer; otherwise one extra slot holds the
			// footer, so 20 rows give 21 items with the footer at position 20.
			return list.size()==0 ? 0 : list.size()+1;
		}

		/**
		 * RecyclerView框架会自动调用这个方法，来决定创建什么类型的ViewHolder
		 */
		public int getItemViewType(int position) {
			return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
		}

		/**
		 * RecyclerView.Adapter会自动回调这个方法来创建ViewHolder【必须重载的一个方法】
		 */
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
			
			
			RecyclerView.ViewHolder holder = null;
			if (viewType == TYPE_ITEM) {
				View view = LayoutInflater.from(PiaoActivity.this).inflate(R.layout.item_piao, parent, false);
				holder = new ItemViewHolder(view);
			} else if (viewType == TYPE_FOOTER) {
				View view = LayoutInflater.from(PiaoActivity.this).inflate(R.layout.item_foot, parent, false);
				// The footer layout is fixed when the holder is created, so a later change to
				// footState shows only once a new footer holder is created.
				if (footState == -1)
					holder = new FootViewHolder(LayoutInflater.from(PiaoActivity.this).inflate(R.layout.item_foot2,parent, false));
				else 
					holder = new FootViewHolder(view);
			}
			return holder;
		}
		
		/**
		 * RecyclerView.Adapter会自动回调这个方法来为ViewHolder填充数据【必须重载的一个方法】
		 */
		public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {

			if (holder instanceof ItemViewHolder) {
				
				Piaoyuan piaoyuan = list.get(position);
				
				((ItemViewHolder) holder).tv_pname.setText(piaoyuan.getDraft_from());
				((ItemViewHolder) holder).tv_address.setText(piaoyuan.getTrade_city());

				final String status = piaoyuan.getDraft_status(); //状态：0待审核，1竞价中，2审核未通过，3交易完成，4交易失败
				 // A status outside 0 to 4 leaves the text and icon this recycled holder showed
				 // for an earlier row.
				 if(status.equals("0")){
					 	
						((ItemViewHolder) holder).tv_pstatus.setText("待审核");
						Drawable nav_up=PiaoActivity.this.getResources().getDrawable(R.mipmap.dai);  
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());  
						((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(nav_up,null,null,null); 
						
					 }else if(status.equals("1")){
						 
							((ItemViewHolder) holder).tv_pstatus.setText("竞价中");
							Drawable nav_up=PiaoActivity.this.getResources().getDrawable(R.mipmap.jing);  
							nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());  
							((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(nav_up,null,null,null); 
							
					 }else if(status.equals("2")){
						 
							((ItemViewHolder) holder).tv_pstatus.setText("审核未通过");
							Drawable nav_up=PiaoActivity.this.getResources().getDrawable(R.mipmap.shenhe);  
							nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());  
							((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(nav_up,null,null,null); 
							
					 }else if(status.equals("3")){
						 
							((ItemViewHolder) holder).tv_pstatus.setText("交易完成");
							Drawable nav_up=PiaoActivity.this.getResources().getDrawable(R.mipmap.wz);  
							nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());  
							((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(nav_up,null,null,null); 
							
					 }else if(status.equals("4")){
						 
							((ItemViewHolder) holder).tv_pstatus.setText("交易失败");
							Drawable nav_up=PiaoActivity.this.getResources().getDrawable(R.mipmap.shibai);  
							nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());  
							((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(nav_up,null,null,null); 
							
					 }
				 
				//时间戳转换为时间
				 String add_time = piaoyuan.getAdd_time();
				 
				 // Times arrive in seconds; appending "000" turns them into milliseconds, so
				 // "1500000000" becomes 1500000000000.
				 if(add_time!=null&&!add_time.equals("null")&&!add_time.equals("")){
					 long time = Long.valueOf(add_time+"000");
					 String time1 = DateUtils.getDateToString(time);
					 ((ItemViewHolder) holder).tv_date.setText(time1);
				 }else {
					 ((ItemViewHolder) holder).tv_date.setText("");
				 }
				 
				//时间戳转换为时间
				 String day = piaoyuan.getExpire_time();
				 
				 if(day!=null&&!day.equals("null")&&!day.equals("")){
					 long day_time = Long.valueOf(day+"000");
					 String daoqi = DateUtils.getDateToString(day_time);
				  
					 ((ItemViewHolder) holder).tv_daoqi.setText(daoqi);
				 }else {
					 ((ItemViewHolder) holder).tv_daoqi.setText("");
				 }

				  ((ItemViewHolder) holder).tv_shengyu.setText(piaoyuan.getDays()+"天");
				  
				  //本地钱的转换
				  String amount = piaoyuan.getDraft_amount();
				  
				  if(amount!=null&&!amount.equals("null")&&!amount.equals("")){
					  
					  // Amounts from 10000 up are shown in units of 10000 with the 万 suffix,
					  // rounded half up to two places: 1234567 becomes 123.4567 and shows as
					  // 123.46万; smaller amounts keep two places with 元, so 850 shows as 850.0元.
					  float me = Float.valueOf(amount);
					  
					  if(me>=10000){
						   float pr = me/10000;
			                BigDecimal bd = new BigDecimal(pr);
				            float mds = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
						              
			                ((ItemViewHolder) holder).tv_amount.setText(mds+"万");
					  }
					  else{
						   BigDecimal bd = new BigDecimal(me);
				           float mds = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
						    
						  ((ItemViewHolder) holder).tv_amount.setText(mds+"元");
					  }
				  }
				  else
				  {
					  ((ItemViewHolder) holder).tv_amount.setText("");
				  }
				  
				  final String type = piaoyuan.getType(); // 票据种类
				  
				  // Types "1" to "4" pick the type icon; any other value leaves the background the
				  // recycled view had before.
				  if(type.equals("2")){
					  
					  ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.yz);
				  }
				  else if(type.equals("4")){
					  
					  ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.yd);
				  } 
                  else if(type.equals("1")){
					  
					  ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.sz);
				  }
                  else if(type.equals("3")){
					  
					  ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.sd);
				  }
                  // position is captured at bind time, so the tap opens the draft id at that index
                  // of the current list; without a cached account the tap opens login instead.
                  holder.itemView.setOnClickListener(new View.OnClickListener() {
          			
          			@Override
          			public void onClick(View arg0) {
          				if (TextUtils.isEmpty(DemoCache.getAccount())) {
          					startActivity(new Intent(PiaoActivity.this, LoginActivity.class));
          				} else {
          				
          					String pid = list.get(position).getDraft_id();
          					
          					Intent mIntent = new Intent(PiaoActivity.this,PiaoYuanDetailActivity.class);
          					Bundle mBundle = new Bundle();
          					mBundle.putString("pid", pid);
          					mIntent.putExtras(mBundle);
          					startActivity(mIntent);
          				}
          			}
          		});
			}
		}
	}
	
	/**
	 * Looks up the eight row views once per holder, so binding only sets text and images.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		
		TextView tv_pname;  //发布者名称
		TextView tv_address; //地址
		TextView tv_pstatus;//票源状态
		TextView tv_date;//创建时间
		TextView tv_daoqi; //到期时间
		TextView tv_shengyu; //期限天数
		TextView tv_amount; // 金额
		ImageView iv_kinds; //票据种类
		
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
}

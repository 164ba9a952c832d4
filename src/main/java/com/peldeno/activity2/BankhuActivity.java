/*
 * Shows a paged list of bank accounts fetched from a remote service, with pull-to-refresh,
 * load-more at the bottom, an edit mode with checkboxes, select-all and batch delete. getInfo,
 * getRefresh and LoadMore each POST to the list endpoint. Each returned record is appended to the
 * in-memory list and also saved, in the same order, to the LitePal Bank table. The adapter sizes
 * itself and resolves clicks from the list, but binds each row's text and checked flag from the
 * table by position, so the two must stay aligned index for index. Every response's is_add_bank
 * block sets status2 and msg, which decide whether the add button opens the add form.
 */
package com.peldeno.activity2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.Bank;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class BankhuActivity extends Activity {
	
	/**
	 * Counts presses of btn_cc; an odd count means edit mode. For example, the first press gives 1
	 * % 2 = 1 (edit) and the second gives 0 (normal).
	 */
	int editToggleCount = 0;
	/**
	 * Read by the adapter to show or hide checkboxes, and by the row click, which opens the detail
	 * screen only when this is 0.
	 */
	int editMode = 0; 	//0 普通模式；1 编辑模式
	
	//声明控件
	private Button btn_back;
	private Button btn_cc;
	private TextView tv_bj;
	private ImageView iv_add;
	/**
	 * Rows in display order; getItemCount and row clicks read this. getInfo replaces it,
	 * getRefresh clears and refills it in place, and LoadMore appends to it.
	 */
	private List<Bank> list;
	/**
	 * Holds the freshly parsed first page during getRefresh before it is copied into list.
	 */
	private List<Bank> list1;
	RecyclerView recyclerView;
	private RecyclerViewAdapter adapter;
	private String jsonTeam = null;
	private android.app.ProgressDialog pd;
	/**
	 * Blocks a second LoadMore while one request is pending. The scroll listener sets it, and
	 * every LoadMore outcome clears it.
	 */
	boolean isLoading;
	SwipeRefreshLayout swipeRefreshLayout;
	private LinearLayoutManager layoutManager;
	private MyToast myToast;
	private String token = "";
	private String timestamp ="";
	private String account = "";
	private String tokens = "";
	/**
	 * Sent as the offset parameter by LoadMore only; the scroll listener keeps it equal to count,
	 * and LoadMore's error path rolls both back.
	 */
	private String offset = "0";//加载页码；默认为0
	private int count = 0;	//已加载的页数
	/**
	 * Set only by getInfo: -1 when the first page had fewer than 20 rows. onCreateViewHolder reads
	 * it to choose the footer layout.
	 */
	private int footState = 0;//脚布局展现状态
	/**
	 * Filled from is_add_bank in each successful response. The add button opens
	 * AddBankInfoActivity only when status2 is "1" and otherwise toasts msg.
	 */
	String status2 = "";
	String msg = "";

	private TextView all;
	private TextView del;
	/**
	 * dibu is the bottom bar holding select-all and delete, shown only in edit mode.
	 */
	private RelativeLayout dibu;
	/**
	 * zoudiu is the failure view; tapping it reruns getInfo. zanwu is the empty-list view. Each
	 * response handler sets both.
	 */
	private RelativeLayout zoudiu;
	private RelativeLayout zanwu;

	/**
	 * Static handle to the live instance. onDestroy clears it only if it still points at this
	 * instance, so a newer instance is not cleared.
	 */
	public static  BankhuActivity bankhuActivity;
	
	/**
	 * Sets up the window, empties the Bank table, wires the views, then starts the first load. pd
	 * must be created before getInfo runs, because getInfo shows it at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yhzh);
		bankhuActivity = this;
		// On API 23 and above, the status bar is drawn transparent over a full-screen layout;
		// older versions fall back to the translucent-bar flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 将状态栏改为透明
			android.view.Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0);
		} else {
			// 将状态栏改为透明
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		//确保数据库不受上一次选中影响
		Bank piaoyuan = new Bank("", "", "", "","", "", "");
		// A blank row is saved and then every row is deleted, so the table starts empty before
		// getInfo refills it in list order.
		piaoyuan.save();
		DataSupport.deleteAll(Bank.class);
		// Reads token, timestamp, account and tokens, which every request built later in this
		// class uses.
		setInit();
		
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");

        //下拉刷新
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
		// Pull-to-refresh reloads the first page through getRefresh.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getRefresh();
			}
		});
		
		//声明RecyclerView控件
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		
		//为RecyclerView对象设置布局管理器
		recyclerView.setLayoutManager(layoutManager);
		
		//对RecyclerView进行滚动监听
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				 // 判断RecyclerView的状态 是空闲时，同时，是最后一个可见的ITEM时才加载
				View lastChildView = layoutManager.getChildAt(0);
				int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
				// The footer adds one slot. With 20 rows, getItemCount is 21, so this holds once
				// scrolling stops with position 20 (the footer) visible.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition + 1) == adapter.getItemCount()) {
					//因为同时使用SwipeRefreshLayout下拉加载和recyclerView上拉加载，所以必须判断现在是否在刷新
					boolean isRefreshing = swipeRefreshLayout.isRefreshing();
					// While a pull-refresh is running, no page load starts; the adapter is only
					// told of a removal at the footer index.
					if (isRefreshing) {
						adapter.notifyItemRemoved(adapter.getItemCount());//使下拉加载时底部ITEM不显示
					} else if (!isLoading) {
						// isLoading is set before the request so later idle events are ignored.
						// count then moves to the next page: from 0 it becomes 1, offset becomes
						// "1", and LoadMore sends that value.
						isLoading = true;
						count++;//每加载一次，真个页面数加一
						offset = String.valueOf(count);
						LoadMore();//如果可见的最后一个ITEM项的位置与适配器适配的项数相等，那么久加载更多
					}
				}
			}
		});

		// Placeholders only; getInfo replaces both before any response arrives.
		list = new ArrayList<>();
		adapter = new RecyclerViewAdapter();

		getInfo();
		
	}

	/**
	 * 控件声明及初始化
	 */
	private void setInit() {
		// Looks up the views and attaches their click handlers. It also caches the request
		// credentials in fields.
		zoudiu = (RelativeLayout)findViewById(R.id.zoudiu);
		zanwu = (RelativeLayout)findViewById(R.id.zanwu);
		zoudiu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getInfo();
			}
		});
		// token and timestamp are computed once here and reused in every request URL for the life
		// of the activity.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		myToast = new MyToast(this);
		// account and tokens travel as the uid and token POST parameters of every request.
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		iv_add = (ImageView)findViewById(R.id.iv_add);
		iv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before any response has set status2, this branch is not taken, so the button
				// only shows msg.
				if (status2.equals("1")){
					Intent intent = new Intent(BankhuActivity.this,AddBankInfoActivity.class);
					startActivity(intent);
				}else {
					myToast.show(msg,Toast.LENGTH_SHORT);
				}
			}
		});

		all = (TextView)findViewById(R.id.all);
		del = (TextView)findViewById(R.id.del);
		dibu = (RelativeLayout)findViewById(R.id.dibu);
		btn_back = (Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_bj = (TextView)findViewById(R.id.tv_bj);
		btn_cc = (Button)findViewById(R.id.btn_cc);

		btn_cc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//取余法,决定是否进入编辑模式，达到点击一次进入编辑，再点一次退出编辑的功能
				editToggleCount++;
				// Both branches reattach the adapter so every row rebinds and its checkbox follows
				// the new editMode.
				if(editToggleCount%2 == 0){
					tv_bj.setText("编辑");
					editMode = 0;
					//当不处于编辑模式时;
					//释放新增按钮
					iv_add.setVisibility(View.VISIBLE);
					dibu.setVisibility(View.GONE);
					//更新RecyclerView
					recyclerView.setAdapter(adapter);
				}else{
					tv_bj.setText("完成");
					editMode = 1;
					//取消所有勾选状态
					ContentValues values = new ContentValues();
					// Entering edit mode sets flag to "0" on every table row, so no earlier
					// selection carries over.
					values.put("flag","0");
					DataSupport.updateAll(Bank.class,values);
					//当处于编辑模式时;
					//屏蔽新增按钮,显示底部按钮
					iv_add.setVisibility(View.GONE);
					dibu.setVisibility(View.VISIBLE);
					//更新RecyclerView
					recyclerView.setAdapter(adapter);
				}
			}
		});
        //全部选中
		all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//全选,将所有值转化
				ContentValues values = new ContentValues();
				// Select-all sets flag "1" on every table row. notifyDataSetChanged then rebinds
				// the rows, which read their checked state from the table.
				values.put("flag", "1");
				DataSupport.updateAll(Bank.class, values);
				//更新RecyclerView
				adapter.notifyDataSetChanged();
			}
		});
        //删除
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The rows to delete come from the table's flag column, not from list.
				List<Bank> checkedItems = DataSupport.where("flag = ?", "1").find(Bank.class);
				if (checkedItems.size() == 0){
					myToast.show("请选择要删除的数据!",Toast.LENGTH_SHORT);
				}else {
					pd.show();
					DelLists(checkedItems);
				}
			}
		});
	}

	//删除操作
	private void DelLists(List<Bank> checkedItems) {
		// Sends the kid of every checked row to the batch-delete endpoint. On success it removes
		// those rows from both list and the table.
		pd.show();
		//将所有Kid放到ArrayList中
		final ArrayList<String> xindel = new ArrayList<>();
		// Collects the kid of each checked row, in table order.
		for (int i = 0;i<checkedItems.size();i++){
			Bank item = checkedItems.get(i);
			String kid = item.getKid();
			xindel.add(kid);
		}
		//将xindel放入到JSONObject中
		JSONObject s = new JSONObject();
		// Keys the kids by their index as strings; kids "7" and "9" give {"0":"7","1":"9"}. This
		// object goes out as bank_id_list.
		try {
			for (int j = 0;j<xindel.size();j++){
				String mp = xindel.get(j);
				s.put(j + "", mp);
			}
			Log.i("bank_log","jsarry内容=" + s.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		com.android.volley.RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL ="https://www.service.example/api/fpblbasic/bankDeleteBatch?access_token=" + token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(com.android.volley.Request.Method.POST,URL, new com.android.volley.Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonTeam = response;
				Log.i("bank_log","jsonTeam=" + jsonTeam);
				try {
					pd.dismiss();
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					String message = json.getString("message");
					// Only status "10001" counts as success here, as in the list loaders. Any
					// other status just dismisses the dialog and leaves the list as it was.
					if (status.equals("10001")){
						pd.dismiss();
						// For each deleted kid, removes every matching entry from list. The j--
						// makes up for the shift after a removal: removing b from [a,b,c] at j=1
						// leaves [a,c], and the next pass checks c at j=1.
						for (int i = 0;i<xindel.size();i++){
							String jkid = xindel.get(i);
							for (int j = 0;j<list.size();j++){
								Bank bk = list.get(j);
								String kkid = bk.getKid();
								if (jkid.equals(kkid)){
									list.remove(bk);
									j--;
								}
							}
						}
						// Deletes the same flagged rows from the table, keeping it aligned with
						// list for onBindViewHolder.
						DataSupport.deleteAll(Bank.class,"flag = ?", "1");
						adapter.notifyDataSetChanged();
						myToast.show(message,Toast.LENGTH_SHORT);
						if (list.size() ==0){
							zanwu.setVisibility(View.VISIBLE);
						}else {
							zanwu.setVisibility(View.GONE);
						}
						zoudiu.setVisibility(View.GONE);
					}else {
						pd.dismiss();
					}

				} catch (Exception e) {
					e.printStackTrace();
					myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
				}
			}

		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure shows the retry view and hides the empty view.
				pd.dismiss();
				zoudiu.setVisibility(View.VISIBLE);
				zanwu.setVisibility(View.GONE);
				myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams()
			{
				// The form body: user id, user token and the JSON of kids built above.
				Map<String, String> map = new HashMap<>();
				map.put("uid",account);
				map.put("token",tokens);
				map.put("bank_id_list",s.toString());
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * 获取银行账户信息
	 */
	public void getInfo()
	{
		// Full reload of the first page, used at startup and by the retry view. It rebuilds the
		// list and adapter from scratch.
		pd.show();//显示进度条
		// Paging restarts at 0. The adapter reads the activity's list field, not a copy, so the
		// new adapter sees the new empty list.
		count = 0;
		list = new ArrayList<>();
		adapter = new RecyclerViewAdapter();
			com.android.volley.RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
			String URL ="https://www.service.example/api/fpblbasic/bankList?access_token=" + token + "&timestamp=" + timestamp ;
			StringRequest2 stringRequest = new StringRequest2(com.android.volley.Request.Method.POST,URL, new com.android.volley.Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					jsonTeam = response;
					// The table is emptied before parsing, so saved rows start at index 0 in the
					// same order as list.
					DataSupport.deleteAll(Bank.class);
					Log.i("bank_log","json初始=" + jsonTeam);

					try {
						JSONObject json = new JSONObject(jsonTeam);
						String status = json.getString("status");
						String message = json.getString("message");
						if (status.equals("10001")) {
							Log.i("bank_log","进来了");
							pd.dismiss();

							String data = json.getString("data");
								JSONObject json2 = new JSONObject(data);
								String bank_list = json2.getString("bank_list");
								JSONArray jsonArray = new JSONArray(bank_list);
								// Each entry is added to list and saved to the table in the same
								// step, which keeps the position alignment the adapter relies on.
								for (int a = 0 ; a < jsonArray.length(); a++){
									JSONObject temp = jsonArray.getJSONObject(a);
									String kid = Constants.ifstrLing(temp.optString("bank_id"));
									String kainame = Constants.ifstrLing(temp.optString("company_name"));
									String banknumber = Constants.ifstrLing(temp.optString("bank_number"));
									String kaibank = Constants.ifstrLing(temp.optString("bank_name"));
									String kaizhihang = Constants.ifstrLing(temp.optString("bank_branch"));
									String xuanze = temp.optString("status");
									String flag = "0";
									Bank piaoyuan = new Bank(kid,kainame,banknumber,kaibank,kaizhihang,xuanze,flag);
									list.add(piaoyuan);
									piaoyuan.save();
								}
							// Logging only: reads back every saved row's company name.
							List<Bank> allBanks = DataSupport.findAll(Bank.class);
							for (int i = 0; i < allBanks.size(); i++) {
								Bank piaoyuan1 = allBanks.get(i);
								String a1 = piaoyuan1.getKainame();
								Log.i("bank_log","Kainame的内容=" + a1);
							}

							// Fewer than 20 rows selects the "no more data" footer: 12 rows gives
							// -1, while 20 rows gives 0.
							if (list.size() < 20){
								footState = -1;//"没有更多数据了"
							}else {
								footState = 0;
							}

							// Attaching the adapter here triggers the first bind. It happens after
							// the rows are saved, because binding reads the table.
							recyclerView.setAdapter(adapter);
							if (list.size() == 0){
								zanwu.setVisibility(View.VISIBLE);
							}else {
								zanwu.setVisibility(View.GONE);
							}
							zoudiu.setVisibility(View.GONE);

							// is_add_bank is parsed last, after the list is shown; a missing key
							// throws into the catch below.
							String is_add_bank = json2.getString("is_add_bank");
							JSONObject json3 = new JSONObject(is_add_bank);
							status2 = json3.getString("status");
							msg = json3.getString("msg");
						}
						else
						{
							// A non-success status shows the empty view with no rows.
							pd.dismiss();
							recyclerView.setAdapter(adapter);
							zoudiu.setVisibility(View.GONE);
							zanwu.setVisibility(View.VISIBLE);
						}

					} catch (Exception e) {
						// A parse failure shows the retry view instead of the empty view.
						e.printStackTrace();
						pd.dismiss();
						zoudiu.setVisibility(View.VISIBLE);
						zanwu.setVisibility(View.GONE);
					}
				}
			}, new com.android.volley.Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					pd.dismiss();
					zoudiu.setVisibility(View.VISIBLE);
					zanwu.setVisibility(View.GONE);
					myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
				}
			}) {
				@Override
				protected Map<String, String> getParams()
				{
					Map<String, String> map = new HashMap<>();
					map.put("uid",account);
					map.put("token",tokens);
					// The first page always uses offset "0", whatever the offset field holds.
					map.put("offset","0");
					return map;
				}
			};
			mQueue.add(stringRequest);

	}

	//下拉刷新
	private void getRefresh() {
		// Reloads the first page for pull-to-refresh. The paging counters reset so the next
		// load-more asks for page 1 again.
		offset = "0";//默认加载次数为0,即第一页
		count = 0;
		com.android.volley.RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL ="https://www.service.example/api/fpblbasic/bankList?access_token=" + token + "&timestamp=" + timestamp ;
		StringRequest2 stringRequest = new StringRequest2(com.android.volley.Request.Method.POST,URL, new com.android.volley.Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// list is cleared in place, before parsing, so the attached adapter keeps using
				// the same list object. If parsing fails, the list stays empty.
				list.clear(); 	// 这句话必须写，清空原来的数据列表，否则会导致新的数据插入列表，导致重复
				list1 = new ArrayList<>();
				jsonTeam = response;
				// The table is cleared and refilled in step with list.
				DataSupport.deleteAll(Bank.class);
				Log.i("bank_log","json下拉之后=" + jsonTeam);
				pd.dismiss();
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					String message = json.getString("message");
					if (status.equals("10001")) {
						pd.dismiss();
						String data = json.getString("data");
						JSONObject json2 = new JSONObject(data);
						String bank_list = json2.getString("bank_list");
						JSONArray jsonArray = new JSONArray(bank_list);
						// Rows are gathered in list1, then inserted at index 0 of the just-cleared
						// list, which amounts to replacing its contents.
						for (int a = 0 ; a < jsonArray.length(); a++){
							JSONObject temp = jsonArray.getJSONObject(a);
							String kid = Constants.ifstrLing(temp.optString("bank_id"));
							String kainame = Constants.ifstrLing(temp.optString("company_name"));
							String banknumber = Constants.ifstrLing(temp.optString("bank_number"));
							String kaibank = Constants.ifstrLing(temp.optString("bank_name"));
							String kaizhihang = Constants.ifstrLing(temp.optString("bank_branch"));
							String xuanze = Constants.ifstrLing(temp.optString("status"));
							String flag = "0";
							Bank piaoyuan = new Bank(kid,kainame,banknumber,kaibank,kaizhihang,xuanze,flag);
							list1.add(piaoyuan);
							piaoyuan.save();
						}
						//插入到第一行
						list.addAll(0,list1);
						//通知适配器更新数据
						adapter.notifyDataSetChanged();
						//取消显示刷新图标
						swipeRefreshLayout.setRefreshing(false);
						// footState is not updated here, so the footer layout keeps whatever
						// getInfo chose.
						String is_add_bank = json2.getString("is_add_bank");
						JSONObject json3 = new JSONObject(is_add_bank);
						status2 = json3.getString("status");
						msg = json3.getString("msg");
						zanwu.setVisibility(View.GONE);
						zoudiu.setVisibility(View.GONE);
					}
					else{
						// A non-success status leaves the list empty, shows the empty view and
						// toasts that there is no data.
						pd.dismiss();
						//通知适配器更新数据
						adapter.notifyDataSetChanged();
						//取消显示刷新图标
						swipeRefreshLayout.setRefreshing(false);
						zanwu.setVisibility(View.VISIBLE);
						zoudiu.setVisibility(View.GONE);
						myToast.show("暂无数据",Toast.LENGTH_SHORT);
					}

				} catch (Exception e) {
					// A parse error stops the spinner and shows the retry view.
					e.printStackTrace();
					adapter.notifyDataSetChanged();
					zanwu.setVisibility(View.GONE);
					zoudiu.setVisibility(View.VISIBLE);
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
				zanwu.setVisibility(View.GONE);
				zoudiu.setVisibility(View.VISIBLE);
				swipeRefreshLayout.setRefreshing(false);
				myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams()
			{
				Map<String, String> map = new HashMap<>();
				map.put("uid",account);
				map.put("token",tokens);
				map.put("offset","0");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * 上拉加载更多
	 */
	private void LoadMore()
	{
		// Fetches the page named by offset and appends it. The scroll listener must already have
		// set isLoading and advanced count and offset.
		com.android.volley.RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL ="https://www.service.example/api/fpblbasic/bankList?access_token=" + token + "&timestamp=" + timestamp ;
		StringRequest2 stringRequest = new StringRequest2(com.android.volley.Request.Method.POST,URL, new com.android.volley.Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonTeam = response;
				Log.i("bank_log","json上拉之后=" + jsonTeam);
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					String message = json.getString("message");
					if (status.equals("10001")) {
						pd.dismiss();

						String data = json.getString("data");
						JSONObject json2 = new JSONObject(data);
						String bank_list = json2.getString("bank_list");
						JSONArray jsonArray = new JSONArray(bank_list);
						for (int a = 0 ; a < jsonArray.length(); a++){
							JSONObject temp = jsonArray.getJSONObject(a);
							String kid = Constants.ifstrLing(temp.optString("bank_id"));
							String kainame = Constants.ifstrLing(temp.optString("company_name"));
							String banknumber = Constants.ifstrLing(temp.optString("bank_number"));
							String kaibank = Constants.ifstrLing(temp.optString("bank_name"));
							String kaizhihang = Constants.ifstrLing(temp.optString("bank_branch"));
							String xuanze = Constants.ifstrLing(temp.optString("status"));
							String flag = "0";
							Bank piaoyuan = new Bank(kid,kainame,banknumber,kaibank,kaizhihang,xuanze,flag);
							// New rows go after the existing ones in both list and the table, so
							// positions stay aligned.
							list.add(piaoyuan);
							piaoyuan.save();
						}
						adapter.notifyDataSetChanged();
						swipeRefreshLayout.setRefreshing(false);
						// The adapter is told of a removal at the footer index once the page is
						// in.
						adapter.notifyItemRemoved(adapter.getItemCount());
						// Clearing isLoading lets the next idle-at-end scroll request another
						// page.
						isLoading = false;
						String is_add_bank = json2.getString("is_add_bank");
						JSONObject json3 = new JSONObject(is_add_bank);
						status2 = json3.getString("status");
						msg = json3.getString("msg");
						zanwu.setVisibility(View.GONE);
						zoudiu.setVisibility(View.GONE);
					}
					else
					{
						// On a non-success status, count is not rolled back, so the next attempt
						// asks for the following page. The server message is shown.
						isLoading = false;
						swipeRefreshLayout.setRefreshing(false);
						adapter.notifyItemRemoved(adapter.getItemCount());
						myToast.show(message,Toast.LENGTH_SHORT);
						zanwu.setVisibility(View.GONE);
						zoudiu.setVisibility(View.GONE);
					}

				} catch (Exception e) {
					// A parse failure only clears isLoading; count keeps its advanced value.
					e.printStackTrace();
					isLoading = false;
				}
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
				zanwu.setVisibility(View.GONE);
				zoudiu.setVisibility(View.VISIBLE);
				isLoading = false;
				// A network failure rolls the page back so a retry asks for it again: count 2
				// becomes 1, and the next scroll raises it back to 2.
				count--;
				offset = String.valueOf(count);
				swipeRefreshLayout.setRefreshing(false);
				adapter.notifyItemRemoved(adapter.getItemCount());
				myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams()
			{
				Map<String, String> map = new HashMap<>();
				map.put("uid",account);
				map.put("token",tokens);
				map.put("offset",offset);
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * Shows one row per entry in list plus a trailing footer. Sizing and click targets come from
	 * list, while row content and checked state come from the Bank table.
	 */
	class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		//items的类型
		private final int TYPE_ITEM = 0;
		/**
		 * The footer view type, used only for the last position.
		 */
		private final int TYPE_FOOTER = 1;
		private AdapterView.OnItemClickListener onItemClickListener;

		//设置事件监听
		public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
		}

		/**
		 * 获取项数
		 *
		 * @return
		 */
		@Override
		public int getItemCount() {
			// One extra slot for the footer when rows exist: 5 rows give 6, and 0 rows give 0 with
			// no footer.
			return list.size() == 0 ? 0 : list.size()+1;//当列表长度为0时就返回0
		}

		/**
		 * 设置每个item的类型
		 *
		 * @param position
		 * @return
		 */
		@Override
		public int getItemViewType(int position) {
			// The last position is the footer. With 6 items, position 5 is the footer and 0–4 are
			// rows.
			int itemType = position+1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
			return itemType;
		}

		/**
		 * 创建ViewHolder
		 *
		 * @param parent
		 * @param viewType
		 * @return
		 */
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder = null;
			View view;
			if (viewType == TYPE_ITEM) {
				view = LayoutInflater.from(BankhuActivity.this).inflate(R.layout.item_yhzh,parent, false);
				holder = new ItemViewHolder(view);
			} else if (viewType == TYPE_FOOTER) {
				view = LayoutInflater.from(BankhuActivity.this).inflate(R.layout.item_foot,parent, false);
				// The footer layout is fixed when the holder is created: item_foot2 when footState
				// is -1, otherwise the item_foot view inflated just above.
				holder = (footState == -1 ? new FootViewHolder(LayoutInflater.from(BankhuActivity.this).inflate(R.layout.item_foot2, parent, false)) : new FootViewHolder(view));

			}
			return holder;
		}

		/**
		 * 显示数据及点击事件
		 *
		 * @param holder
		 * @param position
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			if(holder instanceof ItemViewHolder) {
				// Row content is read from the table by adapter position, which relies on the
				// table order matching list. findAll runs on every bind.
				List<Bank> bankList = DataSupport.findAll(Bank.class);
				final Bank piaoyuan = bankList.get(position);
				((ItemViewHolder)holder).kname.setText(piaoyuan.getKainame());//公司名称
				((ItemViewHolder)holder).kahao.setText(piaoyuan.getBanknumber());//卡号
				((ItemViewHolder)holder).kbank.setText(piaoyuan.getKaibank());//开户银行
				((ItemViewHolder)holder).kaizhihang.setText(piaoyuan.getKaizhihang());//开户支行
				// "1", "0" and "2" each choose a status image. Any other value leaves the
				// background from this view's previous binding.
				String statuss= piaoyuan.getXuanze();
				if(statuss.equals("1")){
					((ItemViewHolder)holder).status.setBackgroundResource(R.mipmap.ytgya);
				}else if(statuss.equals("0")){
					((ItemViewHolder)holder).status.setBackgroundResource(R.mipmap.zzyzya);
				}else if(statuss.equals("2")){
					((ItemViewHolder)holder).status.setBackgroundResource(R.mipmap.yzsbya);
				}


				//根据编辑模式显示或隐藏checkBox
				if (editMode  == 0 ) {
					((ItemViewHolder)holder).cb.setVisibility(View.GONE);
				}else {
					((ItemViewHolder)holder).cb.setVisibility(View.VISIBLE);
				}
				//根据数据库中的情况来显示勾选或未勾选状态
				if (piaoyuan.getFlag().equals("0")){
					((ItemViewHolder)holder).cb.setChecked(false);    //未勾选
				}else {
					((ItemViewHolder)holder).cb.setChecked(true);		//勾选
				}
				// A final copy so the checkbox listener can read the current checked state.
				final RecyclerView.ViewHolder finalHolder = holder;
				((ItemViewHolder)holder).cb.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String kid = piaoyuan.getKid();
						// The new checked state is written to the flag of every table row with
						// this kid; list is not touched. Select-all and delete read these flags.
						if (((ItemViewHolder) finalHolder).cb.isChecked()) {
							//勾选时
							ContentValues values = new ContentValues();
							values.put("flag","1");
							DataSupport.updateAll(Bank.class,values,"kid = ?",kid);
							Log.i("bank_log","点了kid=" + kid);
							Log.i("bank_log","点了开户支行=" + piaoyuan.getKaizhihang());
						}else {
							//取消勾选时
							ContentValues values = new ContentValues();
							values.put("flag","0");
							DataSupport.updateAll(Bank.class,values,"kid = ?",kid);
							Log.i("bank_log","取消了kid=" + kid);
							Log.i("bank_log","取消了开户支行=" + piaoyuan.getKaizhihang());
						}
					}
				});
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only in normal mode does a tap open the detail screen. It passes the
						// row's kid, taken from list at the bound position, as bank_id.
						if (editMode  == 0 ){
							String bs = list.get(position).getXuanze();
							final String bank_id = list.get(position).getKid();		//银行账户主键id
							Intent intent = new Intent(BankhuActivity.this,BankDetailActivity.class);
							Bundle bundle=new Bundle();
							bundle.putString("bank_id", bank_id);
							intent.putExtras(bundle);
							startActivity(intent);
						}

					}
				});
			}
		}
	}

	/**
	 * FootViewHolder,用于显示上拉加载更多的Item项
	 */
	class FootViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Holds the footer view; it binds no data, so onBindViewHolder skips it.
		 */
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
	 * ItemViewHolder，用于显示让子项
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		TextView kname;
		TextView kahao;
		TextView kbank;
		TextView kaizhihang;
		TextView status;
		CheckBox cb;
		/**
		 * Looks up the row's child views once so each bind only sets values.
		 */
		public ItemViewHolder(View view) {
			super(view);
			kname = (TextView) view.findViewById(R.id.o2);
			kahao = (TextView) view.findViewById(R.id.kahao);
			kbank = (TextView) view.findViewById(R.id.kbank);
			kaizhihang = (TextView)view.findViewById(R.id.kaizhihang);
			status = (TextView) view.findViewById(R.id.status);
			cb = (CheckBox) view.findViewById(R.id.cb);
		}
	}

	// 销毁活动
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static handle is cleared only if it still refers to this instance.
		if (bankhuActivity == this) {
			bankhuActivity = null;
		}
		// Empties the Bank table so no rows or checked flags remain for the next time the screen
		// opens.
		DataSupport.deleteAll(Bank.class);
	}

}

/*
 * Runs a keyword search over the user's collected bills and shows the results as a paged list with
 * pull-to-refresh and load-more. Typing two or more characters calls getInfo, which resets paging,
 * makes a new list and adapter, and posts the keyword with offset 0. Reaching the footer row calls
 * LoadMore, and a pull-down calls getRefresh. All three share list, adapter, str, count/offset and
 * isLoading. getRefresh and LoadMore use the adapter and list that getInfo creates, so a search
 * must have started before they can run.
 */
package com.peldeno.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.Piaoinfoocr;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.MyView4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchCollectionActivity extends AppCompatActivity {
	/**
	 * Rows the adapter reads. Each new search replaces this list. It stays null until the first
	 * search of two or more characters, which getRefresh checks for.
	 */
	private List<Piaoinfoocr> list;
	/**
	 * Holds the page parsed by getRefresh before it is copied into list.
	 */
	private List<Piaoinfoocr> list1;
	RecyclerView recyclerView;
	SwipeRefreshLayout swipeRefreshLayout;
	private LinearLayoutManager layoutManager;
	private RecyclerViewAdapter adapter;
	/**
	 * Set in the scroll listener and cleared in every LoadMore callback, so at most one load-more
	 * request is in flight.
	 */
	boolean isLoading;
	private String jsonTeam = null;
	/**
	 * Computed once in setInit together with timestamp, so every request made while this activity
	 * lives sends the same access_token/timestamp pair.
	 */
	private String token = "";
	private String timestamp = "";
	/**
	 * offset is count as text. Each load-more adds 20 to count, for example 0 to 20 to 40, which
	 * sends offset "40". getInfo and getRefresh reset both to zero.
	 */
	private String offset = "0";
	private int count = 0;
	private MyToast myToast;
	private ProgressDialog pd;
	private TextView tv_tishi;
	/**
	 * Current search text. Each request reads it inside getParams, so the keyword sent is whatever
	 * str holds when that method runs.
	 */
	String str;
	private Button btn_back;
	private MyView4 et_search;
	/**
	 * Set to -1 when the first page has fewer than 20 rows, which makes the adapter use the
	 * item_foot2 footer; otherwise 0 selects item_foot.
	 */
	private int	footerMode=0;
	/**
	 * account and tokens come from Preferences and are sent in every POST body as uid and token.
	 */
	private String account = "";
	private String tokens = "";
	private int lastPosition = 0;
	private int lastOffset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_collection);
		// 透明状态栏
		if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){
			Window window = getWindow();
			// On M and later, the translucent flag is cleared and system bar backgrounds are
			// drawn, so the transparent status bar colour below takes effect while the layout
			// flags let content extend beneath it.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// Finally change the color
			window.setStatusBarColor(Color.TRANSPARENT);
		}else{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// Runs after setContentView because setInit looks up views by id.
		setInit();
	}

	private void setInit() {
		token=Constants.toMD5().toString();
		timestamp=Constants.getShiJian();
		tv_tishi=(TextView)findViewById(R.id.tv_tishi);
		//弹出对话框
		myToast=new MyToast(SearchCollectionActivity.this);
		// Shown when a search starts and dismissed by the response and error handlers. Touching
		// outside does not cancel it.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		//获取Uid和Token
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		//获取到下拉刷新控件
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
		//设置下拉刷新的动画颜色
		swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
		//下拉刷新
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getRefresh();//获取下拉刷新的数据

			}
		});
		recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				View view =layoutManager.getChildAt(0);
				int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
				// True only when the list has settled and the footer row is visible. For example,
				// 20 rows plus the footer give a count of 21, so the last visible position 20 plus
				// 1 matches. adapter is null until the first search.
				if((adapter!=null) && (newState == RecyclerView.SCROLL_STATE_IDLE) &&(lastVisibleItem+1 == adapter.getItemCount())){
					boolean isRefresh = swipeRefreshLayout.isRefreshing();
					if(isRefresh){
						adapter.notifyItemRemoved(adapter.getItemCount());  //如果正在刷新swipeRefreshLayout就移除底部布局
					}else{
						if(!isLoading){
							isLoading = true;
							// count is advanced before the request, so offset already names the
							// next page. LoadMore's error listener steps count back by 20.
							count = count+20;
							offset = String.valueOf(count);
							LoadMore(); //加载更多
						}
					}
				}
			}

		});
		//返回上级页面
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		//获取输入框
		et_search=(MyView4)findViewById(R.id.et_search);
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Searches only at two or more characters, and each change at that length sends a
				// new request. A single character does nothing, and an empty field hides the
				// keyboard.
				str=String.valueOf(s);
				if (!str.equals("")){
					if (str.length()>=2) {
						pd.show();
						list = new ArrayList<Piaoinfoocr>();
						adapter=new RecyclerViewAdapter();
						getInfo();
					}
				} else{
					//隐藏键盘
					Constants.hintKeyboard(SearchCollectionActivity.this);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels any visible toast so it does not stay on screen after the user leaves this
		// screen.
		myToast.cancel();
	}
	/**
	 * Starts a fresh search. Paging state is reset and a new list and adapter are built. The
	 * adapter is attached only once the response has filled the list.
	 */
	private void getInfo() {
		offset="0";
		count=0;
		list = new ArrayList<Piaoinfoocr>();
		adapter=new RecyclerViewAdapter();
		// Captures the list this request belongs to. A later keystroke replaces list, so a late
		// reply to an older keyword, for example "ab" arriving after "abc" was sent, fails the
		// identity check and is dropped.
		final List<Piaoinfoocr> requestList = list;
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		// The access token and timestamp travel in the query string, while user, keyword and
		// offset go in the POST body.
		final String URL = "https://www.bills-app.example/api/collect/search"+"?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (requestList != list) {
							return;
						}
						jsonTeam = response;
						Log.i("SearchCollection","search_jsonTeam="+jsonTeam);
						try {  //使用try捕捉异常
							JSONObject json = new JSONObject(jsonTeam);
							// A missing status or message key throws, which lands in the catch
							// block and shows the network failure toast. Only status 1 counts as
							// success.
							int status = json.getInt("status");
							String msg = json.getString("message");
							if (status == 1) {
								pd.dismiss();
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data);
								// optString returns an empty string for absent keys, so a row with
								// missing fields is still added instead of aborting the whole
								// page.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									Piaoinfoocr piaoinfo=new Piaoinfoocr();
									piaoinfo.setId(temp.optString("id"));
									piaoinfo.setAccept_name(temp.optString("accept_name"));
									piaoinfo.setAmount(temp.optString("amount"));
									piaoinfo.setExpire_time(temp.optString("expire_time"));
									piaoinfo.setLocation(temp.optString("location"));
									piaoinfo.setIs_sale(temp.optString("is_sale"));
									piaoinfo.setTime_d(temp.optString("time_d"));
									piaoinfo.setTime_y_m(temp.optString("time_y_m"));
									piaoinfo.setTime_h_i(temp.optString("time_h_i"));
									piaoinfo.setTime_week(temp.optString("time_week"));
									piaoinfo.setDraft_type(temp.optString("draft_type"));
									list.add(piaoinfo);
								}
								// 不足一页时底部显示另一种布局
								if (list.size()<20){
									footerMode=-1;
								}else {
									footerMode=0;
								}
								// Attaching the adapter here replaces the previous search's
								// results on screen. It also hides the "no results" hint.
								recyclerView.setAdapter(adapter);
								tv_tishi.setVisibility(View.GONE);
							} else {
								pd.dismiss();
								// On a non-success status the empty adapter is still attached.
								// getItemCount returns 0, so the old results disappear and the
								// hint shows.
								recyclerView.setAdapter(adapter);
								tv_tishi.setVisibility(View.VISIBLE);
							}
						}catch (Exception e){
							e.printStackTrace();
							pd.dismiss();
							myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				pd.dismiss();
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		})
		{

			//重写getParams()方法，让POST请求传递参数
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token",tokens);
				map.put("keyword",str);
				// Always page zero, whatever the offset field holds.
				map.put("offset", "0");
				return map;
			}
		};
		mQueue.add(stringRequest);

	}

	private void getRefresh() {
		// Before any search there is no list or adapter, so the spinner is just stopped.
		if (list == null) {
			swipeRefreshLayout.setRefreshing(false);
			return;
		}
		offset="0";
		count=0;
		//下拉刷新要添加的数据可以重新发送网络请求去获取
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		final String URL = "https://www.bills-app.example/api/collect/search"+"?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The list is cleared only once a reply arrives, then the fresh first page
						// is inserted at index 0. After a refresh the list holds just that page,
						// which matches count being reset to 0.
						list.clear();
						list1=new ArrayList<Piaoinfoocr>();
						jsonTeam=response;
						try {  //使用try捕捉异常
							JSONObject json = new JSONObject(jsonTeam);
							int status = json.getInt("status");
							String msg = json.getString("message");
							if (status == 1) {
								pd.dismiss();
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									Piaoinfoocr piaoinfo=new Piaoinfoocr();
									piaoinfo.setId(temp.optString("id"));
									piaoinfo.setAccept_name(temp.optString("accept_name"));
									piaoinfo.setAmount(temp.optString("amount"));
									piaoinfo.setExpire_time(temp.optString("expire_time"));
									piaoinfo.setLocation(temp.optString("location"));
									piaoinfo.setIs_sale(temp.optString("is_sale"));
									piaoinfo.setTime_d(temp.optString("time_d"));
									piaoinfo.setTime_y_m(temp.optString("time_y_m"));
									piaoinfo.setTime_h_i(temp.optString("time_h_i"));
									piaoinfo.setTime_week(temp.optString("time_week"));
									piaoinfo.setDraft_type(temp.optString("draft_type"));
									list1.add(piaoinfo);
								}
								list.addAll(0, list1);// 向list里面添加数据
								adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);//加载完数据关闭下拉刷新进度条
							} else {
								pd.dismiss();
								// The list was already cleared above, so this empties the view.
								// With no rows getItemCount returns 0 and no footer is shown.
								adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);
								myToast.show("暂无数据", Toast.LENGTH_SHORT);
							}
						}catch (Exception e){
							e.printStackTrace();
							// Reaching here after the clear leaves the list empty, because list1
							// was never copied in.
							adapter.notifyDataSetChanged();
							swipeRefreshLayout.setRefreshing(false);
							myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				pd.dismiss();
				swipeRefreshLayout.setRefreshing(false);
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		})
		{

			//重写getParams()方法，让POST请求传递参数
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token",tokens);
				map.put("keyword",str);
				map.put("offset", "0");
				return map;
			}
		};
		mQueue.add(stringRequest);

	}

	/**
	 * Fetches the page at the current offset and appends it to list, below what is already shown.
	 * It is only called from the scroll listener after isLoading has been set.
	 */
	private void LoadMore() {
		//上拉加载要添加的数据可以重新发送网络请求去获取
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		final String URL = "https://www.bills-app.example/api/collect/search"+"?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam=response;
						try {  //使用try捕捉异常
							JSONObject json = new JSONObject(jsonTeam);
							int status = json.getInt("status");
							String msg = json.getString("message");
							if (status == 1) {
								pd.dismiss();
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									Piaoinfoocr piaoinfo=new Piaoinfoocr();
									piaoinfo.setId(temp.optString("id"));
									piaoinfo.setAccept_name(temp.optString("accept_name"));
									piaoinfo.setAmount(temp.optString("amount"));
									piaoinfo.setExpire_time(temp.optString("expire_time"));
									piaoinfo.setLocation(temp.optString("location"));
									piaoinfo.setIs_sale(temp.optString("is_sale"));
									piaoinfo.setTime_d(temp.optString("time_d"));
									piaoinfo.setTime_y_m(temp.optString("time_y_m"));
									piaoinfo.setTime_h_i(temp.optString("time_h_i"));
									piaoinfo.setTime_week(temp.optString("time_week"));
									piaoinfo.setDraft_type(temp.optString("draft_type"));
									list.add(piaoinfo);
								}
								// Refreshes all rows with the appended items, then clears
								// isLoading so the next time the footer is reached another page
								// can load.
								adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);
								adapter.notifyItemRemoved(adapter.getItemCount());
								isLoading = false;
							} else {
								// A non-success status is treated as the end of the results and
								// shows "no more" to the user.
								isLoading = false;
								swipeRefreshLayout.setRefreshing(false);
								adapter.notifyItemRemoved(adapter.getItemCount());
								myToast.show("没有更多了", Toast.LENGTH_SHORT);

							}
						}catch (Exception e){
							e.printStackTrace();
							isLoading = false;
							swipeRefreshLayout.setRefreshing(false);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				pd.dismiss();
				// Undoes the scroll listener's +20 and never goes below zero. For example, a
				// failed request at count 40 returns count to 20.
				count = Math.max(0, count - 20);
				isLoading = false;
				swipeRefreshLayout.setRefreshing(false);
				adapter.notifyItemRemoved(adapter.getItemCount());
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		})
		{

			//重写getParams()方法，让POST请求传递参数
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("keyword",str);
				// Unlike the other two requests, this one sends the offset field, read when
				// getParams runs.
				map.put("offset", offset);
				return map;
			}
		};
		mQueue.add(stringRequest);

	}


	/**
	 * Draws one card per search result plus a footer row. It reads the activity's list and
	 * footerMode directly rather than holding its own copy.
	 */
	class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
		private AdapterView.OnItemClickListener onItemClickListener;
		private final int TYPE_ITEM = 0;
		private final int TYPE_FOOTER = 1;
		public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
		}
		@Override
		public int getItemCount() {
			// Adds one slot for the footer. An empty list reports 0, so no footer appears on its
			// own. For example, 20 results give a count of 21.
			return list.size()==0 ? 0 : list.size()+1;
		}

		@Override
		public int getItemViewType(int position) {
			// The last position is always the footer; every earlier position maps to the same
			// index in list.
			if(position+1 == getItemCount()){
				return TYPE_FOOTER;
			}else{
				return TYPE_ITEM;
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder=null;
			View view;
			if (viewType==TYPE_ITEM){
				view = LayoutInflater.from(SearchCollectionActivity.this).inflate(R.layout.item_piaocollection, parent, false);
				holder = new ItemViewHolder(view);
			}
			//footView
			else if(viewType==TYPE_FOOTER){
				// The footer layout is chosen from footerMode at the moment the holder is created.
				// item_foot is inflated in both cases, but in mode -1 the holder wraps item_foot2.
				view = LayoutInflater.from(SearchCollectionActivity.this).inflate(R.layout.item_foot, parent, false);
				if (footerMode==-1){
					View view2 = LayoutInflater.from(SearchCollectionActivity.this).inflate(R.layout.item_foot2, parent, false);
					holder = new FootViewHolder(view2);
				}else {
					holder = new FootViewHolder(view);
				}
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			// Footer holders carry no data, so only result cards are bound.
			if (holder instanceof ItemViewHolder) {
				Piaoinfoocr piaoinfo = list.get(position);
				((ItemViewHolder) holder).tv_day.setText(piaoinfo.getTime_d()+"/");
				((ItemViewHolder) holder).tv_week.setText(piaoinfo.getTime_week());
				((ItemViewHolder) holder).tv_year.setText(piaoinfo.getTime_y_m());
				((ItemViewHolder) holder).tv_chengdui.setText(piaoinfo.getAccept_name());
				((ItemViewHolder) holder).tv_pmoney.setText("票面金额："+piaoinfo.getAmount());
				((ItemViewHolder) holder).tv_pdate.setText("到期日："+piaoinfo.getExpire_time());
				((ItemViewHolder) holder).tv_nowtime.setText(piaoinfo.getTime_h_i());
				((ItemViewHolder) holder).tv_address.setText(piaoinfo.getLocation());
				String is_sale =piaoinfo.getIs_sale();
				// "Y" shows the image and "N" hides it. Any other value leaves the visibility a
				// recycled holder already had.
				if (is_sale.equals("Y")){
					((ItemViewHolder) holder).iv_tittle.setVisibility(View.VISIBLE);
				}else if (is_sale.equals("N")){
					((ItemViewHolder) holder).iv_tittle.setVisibility(View.GONE);
				}

				String piao_type =piaoinfo.getDraft_type();
				// draft_type values "0" to "4" each pick a coloured timeline dot. Other values
				// keep the previous background.
				if (piao_type.equals("0")){
					((ItemViewHolder) holder).tvDot.setBackgroundResource(R.drawable.timeline_dot_normal);
				}else if (piao_type.equals("1")){
					((ItemViewHolder) holder).tvDot.setBackgroundResource(R.drawable.timeline_dot_yellow);
				}else if (piao_type.equals("2")){
					((ItemViewHolder) holder).tvDot.setBackgroundResource(R.drawable.timeline_dot_blue);
				}else if (piao_type.equals("3")){
					((ItemViewHolder) holder).tvDot.setBackgroundResource(R.drawable.timeline_dot_green);
				}else if (piao_type.equals("4")){
					((ItemViewHolder) holder).tvDot.setBackgroundResource(R.drawable.timeline_dot_orange);
				}
				// position is captured when the card is bound. The row's id is passed to
				// PiaoocrinfoActivity under the key "pid".
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String pid=list.get(position).getId();
						Intent intent = new Intent(SearchCollectionActivity.this, PiaoocrinfoActivity.class);
						Bundle bundle=new Bundle();
						bundle.putString("pid", pid);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}
		}
	}
	/**
	 * Looks up the card's child views once per holder so that binding only sets their contents.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder{
		TextView tv_day, tvDot, tv_address,tv_week,tv_year,tv_chengdui,tv_pmoney,tv_pdate,tv_nowtime;
		ImageView iv_tittle;
		public ItemViewHolder(View itemView) {
			super(itemView);
			tv_day=(TextView) itemView.findViewById(R.id.tv_day);
			tvDot=(TextView) itemView.findViewById(R.id.tvDot);
			tv_address=(TextView) itemView.findViewById(R.id.tv_address);
			tv_week=(TextView) itemView.findViewById(R.id.tv_week);
			tv_year=(TextView) itemView.findViewById(R.id.tv_year);
			tv_chengdui=(TextView) itemView.findViewById(R.id.tv_chengdui);
			tv_pmoney=(TextView) itemView.findViewById(R.id.tv_pmoney);
			tv_pdate=(TextView) itemView.findViewById(R.id.tv_pdate);
			tv_nowtime=(TextView) itemView.findViewById(R.id.tv_nowtime);
			iv_tittle=(ImageView) itemView.findViewById(R.id.iv_tittle);
		}
	}
	/**
	 * Wraps a static footer layout, so it needs no view references.
	 */
	class FootViewHolder extends RecyclerView.ViewHolder{

		public FootViewHolder(View itemView) {
			super(itemView);
		}
	}
	class FootViewHolder2 extends RecyclerView. ViewHolder{

		public FootViewHolder2(View itemView) {
			super(itemView);
		}
	}
}

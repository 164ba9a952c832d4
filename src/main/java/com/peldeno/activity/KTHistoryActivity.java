/*
 * A screen that lists the user's history entries from one POST endpoint, in pages, filtered by
 * three header tabs. Each tab sets the filter field xuanze and calls getInfo, which discards the
 * old list and adapter and loads the first page. A swipe gesture calls getRefresh, which reloads
 * the first page into the same list. Scrolling to the footer row calls LoadMore, which appends the
 * next page. The three loaders share list, adapter, offset, count, isLoading and footerMode, and
 * the adapter reads list and footerMode on every bind.
 */
package com.peldeno.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.WoDeHistory;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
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

/**
 * Hosts the list, the tab header and the request callbacks. All of them touch the same fields on
 * the main thread.
 */
public class KTHistoryActivity extends FragmentActivity {
	RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    /**
     * Guards LoadMore so that only one page request is in flight. It is set in the scroll listener
     * and cleared by every LoadMore outcome and by getInfo.
     */
    boolean isLoading;
    SwipeRefreshLayout swipeRefreshLayout;
    
    private String jsonTeam = null;
	private String token = "";
	private String timestamp = "";
	private String account = "";
	private String tokens = "";
	/**
	 * Page index sent as the "offset" parameter. It is always count converted to text: 0 for the
	 * first page, then 1, 2, and so on.
	 */
	private String offset="0";
	/**
	 * Number of pages requested beyond the first. It is raised before each LoadMore, lowered again
	 * on a network error, and reset to 0 by getInfo and getRefresh.
	 */
	private int count=0;
	/**
	 * getItemViewType reads this to pick the footer layout, so it must be set before the adapter
	 * is notified.
	 */
	private int footerMode=0;//0为加载 -1为加载完毕
	
	private Button btn_back;
	/**
	 * Backing data for RecyclerViewAdapter. getInfo replaces the instance, while getRefresh and
	 * LoadMore change it in place.
	 */
	private List<WoDeHistory> list;
	/**
	 * Scratch list for the rows of one refresh response; they are copied into list afterwards.
	 */
	private List<WoDeHistory> list1;
	
	private TextView pmxx,myht,qyxx;
	private MyToast myToast;
	private ProgressDialog pd;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	
	private TextView tv_tishi;
	
	DemoApplication app;
	
	/**
	 * Tab filter sent as the "type" parameter: empty for the first tab, "1" for the second, "2"
	 * for the third.
	 */
	private String xuanze="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ktlishi);
		
		app = (DemoApplication) this.getApplication();
		// From API 23 the status bar is made transparent and the content is laid out beneath it.
		// Older versions use the translucent status and navigation flags instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
	            window.getDecorView().setSystemUiVisibility(option);
	              window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	              window.setStatusBarColor(Color.TRANSPARENT);
		} else {
	          getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	          getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	      }
		
		myToast = new MyToast(KTHistoryActivity.this);
		
		setInit();
		
		// Image options for every row thumbnail: a placeholder on an empty URI or a failed load,
		// memory and disk caching, RGB_565 bitmaps, and a 300 ms fade-in.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.mipmap.icon_unimage)
		.showImageOnFail(R.mipmap.icon_unimage)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		
		// Initial values. Every loader computes the access token and timestamp again just before
		// it builds its URL.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		//加载样式
		pd = new ProgressDialog(KTHistoryActivity.this);	
		pd.setCanceledOnTouchOutside(false);//点击屏幕时不消失
		pd.setMessage("加载中……");
		pd.show();
				
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // A pull-down gesture reloads page zero without replacing the adapter.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//监听器 
            public void onRefresh() {
            	getRefresh();
            }
        });
        
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The footer occupies the last adapter position. It counts as reached when the
                // last visible index plus one equals getItemCount; for example, 20 rows give 21
                // items, so index 20 is the footer.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // During a swipe refresh, the page request is skipped and only a redraw is
                    // triggered, so a refresh and a page load never overlap.
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    if (isRefreshing) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        // count goes up before offset is derived from it. Starting from a fresh
                        // first page, the first scroll to the end requests offset "1".
                        count++;
                        offset=count+"";
                        LoadMore();
                    }
                }
            }
        });
        
        
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        //初始化
        list = new ArrayList<WoDeHistory>();
        // This adapter is temporary, because getInfo creates and attaches a new one right away.
        adapter = new RecyclerViewAdapter();
        //加载数据
		getInfo();
	}
	
	/********初始化自定义顶部***********/
	private void setInit(){
		// Wires the three header tabs to MyOnClickListener and shows the first tab as selected,
		// matching the initial empty xuanze.
		pmxx = (TextView) findViewById(R.id.pmxx);
		myht = (TextView) findViewById(R.id.myht);
		qyxx = (TextView) findViewById(R.id.qyxx);
		
		pmxx.setOnClickListener(new MyOnClickListener());
		myht.setOnClickListener(new MyOnClickListener());
		qyxx.setOnClickListener(new MyOnClickListener());
		
		resetBgColor();
		pmxx.setTextColor(getResources().getColor(R.color.xuanzhong));
		pmxx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/***获取数据***/
	private void getInfo(){
		// A tab switch or the first load starts paging over, so the next scroll to the end asks
		// for offset "1" again.
		offset="0";
		count=0;
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		Log.i("access_token", "timestamp="+timestamp);
		account = Preferences.getUserAccount();
		Log.i("access_token", "uid="+account);
		tokens = Preferences.getUserToken();
		
		// Clearing the flag here unblocks scrolling, even if a LoadMore for the previous tab has
		// not yet answered.
		isLoading = false;
		// A new list instance makes any pending LoadMore response from before this call ignore
		// itself, because it compares its captured list with this field.
		list = new ArrayList<WoDeHistory>();
        adapter = new RecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
		
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		// The access token and timestamp go in the query string. The user id, user token, type and
		// offset go in the POST body through getParams.
		String URL = "https://www.app-server.example/api/v1/bill-class/history?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(com.android.volley.Request.Method.POST,
				URL, new Response.Listener<String>() {
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("KTHistoryActivity", "jsonTeam=" + jsonTeam);
						JSONObject json;
						try {
							// Parsing steps that throw, including a missing "status" or "message"
							// key, skip to the catch block, which dismisses the dialog and shows a
							// load-failure toast.
							json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							json.getString("message");
							if(status.equals("10001")){
								pd.dismiss();
								
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									// The "cid" and "add_time" values are read only for their
									// presence. If either key is missing, getString throws and the
									// whole response is treated as a failure.
									temp.getString("cid");
									temp.getString("add_time");
									String id = temp.optString("id");
									String type = temp.optString("type");
									String title = temp.optString("title");
									String pic = temp.optString("pic");
									String content = temp.optString("content");
									String totalepisode = temp.optString("totalepisode");
									String is_recommend = temp.optString("is_recommend");
									String is_vip = temp.optString("is_vip");
									String is_end = temp.optString("is_end");
									String listennum = temp.optString("listennum");
									
									
									WoDeHistory piaoyuan = new WoDeHistory(id, type, title, pic, content,totalepisode,
											is_recommend,is_vip, is_end, listennum);
									list.add(piaoyuan);
									Log.i("KTHistoryActivity", "list="
											+ list.toString());
								}
								
								// A first page shorter than 20 rows means there are no more pages.
								// With 7 rows, footerMode becomes -1 and the footer shows the
								// finished layout.
								if (list.size() < 20) {
									footerMode = -1;
								}else {
									footerMode = 0;
								}
								// Attaching the adapter again makes the RecyclerView redraw from
								// the filled list.
								recyclerView.setAdapter(adapter);
								tv_tishi.setVisibility(View.GONE);
																
							}else{
								// For any status other than "10001", the list stays empty and the
								// tv_tishi view is shown instead.
								pd.dismiss();
								
								recyclerView.setAdapter(adapter);
								tv_tishi.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
							myToast.show("加载失败!", Toast.LENGTH_SHORT);
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}){
			// The map is built each time getParams is called, from the current values of account,
			// tokens and xuanze, not from values captured when the request was created.
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("type", xuanze);
				map.put("offset", "0");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	
	/***刷新数据***/
	private void getRefresh(){
		// Refresh keeps the current adapter and list instance, so a LoadMore already in flight
		// still passes its identity check.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		Log.i("access_token", "timestamp="+timestamp);
		account = Preferences.getUserAccount();
		Log.i("access_token", "uid="+account);
		tokens = Preferences.getUserToken();
		
		// Resetting count and offset means paging after a refresh restarts at offset "1".
		offset="0";
		count=0;
		
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.app-server.example/api/v1/bill-class/history?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(com.android.volley.Request.Method.POST, URL,
			new Response.Listener<String>(){
				public void onResponse(String response){
					// The old rows are removed as soon as any response arrives, so a failed or
					// empty refresh leaves the list empty.
					list.clear();//先清空
					list1 = new ArrayList<WoDeHistory>();
					jsonTeam = response;
					try{
						JSONObject json = new JSONObject(jsonTeam);
						String status = json.getString("status");
						json.getString("message");
						if(status.equals("10001")){
							pd.dismiss();
							String data = json.getString("data");
							JSONArray jsonArray = new JSONArray(data);
							for(int i=0;i<jsonArray.length();i++){
								JSONObject temp = jsonArray.getJSONObject(i);
								
								temp.getString("cid");
								temp.getString("add_time");
								String id = temp.optString("id");
								String type = temp.optString("type");
								String title = temp.optString("title");
								String pic = temp.optString("pic");
								String content = temp.optString("content");
								String totalepisode = temp.optString("totalepisode");
								String is_recommend = temp.optString("is_recommend");
								String is_vip = temp.optString("is_vip");
								String is_end = temp.optString("is_end");
								String listennum = temp.optString("listennum");
								
								
								WoDeHistory piaoyuan = new WoDeHistory(id, type, title, pic, content,totalepisode,
										is_recommend,is_vip, is_end, listennum);
								list1.add(piaoyuan);
							}
							// The list was already cleared, so inserting at index 0 leaves exactly
							// the refreshed page. footerMode is not recalculated here.
							list.addAll(0,list1);
							adapter.notifyDataSetChanged();
							swipeRefreshLayout.setRefreshing(false);
						}else{//提示刷新数据为空;
							pd.dismiss();
							adapter.notifyDataSetChanged();
							swipeRefreshLayout.setRefreshing(false);
							myToast.show("暂无数据", Toast.LENGTH_SHORT);
						}
					}catch(Exception e){
						e.printStackTrace();
						adapter.notifyDataSetChanged();
						swipeRefreshLayout.setRefreshing(false);
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError	error) {
					pd.dismiss();
					swipeRefreshLayout.setRefreshing(false);
					myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
				}
			}){
				// Always asks for offset "0", whatever count held before the refresh.
				protected Map<String, String> getParams(){
					Map<String, String> map = new HashMap<String, String>();
					map.put("uid", account);
					map.put("token", tokens);
					map.put("type", xuanze);
					map.put("offset", "0");
					return map;				
				}
			};
			mQueue.add(stringRequest);
	}
	
	/***上啦加载更多***/ 
	private void LoadMore(){
		// Captures the list instance that this request belongs to, so the response can be ignored
		// after a getInfo replaced it.
		final List<WoDeHistory> target = list;
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		Log.i("access_token", "timestamp="+timestamp);
		account = Preferences.getUserAccount();
		Log.i("access_token", "uid="+account);
		tokens = Preferences.getUserToken();
				
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.app-server.example/api/v1/bill-class/history?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(com.android.volley.Request.Method.POST, URL,
			new Response.Listener<String>(){
				public void onResponse(String response){
					// A stale response is dropped without clearing isLoading. getInfo has already
					// cleared the flag for the new list.
					if (target != list) return;
					jsonTeam = response;
					try{
						JSONObject json = new JSONObject(jsonTeam);
						String status = json.getString("status");
						String message = json.getString("message");
						if(status.equals("10001")){
							pd.dismiss();
							
							String data = json.getString("data");
							JSONArray jsonArray = new JSONArray(data);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject temp = jsonArray.getJSONObject(i);
								
								temp.getString("cid");
								temp.getString("add_time");
								String id = temp.optString("id");
								String type = temp.optString("type");
								String title = temp.optString("title");
								String pic = temp.optString("pic");
								String content = temp.optString("content");
								String totalepisode = temp.optString("totalepisode");
								String is_recommend = temp.optString("is_recommend");
								String is_vip = temp.optString("is_vip");
								String is_end = temp.optString("is_end");
								String listennum = temp.optString("listennum");
								
								
								WoDeHistory piaoyuan = new WoDeHistory(id, type, title, pic, content,totalepisode,
										is_recommend,is_vip, is_end, listennum);
								list.add(piaoyuan);
							}
							// Unlike getInfo, the end of paging is judged by the size of this
							// page, not of the whole list. With 20 new rows the footer keeps its
							// loading layout, and with 12 it switches to finished.
							footerMode = jsonArray.length() < 20 ? -1 : 0;
							adapter.notifyDataSetChanged();
							swipeRefreshLayout.setRefreshing(false);
							isLoading = false;
							
						}else{
							isLoading = false;
							swipeRefreshLayout.setRefreshing(false);
							adapter.notifyDataSetChanged();
							myToast.show(message, Toast.LENGTH_SHORT);
						}
					}catch(Exception e){
						e.printStackTrace();
						isLoading = false;
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError	error) {
					pd.dismiss();
					isLoading = false;
					// Undoing the increment makes the next scroll retry the same page: count goes
					// from 2 back to 1, then up to 2 again.
					count--;
					swipeRefreshLayout.setRefreshing(false);
					adapter.notifyDataSetChanged();
					myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
				}
			}){
				// offset is read from the field when getParams runs, so it reflects count as last
				// set by the scroll listener.
				protected Map<String, String> getParams(){
					Map<String, String> map = new HashMap<String, String>();
					map.put("uid", account);
					map.put("token", tokens);
					map.put("offset", offset);
					map.put("type", xuanze);
					return map;				
				}
			};
			mQueue.add(stringRequest);
	}
	
	/**
	 * Handles the three header tabs. Each one clears all highlights, highlights itself, sets
	 * xuanze and reloads from page zero; xuanze must be set before getInfo so the request sends
	 * the new filter.
	 */
	class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.pmxx:
				resetBgColor();
				pmxx.setTextColor(getResources().getColor(R.color.xuanzhong));
				pmxx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

				xuanze="";
				getInfo();
				break;

			case R.id.myht:
				resetBgColor();
				myht.setTextColor(getResources().getColor(R.color.xuanzhong));
				myht.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				
				xuanze="1";
				getInfo();
				break;

			case R.id.qyxx:
				resetBgColor();
				qyxx.setTextColor(getResources().getColor(R.color.xuanzhong));
				qyxx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				
				xuanze="2";
				getInfo();
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Puts all three tabs in the unselected color and normal weight. The callers then highlight
	 * one tab.
	 */
	public void resetBgColor() {
		pmxx.setTextColor(getResources().getColor(R.color.weixuanzhong));
		pmxx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

		myht.setTextColor(getResources().getColor(R.color.weixuanzhong));
		myht.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		
		qyxx.setTextColor(getResources().getColor(R.color.weixuanzhong));
		qyxx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}
	
	/**
	 * Shows one row per list entry plus a trailing footer row. Nothing is shown when the list is
	 * empty.
	 */
	class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
		
		private final int TYPE_ITEM=0;//列表项
        private final int TYPE_FOOTER=1;//脚布局
        private final int TYPE_FOOTER2=2;//加载完毕脚布局
        private AdapterView.OnItemClickListener onItemClickListener;
        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
		/*
		 * 获取列表长度
		 */
		@Override
		public int getItemCount() {
			// The extra item is the footer. For example, 0 entries give 0 items and 15 entries
			// give 16 items.
			return list.size()==0?0:list.size()+1;
		}

		/*
		 * 判断脚布局
		 */
		@Override
		public int getItemViewType(int position) {
			// Only the last position is a footer. footerMode -1 selects the finished footer, and
			// any other value selects the loading footer.
			if (position + 1 == getItemCount()) {
                return footerMode==-1?TYPE_FOOTER2:TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder =null;
        	View view;
        	
            // getItemViewType only returns the three declared types, so every position gets a
            // holder here.
            if (viewType == TYPE_ITEM) {
            	view = LayoutInflater.from(KTHistoryActivity.this).inflate(R.layout.item_shoucang, parent,false);
                holder =new ItemViewHolder(view);
            }  
            else if (viewType == TYPE_FOOTER || viewType == TYPE_FOOTER2) {
            	view = LayoutInflater.from(KTHistoryActivity.this).inflate(R.layout.item_foot, parent,false);
            	// The finished footer uses the item_foot2 layout. The item_foot view inflated just
            	// above is used only for the loading footer.
            	if(viewType==TYPE_FOOTER2){
            		holder = new FootViewHolder(LayoutInflater.from(KTHistoryActivity.this).inflate(R.layout.item_foot2, parent, false));
            	}else{
            		holder = new FootViewHolder(view);
            	}
            }
            return holder;
			
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
			//viewHolder设置数据
			if(viewHolder instanceof ItemViewHolder){
				
				// Footer positions never reach this point, so position is always a valid index
				// into list.
				final WoDeHistory piaoyuan = list.get(position);
				
				String ttype = piaoyuan.getType();
				// Type "1" rows get the audio icon and a listened-count label, and type "2" rows
				// get the video icon and a play-count label. Other types keep whatever a recycled
				// holder showed before.
				if(ttype.equals("1")){
					((ItemViewHolder) viewHolder).geshi.setBackgroundResource(R.mipmap.yinpintu);
					((ItemViewHolder) viewHolder).shoutingcount.setText(piaoyuan.getListennum()+"人收听过");
				}else if(ttype.equals("2")){
					((ItemViewHolder) viewHolder).geshi.setBackgroundResource(R.mipmap.shipintu);
					((ItemViewHolder) viewHolder).shoutingcount.setText(piaoyuan.getListennum()+"播放");
				}
				((ItemViewHolder) viewHolder).ttile.setText(piaoyuan.getTitle());
		        
				imageLoader.displayImage("http://"+piaoyuan.getPic(),((ItemViewHolder) viewHolder).keimg, options, null);
				
				((ItemViewHolder) viewHolder).neirong.setText(piaoyuan.getContent());
				
				String wanjie = piaoyuan.getIs_end();
				
				// is_end "0" shows the episode count alone, and "1" adds the completed suffix. Any
				// other value leaves the episode text as it was.
				if(wanjie.equals("0")){
					((ItemViewHolder) viewHolder).jishu.setText(piaoyuan.getTotalepisode()+"集");
				}else if(wanjie.equals("1")){
					((ItemViewHolder) viewHolder).jishu.setText(piaoyuan.getTotalepisode()+"集全");
				}
				// Any type other than "1" ends up with the play-count label, including types that
				// match neither branch above.
				if(!ttype.equals("1")) ((ItemViewHolder) viewHolder).shoutingcount.setText(piaoyuan.getListennum()+"播放");
				
				// The click handler reads list again at the position captured during binding, not
				// at the holder's current position.
				viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    	String ttype = list.get(position).getType();
        				if(ttype.equals("1")){
        					
        					// Type "1" passes the entry id through the shared application object
        					// before opening the detail screen.
        					app.kid = list.get(position).getId();
        					Intent intent = new Intent(KTHistoryActivity.this, KeTangDetailActivity.class);
        		    		startActivity(intent);
						}else if(ttype.equals("2")){
							// Type "2" passes the entry id as the "cid" extra to the playback
							// screen.
							String cid = list.get(position).getId();
							Intent intent = new Intent(KTHistoryActivity.this,ZhengZaiBoFang.class);
							Bundle bundle = new Bundle();
							bundle.putString("cid", cid);
							intent.putExtras(bundle);
							startActivity(intent);
						}
                    }
                });

			}
		}
	
	}
	
	/**
	 * Looks up every row view once per holder. The cb and xx views are looked up but not bound by
	 * the adapter.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		TextView ttile,neirong,jishu,shoutingcount;
		ImageView keimg,geshi;
		CheckBox cb;
		LinearLayout xx;
        public ItemViewHolder(View view) {
            super(view);
            
            ttile = (TextView) view.findViewById(R.id.ttile);
            neirong = (TextView) view.findViewById(R.id.neirong);
            jishu = (TextView) view.findViewById(R.id.jishu);
            shoutingcount = (TextView) view.findViewById(R.id.shoutingcount);
            keimg = (ImageView) view.findViewById(R.id.keimg);
            geshi = (ImageView) view.findViewById(R.id.geshi);
            cb = (CheckBox) view.findViewById(R.id.cb);
            xx = (LinearLayout) view.findViewById(R.id.xx);
        }
    }
	
	/**
	 * Holds either footer layout; the footer has no data to bind.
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
	
}

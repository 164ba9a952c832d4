/*
 * Shows an account screen that loads a balance summary with invoice details, then a paged list of
 * withdrawal records with pull-to-refresh and load-more on scroll. onCreate wires the views in
 * setInit, sends GetInfo for the summary, and calls getInfo for the first page. getRefresh reloads
 * page zero into the same list, and LoadMore appends further pages when the scroll listener
 * reaches the footer. The three list requests share list, adapter, count, offset and isLoading,
 * and the adapter reads list and footerState directly each time it counts or binds rows. Each
 * request recomputes the access token and timestamp fields before building its URL, and posts the
 * stored user account and user token as form parameters.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.TixianJiLu;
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

public class ZhangHuGuanLiActivity extends Activity{

	private LinearLayoutManager layoutManager;
	private RecyclerViewAdapter adapter;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Rows the adapter shows; the adapter reads this field directly, so replacing or clearing it
	 * changes what is displayed on the next notify.
	 */
	private List<TixianJiLu> list;
	/**
	 * Scratch list filled by getRefresh's response before its rows are copied into list.
	 */
	private List<TixianJiLu> list1;
	RecyclerView recyclerView;
	private MyToast myToast;
	/**
	 * account and tokens come from Preferences and are posted as "uid" and "token"; token and
	 * timestamp come from Constants and go into the URL query.
	 */
	private String account = "";
	private String token = "";
	private String timestamp = "";
	private String tokens = "";
	private String jsonChuan = null;

	private TextView tishi,xianshi,ydjje,yue,yue2;
	private String jsonTeam = null;//从接口处返回的值
	/**
	 * Page counter for load-more, kept as a string because it is posted as a form value;
	 * getRefresh resets both offset and count to 0.
	 */
	private String offset = "0";// 默认值为"0"
	private int count = 0;
	private ProgressDialog pd;
	private Button btn_tixian,btn_kpxx,btn_back;
	
	private ImageView yanjing;
	private TextView kpxx;
	/**
	 * Static handle to the current instance, assigned in onCreate.
	 */
	public static ZhangHuGuanLiActivity zhangHuGuanLiActivity = null;
	
	/**
	 * Built only when GetInfo succeeds, from the invoice fields in its response.
	 */
	KaiPiaoXinxiDialog kaiPiaoXinxiDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhgl);
		zhangHuGuanLiActivity = this;
		
		// On API 23 and up the layout extends under a transparent status bar; older versions
		// instead request translucent status and navigation bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = this.getWindow();
			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// finally change the color
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}  else {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		// setInit must run before GetInfo, because GetInfo's callbacks write to yue, ydjje and
		// myToast, which setInit assigns.
		setInit();
		GetInfo();
		
		swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.SwipeRefreshLayout);
		//设置下拉进度的主题颜色
		swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);

		recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
		//下拉刷新
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Reloads the first page; the list is cleared only once the response arrives, so
				// the old rows stay visible until then.
				getRefresh();
				swipeRefreshLayout.setRefreshing(false);
			}
		});

		layoutManager=new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				layoutManager.getChildAt(0);
				int lastPosition = layoutManager.findLastVisibleItemPosition();

				// Fires only when scrolling stops with the footer visible: with 10 rows
				// getItemCount is 11, so lastPosition 10 plus 1 matches.
				if(newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition + 1 == adapter.getItemCount())
				{
					boolean flag=swipeRefreshLayout.isRefreshing();
					// While a pull-to-refresh is running, load-more is skipped so the two requests
					// do not both write to list.
					if (flag){
						adapter.notifyItemRemoved(adapter.getItemCount());
						return;
					}else {
						// isLoading blocks a second load-more until the running one's response or
						// error resets it.
						if (!isLoading){
							isLoading = true;
							//上拉加载的方法：
							count++;
							offset = String.valueOf(count);
							LoadMore();
						}
					}
				}
			}
		});	
		
		list = new ArrayList<TixianJiLu>();
		// getInfo, called next, replaces list and adapter with fresh instances, and the adapter is
		// attached to the RecyclerView only when that first page succeeds.
		adapter=new RecyclerViewAdapter();
		getInfo();
	}

	/**
	 * True from the moment a load-more is triggered until its response or error is handled.
	 */
	boolean isLoading = false;

	private void setInit() {
		tishi=(TextView) findViewById(R.id.tishi);
		
		btn_tixian = (Button) findViewById(R.id.btn_tixian);
		btn_tixian.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZhangHuGuanLiActivity.this,TIXIANiActivity.class);
				Bundle bundle = new Bundle();
				// balance_format is "" until GetInfo succeeds, so tapping withdraw earlier passes
				// an empty amount.
				bundle.putString("jine", balance_format);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		btn_kpxx = (Button) findViewById(R.id.btn_kpxx);
		
		yanjing = (ImageView) findViewById(R.id.yanjing);
		
		xianshi = (TextView) findViewById(R.id.xianshi);
		ydjje = (TextView) findViewById(R.id.ydjje);
		yue = (TextView) findViewById(R.id.yue);
		yue2 = (TextView) findViewById(R.id.yue2);
		
		// The URL values are read again before each request; these first values serve requests
		// built before any refresh.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		myToast = new MyToast(this);
		pd=new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		
		kpxx = (TextView) findViewById(R.id.kpxx);
		kpxx.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		kpxx.getPaint().setAntiAlias(true);//抗锯齿
		
		btn_kpxx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// the dialog only exists once the account info has loaded
				if (kaiPiaoXinxiDialog != null) {
					kaiPiaoXinxiDialog.show();
				}
			}
		});
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		xianshi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The eye state is read from the icon itself: if its background is not the
				// open-eye drawable it switches to open and shows yue, otherwise to closed and
				// shows yue2 instead.
				Drawable.ConstantState dc = yanjing.getBackground().getConstantState();
				Drawable.ConstantState resourceConstantState = getResources().getDrawable(R.mipmap.yanyanyan).getConstantState();

				if(!dc.equals(resourceConstantState))
				{
					yanjing.setBackgroundResource(R.mipmap.yanyanyan);
					
					yue.setVisibility(View.VISIBLE);
					yue2.setVisibility(View.GONE);
				} 
				else 
				{
					yanjing.setBackgroundResource(R.mipmap.closeeyes);
					
					yue.setVisibility(View.GONE);
					yue2.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Both are filled by GetInfo; balance_format is what the withdraw button passes on.
	 */
	String balance = "";
	String balance_format = "";
	/**
	 * Posts uid and token to the bond index endpoint and fills the balance, frozen amount and
	 * invoice dialog from the "data" object.
	 */
	public void GetInfo() {
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.api-host.example/api/trusts/v1/bond/index?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam=response;
						Log.i("devlog", "qiyexinxiyijsonTeam="+jsonTeam);
						try {
							JSONObject json=new JSONObject(jsonTeam);
							String status=json.getString("status");
							String message=json.getString("message");
							// Only the status string "10001" counts as success; any other status
							// shows the server message, and a missing status or message field
							// throws into the catch below, which only logs.
							if(status.equals("10001"))
							{
								String data = json.getString("data");
								JSONObject temp = new JSONObject(data);
								balance = temp.optString("balance");
								String frozen = temp.optString("frozen");
								yue.setText(balance);
								ydjje.setText(frozen);
								
								balance_format = temp.optString("balance_format");
								String invoice = temp.optString("invoice");
								// invoice must itself be a JSON object string; if it is not,
								// parsing throws, the balance labels stay filled but
								// kaiPiaoXinxiDialog stays null and the invoice button does
								// nothing.
								JSONObject invoiceJson = new JSONObject(invoice);
								String company_name = invoiceJson.optString("company_name");
								String credit_code = invoiceJson.optString("credit_code");
								String bank_branch = invoiceJson.optString("bank_branch");
								String bank_number = invoiceJson.optString("bank_number");
								String phone = invoiceJson.optString("phone");
								String addr = invoiceJson.optString("addr");
								String bank_id = invoiceJson.optString("bank_id");
								
								// bank_id is read above but not passed to the dialog.
								kaiPiaoXinxiDialog = new KaiPiaoXinxiDialog(ZhangHuGuanLiActivity.this, company_name, credit_code, bank_branch, bank_number, phone, addr);
							}
							else
								myToast.show(message, Toast.LENGTH_SHORT);
						} catch (Exception e) {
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
				// Form fields identify the user; unlike the list requests, no paging values are
				// sent.
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
	
	
	
	/**
	 * Page size, posted as "limit" and also compared with the first page's row count to pick the
	 * footer.
	 */
	private String limit = "10";
	/**
	 * Loads the first page with offset "0" into a fresh list and adapter, attaching the adapter
	 * only on success.
	 */
	public void getInfo() {
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		// The new list and adapter replace those made in onCreate; the scroll listener reads the
		// adapter field, so it follows this replacement.
		list=new ArrayList<TixianJiLu>();
		adapter=new RecyclerViewAdapter();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.api-host.example/api/trusts/v1/bond/list?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam=response;
						Log.i("devlog", "json初始="+jsonTeam);
						try {
							JSONObject json=new JSONObject(jsonTeam);
							String status=json.getString("status");
							String message=json.getString("message");
							if(status.equals("10001"))
							{
								Log.i("devlog", "进来了");

								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									String id = temp.optString("id");
									String create_time = temp.optString("create_time");
									String balance = temp.optString("balance");
									String amount_format = temp.optString("amount_format");

									TixianJiLu rz = new TixianJiLu();
									rz.setId(id);
									rz.setCreate_time(create_time);
									rz.setYuebalance(balance);
									rz.setTixianamount_format(amount_format);

									list.add(rz);
								}
								// A short first page means nothing more to load: 7 rows against
								// limit 10 sets footerState to -1, a full 10 rows sets 0.
								if(list.size()<Integer.parseInt(limit))//小于limit条隐藏底部加载布局
									footerState=-1;
								else
									footerState=0;
								// This is the only place the first adapter is attached; on failure
								// the RecyclerView has none until getRefresh succeeds.
								recyclerView.setAdapter(adapter);
								tishi.setVisibility(View.GONE);
							}
							else
							{
								myToast.show(message, Toast.LENGTH_SHORT);
								// A non-success status shows the tishi hint, while a network error
								// below hides it.
								tishi.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				tishi.setVisibility(View.GONE);
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("offset", "0");
				map.put("limit", limit);
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * Set only by getInfo from the first page's size; getRefresh and LoadMore leave it unchanged.
	 */
	private int footerState=0;//底部布局是否隐藏:0,不隐藏;-1,隐藏;
	/**
	 * Resets paging to page zero and replaces the list contents with the fresh first page.
	 */
	private void getRefresh(){
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		offset = "0";
		count = 0;
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.api-host.example/api/trusts/v1/bond/list?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The list is emptied before parsing, so a response that fails to parse
						// leaves the list empty.
						list.clear();
						adapter.notifyDataSetChanged();
						list1 = new ArrayList<TixianJiLu>();

						jsonTeam=response;
						Log.i("devlog", "json下拉之后="+jsonTeam);
						try {
							JSONObject json=new JSONObject(jsonTeam);
							String status=json.getString("status");
							String message=json.getString("message");
							if(status.equals("10001"))
							{
								pd.dismiss();
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									String id = temp.optString("id");
									String create_time = temp.optString("create_time");
									String balance = temp.optString("balance");
									String amount_format = temp.optString("amount_format");

									TixianJiLu rz = new TixianJiLu();
									rz.setId(id);
									rz.setCreate_time(create_time);
									rz.setYuebalance(balance);
									rz.setTixianamount_format(amount_format);

									list1.add(rz);
								}
								// list was just cleared, so inserting at index 0 gives the same
								// order as appending.
								list.addAll(0, list1);
								// Reattaches when getInfo never attached this adapter, for example
								// after its first request failed.
								if (recyclerView.getAdapter() != adapter)
									recyclerView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);
								tishi.setVisibility(View.GONE);
							}
							else
							{
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
								tishi.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
				tishi.setVisibility(View.GONE);
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("offset", "0");
				map.put("limit", limit);
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * Appends the page named by offset to list; count was already incremented by the scroll
	 * listener before this call.
	 */
	private void LoadMore(){
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.api-host.example/api/trusts/v1/bond/list?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Reset first so a non-success status, which skips the reset below, still
						// unlocks further load-more.
						isLoading = false;
						jsonTeam=response;
						Log.i("devlog", "json上拉之后="+jsonTeam);
						try {
							JSONObject json=new JSONObject(jsonTeam);
							String status=json.getString("status");
							String message=json.getString("message");
							if(status.equals("10001"))
							{
								pd.dismiss();
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									String id = temp.optString("id");
									String create_time = temp.optString("create_time");
									String balance = temp.optString("balance");
									String amount_format = temp.optString("amount_format");

									TixianJiLu rz = new TixianJiLu();
									rz.setId(id);
									rz.setCreate_time(create_time);
									rz.setYuebalance(balance);
									rz.setTixianamount_format(amount_format);

									list.add(rz);
								}
								tishi.setVisibility(View.GONE);
								adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);
								// notifyItemRemoved at getItemCount points one past the last item,
								// asking the RecyclerView to redraw the footer area.
								adapter.notifyItemRemoved(adapter.getItemCount());
								isLoading = false;
							}
							else
							{
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
								tishi.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Rolls the page counter back so the next attempt asks for the same
							// page: count 2 returns to 1 and offset to "1".
							count--;
							offset = String.valueOf(count);
							isLoading = false;
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
				tishi.setVisibility(View.GONE);
				// Same rollback as a parse failure, so a network error does not skip a page; a
				// non-success status keeps the incremented count.
				count--;
				offset = String.valueOf(count);
				isLoading = false;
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
				// offset is the page counter, not a row index: the second load-more posts "2" with
				// limit "10".
				map.put("offset", offset);
				map.put("limit", limit);
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	//底部view
	class FootViewHolder extends RecyclerView.ViewHolder{
		public FootViewHolder(View view) {
			super(view);
		}
	}

	//底部隐藏
	class FootViewHolder2 extends RecyclerView.ViewHolder{
		public FootViewHolder2(View view) {
			super(view);
		}
	}

	/**
	 * Holds the time, balance and amount views of one record row, looked up once per inflated row.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		public ItemViewHolder(View view) {
			super(view);
			time = (TextView) view.findViewById(R.id.time);
			yue = (TextView) view.findViewById(R.id.yue);
			tixianmoney = (TextView) view.findViewById(R.id.tixianmoney);
		}

		TextView time,yue,tixianmoney;
	}

	/**
	 * Shows one row per record plus a footer row; its size comes from list, so callers must notify
	 * it after changing list.
	 */
	class RecyclerViewAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private final int TYPE_ITEM=0;
		private final int TYPE_FOOTER=1;  //底部页脚
		private AdapterView.OnItemClickListener onItemClickListener;

		public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
		}

		@Override
		public int getItemCount() {
			// An empty list shows nothing, not even the footer; 10 records give 11 items with the
			// footer at position 10.
			return list.size()==0?0:list.size()+1;
		}

		@Override
		public int getItemViewType(int position) {
			// Only the last position is the footer: with 11 items, position 10 gives p = 11 and
			// returns TYPE_FOOTER.
			int p=position+1;
			if (p == getItemCount()){
				return TYPE_FOOTER;
			}else {
				return TYPE_ITEM;
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder=null;
			View v;
			if (viewType==TYPE_ITEM){
				v= LayoutInflater.from(ZhangHuGuanLiActivity.this).inflate(R.layout.item_tixianjilu,parent,false);
				holder=new ItemViewHolder(v);
			}else if (viewType==TYPE_FOOTER){
				v=LayoutInflater.from(ZhangHuGuanLiActivity.this).inflate(R.layout.item_foot,parent,false);
				// When footerState is -1 the footer uses the item_foot2 layout instead of
				// item_foot.
				if (footerState==-1){
					holder=new FootViewHolder(LayoutInflater.from(ZhangHuGuanLiActivity.this).inflate(R.layout.item_foot2,parent,false));
				}else {
					holder=new FootViewHolder(v);
				}
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			// Footer holders get no binding; only record rows are filled from list.
			if (holder instanceof ItemViewHolder){
				final TixianJiLu rz = list.get(position);
				((ItemViewHolder) holder).time.setText(rz.getCreate_time());
				((ItemViewHolder) holder).yue.setText(rz.getYuebalance());
				((ItemViewHolder) holder).tixianmoney.setText(rz.getTixianamount_format());

				holder.itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The id is read from list at click time using the position captured at
						// bind time.
						String tid = list.get(position).getId();
						Intent intent = new Intent(ZhangHuGuanLiActivity.this,TiXianDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("tid", tid);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}
		}
	}

}

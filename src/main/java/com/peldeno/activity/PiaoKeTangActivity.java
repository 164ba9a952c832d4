/*
 * Shows a vertical list of Ketang entries fetched by POST from a remote list endpoint, with
 * pull-to-refresh and scroll-to-bottom paging. onCreate styles the status bar, then setInit wires
 * views, the progress dialog and listeners before getInfo requests the first page. getInfo,
 * getRefresh and LoadMore each rebuild the signed URL and send the same form fields; they differ
 * in the offset sent and in how parsed entries are merged into the list. That list, the adapter,
 * the page counter and isLoading are shared by these methods and the scroll listener. Tapping a
 * row stores its id on the application object and opens the detail screen.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.Ketang;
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

public class PiaoKeTangActivity extends Activity {
	/**
	 * Raw body of the most recent response; each callback overwrites it before parsing.
	 */
	private String jsonTeam = null;
	private String token = "";
	private String timestamp = "";
	private String offset = "0";
	/**
	 * Page counter for load-more. Each trigger adds one and copies it into offset, so the first
	 * extra request sends "1" and the next "2". A failed request subtracts one, so the next
	 * trigger resends the same value. getRefresh resets both to zero.
	 */
	private int count = 0;
	/**
	 * Picks the footer layout: -1 when getInfo received fewer than 20 entries, otherwise 0. Only
	 * getInfo writes it, and onCreateViewHolder reads it when a footer holder is created.
	 */
	private int listEndFlag = 0;
	private String account = "";
	/**
	 * User token from Preferences, sent as the token form field. It differs from token, which goes
	 * into the URL as access_token.
	 */
	private String tokens = "";
	private List<Ketang> list;
	/**
	 * Buffer for the entries a refresh parses before they are inserted into list.
	 */
	private List<Ketang> list1;
	private ProgressDialog pd;
	RecyclerView recyclerView;
	/**
	 * True while a LoadMore request is in flight. Every LoadMore callback branch clears it, and
	 * the scroll listener starts no new page until then.
	 */
	boolean isLoading;
	SwipeRefreshLayout swipeRefreshLayout;
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private MyToast myToast;
	
	private TextView tv_tishi;
	private Button btn_back;
	private Button btn_shoucang;
	
	DemoApplication app;
	
	private RecyclerViewAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piaoketang);
		app=(DemoApplication) getApplication();
		// From API 23 the status bar is made transparent with content laid out behind it; older
		// versions fall back to translucent status and navigation flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}else {
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
		// setInit must run first because getInfo's callbacks use pd, tv_tishi, recyclerView and
		// myToast, which setInit assigns.
		setInit();
		getInfo();
	}
	private void setInit(){
		btn_shoucang =(Button) findViewById(R.id.btn_shoucang);
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.icon_unimage)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.icon_unimage)// 设置图片加载或解码过程中发生错误显示的图片
				.resetViewBeforeLoading(true)// 设置图片在加载前是否重置、复位
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.displayer(new FadeInBitmapDisplayer(300))// 是否图片加载好后渐入的动画时间
				.build();// 构建完成
		myToast = new MyToast(this);
		// These values are recomputed before every request, so the ones set here are replaced
		// before they are sent.
		token = Constants.toMD5().toString();
		timestamp=Constants.getShiJian();
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		// The dialog stays up until a getInfo callback dismisses it; each of its four branches
		// does.
		pd.show();
		tv_tishi =(TextView) findViewById(R.id.tv_tishi);
		account = Preferences.getUserAccount();
		tokens=Preferences.getUserToken();
		
		btn_shoucang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PiaoKeTangActivity.this, WdeShouCangActivity.class);
				startActivity(intent);
			}
		});
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
		// 设置下拉进度的主题颜色
		swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
		// 下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 开始刷新
				getRefresh();
				// The spinner keeps running while the request is in flight. The response callbacks
				// stop it.
			}
		});
		// 下面是RecyclerView的一些基本设置
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		// Triggers load-more when scrolling settles on the footer row.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// 在上拉加载的过程中如果用户又开始下拉，为防止下面同时调用两次onRefresh方法
				// 在这里需要做一次判断，当下拉刷新的时候不去执行上拉加载的内容
				int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
				// 在滚动停止且已滑到底部时
				if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0
						&& lastVisibleItem + 1 == adapter.getItemCount()) {
					boolean isRefreshing = swipeRefreshLayout.isRefreshing();
					// While a pull-to-refresh is active, no page is requested.
					if (isRefreshing) {
						adapter.notifyItemRemoved(adapter.getItemCount());
						return;
					}
					if (!isLoading) {
						isLoading = true;
						// 改变count的值，这样就有新的数据拿进来了
						count = count + 1;
						offset = String.valueOf(count);
						LoadMore();
					}
				}
			}
		});
		btn_back=(Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

        // Initial list and adapter, so the scroll listener has an adapter to query; getInfo
        // replaces both with new instances before sending its request.
        list = new ArrayList<Ketang>();
        adapter = new RecyclerViewAdapter();
    }
    private void getInfo() {
    	token = Constants.toMD5().toString();
    	timestamp=Constants.getShiJian();
    	Log.i("access_token","timestamp="+timestamp);
    	account = Preferences.getUserAccount();
    	tokens=Preferences.getUserToken();
        list = new ArrayList<Ketang>();
        adapter = new RecyclerViewAdapter();
		// Volley runs the request off the main thread and delivers the listeners back on it, so
		// they can touch views directly.
		final RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		// The same URL shape is used by all three request methods, with access_token and timestamp
		// freshly computed for each call.
		String URL = "https://www.billapp.example/api/billclass/list?access_token=" + token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonTeam = response;
				Log.i("testuser","jsonTeam="+jsonTeam);
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					json.getString("message");
					// Only this status value leads to parsing data; any other status shows
					// tv_tishi instead.
					if (status.equals("10001")) {
						pd.dismiss();
						String data =json.getString("data");
						JSONArray jsonArray = new JSONArray(data);
						// optString returns an empty string for an absent key, so a missing field
						// does not throw.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject temp = jsonArray.getJSONObject(i);
							Ketang piaoyuan = new Ketang();
							piaoyuan.setId(temp.optString("id"));
							piaoyuan.setTitle(temp.optString("title"));
							piaoyuan.setContent(temp.optString("content"));
							piaoyuan.setTotalnum(temp.optString("totalnum"));
							piaoyuan.setPic(temp.optString("pic"));
							piaoyuan.setListennum(temp.optString("listennum"));
							list.add(piaoyuan);
						}
						// list was created empty at the top of getInfo, so its size equals the
						// number of entries in this first response.
						if (list.size() < 20) {
							listEndFlag = -1;
						} else {
							listEndFlag = 0;
						}
						// getInfo attaches the adapter to the RecyclerView only in its response
						// branches; the network error branch just dismisses the dialog and shows a
						// toast.
						recyclerView.setAdapter(adapter);
						tv_tishi.setVisibility(View.GONE);
					} else {
						pd.dismiss();
						recyclerView.setAdapter(adapter);
						tv_tishi.setVisibility(View.VISIBLE);
					}
				}catch (Exception e) {
					e.printStackTrace();
					pd.dismiss();
					recyclerView.setAdapter(adapter);
					tv_tishi.setVisibility(View.VISIBLE);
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
				// The first page always sends offset "0", whatever the offset field holds.
				map.put("keep", "0");
				map.put("offset","0");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
    /**
     * Reloads from offset zero and replaces the list. It also resets the paging counter, so the
     * next load-more sends offset "1" again.
     */
    private void getRefresh() {
    	token = Constants.toMD5().toString();
    	timestamp=Constants.getShiJian();
    	Log.i("access_token","timestamp="+timestamp);
    	account = Preferences.getUserAccount();
    	tokens=Preferences.getUserToken();
		offset="0";
		count=0;
		final RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.billapp.example/api/billclass/list?access_token=" + token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The list is cleared as soon as any response arrives, before parsing, so a body
				// that fails to parse leaves the list empty.
				list.clear();
				list1 = new ArrayList<Ketang>();
				jsonTeam = response;
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					json.getString("message");
					if (status.equals("10001")) {
						pd.dismiss();
						String data =json.getString("data");
						JSONArray jsonArray = new JSONArray(data);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject temp = jsonArray.getJSONObject(i);
							Ketang piaoyuan = new Ketang();
							piaoyuan.setId(temp.optString("id"));
							piaoyuan.setTitle(temp.optString("title"));
							piaoyuan.setContent(temp.optString("content"));
							piaoyuan.setTotalnum(temp.optString("totalnum"));
							piaoyuan.setPic(temp.optString("pic"));
							piaoyuan.setListennum(temp.optString("listennum"));
							list1.add(piaoyuan);
						}
						// Because list was just cleared, inserting at index 0 leaves it holding
						// only the refreshed entries.
						list.addAll(0, list1);
							adapter.notifyDataSetChanged();
							// Stopping the spinner here, and in every other callback branch, ends
							// the animation that the pull gesture started.
							swipeRefreshLayout.setRefreshing(false);
							
					} else {
						pd.dismiss();
						adapter.notifyDataSetChanged();
						swipeRefreshLayout.setRefreshing(false);
						myToast.show("暂无数据", Toast.LENGTH_SHORT);
					}
				}catch (Exception e) {
					e.printStackTrace();
					adapter.notifyDataSetChanged();
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error the list is not cleared, so the previous entries stay
				// visible.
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
				map.put("keep", "0");
				map.put("offset","0");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
	/**
	 * Requests the next page using the offset field that the scroll listener just advanced, and
	 * appends the results to the end of list.
	 */
	private void LoadMore() {
		token = Constants.toMD5().toString();
    	timestamp=Constants.getShiJian();
    	Log.i("access_token","timestamp="+timestamp);
    	account = Preferences.getUserAccount();
    	tokens=Preferences.getUserToken();
		final RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.billapp.example/api/billclass/list?access_token=" + token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonTeam = response;
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
			        String	message	= json.getString("message");
					// On a non-matching status the counter steps back and the server's message
					// text is shown to the user.
					if (status.equals("10001")) {
						pd.dismiss();
						String data =json.getString("data");
						JSONArray jsonArray = new JSONArray(data);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject temp = jsonArray.getJSONObject(i);
							Ketang piaoyuan = new Ketang();
							piaoyuan.setId(temp.optString("id"));
							piaoyuan.setTitle(temp.optString("title"));
							piaoyuan.setContent(temp.optString("content"));
							piaoyuan.setTotalnum(temp.optString("totalnum"));
							piaoyuan.setPic(temp.optString("pic"));
							piaoyuan.setListennum(temp.optString("listennum"));
							list.add(piaoyuan);
						}
						// notifyDataSetChanged rebinds every row, including the footer, after the
						// new entries are appended.
						adapter.notifyDataSetChanged();
						swipeRefreshLayout.setRefreshing(false);
						adapter.notifyItemRemoved(adapter.getItemCount());
						isLoading = false;
					} else {
						 isLoading = false;
						count = count - 1;
						swipeRefreshLayout.setRefreshing(false);
						adapter.notifyItemRemoved(adapter.getItemCount());
						myToast.show(message, Toast.LENGTH_SHORT);
					}
				}catch (Exception e) {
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
				// The offset field is read when Volley builds the request body, giving the value
				// the scroll listener set before calling LoadMore.
				map.put("offset",offset);
				map.put("keep", "0");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
	class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private final int TYPE_ITEM = 0;
		private final int TYPE_FOOTER = 1;
    	private AdapterView.OnItemClickListener onItemClickListener;
		// 点击事件供外部调用就要提供一个public的方法，把点击事件的对象传进来
		public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
		}
		// 列表非空时末尾多出一个底部视图
		@Override
		public int getItemCount() {
			// The footer is added only when there are entries: 0 entries give 0 rows, and 5
			// entries give 6 rows with the footer at position 5.
			return list.size() == 0 ? 0 : list.size() + 1;
		}
		@Override
		public int getItemViewType(int position) {
			// Only the last position is the footer, so every index below list.size() maps straight
			// onto a list element.
			return ((position + 1) == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view;
			RecyclerView.ViewHolder holder = null;
			if (viewType == TYPE_ITEM) {
				view = LayoutInflater.from(PiaoKeTangActivity.this).inflate(R.layout.item_ketang, parent, false);
				holder = new ItemViewHolder(view);
			} else if (viewType == TYPE_FOOTER) {
				view = LayoutInflater.from(PiaoKeTangActivity.this).inflate(R.layout.item_foot, parent, false);
				// Both footer layouts are inflated, and the choice depends on listEndFlag at
				// holder creation: item_foot2 when the first page was short, otherwise item_foot.
				holder = listEndFlag == -1 ? new FootViewHolder(LayoutInflater.from(PiaoKeTangActivity.this).inflate(R.layout.item_foot2, parent, false)): new FootViewHolder(view);
			}
			return holder;
		}
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			// Footer holders are not ItemViewHolder, so they are left unbound.
			if (holder instanceof ItemViewHolder) {
				final Ketang piaoyuan = list.get(position);
				((ItemViewHolder) holder). ttile.setText(piaoyuan.getTitle());
				((ItemViewHolder) holder).neirong.setText(piaoyuan.getContent());
				((ItemViewHolder) holder).jishu.setText(piaoyuan.getTotalnum()+"集");
				((ItemViewHolder) holder).shoutingcount.setText(piaoyuan.getListennum()+"人收听过");
				imageLoader.displayImage(piaoyuan.getPic(), ((ItemViewHolder) holder).keimg, options, null);
				// The click reads list.get(position) when tapped, not when bound, so it uses
				// whatever entry is at that index at that moment.
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// No intent extras are added; the selected id and two preset values are
						// written to the application object before KeTangDetailActivity starts.
						app.flagStart="0";
						app.textviewvalue="正序";
						app.kid= list.get(position).getId();
						Intent intent = new Intent(PiaoKeTangActivity.this, KeTangDetailActivity.class);
						startActivity(intent);
					}
				});
			}
		}
		/**
		 * Looks up the row's child views once per holder, so binding only sets their text and
		 * image.
		 */
		class ItemViewHolder extends RecyclerView.ViewHolder {
			TextView ttile;
			TextView neirong;
			TextView jishu;
			TextView shoutingcount;
			ImageView keimg;
			public ItemViewHolder(View view) {
				super(view);
				ttile = (TextView) view.findViewById(R.id.ttile);
				neirong = (TextView) view.findViewById(R.id.neirong);
				jishu = (TextView) view.findViewById(R.id.jishu);
				shoutingcount = (TextView) view.findViewById(R.id.shoutingcount);
				keimg = (ImageView)view.findViewById(R.id.keimg);
			}
		}
	}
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
	@Override
	public void onResume() {
		super.onResume();
	}
}

/*
 * Shows a list of Xunjiajigou entries fetched from a remote inquiry-list endpoint for the id
 * passed in the launching intent, in a RecyclerView that ends in a footer row. onCreate styles the
 * window and calls setInit, which wires the views and listeners and then calls getInfo. getInfo
 * POSTs the user account, token, user type and id, parses the response's "data" array into the
 * shared list and attaches the adapter on success. The adapter reads that list and footState when
 * it binds, so both are set before setAdapter. Tapping a row opens JigouInfoActivity with that
 * row's company id and draft type.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.peldeno.R;
import com.peldeno.entity.Xunjiajigou;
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

public class XunjiajigouActivity extends Activity{
	private Button btn_back;
	private String jsonTeam = null;
	private MyToast myToast;
	RecyclerView recyclerView;
	private List<Xunjiajigou> list;
	private List<Xunjiajigou> list1;
	private RecyclerViewAdapter adapter;

	SwipeRefreshLayout swipeRefreshLayout;
	boolean isLoading;
	private ProgressDialog pd;
	/**
	 * token and timestamp go into the request URL's query string, and getInfo recomputes both
	 * before each request.
	 */
	private String token = "",timestamp = "";
    /**
     * offset is always the string form of count; the scroll listener moves both forward in steps
     * of 20.
     */
    private String offset = "0";
    private int count = 0;
    private String usertype;
    /**
     * -1 when the last response gave fewer than 20 rows, which makes onCreateViewHolder use the
     * item_foot222 footer layout; 0 selects item_foot.
     */
    private int footState = 0;
    /**
     * account and tokens come from Preferences and are sent in the POST body as uid and token,
     * separately from the URL's access_token.
     */
    private String account = "",tokens ="";
    private TextView tv_tishi;
    /**
     * Stays null when the intent has no extras; it is sent as the "id" body parameter.
     */
    private String select_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xunjiajigou);

		// On API 23 and above the status bar is made transparent and content is laid out behind
		// it; older versions instead set translucent status and navigation flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		setInit();
	}

	private void setInit() {
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
		 select_id = bundle.getString("select_id");
		}
		
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		usertype = Constants.getMessage(this, "usertype");
		myToast = new MyToast(this);
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getRefresh();
				// The spinner is turned off as soon as getRefresh returns, without waiting on any
				// network result.
				swipeRefreshLayout.setRefreshing(false);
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
				int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
				// 最后一个可见的item的位置+1 = adapter的getItemCount时，即滚动到了底部
				if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
					boolean isRefreshing = swipeRefreshLayout.isRefreshing();
					if (isRefreshing) {
						adapter.notifyItemRemoved(adapter.getItemCount());
					} else {
						// While isLoading is set, reaching the bottom again does not move count;
						// the first time takes count from 0 to 20 and offset to "20".
						if (!isLoading) {
							isLoading = true;
							count = count + 20;
							offset = String.valueOf(count);
						}
					}
				}
			}
		});
		list = new ArrayList<Xunjiajigou>();
		adapter = new RecyclerViewAdapter();
		getInfo();
	}

	private void getInfo() {
		pd.show();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		// Each call starts from a fresh list and adapter; the adapter reads the outer list field,
		// so the new adapter sees only this response's rows.
		list = new ArrayList<Xunjiajigou>();
		adapter = new RecyclerViewAdapter();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		// access_token and timestamp travel in the query string, while the form fields come from
		// getParams below.
		String URL  = "https://api.bills.example/api/v1/inquiry/inquiry-list?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("appdev", "询价传完图片到结果了jsonChuan=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							json.getString("message");
							// Only status "10001" counts as success; any other status shows
							// tv_tishi and attaches the adapter over an empty list, which reports
							// zero items.
							if (status.equals("10001")) {
								pd.dismiss();
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									Xunjiajigou xjj = new Xunjiajigou();
													
									// optString gives an empty string for a missing key, so
									// onBindViewHolder can call equals on draft_type without a
									// null value.
									xjj.setDraft_type(temp.optString("draft_type"));
									xjj.setCompany_id(temp.optString("company_id"));
									xjj.setCompany_name(temp.optString("company_name"));
									xjj.setInter(temp.optString("inter"));
									xjj.setWan(temp.optString("wan"));
									xjj.setCreated_at(temp.optString("created_at"));
									xjj.setCity_name(temp.optString("city_name"));
									list.add(xjj);
								}
								// For example, 7 rows set footState to -1 and 20 rows set it to 0;
								// it must be set before setAdapter because the footer layout is
								// chosen when its holder is created.
								if (list.size() < 20) {
									footState = -1;
								} else {
									footState = 0;
								}
								recyclerView.setAdapter(adapter);
								tv_tishi.setVisibility(View.GONE);
							}else{
								pd.dismiss();
								recyclerView.setAdapter(adapter);
								tv_tishi.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network or HTTP errors from Volley end up here instead of in onResponse.
						pd.dismiss();
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("usertype", usertype);
				map.put("id", select_id);
				return map;
			}                                                                    
		};
		mQueue.add(stringRequest);
	}

	private void getRefresh(){
		
	}
	
    private void LoadMore(){
		
	}
    
	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling here keeps a pending toast from showing after the activity leaves the
		// foreground.
		myToast.cancel();
	}

	class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private final int TYPE_ITEM = 0, TYPE_FOOTER = 1;
		private AdapterView.OnItemClickListener onItemClickListener;

		public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
		}

		@Override
		public int getItemCount() {
			// The footer slot is added only when there are rows: 5 rows give 6 items, positions 0
			// to 4 are rows and 5 is the footer; an empty list gives 0 and no footer.
			return list.size() == 0 ? 0 : list.size() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			// The last position is the footer: with 6 items, position 5 + 1 equals 6 and returns
			// TYPE_FOOTER.
			int i = position + 1;
			if (i == getItemCount()) {
				return TYPE_FOOTER;
			} else {
				return TYPE_ITEM;
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			final RecyclerView.ViewHolder holder;
			if (viewType == TYPE_ITEM) {
				View view = LayoutInflater.from(XunjiajigouActivity.this).inflate(R.layout.item_jigoul,parent, false);
				holder = new ItemViewHolder(view);
			}else if (viewType == TYPE_FOOTER) {
				View view = LayoutInflater.from(XunjiajigouActivity.this).inflate(R.layout.item_foot, parent,false);
				// footState is read when the footer holder is created, not when it is bound.
				if (footState == -1) {
					holder = new FootViewHolder(LayoutInflater.from(XunjiajigouActivity.this).inflate(R.layout.item_foot222, parent,false));
				} else {
					holder = new FootViewHolder(view);
				}
			}else{
				holder = null;
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
			if (holder instanceof ItemViewHolder) {
				// Only ItemViewHolder reaches this line, and those are created only for positions
				// below list.size(), so get is within range.
				Xunjiajigou mi = list.get(position);
				((ItemViewHolder) holder).tv_pname.setText(mi.getCompany_name());
				((ItemViewHolder) holder).tv_date.setText(mi.getCreated_at());
				((ItemViewHolder) holder).baoj.setText(mi.getInter()+"+"+mi.getWan());
				((ItemViewHolder) holder).tv_address.setText(mi.getCity_name());
				String typelei = mi.getDraft_type();
				// Draft types "1" to "5" each have their own icon; any other value, including an
				// empty string, falls through to the qita icon.
				if(typelei.equals("2")){
					((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.yz);
				}else if(typelei.equals("4")) {
					((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.yd);
				}else if(typelei.equals("1")) {
					((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.sz);
				}else if(typelei.equals("3")) {
					((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.sd);
				}else if(typelei.equals("5")) {
					((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.hkdianpiaow);
				}else {
					((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.qita);
				}
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The listener reads the row at the position captured when it was bound.
						String jid = list.get(position).getCompany_id();
						String jtype = list.get(position).getDraft_type();
						Intent intent = new Intent(XunjiajigouActivity.this,JigouInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("jid", jid);
						bundle.putString("type", jtype);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}
		}
	}

	/**
	 * Holds the views of one item_jigoul row, so onBindViewHolder does not call findViewById on
	 * each bind.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		TextView tv_pname,tv_date,tv_address,baoj;
		ImageView iv_kinds;

		public ItemViewHolder(View view) {
			super(view);
			tv_pname = (TextView) view.findViewById(R.id.tv_pname);
			tv_date = (TextView) view.findViewById(R.id.tv_date);
			baoj = (TextView) view.findViewById(R.id.baoj);
			tv_address = (TextView) view.findViewById(R.id.tv_address);
			iv_kinds = (ImageView) view.findViewById(R.id.iv_kinds);

		}
	}

	/**
	 * The footer binds no data, so its holder only wraps the inflated view.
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

/*
 * Searches companies by keyword through Volley POST requests and lists the results in a
 * RecyclerView with a footer row at the end. Tapping the search icon passes the box text to
 * getInfo, which starts a fresh list and adapter, posts uid, token and keyword, turns the response
 * into SouSuo rows and attaches the adapter. LoadMore posts the same fields plus offset and limit,
 * and appends each element of a data array to the existing list. The scroll listener advances
 * count, offset and isLoading when the footer row comes into view. Both requests switch between
 * the tishi, zoudiu and zanwu layouts to reflect the outcome.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.SouSuo;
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

//项目所有搜索
public class SOUSuoActivity extends Activity {

	private Button btn_back;
	private RelativeLayout tishi;
	private RelativeLayout zanwu;
	private RelativeLayout zoudiu;
	private ImageView iv_iv;
	RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private RecyclerViewAdapter adapter;
	private String jsonTeam = null;
	/**
	 * MD5 value from Constants, sent as the access_token query parameter; recomputed before every
	 * request together with timestamp.
	 */
	private String token = "";// sign
	private  String  timestamp="";
	private  MyToast myToast;
	/**
	 * account and tokens come from Preferences and are sent as the uid and token form fields.
	 */
	private  String  account="";
	private  String tokens="";
	/**
	 * Rows shown by the adapter, which reads this field at call time, so reassigning it changes
	 * what the adapter sees.
	 */
	private List<SouSuo> list, list1;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * String form of count, sent as the offset form field by LoadMore only.
	 */
	private  String offset="0";
	private  int count=0;
	/**
	 * A value of -1 makes a newly created footer use item_foot222; any other value uses item_foot.
	 */
	private int footerState = 0;
	private String limit="10";
	private ProgressDialog pd;
	private MyView4 et_search;
	private String keyword="";// the keyword of the search whose pages are shown
	/**
	 * Set by the scroll listener and cleared in the LoadMore callbacks, so the page counter is
	 * advanced once per load.
	 */
	boolean isLoading; //判断是否正在加载数据

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sousuos);
		// On Android M and later the app draws behind a transparent status bar; older versions
		// fall back to translucent status and navigation flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			// 取消状态栏透明
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 添加Flag把状态栏设为可绘制模式
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// 设置状态栏颜色
			window.setStatusBarColor(Color.TRANSPARENT);
		} else  {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		btn_back=findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		et_search=findViewById(R.id.et_search);

		iv_iv=findViewById(R.id.iv_iv);
		iv_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The raw box text is sent as is, so an empty box still issues a request with an
				// empty keyword.
				String neirong = et_search.getText().toString();
				getInfo(neirong);
			}
		});
		token= Constants.toMD5().toString();
		timestamp=Constants.getShiJian();
		myToast=new MyToast(this);
		account=Preferences.getUserAccount();
		tokens=Preferences.getUserToken();
		tishi=findViewById(R.id.tishi);
		zanwu=findViewById(R.id.zanwu);
		zoudiu=findViewById(R.id.zoudiu);
		// The listener does nothing but makes the overlay clickable, so taps on it are consumed
		// rather than reaching views beneath it.
		zoudiu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// One dialog for the whole screen: getInfo shows it and the response callbacks dismiss it.
		pd = new ProgressDialog(
				this);
		pd.setCanceledOnTouchOutside(false);
		// 设置提示文字
		pd.setMessage("加载中……");

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
		// The spinner is cleared right after getRefresh returns, so it never waits for a network
		// result.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getRefresh();
				swipeRefreshLayout.setRefreshing(false);
			}
		});
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		layoutManager = new LinearLayoutManager(this);
		//垂直类型
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		//设置布局管理器
		recyclerView.setLayoutManager(layoutManager);
		final LinearLayoutManager finalLayoutManager = layoutManager;
		//加载更多
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				View firstVisibleItem = finalLayoutManager.getChildAt(0);

				int lastVisibleItemPosition = finalLayoutManager.findLastVisibleItemPosition();

				// Fires when scrolling stops on the last row, which is the footer because
				// getItemCount adds one row; with 5 companies the count is 6 and the footer sits
				// at position 5, so 5 + 1 == 6.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition + 1) == adapter.getItemCount()) {
					boolean isRefreshing = swipeRefreshLayout.isRefreshing();
					// During a pull-to-refresh, the footer position is reported as removed instead
					// of advancing the page.
					if (isRefreshing) {
						adapter.notifyItemRemoved(adapter.getItemCount());
					} else if (!isLoading) {
						isLoading = true;

						// The counter goes up by one per trigger, so offset becomes "1", then "2",
						// and so on.
						count++;
						offset=String.valueOf(count);
					}

				}
			}

		});
		// The adapter starts empty and is only attached to the RecyclerView by a getInfo response.
		list = new ArrayList<>();
		adapter = new RecyclerViewAdapter();
	}






	//    按关键字搜索企业
	public void getInfo(final String keyword) {
	pd.show();
		// Stored so LoadMore can send the same keyword for later pages.
		this.keyword=keyword;

		token= Constants.toMD5().toString();
		timestamp=Constants.getShiJian();
		// Each search replaces the list and adapter, so earlier results disappear once the
		// callback attaches the new adapter.
		list = new ArrayList<>();
		adapter = new RecyclerViewAdapter();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		// access_token and timestamp travel in the query string; uid, token and keyword go in the
		// POST body through getParams.
		String URL = "https://www.trust-api.example/api/trusts/v1/common/core-company-search"+"?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				pd.dismiss();
				jsonTeam = response;
				Log.i("devlog", "json初始=" + jsonTeam);
				try {
					JSONObject json = new JSONObject(jsonTeam);
					// getString throws when a key is missing; the catch below only prints the
					// trace, so the dialog is dismissed but the views stay as they were.
					String status = json.getString("status"); //状态码
					String message = json.getString("message"); //提示信息
					if (status.equals("10001")) {
						Log.i("devlog", "进来了");
						// Here data is read as a single object and yields one row, whereas
						// LoadMore reads data as an array.
						String data = json.getString("data");//返回data
						JSONObject temp = new JSONObject(data);
						String company_name = Constants.ifstrLing(temp.optString("company_name")); //全称
						String company_type = Constants.ifstrLing(temp.optString("company_type")); //企业类型
						String category = Constants.ifstrLing(temp.optString("category")); //企业评级
						String inter = Constants.ifstrLing(temp.optString("inter")); //利率

						SouSuo rz = new SouSuo();
						rz.setNames(company_name);
						rz.setQylx(company_type);
						rz.setQypj(category);
						rz.setLilv(inter);
						list.add(rz);

						// With the single row just added, size 1 < 20 gives footerState -1, so the
						// footer uses item_foot222.
						if (list.size()<20) {
							footerState = -1;
						}else  {
							footerState = 0;
						}
						// Setting the adapter makes the RecyclerView create new holders, so the
						// footer layout picked from footerState takes effect now.
						recyclerView.setAdapter(adapter);//开启数据填充项目
						tishi.setVisibility(View.GONE);
						zoudiu.setVisibility(View.GONE);
						zanwu.setVisibility(View.GONE);
					} else {
						recyclerView.setAdapter(adapter);//开启数据填充项目
						tishi.setVisibility(View.VISIBLE);
						zoudiu.setVisibility(View.GONE);
						zanwu.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure shows the zoudiu layout plus a toast and leaves the list
				// untouched.
				pd.dismiss();
				zoudiu.setVisibility(View.VISIBLE);
				tishi.setVisibility(View.GONE);
				zanwu.setVisibility(View.GONE);
				myToast.show("网络加载失败!",Toast.LENGTH_SHORT);

			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<>();
				map.put("uid",account);
				map.put("token",tokens);
				map.put("keyword",keyword);
				return map;
			}
		};

		mQueue.add(stringRequest);
	}
	//下拉刷新
	private void getRefresh() {

	}

	//上拉加载下一页
	private void LoadMore() {

			// The same query parameters as getInfo, refreshed for this request.
			token= Constants.toMD5().toString();
			timestamp=Constants.getShiJian();
			RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
			String URL = "https://www.trust-api.example/api/trusts/v1/common/core-company-search"+"?access_token="+token+"&timestamp="+timestamp;
			StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {

							jsonTeam = response;
							Log.i("devlog", "json上拉之后=" + jsonTeam);

							try {
								JSONObject json = new JSONObject(jsonTeam);
								String status = json.getString("status"); //状态码
								String message = json.getString("message"); //提示信息
								if (status.equals("10001")) {
									pd.dismiss();
									String data = json.getString("data");
									// Each array element becomes one row appended after the rows
									// already in the list; an empty array adds nothing but still
									// refreshes the views.
									JSONArray jsonArray = new JSONArray(data);
									for(int i=0;i<jsonArray.length();i++) {
										JSONObject temp1 = jsonArray.getJSONObject(i);
										String company_name = Constants.ifstrLing(temp1.optString("company_name")); //全称
										String company_type = Constants.ifstrLing(temp1.optString("company_type")); //企业类型
										String category = Constants.ifstrLing(temp1.optString("category")); //企业评级
										String inter = Constants.ifstrLing(temp1.optString("inter")); //利率

										SouSuo rz = new SouSuo();
										rz.setNames(company_name);
										rz.setQylx(company_type);
										rz.setQypj(category);
										rz.setLilv(inter);
										list.add(rz);

									}

									tishi.setVisibility(View.GONE);
									zoudiu.setVisibility(View.GONE);
									zanwu.setVisibility(View.GONE);
									// Rebinds every row, then clears the spinner and isLoading so
									// the next scroll to the footer can advance the page again.
									adapter.notifyDataSetChanged();
									swipeRefreshLayout.setRefreshing(false);
									adapter.notifyItemRemoved(adapter.getItemCount());
									isLoading = false;
								} else {
									recyclerView.setAdapter(adapter);//开启数据填充项目
									tishi.setVisibility(View.VISIBLE);
									zoudiu.setVisibility(View.GONE);
									zanwu.setVisibility(View.GONE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}


						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					pd.dismiss();
					zoudiu.setVisibility(View.VISIBLE);
					tishi.setVisibility(View.GONE);
					zanwu.setVisibility(View.GONE);
					// Clearing isLoading on failure lets the next scroll to the footer advance the
					// counter again.
					isLoading = false;
					swipeRefreshLayout.setRefreshing(false);
					adapter.notifyItemRemoved(adapter.getItemCount());
					myToast.show("网络加载失败!",Toast.LENGTH_SHORT);

				}
			}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<>();
					map.put("uid",account);
					map.put("token",tokens);
					map.put("keyword",keyword);
					// offset and limit are sent only by this request; limit is always "10".
					map.put("offset",offset);
					map.put("limit",limit);
					return map;
				}
			};
			mQueue.add(stringRequest);

	}
	/**
	 * Shows one row per SouSuo followed by a single footer row, whose layout depends on
	 * footerState.
	 */
	class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private final int TYPE_ITEM = 0;
		private final int TYPE_FOOTER = 1;
		private AdapterView.OnItemClickListener onItemClickListener;

		public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
		}



		@Override
		public int getItemCount() {
			// Empty list means no rows at all, not even a footer; 3 companies give 4 rows.
			return list.size() == 0 ? 0 : list.size() + 1;
		}


		@Override
		public int getItemViewType(int position) {
			// Only the last position is the footer, so item positions 0..size-1 map straight onto
			// list indexes.
			if (position + 1 == getItemCount()) {
				return TYPE_FOOTER;
			} else {
				return TYPE_ITEM;
			}
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder = null;
			if (viewType == TYPE_ITEM) {
				View view = LayoutInflater.from(SOUSuoActivity.this).inflate(R.layout.item_sousuo, parent, false);
				holder = new ItemViewHolder(view);
			} else if (viewType == TYPE_FOOTER) {
				View view = LayoutInflater.from(SOUSuoActivity.this).inflate(R.layout.item_foot, parent, false);
				// footerState is read only when a footer holder is created, so later changes
				// affect only footers built afterwards.
				if (footerState == -1) {
					holder = new SOUSuoActivity.FootViewHolder(LayoutInflater.from(SOUSuoActivity.this).inflate(R.layout.item_foot222, parent, false));
				} else {
					holder = new SOUSuoActivity.FootViewHolder(view);
				}
			}
			return holder;
		}
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder , final int position) {

			// Footer holders get no data; only item holders are filled from the list entry at the
			// same position.
			if (holder instanceof ItemViewHolder) {
				final SouSuo news = list.get(position);//获取data相应位置的数据
					((ItemViewHolder) holder).name.setText(news.getNames());
					((ItemViewHolder) holder).lv.setText(news.getLilv());
					((ItemViewHolder) holder).qylx.setText(news.getQylx());
					((ItemViewHolder) holder).qypj.setText(news.getQypj());
			}

		}
	}

	/**
	 * Holds the four text views of item_sousuo, looked up once per holder so binding only sets
	 * text.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {

		TextView  name;//名称
		TextView lv;//利率
		TextView qylx;//企业类型
		TextView  qypj;//企业评级

		public ItemViewHolder(View view) {
			super(view);

			name=view.findViewById(R.id.name);
			lv=view.findViewById(R.id.lv);
			qylx=view.findViewById(R.id.qylx);
			qypj=view.findViewById(R.id.qypj);

		}
	}


	/**
	 * Wraps whichever footer layout was inflated; it has no fields to bind.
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

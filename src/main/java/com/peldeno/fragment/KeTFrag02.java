/*
 * Shows the list of entries for the record whose id is app.kid in a RecyclerView with a trailing
 * footer row, pull-to-refresh and a bottom-of-list page counter. onCreateView wires the views and
 * listeners, getInfo builds a fresh list and adapter and fills them from the server, and
 * getRefresh reloads the same endpoint into that existing list and adapter, so getInfo must run
 * before a refresh or a scroll to the bottom. Both requests parse data.list into MuLu objects and
 * write the total and updated counts into jishutv. Tapping a row starts ZhengZaiShouTActivity with
 * the tapped position.
 */
package com.peldeno.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity.KeTangDetailActivity;
import com.peldeno.activity.ZhengZaiShouTActivity;
import com.peldeno.entity.MuLu;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// 加载数据到RecyclerView，实现上拉加载，刷新RecyclerView
public class KeTFrag02 extends Fragment implements View.OnTouchListener{

	private String jsonTeam = null;//volley加载
	private TextView tv_tishi,jishutv;

	private String token="",timestamp="",account="",tokens="";//volley加载

	RecyclerView recyclerView;
	SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerViewAdapter adapter;

	private MyToast myToast;//自定义Toast的类
	/**
	 * list backs the adapter and is created only in getInfo; list1 collects one refresh response
	 * before it is copied into list.
	 */
	private List<MuLu> list,list1;//刷新

	private String type = "1", city_id, offset = "0";
	/**
	 * count is the page counter advanced by the scroll listener and offset is its string form;
	 * getRefresh resets both to zero.
	 */
	private int count = 0;//刷新
	/**
	 * Set from the size of the last getInfo response: fewer than 20 entries gives -1, otherwise 0;
	 * onCreateViewHolder picks the footer layout from it.
	 */
	private int loadMoreState = 0; // 页脚状态 -1 没有更多数据
	/**
	 * Guards the page counter so that idle scrolls at the bottom advance it only while this is
	 * false.
	 */
	boolean isLoading;//刷新

	DemoApplication app;
	private String kid="";//应用传值

	/**
	 * Set in onCreateView to the instance whose view was created most recently, so code holding
	 * the class can reach it.
	 */
	public static KeTFrag02 keTFrag02;


	private boolean mHasLoadedOnce;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ketfrg02, null);
		keTFrag02 = this;
		app = (DemoApplication) getActivity().getApplication();
		kid = app.kid;
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);//显示暂无
		jishutv = (TextView) view.findViewById(R.id.jishutv);//显示集数
		myToast = new MyToast(getActivity());//自定义Toast的类

		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
		//设置刷新时动画的颜色，可以设置4个
		swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        /*
        * 设置手动下拉刷新监听
        * */
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// getRefresh only queues the request, so the spinner is hidden right away rather
				// than when the response arrives.
				getRefresh();
				swipeRefreshLayout.setRefreshing(false);
			}
		});
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		//设置布局管理器
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		//RecyclerView滑动到底部时的处理
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				//在滑动停止时
				//只有拉到RecyclerView的最后一行时才处理
				int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

				// The last visible position plus one equals the item count only when the footer
				// row is visible; e.g. with 20 entries the count is 21 and the footer sits at
				// position 20.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition + 1) == adapter.getItemCount()) {

					boolean isRefreshing = swipeRefreshLayout.isRefreshing();
					if (isRefreshing) {
						// While a pull-to-refresh is in progress, reaching the bottom only
						// notifies removal of the position just past the last row and leaves the
						// page counter unchanged.
						adapter.notifyItemRemoved(adapter.getItemCount());

						return;
					}
					//如果正在加载，不处理
					if (!isLoading) {
						isLoading = true;
						// From a fresh start count goes from 0 to 1 and offset becomes "1".
						count++;
						offset=String.valueOf(count);
					}
				}
			}
		});

		return view;
	}

	//通过实现接口 View.OnTouchListener 处理触摸事件
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return true;//事件被消费
	}

	public void getInfo() {
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		// A new list and adapter replace the old ones as soon as getInfo runs, before the response
		// arrives; getRefresh and the scroll listener later work on these instances.
		list = new ArrayList<>();
		adapter = new RecyclerViewAdapter();

		RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
		String URL = "https://www.ketang.example/api/billclass/audiolist?access_token="+token+"&timestamp="+timestamp+"";

		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						jsonTeam = response;
						Log.i("KeTang","jsonTeam22222="+jsonTeam);

						try {
							// 转换成json数据处理
							JSONObject json = new JSONObject(jsonTeam);
							String 	status = json.getString("status");
							String 	message = json.getString("message");

							if (status.equals("10001")) {
								String data = json.getString("data");

								JSONObject json2 = new JSONObject(data);
								String listjson = json2.optString("list");
								String count = json2.optString("count");
								String total_num = json2.optString("total_num");
								 // optString yields empty strings for missing fields, so the label
								 // is still set, with blanks in place of the counts.
								 jishutv.setText("共"+total_num+"集，更新至"+count+"集");

								JSONArray jsonArray = new JSONArray(listjson);
								for (int j = 0; j < jsonArray.length(); j++) {
									JSONObject temp = jsonArray.getJSONObject(j);

									MuLu jigou = new MuLu();
									jigou.setId(temp.optString("id"));
									jigou.setTitle(temp.optString("title"));

									jigou.setBofang(temp.optString("playtimes"));
									jigou.setTime(temp.optString("addtime"));
									jigou.setShichang(temp.optString("time"));

									list.add(jigou);
								}
								// A page shorter than 20 entries is taken as the last one; e.g. 12
								// entries set loadMoreState to -1, so the footer uses the
								// item_foot222 layout.
								if (list.size() < 20) {
									loadMoreState = -1;
								} else {
									loadMoreState = 0;
								}

								// The adapter is attached only after the list is filled, and the
								// empty-data hint is hidden.
								recyclerView.setAdapter(adapter);
								tv_tishi.setVisibility(View.GONE);

							} else {
								// On a non-success status the adapter is attached with an empty
								// list, so getItemCount returns 0 and only the hint shows.
								recyclerView.setAdapter(adapter);
								tv_tishi.setVisibility(View.VISIBLE);
							}


						} catch (Exception e) {
							e.printStackTrace();
							// The list is emptied because a failure partway through the loop can
							// leave some entries added, so the hint never shows next to partial
							// data.
							list.clear();
							recyclerView.setAdapter(adapter);
							tv_tishi.setVisibility(View.VISIBLE);
						}

					}
				},

				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}
		) {
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				if (response.headers == null) {
					//cant just set a new empty map because the member is final.
					response = new NetworkResponse(response.statusCode, response.data, Collections.<String, String>emptyMap(), response.notModified,
							response.networkTimeMs);
				}
				return super.parseNetworkResponse(response);
			}

			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();

				map.put("id", app.kid);
				map.put("uid", account);
				map.put("token", tokens);

				return map;
			}

		};
		// Same policy as the detail request: 20000 ms timeout and one retry.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000, //默认超时时间，应设置一个稍微大点儿的
				1,//默认最大尝试次数
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
		));

		mQueue.add(stringRequest);
	}

	/**
	 * 通过重新网络请求，模拟刷新回来新数据，刷新界面
	 * 刷新数据，重置上拉加载的标识
	 */
	private void getRefresh() {
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();



		// Resets the page counter so paging starts over from the first page after a refresh.
		offset = "0";
		count=0;
		RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();

		String URL = "https://www.ketang.example/api/billclass/audiolist?access_token="+token+"&timestamp="+timestamp+"";

		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						// The list is cleared inside the response handler, so the old rows stay on
						// screen until new data arrives.
						list.clear();
						list1 = new ArrayList<>();
						jsonTeam = response;


						try {
							// 转换成json数据处理
							JSONObject json = new JSONObject(jsonTeam);
							String 	status = json.getString("status");
							String 	message = json.getString("message");
							if (status.equals("10001")) {
								String data = json.getString("data");

								JSONObject json2 = new JSONObject(data);
								String listjson = json2.optString("list");
								String count = json2.optString("count");
								String total_num = json2.optString("total_num");
								jishutv.setText("共"+total_num+"集，更新至"+count+"集");

								JSONArray jsonArray = new JSONArray(listjson);
								for (int j = 0; j < jsonArray.length(); j++) {
									JSONObject temp = jsonArray.getJSONObject(j);

									MuLu jigou = new MuLu();
									jigou.setId(temp.optString("id"));
									jigou.setTitle(temp.optString("title"));

									jigou.setBofang(temp.optString("playtimes"));
									jigou.setTime(temp.optString("addtime"));
									jigou.setShichang(temp.optString("time"));

									list1.add(jigou);
								}

								// list was just cleared, so inserting at index 0 replaces its
								// contents with the new page; the existing adapter is only
								// notified, not reattached.
								list.addAll(0, list1);

								adapter.notifyDataSetChanged();
								tv_tishi.setVisibility(View.GONE);

								swipeRefreshLayout.setRefreshing(false);



							} else {
									adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);
								tv_tishi.setVisibility(View.VISIBLE);


							}


						} catch (Exception e) {
							e.printStackTrace();
							adapter.notifyDataSetChanged();
							// list was cleared at the start of this handler and addAll runs only
							// after the whole array is parsed, so a parse failure leaves it empty
							// and shows the hint.
							tv_tishi.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
						}

					}
				},

				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}
		) {
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				if (response.headers == null) {
					//cant just set a new empty map because the member is final.
					response = new NetworkResponse(response.statusCode, response.data, Collections.<String, String>emptyMap(), response.notModified,
							response.networkTimeMs);
				}
				return super.parseNetworkResponse(response);
			}

			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();

				map.put("id", app.kid);
				map.put("uid", account);
				map.put("token", tokens);

				return map;
			}

		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000, //默认超时时间，应设置一个稍微大点儿的
				1,//默认最大尝试次数
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
		));
		mQueue.add(stringRequest);

		// The detail activity's getInfo is called through its static instance right after this
		// request is queued, without waiting for the response, so each refresh also triggers it.
		KeTangDetailActivity.keTangDetailActivity.getInfo();

	}

	/**
	 * Shows one row per entry in list plus a trailing footer row; it reads the fragment's list and
	 * loadMoreState fields directly, so changes to them show on the next notify or rebind.
	 */
	class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private final int TYPE_ITEM = 0;
		private final int TYPE_FOOTER = 1;

		//点击事件监听
		private AdapterView.OnItemClickListener onItemClickListener;

		public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
		}

		@Override
		public int getItemCount() {
			// An empty list yields 0, so no footer appears; otherwise one extra position holds the
			// footer, e.g. 5 entries give 6.
			return list.size() == 0 ? 0 : list.size() + 1;//必须返回size+1
		}

		@Override
		public int getItemViewType(int position) {
			//如果是最后一个，或者滚动到倒数第一个，就返回TYPE_FOOTER
			if (position + 1 == getItemCount()) {
				return TYPE_FOOTER;
			} else {
				return TYPE_ITEM;
			}
		}


		//创建您选择的视图项目
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder = null;
			if (viewType == TYPE_ITEM) {
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_mulu, parent, false);
				holder = new ItemViewHolder(view);
			} else if (viewType == TYPE_FOOTER) {//页脚
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot, parent, false);

				// The footer layout is fixed when its holder is created: item_foot222 when the
				// last page was short, otherwise item_foot.
				if (loadMoreState == -1) {
					holder = new FootViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_foot222, parent, false));
				} else {
					holder = new FootViewHolder(view);
				}
			}
			return holder;
		}

		//设置所选项目的显示
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			if (holder instanceof ItemViewHolder) {

				// Only item holders reach here, and only for positions below list.size(), since
				// the footer takes the last position.
				MuLu jigou = list.get(position);
				String titles=jigou.getTitle();
				String bofangs=jigou.getBofang();
				String times=jigou.getTime();
				String shichangs=jigou.getShichang();

				((ItemViewHolder) holder).title.setText((position+1)+"、"+titles);
				((ItemViewHolder) holder).bofang.setText(bofangs+"次播放");
				((ItemViewHolder) holder).time.setText(times);

				// Titles are numbered from 1 by position, e.g. "1、" before the first. The duration
				// value is split by 60 into a whole part and a remainder, the remainder
				// zero-padded: 125 gives 2 and 5, shown as 2:05; an empty value shows a fixed 0:0
				// text.
				if(!shichangs.equals("")){
					int ss=Integer.valueOf(shichangs);
					int shi=ss/60;
					int miao=ss%60;
					if(miao<10){
						((ItemViewHolder) holder).shichang.setText("时长"+shi+":0"+miao);
					}else {
						((ItemViewHolder) holder).shichang.setText("时长"+shi+":"+miao);
					}

				}else {
					((ItemViewHolder) holder).shichang.setText("时长0:0");
				}



				//点击进入收听界面

				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Before launching, two shared application fields are reset and the
						// position captured at bind time is passed as the string extra mxuhao; if
						// a ZhengZaiShouTActivity instance already exists its mxuhao is set too.
						app.flagStart = "0";
						app.textviewvalue="正序";

						//传值，在不同的activity里
						String mxuhao=""+position;
						Intent intent = new Intent(getActivity(),ZhengZaiShouTActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("mxuhao", mxuhao);
						intent.putExtras(bundle);

						if(ZhengZaiShouTActivity.zhengZaiShouTActivity!=null) {
							ZhengZaiShouTActivity.zhengZaiShouTActivity.mxuhao=mxuhao;
						}
						startActivity(intent);
						// The new activity slides in with the left_in animation and the current
						// one gets no exit animation.
						getActivity().overridePendingTransition(R.anim.left_in, 0);


					}
				});

			}
		}


	}

	/**
	 * RecyclerView的item项Item
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_kinds;
		TextView tv_amount, tv_shengyu;
		TextView title,bofang,time,shichang;

		/**
		 * Caches the four TextViews an entry row fills in onBindViewHolder.
		 */
		public ItemViewHolder(View view) {
			super(view);
			bofang = (TextView) view.findViewById(R.id.bofang);
			time = (TextView) view.findViewById(R.id.time);
			shichang = (TextView) view.findViewById(R.id.shichang);

			title = (TextView) view.findViewById(R.id.title);

		}
	}

	/**
	 * 列表的页脚
	 */
	class FootViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Wraps a footer view with no bound data; onBindViewHolder skips it.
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

	@Override
	public void onPause() {
		super.onPause();


		// myToast is created in onCreateView, which runs before the fragment can pause, so it is
		// set here.
		myToast.cancel();

	}


}

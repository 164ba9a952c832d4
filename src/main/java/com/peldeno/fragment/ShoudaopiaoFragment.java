/*
 * Shows a scrollable list of entries fetched from the server by POST requests through the shared
 * Volley queue, parsed into ShouPiaoJia objects held in the fragment's list field. onResume calls
 * getInfo, which resets paging and fetches the first page. A swipe-down calls getRefresh, which
 * fetches the first page again into the same list. Stopping at the footer calls LoadMore, which
 * appends the page named by offset. All three share list, count, offset, isLoading and the
 * adapter, and send the same form fields apart from offset. The adapter adds one footer row after
 * the data whenever the list is not empty, and footState picks which footer layout is inflated.
 */
package com.peldeno.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.ShouPiaoJia;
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

public class ShoudaopiaoFragment extends Fragment {
	RecyclerView recyclerView;
	/**
	 * Replaced by getInfo on every call; the scroll listener, getRefresh and LoadMore use whatever
	 * instance this field holds at the time they run.
	 */
	private RecyclerViewAdapter adapter;//适配器
	/**
	 * The adapter reads this field each time it counts or binds, so assigning a new list here
	 * changes what any adapter instance shows.
	 */
	private List<ShouPiaoJia> list;
	/**
	 * Rebuilt on each refresh response and then copied into list.
	 */
	private List<ShouPiaoJia> list1;//装查询到的信息
	private FragmentManager fm;
	/**
	 * Holds the raw body of whichever of the three requests answered last.
	 */
	private String jsonTeam = null;// 返回的json
	private MyToast myToast;// 显示Toast
	/**
	 * token and timestamp are recomputed before every request and sent in the query string, not in
	 * the form fields.
	 */
	private String token = "";
	private String timestamp = "";
	/**
	 * Only LoadMore sends this field; getInfo and getRefresh send the literal "0".
	 */
	private String offset = "0";//加载信息的起始位置
	/**
	 * Page counter behind offset. It goes up before a load-more and back down when that load
	 * fails, so the same page is asked for again. Example: count 2 and the load fails, so count
	 * returns to 1 and the next scroll sends "2" again.
	 */
	private int count = 0;

	DemoApplication app;
	/**
	 * Keeps a single load-more in flight; every outcome of LoadMore clears it except a parse
	 * failure, which also clears it.
	 */
	boolean isLoading;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Only getInfo sets it, and it is read only when a footer holder is created, so a footer
	 * holder the RecyclerView reuses keeps the layout it was inflated with.
	 */
	private int footState = 0; // 0表示底部正在显示有可加载内容，-1，表示没有可加载内容
	public ShoudaopiaoFragment shoudaopiaoFragment;
	/**
	 * account and tokens are read once here and sent as the uid and token form fields of every
	 * request.
	 */
	private String account = "";
	private String tokens = "";
	/**
	 * Sent twice, as both u_type and usertype.
	 */
	private String usertype;//用户类型
	private TextView tv_tishi;//信息提示
	/**
	 * Page size kept as a string, sent as limit and parsed with Integer.parseInt in getInfo, so it
	 * must stay a decimal integer.
	 */
	private String limi = "10";

	/**
	 * Reads the stored user data once and wires the listeners. list and adapter are created last.
	 * The scroll listener dereferences adapter, so it must exist before any scroll, and onResume
	 * (and so getInfo) runs only after this returns.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_shoudaopiao, null);
		 app=(DemoApplication) getActivity().getApplication();
		shoudaopiaoFragment=this;
		usertype=Constants.getMessage(getActivity(),"usertype");
		myToast = new MyToast(getActivity());
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account=Preferences.getUserAccount();
		tokens=Preferences.getUserToken();

		tv_tishi=(TextView) v.findViewById(R.id.tv_tishi);
		swipeRefreshLayout=(SwipeRefreshLayout) v.findViewById(R.id.SwipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getRefresh();
				// The spinner stays shown until the response or an error hides it, so the refresh
				// guard in the scroll listener blocks load-more meanwhile.
			}
		});


		recyclerView=(RecyclerView) v.findViewById(R.id.recyclerView);
		// Final so that the scroll listener can ask it for the last visible position.
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// A load fires when scrolling stops with the footer (the last adapter position)
				// visible. An empty list (count 0) never loads.
				super.onScrollStateChanged(recyclerView, newState);
				//找到最后一个可见的position
				int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
				//滑动到底部停止时去加载下一页数据，newState == 0表示滑动停止，这样就达到了滚动到底部时加载数据的效果
				//lastVisibleItemPosition + 1 == recyclerViewAdapter.getItemCount()，由于布局最底部加了一个foot布局
				//所有这里的最后一个可见的position需要+1与adapter的getItemCount作比较
				if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0 && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
					//如果当前正在刷新中则不去做加载更多操作
					boolean isRefreshing = swipeRefreshLayout.isRefreshing();
					if (isRefreshing) {
						//通知数据移除
						adapter.notifyItemRemoved(adapter.getItemCount());
						return;
					}
					//如果没有刷新则去做加载更多操作
					if (!isLoading) {
						// Set before the counter moves, so a second idle event while the request
						// is still out does not send the same page twice.
						isLoading = true;
						// The offset is the page number, as for q_type 1. The first load-more sends
						// "1", the next "2". Refresh resets both to zero.
						count = count + 1;
						offset = String.valueOf(count);
						// LoadMore's getParams reads the offset field when Volley builds the body,
						// so offset must be updated before the request is queued.
						LoadMore();//加载更多
					}
				}
			}
		});

		list=new ArrayList<ShouPiaoJia>();
		adapter= new RecyclerViewAdapter();//适配器
		return v;
	}

	/** 页面数据显示*/
	public void getInfo() {
		// Starts over from the first page with a new, empty list and a new adapter, unlike
		// getRefresh, which reuses both.
		offset = "0";
		count = 0;
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		// This runs on every onResume, so coming back to the fragment replaces the list and drops
		// pages already appended.
		list = new ArrayList<ShouPiaoJia>();
		// The adapter still attached now reads the empty list, so it is told to redraw. The new
		// adapter is attached only when a reply arrives.
		adapter.notifyDataSetChanged();
		adapter= new RecyclerViewAdapter();//适配器
		// 创建出请求队列
		MySingleton app=MySingleton.getInstance(getActivity());
		RequestQueue mQueue = app.getRequestQueue();
		String URL = "https://www.bills.example/api/v1/quote/list?access_token=" + token+ "&timestamp=" + timestamp;
		// 将获取到的json数据写入list
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					public void onResponse(String response) {
						jsonTeam = response;
						try {
							// getString throws when status or message is missing, which sends the
							// reply to the catch block like any parse error.
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message = json.getString("message");
							// Only status "10001" counts as success. Any other status, or a reply
							// that cannot be parsed, shows tv_tishi.
							if (status.equals("10001")) {// 请求值成功
								String data = json.getString("data");
								// data is fetched as a string and parsed again as a JSON array.
								JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									ShouPiaoJia piaoyuan = new ShouPiaoJia();
									// optString yields an empty string for an absent key, so a
									// missing field shows as empty text instead of failing the
									// whole page.
									piaoyuan.setDraft_id(temp.optString("id"));
									piaoyuan.setType(temp.optString("type"));
									piaoyuan.setDraft_from(temp.optString("draft_from"));
									piaoyuan.setCity_name(Constants.ifstrLing(temp.optString("city_name")));
									piaoyuan.setAdd_time(temp.optString("add_time"));
									piaoyuan.setExpire_time(temp.optString("expire_time"));
									piaoyuan.setDraft_amount(temp.optString("draft_amount"));
									piaoyuan.setCount(temp.optString("draft_bid_count"));
									piaoyuan.setSurplus_days(temp.optString("expire_date"));
									list.add(piaoyuan);
								}
								// Fewer than limi rows marks that there is no more to load. This
								// switches the footer to item_foot2 when a footer holder is
								// created.
								if (list.size() < Integer.parseInt(limi)) {
									footState = -1;
								} else {
									footState = 0;
								}
								// 给每行实例填充数据
								recyclerView.setAdapter(adapter);
								tv_tishi.setVisibility(View.GONE);
							}else {
								recyclerView.setAdapter(adapter);
								tv_tishi.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
							recyclerView.setAdapter(adapter);
							tv_tishi.setVisibility(View.VISIBLE);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error only shows a toast. The new adapter is not attached and tv_tishi
				// keeps its previous visibility.
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				// The first page always asks for offset "0", whatever the offset field holds.
				map.put("offset", "0");
				map.put("u_type",usertype);
				map.put("usertype",usertype);
				map.put("q_type", "2");
				map.put("limit", limi);
				return map;
			}
		};
		// 增加超时时间
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		mQueue.add(stringRequest);
	}
	/** 下拉刷新， */
	private void getRefresh(){
		// Refetches the first page into the existing list and adapter. It never touches footState
		// or tv_tishi.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		// After a refresh, the next load-more starts again at offset "1".
		offset="0";
		count = 0;
		// 创建出请求队列
		MySingleton app=MySingleton.getInstance(getActivity());
		RequestQueue mQueue = app.getRequestQueue();
		String URL = "https://www.bills.example/api/v1/quote/list?access_token=" + token+ "&timestamp=" + timestamp;
		// 将获取到的json数据写入list
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					public void onResponse(String response) {
						// The list is emptied as soon as any reply arrives, before parsing. A
						// failure status or a parse error therefore leaves zero rows, and with
						// them no footer.
						list.clear();
						list1=new ArrayList<ShouPiaoJia>();//创建一个临时的list
						jsonTeam = response;
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message = json.getString("message");
							if (status.equals("10001")) {// 请求值成功
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									ShouPiaoJia piaoyuan = new ShouPiaoJia();
									piaoyuan.setDraft_id(temp.optString("id"));
									piaoyuan.setType(temp.optString("type"));
									piaoyuan.setDraft_from(temp.optString("draft_from"));
									piaoyuan.setCity_name(Constants.ifstrLing(temp.optString("city_name")));
									piaoyuan.setAdd_time(temp.optString("add_time"));
									piaoyuan.setExpire_time(temp.optString("expire_time"));
									piaoyuan.setDraft_amount(temp.optString("draft_amount"));
									piaoyuan.setCount(temp.optString("draft_bid_count"));
									piaoyuan.setSurplus_days(temp.optString("expire_date"));
									list1.add(piaoyuan);
								}
								// The list was just cleared, so inserting at index 0 is the same
								// as appending the page.
								list.addAll(0,list1);//添加现有的所有量
								adapter.notifyDataSetChanged();
								// Every reply and the network error stop the spinner, which lets
								// the scroll listener trigger load-more again.
								swipeRefreshLayout.setRefreshing(false);
							}else{//如果数据没有则不执行
								adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);
								// On a failure status the server's own message is shown.
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
							adapter.notifyDataSetChanged();
							swipeRefreshLayout.setRefreshing(false);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error leaves the current rows untouched, because list is cleared only
				// inside onResponse.
				swipeRefreshLayout.setRefreshing(false);
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("offset", "0");
				map.put("u_type",usertype);
				map.put("usertype",usertype);
				map.put("q_type", "2");
				map.put("limit", limi);
				return map;
			}
		};
		// 增加超时时间
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		mQueue.add(stringRequest);
	}
	/** 上拉加载更多，向list中添加数据实现加载更多*/
	private void LoadMore(){
		// Appends the page named by offset to list. Any failure undoes the count step so that page
		// is asked for again.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		// 创建出请求队列
		MySingleton app=MySingleton.getInstance(getActivity());
		RequestQueue mQueue = app.getRequestQueue();
		String URL = "https://www.bills.example/api/v1/quote/list?access_token=" + token+ "&timestamp=" + timestamp;
		// 将获取到的json数据写入list
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					public void onResponse(String response) {
						jsonTeam = response;
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message = json.getString("message");
							if (status.equals("10001")) {// 请求值成功
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									ShouPiaoJia piaoyuan = new ShouPiaoJia();
									piaoyuan.setDraft_id(temp.optString("id"));
									piaoyuan.setType(temp.optString("type"));
									piaoyuan.setDraft_from(temp.optString("draft_from"));
									piaoyuan.setCity_name(Constants.ifstrLing(temp.optString("city_name")));
									piaoyuan.setAdd_time(temp.optString("add_time"));
									piaoyuan.setExpire_time(temp.optString("expire_time"));
									piaoyuan.setDraft_amount(temp.optString("draft_amount"));
									piaoyuan.setCount(temp.optString("draft_bid_count"));
									piaoyuan.setSurplus_days(temp.optString("expire_date"));
									list.add(piaoyuan);
								}
								//需要刷新数据，notifyDataSetChanged()否则会加载相同的数据
								adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);
								adapter.notifyItemRemoved(adapter.getItemCount());
								// Cleared only after the list has grown, so the next scroll to the
								// footer asks for the following page.
								isLoading = false;
							}else{
								isLoading = false;
								// Steps the page counter back, so offset again names the page that
								// failed.
								count = count - 1;
								offset = String.valueOf(count);
								swipeRefreshLayout.setRefreshing(false);
								adapter.notifyItemRemoved(adapter.getItemCount());
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							// A reply that cannot be parsed only resets the paging state. It
							// neither stops a spinner nor shows a toast.
							e.printStackTrace();
							isLoading = false;
							count = count - 1;
							offset = String.valueOf(count);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				isLoading = false;
				count = count - 1;
				offset = String.valueOf(count);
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
				// Unlike the other two loaders, this sends the current offset field.
				map.put("offset", offset);
				map.put("u_type",usertype);
				map.put("usertype",usertype);
				map.put("q_type", "2");
				map.put("limit", limi);
				return map;
			}
		};
		// 增加超时时间
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		mQueue.add(stringRequest);
	}


	/**
	 * getInfo runs on every resume, including the first one after onCreateView.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getInfo();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
	/**
	 * Looks each row's views up once per inflated item_zhudongbaojia layout, so binding does not
	 * repeat findViewById.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		TextView tv_pname,tv_address,tv_pstatus,tv_date,tv_daoqi,tv_shengyu,tv_amount,yiyou_tv;
		ImageView iv_kinds;
		public ItemViewHolder(View item) {
			super(item);
			tv_pname=(TextView) item.findViewById(R.id.tv_pname);
			tv_address=(TextView) item.findViewById(R.id.tv_address);
			tv_pstatus=(TextView) item.findViewById(R.id.tv_pstatus);
			tv_date=(TextView) item.findViewById(R.id.tv_date);
			tv_daoqi=(TextView) item.findViewById(R.id.tv_daoqi);
			tv_shengyu=(TextView) item.findViewById(R.id.tv_shengyu);
			tv_amount=(TextView) item.findViewById(R.id.tv_amount);
			iv_kinds=(ImageView) item.findViewById(R.id.iv_kinds);
			yiyou_tv=(TextView) item.findViewById(R.id.yiyou_tv);
		}
	}
	/**
	 * Serves both footer layouts, item_foot and item_foot2.
	 */
	class FootViewHolder extends RecyclerView.ViewHolder {
		public FootViewHolder(View item) {
			super(item);
		}
	}
	class FootViewHolder2 extends RecyclerView.ViewHolder {
		public FootViewHolder2(View item){super(item);
		}
	}

	/**
	 * Has no list of its own. It counts and binds from the fragment's list field on every call.
	 */
	class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private final int TYPE_ITEM = 0;
		private final int TYPE_FOOTER = 1;
		private AdapterView.OnItemClickListener onItemClickListener;

		RecyclerViewAdapter() {

		}
		public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
		}
		@Override
		public int getItemCount() {
			// A non-empty list gets one extra slot for the footer. Example: 10 rows give 11 items,
			// with rows at positions 0 to 9 and the footer at 10. An empty list gives 0, with no
			// footer.
			return ((list.size()==0) ? 0 : (list.size() + 1));
		}

		/**
		 * Only the last position is a footer, so every other position maps straight to the same
		 * index in list.
		 */
		@Override
		public int getItemViewType(int position) {
			//最后一个item设置为footerView
			return position + 1 == getItemCount()? TYPE_FOOTER : TYPE_ITEM;
		}

		/**
		 * The footer layout is chosen here, at creation time, from footState.
		 */
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			RecyclerView.ViewHolder holder = null;
			if (i == TYPE_ITEM) {
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_zhudongbaojia, viewGroup, false);
				holder= new ItemViewHolder(view);
			} else if (i == TYPE_FOOTER) {
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot, viewGroup, false);
				// When getInfo found fewer rows than limi, item_foot2 is inflated instead of
				// item_foot.
				if (footState==-1){//不可加载更多的时候，切换布局文件
					view=LayoutInflater.from(getActivity()).inflate(R.layout.item_foot2, viewGroup, false);
					holder = new FootViewHolder(view);
				}else {
					holder = new FootViewHolder(view);}
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
			// Footer holders need no binding and fall through.
			if (viewHolder instanceof ItemViewHolder) {
				// The position can be used as the list index because the footer is always after
				// the last row.
				final ShouPiaoJia piaoyuan =list.get(i);
				((ItemViewHolder)viewHolder).tv_pname.setText(piaoyuan.getDraft_from());
				((ItemViewHolder)viewHolder).tv_address.setText(piaoyuan.getCity_name());
				String add_time=piaoyuan.getAdd_time();
				((ItemViewHolder)viewHolder).tv_date.setText(add_time);
				String day=piaoyuan.getExpire_time();
				((ItemViewHolder)viewHolder).tv_daoqi.setText(day);
				String shengyu=piaoyuan.getSurplus_days();
				((ItemViewHolder)viewHolder).tv_shengyu.setText(shengyu);
				String amount=piaoyuan.getDraft_amount();
				((ItemViewHolder)viewHolder).tv_amount.setText(amount);
				// type is compared as a string, and an empty or unmatched value gets the zanwu
				// icon.
				String type=piaoyuan.getType();
				// 按汇票种类显示图标
				if (type.equals("2")){
					((ItemViewHolder)viewHolder).iv_kinds.setBackgroundResource(R.mipmap.yz);
				}else if (type.equals("4")){
					((ItemViewHolder)viewHolder).iv_kinds.setBackgroundResource(R.mipmap.yd);
				}else if (type.equals("1")){
					((ItemViewHolder)viewHolder).iv_kinds.setBackgroundResource(R.mipmap.sz);
				}else if (type.equals("3")){
					((ItemViewHolder)viewHolder).iv_kinds.setBackgroundResource(R.mipmap.sd);
				}else if (type.equals("5")){
					((ItemViewHolder)viewHolder).iv_kinds.setBackgroundResource(R.mipmap.hkdpd);
				}else {
					((ItemViewHolder)viewHolder).iv_kinds.setBackgroundResource(R.mipmap.zanwu);
				}
				String yiyoude=piaoyuan.getCount();
				((ItemViewHolder)viewHolder).yiyou_tv.setText("已有"+yiyoude+"家企业报价");

				viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String draft_id=list.get(i).getDraft_id();
						String count=list.get(i).getCount();
					}
				});
			}
		}
	}
}

/*
 * Shows the signed-in member's deal list (type "2") in a vertically scrolling list with
 * swipe-to-refresh and load-more paging. onCreateView wires the views and calls getInfo for the
 * first page; the refresh gesture calls getRefresh and scrolling to the footer calls LoadMore. All
 * three post the same Volley request, turn each element of the "data" array into a Piaoyuan, and
 * write into the shared list that the inner adapter reads. The fields count, offset and isLoading
 * carry paging state between the scroll listener and the LoadMore callbacks. footerState, set only
 * by the first load, decides which footer layout the adapter inflates.
 */
package com.peldeno.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.peldeno.R;
import com.peldeno.activity.Info_wodepiaoActivity;
import com.peldeno.entity.Piaoyuan;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.utils.DateUtils;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaiChuFragment extends Fragment
{
	/**
	 * Set by the scroll listener before LoadMore starts and cleared in each LoadMore callback, so
	 * a second load-more cannot start while one is in flight.
	 */
	boolean isLoading;
	 SwipeRefreshLayout swipeRefreshLayout;
	RecyclerView recyclerView;
	private RecyclerViewAdapter adapter;
	/**
	 * list is the adapter's data source and is read by position in onBindViewHolder; list1 is a
	 * scratch list that getRefresh fills before copying it into list.
	 */
	private List<Piaoyuan> list,list1;
	private FragmentManager fm;
	private MyToast myToast;
	private String jsonTeam = null;
	/**
	 * token and timestamp go into the URL query string; offset is the paging offset, sent as text
	 * and kept equal to String.valueOf(count).
	 */
	private String token="",timestamp="",offset = "0";
	/**
	 * Number of rows requested so far beyond the first page, moving in steps of 20: up on each
	 * load-more and back down when that load fails.
	 */
	private int count = 0;
	/**
	 * -1 when the first page brought back fewer than 20 rows, so the adapter shows the footer that
	 * offers no more data; 0 otherwise.
	 */
	private int footerState = 0;
	/**
	 * uid, token and type are posted as form fields with every request; type stays "2" in this
	 * fragment.
	 */
	private String account = "", tokens = "", type = "2";
	
	/**
	 * Builds the view, reads the request credentials once, attaches the refresh and scroll
	 * listeners, then starts the first load, which installs the adapter on the list.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.maichu,null);
		myToast = new MyToast(getActivity());
		// Hashed token and timestamp are computed once per view creation and reused by every later
		// request from this fragment.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				getRefresh();
			}
		});
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		// Load-more triggers only when scrolling comes to rest with the last visible position
		// being the last adapter item, which is the footer whenever the list is non-empty.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
			
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
			//加载更多的逻辑
				if(newState == RecyclerView.SCROLL_STATE_IDLE&&lastVisibleItemPosition+1 == adapter.getItemCount()){
					// While a pull-to-refresh is running, load-more is not started, so a refresh
					// and a page load never fill the list at the same time.
					boolean isR = swipeRefreshLayout.isRefreshing();
					if(isR){
						adapter.notifyItemRemoved(adapter.getItemCount());
					}else if(!isLoading)	
					{
						// Example: on the first load-more count goes 0 to 20 and offset becomes
						// "20"; the next one sends "40". isLoading is set first so repeated idle
						// events at the bottom are ignored.
						isLoading = true;
						count = count+20;
						offset =  String.valueOf(count);
						LoadMore();
					}
				}
			}
		});
		// The list and adapter are created here and created again inside getInfo, so the adapter
		// the RecyclerView ends up with is the one made by getInfo.
		list = new ArrayList<Piaoyuan>();
		adapter = new RecyclerViewAdapter();
		getInfo();
		return view;
	}
	/**
	 * Loads the first page (offset "0") into a fresh list and sets the adapter on the RecyclerView
	 * only once the response, a parse failure or a network error comes back, so the list stays
	 * empty until then.
	 */
	private void getInfo(){
		list = new ArrayList<Piaoyuan>();
		adapter = new RecyclerViewAdapter();
		// Uses the shared application request queue; responses arrive on the main thread, which is
		// why the callbacks can touch views directly.
		RequestQueue mQueue = MySingleton.getInstance(getActivity())
				.getRequestQueue();
			String URL = "https://www.billmarket.example/api/member/deallist?access_token="+token+"&timestamp="+timestamp;
			StringRequest2 stringRequest = new StringRequest2(
					Request.Method.POST, URL, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							jsonTeam = response;
							JSONObject json;
							try {
								// Expects a JSON object with an int "status", a "message" and,
								// when status is 1, a "data" array; a missing status or message
								// throws and lands in the catch below.
								json = new JSONObject(jsonTeam);
								int status = json.getInt("status");
								String message = json.getString("message");
								if (status == 1) {
									String data = json.getString("data");
									JSONArray jsonArray = new JSONArray(data);
									for(int i = 0;i<jsonArray.length();i++){
										JSONObject temp = jsonArray.getJSONObject(i);
										Piaoyuan piaoyuan = new Piaoyuan();
										// optString gives "" for a missing key and the text "null"
										// for a JSON null, which is why the adapter checks both
										// when formatting dates and amounts.
										piaoyuan.setDraft_id(temp.optString("draft_id"));
										piaoyuan.setType(temp.optString("type"));
										piaoyuan.setAdd_time(temp.optString("add_time"));
										piaoyuan.setDraft_amount(temp.optString("draft_amount"));
										piaoyuan.setDraft_from(temp.optString("draft_from"));//发布人
										piaoyuan.setDraft_status(temp.optString("draft_status"));
										piaoyuan.setExpire_time(temp.optString("expire_time"));//到期时间
										piaoyuan.setTrade_city(temp.optString("trade_city"));//交易地点
										piaoyuan.setDays(temp.optString("days"));//剩余天数
										list.add(piaoyuan);
									}
									// Example: a first page of 7 rows sets footerState to -1, so
									// the footer becomes the layout saying nothing more can be
									// loaded; 20 rows keep the normal footer.
									if(list.size()<20){
										footerState = -1;
									}else{
										footerState = 0;
									}
									// The adapter is attached after the rows are in the list, so
									// the first layout pass already sees the full first page.
									recyclerView.setAdapter(adapter);	
									
								} else {
									recyclerView.setAdapter(adapter);
									myToast.show("暂无数据",Toast.LENGTH_SHORT);
								}
								
							} catch (Exception e) {
								e.printStackTrace();
								// Attaching the adapter even on failure still gives the
								// RecyclerView an adapter, so the scroll listener's calls on it
								// have a target.
								recyclerView.setAdapter(adapter);
								myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
							}
				}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							recyclerView.setAdapter(adapter);
							
							myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
						}
					}) {

				@Override
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("uid", account);
					map.put("token", tokens);
					map.put("type", type);
					// The first page always asks for offset "0" regardless of the offset field.
					map.put("offset", "0");
					return map;
				}
			};
			// 20 second timeout, one retry, backoff multiplier 1.0, so the retry gets the same 20
			// second timeout.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1,
					1.0f));
			mQueue.add(stringRequest);
	}
	/**
	 * Pull-to-refresh: resets paging to the start and replaces the whole list with the first page,
	 * stopping the spinner on every outcome.
	 */
	private void getRefresh(){
			// Resetting count here means the next load-more asks for offset "20" again after a
			// refresh.
			offset = "0";
			count = 0;
		RequestQueue mQueue = MySingleton.getInstance(getActivity())
				.getRequestQueue();
			String URL = "https://www.billmarket.example/api/member/deallist?access_token="+token+"&timestamp="+timestamp;
			StringRequest2 stringRequest = new StringRequest2(
					Request.Method.POST, URL, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							// The old rows are cleared only once a response arrives, so a network
							// error keeps the current list on screen.
							list.clear();
							list1 =new ArrayList<Piaoyuan>();
							jsonTeam = response;
							JSONObject json;
							try {
								json = new JSONObject(jsonTeam);
								int status = json.getInt("status");
								String message = json.getString("message");
								if (status == 1) {
									String data = json.getString("data");
									JSONArray jsonArray = new JSONArray(data);
									for(int i = 0;i<jsonArray.length();i++){
										JSONObject temp = jsonArray.getJSONObject(i);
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
									// Because list was just cleared, inserting at index 0 simply
									// makes list1 the new content; notifyDataSetChanged then
									// rebinds everything.
									list.addAll(0, list1);
									adapter.notifyDataSetChanged();
									swipeRefreshLayout.setRefreshing(false);
								} else {
									adapter.notifyDataSetChanged();
									swipeRefreshLayout.setRefreshing(false);
										myToast.show("暂无数据",Toast.LENGTH_SHORT);
								}
								
							} catch (Exception e) {
								// On a parse failure the list is already cleared, so the screen
								// ends up empty with the spinner stopped.
								e.printStackTrace();
								adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							swipeRefreshLayout.setRefreshing(false);
							myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
						}
					}) {

				@Override
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("uid", account);
					map.put("token", tokens);
					map.put("type", type);
					map.put("offset", "0");
					return map;
				}
			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1,
					1.0f));
			mQueue.add(stringRequest);
	}
	/**
	 * Fetches the next page at the current offset and appends its rows to the end of list; on any
	 * failure it steps count back by 20 so the same page is asked for again next time.
	 */
	private void LoadMore(){
		RequestQueue mQueue = MySingleton.getInstance(getActivity())
				.getRequestQueue();
			String URL = "https://www.billmarket.example/api/member/deallist?access_token="+token+"&timestamp="+timestamp;
			StringRequest2 stringRequest = new StringRequest2(
					Request.Method.POST, URL, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							jsonTeam = response;
							JSONObject json;
							try {
								json = new JSONObject(jsonTeam);
								int status = json.getInt("status");
								String message = json.getString("message");
								if (status == 1) {
									String data = json.getString("data");
									JSONArray jsonArray = new JSONArray(data);
									for(int i = 0;i<jsonArray.length();i++){
										JSONObject temp = jsonArray.getJSONObject(i);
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
									
										// The new rows are already appended, so a full rebind
										// shows them and moves the footer to the new end.
										adapter.notifyDataSetChanged();
										swipeRefreshLayout.setRefreshing(false);
										adapter.notifyItemRemoved(adapter.getItemCount());
										// Clearing isLoading last lets the next scroll to the
										// footer start another page.
										isLoading = false;
								} else {
									// Example: count 60 on a failed or empty page becomes 40
									// again, keeping offset in line with the rows actually loaded.
									count = count-20;
									offset =  String.valueOf(count);
									isLoading = false;
									swipeRefreshLayout.setRefreshing(false);
									adapter.notifyItemRemoved(adapter.getItemCount());
										myToast.show(message,Toast.LENGTH_SHORT);
								}
								
							} catch (Exception e) {
								// A parse failure rolls paging back and clears isLoading but
								// leaves the spinner and footer unchanged.
								e.printStackTrace();
								count = count-20;
								offset =  String.valueOf(count);
								isLoading = false;
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							count = count-20;
							offset =  String.valueOf(count);
							isLoading = false;
							swipeRefreshLayout.setRefreshing(false);
							adapter.notifyItemRemoved(adapter.getItemCount());
							myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
						}
					}) {

				@Override
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("uid", account);
					map.put("token", tokens);
					map.put("type", type);
					// Unlike the other two requests, this one sends the current offset field,
					// which the scroll listener has already moved forward.
					map.put("offset", offset);
					return map;
				}
			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1,
					1.0f));
			mQueue.add(stringRequest);
	}
	/**
	 * Adapter over the fragment's list that adds one footer row after the data; rows use item_piao
	 * and open the detail screen when tapped.
	 */
	class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
		private AdapterView.OnItemClickListener onItemClickListener;
		private final int TYPE_ITEM = 0;
		private final int TYPE_FOOTER = 1;
		public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
			this.onItemClickListener = listener;
		}

		@Override
		public int getItemCount() {

				// Example: 5 rows give 6 items, with position 5 being the footer; an empty list
				// gives 0, so no footer appears and load-more cannot trigger.
				return list.size() == 0 ? 0 : list.size() + 1;

		}
		
		@Override
		public int getItemViewType(int position) {
			// Only the last position is the footer, so data positions 0 to size-1 map straight
			// onto list indices.
			return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
		}
		

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view,view2;
			if (viewType == TYPE_ITEM) {
				view = LayoutInflater.from(getActivity()).inflate(R.layout.item_piao, parent, false);
				return new ItemViewHolder(view);
			} else if (viewType == TYPE_FOOTER) {
				view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot, parent, false);
				// The footer layout is chosen when the holder is created, so footerState is read
				// at that moment and a footer holder already created keeps its layout.
				if(footerState == -1){
					view2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot2, parent, false);//当数据小于20条时，加载不出更多
					return new FootViewHolder(view2);
				}else{
					return new FootViewHolder(view);
				}
				
			}
			return null;
		}
		/**
		 * Binds only data rows; footer holders have nothing to fill. Each row shows sender, city,
		 * status with its icon, created and due dates, remaining days, amount and a type icon.
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if(holder instanceof ItemViewHolder){
				Piaoyuan piaoyuan = list.get(position);
				String piaoName = piaoyuan.getDraft_from();
				((ItemViewHolder) holder).tv_pname.setText(piaoName);
				String address = piaoyuan.getTrade_city();
				((ItemViewHolder) holder).tv_address.setText(address);//交易地点
				String status = piaoyuan.getDraft_status();//状态  0 待审核 1竞价中 2 审核未通过  3 交易完成 4交易失败
				if(status.equals("0")){
					((ItemViewHolder) holder).tv_pstatus.setText("待审核");
					Drawable nav_up=getResources().getDrawable(R.mipmap.dai);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(nav_up,null,null,null);
				}else if (status.equals("1")){
					((ItemViewHolder) holder).tv_pstatus.setText("竞价中");
					Drawable nav_up=getResources().getDrawable(R.mipmap.jing);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(nav_up,null,null,null);
				}else if (status.equals("2")){
					((ItemViewHolder) holder).tv_pstatus.setText("审核未通过");
					Drawable nav_up=getResources().getDrawable(R.mipmap.shenhe);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(nav_up,null,null,null);
				}else if (status.equals("3")){
					((ItemViewHolder) holder).tv_pstatus.setText("交易完成");
					Drawable nav_up=getResources().getDrawable(R.mipmap.wz);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(nav_up,null,null,null);
				}else if (status.equals("4")){
					((ItemViewHolder) holder).tv_pstatus.setText("交易失败");
					Drawable nav_up=getResources().getDrawable(R.mipmap.shibai);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(nav_up,null,null,null);
				}
				String add_time = piaoyuan.getAdd_time();
				// Timestamps arrive as seconds; appending "000" turns them into milliseconds, e.g.
				// "1500000000" becomes 1500000000000 before DateUtils formats it.
				if(add_time!=null&&!add_time.equals("null")&&!add_time.equals("")){
					long time = Long.valueOf(add_time+"000");
					String time1 = DateUtils.getDateToString(time);
					((ItemViewHolder) holder).tv_date.setText(time1);
				}else{
					((ItemViewHolder) holder).tv_date.setText("");
				}
				String day = piaoyuan.getExpire_time();
				if(day!=null&&!day.equals("null")&&!day.equals("")){
					long day_time = Long.valueOf(day+"000");
					String daoqi = DateUtils.getDateToString(day_time);
					((ItemViewHolder) holder).tv_daoqi.setText(daoqi);
				}else{
					((ItemViewHolder) holder).tv_daoqi.setText("");
				}
				String shengyu = piaoyuan.getDays();
				// A remaining-days value of "0" shows the expired label; any other value is shown
				// with the day suffix, e.g. "15" becomes "15天".
				if(shengyu.equals("0")){
					((ItemViewHolder) holder).tv_shengyu.setText("已到期");
				}else{
					((ItemViewHolder) holder).tv_shengyu.setText(shengyu+"天");
				}
				String amount = piaoyuan.getDraft_amount();
				if(amount!=null&&!amount.equals("null")&&!amount.equals("")){
					// Example: "123456" is at least 10000, so it is divided to about 12.3456,
					// rounded half-up to 12.35 and shown as "12.35万"; "850.5" stays in yuan as
					// "850.5元".
					float money = Float.valueOf(amount);
					if(money>=10000){
						float money1 = money/10000;
						BigDecimal bd = new BigDecimal(money1);
						float money2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();  //ROUND_HALF_UP:四舍五入
						((ItemViewHolder) holder).tv_amount.setText(money2+"万");
					}else{
						BigDecimal bd = new BigDecimal(money);
						float money2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();  //ROUND_HALF_UP:四舍五入
						((ItemViewHolder) holder).tv_amount.setText(money2+"元");
					}
				}else{
					((ItemViewHolder) holder).tv_amount.setText("");
				}
				// Each of the type codes "1" to "4" picks a different icon; any other value leaves
				// the icon as it was.
				String type = piaoyuan.getType();
				if(type.equals("2")){
					((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.yz);
				}else if (type.equals("4")){
					((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.yd);
				}else if (type.equals("1")){
					((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.sz);
				}else if (type.equals("3")){
					((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.sd);
				}
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The click reads the row by the position passed to this binding and sends
						// its draft_id to the detail activity under the key "pid".
						String pid = list.get(position).getDraft_id();
						Intent intent = new Intent(getActivity(),Info_wodepiaoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("pid",pid);//票源的id
						intent.putExtras(bundle);
						MaiChuFragment.this.startActivity(intent);
					}
				});
			}
			}

	}
	/**
	 * Looks up the row's seven text views and one icon once per holder, so binding only sets text
	 * and images.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder{
		TextView tv_pname,tv_address,tv_pstatus,tv_date,tv_daoqi,tv_shengyu,tv_amount;
		ImageView iv_kinds;
		public ItemViewHolder(View view) {
			super(view);
			tv_pname = (TextView) view.findViewById(R.id.tv_pname);
			tv_address = (TextView) view.findViewById(R.id.tv_address);
			tv_pstatus = (TextView) view.findViewById(R.id.tv_pstatus);
			tv_date = (TextView) view.findViewById(R.id.tv_date);
			tv_daoqi = (TextView) view.findViewById(R.id.tv_daoqi);
			tv_shengyu = (TextView) view.findViewById(R.id.tv_shengyu);
			tv_amount = (TextView) view.findViewById(R.id.tv_amount);
			iv_kinds= (ImageView) view.findViewById(R.id.iv_kinds);
		}
	}
	/**
	 * Footer holder with no fields; it wraps either footer layout chosen in onCreateViewHolder.
	 */
	class FootViewHolder extends RecyclerView.ViewHolder{
		public FootViewHolder(View itemView) {
			super(itemView);
		}
	}
	class FootViewHolder2 extends RecyclerView.ViewHolder{
		public FootViewHolder2(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Only calls the superclass; the list is not reloaded when the fragment resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}

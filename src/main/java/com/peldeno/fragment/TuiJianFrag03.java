/*
 * Shows a vertical, paged list of entries fetched by Volley POST requests to one list endpoint,
 * with pull-to-refresh and load-more when the user scrolls to the footer. getInfo builds a new
 * list and adapter, asks for the first page and attaches the adapter. getRefresh swaps the shared
 * list's contents for a fresh first page, and LoadMore appends the next page. All three share
 * list, adapter, count/offset, isLoading and footState, and each needs the views that onCreateView
 * sets up first. Tapping a row opens ZhengZaiBoFang with that entry's id passed as "cid".
 */
package com.peldeno.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.peldeno.activity.ZhengZaiBoFang;
import com.peldeno.entity.PKetang;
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
 * Each request builds its URL from a token and timestamp taken from Constants, and its POST body
 * from the account and user token stored in Preferences, so these are re-read before every call.
 */
public class TuiJianFrag03 extends BaseFragment {
	DemoApplication app;
	private MyToast myToast;
	private Button btn_back;
	private ProgressDialog pd; // 等待提示框
	/**
	 * Holds the raw body of the most recent response from any of the three requests; each listener
	 * overwrites it before parsing.
	 */
	private String jsonTeam = null;
	/**
	 * Backs the adapter directly: getItemCount and onBindViewHolder read this field, so getInfo,
	 * which replaces it, also builds a new adapter.
	 */
	private List<PKetang> list;
	private List<PKetang> list1;
	private TextView tv_tishi;

	DisplayImageOptions options;
	private RecyclerViewAdapter adapter;
	private String token = "";
	private String timestamp = "";
	/**
	 * Sent only by LoadMore; it is always count written as a string, so the first extra page is
	 * requested with "1", not an item offset.
	 */
	private String offset = "0"; // 偏移量
	/**
	 * Page counter: the scroll listener increments it and LoadMore's failure paths decrement it,
	 * so a failed page is asked for again on the next scroll.
	 */
	private int count = 0;
	/**
	 * Only getInfo sets it, and it is read only when a footer holder is created, so it picks
	 * between item_foot and item_foot2 at that moment.
	 */
	private int footState = 0; // 0 为初始, -1 表示已全部加载(底部显示 item_foot2)
	private String account = "";
	private String tokens = "";
	SwipeRefreshLayout swipeRefreshLayout;
	RecyclerView recyclerView;
	/**
	 * Set before LoadMore is called and cleared on every LoadMore outcome, so at most one
	 * load-more request is in flight.
	 */
	boolean isLoading;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tuijianfrg03, null);
		// Images are cached in memory and on disk and decoded as RGB_565, and they fade in over
		// 300 ms; icon_unimage stands in for empty or failed URIs.
		options = new DisplayImageOptions.Builder()
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.mipmap.icon_unimage)
				// 设置图片加载或解码过程中发生错误显示的图片
				.showImageOnFail(R.mipmap.icon_unimage)
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisc(true)
				// 设置显示缩略图方式为缩小
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig
				// 设置图片的解码类型
						(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		myToast = new MyToast(getActivity());// 自定义弹框
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		pd = new ProgressDialog(getActivity());
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();

		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
		// A pull restarts paging at page 0 through getRefresh and does not rebuild the adapter.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getRefresh();
			}
		});
		// The adapter built below is not attached here; getInfo or getRefresh attaches it once a
		// response arrives.
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		final LinearLayoutManager layoutManager;
		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
					@Override
					public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
						super.onScrollStateChanged(recyclerView, newState);
						int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
						// Fires only when scrolling stops on the footer. For example, with 20
						// entries getItemCount is 21, and once position 20 is visible, 20 + 1 ==
						// 21 holds.
						if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0 && (lastVisibleItem + 1) == adapter.getItemCount()) {
							boolean isRefreshing = swipeRefreshLayout.isRefreshing();
							// While a pull-to-refresh is running, load-more is skipped so the two
							// requests do not both change list.
							if (isRefreshing) {
								adapter.notifyItemRemoved(adapter.getItemCount());
								return;
							}
							if (!isLoading) {
								// The flag is raised before the request is queued, so a second
								// idle event on the footer cannot start another LoadMore.
								isLoading = true;
								count++;
								offset = String.valueOf(count);
								LoadMore();
							}
						}
					}
				});
		list = new ArrayList<PKetang>();
		adapter = new RecyclerViewAdapter();
		return view;
	}

	/**
	 * Starts a fresh first load: paging is reset, and new list and adapter objects are made so any
	 * earlier data is dropped rather than cleared.
	 */
	public void getInfo() {
		// token
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		Log.i("access_token", "timestamp=" + timestamp);
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		offset = "0";
		count = 0;
		list = new ArrayList<PKetang>();
		adapter = new RecyclerViewAdapter();

		RequestQueue mQueue = MySingleton.getInstance(getActivity())
				.getRequestQueue();
		String URL = "https://www.billapp.example/api/v1/bill-class/list?" + "access_token=" + token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				URL,

				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("TuiJianFrag03", "jsonTeam=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							// The value is not used. getString throws when "message" is absent,
							// which sends the response to the catch block, which shows the hint.
							json.getString("message");
							if (status.equals("10001")) {
								String data = json.getString("data");
								final JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									PKetang piaoyuan = new PKetang();
									piaoyuan.setId(temp.optString("id"));
									piaoyuan.setType(temp.optString("type"));
									piaoyuan.setTitle(temp.optString("title"));
									piaoyuan.setPic(temp.optString("pic"));
									piaoyuan.setContent(temp.optString("content"));
									piaoyuan.setIs_end(temp.optString("is_end"));
									piaoyuan.setTotalepisode(temp.optString("totalepisode"));
									piaoyuan.setListennum(temp.optString("listennum"));
									piaoyuan.setIs_recommend(temp.optString("is_recommend"));
									piaoyuan.setIs_vip(temp.optString("is_vip"));
									list.add(piaoyuan);
								}
								// A first page shorter than 20 entries is taken as the whole
								// result. For example, 12 entries set footState to -1, so the
								// footer shows item_foot2 and not item_foot.
								if (list.size() < 20) {
									footState = -1;
								} else {
									footState = 0; // 初始化footerView
								}
								// The adapter is attached only after list is filled, so the
								// RecyclerView's first layout already sees the parsed entries.
								recyclerView.setAdapter(adapter);

								tv_tishi.setVisibility(View.GONE);
							} else {
								// Any other status still attaches the adapter; with list empty,
								// getItemCount returns 0, so only tv_tishi is seen.
								recyclerView.setAdapter(adapter);
								tv_tishi.setVisibility(View.VISIBLE);

							}
						} catch (Exception e) {

							e.printStackTrace();
							// Entries parsed before the failure are dropped, so a partly read page
							// is never shown.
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
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				// This first-page request always sends offset "0", whatever the offset field
				// holds.
				map.put("type", "2");
				map.put("recommend", "0");
				map.put("offset", "0");
				return map;
			}
		};

		mQueue.add(stringRequest);
	}


	/**
	 * Like getInfo, but it keeps the same list and adapter objects and ends the refresh spinner on
	 * every outcome, so the swipe gesture can be repeated.
	 */
	private void getRefresh() {
		//  token
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		Log.i("access_token", "timestamp=" + timestamp);
		account = Preferences.getUserAccount();
		tokens= Preferences.getUserToken();
		offset = "0";
		count = 0;
		RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
		String URL = "https://www.billapp.example/api/v1/bill-class/list?" +
				"access_token=" + token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// list is emptied as soon as any response arrives, before parsing, so a
						// body that fails to parse leaves the list empty. A network error reaches
						// only the error listener and keeps the old entries.
						list.clear();
						// The new page is gathered in list1 and added in one step, so the adapter
						// sees list change only once the whole array has been read.
						list1 = new ArrayList<PKetang>();
						jsonTeam = response;
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							json.getString("message");
							if (status.equals("10001")) {
								String data = json.getString("data");
								final JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									PKetang piaoyuan = new PKetang();
									piaoyuan.setId(temp.optString("id"));
									piaoyuan.setType(temp.optString("type"));
									piaoyuan.setTitle(temp.optString("title"));
									piaoyuan.setPic(temp.optString("pic"));
									piaoyuan.setContent(temp.optString("content"));
									piaoyuan.setIs_end(temp.optString("is_end"));
									piaoyuan.setTotalepisode(temp.optString("totalepisode"));
									piaoyuan.setListennum(temp.optString("listennum"));
									piaoyuan.setIs_recommend(temp.optString("is_recommend"));
									piaoyuan.setIs_vip(temp.optString("is_vip"));
									list1.add(piaoyuan);
								}
								// Because list was cleared above, inserting at index 0 gives the
								// same result as appending the whole page.
								list.addAll(0, list1);
								// The adapter may not be attached yet when a refresh comes before
								// getInfo has had a reply, so it is attached here first.
								if (recyclerView.getAdapter() != adapter) {
									recyclerView.setAdapter(adapter);
								}
								adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);
							} else {
								adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);
								// footState is left as it was, so the footer keeps its last layout
								// after a refresh.
								myToast.show("暂无数据", Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
							adapter.notifyDataSetChanged();
							swipeRefreshLayout.setRefreshing(false);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						swipeRefreshLayout.setRefreshing(false);
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("type", "2");
				map.put("recommend", "0");
				map.put("offset", "0");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * Asks for the page numbered by offset and appends it to list. On a non-matching status, a
	 * parse error or a network error it steps count and offset back one, so the same page is asked
	 * for again the next time the footer is reached.
	 */
	private void LoadMore() {
		//  token
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		Log.i("access_token", "timestamp=" + timestamp);
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();

		RequestQueue mQueue = MySingleton.getInstance(getActivity())
				.getRequestQueue();
		String URL = "https://www.billapp.example/api/v1/bill-class/list?" + "access_token=" + token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,

				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							// The server's message is kept to show as a toast if status does not
							// match.
							String message = json.getString("message");
							if (status.equals("10001")) {
								String data = json.getString("data");
								final JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									PKetang piaoyuan = new PKetang();
									piaoyuan.setId(temp.optString("id"));
									piaoyuan.setType(temp.optString("type"));
									piaoyuan.setTitle(temp.optString("title"));
									piaoyuan.setPic(temp.optString("pic"));
									piaoyuan.setContent(temp.optString("content"));
									piaoyuan.setIs_end(temp.optString("is_end"));
									piaoyuan.setTotalepisode(temp.optString("totalepisode"));
									piaoyuan.setListennum(temp.optString("listennum"));
									piaoyuan.setIs_recommend(temp.optString("is_recommend"));
									piaoyuan.setIs_vip(temp.optString("is_vip"));
									// New entries go after the ones already shown, so the current
									// scroll position is kept.
									list.add(piaoyuan);
								}
								adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);
								adapter.notifyItemRemoved(adapter.getItemCount());
								// Clearing the flag last lets the next scroll-to-footer start
								// another page only after this one is in place.
								isLoading = false;
							} else {
								isLoading = false;
								// Example: count went 2 to 3 for this request; a non-matching
								// status brings it back to 2, so offset is "2" again.
								count--;
								offset = String.valueOf(count);
								swipeRefreshLayout.setRefreshing(false);
								adapter.notifyItemRemoved(adapter.getItemCount());
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// On a parse error the flag and page counter are restored, but the
							// spinner is not stopped and no toast is shown.
							isLoading = false;
							count--;
							offset = String.valueOf(count);
						}

					}

				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				isLoading = false;
				count--;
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
				// Volley calls getParams when it builds the request body, so the offset field is
				// read at that point, not when the request object is made.
				map.put("offset", offset);
				map.put("type", "2");
				map.put("recommend", "0");
				return map;
			}

		};

		mQueue.add(stringRequest);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void lazyLoad() {
	}


	/**
	 * FootViewHolder
	 */

	class FootViewHolder extends RecyclerView.ViewHolder {
		public FootViewHolder(View view) {
			super(view);
		}
	}

	/**
	 * FootViewHolder2
	 */

	class FootViewHolder2 extends RecyclerView.ViewHolder {
		public FootViewHolder2(View view) {
			super(view);
		}
	}

	/**
	 * ItemViewHolder
	 */

	class ItemViewHolder extends RecyclerView.ViewHolder {
		TextView ttile,neirong,jishu,shoutingcount;
		ImageView keimg,geshi;
		public ItemViewHolder(View view) {
			super(view);
			ttile = (TextView) view.findViewById(R.id.ttile);
			neirong = (TextView) view.findViewById(R.id.neirong);
			jishu = (TextView) view.findViewById(R.id.jishu);
			shoutingcount = (TextView) view.findViewById(R.id.shoutingcount);
			keimg = (ImageView) view.findViewById(R.id.keimg);
			geshi = (ImageView) view.findViewById(R.id.geshi);

		}
	}

	/**
	 * Shows one row per entry of the fragment's list, plus a single footer row after the last
	 * entry.
	 */
	class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
		private final int TYPE_ITEM = 0;
		private final int TYPE_FOOTER = 1;
		private AdapterView.OnItemClickListener onItemClickListener;

		RecyclerViewAdapter() {

		}

		public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
		}

		@Override
		public int getItemCount() { //因为item有list和footView提示项，所以+1
			// An empty list gives 0, so no footer is drawn on its own; otherwise the footer adds
			// one. For example, 5 entries give 6 positions.
			return list.size() == 0 ? 0:list.size() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			// Only the last position is a footer; with 5 entries, position 5 is the footer and
			// positions 0 to 4 are rows.
			return (position + 1) == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder = null;
			// getItemViewType returns only TYPE_ITEM or TYPE_FOOTER, so one of these two branches
			// always runs.
			if (viewType == TYPE_ITEM) {
				View view = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_tuifrg03, parent, false);
				holder = new ItemViewHolder(view);
			} else if (viewType == TYPE_FOOTER) {
				View view = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_foot, parent, false);
				if(footState == -1) {
					holder = new FootViewHolder(LayoutInflater.from(getActivity()).inflate(
							R.layout.item_foot2, parent, false));
				}else {
					holder = new FootViewHolder(view);
				}
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			// Footer holders are not ItemViewHolder instances, so they get no binding and keep the
			// layout they were inflated with.
			if (holder instanceof ItemViewHolder) {
				PKetang piaoyuan = list.get(position);
				((ItemViewHolder) holder).ttile.setText(piaoyuan.getTitle());
				((ItemViewHolder) holder).neirong.setText(piaoyuan.getContent());
				imageLoader.displayImage("http://" + piaoyuan.getPic(), ((ItemViewHolder) holder).keimg, options, null);
				String ttype = piaoyuan.getType();
				// optString returns "" for a missing key, so type is never null here. Values other
				// than "1" and "2" leave geshi and shoutingcount as an earlier binding of a reused
				// view left them.
				if (ttype.equals("1")){
					((ItemViewHolder) holder).geshi.setBackgroundResource(R.mipmap.yinpintu);
					((ItemViewHolder) holder).shoutingcount.setText(piaoyuan.getListennum()+"人收听过");
				} else if (ttype.equals("2")){
					((ItemViewHolder) holder).geshi.setBackgroundResource(R.mipmap.shipintu);
					((ItemViewHolder) holder).shoutingcount.setText(piaoyuan.getListennum()+"播放");
				}
				String wanjie = piaoyuan.getIs_end();
				// is_end "0" shows just the episode count followed by 集; "1" adds 全 after it, and
				// any other value leaves jishu unchanged.
				if (wanjie.equals("0")){
					((ItemViewHolder) holder).jishu.setText(piaoyuan.getTotalepisode()+"集");
				} else if (wanjie.equals("1")){
					((ItemViewHolder) holder).jishu.setText(piaoyuan.getTotalepisode()+"集全");
				}
				holder.itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// position is the one fixed when the row was bound, and the entry is
						// looked up again in the current list at click time.
						String cid = list.get(position).getId();
						Intent in = new Intent(getActivity(), ZhengZaiBoFang.class);
						Bundle b = new Bundle();
						b.putString("cid", cid);
						in.putExtras(b);
						startActivity(in);
					}
				});
			}

		}


	}

}

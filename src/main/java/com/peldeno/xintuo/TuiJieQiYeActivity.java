/*
 * Shows a paged list of referred companies, fetched by POST with Volley, in a RecyclerView that
 * supports pull-to-refresh and loading more when scrolled to the bottom. setInit wires the views
 * and calls getInfo, which loads the first `limit` entries and attaches the adapter; getRefresh
 * reloads from offset 0 into the same list; LoadMore appends the page at `count`. The three
 * requests share `list`, `count`/`offset` and `isLoading`, and the inner adapter reads `list` and
 * `footerState` to draw one row per entry plus a trailing footer row. A static field exposes the
 * live instance until it is destroyed.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.TQiye;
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

public class TuiJieQiYeActivity extends Activity
{

	/**
	 * Set in onCreate and cleared in onDestroy, but only while it still points at the instance
	 * being destroyed.
	 */
	public static TuiJieQiYeActivity tuiJieQiYeActivity;

	SwipeRefreshLayout swipeRefreshLayout;
	RecyclerView recyclerView;
	private RecyclerViewAdapter adapter;
	private Button btn_back;
	private ProgressDialog pd;
	/**
	 * `list` backs the adapter; `list1` only collects a refreshed page before it is copied into
	 * `list`.
	 */
	private List<TQiye> list, list1;
	private String jsonTeam = null;
	private String token = "";
	private String timestamp = "";
	/**
	 * `offset` is the string form of `count`, the number of entries the next LoadMore skips; it is
	 * sent as a POST parameter.
	 */
	private String offset = "0";
	/**
	 * True while a LoadMore request is in flight, so further scroll events don't queue overlapping
	 * page requests.
	 */
	boolean isLoading;
	private int count = 0;
	private MyToast myToast;
	/**
	 * -1 when the first page came back shorter than `limit` (no more pages), which makes the
	 * footer use item_foot2; 0 selects item_foot.
	 */
	private int footerState = 0;
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Page size kept as a string for the POST body and parsed to int for the `count` arithmetic
	 * and the short-page check.
	 */
	private String limit="10";
	/**
	 * `account` and `tokens` are read once in setInit and sent as `uid` and `token`;
	 * `token`/`timestamp` are instead regenerated before every request.
	 */
	private String account="";
	private String tokens="";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuijieqiye);
		tuiJieQiYeActivity = TuiJieQiYeActivity.this;

		// On API 23+ the layout draws behind a fully transparent status bar (colour 0); older
		// versions fall back to translucent status and navigation flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			// add flag FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// finally change the color
			window.setStatusBarColor(0);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//设置状态栏和底部导航栏透明
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		setInit();

	}

	private void setInit()
	{

		myToast = new MyToast(this);
		// These values are computed again in each request method, so this first set is replaced
		// before any URL is built.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account= Preferences.getUserAccount();
		tokens=Preferences.getUserToken();
		//加载dialog
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		// The dialog stays up until the first response; every getInfo outcome dismisses it.
		pd.show();

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{

				// Only queues the request, so the spinner is hidden at once; the success handler
				// sets refreshing to false again.
				getRefresh();
				swipeRefreshLayout.setRefreshing(false);

			}
		});

		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState)
			{
				super.onScrollStateChanged(recyclerView, newState);

				int lastVisiableItem = layoutManager
						.findLastVisibleItemPosition();
				// Fires when scrolling stops with the footer visible: with 10 entries the count is
				// 11, so last visible position 10 gives 10 + 1 == 11.
				if (newState == RecyclerView.SCROLL_STATE_IDLE
						&& lastVisiableItem + 1 == adapter.getItemCount())
				{

					final boolean isRefreshing = swipeRefreshLayout.isRefreshing();

					// A pull refresh in progress takes precedence, so no page is requested.
					if (isRefreshing)
					{
						adapter.notifyItemRemoved(adapter.getItemCount());
						return;
					}
					if (!isLoading)
					{

						isLoading = true;

						// `count` advances before the request because getParams reads `offset`
						// when Volley sends it: after a first page of 10 the next request asks for
						// offset 10, then 20; LoadMore rolls this back on failure.
						count = count + Integer.parseInt(limit);

						offset = String.valueOf(count);

						LoadMore();

					}

				}
			}
		});
		// Placeholder icon for empty or failed URIs, memory and disk caching, RGB_565 bitmaps and
		// a 300 ms fade-in.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.icon_piaonews)
				.showImageOnFail(R.mipmap.icon_piaonews).resetViewBeforeLoading(true)
				.cacheOnDisc(true).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300))
				.build();

		btn_back = (Button) findViewById(R.id.btn_back);

		btn_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		// Created here so the scroll listener never sees a null adapter; getInfo then builds fresh
		// ones.
		list = new ArrayList<TQiye>();
		adapter = new RecyclerViewAdapter();

		getInfo();

	}

	/**
	 * Loads the first page at offset 0. Status "10001" counts as success; any other status, or a
	 * parse failure, still attaches the adapter, so the list shows whatever entries were parsed.
	 */
	private void getInfo()
	{

		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		list =new ArrayList<TQiye>();
		// The adapter reads the `list` field directly, so it shows whatever that field holds when
		// it binds.
		adapter=new RecyclerViewAdapter();

		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		// Signing values travel in the query string; `uid`, `token`, `offset` and `limit` go in
		// the form body built by getParams.
		String URL = "https://www.bills-api.example/api/trusts/v1/company/referral?access_token=" + token+ "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response)
					{
						jsonTeam = response;

						Log.i("appdebug", "json初始=" + jsonTeam);

						try
						{

							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							// The value is discarded, but getString throws if "message" is
							// missing, sending the response to the catch block.
							json.getString("message");

							if (status.equals("10001"))
							{
								pd.dismiss();
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++)
								{
									JSONObject temp = jsonArray.getJSONObject(i);

									TQiye news = new TQiye();
									// optString yields an empty string for absent keys, so a
									// missing field shows as blank text rather than failing the
									// whole page.
									news.setCreate_time(temp.optString("create_time"));
									news.setCompany_name(temp.optString("company_name"));
									news.setIncome_amount(temp.optString("income_amount"));
									news.setCount(temp.optString("count"));
									news.setDraft_amount(temp.optString("draft_amount"));

									list.add(news);
								}

								// A short page means nothing more to fetch: 7 entries with limit
								// 10 gives -1.
								if (list.size() < Integer.parseInt(limit))
								{
									footerState = -1;
								} else
								{
									footerState = 0;
								}

								recyclerView.setAdapter(adapter);

							} else
							{
								pd.dismiss();
								recyclerView.setAdapter(adapter);
								myToast.show("暂无数据", Toast.LENGTH_SHORT);
							}

						} catch (Exception e)
						{
							pd.dismiss();
							recyclerView.setAdapter(adapter);
							myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{

				// On a network error the adapter is not attached, so the list stays empty.
				pd.dismiss();
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

			}
		})
		{

			@Override
			protected Map<String, String> getParams()
			{

				Map<String, String> map = new HashMap<String, String>();


				map.put("offset", "0");
				map.put("uid", account);
				map.put("token", tokens);
				map.put("limit", limit);

				return map;
			}
		};
		// 30-second timeout, one retry, backoff multiplier 1.0; the refresh and load-more requests
		// keep Volley's default policy.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);

	}


	/**
	 * Resets paging to offset 0 and refills the existing list in place, so the adapter already
	 * attached keeps working. `footerState` is not recomputed, so the footer keeps the layout
	 * chosen by getInfo.
	 */
	private void getRefresh()
	{

		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		offset = "0";
		count = 0;


		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.bills-api.example/api/trusts/v1/company/referral?access_token=" + token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response)
					{
						// Cleared as soon as any response arrives, so a non-success status or a
						// parse failure leaves the list empty.
						list.clear();
						list1 = new ArrayList<TQiye>();

						jsonTeam = response;

						try
						{

							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							json.getString("message");


							if (status.equals("10001"))
							{
								pd.dismiss();
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++)
								{
									JSONObject temp = jsonArray.getJSONObject(i);
									TQiye news = new TQiye();
									news.setCreate_time(temp.optString("create_time"));
									news.setCompany_name(temp.optString("company_name"));
									news.setIncome_amount(temp.optString("income_amount"));
									news.setCount(temp.optString("count"));
									news.setDraft_amount(temp.optString("draft_amount"));

									list1.add(news);

								}

								// Inserting at 0 into the just-cleared list amounts to replacing
								// its contents with the new page.
								list.addAll(0, list1);

								adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);

							} else
							{
								pd.dismiss();
								adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);
								myToast.show("暂无数据", Toast.LENGTH_SHORT);
							}

						} catch (Exception e)
						{
							e.printStackTrace();
							adapter.notifyDataSetChanged();
						}

					}
				}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				pd.dismiss();
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		})
		{
			@Override
			protected Map<String, String> getParams()
			{
				Map<String, String> map = new HashMap<String, String>();

				map.put("offset", "0");
				map.put("uid", account);
				map.put("token", tokens);
				map.put("limit", limit);

				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * Requests the page starting at `offset` and appends it to `list`. A non-success status, a
	 * parse failure or a network error subtracts `limit` from `count` again, so the next scroll
	 * retries the same page: a failed request at 20 returns `count` to 10.
	 */
	private void LoadMore()
	{

		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();

		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.bills-api.example/api/trusts/v1/company/referral?access_token=" + token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response)
					{

						jsonTeam = response;

						try
						{

							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message = json.getString("message");

							if (status.equals("10001"))
							{
								pd.dismiss();
								String data = json.getString("data");
								JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++)
								{
									JSONObject temp = jsonArray.getJSONObject(i);

									TQiye news = new TQiye();
									news.setCreate_time(temp.optString("create_time"));
									news.setCompany_name(temp.optString("company_name"));
									news.setIncome_amount(temp.optString("income_amount"));
									news.setCount(temp.optString("count"));
									news.setDraft_amount(temp.optString("draft_amount"));
									list.add(news);

								}

								adapter.notifyDataSetChanged();
								swipeRefreshLayout.setRefreshing(false);
								adapter.notifyItemRemoved(adapter.getItemCount());

								isLoading = false;
							} else
							{
								// Undoes the increment made by the scroll listener before this
								// request was queued.
								count = count - Integer.parseInt(limit);
								offset = String.valueOf(count);
								isLoading = false;
								swipeRefreshLayout.setRefreshing(false);
								adapter.notifyItemRemoved(adapter.getItemCount());
								// Shows the server's own message text for the non-success status.
								myToast.show(message, Toast.LENGTH_SHORT);
							}

						} catch (Exception e)
						{
							e.printStackTrace();
							// A parse failure rolls the paging back and releases `isLoading`, but
							// leaves the refresh indicator and rows untouched.
							count = count - Integer.parseInt(limit);
							offset = String.valueOf(count);
							isLoading = false;
						}

					}
				}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				pd.dismiss();
				count = count - Integer.parseInt(limit);
				offset = String.valueOf(count);
				isLoading = false;
				swipeRefreshLayout.setRefreshing(false);
				adapter.notifyItemRemoved(adapter.getItemCount());
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		})
		{
			@Override
			protected Map<String, String> getParams()
			{
				Map<String, String> map = new HashMap<String, String>();

				map.put("offset", offset);
				map.put("uid", account);
				map.put("token", tokens);
				map.put("limit", limit);


				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * Adds one footer row after the entries whenever the list is non-empty; an empty list shows no
	 * rows and no footer.
	 */
	class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{

		private final int TYPE_ITEM = 0;
		private final int TYPE_FOOTER = 1;
		private AdapterView.OnItemClickListener onItemClickListener;

		RecyclerViewAdapter()
		{
		}

		public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
		{
			this.onItemClickListener = onItemClickListener;
		}

		@Override
		public int getItemCount()
		{
			// With 10 entries this returns 11, and position 10 is the footer.
			return list.size() == 0 ? 0 : (list.size() + 1);
		}

		@Override
		public int getItemViewType(int position)
		{
			// Only the last position is the footer, so every other position indexes `list`
			// directly.
			return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{

			RecyclerView.ViewHolder holder = null;

			if (viewType == TYPE_ITEM)
			{

				View view = LayoutInflater.from(TuiJieQiYeActivity.this).inflate(R.layout.item_tjqye, parent, false);

				holder = new ItemViewHolder(view);

			} else if (viewType == TYPE_FOOTER)
			{

				View view = LayoutInflater.from(TuiJieQiYeActivity.this).inflate(R.layout.item_foot, parent, false);

				// The footer layout is fixed when the holder is created: item_foot2 when
				// `footerState` is -1, otherwise the item_foot view already inflated above. A
				// recycled footer keeps its layout even if `footerState` later changes.
				holder = footerState == -1 ? new FootViewHolder(LayoutInflater.from(TuiJieQiYeActivity.this).inflate(R.layout.item_foot2, parent, false)) : new FootViewHolder(view);

			}

			return holder;
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
		{

			// Footer holders carry no data, so only entry rows are bound.
			if (holder instanceof ItemViewHolder)
			{

				TQiye news = list.get(position);
				((ItemViewHolder) holder).qiyename.setText(news.getCompany_name());
				((ItemViewHolder) holder).createTime.setText(news.getCreate_time());
				((ItemViewHolder) holder).syjine.setText(news.getIncome_amount());
				((ItemViewHolder) holder).rzzonge.setText(news.getDraft_amount());
				((ItemViewHolder) holder).rzbs.setText(news.getCount());
			}
		}

	}

	class ItemViewHolder extends RecyclerView.ViewHolder
	{
		/**
		 * Company name, creation time, income amount, draft amount and count, filled from the
		 * TQiye in onBindViewHolder.
		 */
		TextView qiyename,createTime,syjine,rzzonge,rzbs;

		public ItemViewHolder(View view)
		{
			super(view);

			qiyename = (TextView) view.findViewById(R.id.qiyename);
			// The creation-time text lives in the view with id o2.
			createTime = (TextView) view.findViewById(R.id.o2);
			syjine = (TextView) view.findViewById(R.id.syjine);
			rzzonge = (TextView) view.findViewById(R.id.rzzonge);
			rzbs = (TextView) view.findViewById(R.id.rzbs);
		}
	}

	class FootViewHolder extends RecyclerView.ViewHolder
	{
		public FootViewHolder(View view)
		{
			super(view);
		}
	}

	class FootViewHolder2 extends RecyclerView.ViewHolder
	{
		public FootViewHolder2(View view)
		{
			super(view);
		}
	}


	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		// Compares with the current instance so that destroying an older copy does not wipe the
		// reference to a newer one.
		if (tuiJieQiYeActivity == this)
		{
			tuiJieQiYeActivity = null;
		}
		super.onDestroy();
	}

}

/*
 * Pages through the quote list for the bill kind given by type(). getInfo asks for offset 0;
 * scrolling to the last row while idle asks for the next 20 by raising count. count is both the
 * request offset and the first-page marker: at 0 the response replaces list and installs a new
 * Adapter, otherwise rows are appended and the existing adapter is notified. A failed later page
 * subtracts 20 again, so the same offset is requested on the next scroll. isLoading allows one
 * scroll-triggered request at a time.
 */
package com.peldeno.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.activity.JigouInfoActivity;
import com.peldeno.entity.Jigou;
import com.peldeno.json.StringRequest2;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A home-tab page of institutions quoting one kind of bill (quotelist by type, 20 at a time in the
 * chosen city, the next 20 at the end of the list), like Frag0101 and Frag0105; tapping a row opens
 * the institution.
 */
public class Frag0102 extends BaseFragment {
	private TextView tv_tishi;
	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView recyclerView;
	private MyToast myToast;
	/**
	 * Adapter reads this field on every call, so both replacing it on a first page and appending
	 * on later pages reach the screen.
	 */
	private List<Jigou> list = new ArrayList<Jigou>();
	/**
	 * Offset of the page last requested; it moves in steps of 20.
	 */
	private int count = 0;
	/**
	 * Set when a scroll starts a page and cleared on every response path, so repeated idle events
	 * at the bottom don't stack requests. Only the scroll trigger checks it; getInfo does not.
	 */
	private boolean isLoading;

	/** The bill kind this page lists. */
	protected String type() {
		// Protected so a subclass can list another kind; the value is sent as "type" and passed on
		// to the detail screen.
		return "2";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag0101, null);
		myToast = new MyToast(getActivity());
		tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getInfo();
				// The spinner stops right away; the request finishes later on its own.
				swipeRefreshLayout.setRefreshing(false);
			}
		});
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading
						&& layoutManager.findLastVisibleItemPosition() + 1 == recyclerView.getAdapter().getItemCount()) {
					isLoading = true;
					// After the first page count goes from 0 to 20, so the request asks for offset
					// 20.
					count = count + 20;
					load();
				}
			}
		});
		return view;
	}

	public void getInfo() {
		count = 0;
		load();
	}

	private void load() {
		String city = Constants.getMessage(getActivity(), "city_id");
		// With no stored city the request falls back to city "1".
		final String city_id = city.equals("") ? "1" : city;
		String URL = "https://www.quotes.example/api/draft/quotelist?access_token=" + Constants.toMD5()
				+ "&timestamp=" + Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject json = new JSONObject(response);
							// A first page starts from an empty list even when the status below is
							// not 1, so a failed refresh shows the empty hint.
							if (count == 0) {
								list = new ArrayList<Jigou>();
							}
							if (json.getInt("status") == 1) {
								JSONArray jsonArray = new JSONArray(json.getString("data"));
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject temp = jsonArray.getJSONObject(i);
									Jigou jigou = new Jigou();
									jigou.setQuote_id(temp.optString("quote_id"));
									jigou.setInstitution_name(temp.optString("institution_name"));
									jigou.setCity_name(temp.optString("city_name"));
									jigou.setRank(temp.optString("rank"));
									jigou.setCountry(temp.optString("country"));
									jigou.setCountryside(temp.optString("countryside"));
									jigou.setCity(temp.optString("city"));
									list.add(jigou);
								}
							}
							// Only the first page sets a new adapter; later pages notify the
							// adapter already in place.
							if (count == 0) {
								recyclerView.setAdapter(new Adapter());
							} else {
								recyclerView.getAdapter().notifyDataSetChanged();
							}
							// A later page with a status other than 1 rolls count back, for
							// example from 40 to 20, so the next scroll asks for offset 40 again.
							if (json.getInt("status") != 1 && count > 0) {
								count = count - 20;
							}
							isLoading = false;
							tv_tishi.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
						} catch (Exception e) {
							e.printStackTrace();
							// Same rollback after a parse error, so that offset is retried on the
							// next scroll.
							if (count > 0) {
								count = count - 20;
							}
							isLoading = false;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (count > 0) {
							count = count - 20;
						}
						isLoading = false;
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("type", type());
				map.put("limit", "20");
				map.put("offset", String.valueOf(count));
				map.put("city", city_id);
				return map;
			}
		};
		// 20 s timeout and one retry, whose timeout Volley doubles to 40 s.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
		MySingleton.getInstance(getActivity()).getRequestQueue().add(stringRequest);
	}

	@Override
	protected void lazyLoad() {
	}

	@Override
	public void onPause() {
		super.onPause();
		myToast.cancel();
	}

	class Adapter extends RecyclerView.Adapter<ItemViewHolder> {
		@Override
		public int getItemCount() {
			return list.size();
		}

		@Override
		public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ItemViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_homepage, parent, false));
		}

		@Override
		public void onBindViewHolder(ItemViewHolder holder, int position) {
			final Jigou jigou = list.get(position);
			holder.tv_gsname.setText(jigou.getInstitution_name());
			holder.tv_address.setText(jigou.getCity_name());
			holder.tv_ggnum.setText(jigou.getCountry());
			holder.tv_csnum.setText(jigou.getCity());
			holder.tv_snnum.setText(jigou.getCountryside());
			int[] stars = { R.mipmap.one_star, R.mipmap.two_star, R.mipmap.three_star, R.mipmap.four_star,
					R.mipmap.five_star };
			// A rank from "1" to "5" picks stars[0] to stars[4], for example "3" selects
			// three_star. Any other rank sets no background.
			for (int i = 0; i < stars.length; i++) {
				if (jigou.getRank().equals(String.valueOf(i + 1))) {
					holder.iv_star.setBackgroundResource(stars[i]);
				}
			}
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), JigouInfoActivity.class);
					// The detail screen gets the quote id as "jid" together with this page's kind.
					intent.putExtra("jid", jigou.getQuote_id());
					intent.putExtra("type", type());
					startActivity(intent);
				}
			});
		}
	}

	static class ItemViewHolder extends RecyclerView.ViewHolder {
		TextView tv_gsname, tv_address, tv_ggnum, tv_csnum, tv_snnum;
		ImageView iv_star;

		ItemViewHolder(View view) {
			super(view);
			tv_gsname = (TextView) view.findViewById(R.id.tv_gsname);
			tv_address = (TextView) view.findViewById(R.id.tv_address);
			tv_ggnum = (TextView) view.findViewById(R.id.tv_ggnum);
			tv_csnum = (TextView) view.findViewById(R.id.tv_csnum);
			tv_snnum = (TextView) view.findViewById(R.id.tv_snnum);
			iv_star = (ImageView) view.findViewById(R.id.iv_star);
		}
	}
}

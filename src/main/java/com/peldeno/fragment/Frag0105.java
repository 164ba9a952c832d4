/*
 * Shows a paged, pull-to-refresh list of Jigou records fetched by POST from a JSON endpoint, with
 * a footer row after the last record. The first page is loaded by getInfo, pull-to-refresh reloads
 * it through getRefresh, and scrolling to the footer fetches the next page through LoadMore. All
 * three methods share the list, adapter, count/offset and isLoading fields, and they parse the
 * same response shape into that list. The scroll listener advances count and offset before
 * LoadMore runs, and a failed LoadMore rolls them back. The adapter reads the shared list
 * directly, so every change to it must be followed by an adapter notification.
 */
package com.peldeno.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.peldeno.activity.JigouInfoActivity;
import com.peldeno.entity.Jigou;
import com.peldeno.json.StringRequest2;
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

public class Frag0105 extends BaseFragment {

    private TextView tv_tishi;
    RecyclerViewAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Blocks a second load-more while one is running. The scroll listener sets it, every LoadMore
     * callback clears it, and getRefresh also clears it after cancelling pending LoadMore
     * requests.
     */
    boolean isLoading;
    SwipeRefreshLayout swipeRefreshLayout;
    DemoApplication app;

    private MyToast myToast;

    /**
     * Holds the raw body of whichever response arrived last, and each success callback overwrites
     * it.
     */
    private String jsonTeam = null;
    private String jid;
    private String token = "";
    private String timestamp = "";

    /**
     * Request parameters shared by all three requests. limit is 20, which matches the step count
     * moves by for each page.
     */
    private String type = "5";
    private String limit = "20";
    private String offset = "0";
    private String city_id = "1";

    /**
     * Number of rows already requested, used to build the load-more offset. For example, two
     * successful load-mores give 20 and then 40.
     */
    private int count = 0;

    private List<Jigou> list;
    private List<Jigou> list1;

    private FragmentManager fm;

    /**
     * Read only when the footer view holder is created, and only getInfo sets it: -1 when the
     * first page has fewer than 20 rows, otherwise 0.
     */
    private int footState = 0;   //用标志位0表示加载更多，-1表示没有更多数据

    private boolean mHasLoadedOnce;

    @Override
    protected void lazyLoad() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The application object is needed for the getShouci check that decides whether the first
        // page loads here.
        app = (DemoApplication) getActivity().getApplication();

        View view = inflater.inflate(R.layout.frag0105, null);

        // Token and timestamp are computed once per view creation, and every URL built later
        // reuses these same values.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);

        myToast = new MyToast(getActivity());

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // A pull gesture reloads the first page through getRefresh.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                getRefresh();
            }
        });


        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Final so the scroll listener can ask it for the last visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                try {
                    // Fires only when scrolling stops with the footer visible. For example, with
                    // 20 rows getItemCount is 21, and a last visible position of 20 gives 20 + 1
                    // == 21.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                        boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                        if (isRefreshing) {
                            // During a pull-to-refresh no page is requested, and the adapter is
                            // notified at the footer position instead.
                            adapter.notifyItemRemoved(adapter.getItemCount());
                        } else if (!isLoading) {
                            // Set before the request goes out, so idle events that arrive before
                            // the response cannot start another page.
                            isLoading = true;
                            // Moves offset to the next page, e.g. from 0 to "20". The LoadMore
                            // failure paths subtract the same 20 again.
                            count = count + 20;
                            offset = String.valueOf(count);
                            //上拉加载更多
                            LoadMore();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

        // The first page loads only when getShouci returns "1". Otherwise list and adapter stay
        // null until a pull-to-refresh creates them.
        if (app.getShouci().equals("1")) {
            getInfo();
        }



        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

        // City is re-read on every resume and falls back to "1" when nothing is saved. Each
        // getParams reads city_id when Volley builds the request body.
        city_id = Constants.getMessage(getActivity(), "city_id");
        if (city_id.equals("")) {
            city_id = "1";
        }


    }

    //加载数据
    public void getInfo() {
        // Resets paging and replaces the list. The adapter is attached at once, and because the
        // list is empty its item count is 0, so no footer shows yet.
        count = 0;
        list = new ArrayList<Jigou>();

        adapter = new RecyclerViewAdapter();
        recyclerView.setAdapter(adapter);

        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.quotes.example/api/draft/quotelist?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;

                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            String message = json.getString("message");
                            // Only status 1 counts as success. A missing status, message or data
                            // key throws, and the catch block shows tv_tishi.
                            if (status == 1) {
                                //成功
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    Jigou jigou = new Jigou();
                                    // optString yields an empty string for missing keys, so absent
                                    // fields show up blank rather than failing the row.
                                    jigou.setQuote_id(temp.optString("quote_id"));
                                    jigou.setInstitution_name(temp.optString("institution_name"));
                                    jigou.setCity_name(temp.optString("city_name"));
                                    jigou.setRank(temp.optString("rank"));
                                    jigou.setCountry(temp.optString("country"));
                                    jigou.setCountryside(temp.optString("countryside"));
                                    jigou.setCity(temp.optString("city"));
                                    list.add(jigou);
                                }


                                // A short first page means there is nothing more to load, so the
                                // footer is built from the no-more layout.
                                if (list.size() < 20) {
                                    footState = -1;
                                } else {
                                    footState = 0;
                                }

                                // Setting the adapter again makes RecyclerView create fresh view
                                // holders, so the footer picks up the footState set just above.
                                recyclerView.setAdapter(adapter);

                                tv_tishi.setVisibility(View.GONE);

                            } else {
                                //失败
                                recyclerView.setAdapter(adapter);
                                // On a non-success status the empty list stays attached and the
                                // hint text is shown.
                                tv_tishi.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tv_tishi.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a toast and leaves the list empty.
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Replaces null headers with an empty map, so super.parseNetworkResponse always
                // receives a non-null header map.
                if (response.headers == null) {
                    response = new NetworkResponse(
                            response.statusCode, response.data, Collections.<String, String>emptyMap(), // 注意，Collections.<String, String>emptyMap() 这个可以设定成为你需要的 MAP
                            response.notModified, response.networkTimeMs);
                }
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", type);
                map.put("limit", limit);
                // The first page always asks for offset "0", whatever the offset field currently
                // holds.
                map.put("offset", "0");
                map.put("city", city_id);
                Log.i("json", "城市：" + city_id);
                return map;
            }
        };
        // 20 s timeout with one retry. A backoff multiplier of 1.0 makes Volley double the timeout
        // to 40 s for that retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));

        mQueue.add(stringRequest);
    }

    private void getRefresh() {

        // Paging restarts from the top, so a load-more after this refresh asks for offset 20
        // again.
        offset = "0";
        count = 0;

        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        // Cancels only requests tagged with this fragment, which are the LoadMore requests, so a
        // late page cannot append to the refreshed list.
        mQueue.cancelAll(this);
        isLoading = false;
        String URL = "https://www.quotes.example/api/draft/quotelist?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Covers the case where getInfo never ran: the list and adapter are
                        // created here before use.
                        if (list == null) {
                            list = new ArrayList<Jigou>();
                            adapter = new RecyclerViewAdapter();
                            recyclerView.setAdapter(adapter);
                        }
                        // The old rows are cleared only once the response arrives, so they stay
                        // visible while the refresh is in flight.
                        list.clear();
                        list1 = new ArrayList<Jigou>();

                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            String message = json.getString("message");
                            if (status == 1) {
                                //成功
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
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
                                    list1.add(jigou);
                                }
                                // The list was just cleared, so inserting at index 0 is the same
                                // as appending the new page.
                                list.addAll(0, list1);
                                adapter.notifyDataSetChanged();
                                // Each path of this callback, including errors, stops the refresh
                                // spinner. Otherwise the spinner would keep blocking load-more in
                                // the scroll listener.
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                myToast.show("暂无数据", Toast.LENGTH_SHORT);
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
                swipeRefreshLayout.setRefreshing(false);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null) {
                    response = new NetworkResponse(
                            response.statusCode, response.data, Collections.<String, String>emptyMap(), // 注意，Collections.<String, String>emptyMap() 这个可以设定成为你需要的 MAP
                            response.notModified, response.networkTimeMs);
                }
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", type);
                map.put("limit", limit);
                map.put("offset", "0");
                map.put("city", city_id);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));

        mQueue.add(stringRequest);
    }

    /**
     * Sends the offset that the scroll listener already advanced and appends the returned rows to
     * the shared list.
     */
    private void LoadMore() {
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.quotes.example/api/draft/quotelist?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            String message = json.getString("message");
                            if (status == 1) {
                                //成功
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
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
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                // After the full refresh, the adapter is also notified at the
                                // position one past its last item.
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                // Cleared only after the rows are in the list, so the next idle
                                // scroll sees the new item count.
                                isLoading = false;

                            } else {
                                isLoading = false;
                                // Rolls the offset back so the same page is asked for next time.
                                // For example, a failed request for 40 returns count and offset to
                                // 20.
                                count = count - 20;
                                offset = String.valueOf(count);
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure clears the flag and rolls back the offset, but it
                            // neither stops the spinner nor notifies the adapter.
                            isLoading = false;
                            count = count - 20;
                            offset = String.valueOf(count);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                count = count - 20;
                offset = String.valueOf(count);
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(adapter.getItemCount());
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null) {
                    response = new NetworkResponse(
                            response.statusCode, response.data, Collections.<String, String>emptyMap(), // 注意，Collections.<String, String>emptyMap() 这个可以设定成为你需要的 MAP
                            response.notModified, response.networkTimeMs);
                }
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();

                map.put("type", type);
                map.put("limit", limit);
                map.put("offset", offset);
                map.put("city", city_id);
                return map;
            }
        };
        // This tag is what lets getRefresh cancel pending load-more requests.
        stringRequest.setTag(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));

        mQueue.add(stringRequest);
    }

    /**
     * Reads the fragment's list field directly, so replacing or changing that list affects this
     * adapter.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        //item类型
        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;
        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        @Override
        public int getItemCount() {   //要+1，不然就会漏一个item  这里给Footview空出来
            // The extra slot is the footer. An empty list gives 0, so there is no footer; 20 rows
            // give 21, with the footer at position 20.
            return list.size() == 0 ? 0 : list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {

            // Only the last position is the footer. Every earlier position maps to a list index.
            return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            RecyclerView.ViewHolder holder = null;

            View view;
            if (i == TYPE_ITEM) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_homepage, viewGroup, false);
                holder = new ItemViewHolder(view);
            } else if (i == TYPE_FOOTER) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot, viewGroup, false);
                // The footer layout is chosen when its holder is created, so a later change to
                // footState shows only after holders are recreated.
                if (footState == -1) {
                    //没有更多跟多数据
                    holder = new FootViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_foot2, viewGroup, false));
                } else {
                    holder = new FootViewHolder(view);
                }
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {

                // Position is always below list.size() here, because the footer position never
                // gets an ItemViewHolder.
                Jigou jigou = list.get(position);


                ((ItemViewHolder) holder).tv_gsname.setText(jigou.getInstitution_name());
                ((ItemViewHolder) holder).tv_address.setText(jigou.getCity_name());

                ((ItemViewHolder) holder).tv_ggnum.setText(jigou.getCountry());
                ((ItemViewHolder) holder).tv_csnum.setText(jigou.getCity());
                ((ItemViewHolder) holder).tv_snnum.setText(jigou.getCountryside());

                // Ranks "1" to "5" pick a star image. Any other value, including an empty one,
                // clears the background so a recycled view keeps no old stars.
                if (jigou.getRank().equals("1")) {
                    ((ItemViewHolder) holder).iv_star.setBackgroundResource(R.mipmap.one_star);
                } else if (jigou.getRank().equals("2")) {
                    ((ItemViewHolder) holder).iv_star.setBackgroundResource(R.mipmap.two_star);
                } else if (jigou.getRank().equals("3")) {
                    ((ItemViewHolder) holder).iv_star.setBackgroundResource(R.mipmap.three_star);
                } else if (jigou.getRank().equals("4")) {
                    ((ItemViewHolder) holder).iv_star.setBackgroundResource(R.mipmap.four_star);
                } else if (jigou.getRank().equals("5")) {
                    ((ItemViewHolder) holder).iv_star.setBackgroundResource(R.mipmap.five_star);
                } else {
                    ((ItemViewHolder) holder).iv_star.setBackgroundResource(0);
                }

                // The listener captures the bind-time position and reads the list again on click.
                // The quote id and the fragment's type are passed to the next activity as "jid"
                // and "type".
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jid = list.get(position).getQuote_id();
                        Intent intent = new Intent(getActivity(), JigouInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("jid", jid);
                        bundle.putString("type", type);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

            }

        }

    }

    /**
     * Caches the row's text and image views so binding needs no repeated lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_gsname;
        TextView tv_address;

        TextView tv_ggnum;
        TextView tv_csnum;
        TextView tv_snnum;

        ImageView iv_star;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tv_gsname = (TextView) itemView.findViewById(R.id.tv_gsname);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);

            tv_ggnum = (TextView) itemView.findViewById(R.id.tv_ggnum);
            tv_csnum = (TextView) itemView.findViewById(R.id.tv_csnum);
            tv_snnum = (TextView) itemView.findViewById(R.id.tv_snnum);

            iv_star = (ImageView) itemView.findViewById(R.id.iv_star);
        }
    }

    /**
     * The footer shows a static layout and binds nothing.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Cancels the toast so it does not stay on screen after the fragment leaves.
     */
    @Override
    public void onPause() {
        super.onPause();
        myToast.cancel();
    }

}

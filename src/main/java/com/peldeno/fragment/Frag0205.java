/*
 * Shows a paged, pull-to-refresh list of quote entries fetched with Volley POST requests, and
 * opens JigouInfoActivity when an entry is tapped. getInfo loads the first page into a new list
 * and adapter, the swipe gesture runs getRefresh to replace the list's contents, and scrolling
 * until the footer row is visible runs LoadMore to append the page at the current offset. All
 * three requests share the list, adapter, count/offset pair and the isLoading flag. The adapter
 * reads list directly, so each response changes list before notifying the adapter. Each request
 * body combines the fixed type and limit, the city_id re-read in onResume, and the user account
 * and token read in onCreateView.
 */
package com.peldeno.fragment;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * Its lazyLoad override is empty, so loading starts from onCreateView and from the refresh and
 * scroll callbacks instead.
 */
public class Frag0205 extends BaseFragment {
    private FragmentManager fm;
    /**
     * list is the adapter's data source and stays null until getInfo or the first refresh response
     * creates it; list1 is a scratch list that getRefresh fills before copying its entries into
     * list.
     */
    private List<Jigou> list, list1;
    /**
     * Each of the three response listeners overwrites this with the raw body before parsing it.
     */
    private String jsonTeam = null;
    /**
     * Both are computed once in onCreateView and put into the query string of every request URL,
     * so later requests from the same view reuse the same values.
     */
    private String token = "",timestamp = "";
    /**
     * limit matches the step of 20 used for count; offset is sent only by LoadMore; city_id starts
     * at "1" and is replaced in onResume by the stored value, or "1" again when that value is
     * empty.
     */
    private String type = "5", limit = "20", offset = "0", city_id = "1";
    DemoApplication app;
    /**
     * Entry offset of the page LoadMore asks for; it grows by 20 before each load-more and drops
     * by 20 when that load fails, e.g. 40 becomes 60 for the request and returns to 40 on an
     * error.
     */
    private int count = 0;
    /**
     * Sent as the uid and token form fields of every request; read from Preferences in
     * onCreateView.
     */
    private String account = "",tokens ="";
    private TextView tv_tishi;
    /**
     * Set from the tapped entry's quote id just before it is put in the detail activity's extras.
     */
    private String jid;
    private MyToast myToast;
    private boolean mHasLoadedOnce;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    // -1 when the first page had fewer than 20 entries (no more data footer)
    private int footerState = 0;
    /**
     * Blocks overlapping load-more requests: the scroll listener sets it before calling LoadMore,
     * and each success, failure-status, parse-error and network-error path of LoadMore clears it.
     */
    boolean isLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application object is kept for the getShouci check further down.
        app = (DemoApplication) getActivity().getApplication();
        View view = inflater.inflate(R.layout.frag0205, null);
        // Values used by all three requests are read here, before any request can be sent.
        token = Constants.toMD5().toString();
        timestamp=Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        myToast = new MyToast(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // A pull gesture reloads the list from offset zero via getRefresh.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRefresh();
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Declared final so the anonymous scroll listener can ask it for the last visible
        // position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {// 为recyclerView添加OnScrollListener监听器
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {  // 重写onScrollStateChanged方法
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();  // 获取最后一个可见view的位置
                // adapter stays null until getInfo runs or a refresh response arrives; any
                // exception raised here, including from that, is caught and that scroll event is
                // ignored.
                try {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE  // 当屏幕停止滚动，加载下一页数据
                            && (lastVisibleItemPosition) + 1 == adapter.getItemCount()) {
                        boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                        // While a pull-to-refresh is running no further page is requested.
                        if (isRefreshing) {
                            adapter.notifyItemRemoved(adapter.getItemCount());
                        } else {
                            if (!isLoading) {
                                isLoading = true;
                                // The offset advances before the request is sent, e.g. the first
                                // load-more moves count from 0 to 20 and sends offset "20".
                                count = count + 20;
                                offset = String.valueOf(count);
                                LoadMore();
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        // The first page is fetched here only when getShouci returns "1"; otherwise the list stays
        // empty until the user pulls to refresh.
        if (app.getShouci().equals("1")) {
            getInfo();
        }
        return view;
    }
    @Override
    protected void lazyLoad() {
    }

    /**
     * Resets paging and replaces list and adapter with new objects before sending; the new adapter
     * is attached only when a response with a readable status arrives.
     */
    public void getInfo() {
        count = 0;
        list = new ArrayList<Jigou>();
        adapter = new RecyclerViewAdapter();
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();

        // The access token and timestamp travel in the query string, while the paging and user
        // fields go in the form body from getParams.
        String URL = "https://www.quotes-api.example/api/draft/quotelist?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            // Status 1 means entries follow; any other status attaches the adapter
                            // and shows the hint view tv_tishi.
                            int status = json.getInt("status");
                            String msg = json.getString("message");
                            if (status == 1) {
                                // The data member is read as a string and then parsed again as a
                                // JSON array.
                                String arr = json.getString("data");
                                JSONArray arr1 = new JSONArray(arr);
                                for (int i = 0; i < arr1.length(); i++) {
                                    JSONObject json2 = arr1.getJSONObject(i);
                                    Jigou jigou = new Jigou();
                                    // optString returns an empty string for a missing key, so an
                                    // absent field does not abort the loop; an empty rank later
                                    // falls into the no-star branch.
                                    jigou.setQuote_id(json2.optString("quote_id"));
                                    jigou.setInstitution_name(json2.optString("institution_name"));
                                    jigou.setCity_name(json2.optString("city_name"));
                                    jigou.setRank(json2.optString("rank"));
                                    jigou.setCountry(json2.optString("country"));
                                    jigou.setCountryside(json2.optString("countryside"));
                                    jigou.setCity(json2.optString("city"));
                                    list.add(jigou);
                                }
                                // footerState is set from the first page's size, e.g. 12 entries
                                // give -1 and the footer uses the item_foot2 layout, while 20
                                // entries give 0 and item_foot.
                                if (list.size() < 20) {
                                    footerState = -1;
                                } else {
                                    footerState = 0;
                                }
                                // Attaching the adapter happens only after list is filled, so the
                                // first layout pass already sees the loaded entries.
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.GONE);
                            } else {
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError arg0) {
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            // Any response that arrives without a header map is rebuilt with the same status code,
            // body, notModified flag and timing but an empty map, then handed to the superclass
            // parser.
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(response.statusCode,
                            response.data,
                            Collections.<String, String>emptyMap(), // this is the important line, set an empty but non-null map.
                            response.notModified,
                            response.networkTimeMs);
                }
                return super.parseNetworkResponse(response);
            }
            @Override
            protected Map<String, String> getParams() {
                // Form fields sent with the POST; offset is the literal "0" because this request
                // always asks for the first page.
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", type);
                map.put("limit", limit);
                map.put("offset", "0");
                map.put("city", city_id);
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        // Each attempt waits up to 20 seconds, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }
    /**
     * Resetting count here makes the next load-more request offset 20 again.
     */
    private void getRefresh() {
        offset = "0";
        count = 0;
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.quotes-api.example/api/draft/quotelist?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        // When getInfo never ran, the first refresh response creates list and
                        // adapter and attaches the adapter.
                        if (list == null) {
                            list = new ArrayList<Jigou>();
                            adapter = new RecyclerViewAdapter();
                            recyclerView.setAdapter(adapter);
                        }
                        // list is emptied before parsing, so a failure status or parse error
                        // leaves an empty list, and getItemCount then returns 0 and shows no
                        // footer row.
                        list.clear();
                        list1 = new ArrayList<Jigou>();
                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            String msg = json.getString("message");

                            if (status == 1) {
                                String arr = json.getString("data");
                                JSONArray arr1 = new JSONArray(arr);
                                for (int i = 0; i < arr1.length(); i++) {
                                    JSONObject json2 = arr1.getJSONObject(i);
                                    Jigou jigou = new Jigou();
                                    jigou.setQuote_id(json2.optString("quote_id"));
                                    jigou.setInstitution_name(json2.optString("institution_name"));
                                    jigou.setCity_name(json2.optString("city_name"));
                                    jigou.setRank(json2.optString("rank"));
                                    jigou.setCountry(json2.optString("country"));
                                    jigou.setCountryside(json2.optString("countryside"));
                                    jigou.setCity(json2.optString("city"));
                                    list1.add(jigou);
                                }
                                // New entries are gathered in list1 and inserted at index 0; since
                                // list was just cleared, this replaces its contents with the new
                                // page.
                                list.addAll(0, list1);
                                adapter.notifyDataSetChanged();
                                // Every outcome of this response stops the refresh spinner; the
                                // error listener does the same.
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

            public void onErrorResponse(VolleyError arg0) {
                swipeRefreshLayout.setRefreshing(false);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(response.statusCode,
                            response.data,
                            Collections.<String, String>emptyMap(), // this is the important line, set an empty but non-null map.
                            response.notModified,
                            response.networkTimeMs);
                }
                return super.parseNetworkResponse(response);
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", type);
                map.put("limit", limit);
                // Like getInfo, the refresh always requests offset "0" rather than the offset
                // field.
                map.put("offset", "0");
                map.put("city", city_id);
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }
    /**
     * The scroll listener has already raised count and offset and set isLoading before calling
     * this; a failed attempt lowers count by 20 so the next scroll asks for the same page again.
     */
    private void LoadMore() {
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.quotes-api.example/api/draft/quotelist?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
                new Response.Listener<String>() {
                    public void onResponse(final String response) {
                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            String msg = json.getString("message");
                            if (status == 1) {
                                String arr = json.getString("data");
                                JSONArray arr1 = new JSONArray(arr);
                                // Entries are appended after the ones already shown, so the footer
                                // moves down to the new end.
                                for (int i = 0; i < arr1.length(); i++) {
                                    JSONObject json2 = arr1.getJSONObject(i);
                                    Jigou jigou = new Jigou();
                                    jigou.setQuote_id(json2.optString("quote_id"));
                                    jigou.setInstitution_name(json2.optString("institution_name"));
                                    jigou.setCity_name(json2.optString("city_name"));
                                    jigou.setRank(json2.optString("rank"));
                                    jigou.setCountry(json2.optString("country"));
                                    jigou.setCountryside(json2.optString("countryside"));
                                    jigou.setCity(json2.optString("city"));
                                    list.add(jigou);
                                }
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                isLoading = false;
                            } else {
                                // A non-1 status undoes the offset step, e.g. count 40 goes back
                                // to 20, and shows the server's message text.
                                count = count - 20;
                                offset = String.valueOf(count);
                                isLoading = false;
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyDataSetChanged();
                                myToast.show(msg, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse error undoes the offset step and clears isLoading but leaves
                            // the spinner and adapter untouched.
                            count = count - 20;
                            offset = String.valueOf(count);
                            isLoading = false;
                        }
                    }
                }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError arg0) {
                // A network error undoes the offset step in the same way as a failure status and
                // shows the network-failure toast.
                count = count - 20;
                offset = String.valueOf(count);
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(response.statusCode,
                            response.data,
                            Collections.<String, String>emptyMap(), // this is the important line, set an empty but non-null map.
                            response.notModified,
                            response.networkTimeMs);
                }
                return super.parseNetworkResponse(response);
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", type);
                map.put("limit", limit);
                // Unlike the other two requests, this reads the offset field, which the scroll
                // listener set before calling LoadMore.
                map.put("offset", offset);
                map.put("city", city_id);
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    //加载底部布局的类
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

    /**
     * 主页
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_gsname,tv_address,tv_ggnum,tv_csnum,tv_snnum;
        ImageView iv_star;
        public ItemViewHolder(View view) {
            super(view);
            tv_gsname = (TextView) view.findViewById(R.id.tv_gsname);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_ggnum = (TextView) view.findViewById(R.id.tv_ggnum);
            tv_csnum = (TextView) view.findViewById(R.id.tv_csnum);
            tv_snnum = (TextView) view.findViewById(R.id.tv_snnum);
            iv_star = (ImageView) view.findViewById(R.id.iv_star);
        }
    }

    /**
     * Reads the fragment's list field directly instead of keeping its own copy, so list must be
     * non-null whenever the RecyclerView asks for counts.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_ITEM = 0; // Item View
        private final int TYPE_FOOTER = 1; // 底部加载布局的View
        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
        @Override
        public int getItemCount() {// 返回的item的数量等于数据源的数量加1个底部footView的数量
            int begin = list.size();
            if (begin == 0) {
                return 0;
            } else {
                return list.size() + 1;// 返回数据源的数量加1
            }
        }
        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer; with 21 rows, positions 0 to 19 are entries
            // and 20 is the footer.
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
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_homepage, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot, parent, false);
                // footerState is read when a footer holder is created: -1 selects the item_foot2
                // layout and any other value uses item_foot.
                if (footerState == -1) {
                    holder = new FootViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_foot2, parent, false));
                } else {
                    holder = new FootViewHolder(view);
                }
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {
                final Jigou jigou = list.get(position);
                ((ItemViewHolder) holder).tv_gsname.setText(jigou.getInstitution_name());
                ((ItemViewHolder) holder).tv_address.setText(jigou.getCity_name());
                ((ItemViewHolder) holder).tv_ggnum.setText(jigou.getCountry());
                ((ItemViewHolder) holder).tv_csnum.setText(jigou.getCity());
                ((ItemViewHolder) holder).tv_snnum.setText(jigou.getCountryside());
                // Ranks "1" to "5" pick the matching star drawable; any other value, including an
                // empty string from a missing field, clears the background with resource 0.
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
                // A new listener is set on every bind; on tap it reads the quote id at the bound
                // position and sends it with type as the "jid" and "type" extras to
                // JigouInfoActivity.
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

    @Override
    public void onResume() {
        super.onResume();
        // getParams reads city_id when a request is built for sending, so a city stored while the
        // fragment was paused is used by the next request.
        city_id = Constants.getMessage(getActivity(), "city_id");
        if (city_id.equals("")) {
            city_id = "1";
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling the toast keeps a pending message from staying on screen after the fragment
        // is left.
        myToast.cancel();
    }
}

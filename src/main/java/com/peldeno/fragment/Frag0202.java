/*
 * Shows a paged list of Jigou entries fetched by POST from a quote-list endpoint, with
 * pull-to-refresh and load-more when the list is scrolled to its end. The list, the adapter, the
 * count/offset pair, isLoading and footerState are shared by three request paths. getInfo loads
 * the first page into a new list. getRefresh replaces the list's contents with the first page
 * again. LoadMore appends the page at the current offset. getInfo must run before a refresh or
 * scroll reaches the adapter, because it is the only place list and adapter are created. onResume
 * supplies the city_id that every request sends.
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
 * The scroll listener, the refresh listener and the three response handlers all read and write
 * these fields on the main thread; only getParams reads them from Volley's request path.
 */
public class Frag0202 extends BaseFragment {
    /**
     * Holds the raw body of whichever response arrived last; each listener parses it right after
     * assigning it.
     */
    private String jsonTeam = null;
    private MyToast myToast;
    private List<Jigou> list;
    private List<Jigou> list1;
    private String token = "";
    private String timestamp = "";
    /**
     * Sent as the type form field on every request, and passed on as the type extra when an item
     * is opened.
     */
    private String type = "2";
    /**
     * Page size sent to the server; the scroll listener steps count by 20 and getInfo compares the
     * first page against 20, both matching this value.
     */
    private String limit = "20";
    /**
     * String form of count, sent only by LoadMore; getInfo and getRefresh send a literal 0
     * instead.
     */
    private String offset = "0";
    /**
     * Assigned only in onResume and sent as the city field by all three requests.
     */
    private String city_id;
    private String jid;
    private FragmentManager fm;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    private TextView tv_tishi;
    /**
     * Numeric twin of offset. It is raised by 20 before each load-more and lowered by 20 when that
     * load fails, e.g. 0 -> 20 -> back to 0.
     */
    private int count = 0;
    /**
     * True while a load-more request is pending. It blocks a second request from the scroll
     * listener until a response, an error or a refresh resets it.
     */
    boolean isLoading;
    private RecyclerViewAdapter adapter;
    private String account = "";
    private String tokens = "";


    private boolean mHasLoadedOnce;// 是否加载数据


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag0202, null);
        // Token and timestamp are computed once per view creation, so every request built later in
        // this view reuses the same pair in its URL.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        // Account and user token become the uid and token form fields of each request.
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        myToast = new MyToast(getActivity());
        /**
         *  设置刷新监听和样式
         */
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // Pulling down reloads the first page through getRefresh, which replaces the list contents
        // rather than appending.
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


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The adapter adds one footer row after a non-empty list, so the last visible
                // position plus one equals the item count exactly when the footer is on screen.
                // With 20 items the footer is position 20, and 20 + 1 == 21 triggers a load.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // The adapter is created only in getInfo, so this listener relies on getInfo
                // having run before the user scrolls.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    // A pull-to-refresh in flight takes priority, and no further page is requested
                    // while the list is being reloaded from offset 0.
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        // count is raised before the request is built, so getParams in LoadMore
                        // reads the new offset; the failure paths in LoadMore undo this step.
                        count = count + 20;
                        offset = String.valueOf(count);
                        LoadMore();  // 加载更多
                    }
                }

            }
        });
        return view;
    }


    /**
     * Starts a fresh load: it resets count, creates a new empty list and adapter and attaches
     * them, then posts a first-page request. Its request carries no tag, so the cancelAll in
     * getRefresh does not reach it.
     */
    public void getInfo() {
        count = 0;
        list = new ArrayList<>();
        adapter = new RecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.bills.example/api/draft/quotelist?access_token=" + token + "&timestamp=" + timestamp;
        // Credentials travel in the URL query, while the paging and user fields travel as POST
        // form fields from getParams.
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL, new Response.Listener<String>() {
            public void onResponse(String response) {
                jsonTeam = response;
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    // getInt and getString throw when status or message is missing, which lands in
                    // the catch and shows the hint text.
                    int status = json.getInt("status");
                    String message = json.getString("message");
                    if (status == 1) {
                        // data is read as a string and reparsed as an array. optString turns
                        // absent fields into empty strings, so every Jigou gets non-null values.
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
                        // A first page shorter than the 20-item limit means there is nothing more
                        // to fetch, so footerState -1 selects the alternative footer layout. For
                        // example, 12 items gives -1 and exactly 20 gives 0.
                        if (list.size() < 20) {
                            footerState = -1;
                        } else {
                            footerState = 0;
                        }

                        // Re-setting the adapter makes the RecyclerView create its holders anew,
                        // so the footer holder is built with the footerState just computed.
                        recyclerView.setAdapter(adapter);
                        tv_tishi.setVisibility(View.GONE);
                    } else {
                        // Any status other than 1 leaves list empty; getItemCount then returns 0,
                        // so only the hint text is visible.
                        recyclerView.setAdapter(adapter);
                        tv_tishi.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed body also shows the hint text; list keeps whatever entries were
                    // added before the exception.
                    tv_tishi.setVisibility(View.VISIBLE);
                }
            }
        },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only shows a toast; the list stays empty and tv_tishi
                        // keeps its current visibility.
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {

                // Only the header map is replaced; status code, body, notModified flag and timing
                // are carried over unchanged.
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(
                            response.statusCode,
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
                // The first page always starts at 0, whatever the offset field holds.
                map.put("offset", "0");
                map.put("city", city_id);
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        // With a 20000 ms timeout, one retry and multiplier 1.0, Volley grows the timeout by
        // timeout times multiplier before retrying. The single retry therefore waits up to 20000 +
        // 20000 * 1.0 = 40000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1.0f));
        mQueue.add(stringRequest);

    }


    // 刷新数据
    private void getRefresh() {
        // Paging is reset first, so the next load-more after a refresh asks for offset 20 again.
        offset = "0";
        count = 0;
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        // Only LoadMore tags its requests with this fragment, so this cancels a pending load-more.
        // isLoading is cleared next because a cancelled request's listeners do not run to clear
        // it.
        mQueue.cancelAll(this);
        isLoading = false;
        String URL = "https://www.bills.example/api/draft/quotelist?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL, new Response.Listener<String>() {
            public void onResponse(String response) {
                // The list is cleared as soon as any response arrives, before parsing. A bad
                // status or malformed body therefore ends with an empty list, and getItemCount
                // drops to 0.
                list.clear();
                list1 = new ArrayList<Jigou>();
                jsonTeam = response;
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    int status = json.getInt("status");
                    String message = json.getString("message");
                    if (status == 1) {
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

                        // Inserting at index 0 into the just-cleared list leaves list holding
                        // exactly the new page. footerState is not recomputed here, so the footer
                        // keeps the layout chosen by getInfo.
                        list.addAll(0, list1);
                        adapter.notifyDataSetChanged();
                        // Every response branch stops the refresh spinner; otherwise the scroll
                        // listener would keep refusing to load more.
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
        },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        // On a network error onResponse never ran, so the previous rows stay in
                        // place and only the spinner and a toast change.
                        swipeRefreshLayout.setRefreshing(false);
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {

                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(
                            response.statusCode,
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
                // A refresh always asks for the first page, matching the count and offset reset at
                // the top of getRefresh.
                map.put("offset", "0");
                map.put("city", city_id);
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1.0f));
        mQueue.add(stringRequest);

    }


    /**
     * Fetches the page at the current offset and appends it to list. The scroll listener sets
     * isLoading and advances count before calling it, and every response path here clears
     * isLoading again so later scrolls can load further pages.
     */
    private void LoadMore() {

        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.bills.example/api/draft/quotelist?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL, new Response.Listener<String>() {
            public void onResponse(String response) {
                jsonTeam = response;
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    int status = json.getInt("status");
                    String message = json.getString("message");
                    if (status == 1) {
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
                            // New entries go after the existing ones, so positions of rows already
                            // shown do not change.
                            list.add(jigou);
                        }

                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        isLoading = false;
                    } else {
                        // A status other than 1 is treated as no page. count and offset step back
                        // by 20 so the next scroll asks for the same offset again, e.g. 40 back to
                        // 20, and the server's message is shown.
                        count = count - 20;
                        offset = String.valueOf(count);
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed body rolls the offset back the same way, but leaves the spinner
                    // and the adapter untouched and shows no toast.
                    count = count - 20;
                    offset = String.valueOf(count);
                    isLoading = false;
                }
            }
        },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        // A network error rolls the offset back too, so the failed page is
                        // requested again on the next scroll to the end.
                        count = count - 20;
                        offset = String.valueOf(count);
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {

                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(
                            response.statusCode,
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
                // The offset field is read when Volley builds the body, so it carries the value
                // set by the scroll listener just before LoadMore was called.
                map.put("offset", offset);
                map.put("city", city_id);
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        // The tag lets getRefresh cancel this request through cancelAll(this).
        stringRequest.setTag(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1.0f));
        mQueue.add(stringRequest);

    }

    @Override
    public void onResume() {
        super.onResume();
            // The equals call below needs getMessage to return a non-null value; an empty string
            // falls back to city 1.
            city_id = Constants.getMessage(getActivity(), "city_id");
            if (city_id.equals("")) {
                city_id = "1";
            }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels any visible toast so it does not stay on screen after the fragment is paused.
        myToast.cancel();
    }

    @Override
    protected void lazyLoad() {

    }

    //底部状态：-1 表示没有更多数据
    private int footerState = 0;

    /**
     * Renders list as item rows plus one trailing footer row; the footer's layout is chosen from
     * footerState when its holder is created.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int TYPE_ITEM = 0;//普通Item View
        private final int TYPE_FOOTER = 1;//底部FootView

        private AdapterView.OnItemClickListener onItemClickListener;
        /**
         * 单击事件监听
         *
         * @param onItemClickListener
         */
        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            // An empty list shows no footer either, which lets the hint text stand alone.
            if (list.size() == 0) {
                return 0;
            } else {
                return list.size() + 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The footer is always the final position, one past the last list entry.
            if (position + 1 == getItemCount()) {
                //最后一个item设置为footerView
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View itemView;
            RecyclerView.ViewHolder holder = null;
            // holder stays null for any other viewType, but getItemViewType yields only these two.
            if (viewType == TYPE_ITEM) {
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_homepage, parent, false);
                holder = new ItemViewHolder(itemView);
            } else if (viewType == TYPE_FOOTER) {
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot, parent, false);
                // The footer layout is fixed at creation: item_foot2 when footerState is -1,
                // item_foot otherwise. A recycled footer keeps its layout until the adapter is set
                // again.
                if (footerState == -1) {
                    holder = new FootViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_foot2, parent, false));

                } else {
                    holder = new FootViewHolder(itemView);
                }


            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {
                // position indexes list directly because the footer, which has no entry, is always
                // last.
                final Jigou jigou = list.get(position);
                ((ItemViewHolder) holder).tv_gsname.setText(jigou.getInstitution_name());
                ((ItemViewHolder) holder).tv_address.setText(jigou.getCity_name());
                ((ItemViewHolder) holder).tv_ggnum.setText(jigou.getCountry());
                ((ItemViewHolder) holder).tv_csnum.setText(jigou.getCity());
                ((ItemViewHolder) holder).tv_snnum.setText(jigou.getCountryside());
                // A rank string from 1 to 5 picks the matching star image. Any other value,
                // including the empty string optString gives for a missing rank, clears the
                // background with 0.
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

                //将创建的View注册点击事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time selects the entry whose quote_id is
                        // sent as the jid extra, together with the type field.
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
     * Caches the row's views once per holder so binding does no repeated lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_star;
        TextView tv_gsname, tv_address, tv_ggnum, tv_csnum, tv_snnum;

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
     * Wraps the footer view only; onBindViewHolder binds nothing to it.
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

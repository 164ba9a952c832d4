/*
 * Shows a vertical, paged list of records fetched by POST from a quote-list endpoint, twenty rows
 * at a time, with pull-to-refresh and load-more on scroll. getInfo builds a new list and adapter
 * and requests the first page. getRefresh requests offset 0 again and replaces the list contents.
 * The scroll listener advances count by 20 and calls LoadMore, which appends the next page. All of
 * these share list, adapter, count/offset and isLoading, and the adapter draws list plus one
 * footer row whose layout follows footerMode. The adapter is only created by getInfo or by the
 * first refresh response, so one of them must run before scrolling reaches the adapter.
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

public class Frag0203 extends BaseFragment {

    private MyToast myToast;
    /**
     * Holds the raw body of the latest response; each of the three listeners overwrites it before
     * parsing.
     */
    private String jsonTeam = null;
    SwipeRefreshLayout swipeRefreshLayout;
    private TextView tv_tishi;
    /**
     * token and timestamp are computed once in onCreateView and put into every request URL, so all
     * later requests reuse the same pair.
     */
    private String token = "";
    private String timestamp = "";
    /**
     * type is fixed at 6 and is also passed to the detail screen; limit is the page size of 20
     * that the count arithmetic and the footerMode check assume.
     */
    private String type="6";
    private String limit="20";
    /**
     * count is the numeric paging offset and offset is its string form; they are updated together,
     * e.g. count 40 gives offset "40", and only LoadMore sends offset.
     */
    private String offset="0";
    private int count = 0;
    /**
     * The stored user credentials, sent as the uid and token form fields; tokens is separate from
     * the URL token above.
     */
    private String account = "";
    private String tokens = "";
    /**
     * City filter sent as the city parameter; getInfo and onResume read it from
     * Constants.getMessage and use "1" when that returns an empty string.
     */
    private String city_id;
    /**
     * list backs the adapter; list1 collects one refresh batch before it is copied into list.
     */
    private List<Jigou> list;
    private List<Jigou> list1;
    RecyclerView recyclerView;
    private boolean mHasLoadedOnce;

    private String jid;

    private int footerMode = 0;  // 0 还有更多数据   -1 没有更多数据

    private FragmentManager fm;
    DemoApplication app;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without a parent, so layout params from the fragment container
        // are not applied to the root view.
        View view = inflater.inflate(R.layout.frag0203, null);

        app= (DemoApplication) getActivity().getApplication();
        token= Constants.toMD5().toString();
        timestamp=Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        tv_tishi= (TextView) view.findViewById(R.id.tv_tishi);
        myToast = new MyToast(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    // 获取数据
                    @Override
                    public void onRefresh() {
                        getRefresh();
                    }
                });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * @param recyclerView
             *            原对象
             * @param newState
             *            0 停止 1 在拖的时候 2 因为惯性滚动
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 在newState 为0的时候 才检测
                int lastVisibleItemPosition = layoutManager
                        .findLastVisibleItemPosition();
                // More rows load only when scrolling has stopped on the footer row; e.g. with 20
                // rows the adapter reports 21 items, so a last visible position of 20 triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisibleItemPosition + 1) == adapter
                        .getItemCount()) {
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    // No page is requested while a pull-to-refresh is running, so this listener
                    // does not append rows during a refresh.
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    // isLoading blocks a second LoadMore while one is in flight; every LoadMore
                    // outcome clears it, and so does getRefresh.
                    if (!isLoading) {
                        isLoading = true;
                        // The offset moves forward before the request is sent, e.g. from 20 to 40;
                        // LoadMore subtracts 20 again if the page fails, so the next scroll asks
                        // for the same page.
                        count=count+20;
                        offset=String.valueOf(count);
                        LoadMore();
                    }
                }
            }
        });

        // The first page is only requested here when getShouci2 returns "1"; otherwise list and
        // adapter stay null until getInfo runs or a refresh response arrives.
        if(app.getShouci2().equals("1")){
            getInfo();
        }

        return view;
    }
    /**
     * Starts a new listing: resets paging, picks the city, attaches a new empty adapter so the
     * screen clears at once, then posts the first-page request whose response fills list.
     */
    public void getInfo(){
        count=0;
        city_id=Constants.getMessage(getActivity(),"city_id");
        if(city_id.equals("")){
            city_id="1";
        }
        // A new list and a new adapter replace the old ones, so rows from an earlier load are
        // dropped instead of being cleared in place.
        list=new ArrayList<>();
        adapter=new RecyclerViewAdapter();
        recyclerView.setAdapter(adapter);

        RequestQueue mQueue = MySingleton.getInstance(getActivity())
                .getRequestQueue();
        String URL = "https://www.quotes-service.example/api/draft/quotelist?access_token="+ token +"&timestamp="+ timestamp ;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        jsonTeam = s;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);

                            int status = json.getInt("status");
                            String message = json.getString("message");
                            // Only status 1 carries rows; any other status, or a parse failure,
                            // shows tv_tishi instead.
                            if(status==1){
                                String data=json.getString("data");
                                JSONArray jsonArray =new JSONArray(data);
                                // Each array entry becomes one Jigou; optString returns an empty
                                // string for a missing key, so an absent field does not stop the
                                // loop.
                                for (int i=0;i<jsonArray.length();i++){
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    Jigou jigou=new Jigou();
                                    jigou.setQuote_id(temp.optString("quote_id"));
                                    jigou.setInstitution_name(temp.optString("institution_name"));
                                    jigou.setCity_name(temp.optString("city_name"));
                                    jigou.setRank(temp.optString("rank"));
                                    jigou.setCountry(temp.optString("country"));
                                    jigou.setCountryside(temp.optString("countryside"));
                                    jigou.setCity(temp.optString("city"));
                                    list.add(jigou);
                                }

                                // A first page shorter than the page size means no more data, e.g.
                                // 13 rows set footerMode to -1 and the footer is built from
                                // item_foot2, while exactly 20 keep footerMode 0.
                                if(list.size()<20){
                                    footerMode=-1;
                                }else{
                                    footerMode=0;
                                }
                                // Setting the adapter again makes the RecyclerView rebuild its
                                // views, so the footer holder is created with the footerMode just
                                // chosen.
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.GONE);
                            }else{
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A malformed body also shows tv_tishi; rows parsed before the failure
                            // stay in list.
                            tv_tishi.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error only shows a toast; tv_tishi and the list are left as they were.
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
                            Collections.<String, String> emptyMap(), // this is the important line, set an empty but non-null map.
                            response.notModified,
                            response.networkTimeMs);
                }

                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", type);
                params.put("limit", limit);
                // Offset is sent as the literal "0" here, so this request always asks for the
                // first page whatever count holds.
                params.put("offset", "0");
                params.put("city", city_id);
                params.put("uid", account);
                params.put("token", tokens);
                return params;
            }
        };
        // Sets a 20-second first timeout and one retry; with multiplier 1.0, Volley doubles the
        // timeout to 40 seconds for the retry.
        stringRequest
                .setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        mQueue.add(stringRequest);
    }
    /**
     * Pull-to-refresh resets paging to the first page, cancels any load-more in flight, then
     * replaces the list contents with the new first page and stops the spinner on each outcome.
     */
    private void getRefresh() {

        offset="0";
        count=0;
        RequestQueue mQueue = MySingleton.getInstance(getActivity())
                .getRequestQueue();
        // Only LoadMore requests carry this fragment as their tag, so this drops a pending
        // next-page request that would otherwise append rows after the refresh; getInfo's untagged
        // request is not affected.
        mQueue.cancelAll(this);
        // Reset here because Volley delivers no callback for a cancelled request, so the LoadMore
        // listener would never clear it.
        isLoading=false;

        String URL = "https://www.quotes-service.example/api/draft/quotelist?access_token="+ token +"&timestamp="+ timestamp ;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Covers a refresh that arrives before getInfo ever ran, by creating the
                        // list and adapter when first needed.
                        if (list == null) {
                            list=new ArrayList<>();
                            adapter=new RecyclerViewAdapter();
                            recyclerView.setAdapter(adapter);
                        }
                        // The old rows are removed before parsing, so a status other than 1, or a
                        // parse failure, leaves the list empty instead of showing the previous
                        // page.
                        list.clear();
                        list1 = new ArrayList<>();
                        jsonTeam = s;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);

                            int status = json.getInt("status");
                            String message = json.getString("message");
                            if (status == 1) {
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);

                                for (int i =0;i<jsonArray.length();i++){
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    Jigou jigou=new Jigou();
                                    jigou.setQuote_id(temp.optString("quote_id"));
                                    jigou.setInstitution_name(temp.optString("institution_name"));
                                    jigou.setCity_name(temp.optString("city_name"));
                                    jigou.setRank(temp.optString("rank"));
                                    jigou.setCountry(temp.optString("country"));
                                    jigou.setCountryside(temp.optString("countryside"));
                                    jigou.setCity(temp.optString("city"));
                                    list1.add(jigou);
                                }

                                // The new batch goes in at index 0 of the list that was just
                                // cleared, so it becomes the whole list.
                                list.addAll(0, list1);
                                adapter.notifyDataSetChanged();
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
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the list is untouched; only the spinner stops and a toast
                // appears.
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
                            Collections.<String, String> emptyMap(), // this is the important line, set an empty but non-null map.
                            response.notModified,
                            response.networkTimeMs);
                }

                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", type);
                params.put("limit", limit);
                params.put("offset", "0");
                params.put("city", city_id);
                params.put("uid", account);
                params.put("token", tokens);
                return params;
            }
        };
        stringRequest
                .setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    //上拉更多
    private void LoadMore() {
        // Fetches the page at the current offset, which the scroll listener has already moved
        // forward, and appends its rows to list. Each failure path subtracts 20 from count again
        // and clears isLoading, so the next scroll to the footer asks for the same page again.
        RequestQueue mQueue = MySingleton.getInstance(getActivity())
                .getRequestQueue();
        String URL = "https://www.quotes-service.example/api/draft/quotelist?access_token="+ token +"&timestamp="+ timestamp ;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        jsonTeam = s;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);

                            int status = json.getInt("status");
                            String message = json.getString("message");
                            if (status == 1) {
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);

                                for (int i =0;i<jsonArray.length();i++){
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    Jigou jigou=new Jigou();
                                    jigou.setQuote_id(temp.optString("quote_id"));
                                    jigou.setInstitution_name(temp.optString("institution_name"));
                                    jigou.setCity_name(temp.optString("city_name"));
                                    jigou.setRank(temp.optString("rank"));
                                    jigou.setCountry(temp.optString("country"));
                                    jigou.setCountryside(temp.optString("countryside"));
                                    jigou.setCity(temp.optString("city"));
                                    // Rows are appended after the existing ones, so rows already
                                    // on screen keep their positions.
                                    list.add(jigou);
                                }
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                isLoading=false;

                            } else {
                                // A status other than 1 undoes the step forward, e.g. count 40
                                // goes back to 20, and the server's message is shown as a toast.
                                count=count-20;
                                offset=String.valueOf(count);
                                isLoading=false;
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure also moves the offset back, but neither the spinner
                            // nor the adapter is touched here.
                            count=count-20;
                            offset=String.valueOf(count);
                            isLoading=false;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                count=count-20;
                offset=String.valueOf(count);
                isLoading=false;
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
                            Collections.<String, String> emptyMap(), // this is the important line, set an empty but non-null map.
                            response.notModified,
                            response.networkTimeMs);
                }

                return super.parseNetworkResponse(response);
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", type);
                params.put("limit", limit);
                // This is the only one of the three requests that sends the offset field instead
                // of "0".
                params.put("offset", offset);
                params.put("city", city_id);
                params.put("uid", account);
                params.put("token", tokens);
                return params;
            }
        };
        // The tag lets getRefresh cancel this request with cancelAll(this).
        stringRequest.setTag(this);
        stringRequest
                .setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    //列表适配器
    private RecyclerViewAdapter adapter;

    /**
     * Adapter over list that adds one footer row after the data rows; the footer's layout follows
     * footerMode at the time its holder is created.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;   // 脚部的类型

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        private AdapterView.OnItemClickListener onItemClickListener;


        @Override
        public int getItemCount() {   // 因为是多个视图的话,一定要重写这个getItemCount
            // An empty list reports zero items, so no footer shows on its own; otherwise one extra
            // slot is added, e.g. 20 rows give 21 items.
            return list.size()==0?0:list.size() + 1;
        }

        /**
         * 在这里做多类型的判断，定规则
         *
         * @param position
         * @return
         */
        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer: with 21 items, position 20 is TYPE_FOOTER
            // and positions 0 to 19 are TYPE_ITEM.
            return (position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM);   // 判断type
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // holder stays null only for a view type other than the two defined here.
            RecyclerView.ViewHolder holder=null;
            View view=null;
            if (viewType == TYPE_ITEM) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_homepage, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                // item_foot is inflated first and is replaced by item_foot2 when footerMode is -1,
                // the case where no more data is expected.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot, parent, false);
                if (footerMode == -1) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot2, parent, false);
                    holder = new FootViewHolder(view);
                    //没有更多的样式
                } else {
                    holder = new FootViewHolder(view);
                }
            }

            return holder;
        }


        // 用来绑定数据
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // 因为RecyclerView本身的复用策略的原因，这里需要判断并赋值

            if (holder instanceof ItemViewHolder) {
                //正常样式
                final Jigou jigou = list.get(position);
                ((ItemViewHolder) holder).tv_gsname.setText(jigou.getInstitution_name());
                ((ItemViewHolder) holder).tv_address.setText(jigou.getCity_name());
                ((ItemViewHolder) holder).tv_ggnum.setText(jigou.getCountry());
                ((ItemViewHolder) holder).tv_csnum.setText(jigou.getCity());
                ((ItemViewHolder) holder).tv_snnum.setText(jigou.getCountryside());
                // Ranks "1" to "5" each pick a star drawable; any other value clears the
                // background, so a recycled row does not keep the stars of an earlier row.
                if(jigou.getRank().equals("1")){
                    ((ItemViewHolder) holder).iv_star.setBackgroundResource(R.mipmap.one_star);
                }else  if(jigou.getRank().equals("2")){
                    ((ItemViewHolder) holder).iv_star.setBackgroundResource(R.mipmap.two_star);
                }else  if(jigou.getRank().equals("3")){
                    ((ItemViewHolder) holder).iv_star.setBackgroundResource(R.mipmap.three_star);
                }else  if(jigou.getRank().equals("4")){
                    ((ItemViewHolder) holder).iv_star.setBackgroundResource(R.mipmap.four_star);
                }else  if(jigou.getRank().equals("5")){
                    ((ItemViewHolder) holder).iv_star.setBackgroundResource(R.mipmap.five_star);
                }else{
                    ((ItemViewHolder) holder).iv_star.setBackgroundResource(0);
                }
                // The listener captures the bound position; the detail screen receives that row's
                // quote_id as jid together with the fixed type.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        jid = list.get(position).getQuote_id();
                        Intent intent = new Intent(getActivity(),JigouInfoActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("jid",jid);
                        bundle.putString("type",type);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }


        }


    }

    /**
     * Footer holder that binds nothing, since onBindViewHolder only fills ItemViewHolder.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {


        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds a view without looking up any of its children.
     */
    class FootViewHolder2 extends RecyclerView.ViewHolder {


        public FootViewHolder2(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the row's five text views and its star image once per holder, so binding only has
     * to set values.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_gsname,tv_address,tv_ggnum,tv_csnum,tv_snnum;
        ImageView iv_star;

        public ItemViewHolder(View view) {
            super(view);
            tv_gsname= (TextView) view.findViewById(R.id.tv_gsname);
            tv_address= (TextView) view.findViewById(R.id.tv_address);
            tv_ggnum= (TextView) view.findViewById(R.id.tv_ggnum);
            tv_csnum= (TextView) view.findViewById(R.id.tv_csnum);
            tv_snnum= (TextView) view.findViewById(R.id.tv_snnum);
            iv_star= (ImageView) view.findViewById(R.id.iv_star);
        }

    }

    /**
     * True from the moment the scroll listener fires LoadMore until that response is handled or
     * getRefresh resets it.
     */
    boolean isLoading;

    /**
     * Does nothing; loading is started from onCreateView, from pull-to-refresh and from scrolling
     * instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the city again on each resume, so later refresh and load-more requests use the
        // current choice, with "1" when none is stored; the rows already shown are not reloaded.
        city_id=Constants.getMessage(getActivity(),"city_id");
        if(city_id.equals("")){
            city_id="1";
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Cancels any toast still on screen so it does not stay after the fragment is left.
        myToast.cancel();
    }

}

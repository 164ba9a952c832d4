/*
 * Shows a paged list of records fetched by POST from a bond index endpoint, and writes three
 * totals into text views of a static BaoZhangJinGuanLiActivity instance. getInfo starts a fresh
 * list and adapter and loads the first page. Pull-to-refresh runs getRefresh, which reloads page
 * zero into the same list. Scrolling to the footer row runs LoadMore, which advances a page
 * counter and appends the results. Refresh and the scroll listener both read list and adapter,
 * which only getInfo creates, so getInfo must run after onCreateView before either fires. Rows
 * with pay status "0" offer a resume action that opens another activity and a cancel action that
 * posts to a cancel endpoint and, on success, reruns getInfo.
 */
package com.peldeno.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.activity.BaoZhangJinGuanLiActivity;
import com.peldeno.activity.JiXuJiaonabaozhengjinActivity;
import com.peldeno.entity.BaoZJ01;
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

public class BaoZhengFrag01 extends BaseFragment {

    /**
     * Raw body of the latest response from whichever request answered last; each listener
     * overwrites it before parsing.
     */
    private String jsonTeam = null;
    private TextView tv_tishi;
    private MyToast myToast;
    //token
    private String token = "";
    //时间戳
    private String timestamp = "";
    //用户id
    private String account="";
    /**
     * Session token from Preferences, sent as the "token" form parameter, separate from the
     * query-string access_token held in token.
     */
    private String tokens="";
    /**
     * Sent as "offset" only by LoadMore; it mirrors count as a string, so after two successful
     * load-more scrolls it is "2".
     */
    private String offset="0";
    /**
     * Page counter: getInfo and getRefresh reset it to 0, each load-more scroll adds 1, and each
     * failed load-more subtracts 1 so the same page is asked for again next time.
     */
    private int count=0;
    RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    /**
     * Backing data of the adapter: created in getInfo, cleared and refilled by getRefresh,
     * appended to by LoadMore, and read by position in onBindViewHolder and the row click
     * listeners.
     */
    private List<BaoZJ01> list;
    /**
     * Scratch list that getRefresh fills while parsing before copying it into list.
     */
    private List<BaoZJ01> list1;
    /**
     * Picks the footer layout: -1 when the page loaded by getInfo held fewer than limi rows,
     * otherwise 0. Only getInfo sets it.
     */
    private int footerMode = 0;
    /**
     * Page size, sent as "limit" by every list request and parsed as an int in getInfo for the
     * footer check.
     */
    private String limi="10";
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Keeps LoadMore from running twice. The scroll listener sets it before the request, and
     * getRefresh clears it. Every LoadMore outcome clears it as well.
     */
    boolean isLoading;
    /**
     * Read only in onCreateView, so getRefresh, LoadMore and quxiaozhifu send the value present
     * when the view was created, while getInfo sends its own argument.
     */
    private String usertype="";
    /**
     * Left empty, so the fragment never loads data on its own; a caller has to invoke getInfo once
     * the view exists.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.baozhengjfrag01, null);
        Log.i("appdebug", "HuiPbjFrag01=");

        // Session values are read here as a starting state; every request method reads token,
        // timestamp, account and tokens again before sending, but usertype is read only here.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        usertype= Constants.getMessage(getActivity(),"usertype");

        tv_tishi=(TextView) view.findViewById(R.id.tv_tishi);

        myToast = new MyToast(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // Pull-to-refresh goes through getRefresh, which reuses the current list and adapter
        // rather than rebuilding them.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRefresh();
            }
        });

        // Initialize recycler view
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // Kept final so the scroll listener below can ask it for the last visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);



        //RecyclerView  列表
        recyclerView.setLayoutManager(layoutManager);

        // Loads the next page when scrolling stops with the footer row visible. With 10 records
        // getItemCount is 11, so the footer sits at position 10, and the check fires when position
        // 10 is the last visible one.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = layoutManager
                        .findLastVisibleItemPosition();

                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    // While a pull-to-refresh is running no page is requested; a removal at
                    // position getItemCount() is signalled instead.
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else {
                        if (!isLoading) {
                            // The flag is set first so further idle events are ignored until the
                            // request ends. count and offset advance before LoadMore because its
                            // getParams reads offset when the request is sent.
                            isLoading = true;
                            count = count + 1;
                            offset = String.valueOf(count);
                            LoadMore();
                        }
                    }
                }
            }
        });
        return view;
    }





    /**
     * Starts the list over. It resets count, makes a new list and adapter, and attaches the
     * adapter while empty; getItemCount is then 0, so not even a footer shows. It then fetches
     * page zero for the given userType.
     */
    public void getInfo(final String userType) {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        count = 0;
        list = new ArrayList<BaoZJ01>();
        adapter = new RecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        // access_token and timestamp are rebuilt just above for each call, so every request
        // carries freshly computed query values.
        String URL = "https://www.bills.example/api/v1/bond/index"
                + "?access_token="+token
                +"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        jsonTeam = response;

                        Log.i("appdebug", "jsonTeamHuiPbjFrag01getinfo="+ jsonTeam);
                        try {
                            JSONObject json=new JSONObject(jsonTeam);
                            String status=json.getString("status");
                            String message=json.getString("message");
                            // Only status "10001" is handled as success; any other status attaches
                            // the empty adapter and shows the tv_tishi hint.
                            if(status.equals("10001")){
                                String data=json.getString("data");
                                JSONObject json2=new JSONObject(data);
                                String t_money=json2.getString("t_money");
                                String freeze_money=json2.getString("freeze_money");
                                String d_money=json2.getString("d_money");

                                // Writes the totals straight into views held by a static activity
                                // instance, so that activity must have set its static field and
                                // still hold these views.
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.bzjtotal.setText(t_money);
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.djmoney.setText(freeze_money);
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.kjypmoney.setText(d_money);

                                // getString on the "list" key gives the array's text, which is
                                // parsed again; a missing key throws and lands in the catch below.
                                String data2=json2.getString("list");
                                JSONArray jsonArray=new JSONArray(data2);

                                for (int i = 0; i <jsonArray.length() ; i++) {
                                    JSONObject temp=jsonArray.getJSONObject(i);
                                    BaoZJ01 jigou=new BaoZJ01();
                                    // optString does not throw on absent fields, so one incomplete
                                    // row does not abort the page.
                                    jigou.setId(temp.optString("id"));
                                    jigou.setOut_trade_no(temp.optString("out_trade_no"));
                                    jigou.setCreate_time(temp.optString("create_time"));
                                    jigou.setMoney(temp.optString("money"));
                                    jigou.setPay_status(temp.optString("pay_status"));
                                    list.add(jigou);
                                }
                                // Example: 7 rows gives 7 < 10, so footerMode is -1 and the footer
                                // uses item_foot2; 10 rows gives footerMode 0 and item_foot.
                                if (list.size() < Integer.parseInt(limi)) {//显示加载更多，但是隐藏加载图标
                                    footerMode = -1;
                                } else {
                                    footerMode = 0;
                                }
                                // Setting the adapter again makes the view rebuild its rows from
                                // the filled list; tv_tishi is shown only when the page held no
                                // rows.
                                if(jsonArray.length()>0){
                                    recyclerView.setAdapter(adapter);
                                    tv_tishi.setVisibility(View.GONE);
                                }else{
                                    recyclerView.setAdapter(adapter);
                                    tv_tishi.setVisibility(View.VISIBLE);
                                }
                            }else {
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            // Any parse error, such as a missing key, shows the hint without a
                            // toast.
                            e.printStackTrace();
                            tv_tishi.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only shows a toast; tv_tishi and the empty adapter stay as they
                // are.
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }

        }){
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null)
                {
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
                // The offset here is always "0", whatever the offset field holds, and type is
                // always "1".
                Map<String, String> map = new HashMap<String, String>();
                map.put("offset", "0");
                map.put("uid", account);
                map.put("token", tokens);
                map.put("type", "1");
                map.put("usertype", userType);
                map.put("limit",limi);
                return map;
            }
        };

        // Volley's DefaultRetryPolicy: 20000 ms first timeout and one retry. With multiplier 1.0
        // the timeout grows by its own size, so the retry may wait up to 40000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any toast still showing once the fragment is paused.
        myToast.cancel();
    }

    /**
     * Reloads page zero into the existing list and adapter, so footerMode and tv_tishi keep the
     * values getInfo left.
     */
    private void getRefresh() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        offset = "0";
        count = 0;
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        // Only LoadMore tags its requests with this fragment, so this drops a pending load-more.
        // isLoading is cleared next because a cancelled request's listeners will not run to clear
        // it.
        mQueue.cancelAll(this);
        isLoading = false;
        String URL = "https://www.bills.example/api/v1/bond/index"
                + "?access_token="+token
                +"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // The list is emptied before the status or body is checked. After a
                        // non-success status or a parse error the list stays empty, and
                        // notifyDataSetChanged then shows no rows, footer included.
                        list.clear();
                        list1 = new ArrayList<BaoZJ01>();
                        jsonTeam = response;

                        try {
                            JSONObject json=new JSONObject(jsonTeam);
                            String status=json.getString("status");
                            String message=json.getString("message");
                            if(status.equals("10001")){
                                String data=json.getString("data");
                                JSONObject json2=new JSONObject(data);
                                String t_money=json2.getString("t_money");
                                String freeze_money=json2.getString("freeze_money");
                                String d_money=json2.getString("d_money");

                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.bzjtotal.setText(t_money);
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.djmoney.setText(freeze_money);
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.kjypmoney.setText(d_money);

                                String data2=json2.getString("list");
                                JSONArray jsonArray=new JSONArray(data2);

                                for (int i = 0; i <jsonArray.length() ; i++) {
                                    JSONObject temp=jsonArray.getJSONObject(i);
                                    BaoZJ01 jigou=new BaoZJ01();
                                    jigou.setId(temp.optString("id"));
                                    jigou.setOut_trade_no(temp.optString("out_trade_no"));
                                    jigou.setCreate_time(temp.optString("create_time"));
                                    jigou.setMoney(temp.optString("money"));
                                    jigou.setPay_status(temp.optString("pay_status"));
                                    list1.add(jigou);
                                }
                                // list is empty at this point, so inserting at index 0 amounts to
                                // appending the fresh page.
                                list.addAll(0, list1);
                                adapter.notifyDataSetChanged();
                                // The spinner is stopped on every outcome: success, non-success
                                // status, parse error and network error.
                                swipeRefreshLayout.setRefreshing(false);
                            }else {

                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);

                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                            myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }

        }){
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null)
                {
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
                // Same fields as getInfo's first-page request, except that usertype comes from the
                // field read in onCreateView.
                map.put("offset", "0");
                map.put("uid", account);
                map.put("token", tokens);
                map.put("type", "1");
                map.put("usertype", usertype);
                map.put("limit",limi);
                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        mQueue.add(stringRequest);

    }

    /**
     * Appends the next page to list. The scroll listener has already advanced count and offset and
     * set isLoading before calling.
     */
    private void LoadMore() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.bills.example/api/v1/bond/index"
                + "?access_token="+token
                +"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        jsonTeam = response;

                        try {
                            JSONObject json=new JSONObject(jsonTeam);
                            String status=json.getString("status");
                            String message=json.getString("message");
                            if(status.equals("10001")){
                                String data=json.getString("data");
                                JSONObject json2=new JSONObject(data);

                                String data2=json2.getString("list");
                                JSONArray jsonArray=new JSONArray(data2);

                                for (int i = 0; i <jsonArray.length() ; i++) {
                                    JSONObject temp=jsonArray.getJSONObject(i);
                                    BaoZJ01 jigou=new BaoZJ01();
                                    jigou.setId(temp.optString("id"));
                                    jigou.setOut_trade_no(temp.optString("out_trade_no"));
                                    jigou.setCreate_time(temp.optString("create_time"));
                                    jigou.setMoney(temp.optString("money"));
                                    jigou.setPay_status(temp.optString("pay_status"));
                                    list.add(jigou);
                                }

                                // The whole data set is redrawn with the new rows, and a removal
                                // at the old footer index is then signalled.
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                isLoading = false;

                            }else {
                                // A non-success status undoes the scroll listener's step: count 3
                                // becomes 2, so the next scroll asks for page 3 again. The server
                                // message is shown.
                                count = count - 1;
                                offset = String.valueOf(count);
                                isLoading = false;
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            // On a parse error the counter and flag are rolled back, but no toast
                            // is shown and the spinner is left as it is.
                            count = count - 1;
                            offset = String.valueOf(count);
                            isLoading = false;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error rolls back the counter the same way, so the failed page is
                // requested again on the next scroll.
                count = count - 1;
                offset = String.valueOf(count);
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(adapter.getItemCount());
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }

        }){
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null)
                {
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
                map.put("offset", offset);
                map.put("uid", account);
                map.put("token", tokens);
                map.put("type", "1");
                map.put("usertype", usertype);
                map.put("limit", limi);
                return map;
            }
        };

        // This tag is what lets getRefresh drop the request through cancelAll(this).
        stringRequest.setTag(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        mQueue.add(stringRequest);
    }
    /**
     * Maps list to one row per record plus a trailing footer row, and picks the view type by
     * position.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private AdapterView.OnItemClickListener onItemClickListener;
        private final int TYPE_ITEM = 0;//正常条目
        private final int TYPE_FOOTER = 1;//底部加载更多条目

        public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            // Example: 3 records give 4 items with the footer at position 3. An empty list gives
            // 0, so no footer shows at all.
            return list.size() == 0 ? 0 : list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer, so for 3 records positions 0 to 2 are items
            // and 3 is the footer.
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_jiaofjl, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_foot, parent, false);

                // The footer layout is chosen when a holder is created. A later footerMode change
                // reaches the screen only when a new footer holder is made, as after setAdapter in
                // getInfo.
                if (footerMode == -1) {
                    view = LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_foot2, parent, false);
                    holder = new FootViewHolder(view);
                } else {
                    holder = new FootViewHolder(view);
                }
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Footer holders bind nothing; only record rows get values.
            if (holder instanceof ItemViewHolder) {
                //填值
                BaoZJ01 jigou=list.get(position);
                String type=jigou.getPay_status();

                // Status "0" shows the zhizhi panel with the resume and cancel actions. Status "1"
                // and "2" hide the panel and pick a different icon each.
                if(type.equals("0")){
                    ((ItemViewHolder) holder).zhizhi.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).jixuzhifu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener keeps the bind-time position and reads list when
                            // clicked, so the id comes from whatever record sits at that index at
                            // click time.
                            String bao_id= list.get(position).getId();
                            Intent intent=new Intent(getActivity(), JiXuJiaonabaozhengjinActivity.class);
                            Bundle bundle=new Bundle();
                            // The record id reaches the resume screen under the "bao_id" extra.
                            bundle.putString("bao_id",bao_id);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    });
                    ((ItemViewHolder) holder).qxzf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String bao_id= list.get(position).getId();
                            // Cancelling posts to the cancel endpoint; on success the whole list
                            // is rebuilt from page zero.
                            quxiaozhifu(bao_id);

                        }
                    });
                    ((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.weizhifw);
                }else if(type.equals("1")){
                    ((ItemViewHolder) holder).zhizhi.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.zhifucgw);
                }else if(type.equals("2")){
                    ((ItemViewHolder) holder).zhizhi.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.zhifusbaiw);
                }
                ((ItemViewHolder) holder).dingdnum.setText(jigou.getOut_trade_no());

                ((ItemViewHolder) holder).jmoney.setText(jigou.getMoney());

                ((ItemViewHolder) holder).time.setText(jigou.getCreate_time());

            }

        }

    }

    /**
     * Caches the views of one item_jiaofjl row so binding does no lookups; zhizhi is the panel
     * that holds the two pay actions.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView dingdnum;
        TextView jmoney;
        TextView qxzf;
        TextView jixuzhifu;
        TextView time;
        ImageView biao;
        LinearLayout zhizhi;

        public ItemViewHolder(View itemView) {
            super(itemView);
            dingdnum=(TextView) itemView.findViewById(R.id.dingdnum);
            jmoney=(TextView) itemView.findViewById(R.id.jmoney);
            qxzf=(TextView) itemView.findViewById(R.id.qxzf);
            jixuzhifu=(TextView) itemView.findViewById(R.id.jixuzhifu);
            time=(TextView) itemView.findViewById(R.id.time);
            biao=(ImageView) itemView.findViewById(R.id.biao);
            zhizhi=(LinearLayout) itemView.findViewById(R.id.zhizhi);
        }
    }

    /**
     * Holder shared by both footer layouts; it keeps no views since footers bind nothing.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FootViewHolder2 extends RecyclerView.ViewHolder {
        public FootViewHolder2(View itemView) {
            super(itemView);
        }
    }

    /**
     * Posts a cancel for one record id. On status "10001" it reruns getInfo, which replaces the
     * adapter and resets paging, and it shows the server message for any status it could parse.
     */
    private void quxiaozhifu(final String bao_id) {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.bills.example/api/v1/bond/cancel"
                + "?access_token="+token
                +"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        jsonTeam = response;

                        try {
                            JSONObject json=new JSONObject(jsonTeam);
                            String status=json.getString("status");
                            String message=json.getString("message");
                            if(status.equals("10001")){
                                // getInfo receives the usertype field read in onCreateView, so the
                                // rebuilt list matches the refresh and load-more requests.
                                getInfo(usertype);

                            }
                            myToast.show(message, Toast.LENGTH_SHORT);
                        }catch (Exception e){
                            // A parse error here shows no toast, so the user sees no feedback.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }

        }){
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null)
                {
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
                Map<String,String> map = new HashMap<String, String>();
                // Unlike the list requests, this one sends the record id and no offset, limit or
                // type.
                map.put("uid",account);
                map.put("token",tokens);
                map.put("usertype",usertype);
                map.put("id",bao_id);
                return map;
            }
        };

        // Same timeout and single retry as the list requests: 20000 ms, then up to 40000 ms on the
        // retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1.0f));

        mQueue.add(stringRequest);
    }
}

/*
 * Shows a paged list of records fetched by POST from the bond index endpoint, and writes three
 * money totals from the same response into text views of the static BaoZhangJinGuanLiActivity
 * instance. getInfo does the first load: it creates the list and adapter, then fills them. A pull
 * to refresh runs getRefresh, which reloads page zero into that same list. Scrolling to the footer
 * row runs LoadMore, which appends the next page. The three loaders share list, adapter, count,
 * offset and isLoading, so getInfo must run before either the refresh or the scroll path fires.
 */
package com.peldeno.fragment;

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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.activity.BaoZhangJinGuanLiActivity;
import com.peldeno.entity.BaoZJ02;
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

public class BaoZhengFrag02 extends BaseFragment {
    /**
     * Holds the raw body of the latest response; each success callback overwrites it before
     * parsing.
     */
    private String jsonTeam = null;
    /**
     * Value of Constants.toMD5(), sent as the access_token query parameter; it is recomputed
     * before every request.
     */
    private String token = "";
    /**
     * Sent as the timestamp query parameter next to token; it is also renewed before every
     * request.
     */
    private String timestamp = "";
    /**
     * Allows only one load-more request at a time. The scroll listener sets it, and LoadMore's
     * callbacks and getRefresh clear it.
     */
    boolean isLoading;
    /**
     * User id from Preferences, posted as the uid form field.
     */
    private String account = "";
    /**
     * User token from Preferences, posted as the token form field (distinct from the access_token
     * in the URL).
     */
    private String tokens = "";

    private MyToast myToast;
    /**
     * String form of count, posted by LoadMore only; getInfo and getRefresh always post "0".
     */
    private String offset = "0";
    /**
     * Page counter. It is raised before each load-more and lowered again if that load fails, so it
     * names the last page requested successfully.
     */
    private int count = 0;
    /**
     * Page size, posted as limit and also compared with the first load's row count to pick the
     * footer layout.
     */
    private String limi="10";

    /**
     * -1 selects the item_foot2 footer and 0 selects item_foot; onCreateViewHolder reads it when
     * it inflates the footer.
     */
    private int footerState = 0;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    private TextView tv_tishi;
    /**
     * Read once when the view is created; the request methods post this stored value without
     * reloading it.
     */
    private String usertype="";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so layout params from the XML root are not applied against a
        // parent here.
        View view = inflater.inflate(R.layout.baozhengjfrag02, null);
        Log.i("appdebug", "HuiPbjFrag01=");
        // Seeds the request values; getInfo, getRefresh and LoadMore each read them again before
        // building their URL.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        usertype= Constants.getMessage(getActivity(),"usertype");

        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        myToast = new MyToast(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull gesture reloads from offset zero and replaces the list contents.
                        getRefresh();
                    }
                });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The footer is the last adapter row, so reaching position getItemCount()-1 means
                // the footer is on screen; with 10 records there are 11 rows and the check is 10 +
                // 1 == 11.
                int lastVisibleItemPosition = layoutManager
                        .findLastVisibleItemPosition();

                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition + 1 == adapter
                        .getItemCount()) {
                    // A running pull refresh takes priority, so no page is requested while it is
                    // active.
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    if (isRefreshing) {
                        // Signals a removal at position getItemCount(), then returns without
                        // paging.
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        // The first load-more posts offset "1", the next "2", and so on; the
                        // failure paths step count back so the same page is asked for again.
                        count = count + 1;
                        offset = String.valueOf(count);
                        LoadMore();
                    }
                }
            }
        });
        return view;
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Backing list for the adapter, filled by all three loaders; only getInfo replaces the
     * instance, and the others change it in place.
     */
    private List<BaoZJ02> list;
    /**
     * Scratch list for one refreshed page; it is merged into list before the adapter is notified.
     */
    private List<BaoZJ02> list1;
    private RecyclerViewAdapter adapter;

    /**
     * Public entry for the first load; it resets count, builds a fresh empty list and adapter, and
     * fills them from a single POST.
     */
    public void getInfo() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        count = 0;

        // The adapter is attached while the list is still empty, so the view shows no rows and no
        // footer until the response arrives.
        list = new ArrayList<BaoZJ02>();
        adapter = new RecyclerViewAdapter();
        recyclerView.setAdapter(adapter);

        RequestQueue mQueue = MySingleton.getInstance(getActivity())
                .getRequestQueue();
        // Only access_token and timestamp travel in the query string; the remaining fields go in
        // the POST body from getParams.
        String URL = "https://www.billplatform.example/api/v1/bond/index?access_token=" + token
                + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                com.android.volley.Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonString) {
                        jsonTeam = jsonString;
                        Log.i("appdebug", "jsonTeamHuiPbjFrag01getinfo=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Only status "10001" is handled as success; any other status shows
                            // the hint view and adds no rows.
                            if (status.equals("10001")) {
                                String data = json.getString("data");

                                JSONObject json1 = new JSONObject(data);

                                // getString throws if any of the three amounts is missing, which
                                // sends control to the catch block and shows the hint.
                                String t_money = json1.getString("t_money");
                                String freeze_money = json1.getString("freeze_money");
                                String d_money = json1.getString("d_money");

                                // Writes through a static activity reference, so that activity
                                // instance must exist when this response arrives.
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.
                                        bzjtotal.setText(t_money);
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.djmoney.
                                        setText(freeze_money);
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.kjypmoney.setText(d_money);

                                String data1 = json1.getString("list");
                                // The list value is read as text and parsed again into an array; a
                                // missing or non-array value also ends in the catch block.
                                JSONArray jsonArray = new JSONArray(data1);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    BaoZJ02 jigou = new BaoZJ02();
                                    // optString returns an empty string for a missing key, so
                                    // every field set on the record is non-null.
                                    jigou.setOut_trade_no(temp.optString("out_trade_no"));
                                    jigou.setCreate_time(temp.optString("create_time"));
                                    jigou.setMoney(temp.optString("money"));
                                    jigou.setPay_status(temp.optString("pay_status"));
                                    jigou.setCons_name(temp.optString("cons_name"));
                                    list.add(jigou);
                                }

                                // footerState is decided by the first load only. Fewer than limi
                                // rows selects the item_foot2 footer, otherwise item_foot is used.
                                // getRefresh and LoadMore leave it unchanged.
                                if (list.size() < Integer.parseInt(limi)) {
                                    footerState = -1;
                                } else {
                                    footerState = 0;
                                }

                                // The hint view is hidden only when this first page returned at
                                // least one row.
                                if (jsonArray.length() > 0) {

                                    // Setting the adapter again makes the RecyclerView rebuild its
                                    // rows from the list just filled.
                                    recyclerView.setAdapter(adapter);
                                    tv_tishi.setVisibility(View.GONE);
                                } else {


                                    recyclerView.setAdapter(adapter);
                                    tv_tishi.setVisibility(View.VISIBLE);
                                }
                            }


                            else {

                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a parse failure the hint appears, but rows added before the
                            // exception stay in the list.
                            tv_tishi.setVisibility(View.VISIBLE);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure only a toast appears; the list and hint view are not
                // changed.
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(
                    NetworkResponse response) {
                // Volley calls this on its worker thread before delivering the response, so the
                // header map is made non-null before the parent class parses the body.
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(
                            response.statusCode,
                            response.data,
                            Collections.<String, String>emptyMap(),
                            response.notModified,
                            response.networkTimeMs);
                }
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams()
            { // 在这里设置需要post的参数
                // Volley calls getParams when it builds the form body; the offset here is fixed at
                // "0" because this is always the first page.
                Map<String, String> map = new HashMap<String, String>();
                map.put("offset", "0");
                map.put("uid", account);
                map.put("token", tokens);
                map.put("type", "2");
                map.put("usertype",usertype);
                map.put("limit", limi);


                return map;
            }
        };
        // Twenty-second timeout, one retry, and a backoff multiplier of 1.0, so the retry also
        // waits twenty seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Reloads page zero and swaps it into the existing list. It resets count and offset so the
     * next load-more asks for page 1 again.
     */
    private void getRefresh() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        offset = "0";
        count = 0;
        RequestQueue mQueue = MySingleton.getInstance(getActivity())
                .getRequestQueue();
        // A page still loading would land on the refreshed list, so it is dropped.
        mQueue.cancelAll(this);
        // Cleared here because a cancelled LoadMore never reaches the callbacks that would clear
        // it.
        isLoading = false;
        String URL = "https://www.billplatform.example/api/v1/bond/index?access_token=" + token
                + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                com.android.volley.Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonString) {

                        // Cleared in place rather than replaced, because the adapter reads this
                        // same list instance.
                        list.clear();
                        list1 = new ArrayList<BaoZJ02>();
                        jsonTeam = jsonString;

                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if (status.equals("10001")) {
                                String data = json.getString("data");

                                JSONObject json1 = new JSONObject(data);

                                String t_money = json1.getString("t_money");
                                String freeze_money = json1.getString("freeze_money");
                                String d_money = json1.getString("d_money");

                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.
                                        bzjtotal.setText(t_money);
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.djmoney.
                                        setText(freeze_money);
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.kjypmoney.setText(d_money);

                                String data1 = json1.getString("list");
                                JSONArray jsonArray = new JSONArray(data1);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    BaoZJ02 jigou = new BaoZJ02();
                                    jigou.setOut_trade_no(temp.optString("out_trade_no"));
                                    jigou.setCreate_time(temp.optString("create_time"));
                                    jigou.setMoney(temp.optString("money"));
                                    jigou.setPay_status(temp.optString("pay_status"));
                                    jigou.setCons_name(temp.optString("cons_name"));
                                    list1.add(jigou);
                                }

                                // The list was just cleared, so inserting at index 0 leaves it
                                // equal to the refreshed page.
                                list.addAll(0, list1);
                                adapter.notifyDataSetChanged();
                                // The spinner is stopped on every path (success, other status,
                                // exception, network error) so the layout can accept the next
                                // pull.
                                swipeRefreshLayout.setRefreshing(false);
                            }else
                                {
                                // The list is already empty, so a non-success status leaves zero
                                // rows and no footer; the hint view is not touched on this path.
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);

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
            protected Response<String> parseNetworkResponse(
                    NetworkResponse response) {
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(
                            response.statusCode,
                            response.data,
                            Collections.<String, String>emptyMap(),
                            response.notModified,
                            response.networkTimeMs);
                }
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams()
            { // 在这里设置需要post的参数
                Map<String, String> map = new HashMap<String, String>();
                map.put("offset", "0");
                map.put("uid", account);
                map.put("token", tokens);
                map.put("type", "2");
                map.put("usertype",usertype);
                map.put("limit", limi);


                return map;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Fetches the page named by offset and appends it. It resets isLoading on every outcome so
     * scrolling can ask again.
     */
    private void LoadMore() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        RequestQueue mQueue = MySingleton.getInstance(getActivity())
                .getRequestQueue();
        String URL = "https://www.billplatform.example/api/v1/bond/index?access_token=" + token
                + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                com.android.volley.Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonString) {

                        jsonTeam = jsonString;

                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if (status.equals("10001")) {
                                String data = json.getString("data");

                                JSONObject json1 = new JSONObject(data);

                                String data1 = json1.getString("list");
                                JSONArray jsonArray = new JSONArray(data1);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    BaoZJ02 jigou = new BaoZJ02();
                                    jigou.setOut_trade_no(temp.optString("out_trade_no"));
                                    jigou.setCreate_time(temp.optString("create_time"));
                                    jigou.setMoney(temp.optString("money"));
                                    jigou.setPay_status(temp.optString("pay_status"));
                                    jigou.setCons_name(temp.optString("cons_name"));

                                    // Appended after existing rows, so the footer moves to the new
                                    // end.
                                    list.add(jigou);
                                }

                                // An empty page adds nothing, but count stays raised, so the next
                                // scroll asks for the following page.
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());

                                isLoading = false;
                            } else {
                                // Undoes the increment from the scroll listener; after offset "3"
                                // is rejected, count goes back to 2 and the next scroll asks for
                                // "3" again.
                                count = count - 1;
                                offset = String.valueOf(count);
                                isLoading = false;
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                // The server's own message is shown, not the fixed network-failure
                                // text.
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure also rolls the page back, but leaves the spinner and
                            // footer as they were.
                            count = count - 1;
                            offset = String.valueOf(count);
                            isLoading = false;
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure rolls the page back the same way and shows the fixed failure
                // text.
                count = count - 1;
                offset = String.valueOf(count);
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(adapter.getItemCount());
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(
                    NetworkResponse response) {
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(
                            response.statusCode,
                            response.data,
                            Collections.<String, String>emptyMap(),
                            response.notModified,
                            response.networkTimeMs);
                }
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams()
            { // 在这里设置需要post的参数
                Map<String, String> map = new HashMap<String, String>();
                // The offset field is read when Volley builds the body, so it sends whatever value
                // offset holds at that time.
                map.put("offset", offset);
                map.put("uid", account);
                map.put("token", tokens);
                map.put("type", "2");
                map.put("usertype",usertype);
                map.put("limit", limi);

                return map;
            }

        };
        // This tag is what getRefresh's cancelAll(this) matches.
        stringRequest.setTag(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any toast still showing so it does not outlive the paused screen.
        myToast.cancel();
    }

    /**
     * Shows one row per record plus a trailing footer row; it reads the fragment's list and
     * footerState directly.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;

        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(
                AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            // An empty list yields zero rows and hides the footer; otherwise there is one extra
            // row, so 10 records give 11.
            return list.size() == 0 ? 0 : list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer; all others map one-to-one onto list indices.
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                          int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view;
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (viewType == TYPE_ITEM) {
                view = inflater.inflate(R.layout.item_txjlde, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                // item_foot is inflated first and used unless footerState is -1, in which case
                // item_foot2 replaces it.
                view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_foot, parent, false);
                if (footerState == -1) {
                    view = inflater.inflate(R.layout.item_foot2, parent, false);
                    holder = new FootViewHolder(view);
                } else {
                    holder = new FootViewHolder(view);
                }
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     int position) {
            if (holder instanceof ItemViewHolder) {
                BaoZJ02 jigou1;
                // Positions before the footer equal list indices, so no offset is applied.
                jigou1 = list.get(position);
                String type=jigou1.getPay_status();
                // pay_status "0", "1" and "2" each choose their own badge image; any other value
                // sets no background here.
                if (type.equals("0")){
                    ((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.chulizhongw);
                }else if (type.equals("1")){
                    ((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.yiwancw);
                }else if (type.equals("2")){
                    ((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.tiqushibaiw);
                }
                ((ItemViewHolder) holder).dingdnum.setText(jigou1.getOut_trade_no());
                ((ItemViewHolder) holder).jmoney.setText(jigou1.getMoney());
                ((ItemViewHolder) holder).time.setText(jigou1.getCreate_time());
                ((ItemViewHolder) holder).tiquzhanghao.setText(jigou1.getCons_name());
            }
        }


    }

    /**
     * Holds the footer view only; onBindViewHolder binds nothing to it.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    ;

    class FootViewHolder2 extends RecyclerView.ViewHolder {
        public FootViewHolder2(View itemView) {
            super(itemView);
        }
    }

    ;

    /**
     * Looks up the row's four text views and its badge image once, so binding does not search the
     * view tree again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView dingdnum, jmoney, time,tiquzhanghao;
        ImageView biao;

        public ItemViewHolder(View view) {
            super(view);
            dingdnum = (TextView) view.findViewById(R.id.dingdnum);
            jmoney = (TextView) view.findViewById(R.id.jmoney);
            time = (TextView) view.findViewById(R.id.time);
            biao=(ImageView)view.findViewById(R.id.biao);
            tiquzhanghao=(TextView)view.findViewById(R.id.tiquzhanghao);
        }
    }


}

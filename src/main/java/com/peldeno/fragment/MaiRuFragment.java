/*
 * Shows the signed-in user's list of bill records, fetched page by page from a remote endpoint,
 * and opens a detail screen when a row is tapped. Creating the view triggers the first load.
 * Pull-to-refresh reloads from offset zero, and scrolling to the footer row appends the next page
 * of 20. All three request paths parse the same JSON shape into Piaoyuan objects in the shared
 * list. The inner adapter renders that list plus one trailing footer row, whose layout depends on
 * whether the first page came back short.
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

/**
 * The list, the adapter, the paging counters and the loading flag are shared by the three request
 * callbacks and the scroll listener, and all run on the main thread.
 */
public class MaiRuFragment extends Fragment {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Keeps the raw body of the most recent response; each callback overwrites it before parsing.
     */
    private String jsonTeam =null;
    /**
     * Computed once in onCreateView and reused in every request URL for the life of this view.
     */
    private String token="";
    /**
     * Captured together with the token at view creation, so later refresh and load-more requests
     * send the same timestamp.
     */
    private String timestamp="";
    private RecyclerViewAdapter adapter;
    /**
     * Shared with the adapter: getItemCount and onBindViewHolder read it directly, so any change
     * must be followed by a notify call.
     */
    private List<Piaoyuan> list;
    /**
     * Scratch list used only by the refresh path to collect the new page before it is copied into
     * list.
     */
    private List<Piaoyuan> list1;
    /**
     * Offset sent by LoadMore; it is kept as the string form of count.
     */
    private String offset="0";
    private MyToast myToast;
    /**
     * Set by the scroll listener before LoadMore and cleared on every LoadMore outcome, so only
     * one load-more request is in flight at a time.
     */
    boolean isLoading;
    /**
     * Number of rows already requested, in steps of 20: 0 for the first page, 20 after one
     * load-more, 40 after two.
     */
    private int count=0;
    private FragmentManager fm;
    /**
     * -1 means the first page held fewer than 20 rows, so the footer uses the no-more-data layout;
     * 0 selects the normal footer.
     */
    private int footState=0;
    private String account="";//用户登录uid
    private String tokens="";//用户token
    /**
     * Sent as the type parameter on every request from this screen.
     */
    private String type="1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mairu,null);
        myToast=new MyToast(getActivity());
        // Token and timestamp must be set before getInfo below builds its URL.
        token= Constants.toMD5().toString();
        timestamp= Constants.getShiJian();
        // Account and token from stored preferences become the uid and token POST parameters of
        // each request.
        account= Preferences.getUserAccount();
        tokens= Preferences.getUserToken();
        swipeRefreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
         /*设置刷新控件颜色*/
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // A pull gesture reloads the first page without rebuilding the adapter.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重新加载刷新数据
                getRefresh();
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Kept final so the scroll listener can ask it for the last visible position.
        final LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Triggers paging only when scrolling stops, not on every scroll frame.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Fires when the footer is visible, which is the last adapter position. With 20
                // rows the count is 21, and lastVisibleItem 20 gives 20 + 1 == 21.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0 && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // A refresh in progress takes priority, so no next page is requested while the
                    // list is being replaced.
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    // The guard stops a second idle event from sending a duplicate request before
                    // the first one answers.
                    if (!isLoading) {
                        isLoading = true;
                        //加载下一页
                        count=count+20;
                        // The offset is advanced before the request goes out. LoadMore rolls it
                        // back by 20 if the page cannot be added.
                        offset=String.valueOf(count);
                        LoadMore();
                    }
                }
            }
        });
        list=new ArrayList<>();
        adapter=new RecyclerViewAdapter();
        // getInfo below replaces list and adapter with fresh instances, so the adapter is attached
        // to the RecyclerView only inside its callbacks.
        getInfo();
        return view;
    }

    /**
     * Loads the first page and attaches the adapter. Every branch of both callbacks calls
     * setAdapter, so the RecyclerView gets an adapter even on failure, and the scroll listener can
     * call adapter safely.
     */
    private void getInfo() {
        // Fresh list and adapter instances. The adapter reads list through the enclosing fragment,
        // so it sees this new list.
        list=new ArrayList<>();
        adapter=new RecyclerViewAdapter();
        // Uses the app-wide Volley queue, and the callbacks run on the main thread, which is why
        // they touch views directly.
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://api.bills.example/api/member/deallist?access_token=" + token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing steps: a status of 1 means success and data holds a JSON array
                        // of rows. Any parse error falls to the catch below.
                        jsonTeam = response;
                        try {
                                JSONObject json = new JSONObject(jsonTeam);
                                // getInt throws if status is missing or not numeric, which routes
                                // to the failure toast in the catch.
                                int status = json.getInt("status");
                                json.getString("message");
                                if (status == 1) {
                                    String data = json.getString("data");
                                    JSONArray jsonArray = new JSONArray(data);
                                    // Missing keys become empty strings through optString, so a
                                    // row is added even with incomplete fields.
                                    for (int i = 0; i < jsonArray.length(); i++) {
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
                                    //不足一页时显示无更多数据的底部
                                    if (list.size()<20){
                                        // Chosen before setAdapter so the footer view holder,
                                        // created on the first layout, picks the short-list
                                        // layout. With 12 rows footState is -1, and with 20 it is
                                        // 0.
                                        footState=-1;
                                    }else {
                                        footState=0;
                                    }
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    // An empty list gives getItemCount 0, so no footer is shown
                                    // with the no-data toast.
                                    recyclerView.setAdapter(adapter);
                                    myToast.show("暂无数据", Toast.LENGTH_SHORT);
                                }
                        } catch (Exception e) {
                            // A malformed body or a missing key ends here, and the adapter still
                            // shows whatever rows were added before the failure.
                            e.printStackTrace();
                            recyclerView.setAdapter(adapter);
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
            // Network or server errors, including timeouts after the retries, attach the adapter
            // with whatever the list holds.
            @Override
            public void onErrorResponse(VolleyError error) {
                recyclerView.setAdapter(adapter);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid",account);
                map.put("token",tokens);
                map.put("type",type);
                // The first page always starts at offset 0, whatever the offset field holds.
                map.put("offset","0");
                return map;
            }
        };
        // 20-second initial timeout with Volley's default retry count. The same policy is used by
        // all three requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1.0f));

        mQueue.add(stringRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //刷新数据
    private void getRefresh() {
        //刷新偏移量
        offset="0";
        // Resets paging so the next load-more after a refresh asks for offset 20 again.
        count=0;
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://api.bills.example/api/member/deallist?access_token=" + token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The old rows are cleared only once a response arrives, so on a network
                        // error the current list stays on screen.
                        list.clear();
                        // Because list was just cleared, inserting list1 at index 0 below leaves
                        // list equal to the new first page.
                        list1=new ArrayList<>();
                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            json.getString("message");
                            if (status == 1) {
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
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
                                // Unlike getInfo, footState is not recalculated here, so the
                                // footer layout chosen on the first load is kept.
                                list.addAll(0, list1);
                                // The adapter is the same instance, so one notify redraws the
                                // whole new page. Stopping the spinner also re-enables load-more
                                // in the scroll listener.
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                myToast.show("暂无数据", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // On a parse error the cleared list is redrawn, so the screen may show
                            // no rows.
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, new Response.ErrorListener() {
            // Only the spinner is stopped, and the list keeps its previous contents.
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid",account);
                map.put("token",tokens);
                map.put("type",type);
                // Refresh always asks for the first page, matching the reset of count and offset
                // above.
                map.put("offset","0");
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1.0f));

        mQueue.add(stringRequest);
    }

    //加载更多
    private void LoadMore() {
        // Appends the page at the current offset. Every outcome clears isLoading, and all but a
        // success roll count and offset back by 20 so the same page can be tried again.
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://api.bills.example/api/member/deallist?access_token=" + token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            // Unlike the other two paths, the server's message is kept and shown
                            // to the user when status is not 1.
                            String message = json.getString("message");
                            if (status == 1) {
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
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
                                    // Rows are appended after the existing ones, so positions of
                                    // rows already shown stay the same.
                                    list.add(piaoyuan);
                                }
                                // Redraws the list, then stops any refresh spinner and notifies at
                                // the position past the footer.
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                // Cleared last, so another idle scroll at the footer can request
                                // the next page.
                                isLoading = false;
                            } else {
                                // Undoes the step from the scroll listener. If count was 40 it
                                // returns to 20, so the next scroll asks for 40 again.
                                count=count-20;
                                offset=String.valueOf(count);
                                isLoading = false;
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // The parse-failure path only rolls back the offset and clears the
                            // flag; it leaves the spinner and adapter untouched.
                            e.printStackTrace();
                            count=count-20;
                            offset=String.valueOf(count);
                            isLoading = false;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same rollback as a non-success status, so a failed page is requested again on
                // the next scroll to the footer.
                count=count-20;
                offset=String.valueOf(count);
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(adapter.getItemCount());
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid",account);
                map.put("token",tokens);
                map.put("type",type);
                // Unlike the other two requests, this sends the advanced offset. The map is built
                // when Volley sends the request, so it sees the value set just before the call.
                map.put("offset",offset);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1.0f));
        mQueue.add(stringRequest);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Renders one row per entry of the fragment's list plus one footer. The footer is chosen by
     * position, not by data, so list must not be changed without a notify call.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * TYPE_ITEM and TYPE_FOOTER are the only two view types returned by getItemViewType.
         */
        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;

        /**
         * Stored by the setter but not read by the binding code, which sets its own click listener
         * on each row.
         */
        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            // An empty list shows nothing, not even a footer. Otherwise one extra slot holds the
            // footer, so 20 rows give 21.
            return list.size()==0?0:list.size()+1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer. With 21 items, position 20 is the footer and
            // positions 0 to 19 are rows.
            return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_piao,parent,false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot,parent,false);
                // footState is read only when a footer holder is created, so a recycled footer
                // keeps the layout it was first inflated with.
                holder = footState ==-1? new FootViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_foot2,parent,false)) :  new FootViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {
                    // Safe because every position below the footer is less than list.size().
                    Piaoyuan piaoyuan = list.get(position);
                    ((ItemViewHolder) holder).tv_pname.setText(piaoyuan.getDraft_from());
                    ((ItemViewHolder) holder).tv_address.setText(piaoyuan.getTrade_city());
                    // The value comes from optString, so a missing field gives an empty string
                    // here and no branch matches.
                    String status = piaoyuan.getDraft_status();
                    // Codes 0 to 4 each set a label and a left-side icon. Bounds are set from the
                    // drawable's minimum size because setCompoundDrawables uses the drawable's
                    // bounds as given. Any other value leaves the label and icon untouched.
                    if (status.equals("0")) {
                        ((ItemViewHolder) holder).tv_pstatus.setText("待审核");
                        Drawable nav_up = getResources().getDrawable(R.mipmap.dai);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        ((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(nav_up, null, null, null);
                    } else if (status.equals("1")) {
                        ((ItemViewHolder) holder).tv_pstatus.setText("竞价中");
                        Drawable nav_up = getResources().getDrawable(R.mipmap.jing);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        ((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(nav_up, null, null, null);
                    } else if (status.equals("2")) {
                        ((ItemViewHolder) holder).tv_pstatus.setText("审核未通过");
                        Drawable nav_up = getResources().getDrawable(R.mipmap.shenhe);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        ((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(nav_up, null, null, null);
                    } else if (status.equals("3")) {
                        ((ItemViewHolder) holder).tv_pstatus.setText("交易完成");
                        Drawable nav_up = getResources().getDrawable(R.mipmap.wz);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        ((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(nav_up, null, null, null);
                    } else if (status.equals("4")) {
                        ((ItemViewHolder) holder).tv_pstatus.setText("交易失败");
                        Drawable nav_up = getResources().getDrawable(R.mipmap.shibai);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        ((ItemViewHolder) holder).tv_pstatus.setCompoundDrawables(nav_up, null, null, null);
                    }
                    //发布时间
                    String add_time = piaoyuan.getAdd_time();
                    // optString yields an empty string for a missing key and the text null for a
                    // JSON null, which is why both are checked.
                    if (add_time != null && !add_time.equals("null") && !add_time.equals("")) {
                        // The server sends seconds, and appending three zeros turns them into
                        // milliseconds: 1500000000 becomes 1500000000000. A non-numeric value
                        // would throw NumberFormatException.
                        long log_time = Long.valueOf(add_time + "000");
                        String time = DateUtils.getDateToString(log_time);
                        ((ItemViewHolder) holder).tv_date.setText(time);
                    } else {
                        ((ItemViewHolder) holder).tv_date.setText("");
                    }
                    //到期时间
                    String day = piaoyuan.getExpire_time();
                    if (day != null && !day.equals("null") && !day.equals("")) {
                        long day_time = Long.valueOf(day + "000");
                        String daoqi = DateUtils.getDateToString(day_time);
                        ((ItemViewHolder) holder).tv_daoqi.setText(daoqi);
                    } else {
                        ((ItemViewHolder) holder).tv_daoqi.setText("");
                    }
                    //剩余天数
                    String shengyu = piaoyuan.getDays();
                    // A days value of 0 shows the expired label, and any other text is shown with
                    // the day suffix.
                    if (shengyu.equals("0")) {
                        ((ItemViewHolder) holder).tv_shengyu.setText("已到期");
                    } else {
                        ((ItemViewHolder) holder).tv_shengyu.setText(shengyu + "天");
                    }
                    //票面金额,转换成万
                    String amount = piaoyuan.getDraft_amount();
                    // Empty or null amounts show a blank field instead of a number.
                    if (amount != null && !amount.equals("null") && !amount.equals("")) {
                        float money = Float.valueOf(amount);
                        // Amounts of ten thousand or more are shown in units of ten thousand with
                        // the 万 suffix. For example, 1234567 becomes 123.4567, rounded half-up to
                        // 123.46, and is shown as 123.46万.
                        if (money >= 10000) {
                            money = money / 10000;
                            BigDecimal bd = new BigDecimal(money);
                            // BigDecimal is built from the float, then rounded to two places and
                            // turned back into a float. The float prints without trailing zeros,
                            // so 12.50 is shown as 12.5.
                            money = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                            ((ItemViewHolder) holder).tv_amount.setText(money + "万");
                        } else {
                            BigDecimal bd = new BigDecimal(money);
                            money = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                            ((ItemViewHolder) holder).tv_amount.setText(money + "元");
                        }
                    } else {
                        ((ItemViewHolder) holder).tv_amount.setText("");
                    }
                    //类型
                    String type = piaoyuan.getType();
                    // Type codes 1 to 4 each pick a background icon, and other codes leave the
                    // image as it was.
                    if (type.equals("2")) {
                        ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.yz);
                    } else if (type.equals("4")) {
                        ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.yd);
                    } else if (type.equals("1")) {
                        ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.sz);
                    } else if (type.equals("3")) {
                        ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.sd);
                    }
                    ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the position captured at bind time to look up the row's draft
                            // id, which the detail activity receives under the key pid.
                            String pid = list.get(position).getDraft_id();
                            Intent intent = new Intent(getActivity(), Info_wodepiaoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("pid", pid);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
            }
    }

     /**
      * Holds the row's views, looked up once when the holder is created so binding does not search
      * the layout again.
      */
     class ItemViewHolder extends RecyclerView.ViewHolder {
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
            iv_kinds = (ImageView) view.findViewById(R.id.iv_kinds);
        }
    }

     /**
      * Has no fields because the footer layouts carry no per-row data to bind.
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

/*
 * Shows a pull-to-refresh, scroll-to-load list of entries fetched by POST for the select_id passed
 * in the launching Intent, and opens a detail screen when an entry is tapped. setInit wires the
 * views and calls getInfo, which builds a fresh list and adapter and attaches the adapter once the
 * first response arrives. getRefresh refetches from offset 0 and replaces the rows, while LoadMore
 * appends the page at the current offset. All three parse the same JSON shape into
 * Xunjiajigouother objects and share list, count, offset and isLoading with the inner adapter,
 * which reads the activity's list field directly and adds one footer row after the last entry.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.Xunjiajigouother;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class XunjiajigouotherActivity extends Activity {
    private Button btn_back;
    private TextView tv_tishi;

    private String usertype;
    private ProgressDialog pd;
    private MyToast myToast;

    /**
     * Holds the last raw response body; every request callback overwrites it before parsing.
     */
    private String jsonTeam = null;
    /**
     * Filled once in setInit and sent as the access_token and timestamp query parameters, so every
     * later refresh and page request reuses the same pair.
     */
    private String token = "";
    private String timestamp = "";
    /**
     * String form of count, read by LoadMore's getParams; getInfo and getRefresh send "0" instead.
     */
    private String offset = "0";

    SwipeRefreshLayout swipeRefreshLayout;
    private List<Xunjiajigouother> list;
    private List<Xunjiajigouother> list1;
    private RecyclerViewAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Number of rows already requested; grows by the page size of 20 each time a load-more is
     * triggered.
     */
    private int count = 0;

    /**
     * Set only by getInfo: -1 when the first page held fewer than 20 rows, which makes the footer
     * use item_foot2 instead of item_foot.
     */
    private int footerState = 0;

    /**
     * User account and token from Preferences, sent as uid and token in every request body.
     */
    private String account = "";
    private String tokens = "";

    private String select_id;

    /**
     * True from the moment a load-more is triggered until its response or error, so repeated idle
     * events at the bottom do not queue extra requests.
     */
    boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xunjiajigouother);
        // From Android M on, the layout is drawn under a transparent status bar; older versions
        // fall back to translucent status and navigation flags.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else{
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setInit();
    }


    private void setInit() {

        // Without extras select_id stays null and is still put into each request's parameter map.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            select_id = extras.getString("select_id");
        }

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        usertype = Constants.getMessage(this, "usertype");
        myToast = new MyToast(this);
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        // The dialog is shown before the first request and dismissed by getInfo's callbacks on
        // success, failure and parse error.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        pd.show();
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);

        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();



        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off right after queuing, before the response; getRefresh's
                // callbacks turn it off again when they run.
                getRefresh();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the footer visible. Example: 20 rows give
                // an item count of 21, the footer sits at position 20, and 20 + 1 == 21 triggers
                // loading.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The item count check skips an empty list, where getItemCount returns 0 and no
                // footer exists.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0 && lastVisibleItem + 1 == adapter.getItemCount()) {
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    // While a pull-to-refresh is running no page is requested, because the refresh
                    // will reset count and offset.
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        // Example: after the first page count goes 0 to 20 and offset becomes
                        // "20", so the next request asks for rows after the first 20.
                        count = count + 20;
                        offset = String.valueOf(count);
                        LoadMore();
                    }
                }
            }
        });

        // Created here so the scroll listener's adapter reference is not null before the first
        // response; getInfo replaces both.
        list = new ArrayList<Xunjiajigouother>();
        adapter = new RecyclerViewAdapter();


        getInfo();
    }

    private void getInfo() {

        // The adapter reads the activity's list field, so the new list is what it will show.
        list = new ArrayList<Xunjiajigouother>();
        adapter = new RecyclerViewAdapter();
        // 创建一个消息队列
        RequestQueue mQueue = MySingleton.getInstance(
                getApplicationContext()).getRequestQueue();

        // The query carries the token and timestamp computed in setInit.
        final String URL = "https://www.billplatform.example/api/selectprice/newmanuallist?access_token="+token+"&timestamp="+timestamp;

        // post 数据
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    // getInt and getString throw when a key is missing, which sends control to the
                    // catch block and shows tv_tishi.
                    int status = json.getInt("status");

                    String message = json.getString("message");
                    if (status == 1) {
                        pd.dismiss();
                        String data = json.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            Xunjiajigouother xjjo = new Xunjiajigouother();
                            // optString returns an empty string for absent keys, so the equals
                            // checks in onBindViewHolder never see null from these fields.
                            xjjo.setDraft_quote_id(temp.optString("draft_quote_id"));
                            xjjo.setSelectprice_id(temp.optString("selectprice_id"));
                            xjjo.setCompany_id(temp.optString("company_id"));
                            xjjo.setCompany_name(temp.optString("company_name"));
                            xjjo.setAuthe_status(temp.optString("authe_status"));
                            xjjo.setProvince_name(temp.optString("province_name"));
                            xjjo.setPlace_name(temp.optString("place_name"));
                            xjjo.setInterest_name(temp.optString("interest_name"));
                            xjjo.setMoney_name(temp.optString("money_name"));
                            xjjo.setData_type_info(temp.optString("data_type_info"));
                            xjjo.setDeduct_money(temp.optString("deduct_money"));
                            xjjo.setSign(temp.optString("sign"));
                            list.add(xjjo);
                        }
                        // Example: 15 rows set footerState to -1 and the end footer layout;
                        // exactly 20 rows keep 0 and the normal footer.
                        if (list.size() < 20) {
                            footerState = -1;
                        } else {
                            footerState = 0;
                        }

                        // The adapter is attached only here, so the list stays empty on screen
                        // until the first response is handled.
                        recyclerView.setAdapter(adapter);
                        tv_tishi.setVisibility(View.GONE);

                    } else {
                        pd.dismiss();
                        recyclerView.setAdapter(adapter);
                        tv_tishi.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    recyclerView.setAdapter(adapter);
                    tv_tishi.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure a toast is shown but tv_tishi keeps its current visibility.
                pd.dismiss();
                recyclerView.setAdapter(adapter);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }

        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                // The first page always starts at offset "0", whatever the offset field holds.
                map.put("offset", "0");
                map.put("role", usertype);
                map.put("selectprice_id", select_id);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    private void getRefresh() {
        // Resetting both means the next load-more starts again at count 20 and offset "20".
        offset = "0";
        count = 0;
        // 创建一个消息队列
        RequestQueue mQueue = MySingleton.getInstance(
                getApplicationContext()).getRequestQueue();
        final String URL = "https://www.billplatform.example/api/selectprice/newmanuallist?access_token="+token+"&timestamp="+timestamp;

        // post 数据
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The old rows are cleared only when a response arrives; on a network error they
                // stay in place.
                list.clear();
                list1 = new ArrayList<Xunjiajigouother>();

                jsonTeam = response;
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    int status = json.getInt("status");
                    String message = json.getString("message");
                    if (status == 1) {
                        pd.dismiss();
                        String data = json.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            Xunjiajigouother xjjo = new Xunjiajigouother();

                            xjjo.setDraft_quote_id(temp.optString("draft_quote_id"));
                            xjjo.setSelectprice_id(temp.optString("selectprice_id"));
                            xjjo.setCompany_id(temp.optString("company_id"));
                            xjjo.setCompany_name(temp.optString("company_name"));
                            xjjo.setAuthe_status(temp.optString("authe_status"));

                            xjjo.setProvince_name(temp.optString("province_name"));
                            xjjo.setPlace_name(temp.optString("place_name"));
                            xjjo.setInterest_name(temp.optString("interest_name"));
                            xjjo.setMoney_name(temp.optString("money_name"));
                            xjjo.setData_type_info(temp.optString("data_type_info"));
                            xjjo.setDeduct_money(temp.optString("deduct_money"));
                            xjjo.setSign(temp.optString("sign"));
                            list1.add(xjjo);
                        }
                        // The list is empty after clear, so inserting at 0 is the same as
                        // appending; the adapter shares this list object, so notifyDataSetChanged
                        // is enough. footerState keeps the value set by getInfo.
                        list.addAll(0, list1);
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // A non-1 status leaves the list cleared and shows the server's message.
                        pd.dismiss();
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure after the clear leaves an empty list, so the adapter count
                    // drops to 0.
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures keep the previous rows, since clear runs only in onResponse.
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }

        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("offset", "0");
                map.put("role", usertype);
                map.put("selectprice_id", select_id);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    private void LoadMore() {
        // 创建一个消息队列
        RequestQueue mQueue = MySingleton.getInstance(
                getApplicationContext()).getRequestQueue();
        final String URL = "https://www.billplatform.example/api/selectprice/newmanuallist?access_token="+token+"&timestamp="+timestamp;

        // post 数据
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                // Same parsing as getInfo, but rows are appended to the existing list instead of a
                // new one.
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    int status = json.getInt("status");
                    String message = json.getString("message");

                    if (status == 1) {
                        pd.dismiss();
                        String data = json.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            Xunjiajigouother xjjo = new Xunjiajigouother();

                            xjjo.setDraft_quote_id(temp.optString("draft_quote_id"));
                            xjjo.setSelectprice_id(temp.optString("selectprice_id"));
                            xjjo.setCompany_id(temp.optString("company_id"));
                            xjjo.setCompany_name(temp.optString("company_name"));
                            xjjo.setAuthe_status(temp.optString("authe_status"));

                            xjjo.setProvince_name(temp.optString("province_name"));
                            xjjo.setPlace_name(temp.optString("place_name"));
                            xjjo.setInterest_name(temp.optString("interest_name"));
                            xjjo.setMoney_name(temp.optString("money_name"));
                            xjjo.setData_type_info(temp.optString("data_type_info"));
                            xjjo.setDeduct_money(temp.optString("deduct_money"));
                            xjjo.setSign(temp.optString("sign"));
                            // New rows go after those already loaded, so positions of earlier rows
                            // stay unchanged.
                            list.add(xjjo);
                        }
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        // Clearing the flag lets the next idle scroll at the footer trigger the
                        // following page.
                        isLoading = false;

                    } else {
                        isLoading = false;
                        // Rolls count back one page so the next scroll asks for the same offset
                        // again. Example: count 40 fails, becomes 20, the next scroll adds 20 and
                        // requests offset "40" once more.
                        count = Math.max(0, count - 20);
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isLoading = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                // Same rollback as a non-1 status, with the floor of 0 keeping count from going
                // negative.
                isLoading = false;
                count = Math.max(0, count - 20);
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
                // offset is read when the request body is built, after the scroll listener has set
                // it from count.
                map.put("offset", offset);

                map.put("role", usertype);
                map.put("selectprice_id", select_id);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Holds no data of its own: it reads the activity's list field and footerState, so reassigning
     * list in getInfo changes what it shows.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;

        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {

            // One extra slot for the footer when there is data. Example: 3 rows give 4 items with
            // the footer at position 3; an empty list gives 0 and no footer.
            return list.size() == 0 ? 0 : list.size() + 1;

        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer; every earlier position maps one-to-one to an
            // index in list.
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(XunjiajigouotherActivity.this).inflate(
                        R.layout.item_xunjiajigouother, parent, false);
                holder = new ItemViewHolder(view);

            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(XunjiajigouotherActivity.this).inflate(
                        R.layout.item_foot, parent, false);
                // footerState is read when the holder is created, so a footer holder the
                // RecyclerView reuses keeps the layout it was built with.
                if (footerState == -1) {
                    holder = new FootViewHolder(LayoutInflater.from(XunjiajigouotherActivity.this).inflate(R.layout.item_foot2, parent, false));
                } else {
                    holder = new FootViewHolder(view);
                }
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {
                // Footer positions never reach this line because their holder is a FootViewHolder,
                // so position is always a valid list index.
                Xunjiajigouother xjjo = list.get(position);

                ((ItemViewHolder) holder).tv_jigouname.setText(xjjo.getCompany_name());
                // Holders are reused, so both branches set a drawable to replace one from an
                // earlier row; setBounds is needed because setCompoundDrawables draws with the
                // drawable's current bounds.
                if(xjjo.getAuthe_status().equals("1")){
                    Drawable nav_up = getResources().getDrawable( R.mipmap.icon_id_already);
                    nav_up.setBounds( 0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());

                    ((ItemViewHolder) holder).tv_jigourenzheng.setCompoundDrawables( null, null, nav_up, null );
                }else{
                    Drawable nav_up = getResources().getDrawable( R.mipmap.icon_id_none);
                    nav_up.setBounds( 0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());

                    ((ItemViewHolder) holder).tv_jigourenzheng.setCompoundDrawables( null, null, nav_up, null );
                }

                // 是否是最低报价
                if(xjjo.getSign().equals("1")){
                    ((ItemViewHolder) holder).iv_low.setVisibility(View.VISIBLE);
                }else{
                    ((ItemViewHolder) holder).iv_low.setVisibility(View.GONE);
                }

                ((ItemViewHolder) holder).tv_place_name.setText(xjjo.getPlace_name());
                ((ItemViewHolder) holder).tv_interest_name.setText(xjjo.getInterest_name());
                ((ItemViewHolder) holder).tv_money_name.setText(xjjo.getMoney_name());
                ((ItemViewHolder) holder).tv_province_name.setText(xjjo.getProvince_name());
                ((ItemViewHolder) holder).tv_data_typeinfo.setText(xjjo.getData_type_info());
                ((ItemViewHolder) holder).tv_deduct_money.setText(xjjo.getDeduct_money());
                // The listener captures the position from bind time and looks the row up again in
                // list when clicked.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String jid = list.get(position).getCompany_id();
                        String draft_quote_id = list.get(position).getDraft_quote_id();
                        String sec_id = list.get(position).getSelectprice_id();

                        // The detail screen receives the row's draft_quote_id, selectprice_id as
                        // sec_id, and company_id as jid.
                        Intent intent = new Intent(XunjiajigouotherActivity.this, JigouinfootherActivity.class);

                        Bundle extras = new Bundle();
                        extras.putString("draft_quote_id", draft_quote_id);
                        extras.putString("sec_id", sec_id);
                        extras.putString("jid", jid);

                        intent.putExtras(extras);
                        startActivity(intent);
                    }
                });
            }
        }

    }

    /**
     * Looks up each child view once per holder so binding only sets values.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_jigouname;
        TextView tv_jigourenzheng;
        TextView tv_place_name;
        TextView tv_interest_name;
        TextView tv_money_name;
        TextView tv_province_name;
        TextView tv_data_typeinfo;
        TextView tv_deduct_money;
        ImageView iv_low;

        public ItemViewHolder(View view) {
            super(view);


            tv_jigouname = (TextView) view.findViewById(R.id.tv_jigouname);
            tv_jigourenzheng = (TextView) view.findViewById(R.id.tv_jigourenzheng);
            tv_place_name = (TextView) view.findViewById(R.id.tv_place_name);
            tv_interest_name = (TextView) view.findViewById(R.id.tv_interest_name);
            tv_money_name = (TextView) view.findViewById(R.id.tv_money_name);
            tv_province_name = (TextView) view.findViewById(R.id.tv_province_name);
            tv_data_typeinfo = (TextView) view.findViewById(R.id.tv_data_typeinfo);
            tv_deduct_money = (TextView) view.findViewById(R.id.tv_deduct_money);
            iv_low = (ImageView) view.findViewById(R.id.iv_low);
        }
    }

    /**
     * Carries no child views; onBindViewHolder does nothing for it, and its layout is fixed when
     * it is created.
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

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any pending toast so it does not stay on screen after the user leaves this
        // activity.
        myToast.cancel();
    }

}

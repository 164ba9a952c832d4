/*
 * Shows the user's gains: two totals from the server and a paged list of money and time records,
 * with pull-to-refresh, load-more on scroll, and a button that opens the withdrawal screen.
 * onCreate builds the views once through setInit, and each onResume calls getInfo, which rebuilds
 * the list and adapter and fetches the first page. getRefresh refills the same list from offset 0.
 * The scroll listener advances count by 20 and calls LoadMore to append the next page. All three
 * requests post uid, token and offset to one URL and parse the same JSON shape, sharing list,
 * adapter, count, isLoading and loadState with RecyclerViewAdapter, which reads list directly and
 * adds a footer row.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.ShouyiRecord;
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

public class ShouyiguanliActivity extends Activity{

    /**
     * Raw body of the most recent response from any of the three requests, parsed right after it
     * is stored.
     */
    private String jsonTeam = null;
    private Button btn_back, btn_tixian;
    private ProgressDialog pd;
    private MyToast myToast;
    private RecyclerViewAdapter adapter;
    /**
     * Computed once in setInit and put into the query string of every request URL, so all requests
     * carry the values from when the screen was created.
     */
    private String token = "", timestamp = "";
    /**
     * Page offset sent by LoadMore; the scroll listener sets it from count just before each call,
     * while getInfo and getRefresh send a literal 0 instead.
     */
    private String offset = "0";// 附带参数
    private TextView tv_yue, tv_tishi, tv_bigcash;
    /**
     * Total from the last successful response, passed on to the withdrawal screen; it stays null
     * until a response succeeds.
     */
    private String yue;
    /**
     * list backs the adapter; getInfo replaces it, getRefresh clears and refills it, and LoadMore
     * appends to it. list1 is a scratch list for one refresh response.
     */
    private List<ShouyiRecord> list, list1;
    /**
     * Offset of the last requested page in steps of 20: 0 for the first page, then 20 and 40 after
     * two load-more scrolls.
     */
    private int count = 0;
    private String bigcash;

    /**
     * Set to -1 when the first page from getInfo held fewer than 20 records, which makes the
     * adapter inflate item_foot2 for the footer; otherwise 0 and item_foot. getRefresh and
     * LoadMore leave it unchanged.
     */
    private int loadState = 0;// 0,-1
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    /**
     * True from the scroll trigger until LoadMore's response or error handler resets it, so a
     * second load-more cannot start while one is pending.
     */
    boolean isLoading;
    /**
     * Read from Preferences once in setInit and posted as uid and token in every request body.
     */
    private String account = "";
    private String tokens = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouyiguanli);
        // From Android 6.0 the status bar is made transparent with content laid out beneath it;
        // older versions get translucent status and navigation bars instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0及以上修改状态栏颜色
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);// 设置透明

        } else {// 6.0以下
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);// 透明导航栏
        }

        // Must run after setContentView because it looks up views by id, and before onResume,
        // because getInfo calls setAdapter on recyclerView.
        setInit();
    }

    @Override
    protected void onResume() {
        // Each return to the foreground reloads from the first page, so coming back from the
        // withdrawal screen shows fresh totals; getInfo replaces list and adapter again, so the
        // two assignments here are overwritten right away.
        super.onResume();
        list = new ArrayList<ShouyiRecord>();
        adapter = new RecyclerViewAdapter();
        getInfo();
    }

    @SuppressWarnings("deprecation")
    private void setInit() {

        myToast = new MyToast(ShouyiguanliActivity.this);
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        // Shown only here, once per creation; every branch of getInfo's response and error
        // handlers dismisses it.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        pd.show();

        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        tv_yue = (TextView) findViewById(R.id.tv_yue);
        tv_bigcash = (TextView) findViewById(R.id.tv_bigcash);
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);

        // 找到组件
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        // 设置刷新颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // 刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // The spinner stays on until the response handlers clear it.
                getRefresh();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // 设置布局管理器
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {// 滚动状态改变的时候触发
                super.onScrollStateChanged(recyclerView, newState);
                // Positions count the footer: with 20 records the item count is 21 and the footer
                // sits at position 20, so reaching it gives 20 + 1 == 21.
                int lastItem = layoutManager.findLastVisibleItemPosition();// 当前RecyclerView显示出来的最后一个的item的position
                if (newState == RecyclerView.SCROLL_STATE_IDLE // 停止滚动
                        && (lastItem + 1) == adapter.getItemCount()) {// 已滑到最后一个Item（FootView）
                    // No page is requested while a pull-to-refresh is running, since getRefresh
                    // refills list from offset 0.
                    if (swipeRefreshLayout.isRefreshing()) {// 正在刷新时不加载更多
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else {
                        if (!isLoading) {// 未在加载时才加载更多
                            isLoading = true;// 表示开始正在加载
                            // count advances before the request so offset names the next page, 0
                            // to 20 on the first load-more; a network error in LoadMore steps it
                            // back.
                            count += 20;
                            offset = String.valueOf(count);
                            LoadMore();
                        }
                    }
                }
            }
        });

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_tixian = (Button) findViewById(R.id.btn_tixian);
        btn_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current total and the fixed type shouyi to TixianshenqingActivity;
                // yue is null if no response has succeeded yet.
                String type = "shouyi";
                Intent intent = new Intent(ShouyiguanliActivity.this,
                        TixianshenqingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("yue", yue);
                bundle.putString("type", type);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads from scratch: resets paging, attaches a fresh empty adapter so old rows disappear, and
     * posts offset 0. On status 1 it fills list, sets the totals and loadState, and hides
     * tv_tishi. On another status or a parse failure it shows tv_tishi. On a network error it only
     * shows a toast.
     */
    private void getInfo() {
        offset = "0";
        count = 0;
        list = new ArrayList<ShouyiRecord>();
        adapter = new RecyclerViewAdapter();
        recyclerView.setAdapter(adapter);

        RequestQueue mQueue = MySingleton.getInstance(
                getApplicationContext()).getRequestQueue();
        String URL = "https://www.billplatform.example/api/member/gains?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("json",jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            // The value is unused, but getString throws when "message" is missing.
                            // That sends the response to the catch block, which empties the list and
                            // shows the hint.
                            json.getString("message");
                            // Status 1 is the success case; data is read as text and parsed into
                            // its own object holding the two totals and the list array.
                            if (status == 1) {
                                pd.dismiss();

                                String data = json.getString("data");
                                JSONObject json1 = new JSONObject(data);

                                yue = json1.optString("gainstotal");
                                bigcash = json1.optString("gainssum");
                                tv_yue.setText(yue + "元");
                                tv_bigcash.setText(bigcash + "元");
                                // This local count shadows the field and holds the list array's
                                // text, so the paging counter is not touched by this response.
                                String count = json1.optString("list");
                                JSONArray jsonArray = new JSONArray(count);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    ShouyiRecord sr = new ShouyiRecord();
                                    sr.setMoney(temp.optString("money"));
                                    sr.setTime(temp.optString("time"));
                                    list.add(sr);
                                }
                                // Pages hold 20 records, so a shorter first page is treated as the
                                // last one: 7 records give loadState -1, and the footer uses
                                // item_foot2.
                                if (list.size() < 20) {
                                    loadState = -1;
                                } else {
                                    loadState = 0;
                                }
                                // The adapter is attached again after the list is filled, so the
                                // layout picks up the records.
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.GONE);
                            } else {
                                // On a non-success status the empty adapter stays attached and
                                // tv_tishi is shown.
                                pd.dismiss();
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure partway through the array drops any records already
                            // added, so the screen shows the hint rather than a partial page.
                            list.clear();
                            pd.dismiss();
                            tv_tishi.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the adapter attached at the start of getInfo stays empty, and
                // tv_tishi keeps whatever visibility it had.
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The body always asks for offset 0, regardless of the offset field.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("offset", "0");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Refills the existing list in place through the adapter already attached, rather than
     * building a new adapter as getInfo does; loadState and the tv_tishi hint are left as they
     * were.
     */
    private void getRefresh() {
        offset = "0";
        count = 0;

        RequestQueue mQueue = MySingleton.getInstance(
                getApplicationContext()).getRequestQueue();
        String URL = "https://www.billplatform.example/api/member/gains?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The list is cleared before parsing, so a malformed response leaves it
                        // empty, and the notifyDataSetChanged in the catch block then shows no
                        // rows.
                        list.clear();
                        list1 = new ArrayList<ShouyiRecord>();

                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            json.getString("message");
                            if (status == 1) {
                                pd.dismiss();

                                String data = json.getString("data");
                                JSONObject json1 = new JSONObject(data);

                                yue = json1.optString("gainstotal");
                                bigcash = json1.optString("gainssum");
                                tv_yue.setText(yue + "元");
                                tv_bigcash.setText(bigcash + "元");
                                String count = json1.optString("list");
                                JSONArray jsonArray = new JSONArray(count);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    ShouyiRecord sr = new ShouyiRecord();
                                    sr.setMoney(temp.optString("money"));
                                    sr.setTime(temp.optString("time"));
                                    list1.add(sr);
                                }
                                // list is empty at this point, so inserting at index 0 is the same
                                // as filling it with this page.
                                list.addAll(0, list1);
                                adapter.notifyDataSetChanged();
                                // Stops the spinner started by the pull gesture; the other
                                // branches below do the same.
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                pd.dismiss();
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                myToast.show("暂无数据", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pd.dismiss();
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("offset", "0");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Fetches the page at offset and appends its records to list; the totals are overwritten from
     * each page as well. Every path resets isLoading, so the next scroll to the footer can request
     * another page.
     */
    private void LoadMore() {
        RequestQueue mQueue = MySingleton.getInstance(
                getApplicationContext()).getRequestQueue();
        String URL = "https://www.billplatform.example/api/member/gains?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            // Unlike getInfo and getRefresh, the server message is kept and shown
                            // as a toast when status is not 1.
                            String message = json.getString("message");
                            if (status == 1) {
                                pd.dismiss();

                                String data = json.getString("data");
                                JSONObject json1 = new JSONObject(data);

                                yue = json1.optString("gainstotal");
                                bigcash = json1.optString("gainssum");
                                tv_yue.setText(yue + "元");
                                tv_bigcash.setText(bigcash + "元");
                                String count = json1.optString("list");
                                JSONArray jsonArray = new JSONArray(count);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    ShouyiRecord sr = new ShouyiRecord();
                                    sr.setMoney(temp.optString("money"));
                                    sr.setTime(temp.optString("time"));
                                    list.add(sr);
                                }
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                isLoading = false;
                            } else {
                                isLoading = false;
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isLoading = false;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                // Rolls count back so a retry asks for the same page: a failure at 40 sets it to
                // 20, and the next scroll adds 20 again and sends offset 40. Math.max keeps it at
                // 0 or above.
                count = Math.max(0, count - 20);
                isLoading = false;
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
                // Reads the field, so the body carries the offset the scroll listener set just
                // before LoadMore was called.
                map.put("offset", offset);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        myToast.cancel();
    }

    class FootViewHolder2 extends RecyclerView.ViewHolder {// 底部布局


        public FootViewHolder2(View view) {
            super(view);
        }
    }

    /**
     * Footer row holder with no views to bind; its layout is chosen in onCreateViewHolder.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {// 底部布局


        public FootViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Holds the amount and time views of one record row inflated from item_baozhengjiguanli.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_kouchu, tv_time;

        public ItemViewHolder(View view) {
            super(view);
            tv_kouchu = (TextView) view.findViewById(R.id.tv_kouchu);
            tv_time = (TextView) view.findViewById(R.id.tv_time);

        }
    }

    /**
     * Reads the activity's list field on every call rather than keeping its own copy, so each
     * adapter shows whatever list currently refers to.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_ITEM = 0;// 普通Item View
        private final int TYPE_FOOTER = 1;// 底部Foot Item View
        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            // An empty list gives 0 rows and no footer; otherwise one extra row for the footer, so
            // 20 records give 21.
            return list.size() == 0 ? 0 : list.size() + 1;// 有footView时，RecyclerView的count需要+1
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer: with 21 rows, position 20 is TYPE_FOOTER and
            // positions 0 to 19 are records.
            if (position + 1 == getItemCount()) {// 最后一个item设置为footerView
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view;
            if (viewType == TYPE_ITEM) {
                view = LayoutInflater.from(ShouyiguanliActivity.this).inflate(R.layout.item_baozhengjiguanli, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                view = LayoutInflater.from(ShouyiguanliActivity.this).inflate(R.layout.item_foot, parent, false);
                // The footer layout is fixed when its holder is created, so a change to loadState
                // shows only once a new holder is built, such as under the fresh adapter that
                // getInfo attaches.
                if (loadState == -1) {
                    holder = new FootViewHolder(LayoutInflater.from(ShouyiguanliActivity.this).inflate(R.layout.item_foot2, parent, false));
                } else {
                    holder = new FootViewHolder(view);
                }
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                // Item positions map directly onto list because the footer comes after every
                // record; footer holders are not bound.
                ShouyiRecord sr = list.get(position);
                ((ItemViewHolder) holder).tv_kouchu.setText(sr.getMoney() + "元");
                ((ItemViewHolder) holder).tv_time.setText(sr.getTime());
            }

        }
    }
}

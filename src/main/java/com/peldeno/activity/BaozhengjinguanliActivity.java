/*
 * Loads a deposit balance, the largest single withdrawal and a paged list of transaction records
 * from one POST endpoint, and shows them in two text views and a RecyclerView with a footer row.
 * onCreate styles the status bar and calls setInit, which builds the views, progress dialog and
 * listeners and fixes the token and timestamp used in every request URL. onResume calls getInfo to
 * load the first page, a swipe down calls getRefresh, and scrolling to the footer calls LoadMore
 * with the next offset. All three share the record list that the inner adapter reads directly,
 * plus the count/offset pair, the isLoading flag and footerState, which together decide when
 * another page of 20 may be requested.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.BaozjinRecord;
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

/**
 * Called after setInit has run in onCreate, getInfo can rely on the dialog, the views and the
 * account fields already being set.
 */
public class BaozhengjinguanliActivity extends Activity {
    private MyToast myToast;
    private TextView tv_yue, tv_bigcash, tv_tishi;
    private Button btn_back, btn_tixian;
    /**
     * Backing data for RecyclerViewAdapter; the adapter reads this field on every call, so
     * assigning a new list changes what any attached adapter shows.
     */
    private List<BaozjinRecord> list;// 交易记录
    /**
     * Scratch list that getRefresh fills from the response before copying it into list.
     */
    private List<BaozjinRecord> list1;// 交易记录
    private String yue;// 账户余额
    private String bigcash;// 单次可提现最大额
    private ProgressDialog pd;

    /**
     * Raw body of the most recent response, overwritten by each of the three request callbacks
     * before parsing.
     */
    private String jsonTeam = null;
    private String token = "";
    private String timestamp = "";

    /**
     * Offset sent by LoadMore as the "offset" parameter, always the string form of count; getInfo
     * and getRefresh send a literal "0" instead.
     */
    private String offset = "0";
    RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    boolean isLoading;// 是否正在加载
    /**
     * Offset of the last page requested, kept in step with offset. It is reset to 0 by getInfo
     * and getRefresh.
     */
    private int count = 0;// offset其实很简单就是你在数据中挑选位置为offset之后的pageSize条数据。
    /**
     * Set to -1 by getInfo when the first page holds fewer than 20 records, which blocks further
     * paging and makes the adapter inflate the no-more-data footer layout.
     */
    private int footerState = 0;// item 底部 为-1时 底部显示为无更多数据

    /**
     * Sent as the "uid" parameter of every request, read once from Preferences in setInit.
     */
    private String account = "";// 保存用户帐号
    /**
     * User token sent as the "token" request parameter, distinct from token, which goes into the
     * URL.
     */
    private String tokens = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baozhengjinguanli);
        // On Marshmallow and later the content is laid out under the status bar, which is drawn
        // with colour 0 (fully transparent); older versions fall back to the translucent status
        // and navigation bar flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //取消设置透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //状态栏设为透明
            window.setStatusBarColor(0);
        } else {
            //透明状态栏和导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Must run before onResume triggers getInfo, since the request callbacks use pd, the text
        // views and recyclerView.
        setInit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter currently attached reads list directly, so replacing it and notifying makes
        // the visible list empty until getInfo's response arrives; getInfo then builds yet another
        // list and adapter.
        list = new ArrayList<>();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        adapter = new RecyclerViewAdapter();
        getInfo();
    }


    /**
     * 布局控件、点击事件初始化
     */
    private void setInit() {
        // Token and timestamp are computed once here, so every request made while this activity
        // lives reuses the same pair in its URL.
        myToast = new MyToast(this);

        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        // 创建进度条（对话框）
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        // Stays up until a request callback dismisses it; the outside-touch setting above keeps a
        // tap from closing it first.
        pd.show();

        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        tv_yue = (TextView) findViewById(R.id.tv_yue);
        tv_bigcash = (TextView) findViewById(R.id.tv_bigcash);
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator is switched off right after the request is queued rather than when
                // the response arrives; the response handler switches it off again.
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
                // The test below fires only when scrolling stops with the footer, the last adapter
                // position, in view; with 20 records the count is 21, so the last visible position
                // must be 20. With an empty list the last visible position is -1 and the count is
                // 0, so the test also passes and the checks after it decide.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    // While a pull-to-refresh is running no page is requested.
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    // isLoading stops a second scroll from queuing another page before the first
                    // answers, and footerState -1 means no further pages exist.
                    if (!isLoading && footerState != -1) {
                        isLoading = true;// 标记为已加载
                        // Advances to the next page of 20 before the request is built: starting
                        // from 0, the first load-more asks for offset "20", the next for "40".
                        // LoadMore's error handler rolls this back.
                        count = count + 20;
                        offset = String.valueOf(count);
                        LoadMore();
                    }
                }

            }
        });
        //返回按钮
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 提现按钮
        btn_tixian = (Button) findViewById(R.id.btn_tixian);
        btn_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The withdrawal screen receives the balance as last shown, which is null until a
                // response has set yue, together with the fixed type "bzj".
                String type = "bzj";
                Intent intent = new Intent(BaozhengjinguanliActivity.this, TixianshenqingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("yue", yue);
                bundle.putString("type", type);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 账户余额，可提现最大额，交易记录
     */
    private void getInfo() {
        // Resets paging and replaces both list and adapter, so a reload always starts from an
        // empty first page.
        offset = "0";// 重新从第一个条目开始
        count = 0;
        list = new ArrayList<>();
        adapter = new RecyclerViewAdapter();

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.billcenter.example/api/member/bond?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                jsonTeam = response;
                JSONObject json = null;
                try {
                    json = new JSONObject(jsonTeam);
                    // getInt and getString throw when "status" or "message" is missing, and the
                    // catch below then shows the hint text instead of the list.
                    int status = json.getInt("status");
                    String message = json.getString("message");
                    if (status == 1) {
                        pd.dismiss();
                        String data = json.getString("data");
                        JSONObject json1 = new JSONObject(data);
                        yue = json1.optString("bondtotal");// 账户余额
                        bigcash = json1.optString("bondmax");// 单次最大可提现额
                        // The displayed amounts are the raw strings from the response with the
                        // yuan sign appended; optString yields an empty string for a missing key.
                        tv_yue.setText(yue + "元");
                        tv_bigcash.setText(bigcash + "元");
                        // This local String holding the record array's JSON hides the paging field
                        // count inside this callback.
                        String count = json1.optString("list");
                        // 交易记录：时间，金额，缴纳或扣除

                        JSONArray jsonArray = new JSONArray(count);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            BaozjinRecord br = new BaozjinRecord();
                            br.setMoney(temp.optString("money"));
                            br.setTime(temp.optString("time"));
                            br.setPay_type(temp.optString("pay_type"));
                            list.add(br);
                        }
                        // A first page shorter than the page size of 20 means nothing more to
                        // load: with 7 records footerState becomes -1 and the scroll listener
                        // never calls LoadMore.
                        if (list.size() < 20) {
                            footerState = -1;// 底部 无更多数据
                        } else {
                            footerState = 0;// 底部 上拉加载更多
                        }

                        // The adapter is attached only once the response has arrived, so the list
                        // stays blank until then.
                        recyclerView.setAdapter(adapter);
                        tv_tishi.setVisibility(View.GONE);
                    } else {
                        pd.dismiss();
                        // A status other than 1 attaches the adapter over the empty list, which
                        // shows no rows and no footer, and reveals the hint text.
                        recyclerView.setAdapter(adapter);
                        tv_tishi.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    tv_tishi.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * 下拉刷新
     */
    private void getRefresh() {
        // Resets paging so the next load-more asks for offset "20" again.
        offset = "0";// 重新从第一个条目开始
        count = 0;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.billcenter.example/api/member/bond?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Clearing first makes the insert at index 0 below equal to replacing the whole
                // list with the fresh first page.
                list.clear();
                list1 = new ArrayList<BaozjinRecord>();
                jsonTeam = response;
                JSONObject json = null;
                try {
                    json = new JSONObject(jsonTeam);
                    int status = json.getInt("status");
                    String message = json.getString("message");
                    if (status == 1) {
                        pd.dismiss();
                        String data = json.getString("data");
                        JSONObject json1 = new JSONObject(data);
                        yue = json1.optString("bondtotal");// 账户余额
                        bigcash = json1.optString("bondmax");// 单次最大可提现额
                        tv_yue.setText(yue + "元");
                        tv_bigcash.setText(bigcash + "元");
                        String count = json1.optString("list");
                        // 交易记录：时间，金额，缴纳或扣除
                        JSONArray jsonArray = new JSONArray(count);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            BaozjinRecord br = new BaozjinRecord();
                            br.setMoney(temp.optString("money"));
                            br.setTime(temp.optString("time"));
                            br.setPay_type(temp.optString("pay_type"));
                            list1.add(br);
                        }
                        // Inserts the fresh records into the list the attached adapter already
                        // reads, so no new adapter is needed.
                        list.addAll(0, list1);
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        pd.dismiss();
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        myToast.show("暂无数据", Toast.LENGTH_SHORT);

                    }
                } catch (Exception e) {
                    // A parse failure keeps the list just cleared, so after the notify the view
                    // shows no rows.
                    e.printStackTrace();
                    pd.dismiss();
                    adapter.notifyDataSetChanged();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * 上拉加载更多
     */
    private void LoadMore() {
        // Sends the offset already advanced by the scroll listener and appends whatever records
        // come back to the end of list.
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.billcenter.example/api/member/bond?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                jsonTeam = response;
                JSONObject json = null;
                try {
                    json = new JSONObject(jsonTeam);
                    int status = json.getInt("status");
                    String message = json.getString("message");
                    if (status == 1) {
                        pd.dismiss();
                        String data = json.getString("data");
                        JSONObject json1 = new JSONObject(data);
                        // Each page response also carries the balance and maximum, so the header
                        // amounts are refreshed on every page.
                        yue = json1.optString("bondtotal");// 账户余额
                        bigcash = json1.optString("bondmax");// 单次最大可提现额
                        tv_yue.setText(yue + "元");
                        tv_bigcash.setText(bigcash + "元");
                        String count = json1.optString("list");
                        // 交易记录：时间，金额，缴纳或扣除
                        JSONArray jsonArray = new JSONArray(count);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            BaozjinRecord br = new BaozjinRecord();
                            br.setMoney(temp.optString("money"));
                            br.setTime(temp.optString("time"));
                            br.setPay_type(temp.optString("pay_type"));
                            list.add(br);
                        }
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        // Called with the current item count, this notifies removal at the
                        // position just past the footer, which is one past the last row.
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        isLoading = false;
                    } else {
                        // Clears the flag so scrolling back to the footer can retry; count keeps
                        // its advanced value here.
                        isLoading = false;// 标记为未加载
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        myToast.show(message, Toast.LENGTH_SHORT);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure only clears the loading flag; the dialog, the indicator and
                    // count are left untouched.
                    isLoading = false;// 标记为未加载
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                isLoading = false;// 标记为未加载
                // Rolls the offset back one page so the same page is requested on the next try:
                // from 40 back to 20, and never below 0.
                count = Math.max(0, count - 20);
                offset = String.valueOf(count);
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
                map.put("offset", offset);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Holds the three text views of one record row: amount, time and the label saying whether
     * money was paid in or deducted.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_kouchu, tv_time, tv_kouchucash;

        public ItemViewHolder(View view) {
            super(view);
            tv_kouchu = (TextView) view.findViewById(R.id.tv_kouchu);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_kouchucash = (TextView) view.findViewById(R.id.tv_kouchucash);
        }
    }

    /**
     * Wraps whichever footer layout onCreateViewHolder inflated; the footer has no data to bind.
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

    /**
     * Shows each record of list as a row, followed by one footer row whenever list is not empty.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;  //说明是带有Footer的
        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            // An empty list shows nothing, not even a footer; 20 records give 21 positions, with
            // the footer at position 20.
            return list.size() == 0 ? 0 : list.size() + 1;//有footer item多返回一项
        }


        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer, so for 5 records positions 0 to 4 are rows and
            // 5 is the footer.
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(BaozhengjinguanliActivity.this).inflate(R.layout.item_baozhengjiguanli, parent, false);
                vh = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(BaozhengjinguanliActivity.this).inflate(R.layout.item_foot, parent, false);
                // The footer layout is chosen from footerState when the holder is created:
                // item_foot2 when there is nothing more to load, item_foot otherwise.
                if (footerState == -1) {
                    vh = new FootViewHolder(LayoutInflater.from(BaozhengjinguanliActivity.this).inflate(R.layout.item_foot2, parent, false));
                } else {
                    vh = new FootViewHolder(view);
                }
            }

            return vh;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Footer holders are skipped, so only record rows are bound, each to the record at the
            // same index in list.
            if (holder instanceof ItemViewHolder) {
                BaozjinRecord br = list.get(position);
                String kind = br.getPay_type();
                // pay_type "0" gets the paid-in label and "1" the deducted label; any other value
                // leaves the label text untouched. A null pay_type would throw here.
                if (kind.equals("0")) {
                    ((ItemViewHolder) holder).tv_kouchucash.setText("缴纳金额：");
                } else if (kind.equals("1")) {
                    ((ItemViewHolder) holder).tv_kouchucash.setText("扣除金额：");
                }
                ((ItemViewHolder) holder).tv_kouchu.setText(br.getMoney() + "元");
                ((ItemViewHolder) holder).tv_time.setText(br.getTime());

            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any toast still showing so it does not stay on screen after the user leaves.
        myToast.cancel();
    }

}

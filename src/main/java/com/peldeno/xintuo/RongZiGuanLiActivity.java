/*
 * Lists financing orders from a remote order-list endpoint in a RecyclerView, with a first load,
 * pull-to-refresh and load-more paging. getInfo, getRefresh and LoadMore each POST the same form
 * fields (uid, token, offset, limit, status) to one URL carrying a fresh access_token and
 * timestamp, parse the "data" array into RZgl rows and write them into the shared list field,
 * which the inner adapter reads directly. The scroll listener drives paging through the shared
 * count, offset and isLoading fields, and LoadMore's callbacks roll them back on failure. The
 * zanwu overlay marks a rejected result and zoudiu a network error; tapping zoudiu reruns getInfo.
 */
package com.peldeno.xintuo;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.RZgl;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RongZiGuanLiActivity extends Activity {

    /**
     * Points at the most recently created instance; it is assigned in onCreate and nothing here
     * clears it.
     */
    public static RongZiGuanLiActivity rongZiGuanLiActivity;
    private Button btn_sqrz;
    private Button btn_back;
    /**
     * Rows currently shown. RecyclerViewAdapter reads this outer field on every call, so
     * reassigning it (as getInfo does) changes what any adapter instance displays, and emptying it
     * also removes the footer because getItemCount then returns 0.
     */
    private List<RZgl> list;
    /**
     * Scratch list used only by getRefresh to gather parsed rows before they are put into list.
     */
    private List<RZgl> list1;
    RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    private ProgressDialog pd;
    private LinearLayoutManager layoutManager;
    /**
     * Last raw response body, overwritten by whichever callback ran most recently.
     */
    private String jsonTeam = null;
    /**
     * Recomputed together with timestamp before every request and sent in the URL query as
     * access_token.
     */
    private String token = "";
    private String timestamp = "";
    /**
     * account and tokens are read from Preferences once in setInit and sent as the uid and token
     * form fields.
     */
    private String account = "";
    private String tokens = "";
    /**
     * Page value sent by LoadMore, always the string form of count; getInfo and getRefresh send
     * "0" literally instead of reading this field.
     */
    private String offset = "0";
    /**
     * Number of extra pages requested since the last refresh: the scroll listener adds one before
     * calling LoadMore, and LoadMore's failure paths subtract it again.
     */
    private int count = 0;
    /**
     * Set by the scroll listener before LoadMore and cleared in each LoadMore outcome, so a second
     * load-more request cannot start while one is pending.
     */
    boolean isLoading;
    /**
     * Either 0 or -1; read only when the adapter creates a footer holder, and set only by getInfo
     * from the size of the first page.
     */
    private int footStatus = 0;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    private MyToast myToast;
    /**
     * Page size sent with every request; getInfo also compares the first page's row count against
     * it.
     */
    private String limit = "10";
    /**
     * zanwu is shown when the server answers with a non-success status, zoudiu after a network
     * error; a successful parse hides both.
     */
    private RelativeLayout zanwu, zoudiu;
    /**
     * Status filter taken from the "sss" intent extra and sent as the status form field; stays ""
     * when the intent carries no extras.
     */
    public String zhuangtai = "";

    /**
     * Order matters here: setInit binds the views and reads credentials, then pd, the refresh
     * layout and the RecyclerView are set up, and only then does getInfo run, because its
     * callbacks use pd, zanwu, zoudiu and recyclerView. The adapter created just before getInfo is
     * replaced inside getInfo before any response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rongziguanli);
        rongZiGuanLiActivity = this;

        // API 23 and up clears the translucent flag and draws a transparent status bar behind a
        // full-screen stable layout; older versions fall back to translucent status and navigation
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // 状态栏完全透明,
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Bundle.getString returns null for a missing key, so extras without "sss" leave zhuangtai
        // null rather than "".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            zhuangtai = extras.getString("sss");
        }
        setInit();

        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // The spinner is switched off right after the request is queued, not when the response
        // arrives; getRefresh's callbacks switch it off again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRefresh();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check fires only when scrolling stops with the last visible position on the
                // final adapter item, which is the footer whenever the list has rows. Example: 10
                // rows give getItemCount 11, so lastVisibleItemPosition must be 10.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    // While a refresh is running no page is requested; the listener only signals
                    // the footer slot and returns.
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    // Example: the first trigger moves count from 0 to 1 and sends offset "1"; the
                    // next trigger makes it 2. A LoadMore failure puts count back, so the same
                    // offset is asked for again on the next trigger.
                    if (!isLoading) {
                        isLoading = true;
                        count = count + 1;
                        offset = String.valueOf(count);
                        LoadMore();
                    }
                }
            }
        });

        list = new ArrayList<>();
        adapter = new RecyclerViewAdapter();
        getInfo();
    }

    /**
     * Binds buttons and overlays and reads credentials. It runs before pd exists, and zoudiu's
     * getInfo can only run on a later click, after pd has been created.
     */
    private void setInit() {

        btn_sqrz = (Button) findViewById(R.id.btn_sqrz);
        btn_sqrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RongZiGuanLiActivity.this, XShenQingrzActivity.class);
                startActivity(intent);
            }
        });

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongZiGuanLiActivity.this.finish();
            }
        });
        // These first values are replaced before any request goes out, since every request method
        // recomputes token and timestamp.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        myToast = new MyToast(this);
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        zanwu = (RelativeLayout) findViewById(R.id.zanwu);
        zoudiu = (RelativeLayout) findViewById(R.id.zoudiu);
        zoudiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInfo();
            }
        });
    }


    /**
     * Full reload of the first page, used at startup and by the zoudiu retry. It swaps in a fresh
     * list and adapter, posts with offset "0", and attaches the adapter only inside a callback.
     * count and offset are not reset here, so a later LoadMore continues from the previous count.
     */
    public void getInfo() {
        pd.show();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        // Replacing list immediately empties what the attached adapter shows, since it reads this
        // field; the new adapter is not attached until a response comes back.
        list = new ArrayList<>();
        adapter = new RecyclerViewAdapter();

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
                .getRequestQueue();

        // The query string carries only access_token and timestamp; uid, token, offset, limit and
        // status travel in the POST body built by getParams.
        String URL = "https://www.api-host.example/api/trusts/v1/order/list" + "?access_token="
                + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        jsonTeam = response;
                        // 打印获取的json串
                        Log.i("devtag", "json初始=" + jsonTeam);

                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            // The value is not used, but getString throws when "message" is
                            // absent, which sends the whole response to the catch block.
                            json.getString("message");
                            // Only the exact status string "10001" parses rows; any other status
                            // attaches the empty adapter and shows zanwu.
                            if (status.equals("10001")) {
                                Log.i("devtag", "进来了");
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    // optString yields "" for a missing key before ifstrLing is
                                    // applied; the id alone is stored without ifstrLing.
                                    String ordersn = Constants.ifstrLing(temp.optString("ordersn"));
                                    String create_time = Constants.ifstrLing(temp.optString("create_time"));
                                    String draft_amount = Constants.ifstrLing(temp.optString("draft_amount"));
                                    String financing_amount = Constants.ifstrLing(temp.optString("financing_amount"));
                                    String statuss = Constants.ifstrLing(temp.optString("status"));
                                    String financing_inter = Constants.ifstrLing(temp.optString("financing_inter"));
                                    String rid = temp.optString("id");
                                    RZgl rz = new RZgl();
                                    rz.setRid(rid);
                                    rz.setOrdersn(ordersn);
                                    rz.setCreate_time(create_time);
                                    rz.setDraft_amount(draft_amount);
                                    rz.setFinancing_amount(financing_amount);
                                    rz.setStatus(statuss);
                                    rz.setFinancing_inter(financing_inter);
                                    list.add(rz);
                                }
                                // Fewer rows than the limit in the first page sets footStatus to -1,
                                // which makes the footer holder use the item_foot2 layout when it
                                // is created; a full page keeps the item_foot layout.
                                if (list.size() < Integer.parseInt(limit)) {
                                    footStatus = -1;
                                } else {
                                    footStatus = 0;
                                }
                                // The adapter is attached in the response callback; on a network
                                // error the new adapter with its empty list is attached as well.
                                recyclerView.setAdapter(adapter);
                                zoudiu.setVisibility(View.GONE);
                                zanwu.setVisibility(View.GONE);
                            } else {
                                recyclerView.setAdapter(adapter);
                                zoudiu.setVisibility(View.GONE);
                                zanwu.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // A parse failure only logs: no adapter is attached and both overlays
                            // keep their previous visibility, while pd has already been dismissed
                            // above.
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                zoudiu.setVisibility(View.VISIBLE);
                zanwu.setVisibility(View.GONE);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                recyclerView.setAdapter(adapter);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> dataMap = new HashMap<String, String>();
                dataMap.put("uid", account);
                dataMap.put("token", tokens);
                // Always the first page, whatever the offset field holds.
                dataMap.put("offset", "0");
                dataMap.put("limit", limit);
                dataMap.put("status", zhuangtai);
                return dataMap;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Pull-to-refresh: resets count and offset to zero, posts for the first page, and replaces the
     * contents of the existing list in place, notifying the adapter already attached instead of
     * creating a new one. footStatus is not recomputed here, so the footer layout stays as getInfo
     * chose it.
     */
    private void getRefresh() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        offset = "0";
        count = 0;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
                .getRequestQueue();

        String URL = "https://www.api-host.example/api/trusts/v1/order/list" + "?access_token="
                + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Clearing happens before parsing, so a non-success status or a parse
                        // error leaves the list empty. Rows are collected into list1 and added
                        // only after the loop completes, so a failure part way through never
                        // leaves a partial list.
                        list.clear();
                        list1 = new ArrayList<RZgl>();
                        jsonTeam = response;
                        // 打印获取的json串
                        Log.i("devtag", "json下拉之后=" + jsonTeam);

                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            json.getString("message");
                            if (status.equals("10001")) {
                                pd.dismiss();
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String ordersn = Constants.ifstrLing(temp.optString("ordersn"));
                                    String create_time = Constants.ifstrLing(temp.optString("create_time"));
                                    String draft_amount = Constants.ifstrLing(temp.optString("draft_amount"));
                                    String financing_amount = Constants.ifstrLing(temp.optString("financing_amount"));
                                    String statuss = Constants.ifstrLing(temp.optString("status"));
                                    String financing_inter = Constants.ifstrLing(temp.optString("financing_inter"));
                                    String rid = temp.optString("id");
                                    RZgl rz = new RZgl();
                                    rz.setRid(rid);
                                    rz.setOrdersn(ordersn);
                                    rz.setCreate_time(create_time);
                                    rz.setDraft_amount(draft_amount);
                                    rz.setFinancing_amount(financing_amount);
                                    rz.setStatus(statuss);
                                    rz.setFinancing_inter(financing_inter);
                                    list1.add(rz);
                                }
                                // Inserting at index 0 into a list just cleared is the same as
                                // appending; the order from the response is kept.
                                list.addAll(0, list1);
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                zoudiu.setVisibility(View.GONE);
                                zanwu.setVisibility(View.GONE);
                            } else {
                                pd.dismiss();
                                // With list empty, getItemCount returns 0, so neither rows nor
                                // footer are drawn and only zanwu is visible.
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                zoudiu.setVisibility(View.GONE);
                                zanwu.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The list is untouched on a network error because it is cleared only in
                // onResponse, so the previous rows stay behind the zoudiu overlay.
                pd.dismiss();
                zoudiu.setVisibility(View.VISIBLE);
                zanwu.setVisibility(View.GONE);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> dataMap = new HashMap<String, String>();
                dataMap.put("uid", account);
                dataMap.put("token", tokens);
                // Refresh always asks for the first page; the offset field was also reset to "0"
                // above.
                dataMap.put("offset", "0");
                dataMap.put("limit", limit);
                dataMap.put("status", zhuangtai);
                return dataMap;
            }
        };
        mQueue.add(stringRequest);
    }


    /**
     * Requests the page named by offset and appends its rows to list. The caller must already have
     * set isLoading and advanced count; every outcome here clears isLoading, and each failure path
     * undoes the count increment.
     */
    private void LoadMore() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
                .getRequestQueue();

        String URL = "https://www.api-host.example/api/trusts/v1/order/list" + "?access_token="
                + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        // 打印获取的json串
                        Log.i("devtag", "json上拉之后=" + jsonTeam);

                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            // Kept because the non-success branch shows the server's message in a
                            // toast.
                            String message = json.getString("message");
                            if (status.equals("10001")) {
                                pd.dismiss();
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String ordersn = Constants.ifstrLing(temp.optString("ordersn"));
                                    String create_time = Constants.ifstrLing(temp.optString("create_time"));
                                    String draft_amount = Constants.ifstrLing(temp.optString("draft_amount"));
                                    String financing_amount = Constants.ifstrLing(temp.optString("financing_amount"));
                                    String statuss = Constants.ifstrLing(temp.optString("status"));
                                    String financing_inter = Constants.ifstrLing(temp.optString("financing_inter"));
                                    String rid = temp.optString("id");
                                    RZgl rz = new RZgl();
                                    rz.setRid(rid);
                                    rz.setOrdersn(ordersn);
                                    rz.setCreate_time(create_time);
                                    rz.setDraft_amount(draft_amount);
                                    rz.setFinancing_amount(financing_amount);
                                    rz.setStatus(statuss);
                                    rz.setFinancing_inter(financing_inter);
                                    // Rows go after the existing ones; an empty data array leaves
                                    // list unchanged while count keeps its increment.
                                    list.add(rz);
                                }
                                zoudiu.setVisibility(View.GONE);
                                zanwu.setVisibility(View.GONE);
                                // notifyDataSetChanged redraws the appended rows and moves the
                                // footer to the new last position.
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                isLoading = false;
                            } else {
                                // Example: count 3 after the scroll listener's increment drops
                                // back to 2, offset becomes "2", and the next trigger asks for "3"
                                // again.
                                count = count - 1;
                                offset = String.valueOf(count);
                                isLoading = false;
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse failures roll back count like the other failure paths but
                            // leave the overlays and the refresh spinner as they were.
                            count = count - 1;
                            offset = String.valueOf(count);
                            isLoading = false;
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                // zoudiu covers the list; tapping it runs getInfo, which reloads from the first
                // page rather than retrying this page.
                zoudiu.setVisibility(View.VISIBLE);
                zanwu.setVisibility(View.GONE);
                count = count - 1;
                offset = String.valueOf(count);
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(adapter.getItemCount());
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> dataMap = new HashMap<String, String>();
                dataMap.put("uid", account);
                dataMap.put("token", tokens);
                dataMap.put("offset", offset);
                dataMap.put("limit", limit);
                dataMap.put("status", zhuangtai);
                return dataMap;
            }
        };
        mQueue.add(stringRequest);
    }


    /**
     * Inner adapter that reads the outer list field on every call and appends one footer position
     * after the rows whenever the list is non-empty.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;
        private AdapterView.OnItemClickListener onItemClickListener;

        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView sqbh, pmoney, shijian, nhlv, ysje;
            ImageView sttus;

            public ItemViewHolder(View view) {
                super(view);
                sqbh = (TextView) view.findViewById(R.id.sqbh);
                shijian = (TextView) view.findViewById(R.id.shijian);
                nhlv = (TextView) view.findViewById(R.id.nhlv);
                pmoney = (TextView) view.findViewById(R.id.pmoney);
                ysje = (TextView) view.findViewById(R.id.ysje);
                sttus = (ImageView) view.findViewById(R.id.sttus);
            }
        }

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

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            // Example: 0 rows give 0 items and no footer; 7 rows give 8, with the footer at
            // position 7.
            return list.size() == 0 ? 0 : (list.size() + 1); // 最后加一个显示footView
        }

        @Override
        public int getItemViewType(int position) {
            // Only the final position is the footer; with an empty list the item count is 0 and no
            // position exists.
            return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
        }

        /**
         * The footer layout is picked only when a footer holder is created: item_foot2 when
         * footStatus is -1, otherwise item_foot. A footer holder that RecyclerView reuses keeps
         * the layout it was created with.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            RecyclerView.ViewHolder holder = null;

            if (viewType == TYPE_ITEM) {
                view = LayoutInflater.from(RongZiGuanLiActivity.this).inflate(R.layout.item_rzgl, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                view = LayoutInflater.from(RongZiGuanLiActivity.this).inflate(R.layout.item_foot, parent, false);
                if (footStatus == -1) {
                    return new FootViewHolder(LayoutInflater.from(RongZiGuanLiActivity.this).inflate(R.layout.item_foot2, parent, false));
                }
                holder = new FootViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Footer holders fall through with nothing to bind.
            if (holder instanceof ItemViewHolder) {
                RZgl news = list.get(position);
                ((ItemViewHolder) holder).sqbh.setText(news.getOrdersn());
                ((ItemViewHolder) holder).shijian.setText(news.getCreate_time());
                ((ItemViewHolder) holder).nhlv.setText(news.getFinancing_inter() + "%");
                ((ItemViewHolder) holder).pmoney.setText(news.getDraft_amount());
                ((ItemViewHolder) holder).ysje.setText(news.getFinancing_amount());
                // Status values "1" through "6" each select an image; any other value sets no
                // background in this method.
                String st = news.getStatus();
                if(st.equals("1")){
                    ((ItemViewHolder) holder).sttus.setBackgroundResource(R.mipmap.ddshwr);
                }else if(st.equals("2")){
                    ((ItemViewHolder) holder).sttus.setBackgroundResource(R.mipmap.ddbswr);
                }else if(st.equals("3")){
                    ((ItemViewHolder) holder).sttus.setBackgroundResource(R.mipmap.ddfkwr);
                }else if(st.equals("4")){
                    ((ItemViewHolder) holder).sttus.setBackgroundResource(R.mipmap.rzcgwr);
                }else if(st.equals("5")){
                    ((ItemViewHolder) holder).sttus.setBackgroundResource(R.mipmap.jysbwr);
                }else if(st.equals("6")){
                    ((ItemViewHolder) holder).sttus.setBackgroundResource(R.mipmap.ddjfwr);
                }
                // position is captured at bind time and list is read again at click time; the
                // chosen row's id travels as the "rid" extra to XRongZiDetailActivity.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String rid = list.get(position).getRid();
                        Intent intent = new Intent(RongZiGuanLiActivity.this, XRongZiDetailActivity.class);
                        Bundle args = new Bundle();
                        args.putString("rid", rid);
                        intent.putExtras(args);
                        startActivity(intent);
                    }
                });
            }
        }
    }


}

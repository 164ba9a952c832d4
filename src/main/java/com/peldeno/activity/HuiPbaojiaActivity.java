/*
 * Shows a paged list of quote records fetched from a remote endpoint in a RecyclerView, with
 * pull-to-refresh and load-more on scroll. onCreate styles the window and calls setInit, which
 * wires the widgets and then calls getInfo for the first page. The swipe listener calls
 * getRefresh, and the scroll listener calls LoadMore. All three send the same form fields and
 * write into the shared list field, which the inner adapter reads directly along with footState to
 * choose a footer layout. The count/offset pair tracks the page index, and isLoading stops the
 * scroll listener from starting a second load-more request while one is pending.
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
import android.util.Log;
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
import com.peldeno.entity.ShouPiaoJia;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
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
 * 汇票报价
 */
public class HuiPbaojiaActivity extends Activity {
    RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    /**
     * Rows the adapter reads directly: getInfo replaces the list, getRefresh clears and refills
     * it, and LoadMore appends to it.
     */
    private List<ShouPiaoJia> list;
    /**
     * Scratch list that getRefresh fills from the response before copying it into list.
     */
    private List<ShouPiaoJia> list1;
    SwipeRefreshLayout swipeRefreshLayout;
    private MyToast myToast;
    private Button btn_back;
    private ProgressDialog pd;
    private TextView tv_tishi;  //暂无数据提示

    /**
     * Raw body of the most recent response; each listener stores it here and then parses it.
     */
    private String jsonTeam = null;
    /**
     * Request signature values appended to the URL; each request method regenerates both through
     * Constants before building its URL.
     */
    private String token = "";
    private String timestamp = "";
    /**
     * Page index sent by LoadMore, kept as the string form of count.
     */
    private String offset = "0";
    /**
     * Pages requested beyond the first. It is incremented before a load-more request and
     * decremented when that request fails, so the next scroll to the bottom asks for the same page
     * again.
     */
    private int count = 0;
    /**
     * Set to -1 when the last parsed page had fewer than limi rows, which makes the adapter use
     * the item_foot2 footer; 0 selects item_foot.
     */
    private int footState = 0;
    /**
     * User account and token read from Preferences, sent as the uid and token form fields.
     */
    private String account = "";
    private String tokens = "";
    private String type = "5";
    /**
     * User type read through Constants, sent twice, as both u_type and usertype.
     */
    private String ustype = "";
    /**
     * Page size sent as limit and parsed as an int to decide footState, so it must stay a numeric
     * string.
     */
    private String limi = "10";
    /**
     * True while a LoadMore request is pending; the scroll listener sets it and every LoadMore
     * outcome clears it.
     */
    boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huipiaobaojia);
        // From API 23, the translucent status flag is replaced by a full-screen layout and a
        // status bar colour of 0, which is fully transparent, so content draws under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        } else {
            // Older devices use the translucent status and navigation flags instead.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setInit();
    }

    private void setInit() {
        // Session values are read once here and reused by every request this activity sends.
        ustype = Constants.getMessage(this, "usertype");
        myToast = new MyToast(this);
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        //对话框空间实例化
        pd = new ProgressDialog(this);
        // Touching outside the dialog does not close it; only the response handlers dismiss it.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        // 下拉加载
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // Pulling down reloads the first page through getRefresh.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getRefresh();
            }
        });

        // 设置RecycleView
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 上拉加载
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断是否滑到了最后一个item
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    // While a pull-to-refresh is running, the list is only redrawn, so that no
                    // page request overlaps the refresh.
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    if (isRefreshing) {
                        adapter.notifyDataSetChanged();
                    } else {
                        if (!isLoading) {
                            // The flag and counter are set before the request. For example, with
                            // count 0 the next page is sent as offset "1".
                            isLoading = true;
                            count = count + 1;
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

        // The list and adapter must exist before getInfo runs, because the scroll listener calls
        // adapter.getItemCount.
        list = new ArrayList<ShouPiaoJia>();
        adapter = new RecyclerViewAdapter();
        getInfo();
    }

    /**
     * Loads the first page with offset "0", shows the progress dialog until a response arrives,
     * and replaces both the list and the adapter.
     */
    private void getInfo() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd.show();
        // A fresh list and adapter are attached right away, so the view is empty while the request
        // is pending.
        list = new ArrayList<ShouPiaoJia>();
        adapter = new RecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.bills.example/api/v1/quote/list?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("devlog", "jsonShoudaobaojiaListTeam=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Rows are parsed only when the status string equals "10001". Any
                            // other status shows the no-data hint, tv_tishi, instead.
                            if (status.equals("10001")) {
                                pd.dismiss();
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                // Each array entry becomes one ShouPiaoJia. optString returns an
                                // empty string for missing keys, so absent fields become "".
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    ShouPiaoJia piaoyuan = new ShouPiaoJia();
                                    piaoyuan.setDraft_id(temp.optString("id"));
                                    piaoyuan.setType(temp.optString("type"));
                                    piaoyuan.setDraft_from(temp.optString("draft_from"));
                                    piaoyuan.setCity_name(Constants.ifstrLing(temp.optString("city_name")));
                                    piaoyuan.setAdd_time(temp.optString("add_time"));
                                    piaoyuan.setExpire_time(temp.optString("expire_time"));
                                    piaoyuan.setDraft_amount(temp.optString("draft_amount"));
                                    piaoyuan.setCount(temp.optString("draft_bid_count"));
                                    piaoyuan.setSurplus_days(temp.optString("expire_date"));
                                    list.add(piaoyuan);
                                }
                                // The list was new before the loop, so its size equals the number
                                // of rows returned. For example, 7 rows against a limi of 10 gives
                                // footState -1.
                                if (list.size() < Integer.parseInt(limi)) {
                                    footState = -1;
                                } else {
                                    footState = 0;
                                }

                                // Setting the adapter again makes the RecyclerView rebind every
                                // row, including the footer chosen from footState.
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
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("u_type", ustype);
                map.put("limit", limi);
                map.put("usertype", ustype);
                map.put("offset", "0");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Reloads the first page for pull-to-refresh. It resets the paging counters first so later
     * load-more requests restart at page 1. It does not show the progress dialog; the swipe
     * spinner stands in for it.
     */
    private void getRefresh() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        // Resetting here means that a later scroll to the bottom sends offset "1" again.
        offset = "0";
        count = 0;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.bills.example/api/v1/quote/list?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The old rows are removed before parsing. If parsing then fails, the list
                        // stays empty and the catch block redraws it that way.
                        list.clear();
                        list1 = new ArrayList<ShouPiaoJia>();
                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if (status.equals("10001")) {
                                pd.dismiss();
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    ShouPiaoJia piaoyuan = new ShouPiaoJia();
                                    piaoyuan.setDraft_id(temp.optString("id"));
                                    piaoyuan.setType(temp.optString("type"));
                                    piaoyuan.setDraft_from(temp.optString("draft_from"));
                                    piaoyuan.setCity_name(Constants.ifstrLing(temp.optString("city_name")));
                                    piaoyuan.setAdd_time(temp.optString("add_time"));
                                    piaoyuan.setExpire_time(temp.optString("expire_time"));
                                    piaoyuan.setDraft_amount(temp.optString("draft_amount"));
                                    piaoyuan.setCount(temp.optString("draft_bid_count"));
                                    piaoyuan.setSurplus_days(temp.optString("expire_date"));
                                    list1.add(piaoyuan);
                                }

                                // The list was cleared above, so inserting at index 0 puts the new
                                // page in as the whole content.
                                list.addAll(0, list1);
                                adapter.notifyDataSetChanged();
                                // Every branch stops the swipe spinner; otherwise it would keep
                                // spinning and the scroll listener would only redraw the list.
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                pd.dismiss();
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                // This toast reads "no data for now" and appears for any status
                                // other than "10001".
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
                map.put("usertype", ustype);
                map.put("u_type", ustype);
                map.put("limit", limi);
                // Same fields as getInfo, with the offset also fixed at "0".
                map.put("offset", "0");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Requests the page at offset and appends its rows to list. On a non-matching status, an error
     * or a parse failure it clears isLoading and rolls count back, so the counter still names the
     * last page that loaded.
     */
    private void LoadMore() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.bills.example/api/v1/quote/list?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if (status.equals("10001")) {
                                pd.dismiss();
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    ShouPiaoJia piaoyuan = new ShouPiaoJia();
                                    piaoyuan.setDraft_id(temp.optString("id"));
                                    piaoyuan.setType(temp.optString("type"));
                                    piaoyuan.setDraft_from(temp.optString("draft_from"));
                                    piaoyuan.setCity_name(Constants.ifstrLing(temp.optString("city_name")));
                                    piaoyuan.setAdd_time(temp.optString("add_time"));
                                    piaoyuan.setExpire_time(temp.optString("expire_time"));
                                    piaoyuan.setDraft_amount(temp.optString("draft_amount"));
                                    piaoyuan.setCount(temp.optString("draft_bid_count"));
                                    piaoyuan.setSurplus_days(temp.optString("expire_date"));
                                    // New rows are appended after the existing ones, and the
                                    // footer moves down with them.
                                    list.add(piaoyuan);
                                }
                                // Decided from this page alone. For example, 10 rows with a limi
                                // of 10 gives 0, and 3 rows gives -1, which shows the item_foot2
                                // footer.
                                footState = jsonArray.length() < Integer.parseInt(limi) ? -1 : 0;
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                // Clearing the flag only after the list has changed lets the next
                                // scroll to the bottom start a new request.
                                isLoading = false;
                            } else {
                                isLoading = false;
                                // Undoes the increment made by the scroll listener. For example,
                                // count 2 becomes 1, so the retry sends offset "2" again.
                                count = count - 1;
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyDataSetChanged();
                                // Shows the server's own message text for a non-matching status.
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isLoading = false;
                            count = count - 1;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                isLoading = false;
                count = count - 1;
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("u_type", ustype);
                map.put("limit", limi);
                map.put("usertype", ustype);
                // Unlike the other two requests, this one sends the current page index instead of
                // "0".
                map.put("offset", offset);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the activity's list and footState directly, so any change to either must be followed
     * by a notify call or by setting the adapter again.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View types: one per record row, plus two footer types that pick between the item_foot
         * and item_foot2 layouts.
         */
        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;
        private final int TYPE_FOOTER2 = 2;

        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            // An empty list shows nothing at all, with no footer row; otherwise one footer row is
            // added. For example, 10 records give 11 rows.
            return list.size() == 0 ? 0 : list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is a footer, and its type depends on footState.
            if (position + 1 == getItemCount()) {
                return footState == -1 ? TYPE_FOOTER2 : TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(HuiPbaojiaActivity.this).inflate(R.layout.item_shoudaopiaojia, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER || viewType == TYPE_FOOTER2) {
                View view = LayoutInflater.from(HuiPbaojiaActivity.this).inflate(R.layout.item_foot, parent, false);
                // For TYPE_FOOTER2 the item_foot view inflated just above is replaced by
                // item_foot2.
                if (viewType == TYPE_FOOTER2) {
                    holder = new FootViewHolder(LayoutInflater.from(HuiPbaojiaActivity.this).inflate(R.layout.item_foot2, parent, false));
                } else {
                    holder = new FootViewHolder(view);
                }
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {
                // Safe to index because ItemViewHolder is created only for positions below
                // list.size().
                ShouPiaoJia piaoyuan = list.get(position);
                ((ItemViewHolder) holder).tv_pname.setText(piaoyuan.getDraft_from());
                ((ItemViewHolder) holder).tv_address.setText(piaoyuan.getCity_name());
                String add_time = piaoyuan.getAdd_time();
                ((ItemViewHolder) holder).tv_date.setText(add_time);
                String day = piaoyuan.getExpire_time();
                ((ItemViewHolder) holder).tv_daoqi.setText(day);
                String shengyu = piaoyuan.getSurplus_days();
                ((ItemViewHolder) holder).tv_shengyu.setText(shengyu);
                String amount = piaoyuan.getDraft_amount();
                // Missing, empty or literal "null" amounts leave the field blank. Any other text
                // is parsed as a float.
                if (amount != null && !amount.equals("null") && !amount.equals("")) {
                    float money = Float.valueOf(amount);
                    // Amounts of 10000 or more are shown divided by 10000 with the suffix 万,
                    // rounded half-up to two decimals. For example, 123456 becomes 12.3456 and is
                    // shown as 12.35万.
                    if (money >= 10000) {
                        float money1 = money / 10000;
                        float money2 = new BigDecimal(money1).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        ((ItemViewHolder) holder).tv_amount.setText(money2 + "万");
                    } else {
                        // Smaller amounts keep the suffix 元. Float printing drops trailing zeros,
                        // so 9999.5 is shown as 9999.5元, not 9999.50元.
                        float money2 = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        ((ItemViewHolder) holder).tv_amount.setText(money2 + "元");
                    }
                } else {
                    ((ItemViewHolder) holder).tv_amount.setText("");
                }
                String type = piaoyuan.getType();
                // Type codes "1" to "5" each select their own icon, and any other value, including
                // "", selects the zanwu icon.
                if (type.equals("2")) {
                    ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.yz);
                } else if (type.equals("4")) {
                    ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.yd);
                } else if (type.equals("1")) {
                    ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.sz);
                } else if (type.equals("3")) {
                    ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.sd);
                } else if (type.equals("5")) {
                    ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.hkdpd);
                } else {
                    ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.zanwu);
                }
                // Fills in the bid count between the fixed text 已有 and 家企业报价.
                String yiyoude = piaoyuan.getCount();
                ((ItemViewHolder) holder).yiyou_tv.setText("已有" + yiyoude + "家企业报价");
                // The listener captures the bound position and reads list again at click time,
                // then opens ChiPiaoFangbaojiadetailActivity.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String draft_id = list.get(position).getDraft_id();
                        String count = list.get(position).getCount();
                        Intent intent = new Intent(HuiPbaojiaActivity.this, ChiPiaoFangbaojiadetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("draft_id", draft_id);
                        // The detail screen receives the record id as draft_id and the bid count
                        // under the key shuliang.
                        bundle.putString("shuliang", count);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        }

    }

    /**
     * Caches the views of one record row so onBindViewHolder only sets their content.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_pname;
        TextView tv_address;
        TextView tv_pstatus;
        TextView tv_date;
        TextView tv_daoqi;
        TextView tv_shengyu;
        TextView tv_amount;
        ImageView iv_kinds;
        TextView yiyou_tv;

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
            yiyou_tv = (TextView) view.findViewById(R.id.yiyou_tv);
        }
    }

    /**
     * Wraps either footer layout; no data is bound to it.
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

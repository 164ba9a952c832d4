/*
 * Shows the bids placed on one draft, fetched page by page from the lookbid endpoint, and lets the
 * user act on each bid according to its deal status. onResume calls getInfo to load the first page
 * and attach a fresh adapter, pull-to-refresh calls getRefresh to reload offset 0 into the same
 * list, and scrolling to the footer calls LoadMore to append the next 20-row page. All three
 * requests share the list, adapter, count/offset and footerState fields, and the isLoading flag
 * keeps a second load-more from starting while one is pending. The inner RecyclerViewAdapter
 * renders list plus one trailing footer row and picks one of two row layouts by ptype.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.Baojia;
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

public class BaojiajigouActivity extends Activity {
    /**
     * list backs the adapter and is replaced by onResume and getInfo; list1 is a scratch list that
     * getRefresh fills before copying its rows into list.
     */
    private List<Baojia> list, list1;

    /**
     * Loading dialog shown once in setInit; the first response or error of any request dismisses
     * it.
     */
    private ProgressDialog pd;
    /**
     * Raw body of the most recent response, parsed right after it is stored.
     */
    private String jsonTeam = null;
    /**
     * token and timestamp go into every request URL; offset is the page start sent by LoadMore and
     * is kept as the string form of count.
     */
    private String token = "", timestamp = "", offset = "0";
    // footerState: -1 means no more data to load
    private int count = 0, footerState = 0;
    DemoApplication app;
    /**
     * account and tokens are sent as uid and token with every request; draft_id selects whose bids
     * are listed and is sent with every request too.
     */
    private String account = "", tokens = "", draft_id;
    private MyToast myToast;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Recreated by onResume and getInfo; the scroll listener and request callbacks use whichever
     * instance this field holds when they run.
     */
    private RecyclerViewAdapter adapter;//加载Adapter
    /**
     * True from the moment the scroll listener starts LoadMore until its response or error
     * arrives, so a second page request cannot overlap the first.
     */
    boolean isLoading;
    /**
     * Taken from the launching intent; "4" selects the row layout with deal status and trade
     * button, any other value the plain layout.
     */
    private String ptype;
    private Button btn_back, btn_piao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (DemoApplication) getApplication();
        setContentView(R.layout.activity_baojiajigou);
        // On Android M and later the layout extends under a transparent status bar; older versions
        // get translucent status and navigation bars instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // setInit wires views and listeners; the first data request is sent from onResume, which
        // the lifecycle runs after onCreate.
        setInit();
    }

    private void setInit() {
        // Sets two values on the application object to 0 each time this screen is set up.
        app.setKaihu(0);
        app.setQuote(0);
        // ptype stays null when the intent carries no extras or no "ptype" key.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            ptype = bundle.getString("ptype");
        }
        // Read from saved message storage; it is sent as draft_id in every request and passed on
        // as pid by btn_piao.
        draft_id = Constants.getMessage(BaojiajigouActivity.this, "draft_id");
        myToast = new MyToast(BaojiajigouActivity.this);
        // token and timestamp are computed once, so every request this screen sends, including
        // later refreshes and pages, reuses the same pair.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd = new ProgressDialog(BaojiajigouActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        // Shown before any request is queued; getInfo's success and error callbacks both dismiss
        // it.
        pd.show();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        //下拉刷新
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // Pull-to-refresh reloads from offset 0 into the existing list and adapter.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRefresh();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Loads the next page when scrolling stops with the footer row in view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The footer is the last adapter position, so lastVisibleItemPosition + 1 ==
                // getItemCount() means it is on screen; with 20 rows the count is 21 and the
                // footer sits at position 20.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                //加上判断看是否当前拉到最底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    //判断是否正在刷新,如果在刷新，我们进行通知适配器去掉尾部视图的显示
                    boolean flag = swipeRefreshLayout.isRefreshing();
                    if (flag) {

                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else {
                        // isLoading blocks a second request while one is pending, and footerState
                        // -1, set when the first page came back with fewer than 20 rows, stops
                        // paging entirely.
                        if (!isLoading && footerState != -1) {
                            isLoading = true;
                            // Advanced before the call because LoadMore's getParams reads offset;
                            // from 0 the first load-more sends "20", the next "40". LoadMore's
                            // error callback steps it back by 20.
                            count = count + 20;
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
        btn_piao = (Button) findViewById(R.id.btn_piao);
        // Opens the draft's detail screen, passing draft_id as pid and the same ptype this screen
        // received.
        btn_piao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaojiajigouActivity.this, PiaoInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("pid", draft_id);
                bundle.putString("ptype", ptype);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    /**
     * Loads the first page into a new list and a new adapter, attaches the adapter only after the
     * response is handled, and sets footerState from the page size.
     */
    private void getInfo() {

        // Paging restarts here, so the next load-more asks for offset 20 again.
        count = 0;
        list = new ArrayList<Baojia>();
        adapter = new RecyclerViewAdapter();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // access_token and timestamp travel in the query string; the user and paging fields go in
        // the POST form returned by getParams.
        String URL = "https://www.api-host.example/api/member/lookbid?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {


                        jsonTeam = response;

                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            String message = json.getString("message");
                            // Only status 1 counts as success; any other status keeps the new
                            // empty list and shows a no-data toast.
                            if (status == 1) {
                                pd.dismiss();
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // optString gives an empty string for a missing key and the
                                    // text "null" for a JSON null, which is why the bind code
                                    // tests for both.
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    Baojia bj = new Baojia();
                                    bj.setInstitution_name(temp.optString("institution_name"));
                                    bj.setBid_amount(temp.optString("bid_amount"));
                                    bj.setBid_inter(temp.optString("bid_inter"));
                                    bj.setBid_time(temp.optString("bid_time"));
                                    bj.setCity(temp.optString("city"));
                                    bj.setRank(temp.optString("rank"));
                                    bj.setBid_id(temp.optString("bid_id"));
                                    bj.setDeal_status(temp.optString("deal_status"));//1未选择 2待交易 3交易完成 4交易失败 5交易中
                                    bj.setBond_status(temp.optString("bond_status"));//1是 2否
                                    bj.setPassword_status(temp.optString("password_status"));//1是 2否
                                    list.add(bj);
                                }

                                // Fewer than 20 rows means there is no further page: 12 rows gives
                                // -1 and the no-more footer, exactly 20 gives 0 and allows
                                // load-more. Only this method assigns footerState.
                                if (list.size() < 20) {
                                    footerState = -1;
                                } else {
                                    footerState = 0;
                                }
                                // Attaching here, after list is filled, makes the RecyclerView
                                // read list.size() + 1 items at once.
                                recyclerView.setAdapter(adapter);

                            } else {
                                pd.dismiss();
                                recyclerView.setAdapter(adapter);
                                myToast.show("暂无数据", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // A malformed body or a missing status, message or data key lands
                            // here; rows parsed before the failure stay in list and are shown.
                            e.printStackTrace();
                            pd.dismiss();
                            recyclerView.setAdapter(adapter);
                        }

                    }
                }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the dialog is dismissed and count stays 0.
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // uid and token identify the user and draft_id the draft; offset is fixed at "0"
                // here, unlike LoadMore.
                map.put("uid", account);
                map.put("token", tokens);
                map.put("draft_id", draft_id);
                map.put("offset", "0");
                return map;
            }
        };
        // 30 second timeout, one retry, backoff multiplier 1.0; the refresh and load-more requests
        // set no policy of their own.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        mQueue.add(stringRequest);

    }

    /**
     * Reloads offset 0 into the existing list and adapter instead of creating new ones, and leaves
     * footerState untouched.
     */
    private void getRefresh() {
        // Resetting count means the next load-more asks for offset 20 again.
        offset = "0";
        count = 0;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.api-host.example/api/member/lookbid?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // list is emptied as soon as any response arrives, before parsing, so a
                        // body that fails to parse leaves the list empty.
                        list.clear();
                        list1 = new ArrayList<Baojia>();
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
                                    Baojia bj = new Baojia();
                                    bj.setInstitution_name(temp.optString("institution_name"));
                                    bj.setBid_amount(temp.optString("bid_amount"));
                                    bj.setBid_inter(temp.optString("bid_inter"));
                                    bj.setBid_time(temp.optString("bid_time"));
                                    bj.setCity(temp.optString("city"));
                                    bj.setRank(temp.optString("rank"));
                                    bj.setBid_id(temp.optString("bid_id"));
                                    bj.setDeal_status(temp.optString("deal_status"));//1未选择 2待交易 3交易完成 4交易失败 5交易中
                                    bj.setBond_status(temp.optString("bond_status"));//1是 2否
                                    bj.setPassword_status(temp.optString("password_status"));//1是 2否
                                    list1.add(bj);
                                }
                                // Inserting at index 0 of the just-cleared list makes list hold
                                // exactly the fresh page.
                                list.addAll(0, list1);

                                // Redraws all rows and the footer; stopping the spinner ends the
                                // refreshing state that the scroll listener checks before loading
                                // more.
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);


                            } else {
                                pd.dismiss();
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                myToast.show("暂无数据", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // The spinner is stopped on a parse failure too; while it kept
                            // spinning the scroll listener would keep skipping load-more.
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }
                }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error leaves list as it was, since clearing happens only inside
                // onResponse.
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
                map.put("draft_id", draft_id);
                map.put("offset", "0");
                return map;
            }
        };
        mQueue.add(stringRequest);

    }

    /**
     * Requests the page at the current offset and appends its rows to list; the scroll listener
     * has already set isLoading and advanced count before calling it.
     */
    private void LoadMore() {
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.api-host.example/api/member/lookbid?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            String message = json.getString("message");
                            // Rows are appended after the existing ones, so a page of 20 on top of
                            // 20 gives 40 rows and 41 items with the footer.
                            if (status == 1) {
                                pd.dismiss();
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    Baojia bj = new Baojia();
                                    bj.setInstitution_name(temp.optString("institution_name"));
                                    bj.setBid_amount(temp.optString("bid_amount"));
                                    bj.setBid_inter(temp.optString("bid_inter"));
                                    bj.setBid_time(temp.optString("bid_time"));
                                    bj.setCity(temp.optString("city"));
                                    bj.setRank(temp.optString("rank"));
                                    bj.setBid_id(temp.optString("bid_id"));
                                    bj.setDeal_status(temp.optString("deal_status"));//1未选择 2待交易 3交易完成 4交易失败 5交易中
                                    bj.setBond_status(temp.optString("bond_status"));//1是 2否
                                    bj.setPassword_status(temp.optString("password_status"));//1是 2否
                                    list.add(bj);
                                }
                                // Full redraw, then the spinner and isLoading are reset so the
                                // next scroll to the footer can request the following page.
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                isLoading = false;

                            } else {
                                isLoading = false;
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                // A non-success status shows the server's own message text, unlike
                                // the fixed no-data text of the other two requests.
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Only isLoading is reset on a parse failure; count and offset keep
                            // their advanced values.
                            isLoading = false;
                        }

                    }
                }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                isLoading = false;
                // Rolls the offset back so the same page is asked for again: after a failed
                // request for 40, count returns to 20 and the next scroll advances it to 40 once
                // more.
                count = count - 20;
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
                map.put("draft_id", draft_id);
                // offset is read when the request body is built, after the scroll listener has
                // already advanced it.
                map.put("offset", offset);
                return map;
            }
        };
        mQueue.add(stringRequest);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to this screen discards the shown rows and reloads the first page through
        // getInfo.
        list = new ArrayList<Baojia>();
        if (adapter != null) {
            // The old adapter, still attached, reads the activity's list field, which now points
            // to the empty list, so it shows nothing until the new adapter is attached.
            adapter.notifyDataSetChanged();
        }
        adapter = new RecyclerViewAdapter();
        // getInfo replaces list and adapter again and attaches the new adapter when its response
        // arrives.
        getInfo();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the shared toast wrapper when the screen leaves the foreground.
        myToast.cancel();
    }

    /**
     * Renders list followed by one footer row; it reads the activity's list, ptype and footerState
     * fields directly, so replacing list changes what any instance shows.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;
        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public RecyclerViewAdapter() {
        }


        @Override
        public int getItemCount() {
            // An empty list shows nothing, not even the footer; otherwise one extra slot is added,
            // so 20 rows give 21 items.
            return list.size() == 0 ? 0 : list.size() + 1;
        }

        //根据不同的位置展示不同的model
        @Override
        public int getItemViewType(int position) {
            // The last position is the footer; with 21 items position 20 is the footer and 0 to 19
            // are rows.
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(BaojiajigouActivity.this).inflate(R.layout.item_baojiajigou, parent, false);
                // The item_baojiajigou view inflated above is used only when ptype is not "4".
                if (ptype.equals("4")) {
                    holder = new ItemViewHolder_dianpiao(LayoutInflater.from(BaojiajigouActivity.this).inflate(R.layout.item_dianbaojiajigou, parent, false));
                } else {
                    holder = new ItemViewHolder(view);
                }
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(BaojiajigouActivity.this).inflate(R.layout.item_foot, parent, false);
                // footerState is read when the footer holder is created, so a recycled footer
                // keeps the layout chosen at that time.
                if (footerState == -1) {
                    holder = new FootViewHolder(LayoutInflater.from(BaojiajigouActivity.this).inflate(R.layout.item_foot2, parent, false));
                } else {
                    holder = new FootViewHolder(view);
                }
            }
            return holder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // ptype matches the holder kind chosen in onCreateViewHolder; footer holders pass
            // neither instanceof test and get no binding.
            if (ptype.equals("4")) {
                if (holder instanceof ItemViewHolder_dianpiao) {
                    // The status text, status image and trade button start hidden on every bind
                    // because holders are recycled; each deal_status branch below re-shows what it
                    // needs.
                    final Baojia baojia = list.get(position);
                    ((ItemViewHolder_dianpiao) holder).tv_gognsi.setText(baojia.getInstitution_name());
                    ((ItemViewHolder_dianpiao) holder).tv_address.setText(baojia.getCity());

                    ((ItemViewHolder_dianpiao) holder).tv_status.setVisibility(View.GONE);
                    ((ItemViewHolder_dianpiao) holder).iv_status.setVisibility(View.GONE);
                    ((ItemViewHolder_dianpiao) holder).btn_fq.setVisibility(View.GONE);

                    // "未填写" is shown as is; any other non-empty value that is not the text "null"
                    // is taken as seconds and made milliseconds by appending three zeros, e.g.
                    // "12" becomes 12000, before DateUtils formats it.
                    String add_time = baojia.getBid_time();
                    if (add_time.equals("未填写")) {
                        ((ItemViewHolder_dianpiao) holder).tv_time.setText("未填写");
                    } else if (add_time != null && !add_time.equals("null") && !add_time.equals("")) {
                        String time = add_time + "000";
                        String time1 = DateUtils.getDateToString(Long.valueOf(time));
                        ((ItemViewHolder_dianpiao) holder).tv_time.setText(time1);
                    } else {
                        ((ItemViewHolder_dianpiao) holder).tv_time.setText("");
                    }
                    String lilv = baojia.getBid_inter();
                    // "0" is shown bare; any other rate gets a per-mille sign, so "3.5" shows as
                    // 3.5‰.
                    if (lilv.equals("0")) {
                        ((ItemViewHolder_dianpiao) holder).tv_lv.setText(lilv);
                    } else {
                        ((ItemViewHolder_dianpiao) holder).tv_lv.setText(lilv + "‰");
                    }
                    String amount = baojia.getBid_amount();
                    if (amount.equals("未填写")) {
                        ((ItemViewHolder_dianpiao) holder).tv_money.setText("未填写");
                    } else if (amount != null && !amount.equals("null") && !amount.equals("")) {
                        float money = Float.valueOf(amount);
                        // Amounts of 10000 or more are divided by 10000 and shown with 万, smaller
                        // ones with 元, both rounded to two decimals: "25000" shows 2.5万,
                        // "1234.567" shows 1234.57元.
                        if (money >= 10000) {
                            money = money / 10000;
                            BigDecimal bd = new BigDecimal(money);
                            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP; turning the result back
                            // into a float and concatenating drops trailing zeros, so 2.50 prints
                            // as 2.5.
                            money = bd.setScale(2, 4).floatValue();
                            ((ItemViewHolder_dianpiao) holder).tv_money.setText(money + "万");
                        } else {
                            BigDecimal bd = new BigDecimal(money);
                            money = bd.setScale(2, 4).floatValue();
                            ((ItemViewHolder_dianpiao) holder).tv_money.setText(money + "元");
                        }
                    } else {
                        ((ItemViewHolder_dianpiao) holder).tv_money.setText("");
                    }
                    String star = baojia.getRank();
                    // Ranks "1" to "5" pick a star image; any other value leaves the background
                    // from the holder's previous binding.
                    if (star.equals("1")) {
                        ((ItemViewHolder_dianpiao) holder).iv_star.setBackgroundResource(R.mipmap.left_ostar);
                    } else if (star.equals("2")) {
                        ((ItemViewHolder_dianpiao) holder).iv_star.setBackgroundResource(R.mipmap.left_tstar);
                    } else if (star.equals("3")) {
                        ((ItemViewHolder_dianpiao) holder).iv_star.setBackgroundResource(R.mipmap.left_threestar);
                    } else if (star.equals("4")) {
                        ((ItemViewHolder_dianpiao) holder).iv_star.setBackgroundResource(R.mipmap.left_fourstar);
                    } else if (star.equals("5")) {
                        ((ItemViewHolder_dianpiao) holder).iv_star.setBackgroundResource(R.mipmap.left_fivestar);
                    }
                    // Captured as finals so the click listeners below can read them when tapped.
                    final String deal_status = baojia.getDeal_status();
                    final String bond_status = baojia.getBond_status();
                    final String password_status = baojia.getPassword_status();
                    // In this state the row shows a badge, and tapping it only opens an
                    // informational dialog.
                    if (deal_status.equals("1")) {
                        ((ItemViewHolder_dianpiao) holder).tv_status.setVisibility(View.VISIBLE);
                        ((ItemViewHolder_dianpiao) holder).tv_status.setText("未选择");
                        ((ItemViewHolder_dianpiao) holder).iv_status.setVisibility(View.VISIBLE);
                        ((ItemViewHolder_dianpiao) holder).btn_fq.setVisibility(View.GONE);
                        ((ItemViewHolder_dianpiao) holder).iv_status.setBackgroundResource(R.mipmap.tu_status_wxz);
                        //item点击事件的处理
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(BaojiajigouActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                builder2.setMessage("未选择该机构的报价时无法查看！");
                                builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();

                            }
                        });
                    } else if (deal_status.equals("2")) {
                        ((ItemViewHolder_dianpiao) holder).btn_fq.setVisibility(View.VISIBLE);
                        ((ItemViewHolder_dianpiao) holder).tv_status.setVisibility(View.GONE);
                        ((ItemViewHolder_dianpiao) holder).iv_status.setVisibility(View.GONE);
                        // Clears any row click listener left on this recycled holder by another
                        // status branch; in this state only btn_fq acts.
                        holder.itemView.setOnClickListener(null);
                        ((ItemViewHolder_dianpiao) holder).btn_fq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checked in order: missing deposit first, then missing trade
                                // password; only when neither flag is "2" does the trade screen
                                // open.
                                if (bond_status.equals("2")) {//2否
                                    myToast.show("尚未缴纳保证金或不足，无法发起交易，请到账户管理进行缴纳", Toast.LENGTH_SHORT);
                                } else if (password_status.equals("2")) {
                                    myToast.show("尚未设置交易密码", Toast.LENGTH_SHORT);
                                } else {
                                    // position is the one captured at bind time; the row is looked
                                    // up in list when the button is pressed.
                                    String bid_id = list.get(position).getBid_id();
                                    String lilv = list.get(position).getBid_inter();
                                    // Stores fixed pname and cityname values in message storage
                                    // before opening the trade screen.
                                    Constants.saveMessage(BaojiajigouActivity.this, "pname", "北京");
                                    Constants.saveMessage(BaojiajigouActivity.this, "cityname", "北京");
                                    Intent intent = new Intent(BaojiajigouActivity.this, JigouInsertshoukuanActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bid_id", bid_id);
                                    bundle.putString("lilv", lilv);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        });


                    } else if (deal_status.equals("3")) {
                        ((ItemViewHolder_dianpiao) holder).tv_status.setVisibility(View.VISIBLE);
                        ((ItemViewHolder_dianpiao) holder).tv_status.setText("交易完成");
                        ((ItemViewHolder_dianpiao) holder).iv_status.setVisibility(View.VISIBLE);
                        ((ItemViewHolder_dianpiao) holder).btn_fq.setVisibility(View.GONE);
                        ((ItemViewHolder_dianpiao) holder).iv_status.setBackgroundResource(R.mipmap.tu_status_wc);
                        // Statuses 3, 4 and 5 all open the same bid detail screen with bid_id;
                        // only the badge text and image differ.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String bid_id = list.get(position).getBid_id();
                                Intent intent = new Intent(BaojiajigouActivity.this, wsdbaojiadainpiaoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("bid_id", bid_id);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    } else if (deal_status.equals("4")) {
                        ((ItemViewHolder_dianpiao) holder).tv_status.setVisibility(View.VISIBLE);
                        ((ItemViewHolder_dianpiao) holder).tv_status.setText("交易失败");
                        ((ItemViewHolder_dianpiao) holder).iv_status.setVisibility(View.VISIBLE);
                        ((ItemViewHolder_dianpiao) holder).btn_fq.setVisibility(View.GONE);
                        ((ItemViewHolder_dianpiao) holder).iv_status.setBackgroundResource(R.mipmap.tu_status_lose);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String bid_id = list.get(position).getBid_id();
                                Intent intent = new Intent(BaojiajigouActivity.this, wsdbaojiadainpiaoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("bid_id", bid_id);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });


                    } else if (deal_status.equals("5")) {
                        ((ItemViewHolder_dianpiao) holder).tv_status.setVisibility(View.VISIBLE);
                        ((ItemViewHolder_dianpiao) holder).tv_status.setText("交易中");
                        ((ItemViewHolder_dianpiao) holder).iv_status.setVisibility(View.VISIBLE);
                        ((ItemViewHolder_dianpiao) holder).btn_fq.setVisibility(View.GONE);
                        ((ItemViewHolder_dianpiao) holder).iv_status.setBackgroundResource(R.mipmap.tu_status_jyz);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String bid_id = list.get(position).getBid_id();
                                Intent intent = new Intent(BaojiajigouActivity.this, wsdbaojiadainpiaoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("bid_id", bid_id);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                }
            } else {
                // The plain layout shows the same fields as the branch above but has no status
                // badge, trade button or row click handling.
                if (holder instanceof ItemViewHolder) {
                    final Baojia baojia = list.get(position);
                    ((ItemViewHolder) holder).tv_gognsi.setText(baojia.getInstitution_name());
                    ((ItemViewHolder) holder).tv_address.setText(baojia.getCity());
                    String add_time = baojia.getBid_time();
                    if (add_time.equals("未填写")) {
                        ((ItemViewHolder) holder).tv_time.setText("未填写");
                    } else if (add_time != null && !add_time.equals("null") && !add_time.equals("")) {
                        // Same seconds-to-milliseconds step as in the other layout.
                        String time = add_time + "000";
                        String time1 = DateUtils.getDateToString(Long.valueOf(time));
                        ((ItemViewHolder) holder).tv_time.setText(time1);
                    } else {
                        ((ItemViewHolder) holder).tv_time.setText("");
                    }
                    String lilv = baojia.getBid_inter();
                    if (lilv.equals("0")) {
                        ((ItemViewHolder) holder).tv_lv.setText(lilv);
                    } else {
                        ((ItemViewHolder) holder).tv_lv.setText(lilv + "‰");
                    }
                    String amount = baojia.getBid_amount();
                    if (amount.equals("未填写")) {
                        ((ItemViewHolder) holder).tv_money.setText("未填写");
                    } else if (amount != null && !amount.equals("null") && !amount.equals("")) {
                        float money = Float.valueOf(amount);
                        // Same 万/元 split and half-up rounding to two decimals as in the other
                        // layout.
                        if (money >= 10000) {
                            money = money / 10000;
                            BigDecimal bd = new BigDecimal(money);
                            money = bd.setScale(2, 4).floatValue();
                            ((ItemViewHolder) holder).tv_money.setText(money + "万");
                        } else {
                            BigDecimal bd = new BigDecimal(money);
                            money = bd.setScale(2, 4).floatValue();
                            ((ItemViewHolder) holder).tv_money.setText(money + "元");
                        }
                    } else {
                        ((ItemViewHolder) holder).tv_money.setText("");
                    }
                    String star = baojia.getRank();
                    if (star.equals("1")) {
                        ((ItemViewHolder) holder).iv_star.setBackgroundResource(R.mipmap.left_ostar);
                    } else if (star.equals("2")) {
                        ((ItemViewHolder) holder).iv_star.setBackgroundResource(R.mipmap.left_tstar);
                    } else if (star.equals("3")) {
                        ((ItemViewHolder) holder).iv_star.setBackgroundResource(R.mipmap.left_threestar);
                    } else if (star.equals("4")) {
                        ((ItemViewHolder) holder).iv_star.setBackgroundResource(R.mipmap.left_fourstar);
                    } else if (star.equals("5")) {
                        ((ItemViewHolder) holder).iv_star.setBackgroundResource(R.mipmap.left_fivestar);
                    }

                }
            }


        }


    }


    /**
     * Caches the plain row's views once per holder so binding does not repeat findViewById
     * lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_gognsi;
        TextView tv_address;
        TextView tv_time;
        TextView tv_lv;
        TextView tv_money;
        ImageView iv_star;

        public ItemViewHolder(View view) {
            super(view);
            tv_gognsi = (TextView) view.findViewById(R.id.tv_gognsi);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_lv = (TextView) view.findViewById(R.id.tv_lv);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            iv_star = (ImageView) view.findViewById(R.id.iv_star);

        }
    }

    /**
     * Row holder for ptype "4": the plain row's views plus a status text, a status image and the
     * btn_fq trade button.
     */
    class ItemViewHolder_dianpiao extends RecyclerView.ViewHolder {
        TextView tv_gognsi;
        TextView tv_address;
        TextView tv_time;
        TextView tv_lv;
        TextView tv_money;
        ImageView iv_star;
        TextView tv_status;
        Button btn_fq;
        ImageView iv_status;

        public ItemViewHolder_dianpiao(View view) {
            super(view);
            tv_gognsi = (TextView) view.findViewById(R.id.tv_gognsi);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_lv = (TextView) view.findViewById(R.id.tv_lv);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            iv_star = (ImageView) view.findViewById(R.id.iv_star);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            btn_fq = (Button) view.findViewById(R.id.btn_fq);
            iv_status = (ImageView) view.findViewById(R.id.iv_status);
        }
    }

    //判断页面加载情况
    class FootViewHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps either footer layout; it has no views to bind.
         */
        public FootViewHolder(View view) {
            super(view);
        }
    }

    //判断页面加载情况
    class FootViewHolder2 extends RecyclerView.ViewHolder {
        public FootViewHolder2(View view) {
            super(view);
        }
    }


}

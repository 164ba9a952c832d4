/*
 * Shows a paged list of company records fetched from a remote list endpoint, with pull-to-refresh,
 * load-more when the list end is reached, and a button that opens the add screen. setInit wires
 * the views and listeners and then calls getInfo for the first page. getRefresh reloads the first
 * page into the same list, and LoadMore appends the next page when the scroll listener sees the
 * footer row while idle. Each request is a Volley POST that rebuilds the token and timestamp query
 * values and sends the stored account, user token and user type as form fields. The three loaders
 * share the list field, which the adapter reads directly, so a change to it shows after the next
 * notify or setAdapter.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.QiyeRenz;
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

public class QiyexinxiActivity extends Activity {
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so it is null
     * once that instance is destroyed.
     */
    public static QiyexinxiActivity xinYuan_qiyexinxiActivity;
    private RecyclerViewAdapter adapter;
    private Button btn_back;
    /**
     * Raw body of the latest response, overwritten by each listener before it is parsed.
     */
    private String jsonTeam = null;
    private List<QiyeRenz> list;
    /**
     * Scratch list used only by getRefresh to collect the new first page before it is copied into
     * list.
     */
    private List<QiyeRenz> list1;
    private ProgressDialog pd;
    RecyclerView recyclerView;
    private TextView tv_tishi;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True while a LoadMore request is in flight; the scroll listener checks it so one
     * bottom-reach starts one request, and each LoadMore outcome resets it.
     */
    boolean isLoading;
    private MyToast myToast;
    private String token = "";
    private String timestamp = "";
    /**
     * Page value sent by LoadMore; it is count as a string, so the first load-more sends "1" and
     * the second "2", while getInfo and getRefresh send "0" instead of this field.
     */
    private String offset = "0";
    /**
     * Number of extra pages requested so far; reset to 0 by getInfo and getRefresh, incremented
     * before each LoadMore and decremented, never below 0, when a LoadMore fails at network level.
     */
    private int count = 0;
    private Button btn_add;
    /**
     * Chooses the footer layout: -1 when the first page from getInfo held fewer than limi rows, 0
     * otherwise; only getInfo writes it, and it is read when the adapter creates a footer holder.
     */
    private int footerState = 0;
    private String account = "";
    private String tokens = "";
    private String ustype = "";
    /**
     * Page size as a string; sent as the limit field and parsed with Integer.parseInt to set
     * footerState, so it must stay a valid integer.
     */
    private String limi = "10";
    /**
     * Label that, like btn_add, is shown whenever a list request gets a response and hidden when
     * the request fails at network level.
     */
    private TextView xzeng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiyexinxi);
//透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Content is laid out under the status bar with stable insets, and status bar color 0
            // makes the bar fully transparent.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        } else {
            // Below API 23 the translucent window flags are used for both the status and
            // navigation bars instead.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        xinYuan_qiyexinxiActivity = this;
        setInit();
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only when it still refers to this instance, so destroying an
        // older instance does not wipe the reference a newer one set.
        if (xinYuan_qiyexinxiActivity == this) {
            xinYuan_qiyexinxiActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Reads the stored user type, account and user token once, builds the progress dialog, list
     * and adapter, and registers the refresh, scroll, back and add listeners before calling
     * getInfo; the values read here are the ones every getParams sends.
     */
    private void setInit() {
        ustype = Constants.getMessage(QiyexinxiActivity.this, "usertype");
        this.xzeng = ((TextView) findViewById(R.id.xzeng));
        myToast = new MyToast(QiyexinxiActivity.this);
        // Each request method recomputes token and timestamp itself before building its URL.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd = new ProgressDialog(this);
        // Touches outside the dialog do not close it, so it stays until a response handler
        // dismisses it.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        tv_tishi = ((TextView) findViewById(R.id.tv_tishi));
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads the first page; each getRefresh branch and its error listener
                // stop the spinner.
                getRefresh();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(QiyexinxiActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //RecyclerView的滑动监听，滑到底部时加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //获取最后一个可见view的位置
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // newState 0 is the idle state, and last visible position + 1 equal to the item
                // count means the footer row is on screen. Example: 10 rows give a count of 11, so
                // the check passes when position 10 is the last visible one. With no rows,
                // findLastVisibleItemPosition returns -1 and the count is 0, so this also matches.
                if (newState == 0 && (lastVisibleItemPosition + 1) == adapter.getItemCount()) {
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    // While a pull-to-refresh is running no load-more starts, so the two requests
                    // do not both change the list.
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        // count is advanced before the request so offset carries the next page
                        // number; a network failure in LoadMore steps it back.
                        count++;
                        offset = String.valueOf(count);
                        LoadMore();
                    }
                }
            }

        });
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // getInfo replaces both the list and the adapter again before its request.
        list = new ArrayList<>();
        adapter = new RecyclerViewAdapter();
        //添加
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QiyexinxiActivity.this, AddQiyeInfoActivity.class);
                startActivity(intent);
            }
        });
        getInfo();
    }

    /**
     * Loads the first page from scratch: it shows the progress dialog, resets count, replaces list
     * and adapter with empty ones and attaches that adapter so the screen empties at once, then
     * posts the request.
     */
    public void getInfo() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd.show();
        count = 0;
        list = new ArrayList<>();
        adapter = new RecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.billsapp.example/api/v1/company/list?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        // The add label and button are shown for any response, including
                        // non-success statuses.
                        xzeng.setVisibility(View.VISIBLE);
                        btn_add.setVisibility(View.VISIBLE);
                        Log.i("devuser", "jsongetInfo=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            // getString throws when status or message is missing, so such a body
                            // goes to the catch block, which empties the list and dismisses the
                            // dialog.
                            json.getString("message");
                            // 10001 is the only status treated as success; any other status leaves
                            // no rows and shows the empty-state hint.
                            if (status.equals("10001")) {
                                pd.dismiss();
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    QiyeRenz rz = new QiyeRenz();
                                    rz.setCompany_id(temp.optString("id"));
                                    // Text fields pass through Constants.ifstrLing, while id and
                                    // status are stored as optString returns them, an empty string
                                    // when the key is absent.
                                    rz.setCompany_name(Constants.ifstrLing(temp.optString("company_name")));
                                    rz.setIphone(Constants.ifstrLing(temp.optString("business_phone")));
                                    rz.setStatus(temp.optString("status"));
                                    rz.setZhuctime(Constants.ifstrLing(temp.optString("time")));
                                    list.add(rz);
                                }
                                // Example: a first page of 7 rows is below the limit of 10, so
                                // footerState becomes -1 and the footer uses item_foot2; exactly
                                // 10 rows keep the load-more footer.
                                if (list.size() < Integer.parseInt(limi)) {
                                    footerState = -1;//不加载更多
                                } else {
                                    footerState = 0;//加载更多
                                }
                                // Re-attaching the adapter makes the RecyclerView create its
                                // holders again, so the footer picks up the new footerState.
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.GONE);
                            } else {
                                pd.dismiss();
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            list.clear();
                            pd.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure the list is still the empty one set before the request, so
                // the screen shows no rows, and the add controls are hidden.
                pd.dismiss();
                xzeng.setVisibility(View.GONE);
                btn_add.setVisibility(View.GONE);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", account);
                params.put("token", tokens);
                // The first page is requested with offset "0" whatever the offset field holds;
                // u_type and usertype both carry the stored user type.
                params.put("offset", "0");
                params.put("u_type", ustype);
                params.put("limit", limi);
                params.put("usertype", ustype);

                return params;
            }
        };

        mQueue.add(stringRequest);
    }

    /**
     * Reloads page 0 without the progress dialog and without replacing the adapter: offset and
     * count are reset up front, and on a response the old rows are cleared and the new page is put
     * into the same list before notifyDataSetChanged.
     */
    public void getRefresh() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        offset = "0";
        count = 0;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.billsapp.example/api/v1/company/list?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        xzeng.setVisibility(View.VISIBLE);
                        btn_add.setVisibility(View.VISIBLE);
                        // The list is cleared before parsing, so a body that fails to parse or
                        // carries a non-success status leaves the screen with no rows.
                        list.clear();
                        list1 = new ArrayList<>();
                        jsonTeam = response;
                        Log.i("devuser", "jsongetRefresh=" + jsonTeam);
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
                                    QiyeRenz rz = new QiyeRenz();
                                    rz.setCompany_id(temp.optString("id"));
                                    rz.setCompany_name(Constants.ifstrLing(temp.optString("company_name")));
                                    rz.setIphone(Constants.ifstrLing(temp.optString("business_phone")));
                                    rz.setStatus(temp.optString("status"));
                                    rz.setZhuctime(Constants.ifstrLing(temp.optString("time")));
                                    list1.add(rz);
                                }
                                // Inserting at index 0 of the just-cleared list makes it hold
                                // exactly the new page in server order.
                                list.addAll(0, list1);
                                adapter.notifyDataSetChanged();
                                // Each branch, and the error listener, stops the spinner; while it
                                // spins, the scroll listener starts no load-more.
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                pd.dismiss();
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                myToast.show("暂无数据", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                xzeng.setVisibility(View.GONE);
                btn_add.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", account);
                params.put("token", tokens);
                params.put("offset", "0");
                params.put("u_type", ustype);
                params.put("limit", limi);
                params.put("usertype", ustype);
                return params;
            }
        };

        mQueue.add(stringRequest);
    }

    /**
     * Appends the page named by offset to the end of list; the scroll listener has already set
     * isLoading and advanced count, and each branch below clears isLoading so the next
     * bottom-reach can load again.
     */
    private void LoadMore() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.billsapp.example/api/v1/company/list?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        xzeng.setVisibility(View.VISIBLE);
                        btn_add.setVisibility(View.VISIBLE);
                        jsonTeam = response;
                        Log.i("devuser", "jsonLoadMore=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            // The server message is kept here and shown as a toast when the status
                            // is not the success code.
                            String message = json.getString("message");
                            if (status.equals("10001")) {
                                pd.dismiss();
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    QiyeRenz rz = new QiyeRenz();
                                    rz.setCompany_id(temp.optString("id"));
                                    rz.setCompany_name(Constants.ifstrLing(temp.optString("company_name")));
                                    rz.setIphone(Constants.ifstrLing(temp.optString("business_phone")));
                                    rz.setStatus(temp.optString("status"));
                                    rz.setZhuctime(Constants.ifstrLing(temp.optString("time")));
                                    // New rows go after the existing ones; an empty data array
                                    // adds nothing and leaves the list as it was.
                                    list.add(rz);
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
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                xzeng.setVisibility(View.GONE);
                btn_add.setVisibility(View.GONE);
                // Steps the page counter back so the next bottom-reach asks for the same page;
                // Math.max keeps it at 0 or more. Example: count 2 after the failed request
                // becomes 1, and the next scroll sets it to 2 and offset to "2" again.
                count = Math.max(0, count - 1);
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(adapter.getItemCount());
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", account);
                params.put("token", tokens);
                // Unlike getInfo and getRefresh, this sends the offset field set by the scroll
                // listener.
                params.put("offset", offset);
                params.put("u_type", ustype);
                params.put("limit", limi);
                params.put("usertype", ustype);
                return params;
            }
        };

        mQueue.add(stringRequest);
    }

    //删除一个企业信息
    private void getDelete(final String comid) {
        // Posts a delete for the given company id with the progress dialog shown; on the success
        // status it calls getRefresh to reload page 0, and for both status outcomes it toasts the
        // server message.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.billsapp.example/api/DraftAuthen/CompanyDelete?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL,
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
                                getRefresh();
                            } else {
                                pd.dismiss();
                            }
                            myToast.show(message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            e.printStackTrace();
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
                Map<String, String> params = new HashMap<>();
                params.put("uid", account);
                params.put("token", tokens);
                params.put("company_id", comid);

                return params;
            }
        };

        // Volley retry policy of 30000 ms timeout, one retry and backoff multiplier 1.0, so the
        // retry also waits up to 30 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    class FootViewHolder2 extends RecyclerView.ViewHolder {
        public FootViewHolder2(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the footer row; onCreateViewHolder gives it whichever footer layout footerState
     * selects.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adapter over the activity's list field with one footer row after the data rows; because it
     * reads list directly, each loader only needs to change list and then notify or re-attach the
     * adapter.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int TYPE_ITEM = 0;//具体的内容
        private final int TYPE_FOOTER = 1;//底部加载更多
        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            // Example: 10 rows give 11 items, the last being the footer; an empty list gives 0, so
            // no footer shows.
            return list.size() == 0 ? 0 : list.size() + 1;
        }

        //判断当前item是否是FOOTER
        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer; each earlier position maps to list at the same
            // index.
            if ((position + 1) == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(QiyexinxiActivity.this).inflate(R.layout.item_renzhengqiyelist, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(QiyexinxiActivity.this).inflate(R.layout.item_foot, parent, false);

                RecyclerView.ViewHolder footHolder;
                // footerState is read only when a footer holder is created, so a change shows once
                // the adapter is re-attached or the holder is created again.
                if (footerState == -1) {
                    View view2 = LayoutInflater.from(QiyexinxiActivity.this).inflate(R.layout.item_foot2, parent, false);
                    footHolder = new FootViewHolder(view2);
                    return footHolder;
                } else {
                    footHolder = new FootViewHolder(view);
                    return footHolder;

                }

            }

            // Reached only for a view type other than the two above, which getItemViewType never
            // returns.
            return holder;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Footer holders get no binding; only data rows are filled from list at the same
            // position.
            if (holder instanceof ItemViewHolder) {
                final QiyeRenz rz = list.get(position);
                ((ItemViewHolder) holder).ttile.setText(rz.getCompany_name());
                ((ItemViewHolder) holder).dianhua.setText(rz.getIphone());
                ((ItemViewHolder) holder).zhucetime.setText(rz.getZhuctime());
                String rzstatus = rz.getStatus();
                // Status values 1 to 4 each pick a badge image; any other value, including the
                // empty string optString gives for a missing key, sets no background here.
                if (rzstatus.equals("1")) {
                    ((ItemViewHolder) holder).renzstatus.setBackgroundResource(R.mipmap.shenhezw);

                } else if (rzstatus.equals("2")) {
                    ((ItemViewHolder) holder).renzstatus.setBackgroundResource(R.mipmap.shenheweitgw);
                } else if (rzstatus.equals("3")) {
                    ((ItemViewHolder) holder).renzstatus.setBackgroundResource(R.mipmap.yirenzw);
                } else if (rzstatus.equals("4")) {
                    ((ItemViewHolder) holder).renzstatus.setBackgroundResource(R.mipmap.weirenzw);
                }

                // The listener captures the position at bind time and reads list when tapped, so
                // the id and status sent are those of the row at that index at click time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String company_id = list.get(position).getCompany_id();
                        String shenhestatus = list.get(position).getStatus();
                        Intent intent = new Intent(QiyexinxiActivity.this, DetailQiyeInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("company_id", company_id);
                        bundle.putString("shenstatus", shenhestatus);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

            }
        }

    }

    /**
     * Keeps the three text views and the badge image of one row so binding does not search the
     * layout again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView ttile, dianhua, zhucetime;
        ImageView renzstatus;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ttile = (TextView) itemView.findViewById(R.id.ttile);
            dianhua = (TextView) itemView.findViewById(R.id.dianhua);
            zhucetime = (TextView) itemView.findViewById(R.id.zhucetime);
            renzstatus = (ImageView) itemView.findViewById(R.id.renzstatus);

        }
    }
}

/*
 * Lists the user's order records from the orderList endpoint in a RecyclerView, with
 * pull-to-refresh and paging when the list is scrolled to the bottom. getInfo does the first load
 * and replaces list and adapter, getRefresh reloads page zero into the same list, and LoadMore
 * appends the next page. The scroll listener and LoadMore's response handlers share count, offset
 * and isLoading to keep paging in step. Every request posts the filter fields held on the
 * application object plus the stored account and token, and the reply's status string picks which
 * of the overlays tishi, zanwu or zoudiu is shown. The adapter reads the activity's list field
 * directly and adds one footer row whenever that list is non-empty.
 */
package com.peldeno.activity2;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.peldeno.DemoApplication;
import com.peldeno.FaceShibie.FaceOnlineVerifyActivity;
import com.peldeno.FaceShibie.utils.FileUtil;
import com.peldeno.R;
import com.peldeno.entity.Rzjlu;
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
 * 融资记录
 */
public class RongZijiluActivity extends Activity {

    private Button btn_shai, btn_back;
    private TextView now_rongzi;
    /**
     * Application object read for status2, bankstatus, msg and bankmsg in the now_rongzi handler,
     * and for actiontime, endtime, jiaoyimoney and jiaoyistatus in every request body.
     */
    DemoApplication app;
    /**
     * Overlays chosen by reply status: zoudiu is shown on a network error and retries getInfo when
     * tapped, tishi is shown on status 10004, and zanwu is shown on 10006 and on other statuses.
     */
    private RelativeLayout zoudiu, tishi, zanwu;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True from the moment the scroll listener queues LoadMore until one of LoadMore's handlers
     * clears it; getInfo and getRefresh also reset it.
     */
    boolean isLoading;
    private ProgressDialog pd;
    private RecyclerViewAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * list is the rows the adapter draws; list1 holds a refresh's parsed page before it is copied
     * into list.
     */
    private List<Rzjlu> list, list1;
    private MyToast myToast;
    /**
     * Raw text of the most recent reply from any of the three requests, logged and then parsed.
     */
    private String jsonTeam = null;

    /**
     * token and timestamp go into the URL query string; account and tokens go into the POST body
     * as uid and token. All four are set once in setInit.
     */
    private String token = "";
    private String timestamp = "";
    private String account = "";
    private String tokens = "";

    /**
     * offset is always the decimal string form of count, and it is what LoadMore posts as the page
     * number.
     */
    private String offset ="0";
    private int count=0;
    /**
     * Set only by getInfo: -1 when the first page held fewer than 20 rows, otherwise 0. It is read
     * only when a footer ViewHolder is created.
     */
    private int footerMode = 0;

    /**
     * This holds the most recently created instance. It is assigned in onCreate and cleared in
     * onDestroy.
     */
    public static RongZijiluActivity rongZijiluActivity = null;

    /**
     * Setup order matters: setInit finds now_rongzi and fills token and account before the click
     * listener is wired, and pd must exist before getInfo shows it. Any exception thrown during
     * setup is caught and reported with a single toast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_rzjl);
            app = (DemoApplication) getApplication();
            rongZijiluActivity = this;
            // From API 23 the status bar is drawn with colour 0, which is fully transparent, and
            // the layout extends behind it; older versions fall back to the translucent status and
            // navigation flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            setInit();
            initOCRSDK();
            pd = new ProgressDialog(this);
            // Keeps a stray tap outside the dialog from dismissing it while a load is in progress.
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("加载中……");
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
            swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
            swipeRefreshLayout
                    .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // getRefresh only queues the request, so the spinner is stopped
                            // straight away and not when the reply arrives.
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
                    View firstVisiableChildView = layoutManager.getChildAt(0);
                    // When the footer row is on screen its index is list.size(); for example, with
                    // 20 rows and a footer, getItemCount is 21, the last visible index is 20, and
                    // 20 + 1 == 21 passes the check below.
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                    // 3>=3说明滑到底了
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter
                            .getItemCount()) {
                        // While a pull-to-refresh is running, paging is skipped, and count and
                        // isLoading stay as they were.
                        boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                        if (isRefreshing) {
                            adapter.notifyItemRemoved(adapter.getItemCount());
                            return;
                        }
                        // This guard keeps a second LoadMore from being queued while one is in
                        // flight. LoadMore clears the flag when a page is appended, when the
                        // status is not 10001, 10006 or 10004, on a network error and on an
                        // unparsable reply, and rolls count back in those cases.
                        if (!isLoading) {
                            isLoading = true;

                            // The offset sent is a page counter, not a record index. The first
                            // load-more sends "1" and the next sends "2". getInfo and getRefresh
                            // reset count to 0.
                            count++;
                            offset = String.valueOf(count);
                            LoadMore();
                        }
                    }
                }
            });
            // Placeholders only; getInfo, called a few lines below, replaces both before any reply
            // can arrive.
            list = new ArrayList<Rzjlu>();
            adapter = new RecyclerViewAdapter();
            getInfo();

            now_rongzi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Both flags must be the string "1": a failed status2 check shows app.msg, and
                    // a failed bankstatus check shows app.bankmsg.
                    if (app.status2.equals("1")) {
                        if (app.bankstatus.equals("1")) {
                            //人脸识别
                            if (ActivityCompat.checkSelfPermission(RongZijiluActivity.this, Manifest
                                    .permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                                // Request code 800. When permission is missing this tap only asks
                                // for it, and the verification screen opens on a later tap once
                                // the permission has been granted.
                                ActivityCompat.requestPermissions(RongZijiluActivity.this, new String[]
                                        {Manifest.permission.CAMERA}, 800);
                            } else {
                                Intent ii = new Intent(RongZijiluActivity.this, FaceOnlineVerifyActivity.class);
                                startActivity(ii);
                                // Finishing removes this list from the back stack, so backing out
                                // of verification does not return here.
                                finish();
                            }
                        } else {
                            myToast.show(app.bankmsg, Toast.LENGTH_SHORT);
                        }
                    } else {
                        myToast.show(app.msg, Toast.LENGTH_SHORT);
                    }
                }
            });
        } catch (Exception e) {
            // Catches any failure in the setup above, including a missing view, and shows the same
            // network-error toast.
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if the static still points at this instance, so destroying an older
        // instance does not wipe a newer one's reference.
        if (rongZijiluActivity == this) {
            rongZijiluActivity = null;
        }
    }

    /**
     * 初始化OCR SDK
     */
    private void initOCRSDK() {
        // Starts the OCR SDK's asynchronous access-token request using the application context;
        // both callbacks run later, independently of the list loading.
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {

            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
            }
        }, getApplicationContext());
    }

    /**
     * Finds the views and sets their click handlers, and captures the request credentials. It must
     * run before getInfo, because the URL uses token and the request body uses account and tokens.
     */
    private void setInit() {
        now_rongzi = (TextView) findViewById(R.id.now_rongzi);
        tishi = (RelativeLayout) findViewById(R.id.tishi);
        zanwu = (RelativeLayout) findViewById(R.id.zanwu);
        zoudiu = (RelativeLayout) findViewById(R.id.zoudiu);
        zoudiu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getInfo();
            }
        });

        // Computed once per activity instance, so every refresh and page load made by this
        // instance sends the same token and timestamp values.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        myToast = new MyToast(this);
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();


        btn_back = (Button) findViewById(R.id.btn_back);
        btn_shai = (Button) findViewById(R.id.btn_shai);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_shai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent ii = new Intent(RongZijiluActivity.this, MBshaixuanActivity2.class);
                // Suppresses the transition animation when MBshaixuanActivity2 is opened.
                ii.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(ii);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on request code 102 with RESULT_OK and a non-null data Intent; every other
        // result passes through to super alone.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK && data != null) {
            String contentType = data.getStringExtra("contentType");
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                } else if ("IDCardBack".equals(contentType)) {
                }
            }
        }
    }

    /**
     * Full reload, also used as the retry for zoudiu. It shows the dialog, resets paging, swaps in
     * a fresh list and adapter, and posts a request for page "0". The new adapter is attached only
     * inside the response handler.
     */
    public void getInfo() {
        pd.show();
        offset = "0";
        count = 0;
        isLoading = false;
        list = new ArrayList<Rzjlu>();
        adapter = new RecyclerViewAdapter();

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://api.host.example/api/financ/orderList?access_token=" + token+"&timestamp="+
                timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("devtrace", "json初始=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Only 10001 carries rows. Keys missing from a row come back as ""
                            // from optString before they are passed to Constants.ifstrLing.
                            if (status.equals("10001")) {
                                Log.i("devtrace", "进来了");
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String order_id = Constants.ifstrLing(temp.optString("order_id"));
                                    String zhuangtai = Constants.ifstrLing(temp.optString("status"));
                                    String order_num = Constants.ifstrLing(temp.optString("order_num"));
                                    String add_time = Constants.ifstrLing(temp.optString("add_time"));
                                    String amount = Constants.ifstrLing(temp.optString("amount"));
                                    String financing_inter = Constants.ifstrLing(temp.optString("financing_inter"));
                                    String  financing_amount= Constants.ifstrLing(temp.optString("financing_amount"));
                                    Rzjlu rz = new Rzjlu();
                                    rz.setOrder_id(order_id);
                                    rz.setStatus(zhuangtai);
                                    rz.setOrder_num(order_num);
                                    rz.setAdd_time(add_time);
                                    rz.setAmount(amount);
                                    rz.setFinancing_inter(financing_inter);
                                    rz.setFinancing_amount(financing_amount);
                                    list.add(rz);

                                }
                                // Fixes the footer style for the rest of this load: for example, a
                                // first page of 7 rows sets -1, so the footer uses item_foot2,
                                // while a page of 20 sets 0 and the footer uses item_foot.
                                if (list.size()< 20) {
                                    footerMode = -1;
                                } else {
                                    footerMode = 0;
                                }
                                // Attaching the freshly built adapter makes the RecyclerView lay
                                // out the new list, so no notify call is needed.
                                recyclerView.setAdapter(adapter);
                                tishi.setVisibility(View.GONE);
                                zoudiu.setVisibility(View.GONE);
                                zanwu.setVisibility(View.GONE);
                            } else if (status.equals("10006")){
                                recyclerView.setAdapter(adapter);
                                myToast.show(message, Toast.LENGTH_SHORT);
                                zoudiu.setVisibility(View.GONE);
                                tishi.setVisibility(View.GONE);
                                zanwu.setVisibility(View.VISIBLE);
                            } else if (status.equals("10004")) {
                                recyclerView.setAdapter(adapter);
                                tishi.setVisibility(View.VISIBLE);
                                zoudiu.setVisibility(View.GONE);
                                zanwu.setVisibility(View.GONE);
                            } else {
                                recyclerView.setAdapter(adapter);
                                zoudiu.setVisibility(View.GONE);
                                tishi.setVisibility(View.GONE);
                                zanwu.setVisibility(View.VISIBLE);
                            }
                            // The dialog is dismissed here once parsing succeeds, and in the catch
                            // below when parsing fails.
                            pd.dismiss();
                        } catch (Exception e) {
                            pd.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure zoudiu is shown, and tapping it runs getInfo again.
                pd.dismiss();
                zoudiu.setVisibility(View.VISIBLE);
                tishi.setVisibility(View.GONE);
                zanwu.setVisibility(View.GONE);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            //在这里设置需要post的参数
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();

                map.put("start_time", app.actiontime);
                map.put("end_time", app.endtime);
                map.put("money", app.jiaoyimoney);
                map.put("status", app.jiaoyistatus);
                map.put("uid", account);

                map.put("token", tokens);
                map.put("offset", "0");

                Log.i("devtrace","start_time="+app.actiontime);
                Log.i("devtrace","end_time="+app.endtime);
                Log.i("devtrace","money="+app.jiaoyimoney);
                Log.i("devtrace","status="+app.jiaoyistatus);
                Log.i("devtrace","uid="+ account);
                Log.i("devtrace","offset="+ "0");


                return map;
            }
        };
        // Access the RequestQueue through your singleton class.
        mQueue.add(stringRequest);
    }

    /**
     * Pull-to-refresh reload of page "0". Unlike getInfo, it keeps the current list object and
     * adapter, and the old rows stay on screen until the reply clears them.
     */
    private void getRefresh() {
        offset = "0";
        count =0;
        isLoading = false;
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://api.host.example/api/financ/orderList?access_token=" + token+"&timestamp="+
                timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Clears the list before parsing, so the cleared state holds whatever the
                        // reply turns out to be.
                        list.clear();
                        list1 = new ArrayList<Rzjlu>();
                        jsonTeam = response;
                        Log.i("devtrace", "json下拉之后=" + jsonTeam);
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
                                    String order_id = Constants.ifstrLing(temp.optString("order_id"));
                                    String zhuangtai = Constants.ifstrLing(temp.optString("status"));
                                    String order_num = Constants.ifstrLing(temp.optString("order_num"));
                                    String add_time = Constants.ifstrLing(temp.optString("add_time"));
                                    String amount = Constants.ifstrLing(temp.optString("amount"));
                                    String financing_inter = Constants.ifstrLing(temp.optString("financing_inter"));
                                    String financing_amount = Constants.ifstrLing(temp.optString("financing_amount"));
                                    Rzjlu rz = new Rzjlu();
                                    rz.setOrder_id(order_id);
                                    rz.setStatus(zhuangtai);
                                    rz.setOrder_num(order_num);
                                    rz.setAdd_time(add_time);
                                    rz.setAmount(amount);
                                    rz.setFinancing_inter(financing_inter);
                                    rz.setFinancing_amount(financing_amount);
                                    list1.add(rz);

                                }
                                // list was emptied above, so inserting at index 0 leaves it
                                // holding exactly the rows of list1.
                                list.addAll(0, list1);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                tishi.setVisibility(View.GONE);
                                zoudiu.setVisibility(View.GONE);
                                zanwu.setVisibility(View.GONE);
                            } else if (status.equals("10006")) {
                                recyclerView.setAdapter(adapter);
                                myToast.show(message, Toast.LENGTH_SHORT);
                                zoudiu.setVisibility(View.GONE);
                                tishi.setVisibility(View.GONE);
                                zanwu.setVisibility(View.VISIBLE);
                            } else if (status.equals("10004")) {
                                recyclerView.setAdapter(adapter);
                                tishi.setVisibility(View.VISIBLE);
                                zoudiu.setVisibility(View.GONE);
                                zanwu.setVisibility(View.GONE);
                            } else {
                                pd.dismiss();
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                zoudiu.setVisibility(View.GONE);
                                tishi.setVisibility(View.GONE);
                                zanwu.setVisibility(View.VISIBLE);
                                myToast.show("暂无数据", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                zoudiu.setVisibility(View.VISIBLE);
                tishi.setVisibility(View.GONE);
                zanwu.setVisibility(View.GONE);
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {
            //在这里设置需要post的参数
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();

                map.put("start_time", app.actiontime);
                map.put("end_time", app.endtime);
                map.put("money", app.jiaoyimoney);
                map.put("status", app.jiaoyistatus);
                map.put("uid", account);

                map.put("token", tokens);
                map.put("offset", "0");
                return map;
            }
        };
        // Access the RequestQueue through your singleton class.
        mQueue.add(stringRequest);
    }

    /**
     * Fetches the page number held in offset, which the scroll listener has already advanced, and
     * appends its rows to list. On failure the handlers undo that increment.
     */
    private void LoadMore() {
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://api.host.example/api/financ/orderList?access_token=" + token+"&timestamp="+
                timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("devtrace", "json上拉之后=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Rows are appended after the existing ones; getItemCount then grows
                            // by the page size, and the footer moves to the new last index.
                            if (status.equals("10001")) {
                                pd.dismiss();
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String order_id = Constants.ifstrLing(temp.optString("order_id"));
                                    String zhuangtai = Constants.ifstrLing(temp.optString("status"));
                                    String order_num = Constants.ifstrLing(temp.optString("order_num"));
                                    String add_time = Constants.ifstrLing(temp.optString("add_time"));
                                    String amount = Constants.ifstrLing(temp.optString("amount"));
                                    String financing_inter = Constants.ifstrLing(temp.optString("financing_inter"));
                                    String  financing_amount= Constants.ifstrLing(temp.optString("financing_amount"));
                                    Rzjlu rz = new Rzjlu();
                                    rz.setOrder_id(order_id);
                                    rz.setStatus(zhuangtai);
                                    rz.setOrder_num(order_num);
                                    rz.setAdd_time(add_time);
                                    rz.setAmount(amount);
                                    rz.setFinancing_inter(financing_inter);
                                    rz.setFinancing_amount(financing_amount);
                                    list.add(rz);

                                }
                                tishi.setVisibility(View.GONE);
                                zoudiu.setVisibility(View.GONE);
                                zanwu.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                // After success the page stays counted, so count is not
                                // decremented, and the next scroll to the bottom asks for count +
                                // 1.
                                isLoading = false;
                            } else if (status.equals("10006")) {
                                recyclerView.setAdapter(adapter);
                                zoudiu.setVisibility(View.GONE);
                                tishi.setVisibility(View.GONE);
                                zanwu.setVisibility(View.GONE);
                                myToast.show(message, Toast.LENGTH_SHORT);
                            } else if (status.equals("10004")) {
                                recyclerView.setAdapter(adapter);
                                tishi.setVisibility(View.VISIBLE);
                                zoudiu.setVisibility(View.GONE);
                                zanwu.setVisibility(View.GONE);
                            } else {
                                // Undoes the scroll listener's increment so the same page is asked
                                // for next time; for example, count 3 becomes 2, offset becomes
                                // "2", and the next scroll raises it back to 3.
                                isLoading = false;
                                count--;
                                offset = String.valueOf(count);
                                zoudiu.setVisibility(View.GONE);
                                tishi.setVisibility(View.GONE);
                                zanwu.setVisibility(View.GONE);
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // An unparsable reply rolls back count and offset in the same way, so
                            // the page can be retried.
                            isLoading = false;
                            count--;
                            offset = String.valueOf(count);
                            myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error rolls back paging as well and also shows the zoudiu retry
                // overlay.
                pd.dismiss();
                zoudiu.setVisibility(View.VISIBLE);
                tishi.setVisibility(View.GONE);
                zanwu.setVisibility(View.GONE);
                isLoading = false;
                count--;
                offset = String.valueOf(count);
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(adapter.getItemCount());
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {
            //在这里设置需要post的参数
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();

                map.put("start_time", app.actiontime);
                map.put("end_time", app.endtime);
                map.put("money", app.jiaoyimoney);
                map.put("status", app.jiaoyistatus);
                map.put("uid", account);
                map.put("token", tokens);
                // Unlike the two full reloads, this posts the current page counter taken from the
                // offset field.
                map.put("offset", offset);

                return map;
            }
        };
        // Access the RequestQueue through your singleton class.
        mQueue.add(stringRequest);
    }
    /**
     * Draws one row per entry in the activity's list and adds a single footer row after them. It
     * keeps no data of its own, so any adapter instance reflects the current list.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;
        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener =  onItemClickListener;
        }
        @Override
        public int getItemCount() {
            // Adds the footer only when there is data: 5 rows give 6 items, and 0 rows give 0
            // items, with no footer.
            return list.size() == 0 ? 0 : list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer; every earlier position maps directly to an
            // index in list.
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(RongZijiluActivity.this).inflate(R.layout.item_rzjl, parent, false);
                vh = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(RongZijiluActivity.this).inflate(R.layout.item_foot, parent, false);
                // The footer layout is chosen from footerMode at the time the holder is created:
                // -1 selects item_foot2, and any other value selects item_foot.
                vh = footerMode == -1 ? new FootViewHolder(LayoutInflater.from(RongZijiluActivity.this)
                        .inflate(R.layout.item_foot2, parent, false)) : new FootViewHolder(view);
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Footer holders fail this test and are left unbound.
            if (holder instanceof ItemViewHolder) {
                // position is below list.size() here, because the only extra position is the
                // footer, which never reaches this branch.
                Rzjlu rz = list.get(position);
                ((ItemViewHolder) holder).bianh.setText(rz.getOrder_num());
                ((ItemViewHolder) holder).sqtime.setText(rz.getAdd_time());
                ((ItemViewHolder) holder).pjine.setText(rz.getAmount());
                ((ItemViewHolder) holder).lilv.setText(rz.getFinancing_inter());
                ((ItemViewHolder) holder).jine.setText(rz.getFinancing_amount());
                // Status "1" to "5" each set their own label and colour. Any other value sets
                // neither, so a reused view keeps the text and colour it last showed.
                if (rz.getStatus().equals("1")){
                    ((ItemViewHolder) holder).shenhestatus.setText("正在审核");
                    ((ItemViewHolder) holder).shenhestatus.setTextColor(getResources().getColor(R.color.font_zhengzaishenhe));
                } else if (rz.getStatus().equals("2")) {
                    ((ItemViewHolder) holder).shenhestatus.setText("等待背书");
                    ((ItemViewHolder) holder).shenhestatus.setTextColor(getResources().getColor(R.color.font_dengdaibeishu));
                } else if (rz.getStatus().equals("3")) {
                    ((ItemViewHolder) holder).shenhestatus.setText("等待付款");
                    ((ItemViewHolder) holder).shenhestatus.setTextColor(getResources().getColor(R.color.font_dengdaifukuan));
                } else if (rz.getStatus().equals("4")) {
                    ((ItemViewHolder) holder).shenhestatus.setText("交易完成");
                    ((ItemViewHolder) holder).shenhestatus.setTextColor(getResources().getColor(R.color.font_jiaoyiwancheng));
                } else if (rz.getStatus().equals("5")) {
                    ((ItemViewHolder) holder).shenhestatus.setText("交易失败");
                    ((ItemViewHolder) holder).shenhestatus.setTextColor(getResources().getColor(R.color.font_jiaoyishibai));
                }

                // The click reads the row at the position captured when the view was bound and
                // sends its order_id to RongziDetailActivity under the key "order_id".
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String orderid = list.get(position).getOrder_id();
                        Intent intent = new Intent(RongZijiluActivity.this, RongziDetailActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("order_id", orderid);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        }
    }
    /**
     * Holder used for both footer layouts; it binds nothing.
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
     * Looks up the six text views of item_rzjl once when the holder is created, so binding a row
     * only sets their text.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView bianh, shenhestatus,
        sqtime, pjine, lilv, jine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.bianh = (TextView) itemView.findViewById(R.id.bianh);
            this.shenhestatus = (TextView) itemView.findViewById(R.id.shenhestatus);
            this.sqtime = (TextView) itemView.findViewById(R.id.sqtime);
            this.pjine = (TextView) itemView.findViewById(R.id.pjine);
            this.lilv = (TextView) itemView.findViewById(R.id.lilv);
            this.jine = (TextView) itemView.findViewById(R.id.jine);
        }
    }
}

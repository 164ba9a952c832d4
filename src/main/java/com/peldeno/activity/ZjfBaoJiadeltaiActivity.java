/*
 * Shows the detail of one bid and its history, and lets the user act on it. onCreate reads the
 * bid_id and draft_id extras and calls setInit to find views, attach listeners and build the
 * progress dialog and image options. It then calls getInfo, which posts to the server and fills
 * the detail fields, TuUrls and the BJdetail list. getInfo also sets the action buttons from
 * bid_status and attaches a RecyclerViewAdapter. Row 0 of that adapter also shows a header with an
 * image ViewPager, page dots and the bid summary. Pull-to-refresh runs getRefresh, which repeats
 * the same request but reuses the existing list and adapter. The action requests reload through
 * getInfo when they get status 10001. Every request first recomputes the shared token, timestamp,
 * account and tokens fields.
 */
package com.peldeno.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.entity.BJdetail;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.session.SessionHelper;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.XiuGaiDebjDialog2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps all screen state in fields that the click handlers, the Volley callbacks and the inner
 * adapter classes share. The adapters are inner classes, so they read list, TuUrls, bid_status and
 * the amount fields at bind time, not when they are created.
 */
@SuppressLint("NewApi")
public class ZjfBaoJiadeltaiActivity extends Activity {

    DemoApplication app;

    private Button btn_back, btn_kefu;
    private LinearLayout lianxi;
    /**
     * token is the Constants.toMD5() value sent as the access_token query parameter, and timestamp
     * goes in the same query. Most request methods recompute both just before building their URL.
     */
    private String token = "";
    private String timestamp = "";
    /**
     * tokens is the user token from Preferences, sent as the "token" form field; account is sent
     * as "uid".
     */
    private String tokens = "";
    /**
     * Raw body of the most recent response; each callback overwrites it before parsing.
     */
    private String jsonTeam = null;
    private String account = "";

    /**
     * Only used as the source of a window token when quxiaobaojia hides the soft keyboard.
     */
    private EditText ee;
    private TextView quxiao, xiugai, tv_tishi;
    /**
     * Rows the adapter renders; getInfo replaces the list object, while getRefresh clears it and
     * refills it from list1.
     */
    private List<BJdetail> list;
    private List<BJdetail> list1;
    /**
     * Paging cursor: the scroll listener adds 20 to count and stores its string form in offset,
     * e.g. 0 → 20 → 40. LoadMore sends offset, and getRefresh resets both to zero.
     */
    private String offset = "0";
    private int count = 0;
    /**
     * Detail values parsed from the response's data object by getInfo and getRefresh. They stay
     * null until a load succeeds and are read by the buttons, the dialog and the header row.
     */
    String bid_amount, inter, per_wan, bid_status, draft_amount, days, contact_uid, service_uid, service_tel;
    /**
     * -1 when the last load produced fewer than 20 rows, otherwise 0. onCreateViewHolder reads it
     * to pick the footer layout.
     */
    private int footState = 0;
    /**
     * Guard set by the scroll listener before advancing offset; the LoadMore callbacks clear it.
     */
    boolean isLoading;
    /**
     * Bid id from the bid_id extra, sent as the bid_id form field by most requests.
     */
    private String bid = "";
    RecyclerView recyclerView;
    private MyToast myToast;

    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerViewAdapter adapter;

    /**
     * Starts as the draft_id extra and is then replaced by the server's draft_id on each
     * successful load. It is sent as the "id" field and passed to WodeHPDetailActivity.
     */
    private String draft_id = "";
    /**
     * Dot views built by setGroupImageView, one per image.
     */
    ImageView[] groupImageView;

    private ProgressDialog pd;

    /**
     * Shared Universal Image Loader singleton handed to every ImagePagerAdapter.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Display settings built once in setInit and reused for every pager image.
     */
    DisplayImageOptions options;

    private ImagePagerAdapter imagePagerAdapter;
    /**
     * Image URLs from the front_img array, replaced by a new list on each load. The pager adapter,
     * setDot and the full-screen image intent all read it.
     */
    private ArrayList<String> TuUrls;
    /**
     * "0" or "1", copied from bid_status 0 or 1 on load. It decides whether xiugai opens the edit
     * dialog or the confirm screen.
     */
    private String zhuangtai = "0";
    /**
     * Static handle to the most recently created instance, assigned in onCreate so other classes
     * can reach this screen.
     */
    public static ZjfBaoJiadeltaiActivity xinYuan_baoJiadeltaiActivity;
    XiuGaiDebjDialog2 xiuGaiDebjDialog;
    /**
     * User type read from Constants storage in onCreate and sent as the usertype form field.
     */
    String ustype = "";
    boolean isTouched = false;
    /**
     * Order matters: setInit must run before getInfo, because getInfo shows pd and touches views
     * and fields that setInit creates.
     */
    @SuppressWarnings("static-access")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baojiadetail);
        app = (DemoApplication) getApplication();
        Constants.deleteSDCardvPager();
        xinYuan_baoJiadeltaiActivity = this;
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // On API 23 and later, content is laid out under a fully transparent status bar.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {

            // On older versions, the translucent status and navigation flags are used instead.
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Read before any request is built, because every getParams map except LoadMore's and
        // getUserType's includes it.
        ustype=Constants.getMessage(this, "usertype");

        // Without extras, bid and draft_id keep their empty-string defaults and the first request
        // is sent with them.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
                bid = bundle.getString("bid_id");
                draft_id = bundle.getString("draft_id");
                Log.i("debugtag", "接收到bid=" + bid);
        }
        setInit();
        getInfo();
    }

    /**
     * Wires views and listeners, computes the first credentials, and creates pd and the image
     * options. It also creates an empty list and adapter, but does not attach the adapter; getInfo
     * attaches an adapter once data arrives.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("CutPasteId")
    private void setInit() {

        // Opens a three-button dialog: the positive button dials service_tel, the negative button
        // opens a chat with service_uid, and the neutral button only closes it. Both values come
        // from the last successful load.
        btn_kefu = (Button) findViewById(R.id.btn_kefu);
        btn_kefu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建对象
                AlertDialog.Builder builder2 = new AlertDialog.Builder(
                        ZjfBaoJiadeltaiActivity.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                builder2.setMessage("请选择联系方式");
                builder2.setPositiveButton("电话客服",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // ACTION_DIAL only opens the dialer with the number filled in. It
                                // does not place the call, so no call permission is needed.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + service_tel);
                                intent.setData(data);
                                startActivity(intent);
                            }
                        });
                builder2.setNegativeButton("在线客服",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // Starts a one-to-one chat session with the uid taken from the
                                // data object's "service" field.
                                SessionHelper.startP2PSession(
                                        ZjfBaoJiadeltaiActivity.this,
                                        service_uid);
                            }
                        });
                builder2.setNeutralButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
                // 显示出该对话框
                builder2.show();
            }
        });

        // Opens a chat with contact_uid, the data object's "uid". getInfo makes this view visible
        // only after a successful load.
        lianxi = (LinearLayout) findViewById(R.id.lianxi);
        lianxi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                SessionHelper.startP2PSession(ZjfBaoJiadeltaiActivity.this, contact_uid);
            }
        });
        ee = (EditText) findViewById(R.id.ee);
        quxiao = (TextView) findViewById(R.id.quxiao);
        // Posts the refusal request for the current bid. On status 10001 that request reloads the
        // screen through getInfo.
        quxiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(zhuangtai.equals("0")){
                    TIjiaoJujue(bid);
                }else{
                    TIjiaoJujue(bid);
                }
            }
        });
        xiugai = (TextView) findViewById(R.id.xiugai);
        // In state "0", opens XiuGaiDebjDialog2 with the loaded amounts, rate, per_wan, days, bid
        // and user type. In any other state, it opens QueRenjiaoyiZJFActivity with the bid in the
        // extras.
        xiugai.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(zhuangtai.equals("0")){
                    xiuGaiDebjDialog = new XiuGaiDebjDialog2(ZjfBaoJiadeltaiActivity.this, draft_amount, inter, per_wan
                            , days, bid,ustype);
                    xiuGaiDebjDialog.show();
                }else{
                    Intent intent = new Intent(ZjfBaoJiadeltaiActivity.this,
                            QueRenjiaoyiZJFActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("bid", bid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Toast管理类初始化
        myToast = new MyToast(this);


        // Credentials computed at setup; LoadMore uses these field values without recomputing
        // them.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        // One progress dialog shared by all requests. Touches outside it do not close it, so each
        // callback has to dismiss it.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");

        // Loads pager images with a placeholder icon for empty or failed URIs and disk caching.
        // RGB_565 uses 2 bytes per pixel instead of 4, so a 1000×1000 image takes about 2 MB
        // instead of 4 MB. Loaded images fade in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.icon_unimage) // resource or drawable
                .showImageOnFail(R.mipmap.icon_unimage) // resource or drawable
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();


        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        tv_tishi = (TextView) findViewById(R.id.tv_tishi);

        // Pull-to-refresh reloads through getRefresh, which does not show pd; the spinner is
        // stopped in its callbacks.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRefresh();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Vertical list; the scroll listener below keeps a reference to this manager to find the
        // last visible row.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Reads the adapter field each time it runs, so it always uses the adapter most recently
        // created by getInfo.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // Fires only when scrolling stops with the footer visible. With 5 rows
                // getItemCount is 6, so last visible position 5 gives 5 + 1 == 6.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {

                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();

                    // While a pull-to-refresh is running, the adapter is notified and the paging
                    // step is skipped.
                    if(isRefreshing){

                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }

                    // The isLoading guard means repeated stops at the bottom advance offset only
                    // once until a LoadMore callback clears the flag.
                    if (!isLoading) {
                        isLoading = true;
                        count = count + 20;
                        offset = String.valueOf(count);
                    }
                }
            }
        });
        btn_back=(Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Placeholders so that adapter and list are never null before the first load; getInfo
        // replaces both.
        list = new ArrayList<BJdetail>();
        adapter = new RecyclerViewAdapter();


    }
    /**
     * 拒绝交易
     * @param bid
     */
    private void TIjiaoJujue(final String bid) {

        // Posts uid, token, bid_id and usertype to the refuse endpoint. The server's message is
        // shown as a toast on success and failure alike, and on status 10001 the screen reloads
        // through getInfo.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // Credentials travel in the query string, and the user fields go in the POST body from
        // getParams.
        String URL = "https://www.bills.example/api/v1/order/refuse?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest;
        stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("debugtag", "jsonShoudaobaojiaDetailTIjiaoJujue=" + jsonTeam);
                        try {
                            // getString throws a JSONException when status or message is missing,
                            // and the catch below handles it the same way as an unreadable body.
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if (status.equals("10001")) {
                                pd.dismiss();
                                // getInfo shows pd again right after it is dismissed here, and
                                // rebuilds the list and adapter from scratch.
                                getInfo();
                            } else {
                                pd.dismiss();
                            }
                            myToast.show(message,Toast.LENGTH_SHORT);
                        } catch (Exception e)
                        {
                            // Parse failure: hides the dialog and shows the generic
                            // network-failure toast.
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport or HTTP error: same feedback as a parse failure.
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Built when Volley encodes the body, so the values come from the fields at send
                // time.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("bid_id", bid);
                map.put("usertype", ustype);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * 修改报价
     * @param bid
     */
    private void XiuGaiBaoJ(final String bid) {

        // Posts the same fields as TIjiaoJujue, but to the quote modify endpoint, and reloads
        // through getInfo on status 10001.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // Same credential query string as the other endpoints.
        String URL = "https://www.bills.example/api/v1/quote/modify?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest;
        stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("debugtag", "jsonShoudaobaojiaDetailTIjiaoJujue=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if (status.equals("10001")) {
                                pd.dismiss();
                                getInfo();
                            } else {
                                pd.dismiss();
                            }
                            myToast.show(message,Toast.LENGTH_SHORT);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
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
                // Same body as the refusal request: uid, token, bid_id and usertype.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("bid_id", bid);
                map.put("usertype", ustype);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }
    /**
     * Asks the server for the current user's type and saves it under the "usertype" key through
     * Constants.saveMessage. It shows a blocking notice when the type is "3". It does not update
     * the ustype field of this instance.
     */
    private void getUserType(){
        // Locals shadow the token and timestamp fields, so the fields keep their previous values.
        String token = Constants.toMD5().toString();
        String timestamp = Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(
                getApplicationContext()).getRequestQueue();
        String URL = "https://www.bills.example//api/Public/GetUserType?access_token="
                + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String jsonTeam = response;
                Log.i("debugtag", "getUserType=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    if (status.equals("10001")) {
                        String data=json.getString("data");
                        JSONObject jso=new JSONObject(data);
                        // optString returns an empty string when user_type is missing, so no
                        // dialog is shown in that case.
                        String usertype = jso.optString("user_type");
                        Constants.saveMessage(ZjfBaoJiadeltaiActivity.this,"usertype",usertype);
                        Log.i("debugtag","新拿到的usertype="+usertype);
                        if(usertype.equals("3")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(ZjfBaoJiadeltaiActivity.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                            builder.setMessage("当前角色不能报价,请到个人中心页面切换角色")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            }).show();
                        }

                    } else {
                        // On a non-success status, only the server's message is shown; nothing is
                        // saved.
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // The only body field is the account from DemoCache, not the Preferences account
                // the other requests use.
                map.put("uid", DemoCache.getAccount());

                return map;
            }
        };
        // 30 s initial timeout, one retry, backoff multiplier 1.0. Volley adds timeout ×
        // multiplier per retry, so the retry waits 30000 + 30000 × 1.0 = 60000 ms, about 90 s in
        // total at worst.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        mQueue.add(stringRequest);
    }
    /**
     * Posts uid, token and the bid under the key "bid" (not bid_id) to the cancel-bid endpoint. On
     * success it hides the soft keyboard and reloads through getInfo.
     */
    private void quxiaobaojia() {

        // Local credentials; the token and timestamp fields are left as they were.
        String token = Constants.toMD5().toString();
        String timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.bills.example/api/DraftTransaction/CancelBid?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest;
        stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("debugtag", "quxiaobaojiaTeam=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if (status.equals("10001")) {
                                pd.dismiss();
                                // The keyboard is hidden using ee's window token; any view in the
                                // window would give the same token.
                                InputMethodManager imm  = (InputMethodManager) ZjfBaoJiadeltaiActivity.this.getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(ee.getWindowToken(),0);

                                getInfo();
                            } else {
                                pd.dismiss();
                            }
                            myToast.show(message,Toast.LENGTH_SHORT);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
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
                map.put("bid", bid);
                return map;
            }
        };
        // Same 30 s timeout with one retry as getUserType.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        mQueue.add(stringRequest);

    }

    /**
     * Full load of the bid detail, public so other classes can trigger a reload. It replaces list
     * and adapter before sending, so the recycler keeps showing the old adapter until the response
     * attaches the new one.
     */
    @SuppressWarnings("deprecation")
    public void getInfo() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        // Every branch of the callbacks below dismisses this dialog.
        pd.show();
        // New objects, not a clear, so the adapter currently on screen keeps its own rows until
        // the new one is attached.
        list = new ArrayList<BJdetail>();
        adapter = new RecyclerViewAdapter();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.bills.example/api/v1/quote/detail?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest;
        stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("debugtag", "ZjfBaoJiaDetailjsonTeam=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if (status.equals("10001")) {
                                pd.dismiss();
                                // data is read as text and parsed again; getString on a nested
                                // object returns its JSON text.
                                String data=json.getString("data");
                                JSONObject json1=new JSONObject(data);
                                // Overwrites the draft_id received in the extras, so later
                                // requests send the server's value as "id".
                                draft_id = json1.optString("draft_id");
                                bid_amount = json1.optString("bid_amount");
                                inter = json1.optString("bid_inter");
                                per_wan = json1.optString("per_wan");
                                bid_status = json1.optString("bid_status");
                                draft_amount = json1.optString("draft_amount");
                                days = json1.optString("days");
                                contact_uid = json1.optString("uid");
                                service_uid = json1.optString("service");
                                service_tel = json1.optString("phone");
                                // front_img is required: getString throws when it is missing, and
                                // the catch then only dismisses pd, leaving the old views in
                                // place.
                                TuUrls = new ArrayList<String>();
                                String draft_image_list=json1.getString("front_img");
                                JSONArray jsonsArray = new JSONArray(draft_image_list);
                                for(int j=0;j<jsonsArray.length();j++){
                                    String tuUrl=jsonsArray.getString(j);
                                    TuUrls.add(tuUrl);
                                }
                                // The contact entry is shown only after a successful parse of the
                                // detail fields.
                                lianxi.setVisibility(View.VISIBLE);
                                // bid_status "0" and "1" set zhuangtai and show both buttons with
                                // state-specific labels, and "4" hides both. Any other value, such
                                // as "3", leaves zhuangtai and the buttons as they were.
                                if(bid_status.equals("0")){
                                    zhuangtai="0";
                                    quxiao.setVisibility(View.VISIBLE);
                                    xiugai.setVisibility(View.VISIBLE);
                                    quxiao.setText("取消交易");
                                    xiugai.setText("修改报价");
                                }
                                if(bid_status.equals("1")){
                                    zhuangtai="1";
                                    quxiao.setVisibility(View.VISIBLE);
                                    xiugai.setVisibility(View.VISIBLE);
                                    quxiao.setText("拒绝交易");
                                    xiugai.setText("确认交易");
                                }
                                if(bid_status.equals("4")){

                                    quxiao.setVisibility(View.GONE);
                                    xiugai.setVisibility(View.GONE);
                                }
                                // optString yields "" for a missing history. new JSONArray("")
                                // throws, which is caught below before the adapter is attached.
                                String history=json1.optString("history");
                                JSONArray jsonArray = new JSONArray(history);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    BJdetail bj = new BJdetail();
                                    String code=jsonObject.optString("code");
                                    bj.setCode(code);
                                    bj.setIs_light(jsonObject.optString("is_light"));
                                    bj.setTitle(jsonObject.optString("remark"));
                                    // Code 101 rows fill four values: name, inter, amount and
                                    // created_at. Every other code fills msg and created_at and
                                    // leaves three and four empty, which makes the adapter hide
                                    // tvlin3 and tvlin4.
                                    if(code.equals("101")){
                                        bj.setOne(jsonObject.optString("name"));
                                        bj.setTwo(jsonObject.optString("inter"));
                                        bj.setThree(jsonObject.optString("amount"));
                                        bj.setFour(jsonObject.optString("created_at"));
                                    }else{
                                        bj.setOne(jsonObject.optString("msg"));
                                        bj.setTwo(jsonObject.optString("created_at"));
                                        bj.setThree("");
                                        bj.setFour("");
                                    }
                                    list.add(bj);
                                }

                                // Picks the footer variant. For example, 7 history rows give -1
                                // (item_foot222) and 20 rows give 0 (item_foot).
                                if (list.size() < 20) {
                                    footState = -1;
                                } else {
                                    footState = 0;
                                }

                                // Attaching the new adapter is what renders the rows. Row 0 also
                                // carries the header with the images and summary.
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.GONE);
                            } else {
                                lianxi.setVisibility(View.GONE);
                                quxiao.setVisibility(View.GONE);
                                xiugai.setVisibility(View.GONE);
                                pd.dismiss();
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e)
                        {
                            // Parse errors leave the views as they were and only stop the dialog.
                            e.printStackTrace();
                            pd.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network error: hides the contact entry and shows the failure toast. The buttons
                // keep their previous state.
                lianxi.setVisibility(View.GONE);
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // id carries draft_id. On a reload this is the value from the previous response,
                // not the extra.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("bid_id", bid);
                map.put("id", draft_id);
                map.put("usertype", ustype);
                Log.i("debugtag","接收到再传bid="+bid);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Same request and parsing as getInfo, run by pull-to-refresh. It does not show pd and resets
     * paging, and it refills the existing list and adapter instead of creating new ones.
     */
    private void getRefresh(){

        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        // Restarts paging, so the next scroll-to-bottom step gives offset 20 again.
        offset = "0";
        count = 0;

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.bills.example/api/v1/quote/detail?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest;
        stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared before parsing. After a non-success status or a parse error, the
                        // adapter is notified with an empty list and shows nothing.
                        list.clear();

                        // Rows are collected here first and then copied into the cleared list.
                        list1 = new ArrayList<BJdetail>();
                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if (status.equals("10001")) {
                                pd.dismiss();
                                String data = json.getString("data");
                                JSONObject json1 = new JSONObject(data);
                                draft_id = json1.optString("draft_id");
                                bid_amount = json1.optString("bid_amount");
                                inter = json1.optString("bid_inter");
                                per_wan = json1.optString("per_wan");
                                bid_status = json1.optString("bid_status");
                                draft_amount = json1.optString("draft_amount");
                                days = json1.optString("days");
                                contact_uid = json1.optString("uid");
                                service_uid = json1.optString("service");
                                service_tel = json1.optString("phone");
                                TuUrls = new ArrayList<String>();
                                String draft_image_list = json1.getString("front_img");
                                JSONArray jsonsArray = new JSONArray(draft_image_list);
                                for (int j = 0; j < jsonsArray.length(); j++) {
                                    String tuUrl = jsonsArray.getString(j);
                                    TuUrls.add(tuUrl);
                                }
                                lianxi.setVisibility(View.VISIBLE);
                                if (bid_status.equals("0")) {
                                    zhuangtai = "0";
                                    quxiao.setVisibility(View.VISIBLE);
                                    xiugai.setVisibility(View.VISIBLE);
                                    quxiao.setText("取消交易");
                                    xiugai.setText("修改报价");
                                }
                                if (bid_status.equals("1")) {
                                    zhuangtai = "1";
                                    quxiao.setVisibility(View.VISIBLE);
                                    xiugai.setVisibility(View.VISIBLE);
                                    quxiao.setText("拒绝交易");
                                    xiugai.setText("确认交易");
                                }
                                if(bid_status.equals("4")){

                                    quxiao.setVisibility(View.GONE);
                                    xiugai.setVisibility(View.GONE);
                                }
                                String history = json1.optString("history");
                                JSONArray jsonArray = new JSONArray(history);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    BJdetail bj = new BJdetail();
                                    String code = jsonObject.optString("code");
                                    bj.setCode(code);
                                    bj.setIs_light(jsonObject.optString("is_light"));
                                    bj.setTitle(jsonObject.optString("remark"));
                                    if (code.equals("101")) {
                                        bj.setOne(jsonObject.optString("name"));
                                        bj.setTwo(jsonObject.optString("inter"));
                                        bj.setThree(jsonObject.optString("amount"));
                                        bj.setFour(jsonObject.optString("created_at"));
                                    } else {
                                        bj.setOne(jsonObject.optString("msg"));
                                        bj.setTwo(jsonObject.optString("created_at"));
                                        bj.setThree("");
                                        bj.setFour("");
                                    }
                                    list1.add(bj);
                                }

                                // Inserts at index 0 of a list that was just cleared, so list ends
                                // up equal to list1 in the same order.
                                list.addAll(0, list1);

                                // Setting the same adapter again rebinds every row, which rebuilds
                                // the header pager and dots. Then the refresh spinner stops.
                                recyclerView.setAdapter(adapter);
                                swipeRefreshLayout.setRefreshing(false);

                            } else {
                                // Non-success status: hides the contact entry and both buttons,
                                // and stops the spinner with a no-data toast.
                                lianxi.setVisibility(View.GONE);
                                quxiao.setVisibility(View.GONE);
                                xiugai.setVisibility(View.GONE);
                                pd.dismiss();
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                myToast.show("暂无数据", Toast.LENGTH_SHORT);
                            }

                        } catch (Exception e) {
                            // Parse failure: the list is already empty, so the adapter shows no
                            // rows.
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error responses never reach onResponse, so the list keeps its previous rows.
                lianxi.setVisibility(View.GONE);
                pd.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Same body as getInfo, read when Volley encodes the request.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("bid_id", bid);
                map.put("id", draft_id);
                map.put("usertype", ustype);
                return map;
            }
        };
        mQueue.add(stringRequest);

    }
    /**
     * Posts uid, token and offset to the order list endpoint using the stored token and timestamp
     * without recomputing them. An integer status of 1 counts as success. Only status and message
     * are read from the body; then the adapter is notified, the spinner stops and isLoading is
     * cleared.
     */
    private void LoadMore() {

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.bills.example/api/order/orderlist?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest;
        stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            // getInt also accepts a numeric string, so both 1 and "1" count as
                            // success.
                            int status = json.getInt("status");
                            String message = json.getString("message");
                            if (status == 1) {
                                pd.dismiss();

                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                isLoading = false;

                            } else {

                                // On any other status, the paging guard is cleared and the server
                                // message is shown.
                                isLoading = false;
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                myToast.show(message,Toast.LENGTH_SHORT);
                            }

                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                // Clearing the guard on failure lets the next stop at the bottom advance offset
                // again.
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(adapter.getItemCount());
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Only uid, token and offset are sent; bid is not part of this request.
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
     * Views of one item_baojialiucheng row. mPager, group, one, zhe, kins, pmxq, bjlv and yfje
     * belong to the header block that onBindViewHolder fills only at position 0. The title, text,
     * badge and line views are filled for every row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ViewPager mPager;
        TextView title;
        TextView tv1, tv2, tv3, tv4, pmxq,yfje,bjlv;
        LinearLayout lin,tvlin2,tvlin3,tvlin4,group;
        ImageView kins,biao,iv_zheng,iv_fan;
        RelativeLayout one,zhe;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mPager = (ViewPager) itemView.findViewById(R.id.viewpager123);
            group = (LinearLayout) itemView.findViewById(R.id.group);
            title=(TextView)itemView.findViewById(R.id.title);
            tv1=(TextView)itemView.findViewById(R.id.tv1);
            tv2=(TextView)itemView.findViewById(R.id.tv2);
            tv3=(TextView)itemView.findViewById(R.id.tv3);
            tv4=(TextView)itemView.findViewById(R.id.tv4);
            lin=(LinearLayout)itemView.findViewById(R.id.lin);
            tvlin2=(LinearLayout)itemView.findViewById(R.id.tvlin2);
            tvlin3=(LinearLayout)itemView.findViewById(R.id.tvlin3);
            tvlin4=(LinearLayout)itemView.findViewById(R.id.tvlin4);
            kins=(ImageView)itemView.findViewById(R.id.kins);
            biao=(ImageView)itemView.findViewById(R.id.biao);
            one=(RelativeLayout)itemView.findViewById(R.id.one);
            zhe=(RelativeLayout)itemView.findViewById(R.id.zhe);
            iv_zheng=(ImageView)itemView.findViewById(R.id.iv_zheng);
            iv_fan=(ImageView)itemView.findViewById(R.id.iv_fan);
            pmxq=(TextView)itemView.findViewById(R.id.pmxq);
            bjlv=(TextView)itemView.findViewById(R.id.bjlv);
            yfje=(TextView)itemView.findViewById(R.id.yfje);
        }
    }
    /**
     * Holder for the footer row; either footer layout is wrapped in this class.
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
     * Shows one row per list entry plus one trailing footer, and no footer at all when the list is
     * empty. Row 0 also carries the bid header, which reads the activity's detail fields and
     * TuUrls when it is bound.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View types returned by getItemViewType; the footer is always the last position.
         */
        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;
        private OnItemClickListener onItemClickListener;

        RecyclerViewAdapter() {

        }

        /**
         * Creates number dot views with the first one selected and adds them to group. Each dot
         * gets its index as its view id, for example 0, 1 and 2 for three images, which is how
         * setDot finds them again.
         */
        public void setGroupImageView(int number, LinearLayout group){

            groupImageView = new ImageView[number];

            for (int i = 0; i < number; i++) {
                ImageView mageView = new ImageView(ZjfBaoJiadeltaiActivity.this);
                if(i == 0){

                    mageView.setImageResource(R.mipmap.select_dot);
                }else{

                    mageView.setImageResource(R.mipmap.normal_dot);
                }

                mageView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                mageView.setId(i);

                groupImageView[i] = mageView;
                group.addView(groupImageView[i]);
            }
        }

        /**
         * Marks the dot at position % TuUrls.size() as selected and all other dots as normal. For
         * example, with 3 images page 4 selects dot 1. Ids with no matching dot in group are
         * skipped.
         */
        public void setDot(int position, LinearLayout group) {

            for (int i = 0; i < TuUrls.size(); i++) {

                ImageView imaegView = (ImageView) group.findViewById(i);

                if(imaegView != null) {

                    if (i == position%TuUrls.size()) {
                        imaegView.setImageResource(R.mipmap.select_dot);
                    } else {
                        imaegView.setImageResource(R.mipmap.normal_dot);
                    }
                }
            }
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * For example, 5 rows give 6 items (the last is the footer), and 0 rows give 0 items.
         */
        @Override
        public int getItemCount() {
            return list.size() == 0 ? 0 : list.size() + 1;
        }

        /**
         * With 6 items, position 5 is the footer and positions 0 to 4 are data rows.
         */
        @Override
        public int getItemViewType(int position) {
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        /**
         * footState is read only when a footer holder is created, so the footer layout follows the
         * value at that moment.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                // Inflated with attachToRoot false; the RecyclerView adds the view itself.
                View view = LayoutInflater.from(ZjfBaoJiadeltaiActivity.this).inflate(R.layout.item_baojialiucheng, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(ZjfBaoJiadeltaiActivity.this).inflate(R.layout.item_foot, parent, false);
                if (footState == -1) {
                    holder = new FootViewHolder(LayoutInflater.from(ZjfBaoJiadeltaiActivity.this).inflate(R.layout.item_foot222, parent, false));
                } else {
                    holder = new FootViewHolder(view);
                }
            }
            return holder;
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {

                final BJdetail oi=list.get(position);
                // Only the first row shows the header. Both pmxq, drawn underlined, and zhe open
                // WodeHPDetailActivity with the current draft_id.
                if(position==0){
                    ((ItemViewHolder)holder).one.setVisibility(View.VISIBLE);
                    ((ItemViewHolder)holder).pmxq.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
                    ((ItemViewHolder)holder).pmxq.getPaint().setAntiAlias(true);
                    ((ItemViewHolder)holder).pmxq.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ZjfBaoJiadeltaiActivity.this,
                                    WodeHPDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("draft_id",draft_id);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    ((ItemViewHolder)holder).zhe.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ZjfBaoJiadeltaiActivity.this,
                                    WodeHPDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("draft_id",draft_id);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    // Picks the status badge for "0", "1", "3" or "4". Any other value leaves the
                    // background from the view's previous binding.
                    if(bid_status.equals("0")){
                        ((ItemViewHolder)holder).kins.setBackgroundResource(R.mipmap.zzyii_);
                    }else if(bid_status.equals("1")){
                        ((ItemViewHolder)holder).kins.setBackgroundResource(R.mipmap.ddqr_);
                    }else if(bid_status.equals("3")){
                        ((ItemViewHolder)holder).kins.setBackgroundResource(R.mipmap.yqr_);
                    }else if(bid_status.equals("4")){
                        ((ItemViewHolder)holder).kins.setBackgroundResource(R.mipmap.yjgbb_);
                    }
                    ((ItemViewHolder)holder).bjlv.setText(inter+"%+"+per_wan+"元");
                    ((ItemViewHolder)holder).yfje.setText(bid_amount+"元");
                    // A new pager adapter is built on every bind of row 0, holding the TuUrls list
                    // current at that moment.
                    imagePagerAdapter = new ImagePagerAdapter(ZjfBaoJiadeltaiActivity.this, TuUrls, imageLoader, options);
                    ((ItemViewHolder)holder).mPager.setAdapter(imagePagerAdapter);
                    ((ItemViewHolder)holder).mPager.setCurrentItem(0);
                    ((ItemViewHolder)holder).mPager.setOnTouchListener(new android.view.View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View arg0, MotionEvent event) {

                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    isTouched = true;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    isTouched = true;
                                    break;
                                case MotionEvent.ACTION_UP:

                                    isTouched = false;
                                    break;
                            }

                            return false;
                        }
                    });
                    ((ItemViewHolder)holder).mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(final int arg0) {

                            if(TuUrls.size() > 1){
                                setDot(arg0,((ItemViewHolder)holder).group);
                            }
                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {
                        }
                    });

                    // Old dots are removed before new ones are added, so rebinding row 0 does not
                    // stack duplicate dots. With one image, no dots are built.
                    if(TuUrls.size() > 1){
                        ((ItemViewHolder)holder).group.removeAllViews();
                        setGroupImageView(TuUrls.size(),((ItemViewHolder)holder).group);
                    }
                }else{
                    ((ItemViewHolder)holder).one.setVisibility(View.GONE);
                }

                // Badge by history code: 101 and 102 each have a pale and a highlighted image
                // chosen by is_light "0" or any other value, and 110 has one image. Other codes
                // keep the previous background.
                String flag=oi.getIs_light();
                String ccode=oi.getCode();
                if(ccode.equals("101")){
                    if(flag.equals("0")){
                        ((ItemViewHolder)holder).biao.setBackgroundResource(R.mipmap.zzyjyj_);
                    }else{
                        ((ItemViewHolder)holder).biao.setBackgroundResource(R.mipmap.zzyjyjl_);
                    }
                }else if(ccode.equals("102")){
                    if(flag.equals("0")){
                        ((ItemViewHolder)holder).biao.setBackgroundResource(R.mipmap.qrjyjy_);
                    }else{
                        ((ItemViewHolder)holder).biao.setBackgroundResource(R.mipmap.qrjyjyl_);
                    }
                }else if(ccode.equals("110")){
                    ((ItemViewHolder)holder).biao.setBackgroundResource(R.mipmap.jysbsb_);
                }
                // The lin view is shown only for rows whose is_light is exactly "1".
                if(flag.equals("1")){
                    ((ItemViewHolder)holder).lin.setVisibility(View.VISIBLE);
                }else{
                    ((ItemViewHolder)holder).lin.setVisibility(View.GONE);
                }
                ((ItemViewHolder)holder).title.setText(oi.getTitle());
                // The third and fourth values are empty for non-101 rows, so their lines are
                // hidden below.
                String oo1=oi.getOne();
                String oo2=oi.getTwo();
                String oo3=oi.getThree();
                String oo4=oi.getFour();
                ((ItemViewHolder)holder).tv1.setText(oo1);
                ((ItemViewHolder)holder).tv2.setText(oo2);
                if(oo3.equals("")){
                    ((ItemViewHolder)holder).tvlin3.setVisibility(View.GONE);
                }else{
                    ((ItemViewHolder)holder).tvlin3.setVisibility(View.VISIBLE);
                    ((ItemViewHolder)holder).tv3.setText(oo3);
                }
                if(oo4.equals("")){
                    ((ItemViewHolder)holder).tvlin4.setVisibility(View.GONE);
                }else{
                    ((ItemViewHolder)holder).tvlin4.setVisibility(View.VISIBLE);
                    ((ItemViewHolder)holder).tv4.setText(oo4);
                }

            }
        }

    }
    /**
     * One page per image URL, each an item_pager_image layout with an image and a loading spinner.
     * Tapping a page opens Item_dynamicpic with the URL list and the tapped index.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private ArrayList<String> pp;
        private LayoutInflater inflater;
        private Context mContext;
        private ImageLoader imageLoader;
        private DisplayImageOptions options;

        /**
         * Leaves pp and inflater null; getCount then returns 0.
         */
        public ImagePagerAdapter() {
        }

        public ImagePagerAdapter(Context context, ArrayList<String> pp, ImageLoader imageLoader,DisplayImageOptions options) {
            this.mContext = context;
            this.imageLoader = imageLoader;
            this.options = options;
            this.pp = pp;


            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null URL list gives an empty pager instead of an exception.
            return pp != null ? pp.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            // Inflated without attaching; the view is added to the pager below at index 0.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

            // Loads asynchronously with the activity's options. The spinner is shown when loading
            // starts and hidden on failure or completion.
            imageLoader.displayImage(pp.get(position), imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            break;
                        case DECODING_ERROR:
                            break;
                        case NETWORK_DENIED:
                            break;
                        case OUT_OF_MEMORY:
                            break;
                        case UNKNOWN:
                            break;
                    }

                    // Every failure type ends the same way: the spinner hides and the placeholder
                    // from the options stays.
                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    spinner.setVisibility(View.GONE);
                }
            });

            ((ViewPager) view).addView(imageLayout, 0);
            // The tap passes the activity's current TuUrls, not pp. After a reload these can be
            // different lists.
            imageLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ZjfBaoJiadeltaiActivity.this,
                            Item_dynamicpic.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("img_item", TuUrls);
                    // The tapped index tells the opened screen which image to start on.
                    bundle.putInt("img_id", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return imageLayout;
        }

        @Override
        public void startUpdate(View container) {
        }

        /**
         * Removes the view that instantiateItem returned and added for this page.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the inflated view itself, so equality identifies it.
            return view.equals(object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returning null means the pager saves no adapter state across configuration changes.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }

}

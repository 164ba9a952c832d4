/*
 * Shows one forum post passed in through intent extras (author, title, text, images and counters),
 * with a RecyclerView of entries for that post id loaded from the server below it. Every server
 * call is a Volley POST built the same way: fresh access_token and timestamp query values, form
 * fields read from Preferences, and a JSON reply in which status 10001 marks success. The gzhu and
 * dianzans taps post to the focus endpoint with type 4 or 3 and redraw from the returned count;
 * huoqun refreshes the reply count on create and on every resume. The list's first row repeats the
 * post header with the same handlers. Sharing renders a layout to a PNG on external storage and
 * opens a popup whose targets read that file. setInit must run before any request, because it
 * creates the progress dialog and toast that the callbacks use.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.peldeno.dianzan.HeartHonorLayout;
import com.peldeno.entity.Dynamic2;
import com.peldeno.entity.Icon2;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.contact.activity.UserProfileActivity;
import com.peldeno.sixyun.nim.demo.uikit.business.uinfo.UserInfoHelper;
import com.peldeno.sixyun.nim.demo.uikit.common.ui.imageview.HeadImageView;
import com.peldeno.view.Constants;
import com.peldeno.view.MyGridView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves one post. The static lunTan_detailActivity field points at it while it
 * lives. RecyclerViewAdapter reads this activity's fields (list, listed, count2, reply_times and
 * the extras values) directly on every call, so replacing one of those fields changes what the
 * next bind shows.
 */
public class LunTan_detailActivity extends Activity {
    private ImageView dibu;
    /**
     * Single generator shared by randomColor for the whole lifetime of the activity.
     */
    private Random mRandom = new Random();
    /**
     * baise is loaded from R.color.white and lanse from R.color.lansezi in onCreate. They are the
     * text colors of gzhu for a non-zero and a zero count2.
     */
    private ColorStateList baise,lanse;
    private Button btn_back;
    private MyToast myToast;
    private ProgressDialog pd;
    /**
     * Raw reply of the latest list request, kept for logging and parsed in getInfo and getRefresh.
     */
    String jsonTeam=null;	//json字符串

    /**
     * token and timestamp are recomputed from Constants before every request and go into the URL
     * query. account and tokens come from Preferences and go into the POST form. Each getParams
     * reads these fields when Volley builds the body, so they hold whatever the most recent
     * request setup stored.
     */
    private String token="";
    private String timestamp="";
    private String account="";
    private String tokens="";
    /**
     * Post id from the id extra. It is sent as id in detail and list requests, as rid in focus
     * requests, and as xid to Fabiao_Activity.
     */
    private String xid="";
    /**
     * These values are copied from the extras once in onCreate and are never changed afterwards.
     * The header row of the list reads them again on each bind. An empty sbiaoti hides ss and an
     * empty neirong hides bb.
     */
    private String sbiaoti="";
    private String neirong="";
    private String spinglunshu="";
    private String riqi="";
    private String sdianzanshu="";
    private String uid="";
    /**
     * Layout that the top fenxiang button renders into the share image.
     */
    LinearLayout abcc;

    /**
     * Built once in onCreate and shared by both grid adapters.
     */
    DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    HeartHonorLayout mHeartLayout;
    LinearLayout fenxiang,dianzans;
    TextView fangdi,pinglunshu,dianzanshu,quanpinglun;
    RelativeLayout ss,bb;

    TextView gzhu;
    GridView gridview;
    /**
     * Image URLs from the img_item extra. When that extra is absent it is null, and neither the
     * top grid nor the header row's grid gets an adapter.
     */
    private ArrayList<String> listed;
    HeadImageView iv_photo;
    TextView tv_name,tv_date,biaoti,tv_xinqing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luntan_detail);

        // From API 23 the window keeps drawing the status bar but makes it transparent, and the
        // layout-fullscreen flags let content lay out underneath it. Older versions fall back to
        // translucent status and navigation flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Window window=getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }else{
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Anchor view for the share popup opened by qidong.
        fangdi=(TextView)findViewById(R.id.fangdi);
        // Published so other screens can reach this instance; onDestroy clears it only if it still
        // points here.
        lunTan_detailActivity=this;
        baise=this.getResources().getColorStateList(R.color.white);
        lanse=this.getResources().getColorStateList(R.color.lansezi);
        // RGB_565 stores 2 bytes per pixel instead of 4, which halves decoded bitmap memory. An
        // empty URI or a failed load shows icon_unimage, and loaded images are cached both in
        // memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.icon_unimage)
                .showImageOnFail(R.mipmap.icon_unimage)
                .resetViewBeforeLoading(true).cacheOnDisc(true)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        // Without extras every String field keeps its empty default and listed stays null.
        Bundle bundle = this.getIntent().getExtras();
        ss=(RelativeLayout)findViewById(R.id.ss);
        bb=(RelativeLayout)findViewById(R.id.bb);
        if(bundle != null){
            xid = bundle.getString("id");
            sbiaoti = bundle.getString("biaoti");
            neirong = bundle.getString("neirong");
            // equals is called on the extra value directly, so whenever a bundle exists the biaoti
            // and neirong extras have to be present. An empty string hides the matching block.
            if(sbiaoti.equals("")){
                ss.setVisibility(View.GONE);
            }else{
                ss.setVisibility(View.VISIBLE);
            }
            if(neirong.equals("")){
                bb.setVisibility(View.GONE);
            }else{
                bb.setVisibility(View.VISIBLE);
            }
            spinglunshu = bundle.getString("pinglunshu");
            riqi = bundle.getString("riqi");
            sdianzanshu = bundle.getString("dianzanshu");
            uid= bundle.getString("uid");
            // The guanzhu extra seeds count2: "0" selects the 关注 label and any other value selects
            // 已关注. Later focus responses overwrite it.
            count2 = bundle.getString("guanzhu");
            listed = bundle.getStringArrayList("img_item");
        }
        dibu=(ImageView)findViewById(R.id.dibu);
        // Opens Fabiao_Activity with the post id under the key xid. Coming back triggers onResume,
        // which fetches the reply count again.
        dibu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LunTan_detailActivity.this, Fabiao_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("xid", xid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        abcc=(LinearLayout)findViewById(R.id.abcc);
        dianzans=(LinearLayout)findViewById(R.id.dianzans);
        // oone is shown when a list request returns a status other than 10001, and hidden on
        // success.
        oone=(RelativeLayout)findViewById(R.id.oone);
        mHeartLayout = (HeartHonorLayout) findViewById(R.id.heart_layout);
        gzhu=(TextView)findViewById(R.id.gzhu);
        gridview = (MyGridView) findViewById(R.id.gridview);
        tv_name=(TextView)findViewById(R.id.tv_name);
        iv_photo=(HeadImageView)findViewById(R.id.iv_photo);
        // The avatar and name are looked up for the author uid through loadBuddyAvatar and
        // UserInfoHelper, not read from the extras.
        iv_photo.loadBuddyAvatar(uid);
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DemoApplication.tongxun is set to 1 before the profile starts, and both branches
                // of the account check open UserProfileActivity for uid.
                DemoApplication.tongxun=1;
                if(DemoCache.getAccount().equals(uid)){
                    UserProfileActivity.start(LunTan_detailActivity.this,uid);
                }else{
                    UserProfileActivity.start(LunTan_detailActivity.this,uid);
                }
            }
        });
        tv_name.setText(UserInfoHelper.getUserName(uid));
        tv_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DemoApplication.tongxun=1;
                if(DemoCache.getAccount().equals(uid)){
                    UserProfileActivity.start(LunTan_detailActivity.this,uid);
                }else{
                    UserProfileActivity.start(LunTan_detailActivity.this,uid);
                }
            }
        });
        tv_date=(TextView)findViewById(R.id.tv_date);
        biaoti=(TextView)findViewById(R.id.biaoti);
        tv_xinqing=(TextView)findViewById(R.id.tv_xinqing);
        pinglunshu=(TextView)findViewById(R.id.pinglunshu);
        dianzanshu=(TextView)findViewById(R.id.dianzanshu);
        quanpinglun=(TextView)findViewById(R.id.quanpinglun);
        tv_name.setText(UserInfoHelper.getUserName(uid));
        iv_photo.loadBuddyAvatar(uid);
        tv_date.setText(riqi);
        biaoti.setText(sbiaoti);
        tv_xinqing.setText(neirong);
        dianzanshu.setText(sdianzanshu);
        // Initial follow state: count2 "0" shows 关注 on tv_lansebian with lanse text; any other
        // value shows 已关注 on tv_lanse2 with white text. The response handler below and the header
        // row's bind repeat this same mapping.
        if(count2.equals("0")){
            gzhu.setText("关注");
            gzhu.setBackgroundResource(R.drawable.tv_lansebian);
            gzhu.setTextColor(lanse);
        }else{
            gzhu.setText("已关注");
            gzhu.setBackgroundResource(R.drawable.tv_lanse2);
            gzhu.setTextColor(baise);
        }

        gzhu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts type 4 with rid set to the post id and redraws gzhu from the count in
                // data. For example, data {"count":"1"} sets count2 to "1" and shows 已关注, while
                // "0" switches back to 关注.
                token = Constants.toMD5().toString();
                timestamp = Constants.getShiJian();
                account = Preferences.getUserAccount();
                tokens = Preferences.getUserToken();
                RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
                String URL = "https://www.bbs-host.example/api/v1/bbs/focus?access_token="+token + "&timestamp="+timestamp;
                // Only the part before '?' is logged, so the access_token and timestamp query
                // values stay out of the log.
                Log.i("LunTanDetail", "URL="+URL.substring(0, URL.indexOf('?')));
                StringRequest2 stringRequest2 = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("LunTanDetail", "关注"+response);
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.getString("status");
                            String message= json.getString("message");
                            // Only status 10001 counts as success. Any other status just dismisses
                            // pd and falls through to a toast with the server's message. A reply
                            // that isn't JSON, or that lacks status or message, lands in the catch
                            // and shows nothing.
                            if (status.equals("10001")){
                                pd.dismiss();
                                String data=json.optString("data");
                                JSONObject EorrorID=new JSONObject(data);
                                // Stored in the shared count2 field, so the header row of the list
                                // shows the same state the next time it is bound.
                                count2=EorrorID.optString("count");
                                if (count2.equals("0")){
                                    gzhu.setText("关注");
                                    gzhu.setBackgroundResource(R.drawable.tv_lansebian);
                                    gzhu.setTextColor(lanse);
                                } else {
                                    gzhu.setText("已关注");
                                    gzhu.setBackgroundResource(R.drawable.tv_lanse2);
                                    gzhu.setTextColor(baise);
                                }
                                Log.i("LunTanDetail", "点了吗");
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
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("uid", account);
                        params.put("token", tokens);
                        params.put("type","4");
                        params.put("rid",xid);
                        return params;
                    }

                };
                // 30 s timeout and one retry. Volley's DefaultRetryPolicy grows the timeout by
                // timeout times the multiplier, so with 1.0 the retry waits up to 60 s.
                stringRequest2.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                mQueue.add(stringRequest2);
            }
        });

        // Grid of the post's own images. Tapping one opens Item_dynamicpic with the full URL list
        // and the tapped index; the third image, for example, sends img_id 2.
        if(listed!=null){
            GridAdapter gridAdapter = new GridAdapter(LunTan_detailActivity.this, listed);
            gridview.setAdapter(gridAdapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(LunTan_detailActivity.this, Item_dynamicpic.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("img_item", listed);
                    bundle.putInt("img_id", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
        // Same endpoint and form as the gzhu request, but with type 3. On success the returned
        // count replaces the dianzanshu text, and mHeartLayout.addHeart is called with a random
        // color.
        dianzans.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                token = Constants.toMD5().toString();
                timestamp = Constants.getShiJian();
                account = Preferences.getUserAccount();
                tokens = Preferences.getUserToken();
                RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
                String URL = "https://www.bbs-host.example/api/v1/bbs/focus?access_token="+token + "&timestamp="+timestamp;
                Log.i("LunTanDetail", "URL="+URL.substring(0, URL.indexOf('?')));
                StringRequest2 stringRequest2 = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("LunTanDetail", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.getString("status");
                            String message= json.getString("message");
                            if (status.equals("10001")){
                                pd.dismiss();
                                String data=json.optString("data");
                                JSONObject EorrorID=new JSONObject(data);
                                String count=EorrorID.optString("count");
                                // The server's count replaces the text; no local arithmetic is
                                // done on the old value.
                                dianzanshu.setText(count);
                                mHeartLayout.addHeart(randomColor());
                                Log.i("LunTanDetail", "点了吗");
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
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("uid", account);
                        params.put("token", tokens);
                        params.put("type","3");
                        params.put("rid",xid);
                        return params;
                    }

                };
                stringRequest2.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                mQueue.add(stringRequest2);
            }
        });

        // setInit creates pd, myToast and the refresh and scroll listeners that the two requests
        // after it rely on. Constants.requestBasicPermission1 is called before the first network
        // request goes out.
        setInit();
        Constants.requestBasicPermission1(this);
        huoqun();
        getInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        huoqun();
    }
    /**
     * Posts uid, token and the post id to the detail endpoint. It writes data.reply_times into
     * pinglunshu and quanpinglun, and into the reply_times field that the header row binds from. A
     * status other than 10001 shows the server message; a malformed reply is only printed.
     */
    public void huoqun(){
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.bbs-host.example/api/v1/bbs/detail?access_token="+token + "&timestamp="+timestamp;
        Log.i("LunTanDetail", "URL="+URL.substring(0, URL.indexOf('?')));
        StringRequest2 stringRequest2 = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("LunTanDetail", "论坛详情="+response);
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");
                    String message= json.getString("message");
                    if (status.equals("10001")){
                        pd.dismiss();
                        // getString throws if data is missing, which sends control to the catch
                        // without a toast.
                        String data=json.getString("data");
                        JSONObject json2=new JSONObject(data);
                        reply_times=json2.getString("reply_times");
                        pinglunshu.setText(reply_times);
                        quanpinglun.setText(reply_times);
                    } else {
                        pd.dismiss();
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", account);
                params.put("token", tokens);
                params.put("id",xid);
                return params;
            }

        };
        stringRequest2.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest2);
    }
    /**
     * Same detail request as huoqun, but on success it also calls getRefresh, so the list reloads
     * after the reply count is updated. A failed detail request leaves the list as it was.
     */
    public void huoqun2(){
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.bbs-host.example/api/v1/bbs/detail?access_token="+token + "&timestamp="+timestamp;
        Log.i("LunTanDetail", "URL="+URL.substring(0, URL.indexOf('?')));
        StringRequest2 stringRequest2 = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("LunTanDetail", "论坛详情="+response);
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");
                    String message= json.getString("message");
                    if (status.equals("10001")){
                        pd.dismiss();
                        String data=json.getString("data");
                        JSONObject json2=new JSONObject(data);
                        reply_times=json2.getString("reply_times");
                        pinglunshu.setText(reply_times);
                        quanpinglun.setText(reply_times);
                        getRefresh();
                    } else {
                        pd.dismiss();
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", account);
                params.put("token", tokens);
                params.put("id",xid);
                return params;
            }

        };
        stringRequest2.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest2);
    }

    RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    /**
     * list is the only data source for RecyclerViewAdapter, which reads this field on every call.
     * getInfo and getRefresh replace it with a new empty list before sending, so the rows stay
     * empty until the response fills it.
     */
    private List<Dynamic2> list,list1;
    //下拉刷新控件
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Guards the scroll listener: a bottom hit advances count only while this flag is false.
     */
    boolean isLoading;
    //offset加载数量
    private String offset = "0";
    private int count = 0;
    /**
     * Footer mode: -1 when the last list response held fewer than limit entries, 0 otherwise.
     * onCreateViewHolder chooses the footer layout from it.
     */
    private int footState = 0;
    /**
     * Sent as the type parameter of list requests; nothing in this class changes it from empty.
     */
    String gztj = "";
    /**
     * Page size. It is sent as limit and parsed back with Integer.parseInt to decide footState.
     */
    String limit="10";
    String guanzhu="";
    /**
     * Latest reply_times from a detail response, shared by the top counters and the header row.
     */
    String reply_times="";
    String count2="";
    RelativeLayout oone;

    /**
     * Creates the progress dialog and toast helper, and wires the back, pull-to-refresh,
     * bottom-scroll and share handlers. It also installs an empty list and adapter and refreshes
     * the request credentials, which later requests overwrite anyway.
     */
    private void setInit(){
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        pd = new ProgressDialog(this);
        // A tap outside the dialog does not close it; the callbacks close it with pd.dismiss.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        myToast = new MyToast(this);
        btn_back = (Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LunTan_detailActivity.this.finish();
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // A pull calls getRefresh, whose callbacks stop the spinner on success, on a network error
        // and on a parse exception.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRefresh();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Kept final so the scroll listener can ask it for the last visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(LunTan_detailActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //加载更多
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断，当最后一个可视item是最后一条数据
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                // Reads the adapter field at event time, so it follows whichever adapter getInfo
                // or getRefresh installed last. With 10 entries plus the footer, getItemCount is
                // 11. The branch then runs once scrolling has stopped with position 10, the
                // footer, visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition + 1 == adapter.getItemCount()) {
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    // During a pull-to-refresh the footer removal is signalled and no page is
                    // advanced.
                    if (isRefreshing) {
                        //刷新，移除尾部
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (!isLoading) {
                        // Moves count from 0 to 1 and sets offset to "1"; isLoading stops later
                        // bottom hits from advancing again.
                        isLoading = true;
                        count = count + 1;
                        offset = String.valueOf(count);
                    }
                }
            }
        });
        list = new ArrayList<>();
        // Not attached here. getInfo replaces both list and adapter, and attaches its own adapter
        // when the reply arrives.
        adapter = new RecyclerViewAdapter();

        fenxiang=(LinearLayout)findViewById(R.id.fenxiang);
        // Renders abcc to FenXIangScreenshot2.png at the root of external storage, then opens the
        // share popup, whose targets read the same path. Any failure, including a zero-size layout
        // or a write error, shows the save-failed toast instead.
        fenxiang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Bitmap.createBitmap throws on a zero width or height, for example before
                    // layout, and that exception reaches the catch below.
                    Bitmap bitmap = getLinearLayoutBitmap(abcc);
                    if(bitmap != null) {
                        //sdcard卡根目录
                        String pathName = Environment.getExternalStorageDirectory().getPath();
                        //图片路径
                        String filePath = pathName + File.separator + "FenXIangScreenshot2.png";
                        File file = new File(filePath);
                        // Overwrites any earlier capture at the same path, so only the latest
                        // capture is shared.
                        FileOutputStream os = new FileOutputStream(file);
                        try {
                            // PNG is lossless, so the quality argument of 100 does not change the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                            os.flush();
                        } finally {
                            // Closing in finally releases the file even when compress or flush
                            // throws.
                            os.close();
                        }
                        Log.i("LunTanDetail","存储完成=");
                        // Reached only after a complete write, so the popup never opens for a
                        // failed capture.
                        qidong();
                    }
                    Log.i("LunTanDetail","dianlema =");
                } catch(Exception e) {
                    myToast.show("保存失败!", Toast.LENGTH_SHORT);
                }
            }
        });
    }
    PopupWindows windowsss;
    /**
     * Builds a new PopupWindows on every call, anchored to fangdi. It shows the popup at the
     * bottom of the window using the mypopwindow_anim_style animation.
     */
    public void qidong(){
        windowsss=new PopupWindows(this, fangdi);
        windowsss.setAnimationStyle(R.style.mypopwindow_anim_style);
        windowsss.showPopupWindow(fangdi);
    }
    /**
     * Initial list load. It shows pd, clears list, and asks the list endpoint for up to limit
     * entries of this post starting at offset 0. Each array element becomes one Dynamic2 in list.
     * On status 10001 oone is hidden. On any other status oone is shown and the empty adapter is
     * attached, so the RecyclerView shows nothing.
     */
    public void getInfo() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        pd.show();
        // The adapter reads the outer list, so a fresh list here empties whatever adapter is
        // attached until the reply arrives.
        list = new ArrayList<>();
        adapter = new RecyclerViewAdapter();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.bbs-host.example/api/v1/bbs/list?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest2 = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("LunTanDetail", "DingdandeltaiActivityjsonTeam=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    json.getString("message");
                    if (status.equals("10001")){
                        oone.setVisibility(View.GONE);
                        pd.dismiss();
                        String data = json.getString("data");
                        // data has to be a JSON array string. Each element's bid, uid, content,
                        // create_time and attention_count are copied with optString, which gives
                        // an empty string for a missing key.
                        JSONArray jsonArray2 = new JSONArray(data);
                        for (int i = 0; i < jsonArray2.length();i++) {
                            JSONObject temp = jsonArray2.getJSONObject(i);
                            Dynamic2 news = new Dynamic2();
                            news.setId(temp.optString("bid"));
                            news.setUid(temp.optString("uid"));
                            // Content is passed through Constants.ifstrLing before it is stored.
                            news.setContent(Constants.ifstrLing(temp.optString("content")));
                            news.setCreate_time(temp.optString("create_time"));
                            news.setAttention_count(temp.optString("attention_count"));
                            String pic = (temp.optString("images"));
                            List<Icon2> listed = new ArrayList<>();
                            if (!pic.equals("0")) {
                                JSONArray option = new JSONArray(pic);
                                for (int j = 0; j < option.length(); j++) {
                                    Icon2 icon = new Icon2();
                                    String urls = "http://" + option.getString(j);
                                    icon.setUrls(urls);
                                    listed.add(icon);
                                }
                            }
                            news.setPictures(listed);
                            list.add(news);
                        }
                        // With limit "10", 7 entries give footState -1 and the item_foot222
                        // footer; exactly 10 give 0 and the item_foot footer.
                        if (list.size() < Integer.parseInt(limit)){
                            footState = -1;
                        } else {
                            footState = 0;
                        }
                        // The adapter is attached only now, so onCreateViewHolder sees the
                        // footState that was just set.
                        recyclerView.setAdapter(adapter);
                    } else {
                        // A status other than 10001 attaches the still-empty adapter, which
                        // reports 0 items, so not even a footer appears.
                        pd.dismiss();
                        oone.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    // A parse failure still dismisses pd, but this adapter stays detached.
                    pd.dismiss();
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", account);
                params.put("token", tokens);
                params.put("type", gztj);
                params.put("id",xid);
                // offset is always sent as "0" here, so this request reads the first page whatever
                // the offset field holds.
                params.put("offset", "0");
                params.put("limit", limit);
                return params;
            }

        };
        // No retry policy is set on this request, unlike the other requests in this class.
        mQueue.add(stringRequest2);
    }
    /**
     * Reload used by pull-to-refresh and huoqun2. It attaches a fresh empty adapter at once so the
     * old rows vanish, then parses the first page the same way getInfo does. The refresh spinner
     * is stopped in every outcome. It does not show pd, although its callbacks dismiss it.
     */
    public void getRefresh() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        list = new ArrayList<>();
        adapter = new RecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        RequestQueue mQueue2 = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.bbs-host.example/api/v1/bbs/list?access_token="+ token +"&timestamp="+ timestamp;
        StringRequest2 stringRequest2 = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("LunTanDetail", "DingdandeltaiActivityjsonTeam="+jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    json.getString("message");
                    if (status.equals("10001")){
                        pd.dismiss();
                        // On success oone is hidden again, in case an earlier failed load had
                        // shown it.
                        oone.setVisibility(View.GONE);
                        String data = json.getString("data");
                        JSONArray jsonArray2 = new JSONArray(data);
                        for (int i = 0; i < jsonArray2.length();i++) {
                            JSONObject temp = jsonArray2.getJSONObject(i);
                            Dynamic2 news = new Dynamic2();
                            news.setId(temp.optString("bid"));
                            news.setUid(temp.optString("uid"));
                            news.setContent(Constants.ifstrLing(temp.optString("content")));
                            news.setCreate_time(temp.optString("create_time"));
                            // Unlike getInfo, attention_count is not read in this path.
                            String pic=(temp.optString("images"));
                            List<Icon2> listed = new ArrayList<>();
                            if(!pic.equals("0")){
                                JSONArray option = new JSONArray(pic);
                                for (int j = 0; j < option.length(); j++) {
                                    Icon2 icon = new Icon2();
                                    String urls = "http://"+option.getString(j);
                                    icon.setUrls(urls);
                                    listed.add(icon);
                                }
                            }

                            news.setPictures(listed);
                            list.add(news);
                        }
                        if (list.size() < Integer.parseInt(limit)){
                            footState = -1;
                        } else {
                            footState = 0;
                        }
                        // Reattaching the adapter makes the RecyclerView rebuild against the
                        // filled list and the new footState.
                        recyclerView.setAdapter(adapter);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        pd.dismiss();
                        oone.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(adapter);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure the spinner still stops, but the list stays empty.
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", account);
                params.put("token", tokens);
                params.put("type", gztj);
                params.put("id",xid);
                params.put("offset", "0");
                params.put("limit",limit);
                return params;
            }

        };
        stringRequest2.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue2.add(stringRequest2);
    }

    private void LoadMore() {
    }

    /**
     * Each nextInt(255) call yields 0 to 254. Draws of 200, 30 and 90 give Color.rgb(200, 30, 90),
     * which is opaque because rgb fixes alpha at 255.
     */
    private int randomColor() {
        int red = mRandom.nextInt(255);
        int green = mRandom.nextInt(255);
        int blue = mRandom.nextInt(255);
        return Color.rgb(red, green, blue);
    }
    /**
     * Holds the live instance, set in onCreate. Because it is static, it keeps the activity
     * reachable until onDestroy clears it.
     */
    public static LunTan_detailActivity lunTan_detailActivity = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lunTan_detailActivity == this) {
            lunTan_detailActivity = null;
        }
        if (LunTanActivity.lunTanActivity != null) {
            LunTanActivity.lunTanActivity.getRefresh();
        }
    }
    /**
     * Every data row comes from the outer list. Position 0 also shows the one block, which repeats
     * the post header from the extras with its own follow, share and dianzans handlers. A footer
     * row follows the entries whenever the list is non-empty.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        //view类型 item数据    footer
        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;
        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            // An empty list shows nothing, not even the footer. Three entries give 4 items:
            // positions 0 to 2 are data and position 3 is the footer.
            return list.size() == 0 ? 0 : list.size() + 1;   //正常数据加上footer 加1
        }

        /**
         * The last position is the footer: with 4 items, position 3 satisfies 3 + 1 == 4.
         */
        @Override
        public int getItemViewType(int position) {
            //这个位置为FOOTER类型数据
            return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;  //索引加1相当于数据总数，就是FOOTER
        }

        /**
         * The footer layout is chosen from footState when the holder is created: item_foot222 when
         * -1, item_foot otherwise. A footer holder created earlier keeps its layout until
         * RecyclerView creates a new one.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(LunTan_detailActivity.this).inflate(R.layout.item_luntandetail, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(LunTan_detailActivity.this).inflate(R.layout.item_foot, parent, false);
                if (footState == -1){
                    holder = new FootViewHolder(LayoutInflater.from(LunTan_detailActivity.this).inflate(R.layout.item_foot222, parent, false));
                } else {
                    holder = new FootViewHolder(view);
                }
            }
            return holder;
        }

        /**
         * Only ItemViewHolder rows are filled; footer rows have nothing to bind.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
            if (holder instanceof ItemViewHolder) {
                final Dynamic2 oi = list.get(position);
                // Position 0 repeats the post header inside the list and rewires all its handlers
                // on every bind. A recycled header row therefore gets fresh listeners that capture
                // the current holder.
                if (position==0){
                    ((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).tv_name.setText(UserInfoHelper.getUserName(uid));
                    ((ItemViewHolder) holder).iv_photo.loadBuddyAvatar(uid);
                    ((ItemViewHolder) holder).tv_date.setText(riqi);
                    ((ItemViewHolder) holder).biaoti.setText(sbiaoti);
                    ((ItemViewHolder) holder).tv_xinqing.setText(neirong);
                    ((ItemViewHolder) holder).pinglunshu.setText(reply_times);
                    ((ItemViewHolder) holder).dianzanshu.setText(sdianzanshu);
                    ((ItemViewHolder) holder).quanpinglun.setText(reply_times);
                    // Same visibility rule as the top header: an empty title hides ss and empty
                    // content hides bb.
                    if(sbiaoti.equals("")){
                        ((ItemViewHolder) holder).ss.setVisibility(View.GONE);
                    }else{
                        ((ItemViewHolder) holder).ss.setVisibility(View.VISIBLE);
                    }
                    if(neirong.equals("")){
                        ((ItemViewHolder) holder).bb.setVisibility(View.GONE);
                    }else{
                        ((ItemViewHolder) holder).bb.setVisibility(View.VISIBLE);
                    }
                    ((ItemViewHolder) holder).iv_photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DemoApplication.tongxun=1;
                            if(DemoCache.getAccount().equals(uid)){
                                UserProfileActivity.start(LunTan_detailActivity.this,uid);
                            }else{
                                UserProfileActivity.start(LunTan_detailActivity.this,uid);
                            }
                        }
                    });
                    ((ItemViewHolder) holder).tv_name.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DemoApplication.tongxun=1;
                            if(DemoCache.getAccount().equals(uid)){
                                UserProfileActivity.start(LunTan_detailActivity.this,uid);
                            }else{
                                UserProfileActivity.start(LunTan_detailActivity.this,uid);
                            }
                        }
                    });
                    // Reads the shared count2, so a follow toggled from the top gzhu also shows
                    // here on the next bind.
                    if(count2.equals("0")){
                        ((ItemViewHolder) holder).gzhu.setText("关注");
                        ((ItemViewHolder) holder).gzhu.setBackgroundResource(R.drawable.tv_lansebian);
                        ((ItemViewHolder) holder).gzhu.setTextColor(lanse);
                    }else{
                        ((ItemViewHolder) holder).gzhu.setText("已关注");
                        ((ItemViewHolder) holder).gzhu.setBackgroundResource(R.drawable.tv_lanse2);
                        ((ItemViewHolder) holder).gzhu.setTextColor(baise);
                    }
                    ((ItemViewHolder) holder).gzhu.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same type 4 request as the top gzhu, but the reply redraws this
                            // row's gzhu. count2 is updated as well, so later binds agree with it.
                            token = Constants.toMD5().toString();
                            timestamp = Constants.getShiJian();
                            account = Preferences.getUserAccount();
                            tokens = Preferences.getUserToken();
                            RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
                            String URL = "https://www.bbs-host.example/api/v1/bbs/focus?access_token="+token + "&timestamp="+timestamp;
                            Log.i("LunTanDetail", "URL="+URL.substring(0, URL.indexOf('?')));
                            StringRequest2 stringRequest2 = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.i("LunTanDetail", "关注"+response);
                                    try {
                                        JSONObject json = new JSONObject(response);
                                        String status = json.getString("status");
                                        String message= json.getString("message");
                                        if (status.equals("10001")){
                                            pd.dismiss();
                                            String data=json.optString("data");
                                            JSONObject EorrorID=new JSONObject(data);
                                            count2=EorrorID.optString("count");
                                            if (count2.equals("0")){
                                                ((ItemViewHolder) holder).gzhu.setText("关注");
                                                ((ItemViewHolder) holder).gzhu.setBackgroundResource(R.drawable.tv_lansebian);
                                                ((ItemViewHolder) holder).gzhu.setTextColor(lanse);
                                            } else {
                                                ((ItemViewHolder) holder).gzhu.setText("已关注");
                                                ((ItemViewHolder) holder).gzhu.setBackgroundResource(R.drawable.tv_lanse2);
                                                ((ItemViewHolder) holder).gzhu.setTextColor(baise);
                                            }
                                            Log.i("LunTanDetail", "点了吗");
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
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("uid", account);
                                    params.put("token", tokens);
                                    params.put("type","4");
                                    params.put("rid",xid);
                                    return params;
                                }

                            };
                            stringRequest2.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                            mQueue.add(stringRequest2);
                        }
                    });

                    // The header row's grid uses listed from the extras, with the same URLs and
                    // the same viewer as the top grid.
                    if(listed!=null){
                        GridAdapter gridAdapter = new GridAdapter(LunTan_detailActivity.this, listed);
                        ((ItemViewHolder) holder).gridview.setAdapter(gridAdapter);
                        ((ItemViewHolder) holder).gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(LunTan_detailActivity.this, Item_dynamicpic.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("img_item", listed);
                                bundle.putInt("img_id", position);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                    ((ItemViewHolder) holder).fenxiang2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Renders this row's abcc to the same file name as the top share
                                // button, and opens the popup only after a complete write. An
                                // exception here ends the click without a message.
                                Bitmap bitmap = getLinearLayoutBitmap(((ItemViewHolder) holder).abcc);
                                if(bitmap != null) {
                                    //sdcard卡根目录
                                    String pathName = Environment.getExternalStorageDirectory().getPath();
                                    //图片路径
                                    String filePath = pathName + File.separator + "FenXIangScreenshot2.png";
                                    File file = new File(filePath);
                                    FileOutputStream os = new FileOutputStream(file);
                                    try {
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                                        os.flush();
                                    } finally {
                                        os.close();
                                    }
                                    Log.i("LunTanDetail","存储完成=");
                                    qidong();
                                }
                                Log.i("LunTanDetail","dianlema =");
                            } catch(Exception e) {
                            }
                        }
                    });
                    ((ItemViewHolder) holder).dianzans.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same type 3 request as the top dianzans. The count goes into this
                            // row's dianzanshu, and the heart is added to this row's mHeartLayout.
                            token = Constants.toMD5().toString();
                            timestamp = Constants.getShiJian();
                            account = Preferences.getUserAccount();
                            tokens = Preferences.getUserToken();
                            RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
                            String URL = "https://www.bbs-host.example/api/v1/bbs/focus?access_token="+token + "&timestamp="+timestamp;
                            Log.i("LunTanDetail", "URL="+URL.substring(0, URL.indexOf('?')));
                            StringRequest2 stringRequest2 = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.i("LunTanDetail", response);
                                    try {
                                        JSONObject json = new JSONObject(response);
                                        String status = json.getString("status");
                                        String message= json.getString("message");
                                        if (status.equals("10001")){
                                            pd.dismiss();
                                            String data=json.optString("data");
                                            JSONObject EorrorID=new JSONObject(data);
                                            String count=EorrorID.optString("count");
                                            ((ItemViewHolder) holder).dianzanshu.setText(count);
                                            ((ItemViewHolder) holder).mHeartLayout.addHeart(randomColor());
                                            Log.i("LunTanDetail", "点了吗");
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
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("uid", account);
                                    params.put("token", tokens);
                                    params.put("type","3");
                                    params.put("rid",xid);
                                    return params;
                                }

                            };
                            stringRequest2.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                            mQueue.add(stringRequest2);
                        }
                    });
                }else{
                    ((ItemViewHolder) holder).one.setVisibility(View.GONE);
                }
                ((ItemViewHolder) holder).tv_name2.setText(UserInfoHelper.getUserName(oi.getUid()));
                ((ItemViewHolder) holder).iv_photo2.loadBuddyAvatar(oi.getUid());
                ((ItemViewHolder) holder).tv_date2.setText(oi.getCreate_time());
                ((ItemViewHolder) holder).tv_xinqing2.setText(oi.getContent());
                ((ItemViewHolder) holder).iv_photo2.loadBuddyAvatar(oi.getUid());
                ((ItemViewHolder) holder).iv_photo2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DemoApplication.tongxun=1;
                        // The author id is read from the entry at click time, so each row opens
                        // its own author's profile.
                        String id = oi.getUid();
                        if(DemoCache.getAccount().equals(id)){
                            UserProfileActivity.start(LunTan_detailActivity.this,id);
                        }else{
                            UserProfileActivity.start(LunTan_detailActivity.this,id);
                        }
                    }
                });
                ((ItemViewHolder) holder).tv_name2.setText(UserInfoHelper.getUserName(oi.getUid()));
                ((ItemViewHolder) holder).tv_name2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DemoApplication.tongxun=1;
                        String id = oi.getUid();
                        if(DemoCache.getAccount().equals(id)){
                            UserProfileActivity.start(LunTan_detailActivity.this,id);
                        }else{
                            UserProfileActivity.start(LunTan_detailActivity.this,id);
                        }
                    }
                });
                // Pictures are collected into listt for the viewer and shown through GridAdapter2.
                // Entries built by getInfo or getRefresh always carry a list, possibly empty.
                List<Icon2> icons=oi.getPictures();
                final ArrayList<String> listt=new ArrayList<>() ;
                if(icons!=null){
                    for(int i=0;i<icons.size();i++){
                        String lujing=icons.get(i).getUrls();
                        listt.add(lujing);
                    }
                    // Each bind creates a new GridAdapter2. Tapping the n-th picture opens
                    // Item_dynamicpic with listt and img_id n; the first picture sends 0.
                    GridAdapter2 gridAdapter = new GridAdapter2(LunTan_detailActivity.this, icons);
                    ((ItemViewHolder) holder).gridview2.setAdapter(gridAdapter);
                    ((ItemViewHolder) holder).gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(LunTan_detailActivity.this, Item_dynamicpic.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("img_item", listt);
                            bundle.putInt("img_id", position);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }
    /**
     * Grid adapter over Icon2 items that loads each item's URL with the shared imageLoader and
     * options. setPath swaps the list without notifying the grid, so the caller has to trigger a
     * redraw.
     */
    class GridAdapter2 extends BaseAdapter {
        private Context context;
        private List<Icon2> result;
        private LayoutInflater listContainer;
        public void setPath(List<Icon2> result){
            this.result=result;
        }
        public GridAdapter2(Context context, List<Icon2> result) {
            this.context = context;
            listContainer = LayoutInflater.from(context);
            this.result=result;
        }
        @Override
        public int getCount() {
            // result must be non-null because getCount dereferences it directly.
            return result.size();
        }
        @Override
        public Object getItem(int position) {
            return result.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            result.size();
            ViewHolder holder;
            // A new cell is inflated, with its ImageView cached in the tag, only when convertView
            // is null; a recycled cell gets its cached holder back.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the layout_ attributes on image2's root are not
                // applied.
                convertView = listContainer.inflate(R.layout.image2, null);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            }
            else{
                holder = (ViewHolder) convertView.getTag();
            }
            Icon2 icon=result.get(position);
            // resetViewBeforeLoading in options clears a recycled cell first, so it does not show
            // the previous picture while the new one loads.
            imageLoader.displayImage(icon.getUrls(), holder.image, options, null);

            return convertView;
        }
        public class ViewHolder {
            public ImageView image;
        }
    }
    /**
     * Holds both view sets of item_luntandetail. The header views without a suffix are used only
     * at position 0, and the views ending in 2 are used for every entry. Each cast assumes the
     * layout has that id with the matching view type.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ss,bb,one,all;
        HeartHonorLayout mHeartLayout;
        LinearLayout dianzans,abcc;
        TextView gzhu;
        GridView gridview,gridview2;
        TextView tv_name,tv_date,biaoti,tv_xinqing,pinglunshu,dianzanshu,quanpinglun,tv_name2,tv_date2,tv_xinqing2;
        LinearLayout fenxiang2;
        HeadImageView iv_photo,iv_photo2;
        public ItemViewHolder(View view) {
            super(view);
            ss=(RelativeLayout)view.findViewById(R.id.ss);
            bb=(RelativeLayout)view.findViewById(R.id.bb);
            dianzans=(LinearLayout)view.findViewById(R.id.dianzans);
            abcc=(LinearLayout)view.findViewById(R.id.abcc);
            one=(RelativeLayout)view.findViewById(R.id.one);
            all=(RelativeLayout)view.findViewById(R.id.all);
            mHeartLayout = (HeartHonorLayout) view.findViewById(R.id.heart_layout);
            gzhu=(TextView)view.findViewById(R.id.gzhu);
            gridview = (MyGridView) view.findViewById(R.id.gridview);
            gridview2 = (MyGridView) view.findViewById(R.id.gridview2);
            tv_name=(TextView)view.findViewById(R.id.tv_name);
            tv_name2=(TextView)view.findViewById(R.id.tv_name2);
            iv_photo=(HeadImageView)view.findViewById(R.id.iv_photo);
            iv_photo2=(HeadImageView)view.findViewById(R.id.iv_photo2);
            tv_date=(TextView)view.findViewById(R.id.tv_date);
            tv_date2=(TextView)view.findViewById(R.id.tv_date2);
            biaoti=(TextView)view.findViewById(R.id.biaoti);
            tv_xinqing=(TextView)view.findViewById(R.id.tv_xinqing);
            tv_xinqing2=(TextView)view.findViewById(R.id.tv_xinqing2);
            pinglunshu=(TextView)view.findViewById(R.id.pinglunshu);
            dianzanshu=(TextView)view.findViewById(R.id.dianzanshu);
            quanpinglun=(TextView)view.findViewById(R.id.quanpinglun);
            fenxiang2=(LinearLayout)view.findViewById(R.id.fenxiang2);
        }
    }
    /**
     * Same as GridAdapter2, but over plain URL strings; it shows the post's own images from the
     * extras.
     */
    class GridAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<String> result;
        private LayoutInflater listContainer;
        public void setPath(ArrayList<String> result){
            this.result=result;
        }
        public GridAdapter(Context context, ArrayList<String> result) {
            this.context = context;
            listContainer = LayoutInflater.from(context);
            this.result=result;
        }
        @Override
        public int getCount() {
            return result.size();
        }
        @Override
        public Object getItem(int position) {
            return result.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            result.size();
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = listContainer.inflate(R.layout.image2, null);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            }
            else{
                holder = (ViewHolder) convertView.getTag();
            }
            String lujul=result.get(position);
            imageLoader.displayImage(lujul, holder.image, options, null);
            return convertView;
        }
        public class ViewHolder {
            public ImageView image;
        }
    }

    /**
     * Empty holder, because the footer layouts need no binding.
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
     * Bottom share sheet built from layout_shared. Each of the five target buttons passes the
     * saved screenshot path and a target name to Constants.showshareImg, then closes the sheet.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.layout_shared, null);

            // Full width and content height. Focusable and outside-touchable so that a tap outside
            // or the back key closes it.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set so that outside touches reach the popup on older
            // platform versions. It is replaced below with a fully transparent ColorDrawable.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);

            setFocusable(true);
            setOutsideTouchable(true);
            update();
            ColorDrawable dw = new ColorDrawable(0x00000000);
            setBackgroundDrawable(dw);
            LinearLayout qq=(LinearLayout)view.findViewById(R.id.qq);
            LinearLayout   qzone=(LinearLayout)view.findViewById(R.id.qzone);
            LinearLayout   wechat=(LinearLayout)view.findViewById(R.id.wechat);
            LinearLayout   wechatmoments=(LinearLayout)view.findViewById(R.id.wechatmoments);
            LinearLayout   youdao=(LinearLayout)view.findViewById(R.id.youdao);
            Button btn_close=(Button)view.findViewById(R.id.btn_close);
            // Rebuilds the path that both share handlers write to. The two must use the same file
            // name, or the targets read a stale or missing file.
            String pathName = Environment.getExternalStorageDirectory().getPath();
            final String filePath = pathName + File.separator + "FenXIangScreenshot2.png";
            btn_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Target names are plain strings handed to Constants.showshareImg together with the
            // activity as context.
            qq.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.showshareImg("QQ",filePath,LunTan_detailActivity.this);
                    dismiss();
                }
            });
            qzone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.showshareImg("QZone",filePath,LunTan_detailActivity.this);
                    dismiss();
                }
            });
            wechat.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.showshareImg("Wechat",filePath,LunTan_detailActivity.this);
                    dismiss();
                }
            });
            wechatmoments.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.showshareImg("WechatMoments",filePath,LunTan_detailActivity.this);
                    dismiss();
                }
            });
            youdao.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.showshareImg("YouDao",filePath,LunTan_detailActivity.this);
                    dismiss();
                }
            });
        }

        /**
         * Shows the popup at the bottom of the parent's window if it is hidden, and dismisses it
         * if it is already showing. qidong always passes a new instance, so calls from there
         * always show it.
         */
        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }

    }
    /**
     * Draws a LinearLayout into a new ARGB_8888 bitmap as wide as the layout and as tall as the
     * sum of its children's heights. Children 120, 300 and 80 px high in a 720 px wide layout give
     * a 720 x 500 bitmap, about 1.4 MB at 4 bytes per pixel. Padding and margins add nothing to
     * that height. Call it only after layout, because a zero width or height makes createBitmap
     * throw.
     */
    public static Bitmap getLinearLayoutBitmap(LinearLayout linearLayout) {
        int h = 0;
        Bitmap bitmap;
        // 获取LinearLayout实际高度
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            h += linearLayout.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(linearLayout.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // draw renders the layout's whole laid-out view tree into the bitmap, including children
        // that are currently scrolled off screen.
        linearLayout.draw(canvas);
        return bitmap;
    }
}

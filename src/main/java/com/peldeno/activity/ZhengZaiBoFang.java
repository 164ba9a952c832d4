/*
 * Plays a video course whose id arrives as the "cid" intent extra, and shows its details, its
 * episode pickers and its user comments on one screen. onCreate pauses any running music service,
 * wires the views, then fires two independent POST requests: ShiPinGetInfo fills the title,
 * counts, rating, favourite icon and the episode list zslist and starts playback, and getInfo
 * loads the first page of comments. Two episode grids read the same zslist and currentShipin: an
 * inline horizontal one and a popup one. Picking an episode in either, or calling BoFangNext, asks
 * the server for that episode's play address, passes it through VedioJiaMi.JieMa and restarts the
 * player with the result. Comments page through count, offset and isLoading, with pull-to-refresh
 * resetting them; every request first refreshes token, timestamp, account and tokens.
 */
package com.peldeno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.PingJia;
import com.peldeno.entity.ZiShiPin;
import com.peldeno.json.StringRequest2;
import com.peldeno.music.MusicPlayerService;
import com.peldeno.shipin.adapter.TableFragmentPagerAdapter;
import com.peldeno.shipin.fragment.CommentFragment;
import com.peldeno.shipin.fragment.RewardFragment;
import com.peldeno.shipin.view.HVideoPlayer;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.uikit.business.uinfo.UserInfoHelper;
import com.peldeno.sixyun.nim.demo.uikit.common.ui.imageview.HeadImageView;
import com.peldeno.sixyun.nim.demo.uikit.common.util.sys.ScreenUtil;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.VedioJiaMi;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The static fields zhengZaiBoFang and mVideoPlayerStandard are assigned in onCreate and initView,
 * so they hold the most recently created instance and its player.
 */
public class ZhengZaiBoFang extends AppCompatActivity {

    ArrayList<String> paths1;
    /**
     * Adapter of the popup episode grid; gridviewInit creates a new one each time a popup window
     * is built.
     */
    GridAdapter gadapter;
    /**
     * Adapter of the inline episode grid; it is created only when the detail request in
     * ShiPinGetInfo succeeds.
     */
    GGridAdapter ggadapter;
    /**
     * Player reported by the full-screen listener; sendMessage, onBackPressed and onPause use it
     * only while it is non-null, and back press clears it.
     */
    public HVideoPlayer mFullScreenPlayer;
    /**
     * Index 0 must hold the CommentFragment, because getInfo casts mFragmentList.get(0) to that
     * type; index 1 holds the RewardFragment.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private TabLayout mTableLayout;
    private TableFragmentPagerAdapter mViewPageadapter;
    private EditText mMsgEditText;
    private String mBeginTime;
    private int mRoomId;
    /**
     * Static reference to the layout's player, assigned in initView and used by every method that
     * starts or releases playback.
     */
    public static HVideoPlayer mVideoPlayerStandard;
    /**
     * Rebuilt on every tap of the episode selector, so each popup starts from the current zslist
     * and currentShipin.
     */
    public PopupWindows1 windowsss1;
    private LayoutInflater mInflater;
    /**
     * True while a load-more request is in flight; the scroll listener sends no new page request
     * while it is set, and every LoadMore outcome clears it.
     */
    boolean isLoading;

    /**
     * Episodes in the order of the detail response's chapter array; a position in either grid and
     * currentShipin are indexes into this list.
     */
    private ArrayList<ZiShiPin> zslist;
    /**
     * Comments shown by RecyclerViewAdapter, which reads this field directly; getInfo replaces the
     * list object, getRefresh clears and refills it, and LoadMore appends to it.
     */
    private List<PingJia> list;//评价
    private GridView grid_view;
    private RelativeLayout zanwu;
    private RelativeLayout zoudiu;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Scratch list that getRefresh parses into before copying its entries into list.
     */
    private List<PingJia> list1;
    RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    private TextView pingfen;
    private TextView pingjiashu;
    private TextView ppjia;
    private TextView bofangcishu;
    private TextView biaoti;
    /**
     * Raw body of the latest response; each callback overwrites it before parsing.
     */
    private String jsonTeam = null;
    /**
     * Value from Constants.toMD5(), sent with timestamp in each request's query string; tokens and
     * account are the stored user token and account, sent in the POST body.
     */
    private String token = "";
    private String timestamp = "";
    private String account = "";
    private String tokens = "";
    private String type = "1";
    /**
     * Page index for LoadMore's offset parameter, kept as the string form of count.
     */
    private String offset = "0";
    /**
     * Set by getInfo: -1 when the first page held fewer than 20 comments, 0 otherwise; the adapter
     * picks the footer layout from it when the footer holder is created.
     */
    private int footerState = 0;
    /**
     * Page counter behind offset: reset to 0 by getInfo and getRefresh, raised before each
     * load-more, and lowered again when that load fails.
     */
    private int count = 0;
    public static ZhengZaiBoFang zhengZaiBoFang;
    /**
     * Course id from the intent extra; it stays "" when the intent has no extras, and is sent by
     * the detail, favourite and comment requests and passed to the review screen.
     */
    private String cid = "";
    private TextView jianjie;
    private ImageView jrsc;
    private Button btn_back;
    private RelativeLayout xuanji;
    private LinearLayout xuanjishu;
    /**
     * Episode count as text from the detail response; jiazaidata and setHorizontalGridView parse
     * it with Integer.valueOf and do nothing while it is "".
     */
    String totalepisode = "";
    /**
     * Index in zslist of the episode now selected; BoFangNext steps from it and the popup grid
     * highlights it when built.
     */
    public int currentShipin = 0;
    private ImageView xingxing;
    TextView fangdi;
    private TextView xiepingj;
    private ImageView xpj;
    private MyToast myToast;
    private TextView jishu;
    public RelativeLayout yaoyao;
    public RelativeLayout playerFrame;
    private ProgressDialog pd;
    /**
     * The detail response's content field, passed to JianJieActivity under the key "jianjie" when
     * jianjie is tapped.
     */
    String kechengjianjie="";
    DemoApplication app;
    /**
     * Sets up the screen and starts the first requests; initView has to run before ShiPinGetInfo,
     * because the detail callback calls setUp on mVideoPlayerStandard.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhengzaibofang);
        // Publishes this instance through the static field before any view work, so it is set even
        // if later setup throws.
        zhengZaiBoFang=this;
        app = (DemoApplication) getApplication();
        try {
            // When the audio service from ZhengZaiShouTActivity exists, pauses it and the shared
            // MediaPlayer and resets that screen's position, order text and index fields before
            // video starts.
            if (ZhengZaiShouTActivity.service != null) {
                app.flagStart = "0";
                app.textviewvalue = "正序";
                ZhengZaiShouTActivity.service.pause();
                MusicPlayerService.mediaPlayer.pause();
                ZhengZaiShouTActivity.position = 0;
                ZhengZaiShouTActivity.zhengZaiShouTActivity.mxuhao = "0";
            }

        } catch (RemoteException e) {
            // service.pause() is a remote call and can throw RemoteException; when it does, the
            // reset steps after it in the block do not run.
            e.printStackTrace();
        }
        // From API 23 on, content is laid out under the status and navigation bars, the navigation
        // bar is hidden and the status bar is drawn transparent; older versions use the
        // translucent window flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            /* 透明状态栏 */
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            /*透明导航栏*/
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Without extras cid keeps its initial "", and every request that follows sends that empty
        // id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cid = bundle.getString("cid");
            Log.i("zhangsan", "视频cid=" + cid);
        }
        playerFrame = (RelativeLayout) findViewById(R.id.rl);
        yaoyao=(RelativeLayout) findViewById(R.id.yaoyao);
        // One dialog is shared by AddShouCang, BoFangNext and GetShiPinMAInfo; tapping outside it
        // does not close it, so each of their callbacks dismisses it.
        pd = new ProgressDialog(ZhengZaiBoFang.this);
        pd.setCanceledOnTouchOutside(false);// 点击属性对话框之外的地方，属性对话框不消失
        pd.setMessage("加载中……");
        biaoti = (TextView) findViewById(R.id.biaoti);
        ppjia = (TextView) findViewById(R.id.ppjia);
        pingjiashu = (TextView) findViewById(R.id.pingjiashu);
        bofangcishu = (TextView) findViewById(R.id.bofangcishu);
        jishu = (TextView) findViewById(R.id.jishu);
        xingxing = (ImageView) findViewById(R.id.xingxing);
        pingfen = (TextView) findViewById(R.id.pingfen);
        initView();
        jrsc = (ImageView) findViewById(R.id.jrsc);
        jrsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddShouCang();
            }
        });
        fangdi = (TextView) findViewById(R.id.fangdi);
        xuanji = (RelativeLayout) findViewById(R.id.idou4);
        // Each tap builds a new PopupWindows1 and shows it through qidong; showPopupWindow's
        // toggle therefore never finds that fresh window already showing.
        xuanji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowsss1 = new PopupWindows1(ZhengZaiBoFang.this, fangdi);
                qidong();
            }
        });

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        xuanjishu = (LinearLayout) findViewById(R.id.xuanjishu);
        mInflater = LayoutInflater.from(ZhengZaiBoFang.this);
        zoudiu = (RelativeLayout) findViewById(R.id.zoudiu);
        zanwu = (RelativeLayout) findViewById(R.id.zanwu);
        myToast = new MyToast(ZhengZaiBoFang.this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // Pull-to-refresh reloads the first page of comments in place through getRefresh.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRefresh();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(ZhengZaiBoFang.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Paging trigger: when scrolling stops with the footer row visible, the next comment page
        // is requested; with 20 comments the adapter reports 21 rows, and a last visible position
        // of 20 matches 20 + 1 == 21.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    if (isRefreshing) {
                        // While a pull-to-refresh runs, the load-more request is skipped and only
                        // a removal notice at position getItemCount() is sent.
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        // count is raised before the request goes out, and LoadMore lowers it
                        // again on any failure, so a failed page is asked for again on the next
                        // scroll.
                        count = count + 1;
                        offset = String.valueOf(count);
                        //加载更多
                        LoadMore();
                    }
                }
            }
        });
        // zoudiu is the panel the network-failure branches make visible; tapping it runs getInfo,
        // which reloads the comments from the first page.
        zoudiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInfo();
            }
        });
        //当0条数据的时候 去写写评价
        zanwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown when there are no comments; opens the review screen for the same cid, as
                // xiepingj and xpj do.
                Intent intent = new Intent(ZhengZaiBoFang.this, ShiPinXiePingJiaActivity.class);
                intent.putExtra("cid", cid);
                startActivity(intent);
            }
        });
        jianjie = (TextView) findViewById(R.id.jianjie);
        jianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZhengZaiBoFang.this, JianJieActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("jianjie", kechengjianjie);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        xiepingj = (TextView) findViewById(R.id.xiepingj);
        xiepingj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击写写直接跳转
                Intent intent = new Intent(ZhengZaiBoFang.this, ShiPinXiePingJiaActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", cid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        xpj = (ImageView) findViewById(R.id.xpj);
        xpj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击写写直接跳转
                Intent intent = new Intent(ZhengZaiBoFang.this, ShiPinXiePingJiaActivity.class);
                intent.putExtra("cid", cid);
                startActivity(intent);
            }
        });
        grid_view = (GridView) findViewById(R.id.grid_view);
        //进来先请求下服务器！
        ShiPinGetInfo();
        // The detail and comment requests are queued together and their responses can arrive in
        // either order, since each updates its own views.
        getInfo();
    }
    /**
     * Toggles the course's favourite state on the server; the response's data.status decides the
     * icon: "0" shows jrsc and any other value shows qxsc, the same mapping ShiPinGetInfo applies
     * to is_keep.
     */
    private void AddShouCang() {
        pd.show();
        // Access token and timestamp are recomputed for every request and placed in the query
        // string; the user account and token go in the POST body built by getParams.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        Log.i("access_token", "timestamp=" + timestamp);
        account = Preferences.getUserAccount();
        Log.i("access_token", "uid=" + account);
        tokens = Preferences.getUserToken();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

        String URL = "https://www.app.example/api/v1/bill-class/keep?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {

                        jsonTeam = s;
                        Log.i("zhangsan", "jsosdasnTeam=" + jsonTeam);
                        try {
                            // The dialog is dismissed before parsing, so a malformed body that
                            // throws below still leaves the screen usable.
                            pd.dismiss();
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            String data = json.getString("data");
                            // "10001" is the only status handled as success; any other status
                            // shows the server's message text as a toast.
                            if (status.equals("10001")) {
                                JSONObject jsonobject = new JSONObject(data);
                                String status2 = jsonobject.getString("status");
                                if (status2.equals("0")) {
                                    jrsc.setBackgroundResource(R.mipmap.jrsc);
                                    myToast.show("取消成功！", Toast.LENGTH_SHORT);
                                } else {
                                    jrsc.setBackgroundResource(R.mipmap.qxsc);
                                    myToast.show("收藏成功！", Toast.LENGTH_SHORT);
                                }
                                pd.dismiss();
                            } else {
                                pd.dismiss();
                                myToast.show( message, Toast.LENGTH_SHORT);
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
        }
        ) {
            // Volley calls getParams when it builds the form-encoded POST body, so account, tokens
            // and cid are read at send time rather than when this object is created.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("cid", cid);
                return map;
            }
        };

        mQueue.add(stringRequest);


    }

    /**
     * Inflates one fangkuai tile into xuanjishu for each episode counted in totalepisode,
     * highlighting the first; with "3" it adds tiles labelled 1, 2 and 3, only tile 1 blue with
     * its icon visible, and a non-numeric count makes Integer.valueOf throw.
     */
    private void jiazaidata() {
        if (!totalepisode.equals("")) {
            int shusize = Integer.valueOf(totalepisode);
            for (int i = 0; i < shusize; i++) {
                View view = mInflater.inflate(R.layout.fangkuai, xuanjishu, false);
                RelativeLayout kuangbeijing = (RelativeLayout) view.findViewById(R.id.kuangbeijing);
                TextView fangkshu = (TextView) view.findViewById(R.id.fangkshu);
                ImageView fangkyinpin = (ImageView) view.findViewById(R.id.fangkyinpin);
                // Evaluated left to right: i + 1 is added as an int before the string is appended,
                // so i = 0 gives "1", not "01".
                fangkshu.setText(i + 1 + "");
                if (i == 0) {
                    kuangbeijing.setBackgroundResource(R.drawable.lankuai);
                    fangkyinpin.setVisibility(View.VISIBLE);
                } else {
                    kuangbeijing.setBackgroundResource(R.drawable.huikuai);
                    fangkyinpin.setVisibility(View.GONE);
                }
                xuanjishu.addView(view);
            }
        }
    }

    /**
     * Plays the episode after currentShipin when one exists; with five episodes and currentShipin
     * at 4 the check 4 < 4 fails and nothing happens. It requests that episode's play address,
     * then on success restarts the player, advances currentShipin and moves the highlight in both
     * grids.
     */
    public void BoFangNext() {
        //还有下一集时播放下一集
        if (currentShipin<zslist.size()-1){
            // Index of the target episode, captured for the callback and for getParams.
            int xiayishou = currentShipin + 1;
            // The episode's url field is not played directly; it is sent as the "id" parameter and
            // the server replies with the address to play.
            String ma = zslist.get(xiayishou).getUrl();
            pd.show();
            token = Constants.toMD5().toString();
            timestamp = Constants.getShiJian();
            account = Preferences.getUserAccount();
            tokens = Preferences.getUserToken();
            RequestQueue mQueue = MySingleton.getInstance(ZhengZaiBoFang.this).getRequestQueue();
            String URL = "https://www.app.example/api/v1/common/get-play-url?access_token=" + token + "&timestamp=" + timestamp;
            StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            jsonTeam = s;
                            Log.i("zhangsan", "jsonTeam3223=" + jsonTeam);
                            try {
                                JSONObject json = new JSONObject(jsonTeam);
                                String status = json.getString("status");
                                String message = json.getString("message");
                                if (status.equals("10001")) {
                                    pd.dismiss();
                                    String data = json.getString("data");
                                    JSONObject jsonobject = new JSONObject(data);
                                    String url = jsonobject.getString("url");
                                    // The address from the response goes through VedioJiaMi.JieMa;
                                    // the returned string is what the player and getPlayTime
                                    // receive.
                                    String s1 = VedioJiaMi.JieMa(url);
                                    Log.i("zhangsan", "videoUrl=" + s1);
                                    // The current video is released before the new source is set
                                    // up and started.
                                    mVideoPlayerStandard.release();
                                    mVideoPlayerStandard.setUp(s1, 0, "房间名称");
                                    Log.i("zhangsan", "当前播放videoUrl=" + s1);
                                    getPlayTime(s1);
                                    mVideoPlayerStandard.startPlayLogic();
                                    // currentShipin moves only on success, so a failed or rejected
                                    // request leaves the episode selection as it was.
                                    currentShipin = currentShipin + 1;
                                        // Both grid adapters are updated; notifyDataSetInvalidated
                                        // makes each grid rebuild its tiles with the new
                                        // highlight.
                                        ggadapter.setSelectItem(xiayishou);
                                        ggadapter.notifyDataSetInvalidated();
                                        gadapter.setSelectItem(xiayishou);
                                        gadapter.notifyDataSetInvalidated();

                                } else {
                                    pd.dismiss();
                                    myToast.show(message,Toast.LENGTH_SHORT);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    // A network failure also shows the zoudiu panel and hides zanwu, the same
                    // panels the comment loaders use.
                    pd.dismiss();
                    zoudiu.setVisibility(View.VISIBLE);
                    zanwu.setVisibility(View.GONE);
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
            ) {
                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    // The parent's parse reads the response headers, so a null header map is
                    // replaced by building a new NetworkResponse with the same status, body,
                    // notModified flag and timing but an empty map.
                    if (response.headers == null) {
                        response = new NetworkResponse(response.statusCode, response.data, Collections.<String, String>emptyMap(), response.notModified, response.networkTimeMs);
                    }
                    return super.parseNetworkResponse(response);
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", ma);
                    map.put("uid", account);
                    map.put("token", tokens);
                    return map;
                }
            };
            // 20,000 ms initial timeout, one retry and a backoff multiplier of 1.0, so the retry
            // also waits 20 s and a dead connection reaches the error listener after about 40 s.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));

            mQueue.add(stringRequest);
        }
    }
    /**
     * Binds the player, the message box and the tab pager, and registers the player's message, pay
     * and full-screen callbacks and the global user-action hook.
     */
    private void initView() {
        mVideoPlayerStandard = (HVideoPlayer) findViewById(R.id.custom_videoplayer_standard);
        mMsgEditText = (EditText) findViewById(R.id.message);

        mTableLayout = (TabLayout) findViewById(R.id.tabLayout);
        Button sendBtn = (Button) findViewById(R.id.sendMsg);

        // Order matters: getInfo casts element 0 to CommentFragment, so RewardFragment must come
        // second.
        mFragmentList.add(CommentFragment.newInstance());
        mFragmentList.add(RewardFragment.newInstance());

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPageadapter = new TableFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(mViewPageadapter);
        // setupWithViewPager builds one tab per adapter page and keeps tab selection and page
        // swipes in step.
        mTableLayout.setupWithViewPager(viewPager);

        // The send button and the player's own send callback both go through sendMessage.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msgContent = mMsgEditText.getText().toString();
                sendMessage(msgContent);
            }
        });

        mVideoPlayerStandard.setOnSendMsgListener(new HVideoPlayer.OnSendMsgListener() {
            @Override
            public void sendMsg(String msg) {
                sendMessage(msg);
            }
        });

        // The pay callback only shows a toast; no payment flow starts here.
        mVideoPlayerStandard.setOnPayListener(new HVideoPlayer.OnPayListener() {
            @Override
            public void showPay() {
                Toast.makeText(ZhengZaiBoFang.this, "赞赏", Toast.LENGTH_SHORT).show();
            }
        });

        // Records the player instance handed over on entering full screen; that instance, not
        // mVideoPlayerStandard, receives danmaku and has them hidden on back or pause.
        mVideoPlayerStandard.setOnFullScreenListener(new HVideoPlayer.OnFullScreenListener() {
            @Override
            public void onFullScreen(HVideoPlayer jcVideoPlayer) {
                mFullScreenPlayer = jcVideoPlayer;

            }
        });

        // The user-action hook is static on HVideoPlayer, and every case listed in the switch is
        // empty, so these events cause no action here.
        HVideoPlayer.setJcUserAction(new JCUserAction() {
            @Override
            public void onEvent(int type, String url, int screen, Object... objects) {
                switch (type) {
                    case JCUserAction.ON_CLICK_START_ICON:
                        break;
                    case JCUserAction.ON_CLICK_START_ERROR:
                        break;
                    case JCUserAction.ON_CLICK_START_AUTO_COMPLETE:
                        break;
                    case JCUserAction.ON_CLICK_PAUSE:
                        break;
                    case JCUserAction.ON_CLICK_RESUME:
                        break;
                    case JCUserAction.ON_SEEK_POSITION:
                        break;
                    case JCUserAction.ON_AUTO_COMPLETE:
                        break;
                    case JCUserAction.ON_ENTER_FULLSCREEN:
                        break;
                    case JCUserAction.ON_QUIT_FULLSCREEN:
                        break;
                    case JCUserAction.ON_ENTER_TINYSCREEN:
                        break;
                    case JCUserAction.ON_QUIT_TINYSCREEN:
                        break;
                    case JCUserAction.ON_TOUCH_SCREEN_SEEK_VOLUME:
                        break;
                    case JCUserAction.ON_TOUCH_SCREEN_SEEK_POSITION:
                        break;
                }
            }
        });
    }

    /**
     * Text is shown as a danmaku only while a full-screen player is recorded and reports
     * isFullScreen(); otherwise the message is dropped and the edit box is left unchanged.
     */
    private void sendMessage(String msgContent) {
        if (mFullScreenPlayer != null && mFullScreenPlayer.isFullScreen()) {
            mFullScreenPlayer.addDanmaku(msgContent, true);
        }
    }

    /**
     * JCVideoPlayer.backPress() returns true when it handles the back press itself; then the
     * full-screen danmaku are hidden and the reference cleared instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            if (mFullScreenPlayer != null) {
                mFullScreenPlayer.hideDanmu();
                mFullScreenPlayer = null;
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Danmaku resources are released before all player instances are stopped.
        mVideoPlayerStandard.danmaDes();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Pending toasts are cancelled and full-screen danmaku hidden when the screen leaves the
     * foreground; onResume resumes danmaku on the standard player.
     */
    @Override
    protected void onPause() {
        super.onPause();
        myToast.cancel();
        if (mFullScreenPlayer != null) {
            mFullScreenPlayer.hideDanmu();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoPlayerStandard.danmaResume();
    }

    /**
     * Loads the course detail and fills the header views, then builds zslist from the chapter
     * array, wires the inline grid and starts playing play_url; it runs once from onCreate.
     */
    public void ShiPinGetInfo() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        RequestQueue mQueue = MySingleton.getInstance(ZhengZaiBoFang.this).getRequestQueue();
        String URL = "https://www.app.example/api/v1/bill-class/detail?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        jsonTeam = s;
                        Log.i("zhangsan", "jsonTeam3333=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");

                            // zslist is replaced before the status check, so a response without
                            // success status leaves an empty episode list rather than the previous
                            // one.
                            zslist = new ArrayList<>();
                            if (status.equals("10001")) {
                                //请求成功
                                String data = json.getString("data");
                                JSONObject jsonobject = new JSONObject(data);
                                String id = jsonobject.getString("id");
                                String title = jsonobject.getString("title");
                                biaoti.setText(title);
                                kechengjianjie = jsonobject.getString("content");

                                String evaluatenum = jsonobject.getString("evaluatenum");
                                totalepisode = jsonobject.getString("totalepisode");
                                String is_end = jsonobject.getString("is_end");
                                String is_keep = jsonobject.getString("is_keep");
                                // is_keep "0" shows jrsc and any other value shows qxsc, matching
                                // the icons AddShouCang sets after a toggle.
                                if (is_keep.equals("0")){
                                    jrsc.setBackgroundResource(R.mipmap.jrsc);
                                }else{
                                    jrsc.setBackgroundResource(R.mipmap.qxsc);
                                }
                                String listennum = jsonobject.getString("listennum");
                                bofangcishu.setText("当前播放" + listennum + "次");
                                String totalscore = jsonobject.getString("totalscore");
                                String play_url = jsonobject.getString("play_url");
                                String chapter = jsonobject.getString("chapter");
                                // is_end "0" shows the count alone and "1" the count with a
                                // completion suffix; any other value leaves jishu's text
                                // unchanged.
                                if (is_end.equals("0")) {
                                    jishu.setText(totalepisode + "集");
                                } else if (is_end.equals("1")) {
                                    jishu.setText(totalepisode + "集全");
                                }
                                // The rating is matched as exact text "1.0" to "5.0"; a value such
                                // as "3.5" or "0.0" changes no star image while pingfen still
                                // shows the raw text.
                                String xing = totalscore;
                                pingfen.setText(totalscore);
                                if (xing.equals("1.0")) {
                                    xingxing.setBackgroundResource(R.mipmap.yixing);
                                } else if (xing.equals("2.0")) {
                                    xingxing.setBackgroundResource(R.mipmap.erxing);
                                } else if (xing.equals("3.0")) {
                                    xingxing.setBackgroundResource(R.mipmap.sanxing);
                                } else if (xing.equals("4.0")) {
                                    xingxing.setBackgroundResource(R.mipmap.sixing);
                                }  else if (xing.equals("5.0")) {
                                    xingxing.setBackgroundResource(R.mipmap.wuxing);
                                }

                                // chapter is a JSON array in text form; optString returns "" for a
                                // missing key, so a chapter without a url still gets an entry,
                                // with an empty id to send.
                                JSONArray jsonArray = new JSONArray(chapter);
                                for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                    JSONObject temp = jsonArray.getJSONObject(i1);
                                    ZiShiPin jigou = new ZiShiPin();
                                    jigou.setId(temp.optString("id"));
                                    Log.i("zhangsan", "id都有啥=" + temp.optString("id"));
                                    jigou.setCid(temp.optString("cid"));
                                    Log.i("zhangsan", "cid=" + temp.optString("cid"));
                                    jigou.setUrl(temp.optString("url"));
                                    Log.i("zhangsan", "url=" + temp.optString("url"));
                                    zslist.add(jigou);
                                }
                                //顶部的格子与点击事件
                                ggadapter = new GGridAdapter(
                                        ZhengZaiBoFang.this, zslist);
                                //默认第一个被选中
                                ggadapter.setSelectItem(0);
                                grid_view.setAdapter(ggadapter);
                                // Grid width and column count come from totalepisode, not from
                                // zslist.size(), so the two need to agree for every tile to fit
                                // one row.
                                setHorizontalGridView(grid_view);
                                // An inline pick updates ggadapter and currentShipin only; the
                                // popup adapter reads currentShipin when the next popup is built.
                                grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        ggadapter.setSelectItem(position);
                                        currentShipin=position;
                                        ggadapter.notifyDataSetInvalidated();
                                        String url = zslist.get(position).getUrl();
                                        GetShiPinMAInfo(url);
                                    }
                                });

                                // The first episode plays from play_url in the detail response
                                // itself, without a separate play-address request.
                                String s1 = VedioJiaMi.JieMa(play_url);
                                Log.i("zhangsan", "当前播放videoUrl=" + s1);
                                // getPlayTime reads the video size on its own thread while the
                                // player starts here; the two are not ordered.
                                getPlayTime(s1);
                                mVideoPlayerStandard.setUp(s1,0, "房间名称");
                                mVideoPlayerStandard.startPlayLogic();

                            } else {
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure shows zoudiu, whose tap handler runs getInfo.
                zoudiu.setVisibility(View.VISIBLE);
                zanwu.setVisibility(View.GONE);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }
        ) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null) {
                    response = new NetworkResponse(response.statusCode, response.data, Collections.<String, String>emptyMap(), response.notModified, response.networkTimeMs);
                }
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<>();
                map.put("cid", cid);
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        // Same retry policy as the other requests: 20 s timeout, one retry, no growth in the
        // timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Reads the width and height of the video at mUri on a new background thread, because
     * setDataSource on a network address blocks; results are stored as strings, or null when
     * absent, in the static HVideoPlayer.width and height.
     */
    private void getPlayTime(final String mUri) {
        new Thread() {
            @Override
            public void run() {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    // The request headers passed to setDataSource carry a fixed User-Agent; with a
                    // null mUri no source is set.
                    if (mUri != null) {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8" +
                                ".0 Mobile Safari/533.1");
                        mmr.setDataSource(mUri, headers);
                    }

                    // These statics are written from the background thread, while playback of the
                    // same URI may already be running.
                    HVideoPlayer.width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    HVideoPlayer.height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    Log.i("zhangsan", "当前播放videoUrl的宽=" + HVideoPlayer.width);
                    Log.i("zhangsan", "当前播放videoUrl的高=" + HVideoPlayer.height);

                } catch (Exception ex) {
                    Log.e("TAG", "MediaMetadataRetriever exception " + ex);
                } finally {
                    // release() sits in its own try because it is declared to throw IOException,
                    // and it runs after both success and failure.
                    try { mmr.release(); } catch (java.io.IOException e) { Log.e("TAG", "MediaMetadataRetriever release " + e); }
                }
            }
        }.start();
    }
    //点击上方集数
    public void GetShiPinMAInfo(final String shiID) {

        // Plays the episode whose url field is shiID: it requests its play address, passes the
        // result through VedioJiaMi.JieMa and restarts the player. Callers set currentShipin and
        // the highlights before calling, and this method leaves them alone.
        pd.show();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        RequestQueue mQueue = MySingleton.getInstance(ZhengZaiBoFang.this).getRequestQueue();
        String URL = "https://www.app.example/api/v1/common/get-play-url?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        jsonTeam = s;
                        Log.i("zhangsan", "jsonTeam3223=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);

                            String status = json.getString("status");
                            String message = json.getString("message");
                            if (status.equals("10001")) {

                                pd.dismiss();
                                String data = json.getString("data");
                                JSONObject jsonobject = new JSONObject(data);
                                String url = jsonobject.getString("url");

                                // The string returned by JieMa is what getPlayTime and setUp
                                // receive.
                                String s1 = VedioJiaMi.JieMa(url);
                                Log.i("zhangsan", "videoUrl=" + s1);
                                Log.i("zhangsan", "当前播放videoUrl=" + s1);
                                getPlayTime(s1);
                                // Here the size lookup starts before the release; BoFangNext
                                // releases first. The background thread does not depend on the
                                // player either way.
                                mVideoPlayerStandard.release();

                                mVideoPlayerStandard.setUp(s1,0, "房间名称");
                                mVideoPlayerStandard.startPlayLogic();
                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // A parse failure also clears the dialog and shows the network-failure
                            // toast, so a malformed body does not leave the dialog up.
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failure clears the dialog and shows the zoudiu panel.
                pd.dismiss();
                zoudiu.setVisibility(View.VISIBLE);
                zanwu.setVisibility(View.GONE);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

            }
        }
        ) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null) {
                    response = new NetworkResponse(
                            response.statusCode, response.data, Collections.<String, String>emptyMap(), response.notModified, response.networkTimeMs);
                }
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("id", shiID);
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        mQueue.add(stringRequest);


    }

    /**
     * Converts dp to pixels with ScreenUtil.density, adding 0.5 before the int cast to round
     * positive values: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
     */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * ScreenUtil.density + 0.5f);
    }

    /**
     * Lays the inline grid out as one row of totalepisode columns, each 50 dp wide with no spacing
     * or stretching; 12 episodes at density 2.0 give columns of 100 px and a width of 1200 + 20 =
     * 1220 px.
     */
    private void setHorizontalGridView(GridView gridView) {
        if (!totalepisode.equals("")) {
            int size = Integer.valueOf(totalepisode);
            int length = size * dip2px(50);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            int gridviewWidth = length + dip2px(10);
            int itemWidth = dip2px(50);
            // The params type is LinearLayout.LayoutParams, which matches a LinearLayout parent;
            // the width is explicit so the grid can grow wider than the screen.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
            gridView.setColumnWidth(itemWidth); // 设置列表项宽
            gridView.setHorizontalSpacing(0); // 设置列表项水平间距
            gridView.setStretchMode(GridView.NO_STRETCH);
            // One column per episode means every tile lands in a single row, so the grid scrolls
            // sideways with its parent rather than wrapping.
            gridView.setNumColumns(size); // 设置列数量=列表集合数

        }
    }

    /**
     * Holder for the footer row; it binds nothing, so the footer shows only its inflated layout.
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
     * Caches the views of one item_shipinpingjia comment row for onBindViewHolder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView names;
        ImageView xingji;
        TextView neirong;
        TextView shijian;
        HeadImageView iv_photo;

        public ItemViewHolder(View view) {
            super(view);
            names = (TextView) view.findViewById(R.id.names);
            xingji = (ImageView) view.findViewById(R.id.xingji);
            neirong = (TextView) view.findViewById(R.id.neirong);
            shijian = (TextView) view.findViewById(R.id.shijian);
            iv_photo = (HeadImageView) view.findViewById(R.id.iv_photo);
        }
    }

    //获取评价信息
    public void getInfo() {
        // Loads the first comment page, offset always "0", into a new list and a new adapter. On
        // success it sets the comment count text, chooses the footer from the page size, attaches
        // the adapter, passes the list to the CommentFragment and picks the empty or error panel.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        // Resetting count makes the next load-more ask for page 1 after this fresh first page.
        count = 0;
        list = new ArrayList<>();
        // The new adapter reads the outer list field, so it shows this call's list once it is
        // attached below.
        adapter = new RecyclerViewAdapter();
        RequestQueue mQueue = MySingleton.getInstance(ZhengZaiBoFang.this).getRequestQueue();
        String URL = "https://www.app.example/api/v1/bill-class/comment-list?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        jsonTeam = s;
                        Log.i("zhangsan", "jsonTeam11111=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if (status.equals("10001")) {
                                //请求成功
                                String data = json.getString("data");
                                JSONObject jsonobject = new JSONObject(data);
                                String listJson = jsonobject.getString("list");
                                String commentCount = jsonobject.getString("count");
                                pingjiashu.setText(commentCount + "评价");
                                ppjia.setText(commentCount + "评价");
                                JSONArray jsonArray = new JSONArray(listJson);
                                for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                    JSONObject temp = jsonArray.getJSONObject(i1);
                                    PingJia jigou = new PingJia();
                                    jigou.setId(temp.optString("uid"));
                                    Log.i("zhangsan", "id都有啥=" + temp.optString("uid"));
                                    jigou.setName(temp.optString("nickname"));
                                    Log.i("zhangsan", "nickname=" + temp.optString("nickname"));
                                    jigou.setNeirong(temp.optString("content"));
                                    jigou.setXingflag(temp.optString("score"));
                                    jigou.setShijian(temp.optString("addtime"));
                                    jigou.setIsnoNi(temp.optString("is_anonymous"));
                                    list.add(jigou);
                                }
                                // A first page under 20 comments gets the item_foot2 footer: 7
                                // comments set footerState to -1, while 20 set it to 0 and keep
                                // item_foot.
                                if (list.size() < 20) {
                                    footerState = -1;
                                } else {
                                    footerState = 0;
                                }
                                // The adapter is attached only in the response callbacks, so the
                                // RecyclerView has no adapter until the first response arrives.
                                recyclerView.setAdapter(adapter);
                                ((CommentFragment) mFragmentList.get(0)).show(list);
                                // With zero comments, zanwu is shown and its tap opens the review
                                // screen.
                                if (list.size() == 0) {
                                    zanwu.setVisibility(View.VISIBLE);
                                } else {
                                    zanwu.setVisibility(View.GONE);
                                }
                                zoudiu.setVisibility(View.GONE);
                            } else {
                                // A non-success status attaches the still-empty adapter, which
                                // reports 0 rows, and shows zanwu instead of the error panel.
                                recyclerView.setAdapter(adapter);
                                zoudiu.setVisibility(View.GONE);
                                zanwu.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                zoudiu.setVisibility(View.VISIBLE);
                zanwu.setVisibility(View.GONE);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }
        ) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(response.statusCode, response.data, Collections.<String, String>emptyMap(), response.notModified, response.networkTimeMs);
                }
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("offset", "0");
                map.put("cid", cid);
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        mQueue.add(stringRequest);

    }

    /**
     * Pull-to-refresh: reloads page 0 and refills the existing list in place, so the adapter
     * already attached keeps showing the same list object; the comment count text and footerState
     * are not changed here.
     */
    private void getRefresh() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        offset = "0";
        count = 0;
        RequestQueue mQueue = MySingleton.getInstance(ZhengZaiBoFang.this).getRequestQueue();
        String URL = "https://www.app.example/api/v1/bill-class/comment-list?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The list is emptied as soon as any response arrives, before parsing, so
                        // a non-success or unparsable response leaves no comments displayed.
                        list.clear();
                        list1 = new ArrayList<>();
                        jsonTeam = s;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if (status.equals("10001")) {
                                //请求成功
                                String data = json.getString("data");
                                JSONObject jsonobject = new JSONObject(data);
                                String listJson = jsonobject.getString("list");
                                JSONArray jsonArray = new JSONArray(listJson);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    PingJia jigou = new PingJia();
                                    jigou.setId(temp.optString("uid"));
                                    jigou.setName(temp.optString("nickname"));
                                    jigou.setNeirong(temp.optString("content"));
                                    jigou.setXingflag(temp.optString("score"));
                                    jigou.setShijian(temp.optString("addtime"));
                                    jigou.setIsnoNi(temp.optString("is_anonymous"));
                                    list1.add(jigou);
                                }
                                // The new page goes into the emptied list at index 0, so it
                                // becomes the whole list.
                                list.addAll(0, list1);
                                adapter.notifyDataSetChanged();
                                // Every branch, including the catch and error listener, stops the
                                // refresh spinner.
                                swipeRefreshLayout.setRefreshing(false);
                                zanwu.setVisibility(View.GONE);
                                zoudiu.setVisibility(View.GONE);
                            } else {
                                // Non-success shows zanwu over an emptied list and a toast.
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                zanwu.setVisibility(View.VISIBLE);
                                zoudiu.setVisibility(View.GONE);
                                myToast.show("暂无数据", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                zanwu.setVisibility(View.GONE);
                zoudiu.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }
        ) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(response.statusCode, response.data, Collections.<String, String>emptyMap(), response.notModified, response.networkTimeMs);
                }
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("offset", "0");
                map.put("cid", cid);
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Appends the comment page numbered by offset to list. On a non-success status, a parse error
     * or a network error it lowers count again: from count 0, a scroll raises it to 1 and asks for
     * "1", a failure drops it back to 0, and the next scroll asks for "1" again.
     */
    private void LoadMore() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        RequestQueue mQueue = MySingleton.getInstance(ZhengZaiBoFang.this).getRequestQueue();
        String URL = "https://www.app.example/api/v1/bill-class/comment-list?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        jsonTeam = s;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Success appends in server order, with no check for comments already
                            // in the list.
                            if (status.equals("10001")) {
                                //请求成功
                                String data = json.getString("data");
                                JSONObject jsonobject = new JSONObject(data);
                                String listJson = jsonobject.getString("list");
                                JSONArray jsonArray = new JSONArray(listJson);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    PingJia jigou = new PingJia();
                                    jigou.setId(temp.optString("uid"));
                                    jigou.setName(temp.optString("nickname"));
                                    jigou.setNeirong(temp.optString("content"));
                                    jigou.setXingflag(temp.optString("score"));
                                    jigou.setShijian(temp.optString("addtime"));
                                    jigou.setIsnoNi(temp.optString("is_anonymous"));
                                    list.add(jigou);
                                }
                                // Both panels are hidden, the appended rows are announced and
                                // isLoading is cleared so the next scroll can page again.
                                zanwu.setVisibility(View.GONE);
                                zoudiu.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                isLoading = false;
                            } else {
                                // The page number goes back one step so the same page is asked for
                                // on the next try, and the server's message is shown.
                                isLoading = false;
                                count = count - 1;
                                offset = String.valueOf(count);
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                myToast.show(message, Toast.LENGTH_SHORT);
                                zanwu.setVisibility(View.GONE);
                                zoudiu.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isLoading = false;
                            count = count - 1;
                            offset = String.valueOf(count);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failure shows zoudiu, whose tap reloads from the first page through
                // getInfo, and rolls back count and offset.
                zanwu.setVisibility(View.GONE);
                zoudiu.setVisibility(View.VISIBLE);
                isLoading = false;
                count = count - 1;
                offset = String.valueOf(count);
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(adapter.getItemCount());
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }
        ) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(response.statusCode, response.data, Collections.<String, String>emptyMap(), response.notModified, response.networkTimeMs);
                }
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // offset is read when Volley builds the body after the request is queued;
                // isLoading blocks a second load-more from changing it meanwhile.
                map.put("offset", offset);
                map.put("cid", cid);
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));

        mQueue.add(stringRequest);
    }

    /**
     * Shows every comment in list plus one footer row at the end; an empty list shows no rows at
     * all, so no footer either.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;
        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * 3 comments give 4 rows, with positions 0 to 2 as comments and position 3 as the footer.
         */
        @Override
        public int getItemCount() {
            if (list.size() == 0) {
                return 0;
            } else {
                return list.size() + 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer, so position equals the list index for every
            // comment row.
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        /**
         * Returns an ItemViewHolder for comments and a FootViewHolder for the footer, whose layout
         * depends on footerState when the holder is created.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(ZhengZaiBoFang.this).inflate(R.layout.item_shipinpingjia, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(ZhengZaiBoFang.this).inflate(R.layout.item_foot, parent, false);
                // footerState -1 swaps in the item_foot2 layout; both layouts are wrapped in the
                // same FootViewHolder type.
                if (footerState == -1) {
                    view = LayoutInflater.from(ZhengZaiBoFang.this).inflate(R.layout.item_foot2, parent, false);
                    holder = new FootViewHolder(view);
                } else {
                    holder = new FootViewHolder(view);
                }
            }
            return holder;
        }

        /**
         * Binds only comment rows; footer holders fail the instanceof check and keep their
         * inflated layout.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {
                PingJia jigou = list.get(position);
                ((ItemViewHolder) holder).neirong.setText(jigou.getNeirong());
                // is_anonymous "1" shows the nickname from the response with the avatar loaded for
                // "-1"; any other value looks the name up by uid through UserInfoHelper and loads
                // that uid's avatar.
                if (jigou.getIsnoNi().equals("1")) {
                    ((ItemViewHolder) holder).names.setText(jigou.getName());
                    ((ItemViewHolder) holder).iv_photo.loadBuddyAvatar("-1");
                } else {
                    ((ItemViewHolder) holder).names.setText(UserInfoHelper.getUserName(jigou.getId()));
                    ((ItemViewHolder) holder).iv_photo.loadBuddyAvatar(jigou.getId());
                }
                // Comment scores are matched as the whole numbers "1" to "5", unlike the course
                // rating's "1.0" form; any other value sets no star image.
                String xing = jigou.getXingflag();
                if (xing.equals("1")) {
                    ((ItemViewHolder) holder).xingji.setBackgroundResource(R.mipmap.yixing);
                } else if (xing.equals("2")) {
                    ((ItemViewHolder) holder).xingji.setBackgroundResource(R.mipmap.erxing);
                } else if (xing.equals("3")) {
                    ((ItemViewHolder) holder).xingji.setBackgroundResource(R.mipmap.sanxing);
                } else if (xing.equals("4")) {
                    ((ItemViewHolder) holder).xingji.setBackgroundResource(R.mipmap.sixing);
                }  else if (xing.equals("5")) {
                    ((ItemViewHolder) holder).xingji.setBackgroundResource(R.mipmap.wuxing);
                }
            }
        }
    }

    //点击播放进入弹窗
    public void qidong() {
        // The animation style is set before showPopupWindow so it applies when the window appears.
        windowsss1.setAnimationStyle(R.style.mypopwindow_anim_style);
        windowsss1.showPopupWindow(fangdi);
    }

    //弹窗
    public class PopupWindows1 extends PopupWindow {
        /**
         * Popup that lists every episode in a grid: full width, content height, focusable and
         * outside-touchable, so a tap outside it or the back key dismisses it, and guanbi
         * dismisses it too; gridviewInit fills its grid.
         */
        public PopupWindows1(Context mContext, View v) {
            View view = View
                    .inflate(mContext, R.layout.xuanji, null);
            // 设置SelectPicPopupWindow弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置SelectPicPopupWindow弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置SelectPicPopupWindow弹出窗体可点击
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            // 设置SelectPicPopupWindow的View
            this.setContentView(view);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            // 刷新状态（必须刷新否则无效）
            this.update();
            // This ColorDrawable replaces the BitmapDrawable set earlier as the window background.
            ColorDrawable dw = new ColorDrawable(0000000000);
            // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他点击地方能响应dismiss事件
            this.setBackgroundDrawable(dw);
            LinearLayout guanbi = (LinearLayout) view
                    .findViewById(R.id.guanbi);

            // A transparent selector means the only highlight is the background the adapter sets
            // on the selected tile.
            final GridView gridView = (GridView) view.findViewById(R.id.gridView);
            //设置GridView的selector为透明色
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

            gridviewInit(gridView);
            // 设置监听
            guanbi.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // 隐藏窗口
                    dismiss();
                }
            });
        }

        /**
         * 显示popupWindow
         */
        public void showPopupWindow(View parent) {
            // Shows the window at the bottom of the screen holding parent with no offset, or
            // dismisses it when it is already showing.
            if (!this.isShowing()) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }

    //初始化grid中的数据
    public void gridviewInit(GridView gridview) {
        // The popup adapter shares zslist with the inline grid and starts with currentShipin
        // highlighted, so it reflects picks made in either grid or by BoFangNext.
        gadapter = new GridAdapter(ZhengZaiBoFang.this, zslist);
        gadapter.setSelectItem(currentShipin);
        gridview.setAdapter(gadapter);//绑定适配器
        // A popup pick updates both adapters and currentShipin before requesting the play address;
        // the popup stays open afterwards.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gadapter.setSelectItem(position);
                gadapter.notifyDataSetInvalidated();
                ggadapter.setSelectItem(position);
                currentShipin=position;
                ggadapter.notifyDataSetInvalidated();
                String url = zslist.get(position).getUrl();
                GetShiPinMAInfo(url);
            }
        });
    }

    /**
     * Adapter of the inline episode grid: one fangkuai tile per zslist entry, labelled from 1,
     * with the tile at selectItem shown blue with its icon and every other tile grey.
     */
    public class GGridAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater listContainer;
        private List<ZiShiPin> result;
        /**
         * -1 matches no position, so no tile is highlighted until setSelectItem is called.
         */
        private int selectItem = -1;

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

        public GGridAdapter(Context context, List<ZiShiPin> result) {
            super();
            this.context = context;
            listContainer = LayoutInflater.from(context);
            this.result = result;
        }

        /**
         * Swaps the backing list without notifying the grid; a refresh only happens after a
         * separate notify call.
         */
        public void setPath(List<ZiShiPin> result) {
            this.result = result;
        }

        public int getCount() {
            return result.size();
        }

        public Object getItem(int arg0) {
            return result.get(arg0);
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GGridAdapter.ViewHolder holder;
            // A recycled view brings its holder in its tag, so findViewById runs only for newly
            // inflated tiles.
            if (convertView == null) {
                holder = new GGridAdapter.ViewHolder();
                // Inflating with a null root ignores the layout file's root layout params;
                // GridView supplies its own.
                convertView = listContainer.inflate(R.layout.fangkuai, null);
                holder.kuangbeijing = (RelativeLayout) convertView.findViewById(R.id.kuangbeijing);
                holder.fangkshu = (TextView) convertView.findViewById(R.id.fangkshu);
                holder.fangkyinpin = (ImageView) convertView.findViewById(R.id.fangkyinpin);
                convertView.setTag(holder);
            } else {
                holder = (GGridAdapter.ViewHolder) convertView.getTag();
            }

            holder.fangkshu.setText(position + 1 + "");
            // With selectItem 2, the tile at position 2, labelled "3", gets the lankuai background
            // and visible icon, and the rest get huikuai with the icon gone.
            if (position == selectItem) {
                holder.kuangbeijing.setBackgroundResource(R.drawable.lankuai);
                holder.fangkyinpin.setVisibility(View.VISIBLE);
            } else {
                holder.kuangbeijing.setBackgroundResource(R.drawable.huikuai);
                holder.fangkyinpin.setVisibility(View.GONE);
            }
            return convertView;
        }

        public class ViewHolder {
            public RelativeLayout kuangbeijing;
            public TextView fangkshu;
            public ImageView fangkyinpin;
        }
    }

    /**
     * Adapter of the popup episode grid; it highlights and labels tiles like GGridAdapter but
     * inflates imgxuanji tiles.
     */
    public class GridAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater listContainer;
        private List<ZiShiPin> result;
        private int selectItem = -1;
        /**
         * selectedPosition has a getter and setter, but getView highlights by selectItem alone.
         */
        private int selectedPosition = -1;

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

        public GridAdapter(Context context, List<ZiShiPin> result) {
            super();
            this.context = context;
            listContainer = LayoutInflater.from(context);
            this.result = result;
        }

        public void setPath(List<ZiShiPin> result) {
            this.result = result;
        }

        public int getCount() {
            return result.size();
        }

        public Object getItem(int arg0) {
            return result.get(arg0);
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Recycling follows the same pattern as GGridAdapter: inflate once, store the
                // holder in the tag, reuse it later.
                convertView = listContainer.inflate(R.layout.imgxuanji, null);
                holder.kuangbeijing = (RelativeLayout) convertView.findViewById(R.id.kuangbeijing);
                holder.fangkshu = (TextView) convertView.findViewById(R.id.fangkshu);
                holder.fangkyinpin = (ImageView) convertView.findViewById(R.id.fangkyinpin);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.fangkshu.setText(position + 1 + "");
            if (position == selectItem) {
                holder.kuangbeijing.setBackgroundResource(R.drawable.lankuai);
                holder.fangkyinpin.setVisibility(View.VISIBLE);
            } else {
                holder.kuangbeijing.setBackgroundResource(R.drawable.huikuai);
                holder.fangkyinpin.setVisibility(View.GONE);
            }
            return convertView;
        }

        public class ViewHolder {
            public RelativeLayout kuangbeijing;
            public TextView fangkshu;
            public ImageView fangkyinpin;
        }
    }
}

/*
 * Shows the details of one draft identified by the "pid" and "ptype" extras, lets a logged-in user
 * submit a bid on it, and offers a share sheet. onCreate builds the window and calls setInit,
 * which reads the extras and the session values, wires the buttons, shows a progress dialog and
 * starts getInfo. getInfo's Volley callback fills the views and copies a few display strings into
 * the shared DemoApplication, which the share popup reads later. getBaojia posts the typed bid,
 * and a pre-draw listener installed in onResume lifts the bottom bid bar above the soft keyboard.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.utils.DateUtils;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One activity instance per shown draft; every request and listener runs on the main thread, so
 * the String fields below are only written by setInit and the getInfo response and need no
 * locking.
 */
public class PiaoInfoActivity extends Activity {
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only when it
     * still points at the instance being destroyed, so an older screen's teardown never wipes a
     * newer one's reference.
     */
    public static PiaoInfoActivity piaoInfoActivity;
    /**
     * Computed once in setInit and reused for both requests' query strings, so a later bid carries
     * the same access token and timestamp as the detail fetch.
     */
    private String token = "";
    private String timestamp = "";
    private String account = "";
    /**
     * Session user id and token from Preferences; an empty or "null" account blocks bidding in the
     * submit handler.
     */
    private String tokens = "";
    private String jsonTeam = null;
    /**
     * Raw strings from the detail response's data object, kept unformatted so the calculator
     * button can convert pmoney itself; price holds the last bid text read at submit time.
     */
    private String pcount, pbank, pmoney, lilv, dsmoney, fadate, dealcity, daoqi, pstatus, pname,price;
    private String pid, usertype,ptype;
    /**
     * Image paths from the response; the value "0" in fanpath means there is no back image, which
     * hides iv_fan and changes the extras sent to the picture viewer.
     */
    private String zhengpath, fanpath;
    private Button btn_back;
    private Button btn_shared;
    private Button btn_shenqing;
    private TextView tv_pcount, tv_pbank, tv_pmoney, tv_lilv, tv_dsmoney, tv_fadate, tv_dealcity, tv_daoqi, tv_pstatus, tv_pname,tv_shuru;
    private ImageView iv_zheng, iv_fan;
    private EditText et_jiage;
    public RelativeLayout myLayout;
    private ImageView iv_jisuan;
    /**
     * Application object shared across screens; this activity writes chuph, piaomj and daoqir into
     * it for the share text.
     */
    DemoApplication app;
    private String url;
    /**
     * Share popup, built once in setInit and toggled by the share button.
     */
    PopupWindows windowsss;
    // Nostra
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    // The initial combination relative layout portion of the height difference
    private int baseHeightDifference = 0;
    /**
     * Counts pre-draw passes; only the first pass (count 0) records baseHeightDifference, and the
     * count is never reset, so the baseline is taken once per activity instance.
     */
    private int initCount=0;
    // Record the difference between the current layout and the original, you
    // can determine the keyboard is show/hide
    int heightDifference;
    private LinearLayout linearContainer;
    /**
     * Image options shared by the front and back views: a placeholder for empty or failed URIs,
     * disk caching, RGB_565 bitmaps and a 300 ms fade-in.
     */
    DisplayImageOptions options;
    /**
     * Progress dialog shown in setInit before getInfo and dismissed on every path of the detail
     * response.
     */
    private ProgressDialog pd;

    private ArrayList<String> listed = new ArrayList<String>();
    private MyToast myToast;

    /**
     * Order matters here: the soft-input mode is set before the content view so the window resizes
     * for the keyboard, and bar_bottom is hidden before setInit so the bid bar only appears once
     * getInfo reports status "1".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (DemoApplication) getApplication();
        // ADJUST_RESIZE shrinks the visible frame when the keyboard opens, which is what the
        // pre-draw listener measures; STATE_HIDDEN keeps the keyboard closed at start, so the
        // first measurement can serve as the closed-keyboard baseline.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_piao_info);
        piaoInfoActivity = this;
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above the status bar is drawn transparent while content lays out
            // beneath it; older versions fall back to the translucent status and navigation flags.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  |  View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else{
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // myLayout must be found before onResume runs, since its ViewTreeObserver hosts the
        // keyboard listener and its visible frame drives the measurement.
        myLayout = (RelativeLayout) findViewById(R.id.root_layout);
        bar_bottom = (LinearLayout) findViewById(R.id.abc);
        bar_bottom.setVisibility(View.GONE);
        setInit();
    }

    /**
     * Converts dp to pixels with rounding to nearest; at density 2.0, 10 dp gives 10 * 2.0 + 0.5 =
     * 20.5, truncated to 20 px.
     */
    public int dip2px(float dpValue) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding; at density 1.5, 25 px gives 25 / 1.5 + 0.5 ≈
     * 17.17, truncated to 17 dp.
     */
    public int px2dip(float pxValue) {
        final float scale2 = this.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale2 + 0.5f);
    }
    /**
     * The bid bar that the keyboard listener re-positions; it is public, and its visibility
     * follows the draft status set in getInfo.
     */
    public LinearLayout bar_bottom;
    ViewTreeObserver viewTreeObserver ;
    ViewTreeObserver.OnPreDrawListener preDrawListener;
    RelativeLayout.LayoutParams scrollLayoutParams;
    RelativeLayout.LayoutParams lp2;
    @Override
    protected void onResume() {
        super.onResume();
        // Fresh layout params each resume, pinned to the parent's bottom; the listener mutates
        // only bottomMargin and reassigns them to bar_bottom.
        scrollLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scrollLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        viewTreeObserver = myLayout.getViewTreeObserver();
        if (preDrawListener != null) {
            viewTreeObserver.removeOnPreDrawListener(preDrawListener);
        }
        // This runs before every draw of the tree for as long as it is attached, so it must stay
        // cheap. Each resume replaces the listener added by the previous resume.
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                /**
                 * 首次绘制时记录基准高度差，之后与其比较判断键盘是否弹出
                 */
                Rect r = new Rect();
                // The visible frame excludes the area covered by the keyboard and system bars, so
                // the gap between the root height and the frame's height grows by roughly the
                // keyboard height when it opens.
                myLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = myLayout.getRootView().getHeight();
                // Example: with a 1920 px root and a frame from 72 to 1920, the gap is 1920 - 1848
                // = 72; if the keyboard then covers 800 px, the frame ends at 1120 and the gap
                // becomes 872.
                heightDifference = screenHeight - (r.bottom - r.top);
                // The first pass stands for the closed-keyboard layout, and the value is also
                // saved under the key "tt" through Constants.saveMessage.
                if (initCount == 0) {
                    baseHeightDifference = heightDifference;
                    Constants.saveMessage(PiaoInfoActivity.this, "tt", baseHeightDifference + "");
                }
                initCount++;
                // Any gap different from the baseline is treated as an open keyboard; with the
                // numbers above the margin becomes 872 - 72 - 10 = 790 px.
                if (heightDifference == baseHeightDifference) {
                    // 键盘被关闭时，底部布局贴底
                    scrollLayoutParams.bottomMargin = 0;
                    bar_bottom.setLayoutParams(scrollLayoutParams);
                } else {
                    // 键盘被打开时适配键盘高度（修正误差）
                    scrollLayoutParams.bottomMargin = heightDifference - baseHeightDifference-10;
                    bar_bottom.setLayoutParams(scrollLayoutParams);
                }
                // Returning true lets the pending draw go ahead with the updated margin.
                return true;
            }
        };
        viewTreeObserver.addOnPreDrawListener(preDrawListener);
    }

    /**
     * Reads the extras before anything uses pid, because both the share URL and both requests
     * embed it; when the intent has no extras, pid and ptype stay null.
     */
    private void setInit() {
        usertype = Constants.getMessage(this, "usertype");
        myToast = new MyToast(this);
        tv_shuru= (TextView) findViewById(R.id.tv_shuru);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            pid = bundle.getString("pid");
            ptype = bundle.getString("ptype");
        }
        // Token and timestamp come from Constants and stay fixed for the rest of this screen's
        // life.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the calculator screen with the face amount in units of ten thousand, rounded to
        // two decimals; pmoney is only set after getInfo succeeds.
        iv_jisuan = (ImageView) findViewById(R.id.iv_jisuan);
        iv_jisuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mon = pmoney;
                if (mon != null && !mon.equals("null") && !mon.equals("")) {
                    // Example: pmoney "250000" gives 25.0 and the extra "25.0"; "1234567" gives
                    // 123.4567, rounded half-up to 123.46.
                    float money11 = Float.valueOf(pmoney) / 10000;
                    BigDecimal bd1 = new BigDecimal(money11);
                    float money22 = bd1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    String doalls = String.valueOf(money22);
                    Intent intent = new Intent(PiaoInfoActivity.this, TiexianjisuanActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("pmoney", doalls);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // With no amount loaded yet (null, "null" or empty), the calculator still
                    // opens, with "0".
                    Intent intent = new Intent(PiaoInfoActivity.this, TiexianjisuanActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("pmoney", "0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        btn_shared = (Button) findViewById(R.id.btn_shared);
        // The popup is created once here, with the share button as its anchor, and reused for
        // every press.
        windowsss = new PopupWindows(this, btn_shared);
        windowsss.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Built from pid at this point, so the share link always points at the draft this screen
        // was opened for.
        url = "http://www.bills.example/apphtml/sharedraft" + "?id=" + pid;
        btn_shared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowsss.showPopupWindow(btn_shared);
            }
        });
        tv_pcount = (TextView) findViewById(R.id.tv_pcount);
        tv_lilv = (TextView) findViewById(R.id.tv_lilv);
        tv_pbank = (TextView) findViewById(R.id.tv_pbank);
        tv_pmoney = (TextView) findViewById(R.id.tv_pmoney);
        tv_dsmoney = (TextView) findViewById(R.id.tv_dsmoney);
        tv_fadate = (TextView) findViewById(R.id.tv_fadate);
        tv_dealcity = (TextView) findViewById(R.id.tv_dealcity);
        tv_daoqi = (TextView) findViewById(R.id.tv_daoqi);
        tv_pstatus = (TextView) findViewById(R.id.tv_pstatus);
        tv_pname = (TextView) findViewById(R.id.tv_pname);
        iv_zheng = (ImageView) findViewById(R.id.iv_zheng);
        iv_fan = (ImageView) findViewById(R.id.iv_fan);
        // Nostra
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.icon_unimage)
                .showImageOnFail(R.mipmap.icon_unimage)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        // The dialog can't be dismissed by touching outside it; it closes only when getInfo's
        // success, failure or error path dismisses it.
        pd = new ProgressDialog(PiaoInfoActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        pd.show();
        // getInfo only queues the request; its callback runs later on the main thread, after the
        // remaining views below are bound.
        getInfo();
        et_jiage = (EditText) findViewById(R.id.et_jiage);
        btn_shenqing = (Button) findViewById(R.id.btn_shenqing);
        btn_shenqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bid text is read on each press and stored in price, which getBaojia's
                // getParams reads when Volley builds the request body.
                price = et_jiage.getText().toString();
                // A non-empty account is checked first, then a non-empty bid; no range check is
                // done here, so the 0-30 limits shown in the prompt text are left to the server.
                if (account != null && !account.equals("") && !account.equals("null")) {
                    if (price.length() > 0) {
                        getBaojia();
                    } else {
                        myToast.show("输入不能为空", Toast.LENGTH_SHORT);
                    }

                } else {
                    myToast.show("请先登录", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Posts the bid for this draft and shows the server's message in a dialog whose button clears
     * the input and hides the keyboard.
     */
    private void getBaojia() {
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // Access token and timestamp travel in the query string, while the bid fields go in the
        // POST body from getParams.
        String URL = "https://www.bills.example/api/ticket/draftbid" + "?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        try {
                            // The status and message fields are read with getInt and getString, so
                            // a response lacking either throws, and that exception is only printed
                            // to the log.
                            final JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            String message = json.getString("message");
                            // Status 1 and every other status produce the same dialog; only the
                            // server's message text differs.
                            if (status == 1) {
                                pd.dismiss();
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(PiaoInfoActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                builder2.setMessage(message);
                                builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        et_jiage.setText("");
                                        Constants.hintKeyboard(PiaoInfoActivity.this);
                                    }
                                });
                                builder2.show();

                            } else {
                                pd.dismiss();
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(PiaoInfoActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                builder2.setMessage(message);
                                builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        et_jiage.setText("");
                                        Constants.hintKeyboard(PiaoInfoActivity.this);
                                    }
                                });
                                builder2.show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures dismiss the dialog and show a generic failure toast.
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            // Body fields: draft id, user id, session token, bid value and user type; usertype was
            // read from Constants at the start of setInit.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("draft_id", pid);
                map.put("uid", account);
                map.put("token", tokens);
                map.put("bid_inter", price);
                map.put("role", usertype);
                return map;
            }
        };
        // 30-second timeout with at most one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30*1000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * 分享弹窗
     */
    public class PopupWindows extends PopupWindow {
        /**
         * Inflates the share layout as a full-width popup that takes focus and can be closed by
         * touching outside it; each share target records the share flag, calls Constants.showShare
         * and closes the popup.
         */
        public PopupWindows(final Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_shared, null);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // Transparent drawable applied as the final background after update(); a non-null
            // background is what lets a PopupWindow close on outside touches and the back key.
            ColorDrawable dw = new ColorDrawable(0x00000000);

            // Interim empty BitmapDrawable background, replaced by the transparent ColorDrawable a
            // few lines down.
            this.setBackgroundDrawable(new BitmapDrawable());

            this.setFocusable(true);

            this.setOutsideTouchable(true);

            this.setContentView(view);

            this.setFocusable(true);
            this.setOutsideTouchable(true);
            // 刷新状态
            this.update();

            // 设置弹出窗体可点击
            this.setBackgroundDrawable(dw);

            // All five targets share one handler pattern and differ only in the platform name
            // string handed to Constants.showShare.
            LinearLayout qq = (LinearLayout) view.findViewById(R.id.qq);
            LinearLayout qzone = (LinearLayout) view.findViewById(R.id.qzone);
            LinearLayout wechat = (LinearLayout) view.findViewById(R.id.wechat);
            LinearLayout wechatmoments = (LinearLayout) view.findViewById(R.id.wechatmoments);
            LinearLayout youdao = (LinearLayout) view.findViewById(R.id.youdao);
            Button btn_close = (Button) view.findViewById(R.id.btn_close);
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks in the application that the share came from this screen, before the
                    // share call runs.
                    app.setShare_piaoinfo_sign("1");
                    // The share text is built from app.piaomj and app.daoqir, and app.chuph is
                    // passed as well; all three are filled by getInfo's success path, so sharing
                    // before the details load uses whatever the application already holds.
                    Constants.showShare(PiaoInfoActivity.this,"QQ", false, app.chuph,
                            url, "票面金额："+app.piaomj+"\r\n到期日期："+app.daoqir, "分享成功");
                    dismiss();
                }
            });
            qzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    app.setShare_piaoinfo_sign("1");
                    Constants.showShare(PiaoInfoActivity.this,"QZone", false, app.chuph,
                            url, "票面金额："+app.piaomj+"\r\n到期日期："+app.daoqir, "分享成功");
                    dismiss();
                }
            });
            wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    app.setShare_piaoinfo_sign("1");
                    Constants.showShare(PiaoInfoActivity.this,"Wechat", false, app.chuph,
                            url, "票面金额："+app.piaomj+"\r\n到期日期："+app.daoqir, "分享成功");
                    dismiss();
                }
            });
            wechatmoments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    app.setShare_piaoinfo_sign("1");
                    Constants.showShare(PiaoInfoActivity.this,"WechatMoments", false, app.chuph,
                            url, "票面金额："+app.piaomj+"\r\n到期日期："+app.daoqir, "分享成功");
                    dismiss();
                }
            });
            youdao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    app.setShare_piaoinfo_sign("1");
                    Constants.showShare(PiaoInfoActivity.this,"YouDao", false, app.chuph,
                            url, "票面金额："+app.piaomj+"\r\n到期日期："+app.daoqir, "分享成功");
                    dismiss();
                }
            });
        }

        /**
         * 显示popupWindow
         *
         * @param parent
         */
        public void showPopupWindow(View parent) {
            // Toggles: a first press shows the popup at the bottom of the anchor's window, and a
            // press while it is showing closes it.
            if (!this.isShowing()) {
                Log.i("hshshs", "票面金额="+app.piaomj+",出票行="+app.chuph+",到期日="+app.daoqir);
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }

    /**
     * Fetches this draft's details and fills every view; this is the only place that sets the
     * fields read by the calculator, bid and share actions.
     */
    private void getInfo() {
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // Uses the same token and timestamp as getBaojia, both fixed in setInit.
        String URL = "https://www.bills.example/api/draft/draftdetails" + "?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The whole parse sits inside one try, so a malformed field stops filling
                        // partway; views already set keep their values and the catch shows a
                        // load-failure toast.
                        jsonTeam = response;
                        try {
                            final JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            String message = json.getString("message");
                            if (status == 1) {
                                pd.dismiss();
                                // The data member is read as a string and parsed again, which
                                // works whether the server sends a nested object or an encoded
                                // JSON string.
                                String data = json.getString("data");
                                JSONObject temp = new JSONObject(data);
                                // optString returns "" for missing keys, so these fields are never
                                // null after a successful parse, though the server may still send
                                // the literal "null".
                                pcount = temp.optString("num");
                                pbank = temp.optString("draft_from");
                                // Stored in the application for the share popup, alongside piaomj
                                // and daoqir set further down.
                                app.chuph = pbank;
                                pmoney = temp.optString("draft_amount");
                                lilv = temp.optString("hope_inter");
                                dsmoney = temp.optString("get_amount");
                                fadate = temp.optString("add_time");
                                dealcity = temp.optString("trade_city");
                                daoqi = temp.optString("expire_time");
                                pstatus = temp.optString("draft_status");
                                pname = temp.optString("linkman");
                                zhengpath = temp.optString("front_img");
                                fanpath = temp.optString("back_img");

                                // nostra
                                //正面 0=正面  1=反面
                                imageLoader.displayImage(zhengpath, iv_zheng, options, null);
                                // Tapping the front image opens the viewer; with no back image
                                // ("0") it sends only the front path and id 0, otherwise both
                                // paths and id 1.
                                iv_zheng.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        app.setOne(0);
                                        int pictureId = 0;
                                        if (fanpath.equals("0")) {
                                            pictureId = 0;
                                            Intent intent = new Intent(PiaoInfoActivity.this, Item_picture.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("front_path", zhengpath);
                                            bundle.putInt("id", pictureId);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else {
                                            pictureId = 1;
                                            Intent intent = new Intent(PiaoInfoActivity.this, Item_picture.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("front_path", zhengpath);
                                            bundle.putString("back_path", fanpath);
                                            bundle.putInt("id", pictureId);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }
                                });
                                // The back view is shown and made clickable only when a back image
                                // exists; otherwise it is removed from layout with GONE.
                                if (!fanpath.equals("0")) {
                                    imageLoader.displayImage(fanpath, iv_fan, options, null);
                                    iv_fan.setVisibility(View.VISIBLE);
                                    iv_fan.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            app.setOne(1);
                                            int pictureId = 1;
                                            Intent intent = new Intent(PiaoInfoActivity.this, Item_picture.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("front_path", zhengpath);
                                            bundle.putString("back_path", fanpath);
                                            bundle.putInt("id", pictureId);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    iv_fan.setVisibility(View.GONE);
                                }

                                // The count is shown with the 张 suffix.
                                tv_pcount.setText(pcount + "张");
                                tv_pbank.setText(pbank);
                                // Amounts of 10000 or more are shown in units of ten thousand with
                                // the 万 suffix, smaller ones with the 元 suffix; both are rounded
                                // half-up to two decimals.
                                String mon = pmoney;
                                if (mon != null && !mon.equals("null") && !mon.equals("")) {
                                    // Example: "1234567" becomes 123.46 and "123.46万"; "850.5"
                                    // becomes "850.5元", because float-to-string drops trailing
                                    // zeros.
                                    float money = Float.valueOf(pmoney);
                                    if (money >= 10000) {
                                        float money1 = Float.valueOf(money) / 10000;
                                        BigDecimal bd = new BigDecimal(money1);
                                        float money2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                        tv_pmoney.setText(money2 + "万");
                                        app.piaomj = money2+"万";

                                    } else {
                                        // The same rounding as above without the division, so
                                        // 99.999 rounds to 100.0.
                                        BigDecimal bd = new BigDecimal(money);
                                        float money2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                        tv_pmoney.setText(money2 + "元");
                                        app.piaomj = money2+"元";
                                    }
                                } else {
                                    tv_pmoney.setText("");
                                }
                                // Same formatting for dsmoney; the placeholder "未填写", the empty
                                // string and "null" are shown unformatted.
                                if (!dsmoney.equals("未填写") && !dsmoney.equals("") && dsmoney != null && !dsmoney.equals("null")) {
                                    float moneys = Float.valueOf(dsmoney);
                                    if (moneys >= 10000) {
                                        float money1 = Float.valueOf(moneys) / 10000;
                                        BigDecimal bd = new BigDecimal(money1);
                                        float money2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                        tv_dsmoney.setText(money2 + "万");
                                    } else {
                                        BigDecimal bd = new BigDecimal(moneys);
                                        float money2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                        tv_dsmoney.setText(money2 + "元");
                                    }
                                } else {
                                    tv_dsmoney.setText(dsmoney);
                                }
                                if (lilv.equals("未填写")) {
                                    tv_lilv.setText(lilv);
                                } else {
                                    tv_lilv.setText(lilv);
                                }
                                String time1;
                                String date1 = fadate;
                                // A ten-digit seconds value becomes milliseconds by appending
                                // "000", which is the same as multiplying by 1000, before
                                // DateUtils formats it.
                                if (date1 != null && !date1.equals("null") && !date1.equals("")) {
                                    //将一个10位的时间戳转换成String
                                    time1 = DateUtils.getDateToString(Long.valueOf(date1 + "000"));
                                    tv_fadate.setText(time1);
                                } else {
                                    tv_fadate.setText("");
                                }
                                tv_dealcity.setText(dealcity);
                                String time2;
                                String date2 = daoqi;
                                if (date2 != null && !date2.equals("null") && !date2.equals("")) {
                                    time2 = DateUtils.getDateToString(Long.valueOf(date2 + "000"));
                                    tv_daoqi.setText(time2);
                                    // The formatted expiry date is kept in the application for the
                                    // share text; when it is empty, the previous value stays.
                                    app.daoqir = time2;
                                } else {
                                    tv_daoqi.setText("");
                                }
                                // 0 待审核   1 竞价中  2 审核未通过  3 交易完成   4 交易失败
                                if (pstatus.equals("0")) {
                                    // Only status "1" shows the bid bar; the other known statuses
                                    // hide it, and an unknown status leaves both the label and the
                                    // bar as they were.
                                    tv_pstatus.setText("待审核");
                                    bar_bottom.setVisibility(View.GONE);
                                } else if (pstatus.equals("1")) {
                                    tv_pstatus.setText("竞价中");
                                    bar_bottom.setVisibility(View.VISIBLE);
                                    // Types "1" and "2" get the ‰ prompt and types "3" and "4" the
                                    // % prompt; any other type keeps the layout's default text.
                                    if(ptype.equals("2")){
                                        tv_shuru.setText("输入月利率(0-30‰):");
                                    }else if(ptype.equals("4")){
                                        tv_shuru.setText("输入年利率(0-30%):");
                                    }else if(ptype.equals("1")){
                                        tv_shuru.setText("输入月利率(0-30‰):");
                                    }else if(ptype.equals("3")){
                                        tv_shuru.setText("输入年利率(0-30%):");
                                    }
                                } else if (pstatus.equals("2")) {
                                    tv_pstatus.setText("审核未通过");
                                    bar_bottom.setVisibility(View.GONE);
                                } else if (pstatus.equals("3")) {
                                    tv_pstatus.setText("交易完成");
                                    bar_bottom.setVisibility(View.GONE);
                                } else if (pstatus.equals("4")) {
                                    tv_pstatus.setText("交易失败");
                                    bar_bottom.setVisibility(View.GONE);
                                }
                                tv_pname.setText(pname);
                            } else {
                                // A non-1 status shows the server's message and leaves every view
                                // empty.
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);

                            }

                        } catch (Exception e) {
                            // Parse or number-format failures end here; the dialog is dismissed so
                            // the screen doesn't stay blocked.
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("加载失败!", Toast.LENGTH_SHORT);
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
                map.put("draft_id", pid);
                return map;
            }
        };
        // Same 30-second timeout and single retry as the bid request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30*1000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any pending toast so it doesn't linger over the next screen.
        myToast.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compared against this so that a newer instance's reference survives an older instance's
        // teardown.
        if (piaoInfoActivity == this) {
            piaoInfoActivity = null;
        }
        // ImageLoader.getInstance() is a process-wide singleton, so these calls empty the memory
        // and disk caches for every screen that uses it, not only this one.
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
    }
}

/*
 * Shows one order's details as a stack of WebViews inside a FrameLayout. onCreate builds a query
 * URL from the intent's order_id and the stored account and tokens, then addWeb pushes the first
 * page. Each link whose URL is not yet recorded in urlList gets a new WebView pushed on top, and
 * its URL is recorded. The back button and system back pop the top page and its URL until one page
 * remains, then finish. Page scripts can call showPdf through the "android" bridge to open
 * PdfActivity2, and onDestroy destroys every WebView still in the panel.
 */
package com.peldeno.activity2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.xintuo.LiXiKeFuDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融资详情
 */
public class RongziDetailActivity extends Activity {
    /**
     * Points to the most recently created WebView, even after that page has been popped; onDestroy
     * only checks it for null to learn whether any page was built.
     */
    WebView mWeb;
    DemoApplication app;
    private FrameLayout contentPanel;
    private ProgressBar bar;
    private String path;

    private Button btn_back,btn_kefu;
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    private String account = "";
    private String order_id = "";
    /**
     * Holds the URLs of pages pushed above the first one, so after a successful onCreate the panel
     * holds urlList.size() + 1 WebViews; each pop removes one child and the last entry together to
     * keep that count.
     */
    private List<String> urlList = new ArrayList<String>();
    /**
     * Written by the back handlers just before they call removeTopPage, which reads it to index
     * the top child.
     */
    private int childCount = 0;

    LiXiKeFuDialog liXiKeFuDialog;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup, whatever its cause, is caught here and reported with the
        // same toast, and the activity stays open with whatever was built so far.
        try {
            setContentView(R.layout.activity_rongzidetail);
            app = (DemoApplication) getApplication();

            // On API 23 and up, content is laid out under a transparent status bar; older versions
            // fall back to the translucent status and navigation flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = this.getWindow();
                /*清除透明状态栏*/
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                /*内容延伸到状态栏下方*/
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                /*设置成支持绘制状态栏背景*/
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            // order_id keeps its initial "" when the intent carries no extras.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                order_id = bundle.getString("order_id");
            }

            liXiKeFuDialog = new LiXiKeFuDialog(this);
            btn_kefu = (Button) findViewById(R.id.btn_kefu);
            btn_kefu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    liXiKeFuDialog.show();
                }
            });

            btn_back = (Button) findViewById(R.id.btn_back);
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same pop rule as onBackPressed: with two or more pages the top one is
                    // removed, and with only the first page the activity finishes.
                    childCount = contentPanel.getChildCount();
                    if (childCount > 1) {
                        //移除最上层的view
                        removeTopPage();
                        //把消失的url也从记录表中移除
                        urlList.remove(urlList.size() - 1);
                    } else {
                        finish();
                    }
                }
            });

            /*获取token*/
            token = Constants.toMD5().toString();
            // The timestamp is taken once here, so every page in this activity is built from the
            // same token and timestamp values.
            timestamp = Constants.getShiJian();
            /*获取账号和Token*/
            account = Preferences.getUserAccount();
            tokens = Preferences.getUserToken();

            Log.i("appdebug", "timestamp=" + timestamp + ",account=" + account);
            // The query carries the token, timestamp, account, user token and order id as plain
            // string concatenation, with no URL encoding of the values.
            path = "https://www.billsite.example/api/financ/orderDetail?access_token=" + token + "&timestamp=" + timestamp + "&uid=" + account + "&token=" + tokens + "&order_id=" + order_id + "&mobile_category=2";

            bar = (ProgressBar) findViewById(R.id.myProgressBar);
            // Both views must be found before addWeb runs: it adds the WebView to contentPanel,
            // and its progress callback writes to bar.
            contentPanel = (FrameLayout) findViewById(R.id.framelayout_main);
            /*动态加载WebView*/
            addWeb(path);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 加载WebView
     *
     * @param url
     */
    private void addWeb(String url) {
        // Each call creates a separate WebView, so every pushed page keeps its own history and
        // state until it is popped.
        mWeb = new WebView(this);

        mWeb.getSettings().setJavaScriptEnabled(true);
        // Injects the bridge into the page as window.android, so page scripts can call
        // android.showPdf(...).
        mWeb.addJavascriptInterface(new JavaScriptinterface(this), "android");

        mWeb.getSettings().setDomStorageEnabled(true);
        mWeb.getSettings().setBuiltInZoomControls(true);
        mWeb.getSettings().setAppCacheEnabled(true);
        mWeb.getSettings().setDisplayZoomControls(true);
        mWeb.getSettings().supportMultipleWindows();
        mWeb.getSettings().setAllowContentAccess(true);

        /**
         * setUseWideViewPort方法设置webview推荐使用的窗口，使html界面自适应屏幕
         * setLoadWithOverviewMode方法是设置webview加载的页面的模式，也设置为true
         */
        mWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWeb.getSettings().setUseWideViewPort(true);
        mWeb.getSettings().setLoadWithOverviewMode(true);
        mWeb.getSettings().setSavePassword(true);
        mWeb.getSettings().setSaveFormData(true);
        mWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWeb.getSettings().setLoadsImagesAutomatically(true);

        /**
         * 缓存模式如下：
         * LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
         * LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
         * LOAD_CACHE_NORMAL: API level 17中已经废弃, 从API level 11开始作用同LOAD_DEFAULT模式
         * LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
         * LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         */
        mWeb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        /*支持缩放*/
        mWeb.getSettings().setSupportZoom(true);
        /**
         设置文件的编码格式
         */
        mWeb.getSettings().setDefaultTextEncodingName("utf-8");
        /*允许JS自动打开窗口*/
        mWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWeb.requestFocus();
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again if needed and sets the
                // progress, so a later page load brings the bar back.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    if (View.VISIBLE != bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        mWeb.setWebViewClient(new MyWebViewClient());
        mWeb.loadUrl(url);
        //在原有的view上动态添加view
        contentPanel.addView(mWeb);
        //设置属性
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Filling the parent in both directions makes the newest child cover every page below it
        // in the FrameLayout.
        mWeb.setLayoutParams(params);
    }

    /**
     * 重写这个方法替换掉原来系统的方法
     * 当webview回退的时候,
     */
    @Override
    public void onBackPressed() {
        // For example, with the first page and one pushed link, childCount is 2, so the link page
        // and its urlList entry are dropped; with only the first page left, the default back
        // behaviour ends the activity.
        childCount = contentPanel.getChildCount();
        if (childCount > 1) {
            //移除最上层的view
            removeTopPage();
            //把消失的url也从记录表中移除
            urlList.remove(urlList.size() - 1);
        } else {
            super.onBackPressed();
        }
    }


    /** Takes the top page off the stack and stops and frees its WebView. */
    private void removeTopPage() {
        // FrameLayout appends each added child, so index childCount - 1 is the most recently
        // pushed page.
        View top = contentPanel.getChildAt(childCount - 1);
        contentPanel.removeViewAt(childCount - 1);
        // The popped page is stopped and destroyed so it no longer loads or holds resources once
        // it leaves the panel.
        if (top instanceof WebView) {
            ((WebView) top).stopLoading();
            ((WebView) top).destroy();
        }
    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * Example: tapping link A on the first page finds A missing from urlList, so a second
         * WebView loads A, urlList becomes [A], and true stops the first page from loading A
         * itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isOverrideUrl = false;
            //当URL不存在于记录中,即重新打开新的ovrride窗口,不存在于Url表中
            if (!urlList.contains(url)) {
                addWeb(url);
                //把URL添加到动态列表中
                urlList.add(url);
                isOverrideUrl = true;
            } else {
                // For a URL already recorded, the decision goes to the base client instead of
                // pushing another copy of that page.
                isOverrideUrl = super.shouldOverrideUrlLoading(view, url);
            }
            return isOverrideUrl;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mWeb stays null when onCreate failed before addWeb, and then there is no WebView to tear
        // down.
        if (mWeb != null) {
            // The WebViews are gathered first because removeAllViews empties the panel, and each
            // one is destroyed only after it has been detached.
            List<WebView> webs = new ArrayList<WebView>();
            for (int i = 0; i < contentPanel.getChildCount(); i++) {
                View child = contentPanel.getChildAt(i);
                if (child instanceof WebView) {
                    webs.add((WebView) child);
                }
            }
            contentPanel.removeAllViews();
            for (WebView web : webs) {
                web.stopLoading();
                web.removeAllViews();
                web.destroy();
            }
            mWeb = null;
            contentPanel = null;
        }
    }

    public class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        /**
         * 用来调用原生方法
         */
        @JavascriptInterface
        public void showPdf(String urls) {
            // Expects a JSON object string with "url" and "name"; optString yields "" for a
            // missing key, and text that is not valid JSON is only logged, with no activity
            // started.
            Log.i("appdebug", "js调用了url=" + urls);
            JSONObject json = null;
            try {
                json = new JSONObject(urls);
                String url = json.optString("url");
                String name = json.optString("name");
                Intent intent = new Intent(RongziDetailActivity.this, PdfActivity2.class);
                Bundle bundle = new Bundle();
                //传递的参数
                bundle.putString("title", name);
                bundle.putString("url", url);
                intent.putExtras(bundle);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}

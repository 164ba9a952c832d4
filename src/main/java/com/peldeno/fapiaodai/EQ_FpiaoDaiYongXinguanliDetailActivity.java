/*
 * Shows one use-credit record's detail screen and routes the user into each step screen. onCreate
 * reads id, bianhao, zhuangtai and liyou from the intent, copies id and zhuangtai into
 * DemoApplication fields, and picks the status label and which of the danbao, chuzhang and
 * huankuan rows show. Each onResume calls getInfo, which POSTs the record id through Volley and
 * turns the reply into marker-image visibilities and per-row click listeners that carry parsed
 * values to the next activity. The submit button then reads those same marker visibilities, so a
 * submit can only pass after getInfo has set them.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.peldeno.entity.FpiaoEntity;
import com.peldeno.entity.ShangChuan;
import com.peldeno.entity.XieYiQian2;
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
import org.litepal.crud.DataSupport;

/**
 * The marker ImageViews double as the screen's state. getInfo sets their visibility from the
 * server reply, and both the submit handler and most row listeners read that visibility back
 * instead of keeping separate flags. Clearing one of these markers in the layout or in getInfo
 * changes which actions are allowed.
 */
public class EQ_FpiaoDaiYongXinguanliDetailActivity extends Activity {
    private Button btn_back;
    private ProgressDialog progressDialog;
    private MyToast myToast;
    private RelativeLayout shangchuan;
    private RelativeLayout qianshu;
    private RelativeLayout jiaonafuwufei;
    private RelativeLayout upload_fp;
    private RelativeLayout uploadpm;
    private RelativeLayout xuanzdaik;

    /**
     * Holds the live instance so it can be reached statically. onCreate sets it before any other
     * work, and onDestroy clears it only while it still points at the instance being destroyed, so
     * an older instance finishing late does not wipe a newer one.
     */
    public static EQ_FpiaoDaiYongXinguanliDetailActivity eq_fpiaoDaiYongXinguanliDetailActivity;
    private ImageView status_img;
    /**
     * token and timestamp go into the request URL's query string. account and tokens go into the
     * POST body through getParams. getInfo refreshes all four on every call, so values always
     * reflect the time of the latest request.
     */
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    private String account = "";
    /**
     * Visible once the bill face step (bill_map) has data. Several row listeners check this marker
     * first and show the bill-face toast while it is GONE, so it acts as the gate for the later
     * steps.
     */
    private ImageView scpmbiao;
    /**
     * Visible when the invoice array is non-empty and none of its entries has status "0".
     */
    private ImageView scfpiaobiao;
    /**
     * Visible when the file array returned by the server is not the literal "[]".
     */
    private ImageView shangcbiao;
    /**
     * Visible only when the recharge object has both payment_voucher and service_amount_date
     * non-empty. The submit handler also uses it to decide whether the fee step is required at
     * all.
     */
    public ImageView jiaonabiao;
    /**
     * Visible when bank_map is not the literal "{}".
     */
    private ImageView xzdkhbiao;
    /**
     * Set from the locally cached XieYiQian2 rows compared against the server's sign array. See
     * the sign section in getInfo.
     */
    private ImageView qsdiandian;
    /**
     * Shared application object. This class writes yongxinid, zhuangtai2 and yongxinfarphone on
     * it, and reads yongxinid and zhuangtai2 back later, so these values outlive a single
     * callback.
     */
    DemoApplication app;
    private Button btn_tijiao;
    private TextView bianhao, tv_liyou, tv_status;
    private LinearLayout li_liyou;
    /**
     * Rows whose visibility depends only on the status code from the intent. Their click listeners
     * are attached later in getInfo.
     */
    private RelativeLayout danbao, chuzhang, huankuan;
    private LinearLayout lin_jnfuwfei;
    private TextView xian1, xian2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window when the keyboard opens and keeps the keyboard hidden when the screen
        // first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_fpiaoyongxguanlidetail);
        app = (DemoApplication) getApplication();
        // Published right after the content view is set, so the static reference is available
        // while the rest of onCreate runs.
        eq_fpiaoDaiYongXinguanliDetailActivity = this;
// 6.0及以上使用透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //透明状态栏
            Window window = getWindow();
            // On API 23 and up, the translucent flag is cleared so that the explicit status bar
            // colour set below takes effect rather than the system's translucent scrim.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // after setContentView()
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor only has an effect while this flag is set, so it must come before
            // the colour call.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // color为颜色的值
            window.setStatusBarColor(Color.TRANSPARENT);
        }else{
            // Below API 23, the translucent status and navigation flags are used instead, since
            // the transparent colour path above is not taken.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        danbao = (RelativeLayout) findViewById(R.id.danbao);
        chuzhang = (RelativeLayout) findViewById(R.id.chuzhang);
        huankuan = (RelativeLayout) findViewById(R.id.huankuan);
        lin_jnfuwfei = (LinearLayout) findViewById(R.id.lin_jnfuwfei);
        xian1 = (TextView) findViewById(R.id.xian1);
        xian2 = (TextView) findViewById(R.id.xian2);
        li_liyou = (LinearLayout) findViewById(R.id.li_liyou);
        bianhao = (TextView) findViewById(R.id.bianhao);
        tv_liyou = (TextView) findViewById(R.id.tv_liyou);
        tv_status = (TextView) findViewById(R.id.tv_status);
        myToast = new MyToast(this);
        status_img = (ImageView) findViewById(R.id.status_img);
        scpmbiao = (ImageView) findViewById(R.id.scpmbiao);
        scfpiaobiao = (ImageView) findViewById(R.id.scfpiaobiao);
        jiaonabiao = (ImageView) findViewById(R.id.jiaonabiao);
        xzdkhbiao = (ImageView) findViewById(R.id.xzdkhbiao);
        shangcbiao = (ImageView) findViewById(R.id.shangcbiao);
        qsdiandian = (ImageView) findViewById(R.id.qsdiandian);
        // The dialog cannot be cancelled by the user, so every exit from getInfo must dismiss it.
        // That means the success branch, the non-10001 branch, the parse catch and the Volley
        // error listener.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("加载中……");
        progressDialog.setCancelable(false);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes this screen. No result is returned to the caller.
                finish();
            }
        });
        uploadpm = (RelativeLayout) findViewById(R.id.uploadpm);
        upload_fp = (RelativeLayout) findViewById(R.id.upload_fp);
        xuanzdaik = (RelativeLayout) findViewById(R.id.xuanzdaik);
        shangchuan = (RelativeLayout) findViewById(R.id.shangchuan);
        qianshu = (RelativeLayout) findViewById(R.id.qianshu);
        jiaonafuwufei = (RelativeLayout) findViewById(R.id.jiaonafuwufei);
        btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
        // Checks the markers in a fixed order and stops at the first one that is GONE, with the
        // same toast for each. Example: scpmbiao visible but xzdkhbiao GONE shows the toast and
        // nothing opens. Only when every checked marker is visible does it open
        // EQ_DuanXinActivity.
        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fee step counts toward completeness only when its marker is already visible.
                // When jiaonabiao is GONE, the else branch checks just the other five markers, so
                // an unpaid fee does not block submit.
                if (jiaonabiao.getVisibility() == View.VISIBLE) {
                    if (scpmbiao.getVisibility() == View.GONE) {
                        myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                    } else if (xzdkhbiao.getVisibility() == View.GONE) {
                        myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                    } else if (scfpiaobiao.getVisibility() == View.GONE) {
                        myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                    } else if (shangcbiao.getVisibility() == View.GONE) {
                        myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                    } else if (qsdiandian.getVisibility() == View.GONE) {
                        myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                    } else if (jiaonabiao.getVisibility() == View.GONE) {
                        myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                    } else {
                        // Opens the next screen with no extras. Whatever it needs must come from
                        // shared state such as the DemoApplication fields set here.
                        Intent intent = new Intent(EQ_FpiaoDaiYongXinguanliDetailActivity.this, EQ_DuanXinActivity.class);
                        startActivity(intent);
                    }
                } else {
                    if (scpmbiao.getVisibility() == View.GONE) {
                        myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                    } else if (xzdkhbiao.getVisibility() == View.GONE) {
                        myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                    } else if (scfpiaobiao.getVisibility() == View.GONE) {
                        myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                    } else if (shangcbiao.getVisibility() == View.GONE) {
                        myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                    } else if (qsdiandian.getVisibility() == View.GONE) {
                        myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                    } else {
                        Intent intent = new Intent(EQ_FpiaoDaiYongXinguanliDetailActivity.this, EQ_DuanXinActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });
        // With no extras, no labels or row visibilities are changed, and app.yongxinid and
        // app.zhuangtai2 keep whatever values they already held.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String id = bundle.getString("id");
            String bianhaostr = bundle.getString("bianhao");
            String zhuangtai = bundle.getString("zhuangtai");
            String jujueyuanyin = bundle.getString("liyou");
            // app.yongxinid is read later by getParams as the request id, and app.zhuangtai2 is
            // read by the bill-face listener and the sign caching in getInfo. Both must be set
            // before onResume triggers the request.
            app.yongxinid = id;
            app.zhuangtai2 = zhuangtai;
            bianhao.setText(bianhaostr);
            Log.i("fpddetail", "app.zhuangtai2=" + app.zhuangtai2);
            // Maps the status string to a label and to which of danbao, chuzhang and huankuan
            // show. Their divider lines xian1 and xian2 follow the rows. Example: "2" shows danbao
            // and chuzhang with xian1 between them, while "4" shows all three rows and both lines.
            // A value outside "0" to "6" leaves every view as the layout defines it.
            if (zhuangtai.equals("0")) {
                status_img.setVisibility(View.GONE);
                tv_status.setText("编辑中");
                li_liyou.setVisibility(View.GONE);
                danbao.setVisibility(View.GONE);
                xian1.setVisibility(View.GONE);
                chuzhang.setVisibility(View.GONE);
                xian2.setVisibility(View.GONE);
                huankuan.setVisibility(View.GONE);
            } else if (zhuangtai.equals("1")) {
                status_img.setBackgroundResource(R.mipmap.wshz);
                status_img.setVisibility(View.VISIBLE);
                tv_status.setText("出账审核中");
                li_liyou.setVisibility(View.GONE);
                danbao.setVisibility(View.VISIBLE);
                xian1.setVisibility(View.GONE);
                chuzhang.setVisibility(View.GONE);
                xian2.setVisibility(View.GONE);
                huankuan.setVisibility(View.GONE);
            } else if (zhuangtai.equals("2")) {
                status_img.setBackgroundResource(R.mipmap.wczwc);
                tv_status.setText("出账完成");
                li_liyou.setVisibility(View.GONE);
                danbao.setVisibility(View.VISIBLE);
                xian1.setVisibility(View.VISIBLE);
                chuzhang.setVisibility(View.VISIBLE);
                xian2.setVisibility(View.GONE);
                huankuan.setVisibility(View.GONE);
            } else if (zhuangtai.equals("3")) {
                status_img.setBackgroundResource(R.mipmap.wjujue);
                tv_status.setText("出账拒绝");
                li_liyou.setVisibility(View.VISIBLE);
                // Statuses "3" and "6" show the liyou extra with different prefixes. If liyou is
                // absent, string concatenation produces the word null after the prefix.
                tv_liyou.setText("拒绝原因：" + jujueyuanyin);
                danbao.setVisibility(View.GONE);
                xian1.setVisibility(View.GONE);
                chuzhang.setVisibility(View.GONE);
                xian2.setVisibility(View.GONE);
                huankuan.setVisibility(View.GONE);
            } else if (zhuangtai.equals("4")) {
                status_img.setBackgroundResource(R.mipmap.whkwc);
                tv_status.setText("还款完成");
                li_liyou.setVisibility(View.GONE);
                danbao.setVisibility(View.VISIBLE);
                xian1.setVisibility(View.VISIBLE);
                chuzhang.setVisibility(View.VISIBLE);
                xian2.setVisibility(View.VISIBLE);
                huankuan.setVisibility(View.VISIBLE);
            } else if (zhuangtai.equals("5")) {
                status_img.setBackgroundResource(R.mipmap.wdcwc);
                tv_status.setText("代偿完成");
                li_liyou.setVisibility(View.GONE);
                danbao.setVisibility(View.VISIBLE);
                xian1.setVisibility(View.VISIBLE);
                chuzhang.setVisibility(View.VISIBLE);
                xian2.setVisibility(View.GONE);
                huankuan.setVisibility(View.GONE);
            } else if (zhuangtai.equals("6")) {
                status_img.setBackgroundResource(R.mipmap.wbohui);
                tv_status.setText("驳回");
                li_liyou.setVisibility(View.VISIBLE);
                tv_liyou.setText("驳回原因：" + jujueyuanyin);
                danbao.setVisibility(View.GONE);
                xian1.setVisibility(View.GONE);
                chuzhang.setVisibility(View.GONE);
                xian2.setVisibility(View.GONE);
                huankuan.setVisibility(View.GONE);
            }
            // Submit is shown only for the two editable statuses "0" and "6". Every other value,
            // including unknown ones, hides it, so the completeness check is reachable only while
            // editing.
            if (zhuangtai.equals("0") || zhuangtai.equals("6")) {
                btn_tijiao.setVisibility(View.VISIBLE);
            } else {
                btn_tijiao.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared record id when this screen goes away, so a later request does not pick
        // up this record's id by accident.
        app.yongxinid = "";
        if (eq_fpiaoDaiYongXinguanliDetailActivity == this) {
            eq_fpiaoDaiYongXinguanliDetailActivity = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the request in onResume, not onCreate, means that returning from any step screen
        // reloads the markers and replaces the row listeners with ones built from fresh data.
        getInfo();
    }

    /**
     * Shows the blocking dialog, builds a POST to the use-credit endpoint, and queues it. Every UI
     * change happens in the response callback, and each call attaches new listeners that replace
     * the previous ones on the same rows.
     */
    public void getInfo() {
        progressDialog.show();
        // The MD5 token and timestamp are computed fresh on each call, so they match the moment
        // the request is built rather than the moment the screen opened.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // Only the access token and timestamp travel in the URL. The uid, token and record id go
        // in the form body from getParams.
        String URL = "https://www.api-host.example/fpd/use-credit/index?access_token=" + token + "&timestamp=" + timestamp + "";
        Log.i("fpddetail", "URL=" + URL);
        // StringRequest2 is constructed with Request.Method.POST and has getParams overridden
        // below, and that map is what carries the uid, token and record id.
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        String jsonTeam = s;
                        Constants.i("fpddetail", "用信jsonTeam=" + jsonTeam);
                        // All sections are parsed inside one try. If a later section throws, for
                        // example a missing repay key, the markers and listeners already set by
                        // earlier sections stay in place, the later rows keep their previous
                        // listeners, and the catch dismisses the dialog.
                        try {

                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Only status "10001" is treated as success. Any other code shows the
                            // server's message and leaves every marker and listener untouched.
                            if (status.equals("10001")) {
                                String data = json.getString("data");
                                // The data field is read as a string and parsed again, so it must
                                // hold a JSON object. Every section below reads from this temp
                                // object.
                                JSONObject temp = new JSONObject(data);
                                final String uploadUrl = temp.optString("uploadUrl");
                                String upload = temp.optString("file");
                                String is_service = temp.optString("is_service");
                                // Only the exact string "0" hides the fee container. A missing key
                                // yields "" from optString, which shows it.
                                if (is_service.equals("0")) {
                                    lin_jnfuwfei.setVisibility(View.GONE);
                                } else {
                                    lin_jnfuwfei.setVisibility(View.VISIBLE);
                                }
                                // The file list is detected by comparing its text with "[]". A
                                // missing key gives "", which goes to the else branch, where new
                                // JSONArray("") throws and control lands in the catch.
                                if (upload.equals("[]")) {
                                    shangcbiao.setVisibility(View.GONE);
                                    // With no uploaded files, the row opens the upload screen only
                                    // after the bill face step is done, passing the server's
                                    // uploadUrl.
                                    shangchuan.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (scpmbiao.getVisibility() == View.VISIBLE) {
                                                Intent intent = new Intent(EQ_FpiaoDaiYongXinguanliDetailActivity.this, EQ_FpiaoDaiShangChuanActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("uploadUrl", uploadUrl);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {
                                                myToast.show("上传票面未完成!", Toast.LENGTH_SHORT);
                                            }

                                        }
                                    });
                                } else {
                                    shangcbiao.setVisibility(View.VISIBLE);
                                    Log.i("fpddetail", "上传文件有数据=");
                                    // Each uploaded file becomes a ShangChuan entry holding name,
                                    // an empty title and url. The row then opens the list screen
                                    // with this list without checking scpmbiao.
                                    final ArrayList<ShangChuan> shouyeList = new ArrayList<>();
                                    JSONArray jsonArray111 = new JSONArray(upload);
                                    for (int i = 0; i < jsonArray111.length(); i++) {
                                        JSONObject t = jsonArray111.getJSONObject(i);
                                        String name = t.optString("name");
                                        String title = "";
                                        String value = t.optString("url");
                                        ShangChuan shangChuan = new ShangChuan(name, title, value);
                                        shouyeList.add(shangChuan);
                                    }

                                    shangchuan.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(EQ_FpiaoDaiYongXinguanliDetailActivity.this, EQ_Upload_ListActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("duiwailist", shouyeList);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                }
                                // Captured as final so the bill-face listeners below can send it
                                // in either branch.
                                final String inter = temp.optString("inter");
                                //判断是否上传票面信息
                                String bill_map = temp.optString("bill_map");
                                Log.i("fpddetail", "bill_map=" + bill_map);
                                String legalPhone = temp.optString("legalPhone");
                                // Stored on the shared application object rather than passed as an
                                // extra, so it persists after this callback returns.
                                app.yongxinfarphone = legalPhone;
                                // An empty object "{}" means no bill face yet. The marker is
                                // hidden, and the row opens the upload screen with only inter,
                                // with no status check.
                                if (bill_map.equals("{}")) {
                                    Log.i("fpddetail", "jinle=");
                                    scpmbiao.setVisibility(View.GONE);
                                    uploadpm.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(EQ_FpiaoDaiYongXinguanliDetailActivity.this, EQ_FpiaoDaiUpLoadPiaomActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("inter", inter);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    scpmbiao.setVisibility(View.VISIBLE);
                                    JSONObject jss2 = new JSONObject(bill_map);
                                    final String taker_name = jss2.optString("taker_name");
                                    final String bill_amount = jss2.optString("bill_amount");
                                    final String loan_end_data = jss2.optString("loan_end_data");
                                    final String drawer_names = jss2.optString("drawer_names");
                                    final String bill_front = jss2.optString("bill_front");
                                    final String draft_num = jss2.optString("draft_num");
                                    final String transfer_num = jss2.optString("transfer_num");
                                    String rate = jss2.optString("rate");
                                    final String drawer_date = jss2.optString("drawer_date");
                                    final String acceptor_name = jss2.optString("acceptor_name");
                                    final String draft_end_date = jss2.optString("draft_end_date");
                                    final String deadline = jss2.optString("deadline");
                                    final String can_transfer = jss2.optString("can_transfer");
                                    // Unlike the other fields, bill_back uses getString, so a
                                    // missing key throws here and the whole parse falls into the
                                    // catch.
                                    String bill_back = jss2.getString("bill_back");
                                    JSONArray jsonArray = new JSONArray(bill_back);
                                    // Holds each element of bill_back as a string, in array order.
                                    // It is passed as img_fan to whichever screen the row opens.
                                    final ArrayList tupianurls = new ArrayList();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String url = jsonArray.getString(i);
                                        tupianurls.add(url);
                                    }
                                    uploadpm.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Statuses "0" and "6" open the upload screen
                                            // prefilled for editing. Every other status opens the
                                            // read-only info screen, which uses different keys for
                                            // the same values. For example, bill_amount is sent as
                                            // invoice_amount and drawer_names as acceptorName.
                                            if (app.zhuangtai2.equals("0") || app.zhuangtai2.equals("6")) {
                                                Intent intent = new Intent(EQ_FpiaoDaiYongXinguanliDetailActivity.this, EQ_FpiaoDaiUpLoadPiaomActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("inter", inter);
                                                bundle.putString("taker_name", taker_name);
                                                bundle.putString("bill_amount", bill_amount);
                                                bundle.putString("loan_end_data", loan_end_data);
                                                bundle.putString("drawer_names", drawer_names);
                                                bundle.putString("bill_front", bill_front);
                                                bundle.putString("draft_num", draft_num);
                                                bundle.putString("transfer_num", transfer_num);
                                                bundle.putString("drawer_date", drawer_date);
                                                bundle.putString("acceptor_name", acceptor_name);
                                                bundle.putString("draft_end_date", draft_end_date);
                                                bundle.putString("deadline", deadline);
                                                bundle.putString("can_transfer", can_transfer);
                                                bundle.putStringArrayList("img_fan", tupianurls);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(EQ_FpiaoDaiYongXinguanliDetailActivity.this, EQ_FpiaoDaiPiaomXinxiActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("loan_end_data", loan_end_data);
                                                bundle.putString("transfer_num", transfer_num);
                                                bundle.putString("deadline", deadline);
                                                bundle.putString("acceptorName", drawer_names);
                                                bundle.putString("billDueDateOf", draft_end_date);
                                                bundle.putString("invoiceNo", draft_num);
                                                bundle.putString("invoice_amount", bill_amount);
                                                bundle.putString("receivablesOrgName", taker_name);
                                                bundle.putString("theTicketDate", drawer_date);
                                                bundle.putString("theTicketOrgName", acceptor_name);
                                                bundle.putString("inter", inter);
                                                bundle.putString("is_transfer", can_transfer);
                                                bundle.putString("img_zheng", bill_front);
                                                Log.i("fpddetail", "img_zheng=" + bill_front);
                                                bundle.putStringArrayList("img_fan", tupianurls);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        }
                                    });

                                }

                                //判断选择贷款行
                                String bank_map = temp.optString("bank_map");
                                Log.i("fpddetail", "bank_map=" + bank_map);
                                // "{}" means no bank chosen yet. Then the row requires the
                                // bill-face marker. Once a bank exists, the row reopens the bank
                                // screen with the saved fields and no gate.
                                if (bank_map.equals("{}")) {
                                    xzdkhbiao.setVisibility(View.GONE);
                                    xuanzdaik.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (scpmbiao.getVisibility() == View.VISIBLE) {
                                                Intent intent = new Intent(EQ_FpiaoDaiYongXinguanliDetailActivity.this, EQ_FpiaoDaiXuanZeDaiKuanActivity.class);
                                                startActivity(intent);
                                            } else {
                                                myToast.show("上传票面未完成!", Toast.LENGTH_SHORT);
                                            }
                                        }
                                    });
                                } else {
                                    xzdkhbiao.setVisibility(View.VISIBLE);
                                    JSONObject jss1 = new JSONObject(bank_map);
                                    final String large_num = jss1.optString("large_num");
                                    final String bank_num = jss1.optString("bank_num");
                                    final String bank_id = jss1.optString("bank_id");
                                    final String account_name = jss1.optString("account_name");
                                    final String bank_name = jss1.optString("bank_name");
                                    xuanzdaik.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(EQ_FpiaoDaiYongXinguanliDetailActivity.this, EQ_FpiaoDaiXuanZeDaiKuanActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("bank_num", bank_num);
                                            bundle.putString("bank_id", bank_id);
                                            bundle.putString("account_name", account_name);
                                            bundle.putString("bank_name", bank_name);
                                            bundle.putString("large_num", large_num);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                }


                                //判断上传发票
                                String invoice = temp.optString("invoice");
                                // A non-empty invoice array first shows the marker, then a second
                                // pass looks for any entry whose status is "0". Example: statuses
                                // "1","0","1" stop at index 1 and hide the marker, while all "1"
                                // keep it visible. An empty or missing status never hides it.
                                if (!invoice.equals("[]")) {
                                    scfpiaobiao.setVisibility(View.VISIBLE);
                                    final ArrayList<FpiaoEntity> shouyeList = new ArrayList<>();
                                    JSONArray jsonArray111 = new JSONArray(invoice);
                                    for (int i = 0; i < jsonArray111.length(); i++) {
                                        JSONObject jss1 = jsonArray111.getJSONObject(i);
                                        String msg = jss1.optString("msg");
                                        String id = jss1.optString("id");
                                        String useCreditId = jss1.optString("useCreditId");
                                        String buyName = jss1.optString("buyName");//采购商
                                        String marketName = jss1.optString("marketName");//供应商
                                        String invoiceNum = jss1.optString("invoiceNum");
                                        String invoiceCode = jss1.optString("invoiceCode");
                                        String invoiceCheckCode = jss1.optString("invoiceCheckCode");
                                        String invoiceDate = jss1.optString("invoiceDate");
                                        String invoiceAmount = jss1.optString("invoiceAmount");
                                        String createDate = jss1.optString("createDate");
                                        String imgUrl = jss1.optString("imgUrl");
                                        String status2 = jss1.optString("status");
                                        // Each invoice entry keeps all its fields, including id,
                                        // useCreditId and status, in the list that the row passes
                                        // on as duiwailist.
                                        FpiaoEntity entity = new FpiaoEntity(msg, buyName, invoiceAmount, invoiceDate, invoiceNum, invoiceCode, imgUrl, "serialVersionUID", marketName, invoiceCheckCode, id, useCreditId, createDate, status2);
                                        shouyeList.add(entity);
                                    }
                                    Log.i("fpddetail", "=22222");
                                    String tem = "1";
                                    for (int i = 0; i < jsonArray111.length(); i++) {
                                        JSONObject jss1 = jsonArray111.getJSONObject(i);
                                        String status2 = jss1.optString("status");
                                        if (status2.equals("0")) {
                                            tem = status2;
                                            String num = jss1.optString("invoiceNum");
                                            Log.i("fpddetail", "票号为=" + num + "的状态为" + status2);
                                            break;
                                        }
                                    }
                                    // tem stays "1" unless the scan above found a status "0"
                                    // entry, so the marker is hidden only in that case.
                                    if (tem.equals("0")) {

                                        scfpiaobiao.setVisibility(View.GONE);
                                    }
                                    upload_fp.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(EQ_FpiaoDaiYongXinguanliDetailActivity.this, EQ_FpiaoDaiUpLoadFpListActivity.class);
                                            Bundle bundle = new Bundle();
                                            // shouci "0" plus the existing list opens the invoice
                                            // list in its filled mode. The else branch sends
                                            // shouci "1" with no list and requires the bill-face
                                            // marker first.
                                            bundle.putString("shouci", "0");
                                            bundle.putSerializable("duiwailist", shouyeList);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    scfpiaobiao.setVisibility(View.GONE);
                                    upload_fp.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (scpmbiao.getVisibility() == View.VISIBLE) {
                                                Intent intent = new Intent(EQ_FpiaoDaiYongXinguanliDetailActivity.this, EQ_FpiaoDaiUpLoadFpListActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("shouci", "1");
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {
                                                myToast.show("上传票面未完成!", Toast.LENGTH_SHORT);
                                            }
                                        }
                                    });
                                }

                                // 交纳服务费
                                String recharge = temp.optString("recharge");
                                // recharge must hold a JSON object. A missing key gives "", and
                                // new JSONObject("") throws into the catch.
                                JSONObject jss13 = new JSONObject(recharge);
                                final String amount = jss13.optString("amount");
                                final String bank_number = jss13.optString("bank_number");
                                final String account_name = jss13.optString("account_name");
                                final String payment_voucher = jss13.optString("payment_voucher");
                                final String bank_name = jss13.optString("bank_name");
                                final String service_amount_date = jss13.optString("service_amount_date");
                                final String bank_big_number = jss13.optString("bank_big_number");
                                // Both the voucher and the date must be present for the fee to
                                // count as paid. Example: a voucher with an empty date still hides
                                // jiaonabiao, and submit then skips the fee step.
                                if (payment_voucher.equals("") || service_amount_date.equals("")) {
                                    jiaonabiao.setVisibility(View.GONE);
                                } else {
                                    jiaonabiao.setVisibility(View.VISIBLE);
                                }
                                // The fee screen always receives the current recharge fields, but
                                // only after the bill-face step is done.
                                jiaonafuwufei.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (scpmbiao.getVisibility() == View.VISIBLE) {
                                            Intent intent = new Intent(EQ_FpiaoDaiYongXinguanliDetailActivity.this, EQ_FpiaoDaiJiaoNaFeiActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("amount", amount);
                                            bundle.putString("bank_number", bank_number);
                                            bundle.putString("account_name", account_name);
                                            bundle.putString("payment_voucher", payment_voucher);
                                            bundle.putString("bank_name", bank_name);
                                            bundle.putString("service_amount_date", service_amount_date);
                                            bundle.putString("bank_big_number", bank_big_number);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else {
                                            myToast.show("上传票面未完成!", Toast.LENGTH_SHORT);
                                        }
                                    }
                                });


                                //签署合同
                                String sign = temp.optString("sign");
                                // Compares the locally stored XieYiQian2 rows with the server's
                                // sign array. The rows count as matching only when both have the
                                // same non-zero length and the name matches at the last,
                                // second-last and first positions. Example: with length 5, indexes
                                // 4, 3 and 0 are compared and 1 to 2 are not. With length 1, all
                                // three checks use index 0.
                                List<XieYiQian2> XieYiQians = DataSupport.findAll(XieYiQian2.class);
                                JSONArray jsonArray = new JSONArray(sign);
                                boolean tongyi = jsonArray.length() > 0 && XieYiQians.size() == jsonArray.length();
                                if (tongyi) {
                                    JSONObject tts = jsonArray.getJSONObject(jsonArray.length() - 1);
                                    // Math.max keeps the second-last index at 0 when there is only
                                    // one entry, so a single-element array does not read index -1.
                                    JSONObject tts2 = jsonArray.getJSONObject(Math.max(jsonArray.length() - 2, 0));
                                    JSONObject tts3 = jsonArray.getJSONObject(0);
                                    XieYiQian2 tt1 = XieYiQians.get(XieYiQians.size() - 1);
                                    XieYiQian2 tt2 = XieYiQians.get(Math.max(XieYiQians.size() - 2, 0));
                                    XieYiQian2 tt3 = XieYiQians.get(0);
                                    tongyi = tts.optString("name").equals(tt1.getName()) && tts2.optString("name").equals(tt2.getName()) && tts3.optString("name").equals(tt3.getName());
                                }
                                if (tongyi) {
                                    // When the cache matches, the sign marker shows only if no
                                    // cached row has flag "0". Otherwise it stays hidden, and the
                                    // stored flags persist across visits.
                                    List<XieYiQian2> xieYiQian3 = DataSupport.where("flag=?", "0").find(XieYiQian2.class);
                                    if (xieYiQian3.size() > 0) {
                                        qsdiandian.setVisibility(View.GONE);
                                    } else {
                                        qsdiandian.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // On any mismatch, the cache is rebuilt from the server array.
                                    // Each row gets flag "0" while the status is "0" and "1"
                                    // otherwise, and the marker follows the same rule. With an
                                    // empty sign array the loop does not run, so the marker keeps
                                    // its previous visibility.
                                    DataSupport.deleteAll(XieYiQian2.class);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject t = jsonArray.getJSONObject(i);
                                        String name = t.optString("name");
                                        String url = t.optString("url");
                                        String read_time = t.optString("read_time");
                                        XieYiQian2 xieYiQian;
                                        if (app.zhuangtai2.equals("0")) {
                                            qsdiandian.setVisibility(View.GONE);
                                            xieYiQian = new XieYiQian2(name, url, "0", read_time);
                                        } else {
                                            qsdiandian.setVisibility(View.VISIBLE);
                                            xieYiQian = new XieYiQian2(name, url, "1", read_time);
                                        }
                                        xieYiQian.save();
                                    }
                                }
                                // The contract list screen gets no extras and works from the
                                // XieYiQian2 rows cached above, and it opens only once the
                                // bill-face marker is visible.
                                qianshu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        if (scpmbiao.getVisibility() == View.VISIBLE) {
                                            Intent intent = new Intent(EQ_FpiaoDaiYongXinguanliDetailActivity.this, EQ_QianShuXieYiListActivity.class);
                                            startActivity(intent);
                                        } else {
                                            myToast.show("上传票面未完成!", Toast.LENGTH_SHORT);
                                        }
                                    }
                                });

                                //电子保函

                                String guaran = temp.optString("guaran");
                                // guaran must be a JSON object, since missing data throws into the
                                // catch. Its bank_number is sent as bank_number111 so that it is
                                // not confused with the fee section's bank_number.
                                JSONObject jss1 = new JSONObject(guaran);
                                final String bank_branch = jss1.optString("bank_branch");
                                final String bank_number111 = jss1.optString("bank_number");
                                final String guarantee_name = jss1.optString("guarantee_name");
                                final String company_name = jss1.optString("company_name");
                                final String guarantee_amount = jss1.optString("guarantee_amount");
                                final String clearing_number = jss1.optString("clearing_number");

                                // The danbao row's listener is attached for every status, but the
                                // row is visible only for statuses "1", "2", "4" and "5" as set in
                                // onCreate.
                                danbao.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(EQ_FpiaoDaiYongXinguanliDetailActivity.this, EQ_FpiaoDaiDanBaogongsiActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("bank_branch", bank_branch);
                                        bundle.putString("bank_number111", bank_number111);
                                        bundle.putString("guarantee_name", guarantee_name);
                                        bundle.putString("company_name", company_name);
                                        bundle.putString("guarantee_amount", guarantee_amount);
                                        bundle.putString("clearing_number", clearing_number);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });

                                //出账信息
                                String charge = temp.optString("charge");
                                // charge is parsed the same way as guaran. company_name is sent as
                                // company_name111 to keep it apart from the other sections'
                                // company_name keys.
                                JSONObject jss2 = new JSONObject(charge);
                                final String putout_amt = jss2.optString("putout_amt");
                                final String loan_begin_date = jss2.optString("loan_begin_date");
                                final String company_name111 = jss2.optString("company_name");
                                final String loan_end_date = jss2.optString("loan_end_date");
                                final String loan_int_rate = jss2.optString("loan_int_rate");
                                final String start_date = jss2.optString("start_date");
                                chuzhang.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(EQ_FpiaoDaiYongXinguanliDetailActivity.this, EQ_FpiaoDaiChuZhangActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("putout_amt", putout_amt);
                                        bundle.putString("loan_begin_date", loan_begin_date);
                                        bundle.putString("company_name111", company_name111);
                                        bundle.putString("loan_end_date", loan_end_date);
                                        bundle.putString("loan_int_rate", loan_int_rate);
                                        bundle.putString("start_date", start_date);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });

                                //还款信息
                                String repay = temp.optString("repay");
                                // repay is parsed the same way. amount and company_name are
                                // renamed with a 123 suffix so they do not overlap the fee and
                                // charge values.
                                JSONObject jss3 = new JSONObject(repay);
                                final String repay_date = jss3.optString("repay_date");
                                final String amount123 = jss3.optString("amount");
                                final String clearance_certificate = jss3.optString("clearance_certificate");
                                final String punish = jss3.optString("punish");
                                final String company_name123 = jss3.optString("company_name");
                                final String corpus = jss3.optString("corpus");
                                final String repay_type = jss3.optString("repay_type");
                                final String accrual = jss3.optString("accrual");
                                huankuan.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(EQ_FpiaoDaiYongXinguanliDetailActivity.this, EQ_FpiaoDaiHUanKuanActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("repay_date", repay_date);
                                        bundle.putString("amount123", amount123);
                                        bundle.putString("clearance_certificate", clearance_certificate);
                                        bundle.putString("punish", punish);
                                        bundle.putString("company_name123", company_name123);
                                        bundle.putString("corpus", corpus);
                                        bundle.putString("repay_type", repay_type);
                                        bundle.putString("accrual", accrual);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });

                                // Reached only after every section parsed, so the dialog is
                                // dismissed here only on a fully successful parse.
                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // 解析失败时也关闭不可取消的加载框
                            progressDialog.dismiss();
                            // Any parse or JSON error shows the same generic toast as a network
                            // failure. The stack trace goes only to the log.
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, timeouts after the retry, and non-2xx replies end here. The
                // markers and listeners from the last successful load remain.
                progressDialog.dismiss();
                Log.i("fpddetail", "error=" + error.toString());
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }

        }) {

            @Override
            protected Map<String, String> getParams() {

                // Volley calls this when it builds the body, so it reads app.yongxinid at send
                // time, not at the moment getInfo ran.
                Map<String, String> map = new HashMap<>();
                map.put("uid", account);
                Log.i("fpddetail", "uid=" + account);
                map.put("token", tokens);
                map.put("id", app.yongxinid);
                Log.i("fpddetail", "app.yongxinid=" + app.yongxinid);

                return map;
            }

        };
        // Each attempt waits 30 seconds, with one retry and a backoff multiplier of 1.0, so the
        // timeout does not grow. The worst case is two 30-second attempts before the error
        // listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
                1,
                1.0f));
        // Uses the app-wide queue from MySingleton. Volley's default delivery runs both listeners
        // on the main thread, which is why they can touch views directly.
        mQueue.add(stringRequest);


    }

}

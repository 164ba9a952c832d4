/*
 * Drives the credit-use checklist for an invoice-loan application. On each resume it posts the
 * application id to the server, and the reply decides which step rows show a done icon and which
 * screen each row opens, with which extras. The visibility of the done icons is the shared state:
 * row click handlers and the submit button read it to block steps until earlier ones are finished,
 * and most rows first require the bill-face icon. Agreement entries from the reply are kept in a
 * local LitePal table, which is rebuilt whenever it no longer matches the server list. getTIjiao
 * posts the same parameters to a submit endpoint and opens DuanXinActivity on success.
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
 * 发票贷申请用信界面
 */
public class FpiaoDaiShenQYxinActivity extends Activity {

    /**
     * Checklist rows, in order: bill face, invoices, loan account, files, agreement signing and
     * service fee. Their click listeners are installed afresh on every successful getInfo reply,
     * so each row opens the screen that matches the server's latest state.
     */
    private RelativeLayout uploadpm, upload_fp, xuanzdaik, shangchuan, qianshu, jiaonafuwufei;

    private Button btn_back;

    private MyToast myToast;

    /**
     * Set to the current instance in onCreate and not cleared anywhere in this class, so other
     * code can reach the screen through it.
     */
    public static FpiaoDaiShenQYxinActivity fpiaoDaiShenQYxinActivity;
    /**
     * Loading dialog shown at the start of each request. Every outcome path dismisses it: success,
     * a non-success status, a parse exception and a network error.
     */
    private ProgressDialog pd;
    /**
     * Query-string signature and timestamp. Both are regenerated at the start of each request and
     * appended to the URL.
     */
    private String token = "";
    private String timestamp = "";
    /**
     * The user's stored token and account, read again per request and sent as the body parameters
     * "token" and "uid".
     */
    private String tokens = "";
    private String account = "";
    /**
     * Application object that holds yongxinid, which is sent as the "id" parameter, and receives
     * the legal phone from each reply as yongxinfarphone.
     */
    DemoApplication app;
    private Button btn_tijiao;
    /**
     * Done icons, one per step. VISIBLE means the server reports that step as complete; GONE means
     * it still has to be done. Submit and the row handlers decide by reading these.
     */
    private ImageView shangcbiao, scpmbiao, scfpiaobiao, qsdiandian, xzdkhbiao;
    /**
     * Service-fee done icon. getInfo shows it only when the reply carries both a payment voucher
     * and a payment date.
     */
    public ImageView jiaonabiao;
    /**
     * Container for the service-fee row. It is hidden when the reply's is_service is "0".
     */
    private LinearLayout lin_jnfuwfei;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the layout when the soft keyboard opens and keeps the keyboard hidden when the
        // screen is entered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_fpiaosqyx);
        app = (DemoApplication) getApplication();
        fpiaoDaiShenQYxinActivity = this;
        // On API 23 and later the content draws under a transparent status bar with a stable
        // layout. Older versions fall back to translucent status and navigation bar flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        myToast = new MyToast(this);
        //初始化View
        scpmbiao = (ImageView) findViewById(R.id.scpmbiao);
        lin_jnfuwfei = (LinearLayout) findViewById(R.id.lin_jnfuwfei);
        scfpiaobiao = (ImageView) findViewById(R.id.scfpiaobiao);
        jiaonabiao = (ImageView) findViewById(R.id.jiaonabiao);
        xzdkhbiao = (ImageView) findViewById(R.id.xzdkhbiao);
        shangcbiao = (ImageView) findViewById(R.id.shangcbiao);
        qsdiandian = (ImageView) findViewById(R.id.qsdiandian);

        // The dialog can be closed neither by touching outside nor by pressing back, so it
        // disappears only when the request callbacks call dismiss.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        pd.setCancelable(false);


        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        uploadpm = (RelativeLayout) findViewById(R.id.uploadpm);//上传票面
        upload_fp = (RelativeLayout) findViewById(R.id.upload_fp);//上传发票
        xuanzdaik = (RelativeLayout) findViewById(R.id.xuanzdaik);//选择贷款户
        shangchuan = (RelativeLayout) findViewById(R.id.shangchuan);//上传文件
        qianshu = (RelativeLayout) findViewById(R.id.qianshu);//签署协议
        jiaonafuwufei = (RelativeLayout) findViewById(R.id.jiaonafuwufei);//服务费

        btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
        // The checks run in row order and stop at the first missing step, which shows one generic
        // "fill in everything" toast. Only when none is missing does submit open
        // EQ_DuanXinActivity.
        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In this branch the fee icon is already visible, so the bill-face, loan-account,
                // invoice, file and agreement icons decide whether the flow continues.
                if (jiaonabiao.getVisibility() == View.VISIBLE) {//已上传服务费凭证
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
                        Intent intent = new Intent(FpiaoDaiShenQYxinActivity.this, EQ_DuanXinActivity.class);
                        startActivity(intent);
                    }

                } else {//未上传服务费凭证
                    // With no fee voucher, the same five icons are checked in the same order. A
                    // hidden fee icon alone does not stop the flow.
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
                        Intent intent = new Intent(FpiaoDaiShenQYxinActivity.this, EQ_DuanXinActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the application id kept on the shared application object when this screen is
        // destroyed. getParams reads that field at send time, so any request still queued
        // afterwards sends an empty id.
        app.yongxinid = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume. Returning from any step screen therefore refreshes the icons
        // and listeners from the server instead of relying on the previous reply.
        getInfo();
    }

    /**
     * Posts uid, token and id to the credit-use index endpoint. On success it walks the data
     * object section by section, and each section sets one done icon and installs that row's click
     * listener. A section can read an icon set by an earlier section, so the order of the sections
     * matters.
     */
    public void getInfo() {
        pd.show();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        // Requests go through the app-wide Volley queue held by MySingleton rather than a
        // per-screen queue.
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.invoice-loan.example/fpd/use-credit/index?access_token=" + token + "&timestamp=" + timestamp;
        Log.i("fpd_log", "URL=" + URL);
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        Constants.i("fpd_log", "用信jsonTeam=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            // status and message are read with getString, so a reply missing
                            // either key throws into the catch below. That path dismisses the
                            // dialog and shows no toast.
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Only the exact status string "10001" is handled as success. Any
                            // other value shows the server's message instead.
                            if (status.equals("10001")) {
                                String data = json.getString("data");
                                JSONObject temp = new JSONObject(data);
                                // uploadUrl is final because the file-row listener captures it.
                                // optString yields an empty string when the key is absent.
                                final String uploadUrl = temp.optString("uploadUrl");
                                String upload = temp.optString("file");
                                String is_service = temp.optString("is_service");
                                // Only the exact value "0" hides the fee row. Any other value,
                                // including the empty string for a missing key, shows it.
                                if (is_service.equals("0")) {//不需要缴纳服务费
                                    lin_jnfuwfei.setVisibility(View.GONE);
                                } else {//需要缴纳服务费
                                    lin_jnfuwfei.setVisibility(View.VISIBLE);
                                }
                                // The file list is compared as raw text. Only the exact text "[]"
                                // counts as nothing uploaded; any other text goes to the else
                                // branch and is parsed as a JSON array.
                                if (upload.equals("[]")) {//没上传文件
                                    shangcbiao.setVisibility(View.GONE);
                                    shangchuan.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The first file upload is allowed only after the
                                            // bill-face icon is visible. The server-supplied
                                            // uploadUrl is passed on so the upload screen knows
                                            // where to send files.
                                            if (scpmbiao.getVisibility() == View.VISIBLE) {
                                                Intent intent = new Intent(FpiaoDaiShenQYxinActivity.this, EQ_FpiaoDaiShangChuanActivity.class);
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
                                    Log.i("fpd_log", "上传文件有数据=");

                                    // Each uploaded entry becomes a ShangChuan with an empty
                                    // title. The list is handed to the list screen as a
                                    // Serializable under "duiwailist", and the listener captures
                                    // it.
                                    ArrayList<ShangChuan> shouyeList = new ArrayList<ShangChuan>();
                                    JSONArray jsonArray111 = new JSONArray(upload);

                                    for (int i = 0; i < jsonArray111.length(); i++) {
                                        JSONObject t = jsonArray111.getJSONObject(i);
                                        String name = t.optString("name");
                                        String title = "";
                                        String url = t.optString("url");
                                        ShangChuan shangChuan = new ShangChuan(name, title, url);
                                        shouyeList.add(shangChuan);
                                    }
                                    shangchuan.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(FpiaoDaiShenQYxinActivity.this, EQ_Upload_ListActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("duiwailist", shouyeList);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                }
                                // inter is passed to the bill-face screen in both the empty and
                                // the filled case.
                                final String inter = temp.optString("inter");
                                String legalPhone = temp.optString("legalPhone");
                                // The legal representative's phone is stored on the application
                                // object on every successful reply, overwriting the previous
                                // value.
                                app.yongxinfarphone = legalPhone;
                                String bill_map = temp.optString("bill_map");
                                Log.i("fpd_log", "bill_map=" + bill_map);
                                // Only the exact text "{}" means no bill face yet. The listener
                                // then opens the bill-face screen with just inter, so that screen
                                // starts empty.
                                if (bill_map.equals("{}")) {//没有上传票面
                                    Log.i("fpd_log", "jinle=");
                                    scpmbiao.setVisibility(View.GONE);
                                    uploadpm.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(FpiaoDaiShenQYxinActivity.this, EQ_FpiaoDaiUpLoadPiaomActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("inter", inter);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                } else {//已经上传票面
                                    scpmbiao.setVisibility(View.VISIBLE);

                                    // Each bill-face field is copied into a final local so the
                                    // listener can pass it on, which makes the bill-face screen
                                    // open pre-filled for editing.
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


                                    // bill_back is read with getString. If the key is missing, the
                                    // JSONException ends the parse in the catch below, and the
                                    // sections after this one keep their previous state.
                                    final String bill_back = jss2.getString("bill_back");
                                    JSONArray jsonArray = new JSONArray(bill_back);
                                    // Back-side image URLs kept in server order, handed over as
                                    // the string list "img_fan".
                                    final ArrayList tupianurls = new ArrayList();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String url = jsonArray.getString(i);
                                        tupianurls.add(url);
                                    }
                                    uploadpm.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(FpiaoDaiShenQYxinActivity.this, EQ_FpiaoDaiUpLoadPiaomActivity.class);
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
                                        }
                                    });
                                }

                                String bank_map = temp.optString("bank_map");
                                Log.i("fpd_log", "bank_map=" + bank_map);
                                // Only the exact text "{}" means no loan account has been chosen.
                                // Choosing one requires the bill-face icon to be visible.
                                if (bank_map.equals("{}")) {//没有贷款户
                                    xzdkhbiao.setVisibility(View.GONE);
                                    xuanzdaik.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (scpmbiao.getVisibility() == View.VISIBLE) {
                                                Intent intent = new Intent(FpiaoDaiShenQYxinActivity.this, EQ_FpiaoDaiXuanZeDaiKuanActivity.class);
                                                startActivity(intent);
                                            } else {
                                                myToast.show("上传票面未完成!", Toast.LENGTH_SHORT);
                                            }

                                        }
                                    });
                                } else {//有贷款户
                                    xzdkhbiao.setVisibility(View.VISIBLE);

                                    // The existing account's fields pre-fill the selection screen.
                                    // This branch has no bill-face guard because the account is
                                    // already set.
                                    JSONObject jss1 = new JSONObject(bank_map);
                                    final String large_num = jss1.optString("large_num");
                                    final String bank_num = jss1.optString("bank_num");
                                    final String bank_id = jss1.optString("bank_id");
                                    final String account_name = jss1.optString("account_name");
                                    final String bank_name = jss1.optString("bank_name");
                                    xuanzdaik.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(FpiaoDaiShenQYxinActivity.this, EQ_FpiaoDaiXuanZeDaiKuanActivity.class);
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


                                //发票
                                final String invoice = temp.optString("invoice");
                                // Any text other than the exact "[]" is treated as uploaded
                                // invoices and parsed as a JSON array of invoice objects.
                                if (!invoice.equals("[]")) {//上传过发票
                                    scfpiaobiao.setVisibility(View.VISIBLE);

                                    // Each invoice object is copied field by field into a
                                    // FpiaoEntity. The list goes to the invoice list screen as a
                                    // Serializable under "duiwailist".
                                    ArrayList<FpiaoEntity> shouyeList = new ArrayList<FpiaoEntity>();
                                    JSONArray jsonArray111 = new JSONArray(invoice);
                                    for (int i = 0; i < jsonArray111.length(); i++) {
                                        JSONObject jss1 = jsonArray111.getJSONObject(i);
                                        final String msg = jss1.optString("msg");
                                        final String id = jss1.optString("id");
                                        final String useCreditId = jss1.optString("useCreditId");
                                        final String buyName = jss1.optString("buyName");
                                        final String marketName = jss1.optString("marketName");
                                        final String invoiceNum = jss1.optString("invoiceNum");
                                        final String invoiceCode = jss1.optString("invoiceCode");
                                        final String invoiceCheckCode = jss1.optString("invoiceCheckCode");
                                        final String invoiceDate = jss1.optString("invoiceDate");
                                        final String invoiceAmount = jss1.optString("invoiceAmount");
                                        final String createDate = jss1.optString("createDate");
                                        final String imgUrl = jss1.optString("imgUrl");
                                        final String status2 = jss1.optString("status");

                                        FpiaoEntity entity = new FpiaoEntity(msg, buyName, invoiceAmount, invoiceDate, invoiceNum, invoiceCode, imgUrl, "serialVersionUID", marketName, invoiceCheckCode, id, useCreditId, createDate, status2);
                                        shouyeList.add(entity);
                                    }


                                    Log.i("fpd_log", "=22222");
                                    // tem starts as "1" and becomes "0" at the first invoice whose
                                    // status is "0", where the loop stops. For statuses
                                    // ["1","0","0"], tem becomes "0" at index 1 and the icon is
                                    // hidden. The icon therefore stays visible only when no
                                    // invoice has status "0".
                                    String tem = "1";
                                    for (int i = 0; i < jsonArray111.length(); i++) {
                                        JSONObject jss1 = jsonArray111.getJSONObject(i);
                                        String status2 = jss1.optString("status");
                                        if (status2.equals("0")) {
                                            tem = status2;
                                            Log.i("fpd_log", "票号为=" + jss1.optString("invoiceNum") + "的状态为" + status2);
                                            break;
                                        }
                                    }
                                    if (tem.equals("0")) {//有未通过的发票
                                        scfpiaobiao.setVisibility(View.GONE);
                                    }
                                    // With invoices already present, the list screen opens with
                                    // shouci "0" and the parsed list. No bill-face guard applies
                                    // here.
                                    upload_fp.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(FpiaoDaiShenQYxinActivity.this, EQ_FpiaoDaiUpLoadFpListActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("shouci", "0");
                                            bundle.putSerializable("duiwailist", shouyeList);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                } else {//未上传过发票
                                    scfpiaobiao.setVisibility(View.GONE);
                                    // For a first invoice upload, the list screen opens with
                                    // shouci "1" and no list, and only after the bill-face step is
                                    // done.
                                    upload_fp.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (scpmbiao.getVisibility() == View.VISIBLE) {
                                                Intent intent = new Intent(FpiaoDaiShenQYxinActivity.this, EQ_FpiaoDaiUpLoadFpListActivity.class);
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


                                // recharge is parsed as a JSON object without an emptiness check.
                                // If that parse throws, the catch below ends handling of this
                                // reply before the agreement section runs.
                                String recharge = temp.optString("recharge");
                                JSONObject jss13 = new JSONObject(recharge);
                                final String amount = jss13.optString("amount");
                                final String bank_number = jss13.optString("bank_number");
                                final String account_name = jss13.optString("account_name");
                                final String payment_voucher = jss13.optString("payment_voucher");
                                final String bank_name = jss13.optString("bank_name");
                                final String service_amount_date = jss13.optString("service_amount_date");
                                final String bank_big_number = jss13.optString("bank_big_number");

                                // The fee counts as done only when both the voucher and the
                                // payment date are non-empty. For example, a set voucher with an
                                // empty date leaves the icon hidden.
                                if (!payment_voucher.equals("") && !service_amount_date.equals("")) {//上传过了
                                    jiaonabiao.setVisibility(View.VISIBLE);
                                } else {
                                    jiaonabiao.setVisibility(View.GONE);
                                }
                                // The fee listener is reinstalled on every reply whatever the icon
                                // state. It needs the bill-face step done first and passes every
                                // recharge field so the fee screen can show or edit them.
                                jiaonafuwufei.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        if (scpmbiao.getVisibility() == View.VISIBLE) {
                                            Intent intent = new Intent(FpiaoDaiShenQYxinActivity.this, EQ_FpiaoDaiJiaoNaFeiActivity.class);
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


                                //签署协议文件是否有更新的判断
                                String sign = temp.optString("sign");
                                // The server's sign array is compared against the agreement rows
                                // stored locally. The local table is either kept, when the two
                                // match, or rebuilt from the server list.
                                JSONArray jsonArray = new JSONArray(sign);
                                List<XieYiQian2> XieYiQians = DataSupport.findAll(XieYiQian2.class);
                                // The lists match when the counts are equal and, for a non-empty
                                // list, the names match at the last, second-to-last and first
                                // positions. Math.max keeps the index at 0 for a single entry.
                                // With 3 entries, indexes 2, 1 and 0 are compared. With 5 entries,
                                // only 4, 3 and 0 are compared. Two empty lists count as matching.
                                boolean tongyi = XieYiQians.size() == jsonArray.length();//本地协议数量与服务器一致
                                if (tongyi && jsonArray.length() > 0) {
                                    JSONObject tts = jsonArray.getJSONObject(jsonArray.length() - 1);
                                    JSONObject tts2 = jsonArray.getJSONObject(Math.max(0, jsonArray.length() - 2));
                                    JSONObject tts3 = jsonArray.getJSONObject(0);
                                    XieYiQian2 tt1 = XieYiQians.get(XieYiQians.size() - 1);
                                    XieYiQian2 tt2 = XieYiQians.get(Math.max(0, XieYiQians.size() - 2));
                                    XieYiQian2 tt3 = XieYiQians.get(0);
                                    tongyi = tts.optString("name").equals(tt1.getName()) && tts2.optString("name").equals(tt2.getName()) && tts3.optString("name").equals(tt3.getName());
                                }
                                // When the lists match, any stored row whose flag is still "0"
                                // hides the agreement icon. The icon is shown only when no row has
                                // flag "0".
                                if (tongyi) {//都一样
                                    if (DataSupport.where("flag=?", "0").find(XieYiQian2.class).size() > 0) {
                                        qsdiandian.setVisibility(View.GONE);
                                    } else {
                                        qsdiandian.setVisibility(View.VISIBLE);
                                    }
                                } else {//不一致,用服务器数据重建本地协议表
                                    // When the lists do not match, every local row is deleted and
                                    // the server entries are saved in order with flag "0". This
                                    // branch does not touch the agreement icon, so it keeps its
                                    // previous visibility.
                                    DataSupport.deleteAll(XieYiQian2.class);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject t = jsonArray.getJSONObject(i);
                                        String name = t.optString("name");
                                        String url = t.optString("url");
                                        String read_time = t.optString("read_time");
                                        XieYiQian2 XieYiQian1 = new XieYiQian2(name, url, "0", read_time);
                                        XieYiQian1.save();
                                    }
                                }
                                // Signing needs both the bill-face and the loan-account icons
                                // visible. Each missing step gets its own toast, with bill face
                                // checked first.
                                qianshu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (scpmbiao.getVisibility() == View.GONE) {
                                            myToast.show("请先完善【上传票面】!", Toast.LENGTH_SHORT);
                                        } else if (xzdkhbiao.getVisibility() == View.GONE) {
                                            myToast.show("请先完善【选择贷款户】!", Toast.LENGTH_SHORT);
                                        } else {
                                            Intent intent = new Intent(FpiaoDaiShenQYxinActivity.this, EQ_QianShuXieYiListActivity.class);
                                            startActivity(intent);
                                        }

                                    }
                                });
                                // The dialog is dismissed only after every section has been
                                // processed, so the user cannot click rows while their listeners
                                // are being replaced.
                                pd.dismiss();
                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // Any parse failure prints the stack trace and dismisses the dialog
                            // without a toast. Sections handled before the failure keep their new
                            // icon state and listeners.
                            e.printStackTrace();
                            pd.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure from Volley shows a generic load-failure toast
                        // after the dialog is dismissed.
                        pd.dismiss();
                        Log.i("fpd_log", "error=" + error.toString());
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {

                // Volley calls getParams when it builds the request body, so the account, token
                // and app.yongxinid values in effect at send time are used.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                Log.i("fpd_log", "uid=" + account);
                map.put("token", tokens);
                map.put("id", app.yongxinid);
                return map;
            }
        };

        // 30-second initial timeout with one retry. With multiplier 1.0, the retry's timeout grows
        // to 30000 + 30000 × 1.0 = 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        mQueue.add(stringRequest);
    }


    /**
     * Posts the same uid, token and id parameters to the submit endpoint. On success it opens
     * DuanXinActivity. Any other status shows the generic load-failure toast rather than the
     * server's message.
     */
    public void getTIjiao() {
        pd.show();
        // Like getInfo, it regenerates the signature and timestamp and rereads the stored
        // credentials before building the request.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.invoice-loan.example/fpd/credit/submit?access_token=" + token + "&timestamp=" + timestamp;
        Log.i("fpd_log", "URL=" + URL);
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        Log.i("fpd_log", "jsonTeam=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Only status "10001" counts as a successful submission. The next
                            // screen is started before the dialog is dismissed.
                            if (status.equals("10001")) {
                                Intent intent = new Intent(FpiaoDaiShenQYxinActivity.this, DuanXinActivity.class);
                                startActivity(intent);
                                pd.dismiss();
                            } else {
                                pd.dismiss();
                                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                            }

                        } catch (Exception e) {
                            // A reply that cannot be parsed dismisses the dialog silently, with no
                            // toast and no navigation.
                            e.printStackTrace();
                            pd.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Log.i("fpd_log", "error=" + error.toString());
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                Log.i("fpd_log", "uid=" + account);
                map.put("token", tokens);
                map.put("id", app.yongxinid);
                return map;
            }
        };

        // Same retry policy as getInfo: one retry, whose timeout grows from 30 to 60 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        mQueue.add(stringRequest);
    }
}

/*
 * Shows the buyer and seller details of one bid and lets the user go on to confirm it. onCreate
 * takes the bid id from the launching Intent, setInit binds the views and reads the saved account
 * data, and getInfo then POSTs to the trading endpoint. The response fills the screen and, only on
 * success, makes the two agreement links open PdfActivity2. The submit button opens
 * Querenzhifu2Dialog for the same bid, but only once the agreement checkbox is ticked.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.activity2.PdfActivity2;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.Querenzhifu2Dialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//中介费确认提交交易
public class QueRenjiaoyiZJFActivity extends Activity {
    private ProgressDialog pd;
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    private TextView qiyename, beishunum, qingsuan, fushunum,tv_bjamount;
    private TextView qiyenamez, beishunumz, qingsuanz, fushunumz;
    private TextView zhihang,zhihangz;
    private Button btn_back;
    private String jsonTeam = null;
    private String account = "";
    private String bid = "";
    private String capital_company_name;
    private String inter;// 管理费率，
    private String per_wan;// 管理费率，
    private TextView bjlv;
    private String bid_amount;
    private TextView mfname;
    private Button btn_tijiao;
    private CheckBox cb;
    private Querenzhifu2Dialog querenzhifuDialog;
    private TextView yonghuxuzhi, zhuanrangxieyi;
    private MyToast myToast;
    String interim_transfer_user_know;
    String interim_transfer_url;
    private String ustype = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_querenjiaoyizjf);

        // On Android M and later the status bar is made transparent and the layout extends beneath
        // it; older versions get translucent status and navigation bars instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        Bundle infos = this.getIntent().getExtras();
        if (infos != null) {
            // If the Intent has no extras, bid keeps its initial empty string, and that value is
            // what is sent as bid_id and passed to the dialog.
            bid = infos.getString("bid");// 标的id
        }
        setInit();
        getInfo();
    }

    private void setInit() {
    	// The user type is read here once and later sent with the request as the usertype field.
    	ustype=Constants.getMessage(this, "usertype");
        qiyenamez = (TextView) findViewById(R.id.qiyenamez);
        fushunumz = (TextView) findViewById(R.id.fushunumz);
        beishunumz = (TextView) findViewById(R.id.beishunumz);
        zhihangz = (TextView) findViewById(R.id.zhihangz);
        qingsuanz = (TextView) findViewById(R.id.qingsuanz);

        cb = (CheckBox) findViewById(R.id.cb);
        qingsuan = (TextView) findViewById(R.id.qingsuan);
        zhihang = (TextView) findViewById(R.id.zhihang);
        beishunum = (TextView) findViewById(R.id.beishunum);
        qiyename = (TextView) findViewById(R.id.qiyename);
        fushunum = (TextView) findViewById(R.id.fushunum);
        tv_bjamount = (TextView) findViewById(R.id.tv_bjamount);
        bjlv = (TextView) findViewById(R.id.bjlv);
        mfname = (TextView) findViewById(R.id.mfname);
        // These values are computed again in getInfo just before the URL is built, so the request
        // carries the timestamp from the moment it is sent.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        // The account and token are sent in the request body as uid and token, while the MD5 token
        // and timestamp travel in the query string.
        tokens = Preferences.getUserToken();
        myToast=new MyToast(this);
        pd = new ProgressDialog(this);
        // Touching outside the dialog does not close it, so the loading dialog stays up until one
        // of the response paths dismisses it.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
        btn_tijiao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Submission is gated on the checkbox; with it unchecked the user only gets a
                // toast asking them to read and agree.
                if (!cb.isChecked()) {
                    myToast.show("请仔细阅读并同意！",Toast.LENGTH_SHORT);
                } else {
                    // A new dialog is created on every tap, and the only data it receives from
                    // this screen is the bid id.
                    querenzhifuDialog = new Querenzhifu2Dialog(
                            QueRenjiaoyiZJFActivity.this,
                            bid
                    );
                    querenzhifuDialog.show();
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
        yonghuxuzhi = (TextView) findViewById(R.id.yonghuxuzhi);//用户遵行
        // setFlags replaces all paint flags, which is why anti-aliasing is switched back on in the
        // next line.
        yonghuxuzhi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        yonghuxuzhi.getPaint().setAntiAlias(true);//抗锯齿

        zhuanrangxieyi = (TextView) findViewById(R.id.zhuanrangxieyi);
        zhuanrangxieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        zhuanrangxieyi.getPaint().setAntiAlias(true);//抗锯齿
    }

    /**
     * Sends one POST for the bid's trading details and fills the screen from the reply. Every
     * outcome (success, error status, parse exception, network error) dismisses the progress
     * dialog and, except on success, shows a toast.
     */
    private void getInfo() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(
                getApplicationContext()).getRequestQueue();

        String URL = "https://www.billtrade.example/api/v1/order/trading?access_token="
                + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("zhangsan",
                                "QueRenjiaoyiZJFActivity=" + jsonTeam);

                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Only this status value counts as success; any other value shows the
                            // server's own message.
                            if (status.equals("10001")) {
                                // The dialog is dismissed before parsing begins; if parsing then
                                // throws, the catch block dismisses it a second time and shows the
                                // network-failure toast.
                                pd.dismiss();
                                String data = json.getString("data");
                                // data arrives as a string and is parsed into an object holding
                                // info, buyer and seller; a missing info, buyer or seller key
                                // makes getString throw, which lands in the catch block.
                                JSONObject tmps = new JSONObject(data);
                                String info = tmps.getString("info");
                                JSONObject temps = new JSONObject(info);
                                // optString returns an empty string for a missing key, so these
                                // fields never throw, although the labels may end up blank.
                                inter = temps.optString("bid_inter");
                                per_wan = temps.optString("per_wan");

                                // Builds the rate label; for example, bid_inter "0.5" and per_wan
                                // "10" give "0.5%+10元", while missing values give "%+元".
                                bjlv.setText(inter + "%+" + per_wan + "元");

                                bid_amount = temps.optString("bid_amount");
                                tv_bjamount.setText(bid_amount);

                                String buyer_company_id = temps
                                        .optString("buyer_company_id");
                                String seller_company_id = temps
                                        .optString("seller_company_id");
                                String buyer = tmps.getString("buyer");
                                JSONObject temps2 = new JSONObject(buyer);
                                String id = temps2.optString("id");
                                String company_name = temps2
                                        .optString("company_name");
                                String bank_number = temps2
                                        .optString("bank_number");
                                String clearing_number = temps2
                                        .optString("clearing_number");

                                // Buyer details fill the plain-named views and seller details fill
                                // the views whose ids end in z.
                                qiyename.setText(company_name);
                                beishunum.setText(bank_number);
                                qingsuan.setText(clearing_number);

                                String seller = tmps.getString("seller");
                                JSONObject temps3 = new JSONObject(seller);
                                String Mid = temps3.optString("id");
                                String Mcompany_name = temps3
                                        .optString("company_name");
                                String Mbank_number = temps3
                                        .optString("bank_number");
                                String Mclearing_number = temps3
                                        .optString("clearing_number");

                                qiyenamez.setText(Mcompany_name);
                                beishunumz.setText(Mbank_number);
                                qingsuanz.setText(Mclearing_number);

                                // Both agreement links get their click handlers only here, so
                                // before a successful response they do nothing when tapped.
                                yonghuxuzhi.setOnClickListener(new OnClickListener() {    //用户遵循
                                    @Override
                                    public void onClick(View v) {
                                    	String	url="https://www.billtrade.example/static/pdf/registration%20_protocol.pdf";
                                    	Intent it = new Intent(QueRenjiaoyiZJFActivity.this,
                                                PdfActivity2.class);
                                        Bundle bundle = new Bundle();
                                        // PdfActivity2 receives the document's title and URL as
                                        // the "title" and "url" extras.
                                        bundle.putString("title", "《星河电子票据在线交易平台用户服务协议》");
                                        bundle.putString("url", url);
                                        it.putExtras(bundle);
                                        startActivity(it);
                                    }
                                });
                                zhuanrangxieyi.setOnClickListener(new OnClickListener() {    //债权转让协议
                                    @Override
                                    public void onClick(View v) {
                                    	String	url="https://www.billtrade.example/static/pdf/contract_transfer.pdf";
                                        Intent it = new Intent(QueRenjiaoyiZJFActivity.this,
                                                PdfActivity2.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "《票据应收款转让服务合同》");
                                        bundle.putString("url",url);
                                        it.putExtras(bundle);
                                        startActivity(it);
                                    }
                                });
                            } else {
                                pd.dismiss();
                                myToast.show(message,Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e1) {
                            // Any JSON parsing failure is reported to the user with the same
                            // message as a network error.
                            e1.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("bid_id", bid);
                map.put("usertype", ustype);
                return map;
            }
        };

        // Uses a 30 s timeout with one retry; with a multiplier of 1.0, Volley doubles the timeout
        // for the retry to 60 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);


    }

}

/*
 * Shows whether five sets of enterprise data are filled in, and lets the user open each set or
 * submit them all. Each time the screen resumes, getstatus posts the enterprise id, account and
 * token to queryAllInfo and stores five status strings in fields. From those fields it redraws the
 * labels, the failure-reason panel and the submit button. The click listeners set in onCreate read
 * the same fields at click time to choose one of two activities for each section. gettijiao posts
 * the same three parameters to submitInfo and closes the screen when the server answers with code
 * 0.
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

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
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_FaRenXinxiActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_QiYeXinxiActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_ShiKongRenXinxiActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_ShouYiRenxinxiActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_Upload_ListActivity;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.KeFuDialog2;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QiYeShuJuActivity extends Activity {

    private RelativeLayout qiyexinxi, farenxinxi, shikongren, shouyiren, shangchuan;
    private TextView tv_qiyexinix, tv_farenxinxi, tv_shikongrenxinxi, tv_shouyirenxinxi, tv_wenjian ,tv_shibaiyuanyin;
    private Button btn_back,btn_tijiao,btn_kefu;
    private MyToast myToast;
    private ProgressDialog pd;
    private LinearLayout o1;

    /**
     * Each status starts empty and changes only when a queryAllInfo response with code 0 arrives.
     * Until then an empty value both labels the section as not filled in and sends clicks to the
     * first activity of its pair.
     */
    String enterpriseInfoStatus = "";//企业信息填写状态
    String corporateInfoStatus = "";//法定代表人信息
    String controlInfoStatus = "";//实际控制人信息
    String beneficiaryInfoStatus = "";//受益所有人信息
    String enterpriseFileStatus = "";//相关证件上传
    String zbMsg = "";
    DemoApplication app;
    KeFuDialog2 keFuDialog2;

    /**
     * Only builds views and listeners; no data is loaded here, because onResume always follows
     * onCreate and starts the status request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens and resizes the layout when the keyboard
        // does appear.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_yzqiyeshuju);
        app = (DemoApplication) getApplication();
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Created once and reused, so each tap on the button shows the same dialog instance.
        keFuDialog2 = new KeFuDialog2(QiYeShuJuActivity.this);
        btn_kefu = findViewById(R.id.btn_kefu);
        btn_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keFuDialog2.show();
            }
        });
        myToast = new MyToast(QiYeShuJuActivity.this);
        // Touches outside the loading dialog do not close it, so it stays up until a request
        // callback dismisses it.
        pd = new ProgressDialog(QiYeShuJuActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        o1 = (LinearLayout) findViewById(R.id.o1);
        tv_shibaiyuanyin = (TextView) findViewById(R.id.tv_shibaiyuanyin);
        tv_qiyexinix = (TextView) findViewById(R.id.tv_qiyexinix);
        tv_farenxinxi = (TextView) findViewById(R.id.tv_farenxinxi);
        tv_shikongrenxinxi = (TextView) findViewById(R.id.tv_shikongrenxinxi);
        tv_shouyirenxinxi = (TextView) findViewById(R.id.tv_shouyirenxinxi);
        tv_wenjian = (TextView) findViewById(R.id.tv_wenjian);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        qiyexinxi = (RelativeLayout) findViewById(R.id.qiyexinxi);
        qiyexinxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty status or one of "1", "4", "6" or "10" opens QiYeXinxiActivity, and any
                // other value opens gl_QiYeXinxiActivity. For example, a status of "2" goes to the
                // gl_ screen. The same five-value test is repeated for every section below and in
                // the submit-button check in getstatus, so changing the set means changing every
                // copy.
                if (enterpriseInfoStatus.equals("") || enterpriseInfoStatus.equals("1") || enterpriseInfoStatus.equals("4") || enterpriseInfoStatus.equals("6")|| enterpriseInfoStatus.equals("10")) {
                    Intent intent = new Intent(QiYeShuJuActivity.this, QiYeXinxiActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(QiYeShuJuActivity.this, gl_QiYeXinxiActivity.class);
                    startActivity(intent);
                }
            }
        });
        farenxinxi = (RelativeLayout) findViewById(R.id.farenxinxi);
        farenxinxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing rule as the enterprise section, driven by corporateInfoStatus.
                if (corporateInfoStatus.equals("") || corporateInfoStatus.equals("1") || corporateInfoStatus.equals("4") || corporateInfoStatus.equals("6")|| corporateInfoStatus.equals("10")) {
                        Intent intent = new Intent(QiYeShuJuActivity.this, FaRenXinxiActivity.class);
                        startActivity(intent);
                } else {
                    Intent intent = new Intent(QiYeShuJuActivity.this, gl_FaRenXinxiActivity.class);
                    startActivity(intent);
                }
            }
        });
        shikongren = (RelativeLayout) findViewById(R.id.shikongren);
        shikongren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing rule, driven by controlInfoStatus.
                if (controlInfoStatus.equals("") || controlInfoStatus.equals("1") || controlInfoStatus.equals("4") || controlInfoStatus.equals("6")|| controlInfoStatus.equals("10")) {
                        Intent intent = new Intent(QiYeShuJuActivity.this, ShiKongRenXinxiActivity.class);
                        startActivity(intent);
                } else {
                    Intent intent = new Intent(QiYeShuJuActivity.this, gl_ShiKongRenXinxiActivity.class);
                    startActivity(intent);
                }
            }
        });
        shouyiren = (RelativeLayout) findViewById(R.id.shouyiren);
        shouyiren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing rule, driven by beneficiaryInfoStatus.
                if (beneficiaryInfoStatus.equals("") || beneficiaryInfoStatus.equals("1") ||  beneficiaryInfoStatus.equals("4") || beneficiaryInfoStatus.equals("6")|| beneficiaryInfoStatus.equals("10")) {
                        Intent intent = new Intent(QiYeShuJuActivity.this, ShouYiRenxinxiActivity.class);
                        startActivity(intent);
                } else {
                    Intent intent = new Intent(QiYeShuJuActivity.this, gl_ShouYiRenxinxiActivity.class);
                    startActivity(intent);
                }
            }
        });
        shangchuan = (RelativeLayout) findViewById(R.id.shangchuan);
        shangchuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing rule, driven by enterpriseFileStatus; the pair here is the upload
                // screen and gl_Upload_ListActivity.
                if (enterpriseFileStatus.equals("") || enterpriseFileStatus.equals("1") || enterpriseFileStatus.equals("4") || enterpriseFileStatus.equals("6")|| enterpriseFileStatus.equals("10")) {
                        Intent intent = new Intent(QiYeShuJuActivity.this, QiYeSHUju_ShangChuanActivity.class);
                        startActivity(intent);
                } else {
                    Intent intent = new Intent(QiYeShuJuActivity.this, gl_Upload_ListActivity.class);
                    startActivity(intent);
                }
            }
        });
        btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Submits without checking any status locally; the server's code and msg decide
                 // the outcome.
                 gettijiao();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when the user returns from a section screen, so data saved there shows as
        // filled in without reopening this screen.
        getstatus();
    }

    /**
     * Fetches all five statuses plus the failure message in one POST, then updates fields, labels
     * and the submit button together.
     */
    private void getstatus() {
        // Every path below dismisses this dialog: code 0, another code, a parse exception and a
        // network error.
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String path = "http://portal.example:7078/zb/app/company/queryAllInfo";
        // The path is passed through Constants.JiawenIpconfig, and the returned value is what gets
        // logged and requested.
        path = Constants.JiawenIpconfig(path);
        Log.i("AppDebug", "path=" + path);
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String jsonChuan = response;
                Log.i("AppDebug", "QiYeShuJuActivity_getstatus=" + jsonChuan);
                try {
                    JSONObject jsonObject = new JSONObject(jsonChuan);
                    // getString throws when a key is missing, which jumps to the catch block and
                    // shows the network-failure toast instead of the server message.
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // The code is compared as text; org.json getString turns a numeric 0 into "0",
                    // so either form matches.
                    if (code.equals("0")) {
                        pd.dismiss();
                        String data = jsonObject.getString("data");
                        // data is read as a string and parsed again, so it must hold a JSON object
                        // or the catch block runs.
                        JSONObject jsonObject2 = new JSONObject(data);
                        // The fields are assigned one by one. If a later key is missing, the
                        // earlier fields already hold new values while the rest keep their old
                        // ones, and the labels below are not redrawn.
                        enterpriseInfoStatus = jsonObject2.getString("enterpriseInfoStatus");
                        corporateInfoStatus = jsonObject2.getString("corporateInfoStatus");
                        controlInfoStatus = jsonObject2.getString("controlInfoStatus");
                        beneficiaryInfoStatus = jsonObject2.getString("beneficiaryInfoStatus");
                        enterpriseFileStatus = jsonObject2.getString("enterpriseFileStatus");
                        String zbMsg = jsonObject2.getString("zbMsg");
                        // A JSON null comes back from getString as the text "null", so that text
                        // and an empty string both hide the failure-reason panel.
                        if (zbMsg.equals("null") || zbMsg.equals("")) {
                            o1.setVisibility(View.GONE);
                        } else {
                            o1.setVisibility(View.VISIBLE);
                            tv_shibaiyuanyin.setText(zbMsg);
                        }
                        // Any non-empty status, whatever its value, is shown in green as filled
                        // in; only the empty string gives the black not-filled label.
                        if (enterpriseInfoStatus.equals("")) {
                            tv_qiyexinix.setTextColor(Color.parseColor("#000000"));
                            tv_qiyexinix.setText("未填写");
                        } else {
                            tv_qiyexinix.setTextColor(Color.parseColor("#23C343"));
                            tv_qiyexinix.setText("已填写");
                        }
                        if (corporateInfoStatus.equals("")) {
                            tv_farenxinxi.setTextColor(Color.parseColor("#000000"));
                            tv_farenxinxi.setText("未填写");
                        } else {
                            tv_farenxinxi.setTextColor(Color.parseColor("#23C343"));
                            tv_farenxinxi.setText("已填写");
                        }
                        if (controlInfoStatus.equals("")) {
                            tv_shikongrenxinxi.setTextColor(Color.parseColor("#000000"));
                            tv_shikongrenxinxi.setText("未填写");
                        } else {
                            tv_shikongrenxinxi.setTextColor(Color.parseColor("#23C343"));
                            tv_shikongrenxinxi.setText("已填写");
                        }
                        if (beneficiaryInfoStatus.equals("")) {
                            tv_shouyirenxinxi.setTextColor(Color.parseColor("#000000"));
                            tv_shouyirenxinxi.setText("未填写");
                        } else {
                            tv_shouyirenxinxi.setTextColor(Color.parseColor("#23C343"));
                            tv_shouyirenxinxi.setText("已填写");
                        }
                        if (enterpriseFileStatus.equals("")) {
                            tv_wenjian.setTextColor(Color.parseColor("#000000"));
                            tv_wenjian.setText("未填写");
                        } else {
                            tv_wenjian.setTextColor(Color.parseColor("#23C343"));
                            tv_wenjian.setText("已填写");
                        }
                        // When all five statuses are non-empty, the button shows only if
                        // enterpriseInfoStatus is "1", "4", "6" or "10". For example, five
                        // statuses all equal to "2" hide it, and the same five with the enterprise
                        // status changed to "4" show it. If any status is empty, the button is
                        // shown.
                        if(!enterpriseInfoStatus.equals("") && !corporateInfoStatus.equals("") &&
                           !controlInfoStatus.equals("") && !beneficiaryInfoStatus.equals("")&&
                           !enterpriseFileStatus.equals("")){
                            if (enterpriseInfoStatus.equals("1") || enterpriseInfoStatus.equals("4") || enterpriseInfoStatus.equals("6")|| enterpriseInfoStatus.equals("10")) {
                                btn_tijiao.setVisibility(View.VISIBLE);
                            } else {
                                btn_tijiao.setVisibility(View.GONE);
                            }
                        }else{
                            btn_tijiao.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // For a non-zero code the server's message is shown, and the fields and
                        // labels keep their previous values.
                        pd.dismiss();
                        myToast.show(msg, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            // The form body carries the enterprise id held on the application object, the cached
            // account and the stored user token. They are read when this map is built, not when
            // the request object is created.
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("enterpriseId", app.youzengqiyeid);
                map.put("uid", DemoCache.getAccount());
                map.put("token", Preferences.getUserToken());
                return map;
            }
        };
        // Each attempt may wait up to 30000 ms before timing out; the retry count and backoff use
        // Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    /**
     * 提交
     */
    private void gettijiao() {
        // The loading dialog covers the screen until one of the callbacks below dismisses it,
        // which blocks repeated taps on submit while the request is in flight.
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // Sends the same enterpriseId, uid and token as the status query; the five sections are
        // not sent from here.
        String path = "http://portal.example:7078/zb/app/company/submitInfo";
        path = Constants.JiawenIpconfig(path);
        Log.i("AppDebug", "path=" + path);
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String jsonChuan = response;
                Log.i("AppDebug", "QiYeShuJuActivity_getstatus=" + jsonChuan);
                try {
                    JSONObject jsonObject = new JSONObject(jsonChuan);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // On success the dialog is dismissed before finish so it does not stay
                    // attached to a closing window, and the server message is still shown as a
                    // toast.
                    if (code.equals("0")) {
                        pd.dismiss();
                        finish();
                        myToast.show(msg, Toast.LENGTH_SHORT);
                    } else {
                        // On any other code the screen stays open with the server's message, so
                        // the user can correct a section and submit again.
                        pd.dismiss();
                        myToast.show(msg, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // A reply that is not JSON, or lacks code or msg, lands here and is reported
                    // the same way as a network error.
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            // Same three parameters as getstatus; if any of them changes, both request bodies must
            // change together.
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("enterpriseId", app.youzengqiyeid);
                map.put("uid", DemoCache.getAccount());
                map.put("token", Preferences.getUserToken());
                return map;
            }
        };
        // Same 30000 ms timeout as the status query, so a slow submit keeps the dialog up for at
        // least that long before the error callback runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }
}

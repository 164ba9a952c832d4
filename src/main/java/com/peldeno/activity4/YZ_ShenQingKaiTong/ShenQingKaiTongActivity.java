/*
 * Shows four chained steps (admission, enterprise data, credit application, account opening),
 * reloads each step's status from the server whenever the screen resumes, and uses those statuses
 * both to label each step and to pick what a tap opens. onCreate binds the views and click
 * listeners. onResume calls getstatus, whose Volley response listener writes the four status
 * strings into fields that the click listeners read later. Enterprise data needs admission at "4";
 * credit also needs enterprise data at "3"; account opening also needs credit at "4". Until a
 * response arrives every status is empty, so of the four step rows only admission opens a screen.
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_ShenQingKaiHuActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_ShenQingZhunRuActivity;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.KeFuDialog2;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShenQingKaiTongActivity extends Activity {
    /**
     * Loading dialog shared by every refresh. getstatus shows it before queuing the request, and
     * each outcome (success, server error code, parse failure, network error) dismisses it.
     */
    private ProgressDialog pd;
    private MyToast myToast;
    private Button btn_back;
    /**
     * Application object; getParams reads its youzengqiyeid field as the enterpriseId sent with
     * each status request.
     */
    DemoApplication app;

    private RelativeLayout zhunru;
    private RelativeLayout qiyeshuju;
    private RelativeLayout shenqi_shouxin;
    private RelativeLayout shenqingkaihu;
    private Button btn_kefu;
    KeFuDialog2 keFuDialog2;

    private TextView sqzr_status,qiyeshuju_status,shenqi_shouxin_status,tv_shenqing_kaihu;//申请准入，企业数据，申请授信，申请开户
    /**
     * The status strings hold the latest server values and start empty rather than null, so the
     * equals checks in the click listeners work before the first response. Both labels and routing
     * treat an empty value like code "1".
     */
    private String openAccountStatus = "";
    String applicationAdmissionStatus  = "";
    String enterpriseInfoStatus="";
    String creditApplyStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden, and the window resizes rather than being covered when the
        // keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_yzshenqingkaitong);

        app = (DemoApplication) getApplication();

        // On API 23 and up the status bar is made transparent and the layout may extend beneath
        // it; the stable flag keeps insets fixed as bars show or hide. setStatusBarColor needs API
        // 21, which this branch already guarantees.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Older versions get translucent status and navigation bars instead, so content also
            // draws behind them.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Created once here and reused for every tap on the service button.
        keFuDialog2 = new KeFuDialog2(this);
        btn_kefu = (Button) findViewById(R.id.btn_kefu);
        btn_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keFuDialog2.show();
            }
        });

        myToast = new MyToast(ShenQingKaiTongActivity.this);
        pd = new ProgressDialog(ShenQingKaiTongActivity.this);
        // Touches outside the dialog do not dismiss it, so the loading state stays up while the
        // request runs.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");

        btn_back = (Button) findViewById(R.id.btn_back);  //返回键
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        zhunru = (RelativeLayout) findViewById(R.id.zhunru);  //申请准入
        zhunru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty, "1", "5", "7" and "10" route to ShenQingZhunRuActivity. Any other value,
                // for example "2", "3", "4" or "6", opens gl_ShenQingZhunRuActivity instead.
                if(applicationAdmissionStatus.equals("") || applicationAdmissionStatus.equals("1")
                        || applicationAdmissionStatus.equals("5") || applicationAdmissionStatus.equals("7")
                        || applicationAdmissionStatus.equals("10")){
                    Intent intent = new Intent(ShenQingKaiTongActivity.this,ShenQingZhunRuActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(ShenQingKaiTongActivity.this,gl_ShenQingZhunRuActivity.class);
                    startActivity(intent);
                }
            }
        });

        qiyeshuju = (RelativeLayout) findViewById(R.id.qiyeshuju);  //企业数据
        qiyeshuju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only admission "4" unlocks enterprise data. Every other value, including the
                // empty default before the first response, shows a toast instead.
                if(applicationAdmissionStatus.equals("4")){
                    Intent intent = new Intent(ShenQingKaiTongActivity.this,QiYeShuJuActivity.class);
                    startActivity(intent);
                }else{
                    myToast.show("请先完成申请准入",Toast.LENGTH_SHORT);
                }
            }
        });

        shenqi_shouxin = (RelativeLayout) findViewById(R.id.shenqi_shouxin);
        shenqi_shouxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Credit application needs admission "4" and enterprise data "3". Example:
                // admission "4" with enterprise data "2" still shows the toast.
                if(applicationAdmissionStatus.equals("4") && enterpriseInfoStatus.equals("3")){
                    Intent intent = new Intent(ShenQingKaiTongActivity.this,ShenQingShouXinActivity.class);
                    startActivity(intent);
                }else{
                    myToast.show("请先完成企业数据",Toast.LENGTH_SHORT);
                }
            }
        });

        shenqingkaihu = (RelativeLayout) findViewById(R.id.shenqingkaihu);
        shenqingkaihu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Account opening requires all three earlier steps at their approved codes. If any
                // one fails, only the credit reminder toast is shown, even when it is admission
                // that is not yet approved.
                if(creditApplyStatus.equals("4")&&applicationAdmissionStatus.equals("4")&&enterpriseInfoStatus.equals("3")){

                    // "6" goes to ShenQingKaiHu2Activity; empty, "1", "4" and "7" go to
                    // ShenQingKaiHuActivity; anything else, such as "2", "3", "5", "8" or "9",
                    // opens gl_ShenQingKaiHuActivity.
                    if(openAccountStatus.equals("6")){
                        Intent intent = new Intent(ShenQingKaiTongActivity.this,ShenQingKaiHu2Activity.class);
                        startActivity(intent);
                    }else if(openAccountStatus.equals("") || openAccountStatus.equals("1")
                            || openAccountStatus.equals("4")||openAccountStatus.equals("7")){
                        Intent intent = new Intent(ShenQingKaiTongActivity.this,ShenQingKaiHuActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(ShenQingKaiTongActivity.this,gl_ShenQingKaiHuActivity.class);
                        startActivity(intent);
                    }
                }else{
                    myToast.show("请先完成申请授信",Toast.LENGTH_SHORT);
                }
            }
        });

        // The status labels are bound last. The click listeners read only the status strings, and
        // these views are written only from the getstatus response, which onResume triggers after
        // onCreate has finished.
        sqzr_status = (TextView) findViewById(R.id.sqzr_status);
        qiyeshuju_status = (TextView) findViewById(R.id.qiyeshuju_status);
        shenqi_shouxin_status = (TextView) findViewById(R.id.shenqi_shouxin_status);
        tv_shenqing_kaihu = (TextView) findViewById(R.id.tv_shenqing_kaihu);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate reloads the statuses on first display and again
        // each time the user returns from a step screen, so the gating uses the latest server
        // state.
        getstatus();
    }
    /**
     * 获取四个流程状态
     */
    private void getstatus() {

        // Shown before the request is queued; it stays up until one of the listeners below
        // dismisses it.
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String path = "http://api.example:7078/zb/app/queryInfoForOperationFlow";
        // The hard-coded path is passed through a helper in Constants, and the string it returns
        // is the URL that is logged and requested.
        path = Constants.JiawenIpconfig(path);
        Log.i("appdebug","path="+path);
        // POST request. Volley delivers both listeners on the main thread, so they can update
        // views and fields directly.
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,path,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {

                        String jsonChuan = response;
                        Log.i("appdebug","ShenQingKaiTongActivity_getstatus="+jsonChuan);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonChuan);
                            // msg is read before code is checked. A reply without msg therefore
                            // throws even when code is "0", and the catch block below handles it.
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");

                            // Code "0" is success. Any other code shows the server's msg and
                            // leaves all four statuses and labels as they were.
                            if(code.equals("0")){
                                pd.dismiss();
                                String data = jsonObject.getString("data");

                                // data is read as text (getString turns a nested object into its
                                // JSON text) and parsed again. Each getString throws if its key is
                                // absent, and that stops the assignments there: fields already set
                                // keep their new values, the rest keep the old ones, and no label
                                // changes.
                                JSONObject jsonObject2 = new JSONObject(data);
                                applicationAdmissionStatus = jsonObject2.getString("applicationAdmissionStatus");
                                openAccountStatus = jsonObject2.getString("openAccountStatus");
                                enterpriseInfoStatus = jsonObject2.getString("enterpriseInfoStatus");
                                creditApplyStatus = jsonObject2.getString("creditApplyStatus");

                                // Admission codes map to a label and color: black for not opened
                                // ("1" or empty), green for approved ("4"), and the red-orange
                                // color for the in-review, failed and expired states. A code not
                                // listed leaves the label's text and color as they were.
                                if(applicationAdmissionStatus.equals("1")){
                                    sqzr_status.setTextColor(Color.parseColor("#000000"));
                                    sqzr_status.setText("未开通");
                                }else if(applicationAdmissionStatus.equals("2")){
                                    sqzr_status.setTextColor(Color.parseColor("#E26447"));
                                    sqzr_status.setText("审核中");
                                }else if(applicationAdmissionStatus.equals("3")){
                                    sqzr_status.setTextColor(Color.parseColor("#E26447"));
                                    sqzr_status.setText("审核中");
                                }else if(applicationAdmissionStatus.equals("4")){
                                    sqzr_status.setTextColor(Color.parseColor("#23C343"));
                                    sqzr_status.setText("审核通过");
                                }else if(applicationAdmissionStatus.equals("5")){
                                    sqzr_status.setTextColor(Color.parseColor("#E26447"));
                                    sqzr_status.setText("审核失败");
                                }else if(applicationAdmissionStatus.equals("6")){
                                    sqzr_status.setTextColor(Color.parseColor("#E26447"));
                                    sqzr_status.setText("审核中");
                                }else if(applicationAdmissionStatus.equals("7")){
                                    sqzr_status.setTextColor(Color.parseColor("#E26447"));
                                    sqzr_status.setText("审核失败");
                                }else if(applicationAdmissionStatus.equals("10")){
                                    sqzr_status.setTextColor(Color.parseColor("#E26447"));
                                    sqzr_status.setText("授信过期");
                                }else if(applicationAdmissionStatus.equals("")){
                                    sqzr_status.setTextColor(Color.parseColor("#000000"));
                                    sqzr_status.setText("未开通");
                                }

                                // Enterprise data has its own numbering: "3" is approved and "4"
                                // or "6" is failed, unlike admission where "4" is approved. That
                                // is why the click listeners test enterpriseInfoStatus against
                                // "3".
                                if(enterpriseInfoStatus.equals("1")){
                                    qiyeshuju_status.setTextColor(Color.parseColor("#000000"));
                                    qiyeshuju_status.setText("未开通");
                                }else if(enterpriseInfoStatus.equals("2")){
                                    qiyeshuju_status.setTextColor(Color.parseColor("#E26447"));
                                    qiyeshuju_status.setText("审核中");
                                }else if(enterpriseInfoStatus.equals("3")){
                                    qiyeshuju_status.setTextColor(Color.parseColor("#23C343"));
                                    qiyeshuju_status.setText("审核通过");
                                }else if(enterpriseInfoStatus.equals("4")){
                                    qiyeshuju_status.setTextColor(Color.parseColor("#E26447"));
                                    qiyeshuju_status.setText("审核失败");
                                }else if(enterpriseInfoStatus.equals("5")){
                                    qiyeshuju_status.setTextColor(Color.parseColor("#E26447"));
                                    qiyeshuju_status.setText("审核中");
                                }else if(enterpriseInfoStatus.equals("6")){
                                    qiyeshuju_status.setTextColor(Color.parseColor("#E26447"));
                                    qiyeshuju_status.setText("审核失败");
                                }else if(enterpriseInfoStatus.equals("10")){
                                    qiyeshuju_status.setTextColor(Color.parseColor("#E26447"));
                                    qiyeshuju_status.setText("授信过期");
                                }else if(enterpriseInfoStatus.equals("")){
                                    qiyeshuju_status.setTextColor(Color.parseColor("#000000"));
                                    qiyeshuju_status.setText("未开通");
                                }

                                // Credit uses "4" for approval like admission. Both "5" and "6"
                                // show failure, and "7" shows processing.
                                if(creditApplyStatus.equals("1")){
                                    shenqi_shouxin_status.setTextColor(Color.parseColor("#000000"));
                                    shenqi_shouxin_status.setText("未开通");
                                }else if(creditApplyStatus.equals("2")){
                                    shenqi_shouxin_status.setTextColor(Color.parseColor("#E26447"));
                                    shenqi_shouxin_status.setText("审核中");
                                }else if(creditApplyStatus.equals("3")){
                                    shenqi_shouxin_status.setTextColor(Color.parseColor("#E26447"));
                                    shenqi_shouxin_status.setText("审核中");
                                }else if(creditApplyStatus.equals("4")){
                                    shenqi_shouxin_status.setTextColor(Color.parseColor("#23C343"));
                                    shenqi_shouxin_status.setText("审核通过");
                                }else if(creditApplyStatus.equals("5")){
                                    shenqi_shouxin_status.setTextColor(Color.parseColor("#E26447"));
                                    shenqi_shouxin_status.setText("审核失败");
                                }else if(creditApplyStatus.equals("6")){
                                    shenqi_shouxin_status.setTextColor(Color.parseColor("#E26447"));
                                    shenqi_shouxin_status.setText("审核失败");
                                }else if(creditApplyStatus.equals("7")){
                                    shenqi_shouxin_status.setTextColor(Color.parseColor("#E26447"));
                                    shenqi_shouxin_status.setText("处理中");
                                }else if(creditApplyStatus.equals("10")){
                                    shenqi_shouxin_status.setTextColor(Color.parseColor("#E26447"));
                                    shenqi_shouxin_status.setText("授信过期");
                                }else if(creditApplyStatus.equals("")){
                                    shenqi_shouxin_status.setTextColor(Color.parseColor("#000000"));
                                    shenqi_shouxin_status.setText("未开通");
                                }

                                //开户认证状态：1未开通 2审核中 3审核通过 4审核失败 5处理中 6待验证 7审核失败 8已冻结  9审核中
                                if(openAccountStatus.equals("1")){
                                    tv_shenqing_kaihu.setTextColor(Color.parseColor("#000000"));
                                    tv_shenqing_kaihu.setText("未开通");
                                }else if(openAccountStatus.equals("2")){
                                    tv_shenqing_kaihu.setTextColor(Color.parseColor("#E26447"));
                                    tv_shenqing_kaihu.setText("审核中");
                                }else if(openAccountStatus.equals("3")){
                                    tv_shenqing_kaihu.setTextColor(Color.parseColor("#23C343"));
                                    tv_shenqing_kaihu.setText("审核通过");
                                }else if(openAccountStatus.equals("4")){
                                    tv_shenqing_kaihu.setTextColor(Color.parseColor("#E26447"));
                                    tv_shenqing_kaihu.setText("审核失败");
                                }else if(openAccountStatus.equals("5")){
                                    tv_shenqing_kaihu.setTextColor(Color.parseColor("#E26447"));
                                    tv_shenqing_kaihu.setText("处理中");
                                }else if(openAccountStatus.equals("6")){
                                    tv_shenqing_kaihu.setTextColor(Color.parseColor("#E26447"));
                                    tv_shenqing_kaihu.setText("待验证");
                                }else if(openAccountStatus.equals("7")){
                                    tv_shenqing_kaihu.setTextColor(Color.parseColor("#E26447"));
                                    tv_shenqing_kaihu.setText("审核失败");
                                }else if(openAccountStatus.equals("8")){
                                    tv_shenqing_kaihu.setTextColor(Color.parseColor("#E26447"));
                                    tv_shenqing_kaihu.setText("已冻结");
                                }else if(openAccountStatus.equals("9")){
                                    tv_shenqing_kaihu.setTextColor(Color.parseColor("#E26447"));
                                    tv_shenqing_kaihu.setText("审核中");
                                }else if(openAccountStatus.equals("")){
                                    tv_shenqing_kaihu.setTextColor(Color.parseColor("#000000"));
                                    tv_shenqing_kaihu.setText("未开通");
                                }
                            }else{
                                // Server-side failure: the dialog is closed and the server's own
                                // message is shown as is.
                                pd.dismiss();
                                myToast.show(msg,Toast.LENGTH_SHORT);
                            }

                        } catch (Exception e) {
                            // Any JSON problem lands here, such as a body that is not JSON or a
                            // missing key. The user sees the same failure toast as for a transport
                            // error.
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                        }

                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures, timeouts after the retries run out, and HTTP error statuses
                // arrive here. The statuses from the previous load stay in place, so the click
                // gating keeps using them.
                pd.dismiss();
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }){
            @Override
            protected Map<String, String> getParams(){
                // Form parameters for the POST body, built when Volley encodes the request: the
                // enterprise id from the application object, the account from DemoCache, and the
                // stored user token.
                Map<String, String> map = new HashMap<String, String>();
                map.put("enterpriseId",app.youzengqiyeid);
                map.put("uid", DemoCache.getAccount());
                map.put("token", Preferences.getUserToken());
                return map;

            }
        };
        // 30000 ms timeout with Volley's default retry count. With a multiplier of 1, each retry's
        // timeout grows by its own length, so a retry waits up to 60000 ms.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        30000,//超时时间
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,//默认最大尝试次数
                        1f));
        // Queued on the queue that MySingleton returns for the application context. The call
        // returns at once, and results come back only through the listeners above.
        mQueue.add(stringRequest);
    }
}

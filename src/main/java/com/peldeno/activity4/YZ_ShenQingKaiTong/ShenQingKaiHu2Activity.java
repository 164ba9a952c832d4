/*
 * Runs a small-deposit bank verification screen. On open it POSTs the user's uid and token to a
 * query endpoint and fills the labels with the returned account details, plus a hint showing the
 * last four digits of the account number. The user types the amount received, and submit POSTs it
 * together with that account number. A success code closes the screen. Both requests share one
 * progress dialog, which each one shows and every response branch dismisses, and the tv_banknum
 * label carries the account number from the first response into the second request.
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every network reply is parsed the same way: a non-"0" code shows the server's msg, and a parse
 * failure or Volley error shows a generic network-failure toast.
 */
public class ShenQingKaiHu2Activity extends Activity {

    //提交
    private Button btn_tijiao;
    private MyToast myToast;
    /**
     * Shared by getInfo and getTijiao, which each call show() before queuing and dismiss() in
     * every success, failure and exception branch.
     */
    private ProgressDialog pd;
    //对公账户
    private TextView tv_duigongzhanghu;
    //总行
    private TextView tv_zonghang;
    //开户行全称
    private TextView tv_kaihuhangquancheng;
    //联行号
    private TextView tv_lianhanghao;
    //银行账号
    private TextView tv_banknum;
    //验证小款提示
    private TextView tv_xinxi;
    //提示语
    private TextView tv_hsetishi;
    //金额
    private EditText etjine;
    private Button btn_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_shenqkaihuhu);
        /*修改状态栏*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE); //show the activity above the status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT); //set the status bar to fully transparent
        }else{
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }


        etjine=(EditText)findViewById(R.id.etjine);
        btn_back=(Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
            myToast = new MyToast(this);
            pd = new ProgressDialog(this);
            // Touching outside does not close the dialog, so it stays up until a response handler
            // dismisses it.
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("加载中……");
        //对公账户
        tv_duigongzhanghu=(TextView)findViewById(R.id.tv_duigongzhanghu);
        //总行
        tv_zonghang=(TextView)findViewById(R.id.tv_zonghang);
        //开户行全称
        tv_kaihuhangquancheng=(TextView)findViewById(R.id.tv_kaihuhangquancheng);
        //联行号
        tv_lianhanghao=(TextView)findViewById(R.id.tv_lianhanghao);
        //银行账号
        tv_banknum=(TextView)findViewById(R.id.tv_banknum);
        //验证小款提示
        tv_xinxi=(TextView)findViewById(R.id.tv_xinxi);
        //提示语
        tv_hsetishi=(TextView)findViewById(R.id.tv_hsetishi);
        // The query is sent as soon as the labels are bound, because its response handler writes
        // straight into them.
        getInfo();
        //提交
        btn_tijiao=(Button)findViewById(R.id.btn_tijiao);
        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is blocked; any other text, including spaces, is
                // passed on unchanged as the amt parameter.
                if(etjine.getText().toString().equals("")) {
                    myToast.show("金额不能为空", Toast.LENGTH_SHORT);
                }else {
                    getTijiao();
                }
            }
        });
    }
    /**
     * Loads the verification details with a POST carrying uid and token, and on code "0" copies
     * the data object's fields into the labels.
     */
    private void getInfo() {
        pd.show();
        //得到requestQueue对象
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        //创建StringRequest对象
        String path="http://app-server.example:7078/zb/app/openAccount/queryVerificationInfo";
        // The literal URL is passed through Constants.JiawenIpconfig, and its return value is the
        // address actually requested and logged.
        path= Constants.JiawenIpconfig(path);
        Log.i("devlog", "path=" + path);
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonChuan =response;
                        Log.i("devlog", "getInfo=" + jsonChuan);
                        try {
                            JSONObject jsonObject=new JSONObject(jsonChuan);
                            // getString throws when code or msg is absent, which sends the reply
                            // to the catch block and its generic failure toast instead of a server
                            // message.
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            if(code.equals("0")) {
                                pd.dismiss();
                                // data arrives as a nested object that is read back as a string
                                // and re-parsed, and optString turns each missing field into an
                                // empty string rather than throwing.
                                String data=jsonObject.getString("data");
                                JSONObject temp=new JSONObject(data);
                                String bankAccountType=temp.optString("bankAccountType");
                                String bankAccountName=temp.optString("bankAccountName");
                                String bankBranch=temp.optString("bankBranch");
                                String bankAccountNo=temp.optString("bankAccountNo");
                                // bankNumber fills tv_banknum, which getTijiao later reads back as
                                // the account to verify, while bankAccountNo goes to
                                // tv_lianhanghao.
                                String bankNumber=temp.optString("bankNumber");
                                String expirationDataMsg=temp.optString("expirationDataMsg");
                                //对公账户
                                tv_duigongzhanghu.setText(bankAccountType);
                                //总行
                                tv_zonghang.setText(bankAccountName);
                                //开户行全称
                                tv_kaihuhangquancheng.setText(bankBranch);
                                //联行号
                                tv_lianhanghao.setText(bankAccountNo);
                                //银行账号
                                tv_banknum.setText(bankNumber);
                                //提示语
                                tv_hsetishi.setText(expirationDataMsg);
                                // The hint is set only when the number is longer than four
                                // characters: for example, "6222021234567890" gives siwei "7890".
                                // With four or fewer characters tv_xinxi keeps its layout text.
                                if(bankNumber.length()>4){
                                    String siwei=bankNumber.substring(bankNumber.length() - 4);
                                    tv_xinxi.setText("提示：我们已向您尾号（"+siwei+"）的银行账号转入验证小款，请尽快查收验证！");
                                }
                            } else {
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
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", DemoCache.getAccount());
                map.put("token", Preferences.getUserToken());
                return map;
            }
        };
        // Uses a 30000 ms timeout, one retry and a backoff multiplier of 1.0, so a request can
        // wait roughly a minute in total before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        //让mQueue执行StringRequest
        mQueue.add(stringRequest);
    }
    /**
     * Submits the entered amount for checking, and only a code "0" reply closes the activity.
     */
    private void getTijiao() {
        pd.show();
        //得到requestQueue对象
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        //创建StringRequest对象
        String path="http://app-server.example:7078/zb/app/openAccount/smallValidation";
        path= Constants.JiawenIpconfig(path);
        Log.i("devlog", "path=" + path);
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonChuan =response;
                        Log.i("devlog", "getInfo=" + jsonChuan);
                        try {
                            JSONObject jsonObject=new JSONObject(jsonChuan);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            // On success the dialog is dismissed and the activity finished first,
                            // then the server's msg is shown; any other code leaves the user on
                            // the screen to retry.
                            if(code.equals("0")) {
                                pd.dismiss();
                                finish();
                                myToast.show(msg, Toast.LENGTH_SHORT);
                            } else {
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
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", DemoCache.getAccount());
                map.put("token", Preferences.getUserToken());
                map.put("amt", etjine.getText().toString());
                map.put("bankNumber", tv_banknum.getText().toString());
                return map;
            }
        };
        // Uses the same timeout and single-retry policy as the query request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        //让mQueue执行StringRequest
        mQueue.add(stringRequest);
    }
}

/*
 * Lets the user set a new password and submit it with a verification code to the modify-pay
 * endpoint. onCreate reads the stored usertype, wires up the views in setInit, and then calls
 * getInfo. getInfo fetches the account's phone number, masks it for display, and keeps it in
 * mobile for getVerify. Tapping hq_code calls getVerify, which on success starts TimeCount, a
 * 60-second countdown that disables hq_code and shows the remaining seconds. Submit checks the
 * fields, disables itself and calls Tijiao, which finishes the activity on status "10001".
 */
package com.peldeno.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.MyView4;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZhiMimaActivity extends FragmentActivity {
    private Button btn_back, btn_tijao;
    private TextView shouji, tv_logo;
    private EditText et_code;
    private TextView hq_code;
    private MyView4 et_pass, et_pass2;
    private ImageView yanjing;
    private Button btn_yaning;
    private ImageView yanjing2;
    private Button btn_yaning2;
    private MyToast myToast;
    private String token = "";// 令牌
    private String timestamp = "";// 时间戳
    private String tokens = "";
    private String account = "";
    private String jsonTeam = null;
    /**
     * Filled in by getInfo's success path and passed to getVerify when hq_code is tapped.
     */
    private String mobile;// 用户手机号
    private String type = "2";
    /**
     * Read in onCreate from Constants.getMessage under the key "usertype", and sent as the
     * usertype field by getInfo and Tijiao.
     */
    private String ustype="";


    private ProgressDialog pd;
    /**
     * Started after a successful code request and cancelled in onDestroy.
     */
    private TimeCount tc;

    /**
     * Click counters for the two eye buttons. An even count means the next click shows the text,
     * and an odd count means it hides it. For example, the first click sees yan1 = 0, shows the
     * password and makes yan1 = 1; the second click hides it again.
     */
    int yan1 = 0, yan2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhimima);
        //6.0及以上直接设置透明状态栏颜色，以下版本使用透明状态栏标志
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            Window window = getWindow();
            //取消透明状态栏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //内容布局延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏为透明
            window.setStatusBarColor(0x00000000);
        }else{
            //获取到window
            Window window = getWindow();
            //设置透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置透明导航栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        shouji = (TextView) findViewById(R.id.shouji);
        tv_logo = (TextView) findViewById(R.id.tv_logo);
        // Must be read before getInfo runs, because getInfo's getParams sends ustype.
        ustype = Constants.getMessage(ZhiMimaActivity.this, "usertype");
        setInit();
        // getInfo calls pd.show, so setInit has to create pd first.
        getInfo();
    }

    private void setInit() {
        et_pass = (MyView4) findViewById(R.id.et_pass);
        et_pass2 = (MyView4) findViewById(R.id.et_pass2);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_tijao = (Button) findViewById(R.id.btn_tijao);
        // 60000 ms in total with 1000 ms ticks gives a countdown shown once per second for one
        // minute.
        tc = new TimeCount(60000, 1000);
        hq_code = (TextView) findViewById(R.id.hq_code);
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        myToast = new MyToast(ZhiMimaActivity.this);
        pd = new ProgressDialog(ZhiMimaActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");

        TextView rl8 = (TextView) findViewById(R.id.rl8);
        rl8.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rl8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder2 = new AlertDialog.Builder(
                        ZhiMimaActivity.this, 5);
                builder2.setMessage("400 000 0000");
                builder2.setPositiveButton("拨打",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent(
                                        "android.intent.action.DIAL");
                                Uri data = Uri.parse("tel:4000000000");
                                intent.setData(data);
                                startActivity(intent);
                            }
                        });
                builder2.setNegativeButton("取消", null);
                builder2.show();
            }
        });
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        et_pass = (MyView4) findViewById(R.id.et_pass);
        yanjing = (ImageView) findViewById(R.id.yanjing);
        btn_yaning = (Button) findViewById(R.id.btn_yaning);
        btn_yaning.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Checks the parity of yan1 to decide whether this click reveals or masks et_pass;
                // the icon is swapped to match.
                if (yan1 % 2 == 0) {
                    yanjing.setBackgroundResource(R.mipmap.zhegnyanmmw);
                    // After the transformation method is swapped, the selection is moved to the
                    // text's length so the cursor stays at the end of the input.
                    et_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_pass.setSelection(et_pass.length());
                } else {
                    yanjing.setBackgroundResource(R.mipmap.biyanmmw);
                    et_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_pass.setSelection(et_pass.length());
                }
                yan1++;
            }
        });
        et_pass2 = (MyView4) findViewById(R.id.et_pass2);
        yanjing2 = (ImageView) findViewById(R.id.yanjing2);
        btn_yaning2 = (Button) findViewById(R.id.btn_yaning2);
        btn_yaning2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same toggle as the first eye button, driven by its own counter yan2 and applied
                // to et_pass2.
                if (yan2 % 2 == 0) {
                    yanjing2.setBackgroundResource(R.mipmap.zhegnyanmmw);
                    et_pass2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_pass2.setSelection(et_pass2.length());
                } else {
                    yanjing2.setBackgroundResource(R.mipmap.biyanmmw);
                    et_pass2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_pass2.setSelection(et_pass2.length());
                }
                yan2++;
            }
        });
        hq_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Passes mobile as getInfo filled it in.
                getVerify(mobile);
            }
        });

        btn_tijao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String newpass = et_pass.getText().toString();
                String donepass = et_pass2.getText().toString();
                String verify_code = et_code.getText().toString();
                // Any empty field is rejected before the two passwords are compared; the contents
                // are not trimmed or checked for length.
                if (newpass.length() == 0 || donepass.length() == 0
                        || verify_code.length() == 0) {
                    myToast.show("信息填写不正确", Toast.LENGTH_SHORT);
                } else {
                    if (!newpass.equals(donepass)) {
                        myToast.show("密码输入不一致", Toast.LENGTH_SHORT);
                    } else {
                        // Blocks repeat submits while the request is in flight; the success,
                        // parse-failure and network-error paths of Tijiao each make it clickable
                        // again.
                        btn_tijao.setClickable(false);
                        Tijiao(donepass, verify_code);
                    }
                }
            }
        });

    }

    public void getInfo() {
        // Recomputes the URL token and timestamp and rereads the stored credentials on each call,
        // so every request carries a fresh timestamp; getVerify and Tijiao do the same.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        final String URL = "https://www.service-host.example/api/v1/home/get-phone?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        jsonTeam = s;
                        Log.i("DebugLog", "Tixianjson=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            json.getString("message");
                            // Status is read and compared as the string "10001" here, unlike the
                            // numeric status in the feedback screen.
                            if (status.equals("10001")) {
                                pd.dismiss();
                                // "data" holds a nested JSON string, which is parsed a second time
                                // to read "phone".
                                String data = json.optString("data");
                                JSONObject temp = new JSONObject(data);
                                mobile = temp.getString("phone");
                                // Masks the middle part: keeps characters 0 to 2 and everything
                                // from index 7 on. For example, "12345678901" becomes "123 ****
                                // 8901". A value shorter than 7 characters throws here, and the
                                // catch shows the failure toast.
                                String qian = mobile.substring(0, 3);
                                String hou = mobile.substring(7);
                                String fi = qian + " **** " + hou;
                                shouji.setText(fi);
                                // Saves the full, unmasked number under the key "youxiaophone"
                                // through Constants.saveMessage.
                                Constants.saveMessage(ZhiMimaActivity.this, "youxiaophone", mobile);
                            } else {
                                pd.dismiss();
                                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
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
                // 在这里设置需要post的参数
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("usertype", ustype);
                return map;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    /**
     * 获取验证码
     */
    private void getVerify(String ss) {

        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        final String URL = "https://www.service-host.example/api/v1/auth/verify-code?access_token=" + token + "&timestamp=" + timestamp;
        // Logs only the part of the URL before '?', so the query token and timestamp are not
        // written to the log.
        Log.i("DebugLog", "getVerifyURL=" + URL.substring(0, URL.indexOf('?')));
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        jsonTeam = s;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if (status.equals("10001")) {
                                pd.dismiss();
                                // The countdown starts only on status "10001"; its onTick keeps
                                // hq_code unclickable until onFinish.
                                tc.start();
                                myToast.show(message, Toast.LENGTH_SHORT);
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
                // 在这里设置需要post的参数
                Map<String, String> map = new HashMap<String, String>();
                // type is always "deal" for this code request; uid and token identify the account.
                map.put("type", "deal");
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    /**
     * 提交
     */
    private void Tijiao(final String donepass, final String verify_code) {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        final String URL = "https://www.service-host.example/api/v1/auth/modify-pay?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        jsonTeam = s;
                        Log.i("DebugLog", "getTijiao=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // finish only schedules the teardown, so the rest of this callback
                            // still runs: the dialog closes, the button is re-enabled and the
                            // message is shown.
                            if (status.equals("10001")) {
                                ZhiMimaActivity.this.finish();
                                pd.dismiss();
                            } else {
                                pd.dismiss();
                            }
                            btn_tijao.setClickable(true);
                            // Hides the keyboard using et_code's window token; any view in this
                            // window would give the same token.
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et_code.getWindowToken(), 0);
                            // The server message is shown for both success and failure statuses.
                            myToast.show(message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            e.printStackTrace();
                            pd.dismiss();
                            btn_tijao.setClickable(true);
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                btn_tijao.setClickable(true);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                // 在这里设置需要post的参数
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("code", verify_code);
                // The same value is sent as psd and psd_confirmation, because the click handler
                // has already checked that the two fields match.
                map.put("psd", donepass);
                map.put("psd_confirmation", donepass);
                map.put("usertype", ustype);
                return map;
            }

        };
        // No retry policy is set on this request, so Volley's default timeout and retry count
        // apply, unlike the 30000 ms policy in getInfo and getVerify.
        mQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any pending ticks, so onTick and onFinish do not touch hq_code after
        // the activity is gone.
        tc.cancel();
        super.onDestroy();
    }

    /**
     * An inner class, so its callbacks can update hq_code on the enclosing activity directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Runs after the full 60 s and lets the user request a new code.
            hq_code.setText("点击重新获取");
            hq_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            hq_code.setClickable(false);
            // Integer division shows whole seconds; for example, 59400 ms left shows "59s".
            hq_code.setText(millisUntilFinished / 1000 + "s");
        }
    }

}

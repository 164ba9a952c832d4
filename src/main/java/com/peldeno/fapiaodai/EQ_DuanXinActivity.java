/*
 * Runs the same two-step SMS check as DuanXinActivity for a record held in DemoApplication. The
 * phone comes from app.yongxinfarphone, and app.yongxinid is added as the id field of both
 * requests. Both requests go to their own pair of endpoint paths. A tap on hq_code sends the code
 * request and, on status 10001, starts the 60-second resend countdown. A tap on btn_tijao posts
 * the typed code and, on status 10001, opens EQ_FpiaoDaiResultActivity. The dialog, the toast and
 * the per-request token and timestamp are handled the same way, and the title is set in code
 * because the layout is shared.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EQ_DuanXinActivity extends Activity{
    /**
     * Set to the newest instance in onCreate; nothing here clears it.
     */
    public static EQ_DuanXinActivity duanXinActivity;
    private MyToast myToast;
    /**
     * Last raw reply body from either request, used only for logging and parsing right after it is
     * set.
     */
    private String jsonTeam = null;
    private ProgressDialog pd;

    private String oldp;
    private String donep;
    private String yanzheng;
    /**
     * token and timestamp are rebuilt before each request and sent in the query string; account
     * and tokens are loaded once from Preferences and sent as uid and token.
     */
    private String token = "",timestamp = "",account = "",tokens = "";
    String shouji = "";

    private Button  btn_back,btn_tijao;
    private TextView hq_code;
    private EditText et_code;
    private TextView et_dangqian;
    /**
     * Resend countdown, started only after a successful send-code reply and cancelled in
     * onDestroy.
     */
    private TimeCount tc;
    private TextView dangqianphone;
    /**
     * Application object that supplies the phone in setInit and the id for each request; both
     * values must be set before this screen starts.
     */
    DemoApplication app;
    private TextView tv_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Same layout as the base SMS screen; tv_logo's text is replaced below to title this one.
        setContentView(R.layout.activity_duanxinyanzheng);
        duanXinActivity = this;

        // Must be fetched before setInit, which reads app.yongxinfarphone.
        app =(DemoApplication)getApplication();

        // From API 23 content draws beneath a transparent status bar; older versions use the
        // translucent status and navigation flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Translucent status bar
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // The shared layout's title is overwritten here, so its layout text is not what this
        // screen shows.
        tv_logo = (TextView)findViewById(R.id.tv_logo);
        tv_logo.setText("短信验证");
        setInit();
    }

    private void setInit() {
        // One minute in total with one-second ticks, which gives the resend label its countdown.
        tc=new TimeCount(60000, 1000);
        dangqianphone = (TextView)findViewById(R.id.dangqianphone);
        // The phone comes from the application object rather than from stored preferences, and it
        // is logged before it is masked.
        shouji = app.yongxinfarphone;
        Log.i("devlog","shouji="+shouji);
        // The masking keeps the first three and last four characters, e.g. 12345678901 becomes
        // 123****8901, so the value must be at least four characters long or substring throws.
        String shouji2 = shouji.substring(0, 3)  + "****" +  shouji.substring(shouji.length()-4);
        dangqianphone.setText(shouji2);

        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        myToast = new MyToast(EQ_DuanXinActivity.this);
        pd = new ProgressDialog(EQ_DuanXinActivity.this);
        // The dialog stays up until a callback dismisses it, because outside touches are ignored.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");

        et_code = (EditText)findViewById(R.id.et_code);

        et_dangqian = (TextView)findViewById(R.id.et_dangqian);
        // The unmasked number placed here is the phone sent by both requests.
        et_dangqian.setText(shouji);

        btn_back = (Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_tijao = (Button)findViewById(R.id.btn_tijiao);
        btn_tijao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code stops here with a prompt, and nothing is sent.
                if(et_code.getText().toString().equals("")){
                    myToast.show("请输入短信验证码", Toast.LENGTH_SHORT);
                }else{
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Closes the keyboard through this window's token before the dialog appears.
                    imm.hideSoftInputFromWindow(et_dangqian.getWindowToken(), 0);
                    TIjiaoInfo();
                }
            }
        });

        hq_code = (TextView)findViewById(R.id.hq_code);
        hq_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(et_dangqian.getText().toString().equals("")){
                    myToast.show("请输入手机号码", Toast.LENGTH_SHORT);
                }else{
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_dangqian.getWindowToken(), 0);
                    getVerify();
                }
            }
        });
    }

    /**
     * Each tick disables hq_code and shows the seconds left; onFinish re-enables it with the
     * resend text.
     */
    class TimeCount extends CountDownTimer{
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            hq_code.setText("重发验证码");
            hq_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            hq_code.setClickable(false);
            // Whole seconds via integer division, e.g. 9999 ms left shows as 9.
            hq_code.setText(millisUntilFinished /1000+"秒后可重发");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears any pending toast when the screen is paused.
        myToast.cancel();
    }

    @Override
    protected void onDestroy() {
        // Cancelling first keeps ticks from writing to hq_code after destruction.
        tc.cancel();
        super.onDestroy();
    }

    private void getVerify() {
        // Shown before queueing; the success, failure, parse-error and network-error paths each
        // dismiss it.
        pd.show();

        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // A fresh MD5 token and timestamp go in the query string of this screen's own send-code
        // path.
        String URL = "https://www.invoice-api.example/fpd/use-credit/sendMsg?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("devlog","jsonTeam="+jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Only status 10001 starts the countdown; any other status shows the
                            // server message and leaves hq_code clickable.
                            if(status.equals("10001")){
                                pd.dismiss();
                                tc.start();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }else{
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("phone", et_dangqian.getText().toString());
                map.put("uid", account);
                map.put("token", tokens);
                // Adds the application's id to the phone, uid and token fields, read when
                // getParams runs.
                map.put("id",app.yongxinid);

                return map;
            }
        };
        // One retry after a 30-second timeout; Volley raises the second attempt's timeout to 60
        // seconds with multiplier 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Validates the typed code against this screen's own endpoint, sending the same id as
     * getVerify.
     */
    private void TIjiaoInfo() {

        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        pd.show();

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.invoice-api.example/fpd/use-credit/creditValidatePhone?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("devlog","jsonTeam="+jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Status 10001 opens the result screen and leaves this activity on the
                            // back stack.
                            if(status.equals("10001")){
                                pd.dismiss();
                                Intent intent = new Intent(EQ_DuanXinActivity.this, EQ_FpiaoDaiResultActivity.class);
                                startActivity(intent);
                            }else{
                                pd.dismiss();
                            }
                            // The server message is shown whichever branch ran.
                            myToast.show(message,Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("phone", et_dangqian.getText().toString());
                map.put("code", et_code.getText().toString());
                // The id comes from the application object and is read at send time, like the code
                // and phone.
                map.put("id",app.yongxinid);
                return map;
            }
        };
        // Same timeout and retry settings as the send-code request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f));
        mQueue.add(stringRequest);
    }
}

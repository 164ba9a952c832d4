/*
 * Runs a two-step SMS check for the phone number stored under yonghuphone. The screen shows that
 * number masked. A tap on hq_code posts the number, the stored account and the stored token to a
 * send-code endpoint. A tap on btn_tijao posts the same fields plus the typed code to a validate
 * endpoint. Both requests share one Volley queue, the progress dialog pd and the toast, and each
 * rebuilds token and timestamp just before it is queued. A reply with status 10001 starts the
 * 60-second resend countdown after the send call, or opens FpiaoDaiRenLianActivity after the
 * validate call.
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
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DuanXinActivity extends Activity{
    /**
     * Assigned the newest instance in each onCreate; nothing in this class clears it.
     */
    public static DuanXinActivity duanXinActivity;
    private MyToast myToast;
    /**
     * Holds the raw body of the latest reply from either request, and is read only right after
     * being set, for logging and parsing.
     */
    private String jsonTeam = null;
    private ProgressDialog pd;

    private String oldp;
    private String donep;
    private String yanzheng;
    /**
     * token and timestamp go into the query string and are rebuilt before each request; account
     * and tokens are read from Preferences once in setInit and sent as the uid and token form
     * fields.
     */
    private String token = "",timestamp = "",account = "",tokens = "";
    String shouji = "";

    private Button btn_back,btn_tijao;
    private TextView hq_code;
    private EditText et_code;
    private TextView et_dangqian;
    /**
     * Resend countdown, created in setInit, started only after a send-code reply with status
     * 10001, and cancelled in onDestroy.
     */
    private TimeCount tc;
    private TextView dangqianphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the layout when it opens, so the code
        // field and buttons stay on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_duanxinyanzheng);
        duanXinActivity = this;

        // From API 23 the status bar is drawn transparent with content laid out beneath it; older
        // versions fall back to the translucent status and navigation flags.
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

        setInit();
    }

    private void setInit() {
        // 60000 ms in total with a tick each 1000 ms, so the resend label counts down about once a
        // second for a minute.
        tc=new TimeCount(60000, 1000);
        dangqianphone = (TextView)findViewById(R.id.dangqianphone);
        shouji = Constants.getMessage(DuanXinActivity.this,"yonghuphone");
        // Keeps the first three and last four characters, e.g. 12345678901 becomes 123****8901;
        // the stored value must have at least four characters or substring throws and onCreate
        // fails.
        String shouji2 = shouji.substring(0, 3)  + "****" +  shouji.substring(shouji.length()-4);
        dangqianphone.setText(shouji2);

        // Both request methods overwrite these two values before sending, so the ones set here are
        // never the ones sent.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        myToast = new MyToast(DuanXinActivity.this);
        pd = new ProgressDialog(DuanXinActivity.this);
        // Touches outside the dialog do not close it, so it stays up until a response or error
        // callback dismisses it.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");

        et_code = (EditText)findViewById(R.id.et_code);

        et_dangqian = (TextView)findViewById(R.id.et_dangqian);
        // This full number, not the masked one, is the phone value that both requests read from
        // et_dangqian.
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
                // An empty code is rejected here and no request is made.
                if(et_code.getText().toString().equals("")){
                    myToast.show("请输入短信验证码", Toast.LENGTH_SHORT);
                }else{
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Any view in this window supplies the token needed to close the keyboard
                    // before the dialog appears.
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
     * Drives the resend label: each tick disables hq_code and shows the whole seconds left, and
     * onFinish re-enables it with the resend text.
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
            // Integer division drops the remainder, e.g. 45600 ms left shows as 45.
            hq_code.setText(millisUntilFinished /1000+"秒后可重发");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any toast still showing when the screen leaves the foreground.
        myToast.cancel();
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so that no later tick updates hq_code after the screen is
        // destroyed.
        tc.cancel();
        super.onDestroy();
    }

    private void getVerify() {
        // The dialog is shown before the request is queued, and every callback path below
        // dismisses it.
        pd.show();

        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // The MD5 token and the timestamp travel in the query string; the user fields go in the
        // form body built by getParams.
        String URL = "https://www.invoice-api.example/fpd/credit/sendMsg?access_token="+token+"&timestamp="+timestamp;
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
                            // server message and leaves hq_code clickable for an immediate retry.
                            if(status.equals("10001")){
                                pd.dismiss();
                                tc.start();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }else{
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                            e.printStackTrace();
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

                return map;
            }
        };
        // 30-second timeout with one retry; with multiplier 1.0 Volley grows the retry's timeout
        // to 60 seconds, so a silent server keeps the dialog up for about 90 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Submits the typed code for validation; unlike getVerify it never touches the countdown.
     */
    private void TIjiaoInfo() {

        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        pd.show();

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.invoice-api.example/fpd/credit/creditValidatePhone?access_token="+token+"&timestamp="+timestamp;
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
                            // On status 10001 the next screen opens, but this activity is not
                            // finished, so Back returns here.
                            if(status.equals("10001")){
                                pd.dismiss();
                                Intent intent = new Intent(DuanXinActivity.this, FpiaoDaiRenLianActivity.class);
                                startActivity(intent);
                            }else{
                                pd.dismiss();
                            }
                            // The server message is shown for both outcomes, including after the
                            // success branch has started the next activity.
                            myToast.show(message,Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                            e.printStackTrace();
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
                // The same uid, token and phone as the send-code call, plus the typed code, read
                // when getParams runs.
                map.put("phone", et_dangqian.getText().toString());
                map.put("code", et_code.getText().toString());
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f));
        mQueue.add(stringRequest);
    }

}

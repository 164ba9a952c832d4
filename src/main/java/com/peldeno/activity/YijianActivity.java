/*
 * Shows a feedback screen. The user types text and taps submit, and the text is POSTed through the
 * shared Volley queue from MySingleton, together with the stored account and user token. onCreate
 * sets up the status bar and then calls setInit. setInit reads the request token, timestamp and
 * stored credentials once, and wires up the back and submit buttons. The submit listener stores
 * the text in the feedback field before calling getFeedback. Volley later reads that field through
 * getParams. setInit creates the progress dialog and MyToast that every callback uses, so it must
 * run before any click.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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

public class YijianActivity extends Activity {
    private Button btn_back, btn_tijiao;
    private EditText edit_feedback;
    /**
     * Holds the text captured at submit time; getParams reads it when Volley builds the body, so
     * it must be set before the request is queued.
     */
    private String feedback;
    private String jsonTeam = null;
    private String token = "";// 令牌
    private String timestamp = "";// 时间戳
    private String account = "";
    /**
     * User token from Preferences, sent as the "token" form field; it is separate from token,
     * which goes in the URL query.
     */
    private String tokens = "";
    private MyToast myToast;

    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijian);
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
        setInit();
    }
    private void setInit() {
        myToast=new MyToast(YijianActivity.this);
        // token and timestamp are computed once here, so every submission from this screen reuses
        // the same query values until the activity is recreated.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd = new ProgressDialog(YijianActivity.this);
        // Touching outside does not close the dialog; the code closes it in the response and error
        // callbacks.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("提交中……");
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        edit_feedback = (EditText) findViewById(R.id.edit_feedback);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
        btn_tijiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                feedback = edit_feedback.getText().toString();
                // Only an empty string is rejected; text made only of spaces passes and is sent.
                if (feedback.length() == 0) {
                    myToast.show("内容不能为空", Toast.LENGTH_SHORT);
                } else {
                    pd.show();
                    getFeedback();
                }
            }
        });
    }

    /**
     *        提交意见反馈
     */
    private void getFeedback() {
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // The request token and timestamp go in the query string, while uid, token and content go
        // in the POST form body built by getParams.
        final String URL = "https://www.service-host.example/api/public/feedback?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                jsonTeam = s;
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    // Status 1 clears the input and shows the server message; status 2 shows the
                    // message but keeps the text so the user can edit it.
                    int status = json.getInt("status");
                    String message = json.getString("message");
                    if(status==1){
                        edit_feedback.setText("");
                        pd.dismiss();
                        myToast.show(message,Toast.LENGTH_SHORT);
                    }else if(status==2){
                        pd.dismiss();
                        myToast.show(message,Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("content", feedback);
                return map;
            }

        };
        // Each attempt has a 30000 ms timeout, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the shared MyToast when the activity pauses.
        myToast.cancel();
    }
}

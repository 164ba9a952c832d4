/*
 * Changes the user's password after checking that all three fields are filled and that the new
 * password matches its confirmation. getpass then posts the old and new passwords with the stored
 * account credentials through Volley. The URL's token and timestamp are computed once in setInit.
 * A status of 1 closes the screen. Any other status, an unreadable reply or a network error leaves
 * the user on the form with a toast.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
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

public class XiugaipassActivity extends Activity {
    private EditText oldpass,newpass,donepass;
    private Button btn_back,btn_tijao;
    private String jsonTeam = null;
    private String oldp,newpm,donep;
    private MyToast myToast;
    private ProgressDialog pd;
    private String token="";
    private String timestamp="",account="",tokens="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiugaipass);
        // On API 23 and above the layout extends under a transparent status bar; older versions
        // fall back to translucent status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setInit();
    }

    private void setInit() {
        // token and timestamp are computed once here and reused for every submission made from
        // this screen, unlike the rating screen, which recomputes them for each request.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens=Preferences.getUserToken();
        myToast=new MyToast(this);
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("提交中……");
        oldpass= (EditText) findViewById(R.id.oldpass);
        newpass= (EditText) findViewById(R.id.newpass);
        donepass= (EditText) findViewById(R.id.donepass);
        btn_back= (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_tijao= (Button) findViewById(R.id.btn_tijao);
        btn_tijao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldp=oldpass.getText().toString();
                newpm=newpass.getText().toString();
                donep=donepass.getText().toString();
                // Empty fields are checked before the mismatch check. Example: new "abc" and
                // confirmation "abd" show the mismatch toast, and no request is sent.
                if(oldp.length()==0||newpm.length()==0||donep.length()==0){
                    myToast.show("输入不能为空",Toast.LENGTH_SHORT);
                }else if(!newpm.equals(donep)){
                    myToast.show("两次输入不一致",Toast.LENGTH_SHORT);
                }else{
                    getpass();
                }
            }
        });
    }

    private void getpass() {
// Instantiate the RequestQueue.
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.billapp.example/api/public/updatepassword?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonTeam);
                    // Success here is the integer 1, unlike the string code checked on the rating
                    // screen; getInt also accepts a numeric string such as "1".
                    int status=jsonObject1.getInt("status");
                    String message=jsonObject1.getString("message");
                    if(status==1){
                        pd.dismiss();
                        myToast.show(message, Toast.LENGTH_SHORT);
                        finish();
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
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // 在这里设置需要post的参数
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid",account);
                params.put("token",tokens);
                 params.put("old_password",oldp);
                params.put("new_password",donep);
                return params;
            }
        };
        //添加到请求队列中
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1.0f));
        mQueue.add(stringRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls cancel on the shared toast helper whenever the screen pauses, for example when
        // finish() runs after a successful change.
        myToast.cancel();
    }

}

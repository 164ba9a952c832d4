/*
 * Shows and submits a person's name, ID and banknum to a web API through two Volley POST requests.
 * On start it queries the server once. A status 1 reply fills the three inputs from the returned
 * data, locks them and hides the submit button; any other status unlocks them and shows the
 * button. Pressing the button copies the inputs into fields and sends them in a second request,
 * and a status 1 reply to that locks the form the same way. Each request has its own progress
 * dialog, and every callback path dismisses it.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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
 * The form has two states driven by server replies: locked, with inputs disabled and unfocusable
 * and the submit button gone, or open, with inputs editable and the button visible.
 */
public class IDcardJjrActivity extends Activity {

    private Button btn_tijiao, btn_back;
    private TextView tv_status;
    private EditText et_name, et_ID, et_banknum;
    /**
     * Copies of the input text taken at click time; getTijiao's getParams reads these members, not
     * the EditTexts.
     */
    private String name, ID, banknum;

    private String jsonChuan = null;
    /**
     * pd covers a submission and pd1 the initial status query; neither closes on an outside touch.
     */
    private ProgressDialog pd, pd1;

    /**
     * token and timestamp are set once in setInit and appended to both request URLs as query
     * parameters, so both requests carry the same timestamp.
     */
    private String token = "";

    private String timestamp = "";

    /**
     * account and tokens come from Preferences and are sent in both POST bodies as uid and token.
     */
    private String account = "";

    private String tokens = "";

    /**
     * Read in setInit and sent only with the status query, as role.
     */
    private String usertype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_jjr);

        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later the window lays out behind the status bar and paints it
            // transparent; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets setStatusBarColor take
            // effect.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Older versions fall back to translucent flags, which also make the navigation bar
            // translucent, unlike the branch above.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IDcardJjrActivity.this.finish();
            }
        });
        // setInit must run after setContentView, since it looks up views from the inflated layout.
        setInit();
    }

    private void setInit() {
        usertype = Constants.getMessage(IDcardJjrActivity.this, "usertype");
        // Both values are computed once here and reused by every request this activity sends.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        myToast = new MyToast(this);
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("提交中……");

        pd1 = new ProgressDialog(this);
        pd1.setCanceledOnTouchOutside(false);
        pd1.setMessage("查询中……");
        // The query dialog is shown before the request is queued, and each outcome of getStatus
        // dismisses it.
        pd1.show();

        tv_status = (TextView) findViewById(R.id.tv_status);

        et_name = (EditText) findViewById(R.id.et_name);
        et_ID = (EditText) findViewById(R.id.et_ID);
        et_banknum = (EditText) findViewById(R.id.et_banknum);

        // getStatus only adds the request to the queue and returns; btn_tijiao, which its
        // callbacks change, is looked up just below.
        getStatus();

        btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
        // Hidden until the status reply decides whether the form can be edited.
        btn_tijiao.setVisibility(View.GONE);
        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is taken as typed, with no checks, so blank inputs go out as empty strings
                // and the server's status decides the outcome.
                name = et_name.getText().toString();
                ID = et_ID.getText().toString();
                banknum = et_banknum.getText().toString();
                pd.show();
                getTijiao();
            }
        });
    }

    private MyToast myToast;

    /**
     * Asks the server whether details are already on record. Status 1 means they are, and the
     * returned data fills and locks the form. Status 2 opens the form without a message; any other
     * status opens it and shows the server's message.
     */
    private void getStatus() {
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.service.example/api/user/agentauthe" + "?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // A reply missing status or message, or not JSON at all, throws here
                            // and falls to the catch block, which leaves the form as it is and
                            // shows the generic failure toast.
                            JSONObject json = new JSONObject(response);
                            int status = json.getInt("status");
                            String message = json.getString("message");

                            if (status == 1) {
                                pd1.dismiss();
                                // data is read as a string and parsed again; optString yields an
                                // empty string for any of the three keys that is missing, so that
                                // field shows blank.
                                String data = json.getString("data");
                                JSONObject temp = new JSONObject(data);
                                String name = temp.optString("real_name");
                                String ID = temp.optString("idcard");
                                String banknum = temp.optString("zhanghao");

                                // The icon at the right of tv_status marks which state the form is
                                // in.
                                Drawable nav_up = getResources().getDrawable(R.mipmap.icon_id_already);
                                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                tv_status.setCompoundDrawables(null, null, nav_up, null);

                                et_name.setText(name);
                                et_ID.setText(ID);
                                et_banknum.setText(banknum);
                                // Both enabled and focusable are cleared so the locked fields can
                                // neither be typed into nor take focus; the open branches set both
                                // back.
                                et_name.setEnabled(false);
                                et_name.setFocusable(false);
                                et_ID.setEnabled(false);
                                et_ID.setFocusable(false);
                                et_banknum.setEnabled(false);
                                et_banknum.setFocusable(false);
                                btn_tijiao.setVisibility(View.GONE);
                            } else if (status == 2) {
                                pd1.dismiss();
                                Drawable nav_up = getResources().getDrawable(R.mipmap.icon_id_none);
                                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                tv_status.setCompoundDrawables(null, null, nav_up, null);
                                et_name.setEnabled(true);
                                et_name.setFocusable(true);
                                et_ID.setEnabled(true);
                                et_ID.setFocusable(true);
                                et_banknum.setEnabled(true);
                                et_banknum.setFocusable(true);
                                btn_tijiao.setVisibility(View.VISIBLE);
                            } else {
                                Drawable nav_up = getResources().getDrawable(R.mipmap.icon_id_none);
                                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                tv_status.setCompoundDrawables(null, null, nav_up, null);
                                et_name.setEnabled(true);
                                et_name.setFocusable(true);
                                et_ID.setEnabled(true);
                                et_ID.setFocusable(true);
                                et_banknum.setEnabled(true);
                                et_banknum.setFocusable(true);
                                btn_tijiao.setVisibility(View.VISIBLE);

                                pd1.dismiss();
                                // Only this branch shows the server's message during the status
                                // query.
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pd1.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Timeouts and HTTP errors land here once the retry is used up; only the
                        // dialog closes, so the submit button stays hidden as set in setInit.
                        pd1.dismiss();
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // role carries the usertype read in setInit; uid and token identify the user.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("role", usertype);

                return map;
            }
        };
        // The first try has a 30 s timeout, and one retry is allowed. With multiplier 1.0, Volley
        // doubles the timeout to 60 s for the retry, so the error listener can take up to about 90
        // s to fire.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Sends the typed values and is called only from the submit button, after pd is shown. Status
     * 1 locks the form and keeps the typed text, while any other status reopens it. Both cases
     * show the server's message.
     */
    private void getTijiao() {
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.service.example/api/user/agentadd" + "?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject json = new JSONObject(response);
                            int status = json.getInt("status");
                            String message = json.getString("message");

                            // Unlike the status query, success here keeps the typed text rather
                            // than refilling it from a data object.
                            if (status == 1) {
                                pd.dismiss();
                                Drawable nav_up = getResources().getDrawable(R.mipmap.icon_id_already);
                                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                tv_status.setCompoundDrawables(null, null, nav_up, null);
                                et_name.setEnabled(false);
                                et_name.setFocusable(false);
                                et_ID.setEnabled(false);
                                et_ID.setFocusable(false);
                                et_banknum.setEnabled(false);
                                et_banknum.setFocusable(false);
                                btn_tijiao.setVisibility(View.GONE);
                                myToast.show(message, Toast.LENGTH_SHORT);
                            } else {
                                Drawable nav_up = getResources().getDrawable(R.mipmap.icon_id_none);
                                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                tv_status.setCompoundDrawables(null, null, nav_up, null);
                                et_name.setEnabled(true);
                                et_name.setFocusable(true);
                                et_ID.setEnabled(true);
                                et_ID.setFocusable(true);
                                et_banknum.setEnabled(true);
                                et_banknum.setFocusable(true);
                                btn_tijiao.setVisibility(View.VISIBLE);
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A malformed reply leaves the form open and the button visible, so
                            // the user can press it again.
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
                // Reads the members set by the click handler just before getTijiao was called.
                map.put("uid", account);
                map.put("token", tokens);
                map.put("real_name", name);
                map.put("idcard", ID);
                map.put("zhanghao", banknum);

                return map;
            }
        };
        // Same timing as the status query: 30 s, then one retry at 60 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        mQueue.add(stringRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Replies may still arrive after the user has moved on, so the helper's current message is
        // cancelled when the activity leaves the foreground.
        myToast.cancel();
    }
}

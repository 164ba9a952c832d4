package com.peldeno.activity3;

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
import android.widget.TextView;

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
 * Legal person and beneficiary section of the XinWang bank signing: shows the legal person of the
 * company detail and posts the city that issued the ID and the beneficiary to xw-bank/save-manager.
 */
public class XinWangGudongInfoActivity extends Activity {
    protected TextView farenname, ed_shenfenzheng, baocunzi;
    protected EditText city_qianfa, shouyiname, shouyishenfenhao;
    protected Button btn_tijiaos, btn_back;
    protected MyToast myToast;
    protected ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_xinwanggudonginfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        myToast = new MyToast(this);
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        farenname = (TextView) findViewById(R.id.farenname);
        ed_shenfenzheng = (TextView) findViewById(R.id.ed_shenfenzheng);
        baocunzi = (TextView) findViewById(R.id.baocunzi);
        city_qianfa = (EditText) findViewById(R.id.city_qianfa);
        shouyiname = (EditText) findViewById(R.id.shouyiname);
        shouyishenfenhao = (EditText) findViewById(R.id.shouyishenfenhao);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_tijiaos = (Button) findViewById(R.id.btn_tijiaos);
        btn_tijiaos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (city_qianfa.getText().toString().equals("")) {
                    myToast.show("请输入证件签发城市", 0);
                } else if (shouyiname.getText().toString().equals("")) {
                    myToast.show("请输入受益人姓名", 0);
                } else if (shouyishenfenhao.getText().toString().equals("")) {
                    myToast.show("请输入受益人身份证号码", 0);
                } else {
                    post("xw-bank/save-manager");
                }
            }
        });
        post("company/detail");
    }

    /** What the manager request answered: fills the form (the detail screen asks for it). */
    protected void tianchong(JSONObject data) {
        city_qianfa.setText(data.optString("legal_id_address"));
        shouyiname.setText(data.optString("ben_name"));
        shouyishenfenhao.setText(data.optString("ben_id_card"));
    }

    /**
     * POSTs to /api/v2/&lt;path&gt;: "company/detail" fills the legal person, "xw-bank/manager" the
     * form, "xw-bank/save-manager" sends the form and closes on success.
     */
    protected void post(final String path) {
        final String account = Preferences.getUserAccount();
        final String tokens = Preferences.getUserToken();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String url = "http://www.billhub.example/api/v2/" + path + "?access_token=" + Constants.toMD5().toString() + "&timestamp=" + Constants.getShiJian();
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    String message = json.optString("message");
                    if (json.getString("status").equals("10001")) {
                        if (path.equals("xw-bank/save-manager")) {
                            myToast.show(message, 0);
                            finish();
                        } else if (path.equals("xw-bank/manager")) {
                            tianchong(new JSONObject(json.optString("data")));
                        } else {
                            JSONObject data = new JSONObject(json.optString("data"));
                            farenname.setText(data.optString("legal_name"));
                            ed_shenfenzheng.setText(data.optString("legal_id_no"));
                        }
                    } else {
                        myToast.show(message, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!", 0);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                if (path.equals("xw-bank/save-manager")) {
                    map.put("legal_id_address", city_qianfa.getText().toString());
                    map.put("ben_name", shouyiname.getText().toString());
                    map.put("ben_id_card", shouyishenfenhao.getText().toString());
                }
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        myToast.cancel();
    }
}

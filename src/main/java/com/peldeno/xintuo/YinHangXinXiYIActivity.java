/*
 * Fetches one bank account's details from the server and fills the screen with them. onCreate
 * reads the extras bank_id and statuss, wires the back button, and runs setInit before JieKo,
 * since JieKo uses the progress dialog and views that setInit creates. JieKo posts uid, token and
 * id along with a signed query string. On status "10001" it fills the labels and picks a status
 * icon. When statuss is "0", it also opens one of two dialogs, chosen by whether bank_id is empty.
 */
package com.peldeno.xintuo;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class YinHangXinXiYIActivity extends AppCompatActivity {

    private ImageView shstatus;
    private Button btn_back;
    private TextView yhkhu, bankcode, khbank, diqu, zhihang, qingsuan;
    private MyToast myToast;
    /**
     * bank_id is sent as the "id" form field and also decides which dialog appears. Both it and
     * statuss default to an empty string when there are no extras.
     */
    private String bank_id = "";
    private String statuss = "";
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    private String jsonChuan = null;
    private String jsonTeam = null;
    private String account = "";
    private ProgressDialog pd;


    /**
     * These two dialogs are created only in the success branch, and only when statuss is "0".
     */
    XiaoEDialog4 xiaoEDialog4;
    XiaoETuiJieDialog xiaoETuiJieDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and lets the window resize if the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setContentView(R.layout.activity_yinhangxinxiyi);
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bank_id = bundle.getString("bank_id");
            statuss = bundle.getString("statuss");

        }
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                YinHangXinXiYIActivity.this.finish();
            }
        });

        setInit();
        JieKo();
    }

    private void setInit() {
        shstatus = (ImageView) findViewById(R.id.shstatus);
        yhkhu = (TextView) findViewById(R.id.yhkhu);
        bankcode = (TextView) findViewById(R.id.bankcode);
        khbank = (TextView) findViewById(R.id.khbank);
        diqu = (TextView) findViewById(R.id.diqu);
        zhihang = (TextView) findViewById(R.id.zhihang);
        qingsuan = (TextView) findViewById(R.id.qingsuan);


        // These values are computed again in JieKo just before the request, so the timestamp sent
        // is the one taken at request time.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        myToast = new MyToast(this);

        // Created here but shown by JieKo. Every response path dismisses it: success, any other
        // status, a parse exception, and a network error.
        pd = new ProgressDialog(YinHangXinXiYIActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");

    }

    private void JieKo() {
        pd.show();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(
                getApplicationContext()).getRequestQueue();
        // access_token and timestamp travel in the query string, while the account and id fields
        // come from getParams.
        String URL = "https://www.app-host.example/api/trusts/v1/bank/detail?access_token="
                + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST, URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String josn) {
                        jsonTeam = josn;
                        Log.i("applog", "rongziqiyejsonTeam="
                                + jsonTeam);
                        try {

                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Only "10001" counts as success. Any other status shows the server's
                            // own message as a toast.
                            if (status.equals("10001")) {
                                pd.dismiss();

                                // data is read as a string and parsed again as an object.
                                // optString returns "" for absent fields, so missing values leave
                                // labels empty instead of throwing.
                                String data = json.getString("data");
                                JSONObject temp = new JSONObject(data);

                                String bank_number = temp.optString("bank_number");
                                String bank_name = temp
                                        .optString("bank_name");
                                String province = temp.optString("province");
                                String city = temp.optString("city");
                                String bank_branch = temp.optString("bank_branch");
                                String clear_number = temp.optString("clear_number");
                                String company_name = temp.optString("company_name");
                                bankcode.setText(bank_number);
                                khbank.setText(bank_name);
                                // Province and city are joined by three spaces, for example
                                // "Sichuan   Chengdu".
                                diqu.setText(province + "   " + city);
                                zhihang.setText(bank_branch);
                                qingsuan.setText(clear_number);
                                yhkhu.setText(company_name);
                                // statuss "0" selects the wrzll icon and a follow-up dialog. Any
                                // other value shows the yrzll icon only.
                                if (statuss.equals("0")) {
                                    shstatus.setBackgroundResource(R.mipmap.wrzll);
                                    // An empty bank_id opens XiaoETuiJieDialog with "" as its
                                    // fourth argument. Otherwise XiaoEDialog4 opens with "1". Both
                                    // receive the account number, bank_id and clearing number.
                                    if (bank_id.equals("")) {
                                        xiaoETuiJieDialog = new XiaoETuiJieDialog(YinHangXinXiYIActivity.this,
                                                bank_number, bank_id, "", clear_number);
                                        xiaoETuiJieDialog.show();
                                    } else {
                                        xiaoEDialog4 = new XiaoEDialog4(YinHangXinXiYIActivity.this, bank_number, bank_id, "1", clear_number);
                                        xiaoEDialog4.show();
                                    }

                                } else {
                                    shstatus.setBackgroundResource(R.mipmap.yrzll);

                                }

                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }

                        } catch (Exception e) {
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                            e.printStackTrace();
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
                map.put("uid", account);
                map.put("token", tokens);
                map.put("id", bank_id);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }


}

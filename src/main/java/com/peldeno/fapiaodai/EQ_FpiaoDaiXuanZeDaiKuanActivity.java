/*
 * Shows the company's loan accounts for the current credit use as a single-choice list, and posts
 * the account the user checks. onCreate sets up the screen and calls post with a null bankId to
 * load the list. The 确定 button calls post again with the bank id of the checked row. post handles
 * both calls and tells them apart only by whether bankId is null. A list response fills ids and
 * the adapter rows in the same order, so a row position indexes its bank id. A select response
 * closes the screen. Every request sends the credit use as id, taken from
 * DemoApplication.yongxinid.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Choose-the-loan-account step of a credit use: the company's accounts as the backend lists them (account_name,
 * bank_name, bank_num, bank_id), the one the caller passes as chosen (bank_id) checked; 确定 posts the checked
 * account for the credit use in DemoApplication.yongxinid and closes.
 */
public class EQ_FpiaoDaiXuanZeDaiKuanActivity extends Activity {
    /**
     * Shown for each request and dismissed by both the response and error listeners. Turning off
     * cancel-on-outside-touch keeps a stray tap from hiding it while a request is still pending.
     */
    private ProgressDialog pd;
    private MyToast myToast;
    private ListView list;
    /**
     * Bank ids, one for each list row and in the same order as the adapter's rows, so the checked
     * position picks the id that 确定 posts. Only the list response fills it.
     */
    private final List<String> ids = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_simple);
        ((TextView) findViewById(R.id.fpd_title)).setText("选择贷款户");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myToast = new MyToast(this);
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        list = (ListView) findViewById(R.id.fpd_list);
        // Single choice lets getCheckedItemPosition report exactly one row, or INVALID_POSITION
        // when none is checked.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        Button done = (Button) findViewById(R.id.fpd_btn);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is checked, either because the list has not loaded or because no row was
                // tapped or preselected. The user is asked to choose instead of the code indexing
                // ids with -1.
                if (list.getCheckedItemPosition() == ListView.INVALID_POSITION) {
                    myToast.show("请选择贷款户", Toast.LENGTH_SHORT);
                } else {
                    // The checked position is valid in ids because each row and its id were
                    // appended in the same loop iteration.
                    post("selectBank", ids.get(list.getCheckedItemPosition()));
                }
            }
        });
        // The first call passes a null bankId, so the response fills the list and getParams leaves
        // bank_id out.
        post("bankList", null);
    }

    /** Asks for the accounts (bankId null) or posts the chosen one. */
    private void post(final String path, final String bankId) {
        pd.show();
        // access_token and timestamp go in the query string. The user, token and credit use go in
        // the POST body through getParams.
        String URL = "https://www.invoice-loan.example/fpd/use-credit/" + path + "?access_token=" + Constants.toMD5() + "&timestamp=" + Constants.getShiJian();
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    // For either call, any status other than "10001" shows the server's message
                    // and leaves the screen open.
                    if (!json.getString("status").equals("10001")) {
                        myToast.show(json.optString("message"), Toast.LENGTH_SHORT);
                    } else if (bankId != null) {
                        finish();
                    } else {
                        JSONArray data = json.getJSONArray("data");
                        List<String> rows = new ArrayList<String>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject t = data.getJSONObject(i);
                            // ids and rows grow in step. With two accounts, for example, bank ids
                            // land at ids 0 and 1, matching rows 0 and 1.
                            ids.add(t.optString("bank_id"));
                            rows.add("户名：" + t.optString("account_name") + "\n开户行：" + t.optString("bank_name") + "\n账号：" + t.optString("bank_num"));
                        }
                        list.setAdapter(new ArrayAdapter<String>(EQ_FpiaoDaiXuanZeDaiKuanActivity.this, android.R.layout.simple_list_item_single_choice, rows));
                        // Preselects the account passed in the caller's bank_id extra. indexOf
                        // returns -1 when the extra is absent or matches no loaded id.
                        list.setItemChecked(ids.indexOf(getIntent().getStringExtra("bank_id")), true);
                    }
                } catch (Exception e) {
                    // A malformed response is only logged, because the progress dialog was already
                    // dismissed above.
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
                map.put("uid", Preferences.getUserAccount());
                map.put("token", Preferences.getUserToken());
                // Read when the request is sent, so it reflects the application's current credit
                // use at that moment.
                map.put("id", ((DemoApplication) getApplication()).yongxinid);
                if (bankId != null) {
                    map.put("bank_id", bankId);
                }
                return map;
            }
        };
        // 30-second timeout, one retry, and a backoff multiplier of 1.0, so the retry also waits
        // 30 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(stringRequest);
    }
}

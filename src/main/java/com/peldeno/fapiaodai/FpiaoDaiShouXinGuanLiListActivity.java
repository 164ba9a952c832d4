/*
 * Fetches the company's credit applications by POST on every onResume, so the list is rebuilt each
 * time the user comes back from an application. The request carries the user's account, token and
 * the stored "fid". A status of "10001" clears and refills records and rows, sets a new adapter
 * and routes taps to open. url, addRows and open are protected, so a subclass can reuse this
 * request-and-list flow with another path, row text and detail screen.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Credit management of the invoice loan: the company's credit applications as the backend lists them, one row
 * each; a tap opens the application in FpiaoDaiShenQSxinActivity with its status as "st". The credit-use list
 * (EQ_FpiaoDaiYongXinGuanLiListActivity) is this list with its own path, rows and detail.
 */
public class FpiaoDaiShouXinGuanLiListActivity extends Activity {
    /**
     * Shown from the start of the request until either listener runs; touching outside does not
     * dismiss it.
     */
    private ProgressDialog pd;
    private MyToast myToast;
    /**
     * The access token and timestamp are appended to this in onResume, so a subclass only changes
     * the path.
     */
    protected String url = "https://www.invoice-api.example/fpd/credit/list";
    /**
     * records.get(i) is the backend object behind rows.get(i), the text the adapter shows; open
     * relies on this pairing.
     */
    protected final List<JSONObject> records = new ArrayList<JSONObject>();
    protected final List<String> rows = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_simple);
        ((TextView) findViewById(R.id.fpd_title)).setText("授信管理");
        findViewById(R.id.fpd_btn).setVisibility(View.GONE);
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        pd.show();
        // Only the token and timestamp go in the query string; the account fields are sent in the
        // POST body from getParams.
        String URL = url + "?access_token=" + Constants.toMD5() + "&timestamp=" + Constants.getShiJian();
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    // Any status other than "10001" keeps the old rows on screen and only toasts
                    // the backend's message.
                    if (!json.getString("status").equals("10001")) {
                        myToast.show(json.optString("message"), Toast.LENGTH_SHORT);
                        return;
                    }
                    // Both lists are cleared before addRows, so index i in data, records and rows
                    // refers to the same application.
                    records.clear();
                    rows.clear();
                    addRows(json.getJSONArray("data"));
                    ListView list = (ListView) findViewById(R.id.fpd_list);
                    list.setAdapter(new ArrayAdapter<String>(FpiaoDaiShouXinGuanLiListActivity.this, android.R.layout.simple_list_item_1, rows));
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            open(position);
                        }
                    });
                } catch (Exception e) {
                    // A malformed reply, such as one without "status" or "data", leaves the list
                    // as it was and shows no message.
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
                map.put("fid", Constants.getMessage(FpiaoDaiShouXinGuanLiListActivity.this, "fid"));
                return map;
            }
        };
        // 30 s timeout and one retry; Volley grows the timeout by the multiplier, so the retry
        // waits up to 60 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(stringRequest);
    }

    /** One row a credit application. */
    protected void addRows(JSONArray data) throws JSONException {
        // Assumes records was empty on entry, so records.get(i) returns the object added just
        // above. For example, two items give two rows "授信编号：<sn>  <create_time>" at positions 0
        // and 1.
        for (int i = 0; i < data.length(); i++) {
            records.add(data.getJSONObject(i));
            rows.add("授信编号：" + records.get(i).optString("sn") + "  " + records.get(i).optString("create_time"));
        }
    }

    /** Opens the application of the row with its status. */
    protected void open(int position) {
        Intent intent = new Intent(this, FpiaoDaiShenQSxinActivity.class);
        Bundle bundle = new Bundle();
        // Only the status string is passed on; a record without "status" sends an empty string.
        bundle.putString("st", records.get(position).optString("status"));
        intent.putExtras(bundle);
        startActivity(intent);
    }
}

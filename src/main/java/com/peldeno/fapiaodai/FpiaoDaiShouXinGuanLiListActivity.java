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
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Credit management of the invoice loan: the company's credit applications as the backend lists them, one row
 * each; a tap opens the application in FpiaoDaiShenQSxinActivity with its status as "st".
 */
public class FpiaoDaiShouXinGuanLiListActivity extends Activity {
    private ProgressDialog pd;
    private MyToast myToast;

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
        String URL = "http://www.invoice-api.example/fpd/credit/list?access_token=" + Constants.toMD5() + "&timestamp=" + Constants.getShiJian();
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    if (!json.getString("status").equals("10001")) {
                        myToast.show(json.optString("message"), 0);
                        return;
                    }
                    JSONArray data = json.getJSONArray("data");
                    final List<String> status = new ArrayList<String>();
                    List<String> rows = new ArrayList<String>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject t = data.getJSONObject(i);
                        status.add(t.optString("status"));
                        rows.add("授信编号：" + t.optString("sn") + "  " + t.optString("create_time"));
                    }
                    ListView list = (ListView) findViewById(R.id.fpd_list);
                    list.setAdapter(new ArrayAdapter<String>(FpiaoDaiShouXinGuanLiListActivity.this, android.R.layout.simple_list_item_1, rows));
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(FpiaoDaiShouXinGuanLiListActivity.this, FpiaoDaiShenQSxinActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("st", status.get(position));
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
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
                map.put("uid", Preferences.getUserAccount());
                map.put("token", Preferences.getUserToken());
                map.put("fid", Constants.getMessage(FpiaoDaiShouXinGuanLiListActivity.this, "fid"));
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(stringRequest);
    }
}

/*
 * Loads the cities under the province passed in as shengid with one POST when the screen is
 * created, and lists their names. Tapping a row opens the district step with the province and the
 * tapped city's id and name, and forwards "activi" unchanged. names and ids are filled side by
 * side from the same response, so a row's position selects both values. The static field lets a
 * later step close this screen.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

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
 * Second step of the area picker: the cities of the province ShengshidiquActivity chose (shengid,
 * shengname), loaded from /fpd/public/area with pid = the province id. Tapping a city opens
 * Shengshidiqu3Activity with the province and city; that screen finishes this one through
 * shengshiXindiqu2Activity once a district is confirmed.
 */
public class ShengshiXindiqu2Activity extends Activity {
    /**
     * Set in onCreate and not cleared here, so it refers to the most recently created instance.
     */
    public static ShengshiXindiqu2Activity shengshiXindiqu2Activity;
    private final List<String> names = new ArrayList<String>();
    /**
     * Parallel to names: ids.get(p) is the id of the city shown at row p.
     */
    private final List<String> ids = new ArrayList<String>();
    /**
     * These stay "" only when the intent has no extras at all; with extras present, a missing key
     * sets them to null.
     */
    private String shengid = "";
    private String shengname = "";
    /**
     * Not read here except to forward it to the next step.
     */
    private String activi = "";
    private MyToast myToast;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng_shi_xinde);
        shengshiXindiqu2Activity = this;
        myToast = new MyToast(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shengid = bundle.getString("shengid");
            shengname = bundle.getString("shengname");
            activi = bundle.getString("activi");
        }
        // The shared layout's submit button is hidden because this step ends by choosing a row,
        // not by confirming.
        findViewById(R.id.btn_tijiao).setVisibility(View.GONE);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = (ListView) findViewById(R.id.province);
        // The listener is set before any data arrives; until the adapter is set there are no rows
        // to tap.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShengshiXindiqu2Activity.this, Shengshidiqu3Activity.class);
                intent.putExtra("shengid", shengid);
                intent.putExtra("xinhengname", shengname);
                intent.putExtra("cityid", ids.get(position));
                intent.putExtra("cityname", names.get(position));
                intent.putExtra("activi", activi);
                startActivity(intent);
            }
        });
        getCity();
    }

    private void getCity() {
        // Read once here; getParams sends these values even if the stored account changes before
        // the request goes out.
        final String account = Preferences.getUserAccount();
        final String tokens = Preferences.getUserToken();
        String url = "https://www.area-service.example/fpd/public/area?access_token=" + Constants.toMD5()
                + "&timestamp=" + Constants.getShiJian();
        StringRequest2 request = new StringRequest2(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // On "10001" each element's name and id are appended in order. Any other
                    // status shows the backend's message and leaves the list empty.
                    if (json.getString("status").equals("10001")) {
                        JSONArray data = json.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject t = data.getJSONObject(i);
                            names.add(t.optString("name"));
                            ids.add(t.optString("id"));
                        }
                        // A fresh adapter over names; getCity runs once per onCreate, so the lists
                        // hold a single response.
                        list.setAdapter(new ArrayAdapter<String>(ShengshiXindiqu2Activity.this,
                                R.layout.item_province2, R.id.txt_province, names));
                    } else {
                        myToast.show(json.optString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // Parse failures, such as a missing status or data array, get the same toast
                    // as a transport error.
                    e.printStackTrace();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // pid selects the parent area, here the chosen province.
                map.put("pid", shengid);
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(request);
    }
}

/*
 * Fetches a partner's loan products with one POST and, when a row is tapped, opens the application
 * screen for that product. onCreate binds an ArrayAdapter to the `names` list and then calls
 * getInfo. The answer refills `names` and `products` together in one loop, so a row's position is
 * also the index of its JSON object. A tap copies that object's fields into a Bundle for
 * LiJiShenQingActivity.
 */
package com.peldeno.ChangJieTong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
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

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 企业信贷, opened from 微账柜: the partner's loan products, one row each; a row opens its
 * application (LiJiShenQingActivity) with the product's id, name, terms, agreement and notes.
 */
public class ChanPinListActivity extends Activity {

    /**
     * The adapter wraps this very list rather than a copy, so it is cleared and refilled in place
     * and then announced with notifyDataSetChanged; assigning a new list here would leave the
     * adapter on the old one.
     */
    private final ArrayList<String> names = new ArrayList<String>();
    /**
     * Kept parallel to names: entry i is the JSON object whose "name" is row i.
     */
    private final ArrayList<JSONObject> products = new ArrayList<JSONObject>();
    private ListView lv;
    private TextView tv_tishi;
    private MyToast myToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chanpinlist);
        myToast = new MyToast(this);
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexing products by the row position is correct only because both lists are
                // filled together in the same loop.
                JSONObject product = products.get(position);
                ArrayList<String> yuefens = new ArrayList<String>();
                // optJSONArray gives null when "months" is missing or not an array, and the loop's
                // null guard then passes an empty list of terms.
                JSONArray months = product.optJSONArray("months");
                for (int i = 0; months != null && i < months.length(); i++) {
                    yuefens.add(months.optString(i));
                }
                Intent intent = new Intent(ChanPinListActivity.this, LiJiShenQingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", product.optString("id"));
                bundle.putString("chanpname", product.optString("name"));
                // An ArrayList is Serializable, which is what lets the whole list of terms travel
                // in the Bundle.
                bundle.putSerializable("yuefens", yuefens);
                bundle.putString("xieyi", product.optString("xieyi"));
                bundle.putString("xuzhi", product.optString("xuzhi"));
                bundle.putString("is_browsers", product.optString("is_browsers"));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list stays empty, and tv_tishi keeps its layout state, until this request answers.
        getInfo();
    }

    /** Loads the products: name, terms in months, agreement and notes urls, where to open the partner's page. */
    private void getInfo() {
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // The token and timestamp are computed once, when the URL is built, and sent in the query
        // string.
        String URL = "https://www.service.example/api/v1/cjt/product?access_token=" + Constants.toMD5()
                + "&timestamp=" + Constants.getShiJian();
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Both lists are cleared before the status is checked, so a non-"10001" answer
                    // or a parse failure leaves the list empty and tv_tishi shown.
                    names.clear();
                    products.clear();
                    // getString throws when "status" is missing, which drops into the catch with
                    // its toast.
                    if (json.getString("status").equals("10001")) {
                        JSONArray jsonArray = json.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // products.add runs before names.add in each pass, and a getJSONObject
                            // failure throws before either add happens, so the two lists never
                            // differ in length.
                            products.add(jsonArray.getJSONObject(i));
                            names.add(jsonArray.getJSONObject(i).optString("name"));
                        }
                    } else {
                        myToast.show(json.optString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
                ((ArrayAdapter<?>) lv.getAdapter()).notifyDataSetChanged();
                tv_tishi.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error changes neither the lists nor tv_tishi, so rows from an earlier
                // load stay on screen.
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as the POST form body; the user's account and token come
                // from Preferences.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", Preferences.getUserAccount());
                map.put("token", Preferences.getUserToken());
                return map;
            }
        };
        mQueue.add(stringRequest);
    }
}

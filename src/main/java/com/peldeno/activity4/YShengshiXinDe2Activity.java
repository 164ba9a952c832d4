/*
 * onCreate stores the province fields passed by the first step. getCity then posts the province id
 * with the user's account and token. When "code" is "0", it fills three index-aligned lists that
 * CityAdapter shows and the item click reads by position. A tap forwards the chosen city, the
 * province and the carried "activi", "sid" and "posi" to the district step.
 */
package com.peldeno.activity4;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.json.JsonHelper;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Second step of choosing a place: the cities of the province chosen in YShengshiXinDeActivity;
 * tapping one goes on to its districts (YShengshiXinDe3Activity), passing along what the first
 * step passed.
 */
public class YShengshiXinDe2Activity extends Activity {
    /**
     * Assigned in onCreate and never cleared here, so it holds the most recently created instance
     * for other screens to reach.
     */
    public static YShengshiXinDe2Activity shengshiXinDe2Activity;
    private ListView shilist;
    /**
     * list_name, list_id and list_code stay index-aligned: each response item appends one entry to
     * all three, and one list position indexes all of them.
     */
    private final List<String> list_name = new ArrayList<String>();
    private final List<String> list_id = new ArrayList<String>();
    private final List<String> list_code = new ArrayList<String>();
    /**
     * The empty-string defaults only hold without extras; with a bundle, a missing key sets the
     * field to null, since getString without a default returns null.
     */
    private String shengid = "", shengname = "", shengcode = "", activi = "", sid = "";
    /**
     * Carried through to the next step unchanged; 0 when absent.
     */
    private int posi = 0;
    private ProgressDialog pd;
    private MyToast myToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng_shi_xinde2);
        shengshiXinDe2Activity = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shengid = bundle.getString("shengid");
            shengname = bundle.getString("shengname");
            shengcode = bundle.getString("shengcode");
            activi = bundle.getString("activi");
            sid = bundle.getString("sid");
            posi = bundle.getInt("posi", 0);
        }
        myToast = new MyToast(this);
        pd = new ProgressDialog(this);
        // Touches outside the dialog do not close it; the response and error callbacks dismiss it.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shilist = (ListView) findViewById(R.id.shilist);
        shilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes all three lists; the province name travels under the
                // key "xinhengname".
                Intent intent = new Intent(YShengshiXinDe2Activity.this, YShengshiXinDe3Activity.class);
                intent.putExtra("cityid", list_id.get(position));
                intent.putExtra("xinhengname", shengname);
                intent.putExtra("cityname", list_name.get(position));
                intent.putExtra("activi", activi);
                intent.putExtra("shengcode", shengcode);
                intent.putExtra("shicode", list_code.get(position));
                intent.putExtra("sid", sid);
                intent.putExtra("posi", posi);
                startActivity(intent);
            }
        });
        // The list has no adapter until the response arrives, so taps cannot happen before the
        // lists are filled.
        getCity();
    }

    private void getCity() {
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String path = "http://api.example:7078/zb/app/company/queryLocationList";
        // The address actually requested is whatever Constants.JiawenIpconfig returns for this
        // literal.
        path = Constants.JiawenIpconfig(path);
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonChuan) {
                        // Dismissed before parsing, so a parse failure below cannot leave the
                        // dialog showing.
                        pd.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonChuan);
                            // Only code "0" fills the list; any other code shows the server's msg.
                            // A missing key or bad JSON lands in the catch, which prints the trace
                            // and leaves the list without rows.
                            if (jsonObject.getString("code").equals("0")) {
                                // Each entry of "data" comes back as a string that is parsed below
                                // as its own JSON object with name, id and code.
                                String[] data = JsonHelper.jsonStringToArray(jsonChuan, "data");
                                for (int i = 0; i < data.length; i++) {
                                    JSONObject obj = new JSONObject(data[i]);
                                    list_name.add(obj.getString("name"));
                                    list_id.add(obj.getString("id"));
                                    list_code.add(obj.getString("code"));
                                }
                                // A new adapter is set only after all three lists are filled, so
                                // getCount and the click listener see them in step.
                                shilist.setAdapter(new CityAdapter());
                            } else {
                                myToast.show(jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure also dismisses the dialog and leaves the list without
                        // an adapter.
                        pd.dismiss();
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("pid", shengid);
                params.put("uid", DemoCache.getAccount());
                params.put("token", Preferences.getUserToken());
                return params;
            }
        };
        // Each try waits up to 30 s, with Volley's default retry count and backoff multiplier, so
        // a slow request can be sent more than once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs whenever this screen is covered, e.g. when the district step opens, so a pending
        // toast is cancelled.
        myToast.cancel();
    }

    /**
     * Shows only the names; the ids and codes are read by the item click through the same
     * position.
     */
    class CityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list_name.size();
        }

        @Override
        public Object getItem(int position) {
            return list_name.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated against the parent without attaching, so the row's layout params apply;
                // recycled rows skip inflation.
                convertView = LayoutInflater.from(YShengshiXinDe2Activity.this).inflate(R.layout.item_province2, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.txt_province)).setText(list_name.get(position));
            return convertView;
        }
    }
}

/*
 * Lists industries fetched from get-industry for the parent id returned by shangji(), and passes
 * the tapped name and id to xuanze(). Subclasses change three hooks: jilu() (which static field
 * holds the screen), shangji() (the parent id) and xuanze() (where a tap leads). onCreate, the
 * adapter and the request stay shared. The "activi" extra is carried unchanged to each next level.
 * list_name and list_id are parallel lists filled in the same loop, so one position indexes both.
 */
package com.peldeno.activity3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * First level of the industry classification (get-industry with an empty id). A tapped industry
 * opens its second level; HangYeFenLei3Activity closes both when the third level is chosen.
 */
public class HangYeFenLei1Activity extends Activity {
    /**
     * Set by jilu() so a later screen can close this one. Each new instance of this class
     * overwrites it; subclasses that override jilu() write their own field instead.
     */
    public static HangYeFenLei1Activity hangYeFenLei1Activity;

    private ListView hangyelist;
    private Button btn_back;
    private MyToast myToast;
    private ProgressDialog pd;
    private List<String> list_name = new ArrayList<String>();
    private List<String> list_id = new ArrayList<String>();
    private BaseAdapter adapter;
    /**
     * Replaced by the "activi" extra in onCreate, so it becomes null when the extra is absent.
     */
    protected String activi = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangyefenlei);
        // From Android 6.0 the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        activi = getIntent().getStringExtra("activi");
        // Runs before the views are set up, so the static reference is in place as soon as the
        // screen exists.
        jilu();
        myToast = new MyToast(this);
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hangyelist = (ListView) findViewById(R.id.hangyelist);
        // Reads list_name directly, so calling notifyDataSetChanged after the lists grow is what
        // refreshes the rows.
        adapter = new BaseAdapter() {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
                // Reuses recycled rows; the text is set on every call, so a reused row never keeps
                // stale text.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_province2, null);
                }
                ((TextView) convertView.findViewById(R.id.txt_province)).setText(list_name.get(position));
                return convertView;
            }
        };
        hangyelist.setAdapter(adapter);
        hangyelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same position is valid in both lists because each response adds a name and
                // an id together.
                xuanze(list_name.get(position), list_id.get(position));
            }
        });
        // Started last, because the response callbacks use pd, the lists and the adapter, all
        // created above.
        getHangYe(shangji());
    }

    /** Keeps this screen where HangYeFenLei3Activity can close it. */
    protected void jilu() {
        hangYeFenLei1Activity = this;
    }

    /** The id whose sub-industries this screen lists. */
    protected String shangji() {
        return "";
    }

    /** Opens the next level for the tapped industry. */
    protected void xuanze(String name, String id) {
        Intent intent = new Intent(this, HangYeFenLei2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("xinhengid", id);
        bundle.putString("xinhengname", name);
        bundle.putString("activi", activi);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * POSTs id, uid and token as form fields, with access_token and timestamp from Constants in
     * the query string. pd is shown until either callback runs. On status "10001" each data
     * entry's name and id are appended to whatever the lists already hold; on any other status the
     * server's message is toasted. Parse errors are only printed, and the list keeps its old rows.
     */
    private void getHangYe(final String id) {
        final String account = Preferences.getUserAccount();
        final String tokens = Preferences.getUserToken();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String url = "https://api.example/api/v2/fb-bank/get-industry?access_token="
                + Constants.toMD5().toString() + "&timestamp=" + Constants.getShiJian();
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonChuan) {
                        pd.dismiss();
                        try {
                            JSONObject obj = new JSONObject(jsonChuan);
                            // The status is compared as a string; a missing status field makes
                            // getString throw, which the catch below absorbs.
                            if (obj.getString("status").equals("10001")) {
                                JSONArray data = obj.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    list_name.add(data.getJSONObject(i).optString("name"));
                                    list_id.add(data.getJSONObject(i).optString("id"));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                myToast.show(obj.optString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                params.put("uid", account);
                params.put("token", tokens);
                return params;
            }
        };
        // A 30-second timeout with one retry; the multiplier 1.0 keeps the retry's timeout at 30
        // seconds too.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels this screen's toast when it leaves the foreground.
        myToast.cancel();
    }
}

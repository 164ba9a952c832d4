/*
 * Lets the user pick a province and then a city, saves the chosen names into stored settings, and
 * closes. setInit reads the pkind setting, builds the token and timestamp once, shows a progress
 * dialog and starts getProvince, whose response fills list_name and list_id and installs fresh
 * adapters for both lists. Tapping a province stores its name, empties the city lists and calls
 * getCity1 with that province's id, which refills listed_name and listed_id. Both adapters read
 * these activity fields directly, so the screen updates by replacing or clearing a list and then
 * notifying the adapter; tapping a city stores it and finishes.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.JsonHelper;
import com.peldeno.json.StringRequest2;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RecordCityActivity extends Activity {

    /**
     * Parallel lists: index i of list_name and list_id describe the same province, and listed_name
     * and listed_id do the same for cities, so every add, clear or replace keeps each pair in step
     * and one click position maps to both.
     */
    private List<String> list_name = new ArrayList<>();
    private List<String> list_id = new ArrayList<>();
    /**
     * Created in setInit rather than here; getCity1 later swaps in new list objects, which the
     * city adapter sees because it reads the field on each call.
     */
    private List<String> listed_name;
    private List<String> listed_id = new ArrayList<>();
    private ListView lv_province, lv_city;
    private Item_provinceAdapter proAdapter;
    private Item_cityAdapter city_Adapter;
    private Button btn_back;
    /**
     * pkind picks the setting keys for the choice: "0" writes pname and cityname, "1" writes
     * spname and scityname, and any other value writes neither pair.
     */
    private String names, token = "", timestamp = "", pkind;
    private MyToast myToast;
    private ProgressDialog pd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_city);

        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above the content is laid out behind a transparent status bar; older
            // versions fall back to translucent status and navigation bars.
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //状态栏的背景颜色设置为透明色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Runs after setContentView because it looks up the list views with findViewById.
        setInit();
    }

    private void setInit() {
        pkind = Constants.getMessage(RecordCityActivity.this, "pkind");
        // The token and timestamp are computed once per screen and reused by both requests, so a
        // city request made much later still sends the timestamp from when the screen opened.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        myToast = new MyToast(RecordCityActivity.this);
        pd = new ProgressDialog(RecordCityActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");

        listed_name = new ArrayList<>();
        lv_city = (ListView) findViewById(R.id.city);
        lv_province = (ListView) findViewById(R.id.province);
        // The dialog is shown before each request, and every branch of both listeners dismisses
        // it.
        pd.show();
        // This only queues the request; the listener runs later on the main thread, after
        // proAdapter below exists, so its catch branch can notify that adapter.
        getProvince();

        proAdapter = new Item_provinceAdapter();
        lv_province.setAdapter(proAdapter);
        AdapterView.OnItemClickListener listener2 = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks arrive only once provinces have loaded successfully, and that same
                // success path created city_Adapter, so it is set by the time it is notified
                // below.
                proAdapter.setSelectItem(position);
                names = list_name.get(position);
                if (pkind.equals("0")) {
                    Constants.saveMessage(RecordCityActivity.this, "pname", names);
                } else if (pkind.equals("1")) {
                    Constants.saveMessage(RecordCityActivity.this, "spname", names);
                }
                // The old province's cities are cleared and the adapter notified before the
                // request, so they vanish while the new ones load.
                listed_name.clear();
                listed_id.clear();
                city_Adapter.notifyDataSetChanged();
                pd.show();
                getCity1(list_id.get(position));
                // Invalidating redraws every row, so getView moves the grey highlight to the
                // tapped position.
                proAdapter.notifyDataSetInvalidated();

            }
        };
        lv_province.setOnItemClickListener(listener2);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Requests the province list; on status 1 it appends each entry's name and id and builds new
     * adapters, on any other status it shows the server message, and on a parse failure it empties
     * both province lists.
     */
    private void getProvince() {
        //定义一个请求队列
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        //定义一个StringRequest网络请求
        String url = "https://www.bill-host.example/api/public/getprovince?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringPostRequest2 = new StringRequest2(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //获取请求返回的Json数据
                String jsonChuan = response;
                try {
                    JSONObject jsonObject = new JSONObject(jsonChuan);
                    int code = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    String[] data = JsonHelper.jsonStringToArray(jsonChuan, "data");
                    if (code == 1) {
                        pd.dismiss();
                        for (int i = 0; i < data.length; i++) {
                            // Each data element is parsed as its own JSON object. A non-string
                            // name or id throws ClassCastException, which the catch below
                            // handles by emptying both lists and showing an error.
                            String name = (String) new JSONObject(data[i]).get("name");
                            String id = (String) new JSONObject(data[i]).get("id");
                            list_name.add(name);
                            list_id.add(id);
                        }
                        // Installing new adapters resets the highlight to none; the city adapter
                        // starts on listed_name, which is still the empty list made in setInit.
                        proAdapter = new Item_provinceAdapter();
                        lv_province.setAdapter(proAdapter);
                        city_Adapter = new Item_cityAdapter();
                        lv_city.setAdapter(city_Adapter);
                        // The fixed entry 北京 with id 52 is appended after the adapter is set;
                        // because the adapter reads listed_name on each layout, the city list
                        // shows just this one row until a province is tapped.
                        listed_name.add("北京");
                        listed_id.add("52");

                    } else {
                        pd.dismiss();
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    list_name.clear();
                    list_id.clear();
                    proAdapter.notifyDataSetChanged();
                    myToast.show("数据加载失败!", Toast.LENGTH_SHORT);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }

        });
        // A 30 second timeout with one retry; with multiplier 1.0 Volley grows the retry's timeout
        // by the current timeout, so the second attempt waits 60 seconds.
        stringPostRequest2.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        mQueue.add(stringPostRequest2);

    }

    /**
     * POSTs province_id, taken from the tapped row's list_id entry, and rebuilds listed_name and
     * listed_id from the reply.
     */
    private void getCity1(final String id) {
        //定义一个请求队列
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        //定义一个StringRequest网络请求
        String url = "https://www.bill-host.example/api/public/getcity?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringPostRequest2 = new StringRequest2(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //获取请求返回的Json数据
                String jsonChuan = response;
                try {
                    JSONObject jsonObject = new JSONObject(jsonChuan);
                    int code = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    String[] data = JsonHelper.jsonStringToArray(jsonChuan, "data");
                    // New lists are made before the status check, so a non-1 status still leaves
                    // the city list empty once the adapter is notified in the else branch.
                    listed_name = new ArrayList<>();
                    listed_id = new ArrayList<>();
                    if (code == 1) {
                        pd.dismiss();
                        for (int i = 0; i < data.length; i++) {
                            // Same per-element parsing as for provinces; the local id shadows the
                            // method parameter only inside this loop, and getParams still sends
                            // the parameter.
                            String name = (String) new JSONObject(data[i]).get("name");
                            String id = (String) new JSONObject(data[i]).get("id");
                            listed_name.add(name);
                            listed_id.add(id);
                        }
                        city_Adapter = new Item_cityAdapter();
                        lv_city.setAdapter(city_Adapter);
                    } else {
                        pd.dismiss();
                        city_Adapter.notifyDataSetChanged();
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    listed_name.clear();
                    listed_id.clear();
                    city_Adapter.notifyDataSetChanged();
                    myToast.show("数据加载失败!", Toast.LENGTH_SHORT);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("province_id", id);
                return params;
            }
        };
        stringPostRequest2.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
                1, 1.0f));
        //将请求转到对列
        mQueue.add(stringPostRequest2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here stops a pending toast from staying on screen after the user leaves this
        // screen.
        myToast.cancel();
    }

    /**
     * Renders list_name and greys the row whose index equals selectItem; the starting value -1
     * matches no row, so nothing is highlighted until a tap.
     */
    class Item_provinceAdapter extends BaseAdapter {
        LayoutInflater inflater = LayoutInflater.from(RecordCityActivity.this);
        private int selectedPosition = -1;
        private int selectItem = -1;

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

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
            // Each call inflates a new row, so the background below is always set from the current
            // selectItem.
            convertView = inflater.inflate(R.layout.item_province, null);
            TextView txt_province = (TextView) convertView.findViewById(R.id.txt_province);
            RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            txt_province.setText(list_name.get(position));
            if (position == selectItem) {
                convertView.setBackgroundColor(Color.parseColor("#DEDBDB"));
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }

            return convertView;
        }
    }

    /**
     * Renders listed_name with recycled rows held through ViewHolder; tapping a row saves that
     * city and closes the screen.
     */
    class Item_cityAdapter extends BaseAdapter {
        LayoutInflater inflater = (LayoutInflater) RecordCityActivity.this
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        public int city_poition;

        @Override
        public int getCount() {
            return listed_name.size();
        }

        @Override
        public Object getItem(int position) {
            return listed_name.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A null convertView means a new row, which gets its TextView cached in a tag; a
            // recycled row reuses the cached view instead of searching again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city2, null);
                viewHolder = new ViewHolder();
                viewHolder.txt_city = (TextView) convertView.findViewById(R.id.txt_city);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.txt_city.setText(listed_name.get(position));
            // The listener is replaced on every bind because a recycled row may now stand for a
            // different position; the position captured here picks the name and id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String names = listed_name.get(position);
                    String ids = listed_id.get(position);
                    // Picking the fixed 北京 entry writes it under both province keys regardless of
                    // pkind, because that entry can be chosen before any province tap has stored
                    // one.
                    if (names.equals("北京")) {
                        Constants.saveMessage(RecordCityActivity.this, "pname", "北京");
                        Constants.saveMessage(RecordCityActivity.this, "spname", "北京");
                    }

                    // For example, with pkind "1" and the row 北京 tapped, spname and scityname both
                    // become 北京, and pname also becomes 北京 from the step above.
                    if (pkind.equals("0")) {
                        Constants.saveMessage(RecordCityActivity.this, "cityname", names);
                    } else if (pkind.equals("1")) {
                        Constants.saveMessage(RecordCityActivity.this, "scityname", names);
                    }
                    // The screen closes right after saving, so the stored keys are the result the
                    // rest of the app reads.
                    finish();
                }
            });

            return convertView;
        }

        class ViewHolder {
            public TextView txt_city;
        }
    }
}

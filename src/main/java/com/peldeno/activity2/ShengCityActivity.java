/*
 * Two-list picker for province and city that stores the choice on the DemoApplication fields.
 * onCreate wires the views, requests the province list, requests the cities of province id "2",
 * and then listens for province taps. A province tap highlights its row, copies its name and id to
 * the app, and requests that province's cities. A city tap writes the city and its province to the
 * app and finishes. Both requests use the same token, timestamp and ProgressDialog, and
 * cityProvinceId makes sure only the reply for the latest requested province replaces the city
 * list.
 */
package com.peldeno.activity2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.peldeno.DemoApplication;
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

/**
 * 选择城市
 */
public class ShengCityActivity extends Activity {

    DemoApplication app;

    private MyToast myToast;// 自定义toast
    private Button btn_back;

    private ListView lv_city, lv_province;

    /**
     * list_name and list_id are parallel province lists filled in the same loop, so one index
     * gives a province's name and id; listed_name and listed_id are the parallel city lists,
     * replaced as a pair on each accepted reply.
     */
    private List<String> list_name, list_id, listed_name, listed_id;

    private String token = "", timestamp = "", shengname, shengid, shiname,
            shiid;

    /**
     * Shared by both requests: each shows it on start and dismisses it on completion, so after
     * onCreate's two requests, whichever reply arrives first closes it.
     */
    private ProgressDialog pd;

    private int counter = 0;
    /**
     * Id of the most recent getCity1 call; a city reply whose province id differs from it is
     * discarded.
     */
    private String cityProvinceId;
    private Item_provinceAdapter proAdapter;

    private Item_cityAdapter city_Adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_sheng_city);

            app = (DemoApplication) getApplication();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = this.getWindow();
                /*清除透明状态栏*/
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                /*内容延伸到状态栏下方*/
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                /*设置成支持绘制状态栏背景*/
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            setInit();
            getProvince();
            // Loads cities for province id "2" before any tap, so the city list has content at
            // start even though no province row is highlighted.
            getCity1("2");

            OnItemClickListener provinceItemListener = new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The adapter only stores the index; notifyDataSetInvalidated below forces
                    // getView to run again so the highlight moves to the tapped row.
                    proAdapter.setSelectItem(position);
                    shengname = list_name.get(position);// 获取省份名称
                    shengid = list_id.get(position);// 获取省份id
                    Log.i("appdebug", "shengid=" + shengid);
                    Log.i("appdebug", "shengname=" + shengname);
                    // The province is written to the app as soon as it is tapped, before any city
                    // is chosen.
                    app.shengname = shengname;
                    app.shengid = shengid;
                    getCity1(list_id.get(position));
                    proAdapter.notifyDataSetInvalidated();
                }
            };
            lv_province.setOnItemClickListener(provinceItemListener);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     */
    private void setInit() {
        // Computed once here and reused by every request this screen makes.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        myToast = new MyToast(this);

        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");

        lv_city = (ListView) findViewById(R.id.city);
        lv_province = (ListView) findViewById(R.id.province);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取所有省份接口
     */
    private void getProvince() {
        pd.show();
        // The lists are replaced rather than cleared, and the adapter is attached only after the
        // reply has filled them.
        list_name = new ArrayList<String>();
        list_id = new ArrayList<String>();
        /*请求队列*/
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
                .getRequestQueue();
        /*请求Url*/
        String path = "https://www.billsite.example/api/public/getprovince"
                + "?access_token=" + token + "&timestamp=" + timestamp;

        /*请求*/
        StringRequest2 stringRequest = new StringRequest2(
                path,
                /*请求成功*/
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonChuan = response;
                        try {
                            JSONObject jsonObject = new JSONObject(jsonChuan);
                            int code = jsonObject.getInt("status");
                            String message = jsonObject.getString("message");
                            // The data field is turned into an array of JSON strings, and each one
                            // is parsed for its name and id.
                            String[] data = JsonHelper.jsonStringToArray(
                                    jsonChuan, "data");
                            // The dialog closes before the status check, so a status other than 1
                            // ends the loading with no list and no message.
                            pd.dismiss();
                            if (code == 1) {
                                for (int i = 0; i < data.length; i++) {
                                    // The casts need name and id to be JSON strings; a number in
                                    // either field throws, and the catch below shows the failure
                                    // toast.
                                    String name = (String) (new JSONObject(
                                            data[i])).get("name");
                                    String id = (String) (new JSONObject(
                                            data[i])).get("id");
                                    list_name.add(name);
                                    list_id.add(id);
                                }
                                proAdapter = new Item_provinceAdapter();
                                lv_province.setAdapter(proAdapter);
                            }
                        } catch (Exception e) {
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    }
                },
                /*请求失败*/
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }

                });
        // Each request times out after 30000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    /**
     * 获取省对应市接口
     *
     * @param id
     */
    private void getCity1(final String id) {
        // Set before the request is queued. For example, tapping province A then B makes it B, so
        // when A's reply arrives its id "A" no longer matches and the city list keeps B's data.
        cityProvinceId = id;
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
                .getRequestQueue();
        String path = "https://www.billsite.example/api/public/getcity"
                + "?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST, path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String jsonChuan = response;
                Log.i("appdebug", "jsonChuan=" + jsonChuan);
                try {
                    if (!id.equals(cityProvinceId)) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(jsonChuan);
                    int code = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    String[] data = JsonHelper.jsonStringToArray(
                            jsonChuan, "data");
                    // The new lists are built separately and swapped in only after parsing
                    // succeeds, so a failed parse leaves the previous city list showing.
                    List<String> names = new ArrayList<String>();
                    List<String> ids = new ArrayList<String>();
                    pd.dismiss();
                    if (code == 1) {
                        for (int i = 0; i < data.length; i++) {
                            String name = (String) (new JSONObject(data[i]))
                                    .get("name");
                            // Inside this loop, id is the city id and shadows the province id
                            // captured from getCity1's parameter; the stale-reply check above
                            // still uses the province id.
                            String id = (String) (new JSONObject(data[i]))
                                    .get("id");
                            names.add(name);
                            ids.add(id);
                        }
                        listed_name = names;
                        listed_id = ids;
                        city_Adapter = new Item_cityAdapter();
                        lv_city.setAdapter(city_Adapter);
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
                map.put("province_id", id);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    class Item_provinceAdapter extends BaseAdapter {
        /**
         * selectItem, not selectedPosition, is what getView compares against; -1 matches no row,
         * so nothing is highlighted until the first tap.
         */
        private int selectedPosition = -1;
        private int selectItem = -1;

        LayoutInflater inflater;

        public Item_provinceAdapter() {
            inflater = LayoutInflater.from(ShengCityActivity.this);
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

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // convertView is ignored, so each call inflates a fresh row, and its background always
            // comes from the check below.
            View view = inflater.inflate(R.layout.item_province, null);

            final TextView txt_province = (TextView) view
                    .findViewById(R.id.txt_province);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl);
            txt_province.setText(list_name.get(position));
            /**
             * 布局界面ui调整
             */
            if (position == selectItem) {
                view.setBackgroundColor(Color.parseColor("#DEDBDB"));
            } else {
                // 0 is a fully transparent color, so rows other than the selected one have no
                // background of their own.
                view.setBackgroundColor(0);
            }

            return view;
        }

        public void setSelectItem(final int selectItem) {
            this.selectItem = selectItem;
        }

    }

    /**
     * 市区适配
     */
    class Item_cityAdapter extends BaseAdapter {
        public int city_poition;
        /**
         * Obtained when the adapter is created, which happens only from a successful city reply.
         */
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when the list has no recycled view to offer; otherwise the
            // TextView is taken from the tag set here.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city2, null);

                viewHolder = new ViewHolder();
                viewHolder.txt_city = (TextView) convertView
                        .findViewById(R.id.txt_city);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.txt_city.setText(listed_name.get(position));

            // The listener is set again on every bind so that a recycled row uses its current
            // position, not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = listed_name.get(position);
                    String id = listed_id.get(position);
                    app.shiname = name;
                    app.shiid = id;
                    // The province is resolved from cityProvinceId instead of the last tap, which
                    // covers the initial "2" load; if that id is not in list_id, for instance
                    // before the province reply arrives, indexOf gives -1 and the app's province
                    // fields are left unchanged.
                    int p = list_id.indexOf(cityProvinceId);
                    if (p >= 0) {
                        app.shengname = list_name.get(p);
                        app.shengid = cityProvinceId;
                    }
                    ShengCityActivity.this.finish();
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView txt_city;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any toast still showing, so a failure message does not stay on screen once this
        // screen is paused.
        myToast.cancel();
    }
}

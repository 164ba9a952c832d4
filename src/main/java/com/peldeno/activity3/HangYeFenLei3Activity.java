/*
 * Loads a list of named entries from the server for the id passed in the "cityid" extra, lets the
 * user pick one row, and hands the pick back to an earlier screen. The response handler fills two
 * parallel lists of names and ids, and the adapter draws rows from the names. Tapping a row
 * records its name and id and highlights it. Submit finishes this activity and the two before it
 * through their static instance fields, then writes the combined label and the chosen id into the
 * screen named by the "activi" extra. setInit must run before getCity1, because the request uses
 * the dialog and list view that setInit creates.
 */
package com.peldeno.activity3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

public class HangYeFenLei3Activity extends Activity {
    private ProgressDialog pd;
    private Button btn_back, btn_tijiao;
    private ListView qulist;
    /**
     * Stays empty until a row is tapped; the submit button checks it to refuse an empty choice.
     */
    private String ids = "";
    private String account = "";
    private String jsonTeam = null;
    private MyToast myToast;
    /**
     * listed_name and listed_id are parallel lists: index i of each is the same row. Both are
     * rebuilt together in onResponse.
     */
    private List<String> listed_name;
    private List<String> listed_id;
    private Item_cityAdapter city_Adapter;
    /**
     * token and timestamp are regenerated before each request and sent in the query string.
     * account and tokens come from Preferences and go in the form body.
     */
    private String token = "";
    private String timestamp = "";

    private String tokens = "";
    private String cityid = "";
    private String xinhengname = "";
    private String cityname = "";
    private String quname = "";
    private String quid = "";

    /**
     * Compared on submit against two fixed activity names to pick which screen receives the
     * result; other values update no screen.
     */
    private String activi = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_sheng_shi_xinde3);
            // From Android M on, the status bar is made transparent with content drawn under it;
            // older versions fall back to the translucent status and navigation flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //透明状态栏
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            Intent intent2 = getIntent();
            if (intent2 != null) {
                cityid = intent2.getStringExtra("cityid");
                xinhengname = intent2.getStringExtra("xinhengname");
                cityname = intent2.getStringExtra("cityname");
                activi = intent2.getStringExtra("activi");
            }
            // Runs first, because getCity1 shows pd and fills qulist, and both are created in
            // setInit.
            setInit();

            //获取行业列表
            getCity1(cityid);

            AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Stores the tapped position so getView paints that row as selected, and
                    // copies the row's name and id for the submit handler.
                    city_Adapter.setSelectItem(position);
                    String listedname = listed_name.get(position);
                    ids = listed_id.get(position);
                    quname = listedname;
                    quid = ids;
                    // Forces every visible row to be redrawn, so the old highlight clears and the
                    // new one appears.
                    city_Adapter.notifyDataSetInvalidated();
                }

            };

            qulist.setOnItemClickListener(listener);

        } catch (Exception e) {
            // Any exception thrown during setup ends here and shows only a toast.
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    private void setInit() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        btn_tijiao = (Button) findViewById(R.id.btn_tijiao);

        //获取零时token
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        myToast = new MyToast(this);

        pd = new ProgressDialog(HangYeFenLei3Activity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");


        qulist = (ListView) findViewById(R.id.qulist);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_tijiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ids is set only by a row tap, so this blocks submit until a choice is made.
                if (ids.equals("")) {
                    myToast.show("请选择市区", Toast.LENGTH_SHORT);
                } else {
                    // Closes this screen and the two earlier list screens, so the user goes
                    // straight back to the screen that started the picker.
                    finish();
                    HangYeFenLei2Activity.hangYeFenLei2Activity.finish();
                    HangYeFenLei1Activity.hangYeFenLei1Activity.finish();
                    if (activi.equals("QiyeRenZActivity")) {
                        // The label joins the three names with single spaces, e.g. names A, B and
                        // C give "A B C"; the id field gets only the chosen row's id.
                        QiyeRenZActivity.qiyeRenZActivity.hangyefenlei.setText(xinhengname + " " + cityname + " " + quname);
                        QiyeRenZActivity.qiyeRenZActivity.hangyeidcun.setText(quid);
                    } else if (activi.equals("QiyeRenZDetailActivity")) {
                        QiyeRenZDetailActivity.qiyeRenZDetailActivity.hangyefenlei.setText(xinhengname + " " + cityname + " " + quname);
                        QiyeRenZDetailActivity.qiyeRenZDetailActivity.hangyeidcun.setText(quid);
                    }

                }
            }
        });

    }


    private void getCity1(String id) {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        // Every path below dismisses this dialog: the success branch, the parse-failure catch and
        // the error listener.
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String url = "https://api.example/api/v2/fb-bank/get-industry?access_token=" + token + "&timestamp=" + timestamp;
        // A POST with a fresh access_token and timestamp in the URL; the form fields come from
        // getParams below.
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String shijsonChuan) {
                Log.i("devlog", "shijsonChuan=" + shijsonChuan);
                try {
                    JSONObject obj = new JSONObject(shijsonChuan);
                    String status = obj.getString("status");
                    // The value is unused, but getString throws if "message" is missing, which
                    // sends the response to the catch and shows the failure toast.
                    obj.getString("message");
                    String[] data = JsonHelper.jsonStringToArray(shijsonChuan, "data");
                    listed_name = new ArrayList<>();
                    listed_id = new ArrayList<>();

                    pd.dismiss();
                    // Rows are built only when status equals "10001"; for any other value no
                    // adapter is set and no message is shown.
                    if (status.equals("10001")) {
                        for (int cc = 0; cc < data.length; cc++) {
                            // The casts throw if name or id is not a JSON string, and that
                            // exception also goes to the catch below.
                            String name = (String) new JSONObject(data[cc]).get("name");
                            String id = (String) new JSONObject(data[cc]).get("id");
                            listed_name.add(name);
                            listed_id.add(id);
                        }

                        // A new adapter is made on each successful response, and its selection
                        // starts at none.
                        city_Adapter = new Item_cityAdapter();
                        qulist.setAdapter(city_Adapter);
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
                Map<String, String> params = new HashMap<String, String>();
                // id is the value from the "cityid" extra; uid and token identify the logged-in
                // user.
                params.put("id", id);
                params.put("uid", account);
                params.put("token", tokens);
                return params;
            }

        };
        // Timeout of 30000 ms with one retry; with a backoff multiplier of 1.0 the retry's timeout
        // doubles to 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Reads the activity's listed_name directly, so the row count and text always follow the
     * current list.
     */
    class Item_cityAdapter extends BaseAdapter {
        public int city_poition;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /**
         * -1 means no row is highlighted; setSelectItem changes it when a row is tapped.
         */
        private int selectItem = -1;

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
            // Uses the row position as the id; the server id is looked up from listed_id in the
            // click listener instead.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // New rows are inflated once and their TextView is cached in a ViewHolder tag;
            // recycled rows reuse it.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_province2, null);

                viewHolder = new ViewHolder();
                viewHolder.txt_province = (TextView) convertView.findViewById(R.id.txt_province);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.txt_province.setText(listed_name.get(position));
            // Both branches set the background, because a recycled row may still carry the
            // highlight from another position.
            if (position == this.selectItem) {
                convertView.setBackgroundColor(Color.parseColor("#DEDBDB"));
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }

            return convertView;
        }

        //选择相应listview
        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }


        class ViewHolder {
            public TextView txt_province;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any pending toast so it does not stay on screen after leaving this activity.
        myToast.cancel();
    }


}

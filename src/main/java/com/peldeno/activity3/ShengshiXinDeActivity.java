/*
 * A two-stage picker on one ListView. getList("getprovince") fills it with provinces; tapping a
 * province calls getList("getcity", its id), and the successful response replaces both lists and
 * sets shiji. After that, taps only record and highlight a city. btn_tijiao requires a city id,
 * then xuanze() writes the choice into a form screen reached through a static field chosen by
 * activi, and the picker finishes. The tap handler, the response callback and the adapter share
 * list_name, list_id, shiji and the chosen province and city fields.
 */
package com.peldeno.activity3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
 * Province and city picker of the certification forms. The list first shows the provinces; a
 * tapped province loads its cities into the same list. btn_tijiao writes "province city" and the
 * city id into the form named by the extra "activi" and closes.
 */
public class ShengshiXinDeActivity extends Activity {
    private ListView lv_province;
    private Button btn_back, btn_tijiao;
    private MyToast myToast;
    private ProgressDialog pd;
    /**
     * Parallel name and id lists, replaced together on each successful response.
     */
    private List<String> list_name = new ArrayList<String>();
    private List<String> list_id = new ArrayList<String>();
    private Item_provinceAdapter proAdapter;
    /**
     * Changes only in a successful response, so after a failed city request the provinces stay
     * listed and tapping one again retries.
     */
    private boolean shiji = false;   //列表当前是否为城市

    protected String activi = "";
    /**
     * The province pair is set on a province tap, before its cities arrive; the city pair is set
     * on a city tap. shiid stays "" until a city is tapped, and btn_tijiao checks exactly that.
     */
    protected String shengname = "", shengid = "", shiname = "", shiid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng_shi_xinde);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Keeps the "" default when the extra is absent, so activi.equals in xuanze() cannot meet
        // null.
        if (getIntent().getStringExtra("activi") != null) {
            activi = getIntent().getStringExtra("activi");
        }
        myToast = new MyToast(this);
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");

        lv_province = (ListView) findViewById(R.id.province);
        proAdapter = new Item_provinceAdapter();
        lv_province.setAdapter(proAdapter);
        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // shiji says which level the list currently holds, which decides what a tap means.
                if (!shiji) {
                    shengname = list_name.get(position);
                    shengid = list_id.get(position);
                    // The list switches to cities only when this request answers with status 1.
                    getList("getcity", shengid);
                } else {
                    shiname = list_name.get(position);
                    shiid = list_id.get(position);
                    // Only the highlight changes; the list contents stay the same.
                    proAdapter.setSelectItem(position);
                    proAdapter.notifyDataSetChanged();
                }
            }
        });
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shiid.equals("")) {
                    myToast.show("请选择城市", Toast.LENGTH_SHORT);
                } else {
                    // Writes into the form before finishing, while both screens are still alive.
                    xuanze();
                    finish();
                }
            }
        });
        getList("getprovince", "");
    }

    /**
     * Writes the chosen place into the calling form: the text view shows "province city", the
     * hidden id view gets the city id.
     */
    protected void xuanze() {
        // Chooses the form and the two view ids from activi. The two "2" variants reach the same
        // two XinWang form screens as the plain names, but fill the office address views instead
        // of the registered address views. For example, "XinWangQiyeRenZDetailActivity2" sets
        // officeaddress to shengname + " " + shiname and officeaddressid to shiid.
        Activity form = null;
        int mingId = 0, haoId = 0;
        if (activi.equals("QiyeRenZActivity")) {
            form = QiyeRenZActivity.qiyeRenZActivity;
            mingId = R.id.xuanzecity;
            haoId = R.id.cityidcun;
        } else if (activi.equals("QiyeRenZDetailActivity")) {
            form = QiyeRenZDetailActivity.qiyeRenZDetailActivity;
            mingId = R.id.xuanzecity;
            haoId = R.id.cityidcun;
        } else if (activi.equals("PingAnQiyeRenZDetailActivity")) {
            form = PingAnQiyeRenZDetailActivity.pingAnQiyeRenZDetailActivity;
            mingId = R.id.tv_zhucedizhi;
            haoId = R.id.tv_zhucedizhiid;
        } else if (activi.equals("XinWangQiyeRenZActivity") || activi.equals("XinWangQiyeRenZDetailActivity")) {
            form = activi.equals("XinWangQiyeRenZActivity") ? XinWangQiyeRenZActivity.xinWangQiyeRenZActivity
                    : XinWangQiyeRenZDetailActivity.xinWangQiyeRenZDetailActivity;
            mingId = R.id.zhucedizhi;
            haoId = R.id.zhucedizhiid;
        } else if (activi.equals("XinWangQiyeRenZActivity2") || activi.equals("XinWangQiyeRenZDetailActivity2")) {
            form = activi.equals("XinWangQiyeRenZActivity2") ? XinWangQiyeRenZActivity.xinWangQiyeRenZActivity
                    : XinWangQiyeRenZDetailActivity.xinWangQiyeRenZDetailActivity;
            mingId = R.id.officeaddress;
            haoId = R.id.officeaddressid;
        }
        // form is null when no branch matched or when the chosen form's static field was never
        // set; nothing is written then.
        if (form != null) {
            ((TextView) form.findViewById(mingId)).setText(shengname + " " + shiname);
            ((TextView) form.findViewById(haoId)).setText(shiid);
        }
    }

    /**
     * lei is the endpoint's last path segment. province_id is sent only when non-empty, so the
     * province request posts no parameters. Status 1, read as an integer, means success.
     */
    private void getList(final String lei, final String province_id) {
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String url = "https://www.billcenter.example/api/public/" + lei + "?access_token="
                + Constants.toMD5().toString() + "&timestamp=" + Constants.getShiJian();
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonChuan) {
                        pd.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonChuan);
                            if (jsonObject.getInt("status") == 1) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                // Fresh lists are assigned rather than cleared; the adapter reads
                                // the fields each time, so it sees the new ones.
                                list_name = new ArrayList<String>();
                                list_id = new ArrayList<String>();
                                for (int i = 0; i < data.length(); i++) {
                                    list_name.add(data.getJSONObject(i).optString("name"));
                                    list_id.add(data.getJSONObject(i).optString("id"));
                                }
                                // The level is taken from which request answered.
                                shiji = lei.equals("getcity");
                                // Clears the highlight, because positions now refer to the new
                                // list.
                                proAdapter.setSelectItem(-1);
                                proAdapter.notifyDataSetChanged();
                            } else {
                                myToast.show(jsonObject.optString("message"), Toast.LENGTH_SHORT);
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
                if (!province_id.equals("")) {
                    params.put("province_id", province_id);
                }
                return params;
            }
        };
        // Same policy as the industry lists: a 30-second timeout and one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        myToast.cancel();
    }

    class Item_provinceAdapter extends BaseAdapter {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        /**
         * -1 means no row is highlighted.
         */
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
            // Each call inflates a new row, and its background is set on both branches, so no row
            // carries over an old highlight.
            convertView = inflater.inflate(R.layout.item_province2, null);
            TextView txt_province = (TextView) convertView.findViewById(R.id.txt_province);
            txt_province.setText(list_name.get(position));
            // Only the tapped city row gets the highlight colour; every other row is transparent.
            if (position == selectItem) {
                convertView.setBackgroundColor(Color.parseColor("#DEDBDB"));
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }
            return convertView;
        }
    }
}

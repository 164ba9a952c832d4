/*
 * First step of the location picker: it requests the top-level locations (empty "pid") and shows
 * them as a list. Tapping a row opens YShengshiXinDe2Activity with that row's id, name and code,
 * plus the "activi", "sid" and "posi" extras it received, so the final step can route its result.
 * The response fills three parallel lists read by index in the adapter and the click handler. The
 * screen stores itself in a static field, which lets the final step finish it along with the other
 * picker screens.
 */
package com.peldeno.activity4;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.RelativeLayout;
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

public class YShengshiXinDeActivity extends Activity {
    private ListView lv_province;

    private Button btn_back, btn_tijiao;
    /**
     * list_name, list_id and list_code are filled together in getProvince, so index i in each list
     * refers to the same location.
     */
    private List<String> list_name;
    private List<String> list_id;
    private List<String> list_code;

    private String shengname;
    private String shengid;

    private Item_provinceAdapter proAdapter;
    private String ids = "";
    private String account = "";
    private ProgressDialog pd;//弹出框
    private MyToast myToast;


    /**
     * activi, sid and posi are not used here; they are only forwarded to the next step.
     */
    String activi = "";   //哪个页面跳转进来
    String sid = "";
    int posi = 0;
    /**
     * Assigned in onCreate and read by YShengshiXinDe3Activity's confirm handler to close this
     * screen.
     */
    public static YShengshiXinDeActivity shengshiXinDeActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_sheng_shi_xinde);
            /**透明状态栏*/
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //6.0及以上
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                //6.0以下
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            Intent intent = getIntent();
            if (intent != null) {

                //获取传过来的参数

                activi = intent.getStringExtra("activi");
                sid = intent.getStringExtra("sid");
                posi = intent.getIntExtra("posi", 0);
            }

            // Set before loading, so the reference exists as soon as the user can move on to later
            // steps.
            shengshiXinDeActivity = this;

            // setInit must come first, because getProvince calls pd.show() and the response
            // handler uses lv_province and myToast.
            setInit();

            getProvince();

            // A tap highlights the row and starts the next step immediately, with no confirm. For
            // example, tapping row 2 sends list_id.get(2) as "shengid", together with the matching
            // name and code. This screen stays open underneath.
            AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    proAdapter.setSelectItem(position);//设置选中项颜色
                    shengname = list_name.get(position);   //省市名字
                    shengid = list_id.get(position);   //省市ID
                    String shengcode = list_code.get(position);   //省市code
                    proAdapter.notifyDataSetInvalidated();

                    //跳到下个页面
                    Intent i = new Intent(YShengshiXinDeActivity.this, YShengshiXinDe2Activity.class);
                    Bundle b = new Bundle();
                    b.putString("shengid", shengid);
                    b.putString("shengname", shengname);
                    b.putString("shengcode", shengcode);
                    b.putString("activi", activi);
                    b.putString("sid", sid);
                    b.putInt("posi", posi);
                    i.putExtras(b);
                    startActivity(i);

                }
            };
            lv_province.setOnItemClickListener(itemClickListener);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void setInit() {

        account = Preferences.getUserAccount();
        btn_tijiao = (Button) findViewById(R.id.btn_tijiao);

        myToast = new MyToast(this);

        // Touching outside cannot cancel the dialog, so the list is blocked until the response or
        // error handler dismisses it.
        pd = new ProgressDialog(this);//实例化这个对象
        pd.setCanceledOnTouchOutside(false);//设置点击进度对话框外的区域对话框不消失
        //设置弹出的显示的内容
        pd.setMessage("加载中……");

        lv_province = (ListView) findViewById(R.id.province);  //省市区listView
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {//返回健

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // This button only reacts when ids is empty, by prompting the user to choose; moving
        // forward happens through row taps.
        btn_tijiao.setOnClickListener(new View.OnClickListener() {//下一步

            @Override
            public void onClick(View v) {
                if (ids.equals("")) {
                    myToast.show("请选择城市", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Replaces the three lists before the request, so a reload starts empty. The adapter is
     * created only after a successful parse.
     */
    private void getProvince() {
        pd.show();
        list_name = new ArrayList<String>();
        list_id = new ArrayList<String>();
        list_code = new ArrayList<String>();

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        //创建一个请求
        String path = "http://api.example:7078/zb/app/company/queryLocationList";
        // The hard-coded path is passed through Constants.JiawenIpconfig, and the returned value
        // is the address actually requested.
        path = Constants.JiawenIpconfig(path);
        Log.i("devuser", "path=" + path);
        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST,
                path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String jsonChuan) {
                        //解析json
                        Log.i("devuser", "jsonChuan=" + jsonChuan);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonChuan);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            // A "code" of "0" means success; any other code shows the server's
                            // "msg" text.
                            if (code.equals("0")) {
                                String[] data = JsonHelper.jsonStringToArray(
                                        jsonChuan, "data");
                                pd.dismiss();
                                for (int i = 0, size = data.length; i < size; i++) {
                                    // Each element of "data" must have string fields "name", "id"
                                    // and "code". A missing or non-string field throws and ends in
                                    // the load-failure toast.
                                    String name = (String) new JSONObject(
                                            data[i]).get("name");
                                    String id = (String) new JSONObject(data[i])
                                            .get("id");
                                    String codes = (String) new JSONObject(data[i])
                                            .get("code");


                                    list_name.add(name);
                                    list_id.add(id);
                                    list_code.add(codes);

                                }
                                proAdapter = new Item_provinceAdapter();
                                lv_province.setAdapter(proAdapter);
                            } else {
                                pd.dismiss();
                                myToast.show(msg, Toast.LENGTH_SHORT);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        pd.dismiss();
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }
        ) {//重写参数
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // An empty "pid" asks for the top level; the later steps send the chosen parent id
                // instead.
                params.put("pid", "");
                params.put("uid", DemoCache.getAccount());
                params.put("token", Preferences.getUserToken());
                return params;
            }
        };

        //设置重试机制
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        30000,  //超时时间
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,//默认最大尝试次数
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
        );

        //把请求帮入队列中
        mQueue.add(stringRequest);

    }


    /**
     * Cancels any pending toast when the screen leaves the foreground, for example when the next
     * step starts.
     */
    @Override
    protected void onPause() {
        super.onPause();
        myToast.cancel();
    }

    /**
     * Reads the outer lists directly. A selectItem of -1 means no row is highlighted.
     */
    class Item_provinceAdapter extends BaseAdapter {
        LayoutInflater inflater = LayoutInflater.from(YShengshiXinDeActivity.this);
        private int selectedPosition = -1;
        private int selectItem = -1;// 控制变量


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
            // Inflates a new row on every call instead of reusing convertView, then sets the
            // background for the selected and unselected cases.
            convertView = inflater.inflate(R.layout.item_province2, null);   //那对应的布局文件
            TextView txt_province = (TextView) convertView.findViewById(R.id.txt_province);
            RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            txt_province.setText(list_name.get(position));   //列表名字
            if (position == selectItem) {
                convertView.setBackgroundColor(Color.parseColor("#DEDBDB"));
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }

            return convertView;
        }

        /**
         * Only stores the index; the click handler calls notifyDataSetInvalidated afterwards so
         * the rows redraw.
         */
        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }


}

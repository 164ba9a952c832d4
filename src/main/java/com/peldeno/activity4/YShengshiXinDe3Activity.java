/*
 * Third step of a location picker: it loads the locations under the parent id passed as "cityid",
 * shows them as a single-choice list, and on confirm sends the chosen names and codes back to the
 * screen named by the "activi" extra. onCreate reads the extras, setInit builds the dialog, toast
 * and buttons, and getCity1 posts the request. Its response fills three parallel lists (name, id,
 * code) that the adapter and the row-click handler read by the same index. The confirm handler
 * closes this screen and the two earlier picker screens through their static references, then
 * writes into the caller's views, or for one caller into the database.
 */
package com.peldeno.activity4;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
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
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity4.YZ_ShenQingKaiTong.FaRenXinxiActivity;
import com.peldeno.activity4.YZ_ShenQingKaiTong.QiYeXinxiActivity;
import com.peldeno.activity4.YZ_ShenQingKaiTong.ShiKongRenXinxiActivity;
import com.peldeno.activity4.YZ_ShenQingKaiTong.ShouYiRenxinxiActivity;
import com.peldeno.entity.ShouYr;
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
import org.litepal.crud.DataSupport;

public class YShengshiXinDe3Activity extends Activity {


    private ListView qulist;
    private Button btn_back, btn_tijiao;
    /**
     * Holds the id of the tapped row; it stays empty until a row is clicked, and the confirm
     * button uses that emptiness to detect "nothing chosen".
     */
    private String ids = "";
    private String account = "";
    private String jsonTeam = null;
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    /**
     * listed_name, listed_id and list_code are filled together in getCity1, so index i in each
     * list describes the same location.
     */
    private List<String> listed_name;
    private List<String> listed_id;
    private List<String> list_code;
    private Item_cityAdapter city_Adapter;
    private String cityid = "";
    private String xinhengname = "";
    private String cityname = "";
    private String quname = "";
    private String quid = "";
    private ProgressDialog pd;//弹出框
    /**
     * Compared against four screen names in the confirm handler; any other value closes the picker
     * screens without writing a result anywhere.
     */
    private String activi = "";   //哪个页面跳转进来
    private String shengcode = "";
    private String shicode = "";
    private String qucode = "";
    private String sid = "";
    /**
     * Row index in the calling list, passed back to flashItem so the caller refreshes the right
     * entry; it defaults to 0 when the extra is absent.
     */
    int posi = 0;
    private MyToast myToast;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_sheng_shi_xinde3);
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
            // The province name and code ("xinhengname", "shengcode") and the city name and code
            // are carried in from the earlier steps, so the final result can combine all three
            // levels.
            Intent intent = getIntent();
            if (intent != null) {

                //获取传过来的参数

                cityid = intent.getStringExtra("cityid");
                xinhengname = intent.getStringExtra("xinhengname");
                cityname = intent.getStringExtra("cityname");
                activi = intent.getStringExtra("activi");
                shengcode = intent.getStringExtra("shengcode");
                shicode = intent.getStringExtra("shicode");
                sid = intent.getStringExtra("sid");
                posi = intent.getIntExtra("posi", 0);
            }
            // setInit must run before getCity1, because getCity1 calls pd.show() and the response
            // handler uses qulist and myToast, which setInit creates.
            setInit();
            //调用初始化的城市市区
            getCity1(cityid);
            // The click position indexes all three parallel lists. Calling
            // notifyDataSetInvalidated after setSelectItem redraws the rows, so the grey highlight
            // moves to the tapped row.
            AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    city_Adapter.setSelectItem(position);
                    String name = listed_name.get(position);
                    //获得选中的城市id 、城市名称
                    ids = listed_id.get(position);
                    quname = name;
                    quid = ids;
                    qucode = list_code.get(position);
                    city_Adapter.notifyDataSetInvalidated();

                }
            };
            qulist.setOnItemClickListener(itemClickListener);
        } catch (Exception e) {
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
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        myToast = new MyToast(this);

        // Touching outside cannot cancel the dialog, so it blocks the list until the success,
        // failure or error path calls dismiss.
        pd = new ProgressDialog(this);//实例化这个对象
        pd.setCanceledOnTouchOutside(false);//设置点击进度对话框外的区域对话框不消失
        //设置弹出的显示的内容
        pd.setMessage("加载中……");


        qulist = (ListView) findViewById(R.id.qulist);  //市区listview
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {//返回健

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_tijiao.setOnClickListener(new View.OnClickListener() {//确定

            @Override
            public void onClick(View v) {
                // An empty ids means no row has been tapped yet, so the user is prompted instead
                // of leaving.
                if (ids.equals("")) {
                    myToast.show("请选择市区", Toast.LENGTH_SHORT);
                } else {
                    finish();

                    // Both earlier picker screens are closed through their static fields, which
                    // lands the user back on the screen that opened the picker. These fields must
                    // have been set when those screens were created.
                    YShengshiXinDe2Activity.shengshiXinDe2Activity.finish();
                    YShengshiXinDeActivity.shengshiXinDeActivity.finish();

                    // For example, province "A", city "B" and area "C" are shown as "A B C", and
                    // the three codes go into separate text views on the calling form.
                    if (activi.equals("QiYeXinxiActivity")) {
                        QiYeXinxiActivity.qiYeXinxiActivity.xuanzecity.setText(xinhengname + " " + cityname + " " + quname);
                        QiYeXinxiActivity.qiYeXinxiActivity.tv_shengcode.setText(shengcode);
                        QiYeXinxiActivity.qiYeXinxiActivity.tv_shicode.setText(shicode);
                        QiYeXinxiActivity.qiYeXinxiActivity.tv_qucode.setText(qucode);
                    } else if (activi.equals("FaRenXinxiActivity")) {
                        FaRenXinxiActivity.faRenXinxiActivity.xuanzecity.setText(xinhengname + " " + cityname + " " + quname);
                        FaRenXinxiActivity.faRenXinxiActivity.tv_shengcode.setText(shengcode);
                        FaRenXinxiActivity.faRenXinxiActivity.tv_shicode.setText(shicode);
                        FaRenXinxiActivity.faRenXinxiActivity.tv_qucode.setText(qucode);
                    } else if (activi.equals("ShiKongRenXinxiActivity")) {
                        ShiKongRenXinxiActivity.shiKongRenXinxiActivity.xuanzecity.setText(xinhengname + " " + cityname + " " + quname);
                        ShiKongRenXinxiActivity.shiKongRenXinxiActivity.tv_shengcode.setText(shengcode);
                        ShiKongRenXinxiActivity.shiKongRenXinxiActivity.tv_shicode.setText(shicode);
                        ShiKongRenXinxiActivity.shiKongRenXinxiActivity.tv_qucode.setText(qucode);
                    } else if (activi.equals("ShouYiRenxinxiActivity")) {
                        // This caller keeps its data in the database rather than in views. Every
                        // ShouYr row whose sid matches is updated with the three codes and the
                        // name joined without spaces ("ABC"), and the caller's row at posi is then
                        // refreshed with the same name.
                        Log.i("devuser", "，收到的sid=" + sid);
                        ContentValues values = new ContentValues();
                        values.put("residenceProvince", shengcode);
                        values.put("residenceCity", shicode);
                        values.put("residenceArea", qucode);
                        values.put("fullName", xinhengname + cityname + quname);
                        DataSupport.updateAll(ShouYr.class, values, "sid = ?", sid);
                        ShouYiRenxinxiActivity.shouYiRenxinxiActivity.flashItem(posi, xinhengname + cityname + quname);

                    }
                }


            }
        });
    }

    /**
     * The lists are replaced with new empty ones before the request. The adapter is only created
     * once the success response has filled them, so a failed load leaves the list without an
     * adapter.
     */
    private void getCity1(String cityid) {
        listed_name = new ArrayList<String>();
        listed_id = new ArrayList<String>();
        list_code = new ArrayList<String>();
        pd.show();
        //得到一个请求队列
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
                        Log.i("devuser", "shijsonChuan=" + jsonChuan);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonChuan);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            // A "code" of "0" means success. Any other code shows the server's
                            // "msg" text, and the list stays empty.
                            if (code.equals("0")) {
                                String[] data = JsonHelper.jsonStringToArray(
                                        jsonChuan, "data");
                                pd.dismiss();
                                for (int i = 0, size = data.length; i < size; i++) {
                                    // Each element of "data" must carry string fields "name", "id"
                                    // and "code". A missing field or a non-string value throws
                                    // inside the loop and falls into the catch below, which shows
                                    // the load-failure toast.
                                    String name = (String) new JSONObject(
                                            data[i]).get("name");
                                    String id = (String) new JSONObject(data[i])
                                            .get("id");
                                    String codes = (String) new JSONObject(data[i])
                                            .get("code");

                                    list_code.add(codes);
                                    listed_name.add(name);
                                    listed_id.add(id);

                                }
                                city_Adapter = new Item_cityAdapter();
                                qulist.setAdapter(city_Adapter);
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
            // Volley sends these as POST form fields. "pid" selects whose children are returned,
            // here the id chosen in the previous step.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("pid", cityid);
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
     * Cancels any pending toast so it does not stay on screen over the next activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        myToast.cancel();
    }


    /**
     * Reads the outer activity's lists directly, so it must only be created after getCity1 has
     * filled them. A selectItem of -1 means no row is highlighted.
     */
    class Item_cityAdapter extends BaseAdapter {
        public int city_poition;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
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
            return position;
        }

        /**
         * Rows are recycled through a ViewHolder stored in the view's tag. The background is
         * therefore set on both branches, so a recycled row does not keep the highlight from
         * another position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_province2, null);
                viewHolder = new ViewHolder();
                viewHolder.txt_province = (TextView) convertView.findViewById(R.id.txt_province);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 显示对应索引的值
            viewHolder.txt_province.setText(listed_name.get(position));
            if (position == selectItem) {
                convertView.setBackgroundColor(Color.parseColor("#DEDBDB"));
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }
            return convertView;
        }

        /**
         * Only stores the index; the caller must notify the adapter for the highlight to appear.
         */
        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

        class ViewHolder {
            public TextView txt_province;
        }

    }


}

/*
 * Shows a screen that fetches document paths from a company-info endpoint and lists two fixed
 * entries, financial statements and tax returns, each of which opens a PDF viewer when tapped.
 * onCreate sets up the window and support button, then runs setInit to create the dialog, toast
 * and views, then calls getI2o to post a Volley request. A successful response (code "0") fills
 * the shared groups list, attaches a new ZxAdapter over it, and sizes the ListView to its full
 * height inside the scroll view. Any failure, including an unparsable body, dismisses the progress
 * dialog and shows a toast.
 */
package com.peldeno.activity4.YZ_ShouXinGuanLi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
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
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity4.PdfActivity3;
import com.peldeno.entity.ShangChuan;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.KeFuDialog2;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.QueRenAndQuxiaoDialog4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class gl_Upload_ListActivity  extends Activity {
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static gl_Upload_ListActivity upload_ListActivity;

    private ListView lists2;
    private MyToast myToast;
    DemoApplication app;
    private ProgressDialog pd;
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    private String account = "";
    ZxAdapter zxAdapter;
    private Button btn_back;
    private MyScrollView myScrollView;
    private String jsonChuan = null;
    private Button btn_kefu;
    /**
     * Rows shown by ZxAdapter; getI2o swaps in a fresh list before each request.
     */
    ArrayList<ShangChuan> groups;
    KeFuDialog2 keFuDialog2;
    QueRenAndQuxiaoDialog4 queRenAndQuxiaoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gl_uploadlist);

        app = (DemoApplication) getApplication();
// 填充到状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
//透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
//设置statusbar颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        keFuDialog2 = new KeFuDialog2(this);
        btn_kefu = (Button) findViewById(R.id.btn_kefu);
        btn_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keFuDialog2.show();
            }
        });
        upload_ListActivity = this;
        groups = new ArrayList<>();
        // Order matters: getI2o shows pd and its callbacks use myToast, lists2 and myScrollView,
        // which exist only after setInit.
        setInit();
        getI2o();
    }

    @Override
    protected void onDestroy() {
        // Only clears the handle if it still refers to this instance, so an older instance being
        // destroyed cannot null out a newer one.
        if (upload_ListActivity == this) {
            upload_ListActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Builds a progress dialog the user cannot cancel by touch or back, so each branch of getI2o's
     * callbacks dismisses it itself.
     */
    private void setInit() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        myToast = new MyToast(this);
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        pd.setCancelable(false);
        myScrollView = (MyScrollView) findViewById(R.id.swipe_target);
        lists2 = (ListView) findViewById(R.id.lists2);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //methods used to calculate the height of listview
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter set, there is nothing to measure and the height is left as it is.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Rows are inflated without recycling and measured with unspecified specs (0, 0), giving
        // each row's natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds the dividers between rows to the total; with two rows of 120 px and a 2 px divider,
        // this gives 240 + 2 × 1 = 242 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Starts from an empty groups list so repeated calls never duplicate entries, then shows pd
     * until a callback closes it.
     */
    protected void getI2o() {
        groups = new ArrayList<>();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String path = "http://supplychain.example:7078/zb/app/company/queryCompanyInfoFile";

        // The request goes to the string returned by Constants.JiawenIpconfig, not to the literal
        // itself.
        path = Constants.JiawenIpconfig(path);
        Log.i("devtag", "path=" + path);
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Runs on the main thread under Volley, so UI calls here need no thread switch.
                String jsonChuan = response;
                Log.i("devtag", "getInfo=" + jsonChuan);
                try {
                    JSONObject jsonObject = new JSONObject(jsonChuan);//最外层
                    // A missing "code" or "msg" makes getString throw into the catch; a non-"0"
                    // code shows the server's msg instead of a list.
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if (code.equals("0")) {
                        pd.dismiss();
                        String data = jsonObject.getString("data");
                        JSONObject temp = new JSONObject(data);

                        // optString gives an empty string when the key is absent, leaving the
                        // value as only the base address with its trailing slash.
                        String financialStatements = temp.optString("financialStatements");

                        String taxReturnUrl = temp.optString("taxReturnUrl");

                        String name, con, value;
                        con = "";
                        // Two entries are added in this order, each pairing a title with the base
                        // address plus the returned relative path; the second constructor argument
                        // is empty.
                        name = "财务报表（近三年年报及最近一期报表）";
                        value = "http://supplychain.example:7078/" + financialStatements;
                        ShangChuan i20 = new ShangChuan(name, con, value);
                        groups.add(i20);

                        name = "纳税申报表";
                        value = "http://supplychain.example:7078/" + taxReturnUrl;
                        i20 = new ShangChuan(name, con, value);
                        groups.add(i20);

                        // The adapter is attached after both entries are added, and the height is
                        // measured afterwards, since it comes from the adapter's rows.
                        zxAdapter = new ZxAdapter();
                        lists2.setAdapter(zxAdapter);
                        //实现listview的高度自适应
                        setListViewHeightBasedOnChildren(lists2);
                        //禁止滑动到底部
                        myScrollView.smoothScrollTo(0, 0);
                        //禁止scrollview滑动到listview顶部
                        lists2.setFocusable(false);

                    } else {
                        pd.dismiss();
                        myToast.show(msg, Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs on connection errors, and on a timeout once the single retry has also run
                // out.
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // Volley calls getParams while building the POST body, so uid and token reflect
                // their values at send time.
                map.put("uid", DemoCache.getAccount());
                map.put("token", Preferences.getUserToken());
                return map;
            }

        };
        // Timeout starts at 30000 ms with one retry; with a multiplier of 1.0, the retry's timeout
        // grows to 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);

    }

    /**
     * Reads the groups field on each call, so it follows whatever list the activity currently
     * holds.
     */
    private class ZxAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the row id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            final ShangChuan newss = groups.get(position);
            // Recycles convertView only when it is a RelativeLayout and takes the holder from its
            // tag; a newly inflated row gets its holder stored as the tag for later reuse.
            if (convertView != null && convertView instanceof RelativeLayout) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(gl_Upload_ListActivity.this, R.layout.item_yz_uploadlist, null);

                holder = new ViewHolder();
                holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                holder.neirong = (TextView) view.findViewById(R.id.neirong);
                view.setTag(holder);
            }
            holder.tv_title.setText(newss.getName());
            // The label is the title plus ".pdf", not the stored address.
            holder.neirong.setText(newss.getName() + ".pdf");
            // The listener is set on every bind, so it captures the position currently shown by
            // this row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = groups.get(position).getValue();
                    String name = groups.get(position).getName();

                    // Opens PdfActivity3 with the entry's title and full address in the "title"
                    // and "url" extras.
                    Intent it = new Intent(gl_Upload_ListActivity.this, PdfActivity3.class);
                    Bundle bd = new Bundle();
                    bd.putString("title", name);
                    bd.putString("url", url);
                    it.putExtras(bd);
                    startActivity(it);
                }
            });
            return view;
        }

        //listview优化
        class ViewHolder {
            TextView neirong;
            TextView tv_title;
        }
    }
}

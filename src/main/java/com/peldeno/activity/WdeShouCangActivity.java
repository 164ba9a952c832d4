/*
 * Shows the signed-in user's saved courses in a paged list, with three filter tabs,
 * pull-to-refresh, load-on-scroll and a multi-select delete mode. Each list request posts uid,
 * token, the tab filter and a page offset to a list endpoint, then parses the JSON array into
 * ShiPinShouCang records. Each record is both added to the in-memory list and saved to the local
 * LitePal table. The adapter relies on both copies: item views are bound from the table by
 * position, while clicks read the list, so the two must hold the same rows in the same order.
 * Checkbox state is written to the table's flag column, and the delete button sends the flagged
 * ids to a second endpoint.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.ShiPinShouCang;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Keeps the screen state in fields that the request callbacks, the scroll listener, the edit
 * toggle and the adapter all read and write, so changing one of them affects every path that uses
 * it.
 */
public class WdeShouCangActivity extends Activity {
    RecyclerView recyclerView;
    DemoApplication app;
    SwipeRefreshLayout  swipeRefreshLayout;
    private TextView tv_tishi,shanchu,bjtv;
    private Button btn_back,btn_bianji;
    private String jsonTeam = null;
    private MyToast myToast;
    private String token="";
    private String timestamp = "";
    /**
     * String form of the page index sent by LoadMore. It is copied from count just before each
     * load-more request, so after two successful scrolls it is "2".
     */
    private String offset = "0";
    /**
     * count holds the page index as an int and is lowered again when LoadMore is rejected or
     * fails, so the next scroll asks for the same page. footerState is -1 when the first page held
     * fewer than 20 rows, which makes the adapter inflate item_foot2 instead of item_foot; only
     * getInfo sets it.
     */
    private int count=0,footerState = 0;
    /**
     * Set before LoadMore is called and cleared by each of its outcomes. While it is true, further
     * scroll-to-end events start no new request, so pages are fetched one at a time.
     */
    boolean isLoading;
    /**
     * Rows shown by the adapter. Its order must match the local ShiPinShouCang table, because item
     * views are bound from the table while clicks read this list.
     */
    private List<ShiPinShouCang> list;//定义集合
    /**
     * Scratch list for getRefresh: the fresh page is collected here and then copied into list.
     */
    private List<ShiPinShouCang> list1;//定义集合
    private String account = "", tokens ="";
    private ProgressDialog pd;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    /**
     * 1 while edit mode is on, meaning rows show their checkbox and item clicks do nothing; 0
     * restores normal rows. The adapter is set again after each change so that visible rows are
     * rebound with the new value.
     */
    private int xianshigougou=0;
    private LinearLayout cc,dibu;
    private TextView pmxx,myht,qyxx;
    /**
     * Filter sent as the type parameter: empty for the pmxx tab, "1" for myht and "2" for qyxx.
     * MyOnClickListener sets it before calling getInfo.
     */
    private String xuanze="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdeshoucang);
        app = (DemoApplication)this.getApplication();
        // On API 23 and later the status bar becomes transparent with content laid out beneath it.
        // Older versions fall back to the translucent status and navigation flags instead.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            Window window=getWindow();
            // 去除半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 设置状态栏背景为透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else{// 设置透明状态栏和导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

//        删除数据库中所有数据
        ShiPinShouCang piaoyuan = new ShiPinShouCang("","","","","","","","","","","");
        // A blank record is saved and then every row is removed, so the local table starts empty
        // before the first page is written into it.
        piaoyuan.save();
        DataSupport.deleteAll(ShiPinShouCang.class);

        // setInit must run first, because it finds the views and builds myToast and the progress
        // dialog that getInfo's callbacks use.
        setInit();
        getInfo();
    }

    /**
     * Wires up the views and listeners, builds the image options and the toast, shows the progress
     * dialog, and creates the initial list and adapter. onCreate calls it once, before getInfo.
     */
    private void setInit(){
        cc=findViewById(R.id.cc);
        pmxx=findViewById(R.id.pmxx);
        myht=findViewById(R.id.myht);
        qyxx=findViewById(R.id.qyxx);
        pmxx.setOnClickListener(new MyOnClickListener());
        myht.setOnClickListener(new MyOnClickListener());
        qyxx.setOnClickListener(new MyOnClickListener());

        // All three tabs start unselected, then pmxx is highlighted to match the empty xuanze
        // filter that the first load uses.
        resetBgColor();
        pmxx.setTextColor(getResources().getColor(R.color.xuanzhong));
        pmxx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        shanchu=findViewById(R.id.shanchu);
        dibu=findViewById(R.id.dibu);
        bjtv=findViewById(R.id.bjtv);
        btn_bianji=findViewById(R.id.btn_bianji);
        // Toggles edit mode based on the label text. "编辑" enters edit mode when list has rows; any
        // other text leaves it. With no rows a toast is shown and the mode stays off.
        btn_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bjtv.getText().toString().equals("编辑")){
                    if (list==null || list.size()==0){
                        myToast.show("暂无数据，无法编辑！",Toast.LENGTH_SHORT);
                    }else{
                        bjtv.setText("取消");
                        dibu.setVisibility(View.VISIBLE);
                        xianshigougou=1;
                        // Setting the same adapter again rebinds every visible row, which is how
                        // the new xianshigougou value reaches the checkboxes.
                        recyclerView.setAdapter(adapter);
                        cc.setVisibility(View.GONE);
                    }
                }else{
                    bjtv.setText("编辑");
                    cc.setVisibility(View.VISIBLE);
                    dibu.setVisibility(View.GONE);
                    xianshigougou=0;
                    recyclerView.setAdapter(adapter);
                }

            }
        });

        // Shared options for both thumbnail loads: a placeholder for empty or failed URIs, memory
        // and disk caching, exact scaling, RGB_565 bitmaps and a 300 ms fade-in.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.icon_unimage)
                .showImageOnFail(R.mipmap.icon_unimage)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // Created after the edit listener is attached but before any click can reach it, so the
        // toast is ready when the list is empty.
        myToast = new MyToast(WdeShouCangActivity.this);

//        获取API值
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        // The dialog stays up until a response or error callback dismisses it. Touches outside it
        // do not close it.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        pd.show();

        tv_tishi= findViewById(R.id.tv_tishi);
        // The stored user id and token; every request body repeats them as uid and token.
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // Pull-to-refresh reloads page 0 into the existing adapter. Each outcome of getRefresh
        // stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRefresh();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Load-on-scroll. When scrolling stops with the footer visible, that is, when the last
        // visible position plus one equals getItemCount, the next page is requested. Example: 20
        // rows give 21 items, so stopping at position 20 triggers it. While a pull-to-refresh is
        // running, the footer slot is reported removed instead.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else {
                        if (!isLoading) {
                            // isLoading is set before the request, so idle events that arrive
                            // while it is in flight are ignored. count then moves to the next page
                            // and offset copies it, for example from 0 to "1".
                            isLoading = true;
                            count = count + 1;
                            offset = String.valueOf(count);
                            LoadMore();
                        }
                    }
                }
            }
        });

        btn_back=findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created here so the listeners above never see a null list or adapter. getInfo replaces
        // both with new instances on each load.
        list = new ArrayList<>();
        adapter = new RecyclerViewAdapter();

        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read from the local table, not from list, because checkbox
                // clicks only write the flag column there.
                List<ShiPinShouCang> checkedItems = DataSupport.where("flag = ?","1").find(ShiPinShouCang.class);
                if (checkedItems.size()==0){
                    myToast.show("请选择要删除的数据!",Toast.LENGTH_SHORT);
                }else{
                    pd.show();
                    DelLists(checkedItems);
                }
            }
        });
    }

    /**
     * Full reload for the current tab. It resets paging, builds a fresh list and adapter, and
     * posts offset 0. The new adapter is attached only inside the callbacks, so the RecyclerView
     * keeps showing the old one until a response or error arrives.
     */
    private void getInfo()
    {
        offset="0";
        count=0;
        //        获取API值
        token = Constants.toMD5().toString();
        Log.i("access_token","access_token="+token);

        timestamp = Constants.getShiJian();
        Log.i("access_token","timestamp="+timestamp);

        account = Preferences.getUserAccount();
        Log.i("access_token","uid="+account);

        tokens = Preferences.getUserToken();
        Log.i("access_token","token=***");

        list = new ArrayList<>();
        adapter = new RecyclerViewAdapter();

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // access_token and timestamp travel in the query string, while the user fields come from
        // getParams below. A fresh token and timestamp are computed for each call.
        String URL = "https://www.app-server.example/api/v1/bill-class/list?access_token="+token+"&timestamp="+timestamp;
        Log.i("devlog","URL="+URL);
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The table is cleared before parsing, so the rows saved in the loop below
                        // sit in the same order as list.
                        DataSupport.deleteAll(ShiPinShouCang.class);
                        jsonTeam = response;
                        Log.i("devlog","jsonTeam="+jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            // getString throws when a key is missing, so a response without status
                            // or message goes to the catch block. The message value is not used
                            // here.
                            String status = json.getString("status");
                            json.getString("message");
                            // Only status "10001" counts as success. Any other value attaches the
                            // still-empty adapter and shows the tv_tishi hint.
                            if (status.equals("10001"))
                            {
                                pd.dismiss();
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                // Each array element becomes one record with flag "0", appended to
                                // list and saved to the table in the same step. Missing keys read
                                // as empty strings through optString.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    //body json数据
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String ssid = temp.optString("id");
                                    String type = temp.optString("type");
                                    String title = temp.optString("title");
                                    String pic = temp.optString("pic");
                                    String content = temp.optString("content");
                                    String is_end = temp.optString("is_end");
                                    String totalepisode = temp.optString("totalepisode");
                                    String listennum = temp.optString("listennum");
                                    String is_recommend = temp.optString("is_recommend");
                                    String is_vip = temp.optString("is_vip");
                                    String flag="0";

                                    ShiPinShouCang piaoyuan = new ShiPinShouCang(ssid,type,title,pic,content,is_end,totalepisode,listennum,is_recommend,is_vip,flag);
                                    list.add(piaoyuan);
                                    piaoyuan.save();
                                }
                                // A short first page marks the end of the data for the footer. For
                                // example, 12 rows give footerState -1 and the item_foot2 layout,
                                // while 20 or more give 0 and item_foot.
                                if (list.size() < 20) {
                                    footerState = -1;
                                } else {
                                    footerState = 0;
                                }

                                // Attaching the adapter only now makes the RecyclerView bind the
                                // freshly parsed rows in one pass.
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.GONE);

                            }else
                            {
                                pd.dismiss();
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.VISIBLE);
                            }
                        }catch (Exception e) {
                            // A malformed body lands here and is handled like a failed status,
                            // with an added failure toast.
                            e.printStackTrace();
                            pd.dismiss();
                            recyclerView.setAdapter(adapter);
                            tv_tishi.setVisibility(View.VISIBLE);
                            myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                        }

                    }
                }, new Response.ErrorListener() {

            // On a network error the new, empty adapter is attached, so rows from the previous tab
            // are no longer shown.
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                recyclerView.setAdapter(adapter);
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {
            // Body fields: type carries the tab filter and offset is fixed at "0". keep is "0" in
            // all three list requests.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("uid", account);
                params.put("token", tokens);
                params.put("type", xuanze);
                params.put("keep", "0");
                params.put("offset", "0");
                return params;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Sends the flagged ids to the keep endpoint and, on success, removes them from both list and
     * the table. A failed request leaves list and the flagged rows untouched, so the selection
     * survives for another try.
     */
    private void DelLists(List<ShiPinShouCang> checkedItems)
    {
        pd.show();

        ArrayList<String> xindel = new ArrayList<>();
        for (int i=0;i<checkedItems.size();i++)
        {
            ShiPinShouCang item = checkedItems.get(i);
            String sid = item.getSsid();
            xindel.add(sid);
        }

        // The ids are packed as a JSON object keyed by their index. For example, ssids "7" and "9"
        // become {"0":"7","1":"9"}, which is sent as the cid field.
        JSONObject s = new JSONObject();
        try {
            for (int i = 0; i < xindel.size(); i++) {
                String mp = xindel.get(i);
                s.put(i + "", mp);
            }
            Log.i("devlog", "jsarry内容=" + s.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        //        获取API值
        token = Constants.toMD5().toString();
        Log.i("access_token","access_token="+token);

        timestamp = Constants.getShiJian();
        Log.i("access_token","timestamp="+timestamp);

        account = Preferences.getUserAccount();
        Log.i("access_token","uid="+account);

        tokens = Preferences.getUserToken();
        Log.i("access_token","token=***");

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // Uses the same signing pattern as the list calls: a fresh token and timestamp in the
        // query string, and user fields in the body.
        String URL = "https://www.app-server.example/api/v1/bill-class/keep?access_token="+token+"&timestamp="+timestamp;

        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("devlog","jsonTeam="+jsonTeam);
                        try {
                            // Dismissed before parsing, so even a malformed response closes the
                            // dialog.
                            pd.dismiss();
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if (status.equals("10001"))
                            {
                                pd.dismiss();
                                // Removes every list row whose ssid matches a deleted id. k is
                                // stepped back after each removal because the following row shifts
                                // into index k. Example: with list ids [7,9,9] and id 9, the row
                                // at k=1 is removed, k drops to 0 and then rises to 1, so the
                                // second 9 is checked and removed too.
                                for (int j=0;j<xindel.size();j++)
                                {
                                    String jkid = xindel.get(j);
                                    for (int k=0;k<list.size();k++)
                                    {
                                        ShiPinShouCang bk = list.get(k);
                                        String kkid = bk.getSsid();

                                        if (jkid.equals(kkid))
                                        {
                                            list.remove(bk);
                                            k--;
                                        }
                                    }
                                }
                                // Flagged rows are deleted from the table after the list, so both
                                // copies lose the same rows and keep their relative order for
                                // binding.
                                DataSupport.deleteAll(ShiPinShouCang.class,"flag = ?","1");
                                adapter.notifyDataSetChanged();

                                    //                                给文本加已选数量
                                List<ShiPinShouCang> bbb = DataSupport.where("flag=?","1").find(ShiPinShouCang.class);
                                // After the delete above no flagged rows should remain, so this
                                // recount normally resets the button label to plain "删除".
                                if (bbb.size()!=0){
                                    shanchu.setText("删除("+bbb.size()+")");
                                }else{
                                    shanchu.setText("删除");
                                }
                                // On success the server's message is shown as the toast.
                                myToast.show(message,Toast.LENGTH_SHORT);

                                // The empty hint reappears when the last rows were deleted, and
                                // hides otherwise.
                                if (list.size()==0){
                                    tv_tishi.setVisibility(View.VISIBLE);
                                }else{
                                    tv_tishi.setVisibility(View.GONE);
                                }

                            }else
                            {
                                pd.dismiss();
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                tv_tishi.setVisibility(View.VISIBLE);
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", account);
                params.put("token", tokens);
                // cid is the JSON text built above; uid and token identify the user.
                params.put("cid", s.toString());
                return params;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Pull-to-refresh. Fetches page 0 again and replaces the contents of the existing list in
     * place, so the attached adapter is kept and only notified. Paging restarts at 0, so the next
     * scroll asks for page 1. footerState is not changed here.
     */
    private void getRefresh()
    {
        token = Constants.toMD5().toString();
        Log.i("access_token","access_token="+token);

        timestamp = Constants.getShiJian();
        Log.i("access_token","timestamp="+timestamp);

        account = Preferences.getUserAccount();
        Log.i("access_token","uid="+account);

        tokens = Preferences.getUserToken();
        Log.i("access_token","token=***");
        offset="0";
        count=0;

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.app-server.example/api/v1/bill-class/list?access_token="+token+"&timestamp="+timestamp;

        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // list and the table are both cleared as soon as a response arrives,
                        // before parsing. A non-success or malformed response therefore leaves
                        // both empty after the notify call.
                        list.clear();
                        list1 = new ArrayList<>();
                        jsonTeam = response;
                        DataSupport.deleteAll(ShiPinShouCang.class);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            json.getString("message");
                            if (status.equals("10001"))
                            {
                                pd.dismiss();
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    //body json数据
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String ssid = temp.optString("id");
                                    String type = temp.optString("type");
                                    String title = temp.optString("title");
                                    String pic = temp.optString("pic");
                                    String content = temp.optString("content");
                                    String is_end = temp.optString("is_end");
                                    String totalepisode = temp.optString("totalepisode");
                                    String listennum = temp.optString("listennum");
                                    String is_recommend = temp.optString("is_recommend");
                                    String is_vip = temp.optString("is_vip");
                                    String flag="0";

                                    ShiPinShouCang piaoyuan = new ShiPinShouCang(ssid,type,title,pic,content,is_end,totalepisode,listennum,is_recommend,is_vip,flag);
                                    list1.add(piaoyuan);
                                    piaoyuan.save();
                                }
                                // list was cleared above, so inserting list1 at index 0 makes it
                                // equal to the new page, in the same order the table received it.
                                list.addAll(0,list1);
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);

                            }else
                            {
                                pd.dismiss();
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                myToast.show("暂无数据",Toast.LENGTH_SHORT);

                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", account);
                params.put("token", tokens);
                params.put("type", xuanze);
                params.put("keep", "0");
                params.put("offset", "0");
                return params;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Appends the page named by offset to list and to the table. The new rows land after the
     * existing ones in both, which keeps their orders aligned. Every outcome clears isLoading so
     * the next scroll can try again.
     */
    private void LoadMore()
    {
        token = Constants.toMD5().toString();
        Log.i("access_token","access_token="+token);

        timestamp = Constants.getShiJian();
        Log.i("access_token","timestamp="+timestamp);

        account = Preferences.getUserAccount();
        Log.i("access_token","uid="+account);

        tokens = Preferences.getUserToken();
        Log.i("access_token","token=***");

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.app-server.example/api/v1/bill-class/list?access_token="+token+"&timestamp="+timestamp;

        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            // The message text is kept so that a non-success status can be shown
                            // to the user as a toast.
                            String acctoken = json.getString("message");
                            if (status.equals("10001"))
                            {
                                pd.dismiss();
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    //body json数据
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String ssid = temp.optString("id");
                                    String type = temp.optString("type");
                                    String title = temp.optString("title");
                                    String pic = temp.optString("pic");
                                    String content = temp.optString("content");
                                    String is_end = temp.optString("is_end");
                                    String totalepisode = temp.optString("totalepisode");
                                    String listennum = temp.optString("listennum");
                                    String is_recommend = temp.optString("is_recommend");
                                    String is_vip = temp.optString("is_vip");
                                    String flag="0";

                                    ShiPinShouCang piaoyuan = new ShiPinShouCang(ssid,type,title,pic,content,is_end,totalepisode,listennum,is_recommend,is_vip,flag);
                                    list.add(piaoyuan);
                                    piaoyuan.save();
                                }
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                isLoading = false;

                            }else
                            {
                                isLoading = false;
                                // Only this branch and the error listener lower count. A parse
                                // failure in the catch block keeps the raised value.
                                count = count - 1;
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                myToast.show(acctoken,Toast.LENGTH_SHORT);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            isLoading = false;
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                isLoading = false;
                count = count - 1;
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(adapter.getItemCount());
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", account);
                params.put("token", tokens);
                // offset is read when the request builds its body, after the increment made by the
                // scroll listener.
                params.put("offset", offset);
                params.put("type", xuanze);
                params.put("keep", "0");
                return params;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Current adapter. setInit and getInfo replace it, and the scroll listener and the loaders use
     * whichever instance is stored here at the time they run.
     */
    private RecyclerViewAdapter adapter;
    /**
     * Binds the list rows plus one trailing footer. Item views are filled from the local table at
     * the same position, while clicks use list, so both must hold the same rows in the same order.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;
        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            // An empty list shows nothing at all, not even the footer. Otherwise one footer
            // follows the rows: 5 rows give 6 items.
            return list.size() == 0 ? 0 : list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is the footer. With 6 items, position 5 is TYPE_FOOTER and
            // positions 0 to 4 are rows.
            return (position + 1) == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_ITEM) {
                final View view = LayoutInflater.from(WdeShouCangActivity.this).inflate(R.layout.item_shoucang, parent, false);
                return new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                // footerState is read when the footer holder is created, not when it is bound, and
                // both layouts share the TYPE_FOOTER view type.
                final View view_foot = LayoutInflater.from(WdeShouCangActivity.this).inflate(R.layout.item_foot, parent, false);
                if (footerState == -1) {
                    return new FootViewHolder(LayoutInflater.from(WdeShouCangActivity.this).inflate(R.layout.item_foot2, parent, false));
                }
                return new FootViewHolder(view_foot);
            }
            // Not reached for the two view types that getItemViewType returns.
            return null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {
                // Each bind reloads the whole table and indexes it by position, relying on the
                // table's order matching list.
                List<ShiPinShouCang> bankList = DataSupport.findAll(ShiPinShouCang.class);
                final ShiPinShouCang piaoyuan = bankList.get(position);
                ((ItemViewHolder) holder).ttile.setText(piaoyuan.getTitle());
                ((ItemViewHolder) holder).neirong.setText(piaoyuan.getContent());
                    imageLoader.displayImage("http://"+piaoyuan.getPic(), ((ItemViewHolder) holder).keimg, options, null);

                String wanjie = piaoyuan.getIs_end();
                // is_end "0" shows the episode count, and "1" shows it followed by 全. Any other
                // value leaves the text as the reused view had it.
                if (wanjie.equals("0")){
                    ((ItemViewHolder) holder).jishu.setText(piaoyuan.getTotalepisode()+"集");
                }else if (wanjie.equals("1")){
                    ((ItemViewHolder) holder).jishu.setText(piaoyuan.getTotalepisode()+"集全");
                }

                String ttype = piaoyuan.getType();
                // type "1" shows the audio badge and a listener count, and "2" shows the video
                // badge and a play count. The same values choose the target screen when the row is
                // clicked.
                if (ttype.equals("1")){
                    ((ItemViewHolder) holder).geshi.setBackgroundResource(R.mipmap.yinpintu);
                    ((ItemViewHolder) holder).shoutingcount.setText(piaoyuan.getListennum()+"人收听过");
                }else if (ttype.equals("2")){
                    ((ItemViewHolder) holder).geshi.setBackgroundResource(R.mipmap.shipintu);
                    ((ItemViewHolder) holder).shoutingcount.setText(piaoyuan.getListennum()+"播放");
                }

                imageLoader.displayImage("http://"+piaoyuan.getPic(), ((ItemViewHolder) holder).keimg, options, null);

                // The checkbox and its container follow edit mode, so changing xianshigougou and
                // setting the adapter again shows or hides them on every row.
                if (xianshigougou==0){
                    ((ItemViewHolder) holder).cb.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).xx.setVisibility(View.GONE);
                }else{
                    ((ItemViewHolder) holder).cb.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).xx.setVisibility(View.VISIBLE);
                }

                // The checkbox reflects the table flag, so a selection survives rebinding and
                // scrolling. Because the checkbox uses a click listener rather than a check-change
                // listener, this setChecked call writes nothing back.
                if (piaoyuan.getFlag().equals("0")){
                    ((ItemViewHolder) holder).cb.setChecked(false);
                }else{
                    ((ItemViewHolder) holder).cb.setChecked(true);
                }

                ((ItemViewHolder) holder).cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // By the time onClick runs the checkbox has already toggled, so isChecked
                        // gives the new state. That state is written to every table row with this
                        // ssid, and the flagged rows are then counted: three flagged rows make the
                        // label "删除(3)".
                        String sid =  piaoyuan.getSsid();
                        if (((ItemViewHolder) holder).cb.isChecked()){
                            ContentValues values = new ContentValues();
                            values.put("flag","1");
                            DataSupport.updateAll(ShiPinShouCang.class, values, "ssid = ?",sid);
                            Log.i("devlog","点了sid="+sid);
                            Log.i("devlog","点了标题="+piaoyuan.getTitle());

//                                给文本加已选数量
                            List<ShiPinShouCang> bbb = DataSupport.where("flag=?","1").find(ShiPinShouCang.class);
                            if (bbb.size()!=0){
                                shanchu.setText("删除("+bbb.size()+")");
                            }else{
                                shanchu.setText("删除");
                            }

                        }else{
                            ContentValues values = new ContentValues();
                            values.put("flag","0");
                            DataSupport.updateAll(ShiPinShouCang.class, values, "ssid = ?",sid);
                            Log.i("devlog","取消了ssid="+sid);
                            Log.i("devlog","取消了标题="+piaoyuan.getTitle());

//                                给文本加已选数量
                            List<ShiPinShouCang> bbb = DataSupport.where("flag=?","1").find(ShiPinShouCang.class);
                            if (bbb.size()!=0){
                                shanchu.setText("删除("+bbb.size()+")");
                            }else{
                                shanchu.setText("删除");
                            }

                        }
                    }
                });


                // Item clicks act only outside edit mode and use the position captured at bind
                // time. Type "1" stores the id in app.kid and opens KeTangDetailActivity; type "2"
                // passes it as the cid extra to ZhengZaiBoFang.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //非编辑状态下点击课程项，跳转到课程详情或播放页
                        if (xianshigougou==0){
                            String ttype = list.get(position).getType();
                            if (ttype.equals("1")){
                                app.kid = list.get(position).getSsid();
                                Intent intent = new Intent(WdeShouCangActivity.this,KeTangDetailActivity.class);
                                startActivity(intent);
                            }else if (ttype.equals("2")){
                                String cid = list.get(position).getSsid();
                                Intent intent = new Intent(WdeShouCangActivity.this,ZhengZaiBoFang.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("cid", cid);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }


                    }
                });

            }
        }
    }

    /**
     * Looks up the row's views once, so onBindViewHolder can fill them without repeated
     * findViewById calls.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView  keimg,geshi;
        TextView ttile,neirong,jishu,shoutingcount;
        CheckBox cb;
        LinearLayout xx;

        public ItemViewHolder(View view) {
            super(view);
            ttile = (TextView) view.findViewById(R.id.ttile);
            neirong = (TextView) view.findViewById(R.id.neirong);
            jishu = (TextView) view.findViewById(R.id.jishu);
            shoutingcount = (TextView) view.findViewById(R.id.shoutingcount);
            keimg = (ImageView) view.findViewById(R.id.keimg);
            geshi = (ImageView) view.findViewById(R.id.geshi);
            cb=view.findViewById(R.id.cb);
            xx = (LinearLayout) view.findViewById(R.id.xx);
        }
    }

    /**
     * Holds either footer layout. It keeps no view references, and onBindViewHolder does nothing
     * for it.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }

    class FootViewHolder2 extends RecyclerView.ViewHolder {
        public FootViewHolder2(View view) {
            super(view);
        }
    }

    /**
     * Tab switcher. It resets all three tab styles, highlights the tapped tab, sets xuanze and
     * reloads through getInfo. In the qyxx case xuanze is set before the reset, which gives the
     * same result because resetBgColor only touches text styles.
     */
    class MyOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.pmxx:
                    resetBgColor();

                    xuanze="";
                    pmxx.setTextColor(getResources().getColor(R.color.xuanzhong));
                    pmxx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // getInfo resets paging, so each tab starts again from page 0.
                    getInfo();

                    break;
                case R.id.myht:
                    resetBgColor();

                    xuanze="1";
                    myht.setTextColor(getResources().getColor(R.color.xuanzhong));
                    myht.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    getInfo();

                    break;
                case R.id.qyxx:
                    xuanze="2";
                    resetBgColor();

                    qyxx.setTextColor(getResources().getColor(R.color.xuanzhong));
                    qyxx.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    getInfo();

                    break;
            }
        }
    }

    /**
     * Puts every tab back to the unselected colour and normal weight; callers then bold the chosen
     * tab.
     */
    public void resetBgColor() {
        pmxx.setTextColor(getResources().getColor(R.color.weixuanzhong));
        pmxx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        myht.setTextColor(getResources().getColor(R.color.weixuanzhong));
        myht.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        qyxx.setTextColor(getResources().getColor(R.color.weixuanzhong));
        qyxx.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}

/*
 * Shows one draft's header details and the list of quotes received on it, loading both through
 * Volley POST form requests and binding the quotes into a RecyclerView. onCreate reads draft_id
 * and shuliang from the intent extras, wires swipe-to-refresh and scroll-to-bottom paging, then
 * calls getInfo, which fills the header views and the shared list and attaches the adapter.
 * getRefresh reloads the first page of quotes into the same list, LoadMore appends further pages
 * from a second endpoint using offset, and TIjiaoJujue posts a refusal for one quote and calls
 * getInfo again on success. The list, footerStatus, isLoading, count and offset fields are shared
 * by these callbacks and by RecyclerViewAdapter, which adds one footer row after the quotes.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.BaoJiaInfo;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.session.SessionHelper;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View references and request state are kept as fields because the Volley callbacks and the inner
 * adapter and holder classes read and write them long after onCreate returns.
 */
public class ChiPiaoFangbaojiadetailActivity extends Activity {
    RecyclerView recyclerView;
    private String jsonTeam = null;
    /**
     * token and timestamp go into the query string; getInfo and getRefresh regenerate them, while
     * LoadMore and TIjiaoJujue send whatever values were generated last.
     */
    private String token = "";
    private String timestamp = "";
    /**
     * count is the paging offset as a number and offset its string form sent by LoadMore; each
     * load-more step adds 20, a network failure subtracts 20 again and getRefresh resets both to
     * 0, e.g. after two successful page loads count is 40 and offset is "40".
     */
    private int count = 0;
    private String offset = "0";
    private Button btn_back;
    private List<BaoJiaInfo> list;       //存放报价数据的集合
    /**
     * Rebuilt in each getRefresh response and then inserted at the front of the cleared list.
     */
    private List<BaoJiaInfo> list1;       //存放报价数据的集合
    private ProgressDialog pd;
    private RecyclerViewAdapter adapter; //适配器
    SwipeRefreshLayout swipeRefreshLayout;//布局对象
    /**
     * -1 means getInfo received fewer than 20 quotes: the scroll listener then stops calling
     * LoadMore and the adapter inflates item_foot222 instead of item_foot. Only getInfo sets it.
     */
    private int footerStatus = 0;
    /**
     * account and tokens come from Preferences and are sent as the uid and token form fields of
     * every request, separate from the token query parameter.
     */
    private String account = "";
    private String tokens = "";
    /**
     * Set in the scroll listener before LoadMore and cleared in each LoadMore outcome, so a second
     * page request is not started while one is pending.
     */
    boolean isLoading;

    private TextView tv_pname;
    private TextView tv_amount;
    private String type="5";
    /**
     * Sent as id by getInfo and getRefresh, as draft_id by LoadMore, and passed on to
     * WodeHPDetailActivity when the header is tapped.
     */
    private String draft_id="";
    private RelativeLayout one;
    /**
     * Assigned this instance in onCreate; nothing in this class clears it.
     */
    public static ChiPiaoFangbaojiadetailActivity xinYuan_shoudaobaojiadetailActivity = null;
    private MyToast myToast;
    private TextView tv_date;
    private TextView tv_address;
    private TextView tv_shengyu;
    private TextView tv_daoqi;
    /**
     * Count passed in by the caller; it is only displayed, as shuliang followed by "家" in the shu
     * view.
     */
    private String shuliang="";
    private ImageView iv_kinds;
    private TextView shu;
    private TextView tv_tishi;
    /**
     * Read from Constants under the key "usertype" and sent as usertype by getInfo, getRefresh and
     * TIjiaoJujue, but not by LoadMore.
     */
    private String ustype="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpfbaojiadetail);
        xinYuan_shoudaobaojiadetailActivity=this;

        // From Android M on, content is laid out behind a transparent status bar; older versions
        // get translucent status and navigation bars instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window=ChiPiaoFangbaojiadetailActivity.this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Without extras draft_id and shuliang keep their "" defaults; Bundle.getString returns
        // null for a missing key, which would then be sent and displayed as is.
        Bundle bundle = this.getIntent().getExtras();
        if(bundle!=null){
            draft_id= bundle.getString("draft_id");
            shuliang= bundle.getString("shuliang");
        }
        ustype=Constants.getMessage(ChiPiaoFangbaojiadetailActivity.this,"usertype");
        myToast=new MyToast(ChiPiaoFangbaojiadetailActivity.this);
        // Query-string token and timestamp for the first request; getInfo recomputes them anyway.
        token= Constants.toMD5().toString();
        timestamp=Constants.getShiJian();
        // The dialog cannot be dismissed by touching outside it; getInfo and TIjiaoJujue show it
        // and their callbacks dismiss it.
        pd = new ProgressDialog(ChiPiaoFangbaojiadetailActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        tv_tishi=(TextView)findViewById(R.id.tv_tishi);
        account=Preferences.getUserAccount();
        tokens=Preferences.getUserToken();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // The spinner is switched off right after getRefresh is queued, so it stops before the
        // response arrives; the response callback turns it off again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新数据
                getRefresh();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(ChiPiaoFangbaojiadetailActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The listener reads the adapter field at event time, so it follows the new adapter
        // instance that getInfo creates.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Fires when scrolling stops with the footer visible as the last item, e.g. 20
                // quotes give 21 rows and position 20 is the footer. With an empty list the last
                // position is -1 (RecyclerView.NO_POSITION) and the count 0, so the test also
                // holds and the footerStatus check decides.
                if(newState==RecyclerView.SCROLL_STATE_IDLE&&((lastVisibleItem+1)==adapter.getItemCount())){
                    // 正在下拉刷新时只移除底部项
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    // During a pull-to-refresh no page is requested; the notification names a
                    // position one past the last index.
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(
                                adapter.getItemCount());
                    } else if (!isLoading && footerStatus != -1) {
                        isLoading = true;
                        count=count+20;
                        offset=String.valueOf(count);
                        LoadMore();
                    }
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

        // Tapping the header opens WodeHPDetailActivity for the same draft_id.
        one=(RelativeLayout) findViewById(R.id.one);
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChiPiaoFangbaojiadetailActivity.this, WodeHPDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("draft_id", draft_id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Initial list and adapter; getInfo replaces both, and the adapter is attached to the
        // RecyclerView only in getInfo's callbacks.
        list = new ArrayList<BaoJiaInfo>();
        adapter = new RecyclerViewAdapter();
        iv_kinds=(ImageView)findViewById(R.id.iv_kinds);
        tv_pname=(TextView)findViewById(R.id.tv_pname);
        tv_date=(TextView)findViewById(R.id.tv_date);
        tv_address=(TextView)findViewById(R.id.tv_address);
        tv_daoqi=(TextView)findViewById(R.id.tv_daoqi);
        tv_shengyu=(TextView)findViewById(R.id.tv_shengyu);
        tv_amount=(TextView)findViewById(R.id.tv_amount);
        shu=(TextView)findViewById(R.id.shu);
        getInfo();
    }

    /**
     * 	告诉适配器数据源是谁，相当于给适配器里面的数据集合一个初值，
     * 以后通过暴露的方法来改变里面的数据
     */
    public void getInfo() {
        // A fresh token and timestamp for every full reload, including the one after a refusal.
        token=Constants.toMD5().toString();
        timestamp=Constants.getShiJian();
        pd.show();
        // The list field is swapped for an empty one before the old adapter is notified; because
        // the inner adapter reads the outer list field, the old adapter then shows no rows until
        // the response attaches the new one.
        list = new ArrayList<BaoJiaInfo>();
        adapter.notifyDataSetChanged();
        adapter = new RecyclerViewAdapter();
        RequestQueue mQueue = MySingleton.getInstance(this.getApplicationContext()).getRequestQueue();
        // token and timestamp go into the query string; the form body comes from getParams.
        String URL="https://www.tradeapp.example/api/v1/quote/detail?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("devuser", "jsonCPFbaojiaDetailTeamgetInfo=" + jsonTeam);
                        JSONObject json;
                        try {
                            json = new JSONObject(jsonTeam);
                            // getString throws if status or message is missing; that lands in the
                            // catch below.
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Only status "10001" is handled as success; any other status attaches
                            // the adapter over the empty list and shows tv_tishi.
                            if(status.equals("10001")){
                                pd.dismiss();
                                String data= json.getString("data");
                                JSONObject json2 = new JSONObject(data);
                                String draft_from= json2.getString("draft_from");   //开证行
                                tv_pname.setText(draft_from);
                                // Type codes "1" to "5" each select their own icon; any other
                                // value, including an empty one, gets the zanwu icon.
                                String draft_type= json2.getString("type");          //票据图标类型
                                if(draft_type.equals("2")){
                                    iv_kinds.setBackgroundResource(R.mipmap.yz);
                                }else if(draft_type.equals("4")){
                                    iv_kinds.setBackgroundResource(R.mipmap.yd);
                                }else if(draft_type.equals("1")){
                                    iv_kinds.setBackgroundResource(R.mipmap.sz);
                                }else if(draft_type.equals("3")){
                                    iv_kinds.setBackgroundResource(R.mipmap.sd);
                                }else if(draft_type.equals("5")){
                                    iv_kinds.setBackgroundResource(R.mipmap.hkdpd);
                                }else {
                                    iv_kinds.setBackgroundResource(R.mipmap.zanwu);
                                }
                                String add_time= json2.getString("add_time");                          //发布日期
                                tv_date.setText(add_time);
                                String expire_time= json2.getString("expire_time");              //票据到期
                                tv_daoqi.setText(expire_time);
                                String surplus_days= json2.getString("expire_date");              //剩余天数
                                tv_shengyu.setText(surplus_days);
                                String amount= json2.getString("draft_amount");         //总价
                                // The check covers a null reference, the literal text "null" and
                                // an empty string. Values of 10000 or more are shown in units of 万
                                // rounded half up to two places, e.g. "123456" becomes 12.3456 and
                                // then "12.35万"; smaller ones keep yuan, e.g. "5000" prints as
                                // "5000.0元" because the float is printed directly. A non-numeric
                                // value throws and goes to the catch, leaving the later header
                                // fields unset.
                                if (amount != null&&!amount.equals("null")&&!amount.equals("")) {
                                    float money = Float.valueOf(amount);
                                    if (money >= 10000) {
                                        float money1 = money / 10000;
                                        BigDecimal bd = new BigDecimal(money1);
                                        float money2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                        tv_amount.setText(money2 + "万");
                                    } else {
                                        BigDecimal bd = new BigDecimal(money);
                                        float money2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                        tv_amount.setText(money2 + "元");
                                    }
                                } else {
                                    tv_amount.setText("");
                                }
                                String city_name= json2.getString("city_name");         //票源地区
                                tv_address.setText(Constants.ifstrLing(city_name));
                                shu.setText(shuliang+"家");
                                // optString returns "" for a missing key, so an incomplete quote
                                // entry shows blank fields instead of aborting the parse.
                                String bid_list=json2.getString("draft_bid");
                                JSONArray jsonArray=new JSONArray(bid_list);
                                for (int i=0; i<jsonArray.length(); i++){
                                    JSONObject temp=jsonArray.getJSONObject(i);
                                    BaoJiaInfo piaoyuan = new BaoJiaInfo();
                                    piaoyuan.setBid(temp.optString("id"));//id
                                    piaoyuan.setPer_wan(temp.optString("per_wan"));//佣金
                                    piaoyuan.setZ_uid(temp.optString("uid"));//对手方id
                                    piaoyuan.setBid_time(temp.optString("bid_time"));//交易时间
                                    piaoyuan.setBid_inter(temp.optString("bid_inter"));//利率
                                    piaoyuan.setBid_amount(temp.optString("bid_amount"));//金额
                                    piaoyuan.setBid_status(temp.optString("bid_status"));//状态
                                    piaoyuan.setCompany_name(temp.optString("buyer_company"));//公司
                                    piaoyuan.setDeal_count(temp.optString("deal_count"));//成功次数
                                    list.add(piaoyuan);
                                }
                                // Fewer than 20 quotes is taken as the last page, e.g. 7 quotes
                                // set footerStatus to -1; 20 or more leave paging enabled.
                                if(list.size()<20){
                                    footerStatus=-1;
                                }else{
                                    footerStatus=0;
                                }
                                // footerStatus must be set before the adapter is attached, because
                                // the footer layout is chosen when the footer holder is created.
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.GONE);
                            }else {
                                pd.dismiss();
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            pd.dismiss();
                            recyclerView.setAdapter(adapter);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("id", draft_id);
                map.put("usertype", ustype);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    //下拉
    private void getRefresh() {

        token=Constants.toMD5().toString();
        timestamp=Constants.getShiJian();
        offset="0";
        count=0;
        RequestQueue  mQueue = MySingleton.getInstance(this.getApplicationContext()).getRequestQueue();
        String URL="https://www.tradeapp.example/api/v1/quote/detail?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The list is cleared only once a response arrives, so after a network
                        // error the old rows stay visible.
                        list.clear();
                        list1 = new ArrayList<BaoJiaInfo>();
                        jsonTeam = response;
                        Log.i("devuser", "jsonShoudaobaojiaDetailTeamgetRefresh=" + jsonTeam);
                        JSONObject json;
                        try {
                            json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if(status.equals("10001")){
                                pd.dismiss();
                                String data= json.getString("data");
                                JSONObject json2 = new JSONObject(data);
                                String bid_list=json2.getString("draft_bid");
                                JSONArray jsonArray=new JSONArray(bid_list);
                                for (int i=0; i<jsonArray.length(); i++){
                                    JSONObject temp=jsonArray.getJSONObject(i);
                                    BaoJiaInfo piaoyuan = new BaoJiaInfo();
                                    piaoyuan.setBid(temp.optString("id"));//id
                                    piaoyuan.setPer_wan(temp.optString("per_wan"));//佣金
                                    piaoyuan.setZ_uid(temp.optString("uid"));//对手方id
                                    piaoyuan.setBid_time(temp.optString("bid_time"));//交易时间
                                    piaoyuan.setBid_inter(temp.optString("bid_inter"));//利率
                                    piaoyuan.setBid_amount(temp.optString("bid_amount"));//金额
                                    piaoyuan.setBid_status(temp.optString("bid_status"));//状态
                                    piaoyuan.setCompany_name(temp.optString("buyer_company"));//公司
                                    piaoyuan.setDeal_count(temp.optString("deal_count"));//成功次数
                                    list1.add(piaoyuan);
                                }
                                // Inserting at index 0 of the just-cleared list makes this a full
                                // replacement of the rows.
                                list.addAll(0,list1);
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                            }else {
                                pd.dismiss();
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                myToast.show("暂无数据",Toast.LENGTH_SHORT);

                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                // Unlike getInfo, this request sends offset "0" explicitly.
                map.put("offset", "0");
                map.put("id", draft_id);
                map.put("usertype", ustype);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    //加载更多
    private void LoadMore(){
        RequestQueue  mQueue = MySingleton.getInstance(this.getApplicationContext()).getRequestQueue();
        String URL="https://www.tradeapp.example/api/DraftTransaction/MyOfferDetailC?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("devuser", "jsonShoudaobaojiaDetailTeamgetLoadMore=" + jsonTeam);
                        JSONObject json;
                        try {
                            json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if(status.equals("10001")){
                                pd.dismiss();
                                String data= json.getString("data");
                                JSONObject json2 = new JSONObject(data);
                                String bid_list=json2.getString("bid_list");
                                JSONArray jsonArray=new JSONArray(bid_list);
                                for (int i=0; i<jsonArray.length(); i++){
                                    JSONObject temp=jsonArray.getJSONObject(i);
                                    BaoJiaInfo piaoyuan = new BaoJiaInfo();
                                    piaoyuan.setBid(temp.optString("bid"));//id
                                    piaoyuan.setPer_wan(temp.optString("per_wan"));//佣金
                                    piaoyuan.setZ_uid(temp.optString("z_uid"));//对手方id
                                    piaoyuan.setBid_time(temp.optString("bid_time"));//交易时间
                                    piaoyuan.setBid_inter(temp.optString("bid_inter"));//利率
                                    piaoyuan.setBid_amount(temp.optString("bid_amount"));//金额
                                    piaoyuan.setBid_status(temp.optString("bid_status"));//状态
                                    piaoyuan.setCompany_name(temp.optString("company_name"));//公司
                                    piaoyuan.setDeal_count(temp.optString("deal_count"));//成功次数
                                    list.add(piaoyuan);
                                }
                                // footerStatus is not changed here, so reaching the footer again
                                // requests the next offset; isLoading is cleared last to allow
                                // that.
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(
                                        adapter.getItemCount());
                                isLoading=false;
                            }
                            else {
                                isLoading=false;
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(
                                        adapter.getItemCount());
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            isLoading=false;
                        }
                    }
                }, new Response.ErrorListener() {
            // A network failure rolls count back by 20 so a retry asks for the same page, e.g.
            // count 20 advanced to 40 drops back to 20 and the next scroll raises it to 40 again.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                isLoading=false;
                count=count-20;
                offset=String.valueOf(count);
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(
                        adapter.getItemCount());
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                // offset is read at send time, after the scroll listener has advanced it.
                Log.i("devuser","offset="+offset);
                map.put("offset", offset);
                map.put("draft_id", draft_id);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }
    //拒绝报价
    private void TIjiaoJujue(final String bid) {
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(this.getApplicationContext()).getRequestQueue();
        String URL="https://www.tradeapp.example/api/v1/order/refuse?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                jsonTeam = s;
                Log.i("devuser", "jsonShoudaobaojiaDetailTIjiaoJujue=" + jsonTeam);
                JSONObject json;
                try {
                    json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    if (status.equals("10001")) {
                        pd.dismiss();
                        getInfo();
                    } else {
                        pd.dismiss();
                    }
                    myToast.show(message, Toast.LENGTH_SHORT);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    pd.dismiss();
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
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("bid_id", bid);
                map.put("usertype", ustype);
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    ////////////////////////    RecyclerViewAdapter适配器  ///////////////////////
    //底部刷新
    class FootViewHolder2 extends RecyclerView.ViewHolder {
        public FootViewHolder2(View itemView) {
            super(itemView);
        }
    }
    /**
     * Plain holder used for both footer layouts; nothing is bound into it.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches one quote row's views once, so onBindViewHolder only sets text, icons, visibility and
     * listeners.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_pname;
        TextView tongyi;
        TextView btn_jujue;
        TextView quxiao;
        LinearLayout lianxi;
        TextView tv_jiaoyicishu;
        TextView tv_lilv;
        TextView tv_date;
        TextView tv_amount;
        ImageView im_status;

        public ItemViewHolder(View view) {
            super(view);

            tv_pname = (TextView) view.findViewById(R.id.tv_pname);
            tongyi = (TextView) view.findViewById(R.id.tongyi);
            btn_jujue =(TextView) view.findViewById(R.id.btn_jujue);
            quxiao =(TextView) view.findViewById(R.id.quxiao);
            lianxi = (LinearLayout) view.findViewById(R.id.lianxi);
            tv_jiaoyicishu = (TextView) view.findViewById(R.id.tv_jiaoyicishu);
            tv_lilv = (TextView) view.findViewById(R.id.tv_lilv);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            im_status =(ImageView) view.findViewById(R.id.im_status);
        }
    }

    /**
     * Reads the activity's list and footerStatus fields directly, so replacing list in getInfo
     * changes what every adapter instance shows.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private AdapterView.OnItemClickListener onItemClickListener;
        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            // An empty list gives no rows and no footer; otherwise one footer row follows the
            // quotes, e.g. 20 quotes give 21 rows.
            return list.size()==0? 0:list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is the footer, e.g. with 21 rows position 20.
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view = null;
            if (viewType == TYPE_ITEM) {
                view = LayoutInflater.from(ChiPiaoFangbaojiadetailActivity.this).inflate(R.layout.item_shoudaopiaojiadetail, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                // The layout follows footerStatus at creation time; a footer holder that
                // RecyclerView reuses keeps the layout it was created with.
                if (footerStatus == -1) {
                    view = LayoutInflater.from(ChiPiaoFangbaojiadetailActivity.this).inflate(R.layout.item_foot222, parent, false);
                    holder = new FootViewHolder(view);
                } else {
                    view = LayoutInflater.from(ChiPiaoFangbaojiadetailActivity.this).inflate(R.layout.item_foot, parent, false);
                    holder = new FootViewHolder(view);
                }
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Footer holders get no binding.
            if (holder instanceof ItemViewHolder) {
                final BaoJiaInfo piaoyuan=list.get(position);              //字符串内容填充
                ((ItemViewHolder) holder).tv_pname.setText(piaoyuan.getCompany_name());//对手方
                ((ItemViewHolder) holder).tv_date.setText(piaoyuan.getBid_time());//报价日期
                ((ItemViewHolder) holder).tv_jiaoyicishu.setText(piaoyuan.getDeal_count());//交易次数
                ((ItemViewHolder) holder).tv_lilv.setText(piaoyuan.getBid_inter()+"%+"+piaoyuan.getPer_wan()+ "元");//利率
                ((ItemViewHolder) holder).tv_amount.setText(piaoyuan.getBid_amount()+"元");//金额
                // Status "0" shows the agree and reject buttons, "1" and "2" show only the cancel
                // button, "3" to "6" show none, each with its own icon; a value matching none of
                // these leaves whatever the recycled row showed before.
                String type=piaoyuan.getBid_status();          //状态数字转为图标和按钮
                if(type.equals("0")){
                    ((ItemViewHolder) holder).im_status.setBackgroundResource(R.mipmap.zzyi);
                    ((ItemViewHolder) holder).tongyi.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).btn_jujue.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).quxiao.setVisibility(View.GONE);
                }else if(type.equals("1")){
                    ((ItemViewHolder) holder).im_status.setBackgroundResource(R.mipmap.yjz);
                    ((ItemViewHolder) holder).tongyi.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).btn_jujue.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).quxiao.setVisibility(View.VISIBLE);
                }else if(type.equals("2")){
                    ((ItemViewHolder) holder).im_status.setBackgroundResource(R.mipmap.jjyyz);
                    ((ItemViewHolder) holder).tongyi.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).btn_jujue.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).quxiao.setVisibility(View.VISIBLE);
                }else if(type.equals("3")){
                    ((ItemViewHolder) holder).im_status.setBackgroundResource(R.mipmap.jjyyz);
                    ((ItemViewHolder) holder).tongyi.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).btn_jujue.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).quxiao.setVisibility(View.GONE);
                }else if(type.equals("4")){
                    ((ItemViewHolder) holder).im_status.setBackgroundResource(R.mipmap.jyss);
                    ((ItemViewHolder) holder).tongyi.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).btn_jujue.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).quxiao.setVisibility(View.GONE);
                }else if(type.equals("5")){
                    ((ItemViewHolder) holder).im_status.setBackgroundResource(R.mipmap.jjyyccgg);
                    ((ItemViewHolder) holder).tongyi.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).btn_jujue.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).quxiao.setVisibility(View.GONE);
                }else if(type.equals("6")){
                    ((ItemViewHolder) holder).im_status.setBackgroundResource(R.mipmap.yjiaguanbi);
                    ((ItemViewHolder) holder).tongyi.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).btn_jujue.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).quxiao.setVisibility(View.GONE);
                }

                ((ItemViewHolder) holder).tongyi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String bid=list.get(position).getBid();
                        Intent intent = new Intent(ChiPiaoFangbaojiadetailActivity.this, QueRenjiaoyiZJFActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("bid", bid);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

                ((ItemViewHolder) holder).lianxi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String zuid=list.get(position).getZ_uid();
                        SessionHelper.startP2PSession(ChiPiaoFangbaojiadetailActivity.this, zuid);
                    }
                });

                ((ItemViewHolder) holder).btn_jujue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String bid=list.get(position).getBid();
                        TIjiaoJujue(bid);
                    }
                });

                ((ItemViewHolder) holder).quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String bid=list.get(position).getBid();
                        TIjiaoJujue(bid);
                    }
                });
            }
        }
    }}

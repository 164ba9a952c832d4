/*
 * Shows the user's recent search keywords, fetched from a remote service, as tappable labels in a
 * flow layout, and lets the user clear them remotely. onCreateView reads credentials and calls
 * getInfo. getInfo posts uid, token and a limit with Volley; on the expected status it collects
 * the keywords into shuzu, and initData rebuilds the labels. Tapping a label passes the keyword to
 * SouHistoryActivity's static instance, or opens login when no account is cached. cleanHistory
 * posts a delete request and, on success, empties shuzu and the labels.
 */
package com.peldeno.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity.LoginActivity;
import com.peldeno.activity.SouHistoryActivity;
import com.peldeno.entity.CunHistory2;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.FlowLayout;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Frame_searchhistory2 extends Fragment implements View.OnTouchListener {


    /**
     * Static handle, set in onCreateView to the most recently created instance.
     */
    public static Frame_searchhistory2 frame_searchhistory;
    private Button btn_del;

    private FlowLayout mFlowLayout;
    private LayoutInflater mInflater;


    private ImageView tv_delete;
    private TextView tv_key;
    /**
     * account and tokens are credentials from Preferences sent as body params. token and timestamp
     * come from Constants and are placed in the request URL.
     */
    private String account = "";
    private String tokens = "";
    private String jsonTeam = null;
    private String token = "";
    private String timestamp = "";
    /**
     * Keyword list read by initData and cleanHistory; getInfo replaces it with a new list before
     * each request and again on success.
     */
    private ArrayList<String> shuzu;
    private MyToast myToast;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        frame_searchhistory = this;
        View view = inflater.inflate(R.layout.item_framesearchhhistory2, null);

        tv_delete = (ImageView) view.findViewById(R.id.tv_delete);
        mInflater = LayoutInflater.from(getActivity());
        mFlowLayout = (FlowLayout) view.findViewById(R.id.flowlayout);
        myToast = new MyToast(getActivity());
        // Computed here and again at the start of every request, so each URL carries a fresh pair.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();


        btn_del = (Button) view.findViewById(R.id.btn_del);
        tv_key = (TextView) view.findViewById(R.id.tv_key);
        // Kept hidden until a response arrives with at least one keyword.
        btn_del.setVisibility(View.GONE);
        tv_delete.setVisibility(View.GONE);

        //清空搜索历史的点击事件
        btn_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder normalDialog =
                        new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                normalDialog.setMessage("是否要清空搜索历史？");
                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // cleanHistory only queues a request, so the controls are hidden
                                // as soon as the user confirms, whatever the server later answers.
                                cleanHistory();
                                btn_del.setVisibility(View.GONE);
                                tv_delete.setVisibility(View.GONE);

                            }
                        });
                normalDialog.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                // 显示
                normalDialog.show();

            }
        });

        // The request is sent each time the view is created; labels appear only when its response
        // arrives.
        getInfo();


        return view;
    }

    private void initData() {
        Log.i("searchlog","进入历史记录initData=");
        // Clearing first makes repeated calls replace the labels rather than add to them.
        mFlowLayout.removeAllViews();
        for (int i = 0; i < shuzu.size(); i++) {
            final int j = i;
            TextView tv = (TextView) mInflater.inflate(R.layout.search_label_tv2,
                    mFlowLayout, false);
            tv.setText(shuzu.get(i));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(DemoCache.getAccount())) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {

                        String name = shuzu.get(j);
                        // Reads shuzu at index j at click time and hands the keyword to the static
                        // SouHistoryActivity instance to run the search.
                        SouHistoryActivity.souHistoryActivity.GoSou(name);

                    }

                }
            });
            mFlowLayout.addView(tv);
        }

    }

    //获取历史数据
    public void getInfo() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        // An empty list is in place from the moment the request is queued, before any response
        // replaces it.
        shuzu = new ArrayList<>();
        final RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.bills-api.example/api/v1/bill-class/searched?access_token=" + token + "&timestamp=" + timestamp;
        // POST request whose body fields come from getParams below; the token and timestamp travel
        // in the query string.
        StringRequest2 stringRequest2 = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("searchlog", "jsonTeamPiaoJuKTA=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    json.getString("message");
                    // Status is read as a string and compared to one fixed code. Any other status
                    // leaves the keywords and labels as they were.
                    if (status.equals("10001")) {

                        shuzu = new ArrayList<>();
                        String data = json.getString("data");
                        JSONArray bannerArray = new JSONArray(data);
                        // The clear controls and the keyword header are shown only when the data
                        // array has entries.
                        if (bannerArray.length() > 0) {
                            btn_del.setVisibility(View.VISIBLE);
                            tv_delete.setVisibility(View.VISIBLE);
                            tv_key.setVisibility(View.VISIBLE);
                        } else {
                            btn_del.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_key.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < bannerArray.length(); i++) {
                            JSONObject hot_select = bannerArray.getJSONObject(i);
                            // optString yields an empty string when an entry has no keyword, so an
                            // empty label is added instead of an exception being thrown.
                            String keyword = hot_select.optString("keyword");
                            Log.i("searchlog", "keyword=" + keyword);
                            shuzu.add(keyword);

                        }
                        initData();


                    }

                } catch (Exception e) {
                    // Any parse error is caught and printed, and the labels are left unchanged.
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a toast; earlier labels stay.
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", account);
                params.put("token", tokens);
                // Besides uid and token, the fetch sends a limit of 10.
                params.put("limit", "10");
                return params;
            }
        };

        //设置请求超时
        stringRequest2.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1.0f
        ));
        //将请求添加到队列
        mQueue.add(stringRequest2);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch event delivered to this listener.
        return true;
    }


    //保存
    public void save(String name, String url) {

        // Stores a CunHistory2 row locally through LitePal, with no duplicate check, so saving the
        // same name twice makes two rows.
        CunHistory2 ch = new CunHistory2(name, url);
        ch.save();


    }

    //清除历史纪录
    public void cleanHistory() {
        // Fresh token and timestamp for this request, as in getInfo.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        final RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.bills-api.example/api/v1/bill-class/del-search?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest2 = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("searchlog", "jsonTeamsddellasdaswa=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");

                    // On the expected status, both the keyword list and the labels are cleared.
                    // The server's message is shown as a toast in either case.
                    if (status.equals("10001")) {

                        shuzu.clear();
                        mFlowLayout.removeAllViews();
                    }
                    myToast.show(message, Toast.LENGTH_SHORT);


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Volley's response parsing reads the header map, so a null map is replaced before
                // delegating. Status code, body, notModified flag and timing are copied unchanged.
                if (response.headers == null) {
                    response = new NetworkResponse(
                            response.statusCode,
                            response.data,
                            Collections.<String, String>emptyMap(), // headers 为空时换成空的非 null map
                            response.notModified,
                            response.networkTimeMs);
                }

                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Only uid and token are sent here; no limit applies to the delete.
                params.put("uid", account);
                params.put("token", tokens);
                return params;
            }
        };

        //设置请求超时
        stringRequest2.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1.0f
        ));
        //将请求添加到队列
        mQueue.add(stringRequest2);

    }


    // 动态设定listview 的高度
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        int count = listAdapter.getCount();


        if (listAdapter == null) {
            return;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Height is 40dp per row plus one divider between each pair of rows. For example, 3 rows
        // at density 2.0 with a 1px divider give 80*3 + 1*2 = 242px.
        params.height = dip2px(40) * count + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    // dp 转 px
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Multiplies by screen density and adds 0.5 before truncating, which rounds positive
        // values to the nearest pixel. For example, 40dp at density 2.0 gives 80.5, which becomes
        // 80.
        return (int) (dpValue * scale + 0.5f);
    }


}

/*
 * Shows a paged list of comments (PingJia entries) in a RecyclerView with a trailing footer row,
 * filled from the commentlist endpoint through Volley POST requests. getInfo builds the list and
 * adapter from the first page, getRefresh replaces the list on pull-to-refresh, and LoadMore
 * appends the next page when the footer scrolls into view. All three share list, adapter,
 * count/offset and isLoading, and each also writes the comment count, average score and star image
 * into KeTangDetailActivity's views through its static reference. getInfo has to run before the
 * refresh or scroll handlers fire, because only getInfo creates list and adapter.
 */
package com.peldeno.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity.KeTangDetailActivity;
import com.peldeno.activity.XiePingJiaActivity;
import com.peldeno.entity.PingJia;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.uikit.business.uinfo.UserInfoHelper;
import com.peldeno.sixyun.nim.demo.uikit.common.ui.imageview.HeadImageView;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeTFrag03 extends Fragment implements View.OnTouchListener {
    /**
     * Set to the current instance each time onCreateView runs.
     */
    public static KeTFrag03 keTFrag03;
    private MyToast myToast;         //提示框
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    /**
     * Holds the raw body of the most recent response from any of the three requests.
     */
    private String jsonTeam = null;
    private List<PingJia> list;
    private List<PingJia> list1;
    private String token = "";
    private String timestamp = "";
    private String account = "";
    private String tokens = "";
    private String type = "1";
    /**
     * Page number sent by LoadMore; it mirrors count as a string and stays "0" after a refresh.
     */
    private String offset = "0";
    DemoApplication app;
    /**
     * Counts load-more pages already requested. It goes up before each LoadMore request and back
     * down when that request fails, so a failed page is asked for again on the next scroll.
     */
    private int count = 0;  //加载更多记录
    /**
     * Set when a scroll starts LoadMore and cleared in every LoadMore outcome, so reaching the
     * footer again while a page is in flight sends no second request.
     */
    boolean isLoading;     //标示加载
    /**
     * Only getInfo sets this: -1 when the first page has fewer than 20 entries, otherwise 0. The
     * adapter reads it when it creates the footer holder to choose item_foot2 instead of
     * item_foot.
     */
    private int footState = 0;
    private String kid = "";
    private RelativeLayout zoudiu;
    private RelativeLayout zanwu;
    private RelativeLayout diyi;
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is inflated with no parent, so no container layout params are applied to the root
    // view.
    View view = inflater.inflate(R.layout.ketfrg03,null);
    keTFrag03=this;
    // The MD5 token and the timestamp are computed again before every request and put into that
    // request's URL. These first values are replaced before they are used.
    token = Constants.toMD5().toString();
    timestamp = Constants.getShiJian();
    account = Preferences.getUserAccount();
    tokens=Preferences.getUserToken();
    app = (DemoApplication) getActivity().getApplication();
    // Copied once here, but each getParams reads app.kid directly, so the cid sent is whatever the
    // application holds when the request is built.
    kid=app.kid;
    zoudiu = (RelativeLayout) view.findViewById(R.id.zoudiu);
    zanwu = (RelativeLayout) view.findViewById(R.id.zanwu);
    diyi=(RelativeLayout) view.findViewById(R.id.diyi);
    // The header row and the empty-state view (zanwu) both open XiePingJiaActivity.
    diyi.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(getActivity(), XiePingJiaActivity.class);
            startActivity(intent);
        }
    });
    myToast = new MyToast(getActivity());
    swipeRefreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
    swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
    // A pull gesture calls getRefresh, which reloads page one and stops the spinner in every
    // response path.
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getRefresh();
        }

    });
    recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    final LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    // Starts LoadMore only when scrolling stops with the footer as the last visible row. Example:
    // with 20 comments getItemCount is 21, and the footer sits at position 20, so 20 + 1 == 21
    // matches.
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int lastVisibleItemPosition=layoutManager.findLastVisibleItemPosition();
            if (newState==RecyclerView.SCROLL_STATE_IDLE&&lastVisibleItemPosition+1==adapter.getItemCount()){
                boolean isRefreshing=swipeRefreshLayout.isRefreshing();
                // A pull-to-refresh in progress takes priority; no page is loaded and the footer
                // notification is sent instead.
                if (isRefreshing){
                    adapter.notifyItemRemoved(adapter.getItemCount());
                    return;
                }
                // Example: the first scroll to the footer moves count from 0 to 1, so offset "1"
                // is posted; a second successful scroll posts "2".
                if (!isLoading){
                    isLoading=true;
                    //  仅在上拉时才计入，下拉的时候不计入
                    count += 1;
                    offset = String.valueOf(count);
                    LoadMore();
                }
            }
        }

    });
    // zoudiu is the error/retry view shown after a failed load; tapping it runs the whole
    // first-page load again.
    zoudiu.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getInfo();
        }
    });
    zanwu.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(getActivity(), XiePingJiaActivity.class);
            startActivity(intent);
        }
    });
    return view;
}


    /**
     * Returning true marks every touch event as consumed on any view this listener is attached to.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Loads the first page and builds a fresh list and adapter, dropping any rows already shown.
     * The adapter is attached to the RecyclerView only inside the response handler, so the list
     * stays without an adapter until a response arrives.
     */
    public void getInfo(){
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens=Preferences.getUserToken();
        list = new ArrayList<>();
        adapter=new RecyclerViewAdapter();
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        //post查看老师课评
        String URL="https://api.example/api/billclass/commentlist?access_token="+token+"&timestamp="+timestamp;
        // The listener runs after the response is parsed. Any JSON error in it drops into the
        // catch block, which shows the retry view.
        StringRequest2 stringRequest=new StringRequest2(Request.Method.POST,URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("KeTFrag03","jsonTeam3333="+jsonTeam);
                try{
                    JSONObject json = new JSONObject(jsonTeam);
                    String status=json.getString("status");
                    String message=json.getString("message");
                    // Only status "10001" is read as success. Any other status attaches the
                    // (empty) adapter and shows the empty-state view.
                    if (status.equals("10001")){
                        String data=json.getString("data");
                        JSONObject json2=new JSONObject(data);
                        String listsss=json2.getString("list");
                        String totalscore=json2.getString("totalscore");
                        String evaluatenum=json2.getString("evaluatenum");
                        // These writes use KeTangDetailActivity's static instance, so that
                        // activity must exist and have its views bound when a successful response
                        // comes in.
                        KeTangDetailActivity.keTangDetailActivity.pingjiashu.setText(evaluatenum);
                        KeTangDetailActivity.keTangDetailActivity.fenshu.setText(totalscore);
                        // The star image is matched against exact strings: "3.0" picks sanxing,
                        // while a value such as "3.5" or "3" matches no branch and leaves the
                        // current image in place.
                        if (totalscore.equals("1.0")){//显示的平均得分
                            KeTangDetailActivity.keTangDetailActivity.xingxing.setBackgroundResource(R.mipmap.yixing);
                        }else if (totalscore.equals("2.0")){
                            KeTangDetailActivity.keTangDetailActivity.xingxing.setBackgroundResource(R.mipmap.erxing);
                        }else if (totalscore.equals("3.0")){
                            KeTangDetailActivity.keTangDetailActivity.xingxing.setBackgroundResource(R.mipmap.sanxing);
                        }else if (totalscore.equals("4.0")){
                            KeTangDetailActivity.keTangDetailActivity.xingxing.setBackgroundResource(R.mipmap.sixing);
                        }else if (totalscore.equals("5.0")){
                            KeTangDetailActivity.keTangDetailActivity.xingxing.setBackgroundResource(R.mipmap.wuxing);
                        }
                        // Each item's fields are read with optString, so a missing key gives an
                        // empty string instead of throwing. is_anonymous and score then decide how
                        // onBindViewHolder draws the row.
                        JSONArray jsonArray=new JSONArray(listsss);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp=jsonArray.getJSONObject(i);
                            PingJia jigou=new PingJia();
                            jigou.setId(temp.optString("uid"));
                            Log.i("KeTFrag03","id都有啥="+temp.optString("uid"));
                            jigou.setName(temp.optString("nickname"));
                            Log.i("KeTFrag03","nickname="+temp.optString("nickname"));
                            jigou.setNeirong(temp.optString("content"));
                            jigou.setXingflag(temp.optString("score"));
                            jigou.setShijian(temp.optString("addtime"));
                            jigou.setIsnoNi(temp.optString("is_anonymous"));
                            list.add(jigou);
                        }
                        // A first page shorter than 20 entries is taken to be the whole list, and
                        // it switches the footer to the item_foot2 layout.
                        if (list.size() < 20) {
                            footState = -1;
                        } else {
                            footState = 0;
                        }
                        recyclerView.setAdapter(adapter);
                        // With an empty list getItemCount returns 0, so nothing shows, not even
                        // the footer; zanwu fills the space instead.
                        if (list.size()==0){
                            zanwu.setVisibility(View.VISIBLE);
                        }else {
                            zanwu.setVisibility(View.GONE);
                        }
                        zoudiu.setVisibility(View.GONE);
                    }else {
                        recyclerView.setAdapter(adapter);
                        zoudiu.setVisibility(View.GONE);
                        zanwu.setVisibility(View.VISIBLE);
                    }
                }catch(Exception e){
                    // A malformed body, a missing key or an empty status field ends up here and
                    // shows the retry view instead of the empty state.
                    e.printStackTrace();
                    zoudiu.setVisibility(View.VISIBLE);
                    zanwu.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, and timeouts once the single retry is used up, show the retry
                // view and a toast.
                zoudiu.setVisibility(View.VISIBLE);
                zanwu.setVisibility(View.GONE);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The parent parse always receives a non-null header map, because a null one is
                // replaced with an empty map holding the same status, body and timing.
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(
                            response.statusCode,
                            response.data,
                            Collections.<String, String>emptyMap(), // this is the important line, set an empty but non-null map.
                            response.notModified,
                            response.networkTimeMs);
                }
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String,String> map=new HashMap<String, String>();
                // The first page is always requested with offset "0", whatever the offset field
                // holds.
                map.put("offset","0");
                map.put("cid",app.kid);
                map.put("uid",account);
                map.put("token",tokens);
                return map;
            }
        };
        // A 20000 ms timeout, one retry, and a backoff multiplier of 1.0, so the retry also waits
        // 20 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        mQueue.add(stringRequest);
    }
    /**
     * Reloads page one into the existing list and adapter, and resets paging so the next load-more
     * asks for offset "1". It needs list and adapter from an earlier getInfo.
     */
    private void getRefresh() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens=Preferences.getUserToken();
        offset = "0";
        count = 0;
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL="https://api.example/api/billclass/commentlist?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest=new StringRequest2(Request.Method.POST,URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The list is cleared when any response arrives, before parsing. So a non-success
                // status or a parse failure leaves the list empty, and the following
                // notifyDataSetChanged shows no rows.
                list.clear();
                // New entries are gathered in list1 first and then inserted at index 0. Because
                // list was just cleared, the result is simply page one.
                list1=new ArrayList<>();
                jsonTeam = response;
                try{
                    JSONObject json = new JSONObject(jsonTeam);
                    String status=json.getString("status");
                    String message=json.getString("message");
                    if (status.equals("10001")){
                        String data=json.getString("data");
                        JSONObject json2=new JSONObject(data);
                        String listsss=json2.getString("list");
                        String totalscore=json2.getString("totalscore");
                        String evaluatenum=json2.getString("evaluatenum");
                        KeTangDetailActivity.keTangDetailActivity.pingjiashu.setText(evaluatenum);
                        KeTangDetailActivity.keTangDetailActivity.fenshu.setText(totalscore);
                        if (totalscore.equals("1.0")){//显示的平均得分
                            KeTangDetailActivity.keTangDetailActivity.xingxing.setBackgroundResource(R.mipmap.yixing);
                        }else if (totalscore.equals("2.0")){
                            KeTangDetailActivity.keTangDetailActivity.xingxing.setBackgroundResource(R.mipmap.erxing);
                        }else if (totalscore.equals("3.0")){
                            KeTangDetailActivity.keTangDetailActivity.xingxing.setBackgroundResource(R.mipmap.sanxing);
                        }else if (totalscore.equals("4.0")){
                            KeTangDetailActivity.keTangDetailActivity.xingxing.setBackgroundResource(R.mipmap.sixing);
                        }else if (totalscore.equals("5.0")){
                            KeTangDetailActivity.keTangDetailActivity.xingxing.setBackgroundResource(R.mipmap.wuxing);
                        }
                        JSONArray jsonArray=new JSONArray(listsss);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp=jsonArray.getJSONObject(i);
                            PingJia jigou=new PingJia();
                            jigou.setId(temp.optString("uid"));
                            jigou.setName(temp.optString("nickname"));
                            jigou.setNeirong(temp.optString("content"));
                            jigou.setXingflag(temp.optString("score"));
                            jigou.setShijian(temp.optString("addtime"));
                            jigou.setIsnoNi(temp.optString("is_anonymous"));
                            list1.add(jigou);
                        }
                        // Example: a refresh returning 15 entries leaves list with 15 items and
                        // getItemCount 16. footState is not recalculated here, so the footer
                        // layout still follows the last getInfo.
                        list.addAll(0, list1);
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        zanwu.setVisibility(list.size()==0?View.VISIBLE:View.GONE);
                        zoudiu.setVisibility(View.GONE);
                    }else {
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        zanwu.setVisibility(View.VISIBLE);
                        zoudiu.setVisibility(View.GONE);
                        myToast.show("暂无数据", Toast.LENGTH_SHORT);
                    }
                }catch(Exception e){
                    // A parse failure only stops the spinner and redraws, which shows an empty
                    // list. The zanwu and zoudiu views keep their previous visibility.
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure does not reach onResponse, so the list keeps its old rows here
                // while the retry view is shown.
                swipeRefreshLayout.setRefreshing(false);
                zanwu.setVisibility(View.GONE);
                zoudiu.setVisibility(View.VISIBLE);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(
                            response.statusCode,
                            response.data,
                            Collections.<String, String>emptyMap(), // this is the important line, set an empty but non-null map.
                            response.notModified,
                            response.networkTimeMs);
                }
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String,String> map=new HashMap<String, String>();
                // Like getInfo, the refresh always posts offset "0".
                map.put("offset","0");
                map.put("cid",app.kid);
                map.put("uid",account);
                map.put("token",tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Appends the page numbered by offset to list. It is called only from the scroll listener
     * after isLoading and count are set, and every outcome below clears isLoading.
     */
    private void LoadMore() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens=Preferences.getUserToken();

        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL="https://api.example/api/billclass/commentlist?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest=new StringRequest2(Request.Method.POST,URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                try{
                    JSONObject json = new JSONObject(jsonTeam);
                    String status=json.getString("status");
                    String message=json.getString("message");
                    if (status.equals("10001")){
                        String data=json.getString("data");
                        JSONObject json2=new JSONObject(data);
                        String listsss=json2.getString("list");
                        String totalscore=json2.getString("totalscore");
                        String evaluatenum=json2.getString("evaluatenum");
                        KeTangDetailActivity.keTangDetailActivity.pingjiashu.setText(evaluatenum);
                        KeTangDetailActivity.keTangDetailActivity.fenshu.setText(totalscore);
                        if (totalscore.equals("1.0")){//显示的平均得分
                            KeTangDetailActivity.keTangDetailActivity.xingxing.setBackgroundResource(R.mipmap.yixing);
                        }else if (totalscore.equals("2.0")){
                            KeTangDetailActivity.keTangDetailActivity.xingxing.setBackgroundResource(R.mipmap.erxing);
                        }else if (totalscore.equals("3.0")){
                            KeTangDetailActivity.keTangDetailActivity.xingxing.setBackgroundResource(R.mipmap.sanxing);
                        }else if (totalscore.equals("4.0")){
                            KeTangDetailActivity.keTangDetailActivity.xingxing.setBackgroundResource(R.mipmap.sixing);
                        }else if (totalscore.equals("5.0")){
                            KeTangDetailActivity.keTangDetailActivity.xingxing.setBackgroundResource(R.mipmap.wuxing);
                        }
                        JSONArray jsonArray=new JSONArray(listsss);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp=jsonArray.getJSONObject(i);
                            PingJia jigou=new PingJia();
                            jigou.setId(temp.optString("uid"));
                            jigou.setName(temp.optString("nickname"));
                            jigou.setNeirong(temp.optString("content"));
                            jigou.setXingflag(temp.optString("score"));
                            jigou.setShijian(temp.optString("addtime"));
                            jigou.setIsnoNi(temp.optString("is_anonymous"));
                            // New entries are appended after the existing rows, so the footer
                            // moves to the new end.
                            list.add(jigou);
                        }
                        // Both state views are hidden even when the returned page is empty; the
                        // existing rows stay on screen.
                        zanwu.setVisibility(View.GONE);
                        zoudiu.setVisibility(View.GONE);
                        // The full redraw comes first, then a removal is reported at index
                        // getItemCount(), one past the last row, to update the footer.
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        isLoading = false;
                    }else {
                        // A non-success status leaves list unchanged, steps the counter back and
                        // clears isLoading, so the next scroll to the footer asks for this page
                        // again.
                        count -= 1;
                        offset = String.valueOf(count);
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        myToast.show(message, Toast.LENGTH_SHORT);
                        zanwu.setVisibility(View.GONE);
                        zoudiu.setVisibility(View.GONE);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    // A parse failure rolls count back and clears isLoading like the other failure
                    // paths, but it leaves the views and the footer as they are.
                    count -= 1;
                    offset = String.valueOf(count);
                    isLoading = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                zanwu.setVisibility(View.GONE);
                zoudiu.setVisibility(View.VISIBLE);
                // Example: a failed request for page 3 puts count back to 2. The next scroll to
                // the footer raises it to 3 again and asks for the same page.
                count -= 1;
                offset = String.valueOf(count);
                isLoading= false;
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(adapter.getItemCount());
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(
                            response.statusCode,
                            response.data,
                            Collections.<String, String>emptyMap(), // this is the important line, set an empty but non-null map.
                            response.notModified,
                            response.networkTimeMs);
                }
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String,String> map=new HashMap<String, String>();
                // Unlike the other two requests, this one sends the current offset, which is read
                // when Volley builds the body.
                map.put("offset",offset);
                map.put("cid",app.kid);
                map.put("uid",account);
                map.put("token",tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the toast so its message does not stay on screen after the fragment pauses.
        myToast.cancel();
    }

    /**
     * Holds the views of one item_pingjia row: name, star image, content, time and avatar.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView names, neirong,shijian;
        HeadImageView iv_photo;
        ImageView xingji;
        public ItemViewHolder(View view) {
            super(view);
            names = (TextView) view.findViewById(R.id.names);
            xingji= (ImageView) view.findViewById(R.id.xingji);
            neirong = (TextView) view.findViewById(R.id.neirong);
            shijian = (TextView) view.findViewById(R.id.shijian);
            iv_photo = (HeadImageView) view.findViewById(R.id.iv_photo);
        }
    }
    /**
     * Shows every entry in list followed by one footer row. Rows are drawn straight from the
     * fragment's list, so changes to list only appear after a notify call.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private final int TYPE_ITEM=0;
        private final int TYPE_FOOTER=1;
        private AdapterView.OnItemClickListener onItemClickListener;
        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
        @Override
        public int getItemCount() {
            // The footer is added only when there is at least one entry. Example: 0 entries give 0
            // rows, 20 entries give 21.
            return list.size() == 0 ? 0 : list.size() + 1 ;
        }
        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer; every earlier position maps to list at the
            // same index.
            return position+1==getItemCount()?TYPE_FOOTER:TYPE_ITEM;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType==TYPE_ITEM){
                View view=LayoutInflater.from(getActivity()).inflate(R.layout.item_pingjia,parent,false);
                holder=new ItemViewHolder(view);
            }else if (viewType==TYPE_FOOTER){
                View view=LayoutInflater.from(getActivity()).inflate(R.layout.item_foot,parent,false);
                // item_foot is inflated every time. When footState is -1 it is replaced by
                // item_foot2, and both are wrapped in FootViewHolder, so the footer layout is
                // fixed when the holder is created.
                holder=footState==-1?new FootViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_foot2,parent,false)):new FootViewHolder(view);
            }
            return holder;
        }
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
            if (holder instanceof ItemViewHolder){
                // Runs only for item rows. Footer holders pass through without binding, so
                // position here is always smaller than list.size().
                PingJia jigou = list.get(position);
                ((ItemViewHolder) holder).neirong.setText(jigou.getNeirong());
                // An is_anonymous value of "1" shows the nickname from the response and loads the
                // avatar for account "-1". Any other value looks up the name and avatar by uid.
                if (jigou.getIsnoNi().equals("1")){
                    ((ItemViewHolder) holder).names.setText(jigou.getName());
                    ((ItemViewHolder) holder).iv_photo.loadBuddyAvatar("-1");
                }else {
                    ((ItemViewHolder) holder).names.setText(UserInfoHelper.getUserName(jigou.getId()));
                    ((ItemViewHolder) holder).iv_photo.loadBuddyAvatar(jigou.getId());
                }
                ((ItemViewHolder) holder).shijian.setText(jigou.getShijian());
                // Scores "1" to "5" pick one to five stars; any other string, including an empty
                // one from a missing key, sets no background.
                String xing = jigou.getXingflag();
                if (xing.equals("1")) {
                    ((ItemViewHolder) holder).xingji.setBackgroundResource(R.mipmap.yixing);
                } else if (xing.equals("2")) {
                    ((ItemViewHolder) holder).xingji.setBackgroundResource(R.mipmap.erxing);
                } else if (xing.equals("3")) {
                    ((ItemViewHolder) holder).xingji.setBackgroundResource(R.mipmap.sanxing);
                } else if (xing.equals("4")) {
                    ((ItemViewHolder) holder).xingji.setBackgroundResource(R.mipmap.sixing);
                } else if (xing.equals("5")) {
                    ((ItemViewHolder) holder).xingji.setBackgroundResource(R.mipmap.wuxing);
                }
            }
        }
    }
    class FootViewHolder2 extends RecyclerView.ViewHolder{
        public FootViewHolder2(View view) {
            super(view);
        }
    }

    /**
     * The one holder type used for the footer, whichever footer layout was inflated; it binds
     * nothing.
     */
    class FootViewHolder extends RecyclerView.ViewHolder{
        public FootViewHolder(View view) {
            super(view);
        }
    }
}

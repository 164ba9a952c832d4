/*
 * Shows a paged, keyword-searched list of results with four type-filter tabs, fetched by POST
 * requests through a shared Volley queue and drawn by an inner RecyclerView adapter that adds a
 * footer row at the end. getInfo starts a new search: it resets paging, replaces the list field
 * and builds a fresh adapter, which it attaches once the first page arrives. Pull-to-refresh
 * (getRefresh) fetches page zero again into the same list, and scrolling to the footer calls
 * LoadMore to append the next page. All three requests read the shared keywordtemp, xuanze, limit
 * and credential fields, so getInfo is expected to run before the refresh and scroll paths, which
 * act on the list and adapter it creates. Each row's title and content show every occurrence of
 * the current keyword in red, and tapping a row opens a screen chosen by the row's type.
 */
package com.peldeno.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.peldeno.activity.MingShiJiangTangActivity;
import com.peldeno.activity.ZhengZaiBoFang;
import com.peldeno.entity.SouResult;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnTouchListener through onTouch and keeps a public static field holding the most
 * recently created instance.
 */
public class Frame_list2 extends Fragment implements View.OnTouchListener {
    /**
     * Application object; the row click handler writes the selected id into its kid field before
     * opening the detail screen.
     */
    private DemoApplication app;
    /**
     * Raw body of the most recent response from any of the three requests, kept only for parsing
     * and logging.
     */
    private String jsonTeam = null;
    /**
     * Rows currently shown; the adapter reads this field directly, so reassigning it (as getInfo
     * does) changes what every existing adapter instance reports.
     */
    private List<SouResult> list;
    /**
     * Scratch list that getRefresh fills from a fresh page before copying it into list.
     */
    private List<SouResult> list1;
    /**
     * Created anew by each getInfo call; refresh and load-more notify whichever instance is
     * current.
     */
    private RecyclerViewAdapter adapter;
    /**
     * access_token and timestamp are regenerated before each request and sent in the URL query
     * string.
     */
    private String token = "";
    private String timestamp = "";
    /**
     * Page size sent as "limit"; getInfo also parses it as an int to decide whether the first page
     * was short.
     */
    private String limit = "10";
    /**
     * offset is the string form of count, and count is a page counter, not an item index: it is 0
     * for the first page and each load-more raises it by one, so the second page is requested with
     * offset "1".
     */
    private String offset = "0";
    private int count = 0;
    /**
     * User account and token read from Preferences and sent in the request body as uid and token.
     */
    private String account = "";
    private String tokens = "";
    private ProgressDialog pd;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set true when a load-more request is sent and cleared on its success, failure or parse
     * error, so repeated idle scroll events at the bottom do not queue duplicate page requests.
     */
    boolean isLoading;
    /**
     * Either 0 or -1; getInfo chooses it from the first page's size, and it is read when the
     * footer holder is created, with -1 selecting the alternate footer layout item_foot2.
     */
    private int footState = 0;
    private MyToast myToast;
    private boolean mHasLoadedOnce;
    /**
     * Keyword of the current search; the tab handlers resend it with a new type, and it is the
     * text highlighted in each row.
     */
    private String keywordtemp = "";
    /**
     * Type filter sent as "type": empty for the first tab, otherwise "1", "2" or "3", the same
     * values onBindViewHolder uses to pick a row layout.
     */
    private String xuanze = "";
    private String jid;

    /**
     * Four filter tabs; the selected one is drawn bold in the xuanzhong color, the others in
     * normal style in weixuanzhong.
     */
    private TextView o1;
    private TextView o2;
    private TextView o3;
    private TextView o4;
    /**
     * Hint view, shown only when getInfo receives a non-success status.
     */
    private TextView tv_tishi;
    /**
     * Set in onCreateView and cleared in onDestroy.
     */
    public static Frame_list2 frame_list;

    /**
     * Shared Universal Image Loader instance used when binding row images.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

    /**
     * Builds the view on each creation: registers the static instance, sets up image options,
     * initial credentials, tab listeners, pull-to-refresh and the scroll-to-bottom trigger. It
     * does not start a search; rows appear only after getInfo is called.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_framelist2, null);
        // Overwrites any earlier instance, so the static field points at the fragment whose view
        // was created most recently.
        frame_list=this;
        app = (DemoApplication) this.getActivity().getApplication();
        // Built on each view creation and reused for every row image; the individual settings are
        // explained inline.
        options = new DisplayImageOptions.Builder()
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.mipmap.icon_piaonews)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.mipmap.icon_piaonews)
                // 设置图片在加载或解码时，重置imageAware
                .resetViewBeforeLoading(true)
                // 图片加入磁盘缓存
                .cacheOnDisc(true)
                // 设置图片加入内存缓存
                .cacheInMemory(true)
                // 设置图片缓存到磁盘
                .cacheOnDisk(true)
                // 设置图片进行按比例缩放
                .imageScaleType(ImageScaleType.EXACTLY)
                // 设置在decode时的图片格式
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 实现Displayer来对载入后的Bitmap进行处理，比如加载淡入动画
                .displayer(new FadeInBitmapDisplayer(300)).build();


        // Initial values; each request method regenerates them before building its URL.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        tv_tishi=(TextView)view.findViewById(R.id.tv_tishi);

        o1=(TextView)view.findViewById(R.id.o1);
        o2=(TextView)view.findViewById(R.id.o2);
        o3=(TextView)view.findViewById(R.id.o3);
        o4=(TextView)view.findViewById(R.id.o4);
        o1.setOnClickListener(new MyOnClickListener());
        o2.setOnClickListener(new MyOnClickListener());
        o3.setOnClickListener(new MyOnClickListener());
        o4.setOnClickListener(new MyOnClickListener());

        // The first tab (no type filter) starts selected, matching the empty default of xuanze.
        o1.setTextColor(getResources().getColor(R.color.xuanzhong));
        o1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Hidden until a search reports a non-success status.
        tv_tishi.setVisibility(View.GONE);
        myToast = new MyToast(getActivity());

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // A pull gesture fetches the first page again for the current keyword and filter through
        // getRefresh.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRefresh();
            }
        });


        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Declared final so the scroll listener below can query the last visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置排列方向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断RecyclerView的状态 是空闲时，同时，是最后一个可见的ITEM时才加载
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Fires only when scrolling stops with the footer row in view: with 10 rows plus
                // the footer, getItemCount is 11, so the last visible position must be 10. An
                // empty list gives a count of 0 and never triggers.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0 && (lastVisibleItemPosition + 1) == adapter.getItemCount()) {
                    // A pull-to-refresh in progress blocks paging; no request is sent and the slot
                    // after the footer is notified as removed.
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    // isLoading blocks a second page request while one is still in flight.
                    if (!isLoading) {
                        isLoading = true;
                        // The counter is raised before the request so getParams in LoadMore sends
                        // the new page number; the failure paths in LoadMore step it back.
                        count = count + 1;
                        offset = String.valueOf(count);
                        LoadMore();
                    }
                }
            }
        });


        return view;
    }

    /**
     * Puts all four tabs in the unselected style; each tab click calls this first and then styles
     * only the clicked tab.
     */
    public void resetBgColor() {
        o1.setTextColor(getResources().getColor(R.color.weixuanzhong));
        o1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        o2.setTextColor(getResources().getColor(R.color.weixuanzhong));
        o2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        o3.setTextColor(getResources().getColor(R.color.weixuanzhong));
        o3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        o4.setTextColor(getResources().getColor(R.color.weixuanzhong));
        o4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    }

    public void onResume() {
        super.onResume();

    }

        /**
         * Consumes every touch event delivered to this listener by returning true.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
    }
    /**
     * Starts a new search for keyword with the current type filter. It resets paging to page zero,
     * replaces list with an empty one and creates a new adapter, then sends a POST whose success
     * handler fills list and attaches the adapter. Calling it again discards the previous rows.
     */
    public void getInfo(final String keyword) {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        // Stored so that tab clicks, refresh, load-more and highlighting all use this keyword.
        keywordtemp = keyword;
        offset = "0";
        count = 0;
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        // Because the current adapter reads the list field, notifying it right after this
        // replacement makes the visible rows disappear until the new response attaches the new
        // adapter.
        list = new ArrayList<>();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The new adapter is attached only in the success and non-success branches of the response
        // handler.
        adapter = new RecyclerViewAdapter();


        // Shared queue from MySingleton; all three request methods send through it.
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.search-api.example/api/v1/bill-class/search?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("SearchList", "jsonTeamsdasdaswa=" + jsonTeam);
                        try {

                            // Any exception while parsing is only printed, leaving the new adapter
                            // unattached and the empty list in place.
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            json.getString("message");
                            // Only status "10001" is treated as a result page; any other status
                            // shows the hint view instead.
                            if (status.equals("10001")) {
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    // Type "3" items carry name, times and bill_class_count
                                    // instead of title and episode fields, so they are mapped into
                                    // the same ten-argument SouResult with suffixed strings; for
                                    // example times "12" and bill_class_count "5" become "12次学习"
                                    // and "5课".
                                    String type=temp.optString("type");
                                    if(type.equals("3")){
                                        String id = temp.optString("id");
                                        String name = temp.optString("name");
                                        String content = temp.optString("content");
                                        String pic = temp.optString("pic");
                                        String times = temp.optString("times");
                                        String bill_class_count = temp.optString("bill_class_count");
                                        // Empty strings fill the recommend, vip and end slots; no
                                        // type "3" row is checked for is_end, because only the
                                        // type "1" and "2" branches of onBindViewHolder read it.
                                        SouResult chaData = new SouResult(id, "3", name, pic, content,times+"次学习", "", "","",bill_class_count+"课");
                                        list.add(chaData);
                                    }else {
                                        String id = temp.optString("id");
                                        String type2=temp.optString("type");
                                        String title = temp.optString("title");
                                        String pic = temp.optString("pic");
                                        String content = temp.optString("content");
                                        String totalepisode = temp.optString("totalepisode");
                                        String is_recommend = temp.optString("is_recommend");
                                        String is_vip = temp.optString("is_vip");
                                        String is_end = temp.optString("is_end");
                                        String listennum = temp.optString("listennum");
                                        // Other types map the response fields one to one and keep
                                        // the type string from the response.
                                        SouResult chaData = new SouResult(id,type2, title, pic, content, totalepisode, is_recommend, is_vip,is_end,listennum);
                                        list.add(chaData);
                                    }

                                }

                                // A first page shorter than limit marks the end: 7 items give
                                // footState -1 and the item_foot2 footer, while 10 items keep
                                // footState 0 and item_foot.
                                if (list.size() < Integer.parseInt(limit)) {
                                    footState = -1;
                                } else {
                                    footState = 0;
                                }
                                // The adapter is attached only now, after list holds the page and
                                // footState is set, so the footer holder is created with the
                                // matching layout.
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.GONE);
                                // Calls getInfo on the static Frame_searchhistory2 instance after
                                // each successful search.
                                Frame_searchhistory2.frame_searchhistory.getInfo();
                            } else {
                                // A non-success status still attaches the new adapter; with an
                                // empty list it reports zero items, so no footer appears and only
                                // the hint view shows.
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the new adapter is not attached; the previous adapter
                // stays, but it now reads the emptied list.
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                tv_tishi.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Response<String> parseNetworkResponse(
                    NetworkResponse response) {
                // Hands the parent parser a non-null header map by rebuilding the response with
                // the same status, body, notModified flag and timing.
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(response.statusCode,
                            response.data, Collections.<String, String> emptyMap(),
                            response.notModified, response.networkTimeMs);
                }

                // super here is StringRequest2's parser.
                return super.parseNetworkResponse(response);
            }


            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("limit", limit);
                // The initial search always requests the first page, whatever the offset field
                // holds.
                map.put("offset", "0");
                map.put("uid", account);
                map.put("token", tokens);
                map.put("keyword", keywordtemp);
                // An empty xuanze sends an empty type, the first-tab choice.
                map.put("type", xuanze);

                return map;
            }

        };
        // 20-second initial timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Sending is asynchronous; the listeners run later, after this method has returned.
        mQueue.add(stringRequest);




    }




    /**
     * Fetches the first page again for the current keyword and filter and replaces the rows in
     * place, keeping the same adapter. Resetting the page counter means the next load-more asks
     * for page 1.
     */
    private void getRefresh() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        Log.i("access_token", "timestamp=" + timestamp);
        account = Preferences.getUserAccount();
        Log.i("access_token", "uid=" + account);
        tokens = Preferences.getUserToken();
        // offset and count return to the first page, although this request's body hardcodes "0"
        // anyway.
        offset = "0";
        count = 0;
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.search-api.example/api/v1/bill-class/search?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Without a prior getInfo there is no list to refresh, so the spinner is
                        // stopped and nothing else happens.
                        if (list == null) {
                            swipeRefreshLayout.setRefreshing(false);
                            return;
                        }
                        // The list is cleared before parsing, so a non-success status or a parse
                        // error leaves the view empty rather than showing old rows.
                        list.clear();
                        // list1 is recreated on every response.
                        list1 = new ArrayList<>();
                        jsonTeam = response;
                        Log.i("SearchList", "jsonTeamsdasdaswa=" + jsonTeam);

                        try {

                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            json.getString("message");
                            if (status.equals("10001")) {
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String type=temp.optString("type");
                                    if(type.equals("3")){
                                        String id = temp.optString("id");
                                        String name = temp.optString("name");
                                        String content = temp.optString("content");
                                        String pic = temp.optString("pic");
                                        String times = temp.optString("times");
                                        String bill_class_count = temp.optString("bill_class_count");
                                        SouResult chaData = new SouResult(id, "3", name, pic, content,times+"次学习", "", "","",bill_class_count+"课");
                                        list1.add(chaData);
                                    }else {
                                        String id = temp.optString("id");
                                        String type2=temp.optString("type");
                                        String title = temp.optString("title");
                                        String pic = temp.optString("pic");
                                        String content = temp.optString("content");
                                        String totalepisode = temp.optString("totalepisode");
                                        String is_recommend = temp.optString("is_recommend");
                                        String is_vip = temp.optString("is_vip");
                                        String is_end = temp.optString("is_end");
                                        String listennum = temp.optString("listennum");
                                        SouResult chaData = new SouResult(id,type2, title, pic, content, totalepisode, is_recommend, is_vip,is_end,listennum);
                                        list1.add(chaData);
                                    }

                                }

                                // Since list was just cleared, inserting at index 0 makes list
                                // exactly the parsed page.
                                list.addAll(0,list1);
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                // Non-success: the emptied list is redrawn, the spinner stops and
                                // a toast reports that there is no data.
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                myToast.show("暂无数据", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // Parse failure: the cleared list is redrawn and the spinner stopped,
                            // without a toast.
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure leaves list untouched, because clearing happens only in the
                // success listener.
                swipeRefreshLayout.setRefreshing(false);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {



            // Same body as getInfo, again with offset fixed at "0".
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("limit", limit);
                map.put("offset", "0");
                map.put("uid", account);
                map.put("token", tokens);
                map.put("keyword", keywordtemp);
                map.put("type", xuanze);


                return map;
            }

        };
        mQueue.add(stringRequest);
    }


    /**
     * Requests the page number held in offset and appends its rows to list. It is started only
     * from the scroll listener after count has been raised and isLoading set; every outcome clears
     * isLoading, and the failure outcomes undo the increment.
     */
    private void LoadMore() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        Log.i("access_token", "timestamp=" + timestamp);
        account = Preferences.getUserAccount();
        Log.i("access_token", "uid=" + account);
        tokens = Preferences.getUserToken();
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.search-api.example/api/v1/bill-class/search?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("SearchList", "jsonTeamsdasdaswa=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // A success status with an empty data array appends nothing but keeps
                            // count raised, so the next scroll asks for the following page.
                            if (status.equals("10001")) {
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                Log.i("SearchList", "到的了这里吗=");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Log.i("SearchList", "到的了这里吗2=");
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String type=temp.optString("type");
                                    if(type.equals("3")){
                                        String id = temp.optString("id");
                                        String name = temp.optString("name");
                                        String content = temp.optString("content");
                                        String pic = temp.optString("pic");
                                        String times = temp.optString("times");
                                        String bill_class_count = temp.optString("bill_class_count");
                                        SouResult chaData = new SouResult(id, "3", name, pic, content,times+"次学习", "", "","",bill_class_count+"课");
                                        // New rows go after the existing ones, keeping earlier
                                        // pages in order.
                                        list.add(chaData);
                                    }else {
                                        String id = temp.optString("id");
                                        String type2=temp.optString("type");
                                        String title = temp.optString("title");
                                        String pic = temp.optString("pic");
                                        String content = temp.optString("content");
                                        String totalepisode = temp.optString("totalepisode");
                                        String is_recommend = temp.optString("is_recommend");
                                        String is_vip = temp.optString("is_vip");
                                        String is_end = temp.optString("is_end");
                                        String listennum = temp.optString("listennum");
                                        SouResult chaData = new SouResult(id,type2, title, pic, content, totalepisode, is_recommend, is_vip,is_end,listennum);
                                        list.add(chaData);
                                    }
                                }
                                Log.i("SearchList", "到的了这里吗3=");
                                // The whole data set is redrawn after appending.
                                adapter.notifyDataSetChanged();
                                Log.i("SearchList", "到的了这里吗4=");
                                swipeRefreshLayout.setRefreshing(false);
                                Log.i("SearchList", "到的了这里吗5=");
                                // getItemCount() is one past the footer's position, so this
                                // notifies removal of the slot after the last row.
                                adapter.notifyItemRemoved(
                                        adapter.getItemCount());
                                Log.i("SearchList", "到的了这里吗6=");
                                isLoading = false;
                                Log.i("SearchList", "到的了这里吗7=");
                            } else {
                                Log.i("SearchList", "到的了这里吗8=");
                                isLoading = false;
                                // Rolls the counter back: after a failed request for page 2, count
                                // returns to 1, so the next scroll at the bottom asks for page 2
                                // again.
                                count = count - 1;
                                offset = String.valueOf(count);
                                Log.i("SearchList", "到的了这里吗9=");
                                swipeRefreshLayout.setRefreshing(false);
                                Log.i("SearchList", "到的了这里吗10=");
                                adapter.notifyItemRemoved(
                                        adapter.getItemCount());
                                Log.i("SearchList", "到的了这里吗11=");
                                // Shows the message text returned in this response.
                                myToast.show(message, Toast.LENGTH_SHORT);
                                Log.i("SearchList", "到的了这里吗12=");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure rolls back like the other failure paths but leaves
                            // the refresh spinner and the adapter untouched.
                            isLoading = false;
                            count = count - 1;
                            offset = String.valueOf(count);
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure: the same rollback as a non-success status, with a fixed toast.
                isLoading = false;
                count = count - 1;
                offset = String.valueOf(count);
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(
                        adapter.getItemCount());
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {

            @Override
            protected Response<String> parseNetworkResponse(
                    NetworkResponse response) {
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(response.statusCode,
                            response.data, Collections.<String, String> emptyMap(),
                            response.notModified, response.networkTimeMs);
                }

                return super.parseNetworkResponse(response);
            }


            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("limit", limit);
                // Unlike the other two requests, this one sends the current offset, the page
                // counter set by the scroll listener.
                map.put("offset", offset);
                map.put("uid", account);
                map.put("token", tokens);
                map.put("keyword", keywordtemp);
                map.put("type", xuanze);

                return map;
            }

        };
        // Same timeout and retry settings as getInfo.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);



    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels any toast still showing when the fragment leaves the foreground.
        myToast.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field only if it still points here, so destroying an older instance
        // does not erase a newer one set in its own onCreateView.
        if (frame_list == this) {
            frame_list = null;
        }
    }



    /**
     * Adapter over the outer list with one extra footer row at the end. Rows are bound from
     * SouResult by type, and each row gets its own click handler that opens a screen for that
     * type.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type values returned by getItemViewType and checked in onCreateViewHolder.
         */
        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;
        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {

            // An empty list shows nothing, not even a footer; otherwise the footer adds one, so 10
            // rows give 11 items.
            return list.size() == 0 ? 0 : list.size() + 1;

        }

        @Override
        public int getItemViewType(int position) {
            //最后一个item设置为FootView
            if (position + 1 == getItemCount()) {
                // With 11 items, position 10 is the footer.
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }

        }

        /**
         * The footer layout is fixed when the holder is created, using footState at that moment:
         * item_foot2 when footState is -1, otherwise item_foot.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            // All item rows use one layout that contains the three sub-layouts.
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_searchshuju2, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot, parent, false);
                if (footState == -1) {
                    holder = new FootViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_foot2, parent, false));
                } else {
                    holder = new FootViewHolder(view);
                }
            }

            return holder;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Footer holders carry no data, so only item holders are bound.
            if (holder instanceof ItemViewHolder) {
                // Position indexes list directly; every position below list.size() is an item row,
                // because the footer is the last position.
                SouResult jieguo = list.get(position);
                String type=jieguo.getType();
                // Each of types "1", "2" and "3" shows one of the three sub-layouts and hides the
                // other two; any other type value changes no visibility.
                if(type.equals("1")){
                    ((ItemViewHolder) holder).yinpin.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).shipin.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).mingrenketang.setVisibility(View.GONE);
                    imageLoader.displayImage("http://"+jieguo.getPic(),((ItemViewHolder) holder).keimg1, options, null);
                    ((ItemViewHolder) holder).ttile1.setText(getRedString(jieguo.getTitle(),keywordtemp));
                    ((ItemViewHolder) holder).neirong1.setText(getRedString(jieguo.getContent(),keywordtemp));
                    // An is_end of "0" shows the episode count followed by 集; any other value adds
                    // 全 after it.
                    if (jieguo.getIs_end().equals("0")) {
                        ((ItemViewHolder) holder).jishu1.setText(jieguo.getTotalepisode() + "集");
                    } else {
                        ((ItemViewHolder) holder).jishu1.setText(jieguo.getTotalepisode() + "集全");
                    }

                    ((ItemViewHolder) holder).shoutingcount1.setText(jieguo.getListennum()+"人收听过");

                }else if(type.equals("2")){
                    ((ItemViewHolder) holder).yinpin.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).shipin.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).mingrenketang.setVisibility(View.GONE);
                    // Same image handling as type "1", applied to the type "2" views.
                    imageLoader.displayImage("http://"+jieguo.getPic(),((ItemViewHolder) holder).keimg2, options, null);
                    ((ItemViewHolder) holder).ttile2.setText(getRedString(jieguo.getTitle(),keywordtemp));
                    ((ItemViewHolder) holder).neirong2.setText(getRedString(jieguo.getContent(),keywordtemp));
                    if (jieguo.getIs_end().equals("0")) {
                        ((ItemViewHolder) holder).jishu2.setText(jieguo.getTotalepisode() + "集");
                    } else {
                        ((ItemViewHolder) holder).jishu2.setText(jieguo.getTotalepisode() + "集全");
                    }
                    ((ItemViewHolder) holder).shoutingcount2.setText(jieguo.getListennum()+"播放");
                }else if(type.equals("3")){
                    ((ItemViewHolder) holder).yinpin.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).shipin.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).mingrenketang.setVisibility(View.VISIBLE);
                    // For type "3" the slots filled from times and bill_class_count are shown as
                    // they are, already suffixed by the response handlers.
                    imageLoader.displayImage("http://"+jieguo.getPic(),((ItemViewHolder) holder).keimg, options, null);
                    ((ItemViewHolder) holder).ttile.setText(getRedString(jieguo.getTitle(),keywordtemp));
                    ((ItemViewHolder) holder).neirong.setText(getRedString(jieguo.getContent(),keywordtemp));
                    ((ItemViewHolder) holder).jishu.setText(jieguo.getTotalepisode());
                }
                ((ItemViewHolder) holder).shoutingcount.setText(jieguo.getListennum());





                // The position captured here is the one from this binding.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type "1" passes its id through the application's kid field and starts
                        // KeTangDetailActivity with no extras; types "2" and "3" pass the id as a
                        // "cid" or "pid" extra.
                        String ttype = list.get(position).getType();
                        if (ttype.equals("1")) {
                            app.kid = list.get(position).getId();
                            Intent intent = new Intent(getActivity(), KeTangDetailActivity.class);
                            startActivity(intent);
                        }else if(ttype.equals("2")){
                            String cid=list.get(position).getId();
                            Intent intent=new Intent(getActivity(),ZhengZaiBoFang.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("cid",cid);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else if(ttype.equals("3")){
                            String pid=list.get(position).getId();
                            Intent intent=new Intent(getActivity(),MingShiJiangTangActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("pid",pid);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }
                });
            }

        }

    }

    /**
     * Holds the views of all three sub-layouts (suffix 1 for type "1", suffix 2 for type "2", no
     * suffix for type "3"); binding shows one of them and fills its views.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView keimg1;
        TextView ttile1;
        TextView neirong1;
        TextView jishu1;
        TextView shoutingcount1;
        RelativeLayout yinpin;

        ImageView keimg2;
        TextView ttile2;
        TextView neirong2;
        TextView jishu2;
        TextView shoutingcount2;
        RelativeLayout shipin;

        ImageView keimg;
        TextView ttile;
        TextView neirong;
        TextView jishu;
        TextView shoutingcount;
        RelativeLayout mingrenketang;

        public ItemViewHolder(View view) {
            super(view);

            keimg1=(ImageView)view.findViewById(R.id.keimg1);
            ttile1=(TextView)view.findViewById(R.id.ttile1);
            neirong1=(TextView)view.findViewById(R.id.neirong1);
            jishu1=(TextView)view.findViewById(R.id.jishu1);
            shoutingcount1=(TextView)view.findViewById(R.id.shoutingcount1);
            yinpin=(RelativeLayout)view.findViewById(R.id.yinpin);

            keimg2=(ImageView)view.findViewById(R.id.keimg2);
            ttile2=(TextView)view.findViewById(R.id.ttile2);
            neirong2=(TextView)view.findViewById(R.id.neirong2);
            jishu2=(TextView)view.findViewById(R.id.jishu2);
            shoutingcount2=(TextView)view.findViewById(R.id.shoutingcount2);
            shipin=(RelativeLayout)view.findViewById(R.id.shipin);

            keimg=(ImageView)view.findViewById(R.id.keimg);
            ttile=(TextView)view.findViewById(R.id.ttile);
            neirong=(TextView)view.findViewById(R.id.neirong);
            jishu=(TextView)view.findViewById(R.id.jishu);
            shoutingcount=(TextView)view.findViewById(R.id.shoutingcount);
            mingrenketang=(RelativeLayout)view.findViewById(R.id.mingrenketang);
        }
    }

    /**
     * Footer row holder; it carries no data and is never bound.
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
     * Each tab sets the type filter and runs the current keyword search again from page zero: o1
     * sends "", o2 "1", o3 "2" and o4 "3".
     */
    class MyOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View View) {
            // Cases match by view id; any other id does nothing.
            switch (View.getId()){
                case R.id.o1:
                    resetBgColor();
                    o1.setTextColor(getResources().getColor(R.color.xuanzhong));
                    o1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // An empty type means no filter.
                    xuanze="";
                    getInfo(keywordtemp);
                    break;
                case R.id.o2:
                    resetBgColor();
                    o2.setTextColor(getResources().getColor(R.color.xuanzhong));
                    o2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    xuanze="1";
                    getInfo(keywordtemp);
                    break;
                case R.id.o4:
                    resetBgColor();
                    o4.setTextColor(getResources().getColor(R.color.xuanzhong));
                    o4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    xuanze="3";
                    getInfo(keywordtemp);
                    break;
                case R.id.o3:
                    resetBgColor();
                    o3.setTextColor(getResources().getColor(R.color.xuanzhong));
                    o3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    xuanze="2";
                    getInfo(keywordtemp);
                    break;
            }
        }
    }




    /**
     * Returns neirong with each non-overlapping occurrence of key colored red. For "abcab" and key
     * "ab" the indices are 0 and 3, giving red spans [0,2) and [3,5); an empty key yields no
     * spans.
     */
    public Spannable getRedString(String neirong,String key){
        ArrayList<Integer> idlist = getChildIndexFromString(neirong, key);
        Spannable string1;
        string1 = new SpannableString(neirong);

        for (int i = 0; i < idlist.size(); i++) {
            int keyindex = idlist.get(i);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match out of the
            // red color.
            int keyend = keyindex+key.length();
            string1.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.red)),
                    keyindex,
                    keyend,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }


return string1;
    }

    /**
     * Returns the start index of each occurrence of child in parent, scanning left to right
     * without overlap.
     */
    private ArrayList<Integer> getChildIndexFromString(String parent, String child) {

        ArrayList<Integer> ids = new ArrayList<Integer>();
        // an empty key matches everywhere and would never advance
        if (child.isEmpty()) {
            return ids;
        }
        int startIndex = 0;
        // Each match restarts the search after its end, so searching "aaa" for "aa" yields only 0,
        // because the next scan starts at 2 and finds nothing.
        while (parent.indexOf(child, startIndex) != -1) {
            startIndex = parent.indexOf(child, startIndex);
            Log.e("=====", "getChildIndexFromString: startIndex=" + startIndex);
            ids.add(startIndex);
            // Advancing by child.length() needs a non-empty child, which the early return
            // guarantees.
            startIndex = startIndex + child.length();
        }
        // If child does not occur, the list comes back empty.
        return ids;

    }


}

/*
 * Shows the user's bond records in a paged RecyclerView and writes three totals into text views of
 * the static BaoZhangJinGuanLiActivity instance. getInfo loads the first page and creates the list
 * and adapter. getRefresh reloads the first page on a pull-down, and LoadMore appends the next
 * page when scrolling stops on the footer row. All three POST the same form fields to the same
 * endpoint, with a freshly computed token and timestamp in the URL, and differ only in the offset
 * they send and in how they merge the result into the shared list. getInfo must run before a
 * refresh or a scroll-triggered load, because list and adapter are created only there.
 */
package com.peldeno.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.activity.BaoZhangJinGuanLiActivity;
import com.peldeno.entity.BaoZJ03;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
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

public class BaoZhengFrag03 extends BaseFragment {


    /**
     * Left empty, so the lazy-load hook starts no request from this fragment.
     */
    @Override
    protected void lazyLoad() {

    }

    RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Records the adapter displays: created in getInfo, emptied and refilled by getRefresh,
     * appended to by LoadMore.
     */
    private List<BaoZJ03> list;
    /**
     * Scratch list that getRefresh fills before copying its records into list.
     */
    private List<BaoZJ03> list1;
    /**
     * Set when a load-more starts and cleared when it finishes, fails or is cancelled by a
     * refresh, so stopping on the footer again while a page is in flight sends no second request.
     */
    boolean isLoading;
    /**
     * Last raw response body, overwritten by every listener before it is parsed.
     */
    private String jsonTeam = null;
    private String token = "";
    private String timestamp = "";
    private String account = "";
    private String tokens = "";
    private String offset ="0";
    /**
     * Page counter behind offset: 0 for the first page, raised by one before each load-more and
     * lowered again when that load fails; offset is its string form, so the server is sent a page
     * index, not a record count.
     */
    private int count = 0;
    /**
     * -1 selects the item_foot2 footer layout, 0 the item_foot layout.
     */
    private int footState = 0;
    /**
     * Page size, sent as limit and parsed as an int in getInfo to compare against the number of
     * records received.
     */
    private String limi = "10";
    private String usertype="";
    private TextView tv_tishi;
    private MyToast myToast;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


            View view = inflater.inflate(R.layout.baozhengjfrag03, null);
            Log.i("appdebug","HuiPbjFrag01=");



            // These values are recomputed before every request, so each URL and form body carries
            // current values rather than the ones read here.
            token = Constants.toMD5().toString();
            timestamp = Constants.getShiJian();
            account = Preferences.getUserAccount();
            tokens = Preferences.getUserToken();
            // usertype is read only here, so every request this fragment sends uses the value
            // found when the view was created.
            usertype = Constants.getMessage(getActivity(),"usertype");

            tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
            myToast = new MyToast(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.SwipeRefreshLayout);
            swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
            // A pull-down always reloads page 0 through getRefresh, which also cancels a pending
            // load-more.
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            getRefresh();
                        }
                    }
            );

           recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

            // Kept final so the scroll listener can ask it for the last visible position.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);


            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Fires only when scrolling stops with the footer row visible: with 10 records
                    // getItemCount is 11, so the last visible position must be 10. An empty list
                    // also passes, since findLastVisibleItemPosition then returns -1 and
                    // getItemCount returns 0.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                        boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                        // While a pull refresh is running no page is requested; the adapter is
                        // only notified of a removal at the position equal to its count.
                        if (isRefreshing) {
                            adapter.notifyItemRemoved(adapter.getItemCount());
                        } else {
                            if (!isLoading) {
                                // The flag is set before the request goes out, and the counter
                                // advances first: from count 0 the first load-more sends offset
                                // "1", the next one "2".
                                isLoading = true;
                                count++;
                                offset =String.valueOf(count);
                                LoadMore();
                            }
                        }
                    }

                }



            });


        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the toast held by myToast so a failure message does not stay up after the
        // fragment pauses.
        myToast.cancel();
    }

    /**
     * 获取保证金信息和记录列表
     */
    public void getInfo(){
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        // Resets paging to page 0, but offset keeps its last value until the next refresh or
        // load-more changes it.
        count = 0;
        //初始化list对象
        list = new ArrayList<BaoZJ03>();
        // A fresh adapter reads the outer list field, so it always shows whatever list currently
        // holds.
        adapter = new RecyclerViewAdapter();
        recyclerView.setAdapter(adapter);

        // The shared queue from MySingleton serves all three requests; only LoadMore's requests
        // are tagged for cancellation.
        final RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.bondservice.example/api/v1/bond/index?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST,
                URL,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        jsonTeam=response;

                        Log.i("appdebug","jsonTeamHuiPbjFrag01getinfo="+jsonTeam);
                        try {
                            JSONObject json=new JSONObject(jsonTeam);
                            String	status = json.getString("status");
                            String message=json.getString("message");
                            // Only status "10001" reads the data object; any other status shows
                            // tv_tishi over an empty list.
                            if(status.equals("10001")){
                                String data = json.getString("data");
                                JSONObject json2 = new JSONObject(data);
                                String t_money = json2.getString("t_money");
                                String freeze_money = json2.getString("freeze_money");
                                String d_money = json2.getString("d_money");
                                // The totals go straight into views of the activity's static
                                // instance, so that instance and its views must exist when the
                                // response arrives.
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.bzjtotal.setText(t_money);
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.djmoney.setText(freeze_money);
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.kjypmoney.setText(d_money);

                                String data2 = json2.getString("list");
                                JSONArray jsonArray=new JSONArray(data2);
                                    for(int i=0;i<jsonArray.length();i++){
                                        JSONObject temp=jsonArray.getJSONObject(i);
                                        BaoZJ03 jigou=new BaoZJ03();
                                        jigou.setDraft_amount(temp.optString("draft_amount"));
                                        jigou.setFrozen_amount(temp.optString("frozen_amount"));
                                        jigou.setAdd_time(temp.optString("add_time"));
                                        jigou.setOrder_num(temp.optString("order_num"));
                                        jigou.setStatus(temp.optString("status"));
                                        list.add(jigou);
                                    }


                                    // With limit 10, a first page of 7 records gives footState -1
                                    // and the item_foot2 footer; 10 records give 0 and the
                                    // item_foot footer.
                                    if(list.size()<Integer.parseInt(limi)){
                                        footState = -1;
                                    }else{
                                        footState = 0;
                                    }
                                    // tv_tishi shows only when the page came back with no records;
                                    // the adapter is set again in both branches.
                                    if(jsonArray.length()>0) {

                                        recyclerView.setAdapter(adapter);
                                        tv_tishi.setVisibility(View.GONE);
                                    }else{
                                        recyclerView.setAdapter(adapter);
                                        tv_tishi.setVisibility(View.VISIBLE);
                                    }


                            }else{
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure, or a missing key read with getString, also shows
                            // tv_tishi; records added before the failure are not displayed unless
                            // the adapter is notified later.
                            tv_tishi.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError errorMessage) {
                        // On a network error neither the list nor tv_tishi changes; only a short
                        // toast is shown.
                        myToast.show("网络加载失败!",Toast.LENGTH_SHORT);

                    }
                }){
            // Replaces a response whose header map is null with a copy holding an empty map before
            // the parent parses it; getRefresh and LoadMore repeat this override unchanged.
            @Override
            protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(response.statusCode, response.data,
                            Collections.<String, String>emptyMap(), // this is the important line, set an empty but non-null map.
                            response.notModified, response.networkTimeMs);
                }

                return super.parseNetworkResponse(response);
            }
            @Override
            protected Map<String,String> getParams(){
                // Volley calls getParams when it builds the POST body, so account, tokens and
                // usertype are read at send time; offset is fixed at "0" here.
                Map<String,String> map = new HashMap<String, String>();
                map.put("offset", "0");
                map.put("uid", account);
                map.put("token", tokens);
                map.put("type","3");
                map.put("usertype",usertype);
                map.put("limit",limi);
                return map;
            }

        };

        // A 20000 ms timeout with backoff multiplier 1.0 keeps every retry at 20 s, up to Volley's
        // default retry count.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        mQueue.add(stringRequest);

    }
    /**
     * 下拉刷新，重新加载第一页
     */
    private void getRefresh(){
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        offset ="0";
        // Paging restarts at page 0, so the next load-more sends offset "1" again.
        count = 0;
        final RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        // A page still loading would land on the refreshed list, so it is dropped.
        mQueue.cancelAll(this);
        // A cancelled request delivers no callback, so the flag its listener would have cleared is
        // cleared here; otherwise no further load-more could start.
        isLoading = false;
        String URL = "https://www.bondservice.example/api/v1/bond/index?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST,
                URL,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        // The list is emptied as soon as any response arrives, before parsing, so
                        // a non-success status or a parse failure leaves an empty list and, with
                        // getItemCount at 0, no footer either.
                        list.clear();
                        list1 = new ArrayList<BaoZJ03>();
                        jsonTeam=response;
                        try {
                            JSONObject json=new JSONObject(jsonTeam);
                            String	status = json.getString("status");
                            String message=json.getString("message");
                            if(status.equals("10001")){
                                String data = json.getString("data");
                                JSONObject json2 = new JSONObject(data);
                                String t_money = json2.getString("t_money");
                                String freeze_money = json2.getString("freeze_money");
                                String d_money = json2.getString("d_money");
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.bzjtotal.setText(t_money);
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.djmoney.setText(freeze_money);
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.kjypmoney.setText(d_money);

                                String data2 = json2.getString("list");
                                JSONArray jsonArray=new JSONArray(data2);
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject temp=jsonArray.getJSONObject(i);
                                    BaoZJ03 jigou=new BaoZJ03();
                                    jigou.setDraft_amount(temp.optString("draft_amount"));
                                    jigou.setFrozen_amount(temp.optString("frozen_amount"));
                                    jigou.setAdd_time(temp.optString("add_time"));
                                    jigou.setOrder_num(temp.optString("order_num"));
                                    jigou.setStatus(temp.optString("status"));
                                    list1.add(jigou);
                                }

                                // list was just cleared, so inserting at index 0 makes the new
                                // page its whole content; footState and tv_tishi are not updated
                                // by a refresh.
                                list.addAll(0, list1);
                                adapter.notifyDataSetChanged();

                                // Stops the pull-down spinner once the new page is displayed;
                                // every branch below does the same.
                                swipeRefreshLayout.setRefreshing(false);

                            }else{

                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError errorMessage) {

                        // On a network error the old records stay in place because the list was
                        // not cleared.
                        swipeRefreshLayout.setRefreshing(false);
                        myToast.show("网络加载失败!",Toast.LENGTH_SHORT);

                    }
                }){
            @Override
            protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(response.statusCode, response.data,
                            Collections.<String, String>emptyMap(), // this is the important line, set an empty but non-null map.
                            response.notModified, response.networkTimeMs);
                }

                return super.parseNetworkResponse(response);
            }
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> map = new HashMap<String, String>();

                map.put("offset", "0");
                map.put("uid", account);
                map.put("token", tokens);
                map.put("type","3");
                map.put("usertype",usertype);
                map.put("limit",limi);
                return map;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        mQueue.add(stringRequest);

    }

    private  void  LoadMore(){

        // Credentials and URL values are refreshed, but offset is left as the scroll listener set
        // it.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        final RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.bondservice.example/api/v1/bond/index?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST,
                URL,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        jsonTeam=response;
                        try {
                            JSONObject json=new JSONObject(jsonTeam);
                            String	status = json.getString("status");
                            String message=json.getString("message");


                            // A success status appends the page to the end of list; records
                            // already shown are kept.
                            if(status.equals("10001")){
                                String data = json.getString("data");
                                JSONObject json2 = new JSONObject(data);

                                String data2 = json2.getString("list");
                                JSONArray jsonArray=new JSONArray(data2);
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject temp=jsonArray.getJSONObject(i);
                                    BaoZJ03 jigou=new BaoZJ03();
                                    jigou.setDraft_amount(temp.optString("draft_amount"));
                                    jigou.setFrozen_amount(temp.optString("frozen_amount"));
                                    jigou.setAdd_time(temp.optString("add_time"));
                                    jigou.setOrder_num(temp.optString("order_num"));
                                    jigou.setStatus(temp.optString("status"));
                                    list.add(jigou);
                                }
                                // The data-set change redraws the new rows and the moved footer
                                // before the removal notice at the count position is sent.
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                // Clearing the flag only after the page is merged means the next
                                // stop on the footer asks for the following page.
                                isLoading = false;

                            }else{
                                // Any other status undoes the counter step: from count 2, the
                                // scroll raised it to 3, and it returns to 2 so the same page is
                                // asked for again; the server's message is shown.
                                isLoading = false;
                                count--;
                                offset = String.valueOf(count);
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());

                                myToast.show(message,Toast.LENGTH_SHORT);

                            }



                        } catch (Exception e) {
                            // A parse failure also undoes the counter step and clears the flag,
                            // but sends no adapter notice and leaves the spinner as it is.
                            e.printStackTrace();
                            isLoading = false;
                            count--;
                            offset = String.valueOf(count);

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError errorMessage) {
                        // The page counter was already advanced before this request; it is stepped
                        // back so that the next load-more asks for the failed page again.
                        isLoading = false;
                        count--;
                        offset = String.valueOf(count);
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyItemRemoved(adapter.getItemCount());

                        myToast.show("网络加载失败!",Toast.LENGTH_SHORT);

                    }
                }){
            @Override
            protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers == null) {
                    // cant just set a new empty map because the member is final.
                    response = new NetworkResponse(response.statusCode, response.data,
                            Collections.<String, String>emptyMap(), // this is the important line, set an empty but non-null map.
                            response.notModified, response.networkTimeMs);
                }

                return super.parseNetworkResponse(response);
            }
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> map = new HashMap<String, String>();

                // Reads the offset field when the body is built, so it carries the page index set
                // by the scroll listener before this request was queued.
                map.put("offset", offset);
                map.put("uid", account);
                map.put("token", tokens);
                map.put("type","3");
                map.put("usertype",usertype);
                map.put("limit",limi);
                return map;
            }

        };
        // Tagging with this fragment lets getRefresh cancel a pending load-more through
        // cancelAll(this); the other two requests carry no tag.
        stringRequest.setTag(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        mQueue.add(stringRequest);

    }
    /**
     * Draws each record of list as an item row and adds one footer row after the last record,
     * chosen by footState when the holder is created.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;
        private AdapterView.OnItemClickListener onItemClickListener;
        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
           // No footer is shown when there are no records; otherwise the footer adds one row, so
           // 10 records give 11 rows.
           return  list.size() == 0 ? 0 : list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer, so positions 0 to list.size() - 1 map directly
            // onto list.
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null ;
            // The footer layout is picked by footState at creation time; a footer holder that
            // RecyclerView reuses keeps the layout it was created with.
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_djiejl, parent,false);
                holder=new ItemViewHolder(view);
            } else if(viewType == TYPE_FOOTER){
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot, parent,false);
                // footState is set only in getInfo, to -1 when that first load left fewer than limi
                // records, and chooses item_foot2 instead of item_foot.
                if(footState == -1){
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot2, parent,false);
                    holder=new FootViewHolder(view);
                }else{
                    holder=new FootViewHolder(view);
                }
            }
            return holder;        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {
                // Only item holders are bound; the footer row shows its layout as inflated and
                // binds no data.
                BaoZJ03 jigou=list.get(position);
                String type = jigou.getStatus();
                // Status "1" and "2" each pick an icon; any other value clears it.
                if(type.equals("1")){
                    ((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.dongjiew);
                }else if(type.equals("2")){
                    ((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.jiedongw);
                }else{
                    ((ItemViewHolder) holder).biao.setBackgroundResource(0);
                }



                ((ItemViewHolder) holder).dingdnum.setText(jigou.getOrder_num());
                ((ItemViewHolder) holder).pmoney.setText(jigou.getDraft_amount());
                ((ItemViewHolder) holder).jdmoney.setText(jigou.getFrozen_amount());
                ((ItemViewHolder) holder).time.setText(jigou.getAdd_time());


            }
        }

    }

    /**
     * Looks up the row's views once so binding only sets their text and background.
     */
    class ItemViewHolder  extends RecyclerView.ViewHolder {
        TextView dingdnum;
        TextView pmoney;
        TextView jdmoney;
        TextView time;
        ImageView biao;

        public ItemViewHolder(View itemView) {
            super(itemView);
            dingdnum = (TextView) itemView.findViewById(R.id.dingdnum);
            pmoney = (TextView) itemView.findViewById(R.id.pmoney);
            jdmoney = (TextView) itemView.findViewById(R.id.jdmoney);
            time = (TextView) itemView.findViewById(R.id.time);
            biao = (ImageView) itemView.findViewById(R.id.biao);

        }
    }

    /**
     * Footer row holder with no views to bind; it wraps either footer layout.
     */
    class FootViewHolder extends RecyclerView.ViewHolder{

        public FootViewHolder(View itemView) {
            super(itemView);

        }
    }

    class FootViewHolder2 extends RecyclerView.ViewHolder{

        public FootViewHolder2(View itemView) {
            super(itemView);
        }
    }
}

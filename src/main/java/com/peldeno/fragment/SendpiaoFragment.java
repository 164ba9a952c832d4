/*
 * Shows the entries returned by one POST endpoint as a paged list with pull-to-refresh, and opens
 * a detail screen when a row is tapped. onResume reads a type value from the application object
 * and calls getInfo, which resets paging, swaps in a new list and adapter, and fetches the first
 * page. Pull-to-refresh runs getRefresh for the same type, and scrolling the footer into view runs
 * LoadMore, which appends the page at the next offset in steps of 20. All three requests share the
 * credentials, token and timestamp captured in onCreateView. The adapter reads the fragment's list
 * field directly, so whichever list is current is the one shown.
 */
package com.peldeno.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity.BaojiainfoAllActivity;
import com.peldeno.entity.Sendpiao;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendpiaoFragment extends Fragment {
    private FragmentManager fm;

    DemoApplication app;
    /**
     * Rows currently shown. The adapter reads this field on every call, so reassigning it in
     * getInfo redirects any adapter without passing the list in.
     */
    private List<Sendpiao> list;
    /**
     * Scratch list that getRefresh fills before copying its rows into list.
     */
    private List<Sendpiao> list1;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    public SendpiaoFragment sendpiaoFragment;
    /**
     * Set by the scroll listener before LoadMore and cleared on every LoadMore outcome (success,
     * bad status, parse error, network error), so only one next-page request is in flight at a
     * time.
     */
    boolean isLoading;
    /**
     * Raw body of the most recent response from any of the three requests.
     */
    private String jsonTeam = null;
    /**
     * Computed once per view creation and placed in every request URL, so token and timestamp stay
     * fixed until the view is recreated.
     */
    private String token = "";
    private String timestamp = "";
    /**
     * Paging state: count is the row offset as an int and offset is its string form, which only
     * LoadMore sends. Both move in steps of 20, and getInfo and getRefresh reset them to 0.
     */
    private String offset = "0";
    private int count  = 0;
    /**
     * Set to -1 when getInfo's first page had fewer than 20 rows and to 0 otherwise. Only getInfo
     * sets it, and onCreateViewHolder reads it to pick the footer layout.
     */
    private int endReached = 0;
    private RecyclerViewAdapter adapter;
    private MyToast myToast;
    /**
     * Sent as the role parameter. It is read from Constants under the usertype key.
     */
    private String usertype;
    private String account = "";    //登录用户的id
    private String tokens = "";    //登录用户的身份验证
    /**
     * Filter sent as the type parameter. getInfo overwrites it, and getRefresh and LoadMore reuse
     * the stored value.
     */
    public String type = "0";
    /**
     * Hint view, made visible when the first-page request returns a status other than 1.
     */
    private TextView tv_tishi;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sendpiao, null);
        app = (DemoApplication) getActivity().getApplication();
        sendpiaoFragment = this;
        usertype = Constants.getMessage(getActivity(), "usertype");
        myToast = new MyToast(getActivity());
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        // POST-body credentials are read once here, so a change of signed-in user is picked up
        // only when the view is recreated.
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // Pull-to-refresh reloads the first page for the current type into the existing list and
        // adapter.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getRefresh();
                    }
                }

        );
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling stops with the footer, the last adapter position, in
                // view. For example, 20 rows give an item count of 21 with the footer at position
                // 20, so a last visible position of 20 plus 1 matches.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    // While a pull-to-refresh is running no page is requested. Only the position
                    // at the item count is notified as removed.
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    // The offset advances before the request, and LoadMore rolls it back on any
                    // failure. For example, the first load-more sends offset 20, and if it fails
                    // count returns to 0.
                    if (!isLoading) {
                        isLoading = true;
                        count = count + 20;
                        offset = String.valueOf(count);
                        LoadMore();
                    }
                }
            }
        });

        // Empty until getInfo runs from onResume. An adapter is attached to the RecyclerView only
        // when a getInfo response arrives.
        list = new ArrayList<>();
        adapter = new RecyclerViewAdapter();
        return view;
    }
    /**
     * Starts a fresh listing for the given type: it resets paging and the list, builds a new
     * adapter and posts for the first page. The new adapter is attached only in the response
     * handler, so until then the RecyclerView keeps any adapter attached earlier, which now reads
     * the new empty list.
     */
    public void getInfo(String type) {
        offset = "0";
        count = 0;
        this.type = type;
        list = new ArrayList<>();
        // Tells the adapter held so far that list is now empty, before a new adapter replaces it.
        adapter.notifyDataSetChanged();
        adapter = new RecyclerViewAdapter();
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        // The query string carries access_token and timestamp, while uid, token, type, offset and
        // role go in the POST body built by getParams.
        String URL = "https://www.billexchange.example/api/user/holdquote?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        try {
                            JSONObject json = null;

                            json = new JSONObject(jsonTeam);

                            // getInt and getString throw if status or message is missing. That
                            // lands in the catch below, which only logs, so the new adapter stays
                            // unattached for this call.
                            int status = json.getInt("status");
                            String message = json.getString("message");
                            // A status of 1 means rows in data. Any other status attaches the
                            // adapter over an empty list and shows the hint.
                            if (status == 1) {
                                String data = json.getString("data");
                                // data is read as a string and parsed again as an array.
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    // optString yields an empty string for a missing key, so an
                                    // absent field never throws here.
                                    Sendpiao sp = new Sendpiao();
                                    sp.setBid_id(temp.optString("bid_id"));
                                    sp.setDraft_type(temp.optString("draft_type"));
                                    sp.setBid_amount(temp.optString("bid_amount"));
                                    sp.setBid_inter(temp.optString("bid_inter"));
                                    sp.setBid_status(temp.optString("bid_status"));
                                    sp.setDays(temp.optString("days"));
                                    sp.setDraft_from(temp.optString("draft_from"));
                                    sp.setBid_time(temp.optString("bid_time"));
                                    list.add(sp);
                                }
                                // Fewer than 20 rows means this first page is also the last one,
                                // which switches the footer to the item_foot2 layout. For example,
                                // 7 rows set -1 and 20 rows set 0.
                                if(list.size()<20){
                                    endReached = -1;
                                }else{
                                    endReached = 0;
                                }
                                // Attaching the adapter makes the RecyclerView read the freshly
                                // filled list.
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.GONE);
                            } else {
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
                // A network failure only shows a toast. The list stays empty and the new adapter
                // is not attached.
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //在这里设置需要post的参数
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid",account);
                map.put("token", tokens);
                map.put("type", type);
                // Always the first page here, whatever the offset field holds.
                map.put("offset", "0");
                map.put("role",usertype);
                return map;
            }
        };
        // 20-second timeout, one retry, backoff multiplier 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));   //设置超时
        mQueue.add(stringRequest);
    }

    /**
     * Reloads offset 0 for the current type. The paging counters are reset before sending, so a
     * later load-more continues from 20.
     */
    private void getRefresh(){
        offset = "0";
        count = 0;
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.billexchange.example/api/user/holdquote?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The list is cleared as soon as any response arrives. A status other than
                        // 1 or a parse error therefore leaves the list empty, while a network
                        // error keeps the old rows.
                        list.clear();
                        list1 = new ArrayList<Sendpiao>();
                        jsonTeam = response;
                        try {
                            JSONObject json = null;

                            json = new JSONObject(jsonTeam);

                            int status = json.getInt("status");
                            String message = json.getString("message");
                            if (status == 1) {
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    Sendpiao sp = new Sendpiao();
                                    sp.setBid_id(temp.optString("bid_id"));
                                    sp.setDraft_type(temp.optString("draft_type"));
                                    sp.setBid_amount(temp.optString("bid_amount"));
                                    sp.setBid_inter(temp.optString("bid_inter"));
                                    sp.setBid_status(temp.optString("bid_status"));
                                    sp.setDays(temp.optString("days"));
                                    sp.setDraft_from(temp.optString("draft_from"));
                                    sp.setBid_time(temp.optString("bid_time"));
                                    list1.add(sp);
                                }
                                // list was just cleared, so inserting at index 0 makes it hold
                                // exactly the new page.
                                list.addAll(0,list1);
                                adapter.notifyDataSetChanged();
                                // Every response path, including the catch, stops the refresh
                                // spinner.
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                // On a status other than 1, the server's own message is shown.
                                myToast.show(message,Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //在这里设置需要post的参数
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid",account);
                map.put("token", tokens);
                // Uses the type stored by the last getInfo call.
                map.put("type", SendpiaoFragment.this.type);
                map.put("offset", "0");
                map.put("role",usertype);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));   //设置超时
        mQueue.add(stringRequest);
    }
    /**
     * Appends the page at the current offset to list. The scroll listener has already advanced
     * count and set isLoading. Every failure path clears isLoading and subtracts 20 from count, so
     * the next scroll to the footer asks for the same offset again.
     */
    private void LoadMore(){
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.billexchange.example/api/user/holdquote?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        try {
                            JSONObject json = null;

                            json = new JSONObject(jsonTeam);

                            int status = json.getInt("status");
                            String message = json.getString("message");
                            if (status == 1) {
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    Sendpiao sp = new Sendpiao();
                                    sp.setBid_id(temp.optString("bid_id"));
                                    sp.setDraft_type(temp.optString("draft_type"));
                                    sp.setBid_amount(temp.optString("bid_amount"));
                                    sp.setBid_inter(temp.optString("bid_inter"));
                                    sp.setBid_status(temp.optString("bid_status"));
                                    sp.setDays(temp.optString("days"));
                                    sp.setDraft_from(temp.optString("draft_from"));
                                    sp.setBid_time(temp.optString("bid_time"));
                                    list.add(sp);
                                }
                                // New rows go at the end, after the rows already loaded. Only
                                // getInfo updates endReached, so the footer layout is not changed
                                // here.
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                isLoading = false;
                            } else {
                                // A status other than 1 undoes the advance, for example from
                                // offset 40 back to 20, and shows the server's message.
                                isLoading = false;
                                count = count - 20;
                                offset = String.valueOf(count);
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                myToast.show(message,Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // A parse failure also rolls paging back but leaves the spinner and
                            // the adapter notifications untouched.
                            e.printStackTrace();
                            isLoading = false;
                            count = count - 20;
                            offset = String.valueOf(count);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                count = count - 20;
                offset = String.valueOf(count);
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(adapter.getItemCount());
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //在这里设置需要post的参数
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid",account);
                map.put("token", tokens);
                map.put("type", SendpiaoFragment.this.type);
                // Unlike getInfo and getRefresh, this request sends the advanced offset.
                map.put("offset", offset);
                map.put("role",usertype);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));   //设置超时
        mQueue.add(stringRequest);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches from the first page using the type held by the application
        // object, which discards pages loaded by scrolling.
        String sendpiao = app.getSendpiao();
        getInfo(sendpiao);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 适配器
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private AdapterView.OnItemClickListener onItemClickListener;
        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;//底部footview

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            // An empty list shows nothing, not even the footer. Otherwise the footer adds one
            // position, so 20 rows give 21.
            return list.size() == 0 ? 0 : list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int type;
            // Only the last position is the footer. With 21 items, position 20 becomes 21 and
            // matches the count.
            int temp = position + 1;
            if (temp == getItemCount()) {
                type = TYPE_FOOTER;
            } else {
                type = TYPE_ITEM;
            }
            return type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_sendpiaofrag, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot, parent, false);
                // endReached is checked only when a footer holder is created, not when one is
                // bound.
                if(endReached == -1){
                    View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot2, parent,false);
                    holder = new FootViewHolder(view2);
                }else {
                    holder = new FootViewHolder(view);
                }
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Footer holders need no binding.
            if (holder instanceof ItemViewHolder) {
                Sendpiao sp = list.get(position);
                ((ItemViewHolder) holder).tv_jigouname.setText(sp.getDraft_from());
                ((ItemViewHolder) holder).tv_lilv.setText(sp.getBid_inter());
                ((ItemViewHolder) holder).tv_lessday.setText(sp.getDays());
                ((ItemViewHolder) holder).tv_piaomoney.setText(sp.getBid_amount());
                ((ItemViewHolder) holder).tv_piaodate.setText(sp.getBid_time());
                // Draft types 1 to 4 each select an icon. Any other value leaves the ImageView's
                // background as it was on this holder.
                String piaotype = sp.getDraft_type();
                if(piaotype.equals("2")){
                    ((ItemViewHolder) holder).iv_pickind.setBackgroundResource(R.mipmap.yz);
                }else if(piaotype.equals("4")){
                    ((ItemViewHolder) holder).iv_pickind.setBackgroundResource(R.mipmap.yd);
                }else if(piaotype.equals("1")){
                    ((ItemViewHolder) holder).iv_pickind.setBackgroundResource(R.mipmap.sz);
                }else if(piaotype.equals("3")){
                    ((ItemViewHolder) holder).iv_pickind.setBackgroundResource(R.mipmap.sd);
                }
                // Status codes 1, 4, 6 and 20 each select a status icon. Other codes leave the
                // existing background in place.
                String piaostatus = sp.getBid_status();
                if(piaostatus.equals("1")){
                    ((ItemViewHolder) holder).iv_piaostatus.setBackgroundResource(R.mipmap.icon_piao_dddfqr);
                }else if(piaostatus.equals("4")){
                    ((ItemViewHolder) holder).iv_piaostatus.setBackgroundResource(R.mipmap.icon_piao_jyqrz);
                }else if(piaostatus.equals("6")){
                    ((ItemViewHolder) holder).iv_piaostatus.setBackgroundResource(R.mipmap.icon_piao_ddqr);
                }else if(piaostatus.equals("20")){
                    ((ItemViewHolder) holder).iv_piaostatus.setBackgroundResource(R.mipmap.icon_piao_yjsb);
                }

                // The position is captured at bind time and read from list on click. The entry's
                // bid_id is passed to the detail activity under the pid key.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pid = list.get(position).getBid_id();
                        Intent intent =new Intent(getActivity(), BaojiainfoAllActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("pid",pid);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Caches the row's text and image views so that binding does no repeated lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_jigouname,tv_lilv,tv_lessday,tv_piaomoney;
        TextView tv_piaodate;
        ImageView iv_pickind;
        ImageView iv_piaostatus;
        public ItemViewHolder(View view) {
            super(view);
            tv_jigouname = (TextView) view.findViewById(R.id.tv_jigouname);
            tv_lilv = (TextView) view.findViewById(R.id.tv_lilv);
            tv_lessday = (TextView) view.findViewById(R.id.tv_lessday);
            tv_piaomoney = (TextView) view.findViewById(R.id.tv_piaomoney);
            tv_piaodate = (TextView) view.findViewById(R.id.tv_piaodate);
            iv_pickind = (ImageView)view.findViewById(R.id.iv_pickind);
            iv_piaostatus = (ImageView)view.findViewById(R.id.iv_piaostatus);
        }
    }

    /**
     * FootView布局
     */
    class FootViewHolder extends RecyclerView.ViewHolder {

        /**
         * Wraps whichever footer layout onCreateViewHolder inflated. Nothing in it is bound.
         */
        public FootViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Plain holder with no cached views.
     */
    class FootViewHolder2 extends RecyclerView.ViewHolder {
        public FootViewHolder2(View view) {
            super(view);
        }
    }
}

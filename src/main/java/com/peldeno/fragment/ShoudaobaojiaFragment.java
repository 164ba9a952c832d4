/*
 * Shows quote rows from one POST endpoint in a RecyclerView that supports pull-to-refresh and ends
 * in a footer row. onResume calls getInfo, which reloads page 0 and attaches a new list and
 * adapter. A pull calls getRefresh, which refills the same list in place, and scrolling to the
 * footer calls LoadMore, which appends the page at the next offset, stepped by 20. All three share
 * the list, adapter, count, offset and type fields and build the same request, differing in the
 * offset they send and how they apply the parsed rows.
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
import com.peldeno.activity.ChiPiaoFangbaojiadetailActivity;
import com.peldeno.entity.Shoudaobaojia;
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

public class ShoudaobaojiaFragment extends Fragment {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    /**
     * Created unattached in onCreateView, so nothing is shown until getInfo's response attaches
     * its own adapter. The adapter reads the fragment's list field, so it shows whichever list
     * that field holds.
     */
    private RecyclerViewAdapter adapter;

    /**
     * Scratch list that getRefresh's response fills before its rows are copied into list.
     */
    private List<Shoudaobaojia> list1;
    /**
     * Rows the adapter displays: getInfo swaps in a new list, getRefresh clears and refills this
     * one, and LoadMore appends to it.
     */
    private List<Shoudaobaojia> list;
    /**
     * Holds the raw text of the latest response from any of the three requests.
     */
    private String jsonTeam = null;
    private MyToast myToast;
    /**
     * token and timestamp are computed once in onCreateView, so every request URL carries the
     * timestamp taken when the view was created.
     */
    private String token = "";
    private String timestamp = "";
    /**
     * offset is always count written as a string. Only LoadMore sends it; the other two send "0".
     * Example: after two successful bottom scrolls count is 40 and offset is "40".
     */
    private String offset = "0";
    private int count = 0;
    /**
     * Picks the footer layout: -1 gives item_foot2, any other value gives item_foot. Only getInfo
     * sets it.
     */
    private int footerState = 0;
    /**
     * account and tokens come from Preferences and are sent as the uid and token form fields.
     */
    private String account = "";
    private String tokens = "";
    private TextView tv_tishi;
    /**
     * Sent as the type form field. getInfo overwrites it, and getRefresh and LoadMore reuse the
     * last value.
     */
    public String type = "0";
    private FragmentManager fm;
    public ShoudaobaojiaFragment shoudaobaojiaFragment;
    DemoApplication app;
    /**
     * Read from Constants under the key usertype and sent as the role form field.
     */
    private String usertype;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_shoudaobaojia, null);
         app = (DemoApplication) getActivity().getApplication();
        shoudaobaojiaFragment = this;
        usertype = Constants.getMessage(getActivity(), "usertype");
        myToast = new MyToast(getActivity());
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // A pull reloads the first page for the stored type, without changing footerState or
        // attaching a new adapter.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                getRefresh();
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // final so the scroll listener below can ask it for the last visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());


        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置RecyclerView管理器
        recyclerView.setLayoutManager(layoutManager);
        // Starts a page load when scrolling stops with the last adapter position, the footer, in
        // view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                //获取最后一个可见view的位置

                //判断是否滚动到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    //获取刷新状态
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    // While a pull-to-refresh is running no page is requested, so a refresh and a
                    // page load do not start together from this path.
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else {

                        // isLoading stops a second scroll from asking for another page before the
                        // first answers. count is raised before the request, for example from 20
                        // to 40, and LoadMore's failure paths lower it again.
                        if (!isLoading) {
                            isLoading = true;
                            count = count + 20;
                            offset = String.valueOf(count);
                            LoadMore();
                        }
                    }
                }

            }
        });
        // Starts empty, so getItemCount is 0 until a response fills a list.
        list = new ArrayList<Shoudaobaojia>();
        adapter = new RecyclerViewAdapter();
        return view;
    }


    /**
     * Set true by the scroll listener just before LoadMore. LoadMore's success, non-1 status,
     * parse failure and network error paths each set it false again.
     */
    boolean isLoading;

    /**
     * Builds a new list and adapter and attaches the adapter only when the response arrives.
     * Until then the RecyclerView keeps whatever adapter it had. This always asks for offset 0.
     */
    public void getInfo(final String type) {
        // Resets paging, so the next bottom scroll asks for offset 20 again.
        offset = "0";
        count = 0;
        // Stored so that getRefresh and LoadMore send the same type. This method's getParams reads
        // the parameter, which holds the same value.
        this.type = type;
        // The new rows are collected here and become list, with a new adapter, only when the
        // response arrives, so the attached adapter keeps its own rows until then.
        final List<Shoudaobaojia> newList = new ArrayList<Shoudaobaojia>();
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        // All three requests use the same URL and differ only in their form fields.
        String URL = "https://www.quotes.example/api/user/holdreceivequote?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);

                            int status = json.getInt("status");
                            // The value is discarded, but getString throws when message is
                            // missing, so such a response goes to the catch and leaves list and
                            // adapter unchanged.
                            json.getString("message");
                            if (status == 1) {   //报价接口
                                String data = json.getString("data");

                                JSONArray jsonArray = new JSONArray(data);

                                // optString does not throw on absent keys, so a row with missing
                                // fields still becomes an entry.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    Shoudaobaojia sdbj = new Shoudaobaojia();
                                    sdbj.setDraft_id(temp.optString("draft_id"));//票id
                                    sdbj.setDraft_type(temp.optString("draft_type"));//票类型
                                    sdbj.setDraft_from(temp.optString("draft_from"));//出票行
                                    sdbj.setDraft_amount(temp.optString("draft_amount"));//票金额
                                    sdbj.setExpire_time(temp.optString("expire_time"));//到期时间
                                    sdbj.setDays(temp.optString("days"));//剩余天数
                                    sdbj.setBid_inter(temp.optString("bid_inter"));//报价利率
                                    sdbj.setBid_amount(temp.optString("bid_amount"));//预发金额
                                    sdbj.setBid_time(temp.optString("bid_time"));//报价时间
                                    sdbj.setBid_count(temp.optString("bid_count"));//报价次数
                                    sdbj.setBid_status(temp.optString("bid_status"));//状态
                                    newList.add(sdbj);
                                }
                                list = newList;
                                adapter = new RecyclerViewAdapter();
                                // 不足一页时显示“没有更多”的底部布局
                                if (list.size() < 20) {
                                    // Example: 7 rows give -1 and item_foot2, while exactly 20
                                    // give 0 and item_foot. It is set before setAdapter so that
                                    // the new adapter's footer holder is built with this value.
                                    footerState = -1;
                                } else {
                                    footerState = 0;
                                }
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.GONE);
                            } else {
                                // A non-1 status attaches an empty list, so getItemCount is 0, no
                                // footer appears and tv_tishi is shown.
                                list = newList;
                                adapter = new RecyclerViewAdapter();
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            // A parse failure only logs, and the rows already on screen stay.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a toast, and the current rows stay.
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            // Form fields for the POST. Offset is fixed at "0" here, whatever the offset field
            // holds.
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("type", type);
                map.put("offset", "0");
                map.put("role", usertype);
                return map;
            }
        };


        // 20 s timeout with one retry. Volley's DefaultRetryPolicy adds the timeout times the
        // multiplier 1.0 to itself, so the retry allows 40 s. The other two requests use the same
        // policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1,
                1.0f));
        mQueue.add(stringRequest);
    }


    /**
     * Refetches the first page for the current type into the list the attached adapter already
     * uses; footerState and isLoading are left as they are.
     */
    private void getRefresh() {
        offset = "0";
        count = 0;
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.quotes.example/api/user/holdreceivequote?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // list is cleared before status is checked, so a non-1 status or a parse
                        // failure leaves no rows rather than the old ones.
                        list.clear();
                        list1 = new ArrayList<Shoudaobaojia>();
                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            String message = json.getString("message");
                            if (status == 1) {   //报价接口
                                String data = json.getString("data");

                                JSONArray jsonArray = new JSONArray(data);

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    Shoudaobaojia sdbj = new Shoudaobaojia();
                                    sdbj.setDraft_id(temp.optString("draft_id"));//票id
                                    sdbj.setDraft_type(temp.optString("draft_type"));//票类型
                                    sdbj.setDraft_from(temp.optString("draft_from"));//出票行
                                    sdbj.setDraft_amount(temp.optString("draft_amount"));//票金额
                                    sdbj.setExpire_time(temp.optString("expire_time"));//到期时间
                                    sdbj.setDays(temp.optString("days"));//剩余天数
                                    sdbj.setBid_inter(temp.optString("bid_inter"));//报价利率
                                    sdbj.setBid_amount(temp.optString("bid_amount"));//预发金额
                                    sdbj.setBid_time(temp.optString("bid_time"));//报价时间
                                    sdbj.setBid_count(temp.optString("bid_count"));//报价次数
                                    sdbj.setBid_status(temp.optString("bid_status"));//状态
                                    list1.add(sdbj);
                                }
                                // list was just cleared, so inserting at 0 makes list1's rows the
                                // whole list.
                                list.addAll(0, list1);
                                adapter.notifyDataSetChanged();
                                // The success, non-1, catch and network error paths each stop the
                                // spinner.
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                // The server's message text is shown as received.
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {

            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("type", type);
                // A refresh always restarts at offset 0, and count was reset to match.
                map.put("offset", "0");
                map.put("role", usertype);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1,
                1.0f));
        mQueue.add(stringRequest);
    }


    /**
     * Requests the page at the current offset and appends it. The scroll listener has already
     * raised count and set isLoading before calling this.
     */
    private void LoadMore() {
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.quotes.example/api/user/holdreceivequote?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);

                            int status = json.getInt("status");
                            String message = json.getString("message");
                            if (status == 1) {   //报价接口
                                String data = json.getString("data");

                                JSONArray jsonArray = new JSONArray(data);

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    Shoudaobaojia sdbj = new Shoudaobaojia();
                                    sdbj.setDraft_id(temp.optString("draft_id"));//票id
                                    sdbj.setDraft_type(temp.optString("draft_type"));//票类型
                                    sdbj.setDraft_from(temp.optString("draft_from"));//出票行
                                    sdbj.setDraft_amount(temp.optString("draft_amount"));//票金额
                                    sdbj.setExpire_time(temp.optString("expire_time"));//到期时间
                                    sdbj.setDays(temp.optString("days"));//剩余天数
                                    sdbj.setBid_inter(temp.optString("bid_inter"));//报价利率
                                    sdbj.setBid_amount(temp.optString("bid_amount"));//预发金额
                                    sdbj.setBid_time(temp.optString("bid_time"));//报价时间
                                    sdbj.setBid_count(temp.optString("bid_count"));//报价次数
                                    sdbj.setBid_status(temp.optString("bid_status"));//状态
                                    // New rows go to the end of list, after those already shown.
                                    list.add(sdbj);
                                }
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                isLoading = false;
                            } else {

                                // A non-1 status, such as no further rows, ends this load. count
                                // has already moved forward by 20, so it is stepped back and the
                                // next scroll asks for this page again.
                                isLoading = false;
                                count = count - 20;
                                offset = String.valueOf(count);
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }

                        } catch (Exception e) {
                            // A parse failure also steps count back by 20, but unlike the other
                            // failure paths it does not touch the spinner or notify the adapter.
                            e.printStackTrace();
                            isLoading = false;
                            count = count - 20;
                            offset = String.valueOf(count);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Same rollback as a non-1 status: for example count 40 drops to 20, and the next
                // bottom scroll raises it to 40 and requests that page again.
                isLoading = false;
                count = count - 20;
                offset = String.valueOf(count);
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(adapter.getItemCount());
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("type", type);
                // Reads the offset field at the moment getParams is called, not a copy taken when
                // LoadMore ran.
                map.put("offset", offset);
                map.put("role", usertype);
                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1,
                1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Reloads from offset 0 each time the fragment resumes, using the type stored in
     * DemoApplication. Coming back from the companies' quotes (ChiPiaoFangbaojiadetailActivity) therefore reloads the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        // getShoubaojia supplies the type; getInfo also stores it in the type field for later
        // refreshes and page loads.
        String shoubaojia = app.getShoubaojia();

            getInfo(shoubaojia);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Only the superclass call: views are set up in onCreateView and loading starts in
        // onResume.
        super.onActivityCreated(savedInstanceState);


    }


    /********************************* 自定义RecycleView的Adapter和ViewHolder ********************************/
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * TYPE_FOOTER marks the single extra position after the rows.
         */
        private final int TYPE_ITEM = 0; //普通Item View
        private final int TYPE_FOOTER = 1; //底部FootView
        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            // An empty list gives no rows and no footer. Otherwise one footer follows the rows, so
            // 20 rows give 21 items with the footer at position 20.
            return list.size() == 0 ? 0 : list.size() + 1;
        }

        public int getItemViewType(int position){
            // Only the last position is the footer, so every row position is also its index in
            // list.
            return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
        }

        /**
         * getItemViewType returns only these two types, so one of the branches below sets holder.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_shoudaobaojiafrag, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {

                View view = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_foot, parent, false);
                // footerState is read when a footer holder is created, not when it is bound, so a
                // new value shows only on footer holders built after it changes.
                if (footerState == -1) {
                    view = LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_foot2, parent, false);
                    holder = new FootViewHolder(view);
                } else {
                    holder = new FootViewHolder(view);
                }
            }
            return holder;
        }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Footer holders get no binding; only row holders are filled from list.
            if (holder instanceof ItemViewHolder) {
                Shoudaobaojia sp = list.get(position);

                ((ItemViewHolder) holder).tv_jigouname.setText(sp.getDraft_from());//机构名称
                ((ItemViewHolder) holder).tv_baojialilv.setText(sp.getBid_inter());//报价利率
                ((ItemViewHolder) holder).tv_yfmoney.setText(sp.getBid_amount());//预发金额
                ((ItemViewHolder) holder).tv_date.setText(sp.getBid_time());//报价日期
                ((ItemViewHolder) holder).tv_daoqi.setText(sp.getExpire_time());//到期时间
                ((ItemViewHolder) holder).tv_piaomoney.setText(sp.getDraft_amount());//票金额
                ((ItemViewHolder) holder).tv_qiyecount.setText(sp.getBid_count());//企业数量
                // iv_piaostatus is made visible on every bind before this check, so a recycled row
                // hidden for draft_type 2 shows its status image again for other types. Only the
                // values 1 to 4 choose an icon.
                String piaotype = sp.getDraft_type();//票据类型
                ((ItemViewHolder) holder).iv_piaostatus.setVisibility(View.VISIBLE);
                if (piaotype.equals("2")) {
                    ((ItemViewHolder) holder).iv_kindpic.setBackgroundResource(R.mipmap.yz);

                    ((ItemViewHolder) holder).iv_piaostatus.setVisibility(View.GONE);
                } else if (piaotype.equals("4")) {
                    ((ItemViewHolder) holder).iv_kindpic.setBackgroundResource(R.mipmap.yd);
                } else if (piaotype.equals("1")) {
                    ((ItemViewHolder) holder).iv_kindpic.setBackgroundResource(R.mipmap.sz);
                } else if (piaotype.equals("3")) {
                    ((ItemViewHolder) holder).iv_kindpic.setBackgroundResource(R.mipmap.sd);
                }


                String piaostatus = sp.getBid_status();//报价状态
                // Only bid_status values 1 and 20 choose a status image.
                if (piaostatus.equals("1")) {
                    ((ItemViewHolder) holder).iv_piaostatus.setBackgroundResource(R.mipmap.icon_piao_zzyj);
                } else if (piaostatus.equals("20")) {
                    ((ItemViewHolder) holder).iv_piaostatus.setBackgroundResource(R.mipmap.icon_piao_yjsb);
                }

                // A new listener is set on each bind and replaces the one from the row's previous
                // position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the one captured at bind time. It indexes list when the row
                        // is tapped and passes that entry's draft_id and company count on.
                        String pid = list.get(position).getDraft_id();
                        Intent intent = new Intent(getActivity(), ChiPiaoFangbaojiadetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("draft_id", pid);
                        bundle.putString("shuliang", list.get(position).getBid_count());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }

        }


    }

    /**
     * Looks up each row widget once per holder, so binding only sets text and images.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_jigouname;//机构名称
        TextView tv_baojialilv;//报价利率
        TextView tv_yfmoney;//预发金额
        TextView tv_date;//报价日期
        TextView tv_daoqi;//到期时间
        TextView tv_piaomoney;//票金额
        TextView tv_qiyecount;//企业数量
        ImageView iv_kindpic;
        ImageView iv_piaostatus;

        public ItemViewHolder(View view) {
            super(view);
            tv_jigouname = (TextView) view.findViewById(R.id.tv_jigouname);//机构名称
            tv_baojialilv = (TextView) view.findViewById(R.id.tv_baojialilv);//报价利率
            tv_yfmoney = (TextView) view.findViewById(R.id.tv_yfmoney);//预发金额
            tv_date = (TextView) view.findViewById(R.id.tv_date);//报价日期
            tv_daoqi = (TextView) view.findViewById(R.id.tv_daoqi);//到期时间
            tv_piaomoney = (TextView) view.findViewById(R.id.tv_piaomoney);//票金额
            tv_qiyecount = (TextView) view.findViewById(R.id.tv_qiyecount);//企业数量
            iv_kindpic = (ImageView) view.findViewById(R.id.iv_kindpic);
            iv_piaostatus = (ImageView) view.findViewById(R.id.iv_piaostatus);
        }
    }

    /**
     * Has no widgets to bind; the layout picked in onCreateViewHolder decides what the footer
     * shows.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {

        /*底部提示View*/
        public FootViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * A holder with no fields of its own, built the same way as FootViewHolder.
     */
    class FootViewHolder2 extends RecyclerView.ViewHolder {

        /*底部提示View*/

        public FootViewHolder2(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Shows one user's list of deposit records in a RecyclerView, with pull-to-refresh,
 * scroll-to-bottom paging, and totals written into the host activity's text views. getInfo builds
 * a fresh list and adapter and loads the first page. getRefresh reloads page zero into that same
 * list. LoadMore appends the next page when the scroll listener sees the footer row. All three
 * POST to the same endpoint with a page size of 10. They share list, count/offset and isLoading,
 * so getInfo must have run before a refresh or page load can touch list and adapter.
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
import com.peldeno.entity.BaoZJ04;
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

public class BaoZhengFrag04 extends BaseFragment {
    RecyclerView recyclerView;
    /**
     * Holds the raw body of whichever response arrived last; each listener overwrites it before
     * parsing.
     */
    private String jsonTeam = null;
    private String token = "";
    private String timestamp = "";//当前时间
    private String account = "";
    private String tokens = "";
    /**
     * String form of count, sent as the offset parameter by LoadMore only. The first extra page
     * sends "1", the next "2".
     */
    private String offset = "0";

    private RecyclerViewAdapter adapter;
    /**
     * Page counter. It is incremented before each LoadMore and decremented again when that load
     * fails, so a retry asks for the same page.
     */
    private int count = 0;
    /**
     * Read when the footer view holder is created: -1 picks the item_foot2 layout, and any other
     * value picks item_foot.
     */
    private int footState = 0;//标志
    private MyToast myToast;
    /**
     * Rows backing the adapter. It is replaced in getInfo, cleared and refilled by getRefresh, and
     * appended to by LoadMore.
     */
    private List<BaoZJ04> list;
    /**
     * Scratch list that getRefresh parses into before copying the rows into list.
     */
    private List<BaoZJ04> list1;
    /**
     * Page size sent as the limit parameter. It is also compared with the first page's row count
     * to decide the footer layout.
     */
    private String limi = "10";
    private TextView tv_tishi;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Guards against starting a second LoadMore while one is in flight. It is cleared when a page
     * load finishes either way, and by getRefresh.
     */
    boolean isLoading;
    private String usertype = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied against
        // the container.
        View view = inflater.inflate(R.layout.baozhengjfrag04, null);
        Log.i("DebugLog", "HuiPbjFrag01=");
        // Token and timestamp are captured here but recomputed again before every request, so the
        // values from this step are not what the requests send.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();//当前时间
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        // usertype is read only here and reused by the parameters of all three requests.
        usertype = Constants.getMessage(getActivity(), "usertype");
        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        myToast = new MyToast(getActivity());
        //刷新
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
        //设置刷新时动画的颜色，可以设置4个
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture restarts paging from page zero instead of appending.
                getRefresh();
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Declared final so the scroll listener below can ask it for the last visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());//创建布局管理
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        recyclerView.setLayoutManager(layoutManager);
        //RecyclerView的滑动监听，用来做上拉加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Acts only when scrolling has stopped and the last visible position is the final
                // adapter row, which is the footer whenever list is non-empty. For example, 10
                // rows give 11 items, so position 10 triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition + 1 == adapter.getItemCount())) {
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    // While a pull-to-refresh is running, no page is requested, because the
                    // refresh is about to replace the list anyway.
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        // count moves forward before the request is sent. The failure paths in
                        // LoadMore undo this step.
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
     * Left empty, so the first load has to come from getInfo.
     */
    @Override
    protected void lazyLoad() {
    }

    //初始加载数据
    public void getInfo() {
        // Starts a new list and adapter and resets count, so earlier pages are discarded. The
        // adapter is attached before the request so the view shows an empty list meanwhile.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();//当前时间
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        count = 0;
        list = new ArrayList<>();
        adapter = new RecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        // Token and timestamp ride in the query string, while the remaining parameters go in the
        // POST body from getParams.
        String URL = "https://www.api-host.example/api/v1/bond/index?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("DebugLog", "jsonTeamHuiPbjFrag01getinfo=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            json.getString("message");
                            // Only this status fills the list and the totals. Any other status
                            // leaves the list empty and shows the hint text.
                            if (status.equals("10001")) {
                                String data = json.getString("data");
                                JSONObject json2 = new JSONObject(data);
                                String t_money = json2.getString("t_money");
                                String freeze_money = json2.getString("freeze_money");
                                String d_money = json2.getString("d_money");
                                // Writes the three totals into views of the activity's static
                                // instance, so that activity must already exist when the response
                                // arrives.
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.bzjtotal.setText(t_money);
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.djmoney.setText(freeze_money);
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.kjypmoney.setText(d_money);
                                String data2 = json2.getString("list");
                                // getString throws when data or list is missing, which lands in
                                // the catch block and shows the hint.
                                JSONArray jsonArray = new JSONArray(data2);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    BaoZJ04 jigou = new BaoZJ04();
                                    // optString returns an empty string for a missing field, so an
                                    // incomplete row is still added instead of aborting the page.
                                    jigou.setDraft_amount(temp.optString("draft_amount"));
                                    jigou.setFrozen_amount(temp.optString("frozen_amount"));
                                    jigou.setAdd_time(temp.optString("add_time"));
                                    jigou.setOrder_num(temp.optString("order_num"));
                                    jigou.setStatus(temp.optString("status"));
                                    list.add(jigou);
                                }
                                // A short first page means no more pages. For example, 7 rows
                                // gives 7 < 10, so footState becomes -1 and the alternate footer
                                // is used. 10 rows keeps 0.
                                if (list.size() < Integer.parseInt(limi)) {
                                    footState = -1;//隐藏底部加载动画和文字
                                } else {
                                    footState = 0;
                                }
                                // An empty array shows the hint text, and the adapter then reports
                                // zero items, so no footer appears either.
                                if (jsonArray.length() > 0) {
                                    recyclerView.setAdapter(adapter);
                                    tv_tishi.setVisibility(View.GONE);
                                } else {
                                    recyclerView.setAdapter(adapter);
                                    tv_tishi.setVisibility(View.VISIBLE);
                                }
                            } else {
                                recyclerView.setAdapter(adapter);
                                tv_tishi.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // Parse failures only show the hint. The list keeps whatever rows were
                            // added before the exception.
                            e.printStackTrace();
                            tv_tishi.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure shows a toast only. The hint stays in whatever state it had.
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Volley's NetworkResponse.headers is final, so a null header map is replaced by
                // rebuilding the response with an empty map before the parent parse runs.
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
                Map<String, String> map = new HashMap<>();
                // The first page always sends offset "0", independent of the offset field.
                map.put("offset", "0");
                map.put("uid", account);
                map.put("token", tokens);
                map.put("type", "4");
                map.put("usertype", usertype);
                map.put("limit", limi);
                return map;
            }
        };
        // 20-second initial timeout, at most one retry, and a backoff multiplier of 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        mQueue.add(stringRequest);

    }

    //下拉刷新
    private void getRefresh() {
        // Resets paging to page zero and relies on the list and adapter created by getInfo.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();//当前时间
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        offset = "0";
        count = 0;
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        // Cancels queued requests tagged with this fragment. Only LoadMore tags its request, so a
        // pending page load cannot append after the refresh.
        mQueue.cancelAll(this);
        // Cleared because the cancelled page load may never reach its listener to clear it itself.
        isLoading = false;
        String URL = "https://www.api-host.example/api/v1/bond/index?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The clear happens only when a response arrives, so on a network error
                        // the old rows stay on screen.
                        list.clear();
                        list1 = new ArrayList<>();
                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            json.getString("message");
                            if (status.equals("10001")) {
                                String data = json.getString("data");
                                JSONObject json2 = new JSONObject(data);
                                String t_money = json2.getString("t_money");
                                String freeze_money = json2.getString("freeze_money");
                                String d_money = json2.getString("d_money");
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.bzjtotal.setText(t_money);
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.djmoney.setText(freeze_money);
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.kjypmoney.setText(d_money);
                                String data2 = json2.getString("list");
                                JSONArray jsonArray = new JSONArray(data2);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    BaoZJ04 jigou = new BaoZJ04();
                                    jigou.setDraft_amount(temp.optString("draft_amount"));
                                    jigou.setFrozen_amount(temp.optString("frozen_amount"));
                                    jigou.setAdd_time(temp.optString("add_time"));
                                    jigou.setOrder_num(temp.optString("order_num"));
                                    jigou.setStatus(temp.optString("status"));
                                    list1.add(jigou);
                                }
                                // list was just cleared, so inserting at index 0 makes the new
                                // page the whole list.
                                list.addAll(0, list1);
                                adapter.notifyDataSetChanged();
                                // The spinner is stopped on every path of this listener, including
                                // non-success status and parse errors.
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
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
                // Stops the spinner on failure and keeps the existing rows.
                swipeRefreshLayout.setRefreshing(false);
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
                Map<String, String> map = new HashMap<>();
                // Always page zero, since a refresh reloads from the start.
                map.put("offset", "0");
                map.put("uid", account);
                map.put("token", tokens);
                map.put("type", "4");
                map.put("usertype", usertype);
                map.put("limit", limi);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Appends the page numbered by offset to list. It does not touch the activity totals or
     * footState.
     */
    private void LoadMore() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();//当前时间
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.api-host.example/api/v1/bond/index?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            // Kept so a non-success status can be shown to the user as a toast.
                            String message = json.getString("message");
                            if (status.equals("10001")) {
                                String data = json.getString("data");
                                JSONObject json2 = new JSONObject(data);
                                String data2 = json2.getString("list");
                                JSONArray jsonArray = new JSONArray(data2);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    BaoZJ04 jigou = new BaoZJ04();
                                    jigou.setDraft_amount(temp.optString("draft_amount"));
                                    jigou.setFrozen_amount(temp.optString("frozen_amount"));
                                    jigou.setAdd_time(temp.optString("add_time"));
                                    jigou.setOrder_num(temp.optString("order_num"));
                                    jigou.setStatus(temp.optString("status"));
                                    // Rows are added after the existing ones, so the footer moves
                                    // to the new end.
                                    list.add(jigou);
                                }

                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                // Notifies removal at the position equal to the item count, one
                                // past the last row.
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                // Released only after the rows are in, so the next scroll to the
                                // bottom can request the following page.
                                isLoading = false;

                            } else {
                                // A rejected page rolls count and offset back. For example, count
                                // 2 returns to 1, so the same page is asked for again next time.
                                isLoading = false;
                                count = count - 1;
                                offset = String.valueOf(count);
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a parse error the counter is rolled back, but no toast is shown
                            // and the spinner is left as it was.
                            isLoading = false;
                            count = count - 1;
                            offset = String.valueOf(count);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //加载失败也需要改变 加载动态的显示状态
                isLoading = false;
                // The same rollback as for a rejected status, so a network failure does not skip a
                // page.
                count = count - 1;
                offset = String.valueOf(count);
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
                Map<String, String> map = new HashMap<>();
                // The only request that sends the offset field. It is read when Volley builds the
                // body, after count was set by the scroll listener.
                map.put("offset", offset);
                map.put("uid", account);
                map.put("token", tokens);
                map.put("type", "4");
                map.put("usertype", usertype);
                map.put("limit", limi);
                return map;
            }
        };
        // The tag is what lets getRefresh cancel this request.
        stringRequest.setTag(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        mQueue.add(stringRequest);

    }

    /**************************************************RecyclerView的adapter********************************************/
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type codes returned by getItemViewType and checked in onCreateViewHolder.
         */
        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;
        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            //根据需要是否显示尾布局
            return (list.size() == 0) ? 0 : list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer. Every earlier position maps to list at the
            // same index.
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int ViewType) {
            RecyclerView.ViewHolder holder = null;
            if (ViewType == TYPE_ITEM) {
                View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_bkoujl, parent, false);
                holder = new ItemViewHolder(view2);
            } else if (ViewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot, parent, false);
                // The footer layout is chosen when the holder is created, so a later change to
                // footState affects only holders created after it.
                if (footState == -1) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot2, parent, false);
                    holder = new BaoZhengFrag04.FootViewHolder(view);
                } else {
                    holder = new BaoZhengFrag04.FootViewHolder(view);
                }
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof BaoZhengFrag04.ItemViewHolder) {
                // Safe to index list directly because item holders are only bound at positions
                // below list.size().
                BaoZJ04 jigou = list.get(position);
                String type = jigou.getStatus();
                // Status "3" shows the frozen amount with a plus sign in the zheng view, and "4"
                // shows it with a minus sign in the fu view. Each hides the other view. Order
                // number, draft amount and time are set for every row.
                if (type.equals("3")) {
                    ((BaoZhengFrag04.ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.buchangw);
                    ((BaoZhengFrag04.ItemViewHolder) holder).beizhu.setText("对方交易违约，获得对方保证金补偿");
                    ((BaoZhengFrag04.ItemViewHolder) holder).zheng.setVisibility(View.VISIBLE);
                    ((BaoZhengFrag04.ItemViewHolder) holder).zheng.setText("+" + jigou.getFrozen_amount());
                    ((BaoZhengFrag04.ItemViewHolder) holder).fu.setVisibility(View.GONE);
                } else if (type.equals("4")) {
                    ((BaoZhengFrag04.ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.kouchuw);
                    ((BaoZhengFrag04.ItemViewHolder) holder).beizhu.setText("您的交易违约，扣除该笔交易的保证金补偿给对方，如有疑问请致电400-000-0000");
                    ((BaoZhengFrag04.ItemViewHolder) holder).zheng.setVisibility(View.GONE);
                    ((BaoZhengFrag04.ItemViewHolder) holder).fu.setVisibility(View.VISIBLE);
                    ((BaoZhengFrag04.ItemViewHolder) holder).fu.setText("-" + jigou.getFrozen_amount());
                }
                ((BaoZhengFrag04.ItemViewHolder) holder).dingdnum.setText(jigou.getOrder_num());
                ((BaoZhengFrag04.ItemViewHolder) holder).pmoney.setText(jigou.getDraft_amount());
                ((BaoZhengFrag04.ItemViewHolder) holder).time.setText(jigou.getAdd_time());
            }
        }
    }
    /**********************************************ViewHolder********************************************************/

    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * View references looked up once per inflated item_bkoujl row and reused on each bind.
         */
        TextView dingdnum;
        TextView pmoney;
        TextView time;
        ImageView biao;
        TextView beizhu;
        TextView zheng;
        TextView fu;


        /**
         * Expects the item_bkoujl layout. A missing id leaves that field null and fails later,
         * when a bind writes to it.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            // 通过这个itemView找到你布局中的各个控件，
            dingdnum = (TextView) itemView.findViewById(R.id.dingdnum);
            pmoney = (TextView) itemView.findViewById(R.id.pmoney);
            time = (TextView) itemView.findViewById(R.id.time);
            biao = (ImageView) itemView.findViewById(R.id.biao);
            beizhu = (TextView) itemView.findViewById(R.id.beizhu);
            zheng = (TextView) itemView.findViewById(R.id.zheng);
            fu = (TextView) itemView.findViewById(R.id.fu);
        }
    }

    /**
     * Plain wrapper for either footer layout; nothing is bound to it.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FootViewHolder2 extends RecyclerView.ViewHolder {
        public FootViewHolder2(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any toast still showing when the fragment pauses.
        myToast.cancel();
    }
}

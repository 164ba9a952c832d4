/*
 * Shows a paged list of quote entries fetched by POST from one list endpoint, with pull-to-refresh
 * and load-more on scroll. onResume calls getInfo, which resets paging, builds a fresh adapter and
 * attaches it once the first page arrives. A swipe runs getRefresh, which reloads page zero into
 * the same list. Scrolling to the footer runs LoadMore, which appends the page named by count. All
 * three share the fields list, count, offset, token and timestamp, and the inner adapter reads the
 * fragment's list field directly. Because of that, replacing or clearing list changes what every
 * adapter instance reports.
 */
package com.peldeno.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity.ZjfBaoJiadeltaiActivity;
import com.peldeno.entity.ShouPiaoJia;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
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

public class ZhudongbaojiaFragment extends Fragment {
    DemoApplication app;
    private FragmentManager fm;
    /**
     * Raw body of the most recent response; each of the three callbacks overwrites it before
     * parsing.
     */
    private String jsonTeam = null;
    private MyToast myToast;
    private TextView tv_tishi;
    private RecyclerViewAdapter adapter;
    /**
     * Backing rows for the adapter. getInfo replaces it, getRefresh clears and refills it, and
     * LoadMore appends to it.
     */
    private List<ShouPiaoJia> list;
    /**
     * Scratch list that getRefresh fills before copying into list.
     */
    private List<ShouPiaoJia> list1;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    boolean isLoading;
    public ZhudongbaojiaFragment zhudongFrag;
    private String usertype;
    /**
     * token and timestamp are recomputed before every request and go into the URL query, not the
     * POST body.
     */
    private String token = "";
    private String timestamp = "";
    /**
     * String form of count, read by LoadMore's getParams as the page to request.
     */
    private String offset = "0";
    private int count = 0; // 加载索引
    private int footerState = 0; // 0 正常  -1 加载完成
    /**
     * account and tokens are read from Preferences once in onCreateView and sent as the uid and
     * token parameters.
     */
    private String account = "";
    private String tokens = "";
    /**
     * Page size sent as limit; getInfo also compares the first page's size against it to pick the
     * footer layout.
     */
    private String limi = "10";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zhudongbaojia, null);
        app = (DemoApplication) getActivity().getApplication();
        zhudongFrag = this;
        usertype = Constants.getMessage(getActivity(), "usertype");
        myToast = new MyToast(getActivity());
        // These values only seed the fields; each request method computes its own token and
        // timestamp again.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRefresh();
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // The footer is the last adapter position, so this fires when the footer is on
                // screen after scrolling stops. Example: with 10 rows the count is 11, and it
                // fires once position 10 is the last visible one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    // Paging is skipped while a pull-to-refresh is in progress, so a refresh
                    // response and a page response don't both change list.
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    // isLoading keeps a second page request from starting before the first
                    // answers. LoadMore clears it in its success, other-status and error branches.
                    // count is advanced before sending, and the failure branches step it back.
                    if (!isLoading) {
                        isLoading = true;
                        // Example: after the first page count goes from 0 to 1, so LoadMore sends
                        // offset "1".
                        count = count + 1;
                        offset = String.valueOf(count);
                        LoadMore();
                    }
                }
            }
        });
        // list exists before getInfo runs so getItemCount works. The adapter is only attached to
        // the RecyclerView by getInfo's response.
        list = new ArrayList<ShouPiaoJia>();
        adapter = new RecyclerViewAdapter();
        return view;
    }

    /**
     * Resets paging to page zero and requests the first page. Its response fills a new list and
     * attaches a new adapter.
     */
    public void getInfo() {
        offset = "0";
        count = 0;
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        // The adapter still attached reads the fragment's list field, so the notify after this
        // reassignment shows an empty list until the response arrives.
        list = new ArrayList<ShouPiaoJia>();
        adapter.notifyDataSetChanged();
        adapter = new RecyclerViewAdapter();
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        // Credentials and paging travel in the POST body from getParams; the query string only
        // carries access_token and timestamp.
        String URL = "https://www.quote-service.example/api/v1/quote/list?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(com.android.volley.Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("AppLog", "ZhuDongBaojiaGetInfojsonTeam=" + jsonTeam);
                JSONObject json;
                try {
                    json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    json.getString("message");
                    // Only status 10001 is parsed as a page of rows; any other status leaves list
                    // empty and shows tv_tishi.
                    if (status.equals("10001")) {
                        String data = json.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            ShouPiaoJia piaoyuan = new ShouPiaoJia();
                            // optString yields an empty string for a missing key, so absent fields
                            // reach the entity as "" rather than null.
                            piaoyuan.setDraft_id(temp.optString("id"));
                            piaoyuan.setBid_id(temp.optString("bid_id"));
                            piaoyuan.setType(temp.optString("type"));
                            piaoyuan.setDraft_from(temp.optString("draft_from"));
                            piaoyuan.setCity_name(Constants.ifstrLing(temp.optString("city_name")));
                            piaoyuan.setAdd_time(temp.optString("add_time"));
                            piaoyuan.setExpire_time(temp.optString("expire_time"));
                            piaoyuan.setDraft_amount(temp.optString("draft_amount"));
                            piaoyuan.setCount(temp.optString("draft_bid_count"));
                            piaoyuan.setSurplus_days(temp.optString("expire_date"));
                            list.add(piaoyuan);
                        }
                        // A first page shorter than limit means there is nothing more to load, and
                        // footerState -1 selects the item_foot2 footer. Example: 7 rows, which is
                        // less than 10, gives -1.
                        if (list.size() < Integer.parseInt(limi)) {
                            footerState = -1;
                        } else {
                            footerState = 0;
                        }
                        // The new adapter is attached only after list is filled, so it first lays
                        // out the complete page.
                        recyclerView.setAdapter(adapter);
                        tv_tishi.setVisibility(View.GONE);
                    } else {
                        // With the list empty, getItemCount is 0, so neither rows nor a footer are
                        // shown and only tv_tishi is visible.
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
                // On a network error only a toast appears. The new adapter is never attached, and
                // the old one keeps showing the emptied list.
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                // The first page is requested with a literal "0", whatever the offset field holds.
                map.put("offset", "0");
                map.put("u_type", usertype);
                map.put("usertype", usertype);
                map.put("q_type", "1");
                map.put("limit", limi);
                return map;
            }
        };
        // 20000 ms socket timeout, one retry, backoff multiplier 1.0, the same policy as the other
        // two requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Reloads page zero for pull-to-refresh and resets count, so the next scroll-triggered load
     * asks for page 1 again.
     */
    private void getRefresh() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        offset = "0";
        count = 0;
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.quote-service.example/api/v1/quote/list?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(com.android.volley.Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // list is cleared only when a response arrives. A network error therefore leaves
                // the old rows on screen, but a bad status or parse error leaves the list empty.
                list.clear();
                list1 = new ArrayList<ShouPiaoJia>();
                jsonTeam = response;
                Log.i("AppLog", "ZhuDongBaojiaGetRefreshjsonTeam=" + jsonTeam);
                JSONObject json;
                try {
                    json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    if (status.equals("10001")) {
                        String data = json.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            ShouPiaoJia piaoyuan = new ShouPiaoJia();
                            piaoyuan.setDraft_id(temp.optString("id"));
                            piaoyuan.setBid_id(temp.optString("bid_id"));
                            piaoyuan.setType(temp.optString("type"));
                            piaoyuan.setDraft_from(temp.optString("draft_from"));
                            piaoyuan.setCity_name(Constants.ifstrLing(temp.optString("city_name")));
                            piaoyuan.setAdd_time(temp.optString("add_time"));
                            piaoyuan.setExpire_time(temp.optString("expire_time"));
                            piaoyuan.setDraft_amount(temp.optString("draft_amount"));
                            piaoyuan.setCount(temp.optString("draft_bid_count"));
                            piaoyuan.setSurplus_days(temp.optString("expire_date"));
                            list1.add(piaoyuan);
                        }
                        // list was just cleared, so inserting at index 0 gives the same order as
                        // appending.
                        list.addAll(0, list1);
                        // footerState is not recomputed here, so the footer layout still follows
                        // the last getInfo result.
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        // Shows the server's message text for a non-success status.
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // Even on a parse error, the adapter is notified and the spinner stopped, so
                    // the emptied list is what the user sees.
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stopping the spinner here is needed because onResponse never runs on a network
                // error.
                swipeRefreshLayout.setRefreshing(false);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("offset", "0");
                map.put("u_type", usertype);
                map.put("usertype", usertype);
                map.put("q_type", "1");
                map.put("limit", limi);
                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Requests the page numbered by count and appends it. The scroll listener must already have
     * set isLoading and advanced count and offset before calling it.
     */
    private void LoadMore() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://www.quote-service.example/api/v1/quote/list?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(com.android.volley.Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("AppLog", "ZhuDongBaojiaLoadMorejsonTeam=" + jsonTeam);
                JSONObject json;
                try {
                    json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    if (status.equals("10001")) {
                        String data = json.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            ShouPiaoJia piaoyuan = new ShouPiaoJia();
                            piaoyuan.setBid_id(temp.optString("bid_id"));
                            piaoyuan.setDraft_id(temp.optString("id"));
                            piaoyuan.setType(temp.optString("type"));
                            piaoyuan.setDraft_from(temp.optString("draft_from"));
                            piaoyuan.setCity_name(Constants.ifstrLing(temp.optString("city_name")));
                            piaoyuan.setAdd_time(temp.optString("add_time"));
                            piaoyuan.setExpire_time(temp.optString("expire_time"));
                            piaoyuan.setDraft_amount(temp.optString("draft_amount"));
                            piaoyuan.setCount(temp.optString("draft_bid_count"));
                            piaoyuan.setSurplus_days(temp.optString("expire_date"));
                            // New rows go after the existing ones, so list keeps server order
                            // across pages.
                            list.add(piaoyuan);
                        }
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        // Clearing isLoading only after list is updated lets the next footer
                        // scroll start another page.
                        isLoading = false;
                    } else {
                        isLoading = false;
                        // Stepping count back makes the next scroll ask for the same page again.
                        // Example: offset "2" fails, count returns to 1, and the next scroll sends
                        // "2" again.
                        count = count - 1;
                        offset = String.valueOf(count);
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // On a parse error the counters are restored, but no toast is shown and the
                    // refresh spinner is left as it is.
                    e.printStackTrace();
                    isLoading = false;
                    count = count - 1;
                    offset = String.valueOf(count);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                count = count - 1;
                offset = String.valueOf(count);
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(adapter.getItemCount());
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                // Reads the offset field as it stands when Volley builds the body, which is the
                // value set by the scroll listener just before the call.
                map.put("offset", offset);
                map.put("u_type", usertype);
                map.put("usertype", usertype);
                map.put("q_type", "1");
                map.put("limit", limi);
                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Lists the rows of list followed by one footer row, and shows nothing at all when list is
     * empty.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;

        @Override
        public int getItemCount() {
            // Example: 10 entries give 11 items, with rows at positions 0 to 9 and the footer at
            // 10.
            return list.size() == 0 ? 0 : list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns only the two declared types, so one of the branches below
            // sets holder.
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_zhudongbaojia, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot, parent, false);
                // footerState is checked only when a footer holder is created, not when one is
                // bound. A footer holder made earlier keeps its layout after footerState changes.
                if (footerState == -1) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot2, parent, false);
                    holder = new FootViewHolder(view);
                } else {
                    holder = new FootViewHolder(view);
                }
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Footer holders need no binding because their layouts are static.
            if (holder instanceof ZhudongbaojiaFragment.ItemViewHolder) {
                ShouPiaoJia piaoyuan = list.get(position);
                ((ItemViewHolder) holder).tv_pname.setText(piaoyuan.getDraft_from());
                ((ItemViewHolder) holder).tv_address.setText(piaoyuan.getCity_name());
                String add_time = piaoyuan.getAdd_time();
                ((ItemViewHolder) holder).tv_date.setText(add_time);
                String day = piaoyuan.getExpire_time();
                ((ItemViewHolder) holder).tv_daoqi.setText(day);
                String shengyu = piaoyuan.getSurplus_days();
                ((ItemViewHolder) holder).tv_shengyu.setText(shengyu);
                String amount = piaoyuan.getDraft_amount();
                // An amount counts as absent when it is null, the literal text "null", or empty,
                // and the cell is then blanked.
                if (amount != null && !amount.equals("null") && !amount.equals("")) {
                    // A non-numeric amount makes Float.valueOf throw NumberFormatException here.
                    float money = Float.valueOf(amount);
                    // Amounts of 10000 or more are shown in units of ten thousand. Example: 123456
                    // becomes 12.3456, rounds half-up to 12.35, and is shown as "12.35万".
                    if (money >= 10000) {
                        float money1 = money / 10000;
                        float money2 = new BigDecimal(money1).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        ((ItemViewHolder) holder).tv_amount.setText(money2 + "万");
                    } else {
                        // The rounded value is concatenated as a float, so trailing zeros drop.
                        // Example: 9999.5 rounds to 9999.50 and is shown as "9999.5元".
                        float money2 = new BigDecimal(money).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        ((ItemViewHolder) holder).tv_amount.setText(money2 + "元");
                    }
                } else {
                    ((ItemViewHolder) holder).tv_amount.setText("");
                }
                // Type codes "1" to "5" each pick an icon. Any other value, including the empty
                // string optString gives for a missing type, gets the zanwu icon.
                String type = piaoyuan.getType();
                if (type.equals("2")) {
                    ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.yz);
                } else if (type.equals("4")) {
                    ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.yd);
                } else if (type.equals("1")) {
                    ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.sz);
                } else if (type.equals("3")) {
                    ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.sd);
                } else if (type.equals("5")) {
                    ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.hkdpd);
                } else {
                    ((ItemViewHolder) holder).iv_kinds.setBackgroundResource(R.mipmap.zanwu);
                }
                String yiyoude = piaoyuan.getCount();
                ((ItemViewHolder) holder).yiyou_tv.setText("已有" + yiyoude + "家企业报价");
                // The click handler looks up the row at the position captured when binding and
                // passes its draft_id and bid_id to ZjfBaoJiadeltaiActivity as bundle extras.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String draft_id = list.get(position).getDraft_id();
                        String bid_id = list.get(position).getBid_id();
                        Intent intent = new Intent(getActivity(), ZjfBaoJiadeltaiActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("draft_id", draft_id);
                        bundle.putString("bid_id", bid_id);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        }

        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }

    /**
     * Caches the views of one item_zhudongbaojia row so onBindViewHolder can fill them without
     * repeated lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_pname, tv_address, tv_pstatus, tv_date, tv_daoqi, tv_shengyu, tv_amount;
        ImageView iv_kinds;
        TextView yiyou_tv;

        public ItemViewHolder(View view) {
            super(view);
            tv_pname = (TextView) view.findViewById(R.id.tv_pname);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_pstatus = (TextView) view.findViewById(R.id.tv_pstatus);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_daoqi = (TextView) view.findViewById(R.id.tv_daoqi);
            tv_shengyu = (TextView) view.findViewById(R.id.tv_shengyu);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            iv_kinds = (ImageView) view.findViewById(R.id.iv_kinds);
            yiyou_tv = (TextView) view.findViewById(R.id.yiyou_tv);
        }
    }

    /**
     * Used for both footer layouts; it holds no child views because neither footer is filled in at
     * bind time.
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
     * Every resume, including a return from the detail activity, reloads the first page and resets
     * paging through getInfo.
     */
    @Override
    public void onResume() {
        super.onResume();
        getInfo();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}

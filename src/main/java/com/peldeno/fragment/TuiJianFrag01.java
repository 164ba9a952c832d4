/*
 * Shows a pull-to-refresh list of PKetang entries that loads more as you scroll, with data from
 * one list endpoint fetched by Volley POST requests, and opens a detail or player screen when a
 * row is tapped. getInfo does the first fetch from offset 0, builds a fresh list and adapter, and
 * attaches the adapter. getRefresh fetches offset 0 again into the same list, and LoadMore adds
 * the next page when the scroll listener sees the footer row. The three requests share the list,
 * the count/offset page counter and the isLoading flag, which together allow one load-more request
 * at a time and step the counter back when a page fails. The RecyclerView gets an adapter only
 * inside getInfo's handlers, so getInfo must run after onCreateView before refresh or load-more
 * results can appear.
 */
package com.peldeno.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity.KeTangDetailActivity;
import com.peldeno.activity.ZhengZaiBoFang;
import com.peldeno.entity.PKetang;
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

public class TuiJianFrag01 extends BaseFragment {
    private MyToast myToast;
    RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    /**
     * list holds every row shown, in display order; list1 is a scratch list that getRefresh fills
     * before copying it into list.
     */
    private List<PKetang> list, list1;
    /**
     * Set by the scroll listener when a page request starts and cleared by each of LoadMore's four
     * outcomes (rows added, bad status, parse failure, network error); while it is set the
     * listener starts no new page.
     */
    boolean isLoading;
    SwipeRefreshLayout swipeRefreshLayout;
    private ProgressDialog pd;
    /**
     * Last raw response body, overwritten by whichever request answers last.
     */
    private String jsonTeam = null;
    private TextView tv_tishi;
    private String token = "";
    private String timestamp = "";
    private String account = "";
    private String tokens = "";
    /**
     * count is the page number of the last load-more sent and offset is its string form for the
     * POST body; getInfo and getRefresh reset both to 0, each load-more adds 1 before sending, and
     * a failed page subtracts it again. Example: two successful loads send "1" then "2"; if the
     * third fails, count goes to 3 and back to 2, so the next try resends "3".
     */
    private String offset = "0";
    private int count = 0;
    private Button btn_back;
    DemoApplication app;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    /**
     * Picks the footer layout: getInfo sets -1 when the first page held fewer than 20 rows and 0
     * otherwise, and onCreateViewHolder inflates item_foot2 for -1 and item_foot for anything
     * else.
     */
    private int footStyle = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root gets no layout params from a container
        // here.
        View view = inflater.inflate(R.layout.tuijianfrg01, null);
        app = (DemoApplication) getActivity().getApplication();
        // Thumbnail options: a placeholder for an empty or failed URI, the view reset before each
        // load so a recycled row drops its previous picture, memory and disk caching, RGB_565
        // bitmaps that use half the memory of ARGB_8888, and a 300 ms fade-in.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.icon_unimage)
                .showImageOnFail(R.mipmap.icon_unimage).resetViewBeforeLoading(true)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        myToast = new MyToast(getActivity());
        // These values are read once here, and each request method computes them again before it
        // builds its URL and body.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd = new ProgressDialog(getActivity());
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        swipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // 刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on while the request is in flight. The response and error
                // handlers turn it off.
                getRefresh();
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Load-more trigger; the adapter's last row is the footer, so seeing the footer means the
        // end of the loaded data is on screen.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Loading more starts only when scrolling stops with the footer, the last row,
                // visible. An empty list has no rows, and -1 + 1 would match its count of 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0 && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // A running pull-to-refresh blocks the page request, since getRefresh has
                    // already set count back to 0 and is about to replace the list.
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (!isLoading) {
                        // isLoading is set before the request is queued, so more idle events on
                        // the footer while the request is in flight skip this block.
                        isLoading = true;
                        count = count + 1;
                        offset = String.valueOf(count);
                        LoadMore();

                    }
                }
            }
        });

        // An empty list and adapter exist from here so the scroll listener can read the item
        // count, but the adapter is attached to the RecyclerView only when getInfo gets an answer.
        list = new ArrayList<PKetang>();
        adapter = new RecyclerViewAdapter();
        return view;
    }

    /**
     * First load: resets paging to 0 and swaps in a new empty list and adapter before sending,
     * then fills the list and attaches the adapter when the answer comes. The adapter reads the
     * fragment's list field rather than a copy, so the new adapter shows the new list. Its
     * handlers use recyclerView, tv_tishi and myToast, so it must run after onCreateView.
     */
    public void getInfo() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        Log.i("access_token", "timestamp=" + timestamp);
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        offset = "0";
        count = 0;
        list = new ArrayList<PKetang>();
        adapter = new RecyclerViewAdapter();
        RequestQueue mQueue = MySingleton.getInstance(getActivity())
                .getRequestQueue();
        // 请求URL
        String URL = "https://www.example-app.example/api/v1/bill-class/list?access_token="
                + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("devlog", "jsonTeam=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    // Only status "10001" counts as success; any other status attaches the
                    // still-empty adapter and shows the tv_tishi hint instead.
                    if (status.equals("10001")) {
                        String data = json.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        // Each array element becomes one PKetang; optString gives an empty string
                        // for a missing key, so absent fields don't stop the loop.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            PKetang piaoyuan = new PKetang();
                            piaoyuan.setId(temp.optString("id"));
                            piaoyuan.setType(temp.optString("type"));
                            piaoyuan.setTitle(temp.optString("title"));
                            piaoyuan.setPic(temp.optString("pic"));
                            piaoyuan.setContent(temp.optString("content"));
                            piaoyuan.setIs_end(temp.optString("is_end"));
                            piaoyuan.setTotalepisode(temp.optString("totalepisode"));
                            piaoyuan.setListennum(temp.optString("listennum"));
                            piaoyuan.setIs_recommend(temp.optString("is_recommend"));
                            piaoyuan.setIs_vip(temp.optString("is_vip"));
                            list.add(piaoyuan);
                        }
                        // Fewer than 20 rows marks a short first page: for example 12 rows sets
                        // footStyle to -1 and the footer comes from item_foot2, while exactly 20
                        // rows keeps item_foot.
                        if(list.size()<20){
                            footStyle=-1;
                        }else{
                            footStyle=0;
                        }
                        // The adapter is attached only now, after the list is filled, so the first
                        // layout already has every row plus the footer.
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
                // On a network error the empty adapter is still attached, so later refreshes and
                // page loads have an adapter on screen to update.
                recyclerView.setAdapter(adapter);
                tv_tishi.setVisibility(View.VISIBLE);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // 在这里设置需要post的参数

                Map<String, String> map = new HashMap<String, String>();
                // The first page always asks for offset "0"; type is sent empty and recommend as
                // "0", the same as in the other two requests.
                map.put("uid", account);
                map.put("token", tokens);
                map.put("offset", "0");
                map.put("type", "");
                map.put("recommend", "0");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Pull-to-refresh: resets paging to 0 and fetches the first page again into the existing list
     * and adapter, so unlike getInfo it relies on an adapter already being attached.
     */
    private void getRefresh() { // 刷新
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        Log.i("access_token", "timestamp=" + timestamp);
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        offset = "0";
        count = 0;
        RequestQueue mQueue = MySingleton.getInstance(getActivity())
                .getRequestQueue();
        // 请求URL
        String URL = "https://www.example-app.example/api/v1/bill-class/list?access_token="
                + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // 这里设置控件里面的数据
                list.clear();
                // By this point list is already empty, cleared before parsing, so a non-success
                // status or a parse failure leaves it empty and the notify below shows no rows and
                // no footer; rows are first gathered in list1 and then copied in one step.
                list1 = new ArrayList<PKetang>();
                jsonTeam = response;
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    if (status.equals("10001")) {
                        String data = json.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            PKetang piaoyuan = new PKetang();
                            piaoyuan.setId(temp.optString("id"));
                            piaoyuan.setType(temp.optString("type"));
                            piaoyuan.setTitle(temp.optString("title"));
                            piaoyuan.setPic(temp.optString("pic"));
                            piaoyuan.setContent(temp.optString("content"));
                            piaoyuan.setIs_end(temp.optString("is_end"));
                            piaoyuan.setTotalepisode(temp.optString("totalepisode"));
                            piaoyuan.setListennum(temp.optString("listennum"));
                            piaoyuan.setIs_recommend(temp.optString("is_recommend"));
                            piaoyuan.setIs_vip(temp.optString("is_vip"));
                            list1.add(piaoyuan);
                        }
                        // Inserting at index 0 of the just-cleared list is the same as appending;
                        // notifyDataSetChanged binds every row again because the whole content
                        // changed.
                        list.addAll(0, list1);
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        myToast.show("暂无数据", Toast.LENGTH_SHORT);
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
                // A network error keeps the old rows, because the list is cleared only in the
                // response handler.
                swipeRefreshLayout.setRefreshing(false);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // 在这里设置需要post的参数

                Map<String, String> map = new HashMap<String, String>();
                // Same body as getInfo's first page; offset stays "0" whatever count was before
                // the refresh.
                map.put("uid", account);
                map.put("token", tokens);
                map.put("type", "");
                map.put("recommend", "0");
                map.put("offset", "0");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Requests page number count, sent as offset, and adds its rows to the end of list. Only the
     * scroll listener calls it, after setting isLoading and advancing count; every outcome below
     * clears isLoading, and every failure undoes the count step.
     */
    private void LoadMore() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        Log.i("access_token", "timestamp=" + timestamp);
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        RequestQueue mQueue = MySingleton.getInstance(getActivity())
                .getRequestQueue();
        // 请求URL
        String URL = "https://www.example-app.example/api/v1/bill-class/list?access_token="
                + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // 这里设置控件里面的数据
                jsonTeam = response;
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    if (status.equals("10001")) {
                        String data = json.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            PKetang piaoyuan = new PKetang();
                            piaoyuan.setId(temp.optString("id"));
                            piaoyuan.setType(temp.optString("type"));
                            piaoyuan.setTitle(temp.optString("title"));
                            piaoyuan.setPic(temp.optString("pic"));
                            piaoyuan.setContent(temp.optString("content"));
                            piaoyuan.setIs_end(temp.optString("is_end"));
                            piaoyuan.setTotalepisode(temp.optString("totalepisode"));
                            piaoyuan.setListennum(temp.optString("listennum"));
                            piaoyuan.setIs_recommend(temp.optString("is_recommend"));
                            piaoyuan.setIs_vip(temp.optString("is_vip"));
                            list.add(piaoyuan);
                        }
                        // A success whose data array is empty adds nothing but keeps count
                        // advanced, so the next load asks for the page after it.
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        isLoading = false;
                    } else {
                        // A non-success status undoes the page step and shows the server's own
                        // message text.
                        count = count - 1;
                        offset = String.valueOf(count);
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure steps the page back and clears isLoading but leaves the
                    // refresh spinner and the adapter as they were.
                    count = count - 1;
                    offset = String.valueOf(count);
                    isLoading = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The same step back on a network error lets the next scroll to the footer try the
                // same page number again.
                count = count - 1;
                offset = String.valueOf(count);
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(adapter.getItemCount());
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // 在这里设置需要post的参数

                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                // offset is read from the field each time getParams is called, not captured when
                // LoadMore runs, so it carries the value the scroll listener set.
                map.put("offset", offset);
                map.put("type", "");
                map.put("recommend", "0");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Looks up the row's views once per inflated item_tuifrg01 layout, so binding needs no
     * findViewById calls.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView ttile, neirong, jishu, shoutingcount;
        ImageView keimg, geshi;

        public ItemViewHolder(View view) {
            super(view);
            ttile = (TextView) view.findViewById(R.id.ttile);
            neirong = (TextView) view.findViewById(R.id.neirong);
            jishu = (TextView) view.findViewById(R.id.jishu);
            shoutingcount = (TextView) view.findViewById(R.id.shoutingcount);
            keimg = (ImageView) view.findViewById(R.id.keimg);
            geshi = (ImageView) view.findViewById(R.id.geshi);
        }
    }

    /**
     * Holds the footer row; both footer layouts are wrapped in this class, and it needs no view
     * lookups.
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
     * Adapter over the fragment's list field, which it reads on every call rather than copying,
     * with one footer row after the data.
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
            // An empty list gives 0 rows and no footer; otherwise one footer follows the data, so
            // 5 entries give 6 rows with the footer at position 5.
            return list.size() == 0 ? 0 : list.size() + 1;
        }

        /**
         * 返回每个item的类型，这里我将FooterView设成单独的类型，否则为普通item类型
         */
        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer: with 5 entries, position 5 is TYPE_FOOTER and
            // positions 0 to 4 are TYPE_ITEM.
            return ((position + 1) == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
        }

        /**
         * 创建ViewHolder，首先判断是否是FooterView，然后分别返回相应的ViewHolder
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_tuifrg01, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot, parent, false);
                // footStyle is read only when a footer holder is created, so a later change
                // reaches the screen only once RecyclerView inflates a new footer.
                holder = footStyle == -1 ? new FootViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_foot2, parent, false)) : new FootViewHolder(view);
            }
            return holder;
        }

        /**
         * 绑定ViewHolder
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Footer holders need no binding; only data rows are filled.
            if (holder instanceof ItemViewHolder) {
                final PKetang piaoyuan = list.get(position);
                ((ItemViewHolder) holder).ttile.setText(piaoyuan.getTitle());
                ((ItemViewHolder) holder).neirong.setText(piaoyuan.getContent());
                imageLoader.displayImage(
                        "http://" + piaoyuan.getPic(),
                        ((ItemViewHolder) holder).keimg, options, null);
                // type "1" and "2" each set an icon and a suffix for the listennum count; any
                // other type leaves geshi and shoutingcount showing whatever the recycled holder
                // showed before.
                String ttype = piaoyuan.getType();
                if (ttype.equals("1")) {
                    ((ItemViewHolder) holder).geshi.setBackgroundResource(R.mipmap.yinpintu);
                    ((ItemViewHolder) holder).shoutingcount.setText(piaoyuan.getListennum() + "人收听过");
                } else if (ttype.equals("2")) {
                    ((ItemViewHolder) holder).geshi.setBackgroundResource(R.mipmap.shipintu);
                    ((ItemViewHolder) holder).shoutingcount.setText(piaoyuan.getListennum() + "播放");
                }
                // is_end "0" and "1" choose between two suffixes after totalepisode; other values
                // likewise leave jishu unchanged.
                String wanjie = piaoyuan.getIs_end();
                if (wanjie.equals("0")) {
                    ((ItemViewHolder) holder).jishu.setText(piaoyuan.getTotalepisode() + "集");
                } else if (wanjie.equals("1")) {
                    ((ItemViewHolder) holder).jishu.setText(piaoyuan.getTotalepisode() + "集全");
                }
                // The listener keeps the position from bind time but reads list at click time, so
                // it opens whatever entry sits at that index when tapped.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String ttype = list.get(position).getType();
                        // type "1" passes the id through the application's kid field and then
                        // starts KeTangDetailActivity; type "2" passes it as the "cid" extra to
                        // ZhengZaiBoFang; other types do nothing on tap.
                        if (ttype.equals("1")) {
                            app.kid = list.get(position).getId();
                            Intent intent = new Intent(getActivity(),
                                    KeTangDetailActivity.class);
                            startActivity(intent);
                        } else if (ttype.equals("2")) {
                            String cid = list.get(position).getId();
                            Intent intent = new Intent(getActivity(),
                                    ZhengZaiBoFang.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("cid", cid);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }
                });
            }
        }

    }
}

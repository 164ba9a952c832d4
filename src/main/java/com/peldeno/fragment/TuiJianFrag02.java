/*
 * Shows a vertical, paged list of class entries from one list endpoint, with pull-to-refresh and
 * load-more when scrolled to the end. getInfo builds a fresh list and adapter for the first page,
 * getRefresh reloads page zero into the same list, and LoadMore appends the next page. All three
 * share list, adapter, count/offset and isLoading, and each rebuilds the query-string credentials
 * before posting. The scroll listener set up in onCreateView drives LoadMore, and refresh cancels
 * any load-more still in flight. Entries render through an adapter that adds a single footer row
 * after the data.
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

public class TuiJianFrag02 extends BaseFragment {
    @Override
    protected void lazyLoad() {

    }

    /**
     * Field adapter is replaced by getInfo, and the scroll listener and all callbacks read the
     * field, so they always act on whichever adapter was created last.
     */
    private RecyclerViewAdapter adapter;
    /**
     * Backing data for the adapter; getItemCount and onBindViewHolder read this field directly, so
     * replacing or clearing it changes what the adapter shows.
     */
    private List<PKetang> list;
    /**
     * Scratch list filled by the refresh response before being copied into list.
     */
    private List<PKetang> list1;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the last raw response body, overwritten by every callback.
     */
    private String jsonTeam = null;
    private String token = "";
    private String timestamp = "";
    /**
     * String form of count, read by LoadMore's getParams when Volley builds the body; refresh and
     * first load send a literal "0" instead.
     */
    private String offset = "0";
    /**
     * Page counter for load-more: incremented before each request and decremented again on any
     * failure, so a failed page is retried with the same number.
     */
    private int count = 0;
    private ProgressDialog pd;
    private TextView tv_tishi;
    /**
     * Chosen by getInfo from the first page size and read only when the footer holder is created:
     * -1 selects item_foot2, 0 selects item_foot.
     */
    private int  footState   = 0;
    private String account = "";
    private String tokens = "";
    private Button   btn_back;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

    private MyToast myToast;

    DemoApplication app;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent, so the layout's root parameters are not applied from a
        // container.
        View view =
                inflater.inflate(R.layout.tuijianfrg02, null);
        app=(DemoApplication)getActivity().getApplication();
        //图片缓存
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.icon_unimage)
                .showImageOnFail(R.mipmap.icon_unimage)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        myToast = new MyToast(getActivity());
        // Token and timestamp are taken here only as initial values; every request method
        // recomputes both just before building its URL.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd = new ProgressDialog(getActivity());
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        account=Preferences.getUserAccount();
        tokens=Preferences.getUserToken();
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        // Pull-to-refresh goes straight to getRefresh, which also clears isLoading and cancels
        // tagged load-more requests.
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
        // Load-more trigger: runs only when scrolling stops with the footer as the last visible
        // row.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // With 20 items the count is 21 including the footer; when the last visible
                // position is 20, 20 + 1 == 21 passes, while an empty list (count 0) never does.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0 && lastVisibleItem + 1 == adapter.getItemCount()) {
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    // While a pull-to-refresh is running the load-more attempt is dropped instead
                    // of starting a second request.
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else if (!isLoading) {
                        isLoading = true;
                        // The first load-more sends offset "1", the next "2", so offset counts
                        // pages, not items.
                        count++;
                        offset = String.valueOf(count);
                        LoadMore();
                    }
                }
            }
        });

        // The adapter is created but not attached here; it is attached only once getInfo gets a
        // response.
        list = new ArrayList<PKetang>();
        adapter = new RecyclerViewAdapter();
        return view;
    }
    //初始化界面
    public void getInfo() {

        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        Log.i("access_token", "timestamp=" + timestamp);
        account=Preferences.getUserAccount();
        Log.i("access_token", "uid=" + account);
         tokens=Preferences.getUserToken();
        // Resetting count and offset keeps later load-more pages numbered from 1 again.
        offset = "0";
        count = 0;
        list = new ArrayList<PKetang>();
        adapter = new RecyclerViewAdapter();

        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        // Credentials go in the query string, while user account, user token and filters go in the
        // form body from getParams.
        String URL = "https://api.service.example/api/v1/bill-class/list?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        jsonTeam = response;
                        Log.i("devlog", "jsonTeam=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            // The value is discarded, but getString still throws when "message" is
                            // missing, which sends the response to the catch block.
                            json.getString("message");
                            // Only status "10001" is parsed as data; any other status leaves the
                            // list empty and shows tv_tishi.
                            if (status.equals("10001")) {
                                String data = json.getString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                // optString returns an empty string for absent keys, so entries
                                // with missing fields are still added.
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
                                // A first page under 20 entries (e.g. 12) sets footState to -1 so
                                // the footer uses item_foot2; 20 or more leaves 0 and item_foot.
                                if (list.size() < 20) {
                                    footState = -1;
                                } else {
                                    footState = 0;
                                }
                                // Attaching the adapter after filling the list makes the
                                // RecyclerView read the finished list in one pass.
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
                // The adapter is attached even on network error, so the list shows its current
                // empty state.
                recyclerView.setAdapter(adapter);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("type","1");
                map.put("recommend","0");
                map.put("offset", "0");
                return map;
            }
        };
        mQueue.add(stringRequest);
    }
    //下拉刷新
    private void getRefresh() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        Log.i("access_token", "timestamp=" + timestamp);
        account=Preferences.getUserAccount();
        Log.i("access_token", "uid=" + account);
        tokens=Preferences.getUserToken();
        offset = "0";
        count = 0;
        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        // Only LoadMore requests carry this fragment as their tag, so this cancels pending
        // load-more pages so they cannot append to the reloaded list.
        mQueue.cancelAll(TuiJianFrag02.this);
        // Cleared after the cancel because a cancelled load-more callback never runs to clear it.
        isLoading = false;
        String URL = "https://api.service.example/api/v1/bill-class/list?access_token=" + token + "&timestamp=" + timestamp;


        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared before parsing, so a non-success status or a parse error leaves
                        // an empty list, and the notify calls below show it that way.
                        list.clear();
                        list1 = new ArrayList<PKetang>();
                        jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            json.getString("message");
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
                                // Since list was just cleared, inserting at index 0 makes it hold
                                // exactly the new page.
                                list.addAll(0, list1);

                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                myToast.show("暂无数据", Toast.LENGTH_SHORT);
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
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("type","1");
                map.put("recommend","0");
                map.put("offset", "0");
                return map;
            }
        };
        mQueue.add(stringRequest);

    }
    //上拉加载
    private void LoadMore() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        Log.i("access_token", "timestamp=" + timestamp);
        account=Preferences.getUserAccount();
        Log.i("access_token", "uid=" + account);
        tokens=Preferences.getUserToken();

        RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
        String URL = "https://api.service.example/api/v1/bill-class/list?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;

                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            // Unlike the other callbacks, the server message is kept and shown as
                            // a toast on a non-success status.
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
                                // A full data-set notify follows the append, so the footer row
                                // moves to after the new last item.
                                adapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                                // Position getItemCount() is one past the last index, so this
                                // refers to no existing row.
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                isLoading = false;
                            } else {
                                isLoading = false;
                                // Rolling the counter back means a retry asks for the same page:
                                // with count 2 failing, it returns to 1 and the next scroll sends
                                // "2" again.
                                count--;
                                offset = String.valueOf(count);
                                swipeRefreshLayout.setRefreshing(false);
                                adapter.notifyItemRemoved(adapter.getItemCount());
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                            isLoading = false;
                            count--;
                            offset = String.valueOf(count);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                count--;
                offset = String.valueOf(count);
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyItemRemoved(adapter.getItemCount());
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("uid", account);
                map.put("token", tokens);
                // offset is read when the body is built, which is after the scroll listener has
                // already advanced it.
                map.put("offset", offset);
                map.put("type","1");
                map.put("recommend","0");
                return map;
            }
        };
        // The tag lets getRefresh cancel this request through cancelAll.
        stringRequest.setTag(TuiJianFrag02.this);
        mQueue.add(stringRequest);
    }
    class FootViewHolder2 extends RecyclerView.ViewHolder {

        public FootViewHolder2(View view) {
            super(view);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View view) {
            super(view);
        }
    }
    /**
     * True from the scroll trigger until LoadMore's callback finishes or getRefresh resets it.
     */
    boolean isLoading;

    /**
     * Caches the row's child views once so onBindViewHolder does no lookups on recycled rows.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView ttile ;
        TextView neirong ;
        TextView jishu ;
        TextView shoutingcount;
        ImageView keimg  ;
        ImageView geshi;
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
     * Shows the entries of list followed by one footer row, and opens the detail screen when a row
     * is tapped.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;
        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        RecyclerViewAdapter() {
        }

        @Override
        public int getItemCount() {
            // The extra slot is the footer; an empty list has no footer at all, e.g. 0 entries
            // gives 0 rows, 5 entries give 6.
            return list.size() == 0 ? 0 : list.size()+1;
        }

        @Override
        public int getItemViewType(int pos) {
            // Only the last position is the footer: with 6 rows, position 5 returns TYPE_FOOTER
            // and positions 0–4 return TYPE_ITEM.
            if (pos + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_tuifrg02, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot, parent, false);
                // footState is read only when the footer holder is created, so a holder
                // RecyclerView reuses keeps its earlier layout.
                if (footState == -1) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot2, parent, false);
                    holder = new FootViewHolder(view);
                } else
                    holder = new FootViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            // The footer holder is left unbound; only data rows are filled.
            if (viewHolder instanceof ItemViewHolder) {
                PKetang piaoyuan = list.get(i);
                ((ItemViewHolder) viewHolder).ttile.setText(piaoyuan.getTitle());
                ((ItemViewHolder) viewHolder).neirong.setText(piaoyuan.getContent());
                imageLoader.displayImage("http://" + piaoyuan.getPic(), ((ItemViewHolder) viewHolder).keimg, options, null);
                String ttype = piaoyuan.getType();
                // Type "1" shows the audio icon with a listen count and "2" the video icon with a
                // play count; other types set neither view.
                if (ttype.equals("1")) {
                    ((ItemViewHolder) viewHolder).geshi.setBackgroundResource(R.mipmap.yinpintu);
                    ((ItemViewHolder) viewHolder).shoutingcount.setText(piaoyuan.getListennum() + "人收听过");
                } else if (ttype.equals("2")) {
                    ((ItemViewHolder) viewHolder).geshi.setBackgroundResource(R.mipmap.shipintu);
                    ((ItemViewHolder) viewHolder).shoutingcount.setText(piaoyuan.getListennum() + "播放");
                }
                String wanjie = piaoyuan.getIs_end();
                // "0" shows the episode count alone and "1" adds 全 to it; other values leave jishu
                // unchanged.
                if (wanjie.equals("0")) {
                    ((ItemViewHolder) viewHolder).jishu.setText(piaoyuan.getTotalepisode() + "集");
                } else if (wanjie.equals("1")) {
                    ((ItemViewHolder) viewHolder).jishu.setText(piaoyuan.getTotalepisode() + "集全");
                }


                // A new listener is set on every bind, capturing this bind's position i.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selected id is passed to KeTangDetailActivity through the
                        // application object's kid field, not through intent extras, so it must be
                        // set before startActivity.
                        app.kid=list.get(i).getId();
                        Intent intent = new Intent(getActivity(), KeTangDetailActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}

/*
 * Shows the user's DuiGong bank accounts as a swipeable list, each row showing the masked number,
 * clearing number, time, logo and a status label, with a floating add entry that opens
 * XuHuAddActivity. onCreate prepares the window and extras, then setInit wires the RecyclerView,
 * dialogs and image options, while onResume calls getInfo every time the screen becomes visible,
 * so the list is refetched after returning from the add or verification screens. getInfo posts uid
 * and token, builds a fresh list from the data array and attaches a new adapter. swipeMenuCreator
 * and mMenuItemClickListener both read list by row position and must agree on menu order: for
 * status "0" the verify item is index 0 and delete is index 1. Delete posts a bank number and, on
 * success, removes that row from list and the adapter.
 */
package com.peldeno.activity4.YZ_XuHuGuanLi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity4.xxshanchu.OnItemMenuClickListener;
import com.peldeno.activity4.xxshanchu.SpacesItemDecoration;
import com.peldeno.activity4.xxshanchu.SwipeMenu;
import com.peldeno.activity4.xxshanchu.SwipeMenuBridge;
import com.peldeno.activity4.xxshanchu.SwipeMenuCreator;
import com.peldeno.activity4.xxshanchu.SwipeMenuItem;
import com.peldeno.activity4.xxshanchu.SwipeRecyclerView;
import com.peldeno.entity.DuiGong;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.KeFuDialog2;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.QueRenAndQuxiaoDialog4;
import com.peldeno.view.QueRenAndQuxiaoxinDialog;
import com.peldeno.view.QueRenDialog;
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

public class DuiGongListActivity extends Activity {
    /**
     * Backing data for every row, read by the adapter, the swipe menu creator and the menu click
     * listener through the same row index; getInfo replaces the whole list object on each response
     * and Delete removes single entries.
     */
    private List<DuiGong> list;
    private List<DuiGong> list1;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    SwipeRecyclerView recyclerView;
    boolean isLoading;
    /**
     * Holds the last raw response body; getInfo and Delete both overwrite it before parsing.
     */
    private String jsonTeam = null;
    private ProgressDialog pd;
    private MyToast myToast;
    DisplayImageOptions options;
    private Button btn_back,btn_kefu;
    QueRenAndQuxiaoDialog4 queRenAndQuxiaoDialog4;
    QueRenAndQuxiaoxinDialog queRenAndQuxiaoDialog;
    private RecyclerViewAdapter adapter;
    private QueRenDialog queRenDialog;
    private int count = 0;
    private LinearLayout abc;
    /**
     * Set by getInfo from the row count: fewer than 20 rows gives -1, e.g. 7 rows, and 20 or more
     * gives 0.
     */
    private int loadMoreState = 0;
    private String offset = "0";
    KeFuDialog2 keFuDialog2;
    /**
     * Points at the most recently created instance, assigned in onCreate.
     */
    public static DuiGongListActivity duiGongListActivity;
    /**
     * Stays empty unless extras exist; if extras exist without this key, getString gives null.
     */
    String qiyestatus = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duigonglist);
        // On API 23 and up the status bar styling is delegated to Constants.BlackFontStatus; older
        // versions get translucent status and navigation bars instead.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            Constants.BlackFontStatus(this);
        }else{
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Built once and reused, so every tap on the service button shows the same dialog
        // instance.
        keFuDialog2 = new KeFuDialog2(this);
        btn_kefu = (Button) findViewById(R.id.btn_kefu);
        btn_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keFuDialog2.show();
            }
        });
        // getExtras is null when the starting intent carried no extras, hence the check before
        // reading qiyestatus.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null){
            qiyestatus = bundle.getString("qiyestatus");
        }
        duiGongListActivity = this;
        // Must run after setContentView because setInit and AddButton look up views from this
        // layout.
        setInit();
    }
    /**
     * Sizes a ListView to show every row without scrolling by building each row through getView,
     * measuring it, summing the heights and adding one divider between each pair, e.g. 3 rows of
     * 100 px with a 2 px divider gives 300 + 2 × 2 = 304 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if(listAdapter != null) {
            int totalHeight = 0;
            for(int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                // Passing 0 for both specs means UNSPECIFIED with size 0, so each row reports its
                // natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }
    /**
     * Builds the views and helpers used by later calls; no adapter is attached here, the first one
     * comes from getInfo's response.
     */
    private void setInit(){
        queRenDialog = new QueRenDialog(this);
        abc = (LinearLayout) findViewById(R.id.abc);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        myToast = new MyToast(this);
        // One progress dialog is shared by all network calls; every response and error branch in
        // getInfo and Delete dismisses it.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Rows with an empty logo URI or a failed download show icon_piaonews; images are cached
        // in memory and on disk, decoded as RGB_565 and faded in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.icon_piaonews)
                .showImageOnFail(R.mipmap.icon_piaonews)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        // Starts empty so the adapter and menu code have a valid list before the first response
        // arrives.
        list = new ArrayList<DuiGong>();
        adapter = new RecyclerViewAdapter();
        // Item spacing is 15 run through SpacesItemDecoration.px2dp.
        recyclerView.addItemDecoration(new SpacesItemDecoration(SpacesItemDecoration.px2dp(15)));
        // Menu creator and click listener are registered before any adapter exists, so every
        // adapter set later uses them.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        AddButton();
    }
    /**
     * Inflates activity_add and appends it to the abc container; tapping it opens XuHuAddActivity,
     * and the list reloads on return through onResume.
     */
    private void AddButton(){
        View view = View.inflate(DuiGongListActivity.this, R.layout.activity_add, null);
        LinearLayout add = (LinearLayout) view.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到添加页面
                Intent intent = new Intent(DuiGongListActivity.this,XuHuAddActivity.class);
                startActivity(intent);
            }
        });
        abc.addView(view);
    }
    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
    }

    /**
     * Sets the RecyclerView height to ten row heights by creating and binding a throwaway holder
     * for position 1, measuring it, then placing the view below textView2, e.g. an 80 px row gives
     * 800 px. Needs an attached adapter and a laid-out width.
     */
    private void SetRecyclerViewHeight() {
        RecyclerView.Adapter editAdapter = recyclerView.getAdapter();
        int itemCount2 = editAdapter.getItemCount();
        if (itemCount2 > 0) {
            RecyclerView.ViewHolder editHolder = editAdapter.createViewHolder(recyclerView, editAdapter.getItemViewType(1));
            editAdapter.onBindViewHolder(editHolder, 1);
            // Exact width makes text wrap as it would in the list, and UNSPECIFIED height lets the
            // row report its natural height.
            editHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.UNSPECIFIED));
            editHolder.itemView.layout(1, 1, editHolder.itemView.getMeasuredWidth(), editHolder.itemView.getMeasuredHeight());
            editHolder.itemView.setDrawingCacheEnabled(true);
            editHolder.itemView.buildDrawingCache();
            int measuredHeight = editHolder.itemView.getMeasuredHeight();
            RelativeLayout.LayoutParams editLeftLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight * 10);
            editLeftLayoutParams.addRule(RelativeLayout.BELOW,R.id.textView2);
            recyclerView.setLayoutParams(editLeftLayoutParams);
        }
    }
    /**
     * Multiplies by screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel, e.g. 5 dp at density 2.5 gives 12.5 + 0.5 = 13 px.
     */
    private int dip2px(float dpValue) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding as dip2px but with scaledDensity, which also includes the user's font size
     * setting.
     */
    public int sp2px(float spValue) {
        final float fontScale = this.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
    /**
     * Reads the outer list field directly, so when getInfo swaps in a new list it also creates and
     * attaches a new adapter.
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
        // Row count equals list size; no header or footer row is added.
        return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every position reports TYPE_ITEM, so onCreateViewHolder always inflates
            // item_duigolist.
            return TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(DuiGongListActivity.this).inflate(R.layout.item_duigolist, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                Log.i("applog", "position=" + position);
                Log.i("applog", "list.size()=" + list.size());
                DuiGong news = list.get(position);
                ((ItemViewHolder) holder).tv_bankname.setText(news.getBankName());
                // Masks the account to its first and last four characters, e.g. "6222021234567890"
                // shows as "6222  ****  ****  7890"; bankNumber must have at least four characters
                // or substring throws.
                String zz = list.get(position).getBankNumber();
                String zz2 = zz.substring(0, 4);
                String siwei = zz.substring(zz.length()-4);
                ((ItemViewHolder) holder).zhanghao.setText(zz2 + "  ****  ****  " + siwei);
                String sta = list.get(position).getStatus();
                ((ItemViewHolder) holder).tv_daehh.setText("大额行号：" + news.getClearingNumber());
                ((ItemViewHolder) holder).tv_time.setText(news.getAddTime());
                // "0" pending, "1" verified, "2" failed and "3" locked each get their own label,
                // color and background; any other status leaves the label as the reused holder
                // last had it.
                if (sta.equals("0")) {
                    ((ItemViewHolder) holder).ban_status.setText("待验证");
                    ((ItemViewHolder) holder).ban_status.setTextColor(Color.parseColor("#EFB714"));
                    ((ItemViewHolder) holder).ban_status.setBackgroundResource(R.drawable.bank_sharp1);
                } else if (sta.equals("1")) {
                    ((ItemViewHolder) holder).ban_status.setText("验证成功");
                    ((ItemViewHolder) holder).ban_status.setTextColor(Color.parseColor("#23C343"));
                    ((ItemViewHolder) holder).ban_status.setBackgroundResource(R.drawable.bank_sharp2);
                } else if (sta.equals("2")) {
                    ((ItemViewHolder) holder).ban_status.setText("验证失败");
                    ((ItemViewHolder) holder).ban_status.setTextColor(Color.parseColor("#E26447"));
                    ((ItemViewHolder) holder).ban_status.setBackgroundResource(R.drawable.bank_sharp3);
                }else if (sta.equals("3")) {
                    ((ItemViewHolder) holder).ban_status.setText("验证锁定");
                    ((ItemViewHolder) holder).ban_status.setTextColor(Color.parseColor("#E26447"));
                    ((ItemViewHolder) holder).ban_status.setBackgroundResource(R.drawable.bank_sharp3);
                }
                String path = news.getBankLogo();
                Log.i("applog", "imgpath=" + path);
                if (holder != null) {
                    // ImageLoader loads asynchronously into the holder's ImageView, using options
                    // for the placeholder and caching.
                    imageLoader.displayImage(path, ((ItemViewHolder) holder).bankimg, options, null);
                }
            }
        }
    }
    /**
     * Wraps a view with no bound fields.
     */
    class FootViewHolder2 extends RecyclerView.ViewHolder {

        public FootViewHolder2(View itemView) {

            super(itemView);
        }
    }
    /**
     * Wraps a view with no bound fields.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {

            super(itemView);
        }
    }
    /**
     * Looks up each row's child views once per inflated row, so rebinding only sets values.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;//时间
        TextView tv_daehh;
        TextView tv_bankname;
        TextView zhanghao;
        TextView ban_status;
        ImageView bankimg;
        LinearLayout tianjia;
        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_daehh = (TextView) itemView.findViewById(R.id.tv_daehh);
            tv_bankname = (TextView) itemView.findViewById(R.id.tv_bankname);
            zhanghao = (TextView) itemView.findViewById(R.id.zhanghao);
            ban_status = (TextView) itemView.findViewById(R.id.ban_status);
            bankimg = (ImageView) itemView.findViewById(R.id.bankimg);
            tianjia = (LinearLayout) itemView.findViewById(R.id.tianjia);
        }
    }
    /**
     * position is the row; menuBridge.getPosition is the index of the tapped button inside that
     * row's swipe menu. The mapping follows the order swipeMenuCreator adds buttons, so a change
     * there must be mirrored here.
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // Closes the menu before acting so the row slides back before a dialog or new screen
            // appears.
            menuBridge.closeMenu();
            int menuPosition = menuBridge.getPosition();
            Log.i("applog", "点的pos=" + position);
            DuiGong s = list.get(position);
            String sta = s.getStatus();
            if (sta.equals("0")) {//待验证
                if (s.getIsDelete().equals("1")) {//允许删除
                    if (menuPosition == 0) {
                        // Pending row with delete allowed: button 0 is "去验证", which opens
                        // XiaoEYanZhengActivity with the bank number under "banknum".
                        Intent intent = new Intent(DuiGongListActivity.this,XiaoEYanZhengActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("banknum",s.getBankNumber());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (menuPosition == 1) {
                        // Button 1 is "删除"; the confirmation dialog gets the bank number and row
                        // position, the same pair Delete takes.
                        queRenAndQuxiaoDialog = new QueRenAndQuxiaoxinDialog(DuiGongListActivity.this,s.getBankNumber(),position);
                        queRenAndQuxiaoDialog.show();
                    }
                } else if (s.getIsDelete().equals("0")) {
                    Intent intent = new Intent(DuiGongListActivity.this,XiaoEYanZhengActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("banknum",s.getBankNumber());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }else if (sta.equals("1")) {//验证成功
                if (s.getIsDelete().equals("1")) {//允许删除
                    queRenAndQuxiaoDialog = new QueRenAndQuxiaoxinDialog(DuiGongListActivity.this,s.getBankNumber(),position);
                    queRenAndQuxiaoDialog.show();
                }
            } else if (sta.equals("2")) {//验证失败
                if (s.getIsDelete().equals("1")) {//允许删除
                    queRenAndQuxiaoDialog = new QueRenAndQuxiaoxinDialog(DuiGongListActivity.this,s.getBankNumber(),position);
                    queRenAndQuxiaoDialog.show();
                }
            }else if (sta.equals("3")) {//验证锁定
                if (s.getIsDelete().equals("1")) {//允许删除
                    queRenAndQuxiaoDialog = new QueRenAndQuxiaoxinDialog(DuiGongListActivity.this,s.getBankNumber(),position);
                    queRenAndQuxiaoDialog.show();
                }
            }
        }
    };
    /**
     * Called per row to fill the right-side swipe menu from that row's status and isDelete flag.
     * Every button is dp_70 wide and fills the row's height; a status that is not "0", "1" or "2"
     * takes the last branch, which acts like "1" and "2".
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            int width = DuiGongListActivity.this.getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            DuiGong s = list.get(position);
            String sta = s.getStatus();
            if (sta.equals("1")) {//成功
                if (s.getIsDelete().equals("1")) {//允许删除
                    SwipeMenuItem deleteItem = new SwipeMenuItem(DuiGongListActivity.this)
                            .setBackgroundColor(Color.parseColor("#F95151"))
                            .setText("删除")
                            .setTextColor(Color.WHITE)
                            .setWidth(width)
                            .setHeight(height);
                    swipeRightMenu.addMenuItem(deleteItem);
                }
            } else if (sta.equals("2")) {//失败
                if (s.getIsDelete().equals("1")) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(DuiGongListActivity.this)
                            .setBackgroundColor(Color.parseColor("#F95151"))
                            .setText("删除")
                            .setTextColor(Color.WHITE)
                            .setWidth(width)
                            .setHeight(height);
                    swipeRightMenu.addMenuItem(deleteItem);
                }
            } else if (sta.equals("0")) {//待验证
                {
                    // For pending rows the verify button is always added first so it sits at index
                    // 0, and delete, when allowed, follows at index 1, as the click listener
                    // expects.
                    SwipeMenuItem addItem = new SwipeMenuItem(DuiGongListActivity.this)
                            .setBackgroundColor(Color.parseColor("#1585ED"))
                            .setText("去验证")
                            .setTextColor(Color.WHITE)
                            .setWidth(width)
                            .setHeight(height);
                    swipeRightMenu.addMenuItem(addItem);
                    if (s.getIsDelete().equals("1")) {
                        SwipeMenuItem deleteItem = new SwipeMenuItem(DuiGongListActivity.this)
                                .setBackgroundColor(Color.parseColor("#F95151"))
                                .setText("删除")
                                .setTextColor(Color.WHITE)
                                .setWidth(width)
                                .setHeight(height);
                        swipeRightMenu.addMenuItem(deleteItem);
                    }
                }
            }else{//验证锁定
                if (s.getIsDelete().equals("1")) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(DuiGongListActivity.this)
                            .setBackgroundColor(Color.parseColor("#F95151"))
                            .setText("删除")
                            .setTextColor(Color.WHITE)
                            .setWidth(width)
                            .setHeight(height);
                    swipeRightMenu.addMenuItem(deleteItem);
                }
            }
        }
    };

    /**
     * Posts id with a fixed status of "3". Code "200" only dismisses the progress dialog, "2010"
     * shows the server message in a QueRenDialog whose confirm does nothing, and any other code
     * shows the message as a toast.
     */
    private void getXiaoE(String bbid,String banknum,String ch){
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(
                getApplicationContext()).getRequestQueue();
        String URL = "https://www.bills.example/bankAccount/updateStatus";
        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST, URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String json) {
                        Log.i("applog", "getXiaoE——json=" + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            if (code.equals("200")) {
                                pd.dismiss();
                                banknum.substring(banknum.length()-4);
                            } else if (code.equals("2010")) {
                                pd.dismiss();
                                queRenDialog.setOnc(msg,new QueRenDialog.MyClickListenerInterface() {

                                    @Override
                                    public void doQueDing() {

                                    }
                                });
                                queRenDialog.show();
                            } else {
                                pd.dismiss();
                                myToast.show(msg,Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> mHashMap = new HashMap<>();
                mHashMap.put("id", bbid);
                mHashMap.put("status", "3");
                return mHashMap;
            }
        };
        // 30000 ms timeout and one retry; Volley adds timeout × multiplier to the timeout before
        // retrying, so with 1.0 the retry waits 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }
    /**
     * Results go into a local newList and reach list only after the whole array is parsed, so a
     * parse failure partway leaves the shown list untouched.
     */
    public void getInfo() {
        final List<DuiGong> newList = new ArrayList<DuiGong>();
            RequestQueue mQueue = MySingleton.getInstance(
                    getApplicationContext()).getRequestQueue();

            String path = "http://supply.bills.example:7078/zb/app/fictitious/queryBankInfoList";
            // The URL is passed through Constants.JiawenIpconfig before use and the result is
            // logged.
            path = Constants.JiawenIpconfig(path);
            Log.i("applog", "path=" + path);
            StringRequest2 stringRequest = new StringRequest2(
                    Request.Method.POST, path,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String json) {
                            jsonTeam = json;
                            Log.i("applog", "DuiGongListActivityjson=" + jsonTeam);
                            try {
                                JSONObject jsonObject = new JSONObject(jsonTeam);
                                String code = jsonObject.getString("code");
                                String msg = jsonObject.getString("msg");
                                // Success here is code "0", unlike "200" in getXiaoE.
                                if (code.equals("0")) {
                                    pd.dismiss();
                                    // data is read as a string and then parsed again as a JSON
                                    // array.
                                    String records = jsonObject.getString("data");
                                    JSONArray jsonArr = new JSONArray(records);
                                    for (int i = 0; i < jsonArr.length(); i++) {
                                        JSONObject temp = jsonArr.getJSONObject(i);
                                        // optString gives an empty string for a missing key, so
                                        // each DuiGong gets a value for every field.
                                        String id = temp.optString("id");
                                        String bankName = temp.optString("bankName");
                                        String bankNumber = temp.optString("bankNumber");
                                        String clearingNumber = temp.optString("clearingNumber");
                                        String addTime = temp.optString("addTime");
                                        String status = temp.optString("status");
                                        String bankLogo = temp.optString("bankLogo");
                                        String isDelete = temp.optString("isDelete");
                                        DuiGong bl = new DuiGong(id,bankName,bankNumber,clearingNumber,addTime,status,bankLogo,isDelete);
                                        newList.add(bl);
                                    }
                                    // Swapping in the new list together with a fresh adapter makes
                                    // the RecyclerView rebind every row and rebuild each swipe
                                    // menu from the new statuses.
                                    list = newList;
                                    adapter = new RecyclerViewAdapter();
                                    Log.i("applog", "list.size=" + list.size());
                                    if (list.size() < 20) {
                                        loadMoreState = -1;
                                    } else {
                                        loadMoreState = 0;
                                    }
                                    recyclerView.setAdapter(adapter);

                                } else {
                                    pd.dismiss();
                                    list = newList;
                                    adapter = new RecyclerViewAdapter();
                                    recyclerView.setAdapter(adapter);
                                    myToast.show("暂无数据",Toast.LENGTH_SHORT);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                pd.dismiss();
                                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> mHashMap = new HashMap<>();
                    // Identifies the user with the account from DemoCache and the token from
                    // Preferences.
                    mHashMap.put("uid", DemoCache.getAccount());
                    mHashMap.put("token", Preferences.getUserToken());
                    return mHashMap;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            mQueue.add(stringRequest);
    }
    /**
     * Sends bankid as the bankNumber parameter. On code "0" it removes index pos from list, so pos
     * must still point at the same row when the response arrives; a reload by getInfo in between
     * replaces list and can shift indexes.
     */
    public void Delete(final String bankid, final int pos){
        RequestQueue mQueue = MySingleton.getInstance(
                getApplicationContext()).getRequestQueue();

        String path = "http://supply.bills.example:7078/zb/app/fictitious/deleteAccount";
        path = Constants.JiawenIpconfig(path);
        Log.i("applog", "path=" + path);
        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST, path,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String json) {
                        jsonTeam = json;
                        Log.i("applog", "DuiGongListDelete=" + jsonTeam);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonTeam);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            if (code.equals("0")) {
                                pd.dismiss();
                                Log.i("applog", "pos=" + pos);
                                // Removes by the position captured when the confirmation was
                                // built, not by matching the bank number.
                                list.remove(pos);
                                // notifyItemRemoved animates the removal; the notifyDataSetChanged
                                // that follows then rebinds all remaining rows so their positions
                                // match the shortened list.
                                adapter.notifyItemRemoved(pos);
                                adapter.notifyDataSetChanged();
                                // On success the server's msg is shown as the confirmation toast.
                                myToast.show(msg,Toast.LENGTH_SHORT);

                            } else {
                                pd.dismiss();
                                myToast.show(msg,Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> mHashMap = new HashMap<>();
                mHashMap.put("uid", DemoCache.getAccount());
                mHashMap.put("token", Preferences.getUserToken());
                mHashMap.put("bankNumber",bankid);
                return mHashMap;
            }
        };
        // Same policy as the other requests: one retry with the timeout doubling from 30000 ms to
        // 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }
}

package com.peldeno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.BoFang;
import com.peldeno.entity.JiangShi;
import com.peldeno.entity.MianFeiKeTang;
import com.peldeno.json.StringRequest2;
import com.peldeno.music.MusicPlayerService;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.uikit.common.ui.imageview.HeadImageView;
import com.peldeno.sixyun.nim.demo.uikit.common.util.sys.ScreenUtil;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.SouSuoTestDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class PiaoJuKeTActivity extends FragmentActivity {
    private LinearLayout spkt, ypkt, wdgz, tjkt, zhongduan;
    public TextView biaoti, qishi, jieshu;
    private RelativeLayout wode, xiaojj;
    public RelativeLayout hengtiao;
    private String account = "", tokens = "", jsonTeam = null, token = "";
    private ArrayList<JiangShi> jslist;
    private String timestamp = "";
    private Button btn_back;
    private ProgressDialog pd;
    private MyToast myToast;
    private List<MianFeiKeTang> list, list1;
    GGridAdapter ggadapter;
    RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    private String offset = "0";
    private int count = 0;
    DemoApplication app;
    public ImageView guanbiqiantai, bofangtu, titletu;
    public DisplayImageOptions options;
    private HeadImageView iv_avator;
    private ImagePagerAdapter imagePagerAdapter;
    private ViewPager mPager;
    private List<String> listed, list2;
    private ImageView groupImageView[]; // 小圆点
    private LinearLayout group; // 小圆点
    private LayoutInflater mInflater;
    public static PiaoJuKeTActivity piaoJuKeTActivity;
    public ImageView xiaoxix;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    boolean isLoading;
    private boolean isTouched = false;
    private int footState = 0;
    int position = -1;
    Thread change;
    SouSuoTestDialog souSuoTestDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_pjuketang);

        piaoJuKeTActivity = this;
        app = (DemoApplication) getApplication();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            //半透明状态栏和导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        iv_avator = (HeadImageView) findViewById(R.id.iv_avatar);
        zhongduan = (LinearLayout) findViewById(R.id.zhongduan);
        guanbiqiantai = (ImageView) findViewById(R.id.guanbiqiantai);
        titletu = (ImageView) findViewById(R.id.titletu);
        bofangtu = (ImageView) findViewById(R.id.bofangtu);
        hengtiao = (RelativeLayout) findViewById(R.id.hengtiao);
        qishi = (TextView) findViewById(R.id.qishi);
        jieshu = (TextView) findViewById(R.id.jieshu);
        biaoti = (TextView) findViewById(R.id.biaoti);

        myToast = new MyToast(this);
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        pd.show();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRefresh();
            }
        });

        mPager = (ViewPager) findViewById(R.id.viewpager123);
        group = (LinearLayout) findViewById(R.id.group);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    boolean isRefreshing = swipeRefreshLayout.isRefreshing();
                    if (isRefreshing) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        count = count + 20;
                        offset = String.valueOf(count);
                        LoadMore();
                    }
                }
            }
        });

        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.icon_piaonews).showImageOnFail(R.mipmap.icon_piaonews).resetViewBeforeLoading(true).cacheOnDisc(true).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();

        setInit();
        list = new ArrayList<MianFeiKeTang>();
        adapter = new RecyclerViewAdapter();
        getInfo();


        bofangtu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ZhengZaiShouTActivity.service != null) {
                    try {
                        if (ZhengZaiShouTActivity.service.isPlaying()) {
                            ZhengZaiShouTActivity.service.pause();
                            ZhengZaiShouTActivity.btnAudioStartPause.setBackgroundResource(R.mipmap.bofang);
                            bofangtu.setBackgroundResource(R.mipmap.bofangtu);
                        } else {
                            ZhengZaiShouTActivity.service.start();
                            ZhengZaiShouTActivity.btnAudioStartPause.setBackgroundResource(R.mipmap.zanting);
                            bofangtu.setBackgroundResource(R.mipmap.zantingtu);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        zhongduan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhengZaiShouTActivity.zhengZaiShouTActivity.xiabu.setVisibility(View.GONE);
                Intent intent = new Intent(PiaoJuKeTActivity.this, ZhengZaiShouTActivity.class);
                startActivity(intent);
            }
        });

        titletu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhengZaiShouTActivity.zhengZaiShouTActivity.xiabu.setVisibility(View.GONE);
                Intent intent = new Intent(PiaoJuKeTActivity.this, ZhengZaiShouTActivity.class);
                startActivity(intent);
            }
        });

        guanbiqiantai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 180);
                translateAnimation.setDuration(400);
                hengtiao.startAnimation(translateAnimation);
                hengtiao.setVisibility(View.GONE);

                try {
                    if (ZhengZaiShouTActivity.service != null) {
                        app.flagStart = "0";
                        app.textviewvalue = "正序";
                        ZhengZaiShouTActivity.service.pause();
                        MusicPlayerService.mediaPlayer.pause();
                        ZhengZaiShouTActivity.position = 0;
                        ZhengZaiShouTActivity.zhengZaiShouTActivity.mxuhao = "0";
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void setGroupImageView(int mImageCount) {
        groupImageView = new ImageView[mImageCount];

        for (int i = 0; i < mImageCount; i++) {
            ImageView imageView = new ImageView(this);

            if (i == 0) {
                imageView.setImageResource(R.mipmap.select_dot);
            } else {
                imageView.setImageResource(R.mipmap.normal_dot);
            }
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setId(i);
            groupImageView[i] = imageView;
            group.addView(imageView);
        }
    }

    public void setDot(int position) {
        for (int i = 0; i < listed.size(); i++) {
            ImageView imaegView = (ImageView) group.findViewById(i);
            if (imaegView != null) {
                if (i == position) {
                    imaegView.setImageResource(R.mipmap.select_dot);
                } else {
                    imaegView.setImageResource(R.mipmap.normal_dot);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (piaoJuKeTActivity == this) {
            piaoJuKeTActivity = null;
        }
        try {
            if (ZhengZaiShouTActivity.service != null) {
                app.flagStart = "0";
                app.textviewvalue = "正序";
                ZhengZaiShouTActivity.service.pause();
                MusicPlayerService.mediaPlayer.pause();
                ZhengZaiShouTActivity.position = 0;
                ZhengZaiShouTActivity.zhengZaiShouTActivity.mxuhao = "0";
            }
        } catch (Exception e) {
        }
    }

    private void setInit() {
        spkt = (LinearLayout) findViewById(R.id.spkt);
        spkt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PiaoJuKeTActivity.this, ShiPinKeTangActivity.class);
                startActivity(intent);
            }
        });
        ypkt = (LinearLayout) findViewById(R.id.ypkt);
        ypkt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PiaoJuKeTActivity.this, PiaoKeTangActivity.class);
                startActivity(intent);
            }
        });
        wode = (RelativeLayout) findViewById(R.id.wode);
        wode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PiaoJuKeTActivity.this, PJKTWoDeActivity.class);
                startActivity(intent);
            }
        });
        tjkt = (LinearLayout) findViewById(R.id.tjkt);
        tjkt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PiaoJuKeTActivity.this, TuiJianKTActivity.class);
                startActivity(intent);
            }
        });
        wdgz = (LinearLayout) findViewById(R.id.wdgz);
        wdgz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PiaoJuKeTActivity.this, WoDeGuanZhuActivity.class);
                startActivity(intent);
            }
        });
        xiaoxix = (ImageView) findViewById(R.id.xiaoxix);
        xiaoxix.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PiaoJuKeTActivity.this, KeTangTongZhiActivity.class);
                startActivity(intent);
            }
        });
        xiaojj = (RelativeLayout) findViewById(R.id.xiaojj);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        xiaojj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PiaoJuKeTActivity.this, SouHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    public void getRed() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.ticketapp.example/api/v1/bill-class/unread" +
                "?access_token=" + token +
                "&timestamp=" + timestamp;

        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("appdebug", "jsonTeamPiaoJuKTA=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    if (status.equals("10001")) {
                        String data = json.getString("data");
                        JSONObject json2 = new JSONObject(data);
                        String unread = json2.getString("unread");
                        if (unread.equals("0")) {
                            xiaoxix.setBackgroundResource(R.mipmap.wuxiaoxi);
                        } else {
                            xiaoxix.setBackgroundResource(R.mipmap.youxiaoxi);
                        }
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
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        mQueue.add(stringRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        iv_avator.loadBuddyAvatar(account);
        try {
            if (app.flagStart.equals("1")) {
                if (ZhengZaiShouTActivity.service != null) {
                    hengtiao.setVisibility(View.VISIBLE);
                    List<BoFang> boListxin = DataSupport.findAll(BoFang.class);
                    biaoti.setText(boListxin.get(MusicPlayerService.position).getTitle());
                } else {
                    hengtiao.setVisibility(View.GONE);
                }
            } else {
                hengtiao.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getRed();
    }

    private void getInfo() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        final List<MianFeiKeTang> newList = new ArrayList<MianFeiKeTang>();
        adapter = new RecyclerViewAdapter();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.ticketapp.example/api/v1/bill-class/index" +
                "?access_token=" + token +
                "&timestamp=" + timestamp;

        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("appdebug", "jsonTeamPiaoJuKTA=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    if (status.equals("10001")) {
                        pd.dismiss();
                        listed = new ArrayList<String>();
                        list2 = new ArrayList<String>();
                        String data = json.getString("data");
                        JSONObject json2 = new JSONObject(data);
                        String banner = json2.getString("banner");
                        JSONArray liveArray = new JSONArray(banner);
                        for (int i = 0; i < liveArray.length(); i++) {
                            JSONObject temp = liveArray.getJSONObject(i);
                            String attach_file = temp.optString("attach_file");
                            String newimg_url = "http://" + attach_file;
                            listed.add(newimg_url);
                            String link_url = temp.optString("link_url");
                            list2.add(link_url);
                            Log.i("appdebug", "newimg_url=" + newimg_url);
                            Log.i("appdebug", "link_url=" + link_url);
                        }

                        imagePagerAdapter = new ImagePagerAdapter(PiaoJuKeTActivity.this, listed, imageLoader, options);
                        mPager.setAdapter(imagePagerAdapter);
                        mPager.setCurrentItem(0);
                        mPager.setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View arg0, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                    case MotionEvent.ACTION_MOVE:
                                        isTouched = true;
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        isTouched = false;
                                        break;
                                    default:
                                        break;
                                }
                                return false;
                            }
                        });

                        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }

                            @Override
                            public void onPageSelected(int arg0) {
                                position = arg0;
                                setDot(arg0);
                            }
                        });

                        group.removeAllViews();
                        setGroupImageView(listed.size());

                        //名师
                        String teacher = json2.getString("teacher");
                        jslist = new ArrayList<JiangShi>();
                        JSONArray jsonTEArray = new JSONArray(teacher);
                        for (int i = 0; i < jsonTEArray.length(); i++) {
                            JSONObject temp = jsonTEArray.getJSONObject(i);
                            JiangShi jshi = new JiangShi();
                            jshi.setId(temp.optString("id"));
                            jshi.setName(temp.optString("name"));
                            jshi.setContent(temp.optString("content"));
                            jshi.setPic(temp.optString("pic"));
                            jshi.setTimes(temp.optString("times"));
                            jshi.setBill_class_count(temp.optString("bill_class_count"));
                            jslist.add(jshi);
                        }

                        //课堂
                        String bill_class = json2.getString("bill_class");
                        JSONArray jsonArray = new JSONArray(bill_class);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            MianFeiKeTang mfei = new MianFeiKeTang();
                            mfei.setId(temp.optString("id"));
                            mfei.setType(temp.optString("type"));
                            mfei.setTitle(temp.optString("title"));
                            mfei.setPic(temp.optString("pic"));
                            mfei.setContent(temp.optString("content"));
                            mfei.setIs_end(temp.optString("is_end"));
                            mfei.setTotalepisode(temp.optString("totalepisode"));
                            mfei.setListennum(temp.optString("listennum"));
                            mfei.setIs_recommend(temp.optString("is_recommend"));
                            mfei.setIs_vip(temp.optString("is_vip"));
                            newList.add(mfei);
                        }

                        list = newList;
                        if (list.size() < 20) {
                            footState = -1;
                        } else {
                            footState = 0;
                        }

                        recyclerView.setAdapter(adapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(PiaoJuKeTActivity.this));
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        pd.dismiss();
                        list = newList;
                        recyclerView.setAdapter(adapter);
                        swipeRefreshLayout.setRefreshing(false);
                        myToast.show("暂无数据", Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        mQueue.add(stringRequest);
    }


    private void getRefresh() {
        getInfo();
    }

    private void LoadMore() {

    }


    public static int dip2px(float dipValue) {
        return (int) (dipValue * ScreenUtil.density + 0.5f);
    }

    private void setHorizontalGridView(GridView gridView) {
        if (jslist.size() != 0) {
            int size = jslist.size();
            int length = size * dip2px(137);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            int gridviewWidth = length + dip2px(10);
            int itemWidth = dip2px(137);
            android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            gridView.setLayoutParams(params);
            gridView.setColumnWidth(itemWidth);
            gridView.setHorizontalSpacing(0);
            gridView.setStretchMode(GridView.NO_STRETCH);
            gridView.setNumColumns(size);
        }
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

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout xuanjishu;
        LinearLayout mingshi;
        TextView ttile, neirong2;
        GridView grid_view;
        ImageView keimg;

        public ItemViewHolder(View view) {
            super(view);
            xuanjishu = (LinearLayout) view.findViewById(R.id.xuanjishu);
            mingshi = (LinearLayout) view.findViewById(R.id.mingshi);
            ttile = (TextView) view.findViewById(R.id.ttile);
            neirong2 = (TextView) view.findViewById(R.id.neirong2);
            keimg = (ImageView) view.findViewById(R.id.keimg);
            grid_view = (GridView) view.findViewById(R.id.grid_view);
        }
    }


    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_ITEM = 0;
        private final int TYPE_FOOTER = 1;

        private AdapterView.OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
            this.onItemClickListener = mOnItemClickListener;
        }

        @Override
        public int getItemCount() {
            return list.size() == 0 ? 0 : list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view = null;
            if (viewType == TYPE_ITEM) {
                view = LayoutInflater.from(PiaoJuKeTActivity.this).inflate(R.layout.item_pjkt, parent, false);
                holder = new ItemViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                view = LayoutInflater.from(PiaoJuKeTActivity.this).inflate(R.layout.item_foot, parent, false);

                if (footState == -1) {
                    holder = new FootViewHolder(LayoutInflater.from(PiaoJuKeTActivity.this).inflate(R.layout.item_foot2, parent, false));
                } else {
                    holder = new FootViewHolder(view);
                }
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {
                MianFeiKeTang news = list.get(position);
                if (position == 0) {
                    ((ItemViewHolder) holder).mingshi.setVisibility(View.VISIBLE);
                    ggadapter = new GGridAdapter(PiaoJuKeTActivity.this, jslist);
                    ggadapter.setSelectItem(0);
                    ((ItemViewHolder) holder).grid_view.setAdapter(ggadapter);
                    setHorizontalGridView(((ItemViewHolder) holder).grid_view);
                    ((ItemViewHolder) holder).grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String pid = jslist.get(position).getId();
                            Intent intent = new Intent(PiaoJuKeTActivity.this, MingShiJiangTangActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("pid", pid);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                } else {
                    ((ItemViewHolder) holder).mingshi.setVisibility(View.GONE);
                }

                ((ItemViewHolder) holder).ttile.setText(news.getTitle());
                ((ItemViewHolder) holder).neirong2.setText(news.getContent());
                String path = "http://" + news.getPic();
                if ((ItemViewHolder) holder != null) {
                    imageLoader.displayImage(path, ((ItemViewHolder) holder).keimg, options, null);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String ttype = list.get(position).getType();
                        if (ttype.equals("1")) {
                            app.kid = list.get(position).getId();
                            Intent intent = new Intent(PiaoJuKeTActivity.this, KeTangDetailActivity.class);
                            startActivity(intent);
                        } else if (ttype.equals("2")) {
                            String cid = list.get(position).getId();
                            Intent intent = new Intent(PiaoJuKeTActivity.this, ZhengZaiBoFang.class);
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


    public class GGridAdapter extends BaseAdapter {
        private int selectItem = -1;

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

        private LayoutInflater listContainer;
        private Context context;
        private List<JiangShi> result;

        public GGridAdapter(Context context, List<JiangShi> result) {
            this.context = context;
            listContainer = LayoutInflater.from(context);
            this.result = result;
        }

        public void setPath(List<JiangShi> result) {
            this.result = result;
        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            return result.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = listContainer.inflate(R.layout.tupianlist, null);
                holder.fangkyinpin = (ImageView) convertView.findViewById(R.id.fangkshu);
                JiangShi jss = jslist.get(position);
                String pichttp = "http://" + jss.getPic();
                imageLoader.displayImage(pichttp, holder.fangkyinpin, options, null);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView fangkyinpin;
        }
    }


    class ImagePagerAdapter extends PagerAdapter {
        private Context mContext;
        private LayoutInflater inflater;
        private DisplayImageOptions options;
        private List<String> imageUrls;
        private ImageLoader imageLoader;

        public ImagePagerAdapter() {
        }

        public ImagePagerAdapter(Context mContext, List<String> imageUrls, ImageLoader imageLoader, DisplayImageOptions options) {
            this.mContext = mContext;
            this.imageLoader = imageLoader;
            this.options = options;
            this.imageUrls = imageUrls;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

            imageLoader.displayImage(imageUrls.get(position), imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    spinner.setVisibility(View.GONE);
                }
            });

            ((ViewPager) view).addView(imageLayout, 0);

            imageLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(PiaoJuKeTActivity.this, InfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", list2.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }
}

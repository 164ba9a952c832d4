/*
 * Shows a pre-filled form for one bill, lets the user adjust its fields and its two dates, and
 * posts them as a quote request. onCreate binds the views through setInit, then copies the intent
 * extras into the fields and into the two sets of year/month/day fields that seed the date
 * pickers. The pickers write back into those same fields and reformat the date text views.
 * getTiJiao sends the form values and, on a success status, parses the returned list of offers
 * into XunJiaData objects and passes them to ZhiTongTieShibieActivity. A pre-draw listener set in
 * onResume keeps the scroll area clear of the soft keyboard.
 */
package com.peldeno.activity3;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.activity2.PictureBigActivity;
import com.peldeno.entity.XunJiaData;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhiTongTieHomeActivity2 extends Activity {

    private EditText piaohao,cdrhanghao,cdrname,pmoney,zrcs;
    private TextView chudate,daoqidate;
    public RelativeLayout zxqy;
    private Button btn_back,btn_xunjia;
    private ImageView iv_zheng;
    private MyToast myToast;
    /**
     * Baseline height difference read in onCreate from the stored "tt" value, or 0 when that value
     * is empty; the pre-draw listener subtracts it from the measured difference.
     */
    private int tt=0;
    String acceptorName = "";
    String billDueDateOf = "";
    String invoiceNo = "";
    String invoice_amount = "";
    String receivablesOrgName = "";
    String theTicketDate = "";
    String theTicketOrgName = "";
    /**
     * Sent with the request and passed on to the next screen after onCreate remaps it.
     */
    String draft_type = "";
    String is_transfer = "";
    String img = "";

    DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public RelativeLayout myLayout;
    public MyScrollView sc;
    RelativeLayout.LayoutParams lp;
    /**
     * Screen height minus the visible frame height, recomputed before every draw.
     */
    int heightDifference;
    ViewTreeObserver viewTreeObserver;
    ViewTreeObserver.OnPreDrawListener preDrawListener;

    /**
     * Issue-date picker state, month 0-based as Calendar and DatePickerDialog expect; seeded in
     * onCreate and overwritten by mDateSetListener.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Due-date picker state, same convention, seeded in onCreate and overwritten by
     * mDateSetListener2.
     */
    private int mYear2;
    private int mMonth2;
    private int mDay2;

    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    private String account = "";
    /**
     * Created once in setInit and reused for every request, so a second tap shows the same dialog
     * again.
     */
    private ProgressDialog pd;


    private String jsonChuan = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup, such as a missing extra or a date part that is not a number,
        // ends up in the catch below, which shows a toast and leaves the screen partly filled.
        try {
            //隐藏软键盘，弹出时调整布局大小
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setContentView(R.layout.activity_ztthome2);
            //6.0以上修改状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            myLayout= (RelativeLayout) findViewById(R.id.root_layout);
            sc= (MyScrollView) findViewById(R.id.sc);
            // Integer.valueOf throws on anything but a plain integer, which the outer catch
            // handles.
            String ttstr=Constants.getMessage(getApplicationContext(), "tt");
            if(ttstr.equals("")){
                tt=0;
            }else{
                tt=Integer.valueOf(ttstr);
            }
            // Falls back to the placeholder icon for an empty path or a failed load; no memory or
            // disc caching, so the image is fetched again on each display.
            options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.icon_unimage)
                    .showImageOnFail(R.mipmap.icon_unimage).resetViewBeforeLoading(true)
                    .cacheInMemory(false).cacheOnDisc(false).imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();

            // Must run before the extras are applied, since it binds the views that are filled
            // below.
            setInit();

            Bundle bundle = this.getIntent().getExtras();
            if(bundle!=null){
                acceptorName = bundle.getString("acceptorName");
                billDueDateOf = bundle.getString("billDueDateOf");
                invoiceNo = bundle.getString("invoiceNo");
                invoice_amount = bundle.getString("invoice_amount");
                receivablesOrgName = bundle.getString("receivablesOrgName");
                theTicketDate = bundle.getString("theTicketDate");
                theTicketOrgName = bundle.getString("theTicketOrgName");
                draft_type = bundle.getString("draft_type");
                // Remaps the incoming type: "3" becomes "2" and "4" becomes "1"; any other value
                // is kept as received.
                if(draft_type.equals("3")){
                    draft_type= "2";
                }else if(draft_type.equals("4")){
                    draft_type= "1";
                }
                is_transfer = bundle.getString("is_transfer");
                img = bundle.getString("img");

                // The issue date is shown exactly as received, while the due date below is
                // rewritten in zero-padded form by updateDisplay2.
                piaohao.setText(invoiceNo);
                cdrname.setText(acceptorName);
                pmoney.setText(invoice_amount);
                chudate.setText(theTicketDate);
                daoqidate.setText(billDueDateOf);
                imageLoader.displayImage(MySingleton.backendUrl("http://"+img), iv_zheng, options, null);

                // Dates are expected as year-month-day separated by '-'; missing month or day
                // parts leave the matching field at its previous value, which is 0 on a fresh
                // activity.
                String[] chupiaodate= theTicketDate.split("-");
                String[] huipiaodate= billDueDateOf.split("-");

                if(chupiaodate!=null&&!theTicketDate.equals("")&&chupiaodate.length>0){
                    String nian=chupiaodate[0];
                    mYear=Integer.valueOf(nian);
                    if(chupiaodate.length>1){
                        String yue=chupiaodate[1];
                        // Converts the 1-based month text to Calendar's 0-based month, so a month
                        // part "07" gives mMonth 6.
                        mMonth=Integer.valueOf(yue)-1;
                    }
                    if(chupiaodate.length>2){
                        String ri =chupiaodate[2];
                        mDay=Integer.valueOf(ri);
                    }
                }else{
                    // An empty issue date seeds the picker with today's date instead.
                    final Calendar calendar = Calendar.getInstance();
                    mYear = calendar.get(Calendar.YEAR);
                    mMonth = calendar.get(Calendar.MONTH);
                    mDay = calendar.get(Calendar.DAY_OF_MONTH);
                }

                // Same parsing for the due date, followed by a round trip through a Date and a
                // Calendar before the text view is refreshed.
                if(huipiaodate!=null&&!billDueDateOf.equals("")&&huipiaodate.length>0){
                    String nian=huipiaodate[0];
                    mYear2=Integer.valueOf(nian);
                    if(huipiaodate.length>1){
                        String yue=huipiaodate[1];
                        mMonth2=Integer.valueOf(yue)-1;
                    }
                    if(huipiaodate.length>2){
                        String ri =huipiaodate[2];
                        mDay2=Integer.valueOf(ri);
                    }
                    //显示时间
                    String time1 = mYear2+"-"+(mMonth2+1)+"-"+mDay2;
                    //格式化
                    SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
                    //初始化一个Date类型的date对象
                    Date da = new Date();
                    try {
                        //将格式化后的字符转换成Date类型
                        da = ds.parse(time1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    //初始化Calendar
                    Calendar cc = Calendar.getInstance();
                    //将时间设置为你初始化的da时间上
                    cc.setTime(da);

                    // Replaces the received due-date text with the padded form built from mYear2,
                    // mMonth2 and mDay2.
                    updateDisplay2(cc);
                }else{
                    // An empty due date seeds the picker with today and writes today's date into
                    // the due-date view.
                    final Calendar calendar = Calendar.getInstance();
                    mYear2 = calendar.get(Calendar.YEAR);
                    mMonth2 = calendar.get(Calendar.MONTH);
                    mDay2 = calendar.get(Calendar.DAY_OF_MONTH);

                    //显示时间
                    String time1 = mYear2+"-"+(mMonth2+1)+"-"+mDay2;
                    //格式化
                    SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
                    //初始化一个Date类型的date对象
                    Date da = new Date();
                    try {
                        //将格式化后的字符转换成Date类型
                        da = ds.parse(time1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    //初始化Calendar
                    Calendar cc = Calendar.getInstance();
                    //将时间设置为你初始化的da时间上
                    cc.setTime(da);

                    updateDisplay2(cc);
                }


            }

        } catch (Exception e) {
            // Shown for any setup failure, not only network problems.
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private int dip2px(float dpValue) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public int px2dip(float pxValue) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The scroll view stays below textView2 and fills the rest of the parent; only
            // bottomMargin changes later.
            lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, R.id.textView2);
            viewTreeObserver = myLayout.getViewTreeObserver();
            // Drops the listener added on an earlier resume so that resumes do not stack
            // listeners.
            if (preDrawListener != null) {
                viewTreeObserver.removeOnPreDrawListener(preDrawListener);
            }
            //按软键盘占用的高度调整滚动区域的底边距
            preDrawListener =new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    Rect r = new Rect();
                    myLayout.getWindowVisibleDisplayFrame(r);
                    int screenHeight = myLayout.getRootView().getHeight();
                    // Example: root height 1920 with a visible frame of 1850 gives 70; if tt is 70
                    // the margin is 0, and with a keyboard leaving 1050 visible the difference is
                    // 870 and the margin becomes 800.
                    heightDifference = screenHeight - (r.bottom - r.top);

                    if (heightDifference==tt) {
                        lp.bottomMargin=0;
                        sc.setLayoutParams(lp);
                    } else {
                        lp.bottomMargin=heightDifference-tt;
                        sc.setLayoutParams(lp);
                    }
                    // Returning true lets the pending draw go ahead; the listener runs before
                    // every draw and sets the layout params each time.
                    return true;
                }
            };
            viewTreeObserver.addOnPreDrawListener(preDrawListener);


        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Builds "year-MM-dd" from mYear2, mMonth2 and mDay2, adding 1 to the month and padding single
     * digits, so mMonth2 8 and mDay2 3 give "-09-03" after the year.
     */
    private void updateDisplay2(Calendar c2)
    {

        int zhenyue=(mMonth2+1);
        String xinyue=""+zhenyue;
        if(zhenyue<10){
            xinyue= "0" + zhenyue;
        }

        String xintian=""+mDay2;
        if(mDay2<10){
            xintian= "0" + mDay2;
        }

        String xindate=mYear2+"-"+xinyue+"-"+xintian;

        daoqidate.setText(xindate);
    }


    /**
     * Same formatting as updateDisplay2, but reads the issue-date fields and writes to chudate.
     */
    private void updateDisplay(Calendar c)
    {

        int zhenyue=(mMonth+1);
        String xinyue=""+zhenyue;
        if(zhenyue<10){
            xinyue= "0" + zhenyue;
        }

        String xintian=""+mDay;
        if(mDay<10){
            xintian= "0" + mDay;
        }

        String xindate=mYear+"-"+xinyue+"-"+xintian;

        chudate.setText(xindate);
    }

    /**
     * Stores the picked issue date, keeping the month 0-based, then refreshes chudate; if parsing
     * the rebuilt text fails, the Calendar holds the current time.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            //显示时间
            String time1 = mYear+"-"+(mMonth+1)+"-"+mDay;
            //格式化
            SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
            //初始化一个Date类型的date对象
            Date da = new Date();
            try {
                //将格式化后的字符转换成Date类型
                da = ds.parse(time1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //初始化Calendar
            Calendar cc = Calendar.getInstance();
            //将时间设置为你初始化的da时间上
            cc.setTime(da);

            updateDisplay(cc);

        }
    };

    /**
     * Stores the picked due date in the second set of fields and refreshes daoqidate.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear2 = year;
            mMonth2 = monthOfYear;
            mDay2 = dayOfMonth;
            //显示时间
            String time1 = mYear2+"-"+(mMonth2+1)+"-"+mDay2;
            //格式化
            SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
            //初始化一个Date类型的date对象
            Date da = new Date();
            try {
                //将格式化后的字符转换成Date类型
                da = ds.parse(time1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //初始化Calendar
            Calendar cc = Calendar.getInstance();
            //将时间设置为你初始化的da时间上
            cc.setTime(da);

            updateDisplay2(cc);

        }
    };

    /**
     * Id 0 opens the issue-date picker and id 1 the due-date picker, each seeded from its own
     * fields; showDialog creates each id's dialog once and reuses it afterwards.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        DatePickerDialog dialog = null;
        switch (id) {
            case 0:
                dialog = new DatePickerDialog(ZhiTongTieHomeActivity2.this, mDateSetListener, mYear, mMonth, mDay);
                break;
            case 1:
                dialog = new DatePickerDialog(ZhiTongTieHomeActivity2.this, mDateSetListener2, mYear2, mMonth2, mDay2);
                break;
            default:
                break;
        }
        // Null for any other id.
        return dialog;
    }

    /**
     * Binds every view, builds the progress dialog and the toast helper, and attaches all click
     * handlers.
     */
    private void setInit(){

        pd = new ProgressDialog(ZhiTongTieHomeActivity2.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("询价中……");

        myToast=new MyToast(ZhiTongTieHomeActivity2.this);

        zrcs = (EditText) findViewById(R.id.zrcs);
        daoqidate = (TextView) findViewById(R.id.daoqidate);
        chudate = (TextView) findViewById(R.id.chudate);
        pmoney = (EditText) findViewById(R.id.pmoney);
        cdrhanghao = (EditText) findViewById(R.id.cdrhanghao);
        cdrname = (EditText) findViewById(R.id.cdrname);
        piaohao = (EditText) findViewById(R.id.piaohao);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_xunjia = (Button) findViewById(R.id.btn_xunjia);
        btn_xunjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏虚拟键盘
                InputMethodManager imm = ( InputMethodManager ) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Every handler hides the keyboard using piaohao's window token, which belongs to
                // the same window as the other fields.
                imm.hideSoftInputFromWindow(piaohao.getWindowToken(), 0);

                // Checks the five text fields in order and toasts for the first empty one; the
                // dates are not checked, and getTiJiao runs only when all five hold text.
                if(piaohao.getText().toString().equals("")){
                    myToast.show("请输入票号", Toast.LENGTH_SHORT);
                }else if(cdrname.getText().toString().equals("")){
                    myToast.show("请输入承兑人名称", Toast.LENGTH_SHORT);
                }else if(cdrhanghao.getText().toString().equals("")){
                    myToast.show("请输入承兑人行号", Toast.LENGTH_SHORT);
                }else if(pmoney.getText().toString().equals("")){
                    myToast.show("请输入票面金额", Toast.LENGTH_SHORT);
                }else if(zrcs.getText().toString().equals("")){
                    myToast.show("请输入转入次数", Toast.LENGTH_SHORT);
                }else{
                    getTiJiao();
                }

            }
        });
        // Opens ZaixianQianYueActivity without passing any data.
        zxqy = (RelativeLayout) findViewById(R.id.zxqy);
        zxqy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ZhiTongTieHomeActivity2.this,ZaixianQianYueActivity.class);
                startActivity(intent);
            }
        });
        iv_zheng = (ImageView) findViewById(R.id.iv_zheng);

        chudate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏虚拟键盘
                InputMethodManager imm = ( InputMethodManager ) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(piaohao.getWindowToken(), 0);

                showDialog(0);//显示日期选择框
            }
        });

        daoqidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏虚拟键盘
                InputMethodManager imm = ( InputMethodManager ) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(piaohao.getWindowToken(), 0);

                showDialog(1);//显示日期选择框
            }
        });

        iv_zheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏虚拟键盘
                InputMethodManager imm = ( InputMethodManager ) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(piaohao.getWindowToken(), 0);

                Intent intent=new Intent(ZhiTongTieHomeActivity2.this, PictureBigActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("urlpic","http://"+img);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts the form as a quote request; the result is handled asynchronously by the listeners
     * below.
     */
    private void getTiJiao() {

        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        // Account and user token go in the POST body, while this digest and timestamp go in the
        // query string.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        // Shown before queuing, and dismissed in both status branches, on a reply that cannot be
        // parsed and in the error listener.
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL="https://www.discount-app.example/api/v2/discount/get-interest?access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String jsonTeam=response;
                Log.i("devlog","询价_jsonTeam="+jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    // getString throws when status or message is missing, which sends control to
                    // the catch below.
                    final String status = json.getString("status");
                    String message = json.getString("message");


                    // Only "10001" counts as success; any other status shows the server's message.
                    if(status.equals("10001")){
                        pd.dismiss();
                        String data=json.optString("data");

                        ArrayList<XunJiaData> xunJiaDataArrayList = new ArrayList<XunJiaData>();
                        // data must be a JSON array of offers; each offer holds info and msg as
                        // nested objects and rules as an array of strings.
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject tmp = jsonArray.getJSONObject(i);
                            String channel = tmp.optString("channel");

                            String info = tmp.optString("info");
                            // info is read as a string and parsed again, so it may arrive either
                            // as an object or as JSON text; if it is absent, optString gives "",
                            // which fails to parse and fails the whole reply.
                            JSONObject infoJson = new JSONObject(info);
                            String interest = infoJson.optString("interest");
                            String amount = infoJson.optString("amount");
                            String is_open = infoJson.optString("is_open");

                            String msg = tmp.optString("msg");
                            JSONObject msgJson = new JSONObject(msg);
                            String bank_name = msgJson.optString("bank_name");
                            String clearing_number = msgJson.optString("clearing_number");
                            String bank_number = msgJson.optString("bank_number");
                            String deal_type = msgJson.optString("deal_type");
                            String contract_us = msgJson.optString("contract_us");

                            String rules = tmp.optString("rules");
                            // Each rule is read as a string, so the list keeps the server's order.
                            JSONArray jsonArray2 = new JSONArray(rules);

                            ArrayList<String> ruleList = new ArrayList<String>();
                            for (int j = 0; j < jsonArray2.length(); j++) {
                                String rule = jsonArray2.getString(j);
                                ruleList.add(rule);
                            }

                            XunJiaData xunJiaData = new XunJiaData();
                            xunJiaData.setChannel(channel);
                            xunJiaData.setInterest(interest);
                            xunJiaData.setAmount(amount);
                            xunJiaData.setIs_open(is_open);
                            xunJiaData.setBank_name(bank_name);
                            xunJiaData.setClearing_number(clearing_number);
                            xunJiaData.setBank_number(bank_number);
                            xunJiaData.setDeal_type(deal_type);
                            xunJiaData.setContract_us(contract_us);
                            xunJiaData.setRules(ruleList);

                            xunJiaDataArrayList.add(xunJiaData);
                        }
                        Log.i("devlog", "xunJiaDataArrayList=" + xunJiaDataArrayList.toString());

                        // Passes the values on screen at the time of the reply, not the values
                        // sent, together with the parsed offers.
                        Intent intent=new Intent(ZhiTongTieHomeActivity2.this, ZhiTongTieShibieActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("cdrname",cdrname.getText().toString());
                        bundle.putString("pmoney",pmoney.getText().toString());
                        bundle.putString("daoqidate",daoqidate.getText().toString());
                        bundle.putString("draft_type",draft_type);
                        // Copied into a raw ArrayList so that it can be put in the Bundle as a
                        // Serializable.
                        ArrayList xunJiaDataArrayList2 = new ArrayList<XunJiaData>();
                        xunJiaDataArrayList2.addAll(xunJiaDataArrayList);
                        bundle.putSerializable("xuns",xunJiaDataArrayList2);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }else{
                        pd.dismiss();
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }



                }catch (Exception e) {
                    // Any parsing error, including a malformed offer, discards the whole reply and
                    // shows a generic failure toast.
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers timeouts, connection errors and HTTP error statuses reported by Volley.
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }){
            @Override
            protected Map<String,String> getParams(){//Post请求传递参数
                // Form values are read from the views when this method runs; draft_type is the
                // remapped value from onCreate.
                Map<String,String> map=new HashMap<String,String>();
                map.put("uid",account);
                map.put("token",tokens);
                map.put("draft_number",piaohao.getText().toString());
                map.put("draft_name",cdrname.getText().toString());
                map.put("clearing_number",cdrhanghao.getText().toString());
                map.put("draft_amount",pmoney.getText().toString());
                map.put("start_time",chudate.getText().toString());
                map.put("end_time",daoqidate.getText().toString());
                map.put("transfer_count",zrcs.getText().toString());
                map.put("draft_type",draft_type);
                //日志中不输出用户token
                Map<String,String> logMap=new HashMap<String,String>(map);
                // The log copy leaves out the user token, while the map that is returned still
                // carries it.
                logMap.remove("token");
                Log.i("devlog", "map=" + logMap.toString());
                return map;
            }
        };

        // Raises the socket timeout to 30 seconds and keeps Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mQueue.add(stringRequest);

    }

}

/*
 * Shows and edits a company's legal-representative registration details: the registered region,
 * street address, licence start and end dates, and a long-term-validity flag. On start, getInfo
 * fetches any saved record and fills the views and the date fields. The date pickers and the
 * validity popup write back into those same views and fields. The submit button checks the entries
 * in a fixed order and then calls getTijiao. getTijiao reads the form straight from the views,
 * sends it as one JSON string, and closes the screen when the server answers with code "0".
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity4.YShengshiXinDeActivity;
import com.peldeno.entity.Pickers;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.KeFuDialog2;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.PickerScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Dates live in two sets of int fields, one for the start date and one for the end date. The
 * picker dialogs, the display helpers and getInfo all read and write these same fields, so
 * whichever writes last decides what a picker opens on.
 */
public class FaRenXinxiActivity extends Activity{

    private TextView tv_qiyename,tv_xinyongdaima,tv_farenname,tv_biaoshi,tv_biaoshiid,tv_endtime,tv_starttime;
    /**
     * These hold the province, city and area codes that getTijiao sends. Here they are only filled
     * by getInfo. They are public, so other classes can also set them through the static instance
     * below.
     */
    public TextView tv_shengcode, tv_shicode, tv_qucode;
    private ProgressDialog pd;
    DemoApplication app;
    /**
     * Stored as a field because the request's getParams override reads it when Volley builds the
     * body, not when getTijiao returns. The body is whatever object the field holds at that
     * moment.
     */
    JSONObject fapiao;
    RelativeLayout rl_zcdi,shijianbiaoshi,rl_starttime,rl_endtime;
    private Button btn_back,btn_tijiao, btn_kefu;
    private EditText ed_address;
    public TextView xuanzecity;
    /**
     * Assigned in onCreate, so other classes can reach the live instance and its public views
     * through this static field.
     */
    public static FaRenXinxiActivity faRenXinxiActivity;
    private MyToast myToast;
    PopupWindows3 window3;
    private TextView fangdi;
    /**
     * Start date as year, zero-based month (0 to 11, as Calendar and DatePicker use) and day of
     * month.
     */
    private int mYear, mMonth, mDay;
    /**
     * End date, kept in the same form as the start-date fields.
     */
    private int mYear2, mMonth2, mDay2;
    KeFuDialog2 keFuDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the layout when the keyboard opens. STATE_HIDDEN keeps the
        // keyboard closed on entry, even though the form has an EditText.
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
        setContentView(R.layout.activity_yzfarenxinxi);
        app =(DemoApplication) getApplication();
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android M and later the status bar is made transparent and content is laid out
            // beneath it. Older versions fall back to the translucent status and navigation flags.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 内容延伸到状态栏下方，并保持布局稳定
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 将statusbar的颜色设置为Transparent.
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Pre-M branch. The translucent flags also cover the navigation bar, which the M
            // branch leaves alone.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Created once and reused. Each press of the service button shows this same dialog.
        keFuDialog2 =new KeFuDialog2(FaRenXinxiActivity.this);
        btn_kefu =(Button) findViewById(R.id.btn_kefu);
        btn_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keFuDialog2.show();
            }
        });
        myToast =new MyToast(FaRenXinxiActivity.this);
        pd =new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");

        fangdi =(TextView) findViewById(R.id.fangdi);
        // Published here, after setContentView, so anything reaching the static field finds the
        // views already inflated.
        faRenXinxiActivity =this;
        ed_address =(EditText) findViewById(R.id.ed_address);
        tv_qiyename =(TextView) findViewById(R.id.tv_qiyename);
        tv_qiyename.setText(app.youzengqiyename);
        tv_xinyongdaima =(TextView) findViewById(R.id.tv_xinyongdaima);
        tv_xinyongdaima.setText(app.youzengxinyongdaima);
        shijianbiaoshi =(RelativeLayout) findViewById(R.id.shijianbiaoshi);
        btn_back =(Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_endtime =(TextView) findViewById(R.id.tv_endtime);
        tv_starttime =(TextView) findViewById(R.id.tv_starttime);
        tv_farenname =(TextView) findViewById(R.id.tv_farenname);
        tv_farenname.setText(app.youzengfarenname);
        tv_biaoshi =(TextView) findViewById(R.id.tv_biaoshi);
        tv_biaoshiid =(TextView) findViewById(R.id.tv_biaoshiid);
        xuanzecity =(TextView) findViewById(R.id.xuanzecity);
        tv_shengcode =(TextView) findViewById(R.id.tv_shengcode);
        tv_shicode =(TextView) findViewById(R.id.tv_shicode);
        tv_qucode =(TextView) findViewById(R.id.tv_qucode);
        rl_starttime =(RelativeLayout) findViewById(R.id.rl_starttime);
        rl_endtime =(RelativeLayout) findViewById(R.id.rl_endtime);
        btn_tijiao =(Button) findViewById(R.id.btn_tijiao);
        rl_zcdi =(RelativeLayout) findViewById(R.id.rl_zcdi);
        rl_zcdi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the region picker screen and passes "activi" = "FaRenXinxiActivity" so
                // that screen can tell which caller started it.
                Intent intent =new Intent(FaRenXinxiActivity.this,YShengshiXinDeActivity.class);
                Bundle bun =new Bundle();
                bun.putString("activi","FaRenXinxiActivity");
                intent.putExtras(bun);
                startActivity(intent);
            }
        });
        shijianbiaoshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every click. Its constructor preselects whichever option
                // matches the current text of tv_biaoshi.
                window3 = new PopupWindows3(FaRenXinxiActivity.this, fangdi);
                window3.setAnimationStyle(R.style.mypopwindow_anim_style);
                window3.showPopupWindow(fangdi);
            }
        });
        rl_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids 0 and 1 must match the cases in onCreateDialog and onPrepareDialog. Any
                // other id makes onCreateDialog return null.
                showDialog(0);
            }
        });
        rl_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(1);
            }
        });
        // Both date sets start at today, so a picker opens on the current date until getInfo or
        // the user sets one. getInfo may overwrite them right away.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mYear2 = c.get(Calendar.YEAR);
        mMonth2 = c.get(Calendar.MONTH);
        mDay2= c.get(Calendar.DAY_OF_MONTH);
        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure: address, validity flag,
                // start date, then the end date only when the flag is not long-term. The
                // placeholders "请选择" and "年/月/日" count as "not chosen", so these literals must
                // stay in step with the layout and with getInfo.
                if (ed_address.getText().toString().equals("")){
                    myToast.show("请输入详细至街道门牌号",Toast.LENGTH_SHORT);
                }else if (tv_biaoshi.getText().toString().equals("请选择")){
                    myToast.show("请选择证件长期有效标识",Toast.LENGTH_SHORT);
                }else if (tv_starttime.getText().toString().equals("年/月/日")){
                    myToast.show("请选择营业执照开始时间",Toast.LENGTH_SHORT);
                }else if(tv_biaoshi.getText().toString().equals("长期有效")) {
                    // A long-term licence is submitted with an empty end date, whatever the
                    // end-date view shows. The end-date check below is skipped for it.
                    getTijiao("");
                } else if (tv_endtime.getText().toString().equals("年/月/日")){
                    myToast.show("请选择营业执照结束时间",Toast.LENGTH_SHORT);
                }else{
                    getTijiao(tv_endtime.getText().toString());
                }
            }
        });
        // Called last, so the listeners and default dates are in place before the async response
        // overwrites the views and date fields.
        getInfo();
    }

    // 更新日期显示
    private void updateDisplay() {
        // Formatting is left to Constants.datezhuan2. The month passed is still zero-based.
        tv_starttime.setText(Constants.datezhuan2(mYear, mMonth, mDay));
    }
    // 更新日期显示
    private void updateDisplay2() {
        tv_endtime.setText(Constants.datezhuan2(mYear2, mMonth2, mDay2));
    }
    // 日期控件的事件
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                // Copies the picked date into the start fields before redrawing. A later reopen
                // then starts from this date, because onPrepareDialog reads the same fields.
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };
    // 日期控件的事件
    private DatePickerDialog.OnDateSetListener mDateSetListener2 =
            new DatePickerDialog.OnDateSetListener() {

                // Same as the start listener, but for the end-date fields and tv_endtime.
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear2 = year;
                    mMonth2= monthOfYear;
                    mDay2 = dayOfMonth;
                    updateDisplay2();
                }
            };
    /**
     * The legacy managed-dialog API builds each id only once and then reuses it. That is why the
     * date is also pushed again in onPrepareDialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                return new DatePickerDialog(this,mDateSetListener,
                        mYear, mMonth, mDay);
            case 1:
                return new DatePickerDialog(this,mDateSetListener2,
                        mYear2, mMonth2, mDay2);
        }
        return null;
    }
    /**
     * Runs on every showDialog. It resets the cached picker to the current field values, which
     * getInfo may have changed after the dialog was first built.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case 0:
                ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
                break;
            case 1:
                ((DatePickerDialog) dialog).updateDate(mYear2, mMonth2, mDay2);
                break;
        }
    }
    /**
     * Bottom popup with a two-entry scroll picker for the validity flag. It tracks the highlighted
     * entry in selectId and selectName and writes them to tv_biaoshi and tv_biaoshiid only when
     * the user confirms.
     */
    public class PopupWindows3 extends PopupWindow {
        /**
         * Holds the currently highlighted entry. Scrolling changes it, but the form views are not
         * touched until the done button is pressed.
         */
        String selectId="",selectName="";
        @SuppressLint("NewApi")
        public PopupWindows3(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_gundong2, null);
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.WRAP_CONTENT);
            // This first background is replaced by the transparent ColorDrawable set a few lines
            // below, which is the one in effect.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            //实例化一个ColorDrawable颜色为透明
            ColorDrawable dw = new ColorDrawable(0x00000000);
            //设置SelectPicPopupWindow弹出窗体的背景
            setBackgroundDrawable(dw);
            PickerScrollView pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
            ArrayList<Pickers> list = new ArrayList<Pickers>();
            list.add(new Pickers("非长期有效", "0"));
            list.add(new Pickers("长期有效", "1"));
            pickerscrlllview.setData(list);
            // Defaults to index 0, "非长期有效", with id "0". The loop below changes the choice only
            // when tv_biaoshi already shows one of the two labels. When it shows the placeholder
            // "请选择", the picker opens on index 0.
            int index=0;
            selectId = list.get(0).getShowId();
            selectName=list.get(0).getShowConetnt();
            for(int i=0;i<list.size();i++){
                String b=list.get(i).getShowConetnt();
                // Example: if tv_biaoshi reads "长期有效", the match is at i = 1, so index becomes 1
                // and selectId becomes "1".
                if(b.equals(tv_biaoshi.getText().toString())){
                    index=i;
                    selectId=list.get(i).getShowId();
                    selectName=list.get(i).getShowConetnt();
                }
            }
            pickerscrlllview.setSelected(index);
            Log.i("appdebug","index="+index);
            Log.i("appdebug","selectId="+selectId);
            Log.i("appdebug","selectName="+selectName);
            // Each scroll only updates the pending selection. Cancelling after scrolling leaves
            // the form unchanged.
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {

                @Override
                public void onSelect(Pickers pickers) {
                    selectId = pickers.getShowId();
                    selectName=pickers.getShowConetnt();
                    Log.i("appdebug", "gerenCPFUpdateUi4json=选择：" + pickers.getShowId() +  "--年龄：" + pickers.getShowConetnt());
                }
            });
            Button btn_done = (Button) view.findViewById(R.id.btn_done);
            Button btn_quxiao =(Button) view.findViewById(R.id.btn_quxiao);

            btn_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("appdebug","selectId="+selectId);
                    Log.i("appdebug","selectName="+selectName);
                    // Writes the label and the id together, so tv_biaoshiid always carries the "0"
                    // or "1" that getTijiao sends as longTermValidity.
                    tv_biaoshi.setText(selectName);
                    tv_biaoshiid.setText(selectId);
                    // Long-term disables the end-date row and resets its text to the placeholder,
                    // so a date chosen earlier is not shown. The end-date fields themselves keep
                    // their values. Choosing the other option re-enables the row.
                    if(tv_biaoshi.getText().toString().equals("长期有效")){
                        rl_endtime.setEnabled(false);
                        tv_endtime.setText("年/月/日");
                    }else{
                        rl_endtime.setEnabled(true);
                    }
                    dismiss();
                }
            });
            btn_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        /**
         * Toggles the popup: it is shown anchored at the bottom of the parent's window when
         * hidden, and dismissed otherwise.
         */
        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                // 在底部显示popupwindow
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }

    /**
     * Expects enddate to be "" for long-term licences or the end-date text otherwise, as chosen by
     * the submit handler. Every other value is read straight from the views and from app at call
     * time.
     */
    public void getTijiao(String enddate){
        // A JSONException from any put is only printed. The request is still sent with whatever
        // keys were added before the failure.
        fapiao =new JSONObject();
        try {
            fapiao.put("companyId",app.youzengqiyeid);
            fapiao.put("legalName",app.youzengfarenname);
            fapiao.put("residenceProvince",tv_shengcode.getText().toString());
            fapiao.put("residenceCity",tv_shicode.getText().toString());
            fapiao.put("residenceArea",tv_qucode.getText().toString());
            fapiao.put("addressDetails",ed_address.getText().toString());
            fapiao.put("issueDate",tv_starttime.getText().toString());
            fapiao.put("dueDate",enddate);
            fapiao.put("longTermValidity",tv_biaoshiid.getText().toString());
            fapiao.put("uid", DemoCache.getAccount());
            fapiao.put("token", Preferences.getUserToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress dialog is dismissed on every outcome below: success, server error code,
        // unparsable response, and network error.
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
                .getRequestQueue();
        String path ="http://gateway.example:7078/zb/app/company/saveLegalInfo";
        // The literal path is passed through Constants.JiawenIpconfig, and the request uses its
        // result.
        path = Constants.JiawenIpconfig(path);
        Log.i("appdebug", "path=" + path);
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Kept in the jsonTeam field rather than a local. This success branch is the only
                // place it is assigned.
                jsonTeam = response;
                Log.i("appdebug", "getTijiao=" + jsonTeam);
                try {
                    JSONObject jsonObject = new JSONObject(jsonTeam);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // Only the string code "0" counts as success. The screen finishes, and the
                    // server's msg is still toasted. Any other code keeps the form open and shows
                    // msg.
                    if(code.equals("0")){
                        pd.dismiss();
                        finish();
                        myToast.show(msg,Toast.LENGTH_SHORT);
                    }else{
                        pd.dismiss();
                        myToast.show(msg,Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    // Covers a body that is not JSON or lacks "code" or "msg". These show the same
                    // message as a network failure.
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {
            // Sends the whole form as one parameter, "legal", whose value is the JSON text of
            // fapiao.
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> map = new HashMap<String, String>();
                map.put("legal",fapiao.toString());
                return map;
            }
        };
        // A 30000 ms timeout with one retry, whose timeout grows by Volley's default backoff
        // multiplier. A timed-out request can therefore reach the server twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // 将请求加入全局队列中
        mQueue.add(stringRequest);
    }
    /**
     * Last raw response from the save request, written in getTijiao's success listener.
     */
    private String jsonTeam = null;
    /**
     * Loads the saved record for app.youzengqiyeid and spreads it over the region views, address,
     * dates and validity flag. Missing values fall back to placeholders or today's date.
     */
    private void getInfo() {
        // Shown at startup, and the dialog cannot be dismissed by touching outside it. Every
        // branch below dismisses it.
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
                .getRequestQueue();
        String path ="http://gateway.example:7078/zb/app/company/queryLegalInfo";
        path = Constants.JiawenIpconfig(path);
        Log.i("appdebug", "path=" + path);
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String jsonChuan = response;
                Log.i("appdebug", "getqiyeId=" + jsonChuan);
                try {
                    JSONObject jsonObject = new JSONObject(jsonChuan);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // The record is taken from "data", which is read as a string and parsed again.
                    // A missing "data" throws and ends up in the catch block's failure toast.
                    if(code.equals("0")){
                        pd.dismiss();
                        String data = jsonObject.getString("data");
                        JSONObject temp = new JSONObject(data);
                        // optString returns "" for absent keys, so every empty check below also
                        // covers fields the server left out.
                        String streetCode = temp.optString("addressDetails");
                        String enterpriseCtratetime = temp.optString("issueDate");
                        String expiringDate = temp.optString("dueDate");
                        String longTerm= temp.optString("longTermValidity");
                        String provinceCode = temp.optString("residenceProvince");
                        String cityCode = temp.optString("residenceCity");
                        String areaCode = temp.optString("residenceArea");
                        String provinceName = temp.optString("residenceProvinceName");
                        String cityName = temp.optString("residenceCityName");
                        String areaName = temp.optString("residenceAreaName");
                        // An empty province name replaces the joined text with "请选择". Otherwise
                        // the three names are shown separated by spaces.
                        xuanzecity.setText(provinceName+" "+cityName+" "+areaName);
                        if(provinceName.equals("")){
                            xuanzecity.setText("请选择");
                        }
                        tv_shengcode.setText(provinceCode);
                        tv_shicode.setText(cityCode);
                        tv_qucode.setText(areaCode);
                        ed_address.setText(streetCode);
                        // With no start date, the fields reset to today and tv_starttime keeps
                        // whatever the layout shows.
                        if(enterpriseCtratetime.equals("")){
                            final Calendar c = Calendar.getInstance();
                            mYear = c.get(Calendar.YEAR);
                            mMonth = c.get(Calendar.MONTH);
                            mDay = c.get(Calendar.DAY_OF_MONTH);
                        }else{
                            tv_starttime.setText(enterpriseCtratetime);
                            String riqifenge=enterpriseCtratetime;
                            Log.i("appdebug","riqifenge="+enterpriseCtratetime);
                            // Assumes a hyphen-separated year-month-day value. Fewer than three
                            // parts, or a non-numeric part, throws, and the catch shows the
                            // failure toast, which skips the rest of this method, including the
                            // validity flag.
                            String[] riqifengearry=riqifenge.split("-");
                            String nian = riqifengearry[0];    //年
                            String yue = riqifengearry[1];    //月
                            String ri = riqifengearry[2];    //日
                            mYear = Integer.valueOf(nian);
                            // Converts the one-based month text to the zero-based value the
                            // pickers use. For example, "03" becomes 2.
                            mMonth = Integer.valueOf(yue)-1;
                            mDay= Integer.valueOf(ri);
                            updateDisplay();
                        }
                        // Same handling as the start date, but for the end-date fields. With no
                        // end date, tv_endtime is left as it is.
                        if(expiringDate.equals("")){
                            final Calendar c = Calendar.getInstance();
                            mYear2 = c.get(Calendar.YEAR);
                            mMonth2 = c.get(Calendar.MONTH);
                            mDay2 = c.get(Calendar.DAY_OF_MONTH);
                        }else{
                            String riqifenge2=expiringDate;
                            Log.i("appdebug","riqifenge2="+expiringDate);
                            String[] riqifengearry=riqifenge2.split("-");
                            String nian = riqifengearry[0];    //年
                            String yue = riqifengearry[1];    //月
                            String ri = riqifengearry[2];    //日
                            mYear2 = Integer.valueOf(nian);
                            mMonth2 = Integer.valueOf(yue)-1;
                            mDay2= Integer.valueOf(ri);
                            updateDisplay2();
                        }
                        // "0" and "1" set both the label and the id. Any other value shows the
                        // placeholder "请选择" and stores id "0" with the end-date row enabled, so
                        // submit will still ask for a choice.
                        if(longTerm.equals("0")){
                            tv_biaoshi.setText("非长期有效");
                            rl_endtime.setEnabled(true);
                            tv_biaoshiid.setText(longTerm);
                        }else if(longTerm.equals("1")){
                            tv_biaoshi.setText("长期有效");
                            // For long-term records any end date parsed above is cleared from the
                            // view, although mYear2 and the other end-date fields keep it.
                            tv_endtime.setText("年/月/日");
                            rl_endtime.setEnabled(false);
                            tv_biaoshiid.setText(longTerm);
                        }else{
                            tv_biaoshi.setText("请选择");
                            tv_biaoshiid.setText("0");
                            rl_endtime.setEnabled(true);
                        }
                    }else{
                        pd.dismiss();
                        myToast.show(msg,Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    // Parse errors, missing keys and the date-splitting failures above all end
                    // here with the generic network message.
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> map = new HashMap<String, String>();
                // Identifies the record by the same company id that getTijiao sends as companyId,
                // along with the account and token from the app's cached login.
                map.put("enterpriseId",app.youzengqiyeid);
                map.put("uid", DemoCache.getAccount());
                map.put("token", Preferences.getUserToken());
                return map;
            }
        };
        // Same timeout and single-retry policy as the save request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // 将请求加入全局队列中
        mQueue.add(stringRequest);
    }
}

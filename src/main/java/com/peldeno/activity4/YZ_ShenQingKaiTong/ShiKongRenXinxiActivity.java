/*
 * Lets the user review, edit and submit a company's controlling-person record (name, ID number,
 * phone, home region and address, ID validity dates, ID photos). onCreate binds the views, wires
 * the click handlers and ends by calling getInfo, which posts a query and fills the form from
 * either the response's controlInfo or its legalInfo, depending on isLegal. Two bottom pickers
 * keep state in view text: PopupWindows3 sets the long-term-validity flag, and PopupWindows7
 * switches between copying the cached legal-person fields into a locked form and clearing an
 * editable one. The submit button checks the fields in a fixed order and then getTijiao posts them
 * as one JSON form parameter.
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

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
 * Most form state is kept as view text rather than in fields: placeholder strings mark unset
 * values, and hidden TextViews such as tv_biaoshiid, tv_shifouyizhiid and the three region code
 * views carry the codes that getTijiao submits.
 */
public class ShiKongRenXinxiActivity extends Activity{
    /**
     * 控件信息
     */
    private Button btn_back;
    /**
     * A new popup instance is built on each tap, so these fields hold only the most recently
     * opened picker.
     */
    PopupWindows3 window3;
    PopupWindows7 window7;
    private TextView tv_biaoshi;
    /**
     * Holds the long-term flag code sent as longTermValidity; it is "0" or "1" after a picker
     * choice, the raw server value after getInfo, or "" after PopupWindows7 clears the form.
     */
    private TextView tv_biaoshiid;
    private Button btn_tijiao;
    private EditText ed_address;
    /**
     * The submit check compares this text with the region placeholder, so the region counts as
     * chosen only once this text differs from it.
     */
    public TextView xuanzecity;
    /**
     * These three views hold the province, city and area codes that getTijiao sends as
     * residenceProvince, residenceCity and residenceArea.
     */
    public TextView tv_shengcode;
    public TextView tv_shicode;
    public TextView tv_qucode;
    private TextView tv_shenfenstatus;
    private TextView tv_xinyongdaima;
    private RelativeLayout rl_upshenfenzheng;
    /**
     * Holds the ID front and back photo paths. They are passed to ShenFenZHENGActivity, sent as
     * idFrontPic and idBackPic, and read by shuaxin to set the upload status.
     */
    public TextView zhengmianpath;
    public TextView fanmianpath;
    RelativeLayout rl_zcdi;
    private TextView fangdi;
    private EditText ed_lxphone;
    private EditText ed_skrname;
    private EditText ed_shenfencard;
    private TextView tv_qiyename;
    RelativeLayout shijianbiaoshi;
    private RelativeLayout rl_shifouyizhi;
    RelativeLayout rl_starttime,rl_endtime;
    private TextView tv_shifouyizhi;
    /**
     * Holds the isLegal code, "0" or "1". It decides which JSON block getInfo shows, is sent as
     * isLegal, and is passed as the isNoEdit extra when the ID photo screen opens.
     */
    private TextView tv_shifouyizhiid;
    private TextView tv_starttime;
    private TextView tv_endtime;
    KeFuDialog2 keFuDialog2;
    private Button btn_kefu;
    /**
     * The start-date picker's year, zero-based month and day. They follow the Calendar and
     * DatePicker convention, so January is 0.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * The same three values for the end-date picker.
     */
    private int mYear2;
    private int mMonth2;
    private int mDay2;
    /**
     * The request body built by getTijiao. getParams reads it only when Volley builds the request,
     * so it has to be filled before the request is queued.
     */
    JSONObject fapiao;
    private ProgressDialog pd;
    private MyToast myToast;
    DemoApplication app;
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static ShiKongRenXinxiActivity shiKongRenXinxiActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens and resizes the layout when the keyboard
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_yzskrxinxi);
        app = (DemoApplication) getApplication();
        // On API 23 and above, the layout draws under a transparent status bar. Older versions
        // fall back to translucent status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// finally change the color
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Assigned before the views are bound, so the static reference exists as soon as onCreate
        // starts binding them.
        shiKongRenXinxiActivity=this;
        myToast=new MyToast(this);
        // One progress dialog is shared by getInfo and getTijiao. Each of their response and error
        // paths dismisses it, and touching outside cannot close it.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        Log.i("debuglog", "enterpriseId=" + app.youzengqiyeid);
        ed_address=(EditText)findViewById(R.id.ed_address);
        ed_lxphone=(EditText)findViewById(R.id.ed_lxphone);
        ed_skrname=(EditText)findViewById(R.id.ed_skrname);
        ed_shenfencard=(EditText)findViewById(R.id.ed_shenfencard);
        tv_endtime=(TextView)findViewById(R.id.tv_endtime);
        tv_starttime=(TextView)findViewById(R.id.tv_starttime);
        rl_starttime=(RelativeLayout)findViewById(R.id.rl_starttime);
        rl_endtime=(RelativeLayout)findViewById(R.id.rl_endtime);
        tv_biaoshi=(TextView)findViewById(R.id.tv_biaoshi);
        tv_biaoshiid=(TextView)findViewById(R.id.tv_biaoshiid);
        xuanzecity=(TextView)findViewById(R.id.xuanzecity);
        tv_shengcode=(TextView)findViewById(R.id.tv_shengcode);
        tv_shicode=(TextView)findViewById(R.id.tv_shicode);
        tv_qucode=(TextView)findViewById(R.id.tv_qucode);
        tv_shenfenstatus=(TextView)findViewById(R.id.tv_shenfenstatus);
        zhengmianpath=(TextView)findViewById(R.id.zhengmianpath);
        fanmianpath=(TextView)findViewById(R.id.fanmianpath);
        fangdi=(TextView)findViewById(R.id.fangdi);
        tv_qiyename=(TextView)findViewById(R.id.tv_qiyename);
        tv_shifouyizhi=(TextView)findViewById(R.id.tv_shifouyizhi);
        tv_shifouyizhiid=(TextView)findViewById(R.id.tv_shifouyizhiid);
        // Defaults to "0" so that the isNoEdit extra and the submitted isLegal are defined before
        // getInfo answers.
        tv_shifouyizhiid.setText("0");
        tv_qiyename.setText(app.youzengqiyename);
        tv_xinyongdaima=(TextView)findViewById(R.id.tv_xinyongdaima);
        tv_xinyongdaima.setText(app.youzengxinyongdaima);
        btn_back=(Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShiKongRenXinxiActivity.this.finish();
            }
        });
        shijianbiaoshi=(RelativeLayout)findViewById(R.id.shijianbiaoshi);
        rl_shifouyizhi=(RelativeLayout)findViewById(R.id.rl_shifouyizhi);
        rl_upshenfenzheng=(RelativeLayout)findViewById(R.id.rl_upshenfenzheng);
        rl_upshenfenzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current photo paths and the lock flag so the photo screen opens with
                // the existing state.
                Intent intent = new Intent(ShiKongRenXinxiActivity.this, ShenFenZHENGActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("activi", "ShiKongRenXinxiActivity");
                bundle.putString("zhengmpath", zhengmianpath.getText().toString());
                bundle.putString("fanmpath", fanmianpath.getText().toString());
                bundle.putString("isNoEdit", tv_shifouyizhiid.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rl_zcdi=(RelativeLayout)findViewById(R.id.rl_zcdi);
        rl_zcdi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the region screen with a Bundle that names this screen as the caller.
                Intent intent = new Intent(ShiKongRenXinxiActivity.this, YShengshiXinDeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("activi", "ShiKongRenXinxiActivity");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        shijianbiaoshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchors the validity picker at fangdi. showPopupWindow places it at the bottom
                // of the window.
                window3 = new PopupWindows3(ShiKongRenXinxiActivity.this, fangdi);
                window3.setAnimationStyle(R.style.mypopwindow_anim_style);
                window3.showPopupWindow(fangdi);
            }
        });
        rl_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Managed dialog id 0 is the start date. The first call goes through
                // onCreateDialog, and later calls reuse the cached dialog after onPrepareDialog.
                showDialog(0);
            }
        });
        rl_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(1);
            }
        });
        // Both date triples start at today, so the pickers open on the current date until getInfo
        // or a picker choice changes them.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mYear2 = c.get(Calendar.YEAR);
        mMonth2 = c.get(Calendar.MONTH);
        mDay2 = c.get(Calendar.DAY_OF_MONTH);
        btn_tijiao=(Button)findViewById(R.id.btn_tijiao);
        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and the first one that fails shows its toast and stops.
                // Most compare view text with its placeholder rather than testing a flag. For
                // example, with the validity set to non-long-term and the end date still showing
                // its placeholder, every check passes up to the end-date check, which shows the
                // end-date prompt.
                if(ed_skrname.getText().toString().equals("")){
                    myToast.show("请输入实控人姓名",Toast.LENGTH_SHORT);
                }else if(ed_shenfencard.getText().toString().equals("")){
                    myToast.show("请输入实控人身份证号码",Toast.LENGTH_SHORT);
                }else if(ed_lxphone.getText().toString().equals("")){
                    myToast.show("请输入实控人手机号码",Toast.LENGTH_SHORT);
                }else if(xuanzecity.getText().toString().equals("请选择居住地省市区")){
                    myToast.show("请选择居住地省市区",Toast.LENGTH_SHORT);
                }else if(ed_address.getText().toString().equals("")){
                    myToast.show("请输入详细至街道门牌号",Toast.LENGTH_SHORT);
                }else if(tv_biaoshi.getText().toString().equals("请选择")){
                    myToast.show("请选择证件长期有效标识",Toast.LENGTH_SHORT);
                }else if(tv_starttime.getText().toString().equals("年/月/日")){
                    myToast.show("请选择营业执照开始时间",Toast.LENGTH_SHORT);
                }else if(tv_shenfenstatus.getText().toString().equals("请上传")){
                    myToast.show("请上传身份证正反面",Toast.LENGTH_SHORT);
                }else if(tv_biaoshi.getText().toString().equals("长期有效")){
                    getTijiao("");
                }else if(tv_endtime.getText().toString().equals("年/月/日")){
                    myToast.show("请选择营业执照结束时间",Toast.LENGTH_SHORT);
                }else{
                    getTijiao(tv_endtime.getText().toString());
                }
            }
        });
        // Called last because its response handler writes into views that must already be bound.
        getInfo();
    }
    /**
     * 开始日期条件
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // Stores the chosen start date, so onPrepareDialog reopens the picker on it,
                    // and then refreshes the label.
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };
    /**
     * 结束日期条件
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener2 =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // Same as the start listener, for the end-date triple.
                    mYear2 = year;
                    mMonth2 = monthOfYear;
                    mDay2 = dayOfMonth;
                    updateDisplay2();
                }
            };
    /**
     * 当前选择日期更新提示
     */
    private void updateDisplay() {
        // The formatted text becomes the label and is sent unchanged as issueDate by getTijiao.
        tv_starttime.setText(Constants.datezhuan2(mYear, mMonth, mDay));
    }
    /**
     * Writes the end-date triple to tv_endtime. getTijiao sends that text as dueDate unless the ID
     * is long-term.
     */
    private void updateDisplay2() {
        tv_endtime.setText(Constants.datezhuan2(mYear2, mMonth2, mDay2));
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 0 builds the start picker and id 1 the end picker. Any other id gets null.
        switch (id) {
            case 0:
                return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
            case 1:
                return new DatePickerDialog(this,
                        mDateSetListener2,
                        mYear2, mMonth2, mDay2);
        }
        return null;
    }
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
     * Bottom picker that sets the validity flag. The choice changes tv_biaoshi and tv_biaoshiid
     * only when Done is pressed.
     */
    public class PopupWindows3 extends PopupWindow {
        /**
         * Holds the pending choice. Scrolling changes it, and only Done writes it to the views.
         */
        String selectId="";
        String selectName="";

        public PopupWindows3(Context mContext, View parent) {
            View view = View
                    .inflate(mContext, R.layout.layout_gundong2, null);
            this.setWidth(LayoutParams.MATCH_PARENT);
            this.setHeight(LayoutParams.WRAP_CONTENT);
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.setFocusable(true);// 设置view能够接听事件，标配
            this.setOutsideTouchable(true);// 设置点击窗口外边窗口消失
            this.update();
            ColorDrawable dw = new ColorDrawable(0000000000);
            this.setBackgroundDrawable(dw);

            final PickerScrollView pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);

            ArrayList<Pickers> list = new ArrayList<Pickers>();
            list.add(new Pickers("非长期有效", "0"));
            list.add(new Pickers("长期有效", "1"));

            pickerscrlllview.setData(list);

            // Preselects the entry whose label matches the current tv_biaoshi text. When that text
            // is still the "请选择" placeholder, nothing matches and index stays 0, so "非长期有效" with
            // id "0" is preselected and would be applied if Done is pressed without scrolling.
            int index=0;
            for(int i=0;i<list.size();i++){
                String b=list.get(i).getShowConetnt();

                if(b.equals(tv_biaoshi.getText().toString())){
                    index=i;
                }
            }
            selectId=list.get(index).getShowId();
            selectName=list.get(index).getShowConetnt();
            pickerscrlllview.setSelected(index);
            Log.i("debuglog", "index="+index);
            Log.i("debuglog", "selectId="+selectId);
            Log.i("debuglog", "selectName="+selectName);
            // Scrolling only updates the pending choice. Cancel then leaves the form unchanged.
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    selectId=pickers.getShowId();
                    selectName=pickers.getShowConetnt();
                    Log.i("debuglog", "gerenCPFUpdateUi4json=" + "选择：" + pickers.getShowId()+"--年龄："+pickers.getShowConetnt());
                }
            });
            Button btn_done = (Button) view.findViewById(R.id.btn_done);
            Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
            btn_done.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i("debuglog", "selectId="+selectId);
                    Log.i("debuglog", "selectName="+selectName);
                    // Writes the label and its code. Choosing long-term also disables the end-date
                    // row and restores its placeholder, which is why the submit path for long-term
                    // IDs skips the end date.
                    tv_biaoshi.setText(selectName);
                    tv_biaoshiid.setText(selectId);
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
         * Shows the popup at the bottom of the window if it is hidden and dismisses it otherwise.
         * The shown callers always pass a new instance, so it is shown.
         */
        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }
    /**
     * 实控人信息提交
     */
    public void getTijiao(String enddate){
        // Reads every submitted value from view text at call time. Values that were never set go
        // out as their placeholder or an empty string.
        fapiao=new JSONObject();
        try {
            fapiao.put("uid", DemoCache.getAccount());
            fapiao.put("token", Preferences.getUserToken());
            fapiao.put("companyId", app.youzengqiyeid);
            fapiao.put("controlName", ed_skrname.getText().toString());
            fapiao.put("papersNumber", ed_shenfencard.getText().toString());
            fapiao.put("phone", ed_lxphone.getText().toString());
            fapiao.put("issueDate", tv_starttime.getText().toString());
            fapiao.put("dueDate", enddate);
            fapiao.put("longTermValidity", tv_biaoshiid.getText().toString());
            fapiao.put("residenceProvince", tv_shengcode.getText().toString());
            fapiao.put("residenceCity", tv_shicode.getText().toString());
            fapiao.put("residenceArea", tv_qucode.getText().toString());
            fapiao.put("addressDetails", ed_address.getText().toString());
            fapiao.put("isLegal", tv_shifouyizhiid.getText().toString());
            fapiao.put("idFrontPic", zhengmianpath.getText().toString());
            fapiao.put("idBackPic", fanmianpath.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog stays up until the response or error listener dismisses it.
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
                .getRequestQueue();
        // The address is passed through Constants.JiawenIpconfig, and the result is the URL used
        // for the request.
        String url = "http://api.example:7078/zb/app/company/saveControlInfo";
        url= Constants.JiawenIpconfig(url);
        Log.i("debuglog", "path=" + url);
        StringRequest2 stringRequest=new StringRequest2(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The raw response is kept in the jsonTeam field as well as being logged.
                jsonTeam = response;
                Log.i("debuglog", "getTijiao=" + jsonTeam);
                try {
                    JSONObject jsonObject=new JSONObject(jsonTeam);
                    String code=jsonObject.getString("code");
                    String msg=jsonObject.getString("msg");
                    // Code "0" means saved: the screen closes and the server message is shown as a
                    // toast. Any other code leaves the form open with the server message. If code
                    // or msg is missing, getString throws and the generic network-failure toast is
                    // shown.
                    if(code.equals("0")){
                        pd.dismiss();
                        finish();
                        myToast.show(msg,Toast.LENGTH_SHORT);
                    }else{
                        pd.dismiss();
                        myToast.show(msg,Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                }
            }

        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                pd.dismiss();
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("control", fapiao.toString());
                return map;
            }
        };
        // A 30000 ms timeout with one retry and a backoff multiplier of 1.0, so a single save can
        // be sent up to twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));//30秒超时设置
        mQueue.add(stringRequest);
    }
    /**
     * The legal-person values below are cached by getInfo so that PopupWindows7 can copy them into
     * the form later. They stay empty until a query succeeds.
     */
    String jsonTeam=null;
    String controlName2="";
    String papersNumber2="";
    String phone2="";
    String addressDetails2="";
    String idFrontPic2="";
    String idBackPic2="";
    String provinceCode2="";
    String cityCode2="";
    String areaCode2="";
    String enterpriseCtratetime2="";
    String expiringDate2="";
    String longTerm2="";
    String provinceName2="";
    String cityName2="";
    String areaName2="";
    /**
     * 查询实控人及法人信息
     */
    private void getInfo() {
        // Posts enterpriseId, uid and token, then fills the form from the response. Both
        // data.controlInfo and data.legalInfo must parse as JSON objects: optString returns "" for
        // a missing key, and parsing "" throws, which ends in the failure toast.
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
                .getRequestQueue();
        String url = "http://api.example:7078/zb/app/company/queryControlInfo";
        url= Constants.JiawenIpconfig(url);
        // Request a string response from the provided URL.
        StringRequest2 stringRequest=new StringRequest2(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                String jsonChuan=response;
                Log.i("debuglog", "实控人getInfo="+jsonChuan);
                try {
                    JSONObject jsonObject=new JSONObject(jsonChuan);
                    String code=jsonObject.getString("code");
                    String msg=jsonObject.getString("msg");
                    if(code.equals("0")){
                        pd.dismiss();
                        // The data value is read as a string and parsed again, so a missing data
                        // key throws here and leads to the failure toast.
                        String data=jsonObject.getString("data");
                        JSONObject dataObject=new JSONObject(data);
                        String controlInfo = dataObject.optString("controlInfo");
                        JSONObject controlObject=new JSONObject(controlInfo);
                        String isLegal = controlObject.optString("isLegal");
                        // A missing isLegal is treated as "0", which opens the editable
                        // controlInfo branch.
                        if(isLegal.equals("")){
                            isLegal="0";
                        }
                        tv_shifouyizhiid.setText(isLegal);
                        String controlName=controlObject.optString("controlName");
                        String papersNumber=controlObject.optString("papersNumber");
                        String phone=controlObject.optString("phone");
                        String addressDetails=controlObject.optString("addressDetails");
                        String idFrontPic=controlObject.optString("idFrontPic");
                        String idBackPic=controlObject.optString("idBackPic");
                        String provinceCode=controlObject.optString("residenceProvince");
                        String cityCode=controlObject.optString("residenceCity");
                        String areaCode=controlObject.optString("residenceArea");
                        String enterpriseCtratetime=controlObject.optString("issueDate");
                        String expiringDate=controlObject.optString("dueDate");
                        String longTerm=controlObject.optString("longTermValidity");
                        String provinceName=controlObject.optString("residenceProvinceName");
                        String cityName=controlObject.optString("residenceCityName");
                        String areaName=controlObject.optString("residenceAreaName");

                        // legalInfo is always parsed and cached, even when the controlInfo branch
                        // is shown, so choosing "是" later still has the values to copy.
                        String legalInfo = dataObject.optString("legalInfo");
                        JSONObject legalObject=new JSONObject(legalInfo);

                        controlName2 = legalObject.optString("legalName");
                        papersNumber2 = legalObject.optString("legalIdcard");
                        phone2 = legalObject.optString("legalPhone");
                        addressDetails2 = legalObject.optString("addressDetails");
                        idFrontPic2 = legalObject.optString("idFrontPic");
                        idBackPic2 = legalObject.optString("idBackPic");
                        provinceCode2 = legalObject.optString("residenceProvince");
                        cityCode2 = legalObject.optString("residenceCity");
                        areaCode2 = legalObject.optString("residenceArea");
                        enterpriseCtratetime2 = legalObject.optString("issueDate");
                        expiringDate2 = legalObject.optString("dueDate");
                        longTerm2 = legalObject.optString("longTermValidity");
                        provinceName2 = legalObject.optString("residenceProvinceName");
                        cityName2 = legalObject.optString("residenceCityName");
                        areaName2 = legalObject.optString("residenceAreaName");

                        // "0" fills an editable form from controlInfo. Any other value, not only
                        // "1", locks the form and fills it from legalInfo.
                        if(isLegal.equals("0")){
                            tv_shifouyizhi.setText("否");
                            // farenEdit runs first because it enables every row, and the validity
                            // branch below then decides whether the end-date row stays enabled.
                            farenEdit();
                            ed_skrname.setText(controlName);
                            ed_shenfencard.setText(papersNumber);
                            ed_lxphone.setText(phone);
                            ed_address.setText(addressDetails);
                            zhengmianpath.setText(idFrontPic);
                            fanmianpath.setText(idBackPic);
                            // Called after both photo paths are set, so the status reflects the
                            // values just loaded.
                            shuaxin();
                            tv_shengcode.setText(provinceCode);
                            tv_shicode.setText(cityCode);
                            tv_qucode.setText(areaCode);
                            // The region label joins the three names with spaces. An empty
                            // province name puts the placeholder back, so the submit check still
                            // asks for a region.
                            xuanzecity.setText(provinceName+" "+cityName+" "+areaName);
                            if(provinceName.equals("")){
                                xuanzecity.setText("请选择居住地省市区");
                            }
                            // An empty start date resets only the picker fields to today and
                            // leaves the label as it is. Otherwise the value is split on "-" into
                            // year, month and day, and the month is lowered by one for the
                            // zero-based field, so a month part of "03" becomes 2. A value without
                            // three parts throws and leads to the failure toast.
                            if(enterpriseCtratetime.equals("")){
                                Calendar c = Calendar.getInstance();
                                mYear = c.get(Calendar.YEAR);
                                mMonth = c.get(Calendar.MONTH);
                                mDay = c.get(Calendar.DAY_OF_MONTH);
                            }else{
                                tv_starttime.setText(enterpriseCtratetime);
                                String riqifenge=enterpriseCtratetime;
                                Log.i("debuglog", "riqifenge="+enterpriseCtratetime);
                                String[]all=riqifenge.split("-");
                                String nian=all[0];
                                String yue=all[1];
                                String ri=all[2];
                                mYear = Integer.valueOf(nian);
                                mMonth = Integer.valueOf(yue)-1;
                                mDay = Integer.valueOf(ri);
                                updateDisplay();
                            }

                            // The end date is parsed the same way. Its label is written only
                            // through updateDisplay2, which formats the parsed triple.
                            if(expiringDate.equals("")){
                                Calendar c = Calendar.getInstance();
                                mYear2 = c.get(Calendar.YEAR);
                                mMonth2 = c.get(Calendar.MONTH);
                                mDay2 = c.get(Calendar.DAY_OF_MONTH);
                            }else{
                                String riqifenge=expiringDate;
                                Log.i("debuglog", "riqifenge2="+expiringDate);
                                String[]all=riqifenge.split("-");
                                String nian=all[0];
                                String yue=all[1];
                                String ri=all[2];
                                mYear2 = Integer.valueOf(nian);
                                mMonth2 = Integer.valueOf(yue)-1;
                                mDay2 = Integer.valueOf(ri);
                                updateDisplay2();
                            }
                            // "0" keeps the end date editable and "1" clears it and locks the row.
                            // Any other value shows the "请选择" placeholder with code "0", so the
                            // submit check asks for a validity choice.
                            if(longTerm.equals("0")){
                                tv_biaoshi.setText("非长期有效");
                                rl_endtime.setEnabled(true);
                                tv_biaoshiid.setText(longTerm);
                            }else if(longTerm.equals("1")){
                                tv_biaoshi.setText("长期有效");
                                tv_endtime.setText("年/月/日");
                                rl_endtime.setEnabled(false);
                                tv_biaoshiid.setText(longTerm);
                            }else{
                                tv_biaoshi.setText("请选择");
                                tv_biaoshiid.setText("0");
                                rl_endtime.setEnabled(true);
                            }
                        }else{
                            // The locked branch disables every row first through farenNoEdit. The
                            // validity branch below then enables the end-date row again when
                            // longTerm2 is "0", because it runs afterwards.
                            tv_shifouyizhi.setText("是");
                            farenNoEdit();
                            ed_skrname.setText(controlName2);
                            ed_shenfencard.setText(papersNumber2);
                            ed_lxphone.setText(phone2);
                            ed_address.setText(addressDetails2);
                            zhengmianpath.setText(idFrontPic2);
                            fanmianpath.setText(idBackPic2);
                            shuaxin();
                            tv_shengcode.setText(provinceCode2);
                            tv_shicode.setText(cityCode2);
                            tv_qucode.setText(areaCode2);
                            xuanzecity.setText(provinceName2+" "+cityName2+" "+areaName2);
                            if(provinceName2.equals("")){
                                xuanzecity.setText("请选择居住地省市区");
                            }
                            if(enterpriseCtratetime2.equals("")){
                                Calendar c = Calendar.getInstance();
                                mYear = c.get(Calendar.YEAR);
                                mMonth = c.get(Calendar.MONTH);
                                mDay = c.get(Calendar.DAY_OF_MONTH);
                            }else{
                                tv_starttime.setText(enterpriseCtratetime2);
                                String riqifenge=enterpriseCtratetime2;
                                Log.i("debuglog", "riqifenge="+enterpriseCtratetime2);
                                String[]all=riqifenge.split("-");
                                String nian=all[0];
                                String yue=all[1];
                                String ri=all[2];
                                mYear = Integer.valueOf(nian);
                                mMonth = Integer.valueOf(yue)-1;
                                mDay = Integer.valueOf(ri);
                                updateDisplay();
                            }

                            if(expiringDate2.equals("")){
                                Calendar c = Calendar.getInstance();
                                mYear2 = c.get(Calendar.YEAR);
                                mMonth2 = c.get(Calendar.MONTH);
                                mDay2 = c.get(Calendar.DAY_OF_MONTH);
                            }else{
                                String riqifenge=expiringDate2;
                                Log.i("debuglog", "riqifenge2="+expiringDate2);
                                String[]all=riqifenge.split("-");
                                String nian=all[0];
                                String yue=all[1];
                                String ri=all[2];
                                mYear2 = Integer.valueOf(nian);
                                mMonth2 = Integer.valueOf(yue)-1;
                                mDay2 = Integer.valueOf(ri);
                                updateDisplay2();
                            }
                            // Any longTerm2 value other than "0", including "", is shown as
                            // long-term, and tv_biaoshiid takes the raw value.
                            if(longTerm2.equals("0")){
                                tv_biaoshi.setText("非长期有效");
                                rl_endtime.setEnabled(true);
                            }else{
                                tv_biaoshi.setText("长期有效");
                                tv_endtime.setText("年/月/日");
                                rl_endtime.setEnabled(false);
                            }
                            tv_biaoshiid.setText(longTerm2);
                        }
                        // This handler is attached only after a successful query, so until then
                        // tapping the row does nothing and the cached legal-person values are
                        // never copied while still empty.
                        rl_shifouyizhi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                window7 = new PopupWindows7(ShiKongRenXinxiActivity.this, fangdi);
                                window7.setAnimationStyle(R.style.mypopwindow_anim_style);
                                window7.showPopupWindow(fangdi);
                            }
                        });
                    } else {
                        pd.dismiss();
                        myToast.show(msg,Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                }
            }

        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                pd.dismiss();
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // The query is keyed by the enterprise id held on the application object, plus the
                // same uid and token that getTijiao sends.
                map.put("enterpriseId", app.youzengqiyeid);
                map.put("uid", DemoCache.getAccount());
                map.put("token", Preferences.getUserToken());
                return map;
            }
        };
        // Same timeout and retry settings as the save request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));//30秒超时设置
        mQueue.add(stringRequest);
    }
    /**
     * 实控人信息输入框不可编辑
     */
    private void farenNoEdit(){
        ed_skrname.setEnabled(false);
        ed_shenfencard.setEnabled(false);
        ed_lxphone.setEnabled(false);
        rl_zcdi.setEnabled(false);
        ed_address.setEnabled(false);
        shijianbiaoshi.setEnabled(false);
        rl_starttime.setEnabled(false);
        rl_endtime.setEnabled(false);
    }
    /**
     * 实控人信息输入框可编辑
     */
    private void farenEdit(){
        ed_skrname.setEnabled(true);
        ed_shenfencard.setEnabled(true);
        ed_lxphone.setEnabled(true);
        rl_zcdi.setEnabled(true);
        ed_address.setEnabled(true);
        shijianbiaoshi.setEnabled(true);
        rl_starttime.setEnabled(true);
        rl_endtime.setEnabled(true);
    }
    /**
     * 根据身份证正反面路径刷新上传状态
     */
    public void shuaxin(){
        if (!zhengmianpath.getText().toString().equals("")) {
            if (!fanmianpath.getText().toString().equals("")) {
                tv_shenfenstatus.setText("已上传");
            } else {
                tv_shenfenstatus.setText("请上传");
            }
        } else {
            tv_shenfenstatus.setText("请上传");
        }
    }
    /**
     * Bottom picker that decides whether the controlling person is the legal person. Done either
     * copies the cached legal-person values and locks the form, or clears the form and unlocks it.
     */
    public class PopupWindows7 extends PopupWindow {
        String selectId="";
        String selectName="";

        public PopupWindows7(Context mContext, View parent) {
            View view = View
                    .inflate(mContext, R.layout.layout_gundong2, null);
            this.setWidth(LayoutParams.MATCH_PARENT);
            this.setHeight(LayoutParams.WRAP_CONTENT);
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.setFocusable(true);// 设置view能够接听事件，标配
            this.setOutsideTouchable(true);// 设置点击窗口外边窗口消失
            this.update();
            ColorDrawable dw = new ColorDrawable(0000000000);
            this.setBackgroundDrawable(dw);

            final PickerScrollView pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);

            ArrayList<Pickers> list = new ArrayList<Pickers>();
            list.add(new Pickers("否", "0"));
            list.add(new Pickers("是", "1"));

            pickerscrlllview.setData(list);

            int index=0;
            for(int i=0;i<list.size();i++){
                String b=list.get(i).getShowConetnt();

                // Preselects the entry whose label matches the current tv_shifouyizhi text, which
                // getInfo sets to "否" or "是". If nothing matches, index stays 0.
                if(b.equals(tv_shifouyizhi.getText().toString())){
                    index=i;
                }
            }
            selectId=list.get(index).getShowId();
            selectName=list.get(index).getShowConetnt();
            pickerscrlllview.setSelected(index);
            Log.i("debuglog", "index="+index);
            Log.i("debuglog", "selectId="+selectId);
            Log.i("debuglog", "selectName="+selectName);
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    selectId=pickers.getShowId();
                    selectName=pickers.getShowConetnt();
                    Log.i("debuglog", "gerenCPFUpdateUi4json=" + "选择：" + pickers.getShowId()+"--年龄："+pickers.getShowConetnt());
                }
            });
            Button btn_done = (Button) view.findViewById(R.id.btn_done);
            Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
            btn_done.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i("debuglog", "selectId="+selectId);
                    Log.i("debuglog", "selectName="+selectName);
                    // The label and its code are written first, and the branch below then reads
                    // the label back.
                    tv_shifouyizhi.setText(selectName);
                    tv_shifouyizhiid.setText(selectId);
                    // "是" copies every value cached by getInfo into the form. farenNoEdit runs
                    // last in this branch, so the end-date row ends up disabled even when the
                    // longTerm2 check had enabled it.
                    if(tv_shifouyizhi.getText().toString().equals("是")){
                        ed_skrname.setText(controlName2);
                        ed_shenfencard.setText(papersNumber2);
                        ed_lxphone.setText(phone2);
                        ed_address.setText(addressDetails2);
                        zhengmianpath.setText(idFrontPic2);
                        fanmianpath.setText(idBackPic2);
                        shuaxin();
                        tv_shengcode.setText(provinceCode2);
                        tv_shicode.setText(cityCode2);
                        tv_qucode.setText(areaCode2);
                        xuanzecity.setText(provinceName2+" "+cityName2+" "+areaName2);
                        // Unlike getInfo, an empty date here also writes today's date into the
                        // label through updateDisplay. The start-date placeholder is then gone, so
                        // that submit check passes.
                        if(enterpriseCtratetime2.equals("")){
                            final Calendar c = Calendar.getInstance();
                            mYear = c.get(Calendar.YEAR);
                            mMonth = c.get(Calendar.MONTH);
                            mDay = c.get(Calendar.DAY_OF_MONTH);
                            updateDisplay();
                        }else{
                            tv_starttime.setText(enterpriseCtratetime2);
                            String riqifenge=enterpriseCtratetime2;
                            Log.i("debuglog", "riqifenge="+enterpriseCtratetime2);
                            String[]all=riqifenge.split("-");
                            String nian=all[0];
                            String yue=all[1];
                            String ri=all[2];
                            mYear = Integer.valueOf(nian);
                            mMonth = Integer.valueOf(yue)-1;
                            mDay = Integer.valueOf(ri);
                            updateDisplay();
                        }

                        // The end date follows the same rules. A non-empty value is split on "-",
                        // and its month part is lowered by one.
                        if(expiringDate2.equals("")){
                            final Calendar c = Calendar.getInstance();
                            mYear2 = c.get(Calendar.YEAR);
                            mMonth2 = c.get(Calendar.MONTH);
                            mDay2 = c.get(Calendar.DAY_OF_MONTH);
                            updateDisplay2();
                        }else{
                            String riqifenge=expiringDate2;
                            Log.i("debuglog", "riqifenge2="+expiringDate2);
                            String[]all=riqifenge.split("-");
                            String nian=all[0];
                            String yue=all[1];
                            String ri=all[2];
                            mYear2 = Integer.valueOf(nian);
                            mMonth2 = Integer.valueOf(yue)-1;
                            mDay2 = Integer.valueOf(ri);
                            updateDisplay2();
                        }
                        if(longTerm2.equals("0")){
                            tv_biaoshi.setText("非长期有效");
                            rl_endtime.setEnabled(true);
                        }else{
                            tv_biaoshi.setText("长期有效");
                            tv_endtime.setText("年/月/日");
                            rl_endtime.setEnabled(false);
                        }
                        tv_biaoshiid.setText(longTerm2);
                        farenNoEdit();
                    }else{
                        // "否" unlocks the form, clears every value and photo path, and restores
                        // the region and validity placeholders. Both date labels are set to
                        // today's date.
                        farenEdit();
                        ed_skrname.setText("");
                        ed_shenfencard.setText("");
                        ed_lxphone.setText("");
                        ed_address.setText("");
                        zhengmianpath.setText("");
                        fanmianpath.setText("");
                        shuaxin();
                        tv_shengcode.setText("");
                        tv_shicode.setText("");
                        tv_qucode.setText("");
                        xuanzecity.setText("请选择居住地省市区");
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        mYear2 = c.get(Calendar.YEAR);
                        mMonth2 = c.get(Calendar.MONTH);
                        mDay2 = c.get(Calendar.DAY_OF_MONTH);
                        updateDisplay();
                        updateDisplay2();
                        // The validity code is cleared to "", so until the picker is used
                        // getTijiao would send an empty longTermValidity. The submit check blocks
                        // that case through the "请选择" label.
                        tv_biaoshi.setText("请选择");
                        tv_biaoshiid.setText("");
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
         * Works like PopupWindows3.showPopupWindow. Callers pass a new instance each time, so it
         * is shown at the bottom.
         */
        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }
}

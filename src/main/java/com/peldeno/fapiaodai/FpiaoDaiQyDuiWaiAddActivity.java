/*
 * Lets the user enter one outward investment of an enterprise (company name, certificate type,
 * certificate number, investment amount and equity ratio) and posts it to the server. On creation
 * the screen reads the stored fid, user account and token, then requests the list of certificate
 * types. Only after that list arrives is the type row made clickable and the PopupWindows1 picker
 * built from it. Picking a type writes its name into qyzjleixing and its id into qyzjleixingid.
 * The save button checks the five fields before TIjiaoInfo sends them, and a successful save
 * closes this screen plus one earlier screen chosen by the flag extra.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.peldeno.R;
import com.peldeno.entity.Pickers;
import com.peldeno.entity.QiyeL;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.PickerScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FpiaoDaiQyDuiWaiAddActivity extends Activity {
    /**
     * Launch type taken from the "flag" extra; "shouci" picks which earlier screen is closed after
     * a successful save, and any other value closes the list screen instead. Stays empty when the
     * intent carries no extras.
     */
    String flag="";

    /**
     * Access token recomputed from Constants.toMD5 before each request and sent in the query
     * string together with timestamp.
     */
    private String token="";
    private String timestamp="";
    /**
     * Stored user token, sent as the "token" form field next to account as "uid" in both requests.
     */
    private String tokens="";
    private String account="";
    private MyToast myToast;
    private ProgressDialog pd;
    /**
     * Raw body of the latest response; both requests overwrite it before parsing.
     */
    private String jsonTeam = null;
    private RelativeLayout qiyetype;
    private TextView fangdi;
    private TextView qyzjleixing;
    /**
     * Holds the id of the chosen certificate type; this text, not the label in qyzjleixing, is
     * sent as certificateType and used to preselect the picker row.
     */
    private TextView qyzjleixingid;
    /**
     * Certificate types parsed from the server; the picker copies its rows from this list when
     * window1 is constructed, so later changes to the list do not reach an existing picker.
     */
    private ArrayList<QiyeL> kaihus;
    /**
     * Null until the type list has loaded, which is why the row listener that uses it is attached
     * in the same success callback.
     */
    PopupWindows1 window1;

    private Button btn_back;
    private EditText qiyename;
    private EditText zjhaoma;
    private EditText tzjine;
    private EditText guquanbili;
    private Button btn_baocun;
    /**
     * Read from Constants under the key "fid" at creation and sent unchanged with the save.
     */
    String fid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adjust-resize shrinks the layout so the form stays above the keyboard, and state-hidden
        // keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_fpiaoqiyeduiwadd);
        /**
         * 设置状态栏透明
         */
        // 23以上的用这个
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Content is laid out behind the status bar, which is then drawn transparent; older
            // versions fall back to the translucent status and navigation flags.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // set statusbar color
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else{
            // 23以下的用这个
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        fid= Constants.getMessage(FpiaoDaiQyDuiWaiAddActivity.this,"fid");
        qyzjleixingid=(TextView)this.findViewById(R.id.qyzjleixingid);

        qyzjleixing=(TextView)this.findViewById(R.id.qyzjleixing);
        qiyename=(EditText)this.findViewById(R.id.qiyename);
        zjhaoma=(EditText)this.findViewById(R.id.zjhaoma);
        tzjine=(EditText)this.findViewById(R.id.tzjine);
        guquanbili=(EditText)this.findViewById(R.id.guquanbili);
        qiyetype=(RelativeLayout)this.findViewById(R.id.qiyetype);
        fangdi=(TextView)this.findViewById(R.id.fangdi);
        account= Preferences.getUserAccount();
        tokens=Preferences.getUserToken();
        myToast=new MyToast(FpiaoDaiQyDuiWaiAddActivity.this);
        pd=new ProgressDialog(FpiaoDaiQyDuiWaiAddActivity.this);
        // Only the save shows this dialog; touching outside does not cancel it, so the user waits
        // until a response path dismisses it.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        //获取跳转页面类型
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            flag= bundle.getString("flag");
        }

        btn_back=(Button)this.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FpiaoDaiQyDuiWaiAddActivity.this.finish();
            }
        });

        btn_baocun=(Button)this.findViewById(R.id.btn_baocun);
        btn_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is closed first, then the fields are checked in order and only the
                // first missing one is reported; the type counts as missing while its label still
                // reads 请选择, the same placeholder the picker checks.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(qiyename.getWindowToken(), 0); //强制隐藏键盘
                if (qiyename.getText().toString().equals("")){
                    myToast.show("企业名称不能为空",Toast.LENGTH_SHORT);
                }else if(qyzjleixing.getText().toString().equals("请选择")){
                    myToast.show("请选择企业证件类型",Toast.LENGTH_SHORT);
                }else if(zjhaoma.getText().toString().equals("")){
                    myToast.show("企业证件号码不能为空",Toast.LENGTH_SHORT);
                }else if(tzjine.getText().toString().equals("")){
                    myToast.show("投资金额不能为空",Toast.LENGTH_SHORT);
                }else if(guquanbili.getText().toString().equals("")){
                    myToast.show("股权比例不能为空",Toast.LENGTH_SHORT);
                }else {
                    // An empty id is passed, so the save always sends "id" as an empty string from
                    // this button.
                    TIjiaoInfo("");
                }
            }
        });

        // Starts loading certificate types right away; the type row does nothing when tapped until
        // this request succeeds.
        getQiyelistInfo();
    }

    /**
     * 获取企业证件类型列表
     */
    public void getQiyelistInfo(){
        // A fresh token and timestamp are built for this request and appended to the query string.
        token=Constants.toMD5().toString();
        timestamp=Constants.getShiJian();
        kaihus=new ArrayList<>();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL =  "https://www.invoice-service.example/fpd/public/cardType"+"?"+"access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("debuglog", "getBanklistInfo="+jsonTeam);
                        try {
                            // getString throws if status or message is missing or the body is not
                            // JSON, which lands in the catch and shows the generic network failure
                            // toast.
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Only for the status value compared here is "data" parsed as a JSON
                            // array of objects with id and sysItemName; optString gives empty
                            // strings for missing keys. Any other status shows the server's
                            // message.
                            if (status.equals("10001")){
                                String data=json.optString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for(int i=0;i<jsonArray.length();i++)
                                {
                                    JSONObject temp=jsonArray.getJSONObject(i);
                                    String id = temp.optString("id");
                                    String sysItemName = temp.optString("sysItemName");
                                    QiyeL qiye=new QiyeL(id,sysItemName);
                                    kaihus.add(qiye);
                                }
                                // Built after the loop because the constructor copies kaihus into
                                // picker rows; an earlier construction would give an empty wheel.
                                window1=new PopupWindows1(FpiaoDaiQyDuiWaiAddActivity.this,fangdi);
                                qiyetype.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(qiyename.getWindowToken(), 0); //强制隐藏键盘
                                        qidong1();
                                    }
                                });
                            }else {
                                myToast.show(message,Toast.LENGTH_SHORT);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // Form fields sent in the body: the stored account as uid and the user token.
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        // 30-second timeout with one retry; a backoff multiplier of 1.0 keeps the retry at the
        // same 30 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * 点击启动下拉滚轮1
     */
    public void qidong1(){
        // The animation style is set before showing; showPopupWindow toggles, so a call while the
        // picker is already open dismisses it.
        window1.setAnimationStyle(R.style.mypopwindow_anim_style);
        window1.showPopupWindow(fangdi);
    }

    /**
     * 提交添加
     */
    private void TIjiaoInfo(final String id){
        token=Constants.toMD5().toString();
        timestamp=Constants.getShiJian();
        // The dialog is dismissed on every response path: the success status, any other status, a
        // parse failure and a network error.
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL =  "https://www.invoice-service.example/fpd/credit/invest"+"?"+"access_token="+token+"&timestamp="+timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("debuglog", "jsonTeam="+jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if (status.equals("10001")){
                                pd.dismiss();
                                // With flag "shouci" the screen held in
                                // FpiaoDaiQyeDuiWaiActivity's static field is finished too;
                                // otherwise the one held in FpiaoDaiDuiWaiListActivity's static
                                // field.
                                if (flag.equals("shouci")){
                                    FpiaoDaiQyDuiWaiAddActivity.this.finish();
                                    FpiaoDaiQyeDuiWaiActivity.fpiaoDaiQyeDuiWaiActivity.finish();
                                }else {
                                    FpiaoDaiQyDuiWaiAddActivity.this.finish();
                                    FpiaoDaiDuiWaiListActivity.fpiaoDaiDuiWaiListActivity.finish();
                                }
                            }else {
                                pd.dismiss();
                            }
                            // The server's message is shown whether or not the status matched.
                            myToast.show(message,Toast.LENGTH_SHORT);
                        }catch (Exception e){
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                // The certificate type is sent as the id from qyzjleixingid, not the visible name.
                map.put("id", id);
                map.put("companyName", qiyename.getText().toString());
                map.put("certificateType", qyzjleixingid.getText().toString());
                map.put("certificateNumber", zjhaoma.getText().toString());
                map.put("investmentAmount", tzjine.getText().toString());
                map.put("equityRatio", guquanbili.getText().toString());
                map.put("fid", fid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * 自定义二级下拉菜单1
     **/
    public class PopupWindows1 extends PopupWindow {
        /**
         * Pending choice of the wheel; it reaches the activity's text views only when the done
         * button is pressed, so cancel keeps the previous choice.
         */
        String selectId="";
        String selectName="";
        public PopupWindows1(Context mContext, View parent) {
            View view = View
                    .inflate(mContext, R.layout.layout_gundong2, null);

            // Full width and content height; being focusable and outside-touchable with a
            // background set lets a tap outside close it. The background is replaced just below by
            // a fully transparent ColorDrawable.
            setWidth(WindowManager.LayoutParams.FILL_PARENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);
            setOutsideTouchable(true);
            update();

            ColorDrawable dw = new ColorDrawable(0x00000000);
            //设置弹出窗体的背景
            this.setBackgroundDrawable(dw);

            PickerScrollView pickerscrlllview=(PickerScrollView)view.findViewById(R.id.pickerscrlllview);
            //滚轮数据源
            ArrayList<Pickers> list=new ArrayList<Pickers>();
            // Each QiyeL becomes a Pickers row holding its display name and its id, in list order.
            for (int i=0;i<kaihus.size();i++){
                QiyeL qiye=kaihus.get(i);
                String bank_name=qiye.getSysItemName();
                String id= qiye.getId();
                list.add(new Pickers(bank_name,id));
            }
            pickerscrlllview.setData(list);
            // With no type chosen yet and a non-empty list, row 0 is preselected and recorded as
            // the pending choice, so pressing done without scrolling picks it. Otherwise the row
            // whose id equals qyzjleixingid is selected, e.g. ids "1","2","3" with "3" gives index
            // 2; with no match it stays at 0 and selectId stays empty.
            if (qyzjleixing.getText().toString().equals("请选择") && !kaihus.isEmpty()){
                selectId=kaihus.get(0).getId();
                selectName=kaihus.get(0).getSysItemName();
                pickerscrlllview.setSelected(0);
                Log.i("debuglog", "selectId="+selectId);
                Log.i("debuglog", "selectName="+selectName);
            }else {
                int index=0;
                for(int i=0;i<kaihus.size();i++){
                    QiyeL qiye=kaihus.get(i);
                    if (qiye.getId().equals(qyzjleixingid.getText().toString())){
                        index=i;
                    }
                }
                pickerscrlllview.setSelected(index);
            }

            // Scrolling only updates the pending id and name; nothing on screen changes until
            // done.
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    selectId=pickers.getShowId();
                    selectName=pickers.getShowConetnt();
                    Log.i("debuglog", "gerenCPFUpdateUi4json="+"选择："+pickers.getShowId()+"--"+"年龄："+pickers.getShowConetnt());
                }
            });
            Button btn_done=(Button)view.findViewById(R.id.btn_done);
            Button btn_quxiao=(Button)view.findViewById(R.id.btn_quxiao);
            btn_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("debuglog", "selectId="+selectId);
                    Log.i("debuglog", "selectName="+selectName);
                    // An empty selectId means no row was ever selected, for example with an empty
                    // list, so the picker just closes without touching the chosen type.
                    if (selectId.equals("")){
                        dismiss();
                    }else {
                        qyzjleixing.setText(selectName);
                        qyzjleixingid.setText(selectId);
                        dismiss();
                    }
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
         *  点击按钮实现弹窗
         * */
        public void showPopupWindow(View parent) {
            // Shown anchored to the bottom of the parent's window when closed, dismissed when
            // already open.
            if (!this.isShowing()) {
                // 在底部显示popupwindow
                this.showAtLocation(parent, Gravity.BOTTOM, 0,0);
            } else {
                this.dismiss();
            }
        }
    }
}

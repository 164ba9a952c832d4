/*
 * Collects and submits one controller record: a legal-person flag, natural person or enterprise
 * type, name, phone, certificate type, number, validity flag, start and end dates, issuing
 * authority and foreign-dignitary flag, plus either sex, nation and address or company address and
 * business scope. onCreate binds each selector row to a bottom popup or a date dialog. It then
 * prefills the form from Intent extras when present, starts the certificate-type download, and
 * locks the form unless app.zhuangtai is "0" or "7". Popups and date listeners write a visible
 * label and a coded field together, and TIjiaoInfo reads both kinds when it builds the POST body.
 * Choosing "是" for legal person calls getFarenInfo, which overwrites most of the form with server
 * data.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.peldeno.R;
import com.peldeno.entity.Pickers;
import com.peldeno.entity.QiyeL;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.PickerScrollView;
import com.peldeno.view.QueRenAndQuxiaoDialog2;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every piece of form state lives in fields of this Activity, and the inner popups, date listeners
 * and Volley callbacks all read and write them. Volley delivers responses on the main thread, so
 * these fields are only touched from one thread.
 */
public class FpiaoDaiShiJiKZAddActivity extends Activity {
    private Button btn_back;
    private RelativeLayout isnoqiyefaren;
    private RelativeLayout zhengfanmian;
    private RelativeLayout syrtype;
    private RelativeLayout qiyetype;
    private RelativeLayout xingbiexuanze;
    private RelativeLayout isnoguowai;
    private RelativeLayout qishidate;
    private RelativeLayout jieshudate;
    private RelativeLayout zjcqyxbs;
    private RelativeLayout rll;
    private TextView tv_isnoqiyefaren;
    public TextView tv_syrtype;
    public TextView tv_xuanze;
    public TextView tv_gyzyao;
    private TextView fangdi;
    private Button btn_baocun;
    private EditText syrname;
    public TextView qyzjleixing;
    public TextView qyzjleixingid;
    private EditText zhengjianhaoma;
    private EditText minzu;
    private TextView tv_qishi;
    private TextView tv_jieshu;
    private TextView biaoshi;
    private EditText jiguan;
    private EditText address;
    private EditText danweidizhi;
    private EditText jingyingfanwei;
    private EditText lxphone;
    /**
     * Assigned to this in onCreate. Because of it, the public fields F_Z, F_F, zhengjisnoupload,
     * qyzjleixing, qyzjleixingid, tv_syrtype, tv_xuanze and tv_gyzyao can be reached from other
     * classes.
     */
    public static FpiaoDaiShiJiKZAddActivity fpiaoDaiShiJiKZAddActivity;
    /**
     * window1, window2 and window4 to window6 are built once in onCreate. window3 is built only
     * after the certificate-type list arrives, because its constructor copies that list.
     */
    PopupWindows1 window1;
    PopupWindows2 window2;
    PopupWindows3 window3;
    PopupWindows4 window4;
    PopupWindows5 window5;
    PopupWindows6 window6;
    QueRenAndQuxiaoDialog2 queRenAndQuxiaoDialog2;
    /**
     * Coded legal-person flag sent as isLegalPerson: "1" after the yes choice, "0" after the no
     * choice, or the prefilled extra.
     */
    private String isLegalPerson = "0";
    private String token ="";
    private String timestamp ="";
    private String tokens ="";
    private String account ="";
    /**
     * Holds the raw body of whichever of the three requests answered last; each response listener
     * overwrites it before parsing.
     */
    private String jsonTeam = null;
    /**
     * Coded validity flag sent as certificateIsLong: "1" for long-term and "0" otherwise. It is
     * set by PopupWindows4, the prefill, or getFarenInfo.
     */
    private String license_is_long = "0";
    /**
     * Certificate front and back image URLs sent as certificateFrontUrl and certificateBackUrl. An
     * empty or null F_Z makes zhengjisnoupload show "请上传", and the save handler rejects that text.
     */
    public String F_Z = "";
    public String F_F = "";
    /**
     * Sex code sent only in the natural-person branch. PopupWindows6 sets "1" or "2", while the
     * prefill and getFarenInfo copy whatever string they receive.
     */
    private String sexstring = "0";
    private LinearLayout dangziranren;
    private LinearLayout dangqiye;
    private ProgressDialog pd;
    private MyToast myToast;
    /**
     * Filled by getzhengjiantypeInfo with id and sysItemName pairs. PopupWindows3 reads it only in
     * its constructor, so the list must be complete before window3 is built.
     */
    private ArrayList<QiyeL> kaihus;
    /**
     * Start date parts in Calendar form, with a 0-based month as DatePickerDialog expects. JYear2,
     * JMonth2 and JDay2 hold the end date the same way.
     */
    private int JYear;
    private int JMonth;
    private int JDay;
    private int JYear2;
    private int JMonth2;
    private int JDay2;
    public TextView zhengjisnoupload;
    /**
     * Controller type: "" until chosen or prefilled, "0" for natural person and "1" for
     * enterprise. The save handler takes the natural-person branch only for "0" and treats every
     * other value as enterprise.
     */
    String beneficiaryType = "";
    /**
     * Coded foreign-dignitary flag sent as foreignDignitary. PopupWindows5 sets "1" or "0", and
     * the prefill copies the extra.
     */
    private String isForeignDignitary = "0";
    DemoApplication app;
    public MyScrollView bar_bottom;
    public RelativeLayout myLayout;
    /**
     * Last measured gap between the root view height and the visible window frame, recomputed
     * before every draw.
     */
    int heightDifference;

    ViewTreeObserver.OnPreDrawListener preDrawListener;
    /**
     * Gap measured when the keyboard is hidden, parsed from the stored "tt" message. The pre-draw
     * listener subtracts it, so the scroll view's bottom margin is 0 while the keyboard is down.
     */
    private int keyboardOffset = 0;
    ViewTreeObserver layoutObserver;
    RelativeLayout.LayoutParams lp;
    /**
     * fid comes from the stored "fid" message and is sent with every submit. did is the record id
     * from the extras, and it stays "" when the form was opened without one.
     */
    String fid = "";
    String did = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden. ADJUST_RESIZE shrinks the visible frame when the keyboard
        // opens, and the pre-draw listener in onResume measures that change.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        app = (DemoApplication) getApplication();
        this.setContentView(R.layout.activity_fpiaoshijikzadd);
        // On API 23 and up, content is laid out under a transparent status bar. Older versions
        // fall back to translucent status and navigation bars.
        if (android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.M){
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消状态栏透明
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//内容延伸到状态栏下
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        danweidizhi = (EditText)this.findViewById(R.id.danweidizhi);
        jingyingfanwei = (EditText)this.findViewById(R.id.jingyingfanwei);
        dangziranren = (LinearLayout)this.findViewById(R.id.dangziranren);
        dangqiye = (LinearLayout)this.findViewById(R.id.dangqiye);
        myLayout = (RelativeLayout) findViewById(R.id.root_layout);
        bar_bottom = (MyScrollView) findViewById(R.id.sc);
        // An empty stored value means no baseline offset. Any other value must be an integer
        // string, because Integer.valueOf parses it directly.
        String ttstr = Constants.getMessage(getApplicationContext(), "tt");
        if (ttstr.equals("")){
            keyboardOffset = 0;
        }else {
            keyboardOffset = Integer.valueOf(ttstr);
        }
        xingbiexuanze = (RelativeLayout)this.findViewById(R.id.xingbiexuanze);
        fid = Constants.getMessage(FpiaoDaiShiJiKZAddActivity.this,"fid");
        // None of the popup constructors read their parent argument. The anchor that matters is
        // the fangdi view passed to showPopupWindow at click time.
        window4 = new PopupWindows4(this, fangdi);
        window4.setAnimationStyle(R.style.mypopwindow_anim_style);
        zjcqyxbs = (RelativeLayout)this.findViewById(R.id.zjcqyxbs);
        zjcqyxbs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The keyboard is hidden first so the bottom-anchored popup is not drawn under it.
                // syrname's window token stands for the whole window.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(syrname.getWindowToken(),0);
                window4.showPopupWindow(fangdi);
            }
        });
        qiyetype = (RelativeLayout)this.findViewById(R.id.qiyetype);
        tv_xuanze = (TextView)this.findViewById(R.id.tv_xuanze);
        minzu = (EditText)this.findViewById(R.id.minzu);
        qyzjleixingid = (TextView)this.findViewById(R.id.qyzjleixingid);
        qyzjleixing = (TextView)this.findViewById(R.id.qyzjleixing);
        window2 = new PopupWindows2(this, fangdi);
        window2.setAnimationStyle(R.style.mypopwindow_anim_style);
        fpiaoDaiShiJiKZAddActivity = this;
        zhengjisnoupload =(TextView)this.findViewById(R.id.zhengjisnoupload);
        address = (EditText)this.findViewById(R.id.address);
        lxphone = (EditText)this.findViewById(R.id.lxphone);
        tv_syrtype = (TextView)this.findViewById(R.id.tv_syrtype);
        tv_qishi = (TextView)this.findViewById(R.id.tv_qishi);
        tv_jieshu = (TextView)this.findViewById(R.id.tv_jieshu);
        qishidate = (RelativeLayout)this.findViewById(R.id.qishidate);
        jieshudate = (RelativeLayout)this.findViewById(R.id.jieshudate);
        // Both dates default to today. When nothing is prefilled, either date dialog opens on the
        // current day.
        Calendar c = Calendar.getInstance();
        JYear = c.get(Calendar.YEAR);
        JMonth = c.get(Calendar.MONTH);
        JDay = c.get(Calendar.DAY_OF_MONTH);

        JYear2 = c.get(Calendar.YEAR);
        JMonth2 = c.get(Calendar.MONTH);
        JDay2 = c.get(Calendar.DAY_OF_MONTH);
        biaoshi = (TextView)this.findViewById(R.id.biaoshi);
        jiguan = (EditText)this.findViewById(R.id.jiguan);
        zhengjianhaoma = (EditText)this.findViewById(R.id.zhengjianhaoma);
        syrname = (EditText)this.findViewById(R.id.syrname);
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        myToast = new MyToast(FpiaoDaiShiJiKZAddActivity.this);
        // One progress dialog is shared by TIjiaoInfo and getFarenInfo. Outside touches do not
        // dismiss it, so each success, error and exception path dismisses it explicitly.
        pd = new ProgressDialog(FpiaoDaiShiJiKZAddActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        window1 = new PopupWindows1(this, fangdi);
        window1.setAnimationStyle(R.style.mypopwindow_anim_style);
        fangdi = (TextView)this.findViewById(R.id.fangdi);
        isnoqiyefaren = (RelativeLayout)this.findViewById(R.id.isnoqiyefaren);
        tv_isnoqiyefaren = (TextView)this.findViewById(R.id.tv_isnoqiyefaren);
        isnoqiyefaren.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(syrname.getWindowToken(),0);
                window1.showPopupWindow(fangdi);
            }
        });
        syrtype = (RelativeLayout)this.findViewById(R.id.syrtype);
        syrtype.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(syrname.getWindowToken(),0);
                window2.showPopupWindow(fangdi);
            }
        });
        qishidate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Id 0 opens the start-date dialog seeded from JYear/JMonth/JDay, and id 1 opens
                // the end-date dialog seeded from the J*2 fields.
                onCreateDialog3(0).show();
            }
        });
        jieshudate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onCreateDialog3(1).show();
            }
        });
        tv_gyzyao = (TextView)this.findViewById(R.id.tv_gyzyao);
        window5 = new PopupWindows5(this, fangdi);
        window5.setAnimationStyle(R.style.mypopwindow_anim_style);
        isnoguowai = (RelativeLayout)this.findViewById(R.id.isnoguowai);
        isnoguowai.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(syrname.getWindowToken(),0);
                window5.showPopupWindow(fangdi);
            }
        });
        window6 = new PopupWindows6(this, fangdi);
        window6.setAnimationStyle(R.style.mypopwindow_anim_style);

        xingbiexuanze.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(syrname.getWindowToken(),0);
                window6.showPopupWindow(fangdi);
            }
        });
        btn_back = (Button)this.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        btn_baocun = (Button)this.findViewById(R.id.btn_baocun);
        // Fields are checked in a fixed order, and only the first failure is shown as a toast.
        // Selectors count as unset while their label still reads "请选择", and text fields fail when
        // empty. The type-specific fields are checked only after all the common ones pass.
        btn_baocun.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(syrname.getWindowToken(),0);
                if (tv_isnoqiyefaren.getText().toString().equals("请选择")){
                    myToast.show("请选择是否企业法人",Toast.LENGTH_SHORT);
                }else if (zhengjisnoupload.getText().toString().equals("请上传")){
                    myToast.show("请上传证件正反面",Toast.LENGTH_SHORT);
                }else if (syrname.getText().toString().equals("")){
                    myToast.show("受益人姓名不能为空",Toast.LENGTH_SHORT);
                }else if (tv_syrtype.getText().toString().equals("请选择")){
                    myToast.show("请选择受益人类型",Toast.LENGTH_SHORT);
                }else if (lxphone.getText().toString().equals("")){
                    myToast.show("联系电话不能为空",Toast.LENGTH_SHORT);
                }else if (qyzjleixing.getText().toString().equals("请选择")){
                    myToast.show("请选择证件类型",Toast.LENGTH_SHORT);
                }else if (zhengjianhaoma.getText().toString().equals("")){
                    myToast.show("证件号码不能为空",Toast.LENGTH_SHORT);
                }else if (biaoshi.getText().toString().equals("请选择")){
                    myToast.show("请选择证件长期有效标识",Toast.LENGTH_SHORT);
                }else if (tv_qishi.getText().toString().equals("请选择")){
                    myToast.show("请选择证件起始日",Toast.LENGTH_SHORT);
                }else if (tv_jieshu.getText().toString().equals("请选择")){
                    myToast.show("请选择证件到期日",Toast.LENGTH_SHORT);
                }else if (jiguan.getText().toString().equals("")){
                    myToast.show("证件签发机关不能为空",Toast.LENGTH_SHORT);
                }else if (tv_gyzyao.getText().toString().equals("请选择")){
                    myToast.show("请选择外国政要",Toast.LENGTH_SHORT);
                }else {
                    // did is null when the extras carried no "id". It is replaced with "" so the
                    // id parameter in the request map is never null.
                    if (did == null){
                        did = "";
                    }
                    // The natural-person branch sends address as the address, minzu as the nation,
                    // an empty business scope and sexstring. The enterprise branch sends
                    // danweidizhi as the address, jingyingfanwei as the scope, and empty nation
                    // and sex.
                    if (beneficiaryType.equals("0")){
                        if (tv_xuanze.getText().toString().equals("请选择")){
                            myToast.show("请选择性别",Toast.LENGTH_SHORT);
                        }else if (minzu.getText().toString().equals("")){
                            myToast.show("请输入民族",Toast.LENGTH_SHORT);
                        }else if (address.getText().toString().equals("")){
                            myToast.show("请输入住所",Toast.LENGTH_SHORT);
                        }else {
                            TIjiaoInfo(did,address.getText().toString(),minzu.getText().toString(),"",sexstring);
                        }
                    }else {
                        if (danweidizhi.getText().toString().equals("")){
                            myToast.show("请输入单位地址",Toast.LENGTH_SHORT);
                        }else if (jingyingfanwei.getText().toString().equals("")){
                            myToast.show("请输入经营范围",Toast.LENGTH_SHORT);
                        }else {
                            TIjiaoInfo(did,danweidizhi.getText().toString(),"",jingyingfanwei.getText().toString(),"");
                        }
                    }

                }
            }
        });
        zhengfanmian = (RelativeLayout)this.findViewById(R.id.zhengfanmian);
        zhengfanmian.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Passes the current image URLs and this class's name to the upload screen, so
                // that screen can show existing images and knows which form opened it.
                Intent intent=new Intent(FpiaoDaiShiJiKZAddActivity.this,FpiaoDaiShouYiUploadActivity.class);//当前类名.this,要跳转到的Activity
                Bundle bundle=new Bundle();
                bundle.putString("F_Z",F_Z);
                bundle.putString("F_F",F_F);
                bundle.putString("name","FpiaoDaiShiJiKZAddActivity");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Prefill path used when the screen is opened on an existing record. Every coded field
        // gets both a label and its raw value, so a save without changes sends the same codes
        // back.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            did = bundle.getString("id");
            String certificate_end = bundle.getString("certificate_end");
            String certificate_start = bundle.getString("certificate_start");
            String beneficiary_type = bundle.getString("controller_type");
            String is_legal_person = bundle.getString("is_legal_person");
            String foreign_dignitary = bundle.getString("foreign_dignitary");
            String certificate_number = bundle.getString("certificate_number");
            String beneficiary_name = bundle.getString("controller_name");
            String certificate_type_name = bundle.getString("certificate_type_name");
            String certificate_sign = bundle.getString("certificate_sign");
            String certificate_front_url = bundle.getString("certificate_front_url");
            String phone_number = bundle.getString("phone_number");
            String certificate_type = bundle.getString("certificate_type");
            String certificate_is_long = bundle.getString("certificate_is_long");
            String contact_address = bundle.getString("address");
            String certificate_back_url = bundle.getString("certificate_back_url");
            String sex = bundle.getString("sex");
            String nation = bundle.getString("nation");
            String businessscope = bundle.getString("business_scope");
            sexstring = sex;
            // Only "1" shows 男; every other value, including "2", shows 女. sexstring keeps the raw
            // code either way.
            if (sex.equals("1")){
                tv_xuanze.setText("男");
            }else {
                tv_xuanze.setText("女");
            }
            minzu.setText(nation);
            F_Z = certificate_front_url;
            // The upload label depends only on the front URL. A record with a front image but no
            // back image still shows "已全部上传".
            if (F_Z == null || F_Z.equals("")){
                zhengjisnoupload.setText("请上传");
            }else {
                zhengjisnoupload.setText("已全部上传");
            }
            F_F = certificate_back_url;
            lxphone.setText(phone_number);
            address.setText(contact_address);
            // The single address extra fills both the natural-person and the enterprise address
            // fields, so whichever block is visible shows it.
            danweidizhi.setText(contact_address);
            jingyingfanwei.setText(businessscope);
            // "1" shows the enterprise block and hides the natural-person block. Any other value
            // does the reverse.
            if (beneficiary_type.equals("1")){
                tv_syrtype.setText("企业");
                dangqiye.setVisibility(View.VISIBLE);
                dangziranren.setVisibility(View.GONE);
            }else {
                tv_syrtype.setText("自然人");
                dangqiye.setVisibility(View.GONE);
                dangziranren.setVisibility(View.VISIBLE);
            }
            beneficiaryType = beneficiary_type;
            syrname.setText(beneficiary_name);
            if (is_legal_person.equals("1")){
                tv_isnoqiyefaren.setText("是");
            }else {
                tv_isnoqiyefaren.setText("否");
            }
            isLegalPerson = is_legal_person;
            qyzjleixing.setText(certificate_type_name);
            qyzjleixingid.setText(certificate_type);
            zhengjianhaoma.setText(certificate_number);
            if (certificate_is_long.equals("1")){
                biaoshi.setText("长期有效");
            }else {
                biaoshi.setText("非长期有效");
            }
            license_is_long = certificate_is_long;
            tv_qishi.setText(certificate_start);
            tv_jieshu.setText(certificate_end);
            // The date is split on "-", and each part is parsed as a number. A string shaped like
            // Y-03-05 becomes JMonth 2 and JDay 5, and updateDisplayJ then rewrites tv_qishi as
            // Y-3-5 without leading zeros.
            if (certificate_start!=null){
                String riqifenge = certificate_start;
                Log.i("wadwascdsasda","riqifenge="+riqifenge);
                String[] all = riqifenge.split("-");
                String nian = all[0];
                String yue = all[1];
                String ri = all[2];
                JYear = Integer.valueOf(nian);
                JMonth = Integer.valueOf(yue)-1;
                JDay = Integer.valueOf(ri);
                updateDisplayJ(null);
            }
            // Same split as the start date, stored in the J*2 fields and redisplayed through
            // updateDisplayJ2.
            if (certificate_end!=null){
                String riqifenge2 = certificate_end;
                Log.i("wadwascdsasda","riqifenge2="+riqifenge2);
                String[] all2 = riqifenge2.split("-");
                String nian2 = all2[0];
                String yue2 = all2[1];
                String ri2 = all2[2];
                JYear2 = Integer.valueOf(nian2);
                JMonth2 = Integer.valueOf(yue2)-1;
                JDay2 = Integer.valueOf(ri2);
                updateDisplayJ2(null);
            }
            jiguan.setText(certificate_sign);
            if (foreign_dignitary.equals("1")){
                tv_gyzyao.setText("是");
            }else {
                tv_gyzyao.setText("否");
            }
            isForeignDignitary = foreign_dignitary;
        }
        // The certificate types are fetched on every create. Until the response arrives, qiyetype
        // has no click listener, so tapping the certificate-type row does nothing.
        getzhengjiantypeInfo();
        // Status "0" or "7" leaves the form editable and shows save. Any other status hides save
        // and disables the selector rows and the main text fields, so the prefilled data can only
        // be viewed.
        if (app.zhuangtai.equals("0") || app.zhuangtai.equals("7")){
            btn_baocun.setVisibility(View.VISIBLE);
            isnoqiyefaren.setEnabled(true);
            qishidate.setEnabled(true);
            jieshudate.setEnabled(true);
            syrtype.setEnabled(true);
            qiyetype.setEnabled(true);
            zjcqyxbs.setEnabled(true);
            isnoguowai.setEnabled(true);
            xingbiexuanze.setEnabled(true);
            syrname.setEnabled(true);
            zhengjianhaoma.setEnabled(true);
            jiguan.setEnabled(true);
            lxphone.setEnabled(true);
            address.setEnabled(true);
            minzu.setEnabled(true);
        }else {
            btn_baocun.setVisibility(View.GONE);
            isnoqiyefaren.setEnabled(false);
            qishidate.setEnabled(false);
            jieshudate.setEnabled(false);
            syrtype.setEnabled(false);
            qiyetype.setEnabled(false);
            zjcqyxbs.setEnabled(false);
            isnoguowai.setEnabled(false);
            xingbiexuanze.setEnabled(false);
            syrname.setEnabled(false);
            zhengjianhaoma.setEnabled(false);
            jiguan.setEnabled(false);
            lxphone.setEnabled(false);
            address.setEnabled(false);
            minzu.setEnabled(false);
        }


    }

    /**
     * 友盟统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // New layout params are built on each resume: full width and height, placed below
        // textView2. The pre-draw listener only changes their bottomMargin.
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, R.id.textView2);
        layoutObserver = myLayout.getViewTreeObserver();
        // Removes the listener added by an earlier onResume, so a later resume does not leave two
        // listeners resizing the scroll view.
        if (preDrawListener != null) {
            layoutObserver.removeOnPreDrawListener(preDrawListener);
        }
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Rect r = new Rect();

                myLayout.getWindowVisibleDisplayFrame(r);

                int screenHeight = myLayout.getRootView().getHeight();
                // Example: with a root height of 2000 and a visible frame from 0 to 1200, the
                // difference is 800. With keyboardOffset 100, the bottom margin becomes 700 and
                // lifts the scroll view above the keyboard. A difference of exactly 100 resets the
                // margin to 0.
                heightDifference = screenHeight - (r.bottom - r.top);

                if(heightDifference == keyboardOffset){
                    lp.bottomMargin = 0; // Keyboard is hidden, reset the margin
                    bar_bottom.setLayoutParams(lp);
                } else  {
                    lp.bottomMargin = heightDifference-keyboardOffset; // Keyboard is shown, scoot the linear layout up
                    bar_bottom.setLayoutParams(lp);
                }

                // Returning true lets the pending draw go ahead. The listener is called before
                // every frame, so the margin follows the keyboard as it opens and closes.
                return true;
            }
        };
        layoutObserver.addOnPreDrawListener(preDrawListener);

    }

    //提交实际控制人信息
    private void TIjiaoInfo(final String id, final String dizhi, final String mminzu, final String jingyi, final String nannv){
        // A fresh access token and timestamp are computed for each request and sent in the query
        // string. Account and user token go in the body.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.invoice-loan.example/fpd/credit/control?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("zhangsan","jsonTeam="+jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Only the status string "10001" closes the screen. Any other status
                            // keeps the form open for correction, and the server message is shown
                            // as a toast in both cases.
                            if(status.equals("10001")){
                                pd.dismiss();
                                finish();
                            }else{
                                pd.dismiss();
                            }
                            myToast.show(message,Toast.LENGTH_SHORT);
                        } catch (Exception e) {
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
        }){
            @Override
            protected Map<String, String> getParams(){
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("fid", fid);
                map.put("id", id);
                map.put("isLegalPerson", isLegalPerson);
                map.put("controllerType", beneficiaryType);
                map.put("certificateFrontUrl", F_Z);
                map.put("certificateBackUrl", F_F);
                map.put("controllerName", syrname.getText().toString());
                map.put("certificateType", qyzjleixingid.getText().toString());
                map.put("certificateNumber", zhengjianhaoma.getText().toString());
                map.put("certificateSign", jiguan.getText().toString());
                map.put("certificateIsLong", license_is_long);
                map.put("certificateStart",tv_qishi.getText().toString() );
                map.put("certificateEnd",tv_jieshu.getText().toString() );
                map.put("foreignDignitary",isForeignDignitary );
                map.put("phoneNumber",lxphone.getText().toString() );
                map.put("sex",nannv);
                map.put("nation",mminzu );
                map.put("address",dizhi );
                map.put("businessScope",jingyi );
                return map;
            }
        };
        // 30 s timeout, no retry, backoff multiplier 1.0: the same POST is sent only once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        mQueue.add(stringRequest);
    }
    //获取证件类型列表
    public void getzhengjiantypeInfo(){
        // Replaces kaihus with a new empty list, so a repeat call never appends to entries from an
        // earlier call.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        kaihus = new ArrayList<QiyeL>();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.invoice-loan.example/fpd/public/cardType?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("zhangsan","getBanklistInfo="+jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            // getString throws when message is missing, which sends the response
                            // to the failure toast even when the status would have succeeded.
                            json.getString("message");
                            if(status.equals("10001")){
                                // data must hold a JSON array. optString yields "" for a missing
                                // id or name, so such entries still appear in the picker.
                                String data = json.optString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String id = temp.optString("id");
                                    String sysItemName = temp.optString("sysItemName");
                                    QiyeL b = new QiyeL(id,sysItemName);
                                    kaihus.add(b);
                                }
                                // The popup and its click listener are created only after a
                                // successful response, when kaihus is full. A non-"10001" status
                                // leaves the row without a listener and shows no message.
                                window3 = new PopupWindows3(FpiaoDaiShiJiKZAddActivity.this, fangdi);
                                qiyetype.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(syrname.getWindowToken(),0);
                                        window3.setAnimationStyle(R.style.mypopwindow_anim_style);
                                        window3.showPopupWindow(fangdi);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }){
            @Override
            protected Map<String, String> getParams(){
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);

                return map;
            }
        };
        // Unlike the submit request, this read-only request allows one retry after the 30 second
        // timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }
    //获取法人资料
    public void getFarenInfo(){
        // Called when the legal-person yes button is chosen. It shows the shared progress dialog
        // until a response or an error arrives.
        pd.show();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.invoice-loan.example/fpd/public/legalMsg?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("zhangsan","getBanklistInfo="+jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if(status.equals("10001")){
                                String data = json.optString("data");
                                // data must be a JSON object. Every key is read with optString, so
                                // a missing key becomes "" and fills its field with empty text.
                                JSONObject jsosn = new JSONObject(data);
                                String legal_start_date = jsosn.optString("legal_start_date");
                                String legal_end_date = jsosn.optString("legal_end_date");
                                String legal_is_long = jsosn.optString("legal_is_long");
                                String legal_issie = jsosn.optString("legal_issie");
                                String legal_name = jsosn.optString("legal_name");
                                String legal_idcard_number = jsosn.optString("legal_idcard_number");
                                String legal_phone = jsosn.optString("legal_phone");
                                String legal_address = jsosn.optString("legal_address");
                                String legal_sex = jsosn.optString("legal_sex");
                                String business_scope = jsosn.optString("business_scope");
                                jingyingfanwei.setText(business_scope);
                                sexstring = legal_sex;
                                // Only "1" shows 男, as in the prefill. sexstring takes the
                                // server's raw code.
                                if (legal_sex.equals("1")){
                                    tv_xuanze.setText("男");
                                }else {
                                    tv_xuanze.setText("女");
                                }
                                F_Z = jsosn.optString("F_Z");
                                F_F = jsosn.optString("F_F");
                                syrname.setText(legal_name);
                                zhengjianhaoma.setText(legal_idcard_number);
                                // The validity label follows the server flag: "1" shows 长期有效 and
                                // anything else, including an empty value, shows 非长期有效.
                                license_is_long = legal_is_long;
                                if (legal_is_long.equals("1")){
                                    biaoshi.setText("长期有效");
                                }else {
                                    biaoshi.setText("非长期有效");
                                }

                                tv_qishi.setText(legal_start_date);
                                tv_jieshu.setText(legal_end_date);
                                jiguan.setText(legal_issie);
                                lxphone.setText(legal_phone);
                                address.setText(legal_address);
                                if (F_Z == null || F_Z.equals("")){
                                    zhengjisnoupload.setText("请上传");
                                }else {
                                    zhengjisnoupload.setText("已全部上传");
                                }
                                // Empty dates are skipped, so the J fields keep their earlier
                                // values. Non-empty dates are split and parsed exactly as in the
                                // prefill.
                                if (!legal_start_date.equals("")){
                                    String riqifenge = legal_start_date;
                                    Log.i("wadwascdsasda","riqifenge="+riqifenge);
                                    String[] all = riqifenge.split("-");
                                    String nian = all[0];
                                    String yue = all[1];
                                    String ri = all[2];
                                    JYear = Integer.valueOf(nian);
                                    JMonth = Integer.valueOf(yue)-1;
                                    JDay = Integer.valueOf(ri);
                                    updateDisplayJ(null);
                                }
                                if (!legal_end_date.equals("")){
                                    String riqifenge2 = legal_end_date;
                                    Log.i("wadwascdsasda","riqifenge2="+riqifenge2);
                                    String[] all2 = riqifenge2.split("-");
                                    String nian2 = all2[0];
                                    String yue2 = all2[1];
                                    String ri2 = all2[2];
                                    JYear2 = Integer.valueOf(nian2);
                                    JMonth2 = Integer.valueOf(yue2)-1;
                                    JDay2 = Integer.valueOf(ri2);
                                    updateDisplayJ2(null);
                                }
                                pd.dismiss();
                            }else{
                                // A non-success status leaves the form as it was and shows the
                                // server message.
                                myToast.show(message,Toast.LENGTH_SHORT);
                                pd.dismiss();
                            }
                        } catch (Exception e) {
                            // A parse failure only dismisses the dialog; no toast is shown on this
                            // path.
                            e.printStackTrace();
                            pd.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }){
            @Override
            protected Map<String, String> getParams(){
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Legal-person yes/no popup built on the shared item_shifou layout. Its first button means yes
     * and its second means no; the third only closes it.
     */
    public class PopupWindows1 extends PopupWindow {


        public PopupWindows1(Context mContext, View parent) {


            View view = View.inflate(mContext, R.layout.item_shifou, null);

            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.WRAP_CONTENT);
            // A non-null background lets outside touches dismiss the popup. It is then swapped for
            // a transparent ColorDrawable below.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(0);
            // 设置弹出窗体的背景
            setBackgroundDrawable(dw);

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Yes sets the flag and label immediately and then fetches the legal-person
                    // data. That response later overwrites name, certificate, dates, phone,
                    // address, sex and images.
                    isLegalPerson = "1";
                    tv_isnoqiyefaren.setText("是");
                    getFarenInfo();
                    dismiss();

                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // No clears the fields that getFarenInfo fills and resets the validity and
                    // date labels to "请选择". This forces the user to choose them again before the
                    // save checks pass. The image URLs are emptied, so an upload is required
                    // again.
                    isLegalPerson = "0";
                    tv_isnoqiyefaren.setText("否");
                    syrname.setText("");
                    zhengjianhaoma.setText("");
                    biaoshi.setText("请选择");
                    tv_qishi.setText("请选择");
                    tv_jieshu.setText("请选择");
                    jiguan.setText("");
                    lxphone.setText("");
                    address.setText("");
                    F_Z = "";
                    F_F = "";
                    zhengjisnoupload.setText("请上传");
                    dismiss();

                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });

        }

        //设置显示位置
        public void showPopupWindow(View parent) {

            // Acts as a toggle: a hidden popup is shown at the bottom of the anchor's window, and
            // a visible one is dismissed.
            if (!this.isShowing()) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }


    }

    /**
     * Controller-type popup that reuses the yes/no layout with its first two buttons relabelled.
     * It switches between the natural-person and enterprise blocks.
     */
    public class PopupWindows2 extends PopupWindow {


        public PopupWindows2(Context mContext, View parent) {


            View view = View.inflate(mContext, R.layout.item_shifou, null);

            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(0);
            // 设置弹出窗体的背景
            setBackgroundDrawable(dw);

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setText("自然人");
            bt2.setText("企业");
            bt1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // "0" shows the natural-person block (sex, nation, address) and hides the
                    // enterprise block. The save handler checks the same code to decide which
                    // fields to require.
                    beneficiaryType = "0";
                    tv_syrtype.setText("自然人");
                    dangziranren.setVisibility(View.VISIBLE);
                    dangqiye.setVisibility(View.GONE);
                    dismiss();

                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    beneficiaryType = "1";
                    tv_syrtype.setText("企业");
                    dangziranren.setVisibility(View.GONE);
                    dangqiye.setVisibility(View.VISIBLE);
                    dismiss();

                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });

        }

        //设置显示位置
        public void showPopupWindow(View parent) {

            if (!this.isShowing()) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }


    }


    /**
     * Certificate-type picker filled from kaihus. A confirm writes the chosen name to qyzjleixing
     * and its id to qyzjleixingid, and the submit sends that id as certificateType.
     */
    public class PopupWindows3 extends PopupWindow {
        /**
         * Both stay "" until a preselection or a scroll sets them. A confirm while selectId is ""
         * just closes the popup and changes nothing.
         */
        String selectId = "";
        String selectName = "";

        public PopupWindows3(Context mContext, View parent) {

            View view = View.inflate(mContext,
                    R.layout.layout_gundong2, null);
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(0);
            // 设置弹出窗体的背景
            setBackgroundDrawable(dw);

            PickerScrollView pickerscrlllview= (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
            final ArrayList<Pickers> list = new ArrayList<Pickers>();
            // The picker data is a copy of kaihus taken at construction, so later changes to
            // kaihus do not reach this popup.
            for (int i = 0; i < kaihus.size(); i++){
                QiyeL b = kaihus.get(i);
                String bank_name = b.getSysItemName();
                String id = b.getId();
                list.add(new Pickers(bank_name,id));
            }
            pickerscrlllview.setData(list);
            if (qyzjleixing.getText().toString().equals("请选择") && !kaihus.isEmpty()){
                // With no type chosen yet the first entry, if any, is preselected.
                selectId = kaihus.get(0).getId();
                selectName= kaihus.get(0).getSysItemName();
                pickerscrlllview.setSelected(0);
                Log.i("zhangsan","selectId="+selectId);
                Log.i("zhangsan","selectName="+selectName);
            }else {
                // Finds the row of the current type id. If ids repeat, the last match wins, and
                // with no match row 0 is highlighted. selectId stays "" here, so confirming
                // without scrolling keeps the current type.
                int index = 0;
                for (int i = 0; i < kaihus.size(); i++){
                    QiyeL b = kaihus.get(i);
                    if (b.getId().equals(qyzjleixingid.getText().toString())){
                        index = i;
                    }
                }
                pickerscrlllview.setSelected(index);
            }
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    // Each scroll stop records the centred entry. Nothing is written to the form
                    // until the confirm button is pressed.
                    selectId = pickers.getShowId();
                    selectName = pickers.getShowConetnt();
                    Log.i("zhangsan","gerenCPFUpdateUi4json=选择："+pickers.getShowId()+"--"+"年龄："+pickers.getShowConetnt());

                }
            });

            Button btn_done = (Button) view.findViewById(R.id.btn_done);
            Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
            btn_done.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i("zhangsan","selectId="+selectId);
                    Log.i("zhangsan","selectName="+selectName);
                    // Guard for a confirm made before any entry was recorded, which would
                    // otherwise overwrite the labels with empty text.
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

        //设置显示位置
        public void showPopupWindow(View parent) {

            if (!this.isShowing()) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }


    }

    /**
     * Certificate-validity popup. Its first button sets "0" (非长期有效), its second sets "1" (长期有效),
     * and its third only closes it.
     */
    public class PopupWindows4 extends PopupWindow {


        public PopupWindows4(Context mContext, View parent) {


            View view = View.inflate(mContext, R.layout.item_zjcqbs, null);

            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(0);
            // 设置弹出窗体的背景
            setBackgroundDrawable(dw);

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // This changes only the flag and label. The start and end dates are kept
                    // whatever the choice, and both are still sent.
                    license_is_long = "0";
                    biaoshi.setText("非长期有效");
                    dismiss();

                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    license_is_long = "1";
                    biaoshi.setText("长期有效");
                    dismiss();

                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });
        }

        //设置显示位置
        public void showPopupWindow(View parent) {

            if (!this.isShowing()) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }

    }

    /**
     * Foreign-dignitary popup on the yes/no layout: the first button means yes ("1") and the
     * second means no ("0").
     */
    public class PopupWindows5 extends PopupWindow {


        public PopupWindows5(Context mContext, View parent) {


            View view = View.inflate(mContext, R.layout.item_shifou, null);

            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(0);
            // 设置弹出窗体的背景
            setBackgroundDrawable(dw);

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isForeignDignitary = "1";
                    tv_gyzyao.setText("是");
                    dismiss();

                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isForeignDignitary = "0";
                    tv_gyzyao.setText("否");
                    dismiss();

                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });
        }

        //设置显示位置
        public void showPopupWindow(View parent) {

            if (!this.isShowing()) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }


    }

    /**
     * Sex popup on the same layout with relabelled buttons: 男 stores "1" and 女 stores "2" in
     * sexstring.
     */
    public class PopupWindows6 extends PopupWindow {


        public PopupWindows6(Context mContext, View parent) {


            View view = View.inflate(mContext, R.layout.item_shifou, null);

            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(0);
            // 设置弹出窗体的背景
            setBackgroundDrawable(dw);

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setText("男");
            bt2.setText("女");
            bt1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tv_xuanze.setText("男");
                    sexstring = "1";
                    dismiss();

                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tv_xuanze.setText("女");
                    sexstring = "2";
                    dismiss();

                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });

        }

        //设置显示位置
        public void showPopupWindow(View parent) {

            if (!this.isShowing()) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }


    }

    /**
     * Only ids 0 and 1 produce a dialog; any other id returns null. Each dialog is seeded from the
     * fields last written by the prefill, getFarenInfo or a previous pick.
     */
    protected Dialog onCreateDialog3(int id) {
        DatePickerDialog dialog = null;
        switch (id) {
            case 0:

                dialog = new DatePickerDialog(this, JDateSetListener, JYear, JMonth, JDay);
                break;
            case 1:
                dialog = new DatePickerDialog(this, JDateSetListener2, JYear2, JMonth2, JDay2);
                break;
        }
        return dialog;
    }
    private DatePickerDialog.OnDateSetListener JDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
            JYear = year;
            JMonth = monthOfYear;
            JDay = dayOfMonth;
            // The picked date is rebuilt as a Y-M-D string and parsed with pattern yyyy-M-d. Month
            // 0 plus one gives 1, and day 9 stays 9.
            String time1 = JYear+"-"+(JMonth+1)+"-"+ JDay;
            SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
            Date da = new Date();
            try {
                // If parsing fails, da keeps the current time. The displayed text does not depend
                // on it, because updateDisplayJ formats from the J fields.
                da = ds.parse(time1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cc = Calendar.getInstance();
            cc.setTime(da);
            updateDisplayJ(cc);
        }
    };
    /**
     * Builds the label from JYear, JMonth + 1 and JDay joined by "-" without zero padding. Month
     * field 0 and day 9 give Y-1-9, and this exact text is sent as certificateStart.
     */
    private void updateDisplayJ(Calendar c) {
        tv_qishi.setText(new StringBuilder().append(JYear).append("-").append(JMonth + 1).append("-").append(JDay));
    }
    private DatePickerDialog.OnDateSetListener JDateSetListener2 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
            JYear2 = year;
            JMonth2 = monthOfYear;
            JDay2 = dayOfMonth;
            // Same flow as the start date, applied to the J*2 fields and shown through
            // updateDisplayJ2.
            String time1 = JYear2+"-"+(JMonth2+1)+"-"+ JDay2;
            SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
            Date da = new Date();
            try {
                da = ds.parse(time1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cc = Calendar.getInstance();
            cc.setTime(da);
            updateDisplayJ2(cc);
        }
    };

    /**
     * Builds tv_jieshu the same way from the J*2 fields. Its text is sent unchanged as
     * certificateEnd.
     */
    private void updateDisplayJ2(Calendar c2) {
        tv_jieshu.setText(new StringBuilder().append(JYear2).append("-").append(JMonth2 + 1).append("-").append(JDay2));
    }

}

/*
 * Provides a form that creates, edits or deletes one shareholder record through a remote service.
 * onCreate fills the form from intent extras when present, wires the bottom popups and date
 * pickers, and starts loading certificate types. The type picker popup is built only after that
 * response arrives. Each popup choice sets a visible label, which the save validation reads, and a
 * code or id, which the save request sends. Save checks the labels in a fixed order and then
 * TIjiaoInfo posts every field. A successful save or Delete closes this screen and the list
 * screen. All requests share the Volley queue, the progress dialog and the stored login account
 * and token.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.peldeno.R;
import com.peldeno.entity.Pickers;
import com.peldeno.entity.QiyeL;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.PickerScrollView;
import com.peldeno.view.QueRenAndQuxiaoDialog2;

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
 * The form keeps two parallel kinds of state. TextView labels hold display text such as 是, 否 or
 * 请选择, and the save button checks those labels. String fields hold the 0/1 codes that go into the
 * request body, and only the popup handlers and getFarenInfo change those codes.
 */
public class FpiaoDaiQyGuDongEditActivity extends Activity {
    /**
     * Set from the "flag" extra when the activity starts with extras, and left as an empty string
     * otherwise.
     */
    String flag = "";
    private TextView tv_isnoqiyefaren;
    private RelativeLayout isnoqiyefaren;
    private RelativeLayout chuzirentype;
    private TextView tv_gyzyao;
    private RelativeLayout isnoguowai;
    private EditText gqbili;
    private EditText gudoname;
    private EditText zhengjianhaoma;
    private EditText jiguan;
    private TextView fangdi;
    private TextView biaoshi;
    private RelativeLayout qishidate;
    private RelativeLayout jieshudate;
    private Button btn_back;
    private Button btn_baocun;
    private Button btn_delete;
    private MyToast myToast;
    private ProgressDialog pd;
    /**
     * Each code below starts at "0" and is changed only by its popup, or by getFarenInfo in the
     * case of license_is_long. TIjiaoInfo sends the current value as it stands.
     */
    private String isLegalPerson = "0";//是否为企业法人0：否 ；1：是
    private String investorType = "0";//出资人类型0：自然人；1：企业；
    private String license_is_long = "0";//证件长期有效标识0：否；1：是
    private String isForeignDignitary = "0";//国外政要0：否；1：是
    /**
     * Both values are regenerated just before each request is built and are appended to that
     * request's URL query string, so no request reuses an older pair.
     */
    private String token = "";//接口验证
    private String timestamp = "";//接口采集时间戳
    /**
     * Read from Preferences in onCreate and sent as the "uid" and "token" form parameters of every
     * request in this activity.
     */
    private String tokens="";//登录的  token
    private String account="";//登录的账号
    /**
     * Each response listener overwrites this with the latest raw response body before parsing it.
     */
    private String jsonTeam=null;
    private TextView tv_qishi;
    private TextView tv_jieshu;
    private TextView tv_chuzirentype;

    /**
     * Holds the id of the chosen certificate type, which is sent as certificateType. qyzjleixing
     * beside it shows the name, and the save validation checks only that name.
     */
    private TextView qyzjleixingid;
    private TextView qyzjleixing;
    private RelativeLayout zjcqyxbs;
    private RelativeLayout qiyetype;
    /**
     * Filled by getzhengjiantypeInfo from the server response. PopupWindows3 reads it to build its
     * picker rows and to find the row that matches qyzjleixingid.
     */
    private ArrayList<QiyeL> kaihus;
    /**
     * TIjiaoInfo sends this as "id" and Delete sends it the same way. It stays an empty string
     * when the activity starts without extras.
     */
    private String did="";//记录是更改时的 id
    /**
     * Built fresh on every delete click. It is given this activity's simple class name as its
     * third argument.
     */
    QueRenAndQuxiaoDialog2 queRenAndQuxiaoDialog2;
    /**
     * Sent unchanged as the "fid" parameter of the save request.
     */
    String fid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 软键盘弹出时调整布局，默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_fpiaogudongedit);
        // From API level M onward the layout extends under a transparent status bar. Older
        // versions fall back to translucent status and navigation flags instead. The
        // setStatusBarColor call needs API 21, and the version check keeps it out of older builds.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M ) {
            Window window = this.getWindow();
            //clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //finally change the color
            window.setStatusBarColor(0x00000000);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }//创建沉浸式状态栏
        fid=Constants.getMessage(FpiaoDaiQyGuDongEditActivity.this,"fid");//获取发票贷fid
        tv_isnoqiyefaren = (TextView) findViewById(R.id.tv_isnoqiyefaren);
        isnoqiyefaren = (RelativeLayout) findViewById(R.id.isnoqiyefaren);
        chuzirentype = (RelativeLayout) findViewById(R.id.chuzirentype);
        tv_gyzyao = (TextView) findViewById(R.id.tv_gyzyao);
        isnoguowai= (RelativeLayout) findViewById(R.id.isnoguowai);
        gqbili = (EditText) findViewById(R.id.gqbili);
        gudoname = (EditText) findViewById(R.id.gudoname);
        zhengjianhaoma = (EditText) findViewById(R.id.zhengjianhaoma);
        jiguan = (EditText) findViewById(R.id.jiguan);
        fangdi = (TextView) findViewById(R.id.fangdi);
        biaoshi = (TextView) findViewById(R.id.biaoshi);
        qishidate = (RelativeLayout) findViewById(R.id.qishidate);
        jieshudate = (RelativeLayout) findViewById(R.id.jieshudate);
        // Both date pickers open on today's date until an incoming date or the server's legal
        // person data replaces these values. JMonth and JMonth2 are zero-based, as Calendar and
        // DatePickerDialog expect.
        final Calendar c = Calendar.getInstance();
        JYear = c.get(Calendar.YEAR);
        JMonth = c.get(Calendar.MONTH);
        JDay = c.get(Calendar.DAY_OF_MONTH);

        JYear2 = c.get(Calendar.YEAR);
        JMonth2= c.get(Calendar.MONTH);
        JDay2= c.get(Calendar.DAY_OF_MONTH);

        qyzjleixingid= (TextView) findViewById(R.id.qyzjleixingid);
        qyzjleixing= (TextView) findViewById(R.id.qyzjleixing);
        qiyetype= (RelativeLayout) findViewById(R.id.qiyetype);

        tv_qishi= (TextView) findViewById(R.id.tv_qishi);
        tv_jieshu= (TextView) findViewById(R.id.tv_jieshu);

        tv_chuzirentype= (TextView) findViewById(R.id.tv_chuzirentype);


        // Extras mean an existing shareholder is being edited. Every field is copied into the
        // form, and each 0/1 extra becomes a label: "1" shows 是 or the positive option, and any
        // other value shows the negative option.
        Bundle bundle=this.getIntent().getExtras();
        if (bundle!=null){
            flag=bundle.getString("flag");
            did=bundle.getString("did");

            String is_legal_person=bundle.getString("is_legal_person");
            String shareholder_name=bundle.getString("shareholder_name");
            String certificate_end=bundle.getString("certificate_end");
            String certificate_start=bundle.getString("certificate_start");
            String equity_ratio=bundle.getString("equity_ratio");

            String foreign_dignitary=bundle.getString("foreign_dignitary");
            String investor_type=bundle.getString("investor_type");
            String certificate_number=bundle.getString("certificate_number");
            String certificate_type_name=bundle.getString("certificate_type_name");
            String certificate_sign=bundle.getString("certificate_sign");
            String certificate_type=bundle.getString("certificate_type");

            String certificate_is_long=bundle.getString("certificate_is_long");

            if (is_legal_person.equals("1")){
                tv_isnoqiyefaren.setText("是");//代表是否为企业法人
            }else {
                tv_isnoqiyefaren.setText("否");
            }
            gudoname.setText(shareholder_name);
            if (investor_type.equals("1")){
                tv_chuzirentype.setText("企业");
            }else {
                tv_chuzirentype.setText("自然人");
            }

            gqbili.setText(equity_ratio);
            qyzjleixing.setText(certificate_type_name);
            // The id goes into a separate TextView so that TIjiaoInfo can send it and
            // PopupWindows3 can preselect the matching row.
            qyzjleixingid.setText(certificate_type);
            zhengjianhaoma.setText(certificate_number);

            if (certificate_is_long.equals("1")){
                biaoshi.setText("长期有效");
            }else {
                biaoshi.setText("非长期有效");
            }

            // The raw text is shown first, then replaced by the reformatted date below, so a
            // stored "2021-03-05" ends up displayed as "2021-3-5".
            tv_qishi.setText(certificate_start);
            tv_jieshu.setText(certificate_end);

            // The date must be dash-separated year, month and day. For "2021-03-05" the split
            // gives JYear 2021, JMonth 2 (one is subtracted for the zero-based month) and JDay 5.
            // The start picker then opens on that date.
            if (certificate_start!=null){
                String riqifenge=certificate_start;
                Log.i("wadwascdsasda","riqifenge="+riqifenge);
                String[] all=riqifenge.split("-");
                String nian=all[0];
                String yue=all[1];
                String ri=all[2];
                JYear=Integer.valueOf(nian);
                JMonth=Integer.valueOf(yue)-1;
                JDay=Integer.valueOf(ri);
                updateDisplayJ(null);
            }
            // The same parsing for the end date feeds JYear2, JMonth2 and JDay2, which the end
            // date picker opens with.
            if (certificate_end!=null){
                String riqifenge2=certificate_end;
                Log.i("wadwascdsasda","riqifenge2="+riqifenge2);
                String[] all2=riqifenge2.split("-");
                String nian2=all2[0];
                String yue2=all2[1];
                String ri2=all2[2];
                JYear2=Integer.valueOf(nian2);
                JMonth2=Integer.valueOf(yue2)-1;
                JDay2=Integer.valueOf(ri2);
                updateDisplayJ2(null);
            }

            jiguan.setText(certificate_sign);



            if (foreign_dignitary.equals("1")){
                tv_gyzyao.setText("是");
            }else {
                tv_gyzyao.setText("否");
            }
        }

        // The account and token are read once here. Every later request reuses them through its
        // getParams override.
        account=Preferences.getUserAccount();
        tokens= Preferences.getUserToken();
        myToast=new MyToast(FpiaoDaiQyGuDongEditActivity.this);
        // One dialog instance is shared by getFarenInfo, TIjiaoInfo and Delete. Each of their
        // response and error paths dismisses it. Touching outside the dialog does not close it.
        pd=new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FpiaoDaiQyGuDongEditActivity.this.finish();
            }
        });

        btn_baocun = (Button) findViewById(R.id.btn_baocun);
        btn_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard first so the toast or progress dialog is not covered by it.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(gudoname.getWindowToken(), 0);

                // Checks stop at the first failing field and show its toast. The order is legal
                // person, name, investor type, equity ratio, certificate type, number, long-term
                // flag, start date, issuing authority and foreign dignitary. A label still reading
                // 请选择 and an empty edit text both count as missing.
                if (tv_isnoqiyefaren.getText().toString().equals("请选择")) {
                    myToast.show("请选择是否企业法人", Toast.LENGTH_SHORT);
                }else if (gudoname.getText().toString().equals("")) {
                    myToast.show("股东名称不能为空", Toast.LENGTH_SHORT);
                }else if (tv_chuzirentype.getText().toString().equals("请选择")) {
                    myToast.show("请选择出资人类型", Toast.LENGTH_SHORT);
                }else if (gqbili.getText().toString().equals("")) {
                    myToast.show("股权比例不能为空", Toast.LENGTH_SHORT);
                }else if (qyzjleixing.getText().toString().equals("请选择")){
                    myToast.show("请选择证件类型",Toast.LENGTH_SHORT);
                } else if(zhengjianhaoma.getText().toString().equals("")) {
                    myToast.show("证件号码不能为空",Toast.LENGTH_SHORT);
                }else if(biaoshi.getText().toString().equals("请选择")) {
                    myToast.show("请选择证件长期有效标识",Toast.LENGTH_SHORT);
                } else if(tv_qishi.getText().toString().equals("请选择")) {
                    myToast.show("请选择证件起始日",Toast.LENGTH_SHORT);
                } else if(jiguan.getText().toString().equals("")) {
                    myToast.show("证件签发机关不能为空",Toast.LENGTH_SHORT);
                }else if (tv_gyzyao.getText().toString().equals("请选择")){
                    myToast.show("请选择外国政要",Toast.LENGTH_SHORT);
                }else {
                    // The end date is validated only when the certificate is not long-term. A
                    // long-term certificate always sends 2099-12-31, whatever tv_jieshu shows.
                    String daoqiri=tv_jieshu.getText().toString();
                    if(biaoshi.getText().toString().equals("长期有效")) {
                        daoqiri="2099-12-31";
                        TIjiaoInfo(did,daoqiri);//提交股东信息
                    } else if (tv_jieshu.getText().toString().equals("请选择")){
                        myToast.show("请选择证件到期日",Toast.LENGTH_SHORT);
                    }  else {
                        TIjiaoInfo(did,daoqiri);//提交股东信息
                    }
                }
            }
        });


        //是否为企业法人
        window1 = new PopupWindows1(FpiaoDaiQyGuDongEditActivity.this, fangdi);
        // Every popup is anchored to the fangdi view and appears at the bottom of the screen. Each
        // is built once here and reused on every tap.
        window1.setAnimationStyle(R.style.mypopwindow_anim_style);
        isnoqiyefaren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(gudoname.getWindowToken(), 0);
                // Because showPopupWindow toggles, tapping the row while the popup is open closes
                // it.
                window1.showPopupWindow(fangdi);
            }
        });

        window2 = new PopupWindows2(FpiaoDaiQyGuDongEditActivity.this, fangdi);
        window2.setAnimationStyle(R.style.mypopwindow_anim_style);
        chuzirentype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(gudoname.getWindowToken(), 0);
                window2.showPopupWindow(fangdi);
            }
        });

        //证件是否长期有效选择
        window4 = new PopupWindows4(FpiaoDaiQyGuDongEditActivity.this, fangdi);
        window4.setAnimationStyle(R.style.mypopwindow_anim_style);
        zjcqyxbs= (RelativeLayout) findViewById(R.id.zjcqyxbs);
        zjcqyxbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(gudoname.getWindowToken(), 0);
                window4.showPopupWindow(fangdi);
            }
        });

        // Id 0 opens the picker bound to JYear, JMonth and JDay. A new dialog is created on every
        // tap, so it always opens on the current field values.
        qishidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCreateDialog3(0).show();
            }
        });
        jieshudate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end date row ignores taps while the label reads 长期有效, because save then
                // sends 2099-12-31.
                if(!biaoshi.getText().toString().equals("长期有效")) {
                    onCreateDialog3(1).show();
                }
            }
        });

        window5 = new PopupWindows5(FpiaoDaiQyGuDongEditActivity.this, fangdi);
        window5.setAnimationStyle(R.style.mypopwindow_anim_style);
        isnoguowai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(gudoname.getWindowToken(), 0);
                window5.showPopupWindow(fangdi);
            }
        });



        // The delete button only opens the confirmation dialog. The request itself is made by
        // Delete, which posts did.
        btn_delete= (Button) findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queRenAndQuxiaoDialog2 = new QueRenAndQuxiaoDialog2(FpiaoDaiQyGuDongEditActivity.this, "确认删除？","FpiaoDaiQyGuDongEditActivity");
                queRenAndQuxiaoDialog2.show();

            }
        });

        // This runs last in onCreate because its response handler builds window3 and sets
        // qiyetype's click listener. Until that response succeeds, tapping the certificate type
        // row does nothing.
        getzhengjiantypeInfo();

    }

    //证件起始日期控件，默认为当天
    private int JYear;
    private int JMonth;
    private int JDay;
    //日期控件2
    private int JYear2;
    private int JMonth2;
    private int JDay2;
    /**
     * Id 0 gives the start date picker and id 1 gives the end date picker. Any other id returns
     * null, so the callers in this file pass only 0 or 1.
     */
    protected Dialog onCreateDialog3(int id) {
        switch (id) {
            //日期控件
            case 0:
                return new DatePickerDialog(this, JDateSetListener, JYear,
                        JMonth, JDay);
            case 1:
                return new DatePickerDialog(this, JDateSetListener2, JYear2,
                        JMonth2, JDay2);
        }
        return null;
    }

    //证件起始日
    private DatePickerDialog.OnDateSetListener JDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // The picked date is stored first, then round-tripped through a "yyyy-M-d" string, a Date
        // and a Calendar before the label is refreshed. The label itself is formatted from the
        // stored fields.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            JYear = year;
            JMonth = monthOfYear;
            JDay = dayOfMonth;
            // For 5 March 2021 the picker passes monthOfYear 2, so the string becomes "2021-3-5".
            String time1 = JYear + "-" + (JMonth + 1) + "-" + (JDay);
            SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
            // If parsing fails, da keeps the current time, and the stack trace is printed instead
            // of the error being shown.
            Date da = new Date();
            try {
                da = ds.parse(time1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cc = Calendar.getInstance();
            cc.setTime(da);
            updateDisplayJ(cc);
        }
    };
    //证件到期日
    private DatePickerDialog.OnDateSetListener JDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
        // This mirrors the start date listener for the end date fields and tv_jieshu.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            JYear2 = year;
            JMonth2 = monthOfYear;
            JDay2 = dayOfMonth;
            String time1 = JYear2 + "-" + (JMonth2 + 1) + "-" + (JDay2);
            SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
            Date da = new Date();
            try {
                da = ds.parse(time1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cc2 = Calendar.getInstance();
            cc2.setTime(da);
            updateDisplayJ2(cc2);
        }
    };


    //证件起始日
    private void updateDisplayJ(Calendar c) {
        // Builds the text from JYear, JMonth and JDay alone, adding one to the month and using no
        // zero padding. For JMonth 0 and JDay 9 it shows "2021-1-9". Because of this, callers can
        // pass null.
        tv_qishi.setText(new StringBuilder().append(JYear).append("-")
                .append(JMonth + 1).append("-").append(JDay));
    }

    //证件到期日
    private void updateDisplayJ2(Calendar c2) {
        // Uses the same format as the start date, built from JYear2, JMonth2 and JDay2.
        tv_jieshu.setText(new StringBuilder().append(JYear2).append("-")
                .append(JMonth2 + 1).append("-").append(JDay2));
    }

    //是否为企业法人的
    public class PopupWindows1 extends PopupWindow {
        /**
         * Reuses the item_shifou layout. The first button means yes, the second means no and the
         * third cancels. The parent argument is not stored, and showPopupWindow takes its own
         * anchor.
         */
        public PopupWindows1(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_shifou, null);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The BitmapDrawable set first is replaced by a transparent ColorDrawable further
            // down. Keeping a non-null background is what lets outside touches dismiss a
            // PopupWindow on older platform versions.
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
            ColorDrawable dw = new ColorDrawable(0x00000000);
            this.setBackgroundDrawable(dw);
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            // Choosing yes sets the code to "1" and asks the server for legal person data. That
            // data then overwrites the name, certificate number, long-term flag, dates and issuing
            // authority.
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    isLegalPerson = "1";
                    tv_isnoqiyefaren.setText("是");//代表是否为企业法人
                    getFarenInfo();//获取法人信息
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Choosing no clears the fields that the legal person data could have filled,
                    // and puts their labels back to 请选择, so the user must enter them again before
                    // saving. The certificate type and equity ratio are left as they are.
                    isLegalPerson = "0";
                    tv_isnoqiyefaren.setText("否");
                    gudoname.setText("");
                    zhengjianhaoma.setText("");
                    biaoshi.setText("请选择");
                    tv_qishi.setText("请选择");
                    tv_jieshu.setText("请选择");
                    jiguan.setText("");
                    dismiss();
                }

            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * Works as a toggle. If the popup is hidden it is shown at the bottom of the parent's
         * window. If it is already showing, it is dismissed.
         */
        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                // 在底部弹出popupwindow
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }

    }

    //是否为企业法人的
    PopupWindows1 window1;

    //出资人类型的
    public class PopupWindows2 extends PopupWindow {

        public PopupWindows2(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_shifou, null);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
            ColorDrawable dw = new ColorDrawable(0x00000000);
            this.setBackgroundDrawable(dw);

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            // The yes/no layout is relabelled here. The first button becomes natural person (code
            // "0") and the second becomes enterprise (code "1").
            bt1.setText("自然人");//0：自然人；1：企业；
            bt2.setText("企业");//0：自然人；1：企业；
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    investorType="0";
                    tv_chuzirentype.setText("自然人");
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    investorType="1";
                    tv_chuzirentype.setText("企业");
                    dismiss();
                }

            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }

    }

    //出资人类型的
    PopupWindows2 window2;

    /**
     * A scroll picker over the certificate types in kaihus. selectId and selectName hold the
     * latest scrolled choice and are copied to the form only when the done button is pressed.
     */
    public class PopupWindows3 extends PopupWindow {
        String selectId = "";
        String selectName = "";

        public PopupWindows3(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_gundong2, null);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
            // The integer literal evaluates to zero, which makes this a fully transparent
            // background.
            ColorDrawable dw = new ColorDrawable(000000000000);	//实例化一个透明的ColorDrawable 设置SelectPicPopupWindow弹出窗体的背景
            this.setBackgroundDrawable(dw);

            PickerScrollView pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
            ArrayList<Pickers> list = new ArrayList<Pickers>();
            int i = 0;
            // Each QiyeL becomes a Pickers row, with the display name first and the id second. The
            // rows keep the order the server returned them in.
            for (i = 0; i < kaihus.size(); i++) {
                QiyeL b = kaihus.get(i);
                String bank_name = b.getSysItemName();
                String id = b.getId();
                Pickers pp = new Pickers(bank_name, id);
                list.add(pp);
            }
            //设置数据
            pickerscrlllview.setData(list);

                // With no type chosen yet, the first row is preselected and also stored as the
                // pending choice. Pressing done without scrolling therefore picks row 0.
                if(qyzjleixing.getText().toString().equals("请选择")) {
                    selectId = kaihus.get(0).getId();
                    selectName = kaihus.get(0).getSysItemName();
                    pickerscrlllview.setSelected(0);
                    Log.i("devtag","selectId="+selectId);
                    Log.i("devtag","selectName="+selectName);

                } else {
                    // The form's current id is looked up in the list. If the id appears more than
                    // once, the last match wins. If it is not found, row 0 is shown. In this
                    // branch selectId stays empty until the user scrolls.
                    int pot = 0;//找到已选证件类型对应的位置
                    for (i = 0; i < kaihus.size(); i++) {
                        QiyeL b = kaihus.get(i);
                        if (b.getId().equals(qyzjleixingid.getText().toString())) {
                            pot = i;
                        }
                    }
                    pickerscrlllview.setSelected(pot);
                }


            // Each scroll stop replaces the pending id and name with the row now centred in the
            // picker.
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    selectId = pickers.getShowId();
                    selectName = pickers.getShowConetnt();
                    Log.i("devtag", "gerenCPFUpdateUi4json=选择：" + pickers.getShowId() + "--年龄：" + pickers.getShowConetnt());
                }
            });


            Button btn_done = (Button) view.findViewById(R.id.btn_done);
            Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
            btn_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("devtag", "selectId=" + selectId);
                    Log.i("devtag", "selectName=" + selectName);
                    // An empty selectId happens when a type was already chosen and the user never
                    // scrolled. Done then just closes the popup and keeps the earlier type.
                    if (selectId.equals("")) {
                        dismiss();
                    } else {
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

        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }

    }

    //证件类型选择的
    PopupWindows3 window3;

    //证件是否为长期有效的
    public class PopupWindows4 extends PopupWindow {

        public PopupWindows4(Context mContext, View parent) {

            // Uses the item_zjcqbs layout. Here the first button means not long-term (code "0")
            // and the second means long-term (code "1"), the reverse of the yes/no popups.
            View view = View.inflate(mContext, R.layout.item_zjcqbs, null);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
            ColorDrawable dw = new ColorDrawable(0x00000000);
            this.setBackgroundDrawable(dw);

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    license_is_long="0";
                    biaoshi.setText("非长期有效");
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    license_is_long="1";
                    // Picking long-term also makes the end date row ignore taps and makes save
                    // send 2099-12-31.
                    biaoshi.setText("长期有效");
                    dismiss();
                }

            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {

                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            } else {
                this.dismiss();
            }
        }

    }

    //证件是否为长期有效的
    PopupWindows4 window4;

    //是否为外国政要的
    public class PopupWindows5 extends PopupWindow {

        public PopupWindows5(Context mContext, View parent) {

            // Uses the same yes/no layout as PopupWindows1, with yes giving code "1" and no giving
            // "0". It sets only isForeignDignitary and its label.
            View view = View.inflate(mContext, R.layout.item_shifou, null);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
            ColorDrawable dw = new ColorDrawable(0x00000000);
            this.setBackgroundDrawable(dw);

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    isForeignDignitary="1";
                    tv_gyzyao.setText("是");
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    isForeignDignitary="0";
                    tv_gyzyao.setText("否");
                    dismiss();
                }

            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {

                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            } else {
                this.dismiss();
            }
        }

    }

    //是否为外国政要的
    PopupWindows5 window5;
    //-----------获取法人信息
    public void getFarenInfo() {
        // Fetches the legal person's data and copies it into the form. It is called only when the
        // user answers yes in PopupWindows1. The progress dialog stays up until one of the
        // response, parse-failure or error paths dismisses it.
        pd.show();
        // These are computed per call and sent in the URL query. The login account and token
        // travel separately, in the POST parameters.
        token= Constants.toMD5().toString();
        timestamp=Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.invoiceloan.example/fpd/public/legalMsg?access_token="+ token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("devtag","getBanklistInfo="+ jsonTeam);
                        try {
                                JSONObject json = new JSONObject(jsonTeam);
                                String status = json.getString("status");
                                String message=json.getString("message");
                                // Only status "10001" takes the success path. Any other status
                                // shows the server's message as a toast.
                                if (status.equals("10001")) {
                                    // The data field is read as a string and parsed again into an
                                    // object. optString returns an empty string for keys that are
                                    // missing, so the form fields are cleared rather than left
                                    // unchanged.
                                    String data=json.optString("data");
                                    JSONObject jsosn=new JSONObject(data);
                                    String legal_start_date=jsosn.optString("legal_start_date");
                                    String legal_end_date=jsosn.optString("legal_end_date");
                                    String legal_is_long=jsosn.optString("legal_is_long");
                                    String legal_issie=jsosn.optString("legal_issie");
                                    String legal_name=jsosn.optString("legal_name");
                                    String legal_idcard_number=jsosn.optString("legal_idcard_number");
                                    gudoname.setText(legal_name);
                                    zhengjianhaoma.setText(legal_idcard_number);
                                    // The code is copied straight from the server without checking
                                    // it. Any value other than "1" shows the not long-term label.
                                    license_is_long=legal_is_long;
                                    if (legal_is_long.equals("1")){
                                        biaoshi.setText("长期有效");
                                    }else {
                                        biaoshi.setText("非长期有效");
                                    }
                                    tv_qishi.setText(legal_start_date);
                                    tv_jieshu.setText(legal_end_date);
                                    jiguan.setText(legal_issie);
                                    // optString never returns null, so this check always passes.
                                    // An empty or malformed date splits into fewer than three
                                    // parts, and the resulting index error falls into the catch
                                    // below, which shows the network failure toast.
                                    if (legal_start_date!=null){
                                        String riqifenge=legal_start_date;
                                        Log.i("wadwascdsasda","riqifenge="+riqifenge);
                                        String[] all=riqifenge.split("-");
                                        String nian=all[0];
                                        String yue=all[1];
                                        String ri=all[2];
                                        JYear=Integer.valueOf(nian);
                                        JMonth=Integer.valueOf(yue)-1;
                                        JDay=Integer.valueOf(ri);
                                        updateDisplayJ(null);
                                    }
                                    if (legal_end_date!=null){
                                        String riqifenge2=legal_end_date;
                                        Log.i("wadwascdsasda","riqifenge2="+riqifenge2);
                                        String[] all2=riqifenge2.split("-");
                                        String nian2=all2[0];
                                        String yue2=all2[1];
                                        String ri2=all2[2];
                                        JYear2=Integer.valueOf(nian2);
                                        JMonth2=Integer.valueOf(yue2)-1;
                                        JDay2=Integer.valueOf(ri2);
                                        updateDisplayJ2(null);
                                    }

                                    pd.dismiss();//隐藏进度条
                                } else {
                                    myToast.show(message,Toast.LENGTH_SHORT);
                                    pd.dismiss();//隐藏进度条
                            }
                        } catch (Exception e) {
                            pd.dismiss();//隐藏进度条
                            myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();//隐藏进度条
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {
            // Volley calls this hook when it builds the POST parameters, so the account and token
            // are read at send time, not when the request is built.
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("uid", account);//登录账号
                map.put("token", tokens);//验证令牌
                return map;
            }
        };
        // Sets a 30-second first timeout and one retry, with a backoff multiplier of 1.0. Volley
        // adds timeout times multiplier on each retry, so the retry waits up to 60 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));//超时重新请求
        mQueue.add(stringRequest);
    }

  //-----------获取证件类型信息
    public void getzhengjiantypeInfo() {
        // This request shows no progress dialog. It runs in the background while the user fills in
        // the form.
        token= Constants.toMD5().toString();
        timestamp=Constants.getShiJian();
        // A fresh list is made on every call, so a repeat call does not add duplicates to the
        // previous list.
        kaihus=new ArrayList<QiyeL>();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.invoiceloan.example/fpd/public/cardType?access_token="+ token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("devtag","getBanklistInfo="+ jsonTeam);
                        try {
                                JSONObject json = new JSONObject(jsonTeam);
                                String status = json.getString("status");
                                json.getString("message");
                                // On any status other than "10001" nothing is built. The
                                // certificate type row then stays without a click listener and no
                                // message is shown.
                                if (status.equals("10001")) {
                                    String data=json.optString("data");
                                    JSONArray jsonArray=new JSONArray(data);
                                    // Each array element supplies an id and a sysItemName. A
                                    // missing key becomes an empty string through optString.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject temp = jsonArray.getJSONObject(i);
                                        String id = temp.optString("id");
                                        String sysItemName = temp.optString("sysItemName");

                                        QiyeL b = new QiyeL(id, sysItemName);
                                        kaihus.add(b);

                                    }
                                    // The popup is built only here, once kaihus is filled, because
                                    // its constructor reads kaihus to build rows and choose the
                                    // initial selection.
                                    window3 = new PopupWindows3(FpiaoDaiQyGuDongEditActivity.this, fangdi);

                                    qiyetype.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(gudoname.getWindowToken(), 0);
                                            // The animation style is set again on every tap. This
                                            // is harmless, since it is the same style each time.
                                            window3.setAnimationStyle(R.style.mypopwindow_anim_style);
                                            window3.showPopupWindow(fangdi);
                                        }
                                    });
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("uid", account);//登录账号
                map.put("token", tokens);//验证令牌
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));//超时重新请求
        mQueue.add(stringRequest);
    }

//--------------提交信息

    /**
     * 提交股东信息，id 为股东 id，daoqiri 为证件到期日期
     */
    private void TIjiaoInfo(final String id,String daoqiri){
        // Creates or updates the shareholder. The id is sent as "id", and daoqiri is the end date
        // already resolved by the save button. The progress dialog is shown until a response or
        // error arrives.
        token= Constants.toMD5().toString();
        timestamp=Constants.getShiJian();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.invoiceloan.example/fpd/credit/shareHolder?access_token="+ token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("devtag","jsonTeam="+ jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message=json.getString("message");
                            // On success both this form and the shareholder list screen are
                            // finished, through the static reference that the list activity class
                            // exposes. The user then goes back past the list screen, whose current
                            // entries are no longer shown.
                            if (status.equals("10001")) {
                                pd.dismiss();//隐藏进度条
                                FpiaoDaiQyGuDongEditActivity.this.finish();
                                FpiaoDaiGuDongListActivity.fpiaoDaiGuDongListActivity.finish();   //结束另一个Activity
                            }else {
                                pd.dismiss();//隐藏进度条
                            }
                            // The server's message is toasted on both success and failure, after
                            // the progress dialog has been dismissed.
                            myToast.show(message,Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            pd.dismiss();//隐藏进度条
                            myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();//隐藏进度条
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The values are read from the views when Volley builds the body. Text fields send
                // their current text, while the 0/1 choices send the code fields instead of their
                // labels.
                Map<String,String> map = new HashMap<String,String>();
                map.put("uid", account);//登录账号
                map.put("token", tokens);//验证令牌
                map.put("id", id);//股东 id
                map.put("shareholderName", gudoname.getText().toString());//股东名称
                map.put("investorType",investorType  );//出资人类型0：自然人；1：企业
                map.put("equityRatio", gqbili.getText().toString());//股权比例
                map.put("certificateType", qyzjleixingid.getText().toString());//证件类型id
                map.put("certificateNumber", zhengjianhaoma.getText().toString());//证件号码
                map.put("certificateIsLong", license_is_long);//证件长期有效标示
                map.put("certificateStart", tv_qishi.getText().toString());//证件起始日期
                // daoqiri is captured from the method argument, so a long-term certificate sends
                // 2099-12-31 even if tv_jieshu shows a different date.
                map.put("certificateEnd", daoqiri);//证件到期日期
                map.put("certificateSign", jiguan.getText().toString());//证件签发机关
                map.put("foreignDignitary", isForeignDignitary);//国外政要0：否；1：是
                map.put("isLegalPerson", isLegalPerson);//是否为企业法人,0：否 ；1：是
                map.put("fid", fid);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));//超时重新请求
        mQueue.add(stringRequest);
    }

    //--------------删除
    public void Delete(){
        // Deletes the shareholder identified by did. Its success handling matches TIjiaoInfo: both
        // screens are closed and the server's message is toasted.
        token= Constants.toMD5().toString();
        timestamp=Constants.getShiJian();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.invoiceloan.example/fpd/credit/deleteShareHolder?access_token="+ token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("devtag","jsonTeam="+ jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message=json.getString("message");
                            if (status.equals("10001")) {
                                pd.dismiss();//隐藏进度条
                                FpiaoDaiQyGuDongEditActivity.this.finish();
                                FpiaoDaiGuDongListActivity.fpiaoDaiGuDongListActivity.finish();   //结束另一个Activity
                            }else {
                                pd.dismiss();//隐藏进度条
                            }
                            myToast.show(message,Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            pd.dismiss();//隐藏进度条
                            myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();//隐藏进度条
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> map = new HashMap<String,String>();
                map.put("uid", account);//登录账号
                map.put("token", tokens);//验证令牌
                // did is read when the request is sent. For a form opened without extras it is an
                // empty string.
                map.put("id", did);//股东 id
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));//超时重新请求
        mQueue.add(stringRequest);
    }


}

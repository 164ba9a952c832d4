/*
 * Shows and edits a company's credit profile: an enterprise type, a four-level national industry
 * classification picked through cascading pickers, and twelve numeric fields, which are then
 * posted to the server. Intent extras prefill the form, and the application's zhuangtai value
 * decides whether the form can be edited. Each picker's options come from a POST request. Its
 * response fills a kaihus list and builds a popup from it, and the four classification popups open
 * at once. On Done, each popup writes the chosen name and id back into a pair of text views.
 * Saving reads those views and fields and requires assets to equal liabilities plus equity. On the
 * success status the screen closes, and a pre-draw listener set in onResume pads the scroll view
 * by the keyboard height.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All form state lives in the views. Each selection is stored as a name view plus a companion id
 * view. The id views, not the names, are what gets submitted and what gets passed as parent ids
 * when the next level is fetched.
 */
public class FpiaoDaiQyxinxiActivity extends Activity {

    private RelativeLayout qiyehangyetype;
    /**
     * Popups for the enterprise type (window1) and classification levels 1 to 4 (window01 to
     * window04). Each stays null until its list request succeeds. window01 to window04 are
     * replaced by a new instance on every successful fetch, while window1 is built once.
     */
    PopupWindows1 window1;
    PopupWindows01 window01;
    PopupWindows02 window02;
    PopupWindows03 window03;
    PopupWindows04 window04;
    /**
     * Anchor passed to every popup's showAtLocation. With Gravity.BOTTOM and zero offsets, only
     * the anchor's window is used, so every popup appears at the bottom of the screen.
     */
    private TextView fangdi;

    /**
     * Regenerated from Constants.toMD5() and Constants.getShiJian() at the start of every request
     * and appended to its URL as access_token and timestamp. The fields are shared by all
     * requests, so each new request overwrites the previous pair.
     */
    private String token = "";
    private String timestamp = "";
    /**
     * Read from Preferences in onCreate and posted with every request as the uid and token form
     * parameters.
     */
    private String tokens = "";
    private String account = "";

    /**
     * Raw response bodies kept only for parsing and logging: jsonTeam is overwritten by every list
     * request, and jsonChuan by the submit request.
     */
    private String jsonTeam = null;
    private String jsonChuan = null;

    private Button btn_back;
    private Button btn_baocun;

    private TextView qyleixing; //企业类型
    /**
     * Holds the id of the chosen enterprise type. TIjiaoInfo submits it as industryType, and
     * PopupWindows1 matches it to preselect a row.
     */
    private TextView qyleixingid; //企业类型

    private RelativeLayout liando1;
    private RelativeLayout liando2;
    private RelativeLayout liando3;
    private RelativeLayout liando4;
    /**
     * On save, each name view is checked against the placeholder text. Each id view is submitted
     * and is also sent as reid to fetch the next level down. The small-class id holds "0" when
     * nothing is chosen.
     */
    private TextView tv_liandong01; //国标行业门类
    private TextView tv_liandong01id; //国标行业门类
    private TextView tv_liandong02; //国标行业大类
    private TextView tv_liandong02id; //国标行业大类
    private TextView tv_liandong03; //国标行业中类
    private TextView tv_liandong03id; //国标行业中类
    private TextView tv_liandong04; //国标行业小类
    private TextView tv_liandong04id; //国标行业小类

    /**
     * Twelve numeric inputs, posted by TIjiaoInfo under the parameter names listed in its
     * getParams. All must be non-empty to save. ed_05, ed_08 and ed_09 also go through the balance
     * check.
     */
    private EditText ed_01; //职工人数
    private EditText ed_02; //企业中征码
    private EditText ed_03; //注册资本(元)
    private EditText ed_04; //实收资本(元)
    private EditText ed_05; //资产总额(元)
    private EditText ed_06; //    营业收入(元)
    private EditText ed_07; //过去12个月销售额(元)
    private EditText ed_08; //所有者权益(元)
    private EditText ed_09; //负债总额(元)
    private EditText ed_10; //净利润(元)
    private EditText ed_11; //缴纳所得税(元)
    private EditText ed_12; //授信申请额度(元)

    /**
     * Options for the type picker (kaihus) and classification levels 1 to 4 (kaihus01 to
     * kaihus04). Each fetch method replaces its list with a new empty one before sending and fills
     * it in the response. The matching popup constructor reads the list right after that, so a
     * popup always shows the latest response.
     */
    private ArrayList<QiyeL> kaihus;
    private ArrayList<QiyeL> kaihus01;
    private ArrayList<QiyeL> kaihus02;
    private ArrayList<QiyeL> kaihus03;
    private ArrayList<QiyeL> kaihus04;

    private MyToast myToast;
    /**
     * Scroll view whose bottom margin the pre-draw listener from onResume adjusts, so the form
     * stays above the keyboard.
     */
    public MyScrollView bar_bottom;
    public RelativeLayout myLayout;
    private ProgressDialog pd;
    /**
     * heightDifference is recomputed on every pre-draw as root height minus visible frame height.
     * tt is that difference with the keyboard hidden, read from the stored "tt" value, and it is 0
     * when nothing is stored.
     */
    int heightDifference;
    private int tt = 0;

    /**
     * Application object. Its zhuangtai field decides in onCreate whether the form is editable.
     */
    DemoApplication app;

    /**
     * Values copied from the launching intent's extras under the same snake_case keys. They reach
     * the views only when industry_center_class is present. Bundle.getString returns null for a
     * missing key, so an absent extra turns its field from "" into null.
     */
    String industry_center_class="";
    String emp_num="";
    String pay_taxes="";
    String industry_big_class="";
    String total_liabilities="";
    String industry_small_class="";
    String register_amount="";
    String sale_twelve_month="";
    String industry_type="";
    String industry_big_class_name="";
    String retained_profits="";
    String credit_apply_quota="";
    String industry_small_class_name="";
    String asset_total_amount="";
    String actual_capital="";
    String industry_type_name="";
    String industry_center_class_name="";
    String operating_receipt="";
    String industry_class_name="";
    String enterprise_code="";
    String industry_class="";
    String own_equity="";
    /**
     * Read through Constants.getMessage under the key "fid" and sent unchanged with the submit
     * request.
     */
    String fid="";

    /**
     * Sets up the screen in this order: window flags, view lookup, intent prefill, keyboard
     * baseline, button handlers, the type-list request, the level-row handlers, and last the
     * editable or read-only mode. The type list is requested only here, once, so the type picker
     * works only after that response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app=(DemoApplication) this.getApplication();

        // The keyboard starts hidden, and the window resizes rather than pans when the keyboard
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_fpiaoqyxinxi);
        //6.0及以上全透明状态栏，否则半透明状态栏和导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //内容延伸到状态栏下
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }else {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        fid=Constants.getMessage(this,"fid");
        ed_01= (EditText)findViewById(R.id.ed_01);
        ed_02= (EditText)findViewById(R.id.ed_02);
        ed_03= (EditText)findViewById(R.id.ed_03);
        ed_04= (EditText)findViewById(R.id.ed_04);
        ed_05= (EditText)findViewById(R.id.ed_05);
        ed_06= (EditText)findViewById(R.id.ed_06);
        ed_07= (EditText)findViewById(R.id.ed_07);
        ed_08= (EditText)findViewById(R.id.ed_08);
        ed_09= (EditText)findViewById(R.id.ed_09);
        ed_10= (EditText)findViewById(R.id.ed_10);
        ed_11= (EditText)findViewById(R.id.ed_11);
        ed_12= (EditText)findViewById(R.id.ed_12);
        tv_liandong04= (TextView)findViewById(R.id.tv_liandong04);
        tv_liandong04id= (TextView)findViewById(R.id.tv_liandong04id);
        tv_liandong03= (TextView)findViewById(R.id.tv_liandong03);
        tv_liandong03id= (TextView)findViewById(R.id.tv_liandong03id);
        tv_liandong02= (TextView)findViewById(R.id.tv_liandong02);
        tv_liandong02id= (TextView)findViewById(R.id.tv_liandong02id);
        tv_liandong01= (TextView)findViewById(R.id.tv_liandong01);
        tv_liandong01id= (TextView)findViewById(R.id.tv_liandong01id);
        qyleixing= (TextView)findViewById(R.id.qyleixing);
        qyleixingid= (TextView)findViewById(R.id.qyleixingid);

        // Extras are optional. With no bundle, or with no industry_center_class, the views keep
        // their layout defaults.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            industry_center_class=bundle.getString("industry_center_class");
            emp_num=bundle.getString("emp_num");
            pay_taxes=bundle.getString("pay_taxes");
            industry_big_class=bundle.getString("industry_big_class");
            total_liabilities=bundle.getString("total_liabilities");
            industry_small_class=bundle.getString("industry_small_class");
            industry_small_class_name=bundle.getString("industry_small_class_name");
            register_amount=bundle.getString("register_amount");
            sale_twelve_month=bundle.getString("sale_twelve_month");
            industry_type=bundle.getString("industry_type");
            industry_big_class_name=bundle.getString("industry_big_class_name");
            retained_profits=bundle.getString("retained_profits");
            credit_apply_quota=bundle.getString("credit_apply_quota");
            industry_small_class_name=bundle.getString("industry_small_class_name");
            asset_total_amount=bundle.getString("asset_total_amount");
            actual_capital=bundle.getString("actual_capital");
            industry_type_name=bundle.getString("industry_type_name");
            industry_center_class_name=bundle.getString("industry_center_class_name");
            operating_receipt=bundle.getString("operating_receipt");
            industry_class_name=bundle.getString("industry_class_name");
            enterprise_code=bundle.getString("enterprise_code");
            industry_class=bundle.getString("industry_class");
            own_equity=bundle.getString("own_equity");

            // The center-class key serves as the marker that a saved profile was passed. When it
            // is present, every other key is used as it comes.
            if(industry_center_class!=null){
                qyleixing.setText(industry_type_name);
                qyleixingid.setText(industry_type);
                tv_liandong01.setText(industry_class_name);
                tv_liandong01id.setText(industry_class);
                tv_liandong02.setText(industry_big_class_name);
                tv_liandong02id.setText(industry_big_class);
                tv_liandong03.setText(industry_center_class_name);
                tv_liandong03id.setText(industry_center_class);
                // A small-class id of "0" marks no selection, so the placeholder is shown instead
                // of the passed name. PopupWindows04 and the cascade resets in the other popups
                // use the same "0" convention.
                if(industry_small_class.equals("0")){
                    tv_liandong04.setText("请选择");
                    tv_liandong04id.setText("0");
                }else{
                    tv_liandong04.setText(industry_small_class_name);
                    tv_liandong04id.setText(industry_small_class);
                }

                ed_01.setText(emp_num); //职工人数
                ed_02.setText(enterprise_code); //企业中征码
                ed_03.setText(register_amount);
                ed_04.setText(actual_capital);
                ed_05.setText(asset_total_amount);
                ed_06.setText(operating_receipt);
                ed_07.setText(sale_twelve_month);
                ed_08.setText(own_equity);
                ed_09.setText(total_liabilities);
                ed_10.setText(retained_profits);
                ed_11.setText(pay_taxes);
                ed_12.setText(credit_apply_quota);
            }
        }

        // myLayout supplies the view tree and visible frame for the keyboard listener, and
        // bar_bottom is the view that listener resizes.
        myLayout = (RelativeLayout) findViewById(R.id.root_layout);
        bar_bottom = (MyScrollView) findViewById(R.id.sc);
//        键盘收起时根视图与可见区域的高度差
         String ttstr= Constants.getMessage(getApplicationContext(),"tt");
        // The stored baseline is text. An empty value means none was saved, so 0 is used, and then
        // any nonzero height difference counts as an open keyboard.
        if(ttstr.equals("")){
            tt = 0;
        }else{
            tt = Integer.valueOf(ttstr);
        }

        // Credentials are read once here and reused by every request's getParams.
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        myToast = new MyToast(this);
        // A single progress dialog, shown only while a submit is running. Touches outside it do
        // not cancel it, so it stays until the response or error callback dismisses it.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        // Back closes the screen without sending anything, so unsaved edits are dropped.
        btn_back = (Button) findViewById(R.id.btn_back);//返回
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_baocun = (Button) findViewById(R.id.btn_baocun);//保存
        // Hides the keyboard, then runs the checks in a fixed order and toasts only the first
        // failure. Nothing is sent until every check passes.
        btn_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ed_01.getWindowToken(), 0);

                // Selection checks compare the name views with the placeholder text. The
                // small-class level is not checked, so a profile whose small-class id is "0" can
                // still be submitted.
                if(qyleixing.getText().toString().equals("请选择")){
                    myToast.show("请选择企业行业类型",Toast.LENGTH_SHORT);
                }else if(tv_liandong01.getText().toString().equals("请选择")){
                    myToast.show("请选择国标行业门类",Toast.LENGTH_SHORT);
                }else if(tv_liandong02.getText().toString().equals("请选择")){
                    myToast.show("请选择国标行业大类",Toast.LENGTH_SHORT);
                }else if(tv_liandong03.getText().toString().equals("请选择")){
                    myToast.show("请选择国标行业中类",Toast.LENGTH_SHORT);
                }else if(ed_01.getText().toString().equals("")){
                    myToast.show("职工人数不能为空",Toast.LENGTH_SHORT);
                }else if(ed_02.getText().toString().equals("")){
                    myToast.show("企业中征码不能为空",Toast.LENGTH_SHORT);
                }else if(ed_03.getText().toString().equals("")){
                    myToast.show("注册资本不能为空",Toast.LENGTH_SHORT);
                }else if(ed_04.getText().toString().equals("")){
                    myToast.show("实收资本不能为空",Toast.LENGTH_SHORT);
                }else if(ed_05.getText().toString().equals("")){
                    myToast.show("资产总额不能为空",Toast.LENGTH_SHORT);
                }else if(ed_06.getText().toString().equals("")){
                    myToast.show("营业收入不能为空",Toast.LENGTH_SHORT);
                }else if(ed_07.getText().toString().equals("")){
                    myToast.show("近12个月销售额不能为空",Toast.LENGTH_SHORT);
                }else if(ed_08.getText().toString().equals("")){
                    myToast.show("所有者权益不能为空",Toast.LENGTH_SHORT);
                }else if(ed_09.getText().toString().equals("")){
                    myToast.show("负债总额不能为空",Toast.LENGTH_SHORT);
                }else if(ed_10.getText().toString().equals("")){
                    myToast.show("净利润不能为空",Toast.LENGTH_SHORT);
                }else if(ed_11.getText().toString().equals("")){
                    myToast.show("缴纳所得税不能为空",Toast.LENGTH_SHORT);
                }else if(ed_12.getText().toString().equals("")){
                    myToast.show("授信申请额度不能为空",Toast.LENGTH_SHORT);
                }else{

                    //判断数值
                    Double zichanzong=Double.valueOf(ed_05.getText().toString());
                    // These Double values feed only the log lines below; the decision itself uses
                    // BigDecimal.
                    Double fuzhai=Double.valueOf(ed_09.getText().toString());
                    Double suoyouzhe=Double.valueOf(ed_08.getText().toString());

                    Double zhong=fuzhai+suoyouzhe;

                    Log.i("FpiaoDai", "zichanzong=" + zichanzong);
                    Log.i("FpiaoDai", "fuzhai=" + fuzhai);
                    Log.i("FpiaoDai", "suoyouzhe=" + suoyouzhe);
                    Log.i("FpiaoDai", "zhong=" + zhong);


                    // BigDecimal keeps the decimal text exact, so 0.1 plus 0.2 compares equal to
                    // 0.3, which double arithmetic would not give. The text is trimmed because the
                    // BigDecimal string constructor does not accept surrounding spaces.
                    BigDecimal data1 = new BigDecimal(ed_05.getText().toString().trim());
                    BigDecimal data2 = new BigDecimal(ed_09.getText().toString().trim()).add(new BigDecimal(ed_08.getText().toString().trim()));

                    Log.i("FpiaoDai", "data1=" + data1);
                    Log.i("FpiaoDai", "data2=" + data2);
                    Log.i("FpiaoDai", "data1.compareTo(data2)=" + data1.compareTo(data2));
                    // compareTo ignores scale, so "1000" equals "1000.00". For example, assets
                    // 5000, liabilities 2000 and equity 3000 give 5000 against 5000, and the
                    // request is sent. Equity 2500 gives 4500 instead, and the toast is shown.
                    if(data1.compareTo(data2)==0){
                        TIjiaoInfo();
                    }else{
                        myToast.show("【资产总额（元）】要等于【负债总额（元）】+【所有者权益（元）】",Toast.LENGTH_SHORT);
                    }
                }
            }
        });
        fangdi= (TextView)findViewById(R.id.fangdi); //菜单底部依附
        qiyehangyetype = (RelativeLayout) findViewById(R.id.qiyehangyetype);//企业行业类型
        // Sent now so the type list is ready. The type row gets its click handler only in this
        // request's success branch, so until then tapping it does nothing.
        getQiyelistInfo();

        liando1= (RelativeLayout) findViewById(R.id.liando1);//国标行业门类
        // Every tap on a level row fetches that level's options again, using the id chosen one
        // level up as the parent, and opens the popup when the list arrives.
        liando1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLianDong01();
            }
        });
        liando2= (RelativeLayout) findViewById(R.id.liando2);//国标行业大类
        liando2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLianDong02();
            }
        });
        liando3= (RelativeLayout) findViewById(R.id.liando3);//国标行业中类
        liando3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLianDong03();
            }
        });
        liando4= (RelativeLayout) findViewById(R.id.liando4);//国标行业小类
        liando4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLianDong04();
            }
        });


        // Only zhuangtai "0" or "7" allows editing. In any other state the save button is removed
        // and every input and picker row is disabled. A disabled view does not deliver clicks, so
        // the picker rows cannot open.
        if(app.zhuangtai.equals("0")|| app.zhuangtai.equals("7")){
            btn_baocun.setVisibility(View.VISIBLE);

            ed_01.setEnabled(true);
            ed_02.setEnabled(true);
            ed_03.setEnabled(true);
            ed_04.setEnabled(true);
            ed_05.setEnabled(true);
            ed_06.setEnabled(true);
            ed_07.setEnabled(true);
            ed_08.setEnabled(true);
            ed_09.setEnabled(true);
            ed_10.setEnabled(true);
            ed_11.setEnabled(true);
            ed_12.setEnabled(true);
            qiyehangyetype.setEnabled(true);
            liando1.setEnabled(true);
            liando2.setEnabled(true);
            liando3.setEnabled(true);
            liando4.setEnabled(true);
        }else{
            btn_baocun.setVisibility(View.GONE);

            ed_01.setEnabled(false);
            ed_02.setEnabled(false);
            ed_03.setEnabled(false);
            ed_04.setEnabled(false);
            ed_05.setEnabled(false);
            ed_06.setEnabled(false);
            ed_07.setEnabled(false);
            ed_08.setEnabled(false);
            ed_09.setEnabled(false);
            ed_10.setEnabled(false);
            ed_11.setEnabled(false);
            ed_12.setEnabled(false);
            qiyehangyetype.setEnabled(false);
            liando1.setEnabled(false);
            liando2.setEnabled(false);
            liando3.setEnabled(false);
            liando4.setEnabled(false);

        }



    }
    /**
     * Layout params shared with the pre-draw listener, which changes bottomMargin on this one
     * object and reapplies it.
     */
    LayoutParams lp;
    /**
     * Kept so that a later onResume can unregister this listener before adding a new one.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener;
    // 根布局的视图树观察者
    ViewTreeObserver viewTreeObserver;
    /**
     * Runs on every resume, so the layout params and listener are rebuilt each time. The previous
     * listener is removed first, which leaves only one listener on the current observer.
     */
    @Override
    protected void onResume() {
        super.onResume();
            MobclickAgent.onResume(this);
        //给bar_bottom的Bottom margin赋值
         lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The rebuilt params must repeat the BELOW rule, because replacing a view's layout params
        // drops the rules it had from the layout file.
        lp.addRule(RelativeLayout.BELOW, R.id.textView2);
         viewTreeObserver =  myLayout.getViewTreeObserver();
         if (preDrawListener != null) {
             viewTreeObserver.removeOnPreDrawListener(preDrawListener);
         }

         // The listener runs before every frame, so keyboard changes are caught without a separate
         // callback.
         preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Rect r = new Rect();
                // r will be populated with the coordinates of your view that area still visible.
                myLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight =  myLayout.getRootView().getHeight();
                // Example: root view 1920 px tall, visible frame 1100 px, baseline tt 80. The
                // difference is 820, so the margin becomes 820 - 80 = 740 px. When the keyboard
                // closes, the difference equals tt again and the margin returns to 0.
                heightDifference = screenHeight - (r.bottom - r.top);
                // Only an exact match with the stored baseline counts as a hidden keyboard. Any
                // other difference is treated as an open keyboard and gives a margin of difference
                // minus tt.
                if (heightDifference == tt) {
                    // 监听到键盘影藏时执行
                    lp.bottomMargin = 0;
                    bar_bottom.setLayoutParams(lp);
                } else {
                    // 监听到键盘弹出时执行
                    lp.bottomMargin = heightDifference - tt;
                    bar_bottom.setLayoutParams(lp);
                }
                // Returning true lets the frame draw as scheduled.
                return true;
            }
        };

        viewTreeObserver.addOnPreDrawListener(preDrawListener);

    }


    /**
     * Sends the whole form. The progress dialog is dismissed on every outcome: the success status,
     * any other status, an unparseable body, or a network error.
     */
    private void TIjiaoInfo() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // A fresh token and timestamp go in the query string, and the form data goes in the POST
        // body through getParams.
        String URL = "https://www.invoice-loan.example/fpd/credit/companyDetail?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        jsonChuan = s;
                        Log.i("FpiaoDai", "jsonTeam=" + jsonChuan);
                        try {
                            JSONObject json = new JSONObject(jsonChuan);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // On status 10001 the screen closes. On any other status it stays open
                            // so the user can correct the form. The server's message is toasted in
                            // both cases.
                            if (status.equals("10001")) {
                                pd.dismiss();
                                finish();
                            } else {
                                pd.dismiss();
                            }
                            myToast.show(message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pd.dismiss();
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("industryType",qyleixingid.getText().toString());//企业类型
                map.put("industryClass", tv_liandong01id.getText().toString()); //国标行业门类
                map.put("industryBigClass", tv_liandong02id.getText().toString()); //国标行业大类
                map.put("industryCenterClass", tv_liandong03id.getText().toString()); //国标行业中类
                map.put("industrySmallClass", tv_liandong04id.getText().toString()); //国标行业小类
                map.put("empNum", ed_01.getText().toString()); //职工人数
                map.put("enterpriseCode", ed_02.getText().toString()); //企业中征码
                map.put("registerAmount", ed_03.getText().toString()); //注册资本(元)
                map.put("actualCapital", ed_04.getText().toString()); //实收资本(元)
                map.put("assetTotalAmount", ed_05.getText().toString()); //    资产总额(元)
                map.put("operatingReceipt", ed_06.getText().toString()); //    营业收入(元)
                map.put("saleTwelveMonth", ed_07.getText().toString()); //    过去12个月间销售额(元)
                map.put("ownEquity", ed_08.getText().toString()); //所有者权益(元)
                map.put("totalLiabilities", ed_09.getText().toString()); //负债总额(元)
                map.put("retainedProfits", ed_10.getText().toString()); //净利润(元)
                map.put("payTaxes", ed_11.getText().toString()); //缴纳所得税(元)
                map.put("creditApplyQuota", ed_12.getText().toString()); //授信申请额度(元)
                map.put("fid", fid);
                return map;
            }
        };
        // Timeout of 30 s with one retry. With a backoff multiplier of 1.0, Volley grows the
        // timeout by its own size for the retry, so the second attempt waits up to 60 s.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        mQueue.add(stringRequest);
    }
    /**
     * Applies the popup animation and toggles window1 at the bottom of the screen. window1 must
     * already exist; this method is only called from the click handler that getQiyelistInfo
     * installs after creating it.
     */
    public void qidong1() {
        window1.setAnimationStyle(R.style.mypopwindow_anim_style);
        window1.showPopupWindow(fangdi);
    }
    /**
     * Level-1 counterpart of qidong1. It is called right after window01 is created, so the toggle
     * always opens the new popup.
     */
    public void qidong01() {
        window01.setAnimationStyle(R.style.mypopwindow_anim_style);
        window01.showPopupWindow(fangdi);
    }
    /**
     * Level-2 counterpart, called right after window02 is created.
     */
    public void qidong02() {
        window02.setAnimationStyle(R.style.mypopwindow_anim_style);
        window02.showPopupWindow(fangdi);
    }
    /**
     * Level-3 counterpart, called right after window03 is created.
     */
    public void qidong03() {
        window03.setAnimationStyle(R.style.mypopwindow_anim_style);
        window03.showPopupWindow(fangdi);
    }
    /**
     * Level-4 counterpart, called right after window04 is created.
     */
    public void qidong04() {
        window04.setAnimationStyle(R.style.mypopwindow_anim_style);
        window04.showPopupWindow(fangdi);
    }
    /**
     * Loads the enterprise types once. On status 10001 it turns each data entry's id and
     * sysItemName into a QiyeL, builds window1 from them, and only then makes the type row
     * clickable. On any other status the row never gets a handler. A parse or network failure
     * shows a toast.
     */
    public void getQiyelistInfo() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        kaihus=new ArrayList<QiyeL>();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.invoice-loan.example/fpd/public/companyType?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        jsonTeam = s;
                        Log.i("FpiaoDai","getBanklistInfo="+jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status =json.getString("status");
                            // The value is unused, but a missing message key throws here and sends
                            // the response to the failure toast.
                            json.getString("message");
                            if(status.equals("10001")){
                                // data is read as text and parsed again as an array. A missing
                                // data key gives an empty string, which JSONArray rejects, so the
                                // catch runs.
                                String data = json.optString("data");

                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String id = temp.optString("id");
                                    String sysItemName = temp.optString("sysItemName");

                                    QiyeL qiye =new QiyeL(id, sysItemName);
                                    kaihus.add(qiye);
                                }

                                // window1 is built once per successful response and then reused,
                                // so reopening the picker keeps the same popup and its pending
                                // choice. Its preselection is worked out only at construction.
                                window1 = new PopupWindows1(FpiaoDaiQyxinxiActivity.this, fangdi);
                                qiyehangyetype.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(ed_01.getWindowToken(), 0);

                                        qidong1();
                                    }
                                });
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        mQueue.add(stringRequest);
    }
    /**
     * Fetches the top-level classification entries, maps each id and name into kaihus01, then
     * builds and shows a new window01. Unlike the type list, this runs on every tap, so the popup
     * reflects the current selection each time it opens.
     */
    public void getLianDong01() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        kaihus01=new ArrayList<QiyeL>();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // All four levels use the same request and response shape; only the reid parameter and the
        // list and popup they fill differ.
        String URL = "https://www.invoice-loan.example/fpd/public/industryScreen?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        jsonTeam = s;
                        Log.i("FpiaoDai","getBanklistInfo="+jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status =json.getString("status");
                            json.getString("message");
                            if(status.equals("10001")){
                                String data = json.optString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String id = temp.optString("id");
                                    String name = temp.optString("name");
                                    QiyeL qiye =new QiyeL(id, name);
                                    kaihus01.add(qiye);
                                }
                                window01 = new PopupWindows01(FpiaoDaiQyxinxiActivity.this, fangdi);
                                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(ed_01.getWindowToken(), 0);
                                qidong01();

                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("uid", account);
                map.put("token", tokens);
                // "0" asks for the root level. The lower levels send the id chosen one level up.
                map.put("reid", "0");
                return map;
            }
        };
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        mQueue.add(stringRequest);
    }
    /**
     * Level-2 options depend on the level-1 id, read from tv_liandong01id when the request is
     * sent.
     */
    public void getLianDong02() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        kaihus02=new ArrayList<QiyeL>();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.invoice-loan.example/fpd/public/industryScreen?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        jsonTeam = s;
                        Log.i("FpiaoDai","getBanklistInfo="+jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status =json.getString("status");
                            json.getString("message");
                            if(status.equals("10001")){
                                String data = json.optString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String id = temp.optString("id");
                                    String name = temp.optString("name");
                                    QiyeL qiye =new QiyeL(id, name);
                                    kaihus02.add(qiye);
                                }
                                window02 = new PopupWindows02(FpiaoDaiQyxinxiActivity.this, fangdi);
                                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(ed_01.getWindowToken(), 0);
                                qidong02();
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("uid", account);
                map.put("token", tokens);
                // This is the id that the level-1 popup's Done button wrote.
                map.put("reid", tv_liandong01id.getText().toString());
                return map;
            }
        };
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        mQueue.add(stringRequest);
    }
    /**
     * Same flow for level 3, with the level-2 id as parent and kaihus03 and window03 as targets.
     */
    public void getLianDong03() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        kaihus03=new ArrayList<QiyeL>();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.invoice-loan.example/fpd/public/industryScreen?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        jsonTeam = s;
                        Log.i("FpiaoDai","getBanklistInfo="+jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status =json.getString("status");
                            json.getString("message");
                            if(status.equals("10001")){
                                String data = json.optString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String id = temp.optString("id");
                                    String name = temp.optString("name");
                                    QiyeL qiye =new QiyeL(id, name);
                                    kaihus03.add(qiye);
                                }
                                window03 = new PopupWindows03(FpiaoDaiQyxinxiActivity.this, fangdi);
                                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(ed_01.getWindowToken(), 0);
                                qidong03();
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("uid", account);
                map.put("token", tokens);
                // This is the id that the level-2 popup's Done button wrote.
                map.put("reid", tv_liandong02id.getText().toString());
                return map;
            }
        };
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        mQueue.add(stringRequest);
    }
    /**
     * Same flow for level 4, except on a status other than 10001. There it toasts the server's
     * message and resets the small class to the placeholder and id "0", so the level ends up
     * unselected instead of keeping an old choice.
     */
    public void getLianDong04() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        kaihus04=new ArrayList<QiyeL>();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.invoice-loan.example/fpd/public/industryScreen?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        jsonTeam = s;
                        Log.i("FpiaoDai","getBanklistInfo="+jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status =json.getString("status");
                            // Unlike levels 1 to 3, the message is kept here for the failure toast
                            // in the else branch.
                            String message= json.getString("message");
                            if(status.equals("10001")){
                                String data = json.optString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String id = temp.optString("id");
                                    String name = temp.optString("name");
                                    QiyeL qiye =new QiyeL(id, name);
                                    kaihus04.add(qiye);
                                }

                                window04 = new PopupWindows04(FpiaoDaiQyxinxiActivity.this, fangdi);
                                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(ed_01.getWindowToken(), 0);
                                qidong04();
                            }else{
                                myToast.show(message,Toast.LENGTH_SHORT);
                                tv_liandong04.setText("请选择");
                                tv_liandong04id.setText("0");
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("uid", account);
                map.put("token", tokens);
                // This is the id that the level-3 popup's Done button wrote.
                map.put("reid", tv_liandong03id.getText().toString());
                return map;
            }
        };
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        mQueue.add(stringRequest);
    }
    /**
     * Bottom sheet for picking the enterprise type from kaihus. selectId and selectName hold the
     * pending choice and are copied into the type views only on Done. Cancel or a tap outside
     * leaves the views unchanged.
     */
    public class PopupWindows1 extends PopupWindow {
        /**
         * An empty selectId means there is nothing to commit, and Done then just closes.
         */
        String selectId="";
        String selectName="";
        public PopupWindows1(final Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_gundong2, null);
            this.setWidth(LayoutParams.MATCH_PARENT);
            this.setHeight(LayoutParams.WRAP_CONTENT);
            // A background drawable is set so that outside touches can dismiss the popup. It is
            // replaced below by a ColorDrawable whose color int is 0, which is fully transparent.
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
            ColorDrawable dw = new ColorDrawable(0000000000);
            this.setBackgroundDrawable(dw);

            //初始化控件
            PickerScrollView pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
//            添加数据...
            ArrayList<Pickers> list = new ArrayList<Pickers>();
            // Pickers takes the display name first and the id second; in the select listener,
            // getShowConetnt and getShowId return them.
            for (int i = 0; i < kaihus.size(); i++) {
                QiyeL qiye=kaihus.get(i);
                String bank_name = qiye.getSysItemName();
                String id=qiye.getId();
                list.add(new Pickers(bank_name, id));
            }
            pickerscrlllview.setData(list);
//            未选择时默认选中第一个
            if(qyleixing.getText().toString().equals("请选择") && !kaihus.isEmpty()){
                selectId=  kaihus.get(0).getId();
                selectName= kaihus.get(0).getSysItemName();
                pickerscrlllview.setSelected(0);
            }else{
                // Otherwise the row whose id matches the saved id is shown. The loop has no break,
                // so with duplicate ids the last match wins, and with no match row 0 is shown.
                // selectId stays empty on this path, so Done without scrolling keeps the current
                // value.
                int index = 0;
                for (int i = 0; i < kaihus.size(); i++) {
                    QiyeL qiye = kaihus.get(i);
                    if(qiye.getId().equals(qyleixingid.getText().toString())){
                        index=i;
                    }
                }
                pickerscrlllview.setSelected(index);
            }

            // Each selection event overwrites the pending choice; nothing reaches the form until
            // Done.
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    selectId=pickers.getShowId();
                    selectName=pickers.getShowConetnt();
                    Log.i("FpiaoDai","gerenCPFUpdateUi4json=选择："+pickers.getShowId()+"--年龄："+pickers.getShowConetnt());
                }
            });
            Button btn_done = (Button) view.findViewById(R.id.btn_done);
            Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
            btn_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Name and id are written together so the two views stay paired, and the popup
                    // closes in both branches.
                    if(selectId.equals("")){
                        PopupWindows1.this.dismiss();
                    }else{
                        qyleixing.setText(selectName);
                        qyleixingid.setText(selectId);
                        PopupWindows1.this.dismiss();
                    }
                }
            });
            btn_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupWindows1.this.dismiss();
                }
            });

        }
        /**
         * Toggles the popup: it shows at the bottom of the anchor's window when hidden and closes
         * when already showing. The toggle only matters for window1, which is reused; the level
         * popups are new each time and always open.
         */
        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            } else {
                this.dismiss();
            }
        }
    }

    /**
     * Level-1 picker over kaihus01. It follows the same construction, preselection and Done rules
     * as PopupWindows1, keyed on tv_liandong01 and its id view.
     */
    public class PopupWindows01 extends PopupWindow {
        String selectId="";
        String selectName="";
        public PopupWindows01(final Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_gundong2, null);
            this.setWidth(LayoutParams.MATCH_PARENT);
            this.setHeight(LayoutParams.WRAP_CONTENT);
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
            ColorDrawable dw = new ColorDrawable(0000000000);
            this.setBackgroundDrawable(dw);
            //初始化控件
            PickerScrollView pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
            ArrayList<Pickers> list = new ArrayList<Pickers>();
            for (int i = 0; i < kaihus01.size(); i++) {
                QiyeL qiye=kaihus01.get(i);
                String bank_name = qiye.getSysItemName();
                String id=qiye.getId();
                list.add(new Pickers(bank_name, id));
            }
            pickerscrlllview.setData(list);

            // The placeholder check is on the name view. When it matches, the first row is seeded
            // so that Done commits it without scrolling.
            if(tv_liandong01.getText().toString().equals("请选择") && !kaihus01.isEmpty()){
                selectId=  kaihus01.get(0).getId();
                selectName= kaihus01.get(0).getSysItemName();
                pickerscrlllview.setSelected(0);
            }else{
                int index = 0;
                for (int i = 0; i < kaihus01.size(); i++) {
                    QiyeL qiye = kaihus01.get(i);
                    if(qiye.getId().equals(tv_liandong01id.getText().toString())){
                        index=i;
                    }
                }
                pickerscrlllview.setSelected(index);
            }
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    selectId=pickers.getShowId();
                    selectName=pickers.getShowConetnt();
                    Log.i("FpiaoDai","gerenCPFUpdateUi4json=选择："+pickers.getShowId()+"--年龄："+pickers.getShowConetnt());
                }
            });
            Button btn_done = (Button) view.findViewById(R.id.btn_done);
            Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
            btn_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectId.equals("")){
                        PopupWindows01.this.dismiss();
                    }else{
                        // A new level 1 invalidates everything below it: levels 2 to 4 return to
                        // the placeholder, and the small-class id goes back to "0". Only the level
                        // 2 and 3 names are reset, not their ids. Because the save checks look at
                        // the names, those levels must be picked again before saving.
                        tv_liandong01.setText(selectName);
                        tv_liandong01id.setText(selectId);

                        tv_liandong02.setText("请选择");
                        tv_liandong03.setText("请选择");
                        tv_liandong04.setText("请选择");
                        tv_liandong04id.setText("0");


                        PopupWindows01.this.dismiss();

                    }
                }
            });
            btn_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupWindows01.this.dismiss();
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

    /**
     * Level-2 picker over kaihus02. It preselects from tv_liandong02 and its id view, like the
     * other pickers.
     */
    public class PopupWindows02 extends PopupWindow {
        String selectId="";
        String selectName="";
        public PopupWindows02(final Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_gundong2, null);
            this.setWidth(LayoutParams.MATCH_PARENT);
            this.setHeight(LayoutParams.WRAP_CONTENT);
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
            ColorDrawable dw = new ColorDrawable(0000000000);
            this.setBackgroundDrawable(dw);

            //初始化控件
            PickerScrollView pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
            ArrayList<Pickers> list = new ArrayList<Pickers>();
            for (int i = 0; i < kaihus02.size(); i++) {
                QiyeL qiye=kaihus02.get(i);
                String bank_name = qiye.getSysItemName();
                String id=qiye.getId();
                list.add(new Pickers(bank_name, id));
            }
            pickerscrlllview.setData(list);

            if(tv_liandong02.getText().toString().equals("请选择") && !kaihus02.isEmpty()){
                selectId=  kaihus02.get(0).getId();
                selectName= kaihus02.get(0).getSysItemName();
                pickerscrlllview.setSelected(0);
            }else{
                int index = 0;
                for (int i = 0; i < kaihus02.size(); i++) {
                    QiyeL qiye = kaihus02.get(i);
                    if(qiye.getId().equals(tv_liandong02id.getText().toString())){
                        index=i;
                    }
                }
                pickerscrlllview.setSelected(index);
            }
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    selectId=pickers.getShowId();
                    selectName=pickers.getShowConetnt();
                    Log.i("FpiaoDai","gerenCPFUpdateUi4json=选择："+pickers.getShowId()+"--年龄："+pickers.getShowConetnt());
                }
            });
            Button btn_done = (Button) view.findViewById(R.id.btn_done);
            Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
            btn_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectId.equals("")){
                        PopupWindows02.this.dismiss();
                    }else{

                        // A new level 2 resets levels 3 and 4 to the placeholder and the
                        // small-class id to "0". The level-3 id view keeps its old value until
                        // level 3 is picked again.
                        tv_liandong02.setText(selectName);
                        tv_liandong02id.setText(selectId);

                        tv_liandong03.setText("请选择");
                        tv_liandong04.setText("请选择");
                        tv_liandong04id.setText("0");

                        PopupWindows02.this.dismiss();

                    }
                }
            });
            btn_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupWindows02.this.dismiss();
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

    /**
     * Level-3 picker over kaihus03. It preselects from tv_liandong03 and its id view.
     */
    public class PopupWindows03 extends PopupWindow {
        String selectId="";
        String selectName="";
        public PopupWindows03(final Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_gundong2, null);
            this.setWidth(LayoutParams.MATCH_PARENT);
            this.setHeight(LayoutParams.WRAP_CONTENT);
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
            ColorDrawable dw = new ColorDrawable(0000000000);
            this.setBackgroundDrawable(dw);

            //初始化控件
            PickerScrollView pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
            ArrayList<Pickers> list = new ArrayList<Pickers>();
            for (int i = 0; i < kaihus03.size(); i++) {
                QiyeL qiye=kaihus03.get(i);
                String bank_name = qiye.getSysItemName();
                String id=qiye.getId();
                list.add(new Pickers(bank_name, id));
            }
            pickerscrlllview.setData(list);

            if(tv_liandong03.getText().toString().equals("请选择") && !kaihus03.isEmpty()){
                selectId=  kaihus03.get(0).getId();
                selectName= kaihus03.get(0).getSysItemName();
                pickerscrlllview.setSelected(0);
            }else{
                int index = 0;
                for (int i = 0; i < kaihus03.size(); i++) {
                    QiyeL qiye = kaihus03.get(i);
                    if(qiye.getId().equals(tv_liandong03id.getText().toString())){
                        index=i;
                    }
                }
                pickerscrlllview.setSelected(index);
            }
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    selectId=pickers.getShowId();
                    selectName=pickers.getShowConetnt();
                    Log.i("FpiaoDai","gerenCPFUpdateUi4json=选择："+pickers.getShowId()+"--年龄："+pickers.getShowConetnt());
                }
            });
            Button btn_done = (Button) view.findViewById(R.id.btn_done);
            Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
            btn_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectId.equals("")){
                        PopupWindows03.this.dismiss();
                    }else{

                        // A new level 3 resets only level 4, the one level below it.
                        tv_liandong03.setText(selectName);
                        tv_liandong03id.setText(selectId);

                        tv_liandong04.setText("请选择");
                        tv_liandong04id.setText("0");

                        PopupWindows03.this.dismiss();

                    }
                }
            });
            btn_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupWindows03.this.dismiss();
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

    /**
     * Level-4 picker over kaihus04. Unlike the other pickers, it tests the id view for "0" instead
     * of testing the name for the placeholder, which matches the "0" convention used in onCreate
     * and in the resets.
     */
    public class PopupWindows04 extends PopupWindow {
        String selectId="";
        String selectName="";
        public PopupWindows04(final Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_gundong2, null);
            this.setWidth(LayoutParams.MATCH_PARENT);
            this.setHeight(LayoutParams.WRAP_CONTENT);
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
            ColorDrawable dw = new ColorDrawable(0000000000);
            this.setBackgroundDrawable(dw);

            //初始化控件
            PickerScrollView pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);

            //            添加数据...
            ArrayList<Pickers> list = new ArrayList<Pickers>();
            for (int i = 0; i < kaihus04.size(); i++) {
                QiyeL qiye=kaihus04.get(i);
                String bank_name = qiye.getSysItemName();
                String id=qiye.getId();
                list.add(new Pickers(bank_name, id));
            }
            pickerscrlllview.setData(list);
//            未选择时默认选中第一个
            if(tv_liandong04id.getText().toString().equals("0")){
                // With id "0" and an empty list, nothing is seeded or selected, and Done just
                // closes.
                if(!kaihus04.isEmpty()){
                    selectId=  kaihus04.get(0).getId();
                    selectName= kaihus04.get(0).getSysItemName();
                    pickerscrlllview.setSelected(0);
                }
            }else{
                int index = 0;
                for (int i = 0; i < kaihus04.size(); i++) {
                    QiyeL qiye = kaihus04.get(i);
                    // A saved non-zero id is matched as in the other pickers, with row 0 as the
                    // fallback.
                    if(qiye.getId().equals(tv_liandong04id.getText().toString())){
                        index=i;
                    }
                }
                pickerscrlllview.setSelected(index);
            }

            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    selectId=pickers.getShowId();
                    selectName=pickers.getShowConetnt();
                    Log.i("FpiaoDai","gerenCPFUpdateUi4json=选择："+pickers.getShowId()+"--年龄："+pickers.getShowConetnt());
                }
            });
            Button btn_done = (Button) view.findViewById(R.id.btn_done);
            Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
            btn_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectId.equals("")){
                        PopupWindows04.this.dismiss();
                    }else{


                        // Level 4 has nothing below it, so Done writes only its own name and id.
                        tv_liandong04.setText(selectName);
                        tv_liandong04id.setText(selectId);

                        PopupWindows04.this.dismiss();

                    }
                }
            });
            btn_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupWindows04.this.dismiss();
                }
            });

        }
        /**
         * Same toggle as the other popups. window04 is new on every fetch, so it always opens.
         */
        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            } else {
                this.dismiss();
            }
        }
    }
}

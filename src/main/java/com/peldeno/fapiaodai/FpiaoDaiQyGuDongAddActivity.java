/*
 * Collects one shareholder record for an enterprise through a form and posts it to a server.
 * onCreate looks up the widgets, builds bottom popups for the yes/no and type choices, and
 * requests the list of certificate types; the certificate-type picker can only be built, and its
 * row only becomes clickable, once that list has arrived. Each popup writes a display label into a
 * TextView and a matching "0"/"1" code into a field, and the save request later reads those codes
 * and the widget texts as its parameters. Choosing yes for legal person fetches legal-person data
 * into the name, ID and certificate fields, and also moves the date-picker fields so the pickers
 * open on the loaded dates. A save that the server accepts finishes this screen and, depending on
 * the flag extra, one other screen.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import com.peldeno.R;
import com.peldeno.entity.Pickers;
import com.peldeno.entity.QiyeL;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.PickerScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FpiaoDaiQyGuDongAddActivity extends Activity {
    private MyToast myToast;
    private ProgressDialog pd;
    private Button btn_back;
    private Button btn_baocun;
    /**
     * One popup per choice, each built once and reused. window3 stays null until the
     * certificate-type response arrives, because its constructor fills the picker from kaihus.
     */
    PopupWindows1 window1;
    PopupWindows2 window2;
    PopupWindows3 window3;
    PopupWindows4 window4;
    PopupWindows5 window5;
    /**
     * Set from the "flag" extra when extras are present. After an accepted save it is compared
     * with "shouci" to choose which other screen is finished.
     */
    String flag = "";

    private TextView tv_isnoqiyefaren;
    private RelativeLayout isnoqiyefaren;
    private RelativeLayout chuzirentype;

    private TextView tv_chuzirentype;
    /**
     * Anchor view for every popup's showPopupWindow call. The popups appear at the bottom of the
     * window that holds it.
     */
    private TextView fangdi;
    /**
     * Shows the validity label. Its exact text "长期有效" decides whether an end date is required on
     * save and whether the end-date row opens a picker, so it must stay in step with
     * license_is_long.
     */
    private TextView biaoshi;
    private EditText gudoname;
    private EditText zhengjianhaoma;
    private EditText jiguan;
    private EditText gqbili;
    private RelativeLayout qiyetype;
    /**
     * Shows the chosen certificate type name. The check on save compares it with the placeholder
     * "请选择".
     */
    private TextView qyzjleixing;
    /**
     * Hidden storage for the chosen certificate type id. It is sent as certificateType and used to
     * find the picker position when the picker is built.
     */
    private TextView qyzjleixingid;
    private TextView tv_qishi;
    private TextView tv_jieshu;
    private TextView tv_gyzyao;
    private RelativeLayout zjcqyxbs;
    private RelativeLayout qishidate;
    private RelativeLayout jieshudate;

    private RelativeLayout isnoguowai;
    /**
     * Year, zero-based month and day for the start-date picker. They are seeded with today in
     * onCreate, then overwritten by a pick or by loaded legal-person data.
     */
    private int JYear;
    private int JMonth;
    private int JDay;
    /**
     * The same triple for the end-date picker, kept separately so each picker reopens on its own
     * last date.
     */
    private int JYear2;
    private int JMonth2;
    private int JDay2;

    /**
     * Code strings sent as-is in the save request, each "0" or "1". Each popup sets a code
     * together with its label, so the two agree. The defaults stay in effect until the matching
     * popup is used.
     */
    private String isLegalPerson = "0";
    private String investorType = "0";
    private String license_is_long = "0";
    private String isForeignDignitary = "0";
    /**
     * token and timestamp are regenerated before each request and go into the URL query. tokens
     * and account are read from Preferences once in onCreate and go into every POST body.
     */
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    private String account = "";

    /**
     * Certificate types from the cardType response, in server order. PopupWindows3 reads this list
     * in its constructor, so it must be filled before that popup is created.
     */
    private ArrayList<QiyeL> kaihus;
    /**
     * Raw body of the latest response from any of the three requests. Each response handler
     * overwrites it before parsing.
     */
    private String jsonTeam = null;
    /**
     * Read once in onCreate and sent unchanged as fid with every save.
     */
    String fid = "";//此id为全局id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(//默认隐藏软键盘，弹出时调整布局
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        );
        setContentView(R.layout.activity_fpiaoqiygudongadd);
        //实现沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上 透明状态栏
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // let the layout extend under the status bar:
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color-->参数是colorInt
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {//6.0以下 半透明状态栏和导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }

        // Read here so that it is already set when any save builds its parameters.
        fid = Constants.getMessage(this, "fid");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flag = bundle.getString("flag");
        }


        //外国政要
        tv_gyzyao = (TextView) findViewById(R.id.tv_gyzyao);
        isnoguowai = (RelativeLayout) findViewById(R.id.isnoguowai);

        gqbili = (EditText) findViewById(R.id.gqbili);
        //证件生效开始日期   证件到期截止日期
        qishidate = (RelativeLayout) findViewById(R.id.qishidate);
        jieshudate = (RelativeLayout) findViewById(R.id.jieshudate);
        // Both date triples start at today, so either picker opens on today until a date is picked
        // or loaded. Calendar months are zero-based: March is 2, which is why the display code
        // adds one.
        Calendar c = Calendar.getInstance();
        JYear = c.get(Calendar.YEAR); //获取当前年份
        JMonth = c.get(Calendar.MONTH);//获取当前月份
        JDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码

        JYear2 = c.get(Calendar.YEAR); //获取当前年份
        JMonth2 = c.get(Calendar.MONTH);//获取当前月份
        JDay2 = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码


        //证件类型
        qyzjleixingid = (TextView) findViewById(R.id.qyzjleixingid);
        qyzjleixing = (TextView) findViewById(R.id.qyzjleixing);
        qiyetype = (RelativeLayout) findViewById(R.id.qiyetype);
        tv_qishi = (TextView) findViewById(R.id.tv_qishi);
        tv_jieshu = (TextView) findViewById(R.id.tv_jieshu);

        tv_chuzirentype = (TextView) findViewById(R.id.tv_chuzirentype);

        // Session values read once. A later change in Preferences is not seen by this screen's
        // requests.
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        myToast = new MyToast(this);
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);////点击空白处是否关闭对话框
        pd.setMessage("加载中……");


        gudoname = (EditText) findViewById(R.id.gudoname);
        zhengjianhaoma = (EditText) findViewById(R.id.zhengjianhaoma);
        jiguan = (EditText) findViewById(R.id.jiguan);
        fangdi = (TextView) findViewById(R.id.fangdi);
        biaoshi = (TextView) findViewById(R.id.biaoshi);


        ///屏幕返回
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //股东信息保存
        btn_baocun = (Button) findViewById(R.id.btn_baocun);
        // The checks run in a fixed order and stop at the first failure, showing a single toast.
        // Each select label is compared with the placeholder "请选择" and each text field with the
        // empty string, so text made only of spaces passes. The certificate-type check can only
        // pass after the type list has loaded and a type has been picked.
        btn_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(gudoname.getWindowToken(), 0);//隐藏键盘
                // tv_isnoqiyefaren is assigned further down in onCreate. onCreate has finished
                // before any click can run, so it is set by then.
                if (tv_isnoqiyefaren.getText().toString().equals("请选择")) {
                    myToast.show("请选择是否企业法人", Toast.LENGTH_SHORT);
                } else if (gudoname.getText().toString().equals("")) {
                    myToast.show("股东名称不能为空", Toast.LENGTH_SHORT);
                } else if (tv_chuzirentype.getText().toString().equals("请选择")) {
                    myToast.show("请选择出资人类型", Toast.LENGTH_SHORT);
                } else if (gqbili.getText().toString().equals("")) {
                    myToast.show("股权比例不能为空", Toast.LENGTH_SHORT);
                } else if (qyzjleixing.getText().toString().equals("请选择")) {
                    myToast.show("请选择证件类型", Toast.LENGTH_SHORT);
                } else if (zhengjianhaoma.getText().toString().equals("")) {
                    myToast.show("证件号码不能为空", Toast.LENGTH_SHORT);
                } else if (biaoshi.getText().toString().equals("请选择")) {
                    myToast.show("请选择证件长期有效标识", Toast.LENGTH_SHORT);
                } else if (tv_qishi.getText().toString().equals("请选择")) {
                    myToast.show("请选择证件起始日", Toast.LENGTH_SHORT);
                } else if (jiguan.getText().toString().equals("")) {
                    myToast.show("证件签发机关不能为空", Toast.LENGTH_SHORT);
                } else if (tv_gyzyao.getText().toString().equals("请选择")) {
                    myToast.show("请选择外国政要", Toast.LENGTH_SHORT);

                } else {
                    // When long-term validity is chosen, a fixed far-future date replaces whatever
                    // tv_jieshu shows, so no end date has to be picked. Otherwise the picked end
                    // date is required and is sent as shown.
                    String daoqiri = tv_jieshu.getText().toString();
                    if (biaoshi.getText().toString().equals("长期有效")) {
                        daoqiri = "2099-12-31";

                        // The id argument is always empty from this screen, so the request carries
                        // an empty id.
                        TIjiaoInfo("", daoqiri);

                    } else {
                        if (tv_jieshu.getText().toString().equals("请选择")) {
                            myToast.show("请选择证件到期日", Toast.LENGTH_SHORT);
                        } else {
                            TIjiaoInfo("", daoqiri);
                        }
                    }


                }
            }
        });

        /**
         * 股东信息是否企业法人
         */
        window1 = new PopupWindows1(this, fangdi);
        window1.setAnimationStyle(R.style.mypopwindow_anim_style);

        //股东信息是否企业法人
        isnoqiyefaren = (RelativeLayout) findViewById(R.id.isnoqiyefaren);
        chuzirentype = (RelativeLayout) findViewById(R.id.chuzirentype);
        tv_isnoqiyefaren = (TextView) findViewById(R.id.tv_isnoqiyefaren);
        //股东信息是否企业法人的点击事件
        isnoqiyefaren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(gudoname.getWindowToken(), 0);//隐藏键盘
                window1.showPopupWindow(fangdi);
            }
        });

        /**
         * 出资人类型
         */
        window2 = new PopupWindows2(this, fangdi);
        window2.setAnimationStyle(R.style.mypopwindow_anim_style);

        //出资人类型的点击事件
        chuzirentype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(gudoname.getWindowToken(), 0);//隐藏键盘
                window2.showPopupWindow(fangdi);
            }
        });


        /**
         * 证件长期有效标识
         */
        window4 = new PopupWindows4(this, fangdi);
        window4.setAnimationStyle(R.style.mypopwindow_anim_style);

        //证件长期有效标识
        zjcqyxbs = (RelativeLayout) findViewById(R.id.zjcqyxbs);
        zjcqyxbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(gudoname.getWindowToken(), 0);//隐藏键盘
                window4.showPopupWindow(fangdi);
            }
        });
        /***
         *证件起始日
         */
        qishidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹出日期选择器
                onCreateDialog3(0).show();
            }
        });
        /***
         *证件到期日
         */
        jieshudate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With long-term validity selected, the end date cannot be picked: the click does
                // nothing and the save sends the fixed date instead.
                if (biaoshi.getText().toString().equals("长期有效")) {

                } else {
                    onCreateDialog3(1).show();
                }

            }
        });

        /**
         * 外国政要
         */
        window5 = new PopupWindows5(this, fangdi);
        window5.setAnimationStyle(R.style.mypopwindow_anim_style);

        //外国政要的点击事件
        isnoguowai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(gudoname.getWindowToken(), 0);//隐藏键盘
                window5.showPopupWindow(fangdi);
            }
        });


        //显示时加载证件类型
        getzhengjiantypeInfo();
    }


    /***
     * 证件到期   证件有效日期
     */
    protected Dialog onCreateDialog3(int id) {
        // Builds a new dialog on each call. Id 0 gives the start-date picker and id 1 the end-date
        // picker, each seeded from its own field triple and reporting to its own listener. Any
        // other id returns null.
        Dialog dialog = null;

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

    //证件长期有效-证件起始日
    private DatePickerDialog.OnDateSetListener JDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            JYear = year;
            JMonth = monthOfYear;
            JDay = dayOfMonth;
            String time1 = JYear + "-" + (JMonth + 1) + "-" + JDay;
            SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
            Date da = new Date();
            try {

                // If parsing fails, the Date stays at the current time. The shown label does not
                // change because of this, since it comes from the fields set above.
                da = ds.parse(time1);
            } catch (ParseException e) {

                e.printStackTrace();
            }
            Calendar cc = Calendar.getInstance();
            cc.setTime(da);

            updateDisplayJ(cc);
        }
    };

    //法人和股东-证件起始日
    private void updateDisplayJ(Calendar c) {
        tv_qishi.setText(new StringBuilder().append(JYear).append("-")
                .append(JMonth + 1).append("-").append(JDay));
    }

    //证件长期有效-证件到期日
    private DatePickerDialog.OnDateSetListener JDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            JYear2 = year;
            JMonth2 = monthOfYear;
            JDay2 = dayOfMonth;
            String time1 = JYear2 + "-" + (JMonth2 + 1) + "-" + JDay2;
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

    //法人和股东-证件到期日
    private void updateDisplayJ2(Calendar c2) {
        tv_jieshu.setText(new StringBuilder().append(JYear2).append("-")
                .append(JMonth2 + 1).append("-").append(JDay2));
    }


    /***
     * 选择是否法人-"请选择"
     */
    public class PopupWindows1 extends PopupWindow {

        public PopupWindows1(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.item_shifou, null);
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            // The transparent ColorDrawable set further down replaces this background. Focus and
            // outside-touch settings are applied twice with the same values.
            setBackgroundDrawable(new BitmapDrawable());

            setFocusable(true);
            setOutsideTouchable(true);//设置外部是否能点击
            setContentView(view);

            setFocusable(true);
            setOutsideTouchable(true);//设置外部是否能点击
            update();

            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置弹出窗体的透明背景
            setBackgroundDrawable(dw);

            //按钮
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);//第一个按钮
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);//第二个按钮
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);//取消按钮

            //第一个按钮 是点击事件
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Yes also calls getFarenInfo, which overwrites the name, ID number, validity
                    // label, both dates and issuing authority from the server when the response is
                    // accepted.
                    isLegalPerson = "1";
                    tv_isnoqiyefaren.setText("是");
                    getFarenInfo();
                    dismiss();
                }
            });
            //第二个按钮 否点击事件
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No clears the fields that getFarenInfo fills and resets the validity and
                    // date labels to the placeholder, so the save checks ask for them again.
                    // license_is_long and the date-picker fields keep their earlier values.
                    isLegalPerson = "0";
                    tv_isnoqiyefaren.setText("否");
                    ///清空数据
                    gudoname.setText("");
                    zhengjianhaoma.setText("");
                    biaoshi.setText("请选择");
                    tv_qishi.setText("请选择");
                    tv_jieshu.setText("请选择");
                    jiguan.setText("");

                    dismiss();
                }
            });
            //取消按钮 点击事件
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * Toggles visibility: shows at the bottom of the anchor's window with no offset, or
         * dismisses if already showing. The other popups repeat this method.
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

    /***
     *出资人类型
     */
    public class PopupWindows2 extends PopupWindow {

        public PopupWindows2(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.item_shifou, null);
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());

            setFocusable(true);
            setOutsideTouchable(true);//设置外部是否能点击
            setContentView(view);

            setFocusable(true);
            setOutsideTouchable(true);//设置外部是否能点击
            update();

            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置弹出窗体的透明背景
            setBackgroundDrawable(dw);

            //按钮
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);//第一个按钮
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);//第二个按钮
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);//取消按钮

            bt1.setText("自然人");
            bt2.setText("企业");

            //第一个按钮 自然人点击事件
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    investorType = "0";
                    tv_chuzirentype.setText("自然人");
                    dismiss();
                }
            });
            //第二个按钮 企业点击事件
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    investorType = "1";

                    tv_chuzirentype.setText("企业");
                    dismiss();
                }
            });
            //取消按钮 点击事件
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                // 在底部显示popupwindow
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }

    /***
     *外国政要
     */
    public class PopupWindows5 extends PopupWindow {

        public PopupWindows5(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.item_shifou, null);
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());

            setFocusable(true);
            setOutsideTouchable(true);//设置外部是否能点击
            setContentView(view);

            setFocusable(true);
            setOutsideTouchable(true);//设置外部是否能点击
            update();

            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置弹出窗体的透明背景
            setBackgroundDrawable(dw);

            //按钮
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);//第一个按钮
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);//第二个按钮
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);//取消按钮

            //第一个按钮 是点击事件
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    isForeignDignitary = "1";
                    tv_gyzyao.setText("是");
                    dismiss();
                }
            });
            //第二个按钮 否点击事件
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isForeignDignitary = "0";
                    tv_gyzyao.setText("否");
                    dismiss();
                }
            });
            //取消按钮 点击事件
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                // 在底部显示popupwindow
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }

    /***
     *证件长期有效标识
     */
    public class PopupWindows4 extends PopupWindow {

        public PopupWindows4(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.item_zjcqbs, null);
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());

            setFocusable(true);
            setOutsideTouchable(true);//设置外部是否能点击
            setContentView(view);

            setFocusable(true);
            setOutsideTouchable(true);//设置外部是否能点击
            update();

            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置弹出窗体的透明背景
            setBackgroundDrawable(dw);

            //按钮
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);//第一个按钮
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);//第二个按钮
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);//取消按钮

            //第一个按钮 非长期有效点击事件
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    license_is_long = "0";
                    biaoshi.setText("非长期有效");

                    dismiss();
                }
            });
            //第二个按钮 长期有效点击事件
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    license_is_long = "1";
                    biaoshi.setText("长期有效");

                    dismiss();
                }
            });
            //取消按钮 点击事件
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                // 在底部显示popupwindow
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }


    /***
     *证件类型
     */
    public class PopupWindows3 extends PopupWindow {
        /**
         * Pending choice, copied to qyzjleixing and qyzjleixingid only when done is pressed.
         * Cancel or an outside tap leaves the shown type unchanged.
         */
        String selectId = "";
        String selectName = "";

        public PopupWindows3(Context mContext, View parent) {
            View view = View
                    .inflate(mContext, R.layout.layout_gundong2, null);
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());

            setFocusable(true);
            setOutsideTouchable(true);//设置外部是否能点击
            setContentView(view);

            setFocusable(true);
            setOutsideTouchable(true);//设置外部是否能点击
            update();

            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置弹出窗体的透明背景
            setBackgroundDrawable(dw);


            PickerScrollView pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);

            //添加滚动的数据
            ArrayList<Pickers> list = new ArrayList<Pickers>();
            // Each QiyeL becomes a Pickers of name and id in the same order, so picker positions
            // match kaihus indices.
            for (int i = 0; i < kaihus.size(); i++) {
                QiyeL b = kaihus.get(i);
                String bank_name = b.getSysItemName();
                String id = b.getId();
                list.add(new Pickers(bank_name, id));
            }

            //设置数据
            pickerscrlllview.setData(list);

            // With nothing chosen yet, the first entry is preselected and also stored as pending,
            // so pressing done without scrolling commits it. This branch needs kaihus to have at
            // least one entry.
            if (qyzjleixing.getText().toString().equals("请选择")) {
                selectId = kaihus.get(0).getId();
                selectName = kaihus.get(0).getSysItemName();
                pickerscrlllview.setSelected(0);

                Log.i("fpdlog", "selectId=" + selectId);
                Log.i("fpdlog", "selectName=" + selectName);
            } else {

                // Otherwise the picker shows the position of the stored id. If several entries
                // match, the last one wins; if none match, position 0 is shown. In this branch the
                // pending values stay empty until the user scrolls.
                int index = 0;
                for (int i = 0; i < kaihus.size(); i++) {
                    QiyeL b = kaihus.get(i);
                    if (b.getId().equals(qyzjleixingid.getText().toString())) {
                        index = i;
                    }
                }

                pickerscrlllview.setSelected(index);
            }


            //滚动监听
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    selectId = pickers.getShowId();
                    selectName = pickers.getShowConetnt();

                    Log.i("fpdlog", "gerenCPFUpdateUi4json=" + "选择：" + pickers.getShowId() + "--年龄：" + pickers.getShowConetnt());
                }
            });
            Button btn_done = (Button) view.findViewById(R.id.btn_done);
            Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
            ///完成
            btn_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.i("fpdlog", "selectId=" + selectId);
                    Log.i("fpdlog", "selectName=" + selectName);

                    // An empty pending id means nothing was selected, so done only closes the
                    // popup.
                    if (selectId.equals("")) {
                        dismiss();
                    } else {
                        qyzjleixing.setText(selectName);
                        qyzjleixingid.setText(selectId);

                        dismiss();
                    }

                }
            });
            ///取消
            btn_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });
        }

        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                // 在底部显示popupwindow
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }

    //获取法人信息
    public void getFarenInfo() {
        pd.show();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.invoice-app.example/fpd/public/legalMsg?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("fpdlog", "getBanklistInfo=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");

                    String message = json.getString("message");
                    // Only this status value fills the form. Any other status shows the server's
                    // message and leaves the fields as they were.
                    if (status.equals("10001")) {
                        // data holds a JSON object as text and is parsed again here. optString
                        // returns an empty string for a missing key, and the date blocks below
                        // skip empty values.
                        String data = json.optString("data");

                        JSONObject jsosn = new JSONObject(data);
                        //法人证件信息
                        String legal_start_date = jsosn.optString("legal_start_date");
                        String legal_end_date = jsosn.optString("legal_end_date");
                        String legal_is_long = jsosn.optString("legal_is_long");
                        String legal_issie = jsosn.optString("legal_issie");
                        String legal_name = jsosn.optString("legal_name");
                        String legal_idcard_number = jsosn.optString("legal_idcard_number");

                        gudoname.setText(legal_name);
                        zhengjianhaoma.setText(legal_idcard_number);

                        // Only "1" selects long-term. Any other value, including an empty one,
                        // shows not long-term. license_is_long itself is not changed here, only
                        // the label.
                        if (legal_is_long.equals("1")) {
                            biaoshi.setText("长期有效");
                        } else {
                            biaoshi.setText("非长期有效");
                        }

                        tv_qishi.setText(legal_start_date);
                        tv_jieshu.setText(legal_end_date);
                        jiguan.setText(legal_issie);

                        // Expects at least three dash-separated numeric parts. A value ending
                        // "-03-07" sets JMonth to 2 and JDay to 7, and updateDisplayJ then
                        // rewrites the label to end "-3-7". A value that does not fit throws into
                        // the catch below, after the fields above have already been filled.
                        if (null != legal_start_date && !legal_start_date.isEmpty()) {
                            String riqifenge = legal_start_date;
                            Log.i("wadwascdsasda", "riqifenge=" + riqifenge);
                            String[] all = riqifenge.split("-");
                            String nian = all[0];
                            String yue = all[1];
                            String ri = all[2];

                            JYear = Integer.valueOf(nian);
                            JMonth = Integer.valueOf(yue) - 1;
                            JDay = Integer.valueOf(ri);
                            //刷新日期显示
                            updateDisplayJ(null);
                        }


                        // The same split for the end date, filling the end-picker triple so that
                        // picker reopens on the loaded date.
                        if (null != legal_end_date && !legal_end_date.isEmpty()) {
                            String riqifenge2 = legal_end_date;
                            Log.i("wadwascdsasda", "riqifenge2=" + riqifenge2);
                            String[] all2 = riqifenge2.split("-");
                            String nian2 = all2[0];
                            String yue2 = all2[1];
                            String ri2 = all2[2];

                            JYear2 = Integer.valueOf(nian2);
                            JMonth2 = Integer.valueOf(yue2) - 1;
                            JDay2 = Integer.valueOf(ri2);
                            //刷新日期显示
                            updateDisplayJ2(null);
                        }


                        pd.dismiss();
                    } else {
                        myToast.show(message, Toast.LENGTH_SHORT);
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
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

        // Thirty-second timeout with Volley's default retry count and backoff multiplier. All
        // three requests in this class use the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    //加载证件类型
    public void getzhengjiantypeInfo() {

        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        // Replaced with an empty list before each request, so entries from an earlier call are not
        // reused.
        kaihus = new ArrayList<QiyeL>();

        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.invoice-app.example/fpd/public/cardType?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("fpdlog", "getBanklistInfo=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");

                    String message = json.getString("message");
                    if (status.equals("10001")) {
                        String data = json.optString("data");

                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            String id = temp.optString("id");
                            String sysItemName = temp.optString("sysItemName");

                            QiyeL b = new QiyeL(id, sysItemName);
                            kaihus.add(b);
                        }

                        // Built only after the loop, because the constructor reads kaihus and
                        // picks its initial position.
                        window3 = new PopupWindows3(FpiaoDaiQyGuDongAddActivity.this, fangdi);


                        //证件类型的点击事件
                        qiyetype.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(gudoname.getWindowToken(), 0);//隐藏键盘
                                // The animation style is set on each click, not once after
                                // construction as with the other popups.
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

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    /***
     * 保存股东信息
     */
    private void TIjiaoInfo(final String id, final String daoqiri) {

        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.invoice-app.example/fpd/credit/shareHolder?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("fpdlog", "jsonTeam=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");

                    String message = json.getString("message");

                    // On this status the screen finishes, and so does one other screen, reached
                    // through a static field on its class: the first-time screen when flag is
                    // "shouci", otherwise the list screen.
                    if (status.equals("10001")) {
                        pd.dismiss();

                        if (flag.equals("shouci")) {
                            finish();
                            FpiaoDaiQyeGuDongActivity.fpiaoDaiQyeGuDongActivity.finish();
                        } else {
                            finish();
                            FpiaoDaiGuDongListActivity.fpiaoDaiGuDongListActivity.finish();
                        }
                    } else {
                        pd.dismiss();
                    }


                    // The server message is toasted for accepted and rejected statuses alike,
                    // after the dialog is closed.
                    myToast.show(message, Toast.LENGTH_SHORT);

                } catch (Exception e) {
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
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
                // Session values come first, followed by the record fields. certificateEnd uses
                // daoqiri rather than tv_jieshu, so a long-term certificate sends the fixed
                // far-future date.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("id", id);
                //名称
                map.put("shareholderName", gudoname.getText().toString());
                //出资人类型
                map.put("investorType", investorType);
                //股权比例
                map.put("equityRatio", gqbili.getText().toString());
                //证件类型id
                map.put("certificateType", qyzjleixingid.getText().toString());
                //证件号码
                map.put("certificateNumber", zhengjianhaoma.getText().toString());
                //证件长期有效标识"0":否"1":是
                map.put("certificateIsLong", license_is_long);
                //证件起始日
                map.put("certificateStart", tv_qishi.getText().toString());
                //证件到期日
                map.put("certificateEnd", daoqiri);
                //证件签发机关
                map.put("certificateSign", jiguan.getText().toString());
                //是否是外国政要"0":否"1":是
                map.put("foreignDignitary", isForeignDignitary);
                //是否企业法人"0":否"1":是
                map.put("isLegalPerson", isLegalPerson);
                //全局id
                map.put("fid", fid);


                // Logs the certificate type id, which comes from the hidden qyzjleixingid view.
                Log.i("fpdlog", "certificateType=" + qyzjleixingid.getText().toString());
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }


}

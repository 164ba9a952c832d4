/*
 * Shows an enterprise's verification details and, when allowed, lets the user complete and submit
 * them. On create, setInit wires the views and starts a chain of requests: getInfO loads name,
 * credit code and licence photo, then getInfO2 fills the financial, address and agent fields, and
 * then three list requests fill the data behind the bottom pickers. The intent extra "sta" decides
 * whether CanEdit or NoEdit applies. Each picker popup is rebuilt on every click from the list
 * fields those requests filled. Submit checks required fields and posts the hidden id values to
 * the save endpoint.
 */
package com.peldeno.activity3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.peldeno.entity.BankL;
import com.peldeno.entity.Icon;
import com.peldeno.entity.Jigou;
import com.peldeno.entity.Pickers;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.PickerScrollView;
import com.peldeno.view.ShiLiDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 企业
 */
public class XinWangQiyeRenZDetailActivity extends Activity {

    private Button btn_back, btn_tijiaos;// 返回按钮、提交
    private EditText ed_qiyeshr, zczonge, ed_congye;// 企业收入、资产总额、从业人数
    private EditText jbrname, jbrshenfenno, jbrphone;// 经办人姓名、身份证号、手机号
    private ProgressDialog pd;
    private MyToast myToast;
    /**
     * Picker source for the corporate account type popup; getDuiGongZh replaces it with a fresh
     * list, and PopupWindows2 reads it each time it is built.
     */
    private ArrayList<BankL> kaihus;// 对公账户
    /**
     * Picker source for the registration licence type popup, replaced by getZuzhi and read by
     * PopupWindows3.
     */
    private ArrayList<Icon> Zuzhis = new ArrayList<Icon>();// 登记注册
    /**
     * Picker source for the agent job popup, replaced by getZhiwu and read by PopupWindows4.
     */
    private ArrayList<Jigou> ZhiWus = new ArrayList<Jigou>();// 经办人职务
    private ImageView iv_yingyezhengben;// 营业执照照片
    private TextView qyename, xinyongdaima;// 企业名称、信用代码
    /**
     * Each selectable field is a pair: the first view shows the chosen name, the "id" view holds
     * the matching value that getTiJIAO submits.
     */
    private TextView duigongzhtype, duigongzhtypeid;// 对公账户
    private TextView dengjitype, dengjitypeid;// 登记注册
    private TextView zhucedizhi, zhucedizhiid;// 注册地址
    private TextView officeaddress, officeaddressid;// 办公地址
    private TextView zhiwutype, zhiwutypeid;// 经办人职务
    /**
     * Anchor view that every picker popup is shown against, at the bottom of the screen.
     */
    private TextView fangdi;// 底部布局
    /**
     * A new popup instance is assigned here on each click of the matching field, so selection
     * state never carries over between openings.
     */
    private PopupWindows2 windowsss2;
    private PopupWindows3 windowsss3;
    private PopupWindows4 windowsss4;
    private ShiLiDialog shiLiDialog;
    private TextView baocunzi, chakan;
    private RelativeLayout rll;
    /**
     * Baseline height difference read from Constants under "tt"; onPreDraw treats a difference
     * equal to this value as no soft keyboard shown.
     */
    private int tt = 0;
    /**
     * Refreshed before every request: token and timestamp go into the URL query, while account and
     * tokens go into the POST body.
     */
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    private String account = "";
    private String jsonChuan = null;
    String sta = "";// 0、3可编辑，1、2不可编辑

    /**
     * Layout params reused by onPreDraw to push the scroll view's bottom margin above the
     * keyboard.
     */
    RelativeLayout.LayoutParams lp;
    /**
     * Latest screen height minus visible frame height, written on every pre-draw pass.
     */
    int heightDifference;
    public RelativeLayout myLayout;
    /**
     * The scroll view whose bottom margin follows the keyboard height.
     */
    public MyScrollView bar_bottom;
    /**
     * Kept as a field so onPause can remove the same listener that onResume added.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener;
    ViewTreeObserver treeObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Resize mode lets the window shrink when the keyboard opens, which the pre-draw
            // listener measures; the keyboard starts hidden.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            setContentView(R.layout.activity_qyrenzxinwangdetail);
            // On Android M and above the status bar is drawn transparent with content laid out
            // behind it; older versions use translucent status and navigation flags instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            // Stores this instance in the static field below so it can be reached without a
            // reference.
            xinWangQiyeRenZDetailActivity = this;
            myLayout = (RelativeLayout) findViewById(R.id.root_layout);
            bar_bottom = (MyScrollView) findViewById(R.id.sc);
            // An empty stored value gives a baseline of 0; a non-numeric value makes
            // Integer.valueOf throw, which lands in the catch at the end.
            String ttstr = Constants.getMessage(getApplicationContext(), "tt");
            if (ttstr.equals("")) {
                tt = 0;
            } else {
                tt = Integer.valueOf(ttstr);
            }
            // Must run before the sta check, because CanEdit and NoEdit touch views that setInit
            // looks up.
            setInit();
            // When there are no extras, sta stays ""; if the extras lack "sta", getString yields
            // null and the equals call below throws into the catch.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                sta = bundle.getString("sta");
            }
            Log.i("devlog", "sta=" + sta);
            // "0" and "3" enable editing, while "1" and "2" disable it; any other value leaves the
            // views as the layout declares them.
            if (sta.equals("0")) {
                CanEdit();
            } else if (sta.equals("1")) {
                NoEdit();
            } else if (sta.equals("2")) {
                NoEdit();
            } else if (sta.equals("3")) {
                CanEdit();
            }
        } catch (Exception e) {
            // Any exception during setup, not only network ones, ends here with the same short
            // toast.
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 不允许编辑
     */
    private void NoEdit() {
        // Disabled clickable views do not run their click listeners, so this also stops the picker
        // popups and address screens from opening; the example link "chakan" stays active.
        baocunzi.setVisibility(View.GONE);// 保存隐藏
        btn_tijiaos.setVisibility(View.GONE);// 提交隐藏
        iv_yingyezhengben.setEnabled(false);
        qyename.setEnabled(false);
        xinyongdaima.setEnabled(false);
        duigongzhtype.setEnabled(false);
        duigongzhtypeid.setEnabled(false);
        dengjitype.setEnabled(false);
        dengjitypeid.setEnabled(false);
        zhiwutype.setEnabled(false);
        zhiwutypeid.setEnabled(false);
        zhucedizhi.setEnabled(false);
        officeaddress.setEnabled(false);
        zhucedizhiid.setEnabled(false);
        officeaddressid.setEnabled(false);
        ed_qiyeshr.setEnabled(false);
        zczonge.setEnabled(false);
        ed_congye.setEnabled(false);
        jbrname.setEnabled(false);
        jbrshenfenno.setEnabled(false);
        jbrphone.setEnabled(false);
    }

    /**
     * 可以编辑
     */
    private void CanEdit() {
        // Restores enabled state and shows save and submit, reversing every change NoEdit makes.
        baocunzi.setVisibility(View.VISIBLE);// 保存显示
        btn_tijiaos.setVisibility(View.VISIBLE);// 提交显示
        iv_yingyezhengben.setEnabled(true);
        qyename.setEnabled(true);
        xinyongdaima.setEnabled(true);
        duigongzhtype.setEnabled(true);
        duigongzhtypeid.setEnabled(true);
        dengjitype.setEnabled(true);
        dengjitypeid.setEnabled(true);
        zhiwutype.setEnabled(true);
        zhiwutypeid.setEnabled(true);
        zhucedizhi.setEnabled(true);
        officeaddress.setEnabled(true);
        zhucedizhiid.setEnabled(true);
        officeaddressid.setEnabled(true);
        ed_qiyeshr.setEnabled(true);
        zczonge.setEnabled(true);
        ed_congye.setEnabled(true);
        jbrname.setEnabled(true);
        jbrshenfenno.setEnabled(true);
        jbrphone.setEnabled(true);
    }

    /**
     * Looks up all views, attaches the listeners, builds the shared progress dialog and toast, and
     * ends by starting the load chain with getInfO.
     */
    private void setInit() {
        shiLiDialog = new ShiLiDialog(XinWangQiyeRenZDetailActivity.this, "1");
        chakan = (TextView) findViewById(R.id.chakan);
        chakan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                shiLiDialog.show();
            }
        });
        baocunzi = (TextView) findViewById(R.id.baocunzi);
        jbrname = (EditText) findViewById(R.id.jbrname);
        jbrshenfenno = (EditText) findViewById(R.id.jbrshenfenno);
        jbrphone = (EditText) findViewById(R.id.jbrphone);
        officeaddressid = (TextView) findViewById(R.id.officeaddressid);
        zhucedizhiid = (TextView) findViewById(R.id.zhucedizhiid);
        officeaddress = (TextView) findViewById(R.id.officeaddress);
        zhucedizhi = (TextView) findViewById(R.id.zhucedizhi);
        zhiwutype = (TextView) findViewById(R.id.zhiwutype);
        zhiwutypeid = (TextView) findViewById(R.id.zhiwutypeid);
        dengjitype = (TextView) findViewById(R.id.dengjitype);
        dengjitypeid = (TextView) findViewById(R.id.dengjitypeid);
        ed_qiyeshr = (EditText) findViewById(R.id.ed_qiyeshr);
        zczonge = (EditText) findViewById(R.id.zczonge);
        ed_congye = (EditText) findViewById(R.id.ed_congye);
        fangdi = (TextView) findViewById(R.id.fangdi);
        duigongzhtype = (TextView) findViewById(R.id.duigongzhtype);
        duigongzhtypeid = (TextView) findViewById(R.id.duigongzhtypeid);
        xinyongdaima = (TextView) findViewById(R.id.xinyongdaima);
        qyename = (TextView) findViewById(R.id.qyename);
        iv_yingyezhengben = (ImageView) findViewById(R.id.iv_yingyezhengben);
        // One dialog is shared by all requests: getInfO and getTiJIAO show it, and responses or
        // errors dismiss it.
        pd = new ProgressDialog(XinWangQiyeRenZDetailActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        myToast = new MyToast(XinWangQiyeRenZDetailActivity.this);
        // Starts empty so a popup opened before the list request returns shows no items.
        kaihus = new ArrayList<BankL>();
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_tijiaos = (Button) findViewById(R.id.btn_tijiaos);
        // Each picker click builds a fresh popup from the current list, hides the keyboard via the
        // income field's window token so the popup is not covered, then shows it.
        duigongzhtype.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                windowsss2 = new PopupWindows2(
                        XinWangQiyeRenZDetailActivity.this, fangdi);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ed_qiyeshr.getWindowToken(), 0);
                qidong2();
            }
        });
        dengjitype.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                windowsss3 = new PopupWindows3(
                        XinWangQiyeRenZDetailActivity.this, fangdi);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ed_qiyeshr.getWindowToken(), 0);
                qidong3();
            }
        });
        zhiwutype.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                windowsss4 = new PopupWindows4(
                        XinWangQiyeRenZDetailActivity.this, fangdi);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ed_qiyeshr.getWindowToken(), 0);
                qidong4();
            }
        });
        zhucedizhi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 注册地址
                Intent i = new Intent(XinWangQiyeRenZDetailActivity.this, ShengshiXinDeActivity.class);
                Bundle b = new Bundle();
                // The two address launches differ only in this "activi" value; registered address
                // sends this one, office address sends the one with a trailing 2.
                b.putString("activi", "XinWangQiyeRenZDetailActivity");// 当前活动
                i.putExtras(b);
                startActivity(i);
            }
        });
        officeaddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 办公地址
                Intent i = new Intent(XinWangQiyeRenZDetailActivity.this, ShengshiXinDeActivity.class);
                Bundle b = new Bundle();
                b.putString("activi", "XinWangQiyeRenZDetailActivity2");// 当前活动
                i.putExtras(b);
                startActivity(i);
            }
        });
        // Checks run in a fixed order and only the first failure is toasted; picker fields count
        // as unset while their text still equals the placeholder prompt.
        btn_tijiaos.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 必填项校验
                if (ed_qiyeshr.getText().toString().equals("")) {
                    myToast.show("请输入企业收入", Toast.LENGTH_SHORT);
                } else if (zczonge.getText().toString().equals("")) {
                    myToast.show("请输入资产总额", Toast.LENGTH_SHORT);
                } else if (ed_congye.getText().toString().equals("")) {
                    myToast.show("请输入从业人数", Toast.LENGTH_SHORT);
                } else if (duigongzhtype.getText().toString().equals("请选择对公账户类型")) {
                    myToast.show("请选择对公账户类型", Toast.LENGTH_SHORT);
                } else if (dengjitype.getText().toString().equals("请选择登记注册证照类型")) {
                    myToast.show("请选择登记注册证照类型", Toast.LENGTH_SHORT);
                } else if (zhucedizhi.getText().toString().equals("请选择公司注册地址")) {
                    myToast.show("请选择公司注册地址", Toast.LENGTH_SHORT);
                } else if (officeaddress.getText().toString().equals("请选择办公/经营地址")) {
                    myToast.show("请选择办公/经营地址", Toast.LENGTH_SHORT);
                } else if (jbrname.getText().toString().equals("")) {
                    myToast.show("请输入经办人姓名", Toast.LENGTH_SHORT);
                } else if (jbrshenfenno.getText().toString().equals("")) {
                    myToast.show("请输入经办人身份证号", Toast.LENGTH_SHORT);
                } else if (jbrphone.getText().toString().equals("")) {
                    myToast.show("请输入经办人手机号", Toast.LENGTH_SHORT);
                } else if (zhiwutype.getText().toString().equals("请选择经办人职务")) {
                    myToast.show("请选择经办人职务", Toast.LENGTH_SHORT);
                } else {
                    // Reached only when every text field is non-empty and every picker shows
                    // something other than its prompt.
                    getTiJIAO();
                }
            }
        });
        // Called last so every view and the progress dialog exist before any response arrives.
        getInfO();
    }

    /**
     * 弹出框——选择经办人职务
     */
    public class PopupWindows4 extends PopupWindow {
        /**
         * Bottom picker for the agent job; it copies ZhiWus into picker items and preselects the
         * entry whose name matches the field's current text.
         */
        Button btn_done, btn_quxiao;
        PickerScrollView pickerscrlllview;
        /**
         * Stays "" until a match or a scroll sets it; the Done handler uses "" to mean nothing was
         * chosen.
         */
        String selectId = "";// 选中的id
        String selectName = "";// 选中的名称

        @SuppressLint("ResourceAsColor")
        public PopupWindows4(Context mContext, View parent) {
            // All three popups inflate the same layout and differ only in their source list and
            // target fields.
            final View view = View.inflate(mContext, R.layout.layout_gundong2, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置宽
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置高
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);// 允许弹框响应事件
            setOutsideTouchable(true);// 设置外部触摸收取
            update();
            // The literal is zero, so the final background is a fully transparent colour drawable,
            // replacing the BitmapDrawable set above.
            ColorDrawable dw = new ColorDrawable(0000000000);
            setBackgroundDrawable(dw);
            pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
            ArrayList<Pickers> list = new ArrayList<Pickers>();
            int index = 0;
            String duig = zhiwutype.getText().toString();
            // If several names match, the last one wins. Example: names [A, B, B] with field text
            // "B" give index 2 and that entry's id. If nothing matches, index stays 0 while
            // selectId stays "".
            for (int i = 0; i < ZhiWus.size(); i++) {
                Jigou b = ZhiWus.get(i);
                String bank_name = b.getCountry();
                String id = b.getQuote_id();
                if (bank_name.equals(duig)) {
                    selectId = id;
                    selectName = bank_name;
                    index = i;
                }
                list.add(new Pickers(bank_name, id));
            }
            pickerscrlllview.setData(list);
            pickerscrlllview.setSelected(index);
            // Scrolling updates the pending choice only; the fields change only when Done is
            // pressed.
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    selectId = pickers.getShowId();
                    selectName = pickers.getShowConetnt();
                    Log.i("devlog", "gerenCPFUpdateUi4json=" + "选择：" + pickers.getShowId() + "--年龄：" + pickers.getShowConetnt());
                }
            });
            btn_done = (Button) view.findViewById(R.id.btn_done);
            btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
            btn_done.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no match and no scroll, Done just closes, so the field keeps its prompt
                    // or earlier value.
                    if (selectId.equals("")) {
                        dismiss();
                    } else {
                        zhiwutype.setText(selectName);
                        zhiwutypeid.setText(selectId);
                        dismiss();
                    }
                }
            });
            btn_quxiao.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * 显示popupWindow 底部
         */
        public void showPopupWindow(View parent) {
            // Toggles the popup: shows it at the bottom of the parent if hidden, otherwise
            // dismisses it.
            if (!isShowing()) {
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                dismiss();
            }
        }
    }

    /**
     * 弹出框——选择登记注册证照类型
     */
    public class PopupWindows3 extends PopupWindow {
        /**
         * Registration licence type picker; same flow as PopupWindows4, reading names from
         * getThumb and ids from getSelf of each Zuzhis entry.
         */
        Button btn_done, btn_quxiao;
        PickerScrollView pickerscrlllview;
        String selectId = "";// 选中的id
        String selectName = "";// 选中的名称

        @SuppressLint("ResourceAsColor")
        public PopupWindows3(Context mContext, View parent) {
            final View view = View.inflate(mContext, R.layout.layout_gundong2, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置宽
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置高
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);// 允许弹框响应事件
            setOutsideTouchable(true);// 设置外部触摸收取
            update();
            ColorDrawable dw = new ColorDrawable(0000000000);
            setBackgroundDrawable(dw);
            pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
            ArrayList<Pickers> list = new ArrayList<Pickers>();
            int index = 0;
            String dengj = dengjitype.getText().toString();
            for (int i = 0; i < Zuzhis.size(); i++) {
                Icon b = Zuzhis.get(i);
                String bank_name = b.getThumb();
                String id = b.getSelf();
                // Preselection matches against the current dengjitype text, so a value loaded by
                // getInfO2 is highlighted when the popup opens.
                if (bank_name.equals(dengj)) {
                    selectId = id;
                    selectName = bank_name;
                    index = i;
                }
                list.add(new Pickers(bank_name, id));
            }
            pickerscrlllview.setData(list);
            pickerscrlllview.setSelected(index);
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    selectId = pickers.getShowId();
                    selectName = pickers.getShowConetnt();
                    Log.i("devlog", "gerenCPFUpdateUi4json=" + "选择：" + pickers.getShowId() + "--年龄：" + pickers.getShowConetnt());
                }
            });
            btn_done = (Button) view.findViewById(R.id.btn_done);
            btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
            btn_done.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectId.equals("")) {
                        dismiss();
                    } else {
                        dengjitype.setText(selectName);
                        // Writes the hidden id that getTiJIAO sends as reg_license_type.
                        dengjitypeid.setText(selectId);
                        dismiss();
                    }
                }
            });
            btn_quxiao.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * 显示popupWindow 底部
         */
        public void showPopupWindow(View parent) {
            if (!isShowing()) {
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                dismiss();
            }
        }
    }

    /**
     * 弹出框——选择对公账户类型
     */
    public class PopupWindows2 extends PopupWindow {
        /**
         * Corporate account type picker; same flow, taking names from getBank_name and ids from
         * getId of each kaihus entry.
         */
        Button btn_done, btn_quxiao;
        PickerScrollView pickerscrlllview;
        String selectId = "";// 选中的id
        String selectName = "";// 选中的名称

        @SuppressLint("ResourceAsColor")
        public PopupWindows2(Context mContext, View parent) {
            final View view = View.inflate(mContext, R.layout.layout_gundong2, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置宽
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置高
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);// 允许弹框响应事件
            setOutsideTouchable(true);// 设置外部触摸收取
            update();
            ColorDrawable dw = new ColorDrawable(0000000000);
            setBackgroundDrawable(dw);
            pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
            ArrayList<Pickers> list = new ArrayList<Pickers>();
            int index = 0;
            String duig = duigongzhtype.getText().toString();
            for (int i = 0; i < kaihus.size(); i++) {
                BankL b = kaihus.get(i);
                String bank_name = b.getBank_name();
                String id = b.getId();
                if (bank_name.equals(duig)) {
                    selectId = id;
                    selectName = bank_name;
                    index = i;
                }
                list.add(new Pickers(bank_name, id));
            }
            pickerscrlllview.setData(list);
            pickerscrlllview.setSelected(index);
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    selectId = pickers.getShowId();
                    selectName = pickers.getShowConetnt();
                    Log.i("devlog", "gerenCPFUpdateUi4json=" + "选择：" + pickers.getShowId() + "--年龄：" + pickers.getShowConetnt());
                }
            });
            btn_done = (Button) view.findViewById(R.id.btn_done);
            btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
            btn_done.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectId.equals("")) {
                        dismiss();
                    } else {
                        duigongzhtype.setText(selectName);
                        // Writes the hidden id that getTiJIAO sends as customer_type.
                        duigongzhtypeid.setText(selectId);
                        dismiss();
                    }
                }
            });
            btn_quxiao.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * 显示popupWindow 底部
         */
        public void showPopupWindow(View parent) {
            if (!isShowing()) {
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                dismiss();
            }
        }
    }

    /**
     * Set in onCreate to the most recently created instance of this screen.
     */
    public static XinWangQiyeRenZDetailActivity xinWangQiyeRenZDetailActivity;

    /**
     * Requires windowsss2 to have been assigned just before, as the click handler does; the shared
     * animation style is applied before showing at fangdi.
     */
    public void qidong2() {
        windowsss2.setAnimationStyle(R.style.mypopwindow_anim_style);
        windowsss2.showPopupWindow(fangdi);
    }

    public void qidong3() {
        windowsss3.setAnimationStyle(R.style.mypopwindow_anim_style);
        windowsss3.showPopupWindow(fangdi);
    }

    public void qidong4() {
        windowsss4.setAnimationStyle(R.style.mypopwindow_anim_style);
        windowsss4.showPopupWindow(fangdi);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Params fill the parent below textView2; only bottomMargin changes later, on each
            // pre-draw pass.
            lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, R.id.textView2);
            treeObserver = myLayout.getViewTreeObserver();
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The visible frame shrinks when the keyboard opens, so root height minus
                    // visible height equals keyboard height plus the baseline tt.
                    Rect r = new Rect();
                    myLayout.getWindowVisibleDisplayFrame(r);
                    int screenHeight = myLayout.getRootView().getHeight();
                    // 软键盘高度
                    heightDifference = screenHeight - (r.bottom - r.top);
                    // Example: root 1920 and visible frame 1820 with tt 100 gives 100, so the
                    // margin is 0; with the visible frame at 1100, the difference is 820 and the
                    // margin becomes 720.
                    if (heightDifference == tt) {
                        // 未加载出软键盘
                        lp.bottomMargin = 0;
                        bar_bottom.setLayoutParams(lp);
                    } else {
                        lp.bottomMargin = heightDifference - tt;
                        bar_bottom.setLayoutParams(lp);
                    }

                    // Returning true lets the current draw go ahead after the margin update.
                    return true;
                }
            };
            treeObserver.addOnPreDrawListener(preDrawListener);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener on pause stops listeners from piling up, since each onResume
        // registers a new one.
        if (myLayout != null && preDrawListener != null) {
            myLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * 查看
     */
    private void getInfO() {
        // The account and user token from Preferences go in the POST body; the MD5 token and
        // timestamp from Constants go in the URL.
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        // Stays visible until the first response or error; a success hands off to getInfO2 without
        // reshowing it.
        pd.show();
        //实例化消息队列
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        //创建请求的URL地址
        String URL = "https://www.billcenter.example/api/v2/company/detail?access_token=" + token + "&timestamp=" + timestamp;
        // Uses the shared queue from MySingleton; StringRequest2 posts the map from getParams as
        // form fields.
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        Log.i("devlog", "getinfo_jsonTeam=" + jsonTeam);
                        String status, message;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            status = json.getString("status");// 状态码
                            message = json.getString("message");
                            // A status string of "10001" takes the success branch; any other
                            // status shows the server's message, and a parse failure shows the
                            // generic load error.
                            if (status.equals("10001")) {//成功
                                pd.dismiss();
                                String data = json.optString("data");
                                // 赋值
                                JSONObject json1 = new JSONObject(data);
                                String company_name = json1.optString("company_name");
                                String font_business_url = json1.optString("font_business_url");
                                json1.optString("work_address");
                                String soc_code = json1.optString("soc_code");
                                json1.optString("registered_capital");
                                qyename.setText(company_name);// 企业名称
                                xinyongdaima.setText(soc_code);// 信用代码
                                // 图片
                                if (!font_business_url.equals("0")) {
                                    Log.i("devlog", "第一个框有照片");
                                    InFoAsyncTaskThreadz thread = new InFoAsyncTaskThreadz();
                                    thread.execute("http://" + font_business_url);
                                }
                                // The second detail request starts only after this one succeeds,
                                // so a failure here leaves the remaining fields and picker lists
                                // empty.
                                getInfO2();
                            } else {//失败
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Timeouts and HTTP errors dismiss the dialog and show the generic load failure.
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        })

        {
            @Override
            protected Map<String, String> getParams() {
                // Sent as the POST form body; the detail is looked up by user id and user token.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        // Volley timeout of 30000 ms, 1 retry and multiplier 1.0: the retry waits 30000 + 30000 ×
        // 1.0 = 60000 ms, so one request can take about 90 s before onErrorResponse.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * 查看2
     */
    private void getInfO2() {
        // Credentials are read again instead of reused, so each request has its own timestamp and
        // token.
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        //实例化消息队列
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        //创建请求的URL地址
        String URL = "https://www.billcenter.example/api/v2/xw-bank/company?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        Log.i("devlog", "getInfO2_jsonTeam=" + jsonTeam);
                        String status, message;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            status = json.getString("status");// 状态码
                            message = json.getString("message");
                            // On success every form field is filled, then the three picker lists
                            // are requested.
                            if (status.equals("10001")) {//成功
                                pd.dismiss();
                                String data = json.optString("data");
                                // 赋值
                                JSONObject json1 = new JSONObject(data);

                                String enterprise_income = json1.optString("enterprise_income");
                                String total_assets = json1.optString("total_assets");
                                String staff = json1.optString("staff");
                                String customer_type = json1.optString("customer_type");
                                String reg_license_type = json1.optString("reg_license_type");
                                String agent_job = json1.optString("agent_job");

                                String company_district = json1.optString("company_district");
                                String bussiness_unit_town = json1.optString("bussiness_unit_town");
                                String company_address = json1.optString("company_address");
                                String business_address = json1.optString("business_address");

                                String agent_job_string = json1.optString("agent_job_string");
                                String customer_type_string = json1.optString("customer_type_string");
                                String reg_license_type_string = json1.optString("reg_license_type_string");
                                // Numeric fields are set as raw strings; optString yields "" for
                                // missing keys, leaving those inputs empty.
                                ed_qiyeshr.setText(enterprise_income);
                                zczonge.setText(total_assets);
                                ed_congye.setText(staff);
                                // Ids go to the hidden views for submission, and the matching
                                // *_string names further down go to the visible views for display
                                // and popup preselection.
                                duigongzhtypeid.setText(customer_type);
                                dengjitypeid.setText(reg_license_type);
                                zhiwutypeid.setText(agent_job);

                                zhucedizhiid.setText(company_district);
                                officeaddressid.setText(bussiness_unit_town);
                                // Address text is shown for display, while the district ids in the
                                // views above are what getTiJIAO submits.
                                zhucedizhi.setText(company_address);
                                officeaddress.setText(business_address);

                                zhiwutype.setText(agent_job_string);
                                duigongzhtype.setText(customer_type_string);
                                dengjitype.setText(reg_license_type_string);
                                // 下拉列表数据
                                getDuiGongZh();
                                // The three list requests run in parallel on the queue; each
                                // replaces its own list field, so a popup opened before its reply
                                // arrives shows an empty list.
                                getZuzhi();
                                getZhiwu();
                            } else {//失败
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // A parse failure here is only logged: the fields stay as they were
                            // and no toast appears.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        })

        {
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
                1,
                1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * 获取对公账户类型列表
     */
    private void getDuiGongZh() {
        // Replaced before sending, so a popup built during the request sees an empty list rather
        // than the old entries.
        kaihus = new ArrayList<BankL>();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        //实例化消息队列
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        //创建请求的URL地址
        String URL = "https://www.billcenter.example/api/v2/xw-bank/customer-type?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        Log.i("devlog", "getinfo_jsonTeam=" + jsonTeam);
                        String status, data, message;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            status = json.getString("status");// 状态码
                            message = json.getString("message");
                            // Each element of the data array gives a label and a value; both go
                            // through Constants.ifstrLing before being stored.
                            if (status.equals("10001")) {
                                pd.dismiss();
                                data = json.optString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String label = Constants.ifstrLing(temp.optString("label"));
                                    String value = Constants.ifstrLing(temp.optString("value"));
                                    // BankL takes the value first and the label second;
                                    // PopupWindows2 reads them back through getId and
                                    // getBank_name.
                                    BankL b = new BankL(value, label);
                                    kaihus.add(b);
                                }
                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        })

        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // All three list requests hit the same endpoint and differ only in this fixed id:
                // 21 here, 22 in getZuzhi and 23 in getZhiwu.
                map.put("id", "21");
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * 获取登记注册证照类型列表
     */
    private void getZuzhi() {
        // Replaced before the request, for the same reason as in getDuiGongZh.
        Zuzhis = new ArrayList<Icon>();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        //实例化消息队列
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        //创建请求的URL地址
        String URL = "https://www.billcenter.example/api/v2/xw-bank/customer-type?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        Log.i("devlog", "getinfo_jsonTeam=" + jsonTeam);
                        String status, data, message;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            status = json.getString("status");// 状态码
                            message = json.getString("message");
                            if (status.equals("10001")) {
                                pd.dismiss();
                                data = json.optString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String label = Constants.ifstrLing(temp.optString("label"));
                                    String value = Constants.ifstrLing(temp.optString("value"));
                                    // Icon is built from label then value; PopupWindows3 reads the
                                    // name back through getThumb and the id through getSelf.
                                    Icon b = new Icon(label, value);
                                    Zuzhis.add(b);
                                }
                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        })

        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // Fixed id 22 selects this list from the shared endpoint.
                map.put("id", "22");
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * 获取经办人职务列表
     */
    private void getZhiwu() {
        // Replaced before the request; PopupWindows4 reads getCountry as the name and getQuote_id
        // as the id.
        ZhiWus = new ArrayList<Jigou>();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        //实例化消息队列
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        //创建请求的URL地址
        String URL = "https://www.billcenter.example/api/v2/xw-bank/customer-type?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        Log.i("devlog", "getinfo_jsonTeam=" + jsonTeam);
                        String status, data, message;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            status = json.getString("status");// 状态码
                            message = json.getString("message");
                            if (status.equals("10001")) {
                                pd.dismiss();
                                data = json.optString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String label = Constants.ifstrLing(temp.optString("label"));
                                    String value = Constants.ifstrLing(temp.optString("value"));
                                    // Label goes into country and value into quote_id, matching
                                    // what PopupWindows4 reads.
                                    Jigou b = new Jigou();
                                    b.setCountry(label);
                                    b.setQuote_id(value);
                                    ZhiWus.add(b);
                                }
                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        })

        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // Fixed id 23 selects this list from the shared endpoint.
                map.put("id", "23");
                map.put("uid", account);
                map.put("token", tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * 提交
     */
    private void getTiJIAO() {
        // Runs only after the submit handler's checks pass; the dialog stays up until the server
        // replies or the retry policy gives up.
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd.show();
        //实例化消息队列
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        //创建请求的URL地址
        String URL = "https://www.billcenter.example/api/v2/xw-bank/save-company?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        Log.i("devlog", "getinfo_jsonTeam=" + jsonTeam);
                        String status, message;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            status = json.getString("status");// 状态码
                            message = json.getString("message");
                            // On success the screen finishes and then shows the server message; on
                            // failure it stays open with the message so the user can correct and
                            // resubmit.
                            if (status.equals("10001")) {//成功
                                pd.dismiss();
                                finish();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            } else {//失败
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        })

        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // Values are read when Volley builds the body, not when the button was pressed.
                map.put("enterprise_income", ed_qiyeshr.getText().toString());
                map.put("total_assets", zczonge.getText().toString());
                map.put("staff", ed_congye.getText().toString());
                // Only hidden id views are sent for pickers and addresses; the visible name texts,
                // company name and credit code are not part of the body.
                map.put("customer_type", duigongzhtypeid.getText().toString());
                map.put("reg_license_type", dengjitypeid.getText().toString());
                map.put("company_district", zhucedizhiid.getText().toString());
                map.put("bussiness_unit_town", officeaddressid.getText().toString());
                map.put("agent_job", zhiwutypeid.getText().toString());
                map.put("uid", account);
                map.put("token", tokens);
                // 日志中不输出令牌
                Map<String, String> logMap = new HashMap<String, String>(map);
                // The map is copied first, so removing the token from the log copy leaves it in
                // the map actually sent.
                logMap.remove("token");
                Log.i("devlog", "getinfo_jsonTeam=" + logMap.toString());
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * 下载营业执照图片
     */
    class InFoAsyncTaskThreadz extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs off the main thread and returns null on any failure; onPostExecute turns null
            // into a toast.
            Bitmap bitmap = null;
            // No onProgressUpdate override exists here, so these progress values have no visible
            // effect.
            publishProgress(0);
            HttpClient client = new DefaultHttpClient();
            publishProgress(30);
            // The URL built in getInfO passes through MySingleton.backendUrl before the GET.
            HttpGet get = new HttpGet(MySingleton.backendUrl(params[0]));
            try {
                // The response body is decoded straight from the stream; a body that is not an
                // image makes decodeStream return null.
                HttpResponse response = client.execute(get);
                bitmap = BitmapFactory.decodeStream(response.getEntity()
                        .getContent());
            } catch (Exception e) {
                // Any network or I/O exception returns the still-null bitmap, and the finally
                // block still runs first.
                return bitmap;
            } finally {
                // Shuts down the one-off client's connections on success and on failure.
                client.getConnectionManager().shutdown();
            }
            publishProgress(100);
            return bitmap;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread, so the ImageView can be updated directly here.
            if (result != null) {
                Drawable drawable = new BitmapDrawable(result);
                // The photo is set as the view's background, not its image source, so it stretches
                // to the view's bounds.
                iv_yingyezhengben.setBackgroundDrawable(drawable);
            } else {
                // Shown for both network failures and undecodable image data, since both arrive
                // here as null.
                Toast.makeText(XinWangQiyeRenZDetailActivity.this, "网络不给力,获取图片失败", Toast.LENGTH_LONG).show();
            }
        }
    }

}

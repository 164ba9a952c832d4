/*
 * Builds and submits a form that describes one beneficiary. Its fields come from typing, bottom
 * popups, two date pickers, a server prefill, or the extras of the launching intent. Each choice
 * popup stores a code field (isLegalPerson, beneficiaryType, license_is_long, isForeignDignitary)
 * and sets the matching label TextView. The save button checks those labels against the
 * placeholder "请选择", and TIjiaoInfo then posts the codes. Choosing "是" on the legal-person row
 * calls getFarenInfo, which overwrites most fields with server data; "否" clears them. onCreate
 * asks for the certificate-type list, and the certificate-type row only responds once that reply
 * has built PopupWindows3.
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.PickerScrollView;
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

public class FpiaoDaiShouYiAddActivity extends Activity {
    /**
     * Holds "shouci" or whatever else the intent passes under "flag". After a successful save,
     * TIjiaoInfo uses it to decide which earlier screen to finish along with this one.
     */
    String flag = "";
    /**
     * Empty for a new record. When the intent extras carry "did", it holds that record's id, and
     * TIjiaoInfo sends it as "id" so the server updates that record instead of creating one.
     */
    String did = "";
    private Button btn_back;
    private Button btn_baocun;
    private RelativeLayout zhengfanmian; // 上传证件正反面
    /**
     * Set in onCreate to the newest instance. Because F_Z, F_F, qyzjleixing and zhengjisnoupload
     * are public, code outside this class can read and change the form through this handle. It
     * keeps pointing at that instance after it finishes, until another one is created.
     */
    public static FpiaoDaiShouYiAddActivity fpiaoDaiShouYiAddActivity;
    private ProgressDialog pd;
    private MyToast myToast;
    private EditText syrname;
    private RelativeLayout zjcqyxbs;
    public TextView qyzjleixing;
    public TextView qyzjleixingid;
    private RelativeLayout qiyetype;
    private EditText zhengjianhaoma;
    public TextView zhengjisnoupload;
    private EditText lxphone;
    private EditText address;
    private EditText jiguan;
    private TextView fangdi;
    private RelativeLayout isnoqiyefaren;
    private TextView tv_isnoqiyefaren;
    private RelativeLayout syrtype;
    public TextView tv_syrtype;
    private TextView tv_qishi;
    private TextView tv_jieshu;
    private TextView biaoshi;
    private RelativeLayout qishidate;
    private RelativeLayout jieshudate;
    private RelativeLayout rll;
    /**
     * Either "0" or "1". PopupWindows1 and the intent extras set it together with
     * tv_isnoqiyefaren's label, and TIjiaoInfo sends this code rather than the label text.
     */
    private String isLegalPerson = "0";
    /**
     * Recomputed before every request and appended to the query string. It is separate from
     * tokens, which is the stored user token sent in the body beside account.
     */
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    private String account = "";
    PopupWindows1 window1;
    PopupWindows2 window2;
    PopupWindows3 window3;
    PopupWindows4 window4;
    PopupWindows5 window5;
    /**
     * Certificate types from the server. getzhengjiantypeInfo replaces the list on each call, and
     * PopupWindows3 reads it only while it is being constructed.
     */
    private ArrayList<QiyeL> kaihus;
    /**
     * Raw body of the most recent response. All three request callbacks overwrite it before
     * parsing, so it holds no state between requests that anything relies on.
     */
    private String jsonTeam = null;
    /**
     * Sent as certificateIsLong. PopupWindows4, the intent and getFarenInfo set it. Resetting the
     * biaoshi label to the placeholder does not reset this value.
     */
    private String license_is_long = "0";// 是否长期有效
    /**
     * Image URLs for the certificate front (F_Z) and back (F_F). They are passed to the upload
     * screen and sent unchanged on save. The save check looks only at zhengjisnoupload's text, not
     * at these strings.
     */
    public String F_Z = "";
    public String F_F = "";
    /**
     * "0" for a natural person and "1" for an enterprise, as set by PopupWindows2. It stays empty
     * until chosen or prefilled, and the save check blocks that case through the tv_syrtype
     * placeholder.
     */
    String beneficiaryType = "";
    private RelativeLayout isnoguowai;
    public TextView tv_gyzyao;
    /**
     * "1" or "0" for the foreign-dignitary question. PopupWindows5 sets it, and so does the intent
     * when editing.
     */
    private String isForeignDignitary = "0";
    /**
     * Read once in onCreate from the stored message "fid" and sent with every save.
     */
    String fid = "";

    /**
     * Baseline gap between the root view height and the visible window frame while the keyboard is
     * closed, loaded from the stored message "tt". onPreDraw subtracts it so that only the
     * keyboard's height becomes margin.
     */
    private int tt = 0;
    public RelativeLayout myLayout;// 整个页面
    public MyScrollView bar_bottom;// 底部
    /**
     * Latest root-height-minus-visible-frame value measured by onPreDraw.
     */
    int heightDifference;
    ViewTreeObserver viewTreeObserver;
    ViewTreeObserver.OnPreDrawListener keyboardLayoutListener;
    /**
     * Layout params that onResume rebuilds and onPreDraw reuses, changing only bottomMargin.
     */
    RelativeLayout.LayoutParams lp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE makes the window shrink when the keyboard opens. That shrink is what
        // onPreDraw measures. STATE_HIDDEN keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_fpiaoshouyiadd);
        // From Android M the layout extends under a transparent status bar. Older versions instead
        // get the translucent status and navigation flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        else
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        myLayout = (RelativeLayout) findViewById(R.id.root_layout);
        bar_bottom = (MyScrollView) findViewById(R.id.sc);

        // An empty stored value means no baseline, so the full gap becomes margin. Any other value
        // must parse as an integer here.
        String ttstr = Constants.getMessage(getApplicationContext(), "tt");
        if (ttstr.equals("")) {
            tt = 0;
        } else {
            tt = Integer.valueOf(ttstr);
        }
        fid = Constants.getMessage(this, "fid");

        window4 = new PopupWindows4(this, fangdi);
        window4.setAnimationStyle(R.style.mypopwindow_anim_style);
        zjcqyxbs = (RelativeLayout) findViewById(R.id.zjcqyxbs);
        // Each row that opens a popup first hides the soft keyboard, then toggles its popup at the
        // bottom of the window anchored to fangdi. PopupWindows4 sets the certificate long-term
        // flag.
        zjcqyxbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(syrname.getWindowToken(), 0);
                window4.showPopupWindow(fangdi);
            }
        });
        qiyetype = (RelativeLayout) findViewById(R.id.qiyetype);
        qyzjleixingid = (TextView) findViewById(R.id.qyzjleixingid);
        qyzjleixing = (TextView) findViewById(R.id.qyzjleixing);
        window2 = new PopupWindows2(this, fangdi);
        window2.setAnimationStyle(R.style.mypopwindow_anim_style);
        fpiaoDaiShouYiAddActivity = this;
        zhengjisnoupload = (TextView) findViewById(R.id.zhengjisnoupload);
        address = (EditText) findViewById(R.id.address);
        lxphone = (EditText) findViewById(R.id.lxphone);
        tv_syrtype = (TextView) findViewById(R.id.tv_syrtype);
        tv_qishi = (TextView) findViewById(R.id.tv_qishi);
        tv_jieshu = (TextView) findViewById(R.id.tv_jieshu);
        qishidate = (RelativeLayout) findViewById(R.id.qishidate);
        jieshudate = (RelativeLayout) findViewById(R.id.jieshudate);
        // Both date pairs start at today, so either picker opens on today until a choice, the
        // intent or getFarenInfo replaces them. JMonth and JMonth2 are zero-based, as Calendar and
        // DatePickerDialog expect.
        Calendar c = Calendar.getInstance();
        JYear = c.get(Calendar.YEAR);
        JMonth = c.get(Calendar.MONTH);
        JDay = c.get(Calendar.DAY_OF_MONTH);
        JYear2 = c.get(Calendar.YEAR);
        JMonth2 = c.get(Calendar.MONTH);
        JDay2 = c.get(Calendar.DAY_OF_MONTH);
        biaoshi = (TextView) findViewById(R.id.biaoshi);
        jiguan = (EditText) findViewById(R.id.jiguan);
        zhengjianhaoma = (EditText) findViewById(R.id.zhengjianhaoma);
        syrname = (EditText) findViewById(R.id.syrname);
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        myToast = new MyToast(this);
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        window1 = new PopupWindows1(this, fangdi);
        window1.setAnimationStyle(R.style.mypopwindow_anim_style);
        fangdi = (TextView) findViewById(R.id.fangdi);
        isnoqiyefaren = (RelativeLayout) findViewById(R.id.isnoqiyefaren);
        tv_isnoqiyefaren = (TextView) findViewById(R.id.tv_isnoqiyefaren);
        // Opens the yes/no popup for the legal-person question. Answering yes starts getFarenInfo,
        // and answering no wipes the prefilled fields.
        isnoqiyefaren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(syrname.getWindowToken(), 0);
                window1.showPopupWindow(fangdi);
            }
        });
        syrtype = (RelativeLayout) findViewById(R.id.syrtype);
        syrtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(syrname.getWindowToken(), 0);
                window2.showPopupWindow(fangdi);
            }
        });

        // onCreateDialog3(0) edits the start date through JYear, JMonth and JDay;
        // onCreateDialog3(1) edits the end date through the fields ending in 2.
        qishidate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onCreateDialog3(0).show();
            }
        });
        jieshudate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onCreateDialog3(1).show();
            }
        });
        tv_gyzyao = (TextView) findViewById(R.id.tv_gyzyao);
        window5 = new PopupWindows5(this, fangdi);
        window5.setAnimationStyle(R.style.mypopwindow_anim_style);
        isnoguowai = (RelativeLayout) findViewById(R.id.isnoguowai);
        isnoguowai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(syrname.getWindowToken(), 0);
                window5.showPopupWindow(fangdi);
            }
        });

        // Without extras the form starts blank and every label shows its layout default.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            flag = bundle.getString("flag", "");
            // FpiaoDaiShouYiEditActivity: the owner the list passes, prefilled and saved under did
            if (bundle.getString("did") != null) {
                did = bundle.getString("did");
                isLegalPerson = bundle.getString("is_legal_person");
                // Labels are derived from the codes, so prefilled rows pass the placeholder
                // checks. Any code other than "1" shows the negative label, for example
                // beneficiary_type "0" shows "自然人".
                tv_isnoqiyefaren.setText(isLegalPerson.equals("1") ? "是" : "否");
                beneficiaryType = bundle.getString("beneficiary_type");
                tv_syrtype.setText(beneficiaryType.equals("1") ? "企业" : "自然人");
                qyzjleixing.setText(bundle.getString("certificate_type_name"));
                qyzjleixingid.setText(bundle.getString("certificate_type"));
                license_is_long = bundle.getString("certificate_is_long");
                biaoshi.setText(license_is_long.equals("1") ? "长期有效" : "非长期有效");
                tv_qishi.setText(bundle.getString("certificate_start"));
                tv_jieshu.setText(bundle.getString("certificate_end"));
                isForeignDignitary = bundle.getString("foreign_dignitary");
                tv_gyzyao.setText(isForeignDignitary.equals("1") ? "是" : "否");
                syrname.setText(bundle.getString("beneficiary_name"));
                lxphone.setText(bundle.getString("phone_number"));
                zhengjianhaoma.setText(bundle.getString("certificate_number"));
                jiguan.setText(bundle.getString("certificate_sign"));
                address.setText(bundle.getString("contact_address"));
                F_Z = bundle.getString("certificate_front_url");
                F_F = bundle.getString("certificate_back_url");
                // Marks the images as uploaded without looking at F_Z or F_F, so an edited record
                // passes the upload check as it arrives.
                zhengjisnoupload.setText("已全部上传");
            }
        }
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_baocun = (Button) findViewById(R.id.btn_baocun);
        btn_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(syrname.getWindowToken(), 0);
                // The checks run in a fixed order, and the first one that fails shows its message
                // and stops the save. Rows with a popup fail while their label still reads "请选择",
                // and typed rows fail only when they are exactly empty, so a name of spaces
                // passes.
                if (tv_isnoqiyefaren.getText().toString().equals("请选择")) {
                    myToast.show("请选择是否企业法人", Toast.LENGTH_SHORT);
                } else if (zhengjisnoupload.getText().toString().equals("请上传")) {
                    myToast.show("请上传证件正反面", Toast.LENGTH_SHORT);
                } else if (syrname.getText().toString().equals("")) {
                    myToast.show("受益人姓名不能为空", Toast.LENGTH_SHORT);
                } else if (tv_syrtype.getText().toString().equals("请选择")) {
                    myToast.show("请选择受益人类型", Toast.LENGTH_SHORT);
                } else if (lxphone.getText().toString().equals("")) {
                    myToast.show("联系电话不能为空", Toast.LENGTH_SHORT);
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
                } else if (address.getText().toString().equals("")) {
                    myToast.show("通信地址不能为空", Toast.LENGTH_SHORT);
                } else {
                    // The end date is checked last and only for certificates that are not
                    // long-term. A long-term certificate replaces whatever tv_jieshu shows with a
                    // fixed far-future end date, so its end-date row can stay unpicked.
                    String daoqiri = tv_jieshu.getText().toString();
                    if (biaoshi.getText().toString().equals("长期有效")) {
                        daoqiri = "2099-12-31";
                        TIjiaoInfo(did, daoqiri);
                    } else if (tv_jieshu.getText().toString().equals("请选择")) {
                        myToast.show("请选择证件到期日", Toast.LENGTH_SHORT);
                    }else {
                        TIjiaoInfo(did, daoqiri);
                    }

                }
            }
        });
        zhengfanmian = (RelativeLayout) findViewById(R.id.zhengfanmian);
        zhengfanmian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The upload screen receives the current front and back URLs plus this class's
                // simple name as "name".
                Intent intent = new Intent(FpiaoDaiShouYiAddActivity.this, FpiaoDaiShouYiUploadActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("F_Z", F_Z);
                bundle.putString("F_F", F_F);
                bundle.putString("name", "FpiaoDaiShouYiAddActivity");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Certificate types are requested once per creation. Until the success reply arrives,
        // qiyetype has no click listener.
        getzhengjiantypeInfo();
    }
    /**
     * Posts the whole form under id: "" for a new owner, did for the one being edited. jieshu is
     * passed in rather than read from tv_jieshu so the long-term end date can replace the
     * displayed one.
     */
    private void TIjiaoInfo(final String id, final String jieshu) {
        // Each request gets a fresh query token and timestamp, and they are also stored in the
        // shared token and timestamp fields.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        // Shown before queueing. The success, server-error, parse-error and network-error paths
        // each dismiss it.
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.fpd-service.example/fpd/credit/benefit?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("appLog", "jsonTeam=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    // Status "10001" is the only branch that closes screens. It finishes this
                    // activity and, depending on flag, the static instance of either the
                    // first-time screen or the list screen. Both branches then toast the server's
                    // message.
                    if (status.equals("10001")) {
                        pd.dismiss();
                        if (flag.equals("shouci")) {
                            finish();
                            FpiaoDaiShouYIRenActivity.fpiaoDaiShouYIRenActivity.finish();
                        } else {
                            finish();
                            FpiaoDaiShouYiRenListActivity.fpiaoDaiShouYiRenListActivity.finish();
                        }
                    } else {
                        pd.dismiss();
                    }
                    myToast.show(message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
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
                // Codes come from fields and text comes from the views. certificateType is read
                // from the hidden qyzjleixingid rather than the visible type name, and
                // certificateEnd is the caller's jieshu, not tv_jieshu.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("fid", fid);
                map.put("id", id);
                map.put("isLegalPerson", isLegalPerson);
                map.put("beneficiaryType", beneficiaryType);
                map.put("certificateFrontUrl", F_Z);
                map.put("certificateBackUrl", F_F);
                map.put("beneficiaryName", syrname.getText().toString());
                map.put("phoneNumber", lxphone.getText().toString());
                map.put("certificateType", qyzjleixingid.getText().toString());
                map.put("certificateNumber", zhengjianhaoma.getText().toString());
                map.put("certificateIsLong", license_is_long);
                map.put("certificateStart", tv_qishi.getText().toString());
                map.put("certificateEnd", jieshu);
                map.put("certificateSign", jiguan.getText().toString());
                map.put("foreignDignitary", isForeignDignitary);
                map.put("contactAddress", address.getText().toString());
                Log.i("appLog", "certificateType=" + qyzjleixingid.getText().toString());
                return map;
            }
        };
        // Uses a 30-second timeout with Volley's default retry count and backoff multiplier. All
        // three requests here use the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    public void getzhengjiantypeInfo() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        // A new list replaces the old one, so a repeat call never appends duplicates to an
        // existing PopupWindows3, which has already copied its entries.
        kaihus = new ArrayList<QiyeL>();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.fpd-service.example/fpd/public/cardType?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("appLog", "getBanklistInfo=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    // Only status "10001" builds the picker. Any other status shows nothing and
                    // leaves the certificate-type row without a listener.
                    if (status.equals("10001")) {
                        String data = json.optString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        // Each element becomes one QiyeL(id, sysItemName) in server order.
                        // optString yields "" for a missing key, so an entry without an id still
                        // appears.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.getJSONObject(i);
                            String id = temp.optString("id");
                            String sysItemName = temp.optString("sysItemName");
                            QiyeL b = new QiyeL(id, sysItemName);
                            kaihus.add(b);
                        }
                        // PopupWindows3 copies kaihus and reads element 0, if any, in its
                        // constructor, so it must be built after the loop.
                        window3 = new PopupWindows3(FpiaoDaiShouYiAddActivity.this, fangdi);
                        qiyetype.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(syrname.getWindowToken(), 0);
                                window3.setAnimationStyle(R.style.mypopwindow_anim_style);
                                window3.showPopupWindow(fangdi);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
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
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    public void getFarenInfo() {
        // The dialog blocks the form while the legal-person data loads. Every path in the
        // callbacks dismisses it.
        pd.show();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.fpd-service.example/fpd/public/legalMsg?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("appLog", "getBanklistInfo=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    if (status.equals("10001")) {
                        String data = json.optString("data");
                        JSONObject jsosn = new JSONObject(data);
                        String legal_start_date = jsosn.optString("legal_start_date");
                        String legal_end_date = jsosn.optString("legal_end_date");
                        String legal_is_long = jsosn.optString("legal_is_long");
                        String legal_issie = jsosn.optString("legal_issie");
                        String legal_name = jsosn.optString("legal_name");
                        String legal_idcard_number = jsosn.optString("legal_idcard_number");
                        String legal_phone = jsosn.optString("legal_phone");
                        String legal_address = jsosn.optString("legal_address");
                        // The legal person's certificate image URLs replace whatever was uploaded
                        // before. They become "" when the keys are absent.
                        F_Z = jsosn.optString("F_Z");
                        F_F = jsosn.optString("F_F");
                        syrname.setText(legal_name);
                        zhengjianhaoma.setText(legal_idcard_number);
                        // The raw server value is stored as the code. The label reads "长期有效" only
                        // for exactly "1", and anything else, including "", shows the
                        // not-long-term label.
                        license_is_long = legal_is_long;
                        if (legal_is_long.equals("1")) {
                            biaoshi.setText("长期有效");
                        } else {
                            biaoshi.setText("非长期有效");
                        }
                        // These raw strings show only briefly. When a date is present,
                        // updateDisplayJ and updateDisplayJ2 rewrite the views from the parsed
                        // numbers without zero padding, so a month part "07" is displayed, and
                        // later submitted, as "7".
                        tv_qishi.setText(legal_start_date);
                        tv_jieshu.setText(legal_end_date);
                        jiguan.setText(legal_issie);
                        lxphone.setText(legal_phone);
                        address.setText(legal_address);
                        // Only the front URL decides the upload label. A non-empty F_Z marks both
                        // images as uploaded even if F_F is empty.
                        if (F_Z != null && !F_Z.equals("")) {
                            zhengjisnoupload.setText("已全部上传");
                        } else {
                            zhengjisnoupload.setText("请上传");
                        }
                        // optString gives "" for a missing date, which has no parts to split
                        if (legal_start_date != null && !legal_start_date.equals("")) {
                            String riqifenge = legal_start_date;
                            Log.i("wadwascdsasda", "riqifenge=" + riqifenge);
                            String all[] = riqifenge.split("-");
                            String nian = all[0];
                            String yue = all[1];
                            String ri = all[2];
                            // The date is expected as year-month-day separated by "-". The month
                            // is stored minus one because the picker fields are zero-based: a
                            // month part "07" becomes JMonth 6, and the start picker opens on that
                            // date.
                            JYear = Integer.valueOf(nian);
                            JMonth = Integer.valueOf(yue) - 1;
                            JDay = Integer.valueOf(ri);
                            updateDisplayJ(null);
                        }
                        if (legal_end_date != null && !legal_end_date.equals("")) {
                            String riqifenge2 = legal_end_date;
                            Log.i("wadwascdsasda", "riqifenge2=" + riqifenge2);
                            String all2[] = riqifenge2.split("-");
                            String nian2 = all2[0];
                            String yue2 = all2[1];
                            String ri2 = all2[2];
                            JYear2 = Integer.valueOf(nian2);
                            JMonth2 = Integer.valueOf(yue2) - 1;
                            JDay2 = Integer.valueOf(ri2);
                            updateDisplayJ2(null);
                        }
                        pd.dismiss();
                    } else {
                        myToast.show(message, Toast.LENGTH_SHORT);
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    // Parse failures only close the dialog, with no toast, so any fields set
                    // before the exception keep their new values.
                    e.printStackTrace();
                    pd.dismiss();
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
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    public class PopupWindows3 extends PopupWindow {
        String selectId = "";
        String selectName = "";

        /**
         * The picker entries are copied from kaihus once, here. Later changes to kaihus do not
         * reach this popup.
         */
        public PopupWindows3(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_gundong2, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            ColorDrawable dw = new ColorDrawable(0);
            setBackgroundDrawable(dw);
            PickerScrollView pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
            ArrayList<Pickers> list = new ArrayList<Pickers>();
            for (int i = 0; i < kaihus.size(); i++) {
                QiyeL b = kaihus.get(i);
                String bank_name = b.getSysItemName();
                String id = b.getId();
                list.add(new Pickers(bank_name, id));
            }
            pickerscrlllview.setData(list);
            // With no type chosen yet and a non-empty list, the first entry is both highlighted
            // and preselected. Pressing Done without scrolling therefore commits that entry.
            if (qyzjleixing.getText().toString().equals("请选择") && !kaihus.isEmpty()) {
                selectId = kaihus.get(0).getId();
                selectName = kaihus.get(0).getSysItemName();
                pickerscrlllview.setSelected(0);
                Log.i("appLog", "selectId=" + selectId);
                Log.i("appLog", "selectName=" + selectName);
            } else {
                // Otherwise the picker highlights the entry whose id matches qyzjleixingid; the
                // last match wins, and 0 is used when none match. selectId stays "", so Done
                // without scrolling leaves the current type unchanged.
                int index = 0;
                for (int i = 0; i < kaihus.size(); i++) {
                    QiyeL b = kaihus.get(i);
                    if (b.getId().equals(qyzjleixingid.getText().toString())) {
                        index = i;
                    }
                }
                pickerscrlllview.setSelected(index);
            }
            // Scrolling only updates the pending id and name. The form changes only when Done is
            // pressed.
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    selectId = pickers.getShowId();
                    selectName = pickers.getShowConetnt();
                    Log.i("appLog", "gerenCPFUpdateUi4json=选择：" + pickers.getShowId() + "--年龄：" + pickers.getShowConetnt());
                }
            });
            Button btn_done = (Button) view.findViewById(R.id.btn_done);
            Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
            btn_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("appLog", "selectId=" + selectId);
                    Log.i("appLog", "selectName=" + selectName);
                    // An empty pending id means nothing was chosen, so Done closes the popup
                    // without touching either type view.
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

        /**
         * Calling this again while the popup is open closes it, so the same row click both opens
         * and closes it.
         */
        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }

    public class PopupWindows4 extends PopupWindow {

        /**
         * Reuses a layout whose button ids are named for a photo chooser. Here the first button
         * sets license_is_long "0" (not long-term) and the second sets "1" (long-term); their
         * visible text comes from item_zjcqbs.
         */
        public PopupWindows4(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_zjcqbs, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            ColorDrawable dw = new ColorDrawable(0);
            setBackgroundDrawable(dw);
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The params are rebuilt on each resume: the scroll view fills the parent below textView2,
        // and only bottomMargin changes afterwards.
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, R.id.textView2);
        // Removes the listener left by the previous resume so that repeated resumes do not stack
        // several listeners on one observer.
        if (keyboardLayoutListener != null) {
            myLayout.getViewTreeObserver().removeOnPreDrawListener(keyboardLayoutListener);
        }
        viewTreeObserver = myLayout.getViewTreeObserver();
        keyboardLayoutListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                // Example: with tt 72 and an open keyboard making the root view 800 pixels taller
                // than the visible frame, the gap is 872 and the margin is 800. With the keyboard
                // closed the gap equals tt, so the margin is 0.
                Rect r = new Rect();
                myLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = myLayout.getRootView().getHeight();
                heightDifference = screenHeight - (r.bottom - r.top);
                if (heightDifference == tt) {
                    lp.bottomMargin = 0;
                    bar_bottom.setLayoutParams(lp);
                } else {
                    lp.bottomMargin = heightDifference - tt;
                    bar_bottom.setLayoutParams(lp);
                }

                // Returning true lets the current draw pass continue. New layout params take
                // effect on a later layout pass.
                return true;
            }
        };
        viewTreeObserver.addOnPreDrawListener(keyboardLayoutListener);
    }

    public class PopupWindows5 extends PopupWindow {

        /**
         * Inflates the shared yes/no layout. The first button sets isForeignDignitary "1" with
         * "是", and the second sets "0" with "否".
         */
        public PopupWindows5(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_shifou, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            ColorDrawable dw = new ColorDrawable(0);
            setBackgroundDrawable(dw);
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);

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

        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }

    public class PopupWindows2 extends PopupWindow {

        /**
         * Reuses the yes/no layout but relabels its first two buttons. The first sets
         * beneficiaryType "0" for a natural person and the second sets "1" for an enterprise.
         */
        public PopupWindows2(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_shifou, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            ColorDrawable dw = new ColorDrawable(0);
            setBackgroundDrawable(dw);
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setText("自然人");
            bt2.setText("企业");
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    beneficiaryType = "0";
                    tv_syrtype.setText("自然人");
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    beneficiaryType = "1";
                    tv_syrtype.setText("企业");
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

        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }

    public class PopupWindows1 extends PopupWindow {

        /**
         * Uses the yes/no layout for the legal-person question. The first button means yes and
         * sets isLegalPerson "1", and the second means no and sets "0".
         */
        public PopupWindows1(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_shifou, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            ColorDrawable dw = new ColorDrawable(0);
            setBackgroundDrawable(dw);
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);

            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isLegalPerson = "1";
                    tv_isnoqiyefaren.setText("是");
                    // The request only starts here. The prefill arrives in a later callback, after
                    // the popup has closed.
                    getFarenInfo();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isLegalPerson = "0";
                    tv_isnoqiyefaren.setText("否");
                    // Clears everything that getFarenInfo can fill. It does not clear the
                    // certificate type, the beneficiary type or the license_is_long code. With
                    // biaoshi back on the placeholder, saving stays blocked until PopupWindows4 is
                    // used again, and that sets license_is_long afresh.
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

        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }

    /**
     * Start-date picker state, with the month zero-based. onCreate sets it to today, then the
     * dialog listener and getFarenInfo update it.
     */
    private int JYear;
    private int JMonth;
    private int JDay;
    /**
     * End-date picker state, kept the same way as the start date and shown by updateDisplayJ2.
     */
    private int JYear2;
    private int JMonth2;
    private int JDay2;
    private DatePickerDialog.OnDateSetListener JDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Stores the picked values first, because the display is built from these fields. The
        // string is parsed back into a Calendar for updateDisplayJ, which ignores that argument,
        // so the shown text depends only on JYear, JMonth and JDay.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            JYear = year;
            JMonth = monthOfYear;
            JDay = dayOfMonth;
            String time1 = JYear + "-" + (JMonth + 1) + "-" + JDay;
            SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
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
    private DatePickerDialog.OnDateSetListener JDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
        // Same steps as the start-date listener, but it updates the fields ending in 2 and the
        // end-date view.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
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

    /**
     * Each dialog opens on the stored date and reports back to the matching listener. Callers pass
     * only 0 and 1; any other id returns null.
     */
    protected Dialog onCreateDialog3(int id) {
        DatePickerDialog dialog = null;
        switch (id) {
            case 0:
                dialog = new DatePickerDialog(FpiaoDaiShouYiAddActivity.this, JDateSetListener, JYear, JMonth, JDay);
                break;
            case 1:
                dialog = new DatePickerDialog(FpiaoDaiShouYiAddActivity.this, JDateSetListener2, JYear2, JMonth2, JDay2);
                break;
            default:
                break;
        }
        return dialog;
    }

    /**
     * Formats as year, month plus one and day, without zero padding: monthOfYear 2 and day 5
     * appear as "-3-5" after the year. getFarenInfo calls this with null.
     */
    private void updateDisplayJ(Calendar c) {
        tv_qishi.setText(new StringBuilder().append(JYear).append("-").append(JMonth + 1).append("-").append(JDay));
    }

    private void updateDisplayJ2(Calendar c2) {
        tv_jieshu.setText(new StringBuilder().append(JYear2).append("-").append(JMonth2 + 1).append("-").append(JDay2));
    }
}

/*
 * Shows a multi-section application as a list of rows, each with a tick icon that is visible when
 * the server already holds data for that section. Each time the page resumes, getInfo posts the
 * account, token and fid to the index endpoint. It parses each section of the response, sets that
 * section's tick and rebinds the row's click handler. An empty section opens a blank entry screen,
 * while a filled one opens an edit or list screen preloaded with the returned values. The signing
 * tick comes from LitePal's local XieYiQian table instead of the response. Submit checks eight
 * required ticks before getTIjiao posts the same parameters to the submit endpoint; both requests
 * share the progress dialog and the credential fields.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.DuiWaiTz;
import com.peldeno.entity.GuDong;
import com.peldeno.entity.GuanLian;
import com.peldeno.entity.ShangChuan;
import com.peldeno.entity.ShouYiRen;
import com.peldeno.entity.XieYiQian;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

//发票贷申请信息列表页面
public class FpiaoDaiShenQSxinActivity extends Activity {
    private Button btn_back;
    /**
     * Single modal dialog shared by getInfo and getTIjiao; every success, failure and exception
     * path of both requests dismisses it.
     */
    private ProgressDialog pd;
    /**
     * Clickable rows, one per application section; their listeners are replaced on every getInfo
     * response, so a row does nothing until the first response has been parsed.
     */
    private RelativeLayout qiyejiben, frjbxinxi, qiyexinxi, qyeduiwai, qyeguanlian, gudong, shouyiren, shijikongzhi, shangchuan, qianshu;
    /**
     * Refreshed at the start of each request; getParams reads account and tokens from these fields
     * when the request body is built, so a pending request sends whatever was stored last.
     */
    private String token = "", timestamp = "", tokens = "", account = "", jsonChuan = null;
    private MyToast myToast;
    private Button btn_tijiao;
    /**
     * Tick icons whose visibility is the only record of section completion on this page; the
     * submit handler and several row handlers read them back instead of keeping separate flags.
     */
    private ImageView guanlianbiao, dwaitzbiao, shangcbiao, shikongbiao, shouyirenbiao, gudobiao, qiyejibenbiao, frenjibenbiao, qsdiandian, qyxinxibiao;
    /**
     * Filled from the "relation" array only when it is non-empty and then handed as a Serializable
     * extra to the list screen; an empty response leaves the previous list in place.
     */
    public ArrayList<GuanLian> grrayList;
    /**
     * Built from the "invest" array in the same way and passed as the "duiwailist" extra to the
     * investment list screen.
     */
    public ArrayList<DuiWaiTz> arrayList;
    /**
     * Built from the "holder" array; a new list replaces the old one on each non-empty response.
     */
    public ArrayList<GuDong> gudongList;
    /**
     * Built from the "benefit" array; within the upload branch a local list of the same name hides
     * this field.
     */
    public ArrayList<ShouYiRen> shouyeList;
    /**
     * company_name and legal_name come from the response's company object and are passed to the
     * basic-info screens; fid is read once in onCreate and sent with every request.
     */
    String company_name = "", legal_name = "", fid = "", industry_small_class_name = "";
    /**
     * Public static handle to the running instance, set in onCreate and cleared in onDestroy.
     */
    public static FpiaoDaiShenQSxinActivity fpiaoDaiShenQSxinActivity;
    /**
     * Application object that receives the legal person's name and ID number whenever legalBasic
     * is filled.
     */
    DemoApplication app;

    /**
     * Builds the UI once, wires the back and submit buttons and decides whether submit is shown;
     * data loading is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden at start and resizes the layout when it opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_fpiaosqsx);
        app = (DemoApplication) getApplication();
        fpiaoDaiShenQSxinActivity = this;
        // On API 23 and up the status bar is drawn transparent over the content; older versions
        // fall back to translucent status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        guanlianbiao = (ImageView) findViewById(R.id.guanlianbiao);
        dwaitzbiao = (ImageView) findViewById(R.id.dwaitzbiao);
        myToast = new MyToast(this);
        // The fid stored by Constants is read before any request is built, because getParams sends
        // it as-is.
        fid = Constants.getMessage(this, "fid");
        shangcbiao = (ImageView) findViewById(R.id.shangcbiao);
        shikongbiao = (ImageView) findViewById(R.id.shikongbiao);
        shouyirenbiao = (ImageView) findViewById(R.id.shouyirenbiao);
        gudobiao = (ImageView) findViewById(R.id.gudobiao);
        qiyejibenbiao = (ImageView) findViewById(R.id.qiyejibenbiao);
        frenjibenbiao = (ImageView) findViewById(R.id.frenjibenbiao);
        qsdiandian = (ImageView) findViewById(R.id.qsdiandian);
        qyxinxibiao = (ImageView) findViewById(R.id.qyxinxibiao);
        // Non-cancelable and ignoring outside touches, so the user cannot interact while a request
        // is pending; only the response callbacks close it.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        pd.setCancelable(false);
        btn_back = (Button) findViewById(R.id.btn_back);
        // Finishes this page only; any screen beneath it in the stack reappears.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FpiaoDaiShenQSxinActivity.this.finish();
            }
        });
        qiyejiben = (RelativeLayout) findViewById(R.id.qiyejiben);//企业基本
        frjbxinxi = (RelativeLayout) findViewById(R.id.frjbxinxi);//法人基本
        qiyexinxi = (RelativeLayout) findViewById(R.id.qiyexinxi);//企业信息
        qyeduiwai = (RelativeLayout) findViewById(R.id.qyeduiwai);//对外投资
        qyeguanlian = (RelativeLayout) findViewById(R.id.qyeguanlian);// 个人关联
        gudong = (RelativeLayout) findViewById(R.id.gudong);//股东
        shouyiren = (RelativeLayout) findViewById(R.id.shouyiren);//受益人
        shijikongzhi = (RelativeLayout) findViewById(R.id.shijikongzhi);//实际控制人
        shangchuan = (RelativeLayout) findViewById(R.id.shangchuan);//上传材料
        qianshu = (RelativeLayout) findViewById(R.id.qianshu);//签署协议
        //提交
        btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
        // Submission is allowed only when every required tick is visible; the relation and
        // investment ticks are not checked.
        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ticks are tested in a fixed order, and the first GONE one shows the same toast,
                // so the user is not told which section is missing.
                if (qiyejibenbiao.getVisibility() == View.GONE) {
                    myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                } else if (frenjibenbiao.getVisibility() == View.GONE) {
                    myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                } else if (qyxinxibiao.getVisibility() == View.GONE) {
                    myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                } else if (gudobiao.getVisibility() == View.GONE) {
                    myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                } else if (shouyirenbiao.getVisibility() == View.GONE) {
                    myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                } else if (shikongbiao.getVisibility() == View.GONE) {
                    myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                } else if (shangcbiao.getVisibility() == View.GONE) {
                    myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                } else if (qsdiandian.getVisibility() == View.GONE) {
                    myToast.show("请将信息填写完整！", Toast.LENGTH_SHORT);
                } else {
                    getTIjiao();
                }
            }
        });
        // With no extras the submit button keeps the visibility set in the layout.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String st = bundle.getString("st");
            // Only the "st" values -1, 0 and 7 show submit; any other value hides it. This call
            // assumes the bundle contains "st", because a missing key would make st null.
            if (st.equals("-1") || st.equals("0") || st.equals("7")) {
                btn_tijiao.setVisibility(View.VISIBLE);
            } else {
                btn_tijiao.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume is what updates the ticks after a child screen saves data and
        // the user comes back.
        getInfo();

    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only when it still points at this instance, so a newer instance
        // that has already replaced it is not cleared.
        if (fpiaoDaiShenQSxinActivity == this) {
            fpiaoDaiShenQSxinActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Converts dp to pixels with the screen density, rounded to the nearest int by adding 0.5
     * before truncation.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;


        // For example, 16 dp at density 3.0 gives 48.0 + 0.5 = 48.5, truncated to 48 px.
        return (int) (dpValue * scale + 0.5f);


    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */

    public int px2dip(float pxValue) {


        // Uses the same density factor as dip2px, applied in reverse.
        final float scale = getResources().getDisplayMetrics().density;


        // For example, 50 px at density 3.0 gives 16.67 + 0.5 = 17.17, truncated to 17 dp; the
        // rounding holds only for non-negative inputs.
        return (int) (pxValue / scale + 0.5f);


    }

    /*
    * 获取信息
    * */
    public void getInfo() {
        // Loads the saved application data and rebuilds every row's tick and click target from it.
        pd.show();
        //认证token
        token = Constants.toMD5().toString();
        //创建时间戳
        timestamp = Constants.getShiJian();
        //用户信息
        account = Preferences.getUserAccount();
        //用户安全token
        tokens = Preferences.getUserToken();
        //1.创建RequestQueue
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        //2.创建StringRequest
        String URL = "https://www.invoice-api.example/fpd/credit/index?access_token=" + token + "&timestamp=" + timestamp;
        // The access token and timestamp travel in the query string, while uid, token and fid go
        // in the POST body from getParams.
        Log.i("FpiaoDaiShenQSxin", "URL=" + URL);
        // Volley delivers this callback on the main thread, so the views and listeners below can
        // be changed directly.
        StringRequest2 stringRequest = new StringRequest2(StringRequest2.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //获取json
                final String jsonTeam = response;
                // Logs the raw response through Constants' own logger.
                Constants.i("FpiaoDaiShenQSxin", "jsonTeam=" + jsonTeam);
                try {
                    //解析json
                    JSONObject json = new JSONObject(jsonTeam);
                    // getString throws when status or message is absent, which sends the response
                    // to the catch block and its failure toast.
                    String status = json.getString("status");
                    String message = json.getString("message");
                    // Only this status value leads to parsing; any other status shows the failure
                    // toast without touching ticks or listeners.
                    if (status.equals("10001")) {
                        String data = json.getString("data");
                        // data is read as a string and parsed again, so it must hold a JSON
                        // object; otherwise the catch block handles it.
                        JSONObject temp = new JSONObject(data);
                        String company = temp.optString("company");
                        // A missing company key yields an empty string, which fails to parse here
                        // and aborts the rest of the response.
                        JSONObject js1 = new JSONObject(company);
                        company_name = js1.optString("company_name");
                        legal_name = js1.optString("legal_name");
                        String legalBasic = temp.optString("legalBasic");
                        // Emptiness is detected by comparing the raw text with "{}". A missing key
                        // gives an empty string, which takes the else branch and fails in the
                        // JSONObject constructor.
                        if (legalBasic.equals("{}")) {
                            frenjibenbiao.setVisibility(View.GONE);
                            // With no legal data, the entry screen receives only the legal name
                            // taken from the company object.
                            frjbxinxi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, FpiaoDaiFRenJiBENActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("legal_name", legal_name);
                                    intent.putExtras(bundle);
                                    FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                                }
                            });
                        } else {
                            // The legal-basic tick must be set before the control, benefit and
                            // holder handlers run, because they read it at click time to block
                            // entry.
                            frenjibenbiao.setVisibility(View.VISIBLE);
                            JSONObject jss2 = new JSONObject(legalBasic);
                            final String chijiu_legal_name = jss2.optString("legal_name");
                            final String chijiu_legal_idcard_number = jss2.optString("legal_idcard_number");
                            // Stored on the application object, so these values outlive this page.
                            app.chijiu_legal_name = chijiu_legal_name;
                            app.chijiu_legal_idcard_number = chijiu_legal_idcard_number;
                            //法人基本信息
                            final String license_is_long = jss2.optString("legal_is_long");
                            final String license_start_date = jss2.optString("legal_start_date");
                            final String license_end_date = jss2.optString("legal_end_date");
                            final String legal_issie = jss2.optString("legal_issie");
                            final String legal_sex = jss2.optString("legal_sex");
                            final String legal_phone = jss2.optString("legal_phone");
                            String register_province_name = jss2.optString("legal_province_name");
                            String register_city_name = jss2.optString("legal_city_name");
                            String register_area_name = jss2.optString("legal_area_name");
                            // Display form of the region: the three names joined by single spaces,
                            // such as "A B C".
                            final String diqu = register_province_name + " " + register_city_name + " "
                                    + register_area_name;
                            String register_province = jss2.optString("legal_province");
                            String register_city = jss2.optString("legal_city");
                            String register_area = jss2.optString("legal_area");
                            // The three region codes joined with the letter "a", for example 11,
                            // 1101 and 110101 become "11a1101a110101".
                            final String diquid = register_province + "a" + register_city + "a" + register_area;
                            final String register_detail = jss2.optString("legal_detail");
                            // Each listener captures the final locals of this response, so a later
                            // getInfo call must rebind it to show fresher data.
                            frjbxinxi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, FpiaoDaiFRenJiBENActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("legal_name", legal_name);
                                    bundle.putString("license_is_long", license_is_long);
                                    bundle.putString("license_start_date", license_start_date);
                                    bundle.putString("license_end_date", license_end_date);
                                    bundle.putString("legal_issie", legal_issie);
                                    bundle.putString("legal_sex", legal_sex);
                                    bundle.putString("legal_phone", legal_phone);
                                    bundle.putString("diqu", diqu);
                                    bundle.putString("diquid", diquid);
                                    bundle.putString("register_detail", register_detail);
                                    intent.putExtras(bundle);
                                    FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                                }
                            });
                        }
                        //上传材料
                        final String uploadUrl = temp.optString("uploadUrl");
                        String upload = temp.optString("upload");
                        // An empty upload array hides the tick and opens the blank upload screen.
                        if (upload.equals("[]")) {
                            shangcbiao.setVisibility(View.GONE);
                            shangchuan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, FpiaoDaiShangChuanActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("uploadUrl", uploadUrl);
                                    intent.putExtras(bundle);
                                    FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                                }
                            });
                        } else {
                            shangcbiao.setVisibility(View.VISIBLE);
                            // Local list that shadows the shouyeList field; it is captured by the
                            // click handler below and never stored on the activity.
                            final ArrayList<ShangChuan> shouyeList = new ArrayList<ShangChuan>();
                            JSONArray jsonArray111 = new JSONArray(upload);
                            for (int i = 0; i < jsonArray111.length(); i++) {
                                JSONObject t = jsonArray111.getJSONObject(i);
                                String name = t.optString("name");//上传资料项名称
                                String title = t.optString("title");//上传资料项标题
                                String value = t.optString("value");//上传资料项的值
                                ShangChuan shangChuan = new ShangChuan(name, title, value);
                                shouyeList.add(shangChuan);
                            }
                            // Uses the same extra key "duiwailist" as the other list screens.
                            shangchuan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, Upload_ListActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("duiwailist", shouyeList);
                                    intent.putExtras(bundle);
                                    FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                                }
                            });
                        }
                        String control = temp.optString("control");
                        // An empty control object hides the tick; the add screen then opens only
                        // if legal basic info is already complete.
                        if (control.equals("{}")) {
                            shikongbiao.setVisibility(View.GONE);
                            shijikongzhi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Reads the tick at click time, so it reflects the latest
                                    // response rather than the one that bound this handler.
                                    if (frenjibenbiao.getVisibility() == View.VISIBLE) {
                                        Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, FpiaoDaiShiJiKZAddActivity.class);
                                        FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                                    } else {
                                        myToast.show("法人基本信息未完成!", Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                        } else {
                            // A filled control object is unpacked into final locals so the click
                            // handler can forward every field as a string extra.
                            shikongbiao.setVisibility(View.VISIBLE);
                            JSONObject jss1 = new JSONObject(control);
                            //实际控制人
                            final String certificate_end = jss1.optString("certificate_end");
                            final String address = jss1.optString("address");
                            final String certificate_start = jss1.optString("certificate_start");
                            final String nation = jss1.optString("nation");
                            final String controller_name = jss1.optString("controller_name");
                            final String sex = jss1.optString("sex");
                            final String is_legal_person = jss1.optString("is_legal_person");
                            final String foreign_dignitary = jss1.optString("foreign_dignitary");
                            final String certificate_number = jss1.optString("certificate_number");
                            final String controller_type = jss1.optString("controller_type");
                            final String certificate_type_name = jss1.optString("certificate_type_name");
                            final String business_scope = jss1.optString("business_scope");
                            final String certificate_sign = jss1.optString("certificate_sign");
                            final String certificate_front_url = jss1.optString("certificate_front_url");
                            final String phone_number = jss1.optString("phone_number");
                            final String id = jss1.optString("id");
                            final String certificate_type = jss1.optString("certificate_type");
                            final String certificate_is_long = jss1.optString("certificate_is_long");
                            final String certificate_back_url = jss1.optString("certificate_back_url");
                            //实际控制人
                            shijikongzhi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, FpiaoDaiShiJiKZAddActivity.class);
                                    Bundle bundle = new Bundle();
                                    //实际控制人信息
                                    bundle.putString("id", id);
                                    bundle.putString("certificate_end", certificate_end);
                                    bundle.putString("certificate_start", certificate_start);
                                    bundle.putString("controller_type", controller_type);
                                    bundle.putString("is_legal_person", is_legal_person);
                                    bundle.putString("foreign_dignitary", foreign_dignitary);
                                    bundle.putString("certificate_number", certificate_number);
                                    bundle.putString("controller_name", controller_name);
                                    bundle.putString("certificate_type_name", certificate_type_name);
                                    bundle.putString("certificate_sign", certificate_sign);
                                    bundle.putString("certificate_front_url", certificate_front_url);
                                    bundle.putString("phone_number", phone_number);
                                    bundle.putString("certificate_type", certificate_type);
                                    bundle.putString("certificate_is_long", certificate_is_long);
                                    bundle.putString("address", address);
                                    bundle.putString("certificate_back_url", certificate_back_url);
                                    bundle.putString("nation", nation);
                                    bundle.putString("sex", sex);
                                    bundle.putString("business_scope", business_scope);
                                    intent.putExtras(bundle);
                                    FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                                }
                            });
                        }
                        String benefit = temp.optString("benefit");
                        // An empty beneficiary array requires completed legal basic info before
                        // the add screen opens.
                        if (benefit.equals("[]")) {
                            shouyirenbiao.setVisibility(View.GONE);
                            shouyiren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (frenjibenbiao.getVisibility() == View.VISIBLE) {
                                        Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, FpiaoDaiShouYIRenActivity.class);
                                        FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                                    } else {
                                        myToast.show("法人基本信息未完成!", Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                        } else {
                            // Reassigns the field to a fresh list each time, so the list screen
                            // always gets the entries from the latest response.
                            shouyeList = new ArrayList<ShouYiRen>();
                            JSONArray jsonArray111 = new JSONArray(benefit);
                            for (int i = 0; i < jsonArray111.length(); i++) {
                                JSONObject t = jsonArray111.getJSONObject(i);
                                String id = t.optString("id");//id
                                String certificate_end = t.optString("certificate_end");//证件结束
                                String beneficiary_type = t.optString("beneficiary_type");//受益人类型
                                String certificate_start = t.optString("certificate_start");//证件开始
                                String is_legal_person = t.optString("is_legal_person");//是否法人
                                String foreign_dignitary = t.optString("foreign_dignitary");//是否外籍政要
                                String certificate_number = t.optString("certificate_number");//证件号码
                                String beneficiary_name = t.optString("beneficiary_name");//姓名
                                String certificate_type_name = t.optString("certificate_type_name");//证件类型名称
                                String certificate_sign = t.optString("certificate_sign");//签发机关
                                String certificate_front_url = t.optString("certificate_front_url");//证件正面
                                String phone_number = t.optString("phone_number");//电话
                                String certificate_type = t.optString("certificate_type");//证件类型
                                String certificate_is_long = t.optString("certificate_is_long");//是否长期
                                String contact_address = t.optString("contact_address");//详细地址
                                String certificate_back_url = t.optString("certificate_back_url");//证件反面
                                ShouYiRen shouYiRen = new ShouYiRen(id, certificate_end, beneficiary_type,
                                        certificate_start, is_legal_person, foreign_dignitary, certificate_number
                                        , beneficiary_name, certificate_type_name, certificate_sign, certificate_front_url
                                        , phone_number, certificate_type, certificate_is_long, contact_address, certificate_back_url);
                                shouyeList.add(shouYiRen);
                            }
                            // Set only after the loop, so a parse error inside it leaves the tick
                            // at its previous state and control jumps to the catch block.
                            shouyirenbiao.setVisibility(View.VISIBLE);
                            shouyiren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, FpiaoDaiShouYiRenListActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("duiwailist", shouyeList);
                                    intent.putExtras(bundle);
                                    FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                                }
                            });
                        }
                        String holder = temp.optString("holder");
                        // An empty shareholder array hides the tick and also requires legal basic
                        // info before the add screen opens.
                        if (holder.equals("[]")) {
                            gudobiao.setVisibility(View.GONE);
                            gudong.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (frenjibenbiao.getVisibility() == View.VISIBLE) {
                                        Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, FpiaoDaiQyeGuDongActivity.class);
                                        FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                                    } else {
                                        myToast.show("法人基本信息未完成!", Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                        } else {
                            // A filled holder array is converted into GuDong objects in server
                            // order and shown in the shareholder list screen.
                            gudobiao.setVisibility(View.VISIBLE);
                            gudongList = new ArrayList<GuDong>();
                            JSONArray jsonArray111 = new JSONArray(holder);
                            for (int i = 0; i < jsonArray111.length(); i++) {
                                JSONObject t = jsonArray111.getJSONObject(i);
                                String certificate_end = t.optString("certificate_end");
                                String certificate_start = t.optString("certificate_start");
                                String equity_ratio = t.optString("equity_ratio");
                                String foreign_dignitary = t.optString("foreign_dignitary");
                                String id = t.optString("id");
                                String investor_type = t.optString("investor_type");
                                String certificate_number = t.optString("certificate_number");
                                String certificate_type_name = t.optString("certificate_type_name");
                                String certificate_sign = t.optString("certificate_sign");
                                String shareholder_name = t.optString("shareholder_name");
                                String certificate_type = t.optString("certificate_type");
                                String certificate_is_long = t.optString("certificate_is_long");
                                String is_legal_person = t.optString("is_legal_person");
                                GuDong guDong = new GuDong(id, certificate_end, certificate_start,
                                        equity_ratio, foreign_dignitary, investor_type,
                                        certificate_number, certificate_type_name, certificate_sign,
                                        shareholder_name, certificate_type, certificate_is_long, is_legal_person);
                                gudongList.add(guDong);
                            }
                            // Reads the gudongList field at click time, so a later response that
                            // rebuilds the list is the one passed on.
                            gudong.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, FpiaoDaiGuDongListActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("duiwailist", gudongList);
                                    intent.putExtras(bundle);
                                    FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                                }
                            });
                        }
                        String relation = temp.optString("relation");//个人关联
                        // Unlike the control, benefit and holder rows, an empty relation array
                        // opens its add screen without checking legal basic info.
                        if (relation.equals("[]")) {
                            guanlianbiao.setVisibility(View.GONE);
                            qyeguanlian.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, FpiaoDaiQyeGuanLianActivity.class);
                                    FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                                }
                            });
                        } else {
                            guanlianbiao.setVisibility(View.VISIBLE);
                            // Each array element becomes one GuanLian entry, and a key missing
                            // from an element gives an empty string.
                            grrayList = new ArrayList<GuanLian>();
                            JSONArray jsonArray111 = new JSONArray(relation);
                            for (int i = 0; i < jsonArray111.length(); i++) {
                                JSONObject t = jsonArray111.getJSONObject(i);
                                String certificate_type_name = t.optString("certificate_type_name");
                                String company_name = t.optString("company_name");
                                String customer_relationship = t.optString("customer_relationship");
                                String is_foreign_dignitary = t.optString("is_foreign_dignitary");
                                String id = t.optString("id");
                                String certificate_type = t.optString("certificate_type");
                                String certificate_number = t.optString("certificate_number");
                                String fpd_credit_basic_id = t.optString("fpd_credit_basic_id");
                                GuanLian guanLian = new GuanLian(id, certificate_type_name, company_name
                                        , customer_relationship, is_foreign_dignitary, certificate_type
                                        , certificate_number, fpd_credit_basic_id);
                                grrayList.add(guanLian);
                            }
                            // The relation list screen receives the field list under the shared
                            // "duiwailist" key.
                            qyeguanlian.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, FpiaoDaiGuanLianListActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("duiwailist", grrayList);
                                    intent.putExtras(bundle);
                                    FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                                }
                            });
                        }
                        String invest = temp.optString("invest");
                        // An empty investment array opens its add screen without checking legal
                        // basic info.
                        if (invest.equals("[]")) {
                            dwaitzbiao.setVisibility(View.GONE);
                            qyeduiwai.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, FpiaoDaiQyeDuiWaiActivity.class);
                                    FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                                }
                            });
                        } else {
                            dwaitzbiao.setVisibility(View.VISIBLE);
                            // Each element becomes one DuiWaiTz entry in array order;
                            // investment_amount is kept as the server's text.
                            arrayList = new ArrayList<DuiWaiTz>();
                            JSONArray jsonArray111 = new JSONArray(invest);
                            for (int i = 0; i < jsonArray111.length(); i++) {
                                JSONObject t = jsonArray111.getJSONObject(i);
                                String certificate_type_name = t.optString("certificate_type_name");
                                String company_name = t.optString("company_name");
                                String equity_ratio = t.optString("equity_ratio");
                                String id = t.optString("id");
                                String certificate_type = t.optString("certificate_type");
                                String certificate_number = t.optString("certificate_number");
                                String fpd_credit_basic_id = t.optString("fpd_credit_basic_id");
                                String investment_amount = t.optString("investment_amount");
                                DuiWaiTz duiWaiTz = new DuiWaiTz(id, certificate_type_name
                                        , company_name, equity_ratio, certificate_type
                                        , certificate_number, fpd_credit_basic_id, investment_amount);
                                arrayList.add(duiWaiTz);
                            }
                            // Reads arrayList at click time and passes it to the investment list
                            // screen.
                            qyeduiwai.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, FpiaoDaiDuiWaiListActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("duiwailist", arrayList);
                                    intent.putExtras(bundle);
                                    FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                                }
                            });
                        }
                        String companyDetail = temp.optString("companyDetail");
                        // An empty companyDetail object hides the tick and opens the
                        // company-detail screen with no extras.
                        if (companyDetail.equals("{}")) {
                            qyxinxibiao.setVisibility(View.GONE);
                            qiyexinxi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, FpiaoDaiQyxinxiActivity.class);
                                    FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                                }
                            });
                        } else {
                            // A filled companyDetail object is copied into final locals so every
                            // value can be forwarded as a string extra.
                            qyxinxibiao.setVisibility(View.VISIBLE);
                            JSONObject js1s = new JSONObject(companyDetail);
                            //企业信息
                            final String industry_center_class = js1s.optString("industry_center_class");
                            final String emp_num = js1s.optString("emp_num");
                            final String pay_taxes = js1s.optString("pay_taxes");
                            final String industry_big_class = js1s.optString("industry_big_class");
                            final String total_liabilities = js1s.optString("total_liabilities");
                            final String industry_small_class = js1s.optString("industry_small_class");
                            // The activity field is updated only when the small class code is not
                            // "0"; the local of the same name declared below is what goes into the
                            // bundle.
                            if(!industry_small_class.equals("0")){
                               FpiaoDaiShenQSxinActivity.this.industry_small_class_name = js1s.optString("industry_small_class_name");
                            }
                            final String register_amount = js1s.optString("register_amount");
                            final String sale_twelve_month = js1s.optString("sale_twelve_month");
                            final String industry_type = js1s.optString("industry_type");
                            final String industry_big_class_name = js1s.optString("industry_big_class_name");
                            final String retained_profits = js1s.optString("retained_profits");
                            final String credit_apply_quota = js1s.optString("credit_apply_quota");
                            final String industry_small_class_name = js1s.optString("industry_small_class_name");
                            final String asset_total_amount = js1s.optString("asset_total_amount");
                            final String actual_capital = js1s.optString("actual_capital");
                            final String industry_type_name = js1s.optString("industry_type_name");
                            final String industry_center_class_name = js1s.optString("industry_center_class_name");
                            final String operating_receipt = js1s.optString("operating_receipt");
                            final String industry_class_name = js1s.optString("industry_class_name");
                            final String enterprise_code = js1s.optString("enterprise_code");
                            final String industry_class = js1s.optString("industry_class");
                            final String own_equity = js1s.optString("own_equity");
                            // Forwards each companyDetail value under its original key; the screen
                            // that opens decides how to use them.
                            qiyexinxi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, FpiaoDaiQyxinxiActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("industry_center_class", industry_center_class);
                                    bundle.putString("emp_num", emp_num);
                                    bundle.putString("pay_taxes", pay_taxes);
                                    bundle.putString("industry_big_class", industry_big_class);
                                    bundle.putString("total_liabilities", total_liabilities);
                                    bundle.putString("industry_small_class", industry_small_class);
                                    bundle.putString("register_amount", register_amount);
                                    bundle.putString("sale_twelve_month", sale_twelve_month);
                                    bundle.putString("industry_type", industry_type);
                                    bundle.putString("industry_big_class_name", industry_big_class_name);
                                    bundle.putString("retained_profits", retained_profits);
                                    bundle.putString("credit_apply_quota", credit_apply_quota);
                                    bundle.putString("industry_small_class_name", industry_small_class_name);
                                    bundle.putString("asset_total_amount", asset_total_amount);
                                    bundle.putString("actual_capital", actual_capital);
                                    bundle.putString("industry_small_class_name", industry_small_class_name);
                                    bundle.putString("industry_type_name", industry_type_name);
                                    bundle.putString("industry_center_class_name", industry_center_class_name);
                                    bundle.putString("operating_receipt", operating_receipt);
                                    bundle.putString("industry_class_name", industry_class_name);
                                    bundle.putString("enterprise_code", enterprise_code);
                                    bundle.putString("industry_class", industry_class);
                                    bundle.putString("own_equity", own_equity);
                                    intent.putExtras(bundle);
                                    FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                                }
                            });
                        }
                        String companyBasic = temp.optString("companyBasic");
                        // An empty companyBasic object opens the basic-info screen with only the
                        // company name from the company object.
                        if (companyBasic.equals("{}")) {
                            qiyejibenbiao.setVisibility(View.GONE);
                            qiyejiben.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, FpiaoDaiQyJiBENActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("company_name", company_name);
                                    intent.putExtras(bundle);
                                    FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                                }
                            });
                        } else {
                            // Region names and codes are combined into diqu and diquid the same
                            // way as for the legal-basic row.
                            JSONObject jss = new JSONObject(companyBasic);
                            final String license_is_long = jss.optString("license_is_long");
                            final String license_start_date = jss.optString("license_start_date");
                            final String license_end_date = jss.optString("license_end_date");
                            String register_province_name = jss.optString("register_province_name");
                            String register_city_name = jss.optString("register_city_name");
                            String register_area_name = jss.optString("register_area_name");
                            final String diqu = register_province_name + " " + register_city_name + " "
                                    + register_area_name;
                            String register_province = jss.optString("register_province");
                            String register_city = jss.optString("register_city");
                            String register_area = jss.optString("register_area");
                            final String diquid = register_province + "a" + register_city + "a" + register_area;
                            final String register_detail = jss.optString("register_detail");
                            final String business_scope = jss.optString("business_scope");
                            // This tick is set only after every field has been read, so a parse
                            // error leaves it at its previous state.
                            qiyejibenbiao.setVisibility(View.VISIBLE);
                            qiyejiben.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, FpiaoDaiQyJiBENActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("company_name", company_name);
                                    bundle.putString("license_is_long", license_is_long);
                                    bundle.putString("license_start_date", license_start_date);
                                    bundle.putString("license_end_date", license_end_date);
                                    bundle.putString("diqu", diqu);
                                    bundle.putString("diquid", diquid);
                                    bundle.putString("register_detail", register_detail);
                                    bundle.putString("business_scope", business_scope);
                                    intent.putExtras(bundle);
                                    FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                                }
                            });
                        }
                        // The sign array is read from the response here but used only when the
                        // local XieYiQian table is empty.
                        String sign = temp.optString("sign");
                        // Once the table has rows, it decides the signing tick, and the server's
                        // sign list is not read again.
                        List<XieYiQian> strs = DataSupport.findAll(XieYiQian.class);
                        if (strs.size() > 0) {
                            //本地已有协议记录，按 flag 为 "0" 的记录决定是否显示标记
                            List<XieYiQian> strss = DataSupport.where("flag=?", "0").find(XieYiQian.class);
                            // For example, three rows with flags "1", "0" and "1" give one match,
                            // so the tick is hidden.
                            if (strss.size() > 0) {
                                qsdiandian.setVisibility(View.GONE);
                            } else {
                                qsdiandian.setVisibility(View.VISIBLE);
                            }
                        } else {
                            //本地没有记录时，保存服务器返回的协议列表
                            JSONArray jsonArray = new JSONArray(sign);
                            // The first load saves one row per sign entry and leaves the tick
                            // unchanged; the next resume then finds rows with flag "0" and hides
                            // it. An empty sign array saves nothing, so this branch runs again on
                            // every load.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject t = jsonArray.getJSONObject(i);
                                String name = t.optString("name");
                                String url = t.optString("url");
                                // Each entry is saved with flag "0"; other code can change it
                                // later, and that change is what shows the tick.
                                XieYiQian xieYiQian = new XieYiQian(name, url, "0");
                                xieYiQian.save();
                            }
                        }
                        // The signing row always opens the same list screen, whatever the state of
                        // the table.
                        qianshu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, QianShuXieYiListActivity.class);

                                FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                            }
                        });
                        // Dismissed only after all sections have been applied; any exception
                        // before this point reaches the catch block, which dismisses instead.
                        pd.dismiss();
                    } else {
                        // A non-success status keeps every tick and listener from the previous
                        // load.
                        pd.dismiss();
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // Any JSON or parse failure in any section aborts the whole update at that
                    // point, leaving earlier sections updated and later ones unchanged.
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //隐藏Dialog
                pd.dismiss();
                // Network errors and timeouts, after the retry, end up here.
                Log.i("FpiaoDaiShenQSxin", "error=" + error.toString());
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            // Volley calls this when it builds the body, so it reads the current field values
            // rather than a copy taken when the request was queued.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // uid is the stored user account and token is the stored user token, which is
                // separate from the MD5 access token in the URL.
                map.put("uid", FpiaoDaiShenQSxinActivity.this.account);
                Log.i("FpiaoDaiShenQSxin", "uid=" + FpiaoDaiShenQSxinActivity.this.account);
                map.put("token", FpiaoDaiShenQSxinActivity.this.tokens);
                map.put("fid", FpiaoDaiShenQSxinActivity.this.fid);
                Log.i("FpiaoDaiShenQSxin", "fid=" + FpiaoDaiShenQSxinActivity.this.fid);
                return map;
            }
        };
        // 30000 ms timeout with one retry and a backoff multiplier of 1.0, so the request is tried
        // at most twice before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1.0f));
        // 开始访问
        mQueue.add(stringRequest);
    }

    /*
    * 提交资料
    * */
    public void getTIjiao() {
        // Posts the same uid, token and fid to the submit endpoint; it is reached only from the
        // submit button after all required ticks pass.
        pd.show();
        //认证token
        token = Constants.toMD5().toString();
        //创建时间戳
        timestamp = Constants.getShiJian();
        //用户信息
        account = Preferences.getUserAccount();
        //用户安全token
        tokens = Preferences.getUserToken();
        //1.创建RequestQueue
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        //2.创建StringRequest
        String URL = "https://www.invoice-api.example/fpd/credit/submit?access_token=" + token + "&timestamp=" + timestamp;
        // A new access token and timestamp are generated for this request, replacing those stored
        // by the last getInfo call.
        Log.i("FpiaoDaiShenQSxin", "URL=" + URL);
        // Response handling mirrors getInfo: the same success status check, and the same failure
        // toast for every other outcome.
        StringRequest2 stringRequest = new StringRequest2(StringRequest2.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //获取json
                final String jsonTeam = response;
                Log.i("FpiaoDaiShenQSxin", "jsonTeam=" + jsonTeam);
                try {
                    //解析json
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    // On success the SMS screen opens while this page stays in the back stack, so
                    // returning to it calls getInfo again through onResume.
                    if (status.equals("10001")) {
                        // The dialog is dismissed after startActivity, so it stays up until the
                        // next screen has been requested.
                        Intent intent = new Intent(FpiaoDaiShenQSxinActivity.this, DuanXinActivity.class);
                        FpiaoDaiShenQSxinActivity.this.startActivity(intent);
                        pd.dismiss();
                    } else {
                        // Any other status gives the generic failure toast, and the server's
                        // message is not shown.
                        pd.dismiss();
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // A malformed or incomplete response body reaches here, and the same failure
                    // toast is shown.
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //隐藏Dialog
                pd.dismiss();
                // Errors are logged and then shown as the same generic toast as a bad status.
                Log.i("FpiaoDaiShenQSxin", "error=" + error.toString());
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            // Builds the same three body fields as getInfo from the fields that were just
            // refreshed.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", FpiaoDaiShenQSxinActivity.this.account);
                Log.i("FpiaoDaiShenQSxin", "uid=" + FpiaoDaiShenQSxinActivity.this.account);
                map.put("token", FpiaoDaiShenQSxinActivity.this.tokens);
                map.put("fid", FpiaoDaiShenQSxinActivity.this.fid);
                Log.i("FpiaoDaiShenQSxin", "fid=" + FpiaoDaiShenQSxinActivity.this.fid);
                return map;
            }
        };
        // Same policy as the index request: 30000 ms timeout and one retry, so a slow submit can
        // be sent up to twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1.0f));
        // 开始访问
        mQueue.add(stringRequest);
    }
}

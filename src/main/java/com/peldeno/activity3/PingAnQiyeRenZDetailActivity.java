/*
 * Shows a company's bank-account application form, fills it from three chained POST requests and
 * submits the edited values back. onCreate builds the views in setInit, which also starts the load
 * chain getInfO → getInfO2 → getInfO3; each step runs only after the previous one reports status
 * "10001" and writes its data into the form fields. The "sta" extra then picks CanEdit or NoEdit,
 * so the form is either editable with save and submit visible, or read-only. Submitting posts the
 * address id, revenue, account flag and bill type, and finishes the activity on success. A
 * pre-draw listener, added in onResume and removed in onPause, shifts the scroll area's bottom
 * margin while the soft keyboard is open.
 */
package com.peldeno.activity3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import org.json.JSONObject;

/**
 * Activity state lives in view references plus a few strings (kaitongtype, token fields); the
 * inner popup and image task write directly into this activity's views.
 */
public class PingAnQiyeRenZDetailActivity extends Activity {
    /**
     * Latest gap between root view height and visible window height, recomputed on every pre-draw
     * pass.
     */
    int heightDifference;
    private ProgressDialog pd;
    private MyToast myToast;

    private RelativeLayout rll;
    private ShiLiDialog shiLiDialog;
    private TextView chakan,baocunzi,duigongid;
    private Button btn_tijiaos;
    private ColorStateList chengse;
    private ColorStateList heis;
    TextView fangdi;
    public TextView tv_zhucedizhi,tv_zhucedizhiid;
    private TextView duigong;
    private EditText ed_shouru;
    private TextView jbrphone;
    private TextView jbrshenfen;
    private TextView jbrname;
    private TextView xinyongdaima;
    RadioButton rd_yp,rd_sp;
    private TextView qyename;
    private ImageView iv_yingyezhengben;
    private Button btn_back;
    /**
     * Baseline height gap stored under the "tt" preference; onPreDraw treats a gap equal to this
     * as "keyboard closed".
     */
    private int tt=0;
    private PopupWindows1 windowsss1;
    /**
     * Display mode from the intent extra; stays "" if no extras were passed, and then neither
     * CanEdit nor NoEdit runs.
     */
    String sta ="";
    RadioGroup rgroup1;
    /**
     * Holds the most recently created instance, set in onCreate, so other classes can reach this
     * activity's public fields.
     */
    public static PingAnQiyeRenZDetailActivity pingAnQiyeRenZDetailActivity;
    /**
     * Request credentials refreshed before every request: token and timestamp go in the query
     * string, account and tokens in the POST body.
     */
    private String token="",timestamp="",tokens="",account="";
    private String jsonChuan=null;
    /**
     * Bill type sent on submit: "0" for rd_yp, "1" for rd_sp; the radio listener sets it, and
     * getInfO3 loads it from the server.
     */
    private String kaitongtype="0";
    ViewTreeObserver viewTreeObserver;
    /**
     * Layout params reused by the pre-draw listener; it edits only bottomMargin and reapplies them
     * to the scroll view.
     */
    RelativeLayout.LayoutParams lp;
    public RelativeLayout myLayout;
    public MyScrollView bar_bottom;
    /**
     * Kept in a field so onPause can remove exactly the instance onResume added.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);  // 关键语句，设置窗口同时适应屏幕
            setContentView(R.layout.activity_qyrenzpingandetail);
            // From Android M the status bar is drawn transparent over the content; older versions
            // fall back to the translucent status and navigation flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getWindow();
                // 取消透明状态栏
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // 允许应用内容在状态栏后填充内容
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 设置状态栏颜色
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            else {
                // 透明状态栏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // 透明导航栏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            // Set before setInit, so the static reference is ready before any request or child
            // screen starts.
            pingAnQiyeRenZDetailActivity=this;
            myLayout =  (RelativeLayout) findViewById(R.id.root_layout);
            bar_bottom=  (MyScrollView) findViewById(R.id.sc);
            // An empty stored value means no baseline yet, so tt stays 0; a non-numeric value
            // throws and jumps to the catch below, which skips the rest of the setup.
            String ttstr = Constants.getMessage(getApplicationContext(),"tt");
            if(ttstr.equals("")){
                tt=0;
            }else{
                tt =Integer.valueOf(ttstr);
            }
            // Must run before the sta check, because CanEdit and NoEdit use the views found here;
            // it also starts the network load.
            setInit();

            Bundle bundle_01 = this.getIntent().getExtras();
            if (bundle_01 != null) {//判断bundle是否为空
                sta = bundle_01.getString("sta");
            }

            Log.i("devuser","sta="+sta);
            // "0" and "3" give an editable form, "1" and "2" a read-only one; any other value
            // leaves the views as the layout defines them.
            if(sta.equals("0")){
                CanEdit();
            }else if(sta.equals("1")){
                NoEdit();
            }else if(sta.equals("2")){
                NoEdit();
            }else if(sta.equals("3")){
                CanEdit();
            }
        }catch (Exception e) {
            Toast.makeText(getApplicationContext(),"网络不给力!",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }



    /**
     * Hides the save label and submit button and disables each input, the radio group and both
     * radio buttons, so nothing can be changed or sent.
     */
    private void NoEdit() {
        baocunzi.setVisibility(View.GONE);
        btn_tijiaos.setVisibility(View.GONE);
        qyename.setEnabled(false);
        xinyongdaima.setEnabled(false);
        jbrname.setEnabled(false);
        jbrshenfen.setEnabled(false);
        jbrphone.setEnabled(false);
        duigong.setEnabled(false);
        duigongid.setEnabled(false);
        baocunzi.setEnabled(false);
        iv_yingyezhengben.setEnabled(false);
        ed_shouru.setEnabled(false);
        tv_zhucedizhi.setEnabled(false);
        tv_zhucedizhiid.setEnabled(false);
        rgroup1.setEnabled(false);
        rd_yp.setEnabled(false);
        rd_sp.setEnabled(false);
        fangdi.setEnabled(false);

    }
    /**
     * Exact mirror of NoEdit: the same views, made visible and enabled.
     */
    private void CanEdit() {
        baocunzi.setVisibility(View.VISIBLE);
        btn_tijiaos.setVisibility(View.VISIBLE);
        qyename.setEnabled(true);
        xinyongdaima.setEnabled(true);
        jbrname.setEnabled(true);
        jbrshenfen.setEnabled(true);
        jbrphone.setEnabled(true);
        duigong.setEnabled(true);
        duigongid.setEnabled(true);
        baocunzi.setEnabled(true);
        iv_yingyezhengben.setEnabled(true);
        ed_shouru.setEnabled(true);
        tv_zhucedizhi.setEnabled(true);
        tv_zhucedizhiid.setEnabled(true);
        rgroup1.setEnabled(true);
        rd_yp.setEnabled(true);
        rd_sp.setEnabled(true);
        fangdi.setEnabled(true);
    }


    /**
     * Finds every view, wires the click and check listeners, creates the progress dialog and toast
     * helper, and then fires the first detail request.
     */
    private void setInit() {
        shiLiDialog =new ShiLiDialog(this,"1");
        chakan =(TextView) findViewById(R.id.chakan);
        chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shiLiDialog.show();
            }
        });
        baocunzi=(TextView) findViewById(R.id.baocunzi);
        duigongid=(TextView) findViewById(R.id.duigongid);
        btn_tijiaos=(Button)findViewById(R.id.btn_tijiaos);
        fangdi=(TextView)findViewById(R.id.fangdi);
        duigong=(TextView)findViewById(R.id.duigong);
        // Orange-style state list marks the chosen radio button; heis is the default color that
        // reset restores on both buttons.
        chengse =getResources().getColorStateList(R.color.chengs);
        heis =getResources().getColorStateList(R.color.heis);
        rgroup1=(RadioGroup)findViewById(R.id.rgroup1);
        rd_yp=(RadioButton)findViewById(R.id.rd_yp);
        rd_sp=(RadioButton)findViewById(R.id.rd_sp);
        tv_zhucedizhi=(TextView) findViewById(R.id.tv_zhucedizhi);
        tv_zhucedizhiid=(TextView) findViewById(R.id.tv_zhucedizhiid);
        // Opens the province/city picker screen and tells it, through the "activi" extra, which
        // activity launched it.
        tv_zhucedizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PingAnQiyeRenZDetailActivity.this,ShengshiXinDeActivity.class);
                Bundle bundle = new Bundle();
                //传递参数
                bundle.putString("activi", "PingAnQiyeRenZDetailActivity");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        ed_shouru=(EditText)findViewById(R.id.ed_shouru);
        jbrphone=(TextView)findViewById(R.id.jbrphone);
        jbrshenfen=(TextView)findViewById(R.id.jbrshenfen);
        jbrname=(TextView)findViewById(R.id.jbrname);
        xinyongdaima=(TextView)findViewById(R.id.xinyongdaima);
        qyename=(TextView)findViewById(R.id.qyename);
        iv_yingyezhengben=(ImageView)findViewById(R.id.iv_yingyezhengben);

        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        myToast = new MyToast(this);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingAnQiyeRenZDetailActivity.this.finish();
            }
        });
        // Each change records the bill type, clears both button colors, then highlights the newly
        // checked button.
        rgroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_yp:
                        kaitongtype="0";
                        reset();
                        rd_yp.setTextColor(chengse);
                        break;
                    case R.id.rd_sp:
                        kaitongtype="1";
                        reset();
                        rd_sp.setTextColor(chengse);
                        break;

                    default:
                        break;
                }
            }
        });

        // The keyboard is hidden first so the bottom popup is not covered or pushed up by the
        // input method.
        duigong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ed_shouru.getWindowToken(), 0); // 强制隐藏键盘
                // A new popup is built on every click, so its preselection always reflects the
                // current text of duigong.
                windowsss1 = new PopupWindows1(PingAnQiyeRenZDetailActivity.this, fangdi);
                qidong();
            }
        });
        // Runs before the submit listener is attached, but the request is asynchronous, so the
        // form is filled later on the main thread when responses arrive.
        getInfO();
        btn_tijiaos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is blocked while the address still shows its placeholder text or the
                // revenue box is empty; the other fields are not checked.
                if(tv_zhucedizhi.getText().toString().equals("请选择注册地址")){
                    myToast.show("请选择注册地址",Toast.LENGTH_SHORT);
                }else if(ed_shouru.getText().toString().equals("")){
                    myToast.show("请输入年度销售收入",Toast.LENGTH_SHORT);
                }else{
                getTiJIAO();
                }
            }
        });


    }

    /**
     * Puts both radio labels back to the default color before the caller highlights one of them.
     */
    private void reset() {
        rd_yp.setTextColor(heis);
        rd_sp.setTextColor(heis);
    }


    /**
     * Applies the slide animation style, then toggles the popup at the bottom of the screen
     * anchored to fangdi.
     */
    public void qidong() {
        windowsss1.setAnimationStyle(R.style.mypopwindow_anim_style);
        windowsss1.showPopupWindow(fangdi);
    }

    /**
     * First step of the load chain: shows the progress dialog, posts the account credentials and,
     * on success, fills company name and credit code, then calls getInfO2.
     */
    private void getInfO() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        // Token and timestamp are generated fresh for each request, so every call in the chain
        // builds its own URL.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.billplatform.example/api/v2/company/detail?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        Log.i("devuser", "getinfo_jsonTeam=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Only the status string "10001" counts as success; any other status
                            // shows the server's message and stops the chain.
                            if (status.equals("10001")) {
                                // The dialog is dismissed as soon as this first step succeeds, so
                                // getInfO2 and getInfO3 load without a visible progress indicator.
                                pd.dismiss();
                                String data = json.optString("data");
                                JSONObject json1 = new JSONObject(data);
                                String company_name = json1.optString("company_name");
                                String font_business_url = json1.optString("font_business_url");
                                json1.optString("work_address");
                                String soc_code = json1.optString("soc_code");
                                json1.optString("registered_capital");
                                qyename.setText(company_name);
                                xinyongdaima.setText(soc_code);
                                if(!font_business_url.equals("0")){
                                    Log.i("devuser", "第一个框有照片");
                                    InFoAsyncTaskThreadz inFoAsyncTaskThread = new InFoAsyncTaskThreadz();
                                    inFoAsyncTaskThread.execute(new String[] { "http://" + font_business_url });
                                }
                                // Called only after this step succeeds, so the agent details never
                                // load when the company details fail.
                                getInfO2();
                        } else {
                            pd.dismiss();
                            myToast.show(message, Toast.LENGTH_SHORT);
                        }
                    }catch(Exception e){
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
                map.put("uid",account);
                map.put("token",tokens);
                return map;
            }
        };
        // 30-second timeout with one retry; with a backoff multiplier of 1.0, Volley doubles the
        // timeout to 60 seconds for that retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,1,1.0f));
        mQueue.add(stringRequest);
    }
    /**
     * Second step of the chain: loads the agent's name, ID number and phone into the three agent
     * fields, then moves on to getInfO3.
     */
    private void getInfO2() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.billplatform.example/api/v2/company/detail-agent?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        Log.i("devuser", "getinfo_jsonTeam=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if (status.equals("10001")) {
                                pd.dismiss();
                                String data = json.optString("data");
                                JSONObject json1 = new JSONObject(data);
                                String user_name = json1.optString("user_name");
                                String id_no = json1.optString("id_no");
                                String tel = json1.optString("tel");
                                jbrname.setText(user_name);
                                jbrshenfen.setText(id_no);
                                jbrphone.setText(tel);
                                // Chained the same way as before; a failure here, or a parse
                                // exception caught below, leaves the bank-account fields empty.
                                getInfO3();
                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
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
                map.put("uid",account);
                map.put("token",tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,1,1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Last step of the chain: loads address, revenue, account flag and bill type, then sets the
     * radio buttons and the "有"/"无" label to match.
     */
    private void getInfO3() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.billplatform.example/api/v2/pa-bank/company?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        Log.i("devuser", "getinfo_jsonTeam=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if (status.equals("10001")) {
                                pd.dismiss();
                                String data = json.optString("data");
                                JSONObject json1 = new JSONObject(data);
                                String county = json1.optString("county");
                                String country_string = json1.optString("country_string");
                                String annual_sales_revenue = json1.optString("annual_sales_revenue");
                                String accounts = json1.optString("accounts");
                                String bill_type = json1.optString("bill_type");
                                tv_zhucedizhiid.setText(county);
                                tv_zhucedizhi.setText(country_string);
                                ed_shouru.setText(annual_sales_revenue);
                                duigongid.setText(accounts);
                                // Keeps the raw server value; checking a radio button below fires
                                // the group listener when the selection changes, and that listener
                                // rewrites it as "0" or "1".
                                kaitongtype=bill_type;
                                // Only "0" selects rd_yp; any other value, including an empty
                                // string from a missing key, selects rd_sp.
                                if(kaitongtype.equals("0")){
                                    rd_yp.setChecked(true);
                                    reset();
                                    rd_yp.setTextColor(chengse);
                                }else{
                                    rd_sp.setChecked(true);
                                    reset();
                                    rd_sp.setTextColor(chengse);
                                }
                                // The label follows duigongid: "0" shows "无" and any other value,
                                // even an empty one, shows "有".
                                if(accounts.equals("0")){
                                    duigong.setText("无");
                                }else{
                                    duigong.setText("有");
                                }

                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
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
                map.put("uid",account);
                map.put("token",tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,1,1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Posts the edited form with a fresh token and timestamp; on success the activity closes,
     * otherwise the dialog is dismissed and the message shown.
     */
    private void getTiJIAO() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.billplatform.example/api/v2/pa-bank/save-company?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        Log.i("devuser", "getinfo_jsonTeam=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            if (status.equals("10001")) {
                                pd.dismiss();
                                // Finishing first means the success message appears over the
                                // previous screen; the toast helper was built with this activity's
                                // context.
                                finish();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        }catch(Exception e){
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
                // country_id comes from the hidden id view, not from the address text, so the
                // address picker must fill tv_zhucedizhiid for a valid submission.
                map.put("country_id",tv_zhucedizhiid.getText().toString());
                map.put("annual_sales_revenue",ed_shouru.getText().toString());
                map.put("accounts",duigongid.getText().toString());
                map.put("bill_type",kaitongtype);
                map.put("uid",account);
                // 日志中不输出用户令牌
                Log.i("devuser", "getinfo_jsonTeam=" + map.toString());
                map.put("token",tokens);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,1,1.0f));
        mQueue.add(stringRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Fills the parent width and height and sits below textView2; only its bottom margin
            // changes afterwards.
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, R.id.textView2);
            viewTreeObserver = myLayout.getViewTreeObserver();
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    Rect r = new Rect();
                    // The visible frame shrinks while the keyboard is open, so the root height
                    // minus the frame height approximates the keyboard height plus fixed bars.
                    myLayout.getWindowVisibleDisplayFrame(r);
                    int screenHeight = myLayout.getRootView().getHeight(); // 屏幕高度
                    heightDifference = screenHeight - (r.bottom - r.top); // 键盘高度
                    // Example: root 1920, visible frame 1800, tt 120 gives a gap of 120 and margin
                    // 0; with the keyboard open the frame drops to 1000, the gap is 920 and the
                    // margin becomes 800.
                    if (heightDifference == tt) {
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
            // Added on every resume; onPause removes it, so only one copy is active while the
            // activity is in the foreground.
            viewTreeObserver.addOnPreDrawListener(preDrawListener);
        }catch (Exception e) {
            Toast.makeText(getApplicationContext(),"网络不给力!",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check and reset stop a second pause from removing a listener twice; onResume
        // builds a new one anyway.
        if (preDrawListener != null) {
            myLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            preDrawListener = null;
        }
    }



    /**
     * Downloads the licence image off the main thread and shows it as the ImageView background, or
     * a toast if nothing came back.
     */
    class InFoAsyncTaskThreadz extends AsyncTask<String, Integer, Bitmap> {


        @Override
        protected Bitmap doInBackground(String... params) {
            publishProgress(0);
            HttpClient httpClient = new DefaultHttpClient();
            publishProgress(30);
            // The address passes through MySingleton.backendUrl before the GET request is built.
            HttpGet httpGet = new HttpGet(MySingleton.backendUrl(params[0]));
            Bitmap btp=null;
            try {
                HttpResponse httpResponse = httpClient.execute(httpGet);
                // decodeStream returns null when the bytes are not a decodable image, and
                // onPostExecute reports that the same way as a network failure.
                btp = BitmapFactory.decodeStream(httpResponse.getEntity().getContent());
            } catch (Exception e) {
                // Any exception returns null; the finally block still shuts down the client's
                // connections before the method exits.
                return btp;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            publishProgress(100);
            return btp;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread, so touching the view here is allowed; a null result shows
            // the long failure toast.
            if (result != null) {
                Drawable backgroundDrawable = new BitmapDrawable(result);
                iv_yingyezhengben.setBackgroundDrawable(backgroundDrawable);
            } else {
                Toast.makeText(PingAnQiyeRenZDetailActivity.this, "网络不给力,获取图片失败", Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Bottom sheet with a two-item picker ("无", "有"); Done writes the choice into duigong and
     * duigongid.
     */
    public class PopupWindows1 extends PopupWindow {
        String selectId ="";
        String selectName="";
        public PopupWindows1(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_gundong2, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The background is set before and again after update; the later transparent
            // ColorDrawable is the one that stays.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // 设置弹出窗体可点击
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            // 实例化一个ColorDrawable颜色为透明
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置弹出窗体的背景
            setBackgroundDrawable(dw);
            PickerScrollView pickerscrlllview=(PickerScrollView)view.findViewById(R.id.pickerscrlllview);
            ArrayList<Pickers> list = new ArrayList<Pickers>();
            ArrayList<String> banktypes=new ArrayList<String>();
            banktypes.add("无");
            banktypes.add("有");
            // Defaults to 0 when duigong's text matches neither option, so the wheel starts on "无"
            // while selectId stays "".
            int index=0;
            String duig=duigong.getText().toString();
            // Each option's id is its list position, so "无" is "0" and "有" is "1", the same codes
            // getInfO3 reads from "accounts".
            for (int i=0;i<banktypes.size();i++){
                String bankType=banktypes.get(i);
                if(bankType.equals(duig)){
                    selectId=""+i;
                    selectName=bankType;
                    index=i;
                }
                list.add(new Pickers(bankType, ""+i));
            }

            pickerscrlllview.setData(list);
            pickerscrlllview.setSelected(index);
            // Scrolling only updates the pending choice; nothing is written to the form until Done
            // is pressed.
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {

                @Override
                public void onSelect(Pickers pickers) {
                    selectId =pickers.getShowId();
                    selectName=pickers.getShowConetnt();
                    Log.i("devuser", "gerenCPFUpdateUi4json=选择：" + pickers.getShowId() + "--年龄：" + pickers.getShowConetnt());

                }
            });


            Button btn_done=(Button)view.findViewById(R.id.btn_done);
            Button btn_quxiao=(Button)view.findViewById(R.id.btn_quxiao);
                 btn_done.setOnClickListener(new View.OnClickListener() {

                     @Override
                     public void onClick(View v) {
                         // An empty selectId means the wheel was never moved and the current text
                         // matched no option, so the popup falls back to "无" with id "0".
                         if(selectId.equals("")){
                             dismiss();
                             duigong.setText("无");
                             duigongid.setText("0");
                         }else {
                             duigong.setText(selectName);
                             duigongid.setText(selectId);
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
         * Acts as a toggle: a second call while the popup is open closes it instead of showing it
         * again.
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

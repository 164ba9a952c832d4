/*
 * A dashboard screen that shows a user's company name, phone, number and total amount of
 * financings and a credit score, all fetched from a POST endpoint, and gates further screens on
 * company and bank verification results. onCreate sets the layout and status bar, starts the OCR
 * access-token fetch, logs device identifiers and opens a guide screen on first launch. Each
 * onResume calls setInit, which reads credentials, shows a progress dialog and binds views and
 * click handlers, and then getInfo, whose response fills the views. That response also sets the
 * status and message fields that the sqrz and yhzh handlers read, so setInit must run before
 * getInfo.
 */
package com.peldeno.activity2;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.peldeno.DemoApplication;
import com.peldeno.FaceShibie.FaceOnlineVerifyActivity;
import com.peldeno.FaceShibie.utils.FileUtil;
import com.peldeno.R;
import com.peldeno.activity.QiyexinxiActivity;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.uikit.business.uinfo.UserInfoHelper;
import com.peldeno.sixyun.nim.demo.uikit.common.ui.imageview.HeadImageView;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Until the first successful response, status2 and bankstatus are empty strings, so the gated
 * buttons only toast msg or bankmsg, which are empty as well.
 */
public class FuPiaoActivity extends Activity {

    private LinearLayout qyxx, yhzh, rzjl, rzbs, rzje, grzl, guanguan, sqrz;
    private MyToast myToast;
    private ProgressDialog pd;
    /**
     * account and tokens go into the POST body as uid and token, while token and timestamp go into
     * the URL query; setInit refills all four on every resume.
     */
    private String account = "";
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    private String jsonTeam = null;
    private TextView rongzicount, rongzimoney, xinyong, uphone, qyname;
    /**
     * A value of "1" counts as passed in the sqrz and yhzh handlers; getInfo copies each of these
     * four into the application object too.
     */
    private String status2 = "";
    private String msg = "";
    private String bankstatus = "";
    private String bankmsg = "";
    /**
     * Static reference to the most recently created instance. It is reassigned on each onCreate
     * and cleared in onDestroy while it still refers to that instance.
     */
    public static FuPiaoActivity fuPiaoActivity;
    private TextView tv_username;
    private HeadImageView iv_avator;
    private String nickname;
    /**
     * getInfo copies the real name, ID number, new-user flag and both check results into this
     * object, and the grzl handler reads is_new_use back from it.
     */
    DemoApplication app;
    private String jsonChuan = null;
    private boolean policeVerifyFinish = false;
    private boolean waitAccesstoken = true;

    // 人脸识别结果标志
    public static final int OFFLINE_FACE_LIVENESS_REQUEST = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup shows the network toast, and the steps after the throwing one
        // are skipped.
        try {
            app = (DemoApplication) getApplication();
            fuPiaoActivity = this;
            setContentView(R.layout.activity_fupiao);
            // From Android M on, the layout extends under a transparent status bar; older versions
            // set the translucent status and navigation flags instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                //这句就是设置状态栏背景色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            // Starts an asynchronous access-token request on the OCR singleton.
            initOCRSDK();

            // 获取deviceId和mac
            String[] devices = getTestDeviceInfo(this);
            // Either entry may be null when the lookup failed, and string concatenation then logs
            // "null".
            Log.i("FuPiaoDebug", "device_id=" + devices[0]);
            Log.i("FuPiaoDebug", "device_mac=" + devices[1]);

            // The flag is saved before the guide starts, so the guide is shown only while the
            // stored value is still empty.
            if (Constants.getMessage2(FuPiaoActivity.this, "fupiaoIsFirst").equals("")) {

                Constants.saveMessage2(FuPiaoActivity.this, "fupiaoIsFirst", "1");

                Intent intent = new Intent(FuPiaoActivity.this, FuPiaoGuideActivity.class);
                startActivity(intent);
            }

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * 获取mac，deviceId
     */
    public String[] getTestDeviceInfo(Context context) {
        // Both slots stay null when context is null; if the device-id lookup throws, the MAC is
        // not read and the exception is dropped.
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    /**
     * Requires setInit to have run first, because the request uses token, timestamp, account,
     * tokens and pd, and its callbacks write to the bound views.
     */
    public void getInfo() {
        RequestQueue mQueue = MySingleton.getInstance(FuPiaoActivity.this.getApplicationContext()).getRequestQueue();
        // token and timestamp are appended to the query without URL encoding.
        String URL = "https://api.billservice.example/api/fpblbasic/index?access_token=" + token + "&timestamp=" + timestamp;
        Log.i("FuPiaoDebug", "URL=" + URL);

        // Volley delivers both callbacks on the main thread, so they can update views directly.
        StringRequest2 stringRequest = new StringRequest2(
                StringRequest2.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                jsonTeam = response;

                Log.i("FuPiaoDebug", "jsonTeam received");

                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    int status = json.getInt("status");
                    String message = json.getString("message");

                    // Only 10001 counts as success; any other status dismisses the dialog and
                    // toasts the server's message.
                    if (status == 10001) {
                        pd.dismiss();

                        // data arrives as a nested JSON string and is parsed a second time;
                        // optString returns "" for missing keys, so a missing countnum shows just
                        // "笔".
                        String data = json.getString("data");
                        JSONObject temp = new JSONObject(data);
                        String company_name = temp.optString("company_name");
                        String countnum = temp.optString("countnum");
                        String financing_amount = temp.optString("financing_amount");
                        String real_name = temp.optString("real_name");
                        String id_card = temp.optString("id_card");
                        app.real_name = real_name;
                        app.id_card = id_card;

                        String telephone = temp.optString("telephone");
                        String user_phone = temp.optString("user_phone");
                        String cpiao_pingfen = temp.optString("cpiao_data");
                        String is_new_use = temp.optString("is_new_use");
                        app.is_new_use = is_new_use;

                        uphone.setText(Constants.ifstrLing(telephone));
                        qyname.setText(Constants.ifstrLing(company_name));
                        rongzicount.setText(countnum + "笔");
                        rongzimoney.setText(financing_amount + "元");
                        xinyong.setText(cpiao_pingfen + "分");

                        // is_check_company is another nested JSON string. If it is absent, new
                        // JSONObject("") throws, the bank fields stay unchanged, and because pd
                        // was already dismissed the catch block's isShowing test fails and no
                        // toast appears.
                        String is_check_company = temp.optString("is_check_company");
                        JSONObject temp2 = new JSONObject(is_check_company);
                        status2 = temp2.optString("status");
                        app.status2 = status2;
                        msg = temp2.optString("msg");
                        app.msg = msg;

                        // Parsed the same way as the company check, and it fails the same way when
                        // the key is missing.
                        String is_check_bank = temp.optString("is_check_bank");
                        JSONObject tmp2 = new JSONObject(is_check_bank);
                        bankstatus = tmp2.optString("status");
                        app.bankstatus = bankstatus;
                        bankmsg = tmp2.optString("msg");
                        app.bankmsg = bankmsg;
                    } else {
                        pd.dismiss();
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The dialog is still showing only when parsing failed before the status
                    // branch, for example on a non-JSON body, so the failure toast appears only in
                    // that case.
                    if (pd.isShowing()) {
                        pd.dismiss();
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("FuPiaoDebug", "error=" + error.toString());
                // Covers transport errors and HTTP error statuses that Volley reports.
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form parameters of the POST body.
                Map<String, String> map = new HashMap<String, String>();

                map.put("uid", account);
                map.put("token", tokens);

                Log.i("FuPiaoDebug", "uid=" + account);

                return map;
            }
        };

        // Each attempt waits up to 30 seconds, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    private void setInit() {
        // Recomputed on every resume, so each request carries a fresh timestamp.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        myToast = new MyToast(FuPiaoActivity.this);
        // Repeated resumes would otherwise stack dialogs, and the old dialog could not be
        // dismissed once pd points at the new one.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        pd = new ProgressDialog(FuPiaoActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        // Shown here and dismissed by the getInfo callbacks, or by the next setInit.
        pd.show();

        // Views are looked up again on every resume, and each setOnClickListener call below
        // replaces the listener set by the previous resume.
        grzl = (LinearLayout) findViewById(R.id.grzl);
        rzjl = (LinearLayout) findViewById(R.id.rzjl);
        rzbs = (LinearLayout) findViewById(R.id.rzbs);
        rzje = (LinearLayout) findViewById(R.id.rzje);
        yhzh = (LinearLayout) findViewById(R.id.yhzh);
        qyxx = (LinearLayout) findViewById(R.id.qyxx);
        guanguan = (LinearLayout) findViewById(R.id.guanguan);
        sqrz = (LinearLayout) findViewById(R.id.sqrz);

        tv_username = (TextView) findViewById(R.id.tv_username);
        qyname = (TextView) findViewById(R.id.qyname);
        rongzicount = (TextView) findViewById(R.id.rongzicount);
        rongzimoney = (TextView) findViewById(R.id.rongzimoney);
        xinyong = (TextView) findViewById(R.id.xinyong);
        iv_avator = (HeadImageView) findViewById(R.id.iv_avatar);
        uphone = (TextView) findViewById(R.id.uphone);

        guanguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes the screen and returns to whatever is below it in the back stack.
                FuPiaoActivity.this.finish();
            }
        });

        sqrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Two gates in order: the company check, then the bank check, each toasting its
                // own message on failure; only after both pass is the camera permission checked.
                if (status2.equals("1")) {
                    if (bankstatus.equals("1")) {
                        int selfPermission = ActivityCompat.checkSelfPermission(FuPiaoActivity.this, Manifest.permission.CAMERA);
                        if (selfPermission == PackageManager.PERMISSION_DENIED) {
                            // Only requests the permission; the face verification screen opens on
                            // a later tap once the permission has been granted.
                            ActivityCompat.requestPermissions(FuPiaoActivity.this, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
                        } else {
                            Intent faceIntent = new Intent(FuPiaoActivity.this, FaceOnlineVerifyActivity.class);
                            startActivity(faceIntent);
                        }
                    } else {
                        myToast.show(bankmsg, Toast.LENGTH_SHORT);
                    }
                } else {
                    myToast.show(msg, Toast.LENGTH_SHORT);
                }
            }
        });

        // The record, count and amount entries all open the same financing records screen.
        rzjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(FuPiaoActivity.this,
                        RongZijiluActivity.class);
                startActivity(intent);
            }
        });

        rzbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(FuPiaoActivity.this,
                        RongZijiluActivity.class);
                startActivity(intent);
            }
        });

        rzje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(FuPiaoActivity.this,
                        RongZijiluActivity.class);
                startActivity(intent);
            }
        });

        grzl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // is_new_use comes from the last successful getInfo; "1" opens GerenZlxinActivity
                // and any other value opens GerenZlActivity.
                if(app.is_new_use.equals("1")){
                    Intent intent = new Intent(FuPiaoActivity.this, GerenZlxinActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(FuPiaoActivity.this, GerenZlActivity.class);
                    startActivity(intent);
                }
            }
        });

        yhzh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The bank account entry needs only the company check, not the bank check.
                if (status2.equals("1")) {
                    Intent intent = new Intent(FuPiaoActivity.this,
                            BankhuActivity.class);
                    startActivity(intent);
                } else {
                    myToast.show(msg, Toast.LENGTH_SHORT);
                }
            }
        });

        qyxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(FuPiaoActivity.this,
                        QiyexinxiActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initOCRSDK() {
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
            }
        }, getApplicationContext());
    }

    @Override
    protected void onResume() {
        // The order matters: setInit supplies the credentials, dialog and views that getInfo
        // relies on. The nickname and avatar are then loaded for the same account.
        super.onResume();
        try {
            setInit();
            getInfo();
            nickname = UserInfoHelper.getUserName(account);
            iv_avator.loadBuddyAvatar(account);
            tv_username.setText(nickname);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static reference, so it is cleared only
        // while it still points at this instance.
        if (fuPiaoActivity == this) {
            fuPiaoActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Same value, 100, as OFFLINE_FACE_LIVENESS_REQUEST.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    public static final int REQUEST_CODE_CAMERA = 102;

    private String filePath;

    /**
     * Acts only on REQUEST_CODE_CAMERA results with RESULT_OK and non-null data; the contentType
     * extra tells front and back ID card captures apart.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String contentType = data.getStringExtra("contentType");
                    FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront".equals(contentType)) {


                        } else if ("IDCardBack".equals(contentType)) {


                        }
                    }
                }
            }
        }
    }

    /**
     * Request code passed with the camera permission request in the sqrz handler.
     */
    private final static int PERMISSIONS_REQUEST_CAMERA = 800;
    private final static int PERMISSIONS_EXTERNAL_STORAGE = 801;

}

/*
 * Shows the details of one bill and the user's bid on it. onCreate sets up the status bar and
 * calls setInit. setInit reads the bill and bid ids from the Intent extras, takes the signature
 * and timestamp from Constants and the login account and token from Preferences, then binds the
 * views and calls getInfo. getInfo posts to the deal-details endpoint through the shared Volley
 * queue. Its response listener copies the returned data object into string fields, formats them
 * into the TextViews, and wires the image views to open Item_picture. A progress dialog covers the
 * wait and is dismissed on every exit of the request. onDestroy clears the image loader caches.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.utils.DateUtils;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*详细页面*/
public class Info_wobaojiaActivity extends Activity {
    /**
     * Application object, used only to call setOne when an image is tapped, with 0 for the front
     * image and 1 for the back image.
     */
    DemoApplication app;
    private Button btn_back;
    private TextView tv_pstyle, tv_qwlv, tv_qwje, tv_cdrqc, tv_gg, tv_pmje, tv_cprq;
    private TextView tv_hpdqr, tv_hpszd, tv_cpren,tv_bidamount;
    private ImageView iv_zheng, iv_fan;
    /**
     * Raw strings copied from the response's data object. They are filled only in onResponse, and
     * the image click listeners read zhengpath and fanpath later, when tapped.
     */
    private String pstyle, qwlv, qwje, cdrqc, gg, pmje, cprq, hpdqr, province, city, cpren;
    private String zhengpath, fanpath;
    private String bid_amount; //报价金额
    private MyToast myToast;
    /**
     * Set once in setInit and put into the request URL in getInfo, so both must be assigned before
     * getInfo runs.
     */
    private String token = "", timestamp = "";  //签名
    private ProgressDialog pd;   //加载动画
    /**
     * Keeps the last raw response body; onResponse parses it right after assigning it.
     */
    private String jsonTeam = null; //服务器返回的数据
    /**
     * Read from the Intent extras and sent as draft_id and bid_id. They stay null when the Intent
     * carries no extras.
     */
    private String pid, bid;        //票据id  报价id
    private String account = "", tokens = "";  //用户账号 用户token
    DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (DemoApplication) getApplication();
        setContentView(R.layout.activity_info_wobaojia);

        // On API 23 and above, the layout is drawn under a transparent status bar. Older versions
        // use the translucent status and navigation flags instead, because setStatusBarColor is
        // not used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // Translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Must run after setContentView, because setInit looks up views in that layout.
        setInit();
    }

    private void setInit() {
        myToast = new MyToast(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pid = bundle.getString("pid");   //票据标识
            bid = bundle.getString("bid");   //报价标识
        }
        // Computed before the request is built, because getInfo puts both values into the query
        // string.
        token = Constants.toMD5().toString();//加密字符串
        timestamp = Constants.getShiJian();

        account = Preferences.getUserAccount(); //用户登陆的账号
        tokens = Preferences.getUserToken();  //用户登录的token

        tv_pstyle = (TextView) findViewById(R.id.tv_pstyle);
        tv_qwlv = (TextView) findViewById(R.id.tv_qwlv);
        tv_qwje = (TextView) findViewById(R.id.tv_qwje);
        tv_cdrqc = (TextView) findViewById(R.id.tv_cdrqc);
        tv_gg = (TextView) findViewById(R.id.tv_gg);
        tv_pmje = (TextView) findViewById(R.id.tv_pmje);
        tv_cprq = (TextView) findViewById(R.id.tv_cprq);
        tv_hpdqr = (TextView) findViewById(R.id.tv_hpdqr);
        tv_hpszd = (TextView) findViewById(R.id.tv_hpszd);
        tv_cpren = (TextView) findViewById(R.id.tv_cpren);
        tv_bidamount= (TextView) findViewById(R.id.tv_bidamount);
        iv_zheng = (ImageView) findViewById(R.id.iv_zheng);
        iv_fan = (ImageView) findViewById(R.id.iv_fan);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shows a placeholder icon for an empty URI or a failed load, and resets the view so a
        // previous bitmap is not shown while loading. RGB_565 stores 2 bytes per pixel instead of
        // 4. Images fade in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.icon_unimage)
                .showImageOnFail(R.mipmap.icon_unimage)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // Shown before the request starts. Each outcome dismisses it: success, a status other than
        // 1, a parse exception, or a Volley error. Touching outside the dialog does not close it.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        pd.show();
        getInfo();
    }

    private void getInfo() {
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // The signature and timestamp travel in the query string, while the account, user token
        // and ids go in the POST form body built by getParams.
        String URL = "https://www.bills.example/api/member/dealdetails?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    // getInt and getString throw if status or message is missing. The catch block
                    // below turns that into the generic failure toast.
                    int status = json.getInt("status");
                    String message = json.getString("message");
                    if (status == 1) {
                        pd.dismiss();

                        String data = json.getString("data");
                        JSONObject temp = new JSONObject(data);
                        // optString gives an empty string for a missing key, so the equals checks
                        // below get a value to compare instead of throwing for absent fields.
                        pstyle = temp.optString("type");
                        qwlv = temp.optString("hope_inter");
                        qwje = temp.optString("get_amount");
                        cdrqc = temp.optString("draft_from");
                        gg = temp.optString("bank_type");
                        pmje = temp.optString("draft_amount");
                        cprq = temp.optString("add_time");
                        hpdqr = temp.optString("expire_time");
                        province = temp.optString("province_name");
                        city = temp.optString("city_name");
                        cpren = temp.optString("linkman");
                        zhengpath = temp.optString("front_img");
                        fanpath = temp.optString("back_img");
                        bid_amount=temp.optString("bid_amount");
                        Log.i("bid",bid_amount+"元");

                        // The front image is always requested. An empty path shows the placeholder
                        // icon set in options.
                        imageLoader.displayImage(zhengpath, iv_zheng, options, null);
                        iv_zheng.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                app.setOne(0);
                                int abc;
                                // The value "0" in back_img marks a bill with only a front image.
                                // In that case only front_path is sent, with id 0. Otherwise both
                                // paths are sent with id 1.
                                if (fanpath.equals("0")) { //只有正面图片
                                    abc = 0;
                                    Intent intent = new Intent(Info_wobaojiaActivity.this, Item_picture.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("front_path", zhengpath);
                                    bundle.putInt("id", abc);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else { //有两张图片
                                    abc = 1;
                                    Intent intent = new Intent(Info_wobaojiaActivity.this, Item_picture.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("front_path", zhengpath);
                                    bundle.putString("back_path", fanpath);
                                    bundle.putInt("id", abc);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        });

                        // The back image view is shown only when a second image exists. Otherwise
                        // it is GONE, so it takes no space in the layout.
                        if (!fanpath.equals("0")) { //加载背面图片
                            imageLoader.displayImage(fanpath, iv_fan, options, null);
                            iv_fan.setVisibility(View.VISIBLE);
                            iv_fan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int abc;
                                    // A tap on the back image always sends both paths with id 1
                                    // and passes 1 to setOne.
                                    app.setOne(1);
                                    abc = 1;
                                    Intent intent = new Intent(Info_wobaojiaActivity.this, Item_picture.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("front_path", zhengpath);
                                    bundle.putString("back_path", fanpath);
                                    bundle.putInt("id", abc);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            iv_fan.setVisibility(View.GONE);
                        }

                         /*票据类型*/
                        if (pstyle.equals("1")) {
                            tv_pstyle.setText("纸质商票");
                        } else if (pstyle.equals("2")) {
                            tv_pstyle.setText("纸质银票");
                        } else if (pstyle.equals("3")) {
                            tv_pstyle.setText("电子商票");
                        } else if (pstyle.equals("4")) {
                            tv_pstyle.setText("电子银票");
                        }
                        /*期望利率*/
                        if (qwlv.equals("未填写")) {
                            tv_qwlv.setText(qwlv);
                        } else {
                            tv_qwlv.setText(qwlv + "‰");
                        }
                        /*期望金额*/
                        if (qwje.equals("未填写")) {
                            tv_qwje.setText(qwje);
                        } else {
                            // Amounts of 10000 or more are shown in units of ten thousand, rounded
                            // half-up to two decimals. For example, 12345.678 becomes 1.2345678,
                            // then 1.23, shown as "1.23万". 25000 gives 2.50 and prints as "2.5万"
                            // because floatValue drops the trailing zero. Smaller amounts keep
                            // their own unit, so 999.5 shows "999.5元".
                            String qmon = qwje;
                            // Guards against an empty value and the literal text "null", either of
                            // which would make Float.valueOf throw.
                            if (qmon != null && !qmon.equals("") && !qmon.equals("null")) {
                                float moneys = Float.valueOf(qmon);
                                if (moneys >= 10000) {
                                    float money1 = moneys / 10000;
                                    BigDecimal bd = new BigDecimal(money1);
                                    float money2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                    tv_qwje.setText(money2 + "万");
                                } else {
                                    BigDecimal bd = new BigDecimal(moneys);
                                    float money2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                    tv_qwje.setText(money2 + "元");
                                }
                            } else {
                                tv_qwje.setText("");
                            }
                        }
                        /*出单人全称*/
                        tv_cdrqc.setText(cdrqc);
                        /*银行类型*/
                        tv_gg.setText(gg);
                         /*票面金额*/
                        String pmon = pmje;
                        if (pmon != null && !pmon.equals("") && !pmon.equals("null")) {
                            float money = Float.valueOf(pmon);

                            // Uses the same rule as the expected amount: 50000 becomes "5.0万", and
                            // 800 becomes "800.0元".
                            if (money >= 10000) {
                                float money1 = money / 10000;
                                BigDecimal bd = new BigDecimal(money1);
                                float money2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                tv_pmje.setText(money2 + "万");
                            } else {
                                BigDecimal bd = new BigDecimal(money);
                                float money2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                tv_pmje.setText(money2 + "元");
                            }
                        } else {
                            tv_pmje.setText("");
                        }
                            /*出票日期*/
                        String cdate = cprq;
                        if (cdate != null && !cdate.equals("") && !cdate.equals("null")) {
                            // The server sends seconds. Appending "000" turns the value into
                            // milliseconds for DateUtils, so "1500" becomes 1500000.
                            String time1 = DateUtils.getDateToString(Long.valueOf(cdate + "000"));
                            tv_cprq.setText(time1);
                        } else {
                            tv_cprq.setText("");
                        }
                            /*汇票到期日*/
                        String htime = hpdqr;
                        if (htime != null && !htime.equals("") && !htime.equals("null")) {
                            // Uses the same seconds-to-milliseconds step as the issue date.
                            String daoqi1 = DateUtils.getDateToString(Long.valueOf(htime + "000"));
                            tv_hpdqr.setText(daoqi1);
                        } else {
                            tv_hpdqr.setText("");
                        }
                            /*汇票所在地*/
                        if (province.equals(city)) {
                            tv_hpszd.setText(city);
                        } else {
                            tv_hpszd.setText(province + city);
                        }
                            /*出票人*/
                        tv_cpren.setText(cpren);
                        // The bid amount is shown as received, without the ten-thousand scaling
                        // applied to the other amounts.
                        tv_bidamount.setText(bid_amount);
                    } else {
                        // A status other than 1 shows the server's own message.
                        pd.dismiss();
                        myToast.show(message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // Any JSON or number-parsing failure shows the same text as a network error,
                    // so the user cannot tell the two apart.
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached after Volley has used up the retries set by the retry policy below.
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Becomes the form-encoded POST body. The keys uid, token, draft_id and bid_id are
                // what the endpoint reads.
                Map<String, String> map = new HashMap<>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("draft_id", pid);
                map.put("bid_id", bid);

                return map;
            }
        };
        // Sets a 30000 ms initial timeout and keeps Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any toast shown through myToast when the screen pauses.
        myToast.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImageLoader is a shared instance, so this clears its memory and disk caches for the
        // whole app. Images shown here are downloaded again on the next visit.
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
    }
}

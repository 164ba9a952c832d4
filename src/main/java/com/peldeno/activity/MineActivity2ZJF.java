/*
 * Shows the account page for one user role. On creation it styles the status bar, wires each menu
 * row to open another activity, and then posts a summary request whose reply fills the phone,
 * e-mail and company views and may reveal an order shortcut. Shared fields carry the signing
 * values (token, timestamp) and the stored account and user token into every request, so getInfo
 * and onResume reload them before building requests. A static reference to the live instance lets
 * other screens trigger an animated switch to MainActivity. A nested popup offers share targets
 * for the url field.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.uikit.business.uinfo.UserInfoHelper;
import com.peldeno.sixyun.nim.demo.uikit.common.ui.imageview.HeadImageView;
import com.peldeno.view.ActivitySwitcher;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.Role2Dialog2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Views are looked up once in onCreate and setInit, and every listener and request callback below
 * assumes those lookups have already run.
 */
public class MineActivity2ZJF extends Activity {

    private Button btn_set;
    private LinearLayout cdgj;
    private LinearLayout mingpfx;
    private LinearLayout pjgw;
    private LinearLayout bzjgl;
    private LinearLayout mimsz;
    private LinearLayout qyrz;
    private LinearLayout wddd;
    private LinearLayout hpbj;
    private LinearLayout gerenzz;
    private LinearLayout tjghy;
    private HeadImageView iv_avator;
    /**
     * Stored account id, sent as uid in every request body. It starts empty and is loaded from
     * Preferences in getInfo and onResume.
     */
    private String account = "";
    private String nickname;
    private TextView tv_username;
    private MyToast myToast;
    /**
     * Signing value placed in the access_token query parameter. It is computed together with
     * timestamp in setInit and again at the start of each getInfo call.
     */
    private String token = "";
    private String timestamp = "";
    /**
     * User token from Preferences. It is sent in the POST body as token, separately from the
     * query-string token above.
     */
    private String tokens = "";
    /**
     * Read once in setInit. It is sent as usertype by getInfo and as role by getStatus.
     */
    private String usertype;
    /**
     * Link passed to every share target. Listeners read it when tapped, so assigning it after the
     * popup is built still takes effect.
     */
    private String url;
    private ImageView yrzz;
    private RelativeLayout zzjy;

    private TextView uphone;
    private TextView email;
    private TextView tv_company;
    /**
     * A fresh dialog is created and stored here on every tap of qiehuan2.
     */
    private Role2Dialog2 role2Dialog2;
    /**
     * Trimmed company name taken from the dialog input before it is passed to getupdate.
     */
    private String dwbjgsname;
    private TextView ID;
    /**
     * Shared progress dialog. Its message is switched to the submit text before getupdate runs and
     * is not set back afterwards.
     */
    private ProgressDialog pd;
    private TextView qiehuan;
    private TextView qiehuan2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine2zjf);
        // On API 23 and above, content is laid out under a transparent status bar that the app
        // draws itself. Older versions fall back to translucent status and navigation bars
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Published before any request is queued, so other screens can reach this instance through
        // ownJJR. onDestroy clears it again.
        jjr = this;
        // Must run before getInfo, because it creates myToast, which the error handler uses, and
        // it reads usertype, which the request body needs.
        setInit();
        // These views are written by the getInfo callback, so they are bound before that request
        // is queued.
        yrzz = (ImageView) findViewById(R.id.yrzz);
        zzjy = (RelativeLayout) findViewById(R.id.zzjy);
        uphone = (TextView) findViewById(R.id.uphone);
        email = (TextView) findViewById(R.id.email);
        tv_company = (TextView) findViewById(R.id.tv_company);
        // Only a stored "1" plays the entry animation. Every navigation handler in setInit stores
        // "0" before leaving this screen.
        if (Constants.getMessage(MineActivity2ZJF.this, "qiehuanxingwei").equals("1")) {
            ActivitySwitcher.animationIn(findViewById(R.id.wxasdasda2), getWindowManager());
        }
        getInfo();
    }

    public static MineActivity2ZJF jjr;
    PopupWindows windowsss;

    /**
     * Entry point for other screens. It passes a role label straight to animatedStartActivity.
     */
    public void ownJJR(String direc) {
        animatedStartActivity(direc);
    }

    /**
     * Both recognised labels build the same intent, and any other label does nothing. The target
     * starts only after the exit animation on the root view finishes. NO_ANIMATION keeps the
     * system transition from playing on top of that animation.
     */
    public void animatedStartActivity(String direc) {
        if (direc.equals("持票人")) {
            final Intent intent = new Intent(MineActivity2ZJF.this, MainActivity.class);
            //在Intent中增加一行说明：不需要动画效果
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // If MainActivity is already in the task, the activities above it, this one included,
            // are finished instead of a new copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            ActivitySwitcher.animationOut(findViewById(R.id.wxasdasda2), getWindowManager(), new ActivitySwitcher.AnimationFinishedListener() {
                @Override
                public void onAnimationFinished() {
                    startActivity(intent);
                }
            });
        } else if (direc.equals("经纪人")) {
            final Intent intent = new Intent(MineActivity2ZJF.this, MainActivity.class);
            //在Intent中增加一行说明：不需要动画效果
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            ActivitySwitcher.animationOut(findViewById(R.id.wxasdasda2), getWindowManager(), new ActivitySwitcher.AnimationFinishedListener() {
                @Override
                public void onAnimationFinished() {
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Binds the menu rows and header views. Each row handler resets the animation flag to "0" and
     * then starts its own activity, so the rows differ only in their target.
     */
    private void setInit() {
        cdgj = (LinearLayout) findViewById(R.id.cdgj);
        cdgj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivity2ZJF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivity2ZJF.this, ToolsActivity.class);
                startActivity(intent);
            }
        });
        mingpfx = (LinearLayout) findViewById(R.id.mingpfx);
        mingpfx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivity2ZJF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivity2ZJF.this, SharemingpianActivity.class);
                startActivity(intent);
            }
        });
        pjgw = (LinearLayout) findViewById(R.id.pjgw);
        pjgw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivity2ZJF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivity2ZJF.this, GuwenActivity.class);
                startActivity(intent);
            }
        });
        bzjgl = (LinearLayout) findViewById(R.id.bzjgl);
        bzjgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivity2ZJF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivity2ZJF.this, BaoZhangJinGuanLiActivity.class);
                startActivity(intent);
            }
        });
        mimsz = (LinearLayout) findViewById(R.id.mimsz);
        mimsz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivity2ZJF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivity2ZJF.this, ZhangSafe_Activity.class);
                startActivity(intent);
            }
        });
        qyrz = (LinearLayout) findViewById(R.id.qyrz);
        qyrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivity2ZJF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivity2ZJF.this, QiyexinxiActivity.class);
                startActivity(intent);
            }
        });
        wddd = (LinearLayout) findViewById(R.id.wddd);
        wddd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivity2ZJF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivity2ZJF.this, WoDeOrderActivity.class);
                startActivity(intent);
            }
        });
        hpbj = (LinearLayout) findViewById(R.id.hpbj);
        hpbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivity2ZJF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivity2ZJF.this, Piaobaojia_zijinfangActivity.class);
                startActivity(intent);
            }
        });
        gerenzz = (LinearLayout) findViewById(R.id.gerenzz);
        gerenzz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivity2ZJF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivity2ZJF.this, GerenZJFActivity.class);
                startActivity(intent);
            }
        });


        // Each tap on qiehuan2 builds a new Role2Dialog2 with the role label and shows it.
        qiehuan = (TextView) findViewById(R.id.qiehuan);
        qiehuan2 = (TextView) findViewById(R.id.qiehuan2);
        qiehuan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        role2Dialog2 = new Role2Dialog2(
                                MineActivity2ZJF.this, "资金方"

                        );

                        role2Dialog2
                                .show();

            }
        });

        // Read a single time here, so all later requests from this instance send this value.
        usertype = Constants.getMessage(MineActivity2ZJF.this, "usertype");

        iv_avator = (HeadImageView) findViewById(R.id.iv_avatar);
        myToast = new MyToast(this);
        tv_username = (TextView) findViewById(R.id.tv_username);
        // First signing pair. getInfo recomputes both before its request, while the other request
        // methods reuse whichever pair was set last.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        ID = (TextView) findViewById(R.id.ID);

        // Touching outside does not close the dialog, so it stays up until a response or error
        // listener dismisses it.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("验证中……");

        btn_set = (Button) findViewById(R.id.btn_set);
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivity2ZJF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivity2ZJF.this, SetActivity.class);
                startActivity(intent);
            }
        });
        tjghy = (LinearLayout) findViewById(R.id.tjghy);
        // Built once and reused. Each tap on tjghy toggles it through showPopupWindow.
        windowsss = new PopupWindows(this, tjghy);
        windowsss.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Assigned after the popup is built. This order is fine because the share listeners read
        // the field only when tapped.
        url = "http://www.notehub.example/apphtml/share";

        tjghy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivity2ZJF.this, "qiehuanxingwei", "0");
                windowsss.showPopupWindow(tjghy);
            }
        });

    }

    /**
     * Posts a verification request. Status 1 stores a fixed city under four location keys and
     * opens FabuActivity. Status 2 asks for a company name in a dialog and submits it through
     * getupdate. Unlike the other requests, this one keeps Volley's default retry policy.
     */
    private void getYanzheng() {
        RequestQueue mQueue = MySingleton.getInstance(this.getApplicationContext()).getRequestQueue();
        String URL = "https://www.notehub.example/api/user/applyverifi?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest = new StringRequest2(StringRequest.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            String message = json.getString("message");
                            if (status == 1) {
                                pd.dismiss();
                                // The same city is written under all four location keys before
                                // FabuActivity opens. getupdate does the same on success.
                                Constants.saveMessage(MineActivity2ZJF.this, "pname", "北京");
                                Constants.saveMessage(MineActivity2ZJF.this, "cityname", "北京");
                                Constants.saveMessage(MineActivity2ZJF.this, "spname", "北京");
                                Constants.saveMessage(MineActivity2ZJF.this, "scityname", "北京");
                                Intent intent = new Intent(MineActivity2ZJF.this, FabuActivity.class);
                                startActivity(intent);
                            } else if (status == 2) {
                                pd.dismiss();
                                // The layout is inflated with a null parent, so the root's own
                                // layout params are dropped. The view is final so the button
                                // handler can reach its EditText.
                                final View view =  ( (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alertdialog, null);
                                new AlertDialog.Builder(MineActivity2ZJF.this)
                                        .setTitle(message)//提示框标题
                                        .setView(view)
                                        .setPositiveButton("确定",//提示框的两个按钮
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        EditText et_dwbaojiagongsi = (EditText)view.findViewById(R.id.et_dwbaojiagongsi);
                                                        // Trimming makes a name of only spaces count as
                                                        // empty, which shows the toast instead of sending a
                                                        // request.
                                                        dwbjgsname = et_dwbaojiagongsi.getText().toString().trim();

                                                        if (dwbjgsname != null && !(dwbjgsname.equals(""))) {
                                                            pd.setMessage("提交中……");
                                                            // The dialog is shown before the request is queued,
                                                            // and both listeners of getupdate dismiss it.
                                                            pd.show();
                                                            getupdate(dwbjgsname);

                                                        } else {
                                                            myToast.show("公司名称不能为空", Toast.LENGTH_SHORT);

                                                        }

                                                    }
                                                }).setNegativeButton("取消", null).show();
                            }


                        } catch (Exception e) {
                            // A malformed reply, or one missing status or message, only prints a
                            // stack trace; no toast is shown.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //没有网络时处理
                        pd.dismiss();
                        // On any Volley failure, the dialog is closed first so the screen does not
                        // stay blocked behind it.
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }
        ) {
            //这里设置请求所携带的参数
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the body, so the values account and tokens hold
                // at send time are used.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);

                return map;
            }
        };

        mQueue.add(stringRequest);
    }

    /**
     * Submits the entered company name as foreign. Status 1 follows the same path as status 1 of
     * getYanzheng, and any other status shows the server's message as a toast.
     */
    private void getupdate(String one) {
        RequestQueue mQueue = MySingleton.getInstance(this.getApplicationContext()).getRequestQueue();
        String URL = "https://www.notehub.example/api/user/foreign?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest = new StringRequest2(StringRequest.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            String message = json.getString("message");
                            if (status == 1) {
                                pd.dismiss();
                                Constants.saveMessage(MineActivity2ZJF.this, "pname", "北京");
                                Constants.saveMessage(MineActivity2ZJF.this, "cityname", "北京");
                                Constants.saveMessage(MineActivity2ZJF.this, "spname", "北京");
                                Constants.saveMessage(MineActivity2ZJF.this, "scityname", "北京");
                                Intent intent = new Intent(MineActivity2ZJF.this, FabuActivity.class);
                                startActivity(intent);
                            } else

                            {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //没有网络时处理
                        pd.dismiss();
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }
        ) {
            //这里设置请求所携带的参数
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("foreign", one);

                return map;
            }
        };

        // With DefaultRetryPolicy(30000, 1, 1f), Volley allows one retry and grows the timeout by
        // timeout × multiplier. The first attempt waits 30 s and the retry 60 s, so the error
        // listener can fire about 90 s after sending.
        int socketTimeout = 30000;//30秒
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        stringRequest.setRetryPolicy(policy);

        mQueue.add(stringRequest);
    }

    /**
     * Posts the stored usertype as role. No progress dialog is involved, so the error handler only
     * shows a toast.
     */
    private void getStatus() {
        RequestQueue mQueue = MySingleton.getInstance(this.getApplicationContext()).getRequestQueue();
        String URL = "https://www.notehub.example/api/user/aoleauthev?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest = new StringRequest2(StringRequest.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            int status = json.getInt("status");
                            String message = json.getString("message");

                            if (status == 1) {
                                // data is fetched as text and parsed a second time to reach its
                                // inner fields.
                                String data = json.getString("data");

                                JSONObject temp = new JSONObject(data);
                                String one = temp.optString("status");

                                // the status value is read but not acted on
                                one.equals("1");
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //没有网络时处理
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }
        ) {
            //这里设置请求所携带的参数
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("role", usertype);

                return map;
            }
        };

        int socketTimeout = 30000;//30秒
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        stringRequest.setRetryPolicy(policy);

        mQueue.add(stringRequest);
    }

    /**
     * Order id from the summary reply. "0" means no order and keeps the shortcut hidden. The click
     * handler reads the field at tap time.
     */
    String trading = "0";

    /**
     * Refreshes the signing pair and credentials just before building the URL and body, so each
     * refresh is signed with a new timestamp.
     */
    private void getInfo() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        RequestQueue mQueue = MySingleton.getInstance(this.getApplicationContext()).getRequestQueue();
        String URL = "https://www.notehub.example/api/v1/home/brief?access_token=" + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest = new StringRequest2(StringRequest.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        // Logs the raw reply under the appdev tag before parsing.
                        Log.i("appdev", "jsonTeam=" + jsonTeam);

                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Status is compared here as the string "10001", not as the integer 1
                            // that the other requests check. Any other value leaves the views
                            // unchanged.
                            if (status.equals("10001")) {
                                String data = json.getString("data");

                                JSONObject temp = new JSONObject(data);

                                // optString returns an empty string for a missing key. A reply
                                // without phone or e-mail therefore blanks those views instead of
                                // throwing.
                                String user_email = temp.optString("user_email");
                                String user_phone = temp.optString("user_phone");
                                String companyName = temp.optString("companyName");
                                String companyStatus = temp.optString("companyStatus");

                                trading = temp.optString("trading");


                                uphone.setText(user_phone);
                                email.setText(user_email);
                                tv_company.setText(companyName);

                                // yrzz shows only for companyStatus "1". "0", an empty value or
                                // anything else hides it.
                                if (companyStatus.equals("1")) {
                                    yrzz.setVisibility(View.VISIBLE);
                                } else {
                                    yrzz.setVisibility(View.GONE);
                                }

                                // The listener is attached again on each reply with a non-"0"
                                // trading value. Because it reads trading when tapped, the latest
                                // id is sent; for example, trading "123" starts
                                // DingdandeltaiActivity with order_id "123".
                                if (!trading.equals("0")) {
                                    zzjy.setVisibility(View.VISIBLE);
                                    zzjy.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(MineActivity2ZJF.this, DingdandeltaiActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("order_id", trading);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                }

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //没有网络时处理
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }
        ) {
            //这里设置请求所携带的参数
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("usertype", usertype);
                return map;
            }
        };

        // Same policy as getupdate: a 30 s first attempt plus one 60 s retry.
        int socketTimeout = 30000;//30秒
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        stringRequest.setRetryPolicy(policy);

        mQueue.add(stringRequest);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, density 1.5 and 15
     * dp give 22.5 + 0.5 = 23, and density 2 and 10.2 dp give 20.9, which is cast to 20.
     */
    public int dip2px(float dpValue) {//转换成手机支持的像素值
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the front, so the header and summary follow the
        // account currently stored in Preferences.
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        // The nickname is looked up by account id, so it changes whenever the stored account
        // changes.
        nickname = UserInfoHelper.getUserName(account);
        ID.setText("账号：" + account);
        tv_username.setText(nickname);
        iv_avator.loadBuddyAvatar(account);

        // Fetches the summary again so that order and company state reflect changes made on other
        // screens.
        getInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this instance, so destroying an
        // older copy does not drop a newer one.
        if (jjr == this) {
            jjr = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Bottom sheet of share targets. Each target passes a platform name, a title, the url field, a
     * description and a success text to Constants.showShare, then closes the popup.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_shared, null);

            /**
             * 设置窗口的大小
             */
            setWidth(LayoutParams.MATCH_PARENT);

            setHeight(LayoutParams.WRAP_CONTENT);
            // A non-null background lets the window react to outside touches and back presses and
            // be dismissed. It is replaced further down by a fully transparent ColorDrawable.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            /**
             * 设置窗口显示的内容界面
             */
            setContentView(view);

            setFocusable(true);
            setOutsideTouchable(true);
            // Applies the focus and outside-touch settings to the window before the content is
            // used.
            update();
            // ARGB value with zero alpha, so nothing is drawn behind the content while outside
            // touches still dismiss it.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            setBackgroundDrawable(dw);

            LinearLayout qq = (LinearLayout) view.findViewById(R.id.qq);
            LinearLayout qzone = (LinearLayout) view.findViewById(R.id.qzone);
            LinearLayout wechat = (LinearLayout) view.findViewById(R.id.wechat);
            LinearLayout wechatmoments = (LinearLayout) view.findViewById(R.id.wechatmoments);
            LinearLayout youdao = (LinearLayout) view.findViewById(R.id.youdao);


            // The close button only dismisses the popup; the next tap on tjghy shows it again.
            Button btn_close = (Button) view.findViewById(R.id.btn_close);
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });


            // The url field is read at tap time, not when the popup is built.
            qq.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Constants.showShare(MineActivity2ZJF.this, "QQ", false, "云票据", url, "全流程线上操作注册，简化流程，专注中小微企业，降低企业成本", "分享成功");
                    dismiss();
                }
            });

            qzone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Constants.showShare(MineActivity2ZJF.this, "QZone", false, "云票据", url, "全流程线上操作注册，简化流程，专注中小微企业，降低企业成本", "分享成功");
                    dismiss();
                }
            });

            wechat.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Constants.showShare(MineActivity2ZJF.this, "Wechat", false, "云票据", url, "全流程线上操作注册，简化流程，专注中小微企业，降低企业成本", "分享成功");
                    dismiss();
                }
            });

            wechatmoments.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Constants.showShare(MineActivity2ZJF.this, "WechatMoments", false, "云票据", url, "全流程线上操作注册，简化流程，专注中小微企业，降低企业成本", "分享成功");
                    dismiss();
                }
            });

            youdao.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Constants.showShare(MineActivity2ZJF.this, "YouDao", false, "云票据", url, "全流程线上操作注册，简化流程，专注中小微企业，降低企业成本", "分享成功");
                    dismiss();
                }
            });
		}

		/**
		 * 显示popupWindow
		 * 
		 * @param parent
		 */
		public void showPopupWindow(View parent) {
			// Acts as a toggle: a tap while the popup is open closes it, otherwise it is shown at
			// the bottom of parent's window with no offset.
			if (!this.isShowing()) {
				this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			} else {
				this.dismiss();
			}
		}

	}

}

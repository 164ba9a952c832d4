/*
 * Builds the signed-in user's personal page: a header with account, nickname, avatar and a badge
 * whose visibility comes from a server check, a set of entries that each open another screen, a
 * bottom share popup and an expandable role-switch list. onCreate styles the window and calls
 * setInit, which binds every view and listener once; onResume then reloads the account and user
 * token from Preferences, refreshes the header and calls getStatus. The publish entry goes
 * straight to FabuActivity except for user type "3", where getYanzheng and possibly getupdate must
 * succeed first. All three requests share the token and timestamp computed in setInit and the
 * account and tokens refreshed in onResume, and report back through the shared pd dialog and
 * myToast. The static jjr and middleExpandableView fields hand this instance and its expandable
 * view to other code until onDestroy clears them.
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
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valmeza.view.ExpandableView;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.uikit.business.uinfo.UserInfoHelper;
import com.peldeno.sixyun.nim.demo.uikit.common.ui.imageview.HeadImageView;
import com.peldeno.view.ActivitySwitcher;
import com.peldeno.view.Constants;
import com.peldeno.view.ExpandedListItemView3;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MineActivityCPF extends Activity {

    private TextView tv_username, ID;
    private HeadImageView iv_avator;
    private ImageView iv_vip;
    private String nickname;
    /**
     * Both start empty and are replaced from Preferences in every onResume; every request sends
     * them as the uid and token form fields.
     */
    private String account = "", token = "";
    /**
     * timestamp is set once in setInit and reused in every request URL for the life of this
     * activity; tokens is the per-user value loaded in onResume.
     */
    private String timestamp = "", tokens = "";
    private ProgressDialog pd;
    private Button btn_set;
    private RelativeLayout rll;    //个人信息
    private TextView
            tv_share,
            tv_tools,
            tv_scpiao,
            tv_guwen,

            tv_huipiaobaojia,
            tv_mypiao,
            tv_myorder,
            tv_skxx,        //收款信息
            tv_usersafe, //账户安全
            tv_shareyfb;

    private String dwbjgsname;
    /**
     * Static handle on the live instance: set in onCreate and cleared in onDestroy only while it
     * still points at that same instance.
     */
    public static MineActivityCPF jjr;

    DemoApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (DemoApplication) this.getApplication();
        setContentView(R.layout.activity_minecpf);
        // From Android M on, the content is laid out under the status bar, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the transparent setStatusBarColor to
        // take effect; older versions get translucent status and navigation bars instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏的颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Assigned before setInit so the static handle is already in place while the views are
        // being wired.
        jjr = this;
        setInit();
        // The ActivitySwitcher entry animation runs only when the stored "qiehuanxingwei" value is
        // "1"; every entry on this page writes "0" before leaving, so it stays off until something
        // stores "1" again.
        if (Constants.getMessage(this, "qiehuanxingwei").equals("1")) {
            ActivitySwitcher.animationIn(findViewById(R.id.wxasdasda2),getWindowManager());
        }
    }

    //角色切换
    public void ownJJR(String direc) {
        // Role switching is a plain pass-through to animatedStartActivity with the tapped label.
        animatedStartActivity(direc);
    }

    public void animatedStartActivity(String direc) {
        // Both recognised labels build the same intent for MainActivity; any other string does
        // nothing. CLEAR_TOP finishes activities stacked above an existing MainActivity,
        // NO_ANIMATION suppresses the system transition, and startActivity runs only after the
        // custom exit animation reports completion.
        if (direc.equals("资金方")) {
            final Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivitySwitcher.animationOut(findViewById(R.id.wxasdasda2), getWindowManager(),
                    new ActivitySwitcher.AnimationFinishedListener() {
                        @Override
                        public void onAnimationFinished() {
                            startActivity(intent);
                        }
                    });
        } else if (direc.equals("经纪人")) {
            final Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivitySwitcher.animationOut(findViewById(R.id.wxasdasda2), getWindowManager(),
                    new ActivitySwitcher.AnimationFinishedListener() {
                        @Override
                        public void onAnimationFinished() {
                            startActivity(intent);
                        }
                    });
        }
    }


    /**
     * Read once in setInit; "3" selects the server-checked publish flow, and the value is also
     * sent as role by getStatus.
     */
    private String usertype;
    MyScrollView myScrollView;

    /**
     * 初始化方法
     */
    private void setInit() {

        usertype = Constants.getMessage(this, "usertype");
        myScrollView = (MyScrollView) findViewById(R.id.scro);
        iv_avator = (HeadImageView) findViewById(R.id.iv_avatar);
        myToast = new MyToast(this);
        tv_username = (TextView) findViewById(R.id.tv_username);

        // Computed once here and reused in all three request URLs, so reopening the page is what
        // refreshes them.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        ID = (TextView) findViewById(R.id.ID);
        // One dialog is shared by getYanzheng and getupdate; every success, failure and error
        // branch of both dismisses it.
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("验证中……");
        iv_vip = (ImageView) findViewById(R.id.iv_vip);
        // Starts hidden and becomes visible only when getStatus gets a positive answer.
        iv_vip.setVisibility(View.INVISIBLE);
        btn_set = (Button) findViewById(R.id.btn_set);
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each navigation entry writes "0" under "qiehuanxingwei" before starting its
                // screen, which keeps the entry animation from running on a later creation of this
                // activity.
                Constants.saveMessage(MineActivityCPF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivityCPF.this, SetActivity.class);
                startActivity(intent);
            }
        });
        rll = (RelativeLayout) findViewById(R.id.rll);
        rll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivityCPF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivityCPF.this, GerenCPFActivity.class);
                startActivity(intent);
            }
        });
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivityCPF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivityCPF.this, SharemingpianActivity.class);
                startActivity(intent);
            }
        });
        tv_tools = (TextView) findViewById(R.id.tv_tools);
        tv_tools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivityCPF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivityCPF.this, ToolsActivity.class);
                startActivity(intent);
            }
        });
        tv_guwen = (TextView) findViewById(R.id.tv_guwen);
        tv_guwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivityCPF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivityCPF.this, GuwenActivity.class);
                startActivity(intent);
            }
        });
        tv_scpiao = (TextView) findViewById(R.id.tv_scpiao);
        tv_scpiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User type "3" must first pass the server check; the dialog is shown here and
                // dismissed inside getYanzheng's callbacks.
                if (usertype.equals("3")) {
                    // 该用户类型需先通过服务端验证
                    pd.show();
                    getYanzheng();
                } else {
                    Constants.saveMessage(MineActivityCPF.this, "qiehuanxingwei", "0");
                    // Other user types skip the check and open FabuActivity directly, with the
                    // four location keys preset to "北京", the same values written by the success
                    // branches of getYanzheng and getupdate.
                    Constants.saveMessage(MineActivityCPF.this, "pname", "北京");
                    Constants.saveMessage(MineActivityCPF.this, "cityname", "北京");
                    Constants.saveMessage(MineActivityCPF.this, "spname", "北京");
                    Constants.saveMessage(MineActivityCPF.this, "scityname", "北京");
                    Intent intent = new Intent(MineActivityCPF.this, FabuActivity.class);
                    startActivity(intent);
                }
            }
        });
        tv_mypiao = (TextView) findViewById(R.id.tv_mypiao);
        tv_mypiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivityCPF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivityCPF.this, WodepiaoActivity.class);
                startActivity(intent);
            }
        });
        tv_huipiaobaojia = (TextView) findViewById(R.id.tv_huipiaobaojia);
        tv_huipiaobaojia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivityCPF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivityCPF.this, Piaobaojia_bothroleActivity.class);
                startActivity(intent);
            }
        });
        tv_myorder = (TextView) findViewById(R.id.tv_myorder);
        tv_myorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivityCPF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivityCPF.this, WoDeOrderActivity.class);
                startActivity(intent);
            }
        });
        tv_skxx = (TextView) findViewById(R.id.tv_skxx);
        tv_skxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivityCPF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivityCPF.this, EditshoukuaninfoActivity.class);
                startActivity(intent);
            }
        });
        tv_usersafe = (TextView) findViewById(R.id.tv_usersafe);
        tv_usersafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivityCPF.this, "qiehuanxingwei", "0");
                Intent intent = new Intent(MineActivityCPF.this, ZhangSafe_Activity.class);
                startActivity(intent);
            }
        });
        tv_shareyfb = (TextView) findViewById(R.id.tv_shareyfb);
        // The popup is built once and reused; each tap toggles it through showPopupWindow rather
        // than creating a new one.
        windowsss = new PopupWindows(this, tv_shareyfb);
        windowsss.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The share handlers inside PopupWindows read this field when tapped, so it has to be set
        // before the first tap, as it is here.
        url = "http://www.bills.example/apphtml/share";
        tv_shareyfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(MineActivityCPF.this, "qiehuanxingwei", "0");
                windowsss.showPopupWindow(tv_shareyfb);
            }
        });
        // The static field must be assigned before createMiddleExpandableView, which fills it and
        // adds the two role items.
        middleExpandableView = (ExpandableView) findViewById(R.id.activity_main_middle_expandable_view);
        createMiddleExpandableView();
        // Tapping the ExpandableView.wdd view collapses the list if its content is showing and
        // expands it otherwise; only expanding schedules a scroll to the bottom 500 ms later on
        // the main thread, bringing the role entries into view.
        ExpandableView.wdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExpandableView.contentLayout.isShown()) {
                    middleExpandableView.collapse();
                } else {
                    middleExpandableView.expand();
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 500);
                }

            }
        });


    }

    /**
     * Asks the server whether this type "3" user may publish. Status 1 presets the location keys
     * and opens FabuActivity, status 2 asks for a company name and passes it to getupdate, and any
     * other status shows the server message; pd is dismissed in each branch.
     */
    private void getYanzheng() {
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // access_token and timestamp travel in the query string, while uid and token go in the
        // POST form body built by getParams.
        String URL = "https://www.bills.example/api/user/applyverifi?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                String jsonTeam = response;
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    int status = json.getInt("status");
                    String message = json.getString("message");
                    // The message is read before branching, so a response without "message" falls
                    // into the catch block even when status is 1.
                    if (status == 1) {
                        pd.dismiss();

                        Constants.saveMessage(MineActivityCPF.this, "pname", "北京");
                        Constants.saveMessage(MineActivityCPF.this, "cityname", "北京");
                        Constants.saveMessage(MineActivityCPF.this, "spname", "北京");
                        Constants.saveMessage(MineActivityCPF.this, "scityname", "北京");
                        Intent intent = new Intent(MineActivityCPF.this, FabuActivity.class);
                        startActivity(intent);
                    } else if (status == 2) {
                        pd.dismiss();
                        // The dialog layout is inflated anew each time, so a previously typed
                        // company name does not carry over; the server message becomes the dialog
                        // title.
                        LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View view = factory.inflate(
                                R.layout.alertdialog, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(MineActivityCPF.this);
                        builder.setTitle(message).setView(view)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        EditText et_dwbjgs = (EditText) view.findViewById(R.id.et_dwbaojiagongsi);
                                        // The name is trimmed, so input made only of spaces counts
                                        // as empty and just shows a toast; the dialog closes
                                        // either way, and the user has to tap the publish entry
                                        // again.
                                        dwbjgsname = et_dwbjgs.getText().toString().trim();
                                        if (dwbjgsname == null || dwbjgsname.equals("")) {
                                            myToast.show("公司名称不能为空", Toast.LENGTH_SHORT);
                                        } else {
                                            // The shared dialog's text is switched to "提交中……" for
                                            // the follow-up submission.
                                            pd.setMessage("提交中……");
                                            pd.show();
                                            getupdate(dwbjgsname);
                                        }
                                    }
                                })
                                .setNegativeButton("取消", null).show();
                    } else {
                        pd.dismiss();
                        myToast.show(message, Toast.LENGTH_SHORT);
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
                // Network failures also dismiss the dialog, so it never stays on screen after a
                // request ends.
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
        mQueue.add(stringRequest);
    }

    /**
     * Sends the company name entered in the status-2 dialog; on status 1 it presets the location
     * keys and opens FabuActivity, otherwise it shows the server message, mirroring getYanzheng's
     * success and failure handling.
     */
    private void getupdate(final String dwbjgsname) {
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.bills.example/api/user/foreign?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                String jsonTeam = response;
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    int status = json.getInt("status");
                    String message = json.getString("message");
                    if (status == 1) {
                        pd.dismiss();

                        Constants.saveMessage(MineActivityCPF.this, "pname", "北京");
                        Constants.saveMessage(MineActivityCPF.this, "cityname", "北京");
                        Constants.saveMessage(MineActivityCPF.this, "spname", "北京");
                        Constants.saveMessage(MineActivityCPF.this, "scityname", "北京");
                        Intent intent = new Intent(MineActivityCPF.this, FabuActivity.class);
                        startActivity(intent);
                    } else {
                        pd.dismiss();
                        myToast.show(message, Toast.LENGTH_SHORT);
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
                // Same uid and token fields as getYanzheng, plus the entered company name under
                // "foreign".
                map.put("foreign", dwbjgsname);
                return map;
            }
        };
        // 30-second timeout with one retry; a backoff multiplier of 1.0 keeps the retry's timeout
        // at 30 seconds as well.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 1,
                1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * 获取vip状态
     */
    void getStatus() {
        // Called on every onResume to decide whether the badge is shown, sending the user type as
        // role alongside uid and token.
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.bills.example/api/user/aoleauthev?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                String jsonTeam = response;
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    int status = json.getInt("status");
                    json.getString("message");
                    // The "data" field is itself a JSON string that is parsed a second time; the
                    // badge is shown only when the outer status is 1 and the inner status is "1",
                    // and optString turns a missing inner status into "" so the badge stays
                    // hidden.
                    if (status == 1) {
                        String data = json.getString("data");
                        JSONObject js = new JSONObject(data);
                        String flag = js.optString("status");
                        if (flag.equals("1")) {
                            iv_vip.setVisibility(View.VISIBLE);
                        } else {
                            iv_vip.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        iv_vip.setVisibility(View.INVISIBLE);
                    }


                } catch (Exception e) {
                    // A parse failure leaves the badge at whatever visibility it already had.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // A network error only shows a toast; the badge visibility is left unchanged.
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("role", usertype);
                return map;
            }
        };
        // Same 30-second, single-retry policy as getupdate.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 1,
                1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Bottom share sheet inflated from layout_shared; each of its five targets passes the page url
     * with a fixed title and text to Constants.showShare and then closes the sheet.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.layout_shared, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background is what lets a PopupWindow close on outside touches on older
            // Android versions; it is replaced by a fully transparent ColorDrawable further down.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);
            setOutsideTouchable(true);
            update();

            ColorDrawable dw = new ColorDrawable(0x00000000);
            setBackgroundDrawable(dw);

            LinearLayout qq = (LinearLayout) view.findViewById(R.id.qq);
            LinearLayout qzone = (LinearLayout) view.findViewById(R.id.qzone);
            LinearLayout wechat = (LinearLayout) view.findViewById(R.id.wechat);
            LinearLayout wechatmoments = (LinearLayout) view.findViewById(R.id.wechatmoments);
            LinearLayout youdao = (LinearLayout) view.findViewById(R.id.youdao);
            // The close button only dismisses the sheet.
            Button btn_close = (Button) view.findViewById(R.id.btn_close);
            btn_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PopupWindows.this.dismiss();
                }
            });
            qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The platform name string is the only argument that differs between the five
                    // share handlers.
                    Constants.showShare(MineActivityCPF.this, "QQ", false, "云票据", url, "全流程线上操作注册，简化流程，专注中小微企业，降低企业成本", "分享成功");
                    PopupWindows.this.dismiss();
                }
            });
            qzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.showShare(MineActivityCPF.this, "QZone", false, "云票据", url, "全流程线上操作注册，简化流程，专注中小微企业，降低企业成本", "分享成功");
                    PopupWindows.this.dismiss();
                }
            });
            wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.showShare(MineActivityCPF.this, "Wechat", false, "云票据", url, "全流程线上操作注册，简化流程，专注中小微企业，降低企业成本", "分享成功");
                    PopupWindows.this.dismiss();
                }
            });
            wechatmoments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.showShare(MineActivityCPF.this, "WechatMoments", false, "云票据", url, "全流程线上操作注册，简化流程，专注中小微企业，降低企业成本", "分享成功");
                    PopupWindows.this.dismiss();
                }
            });
            youdao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.showShare(MineActivityCPF.this, "YouDao", false, "云票据", url, "全流程线上操作注册，简化流程，专注中小微企业，降低企业成本", "分享成功");
                    PopupWindows.this.dismiss();
                }
            });


        }

        /**
         * Acts as a toggle: shows the sheet at the bottom of the window holding parent when
         * hidden, otherwise dismisses it.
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
     * Only the first two labels are used, each becoming one ExpandedListItemView3 added to the
     * view; extra entries are ignored and an array with fewer than two entries throws
     * ArrayIndexOutOfBoundsException.
     */
    public void addContentView(ExpandableView view, String[] stringList) {
        itemView = new ExpandedListItemView3(this);
        itemView.setText(stringList[0]);
        view.addContentView(itemView);
        itemView2 = new ExpandedListItemView3(this);
        itemView2.setText(stringList[1]);
        view.addContentView(itemView2);
    }

    ExpandedListItemView3 itemView, itemView2;

    private void createMiddleExpandableView() {
        // These labels are the same strings animatedStartActivity compares against.
        String[] androidVersionNameList = {"资金方", "经纪人"};
        middleExpandableView.fillData(R.mipmap.jsqh, "角色切换", true);
        // The collapsed header is kept 45 dp tall, converted to pixels for the current screen
        // density.
        middleExpandableView.setVisibleLayoutHeight(dip2px(45));
        addContentView(middleExpandableView, androidVersionNameList);
    }

    /**
     * Static so that other code can reach the list; onDestroy clears it only while it still
     * belongs to this activity.
     */
    public static ExpandableView middleExpandableView;

    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before the int cast: 45
     * dp at density 2.0 gives 90.5, which becomes 90, and at density 1.5 it gives 68.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private String url;
    PopupWindows windowsss;

    private MyToast myToast;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so that a changed login is reflected before the header is
        // refreshed and getStatus runs.
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        nickname = UserInfoHelper.getUserName(account);
        ID.setText("账号：" + account);
        tv_username.setText(nickname);
        iv_avator.loadBuddyAvatar(account);
        // The VIP check is repeated on each return to the page, using the account and tokens just
        // loaded.
        getStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any toast still showing so it does not linger over the next screen.
        myToast.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each static field is cleared only if it still refers to this instance or its views, so a
        // newer instance that already replaced it keeps its own reference.
        if (jjr == this) {
            jjr = null;
        }
        if (middleExpandableView != null && middleExpandableView.getContext() == this) {
            middleExpandableView = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling has already finished the activity, setting the
        // application's flag to 0.
        app.setFlag(0);
    }
}

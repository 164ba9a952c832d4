/*
 * Collects the details for a new card, a set of business-type toggles and one of four templates,
 * then posts them to a server and opens MingpianInfoActivity with the id the server returns.
 * onCreate sets up the window and reads a stored baseline height, then setInit finds the views and
 * attaches the listeners. The save handler validates the form and copies the values into instance
 * fields, which getDone's getParams reads later when the request body is built. The business
 * buttons share per-button 0/1 flags and a selected-count m, which together keep at least one type
 * selected. While the screen is resumed, a pre-draw listener raises the scroll view's bottom
 * margin by however much the visible window shrinks beyond the baseline, so the form stays above
 * the soft keyboard.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InsertmingpianActivity extends Activity {

    /**
     * Template pickers: tapping one resets all four to their unselected background and then shows
     * the select background on the tapped card only.
     */
    private ImageButton iv_card1, iv_card2, iv_card3, iv_card4;
    /**
     * These fields are read only when save is tapped; their text is copied into the String fields
     * below before validation.
     */
    private EditText et_company, et_address, et_name, et_phone, et_email, et_bjinfo, et_zhudian, et_czfs;
    /**
     * The eleven business buttons from btn_daezp to btn_cd map in order to flags f1..f11 and to
     * codes 1..11 in the posted business list.
     */
    private Button btn_back, btn_done, btn_daezp, btn_xezp, btn_dedp, btn_xedp, btn_rzsp, btn_ltsp, btn_cwgs, btn_dp, btn_md, btn_zt, btn_cd;
    /**
     * Text colours for selected (orange) and unselected (font) business buttons, loaded once in
     * setInit.
     */
    private ColorStateList font, orange;
    private MyToast myToast;
    /**
     * f1..f11 are 1 when the matching business button is selected and 0 otherwise, and m counts
     * how many are 1. The defaults f1=1 and m=1 mean the first button starts selected, and the
     * toggle logic never lets m drop below 1.
     */
    private int f1 = 1, f2 = 0, f3 = 0, f4 = 0, f5 = 0, f6 = 0, f7 = 0, f8 = 0, f9 = 0, f10 = 0, f11 = 0, m = 1;
    /**
     * token and timestamp go into the request URL query and are computed once in setInit, so every
     * save from one screen instance sends the same pair. account and tokens are posted as uid and
     * token.
     */
    private String token = "", timestamp = "", account = "", tokens = "";
    /**
     * yewu ends up as the comma-joined business codes, for example "1,5,11". value1..value11 each
     * hold one code or an empty string while that list is built. pos is the template number "1" to
     * "4" posted as template, and it defaults to the first card.
     */
    private String company, address, zhudian, yewu = "0", caozuo, baojiainfo, name, phone, email, value1 = "0", value2 = "", value3 = "", value4 = "", value5 = "", value6 = "", value7 = "", value8 = "", value9 = "", value10 = "", value11 = "", pos = "1";
    private ProgressDialog pd;
    /**
     * Baseline difference between the root view height and the visible frame height when no
     * keyboard is shown, read from the stored message "tt". It is 0 when nothing has been stored.
     */
    private int tt = 0;
    public MyScrollView bar_bottom;
    /**
     * Rebuilt on each onResume. It places the scroll view below textView2 and fills the parent,
     * and afterwards only its bottom margin changes.
     */
    RelativeLayout.LayoutParams lp;
    ViewTreeObserver viewTreeObserver;
    public RelativeLayout myLayout;
    /**
     * Last measured root height minus visible frame height, in pixels.
     */
    int heightDifference;
    /**
     * Kept in a field so onPause removes the same listener instance that onResume added.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置打开软件不主动弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // setInit later looks up its views in this layout, so it must run after this call.
        setContentView(R.layout.activity_insertmingpian);
        // 判断手机版本是不是6.0以上.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //获取window
            Window window = getWindow();
            //设置透明状态栏,这样才能让 ContentView 向上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // On API 23 and above, content is laid out behind the status bar and the bar colour
            // 0x0 makes it fully transparent. Below API 23, the else branch uses the translucent
            // status and navigation flags instead.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            //需要设置这个才能设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(0x0);
        } else {
            //透明状态栏和导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // myLayout supplies the view tree observer and the visible frame measured in onResume.
        // bar_bottom is the view whose bottom margin is shifted.
        myLayout = (RelativeLayout) findViewById(R.id.root_layout);
        bar_bottom = (MyScrollView) findViewById(R.id.sc);
        // 读取保存的基准高度差
        String ttstr = Constants.getMessage(getApplicationContext(), "tt");
        // An empty stored value means no baseline was saved. tt then stays 0, and the whole height
        // difference becomes bottom margin.
        if (ttstr.equals("")) {
            tt = 0;
        } else {
            tt = Integer.valueOf(ttstr);
        }
        // Runs once per activity creation. All click listeners and the toast, dialog and
        // credential fields are set up here.
        setInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh LayoutParams on each resume drops any margin left over from the previous
        // listener run.
        lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        lp.addRule(RelativeLayout.BELOW, R.id.textView2);
        viewTreeObserver = myLayout.getViewTreeObserver();
        // Runs before every frame is drawn, so the margin follows the keyboard as soon as the
        // visible frame changes size.
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                // The visible display frame excludes the area covered by the soft keyboard. Its
                // height therefore shrinks while the keyboard is open.
                myLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = myLayout.getRootView().getHeight();

                // Example: with a root height of 1920 and a visible frame from 0 to 1850, the
                // difference is 70. With tt at 70 the margin is 0. If a keyboard of 800 then
                // shrinks the visible frame to 1050, the difference becomes 870 and the margin 870
                // - 70 = 800.
                heightDifference = screenHeight - (r.bottom - r.top);
                // A difference equal to the baseline means nothing extra covers the window, so the
                // margin is reset to 0.
                if (heightDifference == tt) {
                    lp.bottomMargin = 0;
                    bar_bottom.setLayoutParams(lp);
                } else {
                    lp.bottomMargin = heightDifference - tt;
                    bar_bottom.setLayoutParams(lp);
                }
                // Returning true lets the current frame draw go ahead.
                return true;
            }
        };
        // The listener is added on each onResume and removed again in onPause.
        viewTreeObserver.addOnPreDrawListener(preDrawListener);

    }

    /**
     * Reads the credentials, builds the progress dialog and colours, finds every view and attaches
     * its listener.
     */
    private void setInit() {
        myToast = new MyToast(InsertmingpianActivity.this);
        // Computed once per screen, not per save. See the token and timestamp fields.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        pd = new ProgressDialog(InsertmingpianActivity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("生成中……");

        // Stored user account and token, sent in the POST body by getParams.
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        font = getResources().getColorStateList(R.color.font);
        orange = getResources().getColorStateList(R.color.orange);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without saving anything.
                finish();
            }
        });

        et_company = (EditText) findViewById(R.id.et_company);
        et_address = (EditText) findViewById(R.id.et_address);
        et_zhudian = (EditText) findViewById(R.id.et_zhudian);
        et_czfs = (EditText) findViewById(R.id.et_czfs);
        et_bjinfo = (EditText) findViewById(R.id.et_bjinfo);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_email = (EditText) findViewById(R.id.et_email);

        btn_daezp = (Button) findViewById(R.id.btn_daezp);
        // Every business button gets its own BaGeNaListener. The listener keeps no state of its
        // own and works only through v.getId() and the shared flag fields.
        btn_daezp.setOnClickListener(new BaGeNaListener());
        btn_xezp = (Button) findViewById(R.id.btn_xezp);
        btn_xezp.setOnClickListener(new BaGeNaListener());
        btn_dedp = (Button) findViewById(R.id.btn_dedp);
        btn_dedp.setOnClickListener(new BaGeNaListener());
        btn_xedp = (Button) findViewById(R.id.btn_xedp);
        btn_xedp.setOnClickListener(new BaGeNaListener());
        btn_rzsp = (Button) findViewById(R.id.btn_rzsp);
        btn_rzsp.setOnClickListener(new BaGeNaListener());
        btn_ltsp = (Button) findViewById(R.id.btn_ltsp);
        btn_ltsp.setOnClickListener(new BaGeNaListener());
        btn_cwgs = (Button) findViewById(R.id.btn_cwgs);
        btn_cwgs.setOnClickListener(new BaGeNaListener());
        btn_dp = (Button) findViewById(R.id.btn_dp);
        btn_dp.setOnClickListener(new BaGeNaListener());
        btn_md = (Button) findViewById(R.id.btn_md);
        btn_md.setOnClickListener(new BaGeNaListener());
        btn_zt = (Button) findViewById(R.id.btn_zt);
        btn_zt.setOnClickListener(new BaGeNaListener());
        btn_cd = (Button) findViewById(R.id.btn_cd);
        btn_cd.setOnClickListener(new BaGeNaListener());

        iv_card1 = (ImageButton) findViewById(R.id.iv_card1);
        iv_card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each card handler sets pos to the card's 1-based number, resets all four
                // backgrounds, and then highlights the card by its 0-based index, which is pos
                // minus one.
                pos = "1";
                setImageView();
                setImageView(0);
            }
        });
        iv_card2 = (ImageButton) findViewById(R.id.iv_card2);
        iv_card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = "2";
                setImageView();
                setImageView(1);
            }
        });
        iv_card3 = (ImageButton) findViewById(R.id.iv_card3);
        iv_card3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = "3";
                setImageView();
                setImageView(2);
            }
        });
        iv_card4 = (ImageButton) findViewById(R.id.iv_card4);
        iv_card4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = "4";
                setImageView();
                setImageView(3);
            }
        });

        // 保存
        btn_done = (Button) findViewById(R.id.btn_done);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns each flag into its code: fN equal to 1 gives the string "N", and otherwise
                // an empty string.
                if (f1 == 1) {
                    value1 = "1";
                } else {
                    value1 = "";
                }
                if (f2 == 1) {
                    value2 = "2";
                } else {
                    value2 = "";
                }
                if (f3 == 1) {
                    value3 = "3";
                } else {
                    value3 = "";
                }
                if (f4 == 1) {
                    value4 = "4";
                } else {
                    value4 = "";
                }
                if (f5 == 1) {
                    value5 = "5";
                } else {
                    value5 = "";
                }
                if (f6 == 1) {
                    value6 = "6";
                } else {
                    value6 = "";
                }
                if (f7 == 1) {
                    value7 = "7";
                } else {
                    value7 = "";
                }
                if (f8 == 1) {
                    value8 = "8";
                } else {
                    value8 = "";
                }
                if (f9 == 1) {
                    value9 = "9";
                } else {
                    value9 = "";
                }
                if (f10 == 1) {
                    value10 = "10";
                } else {
                    value10 = "";
                }
                if (f11 == 1) {
                    value11 = "11";
                } else {
                    value11 = "";
                }
                // Appends each non-empty code with a leading comma. For example, flags f1 and f5
                // give ",1,5".
                String temmp = "";
                if (!value1.equals("")) {
                    temmp = temmp + "," + value1;
                }
                if (!value2.equals("")) {
                    temmp = temmp + "," + value2;
                }
                if (!value3.equals("")) {
                    temmp = temmp + "," + value3;
                }
                if (!value4.equals("")) {
                    temmp = temmp + "," + value4;
                }
                if (!value5.equals("")) {
                    temmp = temmp + "," + value5;
                }
                if (!value6.equals("")) {
                    temmp = temmp + "," + value6;
                }
                if (!value7.equals("")) {
                    temmp = temmp + "," + value7;
                }
                if (!value8.equals("")) {
                    temmp = temmp + "," + value8;
                }
                if (!value9.equals("")) {
                    temmp = temmp + "," + value9;
                }
                if (!value10.equals("")) {
                    temmp = temmp + "," + value10;
                }
                if (!value11.equals("")) {
                    temmp = temmp + "," + value11;
                }
                // substring(1) drops the first comma, turning ",1,5" into "1,5". The toggle logic
                // keeps at least one flag at 1, so temmp is never empty at this point.
                temmp = temmp.substring(1);
                yewu = temmp;
                // Copies the form text into the fields that getParams reads when the request is
                // sent.
                company = et_company.getText().toString();
                address = et_address.getText().toString();
                zhudian = et_zhudian.getText().toString();
                caozuo = et_czfs.getText().toString();
                baojiainfo = et_bjinfo.getText().toString();
                name = et_name.getText().toString();
                phone = et_phone.getText().toString();
                email = et_email.getText().toString();
                // Checks run in this order, and the first failure shows its toast without sending
                // a request. Area, operation, quote info and email are not checked and may be sent
                // empty.
                if (company.length() == 0) {
                    myToast.show("公司名称不得为空", Toast.LENGTH_SHORT);
                } else if (address.length() == 0) {
                    myToast.show("公司地址不得为空", Toast.LENGTH_SHORT);
                } else if (name.length() == 0) {
                    myToast.show("姓名不得为空", Toast.LENGTH_SHORT);
                } else if (phone.length() == 0 || phone.length() < 11) {
                    myToast.show("手机号填写不正确", Toast.LENGTH_SHORT);
                } else {
                    // The dialog is shown before the request is queued. Every branch of the
                    // response and error listeners dismisses it.
                    pd.show();
                    getDone();
                }
            }
        });
    }

    // 更新背景图片
    public void setImageView() {
        // Sets all four cards to their unselected background. Callers run this first and then the
        // int overload, so exactly one card ends up highlighted.
        iv_card1.setBackgroundResource(R.mipmap.none_card1);
        iv_card2.setBackgroundResource(R.mipmap.none_card2);
        iv_card3.setBackgroundResource(R.mipmap.none_card3);
        iv_card4.setBackgroundResource(R.mipmap.none_card4);
    }

    /**
     * Positions 0..3 map to iv_card1..iv_card4. Any other value leaves all four unselected.
     */
    public void setImageView(int position) {
        switch (position) {
            case 0:
                iv_card1.setBackgroundResource(R.mipmap.select_card1);
                break;
            case 1:
                iv_card2.setBackgroundResource(R.mipmap.select_card2);
                break;
            case 2:
                iv_card3.setBackgroundResource(R.mipmap.select_card3);
                break;
            case 3:
                iv_card4.setBackgroundResource(R.mipmap.select_card4);
                break;
            default:
                break;
        }
    }

    // 监听
    class BaGeNaListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each case toggles one flag and updates m, then redraws that button from the flag.
            // Example: starting from f1=1 and m=1, tapping btn_daezp changes nothing. Tapping
            // btn_xezp sets f2=1 and m=2. Tapping btn_daezp again then sets f1=0 and m=1.
            int id = v.getId();
            switch (id) {
                case R.id.btn_daezp:
                    if (f1 == 1) {
                        // A selected button is deselected only while another one is also selected
                        // (m at least 2). Tapping the sole selected button is ignored, which keeps
                        // the business list non-empty.
                        if (m >= 2) {
                            f1 = 0;
                            m--;
                        }
                    } else {
                        // Selecting a button always succeeds and raises the selected-count.
                        m++;
                        f1 = 1;
                    }
                    // The appearance follows the flag after the update, so a refused deselect
                    // redraws the button as still selected.
                    if (f1 == 1) {
                        btn_daezp.setTextColor(orange);
                        btn_daezp.setBackgroundResource(R.mipmap.tu_xuanzhong);
                    } else {
                        btn_daezp.setTextColor(font);
                        btn_daezp.setBackgroundResource(R.mipmap.tu_weixuanhzong);
                    }
                    break;

                // The remaining cases repeat the same rule, each with its own button and flag
                // f2..f11.
                case R.id.btn_xezp:
                    if (f2 == 1) {
                        if (m >= 2) {
                            f2 = 0;
                            m--;
                        }
                    } else {
                        m++;
                        f2 = 1;
                    }
                    if (f2 == 1) {
                        btn_xezp.setTextColor(orange);
                        btn_xezp.setBackgroundResource(R.mipmap.tu_xuanzhong);
                    } else {
                        btn_xezp.setTextColor(font);
                        btn_xezp.setBackgroundResource(R.mipmap.tu_weixuanhzong);
                    }
                    break;

                case R.id.btn_dedp:
                    if (f3 == 1) {
                        if (m >= 2) {
                            f3 = 0;
                            m--;
                        }
                    } else {
                        m++;
                        f3 = 1;
                    }
                    if (f3 == 1) {
                        btn_dedp.setTextColor(orange);
                        btn_dedp.setBackgroundResource(R.mipmap.tu_xuanzhong);
                    } else {
                        btn_dedp.setTextColor(font);
                        btn_dedp.setBackgroundResource(R.mipmap.tu_weixuanhzong);
                    }
                    break;

                case R.id.btn_xedp:
                    if (f4 == 1) {
                        if (m >= 2) {
                            f4 = 0;
                            m--;
                        }
                    } else {
                        m++;
                        f4 = 1;
                    }
                    if (f4 == 1) {
                        btn_xedp.setTextColor(orange);
                        btn_xedp.setBackgroundResource(R.mipmap.tu_xuanzhong);
                    } else {
                        btn_xedp.setTextColor(font);
                        btn_xedp.setBackgroundResource(R.mipmap.tu_weixuanhzong);
                    }
                    break;

                case R.id.btn_rzsp:
                    if (f5 == 1) {
                        if (m >= 2) {
                            f5 = 0;
                            m--;
                        }
                    } else {
                        m++;
                        f5 = 1;
                    }
                    if (f5 == 1) {
                        btn_rzsp.setTextColor(orange);
                        btn_rzsp.setBackgroundResource(R.mipmap.tu_xuanzhong);
                    } else {
                        btn_rzsp.setTextColor(font);
                        btn_rzsp.setBackgroundResource(R.mipmap.tu_weixuanhzong);
                    }
                    break;

                case R.id.btn_ltsp:
                    if (f6 == 1) {
                        if (m >= 2) {
                            f6 = 0;
                            m--;
                        }
                    } else {
                        m++;
                        f6 = 1;
                    }
                    if (f6 == 1) {
                        btn_ltsp.setTextColor(orange);
                        btn_ltsp.setBackgroundResource(R.mipmap.tu_xuanzhong);
                    } else {
                        btn_ltsp.setTextColor(font);
                        btn_ltsp.setBackgroundResource(R.mipmap.tu_weixuanhzong);
                    }
                    break;

                case R.id.btn_cwgs:
                    if (f7 == 1) {
                        if (m >= 2) {
                            f7 = 0;
                            m--;
                        }
                    } else {
                        m++;
                        f7 = 1;
                    }
                    if (f7 == 1) {
                        btn_cwgs.setTextColor(orange);
                        btn_cwgs.setBackgroundResource(R.mipmap.tu_xuanzhong);
                    } else {
                        btn_cwgs.setTextColor(font);
                        btn_cwgs.setBackgroundResource(R.mipmap.tu_weixuanhzong);
                    }
                    break;

                case R.id.btn_dp:
                    if (f8 == 1) {
                        if (m >= 2) {
                            f8 = 0;
                            m--;
                        }
                    } else {
                        m++;
                        f8 = 1;
                    }
                    if (f8 == 1) {
                        btn_dp.setTextColor(orange);
                        btn_dp.setBackgroundResource(R.mipmap.tu_xuanzhong);
                    } else {
                        btn_dp.setTextColor(font);
                        btn_dp.setBackgroundResource(R.mipmap.tu_weixuanhzong);
                    }
                    break;

                case R.id.btn_md:
                    if (f9 == 1) {
                        if (m >= 2) {
                            f9 = 0;
                            m--;
                        }
                    } else {
                        m++;
                        f9 = 1;
                    }
                    if (f9 == 1) {
                        btn_md.setTextColor(orange);
                        btn_md.setBackgroundResource(R.mipmap.tu_xuanzhong);
                    } else {
                        btn_md.setTextColor(font);
                        btn_md.setBackgroundResource(R.mipmap.tu_weixuanhzong);
                    }
                    break;

                case R.id.btn_zt:
                    if (f10 == 1) {
                        if (m >= 2) {
                            f10 = 0;
                            m--;
                        }
                    } else {
                        m++;
                        f10 = 1;
                    }
                    if (f10 == 1) {
                        btn_zt.setTextColor(orange);
                        btn_zt.setBackgroundResource(R.mipmap.tu_xuanzhong);
                    } else {
                        btn_zt.setTextColor(font);
                        btn_zt.setBackgroundResource(R.mipmap.tu_weixuanhzong);
                    }
                    break;

                // Last case: btn_cd uses f11, which becomes code 11 when saving.
                case R.id.btn_cd:
                    if (f11 == 1) {
                        if (m >= 2) {
                            f11 = 0;
                            m--;
                        }
                    } else {
                        m++;
                        f11 = 1;
                    }
                    if (f11 == 1) {
                        btn_cd.setTextColor(orange);
                        btn_cd.setBackgroundResource(R.mipmap.tu_xuanzhong);
                    } else {
                        btn_cd.setTextColor(font);
                        btn_cd.setBackgroundResource(R.mipmap.tu_weixuanhzong);
                    }
                    break;
            }
        }
    }

    /**
     * Builds a POST on the app-wide request queue and returns at once. The outcome is handled
     * later in the listeners below.
     */
    private void getDone() {
        // 请求
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

        // 请求api数据
        String URL = "https://www.bills-portal.example/api/member/addcard?access_token=" + token + "&timestamp=" + timestamp;
        // The URL carries the access token and timestamp, and the form values travel in the POST
        // body from getParams.
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The expected body is a JSON object with an int status and a string
                            // message. On success, data holds a JSON object string from which id
                            // is read.
                            JSONObject json = new JSONObject(response);
                            int status = json.getInt("status");
                            String message = json.getString("message");
                            if (status == 1) {
                                String data = json.getString("data");
                                JSONObject jsondata = new JSONObject(data);
                                // optString gives an empty string when id is absent, and the
                                // detail screen still opens with that empty id.
                                String id = jsondata.optString("id");
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                                pd.dismiss();
                                // The detail screen receives the new id under the key "id". This
                                // screen then finishes, so going back does not return to the
                                // filled form.
                                Intent intent = new Intent(InsertmingpianActivity.this, MingpianInfoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                InsertmingpianActivity.this.finish();
                            } else {
                                // Any status other than 1 shows the server's message and leaves
                                // the form open for another try.
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // If the response is not valid JSON, or "status" or "message" is
                            // missing, the exception is printed and the dialog is closed.
                            e.printStackTrace();
                            // If the response is not valid JSON or a required key is missing, the
                            // same generic failure toast as a network error is shown.
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors close the dialog and show a generic failure toast. The
                // form stays as it was.
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body, after the save handler has
                // filled these fields. Keys are the server's parameter names; for example,
                // business is the comma list such as "1,5" and template is "1" to "4".
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", account);
                params.put("token", tokens);
                params.put("company", company);
                params.put("address", address);
                params.put("area", zhudian);
                params.put("business", yewu);
                params.put("way", caozuo);
                params.put("draft_info", baojiainfo);
                params.put("name", name);
                params.put("phone", phone);
                params.put("email", email);
                params.put("template", pos);
                return params;
            }
        };
        // 添加请求
        mQueue.add(stringRequest);
    }

    @Override
    protected void onPause() {
        // Removing the listener here, and adding it back in onResume, stops margin updates while
        // the screen is paused and avoids stacking duplicate listeners across resumes.
        super.onPause();
        // The pre-draw listener is added again in onResume.
        myLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        // Cancels the screen's toast helper when the activity leaves the foreground.
        myToast.cancel();
    }

}

/*
 * Collects an enterprise financing application (company name, credit code, applicant name, ID
 * number, mobile, amount and term) and submits it in two chained POST requests. After local checks
 * pass and the agreement box is ticked, gettijiao sends the form. Its returned record id feeds
 * gettijiao2, whose returned URL opens either in WEBActivity or in an external browser, depending
 * on the is_browsers extra. The term list arrives in the launching intent and backs a bottom
 * picker popup, which writes the chosen value into xuanzeyuefen. A pre-draw listener registered in
 * onResume moves the scroll view's bottom margin to follow the soft keyboard, using the stored
 * baseline tt.
 */
package com.peldeno.ChangJieTong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.widget.CheckBox;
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
import com.peldeno.activity2.PdfActivity2;
import com.peldeno.entity.Pickers;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.PickerScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Form screen whose state lives in fields shared by onCreate, the popup, the two request callbacks
 * and the keyboard listener.
 */
public class LiJiShenQingActivity extends Activity {
    /**
     * Baseline gap between the root view height and the visible frame height when no keyboard is
     * shown, loaded from the stored "tt" value; onPreDraw subtracts it so only the keyboard's
     * share becomes margin.
     */
    private int tt = 0;
    /**
     * Product id from the intent extras, posted as "id" by the first request only.
     */
    private String cid = "";
    /**
     * Raw body of the latest response; both request callbacks overwrite it before parsing.
     */
    private String jsonTeam = null;
    /**
     * User token from Preferences, posted as the "token" form field; not the same value as token,
     * which goes into the URL query as access_token.
     */
    private String tokens = "";
    private String account = "";
    /**
     * Hash from Constants.toMD5, rebuilt together with timestamp just before each request, so each
     * URL carries fresh values.
     */
    private String token = "";
    private String timestamp = "";
    private Button btn_tijiao;
    private MyToast myToast;
    private CheckBox cb;
    private TextView tv_chanpname;
    private TextView agree;
    private String xieyi = "";
    private String xuzhi = "";
    /**
     * A missing extra leaves null here, which takes the browser branch because the check is
     * "0".equals(is_browsers).
     */
    private String is_browsers = "";// 0跳转到app，否则跳转到浏览器
    private EditText qiyename;// 企业名称
    private EditText xinyongdaima;// 统一信用代码证号
    private EditText sqr_name;// 申请人姓名
    private EditText zjianhaoma;// 申请人证件号码
    private EditText shoujihao;// 申请人手机号码
    private EditText shenqmoney;// 申请金额
    private TextView fangdi;// 弹窗显示位置
    /**
     * The text "请选择" acts as the marker for "no term chosen yet"; both submit validation and popup
     * preselection compare against it.
     */
    private TextView xuanzeyuefen;// 选择期限
    private RelativeLayout rll;
    private RelativeLayout rl_shenqingyuefen;// 申请期限布局
    PopupWindows3 window3;
    /**
     * Term values from the intent extras; the popup reads them by index and needs at least one
     * entry when no term has been chosen.
     */
    private ArrayList<String> yuefens;
    ViewTreeObserver vto1;
    /**
     * Kept in a field so onResume can detach the listener it added on an earlier resume before
     * adding a new one.
     */
    ViewTreeObserver.OnPreDrawListener awzc;
    public RelativeLayout myLayout;
    public MyScrollView bar_bottom;
    /**
     * Layout params applied to bar_bottom on every pre-draw; only bottomMargin changes between
     * frames.
     */
    RelativeLayout.LayoutParams lp;
    int heightDifference;
    /**
     * Stays visible across both requests of a submission and is dismissed only at the end of the
     * chain or on a failure.
     */
    private ProgressDialog pd;
    private Button btn_back;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // ADJUST_RESIZE shrinks the window's visible frame when the keyboard opens, which is what
        // the pre-draw listener measures; STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_cjt_ljsq);
        // On M and later the status bar is made transparent with content laid out beneath it;
        // older versions fall back to translucent status and navigation flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 内容绘制到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Session values for the request bodies and URLs; token and timestamp computed here are
        // recomputed inside each request method anyway.
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        pd = new ProgressDialog(this);
        // Touches outside the dialog do not dismiss it, so the user cannot interact with the form
        // mid-submission by tapping away.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");

        myToast = new MyToast(LiJiShenQingActivity.this);
        cb = (CheckBox) findViewById(R.id.cb);
        fangdi = (TextView) findViewById(R.id.fangdi);
        agree = (TextView) findViewById(R.id.agree);
        tv_chanpname = (TextView) findViewById(R.id.tv_chanpname);
        xuanzeyuefen = (TextView) findViewById(R.id.xuanzeyuefen);
        sqr_name = (EditText) findViewById(R.id.sqr_name);
        qiyename = (EditText) findViewById(R.id.qiyename);
        shoujihao = (EditText) findViewById(R.id.shoujihao);
        zjianhaoma = (EditText) findViewById(R.id.zjianhaoma);
        shenqmoney = (EditText) findViewById(R.id.shenqmoney);
        xinyongdaima = (EditText) findViewById(R.id.xinyongdaima);
        rl_shenqingyuefen = (RelativeLayout) findViewById(R.id.rl_shenqingyuefen);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keyboard is hidden before finishing so it does not linger over the previous
                // screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(qiyename.getWindowToken(), 0);
                finish();
            }
        });

        btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
        // 键盘高度
        myLayout = (RelativeLayout) findViewById(R.id.root_layout);
        bar_bottom = (MyScrollView) findViewById(R.id.sc);

        // An empty stored value means no baseline yet, so tt becomes 0 and the whole measured gap
        // is applied as margin.
        String ttstr = Constants.getMessage(getApplicationContext(), "tt");
        if (ttstr.equals("")) {
            tt = 0;
        } else {
            tt = Integer.valueOf(ttstr);
        }

        // Extras exist only when launched with product data; without them cid, xieyi, xuzhi,
        // is_browsers and yuefens keep their initial values.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            yuefens = (ArrayList<String>) bundle.getSerializable("yuefens");
            cid = bundle.getString("cid");
            xieyi = bundle.getString("xieyi");
            xuzhi = bundle.getString("xuzhi");

            String chanpname = bundle.getString("chanpname");
            is_browsers = bundle.getString("is_browsers");
            tv_chanpname.setText(chanpname);

            // 跳转到说明须知
            Intent intent1 = new Intent(LiJiShenQingActivity.this, Pdf_Qiangzhi_Activity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("title", "说明须知");
            bundle1.putString("url", xuzhi);
            intent1.putExtras(bundle1);
            // The notice screen opens on top of the form right away, and again whenever onCreate
            // runs with these extras.
            startActivity(intent1);
        }

        rl_shenqingyuefen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup is built on each click so its preselection reflects the term text
                // currently shown.
                window3 = new PopupWindows3(LiJiShenQingActivity.this, fangdi);
                // Hides the keyboard so it does not cover the bottom-anchored popup.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(qiyename.getWindowToken(), 0);
                window3.setAnimationStyle(R.style.mypopwindow_anim_style);
                window3.showPopupWindow(fangdi);
            }
        });

        btn_tijiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in form order and report only the first empty field; the check is for
                // an empty string, so whitespace-only input passes. The term must differ from the
                // placeholder, and the agreement box is checked last, e.g. a complete form with
                // the box unticked shows the agreement prompt and sends nothing.
                if (qiyename.getText().toString().equals("")) {
                    myToast.show("请输入企业名称", Toast.LENGTH_SHORT);
                } else if (xinyongdaima.getText().toString().equals("")) {
                    myToast.show("请输入统一信用代码证号", Toast.LENGTH_SHORT);
                } else if (sqr_name.getText().toString().equals("")) {
                    myToast.show("请输入申请人姓名", Toast.LENGTH_SHORT);
                } else if (zjianhaoma.getText().toString().equals("")) {
                    myToast.show("请输入申请人证件号", Toast.LENGTH_SHORT);
                } else if (shoujihao.getText().toString().equals("")) {
                    myToast.show("请输入申请人手机号", Toast.LENGTH_SHORT);
                } else if (shenqmoney.getText().toString().equals("")) {
                    myToast.show("请输入申请金额", Toast.LENGTH_SHORT);
                } else if (xuanzeyuefen.getText().toString().equals("请选择")) {
                    myToast.show("请选择申请期限", Toast.LENGTH_SHORT);
                } else if (cb.isChecked()) {
                    gettijiao();
                } else {
                    myToast.show("请阅读并同意《服务费协议》", Toast.LENGTH_SHORT);
                }
            }
        });

        agree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the service-fee agreement document in PdfActivity2, with xieyi as the URL.
                Log.i("AppLog", "xieyi=" + xieyi);
                Intent intent1 = new Intent(LiJiShenQingActivity.this, PdfActivity2.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "《服务费协议》");
                bundle1.putString("url", xieyi);
                intent1.putExtras(bundle1);
                startActivity(intent1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Params are rebuilt on each resume with the BELOW textView2 rule because setLayoutParams
        // replaces the scroll view's own params, which would otherwise lose that position.
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, R.id.textView2);

        // 输入法操作
        if (awzc != null) {
            myLayout.getViewTreeObserver().removeOnPreDrawListener(awzc);
        }
        vto1 = myLayout.getViewTreeObserver();

        awzc = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Rect r = new Rect();
                myLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = myLayout.getRootView().getHeight();
                // Gap between the full root height and the visible frame. Example: root 2000,
                // visible frame 1900, tt 100 gives margin 0; when the keyboard opens, visible
                // 1100, gap 900, margin 800, which lifts the scroll content above the keyboard.
                heightDifference = screenHeight - (r.bottom - r.top);
                if (heightDifference == tt) {
                    lp.bottomMargin = 0;
                    bar_bottom.setLayoutParams(lp);
                } else {
                    lp.bottomMargin = heightDifference - tt;
                    bar_bottom.setLayoutParams(lp);
                }
                // Returning true lets the current frame draw after the margin update.
                return true;
            }
        };

        vto1.addOnPreDrawListener(awzc);

    }

    /**
     * Bottom-anchored picker over yuefens; a value reaches xuanzeyuefen only when the done button
     * is pressed, and cancel or an outside tap leaves it unchanged.
     */
    public class PopupWindows3 extends PopupWindow {

        /**
         * Current picker selection; stays empty until the first-entry default or a scroll sets it,
         * and the done button uses an empty value to mean "nothing new to apply".
         */
        String selectId = "";
        String selectName = "";

        public PopupWindows3(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_gundong2, null);
            // 设置宽高
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(new BitmapDrawable());
            // 设置弹出窗体可点击
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            // The transparent ColorDrawable replaces the BitmapDrawable set earlier and is the
            // background actually used.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);

            // 初始化控件
            PickerScrollView pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);

            // 添加数据
            ArrayList<Pickers> list = new ArrayList<>();
            // Each term string serves as both the id and the shown text of its picker item.
            for (int i = 0; i < yuefens.size(); i++) {
                String b = yuefens.get(i);
                list.add(new Pickers(b, b));
            }
            // 设置数据，默认选择第一条
            pickerscrlllview.setData(list);
            // With no term chosen, the first entry is preselected and also stored, so pressing
            // done without scrolling commits it.
            if (xuanzeyuefen.getText().toString().equals("请选择")) {
                selectId = yuefens.get(0);
                selectName = yuefens.get(0);
                pickerscrlllview.setSelected(0);
                Log.i("AppLog", "selectId=" + selectId);
                Log.i("AppLog", "selectName=" + selectName);
            } else {
                // Finds the index of the current term, the last match winning and 0 if none
                // matches. selectId stays empty here, so done without scrolling leaves the text as
                // it was.
                int index = 0;
                for (int i = 0; i < yuefens.size(); i++) {
                    String b = yuefens.get(i);
                    if (b.equals(xuanzeyuefen.getText().toString())) {
                        index = i;
                    }
                }
                pickerscrlllview.setSelected(index);
            }
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    // Each scroll stop overwrites the pending selection.
                    selectId = pickers.getShowId();
                    selectName = pickers.getShowConetnt();
                    Log.i("AppLog", "gerenCPFUpdateUi4json=选择：" + pickers.getShowId() + "--年龄："
                            + pickers.getShowConetnt());
                }
            });
            // 选择
            Button btn_done = (Button) view.findViewById(R.id.btn_done);
            Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);

            btn_done.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("AppLog", "selectId=" + selectId);
                    Log.i("AppLog", "selectName=" + selectName);
                    // Empty selection, possible only when a term was already shown and the picker
                    // was not moved, just closes the popup.
                    if (selectId.equals("")) {
                        dismiss();
                    } else {
                        xuanzeyuefen.setText(selectName);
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
         * 显示或关闭popupWindow
         *
         * @param parent 显示位置所依附的控件
         */
        public void showPopupWindow(View parent) {
            // Acts as a toggle: a second call while showing closes the popup instead of showing it
            // twice.
            if (!this.isShowing()) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }

    /**
     * First submission step. It shows the dialog, posts the form and, on status "10001", reads
     * data.id and calls gettijiao2 with the dialog still showing. Any other status shows the
     * server's message; unparsable JSON, missing keys or a network error show the generic failure
     * toast. Each path dismisses the dialog.
     */
    private void gettijiao() {
        pd.show();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // The hash and timestamp travel as query parameters, while user fields go in the POST body
        // from getParams.
        String URL = "https://www.service.example/api/v1/cjt/submit?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String status;
                        String message;
                        jsonTeam = response;
                        Log.i("AppLog", "jsonTeam=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            status = json.getString("status");
                            message = json.getString("message");
                            // "10001" is the only status treated as success; every other value is
                            // shown to the user as returned.
                            if (status.equals("10001")) {
                                String data = json.getString("data");
                                JSONObject jsondata = new JSONObject(data);
                                String webid = jsondata.getString("id");

                                // 调用第二个接口
                                gettijiao2(webid);

                            } else {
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
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("uid", account);
                Log.i("AppLog", "uid=" + account);
                map.put("token", tokens);
                map.put("id", cid);
                Log.i("AppLog", "id=" + cid);
                map.put("company_name", qiyename.getText().toString());
                map.put("company_credit_code", xinyongdaima.getText().toString());
                map.put("legal_name", sqr_name.getText().toString());
                map.put("legal_idcard", zjianhaoma.getText().toString());
                map.put("legal_mobile", shoujihao.getText().toString());
                map.put("apply_amount", shenqmoney.getText().toString());
                map.put("apply_term", xuanzeyuefen.getText().toString());
                map.put("source", "1");
                return map;
            }
        };

        // Each attempt waits up to 30000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    /**
     * Second step, which posts the record id from gettijiao and receives data.url. On success the
     * activity finishes after opening that URL, so back navigation does not return to the
     * submitted form.
     */
    private void gettijiao2(final String webid) {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.service.example/api/v1/cjt/jump?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String status;
                        String message;
                        jsonTeam = response;
                        Log.i("AppLog", "jsonTeam2=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            status = json.getString("status");
                            message = json.getString("message");
                            if (status.equals("10001")) {
                                pd.dismiss();
                                String data = json.getString("data");
                                JSONObject jsondata = new JSONObject(data);
                                String url = jsondata.getString("url");

                                // Only the exact string "0" chooses the in-app WEBActivity; any
                                // other value, or null, sends the URL to an external ACTION_VIEW
                                // handler.
                                if ("0".equals(is_browsers)) {
                                    Intent intent1 = new Intent(LiJiShenQingActivity.this, WEBActivity.class);
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("url", url);
                                    intent1.putExtras(bundle1);
                                    startActivity(intent1);
                                    finish();
                                } else {
                                    Intent intent2 = new Intent();
                                    intent2.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(url);
                                    intent2.setData(content_url);
                                    startActivity(intent2);
                                    finish();
                                }
                            } else {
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
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<>();

                map.put("uid", account);
                Log.i("AppLog", "uid=" + account);
                map.put("token", tokens);
                // Sends the id returned by the first request, not the product cid.
                map.put("id", webid);
                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also hides the keyboard so it does not remain over the screen being returned to.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(qiyename.getWindowToken(), 0);
        finish();
    }
}

/*
 * Shows a bid dialog for one draft. The user edits a rate and a per-100,000 charge, and the net
 * amount is recomputed as they type. A buying company is chosen from a bottom picker, and the bid
 * is then posted with Volley. The constructor seeds the three text views from its string arguments
 * and then attaches two TextWatchers; each one recomputes pmje from both inputs plus the fixed
 * pmoney and tianshu. PopupWindows1 writes the confirmed company into xuanqiname and xuanqiid,
 * which TIjiao reads together with the current view text. TIjiao shows a progress dialog that
 * every response path dismisses.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.activity.PiaoYuanDetailActivity;
import com.peldeno.entity.Pickers;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class WoDebjDialogLiji {
    MyDialog.Dialogcallback dialogcallback;
    private PopupWindows1 windowsss1;

    /**
     * Filled once in the constructor and sent as the usertype parameter with every bid from this
     * dialog.
     */
    String usrtype = "";

    /**
     * Recomputes the net amount when the rate in bjlv changes. Interest is pmoney × rate/100 ×
     * tianshu/360, the charge is pmoney/100000 × mswan, and the net is pmoney − interest − charge.
     * Example: pmoney 1000000, rate 3 and 90 days give 7500 interest; mswan 10 gives a charge of
     * 100, so pmje shows 992400.00.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            try {
                // The watcher is detached while it runs, and the finally block re-attaches it
                // whether the computation succeeds, throws or ends in the toast.
                bjlv.removeTextChangedListener(mTextWatcher);
                String str_bjlv = String.valueOf(s);
                // An emptied rate field counts as 0, so clearing it leaves only the per-100,000
                // charge subtracted from pmoney.
                if (str_bjlv.equals("")) {
                    str_bjlv = "0";
                }
                // Input that starts with a dot only shows the toast and leaves pmje unchanged.
                // Other unparseable text, such as "1.2.3", makes Double.valueOf throw into the
                // catch.
                if (str_bjlv.substring(0, 1).equals(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                } else {
                    Double y1 = Double.valueOf(str_bjlv);
                    // pmoney is a field, so once it is replaced with "0" every later recompute in
                    // both watchers uses 0.
                    if (pmoney.equals("")) {
                        pmoney = "0";
                    }
                    Double dpmoney = Double.valueOf(pmoney);
                    // A day count that is not an integer makes Integer.valueOf throw, which sends
                    // every recompute into the catch.
                    int tian = Integer.valueOf(tianshu);
                    Double tiexian = (dpmoney * (y1 / 100) * tian / 360);

                    String meis = mswan.getText().toString();
                    if (meis.equals("")) {
                        meis = "0";
                    }
                    Double meishiwan = Double.valueOf(meis);
                    Log.i("appdebug", "meishiwan=" + meishiwan);
                    Double meiszong = dpmoney / 100000 * meishiwan;
                    Log.i("appdebug", "meiszong=" + meiszong);
                    Log.i("appdebug", "dpmoney=" + dpmoney);

                    Double dsmoney = dpmoney - tiexian - meiszong;
                    Log.i("appdebug", "dsmoney=" + dsmoney);
                    // Locale.US keeps a dot as the decimal separator on any device locale, so the
                    // bid_amount sent from pmje uses a dot. The pattern always prints two decimals
                    // and drops a leading zero, so 0.5 becomes ".50".
                    DecimalFormat df = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));
                    String draft_amount2 = df.format(dsmoney);
                    pmje.setText(draft_amount2);
                }
            } catch (Exception e) {
                // Repeats the same computation; if it throws again, an error toast is shown.
                try {
                String str_bjlv = String.valueOf(s);
                if (str_bjlv.equals("")) {
                    str_bjlv = "0";
                }
                if (str_bjlv.substring(0, 1).equals(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                } else {
                    Double y1 = Double.valueOf(str_bjlv);
                    if (pmoney.equals("")) {
                        pmoney = "0";
                    }
                    Double dpmoney = Double.valueOf(pmoney);
                    int tian = Integer.valueOf(tianshu);
                    Double tiexian = (dpmoney * (y1 / 100) * tian / 360);

                    String meis = mswan.getText().toString();
                    if (meis.equals("")) {
                        meis = "0";
                    }
                    Double meishiwan = Double.valueOf(meis);
                    Double meiszong = dpmoney / 100000 * meishiwan;

                    Double dsmoney = dpmoney - tiexian - meiszong;
                    DecimalFormat df = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));
                    String draft_amount2 = df.format(dsmoney);
                    pmje.setText(draft_amount2);
                }
                } catch (Exception e2) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                }
            } finally {
                bjlv.addTextChangedListener(mTextWatcher);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Mirrors mTextWatcher for the per-100,000 field: the charge comes from the edited text and
     * the rate is read from bjlv. Both watchers therefore produce the same pmje for the same pair
     * of inputs.
     */
    TextWatcher mTextWatcher2 = new TextWatcher() {
        private int editStart;
        private int editEnd;

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            try {
                // Uses the same detach and re-attach pattern as mTextWatcher, undone in the
                // finally below.
                mswan.removeTextChangedListener(mTextWatcher2);
                String str_mswan = String.valueOf(s);
                if (str_mswan.equals("")) {
                    str_mswan = "0";
                }
                if (str_mswan.substring(0, 1).equals(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                } else {
                    Double meishiwans = Double.valueOf(str_mswan);

                    // The rate is read from the view on each change, with empty treated as 0, so
                    // the latest value of the other field is always used.
                    String bjf = bjlv.getText().toString();
                    if (bjf.equals("")) {
                        bjf = "0";
                    }
                    Double y1 = Double.valueOf(bjf);
                    if (pmoney.equals("")) {
                        pmoney = "0";
                    }
                    Double dpmoney = Double.valueOf(pmoney);
                    int tian = Integer.valueOf(tianshu);
                    Double tiexian = (dpmoney * (y1 / 100) * tian / 360);

                    // Example: pmoney 500000 with 12 per 100,000 gives a charge of 5 × 12 = 60.
                    Double meiszong = dpmoney / 100000 * meishiwans;
                    Log.i("appdebug", "meishiwan=" + meishiwans);
                    Log.i("appdebug", "dpmoney=" + dpmoney);
                    Log.i("appdebug", "meiszong=" + meiszong);

                    Double dsmoney = dpmoney - tiexian - meiszong;
                    Log.i("appdebug", "dsmoney=" + dsmoney);
                    DecimalFormat df = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));
                    String draft_amount2 = df.format(dsmoney);
                    pmje.setText(draft_amount2);
                }
            } catch (Exception e) {
                // Repeats the computation above; if it throws again, the error toast is shown.
                try {
                String str_mswan = String.valueOf(s);
                if (str_mswan.equals("")) {
                    str_mswan = "0";
                }
                if (str_mswan.substring(0, 1).equals(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                } else {
                    Double meishiwans = Double.valueOf(str_mswan);

                    String bjf = bjlv.getText().toString();
                    if (bjf.equals("")) {
                        bjf = "0";
                    }
                    Double y1 = Double.valueOf(bjf);
                    if (pmoney.equals("")) {
                        pmoney = "0";
                    }
                    Double dpmoney = Double.valueOf(pmoney);
                    int tian = Integer.valueOf(tianshu);
                    Double tiexian = (dpmoney * (y1 / 100) * tian / 360);

                    Double meiszong = dpmoney / 100000 * meishiwans;

                    Double dsmoney = dpmoney - tiexian - meiszong;
                    DecimalFormat df = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));
                    String draft_amount2 = df.format(dsmoney);
                    pmje.setText(draft_amount2);
                }
                } catch (Exception e2) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                }
            } finally {
                mswan.addTextChangedListener(mTextWatcher2);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {

        }
    };

    int pingwidth;
    Dialog dialog;
    ImageView iv_close;
    private TextView pmje;
    private TextView bjlv;
    private TextView mswan;
    private ProgressDialog pd;
    /**
     * tianshu is fixed at construction and read by both watchers; it must parse as an int.
     */
    private String tianshu;
    private String pmoney;
    private String meishi;
    private String pid;
    private Button btn_tijao;
    private ArrayList<String> ids;
    private ArrayList<String> qiyenams;
    TextView fangdi;
    private TextView qiyename;
    /**
     * The currently selected buyer company. It starts as the first list entry and is replaced only
     * by the picker's Done button.
     */
    String xuanqiname = "";
    String xuanqiid = "";

    private String daoshoumoney = "";
    private String token = "";
    private String timestamp = "";
    private String account = "";
    private String tokens = "";
    /**
     * Holds the last raw response body, which TIjiao logs and parses.
     */
    private String jsonTeam = null;
    Activity context;
    private MyToast myToast;

    /**
     * ids and nams must be non-empty and aligned by index. Index 0 seeds the selection, and the
     * picker pairs names with ids by position. An empty list throws IndexOutOfBoundsException, and
     * so does an ids list shorter than nams once the picker is built.
     */
    public WoDebjDialogLiji(final Activity con, String pmje, String bjlv, String mswan,
                            String tianslvs, String pid, ArrayList<String> ids, ArrayList<String> nams) {
        this.context = con;
        this.tianshu = tianslvs;
        this.pmoney = pmje;
        this.meishi = mswan;
        this.pid = pid;
        this.ids = ids;
        this.qiyenams = nams;
        dialog = new Dialog(context, R.style.dialog);
        myToast = new MyToast(con);
        // Back presses and outside touches do not close the dialog. It closes through iv_close or
        // a bid that succeeds.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_wodebjliji);
        WindowManager wm = (WindowManager) con.getWindowManager();
        pingwidth = wm.getDefaultDisplay().getWidth();

        iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        btn_tijao = (Button) dialog.findViewById(R.id.btn_tijao);
        // The String parameters pmje, bjlv and mswan shadow the view fields of the same names, so
        // in this constructor the views are reached through this.
        this.pmje = (TextView) dialog.findViewById(R.id.pmje);
        fangdi = (TextView) dialog.findViewById(R.id.fangdi);

        qiyename = (TextView) dialog.findViewById(R.id.qiyename);

        qiyename.setText(nams.get(0));
        xuanqiname = nams.get(0);
        xuanqiid = ids.get(0);

        qiyename.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new picker is built on every click; the chosen company changes only when it
                // is confirmed.
                windowsss1 = new PopupWindows1(con, fangdi);
                qidong();
            }
        });

        this.bjlv = (TextView) dialog.findViewById(R.id.bjlv);
        this.mswan = (TextView) dialog.findViewById(R.id.mswan);

        usrtype = Constants.getMessage(con, "usertype");

        pd = new ProgressDialog(con);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");

        // Runs the same formula as the watchers once, so pmje is filled in before any edit.
        if (mswan.equals("")) {
            meishi = "0";
        }
        Double meishiwan = Double.valueOf(meishi);
        String bj = bjlv;
        if (bjlv.equals("")) {
            bj = "0";
        }
        Double y1 = Double.valueOf(bj);
        if (pmje.equals("")) {
            pmoney = "0";
        }
        Double dpmoney = Double.valueOf(pmoney);
        // This Integer.valueOf is not inside a try, so a non-integer tianslvs throws out of the
        // constructor.
        int tian = Integer.valueOf(tianslvs);
        Double tiexian = (dpmoney * (y1 / 100) * tian / 360);
        Double meiszong = dpmoney / 100000 * meishiwan;

        Double dsmoney = dpmoney - tiexian - meiszong;
        Log.i("appdebug", "dsmoney=" + dsmoney);
        DecimalFormat df = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));
        String draft_amount2 = df.format(dsmoney);
        Log.i("appdebug", "draft_amount2=" + draft_amount2);
        // daoshoumoney is set only here. TIjiao sends the current pmje text as bid_amount, which
        // the watchers keep up to date.
        daoshoumoney = draft_amount2;
        this.pmje.setText("" + draft_amount2);
        // The texts are set before the watchers are added, so these initial setText calls do not
        // trigger a recompute.
        this.bjlv.setText(bj);
        this.mswan.setText(meishi);
        this.bjlv.addTextChangedListener(mTextWatcher);
        this.mswan.addTextChangedListener(mTextWatcher2);

        btn_tijao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leading-dot input is rejected here as well, because the watchers leave pmje at
                // its previous value for such input.
                if (WoDebjDialogLiji.this.bjlv.getText().toString().startsWith(".") || WoDebjDialogLiji.this.mswan.getText().toString().startsWith(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                    return;
                }
                TIjiao();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setDialogCallback(MyDialog.Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    public void setContent(String content) {
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * windowsss1 is assigned only by the company click listener, so this method depends on that
     * listener having run first.
     */
    public void qidong() {
        windowsss1.setAnimationStyle(R.style.mypopwindow_anim_style);
        windowsss1.showPopupWindow(fangdi);
    }

    /**
     * Posts the bid. The URL query carries a token from Constants.toMD5() and a timestamp, and the
     * form parameters carry the user credentials plus the current field values.
     */
    public void TIjiao() {
        pd.show();

        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        // 获取请求队列
        RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
        String URL = "https://api.example/api/v1/order/bid?access_token="
                + token + "&timestamp=" + timestamp;

        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                // 如果成功对返回json数据进行解析
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("appdebug", "PiaoYuanDetailLijibaojiaTeam="
                                + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Only status "10001" closes the dialog and asks the detail activity
                            // to reload through its static instance, which must be set at that
                            // point. Any other status keeps the dialog open and shows the server's
                            // message.
                            if (status.equals("10001")) {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                                dialog.dismiss();
                                PiaoYuanDetailActivity.xinYuanYouzhiHuiDetailActivity.getInfo();
                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }

                        } catch (Exception e) {
                            // A body that is not JSON, or that lacks "status" or "message", lands
                            // here and shows the generic network toast.
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }

                    }
                },
                // 如果出现异常
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Timeouts and HTTP errors also dismiss the progress dialog, so the screen
                        // does not stay blocked.
                        pd.dismiss();
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Values are read from the views and fields when this method runs. Company name
                // and id come from the last confirmed picker choice, or from index 0 if none was
                // confirmed.
                Map<String, String> map = new HashMap<String, String>();

                map.put("uid", account);
                map.put("token", tokens);
                map.put("usertype", usrtype);
                map.put("draft_id", pid);
                // bid_amount is the displayed net amount text, with two decimals as formatted by
                // the watchers or the constructor.
                map.put("bid_amount", pmje.getText().toString());
                map.put("bid_inter", bjlv.getText().toString());
                map.put("per_wan", mswan.getText().toString());
                map.put("buyer_company", xuanqiname);
                map.put("buyer_company_id", xuanqiid);


                return map;
            }
        };

        // 向请求队列中添加请求
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(3 * 10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request uses a 30000 ms timeout (3 × 10000) with Volley's default retry count and
        // backoff multiplier.
        mQueue.add(stringRequest);

    }

    /**
     * Bottom popup that lists the company names in a PickerScrollView. The selection it tracks
     * reaches the dialog's fields only when Done is pressed.
     */
    public class PopupWindows1 extends PopupWindow {


        String selectId = "";
        String selectName = "";

        public PopupWindows1(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_gundong3, null);
            this.setWidth(LayoutParams.MATCH_PARENT);
            this.setHeight(LayoutParams.WRAP_CONTENT);
            // A background drawable together with focusable and outside-touchable lets a touch
            // outside the popup, or the back key, dismiss it.
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
            ColorDrawable dw = new ColorDrawable(0000000000);
            this.setBackgroundDrawable(dw);


            PickerScrollView pickerscrlllview = (PickerScrollView) view
                    .findViewById(R.id.pickerscrlllview);


            final ArrayList<Pickers> list = new ArrayList<Pickers>();

            // Each name is paired with the id at the same index, so ids must be at least as long
            // as qiyenams.
            for (int i = 0; i < qiyenams.size(); i++) {

                String name = qiyenams.get(i);
                String id = ids.get(i);
                list.add(new Pickers(name, id));

            }

            pickerscrlllview.setData(list);
            // Index 0 is shown as selected and is mirrored into selectId and selectName below, so
            // pressing Done without scrolling confirms the first company.
            pickerscrlllview.setSelected(0);

            //防止不滑动的问题
            selectId = ids.get(0);
            selectName = qiyenams.get(0);

            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {

                @Override
                public void onSelect(Pickers pickers) {
                    // Only the local selection changes here; the dialog's xuanqiname and xuanqiid
                    // stay as they were until Done.
                    selectId = pickers.getShowId();
                    selectName = pickers.getShowConetnt();
                    Log.i("appdebug", "wodebj=选择：" + pickers.getShowId()
                            + "--年龄：" + pickers.getShowConetnt());
                }
            });

            Button btn_done = (Button) view.findViewById(R.id.btn_done);
            Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);

            btn_done.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // selectId is empty only when the chosen entry's id is an empty string. In
                    // that case Done just closes without changing the selection.
                    if (selectId.equals("")) {
                        dismiss();
                    } else {
                        qiyename.setText(selectName);
                        xuanqiname = selectName;
                        xuanqiid = selectId;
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
         * Toggles the popup: when hidden it is shown at the bottom of parent's window, and when
         * already showing it is dismissed.
         */
        public void showPopupWindow(View parent) {

            if (!this.isShowing()) {

                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            } else {
                this.dismiss();
            }
        }

    }

    public interface Dialogcallback {
        /**
         * Single-method callback that carries a string. The dialogcallback field is typed as
         * MyDialog.Dialogcallback, not as this interface.
         */
        void dialogdo(String string);
    }
}

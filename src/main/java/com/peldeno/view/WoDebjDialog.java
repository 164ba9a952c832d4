/*
 * Shows a non-cancellable bid dialog that computes the net amount received from the face amount,
 * annual rate, days and per-unit fee passed in, and shows it in pmje. Editing the rate field
 * (bjlv) or the fee field (mswan) recomputes the amount; each TextWatcher applies the same formula
 * and reads the other field's current text. A PopupWindows1 bottom picker lets the user choose a
 * company from the parallel ids and qiyenams lists and stores the choice in xuanqiname and
 * xuanqiid. Submitting posts the shown amount, both field values and the chosen company through
 * Volley. A success status closes the dialog and asks the detail activity to reload. Callers
 * construct the dialog and then call show().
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
import android.widget.EditText;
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

public class WoDebjDialog {

    String usrtype = "";
    Dialog dialog;
    Activity context;
    MyDialog.Dialogcallback dialogcallback;
    private Button btn_tijao;
    ImageView iv_close;
    private ProgressDialog pd;
    private MyToast myToast;
    private TextView pmje;
    private EditText bjlv, mswan;
    /**
     * Holds the net amount formatted in the constructor; the watchers update only pmje, so after
     * an edit this field still holds the first value.
     */
    private String daoshoumoney = "";
    /**
     * tianshu must parse as an int; pmoney and meishi become "0" when empty. jsonTeam keeps the
     * last raw server response.
     */
    private String tianshu, pmoney, meishi, pid, jsonTeam;
    private ArrayList<String> ids, qiyenams;
    TextView fangdi;
    private TextView qiyename;
    private PopupWindows1 windowsss1;
    /**
     * Company sent with the bid; it starts as the first list entry and changes only when the
     * picker's confirm button is pressed.
     */
    String xuanqiname = "", xuanqiid = "";
    /**
     * Both ids and qiyenams must be non-empty, because entry 0 is read at once. ids must be at
     * least as long as qiyenams, because the picker reads ids.get(i) for each name. tianshu must
     * be integer text, or Integer.valueOf throws out of the constructor; empty money, rate and fee
     * strings count as zero.
     */
    public WoDebjDialog(final Activity con, String pmoney,String lilv,String meishi,String tianshu,String pid,ArrayList<String> ids,ArrayList<String> qiyenams) {
        context = con;
        this.tianshu = tianshu;
        this.pmoney = pmoney;
        this.meishi = meishi;
        this.pid = pid;
        this.ids = ids;
        this.qiyenams = qiyenams;
        dialog = new Dialog(context, R.style.dialog);
        myToast = new MyToast(con);
        // The back key does not close the dialog; it closes through iv_close or after a successful
        // submit.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_wodebj);
        WindowManager wm = con.getWindowManager();
        pingwidth = wm.getDefaultDisplay().getWidth();
        iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        btn_tijao = (Button) dialog.findViewById(R.id.btn_tijao);
        pmje = (TextView) dialog.findViewById(R.id.pmje);
        fangdi = (TextView) dialog.findViewById(R.id.fangdi);
        qiyename = (TextView) dialog.findViewById(R.id.qiyename);
        qiyename.setText(qiyenams.get(0));
        xuanqiname = qiyenams.get(0);
        xuanqiid = ids.get(0);
        qiyename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap; cancelling it keeps the company chosen before.
                windowsss1 = new PopupWindows1(con, fangdi);
                qidong();
            }
        });
        bjlv = (EditText) dialog.findViewById(R.id.bjlv);
        mswan = (EditText) dialog.findViewById(R.id.mswan);
        usrtype = Constants.getMessage(con, "usertype");
        pd = new ProgressDialog(con);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        // Empty strings are replaced with "0" before parsing so Double.valueOf does not throw on
        // them; lilv is normalized too, so bjlv shows "0" rather than staying blank.
        if (meishi.equals("")) {
            this.meishi = "0";
        }
        Double meishiwan = Double.valueOf(this.meishi);
        if (lilv.equals("")) {
            lilv = "0";
        }
        Double y11 = Double.valueOf(lilv);
        if (pmoney.equals("")) {
            this.pmoney = "0";
        }
        Double dpmoney = Double.valueOf(this.pmoney);
        int tian = Integer.valueOf(tianshu);
        //利息
        Double tiexian = (dpmoney * (y11 / 100)) * tian / 360;
        Double meiszong = (dpmoney / 100000) * meishiwan;
        Double dsmoney = dpmoney - tiexian - meiszong;
        Log.i("devlog", "dsmoney=" + dsmoney);
        // Locale.US keeps "." as the decimal separator in any device language, which matters
        // because pmje's text is later sent as bid_amount. The pattern has no grouping and no
        // required integer digit, so 0.5 formats as ".50" and 0 as ".00".
        DecimalFormat decimalFormat = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));
        String draft_amount2 = decimalFormat.format(dsmoney);
        Log.i("devlog", "draft_amount2=" + draft_amount2);
        daoshoumoney = draft_amount2;
        pmje.setText("" + draft_amount2);
        // Order matters here. bjlv gets its text before its watcher is attached, so that call does
        // not fire the watcher. mswan's watcher is attached before its setText, so that call fires
        // mTextWatcher2 once, which recomputes pmje from both fields and gets the same result.
        bjlv.setText(lilv);
        bjlv.setSelection(bjlv.length());
        bjlv.addTextChangedListener(mTextWatcher);
        mswan.addTextChangedListener(mTextWatcher2);
        mswan.setText(this.meishi);
        btn_tijao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A leading dot in either field blocks the submit; any other text reaches TIjiao
                // and is sent as typed.
                if (bjlv.getText().toString().startsWith(".") || mswan.getText().toString().startsWith(".")) {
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

    /**
     * 自定义一个回调接口来实现Activity和Dialog直接参数的传递和数据交互
     */
    public interface Dialogcallback {
        public void dialogdo(String content);
    }

    public void setDialogCallback(MyDialog.Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    /**
     * Recomputes the net amount when the rate field changes. It combines the typed rate with the
     * current fee text from mswan and the stored pmoney and tianshu.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart; //起始位置
        private int editEnd; //结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            try {
                // The watcher detaches itself while it runs, so text changes to bjlv during
                // handling would not re-enter it. The finally block reattaches it whether or not
                // the calculation throws.
                bjlv.removeTextChangedListener(mTextWatcher);
                String str = "" + s;
                // Empty text counts as 0, which also keeps substring(0, 1) from throwing on an
                // empty string. A leading dot shows an error toast and leaves pmje at its previous
                // value.
                if (str.equals("")) {
                    str = "0";
                }
                String strs = str.substring(0, 1);
                if (strs.equals(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                } else {
                    Double y11 = Double.valueOf(str);
                    if (pmoney.equals("")) {
                        pmoney = "0";
                    }
                    Double dpmoney = Double.valueOf(pmoney);
                    int tian = Integer.valueOf(tianshu);
                    //利息
                    Double tiexian = (dpmoney * (y11 / 100)) * tian / 360;
                    String meis = mswan.getText().toString();
                    if (meis.equals("")) {
                        meis = "0";
                    }
                    Double meishiwan = Double.valueOf(meis);
                    Log.i("devlog", "meishiwan=" + meishiwan);
                    Double meiszong = (dpmoney / 100000) * meishiwan;
                    Log.i("devlog", "meiszong=" + meiszong);
                    Log.i("devlog", "dpmoney=" + dpmoney);
                    Double dsmoney = dpmoney - tiexian - meiszong;
                    Log.i("devlog", "dsmoney=" + dsmoney);
                    DecimalFormat decimalFormat = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));
                    pmje.setText(decimalFormat.format(dsmoney));
                }
            } catch (Exception e) {
                // The catch branch runs the same calculation again. If it throws a second time,
                // an error toast is shown, and finally still reattaches the watcher.
                try {
                String str = "" + s;
                if (str.equals("")) {
                    str = "0";
                }
                String strs = str.substring(0, 1);
                if (strs.equals(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                } else {
                    Double y11 = Double.valueOf(str);
                    if (pmoney.equals("")) {
                        pmoney = "0";
                    }
                    Double dpmoney = Double.valueOf(pmoney);
                    int tian = Integer.valueOf(tianshu);
                    //利息
                    Double tiexian = (dpmoney * (y11 / 100)) * tian / 360;
                    String meis = mswan.getText().toString();
                    if (meis.equals("")) {
                        meis = "0";
                    }
                    Double meishiwan = Double.valueOf(meis);
                    Double meiszong = (dpmoney / 100000) * meishiwan;
                    Double dsmoney = dpmoney - tiexian - meiszong;
                    DecimalFormat decimalFormat = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));
                    pmje.setText(decimalFormat.format(dsmoney));
                }
                } catch (Exception e2) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                }
            } finally {

                bjlv.addTextChangedListener(mTextWatcher);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * Mirror of mTextWatcher for the fee field: it takes the typed fee and combines it with the
     * current rate text from bjlv.
     */
    TextWatcher mTextWatcher2 = new TextWatcher() {
        private int editStart; //起始位置
        private int editEnd; //结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Same detach and reattach pattern as the rate watcher, with the finally block
                // below restoring mTextWatcher2.
                mswan.removeTextChangedListener(mTextWatcher2);
                String str = "" + s;
                if (str.equals("")) {
                    str = "0";
                }
                String strs = str.substring(0, 1);
                if (strs.equals(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                } else {
                    // Example: with bjlv at "3.6", pmoney 1000000 and 100 days, typing 20 gives
                    // fee 10 × 20 = 200 and interest 10000, so pmje shows "989800.00".
                    Double meishiwan = Double.valueOf(str);
                    String bjlvs = bjlv.getText().toString();
                    if (bjlvs.equals("")) {
                        bjlvs = "0";
                    }
                    Double y11 = Double.valueOf(bjlvs);
                    if (pmoney.equals("")) {
                        pmoney = "0";
                    }
                    Double dpmoney = Double.valueOf(pmoney);
                    int tian = Integer.valueOf(tianshu);
                    //利息
                    Double tiexian = (dpmoney * (y11 / 100)) * tian / 360;
                    Double meiszong = (dpmoney / 100000) * meishiwan;
                    Log.i("devlog", "meishiwan=" + meishiwan);
                    Log.i("devlog", "dpmoney=" + dpmoney);
                    Log.i("devlog", "meiszong=" + meiszong);
                    Double dsmoney = dpmoney - tiexian - meiszong;
                    Log.i("devlog", "dsmoney=" + dsmoney);
                    DecimalFormat decimalFormat = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));
                    pmje.setText(decimalFormat.format(dsmoney));
                }
            } catch (Exception e) {
                try {
                String str = "" + s;
                if (str.equals("")) {
                    str = "0";
                }
                String strs = str.substring(0, 1);
                if (strs.equals(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                } else {
                    Double meishiwan = Double.valueOf(str);
                    String bjlvs = bjlv.getText().toString();
                    if (bjlvs.equals("")) {
                        bjlvs = "0";
                    }
                    Double y11 = Double.valueOf(bjlvs);
                    if (pmoney.equals("")) {
                        pmoney = "0";
                    }
                    Double dpmoney = Double.valueOf(pmoney);
                    int tian = Integer.valueOf(tianshu);
                    //利息
                    Double tiexian = (dpmoney * (y11 / 100)) * tian / 360;
                    Double meiszong = (dpmoney / 100000) * meishiwan;
                    Double dsmoney = dpmoney - tiexian - meiszong;
                    DecimalFormat decimalFormat = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));
                    pmje.setText(decimalFormat.format(dsmoney));
                }

                } catch (Exception e2) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                }
            } finally {
                mswan.addTextChangedListener(mTextWatcher2);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public void setContent(String content) {
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        // hide() keeps the dialog so a later show() can bring it back, while dismiss() removes it.
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    //启动
    public void qidong() {
        windowsss1.setAnimationStyle(R.style.mypopwindow_anim_style);
        windowsss1.showPopupWindow(fangdi);
    }

    int pingwidth;
    //选择企业
    public class PopupWindows1 extends PopupWindow {
        String selectId = "";
        String selectName = "";

        @SuppressWarnings("deprecation")
        public PopupWindows1(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_gundong3, null);
            this.setWidth(LayoutParams.MATCH_PARENT);
            this.setHeight(LayoutParams.WRAP_CONTENT);
            // A background drawable set together with outside touchability lets a tap outside the
            // popup close it.
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(view);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
            // Colour value 0 is fully transparent in ARGB; it replaces the BitmapDrawable
            // background set above.
            ColorDrawable dw = new ColorDrawable(0000000000);
            this.setBackgroundDrawable(dw);
            final PickerScrollView pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
            ArrayList<Pickers> list = new ArrayList<Pickers>();
            // Names and ids are paired by index, so entry i of each list describes the same
            // company.
            for (int i = 0; i < qiyenams.size(); i++) {
                String name = qiyenams.get(i);
                String id = ids.get(i);
                list.add(new Pickers(name, id));
            }
            pickerscrlllview.setData(list);
            pickerscrlllview.setSelected(0);
            // The first entry is preselected; the company changes only when the user confirms.
            selectId = ids.get(0);
            selectName = qiyenams.get(0);
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(Pickers pickers) {
                    selectId = pickers.getShowId();
                    selectName = pickers.getShowConetnt();
                    Log.i("devlog", "wodebj=选择：" + pickers.getShowId() + "--年龄：" + pickers.getShowConetnt());
                }
            });
            Button btn_done = (Button) view.findViewById(R.id.btn_done);
            Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
            btn_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty selectId just closes the popup and leaves the company unchanged.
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
         * Toggles the popup: it shows at the bottom of the window that holds parent, or closes if
         * already open.
         */
        public void showPopupWindow(View parent) {
            if (!this.isShowing()) {
                // 在底部显示popupwindow
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }

    ///////////////接口/////////////////
    private String account = "", tokens = "", token = "", timestamp = "";

    /**
     * Posts the bid. The progress dialog shown first is dismissed on every path: success status,
     * other status, parse failure and network error.
     */
    public void TIjiao() {
        pd.show();
        // token and timestamp go into the query string, while account and tokens go into the form
        // body as uid and token.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
        String URL = "https://www.bills.example/api/v1/order/bid?access_token=" + token
                + "&timestamp=" + timestamp;

        StringRequest2 stringRequest = new StringRequest2(
                Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("devlog", "PiaoYuanDetailLijibaojiaTeam=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    // Only status "10001" takes the success path. It closes the dialog and calls
                    // getInfo on the activity held in PiaoYuanDetailActivity's static field. Any
                    // other status shows the server's message and leaves the dialog open, so the
                    // user can edit and submit again.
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
                map.put("token", tokens);
                map.put("usertype", usrtype);
                map.put("draft_id", pid);
                map.put("bid_amount", pmje.getText().toString());
                map.put("bid_inter", bjlv.getText().toString());
                map.put("per_wan", mswan.getText().toString());
                map.put("buyer_company", xuanqiname);
                map.put("buyer_company_id", xuanqiid);
                return map;
            }
        };
        // Sets a 30-second timeout, one retry and a backoff multiplier of 1.0, so a POST that
        // times out may be sent a second time.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        mQueue.add(stringRequest);
    }
}

/*
 * Shows a modal dialog that computes an amount from four inputs, recomputes it live as the user
 * edits the rate field (bjlv) or the per-100000 field (mswan), and on submit posts the edited
 * values to the server. The constructor and both text watchers use the same formula: amount =
 * pmoney − pmoney·(rate/100)·tianshu/360 − pmoney/100000·charge. Each watcher reads the other
 * field's current text and the shared pmoney and tianshu fields. The submit click must copy the
 * inputs into inter, per_wan and get_amount before Tjiao runs, because the request's getParams
 * reads those fields when Volley builds the body.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.activity.ZjfBaoJiadeltaiActivity;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class XiuGaiDebjDialog2 {
    Activity context;
    /**
     * Caller-supplied inputs. The constructor replaces an empty pmoney or meishi with "0", and the
     * watchers reset an empty pmoney again, so later parsing sees a number.
     */
    private String tianshu, pmoney,meishi, bid;
    Dialog dialog;
    MyDialog.Dialogcallback dialogcallback;
    private MyToast myToast;
    ProgressDialog pd;

    /**
     * Snapshot of the rate text, the charge text and the displayed amount, taken by the submit
     * click just before Tjiao; getParams sends these three values.
     */
    String inter, per_wan,get_amount;
    ImageView iv_close;
    private TextView pmje;
    private Button btn_tijao;
    /**
     * Filled from Preferences inside Tjiao and sent as uid and token in the POST body.
     */
    String account, tokens;
    String jsonTeam = null;
    String ustype = "";
    private EditText bjlv, mswan;

    /**
     * Builds a non-cancelable dialog, computes the first amount, then wires the watchers and
     * buttons. tianshu must parse as an integer, because the Integer.valueOf below has no try and
     * would throw out of the constructor.
     */
    public XiuGaiDebjDialog2(Activity con, String pmoney, String lilv, String meishi, String tianshu, String bid,String ustype) {
        context = con;
        this.tianshu = tianshu;
        this.pmoney = pmoney;
        this.meishi = meishi;
        this.bid = bid;
        this.ustype=ustype;
        dialog = new Dialog(context, R.style.dialog);
        myToast = new MyToast(con);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_xiugaidebj2);
        iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        btn_tijao = (Button) dialog.findViewById(R.id.btn_tijao);
        pmje = (TextView) dialog.findViewById(R.id.pmje);
        bjlv = (EditText) dialog.findViewById(R.id.bjlv);
        mswan = (EditText) dialog.findViewById(R.id.mswan);

        // An empty charge is stored as "0" in the field, and that field is also the text later put
        // into mswan.
        if (meishi.equals("")) {
            this.meishi = "0";
        }
        Double meishiwan = Double.valueOf(this.meishi);
        if (lilv.equals("")) {
            lilv = "0";
        }
        Double lv = Double.valueOf(lilv);
        if (pmoney.equals("")) {
            this.pmoney = "0";
        }
        Double dpmoney = Double.valueOf(this.pmoney);
        Integer tian = Integer.valueOf(tianshu);
        // Example: pmoney 1000000, lilv 3, tianshu 90, meishi 10 gives tiexian =
        // 1000000·0.03·90/360 = 7500 and meiszong = 1000000/100000·10 = 100. dsmoney is then
        // 992400, shown as "992400.00".
        Double tiexian = (dpmoney * (lv / 100) * tian) / 360;
        Double meiszong = (dpmoney / 100000) * meishiwan;
        Double dsmoney = dpmoney - tiexian - meiszong;
        Log.i("wangzhaochen", "dsmoney=" + dsmoney);
        // The "###.00" pattern always prints two decimals with no grouping, and US symbols keep
        // "." as the separator on every device locale. A value below 1 gets no leading zero, e.g.
        // 0.5 prints as ".50".
        DecimalFormat decimalFormat = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));
        String draft_amount2 = decimalFormat.format(dsmoney);//format 返回的是字符串
        Log.i("wangzhaochen", "draft_amount2=" + draft_amount2);
        pmje.setText("" + draft_amount2);
        // bjlv is filled before its watcher is attached, so this setText does not trigger a
        // recompute. The setSelection call puts the cursor at the end.
        bjlv.setText(lilv);
        bjlv.setSelection(bjlv.length());
        bjlv.addTextChangedListener(mTextWatcher);
        mswan.addTextChangedListener(mTextWatcher2);
        // mswan's watcher is attached before this setText, so it fires once and recomputes pmje
        // from this value and the rate already in bjlv.
        mswan.setText(this.meishi);
        btn_tijao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inter = bjlv.getText().toString();
                per_wan = mswan.getText().toString();
                // Only a leading dot is rejected here; any other text, including empty, is taken
                // as typed.
                if (inter.startsWith(".") || per_wan.startsWith(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                    return;
                }
                // The submitted amount is whatever pmje currently shows, i.e. the last formatted
                // result of a recompute.
                get_amount = pmje.getText().toString();
                Tjiao();
                // The dialog closes right after the request is queued. The response is handled by
                // callbacks that use the ProgressDialog and the Activity, not this dialog.
                dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Recomputes pmje whenever the rate field changes, taking the charge from mswan at that
     * moment.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        public void onTextChanged(CharSequence s, int start, int before, int count) {

            try {
                // The watcher is detached so that edits made during handling cannot re-enter it;
                // the finally block reattaches it on every path, including exceptions.
                bjlv.removeTextChangedListener(mTextWatcher);
                String bjlvs = String.valueOf(s);
                // Empty text counts as rate 0, which also gives substring(0, 1) a character to
                // read.
                if (bjlvs.equals("")) {
                    bjlvs = "0";
                }
                // A leading dot only shows a toast and leaves pmje at its previous value.
                String bjlv_q = bjlvs.substring(0, 1);
                if (bjlv_q.equals(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                } else {
                    Double lv = Double.valueOf(bjlvs);
                    if (pmoney.equals("")) {
                        pmoney = "0";
                    }
                    Double dpmoney = Double.valueOf(pmoney);
                    Integer tian = Integer.valueOf(tianshu);
                    Double tiexian = (dpmoney * (lv / 100) * tian) / 360;

                    String meis = mswan.getText().toString();

                    if (meis.equals("")) {
                        meis = "0";
                    }
                    Double meishiwan = Double.valueOf(meis);
                    Log.i("wangzhaochen", "meishiwan=" + meishiwan);
                    Double meiszong = (dpmoney / 100000) * meishiwan;
                    Log.i("wangzhaochen", "meiszong=" + meiszong);
                    Log.i("wangzhaochen", "dpmoney=" + dpmoney);
                    Double dsmoney = dpmoney - tiexian - meiszong;
                    Log.i("wangzhaochen", "dsmoney=" + dsmoney);
                    DecimalFormat decimalFormat = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));
                    String draft_amount2 = decimalFormat.format(dsmoney);//format 返回的是字符串
                    pmje.setText("" + draft_amount2);
                }
            } catch (Exception e) {
                // On any exception, such as non-numeric text or an unparsable tianshu, the same
                // computation runs once more. If that also throws, a toast is shown and pmje keeps
                // its old text.
                try {

                String bjlvs = String.valueOf(s);
                if (bjlvs.equals("")) {
                    bjlvs = "0";
                }
                String bjlv_q = bjlvs.substring(0, 1);
                if (bjlv_q.equals(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                } else {
                    Double lv = Double.valueOf(bjlvs);
                    if (pmoney.equals("")) {
                        pmoney = "0";
                    }
                    Double dpmoney = Double.valueOf(pmoney);
                    Integer tian = Integer.valueOf(tianshu);
                    Double tiexian = (dpmoney * (lv / 100) * tian) / 360;
                    String meis = mswan.getText().toString();
                    if (meis.equals("")) {
                        meis = "0";
                    }
                    Double meishiwan = Double.valueOf(meis);
                    Double meiszong = (dpmoney / 100000) * meishiwan;
                    Double dsmoney = dpmoney - tiexian - meiszong;
                    DecimalFormat decimalFormat = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));
                    String draft_amount2 = decimalFormat.format(dsmoney);//format 返回的是字符串
                    pmje.setText("" + draft_amount2);
                }
                } catch (Exception e2) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                }
            } finally {
                bjlv.addTextChangedListener(mTextWatcher);
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Mirror of mTextWatcher: it fires on the charge field (mswan) and reads the rate from bjlv.
     */
    TextWatcher mTextWatcher2 = new TextWatcher() {
        private int editStart;
        private int editEnd;

        public void onTextChanged(CharSequence s, int start, int before, int count) {

            try {
                // Detached during handling and reattached in the finally block, for the same
                // reason as the rate watcher.
                mswan.removeTextChangedListener(mTextWatcher2);
                String msyanjin = String.valueOf(s);
                if (msyanjin.equals("")) {
                    msyanjin = "0";
                }
                String msyanjins = msyanjin.substring(0, 1);
                if (msyanjins.equals(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);

                } else {
                    Double meishiwan = Double.valueOf(msyanjin);
                    // The rate comes live from bjlv, with empty text treated as 0.
                    String bjlvs = bjlv.getText().toString();

                    if (bjlvs.equals("")) {
                        bjlvs = "0";
                    }
                    Double lv = Double.valueOf(bjlvs);

                    if (pmoney.equals("")) {
                        pmoney = "0";
                    }
                    Double dpmoney = Double.valueOf(pmoney);
                    Integer tian = Integer.valueOf(tianshu);
                    Double tiexian = (dpmoney * (lv / 100) * tian) / 360;

                    Double meiszong = (dpmoney / 100000) * meishiwan;
                    Log.i("wangzhaochen", "meishiwan=" + meishiwan);
                    Log.i("wangzhaochen", "dpmoney=" + dpmoney);
                    Log.i("wangzhaochen", "meiszong=" + meiszong);
                    Double dsmoney = dpmoney - tiexian - meiszong;
                    Log.i("wangzhaochen", "dsmoney=" + dsmoney);
                    DecimalFormat decimalFormat = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));
                    String draft_amount2 = decimalFormat.format(dsmoney);//format 返回的是字符串
                    pmje.setText("" + draft_amount2);
                }
            } catch (Exception e) {
                // The retry path repeats the computation once; a second failure only shows a
                // toast.
                try {

                String msyanjin = String.valueOf(s);
                if (msyanjin.equals("")) {
                    msyanjin = "0";
                }
                String msyanjins = msyanjin.substring(0, 1);
                if (msyanjins.equals(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);

                } else {
                    Double meishiwan = Double.valueOf(msyanjin);
                    String bjlvs = bjlv.getText().toString();
                    if (bjlvs.equals("")) {
                        bjlvs = "0";
                    }

                    Double lv = Double.valueOf(bjlvs);
                    if (pmoney.equals("")) {
                        pmoney = "0";
                    }
                    Double dpmoney = Double.valueOf(pmoney);
                    Integer tian = Integer.valueOf(tianshu);
                    Double tiexian = (dpmoney * (lv / 100) * tian) / 360;

                    Double meiszong = (dpmoney / 100000) * meishiwan;
                    Double dsmoney = dpmoney - tiexian - meiszong;
                    DecimalFormat decimalFormat = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));
                    String draft_amount2 = decimalFormat.format(dsmoney);//format 返回的是字符串
                    pmje.setText("" + draft_amount2);
                }
                } catch (Exception e2) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                }
            } finally {
                mswan.addTextChangedListener(mTextWatcher2);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {
        }
    };

    // 设置回调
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

    public interface Dialogcallback {
        public void dialogdo(String content);
    }

    /**
     * Sends the edited values. It builds an access token and timestamp for the query string, reads
     * the account and user token from Preferences, shows a progress dialog and queues a POST on
     * the shared Volley queue.
     */
    private void Tjiao() {
        String token = Constants.toMD5().toString();
        String timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        myToast = new MyToast(context);
        // Every outcome dismisses pd: the success status, any other status, a parse failure and a
        // network error.
        pd = new ProgressDialog(context);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
        String URL = "https://www.bills-api.example/api/v1/quote/modify?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        jsonTeam = response;
                        Log.i("wangzhaochen", "TjiaojsonTeam=" + jsonTeam);
                        try {
                            // The response must be JSON with string "status" and "message"; a
                            // missing key or invalid JSON falls into the catch below and shows a
                            // toast.
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Only status "10001" hides the keyboard, using mswan's window token,
                            // and calls getInfo on the static instance held by
                            // ZjfBaoJiadeltaiActivity.
                            if (status.equals("10001")) {
                                pd.dismiss();
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(mswan.getWindowToken(), 0);
                                ZjfBaoJiadeltaiActivity.xinYuan_baoJiadeltaiActivity.getInfo();
                            } else {
                                pd.dismiss();
                            }
                            // The server's message is shown whatever the status.
                            myToast.show(message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            e.printStackTrace();
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A Volley error (network or HTTP failure, or timeout) closes the progress
                        // dialog and shows a toast.
                        pd.dismiss();
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("bid_id", bid);
                map.put("bid_inter", inter);
                map.put("bid_amount", get_amount);
                map.put("per_wan", per_wan);
                map.put("usertype", ustype);
                return map;
            }
        };
        // 30-second initial timeout, one retry, backoff multiplier 1.0.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(30000,
                        1,
                        1.0f));
        mQueue.add(stringRequest);
    }
}

/*
 * A modal dialog for editing a quote: from a face value, a day count, an editable rate and an
 * editable fee per 100,000 it computes a net amount, shows it in pmje, and posts the new values to
 * a server on submit. The constructor computes the first amount and attaches two text watchers,
 * each of which recomputes pmje when its own field changes and reads the other field's current
 * text. The submit handler copies both fields and pmje's text into instance fields before calling
 * Tjiao, because the request's getParams reads those fields when the queue sends it. A success
 * status refreshes the activity held in ZjfBaoJiadeltaiActivity.xinYuan_baoJiadeltaiActivity.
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
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class XiuGaiDebjDialog {
    Activity context;
    Dialog dialog;
    private Button btn_tijao;
    /**
     * A new progress dialog is made for each submit and closed by whichever response callback
     * runs.
     */
    ProgressDialog pd;
    /**
     * Holds the raw text of the last server response.
     */
    String jsonTeam = null;
    private MyToast myToast;
    ImageView iv_close;
    MyDialog.Dialogcallback dialogcallback;
    private TextView pmje;
    private EditText bjlv;
    private EditText mswan;
    /**
     * Face value as text; the constructor and both watchers turn "" into "0" before parsing, so
     * the amount starts from zero instead of throwing.
     */
    private String pmoney;
    private String bid;
    /**
     * Must parse with Integer.valueOf; the constructor parses it outside any catch, so a blank or
     * non-integer value throws NumberFormatException out of the constructor.
     */
    private String tianshu;
    /**
     * These three are written by the submit click and read later by getParams, so they must be
     * assigned before Tjiao queues the request.
     */
    String inter;
    String per_wan;
    String get_amount;
    String account, tokens;
    private String meishi;
    String ustype = "";

    /**
     * pmooney is the face value, lilv the starting rate in percent, meishis the starting fee per
     * 100,000, tianshus the day count, pid is sent as bid_id and stype as usertype.
     */
    public XiuGaiDebjDialog(Activity con, String pmooney, String lilv,String meishis, String tianshus, String pid ,String stype) {
        context = con;
        tianshu = tianshus;
        pmoney = pmooney;
        meishi = meishis;
        bid = pid;
        ustype=stype;
        dialog = new Dialog(context, R.style.dialog);
        myToast = new MyToast(con);
        // Back presses and outside touches do not close the dialog, so the close icon and the
        // submit button are the only exits.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_xiugaidebj);
        iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        btn_tijao = (Button) dialog.findViewById(R.id.btn_tijao);
        pmje = (TextView) dialog.findViewById(R.id.pmje);
        bjlv = (EditText) dialog.findViewById(R.id.bjlv);
        mswan = (EditText) dialog.findViewById(R.id.mswan);

        {
            // Double.valueOf throws on an empty string, so a blank field counts as zero.
            if (meishi.equals("")) {
                meishi = "0";
            }

            Double meishi_wan = Double.valueOf(meishi);
            String bjlvg = lilv;
            if (bjlvg.equals("")) {
                bjlvg = "0";
            }
            Double y11 = Double.valueOf(bjlvg);

            if (pmoney.equals("")) {
                pmoney = "0";
            }
            Double dpmoney = Double.valueOf(pmoney);

            // amount = face value - interest (rate over a 360-day year) - fee per 100,000
            int tians = Integer.valueOf(tianshu);
            // Example: face value 1000000, rate 3.6, 100 days gives 1000000 * 0.036 * 100 / 360 =
            // 10000; a fee of 20 gives 1000000 / 100000 * 20 = 200, so the result is 989800.0,
            // shown as "989800.00".
            Double tiexian = dpmoney * (y11 / 100) * tians / 360;
            Double meiszong = dpmoney / 100000 * meishi_wan;
            Double dsmoney = dpmoney - tiexian - meiszong;

            Log.i("zhangsan", "dsmoney=" + dsmoney);

            // Always two decimals and no grouping. Values below 1 lose the leading zero, so 0.5
            // prints ".50". The pattern always uses '.' as the decimal separator, and this text is
            // what is later sent as bid_amount.
            NumberFormat nf = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));

            String draft_amount2 = nf.format(dsmoney);

            Log.i("zhangsan", "draft_amount2=" + draft_amount2);

            // The text set here is what submit later reads into get_amount.
            pmje.setText("" + draft_amount2);
            // The rate text is set before its watcher is attached, so this setText does not
            // trigger a recompute; the cursor is then moved to the end of the field.
            bjlv.setText(bjlvg);
            bjlv.setSelection(bjlv.length());
            bjlv.addTextChangedListener(mTextWatcher);
            // The fee watcher is attached before setText, so setting meishi fires mTextWatcher2
            // once, and it recomputes pmje from the same values.
            mswan.addTextChangedListener(mTextWatcher2);
            mswan.setText(meishi);
        }

        btn_tijao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                inter=bjlv.getText().toString();
                per_wan=mswan.getText().toString();
                // Only a leading '.' is rejected here; an empty field passes and is sent as an
                // empty string.
                if (inter.startsWith(".") || per_wan.startsWith(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                    return;
                }
                // The amount comes from the displayed text, so the server receives the last value
                // a watcher wrote, not a fresh calculation.
                get_amount=pmje.getText().toString();
                Tjiao();
                // The dialog closes as soon as the request is queued; the progress dialog and the
                // toasts come from the activity context, so they still appear after this dialog is
                // gone.
                dismiss();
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

    /**
     * hide keeps the dialog so that show can display it again, while dismiss removes it.
     */
    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Recomputes pmje when the rate changes, using the current fee text from mswan. It removes
     * itself at the start and re-adds itself in finally, so it stays attached even when parsing
     * throws.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after
        ) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                bjlv.removeTextChangedListener(mTextWatcher);


                String bjlvg = String.valueOf(s);
                if (bjlvg.equals("")) {
                    bjlvg = "0";
                }
                // Empty input has already become "0", so substring(0, 1) cannot fail here; a
                // leading '.' only shows the toast and leaves pmje unchanged.
                String bjlvss = bjlvg.substring(0, 1);
                if (bjlvss.equals(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                } else {
                    // Text such as "3." parses, but text such as "1.2.3" throws
                    // NumberFormatException, which sends control to the catch below.
                    Double y11 = Double.valueOf(bjlvg);


                    if (pmoney.equals("")) {
                        pmoney = "0";
                    }
                    Double dpmoney = Double.valueOf(pmoney);


                    int tians = Integer.valueOf(tianshu);
                    Double tiexian = dpmoney * (y11 / 100) * tians / 360;
                    String meishiwan = mswan.getText().toString();
                    if (meishiwan.equals("")) {
                        meishiwan = "0";
                    }
                    Double meishi_wan = Double.valueOf(meishiwan);
                    Log.i("zhangsan", "meishiwan=" + meishi_wan);

                    Double meiszong = dpmoney / 100000 * meishi_wan;

                    Log.i("zhangsan", "meiszong=" + meiszong);
                    Log.i("zhangsan", "dpmoney=" + dpmoney);

                    Double dsmoney = dpmoney - tiexian - meiszong;

                    Log.i("zhangsan", "dsmoney=" + dsmoney);


                    NumberFormat nf = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));

                    String draft_amount2 = nf.format(dsmoney);


                    pmje.setText(draft_amount2);
                }
            } catch (Exception e) {
                // The catch runs the same computation again from the same inputs; if that throws
                // as well, the stack trace is printed and pmje keeps its previous value.
                try {
                String bjlvg = String.valueOf(s);
                if (bjlvg.equals("")) {
                    bjlvg = "0";
                }
                String bjlvss = bjlvg.substring(0, 1);
                if (bjlvss.equals(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                } else {
                    Double y11 = Double.valueOf(bjlvg);


                    if (pmoney.equals("")) {
                        pmoney = "0";
                    }
                    Double dpmoney = Double.valueOf(pmoney);


                    int tians = Integer.valueOf(tianshu);
                    Double tiexian = dpmoney * (y11 / 100) * tians / 360;


                    String meishiwan = mswan.getText().toString();
                    if (meishiwan.equals("")) {
                        meishiwan = "0";
                    }
                    Double meishi_wan = Double.valueOf(meishiwan);
                    Double meiszong = dpmoney / 100000 * meishi_wan;

                    Double dsmoney = dpmoney - tiexian - meiszong;


                    NumberFormat nf = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));

                    String draft_amount2 = nf.format(dsmoney);


                    pmje.setText(draft_amount2);
                }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } finally {
                bjlv.addTextChangedListener(mTextWatcher);

            }
        }

    };

    /**
     * Mirrors mTextWatcher for the fee field: it recomputes pmje from the new fee and the current
     * rate text in bjlv, and it detaches and re-attaches itself the same way.
     */
    TextWatcher mTextWatcher2 = new TextWatcher() {
        private int editStart;
        private int editEnd;

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after
        ) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                mswan.removeTextChangedListener(mTextWatcher2);
                String meishiwan = String.valueOf(s);
                if (meishiwan.equals("")) {
                    meishiwan = "0";
                }
                // The blank check above makes the input at least one character long, so this
                // prefix check is safe on an emptied field.
                String beijing_ = meishiwan.substring(0, 1);
                if (beijing_.equals(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                } else {
                    Double meishi_wan = Double.valueOf(meishiwan);

                    String bjlvg = bjlv.getText().toString();
                    if (bjlvg.equals("")) {
                        bjlvg = "0";
                    }
                    Double y11 = Double.valueOf(bjlvg);


                    if (pmoney.equals("")) {
                        pmoney = "0";
                    }
                    Double dpmoney = Double.valueOf(pmoney);


                    int tians = Integer.valueOf(tianshu);
                    Double tiexian = dpmoney * (y11 / 100) * tians / 360;


                    Double meiszong = dpmoney / 100000 * meishi_wan;

                    Log.i("zhangsan", "meishiwan=" + meishi_wan);

                    Log.i("zhangsan", "dpmoney=" + dpmoney);

                    Log.i("zhangsan", "meiszong=" + meiszong);
                    Double dsmoney = dpmoney - tiexian - meiszong;

                    Log.i("zhangsan", "dsmoney=" + dsmoney);


                    NumberFormat nf = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));

                    String draft_amount2 = nf.format(dsmoney);


                    pmje.setText(draft_amount2);
                }
            } catch (Exception e) {
                // The same computation runs again on failure; a second exception is only printed,
                // and the displayed amount stays as it was.
                try {
                String meishiwan = String.valueOf(s);
                if (meishiwan.equals("")) {
                    meishiwan = "0";
                }
                String beijing_ = meishiwan.substring(0, 1);
                if (beijing_.equals(".")) {
                    myToast.show("输入有误", Toast.LENGTH_SHORT);
                } else {
                    Double meishi_wan = Double.valueOf(meishiwan);

                    String bjlvg = bjlv.getText().toString();
                    if (bjlvg.equals("")) {
                        bjlvg = "0";
                    }
                    Double y11 = Double.valueOf(bjlvg);


                    if (pmoney.equals("")) {
                        pmoney = "0";
                    }
                    Double dpmoney = Double.valueOf(pmoney);


                    int tians = Integer.valueOf(tianshu);
                    Double tiexian = dpmoney * (y11 / 100) * tians / 360;


                    Double meiszong = dpmoney / 100000 * meishi_wan;


                    Double dsmoney = dpmoney - tiexian - meiszong;


                    NumberFormat nf = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));

                    String draft_amount2 = nf.format(dsmoney);


                    pmje.setText(draft_amount2);
                }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } finally {
                mswan.addTextChangedListener(mTextWatcher2);

            }
        }

    };


    /**
     * Sends the edited quote as a form POST through the shared Volley queue from MySingleton. The
     * query string carries a digest from Constants.toMD5 and a timestamp from
     * Constants.getShiJian; the user account and token come from Preferences. A progress dialog
     * stays up until a response or an error callback closes it.
     */
    private void Tjiao() {

        String token = Constants.toMD5().toString();
        String timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();

        // The toast is created again here with the activity context, so messages from the
        // callbacks use it.
        myToast = new MyToast(context);
        pd = new ProgressDialog(context);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(context)
                .getRequestQueue();
        String URL = "https://www.billquote.example/api/v1/quote/modify?access_token=" + token
                + "&timestamp=" + timestamp;

        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("zhangsan", "TjiaojsonTeam=" + jsonTeam);
                try {
                    JSONObject json = new JSONObject(jsonTeam);
                    String stu = json.getString("status");
                    String message = json.getString("message");
                    // Only status "10001" takes the success branch; either way the progress dialog
                    // is closed and the server's message is shown.
                    if (stu.equals("10001") == true) {
                        pd.dismiss();
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // mswan's window token is used to hide the soft keyboard the edit fields
                        // opened.
                        imm.hideSoftInputFromWindow(mswan.getWindowToken(), 0);
                        // Reaches the activity through a static field to reload its data; if that
                        // field is null, the exception falls into the catch below, which shows the
                        // failure toast.
                        ZjfBaoJiadeltaiActivity.xinYuan_baoJiadeltaiActivity.getInfo();

                    } else {
                        pd.dismiss();
                    }
                    myToast.show(message, Toast.LENGTH_SHORT);

                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this for transport errors, timeouts and error HTTP statuses; it
                // closes the progress dialog so the screen does not stay blocked.
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the body, so the map holds whatever the fields
                // contain at that moment, normally the values captured by the submit click.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("bid_id", bid);
                map.put("bid_inter", inter);
                map.put("bid_amount", get_amount);
                map.put("per_wan", per_wan);
                map.put("usertype",ustype);
                return map;
            }

        };
        // Under DefaultRetryPolicy the first attempt times out after 30000 ms, then one retry runs
        // with the timeout grown by 1.0 times to 60000 ms, so a slow server can receive the POST
        // twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);


    }

    public interface Dialogcallback {
        public void dialogdo(String s);
    }
}

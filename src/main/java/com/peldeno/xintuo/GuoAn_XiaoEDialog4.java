/*
 * A Dialog is built and wired entirely in the constructor, so a caller only constructs it and
 * calls show(). queding trims the typed amount and, if it is not blank, hands it to Tijiao, which
 * posts it through the shared Volley queue from MySingleton. The bank number, clearing number and
 * isNochu flag are fixed at construction and read again when the request body is built. The
 * response listener decides whether the dialog closes, and whether the hosting activity closes
 * too.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Small-amount check of a newly saved bank account: the user types the small amount the bank
 * paid into it, queding sends it to bank/update; quxiao leaves it for later. With isNochu set the
 * form that opened the dialog closes once the account is checked.
 */
public class GuoAn_XiaoEDialog4 {
    Dialog dialog;
    Activity context;
    private TextView queding, quxiao, huashu;
    private EditText xiaoe;
    /**
     * Serves two uses: its last four characters go into the prompt, and the full value is sent as
     * bank_number.
     */
    private String BankNumber = "";
    /**
     * Only emptiness matters: any non-empty value makes the status 10001 response also finish the
     * activity.
     */
    private String isNochu = "";
    /**
     * Not shown anywhere; it is only passed through as clear_number.
     */
    private String clear_number = "";
    private MyToast myToast;
    /**
     * Shown for the whole request; both the response and the error listener dismiss it.
     */
    private ProgressDialog pd;

    public GuoAn_XiaoEDialog4(Activity con, String BankNumber, String isNochu, String clear_number) {
        this.context = con;
        this.BankNumber = BankNumber;
        this.isNochu = isNochu;
        this.clear_number = clear_number;
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_tijiaoxiaoe4);
        // Back cannot close the dialog, so it closes only through quxiao or the status 10001
        // response.
        dialog.setCancelable(false);
        xiaoe = (EditText) dialog.findViewById(R.id.xiaoe);
        queding = (TextView) dialog.findViewById(R.id.queding);
        quxiao = (TextView) dialog.findViewById(R.id.quxiao);
        huashu = (TextView) dialog.findViewById(R.id.huashu);
        myToast = new MyToast(context);
        pd = new ProgressDialog(context);
        // An outside touch cannot hide the spinner, so it stays up until a Volley listener
        // dismisses it.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        // A number longer than four characters shows only its tail; "6222020200112233" gives
        // "2233". A number of four characters or fewer, such as "123", is shown whole.
        String weihao = BankNumber.length() > 4 ? BankNumber.substring(BankNumber.length() - 4) : BankNumber;
        huashu.setText("我们已经向您尾号(" + weihao + ")的银行账号转入验证小款，请尽快查收填写。");
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String xiaoee = xiaoe.getText().toString().trim();
                // Trimming first means input of only spaces counts as empty, so only the toast
                // appears and nothing is sent.
                if (xiaoee.equals("")) {
                    myToast.show("请填写金额！", Toast.LENGTH_SHORT);
                } else {
                    Tijiao(xiaoee);
                }
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Account and token are read when the request is sent, not when the dialog was built, so they
     * reflect the current login.
     */
    private void Tijiao(final String xiaoee) {
        final String account = Preferences.getUserAccount();
        final String tokens = Preferences.getUserToken();
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
        // The query string carries Constants.toMD5() and Constants.getShiJian(), both computed
        // anew on each submission.
        String URL = "https://www.billtrust.example/api/trusts/v1/bank/update?access_token="
                + Constants.toMD5().toString() + "&timestamp=" + Constants.getShiJian();
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // "message" is read before "status", so a reply without it throws; the
                            // catch only logs it, and no toast appears.
                            String message = json.getString("message");
                            // Only status 10001 closes the dialog. With any other status it stays
                            // open, so the user can correct the amount and submit again.
                            if (json.getString("status").equals("10001")) {
                                dismiss();
                                if (!isNochu.equals("")) {
                                    context.finish();
                                }
                            }
                            // The server's message is shown for every status, after any dismiss or
                            // finish.
                            myToast.show(message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            // The spinner was already dismissed above, so a reply that cannot be
                            // parsed leaves the dialog usable.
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
                // Volley calls this when it builds the POST body. The map holds the values
                // captured in Tijiao plus the two constructor strings.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("amount", xiaoee);
                map.put("bank_number", BankNumber);
                map.put("clear_number", clear_number);
                return map;
            }
        };
        // The timeout is 30 seconds, with one retry and a backoff multiplier of 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);
    }
}

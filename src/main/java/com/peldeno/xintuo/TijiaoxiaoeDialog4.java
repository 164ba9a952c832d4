/*
 * Asks the user to confirm a bank account by entering the small amount that was transferred to it,
 * then posts that amount and the account number to a bank-check endpoint. The constructor shows
 * the account's last four digits in the prompt and captures the credentials, signature and
 * timestamp once. The confirm button sends the request. Success and the cancel button both finish
 * the host activity and call getInfo on the static BankhuActivity.bankhuActivity. A non-success
 * status or a network failure leaves this dialog open with a toast, so the amount can be entered
 * again.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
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
import com.peldeno.activity2.BankhuActivity;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MyDialog;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TijiaoxiaoeDialog4 {

    Activity context;
    Dialog dialog;
    MyDialog.Dialogcallback dialogcallback;
    private EditText xiaoe;
    private TextView queding, quxiao, huashu;
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    private String jsonTeam = null;
    private String account = "";
    private MyToast myToast;
    private ProgressDialog pd;//加载进度

    /**
     * BankNumber must be non-null and at least four characters long; otherwise the substring call
     * below throws and the buttons never get their listeners.
     */
    public TijiaoxiaoeDialog4(Activity con, final String BankNumber) {
        context = con;
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_tijiaoxiaoe4);
        xiaoe = (EditText) dialog.findViewById(R.id.xiaoe);
        queding = (TextView) dialog.findViewById(R.id.queding);
        quxiao = (TextView) dialog.findViewById(R.id.quxiao);
        huashu = (TextView) dialog.findViewById(R.id.huashu);
        // The signature and timestamp are computed once here and reused by every confirm tap for
        // as long as this dialog lives.
        token = Constants.toMD5().toString();//md5
        timestamp = Constants.getShiJian();//时间戳
        account = Preferences.getUserAccount();//获取accid
        tokens = Preferences.getUserToken();//获取Token
        myToast = new MyToast(context);
        pd = new ProgressDialog(context);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        // Example: for 1234567890123456, length 16, substring(12) gives 3456, which is inserted
        // into the prompt text.
        String qiequBankNumber = BankNumber.substring(BankNumber.length() - 4);//截取后四位
        huashu.setText("*我们已向您尾号为(" + qiequBankNumber + ")的银行账号转入验证小款，请您尽快查收完成验证！");
        queding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //审验
                Tijiao(BankNumber);
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling finishes the host first and then refreshes the bank account screen
                // through its static reference, which must be non-null at this point.
                context.finish();
                BankhuActivity.bankhuActivity.getInfo();//更新界面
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

    public interface Dialogcallback {
        public void dialogdo(String massage);
    }

    /**
     * Each confirm tap queues a new request. The progress dialog is shown first and is dismissed
     * on every outcome: success, another status, a parse error or a network error.
     */
    private void Tijiao(final String BankNumber) {
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
        String URL = "https://www.billplatform.example/" + "api/fpblbasic/checkBank?" + "access_token=" + token + "&timestamp=" + timestamp;
        // Splitting on ? logs only the path, which keeps the access token and timestamp out of the
        // log.
        Log.i("appdebug", "URL=" + URL.split("\\?")[0]);
        StringRequest2 stringRequest =
                new StringRequest2(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                jsonTeam = response;
                                Log.i("appdebug", "jsonTeam=" + jsonTeam);
                                try {
                                    // 转换为json对象
                                    JSONObject json = new JSONObject(jsonTeam);
                                    String status = json.getString("status");
                                    String message = json.getString("message");
                                    //判断返回信息，拿到数据
                                    if (status.equals("10001")) {
                                        // Reached only when status equals the string 10001. The
                                        // progress dialog, this dialog and the host activity close
                                        // in that order, and then the bank account screen reloads.
                                        pd.dismiss();
                                        dismiss();
                                        context.finish();
                                        BankhuActivity.bankhuActivity.getInfo();//更新界面

                                    } else {
                                        // The dialog stays open here, so the user can read the
                                        // server's message and submit a different amount.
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
                // The amount is the EditText text at the moment Volley builds the body; an empty
                // field is sent as an empty string.
                Map<String, String> map = new HashMap<>();
                map.put("uid", account);//用户账号
                map.put("token", tokens);//用户token
                map.put("amount", xiaoe.getText().toString());//验证小额
                map.put("bank_number", BankNumber);//银行账号
                return map;
            }
        };
        // The first attempt waits 30000 ms and one retry is allowed. With multiplier 1.0 the retry
        // waits 30000 + 30000 × 1.0 = 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        mQueue.add(stringRequest);
    }
}

/*
 * Gathers the verification deposit amount for a bank account and posts it to checkBank. The layout
 * dialog_tijiao4 shows the account's last four characters, and queding sends the xiaoe amount with
 * the stored user account and token. Credentials and a timestamp are fixed in the constructor and
 * shared by all submits. When the server reports success, both dialogs close, the host finishes
 * and BankhuActivity refreshes through its static bankhuActivity field. quxiao only closes this
 * dialog and leaves the host and its data untouched.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.activity2.BankhuActivity;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TijiaoDialog44 {

    Dialog dialog;
    Activity context;
    MyDialog.Dialogcallback dialogcallback ;
    private TextView queding;
    private TextView quxiao;
    private EditText xiaoe;
    private TextView huashu;

    private String token="";
    private String timestamp="";
    private String tokens="";
    private String jsonTeam=null;
    private String account="";

    private ProgressDialog pd;
    private MyToast myToast;
    public interface Dialogcallback{
        public void dialogdo(String s);
    }
    public void setDialogCallback(MyDialog.Dialogcallback dialogcallback){
        this.dialogcallback=dialogcallback;
    }
    public void setContent(String str){
    }
    public TijiaoDialog44(final Activity context, final String BankNumber) {
        this.context= context;
        dialog = new Dialog(this.context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_tijiao4);
        xiaoe=(EditText)dialog.findViewById(R.id.xiaoe);
        queding = (TextView) dialog
                .findViewById(R.id.queding);
        quxiao = (TextView) dialog
                .findViewById(R.id.quxiao);
        huashu = (TextView) dialog
                .findViewById(R.id.huashu);
        // Computed once per dialog instance, so every request from it carries the same token and
        // timestamp.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        myToast=new MyToast(context);
        pd = new ProgressDialog(context);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        // Takes the last four characters, for example "123456789" gives "6789". A BankNumber
        // shorter than four characters throws here and the dialog is never built.
        String qiequBankNumber= BankNumber.substring(BankNumber.length() - 4);

        huashu.setText("*我们已向您尾号为("+qiequBankNumber+")的银行账号转入验证小款，请您尽快查收完成验证！");
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tijiao(BankNumber);

            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the dialog closes. The host keeps running and nothing is reloaded.
                dismiss();
            }
        });
    }
    public void show(){
        dialog.show();
    }
    public void hide(){
        dialog.hide();
    }
    public void dismiss(){
        dialog.dismiss();
    }
    private void Tijiao(final String bankNumber){
        // Shown before the request is queued. Each listener path below dismisses it, so it cannot
        // stay on screen after a reply or a failure.
        pd.show();
        RequestQueue mQueue= MySingleton.getInstance(context).getRequestQueue();
        String URL = "https://www.bill-service.example/api/fpblbasic/checkBank?access_token=" + token + "&timestamp=" + timestamp;
        // the query carries the access token, so only the endpoint is logged
        Log.i("appdebug", "URL=" + URL.substring(0, URL.indexOf('?')));
        StringRequest2 stringRequest = new StringRequest2(com.android.volley.Request.Method.POST,URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam=response;
                Log.i("appdebug","jsonTeam="+jsonTeam);
                try {
                    JSONObject json=new JSONObject(jsonTeam);
                    String status=json.getString("status");
                    String message=json.getString("message");
                    // Success is recognised solely by the status "10001". Any other value shows
                    // the server's message as a toast and keeps the dialog open.
                    if (status.equals("10001")){
                        pd.dismiss();
                        // Dialogs are closed before finish so that no window is left attached to a
                        // finishing activity.
                        dismiss();
                        context.finish();
                        BankhuActivity.bankhuActivity.getInfo();

                    }else {
                        pd.dismiss();
                        myToast.show(message,Toast.LENGTH_SHORT);

                    }
                } catch (Exception e) {
                    // JSONException from malformed JSON or a missing status or message key lands
                    // here and is shown with the network-failure toast.
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }){
            // Read lazily when Volley builds the body. The amount is taken from xiaoe at that
            // moment and is an empty string if the user typed nothing.
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid",account);
                map.put("token",tokens);
                map.put("amount",xiaoe.getText().toString());
                map.put("bank_number",bankNumber);
                return map;
            }
        };
        // Initial timeout 30 s with one retry. With multiplier 1.0 the retry timeout grows to 60
        // s, so the error listener can take about 90 s to fire.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 30, 1, 1.0f));
        mQueue.add(stringRequest);
    }
}

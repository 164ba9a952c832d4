/*
 * Confirmation dialog for deleting an operator. The confirm button posts the operator id to the
 * operatorDelete endpoint and closes the dialog; cancel only closes it. The signing token and
 * timestamp, plus the user's account and session token, are read once in init when the dialog is
 * built, so every request from this dialog sends the timestamp from construction time. On status
 * 10001 it reloads the list through the static CaozuoYuanActivity instance; otherwise it shows the
 * server message or a network-failure toast.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity2.CaozuoYuanActivity;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DelDialog {

    Dialog dialog;
    private TextView quxiao;
    private TextView queding;
    Activity context;
    MyDialog.Dialogcallback dialogcallback;
    DemoApplication app;
    private MyToast myToast;
    private ProgressDialog pd;
    private String token="";
    private String timestamp="";
    private String tokens="";
    private String jsonTeam=null;
    private String account="";
    /**
     * Sent as the operator_id form field and fixed for the lifetime of this dialog.
     */
    private String operator_id;
    public DelDialog(Activity con ,String operator_id) {
        context=con;
        this.operator_id=operator_id;
        dialog=new Dialog(context,R.style.dialog);
        dialog.setContentView(R.layout.dialog_del);
        app=((DemoApplication)con.getApplication());
        quxiao=dialog.findViewById(R.id.quxiao);
        queding=dialog.findViewById(R.id.queding);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs asynchronously, so dismissing right away does not stop it. The
                // progress dialog stays visible until a response or an error arrives.
                getDEL();
                dismiss();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        init();
    }

    private void init() {
        // These values are computed once here, not per request, and become access_token and
        // timestamp in the URL.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        myToast = new MyToast(context);
        pd = new ProgressDialog(context);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
    }

    public void setDialogCallback(MyDialog.Dialogcallback dialogcallback){
        this.dialogcallback=dialogcallback;
    }
    public void setContent(String content){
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
    public interface Dialogcallback{
        public void dialogdo(String msg);
    }
    private void getDEL() {
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
        String URL = "https://www.billapp.example/api/fpblbasic/operatorDelete"
                + "?access_token=" + token
                + "&timestamp=" + timestamp;
        // Only the part before the query string is logged, so access_token and timestamp are not
        // written to the log.
        Log.i("demouser", "URL=" + URL.split("\\?")[0]);
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonTeam2) {
                        jsonTeam = jsonTeam2;
                        Log.i("demouser", "jsonTeam=" + jsonTeam);
                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // Status 10001 is treated as success. The list is then reloaded
                            // through CaozuoYuanActivity's static instance, which must be set when
                            // this callback runs.
                            if (status.equals("10001")) {
                                pd.dismiss();
                                CaozuoYuanActivity.caozuoYuanActivity.pd.show();
                                CaozuoYuanActivity.caozuoYuanActivity.getInfo();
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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }) {
            // Form body of the POST: the user account, the session token and the operator to
            // delete.
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("operator_id",operator_id);
                return map;
            }
        };
        // Each attempt gets a 30-second timeout, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(stringRequest);
    }
}

/*
 * Confirms and submits a financing application. The constructor loads the first stored SQrongzi
 * row through LitePal into string fields and shows its financing_inter and get_amount. Confirm
 * posts all of these fields, together with the user's account and token, to the confirmFinanc
 * endpoint, then dismisses the dialog. On status 10001, the returned order_id is stored on the
 * application object and the next screen opens, chosen by DemoApplication.qingzhan. setinit must
 * run before tijiao, because it creates the progress dialog and toast and captures the credentials
 * used in the request.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.peldeno.activity2.MaoYiHetongActivity;
import com.peldeno.activity2.RongZiqiyeWumyActivity;
import com.peldeno.entity.SQrongzi;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class TijiaoDialog {
    Activity context;
    Dialog dialog;

    private TextView quxiao, queding, rzlv, rzje;
    MyDialog.Dialogcallback dialogcallback;

    /**
     * token goes into the URL as access_token next to timestamp, while tokens is the user's
     * session token sent in the POST body. All of these are captured once in setinit, so a request
     * carries the values from when the dialog was built.
     */
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    /**
     * Holds the raw body of the last response.
     */
    private String jsonTeam = null;
    private MyToast myToast;
    private String account = "";
    private ProgressDialog pd;

    /**
     * Copied from the stored SQrongzi row. They stay null when no row exists.
     */
    String front_img, back_img, receivablesOrgName, invoiceNo, acceptorName, invoice_amount,
            theTicketDate, billDueDateOf, recite_count, service_amount, financing_inter, get_cost,get_amount;

    DemoApplication app;


    public void setDialogCallback(com.peldeno.view.MyDialog.Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    public interface Dialogcallback {
        public void dialogdo(String content);
    }

    public void setContent(String content) {

    }

    public TijiaoDialog(Activity con) {
        this.context = con;
        app = (DemoApplication) context.getApplication();
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_tijiao);
        quxiao = (TextView) dialog.findViewById(R.id.quxiao);
        queding = (TextView) dialog.findViewById(R.id.queding);
        rzlv = (TextView) dialog.findViewById(R.id.rzlv);
        rzje = (TextView) dialog.findViewById(R.id.rzje);
        // Runs first so that pd, myToast and the credentials exist before any click can call
        // tijiao.
        setinit();

        // findAll returns every row, but only the first is used. If the table is empty, the fields
        // stay null and the labels read "null%" and "null元", because Java turns a null into "null"
        // when concatenating strings.
        List<SQrongzi> sqList = DataSupport.findAll(SQrongzi.class);
        if (sqList.size() != 0) {
            SQrongzi sq = sqList.get(0);
            front_img = sq.getFront_img();
            back_img = sq.getBack_img();
            receivablesOrgName = sq.getReceivablesOrgName();
            invoiceNo = sq.getInvoiceNo();
            acceptorName = sq.getAcceptorName();
            invoice_amount = sq.getInvoice_amount();
            theTicketDate = sq.getTheTicketDate();
            billDueDateOf = sq.getBillDueDateOf();
            recite_count = sq.getRecite_count();
            service_amount = sq.getService_amount();
            financing_inter = sq.getFinancing_inter();
            get_cost = sq.getGet_cost();
            get_amount = sq.getGet_amount();

            Log.i("appdev", "提交----------------------申请融资需要提交的内容");
            if (DemoApplication.qingzhan == 1) {
                Log.i("appdev", "yesno=有贸易合同");
            } else {
                Log.i("appdev", "yesno=无贸易合同");
            }

            Log.i("appdev", "front_img=" + front_img);
            Log.i("appdev", "back_img=" + back_img);
            Log.i("appdev", "receivablesOrgName=" + receivablesOrgName);
            Log.i("appdev", "invoiceNo=" + invoiceNo);
            Log.i("appdev", "acceptorName=" + acceptorName);
            Log.i("appdev", "invoice_amount=" + invoice_amount);
            Log.i("appdev", "theTicketDate=" + theTicketDate);
            Log.i("appdev", "billDueDateOf=" + billDueDateOf);
            Log.i("appdev", "recite_count=" + recite_count);

            Log.i("appdev", "service_amount=" + service_amount);
            Log.i("appdev", "financing_inter=" + financing_inter);
            Log.i("appdev", "get_cost=" + get_cost);
            Log.i("appdev", "get_amount=" + get_amount);
            Log.i("appdev", "提交----------------------申请融资需要提交的内容end");

        }


        rzlv.setText(financing_inter + "%");
        rzje.setText(get_amount +"元");

        queding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The qingzhan flag becomes the is_tradeback form value: 1 sends "1", and any
                // other value sends "-1".
                if (DemoApplication.qingzhan == 1) {
                    tijiao("1");
                } else {
                    tijiao("-1");
                }

                // The dialog closes right after the request is queued. The callbacks use pd,
                // myToast and context, which are tied to the activity rather than to this dialog,
                // so they still work after dismissal.
                dismiss();

            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    /**
     * Builds the MD5-based URL token and timestamp from Constants, reads the stored account and
     * token, and prepares a progress dialog that a touch outside cannot close.
     */
    public void setinit() {
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        myToast = new MyToast(context);
        pd = new ProgressDialog(context);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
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
     * Shows the progress dialog, then queues a form POST on the shared Volley queue. Every path
     * through the response and error listeners dismisses pd.
     */
    private void tijiao(final String is_tradeback) {
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(context)
                .getRequestQueue();
        String URL = "https://www.app.example/api/financ/confirmFinanc?access_token=" + token + "&timestamp=" + timestamp;
        // Request a string response from the provided URL.

        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("appdev", "jsonTeam=" + jsonTeam);

                try {
                    // A body that is not JSON, or that lacks status or message, throws here, and
                    // the catch shows the network failure toast.
                    JSONObject json = new JSONObject(jsonTeam);
                    String status = json.getString("status");
                    String message = json.getString("message");

                    if (status.equals("10001")) {
                        pd.dismiss();

                        // data arrives as a string and is parsed again as an object. optString
                        // gives "" when order_id is absent.
                        String data = json.getString("data");
                        JSONObject jsonobject = new JSONObject(data);
                        String order_id = jsonobject.optString("order_id");
                        // getParams also sends app.order_id, so a later submission from this app
                        // carries the id stored here.
                        app.order_id = order_id;
                        Log.i("appdev", "第一次传的返回的order_id=" + app.order_id);


                         // The same flag chooses the next screen: MaoYiHetongActivity for 1,
                         // RongZiqiyeWumyActivity otherwise.
                         if (DemoApplication.qingzhan == 1) {
                            Intent intent = new Intent(context, MaoYiHetongActivity.class);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, RongZiqiyeWumyActivity.class);
                            context.startActivity(intent);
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
                // Reached on a timeout, a connection failure or an HTTP error status, after the
                // retry policy is used up.
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {// POST的参数
                // Read when the request body is built, which happens after tijiao returns, so it
                // uses the field values at send time.
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", account);
                map.put("token", tokens);
                map.put("front_img", front_img);
                map.put("back_img", back_img);
                map.put("receivablesOrgName", receivablesOrgName);
                map.put("invoiceNo", invoiceNo);
                map.put("acceptorName", acceptorName);
                map.put("invoice_amount", invoice_amount);
                map.put("theTicketDate", theTicketDate);
                map.put("billDueDateOf", billDueDateOf);
                map.put("recite_count", recite_count);
                map.put("financing_inter", financing_inter);
                map.put("get_cost", get_cost);
                map.put("service_amount", service_amount);
                map.put("get_amount", get_amount);
                map.put("is_tradeback", is_tradeback);
                map.put("order_id", app.order_id);
                Log.i("appdev", "第一次传的order_id=" + app.order_id);

                return map;
            }
        };
        // 30000 ms first timeout, one retry, and a backoff multiplier of 1.0. Volley adds timeout
        // × multiplier before the retry, so the retry waits 60000 ms. The worst case is about 90 s
        // before onErrorResponse runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        mQueue.add(stringRequest);


    }
}

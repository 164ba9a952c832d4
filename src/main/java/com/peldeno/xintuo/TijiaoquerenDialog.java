/*
 * Confirms a financing application and posts it to an order-apply endpoint. On construction it
 * loads the first saved XSQrongzi row from the LitePal store into string fields and shows its rate
 * and received amount. On confirm it posts all those fields, with the user account and token from
 * Preferences and a signature and timestamp from Constants. The order id travels through the
 * shared DemoApplication: the request sends app.oid, and a successful response overwrites it
 * before opening XMaoYiHetongActivity. A ProgressDialog covers the request and is dismissed on
 * success, on a non-success status, on a parse error and on a network error.
 */
package com.peldeno.xintuo;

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
import com.peldeno.activity2.RongZiqiyeWumyActivity;
import com.peldeno.entity.XSQrongzi;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MyDialog;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class TijiaoquerenDialog {

    //提交确认弹窗页面
    Activity context;
    Dialog dialog;
    /**
     * Shared application object; tijiao() both sends and replaces its oid, so the order id
     * outlives this dialog.
     */
    DemoApplication app;
    MyDialog.Dialogcallback dialogcallback;
    private TextView quxiao, queding, rzlv,rzje;
    /**
     * The signature and timestamp for the query string are set in setinit and again at the start
     * of tijiao(), so each submit carries a timestamp from the moment of the tap.
     */
    private String token = "";
    private String timestamp = "";
    /**
     * The user token is sent in the POST body and is separate from the query-string signature
     * above.
     */
    private String tokens = "";
    /**
     * Holds the last raw response body, which is parsed and logged.
     */
    private String jsonTeam = null;
    private String account = "";
    private MyToast myToast;
    private ProgressDialog pd;//加载进度
    /**
     * These fields start as empty strings and are filled from the stored XSQrongzi row; when no
     * row exists they stay empty and are posted that way.
     */
    private String front_img = "";//票据正面URL
    private String back_img = "";//票据背面URL
    private String receivablesOrgName = "";//收票人名称
    private String acceptorName = "";//承兑人名称
    private String invoice_amount = "";//票面金额
    private String theTicketDate = "";//出票日期
    private String billDueDateOf = "";//承兑日期
    private String acceptorAccountNo = "";//票据号码
    private String theTicketOrgName = "";//出票人名称
    private String is_transfer = "";//发起人标识
    private String count="";//票据数量
    private String financing_inter="";//融资利率
    private String financing_cost_amount="";//融资成本金额
    private String financing_amount="";//实际到账金额
    public TijiaoquerenDialog(Activity con){
        context=con;
        app = (DemoApplication) context.getApplication();
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_tijiaoqueren);
        quxiao=(TextView) dialog.findViewById(R.id.quxiao);
        queding=(TextView) dialog.findViewById(R.id.queding);
        rzlv=(TextView) dialog.findViewById(R.id.rzlv);
        rzje=(TextView) dialog.findViewById(R.id.rzje);
        // setinit must run first because it creates myToast and pd, which the click handlers and
        // request callbacks use.
        setinit();
        // Only the first stored row is read; any further rows are ignored, and with no rows every
        // field keeps its empty default.
        List<XSQrongzi> sqList = DataSupport.findAll(XSQrongzi.class);
        if (sqList.size() != 0) {
            XSQrongzi sq = sqList.get(0);
            front_img=sq.getFront_img();//票据正面地址
            back_img=sq.getBack_img();//票据反面地址
            receivablesOrgName=sq.getReceivablesOrgName();//收票人名称
            acceptorName=sq.getAcceptorName();//承兑人名称
            invoice_amount=sq.getInvoice_amount();//票面金额
            theTicketDate=sq.getTheTicketDate();//出票日期
            billDueDateOf=sq.getBillDueDateOf();//承兑日期
            acceptorAccountNo=sq.getAcceptorAccountNo();//票据号码
            theTicketOrgName=sq.getTheTicketOrgName();//出票人名称
            is_transfer=sq.getIs_transfer();//发起人标识
            count=sq.getCount();//票据数量
            financing_inter=sq.getFinancing_inter();//融资利率
            financing_cost_amount=sq.getFinancing_cost_amount();//融资成本金额
            financing_amount=sq.getFinancing_amount();//实际到账金额
            Log.i("appdebug", "提交----------------------申请融资需要提交的内容");
            Log.i("appdebug", "acceptorAccountNo=" + acceptorAccountNo);
            Log.i("appdebug", "front_img=" + front_img);
            Log.i("appdebug", "back_img=" + back_img);
            Log.i("appdebug", "receivablesOrgName=" + receivablesOrgName);
            Log.i("appdebug", "acceptorName=" + acceptorName);
            Log.i("appdebug", "invoice_amount=" + invoice_amount);
            Log.i("appdebug", "theTicketDate=" + theTicketDate);
            Log.i("appdebug", "billDueDateOf=" + billDueDateOf);
            Log.i("appdebug", "financing_inter=" + financing_inter);
            Log.i("appdebug", "提交----------------------申请融资需要提交的内容end");
        }
        // Example: a stored rate of 5.2 and amount 9800 show as 5.2% and 9800元; with no stored row
        // the labels show only % and 元, and a getter that returned null shows null%.
        rzlv.setText(financing_inter+"%");
        rzje.setText(financing_amount+"元");
        queding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // tijiao only queues the request, so this dialog closes at once while the separate
                // progress dialog stays up until the response or error arrives.
                tijiao();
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
     * Reads the credentials, builds the signature and timestamp, and creates the toast helper and
     * the progress dialog that the later callbacks rely on.
     */
    public void setinit(){
        token = Constants.toMD5().toString();//md5
        timestamp = Constants.getShiJian();//时间戳
        account = Preferences.getUserAccount();//获取accid
        tokens = Preferences.getUserToken();//获取Token
        myToast=new MyToast(context);
        pd= new ProgressDialog(context);
        // Outside taps do not close the progress dialog while a request is running.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");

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
    //提交----确认融资
    private void tijiao(final String is_tradeback) {
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
        String URL = "https://www.billplatform.example/" + "api/financ/confirmFinanc?" +  "access_token=" + token + "&timestamp=" + timestamp;
        Log.i("appdebug", "URL=" + URL.split("\\?")[0]);
        StringRequest2 stringRequest =
                new StringRequest2(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                jsonTeam = response;
                                Log.i("appdebug", "jsonTeam="+jsonTeam);
                                try {
                                    // 转换为json对象
                                    JSONObject json = new JSONObject(jsonTeam);
                                    String status = json.getString("status");
                                    String message = json.getString("message");
                                    //判断返回信息，拿到数据
                                    if (status.equals("10001")) {
                                        pd.dismiss();
                                        String data = json.getString("data");
                                        JSONObject json_string=new JSONObject(data);
                                        String order_id = json_string.optString("order_id");//获取ID
                                        app.order_id=order_id;
                                        Log.i("appdebug","第一次传的返回的order_id="+app.order_id);
                                        //此处判断需要进入的页面
                                        if (DemoApplication.qingzhan == 1) {
                                            //清账
                                            Intent intent = new Intent(context, XMaoYiHetongActivity.class);
                                            context.startActivity(intent);
                                        }else {
                                            Intent intent = new Intent(context, RongZiqiyeWumyActivity.class);
                                            context.startActivity(intent);
                                        }
                                    } else {
                                        pd.dismiss();
                                        myToast.show(message,Toast.LENGTH_SHORT);
                                    }
                                } catch (Exception e) {
                                    pd.dismiss();
                                    myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("uid", account);//用户账号
                map.put("token", tokens);//用户token
                map.put("draft_font", front_img);//正面客户端采集的图片路径
                map.put("draft_back", back_img);//反面客户端采集的图片路径
                map.put("oid", app.oid);//订单id
                map.put("draft_number", acceptorAccountNo);//票据号码
                map.put("acceptance_name", acceptorName);//承兑人名称
                map.put("receiver_name", receivablesOrgName);//收票人名称
                map.put("ticket_name", theTicketOrgName);//出票人名称
                map.put("start_time", theTicketDate);//出票日
                map.put("expire_time", billDueDateOf);//到期时间
                map.put("draft_count", count);//票据数量
                map.put("is_transfer",is_transfer );//发起人标识
                map.put("draft_amount",invoice_amount);//票面金额
                map.put("financing_inter",financing_inter);//融资利率
                map.put("financing_cost_amount",financing_cost_amount);//融资成本金额
                map.put("financing_amount",financing_amount);//实际到账融资金额
                Log.i("appdebug", "第一次传的oid="+app.oid);

                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        mQueue.add(stringRequest);
    }

    //提交----申请订单
    private void tijiao() {
        // Credentials, signature and timestamp are read again here rather than reused from
        // setinit, so they reflect the time of the tap and not the time the dialog was built.
        account = Preferences.getUserAccount();//获取accid
        tokens = Preferences.getUserToken();//获取Token
        token = Constants.toMD5().toString();//md5
        timestamp = Constants.getShiJian();//时间戳
        pd.show();
        RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
        // The signature and timestamp travel in the query string, while all form data goes in the
        // POST body built by getParams.
        String URL = "https://www.billplatform.example/" +"api/trusts/v1/order/apply?"
                + "access_token=" + token + "&timestamp=" + timestamp;
        // Splitting on ? logs only the path, which keeps the access token and timestamp out of the
        // log.
        Log.i("appdebug", "URL=" + URL.split("\\?")[0]);
        StringRequest2 stringRequest =
                new StringRequest2(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                jsonTeam = response;
                                Log.i("appdebug", "wwhhhjsonTeam="+jsonTeam);
                                try {
                                    // 转换为json对象
                                    JSONObject json = new JSONObject(jsonTeam);
                                    // getString throws JSONException when status or message is
                                    // absent; the catch then dismisses pd and shows the failure
                                    // toast.
                                    String status = json.getString("status");
                                    String message = json.getString("message");
                                    //判断返回信息，拿到数据
                                    if (status.equals("10001")) {
                                        // Reached only when status equals the string 10001; any
                                        // other status falls to the else branch, which shows the
                                        // server's message and opens nothing.
                                        pd.dismiss();
                                        String data = json.getString("data");
                                        JSONObject json_string=new JSONObject(data);
                                        // optString gives an empty string when data has no oid, so
                                        // app.oid can become empty here instead of raising an
                                        // exception.
                                        String oid = json_string.optString("oid");//获取oid
                                        // This overwrites the order id shared through
                                        // DemoApplication, so any later read of app.oid sees the
                                        // server's new value.
                                        app.oid=oid;
                                        Log.i("appdebug","第一次传的返回的oid="+app.oid);
                                        Intent intent=new Intent(context,XMaoYiHetongActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        pd.dismiss();
                                        myToast.show(message,Toast.LENGTH_SHORT);
                                    }

                                } catch (Exception e) {
                                    // This handler covers malformed JSON, a missing data field and
                                    // a data value that is not a JSON object. It also catches
                                    // anything thrown by the code after pd.dismiss on the success
                                    // path.
                                    pd.dismiss();
                                    myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, such as a failure to connect or a timeout after the
                        // retry, ends here with the same toast as a parse failure.
                        pd.dismiss();
                        myToast.show("网络加载失败!",Toast.LENGTH_SHORT);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, so app.oid and the other values
                // are read at send time; the oid sent is the one held before this response
                // replaces it.
                Map<String, String> map = new HashMap<>();
                map.put("uid", account);//用户账号
                map.put("token", tokens);//用户token
                map.put("draft_font", front_img);//正面客户端采集的图片路径
                map.put("draft_back", back_img);//反面客户端采集的图片路径
                map.put("oid", app.oid);//订单id
                map.put("draft_number", acceptorAccountNo);//票据号码
                map.put("acceptance_name", acceptorName);//承兑人名称
                map.put("receiver_name", receivablesOrgName);//收票人名称
                map.put("ticket_name", theTicketOrgName);//出票人名称
                map.put("start_time", theTicketDate);//出票日
                map.put("expire_time",billDueDateOf);//到期时间
                map.put("draft_count",count);//票据数量
                map.put("is_transfer",is_transfer );//发起人标识
                map.put("draft_amount",invoice_amount);//票面金额
                map.put("financing_inter",financing_inter);//融资利率
                map.put("financing_cost_amount",financing_cost_amount);//融资成本金额
                map.put("financing_amount",financing_amount);//实际到账融资金额
                Log.i("appdebug", "第一次传的oid="+app.oid);

                return map;
            }
        };
        // The first attempt waits 30000 ms and one retry is allowed. With multiplier 1.0 the retry
        // waits 30000 + 30000 × 1.0 = 60000 ms, and the retry sends the POST again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        mQueue.add(stringRequest);
    }
}

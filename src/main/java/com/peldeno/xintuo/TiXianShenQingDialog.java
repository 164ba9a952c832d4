/*
 * Runs the bond withdrawal dialog: it shows the user's masked phone number, sends a verification
 * code, and submits the code, trade password and amount. The constructor builds a dialog that
 * can't be cancelled, reads the user type, and starts getInfo to fetch the phone number. The fetch
 * link calls getVerify, which on success starts a 60-second TimeCount that keeps the link
 * disabled. The withdraw button checks that both fields are filled, then calls UploadTU1, which
 * posts the form with an image file as a multipart request and opens ResultDetailActivity on
 * success. getYanzhengPHONEPWD checks the code and password, then chains into getBzjTijiao, which
 * submits the withdrawal and closes the host activity. Every request refreshes the token,
 * timestamp and account fields it uses, so each call is signed with a fresh timestamp.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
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
import com.peldeno.activity.BaoZhangJinGuanLiActivity;
import com.peldeno.json.StringRequest2;
import com.peldeno.multifile.MultipartRequest3;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MyDialog;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:提现申请弹窗
 */
public class TiXianShenQingDialog {

    Dialog dialog;
    Activity context;
    private EditText yzm,zhifumim;
    private TextView huoq,shouji;
    private ImageView iv_close;
    private Button btntixian;

    private String token = "";
    private String timestamp = "";
    private MyToast myToast;
    private ProgressDialog pd;
    private String tokens = "";
    /**
     * jsonTeam is shared by the string-request handlers and holds whichever reply arrived last;
     * only its local parse is used.
     */
    private String jsonTeam = null;
    private String account = "";
    /**
     * The amount is kept exactly as the caller passed it and is sent as "amount" by UploadTU1, as
     * "money" by getBzjTijiao, and passed to the result screen.
     */
    private String qianqian = "";
    private String ustype = "";
    private String mobile = "";
    private TimeCount tc;
    String jians = "";//图片1的接口名
    /**
     * UploadTU1 rebuilds this list on each call, so it always holds exactly one file.
     */
    private List<File> mFileParts;//可上传多张图片1
    String jsonChuan=null;

    public TiXianShenQingDialog(Activity con, String tixianmoney){
        this.context = con;
        this.qianqian=tixianmoney;//钱钱

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_jiaoyimima);
        // Back presses and outside touches can't close the dialog, so iv_close and a successful
        // withdrawal are the only ways it closes.
        dialog.setCancelable(false);
        yzm = (EditText)dialog.findViewById(R.id.yzm);
        zhifumim = (EditText)dialog.findViewById(R.id.zhifumim);
        huoq = (TextView)dialog.findViewById(R.id.huoq);
        shouji = (TextView)dialog.findViewById(R.id.shouji);
        iv_close = (ImageView)dialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btntixian = (Button)dialog.findViewById(R.id.btntixian);
        // The user type is read once here and is sent as "usertype" by getInfo, getVerify and
        // getYanzhengPHONEPWD.
        ustype= Constants.getMessage(con,"usertype");
        token= Constants.toMD5().toString();
        timestamp= Constants.getShiJian();
        account= Preferences.getUserAccount();
        tokens= Preferences.getUserToken();
        myToast = new MyToast(context);
        pd = new ProgressDialog(context);
        // A touch outside the spinner doesn't close it, so it stays up until a request handler
        // dismisses it.
        pd.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        pd.setMessage("加载中……");
        // TimeCount runs for 60 000 ms and ticks every 1 000 ms; it only starts after a code has
        // been sent successfully.
        tc = new TimeCount(60000, 1000);
        // The phone number is requested as soon as the dialog is built, so shouji may be filled in
        // before or after show is called.
        getInfo();
        huoq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVerify();
            }
        });
        btntixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String yanzm = yzm.getText().toString();
                String zhifumima = zhifumim.getText().toString();
                // The code is checked before the password, so when both are empty only the code
                // message appears.
                if (yanzm.equals("")){
                    myToast.show("验证码不能为空",Toast.LENGTH_SHORT);
                }else if (zhifumima.equals("")){
                    myToast.show("支付密码不能为空",Toast.LENGTH_SHORT);
                }else {
                    // The request goes straight to UploadTU1, which sends the code and password
                    // itself; the button path doesn't call getYanzhengPHONEPWD.
                    UploadTU1(yanzm, zhifumima);
                }
            }
        });

    }


    /** 获取手机号 */
    public void getInfo() {
        token= Constants.toMD5().toString();
        timestamp= Constants.getShiJian();
        account= Preferences.getUserAccount();
        tokens= Preferences.getUserToken();
        // Request a string response from the provided URL.
        RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
        String URL = "https://www.app-host.example/api/v1/home/get-phone?access_token=" + token + "&timestamp=" + timestamp ;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        Log.i("devtag", "Tixianjson=" + jsonTeam);
                        try {
                            String status;
                            //利用从服务器上取的到数据生成JSONObject
                            JSONObject js = new JSONObject(jsonTeam);
                            status = js.getString("status");
                            String message = js.getString("message");
                            // In these replies the status is compared as the string "10001",
                            // unlike getBzjTijiao, which reads status as an int and expects 1.
                            if (status.equals("10001")) {//加载成功
                                String data = js.optString("data");
                                JSONObject  temp = new JSONObject(data);
                                mobile  = temp.getString("phone");
                                // The first three digits and everything from index 7 on are kept,
                                // e.g. "12345678901" becomes "123 **** 8901". A number shorter
                                // than 7 characters makes substring throw, which is caught below.
                                String qian=mobile.substring(0,3);
                                String hou=mobile.substring(7);
                                String fi=qian+" **** "+hou;
                                shouji.setText(fi);
                                // The full, unmasked number is saved under "youxiaophone".
                                Constants.saveMessage(context,"youxiaophone",mobile);
                            } else {//加载失败
                                // A non-success status shows the fixed failure text, not the
                                // server's message.
                                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid",account);
                map.put("token", tokens);
                map.put("usertype",ustype);
                return map;
            }
        };
        //设置超时时间，超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(1000*30, 1, 1.0f));
        // Add the request to the RequestQueue.
        mQueue.add(stringRequest);
    }

    public void setDialogCallback(MyDialog.Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    MyDialog.Dialogcallback dialogcallback;

    public interface Dialogcallback {
        void dialogdo(String title);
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


    /** 获取验证码 */
    private void getVerify(){
        // pd is dismissed on both server outcomes, on network error and on a reply that fails to
        // parse.
        pd.show();
        // Fresh signing values are taken on each call, so repeated code requests don't reuse an
        // old timestamp.
        token= Constants.toMD5().toString();
        timestamp= Constants.getShiJian();
        account= Preferences.getUserAccount();
        tokens= Preferences.getUserToken();
        // Request a string response from the provided URL.
        RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
        String URL = "https://www.app-host.example/api/v1/auth/verify-code?access_token=" + token + "&timestamp=" + timestamp ;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        try {
                            String status;
                            //利用从服务器上取的到数据生成JSONObject
                            JSONObject js = new JSONObject(jsonTeam);
                            status = js.getString("status");
                            String message = js.getString("message");
                            if (status.equals("10001")) {//加载成功
                                pd.dismiss();
                                // The countdown starts only on success, so after a failed send the
                                // link stays clickable for an immediate retry.
                                tc.start();
                                myToast.show(message,Toast.LENGTH_SHORT);
                            } else {//加载失败
                                pd.dismiss();
                                myToast.show(message,Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    }
                },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // "withdraw" tells the code service which purpose the code is for.
                map.put("type","withdraw");
                map.put("uid",account);
                map.put("token", tokens);
                map.put("usertype",ustype);
                return map;
            }
        };
        //设置超时时间，超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(1000*30, 1, 1.0f));
        // Add the request to the RequestQueue.
        mQueue.add(stringRequest);
    }


    /* 验证验证码和密码 */
    private void getYanzhengPHONEPWD(String yanzm,String zhifumima) {
        // The spinner shown here is not dismissed on success, because getBzjTijiao shows it again
        // and dismisses it when that reply arrives.
        pd.show();
        token= Constants.toMD5().toString();
        timestamp= Constants.getShiJian();
        account= Preferences.getUserAccount();
        tokens= Preferences.getUserToken();
        // Request a string response from the provided URL.
        RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
        String URL = "https://www.app-host.example/api/v1/auth/withdraw-verify?access_token=" + token + "&timestamp=" + timestamp ;
        // final copies let the anonymous getParams read the arguments after this method has
        // returned.
        final String finalYanzm = yanzm;
        final String finalZhifumima = zhifumima;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        try {
                            String status;
                            //利用从服务器上取的到数据生成JSONObject
                            JSONObject js = new JSONObject(jsonTeam);
                            status = js.getString("status");
                            String message = js.getString("message");
                            if (status.equals("10001")) {//加载成功
                                getBzjTijiao();
                            } else {//加载失败
                                pd.dismiss();
                                myToast.show(message,Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            pd.dismiss();
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    }
                },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // This service takes the password under "psd", while UploadTU1 sends it as
                // "trade_password".
                map.put("code",finalYanzm);
                map.put("psd",finalZhifumima);
                map.put("uid",account);
                map.put("token", tokens);
                map.put("usertype",ustype);
                return map;
            }
        };
        //设置超时时间，超时
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(1000*30, 1, 1.0f));
        // Add the request to the RequestQueue.
        mQueue.add(stringRequest);
    }

    /** 图片1上传 */
    private void UploadTU1(String yanzm,String zhifumima) {
        pd.show();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        // 上传图片1
        mFileParts = new ArrayList<File>();
        // Exactly one file is attached, from the folder XTxFaPiao on external storage;
        // MultipartRequest3 receives it under the part name in jians.
        String picpath1= Environment.getExternalStorageDirectory().getPath() + "/XTxFaPiao/" + "bitmap1" + ".JPEG";
        File onefile=new File(picpath1);
        mFileParts.add(onefile);
        jians = "invoice_img";
        final String finalYanzm = yanzm;
        final String finalZhifumima = zhifumima;
        final Map<String, String> params = new HashMap<String, String>();
        params.put("uid",account);
        params.put("token", tokens);
        params.put("code", finalYanzm);
        params.put("trade_password", finalZhifumima);
        params.put("amount", qianqian);
        Log.i("devtag","uid="+account);
        Log.i("devtag","amount="+qianqian);
        // The token and timestamp in the query string come from the values refreshed at the top of
        // this method.
        String path = "https://www.app-host.example/api/trusts/v1/bond/withdraw?access_token=" + token
                + "&timestamp=" + timestamp;
        // Instantiate the RequestQueue.// 获取请求队列
        RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
        // MultipartRequest3 takes the error listener before the success listener, the reverse of
        // the StringRequest2 calls in this class.
        MultipartRequest3 request = new MultipartRequest3(path,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        myToast.show("网络加载失败",Toast.LENGTH_SHORT);
                    }
                },
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonChuan = response;
                        try {
                            Log.i("devtag","jsonChuan="+jsonChuan);
                            JSONObject jsonObject = new JSONObject(jsonChuan);
                            // optString gives "" for a missing status or message, so an incomplete
                            // reply takes the failure branch and may show an empty toast.
                            String code = jsonObject.optString("status");
                            String message = jsonObject.optString("message");
                            if (code.equals("10001")) {
                                pd.dismiss();
                                // The dialog is closed before the result screen starts; the amount
                                // travels to it under the key "jine".
                                dialog.dismiss();
                                Intent intent = new Intent(context, ResultDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("jine", qianqian);
                                intent.putExtras(bundle);
                                context.startActivity(intent);

                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
                            myToast.show("网络加载失败",Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    }
                }, jians, mFileParts, params);
        // Set the retry policy for request//设置超时时间，超时1次
        request.setRetryPolicy(new DefaultRetryPolicy(1000 * 60, 1, 1.0f));
        // Add the request to the RequestQueue.提交
        mQueue.add(request);
    }


    /** 保证金提现提交 */
    private void getBzjTijiao() {
        pd.show();
        token= Constants.toMD5().toString();
        timestamp= Constants.getShiJian();
        account= Preferences.getUserAccount();
        tokens= Preferences.getUserToken();
        // Request a string response from the provided URL.
        RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
        String URL = "https://www.app-host.example/api/member/bondtiqu?access_token=" + token + "&timestamp=" + timestamp ;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonTeam = response;
                        try {
                            //利用从服务器上取的到数据生成JSONObject
                            JSONObject js = new JSONObject(jsonTeam);
                            int status = js.getInt("status");
                            String message = js.getString("message");
                            // Here status is read with getInt, so a missing or non-numeric status
                            // throws and is handled as a failed load in the catch below.
                            if (status==1){
                                pd.dismiss();
                                myToast.show(message,Toast.LENGTH_SHORT);
                                dialog.dismiss();
                                // The host activity is finished, then the bond page is refreshed
                                // through the static baoZhangJinGuanLiActivity, which must already
                                // be set or the call throws into the catch.
                                context.finish();
                                BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity.getInfo();
                            }else {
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
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid",account);
                map.put("token", tokens);
                map.put("money", qianqian);
                return map;
            }
        };
        // No retry policy is set on this request, so Volley's default timeout and retry count
        // apply.
        mQueue.add(stringRequest);
    }


    /* 倒计时 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Once the countdown ends, the link is clickable again and invites the user to request
            // a new code.
            huoq.setText("点击重新获取");
            huoq.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            huoq.setClickable(false);
            // Integer division drops the fraction, so 42 500 ms remaining shows as "42s".
            huoq.setText(millisUntilFinished / 1000 + "s");
        }
    }
}

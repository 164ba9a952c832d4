/*
 * Shows a password dialog and submits that password, together with the saved bid id, to the
 * deal-confirmation service, then updates the deal screen from the reply. The constructor inflates
 * the layout, computes the request token and timestamp once, and wires the done button. Pressing
 * done reads the password, closes the dialog, shows a progress spinner and calls getDone. getDone
 * posts the form through the shared Volley queue. On a status of 1 the reply's deal_status picks
 * which status image and buttons the views held in static fields of wsdbaojiadainpiaoActivity
 * show; any other status is shown as a toast.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Paint;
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
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity.wsdbaojiadainpiaoActivity;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MyDialog;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Describe:提现密码弹窗
 */
public class TiXianMm2Dialog {

    Dialog dialog;
    Activity context;

    TextView wjzfmm;

    public TiXianMm2Dialog(Activity con ){
        this.context=con;
        app = (DemoApplication) con.getApplication();
        myToast = new MyToast(con);
        pd = new ProgressDialog(con);

        // The layout must contain wjzfmm, et_pass and btn_done, because the lookups below cast the
        // results and use them straight away.
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_txmm);

        wjzfmm = (TextView)dialog.findViewById(R.id.wjzfmm);
        // setFlags replaces the paint's whole flag set with the underline flag alone, which clears
        // anti-aliasing, so the next line turns anti-aliasing back on.
        wjzfmm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        wjzfmm.getPaint().setAntiAlias(true);
        et_pass = (EditText) dialog.findViewById(R.id.et_pass);
        btn_done = (Button) dialog.findViewById(R.id.btn_done);
        // token and timestamp are computed only here, so every getDone call from this instance
        // sends the same pair in its query string.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is read before dismiss so the text is captured first; the progress
                // spinner is then closed by the reply handlers in getDone.
                password = et_pass.getText().toString();
                dismiss();
                pd.show();
                getDone();
            }
        });
    }

    /**
     * token goes into the query string; tokens is the user's token and goes into the form body
     * under the key "token".
     */
    String token="",timestamp="";
    String tokens;
    String account;
    String id;
    ProgressDialog pd;
    MyToast myToast;

    Button btn_done;
    ImageView iv_close;
    EditText et_pass;
    String password;
    String deal_status;
    DemoApplication app;

    /** 交易密码确定*/
    public void getDone(){
        // The bid id is read from saved storage each time getDone runs, so the value saved most
        // recently is the one posted.
        id = Constants.getMessage(context,"bidid");
        // Request a string response from the provided URL.
        RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
        String URL = "https://www.app-host.example/api/draft/comfirmdeal?access_token=" + token + "&timestamp=" + timestamp ;
        // getParams below runs when Volley builds the body, so it reads account, tokens, id and
        // password as they are at that moment.
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String jsonTeam = response;
                        try {
                            //利用从服务器上取的到数据生成JSONObject
                            JSONObject js = new JSONObject(jsonTeam);
                            int status = js.getInt("status");
                            String message = js.getString("message");
                            // Status 1 is success. The spinner is closed and the application's
                            // quote value is set to 1 before the nested data object is parsed.
                            if (status==1){
                                pd.dismiss();
                                app.setQuote(1);
                                String data = js.getString("data");
                                JSONObject  temp = new JSONObject(data);
                                // optString gives "" when deal_status is absent, so none of the
                                // branches match and the deal screen is left unchanged.
                                deal_status = temp.optString("deal_status");
                                // Codes 3, 4 and 5 each show iv_status with its own image and hide
                                // rl_xieyi and btn_ok. Only code 5 leaves btn_lose visible, so a
                                // retry action stays offered.
                                if(deal_status.equals("3")){
                                    // These views are static fields on wsdbaojiadainpiaoActivity,
                                    // so that screen must have set them before the reply arrives;
                                    // otherwise the exception is caught below and only printed.
                                    wsdbaojiadainpiaoActivity.iv_status.setVisibility(View.VISIBLE);
                                    wsdbaojiadainpiaoActivity.iv_status.setBackgroundResource(R.mipmap.tu_jywc);
                                    wsdbaojiadainpiaoActivity.rl_xieyi.setVisibility(View.GONE);
                                    wsdbaojiadainpiaoActivity.btn_ok.setVisibility(View.GONE);
                                    wsdbaojiadainpiaoActivity.btn_lose.setVisibility(View.GONE);
                                }else if (deal_status.equals("4")){
                                    wsdbaojiadainpiaoActivity.iv_status.setVisibility(View.VISIBLE);
                                    wsdbaojiadainpiaoActivity.iv_status.setBackgroundResource(R.mipmap.tu_jysb);
                                    wsdbaojiadainpiaoActivity.rl_xieyi.setVisibility(View.GONE);
                                    wsdbaojiadainpiaoActivity.btn_ok.setVisibility(View.GONE);
                                    wsdbaojiadainpiaoActivity.btn_lose.setVisibility(View.GONE);
                                }else if(deal_status.equals("5")){
                                    wsdbaojiadainpiaoActivity.iv_status.setVisibility(View.VISIBLE);
                                    wsdbaojiadainpiaoActivity.iv_status.setBackgroundResource(R.mipmap.tu_jyz);
                                    wsdbaojiadainpiaoActivity.btn_lose.setVisibility(View.VISIBLE);
                                    wsdbaojiadainpiaoActivity.rl_xieyi.setVisibility(View.GONE);
                                    wsdbaojiadainpiaoActivity.btn_ok.setVisibility(View.GONE);

                                }
                            }else {
                                pd.dismiss();
                                myToast.show(message,Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error or timeout closes the spinner and shows a fixed failure text
                // instead of any server message.
                pd.dismiss();
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid",account);
                map.put("token", tokens);
                map.put("id",id);
                map.put("password",password);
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

    /**
     * hide only makes the window invisible so show can bring it back; dismiss removes it, which is
     * what the done button uses.
     */
    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }


}

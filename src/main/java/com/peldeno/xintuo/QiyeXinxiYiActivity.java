/*
 * Loads and shows a read-only company profile for the logged-in user. onCreate reads a status
 * extra, and setInit binds the views, picks the status badge, opens a blocking progress dialog and
 * underlines four link-style labels. JieKo then posts the user's account and token to the company
 * endpoint. On status "10001" the response handler fills the company, legal-representative and
 * contact fields, keeps the document paths in fields, and only then attaches the click handlers
 * that open those documents. Any other status, a parse exception or a network error dismisses the
 * dialog and shows a toast instead.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.activity.Item_picActivity;
import com.peldeno.activity2.PdfActivity2;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QiyeXinxiYiActivity extends Activity {
    private Button btn_back;
    private TextView dzqm,yxfu,yyzz;
    private TextView farensfz;
    /**
     * token and timestamp go in the query string, while tokens is the stored user token sent in
     * the form body together with account.
     */
    private String token = "";
    private String timestamp = "";
    private String tokens = "";
    private String jsonChuan = null;
    private String jsonTeam = null;
    private String account = "";
    private ProgressDialog pd;
    private com.peldeno.view.MyToast myToast;
    /**
     * Stays empty unless the launching intent supplies it; only "0", "1" and "2" change the badge.
     */
    private String company_status = "";
    private ImageView shstatus;
    //企业信息
    private TextView qyename,shxydm,address;
    private TextView farname,fr_shenf,fr_fphone;
    private TextView yewu_yewuname,yeyu_yewushenf;
    String cfca = "", service_agreement = "", license_img = "",idcard_font = "",idcard_back = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_qiyexinxiyi);
        // From API 23 the status bar is made transparent with content laid out beneath it; older
        // versions fall back to translucent status and navigation flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//23
            Window window = this.getWindow();
            //清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //由窗口绘制状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        Bundle bundle = this.getIntent().getExtras();
        // Without extras company_status keeps its empty default, which matches no badge case, so
        // the badge keeps its layout image.
        if(bundle!=null){
            company_status = bundle.getString("company_status");
        }
        // setInit must run before JieKo, because the response callbacks use the views, pd and
        // myToast that setInit creates.
        setInit();
        JieKo();
    }

    private void setInit() {
        shstatus = (ImageView) findViewById(R.id.shstatus);
         //业务联系人信息
        yeyu_yewushenf =  (TextView) findViewById(R.id.yeyu_yewushenf);
        yewu_yewuname =  (TextView) findViewById(R.id.yewu_yewuname);
         //法人代表信息
        fr_fphone =  (TextView) findViewById(R.id.fr_fphone);
        farname =  (TextView) findViewById(R.id.farname);
        address = (TextView) findViewById(R.id.address);
         //机构信息
        qyename =  (TextView) findViewById(R.id.qyename);
        shxydm =  (TextView) findViewById(R.id.shxydm);
        fr_shenf =  (TextView) findViewById(R.id.fr_shenf);
        yyzz =  (TextView) findViewById(R.id.yyzz);
        farensfz =  (TextView) findViewById(R.id.farensfz);
        // "0" and "2" share one badge image and "1" uses the other; any other value leaves the
        // badge unchanged.
        if(company_status.equals("0")){//未认证
            shstatus.setBackgroundResource(R.mipmap.wrzwzc);
        }else if(company_status.equals("1")){//已认证
            shstatus.setBackgroundResource(R.mipmap.yrzwzc);
        }else if(company_status.equals("2")){
            shstatus.setBackgroundResource(R.mipmap.wrzwzc);
        }
        // JieKo recomputes these four values right before it builds the request, so these
        // assignments do not reach the server.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        myToast = new MyToast(QiyeXinxiYiActivity.this);
        pd = new ProgressDialog(QiyeXinxiYiActivity.this);
        // The dialog cannot be closed by an outside touch; it stays up until one of the response
        // or error callbacks dismisses it.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        pd.show();
        //上一步
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dzqm = (TextView) findViewById(R.id.dzqm);
        yxfu = (TextView) findViewById(R.id.yxfu);
        // setFlags replaces every paint flag with the underline flag alone, which clears
        // anti-aliasing, so the next line turns it back on; the same pair repeats for each label.
        dzqm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        dzqm.getPaint().setAntiAlias(true);//抗锯齿

        yxfu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        yxfu.getPaint().setAntiAlias(true);//抗锯齿

        yyzz.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        yyzz.getPaint().setAntiAlias(true);

        farensfz.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        farensfz.getPaint().setAntiAlias(true);

    }
    //获取企业信息
    private void JieKo() {
        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // Only the access token and timestamp travel in the URL; uid and token are sent as POST
        // form fields by the getParams override below.
        String URL = "https://www.billplatform.example/api/trusts/v1/company/index" +"?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                jsonTeam = response;
                Log.i("devtrace","qiyexinxiyijsonTeam="+jsonTeam);
                JSONObject json = null;
                try {
                    json = new JSONObject(jsonTeam);
                    // getString throws when status or message is missing, which lands in the outer
                    // catch and shows the generic failure toast.
                    String status = json.getString("status");
                    String message = json.getString("message");
                    // Only this status fills the screen; any other status shows the server's own
                    // message.
                    if (status.equals("10001")) {//请求成功
                        pd.dismiss();
                        // optString returns an empty string for absent keys, so a missing field
                        // simply shows as blank text.
                        String data = json.getString("data");
                        JSONObject temp = new JSONObject(data);
                        //企业信息
                        license_img = temp.optString("license_img");
                        String company_name = temp.optString("company_name");
                        String license_code = temp.optString("license_code");
                        String register_address = temp.optString("register_address");
                        //法人代表信息
                        String legal_name = temp.optString("legal_name");
                        String legal_idnumber = temp.optString("legal_idnumber");
                        String legal_mobile = temp.optString("legal_mobile");
                        //业务联系人信息
                        String contract_name = temp.optString("contract_name");
                        String contract_mobile = temp.optString("contract_mobile");
                        //CFCA电子证书
                        cfca = temp.optString("cfca");
                        //服务合作协议
                        service_agreement = temp.optString("service_agreement");
                        //法人身份证
                        String legal_info = temp.optString("legal_info");
                        // Parsed in its own try so that a missing or malformed legal_info, which
                        // makes the constructor throw on an empty string, leaves both ID-card
                        // paths empty without aborting the rest of the screen.
                        try {
                            JSONObject legalJson = new JSONObject(legal_info);
                            idcard_font = legalJson.optString("idcard_font");
                            idcard_back = legalJson.optString("idcard_back");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //企业信息
                        qyename.setText(company_name);
                        shxydm.setText(license_code);
                        address.setText(register_address);
                        //法人代表信息
                        farname.setText(legal_name);
                        fr_shenf.setText(legal_idnumber);
                        fr_fphone.setText(legal_mobile);
                        //业务联系人信息
                        yewu_yewuname.setText(contract_name);
                        yeyu_yewushenf.setText(contract_mobile);
                        dzqm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = "http://"+cfca;
                                Intent intent = new Intent(QiyeXinxiYiActivity.this, PdfActivity2.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("title","《电子签名认证证书授权委托书》.pdf");
                                bundle.putString("url", url);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        yxfu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = "http://"+service_agreement;
                                Intent intent = new Intent(QiyeXinxiYiActivity.this,PdfActivity2.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("title","《营销服务合作协议》.pdf");
                                bundle.putString("url", url);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        // The licence is sent as a one-image list, and the viewer starts at index
                        // 0.
                        yyzz.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> listed = new ArrayList<String>();
                                listed.add("http://"+license_img);
                                Intent intent = new Intent(QiyeXinxiYiActivity.this,Item_picActivity.class);
                                Bundle myBundle = new Bundle();
                                myBundle.putStringArrayList("img_item",listed);
                                myBundle.putInt("id",0);
                                intent.putExtras(myBundle);
                                startActivity(intent);
                            }
                        });
                        farensfz.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The front image is added first, so the viewer opens on it at
                                // index 0 and the back comes second.
                                ArrayList<String> listed = new ArrayList<String>();
                                listed.add("http://"+idcard_font);
                                listed.add("http://"+idcard_back);
                                Intent intent = new Intent(QiyeXinxiYiActivity.this,Item_picActivity.class);
                                Bundle myBundle = new Bundle();
                                myBundle.putStringArrayList("img_item",listed);
                                myBundle.putInt("id",0);
                                intent.putExtras(myBundle);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // Failure status: the dialog closes and the four labels get no handlers,
                        // so tapping them does nothing.
                        pd.dismiss();
                        myToast.show(message,Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport or HTTP errors never reach onResponse, so the dialog has to be
                // dismissed here as well.
                pd.dismiss();
                myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid",account);
                map.put("token",tokens);
                return map;
            }
        };
        // The request runs asynchronously, so onCreate returns while the progress dialog is still
        // showing.
        mQueue.add(stringRequest);
    }
}

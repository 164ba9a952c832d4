/*
 * Lets a user pick one of three account roles and asks the server to switch the account to it. A
 * radio change sets role_type to "1", "2" or "3" and recolours the labels. The confirm button
 * closes the dialog, shows pd and calls jiekouLogin. That method posts the saved uid and token
 * with role_type, client and version. On status 1 it saves the returned usertype and the phone,
 * then passes the returned id and token to LoginActivity.login. Each outcome dismisses pd, and
 * failures show a toast.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.activity.LoginActivity;
import com.peldeno.activity.RoleActivity;
import com.peldeno.json.StringRequest2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RoleDialog {
    Activity context;
    Dialog dialog;
    /**
     * font is the normal label colour. blue holds the R.color.orange list that marks the checked
     * label.
     */
    private ColorStateList font, blue;
    private RadioGroup rgroup;
    private RadioButton btn_zhongjie, btn_qiye,rd_cpf;
    private Button queding;
    TextView iv_close,tv_role;
    MyDialog.Dialogcallback dialogcallback;

    String rtoken,roletype,ruid,usertelep;
    /**
     * If no check change fires before confirm, "1" is sent as user_type.
     */
    private String role_type = "1";
    MyToast myToast;
    ProgressDialog pd;

    private String version_name;

    public RoleDialog(Activity con) {
        this.context = con;
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_roletype);
        font = context.getResources().getColorStateList(R.color.font);
        blue = context.getResources().getColorStateList(R.color.orange);
        rgroup = (RadioGroup) dialog.findViewById(R.id.rgroup);
        btn_zhongjie = (RadioButton) dialog.findViewById(R.id.btn_zhongjie);
        btn_qiye = (RadioButton) dialog.findViewById(R.id.btn_qiye);
        rd_cpf = (RadioButton) dialog.findViewById(R.id.rd_cpf);
        queding = (Button) dialog.findViewById(R.id.queding);

        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio buttons map to codes as btn_zhongjie "1", btn_qiye "2", rd_cpf "3".
                // setcolor runs before setbtn, so the previously highlighted label returns to font
                // colour before the new one turns orange.
                switch (checkedId) {
                    case R.id.btn_zhongjie:
                        role_type = "1";
                        setcolor();
                        setbtn(2);
                        break;
                    case R.id.btn_qiye:
                        role_type = "2";
                        setcolor();
                        setbtn(0);
                        break;
                    case R.id.rd_cpf:
                        role_type = "3";
                        setcolor();
                        setbtn(1);
                        break;
                    default:
                        break;
                }
            }
        });

        iv_close = (TextView) dialog.findViewById(R.id.iv_close);
        tv_role = (TextView) dialog.findViewById(R.id.title);
        // Starts RoleActivity on top of the current activity and leaves this dialog open.
        tv_role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,RoleActivity.class);
                context.startActivity(intent);
            }
        });

        version_name = Constants.getVersionCode(context);
        myToast = new MyToast(con);
        // Computed once per dialog instance. Each jiekouLogin call from this instance reuses them
        // in its URL.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        pd = new ProgressDialog(con);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("登录中……");

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // jiekouLogin only queues the request. pd stays visible until one of the response or error
        // listeners dismisses it.
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                pd.show();
                jiekouLogin();
            }
        });
    }

    public interface Dialogcallback {
        public void dialogdo(String usertype_name);

    }

    public void setcolor() {           //颜色方法
        btn_zhongjie.setTextColor(font);
        btn_qiye.setTextColor(font);
        rd_cpf.setTextColor(font);
    }

    /**
     * Positions map as 0 to btn_qiye, 1 to rd_cpf and 2 to btn_zhongjie. Any other value leaves
     * every label in the colour setcolor gave it.
     */
    public void setbtn(int position) {
        switch (position) {
            case 0:
                btn_qiye.setTextColor(blue);
                break;
            case 1:
                rd_cpf.setTextColor(blue);
                break;
            case 2:
                btn_zhongjie.setTextColor(blue);
                break;
            default:
                break;
        }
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

    /**
     * Declared after the constructor, but Java runs these initialisers before the constructor
     * body. The constructor's assignments to token and timestamp therefore win.
     */
    String token = "";
    String timestamp = "";
    private String client = "android";

    /**
     * Reads uid, token and phone from storage at call time, not at construction. The URL query
     * carries this instance's access token and timestamp. getParams supplies the form body, and
     * Volley runs the listeners on the main thread.
     */
    private void jiekouLogin() {
        ruid = Constants.getMessage(context, "role_uid1");
        rtoken = Constants.getMessage(context, "role_token1");
        usertelep = Constants.getMessage(context, "yonghuphone");
        RequestQueue mQueue = MySingleton.getInstance(context).getRequestQueue();
        String URL = "https://www.billsite.example/api/public/usertype?access_token=" + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String jsonTeam = response;
                try {
                    JSONObject json = new JSONObject(jsonTeam);     //jsonTeam為服務器返回的數據
                    // A missing "status" or "message" makes getInt or getString throw; the catch
                    // below then dismisses pd and shows the failure toast.
                    int status = json.getInt("status");
                    String message = json.getString("message");
                    if (status == 1) {
                        pd.dismiss();
                        String data = json.optString("data");
                        // data must itself be JSON object text. When it is absent, optString
                        // returns "" and the JSONObject constructor throws, which lands in the
                        // catch below.
                        JSONObject json1 = new JSONObject(data);
                        String account = json1.optString("id");
                        // This local token is the one the server returns. It shadows the field
                        // token that was used in the request URL.
                        String token = json1.optString("token");
                        String usertype = json1.optString("usertype");
                        // context must be a LoginActivity for the cast that follows. Otherwise the
                        // ClassCastException is caught below, which dismisses pd again and shows
                        // the failure toast.
                        Constants.saveMessage(context, "usertype", usertype);
                        Constants.saveMessage(context, "yonghuphone", usertelep);
                        ((LoginActivity)context).login(account, token);


                    } else {
                        // A status other than 1 shows the server's own message text.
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
                // Reached on network failure, timeout after the retry, or a non-success HTTP
                // status.
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("uid", ruid);
                map.put("token", rtoken);
                map.put("user_type",role_type);
                map.put("client", client);
                map.put("version", version_name);
                return map;

            }
        };
        // Volley's DefaultRetryPolicy gives the first attempt 30000 ms. On timeout it allows one
        // retry with 30000 + 30000 × 1.0 = 60000 ms, so the worst wait is about 90 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f));
        mQueue.add(stringRequest);
    }

}

package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits a beneficial owner of the credit application that FpiaoDaiShouYiRenListActivity passes
 * (did and its fields). Name, phone, certificate number, issuing authority and address can be
 * changed, the certificate images replaced through FpiaoDaiShouYiUploadActivity (which writes F_Z,
 * F_F and zhengjisnoupload back through fpiaoDaiShouYiAddActivity); the other values are kept.
 * Saving posts to /fpd/credit/benefit with the owner's id, as FpiaoDaiShouYiAddActivity posts a
 * new one, and closes this screen and the list on success.
 */
public class FpiaoDaiShouYiEditActivity extends Activity {
    public static FpiaoDaiShouYiEditActivity fpiaoDaiShouYiAddActivity;
    public String F_Z = "";
    public String F_F = "";
    public TextView zhengjisnoupload;
    private EditText syrname;
    private EditText lxphone;
    private EditText zhengjianhaoma;
    private EditText jiguan;
    private EditText address;
    private Bundle in = new Bundle();
    private MyToast myToast;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_shouyiedit);
        fpiaoDaiShouYiAddActivity = this;
        myToast = new MyToast(this);
        pd = new ProgressDialog(this);
        pd.setMessage("加载中……");
        if (getIntent().getExtras() != null) {
            in = getIntent().getExtras();
        }
        syrname = (EditText) findViewById(R.id.syrname);
        lxphone = (EditText) findViewById(R.id.lxphone);
        zhengjianhaoma = (EditText) findViewById(R.id.zhengjianhaoma);
        jiguan = (EditText) findViewById(R.id.jiguan);
        address = (EditText) findViewById(R.id.address);
        zhengjisnoupload = (TextView) findViewById(R.id.zhengjisnoupload);
        syrname.setText(in.getString("beneficiary_name"));
        lxphone.setText(in.getString("phone_number"));
        zhengjianhaoma.setText(in.getString("certificate_number"));
        jiguan.setText(in.getString("certificate_sign"));
        address.setText(in.getString("contact_address"));
        ((TextView) findViewById(R.id.fpd_text)).setText("证件类型：" + value("certificate_type_name")
                + "\n证件有效期：" + value("certificate_start") + " 至 "
                + ("1".equals(in.getString("certificate_is_long")) ? "长期" : value("certificate_end")));
        F_Z = value("certificate_front_url");
        F_F = value("certificate_back_url");
        if (!F_Z.equals("") && !F_F.equals("")) {
            zhengjisnoupload.setText("已全部上传");
        }
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zhengjisnoupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FpiaoDaiShouYiEditActivity.this, FpiaoDaiShouYiUploadActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("F_Z", F_Z);
                bundle.putString("F_F", F_F);
                bundle.putString("name", "FpiaoDaiShouYiEditActivity");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_baocun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zhengjisnoupload.getText().toString().equals("请上传")) {
                    myToast.show("请上传证件正反面", 0);
                } else if (syrname.getText().toString().equals("")) {
                    myToast.show("受益人姓名不能为空", 0);
                } else if (lxphone.getText().toString().equals("")) {
                    myToast.show("联系电话不能为空", 0);
                } else if (zhengjianhaoma.getText().toString().equals("")) {
                    myToast.show("证件号码不能为空", 0);
                } else {
                    save();
                }
            }
        });
    }

    private String value(String key) {
        String v = in.getString(key);
        return v == null ? "" : v;
    }

    private void save() {
        pd.show();
        String url = "https://www.fpd-service.example/fpd/credit/benefit?access_token=" + Constants.toMD5()
                + "&timestamp=" + Constants.getShiJian();
        StringRequest2 request = new StringRequest2(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("status").equals("10001")) {
                        finish();
                        FpiaoDaiShouYiRenListActivity.yinHangListActivity.finish();
                    }
                    myToast.show(json.getString("message"), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                myToast.show("网络加载失败!", 0);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", Preferences.getUserAccount());
                map.put("token", Preferences.getUserToken());
                map.put("fid", Constants.getMessage(FpiaoDaiShouYiEditActivity.this, "fid"));
                map.put("id", value("did"));
                map.put("isLegalPerson", value("is_legal_person"));
                map.put("beneficiaryType", value("beneficiary_type"));
                map.put("certificateFrontUrl", F_Z);
                map.put("certificateBackUrl", F_F);
                map.put("beneficiaryName", syrname.getText().toString());
                map.put("phoneNumber", lxphone.getText().toString());
                map.put("certificateType", value("certificate_type"));
                map.put("certificateNumber", zhengjianhaoma.getText().toString());
                map.put("certificateIsLong", value("certificate_is_long"));
                map.put("certificateStart", value("certificate_start"));
                map.put("certificateEnd", value("certificate_end"));
                map.put("certificateSign", jiguan.getText().toString());
                map.put("foreignDignitary", value("foreign_dignitary"));
                map.put("contactAddress", address.getText().toString());
                return map;
            }
        };
        MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(request);
    }
}

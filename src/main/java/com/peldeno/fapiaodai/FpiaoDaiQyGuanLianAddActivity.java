package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds a related party of the company to the credit application: name, certificate type (from
 * /fpd/public/cardType), certificate number, foreign dignitary or not, relation to the customer;
 * saved to /fpd/credit/relation without an id, the way FpiaoDaiQyGuanLianEditActivity saves one
 * with its id. flag "shouci" (first one) closes FpiaoDaiQyeGuanLianActivity as well on success,
 * any other flag the list FpiaoDaiGuanLianListActivity.
 */
public class FpiaoDaiQyGuanLianAddActivity extends Activity {
    private EditText gxrname;
    private EditText zjhaoma;
    private EditText kehuguanxi;
    private CheckBox guowai;
    private Spinner zjtype;
    private final List<String> typeIds = new ArrayList<String>();
    private final List<String> typeNames = new ArrayList<String>();
    private String flag = "";
    private MyToast myToast;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_guanlianadd);
        myToast = new MyToast(this);
        pd = new ProgressDialog(this);
        pd.setMessage("加载中……");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("flag") != null) {
            flag = bundle.getString("flag");
        }
        gxrname = (EditText) findViewById(R.id.gxrname);
        zjhaoma = (EditText) findViewById(R.id.zjhaoma);
        kehuguanxi = (EditText) findViewById(R.id.kehuguanxi);
        guowai = (CheckBox) findViewById(R.id.fpd_guowai);
        zjtype = (Spinner) findViewById(R.id.fpd_zjtype);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_baocun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gxrname.getText().toString().equals("")) {
                    myToast.show("关系人姓名不能为空", 0);
                } else if (zjtype.getSelectedItemPosition() < 0 || typeIds.isEmpty()) {
                    myToast.show("请选择证件类型", 0);
                } else if (zjhaoma.getText().toString().equals("")) {
                    myToast.show("证件号码不能为空", 0);
                } else if (kehuguanxi.getText().toString().equals("")) {
                    myToast.show("与客户关系不能为空", 0);
                } else {
                    save();
                }
            }
        });
        getCardTypes();
    }

    private void getCardTypes() {
        String url = "http://www.invoiceloan.example/fpd/public/cardType?access_token=" + Constants.toMD5()
                + "&timestamp=" + Constants.getShiJian();
        StringRequest2 request = new StringRequest2(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("status").equals("10001")) {
                        JSONArray data = new JSONArray(json.optString("data"));
                        for (int i = 0; i < data.length(); i++) {
                            typeIds.add(data.getJSONObject(i).optString("id"));
                            typeNames.add(data.getJSONObject(i).optString("sysItemName"));
                        }
                        zjtype.setAdapter(new ArrayAdapter<String>(FpiaoDaiQyGuanLianAddActivity.this,
                                android.R.layout.simple_spinner_item, typeNames));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                myToast.show("网络加载失败!", 0);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", Preferences.getUserAccount());
                map.put("token", Preferences.getUserToken());
                return map;
            }
        };
        MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(request);
    }

    private void save() {
        pd.show();
        String url = "http://www.invoiceloan.example/fpd/credit/relation?access_token=" + Constants.toMD5()
                + "&timestamp=" + Constants.getShiJian();
        StringRequest2 request = new StringRequest2(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("status").equals("10001")) {
                        finish();
                        if (flag.equals("shouci")) {
                            FpiaoDaiQyeGuanLianActivity.fpiaoDaiQyeGuanLianActivity.finish();
                        } else {
                            FpiaoDaiGuanLianListActivity.yinHangListActivity.finish();
                        }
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
                map.put("id", "");
                map.put("companyName", gxrname.getText().toString());
                map.put("certificateType", typeIds.get(zjtype.getSelectedItemPosition()));
                map.put("certificateNumber", zjhaoma.getText().toString());
                map.put("isForeignDignitary", guowai.isChecked() ? "1" : "0");
                map.put("customerRelationship", kehuguanxi.getText().toString());
                map.put("fid", Constants.getMessage(FpiaoDaiQyGuanLianAddActivity.this, "fid"));
                return map;
            }
        };
        MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(request);
    }
}

/*
 * Builds a basic-information form and posts it. form is a static helper; this screen calls it for
 * the company, and FpiaoDaiFRenJiBENActivity calls it for the legal representative. Each field row
 * {hint, extra key, posted name} becomes an EditText in fpd_form, in array order and prefilled
 * from the extra. On save the values are read back by child index, so fpd_form must hold only
 * these views. The area ids in diquid are split on "a" into province, city and area, posted under
 * the caller's prefix.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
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
 * The company's basic information of the credit application (licence dates, registered area and address, business
 * scope), filled in from what the application screen passes. Tapping the area opens the area picker, which writes
 * the chosen area back into diqu and diquid; 保存 posts the fields with fid to /fpd/credit/companyBasic, as
 * FpiaoDaiQyxinxiActivity posts /fpd/credit/companyDetail.
 */
public class FpiaoDaiQyJiBENActivity extends Activity {
    /**
     * Reassigned in every onCreate. Together with the public diqu and diquid, it gives the area
     * picker a route back into this screen.
     */
    public static FpiaoDaiQyJiBENActivity fpiaoDaiQyJiBENActivity;
    public TextView diqu;
    public TextView diquid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_jiben);
        fpiaoDaiQyJiBENActivity = this;
        diqu = (TextView) findViewById(R.id.diqu);
        diquid = (TextView) findViewById(R.id.diquid);
        ((TextView) findViewById(R.id.fpd_title)).setText("企业基本信息");
        Bundle bundle = getIntent().getExtras();
        ((TextView) findViewById(R.id.fpd_text)).setText("企业名称：" + value(bundle, "company_name"));
        // "register" yields registerProvince, registerCity and registerArea, and licenseIsLong
        // carries the long-term box.
        form(this, bundle, new String[][]{{"营业执照起始日期（如2020-01-01）", "license_start_date", "licenseStartDate"},
                {"营业执照到期日期（如2040-01-01）", "license_end_date", "licenseEndDate"},
                {"注册详细地址", "register_detail", "registerDetail"}, {"经营范围", "business_scope", "businessScope"}},
                "licenseIsLong", "register", "companyBasic");
    }

    /**
     * Fills the form of a basic-information screen: one field a row of fields (hint, extra, posted name), the
     * long-term box, the area (posted as prefix + Province/City/Area) and 保存, which posts them to path.
     */
    static void form(final Activity a, Bundle bundle, final String[][] fields, final String longName, final String areaPrefix, final String path) {
        final MyToast myToast = new MyToast(a);
        final ProgressDialog pd = new ProgressDialog(a);
        pd.setMessage("加载中……");
        final TextView diqu = (TextView) a.findViewById(R.id.diqu);
        final TextView diquid = (TextView) a.findViewById(R.id.diquid);
        // form calls getString on the bundle directly, so the caller must always pass extras.
        diqu.setText(bundle.getString("diqu"));
        diquid.setText(bundle.getString("diquid"));
        final CheckBox isLong = (CheckBox) a.findViewById(R.id.fpd_long);
        // Only the exact value "1" checks the box; null or anything else leaves it unchecked.
        isLong.setChecked("1".equals(bundle.getString("license_is_long")));
        final LinearLayout box = (LinearLayout) a.findViewById(R.id.fpd_form);
        for (String[] field : fields) {
            EditText edit = new EditText(a);
            edit.setHint(field[0]);
            edit.setText(value(bundle, field[1]));
            // Children are appended in field order, so child i maps back to fields[i] on save.
            box.addView(edit);
        }
        a.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.finish();
            }
        });
        diqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(a, ShengshidiquActivity.class);
                // The picker receives the caller's simple class name under "activi".
                intent.putExtra("activi", a.getClass().getSimpleName());
                a.startActivity(intent);
            }
        });
        a.findViewById(R.id.fpd_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < fields.length; i++) {
                    String text = ((EditText) box.getChildAt(i)).getText().toString().trim();
                    // An empty field stops the save with a toast. The exception is a key ending in
                    // end_date while the long-term box is checked, which is posted as "".
                    if (text.equals("") && !(isLong.isChecked() && fields[i][1].endsWith("end_date"))) {
                        // Drops everything from the full-width parenthesis onward, so
                        // "营业执照到期日期（如2040-01-01）" becomes "请填写营业执照到期日期".
                        myToast.show("请填写" + fields[i][0].replaceAll("（.*", ""), Toast.LENGTH_SHORT);
                        return;
                    }
                    map.put(fields[i][2], text);
                }
                // diquid holds ids joined by "a": "1a2a3" gives three parts. Fewer than three
                // means no area has been chosen.
                String[] area = diquid.getText().toString().split("a");
                if (area.length < 3) {
                    myToast.show("请选择所在地区", Toast.LENGTH_SHORT);
                    return;
                }
                map.put(areaPrefix + "Province", area[0]);
                map.put(areaPrefix + "City", area[1]);
                map.put(areaPrefix + "Area", area[2]);
                // The box is posted as "1" when checked and "0" otherwise.
                map.put(longName, isLong.isChecked() ? "1" : "0");
                map.put("uid", Preferences.getUserAccount());
                map.put("token", Preferences.getUserToken());
                map.put("fid", Constants.getMessage(a, "fid"));
                pd.show();
                String URL = "https://www.invoice-loan.example/fpd/credit/" + path + "?access_token=" + Constants.toMD5() + "&timestamp=" + Constants.getShiJian();
                StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            // The message is shown for every status, but only "10001" closes the
                            // screen.
                            myToast.show(json.optString("message"), Toast.LENGTH_SHORT);
                            if (json.getString("status").equals("10001")) {
                                a.finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A response that cannot be parsed is reported to the user as a
                            // network failure.
                            myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // The map is built once per click, so the values sent are those present
                        // when 保存 was tapped.
                        return map;
                    }
                };
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                MySingleton.getInstance(a.getApplicationContext()).getRequestQueue().add(stringRequest);
            }
        });
    }

    static String value(Bundle bundle, String key) {
        String v = bundle.getString(key);
        // An absent key becomes "", so prefilled fields and the name label never show "null".
        return v == null ? "" : v;
    }
}

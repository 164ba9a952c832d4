/*
 * Runs the pay-the-service-fee step: it shows the fee and the receiving account from the extras,
 * lets the user pick a payment date and upload one voucher image, then posts both for the current
 * credit use. The voucher field links the two network calls: onActivityResult's upload fills it,
 * and tijiao reads it. The date text view is the other shared input. The submit button checks both
 * before calling tijiao, which sends them with the credit-use id and closes the screen only when
 * the server accepts.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.imagesecletor.GlideLoader;
import com.peldeno.json.StringRequest2;
import com.peldeno.multifile.MultipartRequest3;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pay-the-service-fee step of a credit use: the fee and the account to pay it into, as the caller passes them
 * (amount, account_name, bank_name, bank_number, bank_big_number); the user picks the payment date and uploads the
 * voucher (as FpiaoDaiShouYiUploadActivity uploads), and 提交 posts payment_voucher and service_amount_date for the
 * credit use in DemoApplication.yongxinid.
 */
public class EQ_FpiaoDaiJiaoNaFeiActivity extends Activity {
    /**
     * Ties the image-selector launch to onActivityResult; only a result coming back with this code
     * is uploaded.
     */
    public static final int REQUEST_CODE = 1008;
    private ProgressDialog pd;
    private MyToast myToast;
    private TextView date;
    private ImageView pingzheng;
    /**
     * Starts as the caller's payment_voucher, so an earlier voucher can be resubmitted without a
     * new upload. It is replaced after each successful upload, and submit refuses while it is null
     * or empty.
     */
    private String voucher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eq_fpiaojiaonafei);
        myToast = new MyToast(this);
        pd = new ProgressDialog(this);
        // Touching outside does not dismiss the dialog, so the screen stays blocked while a
        // request runs; each request's success and error listeners both dismiss it.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extras are read without a null check, so the caller must always start this screen
        // with a bundle.
        Bundle bundle = getIntent().getExtras();
        ((TextView) findViewById(R.id.jn_info)).setText("服务费金额：" + bundle.getString("amount") + "\n收款户名：" + bundle.getString("account_name")
                + "\n开户行：" + bundle.getString("bank_name") + "\n收款账号：" + bundle.getString("bank_number")
                + "\n大额行号：" + bundle.getString("bank_big_number"));
        voucher = bundle.getString("payment_voucher");
        date = (TextView) findViewById(R.id.jn_date);
        // Prefilled with service_amount_date; if that is absent, the text is empty and submit asks
        // for a date first.
        date.setText(bundle.getString("service_amount_date"));
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today, not on the date already shown.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(EQ_FpiaoDaiJiaoNaFeiActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // month is zero-based: picking day 7 of the third month gives month 2,
                        // written as "-03-07".
                        date.setText(String.format("%d-%02d-%02d", year, month + 1, day));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        pingzheng = (ImageView) findViewById(R.id.jn_pingzheng);
        pingzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A maximum size of 1 means the result list holds one path, which onActivityResult
                // reads at index 0.
                ImageSelector.open(EQ_FpiaoDaiJiaoNaFeiActivity.this, new ImageConfig.Builder(new GlideLoader())
                        .mutiSelect().mutiSelectMaxSize(1).showCamera().requestCode(REQUEST_CODE).build());
            }
        });
        findViewById(R.id.btn_tijiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failing one is shown: date, then voucher.
                if (date.getText().toString().equals("")) {
                    myToast.show("请选择缴费日期", Toast.LENGTH_SHORT);
                } else if (voucher == null || voucher.equals("")) {
                    myToast.show("请上传缴费凭证", Toast.LENGTH_SHORT);
                } else {
                    tijiao();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // Only the first entry is taken, matching the single-image limit set when the selector
            // opened.
            final String path = data.getStringArrayListExtra("select_result").get(0);
            List<File> files = new ArrayList<File>();
            files.add(new File(path));
            // uid and token go as form fields next to the file part named "file".
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", Preferences.getUserAccount());
            params.put("token", Preferences.getUserToken());
            pd.show();
            // access_token and timestamp come from Constants each time, so the URL is rebuilt for
            // every upload.
            String url = "https://api.example/api/v1/common/upload?access_token=" + Constants.toMD5() + "&timestamp=" + Constants.getShiJian();
            MultipartRequest3 request = new MultipartRequest3(url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pd.dismiss();
                    myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                }
            }, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    pd.dismiss();
                    try {
                        JSONObject jo = new JSONObject(response);
                        if (jo.optString("status").equals("10001")) {
                            voucher = "http://" + jo.getString("data");
                            pingzheng.setImageBitmap(BitmapFactory.decodeFile(path));
                        } else {
                            myToast.show(jo.optString("message"), Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "file", files, params);
            // 60 s timeout with one retry. With a multiplier of 1.0, Volley doubles the timeout,
            // so the retry waits up to 120 s.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(request);
        }
    }

    /**
     * Posts the voucher and date for the credit use whose id is in DemoApplication.yongxinid;
     * callers have already checked that both are set.
     */
    private void tijiao() {
        pd.show();
        String URL = "https://www.invoice-loan.example/fpd/use-credit/recharge?access_token=" + Constants.toMD5() + "&timestamp=" + Constants.getShiJian();
        StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    // The server's message is shown for any parsed reply, but only status "10001"
                    // closes the screen; otherwise the user stays and can submit again.
                    myToast.show(json.optString("message"), Toast.LENGTH_SHORT);
                    if (json.getString("status").equals("10001")) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
                Map<String, String> map = new HashMap<String, String>();
                map.put("uid", Preferences.getUserAccount());
                map.put("token", Preferences.getUserToken());
                map.put("id", ((DemoApplication) getApplication()).yongxinid);
                map.put("payment_voucher", voucher);
                map.put("service_amount_date", date.getText().toString());
                return map;
            }
        };
        // 30 s timeout with one retry, which Volley lengthens to 60 s because the multiplier is
        // 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(stringRequest);
    }
}

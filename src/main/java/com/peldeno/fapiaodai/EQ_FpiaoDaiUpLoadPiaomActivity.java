/*
 * Collects a bill's front and back images and its face data, then hands them on to the
 * bill-details screen. Extras from the caller prefill every field, and the existing front and back
 * are kept until a new upload replaces them. Each image tap opens the selector with its own
 * request code. onActivityResult uploads the pick and stores the server path in img_zheng or
 * img_fan, the state the next button checks. The static reference lets the next screen close this
 * one after submitting.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.imagesecletor.GlideLoader;
import com.peldeno.multifile.MultipartRequest3;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Bimp;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Upload-the-bill step of a credit use. The user picks the bill's front and back (each uploaded as
 * FpiaoDaiShouYiUploadActivity uploads its pictures) and enters its number, amount, parties, dates
 * and transfer flag, prefilled from the bill the caller passes (inter, and when a bill is already
 * there taker_name, bill_amount, drawer_names, draft_num, drawer_date, acceptor_name,
 * draft_end_date, can_transfer, bill_front, img_fan, ...). It goes on to
 * EQ_FpiaoDaiPiaomXinxiActivity with them under that screen's names; that screen closes this one
 * through eq_fpiaoDaiUpLoadPiaomActivity once the bill is submitted.
 */
public class EQ_FpiaoDaiUpLoadPiaomActivity extends Activity {
    /**
     * Overwritten in each onCreate, so it always points to the most recently created instance.
     */
    public static EQ_FpiaoDaiUpLoadPiaomActivity eq_fpiaoDaiUpLoadPiaomActivity;
    /**
     * The two request codes tell onActivityResult which side of the bill a picked image belongs
     * to.
     */
    public static final int REQUEST_CODE_ZHENG = 1007;
    public static final int REQUEST_CODE_FAN = 1008;
    private String img_zheng;
    private ArrayList<String> img_fan;
    private ProgressDialog pd;
    private MyToast myToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eq_fpiaouploadpm);
        eq_fpiaoDaiUpLoadPiaomActivity = this;
        myToast = new MyToast(this);
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("加载中……");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no extras, an empty Bundle is used, so every getString returns null and the fields
        // start empty.
        final Bundle in = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        img_zheng = in.getString("bill_front");
        img_fan = in.getStringArrayList("img_fan");
        final EditText num = (EditText) findViewById(R.id.pm_num);
        final EditText amount = (EditText) findViewById(R.id.pm_amount);
        final EditText drawer = (EditText) findViewById(R.id.pm_drawer);
        final EditText taker = (EditText) findViewById(R.id.pm_taker);
        final EditText acceptor = (EditText) findViewById(R.id.pm_acceptor);
        final TextView drawDate = (TextView) findViewById(R.id.pm_drawdate);
        final TextView endDate = (TextView) findViewById(R.id.pm_enddate);
        final CheckBox transfer = (CheckBox) findViewById(R.id.pm_transfer);
        num.setText(in.getString("draft_num"));
        amount.setText(in.getString("bill_amount"));
        drawer.setText(in.getString("drawer_names"));
        taker.setText(in.getString("taker_name"));
        acceptor.setText(in.getString("acceptor_name"));
        drawDate.setText(in.getString("drawer_date"));
        endDate.setText(in.getString("draft_end_date"));
        // Putting "1" first avoids a null pointer when can_transfer is absent; absent or any other
        // value leaves the box unchecked.
        transfer.setChecked("1".equals(in.getString("can_transfer")));
        // One listener serves both date fields: v is the tapped TextView, so the picked date goes
        // into whichever was clicked.
        View.OnClickListener pickDate = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The picker opens on today, not on the date already shown.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(EQ_FpiaoDaiUpLoadPiaomActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        ((TextView) v).setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        };
        // Both dates come out as "yyyy-MM-dd": day 7 of the third month, reported as month 2,
        // becomes "-03-07".
        drawDate.setOnClickListener(pickDate);
        endDate.setOnClickListener(pickDate);
        findViewById(R.id.pm_zheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelector(REQUEST_CODE_ZHENG);
            }
        });
        findViewById(R.id.pm_fan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelector(REQUEST_CODE_FAN);
            }
        });
        // Checks run in order and only the first failure is shown: front, then back, then all
        // seven text fields. The transfer box is never required.
        findViewById(R.id.fpd_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (img_zheng == null || img_zheng.equals("")) {
                    myToast.show("请上传票据正面", Toast.LENGTH_SHORT);
                } else if (img_fan == null || img_fan.isEmpty()) {
                    myToast.show("请上传票据背面", Toast.LENGTH_SHORT);
                } else if (num.getText().toString().equals("") || amount.getText().toString().equals("")
                        || drawer.getText().toString().equals("") || taker.getText().toString().equals("")
                        || acceptor.getText().toString().equals("") || drawDate.getText().toString().equals("")
                        || endDate.getText().toString().equals("")) {
                    myToast.show("请将票面信息填写完整", Toast.LENGTH_SHORT);
                } else {
                    Intent intent = new Intent(EQ_FpiaoDaiUpLoadPiaomActivity.this, EQ_FpiaoDaiPiaomXinxiActivity.class);
                    Bundle out = new Bundle();
                    // inter, loan_end_data, transfer_num and deadline pass through unchanged from
                    // the incoming extras; this screen never edits them.
                    out.putString("inter", in.getString("inter"));
                    out.putString("acceptorName", drawer.getText().toString());
                    out.putString("billDueDateOf", endDate.getText().toString());
                    out.putString("invoiceNo", num.getText().toString());
                    out.putString("invoice_amount", amount.getText().toString());
                    out.putString("receivablesOrgName", taker.getText().toString());
                    out.putString("theTicketDate", drawDate.getText().toString());
                    out.putString("theTicketOrgName", acceptor.getText().toString());
                    // The checkbox becomes the string "1" or "0".
                    out.putString("is_transfer", transfer.isChecked() ? "1" : "0");
                    out.putString("img_zheng", img_zheng);
                    out.putStringArrayList("img_fan", img_fan);
                    out.putString("loan_end_data", in.getString("loan_end_data"));
                    out.putString("transfer_num", in.getString("transfer_num"));
                    out.putString("deadline", in.getString("deadline"));
                    intent.putExtras(out);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Opens the selector for one image, with the camera offered, and tags the result with
     * requestCode so onActivityResult knows which side it is for.
     */
    private void openSelector(int requestCode) {
        ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.dark_blue))
                .titleBgColor(getResources().getColor(R.color.dark_blue))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .mutiSelect()
                .crop(0, 0, 0, 0)
                .mutiSelectMaxSize(1)
                .filePath("/ImageSelectorjbrrzAdd/Pictures")
                .showCamera()
                .requestCode(requestCode)
                .build();
        ImageSelector.open(this, imageConfig);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early unless the result is one of the two codes, was confirmed and carries data,
        // so cancelling leaves the current images unchanged.
        if ((requestCode != REQUEST_CODE_ZHENG && requestCode != REQUEST_CODE_FAN) || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Only the first path is used, matching the one-image limit set in openSelector.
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
        // requestCode is final so this listener can still read it when the reply arrives.
        MultipartRequest3 request = new MultipartRequest3(url,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                    }
                },
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed first, so it closes whatever the reply holds.
                        pd.dismiss();
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.optString("status").equals("10001")) {
                                // the draft submit adds "http://" to the front and posts the back as it is
                                if (requestCode == REQUEST_CODE_ZHENG) {
                                    img_zheng = jo.getString("data");
                                } else {
                                    img_fan = new ArrayList<String>();
                                    img_fan.add("http://" + jo.getString("data"));
                                }
                                // A bitmap built from the local path becomes the background of the
                                // tapped area, only after the server accepts the upload.
                                findViewById(requestCode == REQUEST_CODE_ZHENG ? R.id.pm_zheng : R.id.pm_fan)
                                        .setBackgroundDrawable(new BitmapDrawable(Bimp.getLoacalBitmap2(path)));
                            } else {
                                myToast.show(jo.optString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // A reply that cannot be parsed shows the same network-failure toast
                            // as an error, and both image fields keep their previous values.
                            e.printStackTrace();
                            myToast.show("网络加载失败", Toast.LENGTH_SHORT);
                        }
                    }
                }, "file", files, params);
        // 60 s timeout with one retry. With a multiplier of 1.0, Volley doubles the timeout, so
        // the retry waits up to 120 s.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(request);
    }
}

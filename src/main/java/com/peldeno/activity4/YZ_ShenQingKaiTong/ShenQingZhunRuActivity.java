/*
 * The base class builds the screen, and onCreate here enables the phone and card fields. It also
 * gives 提交 a listener that checks both fields are non-empty. The listener then posts them with the
 * enterprise id and name from DemoApplication through YzForm.send and closes the screen in its
 * callback.
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_ShenQingZhunRuActivity;
import com.peldeno.activity4.YzForm;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请准入 as 申请开通 opens it while admission is not yet applied for or failed: the admission
 * screen of 授信管理 (gl_ShenQingZhunRuActivity) with the phone and the card editable, and its
 * 提交 sends them beside the path that reads them back (queryApplyAdmissionInfo).
 */
public class ShenQingZhunRuActivity extends gl_ShenQingZhunRuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView phone = (TextView) findViewById(R.id.ed_shoujihao);
        final TextView card = (TextView) findViewById(R.id.ed_yinhangka);
        // Only these two fields become editable; everything else stays as the base screen left it.
        phone.setEnabled(true);
        card.setEnabled(true);
        findViewById(R.id.btn_tijiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is checked first, so with both empty only 请输入法人手机号 shows; whitespace
                // counts as filled.
                if (phone.getText().toString().equals("")) {
                    new MyToast(ShenQingZhunRuActivity.this).show("请输入法人手机号", Toast.LENGTH_SHORT);
                } else if (card.getText().toString().equals("")) {
                    new MyToast(ShenQingZhunRuActivity.this).show("请输入个人银行卡号", Toast.LENGTH_SHORT);
                } else {
                    DemoApplication app = (DemoApplication) getApplication();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("enterpriseId", app.youzengqiyeid);
                    params.put("companyName", app.youzengqiyename);
                    // The phone is sent as authorizedPerson and the card number as
                    // authorizedBankCard.
                    params.put("authorizedPerson", phone.getText().toString());
                    params.put("authorizedBankCard", card.getText().toString());
                    YzForm.send(ShenQingZhunRuActivity.this, "http://api.example:7078/zb/app/applyAdmission/saveApplyAdmissionInfo", params, new YzForm.Done() {
                        @Override
                        public void done(String data) {
                            // The screen closes only from this callback.
                            finish();
                        }
                    });
                }
            }
        });
    }
}

/*
 * Reads three text fields when 提交 is tapped. If any of them is empty, it refuses the form with a
 * toast. Otherwise it posts them through YzForm.send and closes the screen only when the backend
 * answers with success.
 */
package com.peldeno.activity4.YZ_XuHuGuanLi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.R;
import com.peldeno.activity4.YzForm;
import com.peldeno.view.KeFuDialog2;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加对公账户, opened from the account list: the account's name, bank and number, sent beside the
 * list's own paths (fictitious/addAccount); the list reloads when it comes back.
 */
public class XuHuAddActivity extends Activity {
    KeFuDialog2 keFuDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuhuadd);
        keFuDialog2 = new KeFuDialog2(this);
        ((Button) findViewById(R.id.btn_kefu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keFuDialog2.show();
            }
        });
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_tijiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh map for each tap, since send adds uid and token to the map it is given.
                Map<String, String> params = new HashMap<String, String>();
                params.put("accountName", text(R.id.ed_name));
                params.put("bankName", text(R.id.ed_bank));
                params.put("bankNumber", text(R.id.ed_number));
                // Checked before send adds uid and token, so only the three typed fields are
                // tested; a field holding only spaces is not "" and passes.
                if (params.containsValue("")) {
                    new MyToast(XuHuAddActivity.this).show("请填写账户名称、开户银行和银行账号", Toast.LENGTH_SHORT);
                    return;
                }
                YzForm.send(XuHuAddActivity.this, "http://supply.bills.example:7078/zb/app/fictitious/addAccount", params, new YzForm.Done() {
                    @Override
                    public void done(String data) {
                        // On a failed answer YzForm only shows its toast, and the screen stays
                        // open with the fields as typed.
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Returns the typed text of the view with this id, which must be a TextView in
     * activity_xuhuadd.
     */
    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }
}

package com.peldeno.fapiaodai;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.R;

/**
 * Choose-the-loan-account step of a credit use: the account already chosen, as the caller passes it (account_name, bank_name, bank_num, bank_id); empty when none is chosen yet.
 */
public class EQ_FpiaoDaiXuanZeDaiKuanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_simple);
        ((TextView) findViewById(R.id.fpd_title)).setText("选择贷款户");
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.btn_back).setOnClickListener(close);
        Button done = (Button) findViewById(R.id.fpd_btn);
        done.setText("确定");
        done.setOnClickListener(close);
        Bundle bundle = getIntent().getExtras();
        StringBuilder text = new StringBuilder();
        if (bundle != null) {
            text.append("户名：").append(value(bundle, "account_name")).append("\n");
            text.append("开户行：").append(value(bundle, "bank_name")).append("\n");
            text.append("账号：").append(value(bundle, "bank_num")).append("\n");
        }
        ((TextView) findViewById(R.id.fpd_text)).setText(text);
    }

    private static String value(Bundle bundle, String key) {
        String v = bundle.getString(key);
        return v == null ? "" : v;
    }
}

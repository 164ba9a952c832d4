package com.peldeno.fapiaodai;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.R;

/**
 * Pay-the-service-fee step of a credit use: the fee and the account to pay it into, and the voucher and date once paid, as the caller passes them (amount, account_name, bank_name, bank_number, bank_big_number, payment_voucher, service_amount_date).
 */
public class EQ_FpiaoDaiJiaoNaFeiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_simple);
        ((TextView) findViewById(R.id.fpd_title)).setText("缴纳服务费");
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
            text.append("服务费金额：").append(value(bundle, "amount")).append("\n");
            text.append("收款户名：").append(value(bundle, "account_name")).append("\n");
            text.append("开户行：").append(value(bundle, "bank_name")).append("\n");
            text.append("收款账号：").append(value(bundle, "bank_number")).append("\n");
            text.append("大额行号：").append(value(bundle, "bank_big_number")).append("\n");
            text.append("缴费日期：").append(value(bundle, "service_amount_date")).append("\n");
            text.append("缴费凭证：").append(value(bundle, "payment_voucher")).append("\n");
        }
        ((TextView) findViewById(R.id.fpd_text)).setText(text);
    }

    private static String value(Bundle bundle, String key) {
        String v = bundle.getString(key);
        return v == null ? "" : v;
    }
}

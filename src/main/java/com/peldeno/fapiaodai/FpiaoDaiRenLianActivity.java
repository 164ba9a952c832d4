package com.peldeno.fapiaodai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.R;

/**
 * Next step of the credit application after the legal representative's phone was checked: the face check, which is done with the bank.
 */
public class FpiaoDaiRenLianActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_simple);
        ((TextView) findViewById(R.id.fpd_title)).setText("人脸识别");
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.btn_back).setOnClickListener(close);
        Button done = (Button) findViewById(R.id.fpd_btn);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back to the invoice-loan home, closing the SMS check and the screens above the home
                startActivity(new Intent(FpiaoDaiRenLianActivity.this, FpiaoDaiHomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                DuanXinActivity.duanXinActivity.finish();
                finish();
            }
        });
        ((TextView) findViewById(R.id.fpd_text)).setText("手机验证成功，请按银行的指引完成人脸识别");
    }
}

package com.peldeno.fapiaodai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;

/**
 * The legal representative's basic information of the credit application (name, sex, phone,
 * issuing authority, licence dates, area and address), as the application screen passes it.
 * Tapping the area opens the area picker, which writes the chosen area back into diqu and diquid.
 */
public class FpiaoDaiFRenJiBENActivity extends Activity {
    public static FpiaoDaiFRenJiBENActivity fpiaoDaiFRenJiBENActivity;
    public TextView diqu;
    public TextView diquid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_jiben);
        fpiaoDaiFRenJiBENActivity = this;
        diqu = (TextView) findViewById(R.id.diqu);
        diquid = (TextView) findViewById(R.id.diquid);
        ((TextView) findViewById(R.id.fpd_title)).setText("法人基本信息");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            StringBuilder text = new StringBuilder();
            text.append("法人姓名：").append(FpiaoDaiQyJiBENActivity.value(bundle, "legal_name"));
            text.append("\n性别：").append(FpiaoDaiQyJiBENActivity.value(bundle, "legal_sex"));
            text.append("\n联系电话：").append(FpiaoDaiQyJiBENActivity.value(bundle, "legal_phone"));
            text.append("\n签发机关：").append(FpiaoDaiQyJiBENActivity.value(bundle, "legal_issie"));
            text.append("\n证件起始日期：").append(FpiaoDaiQyJiBENActivity.value(bundle, "license_start_date"));
            text.append("\n证件到期日期：").append("1".equals(bundle.getString("license_is_long")) ? "长期" : FpiaoDaiQyJiBENActivity.value(bundle, "license_end_date"));
            text.append("\n详细地址：").append(FpiaoDaiQyJiBENActivity.value(bundle, "register_detail"));
            ((TextView) findViewById(R.id.fpd_text)).setText(text);
            diqu.setText(bundle.getString("diqu"));
            diquid.setText(bundle.getString("diquid"));
        }
        diqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FpiaoDaiFRenJiBENActivity.this, ShengshidiquActivity.class);
                intent.putExtra("activi", "FpiaoDaiFRenJiBENActivity");
                startActivity(intent);
            }
        });
    }
}

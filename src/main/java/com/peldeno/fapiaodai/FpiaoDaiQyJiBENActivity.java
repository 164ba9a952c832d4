package com.peldeno.fapiaodai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;

/**
 * The company's basic information of the credit application (company name, licence, registered
 * area and address, business scope), as the application screen passes it. Tapping the area opens
 * the area picker, which writes the chosen area back into diqu and diquid.
 */
public class FpiaoDaiQyJiBENActivity extends Activity {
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
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            StringBuilder text = new StringBuilder();
            text.append("企业名称：").append(value(bundle, "company_name"));
            text.append("\n营业执照起始日期：").append(value(bundle, "license_start_date"));
            text.append("\n营业执照到期日期：").append("1".equals(bundle.getString("license_is_long")) ? "长期" : value(bundle, "license_end_date"));
            text.append("\n注册详细地址：").append(value(bundle, "register_detail"));
            text.append("\n经营范围：").append(value(bundle, "business_scope"));
            ((TextView) findViewById(R.id.fpd_text)).setText(text);
            diqu.setText(bundle.getString("diqu"));
            diquid.setText(bundle.getString("diquid"));
        }
        diqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FpiaoDaiQyJiBENActivity.this, ShengshidiquActivity.class);
                intent.putExtra("activi", "FpiaoDaiQyJiBENActivity");
                startActivity(intent);
            }
        });
    }

    static String value(Bundle bundle, String key) {
        String v = bundle.getString(key);
        return v == null ? "" : v;
    }
}

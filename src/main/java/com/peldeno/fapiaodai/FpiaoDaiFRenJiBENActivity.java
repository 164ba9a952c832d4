package com.peldeno.fapiaodai;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.peldeno.R;

/**
 * The legal representative's basic information of the credit application (name, sex, phone, issuing authority,
 * licence dates, area and address), filled in from what the application screen passes. Tapping the area opens the
 * area picker, which writes the chosen area back into diqu and diquid; 保存 posts the fields with fid to
 * /fpd/credit/legalBasic.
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
        FpiaoDaiQyJiBENActivity.form(this, getIntent().getExtras(), new String[][]{{"法人姓名", "legal_name", "legalName"},
                {"性别", "legal_sex", "legalSex"}, {"联系电话", "legal_phone", "legalPhone"}, {"签发机关", "legal_issie", "legalIssie"},
                {"证件起始日期（如2020-01-01）", "license_start_date", "legalStartDate"},
                {"证件到期日期（如2040-01-01）", "license_end_date", "legalEndDate"}, {"详细地址", "register_detail", "legalDetail"}},
                "legalIsLong", "legal", "legalBasic");
    }
}

package com.peldeno.fapiaodai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.R;

/**
 * Upload-the-bill step of a credit use. It shows the bill the caller passes (inter, and when a bill
 * is already there its fields: taker_name, bill_amount, drawer_names, draft_num, drawer_date,
 * acceptor_name, draft_end_date, can_transfer, bill_front, img_fan, ...) and goes on to
 * EQ_FpiaoDaiPiaomXinxiActivity with them under that screen's names; that screen closes this one
 * through eq_fpiaoDaiUpLoadPiaomActivity once the bill is submitted.
 */
public class EQ_FpiaoDaiUpLoadPiaomActivity extends Activity {
    public static EQ_FpiaoDaiUpLoadPiaomActivity eq_fpiaoDaiUpLoadPiaomActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_simple);
        eq_fpiaoDaiUpLoadPiaomActivity = this;
        ((TextView) findViewById(R.id.fpd_title)).setText("上传票面");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final Bundle in = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        if (in.getString("draft_num") != null) {
            ((TextView) findViewById(R.id.fpd_text)).setText("票号：" + in.getString("draft_num")
                    + "\n票面金额：" + in.getString("bill_amount")
                    + "\n承兑人：" + in.getString("acceptor_name")
                    + "\n到期日：" + in.getString("draft_end_date"));
        }
        Button next = (Button) findViewById(R.id.fpd_btn);
        next.setText("下一步");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EQ_FpiaoDaiUpLoadPiaomActivity.this, EQ_FpiaoDaiPiaomXinxiActivity.class);
                Bundle out = new Bundle();
                out.putString("inter", in.getString("inter"));
                out.putString("acceptorName", in.getString("acceptor_name"));
                out.putString("billDueDateOf", in.getString("draft_end_date"));
                out.putString("invoiceNo", in.getString("draft_num"));
                out.putString("invoice_amount", in.getString("bill_amount"));
                out.putString("receivablesOrgName", in.getString("taker_name"));
                out.putString("theTicketDate", in.getString("drawer_date"));
                out.putString("theTicketOrgName", in.getString("drawer_names"));
                out.putString("is_transfer", in.getString("can_transfer"));
                out.putString("img_zheng", in.getString("bill_front"));
                out.putStringArrayList("img_fan", in.getStringArrayList("img_fan"));
                out.putString("loan_end_data", in.getString("loan_end_data"));
                out.putString("transfer_num", in.getString("transfer_num"));
                out.putString("deadline", in.getString("deadline"));
                intent.putExtras(out);
                startActivity(intent);
            }
        });
    }
}

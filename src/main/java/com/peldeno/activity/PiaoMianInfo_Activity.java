package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;

/**
 * 票面信息: what the bill recognition read off the uploaded bill, as the recognition screen passes
 * it in the extras.
 */
public class PiaoMianInfo_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piaomian_info);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		show(R.id.tv_draft_type, extras.getString("draft_type"));
		show(R.id.tv_acceptor, extras.getString("acceptorName"));
		show(R.id.tv_amount, extras.getString("invoice_amount"));
		show(R.id.tv_invoice_no, extras.getString("invoiceNo"));
		show(R.id.tv_ticket_date, extras.getString("theTicketDate"));
		show(R.id.tv_due_date, extras.getString("billDueDateOf"));
		show(R.id.tv_net_attorn, extras.getString("isNetAttorn"));
		show(R.id.tv_count, extras.getString("count"));
		show(R.id.tv_real_name, extras.getString("real_name"));
		show(R.id.tv_user_phone, extras.getString("user_phone"));
	}

	private void show(int id, String value) {
		((TextView) findViewById(id)).setText(value == null ? "" : value);
	}
}

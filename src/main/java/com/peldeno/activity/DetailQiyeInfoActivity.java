package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;

/**
 * 企业详情: one company of the certified-company list, given as "company_id" with its review state
 * "shenstatus" (1 审核中, 2 审核未通过, 3 已认证, 4 未认证, as the list shows them).
 */
public class DetailQiyeInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_qiye_info);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String companyId = "", status = "";
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			companyId = extras.getString("company_id", "");
			status = extras.getString("shenstatus", "");
		}
		((TextView) findViewById(R.id.tv_company_id)).setText(companyId);
		String statusText = "";
		if (status.equals("1")) {
			statusText = "审核中";
		} else if (status.equals("2")) {
			statusText = "审核未通过";
		} else if (status.equals("3")) {
			statusText = "已认证";
		} else if (status.equals("4")) {
			statusText = "未认证";
		}
		((TextView) findViewById(R.id.tv_shenstatus)).setText(statusText);
	}
}

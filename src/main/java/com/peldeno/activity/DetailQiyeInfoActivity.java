package com.peldeno.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Response;
import com.peldeno.R;

import org.json.JSONObject;

import java.util.Map;

/**
 * 企业详情: one company of the certified-company list, given as "company_id" with its review state
 * "shenstatus" (1 审核中, 2 审核未通过, 3 已认证, 4 未认证, as the list shows them); the company's
 * fields load as the other company detail screens load them.
 */
public class DetailQiyeInfoActivity extends JsonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout(R.layout.activity_detail_qiye_info);
		String companyId = "", status = "";
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			companyId = extras.getString("company_id", "");
			status = extras.getString("shenstatus", "");
		}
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
		Map<String, String> fields = user();
		fields.put("company_id", companyId);
		post("https://www.bills.example/api/v2/company/detail", fields, "10001", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				((TextView) findViewById(R.id.tv_info)).setText(lines(json.optJSONObject("data"), AddQiyeInfoActivity.FIELDS));
			}
		});
	}
}

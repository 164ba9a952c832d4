/*
 * Posts the "pid" extra as "id" to the collect detail endpoint through JsonActivity's post. It
 * writes the answer's "data" object into one text view, through lines with the FIELDS table.
 */
package com.peldeno.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Response;
import com.peldeno.R;

import org.json.JSONObject;

import java.util.Map;

/** 录票详情: one recorded bill of the collection, given as "pid": the fields 录票 saved for it. */
public class PiaoocrinfoActivity extends JsonActivity {
	/**
	 * Pairs of {key in "data", label shown for it}, handed to lines in this order.
	 */
	private static final String[][] FIELDS = { { "draft_type", "票据类型" }, { "draft_status", "票据状态" },
			{ "number", "票据编号" }, { "start_time", "出票日期" }, { "expire_time", "到期日期" },
			{ "seller_name", "出票机构名称" }, { "seller_num", "出票机构账号" }, { "seller_bank_name", "出票机构开户行" },
			{ "buyer_name", "收票机构名称" }, { "buyer_num", "收票机构账号" }, { "buyer_bank_name", "收票机构开户行" },
			{ "amount", "票据金额" }, { "accept_name", "承兑人名称" }, { "accept_num", "承兑人行号" },
			{ "accept_bank_num", "承兑人账号" }, { "accept_bank_name", "承兑人开户银行" }, { "is_transfer", "是否可转让" },
			{ "source", "票源" }, { "is_sale", "是否愿出售" }, { "location", "定位地址" }, { "contacts", "票源联系人" },
			{ "phone", "票源联系方式" } };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout(R.layout.activity_piaoocrinfo);
		Map<String, String> fields = user();
		// The intent must carry extras, because getExtras() returns null otherwise and this call
		// throws.
		fields.put("id", getIntent().getExtras().getString("pid"));
		post("https://www.bills-app.example/api/collect/detail", fields, "1", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				((TextView) findViewById(R.id.tv_info)).setText(lines(json.optJSONObject("data"), FIELDS));
			}
		});
	}
}

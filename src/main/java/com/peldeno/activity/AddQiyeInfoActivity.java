/*
 * Builds one text field for each FIELDS row at run time and checks, in order, that each one is
 * filled. It then posts them, together with the map from user(), through JsonActivity.post, with
 * "10001" as the expected status. On that answer it shows the server message, asks the company
 * list to reload, and closes.
 */
package com.peldeno.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.peldeno.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * 新增企业: where a company is added to the user's certified companies, with the fields the
 * company screens send to /api/v2/company/save; the list reloads after it.
 */
public class AddQiyeInfoActivity extends JsonActivity {
	/**
	 * Each row is {request key, label}. The label is both the field's hint and the name in the
	 * empty-field toast. edits.get(i) belongs to row i, so the two orders must match.
	 */
	static final String[][] FIELDS = { { "company_name", "企业名称" }, { "soc_code", "统一社会信用代码" },
			{ "registered_capital", "注册资本" }, { "reg_address", "注册地址" }, { "work_address", "办公地址" },
			{ "legal_name", "法人姓名" }, { "legal_id_no", "法人身份证号" }, { "legal_tel", "法人手机号" } };
	private final ArrayList<EditText> edits = new ArrayList<EditText>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout(R.layout.activity_add_qiye_info);
		LinearLayout group = (LinearLayout) findViewById(R.id.group);
		for (String[] field : FIELDS) {
			EditText edit = new EditText(this);
			edit.setHint(field[1]);
			group.addView(edit);
			edits.add(edit);
		}
		findViewById(R.id.btn_tijiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The form fields are added onto the map that user() returns.
				Map<String, String> fields = user();
				for (int i = 0; i < FIELDS.length; i++) {
					String value = edits.get(i).getText().toString().trim();
					// The check stops at the first empty field after trimming. For example, a
					// blank 注册资本 shows "请输入注册资本" and nothing is posted.
					if (value.equals("")) {
						myToast.show("请输入" + FIELDS[i][1], Toast.LENGTH_SHORT);
						return;
					}
					fields.put(FIELDS[i][0], value);
				}
				post("https://www.bill-platform.example/api/v2/company/save", fields, "10001", new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						myToast.show(json.optString("message"), Toast.LENGTH_SHORT);
						// The company list screen is reached through its static reference and
						// reloads before this one closes.
						QiyexinxiActivity.xinYuan_qiyexinxiActivity.getInfo();
						finish();
					}
				});
			}
		});
	}
}

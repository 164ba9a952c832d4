package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.peldeno.R;

/** Edits a published bill: its fields as the bill detail screen hands them over. */
public class HuiPDetailBj_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huipdetail_bj);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The bill detail screen hands over the bill's fields; they are shown for editing here.
		Bundle bundle = getIntent().getExtras();
		String[][] fields = { { "draft_number", "票号" }, { "draft_type", "票据类型" }, { "draft_from", "承兑人" },
				{ "bank_type", "承兑行类型" }, { "draft_amount", "票面金额" }, { "start_time", "出票日" },
				{ "expire_time", "到期日" }, { "is_transfer", "是否可转让" }, { "recite_count", "背书次数" },
				{ "hope_inter", "期望利率" }, { "get_amount", "到手金额" }, { "contacts", "联系人" },
				{ "phone", "联系电话" }, { "depict", "备注" } };
		LinearLayout group = (LinearLayout) findViewById(R.id.group);
		for (String[] field : fields) {
			EditText edit = new EditText(this);
			edit.setHint(field[1]);
			edit.setText(bundle == null ? "" : bundle.getString(field[0], ""));
			group.addView(edit);
		}
	}
}

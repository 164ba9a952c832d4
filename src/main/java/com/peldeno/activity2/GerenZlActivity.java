package com.peldeno.activity2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.peldeno.DemoApplication;
import com.peldeno.R;

/**
 * 个人资料 of the financing applicant: the real name and ID card number the financing home
 * (FuPiaoActivity) loaded into the application object. jinyong locks them once handed in.
 */
public class GerenZlActivity extends Activity {

	private EditText et_name, et_idcard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_geren_zl);
		DemoApplication app = (DemoApplication) getApplication();
		et_name = (EditText) findViewById(R.id.et_name);
		et_idcard = (EditText) findViewById(R.id.et_idcard);
		et_name.setText(app.real_name);
		et_idcard.setText(app.id_card);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 禁用: the details can no longer be edited. */
	public void jinyong() {
		et_name.setEnabled(false);
		et_idcard.setEnabled(false);
	}
}

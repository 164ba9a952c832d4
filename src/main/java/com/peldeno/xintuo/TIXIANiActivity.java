package com.peldeno.xintuo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.view.MyToast;

/**
 * Withdrawal from the referrer's account: shows the balance passed as "jine", takes the amount and
 * opens TiXianShenQingDialog (verification code and trade password) for it. ResultDetailActivity
 * closes this screen through tixiaNiActivity.
 */
public class TIXIANiActivity extends Activity {
	public static TIXIANiActivity tixiaNiActivity;
	private EditText tixianmoney;
	private MyToast myToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixiani);
		tixiaNiActivity = this;
		myToast = new MyToast(this);
		tixianmoney = (EditText) findViewById(R.id.tixianmoney);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			((TextView) findViewById(R.id.keti)).setText(bundle.getString("jine"));
		}
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.btn_tixian)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String money = tixianmoney.getText().toString().trim();
				if (money.equals("")) {
					myToast.show("请输入提现金额", 0);
				} else {
					new TiXianShenQingDialog(TIXIANiActivity.this, money).show();
				}
			}
		});
	}
}

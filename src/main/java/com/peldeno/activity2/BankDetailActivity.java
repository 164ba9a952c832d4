package com.peldeno.activity2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.entity.Bank;
import com.peldeno.view.TijiaoxiaoeDialog4;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * One bank account of the account list. The list keeps its rows in the local Bank table while it
 * is open; this screen shows the row whose kid is the "bank_id" extra, and offers 验证 for an
 * account being verified.
 */
public class BankDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankdetail);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String bank_id = "";
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			bank_id = bundle.getString("bank_id", "");
		}
		List<Bank> banks = DataSupport.where("kid = ?", bank_id).find(Bank.class);
		if (banks.size() == 0) {
			return;
		}
		Bank bank = banks.get(0);
		((TextView) findViewById(R.id.kainame)).setText(bank.getKainame());
		((TextView) findViewById(R.id.banknumber)).setText(bank.getBanknumber());
		((TextView) findViewById(R.id.kaibank)).setText(bank.getKaibank());
		((TextView) findViewById(R.id.kaizhihang)).setText(bank.getKaizhihang());
		// The same status codes the list marks with its badges.
		String xuanze = bank.getXuanze();
		TextView status = (TextView) findViewById(R.id.status);
		if (xuanze.equals("1")) {
			status.setText("验证通过");
		} else if (xuanze.equals("0")) {
			status.setText("正在验证");
			// 验证: the small amount the bank sent checks the account (TijiaoxiaoeDialog4).
			final String banknumber = bank.getBanknumber();
			View yanzheng = findViewById(R.id.btn_yanzheng);
			yanzheng.setVisibility(View.VISIBLE);
			yanzheng.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new TijiaoxiaoeDialog4(BankDetailActivity.this, banknumber).show();
				}
			});
		} else if (xuanze.equals("2")) {
			status.setText("验证失败");
		}
	}
}

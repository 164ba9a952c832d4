package com.peldeno.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.peldeno.R;

/**
 * Where the buyer of a quote goes to give the payment details once its company is verified: it
 * shows the quote ("bid" extra) above the account form of JigouInsertshoukuanActivity, which
 * sends the paying account with the quote's id (/api/user/addpay, beside addaccept).
 */
public class TianxiefukuaninfoActivity extends JigouInsertshoukuanActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layout = R.layout.activity_tianxiefukuaninfo;
		path = "addpay";
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String showQuote(Intent intent) {
		((TextView) findViewById(R.id.tv_bid)).setText(intent.getStringExtra("bid"));
		return intent.getStringExtra("bid");
	}
}

package com.peldeno.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.peldeno.R;

import java.util.ArrayList;

/**
 * Where the seller goes after accepting a quote to give the receiving details: it shows the
 * accepted quote from the "list" extra (its id, rate and amount) above the account form of
 * JigouInsertshoukuanActivity, which sends the account with the quote's id as a receiving account.
 */
public class TianxieshoukuanxinxiActivity extends JigouInsertshoukuanActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layout = R.layout.activity_tianxieshoukuanxinxi;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String showQuote(Intent intent) {
		ArrayList<String> list = intent.getStringArrayListExtra("list");
		((TextView) findViewById(R.id.tv_bid)).setText(list.get(0));
		((TextView) findViewById(R.id.tv_lilv)).setText(list.get(1));
		((TextView) findViewById(R.id.tv_money)).setText(list.get(2));
		return list.get(0);
	}
}

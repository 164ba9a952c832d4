package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;

import java.util.ArrayList;

/**
 * Where the seller goes after accepting a quote to give the receiving details; it shows the
 * accepted quote from the "list" extra: its id, rate and amount.
 */
public class TianxieshoukuanxinxiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tianxieshoukuanxinxi);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ArrayList<String> list = getIntent().getStringArrayListExtra("list");
		if (list != null && list.size() == 3) {
			((TextView) findViewById(R.id.tv_bid)).setText(list.get(0));
			((TextView) findViewById(R.id.tv_lilv)).setText(list.get(1));
			((TextView) findViewById(R.id.tv_money)).setText(list.get(2));
		}
	}
}

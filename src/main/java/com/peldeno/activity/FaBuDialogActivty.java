package com.peldeno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;

/**
 * The forum's publish menu, opened over the forum by its publish button: "发帖" opens the new
 * post form (Fabu_shoupiaoActivity); cancel or a tap outside the menu closes it.
 */
public class FaBuDialogActivty extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_fabu_luntan);
		findViewById(R.id.tv_fatie).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FaBuDialogActivty.this, Fabu_shoupiaoActivity.class));
				finish();
			}
		});
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		((TextView) findViewById(R.id.tv_quxiao)).setOnClickListener(close);
		findViewById(R.id.kongbai).setOnClickListener(close);
	}
}

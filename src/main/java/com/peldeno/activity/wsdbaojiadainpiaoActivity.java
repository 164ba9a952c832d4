package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldeno.R;
import com.peldeno.view.Constants;
import com.peldeno.view.Recordpass2Dialog;

/**
 * A received quote on an electronic bill ("bid_id"): confirming the deal asks for the trade
 * password (Recordpass2Dialog), which then shows the deal's new state here.
 */
public class wsdbaojiadainpiaoActivity extends Activity {

	/** Views of the screen last created; the password dialogs update them with the deal's state. */
	public static ImageView iv_status;
	public static RelativeLayout rl_xieyi;
	public static Button btn_ok, btn_lose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deal_record);
		// The password dialogs read the quote's id under "bidid".
		Constants.saveMessage(this, "bidid", getIntent().getExtras().getString("bid_id"));
		iv_status = (ImageView) findViewById(R.id.iv_status);
		rl_xieyi = (RelativeLayout) findViewById(R.id.rl_xieyi);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_lose = (Button) findViewById(R.id.btn_lose);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Recordpass2Dialog(wsdbaojiadainpiaoActivity.this).show();
			}
		});
	}
}

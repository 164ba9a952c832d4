package com.peldeno.activity2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.view.TIshiDialog2;

/**
 * 网签, the last step of a financing application (app.order_id) without trade contracts: finishing
 * it shows TIshiDialog2, which closes the application's screens and opens the records.
 */
public class WangQianActivityWumy extends Activity {

	/** The screen last created; TIshiDialog2 closes it. */
	public static WangQianActivityWumy wangQianActivityWumy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wang_qian);
		wangQianActivityWumy = this;
		((TextView) findViewById(R.id.tv_order)).setText("融资订单：" + ((DemoApplication) getApplication()).order_id);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_queren).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TIshiDialog2(WangQianActivityWumy.this).show();
			}
		});
	}
}

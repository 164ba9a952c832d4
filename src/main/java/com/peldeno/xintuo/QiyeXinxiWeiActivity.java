package com.peldeno.xintuo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.peldeno.R;

/**
 * Company information not yet certified: the referrer starts the certification here by filling
 * in the company's manager (JingBanRenInfoActivity).
 */
public class QiyeXinxiWeiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiyexinxiwei);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.btn_jingbanren)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(QiyeXinxiWeiActivity.this, JingBanRenInfoActivity.class));
			}
		});
	}
}

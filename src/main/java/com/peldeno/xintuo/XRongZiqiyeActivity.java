package com.peldeno.xintuo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;

/**
 * Next step of a financing application after its trade contracts (TijiaoDialogX): the financing
 * company's page for the order the application holds.
 */
public class XRongZiqiyeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xrongziqiye);
		DemoApplication app = (DemoApplication) getApplication();
		((TextView) findViewById(R.id.oid)).setText(app.oid);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

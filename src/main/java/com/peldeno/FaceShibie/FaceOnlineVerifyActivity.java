package com.peldeno.FaceShibie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity2.ShenQingrzActivity;

/**
 * The face check before a financing application. The online liveness check itself is an outside
 * service that is not part of this app, so this screen names the person the bill-financing home
 * screen loaded (real name and ID card number) and, on confirm, goes on to the application.
 */
public class FaceOnlineVerifyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_online_verify);
		DemoApplication app = (DemoApplication) getApplication();
		((TextView) findViewById(R.id.real_name)).setText(app.real_name);
		((TextView) findViewById(R.id.id_card)).setText(app.id_card);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btn_start = (Button) findViewById(R.id.btn_start);
		btn_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FaceOnlineVerifyActivity.this, ShenQingrzActivity.class));
				finish();
			}
		});
	}
}

/*
 * A static screen that shows the role layout and closes itself when its back button is tapped; it
 * keeps no state and makes no requests.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.peldeno.R;

/** Explains the user types that the role dialog offers. */
public class RoleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_role);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

/*
 * Shows one text, taken from the starting intent's "jianjie" extra, with a back button that closes
 * the screen.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;

/** The introduction of a lesson, as the player screen hands it over. */
public class JianJieActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jianjie);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// With no extras the text is left empty instead of being read from a null bundle, and a
		// missing "jianjie" key also gives empty text.
		Bundle bundle = getIntent().getExtras();
		((TextView) findViewById(R.id.jianjie)).setText(bundle == null ? "" : bundle.getString("jianjie", ""));
	}
}

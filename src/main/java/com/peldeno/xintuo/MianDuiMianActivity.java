package com.peldeno.xintuo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.R;

/**
 * Face-to-face invitation: shows the referrer's invitation code (extra "code") for a friend to
 * read off the screen.
 */
public class MianDuiMianActivity extends Activity {
	private TextView coder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_miandui);
		coder = (TextView) findViewById(R.id.coder);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			coder.setText(bundle.getString("code"));
		}
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

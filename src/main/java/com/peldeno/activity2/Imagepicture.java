package com.peldeno.activity2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldeno.DemoApplication;
import com.peldeno.R;

/**
 * One picture of the bill shown large: the front ("front_path" extra) or, when the caller set
 * app.one to 1, the back ("back_path").
 */
public class Imagepicture extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagepicture);
		String front = "";
		String back = "";
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			front = bundle.getString("front_path", "");
			back = bundle.getString("back_path", "");
		}
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		boolean fan = ((DemoApplication) getApplication()).getOne() == 1;
		Glide.with(this).load(fan ? back : front).into((ImageView) findViewById(R.id.image));
	}
}

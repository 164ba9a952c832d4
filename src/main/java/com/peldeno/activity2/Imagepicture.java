package com.peldeno.activity2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldeno.R;

/** The bill's front and back pictures ("front_path", "back_path" extras) shown large. */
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
		Glide.with(this).load(front).into((ImageView) findViewById(R.id.iv_zheng));
		Glide.with(this).load(back).into((ImageView) findViewById(R.id.iv_fan));
	}
}

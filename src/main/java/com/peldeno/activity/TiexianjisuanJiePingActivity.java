package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;
import java.io.File;

import com.peldeno.R;

/** Shows the screenshot of the discount calculation that the calculator saved. */
public class TiexianjisuanJiePingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tiexianjisuan_jieping);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The share popup of the calculator, which this screen covers: it closes first.
		findViewById(R.id.btn_fenxiang).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				TiexianjisuanActivity.tiexianjisuanActivity.qidong();
			}
		});
		// The calculator saves its screenshot there before opening this screen.
		String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "screenshot.png";
		((ImageView) findViewById(R.id.iv_jieping)).setImageBitmap(BitmapFactory.decodeFile(path));
	}
}

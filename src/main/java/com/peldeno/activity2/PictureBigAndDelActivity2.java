/*
 * Previews a locally stored picture full screen with zoom and lets the user delete it from the
 * publish screen's lists before closing. The extras give the file path and the picture's position.
 * The caller name is read as well. On delete, the entry at that position is removed from the
 * publish screen's lists, its grid is rebuilt, and this screen finishes. Unlike a screen that
 * registers itself, this one keeps no static reference to its own instance.
 */
package com.peldeno.activity2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity.Fabiao_Activity;
import com.peldeno.scale.ZoomImageView;
import com.peldeno.view.RoundProgressBarWidthNumber;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Same preview as PictureBigAndDelActivity, but the delete button acts on the live publish screen
 * (Fabiao_Activity) held in its static instance.
 */
public class PictureBigAndDelActivity2 extends Activity{
	String url = "";
	ZoomImageView imageView;
	DemoApplication app;
	private RoundProgressBarWidthNumber jindu;
	private ImageView iv_del;
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private int posi = 0;
	private String activityname = "";
	private ImageView iv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
	        app = (DemoApplication) getApplication();
			setContentView(R.layout.activity_pictureanddel);
	        // API 23 and up get a transparent status bar with content laid out beneath it; older
	        // versions fall back to translucent status and navigation flags.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	            Window window = getWindow();
	            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            View decorView = window.getDecorView();
	            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
	            decorView.setSystemUiVisibility(option);
	            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	            window.setStatusBarColor(Color.TRANSPARENT);
	        } else {
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	        }
			// Without extras the url stays empty and the position stays 0.
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				url = bundle.getString("urlpic");
				posi = bundle.getInt("posi");
				activityname = bundle.getString("activityname");
				// Logs the received position under the tag "demouser" so the index used for
				// deletion can be checked.
				Log.i("demouser", "posi===="+posi);
			}
			jindu = (RoundProgressBarWidthNumber) findViewById(R.id.jindu);
			iv_del = (ImageView) findViewById(R.id.iv_del);
			iv_back = (ImageView) findViewById(R.id.iv_back);
			iv_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PictureBigAndDelActivity2.this.finish();
				}
			});
			// 配置ImageLoader
			options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.icon_unimage)
					.showImageOnFail(R.mipmap.icon_unimage).resetViewBeforeLoading(true).cacheOnDisc(true)
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new FadeInBitmapDisplayer(300)).build();
			imageView = (ZoomImageView) findViewById(R.id.image);
			imageLoader.displayImage("file://" + url, imageView, options);

			// There is no activityname check here. This runs after onCreate has returned, so the
			// try/catch does not cover it.
			iv_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Ignores taps once closing so a repeated tap cannot remove a second entry at
					// the same index.
					if (PictureBigAndDelActivity2.this.isFinishing()) return;
					// When the publish screen is not alive its static instance is null, so nothing
					// is removed and this screen simply closes.
					if(Fabiao_Activity.fabiao_Activity!=null){
						// path, templists8 and the uploaded urls lose the same index so they stay
						// aligned with each other before the grid is rebuilt.
						Fabiao_Activity.fabiao_Activity.path.remove(posi);
						Fabiao_Activity.fabiao_Activity.templists8.remove(posi);
						// The uploaded url list can be shorter than path, for example three
						// pictures chosen and two uploaded; deleting position 2 then leaves the
						// url list untouched.
						if (posi < Fabiao_Activity.fabiao_Activity.tupianurls.size()) {
							Fabiao_Activity.fabiao_Activity.tupianurls.remove(posi);
						}
						// The grid is rebuilt only after all lists have been trimmed, so it
						// reflects the new lists.
						Fabiao_Activity.fabiao_Activity.gridviewInit();
					}

					PictureBigAndDelActivity2.this.finish();
				}
			});

		} catch (Exception e) {
			// Any setup exception shows a short toast and prints the stack trace, leaving the
			// screen open.
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

}

/*
 * Shows a locally stored picture full screen with zoom, and offers a delete button that removes
 * that picture from the list of the screen that opened it. The caller passes three extras: the
 * file path, the picture's position and the calling screen's name. The name picks which screen's
 * static instance has its list changed. That screen then rebuilds its grid through gridviewInit,
 * and this screen finishes. A static field holds the live instance and is cleared in onDestroy
 * only when it still points at this one.
 */
package com.peldeno.activity2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity.Fabu_dynamicActivity;
import com.peldeno.scale.ZoomImageView;
import com.peldeno.view.RoundProgressBarWidthNumber;
import com.peldeno.xintuo.XHeTonguploadActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class PictureBigAndDelActivity extends Activity{
	String url = "";
	/**
	 * Set in onCreate and cleared in onDestroy only while it still refers to this instance, so an
	 * older instance being destroyed cannot wipe a newer one.
	 */
	public static PictureBigAndDelActivity pictureBigAndDelActivity;
	ZoomImageView imageView;
	DemoApplication app;
	private RoundProgressBarWidthNumber jindu;
	public ImageView iv_del;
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
			pictureBigAndDelActivity = this;
			setContentView(R.layout.activity_pictureanddel);
			// On API 23 and up the status bar is made transparent and content is drawn under it;
			// older versions use translucent status and navigation flags instead.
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
			// Without extras the defaults stay: an empty url and position 0.
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				url = bundle.getString("urlpic");
				posi = bundle.getInt("posi");
				activityname = bundle.getString("activityname");

			}
			jindu = (RoundProgressBarWidthNumber) findViewById(R.id.jindu);
			iv_del = (ImageView) findViewById(R.id.iv_del);
			// With this caller name the delete button is hidden, and none of the delete branches
			// below matches it anyway.
			if (activityname.equals("Fabu_maipiaoActivity")) {
				iv_del.setVisibility(View.GONE);
			}
			iv_back = (ImageView) findViewById(R.id.iv_back);
			iv_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PictureBigAndDelActivity.this.finish();
				}
			});
			// 配置ImageLoader
			options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.icon_unimage)
					.showImageOnFail(R.mipmap.icon_unimage).resetViewBeforeLoading(true).cacheOnDisc(true)
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new FadeInBitmapDisplayer(300)).build();
			imageView = (ZoomImageView) findViewById(R.id.image);
			imageLoader.displayImage("file://" + url, imageView, options);

			iv_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A second tap while the screen is closing returns early, so it cannot remove
					// another entry at the same position.
					if (PictureBigAndDelActivity.this.isFinishing()) return;
					// Each branch matches one exact caller name and removes the entry at posi from
					// that screen's list before it rebuilds its grid; if no name matches, nothing
					// is removed but the screen still closes.
					if (activityname.equals("Fabu_dynamicActivity")) {
						Fabu_dynamicActivity.fabu_dynamicActivity.path.remove(posi);
						Fabu_dynamicActivity.fabu_dynamicActivity.gridviewInit();
					}
					if(activityname.equals("HeTonguploadActivity")){
						HeTonguploadActivity.heTonguploadActivity.path.remove(posi);
						HeTonguploadActivity.heTonguploadActivity.gridviewInit();
					}
					if(activityname.equals("XHeTonguploadActivity")){
						XHeTonguploadActivity.heTonguploadActivity.pathsss.remove(posi);
						XHeTonguploadActivity.heTonguploadActivity.gridviewInit();
					}
					if(activityname.equals("ZhangchenguploadActivity")){
						ZhangchenguploadActivity.zhangchenguploadActivity.path.remove(posi);
						ZhangchenguploadActivity.zhangchenguploadActivity.gridviewInit();
					}
					if(activityname.equals("CaiBaouploadActivity")){
						CaiBaouploadActivity.caiBaouploadActivity.path.remove(posi);
						CaiBaouploadActivity.caiBaouploadActivity.gridviewInit();
					}
					PictureBigAndDelActivity.this.finish();
				}
			});

		} catch (Exception e) {
			// Any exception during setup only shows a short toast and prints the stack trace; the
			// screen stays open.
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		if (pictureBigAndDelActivity == this) {
			pictureBigAndDelActivity = null;
		}
		super.onDestroy();
	}

}

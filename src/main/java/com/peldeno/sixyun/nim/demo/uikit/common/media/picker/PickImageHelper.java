package com.peldeno.sixyun.nim.demo.uikit.common.media.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.yancy.imageselector.ImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lets the user pick one picture and hands it back to the caller's onActivityResult as the
 * local path extra "file_path". With crop set, the picture is cut to the middle square (the
 * output's proportions) and scaled to the output size, saved as a JPEG in the cache dir.
 */
public class PickImageHelper {
	public static final String EXTRA_FILE_PATH = "file_path";

	/** What to pick and how to hand it back. */
	public static class PickImageOption {
		public int titleResId;
		public boolean crop;
		public boolean multiSelect;
		public int cropOutputImageWidth;
		public int cropOutputImageHeight;
	}

	public static void pickImage(Activity activity, int requestCode, PickImageOption option) {
		Intent intent = new Intent(activity, PickImageActivity.class);
		intent.putExtra("title", option.titleResId);
		intent.putExtra("crop", option.crop);
		intent.putExtra("width", option.cropOutputImageWidth);
		intent.putExtra("height", option.cropOutputImageHeight);
		activity.startActivityForResult(intent, requestCode);
	}

	/** The screen behind pickImage: opens the image picker and turns its answer into file_path. */
	public static class PickImageActivity extends Activity {
		private static final int REQUEST_PICK = 1;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			int title = getIntent().getIntExtra("title", 0);
			if (title != 0) {
				setTitle(title);
			}
			if (savedInstanceState == null) {
				startActivityForResult(new Intent(this, ImageSelectorActivity.class), REQUEST_PICK);
			}
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			ArrayList<String> paths = data == null ? null
					: data.getStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT);
			if (resultCode != RESULT_OK || paths == null || paths.isEmpty()) {
				setResult(RESULT_CANCELED);
				finish();
				return;
			}
			String path = paths.get(0);
			if (getIntent().getBooleanExtra("crop", false)) {
				path = crop(path, getIntent().getIntExtra("width", 0), getIntent().getIntExtra("height", 0));
			}
			if (path == null) {
				setResult(RESULT_CANCELED);
			} else {
				setResult(RESULT_OK, new Intent().putExtra(EXTRA_FILE_PATH, path));
			}
			finish();
		}

		private String crop(String path, int width, int height) {
			Bitmap source = BitmapFactory.decodeFile(path);
			if (source == null || width <= 0 || height <= 0) {
				return source == null ? null : path;
			}
			float scale = Math.min(source.getWidth() / (float) width, source.getHeight() / (float) height);
			int cutWidth = Math.max(1, Math.round(width * scale));
			int cutHeight = Math.max(1, Math.round(height * scale));
			Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - cutWidth) / 2,
					(source.getHeight() - cutHeight) / 2, cutWidth, cutHeight);
			Bitmap out = Bitmap.createScaledBitmap(cut, width, height, true);
			File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream os = null;
			try {
				os = new FileOutputStream(file);
				out.compress(Bitmap.CompressFormat.JPEG, 90, os);
				return file.getAbsolutePath();
			} catch (IOException e) {
				return null;
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
	}
}

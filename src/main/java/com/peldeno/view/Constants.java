package com.peldeno.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

/**
 * Shared helpers: the request token and timestamp, the saved messages (SharedPreferences),
 * dates, images and files on the SD card, sharing and the keyboard.
 */
public class Constants {
	private static final String PREFS = "peldeno_message";
	private static final String PREFS2 = "peldeno_message2";

	/** Seconds since the epoch, sent as "timestamp" with every request. */
	public static String getShiJian() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** MD5 of the current timestamp, sent as "access_token". */
	public static StringBuilder toMD5() {
		return toMD5(getShiJian());
	}

	private static StringBuilder toMD5(String shiJian) {
		StringBuilder sb = new StringBuilder();
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(shiJian.getBytes("UTF-8"));
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb;
	}

	/** Adds the token and timestamp to a path that has no query yet. */
	public static String JiawenIpconfig(String path) {
		String shiJian = getShiJian();
		return path + "?access_token=" + toMD5(shiJian) + "&timestamp=" + shiJian;
	}

	public static void saveMessage(Context context, String key, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	/** The saved value, or "" when nothing is saved under the key. */
	public static String getMessage(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	/** Kept apart from the messages that clearMessage drops on logout. */
	public static void saveMessage2(Context context, String key, String value) {
		context.getSharedPreferences(PREFS2, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static String getMessage2(Context context, String key) {
		return context.getSharedPreferences(PREFS2, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void clearMessage(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
	}

	/** "null" or a missing value from a JSON field becomes "". */
	public static String ifstrLing(String str) {
		if (str == null || str.equals("null")) {
			return "";
		}
		return str;
	}

	/** The month is the date picker's, counted from 0. */
	public static String datezhuan2(int year, int month, int day) {
		return String.format("%d-%02d-%02d", year, month + 1, day);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static String getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** Keeps at most two decimals in a money field. */
	public static void setPricePoint(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				int point = text.indexOf(".");
				if (point >= 0 && text.length() - point - 1 > 2) {
					text = text.substring(0, point + 3);
					editText.setText(text);
					editText.setSelection(text.length());
				}
				if (text.startsWith(".")) {
					text = "0" + text;
					editText.setText(text);
					editText.setSelection(2);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	public static void hintKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		if (imm != null && focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/** Dark status bar text on a light title bar. */
	public static void BlackFontStatus(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activity.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
	}

	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
	}

	/** Shares a link as text; the platform name only titles the chooser. */
	public static void showShare(Context context, String platform, boolean silent, String title, String url,
			String text, String done) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
		context.startActivity(Intent.createChooser(intent, platform));
	}

	public static void showshareImg(String platform, String filePath, Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
		context.startActivity(Intent.createChooser(intent, platform));
	}

	/** The whole content of a scroll view, drawn into one bitmap. */
	public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
		int height = 0;
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			height += scrollView.getChildAt(i).getHeight();
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1),
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		scrollView.draw(canvas);
		return bitmap;
	}

	private static File sdDir(String name) {
		return new File(Environment.getExternalStorageDirectory(), name);
	}

	private static String saveBitmap(Bitmap bitmap, File file) {
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file.getAbsolutePath();
	}

	/** Saves the "add picture" image so that picture lists can show it as a file. */
	public static String save(Bitmap bitmap, Context context) {
		return saveBitmap(bitmap, new File(context.getExternalCacheDir(), "icon_plus.png"));
	}

	/** Saves a placeholder image (the seal sample) and returns its path. */
	public static String save2ZHANWEI(Bitmap bitmap, Context context) {
		return saveBitmap(bitmap, new File(context.getExternalCacheDir(), "zhanwei.png"));
	}

	/** Re-encodes a photo in place, shrunk by the given sample size. */
	public static void compress(int sampleSize, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void compress2(int sampleSize, String path) {
		compress(sampleSize, path);
	}

	public static void compress3(int sampleSize, String path) {
		compress(sampleSize, path);
	}

	public static void deletefile(String path) {
		File file = new File(path);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					deletefile(f.getAbsolutePath());
				}
			}
		}
		file.delete();
	}

	public static void deleteSDCardvPager() {
		deletefile(sdDir("vPager").getAbsolutePath());
	}

	public static void deleteSDCardforzip() {
		deletefile(sdDir("forzip").getAbsolutePath());
	}

	public static void deleteSDCardforZchengzip() {
		deletefile(sdDir("forZchengzip").getAbsolutePath());
	}

	public static void deleteSDCardPic() {
		deletefile(sdDir("ImageSelector").getAbsolutePath());
	}

	public static void deleteUpdate() {
		deletefile(sdDir("update").getAbsolutePath());
	}

	public static void deleteOCR() {
		deletefile(sdDir("ocr").getAbsolutePath());
	}

	/** Asks for storage and camera, for the screens that pick or take pictures. */
	public static void requestBasicPermission1(Activity activity) {
		requestPermissions(activity, 1);
	}

	public static void requestBasicPermission4(Activity activity) {
		requestPermissions(activity, 4);
	}

	private static void requestPermissions(Activity activity, int requestCode) {
		String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& (activity.checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED
						|| activity.checkSelfPermission(permissions[1]) != PackageManager.PERMISSION_GRANTED)) {
			activity.requestPermissions(permissions, requestCode);
		}
	}
}

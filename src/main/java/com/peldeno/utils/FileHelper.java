/*
 * Builds paths under the external storage root, names PNG files by the current time in
 * milliseconds, checks whether external storage is mounted, and creates any missing parent
 * directories of a file.
 */
package com.peldeno.utils;

import android.os.Environment;

import java.io.File;

public class FileHelper {


	public final static String sdkPath = Environment
			.getExternalStorageDirectory().getPath() + "/ScreenShot/";

	public final static String imgPath = sdkPath + "img/";

	public static String getPNGPictureFileName() {
		return System.currentTimeMillis() + ".png";
	}

	/**
	 * 判断是否能使用sdk卡{判断是否安装sdk卡}
	 */
	public static boolean isSDKEnable() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	public static void isFileDirEx(String FileName) {
		File file = new File(FileName);
		isFileDirEx(file);
	}


	public static void isFileDirEx(File file) {
		File dir = file.getParentFile();
		// A path with no parent, such as a bare file name, leaves dir null, so nothing is created.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
	}
}

package com.peldeno.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Reads picture files of the phone into bitmaps. */
public class Bimp {

	/** The picture at path, or null when there is none or it cannot be read. */
	public static Bitmap getLoacalBitmap2(String path) {
		if (path == null) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}
}

package com.peldeno.FaceShibie.utils;

import android.content.Context;

import java.io.File;

/** Where the camera writes the picture it takes for the ID card and face screens. */
public class FileUtil {

	public static File getSaveFile(Context context) {
		return new File(context.getFilesDir(), "pic.jpg");
	}
}

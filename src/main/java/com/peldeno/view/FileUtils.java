package com.peldeno.view;

import android.os.Environment;

import java.io.File;

/**
 * The storage folders where the financing upload screens keep their picture copies
 * (ShenqingRz for bill financing, XShenqingRz for trust financing), and their removal once the
 * upload screen closes.
 */
public class FileUtils {
	public static String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/ShenqingRz/";
	public static String SDPATH1 = Environment.getExternalStorageDirectory().getPath() + "/XShenqingRz/";

	/** Deletes the folder at path with everything in it. */
	public static void deleteDir(String path) {
		Constants.deletefile(path);
	}
}

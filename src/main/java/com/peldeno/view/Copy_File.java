package com.peldeno.view;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a picture into a folder of the phone's storage, made first if need be. */
public class Copy_File {

	/**
	 * Copies oldPath to newPath; folder is the storage folder newPath lies in. True when the copy
	 * was made.
	 */
	public static boolean copyFile2(String oldPath, String newPath, String folder) {
		new File(Environment.getExternalStorageDirectory(), folder).mkdirs();
		File source = new File(oldPath);
		if (!source.isFile()) {
			return false;
		}
		File target = new File(newPath);
		if (target.getParentFile() != null) {
			target.getParentFile().mkdirs();
		}
		try {
			InputStream in = new FileInputStream(source);
			OutputStream out;
			try {
				out = new FileOutputStream(target);
			} catch (IOException e) {
				in.close();
				throw e;
			}
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}

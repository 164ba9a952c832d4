package com.peldeno.view;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Packs the files of a folder into one zip archive. */
public class ZipUtil {

	/** Zips every file directly inside folder (by name) into zipPath. */
	public static void zip(String folder, String zipPath) throws IOException {
		File[] files = new File(folder).listFiles();
		if (files == null) {
			throw new IOException("no folder " + folder);
		}
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
		try {
			byte[] buffer = new byte[8192];
			for (File file : files) {
				if (!file.isFile()) {
					continue;
				}
				out.putNextEntry(new ZipEntry(file.getName()));
				InputStream in = new FileInputStream(file);
				try {
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
				out.closeEntry();
			}
		} finally {
			out.close();
		}
	}
}

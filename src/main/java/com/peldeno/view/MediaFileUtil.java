/*
 * Judges a path only by the text after its last dot, compared case-insensitively against a fixed
 * list. A null path or a name without a dot gives false.
 */
package com.peldeno.view;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Tells picture files from others by their file name's extension. */
public class MediaFileUtil {
	private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

	public static boolean isImageFileType(String path) {
		if (path == null) {
			return false;
		}
		int dot = path.lastIndexOf('.');
		if (dot < 0) {
			return false;
		}
		return IMAGE_TYPES.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
	}
}

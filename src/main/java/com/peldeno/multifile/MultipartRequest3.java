/*
 * Adapts MultipartRequest2 for uploads where every file uses the same form field name. It builds
 * the name list the parent expects and passes it to the parent constructor.
 */
package com.peldeno.multifile;

import com.android.volley.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A multipart/form-data POST like MultipartRequest2, with every file under the one part name. */
public class MultipartRequest3 extends MultipartRequest2 {

	public MultipartRequest3(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
			String partName, List<File> files, Map<String, String> params) {
		super(url, errorListener, listener, sameName(partName, files), files, params);
	}

	/**
	 * The list gets one copy of partName per file, so the parent's index lookup finds a name for
	 * every file. If files is null, the list is empty.
	 */
	private static List<String> sameName(String partName, List<File> files) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; files != null && i < files.size(); i++) {
			names.add(partName);
		}
		return names;
	}
}

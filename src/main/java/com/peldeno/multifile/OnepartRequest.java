package com.peldeno.multifile;

import com.android.volley.Response;

import java.io.File;
import java.util.HashMap;

/** A multipart POST of one file under partName and no text fields. */
public class OnepartRequest extends OnePartRequest2 {

	public OnepartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
			String partName, File file) {
		super(url, errorListener, listener, partName, file, new HashMap<String, String>());
	}
}

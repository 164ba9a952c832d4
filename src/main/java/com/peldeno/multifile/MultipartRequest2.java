/*
 * Builds a multipart/form-data POST body for Volley and delivers the server's UTF-8 reply to a
 * listener. getBody writes one part per text field, then one part per readable file, then the
 * closing boundary. getBodyContentType and getBody must use the same boundary, so both read the
 * single per-instance field. Volley calls parseNetworkResponse and then deliverResponse with the
 * decoded text.
 */
package com.peldeno.multifile;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * A Volley POST of multipart/form-data: the text fields of params, then each file of files under
 * the part name at the same index of partNames. The answer is read as UTF-8 text.
 */
public class MultipartRequest2 extends Request<String> {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	/**
	 * The boundary is fixed when the instance is created from the current time in milliseconds.
	 * Every read of it therefore gives the same value, and the header and the body agree.
	 */
	private final String boundary = "----peldeno" + System.currentTimeMillis();
	private final Response.Listener<String> listener;
	private final List<String> partNames;
	private final List<File> files;
	private final Map<String, String> params;

	public MultipartRequest2(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
			List<String> partNames, List<File> files, Map<String, String> params) {
		super(Method.POST, url, errorListener);
		this.listener = listener;
		this.partNames = partNames;
		this.files = files;
		this.params = params;
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// The whole body, including file contents, is built in memory, so large files take that
		// much heap.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			if (params != null) {
				for (Map.Entry<String, String> field : params.entrySet()) {
					write(out, "--" + boundary + "\r\n");
					write(out, "Content-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n");
					// A null field value goes out as an empty part, not as the text "null".
					write(out, (field.getValue() == null ? "" : field.getValue()) + "\r\n");
				}
			}
			if (files != null) {
				// The index i pairs each file with partNames at the same position, so partNames
				// needs at least as many entries as files.
				for (int i = 0; i < files.size(); i++) {
					File file = files.get(i);
					// A null or missing file is logged and gets no part. The index still advances,
					// so the next file keeps its own part name. For example, with files [a,
					// missing, c], c is sent under partNames.get(2).
					if (file == null || !file.isFile()) {
						Log.i("MultipartRequest", "no such file: " + file);
						continue;
					}
					write(out, "--" + boundary + "\r\n");
					write(out, "Content-Disposition: form-data; name=\"" + partNames.get(i) + "\"; filename=\""
							+ file.getName() + "\"\r\n");
					write(out, "Content-Type: application/octet-stream\r\n\r\n");
					InputStream in = new FileInputStream(file);
					try {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
						}
					} finally {
						in.close();
					}
					write(out, "\r\n");
				}
			}
			// The closing boundary adds "--" after the boundary, which marks the end of the
			// multipart body.
			write(out, "--" + boundary + "--\r\n");
		} catch (IOException e) {
			// On a read error the bytes written so far are returned as the body. The log is the
			// only trace of the error.
			Log.e("MultipartRequest", "body not built", e);
		}
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, String text) {
		byte[] bytes = text.getBytes(UTF8);
		out.write(bytes, 0, bytes.length);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		// The reply is decoded as UTF-8 whatever charset the server declares.
		return Response.success(new String(response.data, UTF8), HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}
}

/*
 * Builds a multipart/form-data POST with text fields and one file part, and delivers the reply as
 * UTF-8 text. getBody writes each field, then the file part's headers, then the file bytes if the
 * file can be read, then the closing boundary. The same constant boundary is used in the content
 * type and the body, so the two always match.
 */
package com.peldeno.multifile;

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
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A POST of multipart/form-data with the given text fields and one file under partName; the
 * answer is read as UTF-8 text. A file that cannot be read goes out as an empty part.
 */
public class OnePartRequest2 extends Request<String> {
	/**
	 * The boundary is a constant, so every request of this class uses the same separator.
	 */
	private static final String BOUNDARY = "----peldenoOnePartBoundary";
	private final Response.Listener<String> mListener;
	private final String mPartName;
	private final File mFile;
	private final Map<String, String> mParams;

	public OnePartRequest2(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
			String partName, File file, Map<String, String> params) {
		super(Method.POST, url, errorListener);
		mListener = listener;
		mPartName = partName;
		mFile = file;
		mParams = params;
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + BOUNDARY;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			if (mParams != null) {
				for (Map.Entry<String, String> entry : mParams.entrySet()) {
					write(out, "--" + BOUNDARY + "\r\n");
					write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
					write(out, (entry.getValue() == null ? "" : entry.getValue()) + "\r\n");
				}
			}
			// The file part's headers are always written, even when mFile is null. In that case
			// the part has an empty filename and no content.
			write(out, "--" + BOUNDARY + "\r\n");
			write(out, "Content-Disposition: form-data; name=\"" + mPartName + "\"; filename=\""
					+ (mFile == null ? "" : mFile.getName()) + "\"\r\n");
			write(out, "Content-Type: application/octet-stream\r\n\r\n");
			if (mFile != null && mFile.isFile()) {
				// The file is read into its own buffer first and copied to out only after a
				// complete read. If reading fails partway, none of the file's bytes are sent, but
				// the part headers and closing boundary still are.
				ByteArrayOutputStream content = new ByteArrayOutputStream();
				try {
					InputStream in = new FileInputStream(mFile);
					try {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) > 0) {
							content.write(buffer, 0, n);
						}
					} finally {
						in.close();
					}
					content.writeTo(out);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The leading CRLF ends the file's data before the closing boundary. This applies even
			// when no file bytes were written.
			write(out, "\r\n--" + BOUNDARY + "--\r\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	/**
	 * String.getBytes with a charset name declares UnsupportedEncodingException, which is an
	 * IOException. That is why getBody catches IOException around all of its writes.
	 */
	private static void write(ByteArrayOutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 is refused, the bytes are decoded with the platform's default charset.
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		mListener.onResponse(response);
	}
}

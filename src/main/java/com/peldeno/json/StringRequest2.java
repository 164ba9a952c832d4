/*
 * Sends a Volley string request but decodes the response body as UTF-8 regardless of the charset
 * in the response headers. Only the decoding step changes; the request setup and delivery of the
 * result to the listener are the ones StringRequest provides.
 */
package com.peldeno.json;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/** A StringRequest that reads the answer as UTF-8 whatever the server's headers say. */
public class StringRequest2 extends StringRequest {

	public StringRequest2(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public StringRequest2(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
	}

	/**
	 * Cache headers are still parsed from the response, so Volley's caching works as it does for a
	 * plain StringRequest. If UTF-8 decoding fails, the parent's header-based decoding is used
	 * instead.
	 */
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			String parsed = new String(response.data, "UTF-8");
			return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return super.parseNetworkResponse(response);
		}
	}
}

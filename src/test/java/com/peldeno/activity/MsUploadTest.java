/*
 * Writes a small file to the cache directory and queues one OnePartRequest2 on the app's Volley
 * queue. On the local server it checks that the request arrives as a multipart POST carrying the
 * uid field, a file part named img with the file's name, and the file bytes. It then waits for the
 * listener, whose result must equal the stubbed body.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.Backend;
import com.peldeno.multifile.OnePartRequest2;
import com.peldeno.view.MySingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** The one-file multipart upload that the inquiry and recognition screens send. */
@RunWith(RobolectricTestRunner.class)
public class MsUploadTest {

	@Test
	public void sendsTheFieldsAndTheFileAsMultipart() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bitmap1.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		out.write("JPEGDATA".getBytes("UTF-8"));
		out.close();
		// One-slot array so the anonymous listeners can write the outcome; it stays null until
		// Volley delivers either the response or the string "error".
		final String[] answer = new String[1];
		try (Backend backend = new Backend().answer("/api/v1/inquiry/inquiry", "{\"status\":\"10001\"}")) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", "u1");
			MySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().add(new OnePartRequest2(
					"http://api.service.example/api/v1/inquiry/inquiry?access_token=a", new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							answer[0] = "error";
						}
					}, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							answer[0] = response;
						}
					}, "img", photo, params));
			// The request is read straight off the server here, while the listener's result is
			// awaited separately afterwards with idleUntil.
			RecordedRequest request = backend.take();
			assertEquals("POST", request.getMethod());
			assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data; boundary="));
			String body = request.getBody().readUtf8();
			assertTrue(body.contains("name=\"uid\"\r\n\r\nu1\r\n"));
			assertTrue(body.contains("name=\"img\"; filename=\"bitmap1.jpg\""));
			assertTrue(body.contains("JPEGDATA"));
			Backend.idleUntil(() -> answer[0] != null);
			assertEquals("{\"status\":\"10001\"}", answer[0]);
		}
	}
}

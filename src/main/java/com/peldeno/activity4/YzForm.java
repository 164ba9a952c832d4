/*
 * Both request paths follow the same order. uid and token are added to the caller's map, a
 * progress dialog is made, the request is built with listener and errorListener, and add shows the
 * dialog and queues the request. Whichever listener Volley calls dismisses the dialog, so a screen
 * learns the outcome only through the toast and, on success, its Done.
 */
package com.peldeno.activity4;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoCache;
import com.peldeno.imagesecletor.GlideLoader;
import com.peldeno.json.StringRequest2;
import com.peldeno.multifile.MultipartRequest3;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * What the forms of the 有增信 screens share: a form (with uid and token) or a picture posted
 * through the shared request queue, with the progress dialog and the answer's msg; done runs
 * with the answer's data when the backend says yes ("code" 0, or "status" 10001 for the
 * common upload).
 */
public class YzForm {
	public interface Done {
		void done(String data);
	}

	/**
	 * The caller's map is changed in place: uid and token are added to it, and getParams returns
	 * that same map as the form fields.
	 */
	public static void send(final Activity a, String url, final Map<String, String> params, final Done done) {
		params.put("uid", DemoCache.getAccount());
		params.put("token", Preferences.getUserToken());
		ProgressDialog pd = progress(a);
		add(a, pd, new StringRequest2(Request.Method.POST, Constants.JiawenIpconfig(url), listener(a, pd, done), errorListener(a, pd)) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		});
	}

	public static void upload(Activity a, String url, String path, Map<String, String> params, Done done) {
		params.put("uid", DemoCache.getAccount());
		params.put("token", Preferences.getUserToken());
		List<File> files = new ArrayList<File>();
		files.add(new File(path));
		ProgressDialog pd = progress(a);
		// MultipartRequest3 takes the error listener before the success listener, the reverse of
		// the StringRequest2 call in send; the picture goes as the part named file.
		add(a, pd, new MultipartRequest3(Constants.JiawenIpconfig(url), errorListener(a, pd), listener(a, pd, done), "file", files, params));
	}

	/** Uploads the picture the picker answered with (the common upload); done gets its address. */
	public static void uploadPicked(Activity a, Intent picked, final Done done) {
		upload(a, "https://api.example/api/v1/common/upload", picked.getStringArrayListExtra("select_result").get(0),
				new HashMap<String, String>(), new Done() {
			@Override
			public void done(String data) {
				done.done("http://" + data);
			}
		});
	}

	/** Opens the picture picker for one picture; the screen's onActivityResult gets it. */
	public static void pick(Activity a, int requestCode) {
		ImageSelector.open(a, new ImageConfig.Builder(new GlideLoader()).mutiSelect().mutiSelectMaxSize(1)
				.filePath("/ImageSelectorYZ/Pictures").showCamera().requestCode(requestCode).build());
	}

	private static void add(Activity a, ProgressDialog pd, Request<String> request) {
		pd.show();
		// The timeout is 30000 ms with one retry; Volley grows the timeout by 1.0 times itself, so
		// the retry waits 30000 + 30000 = 60000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		MySingleton.getInstance(a.getApplicationContext()).getRequestQueue().add(request);
	}

	private static ProgressDialog progress(Activity a) {
		ProgressDialog pd = new ProgressDialog(a);
		// Touches outside the dialog do not close it while the request runs.
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		return pd;
	}

	private static Response.Listener<String> listener(final Activity a, final ProgressDialog pd, final Done done) {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				pd.dismiss();
				try {
					JSONObject json = new JSONObject(response);
					// The message toast shows whatever the outcome: msg when present, else
					// message, which is "" if neither key exists.
					new MyToast(a).show(json.has("msg") ? json.optString("msg") : json.optString("message"), Toast.LENGTH_SHORT);
					// optString gives "" for a missing key, so an answer with neither code nor
					// status never reaches done.
					if (json.optString("code").equals("0") || json.optString("status").equals("10001")) {
						done.done(json.optString("data"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					new MyToast(a).show("网络加载失败!", Toast.LENGTH_SHORT);
				}
			}
		};
	}

	private static Response.ErrorListener errorListener(final Activity a, final ProgressDialog pd) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
				new MyToast(a).show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		};
	}
}

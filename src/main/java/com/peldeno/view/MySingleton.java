package com.peldeno.view;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one Volley queue. Every request goes through backendUrl: when the system property
 * "peldeno.backend" holds an origin (such as http://127.0.0.1:8080), requests go there with their
 * path and query kept; unset, URLs go out as written.
 */
public class MySingleton {
	private static MySingleton mInstance;
	private RequestQueue mRequestQueue;

	private MySingleton(Context context) {
		HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
			@Override
			public String rewriteUrl(String originalUrl) {
				return backendUrl(originalUrl);
			}
		});
		mRequestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
				new BasicNetwork(stack));
		mRequestQueue.start();
	}

	public static synchronized MySingleton getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new MySingleton(context.getApplicationContext());
		}
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	/** The URL with its origin replaced by the backend setting, if one is set. */
	public static String backendUrl(String url) {
		String backend = System.getProperty("peldeno.backend");
		if (backend == null || backend.isEmpty() || url == null) {
			return url;
		}
		int scheme = url.indexOf("://");
		if (scheme < 0) {
			return url;
		}
		int path = url.indexOf('/', scheme + 3);
		return backend + (path < 0 ? "/" : url.substring(path));
	}
}

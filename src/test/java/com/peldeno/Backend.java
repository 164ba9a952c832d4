package com.peldeno;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.peldeno.view.MySingleton;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's backend in tests: a MockWebServer that the "peldeno.backend" setting points every
 * request at. It answers each path with the JSON given for it (the first given path that the
 * request's path starts with), 404 otherwise, and records the requests.
 */
public class Backend implements AutoCloseable {
	public final MockWebServer server = new MockWebServer();
	private final Map<String, String> answers = new LinkedHashMap<>();
	private final Map<String, Long> delays = new LinkedHashMap<>();

	public Backend() {
		cancelPending();
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				String path = request.getPath();
				MockResponse response = new MockResponse().setResponseCode(404);
				for (Map.Entry<String, String> answer : answers.entrySet()) {
					if (path.startsWith(answer.getKey())) {
						response = new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
								.setBody(answer.getValue());
						break;
					}
				}
				for (Map.Entry<String, Long> delay : delays.entrySet()) {
					if (path.startsWith(delay.getKey())) {
						response.setHeadersDelay(delay.getValue(), TimeUnit.MILLISECONDS);
						break;
					}
				}
				return response;
			}
		});
		try {
			server.start();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		String url = server.url("/").toString();
		System.setProperty("peldeno.backend", url.substring(0, url.length() - 1));
	}

	/** Answers requests whose path starts with pathPrefix with this JSON. */
	public Backend answer(String pathPrefix, String json) {
		answers.put(pathPrefix, json);
		return this;
	}

	/** Answers requests whose path starts with pathPrefix only after millis (a server slower than Volley's timeout). */
	public Backend slow(String pathPrefix, long millis) {
		delays.put(pathPrefix, millis);
		return this;
	}

	/** The next request the app sent, waiting up to ten seconds for it. */
	public RecordedRequest take() {
		try {
			RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
			if (request == null) {
				throw new AssertionError("no request reached the backend");
			}
			return request;
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The next request to the given path; the ones before it are skipped. */
	public RecordedRequest take(String path) {
		while (true) {
			RecordedRequest request = take();
			if (request.getPath().startsWith(path)) {
				return request;
			}
		}
	}

	/** True if no request arrives within the given milliseconds. */
	public boolean noRequestWithin(long millis) throws InterruptedException {
		return server.takeRequest(millis, TimeUnit.MILLISECONDS) == null;
	}

	/** The form fields of a POST body. */
	public static Map<String, String> form(RecordedRequest request) {
		Map<String, String> fields = new LinkedHashMap<>();
		String body = request.getBody().readUtf8();
		try {
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return fields;
	}

	/**
	 * A pull-down as the user's gesture ends it: the spinner shows, then the listener the screen
	 * set runs. Robolectric does not draw, so the spinner's animation never calls it itself.
	 */
	public static void pullDown(View swipeRefreshLayout) {
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) swipeRefreshLayout;
		swipe.setRefreshing(true);
		try {
			Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
			listener.setAccessible(true);
			((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** A finger that drags the view 300 px up and comes to rest there (a list's pull for its next page). */
	public static void dragUp(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1000, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 500, 700, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 500, 700, 0));
	}

	/** Drags the view up until the app has sent its request-th request (a list asks for its next page at its end). */
	public void dragUpUntilRequest(View view, int request) {
		idleUntil(() -> {
			dragUp(view);
			return server.getRequestCount() == request;
		});
	}

	/**
	 * Runs the main looper until the condition holds (Volley delivers its answers there), for up
	 * to thirty seconds.
	 */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within thirty seconds");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * The app's queue outlives a test: the one an earlier test used is stopped and dropped, so that
	 * none of its requests reaches this test's backend or answers in this test.
	 */
	private static void cancelPending() {
		try {
			java.lang.reflect.Field instance = MySingleton.class.getDeclaredField("mInstance");
			instance.setAccessible(true);
			MySingleton old = (MySingleton) instance.get(null);
			if (old != null) {
				old.getRequestQueue().cancelAll(request -> true);
				old.getRequestQueue().stop();
				instance.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void close() throws IOException {
		cancelPending();
		System.clearProperty("peldeno.backend");
		server.shutdown();
	}
}

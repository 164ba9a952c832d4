/*
 * Opens InfoActivity with a news link as its url extra and checks two things: its web view loads
 * that page from the local test server, and the back button finishes the screen.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The small screens this part adds for the callers that open them. */
@RunWith(RobolectricTestRunner.class)
public class MsScreensTest {

	@Test
	public void infoPageLoadsTheBannerLinkFromTheBackend() throws Exception {
		try (Backend backend = new Backend()) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)
					.putExtra("url", "http://www.bills.example/apphtml/news?id=5");
			InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
			String loaded = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
			// The expected URL keeps the extra's path and query but takes the test server's host
			// and port, so the page load must be redirected to the stubbed backend.
			assertEquals(backend.server.url("/apphtml/news?id=5").toString(), loaded);
			activity.findViewById(R.id.btn_back).performClick();
			assertTrue(activity.isFinishing());
		}
	}
}

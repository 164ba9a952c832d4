package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** 汇票报价 as the mine screen opens it: its 筛选 reloads the shown tab at once, also on a later opening. */
@RunWith(RobolectricTestRunner.class)
public class QuoteFilterTest {

	@Test
	public void theFilterReloadsTheSentQuotesWithoutATabTap() throws Exception {
		MsTest.login("1");
		// the screen's keyboard watcher lays it out again on every frame
		ShadowChoreographer.setPaused(true);
		try (Backend backend = new Backend().answer("/api/user/holdquote", "{\"status\":0,\"message\":\"无\"}")) {
			Piaobaojia_bothroleActivity a = Robolectric.buildActivity(Piaobaojia_bothroleActivity.class).setup().get();
			// the first frame makes the pages and the filter popup
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			assertEquals("0", Backend.form(sent(backend)).get("type"));
			a.findViewById(R.id.btn_piao).performClick();
			PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			filter.getContentView().findViewById(R.id.btn_zp).performClick();
			assertEquals("2", Backend.form(sent(backend)).get("type"));
		}
	}

	@Test
	public void afterLeavingOnTheReceivedQuotesTheNextOpeningsFilterReloadsTheSentQuotes() throws Exception {
		MsTest.login("1");
		ShadowChoreographer.setPaused(true);
		try (Backend backend = new Backend().answer("/api/user/holdquote", "{\"status\":0,\"message\":\"无\"}")) {
			ActivityController<Piaobaojia_bothroleActivity> first = Robolectric.buildActivity(Piaobaojia_bothroleActivity.class).setup();
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			sent(backend);
			first.get().findViewById(R.id.o2).performClick();
			first.pause().stop().destroy();
			Piaobaojia_bothroleActivity a = Robolectric.buildActivity(Piaobaojia_bothroleActivity.class).setup().get();
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			sent(backend);
			a.findViewById(R.id.btn_piao).performClick();
			PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			filter.getContentView().findViewById(R.id.btn_zp).performClick();
			assertEquals("2", Backend.form(sent(backend)).get("type"));
		}
	}

	/** The next request for the sent quotes; the received quotes' page loads beside them. */
	private static RecordedRequest sent(Backend backend) {
		return backend.take("/api/user/holdquote");
	}
}

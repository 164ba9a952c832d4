/*
 * Starts the main screen against a stubbed quote-list endpoint that answers every request with the
 * same full page of twenty institutions. The test switches the home pager to its 电票 page and
 * scrolls to the last row. It then checks that a second request asks for offset 20 and that the
 * list grows to forty rows. The test reads requests in the order the app sends them, so each
 * backend.take() must match one request. fullQuotePage also feeds the paging tests in
 * HomeTabsAndCalculatorTest.
 */
package com.peldeno.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.activity.MainActivity;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The 电票 page of the home tab loads the next twenty institutions at the end of its list. */
@RunWith(RobolectricTestRunner.class)
public class HomePagingTest {

	@Test
	public void billPageLoadsTheNextTwentyAtTheEndOfTheList() throws Exception {
		try (Backend backend = new Backend().answer("/api/draft/quotelist", fullQuotePage())) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Consumes the request the main screen sends for its default page on start, so the
			// next take() is the one caused by the tab click.
			backend.take();
			main.findViewById(R.id.two).performClick();
			Map<String, String> first = Backend.form(backend.take());
			assertEquals("2", first.get("type"));
			assertEquals("0", first.get("offset"));
			// Asking the adapter for position 2 returns the 电票 page the pager already holds, so
			// its view and list exist.
			Frag0102 page = (Frag0102) Fragment01.viewPager2.getAdapter().instantiateItem(Fragment01.viewPager2, 2);
			RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
			// a row is as tall as its content, not as the list
			assertTrue(list.findViewHolderForAdapterPosition(0).itemView.getHeight() < list.getHeight());

			list.smoothScrollToPosition(19);
			// Since && binds tighter than ||, this runs at least one 16 ms frame even if the
			// scroll has not left the idle state yet. It stops after 200 frames, about 3.2 s of
			// simulated time.
			for (int i = 0; i < 200 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || i == 0; i++) {
				ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			}
			Map<String, String> next = Backend.form(backend.take());
			assertEquals("2", next.get("type"));
			assertEquals("20", next.get("offset"));
			// 40 = 20 from the first answer + 20 from the second, because the stub returns the
			// same full page again.
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 40);
		}
	}

	/** A full first page (twenty institutions) of the 电票 quotes. */
	static String fullQuotePage() {
		StringBuilder rows = new StringBuilder();
		// Only i == 0 gets no leading comma, so the ids run from q0 to q19 and the array stays
		// valid JSON.
		for (int i = 0; i < 20; i++) {
			rows.append(i == 0 ? "" : ",").append("{\"quote_id\":\"q").append(i).append("\",\"institution_name\":\"机构")
					.append(i).append("\",\"rank\":\"3\"}");
		}
		return "{\"status\":1,\"message\":\"ok\",\"data\":[" + rows + "]}";
	}
}

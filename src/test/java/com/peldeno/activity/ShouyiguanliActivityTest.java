/*
 * Tests the earnings screen. It requests the gains path on setup with offset 0, shows gainstotal
 * and gainssum with the 元 suffix and lists each entry in a RecyclerView. btn_tixian starts
 * TixianshenqingActivity with the balance as yue and type shouyi. A pull on SwipeRefreshLayout
 * must fetch again and show both amounts from the new answer.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ShouyiguanliActivityTest {

	@Test
	public void showsTheEarningsAndWithdrawsTheBalance() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/member/gains", "{\"status\":1,\"message\":\"ok\",\"data\":{"
				+ "\"gainstotal\":\"120.5\",\"gainssum\":\"900\",\"list\":[{\"money\":\"20\",\"time\":\"2019-05-01\"}]}}")) {
			ShouyiguanliActivity activity = Robolectric.buildActivity(ShouyiguanliActivity.class).setup().get();
			assertEquals("0", Backend.form(backend.take()).get("offset"));
			final TextView yue = (TextView) activity.findViewById(R.id.tv_yue);
			// Polls for tv_yue; tv_bigcash comes from the same answer, so it is checked without
			// waiting.
			Backend.idleUntil(() -> "120.5元".equals(yue.getText().toString()));
			assertEquals("900元", MsTest.text(activity, R.id.tv_bigcash));
			RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
			// A RecyclerView that has not been laid out returns no view holder, so the list goes
			// through MsTest.layout before row 0 is read.
			MsTest.layout(list);
			assertEquals("20元", MsTest.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_kouchu));
			activity.findViewById(R.id.btn_tixian).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(TixianshenqingActivity.class.getName(), next.getComponent().getClassName());
			// yue is passed on without the suffix, exactly as gainstotal came in.
			assertEquals("120.5", next.getStringExtra("yue"));
			assertEquals("shouyi", next.getStringExtra("type"));
		}
	}

	@Test
	public void aPullDownShowsTheNewBalance() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/member/gains", "{\"status\":1,\"message\":\"ok\",\"data\":{"
				+ "\"gainstotal\":\"120.5\",\"gainssum\":\"900\",\"list\":[]}}")) {
			ShouyiguanliActivity activity = Robolectric.buildActivity(ShouyiguanliActivity.class).setup().get();
			backend.take();
			final TextView yue = (TextView) activity.findViewById(R.id.tv_yue);
			Backend.idleUntil(() -> "120.5元".equals(yue.getText().toString()));
			// The new answer is registered on the same Backend before the pull, so the refresh
			// gets 80 and 950.
			backend.answer("/api/member/gains", "{\"status\":1,\"message\":\"ok\",\"data\":{"
					+ "\"gainstotal\":\"80\",\"gainssum\":\"950\",\"list\":[]}}");
			// The take below must return a second gains request, which shows that the pull led to
			// a new fetch.
			Backend.pullDown(activity.findViewById(R.id.SwipeRefreshLayout));
			backend.take();
			Backend.idleUntil(() -> "80元".equals(yue.getText().toString()));
			assertEquals("950元", MsTest.text(activity, R.id.tv_bigcash));
		}
	}
}

/*
 * Robolectric tests for the order list screen. A fake backend answers the order-list request, and
 * the test checks that the uid and token stored by logIn were posted. It then waits for the list
 * to fill, checks the row text and the hidden empty hint, and checks that a tapped row opens the
 * detail screen with that order's id. The failure case checks that a refused answer's message is
 * toasted and that the empty hint is shown.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WoDeOrderActivityTest {

	/**
	 * Stores the account and token that the screen reads back and posts as uid and token; both
	 * tests call it before building the activity.
	 */
	private static void logIn() {
		Preferences.saveUserAccount("u7");
		Preferences.saveUserToken("t7");
	}

	@Test
	public void listsTheOrdersAndOpensTheTappedOnesDetail() throws Exception {
		try (Backend backend = new Backend().answer("/api/order/orderlist", "{\"status\":1,\"message\":\"ok\",\"data\":["
				+ "{\"id\":\"41\",\"order_num\":\"D001\",\"draft_from\":\"甲公司\",\"pay_amount\":\"9800\",\"order_status\":\"2\"}]}")) {
			logIn();
			WoDeOrderActivity activity = Robolectric.buildActivity(WoDeOrderActivity.class).setup().get();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("u7", form.get("uid"));
			assertEquals("t7", form.get("token"));
			ListView lv = (ListView) activity.findViewById(R.id.lv);
			Backend.idleUntil(() -> lv.getAdapter().getCount() == 1);
			// The row text joins order_num, draft_from, pay_amount and order_status with two
			// spaces between them, so D001, 甲公司, 9800 and 2 become one string.
			assertEquals("D001  甲公司  9800  2", lv.getAdapter().getItem(0));
			assertEquals(View.GONE, activity.findViewById(R.id.tv_tishi).getVisibility());
			shadowOf(lv).performItemClick(0);
			Intent detail = shadowOf(activity).getNextStartedActivity();
			assertEquals("com.peldeno.activity.DingdandeltaiActivity", detail.getComponent().getClassName());
			assertEquals("41", detail.getStringExtra("order_id"));
		}
	}

	@Test
	public void aFailedAnswerShowsItsMessageAndTheEmptyHint() throws Exception {
		try (Backend backend = new Backend().answer("/api/order/orderlist", "{\"status\":0,\"message\":\"登录已过期\"}")) {
			logIn();
			WoDeOrderActivity activity = Robolectric.buildActivity(WoDeOrderActivity.class).setup().get();
			// A status of 1 means success; the status 0 answer has no data, so its message is
			// toasted and the list stays empty.
			Backend.idleUntil(() -> "登录已过期".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
			assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tishi).getVisibility());
		}
	}
}

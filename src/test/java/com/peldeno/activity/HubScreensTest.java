/*
 * Drives the deposit screen and the credit home screen under Robolectric as a logged-in user. The
 * tests check which requests the screens' pages send, which amounts the screens show, and which
 * screens their buttons start. A third test checks the withdrawal screen's balance text under a
 * locale whose decimal mark is a comma. Each test that talks to the network opens a Backend in
 * try-with-resources, so the Backend is closed when the test ends.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The screens that host other parts' pages: the deposit and the credit home. */
@RunWith(RobolectricTestRunner.class)
public class HubScreensTest {

	/**
	 * Runs before each test, so every screen opens with a saved account and token.
	 */
	@Before
	public void logIn() {
		Preferences.saveUserAccount("u7");
		Preferences.saveUserToken("t7");
	}

	/**
	 * Reads a TextView's text by id. It throws ClassCastException if the id names some other kind
	 * of view, and NullPointerException if the activity's layout has no view with that id.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theDepositShowsItsAmountsAndWithdrawsTheAvailableOne() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/bond/index", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":{\"t_money\":\"3000\",\"freeze_money\":\"1000\",\"d_money\":\"2000\",\"list\":[]}}")) {
			BaoZhangJinGuanLiActivity activity = Robolectric.buildActivity(BaoZhangJinGuanLiActivity.class).setup()
					.get();
			// The first page, 缴纳, loads when shown.
			assertEquals("1", Backend.form(backend.take()).get("type"));
			// The amounts arrive asynchronously, so the test waits for the available amount before
			// checking the others. One reply fills all three views: d_money 2000 goes to
			// kjypmoney, t_money 3000 to bzjtotal and freeze_money 1000 to djmoney.
			Backend.idleUntil(() -> "2000".equals(text(activity, R.id.kjypmoney)));
			assertEquals("3000", text(activity, R.id.bzjtotal));
			assertEquals("1000", text(activity, R.id.djmoney));

			activity.findViewById(R.id.btn_tixian).performClick();
			// The withdraw button passes the shown available amount, 2000, as the yue extra. The
			// last test feeds that same extra into TiXianActivity.
			Intent tixian = shadowOf(activity).getNextStartedActivity();
			assertEquals("com.peldeno.activity.TiXianActivity", tixian.getComponent().getClassName());
			assertEquals("2000", tixian.getStringExtra("yue"));

			// 提现 page: shown, it loads its own records and the amounts.
			activity.findViewById(R.id.tab2).performClick();
			// Showing tab2 sends a second request whose type is 2, where the first page sent 1.
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("2", form.get("type"));
		}
	}

	@Test
	public void theCreditHomeTilesOpenTheirScreensAndTheAddressIsPicked() {
		BusCreditActivity activity = Robolectric.buildActivity(BusCreditActivity.class).setup().get();
		activity.findViewById(R.id.txjs).performClick();
		assertEquals("com.peldeno.activity.TiexianjisuanActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.fpdai).performClick();
		assertEquals("com.peldeno.fapiaodai.FpiaoDaiHomeActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.zhuceaddress).performClick();
		assertEquals("com.peldeno.activity4.ShengcityActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theWithdrawalShowsTheBalanceWhereTheDecimalMarkIsAComma() {
		// Saves the default locale so the finally block can put it back. Without that, later tests
		// in the same JVM would format numbers with a comma.
		java.util.Locale before = java.util.Locale.getDefault();
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		try {
			TiXianActivity tixian = Robolectric.buildActivity(TiXianActivity.class, new Intent().putExtra("yue", "2000.5"))
					.setup().get();
			// Under GERMANY, formatting 2000.5 with the default locale would give 2000,50. The
			// expected text has a dot, so the balance must be formatted without depending on the
			// default locale.
			assertEquals("可用余额2000.50元", text(tixian, R.id.keyue2));
		} finally {
			java.util.Locale.setDefault(before);
		}
	}
}

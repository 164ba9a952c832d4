/*
 * Checks two deal screens whose confirm button opens a password dialog. The dialog posts the deal
 * id with the typed password, then the screen updates from the deal_status in the answer. The user
 * is logged in through Preferences before each test, and the confirm helper drives the dialog and
 * returns the posted form.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The deal screens whose 确认交易 asks for the trade password and shows the deal's new state. */
@RunWith(RobolectricTestRunner.class)
public class DealRecordScreensTest {
	/**
	 * An answer with deal_status 3, used by the received-quote test.
	 */
	private static final String DONE = "{\"status\":1,\"message\":\"ok\",\"data\":{\"deal_status\":\"3\"}}";

	@Before
	public void logIn() {
		Preferences.saveUserAccount("u7");
		Preferences.saveUserToken("t7");
	}

	/** Taps 确认交易, types the password into the dialog and confirms; returns the posted form. */
	private static Map<String, String> confirm(Activity activity, Backend backend) {
		activity.findViewById(R.id.btn_ok).performClick();
		// The latest dialog is the one the confirm tap just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_pass)).setText("246810");
		dialog.findViewById(R.id.btn_done).performClick();
		return Backend.form(backend.take());
	}

	@Test
	public void aReceivedQuoteConfirmsItsBidAndShowsTheDealDone() throws Exception {
		try (Backend backend = new Backend().answer("/api/draft/comfirmdeal", DONE)) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), wsdbaojiadainpiaoActivity.class);
			intent.putExtra("bid_id", "b31");
			wsdbaojiadainpiaoActivity activity = Robolectric.buildActivity(wsdbaojiadainpiaoActivity.class, intent)
					.setup().get();
			// The bid_id extra is posted as id, next to the typed password.
			Map<String, String> form = confirm(activity, backend);
			assertEquals("b31", form.get("id"));
			assertEquals("246810", form.get("password"));
			// deal_status 3 shows iv_status and hides btn_ok and rl_xieyi.
			Backend.idleUntil(() -> activity.findViewById(R.id.iv_status).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, activity.findViewById(R.id.btn_ok).getVisibility());
			assertEquals(View.GONE, activity.findViewById(R.id.rl_xieyi).getVisibility());
		}
	}

	@Test
	public void aDealRecordConfirmsTheSavedDealAndKeepsFailingOpenWhileTrading() throws Exception {
		try (Backend backend = new Backend().answer("/api/draft/comfirmdeal",
				"{\"status\":1,\"message\":\"ok\",\"data\":{\"deal_status\":\"5\"}}")) {
			// This screen takes its deal id from saved messages, not from the intent.
			Constants.saveMessage(RuntimeEnvironment.getApplication(), "list_id", "d8");
			DianpiaoRecordActivity activity = Robolectric.buildActivity(DianpiaoRecordActivity.class).setup().get();
			// btn_lose starts hidden; deal_status 5 shows it and hides btn_ok.
			assertEquals(View.GONE, activity.findViewById(R.id.btn_lose).getVisibility());
			assertEquals("d8", confirm(activity, backend).get("id"));
			Backend.idleUntil(() -> activity.findViewById(R.id.btn_lose).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, activity.findViewById(R.id.btn_ok).getVisibility());
		}
	}
}

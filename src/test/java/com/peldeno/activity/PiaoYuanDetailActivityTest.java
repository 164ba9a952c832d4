/*
 * Opens PiaoYuanDetailActivity for bill p5 as a signed-in user of type 2. It checks the detail
 * request's id and usertype and the issuer and rate shown on screen, then checks that calling
 * getInfo on the static instance sends the detail request again.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PiaoYuanDetailActivityTest {

	/** The next request for the bill; the user's companies load beside it. */
	private static RecordedRequest detail(Backend backend) {
		// The detail load and the companies load are sent together in no fixed order, so if the
		// first request is not the detail, the next one is taken instead.
		RecordedRequest load = backend.take();
		return load.getPath().startsWith("/api/v1/draft/detail") ? load : backend.take();
	}

	@Test
	public void showsTheBillAndLoadsItAgainOnGetInfo() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/draft/detail", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":{\"draft_from\":\"乙公司\",\"bank_type\":\"国有银行\",\"draft_amount\":\"500000\","
				+ "\"expire_time\":\"2027-03-01\",\"hope_inter\":\"2.85\"}}")) {
			Preferences.saveUserAccount("u7");
			Preferences.saveUserToken("t7");
			Constants.saveMessage(RuntimeEnvironment.getApplication(), "usertype", "2");
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), PiaoYuanDetailActivity.class);
			intent.putExtra("pid", "p5");
			PiaoYuanDetailActivity activity = Robolectric.buildActivity(PiaoYuanDetailActivity.class, intent).setup().get();
			Map<String, String> form = Backend.form(detail(backend));
			assertEquals("p5", form.get("id"));
			assertEquals("2", form.get("usertype"));
			TextView from = (TextView) activity.findViewById(R.id.tv_from);
			// The fields fill in only after the answer is delivered, so the test waits on the
			// issuer text before reading the rate.
			Backend.idleUntil(() -> "乙公司".equals(from.getText().toString()));
			assertEquals("2.85", ((TextView) activity.findViewById(R.id.tv_inter)).getText().toString());
			// A quote dialog reloads the screen through its static instance.
			PiaoYuanDetailActivity.xinYuanYouzhiHuiDetailActivity.getInfo();
			// Relies on the static field still pointing at this activity.
			assertEquals("p5", Backend.form(detail(backend)).get("id"));
		}
	}
}

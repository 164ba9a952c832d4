/*
 * Checks the agent identity screen in both states. When the status reply reports a verified agent,
 * the filled fields are disabled and the submit button is hidden. When it does not, the user fills
 * in and submits the form, and a successful reply locks the screen the same way.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IDcardJjrActivityTest {

	/**
	 * Saves the account, token and a usertype of 4 before building the activity. The first request
	 * is expected to carry these as uid u1 and role 4.
	 */
	private static IDcardJjrActivity start() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
		Constants.saveMessage(RuntimeEnvironment.getApplication(), "usertype", "4");
		return Robolectric.buildActivity(IDcardJjrActivity.class).setup().get();
	}

	@Test
	public void aVerifiedAgentSeesTheDetailsLocked() throws Exception {
		try (Backend backend = new Backend().answer("/api/user/agentauthe",
				"{\"status\":1,\"message\":\"ok\",\"data\":{\"real_name\":\"张三\",\"idcard\":\"110101199001011234\",\"zhanghao\":\"6222\"}}")) {
			IDcardJjrActivity activity = start();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("u1", form.get("uid"));
			assertEquals("4", form.get("role"));
			EditText name = activity.findViewById(R.id.et_name);
			// The reply is applied asynchronously. Waiting for the name text makes the lock checks
			// below run after it has landed.
			Backend.idleUntil(() -> name.getText().toString().equals("张三"));
			assertFalse(name.isEnabled());
			assertEquals(View.GONE, activity.findViewById(R.id.btn_tijiao).getVisibility());
		}
	}

	@Test
	public void anUnverifiedAgentSubmitsTheFormAndItLocks() throws Exception {
		try (Backend backend = new Backend()
				.answer("/api/user/agentauthe", "{\"status\":2,\"message\":\"未认证\"}")
				.answer("/api/user/agentadd", "{\"status\":1,\"message\":\"提交成功\"}")) {
			IDcardJjrActivity activity = start();
			// Discards the status request, so the next take returns the submission.
			backend.take();
			View submit = activity.findViewById(R.id.btn_tijiao);
			// A status of 2 leaves the submit button visible. The test waits for that before
			// clicking, so the click lands on a shown view.
			Backend.idleUntil(() -> submit.getVisibility() == View.VISIBLE);
			((EditText) activity.findViewById(R.id.et_name)).setText("李四");
			((EditText) activity.findViewById(R.id.et_ID)).setText("110101199001015678");
			((EditText) activity.findViewById(R.id.et_banknum)).setText("6228");
			submit.performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("李四", form.get("real_name"));
			assertEquals("110101199001015678", form.get("idcard"));
			assertEquals("6228", form.get("zhanghao"));
			// The toast shows the reply's message. Only after it appears are the button and the ID
			// field checked as locked.
			Backend.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(View.GONE, submit.getVisibility());
			assertFalse(activity.findViewById(R.id.et_ID).isEnabled());
		}
	}
}

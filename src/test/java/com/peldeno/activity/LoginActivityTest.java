/*
 * Exercises the login screen and the screens it leads to under Robolectric, with a Backend serving
 * one canned reply per API path. Each flow types into the fields, clicks, takes the recorded
 * request to check its form fields, and then waits for the reply to turn into a started activity,
 * a toast or a closed dialog. LOGGED_IN is the shared success reply, and the SMS test reuses it
 * with a string status. Started intents are read with getNextStartedActivity, which removes them
 * from the shadow's queue, so each check sees only intents started since the previous read.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	/**
	 * Success reply for the password login; its id and usertype are expected to end up in
	 * Preferences and in Constants.
	 */
	private static final String LOGGED_IN = "{\"status\":1,\"message\":\"ok\",\"data\":{\"id\":\"u7\",\"token\":\"t7\",\"usertype\":\"3\"}}";

	private LoginActivity start() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private static void type(LoginActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * getNextStartedActivity consumes the intent it returns, so the lambda stores it in a
	 * one-element array rather than reading it twice; a lambda cannot assign a local variable
	 * directly.
	 */
	private static Intent waitForStart(LoginActivity activity) {
		final Intent[] started = new Intent[1];
		Backend.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void theAppStartsOnTheLoginScreen() {
		// The package's launcher intent must point at LoginActivity, which shows that the manifest
		// makes it the entry screen.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.peldeno");
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		assertNotNull(start().findViewById(R.id.btn_login));
	}

	@Test
	public void passwordLoginPostsThePhoneAndPasswordAndOpensTheMainScreen() throws Exception {
		try (Backend backend = new Backend().answer("/api/public/login", LOGGED_IN)) {
			LoginActivity activity = start();
			type(activity, R.id.et_username, "13800000000");
			type(activity, R.id.et_pass, "secret1");
			activity.findViewById(R.id.btn_login).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("13800000000", form.get("phone"));
			assertEquals("secret1", form.get("password"));
			// MainActivity is started only after the reply arrives, hence waitForStart rather than
			// an immediate read.
			assertEquals(MainActivity.class.getName(), waitForStart(activity).getComponent().getClassName());
			assertEquals("u7", Preferences.getUserAccount());
			// usertype comes from the reply's data, while yunzhanghao is the phone typed into the
			// form.
			assertEquals("3", Constants.getMessage(activity, "usertype"));
			assertEquals("13800000000", Constants.getMessage(activity, "yunzhanghao"));
		}
	}

	@Test
	public void aFailedLoginShowsTheServersMessage() {
		try (Backend backend = new Backend().answer("/api/public/login", "{\"status\":0,\"message\":\"密码错误\"}")) {
			LoginActivity activity = start();
			type(activity, R.id.et_username, "13800000000");
			type(activity, R.id.et_pass, "wrong");
			activity.findViewById(R.id.btn_login).performClick();
			backend.take();
			Backend.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
			// Null means the failed login started no other screen.
			assertEquals(null, shadowOf(activity).getNextStartedActivity());
		} catch (Exception e) {
			// The method declares no checked exceptions, so anything thrown by take or by closing
			// the backend is rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

	@Test
	public void aLoginReplyWithoutDataClosesTheProgressDialog() throws Exception {
		try (Backend backend = new Backend().answer("/api/public/login", "{\"status\":1,\"message\":\"ok\"}")) {
			LoginActivity activity = start();
			type(activity, R.id.et_username, "13800000000");
			type(activity, R.id.et_pass, "secret1");
			activity.findViewById(R.id.btn_login).performClick();
			// The click shows a progress dialog at once, before the reply is served.
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress.isShowing());
			backend.take();
			// A status 1 reply without data must still close the dialog and fall back to the
			// network-failure toast.
			Backend.idleUntil(() -> !progress.isShowing());
			assertEquals("网络加载失败!", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void smsLoginChecksThePhoneSendsACodeCountsDownAndLogsIn() throws Exception {
		try (Backend backend = new Backend()
				.answer("/api/v1/auth/login-verify-code", "{\"status\":\"10001\",\"message\":\"已发送\"}")
				.answer("/api/v1/auth/sms-login", LOGGED_IN.replace("1,", "\"10001\","))) {
			LoginActivity activity = start();
			// Switches the screen to the SMS pair of fields.
			activity.findViewById(R.id.two).performClick();
			TextView getCode = activity.findViewById(R.id.hq_code);
			type(activity, R.id.shoujihao, "1380000");
			getCode.performClick();
			assertEquals("手机号填写不正确", ShadowToast.getTextOfLatestToast());
			// A seven-digit phone is rejected locally with a toast, and no request reaches the
			// backend during the short wait.
			assertTrue(backend.noRequestWithin(300));

			type(activity, R.id.shoujihao, "13900000000");
			getCode.performClick();
			assertEquals("13900000000", Backend.form(backend.take()).get("user_phone"));
			// After a valid phone the code button shows a countdown ending in "s" and stays
			// unclickable while it runs.
			Backend.idleUntil(() -> getCode.getText().toString().endsWith("s"));
			assertFalse(getCode.isClickable());

			type(activity, R.id.yzm, "123456");
			activity.findViewById(R.id.btn_login).performClick();
			RecordedRequest login = backend.take();
			// getPath includes any query string, so only the prefix is compared.
			assertTrue(login.getPath().startsWith("/api/v1/auth/sms-login"));
			assertEquals("123456", Backend.form(login).get("code"));
			assertEquals(MainActivity.class.getName(), waitForStart(activity).getComponent().getClassName());
		}
	}

	@Test
	public void loginIsClickableOnlyWithBothFieldsOfAPairFilled() {
		LoginActivity activity = start();
		type(activity, R.id.et_username, "13800000000");
		// With only the phone filled the button stays unclickable; filling the password of the
		// same pair makes it clickable.
		assertFalse(activity.findViewById(R.id.btn_login).isClickable());
		type(activity, R.id.et_pass, "secret1");
		assertTrue(activity.findViewById(R.id.btn_login).isClickable());
	}

	@Test
	public void forgotPasswordAndNewUserOpenTheirScreens() {
		LoginActivity activity = start();
		activity.findViewById(R.id.tv_forget).performClick();
		// Each click is checked right after it, since the queue would otherwise hand back the
		// earlier intent first.
		assertEquals(ForgetActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.tv_newuser).performClick();
		assertEquals(RegiestActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aNewUserRegistersWithTheSmsCodeAndLoginShowsThePhone() throws Exception {
		try (Backend backend = new Backend()
				.answer("/api/public/verifyregister", "{\"status\":1,\"message\":\"已发送\",\"data\":{\"verify_id\":\"31\"}}")
				.answer("/api/public/register", "{\"status\":1,\"message\":\"注册成功\"}")) {
			LoginActivity login = start();
			login.findViewById(R.id.tv_newuser).performClick();
			// The register screen is built from the intent the login screen started, so it sees
			// the same extras.
			RegiestActivity regiest = Robolectric
					.buildActivity(RegiestActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
			TextView code = (TextView) regiest.findViewById(R.id.hq_code);
			((EditText) regiest.findViewById(R.id.et_phone)).setText("1390000");
			code.performClick();
			assertEquals("手机号填写不正确", ShadowToast.getTextOfLatestToast());
			((EditText) regiest.findViewById(R.id.et_phone)).setText("13900000000");
			code.performClick();
			assertEquals("13900000000", Backend.form(backend.take()).get("phone"));
			Backend.idleUntil(() -> code.getText().toString().endsWith("s"));

			((EditText) regiest.findViewById(R.id.et_code)).setText("4321");
			((EditText) regiest.findViewById(R.id.et_setpass)).setText("abc123");
			((EditText) regiest.findViewById(R.id.et_donepass)).setText("abc124");
			regiest.findViewById(R.id.btn_regiest).performClick();
			// Mismatched passwords are caught with a toast before any register request is sent.
			assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
			((EditText) regiest.findViewById(R.id.et_donepass)).setText("abc123");
			regiest.findViewById(R.id.btn_regiest).performClick();
			RecordedRequest sent = backend.take();
			assertEquals("/api/public/register", sent.getRequestUrl().encodedPath());
			Map<String, String> form = Backend.form(sent);
			assertEquals("abc123", form.get("password"));
			assertEquals("4321", form.get("verify"));
			// verify_id is the value from the verification-code reply, sent back with the code the
			// user typed.
			assertEquals("31", form.get("verify_id"));
			// On success the register screen finishes; the intent it started leads back to login,
			// which is expected to prefill the new phone.
			Backend.idleUntil(regiest::isFinishing);
			Intent back = shadowOf(regiest).getNextStartedActivity();
			LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
			assertEquals("13900000000", ((TextView) again.findViewById(R.id.et_username)).getText().toString());
		}
	}

	@Test
	public void aKickedOutStartClearsTheSavedAccountAndShowsLogin() {
		Preferences.saveUserAccount("u7");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Passing true clears the saved account, as the empty-string check shows, and the login
		// screen built from the intent opens with an alert dialog.
		LoginActivity.start(main, true);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("", Preferences.getUserAccount());
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNotNull(activity.findViewById(R.id.btn_login));
	}
}

/*
 * Drives the publish, edit and share screens under Robolectric: each test signs in with
 * MsTest.login, registers canned JSON answers on a Backend for the paths it expects, then clicks
 * through activities built from the intents the previous screen started. Requests are read back
 * one at a time with backend.take() and checked by path or by form fields. Backend.idleUntil lets
 * asynchronous answers reach the UI before the next assertion. The share flows end in
 * sharedPicture, which unwraps the chooser a screen started last and returns the name of the
 * picture it attaches.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** Screens where the user publishes, edits or shares something. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPublishTest {

	/** The share chooser the screen started last, and the picture it shares. */
	private static String sharedPicture(android.app.Activity activity) {
		// getNextStartedActivity removes the intent from the shadow's queue, so a second call in
		// the same test sees the start after this one.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real intent in EXTRA_INTENT, and checking its action rejects a
		// chooser that carries something other than a send.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Only the last path segment is returned, so the check holds for whatever directory the
		// screen wrote the picture into.
		return ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment();
	}

	@Test
	public void theCalculatorsScreenshotIsSharedFromItsPreview() {
		MsTest.login("2");
		// Built with create, start and resume but not made visible, unlike the setup() used for
		// the other screens.
		TiexianjisuanActivity calculator = Robolectric.buildActivity(TiexianjisuanActivity.class).create().start().resume().get();
		calculator.findViewById(R.id.jietu).performClick();
		// Clicking jietu must start the preview screen; its intent is passed to buildActivity so
		// the preview gets the same extras the calculator put on it.
		Intent preview = shadowOf(calculator).getNextStartedActivity();
		assertEquals(TiexianjisuanJiePingActivity.class.getName(), preview.getComponent().getClassName());
		TiexianjisuanJiePingActivity shot = Robolectric.buildActivity(TiexianjisuanJiePingActivity.class, preview).setup().get();
		shot.findViewById(R.id.btn_fenxiang).performClick();
		assertTrue(shot.isFinishing());
		// The popup is looked up on the application shadow, which tracks the latest PopupWindow
		// shown, because the preview that opened it has already finished.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.wechat).performClick();
		// The chooser start is recorded on the calculator rather than on the finished preview, so
		// sharedPicture reads the calculator's shadow.
		assertEquals("screenshot.png", sharedPicture(calculator));
	}
	@Test
	public void aPostWithAPictureGoesToTheCircleWhichReloads() throws Exception {
		MsTest.login("2");
		// Grants the permissions on the application shadow before any screen is built, so
		// permission checks made by the screens succeed.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		// The circle path is registered once but taken twice below, on the first load and after
		// the reload.
		try (Backend backend = new Backend().answer("/api/member/circle", "{\"status\":0,\"message\":\"无\"}")
				.answer("/api/member/addcircle", "{\"status\":1,\"message\":\"发布成功\"}")) {
			ActivityController<DynamicActivity> circle = Robolectric.buildActivity(DynamicActivity.class).setup();
			// Taking the load request here clears it, so the next take returns the post.
			assertEquals("/api/member/circle", backend.take().getRequestUrl().encodedPath());
			circle.get().findViewById(R.id.btn_fabu).performClick();
			Intent open = shadowOf(circle.get()).getNextStartedActivity();
			Fabu_dynamicActivity post = Robolectric.buildActivity(Fabu_dynamicActivity.class, open).setup().get();
			// A three-byte file is enough: only its name is checked, in the multipart part header.
			File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p1.png");
			try (FileOutputStream out = new FileOutputStream(picture)) {
				out.write(new byte[] {1, 2, 3});
			}
			((GridView) post.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
			Intent asked = shadowOf(post).getNextStartedActivityForResult().intent;
			ArrayList<String> paths = new ArrayList<String>();
			paths.add(picture.getAbsolutePath());
			// The chosen paths go back under select_result with RESULT_OK, matched through
			// receiveResult to the request intent taken above.
			shadowOf(post).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
			((EditText) post.findViewById(R.id.et_info)).setText("今日收票");
			post.findViewById(R.id.btn_fabu).performClick();
			RecordedRequest sent = backend.take();
			assertEquals("/api/member/addcircle", sent.getRequestUrl().encodedPath());
			String body = sent.getBody().readUtf8();
			// The body is matched as raw multipart text: the content field's header is followed by
			// CRLF CRLF and then the typed text, and the picture goes in as files[0] with its file
			// name.
			assertTrue(body.contains("name=\"content\"\r\n\r\n今日收票"));
			assertTrue(body.contains("name=\"files[0]\"; filename=\"p1.png\""));
			Backend.idleUntil(post::isFinishing);
			// Pausing and resuming the circle must send a fresh circle request, which the take
			// below checks.
			circle.pause().resume();
			assertEquals("/api/member/circle", backend.take().getRequestUrl().encodedPath());
		}
	}
	@Test
	public void theBusinessCardShowsTheAccountAndIsShared() throws Exception {
		MsTest.login("4");
		try (Backend backend = new Backend().answer("/api/v1/home/brief", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":{\"user_phone\":\"13800000000\",\"companyName\":\"甲公司\",\"user_email\":\"a@b.example\"}}")) {
			QiyeMineActivity mine = Robolectric.buildActivity(QiyeMineActivity.class).setup().get();
			mine.findViewById(R.id.rl33).performClick();
			Intent open = shadowOf(mine).getNextStartedActivity();
			SharemingpianActivity card = Robolectric.buildActivity(SharemingpianActivity.class, open).setup().get();
			// Other requests can come before the brief one, so requests are taken and skipped
			// until the brief path comes up.
			RecordedRequest sent = backend.take();
			while (!sent.getRequestUrl().encodedPath().equals("/api/v1/home/brief")) {
				sent = backend.take();
			}
			// The brief request must carry usertype 4, the value passed to login above.
			assertEquals("4", Backend.form(sent).get("usertype"));
			// Polls for the company name only; the phone comes from the same answer, so it is
			// checked without waiting.
			Backend.idleUntil(() -> MsTest.text(card, R.id.tv_company).equals("甲公司"));
			assertEquals("13800000000", MsTest.text(card, R.id.uphone));
			card.findViewById(R.id.btn_shared).performClick();
			assertEquals("mingpian.png", sharedPicture(card));
		}
	}
	@Test
	public void aHolderPublishesABillWithThePresetPlaces() throws Exception {
		MsTest.login("3");
		// Three answers: one for the mine screen's load, one for the check tv_scpiao sends, and
		// one for the bill submission.
		try (Backend backend = new Backend().answer("/api/user/aoleauthev", "{\"status\":0,\"message\":\"否\"}")
				.answer("/api/user/applyverifi", "{\"status\":1,\"message\":\"已验证\"}")
				.answer("/api/draft/adddraft", "{\"status\":1,\"message\":\"发布成功\"}")) {
			MineActivity2CPR mine = Robolectric.buildActivity(MineActivity2CPR.class).setup().get();
			// Discards the load request so the next take is the one tv_scpiao sends.
			backend.take();
			mine.findViewById(R.id.tv_scpiao).performClick();
			RecordedRequest asked = backend.take();
			assertEquals("/api/user/applyverifi", asked.getRequestUrl().encodedPath());
			assertEquals("u1", Backend.form(asked).get("uid"));
			// peek leaves the intent in the queue, so the get on the next line still finds it.
			Backend.idleUntil(() -> shadowOf(mine).peekNextStartedActivity() != null);
			Intent open = shadowOf(mine).getNextStartedActivity();
			FabuActivity places = Robolectric.buildActivity(FabuActivity.class, open).setup().get();
			// btn_next is pressed without choosing any places, so the form submits the preset
			// values checked below.
			places.findViewById(R.id.btn_next).performClick();
			open = shadowOf(places).getNextStartedActivity();
			FabudianpiaoActivity form = Robolectric.buildActivity(FabudianpiaoActivity.class, open).setup().get();
			((EditText) form.findViewById(R.id.et_amount)).setText("500000");
			((EditText) form.findViewById(R.id.et_daoqi)).setText("2027-01-01");
			((EditText) form.findViewById(R.id.et_chengdui)).setText("招商银行");
			form.findViewById(R.id.btn_tijiao).performClick();
			Map<String, String> sent = Backend.form(backend.take());
			assertEquals("500000", sent.get("draft_amount"));
			// With no place chosen, city_name and trade_city both carry the preset, and jid is
			// sent as an empty field rather than left out.
			assertEquals("北京", sent.get("city_name"));
			assertEquals("北京", sent.get("trade_city"));
			assertEquals("", sent.get("jid"));
			Backend.idleUntil(form::isFinishing);
		}
	}
	@Test
	public void aRejectedBillIsEditedAndSentAgain() throws Exception {
		MsTest.login("1");
		// The detail answer has type 4, one picture, draft_status 2 and a backend_remark; the edit
		// path has its own answer.
		try (Backend backend = new Backend().answer("/api/v1/draft/detail", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{"
				+ "\"img\":[\"http://pic.example/a.png\"],\"type\":\"4\",\"draft_from\":\"招商银行\",\"number\":\"N1\","
				+ "\"draft_amount\":\"500000\",\"draft_status\":\"2\",\"backend_remark\":\"票号有误\"}}")
				.answer("/api/draft/editdraft", "{\"status\":1,\"message\":\"已提交\"}")) {
			Intent detailIntent = new Intent().putExtra("draft_id", "d9");
			WodeHPDetailActivity detail = Robolectric.buildActivity(WodeHPDetailActivity.class, detailIntent).setup().get();
			// The draft_id extra d9 must go out as the id field of the detail request.
			assertEquals("d9", Backend.form(backend.take()).get("id"));
			// Polls until btn_bianji is visible before clicking it.
			Backend.idleUntil(() -> detail.findViewById(R.id.btn_bianji).getVisibility() == android.view.View.VISIBLE);
			detail.findViewById(R.id.btn_bianji).performClick();
			Intent open = shadowOf(detail).getNextStartedActivity();
			HuiPDetailBj_Activity edit = Robolectric.buildActivity(HuiPDetailBj_Activity.class, open).setup().get();
			android.view.ViewGroup group = edit.findViewById(R.id.group);
			// The group's first child is the type label derived from type 4, and its second child
			// is the number field prefilled with N1.
			assertEquals("票据类型：电子银票", ((android.widget.TextView) group.getChildAt(0)).getText().toString());
			assertEquals(1, ((android.view.ViewGroup) edit.findViewById(R.id.pictures)).getChildCount());
			EditText number = (EditText) group.getChildAt(1);
			assertEquals("N1", number.getText().toString());
			number.setText("N2");
			edit.findViewById(R.id.btn_tijiao).performClick();
			Map<String, String> sent = Backend.form(backend.take());
			assertEquals("d9", sent.get("draft_id"));
			assertEquals("N2", sent.get("draft_number"));
			assertEquals("4", sent.get("draft_type"));
			// The picture list goes back as a JSON array string with each slash escaped as a
			// backslash and slash, so the expected value is in that escaped form.
			assertEquals("[\"http:\\/\\/pic.example\\/a.png\"]", sent.get("images"));
			Backend.idleUntil(edit::isFinishing);
		}
	}
}

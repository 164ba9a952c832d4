/*
 * Robolectric tests for five single-purpose screens. Each test builds a screen from intent extras
 * with start, fills fields with type, clicks a button, and then reads the form the screen sent to
 * a local Backend. The Backend is opened per test in try-with-resources and given canned JSON per
 * path with answer; take and form read the requests back. The @Before step stores a signed-in
 * account and token first, and the card test's uid check depends on that account.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The small screens written for the A-L screens: card, comment, publish, trade, web page. */
@RunWith(RobolectricTestRunner.class)
public class AlFormsTest {

	/**
	 * Runs before every test, so each screen starts signed in as u1 with token t1.
	 */
	@Before
	public void signIn() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
	}

	/**
	 * Builds the screen through its full start-up with extras given as key, value pairs, so
	 * start(X.class, "id", "c9") puts extra id=c9. An odd count makes extras[i + 1] run past the
	 * array end.
	 */
	private static <T extends Activity> T start(Class<T> screen, String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Only replaces the field's text; the click handler under test reads it when the button is
	 * pressed.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void theCardScreenShowsTheCardItIsGiven() throws Exception {
		try (Backend backend = new Backend().answer("/api/member/cardinfo",
				"{\"status\":1,\"message\":\"ok\",\"data\":{\"company\":\"星河票据\",\"name\":\"王五\",\"phone\":\"13900000000\"}}")) {
			MingpianInfoActivity activity = start(MingpianInfoActivity.class, "id", "c9");
			// The start-up request carries the card id from the intent and the signed-in account
			// as uid.
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("c9", form.get("id"));
			assertEquals("u1", form.get("uid"));
			TextView company = activity.findViewById(R.id.tv_company);
			// The answer is handled asynchronously, so the company text is polled until it
			// arrives; only after that is the name field checked.
			Backend.idleUntil(() -> company.getText().toString().equals("星河票据"));
			assertEquals("王五", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
		}
	}

	@Test
	public void aCommentIsPostedForThePostAndTheScreenCloses() throws Exception {
		try (Backend backend = new Backend().answer("/api/member/comment", "{\"status\":1,\"message\":\"评论成功\"}")) {
			Pinglun_dynamicActivity activity = start(Pinglun_dynamicActivity.class, "id", "d5");
			// An empty field is refused with a toast, and no request reaches the backend within
			// the given wait.
			activity.findViewById(R.id.btn_send).performClick();
			assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
			assertTrue(backend.noRequestWithin(200));
			// Surrounding spaces are dropped before sending, so " 好帖 " goes out as "好帖".
			type(activity, R.id.et_pinglun, " 好帖 ");
			activity.findViewById(R.id.btn_send).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("d5", form.get("id"));
			assertEquals("好帖", form.get("content"));
			// A successful answer closes the screen and shows the server's message as a toast.
			Backend.idleUntil(activity::isFinishing);
			assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void anEBillIsPublishedToTheInstitution() throws Exception {
		try (Backend backend = new Backend().answer("/api/draft/adddraft", "{\"status\":0,\"message\":\"请先缴纳保证金\"}")) {
			FabudianpiaoActivity activity = start(FabudianpiaoActivity.class, "jid", "j3");
			type(activity, R.id.et_amount, "100");
			// With only the amount filled, the empty-field check stops the publish before any
			// request.
			activity.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
			type(activity, R.id.et_daoqi, "2027-06-30");
			type(activity, R.id.et_chengdui, "工商银行");
			activity.findViewById(R.id.btn_tijiao).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("j3", form.get("jid"));
			assertEquals("100", form.get("draft_amount"));
			assertEquals("2027-06-30", form.get("expire_time"));
			assertEquals("工商银行", form.get("draft_from"));
			// Status 0 is a refusal: the server's message is shown and, unlike the success paths
			// above, the screen stays open.
			Backend.idleUntil(() -> "请先缴纳保证金".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(activity.isFinishing());
		}
	}

	@Test
	public void aTradeOnAQuoteSendsTheReceivingAccountWithTheQuote() throws Exception {
		try (Backend backend = new Backend().answer("/api/user/addaccept", "{\"status\":1,\"message\":\"已发起\"}")) {
			// The rate extra is shown as given, and the bid id travels with the four typed account
			// fields under their own form keys.
			JigouInsertshoukuanActivity activity = start(JigouInsertshoukuanActivity.class, "bid_id", "b8", "lilv", "3.2");
			assertEquals("3.2", ((TextView) activity.findViewById(R.id.tv_lilv)).getText().toString());
			type(activity, R.id.et_kainame, "星河公司");
			type(activity, R.id.et_banknum, "6222000");
			type(activity, R.id.et_kaibank, "北京分行");
			type(activity, R.id.et_bigcode, "102100000");
			activity.findViewById(R.id.btn_tijiao).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("b8", form.get("bid_id"));
			assertEquals("星河公司", form.get("company"));
			assertEquals("6222000", form.get("bank_account"));
			assertEquals("北京分行", form.get("bank_branch"));
			assertEquals("102100000", form.get("bank_num"));
			Backend.idleUntil(activity::isFinishing);
		}
	}

	@Test
	public void thePaymentPageOpensTheAddressItIsGiven() {
		// No Backend is used: the page only shows the given title and loads the given address into
		// its WebView.
		ZhiFuH5Activity activity = start(ZhiFuH5Activity.class, "h5url", "https://pay.example/p/1", "title", "立即支付");
		assertEquals("立即支付", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("https://pay.example/p/1", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}

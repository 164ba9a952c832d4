/*
 * Robolectric tests for the black-list and problem-bill query pages, the lesson detail screen and
 * a quote's progress page. Each test opens a Backend stub for one endpoint, drives the page, and
 * reads the request it posts. Backend.form decodes that request, and the test checks what the page
 * then shows. Query results arrive as alert dialogs, so latestDialogMessage returns null until one
 * exists. Backend.idleUntil polls it until the expected text appears. Empty or malformed input is
 * checked by asserting that no request is sent within 200.
 */
package com.peldeno.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity.BaojiainfoAllActivity;
import com.peldeno.activity.KeTangDetailActivity;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** The black-list and problem-bill queries, the lesson introduction and a quote's progress page. */
@RunWith(RobolectricTestRunner.class)
public class QueryPagesTest {

	/**
	 * Returns null while no alert dialog has been shown, so callers can poll it without a null
	 * check.
	 */
	private static String latestDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	private static void logIn() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
	}

	@Test
	public void blackListQueryNeedsANameAndShowsTheAnswer() throws Exception {
		try (Backend backend = new Backend().answer("/api/public/blackcompany", "{\"status\":1,\"message\":\"ok\"}")) {
			QyFragment page = PageTestSupport.show(new QyFragment());
			View root = page.getView();
			root.findViewById(R.id.btn_chaxun).performClick();
			assertEquals("公司名称不能为空", ShadowToast.getTextOfLatestToast());
			// An empty company name must stop the query before any request goes out.
			assertTrue(backend.noRequestWithin(200));

			((EditText) root.findViewById(R.id.et_qiyeheihu)).setText("甲公司");
			root.findViewById(R.id.btn_chaxun).performClick();
			RecordedRequest request = backend.take();
			assertEquals("甲公司", Backend.form(request).get("company_name"));
			// For a status 1 answer, the page shows the black-list message.
			Backend.idleUntil(() -> "您所查询的汇票企业已被列入企业黑名单".equals(latestDialogMessage()));
		}
	}

	@Test
	public void leavingTheBlackListQueryWhileItLoadsClosesTheProgress() throws Exception {
		try (Backend backend = new Backend().answer("/api/public/blackcompany", "{\"status\":1,\"message\":\"ok\"}")) {
			QyFragment page = PageTestSupport.show(new QyFragment());
			((EditText) page.getView().findViewById(R.id.et_qiyeheihu)).setText("甲公司");
			page.getView().findViewById(R.id.btn_chaxun).performClick();
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress.isShowing());
			// Removing the page while its request is in flight must dismiss the progress dialog it
			// opened.
			page.getFragmentManager().beginTransaction().remove(page).commitNow();
			assertFalse(progress.isShowing());
		}
	}

	@Test
	public void problemBillQueryTakesOnlySixteenDigitsAndPostsThem() throws Exception {
		try (Backend backend = new Backend().answer("/api/public/problemdraft", "{\"status\":0,\"message\":\"none\"}")) {
			WtpFragment page = PageTestSupport.show(new WtpFragment());
			View root = page.getView();
			EditText number = (EditText) root.findViewById(R.id.et_wentipiao);
			// Ten digits fails the sixteen-digit rule, so only a toast appears and nothing is
			// posted.
			number.setText("1234567890");
			root.findViewById(R.id.btn_chaxun).performClick();
			assertEquals("汇票号码必须为16位有效数字", ShadowToast.getTextOfLatestToast());
			assertTrue(backend.noRequestWithin(200));

			number.setText("1234567890123456");
			root.findViewById(R.id.btn_chaxun).performClick();
			assertEquals("1234567890123456", Backend.form(backend.take()).get("draft_num"));
			// Any dialog shows that the answer was handled; its wording is not checked here.
			Backend.idleUntil(() -> latestDialogMessage() != null);
		}
	}

	@Test
	public void aProblemBillAnswerWithoutItsMessageClosesTheProgressAndSaysSo() throws Exception {
		// The answer has a status but no message field. The page must still close its progress
		// dialog and report a network failure.
		try (Backend backend = new Backend().answer("/api/public/problemdraft", "{\"status\":1}")) {
			WtpFragment page = PageTestSupport.show(new WtpFragment());
			((EditText) page.getView().findViewById(R.id.et_wentipiao)).setText("1234567890123456");
			page.getView().findViewById(R.id.btn_chaxun).performClick();
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress.isShowing());
			Backend.idleUntil(() -> !progress.isShowing());
			assertEquals("网络加载失败!", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void lessonIntroductionShowsTheContentOfTheChosenLesson() throws Exception {
		try (Backend backend = new Backend().answer("/api/billclass/detail",
				"{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"content\":\"贴现入门\"}}")) {
			logIn();
			((DemoApplication) RuntimeEnvironment.getApplication()).kid = "7";
			KeTangDetailActivity lesson = Robolectric.buildActivity(KeTangDetailActivity.class).setup().get();
			assertEquals("7", Backend.form(backend.take()).get("id"));
			TextView neirong = (TextView) lesson.findViewById(R.id.neirong);
			Backend.idleUntil(() -> "贴现入门".equals(neirong.getText().toString()));
		}
	}

	@Test
	public void progressPageShowsTheStepsTheBackendReturns() throws Exception {
		// Each step's order_value is itself a JSON string, which is why its quotes are escaped
		// twice. The type 1 step is a bid, and type 9 is the finishing step.
		String steps = "{\"status\":1,\"message\":\"ok\",\"data\":["
				+ "{\"type\":\"1\",\"order_value\":\"{\\\"status\\\":\\\"1\\\",\\\"type\\\":\\\"1\\\",\\\"company\\\":\\\"甲银行\\\",\\\"bid_inter\\\":\\\"3.1\\\",\\\"bid_amount\\\":\\\"990000\\\",\\\"bid_time\\\":\\\"2026-01-02\\\"}\"},"
				+ "{\"type\":\"9\",\"order_value\":\"{\\\"status\\\":\\\"1\\\",\\\"type\\\":\\\"1\\\",\\\"message\\\":\\\"交易完成\\\",\\\"date_time\\\":\\\"2026-01-05\\\"}\"}]}";
		try (Backend backend = new Backend().answer("/api/order/ordeflow", steps)) {
			logIn();
			BaojiainfoAllActivity record = Robolectric.buildActivity(BaojiainfoAllActivity.class,
					new Intent().putExtra("pid", "b42")).setup().get();
			// BaojiainfoAllActivity sends its own request on start. Taking it first lets the next
			// take() be the progress request.
			backend.take(); // the trade page's own load
			record.findViewById(R.id.tv_jindu).performClick();
			RecordedRequest request = backend.take();
			assertEquals("b42", Backend.form(request).get("bid"));
			View root = null;
			// Keeps the last Recordliuchengfrag among the activity's fragments. root stays null if
			// there is none, and the next line then throws.
			for (android.support.v4.app.Fragment f : record.getSupportFragmentManager().getFragments()) {
				root = f instanceof Recordliuchengfrag ? f.getView() : root;
			}
			TextView company = (TextView) root.findViewById(R.id.tv_company);
			Backend.idleUntil(() -> "甲银行".equals(company.getText().toString()));
			assertEquals(View.VISIBLE, company.getVisibility());
			assertEquals("交易完成", ((TextView) root.findViewById(R.id.tv_status5)).getText().toString());
			// With a single bid step, the second company line and the hint stay hidden.
			assertEquals(View.GONE, root.findViewById(R.id.tv_company2).getVisibility());
			assertEquals(View.GONE, root.findViewById(R.id.tv_tishi).getVisibility());
		}
	}
}

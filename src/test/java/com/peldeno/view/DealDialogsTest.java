/*
 * Drives the deal dialogs under Robolectric against a Backend of canned answers: the
 * trade-password confirm dialogs, the quote dialog opened from PiaoYuanDetailActivity, and
 * JiaoYiDialog's deposit withdrawal. loggedIn saves account u1 and token t1 before each test. Some
 * requests leave from the main looper, so form polls the mock server while idling the looper,
 * checks the path, and returns the posted fields. quoteOn builds the bill detail, checks its two
 * loads, and clicks a button until the quote dialog shows.
 */
package com.peldeno.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.activity.BaoZhangJinGuanLiActivity;
import com.peldeno.activity.DianpiaoRecordActivity;
import com.peldeno.activity.PiaoYuanDetailActivity;
import com.peldeno.activity.wsdbaojiadainpiaoActivity;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.xintuo.TiXianMm2Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The deal dialogs: each posts what the user typed, shows the backend's answer, and an empty or
 * wrong entry gets the dialog's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class DealDialogsTest {

	/**
	 * Runs before each test. The uid and token checks below expect exactly these saved values.
	 */
	@Before
	public void loggedIn() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
	}

	/**
	 * Polls the latest toast text, idling the main looper between checks.
	 */
	private static void idleUntilToast(String text) {
		Backend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * setText on the EditText fires its TextWatchers as typing would, which is what makes the
	 * quote dialog recompute pmje.
	 */
	private static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	/** The next request, idling the main looper meanwhile (it may be sent from an answer's handler). */
	private static Map<String, String> form(Backend backend, String path) throws Exception {
		// A lambda can only capture effectively final locals, so the taken request is written into
		// this one-slot array.
		RecordedRequest[] next = new RecordedRequest[1];
		Backend.idleUntil(() -> {
			try {
				// takeRequest returns null after 50 ms with nothing queued, so each poll round
				// waits briefly and lets the looper run again.
				return (next[0] = backend.server.takeRequest(50, TimeUnit.MILLISECONDS)) != null;
			} catch (InterruptedException e) {
				// The polling lambda cannot throw the checked InterruptedException, so it is
				// rethrown unchecked.
				throw new RuntimeException(e);
			}
		});
		RecordedRequest request = next[0];
		// A request to any other path fails here, before its form is read.
		assertEquals(path, request.getRequestUrl().encodedPath());
		return Backend.form(request);
	}

	@Test
	public void recordpassConfirmsTheDealWithTheTradePassword() throws Exception {
		try (Backend backend = new Backend().answer("/api/draft/comfirmdeal",
				"{\"status\":1,\"message\":\"ok\",\"data\":{\"deal_status\":\"3\"}}")) {
			DianpiaoRecordActivity activity = Robolectric.buildActivity(DianpiaoRecordActivity.class).setup().get();
			// The saved list_id d5 is what the dialog posts as id.
			Constants.saveMessage(activity, "list_id", "d5");
			activity.findViewById(R.id.btn_ok).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(R.id.btn_done).performClick();
			// An empty password only raises the toast, and no request is taken before the typed
			// retry.
			assertEquals("交易密码不能为空！", ShadowToast.getTextOfLatestToast());

			type(dialog, R.id.et_pass, "246810");
			dialog.findViewById(R.id.btn_done).performClick();
			Map<String, String> form = form(backend, "/api/draft/comfirmdeal");
			assertEquals("d5", form.get("id"));
			assertEquals("246810", form.get("password"));
			// After the status 1 answer, the activity's static iv_status shows and btn_ok hides.
			Backend.idleUntil(() -> DianpiaoRecordActivity.iv_status.getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, DianpiaoRecordActivity.btn_ok.getVisibility());
		}
	}

	@Test
	public void recordpass2ShowsAWrongPasswordMessage() throws Exception {
		// Status 0 carries the message that the dialog shows as a toast.
		try (Backend backend = new Backend().answer("/api/draft/comfirmdeal", "{\"status\":0,\"message\":\"交易密码错误\"}")) {
			Intent intent = new Intent().putExtra("bid_id", "b3");
			wsdbaojiadainpiaoActivity activity = Robolectric.buildActivity(wsdbaojiadainpiaoActivity.class, intent)
					.setup().get();
			new Recordpass2Dialog(activity).show();
			Dialog dialog = ShadowDialog.getLatestDialog();
			type(dialog, R.id.et_pass, "111111");
			dialog.findViewById(R.id.btn_done).performClick();
			Map<String, String> form = form(backend, "/api/draft/comfirmdeal");
			assertEquals("b3", form.get("id"));
			assertEquals("111111", form.get("password"));
			idleUntilToast("交易密码错误");
			// A refused password leaves iv_status GONE.
			assertEquals(View.GONE, wsdbaojiadainpiaoActivity.iv_status.getVisibility());
		}
	}

	@Test
	public void tiXianMm2ConfirmsTheDealAsTheLoggedInUserWithTheTypedPassword() throws Exception {
		try (Backend backend = new Backend().answer("/api/draft/comfirmdeal",
				"{\"status\":1,\"message\":\"ok\",\"data\":{\"deal_status\":\"4\"}}")) {
			Intent intent = new Intent().putExtra("bid_id", "b4");
			wsdbaojiadainpiaoActivity activity = Robolectric.buildActivity(wsdbaojiadainpiaoActivity.class, intent)
					.setup().get();
			new TiXianMm2Dialog(activity).show();
			Dialog dialog = ShadowDialog.getLatestDialog();
			type(dialog, R.id.et_pass, "222222");
			dialog.findViewById(R.id.btn_done).performClick();
			RecordedRequest sent = backend.take("/api/draft/comfirmdeal");
			// Besides the form, the URL carries non-empty access_token and timestamp query
			// parameters.
			assertFalse(sent.getRequestUrl().queryParameter("access_token").isEmpty());
			assertFalse(sent.getRequestUrl().queryParameter("timestamp").isEmpty());
			Map<String, String> form = Backend.form(sent);
			// uid and token are the values saved in loggedIn.
			assertEquals("u1", form.get("uid"));
			assertEquals("t1", form.get("token"));
			assertEquals("b4", form.get("id"));
			assertEquals("222222", form.get("password"));
			Backend.idleUntil(() -> wsdbaojiadainpiaoActivity.iv_status.getVisibility() == View.VISIBLE);
		}
	}

	/**
	 * Two companies under status "10001", the value these tests use for success on the v1 paths;
	 * "20001" stands for a refused quote.
	 */
	private static final String COMPANIES = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":\"c1\","
			+ "\"company_name\":\"甲公司\"},{\"id\":\"c2\",\"company_name\":\"乙公司\"}]}";

	/**
	 * The bill detail as the bill list opens it (its "pid"), once the bill and the user's companies
	 * are loaded: the dialog that the given button then shows.
	 */
	private static Dialog quoteOn(Backend backend, int button) {
		// The bill list's pid reaches the detail screen through the intent's extras bundle.
		PiaoYuanDetailActivity detail = Robolectric.buildActivity(PiaoYuanDetailActivity.class,
				new Intent().putExtras(bundleWithPid("p7"))).setup().get();
		Map<String, Map<String, String>> loads = new java.util.HashMap<>();
		// The bill load and the company-list load may arrive in either order, so they are keyed by
		// path.
		for (int i = 0; i < 2; i++) {
			RecordedRequest load = backend.take();
			loads.put(load.getRequestUrl().encodedPath(), Backend.form(load));
		}
		assertEquals("p7", loads.get("/api/v1/draft/detail").get("id"));
		assertEquals("u1", loads.get("/api/v1/company/list").get("uid"));
		// the bill is on screen before its quote is asked for
		Backend.idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_amount)).length() > 0);
		// Clicks the button on every poll round until the latest dialog is showing and holds pmje,
		// so clicks made before the screen is ready are repeated.
		Backend.idleUntil(() -> {
			detail.findViewById(button).performClick();
			Dialog latest = ShadowDialog.getLatestDialog();
			return latest != null && latest.isShowing() && latest.findViewById(R.id.pmje) != null;
		});
		return ShadowDialog.getLatestDialog();
	}

	private static android.os.Bundle bundleWithPid(String pid) {
		android.os.Bundle bundle = new android.os.Bundle();
		bundle.putString("pid", pid);
		return bundle;
	}

	@Test
	public void aQuoteOnABillOnOfferIsPostedForTheChosenCompanyAndTheBillReloads() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/draft/detail", "{\"status\":\"10001\",\"data\":{"
				+ "\"draft_amount\":\"1000000\",\"hope_inter\":\"3.6\",\"per_wan\":\"10\",\"days\":\"90\"}}")
				.answer("/api/v1/company/list", COMPANIES)
				.answer("/api/v1/order/bid", "{\"status\":\"10001\",\"message\":\"报价成功\"}")) {
			Dialog dialog = quoteOn(backend, R.id.btn_baojia);
			// 1000000 less 3.6% for 90 of 360 days (9000) less 10 per 100000 (100)
			assertEquals("990900.00", ((TextView) dialog.findViewById(R.id.pmje)).getText().toString());
			// The dialog starts with the first company of the list chosen.
			assertEquals("甲公司", ((TextView) dialog.findViewById(R.id.qiyename)).getText().toString());
			type(dialog, R.id.bjlv, "3.2");
			// At 3.2%, 1000000 less 8000 for 90 of 360 days gives 992000, and less the fee of 10
			// per 100000 (100) gives 991900.00.
			assertEquals("991900.00", ((TextView) dialog.findViewById(R.id.pmje)).getText().toString());
			dialog.findViewById(R.id.btn_tijao).performClick();
			Map<String, String> form = form(backend, "/api/v1/order/bid");
			assertEquals("p7", form.get("draft_id"));
			assertEquals("991900.00", form.get("bid_amount"));
			assertEquals("3.2", form.get("bid_inter"));
			assertEquals("10", form.get("per_wan"));
			// The chosen company is posted both by id and by name.
			assertEquals("c1", form.get("buyer_company_id"));
			assertEquals("甲公司", form.get("buyer_company"));
			idleUntilToast("报价成功");
			assertFalse(dialog.isShowing());
			// Success closes the dialog and sends a fresh bill load, which this waits for.
			form(backend, "/api/v1/draft/detail");
		}
	}

	@Test
	public void aCompanyPickerClosedUnmovedKeepsTheCompanyChosenBefore() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/draft/detail", "{\"status\":\"10001\",\"data\":{"
				+ "\"draft_amount\":\"1000000\",\"hope_inter\":\"3.6\",\"days\":\"90\"}}")
				.answer("/api/v1/company/list", COMPANIES)
				.answer("/api/v1/order/bid", "{\"status\":\"10001\",\"message\":\"报价成功\"}")) {
			Dialog dialog = quoteOn(backend, R.id.btn_baojia);
			TextView company = (TextView) dialog.findViewById(R.id.qiyename);
			company.performClick();
			View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			View wheel = picker.findViewById(R.id.pickerscrlllview);
			// A drag of 100 px up the wheel moves it from the first company to the second, and
			// done applies the choice.
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 300, 0));
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 200, 0));
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 200, 0));
			picker.findViewById(R.id.btn_done).performClick();
			assertEquals("乙公司", company.getText().toString());
			company.performClick();
			// The picker is reopened and closed with btn_quxiao without moving, so the earlier
			// choice stays.
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.btn_quxiao).performClick();
			dialog.findViewById(R.id.btn_tijao).performClick();
			Map<String, String> form = form(backend, "/api/v1/order/bid");
			assertEquals("c2", form.get("buyer_company_id"));
			assertEquals("乙公司", form.get("buyer_company"));
		}
	}

	@Test
	public void anImmediateQuoteThatIsRefusedKeepsItsDialogOpen() throws Exception {
		// No per_wan is given, so the fee is 0.
		try (Backend backend = new Backend().answer("/api/v1/draft/detail", "{\"status\":\"10001\",\"data\":{"
				+ "\"draft_amount\":\"500000\",\"hope_inter\":\"3.6\",\"days\":\"180\"}}")
				.answer("/api/v1/company/list", COMPANIES)
				.answer("/api/v1/order/bid", "{\"status\":\"20001\",\"message\":\"已报过价\"}")) {
			Dialog dialog = quoteOn(backend, R.id.btn_lijibaojia);
			// 500000 less 3.6% for 180 of 360 days (9000) gives 491000.00.
			assertEquals("491000.00", ((TextView) dialog.findViewById(R.id.pmje)).getText().toString());
			dialog.findViewById(R.id.btn_tijao).performClick();
			Map<String, String> form = form(backend, "/api/v1/order/bid");
			assertEquals("491000.00", form.get("bid_amount"));
			// The missing per_wan is posted as "0".
			assertEquals("0", form.get("per_wan"));
			assertEquals("c1", form.get("buyer_company_id"));
			idleUntilToast("已报过价");
			// A "20001" answer shows its message but leaves the dialog open.
			assertTrue(dialog.isShowing());
		}
	}

	@Test
	public void aRateTypedWhileTheFeeIsALonePointShowsAnErrorInsteadOfCrashing() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/draft/detail", "{\"status\":\"10001\",\"data\":{"
				+ "\"draft_amount\":\"1000000\",\"hope_inter\":\"3.6\",\"per_wan\":\"10\",\"days\":\"90\"}}")
				.answer("/api/v1/company/list", COMPANIES)) {
			Dialog dialog = quoteOn(backend, R.id.btn_baojia);
			// A lone point in the fee field cannot be read as a number.
			type(dialog, R.id.mswan, ".");
			// Clears earlier toasts so the check below sees only the toast that the rate change
			// raises.
			ShadowToast.reset();
			type(dialog, R.id.bjlv, "3.2");
			assertEquals("输入有误", ShadowToast.getTextOfLatestToast());
			assertTrue(dialog.isShowing());
		}
	}

	@Test
	public void anImmediateQuoteAtAnotherRateSendsTheAmountWorkedOutFromIt() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/draft/detail", "{\"status\":\"10001\",\"data\":{"
				+ "\"draft_amount\":\"1000000\",\"hope_inter\":\"3.6\",\"per_wan\":\"10\",\"days\":\"90\"}}")
				.answer("/api/v1/company/list", COMPANIES)
				.answer("/api/v1/order/bid", "{\"status\":\"10001\",\"message\":\"报价成功\"}")) {
			Dialog dialog = quoteOn(backend, R.id.btn_lijibaojia);
			TextView rate = (TextView) dialog.findViewById(R.id.bjlv);
			// The immediate-quote dialog recomputes from a new rate the same way the quote dialog
			// does: 991900.00 at 3.2% with a fee of 10.
			rate.setText("3.2");
			assertEquals("991900.00", ((TextView) dialog.findViewById(R.id.pmje)).getText().toString());
			dialog.findViewById(R.id.btn_tijao).performClick();
			Map<String, String> form = form(backend, "/api/v1/order/bid");
			assertEquals("3.2", form.get("bid_inter"));
			assertEquals("991900.00", form.get("bid_amount"));
		}
	}

	@Test
	public void jiaoyiWithdrawsTheDepositAfterTheCodeAndPasswordAreChecked() throws Exception {
		try (Backend backend = new Backend()
				.answer("/api/v1/home/get-phone", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"phone\":\"13812345678\"}}")
				.answer("/api/v1/auth/verify-code", "{\"status\":\"10001\",\"message\":\"验证码已发送\"}")
				.answer("/api/v1/auth/withdraw-verify", "{\"status\":\"10001\",\"message\":\"ok\"}")
				.answer("/api/member/bondtiqu", "{\"status\":1,\"message\":\"提取成功\"}")
				.answer("/api/v1/bond/index", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"list\":[]}}")) {
			// The withdrawal starts on the deposit screen, which the dialog refreshes once it is done.
			Robolectric.buildActivity(BaoZhangJinGuanLiActivity.class).setup();
			// Takes the deposit screen's own load so that the dialog's first request is the next
			// one taken.
			assertEquals("/api/v1/bond/index", backend.take().getRequestUrl().encodedPath());
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			// A plain activity hosts the dialog, which is asked to withdraw "5000".
			new JiaoYiDialog(activity, "5000").show();
			Dialog dialog = ShadowDialog.getLatestDialog();
			form(backend, "/api/v1/home/get-phone");
			TextView shouji = dialog.findViewById(R.id.shouji);
			// The phone number is shown masked, with its first three and last four digits kept.
			Backend.idleUntil(() -> "138 **** 5678".equals(shouji.getText().toString()));

			dialog.findViewById(R.id.huoq).performClick();
			assertEquals("withdraw", form(backend, "/api/v1/auth/verify-code").get("type"));
			idleUntilToast("验证码已发送");
			// While the code countdown runs, the button text ends in "s".
			assertTrue(((TextView) dialog.findViewById(R.id.huoq)).getText().toString().endsWith("s"));

			dialog.findViewById(R.id.btntixian).performClick();
			// Empty entries are checked in order: the code first, then the payment password.
			assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
			type(dialog, R.id.yzm, "8642");
			dialog.findViewById(R.id.btntixian).performClick();
			assertEquals("支付密码不能为空", ShadowToast.getTextOfLatestToast());
			type(dialog, R.id.zhifumim, "135790");
			dialog.findViewById(R.id.btntixian).performClick();
			// The code and the password are verified first, and only after that answer is the
			// amount posted for withdrawal.
			Map<String, String> verify = form(backend, "/api/v1/auth/withdraw-verify");
			assertEquals("8642", verify.get("code"));
			assertEquals("135790", verify.get("psd"));
			assertEquals("5000", form(backend, "/api/member/bondtiqu").get("money"));
			idleUntilToast("提取成功");
			// Success finishes the host activity.
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void aSlowWithdrawalIsSentOnce() throws Exception {
		try (Backend backend = new Backend()
				.answer("/api/v1/home/get-phone", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"phone\":\"13812345678\"}}")
				.answer("/api/v1/auth/withdraw-verify", "{\"status\":\"10001\",\"message\":\"ok\"}")
				.answer("/api/member/bondtiqu", "{\"status\":1,\"message\":\"提取成功\"}")
				// the withdrawal takes longer to answer than Volley's default timeout
				.slow("/api/member/bondtiqu", 3500)) {
			// Clears the static reference to the deposit screen so that none is left from an
			// earlier test.
			BaoZhangJinGuanLiActivity.baoZhangJinGuanLiActivity = null;
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			new JiaoYiDialog(activity, "800").show();
			Dialog dialog = ShadowDialog.getLatestDialog();
			form(backend, "/api/v1/home/get-phone");
			type(dialog, R.id.yzm, "8642");
			type(dialog, R.id.zhifumim, "135790");
			dialog.findViewById(R.id.btntixian).performClick();
			form(backend, "/api/v1/auth/withdraw-verify");
			assertEquals("800", form(backend, "/api/member/bondtiqu").get("money"));
			idleUntilToast("提取成功");
			// No further request arrives within 500 ms after the answer, so the slow withdrawal
			// was posted only once.
			assertTrue(backend.noRequestWithin(500));
		}
	}
}

/*
 * Robolectric tests that carry trust-financing jobs across several screens to the backend: paying
 * a management fee, recognising a bill and applying, choosing the financing company's account, and
 * viewing a withdrawal record. The screens make more requests than each test checks, so next skips
 * requests until one matches the path in question. confirmApplication is shared: it writes the two
 * bill pictures, registers the recognition, rate and apply answers, and follows XShuiBo into
 * XShenQingrz2Activity with the intent XShuiBo started. It then submits, leaving the confirmation
 * dialog open for the caller. The company-step test carries on from that dialog through the
 * contract screen to XRongZiqiyeActivity, so that order of screens must hold.
 */
package com.peldeno.xintuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Trust financing jobs run from their callers to the backend: the application, the company step, fees, withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class TrustJobsTest {

	/**
	 * All the jobs run as account "u1" with token "t1".
	 */
	@Before
	public void logIn() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
	}

	/** The next request to a path starting with prefix, skipping others. */
	static RecordedRequest next(Backend backend, String prefix) {
		// Blocks on take for each request in turn; if none with the prefix ever comes, this waits
		// as long as take does.
		RecordedRequest request;
		do {
			request = backend.take();
		} while (!request.getPath().startsWith(prefix));
		return request;
	}

	@Test
	public void anOrderWaitingForItsManagementFeePaysIt() throws Exception {
		try (Backend backend = new Backend().answer("/api/trusts/v1/order/detail", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":{\"basic\":{\"ordersn\":\"RZ001\",\"create_time\":\"2026-01-02\",\"draft_amount\":\"100000\","
				+ "\"financing_inter\":\"4.5\",\"financing_amount\":\"98000\",\"payment_voucher\":\"0\",\"step\":\"2\","
				+ "\"status\":\"6\",\"auditing_status\":\"7\",\"status_string\":\"待补费\",\"bond_status\":\"0\"},\"tap1\":{}}}")
				.answer("/api/trusts/v1/order/pay-fee", "{\"status\":\"10001\",\"message\":\"缴纳成功\"}")) {
			// Status "6" with auditing_status "7" is the state in which the fee link is shown.
			XRongZiDetailActivity detail = Robolectric.buildActivity(XRongZiDetailActivity.class,
					new Intent().putExtra("rid", "41")).setup().get();
			TextView fee = (TextView) detail.findViewById(R.id.zhong2);
			Backend.idleUntil(() -> fee.getVisibility() == View.VISIBLE);
			// The link zhong2 appears only once the detail has loaded, with the text "待补缴费用：点此缴纳".
			assertEquals("待补缴费用：点此缴纳", fee.getText().toString());
			fee.performClick();
			AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
			confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The positive button's work is posted to the main looper, so the looper is idled
			// before the request is read.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Map<String, String> form = Backend.form(next(backend, "/api/trusts/v1/order/pay-fee"));
			assertEquals("41", form.get("oid"));
			// The fee request names the order and type "guanli".
			assertEquals("guanli", form.get("type"));
			// The success message from the answer is shown as a toast.
			Backend.idleUntil(() -> "缴纳成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		}
	}

	/** Runs the application from the recognised bill to the open confirmation dialog; the second step. */
	static XShenQingrz2Activity confirmApplication(Backend backend) throws Exception {
		// XShuiBo takes the bill pictures from these two files, so they are written before it is
		// built.
		for (String name : new String[] {"bitmap1.JPEG", "bitmap2.JPEG"}) {
			File f = new File(Environment.getExternalStorageDirectory(), "XShenqingRz/" + name);
			f.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(f)) {
				Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		// Answers for the three requests of the application: recognition, rate check and the apply
		// itself.
		backend.answer("/api/v1/common/discern", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":{\"invoiceNo\":\"NO9\",\"acceptorName\":\"乙银行\",\"invoice_amount\":\"100000\",\"count\":\"1\"}}")
				.answer("/api/financ/checkAmount", "{\"status\":\"10001\",\"message\":\"ok\","
						+ "\"data\":{\"financing_inter\":\"4.0\",\"get_cost\":\"2000\",\"get_amount\":\"98000\"}}")
				.answer("/api/trusts/v1/order/apply", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"oid\":\"41\"}}");
		XShuiBo upload = Robolectric.buildActivity(XShuiBo.class).setup().get();
		// XShuiBo finishes after recognising the bill and starts the second step, whose intent is
		// reused below.
		Backend.idleUntil(upload::isFinishing);
		XShenQingrz2Activity second = Robolectric.buildActivity(XShenQingrz2Activity.class,
				shadowOf(upload).getNextStartedActivity()).setup().get();
		// The recognised invoice_amount is sent on to checkAmount to get the rate and amounts.
		assertEquals("100000", Backend.form(next(backend, "/api/financ/checkAmount")).get("invoice_amount"));
		TextView rate = (TextView) second.findViewById(R.id.rzlv);
		// The rate is shown as "融资利率：4.0%".
		Backend.idleUntil(() -> rate.getText().toString().equals("融资利率：4.0%"));
		second.findViewById(R.id.btn_tijiao).performClick();
		return second;
	}

	@Test
	public void theRecognisedBillGetsItsRateAndAmountsBeforeTheApplicationIsSent() throws Exception {
		try (Backend backend = new Backend()) {
			confirmApplication(backend);
			android.app.Dialog confirm = ShadowDialog.getLatestDialog();
			// The dialog repeats the rate and the financing amount with "元" appended.
			assertEquals("4.0%", ((TextView) confirm.findViewById(R.id.rzlv)).getText().toString());
			assertEquals("98000元", ((TextView) confirm.findViewById(R.id.rzje)).getText().toString());
			confirm.findViewById(R.id.queding).performClick();
			Map<String, String> form = Backend.form(next(backend, "/api/trusts/v1/order/apply"));
			// The apply request carries the recognised invoiceNo and the checked rate, cost and
			// amount.
			assertEquals("NO9", form.get("draft_number"));
			assertEquals("4.0", form.get("financing_inter"));
			assertEquals("2000", form.get("financing_cost_amount"));
			assertEquals("98000", form.get("financing_amount"));
		}
	}

	@Test
	public void aRecognitionClosedBeforeItsAnswerOpensNoNextStep() throws Exception {
		for (String name : new String[] {"bitmap1.JPEG", "bitmap2.JPEG"}) {
			File f = new File(Environment.getExternalStorageDirectory(), "XShenqingRz/" + name);
			f.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(f)) {
				Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		try (Backend backend = new Backend()) {
			// the recognition answers only once the page has been closed
			CountDownLatch closed = new CountDownLatch(1);
			// This dispatcher replaces all path answers: each request waits up to 10 seconds for
			// the latch, then gets a recognition body.
			backend.server.setDispatcher(new Dispatcher() {
				@Override
				public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
					closed.await(10, TimeUnit.SECONDS);
					return new MockResponse().setBody("{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"invoiceNo\":\"NO9\"}}");
				}
			});
			XShuiBo upload = Robolectric.buildActivity(XShuiBo.class).setup().get();
			backend.take();
			// The page is closed while its recognition request is still waiting for an answer.
			upload.findViewById(R.id.guanbi).performClick();
			// Only now does the recognition answer, after the close.
			closed.countDown();
			long end = System.currentTimeMillis() + 2000;
			// Waits up to 2000 ms for a started activity; none must appear.
			Backend.idleUntil(() -> shadowOf(upload).peekNextStartedActivity() != null || System.currentTimeMillis() > end);
			assertEquals(null, shadowOf(upload).getNextStartedActivity());
		}
	}

	@Test
	public void theFinancingCompanyStepLoadsTheOrdersCompaniesAndSubmitsThePickedAccount() throws Exception {
		try (Backend backend = new Backend().answer("/api/financ/businessMsg", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":{\"FinancingSide\":[{\"company_name\":\"甲公司\",\"account_bank\":\"工商银行\",\"bank_id\":\"7\"},"
				+ "{\"company_name\":\"甲公司\",\"account_bank\":\"农业银行\",\"bank_id\":\"8\"}],"
				+ "\"CapitalSide\":{\"company_name\":\"信托公司\"}}}")
				.answer("/api/financ/businessSubmit", "{\"status\":\"10001\",\"message\":\"ok\"}")) {
			Activity host = confirmApplication(backend);
			// Confirming the dialog sends the apply request, whose oid "41" is used by later
			// steps.
			ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
			Backend.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
			XMaoYiHetongActivity contracts = Robolectric.buildActivity(XMaoYiHetongActivity.class,
					shadowOf(host).getNextStartedActivity()).setup().get();
			contracts.findViewById(R.id.btn_tijiao).performClick();
			// The contract screen's submit opens a dialog whose xiayibu button starts the company
			// step.
			ShadowDialog.getLatestDialog().findViewById(R.id.xiayibu).performClick();
			XRongZiqiyeActivity company = Robolectric.buildActivity(XRongZiqiyeActivity.class,
					shadowOf(contracts).getNextStartedActivity()).setup().get();
			// The company step asks for businessMsg with the oid from the apply answer as
			// order_id.
			assertEquals("41", Backend.form(next(backend, "/api/financ/businessMsg")).get("order_id"));
			ListView accounts = (ListView) company.findViewById(R.id.lv);
			// Each FinancingSide account becomes one list row, so two accounts give two rows.
			Backend.idleUntil(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() == 2);
			// The CapitalSide company name is shown in zqiyename.
			assertTrue(((TextView) company.findViewById(R.id.zqiyename)).getText().toString().contains("信托公司"));
			// Picking the second row selects bank_id "8", which is then submitted.
			shadowOf(accounts).performItemClick(1);
			company.findViewById(R.id.btn_next).performClick();
			Map<String, String> form = Backend.form(next(backend, "/api/financ/businessSubmit"));
			assertEquals("41", form.get("order_id"));
			assertEquals("8", form.get("bank_id"));
			// After submitting, the step finishes and returns to the order list.
			Backend.idleUntil(company::isFinishing);
			assertEquals(RongZiGuanLiActivity.class.getName(),
					shadowOf(company).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aWithdrawalRecordShowsItsAmountTimeAndStatus() throws Exception {
		try (Backend backend = new Backend().answer("/api/trusts/v1/bond/detail", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":{\"amount_format\":\"20.00\",\"create_time\":\"2026-03-01\",\"status_string\":\"已到账\"}}")) {
			TiXianDetailActivity detail = Robolectric.buildActivity(TiXianDetailActivity.class,
					new Intent().putExtra("tid", "7")).setup().get();
			// The "tid" extra is sent as the id field.
			assertEquals("7", Backend.form(backend.take()).get("id"));
			TextView text = (TextView) detail.findViewById(R.id.tid);
			// Amount, time and status are joined into one text, one labelled line each.
			Backend.idleUntil(() -> text.getText().toString().equals("提现金额：20.00\n申请时间：2026-03-01\n状态：已到账"));
		}
	}
}

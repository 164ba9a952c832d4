/*
 * Tests dialogs from this package on a plain logged-in Activity, each against a Backend stub
 * answering one or two paths. A test shows a dialog, fills its fields, and taps its confirm button
 * queding. form() then waits for the next request, checks its path and returns its form fields.
 * Toasts carrying the stub's message are awaited with idleUntilToast. Some tests instead check
 * that the host activity finishes or which activity was started next.
 */
package com.peldeno.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity2.FuPiaoActivity;
import com.peldeno.activity2.RongZiqiyeWumyActivity;
import com.peldeno.entity.Caozy;
import com.peldeno.entity.SQrongzi;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** Operator, bank-account and financing confirmations: each posts what was typed and shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class OperatorAndBankDialogsTest {
	/**
	 * The plain host activity every dialog is shown on, rebuilt before each test.
	 */
	private Activity activity;

	@Before
	public void loggedIn() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Polls the mock server with a 50 ms takeRequest inside Backend.idleUntil until a request
	 * arrives. The one-element array carries it out of the lambda, since a lambda cannot assign a
	 * local variable.
	 */
	private static Map<String, String> form(Backend backend, String path) {
		RecordedRequest[] next = new RecordedRequest[1];
		Backend.idleUntil(() -> {
			try {
				return (next[0] = backend.server.takeRequest(50, TimeUnit.MILLISECONDS)) != null;
			} catch (InterruptedException e) {
				// InterruptedException is rethrown unchecked from inside the lambda.
				throw new RuntimeException(e);
			}
		});
		// A request arriving on another path than expected fails the test here, so calls must come
		// in the order the test takes them.
		assertEquals(path, next[0].getRequestUrl().encodedPath());
		return Backend.form(next[0]);
	}

	private static void idleUntilToast(String text) {
		Backend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void delDialogDeletesTheOperator() throws Exception {
		// Status "20002" is not the success status, and its message is expected back as a toast.
		try (Backend backend = new Backend().answer("/api/fpblbasic/operatorDelete", "{\"status\":\"20002\",\"message\":\"管理员不可删除\"}")) {
			new DelDialog(activity, "op4").show();
			ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
			assertEquals("op4", form(backend, "/api/fpblbasic/operatorDelete").get("operator_id"));
			idleUntilToast("管理员不可删除");
		}
	}

	@Test
	public void changingTheOperatorNeedsAChoiceAndTheSmsCode() throws Exception {
		try (Backend backend = new Backend().answer("/api/util/phoneCode", "{\"status\":\"10001\",\"message\":\"验证码已发送\"}")
				.answer("/api/fpblbasic/changOperator", "{\"status\":20001,\"message\":\"验证码错误\"}")) {
			List<Caozy> operators = new ArrayList<Caozy>();
			for (String[] row : new String[][] { { "op1", "张三" }, { "op2", "李四" } }) {
				Caozy c = new Caozy();
				c.setCid(row[0]);
				c.setCaoname(row[1]);
				operators.add(c);
			}
			new XuanCzyDialog(activity, operators, "13812345678").show();
			Dialog choose = ShadowDialog.getLatestDialog();
			choose.findViewById(R.id.queding).performClick();
			// Confirming before any operator is chosen only shows a toast.
			assertEquals("请选择操作员！", ShadowToast.getTextOfLatestToast());
			ListView lv = choose.findViewById(R.id.lv);
			// Position 1 selects the second operator, op2.
			lv.performItemClick(null, 1, 1);
			lv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			lv.layout(0, 0, 800, 800);
			// With a choice made, confirming requests an SMS code for the given phone with
			// category operator and opens the code dialog.
			choose.findViewById(R.id.queding).performClick();

			Map<String, String> code = form(backend, "/api/util/phoneCode");
			assertEquals("13812345678", code.get("phone"));
			assertEquals("operator", code.get("category"));
			Dialog sms = ShadowDialog.getLatestDialog();
			// The hint shows the last four digits of the phone: 13812345678 gives 5678.
			assertEquals("已将验证码发送到您手机尾号（5678）的手机上，请注意查收！",
					((TextView) sms.findViewById(R.id.miaoshu)).getText().toString());
			idleUntilToast("验证码已发送");
			sms.findViewById(R.id.queding).performClick();
			// An empty code shows a toast and posts nothing.
			assertEquals("请填写验证码!", ShadowToast.getTextOfLatestToast());
			((EditText) sms.findViewById(R.id.smsid)).setText("9527");
			sms.findViewById(R.id.queding).performClick();
			Map<String, String> change = form(backend, "/api/fpblbasic/changOperator");
			// The change posts the chosen operator id and the typed code as verify.
			assertEquals("op2", change.get("operator_id"));
			assertEquals("9527", change.get("verify"));
			idleUntilToast("验证码错误");
		}
	}

	@Test
	public void aChangedOperatorOpensThePaymentScreenWhenNoneIsOpen() throws Exception {
		try (Backend backend = new Backend().answer("/api/util/phoneCode", "{\"status\":\"10001\",\"message\":\"验证码已发送\"}")
				.answer("/api/fpblbasic/changOperator", "{\"status\":10001,\"message\":\"ok\"}")) {
			// The static reference to the payment screen is cleared, so the dialog sees none open.
			// It is then expected to start FuPiaoActivity and finish the host.
			FuPiaoActivity.fuPiaoActivity = null;
			new FasmsDialog(activity, "13812345678", "op2").show();
			// FasmsDialog requests the SMS code as soon as it is shown, so this request is taken
			// without any tap.
			form(backend, "/api/util/phoneCode");
			Dialog sms = ShadowDialog.getLatestDialog();
			((EditText) sms.findViewById(R.id.smsid)).setText("9527");
			sms.findViewById(R.id.queding).performClick();
			form(backend, "/api/fpblbasic/changOperator");
			Backend.idleUntil(activity::isFinishing);
			assertEquals(FuPiaoActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void theBankCheckDialogsPostTheTypedAmount() throws Exception {
		try (Backend backend = new Backend().answer("/api/fpblbasic/checkBank", "{\"status\":\"20003\",\"message\":\"金额不符\"}")) {
			new TijiaoDialog44(activity, "6222020200001234").show();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// The prompt shows the card's last four digits: 6222020200001234 gives (1234).
			assertTrue(((TextView) dialog.findViewById(R.id.huashu)).getText().toString().contains("(1234)"));
			((EditText) dialog.findViewById(R.id.xiaoe)).setText("0.37");
			dialog.findViewById(R.id.queding).performClick();
			Map<String, String> form = form(backend, "/api/fpblbasic/checkBank");
			assertEquals("0.37", form.get("amount"));
			assertEquals("6222020200001234", form.get("bank_number"));
			idleUntilToast("金额不符");

			new TijiaoxiaoeDialog4(activity, "6222020200005678").show();
			dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(R.id.queding).performClick();
			// This dialog is confirmed with its field untouched, and the posted amount is the
			// empty string.
			assertEquals("", form(backend, "/api/fpblbasic/checkBank").get("amount"));
		}
		// With a success answer, TijiaoDialog4 finishes the host activity.
		try (Backend backend = new Backend().answer("/api/fpblbasic/checkBank", "{\"status\":\"10001\",\"message\":\"验证成功\"}")) {
			new TijiaoDialog4(activity, "6222020200009999").show();
			Dialog dialog = ShadowDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.xiaoe)).setText("0.12");
			dialog.findViewById(R.id.queding).performClick();
			assertEquals("6222020200009999", form(backend, "/api/fpblbasic/checkBank").get("bank_number"));
			Backend.idleUntil(activity::isFinishing);
		}
	}

	@Test
	public void tijiaoConfirmsTheSavedFinancingAndOpensTheNextStep() throws Exception {
		// The LitePal table is emptied, so the record saved next is the only SQrongzi stored.
		DataSupport.deleteAll(SQrongzi.class);
		// The test relies on "5.5" showing as the rate 5.5% and "969980" as the amount 969980元.
		// "NO123" and "1000000" are posted as invoiceNo and invoice_amount.
		SQrongzi saved = new SQrongzi("", "", "工商银行", "", "2025-06-30", "1", "NO123", "1000000", "", "", "", "乙公司",
				"", "2025-01-02", "", "", "", "", "front.jpg", "0", "back.jpg", "", "20", "5.5", "30000", "969980", "", "");
		saved.save();
		DemoApplication.qingzhan = 0;
		try (Backend backend = new Backend().answer("/api/financ/confirmFinanc",
				"{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"order_id\":\"o77\"}}")) {
			new TijiaoDialog(activity).show();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("5.5%", ((TextView) dialog.findViewById(R.id.rzlv)).getText().toString());
			assertEquals("969980元", ((TextView) dialog.findViewById(R.id.rzje)).getText().toString());
			dialog.findViewById(R.id.queding).performClick();
			Map<String, String> form = form(backend, "/api/financ/confirmFinanc");
			assertEquals("NO123", form.get("invoiceNo"));
			assertEquals("1000000", form.get("invoice_amount"));
			// is_tradeback is expected as "-1".
			assertEquals("-1", form.get("is_tradeback"));
			// The order id from the answer's data, o77, is stored on the application.
			// RongZiqiyeWumyActivity is then started.
			Backend.idleUntil(() -> "o77".equals(((DemoApplication) activity.getApplication()).order_id));
			assertEquals(RongZiqiyeWumyActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}

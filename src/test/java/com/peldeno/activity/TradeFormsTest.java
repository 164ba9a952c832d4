/*
 * Tests the last steps of a trade. pressOnTheQuote opens the quote record for bid b9, presses a
 * button once the record has loaded, lets that press's request be answered and returns the intent
 * of the screen that then starts. submitAccount fills the four account fields, submits and returns
 * the form the backend received. The two quote tests differ in the button pressed, the check path
 * answered and the submit path. The deposit test goes from the deposit list's unpaid row to the
 * pay screen and checks the URL it hands on.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.fragment.BaoZhengFrag01;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The end of a trade: the receiving and the paying account of a quote, and an unpaid deposit paid on. */
@RunWith(RobolectricTestRunner.class)
public class TradeFormsTest {
	/**
	 * The quote used by both quote tests: bid b9 with amount 990000, which the receiving form
	 * shows and both submissions send back as bid_id.
	 */
	private static final String QUOTE = "{\"status\":1,\"message\":\"ok\",\"data\":{\"front_img\":\"0\",\"back_img\":\"0\","
			+ "\"status\":\"2\",\"quote_type\":\"1\",\"bid_id\":\"b9\",\"bid_inter\":\"3.2\",\"bid_amount\":\"990000\","
			+ "\"data_param\":[]}}";

	/** The quote's record as the sent quotes' list opens it; the button pressed once it has loaded. */
	private static Intent pressOnTheQuote(Backend backend, int button) {
		// These tests store account u1 and token t1 here instead of calling MsTest.login, before
		// the record is built.
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
		BaojiainfoAllActivity record = Robolectric.buildActivity(BaojiainfoAllActivity.class,
				new Intent().putExtra("pid", "b9")).setup().get();
		// Discards the record's load request.
		backend.take();
		View pressed = record.findViewById(button);
		// Polls until the button has a click listener, so the press is not made before the record
		// has wired it.
		Backend.idleUntil(() -> shadowOf(pressed).getOnClickListener() != null);
		pressed.performClick();
		// Discards the request the press sends; the next screen starts only after its answer,
		// which the peek poll waits for.
		backend.take();
		Backend.idleUntil(() -> shadowOf(record).peekNextStartedActivity() != null);
		return shadowOf(record).getNextStartedActivity();
	}

	private static Map<String, String> submitAccount(Activity form, Backend backend) {
		((EditText) form.findViewById(R.id.et_kainame)).setText("甲公司");
		((EditText) form.findViewById(R.id.et_banknum)).setText("6222000011112222");
		((EditText) form.findViewById(R.id.et_kaibank)).setText("甲银行上海分行");
		((EditText) form.findViewById(R.id.et_bigcode)).setText("102290000001");
		form.findViewById(R.id.btn_tijiao).performClick();
		// The submit request is taken before waiting for the form to finish, so the returned map
		// holds exactly what was sent.
		Map<String, String> sent = Backend.form(backend.take());
		Backend.idleUntil(form::isFinishing);
		return sent;
	}

	@Test
	public void acceptedQuoteTakesTheReceivingAccount() throws Exception {
		try (Backend backend = new Backend().answer("/api/user/bankrollquoteinfo", QUOTE)
				.answer("/api/user/jiaoyiyanzheng", "{\"status\":1,\"message\":\"ok\"}")
				.answer("/api/user/addaccept", "{\"status\":1,\"message\":\"已提交\"}")) {
			// tv_tongyi goes through the jiaoyiyanzheng check to the receiving account form, which
			// submits to addaccept.
			Intent next = pressOnTheQuote(backend, R.id.tv_tongyi);
			assertEquals(TianxieshoukuanxinxiActivity.class.getName(), next.getComponent().getClassName());
			Activity form = Robolectric.buildActivity(TianxieshoukuanxinxiActivity.class, next).setup().get();
			// The amount is shown as the quote's bid_amount, 990000, with no formatting.
			assertEquals("990000", ((TextView) form.findViewById(R.id.tv_money)).getText().toString());
			Map<String, String> sent = submitAccount(form, backend);
			assertEquals("b9", sent.get("bid_id"));
			assertEquals("6222000011112222", sent.get("bank_account"));
			assertEquals("已提交", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void verifiedBuyerGivesThePayingAccount() throws Exception {
		try (Backend backend = new Backend().answer("/api/user/bankrollquoteinfo", QUOTE)
				.answer("/api/user/companyyanzheng", "{\"status\":1,\"message\":\"ok\"}")
				.answer("/api/user/addpay", "{\"status\":1,\"message\":\"已提交\"}")) {
			// tv_donerecord goes through the companyyanzheng check to the paying account form; it
			// sends the typed account name as company and the code as bank_num.
			Intent next = pressOnTheQuote(backend, R.id.tv_donerecord);
			assertEquals(TianxiefukuaninfoActivity.class.getName(), next.getComponent().getClassName());
			Activity form = Robolectric.buildActivity(TianxiefukuaninfoActivity.class, next).setup().get();
			Map<String, String> sent = submitAccount(form, backend);
			assertEquals("b9", sent.get("bid_id"));
			assertEquals("甲公司", sent.get("company"));
			assertEquals("102290000001", sent.get("bank_num"));
		}
	}

	@Test
	public void unpaidDepositIsPaidOnThroughTheBanksPage() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/bond/index", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":{\"t_money\":\"5000\",\"freeze_money\":\"0\",\"d_money\":\"0\",\"list\":[{\"id\":\"d1\","
				+ "\"out_trade_no\":\"NO1\",\"create_time\":\"2026-12-01\",\"money\":\"5000\",\"pay_status\":\"0\"}]}}")
				.answer("/api/v1/bond/pay", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"redirect_url\":\"https://pay.example/d1\"}}")) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			BaoZhangJinGuanLiActivity deposit = Robolectric.buildActivity(BaoZhangJinGuanLiActivity.class).setup().get();
			// Discards the deposit screen's load request.
			backend.take();
			BaoZhengFrag01 payments = null;
			// Scans the activity's fragments for the BaoZhengFrag01 that holds the list; if there
			// is more than one, the last found is kept.
			for (Fragment f : deposit.getSupportFragmentManager().getFragments()) {
				payments = f instanceof BaoZhengFrag01 ? (BaoZhengFrag01) f : payments;
			}
			RecyclerView list = (RecyclerView) payments.getView().findViewById(R.id.recyclerView);
			// Polls until the adapter is set and row 0 has a view holder, so the row's button
			// exists before it is clicked.
			Backend.idleUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
			// Row 0 is the unpaid deposit d1 from the answer, and its jixuzhifu button opens the
			// pay screen.
			list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jixuzhifu).performClick();
			Intent next = shadowOf(deposit).getNextStartedActivity();
			Activity pay = Robolectric.buildActivity(JiXuJiaonabaozhengjinActivity.class, next).setup().get();
			pay.findViewById(R.id.btn_zhifu).performClick();
			// btn_zhifu must send the deposit's id, d1.
			assertEquals("d1", Backend.form(backend.take()).get("id"));
			Backend.idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
			Intent bank = shadowOf(pay).getNextStartedActivity();
			assertEquals(ZhiFuH5Activity.class.getName(), bank.getComponent().getClassName());
			// The pay answer's redirect_url is handed on unchanged as h5url.
			assertEquals("https://pay.example/d1", bank.getStringExtra("h5url"));
		}
	}
}

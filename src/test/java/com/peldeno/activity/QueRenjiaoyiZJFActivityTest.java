/*
 * Walks a funder (user type 2) from the quote list to a confirmed trade, building the detail and
 * confirm screens from the intents their predecessors started. With the choreographer paused, take
 * and frames advance the main looper 16 ms at a time while polling the server or a condition, and
 * each fails after thirty seconds. The test checks that submitting without the agreement checkbox
 * only toasts. It also checks that entering the trade password sends verify-deal then fund-agree,
 * after which all three screens finish and the order screen starts.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.activity2.PdfActivity2;
import com.peldeno.view.VerifyCodeViewMM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class QueRenjiaoyiZJFActivityTest {

	/**
	 * The request to this path among the next ones the app sends (others, such as the second tab's
	 * list, pass), running the main looper a frame at a time meanwhile.
	 */
	private static RecordedRequest take(Backend backend, String path) throws InterruptedException {
		// Wall-clock deadline; the assert below fails the test once it passes without a matching
		// request.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Short poll so frames keep running while requests are in flight. A request to another
			// path is consumed and dropped here, so it cannot be taken later.
			RecordedRequest request = backend.server.takeRequest(20, TimeUnit.MILLISECONDS);
			if (request != null && request.getPath().startsWith(path)) {
				return request;
			}
			assertTrue("no request to " + path, System.currentTimeMillis() < end);
			// Advances the paused main looper by one frame so posted callbacks and deliveries run.
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
	}

	/** Runs the main looper a frame at a time until the condition holds, for up to thirty seconds. */
	private static void frames(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("condition not met within thirty seconds", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	@Test
	public void aFunderConfirmsATradeWithTheTradePassword() throws Exception {
		MsTest.login("2");
		try (Backend backend = new Backend()
				.answer("/api/v1/quote/list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":["
						+ "{\"id\":\"d9\",\"bid_id\":\"501\",\"type\":\"4\",\"draft_from\":\"己银行\",\"draft_amount\":\"100000\"}]}")
				.answer("/api/v1/quote/detail", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"draft_id\":\"d9\","
						+ "\"bid_status\":\"1\",\"front_img\":\"[]\",\"history\":\"[]\"}}")
				.answer("/api/v1/order/trading", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{"
						+ "\"info\":{\"bid_inter\":\"2.9\",\"per_wan\":\"10\",\"bid_amount\":\"98000\"},"
						+ "\"buyer\":{\"id\":\"1\",\"company_name\":\"庚公司\",\"bank_number\":\"6217\",\"clearing_number\":\"313\"},"
						+ "\"seller\":{\"id\":\"2\",\"company_name\":\"辛公司\",\"bank_number\":\"6228\",\"clearing_number\":\"102\"}}}")
				.answer("/api/v1/auth/verify-deal", "{\"status\":\"10001\",\"message\":\"ok\"}")
				.answer("/api/v1/order/fund-agree", "{\"status\":\"10001\",\"message\":\"交易已确认\"}")) {
			// 汇票报价 (MineActivity2ZJF): its tab indicator re-lays itself on every layout pass, so
			// frames run only as the test advances the clock, a frame at a time until the quotes tab is in.
			ShadowChoreographer.setPaused(true);
			Piaobaojia_zijinfangActivity quotes = Robolectric.buildActivity(Piaobaojia_zijinfangActivity.class).setup().get();
			// The list view may not exist until the quotes tab is attached, so every step of the
			// check guards against null. Two items are awaited for the one stubbed quote.
			frames(() -> quotes.findViewById(R.id.recyclerView) != null
					&& ((RecyclerView) quotes.findViewById(R.id.recyclerView)).getAdapter() != null
					&& ((RecyclerView) quotes.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
			RecyclerView list = (RecyclerView) quotes.findViewById(R.id.recyclerView);
			MsTest.layout(list);
			list.findViewHolderForAdapterPosition(0).itemView.performClick();
			Intent intent = shadowOf(quotes).getNextStartedActivity();
			ZjfBaoJiadeltaiActivity quote = Robolectric.buildActivity(ZjfBaoJiadeltaiActivity.class, intent).create().start().resume().get();
			assertEquals("501", Backend.form(take(backend, "/api/v1/quote/detail")).get("bid_id"));
			final TextView confirm = (TextView) quote.findViewById(R.id.xiugai);
			// Waits until the detail answer has turned the xiugai button into the confirm action
			// before tapping it.
			frames(() -> "确认交易".equals(confirm.getText().toString()));
			confirm.performClick();
			intent = shadowOf(quote).getNextStartedActivity();
			QueRenjiaoyiZJFActivity activity = Robolectric.buildActivity(QueRenjiaoyiZJFActivity.class, intent).setup().get();
			assertEquals("501", Backend.form(take(backend, "/api/v1/order/trading")).get("bid_id"));
			final TextView rate = (TextView) activity.findViewById(R.id.bjlv);
			frames(() -> rate.getText().length() > 0);
			// bid_inter 2.9 and per_wan 10 from the trading answer are shown as a percent plus
			// yuan.
			assertEquals("2.9%+10元", rate.getText().toString());
			assertEquals("庚公司", MsTest.text(activity, R.id.qiyename));
			activity.findViewById(R.id.zhuanrangxieyi).performClick();
			Intent pdf = shadowOf(activity).getNextStartedActivity();
			assertEquals(PdfActivity2.class.getName(), pdf.getComponent().getClassName());
			activity.findViewById(R.id.btn_tijiao).performClick();
			// Submitting before the checkbox is ticked only shows a toast; the password dialog
			// appears only after the box is checked.
			assertEquals("请仔细阅读并同意！", ShadowToast.getTextOfLatestToast());

			((CheckBox) activity.findViewById(R.id.cb)).setChecked(true);
			activity.findViewById(R.id.btn_tijiao).performClick();
			Dialog password = ShadowDialog.getLatestDialog();
			((VerifyCodeViewMM) password.findViewById(R.id.verify_code_view)).editText.setText("123456");
			Map<String, String> verify = Backend.form(take(backend, "/api/v1/auth/verify-deal"));
			assertEquals("123456", verify.get("psd"));
			assertEquals("u1", verify.get("uid"));
			// Because take drops requests to other paths, this only passes if fund-agree arrives
			// after verify-deal; it carries the bid id and the user type.
			Map<String, String> agree = Backend.form(take(backend, "/api/v1/order/fund-agree"));
			assertEquals("501", agree.get("bid_id"));
			assertEquals("2", agree.get("usertype"));
			// On success the confirm screen finishes along with the detail and list screens that
			// led to it, and the order list starts.
			frames(() -> activity.isFinishing());
			assertTrue(quote.isFinishing());
			assertTrue(quotes.isFinishing());
			assertEquals(WoDeOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			assertEquals("交易已确认", ShadowToast.getTextOfLatestToast());
		}
	}
}

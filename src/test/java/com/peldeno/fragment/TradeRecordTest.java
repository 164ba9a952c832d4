/*
 * Exercises the quote screens against a local Backend that answers each API path with canned JSON.
 * Piaobaojia_bothroleActivity hosts a sent-quotes page (SendpiaoFragment) and a received-quotes
 * page (ShoudaobaojiaFragment); their rows open BaojiainfoAllActivity or
 * ChiPiaoFangbaojiadetailActivity. BaojiainfoAllActivity loads one quote, which can then be
 * cancelled, followed to its progress page, or re-rated. Each Backend is opened in
 * try-with-resources so it closes after the test. Tests take the recorded requests to check the
 * posted form and idle the main looper until the screen shows the answer.
 */
package com.peldeno.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.activity.BaojiainfoAllActivity;
import com.peldeno.activity.ChiPiaoFangbaojiadetailActivity;
import com.peldeno.activity.Piaobaojia_bothroleActivity;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** The quotes the user sent and received, and one quote's record: its trade page and its progress page. */
@RunWith(RobolectricTestRunner.class)
public class TradeRecordTest {
	/**
	 * Canned answer for the quote record: quote b9 at rate 3.2 with status "3" and two data_param
	 * lines, which the record screen lists as two rows. The rate-change test rewrites the status
	 * to "2" and adds draft_amount and days.
	 */
	private static final String QUOTE = "{\"status\":1,\"message\":\"ok\",\"data\":{\"front_img\":\"0\",\"back_img\":\"0\","
			+ "\"status\":\"3\",\"quote_type\":\"1\",\"bid_id\":\"b9\",\"bid_inter\":\"3.2\",\"bid_amount\":\"990000\","
			+ "\"data_param\":[\"票面金额：100万\",\"到期日：2027-01-01\"]}}";

	@Test
	public void sentQuotesListTheRowsAndOpenTheQuoteRecord() throws Exception {
		// The sent list answers one row and the received list answers status 0, so only the sent
		// page has a row to click.
		try (Backend backend = new Backend().answer("/api/user/holdquote", "{\"status\":1,\"message\":\"ok\",\"data\":["
				+ "{\"bid_id\":\"b9\",\"draft_type\":\"2\",\"bid_amount\":\"990000\",\"bid_inter\":\"3.2\",\"bid_status\":\"1\","
				+ "\"days\":\"180\",\"draft_from\":\"甲银行\",\"bid_time\":\"2026-12-01\"}]}")
				.answer("/api/user/holdreceivequote", "{\"status\":0,\"message\":\"none\"}")) {
			Piaobaojia_bothroleActivity screen = PageTestSupport.screen(Piaobaojia_bothroleActivity.class);
			View row = PageTestSupport.firstRow(PageTestSupport.page(screen, SendpiaoFragment.class));
			// The sent page's load posts the account as uid.
			assertEquals("u1", Backend.form(backend.take("/api/user/holdquote")).get("uid"));
			assertEquals("甲银行", ((TextView) row.findViewById(R.id.tv_jigouname)).getText().toString());
			row.performClick();
			Intent open = shadowOf(screen).getNextStartedActivity();
			assertEquals(BaojiainfoAllActivity.class.getName(), open.getComponent().getClassName());
			// The row's bid_id travels to the record screen as the "pid" extra.
			assertEquals("b9", open.getStringExtra("pid"));
		}
	}

	@Test
	public void sentQuotesPageOnFromTheFirstPageAfterAReturn() throws Exception {
		try (Backend backend = new Backend().answer("/api/user/holdquote", "{\"status\":1,\"message\":\"ok\",\"data\":["
				+ "{\"bid_id\":\"b9\",\"draft_type\":\"2\",\"draft_from\":\"甲银行\",\"bid_status\":\"1\"}]}")
				.answer("/api/user/holdreceivequote", "{\"status\":0,\"message\":\"none\"}")) {
			ActivityController<Piaobaojia_bothroleActivity> screen = PageTestSupport.controller(Piaobaojia_bothroleActivity.class);
			SendpiaoFragment sent = PageTestSupport.page(screen.get(), SendpiaoFragment.class);
			RecyclerView list = (RecyclerView) sent.getView().findViewById(R.id.recyclerView);
			// Takes the first-page load so the next take returns the paging request.
			backend.take("/api/user/holdquote");
			PageTestSupport.firstRow(sent);
			// The first page held only one row, yet the request for more asks from offset 20.
			assertEquals("20", Backend.form(pullUp(list, backend)).get("offset"));
			// After the second answer arrives, the adapter holds 3 items.
			PageTestSupport.frames(() -> list.getAdapter().getItemCount() == 3);
			// back from a quote's record (the row opens it)
			screen.pause().resume();
			backend.take("/api/user/holdquote");
			// The count is back to 2, so the reload replaced the paged rows rather than appending
			// to them.
			PageTestSupport.frames(() -> list.getAdapter().getItemCount() == 2);
			// Paging after the return starts at offset 20 again, not 40.
			assertEquals("20", Backend.form(pullUp(list, backend)).get("offset"));
		}
	}

	@Test
	public void quoteListsCanBeDraggedRightAfterAReturn() throws Exception {
		StringBuilder rows = new StringBuilder();
		// Twenty rows make each list long enough to drag, and both list paths get this same page.
		for (int i = 0; i < 20; i++) {
			rows.append(i == 0 ? "" : ",").append("{\"bid_id\":\"b").append(i).append("\",\"draft_id\":\"d").append(i)
					.append("\",\"draft_type\":\"2\",\"draft_from\":\"甲银行\",\"bid_status\":\"1\"}");
		}
		String page = "{\"status\":1,\"message\":\"ok\",\"data\":[" + rows + "]}";
		try (Backend backend = new Backend().answer("/api/user/holdquote", page).answer("/api/user/holdreceivequote", page)) {
			ActivityController<Piaobaojia_bothroleActivity> screen = PageTestSupport.controller(Piaobaojia_bothroleActivity.class);
			RecyclerView sent = (RecyclerView) PageTestSupport.page(screen.get(), SendpiaoFragment.class)
					.getView().findViewById(R.id.recyclerView);
			RecyclerView received = (RecyclerView) PageTestSupport.page(screen.get(), ShoudaobaojiaFragment.class)
					.getView().findViewById(R.id.recyclerView);
			// Waits until both RecyclerViews have laid out rows, so the later drags act on filled
			// lists.
			PageTestSupport.frames(() -> sent.getChildCount() > 0 && received.getChildCount() > 0);
			// back from a quote's record; the lists are dragged before the first pages answer again
			screen.pause().resume();
			// The test has no assertion after this: it passes when neither drag throws while the
			// first-page reloads are still unanswered.
			Backend.dragUp(sent);
			Backend.dragUp(received);
		}
	}

	/** Drags the list up until it rests with its end in view; the request that asks for more. */
	private static RecordedRequest pullUp(RecyclerView list, Backend backend) {
		// Drags the list to its end, then takes the request that the drag sets off on the
		// sent-quotes path.
		Backend.dragUp(list);
		return backend.take("/api/user/holdquote");
	}

	@Test
	public void aReceivedQuoteOpensTheQuotesOfTheCompanies() throws Exception {
		try (Backend backend = new Backend().answer("/api/user/holdquote", "{\"status\":0,\"message\":\"none\"}")
				.answer("/api/user/holdreceivequote", "{\"status\":1,\"message\":\"ok\",\"data\":[{\"draft_id\":\"d5\","
						+ "\"draft_type\":\"2\",\"draft_from\":\"乙银行\",\"bid_count\":\"3\",\"bid_status\":\"1\"}]}")) {
			Piaobaojia_bothroleActivity screen = PageTestSupport.screen(Piaobaojia_bothroleActivity.class);
			ShoudaobaojiaFragment received = PageTestSupport.page(screen, ShoudaobaojiaFragment.class);
			// Clicks the host's o2 control before the received page's first row is read.
			screen.findViewById(R.id.o2).performClick();
			View row = PageTestSupport.firstRow(received);
			// The row shows bid_count as the number of companies that quoted.
			assertEquals("3", ((TextView) row.findViewById(R.id.tv_qiyecount)).getText().toString());
			row.performClick();
			Intent open = shadowOf(screen).getNextStartedActivity();
			assertEquals(ChiPiaoFangbaojiadetailActivity.class.getName(), open.getComponent().getClassName());
			// The row passes draft_id and passes bid_count as the "shuliang" extra.
			assertEquals("d5", open.getStringExtra("draft_id"));
			assertEquals("3", open.getStringExtra("shuliang"));
		}
	}

	@Test
	public void quoteRecordShowsTheQuoteLetsItBeCancelledAndShowsItsProgress() throws Exception {
		try (Backend backend = new Backend().answer("/api/user/bankrollquoteinfo", QUOTE)
				.answer("/api/user/cancelquote", "{\"status\":1,\"message\":\"已取消\"}")
				.answer("/api/order/ordeflow", "{\"status\":0,\"message\":\"none\"}")) {
			// Saves account u1 and token t1 before the record screen is built.
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			Intent intent = new Intent().putExtra("pid", "b9");
			BaojiainfoAllActivity screen = Robolectric.buildActivity(BaojiainfoAllActivity.class, intent).setup().get();
			// The screen's first request is the quote load, which posts the pid as bid.
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("b9", form.get("bid"));
			View cancelBox = screen.findViewById(R.id.rl_one);
			// The cancel box rl_one appears once the status "3" answer is applied, and the two
			// data_param lines fill lv.
			Backend.idleUntil(() -> cancelBox.getVisibility() == View.VISIBLE);
			assertEquals(2, ((ListView) screen.findViewById(R.id.lv)).getAdapter().getCount());

			screen.findViewById(R.id.btn_xuqiao).performClick();
			AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("是否确认取消？", shadowOf(confirm).getMessage().toString());
			confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Idling the main looper lets the confirm click send the cancel request before it is
			// taken.
			ShadowLooper.idleMainLooper();
			// The cancel request posts the same bid.
			assertEquals("b9", Backend.form(backend.take()).get("bid"));
			Backend.idleUntil(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
			// After the cancel toast, the cancel box hides and rl_four shows.
			assertEquals(View.GONE, cancelBox.getVisibility());
			assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_four).getVisibility());

			// Opening the progress page posts the bid to the order-flow path, which answers status
			// 0.
			screen.findViewById(R.id.tv_jindu).performClick();
			assertEquals("b9", Backend.form(backend.take()).get("bid"));
			// findViewById can return null until that view is in the screen, so the wait checks
			// for null before reading visibility.
			Backend.idleUntil(() -> screen.findViewById(R.id.tv_tishi) != null
					&& screen.findViewById(R.id.tv_tishi).getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void aChangedQuoteSendsItsAmountWithADecimalPointWhereTheMarkIsAComma() throws Exception {
		// The default Locale is process-wide, so it is saved here and restored in finally to keep
		// GERMANY from leaking into later tests.
		java.util.Locale before = java.util.Locale.getDefault();
		// Status "2" with draft_amount 1000000 and days 180 makes the change row rl_seven show.
		try (Backend backend = new Backend().answer("/api/user/bankrollquoteinfo", QUOTE.replace("\"status\":\"3\"",
				"\"status\":\"2\",\"draft_amount\":\"1000000\",\"days\":\"180\""))
				.answer("/api/user/editquote", "{\"status\":0,\"message\":\"none\"}")) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			BaojiainfoAllActivity screen = Robolectric.buildActivity(BaojiainfoAllActivity.class,
					new Intent().putExtra("pid", "b9")).setup().get();
			backend.take();
			Backend.idleUntil(() -> screen.findViewById(R.id.rl_seven).getVisibility() == View.VISIBLE);
			// GERMANY writes decimals with a comma, so this checks that the posted amount still
			// uses a point.
			java.util.Locale.setDefault(java.util.Locale.GERMANY);
			screen.findViewById(R.id.tv_xiugai).performClick();
			AlertDialog change = ShadowAlertDialog.getLatestAlertDialog();
			((TextView) change.findViewById(R.id.et_lilv)).setText("3.6");
			change.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			// 1000000 less 3.6% for 180 of 360 days (18000) gives 982000, sent with three decimals
			// and a point.
			assertEquals("982000.000", Backend.form(backend.take()).get("bid_amount"));
		} finally {
			java.util.Locale.setDefault(before);
		}
	}
}

/*
 * Exercises the list-based screens (deposit record, order progress, circle of posts, the bill
 * filter overlay, lesson history, saved lessons and bill quotes) against canned Backend answers.
 * Each test starts a screen with a stored usertype and optional intent extras, reads the form of
 * each request the screen sends, and waits with Backend.idleUntil for the adapter to reach an
 * expected count. Rows are checked by binding them straight from the adapter, and paging is driven
 * by pullUp, which lays the list out, drags it up and takes the request that follows. Several
 * paging tests replace the answer on a path mid-test, so the order of answer, pull and take
 * matters.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** The deposit record, the order progress, the circle of posts and the tab overlay. */
@RunWith(RobolectricTestRunner.class)
public class AlRecordsTest {

	/**
	 * Every screen here is started signed in, so the account and token are set in Preferences
	 * before each test.
	 */
	@Before
	public void signIn() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
	}

	/**
	 * extras are read as key, value pairs: ("order_id", "o1") puts one string extra; an odd count
	 * throws ArrayIndexOutOfBoundsException on the missing value.
	 */
	private static <T extends Activity> T start(Class<T> screen, String usertype, String... extras) {
		// Saved before the build so the role is stored by the time the screen is created.
		Constants.saveMessage(RuntimeEnvironment.getApplication(), "usertype", usertype);
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen's list, once its first page of one row (and the footer) shows. */
	private static RecyclerView oneRow(Activity screen) {
		RecyclerView list = screen.findViewById(R.id.recyclerView);
		// A count of 2 is one data row plus the list's footer item; the null check lets the wait
		// begin before the screen has attached an adapter.
		Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
		return list;
	}

	/** The row the list shows at this position, made and bound by the screen's adapter. */
	@SuppressWarnings("unchecked")
	private static View row(RecyclerView list, int position) {
		RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
		// Creating and binding a holder directly yields the row's views for any position without
		// laying out or scrolling the list.
		RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
		adapter.bindViewHolder(holder, position);
		return holder.itemView;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static Intent nextStarted(Activity activity) {
		// A one-element array carries the found intent out of the lambda, which cannot assign a
		// local; getNextStartedActivity consumes what it returns, so polling stops at the first
		// screen started once the answer is read.
		Intent[] started = new Intent[1];
		Backend.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void theDepositScreenShowsTheBalanceAndItsRecord() throws Exception {
		try (Backend backend = new Backend().answer("/api/member/bond", "{\"status\":1,\"message\":\"ok\",\"data\":{"
				+ "\"bondtotal\":\"5000\",\"bondmax\":\"3000\",\"list\":[{\"money\":\"200\",\"time\":\"2026-03-01\",\"pay_type\":\"1\"}]}}")) {
			BaozhengjinguanliActivity activity = start(BaozhengjinguanliActivity.class, "2");
			// The first page is asked at offset 0.
			assertEquals("0", Backend.form(backend.take()).get("offset"));
			RecyclerView list = oneRow(activity);
			// The balance label takes bondtotal "5000" and adds 元.
			assertEquals("5000元", text(activity.getWindow().getDecorView(), R.id.tv_yue));
			View record = row(list, 0);
			// The record row shows its money "200" as "200元" under the deducted-amount label.
			assertEquals("扣除金额：", text(record, R.id.tv_kouchucash));
			assertEquals("200元", text(record, R.id.tv_kouchu));
			// The withdraw button passes the same balance string as yue, with type bzj, to the
			// withdraw-request screen.
			activity.findViewById(R.id.btn_tixian).performClick();
			Intent withdraw = shadowOf(activity).getNextStartedActivity();
			assertEquals(TixianshenqingActivity.class.getName(), withdraw.getComponent().getClassName());
			assertEquals("5000", withdraw.getStringExtra("yue"));
			assertEquals("bzj", withdraw.getStringExtra("type"));
		}
	}

	@Test
	public void anEmptyDepositRecordShowsTheHint() throws Exception {
		// Status 0 is the no-record case, and the hint view becomes visible instead of rows.
		try (Backend backend = new Backend().answer("/api/member/bond", "{\"status\":0,\"message\":\"无记录\"}")) {
			BaozhengjinguanliActivity activity = start(BaozhengjinguanliActivity.class, "2");
			backend.take();
			Backend.idleUntil(() -> activity.findViewById(R.id.tv_tishi).getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void aFunderPaysForAnOrderOnTheBanksPage() throws Exception {
		// Order answers use a string status: with "10001" the detail is drawn, while "20001" in
		// the next test leads to the hint.
		try (Backend backend = new Backend()
				.answer("/api/v1/order/detail", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"order_status\":\"1\","
						+ "\"uid\":\"s1\",\"front_img\":[],\"history\":[{\"code\":\"101\",\"is_light\":\"1\",\"remark\":\"报价\",\"name\":\"甲\"}]}}")
				.answer("/api/v1/order/pay", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"redirect_url\":\"https://bank.example/pay\"}}")) {
			// The order id reaches the screen as an intent extra and is sent back in the detail
			// request.
			DingdandeltaiActivity activity = start(DingdandeltaiActivity.class, "2", "order_id", "o1");
			assertEquals("o1", Backend.form(backend.take()).get("order_id"));
			TextView pay = activity.findViewById(R.id.queding);
			// For usertype 2 with order_status "1" the confirm button reads as pay-now.
			Backend.idleUntil(() -> pay.getText().toString().equals("立即支付"));
			RecyclerView list = activity.findViewById(R.id.recyclerView);
			// The single history entry yields two adapter items.
			assertEquals(2, list.getAdapter().getItemCount());
			// Paying posts order_id and the stored usertype to the pay path.
			pay.performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("o1", form.get("order_id"));
			assertEquals("2", form.get("usertype"));
			// The payment page opens only after the pay answer is read, so nextStarted polls
			// rather than reading the started intent at once; redirect_url is passed on as h5url.
			Intent page = nextStarted(activity);
			assertEquals(ZhiFuH5Activity.class.getName(), page.getComponent().getClassName());
			assertEquals("https://bank.example/pay", page.getStringExtra("h5url"));
		}
	}

	@Test
	public void aHolderSeesTheEndorsementStepsAndAnUnknownOrderShowsTheHint() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/order/detail", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{"
				+ "\"order_status\":\"2\",\"front_img\":[],\"history\":[]}}")) {
			// For usertype 3 with order_status "2" the two buttons become confirm and cancel
			// endorsement.
			DingdandeltaiActivity activity = start(DingdandeltaiActivity.class, "3", "order_id", "o2");
			backend.take();
			TextView confirm = activity.findViewById(R.id.queding);
			Backend.idleUntil(() -> confirm.getText().toString().equals("确认背书"));
			assertEquals("取消背书", ((TextView) activity.findViewById(R.id.quxiao)).getText().toString());
		}
		// A fresh Backend for the second case, so the earlier answer on the same path no longer
		// applies.
		try (Backend backend = new Backend().answer("/api/v1/order/detail", "{\"status\":\"20001\",\"message\":\"无\"}")) {
			DingdandeltaiActivity activity = start(DingdandeltaiActivity.class, "3", "order_id", "o3");
			backend.take();
			Backend.idleUntil(() -> activity.findViewById(R.id.tv_tishi).getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void theCircleListsPostsAndOpensTheCommentForm() throws Exception {
		try (Backend backend = new Backend().answer("/api/member/circle", "{\"status\":1,\"message\":\"ok\",\"data\":["
				+ "{\"id\":\"d1\",\"uid\":\"w1\",\"content\":\"今日贴现价\",\"add_time\":\"10:00\",\"distance\":\"0\","
				+ "\"is_zan\":\"1\",\"num_zan\":\"3\",\"num_comment\":\"2\",\"picture\":[]}]}")) {
			DynamicActivity activity = start(DynamicActivity.class, "2");
			// The circle's first request carries type "1".
			assertEquals("1", Backend.form(backend.take()).get("type"));
			RecyclerView list = oneRow(activity);
			View post = row(list, 0);
			assertEquals("今日贴现价", text(post, R.id.tv_xinqing));
			assertEquals("w1", text(post, R.id.tv_name));
			// With is_zan "1" a like tap is refused with the already-liked toast.
			post.findViewById(R.id.tv_zan).performClick();
			assertEquals("您已经点过赞", ShadowToast.getTextOfLatestToast());
			// The comment tap opens the comment form with the post's id.
			post.findViewById(R.id.tv_pinglun).performClick();
			Intent comment = shadowOf(activity).getNextStartedActivity();
			assertEquals(Pinglun_dynamicActivity.class.getName(), comment.getComponent().getClassName());
			assertEquals("d1", comment.getStringExtra("id"));
		}
	}

	@Test
	public void aCircleOfFewPostsPulledToAFullPageLoadsItsSecondPage() throws Exception {
		// Twenty posts, ids d0 to d19, make the page the pull-down will load.
		StringBuilder posts = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			posts.append(i == 0 ? "" : ",").append("{\"id\":\"d").append(i).append("\",\"uid\":\"w1\",\"distance\":\"0\",\"is_zan\":\"2\",\"picture\":[]}");
		}
		try (Backend backend = new Backend().answer("/api/member/circle", "{\"status\":1,\"message\":\"ok\",\"data\":["
				+ "{\"id\":\"d0\",\"uid\":\"w1\",\"distance\":\"0\",\"is_zan\":\"2\",\"picture\":[]}]}")) {
			DynamicActivity activity = start(DynamicActivity.class, "2");
			backend.take();
			RecyclerView list = oneRow(activity);
			// The answer is replaced only after the first page, so the initial load got one post
			// and the pull-down gets twenty.
			backend.answer("/api/member/circle", "{\"status\":1,\"message\":\"ok\",\"data\":[" + posts + "]}");
			Backend.pullDown(activity.findViewById(R.id.SwipeRefreshLayout));
			// A pull-down reloads from offset 0, replacing the one-post page.
			assertEquals("0", Backend.form(backend.take()).get("offset"));
			// 21 items: the 20 posts plus the footer.
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 21);
			list.scrollToPosition(20);
			// With 20 rows loaded, dragging the end into view asks for offset 20, so the offset
			// counts the rows already shown.
			assertEquals("20", Backend.form(pullUp(list, backend)).get("offset"));
		}
	}

	@Test
	public void theBillListReloadsWithTheFilterPickedInTheOverlay() throws Exception {
		try (Backend backend = new Backend().answer("/api/draft/draftlist", "{\"status\":0,\"message\":\"无\"}")) {
			org.robolectric.android.controller.ActivityController<PiaoActivity> bills =
					Robolectric.buildActivity(PiaoActivity.class).setup();
			backend.take();
			bills.get().findViewById(R.id.btn_shai).performClick();
			Intent open = shadowOf(bills.get()).getNextStartedActivity();
			// The overlay is built from the exact intent the filter button started, so it gets
			// whatever extras the bills screen sent.
			DialogActivty overlay = Robolectric.buildActivity(DialogActivty.class, open).setup().get();
			overlay.findViewById(R.id.tv10).performClick();
			// The looper is idled after the first pick so the overlay's posted updates land before
			// the next tap.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			overlay.findViewById(R.id.list02).performClick();
			overlay.findViewById(R.id.queding01).performClick();
			assertTrue(overlay.isFinishing());
			// Pausing and resuming the bills screen is what brings the reload with the picked
			// filter, whose amount field reads "3".
			bills.pause().resume();
			assertEquals("3", Backend.form(backend.take()).get("amount"));
		}
	}

	@Test
	public void theLessonHistoryListsLessonsByKindAndOpensThem() throws Exception {
		try (Backend backend = new Backend()) {
			// The cover picture is asked of the test backend too (host:port/path, as the server gives it).
			String pic = backend.server.getHostName() + ":" + backend.server.getPort() + "/k.png";
			backend.answer("/api/v1/bill-class/history", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":["
				+ "{\"cid\":\"c1\",\"add_time\":\"1\",\"id\":\"k2\",\"type\":\"2\",\"title\":\"贴现入门\",\"pic\":\"" + pic + "\","
				+ "\"content\":\"第一讲\",\"totalepisode\":\"12\",\"is_end\":\"1\",\"listennum\":\"30\"}]}");
			KTHistoryActivity activity = start(KTHistoryActivity.class, "2");
			// The first load sends an empty type, the all-kinds tab.
			assertEquals("", Backend.form(backend.take()).get("type"));
			RecyclerView list = oneRow(activity);
			View lesson = row(list, 0);
			assertEquals("贴现入门", text(lesson, R.id.ttile));
			// totalepisode "12" with is_end "1" is shown as "12集全".
			assertEquals("12集全", text(lesson, R.id.jishu));
			lesson.performClick();
			Intent play = shadowOf(activity).getNextStartedActivity();
			assertEquals(ZhengZaiBoFang.class.getName(), play.getComponent().getClassName());
			// The player gets the row's id "k2" under the cid extra, not the row's cid "c1".
			assertEquals("k2", play.getStringExtra("cid"));
			activity.findViewById(R.id.qyxx).performClick();
			RecordedRequest reload = backend.take();
			// Other requests, such as the cover picture from this same server, may come first, so
			// requests are taken until one hits the history path.
			while (!reload.getRequestUrl().encodedPath().equals("/api/v1/bill-class/history")) {
				reload = backend.take();
			}
			// The qyxx tab reloads with type "2".
			assertEquals("2", Backend.form(reload).get("type"));
		}
	}

	@Test
	public void anotherLessonHistoryTabPagesFromItsFirstPage() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/bill-class/history", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":[{\"cid\":\"c1\",\"add_time\":\"1\",\"id\":\"k2\",\"type\":\"2\",\"title\":\"贴现入门\"}]}")) {
			KTHistoryActivity activity = start(KTHistoryActivity.class, "2");
			backend.take();
			RecyclerView list = oneRow(activity);
			// With one row loaded, the next page is asked at offset 1.
			assertEquals("1", Backend.form(pullUp(list, backend)).get("offset"));
			// Three items: two rows plus the footer, since the path answers the same single row
			// again.
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 3);
			activity.findViewById(R.id.qyxx).performClick();
			backend.take();
			// Switching tabs drops the old rows, so the list is back to one row and the footer.
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
			Map<String, String> next = Backend.form(pullUp(list, backend));
			assertEquals("2", next.get("type"));
			// The new tab counts only its own rows: offset 1 with type "2", not the two rows the
			// earlier tab had.
			assertEquals("1", next.get("offset"));
		}
	}

	@Test
	public void aBillsFullPageOfOffersPagesOnWhenDraggedToItsEnd() throws Exception {
		StringBuilder offers = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			offers.append(i == 0 ? "" : ",").append("{\"id\":\"q").append(i).append("\",\"bid_inter\":\"2.9\",\"per_wan\":\"0\"}");
		}
		try (Backend backend = new Backend().answer("/api/v1/quote/detail", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{"
				+ "\"draft_from\":\"招商银行\",\"type\":\"4\",\"add_time\":\"\",\"expire_time\":\"\",\"expire_date\":\"\","
				+ "\"draft_amount\":\"\",\"city_name\":\"深圳\",\"draft_bid\":[" + offers + "]}}")) {
			ChiPiaoFangbaojiadetailActivity detail = start(ChiPiaoFangbaojiadetailActivity.class, "3", "draft_id", "p7");
			backend.take();
			RecyclerView list = detail.findViewById(R.id.recyclerView);
			// Twenty offers plus the footer give 21 items.
			Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
			list.scrollToPosition(20);
			RecordedRequest more = pullUp(list, backend);
			// Later pages of offers come from a different path than the first detail, keyed by the
			// bill's draft_id, at offset 20 for the 20 offers shown.
			assertEquals("/api/DraftTransaction/MyOfferDetailC", more.getRequestUrl().encodedPath());
			Map<String, String> form = Backend.form(more);
			assertEquals("p7", form.get("draft_id"));
			assertEquals("20", form.get("offset"));
		}
	}

	@Test
	public void aLessonHistoryPageThatCannotBeReadLetsTheNextPageLoad() throws Exception {
		String page = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"cid\":\"c1\",\"add_time\":\"1\",\"id\":\"k2\",\"type\":\"2\"}]}";
		try (Backend backend = new Backend().answer("/api/v1/bill-class/history", page)) {
			KTHistoryActivity activity = start(KTHistoryActivity.class, "2");
			backend.take();
			RecyclerView list = oneRow(activity);
			// The second page's only row lacks the fields the first row had.
			backend.answer("/api/v1/bill-class/history", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":\"k3\"}]}");
			assertEquals("1", Backend.form(pullUp(list, backend)).get("offset"));
			// dragUpUntilRequest drags until the screen asks again; that request is at offset 2,
			// so the page that could not be read still moved the offset on.
			backend.dragUpUntilRequest(list, 3);
			assertEquals("2", Backend.form(backend.take()).get("offset"));
		}
	}

	@Test
	public void aLessonHistoryPageThatDidNotArriveIsAskedForAgain() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/bill-class/history", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":[{\"cid\":\"c1\",\"add_time\":\"1\",\"id\":\"k2\",\"type\":\"2\"}]}")) {
			KTHistoryActivity activity = start(KTHistoryActivity.class, "2");
			backend.take();
			RecyclerView list = oneRow(activity);
			backend.slow("/api/v1/bill-class/history", 6000); // slower than Volley's timeout and its one retry
			assertEquals("1", Backend.form(pullUp(list, backend)).get("offset"));
			Backend.idleUntil(() -> "网络加载失败!".equals(ShadowToast.getTextOfLatestToast()));
			// Loops until half a second passes with no request, so no late retry is taken in place
			// of the next pull's request.
			while (!backend.noRequestWithin(500)) {
				// the retry of the page that did not arrive
			}
			backend.slow("/api/v1/bill-class/history", 0);
			// With the delay removed, the next drag asks for offset 1 again: a page that never
			// arrived does not move the offset.
			assertEquals("1", Backend.form(pullUp(list, backend)).get("offset"));
		}
	}

	@Test
	public void aPulledLessonHistoryKeepsItsSpinnerUntilItsAnswerIsRead() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/bill-class/history", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":[{\"cid\":\"c1\",\"add_time\":\"1\",\"id\":\"k2\",\"type\":\"2\"}]}")) {
			KTHistoryActivity activity = start(KTHistoryActivity.class, "2");
			backend.take();
			RecyclerView list = oneRow(activity);
			// The body is not JSON, so the refresh fails at reading, not at the network.
			backend.answer("/api/v1/bill-class/history", "oops");
			SwipeRefreshLayout swipe = activity.findViewById(R.id.SwipeRefreshLayout);
			Backend.pullDown(swipe);
			assertEquals("0", Backend.form(backend.take()).get("offset"));
			// The request was taken before its answer was read, so the spinner must still be
			// running.
			assertTrue(swipe.isRefreshing());
			// It stops once the bad answer has been handled.
			Backend.idleUntil(() -> !swipe.isRefreshing());
		}
	}

	@Test
	public void theSavedLessonsPageOnAfterAMalformedPage() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/bill-class/list", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":[{\"id\":\"k2\",\"type\":\"2\",\"title\":\"贴现入门\"}]}")) {
			WdeShouCangActivity activity = start(WdeShouCangActivity.class, "2");
			backend.take();
			RecyclerView list = oneRow(activity);
			// After the first page every answer on this path is unparseable.
			backend.answer("/api/v1/bill-class/list", "oops");
			assertEquals("1", Backend.form(pullUp(list, backend)).get("offset"));
			// Passes once the screen sends another request after the unreadable page, so paging
			// does not stall on it.
			backend.dragUpUntilRequest(list, 3);
		}
	}

	@Test
	public void myBillsQuotesAskAgainForAPageThatCouldNotBeRead() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/quote/list", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":[{\"id\":\"p7\",\"type\":\"4\",\"draft_amount\":\"\"}]}")) {
			HuiPbaojiaActivity quotes = start(HuiPbaojiaActivity.class, "3");
			backend.take();
			RecyclerView bills = oneRow(quotes);
			backend.answer("/api/v1/quote/list", "oops");
			assertEquals("1", Backend.form(pullUp(bills, backend)).get("offset"));
			backend.dragUpUntilRequest(bills, 3);
			// Unlike lesson history, the quotes screen asks the unreadable page again at offset 1.
			assertEquals("1", Backend.form(backend.take()).get("offset"));
		}
	}

	/** Drags the list up until it rests with its end in view; the request that asks for more. */
	private static RecordedRequest pullUp(RecyclerView list, Backend backend) {
		// Laying out first gives the list real child views, so the drag can bring its end into
		// view; take then returns the request the drag caused.
		MsTest.layout(list);
		Backend.dragUp(list);
		return backend.take();
	}

	@Test
	public void theSavedLessonsTabsAreNamedForTheKindTheyLoad() throws Exception {
		// The failure answer keeps the lists empty; only the type field of each request is
		// checked.
		try (Backend backend = new Backend().answer("/api/v1/bill-class/list", "{\"status\":\"20001\",\"message\":\"无\"}")) {
			WdeShouCangActivity activity = start(WdeShouCangActivity.class, "2");
			// The first tab, labelled 全部, loads with an empty type; audio then loads type "1" and
			// video type "2".
			assertEquals("", Backend.form(backend.take()).get("type"));
			assertEquals("全部", text(activity.getWindow().getDecorView(), R.id.pmxx));
			TextView audio = activity.findViewById(R.id.myht);
			assertEquals("音频", audio.getText().toString());
			audio.performClick();
			assertEquals("1", Backend.form(backend.take()).get("type"));
			TextView video = activity.findViewById(R.id.qyxx);
			assertEquals("视频", video.getText().toString());
			video.performClick();
			assertEquals("2", Backend.form(backend.take()).get("type"));
		}
	}

	@Test
	public void myBillsQuotesOpenTheBillsOffersAndAnOfferIsAgreed() throws Exception {
		try (Backend backend = new Backend()
				.answer("/api/v1/quote/list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":\"p7\",\"type\":\"4\","
						+ "\"draft_from\":\"招商银行\",\"city_name\":\"深圳\",\"add_time\":\"\",\"expire_time\":\"\",\"draft_amount\":\"\","
						+ "\"draft_bid_count\":\"2\",\"expire_date\":\"\"}]}")
				.answer("/api/v1/quote/detail", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"draft_from\":\"招商银行\","
						+ "\"type\":\"4\",\"add_time\":\"2026-05-01\",\"expire_time\":\"2026-11-01\",\"expire_date\":\"184\","
						+ "\"draft_amount\":\"2000000\",\"city_name\":\"深圳\",\"draft_bid\":[{\"id\":\"q8\",\"bid_inter\":\"2.9\","
						+ "\"per_wan\":\"0\",\"bid_amount\":\"1970000\",\"bid_status\":\"0\",\"buyer_company\":\"庚资本\",\"deal_count\":\"5\"}]}}")) {
			HuiPbaojiaActivity quotes = start(HuiPbaojiaActivity.class, "3");
			backend.take();
			RecyclerView bills = oneRow(quotes);
			View bill = row(bills, 0);
			// draft_bid_count "2" fills the row's count of quoting firms.
			assertEquals("已有2家企业报价", text(bill, R.id.yiyou_tv));
			bill.performClick();
			Intent open = shadowOf(quotes).getNextStartedActivity();
			// The bill row passes its id as draft_id.
			assertEquals("p7", open.getStringExtra("draft_id"));

			// The detail is built from the started intent and asks for draft_id "p7" under the id
			// field.
			ChiPiaoFangbaojiadetailActivity detail = Robolectric.buildActivity(ChiPiaoFangbaojiadetailActivity.class, open).setup().get();
			assertEquals("p7", Backend.form(backend.take()).get("id"));
			RecyclerView offers = oneRow(detail);
			// draft_amount is shown in units of 万: 2000000 / 10000 = 200.0, hence "200.0万".
			assertEquals("200.0万", text(detail.getWindow().getDecorView(), R.id.tv_amount));
			assertEquals("2家", text(detail.getWindow().getDecorView(), R.id.shu));
			View offer = row(offers, 0);
			// The rate joins bid_inter "2.9" as a percent with per_wan "0" in 元.
			assertEquals("2.9%+0元", text(offer, R.id.tv_lilv));
			offer.findViewById(R.id.tongyi).performClick();
			// Agreeing opens the confirm-trade screen with the offer's id "q8" as bid.
			Intent agree = shadowOf(detail).getNextStartedActivity();
			assertEquals(QueRenjiaoyiZJFActivity.class.getName(), agree.getComponent().getClassName());
			assertEquals("q8", agree.getStringExtra("bid"));
		}
	}
}

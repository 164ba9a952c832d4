/*
 * Drives the mine screens through Robolectric against a Backend that answers each API path with
 * canned JSON. Each screen is built from the intent the one before it started. Two helpers do most
 * of the work: one pumps the main looper in 16 ms steps until a view shows the expected state, and
 * the other reads requests in order to check the form each screen sent. The first test walks a
 * holder from a received bill to its quoting institutions and the bill view. The second covers a
 * funder's two quote tabs, and the third checks paging after the institutions screen restarts.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.view.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * 汇票报价 of both mine screens. Their layout listeners re-set layout params on every pass, so frames
 * are paused: the screens are shown and only the frames the tests step through are drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class BillQuotesTest {

	/**
	 * Runs before each test, so every screen opened below only draws frames when the looper is
	 * idled.
	 */
	@Before
	public void pauseFrames() {
		ShadowChoreographer.setPaused(true);
	}

	private static <T extends Activity> T open(Class<T> screen) {
		// visible() attaches the window, and the 16 ms idle then runs work the start posted, one
		// frame's worth of clock.
		T activity = Robolectric.buildActivity(screen).create().start().resume().visible().get();
		ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		return activity;
	}

	/** Runs the main looper a frame at a time (the clock moves, frames are paused) until the condition holds. */
	private static void waitFor(BooleanSupplier condition) {
		// The deadline is wall-clock time, not the looper's clock, so a condition that never holds
		// fails after thirty real seconds instead of looping forever.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within thirty seconds");
			}
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
	}

	/** The form of the next request to this path (with this field's value, if given), skipping others. */
	private static Map<String, String> sent(Backend backend, String path, String field, String value) {
		// Requests that don't match are taken and dropped, so no later call can see them, and
		// callers must ask in the order the screens send. For example, asking for "q_type" "2"
		// skips any first-tab loads with "q_type" "1" still queued.
		while (true) {
			RecordedRequest request = backend.take();
			Map<String, String> form = Backend.form(request);
			if (request.getRequestUrl().encodedPath().equals(path) && (field == null || value.equals(form.get(field)))) {
				return form;
			}
		}
	}

	/** The first row of the fragment's list once it is there, made and bound by its adapter. */
	@SuppressWarnings("unchecked")
	private static View firstRow(Fragment page) {
		RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
		// a page may load twice on start (its own resume and the screen's), both into its list
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
		RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
		// The count runs one above the rows returned: 20 rows give 21 items in the third test, so
		// one row gives 2. The holder is made and bound by hand because, with frames paused, the
		// list need not have laid out any child.
		RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
		adapter.bindViewHolder(holder, 0);
		return holder.itemView;
	}

	private static Fragment page(android.support.v4.app.FragmentActivity host, int index) {
		// The index follows the fragment manager's order: 0 is the first tab's page and 1 the
		// second's.
		return host.getSupportFragmentManager().getFragments().get(index);
	}

	@Test
	public void aHolderGoesFromAReceivedBillToItsInstitutionsQuotes() throws Exception {
		MsTest.login("3");
		try (Backend backend = new Backend()
				.answer("/api/member/receivelist", "{\"status\":1,\"message\":\"ok\",\"data\":["
						+ "{\"draft_id\":\"p5\",\"type\":\"4\",\"draft_from\":\"招商银行\",\"draft_amount\":\"1000000\"}]}")
				.answer("/api/member/dealdetails", "{\"status\":1,\"message\":\"ok\",\"data\":{\"type\":\"4\","
						+ "\"hope_inter\":\"未填写\",\"get_amount\":\"未填写\",\"draft_from\":\"招商银行\",\"draft_amount\":\"1000000\","
						+ "\"front_img\":\"\",\"back_img\":\"\"}}")
				.answer("/api/member/lookbid", "{\"status\":1,\"message\":\"ok\",\"data\":[{\"institution_name\":\"星河资本\","
						+ "\"bid_amount\":\"990000\",\"bid_inter\":\"3.1\",\"rank\":\"2\",\"bid_id\":\"b5\",\"deal_status\":\"2\","
						+ "\"bond_status\":\"1\",\"password_status\":\"1\"}]}")
				.answer("/api/draft/draftdetails", "{\"status\":1,\"message\":\"ok\",\"data\":{\"num\":\"1\",\"draft_from\":\"招商银行\","
						+ "\"draft_amount\":\"1000000\",\"draft_status\":\"1\",\"linkman\":\"李四\",\"front_img\":\"\",\"back_img\":\"0\"}}")) {
			// Robolectric starts no activity on its own, so each step takes the intent the current
			// screen started and builds the next screen from it.
			ShoupiaorenActivity mine = open(ShoupiaorenActivity.class);
			mine.findViewById(R.id.wsdehp).performClick();
			WoshoudaoActivity received = Robolectric.buildActivity(WoshoudaoActivity.class,
					shadowOf(mine).getNextStartedActivity()).setup().get();
			// Waits for the list request and removes it, so the later sent calls start after it.
			sent(backend, "/api/member/receivelist", null, null);
			ListView rows = (ListView) received.findViewById(R.id.lv);
			waitFor(() -> rows.getAdapter().getCount() == 1);
			rows.performItemClick(null, 0, 0);
			Intent bill = shadowOf(received).getNextStartedActivity();
			assertEquals(Info_WoshoudaoActivity.class.getName(), bill.getComponent().getClassName());

			Info_WoshoudaoActivity detail = Robolectric.buildActivity(Info_WoshoudaoActivity.class, bill).setup().get();
			// The bill id from the list row, "p5", reaches the detail request as draft_id.
			assertEquals("p5", sent(backend, "/api/member/dealdetails", null, null).get("draft_id"));
			// Type "4" in the answer is shown as 电子银票, so seeing that text means the detail
			// response has been applied.
			waitFor(() -> MsTest.text(detail, R.id.tv_pstyle).equals("电子银票"));
			detail.findViewById(R.id.btn_jigou).performClick();
			Intent open = shadowOf(detail).getNextStartedActivity();
			assertEquals(BaojiajigouActivity.class.getName(), open.getComponent().getClassName());

			BaojiajigouActivity institutions = Robolectric.buildActivity(BaojiajigouActivity.class, open).setup().get();
			assertEquals("p5", sent(backend, "/api/member/lookbid", null, null).get("draft_id"));
			RecyclerView list = institutions.findViewById(R.id.recyclerView);
			// One bid row gives a count of 2, one above the rows, as in firstRow.
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
			// View type 0 is asked for directly and bound to position 0, the bid row from the
			// answer.
			RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
			@SuppressWarnings("unchecked")
			RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
			adapter.bindViewHolder(holder, 0);
			assertEquals("星河资本", MsTest.text(holder.itemView, R.id.tv_gognsi));
			holder.itemView.findViewById(R.id.btn_fq).performClick();
			Intent trade = shadowOf(institutions).getNextStartedActivity();
			assertEquals(JigouInsertshoukuanActivity.class.getName(), trade.getComponent().getClassName());
			// The quote button passes the row's own bid_id on to the trade screen.
			assertEquals("b5", trade.getStringExtra("bid_id"));
			institutions.findViewById(R.id.btn_piao).performClick();
			// 查看票据: not made visible, the bill re-lays its bid bar on every pre-draw.
			PiaoInfoActivity piao = Robolectric.buildActivity(PiaoInfoActivity.class,
					shadowOf(institutions).getNextStartedActivity()).create().start().resume().get();
			assertEquals("p5", sent(backend, "/api/draft/draftdetails", null, null).get("draft_id"));
			// the rate label and 联系人 follow the bill's type, handed on as ptype
			waitFor(() -> MsTest.text(piao, R.id.tv_pname).equals("李四"));
			assertEquals("输入年利率(0-30%):", MsTest.text(piao, R.id.tv_shuru));
			// 竞价中: the bid bar is there to enter a rate and 报价
			assertEquals(View.VISIBLE, piao.findViewById(R.id.abc).getVisibility());
			// A draft_amount of 1000000 is shown divided by 10000, with one decimal and 万: 100.0万.
			assertEquals("100.0万", MsTest.text(piao, R.id.tv_pmoney));
			piao.findViewById(R.id.iv_jisuan).performClick();
			// The calculator gets the same amount without the unit: "100.0".
			assertEquals("100.0", shadowOf(piao).getNextStartedActivity().getStringExtra("pmoney"));
		}
	}

	@Test
	public void aFunderSeesItsQuotesAndTheBillsSentToIt() throws Exception {
		MsTest.login("2");
		try (Backend backend = new Backend().answer("/api/v1/quote/list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":["
				+ "{\"id\":\"p8\",\"bid_id\":\"b8\",\"type\":\"4\",\"draft_from\":\"工商银行\",\"city_name\":\"上海\",\"add_time\":\"\","
				+ "\"expire_time\":\"\",\"draft_amount\":\"500000\",\"draft_bid_count\":\"3\",\"expire_date\":\"60\"}]}")) {
			Piaobaojia_zijinfangActivity quotes = open(Piaobaojia_zijinfangActivity.class);
			// The first tab loads with q_type "1", and its request carries usertype "2", the value
			// given to login.
			assertEquals("2", sent(backend, "/api/v1/quote/list", "q_type", "1").get("usertype"));
			firstRow(page(quotes, 0)).performClick();
			Intent detail = shadowOf(quotes).getNextStartedActivity();
			assertEquals(ZjfBaoJiadeltaiActivity.class.getName(), detail.getComponent().getClassName());
			// The row's id and bid_id go to the detail screen as draft_id and bid_id.
			assertEquals("p8", detail.getStringExtra("draft_id"));
			assertEquals("b8", detail.getStringExtra("bid_id"));
			// Tapping o2 shows the second tab, which loads with q_type "2"; the same canned answer
			// fills it.
			quotes.findViewById(R.id.o2).performClick();
			sent(backend, "/api/v1/quote/list", "q_type", "2");
			// A draft_bid_count of "3" appears in the second page's row text.
			assertEquals("已有3家企业报价", MsTest.text(firstRow(page(quotes, 1)), R.id.yiyou_tv));
		}
	}

	@Test
	public void theInstitutionsQuotesShownAgainAskForTheirSecondPageNext() throws Exception {
		MsTest.login("3");
		// Twenty rows, so the next page's offset below is 20.
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			rows.append(i == 0 ? "" : ",").append("{\"institution_name\":\"机构").append(i).append("\",\"bid_id\":\"b").append(i).append("\"}");
		}
		try (Backend backend = new Backend().answer("/api/member/lookbid", "{\"status\":1,\"message\":\"ok\",\"data\":[" + rows + "]}")) {
			// The screen is opened without the screens before it, so the draft id is saved and
			// ptype is put in the intent beforehand.
			Constants.saveMessage(RuntimeEnvironment.getApplication(), "draft_id", "p5");
			ActivityController<BaojiajigouActivity> institutions = Robolectric.buildActivity(BaojiajigouActivity.class,
					new Intent().putExtra("ptype", "4")).setup();
			// Here offset counts rows, and the first page starts at 0.
			assertEquals("0", Backend.form(backend.take()).get("offset"));
			RecyclerView list = institutions.get().findViewById(R.id.recyclerView);
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
			// Index 20 is the item past the last row; after a layout, dragging up from there asks
			// for the next page.
			list.scrollToPosition(20);
			MsTest.layout(list);
			Backend.dragUp(list);
			// The offset is 20, the rows already shown, and the second page's 20 rows bring the
			// count to 41.
			assertEquals("20", Backend.form(backend.take()).get("offset"));
			waitFor(() -> list.getAdapter().getItemCount() == 41);
			// a quote's screen opened and closed again: the list reloads from its first page
			institutions.pause().stop().restart().start().resume();
			// The restart asks for offset 0 again, and the count drops back to 21, so the reload
			// replaces the rows instead of adding to them.
			assertEquals("0", Backend.form(backend.take()).get("offset"));
			waitFor(() -> list.getAdapter().getItemCount() == 21);
			list.scrollToPosition(20);
			MsTest.layout(list);
			Backend.dragUp(list);
			// The next page is again asked for at 20, not 40, so the row offset was reset along
			// with the reload.
			assertEquals("20", Backend.form(backend.take()).get("offset"));
		}
	}
}

/*
 * Exercises filter panels and several list pages against a local Backend. These are the amount
 * filter of DialogActivty, which saves its choice to the LitePal table of Shaivalue, a lesson's
 * chapter list, the bills offered to a funder, bought and sold bills, recommended lessons, and the
 * province and city lists. Most list tests build their page through PageTestSupport and answer, or
 * replace the answer for, one path. They take each request to read its form, then wait for rows,
 * hints or paging before asserting. The paging tests check that the next page's offset is a page
 * number, and that a page shown again starts from its first page.
 */
package com.peldeno.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity.DialogActivty;
import com.peldeno.activity.Info_wodepiaoActivity;
import com.peldeno.activity.KeTangDetailActivity;
import com.peldeno.activity.Piaobaojia_zijinfangActivity;
import com.peldeno.activity.RecordActivity;
import com.peldeno.entity.Shaivalue;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The bill filter panels of DialogActivty, a lesson's chapter list and the bills offered to a funder. */
@RunWith(RobolectricTestRunner.class)
public class FilterAndListsTest {

	@Test
	public void amountFilterNeedsAChoiceAndSavesIt() {
		DialogActivty dialog = Robolectric.buildActivity(DialogActivty.class).setup().get();
		dialog.findViewById(R.id.tv10).performClick();
		// The looper is idled after tapping tv10, so what the tap posts has run before queding01
		// is tapped.
		ShadowLooper.idleMainLooper();
		dialog.findViewById(R.id.queding01).performClick();
		assertEquals("未选择", ShadowToast.getTextOfLatestToast());
		// Confirming with no choice only shows a toast and keeps the dialog open.
		assertFalse(dialog.isFinishing());

		dialog.findViewById(R.id.list02).performClick();
		dialog.findViewById(R.id.queding01).performClick();
		// Choosing list02 and confirming stores one Shaivalue with flag "1", the chosen text as
		// value and xid "3", sets flagA to "1" and closes the dialog.
		List<Shaivalue> saved = DataSupport.where("flag=?", "1").find(Shaivalue.class);
		assertEquals(1, saved.size());
		assertEquals("票面金额:100万以上", saved.get(0).getValue());
		assertEquals("3", saved.get(0).getXid());
		assertEquals("1", Constants.getMessage(dialog, "flagA"));
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void chapterListShowsTheEpisodesOfTheLesson() throws Exception {
		try (Backend backend = new Backend().answer("/api/billclass/audiolist", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":{\"count\":\"2\",\"total_num\":\"10\",\"list\":[{\"id\":\"c1\",\"title\":\"第一讲\","
				+ "\"playtimes\":\"12\",\"addtime\":\"2026-11-01\",\"time\":\"\"}]}}")) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			((DemoApplication) RuntimeEnvironment.getApplication()).kid = "k5";
			// The application's kid is set before the screen is built, and tab2's chapter load
			// posts it as id.
			KeTangDetailActivity lesson = Robolectric.buildActivity(KeTangDetailActivity.class).setup().get();
			lesson.findViewById(R.id.tab2).performClick();
			assertEquals("k5", Backend.form(backend.take("/api/billclass/audiolist")).get("id"));
			KeTFrag02 page = PageTestSupport.page(lesson, KeTFrag02.class);
			RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
			// The header combines total_num "10" and count "2" from the answer; each row's title
			// is prefixed with its position, counted from 1, and playtimes "12" is shown with its
			// unit.
			assertEquals("共10集，更新至2集", ((TextView) page.getView().findViewById(R.id.jishutv)).getText().toString());
			View row = list.findViewHolderForAdapterPosition(0).itemView;
			assertEquals("1、第一讲", ((TextView) row.findViewById(R.id.title)).getText().toString());
			assertEquals("12次播放", ((TextView) row.findViewById(R.id.bofang)).getText().toString());
		}
	}

	@Test
	public void billsOfferedToAFunderListTheRowsOrShowTheHint() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/quote/list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":["
				+ "{\"id\":\"p1\",\"type\":\"2\",\"draft_from\":\"乙银行\",\"city_name\":\"上海\",\"add_time\":\"2026-12-01\","
				+ "\"expire_time\":\"2027-06-01\",\"draft_amount\":\"1000000\",\"draft_bid_count\":\"3\",\"expire_date\":\"170\"}]}")) {
			Piaobaojia_zijinfangActivity screen = PageTestSupport.screen(Piaobaojia_zijinfangActivity.class);
			ShoudaopiaoFragment page = PageTestSupport.page(screen, ShoudaopiaoFragment.class);
			// The page's first load is taken; its single row fills the list, and tv_tishi stays
			// gone.
			backend.take("/api/v1/quote/list");
			View row = PageTestSupport.firstRow(page);
			assertEquals("乙银行", ((TextView) row.findViewById(R.id.tv_pname)).getText().toString());
			assertEquals(View.GONE, page.getView().findViewById(R.id.tv_tishi).getVisibility());

			// The answer is switched to status "0" before o2 is tapped, so the load o2 starts gets
			// no rows and the page shows tv_tishi.
			backend.answer("/api/v1/quote/list", "{\"status\":\"0\",\"message\":\"无\"}");
			screen.findViewById(R.id.o2).performClick();
			backend.take("/api/v1/quote/list");
			PageTestSupport.frames(() -> page.getView().findViewById(R.id.tv_tishi).getVisibility() == View.VISIBLE);
			assertEquals(View.VISIBLE, page.getView().findViewById(R.id.tv_tishi).getVisibility());
		}
	}

	/** A full first page (ten rows) of the bills offered to a funder. */
	private static String tenOfferedBills() {
		// Ten rows, p0 to p9, all of type "2".
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			rows.append(i == 0 ? "" : ",").append("{\"id\":\"p").append(i).append("\",\"type\":\"2\",\"draft_from\":\"乙银行\"}");
		}
		return "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[" + rows + "]}";
	}

	@Test
	public void billsOfferedToAFunderAskForTheNextPageByItsNumber() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/quote/list", tenOfferedBills())) {
			Piaobaojia_zijinfangActivity screen = PageTestSupport.screen(Piaobaojia_zijinfangActivity.class);
			ShoudaopiaoFragment page = PageTestSupport.page(screen, ShoudaopiaoFragment.class);
			PageTestSupport.firstRow(page);
			RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
			// Scrolls to position 10, one past the ten rows, and waits until it is bound so that
			// the drag starts from the list's end.
			list.scrollToPosition(10);
			PageTestSupport.frames(() -> list.findViewHolderForAdapterPosition(10) != null);
			Backend.dragUp(list);
			Map<String, String> more;
			// Requests are taken until one has q_type "2" and asks for more than the first page;
			// the screen's other requests and first-page loads are skipped.
			do {
				more = Backend.form(backend.take("/api/v1/quote/list"));
			} while (!"2".equals(more.get("q_type")) || "0".equals(more.get("offset")));
			// After ten rows the offset is "1", which shows the page number is sent, not a row
			// count.
			assertEquals("1", more.get("offset"));
		}
	}

	@Test
	public void billsOfferedToAFunderCanBeDraggedRightAfterAReturn() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/quote/list", tenOfferedBills())) {
			ActivityController<Piaobaojia_zijinfangActivity> screen = PageTestSupport.controller(Piaobaojia_zijinfangActivity.class);
			ShoudaopiaoFragment page = PageTestSupport.page(screen.get(), ShoudaopiaoFragment.class);
			// Waits for the first page to show before the pause and resume.
			PageTestSupport.firstRow(page);
			// back from a bill's quotes; the list is dragged before the first page answers again
			screen.pause().resume();
			// No assert follows: the test passes when the drag made during the reload does not
			// throw.
			Backend.dragUp(page.getView().findViewById(R.id.recyclerView));
		}
	}

	@Test
	public void boughtBillsListTheDealsAndOpenTheBillDetails() throws Exception {
		try (Backend backend = new Backend().answer("/api/member/deallist", "{\"status\":1,\"message\":\"ok\",\"data\":["
				+ "{\"draft_id\":\"d7\",\"type\":\"2\",\"add_time\":\"1764547200\",\"draft_amount\":\"50000\","
				+ "\"draft_from\":\"丁银行\",\"draft_status\":\"1\",\"expire_time\":\"1765324800\",\"trade_city\":\"杭州\",\"days\":\"0\"}]}")) {
			RecordActivity screen = PageTestSupport.screen(RecordActivity.class);
			MaiRuFragment page = PageTestSupport.page(screen, MaiRuFragment.class);
			assertEquals("u1", Backend.form(backend.take("/api/member/deallist")).get("uid"));
			View row = PageTestSupport.firstRow(page);
			// days "0" shows as 已到期 in tv_shengyu.
			assertEquals("已到期", ((TextView) row.findViewById(R.id.tv_shengyu)).getText().toString());
			// Tapping the row starts Info_wodepiaoActivity with the deal's draft_id as pid.
			row.performClick();
			Intent open = shadowOf(page.getActivity()).getNextStartedActivity();
			assertEquals(Info_wodepiaoActivity.class.getName(), open.getComponent().getClassName());
			assertEquals("d7", open.getStringExtra("pid"));
		}
	}

	@Test
	public void boughtAndSoldBillsThatFailedToLoadShowOnceAPullDownLoadsThem() throws Exception {
		// Both pages run the same steps, each with its own backend.
		failedThenPulledDown(new MaiRuFragment());
		failedThenPulledDown(new MaiChuFragment());
	}

	private static void failedThenPulledDown(Fragment fresh) throws Exception {
		// No path is answered at first, so the first load fails.
		try (Backend backend = new Backend()) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			// The toast is reset because this runs once per page, and an earlier page's toast
			// would satisfy the wait below at once.
			ShadowToast.reset();
			Fragment page = PageTestSupport.show(fresh);
			backend.take("/api/member/deallist");
			Backend.idleUntil(() -> "网络加载失败!".equals(ShadowToast.getTextOfLatestToast()));
			// The answer is set before the pull, so the refresh's request gets one deal.
			backend.answer("/api/member/deallist", "{\"status\":1,\"message\":\"ok\",\"data\":[{\"draft_id\":\"d7\",\"type\":\"2\","
					+ "\"draft_from\":\"丁银行\",\"draft_status\":\"1\",\"days\":\"3\"}]}");
			Backend.pullDown(page.getView().findViewById(R.id.SwipeRefreshLayout));
			backend.take("/api/member/deallist");
			View row = PageTestSupport.firstRow(page);
			assertEquals("丁银行", ((TextView) row.findViewById(R.id.tv_pname)).getText().toString());
		}
	}

	@Test
	public void aRecommendedLessonRefreshThatCannotBeReadEmptiesTheList() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/bill-class/list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":["
				+ "{\"id\":\"9\",\"type\":\"2\",\"title\":\"背书\",\"content\":\"\",\"pic\":\"\",\"is_end\":\"1\",\"totalepisode\":\"6\",\"listennum\":\"40\"}]}")) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			TuiJianFrag01 page = PageTestSupport.show(new TuiJianFrag01());
			// TuiJianKTActivity loads the page when its tab is chosen.
			page.getInfo();
			// The first load is taken and its row awaited before the answer is replaced.
			backend.take();
			PageTestSupport.firstRow(page);
			// This answer has status "10001" but no data; after the refresh the list shows no
			// rows.
			backend.answer("/api/v1/bill-class/list", "{\"status\":\"10001\"}");
			Backend.pullDown(page.getView().findViewById(R.id.SwipeRefreshLayout));
			backend.take("/api/v1/bill-class/list");
			RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
			PageTestSupport.frames(() -> list.getChildCount() == 0);
			assertEquals(0, list.getChildCount());
		}
	}

	@Test
	public void recommendedAudioLessonsThatFailedToLoadShowOnceAPullDownLoadsThem() throws Exception {
		// No path is answered, so the first load ends in the network-failure toast.
		try (Backend backend = new Backend()) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			TuiJianFrag02 page = PageTestSupport.show(new TuiJianFrag02());
			// TuiJianKTActivity loads the page when its tab is chosen.
			page.getInfo();
			backend.take("/api/v1/bill-class/list");
			Backend.idleUntil(() -> "网络加载失败!".equals(ShadowToast.getTextOfLatestToast()));
			// Once LESSON answers, a pull down shows its one lesson under ttile.
			backend.answer("/api/v1/bill-class/list", LESSON);
			Backend.pullDown(page.getView().findViewById(R.id.SwipeRefreshLayout));
			backend.take("/api/v1/bill-class/list");
			View row = PageTestSupport.firstRow(page);
			assertEquals("背书", ((TextView) row.findViewById(R.id.ttile)).getText().toString());
		}
	}

	/**
	 * One recommended lesson; the paging test uses it for every page, so each answer adds one row.
	 */
	private static final String LESSON = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":["
			+ "{\"id\":\"9\",\"type\":\"1\",\"title\":\"背书\",\"content\":\"\",\"pic\":\"\",\"is_end\":\"1\",\"totalepisode\":\"6\",\"listennum\":\"40\"}]}";

	@Test
	public void recommendedLessonsShownAgainAskForTheirSecondPageNext() throws Exception {
		// The same steps run for each of the three recommended pages, each loaded by its own
		// getInfo, as a chosen tab would load it.
		shownAgainThenDragged(new TuiJianFrag01(), TuiJianFrag01::getInfo);
		shownAgainThenDragged(new TuiJianFrag02(), TuiJianFrag02::getInfo);
		shownAgainThenDragged(new TuiJianFrag03(), TuiJianFrag03::getInfo);
	}

	private static <T extends Fragment> void shownAgainThenDragged(T fresh, Consumer<T> tabChosen) throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/bill-class/list", LESSON)) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			T page = PageTestSupport.show(fresh);
			tabChosen.accept(page);
			// The first page is taken and its row shown; a drag then asks for offset "1".
			backend.take("/api/v1/bill-class/list");
			PageTestSupport.firstRow(page);
			RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
			Backend.dragUp(list);
			assertEquals("1", Backend.form(backend.take("/api/v1/bill-class/list")).get("offset"));
			// The list holds one row per page plus one more item: 2 after the first page, 3 after
			// the second.
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 3);
			// the tab is chosen again after another tab
			tabChosen.accept(page);
			// Choosing the tab again starts over from offset "0", and the list goes back to 2
			// items.
			assertEquals("0", Backend.form(backend.take("/api/v1/bill-class/list")).get("offset"));
			PageTestSupport.frames(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
			Backend.dragUp(list);
			// The next drag asks for offset "1" again, not "2", so the page count was reset along
			// with the list.
			assertEquals("1", Backend.form(backend.take("/api/v1/bill-class/list")).get("offset"));
		}
	}

	@Test
	public void aFailedCityListAnsweredAfterAnotherProvincesCitiesLaysOutWithoutCrashing() throws Exception {
		try (Backend backend = new Backend()) {
			// 江苏's cities answer at once; 浙江's failure answers a second later.
			backend.server.setDispatcher(new Dispatcher() {
				@Override
				public MockResponse dispatch(RecordedRequest request) {
					// Provinces answer at once, and so do the cities of province "9", with one
					// city; any other province's cities answer a second later with status 0 and no
					// data.
					if (request.getPath().startsWith("/api/public/getprovince")) {
						return new MockResponse().setBody("{\"status\":1,\"message\":\"ok\",\"data\":[{\"name\":\"江苏\",\"id\":\"9\"},{\"name\":\"浙江\",\"id\":\"11\"}]}");
					}
					if ("9".equals(Backend.form(request).get("province_id"))) {
						return new MockResponse().setBody("{\"status\":1,\"message\":\"ok\",\"data\":[{\"name\":\"南京\",\"id\":\"220\"}]}");
					}
					return new MockResponse().setBody("{\"status\":0,\"message\":\"无\",\"data\":[]}").setBodyDelay(1, TimeUnit.SECONDS);
				}
			});
			Frag04 page = PageTestSupport.show(new Frag04());
			ListView provinces = (ListView) page.getView().findViewById(R.id.lv_province);
			ListView cities = (ListView) page.getView().findViewById(R.id.lv_city);
			Backend.idleUntil(() -> provinces.getAdapter().getCount() == 2);
			// Tapping 江苏 then 浙江 sends both city requests, and the first answer fills the list
			// with one city.
			provinces.performItemClick(null, 0, 0);
			provinces.performItemClick(null, 1, 1);
			Backend.idleUntil(() -> cities.getAdapter().getCount() == 1);
			// Sleeping past the one-second delay lets the failed answer arrive, and idling the
			// looper then delivers it after the first answer.
			Thread.sleep(1500);
			ShadowLooper.idleMainLooper();
			// A layout pass with no new measure, as a scroll or resize brings.
			cities.layout(0, 0, cities.getWidth(), cities.getHeight() + 1);
			// The late failure leaves the city list with no children after that layout.
			assertEquals(0, cities.getChildCount());
		}
	}
}

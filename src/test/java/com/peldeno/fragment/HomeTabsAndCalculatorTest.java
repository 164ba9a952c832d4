/*
 * Robolectric tests for the home and quote tabs, the deposit-then-discount calculator, the small
 * calculator it opens, and the discount calculator. Tests that need the network open a Backend
 * stub for /api/draft/quotelist. They save a user account and token first, then read each request
 * the pages send, in order, through backend.take() and Backend.form. Quote pages are either
 * reached through MainActivity's pager or hosted alone through PageTestSupport.show. The paging
 * tests reuse HomePagingTest.fullQuotePage so that a first page is full and a second one is asked
 * for.
 */
package com.peldeno.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity.AgainMainActivity;
import com.peldeno.activity.BusCreditActivity;
import com.peldeno.activity.JigouInfoActivity;
import com.peldeno.activity.LeXiangjisuanQiActivity;
import com.peldeno.activity.MainActivity;
import com.peldeno.activity.TiexianjisuanActivity;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Consumer;

/** The 首页 and 报价 tabs of the main screen, the deposit-and-discount calculator and the small calculator. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsAndCalculatorTest {
	/**
	 * A one-institution answer. Its institution_name is what the row assertions look for in
	 * tv_gsname.
	 */
	private static final String QUOTES = "{\"status\":1,\"message\":\"ok\",\"data\":[{\"quote_id\":\"q1\","
			+ "\"institution_name\":\"丙银行\",\"city_name\":\"北京\",\"rank\":\"3\",\"country\":\"2.9\","
			+ "\"countryside\":\"3.5\",\"city\":\"3.1\"}]}";

	private static RecyclerView list(View page) {
		return (RecyclerView) page.findViewById(R.id.recyclerView);
	}

	/** A pull-down on the page asks for the first page (offset 0), whose first institution then shows. */
	private static SwipeRefreshLayout pullDownFillsTheList(View page, Backend backend) {
		// Finds the pull-down container. Backend.pullDown then drives it, and the page's refresh
		// handler should send a first-page request.
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.findViewById(R.id.SwipeRefreshLayout);
		Backend.pullDown(swipe);
		assertEquals("0", Backend.form(backend.take()).get("offset"));
		RecyclerView rows = list(page);
		// Waits until the adapter is set and row 0 has been bound before reading its text;
		// otherwise findViewHolderForAdapterPosition returns null.
		Backend.idleUntil(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(0) != null);
		assertEquals("丙银行", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_gsname)).getText().toString());
		return swipe;
	}

	@Test
	public void homeTabListsTheQuotingInstitutionsOfEachBillKind() throws Exception {
		try (Backend backend = new Backend().answer("/api/draft/quotelist", QUOTES)) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The screen's first request, sent during setup, is for bill type 5 and city 1.
			Map<String, String> first = Backend.form(backend.take());
			assertEquals("5", first.get("type"));
			assertEquals("1", first.get("city"));
			Frag0105 page = (Frag0105) Fragment01.viewPager2.getAdapter().instantiateItem(Fragment01.viewPager2, 0);
			RecyclerView rows = list(page.getView());
			Backend.idleUntil(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(0) != null);
			View row = rows.findViewHolderForAdapterPosition(0).itemView;
			assertEquals("丙银行", ((TextView) row.findViewById(R.id.tv_gsname)).getText().toString());
			// Clicking a row must open JigouInfoActivity with the row's quote_id as "jid" and the
			// page's bill type.
			row.performClick();
			Intent open = shadowOf(main).getNextStartedActivity();
			assertEquals(JigouInfoActivity.class.getName(), open.getComponent().getClassName());
			assertEquals("q1", open.getStringExtra("jid"));
			assertEquals("5", open.getStringExtra("type"));

			// The home tab's kind buttons switch the request type: one gives 6, two gives 2.
			main.findViewById(R.id.one).performClick();
			assertEquals("6", Backend.form(backend.take()).get("type"));
			main.findViewById(R.id.two).performClick();
			assertEquals("2", Backend.form(backend.take()).get("type"));

			main.findViewById(R.id.tab_baojia).performClick();
			ShadowLooper.idleMainLooper();
			// The tab's 商票 page and the 小电票 page beside it load together, in either order.
			Map<String, String> quoteTab = Backend.form(backend.take());
			// If the first request read is not the 商票 one, the second must be; that covers both
			// arrival orders.
			if (!"5".equals(quoteTab.get("type"))) {
				quoteTab = Backend.form(backend.take());
			}
			assertEquals("5", quoteTab.get("type"));
			assertEquals("u1", quoteTab.get("uid"));
		}
	}

	@Test
	public void aQuotePageShownBeforeItsFirstLoadLoadsItsInstitutionsOnAPullDown() throws Exception {
		try (Backend backend = new Backend().answer("/api/draft/quotelist", QUOTES)) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			((DemoApplication) RuntimeEnvironment.getApplication()).setShouci("0");
			Frag0205 page = PageTestSupport.show(new Frag0205());
			pullDownFillsTheList(page.getView(), backend);
		}
	}

	/**
	 * DatePickerDialog months are zero-based, so passing 2 picks the third month. Confirming with
	 * the positive button and idling lets the screen's date listener update its field.
	 */
	private static void pickDate(LeXiangjisuanQiActivity screen, int field, int year, int month, int day) {
		screen.findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void type(LeXiangjisuanQiActivity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	private static String shown(LeXiangjisuanQiActivity screen, int field) {
		return ((TextView) screen.findViewById(field)).getText().toString();
	}

	@Test
	public void depositBeforeDiscountComputesTheExpectedGain() {
		LeXiangjisuanQiActivity screen = Robolectric.buildActivity(LeXiangjisuanQiActivity.class).setup().get();
		// With every field empty, the first check reports the empty deposit amount.
		screen.findViewById(R.id.jisuan).performClick();
		assertEquals("存款金额不能为空！", ShadowToast.getTextOfLatestToast());

		// Wednesday to Wednesday a year later: 365 days, no adjustment for the maturity day.
		pickDate(screen, R.id.tiexiandate, 2025, 2, 5);
		pickDate(screen, R.id.daoqidate, 2026, 2, 4);
		type(screen, R.id.cunkmoney, "100");
		type(screen, R.id.cklv, "2");
		type(screen, R.id.tiexianlv, "3");
		type(screen, R.id.zjtianshu, "30");
		type(screen, R.id.zjcblv, "0.01");
		type(screen, R.id.kpsxlv, "0.05");
		screen.findViewById(R.id.jisuan).performClick();
		// These figures match 100 read as 1,000,000 plus the 2% deposit rate (1,020,000). They
		// also match 0.05% of that for the invoice fee (510) and 0.01% of 1,000,000 over 30 days
		// for the funding cost (3000).
		assertEquals("1020000元", shown(screen, R.id.tv_pmje));
		assertEquals("510元", shown(screen, R.id.tv_kpsxf));
		assertEquals("3000元", shown(screen, R.id.tv_zijinchengben));
	}

	/** Presses the calculator's keys with these labels. */
	private static void press(AgainMainActivity calculator, String... labels) {
		// Each label is matched with findViewsWithText inside the keys container, and the first
		// match is clicked. A label that matches no key makes get(0) throw.
		ViewGroup keys = (ViewGroup) calculator.findViewById(R.id.keys);
		for (String label : labels) {
			ArrayList<View> found = new ArrayList<>();
			keys.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
			found.get(0).performClick();
		}
	}

	private static String display(AgainMainActivity calculator) {
		return ((TextView) calculator.findViewById(R.id.display)).getText().toString();
	}

	@Test
	public void theSmallCalculatorStartsAtTheOtherCostsAndItsResultGoesBackIntoThem() {
		LeXiangjisuanQiActivity screen = Robolectric.buildActivity(LeXiangjisuanQiActivity.class).setup().get();
		// The calculator tab's page is reached through JiSuanFrag0101's static jiSuanFrag0101
		// field, which the activity's setup fills.
		View page = JiSuanFrag0101.jiSuanFrag0101.getView();
		((EditText) page.findViewById(R.id.qitachengben)).setText("12");
		page.findViewById(R.id.xiaojisuan).performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		// The intent carries "lexiang" = "1", which marks where the result should go back to.
		assertEquals("1", open.getStringExtra("lexiang"));
		AgainMainActivity calculator = Robolectric.buildActivity(AgainMainActivity.class, open).setup().get();
		assertEquals("12", display(calculator));
		// Starting from the 12 it was given: 12 × 3 − 0.5 = 35.5. The keys use the calculator's
		// own × and − symbols.
		press(calculator, "×", "3", "−", "0", ".", "5");
		// Confirming writes the result back into the other-costs field and finishes the
		// calculator.
		calculator.findViewById(R.id.queding).performClick();
		assertEquals("35.5", ((EditText) page.findViewById(R.id.qitachengben)).getText().toString());
		assertTrue(calculator.isFinishing());
	}

	@Test
	public void discountCalculatorsRecalculateStartsAtItsResult() {
		BusCreditActivity hub = Robolectric.buildActivity(BusCreditActivity.class).setup().get();
		hub.findViewById(R.id.txjs).performClick();
		TiexianjisuanActivity discount = Robolectric
				.buildActivity(TiexianjisuanActivity.class, shadowOf(hub).getNextStartedActivity()).create().start().resume()
				.get();
		discount.findViewById(R.id.zaijisuan01).performClick();
		AgainMainActivity calculator = Robolectric
				.buildActivity(AgainMainActivity.class, shadowOf(discount).getNextStartedActivity()).setup().get();
		// Opened from the discount calculator's recalculate button, the display starts at 0.00 and
		// the confirm button is hidden.
		assertEquals("0.00", display(calculator));
		assertEquals(View.GONE, calculator.findViewById(R.id.queding).getVisibility());
		// Clears, then 8 ÷ 4 = 2, shown without decimals.
		press(calculator, "清除", "8", "÷", "4", "=");
		assertEquals("2", display(calculator));
	}

	@Test
	public void theSmallCalculatorTakesOnePointAndAPointFirstAsZeroPoint() {
		AgainMainActivity calculator = Robolectric
				.buildActivity(AgainMainActivity.class, new Intent().putExtra("number", "0")).setup().get();
		// A leading point is taken as "0.", and the second point is ignored, so 5 gives 0.5.
		press(calculator, ".", "5", ".", "=");
		assertEquals("0.5", display(calculator));
	}

	@Test
	public void discountCalculatorShiftsAHolidayDueDateAndRefusesAMalformedRate() {
		TiexianjisuanActivity discount = Robolectric.buildActivity(TiexianjisuanActivity.class).create().start().resume().get();
		((EditText) discount.findViewById(R.id.daoqidate)).setText("2022-10-1 星期六");
		assertEquals("7", ((EditText) discount.findViewById(R.id.tiaozhengday)).getText().toString());
		((EditText) discount.findViewById(R.id.month)).setText("1.2.3");
		assertEquals("输入有误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aQuoteTabPagePulledBeforeItsFirstLoadFillsItsListAndStopsTheSpinner() throws Exception {
		try (Backend backend = new Backend().answer("/api/draft/quotelist", QUOTES)) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			((DemoApplication) RuntimeEnvironment.getApplication()).setShouci2("0");
			Frag0203 page = PageTestSupport.show(new Frag0203());
			// After the pull-down has filled the list, the refresh spinner must have stopped.
			assertFalse(pullDownFillsTheList(page.getView(), backend).isRefreshing());
		}
	}

	@Test
	public void theElectronicQuotePageShownAgainPagesOnFromItsFirstPage() throws Exception {
		try (Backend backend = new Backend().answer("/api/draft/quotelist", HomePagingTest.fullQuotePage())) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			Frag0202 page = PageTestSupport.show(new Frag0202());
			RecyclerView list = list(page.getView());
			// Calls the page's own getInfo, as the tab does when the page is shown.
			page.getInfo(); // the 报价 tab's 电票 page is shown
			assertEquals("0", Backend.form(backend.take()).get("offset"));
			// The count is the 20 rows plus one more adapter item, so 21 marks a full first page.
			Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
			// dragUpUntilRequest drags the list until the page asks for its next page; the second
			// argument is passed through as it stands.
			backend.dragUpUntilRequest(list, 2);
			assertEquals("20", Backend.form(backend.take()).get("offset"));
			// 41 = 20 + 20 rows + the extra item.
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 41);

			// Showing the page again must restart from offset 0 and drop back to 21 items, not
			// append to the 41 already listed.
			page.getInfo(); // another page of the tab, then this one again
			assertEquals("0", Backend.form(backend.take()).get("offset"));
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 21);
			backend.dragUpUntilRequest(list, 4);
			// After the reload, paging on must again ask for offset 20, not 40.
			assertEquals("20", Backend.form(backend.take()).get("offset"));
		}
	}

	@Test
	public void theInstitutionQuotePagesShownAgainPageOnFromTheirFirstPage() throws Exception {
		// Runs the same shown-again paging scenario on three more quote pages, each with its own
		// getInfo as the "shown" callback.
		shownAgainPagesOn(new Frag0203(), Frag0203::getInfo);
		shownAgainPagesOn(new Frag0205(), Frag0205::getInfo);
		shownAgainPagesOn(new Frag0105(), Frag0105::getInfo);
	}

	/**
	 * Each call opens its own Backend stub and hosts the fragment alone. Each fragment passed in
	 * must be new, because show() adds it to a new host.
	 */
	private static <T extends Fragment> void shownAgainPagesOn(T fresh, Consumer<T> shown) throws Exception {
		try (Backend backend = new Backend().answer("/api/draft/quotelist", HomePagingTest.fullQuotePage())) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			T page = PageTestSupport.show(fresh);
			RecyclerView list = list(page.getView());
			shown.accept(page); // a page of the 报价 or 首页 tab is shown
			assertEquals("0", Backend.form(backend.take()).get("offset"));
			Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
			backend.dragUpUntilRequest(list, 2);
			assertEquals("20", Backend.form(backend.take()).get("offset"));
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 41);

			shown.accept(page); // another page of the tab, then this one again
			assertEquals("0", Backend.form(backend.take()).get("offset"));
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 21);
			backend.dragUpUntilRequest(list, 4);
			assertEquals("20", Backend.form(backend.take()).get("offset"));
		}
	}
}

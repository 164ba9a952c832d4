/*
 * Tests the deposit records screen, whose pages load from /api/v1/bond/index with a type saying
 * which page is asked for, and the credit home reached from the main screen. The deposit tests
 * build BaoZhangJinGuanLiActivity against a local Backend and find each page's fragment through
 * page. They then check the totals, rows, reloads, hint and paging that follow each answer; pullUp
 * drags a list until a given request arrives. The home tests tap each tile and read the started
 * screen through opened, and check that the application tile first looks up the signed-in
 * account's company.
 */
package com.peldeno.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import com.peldeno.Backend;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity.BaoZhangJinGuanLiActivity;
import com.peldeno.activity.BusCreditActivity;
import com.peldeno.activity.JiXuJiaonabaozhengjinActivity;
import com.peldeno.activity.LeXiangjisuanQiActivity;
import com.peldeno.activity.MainActivity;
import com.peldeno.activity.PiaoActivity;
import com.peldeno.activity.PiaoKeTangActivity;
import com.peldeno.activity.ShoudongxunjiaActivity;
import com.peldeno.activity4.WeiZhangGuiActivity;
import com.peldeno.activity4.YZ_ShenQingKaiTong.ShenQingKaiTongActivity;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import com.peldeno.view.Constants;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** The deposit record pages in 保证金管理, and the tile pages of the credit home that the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class DepositAndTilesTest {
	/**
	 * Holds one row with pay_status "0", plus the totals; t_money is expected in bzjtotal and
	 * d_money in kjypmoney, while freeze_money is not checked.
	 */
	private static final String BOND = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"t_money\":\"5000\","
			+ "\"freeze_money\":\"1000\",\"d_money\":\"4000\",\"list\":[{\"id\":\"d1\",\"out_trade_no\":\"NO1\","
			+ "\"create_time\":\"2026-12-01\",\"money\":\"5000\",\"pay_status\":\"0\"}]}}";

	/**
	 * Returns the first fragment of the given type among the host's fragments, failing with an
	 * AssertionError that names the type when the host holds none.
	 */
	private static <T extends Fragment> T page(BaoZhangJinGuanLiActivity host, Class<T> type) {
		for (Fragment f : host.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void paymentPageShowsTheTotalsAndRowsAndItsUnpaidRowCanBeContinuedOrCancelled() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/bond/index", BOND)
				.answer("/api/v1/bond/cancel", "{\"status\":\"10001\",\"message\":\"已取消\"}")) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			Constants.saveMessage(RuntimeEnvironment.getApplication(), "usertype", "1");
			BaoZhangJinGuanLiActivity host = Robolectric.buildActivity(BaoZhangJinGuanLiActivity.class).setup().get();
			BaoZhengFrag01 payments = page(host, BaoZhengFrag01.class);
			// The first request the backend takes is the payment page's load, posted with type "1"
			// after usertype "1" was stored.
			assertEquals("1", Backend.form(backend.take()).get("type"));
			RecyclerView list = (RecyclerView) payments.getView().findViewById(R.id.recyclerView);
			// Rows are bound only after the answer arrives, so the test waits until row 0 has a
			// view holder before reading the totals.
			Backend.idleUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
			assertEquals("5000", host.bzjtotal.getText().toString());
			assertEquals("4000", host.kjypmoney.getText().toString());
			View row = list.findViewHolderForAdapterPosition(0).itemView;
			assertEquals("NO1", ((TextView) row.findViewById(R.id.dingdnum)).getText().toString());
			// zhizhi is visible for this row, whose pay_status is "0".
			assertEquals(View.VISIBLE, row.findViewById(R.id.zhizhi).getVisibility());

			// jixuzhifu starts JiXuJiaonabaozhengjinActivity with the row's id, "d1", as bao_id.
			row.findViewById(R.id.jixuzhifu).performClick();
			Intent next = shadowOf(host).getNextStartedActivity();
			assertEquals(JiXuJiaonabaozhengjinActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("d1", next.getStringExtra("bao_id"));

			// qxzf posts the row's id to the cancel endpoint, and the toast shows the message from
			// the answer.
			row.findViewById(R.id.qxzf).performClick();
			assertEquals("d1", Backend.form(backend.take()).get("id"));
			Backend.idleUntil(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
			backend.take(); // the page loads again after the cancel
		}
	}

	@Test
	public void aPullDownAnsweredWithoutAListEmptiesThePaymentPageAndSaysSo() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/bond/index", BOND)) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			Constants.saveMessage(RuntimeEnvironment.getApplication(), "usertype", "1");
			BaoZhangJinGuanLiActivity host = Robolectric.buildActivity(BaoZhangJinGuanLiActivity.class).setup().get();
			BaoZhengFrag01 payments = page(host, BaoZhengFrag01.class);
			backend.take();
			RecyclerView list = (RecyclerView) payments.getView().findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
			// The answer is replaced before the pull, so the refresh gets a null list while the
			// totals stay the same.
			backend.answer("/api/v1/bond/index", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"t_money\":\"5000\","
					+ "\"freeze_money\":\"1000\",\"d_money\":\"4000\",\"list\":null}}");
			Backend.pullDown(payments.getView().findViewById(R.id.SwipeRefreshLayout));
			backend.take();
			// A null list empties the rows and is reported with the network-failure toast.
			Backend.idleUntil(() -> list.findViewHolderForAdapterPosition(0) == null);
			assertEquals("网络加载失败!", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void theDepositScreenLoadsItsPageAgainWhenRecreated() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/bond/index", BOND)) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			Constants.saveMessage(RuntimeEnvironment.getApplication(), "usertype", "1");
			ActivityController<BaoZhangJinGuanLiActivity> screen = Robolectric.buildActivity(BaoZhangJinGuanLiActivity.class).setup();
			// The first load is taken so that the next take is the request made by the recreated
			// screen.
			backend.take();
			screen.recreate(); // e.g. a rotation
			assertEquals("1", Backend.form(backend.take()).get("type"));
			// The totals come back in the new activity's bzjtotal once the reload is answered.
			Backend.idleUntil(() -> screen.get().bzjtotal.getText().toString().equals("5000"));
		}
	}

	@Test
	public void withdrawalPageShowsItsHintWhenTheBackendHasNoRecords() throws Exception {
		// This answer has status "0" and carries no data.
		try (Backend backend = new Backend().answer("/api/v1/bond/index", "{\"status\":\"0\",\"message\":\"无记录\"}")) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			BaoZhangJinGuanLiActivity host = Robolectric.buildActivity(BaoZhangJinGuanLiActivity.class).setup().get();
			BaoZhengFrag02 withdrawals = page(host, BaoZhengFrag02.class);
			// The test calls getInfo itself to load the withdrawal page; with status "0", the page
			// shows tv_tishi.
			withdrawals.getInfo();
			backend.take();
			View hint = withdrawals.getView().findViewById(R.id.tv_tishi);
			Backend.idleUntil(() -> hint.getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void theDeductionPageLoadedAgainAsksForItsSecondPageNext() throws Exception {
		StringBuilder rows = new StringBuilder();
		// Ten rows make a full first page; the adapter then holds 11 items, one more than the
		// rows, and a second page of ten makes 21.
		for (int i = 0; i < 10; i++) {
			rows.append(i == 0 ? "" : ",").append("{\"order_num\":\"K").append(i).append("\",\"status\":\"4\"}");
		}
		try (Backend backend = new Backend().answer("/api/v1/bond/index", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":{\"t_money\":\"5000\",\"freeze_money\":\"1000\",\"d_money\":\"4000\",\"list\":[" + rows + "]}}")) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			BaoZhangJinGuanLiActivity host = Robolectric.buildActivity(BaoZhangJinGuanLiActivity.class).setup().get();
			// The first request, taken here, is the first page's load, so tab4's load, asking for
			// type "4", is the second.
			backend.take();
			host.findViewById(R.id.tab4).performClick();
			assertEquals("4", Backend.form(backend.take()).get("type"));
			RecyclerView list = (RecyclerView) page(host, BaoZhengFrag04.class).getView().findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 11);
			// The drag is the third request and asks for offset "1": the second page counted from
			// 0, not the ten rows already shown.
			assertEquals("1", Backend.form(pullUp(list, backend, 3)).get("offset"));
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 21);
			host.getInfo(); // the page loads again, e.g. after a withdrawal
			backend.take();
			// After the reload the list is back to one page, which is 11 items.
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 11);
			// The reload was the fourth request, so the drag is the fifth; it asks for offset "1"
			// again, which shows the reload reset the page count.
			assertEquals("1", Backend.form(pullUp(list, backend, 5)).get("offset"));
		}
	}

	/** Drags the list up until its end is in view and the app has sent its request-th request; that request. */
	private static RecordedRequest pullUp(RecyclerView list, Backend backend, int request) {
		backend.dragUpUntilRequest(list, request);
		return backend.take();
	}

	/**
	 * Gives the class name of the next screen started by from, consuming that start so the next
	 * call sees the one after it.
	 */
	private static String opened(android.app.Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theMainScreensBarOpensTheCreditHomeWhoseTilesOpenTheirScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities(); // its request for the location permission
		main.findViewById(R.id.tab_yewu).performClick();
		Intent hub = shadowOf(main).getNextStartedActivity();
		BusCreditActivity home = Robolectric.buildActivity(BusCreditActivity.class, hub).setup().get();
		// Tiles and expected screens pair by index: tile i must start screens[i].
		int[] tiles = { R.id.qyxdai, R.id.hpxj, R.id.pjkc, R.id.hpsc, R.id.lxjs };
		Class<?>[] screens = { WeiZhangGuiActivity.class, ShoudongxunjiaActivity.class, PiaoKeTangActivity.class,
				PiaoActivity.class, LeXiangjisuanQiActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			// Each click's start is taken at once, so each tile is checked only against its own
			// start.
			assertEquals(screens[i].getName(), opened(home));
		}
		// 风险查询 on the second page has no screen in the app.
		home.findViewById(R.id.fxcx).performClick();
		// fxcx starts nothing.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void theCreditApplicationTileLooksUpTheCompanyTheApplicationIsFor() throws Exception {
		// The account is set through DemoCache here, not through Preferences as in the deposit
		// tests.
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
		try (Backend backend = new Backend().answer("/zb/app/companyAuth/queryCompanyInfo",
				"{\"code\":\"0\",\"msg\":\"ok\",\"data\":[{\"id\":\"q9\",\"companyName\":\"甲公司\"}]}")) {
			BusCreditActivity home = Robolectric.buildActivity(BusCreditActivity.class).setup().get();
			home.findViewById(R.id.sqsx).performClick();
			backend.take(); // the company
			// The application screen is started only after the company lookup is answered.
			Backend.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(ShenQingKaiTongActivity.class.getName(), next.getComponent().getClassName());
			Robolectric.buildActivity(ShenQingKaiTongActivity.class, next).setup();
			// Building the application screen posts the company's id from the lookup, "q9", as
			// enterpriseId.
			assertEquals("q9", Backend.form(backend.take()).get("enterpriseId"));
		}
	}
}

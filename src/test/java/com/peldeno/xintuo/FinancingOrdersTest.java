/*
 * Robolectric tests that drive the financing-order screens against a Backend that answers named
 * API paths with canned JSON. Each test logs in through Preferences and builds an activity. It
 * then reads the request the activity sent with backend.take and Backend.form, and waits with
 * Backend.idleUntil until the answer reaches the views before checking texts, visibilities and
 * started intents. The list test also follows a row into the detail screen and the apply button
 * into the application screen. The empty-state test runs two backends one after the other. The
 * invoice test passes its ids through DemoApplication fields instead of an intent.
 */
package com.peldeno.xintuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Financing management: the order list, its empty state and one order's detail. */
@RunWith(RobolectricTestRunner.class)
public class FinancingOrdersTest {

	/**
	 * Runs before each test so the screens find account "u1" and a token; the list test checks
	 * that this account is sent as the uid field.
	 */
	@Before
	public void logIn() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
	}

	/**
	 * Reads a view's text as a String; it throws ClassCastException if id is not a TextView and
	 * NullPointerException if the view is absent.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * A RecyclerView binds view holders only after a measure and layout pass, so this forces one
	 * in a fixed 1080x1920 frame first. findViewHolderForAdapterPosition returns null for a
	 * position that was not laid out, which would end here in a NullPointerException.
	 */
	private static View row(RecyclerView rv, int position) {
		rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 1080, 1920);
		return rv.findViewHolderForAdapterPosition(position).itemView;
	}

	@Test
	public void theListShowsTheOrdersWithItsStatusFilterAndARowOpensItsDetail() throws Exception {
		// Status "10001" marks success with one order; the other tests use "20001" as a refusal.
		try (Backend backend = new Backend().answer("/api/trusts/v1/order/list", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":[{\"id\":\"41\",\"ordersn\":\"RZ001\",\"create_time\":\"2026-01-02\",\"draft_amount\":\"100000\","
				+ "\"financing_amount\":\"98000\",\"status\":\"3\",\"financing_inter\":\"4.5\"}]}")) {
			// The "sss" extra holds the status filter, and the test checks that it reaches the
			// request unchanged as the status field.
			Intent intent = new Intent().putExtra("sss", "3");
			RongZiGuanLiActivity activity = Robolectric.buildActivity(RongZiGuanLiActivity.class, intent).setup().get();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("u1", form.get("uid"));
			assertEquals("3", form.get("status"));
			// The first page is always asked for at offset 0.
			assertEquals("0", form.get("offset"));
			RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recyclerView);
			// Waits for more than one adapter item even though only one order was answered, so the
			// adapter holds at least one row besides the order.
			Backend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
			View row = row(rv, 0);
			assertEquals("RZ001", ((TextView) row.findViewById(R.id.sqbh)).getText().toString());
			// The rate "4.5" is shown with a percent sign appended.
			assertEquals("4.5%", ((TextView) row.findViewById(R.id.nhlv)).getText().toString());
			assertEquals("98000", ((TextView) row.findViewById(R.id.ysje)).getText().toString());
			// While orders are present the empty view zanwu stays hidden.
			assertEquals(View.GONE, activity.findViewById(R.id.zanwu).getVisibility());

			// A row click starts the detail screen with the order's id (41), not its ordersn, as
			// "rid".
			row.performClick();
			Intent detail = shadowOf(activity).getNextStartedActivity();
			assertEquals(XRongZiDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals("41", detail.getStringExtra("rid"));

			// btn_sqrz starts the application screen, which the test checks by class name only.
			activity.findViewById(R.id.btn_sqrz).performClick();
			assertEquals(XShenQingrzActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aRefusedListShowsTheEmptyViewAndAFailedOneTheRetryView() throws Exception {
		// A refused answer (20001) must show zanwu and leave the retry view zoudiu hidden.
		try (Backend backend = new Backend().answer("/api/trusts/v1/order/list", "{\"status\":\"20001\",\"message\":\"无数据\"}")) {
			RongZiGuanLiActivity activity = Robolectric.buildActivity(RongZiGuanLiActivity.class).setup().get();
			// Takes the list request so that the wait starts only after the screen has asked.
			backend.take();
			Backend.idleUntil(() -> activity.findViewById(R.id.zanwu).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, activity.findViewById(R.id.zoudiu).getVisibility());
		}
		// No answer is registered here, so this half covers a failed load: zoudiu shows and zanwu
		// stays hidden.
		try (Backend backend = new Backend()) {
			RongZiGuanLiActivity activity = Robolectric.buildActivity(RongZiGuanLiActivity.class).setup().get();
			backend.take();
			Backend.idleUntil(() -> activity.findViewById(R.id.zoudiu).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, activity.findViewById(R.id.zanwu).getVisibility());
		}
	}

	@Test
	public void theDetailAsksForTheOrderAndFillsItsHeader() throws Exception {
		try (Backend backend = new Backend().answer("/api/trusts/v1/order/detail", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":{\"basic\":{\"ordersn\":\"RZ001\",\"create_time\":\"2026-01-02\",\"draft_amount\":\"100000\","
				+ "\"financing_inter\":\"4.5\",\"financing_amount\":\"98000\",\"payment_voucher\":\"img.example/p.jpg\","
				+ "\"step\":\"2\",\"status\":\"3\",\"auditing_status\":\"0\",\"status_string\":\"待放款\",\"bond_status\":\"0\"},"
				+ "\"tap1\":{}}}")) {
			Intent intent = new Intent().putExtra("rid", "41");
			XRongZiDetailActivity activity = Robolectric.buildActivity(XRongZiDetailActivity.class, intent).setup().get();
			RecordedRequest request = backend.take();
			// The detail screen posts to order/detail and forwards the "rid" extra as the oid
			// field.
			assertEquals("/api/trusts/v1/order/detail", request.getRequestUrl().encodedPath());
			assertEquals("41", Backend.form(request).get("oid"));
			// The header prefixes the order number with "申请编号：".
			Backend.idleUntil(() -> text(activity, R.id.sqbh).equals("申请编号：RZ001"));
			// Amounts are shown with "元" appended, so "100000" becomes "100000元".
			assertEquals("100000元", text(activity, R.id.pmjee));
			assertEquals("98000元", text(activity, R.id.ysje));
			assertEquals("待放款", text(activity, R.id.shstatus));
			// A voucher is on hand: its row shows and opens the picture.
			assertEquals(View.VISIBLE, activity.findViewById(R.id.fkpzsz).getVisibility());
			activity.findViewById(R.id.fkpzsz).performClick();
			assertEquals("http://img.example/p.jpg",
					shadowOf(activity).getNextStartedActivity().getStringExtra("urlpic"));
		}
	}

	@Test
	public void theContractInvoicesAreAskedForTheApplicationsContractAndListed() throws Exception {
		try (Backend backend = new Backend().answer("/api/trusts/v1/order/contract-detail", "{\"status\":\"10001\","
				+ "\"message\":\"ok\",\"data\":[{\"invoice_image\":\"img.example/i.jpg\",\"invoice_number\":\"N01\","
				+ "\"invoice_code\":\"C01\",\"invoice_check_code\":\"K01\",\"open_time\":\"0\",\"invoice_amount\":\"500\"}]}")) {
			// XFpiaoDetailActivity reads oid and tid from the application object, so both are set
			// before the activity is built.
			com.peldeno.DemoApplication app = (com.peldeno.DemoApplication) org.robolectric.RuntimeEnvironment.getApplication();
			app.oid = "41";
			app.tid = "9";
			XFpiaoDetailActivity activity = Robolectric.buildActivity(XFpiaoDetailActivity.class).setup().get();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("41", form.get("oid"));
			assertEquals("9", form.get("tid"));
			// The contract-detail request also carries type "2".
			assertEquals("2", form.get("type"));
			android.widget.ListView lv = (android.widget.ListView) activity.findViewById(R.id.lv);
			// One invoice gives two rows: a numbered heading at position 0 and the invoice itself
			// at position 1.
			Backend.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
			// Each invoice comes after a numbered heading row.
			assertEquals("1", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.im_number)).getText().toString());
			View row = lv.getAdapter().getView(1, null, lv);
			assertEquals("N01", ((TextView) row.findViewById(R.id.fpnum)).getText().toString());
			// The invoice amount "500" shows as "500元".
			assertEquals("500元", ((TextView) row.findViewById(R.id.money)).getText().toString());
			// Without an opening time the row shows its second form.
			assertEquals(View.VISIBLE, row.findViewById(R.id.twotype).getVisibility());
		}
	}
}

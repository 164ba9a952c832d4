/*
 * Drives PiaoActivity, a bill list loaded from /api/draft/draftlist. The first test saves two
 * Shaivalue filters, checks the first row's formatting and the detail screen it opens, then taps a
 * filter and reads the reload request. The second checks that an empty answer shows tv_tishi and
 * that dragging up sends nothing. The third checks that iv_fabu depends on the DemoCache account
 * and the user type.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldeno.Backend;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.entity.Shaivalue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PiaoActivityTest {
	/**
	 * A one-bill answer; the list test still waits for two adapter items, so the adapter holds one
	 * item besides the single bill.
	 */
	private static final String LIST = "{\"status\":1,\"message\":\"ok\",\"data\":[{\"draft_id\":\"61\",\"type\":\"2\",\"add_time\":\"\","
			+ "\"draft_amount\":\"50000\",\"draft_from\":\"壬银行\",\"draft_status\":\"1\",\"expire_time\":\"\",\"trade_city\":\"北京\",\"days\":\"90\"}]}";

	@Test
	public void listsBillsUnderTheSavedFiltersAndDropsATappedFilter() throws Exception {
		MsTest.login("1");
		DemoCache.setAccount("u1");
		new Shaivalue("北京", "4", "52").save();
		new Shaivalue("100万以下", "1", "1").save();
		try (Backend backend = new Backend().answer("/api/draft/draftlist", LIST)) {
			PiaoActivity activity = Robolectric.buildActivity(PiaoActivity.class).setup().get();
			// Consumes the first load so that the later take reads the reload triggered by the
			// filter tap.
			backend.take();
			assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayout1).getVisibility());
			final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
			MsTest.layout(list);
			View row = list.findViewHolderForAdapterPosition(0).itemView;
			// draft_amount 50000 is shown in units of ten thousand as 5.0万, draft_status 1 as 竞价中,
			// and days 90 as 90天.
			assertEquals("5.0万", MsTest.text(row, R.id.tv_amount));
			assertEquals("竞价中", MsTest.text(row, R.id.tv_pstatus));
			assertEquals("90天", MsTest.text(row, R.id.tv_shengyu));
			row.performClick();
			Intent detail = shadowOf(activity).getNextStartedActivity();
			assertEquals(PiaoYuanDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals("61", detail.getStringExtra("pid"));

			// View id 1 is a control the screen creates for a saved filter. Tapping it reloads
			// from offset 0; the request still sends city 52 from the city filter but amount 0, so
			// the tapped amount filter is the one dropped.
			activity.findViewById(1).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("52", form.get("city"));
			assertEquals("0", form.get("amount"));
			assertEquals("0", form.get("offset"));
		}
	}

	@Test
	public void anEmptyBillListDraggedUpAsksForNoNextPage() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/draft/draftlist", "{\"status\":0,\"message\":\"无\"}")) {
			PiaoActivity activity = Robolectric.buildActivity(PiaoActivity.class).setup().get();
			backend.take();
			final View tishi = activity.findViewById(R.id.tv_tishi);
			Backend.idleUntil(() -> tishi.getVisibility() == View.VISIBLE);
			RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
			MsTest.layout(list);
			// With no bills loaded, dragging up must not request a next page; noRequestWithin
			// checks that the server stays silent for 500 ms.
			Backend.dragUp(list);
			assertTrue(backend.noRequestWithin(500));
		}
	}

	@Test
	public void publishingDependsOnSignInAndRole() throws Exception {
		MsTest.login("2");
		try (Backend backend = new Backend().answer("/api/draft/draftlist", "{\"status\":0,\"message\":\"无\"}")) {
			// With an empty account the publish button starts LoginActivity. With an account, user
			// type 2 gets the alert instead, and type 3 in the second block goes to
			// ShAngChuanHuiP_Activity.
			DemoCache.setAccount("");
			PiaoActivity activity = Robolectric.buildActivity(PiaoActivity.class).setup().get();
			final View tishi = activity.findViewById(R.id.tv_tishi);
			Backend.idleUntil(() -> tishi.getVisibility() == View.VISIBLE);
			activity.findViewById(R.id.iv_fabu).performClick();
			assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			DemoCache.setAccount("u1");
			activity.findViewById(R.id.iv_fabu).performClick();
			assertEquals("资金方不能进行票据发布，请您切换其他角色", MsTest.alertMessage());
		}
		MsTest.login("3");
		try (Backend backend = new Backend().answer("/api/draft/draftlist", LIST)) {
			PiaoActivity activity = Robolectric.buildActivity(PiaoActivity.class).setup().get();
			activity.findViewById(R.id.iv_fabu).performClick();
			assertEquals(ShAngChuanHuiP_Activity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}

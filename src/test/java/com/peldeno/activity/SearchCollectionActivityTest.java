package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchCollectionActivityTest {

	@Test
	public void searchesFromTheSecondLetterAndOpensAHit() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/collect/search", "{\"status\":1,\"message\":\"ok\",\"data\":["
				+ "{\"id\":\"31\",\"accept_name\":\"丙银行\",\"amount\":\"50万\",\"expire_time\":\"2020-01-01\",\"location\":\"北京\","
				+ "\"is_sale\":\"Y\",\"time_d\":\"05\",\"time_y_m\":\"2019-06\",\"time_h_i\":\"10:00\",\"time_week\":\"周三\",\"draft_type\":\"2\"}]}")) {
			SearchCollectionActivity activity = Robolectric.buildActivity(SearchCollectionActivity.class).setup().get();
			EditText search = (EditText) activity.findViewById(R.id.et_search);
			search.setText("丙");
			assertTrue(backend.noRequestWithin(300));
			search.setText("丙银");
			assertEquals("丙银", Backend.form(backend.take()).get("keyword"));
			final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
			MsTest.layout(list);
			View row = list.findViewHolderForAdapterPosition(0).itemView;
			assertEquals("票面金额：50万", MsTest.text(row, R.id.tv_pmoney));
			assertEquals(View.VISIBLE, row.findViewById(R.id.iv_tittle).getVisibility());
			row.performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(PiaoocrinfoActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("31", next.getStringExtra("pid"));
		}
	}
}

package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QiyexinxiActivityTest {

	@Test
	public void listsTheCompaniesAndOpensOne() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/v1/company/list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":["
				+ "{\"id\":\"7\",\"company_name\":\"甲公司\",\"business_phone\":\"010-1\",\"status\":\"3\",\"time\":\"2019-01-01\"},"
				+ "{\"id\":\"8\",\"company_name\":\"乙公司\",\"business_phone\":\"010-2\",\"status\":\"1\",\"time\":\"2019-02-01\"}]}")) {
			QiyexinxiActivity activity = Robolectric.buildActivity(QiyexinxiActivity.class).setup().get();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("1", form.get("usertype"));
			assertEquals("0", form.get("offset"));
			final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
			assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_add).getVisibility());
			MsTest.layout(list);
			View row = list.findViewHolderForAdapterPosition(1).itemView;
			assertEquals("乙公司", MsTest.text(row, R.id.ttile));
			row.performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(DetailQiyeInfoActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("8", next.getStringExtra("company_id"));
			assertEquals("1", next.getStringExtra("shenstatus"));
			activity.findViewById(R.id.btn_add).performClick();
			assertEquals(AddQiyeInfoActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void emptyAndFailedLoads() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/v1/company/list", "{\"status\":\"20001\",\"message\":\"无数据\"}")) {
			QiyexinxiActivity activity = Robolectric.buildActivity(QiyexinxiActivity.class).setup().get();
			final View tishi = activity.findViewById(R.id.tv_tishi);
			Backend.idleUntil(() -> tishi.getVisibility() == View.VISIBLE);
		}
		try (Backend backend = new Backend()) {
			QiyexinxiActivity activity = Robolectric.buildActivity(QiyexinxiActivity.class).setup().get();
			Backend.idleUntil(() -> "网络加载失败!".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(View.GONE, activity.findViewById(R.id.btn_add).getVisibility());
		}
	}
}

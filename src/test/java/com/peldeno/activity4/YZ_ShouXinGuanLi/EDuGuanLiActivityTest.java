/*
 * Checks the credit-quota screen, which loads the quota and its usage records on start and lets
 * the user pick a year from a popup filled by a years query before querying that year. Both tests
 * share the QUOTA answer and sign in before each run. The month picker needs a year to have been
 * chosen first, and its choices come from the month field of that year.
 */
package com.peldeno.activity4.YZ_ShouXinGuanLi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EDuGuanLiActivityTest {
	/**
	 * One record, with source 1, that took 200 from 1000 and left 800; the row shows the used
	 * amount as -200 and the header shows creditAmount 1000.
	 */
	private static final String QUOTA = "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"zbCredit\":{\"availableAmount\":\"800\",\"creditAmount\":\"1000\"},"
			+ "\"zbCreditRecordDOList\":[{\"source\":\"1\",\"orderNo\":\"D1\",\"createTime\":\"2020-03-01\",\"surplusCredit\":\"800\","
			+ "\"beforeCredit\":\"1000\",\"useCredit\":\"200\"}]}}";

	@Before
	public void signIn() {
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
	}

	@Test
	public void showsTheQuotaAndItsRecordsAndQueriesAChosenYear() throws Exception {
		try (Backend backend = new Backend().answer("/zb/app/quota/queryQuotaInfo", QUOTA)
				.answer("/zb/app/quota/queryQuotaYearsInfo", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":[{\"year\":\"2020\",\"month\":\"[\\\"03\\\"]\"}]}")) {
			EDuGuanLiActivity activity = Robolectric.buildActivity(EDuGuanLiActivity.class).setup().get();
			ListView lv = (ListView) activity.findViewById(R.id.lists2);
			// The adapter is set once the quota answer is handled, so rows are read only after
			// that.
			Backend.idleUntil(() -> lv.getAdapter() != null);
			// Consumes the quota request so the next take() is the years query.
			backend.take();
			// The header shows creditAmount, not availableAmount.
			assertEquals("1000", ((TextView) activity.findViewById(R.id.tv_shouxinedu)).getText().toString());
			View row = lv.getAdapter().getView(0, null, lv);
			// Source 1 is shown as 申请融资.
			assertEquals("申请融资", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
			assertEquals("-200", ((TextView) row.findViewById(R.id.tv_useCredit)).getText().toString());

			// Choosing a month before any year is refused with a toast.
			activity.findViewById(R.id.tv_xuanzeyue).performClick();
			assertEquals("请选择年份!", ShadowToast.getTextOfLatestToast());
			// The year label triggers the years query, and the popup shows after its answer is
			// handled, hence the take() and the wait.
			activity.findViewById(R.id.tv_xuanzenian).performClick();
			backend.take();
			Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
			PopupWindow years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			// Confirming without scrolling keeps the first year, 2020.
			years.getContentView().findViewById(R.id.btn_done).performClick();
			assertEquals("2020", ((TextView) activity.findViewById(R.id.tv_xuanzenian)).getText().toString());
			// No month was chosen, so the query sends an empty month next to the year.
			activity.findViewById(R.id.tv_chaxun).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("2020", form.get("years"));
			assertEquals("", form.get("month"));
		}
	}

	/**
	 * A year whose month array is empty must leave the month label at its placeholder after the
	 * month popup is confirmed.
	 */
	@Test
	public void aYearWithoutMonthsOpensAnEmptyMonthPicker() throws Exception {
		try (Backend backend = new Backend().answer("/zb/app/quota/queryQuotaInfo", QUOTA)
				.answer("/zb/app/quota/queryQuotaYearsInfo", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":[{\"year\":\"2021\",\"month\":\"[]\"}]}")) {
			EDuGuanLiActivity activity = Robolectric.buildActivity(EDuGuanLiActivity.class).setup().get();
			// Consumes the quota request so the next take() is the years query.
			backend.take();
			activity.findViewById(R.id.tv_xuanzenian).performClick();
			backend.take();
			Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_done).performClick();
			activity.findViewById(R.id.tv_xuanzeyue).performClick();
			// With no months there is nothing to pick, so confirming leaves the label at 点击选择月份.
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_done).performClick();
			assertEquals("点击选择月份", ((TextView) activity.findViewById(R.id.tv_xuanzeyue)).getText().toString());
		}
	}
}

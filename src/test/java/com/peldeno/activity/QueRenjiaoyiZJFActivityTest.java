package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.activity2.PdfActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QueRenjiaoyiZJFActivityTest {

	@Test
	public void showsTheTradeAndAsksForConsent() throws Exception {
		MsTest.login("2");
		try (Backend backend = new Backend().answer("/api/v1/order/trading", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{"
				+ "\"info\":{\"bid_inter\":\"2.9\",\"per_wan\":\"10\",\"bid_amount\":\"98000\"},"
				+ "\"buyer\":{\"id\":\"1\",\"company_name\":\"庚公司\",\"bank_number\":\"6217\",\"clearing_number\":\"313\"},"
				+ "\"seller\":{\"id\":\"2\",\"company_name\":\"辛公司\",\"bank_number\":\"6228\",\"clearing_number\":\"102\"}}}")) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueRenjiaoyiZJFActivity.class).putExtra("bid", "501");
			QueRenjiaoyiZJFActivity activity = Robolectric.buildActivity(QueRenjiaoyiZJFActivity.class, intent).setup().get();
			assertEquals("501", Backend.form(backend.take()).get("bid_id"));
			final TextView rate = (TextView) activity.findViewById(R.id.bjlv);
			Backend.idleUntil(() -> rate.getText().length() > 0);
			assertEquals("2.9%+10元", rate.getText().toString());
			assertEquals("庚公司", MsTest.text(activity, R.id.qiyename));
			assertEquals("辛公司", MsTest.text(activity, R.id.qiyenamez));
			activity.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("请仔细阅读并同意！", ShadowToast.getTextOfLatestToast());
			activity.findViewById(R.id.zhuanrangxieyi).performClick();
			Intent pdf = shadowOf(activity).getNextStartedActivity();
			assertEquals(PdfActivity2.class.getName(), pdf.getComponent().getClassName());
			assertEquals("https://www.billtrade.example/static/pdf/contract_transfer.pdf", pdf.getStringExtra("url"));
		}
	}
}

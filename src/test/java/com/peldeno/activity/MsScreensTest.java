package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The small screens this part adds for the callers that open them. */
@RunWith(RobolectricTestRunner.class)
public class MsScreensTest {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void companyDetailNamesTheReviewState() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailQiyeInfoActivity.class)
				.putExtra("company_id", "77").putExtra("shenstatus", "2");
		DetailQiyeInfoActivity activity = Robolectric.buildActivity(DetailQiyeInfoActivity.class, intent).setup().get();
		assertEquals("77", text(activity, R.id.tv_company_id));
		assertEquals("审核未通过", text(activity, R.id.tv_shenstatus));
	}

	@Test
	public void billFaceShowsWhatRecognitionRead() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PiaoMianInfo_Activity.class)
				.putExtra("acceptorName", "乙银行").putExtra("invoice_amount", "100000").putExtra("count", "3");
		PiaoMianInfo_Activity activity = Robolectric.buildActivity(PiaoMianInfo_Activity.class, intent).setup().get();
		assertEquals("乙银行", text(activity, R.id.tv_acceptor));
		assertEquals("100000", text(activity, R.id.tv_amount));
		assertEquals("3", text(activity, R.id.tv_count));
		assertEquals("", text(activity, R.id.tv_invoice_no));
	}

	@Test
	public void infoPageLoadsTheBannerLinkFromTheBackend() throws Exception {
		try (Backend backend = new Backend()) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)
					.putExtra("url", "http://www.bills.example/apphtml/news?id=5");
			InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
			String loaded = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
			assertEquals(backend.server.url("/apphtml/news?id=5").toString(), loaded);
			activity.findViewById(R.id.btn_back).performClick();
			assertTrue(activity.isFinishing());
		}
	}
}

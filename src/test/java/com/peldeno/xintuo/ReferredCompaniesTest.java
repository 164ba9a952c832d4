/*
 * Robolectric tests for the list of companies a referrer brought in and for the referrer's
 * certified-company screen, both backed by canned Backend answers. Each test logs in as "u4",
 * builds the screen, checks that the request carries that uid, then waits for the answer to show.
 * The list test runs twice: once with a success answer that fills rows, and once with a refusal
 * that only raises a toast. The company test checks the filled fields and that the agreement
 * buttons start a viewer with the file address and title.
 */
package com.peldeno.xintuo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The referred companies and the referrer's certified company. */
@RunWith(RobolectricTestRunner.class)
public class ReferredCompaniesTest {

	/**
	 * Gives every test the "u4" account; both screens send it as uid.
	 */
	@Before
	public void logIn() {
		Preferences.saveUserAccount("u4");
		Preferences.saveUserToken("t4");
	}

	/**
	 * Reads a TextView's text; it fails with ClassCastException or NullPointerException if id is
	 * not a TextView on the screen.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theReferredCompaniesAreListedOrTheirAbsenceToasted() throws Exception {
		// Success answer with one referred company and its income, count and draft amount.
		try (Backend backend = new Backend().answer("/api/trusts/v1/company/referral", "{\"status\":\"10001\","
				+ "\"message\":\"ok\",\"data\":[{\"create_time\":\"2026-02-03\",\"company_name\":\"丙公司\","
				+ "\"income_amount\":\"88\",\"count\":\"2\",\"draft_amount\":\"300000\"}]}")) {
			TuiJieQiYeActivity activity = Robolectric.buildActivity(TuiJieQiYeActivity.class).setup().get();
			assertEquals("u4", Backend.form(backend.take()).get("uid"));
			RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recyclerView);
			// A count above 1 is awaited for the single answered company, so the adapter carries
			// an extra row beyond it.
			Backend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
			// Measure and layout are forced at 1080x1920 so that position 0 has a bound view
			// holder; without them findViewHolderForAdapterPosition gives null.
			rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			rv.layout(0, 0, 1080, 1920);
			View row = rv.findViewHolderForAdapterPosition(0).itemView;
			assertEquals("丙公司", ((TextView) row.findViewById(R.id.qiyename)).getText().toString());
			assertEquals("88", ((TextView) row.findViewById(R.id.syjine)).getText().toString());
			assertEquals("2", ((TextView) row.findViewById(R.id.rzbs)).getText().toString());
		}
		// A second backend answers the same path with refusal status 20001.
		try (Backend backend = new Backend().answer("/api/trusts/v1/company/referral",
				"{\"status\":\"20001\",\"message\":\"none\"}")) {
			Robolectric.buildActivity(TuiJieQiYeActivity.class).setup();
			backend.take();
			// On refusal nothing is listed; the screen toasts "暂无数据" instead.
			Backend.idleUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void theCertifiedCompanyShowsItsDataAndOpensItsAgreements() throws Exception {
		try (Backend backend = new Backend().answer("/api/trusts/v1/company/index", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":{\"company_name\":\"甲公司\",\"license_code\":\"91110000\",\"register_address\":\"某路1号\","
				+ "\"legal_name\":\"李四\",\"legal_idnumber\":\"110101\",\"legal_mobile\":\"139\",\"contract_name\":\"王五\","
				+ "\"contract_mobile\":\"137\",\"cfca\":\"files.example/c.pdf\",\"service_agreement\":\"files.example/s.pdf\","
				+ "\"license_img\":\"files.example/l.jpg\",\"legal_info\":{\"idcard_font\":\"f.jpg\",\"idcard_back\":\"b.jpg\"}}}")) {
			// The "company_status" extra "1" opens the screen in its certified form, which loads
			// company/index.
			Intent intent = new Intent().putExtra("company_status", "1");
			QiyeXinxiYiActivity activity = Robolectric.buildActivity(QiyeXinxiYiActivity.class, intent).setup().get();
			assertEquals("u4", Backend.form(backend.take()).get("uid"));
			Backend.idleUntil(() -> text(activity, R.id.qyename).equals("甲公司"));
			assertEquals("李四", text(activity, R.id.farname));
			// The field yeyu_yewushenf shows contract_mobile, not the legal representative's
			// number.
			assertEquals("137", text(activity, R.id.yeyu_yewushenf));
			activity.findViewById(R.id.dzqm).performClick();
			Intent pdf = shadowOf(activity).getNextStartedActivity();
			assertEquals("http://files.example/c.pdf", pdf.getStringExtra("url"));
			// yxfu opens the service agreement, titled "《营销服务合作协议》.pdf".
			activity.findViewById(R.id.yxfu).performClick();
			assertEquals("《营销服务合作协议》.pdf", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
		}
	}
}

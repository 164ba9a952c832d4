/*
 * Covers the company-data hub screen. It loads each section's fill status and any rejection
 * reason, opens the section screens, submits, and reaches the file-upload screen. The second test
 * uploads the tax return through that screen with the shared pickPicture helper. It then checks
 * that the file list is fetched again once the upload succeeds.
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_FaRenXinxiActivity;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QiYeShuJuActivityTest {
	@Before
	public void signIn() {
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
	}

	@Test
	public void eachPartShowsWhetherItIsFilledAndTheDataIsSubmitted() throws Exception {
		try (Backend backend = new Backend()
				.answer("/zb/app/company/queryAllInfo", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"enterpriseInfoStatus\":\"4\","
						+ "\"corporateInfoStatus\":\"2\",\"controlInfoStatus\":\"\",\"beneficiaryInfoStatus\":\"1\",\"enterpriseFileStatus\":\"1\","
						+ "\"zbMsg\":\"营业执照不清晰\"}}")
				.answer("/zb/app/company/submitInfo", "{\"code\":\"0\",\"msg\":\"提交成功\"}")) {
			QiYeShuJuActivity activity = Robolectric.buildActivity(QiYeShuJuActivity.class).setup().get();
			TextView reason = (TextView) activity.findViewById(R.id.tv_shibaiyuanyin);
			// The reason text from zbMsg arriving marks the status reply as applied.
			Backend.idleUntil(() -> reason.getText().toString().equals("营业执照不清晰"));
			backend.take();
			// With enterpriseInfoStatus 4 and a reason present, the o1 panel is expected to be
			// visible.
			assertEquals(View.VISIBLE, activity.findViewById(R.id.o1).getVisibility());
			// A non-empty status shows 已填写, and the empty controlInfoStatus below shows 未填写.
			assertEquals("已填写", ((TextView) activity.findViewById(R.id.tv_qiyexinix)).getText().toString());
			assertEquals("未填写", ((TextView) activity.findViewById(R.id.tv_shikongrenxinxi)).getText().toString());
			activity.findViewById(R.id.qiyexinxi).performClick();
			assertEquals(QiYeXinxiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			activity.findViewById(R.id.farenxinxi).performClick();
			// The legal-person row opens the screen from the credit-management package, not
			// FaRenXinxiActivity.
			assertEquals(gl_FaRenXinxiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			activity.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("u1", Backend.form(backend.take()).get("uid"));
			Backend.idleUntil(activity::isFinishing);
			assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void eachFileIsUploadedFromTheFilesScreenAndTheListReloads() throws Exception {
		((DemoApplication) RuntimeEnvironment.getApplication()).youzengqiyeid = "q9";
		try (Backend backend = new Backend()
				.answer("/zb/app/company/queryAllInfo", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"enterpriseInfoStatus\":\"\","
						+ "\"corporateInfoStatus\":\"\",\"controlInfoStatus\":\"\",\"beneficiaryInfoStatus\":\"\",\"enterpriseFileStatus\":\"4\",\"zbMsg\":\"\"}}")
				.answer("/zb/app/company/queryCompanyInfoFile", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"financialStatements\":\"f.pdf\",\"taxReturnUrl\":\"\"}}")
				.answer("/zb/app/company/uploadCompanyInfoFile", "{\"code\":\"0\",\"msg\":\"上传成功\"}")) {
			QiYeShuJuActivity activity = Robolectric.buildActivity(QiYeShuJuActivity.class).setup().get();
			backend.take();
			activity.findViewById(R.id.shangchuan).performClick();
			QiYeSHUju_ShangChuanActivity files = Robolectric.buildActivity(QiYeSHUju_ShangChuanActivity.class,
					shadowOf(activity).getNextStartedActivity()).setup().get();
			ListView list = (ListView) files.findViewById(R.id.lists2);
			// The reply has two file keys, one of them empty, and both become rows.
			Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
			backend.take();
			// The upload buttons sit beside the list in its parent, and child 2 is the tax-return
			// one, so this index follows the layout's order.
			Button tax = (Button) ((ViewGroup) list.getParent()).getChildAt(2);
			assertEquals("上传纳税申报表", tax.getText().toString());
			tax.performClick();
			ShiKongRenXinxiActivityTest.pickPicture(files);
			String body = backend.take().getBody().readUtf8();
			// The button for the empty taxReturnUrl row names that key in the upload body, next to
			// the file part.
			assertTrue(body.contains("taxReturnUrl"));
			assertTrue(body.contains("name=\"file\""));
			assertTrue(body.contains("q9"));
			Backend.idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
			// After the upload the screen asks for the file list again, so the next request is the
			// list query.
			assertEquals("/zb/app/company/queryCompanyInfoFile", backend.take().getRequestUrl().encodedPath());
		}
	}
}

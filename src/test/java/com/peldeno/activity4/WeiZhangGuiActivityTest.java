/*
 * Walks from the 微账柜 hub through the chosen company's screen to the admission form, and checks
 * what gets posted. The account and token are stored first, and the hub's tile posts the user id.
 * Each next screen is built from the intent its predecessor started, so the company id from the
 * company list reaches the flow query and the saved form. The backend replays the company list,
 * the flow status, the saved application with its failure reason, and the save reply.
 */
package com.peldeno.activity4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity4.YZ_ShenQingKaiTong.ShenQingKaiTongActivity;
import com.peldeno.activity4.YZ_ShenQingKaiTong.ShenQingZhunRuActivity;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 微账柜, as the business hub's 企业信贷 tile opens it, leads to the 有增信 jobs of the chosen company. */
@RunWith(RobolectricTestRunner.class)
public class WeiZhangGuiActivityTest {

	/** Taps the view and starts the screen it opened, with the intent it was given. */
	static <T extends Activity> T follow(Activity from, int id, Class<T> screen) {
		// The click must start the given screen; the assertion fails before anything is built if
		// another screen was started.
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void theCompanyChosenHereAppliesForAdmission() throws Exception {
		// Account and token are set before any screen runs, because the hub's request carries this
		// uid.
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
		try (Backend backend = new Backend().answer("/zb/app/companyAuth/queryCompanyInfo", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":"
				+ "[{\"id\":\"q9\",\"companyName\":\"甲公司\",\"legalName\":\"张三丰\",\"licenseNumber\":\"9132\"}]}")
				.answer("/zb/app/queryInfoForOperationFlow", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"applicationAdmissionStatus\":\"5\","
						+ "\"enterpriseInfoStatus\":\"\",\"creditApplyStatus\":\"\",\"openAccountStatus\":\"\"}}")
				.answer("/zb/app/applyAdmission/queryApplyAdmissionInfo", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":"
						+ "{\"authorizedPerson\":\"\",\"authorizedBankCard\":\"\",\"status\":\"5\",\"errorReason\":\"卡号有误\"}}")
				.answer("/zb/app/applyAdmission/saveApplyAdmissionInfo", "{\"code\":\"0\",\"msg\":\"提交成功\"}")) {
			WeiZhangGuiActivity hub = Robolectric.buildActivity(WeiZhangGuiActivity.class).setup().get();
			hub.findViewById(R.id.youzxin).performClick();
			assertEquals("u1", Backend.form(backend.take()).get("uid"));
			// The company screen starts only after the company list answer, so the test waits for
			// a started activity before taking it.
			Backend.idleUntil(() -> shadowOf(hub).peekNextStartedActivity() != null);
			YouZengXinCuoshiActivity company = Robolectric.buildActivity(YouZengXinCuoshiActivity.class,
					shadowOf(hub).getNextStartedActivity()).setup().get();
			ShenQingKaiTongActivity steps = follow(company, R.id.shenqingkaitong, ShenQingKaiTongActivity.class);
			// Opening the steps screen queries the flow for q9, the company id from the company
			// list.
			assertEquals("q9", Backend.form(backend.take()).get("enterpriseId"));
			// Once the flow reply arrives, the admission status is shown as 审核失败.
			Backend.idleUntil(() -> "审核失败".equals(((TextView) steps.findViewById(R.id.sqzr_status)).getText().toString()));
			ShenQingZhunRuActivity form = follow(steps, R.id.zhunru, ShenQingZhunRuActivity.class);
			backend.take();
			Backend.idleUntil(() -> "卡号有误".equals(((TextView) form.findViewById(R.id.tv_shibaiyuanyin)).getText().toString()));
			// The legal name is masked to its first character plus two stars: 张三丰 becomes 张**.
			assertEquals("张**", ((TextView) form.findViewById(R.id.tv_farenname)).getText().toString());
			((EditText) form.findViewById(R.id.ed_shoujihao)).setText("13900000000");
			form.findViewById(R.id.btn_tijiao).performClick();
			// A phone number alone is not enough; submit asks for the bank card next.
			assertEquals("请输入个人银行卡号", ShadowToast.getTextOfLatestToast());
			((EditText) form.findViewById(R.id.ed_yinhangka)).setText("6222000011112222");
			form.findViewById(R.id.btn_tijiao).performClick();
			// The post carries the company's id and name with the typed phone and card.
			Map<String, String> sent = Backend.form(backend.take());
			assertEquals("q9", sent.get("enterpriseId"));
			assertEquals("甲公司", sent.get("companyName"));
			assertEquals("13900000000", sent.get("authorizedPerson"));
			assertEquals("6222000011112222", sent.get("authorizedBankCard"));
			Backend.idleUntil(form::isFinishing);
			assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		}
	}
}

/*
 * Exercises the company-information form against the canned record in COMPANY, whose business
 * scope is empty. Submitting first fails on that field. The scope is then written on a separate
 * editor screen, which marks the row as filled on the form. The resubmit posts the record as JSON
 * in the company field. The second test taps the company-type row after an empty type list has
 * arrived.
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity4.XiePingLunActivity;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QiYeXinxiActivityTest {
	/**
	 * One saved company: longTerm 1 with an empty expiringDate, place codes with their names, and
	 * an empty businessNature that blocks submit.
	 */
	private static final String COMPANY = "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"registeredCapital\":\"500\",\"enterpriseCtratetime\":\"2015-06-01\","
			+ "\"expiringDate\":\"\",\"longTerm\":\"1\",\"provinceCode\":\"330000\",\"cityCode\":\"330100\",\"areaCode\":\"330106\","
			+ "\"streetCode\":\"文三路1号\",\"nationalType\":\"C13\",\"nationalTypeName\":\"农副食品加工业\",\"enterpriseType\":\"1\","
			+ "\"enterpriseTypeName\":\"有限责任公司\",\"listedType\":\"2\",\"listedTypeName\":\"非上市\",\"businessType\":\"1\","
			+ "\"paidCapital\":\"400\",\"totalAssets\":\"900\",\"salesLastYear\":\"800\",\"employeesNumber\":\"30\",\"businessNature\":\"\","
			+ "\"provinceName\":\"浙江省\",\"cityName\":\"杭州市\",\"areaName\":\"西湖区\"}}";

	@Before
	public void signIn() {
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
	}

	@Test
	public void theCompanyFormNeedsItsBusinessScopeWrittenOnItsOwnScreen() throws Exception {
		try (Backend backend = new Backend().answer("/zb/app/company/companyTypeDOList", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":[]}")
				.answer("/zb/app/company/queryCompanyInfo", COMPANY)
				.answer("/zb/app/company/saveCompanyInfo", "{\"code\":\"0\",\"msg\":\"保存成功\"}")) {
			QiYeXinxiActivity activity = Robolectric.buildActivity(QiYeXinxiActivity.class).setup().get();
			TextView city = (TextView) activity.findViewById(R.id.xuanzecity);
			// The three place names joined with spaces show that the record has been applied.
			Backend.idleUntil(() -> city.getText().toString().equals("浙江省 杭州市 西湖区"));
			// Both load requests, the type list and the company record, are consumed so that the
			// next take is the save.
			backend.take();
			backend.take();
			// longTerm 1 is shown as 长期有效.
			assertEquals("长期有效", ((TextView) activity.findViewById(R.id.tv_biaoshi)).getText().toString());
			activity.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("请填写经营范围", ShadowToast.getTextOfLatestToast());

			activity.findViewById(R.id.rl_jingyingfanwei).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(XiePingLunActivity.class.getName(), intent.getComponent().getClassName());
			XiePingLunActivity scope = Robolectric.buildActivity(XiePingLunActivity.class, intent).setup().get();
			scope.findViewById(R.id.btn_fa).performClick();
			// The editor screen runs the same empty check before it accepts the text.
			assertEquals("请填写经营范围", ShadowToast.getTextOfLatestToast());
			((EditText) scope.findViewById(R.id.id_editor_detail)).setText("食品加工");
			scope.findViewById(R.id.btn_fa).performClick();
			// Sending from the editor updates the form's row at once; no activity-result round
			// trip is driven here.
			assertEquals("已填写", ((TextView) activity.findViewById(R.id.tv_jingyingfanwei)).getText().toString());

			activity.findViewById(R.id.btn_tijiao).performClick();
			JSONObject company = new JSONObject(Backend.form(backend.take()).get("company"));
			assertEquals("食品加工", company.getString("businessNature"));
			// The long-term record keeps its empty end date in the post.
			assertEquals("", company.getString("expiringDate"));
			assertEquals("C13", company.getString("nationalType"));
			Backend.idleUntil(activity::isFinishing);
		}
	}

	@Test
	public void theCompanyTypeRowDoesNotCrashWhenNoTypesCame() throws Exception {
		try (Backend backend = new Backend().answer("/zb/app/company/companyTypeDOList", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":[]}")
				.answer("/zb/app/company/queryCompanyInfo", COMPANY)) {
			QiYeXinxiActivity activity = Robolectric.buildActivity(QiYeXinxiActivity.class).setup().get();
			TextView city = (TextView) activity.findViewById(R.id.xuanzecity);
			Backend.idleUntil(() -> city.getText().toString().equals("浙江省 杭州市 西湖区"));
			activity.findViewById(R.id.rl_qiyeleixing).performClick();
			// With no types to choose from, the click leaves the loaded enterpriseTypeName in
			// place.
			assertEquals("有限责任公司", ((TextView) activity.findViewById(R.id.tv_qiyeleixing)).getText().toString());
		}
	}
}

/*
 * Drives the fb-bank company certification form, its detail screen, and the city and three-level
 * industry pickers against canned backend answers. The form shows the company detail, refuses to
 * submit until an organisation type is chosen, and posts typed fields with codes from its pickers.
 * The city picker and each industry level are opened with follow and fill their lists from the
 * backend. The detail screen fills the saved record and, with sta 1, locks it.
 */
package com.peldeno.activity3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.peldeno.activity3.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;


/** The company certification form of the fb bank and its city and industry pickers. */
@RunWith(RobolectricTestRunner.class)
public class QiyeRenZActivityTest {
	/**
	 * Company detail shared by the tests; the form shows its name and credit code.
	 */
	static final String DETAIL = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"company_name\":\"甲公司\","
			+ "\"font_business_url\":\"0\",\"back_business_url\":\"0\",\"soc_code\":\"91310000\",\"registered_capital\":\"500万\"}}";

	@Before
	public void signIn() {
		Screens.signIn();
	}

	@Test
	public void showsTheCompanyAndAsksForTheFirstMissingField() throws Exception {
		try (Backend backend = new Backend().answer("/api/v2/company/detail", DETAIL)) {
			QiyeRenZActivity a = Robolectric.buildActivity(QiyeRenZActivity.class).setup().get();
			waitFor(() -> text(a, R.id.qyename).equals("甲公司"));
			assertEquals("91310000", text(a, R.id.xinyongdaima));
			a.findViewById(R.id.btn_tijiaos).performClick();
			// The organisation type is the first required choice the form checks.
			assertEquals("请选择机构类型", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void theFormPostsTheTypedFieldsWithThePickedTypeCityAndIndustry() throws Exception {
		String provinces = "{\"status\":1,\"message\":\"ok\",\"data\":[{\"id\":\"31\",\"name\":\"上海\"}]}";
		String cities = "{\"status\":1,\"message\":\"ok\",\"data\":[{\"id\":\"3101\",\"name\":\"浦东\"}]}";
		String industries = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":\"C\",\"name\":\"制造业\"}]}";
		try (Backend backend = new Backend().answer("/api/v2/company/detail", DETAIL)
				.answer("/api/public/getprovince", provinces).answer("/api/public/getcity", cities)
				.answer("/api/v2/fb-bank/get-industry", industries)
				.answer("/api/v2/fb-bank/save-company", "{\"status\":\"10001\",\"message\":\"保存成功\"}")) {
			QiyeRenZActivity a = Robolectric.buildActivity(QiyeRenZActivity.class).setup().get();
			// The company detail request is taken first, so the later takes find the picker
			// requests.
			backend.take();

			a.findViewById(R.id.choisejigoutype).performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			popup.getContentView().findViewById(R.id.btn_done).performClick();
			// Done keeps the popup's first type, shown as 法人企业 and sent as orgNature 0101.
			assertEquals("法人企业", text(a, R.id.choisejigoutype));

			// Of these fields, ed_01 is sent as employeeNumber, ed_04 as paiclupCapital and ed_05
			// as zipCode.
			type(a, R.id.ed_01, "120");
			type(a, R.id.ed_02, "3000");
			type(a, R.id.ed_03, "8000");
			type(a, R.id.ed_04, "500");
			type(a, R.id.ed_05, "200000");

			a.findViewById(R.id.xuanzecity).performClick();
			ShengshiXinDeActivity city = follow(a, ShengshiXinDeActivity.class);
			city.findViewById(R.id.btn_tijiao).performClick();
			// Confirming before a city is picked is refused with a toast.
			assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
			pick(city, R.id.province, "上海");
			// Tapping a province asks for its cities with province_id 31.
			assertEquals("31", Backend.form(backend.take("/api/public/getcity")).get("province_id"));
			pick(city, R.id.province, "浦东");
			city.findViewById(R.id.btn_tijiao).performClick();
			assertTrue(city.isFinishing());
			assertEquals("上海 浦东", text(a, R.id.xuanzecity));

			a.findViewById(R.id.hangyefenlei).performClick();
			HangYeFenLei1Activity level1 = follow(a, HangYeFenLei1Activity.class);
			// The first industry level is asked for with an empty id, and each later level with
			// the code picked above it, C here.
			assertEquals("", Backend.form(backend.take("/api/v2/fb-bank/get-industry")).get("id"));
			pick(level1, R.id.hangyelist, "制造业");
			HangYeFenLei2Activity level2 = follow(level1, HangYeFenLei2Activity.class);
			assertEquals("C", Backend.form(backend.take("/api/v2/fb-bank/get-industry")).get("id"));
			// Every level is served the same reply, so each level shows the same name and the
			// field joins it three times.
			pick(level2, R.id.hangyelist, "制造业");
			HangYeFenLei3Activity level3 = follow(level2, HangYeFenLei3Activity.class);
			pick(level3, R.id.qulist, "制造业");
			level3.findViewById(R.id.btn_tijiao).performClick();
			// Confirming at the third level closes all three industry screens.
			assertTrue(level1.isFinishing() && level2.isFinishing() && level3.isFinishing());
			assertEquals("制造业 制造业 制造业", text(a, R.id.hangyefenlei));

			a.findViewById(R.id.btn_tijiaos).performClick();
			Map<String, String> form = Backend.form(backend.take("/api/v2/fb-bank/save-company"));
			assertEquals("0101", form.get("orgNature"));
			assertEquals("120", form.get("employeeNumber"));
			assertEquals("500", form.get("paiclupCapital"));
			assertEquals("3101", form.get("cnIdRegCityCode"));
			assertEquals("200000", form.get("zipCode"));
			// The industry code sent is the picked entry's id, C.
			assertEquals("C", form.get("industryTypeCode"));
			waitFor(a::isFinishing);
			assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void theDetailFillsTheSavedFormAndLocksItWhileUnderReview() throws Exception {
		// orgNature 0103 is shown as 事业单位, and the saved city and industry come back as text with
		// their codes.
		String saved = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"orgNature\":\"0103\",\"employeeNumber\":\"9\","
				+ "\"cnIdRegCity\":\"上海 浦东\",\"cnIdRegCityCode\":\"3101\",\"industryType\":\"制造业\",\"industryCode\":\"C\"}}";
		try (Backend backend = new Backend().answer("/api/v2/company/detail", DETAIL)
				.answer("/api/v2/fb-bank/company", saved)) {
			// sta 1 opens the detail locked.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), QiyeRenZDetailActivity.class).putExtra("sta", "1");
			QiyeRenZDetailActivity a = Robolectric.buildActivity(QiyeRenZDetailActivity.class, intent).setup().get();
			waitFor(() -> text(a, R.id.choisejigoutype).equals("事业单位"));
			assertEquals("9", text(a, R.id.ed_01));
			assertEquals("上海 浦东", text(a, R.id.xuanzecity));
			assertEquals(View.GONE, a.findViewById(R.id.btn_tijiaos).getVisibility());
			// While locked, the submit button is gone and the city cannot be re-picked.
			assertFalse(a.findViewById(R.id.xuanzecity).isEnabled());
		}
	}
}

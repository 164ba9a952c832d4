package com.peldeno.activity4.YZ_ShenQingKaiTong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShiKongRenXinxiActivityTest {
	private static final String PATH = "/zb/app/company/queryControlInfo";

	@Before
	public void signIn() {
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
	}

	@Test
	public void aControllerWhoIsTheLegalPersonTakesTheLegalPersonsDataAndIsPosted() throws Exception {
		try (Backend backend = new Backend().answer(PATH, "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"controlInfo\":{\"isLegal\":\"1\"},"
				+ "\"legalInfo\":{\"legalName\":\"李四\",\"legalIdcard\":\"330100199001010011\",\"legalPhone\":\"13900000000\","
				+ "\"addressDetails\":\"文三路1号\",\"idFrontPic\":\"f.jpg\",\"idBackPic\":\"b.jpg\",\"residenceProvince\":\"330000\","
				+ "\"residenceCity\":\"330100\",\"residenceArea\":\"330106\",\"issueDate\":\"2015-01-01\",\"dueDate\":\"\","
				+ "\"longTermValidity\":\"1\",\"residenceProvinceName\":\"浙江省\",\"residenceCityName\":\"杭州市\",\"residenceAreaName\":\"西湖区\"}}}")
				.answer("/zb/app/company/saveControlInfo", "{\"code\":\"0\",\"msg\":\"保存成功\"}")) {
			ShiKongRenXinxiActivity activity = Robolectric.buildActivity(ShiKongRenXinxiActivity.class).setup().get();
			EditText name = (EditText) activity.findViewById(R.id.ed_skrname);
			Backend.idleUntil(() -> name.getText().toString().equals("李四"));
			backend.take();
			assertEquals("是", ((TextView) activity.findViewById(R.id.tv_shifouyizhi)).getText().toString());
			assertEquals("浙江省 杭州市 西湖区", ((TextView) activity.findViewById(R.id.xuanzecity)).getText().toString());
			activity.findViewById(R.id.btn_tijiao).performClick();
			JSONObject control = new JSONObject(Backend.form(backend.take()).get("control"));
			assertEquals("李四", control.getString("controlName"));
			assertEquals("1", control.getString("longTermValidity"));
			assertEquals("", control.getString("dueDate"));
			assertEquals("f.jpg", control.getString("idFrontPic"));
			Backend.idleUntil(activity::isFinishing);
		}
	}

	@Test
	public void anEmptyControllerNeedsAName() throws Exception {
		try (Backend backend = new Backend().answer(PATH, "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"controlInfo\":{},\"legalInfo\":{}}}")) {
			ShiKongRenXinxiActivity activity = Robolectric.buildActivity(ShiKongRenXinxiActivity.class).setup().get();
			backend.take();
			Backend.idleUntil(() -> "否".equals(((TextView) activity.findViewById(R.id.tv_shifouyizhi)).getText().toString()));
			activity.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("请输入实控人姓名", ShadowToast.getTextOfLatestToast());
			assertTrue(backend.noRequestWithin(200));
		}
	}
}

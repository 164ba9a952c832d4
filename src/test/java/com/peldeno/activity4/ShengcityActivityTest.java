package com.peldeno.activity4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity.BusCreditActivity;
import com.peldeno.activity4.YZ_ShenQingKaiTong.ShouYiRenxinxiActivity;
import com.peldeno.entity.ShouYr;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShengcityActivityTest {

	private static void tapFirst(ListView lv) {
		Backend.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
	}

	@Test
	public void theChosenProvinceAndCityGoBackToTheCreditScreen() throws Exception {
		try (Backend backend = new Backend().answer("/selectArea", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"name\":\"江苏\",\"id\":32}]}")
				.answer("/getCityByProvinceId", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"name\":\"南京\",\"id\":3201}]}")) {
			BusCreditActivity credit = Robolectric.buildActivity(BusCreditActivity.class).setup().get();
			credit.zhuceaddress.performClick();
			Intent intent = shadowOf(credit).getNextStartedActivity();
			assertEquals(ShengcityActivity.class.getName(), intent.getComponent().getClassName());
			ShengcityActivity activity = Robolectric.buildActivity(ShengcityActivity.class, intent).setup().get();
			ListView provinces = (ListView) activity.findViewById(R.id.province);
			tapFirst(provinces);
			ListView cities = (ListView) activity.findViewById(R.id.city);
			Backend.idleUntil(() -> cities.getAdapter().getCount() == 1
					&& "南京".equals(((TextView) cities.getAdapter().getView(0, null, cities).findViewById(R.id.txt_city)).getText().toString()));
			cities.getAdapter().getView(0, null, cities).performClick();
			assertEquals("江苏-南京", credit.zhuceaddress.getText().toString());
			assertEquals("3201", credit.cityid.getText().toString());
			assertEquals("32", credit.shengid.getText().toString());
		}
	}

	@Test
	public void aBeneficiarysPlaceIsStoredAndShown() throws Exception {
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
		new ShouYr("s1", "赵六", "", "", "", "", "", "", "", "", "", "", "", "", "", 0).save();
		try (Backend backend = new Backend().answer("/zb/app/company/queryLocationList",
				"{\"code\":\"0\",\"msg\":\"ok\",\"data\":[{\"name\":\"江苏\",\"id\":\"32\",\"code\":\"320000\"}]}")) {
			ShouYiRenxinxiActivity list = Robolectric.buildActivity(ShouYiRenxinxiActivity.class).setup().get();
			tapFirst((ListView) list.findViewById(R.id.lists2));
			Intent intent = shadowOf(list).getNextStartedActivity();
			assertEquals("s1", intent.getStringExtra("sid"));
			YShengshiXinDeActivity provinces = Robolectric.buildActivity(YShengshiXinDeActivity.class, intent).setup().get();
			tapFirst((ListView) provinces.findViewById(R.id.province));
			YShengshiXinDe2Activity cities = Robolectric.buildActivity(YShengshiXinDe2Activity.class, shadowOf(provinces).getNextStartedActivity()).setup().get();
			Map<String, String> form = null;
			for (int i = 0; i < 2; i++) {
				form = Backend.form(backend.take());
			}
			assertEquals("32", form.get("pid"));
			tapFirst((ListView) cities.findViewById(R.id.shilist));
			YShengshiXinDe3Activity areas = Robolectric.buildActivity(YShengshiXinDe3Activity.class, shadowOf(cities).getNextStartedActivity()).setup().get();
			tapFirst((ListView) areas.findViewById(R.id.qulist));
			areas.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("江苏江苏江苏", DataSupport.findAll(ShouYr.class).get(0).getFullName());
			ListView rows = (ListView) list.findViewById(R.id.lists2);
			assertEquals("江苏江苏江苏", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_address)).getText().toString());
		}
	}
}

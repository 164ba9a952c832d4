/*
 * Checks that the province and city picker opened from the credit screen writes the chosen names
 * and ids back into that screen's fields. The picker is built from the intent the credit screen
 * launched. Its lists fill from the selectArea and getCityByProvinceId replies, and a tap on a
 * city row ends the choice.
 */
package com.peldeno.activity4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.activity.BusCreditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ShengcityActivityTest {

	public static void tapFirst(ListView lv) {
		// Waits until the list has at least one row, then clicks the first row as an item click,
		// with position 0 and id 0.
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
			// The city list fills only after the province tap's request is answered, so the wait
			// checks both the row count and the row's name.
			Backend.idleUntil(() -> cities.getAdapter().getCount() == 1
					&& "南京".equals(((TextView) cities.getAdapter().getView(0, null, cities).findViewById(R.id.txt_city)).getText().toString()));
			cities.getAdapter().getView(0, null, cities).performClick();
			// Names are joined with a hyphen, and the ids 3201 and 32 land in separate text
			// fields.
			assertEquals("江苏-南京", credit.zhuceaddress.getText().toString());
			assertEquals("3201", credit.cityid.getText().toString());
			assertEquals("32", credit.shengid.getText().toString());
		}
	}

	@Test
	public void theDefaultCityGoesBackWithItsProvince() throws Exception {
		try (Backend backend = new Backend().answer("/selectArea", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"name\":\"江苏\",\"id\":32},{\"name\":\"北京市\",\"id\":11}]}")) {
			BusCreditActivity credit = Robolectric.buildActivity(BusCreditActivity.class).setup().get();
			credit.zhuceaddress.performClick();
			ShengcityActivity activity = Robolectric.buildActivity(ShengcityActivity.class, shadowOf(credit).getNextStartedActivity()).setup().get();
			ListView cities = (ListView) activity.findViewById(R.id.city);
			// Before any province is tapped the city list already holds one row; tapping it sends
			// back 北京市-北京 with province id 11 from the reply and city id 52.
			Backend.idleUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 1);
			cities.getAdapter().getView(0, null, cities).performClick();
			assertEquals("北京市-北京", credit.zhuceaddress.getText().toString());
			assertEquals("11", credit.shengid.getText().toString());
			assertEquals("52", credit.cityid.getText().toString());
		}
	}
}

/*
 * Checks that the trading-place picker and the location picker store the chosen province and city
 * in Constants' saved messages. The screens that open the pickers read those values back when
 * built again. Both pickers load provinces with one request, then cities for the tapped province
 * with another, against canned lists of two entries each.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.view.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/** The province and city pickers, and the publish and settings screens that open them. */
@RunWith(RobolectricTestRunner.class)
public class CityPickersTest {
	/**
	 * Two provinces, with ids 2 and 9.
	 */
	private static final String PROVINCES = "{\"status\":1,\"message\":\"ok\",\"data\":[{\"id\":\"2\",\"name\":\"北京\"},{\"id\":\"9\",\"name\":\"江苏\"}]}";
	/**
	 * Every city request gets these two cities, ids 220 and 221, whichever province was asked for.
	 */
	private static final String CITIES = "{\"status\":1,\"message\":\"ok\",\"data\":[{\"id\":\"220\",\"name\":\"南京\"},{\"id\":\"221\",\"name\":\"苏州\"}]}";

	@Test
	public void publishOpensThePickerForTheTradingPlaceWhichSavesTheChoice() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The place line joins the saved province and city with one space.
		Constants.saveMessage(app, "spname", "北京");
		Constants.saveMessage(app, "scityname", "北京");
		FabuActivity fabu = Robolectric.buildActivity(FabuActivity.class).setup().get();
		assertEquals("北京 北京", MsTest.text(fabu, R.id.tv_jiaoyi));
		fabu.findViewById(R.id.rl_jiaoyi).performClick();
		// The tap saves pkind before starting the picker.
		assertEquals("1", Constants.getMessage(app, "pkind"));
		Intent next = shadowOf(fabu).getNextStartedActivity();
		assertEquals(RecordCityActivity.class.getName(), next.getComponent().getClassName());

		try (Backend backend = new Backend().answer("/api/public/getprovince", PROVINCES).answer("/api/public/getcity", CITIES)) {
			RecordCityActivity picker = Robolectric.buildActivity(RecordCityActivity.class, next).setup().get();
			// Provinces are fetched with GET, while the city request carries a province_id form
			// field.
			assertEquals("GET", backend.take().getMethod());
			final ListView provinces = (ListView) picker.findViewById(R.id.province);
			Backend.idleUntil(() -> provinces.getAdapter().getCount() == 2);
			// Position 1 is the second province, id 9; it is saved by name and sent as
			// province_id.
			provinces.performItemClick(null, 1, 1);
			assertEquals("江苏", Constants.getMessage(app, "spname"));
			RecordedRequest cityRequest = backend.take();
			assertEquals("9", Backend.form(cityRequest).get("province_id"));
			final ListView cities = (ListView) picker.findViewById(R.id.city);
			Backend.idleUntil(() -> cities.getAdapter().getCount() == 2);
			// The city is chosen by clicking the row view the adapter makes, not through the
			// list's item click.
			cities.getAdapter().getView(1, null, cities).performClick();
			assertEquals("苏州", Constants.getMessage(app, "scityname"));
			assertTrue(picker.isFinishing());
		}
		// A fresh screen reads the saved choice, so the place shown is the one the picker stored.
		fabu = Robolectric.buildActivity(FabuActivity.class).setup().get();
		assertEquals("江苏 苏州", MsTest.text(fabu, R.id.tv_jiaoyi));
	}

	@Test
	public void settingsShowTheLocationThatTheLocationPickerSaves() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		set.findViewById(R.id.rl_suozai).performClick();
		Intent next = shadowOf(set).getNextStartedActivity();
		assertEquals(SuozaiActivity.class.getName(), next.getComponent().getClassName());
		try (Backend backend = new Backend().answer("/api/public/getprovince", PROVINCES).answer("/api/public/getcity", CITIES)) {
			SuozaiActivity picker = Robolectric.buildActivity(SuozaiActivity.class, next).setup().get();
			// This button stores its city name and id at once and closes the picker.
			picker.findViewById(R.id.btn_shanghai).performClick();
			assertEquals("上海", Constants.getMessage(app, "city"));
			assertEquals("321", Constants.getMessage(app, "city_id"));
			assertTrue(picker.isFinishing());

			// Reopened from the same intent, the picker shows the city saved just before.
			picker = Robolectric.buildActivity(SuozaiActivity.class, next).setup().get();
			assertEquals("上海", MsTest.text(picker, R.id.address));
			final ListView provinces = (ListView) picker.findViewById(R.id.province);
			Backend.idleUntil(() -> provinces.getAdapter().getCount() == 2);
			provinces.performItemClick(null, 1, 1);
			final ListView cities = (ListView) picker.findViewById(R.id.city);
			// The city list's adapter can be null until a province is picked, so the null check
			// comes first.
			Backend.idleUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2);
			cities.getAdapter().getView(0, null, cities).performClick();
			assertEquals("南京", Constants.getMessage(app, "city"));
			assertEquals("220", Constants.getMessage(app, "city_id"));
		}
		// Settings built again show the city the picker last saved.
		set = Robolectric.buildActivity(SetActivity.class).setup().get();
		assertEquals("南京", MsTest.text(set, R.id.tv_suozai));
	}
}

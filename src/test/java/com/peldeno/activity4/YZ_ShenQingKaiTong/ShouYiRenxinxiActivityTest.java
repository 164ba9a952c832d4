/*
 * Drives the beneficiary screen end to end against canned backend answers. It opens from the
 * company-data screen, loads one saved beneficiary, fills that row's residence through the
 * province, city and area pickers, adds a typed second beneficiary and posts both. Each picker
 * activity is built from the intent the previous screen started, so the chain works only in this
 * order. The backend's recorded requests are consumed with take() in the order the screens sent
 * them.
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

import static org.junit.Assert.assertEquals;
import static com.peldeno.activity4.ShengcityActivityTest.tapFirst;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity4.YShengshiXinDe2Activity;
import com.peldeno.activity4.YShengshiXinDe3Activity;
import com.peldeno.activity4.YShengshiXinDeActivity;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShouYiRenxinxiActivityTest {

	@Test
	public void theBeneficiariesAreLoadedPlacedAddedToAndSaved() throws Exception {
		// Sign-in state and youzengqiyeid go into the application before any screen is built; the
		// later enterpriseId checks expect q9 to come from that field.
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
		((DemoApplication) RuntimeEnvironment.getApplication()).youzengqiyeid = "q9";
		// The queryAllInfo statuses are empty strings and the beneficiary row has an empty
		// residenceProvinceName, so the address checked later comes from the pickers rather than
		// from the loaded row.
		try (Backend backend = new Backend().answer("/zb/app/company/queryAllInfo", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"enterpriseInfoStatus\":\"\","
				+ "\"corporateInfoStatus\":\"\",\"controlInfoStatus\":\"\",\"beneficiaryInfoStatus\":\"\",\"enterpriseFileStatus\":\"\",\"zbMsg\":\"\"}}")
				.answer("/zb/app/company/queryBeneficiaryInfo", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":[{\"id\":\"s1\",\"beneficiaryName\":\"赵六\","
						+ "\"papersNumber\":\"3201\",\"residenceProvinceName\":\"\"}]}")
				.answer("/zb/app/company/queryLocationList", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":[{\"name\":\"江苏\",\"id\":\"32\",\"code\":\"320000\"}]}")
				.answer("/zb/app/company/saveBeneficiaryInfo", "{\"code\":\"0\",\"msg\":\"保存成功\"}")) {
			QiYeShuJuActivity data = Robolectric.buildActivity(QiYeShuJuActivity.class).setup().get();
			// Consumes the request made while the company-data screen was set up, so the next
			// take() is the one the beneficiary screen sends.
			backend.take();
			data.findViewById(R.id.shouyiren).performClick();
			ShouYiRenxinxiActivity list = Robolectric.buildActivity(ShouYiRenxinxiActivity.class, shadowOf(data).getNextStartedActivity()).setup().get();
			assertEquals("q9", Backend.form(backend.take()).get("enterpriseId"));
			ListView rows = (ListView) list.findViewById(R.id.lists2);
			tapFirst(rows);
			Intent intent = shadowOf(list).getNextStartedActivity();
			// The tapped row's id travels to the province picker as the sid extra.
			assertEquals("s1", intent.getStringExtra("sid"));
			YShengshiXinDeActivity provinces = Robolectric.buildActivity(YShengshiXinDeActivity.class, intent).setup().get();
			// The location list holds a single entry and answers every level, so the first row at
			// each level is that same entry.
			tapFirst((ListView) provinces.findViewById(R.id.province));
			YShengshiXinDe2Activity cities = Robolectric.buildActivity(YShengshiXinDe2Activity.class, shadowOf(provinces).getNextStartedActivity()).setup().get();
			tapFirst((ListView) cities.findViewById(R.id.shilist));
			YShengshiXinDe3Activity areas = Robolectric.buildActivity(YShengshiXinDe3Activity.class, shadowOf(cities).getNextStartedActivity()).setup().get();
			tapFirst((ListView) areas.findViewById(R.id.qulist));
			// Submitting on the area screen writes the chosen address back into the beneficiary
			// list's row.
			areas.findViewById(R.id.btn_tijiao).performClick();
			// Province, city and area all take the name 江苏 from the one canned location and are
			// joined, giving it three times; getView with a null convertView inflates a fresh row
			// to read.
			assertEquals("江苏江苏江苏", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_address)).getText().toString());

			((EditText) list.findViewById(R.id.ed_name)).setText("钱七");
			((EditText) list.findViewById(R.id.ed_papers)).setText("3202");
			// Adding appends the typed name and number as a new row, so the count goes from 1 to
			// 2.
			list.findViewById(R.id.btn_add).performClick();
			assertEquals(2, rows.getAdapter().getCount());
			list.findViewById(R.id.btn_tijiao).performClick();
			Map<String, String> form;
			// Other requests can arrive before the save, so requests are taken until one carries
			// the beneficiary field.
			do {
				form = Backend.form(backend.take());
			} while (!form.containsKey("beneficiary"));
			assertEquals("q9", form.get("enterpriseId"));
			JSONArray sent = new JSONArray(form.get("beneficiary"));
			assertEquals("s1", sent.getJSONObject(0).getString("id"));
			// The first entry keeps its loaded id and carries the picked province's code 320000,
			// not its id 32.
			assertEquals("320000", sent.getJSONObject(0).getString("residenceProvince"));
			assertEquals("钱七", sent.getJSONObject(1).getString("beneficiaryName"));
			// The added row has no id from the server, so it is sent with an empty id.
			assertEquals("", sent.getJSONObject(1).getString("id"));
			// A successful save closes the beneficiary screen.
			Backend.idleUntil(list::isFinishing);
		}
	}
}

/*
 * Drives the legal-person form from start to finish against a canned backend. It first checks that
 * the form refuses to submit until each required field is set. It then walks the three-level place
 * picker, sets the long-term flag and both dates, and reads the posted form. The helper pickFirst
 * carries each picker step's intent into the next screen, and pickDate accepts a date dialog and
 * waits for its label to change. Application fields set before each test supply the company id and
 * the legal name that the form reads.
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaRenXinxiActivityTest {
	@Before
	public void signIn() {
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
		// The company id set here is what the save request sends as companyId, and the name is
		// shown read-only in tv_farenname.
		DemoApplication app = (DemoApplication) RuntimeEnvironment.getApplication();
		app.youzengqiyeid = "q9";
		app.youzengfarenname = "李四";
	}

	/** Starts the screen the activity opened, waits for its list and taps its first row. */
	private static Intent pickFirst(Intent intent, Class<? extends Activity> screen, int list) {
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		ListView lv = (ListView) activity.findViewById(list);
		// Waits on the adapter because the list is filled only after its request returns; tapping
		// earlier would find no row to click.
		Backend.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		// The last picker screen starts nothing and is confirmed with its own submit button, so
		// null is returned and the caller reads the result off the form.
		if (screen == YShengshiXinDe3Activity.class) {
			activity.findViewById(R.id.btn_tijiao).performClick();
			return null;
		}
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void pickDate(Activity activity, int row, int text) {
		activity.findViewById(row).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits until the label leaves its placeholder, because the picked date is written there
		// only after the dialog's button click.
		Backend.idleUntil(() -> !((TextView) activity.findViewById(text)).getText().toString().equals("年/月/日"));
	}

	@Test
	public void theLegalPersonFormNeedsItsFieldsThenPostsThemWithThePlaceChosenInThreeSteps() throws Exception {
		try (Backend backend = new Backend()
				.answer("/zb/app/company/queryLegalInfo", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{}}")
				.answer("/zb/app/company/queryLocationList", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":[{\"name\":\"浙江\",\"id\":\"33\",\"code\":\"330000\"}]}")
				.answer("/zb/app/company/saveLegalInfo", "{\"code\":\"0\",\"msg\":\"保存成功\"}")) {
			FaRenXinxiActivity activity = Robolectric.buildActivity(FaRenXinxiActivity.class).setup().get();
			TextView city = (TextView) activity.findViewById(R.id.xuanzecity);
			// The text 请选择 in the place row marks that the legal-info load has finished with no
			// saved place.
			Backend.idleUntil(() -> city.getText().toString().equals("请选择"));
			assertEquals("李四", ((TextView) activity.findViewById(R.id.tv_farenname)).getText().toString());
			activity.findViewById(R.id.btn_tijiao).performClick();
			// With the address still empty, the first check to fail is the street address, so
			// nothing is posted yet.
			assertEquals("请输入详细至街道门牌号", ShadowToast.getTextOfLatestToast());

			activity.findViewById(R.id.rl_zcdi).performClick();
			Intent provinces = shadowOf(activity).getNextStartedActivity();
			assertEquals("FaRenXinxiActivity", provinces.getStringExtra("activi"));
			// Every list request gets the same one-row reply, so province, city and area each come
			// out as 浙江, with id 33 and code 330000.
			Intent cities = pickFirst(provinces, YShengshiXinDeActivity.class, R.id.province);
			assertEquals("33", cities.getStringExtra("shengid"));
			Intent areas = pickFirst(cities, YShengshiXinDe2Activity.class, R.id.shilist);
			assertEquals("浙江", areas.getStringExtra("xinhengname"));
			pickFirst(areas, YShengshiXinDe3Activity.class, R.id.qulist);
			// The form joins the three picked names with spaces, giving 浙江, 浙江 and 浙江 in one line.
			assertEquals("浙江 浙江 浙江", city.getText().toString());

			((EditText) activity.findViewById(R.id.ed_address)).setText("文三路1号");
			activity.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("请选择证件长期有效标识", ShadowToast.getTextOfLatestToast());
			activity.findViewById(R.id.shijianbiaoshi).performClick();
			// Confirming the popup without moving it keeps its first option, which is posted as
			// longTermValidity 0 below; with that choice an end date is still asked for, as the
			// later toast shows.
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_done).performClick();
			pickDate(activity, R.id.rl_starttime, R.id.tv_starttime);
			activity.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("请选择营业执照结束时间", ShadowToast.getTextOfLatestToast());
			pickDate(activity, R.id.rl_endtime, R.id.tv_endtime);
			// Drops the four requests sent so far, so that the next take returns the one the
			// submit sends.
			for (int i = 0; i < 4; i++) {
				backend.take();
			}
			activity.findViewById(R.id.btn_tijiao).performClick();
			JSONObject legal = new JSONObject(Backend.form(backend.take()).get("legal"));
			assertEquals("q9", legal.getString("companyId"));
			// The province is sent by its code 330000, not by its row id 33.
			assertEquals("330000", legal.getString("residenceProvince"));
			assertEquals("文三路1号", legal.getString("addressDetails"));
			assertEquals("0", legal.getString("longTermValidity"));
			assertEquals(((TextView) activity.findViewById(R.id.tv_endtime)).getText().toString(), legal.getString("dueDate"));
			assertTrue(legal.getString("issueDate").length() > 0);
			// Passes only once the form closes itself after the save reply.
			Backend.idleUntil(activity::isFinishing);
		}
	}
}

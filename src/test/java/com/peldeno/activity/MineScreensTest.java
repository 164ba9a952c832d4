/*
 * Covers the role-specific mine screens and how each one switches the saved usertype. The @Before
 * step saves account u7 and usertype "1", so screens that post the role send "1". A switch stores
 * the chosen usertype in Constants and starts MainActivity.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.valmeza.view.ExpandableView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The role "mine" screens: their data and their role switchers. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

	@Before
	public void logIn() {
		Preferences.saveUserAccount("u7");
		Preferences.saveUserToken("t7");
		Constants.saveMessage(RuntimeEnvironment.getApplication(), "usertype", "1");
	}

	@Test
	public void theBrokerScreenShowsTheBriefAndSwitchesToAHolder() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/home/brief", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":{\"user_phone\":\"13800000000\",\"user_email\":\"a@b.example\",\"companyName\":\"丙公司\"}}")) {
			MineActivity2JJR activity = Robolectric.buildActivity(MineActivity2JJR.class).setup().get();
			// The brief request carries the saved account and usertype.
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("u7", form.get("uid"));
			assertEquals("1", form.get("usertype"));
			TextView company = (TextView) activity.findViewById(R.id.tv_company);
			// Waits until the reply's company name is bound, which shows the brief was parsed.
			Backend.idleUntil(() -> "丙公司".equals(company.getText().toString()));
			assertEquals("账号：u7", ((TextView) activity.findViewById(R.id.ID)).getText().toString());

			activity.findViewById(R.id.qiehuan2).performClick();
			Dialog roles = ShadowDialog.getLatestDialog();
			// The cpr button of the role dialog stores usertype "3" before MainActivity is
			// started.
			roles.findViewById(R.id.cpr).performClick();
			assertEquals("3", Constants.getMessage(activity, "usertype"));
			Intent main = shadowOf(activity).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		}
	}

	@Test
	public void theBrokerMenuSwitchesToAFunder() {
		MineActivityJJR activity = Robolectric.buildActivity(MineActivityJJR.class).setup().get();
		ExpandableView menu = (ExpandableView) activity.findViewById(R.id.activity_main_middle_expandable_view);
		menu.expand();
		// The menu's rows are 资金方 and 持票人.
		ExpandableView.contentLayout.getChildAt(0).findViewById(R.id.expandable_list_item_view_root).performClick();
		assertEquals("2", Constants.getMessage(activity, "usertype"));
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void switchingToItsOwnRoleStartsNothing() {
		MineActivityZJF activity = Robolectric.buildActivity(MineActivityZJF.class).setup().get();
		// With this argument the funder screen starts no activity, so the queue stays empty.
		activity.ownJJR("资金方");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}

/*
 * Opens menu screens under the role set by MsTest.login and clicks each row through opens, which
 * checks the class of the activity that row starts. Some methods rebuild a as another screen to go
 * on down a menu chain.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menu screens: each row opens the screen the code names. */
@RunWith(RobolectricTestRunner.class)
public class MsMenusTest {

	/**
	 * Clicks the view and compares the next started activity's class; the read consumes the
	 * intent, so each call sees only its own click's intent, and a row that starts nothing fails
	 * with NullPointerException.
	 */
	private static void opens(Activity activity, int row, Class<?> screen) {
		activity.findViewById(row).performClick();
		assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void companyPage() {
		MsTest.login("4");
		Activity a = Robolectric.buildActivity(QiyeMineActivity.class).setup().get();
		// Both the account label and the username show the logged-in account, u1.
		assertEquals("账号：u1", MsTest.text(a, R.id.ID));
		assertEquals("u1", MsTest.text(a, R.id.tv_username));
		opens(a, R.id.btn_set, SetActivity.class);
		opens(a, R.id.rll, GerenActivity.class);
		opens(a, R.id.tv_wobaojiapiao, WobaojiaActivity.class);
		opens(a, R.id.tv_myshoudaopiao, WoshoudaoActivity.class);
		opens(a, R.id.tv_usersafe, ZhangSafe_Activity.class);
		opens(a, R.id.rl33, SharemingpianActivity.class);
		opens(a, R.id.rl3, ToolsActivity.class);
	}

	@Test
	public void billMenus() {
		MsTest.login("1");
		Activity a = Robolectric.buildActivity(WodepiaoActivity.class).setup().get();
		opens(a, R.id.tv_record, RecordActivity.class);
		opens(a, R.id.tv_shoupiao, ShoupiaorenActivity.class);
		opens(a, R.id.tv_collection, SearchCollectionActivity.class);
		// a is rebuilt as the next menu screen, so the rows below are clicked there.
		a = Robolectric.buildActivity(ShoupiaorenActivity.class).setup().get();
		opens(a, R.id.wbjdhp, WobaojiaActivity.class);
		opens(a, R.id.lanshou, PiaolanshouActivity.class);
		opens(a, R.id.wsdehp, WoshoudaoActivity.class);
		a = Robolectric.buildActivity(ToolsActivity.class).setup().get();
		opens(a, R.id.tv_shoudongxunjia, ShoudongxunjiaActivity.class);
	}

	@Test
	public void classroomCorner() {
		MsTest.login("1");
		Activity a = Robolectric.buildActivity(PJKTWoDeActivity.class).setup().get();
		// The classroom page shows the account in tv_account.
		assertEquals("账号：u1", MsTest.text(a, R.id.tv_account));
		opens(a, R.id.tv_shoucang, WdeShouCangActivity.class);
		opens(a, R.id.tv_history, KTHistoryActivity.class);
		opens(a, R.id.tv_guanzhu, WoDeGuanZhuActivity.class);
	}
}

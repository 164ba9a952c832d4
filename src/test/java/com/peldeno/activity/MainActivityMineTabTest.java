/*
 * Checks the main screen's 我的 tab for each role, the role switchers on those screens, and the
 * location the main screen records. The tab opens no page of its own: clicking it starts the mine
 * activity for the saved usertype, and the tests build that activity from the intent. A role
 * switch saves the new usertype and starts MainActivity again. The rebuilt main screen is expected
 * to go straight to the new role's mine screen, while a fresh login leaves it on its home page.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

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

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The main screen: 我的 of the logged-in role, the role switch coming back to it, and the place it saves. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMineTabTest {

	/**
	 * Coarse-location permission is granted before every test so that MainActivity can read the
	 * last known location in the last test.
	 */
	@Before
	public void logInAndAllowTheLocation() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		Preferences.saveUserAccount("u7");
		Preferences.saveUserToken("t7");
	}

	@Test
	public void theHoldersMineIsTheFullScreenTheCompanyFormRefreshesAndASwitchLandsOnTheNewRolesMine() throws Exception {
		try (Backend backend = new Backend().answer("/api/user/aoleauthev", "{\"status\":1,\"message\":\"ok\",\"data\":{}}")) {
			Constants.saveMessage(RuntimeEnvironment.getApplication(), "usertype", "3");
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			main.findViewById(R.id.tab_wode).performClick();
			// With usertype "3" the tab opens MineActivity2CPR, which also keeps itself in the
			// static jjr field.
			MineActivity2CPR mine = Robolectric.buildActivity(MineActivity2CPR.class, shadowOf(main).getNextStartedActivity())
					.setup().get();
			assertSame(mine, MineActivity2CPR.jjr);
			// Drains every request the screen sends on its own until a 500 ms wait returns null,
			// so the next take sees only the getInfo request.
			while (backend.server.takeRequest(500, TimeUnit.MILLISECONDS) != null) {
				// the screen's own loads
			}
			// what the company form calls once a company is added from the agent screen
			MineActivity2CPR.jjr.getInfo();
			assertEquals("/api/user/aoleauthev", backend.take().getRequestUrl().encodedPath());

			((ExpandableView) mine.findViewById(R.id.activity_main_middle_expandable_view)).expand();
			// 角色切换: its rows are 资金方 and 经纪人.
			ExpandableView.contentLayout.getChildAt(0).findViewById(R.id.expandable_list_item_view_root).performClick();
			// The first row of the switcher sets usertype to "2".
			assertEquals("2", Constants.getMessage(mine, "usertype"));
			// The started intent exists only after the slide-out animation, so the looper is
			// advanced one second first.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the switcher's slide out
			Intent back = shadowOf(mine).getNextStartedActivity();
			MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
			// Rebuilt from that intent, MainActivity at once starts the mine screen for usertype
			// "2".
			assertEquals(MineActivity2ZJF.class.getName(),
					shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aBrokersSwitchLandsOnTheNewRolesMineAndTheNextLoginOnTheHomePage() throws Exception {
		try (Backend backend = new Backend().answer("/api/public/login",
				"{\"status\":1,\"message\":\"ok\",\"data\":{\"id\":\"u7\",\"token\":\"t7\",\"usertype\":\"3\"}}")) {
			Constants.saveMessage(RuntimeEnvironment.getApplication(), "usertype", "1");
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			main.findViewById(R.id.tab_wode).performClick();
			MineActivity2JJR mine = Robolectric.buildActivity(MineActivity2JJR.class, shadowOf(main).getNextStartedActivity())
					.setup().get();
			// qiehuan2 opens a role dialog, and its cpr button picks the holder role.
			mine.findViewById(R.id.qiehuan2).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.cpr).performClick();
			MainActivity back = Robolectric.buildActivity(MainActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
			assertEquals(MineActivity2CPR.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());

			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			((EditText) login.findViewById(R.id.et_username)).setText("13800000000");
			((EditText) login.findViewById(R.id.et_pass)).setText("secret1");
			login.findViewById(R.id.btn_login).performClick();
			// peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity on
			// the next line still returns it.
			Backend.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
			MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
			// After a normal login the main screen starts nothing, unlike after a role switch.
			assertNull(shadowOf(home).getNextStartedActivity());
		}
	}

	@Test
	public void theMainScreenSavesWhereTheUserIsAndTheNearbyListSendsIt() throws Exception {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.25);
		here.setLongitude(121.5);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.LOCATION_SERVICE);
		// Robolectric returns this GPS fix as the last known location, which MainActivity reads
		// during setup.
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		try (Backend backend = new Backend().answer("/api/member/circle", "{\"status\":0,\"message\":\"暂无\"}")) {
			Robolectric.buildActivity(MainActivity.class).setup();
			DynamicActivity nearby = Robolectric.buildActivity(DynamicActivity.class).setup().get();
			// The nearby screen sends a first request during setup; it is discarded so that the
			// next take is the nearby one.
			backend.take(); // the latest posts
			nearby.findViewById(R.id.tv_nearby).performClick();
			Map<String, String> form = Backend.form(backend.take());
			// The coordinates arrive as the decimal strings of the doubles set above.
			assertEquals("31.25", form.get("latitude"));
			assertEquals("121.5", form.get("longitude"));
		}
	}
}

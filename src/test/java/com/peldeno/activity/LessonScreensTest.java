/*
 * Drives two lesson screens under Robolectric against a Backend that is given one canned JSON
 * reply per API path, then checks both the form each screen posts and what it shows. Each test
 * builds its screen with the extras it reads and takes the recorded request before waiting on any
 * view, since the screen posts during setup. It then waits for the reply to reach the views and
 * checks the navigation or static state that follows.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The bill-class screens that load from the backend: a teacher's lessons and the player. */
@RunWith(RobolectricTestRunner.class)
public class LessonScreensTest {

	/**
	 * Runs before every test, so each screen starts with account u7 and token t7 already saved;
	 * the lesson list is expected to post that account back as uid.
	 */
	@Before
	public void logIn() {
		Preferences.saveUserAccount("u7");
		Preferences.saveUserToken("t7");
	}

	@Test
	public void aTeachersLessonsOpenTheTappedLesson() throws Exception {
		try (Backend backend = new Backend().answer("/api/billclass/list", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":[{\"id\":\"k1\",\"title\":\"票据基础\"},{\"id\":\"k2\",\"title\":\"贴现实务\"}]}")) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), MingShiJiangTangActivity.class);
			intent.putExtra("pid", "t9");
			MingShiJiangTangActivity activity = Robolectric.buildActivity(MingShiJiangTangActivity.class, intent).setup()
					.get();
			// pid comes from the intent extra and uid from the saved account, so both fields show
			// how the screen builds its request.
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("t9", form.get("pid"));
			assertEquals("u7", form.get("uid"));
			ListView lv = (ListView) activity.findViewById(R.id.lv);
			// The reply carries two lessons, so a count of two shows the reply was parsed and
			// bound to the list.
			Backend.idleUntil(() -> lv.getAdapter().getCount() == 2);
			assertEquals("贴现实务", lv.getAdapter().getItem(1));
			shadowOf(lv).performItemClick(1);
			// Tapping row 1 stores that row's id, k2, on the application before the detail screen
			// is started.
			assertEquals("k2", ((DemoApplication) activity.getApplication()).kid);
			assertEquals(KeTangDetailActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void thePlayerShowsTheEpisodeAtItsIndex() throws Exception {
		try (Backend backend = new Backend().answer("/api/billclass/audiolist", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":{\"list\":[{\"id\":\"a1\",\"title\":\"第一集\"},{\"id\":\"a2\",\"title\":\"第二集\"}]}}")) {
			((DemoApplication) RuntimeEnvironment.getApplication()).kid = "k1";
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhengZaiShouTActivity.class);
			// mxuhao "1" selects the second entry of the reply's list, so the title is expected to
			// become "第二集".
			intent.putExtra("mxuhao", "1");
			ZhengZaiShouTActivity activity = Robolectric.buildActivity(ZhengZaiShouTActivity.class, intent).setup().get();
			assertEquals("k1", Backend.form(backend.take()).get("id"));
			TextView title = (TextView) activity.findViewById(R.id.tv_title);
			Backend.idleUntil(() -> "第二集".equals(title.getText().toString()));
			// The assertion checks that the player's static field points at the instance just
			// built.
			assertEquals(activity, ZhengZaiShouTActivity.zhengZaiShouTActivity);
		}
	}
}

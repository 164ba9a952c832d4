/*
 * Opens three lists of the signed-in user's items from the screens that lead to them, and checks
 * each list's request, its first row and what that row starts. follow clicks a control on a built
 * screen, then builds whichever activity the resulting intent names, passing that intent. tapFirst
 * waits for a list's row count, checks that tv_tishi is gone and the first item's text, then
 * clicks row 0. Each test first signs user u1 in, because the requests carry its uid and token.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The lists of the user's own things, each opened from its caller: received bills, notices, follows. */
@RunWith(RobolectricTestRunner.class)
public class OwnListsTest {

	/** Taps the control and starts the screen it asked for, with the intent it made. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from, int control) throws Exception {
		from.findViewById(control).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The class is resolved from the intent's component name, so the type the caller assigns
		// the result to must match it, or the cast fails at the call site.
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for the list's rows, checks the first one's text and taps it; the screen it started. */
	private static Intent tapFirst(Activity activity, int rows, String text) {
		final ListView lv = (ListView) activity.findViewById(R.id.lv);
		// Waits for exactly this count, so the stubbed answer must contain that many rows.
		Backend.idleUntil(() -> lv.getAdapter().getCount() == rows);
		assertEquals(View.GONE, activity.findViewById(R.id.tv_tishi).getVisibility());
		assertEquals(text, lv.getAdapter().getItem(0));
		lv.performItemClick(null, 0, 0);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void receivedBillsListAndOpenTheirDetails() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/member/receivelist", "{\"status\":1,\"message\":\"ok\",\"data\":["
				+ "{\"draft_id\":\"p7\",\"type\":\"4\",\"draft_from\":\"甲银行\",\"draft_amount\":\"500000\"},"
				+ "{\"draft_id\":\"p8\",\"type\":\"3\",\"draft_from\":\"乙公司\",\"draft_amount\":\"20000\"}]}")) {
			ShoupiaorenActivity holder = Robolectric.buildActivity(ShoupiaorenActivity.class).setup().get();
			WoshoudaoActivity received = follow(holder, R.id.wsdehp);
			// The list request is a form post carrying the stored account and token.
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("u1", form.get("uid"));
			assertEquals("t1", form.get("token"));
			// Type 4, 甲银行 and 500000 from the first stubbed item together make up this row text.
			Intent detail = tapFirst(received, 2, "电子银票  甲银行  500000元");
			assertEquals(Info_WoshoudaoActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals("p7", detail.getStringExtra("pid"));
		}
	}

	@Test
	public void theBellOpensTheNotices() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend()
				.answer("/api/v1/bill-class/notice-list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":["
						+ "{\"id\":\"n1\",\"title\":\"新课上线\",\"content\":\"贴现入门第二讲\"}]}")
				.answer("/api/v1/bill-class/unread", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"unread\":\"1\"}}")) {
			PiaoJuKeTActivity home = Robolectric.buildActivity(PiaoJuKeTActivity.class).setup().get();
			KeTangTongZhiActivity notices = follow(home, R.id.xiaoxix);
			// Only the first row's text is checked here; the screen it starts is not.
			tapFirst(notices, 1, "新课上线\n贴现入门第二讲");
		}
	}

	@Test
	public void followedLecturersOpenTheirLessons() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/v1/bill-class/follow-list", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":[{\"id\":\"3\",\"name\":\"赵老师\",\"content\":\"票据实务\"}]}")) {
			PJKTWoDeActivity corner = Robolectric.buildActivity(PJKTWoDeActivity.class).setup().get();
			WoDeGuanZhuActivity follows = follow(corner, R.id.tv_guanzhu);
			assertEquals("u1", Backend.form(backend.take()).get("uid"));
			Intent teacher = tapFirst(follows, 1, "赵老师\n票据实务");
			assertEquals(MingShiJiangTangActivity.class.getName(), teacher.getComponent().getClassName());
			assertEquals("3", teacher.getStringExtra("pid"));
		}
	}
}

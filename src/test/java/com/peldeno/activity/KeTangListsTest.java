/*
 * Tests the audio and the video classroom lists. Each screen sends its list request on opening,
 * shows the returned course in a RecyclerView, and opens the course when its row is tapped. The
 * video test also checks that a refused reply shows the tishi hint.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The audio and the video classroom lists. */
@RunWith(RobolectricTestRunner.class)
public class KeTangListsTest {

	@Test
	public void audioClassroomListsCoursesAndOpensOne() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/billclass/list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":["
				+ "{\"id\":\"5\",\"title\":\"贴现入门\",\"content\":\"讲贴现\",\"totalnum\":\"12\",\"pic\":\"\",\"listennum\":\"300\"}]}")) {
			PiaoKeTangActivity activity = Robolectric.buildActivity(PiaoKeTangActivity.class).setup().get();
			Map<String, String> form = Backend.form(backend.take());
			// The audio list is requested with keep 0 and the logged-in uid.
			assertEquals("0", form.get("keep"));
			assertEquals("u1", form.get("uid"));
			final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
			// One course gives an item count of 2, so the adapter holds one item besides the
			// course. Position 0 is the course row.
			Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
			// A RecyclerView has no view holders until it is laid out, so the list is laid out
			// before position 0 is read.
			MsTest.layout(list);
			View row = list.findViewHolderForAdapterPosition(0).itemView;
			// A totalnum of 12 is shown as 12集, and a listennum of 300 as 300人收听过.
			assertEquals("12集", MsTest.text(row, R.id.jishu));
			assertEquals("300人收听过", MsTest.text(row, R.id.shoutingcount));
			row.performClick();
			// The audio row stores the course id in the application's kid field rather than in an
			// intent extra. The lesson tests set the same field before opening
			// KeTangDetailActivity directly.
			assertEquals("5", ((DemoApplication) RuntimeEnvironment.getApplication()).kid);
			assertEquals(KeTangDetailActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			activity.findViewById(R.id.btn_shoucang).performClick();
			assertEquals(WdeShouCangActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void videoClassroomListsCoursesAndPlaysOne() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/v1/bill-class/list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":["
				+ "{\"id\":\"9\",\"type\":\"2\",\"title\":\"背书\",\"content\":\"讲背书\",\"pic\":\"\",\"is_end\":\"1\",\"totalepisode\":\"6\",\"listennum\":\"40\"}]}")) {
			ShiPinKeTangActivity activity = Robolectric.buildActivity(ShiPinKeTangActivity.class).setup().get();
			// The video list is requested with type 2.
			assertEquals("2", Backend.form(backend.take()).get("type"));
			final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
			MsTest.layout(list);
			View row = list.findViewHolderForAdapterPosition(0).itemView;
			// With is_end 1 and a totalepisode of 6, the count reads 6集全. The video row passes its
			// id as the cid extra instead of through kid.
			assertEquals("6集全", MsTest.text(row, R.id.jishu));
			row.performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(ZhengZaiBoFang.class.getName(), next.getComponent().getClassName());
			assertEquals("9", next.getStringExtra("cid"));
		}
		// A second Backend, opened after the first is closed, answers with status 20001. No list
		// arrives, and the tishi hint must become visible.
		try (Backend backend = new Backend().answer("/api/v1/bill-class/list", "{\"status\":\"20001\",\"message\":\"无\"}")) {
			ShiPinKeTangActivity activity = Robolectric.buildActivity(ShiPinKeTangActivity.class).setup().get();
			final View tishi = activity.findViewById(R.id.tv_tishi);
			Backend.idleUntil(() -> tishi.getVisibility() == View.VISIBLE);
		}
	}
}

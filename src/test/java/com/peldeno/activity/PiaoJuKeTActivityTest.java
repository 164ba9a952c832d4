/*
 * Loads PiaoJuKeTActivity against a stubbed index answer with two banners, one teacher and two
 * courses, then checks what each tapped item or control starts. An audio course (type 1) stores
 * its id in DemoApplication.kid before starting KeTangDetailActivity. A video course (type 2)
 * passes its id as cid to ZhengZaiBoFang. A banner passes its link_url to InfoActivity.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PiaoJuKeTActivityTest {

	@Test
	public void showsBannersLecturersAndCoursesAndOpensThem() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend()
				.answer("/api/v1/bill-class/index", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{"
						+ "\"banner\":[{\"attach_file\":\"img.example/b1.jpg\",\"link_url\":\"http://www.bills.example/apphtml/a1\"},"
						+ "{\"attach_file\":\"img.example/b2.jpg\",\"link_url\":\"http://www.bills.example/apphtml/a2\"}],"
						+ "\"teacher\":[{\"id\":\"3\",\"name\":\"赵老师\",\"pic\":\"img.example/t.jpg\"}],"
						+ "\"bill_class\":[{\"id\":\"21\",\"type\":\"1\",\"title\":\"音频课\",\"content\":\"c\",\"pic\":\"p\"},"
						+ "{\"id\":\"22\",\"type\":\"2\",\"title\":\"视频课\",\"content\":\"c\",\"pic\":\"p\"}]}}")
				.answer("/api/v1/bill-class/unread", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"unread\":\"2\"}}")) {
			PiaoJuKeTActivity activity = Robolectric.buildActivity(PiaoJuKeTActivity.class).setup().get();
			final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
			// Three items for two stubbed courses: positions 0 and 1 are the courses in answer
			// order, and the first row also shows the mingshi view.
			Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
			// The group layout gets one child per banner, here two.
			assertEquals(2, ((LinearLayout) activity.findViewById(R.id.group)).getChildCount());
			MsTest.layout(list);
			View first = list.findViewHolderForAdapterPosition(0).itemView;
			assertEquals(View.VISIBLE, first.findViewById(R.id.mingshi).getVisibility());
			assertEquals("音频课", MsTest.text(first, R.id.ttile));
			first.performClick();
			// The audio course's id is handed over through the application object rather than an
			// intent extra, so it is read from there.
			assertEquals("21", ((DemoApplication) RuntimeEnvironment.getApplication()).kid);
			assertEquals(KeTangDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			list.findViewHolderForAdapterPosition(1).itemView.performClick();
			Intent video = shadowOf(activity).getNextStartedActivity();
			assertEquals(ZhengZaiBoFang.class.getName(), video.getComponent().getClassName());
			assertEquals("22", video.getStringExtra("cid"));

			ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager123);
			// Instantiating page 1 builds the second banner's view directly, without scrolling the
			// pager, so its click carries link a2.
			View banner = (View) pager.getAdapter().instantiateItem(pager, 1);
			banner.performClick();
			Intent info = shadowOf(activity).getNextStartedActivity();
			assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
			assertEquals("http://www.bills.example/apphtml/a2", info.getStringExtra("url"));

			// The remaining header controls are checked only for the screen they start.
			activity.findViewById(R.id.xiaoxix).performClick();
			assertEquals(KeTangTongZhiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			activity.findViewById(R.id.wode).performClick();
			assertEquals(PJKTWoDeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			activity.findViewById(R.id.ypkt).performClick();
			assertEquals(PiaoKeTangActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}

/*
 * Checks the review screen opened with cid 12: btn_fa first refuses an empty text, then a missing
 * score, each with a toast, and only with both set posts cid, score, is_anonymous and content to
 * the score path. The answer's status 20001 message must then appear as a toast. The second test
 * taps one star three times and expects score 3, so a tap that clears a star can be undone by the
 * next.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShiPinXiePingJiaActivityTest {

	@Test
	public void needsTextAndStarsThenPostsTheReview() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/v1/bill-class/score", "{\"status\":\"20001\",\"message\":\"已评价过\"}")) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShiPinXiePingJiaActivity.class).putExtra("cid", "12");
			ShiPinXiePingJiaActivity activity = Robolectric.buildActivity(ShiPinXiePingJiaActivity.class, intent).setup().get();
			activity.findViewById(R.id.btn_fa).performClick();
			assertEquals("发布评价内容不能为空", ShadowToast.getTextOfLatestToast());
			((EditText) activity.findViewById(R.id.id_editor_detail)).setText("讲得清楚");
			// The counter shows the typed length over 140, so the four characters typed give
			// 4/140.
			assertEquals("4/140", MsTest.text(activity, R.id.id_editor_detail_font_count));
			activity.findViewById(R.id.btn_fa).performClick();
			assertEquals("请选择评分等级", ShadowToast.getTextOfLatestToast());
			// x4 gives score 4, and clicking cb makes is_anonymous go out as 1.
			activity.findViewById(R.id.x4).performClick();
			activity.findViewById(R.id.cb).performClick();
			activity.findViewById(R.id.btn_fa).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("12", form.get("cid"));
			assertEquals("4", form.get("score"));
			assertEquals("1", form.get("is_anonymous"));
			assertEquals("讲得清楚", form.get("content"));
			Backend.idleUntil(() -> "已评价过".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void aStarTappedOffCanBeTappedOnAgain() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/v1/bill-class/score", "{\"status\":\"20001\",\"message\":\"已评价过\"}")) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShiPinXiePingJiaActivity.class).putExtra("cid", "12");
			ShiPinXiePingJiaActivity activity = Robolectric.buildActivity(ShiPinXiePingJiaActivity.class, intent).setup().get();
			((EditText) activity.findViewById(R.id.id_editor_detail)).setText("讲得清楚");
			// Three taps on x3 go on, off and on again, so the posted score is 3.
			for (int i = 0; i < 3; i++) {
				activity.findViewById(R.id.x3).performClick();
			}
			activity.findViewById(R.id.btn_fa).performClick();
			assertEquals("3", Backend.form(backend.take()).get("score"));
			Backend.idleUntil(() -> "已评价过".equals(ShadowToast.getTextOfLatestToast()));
		}
	}
}

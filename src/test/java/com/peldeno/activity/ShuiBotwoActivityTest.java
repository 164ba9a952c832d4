package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peldeno.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShuiBotwoActivityTest {

	@Test
	public void asksAgainOnceTheWaveIsFullAndOpensTheNewInquiry() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/v1/inquiry/inquiry-again",
				"{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"id\":\"902\"}}")) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShuiBotwoActivity.class).putExtra("select_id", "901");
			final ShuiBotwoActivity activity = Robolectric.buildActivity(ShuiBotwoActivity.class, intent).setup().get();
			Backend.idleUntil(() -> activity.isFinishing());
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("901", form.get("id"));
			assertEquals("1", form.get("usertype"));
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(XunjiajigouActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("902", next.getStringExtra("select_id"));
		}
	}
}

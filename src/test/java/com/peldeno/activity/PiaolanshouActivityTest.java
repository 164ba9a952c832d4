package com.peldeno.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PiaolanshouActivityTest {

	@Test
	public void postsTheChosenKindsAmountAndBanks() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/draft/lanshou", "{\"status\":1,\"message\":\"揽收成功\"}")) {
			// Not made visible: the screen re-lays its bottom bar on every pre-draw, which never lets
			// the test looper fall idle.
			PiaolanshouActivity activity = Robolectric.buildActivity(PiaolanshouActivity.class).create().start().resume().get();
			activity.findViewById(R.id.btn_shangzhi).performClick();
			activity.findViewById(R.id.btn_yishang).performClick();
			activity.findViewById(R.id.btn_sanong).performClick();
			// the last selected bank kind stays on: 国股 cannot be turned off while 三农 is off
			activity.findViewById(R.id.btn_gg).performClick();
			((EditText) activity.findViewById(R.id.et_daoqi)).setText("2020-3-1");
			activity.findViewById(R.id.btn_done).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("2,1", form.get("type"));
			assertEquals("3", form.get("amount"));
			assertEquals("2", form.get("bank_type"));
			assertEquals("2020-3-1", form.get("expire_time"));
			Backend.idleUntil(() -> "揽收成功".equals(ShadowToast.getTextOfLatestToast()));

			// electronic kinds replace the paper ones; the form is back at its defaults after success
			activity.findViewById(R.id.btn_yindian).performClick();
			activity.findViewById(R.id.btn_done).performClick();
			form = Backend.form(backend.take());
			assertEquals("4", form.get("type"));
			assertEquals("1", form.get("amount"));
			assertEquals("0", form.get("bank_type"));
		}
	}
}

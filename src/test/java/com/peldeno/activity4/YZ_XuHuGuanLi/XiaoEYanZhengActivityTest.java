/*
 * Checks the verification screen for the account in the banknum extra. It names the account's last
 * four digits, refuses an empty amount without sending any request, and posts the amount, account
 * and sign-in details before closing and showing the answer's msg.
 */
package com.peldeno.activity4.YZ_XuHuGuanLi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XiaoEYanZhengActivityTest {
	@Before
	public void signIn() {
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
	}


	@Test
	public void theAmountIsRequiredThenPostedWithTheAccountAndTheAnswerShown() throws Exception {
		try (Backend backend = new Backend().answer("/zb/app/openAccount/smallValidation", "{\"code\":\"0\",\"msg\":\"验证成功\"}")) {
			Intent intent = new Intent().putExtra("banknum", "6222000011114321");
			XiaoEYanZhengActivity activity = Robolectric.buildActivity(XiaoEYanZhengActivity.class, intent).setup().get();
			// The hint shows the account's last four digits, here 4321, in full-width brackets.
			assertTrue(((TextView) activity.findViewById(R.id.tv_tishi)).getText().toString().contains("（4321）"));
			activity.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
			// noRequestWithin(200) confirms that the empty-amount check stops before anything is
			// sent.
			assertTrue(backend.noRequestWithin(200));
			((EditText) activity.findViewById(R.id.etjine)).setText("0.12");
			activity.findViewById(R.id.btn_tijiao).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("0.12", form.get("amt"));
			assertEquals("6222000011114321", form.get("bankNumber"));
			// uid and token come from the sign-in done in setup.
			assertEquals("u1", form.get("uid"));
			assertEquals("t1", form.get("token"));
			// The screen finishes after a success answer, and the toast then shows its msg.
			Backend.idleUntil(activity::isFinishing);
			assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
		}
	}
}

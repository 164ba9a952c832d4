/*
 * Checks the small-deposit verification screen. It shows the account the deposit went to, refuses
 * an empty amount, and posts the amount with the bank number. A reply with a non-zero code has its
 * message shown as a toast.
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

import static org.junit.Assert.assertEquals;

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
public class ShenQingKaiHu2ActivityTest {
	@Before
	public void signIn() {
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
	}


	@Test
	public void showsTheAccountToVerifyAndPostsTheAmountReceived() throws Exception {
		try (Backend backend = new Backend()
				.answer("/zb/app/openAccount/queryVerificationInfo", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"bankAccountType\":\"对公\","
						+ "\"bankAccountName\":\"建设银行\",\"bankBranch\":\"建设银行北京分行\",\"bankAccountNo\":\"105100000017\","
						+ "\"bankNumber\":\"11050000009876\",\"expirationDataMsg\":\"请于三日内验证\"}}")
				.answer("/zb/app/openAccount/smallValidation", "{\"code\":\"5\",\"msg\":\"金额不正确\"}")) {
			ShenQingKaiHu2Activity activity = Robolectric.buildActivity(ShenQingKaiHu2Activity.class).setup().get();
			TextView banknum = (TextView) activity.findViewById(R.id.tv_banknum);
			// Any text in the number field means the verification reply has been applied.
			Backend.idleUntil(() -> banknum.getText().length() > 0);
			backend.take();
			assertEquals("建设银行北京分行", ((TextView) activity.findViewById(R.id.tv_kaihuhangquancheng)).getText().toString());
			// The hint quotes the last four digits of bankNumber, so 11050000009876 gives 9876.
			assertEquals("提示：我们已向您尾号（9876）的银行账号转入验证小款，请尽快查收验证！",
					((TextView) activity.findViewById(R.id.tv_xinxi)).getText().toString());
			activity.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
			((EditText) activity.findViewById(R.id.etjine)).setText("0.05");
			activity.findViewById(R.id.btn_tijiao).performClick();
			// Taking the request before the toast wait ensures the post was sent before its reply
			// is checked.
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("0.05", form.get("amt"));
			assertEquals("11050000009876", form.get("bankNumber"));
			// String.valueOf turns a missing toast into the text null, so the comparison just
			// keeps waiting instead of failing.
			Backend.idleUntil(() -> "金额不正确".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		}
	}
}

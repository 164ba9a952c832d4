/*
 * Checks the other-information credit form. Saved answers load into its text fields and pickers,
 * and an empty required field blocks submit with no request sent. A valid submit posts the answers
 * as a JSON string in the creditInfo form field. The second test shows that a picker popup
 * confirmed without a change keeps the loaded choice.
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QiTaNeiRongActivityTest {
	@Before
	public void signIn() {
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
	}

	@Test
	public void theSavedAnswersAreShownAndPostedAgainWithWhatTheUserTyped() throws Exception {
		try (Backend backend = new Backend()
				.answer("/zb/app/applyCredit/queryApplyCreditInfoOther", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"historicalLoans\":\"100\","
						+ "\"currentBalance\":\"20\",\"nearlyLoans\":\"30\",\"currentLnterestOverdue\":\"否\",\"cooperationYears\":\"2\","
						+ "\"currentPrincipalOverdue\":\"否\",\"leaderEducationRate\":\"1\",\"companyEducationRate\":\"2\",\"profitIs\":\"3\","
						+ "\"developmentStage\":\"1\",\"overdueType\":\"2\"}}")
				.answer("/zb/app/applyCredit/saveCreditInfoOther", "{\"code\":\"0\",\"msg\":\"保存成功\"}")) {
			QiTaNeiRongActivity activity = Robolectric.buildActivity(QiTaNeiRongActivity.class).setup().get();
			EditText lishi = (EditText) activity.findViewById(R.id.ed_lishifangk);
			// The loaded value landing in the text box marks the reply as applied.
			Backend.idleUntil(() -> lishi.getText().toString().equals("100"));
			backend.take();
			// Picker fields show a label for the stored code: cooperationYears 2 reads 两年, and
			// profitIs 3 reads as the growth label checked next.
			assertEquals("两年", ((TextView) activity.findViewById(R.id.tv_pingtai)).getText().toString());
			assertEquals("3年内有增长或减亏", ((TextView) activity.findViewById(R.id.tv_jinsannian)).getText().toString());
			lishi.setText("");
			activity.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("请输入历史放款额", ShadowToast.getTextOfLatestToast());
			// Waiting 200 ms with no request shows the toast came from the local check and no save
			// was posted.
			assertTrue(backend.noRequestWithin(200));
			lishi.setText("120");
			activity.findViewById(R.id.btn_tijiao).performClick();
			JSONObject info = new JSONObject(Backend.form(backend.take()).get("creditInfo"));
			assertEquals("120", info.getString("historicalLoans"));
			// The untouched picker still posts the loaded code 2, while the edited box posts 120.
			assertEquals("2", info.getString("cooperationYears"));
			// uid comes from the account set in signIn.
			assertEquals("u1", info.getString("uid"));
			Backend.idleUntil(activity::isFinishing);
			// Read after the screen finishes, so the save reply's toast is the latest one.
			assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aPickerClosedUntouchedKeepsTheSavedChoice() throws Exception {
		try (Backend backend = new Backend()
				.answer("/zb/app/applyCredit/queryApplyCreditInfoOther", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"cooperationYears\":\"2\"}}")) {
			QiTaNeiRongActivity activity = Robolectric.buildActivity(QiTaNeiRongActivity.class).setup().get();
			TextView pingtai = (TextView) activity.findViewById(R.id.tv_pingtai);
			Backend.idleUntil(() -> pingtai.getText().toString().equals("两年"));
			activity.findViewById(R.id.rl_pingtai).performClick();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_done).performClick();
			assertEquals("两年", pingtai.getText().toString());
			// tv_pingtaiid keeps the code beside the label, and both stay as loaded.
			assertEquals("2", ((TextView) activity.findViewById(R.id.tv_pingtaiid)).getText().toString());
		}
	}
}

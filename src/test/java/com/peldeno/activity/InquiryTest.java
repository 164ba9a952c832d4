/*
 * Tests the manual inquiry screen and the repeat-inquiry screen. The manual screen first GETs a
 * bank list into its spinner, then posts an inquiry whose fields depend on the chosen bill kind
 * and bank. An answered id opens the institution list; a refusal is shown in an alert and the
 * screen stays open. A refused bank list must close the loading dialog. The repeat screen sends
 * the earlier inquiry's id without any user action and forwards the new id it gets back.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Asking institutions for prices: by hand, and again for an earlier inquiry. */
@RunWith(RobolectricTestRunner.class)
public class InquiryTest {
	/**
	 * A bank list with two entries. Tests wait until the spinner holds both before touching it.
	 */
	private static final String BANKS = "{\"status\":1,\"message\":\"ok\",\"data\":[{\"name\":\"国股\"},{\"name\":\"城商\"}]}";

	@Test
	public void asksForPricesAndOpensTheAnsweringInstitutions() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/ticket/banklist", BANKS)
				.answer("/api/v1/inquiry/inquiry-manual", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"id\":\"88\"}}")) {
			ShoudongxunjiaActivity activity = Robolectric.buildActivity(ShoudongxunjiaActivity.class).setup().get();
			// The bank list is fetched first. Taking its request here makes the next take return
			// the inquiry.
			assertEquals("GET", backend.take().getMethod());
			final Spinner banks = (Spinner) activity.findViewById(R.id.spinner1);
			Backend.idleUntil(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 2);
			((EditText) activity.findViewById(R.id.et_piaomoney)).setText("100");
			((EditText) activity.findViewById(R.id.et_chengdui)).setText("丁银行");
			activity.findViewById(R.id.btn_xunjia).performClick();
			Map<String, String> form = Backend.form(backend.take());
			// With the default bill kind and no bank picked, the form carries draft_type 3 and
			// bank_type 其他. The typed amount goes in amount and the typed acceptor in bank_name.
			assertEquals("3", form.get("draft_type"));
			assertEquals("其他", form.get("bank_type"));
			assertEquals("100", form.get("amount"));
			assertEquals("丁银行", form.get("bank_name"));
			// On success the screen finishes itself and passes the reply's id, 88, as select_id to
			// XunjiajigouActivity.
			Backend.idleUntil(() -> activity.isFinishing());
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(XunjiajigouActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("88", next.getStringExtra("select_id"));
		}
	}

	@Test
	public void electronicBillsSendTheChosenBankAndARefusalIsShown() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/ticket/banklist", BANKS)
				.answer("/api/v1/inquiry/inquiry-manual", "{\"status\":\"20001\",\"message\":\"金额有误\"}")) {
			ShoudongxunjiaActivity activity = Robolectric.buildActivity(ShoudongxunjiaActivity.class).setup().get();
			backend.take();
			final Spinner banks = (Spinner) activity.findViewById(R.id.spinner1);
			Backend.idleUntil(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 2);
			((RadioButton) activity.findViewById(R.id.rd_dian)).setChecked(true);
			assertEquals(View.VISIBLE, activity.findViewById(R.id.cdtype).getVisibility());
			// Selects position 1, 城商, by calling the spinner's listener directly, so bank_type
			// takes the chosen name.
			banks.getOnItemSelectedListener().onItemSelected(banks, null, 1, 1);
			activity.findViewById(R.id.btn_xunjia).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("4", form.get("draft_type"));
			assertEquals("城商", form.get("bank_type"));
			// Status 20001 is a refusal. Its message appears in an alert and the screen must not
			// finish.
			Backend.idleUntil(() -> "金额有误".equals(MsTest.alertMessage()));
			assertTrue(!activity.isFinishing());
		}
	}

	@Test
	public void aRefusedBankListClosesTheLoadingDialog() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/ticket/banklist", "{\"status\":0,\"message\":\"暂无银行\"}")) {
			Robolectric.buildActivity(ShoudongxunjiaActivity.class).setup();
			backend.take();
			Backend.idleUntil(() -> "暂无银行".equals(ShadowToast.getTextOfLatestToast()));
			// Besides the toast, the loading dialog opened for the bank list has to be dismissed,
			// or it would stay over the screen.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void asksAgainOnceTheWaveIsFullAndOpensTheNewInquiry() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/v1/inquiry/inquiry-again",
				"{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"id\":\"902\"}}")) {
			// The earlier inquiry's id, 901, arrives as select_id. The screen sends it on opening
			// with no click.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShuiBotwoActivity.class).putExtra("select_id", "901");
			final ShuiBotwoActivity activity = Robolectric.buildActivity(ShuiBotwoActivity.class, intent).setup().get();
			// The screen finishes after handling the reply, so waiting for that guarantees the
			// request has been sent before it is read.
			Backend.idleUntil(() -> activity.isFinishing());
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("901", form.get("id"));
			// Matches the "1" passed to login above.
			assertEquals("1", form.get("usertype"));
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(XunjiajigouActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("902", next.getStringExtra("select_id"));
		}
	}
}

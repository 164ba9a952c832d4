/*
 * Drives the GuoAn certification screens under Robolectric against canned backend answers. The
 * screens covered are the bank-account form with its bank, place and clearing-number pickers and
 * the small-amount check dialog, the agent form filled from ID-card recognition, the company form,
 * and the detail of a refused agent. Each test signs in first, then clicks views and answers
 * picture pickers through the Screens helpers. It reads back the requests the screens sent with
 * backend.take and Backend.form. Replies arrive asynchronously, so results are awaited with
 * waitFor rather than read right after a click.
 */
package com.peldeno.activity3;

import static com.peldeno.activity3.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.xintuo.ShengshiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The GuoAn certification: the agent, the company, its bank account and the small-amount check. */
@RunWith(RobolectricTestRunner.class)
public class GuoAnTest {
	/**
	 * Canned reply for the save endpoints; after it, the bank form goes on to its check dialog and
	 * the agent form opens the company form.
	 */
	static final String OK = "{\"status\":\"10001\",\"message\":\"提交成功\"}";

	/**
	 * Runs before each test, so every screen starts with a stored account and token and with
	 * frames advancing only inside waitFor.
	 */
	@Before
	public void signIn() {
		Screens.signIn();
	}

	/**
	 * Presses done on the most recently shown popup, accepting its current choice; in these tests
	 * that is the only entry served.
	 */
	static void done() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_done).performClick();
	}

	@Test
	public void theBankAccountGoesWithThePickedBankPlaceAndClearingNumberThenTheSmallAmountIsChecked() throws Exception {
		((DemoApplication) RuntimeEnvironment.getApplication()).company_name = "甲公司";
		// Each list the flow reaches holds a single entry, so every picker has exactly one choice
		// and the expected ids are known in advance.
		try (Backend backend = new Backend()
				.answer("/api/v1/common/get-base-bank", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":\"9\",\"bank_name\":\"工商银行\"}]}")
				.answer("/api/public/getprovince", "{\"status\":1,\"message\":\"ok\",\"data\":[{\"id\":\"31\",\"name\":\"上海\"}]}")
				.answer("/api/public/getcity", "{\"status\":1,\"message\":\"ok\",\"data\":[{\"id\":\"3101\",\"name\":\"浦东\"}]}")
				.answer("/api/v1/common/bank-number", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"bank_number\":\"102290\",\"bank_name\":\"工行陆家嘴支行\"}]}")
				.answer("/api/v2/bank/save", OK).answer("/api/trusts/v1/bank/update", "{\"status\":\"10001\",\"message\":\"验证成功\"}")) {
			// The company name set on the application before the screen is built is what the
			// account-holder field shows.
			GuoAn_YinHangXinXiAddActivity a = Robolectric.buildActivity(GuoAn_YinHangXinXiAddActivity.class).setup().get();
			assertEquals("甲公司", text(a, R.id.kahuqiye));
			// Submitting the empty form is refused before any request is sent, and the account
			// number is checked before the bank and place fields.
			a.findViewById(R.id.btn_tijao).performClick();
			assertEquals("请输入银行账号", ShadowToast.getTextOfLatestToast());

			// performClick returns true only once a click listener is set, so the click is retried
			// frame by frame until the screen has wired up its bank picker.
			waitFor(() -> a.findViewById(R.id.rl_kaihu).performClick());
			done();
			assertEquals("工商银行", text(a, R.id.tv_kaihu));

			a.findViewById(R.id.kaihudiqu).performClick();
			// follow builds the place picker from the intent the form started it with, so the
			// picker's result comes back to this form.
			ShengshiActivity place = follow(a, ShengshiActivity.class);
			pick(place, R.id.province, "上海");
			// Both picks use the province list: after a province is tapped, the same list is
			// refilled with its cities, which is why the second pick waits for 浦东.
			pick(place, R.id.province, "浦东");
			place.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("上海 浦东", text(a, R.id.tv_diqu));

			type(a, R.id.ed_zhihang, "陆家嘴支行");
			// Asking for the clearing number sends the typed branch and the picked city's name,
			// not its id, as form fields.
			a.findViewById(R.id.hqhh).performClick();
			Map<String, String> query = Backend.form(backend.take("/api/v1/common/bank-number"));
			assertEquals("陆家嘴支行", query.get("branch"));
			assertEquals("浦东", query.get("city"));
			// The earlier bank popup is still recorded as the latest one, so the wait compares
			// against it to detect the clearing-number popup.
			PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
			done();
			assertEquals("102290", text(a, R.id.qsuan));

			type(a, R.id.ed_banknum, "6222000012345678");
			a.findViewById(R.id.btn_tijao).performClick();
			// The save carries ids rather than names: bank 9 from the bank list, province 31 and
			// city 3101 from the place lists, and clearing number 102290 from the popup.
			Map<String, String> form = Backend.form(backend.take("/api/v2/bank/save"));
			assertEquals("6222000012345678", form.get("bank_number"));
			assertEquals("9", form.get("account_bank"));
			assertEquals("102290", form.get("clearing_number"));
			assertEquals("31", form.get("province_id"));
			assertEquals("3101", form.get("city_id"));

			// Waiting on the amount field skips any progress dialog that is the latest one while
			// the save reply is still pending.
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.xiaoe) != null);
			Dialog check = ShadowDialog.getLatestDialog();
			// The prompt names the account by its tail, 5678 for 6222000012345678.
			assertTrue(((TextView) check.findViewById(R.id.huashu)).getText().toString().contains("5678"));
			check.findViewById(R.id.queding).performClick();
			// An empty amount is refused on the spot, with no request sent.
			assertEquals("请填写金额！", ShadowToast.getTextOfLatestToast());
			((EditText) check.findViewById(R.id.xiaoe)).setText("0.12");
			check.findViewById(R.id.queding).performClick();
			// The check sends the typed amount together with the same account number that was
			// saved.
			Map<String, String> amount = Backend.form(backend.take("/api/trusts/v1/bank/update"));
			assertEquals("0.12", amount.get("amount"));
			assertEquals("6222000012345678", amount.get("bank_number"));
			// Success finishes the form, closes the dialog and toasts the server's message.
			waitFor(a::isFinishing);
			assertFalse(check.isShowing());
			assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void theAgentFormIsFilledFromTheIdCardAndOpensTheCompanyForm() throws Exception {
		try (Backend backend = new Backend()) {
			// The recognition reply supplies the name, the ID number, the picture link and
			// is_long, and to-pdf supplies the authorisation link.
			backend.answer("/api/v1/common/discern", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"full_name\":\"王五\","
					+ "\"citizenship_number\":\"310102\",\"img\":\"id/front.jpg\",\"is_long\":\"1\"}}")
					.answer("/api/v1/common/to-pdf", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"link\":\"f/auth.pdf\"}}")
					.answer("/api/v2/company/save-agent", OK);
			GuoAn_JingBanRenAddActivity a = Robolectric.buildActivity(GuoAn_JingBanRenAddActivity.class).setup().get();
			// The ID card's front picture is the first thing the agent form requires.
			a.findViewById(R.id.btn_tijiaos).performClick();
			assertEquals("经办人身份证正面不能为空", notice());

			a.findViewById(R.id.iv_jingbanzheng).performClick();
			pickPicture(a, "front.jpg");
			// the front of the card is recognised as type 2
			assertTrue(backend.take("/api/v1/common/discern").getBody().readUtf8().contains("name=\"type\"\r\n\r\n2"));
			waitFor(() -> text(a, R.id.jbrxingming).equals("王五"));
			assertEquals("310102", text(a, R.id.jbrshenfen));
			a.findViewById(R.id.iv_jingbanfan).performClick();
			pickPicture(a, "back.jpg");
			// The back picture's recognition request is taken without checks.
			backend.take("/api/v1/common/discern");
			a.findViewById(R.id.iv_fan3).performClick();
			pickPicture(a, "auth.jpg");
			// The third picture is turned into a PDF, and its link is the one sent as auth_pdf.
			backend.take("/api/v1/common/to-pdf");

			type(a, R.id.jbrsjhm, "13900000000");
			// Submission is retried each frame until the notice reaches the email, the first field
			// still empty once the uploads' replies have been applied.
			waitFor(() -> {
				a.findViewById(R.id.btn_tijiaos).performClick();
				return notice().equals("经办人邮箱不能为空");
			});
			type(a, R.id.jbremail, "w@example.com");
			a.findViewById(R.id.btn_tijiaos).performClick();
			// The saved form keeps the recognised name, the picture link from the recognition
			// reply as the front URL, the PDF link and is_long.
			Map<String, String> form = Backend.form(backend.take("/api/v2/company/save-agent"));
			assertEquals("王五", form.get("user_name"));
			assertEquals("id/front.jpg", form.get("font_id_url"));
			assertEquals("f/auth.pdf", form.get("auth_pdf"));
			assertEquals("1", form.get("is_long"));
			waitFor(() -> notice().equals("提交成功"));
			// After the save, the screen opens the company form and records on the application
			// that it came from the agent step.
			assertEquals(GuoAn_QIyeRenzhengAddActivity.class.getName(), opened(a));
			assertEquals("jingbanAdd", ((DemoApplication) RuntimeEnvironment.getApplication()).FromWhereGoQiYeAdd);
		}
	}

	@Test
	public void anIdCardReadWithoutItsPictureLinkIsNotTakenAsUploaded() throws Exception {
		// The recognition reply has a name but no img link.
		try (Backend backend = new Backend().answer("/api/v1/common/discern",
				"{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"full_name\":\"王五\"}}")) {
			GuoAn_JingBanRenAddActivity a = Robolectric.buildActivity(GuoAn_JingBanRenAddActivity.class).setup().get();
			a.findViewById(R.id.iv_jingbanzheng).performClick();
			pickPicture(a, "front.jpg");
			backend.take("/api/v1/common/discern");
			waitFor(() -> text(a, R.id.jbrxingming).equals("王五"));
			a.findViewById(R.id.btn_tijiaos).performClick();
			// The name is filled, yet the front picture still counts as missing because no link
			// came back.
			assertEquals("经办人身份证正面不能为空", notice());
		}
	}

	@Test
	public void theCompanyFormWantsTheLicenceFirst() throws Exception {
		try (Backend backend = new Backend()) {
			GuoAn_QIyeRenzhengAddActivity a = Robolectric.buildActivity(GuoAn_QIyeRenzhengAddActivity.class).setup().get();
			a.findViewById(R.id.btn_tijiaos).performClick();
			// With nothing filled in, the company form asks for the licence original first.
			assertEquals("营业执照正本不能为空", notice());
		}
	}

	@Test
	public void aLicenceLeftAtItsShownTermIsSavedWithThatTerm() throws Exception {
		try (Backend backend = new Backend()
				.answer("/api/v1/common/upload", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":\"up/a.jpg\"}")
				.answer("/api/v1/common/discern", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"unit_name\":\"甲公司\","
						+ "\"address\":\"上海\",\"social_credit_code\":\"91310000\",\"full_name\":\"王五\","
						+ "\"citizenship_number\":\"310102\",\"img\":\"ocr/a.jpg\",\"is_long\":\"1\"}}")
				.answer("/api/v1/common/to-pdf", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"link\":\"f/auth.pdf\"}}")
				.answer("/api/v2/company/save", OK)) {
			GuoAn_QIyeRenzhengAddActivity a = Robolectric.buildActivity(GuoAn_QIyeRenzhengAddActivity.class).setup().get();
			// Each of these six picture views asks the picker and sends one upload or recognition
			// request, which is taken so it is out of the way.
			int[] pictures = {R.id.iv_yingyezhengben, R.id.iv_yingyezheng, R.id.khxkzimg, R.id.iv_shenfenzheng, R.id.iv_shenfenfan, R.id.iv_fan3};
			for (int id : pictures) {
				a.findViewById(id).performClick();
				pickPicture(a, "c" + id + ".jpg");
				backend.take();
			}
			type(a, R.id.zczb, "1000");
			type(a, R.id.bgdz, "上海");
			type(a, R.id.sjhm, "13900000000");
			// getRequestCount counts every request the server received, so a count above six means
			// the save has gone out after the six picture requests.
			waitFor(() -> {
				a.findViewById(R.id.btn_tijiaos).performClick();
				return backend.server.getRequestCount() > pictures.length;
			});
			Map<String, String> form = Backend.form(backend.take("/api/v2/company/save"));
			// is_long follows the radio button the screen shows: 1 when rd_yes is checked,
			// otherwise 2.
			assertEquals(((RadioButton) a.findViewById(R.id.rd_yes)).isChecked() ? "1" : "2", form.get("is_long"));
		}
	}

	@Test
	public void aRefusedAgentShowsTheReasonAndCanBeEditedAgain() throws Exception {
		// A status of 2 with failure_msg is what makes the detail show the refusal.
		try (Backend backend = new Backend().answer("/api/v2/company/detail-agent", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":{\"user_name\":\"王五\",\"id_no\":\"310102\",\"is_long\":\"1\",\"start_date\":\"0\",\"end_date\":\"0\","
				+ "\"status\":\"2\",\"failure_msg\":\"照片模糊\",\"tel\":\"139\",\"email\":\"w@example.com\","
				+ "\"font_id_url\":\"0\",\"back_id_url\":\"0\",\"auth_pdf\":\"0\"}}")) {
			GuoAn_JingBanRenDetailActivity a = Robolectric.buildActivity(GuoAn_JingBanRenDetailActivity.class).setup().get();
			// The reason is shown after a fixed prefix.
			waitFor(() -> text(a, R.id.shibaiyuanyin).equals("失败原因：照片模糊"));
			assertEquals("王五", text(a, R.id.jbrxingmingno));
			assertEquals("认证失败，去修改", text(a, R.id.btn_tijiaos));
			// Pressing the button switches the read-only detail to its edit fields, carries the
			// name across and relabels the button.
			a.findViewById(R.id.btn_tijiaos).performClick();
			assertEquals("王五", text(a, R.id.jbrxingming));
			assertEquals("编辑完成，重新提交", text(a, R.id.btn_tijiaos));
		}
	}
}

/*
 * Robolectric tests for the institution pages, the receiving-account form and the business card
 * form. start first stores the user type through Constants, because the pages pick their actions
 * by role: type 2 publishes straight away, and type 3 first goes through a verification request.
 * Each test answers its paths from a local Backend, drives clicks, and checks request fields,
 * dialogs, toasts and the next started screen. Dialogs are found through Robolectric's shadows and
 * pressed with press, so their callbacks run before the next check.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The institution pages, the receiving-account form and the business card form. */
@RunWith(RobolectricTestRunner.class)
public class AlJigouTest {
	/**
	 * In this answer, institution_status 1 shows as verified and is_attention 2 as not yet
	 * followed. The empty linkway makes the call button refuse. The one quote row has seven cells,
	 * and tv_seven shows the last.
	 */
	private static final String AGENCY = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"institution_name\":\"星河资本\","
			+ "\"city_name\":\"上海\",\"friend_id\":\"f1\",\"add_time\":\"2026-01-01\",\"linkaman\":\"孙八\",\"linkway\":\"\","
			+ "\"address\":\"外滩1号\",\"is_attention\":\"2\",\"institution_status\":\"1\","
			+ "\"list\":[[\"国股\",\"3.1\",\"3.2\",\"3.3\",\"3.4\",\"3.5\",\"3.6\"]]}}";

	@Before
	public void signIn() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
	}

	/**
	 * Saves usertype before the screen is built, so the screen reads the role while it is created;
	 * extras follow in key, value pairs.
	 */
	private static <T extends Activity> T start(Class<T> screen, String usertype, String... extras) {
		Constants.saveMessage(RuntimeEnvironment.getApplication(), "usertype", usertype);
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	/**
	 * Clicks a dialog button, then runs the main looper so that work posted by the click has run
	 * before the test moves on.
	 */
	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertOpensPublish(Activity activity, String jid) {
		// The single-slot array lets the lambda store the started intent, since lambdas capture
		// only effectively final locals. The wait ends at the first started screen, which must be
		// the publish screen for this institution id.
		Intent[] started = new Intent[1];
		Backend.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(FabudianpiaoActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals(jid, started[0].getStringExtra("jid"));
	}

	@Test
	public void theInstitutionPageShowsItsQuotesAndIsFollowed() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/agency/detail", AGENCY)
				.answer("/api/v1/agency/attention", "{\"status\":\"10001\",\"message\":\"关注成功\"}")) {
			JigouInfoActivity activity = start(JigouInfoActivity.class, "2", "jid", "j1");
			assertEquals("j1", Backend.form(backend.take()).get("id"));
			// The name appears only after the detail answer is parsed.
			Backend.idleUntil(() -> text(activity, R.id.jgname).equals("星河资本"));
			assertEquals("机构类型：已认证", text(activity, R.id.tv_jgkinds));
			ListView quotes = activity.findViewById(R.id.lv);
			// The quote row is built straight from the adapter, without layout.
			View row = quotes.getAdapter().getView(0, null, quotes);
			assertEquals("3.6", ((TextView) row.findViewById(R.id.tv_seven)).getText().toString());
			assertEquals("关注", text(activity, R.id.btn_guanhzu));
			activity.findViewById(R.id.btn_guanhzu).performClick();
			assertEquals("j1", Backend.form(backend.take()).get("id"));
			Backend.idleUntil(() -> text(activity, R.id.btn_guanhzu).equals("已关注"));
			// The empty linkway in AGENCY is the number the call button refuses.
			activity.findViewById(R.id.btn_callphone).performClick();
			assertEquals("电话号码不正确", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aFunderPublishesToTheInstitutionStraightAway() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/agency/detail", AGENCY)) {
			// Usertype 2 skips verification, so the click opens publishing directly.
			JigouInfoActivity activity = start(JigouInfoActivity.class, "2", "jid", "j2");
			activity.findViewById(R.id.btn_record).performClick();
			assertOpensPublish(activity, "j2");
		}
	}

	@Test
	public void aHolderWithoutAQuotingCompanyNamesOneBeforePublishing() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/agency/detail", AGENCY)
				.answer("/api/user/applyverifi", "{\"status\":2,\"message\":\"请填写对外报价公司\"}")
				.answer("/api/user/foreign", "{\"status\":1,\"message\":\"ok\"}")) {
			JigouInfoActivity activity = start(JigouInfoActivity.class, "3", "jid", "j3");
			// The first request is the detail load; the click then sends the verification request.
			backend.take();
			activity.findViewById(R.id.btn_record).performClick();
			backend.take();
			// ProgressDialog extends AlertDialog, so the loading dialog would match too. The wait
			// holds out for the plain prompt that status 2 raises.
			Backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.et_dwbaojiagongsi)).setText("丙公司");
			press(dialog, DialogInterface.BUTTON_POSITIVE);
			// The typed company goes out as foreign, and its success lets publishing go on to the
			// same screen as the funder path.
			assertEquals("丙公司", Backend.form(backend.take()).get("foreign"));
			assertOpensPublish(activity, "j3");
		}
	}

	@Test
	public void aRefusedVerificationClosesItsDialogAndSaysWhy() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/agency/detail", AGENCY)
				.answer("/api/user/applyverifi", "{\"status\":0,\"message\":\"认证未通过\"}")) {
			JigouInfoActivity activity = start(JigouInfoActivity.class, "3", "jid", "j3");
			backend.take();
			// The dialog shown for the detail load is the same object that verification shows
			// again. It hides after the load, reappears on the click and hides on the status 0
			// refusal.
			Dialog verifying = ShadowDialog.getLatestDialog();
			Backend.idleUntil(() -> !verifying.isShowing());
			activity.findViewById(R.id.btn_record).performClick();
			assertTrue(verifying.isShowing());
			backend.take();
			Backend.idleUntil(() -> "认证未通过".equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(!verifying.isShowing());
		}
	}

	@Test
	public void anotherInstitutionsQuoteShowsTheBillAndTheRightActions() throws Exception {
		try (Backend backend = new Backend().answer("/api/selectprice/institutioninfo", "{\"status\":1,\"message\":\"ok\",\"data\":{"
				+ "\"authe_status\":\"1\",\"draft_type\":\"2\",\"company_name\":\"丁公司\",\"province_name\":\"浙江\","
				+ "\"money\":\"100万\",\"days\":\"90\",\"interest\":\"3.3\",\"pay_money\":\"99万\",\"yunxi_uid\":\"y9\"}}")) {
			JigouinfootherActivity activity = start(JigouinfootherActivity.class, "2",
					"jid", "j4", "draft_quote_id", "q4", "sec_id", "s4");
			// The draft_quote_id and sec_id extras are sent as draft_quote_id and selectprice_id.
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("q4", form.get("draft_quote_id"));
			assertEquals("s4", form.get("selectprice_id"));
			Backend.idleUntil(() -> text(activity, R.id.jgname).equals("丁公司"));
			// draft_type 2 gives this label and authe_status 1 gives verified. For usertype 2 the
			// record bar shows and the talk bar is hidden.
			assertEquals("电银", text(activity, R.id.tv_piaokind));
			assertEquals("身份认证：已认证", text(activity, R.id.tv_renzheng));
			assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_record).getVisibility());
			assertEquals(View.GONE, activity.findViewById(R.id.rl_talk).getVisibility());
			activity.findViewById(R.id.btn_talk2).performClick();
			// The chat button passes yunxi_uid as the account extra.
			assertEquals("y9", shadowOf(activity).getNextStartedActivity().getStringExtra("account"));
			activity.findViewById(R.id.btn_record).performClick();
			assertOpensPublish(activity, "j4");
		}
	}

	@Test
	public void aReceivingAccountIsLookedUpAndSubmitted() throws Exception {
		try (Backend backend = new Backend()
				.answer("/api/user/acceptbank", "{\"status\":1,\"message\":\"ok\",\"data\":[{\"name\":\"工行北京分行\",\"bank_num\":\"102100099996\"}]}")
				.answer("/api/user/addaccept", "{\"status\":1,\"message\":\"ok\"}")) {
			// The usertype given here, 3, comes back in the submit as role.
			EditshoukuaninfoActivity activity = start(EditshoukuaninfoActivity.class, "3");
			// Both the lookup and the submit refuse empty input with a toast before any request.
			activity.findViewById(R.id.btn_chaxun).performClick();
			assertEquals("关键词不能为空！", ShadowToast.getTextOfLatestToast());
			activity.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
			type(activity, R.id.et_kaibank, "北京");
			activity.findViewById(R.id.btn_chaxun).performClick();
			assertEquals("北京", Backend.form(backend.take()).get("bank_branch"));
			// The bank list dialog is recognised by its btn_done view, which the loading dialog
			// lacks.
			Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_done) != null);
			Dialog banks = ShadowDialog.getLatestDialog();
			// Choosing fills the branch name and bank code from the answer's one entry, and the
			// submit then sends that code as bank_num.
			banks.findViewById(R.id.btn_done).performClick();
			assertEquals("工行北京分行", text(activity, R.id.et_kaibank));
			assertEquals("102100099996", text(activity, R.id.et_bigcode));
			type(activity, R.id.et_kainame, "星河公司");
			type(activity, R.id.et_banknum, "6222");
			activity.findViewById(R.id.btn_tijiao).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("星河公司", form.get("company"));
			assertEquals("102100099996", form.get("bank_num"));
			assertEquals("3", form.get("role"));
			// After the submit an alert appears; its negative button closes the form and leaves
			// soukuaninfo stored as 1.
			Backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
			press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
			assertTrue(activity.isFinishing());
			assertEquals("1", Constants.getMessage(activity, "soukuaninfo"));
		}
	}

	@Test
	public void aBusinessCardNeedsItsFieldsAndOpensTheNewCard() throws Exception {
		try (Backend backend = new Backend().answer("/api/member/addcard", "{\"status\":1,\"message\":\"已生成\",\"data\":{\"id\":\"c7\"}}")) {
			// Not made visible: the screen re-lays its form out on every draw (to follow the
			// keyboard), which the test's looper would never stop running.
			InsertmingpianActivity activity = Robolectric.buildActivity(InsertmingpianActivity.class)
					.create().start().resume().get();
			type(activity, R.id.et_company, "星河公司");
			activity.findViewById(R.id.btn_done).performClick();
			assertEquals("公司地址不得为空", ShadowToast.getTextOfLatestToast());
			type(activity, R.id.et_address, "上海");
			type(activity, R.id.et_name, "周九");
			// A seven-digit number is refused, and the eleven-digit one below passes.
			type(activity, R.id.et_phone, "1380000");
			activity.findViewById(R.id.btn_done).performClick();
			assertEquals("手机号填写不正确", ShadowToast.getTextOfLatestToast());
			type(activity, R.id.et_phone, "13800000000");
			// These two taps account for business 1,2 and template 3 in the request.
			activity.findViewById(R.id.btn_xezp).performClick();
			activity.findViewById(R.id.iv_card3).performClick();
			activity.findViewById(R.id.btn_done).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("1,2", form.get("business"));
			assertEquals("3", form.get("template"));
			assertEquals("13800000000", form.get("phone"));
			Intent[] started = new Intent[1];
			// On success the card screen opens with the new id from the answer, c7, and the form
			// finishes.
			Backend.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
			assertEquals(MingpianInfoActivity.class.getName(), started[0].getComponent().getClassName());
			assertEquals("c7", started[0].getStringExtra("id"));
			assertTrue(activity.isFinishing());
		}
	}
}

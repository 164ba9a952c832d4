/*
 * Tests the four-step opening-flow screen and the account form it leads to. flow builds the status
 * reply with one value per step, and opened clicks a step row and returns the class name of the
 * screen it started. The tests cover step labels and targets, and steps blocked until an earlier
 * one is done. They also cover a reply lacking msg and a full account form with a date, a picked
 * option and an uploaded permit. The last is a resubmit that must keep the choices it was loaded
 * with.
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_ShenQingZhunRuActivity;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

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

@RunWith(RobolectricTestRunner.class)
public class ShenQingKaiTongActivityTest {
	/**
	 * Every test that builds the flow screen answers this path.
	 */
	private static final String PATH = "/zb/app/queryInfoForOperationFlow";

	/**
	 * Company id q9 is what the flow screen sends as enterpriseId, and the account form sends it
	 * too.
	 */
	@Before
	public void signIn() {
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
		((DemoApplication) RuntimeEnvironment.getApplication()).youzengqiyeid = "q9";
	}

	/**
	 * The four arguments fill applicationAdmissionStatus, enterpriseInfoStatus, creditApplyStatus
	 * and openAccountStatus in that order; empty strings give steps with no status.
	 */
	private static String flow(String admission, String enterprise, String credit, String account) {
		return "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"applicationAdmissionStatus\":\"" + admission + "\",\"enterpriseInfoStatus\":\""
				+ enterprise + "\",\"creditApplyStatus\":\"" + credit + "\",\"openAccountStatus\":\"" + account + "\"}}";
	}

	private static String opened(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Only works when the click started an activity; a blocked step shows a toast instead, and
		// there would be no intent to read.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theFourStepsShowTheirStatusAndOpenTheScreenItAllows() throws Exception {
		try (Backend backend = new Backend().answer(PATH, flow("4", "3", "4", "6"))) {
			ShenQingKaiTongActivity activity = Robolectric.buildActivity(ShenQingKaiTongActivity.class).setup().get();
			// The status query is sent at start, so it can be taken before any wait.
			assertEquals("q9", Backend.form(backend.take()).get("enterpriseId"));
			TextView kaihu = (TextView) activity.findViewById(R.id.tv_shenqing_kaihu);
			// With statuses 4, 3, 4 and 6 the test expects 待验证 on the account step and 审核通过 on
			// admission.
			Backend.idleUntil(() -> "待验证".equals(kaihu.getText().toString()));
			assertEquals("审核通过", ((TextView) activity.findViewById(R.id.sqzr_status)).getText().toString());
			assertEquals(gl_ShenQingZhunRuActivity.class.getName(), opened(activity, R.id.zhunru));
			assertEquals(QiYeShuJuActivity.class.getName(), opened(activity, R.id.qiyeshuju));
			assertEquals(ShenQingShouXinActivity.class.getName(), opened(activity, R.id.shenqi_shouxin));
			// With this status the account step opens the verification screen rather than the
			// account form.
			assertEquals(ShenQingKaiHu2Activity.class.getName(), opened(activity, R.id.shenqingkaihu));
		}
	}

	@Test
	public void stepsNotYetOpenSayWhatComesFirst() throws Exception {
		// Empty statuses leave every step unopened, shown as 未开通.
		try (Backend backend = new Backend().answer(PATH, flow("", "", "", ""))) {
			ShenQingKaiTongActivity activity = Robolectric.buildActivity(ShenQingKaiTongActivity.class).setup().get();
			backend.take();
			Backend.idleUntil(() -> "未开通".equals(((TextView) activity.findViewById(R.id.sqzr_status)).getText().toString()));
			activity.findViewById(R.id.qiyeshuju).performClick();
			// Each later step's toast names the step that must come first.
			assertEquals("请先完成申请准入", ShadowToast.getTextOfLatestToast());
			activity.findViewById(R.id.shenqingkaihu).performClick();
			assertEquals("请先完成申请授信", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aReplyWithoutItsMessageClosesTheLoadingDialog() throws Exception {
		// The replace removes only the msg field, so the reply still parses but lacks msg.
		try (Backend backend = new Backend().answer(PATH, flow("4", "3", "4", "6").replace("\"msg\":\"ok\",", ""))) {
			Robolectric.buildActivity(ShenQingKaiTongActivity.class).setup();
			// The loading dialog is grabbed right after setup, before the reply arrives, so the
			// wait below sees that same dialog close.
			Dialog progress = ShadowDialog.getLatestDialog();
			backend.take();
			Backend.idleUntil(() -> !progress.isShowing());
			assertEquals("网络加载失败!", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aCompanyWithNoAccountFillsInTheAccountFormAndSendsIt() throws Exception {
		try (Backend backend = new Backend().answer(PATH, flow("4", "3", "4", "1"))
				.answer("/zb/app/openAccount/queryOpenAccountInfo", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"fldRsn\":\"\",\"longEffective\":\"0\"}}")
				.answer("/api/v1/common/upload", "{\"status\":\"10001\",\"message\":\"上传成功\",\"data\":\"files.example/x.jpg\"}")
				.answer("/zb/app/openAccount/saveOpenAccountInfo", "{\"code\":\"0\",\"msg\":\"提交成功\"}")) {
			ShenQingKaiTongActivity steps = Robolectric.buildActivity(ShenQingKaiTongActivity.class).setup().get();
			backend.take();
			// Account status 1 shows the account step as 未开通, and its click opens the account form
			// instead.
			Backend.idleUntil(() -> "未开通".equals(((TextView) steps.findViewById(R.id.tv_shenqing_kaihu)).getText().toString()));
			steps.findViewById(R.id.shenqingkaihu).performClick();
			ShenQingKaiHuActivity form = Robolectric.buildActivity(ShenQingKaiHuActivity.class, shadowOf(steps).getNextStartedActivity()).setup().get();
			// This take is the form's own account-info load.
			backend.take();
			TextView endOfId = (TextView) form.findViewById(R.id.tv_biaoshi2);
			// longEffective 0 shows as 非长期有效.
			Backend.idleUntil(() -> "非长期有效".equals(endOfId.getText().toString()));
			((EditText) form.findViewById(R.id.ed_kaihuname)).setText("甲公司");
			((EditText) form.findViewById(R.id.ed_lxrname)).setText("王五");
			form.findViewById(R.id.shijianbiaoshi).performClick();
			// Picking item 1 in the dialog makes the form post longTerm 1.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			form.findViewById(R.id.rl_starttime).performClick();
			DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
			// DatePicker months start at 0, so month 0 becomes 01 in the posted beginTerm.
			date.updateDate(2020, 0, 2);
			date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

			form.findViewById(R.id.xukezheng).performClick();
			KaiHuXuKezhengActivity permit = Robolectric.buildActivity(KaiHuXuKezhengActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
			permit.findViewById(R.id.iv_xukezheng).performClick();
			ShiKongRenXinxiActivityTest.pickPicture(permit);
			// The permit screen uploads the picked file, and the form row turns to 已上传 once the
			// reply lands.
			backend.take();
			Backend.idleUntil(() -> "已上传".equals(((TextView) form.findViewById(R.id.tv_kaihustatus)).getText().toString()));

			form.findViewById(R.id.btn_tijiao).performClick();
			// Every field is set by now, so the unchecked agreement box is the only blocker.
			assertEquals("请阅读并同意开户协议", ShadowToast.getTextOfLatestToast());
			((CheckBox) form.findViewById(R.id.cb)).setChecked(true);
			form.findViewById(R.id.btn_tijiao).performClick();
			Map<String, String> sent = Backend.form(backend.take());
			assertEquals("q9", sent.get("enterpriseId"));
			assertEquals("甲公司", sent.get("bankAccountName"));
			assertEquals("王五", sent.get("agentName"));
			assertEquals("1", sent.get("longTerm"));
			assertEquals("2020-01-02", sent.get("beginTerm"));
			// The upload reply's data is posted with an http scheme added in front.
			assertEquals("http://files.example/x.jpg", sent.get("approvalFile"));
			Backend.idleUntil(form::isFinishing);
		}
	}

	@Test
	public void anAccountSentAgainKeepsTheLongTermAndLegalChoicesItWasLoadedWith() throws Exception {
		try (Backend backend = new Backend().answer("/zb/app/openAccount/queryOpenAccountInfo",
				"{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"fldRsn\":\"卡号有误\",\"longTerm\":\"1\",\"isLegal\":\"1\"}}")
				.answer("/zb/app/openAccount/saveOpenAccountInfo", "{\"code\":\"0\",\"msg\":\"提交成功\"}")) {
			// Built without the flow screen; the form loads its data on its own.
			ShenQingKaiHuActivity form = Robolectric.buildActivity(ShenQingKaiHuActivity.class).setup().get();
			backend.take();
			// isLegal 1 shows as 是, and waiting on that label marks the reply as applied.
			Backend.idleUntil(() -> "是".equals(((TextView) form.findViewById(R.id.tv_shifouyizhi)).getText().toString()));
			((CheckBox) form.findViewById(R.id.cb)).setChecked(true);
			form.findViewById(R.id.btn_tijiao).performClick();
			Map<String, String> sent = Backend.form(backend.take());
			assertEquals("1", sent.get("longTerm"));
			// No picker is touched, so both values come straight from the load.
			assertEquals("1", sent.get("isLegal"));
		}
	}
}

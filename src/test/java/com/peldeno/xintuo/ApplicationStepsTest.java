/*
 * Tests activities of the financing application flow, each against a Backend stub answering its
 * paths. The tests cover the core company search, bank details with the small-amount check, the
 * manager form's order of required inputs, and the invitation and account screens, which make no
 * requests. logIn saves account u3 before each test. The manager form's first request is expected
 * to carry that account as uid.
 */
package com.peldeno.xintuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The financing application's steps, the bank check by small amount, the manager form. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStepsTest {

	@Before
	public void logIn() {
		Preferences.saveUserAccount("u3");
		Preferences.saveUserToken("t3");
	}

	private static String text(Activity activity, int id) {
		// Reads a TextView's text by id, for any of these activities.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theCoreCompanySearchPostsTheKeywordAndShowsTheCompanyOrTheHint() throws Exception {
		try (Backend backend = new Backend().answer("/api/trusts/v1/common/core-company-search",
				"{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"company_name\":\"乙集团\",\"company_type\":\"国企\","
						+ "\"category\":\"AA\",\"inter\":\"3.9\"}}")) {
			SOUSuoActivity activity = Robolectric.buildActivity(SOUSuoActivity.class).setup().get();
			((EditText) activity.findViewById(R.id.et_search)).setText("乙");
			activity.findViewById(R.id.iv_iv).performClick();
			RecordedRequest request = backend.take();
			assertEquals("乙", Backend.form(request).get("keyword"));
			RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recyclerView);
			// Waits until the adapter holds more than one item. Position 0 is then the matched
			// company.
			Backend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
			rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			rv.layout(0, 0, 1080, 1920);
			// A view holder exists only after the RecyclerView is laid out, hence the exact
			// measure and layout first.
			View row = rv.findViewHolderForAdapterPosition(0).itemView;
			assertEquals("乙集团", ((TextView) row.findViewById(R.id.name)).getText().toString());
			assertEquals("AA", ((TextView) row.findViewById(R.id.qypj)).getText().toString());
			// With a hit, the hint tishi stays hidden.
			assertEquals(View.GONE, activity.findViewById(R.id.tishi).getVisibility());
		}
		try (Backend backend = new Backend().answer("/api/trusts/v1/common/core-company-search",
				"{\"status\":\"20001\",\"message\":\"无\"}")) {
			SOUSuoActivity activity = Robolectric.buildActivity(SOUSuoActivity.class).setup().get();
			activity.findViewById(R.id.iv_iv).performClick();
			backend.take();
			Backend.idleUntil(() -> activity.findViewById(R.id.tishi).getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void anUncheckedBankAskedForTheSmallAmountSendsItAndCloses() throws Exception {
		try (Backend backend = new Backend()
				.answer("/api/trusts/v1/bank/detail", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"bank_number\":"
						+ "\"6222000011112345\",\"bank_name\":\"某银行\",\"province\":\"省\",\"city\":\"市\",\"bank_branch\":\"支行\","
						+ "\"clear_number\":\"301\",\"company_name\":\"甲公司\"}}")
				.answer("/api/trusts/v1/bank/update", "{\"status\":\"10001\",\"message\":\"ok\"}")) {
			// An empty bank_id is posted as id "". statuss "0" marks the account as not yet
			// checked, so the small-amount dialog opens once details load.
			Intent intent = new Intent().putExtra("bank_id", "").putExtra("statuss", "0");
			YinHangXinXiYIActivity activity = Robolectric.buildActivity(YinHangXinXiYIActivity.class, intent).setup().get();
			assertEquals("", Backend.form(backend.take()).get("id"));
			// Waits for the loaded card number. The province and city are then shown joined by
			// three spaces.
			Backend.idleUntil(() -> text(activity, R.id.bankcode).equals("6222000011112345"));
			assertEquals("省   市", text(activity, R.id.diqu));
			Dialog dialog = ShadowDialog.getLatestDialog();
			// The prompt names the account's last four digits: 6222000011112345 gives 2345.
			assertEquals("我们已经向您尾号(2345)的银行账号转入验证小款，请尽快查收填写。",
					((TextView) dialog.findViewById(R.id.huashu)).getText().toString());
			dialog.findViewById(R.id.queding).performClick();
			// An empty amount only shows a toast and posts nothing.
			assertEquals("请填写金额！", ShadowToast.getTextOfLatestToast());
			((EditText) dialog.findViewById(R.id.xiaoe)).setText("0.12");
			dialog.findViewById(R.id.queding).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("0.12", form.get("amount"));
			// A success answer to bank/update finishes the activity.
			Backend.idleUntil(activity::isFinishing);
		}
	}

	@Test
	public void theManagerFormWantsBothIdCardSidesFirst() throws Exception {
		try (Backend backend = new Backend().answer("/api/trusts/v1/company/manager-index",
				"{\"status\":\"20001\",\"message\":\"暂无\"}")) {
			JingBanRenInfoActivity activity = Robolectric.buildActivity(JingBanRenInfoActivity.class).setup().get();
			assertEquals("u3", Backend.form(backend.take()).get("uid"));
			// The form's first request gets no data (20001). The test waits for the resulting
			// toast before filling the form.
			Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
			((EditText) activity.findViewById(R.id.xingming)).setText("张三");
			activity.findViewById(R.id.btn_tj).performClick();
			// A name alone is not enough to submit: the front of the ID card is asked for first.
			assertEquals("请选择身份证正面", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void theInvitationOpensTheFaceToFaceCodeAndTheAccountEyeHidesTheBalance() {
		Intent intent = new Intent().putExtra("ccod", "C88");
		YaoQingFriendsActivity friends = Robolectric.buildActivity(YaoQingFriendsActivity.class, intent).setup().get();
		friends.findViewById(R.id.mdmsaoma).performClick();
		Intent face = shadowOf(friends).getNextStartedActivity();
		// The ccod extra is passed on to the face-to-face screen as code, and shown there in
		// coder.
		assertEquals("C88", face.getStringExtra("code"));
		MianDuiMianActivity code = Robolectric.buildActivity(MianDuiMianActivity.class, face).setup().get();
		assertEquals("C88", text(code, R.id.coder));

		ZhangHuGuanLiActivity account = Robolectric.buildActivity(ZhangHuGuanLiActivity.class).setup().get();
		// Each tap on xianshi swaps yue and yue2. Two taps bring the balance back.
		account.findViewById(R.id.xianshi).performClick();
		assertEquals(View.GONE, account.findViewById(R.id.yue).getVisibility());
		assertEquals(View.VISIBLE, account.findViewById(R.id.yue2).getVisibility());
		account.findViewById(R.id.xianshi).performClick();
		assertEquals(View.VISIBLE, account.findViewById(R.id.yue).getVisibility());
	}
}

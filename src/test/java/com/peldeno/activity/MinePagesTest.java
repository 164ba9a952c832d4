/*
 * Checks the holder page MineActivityCPF and the funder page MineActivity2ZJF. MsTest.login picks
 * the role for each test, and the assertions expect account u1 after it. The holder page posts an
 * authentication check on creation, and its publish tile posts a verification request whose status
 * leads to a company-name prompt or a toast. The funder page fills itself from a brief reply and
 * links its running trade to an order screen by id.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.view.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The personal pages of the bill holder and of the funder. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {

	/**
	 * Returns the class name of the next started activity and removes that intent from the queue;
	 * a click that started nothing makes it throw NullPointerException.
	 */
	private static String next(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void holderPageShowsTheVipBadgeAndOpensItsEntries() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/user/aoleauthev", "{\"status\":1,\"message\":\"ok\",\"data\":{\"status\":\"1\"}}")) {
			MineActivityCPF activity = Robolectric.buildActivity(MineActivityCPF.class).setup().get();
			// The page posts the role saved by login, here "1".
			assertEquals("1", Backend.form(backend.take()).get("role"));
			final View vip = activity.findViewById(R.id.iv_vip);
			// The VIP badge appears only after the reply with data status "1" is handled, so the
			// test waits for it.
			Backend.idleUntil(() -> vip.getVisibility() == View.VISIBLE);
			assertEquals("账号：u1", MsTest.text(activity, R.id.ID));
			activity.findViewById(R.id.tv_mypiao).performClick();
			assertEquals(WodepiaoActivity.class.getName(), next(activity));
			// Opening the bill list also saves qiehuanxingwei as "0".
			assertEquals("0", Constants.getMessage(activity, "qiehuanxingwei"));
			activity.findViewById(R.id.tv_tools).performClick();
			assertEquals(ToolsActivity.class.getName(), next(activity));
			activity.findViewById(R.id.tv_myorder).performClick();
			assertEquals(WoDeOrderActivity.class.getName(), next(activity));
			activity.findViewById(R.id.tv_skxx).performClick();
			assertEquals(EditshoukuaninfoActivity.class.getName(), next(activity));
			activity.findViewById(R.id.tv_usersafe).performClick();
			assertEquals(ZhangSafe_Activity.class.getName(), next(activity));
			activity.findViewById(R.id.tv_scpiao).performClick();
			assertEquals(FabuActivity.class.getName(), next(activity));
			// Publishing from the holder page also stores the default city name.
			assertEquals("北京", Constants.getMessage(activity, "scityname"));
		}
	}

	@Test
	public void brokerMustNameTheQuotingCompanyBeforePublishing() throws Exception {
		MsTest.login("3");
		// The authentication reply says no, and the verification reply with status 2 asks for the
		// quoting company.
		try (Backend backend = new Backend().answer("/api/user/aoleauthev", "{\"status\":0,\"message\":\"否\"}")
				.answer("/api/user/applyverifi", "{\"status\":2,\"message\":\"请填写对外报价公司\"}")) {
			MineActivityCPF activity = Robolectric.buildActivity(MineActivityCPF.class).setup().get();
			backend.take();
			activity.findViewById(R.id.tv_scpiao).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("u1", form.get("uid"));
			// The alert exists only after the reply, so the condition checks for null before
			// reading its title.
			Backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& "请填写对外报价公司".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// Confirming while the company field is still empty is refused with a toast.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Backend.idleUntil(() -> "公司名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void aRefusedVerificationClosesTheDialogAndShowsTheReason() throws Exception {
		MsTest.login("3");
		try (Backend backend = new Backend().answer("/api/user/aoleauthev", "{\"status\":0,\"message\":\"否\"}")
				.answer("/api/user/applyverifi", "{\"status\":0,\"message\":\"暂不能发布\"}")) {
			MineActivityCPF activity = Robolectric.buildActivity(MineActivityCPF.class).setup().get();
			backend.take();
			activity.findViewById(R.id.tv_scpiao).performClick();
			// The progress dialog shows from the click until the reply is handled.
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress.isShowing());
			backend.take();
			Backend.idleUntil(() -> !progress.isShowing());
			assertEquals("暂不能发布", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aMalformedVerificationReplyClosesTheDialogAndSaysSo() throws Exception {
		MsTest.login("3");
		try (Backend backend = new Backend().answer("/api/user/aoleauthev", "{\"status\":0,\"message\":\"否\"}")
				.answer("/api/user/applyverifi", "<html>502 Bad Gateway</html>")) {
			MineActivityCPF activity = Robolectric.buildActivity(MineActivityCPF.class).setup().get();
			backend.take();
			activity.findViewById(R.id.tv_scpiao).performClick();
			Dialog progress = ShadowDialog.getLatestDialog();
			backend.take();
			Backend.idleUntil(() -> !progress.isShowing());
			assertEquals("网络加载失败!", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void funderPageShowsTheBriefAndTheRunningTrade() throws Exception {
		MsTest.login("2");
		try (Backend backend = new Backend().answer("/api/v1/home/brief", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{"
				+ "\"user_email\":\"a@b.example\",\"user_phone\":\"13900000000\",\"companyName\":\"己公司\",\"companyStatus\":\"1\",\"trading\":\"66\"}}")) {
			MineActivity2ZJF activity = Robolectric.buildActivity(MineActivity2ZJF.class).setup().get();
			// The funder page posts usertype "2" for the brief.
			assertEquals("2", Backend.form(backend.take()).get("usertype"));
			final View trade = activity.findViewById(R.id.zzjy);
			// The running-trade row becomes visible only once the brief is bound.
			Backend.idleUntil(() -> trade.getVisibility() == View.VISIBLE);
			assertEquals("己公司", MsTest.text(activity, R.id.tv_company));
			assertEquals(View.VISIBLE, activity.findViewById(R.id.yrzz).getVisibility());
			trade.performClick();
			Intent order = shadowOf(activity).getNextStartedActivity();
			assertEquals(DingdandeltaiActivity.class.getName(), order.getComponent().getClassName());
			// The brief's trading value, 66, is passed to the order screen as order_id.
			assertEquals("66", order.getStringExtra("order_id"));
			activity.findViewById(R.id.hpbj).performClick();
			assertEquals(Piaobaojia_zijinfangActivity.class.getName(), next(activity));
			activity.findViewById(R.id.qyrz).performClick();
			assertEquals(QiyexinxiActivity.class.getName(), next(activity));
		}
	}
}

/*
 * Robolectric tests for the referrer's home screen, the account with its records and withdrawals,
 * and the SMS invitation screen, each run against canned Backend answers. home builds a home/info
 * answer in which only step and status vary, and started reads the class of the next started
 * activity. The home test shows that a step's button opens its screen only once the earlier steps
 * are done. The account tests cover the balance, record rows, paging after a refused page and the
 * full withdrawal form with its invoice picture and code dialog. OneContact is registered as the
 * contacts provider so the invitation screen has one contact to list when the daily limit fails to
 * load.
 */
package com.peldeno.xintuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import okhttp3.mockwebserver.RecordedRequest;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The referrer's home, its account with withdrawals, and the SMS invitation. */
@RunWith(RobolectricTestRunner.class)
public class ReferrerScreensTest {

	/**
	 * Every test runs as account "u2"; the home test checks that it is sent as uid.
	 */
	@Before
	public void logIn() {
		Preferences.saveUserAccount("u2");
		Preferences.saveUserToken("t2");
	}

	/**
	 * Reads a TextView's text; a wrong or missing id throws instead of returning.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a success body for home/info: home("1", "0") leaves the company uncertified at the
	 * first step, and home("3", "1") marks it certified with later steps open.
	 */
	private static String home(String step, String status) {
		return "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"step\":\"" + step + "\",\"status\":\"" + status
				+ "\",\"company_name\":\"甲公司\",\"code\":\"C88\"}}";
	}

	/**
	 * Consumes the next started intent and returns its class name; it throws NullPointerException
	 * if nothing was started.
	 */
	private static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theHomeOpensEachStepOnlyOnceTheStepsBeforeItAreDone() throws Exception {
		// Step "1" with status "0": the company is not yet certified.
		try (Backend backend = new Backend().answer("/api/trusts/v1/home/info", home("1", "0"))) {
			// The home screen takes balance and deal count from its intent; the balance "12" shows
			// as "12元".
			Intent intent = new Intent().putExtra("balance", "12").putExtra("deal_count", "3");
			TuiJieRenActivity activity = Robolectric.buildActivity(TuiJieRenActivity.class, intent).setup().get();
			assertEquals("u2", Backend.form(backend.take()).get("uid"));
			Backend.idleUntil(() -> text(activity, R.id.qyzt).equals("未认证"));
			assertEquals("12元", text(activity, R.id.zhuye));
			// Before the company information is filled in, the referral-certification button only
			// toasts a prompt.
			activity.findViewById(R.id.tjqyrz).performClick();
			assertEquals("请填写企业信息", ShadowToast.getTextOfLatestToast());
			activity.findViewById(R.id.qyexx).performClick();
			// While uncertified, the company-info button opens QiyeXinxiWeiActivity.
			assertEquals(QiyeXinxiWeiActivity.class.getName(), started(activity));
		}
		// Step "3" with status "1" opens the later steps.
		try (Backend backend = new Backend().answer("/api/trusts/v1/home/info", home("3", "1"))) {
			TuiJieRenActivity activity = Robolectric.buildActivity(TuiJieRenActivity.class).setup().get();
			backend.take();
			Backend.idleUntil(() -> text(activity, R.id.yhzt).equals("已认证"));
			activity.findViewById(R.id.tjqye).performClick();
			assertEquals(TuiJieQiYeActivity.class.getName(), started(activity));
			// Once certified, the same button opens QiyeXinxiYiActivity with company_status "1".
			activity.findViewById(R.id.qyexx).performClick();
			Intent company = shadowOf(activity).getNextStartedActivity();
			assertEquals(QiyeXinxiYiActivity.class.getName(), company.getComponent().getClassName());
			assertEquals("1", company.getStringExtra("company_status"));
			// The invite button passes the answered code "C88" as the "ccod" extra.
			activity.findViewById(R.id.yqhy).performClick();
			assertEquals("C88", shadowOf(activity).getNextStartedActivity().getStringExtra("ccod"));
		}
	}

	@Test
	public void theAccountShowsItsBalanceAndRecordsAndWithdrawsTheBalance() throws Exception {
		// bond/index gives balance, frozen amount, formatted balance and invoicing details;
		// bond/list gives one record.
		try (Backend backend = new Backend()
				.answer("/api/trusts/v1/bond/index", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"balance\":\"500.00\","
						+ "\"frozen\":\"20.00\",\"balance_format\":\"500\",\"invoice\":{\"company_name\":\"甲公司\"}}}")
				.answer("/api/trusts/v1/bond/list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":\"7\","
						+ "\"create_time\":\"2026-03-01\",\"balance\":\"480\",\"amount_format\":\"20\"}]}")) {
			ZhangHuGuanLiActivity activity = Robolectric.buildActivity(ZhangHuGuanLiActivity.class).setup().get();
			RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recyclerView);
			// Waits for both answers: the frozen amount from bond/index and the rows from
			// bond/list.
			Backend.idleUntil(() -> text(activity, R.id.ydjje).equals("20.00")
					&& rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
			rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			rv.layout(0, 0, 1080, 1920);
			View row = rv.findViewHolderForAdapterPosition(0).itemView;
			assertEquals("20", ((TextView) row.findViewById(R.id.tixianmoney)).getText().toString());
			row.performClick();
			// A record click passes its id as "tid".
			assertEquals("7", shadowOf(activity).getNextStartedActivity().getStringExtra("tid"));

			activity.findViewById(R.id.btn_tixian).performClick();
			Intent withdraw = shadowOf(activity).getNextStartedActivity();
			assertEquals(TIXIANiActivity.class.getName(), withdraw.getComponent().getClassName());
			// Withdrawal gets balance_format ("500"), not balance ("500.00"), as the "jine" extra.
			assertEquals("500", withdraw.getStringExtra("jine"));
			// The invoicing details open in their dialog.
			activity.findViewById(R.id.btn_kpxx).performClick();
			// The invoicing dialog shows the company name from the bond/index invoice object.
			Dialog kp = ShadowDialog.getLatestDialog();
			assertEquals("甲公司", ((TextView) kp.findViewById(R.id.company_name)).getText().toString());
		}
	}

	@Test
	public void aRecordsPageAnsweredWithoutSuccessLetsTheNextDragAskAgain() throws Exception {
		try (Backend backend = new Backend().answer("/api/trusts/v1/bond/list", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":[{\"id\":\"7\",\"create_time\":\"2026-03-01\",\"balance\":\"480\",\"amount_format\":\"20\"}]}")) {
			ZhangHuGuanLiActivity activity = Robolectric.buildActivity(ZhangHuGuanLiActivity.class).setup().get();
			RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recyclerView);
			// One answered record gives an item count of 2.
			Backend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
			// From here on, further record pages are refused with 20001.
			backend.answer("/api/trusts/v1/bond/list", "{\"status\":\"20001\",\"message\":\"没有更多了\"}");
			rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			rv.layout(0, 0, 1080, 1920);
			// Dragging to the end of the list asks for the next page.
			Backend.dragUp(rv);
			// Three requests: the two made when the screen opened and the page asked for by the
			// drag.
			Backend.idleUntil(() -> backend.server.getRequestCount() == 3);
			// once that page has answered, the next drag to the end asks again
			backend.dragUpUntilRequest(rv, 4);
		}
	}

	@Test
	public void aWithdrawalNeedsAnAmountCodeAndPasswordAndThenShowsItsResult() throws Exception {
		try (Backend backend = new Backend()
				.answer("/api/v1/home/get-phone", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":\"13800000000\"}")
				.answer("/api/trusts/v1/bond/withdraw", "{\"status\":\"10001\",\"message\":\"ok\"}")) {
			Intent intent = new Intent().putExtra("jine", "500");
			TIXIANiActivity activity = Robolectric.buildActivity(TIXIANiActivity.class, intent).setup().get();
			// The available amount comes from the "jine" extra.
			assertEquals("500", text(activity, R.id.keti));
			activity.findViewById(R.id.btn_tixian).performClick();
			// The amount is checked first; an empty field stops the withdrawal with a toast.
			assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

			((EditText) activity.findViewById(R.id.tixianmoney)).setText("100");
			// Removes any invoice picture left by an earlier run, so that the missing-invoice
			// check is reached.
			new File(Environment.getExternalStorageDirectory(), "XTxFaPiao/bitmap1.JPEG").delete();
			activity.findViewById(R.id.btn_tixian).performClick();
			assertEquals("请上传发票", ShadowToast.getTextOfLatestToast());
			activity.findViewById(R.id.iv_fapiao).performClick();
			// TrustPicturesTest.choose supplies "invoice.jpg" as the picked picture.
			TrustPicturesTest.choose(activity, "invoice.jpg");
			// Discards the picker intent so that the later peek finds only the result screen.
			shadowOf(activity).getNextStartedActivity(); // the picker, if it still stands in the started list
			activity.findViewById(R.id.btn_tixian).performClick();
			// With amount and invoice present, the button opens the code dialog and fetches the
			// phone number first.
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals("/api/v1/home/get-phone", backend.take().getRequestUrl().encodedPath());
			dialog.findViewById(R.id.btntixian).performClick();
			// The dialog checks the code before the password, each with its own toast.
			assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
			((EditText) dialog.findViewById(R.id.yzm)).setText("1234");
			dialog.findViewById(R.id.btntixian).performClick();
			assertEquals("支付密码不能为空", ShadowToast.getTextOfLatestToast());
			((EditText) dialog.findViewById(R.id.zhifumim)).setText("pw");
			dialog.findViewById(R.id.btntixian).performClick();
			RecordedRequest upload = backend.take();
			assertEquals("/api/trusts/v1/bond/withdraw", upload.getRequestUrl().encodedPath());
			String body = upload.getBody().readUtf8();
			// The withdrawal goes out as a multipart body carrying the code, the amount and an
			// invoice_img part.
			assertTrue(body.contains("1234") && body.contains("100"));
			assertTrue(body.contains("name=\"invoice_img\""));
			Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
			Intent result = shadowOf(activity).getNextStartedActivity();
			assertEquals(ResultDetailActivity.class.getName(), result.getComponent().getClassName());
			// On success the result screen gets the withdrawn amount, not the balance.
			assertEquals("100", result.getStringExtra("jine"));
		}
	}

	@Test
	public void theSmsInvitationShowsTheDailyLimitAndWantsAContactTicked() throws Exception {
		try (Backend backend = new Backend().answer("/api/trusts/v1/push/index",
				"{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"count\":\"5\",\"content\":\"来吧\",\"send\":\"1\"}}")) {
			DuanXinYaoqingActivity activity = Robolectric.buildActivity(DuanXinYaoqingActivity.class).setup().get();
			backend.take();
			// The answered count "5" is placed inside the daily-limit sentence.
			Backend.idleUntil(() -> text(activity, R.id.zuiduo).equals("人，当日最多可邀请好友5人；"));
			activity.findViewById(R.id.btn_fasong).performClick();
			// Sending with no contact ticked only toasts.
			assertEquals("请勾选发送邀请人", ShadowToast.getTextOfLatestToast());
		}
	}

	/** An address book with one contact, 李四, at 13900000000. */
	public static class OneContact extends ContentProvider {
		/**
		 * Returning true lets the provider be used as soon as it is created.
		 */
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (uri.getPath().contains("phones")) {
				MatrixCursor phones = new MatrixCursor(new String[] { "data1" });
				phones.addRow(new Object[] { "139-0000-0000" });
				return phones;
			}
			MatrixCursor contacts = new MatrixCursor(new String[] { "_id", "display_name" });
			contacts.addRow(new Object[] { "1", "李四" });
			return contacts;
		}

		/**
		 * Type, insert, delete and update are not used by the screen and do nothing.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aContactTappedWhenTheDailyLimitFailedToLoadLeavesTheScreenStanding() throws Exception {
		// The contact list is read only with READ_CONTACTS granted, so it is granted before the
		// screen is built.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		Robolectric.setupContentProvider(OneContact.class, "com.android.contacts");
		// With no answer registered, loading the daily limit fails and the screen toasts
		// "网络加载失败!".
		try (Backend backend = new Backend()) {
			DuanXinYaoqingActivity activity = Robolectric.buildActivity(DuanXinYaoqingActivity.class).setup().get();
			backend.take();
			Backend.idleUntil(() -> "网络加载失败!".equals(ShadowToast.getTextOfLatestToast()));
			ListView lv = (ListView) activity.findViewById(R.id.lv);
			View row = lv.getAdapter().getView(0, null, lv);
			// The contact still appears in the list even though the limit did not load.
			assertEquals("李四", ((TextView) row.findViewById(R.id.iphonename)).getText().toString());
			// Tapping the contact here leaves it unticked, so sending still asks for a ticked
			// contact, and the screen stays open.
			row.performClick();
			activity.findViewById(R.id.btn_fasong).performClick();
			assertEquals("请勾选发送邀请人", ShadowToast.getTextOfLatestToast());
		}
	}
}

/*
 * Tests several screens with account u1 and token t1 stored by signIn before each test. start
 * builds a screen from an intent whose extras come as alternating key and value strings, type
 * fills an EditText, and waitForToast polls until the latest toast shows a given text. Each test
 * registers canned answers on a Backend, checks the form fields a screen posts, and waits for the
 * answer to show in the UI.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The withdrawal, password, feedback, inquiry, profile and lesson screens of activity T to Z. */
@RunWith(RobolectricTestRunner.class)
public class TzScreensTest {

	@Before
	public void signIn() {
		// Runs before every test; tests that also need a usertype store it themselves through
		// Constants.saveMessage.
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
	}

	/**
	 * extras must have an even length, with keys at even indexes and each value right after its
	 * key; an odd count throws ArrayIndexOutOfBoundsException at the last key. For example,
	 * start(T, "yue", "100", "type", "bzj") puts yue=100 and type=bzj.
	 */
	private static <T extends Activity> T start(Class<T> type, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void waitForToast(String text) {
		// Only the latest toast is compared, so an earlier toast with the same text no longer
		// counts once a newer one is shown.
		Backend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void feedbackNeedsTextThenPostsItAndShowsTheAnswer() throws Exception {
		try (Backend backend = new Backend().answer("/api/public/feedback", "{\"status\":1,\"message\":\"感谢反馈\"}")) {
			YijianActivity activity = start(YijianActivity.class);
			activity.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
			// The refused submit must also send nothing to the backend within 200.
			assertTrue(backend.noRequestWithin(200));
			type(activity, R.id.edit_feedback, "希望增加电票");
			activity.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("希望增加电票", Backend.form(backend.take()).get("content"));
			waitForToast("感谢反馈");
		}
	}

	@Test
	public void changingThePasswordChecksTheRepeatThenPostsOldAndNew() throws Exception {
		try (Backend backend = new Backend().answer("/api/public/updatepassword", "{\"status\":1,\"message\":\"修改成功\"}")) {
			XiugaipassActivity activity = start(XiugaipassActivity.class);
			type(activity, R.id.oldpass, "old123");
			type(activity, R.id.newpass, "new123");
			type(activity, R.id.donepass, "new124");
			activity.findViewById(R.id.btn_tijao).performClick();
			// A repeat that differs from the new password is refused with a toast; the repeat is
			// then corrected and the submit goes through.
			assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());
			type(activity, R.id.donepass, "new123");
			activity.findViewById(R.id.btn_tijao).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("old123", form.get("old_password"));
			assertEquals("new123", form.get("new_password"));
			waitForToast("修改成功");
		}
	}

	@Test
	public void inquiryInstitutionsListTheRowsTheBackendReturnsOrItsHint() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/inquiry/inquiry-list", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":[{\"company_name\":\"甲银行\",\"inter\":\"2.8\",\"wan\":\"10\",\"city_name\":\"上海\",\"draft_type\":\"1\"}]}")) {
			XunjiajigouActivity activity = start(XunjiajigouActivity.class, "select_id", "s9");
			// The select_id extra s9 must go out as the id field.
			assertEquals("s9", Backend.form(backend.take()).get("id"));
			RecyclerView list = activity.findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
			TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_pname);
			assertEquals("甲银行", name.getText().toString());
		}
		// A second Backend answers with status 0 and no data, and the screen must then show
		// tv_tishi.
		try (Backend backend = new Backend().answer("/api/v1/inquiry/inquiry-list", "{\"status\":\"0\",\"message\":\"无\"}")) {
			XunjiajigouActivity activity = start(XunjiajigouActivity.class, "select_id", "s9");
			backend.take();
			Backend.idleUntil(() -> activity.findViewById(R.id.tv_tishi).getVisibility() == android.view.View.VISIBLE);
		}
	}

	@Test
	public void withdrawalRecordsLoadForTheKindOfMoney() throws Exception {
		// usertype 2 is stored first; the bond record request must send the same value as type.
		Constants.saveMessage(RuntimeEnvironment.getApplication(), "usertype", "2");
		try (Backend backend = new Backend()
				.answer("/api/v1/bond/index", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"t_money\":\"0\","
						+ "\"list\":[{\"out_trade_no\":\"T7\",\"create_time\":\"2026-03-01\",\"money\":\"80\",\"pay_status\":\"1\",\"cons_name\":\"6222\"}]}}")
				.answer("/api/member/gains", "{\"status\":1,\"message\":\"ok\",\"data\":{\"list\":[{\"money\":\"5\",\"time\":\"2026-04-02\"}]}}")) {
			// With type bzj and yue 100 the balance shows as 100元, and btn_tixian opens the
			// deposit record screen.
			TixianshenqingActivity deposit = start(TixianshenqingActivity.class, "yue", "100", "type", "bzj");
			assertEquals("100元", ((TextView) deposit.findViewById(R.id.tv_yue)).getText().toString());
			deposit.findViewById(R.id.btn_tixian).performClick();
			Intent open = shadowOf(deposit).getNextStartedActivity();
			assertEquals(BaozjTixianRecordActivity.class.getName(), open.getComponent().getClassName());
			BaozjTixianRecordActivity bond = Robolectric.buildActivity(BaozjTixianRecordActivity.class, open).setup().get();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("2", form.get("type"));
			assertEquals("u1", form.get("uid"));
			android.view.ViewGroup rows = bond.findViewById(R.id.rows);
			// Polls until rows holds one child, one for the single list entry in the answer.
			Backend.idleUntil(() -> rows.getChildCount() == 1);
			assertEquals("T7", ((TextView) rows.getChildAt(0).findViewById(R.id.dingdnum)).getText().toString());
			assertEquals("80", ((TextView) rows.getChildAt(0).findViewById(R.id.jmoney)).getText().toString());

			// The same screen with type shouyi opens the gains record screen instead, which
			// requests the gains path.
			TixianshenqingActivity earnings = start(TixianshenqingActivity.class, "yue", "5", "type", "shouyi");
			earnings.findViewById(R.id.btn_tixian).performClick();
			open = shadowOf(earnings).getNextStartedActivity();
			assertEquals(TixianRecordActivity.class.getName(), open.getComponent().getClassName());
			TixianRecordActivity gains = Robolectric.buildActivity(TixianRecordActivity.class, open).setup().get();
			assertEquals("/api/member/gains", backend.take().getRequestUrl().encodedPath());
			android.view.ViewGroup gainRows = gains.findViewById(R.id.rows);
			Backend.idleUntil(() -> gainRows.getChildCount() == 1);
			assertEquals("2026-04-02", ((TextView) gainRows.getChildAt(0).findViewById(R.id.time)).getText().toString());
		}
	}

	@Test
	public void aSlowDepositWithdrawalIsSentOnce() throws Exception {
		// the withdrawal takes longer to answer than Volley's default timeout
		try (Backend backend = new Backend().answer("/api/member/bondtiqu",
				"{\"status\":1,\"message\":\"提取成功\",\"data\":{\"total\":\"60\"}}").slow("/api/member/bondtiqu", 3500)) {
			// The answer comes only after the delay that slow sets, 3500, and the test still
			// expects a single request.
			TixianshenqingActivity activity = start(TixianshenqingActivity.class, "yue", "100", "type", "bzj");
			type(activity, R.id.et_cash, "40");
			activity.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("40", Backend.form(backend.take()).get("money"));
			waitForToast("提取成功");
			// After the toast, a wait of 500 with no new request shows the withdrawal was not sent
			// a second time.
			assertTrue(backend.noRequestWithin(500));
		}
	}

	@Test
	public void profileSendsAnUnsetTradePasswordToTheTradePasswordScreen() throws Exception {
		Constants.saveMessage(RuntimeEnvironment.getApplication(), "usertype", "1");
		try (Backend backend = new Backend().answer("/api/user/aoleauthe",
				"{\"status\":1,\"message\":\"ok\",\"data\":{\"status\":\"2\",\"set_password\":\"2\"}}")) {
			WanshanInfoActivity activity = start(WanshanInfoActivity.class);
			backend.take();
			TextView state = activity.findViewById(R.id.tv_status1);
			Backend.idleUntil(() -> "未设置".equals(state.getText().toString()));
			// With the password unset, rl_jiaoyipass opens the trade password screen.
			activity.findViewById(R.id.rl_jiaoyipass).performClick();
			assertEquals(UpdatejiaoyipassActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void lessonPlayerShowsTheLessonAndItsEpisodes() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/bill-class/detail", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":{\"id\":\"c1\",\"title\":\"票据入门\",\"content\":\"简介\",\"evaluatenum\":\"3\",\"totalepisode\":\"2\","
				+ "\"is_end\":\"1\",\"is_keep\":\"0\",\"listennum\":\"8\",\"totalscore\":\"4.0\",\"play_url\":\"\","
				+ "\"chapter\":[{\"id\":\"e1\",\"cid\":\"c1\",\"url\":\"u1\"},{\"id\":\"e2\",\"cid\":\"c1\",\"url\":\"u2\"}]}}")) {
			// The episode count reads 2集全 from totalepisode 2 with is_end 1, and the grid gets one
			// cell for each of the two chapter entries.
			ZhengZaiBoFang activity = start(ZhengZaiBoFang.class, "cid", "c1");
			TextView title = activity.findViewById(R.id.biaoti);
			Backend.idleUntil(() -> "票据入门".equals(title.getText().toString()));
			assertEquals("2集全", ((TextView) activity.findViewById(R.id.jishu)).getText().toString());
			assertEquals(2, ((android.widget.GridView) activity.findViewById(R.id.grid_view)).getAdapter().getCount());
		}
	}
}

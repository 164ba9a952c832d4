/*
 * Robolectric tests for the operator screens. CaozuoDetailActivity loads one operator by the
 * operator_id extra. AddcaozuoyActivity checks the name and then the phone before posting, and
 * sets DemoApplication.updatecaozuoyuanlist to "1". CaozuoYuanActivity lists the admin and the
 * operators and loads again on resume when that flag is "1". Each test first stores the login,
 * whose uid and token go into the posted forms.
 */
package com.peldeno.activity2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.MySingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** The operator screens: list, detail and add. */
@RunWith(RobolectricTestRunner.class)
public class CaozuoTest {

	@Before
	public void login() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
	}

	@Test
	public void detailShowsTheOperatorTheListPassed() throws Exception {
		try (Backend backend = new Backend().answer("/api/fpblbasic/operatorDetail",
				"{\"status\":10001,\"message\":\"ok\",\"data\":{\"operator_id\":\"7\",\"real_name\":\"王五\","
						+ "\"user_phone\":\"13800000000\",\"document_type\":\"身份证\",\"email\":\"a@b.c\"}}")) {
			CaozuoDetailActivity a = Robolectric.buildActivity(CaozuoDetailActivity.class,
					new Intent().putExtra("operator_id", "7")).setup().get();
			RecordedRequest r = backend.take();
			Map<String, String> form = Backend.form(r);
			assertEquals("7", form.get("operator_id"));
			assertEquals("u1", form.get("uid"));
			assertEquals("t1", form.get("token"));
			EditText name = a.findViewById(R.id.name);
			// The name field fills only after the reply is handled, so the test waits for it.
			Backend.idleUntil(() -> name.getText().toString().equals("王五"));
			assertEquals("身份证", ((TextView) a.findViewById(R.id.zj_type)).getText().toString());
		}
	}

	@Test
	public void detailToastsTheServersRefusal() throws Exception {
		try (Backend backend = new Backend().answer("/api/fpblbasic/operatorDetail",
				"{\"status\":10002,\"message\":\"无此操作员\"}")) {
			Robolectric.buildActivity(CaozuoDetailActivity.class, new Intent().putExtra("operator_id", "9")).setup();
			backend.take();
			Backend.idleUntil(() -> "无此操作员".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void detailClosesItsLoadingDialogWhenTheReplyLacksAMessage() throws Exception {
		// A refusal without a message falls back to the load-failure toast, and the loading dialog
		// must still be dismissed.
		try (Backend backend = new Backend().answer("/api/fpblbasic/operatorDetail", "{\"status\":10002}")) {
			Robolectric.buildActivity(CaozuoDetailActivity.class, new Intent().putExtra("operator_id", "9")).setup();
			backend.take();
			Backend.idleUntil(() -> "网络加载失败!".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void addPostsTheFormAndFlagsTheListForReload() throws Exception {
		try (Backend backend = new Backend().answer("/api/fpblbasic/addOperator",
				"{\"status\":10001,\"message\":\"添加成功\"}")) {
			AddcaozuoyActivity a = Robolectric.buildActivity(AddcaozuoyActivity.class).setup().get();
			Button tj = a.findViewById(R.id.btn_tj);
			// Each tap stops at the first empty field, name first and then phone; nothing is
			// posted until both are filled.
			tj.performClick();
			assertEquals("请填写操作员姓名!", ShadowToast.getTextOfLatestToast());
			((EditText) a.findViewById(R.id.name)).setText("赵六");
			tj.performClick();
			assertEquals("请填写操作员手机号!", ShadowToast.getTextOfLatestToast());
			((EditText) a.findViewById(R.id.phone)).setText("13900000000");
			tj.performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("赵六", form.get("real_name"));
			assertEquals("13900000000", form.get("user_phone"));
			Backend.idleUntil(a::isFinishing);
			// The add screen sets this flag so the list reloads the next time it resumes.
			assertEquals("1", ((DemoApplication) a.getApplication()).updatecaozuoyuanlist);
			assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void listShowsTheAdminAndOperatorsAndReloadsAfterAnAdd() throws Exception {
		try (Backend backend = new Backend().answer("/api/fpblbasic/operatorList", "{\"status\":10001,\"message\":\"ok\",\"data\":{"
				+ "\"user_msg\":{\"user_name\":\"管理员甲\",\"user_phone\":\"13700000000\",\"is_change\":\"1\",\"uid\":\"9\"},"
				+ "\"operator_list\":[{\"operator_id\":\"7\",\"real_name\":\"王五\",\"user_phone\":\"13800000000\",\"email\":\"a@b.c\"}]}}")) {
			ActivityController<CaozuoYuanActivity> c = Robolectric.buildActivity(CaozuoYuanActivity.class).setup();
			CaozuoYuanActivity a = c.get();
			backend.take();
			ListView lv = a.findViewById(R.id.lv);
			Backend.idleUntil(() -> lv.getAdapter() != null);
			assertEquals("管理员甲", ((TextView) a.findViewById(R.id.xxname)).getText().toString());
			// is_change "1" shows the biangeng control.
			assertEquals(View.VISIBLE, a.findViewById(R.id.biangeng).getVisibility());
			// getView builds the row directly, and the row's own click listener opens the detail
			// with that operator's id.
			View row = lv.getAdapter().getView(0, null, lv);
			assertEquals("王五", ((TextView) row.findViewById(R.id.uname)).getText().toString());
			row.performClick();
			Intent detail = shadowOf(a).getNextStartedActivity();
			assertEquals(CaozuoDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals("7", detail.getStringExtra("operator_id"));

			a.findViewById(R.id.btn_add).performClick();
			assertEquals(AddcaozuoyActivity.class.getName(),
					shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			((DemoApplication) a.getApplication()).updatecaozuoyuanlist = "1";
			c.pause().resume();
			assertEquals("/api/fpblbasic/operatorList", backend.take().getRequestUrl().encodedPath());
		}
		// Status 10004 with no operator_list shows the empty view and toasts the message.
		try (Backend backend = new Backend().answer("/api/fpblbasic/operatorList", "{\"status\":10004,\"message\":\"暂无操作员\","
				+ "\"data\":{\"user_msg\":{\"user_name\":\"管理员甲\",\"user_phone\":\"137\",\"uid\":\"9\"}}}")) {
			CaozuoYuanActivity a = Robolectric.buildActivity(CaozuoYuanActivity.class).setup().get();
			backend.take();
			Backend.idleUntil(() -> a.findViewById(R.id.zanwu).getVisibility() == View.VISIBLE);
			assertEquals("暂无操作员", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aFirstOpenThatAlsoReloadsListsEachOperatorOnce() throws Exception {
		try (Backend backend = new Backend().answer("/api/fpblbasic/operatorList", "{\"status\":10001,\"message\":\"ok\",\"data\":{"
				+ "\"user_msg\":{\"user_name\":\"管理员甲\",\"user_phone\":\"137\",\"is_change\":\"0\",\"uid\":\"9\"},"
				+ "\"operator_list\":[{\"operator_id\":\"7\",\"real_name\":\"王五\"}]}}")) {
			// A one-element array lets the lambda count the finished requests on the shared
			// request queue.
			int[] answered = { 0 };
			MySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue()
					.addRequestFinishedListener(request -> answered[0]++);
			((DemoApplication) RuntimeEnvironment.getApplication()).updatecaozuoyuanlist = "1";
			CaozuoYuanActivity a = Robolectric.buildActivity(CaozuoYuanActivity.class).setup().get();
			// Waiting for both replies makes sure the second one has been applied before the rows
			// are counted.
			Backend.idleUntil(() -> answered[0] == 2);
			assertEquals(1, ((ListView) a.findViewById(R.id.lv)).getAdapter().getCount());
		}
	}
}

/*
 * Tests the bill-financing home (FuPiaoActivity), the face step, the order record list with its
 * filter screen, and the order detail page, each against a Backend with canned JSON answers. INDEX
 * is a format string whose one %s sets is_check_company.status, so one summary serves a checked
 * ("1") and an unchecked ("0") company; FinancingStepsTest reuses it. login stores an account and
 * token before each test. started pops the next started intent and gives its class name, or null
 * when nothing was started.
 */
package com.peldeno.activity2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.FaceShibie.FaceOnlineVerifyActivity;
import com.peldeno.R;
import com.peldeno.activity.QiyexinxiActivity;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Bill financing: the home screen, the face step, the record list with its filter, the detail. */
@RunWith(RobolectricTestRunner.class)
public class FinancingTest {

	/**
	 * Summary answer for the home; the %s is the company check status, and its msg is what
	 * refusals show.
	 */
	static final String INDEX = "{\"status\":10001,\"message\":\"ok\",\"data\":{\"company_name\":\"甲公司\",\"countnum\":\"3\","
			+ "\"financing_amount\":\"50000\",\"real_name\":\"张三\",\"id_card\":\"330100199001010011\",\"telephone\":\"0571-1\","
			+ "\"cpiao_data\":\"80\",\"is_new_use\":\"1\",\"is_check_company\":{\"status\":\"%s\",\"msg\":\"请先认证企业\"},"
			+ "\"is_check_bank\":{\"status\":\"1\",\"msg\":\"\"}}}";

	/**
	 * Runs before each test, so every screen starts with account u1 and token t1.
	 */
	@Before
	public void login() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
	}

	/**
	 * Consumes one started intent per call, so successive calls walk the launches in order.
	 */
	static String started(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void homeShowsTheSummaryAndOpensItsScreens() throws Exception {
		try (Backend backend = new Backend().answer("/api/fpblbasic/index", String.format(INDEX, "1"))) {
			FuPiaoActivity a = Robolectric.buildActivity(FuPiaoActivity.class).setup().get();
			// First visit: the guide opens once.
			assertEquals(FuPiaoGuideActivity.class.getName(), started(a));
			// The index request carries the saved account as uid.
			assertEquals("u1", Backend.form(backend.take()).get("uid"));
			TextView count = a.findViewById(R.id.rongzicount);
			// Waits for the answer to reach the screen: countnum 3 shows as 3笔, financing_amount
			// as 50000元.
			Backend.idleUntil(() -> "3笔".equals(count.getText().toString()));
			assertEquals("50000元", ((TextView) a.findViewById(R.id.rongzimoney)).getText().toString());
			assertEquals("甲公司", ((TextView) a.findViewById(R.id.qyname)).getText().toString());

			a.findViewById(R.id.yhzh).performClick();
			assertEquals(BankhuActivity.class.getName(), started(a));
			a.findViewById(R.id.rzjl).performClick();
			assertEquals(RongZijiluActivity.class.getName(), started(a));
			a.findViewById(R.id.grzl).performClick();
			assertEquals(GerenZlxinActivity.class.getName(), started(a));
			a.findViewById(R.id.qyxx).performClick();
			assertEquals(QiyexinxiActivity.class.getName(), started(a));

			// The camera permission is granted in the shadow application before the apply button
			// is pressed.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
			a.findViewById(R.id.sqrz).performClick();
			Intent face = shadowOf(a).getNextStartedActivity();
			assertEquals(FaceOnlineVerifyActivity.class.getName(), face.getComponent().getClassName());
			FaceOnlineVerifyActivity f = Robolectric.buildActivity(FaceOnlineVerifyActivity.class, face).setup().get();
			// The face screen shows real_name from the index.
			assertEquals("张三", ((TextView) f.findViewById(R.id.real_name)).getText().toString());
			f.findViewById(R.id.btn_start).performClick();
			assertEquals(ShenQingrzActivity.class.getName(), started(f));
			// Starting the application also finishes the face screen.
			assertTrue(f.isFinishing());
		}
	}

	@Test
	public void homeKeepsBankAndApplicationClosedUntilTheCompanyIsChecked() throws Exception {
		// Marks the guide as already seen, so opening the home starts nothing.
		Constants.saveMessage2(RuntimeEnvironment.getApplication(), "fupiaoIsFirst", "1");
		try (Backend backend = new Backend().answer("/api/fpblbasic/index", String.format(INDEX, "0"))) {
			FuPiaoActivity a = Robolectric.buildActivity(FuPiaoActivity.class).setup().get();
			backend.take();
			// status2 takes is_check_company.status, here "0".
			Backend.idleUntil(() -> "0".equals(((DemoApplication) a.getApplication()).status2));
			assertNull(started(a));
			a.findViewById(R.id.yhzh).performClick();
			// The bank screen is refused with is_check_company's msg.
			assertEquals("请先认证企业", ShadowToast.getTextOfLatestToast());
			a.findViewById(R.id.sqrz).performClick();
			// The apply button also starts nothing while the company is unchecked.
			assertNull(started(a));
		}
	}

	/**
	 * One order whose status "2" the list shows as 等待背书.
	 */
	static final String ORDERS = "{\"status\":10001,\"message\":\"ok\",\"data\":["
			+ "{\"order_id\":\"o1\",\"status\":\"2\",\"order_num\":\"RZ001\",\"add_time\":\"2026-01-02\",\"amount\":\"100000\","
			+ "\"financing_inter\":\"3.5%\",\"financing_amount\":\"98000\"}]}";

	@Test
	public void recordsListOrdersFilterThemAndOpenTheDetail() throws Exception {
		try (Backend backend = new Backend().answer("/api/financ/orderList", ORDERS)) {
			RongZijiluActivity a = Robolectric.buildActivity(RongZijiluActivity.class).setup().get();
			// The first page is asked with offset "0".
			assertEquals("0", Backend.form(backend.take()).get("offset"));
			RecyclerView rv = a.findViewById(R.id.recyclerView);
			// One order gives an item count of 2, one beyond the orders.
			Backend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
			View row = BankTest.row(rv, 0);
			assertEquals("RZ001", ((TextView) row.findViewById(R.id.bianh)).getText().toString());
			assertEquals("等待背书", ((TextView) row.findViewById(R.id.shenhestatus)).getText().toString());
			row.performClick();
			Intent detail = shadowOf(a).getNextStartedActivity();
			// Tapping a row opens the detail with that row's order_id.
			assertEquals("o1", detail.getStringExtra("order_id"));

			a.findViewById(R.id.btn_shai).performClick();
			Intent filter = shadowOf(a).getNextStartedActivity();
			assertEquals(MBshaixuanActivity2.class.getName(), filter.getComponent().getClassName());
			MBshaixuanActivity2 f = Robolectric.buildActivity(MBshaixuanActivity2.class, filter).setup().get();
			((EditText) f.findViewById(R.id.money)).setText("5000");
			f.findViewById(R.id.st_3).performClick();
			f.findViewById(R.id.btn_queding).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("3", form.get("status"));
			// Amount 5000 and the third status button send a fresh list request with status "3"
			// and money "5000"; the filter screen then finishes.
			assertEquals("5000", form.get("money"));
			assertTrue(f.isFinishing());

			// A detail page in the app's web view; its PDF links open the PDF screen.
			RongziDetailActivity d = Robolectric.buildActivity(RongziDetailActivity.class, detail).setup().get();
			FrameLayout panel = d.findViewById(R.id.framelayout_main);
			// The web view is the panel's first child.
			String url = shadowOf((WebView) panel.getChildAt(0)).getLastLoadedUrl();
			// order_id sits between other query parameters, hence the & on both sides.
			assertTrue(url, url.contains("/api/financ/orderDetail?") && url.contains("&order_id=o1&"));
			// Called directly, as the page's script would; the JSON's url and name become the PDF
			// screen's extras.
			d.new JavaScriptinterface(d).showPdf("{\"url\":\"http://x.example/a.pdf\",\"name\":\"融资协议\"}");
			Intent pdf = shadowOf(d).getNextStartedActivity();
			assertEquals(PdfActivity2.class.getName(), pdf.getComponent().getClassName());
			assertEquals("融资协议", pdf.getStringExtra("title"));
			d.findViewById(R.id.btn_kefu).performClick();
			assertEquals("联系客服", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		}
	}

	@Test
	public void recordsAskAgainForAPageThatDidNotComeAndPageOnAfterAReload() throws Exception {
		try (Backend backend = new Backend().answer("/api/financ/orderList", ORDERS)) {
			RongZijiluActivity a = Robolectric.buildActivity(RongZijiluActivity.class).setup().get();
			backend.take();
			RecyclerView rv = a.findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
			// From here the list answers with an error status, whose message must appear as a
			// toast.
			backend.answer("/api/financ/orderList", "{\"status\":10002,\"message\":\"稍后再试\"}");
			BankTest.row(rv, 0);
			Backend.dragUp(rv);
			// Dragging past the end asks for the next page, with offset 1.
			assertEquals("1", Backend.form(backend.take()).get("offset"));
			Backend.idleUntil(() -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));
			backend.answer("/api/financ/orderList", "{\"status\":10006,\"message\":\"没有更多了\"}");
			BankTest.row(rv, 0);
			Backend.dragUp(rv);
			// After the failed page the same offset is asked again, so a failure does not move the
			// paging on.
			assertEquals("1", Backend.form(backend.take()).get("offset"));
			Backend.idleUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));

			// A new filter reloads the first page; the list pages on from there.
			backend.answer("/api/financ/orderList", ORDERS);
			a.findViewById(R.id.btn_shai).performClick();
			Robolectric.buildActivity(MBshaixuanActivity2.class, shadowOf(a).getNextStartedActivity()).setup().get()
					.findViewById(R.id.btn_queding).performClick();
			// A filter reload starts again at offset 0.
			assertEquals("0", Backend.form(backend.take()).get("offset"));
			Backend.idleUntil(() -> rv.getAdapter().getItemCount() == 2);
			BankTest.row(rv, 0);
			Backend.dragUp(rv);
			// Paging goes on from the reload, so the earlier no-more answer does not stop it.
			assertEquals("1", Backend.form(backend.take()).get("offset"));
		}
	}

	@Test
	public void recordsShowTheHintForNoApplicationAndGateNewOnes() throws Exception {
		try (Backend backend = new Backend().answer("/api/financ/orderList", "{\"status\":10004,\"message\":\"无记录\"}")) {
			RongZijiluActivity a = Robolectric.buildActivity(RongZijiluActivity.class).setup().get();
			backend.take();
			// Status 10004 means no records, and the hint view becomes visible.
			Backend.idleUntil(() -> a.findViewById(R.id.tishi).getVisibility() == View.VISIBLE);
			DemoApplication app = (DemoApplication) a.getApplication();
			app.status2 = "1";
			app.bankstatus = "0";
			app.bankmsg = "请先添加银行账户";
			a.findViewById(R.id.now_rongzi).performClick();
			// With the company checked but bank status "0", the new application button shows
			// bankmsg instead of going on.
			assertEquals("请先添加银行账户", ShadowToast.getTextOfLatestToast());
		}
	}
}

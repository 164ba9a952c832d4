/*
 * Drives the product application from start to finish against a Backend with canned answers,
 * checking the toast for each missing input in order. A second test checks that a refused jump
 * request closes the latest dialog and shows the server's message.
 */
package com.peldeno.ChangJieTong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.activity2.PdfActivity2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** Applying for a product: notes first, the form, the agreement, then the partner's page. */
@RunWith(RobolectricTestRunner.class)
public class LiJiShenQingActivityTest {

	@Test
	public void formChecksEachFieldSubmitsAndOpensThePartnersPage() throws Exception {
		// The saved account becomes the uid field that the product list request sends.
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
		// The three path prefixes do not overlap, so the order in which they are matched does not
		// matter.
		try (Backend backend = new Backend().answer("/api/v1/cjt/submit", "{\"status\":10001,\"message\":\"ok\",\"data\":{\"id\":\"w1\"}}")
				.answer("/api/v1/cjt/jump", "{\"status\":10001,\"message\":\"ok\",\"data\":{\"url\":\"http://partner.example/apply?id=w1\"}}")
				.answer("/api/v1/cjt/product", "{\"status\":10001,\"message\":\"ok\",\"data\":[{\"id\":\"p5\",\"name\":\"票据贷\","
						+ "\"months\":[\"3个月\",\"6个月\"],\"xieyi\":\"http://x.example/xieyi.pdf\","
						+ "\"xuzhi\":\"http://x.example/xuzhi.pdf\",\"is_browsers\":\"0\"}]}")) {
			// 企业信贷 of 微账柜 lists the products; a row opens its application
			ChanPinListActivity products = Robolectric.buildActivity(ChanPinListActivity.class).setup().get();
			assertEquals("u1", Backend.form(backend.take()).get("uid"));
			ListView list = products.findViewById(R.id.lv);
			// Waits because Volley delivers the list answer on the main looper.
			Backend.idleUntil(() -> list.getAdapter().getCount() == 1);
			list.performItemClick(null, 0, 0);
			Intent intent = shadowOf(products).getNextStartedActivity();
			// Not made visible: the form's pre-draw listener lays it out again on every frame.
			LiJiShenQingActivity a = Robolectric.buildActivity(LiJiShenQingActivity.class, intent).create().start().resume().get();
			// Opening the form starts the notes screen at once, with the product's xuzhi URL.
			Intent notes = shadowOf(a).getNextStartedActivity();
			assertEquals(Pdf_Qiangzhi_Activity.class.getName(), notes.getComponent().getClassName());
			assertEquals("http://x.example/xuzhi.pdf", notes.getStringExtra("url"));
			assertEquals("票据贷", ((TextView) a.findViewById(R.id.tv_chanpname)).getText().toString());

			a.findViewById(R.id.agree).performClick();
			Intent agreement = shadowOf(a).getNextStartedActivity();
			assertEquals(PdfActivity2.class.getName(), agreement.getComponent().getClassName());
			assertEquals("http://x.example/xieyi.pdf", agreement.getStringExtra("url"));

			// Parallel arrays: each submit stops at the first empty field, so filling field i
			// before the next click moves the toast on to message i+1, until all six are filled.
			int[] fields = {R.id.qiyename, R.id.xinyongdaima, R.id.sqr_name, R.id.zjianhaoma, R.id.shoujihao, R.id.shenqmoney};
			String[] messages = {"请输入企业名称", "请输入统一信用代码证号", "请输入申请人姓名", "请输入申请人证件号",
					"请输入申请人手机号", "请输入申请金额"};
			for (int i = 0; i < fields.length; i++) {
				a.findViewById(R.id.btn_tijiao).performClick();
				assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
				((EditText) a.findViewById(fields[i])).setText("v" + i);
			}
			// With every field filled, the term is the next check.
			a.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("请选择申请期限", ShadowToast.getTextOfLatestToast());

			a.findViewById(R.id.rl_shenqingyuefen).performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			// Pressing done without scrolling keeps the first option, "3个月".
			popup.getContentView().findViewById(R.id.btn_done).performClick();
			assertEquals("3个月", ((TextView) a.findViewById(R.id.xuanzeyuefen)).getText().toString());

			a.findViewById(R.id.btn_tijiao).performClick();
			assertEquals("请阅读并同意《服务费协议》", ShadowToast.getTextOfLatestToast());
			((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
			a.findViewById(R.id.btn_tijiao).performClick();
			// The second request is the submit, which carries the product id and the form fields.
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("p5", form.get("id"));
			assertEquals("v0", form.get("company_name"));
			assertEquals("3个月", form.get("apply_term"));
			// Three requests in all: the product list, the submit, then the jump, which takes its
			// id from the submit answer.
			Backend.idleUntil(() -> backend.server.getRequestCount() == 3);
			assertEquals("w1", Backend.form(backend.take()).get("id"));
			// The form finishes itself after opening the partner's page.
			Backend.idleUntil(a::isFinishing);
			Intent web = shadowOf(a).getNextStartedActivity();
			assertEquals(WEBActivity.class.getName(), web.getComponent().getClassName());

			WEBActivity w = Robolectric.buildActivity(WEBActivity.class, web).setup().get();
			assertEquals("http://partner.example/apply?id=w1",
					shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
			// performClick returns true only when a listener is set, here one that finishes the
			// page.
			assertTrue(w.findViewById(R.id.btn_back).performClick());
			assertTrue(w.isFinishing());
		}
	}

	@Test
	public void aRefusedApplicationClosesTheDialogAndSaysWhy() throws Exception {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
		try (Backend backend = new Backend().answer("/api/v1/cjt/submit", "{\"status\":10001,\"message\":\"ok\",\"data\":{\"id\":\"w1\"}}")
				.answer("/api/v1/cjt/jump", "{\"status\":20001,\"message\":\"额度已满\"}")) {
			// Builds the form's intent directly, with the extras the list would pass, so no list
			// request is made.
			Intent intent = new Intent().putExtra("cid", "p5").putExtra("is_browsers", "0")
					.putExtra("yuefens", new ArrayList<String>(Arrays.asList("3个月")));
			LiJiShenQingActivity a = Robolectric.buildActivity(LiJiShenQingActivity.class, intent).create().start().resume().get();
			for (int id : new int[] {R.id.qiyename, R.id.xinyongdaima, R.id.sqr_name, R.id.zjianhaoma, R.id.shoujihao, R.id.shenqmoney}) {
				((EditText) a.findViewById(id)).setText("v");
			}
			((TextView) a.findViewById(R.id.xuanzeyuefen)).setText("3个月");
			((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
			a.findViewById(R.id.btn_tijiao).performClick();
			// The submit succeeds, the jump answers 20001, and the jump's message ends up in the
			// toast.
			Backend.idleUntil(() -> "额度已满".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}
}

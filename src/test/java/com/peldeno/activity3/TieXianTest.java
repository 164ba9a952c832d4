/*
 * Drives the fb and PingAn discount-account screens under Robolectric against a local Backend that
 * replays canned JSON per path. Each test signs in, builds the activity and taps its submit and
 * picture views. It then reads back the requests the screen sent, to check which form fields carry
 * which returned links. Waits repeat a tap until the request count shows the post went out,
 * because a submit can still be refused while upload answers are pending.
 */
package com.peldeno.activity3;

import static com.peldeno.activity3.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The discount account steps of the fb and PingAn banks: files uploaded, then their links sent. */
@RunWith(RobolectricTestRunner.class)
public class TieXianTest {
	/**
	 * Canned reply for the save endpoints; its message is the toast text the fb test expects once
	 * the screen finishes.
	 */
	static final String OK = "{\"status\":\"10001\",\"message\":\"提交成功\"}";
	/**
	 * Canned to-pdf reply; every upload gets this same link, so each fileUrl field in the post is
	 * expected to hold f/a.pdf.
	 */
	static final String PDF = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"link\":\"f/a.pdf\"}}";

	@Before
	public void signIn() {
		// Runs before every test, so each screen starts with a signed-in session.
		Screens.signIn();
	}

	@Test
	public void theFbAccountNeedsItsThreeFilesThenPostsTheirLinks() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/common/to-pdf", PDF)
				.answer("/api/v2/fb-bank/save-agreement", OK)) {
			FuMTieXianActivity a = Robolectric.buildActivity(FuMTieXianActivity.class).setup().get();
			a.findViewById(R.id.btn_tijiaos).performClick();
			// With no picture picked, submit is refused with this notice before anything is
			// posted.
			assertEquals("利润表不能为空", notice());
			for (int id : new int[] {R.id.iv_zh1, R.id.iv_zh2, R.id.iv_zh3}) {
				a.findViewById(id).performClick();
				pickPicture(a, "fb" + id + ".png");
				// Takes each picture's to-pdf request off the backend before the next tap, so the
				// three uploads line up with the three picks.
				backend.take("/api/v1/common/to-pdf");
			}
			// Three to-pdf requests are already counted, so a count above 3 means a fourth
			// request, the save, has gone out; the tap repeats because the screen may refuse it
			// while upload answers are still coming in.
			waitFor(() -> {
				a.findViewById(R.id.btn_tijiaos).performClick();
				return backend.server.getRequestCount() > 3;
			});
			Map<String, String> form = Backend.form(backend.take("/api/v2/fb-bank/save-agreement"));
			assertEquals("f/a.pdf", form.get("fileUrl5"));
			assertEquals("f/a.pdf", form.get("fileUrl3"));
			assertEquals("f/a.pdf", form.get("fileUrl4"));
			// The screen closes itself after a successful save, and only then is the toast
			// checked.
			waitFor(a::isFinishing);
			assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aPictureThatIsNoPictureIsRefused() throws Exception {
		try (Backend backend = new Backend()) {
			FuMTieXianActivity a = Robolectric.buildActivity(FuMTieXianActivity.class).setup().get();
			a.findViewById(R.id.iv_zh2).performClick();
			// A file that is not a picture is turned away on the screen: the notice shows and the
			// request count stays at zero.
			pickPicture(a, "report.txt");
			assertEquals("请正确选择图片", notice());
			assertEquals(0, backend.server.getRequestCount());
		}
	}

	@Test
	public void theSavedFbAccountIsShownReadOnlyUnderReview() throws Exception {
		try (Backend backend = new Backend().answer("/api/v2/fb-bank/agreement",
				"{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"fileUrl5\":\"f/1.pdf\",\"fileUrl3\":\"0\",\"fileUrl4\":\"0\"}}")) {
			// With the sta extra "2" the detail screen shows the saved files read-only: submit is
			// hidden and the first picture view is disabled.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), FuMTieXianDetailActivity.class).putExtra("sta", "2");
			FuMTieXianDetailActivity a = Robolectric.buildActivity(FuMTieXianDetailActivity.class, intent).setup().get();
			// Waits for the agreement fetch to reach the backend before the view state is checked.
			backend.take();
			assertEquals(View.GONE, a.findViewById(R.id.btn_tijiaos).getVisibility());
			assertFalse(a.findViewById(R.id.iv_zh1).isEnabled());
		}
	}

	@Test
	public void thePingAnAccountListsTheCompanysBankAccountAndPostsItWithTheFiles() throws Exception {
		try (Backend backend = new Backend()
				.answer("/api/v2/company/detail", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"company_name\":\"甲公司\"}}")
				.answer("/api/v2/bank/list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":\"b1\",\"bank_name\":\"工商银行\","
						+ "\"bank_number\":\"6222001\",\"clearing_number\":\"102100\"}]}")
				.answer("/api/v1/common/upload", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":\"up/a.jpg\"}")
				.answer("/api/v1/common/to-pdf", PDF).answer("/api/v2/pa-bank/save-account", OK)) {
			PingAnTieXianActivity a = Robolectric.buildActivity(PingAnTieXianActivity.class).setup().get();
			ListView lv = a.findViewById(R.id.lv);
			// The list fills only after the company detail and bank list answers arrive, so the
			// test waits until the one bank row exists.
			waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
			View row = lv.getAdapter().getView(0, null, lv);
			assertEquals("甲公司", ((TextView) row.findViewById(R.id.tiexianname)).getText().toString());
			assertEquals("6222001", ((TextView) row.findViewById(R.id.tv_zhanghao)).getText().toString());

			a.findViewById(R.id.btn_tijiaos).performClick();
			assertEquals("请上传营业执照", notice());
			// Counted after the refused submit, so the detail and bank-list requests already made
			// do not count toward the threshold below.
			int sent = backend.server.getRequestCount();
			for (int id : new int[] {R.id.iv_zh1, R.id.iv_zh2, R.id.iv_zh3}) {
				a.findViewById(id).performClick();
				pickPicture(a, "pa" + id + ".jpg");
			}
			waitFor(() -> {
				a.findViewById(R.id.btn_tijiaos).performClick();
				// The three picks add three requests on top of sent, so passing sent + 3 means the
				// save post followed them.
				return backend.server.getRequestCount() > sent + 3;
			});
			Map<String, String> form = Backend.form(backend.take("/api/v2/pa-bank/save-account"));
			// The license picture keeps the up/a.jpg link from the upload endpoint while the
			// statements carry the to-pdf link; the bank row's number and clearing number are
			// posted as indexed bank fields.
			assertEquals("up/a.jpg", form.get("font_business_url_red"));
			assertEquals("f/a.pdf", form.get("financial_statements"));
			assertEquals("6222001", form.get("bank[0][discnt_acct_no]"));
			assertEquals("102100", form.get("bank[0][discnt_acct_open_bank_no]"));
			waitFor(a::isFinishing);
		}
	}

	@Test
	public void aCompanyWithoutBankAccountsStillGetsAnAccountRow() throws Exception {
		try (Backend backend = new Backend()
				.answer("/api/v2/company/detail", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"company_name\":\"甲公司\"}}")
				.answer("/api/v2/bank/list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[]}")) {
			PingAnTieXianActivity a = Robolectric.buildActivity(PingAnTieXianActivity.class).setup().get();
			ListView lv = a.findViewById(R.id.lv);
			// An empty bank list still yields one row, whose account text is the prompt to choose
			// an account.
			waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
			View row = lv.getAdapter().getView(0, null, lv);
			assertEquals("请选择贴现账号", ((TextView) row.findViewById(R.id.tv_zhanghao)).getText().toString());
		}
	}
}

/*
 * Robolectric tests for the financing application steps. ShuiBo uploads two bill pictures from
 * external storage. On success it stores the recognised bill as an SQrongzi draft through LitePal
 * and opens ShenQingrz2Activity. The amount step reads that draft back, asks checkAmount to
 * recalculate, and saves the edited draft again. The company step tests fetch businessMsg, pick an
 * account and post businessSubmit, and also cover a refusal, an unparsable reply and an empty
 * account list.
 */
package com.peldeno.activity2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.entity.SQrongzi;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** Applying for financing: bill upload (ShuiBo), the amount check, the company and bank step. */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

	@Before
	public void setUp() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
		// ImageLoader is a process-wide singleton, so only the first test to run initialises it;
		// later tests find it already inited and skip this.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		}
	}

	/**
	 * Writes a 20×20 JPEG under ShenqingRz in external storage. The upload tests write
	 * bitmap1.JPEG and bitmap2.JPEG before building ShuiBo, whose request then carries draft_just
	 * and draft_back parts.
	 */
	static void picture(String name) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), "ShenqingRz/" + name);
		// mkdirs creates the ShenqingRz folder on first use, before the stream opens a file inside
		// it.
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/**
	 * Builds an unsaved draft with the given bill number and due date. Besides these, the tests
	 * rely only on 乙银行, which is posted as acceptorName, and on the back picture URL that is
	 * handed to the picture viewer.
	 */
	static SQrongzi draft(String invoiceNo, String dueDate) {
		return new SQrongzi("", "", "乙银行", "", dueDate, "", invoiceNo, "100000", "", "", "", "甲公司", "",
				"2026-1-5", "", "", "", "", "http://x.example/f.jpg", "1", "http://x.example/b.jpg", "", "200", "3.5",
				"1800", "98000", "", "");
	}

	@Test
	public void billUploadKeepsTheRecognisedBillAndOpensTheAmountStep() throws Exception {
		picture("bitmap1.JPEG");
		picture("bitmap2.JPEG");
		try (Backend backend = new Backend().answer("/api/financ/applyFinanc", "{\"status\":\"1\",\"message\":\"ok\","
				+ "\"data\":{\"invoiceNo\":\"NO123\",\"acceptorName\":\"乙银行\",\"billDueDateOf\":\"2026-7-1\"},"
				+ "\"service_amount\":\"200\",\"get_amount\":\"98000\"}")) {
			ShuiBo a = Robolectric.buildActivity(ShuiBo.class).setup().get();
			// The upload is posted when the activity is created. Its body is multipart, so it is
			// read as raw text and searched for the part names and the uid.
			RecordedRequest r = backend.take();
			String body = r.getBody().readUtf8();
			assertTrue(body.contains("name=\"draft_just\""));
			assertTrue(body.contains("name=\"draft_back\""));
			assertTrue(body.contains("u1"));
			// A successful answer makes ShuiBo finish after starting the amount step; by then the
			// draft has been stored, which the assertions below rely on.
			Backend.idleUntil(a::isFinishing);
			assertEquals(ShenQingrz2Activity.class.getName(),
					shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			List<SQrongzi> saved = DataSupport.findAll(SQrongzi.class);
			// The stored draft takes invoiceNo from the answer's data object and get_amount
			// (98000) from the answer's top level.
			assertEquals("NO123", saved.get(0).getInvoiceNo());
			assertEquals("98000", saved.get(0).getGet_amount());
		}
	}

	@Test
	public void billUploadShowsTheRefusal() throws Exception {
		picture("bitmap1.JPEG");
		picture("bitmap2.JPEG");
		try (Backend backend = new Backend().answer("/api/financ/applyFinanc",
				"{\"status\":\"0\",\"message\":\"票据识别失败\"}")) {
			ShuiBo a = Robolectric.buildActivity(ShuiBo.class).setup().get();
			backend.take();
			// Status "0" is shown in an alert dialog with the server's message, and nothing is
			// stored, so the SQrongzi table stays empty.
			Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
			assertEquals("票据识别失败", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
			assertEquals(0, DataSupport.findAll(SQrongzi.class).size());
		}
	}

	@Test
	public void amountStepRestoresTheDraftRecalculatesAndSavesIt() throws Exception {
		// The draft must be in the table before the activity is built, because the amount step
		// reads it when created.
		draft("NO123", "2026-7-1").save();
		try (Backend backend = new Backend().answer("/api/financ/checkAmount", "{\"status\":10001,\"message\":\"ok\","
				+ "\"data\":{\"get_amount\":\"97000\",\"get_cost\":\"2800\",\"service_amount\":\"200\",\"financing_inter\":\"4.0\"}}")) {
			// Not made visible: the form's pre-draw listener lays it out again on every frame.
			ShenQingrz2Activity a = Robolectric.buildActivity(ShenQingrz2Activity.class).create().start().resume().get();
			EditText pjnum = a.findViewById(R.id.pjnum);
			assertEquals("NO123", pjnum.getText().toString());
			assertEquals("2026-7-1", ((TextView) a.findViewById(R.id.huipdate)).getText().toString());
			// After restoring, the table is empty: the screen removes the draft it read, and only
			// the submit below writes it back.
			assertEquals(0, DataSupport.findAll(SQrongzi.class).size());
			// Tapping the back-side picture opens Imagepicture with the draft's back URL and sets
			// the application's counter to 1.
			a.findViewById(R.id.iv_fan).performClick();
			android.content.Intent pic = shadowOf(a).getNextStartedActivity();
			assertEquals(Imagepicture.class.getName(), pic.getComponent().getClassName());
			assertEquals("http://x.example/b.jpg", pic.getStringExtra("back_path"));
			assertEquals(1, ((com.peldeno.DemoApplication) a.getApplication()).getOne());

			((EditText) a.findViewById(R.id.pjmoney)).setText("120000");
			// reset posts the typed amount together with the draft's acceptor to checkAmount. The
			// answer's get_amount, 97000, then replaces the shown financing amount.
			a.findViewById(R.id.reset).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("120000", form.get("invoice_amount"));
			assertEquals("乙银行", form.get("acceptorName"));
			TextView rzmoney = a.findViewById(R.id.rzmoney);
			Backend.idleUntil(() -> "97000".equals(rzmoney.getText().toString()));

			// Changing the bill number after the recalculation shows that submit stores the
			// current form fields along with the recalculated get_amount, not the restored values.
			pjnum.setText("NO124");
			a.findViewById(R.id.btn_tijiaos).performClick();
			SQrongzi saved = DataSupport.findAll(SQrongzi.class).get(0);
			assertEquals("NO124", saved.getInvoiceNo());
			assertEquals("97000", saved.getGet_amount());
			assertNotNull(ShadowDialog.getLatestDialog());
		}
	}

	/**
	 * Canned businessMsg answer with two financing-side accounts of the same company and one
	 * capital-side account. The first financing account, 6222001, fills the form by default.
	 */
	static final String BUSINESS = "{\"status\":10001,\"message\":\"ok\",\"data\":{\"FinancingSide\":["
			+ "{\"company_name\":\"甲公司\",\"bank_number\":\"6222001\",\"account_bank\":\"工商银行\",\"bank_branch\":\"西湖支行\",\"clearing_number\":\"1021\",\"bank_id\":\"b1\"},"
			+ "{\"company_name\":\"甲公司\",\"bank_number\":\"6222002\",\"account_bank\":\"建设银行\",\"bank_branch\":\"滨江支行\",\"clearing_number\":\"1052\",\"bank_id\":\"b2\"}],"
			+ "\"CapitalSide\":{\"company_name\":\"资金方\",\"account_bank\":\"招商银行\",\"bank_number\":\"7555\",\"bank_branch\":\"总行\",\"clearing_number\":\"3080\"}}}";

	@Test
	public void companyStepShowsBothSidesAndSubmitsTheChosenAccount() throws Exception {
		try (Backend backend = new Backend().answer("/api/financ/businessSubmit", "{\"status\":10001,\"message\":\"ok\"}")
				.answer("/api/financ/businessMsg", BUSINESS)) {
			// The screen requests businessMsg when set up; the test takes that request before
			// waiting for the first account to fill the form.
			RongZiqiyeActivity a = Robolectric.buildActivity(RongZiqiyeActivity.class).setup().get();
			backend.take();
			TextView banknum = a.findViewById(R.id.banknum);
			Backend.idleUntil(() -> "6222001".equals(banknum.getText().toString()));
			assertEquals("招商银行", ((TextView) a.findViewById(R.id.zkbank)).getText().toString());
			ListView lv = a.findViewById(R.id.lv);
			// Picking the second row switches the form to account b2, whose branch is 滨江支行, so
			// submit posts b2 as bank_id.
			lv.performItemClick(null, 1, 1);
			assertEquals("滨江支行", ((TextView) a.findViewById(R.id.zhihang)).getText().toString());
			a.findViewById(R.id.btn_next).performClick();
			assertEquals("b2", Backend.form(backend.take()).get("bank_id"));
			Backend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
			assertEquals(WangQianActivity.class.getName(),
					shadowOf(a).getNextStartedActivity().getComponent().getClassName());

			// The Wumy variant reads the same answer. Without a pick it submits the first account,
			// b1, and moves on to WangQianActivityWumy.
			RongZiqiyeWumyActivity w = Robolectric.buildActivity(RongZiqiyeWumyActivity.class).setup().get();
			backend.take();
			Backend.idleUntil(() -> "6222001".equals(((TextView) w.findViewById(R.id.banknum)).getText().toString()));
			w.findViewById(R.id.btn_next).performClick();
			assertEquals("b1", Backend.form(backend.take()).get("bank_id"));
			Backend.idleUntil(() -> shadowOf(w).peekNextStartedActivity() != null);
			assertEquals(WangQianActivityWumy.class.getName(),
					shadowOf(w).getNextStartedActivity().getComponent().getClassName());
		}
		// A status other than 10001 toasts the server's message instead of filling the form.
		try (Backend backend = new Backend().answer("/api/financ/businessMsg", "{\"status\":10002,\"message\":\"订单不存在\"}")) {
			Robolectric.buildActivity(RongZiqiyeActivity.class).setup();
			backend.take();
			Backend.idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void companyStepBearsAnEarlyTapABadReplyAndNoAccounts() throws Exception {
		// An HTML body cannot be parsed as JSON. The screen must still toast the load failure and
		// close its loading dialog, and tapping rtxt before the reply arrives must not crash it.
		try (Backend backend = new Backend().answer("/api/financ/businessMsg", "<html></html>")) {
			RongZiqiyeWumyActivity w = Robolectric.buildActivity(RongZiqiyeWumyActivity.class).setup().get();
			w.findViewById(R.id.rtxt).performClick();
			backend.take();
			Backend.idleUntil(() -> "网络加载失败!".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
		// The greedy regex runs from the first [ to the last ], and only FinancingSide holds
		// brackets, so it empties that array and keeps the capital side. Submit then asks for a
		// bank to be chosen instead of posting.
		try (Backend backend = new Backend().answer("/api/financ/businessMsg", BUSINESS.replaceFirst("\\[.*\\]", "[]"))) {
			RongZiqiyeActivity a = Robolectric.buildActivity(RongZiqiyeActivity.class).setup().get();
			backend.take();
			Backend.idleUntil(() -> "招商银行".equals(((TextView) a.findViewById(R.id.zkbank)).getText().toString()));
			a.findViewById(R.id.btn_next).performClick();
			assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());
		}
	}
}

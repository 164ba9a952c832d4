/*
 * Drives the contract step's screens under Robolectric against a Backend that answers each API
 * path with canned JSON. MaoYiHetongActivity opens the upload forms. Each form checks its fields
 * and pictures, posts a multipart body, and on success shows a dialog or toast before finishing,
 * after which the step screen asks for the detail again. setUp stores an account and token,
 * initialises the ImageLoader singleton once, and fixes the application's order_id to "o1", which
 * later assertions look for in bodies and URLs. picked builds picker results from real JPEG files,
 * and confirmed waits for a dialog with a given message.
 */
package com.peldeno.activity2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** The trade contract step of an order: uploads (contract, constitution, statements) and their details. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest {
	/**
	 * The running application, cast so tests can read and set order_id and contract_id, the fields
	 * the screens share between steps.
	 */
	DemoApplication app;

	@Before
	public void setUp() {
		// Stored before any screen is built, so every screen in these tests starts with a
		// logged-in account.
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
		// ImageLoader is a process-wide singleton that every test reaches through this setUp, so
		// init runs only when no earlier test has set it up.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		}
		app = (DemoApplication) RuntimeEnvironment.getApplication();
		// Every upload and detail here is expected to carry this order id: the constitution test
		// looks for "o1" in the body and the report test at the end of the URL.
		app.order_id = "o1";
	}

	/**
	 * Writes one 20×20 JPEG per name into the cache directory and returns the paths under
	 * "select_result"; picked("h1.jpg", "h2.jpg") gives two paths, in that order, ending in those
	 * names.
	 */
	static Intent picked(String... names) throws Exception {
		ArrayList<String> paths = new ArrayList<>();
		for (String name : names) {
			File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
			FileOutputStream out = new FileOutputStream(f);
			// A real encoded bitmap rather than empty bytes, so anything that decodes the file
			// gets an image.
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			paths.add(f.getPath());
		}
		return new Intent().putStringArrayListExtra("select_result", paths);
	}

	/**
	 * Runs the looper until the newest alert dialog shows exactly this message, then returns it so
	 * the caller can press a button; an older dialog with other text does not end the wait.
	 */
	static AlertDialog confirmed(String message) {
		Backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void contractUploadChecksTheFormSendsThePicturesAndRefreshesTheStep() throws Exception {
		// The detail answer is an empty list, so the step opens with nothing uploaded; contract_id
		// "c9" in the upload answer is what app.contract_id must hold afterwards.
		try (Backend backend = new Backend().answer("/api/financ/tradeContractDetail", "{\"status\":10001,\"message\":\"ok\",\"data\":[]}")
				.answer("/api/financ/uploadTradeContract", "{\"status\":10001,\"message\":\"上传成功\",\"data\":{\"contract_id\":\"c9\"}}")) {
			MaoYiHetongActivity m = Robolectric.buildActivity(MaoYiHetongActivity.class).setup().get();
			// Takes the detail request the step screen sends on start, so the next request taken
			// is the upload.
			backend.take();
			m.findViewById(R.id.btn_upload).performClick();
			Intent upload = shadowOf(m).getNextStartedActivity();
			// Not made visible: the form's pre-draw listener lays it out again on every frame.
			HeTonguploadActivity a = Robolectric.buildActivity(HeTonguploadActivity.class, upload).create().start().resume().get();
			// With every field empty, the name check is the one that speaks first.
			a.findViewById(R.id.btn_queren).performClick();
			assertEquals("贸易合同名称不能为空", ShadowToast.getTextOfLatestToast());
			((EditText) a.findViewById(R.id.myhtname)).setText("钢材购销合同");
			((EditText) a.findViewById(R.id.myhtnumber)).setText("HT-01");
			((EditText) a.findViewById(R.id.buyname)).setText("丙公司");
			((EditText) a.findViewById(R.id.mymoney)).setText("300000");
			// All four fields are now filled, so the next refusal is about the missing pictures.
			a.findViewById(R.id.btn_queren).performClick();
			assertEquals("请上传合同材料图片", ShadowToast.getTextOfLatestToast());

			GridView grid = a.findViewById(R.id.gridView);
			// Measured by hand (the screen is not shown), so the grid knows its column count.
			grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
			// With no pictures yet, position 0 opens the picker for a result with the form's
			// REQUEST_CODE.
			grid.performItemClick(null, 0, 0);
			assertEquals(HeTonguploadActivity.REQUEST_CODE, shadowOf(a).getNextStartedActivityForResult().requestCode);
			// The result is handed straight to onActivityResult with two files, so a.path grows to
			// 2.
			a.onActivityResult(HeTonguploadActivity.REQUEST_CODE, Activity.RESULT_OK, picked("h1.jpg", "h2.jpg"));
			assertEquals(2, a.path.size());
			// The preview's delete button takes the picture out of this form.
			grid.performItemClick(null, 0, 0);
			// Once pictures exist, position 0 opens the preview instead of the picker, and the
			// extra names the form it came from.
			Intent preview = shadowOf(a).getNextStartedActivity();
			assertEquals("HeTonguploadActivity", preview.getStringExtra("activityname"));
			PictureBigAndDelActivity p = Robolectric.buildActivity(PictureBigAndDelActivity.class, preview).setup().get();
			p.iv_del.performClick();
			// Deleting position 0 leaves only h2.jpg, so the preview changes the same list the
			// form keeps.
			assertEquals(1, a.path.size());
			assertTrue(a.path.get(0).endsWith("h2.jpg"));

			a.findViewById(R.id.btn_queren).performClick();
			// The body must hold a part named image_zip and the entered contract name.
			String body = backend.take().getBody().readUtf8();
			assertTrue(body.contains("name=\"image_zip\""));
			assertTrue(body.contains("钢材购销合同"));
			// The dialog shows the upload answer's message, and by then contract_id has been taken
			// from its data.
			AlertDialog done = confirmed("上传成功");
			assertEquals("c9", app.contract_id);
			done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Pressing OK finishes the form; the step screen then asks for the detail again, which
			// is the last request here.
			Backend.idleUntil(a::isFinishing);
			assertEquals("/api/financ/tradeContractDetail", backend.take().getRequestUrl().encodedPath());
		}
	}

	@Test
	public void constitutionAndStatementUploadsNeedAPictureAndSendTheOrder() throws Exception {
		// The constitution and statement answers carry no data, only a message each.
		try (Backend backend = new Backend().answer("/api/financ/tradeContractDetail", "{\"status\":10001,\"message\":\"ok\",\"data\":[]}")
				.answer("/api/financ/uploadConstitution", "{\"status\":10001,\"message\":\"章程已上传\"}")
				.answer("/api/financ/uploadFinancialReport", "{\"status\":10001,\"message\":\"财报已上传\"}")) {
			MaoYiHetongActivity m = Robolectric.buildActivity(MaoYiHetongActivity.class).setup().get();
			backend.take();
			m.findViewById(R.id.btn_zhangcheng).performClick();
			ZhangchenguploadActivity z = Robolectric.buildActivity(ZhangchenguploadActivity.class,
					shadowOf(m).getNextStartedActivity()).setup().get();
			z.findViewById(R.id.btn_queren).performClick();
			// The constitution form has no text fields, so a missing picture is its first refusal.
			assertEquals("请上传章程材料图片", ShadowToast.getTextOfLatestToast());
			z.onActivityResult(ZhangchenguploadActivity.REQUEST_CODE, Activity.RESULT_OK, picked("z1.jpg"));
			z.findViewById(R.id.btn_queren).performClick();
			String body = backend.take().getBody().readUtf8();
			assertTrue(body.contains("name=\"constitution_zip\""));
			// The order id from setUp travels in the body.
			assertTrue(body.contains("o1"));
			confirmed("章程已上传").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Backend.idleUntil(z::isFinishing);
			assertEquals("/api/financ/tradeContractDetail", backend.take().getRequestUrl().encodedPath());

			m.findViewById(R.id.btn_caibao).performClick();
			CaiBaouploadActivity c = Robolectric.buildActivity(CaiBaouploadActivity.class,
					shadowOf(m).getNextStartedActivity()).setup().get();
			c.findViewById(R.id.btn_queren).performClick();
			assertEquals("请上传财报图片", ShadowToast.getTextOfLatestToast());
			c.onActivityResult(CaiBaouploadActivity.REQUEST_CODE, Activity.RESULT_OK, picked("c1.jpg"));
			// One chosen picture gives the grid two cells: the grid always shows one cell beyond
			// the pictures here.
			assertEquals(2, ((GridView) c.findViewById(R.id.gridView)).getAdapter().getCount());
			c.findViewById(R.id.btn_queren).performClick();
			body = backend.take().getBody().readUtf8();
			// Statements go as repeated report_img[] parts rather than a single zip.
			assertTrue(body.contains("name=\"report_img[]\""));
			Backend.idleUntil(c::isFinishing);
			// This form finishes without a confirm dialog and shows the answer's message as a
			// toast.
			assertEquals("财报已上传", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aLaterConstitutionUploadSendsOnlyItsOwnPictures() throws Exception {
		try (Backend backend = new Backend().answer("/api/financ/uploadConstitution", "{\"status\":10001,\"message\":\"章程已上传\"}")) {
			// The first form zips z1 and z2 as zhangcheng0 and zhangcheng1; the later form, given
			// only z3, must hold zhangcheng0 and no zhangcheng1, so nothing from the first upload
			// reaches the second.
			ZhangchenguploadActivity first = Robolectric.buildActivity(ZhangchenguploadActivity.class).setup().get();
			first.onActivityResult(ZhangchenguploadActivity.REQUEST_CODE, Activity.RESULT_OK, picked("z1.jpg", "z2.jpg"));
			first.findViewById(R.id.btn_queren).performClick();
			// The zip is binary, so it is read as ISO-8859-1, which maps each byte to one char and
			// keeps the stored entry names searchable.
			assertTrue(new String(backend.take().getBody().readByteArray(), StandardCharsets.ISO_8859_1).contains("zhangcheng1.JPEG"));

			ZhangchenguploadActivity later = Robolectric.buildActivity(ZhangchenguploadActivity.class).setup().get();
			later.onActivityResult(ZhangchenguploadActivity.REQUEST_CODE, Activity.RESULT_OK, picked("z3.jpg"));
			later.findViewById(R.id.btn_queren).performClick();
			String zip = new String(backend.take().getBody().readByteArray(), StandardCharsets.ISO_8859_1);
			assertTrue(zip.contains("zhangcheng0.JPEG"));
			assertFalse(zip.contains("zhangcheng1.JPEG"));
		}
	}

	/** The zip a resubmit sends after the first picture was taken out in the preview of a rejected one. */
	static String resentAfterDeletingTheFirst(Backend backend, Activity form, String path, String rejection) {
		// First submit; the answer's status is a rejection, so the form stays open with both
		// pictures.
		form.findViewById(R.id.btn_queren).performClick();
		// Takes the request sent to this path.
		backend.take(path);
		// The rejection appears as a toast with the answer's message.
		Backend.idleUntil(() -> ShadowToast.showedToast(rejection));
		((GridView) form.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		// Opening position 0 and deleting in the preview takes out the first of the two pictures.
		Robolectric.buildActivity(PictureBigAndDelActivity.class, shadowOf(form).getNextStartedActivity()).setup().get().iv_del.performClick();
		form.findViewById(R.id.btn_queren).performClick();
		// The second submit's body, decoded byte for byte so entry names can be searched.
		return new String(backend.take(path).getBody().readByteArray(), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void aConstitutionResubmitAfterARejectionSendsOnlyThePicturesLeft() throws Exception {
		// A rejection: status is the string "0", while the success answers use the number 10001.
		try (Backend backend = new Backend().answer("/api/financ/uploadConstitution", "{\"status\":\"0\",\"message\":\"章程不清晰\"}")) {
			ZhangchenguploadActivity z = Robolectric.buildActivity(ZhangchenguploadActivity.class).setup().get();
			z.onActivityResult(ZhangchenguploadActivity.REQUEST_CODE, Activity.RESULT_OK, picked("z1.jpg", "z2.jpg"));
			String zip = resentAfterDeletingTheFirst(backend, z, "/api/financ/uploadConstitution", "章程不清晰");
			// One picture is left, so only index 0 may appear; a zhangcheng1 entry could only come
			// from the rejected attempt.
			assertTrue(zip.contains("zhangcheng0.JPEG"));
			assertFalse(zip.contains("zhangcheng1.JPEG"));
		}
	}

	@Test
	public void aContractResubmitAfterARejectionSendsOnlyThePicturesLeft() throws Exception {
		try (Backend backend = new Backend().answer("/api/financ/uploadTradeContract", "{\"status\":\"0\",\"message\":\"合同不清晰\"}")) {
			// Not made visible, for the same pre-draw listener reason as the first test; the grid
			// is measured by hand so it has columns.
			HeTonguploadActivity h = Robolectric.buildActivity(HeTonguploadActivity.class).create().start().resume().get();
			((GridView) h.findViewById(R.id.gridView)).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
			((EditText) h.findViewById(R.id.myhtname)).setText("钢材购销合同");
			((EditText) h.findViewById(R.id.myhtnumber)).setText("HT-01");
			((EditText) h.findViewById(R.id.buyname)).setText("丙公司");
			((EditText) h.findViewById(R.id.mymoney)).setText("300000");
			// The pictures come after the fields are filled, so the first submit passes every
			// check and reaches the backend.
			h.onActivityResult(HeTonguploadActivity.REQUEST_CODE, Activity.RESULT_OK, picked("h1.jpg", "h2.jpg"));
			String zip = resentAfterDeletingTheFirst(backend, h, "/api/financ/uploadTradeContract", "合同不清晰");
			assertTrue(zip.contains("hetong0.JPEG"));
			assertFalse(zip.contains("hetong1.JPEG"));
		}
	}

	@Test
	public void contractDetailListsContractsAndOpensTheirPictures() throws Exception {
		// One contract with one full-size and one thumbnail picture, plus validity start and end
		// dates.
		try (Backend backend = new Backend().answer("/api/financ/tradeContractDetail", "{\"status\":10001,\"message\":\"ok\",\"data\":["
				+ "{\"trade_name\":\"钢材购销合同\",\"trade_number\":\"HT-01\",\"buyer_name\":\"丙公司\",\"trade_amount\":\"300000\","
				+ "\"contract_effective_start\":\"2026-01-01\",\"contract_effective_end\":\"2026-12-31\",\"contract_sign_time\":\"2026-01-01\","
				+ "\"image_list\":[\"http://x.example/big1.jpg\"],\"image_list_arr\":[\"http://x.example/small1.jpg\"]}]}")) {
			HeTongDetailActivity a = Robolectric.buildActivity(HeTongDetailActivity.class).setup().get();
			// Backend.form parses the request's form fields; the detail is asked for the
			// application's order id.
			assertEquals("o1", Backend.form(backend.take()).get("order_id"));
			ListView lv = a.findViewById(R.id.lv);
			Backend.idleUntil(() -> lv.getAdapter() != null);
			View row = lv.getAdapter().getView(0, null, lv);
			// The validity cell joins start and end with 至, e.g. 2026-01-01 and 2026-12-31.
			assertEquals("2026-01-01至2026-12-31", ((TextView) row.findViewById(R.id.yxq)).getText().toString());
			row.findViewById(R.id.xiang).performClick();
			Intent pictures = shadowOf(a).getNextStartedActivity();
			// The thumbnails from image_list_arr travel to the picture screen under "suolists".
			assertEquals("http://x.example/small1.jpg", pictures.getCharSequenceArrayListExtra("suolists").get(0).toString());

			HeTongDetailActivity2 d = Robolectric.buildActivity(HeTongDetailActivity2.class, pictures).setup().get();
			GridView grid = d.findViewById(R.id.gridView);
			// The grid holds exactly the one thumbnail, with no extra cell.
			assertEquals(1, grid.getAdapter().getCount());
			grid.performItemClick(null, 0, 0);
			Intent big = shadowOf(d).getNextStartedActivity();
			assertEquals(PictureBigActivity.class.getName(), big.getComponent().getClassName());
			// Tapping a thumbnail opens PictureBigActivity with the full-size URL from image_list
			// at the same position.
			assertEquals("http://x.example/big1.jpg", big.getStringExtra("urlpic"));
		}
	}

	@Test
	public void constitutionAndInvoiceDetailsShowWhatTheOrderHolds() throws Exception {
		// Set before the invoice screen is built, because its request must carry this contract id.
		app.contract_id = "c9";
		try (Backend backend = new Backend().answer("/api/financ/ConstitutionDetail", "{\"status\":10001,\"message\":\"ok\",\"data\":["
				+ "{\"material_url\":\"http://x.example/z.jpg\",\"material_url_abbr\":\"http://x.example/zs.jpg\"}]}")
				.answer("/api/financ/InvoiceDetail", "{\"status\":10001,\"message\":\"ok\",\"data\":[[{\"invoice_img_url\":\"0\","
						+ "\"invoice_img_url_arr\":\"0\",\"invoice_number\":\"FP001\",\"invoice_code\":\"3300\",\"invoice_check_code\":\"77\","
						+ "\"ticket_opening_time\":\"2026-02-01\",\"invoice_amount\":\"1000\"}]]}")) {
			ZhangChengDetailActivity z = Robolectric.buildActivity(ZhangChengDetailActivity.class).setup().get();
			// Takes the constitution detail request.
			backend.take();
			TextView count = z.findViewById(R.id.count);
			// The count text follows the number of material entries, here one.
			Backend.idleUntil(() -> "章程数量： 1".equals(count.getText().toString()));
			((GridView) z.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
			// A tap opens the full-size material_url, not the abbreviated one.
			assertEquals("http://x.example/z.jpg", shadowOf(z).getNextStartedActivity().getStringExtra("urlpic"));

			FpiaoDetailActivity f = Robolectric.buildActivity(FpiaoDetailActivity.class).setup().get();
			assertEquals("c9", Backend.form(backend.take()).get("contract_id"));
			ListView lv = f.findViewById(R.id.lv);
			Backend.idleUntil(() -> lv.getAdapter() != null);
			// One contract group holding one invoice gives two rows: a header for the first
			// contract, then the invoice itself.
			assertEquals(2, lv.getAdapter().getCount());
			assertEquals("第1份贸易合同的发票",
					((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.item1)).getText().toString());
			assertEquals("FP001",
					((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.fpnum)).getText().toString());
		}
	}

	@Test
	public void reportScreenLoadsTheOrdersReportPage() {
		UploadjindbgActivity a = Robolectric.buildActivity(UploadjindbgActivity.class).setup().get();
		String url = shadowOf(a.wv).getLastLoadedUrl();
		// The URL is the failure message so a mismatch shows what was loaded; the order id is the
		// last query parameter.
		assertTrue(url, url.contains("/api/financ/report?") && url.endsWith("&order_id=o1"));
	}

	@Test
	public void aDoubleTapOnThePreviewsDeleteTakesOutOnePicture() throws Exception {
		// Measured by hand and not made visible, as in the upload test above.
		HeTonguploadActivity a = Robolectric.buildActivity(HeTonguploadActivity.class).create().start().resume().get();
		((GridView) a.findViewById(R.id.gridView)).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
		a.onActivityResult(HeTonguploadActivity.REQUEST_CODE, Activity.RESULT_OK, picked("h1.jpg", "h2.jpg"));
		// The preview is built by hand with the extras a grid tap would send for position 0.
		PictureBigAndDelActivity p = Robolectric.buildActivity(PictureBigAndDelActivity.class, new Intent()
				.putExtra("urlpic", a.path.get(0)).putExtra("posi", 0).putExtra("activityname", "HeTonguploadActivity")).setup().get();
		p.iv_del.performClick();
		p.iv_del.performClick();
		// Two taps on delete must take out exactly one of the two pictures.
		assertEquals(1, a.path.size());
	}
}

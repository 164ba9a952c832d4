/*
 * Walks a bill upload from photos to publish. The upload screen refuses recognition until both
 * sides are picked, then hands the two photos to the recognition screen. That screen posts them
 * and opens the bill face with what was read, and the bill face publishes those values. Picker
 * results are fed back through the activity's shadow.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** Uploading a bill: pick its two sides, recognise them, see what was read. */
@RunWith(RobolectricTestRunner.class)
public class BillUploadTest {

	/**
	 * Writes a 20 by 10 JPEG into the app's cache dir under the given name and returns its file
	 * Uri, so the picker result points at a real image file.
	 */
	private static Uri photo(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return Uri.fromFile(file);
	}

	@Test
	public void bothSidesAreNeededThenTheRecognitionShowsTheBillFace() throws Exception {
		MsTest.login("1");
		ShAngChuanHuiP_Activity upload = Robolectric.buildActivity(ShAngChuanHuiP_Activity.class).setup().get();
		upload.findViewById(R.id.btn_shibie).performClick();
		// Tapping recognise with no sides picked only shows a toast.
		assertEquals("请上传汇票正反面", ShadowToast.getTextOfLatestToast());
		upload.findViewById(R.id.iv_zheng).performClick();
		Intent pick = shadowOf(upload).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// receiveResult delivers the chosen Uri to the screen's result handling as a picker would.
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo("front.jpg")));
		upload.findViewById(R.id.iv_fan).performClick();
		pick = shadowOf(upload).getNextStartedActivity();
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo("back.jpg")));
		// After both picks, the file the screen keeps at index 1 exists on disk.
		assertTrue(ShAngChuanHuiP_Activity.photo(1).isFile());
		upload.findViewById(R.id.btn_shibie).performClick();
		Intent recognise = shadowOf(upload).getNextStartedActivity();
		assertEquals(ShuiBo2.class.getName(), recognise.getComponent().getClassName());

		// The recognition request is only sent once ShuiBo2 is built, so the backend is needed
		// only from here on.
		try (Backend backend = new Backend().answer("/api/v1/draft/discern", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{"
				+ "\"acceptorName\":\"癸银行\",\"invoice_amount\":\"300000\",\"invoiceNo\":\"N9\",\"draft_type\":\"4\","
				+ "\"front_img\":\"pics.example/f.jpg\",\"back_img\":\"pics.example/b.jpg\",\"real_name\":\"\",\"user_phone\":\"\",\"date_time\":[{\"date\":\"2019-09-09\",\"days\":\"30\"}]}}")) {
			ShuiBo2 shuibo = Robolectric.buildActivity(ShuiBo2.class, recognise).setup().get();
			RecordedRequest request = backend.take();
			// The body is multipart form data, and both image parts are checked by their field
			// names.
			String body = request.getBody().readUtf8();
			assertTrue(body.contains("name=\"front_img\""));
			assertTrue(body.contains("name=\"back_img\""));
			// ShuiBo2 finishes once it has started the bill face with the recognised fields as
			// extras.
			Backend.idleUntil(() -> shuibo.isFinishing());
			Intent face = shadowOf(shuibo).getNextStartedActivity();
			assertEquals(PiaoMianInfo_Activity.class.getName(), face.getComponent().getClassName());
			assertEquals("癸银行", face.getStringExtra("acceptorName"));
			assertEquals("N9", face.getStringExtra("invoiceNo"));

			// Registered here, because the publish request only comes from the bill face.
			backend.answer("/api/draft/adddraft", "{\"status\":1,\"message\":\"发布成功\"}");
			PiaoMianInfo_Activity bill = Robolectric.buildActivity(PiaoMianInfo_Activity.class, face).setup().get();
			// draft_type "4" shows as 电子银票. The dates line is the first date_time entry's date,
			// two spaces, then its days and 天.
			assertEquals("电子银票", MsTest.text(bill, R.id.tv_draft_type));
			assertEquals("否", MsTest.text(bill, R.id.tv_net_attorn));
			assertEquals("2019-09-09  30天", MsTest.text(bill, R.id.tv_dates));
			bill.findViewById(R.id.btn_fabu).performClick();
			RecordedRequest publish = backend.take();
			assertTrue(publish.getPath().startsWith("/api/draft/adddraft"));
			Map<String, String> form = Backend.form(publish);
			// uid comes from the login, and the rest map from the recognition answer:
			// invoice_amount to draft_amount, acceptorName to draft_from, invoiceNo to
			// draft_number.
			assertEquals("u1", form.get("uid"));
			assertEquals("300000", form.get("draft_amount"));
			assertEquals("癸银行", form.get("draft_from"));
			assertEquals("4", form.get("draft_type"));
			assertEquals("N9", form.get("draft_number"));
			assertEquals("pics.example/f.jpg", form.get("front_img"));
			Backend.idleUntil(() -> bill.isFinishing());
			assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void theBillFaceOpensWithoutARecognitionResult() {
		MsTest.login("1");
		// Built with no intent extras, as if no recognition ran, and the dates line is left empty.
		PiaoMianInfo_Activity bill = Robolectric.buildActivity(PiaoMianInfo_Activity.class).setup().get();
		assertEquals("", MsTest.text(bill, R.id.tv_dates));
	}
}

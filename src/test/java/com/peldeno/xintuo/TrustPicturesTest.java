/*
 * Drives three app screens under Robolectric, with a user account and token saved before every
 * test: a bill form whose two picked pictures XShuiBo uploads to a mock Backend, a contract form
 * whose picture is deleted again from PictureBigAndDelActivity, and a referred-companies list
 * whose paging requests are checked. The helper choose completes whatever picker a screen started,
 * handing back one newly written JPEG path under "select_result". Backend answers each path with
 * canned JSON and records each request for take().
 */
package com.peldeno.xintuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.activity2.PictureBigAndDelActivity;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The trust screens' pictures (bill, contract) and the referred companies' paging. */
@RunWith(RobolectricTestRunner.class)
public class TrustPicturesTest {

	@Before
	public void logIn() {
		Preferences.saveUserAccount("u5");
		Preferences.saveUserToken("t5");
	}

	/** Answers the picker that the screen opened with a small JPEG. */
	static File choose(Activity activity, String name) throws Exception {
		// The screen must already have started an activity for a result; if none was started,
		// reading .intent throws NullPointerException.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A 20x20 bitmap compressed at quality 90 gives the screen a real image file rather
			// than an empty path.
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Answers the very intent the screen started, so its onActivityResult runs with the
		// request code it asked for.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				"select_result", new ArrayList<String>(Arrays.asList(picture.getPath()))));
		return picture;
	}

	@Test
	public void theBillsBothSidesAreSavedWhereTheRecognitionUploadsThem() throws Exception {
		XShenQingrzActivity first = Robolectric.buildActivity(XShenQingrzActivity.class).setup().get();
		File front = new File(Environment.getExternalStorageDirectory(), "XShenqingRz/bitmap1.JPEG");
		// Deleted first, so the exists() check below proves this run wrote the file and not an
		// earlier one.
		front.delete();
		first.findViewById(R.id.btn_sousuo).performClick();
		assertEquals(SOUSuoActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		// With neither side picked, submitting only shows the toast and starts no screen.
		first.findViewById(R.id.btn_tijiao).performClick();
		assertEquals("请上传汇票正面和反面", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(first).getNextStartedActivity());

		first.findViewById(R.id.iv_zheng).performClick();
		choose(first, "xfront.jpg");
		first.findViewById(R.id.iv_fan).performClick();
		choose(first, "xback.jpg");
		// The front picture is saved as XShenqingRz/bitmap1.JPEG under external storage, the file
		// XShuiBo later uploads.
		assertTrue(front.exists());
		first.findViewById(R.id.btn_tijiao).performClick();
		Intent recognise = shadowOf(first).getNextStartedActivity();
		assertEquals(XShuiBo.class.getName(), recognise.getComponent().getClassName());
		// A status "0" failure answer is enough, since only the outgoing request is checked.
		try (Backend backend = new Backend().answer("/api/v1/common/discern", "{\"status\":\"0\",\"message\":\"识别失败\"}")) {
			Robolectric.buildActivity(XShuiBo.class, recognise).setup();
			RecordedRequest upload = backend.take();
			assertEquals("/api/v1/common/discern", upload.getRequestUrl().encodedPath());
			String body = upload.getBody().readUtf8();
			// Both sides travel in one multipart body, as bitmap1.JPEG and bitmap2.JPEG.
			assertTrue(body.contains("filename=\"bitmap1.JPEG\""));
			assertTrue(body.contains("filename=\"bitmap2.JPEG\""));
		}
	}

	@Test
	public void aContractPictureDeletedInThePreviewLeavesTheTrustUpload() throws Exception {
		// Stops short of visible(), so the grid is measured by hand below.
		XHeTonguploadActivity form = Robolectric.buildActivity(XHeTonguploadActivity.class).create().start().resume().get();
		GridView grid = (GridView) form.findViewById(R.id.gridView);
		// measured as the visible pass would (the form's pre-draw listener lays it out on every frame)
		grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// With no pictures yet, clicking position 0 starts the picker that choose answers.
		grid.performItemClick(null, 0, 0);
		choose(form, "contract.jpg");
		assertEquals(1, form.pathsss.size());
		// Once pathsss holds one picture, the same position opens the preview instead.
		grid.performItemClick(null, 0, 0);
		Intent preview = shadowOf(form).getNextStartedActivity();
		assertEquals(PictureBigAndDelActivity.class.getName(), preview.getComponent().getClassName());
		PictureBigAndDelActivity big = Robolectric.buildActivity(PictureBigAndDelActivity.class, preview).setup().get();
		big.findViewById(R.id.iv_del).performClick();
		// Deleting in the preview empties the form's own list.
		assertEquals(0, form.pathsss.size());
		assertTrue(big.isFinishing());
	}

	@Test
	public void theReferredCompaniesPageOnByTheRowsAsked() throws Exception {
		// Ten rows, exactly the limit asked for, so the list expects more and shows 11 items.
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			rows.append(i == 0 ? "" : ",").append("{\"company_name\":\"公司").append(i).append("\"}");
		}
		try (Backend backend = new Backend().answer("/api/trusts/v1/company/referral",
				"{\"status\":\"10001\",\"message\":\"ok\",\"data\":[" + rows + "]}")) {
			TuiJieQiYeActivity activity = Robolectric.buildActivity(TuiJieQiYeActivity.class).setup().get();
			// The first request asks for a page of 10 rows.
			assertEquals("10", Backend.form(backend.take()).get("limit"));
			RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recyclerView);
			// The answer arrives asynchronously; the looper is idled until 10 rows plus one extra
			// item are shown.
			Backend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 11);
			// A 19200 px tall layout gives all 11 items room, so the last item is laid out in
			// view.
			rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(19200, View.MeasureSpec.EXACTLY));
			rv.layout(0, 0, 1080, 19200);
			// a drag that comes to rest with the footer in view asks for the next page
			Backend.dragUp(rv);
			// The next page starts at offset 10, just past the rows already shown.
			assertEquals("10", Backend.form(backend.take()).get("offset"));
			assertFalse(activity.isFinishing());
		}
	}
}

/*
 * Covers two financing steps. ShenQingrzActivity refuses to go on until both picture slots are
 * filled and then opens ShuiBo. GerenZlxinActivity, reached from FuPiaoActivity, hands in personal
 * details and leads to GerenZlActivity, which shows them locked. choose plays the picker's part by
 * taking the intent the slot started and answering it through the shadow with one file. The
 * details test uses a Backend that answers the home index with FinancingTest.INDEX and the submit
 * with a success.
 */
package com.peldeno.activity2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** The financing screens: the bill pictures and the personal details. */
@RunWith(RobolectricTestRunner.class)
public class FinancingStepsTest {

	/** Taps a picture slot and answers the picker with a picture file. */
	private static void choose(ShenQingrzActivity activity, int slot, String name) throws Exception {
		activity.findViewById(slot).performClick();
		// The intent the slot started for a result is reused, so the answer matches that request's
		// code.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// The file holds only its name's bytes; the test checks that a picture file gets
			// written, not its image.
			out.write(name.getBytes("UTF-8"));
		}
		Intent result = new Intent().putStringArrayListExtra("select_result",
				new ArrayList<String>(Arrays.asList(picture.getPath())));
		// receiveResult delivers the answer to the activity's onActivityResult as if the picker
		// had returned.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
	}

	@Test
	public void theApplicationGoesOnToTheUploadOnceBothSidesOfTheBillAreThere() throws Exception {
		ShenQingrzActivity activity = Robolectric.buildActivity(ShenQingrzActivity.class).setup().get();
		File front = new File(Environment.getExternalStorageDirectory(), "ShenqingRz/bitmap1.JPEG");
		// Deleted first, so the first submit finds no front picture even if an earlier test left
		// one.
		front.delete();
		activity.findViewById(R.id.btn_tijiao).performClick();
		assertEquals("请上传汇票正面和反面", ShadowToast.getTextOfLatestToast());
		// The refusal starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		choose(activity, R.id.iv_zheng, "front.jpg");
		choose(activity, R.id.iv_fan, "back.jpg");
		// Choosing the front slot writes bitmap1.JPEG under external storage.
		assertTrue(front.exists());
		activity.findViewById(R.id.btn_tijiao).performClick();
		assertEquals("com.peldeno.activity2.ShuiBo",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theNewApplicantsDetailsAreHandedInAndThenShownLocked() throws Exception {
		try (Backend backend = new Backend().answer("/api/fpblbasic/index", String.format(FinancingTest.INDEX, "1"))
				.answer("/api/fpblbasic/personalInfo", "{\"status\":\"10001\",\"message\":\"资料已提交\"}")) {
			Preferences.saveUserAccount("u1");
			Preferences.saveUserToken("t1");
			FuPiaoActivity home = Robolectric.buildActivity(FuPiaoActivity.class).setup().get();
			backend.take();
			// Waits until the index answer has been stored in the application.
			Backend.idleUntil(() -> "1".equals(((DemoApplication) home.getApplication()).is_new_use));
			// Takes the guide the home starts on a first visit, so the next started intent is the
			// details screen.
			shadowOf(home).getNextStartedActivity();
			home.findViewById(R.id.grzl).performClick();
			Intent details = shadowOf(home).getNextStartedActivity();
			GerenZlxinActivity activity = Robolectric.buildActivity(GerenZlxinActivity.class, details).setup().get();
			EditText name = (EditText) activity.findViewById(R.id.et_name);
			// The form arrives filled with real_name from the index.
			assertEquals("张三", name.getText().toString());
			name.setText("");
			activity.findViewById(R.id.btn_tijiao).performClick();
			// An empty name is refused with a toast before anything is sent.
			assertEquals("请填写真实姓名!", ShadowToast.getTextOfLatestToast());
			name.setText("张三丰");
			activity.findViewById(R.id.btn_tijiao).performClick();
			Map<String, String> sent = Backend.form(backend.take());
			assertEquals("张三丰", sent.get("real_name"));
			// The id card goes out exactly as the index gave it.
			assertEquals("330100199001010011", sent.get("id_card"));
			Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
			// Confirming the dialog finishes this screen and opens GerenZlActivity with the new
			// name.
			assertTrue(activity.isFinishing());
			Intent again = shadowOf(activity).getNextStartedActivity();
			assertEquals(GerenZlActivity.class.getName(), again.getComponent().getClassName());

			GerenZlActivity shown = Robolectric.buildActivity(GerenZlActivity.class, again).setup().get();
			assertEquals("张三丰", ((EditText) shown.findViewById(R.id.et_name)).getText().toString());
			shown.findViewById(R.id.btn_tijiao).performClick();
			backend.take();
			Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
			// After the second submit is confirmed, the name and id card fields can no longer be
			// edited.
			assertFalse(shown.findViewById(R.id.et_name).isEnabled());
			assertFalse(shown.findViewById(R.id.et_idcard).isEnabled());
		}
	}
}

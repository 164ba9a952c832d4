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

import com.peldeno.DemoApplication;
import com.peldeno.R;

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

/** The financing screens written for the foundation: the bill pictures and the personal details. */
@RunWith(RobolectricTestRunner.class)
public class FinancingStepsTest {

	/** Taps a picture slot and answers the picker with a picture file. */
	private static void choose(ShenQingrzActivity activity, int slot, String name) throws Exception {
		activity.findViewById(slot).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write(name.getBytes("UTF-8"));
		}
		Intent result = new Intent().putStringArrayListExtra("select_result",
				new ArrayList<String>(Arrays.asList(picture.getPath())));
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
	}

	@Test
	public void theApplicationGoesOnToTheUploadOnceBothSidesOfTheBillAreThere() throws Exception {
		ShenQingrzActivity activity = Robolectric.buildActivity(ShenQingrzActivity.class).setup().get();
		File front = new File(Environment.getExternalStorageDirectory(), "ShenqingRz/bitmap1.JPEG");
		front.delete();
		activity.findViewById(R.id.btn_tijiao).performClick();
		assertEquals("请上传汇票正面和反面", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		choose(activity, R.id.iv_zheng, "front.jpg");
		choose(activity, R.id.iv_fan, "back.jpg");
		assertTrue(front.exists());
		activity.findViewById(R.id.btn_tijiao).performClick();
		assertEquals("com.peldeno.activity2.ShuiBo",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void thePersonalDetailsShowTheApplicantAndLockOnceHandedIn() {
		DemoApplication app = (DemoApplication) RuntimeEnvironment.getApplication();
		app.real_name = "王五";
		app.id_card = "110101199001010011";
		GerenZlActivity activity = Robolectric.buildActivity(GerenZlActivity.class).setup().get();
		EditText name = (EditText) activity.findViewById(R.id.et_name);
		assertEquals("王五", name.getText().toString());
		assertTrue(name.isEnabled());
		activity.jinyong();
		assertFalse(name.isEnabled());
		assertFalse(activity.findViewById(R.id.et_idcard).isEnabled());
	}
}

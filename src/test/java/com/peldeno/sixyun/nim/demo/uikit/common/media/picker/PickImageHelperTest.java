/*
 * Follows one picture through PickImageHelper. pickImage starts PickImageActivity for result with
 * request code 14 and a crop to 72 by 72. That activity starts ImageSelectorActivity, which the
 * test answers with a 300 by 200 PNG written to the cache directory. The picker must then finish
 * with RESULT_OK and a file_path extra naming a 72 by 72 image.
 */
package com.peldeno.sixyun.nim.demo.uikit.common.media.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PickImageHelperTest {

	@Test
	public void aPickedPictureComesBackCutToTheAskedSize() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
		option.crop = true;
		option.cropOutputImageWidth = 72;
		option.cropOutputImageHeight = 72;
		PickImageHelper.pickImage(caller, 14, option);
		ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
		// The caller's request code comes back unchanged on the started intent.
		assertEquals(14, request.requestCode);

		// Building the picker from the recorded intent hands it the crop option that pickImage
		// packed.
		ActivityController<PickImageHelper.PickImageActivity> picker =
				Robolectric.buildActivity(PickImageHelper.PickImageActivity.class, request.intent).setup();
		Intent selector = shadowOf(picker.get()).getNextStartedActivity();
		assertEquals(ImageSelectorActivity.class.getName(), selector.getComponent().getClassName());

		File photo = new File(picker.get().getCacheDir(), "photo.png");
		try (FileOutputStream os = new FileOutputStream(photo)) {
			// The source size differs from the target in both sides and in aspect ratio, so a 72
			// by 72 result shows the cut was made.
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		ArrayList<String> chosen = new ArrayList<String>();
		chosen.add(photo.getAbsolutePath());
		// receiveResult delivers the selector's answer to the picker's onActivityResult, with the
		// chosen paths under EXTRA_RESULT.
		shadowOf(picker.get()).receiveResult(selector, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT, chosen));

		assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
		String path = shadowOf(picker.get()).getResultIntent().getStringExtra("file_path");
		// Reads back the file the picker wrote and checks its decoded size.
		Bitmap cut = BitmapFactory.decodeFile(path);
		assertEquals(72, cut.getWidth());
		assertEquals(72, cut.getHeight());
	}
}

/*
 * Builds each picture viewer with a picture list and a starting index, then reads its tv_index
 * counter. It also taps the two rows of ZhangSafe_Activity and checks which class each one starts.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PictureAndSafetyScreensTest {

	private static String index(Class<? extends Activity> screen, Intent intent) {
		// setClass keeps the extras already put on the intent and only points it at the screen, so
		// one helper serves all three viewers.
		Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
				.setup().get();
		return ((TextView) activity.findViewById(R.id.tv_index)).getText().toString();
	}

	@Test
	public void thePictureViewersOpenOnTheTappedPicture() throws Exception {
		try (Backend backend = new Backend()) {
			ArrayList<String> pictures = new ArrayList<String>(Arrays.asList("http://img.example/1.jpg",
					"http://img.example/2.jpg", "http://img.example/3.jpg"));
			// img_id is zero-based, so three pictures starting at index 2 show 3/3.
			// Item_picActivity reads the index from id instead, where 1 shows 2/3.
			assertEquals("3/3", index(Item_dynamicpic.class,
					new Intent().putStringArrayListExtra("img_item", pictures).putExtra("img_id", 2)));
			assertEquals("2/3", index(Item_picActivity.class,
					new Intent().putStringArrayListExtra("img_item", pictures).putExtra("id", 1)));
			// The bill screens keep which side was tapped in the application object.
			((DemoApplication) RuntimeEnvironment.getApplication()).setOne(1);
			// With both a front and a back path, Item_picture shows two pictures and, here with id
			// 1 and setOne(1), opens on the second. With only a front path it shows 1/1.
			assertEquals("2/2", index(Item_picture.class, new Intent().putExtra("front_path", "http://img.example/f.jpg")
					.putExtra("back_path", "http://img.example/b.jpg").putExtra("id", 1)));
			assertEquals("1/1", index(Item_picture.class, new Intent().putExtra("front_path", "http://img.example/f.jpg")));
		}
	}

	@Test
	public void accountSafetyOpensThePasswordScreens() {
		ZhangSafe_Activity activity = Robolectric.buildActivity(ZhangSafe_Activity.class).setup().get();
		activity.findViewById(R.id.rl_dlmm).performClick();
		assertEquals("com.peldeno.activity.XiugaipassActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.rl_jymm).performClick();
		assertEquals("com.peldeno.activity.WanshanInfoActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}

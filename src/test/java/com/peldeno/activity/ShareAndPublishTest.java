package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Screens where the user publishes, edits or shares something. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPublishTest {

	/** The share chooser the screen started last, and the picture it shares. */
	private static String sharedPicture(android.app.Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment();
	}

	@Test
	public void theCalculatorsScreenshotIsSharedFromItsPreview() {
		MsTest.login("2");
		TiexianjisuanActivity calculator = Robolectric.buildActivity(TiexianjisuanActivity.class).create().start().resume().get();
		calculator.findViewById(R.id.jietu).performClick();
		Intent preview = shadowOf(calculator).getNextStartedActivity();
		assertEquals(TiexianjisuanJiePingActivity.class.getName(), preview.getComponent().getClassName());
		TiexianjisuanJiePingActivity shot = Robolectric.buildActivity(TiexianjisuanJiePingActivity.class, preview).setup().get();
		shot.findViewById(R.id.btn_fenxiang).performClick();
		assertTrue(shot.isFinishing());
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.wechat).performClick();
		assertEquals("screenshot.png", sharedPicture(calculator));
	}
}

package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the tests of this part's screens share: a signed-in user and a laid-out view. */
final class MsTest {
	private MsTest() {
	}

	/** Signs user u1 (token t1) in with the given user type, as the login leaves them. */
	static void login(String usertype) {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
		Constants.saveMessage(RuntimeEnvironment.getApplication(), "usertype", usertype);
		// The screens show images through the universal image loader, set up once per process.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		}
	}

	/** Measures and lays out a view (a list) on a phone-sized area, so its rows exist. */
	static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1080, 1920);
	}

	/** The message of the alert dialog shown last, or null. */
	static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null) {
			return null;
		}
		CharSequence message = Shadows.shadowOf(dialog).getMessage();
		return message == null ? null : message.toString();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}

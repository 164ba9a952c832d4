package com.peldeno.activity3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the tests of this part share: a signed-in user and small steps on the screens. */
final class Screens {
	private Screens() {
	}

	/**
	 * A signed-in user, and frames only as waitFor advances the clock: the forms' keyboard
	 * watchers ask for a new layout on every frame, which would keep an idle looper busy for ever.
	 */
	static void signIn() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
		ShadowChoreographer.setPaused(true);
	}

	/** Runs the main looper a frame at a time until the condition holds, for up to ten seconds. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within ten seconds");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The text of the confirm notice (QueRenDialog) shown last. */
	static String notice() {
		// the progress dialog a request shows may be the latest one while the answer is on its way
		TextView text = ShadowDialog.getLatestDialog() == null ? null
				: (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.nei);
		return text == null ? "" : text.getText().toString();
	}

	/** Picks a picture for the screen's image picker, as the picker answers. */
	static void pickPicture(Activity a, String name) throws IOException {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[] {1, 2, 3});
		}
		Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(f.getAbsolutePath());
		shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Starts the screen the given one opened, with the intent it was given. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** The class name of the screen the given one opened last. */
	static String opened(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/** Taps the first row once the list shows name there. */
	static void pick(Activity a, int listId, String name) {
		ListView lv = a.findViewById(listId);
		waitFor(() -> lv.getCount() > 0 && name.equals(lv.getAdapter().getItem(0)));
		lv.performItemClick(null, 0, 0);
	}
}

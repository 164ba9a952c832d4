/*
 * Builds the launcher activity in Robolectric and prints the text of every visible view, walking
 * the view tree recursively. When the peldeno.try property holds a colon, it fills the login
 * fields it finds by resource name and clicks login against a Backend that answers the login path.
 * It then waits on the main looper for the next started activity and prints that screen too.
 */
package com.peldeno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host (Robolectric): the manifest's launcher activity, created with
 * DemoApplication, and prints what is on screen. With -Dpeldeno.try=PHONE:PASSWORD it also logs
 * in on a local backend that accepts any password, and prints the screen that follows.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The package manager's launch intent names the manifest's launcher activity, which is
		// then built from its class name.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		System.out.println("launcher: " + launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		show(activity);
		// Defaults to an empty string, which has no colon, so the login part is skipped.
		String login = System.getProperty("peldeno.try", "");
		if (login.contains(":")) {
			try (Backend backend = new Backend().answer("/api/public/login",
					"{\"status\":1,\"message\":\"ok\",\"data\":{\"id\":\"1001\",\"token\":\"t\",\"usertype\":\"3\"}}")) {
				int id = activity.getResources().getIdentifier("et_username", "id", activity.getPackageName());
				((EditText) activity.findViewById(id)).setText(login.substring(0, login.indexOf(':')));
				id = activity.getResources().getIdentifier("et_pass", "id", activity.getPackageName());
				((EditText) activity.findViewById(id)).setText(login.substring(login.indexOf(':') + 1));
				id = activity.getResources().getIdentifier("btn_login", "id", activity.getPackageName());
				activity.findViewById(id).performClick();
				System.out.println("backend got: " + backend.take().getRequestLine());
				final Intent[] next = new Intent[1];
				// The one-element array lets the lambda keep the intent it found; idleUntil runs
				// the main looper because Volley delivers the login answer there.
				Backend.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
				System.out.println("opened: " + next[0].getComponent().getClassName());
				show(Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
						.asSubclass(Activity.class), next[0]).setup().get());
			}
		}
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Empty text falls back to the hint in brackets; with neither, nothing is printed.
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() != null ? "[" + text.getHint() + "]" : "";
			if (!shown.isEmpty()) {
				System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

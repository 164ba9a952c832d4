/*
 * Tests the user-type choice in RoleDialog over LoginActivity and the role switch on
 * MineActivity2CPR, each against a Backend stub. These endpoints answer with a numeric status, 1
 * for success and 0 for refusal. Values the dialogs read and write, such as role_uid1, usertype
 * and qiehuanxingwei, are kept with Constants.saveMessage and read back with Constants.getMessage.
 */
package com.peldeno.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.activity.LoginActivity;
import com.peldeno.activity.MainActivity;
import com.peldeno.activity.MineActivity2CPR;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/**
 * Choosing the user type at login (the choice is posted and the backend's user type is kept).
 */
@RunWith(RobolectricTestRunner.class)
public class RoleDialogTest {

	@Test
	public void theChosenTypeIsPostedAndTheAnsweredTypeStored() {
		try (Backend backend = new Backend().answer("/api/public/usertype",
				"{\"status\":1,\"message\":\"ok\",\"data\":{\"id\":\"u8\",\"token\":\"t8\",\"usertype\":\"3\"}}")) {
			LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
			// role_uid1 is saved before the dialog opens, so it is posted as uid.
			Constants.saveMessage(activity, "role_uid1", "u8");
			new RoleDialog(activity).show();
			Dialog dialog = ShadowDialog.getLatestDialog();
			((RadioButton) dialog.findViewById(R.id.rd_cpf)).setChecked(true);
			dialog.findViewById(R.id.queding).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("3", form.get("user_type"));
			assertEquals("u8", form.get("uid"));
			Backend.idleUntil(() -> "3".equals(Constants.getMessage(activity, "usertype")));
		} catch (Exception e) {
			// try-with-resources can throw a checked exception, which is rethrown unchecked
			// because this method declares none.
			throw new RuntimeException(e);
		}
	}

	@Test
	public void role2DialogSwitchesTheRoleOfTheHoldersMineScreen() throws Exception {
		Preferences.saveUserAccount("u8");
		Preferences.saveUserToken("t8");
		try (Backend backend = new Backend().answer("/api/user/aoleauthev", "{\"status\":1,\"message\":\"ok\",\"data\":{}}")) {
			MineActivity2CPR mine = Robolectric.buildActivity(MineActivity2CPR.class).setup().get();
			// qiehuan2 opens the role switcher, which names the current role.
			mine.findViewById(R.id.qiehuan2).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("当前角色：持票人", ((TextView) dialog.findViewById(R.id.jstext)).getText().toString());
			dialog.findViewById(R.id.zjf).performClick();
			// Both values are stored as soon as the choice is tapped, before any wait for the
			// answer.
			assertEquals("2", Constants.getMessage(mine, "usertype"));
			assertEquals("1", Constants.getMessage(mine, "qiehuanxingwei"));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the switcher's slide out
			assertEquals(MainActivity.class.getName(),
					shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aRefusedChoiceShowsTheServersMessage() {
		try (Backend backend = new Backend().answer("/api/public/usertype", "{\"status\":0,\"message\":\"身份未开通\"}")) {
			LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
			new RoleDialog(activity).show();
			ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
			// With no radio button touched, the dialog posts user_type 1.
			assertEquals("1", Backend.form(backend.take()).get("user_type"));
			Backend.idleUntil(() -> "身份未开通".equals(ShadowToast.getTextOfLatestToast()));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void anAnswerWithoutItsStatusClosesTheProgressDialog() throws Exception {
		try (Backend backend = new Backend().answer("/api/public/usertype", "{\"message\":\"ok\"}")) {
			LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
			new RoleDialog(activity).show();
			ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
			// The latest dialog right after the tap is the progress dialog. It is kept so its
			// closing can be checked once the answer is handled.
			Dialog progress = ShadowDialog.getLatestDialog();
			backend.take();
			Backend.idleUntil(() -> !progress.isShowing());
			// An answer with no status field closes the progress dialog and shows the 网络加载失败!
			// toast.
			assertEquals("网络加载失败!", ShadowToast.getTextOfLatestToast());
		}
	}
}

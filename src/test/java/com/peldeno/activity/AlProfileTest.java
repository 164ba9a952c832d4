/*
 * Drives the three profile screens under Robolectric against a local Backend that answers each API
 * path with canned JSON. Each test stores a usertype, starts a screen, takes the requests the
 * screen sends to check their form fields, and polls with Backend.idleUntil until the answer has
 * been drawn. Dialog edits go through the edit helper, which clicks a row, fills the latest
 * AlertDialog and confirms it. The avatar test instead feeds a picked file back through a result
 * intent.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.uikit.common.media.picker.PickImageHelper;
import com.peldeno.sixyun.nim.demo.uikit.impl.cache.NimUserInfoCache;
import com.peldeno.view.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** The profile screens: GerenActivity, GerenCPFActivity (bill holder), GerenZJFActivity (funder). */
@RunWith(RobolectricTestRunner.class)
public class AlProfileTest {

	/**
	 * Runs before each test so every screen finds an account and token in Preferences; the account
	 * u1 is what the requests, the nickname label and the user cache are checked against.
	 */
	@Before
	public void signIn() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
	}

	private static <T extends Activity> T start(Class<T> screen, String usertype) {
		// Saved before the activity is built, so the role is already stored when setup runs the
		// screen's create and resume.
		Constants.saveMessage(RuntimeEnvironment.getApplication(), "usertype", usertype);
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the row's edit dialog, types into it and presses 确定. */
	private static void edit(Activity activity, int row, int field, String value) {
		// The click must show the dialog at once, since the next line reads the most recent
		// AlertDialog straight away.
		activity.findViewById(row).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(field)).setText(value);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the confirm button posted, such as a toast or a
		// request, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theProfileShowsTheAccountAndWhatTheServerKnows() throws Exception {
		// The answer carries no nickname, so the nickname label is expected to show the account
		// name instead.
		try (Backend backend = new Backend().answer("/api/member/userinfo",
				"{\"status\":1,\"message\":\"ok\",\"data\":{\"institution_name\":\"星河机构\",\"user_phone\":\"13800000000\",\"security\":\"2\",\"rank\":\"3\",\"points\":\"120\"}}")) {
			GerenActivity activity = start(GerenActivity.class, "1");
			// take returns the first request the screen sent on start; its form must carry the
			// signed-in account as uid.
			assertEquals("u1", Backend.form(backend.take()).get("uid"));
			Backend.idleUntil(() -> text(activity, R.id.tv_jigouname).equals("星河机构"));
			// A security value of "2" is shown as 中, while points "120" is shown unchanged.
			assertEquals("中", text(activity, R.id.tv_level));
			assertEquals("120", text(activity, R.id.tv_count));
			assertEquals("u1", text(activity, R.id.tv_nickname));
			// With usertype 1 the institution row stays hidden even though the answer names an
			// institution.
			assertEquals(View.GONE, activity.findViewById(R.id.jigou).getVisibility());
		}
	}

	@Test
	public void aNewNicknameIsKeptAndShownAndAnEmptyOneIsRefused() throws Exception {
		// Status 0 leaves the profile fields blank; the screen only has to be up to drive the
		// nickname dialog.
		try (Backend backend = new Backend().answer("/api/member/userinfo", "{\"status\":0,\"message\":\"\"}")) {
			GerenActivity activity = start(GerenActivity.class, "2");
			// Two spaces count as empty, so confirming is refused with the empty-nickname toast.
			edit(activity, R.id.yonhuname, R.id.et_nickname, "  ");
			assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
			edit(activity, R.id.yonhuname, R.id.et_nickname, "小王");
			Backend.idleUntil(() -> text(activity, R.id.tv_nickname).equals("小王"));
			assertEquals(activity.getString(R.string.user_info_update_success), ShadowToast.getTextOfLatestToast());
			// Besides the label, the new name lands in the chat user cache under the account u1.
			assertEquals("小王", NimUserInfoCache.getInstance().getUserInfo("u1").getName());
		}
	}

	@Test
	public void theHoldersProfileShowsTheRoleAndChangesTheQuotingCompany() throws Exception {
		try (Backend backend = new Backend()
				.answer("/api/user/userinfo", "{\"status\":1,\"message\":\"ok\",\"data\":{\"user_type\":\"3\",\"authe\":\"1\",\"bond\":\"5000\",\"foreign_company\":\"甲公司\"}}")
				.answer("/api/user/foreign", "{\"status\":1,\"message\":\"修改成功\"}")) {
			GerenCPFActivity activity = start(GerenCPFActivity.class, "3");
			// The holder screen sends the stored usertype "3" as the role field.
			assertEquals("3", Backend.form(backend.take()).get("role"));
			// user_type "3" is shown as the holder role and authe "1" as certified.
			Backend.idleUntil(() -> text(activity, R.id.tv_hysf).equals("持票人"));
			assertEquals("已认证", text(activity, R.id.tv_renzheng));
			assertEquals("甲公司", text(activity, R.id.tv_dwbjgs));
			// Confirming posts the new company as the foreign field; the label changes only after
			// that answer is read, and the answer's message becomes the toast.
			edit(activity, R.id.rl_dwbjgs, R.id.et_dwbaojiagongsi, "乙公司");
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("乙公司", form.get("foreign"));
			Backend.idleUntil(() -> text(activity, R.id.tv_dwbjgs).equals("乙公司"));
			assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aPickedAvatarIsUploadedAndSetOnTheProfile() throws Exception {
		// A status 0 answer leaves the profile empty, so only the avatar path is exercised.
		try (Backend backend = new Backend().answer("/api/user/userinfo", "{\"status\":0,\"message\":\"\"}")) {
			GerenCPFActivity activity = start(GerenCPFActivity.class, "3");
			activity.findViewById(R.id.touxiang).performClick();
			// Tapping the avatar starts the image picker for a result, and the intent asks it to
			// crop.
			ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals(PickImageHelper.PickImageActivity.class.getName(), pick.intent.getComponent().getClassName());
			assertTrue(pick.intent.getBooleanExtra("crop", false));
			// A real 10x10 JPEG is written to the cache dir so the path handed back by the picker
			// points at a readable image.
			File avatar = new File(activity.getCacheDir(), "avatar.jpg");
			try (FileOutputStream os = new FileOutputStream(avatar)) {
				Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
			}
			// The picker's answer is delivered as RESULT_OK with the file path under file_path.
			shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
					new Intent().putExtra("file_path", avatar.getAbsolutePath()));
			String done = activity.getString(R.string.head_update_success);
			Backend.idleUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()));
			// Success shows as the head-update toast, and the cached user for u1 then points at
			// the picked file.
			assertTrue(NimUserInfoCache.getInstance().getUserInfo("u1").getAvatar().endsWith("avatar.jpg"));
		}
	}

	@Test
	public void theFundersProfileShowsItsRole() throws Exception {
		try (Backend backend = new Backend().answer("/api/user/userinfo",
				"{\"status\":1,\"message\":\"ok\",\"data\":{\"user_type\":\"2\",\"authe\":\"0\",\"user_email\":\"a@b.example\"}}")) {
			GerenZJFActivity activity = start(GerenZJFActivity.class, "2");
			// The request is taken only to drain it; its fields are not checked here.
			backend.take();
			// user_type "2" is shown as the funder role, authe "0" as not certified, and
			// user_email as sent.
			Backend.idleUntil(() -> text(activity, R.id.tv_hysf).equals("资金方"));
			assertEquals("未认证", text(activity, R.id.tv_renzheng));
			assertEquals("a@b.example", text(activity, R.id.tv_email));
		}
	}
}

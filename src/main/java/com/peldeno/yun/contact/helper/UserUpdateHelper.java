package com.peldeno.yun.contact.helper;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.uikit.impl.cache.NimUserInfoCache;

import java.io.Serializable;

/**
 * Changes one field (nickname or avatar URL) of the signed-in user's IM profile. The IM service is
 * a stand-in, so the change goes to the app's profile cache (NimUserInfoCache); the callback gets
 * the answer on the main thread, 200 once it is kept, as the IM service would give it.
 */
public class UserUpdateHelper {

	public static void update(UserInfoFieldEnum field, Serializable value, final RequestCallbackWrapper<Void> callback) {
		NimUserInfoCache.getInstance().update(Preferences.getUserAccount(), field, value);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onResult(ResponseCode.RES_SUCCESS, null, null);
				}
			}
		});
	}
}

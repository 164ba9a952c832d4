package com.peldeno.sixyun.nim.demo.uikit.impl.cache;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The IM profiles (nickname, avatar) known to the app, by account. The IM service here is a
 * stand-in with no profile store, so a profile is what this run has set through UserUpdateHelper;
 * one fetched "from remote" that was never set is the bare account, named by itself.
 */
public class NimUserInfoCache {
	private static final NimUserInfoCache instance = new NimUserInfoCache();
	private final Map<String, Profile> profiles = new HashMap<String, Profile>();
	private final Handler main = new Handler(Looper.getMainLooper());

	public static NimUserInfoCache getInstance() {
		return instance;
	}

	/** The known profile of this account, or null. */
	public synchronized NimUserInfo getUserInfo(String account) {
		return profiles.get(account);
	}

	/** Fetches the account's profile and keeps it; the callback runs on the main thread. */
	public void getUserInfoFromRemote(final String account, final RequestCallback<NimUserInfo> callback) {
		final NimUserInfo info;
		synchronized (this) {
			Profile profile = profiles.get(account);
			if (profile == null) {
				profile = new Profile(account);
				profiles.put(account, profile);
			}
			info = profile.copy();
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onSuccess(info);
				}
			}
		});
	}

	/** Sets one field of the account's profile. */
	public synchronized void update(String account, UserInfoFieldEnum field, Object value) {
		Profile profile = profiles.get(account);
		if (profile == null) {
			profile = new Profile(account);
			profiles.put(account, profile);
		}
		String text = value == null ? null : value.toString();
		if (field == UserInfoFieldEnum.Name) {
			profile.name = text;
		} else if (field == UserInfoFieldEnum.AVATAR) {
			profile.avatar = text;
		}
	}

	private static class Profile implements NimUserInfo {
		final String account;
		String name;
		String avatar;

		Profile(String account) {
			this.account = account;
			this.name = account;
		}

		Profile copy() {
			Profile copy = new Profile(account);
			copy.name = name;
			copy.avatar = avatar;
			return copy;
		}

		@Override
		public String getAccount() {
			return account;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getAvatar() {
			return avatar;
		}
	}
}

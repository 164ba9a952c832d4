package com.peldeno;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/** The app context and the logged-in IM account, kept for the whole process. */
public class DemoCache {
	private static Context context;
	private static String account;
	private static StatusBarNotificationConfig notificationConfig;

	public static void setContext(Context context) {
		DemoCache.context = context.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	public static String getAccount() {
		return account;
	}

	public static void setAccount(String account) {
		DemoCache.account = account;
	}

	/** The default status bar notification settings, made on first use. */
	public static StatusBarNotificationConfig getNotificationConfig() {
		if (notificationConfig == null) {
			notificationConfig = new StatusBarNotificationConfig();
		}
		return notificationConfig;
	}
}

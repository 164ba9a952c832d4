/*
 * Holds the notification toggle, read from the shared preference file, and a status-bar config
 * kept only in memory.
 */
package com.peldeno.sixyun.nim.demo.config.preference;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/** The user's notification settings. */
public class UserPreferences {
	private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
	/**
	 * Not persisted; stays null until setStatusConfig is called.
	 */
	private static StatusBarNotificationConfig statusConfig;

	public static boolean getNotificationToggle() {
		// Defaults to true when no value has been saved.
		return Preferences.getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
	}

	public static StatusBarNotificationConfig getStatusConfig() {
		return statusConfig;
	}

	public static void setStatusConfig(StatusBarNotificationConfig config) {
		statusConfig = config;
	}
}

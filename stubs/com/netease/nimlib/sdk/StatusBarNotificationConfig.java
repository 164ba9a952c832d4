/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.StatusBarNotificationConfig), not the
 * real one. The status-bar notification settings handed to NIMClient; the stand-in shows no
 * IM notifications, so it carries nothing.
 */
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}

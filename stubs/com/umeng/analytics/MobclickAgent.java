/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), not the real one.
 * Analytics is not collected here: the calls do nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

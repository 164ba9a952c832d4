package com.peldeno.sixyun.nim.demo.uikit.common.util.sys;

import android.content.res.Resources;

/** The screen's density (pixels per dp), for dp to pixel sums. */
public class ScreenUtil {
	public static float density = Resources.getSystem().getDisplayMetrics().density;
}

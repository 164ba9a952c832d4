package com.peldeno.sixyun.nim.demo.uikit.common.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/** Base screen of the IM kit's activities. */
public abstract class UI extends FragmentActivity {

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int resId) {
		return (T) findViewById(resId);
	}
}

/*
 * Checks that when the province list request is refused, with code "1" in the reply, the location
 * screen closes its dialog and shows the reply's msg as a toast.
 */
package com.peldeno.activity4;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;

import com.peldeno.Backend;
import com.peldeno.DemoCache;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YShengshiXinDeActivityTest {
	@Test
	public void aRefusedProvinceListClosesTheDialogAndShowsTheReason() throws Exception {
		// Account and token are set before the screen makes its request.
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
		try (Backend backend = new Backend().answer("/zb/app/company/queryLocationList", "{\"code\":\"1\",\"msg\":\"登录已过期\"}")) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), YShengshiXinDeActivity.class).putExtra("activi", "FaRenXinxiActivity");
			Robolectric.buildActivity(YShengshiXinDeActivity.class, intent).setup();
			// The latest dialog right after setup is the one shown while the list loads, and it
			// must close once the reply is handled.
			Dialog progress = ShadowDialog.getLatestDialog();
			backend.take();
			Backend.idleUntil(() -> !progress.isShowing());
			assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
		}
	}
}

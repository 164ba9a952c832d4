package com.peldeno.activity;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;

import com.android.volley.RequestQueue;
import com.peldeno.Backend;
import com.peldeno.activity2.BankhuActivity;
import com.peldeno.activity2.FpiaoDetailActivity;
import com.peldeno.activity2.RongZiqiyeWumyActivity;
import com.peldeno.activity2.ZhangChengDetailActivity;
import com.peldeno.fapiaodai.EQ_FpiaoDaiYongXinguanliDetailActivity;
import com.peldeno.fapiaodai.FpiaoDaiShenQSxinActivity;
import com.peldeno.view.MySingleton;
import com.peldeno.xintuo.QiyeXinxiYiActivity;
import com.peldeno.xintuo.TuiJieQiYeActivity;

/** The requests that carry the access token, user id and session token go out over https. */
@RunWith(RobolectricTestRunner.class)
public class TokenRequestsOverHttpsTest {

	@Test
	public void theScreensLoadOverHttps() throws Exception {
		Class<?>[] screens = { QiyerenzhengActivity.class, WodeHPDetailActivity.class, HuiPbaojiaActivity.class,
				GerenCPFActivity.class, FpiaoDetailActivity.class, ZhangChengDetailActivity.class,
				QiyeXinxiYiActivity.class, TuiJieQiYeActivity.class, EQ_FpiaoDaiYongXinguanliDetailActivity.class,
				FpiaoDaiShenQSxinActivity.class, QiyexinxiActivity.class,
				RongZiqiyeWumyActivity.class, BankhuActivity.class };
		MsTest.login("1");
		for (Class<?> screen : screens) {
			// A new Backend and a new list for each screen, so each screen is judged only on the
			// URLs it queued itself.
			try (Backend backend = new Backend()) {
				final List<String> urls = new ArrayList<String>();
				MySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue()
						.addRequestEventListener((request, event) -> {
							// Only REQUEST_QUEUED events are recorded, so each request counts
							// once.
							if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
								urls.add(request.getUrl());
							}
						});
				Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
				// An empty list fails too, because a screen that sent nothing would otherwise pass
				// the https check.
				assertTrue(screen.getSimpleName(), !urls.isEmpty());
				for (String url : urls) {
					assertTrue(screen.getSimpleName() + " " + url, url.startsWith("https://"));
				}
			}
		}
	}
}

package com.peldeno.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Pages shown in a plain FragmentActivity, or in the screen of the app that holds them. */
final class PageTestSupport {
	private PageTestSupport() {
	}

	static <F extends Fragment> F show(F fragment) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	/**
	 * A signed-in user's screen that holds pages, started as its caller starts it (no extras).
	 * These screens re-lay themselves out on every frame, so frames run only as frames() advances
	 * the clock.
	 */
	static <A extends FragmentActivity> A screen(Class<A> type) {
		return controller(type).get();
	}

	/** The same, with its controller (to pause and resume it). */
	static <A extends FragmentActivity> ActivityController<A> controller(Class<A> type) {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
		ShadowChoreographer.setPaused(true);
		return Robolectric.buildActivity(type, new Intent()).setup();
	}

	/** Runs frames until the condition holds (the backend answers meanwhile), for up to thirty seconds. */
	static void frames(BooleanSupplier until) {
		long end = System.currentTimeMillis() + 30000;
		while (!until.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The screen's page of this type, once its pager has made it. */
	static <F extends Fragment> F page(FragmentActivity host, Class<F> type) {
		frames(() -> find(host, type) != null && find(host, type).getView() != null);
		return find(host, type);
	}

	private static <F extends Fragment> F find(FragmentActivity host, Class<F> type) {
		for (Fragment f : host.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	/** The first row of the page's list, once it is shown. */
	static View firstRow(Fragment page) {
		RecyclerView list = (RecyclerView) page.getView().findViewById(com.peldeno.R.id.recyclerView);
		frames(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
		return list.findViewHolderForAdapterPosition(0).itemView;
	}
}

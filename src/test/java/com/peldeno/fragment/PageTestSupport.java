package com.peldeno.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.robolectric.Robolectric;

/** Shows a fragment in a plain FragmentActivity, as the screens that hold these pages do. */
final class PageTestSupport {
	private PageTestSupport() {
	}

	static <F extends Fragment> F show(F fragment) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment;
	}
}

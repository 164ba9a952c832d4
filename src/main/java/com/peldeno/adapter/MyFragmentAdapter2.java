/*
 * Serves pages straight from a list the caller supplies: setFragmentList swaps the list and tells
 * the pager to rebuild, and getCount and getItem both read that same list.
 */
package com.peldeno.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pager adapter over a list of tab fragments that the screen hands over with setFragmentList. */
public class MyFragmentAdapter2 extends FragmentPagerAdapter {
	/**
	 * Starts empty, so getCount returns 0 before any list is set.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	public MyFragmentAdapter2(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Stores the given list itself, not a copy, then notifies the pager so it asks getCount again.
	 */
	public void setFragmentList(List<Fragment> fragmentList) {
		this.fragmentList = fragmentList;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		// A null list reports zero pages, so the pager asks getItem for nothing.
		return fragmentList == null ? 0 : fragmentList.size();
	}
}

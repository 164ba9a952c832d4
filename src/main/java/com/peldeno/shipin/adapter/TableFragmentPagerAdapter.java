/*
 * Supplies the fragments it was given as the pages of a ViewPager, one per list entry, in list
 * order.
 */
package com.peldeno.shipin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** The tab pages under the lesson player; each page's title comes from its "title" argument. */
public class TableFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public TableFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each fragment must carry arguments with a "title" string, as the newInstance methods of
        // the comment and reward tabs set. A fragment without arguments fails here.
        return fragments.get(position).getArguments().getString("title");
    }
}

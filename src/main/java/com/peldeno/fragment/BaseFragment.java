package com.peldeno.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the pager pages: each page says what it loads when it is shown through lazyLoad.
 */
public abstract class BaseFragment extends Fragment {

	/** Loads the page's data; pages that load on their own leave it empty. */
	protected abstract void lazyLoad();
}

package com.peldeno.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * The forum list's layout manager. Its screen replaces and trims the list under the adapter and
 * tells it about rows that are gone (notifyItemRemoved past the end); a layout pass that then
 * finds the adapter and its own view state out of step is skipped instead of ending the screen,
 * and the next pass lays the rows out again.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

	public MyLinearLayoutManager(Context context) {
		super(context);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			Log.w("MyLinearLayoutManager", "layout skipped: " + e.getMessage());
		}
	}
}

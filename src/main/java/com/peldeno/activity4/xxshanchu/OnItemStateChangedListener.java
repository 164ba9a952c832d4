package com.peldeno.activity4.xxshanchu;

import android.support.v7.widget.RecyclerView;

/**
 * actionState is one of IDLE, SWIPE or DRAG, valued 0, 1 and 2; these are plain values, not bit
 * flags.
 */
public interface OnItemStateChangedListener {
    /**
     * 静止状态。
     */
    int ACTION_STATE_IDLE = 0;

    /**
     * 滑动状态
     */
    int ACTION_STATE_SWIPE = 1;

    /**
     * 拖拽状态。
     */
    int ACTION_STATE_DRAG = 2;

    /**
     * Item状态发生改变会回调这个函数。
     *
     * @param viewHolder viewHolder.
     * @param actionState 当前的状态。
     */
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}

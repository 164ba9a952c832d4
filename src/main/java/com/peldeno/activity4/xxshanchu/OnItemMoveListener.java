package com.peldeno.activity4.xxshanchu;

import android.support.v7.widget.RecyclerView;

/**
 * Receives drag moves between two holders and the swipe dismissal of one holder.
 */
public interface OnItemMoveListener {
    /**
     * 当Item被拖拽的时候回调。
     *
     * @param srcHolder    src
     * @param targetHolder target.
     */
    boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    /**
     * 当Item被滑动删除了。
     *
     * @param srcHolder src.
     */
    void onItemDismiss(RecyclerView.ViewHolder srcHolder);
}

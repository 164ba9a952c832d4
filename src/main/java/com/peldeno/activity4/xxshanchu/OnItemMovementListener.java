package com.peldeno.activity4.xxshanchu;

import android.support.v7.widget.RecyclerView;

/**
 * Direction values are distinct bits, so callers can combine them with OR; for example LEFT |
 * RIGHT = 4 | 8 = 12.
 */
public interface OnItemMovementListener {
    /**
     * Zero sets no bit, so it allows no direction at all.
     */
    public static final int INVALID = 0;

    /**
     * 可以向上拖动。
     */
    int UP = 1;

    /**
     * 可以向下拖动。
     */
    int DOWN = 1 << 1;

    /**
     * 可以向左移动。
     */
    int LEFT = 1 << 2;

    /**
     * 可以向右移动。
     */
    int RIGHT = 1 << 3;

    /**
     * 监听Item轻扫哪个方向。
     *
     * @param recyclerView recyclerView.
     * @param viewHolder   ViewHolder.
     * @return What direction of scrolling is allowed. {@link #LEFT}, {@link #RIGHT}, {@link #UP}, {@link #DOWN}.
     */
    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    /**
     * 监听Item拖拽哪个方向。
     *
     * @param recyclerView recyclerView.
     * @param viewHolder   ViewHolder.
     * @return What direction of scrolling is allowed. {@link #LEFT}, {@link #RIGHT}, {@link #UP}, {@link #DOWN}.
     */
    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

}

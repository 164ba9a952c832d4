package com.peldeno.activity4.xxshanchu;

import android.view.View;

/**
 * Callback for a tap on an item view, given that item's position.
 */
public interface OnItemClickListener {
    /**
     * ItemView被点击时调用。
     *
     * @param itemView 被点击的ItemView.
     * @param position 位置。
     */
    void onItemClick(View itemView, int position);
}

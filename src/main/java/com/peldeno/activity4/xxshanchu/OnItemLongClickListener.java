package com.peldeno.activity4.xxshanchu;

import android.view.View;

/**
 * Same contract as OnItemClickListener, but fired on a long press.
 */
public interface OnItemLongClickListener {
    /**
     * ItemView被长按时调用。
     *
     * @param itemView 被点击的ItemView.
     * @param position 位置。
     */
    void onItemLongClick(View itemView, int position);
}

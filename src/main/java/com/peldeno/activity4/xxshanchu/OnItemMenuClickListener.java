/*
 * Single-method callback receiving a SwipeMenuBridge and the tapped item's adapter position.
 */
package com.peldeno.activity4.xxshanchu;

public interface OnItemMenuClickListener {
    /**
     * 菜单点击监听。
     */
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}

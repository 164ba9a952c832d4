package com.peldeno.activity4.xxshanchu;

/**
 * 菜单创建器。
 */
public interface SwipeMenuCreator {

    /**
     * 为每个ItemView创建好左右两侧的菜单。
     *
     * @param swipeLeftMenu  左侧菜单.
     * @param swipeRightMenu 右侧菜单.
     * @param position       此Item的位置.
     */
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position);

}

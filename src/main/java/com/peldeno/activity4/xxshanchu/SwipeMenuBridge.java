package com.peldeno.activity4.xxshanchu;

/**
 * Handed to OnItemMenuClickListener: which button of the menu was tapped, and a way to close the
 * row's menu.
 */
public class SwipeMenuBridge {
    private final SwipeRecyclerView.SwipeMenuLayout layout;
    private final int position;

    SwipeMenuBridge(SwipeRecyclerView.SwipeMenuLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    /** The tapped button's place in its menu, from 0. */
    public int getPosition() {
        return position;
    }

    public void closeMenu() {
        layout.close();
    }
}

package com.peldeno.activity4.xxshanchu;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons one side of a row shows when the row is swiped open.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public boolean hasMenuItems() {
        return !items.isEmpty();
    }
}

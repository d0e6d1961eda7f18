/*
 * Stand-in for com.baoyz.swipemenulistview (SwipeMenuListView, not served by the registries), with
 * only the members the app calls: the menu of one row, holding its items.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Items cannot be read back, unlike the library's getMenuItems.
     */
    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}

/*
 * Stand-in for com.baoyz.swipemenulistview (not served by the registries): builds a row's menu.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}

/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView (not served by the registries): a
 * ListView whose rows open a menu built by the SwipeMenuCreator when swiped to the left; tapping a
 * menu item reports (row, menu, item index). The swipe itself is a horizontal fling of a row.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private float downX;
    private int downPosition = INVALID_POSITION;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    /** The menu of a row, as the creator builds it (null without a creator). */
    public SwipeMenu openMenu(int position) {
        if (menuCreator == null) {
            return null;
        }
        SwipeMenu menu = new SwipeMenu(getContext());
        menuCreator.create(menu);
        return menu;
    }

    /** A tap on item index of the open menu of a row. */
    public void clickMenuItem(int position, int index) {
        SwipeMenu menu = openMenu(position);
        if (menu != null && onMenuItemClickListener != null) {
            onMenuItemClickListener.onMenuItemClick(position, menu, index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Unlike the library, which slides the row aside to show its menu and waits for a
                // tap, a left swipe longer than a third of the view's width here taps item 0 at
                // once.
                if (downPosition != INVALID_POSITION && downX - ev.getX() > getWidth() / 3f) {
                    // a swipe to the left: the menu's single (delete) item is the action
                    clickMenuItem(downPosition, 0);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}

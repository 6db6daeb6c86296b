/*
 * Swipe-to-refresh container that lets its scrolling child keep vertical drags. While interception
 * is on, a move goes to the refresh gesture only when the child is scrolled to its top and the
 * drag has not gone more than 5 pixels upward.
 */
package com.veldezo.zendanix.sdk.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class ScrollAwareRefreshLayout extends SwipeRefreshLayout {

    private boolean interceptEnabled = true;
    private ViewGroup scrollChild;
    /**
     * Y of the last down event, the origin for measuring drag distance.
     */
    private int downY = 0;

    public ScrollAwareRefreshLayout(Context context) {
        super(context);
    }

    public ScrollAwareRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollAwareRefreshLayout(Context context, ViewGroup scrollChild) {
        super(context);
        this.scrollChild = scrollChild;
    }

    public ScrollAwareRefreshLayout(Context context, AttributeSet attrs, ViewGroup scrollChild) {
        super(context, attrs);
        this.scrollChild = scrollChild;
    }

    public void setInterceptEnabled(boolean enabled) {
        this.interceptEnabled = enabled;
    }

    @Override
    public boolean onFilterTouchEventForSecurity(MotionEvent event) {
        return super.onFilterTouchEventForSecurity(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (interceptEnabled) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A down event also falls through to the superclass below, so the refresh gesture
                // sees where the touch began.
                downY = (int) ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // 子视图已滚动时不拦截
                if(scrollChild.getScrollY() > 0) {
                    return result;
                }

                // 滑动距离
                float movedY = ev.getY() - downY;
                // scrollChild is read on every move, so it needs to be set before interception
                // sees one. Example: down at 100, move to 92 gives -8 and is left to the child;
                // 108 gives 8 and goes to the superclass; 103 gives 3 and also goes to the
                // superclass below.
                if (movedY < -5) {
                    return result;
                } else if (movedY > 5) {
                    return super.onInterceptTouchEvent(ev);
                }
            }
            result = super.onInterceptTouchEvent(ev);
        }
        return result;
    }

    public ViewGroup getScrollChild() {
        return scrollChild;
    }

    public void setScrollChild(ViewGroup scrollChild) {
        this.scrollChild = scrollChild;
    }
}

package com.sellenix.android.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Wraps a scrolling view (its only child) that lies inside a ViewPager2 and scrolls the same way
 * as the pager. While the child can still scroll in the direction of a drag, the pager is kept
 * from taking the gesture; once the child reaches its end, the pager may turn the page. Without a
 * ViewPager2 above it, it behaves like a plain FrameLayout.
 */
public class NestedScrollableHost extends FrameLayout {

    private final int touchSlop;
    private float initialX;
    private float initialY;

    public NestedScrollableHost(Context context) {
        this(context, null);
    }

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop is scaled to the screen density, so the threshold below is in pixels.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // This only steers whether ancestors may intercept. The result is always super's, so the
        // host itself never takes the gesture from its child.
        handleInterceptTouchEvent(e);
        return super.onInterceptTouchEvent(e);
    }

    private void handleInterceptTouchEvent(MotionEvent e) {
        // The pager is looked up on every event, so the host still works after being moved to
        // another parent.
        ViewPager2 parentPager = findParentViewPager();
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (parentPager == null || child == null) {
            return;
        }
        int orientation = parentPager.getOrientation();

        // A child that cannot scroll along the pager at all leaves every gesture to the pager.
        if (!canChildScroll(child, orientation, -1f) && !canChildScroll(child, orientation, 1f)) {
            return;
        }

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            initialX = e.getX();
            initialY = e.getY();
            // Hold the gesture until it is clear which way it goes.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = e.getX() - initialX;
            float dy = e.getY() - initialY;
            boolean pagerHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;

            // Movement along the pager counts half, so a diagonal drag counts as along the pager only
            // when it is clearly so.
            float scaledDx = Math.abs(dx) * (pagerHorizontal ? 0.5f : 1f);
            float scaledDy = Math.abs(dy) * (pagerHorizontal ? 1f : 0.5f);

            // Until one scaled distance passes the slop, the hold set on ACTION_DOWN stays. For
            // example, with a horizontal pager, a slop of 16, dx 30 and dy 20, the scaled values
            // are 15 and 20. That passes the slop and counts as a drag across the pager.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (pagerHorizontal == (scaledDy > scaledDx)) {
                    // A drag across the pager's direction is not the pager's to take.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // A drag along the pager goes to the child while it can still scroll that way.
                    float delta = pagerHorizontal ? dx : dy;
                    // When the child can no longer scroll that way, the parent is allowed to
                    // intercept, and the pager may turn the page.
                    getParent().requestDisallowInterceptTouchEvent(canChildScroll(child, orientation, delta));
                }
            }
        }
    }

    /**
     * A drag of delta pixels moves the content the other way, hence the negated direction.
     */
    private boolean canChildScroll(View child, int orientation, float delta) {
        // For example, dragging right by 40 px gives direction -1, which asks whether the child
        // can scroll back toward its start. A delta of 0 counts as unable to scroll.
        int direction = -(int) Math.signum(delta);
        if (direction == 0) {
            return false;
        }
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            return child.canScrollHorizontally(direction);
        }
        return child.canScrollVertically(direction);
    }

    private ViewPager2 findParentViewPager() {
        ViewParent parent = getParent();
        // The walk stops at the nearest ViewPager2, or at the first parent that is not a View (the
        // top of the hierarchy). In that case the result is null.
        while (parent instanceof View && !(parent instanceof ViewPager2)) {
            parent = parent.getParent();
        }
        return parent instanceof ViewPager2 ? (ViewPager2) parent : null;
    }

}

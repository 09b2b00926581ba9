/*
 * Lays out a content child at full width and menu children beyond its right edge, then reveals the
 * menus by scrolling the group's own content horizontally. onInterceptTouchEvent watches each
 * gesture and claims it once the finger has moved mostly sideways past the touch slop. From then
 * on onTouchEvent moves scrollX with the finger, clamped between 0 and the width of the second
 * child. On release the row snaps fully open or back to 0, and stateCache records which, for
 * callers.
 */
package com.xiao.teacher.view.swipemenulayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row whose first child is the content and whose second child is a menu kept off its right edge:
 * dragging the row to the left slides the menu in (it stays open when dragged past half its width,
 * else springs back), dragging right closes it. Taps reach the children as usual.
 */
public class EasySwipeMenuLayout extends ViewGroup {

    /**
     * Distance in pixels a finger must travel before a move counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;
    private State stateCache;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The state the row was last left in (null before it was first swiped). */
    public State getStateCache() {
        return stateCache;
    }

    /** Closes the menu at once. */
    public void resetStatus() {
        scrollTo(0, 0);
        stateCache = State.CLOSE;
    }

    private View content() {
        return getChildAt(0);
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = content();
            // The content gets exactly the row width, and its measured height becomes the row's
            // height, which every menu is then forced to.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            LayoutParams lp = menu.getLayoutParams();
            // A menu with a positive layout width gets exactly that width; a non-positive one,
            // such as MATCH_PARENT or WRAP_CONTENT, sizes itself with no limit.
            int menuWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (getChildCount() > 0) {
            content().layout(0, 0, width, height);
        }
        // Menus start at x = width, just past the visible area, so they stay hidden while scrollX
        // is 0; with width 400, a 120 wide menu occupies 400 to 520.
        int left = width;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.layout(left, 0, left + menu.getMeasuredWidth(), height);
            left += menu.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Only mostly horizontal movement beyond the slop starts a drag, so vertical
                // scrolls still reach a parent list; asking the parent not to intercept keeps it
                // from taking the gesture back.
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Returning true on down keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises scrollX: scrollX 50, lastX 300 and x 260 give a
                // target of 90. lastX is not advanced in onInterceptTouchEvent, so the first move
                // handled here also applies the travel made before the drag was claimed.
                int target = getScrollX() + (int) (lastX - ev.getX());
                // The clamp upper bound, menuWidth(), counts only the second child.
                scrollTo(Math.max(0, Math.min(menuWidth(), target)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Past half the menu width the row opens: with a 200 wide menu, scrollX 101 snaps
                // to 200, while 100 closes.
                if (menuWidth() > 0 && getScrollX() > menuWidth() / 2) {
                    scrollTo(menuWidth(), 0);
                    stateCache = State.RIGHTOPEN;
                } else {
                    resetStatus();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

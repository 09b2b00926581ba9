/*
 * Draws the adapter's items in a column around a middle band marked by two divider lines, keeping
 * a fractional scroll position measured in items. Drags change position directly, while flings and
 * snaps run a Scroller in pixels (position × itemHeight), and computeScroll copies its value back
 * into position each frame. When a fling ends, computeScroll starts a 200 ms snap to the nearest
 * item; when a snap ends, settle fixes selectedIndex and calls the listener. setAdapter and
 * setCurrentItem jump straight to an item, stop any running scroll and call no listener.
 */
package com.xiao.teacher.view.datetimepick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * A wheel of items that the teacher turns by dragging or flinging; the item on the middle line is
 * the chosen one. When a turn comes to rest the listener gets the chosen index. A cyclic wheel
 * goes round (after the last item comes the first); otherwise it stops at both ends.
 */
public class WheelView extends View {

    private int visibleItems = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /** Scroll place in items: item i is on the middle line when position == i. */
    private float position;
    /**
     * This is the index getCurrentItem reports. It changes only in setAdapter, setCurrentItem and
     * settle, so during a drag or fling it still holds the last resting item.
     */
    private int selectedIndex;
    private boolean cyclic = false;
    private String label;
    private boolean centerLabel = true;
    private int gravity = Gravity.CENTER;

    private int dividerColor = 0xFFD5D5D5;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();
    private float itemHeight;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * These tell computeScroll which scroller run has just ended: a snap leads to settle, and a
     * fling leads to a snap.
     */
    private boolean snapping;
    private boolean flinging;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Sizes follow the font scale: 18 sp text, side items at 85% of it, and rows 2.2 times the
        // text size. For example, 36 px text gives 79.2 px rows and, with 7 visible, a wheel about
        // 554 px tall.
        float textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
        paintCenter.setTextSize(textSize);
        paintOuter.setTextSize(textSize * 0.85f);
        itemHeight = textSize * 2.2f;
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The scroller counts in whole pixels, so the start is position in pixels and the
                // velocity is negated: a downward fling (positive velocityY) lowers position
                // toward earlier items. A non-cyclic fling is kept between item 0 and the last
                // item; a cyclic one gets bounds of half the int range.
                int startY = (int) (position * itemHeight);
                int minY = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int maxY = cyclic ? Integer.MAX_VALUE / 2 : (int) ((getItemsCount() - 1) * itemHeight);
                snapping = false;
                flinging = true;
                scroller.fling(0, startY, 0, (int) -velocityY, 0, 0, minY, maxY);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap moves the tapped row onto the middle line. With 80 px rows, a 560 px wheel
                // and a tap at y = 440, steps is round(160 / 80) = 2, so from item 3 the wheel
                // snaps to 5.
                int steps = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                smoothTo(Math.round(position) + steps);
                return true;
            }
        });
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // The old index is kept when it still fits; otherwise it is cut to the last item. A day
        // wheel at 31 (index 30) given a 28-day adapter moves to index 27, and an empty adapter
        // gives 0.
        if (selectedIndex >= count) {
            selectedIndex = Math.max(0, count - 1);
        }
        // Stopping any scroll and clearing the flags keeps a pending snap from settling on an
        // index from the old adapter.
        scroller.forceFinished(true);
        snapping = false;
        flinging = false;
        position = selectedIndex;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        int count = getItemsCount();
        if (count > 0) {
            // An out-of-range item wraps on a cyclic wheel (−1 of 12 becomes 11) and is clamped
            // otherwise. With no items, the value is kept as given.
            if (cyclic) {
                currentItem = ((currentItem % count) + count) % count;
            } else {
                currentItem = Math.max(0, Math.min(count - 1, currentItem));
            }
        }
        selectedIndex = currentItem;
        scroller.forceFinished(true);
        snapping = false;
        flinging = false;
        position = currentItem;
        invalidate();
    }

    public final int getCurrentItem() {
        return selectedIndex;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void isCenterLabel(boolean isCenterLabel) {
        this.centerLabel = isCenterLabel;
    }

    /**
     * How many items show at once; an even count is raised to the next odd one so that one item
     * sits on the middle line.
     */
    protected void setVisibleItems(int count) {
        // A count of 4 becomes 5, and 0 or a negative count becomes 1.
        this.visibleItems = Math.max(1, count % 2 == 0 ? count + 1 : count);
        requestLayout();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private String textOf(int index) {
        Object item = adapter.getItem(index);
        String text;
        // Items implementing IPickerViewData show their getPickerViewText; any other item shows
        // its String.valueOf.
        if (item instanceof IPickerViewData) {
            text = ((IPickerViewData) item).getPickerViewText();
        } else {
            text = String.valueOf(item);
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is visibleItems rows of itemHeight; the width takes what the parent's spec
        // offers through getDefaultSize.
        int height = (int) (itemHeight * visibleItems);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        paintDivider.setColor(dividerColor);
        // The dividers bound a middle band one row high and are drawn even when there are no
        // items.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintDivider);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintDivider);
        if (count == 0) {
            return;
        }
        paintCenter.setColor(textColorCenter);
        paintOuter.setColor(textColorOut);
        // A position of 3.4 splits into base 3 and frac 0.4, so item 3 is drawn 0.4 rows above the
        // middle line. It still counts as centred, being less than half a row away.
        int base = (int) Math.floor(position);
        float frac = position - base;
        // One row more than half the visible count is drawn on each side, so rows sliding in at
        // the top and bottom edges appear while the wheel turns.
        int half = visibleItems / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = base + k;
            // A cyclic wheel wraps each index into range; a non-cyclic one leaves blank rows past
            // its ends.
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + (k - frac) * itemHeight;
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            Paint paint = center ? paintCenter : paintOuter;
            String text = textOf(index);
            // With centerLabel, only the middle item carries the label; without it, every item
            // does. An empty label adds nothing.
            if (label != null && label.length() > 0 && (!centerLabel || center)) {
                text = text + label;
            }
            float textWidth = paint.measureText(text);
            float x;
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT) {
                x = getPaddingLeft();
            } else if (horizontal == Gravity.RIGHT) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                x = (getWidth() - textWidth) / 2f;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent + descent moves the baseline so that the middle of the
            // text sits on y.
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        // The detector sees every event first, including down, so it can recognise flings and
        // taps. flung is true when onFling or onSingleTapUp handled this event.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running scroll and clears the flags, so computeScroll does
                // not settle under the finger. The parent is asked not to take over the vertical
                // drag.
                scroller.forceFinished(true);
                snapping = false;
                flinging = false;
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                // Dragging down (dy > 0) lowers position, bringing earlier items to the middle;
                // one row of finger travel moves one item.
                position -= dy / itemHeight;
                if (!cyclic) {
                    position = Math.max(0, Math.min(getItemsCount() - 1, position));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The snap to the nearest item happens here only when neither a fling nor a tap
                // has already started the scroller.
                if (!flung && scroller.isFinished()) {
                    smoothTo(Math.round(position));
                }
                break;
        }
        return true;
    }

    private void smoothTo(int target) {
        if (!cyclic) {
            target = Math.max(0, Math.min(getItemsCount() - 1, target));
        }
        // On a cyclic wheel the target may lie outside 0..count − 1, and settle wraps it later.
        // Pixel ends are rounded, and settle rounds position back to the exact item.
        int startY = Math.round(position * itemHeight);
        int endY = Math.round(target * itemHeight);
        snapping = true;
        flinging = false;
        scroller.startScroll(0, startY, 0, endY - startY, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, position follows it and another frame is requested. Returning
        // here leaves the end-of-scroll steps below for the first frame after it stops.
        if (scroller.computeScrollOffset()) {
            position = scroller.getCurrY() / itemHeight;
            invalidate();
            return;
        }
        if (snapping) {
            snapping = false;
            settle(Math.round(position));
        } else if (flinging) {
            flinging = false;
            smoothTo(Math.round(position));
        }
    }

    /**
     * A turn came to rest on target: it becomes the chosen item and the listener hears of it.
     */
    private void settle(int target) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Cyclic targets wrap (13 on a 12-item wheel becomes 1) and others are clamped. position
        // is reset to the index so that it stays within the adapter's range.
        int index = cyclic ? ((target % count) + count) % count : Math.max(0, Math.min(count - 1, target));
        position = index;
        selectedIndex = index;
        invalidate();
        // selectedIndex is already updated, so getCurrentItem inside the listener returns the new
        // index.
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }
}

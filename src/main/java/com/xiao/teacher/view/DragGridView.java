/*
 * dispatchTouchEvent records each down point before the grid handles the touch. When the
 * long-click listener set in init fires, startDrag uses that point to get the grab offset inside
 * the cell and to snapshot the cell. While isDrag is set, onTouchEvent bypasses GridView: moves
 * track the finger and report each new cell under it, and up or cancel clears the drag state.
 * dispatchDraw paints the snapshot over the cells at the finger. The grid never reorders its own
 * items; reordering the data is left to the listener.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 可拖动排序的模块网格 (我的应用): in drag mode a long press lifts a cell, which then follows the
 * finger; each time it passes over another cell the listener is told to move it there
 * (onChange(from, to)), and onStopDrag when the finger is lifted. Shows all its cells, for use
 * inside a ScrollView.
 */
public class DragGridView extends MyGridView {

    public interface OnChanageListener {
        void onChange(int from, int to);

        void onStopDrag();
    }

    private OnChanageListener onChangeListener;
    private boolean dragMode;
    private boolean isDrag;
    /**
     * Position the lifted item now holds; it returns to INVALID_POSITION when the drag ends.
     */
    private int dragPosition = INVALID_POSITION;
    /**
     * Snapshot of the lifted cell; it stays null when the cell had no size, and then nothing is
     * drawn under the finger.
     */
    private Bitmap dragBitmap;
    /**
     * Down point taken in dispatchTouchEvent and the latest move point, both in grid coordinates.
     */
    private int downX, downY, moveX, moveY;
    /**
     * Offset from the cell's top-left corner to the grab point, so the snapshot keeps that spot
     * under the finger.
     */
    private int offsetX, offsetY;

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false outside drag mode leaves the long press to the grid's normal
                // handling.
                if (!dragMode) {
                    return false;
                }
                startDrag(view, position);
                return true;
            }
        });
    }

    public void setOnChangeListener(OnChanageListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /** Items can be lifted only while drag mode is on (the manage mode of the screen). */
    public void setDragMode(boolean dragMode) {
        this.dragMode = dragMode;
    }

    /** True while a cell is lifted and follows the finger. */
    public boolean isDrag() {
        return isDrag;
    }

    private void startDrag(View view, int position) {
        isDrag = true;
        dragPosition = position;
        // Example: a down at (130, 250) on a cell whose left and top are (100, 200) gives an
        // offset of (30, 50).
        offsetX = downX - view.getLeft();
        offsetY = downY - view.getTop();
        moveX = downX;
        moveY = downY;
        // A cell with zero width or height cannot back a bitmap, so no snapshot is taken in that
        // case.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            dragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(dragBitmap));
        }
        if (onChangeListener != null) {
            // Reporting the same position twice marks the start of a drag before the finger has
            // moved.
            onChangeListener.onChange(position, position);
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The down point is stored on every touch, not just during a drag, because the long press
        // arrives later and startDrag reads it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDrag) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveX = (int) ev.getX();
                moveY = (int) ev.getY();
                int to = pointToPosition(moveX, moveY);
                // pointToPosition gives INVALID_POSITION between cells or outside the grid, which
                // causes no report. Each change is one step from the previously held cell to the
                // cell now under the finger.
                if (to != INVALID_POSITION && to != dragPosition) {
                    int from = dragPosition;
                    dragPosition = to;
                    if (onChangeListener != null) {
                        onChangeListener.onChange(from, to);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDrag = false;
                dragPosition = INVALID_POSITION;
                dragBitmap = null;
                if (onChangeListener != null) {
                    onChangeListener.onStopDrag();
                }
                invalidate();
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view while dragging.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isDrag && dragBitmap != null) {
            // Drawn after the children so it lies on top. Example: a finger at (180, 300) with an
            // offset of (30, 50) draws the snapshot at (150, 250).
            canvas.drawBitmap(dragBitmap, moveX - offsetX, moveY - offsetY, null);
        }
    }
}

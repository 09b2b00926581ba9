/*
 * Draws starCount five-pointed stars side by side, fills each from its left edge in proportion to
 * the mark, and turns touches into a new mark. Every mark, whether set or touched, passes through
 * adjust, which clamps it to 0..starCount and then rounds it up to a whole number or to one
 * decimal. A touch x goes through markAt and then adjust; only a mark that differs is stored,
 * redrawn and reported to the listener. onMeasure, onDraw and markAt all use the same step of
 * starSize + starDistance, so the three must change together.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of stars the teacher taps or slides over to give a mark from 0 to the star count. With
 * integer marks a touch inside a star gives that star's whole number (a touch in the third star
 * gives 3); otherwise the mark follows the finger to one decimal (half way through the third star
 * gives 2.5).
 */
public class StarBar extends View {

    private int starCount = 5;
    /**
     * Kept within 0..starCount by adjust and setStarCount; onDraw reads it to decide how much of
     * each star to fill.
     */
    private float starMark = 0f;
    private boolean integerMark = false;
    private float starSize;
    private float starDistance;
    private OnStarChangeListener onStarChangeListener;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // Both are in pixels, taken from 28 dp and 8 dp at the display density: density 2 gives 56
        // and 16 px.
        starSize = 28 * density;
        starDistance = 8 * density;
        fillPaint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
        fillPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        emptyPaint.setStyle(Paint.Style.FILL);
    }

    public void setStarCount(int starCount) {
        // A negative count becomes 0, and a mark above the new count is cut down to it without
        // telling the listener. requestLayout is needed because the measured width depends on the
        // count.
        this.starCount = starCount < 0 ? 0 : starCount;
        if (starMark > this.starCount) {
            starMark = this.starCount;
        }
        requestLayout();
        invalidate();
    }

    public void setIntegerMark(boolean integerMark) {
        // Affects only marks set or touched afterwards; the current mark is not rounded again.
        this.integerMark = integerMark;
    }

    public void setStarMark(float mark) {
        this.starMark = adjust(mark);
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    /**
     * With integerMark, any part of a star counts as the whole star, so 2.3 becomes 3. Otherwise
     * Math.round on mark × 10 keeps one decimal: 2.2857 → 22.857 → 23 → 2.3.
     */
    private float adjust(float mark) {
        if (mark < 0) {
            mark = 0;
        }
        if (mark > starCount) {
            mark = starCount;
        }
        if (integerMark) {
            return (float) Math.ceil(mark);
        }
        return Math.round(mark * 10) / 10f;
    }

    /**
     * Mark for a touch at x: whole stars to the left of it plus the part of the star it is in.
     */
    private float markAt(float x) {
        // Example at density 1 with no padding: step is 36, and x = 80 gives index 2 and inStar
        // (80 − 72) / 28 ≈ 0.29, so 2.29. A touch in the gap after a star, at x = 70, gives 1 +
        // min(1, 34 / 28) = 2, so the gap counts as the full star before it.
        float step = starSize + starDistance;
        float left = x - getPaddingLeft();
        if (left <= 0) {
            return 0;
        }
        int index = (int) (left / step);
        float inStar = Math.min(1f, (left - index * step) / starSize);
        return index + inStar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars at density 1 need 5 × 28 + 4 × 8 = 172 px plus padding; resolveSize lets the
        // parent's spec cut or fix that size.
        int width = (int) (getPaddingLeft() + getPaddingRight() + starCount * starSize
                + Math.max(0, starCount - 1) * starDistance);
        int height = (int) (getPaddingTop() + getPaddingBottom() + starSize);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        for (int i = 0; i < starCount; i++) {
            float left = getPaddingLeft() + i * (starSize + starDistance);
            makeStar(left, top);
            // Each star is drawn empty first, then the filled star is drawn over it, clipped to
            // the filled part of its width. With mark 2.3 the third star (i = 2) gets part 0.3, so
            // its left 30% is filled.
            canvas.drawPath(starPath, emptyPaint);
            float part = starMark - i;
            if (part > 0) {
                // Restoring to the saved count undoes the clip, so the next star is not cut by it.
                int save = canvas.save();
                canvas.clipRect(left, top, left + starSize * Math.min(1f, part), top + starSize);
                canvas.drawPath(starPath, fillPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    private void makeStar(float left, float top) {
        // The path is shared and rebuilt for each star, so it must be made right before each
        // drawPath.
        starPath.reset();
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        float inner = outer * 0.4f;
        // Ten points 36° apart, starting straight up, alternate between the outer radius (the
        // tips) and an inner radius of 0.4 of it. y is subtracted because screen y grows downward.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = (k % 2 == 0) ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy - (float) (r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar consumes no touches, so they pass to the views beneath it.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Down, move and up each update the mark, so both a tap and a slide work.
                // Returning true for down is what makes the later move and up events arrive.
                float mark = adjust(markAt(event.getX()));
                // The listener hears only real changes, not every move event.
                if (mark != starMark) {
                    starMark = mark;
                    invalidate();
                    if (onStarChangeListener != null) {
                        onStarChangeListener.onStarChange(starMark);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}

package com.xiao.teacher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 饼图: draws the shares it is given (name to value, in the map's order) as a ring of slices, each
 * as large as its value is of the sum, coloured in turn from the colours given; the centre
 * title is written in the hole.
 */
public class PieChatView extends View {

    private Map<String, Float> dataMap = new LinkedHashMap<>();
    private List<Integer> colors = new ArrayList<>();
    private String centerTitle = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChatView(Context context) {
        super(context);
    }

    public PieChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle == null ? "" : centerTitle;
    }

    public void setDataMap(Map<String, Float> dataMap) {
        this.dataMap = dataMap;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** Draws the chart again with what was set. */
    public void startDraw() {
        invalidate();
    }

    /** The sweep of each slice in degrees, in the map's order: its value's part of 360. */
    private List<Float> getSweepAngles() {
        List<Float> angles = new ArrayList<>();
        float sum = 0;
        for (Float value : dataMap.values()) {
            sum += value;
        }
        for (Float value : dataMap.values()) {
            angles.add(sum > 0 ? value * 360f / sum : 0f);
        }
        return angles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.FILL);
        float start = -90f;
        int i = 0;
        for (Float sweep : getSweepAngles()) {
            paint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
            i++;
        }

        // the hole of the ring, with the title in it
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius / 2f, paint);
        if (centerTitle.length() > 0) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(radius / 5f);
            canvas.drawText(centerTitle, cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }
}

package com.xiao.teacher.view.rangedate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One day of CalendarPickerView. Its look follows its state: a day of another month is blank, a
 * day outside the allowed span is grey, a chosen day (or the ends of a chosen span) is white on
 * blue, and the days inside a chosen span are on light blue.
 */
public class CalendarCellView extends TextView {

    private boolean selectable;
    private boolean currentMonth;
    private boolean today;
    private boolean chosen;
    private RangeState rangeState = RangeState.NONE;

    public CalendarCellView(Context context) {
        this(context, null);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        setMinHeight((int) (40 * density));
        setTextSize(15);
    }

    public void setState(boolean currentMonth, boolean selectable, boolean today, boolean chosen, RangeState rangeState) {
        this.currentMonth = currentMonth;
        this.selectable = selectable;
        this.today = today;
        this.chosen = chosen;
        this.rangeState = rangeState;
        refreshLook();
    }

    public boolean isSelectable() {
        return selectable && currentMonth;
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    private void refreshLook() {
        setVisibility(currentMonth ? VISIBLE : INVISIBLE);
        setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);
        if (chosen && rangeState == RangeState.MIDDLE) {
            setBackgroundColor(0xFFBBDEFB);
            setTextColor(0xFF333333);
        } else if (chosen) {
            setBackgroundColor(0xFF1E88E5);
            setTextColor(Color.WHITE);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
            setTextColor(!selectable ? 0xFFBBBBBB : (today ? 0xFF1E88E5 : 0xFF333333));
        }
    }
}

/*
 * Draws one month as a grid of 7 columns and turns taps into a selected day. The year and month
 * decide the first column and the day count. Those two values set the measured height and the
 * place of each drawn day. dayAt runs the same cell arithmetic backwards, so a tap selects the day
 * drawn under it. setMonth clears the selection and the states, while setSelectDay and setStates
 * only redraw.
 */
package com.xiao.teacher.calendar.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.xiao.teacher.calendar.entity.CalendarState;

import java.util.Calendar;
import java.util.List;

/**
 * 一个月的日历: 7 列 (周日起), 每天一格. 选中的一天画蓝色圆底, 今天的数字为蓝色, 有考勤状态的一天
 * 在数字下画一个圆点 ("1" 正常为绿色, "0" 和 "-1" 不画, 其余为红色). 点击本月的一天即选中并回调.
 */
public class MonthView extends View {

    /** 点击某一天 (month 从 1 算起) */
    public interface IDateClick {
        /**
         * This is called after the view has already stored and redrawn the selection.
         */
        void onClickOnDate(int year, int month, int day);
    }

    private static final int COLOR_TEXT = 0xff333333;
    private static final int COLOR_TODAY = 0xff21a0ea;
    private static final int COLOR_SELECT_BG = 0xff21a0ea;
    private static final int COLOR_SELECT_TEXT = 0xffffffff;
    private static final int COLOR_NORMAL = 0xff7bcd40;
    private static final int COLOR_ABNORMAL = 0xfffc3d39;

    private int year;
    /** 1 - 12 */
    private int month;
    /** 选中的一天, 0 表示未选 */
    private int selectDay;
    /** 本月每天的状态, 下标 0 为 1 号 */
    private List<CalendarState> states;
    private IDateClick dateClick;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * rowHeight is 44dp and textSize is 14sp, both converted to pixels once in the constructor and
     * fixed afterwards.
     */
    private final float rowHeight;
    private final float textSize;
    private final int touchSlop;
    /**
     * These hold where the last ACTION_DOWN landed, so ACTION_UP can tell a tap from a swipe.
     */
    private float downX, downY;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 gives the 1 to 12 range used everywhere else.
        // The view starts on the current month.
        month = calendar.get(Calendar.MONTH) + 1;
    }

    public void setDateClick(IDateClick dateClick) {
        this.dateClick = dateClick;
    }

    /** 显示某年某月 (month 1 - 12), 清除选中的一天和状态 */
    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        this.selectDay = 0;
        this.states = null;
        // requestLayout is needed because the new month may need another row count and so another
        // height. invalidate alone would keep the old height.
        requestLayout();
        invalidate();
    }

    public void setSelectDay(int day) {
        this.selectDay = day;
        invalidate();
    }

    public void setStates(List<CalendarState> states) {
        this.states = states;
        invalidate();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /** 本月 1 号是星期几, 0 为周日 */
    private int firstColumn() {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, including the time of day, so only the year, month and day
        // set next decide the result.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so subtracting SUNDAY gives 0 to 6.
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int rows() {
        // This is the ceiling of the filled cells over 7. A 31-day month starting on Saturday
        // gives (6 + 31 + 6) / 7 = 6 rows. A 28-day February starting on Sunday gives (0 + 28 + 6)
        // / 7 = 4 rows.
        return (firstColumn() + daysOfMonth() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is taken from the spec in any mode. The height is rows times rowHeight, e.g. 5
        // rows of 88 px give 440 px.
        setMeasuredDimension(width, (int) (rowHeight * rows()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        int first = firstColumn();
        int days = daysOfMonth();
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) + 1 == month;
        Paint.FontMetrics metrics;
        paint.setTextSize(textSize);
        metrics = paint.getFontMetrics();
        for (int day = 1; day <= days; day++) {
            // With the 1st on Wednesday (first 3), day 10 is cell 12, which is column 5 of row 1.
            int cell = first + day - 1;
            float cx = (cell % 7) * cellWidth + cellWidth / 2;
            float cy = (cell / 7) * rowHeight + rowHeight / 2;
            int textColor = thisMonth && today.get(Calendar.DAY_OF_MONTH) == day ? COLOR_TODAY : COLOR_TEXT;
            if (day == selectDay) {
                paint.setColor(COLOR_SELECT_BG);
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.4f, paint);
                // Selection wins over the today color, so a selected today is drawn white on the
                // circle.
                textColor = COLOR_SELECT_TEXT;
            }
            paint.setColor(textColor);
            // ascent is negative, so subtracting half of ascent plus descent centers the digits
            // vertically on cy.
            canvas.drawText(String.valueOf(day), cx, cy - (metrics.ascent + metrics.descent) / 2, paint);
            int dotColor = stateColor(day);
            if (dotColor != 0) {
                paint.setColor(dotColor);
                canvas.drawCircle(cx, cy + rowHeight * 0.3f, rowHeight * 0.06f, paint);
            }
        }
    }

    /** 某天状态的圆点颜色, 0 表示不画 */
    private int stateColor(int day) {
        // states is indexed by day minus 1. A null list, a list shorter than the month or a null
        // entry leaves that day without a dot.
        if (states == null || day > states.size() || states.get(day - 1) == null) {
            return 0;
        }
        String state = states.get(day - 1).state;
        if (state == null || state.length() == 0 || "0".equals(state) || "-1".equals(state)) {
            return 0;
        }
        // 0 works as the no-dot signal because both dot colors have full alpha and so are never 0.
        return "1".equals(state) ? COLOR_NORMAL : COLOR_ABNORMAL;
    }

    /** 坐标落在的那一天, 不在本月的格子返回 0 */
    private int dayAt(float x, float y) {
        if (getWidth() == 0 || x < 0 || y < 0) {
            return 0;
        }
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) (y / rowHeight);
        // Math.min turns x equal to the full width (column 7) back into column 6. With first 3,
        // row 0 column 2 gives 0 + 2 - 3 + 1 = 0, a blank cell, so 0 is returned.
        int day = row * 7 + Math.min(column, 6) - firstColumn() + 1;
        return day >= 1 && day <= daysOfMonth() ? day : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true on DOWN is what makes the view receive the later UP.
                return true;
            case MotionEvent.ACTION_UP:
                // a tap, not the end of a swipe
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    int day = dayAt(event.getX(), event.getY());
                    if (day > 0) {
                        clickDay(day);
                    }
                }
                return true;
        }
        // Other actions such as MOVE or CANCEL get the default handling and select nothing.
        return super.onTouchEvent(event);
    }

    /** 选中某天并回调 */
    private void clickDay(int day) {
        selectDay = day;
        invalidate();
        if (dateClick != null) {
            dateClick.onClickOnDate(year, month, day);
        }
    }
}

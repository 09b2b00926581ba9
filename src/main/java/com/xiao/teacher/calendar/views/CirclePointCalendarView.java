/*
 * Builds a vertical month calendar from a title row (two arrow labels around the year and month),
 * a seven-column week header that starts on Sunday, and a MonthView. Arrow clicks and horizontal
 * flings both go through changeMonth, which turns MonthView's current year and month into one
 * month index, moves it, redraws through showMonth and then notifies the listener. Status lists
 * are cached in a map keyed by year * 12 plus the zero-based month. showMonth looks up the list
 * for the month it shows, and setCalendarState pushes a newly stored list to MonthView right away
 * only when that month is on screen.
 */
package com.xiao.teacher.calendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.calendar.component.MonthView;
import com.xiao.teacher.calendar.entity.CalendarState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带状态圆点的月历: 顶部是年月和前后翻月的箭头, 下面是周头和 MonthView. 点箭头或左右滑动翻月,
 * 翻月后回调 MonthChangeListener (month 从 1 算起). 每天的考勤状态由 setCalendarState 给出,
 * 按状态所属的年月保存, 翻到那个月时显示.
 */
public class CirclePointCalendarView extends LinearLayout {

    /** 翻到了另一个月 (month 1 - 12) */
    public interface MonthChangeListener {
        /**
         * Called only after the new month is already shown, with the year and 1-based month read
         * back from MonthView.
         */
        void setMonthChangeListener(int year, int month);
    }

    /**
     * Seven labels give seven equal-weight columns, in order from Sunday to Saturday.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView tvMonth;
    private final TextView tvLast;
    private final TextView tvNext;
    private final MonthView monthView;
    private final GestureDetector gestureDetector;
    private MonthChangeListener monthChangeListener;
    /** year * 12 + month(0 起) -> 那个月的状态 */
    private final Map<Integer, List<CalendarState>> states = new HashMap<>();

    public CirclePointCalendarView(Context context) {
        this(context, null);
    }

    public CirclePointCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);
        // Used only for the week header, where each label gets half of it above and below.
        int padding = dp(10);

        LinearLayout title = new LinearLayout(context);
        title.setGravity(Gravity.CENTER_VERTICAL);
        tvLast = arrow(context, "‹");
        tvNext = arrow(context, "›");
        tvMonth = new TextView(context);
        tvMonth.setGravity(Gravity.CENTER);
        tvMonth.setTextColor(0xff333333);
        tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.addView(tvLast, new LayoutParams(dp(48), dp(44)));
        // Zero width with weight 1 lets the label take all the width left between the two fixed
        // 48dp arrows, so the text sits centred between them.
        title.addView(tvMonth, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        title.addView(tvNext, new LayoutParams(dp(48), dp(44)));
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout week = new LinearLayout(context);
        for (String day : WEEK) {
            TextView tv = new TextView(context);
            tv.setText(day);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xff999999);
            tv.setPadding(0, padding / 2, 0, padding / 2);
            week.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tvLast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        tvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only when it travels more than 50dp sideways and its horizontal
                // speed beats its vertical speed, so vertical scrolls don't flip months; e1 is
                // checked because the detector may hand over no down event.
                if (e1 != null && Math.abs(e2.getX() - e1.getX()) > dp(50)
                        && Math.abs(velocityX) > Math.abs(velocityY)) {
                    // A negative velocityX means the finger moved left, which goes to the next
                    // month; a swipe to the right goes back one.
                    changeMonth(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
        showTitle();
    }

    private TextView arrow(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xff21a0ea);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        return tv;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Feeding every event to the detector here, before the children get it, lets swipes that
        // start on MonthView or an arrow still flip the month; the detector's result is ignored
        // and super still dispatches, so child clicks keep working.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** 显示某年某月 (month 1 - 12) 并选中其中一天 */
    public void setCurrentDate(int year, int month, int day) {
        // Unlike changeMonth, this does not call the month change listener.
        showMonth(year, month);
        monthView.setSelectDay(day);
    }

    public void setDateClick(MonthView.IDateClick dateClick) {
        monthView.setDateClick(dateClick);
    }

    public void setMonthChangeListener(MonthChangeListener monthChangeListener) {
        this.monthChangeListener = monthChangeListener;
    }

    /** 某月每天的状态 (第 i 项是 i+1 号), 各项带着所属的年月 */
    public void setCalendarState(List<CalendarState> calendarStates) {
        // Null or empty input is ignored and leaves every cached month untouched.
        if (calendarStates == null || calendarStates.isEmpty()) {
            return;
        }
        // The first item's year and zero-based month decide the key for the whole list, e.g. month
        // 11 of year y is stored under y * 12 + 11, and a later list for the same month replaces
        // it.
        CalendarState first = calendarStates.get(0);
        // The copy keeps later edits to the caller's list out of the cache.
        states.put(first.year * 12 + first.month, new ArrayList<>(calendarStates));
        // CalendarState months start at 0 while MonthView's start at 1, hence the + 1; a list for
        // a month that isn't shown waits in the map until showMonth reaches it.
        if (first.year == monthView.getYear() && first.month + 1 == monthView.getMonth()) {
            monthView.setStates(states.get(first.year * 12 + first.month));
        }
    }

    /** 前后翻 offset 个月并回调 */
    public void changeMonth(int offset) {
        // Adds the offset to a single month count, so year changes fall out of the division:
        // December (12) plus 1 gives year * 12 + 12, which shows month 1 of year + 1; January
        // minus 1 gives year * 12 - 1, which shows month 12 of year - 1.
        int index = monthView.getYear() * 12 + monthView.getMonth() - 1 + offset;
        showMonth(index / 12, index % 12 + 1);
        if (monthChangeListener != null) {
            monthChangeListener.setMonthChangeListener(monthView.getYear(), monthView.getMonth());
        }
    }

    private void showMonth(int year, int month) {
        // The month is set first so the status list below is paired with it; get returns null for
        // a month with no stored list.
        monthView.setMonth(year, month);
        monthView.setStates(states.get(year * 12 + month - 1));
        showTitle();
    }

    private void showTitle() {
        // Reads year and month back from MonthView so the title matches whatever it actually
        // shows.
        tvMonth.setText(monthView.getYear() + "年" + monthView.getMonth() + "月");
    }
}

/*
 * Callback that is handed a CalendarCellView parent when a cell view is made.
 */
package com.xiao.teacher.view.rangedate;

public interface DayViewAdapter {
    void makeCellView(CalendarCellView parent);
}

/*
 * Callback that takes a CalendarCellView and a Date to act on that cell.
 */
package com.xiao.teacher.view.rangedate;

import java.util.Date;

public interface CalendarCellDecorator {
    void decorate(CalendarCellView cellView, Date date);
}

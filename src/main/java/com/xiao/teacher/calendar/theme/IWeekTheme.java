/*
 * Declares the int getters for a week-header theme: background, weekday and weekend colors, top
 * and bottom line colors, and line and text sizes.
 */
package com.xiao.teacher.calendar.theme;

public interface IWeekTheme {
    /** 周头 */
    public abstract int colorWeekView();
    public abstract int colorWeekday();
    public abstract int colorWeekend();
    public abstract int colorTopLinen();
    public abstract int colorBottomLine();
    public abstract int sizeLine();
    public abstract int sizeText();
}

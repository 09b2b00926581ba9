/*
 * Declares the int-returning getters that a day-cell calendar theme must supply: several colors,
 * text and decor sizes, a date height and a smooth-mode value. Implementations decide the unit and
 * meaning of each int.
 */
package com.xiao.teacher.calendar.theme;

public interface IDayTheme {
    /** 日期 */
    public abstract int colorDesc();
    public abstract int colorWeekday();
    public abstract int colorWeekend();
    public abstract int colorToday();
    public abstract int colorWork();
    public abstract int colorSelectDay();
    public abstract int colorSelectBG();
    public abstract int colorLine();
    public abstract int dateHeight();
    public abstract int sizeDesc();
    public abstract int sizeDecor();
    public abstract int colorRest();
    /** 周头 */
    public abstract int colorMonthView();
    public abstract int sizeDay();
    /** 年控件 */
    public abstract int smoothMode();
    public abstract int colorDecor();
}

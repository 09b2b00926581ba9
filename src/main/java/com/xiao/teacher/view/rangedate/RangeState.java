/*
 * Enumeration of four states: NONE, FIRST, MIDDLE and LAST.
 */
package com.xiao.teacher.view.rangedate;

public enum RangeState {
    NONE,
    FIRST,
    MIDDLE,
    LAST;
}

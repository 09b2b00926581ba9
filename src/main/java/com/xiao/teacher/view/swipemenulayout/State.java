/*
 * Enumeration of three states: LEFTOPEN, RIGHTOPEN and CLOSE.
 */
package com.xiao.teacher.view.swipemenulayout;

public enum State {
    LEFTOPEN,
    RIGHTOPEN,
    CLOSE
}

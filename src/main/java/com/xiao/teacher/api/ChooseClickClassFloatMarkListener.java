package com.xiao.teacher.api;

/**
 * The class mark of a breach type was tapped (to set it where the mark may float).
 */
public interface ChooseClickClassFloatMarkListener {
    void clickClassFloat(int groupPosition, int childPosition);
}

package com.xiao.teacher.api;

/**
 * The student mark of a breach type was tapped (to set it where the mark may float).
 */
public interface ChooseClickStuFloatMarkListener {
    void clickStuFloat(int groupPosition, int childPosition);
}

package com.xiao.teacher.api;

/**
 * A breach type in the chosen-type list was ticked or unticked.
 */
public interface ChooseClickCheckListener {
    void clickCheck(int groupPosition, int childPosition);
}

package com.xiao.teacher.api;

/**
 * A view in row i of a list was tapped (e.g. the delete mark of a chosen class or student).
 */
public interface CommonClickOneViewListener {
    void clickView(int i);
}

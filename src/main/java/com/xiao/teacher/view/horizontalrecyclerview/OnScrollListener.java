/*
 * Callback interface that reports a scroll change together with one boolean, angleOverMargin.
 */
package com.xiao.teacher.view.horizontalrecyclerview;

public interface OnScrollListener {
    void onScrollChange(boolean angleOverMargin);
}

/*
 * Callback receiving an ObservableScrollView's new and previous scroll offsets.
 */
package com.xiao.teacher.view;

public interface ScrollViewListener {

    /**
     * scrollview滚动监听
     */
    void onScrollChanged (ObservableScrollView scrollView,
                          int x, int y, int oldx, int oldy);

}

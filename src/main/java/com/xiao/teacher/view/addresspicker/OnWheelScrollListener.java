/*
 * Pair of callbacks marking the start and end of a WheelView scroll.
 */
package com.xiao.teacher.view.addresspicker;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}

/*
 * Callback receiving a WheelView and the index of a clicked item.
 */
package com.xiao.teacher.view.addresspicker;

public interface OnWheelClickedListener {

	void onItemClicked(WheelView wheel, int itemIndex);
}

/*
 * Callback receiving a WheelView and its value before and after a change.
 */
package com.xiao.teacher.view.addresspicker;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}

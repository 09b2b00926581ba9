/*
 * Supplies a wheel's string items by index, their count and their maximum length.
 */
package com.xiao.teacher.view.addresspicker;

public interface WheelAdapter {

	int getItemsCount();

	String getItem(int index);

	int getMaximumLength();

}

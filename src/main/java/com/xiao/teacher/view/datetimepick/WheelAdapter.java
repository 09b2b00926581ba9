/*
 * Generic wheel data source: item count, item by index, and index lookup.
 */
package com.xiao.teacher.view.datetimepick;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}

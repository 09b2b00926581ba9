/*
 * Supplies a wheel with item views by index and an empty-item view, each taking a convertView for
 * reuse, plus an item count and data-change observer registration.
 */
package com.xiao.teacher.view.addresspicker;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);

	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);

}

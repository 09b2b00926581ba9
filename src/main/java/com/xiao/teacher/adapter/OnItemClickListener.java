/*
 * Base click callback. Its onItemClick is empty until a subclass overrides it.
 */
package com.xiao.teacher.adapter;

import android.view.View;

public abstract class OnItemClickListener<T> {
	public void onItemClick(int position, View v, T data) {

	}
}

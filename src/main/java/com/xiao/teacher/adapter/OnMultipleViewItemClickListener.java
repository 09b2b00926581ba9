/*
 * Click callback carrying an extra sub-view index. It does nothing unless overridden.
 */
package com.xiao.teacher.adapter;

import android.view.View;

public abstract class OnMultipleViewItemClickListener<T> {
	public void onItemClick(int position, int which, View v, T data) {

	}
}

/*
 * Callback with resetScrollState and an onScroll method that takes the same arguments as
 * AbsListView.OnScrollListener.onScroll.
 */
package com.xiao.teacher.view.stickheadlistview;

import android.widget.AbsListView;

public interface _StickHeadListener {
	
	void resetScrollState();
	
	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

}

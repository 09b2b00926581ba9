/*
 * Abstract support Fragment that holds one public _StickHeadListener and makes subclasses
 * implement resetListViewState and resetHeaderView.
 */
package com.xiao.teacher.view.stickheadlistview;

import android.support.v4.app.Fragment;

public abstract class _StickHeadBaseFragment extends Fragment {
	
	public _StickHeadListener listener = null;
	
	public void setStickHeadListener(_StickHeadListener listener){
		this.listener = listener;
	}
	
	public abstract void resetListViewState(int state);
	
	public abstract void resetHeaderView(int fristVisiblePosition);

}

/*
 * Records which check-box views belong to which grade and class rows, keyed by group position and
 * then by child position, and pushes tick changes onto whichever of them are registered. Views are
 * first handed in through setGroupView and setChildView, and every later call touches only those;
 * a position with no registered view is skipped without error. Ticking a grade reaches down to its
 * classes, while ticking or clearing one class can reach up to its grade.
 */
package com.xiao.teacher.view.expandnews;

import android.util.SparseArray;

/**
 * Keeps the grade and class rows on screen by position, so a tick can be pushed straight to the
 * check boxes (the data itself is ticked in ExpandDataHolderOfNews).
 */
public class ExpandViewHolderOfNews {

	/**
	 * Grade rows by group position; a later view for the same position replaces the earlier one.
	 */
	private SparseArray<ExpandGroupViewOfNews> groupViewMap;
	/**
	 * Class rows per group: the outer key is the group position and the inner key the child
	 * position, and each inner map is made on first use.
	 */
	private SparseArray<SparseArray<ExpandChildViewOfNews>> childViewMap;

	public ExpandViewHolderOfNews() {
		groupViewMap = new SparseArray<ExpandGroupViewOfNews>();
		childViewMap = new SparseArray<SparseArray<ExpandChildViewOfNews>>();
	}

	public void setGroupView(int groupPosition, ExpandGroupViewOfNews groupView) {
		groupViewMap.put(groupPosition, groupView);
	}

	public void setChildView(int groupPosition, int childPosition, ExpandChildViewOfNews childView) {
		SparseArray<ExpandChildViewOfNews> map = childViewMap.get(groupPosition);
		if (map == null) {
			map = new SparseArray<ExpandChildViewOfNews>();
			childViewMap.put(groupPosition, map);
		}
		map.put(childPosition, childView);
	}

	private ExpandChildViewOfNews getChildView(int groupPosition, int childPosition) {
		SparseArray<ExpandChildViewOfNews> map = childViewMap.get(groupPosition);
		return map == null ? null : map.get(childPosition);
	}

	// 全选一级: the grade box and every class box shown under it
	public void setGroupChecked(int groupPosition) {
		setGroupAndChildren(groupPosition, true);
	}

	// 取消选定一级
	public void setGroupUnChecked(int groupPosition) {
		setGroupAndChildren(groupPosition, false);
	}

	/**
	 * Only views already registered are changed, so a group with no stored views changes nothing.
	 */
	private void setGroupAndChildren(int groupPosition, boolean checked) {
		ExpandGroupViewOfNews groupView = groupViewMap.get(groupPosition);
		if (groupView != null) {
			groupView.getGroupCb().setChecked(checked);
		}
		SparseArray<ExpandChildViewOfNews> map = childViewMap.get(groupPosition);
		if (map != null) {
			for (int i = 0; i < map.size(); i++) {
				map.valueAt(i).getChildCb().setChecked(checked);
			}
		}
	}

	// 选定二级，二级全部选中时一级也选中
	public void setChildChecked(int groupPosition, int childPosition) {
		ExpandChildViewOfNews childView = getChildView(groupPosition, childPosition);
		if (childView != null) {
			childView.getChildCb().setChecked(true);
		}
		// The grade box is ticked only when every class view registered for this group is ticked;
		// classes whose rows were never registered are not counted, and with no class views at all
		// the grade stays as it is.
		SparseArray<ExpandChildViewOfNews> map = childViewMap.get(groupPosition);
		boolean allChecked = map != null;
		for (int i = 0; map != null && i < map.size(); i++) {
			if (!map.valueAt(i).getChildCb().isChecked()) {
				allChecked = false;
			}
		}
		ExpandGroupViewOfNews groupView = groupViewMap.get(groupPosition);
		if (allChecked && groupView != null) {
			groupView.getGroupCb().setChecked(true);
		}
	}

	// 取消选定二级，一级也取消
	public void setChildUnChecked(int groupPosition, int childPosition) {
		// One cleared class is enough to clear the grade, whatever the other classes show.
		ExpandChildViewOfNews childView = getChildView(groupPosition, childPosition);
		if (childView != null) {
			childView.getChildCb().setChecked(false);
		}
		ExpandGroupViewOfNews groupView = groupViewMap.get(groupPosition);
		if (groupView != null) {
			groupView.getGroupCb().setChecked(false);
		}
	}

	// 设置二级选定数目: class rows show no count
	public void setChildCheckNumber(int groupPosition, int childPosition, int checkNumber) {
	}
}

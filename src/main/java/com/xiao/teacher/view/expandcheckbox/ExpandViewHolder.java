/*
 * Caches group header views and child row views by position in SparseArrays, and applies to their
 * checkboxes and count labels the same selection rules that ExpandDataHolder applies to the data.
 * Views must be registered with setGroupView and setChildView before the other methods can reach
 * them; unregistered positions are skipped or read as unchecked. Checkboxes are changed with
 * setChecked, which does not fire the views' click listeners, so these updates do not call back
 * into the listeners. The loops look up keys 0 up to size minus 1, so registered group and child
 * positions are expected to run contiguously from 0.
 */
package com.xiao.teacher.view.expandcheckbox;

import android.util.SparseArray;
import android.view.View;

public class ExpandViewHolder {

	private volatile SparseArray<ExpandGroupView> groupViewMap;
	/**
	 * The outer key is the group position and the inner key is the child position.
	 */
	private volatile SparseArray<SparseArray<ExpandChildView>> childViewMap;

	public ExpandViewHolder() {
		groupViewMap = new SparseArray<ExpandGroupView>();
		childViewMap = new SparseArray<SparseArray<ExpandChildView>>();
	}

	public void setGroupView(int groupPosition, ExpandGroupView groupView) {
		groupViewMap.put(groupPosition, groupView);
	}

	public ExpandGroupView getGroupView(int groupPosition) {
		return groupViewMap.get(groupPosition);
	}

	public void setChildView(int groupPosition, int childPosition,
			ExpandChildView childView) {
		// The inner array is created when the first child of a group is registered.
		SparseArray<ExpandChildView> map = childViewMap.get(groupPosition);
		if (map == null) {
			map = new SparseArray<ExpandChildView>();
			childViewMap.put(groupPosition, map);
		}
		map.put(childPosition, childView);
	}

	public ExpandChildView getChildView(int groupPosition, int childPosition) {
		SparseArray<ExpandChildView> map = childViewMap.get(groupPosition);
		return map == null ? null : map.get(childPosition);
	}

	public SparseArray<ExpandChildView> getChildViewMap(int groupPosition) {
		return childViewMap.get(groupPosition);
	}

	public boolean isGroupChecked(int groupPosition) {
		ExpandGroupView groupView = getGroupView(groupPosition);
		// A group with no registered view reads as unchecked.
		return groupView == null ? false : groupView.getGroupCb().isChecked();
	}

	public boolean isChildChecked(int groupPosition, int childPosition) {
		ExpandChildView childView = getChildView(groupPosition, childPosition);
		return childView == null ? false : childView.getChildCb().isChecked();
	}
 
	public void setGroupChecked(int groupPosition) {
		ExpandGroupView groupView = getGroupView(groupPosition);
		if (groupView != null) {
			// The box is set only when its state differs, which avoids redundant setChecked calls.
			if (!groupView.getGroupCb().isChecked()) {
				groupView.getGroupCb().setChecked(true);
			}

			SparseArray<ExpandChildView> map = getChildViewMap(groupPosition);
			if (map != null && map.size() > 0) {
				for (int i = 0; i < map.size(); i++) {
					ExpandChildView childView = map.get(i);
					if (!childView.getChildCb().isChecked()) {
						childView.getChildCb().setChecked(true);
					}
					// The count label is hidden for every child, matching
					// ExpandDataHolder.setGroupChecked resetting each check number to 0.
					childView.getChildCheckNumber().setVisibility(View.GONE);
				}
			}
		}
	}

	public void setGroupUnChecked(int groupPosition) {
		ExpandGroupView groupView = getGroupView(groupPosition);
		if (groupView != null) {
			if (groupView.getGroupCb().isChecked()) {
				groupView.getGroupCb().setChecked(false);
			}

			SparseArray<ExpandChildView> map = getChildViewMap(groupPosition);
			if (map != null && map.size() > 0) {
				for (int i = 0; i < map.size(); i++) {
					ExpandChildView childView = map.get(i);
					if (childView.getChildCb().isChecked()) {
						childView.getChildCb().setChecked(false);
					}
				}
			}
		}
	}

	/**
	 * Checks the target child, then ticks the group box if every registered child box is checked;
	 * otherwise the group box is left as it is. Example: with children 0 and 1 checked and 2
	 * unchecked, checking 2 makes all three checked and ticks the group. Nothing happens when the
	 * group has no registered children, and the group view must be registered when all its
	 * children end up checked.
	 */
	public void setChildChecked(int groupPosition, int childPosition) {
		SparseArray<ExpandChildView> map = getChildViewMap(groupPosition);
		if (map != null && map.size() > 0) {
			boolean isAllChecked = true;
			for (int i = 0; i < map.size(); i++) {
				ExpandChildView childView = map.get(i);
				if (childPosition == i) {
					if (!childView.getChildCb().isChecked()) {
						childView.getChildCb().setChecked(true);
					}
				}
				if (!childView.getChildCb().isChecked()) {
					isAllChecked = false;
				}
			}

			if (isAllChecked) {
				ExpandGroupView groupView = getGroupView(groupPosition);
				if (!groupView.getGroupCb().isChecked()) {
					groupView.getGroupCb().setChecked(true);
				}
			}
		}
	}

	public void setChildUnChecked(int groupPosition, int childPosition) {
		ExpandChildView childView = getChildView(groupPosition, childPosition);
		if (childView != null) {
			if (childView.getChildCb().isChecked()) {
				childView.getChildCb().setChecked(false);
			}

			// The group box is unchecked whenever one of its children is, so a group view is
			// expected to be registered for any group with child views.
			ExpandGroupView groupView = getGroupView(groupPosition);
			if (groupView.getGroupCb().isChecked()) {
				groupView.getGroupCb().setChecked(false);
			}
		}
	}

	public void setChildCheckNumber(int groupPosition, int childPosition,
			int checkNumber) {
		ExpandChildView childView = getChildView(groupPosition, childPosition);
		if (childView != null) {
			// Example: a value of 3 shows the label with text containing 3; 0 or a negative value
			// hides it.
			if (checkNumber > 0) {
				childView.getChildCheckNumber().setVisibility(View.VISIBLE);
				childView.getChildCheckNumber().setText(
						"已选择" + checkNumber + "人");
			} else {
				childView.getChildCheckNumber().setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Walks group positions 0 up to size minus 1, checking each group box and its registered
	 * children.
	 */
	public void setAllGroupAndChildChecked() {
		if (groupViewMap != null && groupViewMap.size() > 0) {
			int j = groupViewMap.size();
			for (int i = 0; i < j; i++) {
				setGroupChecked(i);
			}
		}
	}

	/**
	 * Walks group positions 0 up to size minus 1, unchecking each group box and its registered
	 * children; the count labels are left as they are.
	 */
	public void setAllGroupAndChildUnChecked() {
		if (groupViewMap != null && groupViewMap.size() > 0) {
			int j = groupViewMap.size();
			for (int i = 0; i < j; i++) {
				setGroupUnChecked(i);
			}
		}
	}

	/**
	 * Returns false when no groups are registered. Otherwise it returns true only if the group
	 * checkbox at each position from 0 up to size minus 1 is checked, stopping at the first
	 * unchecked one. Child boxes are not inspected directly.
	 */
	public boolean isAllGroupandChildChecked() {
		boolean isChecked = false;
		if (groupViewMap != null && groupViewMap.size() > 0) {
			int j = groupViewMap.size();
			isChecked = true;
			for (int i = 0; i < j; i++) {
				if (!isGroupChecked(i)) {
					isChecked = false;
					break;
				}
			}
		}
		return isChecked;
	}
}

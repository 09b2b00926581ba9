/*
 * Holds the grade-and-class tree for choosing who receives a news release, and keeps a two-level
 * selection on it. The groups are ChooseReleaseNewsObject items and the children are their class
 * lists. The getters return null or zero when the list or a class list is null. The selection
 * methods index list directly, so setContentData with a non-null list must come first. Checking a
 * group checks all its children. Checking a child marks the group only once every child is
 * selected. Unchecking a child always clears the group. getCheckedDataList builds a separate tree
 * that holds only the selected children.
 */
package com.xiao.teacher.view.expandnews;

import com.xiao.teacher.bean.ChooseReleaseNewsObject;
import com.xiao.teacher.bean.ChooseReleaseNewsObjectChild;

import java.util.ArrayList;
import java.util.List;

public class ExpandDataHolderOfNews {

	// data
	private volatile List<ChooseReleaseNewsObject> list;

	public List<ChooseReleaseNewsObject> getContentData() {
		return list;
	}

	public void setContentData(List<ChooseReleaseNewsObject> contentData) {
		this.list = contentData;
	}

	/**
	 * Returns null only when no list is set. An out-of-range index throws from List.get.
	 */
	public ChooseReleaseNewsObject getGroupData(int groupPosition) {
		ChooseReleaseNewsObject pItem = list == null ? null : list
				.get(groupPosition);
		return pItem;
	}

	public int getGroupCount() {
		return list == null ? 0 : list.size();
	}

	/**
	 * Returns null when no list is set or the group has no class list. Otherwise childPosition
	 * must lie within the class list.
	 */
	public ChooseReleaseNewsObjectChild getChildData(int groupPosition,
			int childPosition) {
		List<ChooseReleaseNewsObjectChild> list = getChildDataList(groupPosition);
		if (list == null) {
			return null;
		}
		return list.get(childPosition);
	}

	public List<ChooseReleaseNewsObjectChild> getChildDataList(int groupPosition) {
		ChooseReleaseNewsObject pItem = getGroupData(groupPosition);
		List<ChooseReleaseNewsObjectChild> list = pItem == null ? null : pItem
				.getClassList();
		return list;
	}

	public int getChildCount(int groupPosition) {

		List<ChooseReleaseNewsObjectChild> list = getChildDataList(groupPosition);
		return list == null ? 0 : list.size();
	}

	// 全选一级
	public void setGroupChecked(int groupPosition) {
		ChooseReleaseNewsObject pItem = list.get(groupPosition);
		if (pItem != null) {
			pItem.setGroupSelected(true);
			List<ChooseReleaseNewsObjectChild> cItems = pItem.getClassList();
			if (cItems != null) {
				for (ChooseReleaseNewsObjectChild childItem : cItems) {
					childItem.setChildSelected(true);
				}
			}
		}
	}

	// 取消选定一级
	public void setGroupUnChecked(int groupPosition) {
		ChooseReleaseNewsObject pItem = list.get(groupPosition);
		if (pItem != null) {
			pItem.setGroupSelected(false);
			List<ChooseReleaseNewsObjectChild> cItems = pItem.getClassList();
			if (cItems != null) {
				for (ChooseReleaseNewsObjectChild childItem : cItems) {
					childItem.setChildSelected(false);
				}
			}
		}
	}

	// 选定二级，二级全部选中时一级也选中
	public void setChildChecked(int groupPosition, int childPosition) {
		ChooseReleaseNewsObject pItem = list.get(groupPosition);
		if (pItem != null) {
			List<ChooseReleaseNewsObjectChild> cItems = pItem.getClassList();
			if (cItems != null) {
				// One pass both selects the target child and checks whether every child is now
				// selected. For example, with three children where 0 and 2 are already selected,
				// checking child 1 leaves groupCompleted true. An out-of-range childPosition
				// selects nothing and throws nothing.
				boolean groupCompleted = true;
				// 循环判断二级是否全部选中
				for (int i = 0, j = cItems.size(); i < j; i++) {
					ChooseReleaseNewsObjectChild cItem = cItems.get(i);
					if (i == childPosition) {
						cItem.setChildSelected(true);
					}
					if (!cItem.isChildSelected()) {
						groupCompleted = false;
					}
				}
				// This method only ever sets the group flag to true; it never clears it.
				if (groupCompleted) {// 如果是二级全部选中更新一级为选中
					pItem.setGroupSelected(true);
				}
			}
		}
	}

	// 取消选定二级，一级也取消
	public void setChildUnChecked(int groupPosition, int childPosition) {
		ChooseReleaseNewsObject pItem = list.get(groupPosition);
		if (pItem != null) {
			// Cleared first and without condition, since one unselected child means the group is
			// no longer fully selected.
			pItem.setGroupSelected(false);
			List<ChooseReleaseNewsObjectChild> cItems = pItem.getClassList();
			if (cItems != null) {
				ChooseReleaseNewsObjectChild cItem = cItems.get(childPosition);
				cItem.setChildSelected(false);
			}
		}
	}

	// 设置二级选定数目（未实现）
	public void setChildCheckNumber(int groupPosition, int childPosition,
			int checkNumber) {
		ChooseReleaseNewsObject pItem = list.get(groupPosition);
		if (pItem != null) {
			pItem.getClassList();
		}
	}

	// 是否是一级选中
	public boolean isGroupSelected(int groupPosition) {
		// Needs content data to be set before it is called.
		ChooseReleaseNewsObject pItem = list.get(groupPosition);
		return pItem == null ? false : pItem.isGroupSelected();
	}

	// 是否是二级选中
	public boolean isChildSelected(int groupPosition, int childPosition) {
		ChooseReleaseNewsObjectChild cItem = getChildData(groupPosition,
				childPosition);
		return cItem == null ? false : cItem.isChildSelected();
	}

	/**
	 * Returns null when no list is set. Otherwise it returns a new list, which may be empty.
	 */
	public List<ChooseReleaseNewsObject> getCheckedDataList() {
		List<ChooseReleaseNewsObject> tmpList = null;
		if (list == null) {
			return null;
		} else {
			tmpList = new ArrayList<ChooseReleaseNewsObject>();
			for (ChooseReleaseNewsObject cItem : list) {
				List<ChooseReleaseNewsObjectChild> list = cItem.getClassList();
				if (list != null) {
					List<ChooseReleaseNewsObjectChild> CList = null;
					for (ChooseReleaseNewsObjectChild chItem : list) {
						if (chItem.isChildSelected()) {
							if(CList == null){
								CList = new ArrayList<ChooseReleaseNewsObjectChild>();
							}
							CList.add(chItem);
						}
					}
					// Groups with no selected child are left out. For example, a grade with class
					// 1 selected and class 2 not yields a copy holding only class 1, with the
					// source's groupSelected value, false.
					if(CList != null){
						// A fresh parent object, so the source keeps its full class list. The
						// children added to it are the same objects, not copies.
						ChooseReleaseNewsObject pItem = new ChooseReleaseNewsObject();
						pItem.setGradeName(cItem.getGradeName());
						pItem.setClassList(CList);
						pItem.setGroupSelected(cItem.isGroupSelected());
						tmpList.add(pItem);
					}
				}
			}
		}
		return tmpList;
	}
}

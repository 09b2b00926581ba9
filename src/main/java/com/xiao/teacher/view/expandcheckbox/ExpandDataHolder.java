/*
 * Holds the list of ChooseReleaseObject groups, each with its ChooseReleaseObjectChild list, and
 * keeps the group and child selection flags consistent as groups or children are checked and
 * unchecked. The read methods tolerate a null list by returning null, 0 or false. The mutators and
 * isGroupSelected call list.get directly, so setContentData must have been called first.
 * getCheckedDataList then turns the flags into a filtered copy of the groups that holds only the
 * selected children.
 */
package com.xiao.teacher.view.expandcheckbox;

import com.xiao.teacher.bean.ChooseReleaseObject;
import com.xiao.teacher.bean.ChooseReleaseObjectChild;

import java.util.ArrayList;
import java.util.List;

public class ExpandDataHolder {

	/**
	 * volatile makes a replaced list visible to other threads; the list's contents are not guarded
	 * by it.
	 */
	private volatile List<ChooseReleaseObject> list;

	public List<ChooseReleaseObject> getContentData() {
		return list;
	}

	public void setContentData(List<ChooseReleaseObject> contentData) {
		this.list = contentData;
	}

	public ChooseReleaseObject getGroupData(int groupPosition) {
		// A null list yields null; an out-of-range position still throws from List.get.
		return list == null ? null : list.get(groupPosition);
	}

	public int getGroupCount() {
		return list == null ? 0 : list.size();
	}

	public ChooseReleaseObjectChild getChildData(int groupPosition,
			int childPosition) {
		List<ChooseReleaseObjectChild> list = getChildDataList(groupPosition);
		return list == null ? null : list.get(childPosition);
	}

	public List<ChooseReleaseObjectChild> getChildDataList(int groupPosition) {
		ChooseReleaseObject pItem = getGroupData(groupPosition);
		return pItem == null ? null : pItem.getDataList();
	}

	public int getChildCount(int groupPosition) {
		List<ChooseReleaseObjectChild> list = getChildDataList(groupPosition);
		return list == null ? 0 : list.size();
	}

	/**
	 * Checking a group selects every child and resets each child's check number to 0, so no
	 * partial per-child count remains once the whole group is chosen.
	 */
	public void setGroupChecked(int groupPosition) {
		ChooseReleaseObject pItem = list.get(groupPosition);
		if (pItem != null) {
			pItem.setGroupSelected(true);
			List<ChooseReleaseObjectChild> childList = pItem.getDataList();
			if (childList != null) {
				for (ChooseReleaseObjectChild item : childList) {
					item.setChildSelected(true);
					item.setCheckNumber(0);
				}
			}
		}
	}

	/**
	 * Unlike setGroupChecked, this leaves the children's check numbers as they are.
	 */
	public void setGroupUnChecked(int groupPosition) {
		ChooseReleaseObject pItem = list.get(groupPosition);
		if (pItem != null) {
			pItem.setGroupSelected(false); 
			List<ChooseReleaseObjectChild> childList = pItem.getDataList();
			if (childList != null) {
				for (ChooseReleaseObjectChild item : childList) {
					item.setChildSelected(false);
				}
			}
		}
	}

	/**
	 * Marks one child selected, then sets the group flag only if every child is now selected.
	 * Example: with three children where 0 and 2 are already selected, checking 1 makes all three
	 * selected, so the group becomes selected. If 2 were still unselected, the group flag would be
	 * left unchanged rather than cleared.
	 */
	public void setChildChecked(int groupPosition, int childPosition) {
		ChooseReleaseObject pItem = list.get(groupPosition);
		if (pItem != null) {
			List<ChooseReleaseObjectChild> childList = pItem.getDataList();
			if (childList != null) {
				boolean isAllSelected = true;
				int j = childList.size();
				for (int i = 0; i < j; i++) {
					ChooseReleaseObjectChild item = childList.get(i);
					if (i == childPosition) {
						item.setChildSelected(true);
					}
					// The test runs for each child after the target has been marked, so the child
					// just checked counts as selected.
					if (!item.isChildSelected()) {
						isAllSelected = false;
					}
				}

				if (isAllSelected) {
					pItem.setGroupSelected(true);
				}
			}
		}
	}

	public void setChildUnChecked(int groupPosition, int childPosition) {
		ChooseReleaseObject pItem = list.get(groupPosition);
		if (pItem != null) {
			// Any unchecked child means the group is no longer fully selected, so the group flag
			// is cleared before the child's.
			pItem.setGroupSelected(false);
			List<ChooseReleaseObjectChild> childList = pItem.getDataList();
			if (childList != null) {
				ChooseReleaseObjectChild item = childList.get(childPosition);
				item.setChildSelected(false);
			}
		}
	}

	public void setChildCheckNumber(int groupPosition, int childPosition,
			int checkNumber) {
		ChooseReleaseObject pItem = list.get(groupPosition);
		if (pItem != null) {
			List<ChooseReleaseObjectChild> childList = pItem.getDataList();
			if (childList != null) {
				ChooseReleaseObjectChild item = childList.get(childPosition);
				item.setCheckNumber(checkNumber);
			}
		}
	}

	public boolean isGroupSelected(int groupPosition) {
		ChooseReleaseObject pItem = list.get(groupPosition);
		return pItem == null ? false : pItem.isGroupSelected();
	}

	public boolean isChildSelected(int groupPosition, int childPosition) {
		ChooseReleaseObjectChild item = getChildData(groupPosition,
				childPosition);
		return item == null ? false : item.isChildSelected();
	}

	/**
	 * Returns null when no content is set. Otherwise it returns a new list of new group objects
	 * that copy type, name, user count and the selection flag, each holding only its selected
	 * children. Groups with no selected child, or with a null child list, are left out. The child
	 * objects are the same instances as in the source list. Example: a group with A selected and B
	 * not yields one copy holding [A].
	 */
	public List<ChooseReleaseObject> getCheckedDataList() {
		List<ChooseReleaseObject> returnList;
		if (list == null) {
			returnList = null;
		} else {
			returnList = new ArrayList<ChooseReleaseObject>();
			for (ChooseReleaseObject pItem : list) {
				List<ChooseReleaseObjectChild> childList = pItem.getDataList();
				if (childList != null) {
					List<ChooseReleaseObjectChild> tempList = null;
					for (ChooseReleaseObjectChild item : childList) {
						if (item.isChildSelected()) {
							// tempList is created lazily, so a group with no selection keeps null
							// and is skipped below.
							if (tempList == null) {
								tempList = new ArrayList<ChooseReleaseObjectChild>();
							}
							tempList.add(item);
						}
					}

					if (tempList != null) {
						ChooseReleaseObject cloneItem = new ChooseReleaseObject();
						cloneItem.setMType(pItem.getMType());
						cloneItem.setGroupName(pItem.getGroupName());
						cloneItem.setUserCount(pItem.getUserCount());
						cloneItem.setDataList(tempList);
						cloneItem.setGroupSelected(pItem.isGroupSelected());
						returnList.add(cloneItem);
					}
				}
			}
		}

		return returnList;
	}
}

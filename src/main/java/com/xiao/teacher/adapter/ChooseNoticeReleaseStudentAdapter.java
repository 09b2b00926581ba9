/*
 * Lists the students of one group for release selection, ticking each student found in a shared
 * check list. It also keeps checkNumber, a count of picked students that the caller reads through
 * getCheckNumber. Single taps go through addItem and removeItem, and bulk changes go through
 * setCheckList and clearCheckList. Each of these methods changes the shared list and the count,
 * then redraws. getChartoPosition maps an index letter to the first matching row.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ChooseReleaseObjectStudent;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择学生
 */
public class ChooseNoticeReleaseStudentAdapter extends MyBaseAdapter {
	private List<ChooseReleaseObjectStudent> list;
	private List<ChooseReleaseObjectStudent> checkList;
	/**
	 * Starts as the number of students in this list who are already in checkList. After that it is
	 * adjusted by each mutator.
	 */
	private int checkNumber;

	public ChooseNoticeReleaseStudentAdapter(Context context,
			List<ChooseReleaseObjectStudent> list,
			List<ChooseReleaseObjectStudent> checkList) {
		super(context, list);
		this.list = list;
		this.checkList = checkList;
		checkNumber = 0;
		// For example, 5 listed students of whom 2 appear in checkList give 2. The break counts
		// each listed student at most once, even if checkList holds duplicates.
		for (int i = 0; i < list.size(); i++) {
			ChooseReleaseObjectStudent item = list.get(i);
			for (int j = 0; j < checkList.size(); j++) {
				ChooseReleaseObjectStudent itemJ = checkList.get(j);
				if (item.equals(itemJ)) {
					checkNumber += 1;
					break;
				}
			}
		}
		LogUtil.e("init checkNumber=" + checkNumber);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.item_child_choose_release_student, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChooseReleaseObjectStudent item = list.get(position);
		holder.item_tvName.setText(item.getStudentName());
		if (checkList.contains(item)) {
			holder.item_child_cb.setChecked(true);
		} else {
			holder.item_child_cb.setChecked(false);
		}
		return convertView;
	}

	public List<ChooseReleaseObjectStudent> getCheckList() {
		return checkList;
	}

	/**
	 * Drops entries equal to incoming students before appending all of addCheckList, which limits
	 * duplicates. The count then becomes addCheckList.size(), which is the whole selection for a
	 * select-all of this list.
	 */
	public void setCheckList(List<ChooseReleaseObjectStudent> addCheckList) {
		for (int i = 0; i < addCheckList.size(); i++) {
			ChooseReleaseObjectStudent item = addCheckList.get(i);
			for (int j = 0; j < checkList.size(); j++) {
				ChooseReleaseObjectStudent itemJ = checkList.get(j);
				if (item.equals(itemJ)) {
					LogUtil.e("student remove:" + itemJ.getStudentName());
					checkList.remove(j);
				}
			}
		}
		checkList.addAll(addCheckList);
		checkNumber = addCheckList.size();
		notifyDataSetChanged();
	}

	/**
	 * Removes the given students from the shared selection and resets the count to 0, which is how
	 * this list is deselected.
	 */
	public void clearCheckList(List<ChooseReleaseObjectStudent> addCheckList) {
		for (int i = 0; i < addCheckList.size(); i++) {
			ChooseReleaseObjectStudent item = addCheckList.get(i);
			for (int j = 0; j < checkList.size(); j++) {
				ChooseReleaseObjectStudent itemJ = checkList.get(j);
				if (item.equals(itemJ)) {
					LogUtil.e("student remove:" + itemJ.getStudentName());
					checkList.remove(j);
				}
			}
		}
		checkNumber = 0;
		notifyDataSetChanged();
	}

	/**
	 * No duplicate check is made, so the caller should add only a student who is not yet ticked.
	 */
	public void addItem(ChooseReleaseObjectStudent item) {
		checkList.add(item);
		checkNumber += 1;
		notifyDataSetChanged();
	}

	/**
	 * The count drops by one whether or not the item was present, so pass only a student who is
	 * ticked.
	 */
	public void removeItem(ChooseReleaseObjectStudent item) {
		checkList.remove(item);
		checkNumber -= 1;
		notifyDataSetChanged();
	}

	public int getCheckNumber() {
		return checkNumber;
	}

	// 根据第一个字母定位
	public int getChartoPosition(String s) {
		// Returns the index of the first student whose English name starts with s, or -1 if none
		// does. For example, "L" on names ["Li", "Lu"] gives 0.
		int res = -1;
		for (int i = 0; i < list.size(); i++) {
			ChooseReleaseObjectStudent item = list.get(i);
			String firstChar = item.getEnglish_name().substring(0, 1);
			if (firstChar.equals(s)) {
				res = i;
				break;
			}
		}
		return res;
	}

	private static class ViewHolder {
		@ViewInject(R.id.item_child_tvName)
		TextView item_tvName;
		@ViewInject(R.id.item_child_cb)
		CheckBox item_child_cb;
	}

}

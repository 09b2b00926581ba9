/*
 * Lets the user pick duty ranges grouped under departments, shown in an always-expanded list, and
 * returns the picked ids and names to the caller. With isAdd true, the department comes from the
 * intent, the department row and the bottom name strip are hidden, ranges load at once, and a tap
 * keeps at most one range checked. Otherwise the department list loads first, its first entry is
 * selected and its ranges are fetched, and the spinner popup lets the user switch department. In
 * that mode taps toggle any number of ranges, whose names fill the bottom strip. Every request
 * sets this activity as the listener, and onSuccess routes replies by request path to dataDeal.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassAdapter;
import com.xiao.teacher.adapter.ChooseDutyRangAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.DutyRangChild;
import com.xiao.teacher.bean.DutyRangGroup;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_choose_duty_rang_list)
public class ChooseDutyRangListActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener,
		ExpandableListView.OnChildClickListener {

	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvText)
	private TextView tvText;
	/**
	 * Read from the isAdd intent extra. It switches between single selection with a fixed
	 * department and multi-selection with a department picker.
	 */
	private boolean isAdd;

	@ViewInject(R.id.lv_RangList)
	private ExpandableListView listview;
	@ViewInject(R.id.lv_RangList)
	private ExpandableListView mListview;
	@ViewInject(R.id.ll_department)
	private LinearLayout llDepartment;
	@ViewInject(R.id.tvDepartment)
	private TextView tvDepartment;

	/**
	 * Created in setPopWin only once the department list has data, and the department click
	 * handler checks that list before using it.
	 */
	private MySpinnerView mSpinnerView;
	@ViewInject(R.id.rangNames)
	private TextView rangNames;
	@ViewInject(R.id.hsl_bottom)
	private HorizontalScrollView hsl_bottom;

	private static final int TYPE0 = 0;
	private static final int TYPE1 = 1;
	private ChooseDutyRangAdapter mAdapter;
	private ChooseClassAdapter mDepartmentAdapter;

	private List<DutyRangGroup> mDutyRangList; // 考勤范围数据
	private List<ClassModel> departmentList; // 考勤部门数据
	private String departmentId; // 所在考勤部门

	private final String url_departmentList = "/API/teacher/tchDepartmentListV460.do";
	private final String url_dutyRangList = "/API/teacher/tchDutyRangeListV460.do";

	/**
	 * Result strings passed back by complete. In multi mode they hold each id followed by a comma
	 * and each name followed by two spaces; in isAdd mode they hold the single tapped range. In
	 * isAdd mode they stay null until a range is tapped.
	 */
	private String backIdsMore, backNamesMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	/** 初始化数据 */
	private void initViews() {
		tvTitle.setText(getString(R.string.title_choose_rang_list));
		tvText.setText(getString(R.string.btn_complete));
		isAdd = getIntent().getBooleanExtra("isAdd", false);
		if (isAdd) {
			llDepartment.setVisibility(View.GONE);
			hsl_bottom.setVisibility(View.GONE);
			departmentId = getIntent().getStringExtra("departmentId");
			setListView();
			getRangList(departmentId, url_dutyRangList);
		} else {
			// Empty strings here mean complete shows the must-choose toast until a range is
			// ticked.
			backIdsMore = "";
			backNamesMore = "";
			departmentId = "";
			setListView();
			getDepartmentList();
		}
	}

	private void setListView() {
		departmentList = new ArrayList<ClassModel>();
		mDutyRangList = new ArrayList<DutyRangGroup>();
		mAdapter = new ChooseDutyRangAdapter(this, mDutyRangList);
		listview.setAdapter(mAdapter);
		listview.setGroupIndicator(null);
		listview.setOnGroupClickListener(this);
		listview.setOnChildClickListener(this);
		Utils.noDataCommonExpandableListView(this, listview);
	}

	// 部门列表请求
	private void getDepartmentList() {
		// The department picker stays disabled until a range list reply or failure re-enables it.
		// If the department list comes back empty, no range request follows and the picker stays
		// disabled.
		tvDepartment.setEnabled(false);
		ContentValues list = mApiImpl.getDepartmentList();
		netUtils.setResponseListener(this);
		this.showProgressDialog();
		netUtils.httpRequest(this, url_departmentList, list);
	}

	// 获取考核范围列表
	private void getRangList(String id, String url) {
		// The picker is disabled while the request runs, so a second department cannot be chosen
		// before the reply arrives.
		tvDepartment.setEnabled(false);
		ContentValues list = mApiImpl.dutyRangeList(id);
		netUtils.setResponseListener(this);
		this.showProgressDialog();
		netUtils.httpRequest(this, url, list);
	}

	/** 完成 */
	private void complete() {
		Intent intent = new Intent();
		// An empty id string means nothing is ticked, so the caller gets RESULT_OK only with at
		// least one id.
		if (backIdsMore == null || backIdsMore.toString().length() == 0) {
			CommonUtil.StartToast(this, getString(R.string.toast_input_dutyRang));
		} else {
			intent.putExtra("dutyRangeIds", backIdsMore);
			intent.putExtra("dutyRangeNames", backNamesMore);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Event(value = { R.id.tvBack, R.id.tvText, R.id.tvDepartment })
	private void onClick(View view) {
		if (!CommonUtil.isFastDoubleClick()) {
			switch (view.getId()) {
			case R.id.tvBack:
				finish();
				break;
			case R.id.tvText:
				complete();
				break;
			case R.id.tvDepartment:
				if (departmentList != null && departmentList.size() > 0) {
					mSpinnerView.showpopwindow(this, tvDepartment, mDepartmentAdapter);
					setPopEvent(tvDepartment, mSpinnerView);
				}
				break;
			}
		}
	}

	private void setPopEvent(final TextView tv, MySpinnerView spinner) {
		// The arrow turns up while the popup is open and back down when it is dismissed.
		Drawable nav_up = getResources().getDrawable(R.drawable.img_arrow_up);
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
		tv.setCompoundDrawables(null, null, nav_up, null);
		spinner.getPopwindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				Drawable nav_up = getResources().getDrawable(R.drawable.img_arrow_down);
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
				tv.setCompoundDrawables(null, null, nav_up, null);
			}
		});
	}

	private void setPopWin() {
		mSpinnerView = new MySpinnerView();
		mDepartmentAdapter = new ChooseClassAdapter(this, departmentList);
		mSpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {

			@Override
			public void onResult(int position) {
				ClassModel item = departmentList.get(position);
				departmentId = item.getId() + "";
				tvDepartment.setText(item.getName());
				getRangList(departmentId, url_dutyRangList);
				if (!isAdd) {
					rangNames.setText("");
					backIdsMore = "";
					backNamesMore = "";
				}
			}
		});
	}

	private void dataDeal(int type, JSONObject json) {
		JSONArray jsonArray;
		switch (type) {
		case TYPE0:
			// 所部门数据
			jsonArray = json.optJSONArray("list");
			List<ClassModel> temp = GsonTools.jsonArray2List(jsonArray, ClassModel.class);
			if (temp != null && temp.size() > 0) {
				departmentList.addAll(temp);
				// The first department is selected by default and its ranges are requested at
				// once, then the popup is built over the filled list.
				ClassModel item = departmentList.get(0);
				departmentId = item.getId() + "";
				tvDepartment.setText(item.getName());
				getRangList(departmentId, url_dutyRangList);
				setPopWin();
			}
			break;
		case TYPE1:
			jsonArray = json.optJSONArray("list");
			List<DutyRangGroup> templist = GsonTools.jsonArray2List(jsonArray, DutyRangGroup.class);
			if (templist != null) {
				// Clearing and refilling keeps the list instance held by mAdapter; assigning a new
				// list would leave the adapter showing the old data.
				mDutyRangList.clear();
				mDutyRangList.addAll(templist);
				mAdapter.notifyDataSetChanged();
			}
			// 展开
			expandAll();
			break;
		}
	}

	@Override
	public void onSuccess(String type, int curPage, String flag, String msg, JSONObject json) {
		closeProgressDialog();
		if (flag.equals("1")) {
			if (type.equals(url_departmentList)) {
				dataDeal(TYPE0, json);
			} else if (type.equals(url_dutyRangList)) {
				dataDeal(TYPE1, json);
			}
		} else {
			CommonUtil.StartToast(ChooseDutyRangListActivity.this, msg);
		}
		if (type.equals(url_dutyRangList)) {
			tvDepartment.setEnabled(true);
		}
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		closeProgressDialog();
		CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
		if (type.equals(url_dutyRangList)) {
			tvDepartment.setEnabled(true);
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		DutyRangChild item = mDutyRangList.get(groupPosition).getDutyRangeList().get(childPosition);
		LogUtil.e("groupPosition-->" + groupPosition + "\t" + "childPosition-->" + childPosition);
		// Single-select: every child is unchecked except the tapped one, which flips, so tapping a
		// checked range unchecks it. The result strings are set to the tapped range either way.
		if (isAdd) {
			for (int i = 0; i < mDutyRangList.size(); i++) {
				for (int j = 0; j < mDutyRangList.get(i).getDutyRangeList().size(); j++) {
					if (childPosition == j && groupPosition == i) {
						mDutyRangList.get(i).getDutyRangeList().get(j).setCheck(!item.isCheck());
					} else {
						mDutyRangList.get(i).getDutyRangeList().get(j).setCheck(false);
					}
				}
			}
			backIdsMore = item.getDutyTableRangeId();
			backNamesMore = item.getDutyRangeName();
		} else {
			// Multi-select: only the tapped range flips, then the result strings are rebuilt from
			// every checked child.
			item.setCheck(item.isCheck() ? false : true);
			setRangNames();
		}
		mAdapter.notifyDataSetChanged();
		return true;
	}

	private void setRangNames() {
		StringBuilder rangId = new StringBuilder();
		StringBuilder rangName = new StringBuilder();
		for (int i = 0; i < mDutyRangList.size(); i++) {
			int size = mDutyRangList.get(i).getDutyRangeList().size();
			for (int j = 0; j < size; j++) {
				DutyRangChild item = mDutyRangList.get(i).getDutyRangeList().get(j);
				if (item.isCheck()) {
					// Example: ticked ranges with ids 3 and 7 and names A and B give ids "3,7,"
					// and names "A  B  ", keeping the trailing separator.
					rangId.append(item.getDutyTableRangeId() + ",");
					rangName.append(item.getDutyRangeName() + "  ");
				}
			}
		}
		rangNames.setText(rangName.toString());
		backIdsMore = rangId.toString();
		backNamesMore = rangName.toString();
		// Scrolls the bottom strip to its right end, so the end of the name string is visible.
		hsl_bottom.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning true consumes group taps, so groups cannot be collapsed once expandAll has
		// opened them.
		return true;
	}

	private void expandAll() {
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			listview.expandGroup(i);
		}
	}
}

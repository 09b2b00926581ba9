/*
 * Fetches the students of one class for the given class id and status, groups them under the first
 * pinyin letter of their names in an expandable list, and lets the teacher tick students one by
 * one or all at once before posting the ticked ids back. initView reads the intent extras and
 * starts the fetch. onSuccess routes each response by its request URL to dataDeal, which fills
 * mList and calls sortData to rebuild mList_student_group, the list the adapter shows. Tick state
 * lives on the StuAccessible items, and currentCount, allCount and the isItemClick flag keep the
 * select-all checkbox in step with them. Submit runs checkData and then saveStudent, and a
 * successful save closes the screen.
 */
package com.xiao.teacher.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.InResidenceAccessibleAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassStuAccessibleGroup;
import com.xiao.teacher.bean.StuAccessible;
import com.xiao.teacher.util.CharacterParser;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.StuAccessibleComparator;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.DialogCommonOneBtn;
import com.xiao.teacher.view.DialogCommonTwoBtn;
import com.xiao.teacher.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_in_residence_access)
public class InResidenceAccessibleActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener,
		ExpandableListView.OnChildClickListener, CompoundButton.OnCheckedChangeListener,
		DialogCommonTwoBtn.DialogMenuBackHintConfirmCallback,
		DialogCommonOneBtn.DialogCommonOneBtnConfirmCallback {

	@ViewInject(R.id.listview)
	private ExpandableListView listview;
	@ViewInject(R.id.sidebar)
	private SideBar sidebar;
	@ViewInject(R.id.tvDialog)
	private TextView tvDialog;
	@ViewInject(R.id.tvClass)
	private TextView tvClass;
	@ViewInject(R.id.llAllChoose)
	private LinearLayout llAllChoose;
	@ViewInject(R.id.cBoxAllChoose)
	private CheckBox cBoxAllChoose;
	@ViewInject(R.id.tvSubmit)
	private TextView tvSubmit;
	@ViewInject(R.id.llNoData)
	private LinearLayout llNoData;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvText)
	private TextView tvText;

	/**
	 * Both paths are sent as requests and also come back as the type argument of onSuccess, which
	 * compares them to tell the two responses apart.
	 */
	private String url_inResidenceAccessible = "/API/teacher/inResidenceAccessibleV460.do";
	private String url_saveInResidenceAccessible = "/API/teacher/saveInResidenceAccessibleV460.do";
	private List<ClassStuAccessibleGroup> mList_student_group;
	private List<StuAccessible> mList;
	private InResidenceAccessibleAdapter mAdapter;
	/**
	 * currentCount is the number of ticked students and allCount the number loaded; onChildClick
	 * compares them to decide when select-all becomes checked.
	 */
	private int currentCount = 0;
	private int allCount = 0;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;

	private StuAccessibleComparator personComparator;
	private String classId;
	private String className;
	/**
	 * Request body built by checkData and read by saveStudent; it stays null until checkData has
	 * run.
	 */
	private JSONObject data;
	private boolean haveSelect = false;

	private DialogCommonTwoBtn backHintDialog;

	/**
	 * 标记全选框的状态变化是否由单项点击引起
	 */
	private boolean isItemClick = false;
	private DialogCommonOneBtn dialogNoData;

	/**
	 * Taken from the intent; "on" and "off" choose the titles, button colour and empty-list
	 * message, and the value is sent with both requests.
	 */
	private String status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
	}

	private void initView() {
		classId = getIntent().getStringExtra("class_Id");
		status = getIntent().getStringExtra("status");
		// Any other non-empty status leaves the title as an empty string on both tvSubmit and
		// tvTitle.
		if (!TextUtils.isEmpty(status)) {
			String title = "";
			switch (status) {
			case "on":
				title = getString(R.string.title_stu_accessiable);
				tvSubmit.setBackgroundColor(getResources().getColor(R.color.my_calendar_range_middle_text));
				break;
			case "off":
				title = getString(R.string.title_stu_accessiable_no);
				tvSubmit.setBackgroundColor(getResources().getColor(R.color.color_read_red));
				break;
			default:
				break;
			}

			tvSubmit.setText(title);
			tvTitle.setText(title);
		}

		tvText.setText(getString(R.string.btn_cancel));

		cBoxAllChoose.setOnCheckedChangeListener(this);

		mList = new ArrayList<StuAccessible>();
		mList_student_group = new ArrayList<ClassStuAccessibleGroup>();

		mAdapter = new InResidenceAccessibleAdapter(this, mList_student_group);

		// The side bar stays disabled until the student list request succeeds, because onSuccess
		// enables it there.
		sidebar.setEnabled(false);
		sidebar.setTextView(tvDialog);
		listview.setGroupIndicator(null);
		listview.setOnGroupClickListener(this);
		listview.setOnChildClickListener(this);
		listview.setAdapter(mAdapter);

		characterParser = new CharacterParser();
		personComparator = new StuAccessibleComparator();

		sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			public void onTouchingLetterChanged(String word) {
				if (mList == null || mList.size() == 0) {
					return;
				}
				// getChartoPosition gives -1 when no group has that letter, and in that case the
				// list does not scroll.
				int position = mAdapter.getChartoPosition(word);
				if (position != -1) {
					listview.setSelectedGroup(position);
				}

			}
		});

		// Without a class id no request is made and the list stays empty.
		if (!TextUtils.isEmpty(classId)) {
			getStudentList();
		}

	}

	private void getStudentList() {
		// Disabled again while the list reloads so letter jumps cannot hit a stale grouping.
		sidebar.setEnabled(false);

		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.getInResidenceAccessible(classId, status);
		netUtils.httpRequest(this, url_inResidenceAccessible, list);
	}

	private void saveStudent() {

		netUtils.setResponseListener(this);
		showProgressDialog();
		// data must already hold the selection; the submit path always calls checkData first.
		ContentValues list = mApiImpl.saveInResidenceAccessible(classId, status, data.toString());
		netUtils.httpRequest(this, url_saveInResidenceAccessible, list);
	}

	@Event(value = { R.id.tvBack, R.id.llAllChoose, R.id.tvSubmit, R.id.tvText })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvBack:
			if (!CommonUtil.isFastDoubleClick()) {
				back();
			}
			break;
		case R.id.tvText:// 取消
			if (!CommonUtil.isFastDoubleClick()) {
				finish();
			}

			break;
		case R.id.llAllChoose:

			LogUtil.e("llAllChoose被点击了");

			// Toggling the checkbox here fires onCheckedChanged with isItemClick false, so every
			// student is ticked or unticked.
			if (cBoxAllChoose.isChecked()) {

				cBoxAllChoose.setChecked(false);

			} else {

				cBoxAllChoose.setChecked(true);

			}

			break;
		case R.id.tvSubmit:
			if (!CommonUtil.isFastDoubleClick()) {
				checkData();

				// haveSelect was just recomputed by checkData, so the save is sent only when at
				// least one student is ticked.
				if (haveSelect) {
					saveStudent();
				} else {
					CommonUtil.StartToast(this, "您还未选择学生哦");
				}

			}
			break;
		}

	}

	/**
	 * Walks every group in display order and collects ticked ids into
	 * {"studentList":[{"id":...},...]}; for example, two ticked students give an array of two
	 * objects. It also resets and sets haveSelect.
	 */
	private void checkData() {
		haveSelect = false;

		data = new JSONObject();

		JSONArray jsonArray = new JSONArray();

		try {

			for (int i = 0; i < mList_student_group.size(); i++) {
				for (int j = 0; j < mList_student_group.get(i).getPersons().size(); j++) {
					if (mList_student_group.get(i).getPersons().get(j).isCheck()) {
						haveSelect = true;
						JSONObject jsonObject = new JSONObject();
						jsonObject.putOpt("id", mList_student_group.get(i).getPersons().get(j).getId());
						jsonArray.put(jsonObject);
					}
				}
			}

			data.putOpt("studentList", jsonArray);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Toggles one student. For example, with allCount 3 and two ticked, ticking the third
		// raises currentCount to 3, which equals allCount, so select-all is checked with
		// isItemClick set and onCheckedChanged leaves the items alone.
		boolean isCheck = mList_student_group.get(groupPosition).getPersons().get(childPosition).isCheck();
		if (isCheck) {
			if (currentCount > 0) {
				currentCount--;
				mList_student_group.get(groupPosition).getPersons().get(childPosition).setCheck(false);
			}

			// Unticking one student while select-all is on clears the box but keeps the other
			// students ticked, because the flag makes onCheckedChanged skip its loop.
			if (cBoxAllChoose.isChecked()) {
				isItemClick = true;
				cBoxAllChoose.setChecked(false);
			}

		} else {
			currentCount++;
			mList_student_group.get(groupPosition).getPersons().get(childPosition).setCheck(true);

			if (currentCount == allCount) {
				isItemClick = true;
				cBoxAllChoose.setChecked(true);
			}
		}

		LogUtil.e("currentCount-->" + currentCount + "\n" + "allCount-->" + allCount);

		mAdapter.notifyDataSetChanged();

		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
		// Returning true consumes group clicks, so groups cannot collapse and stay opened by
		// expandAll.
		return true;
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		// Only code "1" counts as success; any other code shows the server's message.
		if (code.equals("1")) {
			if (type.equals(url_inResidenceAccessible)) {
				sidebar.setEnabled(true);
				dataDeal(0, data);
			} else if (type.equals(url_saveInResidenceAccessible)) {
				dataDeal(1, data);
			}
		} else {
			CommonUtil.StartToast(this, msg);
		}

	}

	@Override
	public void onFailure(String type, HttpException error, String exception) {

		closeProgressDialog();
		CommonUtil.StartToast(this, getString(R.string.toast_request_fail));

	}

	/**
	 * Type 0 handles the student list response and type 1 handles the save response.
	 */
	private void dataDeal(int type, JSONObject data) {
		switch (type) {
		case 0: {

			className = data.optString("class_Name");

			tvClass.setText(className);

			JSONArray jsonArray = data.optJSONArray("list");

			List<StuAccessible> temp = GsonTools.jsonArray2List(jsonArray, StuAccessible.class);

			// With an empty list a dialog is shown and break skips the rest, so any earlier list
			// stays in place; its confirm() callback closes the screen.
			if (temp.size() == 0) {

				// Created once and reused on later empty responses.
				if (dialogNoData == null) {

					dialogNoData = new DialogCommonOneBtn(this);

					dialogNoData.setOneBtnConfirmCallback(this);

				}

				if (status.equals("on")) {

					dialogNoData.setDialogTitle("当前没有可允许出校的学生\n点击确定返回");

				} else if (status.equals("off")) {

					dialogNoData.setDialogTitle("当前没有可禁止出校的学生\n点击确定返回");

				}

				dialogNoData.setDialogBtn("确定");

				dialogNoData.getDialog().show();

				break;
			}

			if (temp.size() > 0) {

				// The new response replaces the old contents, and allCount becomes the new total.
				if (mList != null && mList.size() > 0) {
					mList.clear();
				}

				if (mList != null) {
					mList.addAll(temp);

					allCount = mList.size();

					sortData();
				}
			}
		}

			break;
		case 1:

			CommonUtil.StartToast(this, getString(R.string.toast_save_success));

			finish();

			break;
		default:
			break;
		}

	}

	/**
	 * First sets each student's sort key to the uppercase pinyin of the name, or "~" when that
	 * does not start with A–Z. It then sorts with personComparator and cuts the sorted list into
	 * groups of consecutive students that share a first character. For example, keys LI, LIU and
	 * WANG give group L with two students and group W with one.
	 */
	@SuppressLint("DefaultLocale")
	private void sortData() {
		if (mList_student_group != null && mList_student_group.size() > 0) {
			mList_student_group.clear();
		}

		StuAccessible item;

		String first_char;
		for (int i = 0; i < mList.size(); i++) {
			item = mList.get(i);

			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(item.getName()).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (pinyin.substring(0, 1).matches("[A-Z]")) {

				item.setEnglish_name(pinyin);

			} else {

				item.setEnglish_name("~");

			}

		}
		// 根据a-z进行排序源数据
		Collections.sort(mList, personComparator);

		List<StuAccessible> temp = new ArrayList<StuAccessible>();
		first_char = "";

		for (int i = 0; i < mList.size(); i++) {
			item = mList.get(i);

			// The first student opens the first group.
			if (temp.size() == 0) {

				temp.add(item);
				first_char = item.getEnglish_name().substring(0, 1);

			} else {

				String item_first = item.getEnglish_name().substring(0, 1);

				if (first_char.equals(item_first)) {

					temp.add(item);

				} else {

					// A new first character closes the current group and opens the next one.
					ClassStuAccessibleGroup temp_group = new ClassStuAccessibleGroup();
					temp_group.setFirstChar(first_char);
					temp_group.setPersons(temp);

					mList_student_group.add(temp_group);

					temp = new ArrayList<StuAccessible>();
					temp.add(item);
					first_char = item.getEnglish_name().substring(0, 1);

				}

			}

		}

		// The last open group is added after the loop; an empty list adds none.
		if (mList.size() != 0) {
			ClassStuAccessibleGroup temp_group = new ClassStuAccessibleGroup();
			temp_group.setFirstChar(first_char);
			temp_group.setPersons(temp);

			mList_student_group.add(temp_group);
		}

		// Groups keyed by the "~" placeholder are labelled "#".
		for (int i = 0; i < mList_student_group.size(); i++) {
			if (mList_student_group.get(i).getFirstChar().equals("~")) {
				mList_student_group.get(i).setFirstChar("#");
			}
		}

		mAdapter.notifyDataSetChanged();
		// Jumps to the first group and expands every group after the rebuild.
		listview.setSelectedGroup(0);
		expandAll();

		Utils.noDataListView(mList_student_group, llNoData);

	}

	// 遍历，展开所有组项的作用
	private void expandAll() {
		int count = mAdapter.getGroupCount();
		for (int i = 0; i < count; i++) {
			listview.expandGroup(i);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// A change caused by onChildClick only clears the flag, since that method has already set
		// the item and the count.
		if (isItemClick) {
			isItemClick = false;
		} else {
			for (int i = 0; i < mList_student_group.size(); i++) {
				for (int j = 0; j < mList_student_group.get(i).getPersons().size(); j++) {
					mList_student_group.get(i).getPersons().get(j).setCheck(isChecked);
				}
			}

			// Keeps currentCount consistent with the loop above: all students or none.
			if (isChecked) {
				currentCount = allCount;
			} else {
				currentCount = 0;
			}

			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Left-button callback of the back-hint dialog; it closes the screen, while the right button
	 * leaves it open.
	 */
	@Override
	public void confirmLeftMode() {
		finish();
	}

	@Override
	public void confirmRightMode() {
		// do nothing

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, not auto-repeats, and it goes through the same
		// check as tvBack.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			back();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Asks for confirmation only when some student is ticked; otherwise, or with no groups, it
	 * closes at once.
	 */
	private void back() {
		if (mList_student_group != null && mList_student_group.size() > 0) {

			if (checkIsSelect()) {

				if (backHintDialog == null) {
					backHintDialog = new DialogCommonTwoBtn(this);
					backHintDialog.setBackHintConfirmCallback(this);
				}

				backHintDialog.setDialogTitle("您已有选择的学生，确定退出吗？");
				backHintDialog.setDialogBtn("确定", "取消");
				backHintDialog.getDialog().show();

			} else {
				finish();
			}

		} else {
			finish();
		}

	}

	/**
	 * Stops at the first ticked student found.
	 */
	private boolean checkIsSelect() {
		for (int i = 0; i < mList_student_group.size(); i++) {
			for (int j = 0; j < mList_student_group.get(i).getPersons().size(); j++) {

				if (mList_student_group.get(i).getPersons().get(j).isCheck()) {

					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Callback of the one-button no-data dialog.
	 */
	@Override
	public void confirm() {

		finish();
	}

}

/*
 * Shows a teacher the grouped questions of one assessment, read-only, with a button that can open
 * the edit screen. onCreate reads the intent extras, then sends one of two requests chosen by the
 * "type" extra. Both replies come back through onSuccess and go through dataDeal. dataDeal sets up
 * the edit button and hands the parsed list to recombineList, which flattens it into one
 * expandable group per question section. A dropdown popup, fed the same mList, lets the user jump
 * to a group, and group clicks are consumed so every group stays open.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.AssessQuestionListAdapterUpdate;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.AssessQuestionListDefault;
import com.xiao.teacher.bean.AssessQuestionListDefault.AssessChildListDefault;
import com.xiao.teacher.bean.AssessQuestionListDefault.AssessQuestionItems;
import com.xiao.teacher.bean.AssessQuestionListDefault.AssessTrunkList;
import com.xiao.teacher.bean.CustomAssessQuestionUpdate;
import com.xiao.teacher.bean.CustomAssessQuestionUpdate.CustomAssessQuestionUpdateChild;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.PopupAssessment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能描述: 考评题目列表
 */
@ContentView(R.layout.activity_assess_question_list_update)
public class AssessmentQuestionListActivityUpdate extends BaseActivity implements PopupAssessment.OnClickPopupAssessListener, ExpandableListView.OnGroupClickListener {

	@ViewInject(R.id.ivToOpen)
	private ImageView ivToOpen;
	@ViewInject(R.id.listview)
	private ExpandableListView listview;
	@ViewInject(R.id.tvText)
	private TextView tvText;
	@ViewInject(R.id.viewRight)
	private View viewRight;

	@ViewInject(R.id.llNoData)
	private LinearLayout llNoData;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;

	@ViewInject(R.id.studentNames)
	private TextView studentNames;

	@ViewInject(R.id.tvBack)
	private TextView tvBack;

	/**
	 * Only case handled by dataDeal, since both requests give the same reply shape.
	 */
	private static final int TYPE1 = 1;

	private PopupAssessment popupAssessment;

	private String sceneCode;
	private String evaluateId;
	private String qualityId;
	private String studentIds;
	private String typeId;
	private String classId;
	private String answerType;

	/**
	 * Total question count from the reply ("qsCount"). It must be set before recombineList runs,
	 * because every group bean copies it.
	 */
	private String allCount;

	/**
	 * Relative request path. It is also the key onSuccess compares against to route the reply.
	 */
	private String url_tchBeginEvaluate = "/teacher/quality/tchBeginEvaluateV400.do";//测评题目列表

	/**
	 * Rebuilt in place by recombineList. The same list object is handed to the adapter and, on
	 * each open, to the popup.
	 */
	public List<CustomAssessQuestionUpdate> mList;
	private AssessQuestionListAdapterUpdate mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		// initViews has to run first because it reads "type" from the intent. A value of "1" loads
		// the existing evaluation's details; any other value loads the list for starting an
		// evaluation.
		if (type.equals("1")) {
			getListUpdate();
		} else {
			getList();
		}
	}
	private String type;
	private String typeName;
	private String strStudentNames;
	private String fromPage;

	private String url_tchBeginEvaluateUpdate="/teacher/quality/tchGetEvaluateDetailV400.do";//测评详情
	/**
	 * Detail request. Unlike getList it sends only quality, evaluation, class and scene codes;
	 * student, type and answer-type extras are not used.
	 */
	private void getListUpdate() {
		showProgressDialog();
		ContentValues list = mApiImpl.tchBeginEvaluateDetailUpdate(qualityId, evaluateId, classId,
				sceneCode);
		netUtils.setResponseListener(this);
		netUtils.httpRequest(this, url_tchBeginEvaluateUpdate, list);
	}

	private void initViews(){
		qualityId = getIntent().getStringExtra("qualityId");
		studentIds = getIntent().getStringExtra("studentIds");
		typeId = getIntent().getStringExtra("typeId");
		evaluateId = getIntent().getStringExtra("evaluateId");
		classId = getIntent().getStringExtra("class_Id");
		answerType = getIntent().getStringExtra("answerType");
		sceneCode = getIntent().getStringExtra("sceneCode");
		type = getIntent().getStringExtra("type");
		typeName = getIntent().getStringExtra("typeName");
		strStudentNames = getIntent().getStringExtra("studentNames");
		fromPage = getIntent().getStringExtra("fromPage");

		studentNames.setText(strStudentNames);
		tvTitle.setText(typeName);

		listview.setGroupIndicator(null);
		listview.setOnGroupClickListener(this);

		mList = new ArrayList<CustomAssessQuestionUpdate>();
	}

	/**
	 * 获取题目列表
	 */
	private void getList() {
		showProgressDialog();
		ContentValues list = mApiImpl.tchBeginEvaluateUpdate(studentIds, qualityId, typeId, evaluateId, classId, answerType, sceneCode);
		netUtils.setResponseListener(this);
		netUtils.httpRequest(this, url_tchBeginEvaluate, list);
	}

	@Event({R.id.ivToOpen, R.id.tvText, R.id.tvBack})
	private void onClick(View v) {
		switch (v.getId()) {

			case R.id.ivToOpen://展开题目分组弹窗
			{
				// The popup is created once and reused. setData is still called on every open so
				// it shows the current mList.
				if (popupAssessment == null){
					popupAssessment = new PopupAssessment(this, this);
				}

				popupAssessment.setData(mList);
				popupAssessment.getPopwindow().showAsDropDown(tvText);

				// The toggle icon and its divider are hidden while the popup is open. The dismiss
				// listener below restores them however the popup closes.
				ivToOpen.setVisibility(View.GONE);
				viewRight.setVisibility(View.GONE);

				popupAssessment.getPopwindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						ivToOpen.setVisibility(View.VISIBLE);
						viewRight.setVisibility(View.VISIBLE);
					}
				});

				break;
			}

			case R.id.tvBack://返回
			{
				finish();
				break;
			}

			case R.id.tvText://编辑
			{
				// Passes this screen's extras on, with saveType "1" and isEdit true. finish() then
				// removes this list, so going back from the editor does not return here.
				Intent intent = new Intent(AssessmentQuestionListActivityUpdate.this, AssessmentQuestionActivityUpdate.class);
				intent.putExtra("qualityId", qualityId);
				intent.putExtra("studentIds", studentIds);
				intent.putExtra("typeId", typeId);
				intent.putExtra("class_Id", classId);
				intent.putExtra("answerType", answerType);
				intent.putExtra("saveType", "1");
				intent.putExtra("sceneCode", sceneCode);
				intent.putExtra("type", type);
				intent.putExtra("typeName", typeName);
				intent.putExtra("studentNames", strStudentNames);
				intent.putExtra("evaluateId", evaluateId);
				intent.putExtra("isEdit", true);
				intent.putExtra("fromPage", fromPage);
				startActivity(intent);
				finish();
				break;
			}
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		// Only code "1" counts as success; any other code shows the server message as a toast.
		// Both request paths share one parsing route.
		if (code.equals("1")) {
			if (type.equals(url_tchBeginEvaluate)||type.equals(url_tchBeginEvaluateUpdate)) {
				dataDeal(TYPE1, data);
			}
		} else {
			CommonUtil.StartToast(this, msg);
		}
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		closeProgressDialog();
		CommonUtil.StartToast(this, arg1);
	}

	/**
	 * 数据处理
	 */
	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
			case TYPE1:
				allCount = data.optString("qsCount");

				// A value of "0" hides the edit button. Any other value, including a missing field
				// (optString gives ""), shows it.
				if (data.optString("editEabled").equals("0")){
					tvText.setVisibility(View.GONE);
				}else {
					tvText.setText(getResources().getString(R.string.btn_edit));
					tvText.setVisibility(View.VISIBLE);
				}

				JSONArray jsonArray = data.optJSONArray("list");
				List<AssessQuestionListDefault> tempList = GsonTools.jsonArray2List(jsonArray, AssessQuestionListDefault.class);

				// On a null or empty list mList is left as it was, and Utils.noDataExpandPerfect
				// alone decides whether the no-data view shows.
				if (tempList != null && tempList.size() > 0) {
					recombineList(tempList);
				}

				Utils.noDataExpandPerfect(mList, listview, llNoData);
				break;
		}
	}

	/**
	 * 数据重新整理为分组列表
	 */
	private void recombineList(List<AssessQuestionListDefault> tempList) {
		try {
			tvText.setEnabled(true);
			// Clears groups from an earlier load so a second reply replaces them rather than
			// adding to them.
			if (mList != null && mList.size() > 0) {
				mList.clear();
			}

			// Three nested levels become one flat group list. Each top-level entry adds one group
			// per trunk, in order, so two entries with 2 and 1 trunks give 3 groups; the entry's
			// topTitle is copied into each group.
			for (int i = 0; i < tempList.size(); i++) {
				AssessQuestionListDefault root = tempList.get(i);
				List<AssessTrunkList> groupList = tempList.get(i).getTrunkList();
				for (int j = 0; j < groupList.size(); j++) {
					AssessTrunkList group = groupList.get(j);
					List<AssessChildListDefault> childList = groupList.get(j).getChildList();
					List<CustomAssessQuestionUpdateChild> myChildList = new ArrayList<CustomAssessQuestionUpdateChild>();
					for (int k = 0; k < childList.size(); k++) {
						AssessChildListDefault child = childList.get(k);

						// A non-empty items string that is not a valid JSON array throws here. The
						// catch below then stops the rebuild: mList keeps only the groups added so
						// far, and the adapter is not replaced.
						if (!TextUtils.isEmpty(child.getItems())){
							GsonTools.jsonArray2List(new JSONArray(child.getItems()), AssessQuestionItems.class);
						}

						CustomAssessQuestionUpdateChild myChild = new CustomAssessQuestionUpdateChild();
						// Numbering restarts at 1 in every group, so the third child of any group
						// gets index 3.
						myChild.setIndex(k + 1);
						myChild.setTitleId(child.getTitleId());
						myChild.setName(child.getName());
						myChild.setQuestionType(child.getQuestionType());
						myChild.setResult(child.getResult());
						myChild.setStatsNum(child.getStatsNum());
						myChild.setAllStatsNum(child.getAllStatsNum());
						myChild.setItems(child.getItems());
						myChild.setEvaluate(child.getEvaluate());
						myChild.setDescription(child.getDescription());

						// An empty or null url is stored as "" with haveUrl false, so later code
						// can test the flag instead of the string.
						if (!TextUtils.isEmpty(child.getUrl())) {
							myChild.setUrl(child.getUrl());
							myChild.setHaveUrl(true);
						}else {
							myChild.setUrl("");
							myChild.setHaveUrl(false);
						}
						myChild.setGroupName(group.getName());
						myChildList.add(myChild);
					}
					CustomAssessQuestionUpdate myBean = new CustomAssessQuestionUpdate();
					myBean.setName(group.getName());
					myBean.setQsCount(allCount);
					myBean.setTopTitle(root.getTopTitle());
					myBean.setChildList(myChildList);
					mList.add(myBean);
				}
			}

			// A new adapter is built for every rebuilt list rather than refreshing the old one.
			mAdapter = new AssessQuestionListAdapterUpdate(this, mList);
			listview.setAdapter(mAdapter);

			LogUtil.e("mList-->" + mList.size());

			// Must follow setAdapter, because the group count is read from the new adapter.
			expandAll();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void expandAll() {
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			listview.expandGroup(i);
		}
	}

	/**
	 * Popup callback: scrolls the list so the chosen group is selected.
	 */
	@Override
	public void clickItem(int groupPosition) {
		listview.setSelectedGroup(groupPosition);
	}

	/**
	 * Returning true consumes the group click, so groups opened by expandAll cannot be collapsed.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}


}

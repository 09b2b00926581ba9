/*
 * Loads the evaluation themes for one class and quality item, shows them as a tree, and returns
 * the nodes to the caller. Themes from the "titleList" response become Node objects. A node is
 * pre-checked when its id matches a checked node in the "mHistoryCheckList" extra, and a "全部" node
 * with parent "-1" is appended after them. The confirm button stays disabled until a response
 * arrives. On confirm it returns the whole node list under "themes" with RESULT_OK, and it refuses
 * when nothing is checked.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.AssessThemeList;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.treelist.Node;
import com.xiao.teacher.view.treelist.SimpleTreeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_choose_asssess_theme)
public class ChooseAssessThemeActivity extends BaseActivity {
	@ViewInject(R.id.listview)
	private ListView mListView;
	@ViewInject(R.id.llNoData)
	private LinearLayout llNoData;

	@ViewInject(R.id.tvText)
	private TextView tvText;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;

	private String classId, qualityId;
	private List<AssessThemeList> themeLists;
	private SimpleTreeAdapter mAdapter;
	/**
	 * mList is handed to SimpleTreeAdapter; isHaveCheck and the returned result read the checked
	 * flags from this same list.
	 */
	private List<Node> mList, mHistoryCheckList;

	private String url_tchEvaluateTitles = "/API/teacher/quality/teacherEvaluateTitlesV460.do";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		getList();
	}

	private void initView() {
		mList = new ArrayList<Node>();
		// Holds the selection the caller made earlier; checkStatus compares each loaded theme
		// against it.
		mHistoryCheckList = (List<Node>) getIntent().getSerializableExtra("mHistoryCheckList");
		themeLists = new ArrayList<AssessThemeList>();
		tvText.setText(getString(R.string.btn_ok));
		// Kept disabled until the theme request answers, so confirm cannot run on an empty tree.
		tvText.setEnabled(false);
		tvTitle.setText(getString(R.string.title_choose_assess));
		qualityId = getIntent().getStringExtra("qualityId");
		classId = getIntent().getStringExtra("class_Id");
	}

	/**
	 * 请求主题列表
	 */
	private void getList() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues cv = mApiImpl.tchEvaluateTitles(classId, qualityId);
		netUtils.httpRequest(this, url_tchEvaluateTitles, cv);
	}

	@Event({ R.id.tvBack, R.id.tvText })
	private void onClick(View v) {
		// Clicks that CommonUtil treats as a fast double click are ignored.
		if (!CommonUtil.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.tvBack:
				finish();
				break;
			case R.id.tvText:
				if (isHaveCheck()) {
					Intent intent = new Intent(ChooseAssessThemeActivity.this, QualityAddEvalActivity.class);
					// Sends every node, checked or not, including the "全部" node.
					intent.putExtra("themes", (Serializable) mList);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					CommonUtil.StartToast(ChooseAssessThemeActivity.this, "您还没有选择主题哦");
				}
				break;

			default:
				break;
			}
		}
	}

	private boolean isHaveCheck() {
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).isChecked()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onSuccess(String arg0, int arg1, String arg2, String arg3, JSONObject arg4) {
		closeProgressDialog();
		// Enabled on any onSuccess response, even one with a non-success status; after onFailure
		// it stays disabled.
		tvText.setEnabled(true);
		if (arg2.equals("1")) {
			if (arg0.equals(url_tchEvaluateTitles)) {
				dataDeal(0, arg4);
			}
		} else {
			CommonUtil.StartToast(ChooseAssessThemeActivity.this, arg3);
		}
	}

	@Override
	public void onFailure(String arg0, HttpException arg1, String arg2) {
		closeProgressDialog();
		CommonUtil.StartToast(ChooseAssessThemeActivity.this, getString(R.string.toast_request_fail));
	}

	private void dataDeal(int TYPE, JSONObject data) {
		JSONArray jsonArray;
		List<AssessThemeList> tempList;
		switch (TYPE) {
		case 0:
			jsonArray = data.optJSONArray("titleList");
			if (mList != null) {
				tempList = GsonTools.jsonArray2List(jsonArray, AssessThemeList.class);
				// An empty or missing list shows the no-data view instead of the tree.
				if (tempList != null && tempList.size() > 0) {
					themeLists.addAll(tempList);
					/**
					 * 构造节点树
					 */
					produceTree();
					mAdapter = new SimpleTreeAdapter(mListView, this, mList, 1, R.drawable.icon_arrow_down,
							R.drawable.icon_arrow_right);
					mListView.setAdapter(mAdapter);
				} else {
					Utils.noDataListViewPerfect(themeLists, mListView, llNoData);
				}
			}
			break;
		}
	}

	/**
	 * Rebuilds mList from scratch. Depth "0" themes get parent id "0", which is the id of the "全部"
	 * node added last; deeper themes keep their own pId. "全部" is checked when any theme is
	 * checked. Example: theme A at depth 0, and theme B with pId A where B is checked in history,
	 * gives A unchecked, B checked and "全部" checked.
	 */
	private void produceTree() {
		mList.clear();
		boolean isAll = false;
		Node node;
		for (int i = 0; i < themeLists.size(); i++) {
			boolean isCheckSingle = checkStatus(i);
			if (themeLists.get(i).getDepth().equals("0")) {
				node = new Node(themeLists.get(i).getId(), "0", themeLists.get(i).getName(), isCheckSingle);
			} else {
				node = new Node(themeLists.get(i).getId(), themeLists.get(i).getpId(), themeLists.get(i).getName(),
						isCheckSingle);
			}
			if (isCheckSingle) {
				isAll = true;
			}
			mList.add(node);
		}
		mList.add(new Node("0", "-1", "全部", isAll));
	}
	
	/**
	 * 比较历史选择主题，设置当前主题选择状态
	 * @param i 当前主题
	 * @return 当前主题选择状态
	 */
	private boolean checkStatus(int i){
		// Only checked history nodes count, and ids are compared as strings.
		for (int j = 0; j < mHistoryCheckList.size(); j++) {
			if(mHistoryCheckList.get(j).isChecked()){
				if (themeLists.get(i).getId().equals(mHistoryCheckList.get(j).getId())) {
					return true;
				}
			}
		}
		return false;
	}
}

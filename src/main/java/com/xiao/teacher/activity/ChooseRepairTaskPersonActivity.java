/*
 * Lets the user pick one person to receive a repair task and submits that assignment. onCreate
 * loads the candidate list for the repairId passed in the Intent. onSuccess routes each reply by
 * comparing its type to the two endpoint strings and hands it to dataDeal. Tapping a row marks
 * that person as the only checked one and stores their name, id and phone, which submit sends. A
 * successful assignment opens ModuleRepairListActivity with a refresh flag and closes this screen.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.RepairAssignTaskAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.RepairTaskPerson;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;
import com.xiao.teacher.util.Utils;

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
 * @Description 选择任务接收人界面
 */
@ContentView(R.layout.activity_repair_assigntask)
public class ChooseRepairTaskPersonActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	@ViewInject(R.id.lv_repairAssigntask)
	private PullToRefreshListView lvPerson;
	@ViewInject(R.id.tvText)
	private TextView tvText;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	/**
	 * Both endpoint paths also serve as the type keys that onSuccess matches replies against.
	 */
	private String url_taskPerson = "/API/teacher/tchGetPersonV460.do";
	private String url_assignTask = "/API/teacher/tchAssignTaskV460.do";
	private List<RepairTaskPerson> mList;
	private RepairAssignTaskAdapter mAdapter;
	/**
	 * Task being assigned, read from the "repairId" Intent extra.
	 */
	private String repairId;
	/**
	 * The three strPerson fields stay null until a row is tapped; submit checks only the name.
	 */
	private String strPersonName;
	private String strPersonId;
	private String strPersonPhone;
	/**
	 * Selectors for dataDeal: TYPE0 handles the person list, TYPE1 handles the assignment reply.
	 */
	private static final int TYPE0 = 0;
	private static final int TYPE1 = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		getList();
	}

	private void initViews() {
		repairId = getIntent().getStringExtra("repairId");
		tvText.setText(getString(R.string.btn_hx_finish));
		tvTitle.setText(getString(R.string.title_assign_task));
		mList = new ArrayList<>();
		mAdapter = new RepairAssignTaskAdapter(this, mList);
		lvPerson.setAdapter(mAdapter);
		lvPerson.setMode(PullToRefreshBase.Mode.DISABLED);
		lvPerson.setOnItemClickListener(this);
	}

	private void getList() {
		showProgressDialog();
		// netUtils and mApiImpl are inherited fields created on first use here; submit reuses them
		// without this check, so it relies on getList having run first.
		if (netUtils == null) {
			netUtils = NetUtils.newInstance();
			mApiImpl = new HttpRequestApiImpl(this);
		}
		netUtils.setResponseListener(this);
		ContentValues list = mApiImpl.getTaskPerson(repairId);
		netUtils.httpRequest(this, url_taskPerson, list);
	}

	private void submit() {
		// Blocks submission until a person has been chosen in onItemClick.
		if (strPersonName == null || strPersonName.length() == 0) {
			CommonUtil.StartToast(this,
					getString(R.string.toast_repair_no_person));
		} else {
			netUtils.setResponseListener(this);
			ContentValues list = mApiImpl.assignTask(repairId, strPersonName,
					strPersonId, strPersonPhone);
			netUtils.httpRequest(this, url_assignTask, list);
		}
	}

	@Event({ R.id.tvBack, R.id.tvText })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvBack:
			finish();
			break;
		case R.id.tvText:
			// Ignoring rapid repeat taps keeps one click from sending the assignment twice.
			if (!CommonUtil.isFastDoubleClick())
				submit();
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();
		// Only code "1" counts as success; any other code shows the server message, and a success
		// whose type matches neither endpoint is ignored.
		if (code.equals("1")) {
			if (type.equals(url_taskPerson)) {
				dataDeal(TYPE0, data);
			} else if (type.equals(url_assignTask)) {
				dataDeal(TYPE1, data);
			}
		} else {
			CommonUtil.StartToast(this, msg);
		}
	}

	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
		case TYPE0:
			JSONArray jsonArray = data.optJSONArray("list");
			if (mList != null) {
				List<RepairTaskPerson> tempList = GsonTools.jsonArray2List(
						jsonArray, RepairTaskPerson.class);
				if (tempList != null) {
					// Parsed people are appended to the list the adapter already holds, so
					// notifying the adapter redraws the rows.
					mList.addAll(tempList);
					mAdapter.notifyDataSetChanged();
				}
				// If nothing was loaded, the list shows the shared no-data view instead of rows.
				if (mList.size() == 0) {
					lvPerson.setMode(PullToRefreshBase.Mode.DISABLED);
					Utils.noDataPullToRefresh(this, lvPerson);
				}
			}
			break;
		case TYPE1:
			CommonUtil.StartToast(this,
					getString(R.string.toast_assign_success));
			// The "refresh" extra tells the repair list screen to reload after the assignment.
			Intent intent = new Intent();
			intent.setClass(this, ModuleRepairListActivity.class);
			intent.putExtra("refresh", true);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailure(String type, HttpException exception, String msg) {
		// A failed request only dismisses the progress dialog and shows no message.
		closeProgressDialog();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.e("position-->" + position);
		// Position 0 is the pull-to-refresh header row, so data rows start at 1; tapping position
		// 3 selects mList index 2.
		if (mList != null && mList.size() != 0 && position != 0) {
			position = position - 1;
			// Every other row is unchecked first, so at most one person is checked at a time.
			for (int i = 0; i < mList.size(); i++) {
				if (position != i) {
					mList.get(i).setCheck(false);
				}
			}
			RepairTaskPerson data = mList.get(position);
			data.setCheck(true);
			strPersonName = data.getRepairPersonName();
			strPersonId = data.getRepairPersonId();
			strPersonPhone = data.getPhone();
			mAdapter.notifyDataSetChanged();
		}
	}
}

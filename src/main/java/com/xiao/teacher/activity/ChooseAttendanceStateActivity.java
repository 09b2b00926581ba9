/*
 * Fetches the attendance states from the server once on creation, shows them in a list with
 * pulling disabled, and returns the tapped state to the caller. getAttendanceState registers this
 * activity as the response listener and sends the request. onSuccess routes the reply by its
 * request path to dataDeal, which builds the adapter from the parsed array. A tap marks the row's
 * flag image, puts the state's status and statusValue into the result intent with result code
 * REQUEST_SELECTSTATE, and closes the screen.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.AttendanceStateAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.AttendanceState;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择考勤状态
 */
@ContentView(R.layout.activity_common_listview)
public class ChooseAttendanceStateActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvText)
	private TextView tvText;
	@ViewInject(R.id.listview)
	private PullToRefreshListView mPullToRefresh;
	private AttendanceStateAdapter mAdapter;
	private List<AttendanceState> mList; // 考勤状态

	// 考勤状态列表
	private String url_attendancestate = "/API/teacher/checkStatusesV460.do";

	// 接口常量
	private static final int TYPE0 = 0;
	/**
	 * Result code passed to setResult, so the caller must check for 1 rather than RESULT_OK.
	 */
	private static final int REQUEST_SELECTSTATE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		getAttendanceState();
	}

	private void initViews() {
		mList = new ArrayList<AttendanceState>();
		tvTitle.setText(getString(R.string.title_attendance_state));
		mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullToRefresh.setOnItemClickListener(this);
	}

	// 获取考勤状态列表
	private void getAttendanceState() {
		netUtils.setResponseListener(this);
		this.showProgressDialog();
		ContentValues list = mApiImpl.attendancestatelist();
		netUtils.httpRequest(this, url_attendancestate, list);
	}

	@Event(value = { R.id.tvBack })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.tvBack:
			this.finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps before data arrives are ignored, because mList starts empty and is only replaced in
		// dataDeal.
		if (mList == null || mList.size() == 0) {
			return;
		}
		if (position == 0) {
			return;
		}
		if (!CommonUtil.isFastDoubleClick()) {
			((ImageView) (view.findViewById(R.id.item_ivFlag))).setBackgroundResource(R.drawable.img_cb_selected);
			// Row positions are offset by one from mList, so position 0 is skipped above and row 1
			// maps to mList entry 0.
			int p = position - 1;
			Intent intent = new Intent();
			intent.putExtra("status", mList.get(p).getStatus());
			intent.putExtra("statusValue", mList.get(p).getStatusValue());
			setResult(REQUEST_SELECTSTATE, intent);
			finish();
		}
	}

	@Override
	public void onSuccess(String type, int curPage, String flag, String msg, JSONObject json) {
		closeProgressDialog();
		if (flag.equals("1")) {
			// 考勤状态列表
			if (type.equals(url_attendancestate)) {
				dataDeal(TYPE0, json);
			}
		} else {
			CommonUtil.StartToast(ChooseAttendanceStateActivity.this, msg);
		}
	}

	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		// Only the progress dialog is closed on failure; no message is shown and the list stays
		// empty.
		closeProgressDialog();
	}

	private void dataDeal(int type, JSONObject json) {
		switch (type) {
		case TYPE0:
			// 考勤状态
			JSONArray jsonArray = json.optJSONArray("chkStatus");
			// mList is replaced by the parsed list, and the adapter is attached only when that
			// list has at least one entry, so an empty reply leaves no adapter set.
			mList = GsonTools.jsonArray2List(jsonArray, AttendanceState.class);
			if (mList != null && mList.size() > 0) {
				mAdapter = new AttendanceStateAdapter(ChooseAttendanceStateActivity.this, mList);
				mPullToRefresh.setAdapter(mAdapter);
			}
			break;

		}
	}

}

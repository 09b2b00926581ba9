/*
 * Lists teachers' attendance for one meeting, with pull-down to reload. initViews reads the meetId
 * and title extras and registers this activity for refresh events. getMeetCheckDetail sends the
 * request both at creation and on each pull-down. Both response callbacks end the refresh
 * animation. dataDeal replaces the rows only when the reply has teachers, then either removes the
 * empty view or installs the no-data view.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.DetailForMeetCheckAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.MeetManage;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @des:会议考勤详情页
 */
@ContentView(R.layout.activity_detail_for_meetcheck)
public class DetailForMeetCheckActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(R.id.tvBack)
	private TextView tvBack;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;

	/**
	 *默认view对象
	 */
	@ViewInject(R.id.listview)
	private PullToRefreshListView mListView;
	private DetailForMeetCheckAdapter mAdapter;
	/**
	 * Starts empty and is cleared and refilled only by a non-empty reply.
	 */
	private List<MeetManage.MeetCheckDetail> mList;

	private String meetId;

	private String url_getMeetCheckInfo = "/API/teacher/getMeetCheckInfoV460.do";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		getMeetCheckDetail();
	}

	private void initViews() {
		meetId = getIntent().getStringExtra("meetId");
		String title = getIntent().getStringExtra("title");
		tvTitle.setText(title);
		mList = new ArrayList<>();

		mAdapter = new DetailForMeetCheckAdapter(this,mList);
		// PULL_FROM_START enables only the pull-down gesture, so only onPullDownToRefresh fires.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(this);
		mListView.setAdapter(mAdapter);
	}

	private void getMeetCheckDetail() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.meetCheckDetail(meetId);
		netUtils.httpRequest(this, url_getMeetCheckInfo, list);
	}

	@Event({R.id.tvBack})
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvBack:
				finish();
				break;
		}
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		// Called on every reply, including the first load, so a pull-down spinner never stays
		// stuck whatever the outcome.
		mListView.onRefreshComplete();
		if(code.equals("1")){
			if (type.equals(url_getMeetCheckInfo)){
				dataDeal(0,data);
			}
		}else {
			CommonUtil.StartToast(this,msg);
		}
	}

	@Override
	public void onFailure(String type, HttpException e, String msg) {
		closeProgressDialog();
		mListView.onRefreshComplete();
		CommonUtil.StartToast(this,msg);
	}

	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE){
			case 0:
				JSONArray jsonArray = data.optJSONArray("teacherList");
				List<MeetManage.MeetCheckDetail> templist = GsonTools.jsonArray2List(jsonArray, MeetManage.MeetCheckDetail.class);
				// An empty or missing teacherList leaves the previous rows in place rather than
				// blanking them.
				if (templist!= null&&templist.size()>0){
					// Clearing before adding makes a refresh replace the rows; for example,
					// reloading five teachers keeps five rows instead of ten.
					mList.clear();
					mList.addAll(templist);
					mAdapter.notifyDataSetChanged();
				}
				// The empty view is decided by mList after the update, so stale rows from an
				// earlier load still count as data.
				if (mList.size()>0){
					// Passing null removes a no-data view installed by an earlier empty reply once
					// rows exist.
					mListView.setEmptyView(null);
				} else {
					Utils.noDataPullToRefresh(this,mListView);
				}
				break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getMeetCheckDetail();
	}

	/**
	 * The body is empty because the refresh mode never allows a pull-up.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
}

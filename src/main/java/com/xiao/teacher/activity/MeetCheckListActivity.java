/*
 * Shows meetings to check, grouped by month, in a paged expandable list. A pull down resets
 * pageIndex to 1 and reloads. A pull up increments pageIndex and fetches the next page; dataDeal
 * clears mList for page 1 and appends otherwise. When a list request fails or returns an error
 * code, pageIndex is stepped back so the next pull up asks for the same page again. Group taps are
 * consumed and expandAll opens every group after each load, so groups stay open; a child tap opens
 * DetailForMeetCheckActivity with the meeting's id and title.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MeetCheckListAdapter;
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

@ContentView(R.layout.activity_main_common_expandlistview_noclass)
public class MeetCheckListActivity extends BaseActivity
						   implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, 
						   			  ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener{
	@ViewInject(R.id.tvBack)
	private TextView tvBack;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;	
	@ViewInject(R.id.llNoData)
	private LinearLayout llNoData;
	
	@ViewInject(R.id.listview)
	private PullToRefreshExpandableListView mPullToRefresh;
	private ExpandableListView listview;
	private List<MeetManage.MeetCheckList> mList;
	private MeetCheckListAdapter mAdapter;
	/**
	 * One-based page number, set to 1 in initViews and refresh, raised before a pull-up request
	 * and lowered again on failure while above 1.
	 */
	private int pageIndex ;
	
	private String url_getMeetCheckList = "/API/teacher/getMeetCheckListV460.do";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		getList();
	}
	
	private void initViews() {
		pageIndex=1;
		mList = new ArrayList<MeetManage.MeetCheckList>();
		listview = mPullToRefresh.getRefreshableView();
		tvTitle.setText(getString(R.string.title_meet_check));
		mPullToRefresh.setOnRefreshListener(this);
		listview.setGroupIndicator(null);
		listview.setOnGroupClickListener(this);
		listview.setOnChildClickListener(this);
		// The adapter is created once and shares mList, so dataDeal only mutates the list and
		// notifies it.
		mAdapter = new MeetCheckListAdapter(this, mList);
		listview.setAdapter(mAdapter);
		
	}
	
	private void getList() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.meetCheckList(pageIndex);
		netUtils.httpRequest(this, url_getMeetCheckList, list);
	}

	@Event(value = { R.id.tvBack  })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvBack:
				finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}


	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Guards against taps arriving before any data has loaded.
		if(mList!=null&&mList.size()>0){
			String meetId =  mList.get(groupPosition).getMonthMeetList().get(childPosition).getMeetId();
			// Children without a meetId are ignored and open nothing.
			if (!TextUtils.isEmpty(meetId)) {
				Intent intent = new Intent(this, DetailForMeetCheckActivity.class);
				intent.putExtra("meetId", meetId);
				intent.putExtra("title",mList.get(groupPosition).getMonthMeetList().get(childPosition).getTitle());
				startActivity(intent);				
			}
		}
		return false;
	}
	
	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		closeProgressDialog();
		// Stops the pull indicator whatever the outcome, so the list does not stay in its
		// refreshing state.
		mPullToRefresh.onRefreshComplete();
		if(code.equals("1")){
			if (type.equals(url_getMeetCheckList)) {
				dataDeal(0,data);
			}
		}else{
			CommonUtil.StartToast(this, msg);
			// For example, a pull up from page 2 requests page 3; if it fails, pageIndex returns
			// to 2. Page 1 is never lowered.
			if (type.equals(url_getMeetCheckList)&&pageIndex>1) {
				pageIndex--;
			}
		}
	}
	
	@Override
	public void onFailure(String type, HttpException exception, String message) {
		closeProgressDialog();
		mPullToRefresh.onRefreshComplete();
		if (type.equals(url_getMeetCheckList)&&pageIndex>1) {
			pageIndex--;
		}
	}
	
	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
		case 0:
			JSONArray jsonArray = data.optJSONArray("monthList");
			List<MeetManage.MeetCheckList> templist = GsonTools.jsonArray2List(jsonArray, MeetManage.MeetCheckList.class);
			// An empty page leaves mList untouched, so pulling up past the last page keeps the
			// rows already shown.
			if (templist!=null&&templist.size()>0){
					if(mList!=null&&pageIndex==1){
						mList.clear();
					}
					mList.addAll(templist);
					mAdapter.notifyDataSetChanged();
					// Newly added groups arrive collapsed, so every group is expanded again after
					// each load.
					expandAll();
			}
			// Called on every successful reply, with the whole list, to decide whether llNoData or
			// the list is shown.
			Utils.noDataPullToRefreshExpandPerfect(mList, mPullToRefresh, llNoData);
			break;

		default:
			break;
		}
	}
	
	private void expandAll() {
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			listview.expandGroup(i);
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		refresh();
	}

	private void refresh() {
		// Resetting to page 1 makes dataDeal clear the old rows before adding the new ones.
		pageIndex = 1;
		getList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		pageIndex++;
		getList();
	}
}

/*
 * Shows a class's in/out-of-school attendance for today as an expandable list with up to three
 * groups. initViews reads the class_Id, checkType (used as the title) and checkingId extras and
 * attaches the adapter to the inner ExpandableListView. getAttendanceDetail then sends one request
 * with the class and checking ids. On a successful reply, dataDeal parses three arrays into
 * inList, outList and noCheckList. setViews wraps each non-empty array in a labelled group,
 * refreshes the adapter and expands every group. Group clicks are consumed, so the groups stay
 * open.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.DetailForInOrOutSchTodayAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.InOrOutSchToday;
import com.xiao.teacher.bean.InOrOutSchTodayChild;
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
 * @des:今日出入校考勤
 */
@ContentView(R.layout.activity_in_or_out_today_attendance)
public class DetailForInOrOutSchTodayActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

	private static final int TYPE0 = 0;

	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvText)
	private TextView tvText;
	@ViewInject(R.id.tvBack)
	private TextView tvBack;

	/**
	 *默认view对象
	 */
	@ViewInject(R.id.lv_today)
	private PullToRefreshExpandableListView mPullToRefresh;
	/**
	 * This is the view inside mPullToRefresh; the adapter, indicator and click listener are set on
	 * it rather than on the wrapper.
	 */
	private ExpandableListView listview;
	private DetailForInOrOutSchTodayAdapter mAdapter;
	private List<InOrOutSchToday> mList;

	/**
	 * The three child lists are replaced on every successful reply and become the children of the
	 * groups built in setViews.
	 */
	private List<InOrOutSchTodayChild> inList;
	private List<InOrOutSchTodayChild> outList;
	private List<InOrOutSchTodayChild> noCheckList;

	public String classId;
	public String title;
	public String checkingId;

	private String url_todayInOrOutSchList = "/API/teacher/todayInOrOutSchListV460.do";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
		getAttendanceDetail();
	}

	private void initViews() {
		classId = getIntent().getStringExtra("class_Id");
		title = getIntent().getStringExtra("checkType");
		checkingId = getIntent().getStringExtra("checkingId");
		tvTitle.setText(title);
		mList = new ArrayList<>();
		listview = mPullToRefresh.getRefreshableView();
		// Refresh gestures are disabled, so the data loads once per screen.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		mAdapter = new DetailForInOrOutSchTodayAdapter(this,mList);
		listview.setAdapter(mAdapter);
		// A null indicator removes the default expand arrow; because groups are forced open, the
		// arrow would have no use.
		listview.setGroupIndicator(null);
		listview.setOnGroupClickListener(this);
		Utils.noDataPullToRefreshExpand(this,mPullToRefresh);
	}

	private void getAttendanceDetail() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.todayInOrOutSchList(classId, checkingId);
		netUtils.httpRequest(this, url_todayInOrOutSchList, list);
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
		// Only code "1" is parsed; any other code shows the server's msg as a toast.
		if(code.equals("1")){
			if (type.equals(url_todayInOrOutSchList)){
				dataDeal(TYPE0,data);
			}
		}else {
			CommonUtil.StartToast(this,msg);
		}
	}

	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE){
			case TYPE0:
				// The keys "inList", "outList" and "noCheckList" must match the reply's field
				// names, or that category parses to nothing.
				JSONArray jsonArray1 = data.optJSONArray("inList");
				inList = GsonTools.jsonArray2List(jsonArray1,InOrOutSchTodayChild.class);
				JSONArray jsonArray2 = data.optJSONArray("outList");
				outList = GsonTools.jsonArray2List(jsonArray2,InOrOutSchTodayChild.class);
				JSONArray jsonArray3 = data.optJSONArray("noCheckList");
				noCheckList = GsonTools.jsonArray2List(jsonArray3,InOrOutSchTodayChild.class);
				setViews();
				break;
		}
	}

	/**
	 * Groups are added in the fixed order 进校 (entered), 出校 (left), 未考勤 (not checked), and empty
	 * categories are skipped, so there are zero to three groups. For example, if nobody left
	 * school, only 进校 at index 0 and 未考勤 at index 1 appear.
	 */
	private void setViews() {
		// size() is called directly, so each parsed list must be non-null here.
		if (inList.size()>0){
			InOrOutSchToday item = new InOrOutSchToday();
			item.setType("进校");
			item.setList(inList);
			mList.add(item);
		}
		if (outList.size()>0){
			InOrOutSchToday item = new InOrOutSchToday();
			item.setType("出校");
			item.setList(outList);
			mList.add(item);
		}
		if (noCheckList.size()>0){
			InOrOutSchToday item = new InOrOutSchToday();
			item.setType("未考勤");
			item.setList(noCheckList);
			mList.add(item);
		}
		// The adapter must be notified first so that getGroupCount in expandAll counts the groups
		// just added.
		mAdapter.notifyDataSetChanged();
		expandAll();
	}

	private void expandAll() {
		int count = mAdapter.getGroupCount();
		for (int i = 0; i < count; i++) {
			listview.expandGroup(i);
		}
	}

	@Override
	public void onFailure(String type, HttpException e, String msg) {
		closeProgressDialog();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning true marks the click as handled, so the list never collapses or expands a
		// group on tap and all groups stay open after expandAll.
		return true;
	}
}

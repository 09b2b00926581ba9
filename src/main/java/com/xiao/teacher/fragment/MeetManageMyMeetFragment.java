/*
 * Pages through the month-grouped meeting list from the getAttendMeetListV460 path and shows it in
 * a pull-to-refresh expandable list. refresh and pull-down request page 1, and pull-up raises
 * pageIndex and requests the next page. Both go through getList. For a code "1" reply, dataDeal
 * posts the unread flag on index 2, replaces or extends mList and expands each month group. Other
 * replies and network failures show the message and undo a pull-up page step. Tapping a meeting
 * opens DetailForMeetManageActivity with entranceCode "3", its meetId and a fixed title.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.DetailForMeetManageActivity;
import com.xiao.teacher.activity.ModuleMeetManageActivity;
import com.xiao.teacher.adapter.MeetManageListAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.MeetManage.MeetList.MonthList;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.EventBusUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_common_expandlistview)
public class MeetManageMyMeetFragment extends BaseFragment implements OnRefreshListener2<ExpandableListView>,OnGroupClickListener,OnChildClickListener{

	@ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
	@ViewInject(R.id.llNoData)
	private LinearLayout llNoData;
	
    private ExpandableListView listview;
    private MeetManageListAdapter mAdapter;
    private List<MonthList> mList;
    /**
     * Current page, starting at 1; pull-up raises it, refresh resets it, and failed pages lower it
     * again.
     */
    private int pageIndex;
    
    /**
     * Path sent with each request and matched against the type of every response.
     */
    private String url_myameet = "/API/teacher/getAttendMeetListV460.do";
    
 	@Override
 	public View onCreateView(LayoutInflater inflater, ViewGroup container,
 			Bundle savedInstanceState) {
 		super.onCreateView(inflater, container, savedInstanceState);
 		// Called after the base onCreateView because initViews works on mPullToRefresh.
 		initViews();
 		return view;
 	}
 	
 	@Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on resume only when the static tab index is 2, the same index used
        // for this fragment's unread posts.
        if (ModuleMeetManageActivity.titleTabIndex == 2) {
        	refresh();
		}
    }
 	
 	private void initViews(){
 		this.pageIndex = 1;
 		listview = mPullToRefresh.getRefreshableView();
        // Both pull directions are enabled; this fragment receives them as onPullDownToRefresh and
        // onPullUpToRefresh.
        mPullToRefresh.setMode(Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        
        listview.setGroupIndicator(null); //去掉分组指示图标
        listview.setOnGroupClickListener(this); //设置分组点击监听器
        listview.setOnChildClickListener(this); //设置子选项点击监听器
        
        mList = new ArrayList<MonthList>();
        // mList is shared with the adapter, so dataDeal edits it in place and then notifies the
        // adapter.
        mAdapter = new MeetManageListAdapter(getActivity(), mList, 3);
        listview.setAdapter(mAdapter);
 	}

 	/**
     * 获取我参加的会议列表
     */
    private void getList(){
    	// netUtils and mApiImpl are inherited and built once on the first request.
    	if (netUtils == null) {
			netUtils = NetUtils.newInstance();
			mApiImpl = new HttpRequestApiImpl(getActivity());
		}
		netUtils.setResponseListener(this);
		ContentValues list = mApiImpl.getMeetList(pageIndex);
		netUtils.httpRequest(getActivity(), url_myameet, list);
    }
 
 	@Override
 	public void onSuccess(String type, int statusCode, String code, String msg,
 			JSONObject data) {
 		// Closes the inherited progress dialog and the pull spinner before the response code is
 		// checked.
 		closeProgressDialog();
 		mPullToRefresh.onRefreshComplete();
 		if (code.equals("1")) {
 			if (type.equals(url_myameet)) {
 				dataDeal(0, data);
 			}
 		} else {
 			// When the code is not "1", a pull-up page is rolled back, e.g. pageIndex 4 returns to
 			// 3 so the next pull-up requests page 4 again.
 			if (type.equals(url_myameet) && pageIndex > 1) {
 				pageIndex--;
 			}
 			CommonUtil.StartToast(getActivity(), msg);
 		}
 	}
 
 	@Override
 	public void onFailure(String type, HttpException exception, String msg) {
 		mPullToRefresh.onRefreshComplete();
 		// On network failure pageIndex is lowered only when it is above 1, as for a rejected
 		// reply.
 		if (type.equals(url_myameet) && pageIndex > 1) {
 			pageIndex--;
 		}
 		CommonUtil.StartToast(getActivity(), msg);
 	}
 	
 	private void dataDeal(int TYPE,JSONObject data){
 		switch (TYPE) {
 		case 0:
 			String unRead = data.optString("attenderUnread");
 			// attenderUnread is parsed from a string. A count above zero posts true and a count of
 			// zero posts false on index 2; a negative count posts nothing.
 			int unReadCount = Integer.parseInt(unRead);
 			if (unReadCount > 0) {
				EventBusUtil.postToMeetManage(2,true);
			}else if(unReadCount == 0) {
				EventBusUtil.postToMeetManage(2,false);
			}
 			JSONArray jsonArray = data.optJSONArray("monthList");
 			if (mList != null) {
 				// A parsed page with no months leaves mList as it is. A non-empty page 1 replaces
 				// the list, and later pages are appended, e.g. 3 months plus 2 gives 5 entries.
 				List<MonthList> tempList = GsonTools.jsonArray2List(jsonArray, MonthList.class);
 				if (tempList != null && tempList.size() > 0) {
					if (pageIndex == 1) {//如为第一页，就清空集合
						mList.clear();
					}
 					mList.addAll(tempList);
 					mAdapter.notifyDataSetChanged();
 					// Expansion follows notifyDataSetChanged so the new months are already part of
 					// the group count.
 					expandAll();
 				}
 				// The no-data view appears only when page 1 ends with an empty mList; in every
 				// other case the empty view is removed.
 				if (mList.size() == 0 && pageIndex == 1) {
 					Utils.noDataPullToRefreshExpand(getActivity(), mPullToRefresh);
				}else {
					mPullToRefresh.setEmptyView(null);
				}
 			}
			break;

		default:
			break;
		}
 	}
 	
 	/**
 	 * 展开所有的group
 	 */
    private void expandAll(){
    	// Expands every group the adapter reports, from 0 up to groupCount-1.
    	int groupCount = mAdapter.getGroupCount();
    	for (int i = 0; i < groupCount; i++) {
			listview.expandGroup(i);
		}
    }

 	@Override
 	public void loadData() {
 	}
 	
 	/**
     * 提供给外部刷新会议列表的接口
     */
    public void refresh(){
    	// After this reset, the next non-empty reply clears mList before adding the new months.
    	pageIndex = 1;
    	getList();
    }

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(getActivity(), DetailForMeetManageActivity.class);
		// Only entranceCode "3", the meetId and a fixed title are passed for this list, with no
		// status or deal values.
		intent.putExtra("entranceCode", "3");
		// The month comes from groupPosition in mList and the meeting from childPosition in that
		// month's getMonthMeetList().
		intent.putExtra("meetId", mList.get(groupPosition).getMonthMeetList().get(childPosition).getMeetId());
		intent.putExtra("title", "会议详情");
		startActivity(intent);
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Group taps are consumed, so months cannot be collapsed and stay expanded after
		// expandAll.
		return true;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ExpandableListView> refreshView) {
		refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
		// Requests the next page; onSuccess or onFailure steps pageIndex back if that page fails.
		pageIndex++;
		getList();
	}

}

/*
 * Shows the students' leave requests to a teacher in a pull-to-refresh list that is filled from
 * list replies. Pulling starts disabled. The first successful reply turns it to BOTH, fills mList
 * and creates the adapter, and later replies append to the same list. refresh resets pageIndex to
 * 1 and empties mList, and pull-up raises pageIndex before calling getList. Tapping a row opens
 * its leave detail with startActivityForResult.
 */
package com.xiao.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.DetailForStudentLeaveActivity;
import com.xiao.teacher.adapter.ModuleLeaveAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.Leave;
import com.xiao.teacher.util.CommonUtil;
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

/**
 * @title 老师请假-学生请假
 */
@ContentView(R.layout.fragment_common_pulltorefresh)
public class LeaveStudentFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener{

	@ViewInject(R.id.llNoData)
	private LinearLayout llNoData;//暂无数据
	
	@ViewInject(R.id.listview)
	private PullToRefreshListView mPullToRefresh;
	/**
	 * Filled only in dataDeal. The adapter is created the first time the list fills from empty.
	 */
	private List<Leave> mList;
	private ModuleLeaveAdapter mAdapter;
	
	/**
	 * Compared with the reply type in onSuccess to pick the handler.
	 */
	private String url_leavelist = "/teacher/tchLeaveListV460.do";
	
	/**
	 * Page counter. refresh resets it to 1 and pull-up raises it; no reply lowers it again.
	 */
	private int pageIndex;
	
	/**
	 * Request code passed to startActivityForResult when the detail screen is opened.
	 */
	private static final int REQUEST_DEATIL = 2;//请求详情、刷新
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		initViews();
		
		return view;
	}
	
	private void initViews() {
		pageIndex = 1;
		
		mList = new ArrayList<Leave>();
		
		// Pull gestures stay off until the first successful list reply turns them on in dataDeal.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullToRefresh.setOnRefreshListener(this);
		mPullToRefresh.setOnItemClickListener(this);
	}
	
	private void getList() {  //新建adapter的时候再操作新建
		// netUtils and mApiImpl are created on first use and reused after that.
		if (netUtils == null) {
			netUtils = NetUtils.newInstance();
			mApiImpl = new HttpRequestApiImpl(getActivity());
		}
		netUtils.setResponseListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long position) {
		// The mList index comes from the long id argument (named position here), cast to int, not
		// from the int position argument.
		Leave leave = mList.get((int) position);
		
		Intent intent = new Intent(getActivity(), DetailForStudentLeaveActivity.class);
		intent.putExtra("leaveId", leave.getLeaveId());
		intent.putExtra("Approve", leave.getApprove());
		// The row's Approve and ApproveStatus values are passed on unchanged.
		intent.putExtra("ApproveStatus", leave.getApproveStatus());
		startActivityForResult(intent, REQUEST_DEATIL);//请求详情
	}
	
	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		//PullToRefeshListView刷新完成
		mPullToRefresh.onRefreshComplete();
		
		// Only code "1" for the list path is handled. Any other code shows msg and leaves
		// pageIndex and mList as they are.
		if (code.equals("1")) {
			if (type.equals(url_leavelist)) {
				dataDeal(TYPE0, data);
			}
		} else {
			//显示吐丝提示
			CommonUtil.StartToast(getActivity(), msg);
		}
		
	}

	@Override
	public void onFailure(String type, HttpException exception, String errorMsg) {
		//PullToRefeshListView刷新完成
		mPullToRefresh.onRefreshComplete();
	}
	
	
	/**
	 * 数据处理
	 * @param TYPE
	 * @param data
	 */
	private static final int TYPE0 = 0;
	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
		case TYPE0:
			// Any successful list reply enables both pull-down and pull-up.
			mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
			
			JSONArray jsonArray = data.optJSONArray("list");
			List<Leave> templist = GsonTools.jsonArray2List(jsonArray, Leave.class);
			
			if (mList != null) {
				// An empty mList means this is the first page since the last refresh, so a new
				// adapter is built around mList; otherwise the current adapter is notified.
				// Because of this, an adapter exists whenever mList has rows.
				if (mList.size() == 0) {
					mList.addAll(templist);
					mAdapter = new ModuleLeaveAdapter(getActivity(), mList);
					mPullToRefresh.setAdapter(mAdapter);
				} else {
					mList.addAll(templist);
					mAdapter.notifyDataSetChanged();
				}
				
				// Gets the merged list together with both views, so the no-data view follows the
				// list's size.
				Utils.noDataPullToRefreshListView(mList, mPullToRefresh, llNoData);//暂无数据后无法上拉刷新
			}
			
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh();
	}
	
	public void refresh() {
		pageIndex = 1;
		if (mList != null) {
			if (mList.size() > 0) {
				mList.clear();//每次刷新都重置 pageIndex 需要将mList中的数据清空，否则会显示之前请求的数据（相当于没有刷新）
			}
		}
		getList();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Asks for the next page by number; its rows are appended in dataDeal.
		pageIndex++;
		getList();
	}

	@Override
	public void loadData() {
	}
	
}

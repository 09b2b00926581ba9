/*
 * Shows the leave requests that the teacher approves, a page at a time, in a pull-to-refresh list.
 * It uses the same paging, refresh and reply handling as the apply list, but on tab 0 of the leave
 * module and with a different endpoint. onResume, pull-down and pull-up all go through getList,
 * which sends teacherId and pageIndex. Each reply closes the dialog and the header, and dataDeal
 * builds or extends the list and sets the pull mode. Tapping a row opens one of two detail
 * screens, chosen by the row's approval mark, and passes only its approval id.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.ModuleTeacherLeaveActivity;
import com.xiao.teacher.activity.TeacherLeaveMyApprovedDetailActivity;
import com.xiao.teacher.activity.TeacherLeaveMyNotApproveDetailActivity;
import com.xiao.teacher.adapter.OAMyApproveAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.OAMyApprove;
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
 * @title 我审批的请假
 */
@ContentView(R.layout.fragment_common_singlepulltorefresh)
public class LeaveTeacherApproveFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener{
	@ViewInject(R.id.listview)
	private PullToRefreshListView mPullToRefresh;
	private List<OAMyApprove> mList;
	private OAMyApproveAdapter mAdapter;
	
	/**
	 * Compared with the reply type in onSuccess to pick the handler.
	 */
	private String url_myapprove = "/teacher/myApproveList.do";
	
	/**
	 * Page of the last request. Pull-up raises it first, and a failed request lowers it again, but
	 * never below 1.
	 */
	private int pageIndex;
	/**
	 * Read once from teacherInfo in initViews and sent with every list request.
	 */
	private String teacherId;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		initViews();
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Tab 0 is this list. The progress dialog shown here is closed by whichever reply comes
		// back.
		if (ModuleTeacherLeaveActivity.teacherTabIndex == 0) {
			showProgressDialog();
			refresh();
		}
	}
	
	private void initViews() {
		pageIndex = 1;
		
		teacherId = teacherInfo.getTeacherId();
		
		mList = new ArrayList<OAMyApprove>();
		
		// Pulling stays off until dataDeal gets a page with rows.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullToRefresh.setOnRefreshListener(this);
		mPullToRefresh.setOnItemClickListener(this);
	}
	
	private void getList() {  //新建adapter的时候再操作新建
		// netUtils and mApiImpl are created on the first request and reused after that.
		if (netUtils == null) {
			netUtils = NetUtils.newInstance();
			mApiImpl = new HttpRequestApiImpl(getActivity());
		}
		netUtils.setResponseListener(this);
		
		ContentValues list = mApiImpl.oaMyApprove(teacherId, pageIndex);
		netUtils.httpRequest(getActivity(), url_myapprove, list);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored while the list is empty, for example before the first page arrives.
		if (mList == null || mList.size() == 0) {
			return;
		}
		
		if (position == 0) {
			//listview头部脚布局
			return;
		}
		
		//屏蔽快速重复点击
		if (CommonUtil.isFastDoubleClick()) {
			return;
		}
		
		// Position 0 is the header row, so position 1 is mList index 0.
		int index = position-1;
		//0未审批（显示审批按钮） 1已审批
		String approveMark = mList.get(index).getApproveMark();
		Intent intent = null;
		// A mark of "1" opens the approved detail and "0" opens the not-yet-approved one; any
		// other mark opens nothing.
		if (approveMark.equals("1")) {
			intent = new Intent(getActivity(), TeacherLeaveMyApprovedDetailActivity.class);
			intent.putExtra("approveId", mList.get(index).getApproveId());//审批 id
			startActivity(intent);
		} else if (approveMark.equals("0")) {
			intent = new Intent(getActivity(), TeacherLeaveMyNotApproveDetailActivity.class);
			intent.putExtra("approveId", mList.get(index).getApproveId());//审批 id
			startActivity(intent);
		}
		
	}
	
	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		//关闭数据请求弹窗
		closeProgressDialog();
		
		//PullToRefeshListView刷新完成
		mPullToRefresh.onRefreshComplete();
		
		if (code.equals("1")) {
			if (type.equals(url_myapprove)) {
				dataDeal(TYPE0, data);
			}
		} else {
			// Only pages above 1 are rolled back. For example, a failed request for page 4 returns
			// pageIndex to 3, so the next pull-up asks for page 4 again, and a failed first page
			// keeps 1.
			if (pageIndex > 1) {
				pageIndex--;
			}
			//显示吐丝提示
			CommonUtil.StartToast(getActivity(), msg);
		}
		
	}

	@Override
	public void onFailure(String type, HttpException exception, String errorMsg) {
		closeProgressDialog();
		// Network failures roll back the page the same way error codes do, but show no message.
		if (pageIndex > 1) {
			pageIndex--;
		}
		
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
			JSONArray jsonArray = data.optJSONArray("list");
			if (mList != null) {
				List<OAMyApprove> tempList = GsonTools.jsonArray2List(jsonArray, OAMyApprove.class);
				
				//判空清空是 视觉上看，绝对不显示空白项
				if (mList.size() == 0) {
					// The first page replaces mList with the parsed list itself, and the new
					// adapter is built around it.
					mList = tempList;
					mAdapter = new OAMyApproveAdapter(getActivity(), mList);
					mPullToRefresh.setAdapter(mAdapter);
				} else {
					// index equals the current size, so each later page goes after the rows
					// already shown.
					int index = mList.size();
					mList.addAll(index, tempList);
					mAdapter.notifyDataSetChanged();
				}
				
				//暂无数据
				if (mList.size() == 0 && pageIndex == 1) {
					mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
					//暂无数据后无法上拉刷新
					Utils.noDataPullToRefresh(getActivity(), mPullToRefresh);
				} else {
					mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
					mPullToRefresh.setEmptyView(null);//一般暂无数据隐藏列表
				}
				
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
				// mAdapter is still null before the first page arrives, so the notify is skipped
				// then.
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		}
		getList();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Raised before the request. A failure lowers it again, so the next pull-up asks for the
		// failed page once more.
		pageIndex++;
		getList();
	}

	@Override
	public void loadData() {
	}
	
}

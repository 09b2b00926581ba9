/*
 * Shows the teacher's LED notices of the "approval" kind as a paged pull-to-refresh list, and a
 * long press on a row deletes that notice. getList asks for page pageIndex. onSuccess and
 * onFailure route each reply by its request path: a list reply goes to dataDeal case 0, which
 * appends the page and reports whether unapproved notices remain, and a delete reply goes to case
 * 1, which drops the row saved in delPosition. Pull-down, and onResume while tab 0 is selected,
 * restart from page 1 with an empty list. Pull-up raises pageIndex and appends the next page.
 * Tapping a row opens its detail screen.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.DetailForLEDNoticeActivity;
import com.xiao.teacher.activity.ModuleLEDNoticeActivity;
import com.xiao.teacher.adapter.LEDNoticeCommonAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.LEDNoticeModel;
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
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * <p>描 述：电子班牌   未审批
 */
@ContentView(R.layout.fragment_common_pulltorefresh)
public class LEDNoticeApproveFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener{
	@ViewInject(R.id.llNoData)
	private LinearLayout llNoData;//暂无数据
	
	@ViewInject(R.id.listview)
	private PullToRefreshListView mPullToRefresh;
	/**
	 * The inner ListView of mPullToRefresh, kept so it can be registered for the long-press
	 * context menu.
	 */
	private ListView listview;
	private List<LEDNoticeModel> mList;
	private LEDNoticeCommonAdapter mAdapter;
	
	/**
	 * Both request paths come back as the type argument of onSuccess and onFailure, so they must
	 * stay distinct.
	 */
	private String url_myapprove = "/API/teacher/myLEDNoticeListV460.do";
	private String url_del_notice = "/API/teacher/delLEDNoticeV460.do";
	
	/**
	 * 1-based page of the last list request. It is raised before a pull-up request and lowered
	 * again when that request fails.
	 */
	private int pageIndex;
	/**
	 * Index in mList of the row chosen for deletion. -1 means none, and dataDeal case 1 removes a
	 * row only when it is set.
	 */
	private int delPosition;//当前删除的公告条数位置
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		LogUtil.e("onCreateView");
		
		initViews();
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		LogUtil.e("onResume");
		// Refreshes only while the first title tab is selected, so each resume on that tab, for
		// example after coming back from the detail screen, reloads from page 1.
		if (ModuleLEDNoticeActivity.titleTabIndex == 0) {
			refresh();
		}
	}
	
	private void initViews() {
		pageIndex = 1;
		delPosition = -1;
		
		//下拉刷新相关
		mPullToRefresh.setOnRefreshListener(this);
		// BOTH enables pull-down, which refreshes, and pull-up, which loads the next page.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefresh.setOnItemClickListener(this);
		
		listview = mPullToRefresh.getRefreshableView();
		
		// This class creates mList only once, here; afterwards it is only cleared, appended to or
		// shortened, never replaced.
		mList = new ArrayList<LEDNoticeModel>();
		mAdapter = new LEDNoticeCommonAdapter(getActivity(), mList);
		mPullToRefresh.setAdapter(mAdapter);
		
		//将列表关联到上下文菜单，且该方法要在setAdapter()下面
		registerForContextMenu(listview);
		//无数据时，mPullToRefresh 是否可下拉刷新
		Utils.noDataPullToRefresh(getActivity(), mPullToRefresh);
	}
	
	private void getList() {  //新建adapter的时候再操作新建
		// netUtils and mApiImpl are created on the first list request. delNotice uses them without
		// this check, so a list request must have run before any delete.
		if (netUtils == null) {
			netUtils = NetUtils.newInstance();
			mApiImpl = new HttpRequestApiImpl(getActivity());
		}
		// Registers this fragment as the reply listener before each request, so the reply reaches
		// onSuccess or onFailure here.
		netUtils.setResponseListener(this);
		//请求数据时已经显示满屏提示框，故此时不显示进度条
		
		ContentValues list = mApiImpl.myLEDNoticeList(pageIndex, "approval");
		netUtils.httpRequest(getActivity(), url_myapprove, list);
	}
	
	//删除公告
	private void delNotice(String noticeId) {
		netUtils.setResponseListener(this);//使用自己的回调接口
		showProgressDialog();//显示转圈提示框
		// Uses the same "approval" kind as the list request.
		ContentValues list = mApiImpl.delLEDNotice(noticeId, "approval");

		netUtils.httpRequest(getActivity(), url_del_notice, list);
	}

	@Override
	public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
		// Every reply, list or delete, closes both the progress dialog and the pull-to-refresh
		// header.
		closeProgressDialog();
		//PullToRefeshListView刷新完成
		mPullToRefresh.onRefreshComplete();
		
		// Code "1" is success. Any other code shows msg, and a failed list request takes back its
		// page increment: a pull-up from page 2 to 3 that fails leaves pageIndex at 2, so the next
		// pull-up asks for page 3 again.
		if (code.equals("1")) {
			if (type.equals(url_myapprove)) {
				dataDeal(0, data);
			} else if (type.equals(url_del_notice)) {//删除公告
				dataDeal(1, data);
			}
		} else {
			CommonUtil.StartToast(getActivity(), msg);
			if (type.equals(url_myapprove)) {
				pageIndex--;
			}
		}
		
	}

	@Override
	public void onFailure(String type, HttpException exception, String errorMsg) {
		closeProgressDialog();
		//PullToRefeshListView刷新完成
		mPullToRefresh.onRefreshComplete();
		
		CommonUtil.StartToast(getActivity(), errorMsg);
		
		// Network failures roll back pageIndex the same way error codes do. A failed delete leaves
		// its row in the list.
		if (type.equals(url_myapprove)) {
			pageIndex--;
		}
	}
	
	/**
	 * 数据处理
	 * @param TYPE
	 * @param data
	 */
	private void dataDeal(int TYPE, JSONObject data) {
		switch (TYPE) {
		case 0:
			//获取未读审批公告数量
			String unRead = data.optString("approvalCount");//未读审批公告数量
			// approvalCount arrives as a string and is parsed to an int. A count above 0 posts
			// true, exactly 0 posts false, both for index 0 of the manage screen, and a negative
			// count posts nothing.
			int unReadCount = Integer.parseInt(unRead);
			if (unReadCount > 0) {
				//有未审批公告
				EventBusUtil.postToLEDNoticeManage(0, true);//在管理（是否有未读消息）
			} else if (unReadCount == 0) {
				//无未审批公告
				EventBusUtil.postToLEDNoticeManage(0, false);//在管理（是否有未读消息）
			}
			
			
			JSONArray jsonArray = data.optJSONArray("list");
			// Parsed rows go after the ones already shown, in server order. An empty page adds
			// nothing but still notifies the adapter and updates the no-data view.
			List<LEDNoticeModel> tempList = GsonTools.jsonArray2List(jsonArray, LEDNoticeModel.class);
			if (tempList != null && tempList.size() > 0) {
				mList.addAll(tempList);
			}

			mAdapter.notifyDataSetChanged();
			Utils.noDataPullToRefreshListView(mList, mPullToRefresh, llNoData);//暂无数据后无法上拉刷新
			
			 break;
			 
		case 1:
			//删除效果、删除接口回调需要区别开
			if (delPosition != -1) {
				// delPosition is already an mList index, corrected for the header row in
				// onContextItemSelected.
				mList.remove(delPosition);
				CommonUtil.StartToast(getActivity(), "删除成功");
				
				mAdapter.notifyDataSetChanged();
			}
			
			 break;
		default:
			break;
		}
		
	}
	
	/**
	 * 长按事件
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.menu_delete_notice, menu);
		
	}
	
	/**
	 * 上下文菜单
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean doSuper = false;//默认调一次父类方法
		if (item.getItemId() == R.id.delete_notice) {
			doSuper = true;
		}
		
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Position 0 in the ListView belongs to the pull-to-refresh header, so subtracting 1 maps
		// a row onto mList. For example, the first notice has position 1 and index 0.
		int pos = menuInfo.position-1;
		
		// The row is remembered before the request is sent, so dataDeal case 1 knows which one to
		// drop when the delete succeeds.
		delPosition = pos;
		LEDNoticeModel data = mList.get(pos);
		
		delNotice(data.getNoticeId());//删除公告
		
		// Returns true for the delete item; for any other item the superclass result decides.
		return doSuper || super.onContextItemSelected(item);
	}
	
	public void refresh() {
		pageIndex = 1;
		mList.clear();//每次刷新都重置 pageIndex 需要将mList中的数据清空，否则会显示之前请求的数据（相当于没有刷新）
		// Notifying right away blanks the list now rather than when the reply arrives.
		mAdapter.notifyDataSetChanged();
		getList();
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Same header offset as the context menu: position 1 is mList index 0.
		int index = position-1;
		LEDNoticeModel item = mList.get(index);
		
		Intent intent = new Intent(getActivity(), DetailForLEDNoticeActivity.class);
		intent.putExtra("noticeId", item.getNoticeId());//公告 id
		// The detail screen gets the same "approval" kind used by the list and delete requests,
		// plus the row's approval status.
		intent.putExtra("type", "approval");//审批
		intent.putExtra("status", item.getApprovalStatus());//审批状态
		startActivity(intent);
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Raised before the request is sent; onSuccess or onFailure lowers it again if the page
		// cannot be loaded.
		pageIndex++;
		getList();
	}
	
}

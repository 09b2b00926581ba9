/*
 * Shows received notices in a paged pull-to-refresh list, with single delete from a long-press
 * menu and batch delete in an edit mode. Pulling down resets pageIndex to 1 and clears mList,
 * pulling up asks for the next page, and each successful list response appends its dataList to
 * mList, which the adapter displays. refreshList toggles edit mode: it disables pulling, shows the
 * select-all bar and asks the host, through RefreshNoticeHomeTitleListener, to change its title
 * text. The selection lives in each bean's delChecked flag. All requests share one NetUtils whose
 * listener is this fragment, and onSuccess routes each result by comparing the request path it
 * came from.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.DetailForReceivedNoticeActivity;
import com.xiao.teacher.activity.ModuleNoticeAnnouncementActivity;
import com.xiao.teacher.adapter.NoticeReceivedAdapter;
import com.xiao.teacher.api.RefreshNoticeHomeTitleListener;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.NoticeAnnouncement;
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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_common_notice_del)
public class NoticeReceivedFragment extends BaseFragment implements
		OnRefreshListener2<ListView>, OnItemClickListener {
	
	private ListView listview;
	private RefreshNoticeHomeTitleListener mListener;
	private NoticeReceivedAdapter mAdapter;
	/**
	 * One-based page number; list failures step it back so the next pull-up asks for the same page
	 * again.
	 */
	private int pageIndex;
	
	private static final int TYPE0 = 0;
	private static final int TYPE1 = 1;
	
	private String url_noticereceived = "/API/teacher/tcrReceivedNoticesV460.do";
	private final String url_del_notice = "/API/teacher/deleteReceivedNoticeV460.do";
	private final String url_del_notices = "/API/teacher/deleteBatchReceivedNoticeV460.do";
	private List<NoticeAnnouncement> mList;
	
	@ViewInject(R.id.listview) private PullToRefreshListView mPullToRefresh;
	@ViewInject(R.id.cBoxAllChoose) private CheckBox cBoxAllChoose;
	@ViewInject(R.id.layoutAllChoose) private LinearLayout layoutAllChoose;
	@ViewInject(R.id.tvDel) private TextView tvDel;
	
	/**
	 * Decides whether an item tap toggles its selection or opens the notice, and whether pull
	 * gestures load anything.
	 */
	private boolean isEdit=false;
	private boolean isAllChoose=false;
	/**
	 * Comma-joined ids built by getDelIds, with a trailing comma, e.g. "5,9,".
	 */
	private String noticeStudentIds = "";
	
	public HttpRequestApiImpl mApiImpl;
	private NetUtils netUtils;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		netUtils = NetUtils.newInstance();
		// Created here so initViews and later requests have them; getList recreates them if it
		// runs first.
		mApiImpl = new HttpRequestApiImpl(getActivity());
		initViews();
		
		return view;
	}
	
	public void setRefreshHomeNoticeTitleListener(
			RefreshNoticeHomeTitleListener listener) {
		mListener = listener;
	}
	
	private void initViews() {
		pageIndex = 1;
		mList = new ArrayList<NoticeAnnouncement>();
		mPullToRefresh.setOnRefreshListener(this);
		mPullToRefresh.setMode(Mode.BOTH);
		mPullToRefresh.setOnItemClickListener(this);
		
		// -1 means no single delete is pending; the TYPE1 branch of dataDeal removes a row only
		// when this holds a position.
		delPosition = -1;
		
		listview = mPullToRefresh.getRefreshableView();
		mAdapter = new NoticeReceivedAdapter(getActivity(), mList);
		mAdapter.setIsEdit(false);
		mPullToRefresh.setAdapter(mAdapter);
		// Long-press on a row opens a context menu, but onCreateContextMenu inflates it only
		// outside edit mode.
		registerForContextMenu(listview);
		
		Utils.noDataPullToRefresh(getActivity(), mPullToRefresh);
	}
	//刷新列表
	public void refreshList() {
		// mListener must have been set through setRefreshHomeNoticeTitleListener beforehand, as
		// both branches call it without a null check. Either way all selections are cleared
		// afterwards.
		if (isEdit) {
			isEdit=false;
			mPullToRefresh.setMode(Mode.BOTH);
			layoutAllChoose.setVisibility(View.GONE);
			mListener.refreshTitle("编辑");
			mAdapter.setIsEdit(false);
		} else {
			isEdit=true;
			mPullToRefresh.setMode(Mode.DISABLED);
			layoutAllChoose.setVisibility(View.VISIBLE);
			mListener.refreshTitle("完成");
			mAdapter.setIsEdit(true);
		}
		
		isAllChoose = false;
		cBoxAllChoose.setChecked(false);
		setAllChooseFalse();
		mAdapter.notifyDataSetChanged();
	}
	//退出编辑状态
	public void iniList() {
		// Unlike refreshList, this leaves the delChecked flags and the select-all checkbox as they
		// are.
		isEdit = false;
		mPullToRefresh.setMode(Mode.BOTH);
		mListener.refreshTitle("编辑");
		layoutAllChoose.setVisibility(View.GONE);
		mAdapter.setIsEdit(false);
		
		isAllChoose = false;
		mAdapter.notifyDataSetChanged();
	}
	//删除通知
	private void delNotices() {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.delreceivednotices(noticeStudentIds);
		netUtils.httpRequest(getActivity(), url_del_notices, list);
	}
	//获取通知列表
	private void getList() {
		// Covers a call to getList before onCreateView has created the network helpers.
		if (netUtils == null) {
			netUtils = NetUtils.newInstance();
			mApiImpl = new HttpRequestApiImpl(getActivity());
		}
		
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.noticereceived(pageIndex);
		netUtils.httpRequest(getActivity(), url_noticereceived, list);
	}
	
	private int delPosition;
	
	private void delNotice(String noticeStudentId) {
		netUtils.setResponseListener(this);
		showProgressDialog();
		ContentValues list = mApiImpl.delreceivednotice(noticeStudentId);
		netUtils.httpRequest(getActivity(), url_del_notice, list);
	}

	@Event({ R.id.cBoxAllChoose, R.id.tvDel })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.cBoxAllChoose:
			if (isAllChoose) {
				setAllChooseFalse();
				isAllChoose = false;
			} else {
				setAllChoose();
				isAllChoose = true;
			}
			
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.tvDel:
			if (getDelIds()) {
				delNotices();
			} else {
				CommonUtil.StartToast(getActivity(), "你还没有选择要删除的内容哦");
			}
			break;
		}
	}
	//收集选中通知的ID，返回是否有选中项
	private boolean getDelIds() {
		StringBuilder sb = new StringBuilder();
		boolean isChoose = false;
		
		// Items with noticeStudentId 5 and 9 checked give "5,9," and true; with none checked the
		// string is empty and the result false.
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).isDelChecked()) {
				isChoose = true;
				sb.append(mList.get(i).getNoticeStudentId()).append(",");
			}
		}
		
		noticeStudentIds = sb.toString();
		return isChoose;
	}
	
	private void setAllChoose() {
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).setDelChecked(true);
		}
	}
	
	private void setAllChooseFalse() {
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).setDelChecked(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		if (mList != null && mList.size() != 0) {
			// The pull-to-refresh list puts a header at position 0, so taps there are ignored and
			// other positions are shifted down by one, e.g. position 3 maps to mList index 2.
			if (position != 0) {
				if (isEdit) {
					position = position - 1;
					boolean isCheck = mList.get(position).isDelChecked();
					if (isCheck) {//判断是否被选中
						// Unchecking any one item means not everything is selected, so select-all
						// is cleared.
						cBoxAllChoose.setChecked(false);
						isAllChoose = false;
						mList.get(position).setDelChecked(false);
					} else {
						mList.get(position).setDelChecked(true);
						// Checking an item recomputes whether every item is now checked and syncs
						// the select-all box to match.
						checkIsAllChoose();
						if (isAllChoose) {
							cBoxAllChoose.setChecked(true);
						} else {
                            cBoxAllChoose.setChecked(false);
                        }
					}
					mAdapter.notifyDataSetChanged();
				} else {
					// The unread dot is hidden at once and the bean is marked read, so the next
					// redraw keeps the dot hidden.
					ImageView ivDot = (ImageView) v.findViewById(R.id.item_ivDot);
					ivDot.setVisibility(View.GONE);
					position = position - 1;
					Intent intent = new Intent(getActivity(),
							DetailForReceivedNoticeActivity.class);
					intent.putExtra("noticeId", mList.get(position).getNoticeId());
					mList.get(position).setIsRead("1");// 1为已查看
					startActivity(intent);
				}
			}
		}
	}
	//网络请求成功
	@Override
	public void onSuccess(String type, int statusCode, String code, String msg,
			JSONObject data) {
		closeProgressDialog();
		// Runs for every response, including delete requests, so a pending pull animation always
		// stops.
		mPullToRefresh.onRefreshComplete();
		if (code.equals("1")) {
			if (type.equals(url_noticereceived)) {
				dataDeal(TYPE0, data);
			} else if (type.equals(url_del_notice)) {
				dataDeal(TYPE1, data);
			} else if (type.equals(url_del_notices)) {
				dataDeal(2, data);
			}
		} else {
			CommonUtil.StartToast(getActivity(), msg);
			if (type.equals(url_noticereceived)) {
				// Undoes the page increment; after a failed refresh from page 1 this leaves 0, and
				// the next pull-up brings it back to 1.
				pageIndex--;
			}
		}
	}
	//网络请求错误
	@Override
	public void onFailure(String type, HttpException arg0, String arg1) {
		closeProgressDialog();
		mPullToRefresh.onRefreshComplete();
		CommonUtil.StartToast(getActivity(), getString(R.string.toast_request_fail));
		if (type.equals(url_noticereceived)) {
			pageIndex--;
		}
	}
	
	private void dataDeal(int TYPE, JSONObject jsonObject) {
		switch (TYPE) {
		case TYPE0:
			JSONArray jsonArray = jsonObject.optJSONArray("dataList");
			if (mList != null) {
				List<NoticeAnnouncement> tempList = GsonTools.jsonArray2List(jsonArray,
						NoticeAnnouncement.class);

				// Both branches append the new page to the end of mList, since inserting at
				// mList.size() is the same as appending.
				if (tempList != null && tempList.size() > 0) {
					if (mList.size() == 0) {
                        mList.addAll(tempList);
                    } else {
                        mList.addAll(mList.size(), tempList);
                    }
				}
				mAdapter.notifyDataSetChanged();
				
				//有通知，直接进入
				if (ModuleNoticeAnnouncementActivity.homeNotice) {
					Intent intent = new Intent(getActivity(), DetailForReceivedNoticeActivity.class);
					intent.putExtra("noticeId", mList.get(0).getNoticeId());
					mList.get(0).setIsRead("1");// 1为已查看
					ModuleNoticeAnnouncementActivity.homeNotice = false;
					startActivity(intent);
				}
			}
			break;
		case TYPE1:
			// delPosition is set in onContextItemSelected just before the single delete request
			// goes out.
			if (delPosition != -1) {
				mList.remove(delPosition);
				CommonUtil.StartToast(getActivity(), "删除成功");
				mAdapter.notifyDataSetChanged();
			}
			break;
		case 2:
			CommonUtil.StartToast(getActivity(), "删除成功");
			noticeStudentIds = "";
			isAllChoose = false;
			cBoxAllChoose.setChecked(false);
			// After a batch delete the list is reloaded from page 1 rather than edited in place.
			refresh();
			break;
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		if (!isEdit) {
			getActivity().getMenuInflater().inflate(R.menu.menu_delete_notice,
					menu);
		}
	}
	//长点击后显示选项并且删除对应的通知
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = false;
		if (item.getItemId() == R.id.delete_notice) {
			handled = true;
		}
		AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item
				.getMenuInfo();
		// Same header offset as onItemClick: menu position 1 is mList index 0.
		int pos = menuInfo.position - 1;
		delPosition = pos;
		NoticeAnnouncement data = mList.get(pos);
		delNotice(data.getNoticeStudentId());

		// Returns true for the delete entry and otherwise defers to the superclass.
		return handled ? handled : super.onContextItemSelected(item);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// In edit mode the pull mode is DISABLED, and this check also ignores any pull callback
		// that still arrives.
		if (!isEdit) {
            refresh();
        }
	}
	
	public void refresh() {
		pageIndex = 1;
		if (mList != null && mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
		
		getList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isEdit) {
			pageIndex++;
			getList();
		}
	}
	
	/**
	 * Sets isAllChoose only when every item is checked; an empty list gives true.
	 */
	private void checkIsAllChoose() {
		for (int i = 0; i < mList.size(); i++) {
			if (!mList.get(i).isDelChecked()) {
				isAllChoose = false;
				return;
			}
		}
		
		isAllChoose = true;
	}

	/**
	 * Loading happens through refresh and the pull callbacks, not here.
	 */
	@Override
	public void loadData() {
		
	}
}

/*
 * Shows the adjust-course approval list as a pull-to-refresh expandable list, grouped by month and
 * fetched a page at a time from url_myapprove. refresh loads page 1; it runs on pull-down, or on
 * resume while TeacherAdjustCourseActivity.titleTabIndex is 0. Pull-up loads the page after
 * pageIndex. A reply with code "1" goes to dataDeal, which posts the unread state through
 * EventBusUtil under index 0 and merges monthList into mList through checkAndAddData. pageIndex,
 * lastMonthName and pageBeforeRefresh tie these steps together, and onFailure moves pageIndex
 * back. Tapping a row opens DetailForAdjustCourseActivity with that row's ids.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.DetailForAdjustCourseActivity;
import com.xiao.teacher.activity.TeacherAdjustCourseActivity;
import com.xiao.teacher.adapter.AdjustCourseListAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.AdjustCourseBean;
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
 * 审批列表
 */
@ContentView(R.layout.fragment_common_expandlistview)
public class AdjustCourseApproveFragment extends BaseFragment
        implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>,ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener{
    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    /**
     * Taken from mPullToRefresh in initViews; expansion and the click listeners go through it.
     */
    private ExpandableListView listview;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    private List<AdjustCourseBean.MonthList> mList;
    private AdjustCourseListAdapter mAdapter;
    private int pageIndex;// 页码值(从1开始)
    private String url_myapprove = "/API/teacher/tchReplaceApproveListV460.do";
    /**
     * Name of the month in mList's last group, or empty when mList has no groups from the current
     * load; checkAndAddData uses it to join a month split across pages.
     */
    private String lastMonthName = "" ;
    /**
     * Page in use before refresh reset pageIndex to 1, kept so a failed page-1 request can return
     * to it.
     */
    private int pageBeforeRefresh = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtil.e("onCreateView");
        initViews();
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.e("onActivityCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("onResume");
        // Reloads only while titleTabIndex is 0; the apply list reloads on 1.
        if (TeacherAdjustCourseActivity.titleTabIndex == 0)
            refresh();
    }

    @Override
    public void loadData() {

    }

    private void initViews() {
        pageIndex = 1;
        listview = mPullToRefresh.getRefreshableView();
        // BOTH lets the user pull down to reload and pull up for the next page.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        listview.setGroupIndicator(null);
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);
        mList = new ArrayList<>();
        // Mode 1 is passed to the adapter here, where the apply list passes 2. mList is never
        // reassigned after this, only cleared or added to before notifyDataSetChanged.
        mAdapter = new AdjustCourseListAdapter(getActivity(), mList, 1);
        listview.setAdapter(mAdapter);
        Utils.noDataPullToRefreshExpand(getActivity(), mPullToRefresh);
    }

    private void getList() {
        // Inherited netUtils and mApiImpl are built on first use and kept for later requests.
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(getActivity());
        }
        // Results come back to onSuccess or onFailure below, which check their type against
        // url_myapprove.
        netUtils.setResponseListener(this);
        // The request parameters come from getMeetList and depend only on pageIndex.
        ContentValues list = mApiImpl.getMeetList(pageIndex);
        netUtils.httpRequest(getActivity(), url_myapprove, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Ends the pull animation whatever the outcome, so the list is not left in the loading
        // state.
        mPullToRefresh.onRefreshComplete();
        // Other codes show msg and change neither mList nor pageIndex.
        if (code.equals("1")) {
            if (type.equals(url_myapprove))
                dataDeal(0, data);
        } else
            CommonUtil.StartToast(getActivity(), msg);
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        mPullToRefresh.onRefreshComplete();
        if (type.equals(url_myapprove))
            pageIndex = pageIndex > 1 ? pageIndex - 1 : pageBeforeRefresh;
        CommonUtil.StartToast(getActivity(), message);
    }

    /**
     * Handles requestType 0 only; other values do nothing.
     */
    private void dataDeal(int requestType, JSONObject data) {
        switch (requestType) {
            case 0:
                String unRead = data.optString("noRedNum");
                int unReadCount = Integer.parseInt(unRead);
                // Posts index 0: true for a count above zero, false for exactly zero, and no post
                // for a negative count.
                if (unReadCount > 0) {
                    EventBusUtil.postToMeetManage(0, true);
                } else if (unReadCount == 0) {
                    EventBusUtil.postToMeetManage(0, false);
                }
                JSONArray jsonArray = data.optJSONArray("monthList");
                if (mList != null) {
                    List<AdjustCourseBean.MonthList> tempList = GsonTools.jsonArray2List(jsonArray,AdjustCourseBean.MonthList.class);
                    // An empty page leaves the current rows as they are, except on page 1, where
                    // the list is cleared.
                    if (tempList != null && tempList.size() > 0) {
                        if (pageIndex == 1) {
                            // A first page replaces everything, and clearing lastMonthName makes
                            // checkAndAddData take the page as is.
                            mList.clear();
                            lastMonthName = "";
                        }
                        checkAndAddData(tempList);
                        // Opens every group after each merge, since group taps are consumed and
                        // cannot open them.
                        expandAll();
                    } else if (pageIndex == 1) {
                        mList.clear();
                        lastMonthName = "";
                        // Needed here because the checkAndAddData call, which notifies the
                        // adapter, is skipped.
                        mAdapter.notifyDataSetChanged();
                    }
                }

                break;
        }
    }

    /**
     * Appends a page of month groups to mList. Example: mList ends with "M2" and the page is "M2",
     * "M3"; the rows of M2 join the last group, M3 is added as a new group, and lastMonthName ends
     * as "M3".
     */
    private void checkAndAddData(List<AdjustCourseBean.MonthList> tempList) {
        if (lastMonthName.equals("")) {
            mList.addAll(tempList);
            // Records the last group's name so the next page can tell whether its first month
            // continues this one.
            if (mList.size() > 0)
                lastMonthName = mList.get(mList.size() - 1).getMonthName();
        } else {
            for (int i = 0; i < tempList.size(); i++) {

                if (lastMonthName.equals(tempList.get(i).getMonthName())) {
                    // Safe to target the last group: lastMonthName only ever names the group
                    // appended most recently.
                    mList.get(mList.size() - 1).getList().addAll(tempList.get(i).getList());
                } else {
                    mList.add(tempList.get(i));
                    lastMonthName = tempList.get(i).getMonthName();
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void expandAll() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    public void refresh() {
        // Kept so that onFailure can bring back this page if the page-1 request fails.
        pageBeforeRefresh = pageIndex;
        pageIndex = 1;
        getList();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        Intent i = new Intent(getActivity(), DetailForAdjustCourseActivity.class);
        // This list sends entranceCode "1" with the row's approveId, where the apply list sends
        // "0" and an empty approveId.
        i.putExtra("entranceCode","1");
        i.putExtra("replaceId",mList.get(groupPosition).getList().get(childPosition).getReplaceId());
        i.putExtra("status",mList.get(groupPosition).getList().get(childPosition).getStatus());
        i.putExtra("approveId",mList.get(groupPosition).getList().get(childPosition).getApproveId());
        startActivity(i);
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consuming group taps stops groups from collapsing; expandAll opens them after each load.
        return true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Increased before the request; rolled back on failure but not on an empty page.
        pageIndex++;
        getList();
    }
}

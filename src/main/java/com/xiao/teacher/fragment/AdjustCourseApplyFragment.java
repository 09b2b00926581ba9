/*
 * Shows the adjust-course application list as a pull-to-refresh expandable list, one group per
 * month, fetched page by page from url_myapply. refresh asks for page 1; it runs on pull-down, or
 * on resume while TeacherAdjustCourseActivity.titleTabIndex is 1. Pull-up asks for the next page.
 * onSuccess hands each good reply to dataDeal, which posts the unread count through EventBusUtil
 * and merges monthList into mList through checkAndAddData. pageIndex, lastMonthName and
 * pageBeforeRefresh are shared by these steps, and onFailure winds pageIndex back; tapping a row
 * opens DetailForAdjustCourseActivity.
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
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 调课申请列表
 */
@ContentView(R.layout.fragment_common_expandlistview)
public class AdjustCourseApplyFragment extends BaseFragment
        implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>,ExpandableListView.OnGroupClickListener,ExpandableListView.OnChildClickListener{
    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    /**
     * Inner list of mPullToRefresh, taken in initViews; click listeners and group expansion go
     * through it.
     */
    private ExpandableListView listview;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    private List<AdjustCourseBean.MonthList> mList;
    private AdjustCourseListAdapter mAdapter;
    /**
     * Page number sent with each request, starting at 1; refresh resets it to 1, pull-up raises
     * it, and onFailure lowers it.
     */
    private int pageIndex;
    private String url_myapply = "/API/teacher/tchReplaceApplyListV460.do";
    /**
     * Month name of the last group in mList; while it is empty the next page is added whole,
     * otherwise it is used to join a month that is split across two pages.
     */
    private String lastMonthName = "";
    /**
     * Page that was current when refresh jumped to page 1, so a failed page-1 request can restore
     * it.
     */
    private int pageBeforeRefresh = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TeacherAdjustCourseActivity.titleTabIndex == 1)
            refresh();
    }

    private void initViews() {
        pageIndex = 1;
        listview = mPullToRefresh.getRefreshableView();
        // BOTH turns on pull-down and pull-up, which arrive in onPullDownToRefresh and
        // onPullUpToRefresh.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        listview.setGroupIndicator(null);
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);
        mList = new ArrayList<>();
        // mList is only changed in place from here on (clear, add) and then followed by
        // notifyDataSetChanged; it is never reassigned. This list passes 2 to the adapter, where
        // the approve list passes 1.
        mAdapter = new AdjustCourseListAdapter(getActivity(), mList, 2);
        listview.setAdapter(mAdapter);
        Utils.noDataPullToRefreshExpand(getActivity(), mPullToRefresh);
    }

    private void getList() {
        // netUtils and mApiImpl are inherited fields; they are created on the first request and
        // reused after that.
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(getActivity());
        }
        // Replies come back to this fragment's onSuccess or onFailure, which match their type
        // argument against url_myapply.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getMeetList(pageIndex);
        netUtils.httpRequest(getActivity(), url_myapply, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Stops the pull animation before anything else, whatever the result code.
        mPullToRefresh.onRefreshComplete();
        // Any code other than "1" only shows msg, leaving mList and pageIndex as they were.
        if (code.equals("1")) {
            if (type.equals(url_myapply))
                dataDeal(0, data);
        } else
            CommonUtil.StartToast(getActivity(), msg);
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        mPullToRefresh.onRefreshComplete();
        if (type.equals(url_myapply))
            pageIndex = pageIndex > 1 ? pageIndex - 1 : pageBeforeRefresh;
        CommonUtil.StartToast(getActivity(), message);
    }

    @Override
    public void loadData() {

    }
    /**
     * Only requestType 0 is handled; any other value passes through the switch with no effect.
     */
    private void dataDeal(int requestType, JSONObject data) {
        switch (requestType) {
            case 0:
                String unRead = data.optString("noRedNum");
                int unReadCount = Integer.parseInt(unRead);
                // Posts index 1 through postToMeetManage: true when the count is above zero, false
                // when it is exactly zero, and nothing for a negative count.
                if (unReadCount > 0) {
                    EventBusUtil.postToMeetManage(1, true);
                } else if (unReadCount == 0) {
                    EventBusUtil.postToMeetManage(1, false);
                }
                JSONArray jsonArray = data.optJSONArray("monthList");
                if (mList!=null){
                    List<AdjustCourseBean.MonthList> tempList = GsonTools.jsonArray2List(jsonArray,AdjustCourseBean.MonthList.class);
                    // An empty or missing page changes nothing, except on page 1, where the list
                    // is cleared.
                    if (tempList!=null && tempList.size()>0){
                        if (pageIndex == 1){
                            // Page 1 replaces the whole list, so lastMonthName is cleared as well
                            // and checkAndAddData then appends the page whole.
                            mList.clear();
                            lastMonthName = "";
                        }
                        checkAndAddData(tempList);
                        // Groups are opened in code because onGroupClick consumes group taps.
                        expandAll();
                    } else if (pageIndex == 1) {
                        mList.clear();
                        lastMonthName = "";
                        // Notifies here because checkAndAddData, which normally does it, is
                        // skipped on this path.
                        mAdapter.notifyDataSetChanged();
                    }
                }

                break;
        }
    }
    /**
     * Example: mList ends with group "M1" and the page holds "M1" then "M2"; the rows of M1 are
     * appended to the last group, M2 becomes a new group, and lastMonthName becomes "M2".
     */
    private void checkAndAddData(List<AdjustCourseBean.MonthList> tempList){
        if (lastMonthName.equals("")) {
            mList.addAll(tempList);
            if (mList.size() > 0)
                lastMonthName = mList.get(mList.size() - 1).getMonthName();
        } else {
            for (int i = 0; i < tempList.size(); i++) {

                if (lastMonthName.equals(tempList.get(i).getMonthName())) {
                    // The last group of mList is always the one named lastMonthName, because
                    // lastMonthName is set only from the group most recently added.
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
        // Saved so that onFailure can put the old page back if this page-1 request fails.
        pageBeforeRefresh = pageIndex;
        pageIndex = 1;
        getList();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Ignores taps on an empty list and quick repeat taps, as judged by
        // CommonUtil.isFastDoubleClick.
        if (mList == null || mList.size() == 0 || CommonUtil.isFastDoubleClick())
            return false;
        Intent i = new Intent(getActivity(), DetailForAdjustCourseActivity.class);
        // This list sends entranceCode "0" and an empty approveId, where the approve list sends
        // "1" and the row's approveId.
        i.putExtra("entranceCode","0");
        i.putExtra("replaceId",mList.get(groupPosition).getList().get(childPosition).getReplaceId());
        i.putExtra("status",mList.get(groupPosition).getList().get(childPosition).getStatus());
        i.putExtra("approveId","");
        startActivity(i);
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group taps, so groups cannot be collapsed; expandAll keeps them
        // open.
        return true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // The page number goes up before the request; it goes back down if the request fails, but
        // stays up if the page returns nothing.
        pageIndex++;
        getList();
    }
}

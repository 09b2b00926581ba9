/*
 * Shows a class's automatically approved student leave records as an expandable list grouped by
 * month, with pull-down refresh and pull-up paging. A load starts from visibility, a pull gesture
 * or an EventBus event, and getList posts classId and pageIndex to the endpoint. The reply reaches
 * onSuccess, then dataDeal parses "monthList", and checkAndAddData merges the months into mList
 * before every group is expanded. mList, pageIndex and lastMonthName are shared state: whenever
 * mList is cleared, lastMonthName is reset too, so a later page is not merged into a group that no
 * longer exists. The fragment registers on EventBus in onActivityCreated and unregisters in
 * onDestroy.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.StuLeaveAutoDetailListActivity;
import com.xiao.teacher.adapter.FragmentStuLeaveAutoListAdapter;
import com.xiao.teacher.adapter.FragmentStuLeaveAutoListChildAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.StuLeaveAutoApprovalBean;
import com.xiao.teacher.bean.StuLeaveAutoApprovalListBean;
import com.xiao.teacher.bean.eventBean.EventBusModuleStuLeaveBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
* @Description: 假条审批_自动审批页面
*/
@ContentView(R.layout.fragment_common_expandlistview)
public class StuLeaveAutoFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {


    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    /**
     * The inner list, taken from mPullToRefresh in initViews; group and child clicks are handled
     * on it.
     */
    private ExpandableListView listview;

    private FragmentStuLeaveAutoListAdapter mAdapter;
    /**
     * Cleared and filled in place rather than replaced, and mAdapter is notified after each
     * change.
     */
    private List<StuLeaveAutoApprovalBean> mList;

    /**
     * Page number starting at 1: refresh sets it to 1, pull-up increments it, and a failed request
     * that is past page 1 decrements it again.
     */
    private int pageIndex;

    private String url_tchAutoApproveList = "/API/teacher/tchAutoApproveListV460.do";
    private boolean isFirst;

    private String classId, className;
    /**
     * Month name of the last group in mList; empty means nothing is loaded yet, so the next page
     * is appended without merging.
     */
    private String lastMonthName = "";
    /**
     * Set only from an event bean and used only by getListEventBus.
     */
    private Context context;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;



    /**
     * Fragment静态初始化
     */
    public static StuLeaveAutoFragment newInstance(String classId, String className) {
        // The keys "class_Id" and "class_Name" must match those read back in onActivityCreated.
        Bundle args = new Bundle();
        StuLeaveAutoFragment f = new StuLeaveAutoFragment();
        args.putString("class_Id", classId);
        args.putString("class_Name", className);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is expected to be non-null, which holds when the fragment is built
        // through newInstance.
        classId = getArguments().getString("class_Id");
        className = getArguments().getString("class_Name");
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirst is false until initViews runs, so nothing loads before the list and adapter
        // exist.
        if (getUserVisibleHint() && isFirst) {
            isFirst = true;
            showProgressDialog();
            refresh();
        }
    }

    private void initViews() {
        // Must run before refresh or getList can be used, since mList and mAdapter are created
        // here.
        pageIndex = 1;
        isFirst = true;
        listview = mPullToRefresh.getRefreshableView();
        // BOTH turns on pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh).
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        listview.setGroupIndicator(null);
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);

        mList = new ArrayList();

        mAdapter = new FragmentStuLeaveAutoListAdapter(getActivity(), mList, new FragmentStuLeaveAutoListAdapter.onItemListener() {
            @Override
            public void onItemClick(final int groupPos, final int childPos, final TextView tvMore, final FragmentStuLeaveAutoListChildAdapter fragmentStuLeaveAutoListChildAdapter) {
                // The toggle appears only for entries with more than two content rows. For
                // example, with 5 contents, the first tap finds a count of 2 or less and shows all
                // 5 with the open icon; the next tap finds a count of 5 and cuts back to 2 with
                // the close icon.
                if (mList.get(groupPos).getList().get(childPos).getContents().size() > 2) {
                    tvMore.setVisibility(View.VISIBLE);
                    tvMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (fragmentStuLeaveAutoListChildAdapter.getCount() <= 2) {
                                fragmentStuLeaveAutoListChildAdapter.addItemNum(mList.get(groupPos).getList().get(childPos).getContents().size());
                                tvMore.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.icon_stu_leave_open), null);
                                fragmentStuLeaveAutoListChildAdapter.notifyDataSetChanged();
                            } else {
                                fragmentStuLeaveAutoListChildAdapter.addItemNum(2);
                                tvMore.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.icon_stu_leave_close), null);
                                fragmentStuLeaveAutoListChildAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    tvMore.setVisibility(View.GONE);
                }
            }
        });

        listview.setAdapter(mAdapter);
        Utils.noDataPullToRefreshExpand(getActivity(), mPullToRefresh);
    }

    private void getList() {
        // netUtils and mApiImpl are created on first use; responses arrive in onSuccess or
        // onFailure, keyed by the URL string.
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(getActivity());
        }
        netUtils.setResponseListener(this);
        ContentValues cvs = mApiImpl.tchAutoApproveList(classId, pageIndex);
        netUtils.httpRequest(getActivity(), url_tchAutoApproveList, cvs);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same guard as onResume; the hint can change before onActivityCreated, when isFirst is
        // still false.
        if (isVisibleToUser && isFirst) {
            isFirst = true;
            showProgressDialog();
            refresh();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // The dialog and the refresh animation are stopped for every successful response,
        // including replies whose code is not "1".
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        if (code.equals("1"))// 成功
        {
            if (type.equals(url_tchAutoApproveList)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(getActivity(), msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException e, String msg) {
        // Undoes the pull-up increment so the same page is asked for again, e.g. a failed page 3
        // sets pageIndex back to 2.
        if (type.equals(url_tchAutoApproveList) && pageIndex > 1) {
            pageIndex--;
        }
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        CommonUtil.StartToast(getActivity(), msg);
    }

    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case 0:
                //自动分页
                JSONArray jsonArray = data.optJSONArray("monthList");
                final List<StuLeaveAutoApprovalBean> dataList = GsonTools.jsonArray2List(jsonArray, StuLeaveAutoApprovalBean.class);
                if (mList != null) {
                    // Page 1 replaces the whole list, so the merge state is reset with it.
                    if (pageIndex == 1) {
                        mList.clear();
                        lastMonthName = "";
                    }

                    checkAndAddData(dataList);
                    // Expanding after the adapter is notified makes the newly added groups show
                    // open.
                    expandAll();

                    Utils.noDataPullToRefreshExpandPerfect(mList, mPullToRefresh,llNoData);
                }

                break;
        }
    }

    private void checkAndAddData(List<StuLeaveAutoApprovalBean> tempList) {
        // Merge rule: when page 1 ends with a "March" group and page 2 starts with "March", page
        // 2's March children are appended to the existing last group. A following "February"
        // becomes a new group and lastMonthName becomes "February". If the page is empty,
        // lastMonthName stays unchanged.
        if (lastMonthName.equals("")) {
            mList.addAll(tempList);
            if (mList.size() > 0) {
                lastMonthName = mList.get(mList.size() - 1).getMonthName();
            }
        } else {
            for (int i = 0; i < tempList.size(); i++) {
                if (lastMonthName.equals(tempList.get(i).getMonthName())) {
                    mList.get(mList.size() - 1).getList().addAll(tempList.get(i).getList());
                } else {
                    mList.add(tempList.get(i));
                    lastMonthName = tempList.get(i).getMonthName();
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 展开所有group
     */
    private void expandAll() {
        for (int i = 0, count = mAdapter.getGroupCount(); i < count; i++) {
            listview.expandGroup(i);
        }
    }

    public void refresh() {
        // The list is cleared at once, so old rows vanish before the new page arrives.
        pageIndex = 1;
        mList.clear();
        lastMonthName = "";
        mAdapter.notifyDataSetChanged();
        getList();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(getActivity(), StuLeaveAutoDetailListActivity.class);
        // The detail screen receives the tapped entry's dateTime along with the current class id
        // and name.
        intent.putExtra("dateTime", mList.get(groupPosition).getList().get(childPosition).getDateTime());
        intent.putExtra("class_Id", classId);
        intent.putExtra("class_Name", className);
        startActivity(intent);
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consuming group clicks keeps every group expanded, because groups can then never be
        // collapsed by tapping.
        return true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Incremented before the request; onFailure restores it if the request fails.
        pageIndex++;
        getList();
    }


    /**
     * 刷新指定班级数据
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stuLeaveEventRefreshClassFragment(EventBusModuleStuLeaveBean bean) {
        // Switches the fragment to another class, so later refreshes and pages use this classId.
        classId = bean.getClassId();
        className = bean.getClassName();
        context = bean.getContext();
        // Only flgPage "1" reloads; other values just store the class and context.
        if("1".equals(bean.getFlgPage())){
            getListEventBus();
        }

    }
    private void getListEventBus() {
        // Mirrors refresh but requests page 1 explicitly and sends it with the event's context
        // instead of getActivity().
        pageIndex = 1;
        mList.clear();
        lastMonthName = "";
        mAdapter.notifyDataSetChanged();
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(getActivity());
        }
        netUtils.setResponseListener(this);
        ContentValues cvs = mApiImpl.tchAutoApproveList(classId, 1);
        netUtils.httpRequest(context, url_tchAutoApproveList, cvs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }


}

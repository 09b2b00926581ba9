/*
 * Shows the teacher's self-check problems grouped by month in a pull-to-refresh expandable list,
 * and opens a problem's detail screen when a child row is tapped. The first load starts once, from
 * whichever of setUserVisibleHint or onResume first sees the fragment visible while isFirst is
 * still set. After that, pull-down reloads page 1 and pull-up asks for the next page. Every
 * request goes through getList, and its answer arrives in onSuccess or onFailure. dataDeal then
 * replaces or extends mList, and checkAndAddData folds incoming months into the last shown group
 * when the month name matches. pageIndex, pageBeforeRefresh and lastMonthName are shared by these
 * callbacks and must move together.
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
import com.xiao.teacher.activity.SelfCheckQuestionFixDetailActivity;
import com.xiao.teacher.adapter.SelfCheckQuestionFixFragmentListAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.ModuleSelfCheckQuestionFixBean;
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
 * 自查整改 问题
 */
@ContentView(R.layout.fragment_common_expandlistview)
public class SelfCheckQuestionFixFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    private ExpandableListView listview;
    private List<ModuleSelfCheckQuestionFixBean> mList;
    private SelfCheckQuestionFixFragmentListAdapter mAdapter;
    /**
     * Set true in initViews and cleared by the first visible trigger, so setUserVisibleHint and
     * onResume together start the first load only once.
     */
    private boolean isFirst;
    private String url_tchProblemRectifyList = "/API/teacher/tchProblemRectifyListV460.do";//自查问题
    /**
     * 1-based page sent to the server: refresh sets it to 1, pull-up raises it before the request,
     * and onFailure rolls it back.
     */
    private int pageIndex;//页数索引
    /**
     * Page in effect before the last refresh, restored when a request fails on page 1. For
     * example, after pages 1 to 3 have loaded, a failed refresh puts pageIndex back to 3, so the
     * next pull-up asks for page 4.
     */
    private int pageBeforeRefresh = 1;
    /**
     * Month name of the last group in mList. Empty means the next page is appended as it is;
     * otherwise entries with this month are merged into that group.
     */
    private String lastMonthName="";//最后一个月的数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Either this or setUserVisibleHint starts the first load. isFirst is cleared before the
        // request, so the other path does not repeat it.
        if (getUserVisibleHint()&&isFirst) {
            isFirst = false;
            showProgressDialog("");
            refresh();
        }
    }

    private void initViews() {
        pageIndex = 1;
        isFirst = true;
        listview = mPullToRefresh.getRefreshableView();
        // BOTH enables the pull-down callback (reload page 1) and the pull-up callback (next
        // page).
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        listview.setGroupIndicator(null);
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);
        mList=new ArrayList<>();
        mAdapter = new SelfCheckQuestionFixFragmentListAdapter(getActivity(), mList);
        listview.setAdapter(mAdapter);
        Utils.noDataPullToRefreshExpand(getActivity(), mPullToRefresh);
    }

    //自查问题
    private void getList() {
        // The network helper and the request builder are created on the first request and reused
        // afterwards. The fragment is set as the response listener each time, so replies reach
        // onSuccess and onFailure.
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(getActivity());
        }
        netUtils.setResponseListener(this);
        // Parameters are built from the current pageIndex, so callers set pageIndex before calling
        // getList.
        ContentValues params = mApiImpl.tchProblemRectifyList(pageIndex);
        netUtils.httpRequest(getActivity(), url_tchProblemRectifyList, params);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same one-time first load as in onResume, for when visibility changes after the fragment
        // is set up.
        if (isVisibleToUser&&isFirst) {
            isFirst = false;
            showProgressDialog("");
            refresh();
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // The dialog and the refresh animation are stopped for every reply, before the result code
        // is checked.
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Code "1" means success. Any other code only shows the server message, leaving mList and
        // pageIndex as they are.
        if (code.equals("1")) {
            if (type.equals(url_tchProblemRectifyList)) {
                dataDeal(0, data);//自查问题
            }
        } else {
            CommonUtil.StartToast(getActivity(), msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();
        if (type.equals(url_tchProblemRectifyList)) {
            // Undoes the page step: a failed pull-up from 2 to 3 returns pageIndex to 2, and a
            // failed page-1 request restores pageBeforeRefresh.
            pageIndex = pageIndex > 1 ? pageIndex - 1 : pageBeforeRefresh;
        }
        mPullToRefresh.onRefreshComplete();
        CommonUtil.StartToast(getActivity(), msg);
    }

    /**
     * @param TYPE //0.自查问题
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0://自查问题
                // Each entry of monthList is one month carrying its own list of problems.
                JSONArray jsonArray = data.optJSONArray("monthList");
                if (mList != null) {
                    List<ModuleSelfCheckQuestionFixBean> tempList = GsonTools.jsonArray2List(jsonArray, ModuleSelfCheckQuestionFixBean.class);
                    // An empty page leaves mList unchanged, so a refresh that returns nothing
                    // keeps the rows already shown.
                    if (tempList != null && tempList.size() > 0) {
                        // Page 1 replaces the data, and clearing lastMonthName sends
                        // checkAndAddData down its first-load branch.
                        if (pageIndex == 1) {
                            mList.clear();
                            lastMonthName="";
                        }
                        checkAndAddData(tempList);
                        expandAll();
                    }
                    // Runs after every successful list reply, so the no-data view follows mList
                    // even when the page was empty.
                    Utils.noDataPullToRefreshExpandPerfect(mList, mPullToRefresh, llNoData);
                }
                break;
        }
    }

    /**
     *判断与上次加载月是否一致
     * @param tempList
     */
    private void checkAndAddData(List<ModuleSelfCheckQuestionFixBean> tempList) {
        //第一次加载
        if(lastMonthName.equals("")){
            mList.addAll(tempList);
            if(mList.size()>0)
                lastMonthName=mList.get(mList.size()-1).getMonthName();
        }else{//加载更多
            // Example: the last group is month A and the next page holds A and B. The A items join
            // the existing group, B becomes a new group, and lastMonthName becomes B.
            for(int i=0;i<tempList.size();i++){
                if(lastMonthName.equals(tempList.get(i).getMonthName())){//同一个月
                    mList.get(mList.size()-1).getList().addAll(tempList.get(i).getList());
                }else{//不是一个月
                    mList.add(tempList.get(i));
                    lastMonthName=tempList.get(i).getMonthName();
                }
            }
        }
        // One notify after all changes, so the adapter redraws the merged groups together.
        mAdapter.notifyDataSetChanged();
    }

    //展开所有组
    private void expandAll() {
        // Runs after each added page so new groups open too. They stay open because onGroupClick
        // consumes group clicks.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        // The old page is kept so that onFailure can restore it if this page-1 request fails.
        pageBeforeRefresh = pageIndex;
        pageIndex = 1;
        getList();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The fast double-click guard stops the detail screen from opening twice. The "problemId"
        // extra tells the detail screen which problem to show.
        if (mList != null && mList.size() != 0 && !CommonUtil.isFastDoubleClick()) {
            Intent intent = new Intent(getActivity(), SelfCheckQuestionFixDetailActivity.class);
            // The positions index mList directly.
            intent.putExtra("problemId", mList.get(groupPosition).getList().get(childPosition).getProblemId());
            startActivity(intent);
        }
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, so month groups cannot be collapsed.
        return true;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        refresh();
    }

    /**
     * 上拉刷新
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // The page is raised before the request; onFailure lowers it again if the request fails.
        pageIndex++;
        getList();
    }
}

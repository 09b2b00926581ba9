/*
 * Shows the teacher's self-check records grouped by month in a pull-to-refresh expandable list. A
 * child tap opens the record's detail screen, and the add button opens the self-check screen. The
 * first load starts once, from whichever of setUserVisibleHint or onResume first sees the fragment
 * visible while isFirst is set. After that, pull-down reloads page 1, pull-up asks for the next
 * page, and an "OK" EventBus string also reloads page 1. Replies flow through onSuccess into
 * dataDeal and checkAndAddData, which merge months that continue the last shown group. The
 * fragment registers with EventBus when its view is created and unregisters in onDestroy.
 */
package com.xiao.teacher.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.SelfCheckActivity;
import com.xiao.teacher.activity.SelfCheckDetailActivity;
import com.xiao.teacher.adapter.SelfCheckRecordFragmentListAdapter;
import com.xiao.teacher.base.BaseFragment;
import com.xiao.teacher.bean.ModuleSelfCheckRecordBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 自查record
 */
@ContentView(R.layout.fragment_self_check_record)
public class SelfCheckRecordFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    private ExpandableListView listview;
    private List<ModuleSelfCheckRecordBean> mList;
    private SelfCheckRecordFragmentListAdapter mAdapter;
    /**
     * Set true in initViews and cleared by the first visible trigger, so the first load runs only
     * once across setUserVisibleHint and onResume.
     */
    private boolean isFirst;
    private String url_tchSelfcheckList = "/API/teacher/tchSelfcheckListV460.do";//自查记录接口
    /**
     * 1-based page for the request: refresh resets it to 1, pull-up raises it first, and onFailure
     * rolls it back.
     */
    private int pageIndex;//页数索引
    /**
     * Page kept from before the last refresh. onFailure restores it when a page-1 request fails,
     * so a later pull-up continues after the pages already shown.
     */
    private int pageBeforeRefresh = 1;
    /**
     * Month name of the last group in mList. Empty selects the append-as-is branch of
     * checkAndAddData.
     */
    private String lastMonthName="";//最后一个月的数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registration lets onEvent receive reload strings. It is matched by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a fragment that is already visible when it resumes. isFirst is cleared first, so
        // setUserVisibleHint cannot start a second first load.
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
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        listview.setGroupIndicator(null);
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);
        mList=new ArrayList<>();
        mAdapter = new SelfCheckRecordFragmentListAdapter(getActivity(), mList);
        listview.setAdapter(mAdapter);
        Utils.noDataPullToRefreshExpand(getActivity(), mPullToRefresh);
    }

    //自查列表
    private void getList() {
        // The network helper and the request builder are created lazily and then reused; the
        // fragment is set as listener so replies come back here.
        if (netUtils == null) {
            netUtils = NetUtils.newInstance();
            mApiImpl = new HttpRequestApiImpl(getActivity());
        }
        netUtils.setResponseListener(this);
        // Uses the current pageIndex, which refresh and onPullUpToRefresh set before calling.
        ContentValues params = mApiImpl.tchSelfcheckList(pageIndex);
        netUtils.httpRequest(getActivity(), url_tchSelfcheckList, params);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // One-time first load when the fragment becomes visible to the user.
        if (isVisibleToUser&&isFirst) {
            isFirst = false;
            showProgressDialog("");
            refresh();
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Dialog and refresh animation end for every reply, whatever its code.
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Only code "1" is handled as data; other codes show the server message and keep the
        // current list and page.
        if (code.equals("1")) {
            if (type.equals(url_tchSelfcheckList)) {
                dataDeal(0, data);//自查记录
            }
        } else {
            CommonUtil.StartToast(getActivity(), msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Applies to any failed request. For example, a failed pull-up from 3 returns pageIndex to
        // 2, and a failed refresh restores the page held in pageBeforeRefresh.
        pageIndex = pageIndex > 1 ? pageIndex - 1 : pageBeforeRefresh;
        CommonUtil.StartToast(getActivity(), msg);
    }

    /**
     * 跳转到添加自查
     * @param view
     */
    @Event(value = {R.id.tvAddNotice})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAddNotice:
                Log.e("MLT","onClick:自查");
                // Opens the self-check screen. A later "OK" event posted to EventBus makes onEvent
                // reload this list.
                Intent intent = new Intent(getActivity(), SelfCheckActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * @param TYPE //0.自查记录
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0://自查记录

                // Each monthList entry is one month with its own list of records.
                JSONArray jsonArray = data.optJSONArray("monthList");
                if (mList != null) {
                    List<ModuleSelfCheckRecordBean> tempList = GsonTools.jsonArray2List(jsonArray, ModuleSelfCheckRecordBean.class);
                    if (tempList != null && tempList.size() > 0) {
                        // An earlier empty result hid the list, so the list is shown again and
                        // the no-data view hidden once data arrives.
                        mPullToRefresh.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                        // Page 1 replaces the data. Clearing lastMonthName makes checkAndAddData
                        // append the months without merging.
                        if (pageIndex == 1) {
                            mList.clear();
                            lastMonthName="";
                        }
                        checkAndAddData(tempList);
                        expandAll();
                    }else {
                        // When a page returns nothing, the helper shows the no-data view or the
                        // list from mList.
                        Utils.noDataPullToRefreshExpandPerfect(mList,mPullToRefresh,llNoData);
                    }
                }
                break;
        }
    }

    /**
     *判断与上次加载月是否一致
     * @param tempList
     */
    private void checkAndAddData(List<ModuleSelfCheckRecordBean> tempList) {
        //第一次加载
        if(lastMonthName.equals("")){
            mList.addAll(tempList);
            if(mList.size()>0)
                lastMonthName=mList.get(mList.size()-1).getMonthName();
        }else{//加载更多
            // Example: the last group is month A and the page holds A and B. The A records join
            // the existing group, B is added as a new group, and lastMonthName becomes B.
            for(int i=0;i<tempList.size();i++){
                if(lastMonthName.equals(tempList.get(i).getMonthName())){//同一个月
                    mList.get(mList.size()-1).getList().addAll(tempList.get(i).getList());
                }else{//不是一个月
                    mList.add(tempList.get(i));
                    lastMonthName=tempList.get(i).getMonthName();
                }
            }
        }
        // A single notify after all merging keeps the groups and their children in step in the
        // adapter.
        mAdapter.notifyDataSetChanged();
    }

    //展开所有组
    private void expandAll() {
        // Expands every group after each page, including ones just added. onGroupClick keeps them
        // expanded.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Saved so onFailure can put the page back if this page-1 request fails.
        pageBeforeRefresh = pageIndex;
        pageIndex = 1;
        getList();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The double-click guard prevents duplicate detail screens. "selfcheckId" identifies the
        // record to the detail activity.
        if (mList != null && mList.size() != 0 && !CommonUtil.isFastDoubleClick()) {
            Intent intent = new Intent(getActivity(), SelfCheckDetailActivity.class);
            // The positions index mList directly.
            intent.putExtra("selfcheckId", mList.get(groupPosition).getList().get(childPosition).getSelfcheckId());
            startActivity(intent);
        }
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consuming the group click keeps month groups from collapsing.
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
        // The page is raised before the request, and a failure lowers it again.
        pageIndex++;
        getList();
    }

    @Subscribe
    public void onEvent(String data) {
        // Only the "OK" string triggers a reload. It requests page 1, and the list is cleared.
        if ("OK".equals(data)) {
            refresh();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that was added in onCreateView, so no further events reach
        // this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

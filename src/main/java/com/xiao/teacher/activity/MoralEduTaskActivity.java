/*
 * Shows a teacher's moral-education assessment tasks for one class as an expandable list grouped
 * by month, loading them from the server page by page. onCreate reads the class from the Intent,
 * sets up the pull-to-refresh list and sends the first request. onSuccess hands the "monthList"
 * array to dataDeal, which merges it into moralEduTaskBeanList through checkAndAddData and expands
 * every group. A pull down, a pull up, an EventBus "1" message or a return from any launched
 * screen resets or advances pageIndex and requests again. Tapping a task opens a scoring screen or
 * a ranking screen, chosen by the task's completion status.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.MoralEduTaskAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.MoralEduTaskBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *德育任务
 */
@ContentView(R.layout.activity_moraledu_task)
public class MoralEduTaskActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener  {
    /**
     * Endpoint path, also used as the request type that onSuccess and onFailure compare against to
     * route the response.
     */
    private String url_prtMoralityAssessList = "/API/teacher/tchMoralityAssessListV460.do";

    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    private ExpandableListView listview;
    private MoralEduTaskAdapter mAdapter;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    /**
     * 1-based page number sent with every request. onPullUpToRefresh raises it before asking;
     * onSuccess, onFailure and dataDeal lower it again when that page fails or comes back empty,
     * so the next pull up asks for the same page.
     */
    private int pageIndex;
    private String classId;
    private String className;
    private String assessName;
    private List<MoralEduTaskBean> moralEduTaskBeanList;
    /**
     * Month of the last group currently in the list, so checkAndAddData can merge a month that is
     * split across two pages; empty means the list was just reset.
     */
    private String lastMonthName = "";//上一月份的名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what lets helloEventBus receive messages; onDestroy undoes it.
        EventBus.getDefault().register(this);//订阅消息
        initViews();
        prtMoralityAssessList();
    }

    public void initViews() {
        classId = getIntent().getStringExtra("class_Id");
        className = getIntent().getStringExtra("class_Name");
        assessName = getIntent().getStringExtra("assessName");
        pageIndex = 1;
        moralEduTaskBeanList = new ArrayList<>();
        listview = mPullToRefresh.getRefreshableView();
        tvTitle.setText("我的任务");
        // Pulling stays off until a first page arrives; dataDeal switches it to BOTH once the list
        // has rows.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);
        listview.setGroupIndicator(null);//去掉自带箭头
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);
        mAdapter = new MoralEduTaskAdapter(this, moralEduTaskBeanList);
        listview.setAdapter(mAdapter);

    }

    //获取德育任务列表信息
    private void prtMoralityAssessList() {
        // The listener is set again before each request so the response reaches this activity's
        // onSuccess or onFailure.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues params = mApiImpl.tchMoralityAssessList(classId, pageIndex);
        netUtils.httpRequest(this, url_prtMoralityAssessList, params);
    }

    @Event({R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Ends any pull animation whatever the result, so the list is not left stuck in a
        // refreshing state.
        mPullToRefresh.onRefreshComplete();
        //调用成功
        if (code.equals("1")) {
            if (type.equals(url_prtMoralityAssessList)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
            if (type.equals(url_prtMoralityAssessList)) {
                // Undoes the page advance made by onPullUpToRefresh so a retry asks for the same
                // page; page 1 is never lowered here.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String msg) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        if (type.equals(url_prtMoralityAssessList)) {
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }


    /**
     * 数据处理
     *
     * @param TYPE 标识哪个请求
     * @param data 返回的数据
     */
    public void dataDeal(final int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                //德育任务列表
                JSONArray jsonArray = data.optJSONArray("monthList");
                List<MoralEduTaskBean> list = GsonTools.jsonArray2List(jsonArray, MoralEduTaskBean.class);
                if (list != null && list.size() > 0) {
                    // A first page replaces the whole list, and clearing lastMonthName makes
                    // checkAndAddData append it without merging.
                    if (pageIndex == 1) {
                        moralEduTaskBeanList.clear();
                        lastMonthName = "";
                    }
                    checkAndAddData(list);
                    expandAll();
                } else {
                    // No rows: undo the page advance. There is no lower bound here, so an empty
                    // first page leaves 0 and the next pull up asks for page 1 again.
                    pageIndex -= 1;
                }
                // With no rows at all, pulling is switched off and the shared empty view is shown
                // instead of the list.
                if (moralEduTaskBeanList.size() == 0) {
                    mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                    Utils.noDataPullToRefreshExpand(this, mPullToRefresh);
                } else {
                    mPullToRefresh.setEmptyView(null);
                    mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                break;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        // 状态为4时不打开；0进入未打分，1进入已打分，其他进入打分排名
        if (!"4".equals(moralEduTaskBeanList.get(groupPosition).getList().get(childPosition).getCompletedStatus())) {
            if ("0".equals(moralEduTaskBeanList.get(groupPosition).getList().get(childPosition).getCompletedStatus())) {//0为未批阅
                Intent i = new Intent(MoralEduTaskActivity.this, ChooseMoralityQuestionStuActivity.class);
                // Status 0 and status 1 open the same student screen and differ only in this flag.
                i.putExtra("isAllDone", false);
                i.putExtra("announceId", moralEduTaskBeanList.get(groupPosition).getList().get(childPosition).getAnnounceId());
                i.putExtra("class_Id", classId);
                i.putExtra("relationId", moralEduTaskBeanList.get(groupPosition).getList().get(childPosition).getRelationId());
                i.putExtra("class_Name", className);

                // Every screen is started with request code 0, so onActivityResult reloads the
                // list from page 1 when it closes.
                startActivityForResult(i, 0);
            } else if ("1".equals(moralEduTaskBeanList.get(groupPosition).getList().get(childPosition).getCompletedStatus())) {//1为已批阅
                Intent i = new Intent(MoralEduTaskActivity.this, ChooseMoralityQuestionStuActivity.class);
                i.putExtra("isAllDone", true);
                i.putExtra("announceId", moralEduTaskBeanList.get(groupPosition).getList().get(childPosition).getAnnounceId());
                i.putExtra("class_Id", classId);
                i.putExtra("relationId", moralEduTaskBeanList.get(groupPosition).getList().get(childPosition).getRelationId());
                i.putExtra("class_Name", className);
                startActivityForResult(i, 0);
            } else {//其他为查看打分排名
                Intent i = new Intent(MoralEduTaskActivity.this, MoralityClassRankActivity.class);
                i.putExtra("announceId", moralEduTaskBeanList.get(groupPosition).getList().get(childPosition).getAnnounceId());
                i.putExtra("class_Id", classId);
                i.putExtra("title", moralEduTaskBeanList.get(groupPosition).getList().get(childPosition).getAssessName());
                i.putExtra("class_Name", className);
                startActivityForResult(i, 0);
            }
        }

        // Returning false leaves the click unconsumed.
        return false;
    }


    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
        // Returning true consumes group clicks, so groups cannot be collapsed and stay as
        // expandAll left them.
        return true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        refresh();
    }

    /**
     * 刷新方法
     */
    private void refresh() {
        // Clears the list and notifies the adapter at once so old rows are not shown while page 1
        // loads.
        pageIndex = 1;
        moralEduTaskBeanList.clear();
        lastMonthName = "";
        mAdapter.notifyDataSetChanged();
        prtMoralityAssessList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // The page is advanced before the request; a failed or empty response rolls it back.
        pageIndex += 1;
        prtMoralityAssessList();
    }


    /**
     * New groups arrive collapsed, so every group is expanded after each load.
     */
    private void expandAll() {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    /**
     * 判断是否加月标签并加数据
     *
     * @param tempList
     */
    private void checkAndAddData(List<MoralEduTaskBean> tempList) {
        // Example: the list ends with group "March" and the new page holds "March" then "April".
        // March's tasks join the existing last group, and "April" is added as a new group and
        // becomes lastMonthName.
        if(lastMonthName.equals("")){//先判断月份是否相同
            moralEduTaskBeanList.addAll(tempList);
            if (moralEduTaskBeanList.size() > 0) {
                lastMonthName = moralEduTaskBeanList.get(moralEduTaskBeanList.size() - 1).getMonthName();
            }
        }else{
                for(int i=0;i<tempList.size();i++) {
                    if (lastMonthName.equals(tempList.get(i).getMonthName())) {
                        // Same month as the last group shown: its tasks go into that group instead
                        // of adding a second header for the month.
                        moralEduTaskBeanList.get(moralEduTaskBeanList.size() - 1).getList().addAll(tempList.get(i).getList());
                    } else {
                        moralEduTaskBeanList.add(tempList.get(i));
                        lastMonthName = tempList.get(i).getMonthName();
                    }
                }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        // Only the string "1" triggers a full reload; any other string posted on the bus is
        // ignored.
        if ("1".equals(message)) {
            refresh();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解绑
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a launched screen reloads from page 1, whatever resultCode it brings.
        switch (requestCode) {
            case 0:
                refresh();
                break;
        }
    }
}

/*
 * Loads one student's daily evaluation records page by page and shows them in an expandable list
 * grouped by month. onCreate sets up the list and sends the first request; onSuccess passes the
 * response to dataDeal, which shows the header texts and merges the "monthList" groups into the
 * list that the adapter shares. Pulling down reloads page 1, and pulling up advances pageIndex
 * before the request; a failure, an error code or an empty page steps it back. Tapping a record
 * opens the question list screen for that record.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.QualityStuAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.QualityStuBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 班级管理
 * 学生评价
 * 学生列表
 */
@ContentView(R.layout.activity_quality_stu)
public class QualityStuActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle; //标题

    @ViewInject(R.id.rl_top)  //顶部状态标题的父容器
    private RelativeLayout rl_top;

    private String stuName;
    private String studentId;
    private String titleId;
    private String qualityId;
    private String editEabled;
    private String classId;
    private String answerType;
    private String fromPage;
    private String  q_type;  //q_type
    private String role;

    /**
     * The same list object is given to the adapter, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    private List<QualityStuBean> stuBeanList;
    private QualityStuAdapter qualityStuAdapter;
    /**
     * Also used as the response type key to recognise this request in onSuccess and onFailure.
     */
    private String url_getDailyEvaluateList = "/API/teacher/quality/getDailyEvaluateListV460.do";
    /**
     * One-based page number; it is moved forward before a load-more request and moved back when
     * that page fails or comes back empty.
     */
    private int pageIndex;
    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh; //listview

    /**
     * Month name of the last group in stuBeanList; "" means the list was just cleared, so the next
     * page is added whole.
     */
    private String lastMonthName = "";  //上一个月数据，用来分组，月：科目

    private String msg;
    private String topName;

    // 顶部状态和标题
    @ViewInject(R.id.textView_eval_status)
    private TextView textView_eval_status;  //顶部状态
    @ViewInject(R.id.textView_subject_name)
    private TextView textView_subject_name; //顶部科目标题

    private ExpandableListView listview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        tchEvaluateList();
    }
    /**
     * 初始化控件
     */

    private void initView() {
        //获取传过来的数据
        stuName = getIntent().getStringExtra("stuName");
        studentId = getIntent().getStringExtra("studentId");
        titleId = getIntent().getStringExtra("titleId");
        qualityId = getIntent().getStringExtra("qualityId");
        editEabled = getIntent().getStringExtra("editEabled");
        classId = getIntent().getStringExtra("class_Id");
        answerType = getIntent().getStringExtra("answerType");
        fromPage = getIntent().getStringExtra("fromPage");
        q_type = getIntent().getStringExtra("q_type");
        role = getIntent().getStringExtra("role");

        tvTitle.setText(stuName);

        stuBeanList = new ArrayList<>();
        pageIndex = 1;

        listview = mPullToRefresh.getRefreshableView();
        // Pulling stays off until dataDeal finds data and switches to BOTH.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);   //不显示刷新控件
        mPullToRefresh.setOnRefreshListener(this);
        listview.setGroupIndicator(null);    //去掉默认自带组开关图标
        listview.setOnGroupClickListener(this);   //父item监听
        listview.setOnChildClickListener(this);  //子item监听

        qualityStuAdapter = new QualityStuAdapter(this, stuBeanList);
        listview.setAdapter(qualityStuAdapter);

    }
    /**
     * 学生评价列表
     */
    private void tchEvaluateList() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        // The request carries the current pageIndex, so callers set the page number before calling
        // this.
        ContentValues list = mApiImpl.getDailyEvaluateListV440(studentId,titleId,qualityId,role,pageIndex,classId,q_type);
        netUtils.httpRequest(this,url_getDailyEvaluateList,list);
    }

    /**
     * @param view 点击事件
     */

    @Event(
            value = {R.id.tvBack}
    )
    private void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.tvBack:
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;

            default:
                break;
        }
    }
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Only code "1" counts as success; any other code shows the server message and steps the
        // page back.
        if (code.equals("1")){
            if (type.equals(url_getDailyEvaluateList)) {
                dataDeal(0,data);
            }
        } else {
            CommonUtil.StartToast(this,msg);
            if (type.equals(url_getDailyEvaluateList)) {
                // Example: a pull-up moves pageIndex from 2 to 3, the request fails, it goes back
                // to 2, and the next pull-up asks for page 3 again; page 1 is never lowered.
                if (pageIndex>1){
                    pageIndex--;
                }
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String message) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        if (type.equals(url_getDailyEvaluateList)) {
            if (pageIndex>1){
                pageIndex--;
            }
        }
    }
    /**
     * 请求数据处理
     * @param data
     */
    private void dataDeal(int TYPE,JSONObject data) {
        // TYPE is always 0 at the only call site, which parses the evaluation list.
        List<QualityStuBean> tempList;
        switch (TYPE){
            case 0:
                //解析父组数据
                topName = data.optString("topName");
                msg = data.optString("msg");
                // An empty topName or msg keeps the header text that was shown before.
                if (!TextUtils.isEmpty(topName)){
                    textView_subject_name.setText(topName);
                }
                if (!TextUtils.isEmpty(msg)){
                    textView_eval_status.setText(msg);
                }
                JSONArray jsonArray = data.optJSONArray("monthList");
                tempList = GsonTools.jsonArray2List(jsonArray, QualityStuBean.class);
                if (tempList != null && tempList.size() > 0){
                    // Page 1 replaces the list and resets lastMonthName, so a reload does not
                    // merge with old groups.
                    if (pageIndex == 1){
                        stuBeanList.clear();
                        lastMonthName = "";
                    }
                    checkAndAddData(tempList);
                    expandAll();
                } else {
                    // An empty page is not kept, so the next pull-up asks for the same page number
                    // again.
                    pageIndex--;
                }
                break;
        }
        // With no groups the pull modes are turned off and the empty view is shown; otherwise both
        // directions are enabled.
        if (stuBeanList.size() == 0){
            mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            Utils.noDataPullToRefreshExpand(this,mPullToRefresh);

        } else {
            mPullToRefresh.setEmptyView(null);
            mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        //  子item监听
        /**
         * @Description  子item监听
         * @param parent The ExpandableListConnector where the click happened：表连接到
         * @param v The view within the expandable list/ListView that was clicked：可扩展列表/在列表中点击的视图
         * @param groupPosition The group position that was clicked：组位置被点击
         * @param childPosition The child position within the group：子位置
         * @param id The row id of the child that was clicked：点击子行的id
         * @return True if the click was handled：如果处理了点击，则为真
         */
        Intent intent = new Intent(this,AssessmentQuestionListActivityUpdate440.class);
        // Indexes the child record through its group's list; this screen always sends sceneCode
        // "10" and type "1".
        intent.putExtra("typeId",stuBeanList.get(groupPosition).getList().get(childPosition).getTypeId());
        intent.putExtra("answerType",answerType);
        intent.putExtra("evaluateId",stuBeanList.get(groupPosition).getList().get(childPosition).getEvaluateId());
        intent.putExtra("title",stuBeanList.get(groupPosition).getList().get(childPosition).getTrunks());
        intent.putExtra("editEabled", editEabled);
        intent.putExtra("class_Id", classId);
        intent.putExtra("qualityId", qualityId);
        intent.putExtra("sceneCode", "10");
        intent.putExtra("type","1");
        intent.putExtra("typeName",stuBeanList.get(groupPosition).getList().get(childPosition).getTrunks());
        intent.putExtra("studentNames", stuName);
        intent.putExtra("fromPage", fromPage);
        intent.putExtra("role", role);
        startActivity(intent);
        // Returning false leaves the click unconsumed for the list.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // 父item监听
        return true;  //禁止关闭
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        //分页加载更多
        pageIndex++;
        // pageIndex has already been advanced; onSuccess, onFailure or an empty page step it back.
        tchEvaluateList();
    }
    /**
     * 刷新
     */
    private void refresh() {
        // Clears the list and lastMonthName at once, before the first page is requested again.
        pageIndex = 1;
        stuBeanList.clear();
        lastMonthName = "";
        // Notifies first so the old rows disappear while page 1 is being requested.
        qualityStuAdapter.notifyDataSetChanged();
        tchEvaluateList();
    }
    private void expandAll() {
        // Groups cannot be toggled by the user, so each one is expanded after new data arrives.
        for (int i = 0; i < qualityStuAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    /**
     * 检测是否加入相同数据
     * @param tempList
     */
    private void checkAndAddData(List<QualityStuBean> tempList){
        // Merges a page into the list by month. Example: page 1 gives [Mar, Feb], so lastMonthName
        // is Feb; page 2 gives [Feb, Jan], so the Feb records are appended to the last group and
        // Jan becomes a new group with lastMonthName Jan. Only the current last group is compared.
        if (lastMonthName.equals("")){
            stuBeanList.addAll(tempList);
            if (stuBeanList.size() > 0){
                lastMonthName = stuBeanList.get(stuBeanList.size() -1).getMonthName();
            }
        } else {
            for (int i = 0;i<tempList.size();i++){
                if (lastMonthName.equals(tempList.get(i).getMonthName())){
                    // Appends to the last group's child list in place, so that group's bean keeps
                    // growing across pages.
                    stuBeanList.get(stuBeanList.size() -1).getList().addAll(tempList.get(i).getList());  //老数据上面追加数据
                } else {
                    // 月份不同就新增一组
                    stuBeanList.add(tempList.get(i));
                    // The group object from the page is added itself, so later items of the same
                    // month in this page are merged into it.
                    lastMonthName = tempList.get(i).getMonthName();
                }
            }
        }
        // Called on both branches so the adapter sees the merged groups before expandAll runs.
        qualityStuAdapter.notifyDataSetChanged();
    }

}

/*
 * Shows a teacher's grade records for one class as an expandable list and prepares the dialog for
 * adding a grade. Opening the screen requests the grade list for the class ID saved in shared
 * preferences. Each successful response starts the next request in a fixed chain: grade list, then
 * course list, then exam types. Only the last step builds the add-grade dialog. All three requests
 * share one response listener, so onSuccess tells them apart by their request path. pageIndex is
 * shared by the load, pull and failure paths, and an edit event from EventBus reloads the list.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassAdapter;
import com.xiao.teacher.adapter.ModuleGradeListAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.GradeCourseBean;
import com.xiao.teacher.bean.GradeScopeBean;
import com.xiao.teacher.bean.GradeTypeBean;
import com.xiao.teacher.bean.ModuleGradeListBean;
import com.xiao.teacher.bean.eventBean.EventBusEditGradeBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.DialogAddGrade;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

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
 * 成绩录入
 */
@ContentView(R.layout.activity_main_common_expandlistview)
public class ModuleGradeListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToListView;
    @ViewInject(R.id.ll_main)
    private LinearLayout ll_main;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    @ViewInject(R.id.tvText)
    private TextView tvText;

    /**
     * The request paths are also the type tags that onSuccess and onFailure compare against to
     * route each response.
     */
    private String url_gradelist = "/API/teacher/tLookForGradeV460.do";
    private String url_resultType = "/API/teacher/resultTypeV460.do";
    private String url_courseList = "/API/teacher/courseListV460.do";

    /**
     * 1-based page of the grade list. It is reset to 1 on refresh, raised by pull-up, and stepped
     * back by one when a later page fails.
     */
    private int pageIndex;
    /**
     * Sent with the grade-list and course requests, forwarded to the detail screen and the
     * add-grade dialog, and replaced when a class is picked from the spinner.
     */
    private String classId;
    private String className;
    /**
     * Group rows behind the adapter; child clicks index straight into it by group and child
     * position, so it must match what the adapter shows.
     */
    private List<ModuleGradeListBean> mList;
    private ModuleGradeListAdapter mAdapter;
    private ExpandableListView listview;
    /**
     * TYPE0 and TYPE1 pick the dataDeal branch for the grade list and the course list; the
     * exam-type response uses the literal 2.
     */
    private static final int TYPE0 = 0;
    private static final int TYPE1 = 1;

    /**
     * Classes offered by the class spinner; tapping tvClass does nothing while this is empty.
     */
    private List<ClassModel> mListClass;
    private ChooseClassAdapter mClassAdapter;
    private MySpinnerView mSpinnerView;

    /**
     * Stays null until the exam-type response arrives, and is rebuilt every time that response
     * comes in.
     */
    private DialogAddGrade dialogAddGrade;
    private List<GradeScopeBean> scopeList;
    /**
     * typeList is filled from the gradeResult array, typeList_class from the classResult array of
     * the exam-type response.
     */
    private List<GradeTypeBean> typeList;
    private List<GradeTypeBean> typeList_class;
    private List<GradeCourseBean> courseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        getGradeList();

    }

    private void initView() {
        // Pairs with the unregister in onDestroy; evebtRefreshList only receives events between
        // the two.
        EventBus.getDefault().register(this);
        pageIndex = 1;
        //默认选中SharedPreference里存的班级ID
        classId = SharedPreferenceUtil.getString(ModuleGradeListActivity.this, "CLASS_ID", "");
        className = SharedPreferenceUtil.getString(ModuleGradeListActivity.this, "CLASS_NAME", "");
        tvClass.setText(className);
        tvTitle.setText(getString(R.string.title_grade_list));

        mListClass = new ArrayList<>();
        mList = new ArrayList<>();
        typeList = new ArrayList<>();
        typeList_class = new ArrayList<>();
        courseList = new ArrayList<>();

        tvText.setText("录入成绩");

        listview = mPullToListView.getRefreshableView();
        mPullToListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToListView.setOnRefreshListener(this);
        //去掉默认的指示图标
        listview.setGroupIndicator(null);
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);
    }

    /**
     * Requests page pageIndex for classId; its success starts the chain that also reloads courses
     * and exam types.
     */
    private void getGradeList() {
        // Every request sets this activity as listener again before sending, since all three calls
        // go through the same netUtils.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.tLookForGrade(classId, pageIndex);
        netUtils.httpRequest(this, url_gradelist, list);
    }

    private void getType() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.resultType();
        netUtils.httpRequest(this, url_resultType, list);
    }

    private void getCourse(){
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.courseListV460(classId);
        netUtils.httpRequest(this, url_courseList, list);
    }

    @Event({R.id.tvBack, R.id.tvClass, R.id.tvText})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.tvClass:
                if (!CommonUtil.isFastDoubleClick()) {
                    // The popup only opens when the class list holds at least one entry.
                    if (mListClass != null && mListClass.size() > 0) {
                        mSpinnerView.showpopwindow(ModuleGradeListActivity.this, tvClass, mClassAdapter);
                        CommonUtil.setPopEvent(ModuleGradeListActivity.this,tvClass,mSpinnerView);
                    }
                }
                break;
            //添加成绩
            case R.id.tvText:
                // the dialog only exists once the exam types have been loaded
                if (!CommonUtil.isFastDoubleClick() && dialogAddGrade != null) {
                    // Showing the dialog dims the window to 70%; the dismiss listener set in
                    // setDialog restores full opacity.
                    dialogAddGrade.getDialog().show();
                    ScreenTools.backgroundAlpha(ModuleGradeListActivity.this, 0.7f);
                }
                break;

        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Progress and pull-refresh states are cleared for every response, whichever request it
        // answers.
        closeProgressDialog();
        mPullToListView.onRefreshComplete();
        // Only code "1" counts as success; any other code shows the server message instead.
        if (code.equals("1")) {
            if (type.equals(url_gradelist)) {
                dataDeal(TYPE0, data);
            }
            if (type.equals(url_courseList)){
                dataDeal(TYPE1, data);
            }
            if (type.equals(url_resultType)){
                dataDeal(2, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
            // A failed later page steps pageIndex back. For example, a failed page 3 leaves it at
            // 2, so the next pull-up asks for page 3 again.
            if (type.equals(url_gradelist)) if (pageIndex > 1) --pageIndex;
        }
        // tvClass is re-enabled after the grade-list request ends, both on success and on an error
        // code; onFailure does the same.
        if (type.equals(url_gradelist))
            tvClass.setEnabled(true);
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        closeProgressDialog();
        mPullToListView.onRefreshComplete();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
        if (type.equals(url_gradelist))
            tvClass.setEnabled(true);

        if (type.equals(url_gradelist)) if (pageIndex > 1) --pageIndex;
    }

    /**
     * Parses each response and moves the chain forward. The grade list triggers the course list,
     * the course list triggers exam types, and exam types build the dialog.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0:
                JSONArray jsonArray = data.optJSONArray("list");
                List<ModuleGradeListBean> list = GsonTools.jsonArray2List(jsonArray, ModuleGradeListBean.class);
                if (mList != null) {
                    // Page 1 replaces the current rows; later pages append to them.
                    if (pageIndex == 1) {
                        mList.clear();
                    }
                    // An empty list, as on the first page, gets a fresh adapter. Otherwise the
                    // existing adapter is notified, so mAdapter must already exist on the append
                    // path.
                    if (mList.size() == 0) {
                        mList.addAll(list);
                        mAdapter = new ModuleGradeListAdapter(ModuleGradeListActivity.this,mList);
                        listview.setAdapter(mAdapter);
                    } else {
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Groups are expanded after every load because onGroupClick stops the user
                    // from expanding them by tap.
                    expandAll();
                    Utils.noDataPullToRefreshExpandPerfect(mList, mPullToListView, llNoData);

                }
                // The course list is requested after every grade-list success, including pages
                // after the first.
                getCourse();
                break;
            case TYPE1:
                JSONArray jsonArray_class = data.optJSONArray("list");
                List<GradeCourseBean> courseType = GsonTools.jsonArray2List(jsonArray_class,GradeCourseBean.class);
                // The lists are cleared and refilled in place, so the list objects handed to the
                // dialog keep the same identity.
                if (courseList.size() >0)
                    courseList.clear();
                courseList.addAll(courseType);
                getType();
                break;
            case 2:
                // Exam types arrive in two arrays: class-level ones in classResult and grade-level
                // ones in gradeResult.
                JSONArray jsonArrayClass = data.optJSONArray("classResult");
                JSONArray jsonArrayGrade = data.optJSONArray("gradeResult");
                List<GradeTypeBean> listType_class = GsonTools.jsonArray2List(jsonArrayClass,GradeTypeBean.class);
                if (typeList_class.size() >0)
                    typeList_class.clear();
                typeList_class.addAll(listType_class);

                List<GradeTypeBean> listType = GsonTools.jsonArray2List(jsonArrayGrade,GradeTypeBean.class);
                if (typeList.size() >0)
                    typeList.clear();
                typeList.addAll(listType);
                // The dialog is only built here, so the add button does nothing until exam types
                // have loaded.
                setDialog();
                break;
        }
    }

    private void expandAll() {
        // Needs mAdapter to be set; dataDeal creates it before calling this on the first non-empty
        // load.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    /**
     * Builds the spinner and its adapter over mListClass. Picking a class switches classId,
     * updates the label and reloads from page 1.
     */
    private void setPopWin() {
        mSpinnerView = new MySpinnerView();
        mClassAdapter = new ChooseClassAdapter(this, mListClass);
        mSpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                ClassModel item = mListClass.get(position);
                classId = item.getId();
                tvClass.setText(item.getName());
                refresh();
            }
        });
    }

    private void refresh() {
        pageIndex = 1;
        getGradeList();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // The positions come from the list view and index directly into mList and that group's
        // result list.
        String resultCourseId = mList.get(groupPosition).getResultList().get(childPosition).getResultCourseId();
        // The child's remark is passed to the detail screen under the key "msg".
        String msg = mList.get(groupPosition).getResultList().get(childPosition).getRemark();
        String resultType = mList.get(groupPosition).getResultType();
        Intent intent  = new Intent();
        intent.setClass(this,DetailForGradeActivity.class);
        intent.putExtra("resultCourseId",resultCourseId);
        intent.putExtra("classId",classId);
        intent.putExtra("msg",msg);
        intent.putExtra("resultType",resultType);
        startActivity(intent);
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group clicks, so taps cannot collapse or expand groups, and they
        // stay as expandAll left them.
        return true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Asks for the next page; both failure handlers undo this increment when the request
        // fails.
        pageIndex++;
        getGradeList();
    }

    //添加成绩提示dialog
    private void setDialog() {
        scopeList = new ArrayList<GradeScopeBean>();
        // Two scopes: "0" (grade exam) flagged true and "1" (class exam) flagged false.
        scopeList.add(new GradeScopeBean("0", "年级考试", true));
        scopeList.add(new GradeScopeBean("1", "班级考试", false));

        // The dialog takes the classId current when exam types arrive. After a class switch, the
        // reload chain rebuilds it with the new ID.
        dialogAddGrade = new DialogAddGrade(this, classId, scopeList, typeList, typeList_class,courseList);

        dialogAddGrade.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Undoes the 0.7 dimming applied when the dialog was shown.
                ScreenTools.backgroundAlpha(ModuleGradeListActivity.this, 1f);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evebtRefreshList(EventBusEditGradeBean event) {
        // Only isEdit "0" reloads. It reuses the current pageIndex, and the chain re-fetches
        // courses and types and rebuilds the dialog.
        if ("0".equals(event.getIsEdit()))
            getGradeList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

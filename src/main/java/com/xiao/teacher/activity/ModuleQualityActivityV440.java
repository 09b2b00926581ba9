/*
 * Shows a teacher's quality evaluations for one class as an expandable list grouped by month, with
 * month and evaluation-type filters and publish, unpublish and delete actions on each entry.
 * Startup is a chain of requests: the current quality id, then the month list, then the top status
 * filter with a synthetic "全部" entry at index 0, then the class list, then the types the teacher
 * is authorised for, and finally the evaluation list itself. Every response arrives in onSuccess,
 * which matches the request path and hands the data to a numbered dataDeal step; each step stores
 * its result in a field and starts the next request. The fields classId, time, typeId, q_type and
 * pageIndex are shared state that every list request reads, so changing a filter means updating
 * the field and calling refresh. A long press on an entry opens dialogs that post an operation,
 * and a successful operation reloads the first page.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ModuleQualityAdapter;
import com.xiao.teacher.adapter.ModuleQualityTopEvalStatusPopupwindowAdapter;
import com.xiao.teacher.adapter.MoralEduGroupMonthPopupwindowAdapter;
import com.xiao.teacher.adapter.MoralEduMainClassPopupwindowAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.ModuleQualityEvalMonthListBean;
import com.xiao.teacher.bean.ModuleQualityEvalMonthListDetailsBean;
import com.xiao.teacher.bean.ModuleQualityEvalStatusBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.loopview.WheelViewDialog;
import com.xiao.teacher.widget.BaseDialogTeacherUpdateSign;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Acts as its own pull-to-refresh, group-click and child-click listener. It is also the network
 * response listener, so any request started here is answered through onSuccess or onFailure.
 */
@ContentView(R.layout.activity_module_quality)
public class ModuleQualityActivityV440 extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    @ViewInject(R.id.listview)
    private PullToRefreshExpandableListView mPullToRefresh;
    @ViewInject(R.id.rl_top)
    private RelativeLayout rl_top;
    @ViewInject(R.id.textView_choose_month)
    private TextView textView_choose_month;
    @ViewInject(R.id.textView_choose_subject)
    private TextView textView_choose_subject;
    /**
     * Created inside the popups rather than injected, so these stay null until their popup is
     * first shown.
     */
    private ListView myListView_month;
    private ListView myListView_class;
    private ListView myListView_eval_status;
    @ViewInject(R.id.view_line)
    private View view_line;
    private ExpandableListView listview;
    /**
     * Each path is both the request URL and the tag that onSuccess and onFailure compare against.
     * The seven paths must stay distinct, or responses would be routed to the wrong dataDeal step.
     */
    private String url_getNowQualityV440 = "/API/quality/resource/getNowQualityV460.do";
    private String url_class_list = "/API/teacher/quality/tchGetQualityClassV460.do";
    private String url_tchAllEvaluateType = "/API/quality/resource/getEvaluateTypeInAuthorityV460.do";
    private String url_tchNoEvaluateType = "/API/teacher/quality/tchAllEvaluateTypeV460.do";
    private String url_getMonthList = "/API/teacher/morality/getMonthListV460.do";
    private String url_tchEvaluateList = "/API/teacher/quality/tchEvaluateListV460.do";
    private String url_tchAllEvaluateTypeOper = "/API/teacher/quality/tchOprationV460.do";
    /**
     * Taken from shared preferences at start and replaced when a class is picked in the class
     * popup.
     */
    private String classId;
    private String className;
    /**
     * One-based page of the evaluation list. Pull-up increments it before the request, and a
     * failed list request decrements it again, never below 1.
     */
    private int pageIndex;
    /**
     * Selected month string, sent with every list request; defaults to the first entry of the
     * month list.
     */
    private String time;
    private MoralEduMainClassPopupwindowAdapter moralEduMainClassPopupwindowAdapter;
    private List<ClassModel> mListClass = new ArrayList<>();
    private MoralEduGroupMonthPopupwindowAdapter moralEduGroupMonthPopupwindowAdapter;
    private PopupWindow popupWindowClass;
    private PopupWindow popupWindowMonth;
    private PopupWindow popupWindowEvalStatus;
    private ModuleQualityTopEvalStatusPopupwindowAdapter moduleQualityTopEvalStatusPopupwindowAdapter;
    /**
     * Top filter choices, with the "全部" entry inserted at index 0; the status popup indexes into
     * this list.
     */
    private List<ModuleQualityEvalStatusBean> moduleQualityEvalStatusesList = new ArrayList<>();
    /**
     * Authorised evaluation types without the "全部" entry. Its order matches evalList index for
     * index, so the wheel dialog's selected index can be looked up here directly.
     */
    private List<ModuleQualityEvalStatusBean> moduleQualityEvalStatusesListNoAll = new ArrayList<>();
    private List<String> listMonth = new ArrayList<>();
    private ModuleQualityAdapter moduleQualityAdapter;
    /**
     * The same list instance is handed to ModuleQualityAdapter in initView, so it is cleared and
     * appended in place, never reassigned, to keep the adapter in sync.
     */
    private List<ModuleQualityEvalMonthListBean> groupList = new ArrayList<>();
    /**
     * type, finishFlag and evaluateId are copied from the long-pressed row and read later by the
     * dialog buttons and by techOper.
     */
    private String type;
    private String finishFlag;
    private String typeId;
    private String moduleQualityId;
    private String evaluateId;
    /**
     * Entries from the response's lastEvaluate array, shown as an extra group ahead of the month
     * groups.
     */
    private List<ModuleQualityEvalMonthListDetailsBean> lastEvaluateList = new ArrayList<>();
    /**
     * Month name of the last group in groupList, which checkAndAddData uses to merge a new page
     * into that group. It is reset to empty whenever page 1 is loaded.
     */
    private String lastMonthName = "";
    /**
     * Names of the authorised types, shown in the add-type wheel dialog.
     */
    private List<String> evalList = new ArrayList<>();
    private String evalStatusName;
    private BaseDialogTeacherUpdateSign dialogShow;
    /**
     * Operation code sent by techOper: "pub", "disPub" or "del". Step 6 of dataDeal also uses it
     * to choose the success toast.
     */
    private String opCode;
    private WheelViewDialog wheelViewDialog;
    /**
     * Set to "0" once the class list loads and replaced by the picked class's value in the class
     * popup; it is passed to every request and every started activity.
     */
    private String q_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it assigns listview and binds the adapter that the
        // response chain started by getQualityId will fill, and the long-click listener is then
        // attached to that listview.
        initView();
        getQualityId();
        listview.setOnItemLongClickListener(onItemLongClickListener);
    }

    private void initView() {
        // Both values fall back to empty strings when nothing is stored, and those are sent as
        // they are.
        classId = SharedPreferenceUtil.getString(ModuleQualityActivityV440.this, "CLASS_ID", "");
        className = SharedPreferenceUtil.getString(ModuleQualityActivityV440.this, "CLASS_NAME", "");
        pageIndex = 1;
        listview = mPullToRefresh.getRefreshableView();
        // Pull gestures start disabled, so the refresh callbacks only fire once something changes
        // the mode.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);
        // Removes the default expand arrow; groups are expanded in code and cannot be collapsed by
        // a tap.
        listview.setGroupIndicator(null);
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);
        moduleQualityAdapter = new ModuleQualityAdapter(this, groupList);
        listview.setAdapter(moduleQualityAdapter);
    }

    /**
     * 获取班级数据
     */
    private void getClassList() {
        // Each request method re-registers this activity as the response listener before sending,
        // so the response comes back through onSuccess or onFailure here.
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.tchGetQualityClassV440();
        netUtils.httpRequest(this, url_class_list, list);
    }

    /**
     * 获取品质升级Id
     */
    private void getQualityId() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getNowQualityV440();
        netUtils.httpRequest(this, url_getNowQualityV440, list);
    }

    //评价状态（有权限）
    private void tchAllEvaluateType() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        // Sends the current class, quality id and q_type together with a fixed "1". The response
        // is handled as step 4 of dataDeal.
        ContentValues list = mApiImpl.getEvaluateTypeInAuthorityV440(classId, moduleQualityId, "1", q_type);
        netUtils.httpRequest(this, url_tchAllEvaluateType, list);
    }

    //顶部评价状态（隐藏无开启权限  学生查名单）
    private void tchNoEvaluateType() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        // The request takes no class or month parameters; its response fills the top status filter
        // in step 2.
        ContentValues list = mApiImpl.tchAllEvaluateType();
        netUtils.httpRequest(this, url_tchNoEvaluateType, list);
    }

    /**
     * 获取月列表
     */
    private void getMonthList() {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.moralEduGetMonthList();
        netUtils.httpRequest(this, url_getMonthList, list);
    }

    //月度队员品质评价列表
    private void tchEvaluateList() {
        netUtils.setResponseListener(this);
        // Sends all current filters plus pageIndex, so a filter field must be updated before this
        // is called.
        ContentValues list = mApiImpl.tchEvaluateListV440(time, typeId, classId, pageIndex, q_type);
        netUtils.httpRequest(this, url_tchEvaluateList, list);
    }

    //操作上传
    private void techOper(String typeId) {
        netUtils.setResponseListener(this);
        // The quality id is read from AssessmentQuestionActivity's static field, which the
        // long-press handler sets just before any dialog can call this method.
        ContentValues list = mApiImpl.tchOprationV440(evaluateId, AssessmentQuestionActivity.qualityId, classId, typeId, type, opCode, q_type);
        netUtils.httpRequest(this, url_tchAllEvaluateTypeOper, list);
    }

    @Event({R.id.tvBack, 2131624631, R.id.tvAddNotice, R.id.textView_choose_subject, R.id.textView_choose_month, R.id.imageView_table})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                // Ignores a back tap that arrives too soon after the previous one.
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.tvAddNotice:
                // Shows the add-type wheel built from evalList, or a toast when no type has been
                // loaded.
                if (evalList.size() > 0 && evalList != null) {
                    wheelViewSelectTch(false);
                } else {
                    Toast.makeText(this, "暂无添加类型", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imageView_table:
                // Opens student selection with the current class, the selected filter name and the
                // quality id.
                Intent intentStu = new Intent(this, QualityToSelectStuActivity.class);
                intentStu.putExtra("class_Id", classId);
                intentStu.putExtra("class_Name", className);
                intentStu.putExtra("evalStatusName", evalStatusName);
                intentStu.putExtra("quality", moduleQualityId);
                startActivity(intentStu);
                break;
            case R.id.textView_choose_subject:
                showSubjectWindow();
                break;
            case R.id.textView_choose_month:
                showTimeWindow();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // The progress dialog and the refresh indicator are stopped before any branch, so they end
        // on both a success code and an error code.
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        // Only code "1" is treated as success; the request path in type selects the dataDeal step,
        // which usually starts the next request in the chain.
        if (code.equals("1")) {
            if (type.equals(url_getNowQualityV440)) {
                dataDeal(0, data);
            } else if (type.equals(url_getMonthList)) {
                dataDeal(1, data);
            } else if (type.equals(url_tchNoEvaluateType)) {//顶部评价状态（隐藏无开启权限  学生查名单）
                dataDeal(2, data);
            } else if (type.equals(url_class_list)) {
                dataDeal(3, data);
            } else if (type.equals(url_tchAllEvaluateType)) {
                dataDeal(4, data);
            } else if (type.equals(url_tchEvaluateList)) {
                dataDeal(5, data);
            } else if (type.equals(url_tchAllEvaluateTypeOper)) {
                dataDeal(6, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
            if (type.equals(url_tchEvaluateList)) {
                // Undoes the page increment from pull-up, so the next pull-up asks for the same
                // page again.
                if (pageIndex > 1) pageIndex--;
            } else if (type.equals(url_tchAllEvaluateTypeOper)) {
                Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        // Transport failures get the same page rollback and operation toast as error codes.
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        if (type.equals(url_tchEvaluateList)) {
            if (pageIndex > 1) pageIndex--;
        } else if (type.equals(url_tchAllEvaluateTypeOper)) {
            Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Steps 0 to 5 form the startup chain, each starting the next request only when its data is
     * usable. Step 6 handles the result of a publish, unpublish or delete operation.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 0:
                // An empty quality id stops the chain here with a toast, so the list never loads.
                moduleQualityId = data.optString("qualityId");
                if (!TextUtils.isEmpty(moduleQualityId)) {
                    getMonthList();
                } else {
                    CommonUtil.StartToast(this, "获取数据失败");
                }
                break;
            case 1://月列表
                JSONArray jsonArray = data.optJSONArray("monthList");
                // The first month becomes the default filter and label. An empty or missing month
                // list stops the chain.
                listMonth = GsonTools.jsonArray2ListString(jsonArray, String.class);
                if (listMonth != null && !listMonth.isEmpty()) {
                    time = listMonth.get(0);
                    textView_choose_month.setText(time);
                    tchNoEvaluateType();
                }
                break;
            case 2://顶部评价状态（隐藏无开启权限  学生查名单）
                jsonArray = data.optJSONArray("list");
                moduleQualityEvalStatusesList = GsonTools.jsonArray2List(jsonArray, ModuleQualityEvalStatusBean.class);
                // The synthetic "全部" entry at index 0 becomes the default selection, so its name
                // and id fill evalStatusName and typeId for the first list request.
                moduleQualityEvalStatusesList.add(0, new ModuleQualityEvalStatusBean("", "全部", "1"));
                if (moduleQualityEvalStatusesList != null && moduleQualityEvalStatusesList.size() > 0) {
                    ModuleQualityEvalStatusBean moduleQualityEvalStatusBean = moduleQualityEvalStatusesList.get(0);
                    evalStatusName = moduleQualityEvalStatusBean.getName();
                    typeId = moduleQualityEvalStatusBean.getId();
                    textView_choose_subject.setText(evalStatusName);
                    getClassList();
                }
                break;
            case 3:
                jsonArray = data.optJSONArray("list");
                // The class list is only checked for being non-empty here; the title keeps the
                // class name read from preferences, and q_type is set to "0".
                mListClass = GsonTools.jsonArray2List(jsonArray, ClassModel.class);
                if (mListClass != null && mListClass.size() > 0) {
                    ClassModel classModel = mListClass.get(0);
                    q_type = "0";
                    tvTitle.setText(className);
                    tchAllEvaluateType();
                }
                break;
            case 4:
                jsonArray = data.optJSONArray("list");
                // Both lists are rebuilt together, so evalList index i names the type at index i
                // of moduleQualityEvalStatusesListNoAll. The wheel dialog callback relies on this
                // pairing.
                moduleQualityEvalStatusesListNoAll = new ArrayList<>();
                evalList = new ArrayList<>();
                moduleQualityEvalStatusesListNoAll = GsonTools.jsonArray2List(jsonArray, ModuleQualityEvalStatusBean.class);
                for (int i = 0; i < moduleQualityEvalStatusesListNoAll.size(); i++) {
                    evalList.add(i, moduleQualityEvalStatusesListNoAll.get(i).getName());
                }
                // With no authorised types the list request is skipped, and groupList keeps
                // whatever it already shows.
                if (moduleQualityEvalStatusesListNoAll != null && moduleQualityEvalStatusesListNoAll.size() > 0) {
                    tchEvaluateList();
                }
                break;
            case 5:
                jsonArray = data.optJSONArray("monthList");
                JSONArray evaluateArray = data.optJSONArray("lastEvaluate");
                List<ModuleQualityEvalMonthListBean> list = GsonTools.jsonArray2List(jsonArray, ModuleQualityEvalMonthListBean.class);
                lastEvaluateList = GsonTools.jsonArray2List(evaluateArray, ModuleQualityEvalMonthListDetailsBean.class);
                // When lastEvaluate has entries they are wrapped in a group with an empty month
                // name and put ahead of the month groups of this page.
                if (!lastEvaluateList.isEmpty()) {
                    ModuleQualityEvalMonthListBean m = new ModuleQualityEvalMonthListBean("", lastEvaluateList);
                    list.add(0, m);
                }
                if (groupList != null) {
                    // Page 1 replaces the list. Resetting lastMonthName makes checkAndAddData
                    // append the whole page instead of merging it into an old group.
                    if (pageIndex == 1) {
                        groupList.clear();
                        lastMonthName = "";
                    }
                    checkAndAddData(list);
                    // Expanding every group after each load is needed because group taps are
                    // consumed and cannot open a group.
                    expandAll();
                    Utils.noDataPullToRefreshExpandPerfect(groupList, mPullToRefresh, llNoData);
                }
                break;
            case 6:
                // The toast depends on which operation was sent; in every case page 1 is then
                // reloaded to show the new state.
                switch (opCode) {
                    case "pub":
                        Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
                        break;
                    case "disPub":
                        Toast.makeText(this, "取消发布成功", Toast.LENGTH_SHORT).show();
                        break;
                    case "del":
                        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                        break;
                }
                refresh();
                break;
        }
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Type "0" is a stage evaluation and opens the interim view. Any other type opens the
        // question list in edit mode with the row's evaluation, type and data source.
        if ("0".equals(groupList.get(groupPosition).getList().get(childPosition).getType())) {  //阶段评
            Intent intent = new Intent(this, QualitySeeInterimEvalActivity.class);
            intent.putExtra("class_Id", classId);
            intent.putExtra("class_Name", className);
            intent.putExtra("title", groupList.get(groupPosition).getList().get(childPosition).getTypeName());
            intent.putExtra("typeId", groupList.get(groupPosition).getList().get(childPosition).getTypeId());
            intent.putExtra("qualityId", groupList.get(groupPosition).getList().get(childPosition).getQualityId());
            intent.putExtra("remark", "2");
            intent.putExtra("type", groupList.get(groupPosition).getList().get(childPosition).getType());
            intent.putExtra("evaluateId", groupList.get(groupPosition).getList().get(childPosition).getEvaluateId());
            intent.putExtra("q_type", q_type);
            intent.putExtra("role", "1");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, AssessmentQuestionListActivityUpdate440.class);
            intent.putExtra("class_Id", classId);
            intent.putExtra("class_Name", className);
            intent.putExtra("title", groupList.get(groupPosition).getList().get(childPosition).getTypeName());
            intent.putExtra("typeId", groupList.get(groupPosition).getList().get(childPosition).getTypeId());
            intent.putExtra("qualityId", groupList.get(groupPosition).getList().get(childPosition).getQualityId());
            intent.putExtra("remark", "2");
            intent.putExtra("type", "1");
            intent.putExtra("role", "1");
            intent.putExtra("evaluateId", groupList.get(groupPosition).getList().get(childPosition).getEvaluateId());
            intent.putExtra("studentIds", "");
            intent.putExtra("titleIds", "");
            intent.putExtra("answerType", "all");
            // Student names come from the row's msg with spaces turned into commas; for example "A
            // B C" becomes "A,B,C".
            String studentNames = groupList.get(groupPosition).getList().get(childPosition).getMsg().replaceAll(" ", ",");
            intent.putExtra("studentNames", studentNames);
            intent.putExtra("title", groupList.get(groupPosition).getList().get(childPosition).getTypeName());
            intent.putExtra("saveType", "1");
            intent.putExtra("fromPage", "edit");
            intent.putExtra("editEabled", "1");
            intent.putExtra("sceneCode", "10");
            intent.putExtra("typeName", groupList.get(groupPosition).getList().get(childPosition).getTypeName());
            intent.putExtra("isEdit", true);
            intent.putExtra("dataFrom", groupList.get(groupPosition).getList().get(childPosition).getDataFrom());
            intent.putExtra("q_type", q_type);
            startActivity(intent);
        }
        // Returning false leaves the click unconsumed, so the list view's default child-click
        // handling still runs.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consuming every group click stops groups from collapsing, which keeps the view fully
        // expanded as expandAll left it.
        return true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // The page is advanced before the request; onSuccess and onFailure roll it back if the
        // request fails.
        pageIndex++;
        tchEvaluateList();
    }

    /**
     * Used after any filter change or operation, so results always restart from the first page and
     * replace the list.
     */
    private void refresh() {
        pageIndex = 1;
        tchEvaluateList();
    }

    /**
     * 展开list
     */
    private void expandAll() {
        // Loops over the adapter's group count, so it must run after notifyDataSetChanged has
        // taken the new groups.
        for (int i = 0; i < moduleQualityAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }


    /**
     * 把两端数据合并起来
     *
     * @param tempList
     */
    private void checkAndAddData(List<ModuleQualityEvalMonthListBean> tempList) {
        // The first page is appended as is. A later page is merged: if the list ends with month M1
        // and the new page holds M1 with two entries and then M2, the two entries join the
        // existing M1 group, M2 is added as a new group, and lastMonthName becomes M2.
        if (lastMonthName.equals("")) {
            groupList.addAll(tempList);
            if (groupList.size() > 0) {
                lastMonthName = groupList.get(groupList.size() - 1).getMonthName();
            }
        } else {
            for (int i = 0; i < tempList.size(); i++) {
                // Only the current last group is checked, and lastMonthName moves forward with
                // each added group, so only a month that continues the previous page is merged.
                if (lastMonthName.equals(tempList.get(i).getMonthName())) {
                    groupList.get(groupList.size() - 1).getList().addAll(tempList.get(i).getList());
                } else {
                    groupList.add(tempList.get(i));
                    lastMonthName = tempList.get(i).getMonthName();
                }
            }
        }
        // Notifies the adapter once after all groups are merged.
        moduleQualityAdapter.notifyDataSetChanged();
    }

    /*
    *  显示班级选择popwindow
    * */
    private void showClassWindow() {
        // The popup and its adapter are built once, on first use; later calls only show it again.
        if (popupWindowClass == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.pop_moraledu_main_class, null);

            myListView_class = (ListView) view.findViewById(R.id.listView_choose_class);
            moralEduMainClassPopupwindowAdapter = new MoralEduMainClassPopupwindowAdapter(this, mListClass);
            myListView_class.setAdapter(moralEduMainClassPopupwindowAdapter);

            popupWindowClass = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, 460);
            popupWindowClass.setBackgroundDrawable(new BitmapDrawable());
        }

        popupWindowClass.setFocusable(true);
        popupWindowClass.setOutsideTouchable(true);
        popupWindowClass.showAsDropDown(rl_top);

        // The item listener is set again on each show; choosing a class updates the title,
        // classId, className and q_type, then reloads the authorised types, which in turn reloads
        // the list.
        myListView_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (popupWindowClass != null) {
                    tvTitle.setText(mListClass.get(i).getName());
                    classId = mListClass.get(i).getId();
                    className = mListClass.get(i).getName();
                    q_type = mListClass.get(i).getQ_type();
                    tchAllEvaluateType();
                    popupWindowClass.dismiss();
                }
            }
        });
        moralEduMainClassPopupwindowAdapter.notifyDataSetChanged();
    }

    /*
    *  显示评价状态选择popwindow
    * */
    private void showSubjectWindow() {

        // Unlike the class and month popups, this one is rebuilt on every call, so it always
        // reflects the current status list.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popupwindow_moraledu_group_subject, null);

        myListView_eval_status = (ListView) view.findViewById(R.id.listView_choose_subject);

        Log.e("MLT", "showSubjectWindow##############" + moduleQualityEvalStatusesList.size());
        moduleQualityTopEvalStatusPopupwindowAdapter = new ModuleQualityTopEvalStatusPopupwindowAdapter(this, moduleQualityEvalStatusesList);
        myListView_eval_status.setAdapter(moduleQualityTopEvalStatusPopupwindowAdapter);

        popupWindowEvalStatus = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, 460);
        popupWindowEvalStatus.setBackgroundDrawable(new BitmapDrawable());
        popupWindowEvalStatus.setFocusable(true);
        popupWindowEvalStatus.setOutsideTouchable(true);
        popupWindowEvalStatus.showAsDropDown(view_line);

        myListView_eval_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                moduleQualityTopEvalStatusPopupwindowAdapter = new ModuleQualityTopEvalStatusPopupwindowAdapter(ModuleQualityActivityV440.this, moduleQualityEvalStatusesList);
                // The chosen entry's name and id become the filter label and typeId, and refresh
                // reloads from page 1 with them.
                evalStatusName = moduleQualityEvalStatusesList.get(position).getName();
                textView_choose_subject.setText(evalStatusName);
                typeId = moduleQualityEvalStatusesList.get(position).getId();
                refresh();
                if (popupWindowEvalStatus != null) {
                    popupWindowEvalStatus.dismiss();
                }
            }
        });
        moduleQualityTopEvalStatusPopupwindowAdapter.notifyDataSetChanged();

    }


    /*
    *  显示月份选择popwindow
    * */


    private void showTimeWindow() {
        // Built once on first use with a fixed size; later calls reuse it, showing it 80 pixels to
        // the right of the month label.
        if (popupWindowMonth == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.popupwindow_month_pay, null);

            myListView_month = (ListView) view.findViewById(R.id.myListView_popupwindow_month_pay);
            moralEduGroupMonthPopupwindowAdapter = new MoralEduGroupMonthPopupwindowAdapter(this, listMonth);
            myListView_month.setAdapter(moralEduGroupMonthPopupwindowAdapter);

            popupWindowMonth = new PopupWindow(view, 300, 460);
            popupWindowMonth.setBackgroundDrawable(new BitmapDrawable());

        }

        popupWindowMonth.setFocusable(true);
        popupWindowMonth.setOutsideTouchable(true);
        popupWindowMonth.showAsDropDown(textView_choose_month, 80, 0);

        myListView_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The picked month becomes the time filter and label before the list is reloaded
                // from page 1.
                time = listMonth.get(i);
                textView_choose_month.setText(time);
                refresh();
                if (popupWindowMonth != null) {
                    popupWindowMonth.dismiss();
                }
            }
        });
        moralEduGroupMonthPopupwindowAdapter.notifyDataSetChanged();
    }

    //选择添加类型
    private void wheelViewSelectTch(boolean isInit) {
        // The dialog and its callback are created once, on the first call; later calls only show
        // it.
        if (wheelViewDialog == null) {
            wheelViewDialog = new WheelViewDialog(this, evalList);
            wheelViewDialog.setCanceledOnTouchOutside();
            wheelViewDialog.setDialogCallback(new WheelViewDialog.WheelViewDialogCallback() {
                @Override
                public void dialogCall(int index) {
                    // Type "1" is a final evaluation and opens final student selection. Any other
                    // type opens the interim flow with type "0".
                    if ("1".equals(moduleQualityEvalStatusesListNoAll.get(index).getType())) {//最终评
                        Intent intent = new Intent(ModuleQualityActivityV440.this, QualityAddEvalSelectStuActivity.class);
                        intent.putExtra("class_Id", classId);
                        intent.putExtra("class_Name", className);
                        intent.putExtra("qualityId", moduleQualityId);
                        intent.putExtra("typeId", moduleQualityEvalStatusesListNoAll.get(index).getId());
                        intent.putExtra("typeName", moduleQualityEvalStatusesListNoAll.get(index).getName());
                        intent.putExtra("q_type", q_type);
                        intent.putExtra("role", "1");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ModuleQualityActivityV440.this, QualityAddEvalAddInterimSelectStuActivity.class);
                        intent.putExtra("class_Id", classId);
                        intent.putExtra("class_Name", className);
                        intent.putExtra("typeId", moduleQualityEvalStatusesListNoAll.get(index).getId());
                        intent.putExtra("qualityId", moduleQualityId);
                        intent.putExtra("type", "0");
                        intent.putExtra("typeName",  moduleQualityEvalStatusesListNoAll.get(index).getName());
                        intent.putExtra("q_type", q_type);
                        intent.putExtra("role", "1");
                        startActivity(intent);
                    }

                }
            });
        }
        // Passing true would only build the dialog without showing it; the add button passes
        // false.
        if (!isInit) {
            wheelViewDialog.showDialog();
        }
    }

    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        //长按
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            // Turns the flat list position into a packed group and child pair; childPosition is -1
            // when a group header is pressed, and those presses get no dialog.
            long packedPosition = listview.getExpandableListPosition(position);
            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
            int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);

            if (childPosition != -1) {
                //点击到child
                String isPublish = groupList.get(groupPosition).getList().get(childPosition).getPublishFlag();
                // Rows with publish flag "2" get no dialog. Flag "0" offers publish, and any other
                // flag offers unpublish.
                if (!"2".equals(isPublish)) {
                    View viewUpdateSign = getLayoutInflater().inflate(R.layout.dialog_model_tch_update_signout, null);
                    evaluateId = groupList.get(groupPosition).getList().get(childPosition).getEvaluateId();
                    // Sets the static quality id and the row fields that techOper and the dialog
                    // callbacks read after the dialog closes.
                    AssessmentQuestionActivity.qualityId = groupList.get(groupPosition).getList().get(childPosition).getQualityId();
                    type = groupList.get(groupPosition).getList().get(childPosition).getType();
                    finishFlag = groupList.get(groupPosition).getList().get(childPosition).getFinishFlag();
                    String isPublishText = "取消发布";
                    if ("0".equals(isPublish)) {//0未发布 //1已发布
                        isPublishText = "发布";
                        opCode = "pub";
                    } else {
                        opCode = "disPub";
                    }
                    // The first dialog offers publish or unpublish on the left and delete on the
                    // right; each nested dialog replaces dialogShow, so dismiss always targets the
                    // dialog currently shown.
                    dialogShow = new BaseDialogTeacherUpdateSign.Builder(ModuleQualityActivityV440.this)
                            .setMessage("请选择:")
                            .setLeftButton(isPublishText, new View.OnClickListener() {//发布、取消发布

                                @Override
                                public void onClick(View v) {
                                    dialogShow.dismiss();
                                    Log.e("MLT", "onClick:发布/取消发布");
                                    if ("pub".equals(opCode)) {
                                        // A type "1" row is published at once. A stage row with
                                        // finishFlag "1" asks for confirmation first, one with "0"
                                        // publishes at once, and any other finishFlag value does
                                        // nothing.
                                        if ("1".equals(type)) {
                                            techOper(groupList.get(groupPosition).getList().get(childPosition).getTypeId());
                                        } else {//阶段评
                                            if ("1".equals(finishFlag)) {//学生有未评
                                                View viewUpdateSignPublish = getLayoutInflater().inflate(R.layout.dialog_model_tch_update_signout, null);
                                                dialogShow = new BaseDialogTeacherUpdateSign.Builder(ModuleQualityActivityV440.this)
                                                        .setMessage("您当前还有未评价完成的学生\n确认发布吗:")
                                                        .setLeftButton("确定", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Log.e("MLT", "onClick:发布");
                                                                techOper(groupList.get(groupPosition).getList().get(childPosition).getTypeId());
                                                                dialogShow.dismiss();
                                                            }
                                                        })
                                                        .setRightButton("取消", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                dialogShow.dismiss();
                                                            }
                                                        })
                                                        .setView(viewUpdateSignPublish)
                                                        .create();
                                                dialogShow.show();
                                            } else if ("0".equals(finishFlag)) {
                                                techOper(groupList.get(groupPosition).getList().get(childPosition).getTypeId());
                                            }
                                        }
                                    } else {//（ 取消发布）
                                        // Unpublish is sent without a confirmation dialog.
                                        techOper(groupList.get(groupPosition).getList().get(childPosition).getTypeId());
                                    }

                                }
                            })
                            .setRightButton("删除", new View.OnClickListener() {//删除
                                @Override
                                public void onClick(View v) {
                                    Log.e("MLT", "onClick:删除");
                                    // opCode becomes "del" before the confirmation appears; if the
                                    // user cancels it stays "del" until the next long press sets
                                    // it again.
                                    opCode = "del";
                                    dialogShow.dismiss();
                                    View viewUpdateSignDel = getLayoutInflater().inflate(R.layout.dialog_model_tch_update_signout, null);
                                    dialogShow = new BaseDialogTeacherUpdateSign.Builder(ModuleQualityActivityV440.this)
                                            .setMessage("您确定要删除吗:")
                                            .setLeftButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Log.e("MLT", "onClick:删除");
                                                    techOper(groupList.get(groupPosition).getList().get(childPosition).getTypeId());
                                                    dialogShow.dismiss();
                                                }
                                            })
                                            .setRightButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogShow.dismiss();
                                                }
                                            })
                                            .setView(viewUpdateSignDel)
                                            .create();
                                    dialogShow.show();
                                }
                            })
                            .setView(viewUpdateSign)
                            .create();
                    dialogShow.show();

                }
            }
            // Consuming every long press stops a normal item click from also firing afterwards.
            return true;
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume read the refresh flag of the newest launch.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag stays in the stored intent, so once it is true every later resume refreshes
        // again until a new intent replaces it.
        boolean isRefresh = getIntent().getBooleanExtra("refresh", false);
        if (isRefresh) {
            refresh();
        }
    }
}

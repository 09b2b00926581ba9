/*
 * Shows one class's quality evaluations as month groups in an expandable list, filtered by an
 * evaluation type and a month picked from two drop-down popups. Startup runs a chain of requests:
 * evaluation types, then months, then the first page of evaluations, with each step started from
 * dataDeal when the one before succeeds. Every response comes back through onSuccess or onFailure,
 * which tell requests apart by their path, and dataDeal handles each kind by a case number.
 * Long-pressing an evaluation opens dialogs to publish, unpublish or delete it. That sends an
 * operation request built from fields the long press stored, and a success reloads page 1.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.xiao.teacher.base.BaseActivity;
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
 * The layout is bound through the xUtils annotation, and initView reads the annotated view fields,
 * so they must be injected before initView runs.
 */
@ContentView(R.layout.activity_module_quality)
public class ModuleQualityActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    /**
     * These four paths are used both as request URLs and as request keys: onSuccess and onFailure
     * compare their type argument against them to decide how to handle a response.
     */
    private String url_tchAllEvaluateType = "/API/teacher/quality/tchAllEvaluateTypeV460.do";
    private String url_getMonthList = "/API/teacher/morality/getMonthListV460.do";
    private String url_tchEvaluateList = "/teacher/quality/tchEvaluateListV400.do";
    private String url_tchAllEvaluateTypeOper = "/teacher/quality/tchOprationV400.do";

    /**
     * Holds the server's type list with a leading entry that has an empty id. It backs the type
     * popup, so a popup row index maps straight to an entry here.
     */
    private List<ModuleQualityEvalStatusBean> moduleQualityEvalStatusesList = new ArrayList<>();
    /**
     * Holds the same server list without the leading entry, so its indexes match evalList and the
     * wheel dialog, and dialogCall's index reads the chosen type from here.
     */
    private List<ModuleQualityEvalStatusBean> moduleQualityEvalStatusesListNoAll = new ArrayList<>();
    /**
     * Months from the month-list response; the first one becomes the default filter and the month
     * popup reads it by row index.
     */
    private List<String> listMonth = new ArrayList<>();
    /**
     * The adapter is built over this same list object, so it is changed in place with clear, add
     * and addAll rather than replaced; a new list would not reach the adapter.
     */
    private List<ModuleQualityEvalMonthListBean> groupList = new ArrayList<>();
    /**
     * Entries from the response's lastEvaluate array; when there are any, they are wrapped in a
     * group with an empty month name and placed first in that page.
     */
    private List<ModuleQualityEvalMonthListDetailsBean> lastEvaluateList = new ArrayList<>();
    /**
     * Month name of the last group in groupList, which checkAndAddData uses to join a month split
     * across pages; an empty value means the next page is appended whole.
     */
    private String lastMonthName = "";

    private ModuleQualityTopEvalStatusPopupwindowAdapter moduleQualityTopEvalStatusPopupwindowAdapter;
    private MoralEduGroupMonthPopupwindowAdapter moralEduGroupMonthPopupwindowAdapter;

    @ViewInject(R.id.tvTitle) private TextView tvTitle;
    @ViewInject(R.id.llNoData) private LinearLayout llNoData;
    @ViewInject(R.id.listview) private PullToRefreshExpandableListView mPullToRefresh;
    @ViewInject(R.id.textView_choose_subject) private TextView textView_choose_subject;
    @ViewInject(R.id.textView_choose_month) private TextView textView_choose_month;
    @ViewInject(R.id.rl_top) private RelativeLayout rl_top;
    @ViewInject(R.id.view_line) private View view_line;

    private ListView myListView_eval_status;
    private ListView myListView_month;
    private String classId;
    private String className;
    private PopupWindow popupWindowEvalStatus;
    private PopupWindow popupWindowMonth;
    private ExpandableListView listview;
    private ModuleQualityAdapter moduleQualityAdapter;
    /**
     * Page number sent with the list request: refresh resets it to 1, pull-up adds 1, and a failed
     * page request takes the 1 back off.
     */
    private int pageIndex ;
    /**
     * Type filter for the list request; it is the empty id while the leading entry is selected.
     */
    private String typeId;
    private String time;
    private String finishFlag;
    private String evalStatusName;
    /**
     * evaluateId, opCode and type are set by the long-press dialogs and read later by techOper and
     * by dataDeal case 4.
     */
    private String evaluateId;
    private String opCode;
    private String type;
    /**
     * Type names for the add dialog, in the same order as moduleQualityEvalStatusesListNoAll.
     */
    private List<String> evalList = new ArrayList<>();
    private WheelViewDialog wheelViewDialog;
    /**
     * Quality id from the latest list response, passed to the screens that add evaluations.
     */
    private String nowQualityId;
    /**
     * Always refers to the dialog shown last, because nested dialogs reassign it. A button's
     * dismiss call closes whichever dialog this holds when the button is clicked.
     */
    private BaseDialogTeacherUpdateSign dialogShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView assigns listview, so it has to run before the long-click listener is attached
        // below.
        initView();
        tchAllEvaluateType();
        listview.setOnItemLongClickListener(onItemLongClickListener);
    }

    /**
     * Reads the class id and name from shared preferences, with an empty default, and wires the
     * expandable list to this activity. The adapter is bound to groupList once, and
     * pull-to-refresh starts disabled.
     */
    private void initView() {
        classId = SharedPreferenceUtil.getString(this, "CLASS_ID", "");
        className = SharedPreferenceUtil.getString(this, "CLASS_NAME", "");
        tvTitle.setText(className);
        pageIndex = 1;
        listview = mPullToRefresh.getRefreshableView();
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);
        // No group indicator is drawn, because groups are kept open: onGroupClick consumes group
        // clicks and expandAll opens every group after each load.
        listview.setGroupIndicator(null);
        listview.setOnGroupClickListener(this);
        listview.setOnChildClickListener(this);
        moduleQualityAdapter =new ModuleQualityAdapter(this, groupList);
        listview.setAdapter(moduleQualityAdapter);
    }

    /**
     * First step of the startup chain. The progress dialog shown here is closed by onSuccess or
     * onFailure.
     */
    private void tchAllEvaluateType() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues values = mApiImpl.tchAllEvaluateType();
        netUtils.httpRequest(this, url_tchAllEvaluateType, values);
    }

    /**
     * Second step of the chain, called from dataDeal case 1 once typeId has been chosen.
     */
    private void getMonthList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues values = mApiImpl.moralEduGetMonthList();
        netUtils.httpRequest(this, url_getMonthList, values);
    }

    /**
     * Sends whatever time, typeId, classId and pageIndex hold when it is called. It shows no
     * progress dialog, so pages and refreshes load without one.
     */
    private void tchEvaluateList() {
        netUtils.setResponseListener(this);
        ContentValues values = mApiImpl.tchEvaluateList(time, typeId, classId, pageIndex);
        netUtils.httpRequest(this, url_tchEvaluateList, values);
    }

    /**
     * The typeId parameter hides the field of the same name. The other arguments come from the
     * long press: evaluateId, type, opCode and the static AssessmentQuestionActivity.qualityId.
     */
    private void techOper(String typeId) {
        netUtils.setResponseListener(this);
        ContentValues values = mApiImpl.tchAllEvaluateTypeOper(evaluateId, AssessmentQuestionActivity.qualityId, classId, typeId,type, opCode);
        netUtils.httpRequest(this, url_tchAllEvaluateTypeOper, values);
    }

    @Event(value = {R.id.tvBack,R.id.tvAddNotice,R.id.imageView_table,
            R.id.textView_choose_subject, R.id.textView_choose_month})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                // Ignores a second quick tap so back is not handled twice.
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.tvAddNotice:
                // The add dialog opens only when some type names have been loaded; passing false
                // makes wheelViewSelectTch show it and not just build it.
                if (evalList.size()>0 && evalList!=null){
                    wheelViewSelectTch(false);
                } else {
                    Toast.makeText(this, "暂无添加类型", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.imageView_table:

                // Opens student selection for this class, carrying the name of the type filter
                // currently selected.
                Intent intentStu = new Intent(this, QualityToSelectStuActivity.class);
                intentStu.putExtra("class_Id", classId);
                intentStu.putExtra("class_Name", className);
                intentStu.putExtra("evalStatusName", evalStatusName);
                startActivity(intentStu);

                break;
            case R.id.textView_choose_subject:
                showSubjectWindow();
                break;
            case R.id.textView_choose_month:
                showTimeWindow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        if (code.equals("1")) {
            if (type.equals(url_tchAllEvaluateType)) {
                dataDeal(1, data);
            }else if (type.equals(url_getMonthList)) {
                dataDeal(2, data);
            }else if (type.equals(url_tchEvaluateList)) {
                dataDeal(3, data);
            }else if (type.equals(url_tchAllEvaluateTypeOper)) {
                dataDeal(4, data);
            }
        }else{
            CommonUtil.StartToast(this,msg);
            // Takes back the page increment when a page after the first fails. For example, if
            // page 3 fails, pageIndex returns to 2 and the next pull-up asks for page 3 again.
            if (type.equals(url_tchEvaluateList)&&pageIndex>1){
                pageIndex--;
            }else if (type.equals(url_tchAllEvaluateTypeOper)){
                Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMessage) {
        CommonUtil.StartToast(this,getString(R.string.toast_request_fail));
        closeProgressDialog();
        mPullToRefresh.onRefreshComplete();
        if (type.equals(url_tchEvaluateList)&&pageIndex>1){
            pageIndex--;
        }else if (type.equals(url_tchAllEvaluateTypeOper)){
            Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Case 1 handles types, 2 months, 3 an evaluation page and 4 an operation result; cases 1 and
     * 2 each start the next request of the startup chain.
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE){
            case 1:
                // The array is parsed into two lists, and only the first gets the leading entry,
                // so indexes in the second stay lined up with evalList.
                JSONArray jsonArray = data.optJSONArray("list");
                moduleQualityEvalStatusesList = GsonTools.jsonArray2List(jsonArray, ModuleQualityEvalStatusBean.class);
                moduleQualityEvalStatusesListNoAll = GsonTools.jsonArray2List(jsonArray,ModuleQualityEvalStatusBean.class);

                for (int i=0; i<moduleQualityEvalStatusesList.size();i++){
                    evalList.add(i,moduleQualityEvalStatusesList.get(i).getName());
                }

                // Inserted at index 0, so the leading entry with an empty id is selected by
                // default and the first list request goes out with an empty typeId.
                moduleQualityEvalStatusesList.add(0, new ModuleQualityEvalStatusBean("", "全部", "1"));

                if (moduleQualityEvalStatusesList != null && moduleQualityEvalStatusesList.size() > 0) {
                    ModuleQualityEvalStatusBean item = moduleQualityEvalStatusesList.get(0);
                    evalStatusName = item.getName();
                    typeId = item.getId();
                    textView_choose_subject.setText(evalStatusName);
                    // The month request starts only after typeId and the label are set, so the
                    // list request that follows has a type filter.
                    getMonthList();
                }
                break;
            case 2:
                // If no months come back, time keeps its earlier value, which is null on first
                // load, and the list is requested anyway.
                JSONArray jsonArray1 = data.optJSONArray("monthList");
                listMonth = GsonTools.jsonArray2ListString(jsonArray1, String.class);
                if (listMonth != null && !listMonth.isEmpty()) {
                    time = listMonth.get(0);
                    textView_choose_month.setText(time);
                }
                tchEvaluateList();
                break;
            case 3:
                // Keeps the current quality id for the add screens.
                nowQualityId = data.optString("nowQualityId");
                JSONArray jsonArray2 = data.optJSONArray("monthList");
                JSONArray jsonArray3 = data.optJSONArray("lastEvaluate");

                List<ModuleQualityEvalMonthListBean> list = GsonTools.jsonArray2List(jsonArray2,ModuleQualityEvalMonthListBean.class);
                lastEvaluateList = GsonTools.jsonArray2List(jsonArray3, ModuleQualityEvalMonthListDetailsBean.class);
                // Puts recent evaluations in front of this page as a group with an empty month
                // name.
                if (!lastEvaluateList.isEmpty()){
                    ModuleQualityEvalMonthListBean mb = new ModuleQualityEvalMonthListBean("",lastEvaluateList);
                    list.add(0, mb);
                }
                if (groupList != null ) {
                    // Page 1 replaces the list: clearing the groups and lastMonthName makes
                    // checkAndAddData append the whole page without merging.
                    if (pageIndex == 1) {
                        groupList.clear();
                        lastMonthName = "";
                    }
                    checkAndAddData(list);
                    // Reopens every group, including any group added by this page.
                    expandAll();
                    Utils.noDataPullToRefreshExpandPerfect(groupList,mPullToRefresh,llNoData);
                }
                break;

            case 4:
                // Shows the toast that matches the operation stored by the long press, then
                // reloads page 1 so the list shows the new publish or delete state.
                switch (opCode){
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
        if ("0".equals(groupList.get(groupPosition).getList().get(childPosition).getType())){
            Intent intent = new Intent(this, QualitySeeInterimEvalActivity.class);
            intent.putExtra("class_Id", classId);
            intent.putExtra("class_Name", className);
            intent.putExtra("title", groupList.get(groupPosition).getList().get(childPosition).getTypeName());
            intent.putExtra("typeId", groupList.get(groupPosition).getList().get(childPosition).getTypeId());
            intent.putExtra("qualityId", groupList.get(groupPosition).getList().get(childPosition).getQualityId());
            intent.putExtra("remark", "2");
            intent.putExtra("type", groupList.get(groupPosition).getList().get(childPosition).getType());
            intent.putExtra("evaluateId", groupList.get(groupPosition).getList().get(childPosition).getEvaluateId());
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, AssessmentQuestionListActivityUpdate440.class);
            intent.putExtra("class_Id", classId);
            intent.putExtra("class_Name", className);
            intent.putExtra("title", groupList.get(groupPosition).getList().get(childPosition).getTypeName());
            intent.putExtra("typeId", groupList.get(groupPosition).getList().get(childPosition).getTypeId());
            intent.putExtra("qualityId", groupList.get(groupPosition).getList().get(childPosition).getQualityId());
            intent.putExtra("remark", "2");
            intent.putExtra("type", "1");
            intent.putExtra("evaluateId", groupList.get(groupPosition).getList().get(childPosition).getEvaluateId());
            intent.putExtra("studentIds", "");
            intent.putExtra("titleIds", "");
            intent.putExtra("answerType", "all");
            // Student names arrive separated by spaces and are sent separated by commas; for
            // example "A B C" becomes "A,B,C".
            String studentNames = groupList.get(groupPosition).getList().get(childPosition).getMsg().replaceAll(" ", ",");
            intent.putExtra("studentNames", studentNames);
            intent.putExtra("title", groupList.get(groupPosition).getList().get(childPosition).getTypeName());
            intent.putExtra("saveType", "1");
            intent.putExtra("fromPage", "edit");
            intent.putExtra("editEabled", "1");
            intent.putExtra("sceneCode", "10");
            intent.putExtra("typeName", groupList.get(groupPosition).getList().get(childPosition).getTypeName());
            intent.putExtra("isEdit", true);
            startActivity(intent);

        }
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        pageIndex++;
        tchEvaluateList();
    }

    /**
     * Goes back to the first page, so dataDeal clears the groups before adding the response.
     */
    private void refresh() {
        pageIndex = 1;
        tchEvaluateList();
    }

    private void expandAll() {
        // Loops over the adapter's group count, so it has to run after notifyDataSetChanged for
        // new groups to be opened.
        for (int i = 0; i < moduleQualityAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    // Appends a page of groups, merging a group into the last one when both belong to the same month
    private void checkAndAddData(List<ModuleQualityEvalMonthListBean> tempList) {
        // Merges pages by month. With lastMonthName empty, the whole page is appended. Otherwise
        // each incoming group with the same month as the last group adds its entries to that
        // group, and any other month is added as a new group. For example, [Mar, Feb] followed by
        // a page of [Feb, Jan] gives [Mar, Feb with both pages' entries, Jan].
        if (lastMonthName.equals("")) {
            groupList.addAll(tempList);
            if (groupList.size() > 0) {
                // Only set when groups exist; after an empty page it stays empty, so the next page
                // is again appended whole.
                lastMonthName = groupList.get(groupList.size() - 1).getMonthName();
            }
        } else {
            for (int i = 0; i < tempList.size(); i++) {
                if (lastMonthName.equals(tempList.get(i).getMonthName())) {
                    groupList.get(groupList.size() - 1).getList().addAll(tempList.get(i).getList());
                } else {
                    groupList.add(tempList.get(i));
                    lastMonthName = tempList.get(i).getMonthName();
                }
            }
        }
        moduleQualityAdapter.notifyDataSetChanged();
    }

    private void showSubjectWindow() {
        // The popup and its adapter are built on first show, over the list object
        // moduleQualityEvalStatusesList holds at that moment; later shows reuse them.
        if (popupWindowEvalStatus == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.popupwindow_moraledu_group_subject, null);
            myListView_eval_status = (ListView) view.findViewById(R.id.listView_choose_subject);
            moduleQualityTopEvalStatusPopupwindowAdapter = new ModuleQualityTopEvalStatusPopupwindowAdapter(this, moduleQualityEvalStatusesList);
            myListView_eval_status.setAdapter(moduleQualityTopEvalStatusPopupwindowAdapter);
            popupWindowEvalStatus = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 460);
            // A background drawable is set so that touches outside the popup dismiss it, along
            // with the outside-touchable flag below.
            popupWindowEvalStatus.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindowEvalStatus.setFocusable(true);
        popupWindowEvalStatus.setOutsideTouchable(true);
        popupWindowEvalStatus.showAsDropDown(view_line);
        // The item listener is set again on every show.
        myListView_eval_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                moduleQualityTopEvalStatusPopupwindowAdapter = new ModuleQualityTopEvalStatusPopupwindowAdapter(ModuleQualityActivity.this, moduleQualityEvalStatusesList);
                // Row i reads the same index in the full list, so choosing row 0 sets the empty
                // type id and the list request is filtered by that id.
                evalStatusName = moduleQualityEvalStatusesList.get(i).getName();
                textView_choose_subject.setText(evalStatusName);
                typeId = moduleQualityEvalStatusesList.get(i).getId();
                refresh();
                if (popupWindowEvalStatus != null) {
                    popupWindowEvalStatus.dismiss();
                }
            }
        });
        moduleQualityTopEvalStatusPopupwindowAdapter.notifyDataSetChanged();
    }

    private void showTimeWindow() {
        // Built once on first show, with the adapter bound to the listMonth object current at that
        // moment.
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
                // The chosen month becomes the filter, and the list is reloaded from page 1.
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

    /**
     * Builds the type dialog once over evalList and shows it only when isInit is false. The chosen
     * index looks up moduleQualityEvalStatusesListNoAll. Type "1" opens the regular add screen;
     * any other type opens the interim add screen with type "0". Both carry nowQualityId.
     */
    private void wheelViewSelectTch(boolean isInit) {
        if (wheelViewDialog == null) {
            wheelViewDialog = new WheelViewDialog(this, evalList);
            wheelViewDialog.setCanceledOnTouchOutside();
            wheelViewDialog.setDialogCallback(new WheelViewDialog.WheelViewDialogCallback() {

                @Override
                public void dialogCall(int index) {
                    if ("1".equals(moduleQualityEvalStatusesListNoAll.get(index).getType())){
                        Intent intent = new Intent(ModuleQualityActivity.this, QualityAddEvalSelectStuActivity.class);
                        intent.putExtra("class_Id", classId);
                        intent.putExtra("class_Name", className);
                        intent.putExtra("qualityId", nowQualityId);
                        intent.putExtra("typeId", moduleQualityEvalStatusesListNoAll.get(index).getId());
                        intent.putExtra("typeName", moduleQualityEvalStatusesListNoAll.get(index).getName());
                       startActivity(intent);
                                                    }else {
                        Intent intent =new Intent(ModuleQualityActivity.this,QualityAddEvalAddInterimSelectStuActivity.class);
                        intent.putExtra("class_Id", classId);
                        intent.putExtra("class_Name", className);
                        intent.putExtra("typeId", moduleQualityEvalStatusesListNoAll.get(index).getId());
                        intent.putExtra("qualityId", nowQualityId);
                        intent.putExtra("type", "0");
                        intent.putExtra("typeName", moduleQualityEvalStatusesListNoAll.get(index).getName());
                        startActivity(intent);
                    }
                }
            });
        }
        if (!isInit) {
            wheelViewDialog.showDialog();
        }
    }

    /**
     * Consumes every long press by returning true. Group rows, which have a packed child position
     * of -1, and entries whose publish flag is "2" open no dialog.
     */
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
            // The long-click position counts every visible row, so it is turned into a packed
            // group and child position before groupList is indexed.
            long packedPosition = listview.getExpandableListPosition(position);

            final int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);

            final int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);

            if (childPosition != -1) {
                final String isPublish = groupList.get(groupPosition).getList().get(childPosition).getPublishFlag();
                if (!"2".equals(isPublish)){

                    View viewUpdateSign = getLayoutInflater().inflate(R.layout.dialog_model_tch_update_signout, null);

                    // These values are stored before any button is pressed, because techOper reads
                    // evaluateId, type and the static qualityId, not the row.
                    evaluateId = groupList.get(groupPosition).getList().get(childPosition).getEvaluateId();
                    // Written to a static field of another activity, which techOper reads when
                    // building the request.
                    AssessmentQuestionActivity.qualityId = groupList.get(groupPosition).getList().get(childPosition).getQualityId();
                    type= groupList.get(groupPosition).getList().get(childPosition).getType();
                    finishFlag = groupList.get(groupPosition).getList().get(childPosition).getFinishFlag();

                    String isPublishText;
                    // Publish flag "0" offers publishing; any other flag except "2" offers
                    // unpublishing.
                    if ("0".equals(isPublish)) {
                        isPublishText = "发布";
                        opCode = "pub";
                    } else {
                        isPublishText = "取消发布";
                        opCode = "disPub";
                    }
                    // The left button publishes or unpublishes, and the right button starts the
                    // delete confirmation.
                    dialogShow = new BaseDialogTeacherUpdateSign.Builder(ModuleQualityActivity.this)
                            .setMessage("请选择:")
                            .setLeftButton(isPublishText, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialogShow.dismiss();
                                    Log.e("MLT", "onClick:发布/取消发布");

                                    // Type "1" publishes directly. Other types check finishFlag:
                                    // "1" asks for confirmation first, "0" publishes directly, and
                                    // any other value sends nothing.
                                    if ("pub".equals(opCode)){
                                        if ("1".equals(type)){
                                            techOper(groupList.get(groupPosition).getList().get(childPosition).getTypeId());
                                        }else {
                                            if ("1".equals(finishFlag)) {
                                                View viewUpdateSignPublish = getLayoutInflater().inflate(R.layout.dialog_model_tch_update_signout, null);
                                                dialogShow = new BaseDialogTeacherUpdateSign.Builder(ModuleQualityActivity.this)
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
                                                        }).setView(viewUpdateSignPublish).create();
                                                dialogShow.show();
                                            } else if ("0".equals(finishFlag)) {
                                                techOper(groupList.get(groupPosition).getList().get(childPosition).getTypeId());
                                            }
                                        }
                                    }else {
                                        // Unpublishing is sent without a second confirmation.
                                        techOper(groupList.get(groupPosition).getList().get(childPosition).getTypeId());
                                    }
                                }
                            })
                            .setRightButton("删除", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Log.e("MLT", "onClick:删除");
                                    // opCode is set before the confirmation so that dataDeal case
                                    // 4 shows the delete toast. If the delete is cancelled, the
                                    // next long press resets opCode.
                                    opCode="del";
                                    dialogShow.dismiss();
                                    View viewUpdateSignDel = getLayoutInflater().inflate(R.layout.dialog_model_tch_update_signout, null);
                                    dialogShow = new BaseDialogTeacherUpdateSign.Builder(ModuleQualityActivity.this)
                                            .setMessage("您确定要删除吗:")
                                            .setLeftButton("确定", new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    Log.e("MLT", "onClick:删除");
                                                    // Sends the delete with the typeId of the row that
                                                    // was long-pressed.
                                                    techOper(groupList.get(groupPosition).getList().get(childPosition).getTypeId());
                                                    dialogShow.dismiss();
                                                }
                                            })
                                            .setRightButton("取消", new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    dialogShow.dismiss();
                                                }
                                            }).setView(viewUpdateSignDel).create();
                                    dialogShow.show();
                                }
                            }
                    ).setView(viewUpdateSign).create();
                    dialogShow.show();
                }
            }
            return true;
        }
    };


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A true refresh extra reloads page 1 on resume. The extra stays on the current intent, so
        // later resumes refresh again until a new intent replaces it.
        boolean isRefresh = getIntent().getBooleanExtra("refresh", false);
        if (isRefresh) {
            refresh();
        }

    }

}

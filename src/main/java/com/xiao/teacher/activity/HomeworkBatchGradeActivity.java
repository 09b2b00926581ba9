/*
 * Lets a teacher give one grade to many students of a class homework at once and submit only the
 * grades changed in this session. onCreate loads the status filters; their success handler picks
 * the first filter, builds the filter popup and loads the student list for jobCourseId. A rank
 * radio button writes its grade onto every checked row and records those rows in mChangeList, and
 * the submit button sends mChangeList as JSON. All three requests come back through one onSuccess,
 * which branches on the request path, and the select-all box and the row checks are kept in step
 * through the isBeiDongAllCheck flag.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseStatusTypeAdapter;
import com.xiao.teacher.adapter.HomeworkBatchGradeAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.StatusMsg;
import com.xiao.teacher.bean.StudentGradeInfo;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_homework_batchgrade)
public class HomeworkBatchGradeActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener,AdapterView.OnItemClickListener,CompoundButton.OnCheckedChangeListener {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvType)
    private TextView tvType;
    @ViewInject(R.id.lv_batchGrade)
    private ListView mListView;

    @ViewInject(R.id.rb1_batchGrade)
    private RadioButton radio1;
    @ViewInject(R.id.rb2_batchGrade)
    private RadioButton radio2;
    @ViewInject(R.id.rb3_batchGrade)
    private RadioButton radio3;
    @ViewInject(R.id.rb4_batchGrade)
    private RadioButton radio4;
    @ViewInject(R.id.rb5_batchGrade)
    private RadioButton radio5;
    @ViewInject(R.id.rgBatchGrade)
    private RadioGroup rgBatchGrade;
    @ViewInject(R.id.cb_batchGrade)
    private CheckBox allchBox;

    /**
     * Stays null until the status list arrives, so taps on tvType are ignored until then.
     */
    private MySpinnerView mSpinnerView;
    private ChooseStatusTypeAdapter mTypeAdapter;
    private List<StatusMsg> mListType;
    private List<StudentGradeInfo> mList;
    /**
     * Students graded in this session, one entry per jobStudentId; it is not cleared when the
     * filter reloads mList, so grades given under one filter are still submitted after switching
     * to another.
     */
    private List<StudentGradeInfo> mChangeList;
    private HomeworkBatchGradeAdapter mAdapter;

    /**
     * The three request paths are also the type key that onSuccess compares to pick a handler.
     */
    private final String url_status = "/API/teacher/getTaskFinishFlagV460.do";
    private final String url_detail = "/API/teacher/tchTaskRankBatchV460.do";
    private final String url_save = "/API/teacher/tchTaskRankBatchSaveV460.do";

    /**
     * Set just before this activity itself toggles allchBox, so the next checkbox callback only
     * clears the flag instead of checking or unchecking every row; without it, unchecking one row
     * while select-all is on would uncheck all rows.
     */
    private boolean isBeiDongAllCheck = false;

    private String jobCourseId;// 班级作业id
    /**
     * The empty string belongs to the local "全部" entry; this value is sent as the filter in
     * getGrade.
     */
    private String statusType = "";// 完成状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // iniViews must run first: it creates mListType, which the status response appends to, and
        // reads jobCourseId, which getGrade sends.
        iniViews();
        getStatusList();
    }

    // 初始化控件
    private void iniViews() {
        tvTitle.setText(R.string.title_batch_grade);
        tvText.setText(R.string.btn_grade_submit);
        iniType();
        jobCourseId = getIntent().getStringExtra("jobCourseId");

        // Both lists are handed to the adapter and only changed in place afterwards; assigning new
        // list objects would leave the adapter showing the old ones.
        mList = new ArrayList();
        mChangeList = new ArrayList();
        mAdapter = new HomeworkBatchGradeAdapter(this, mList, mChangeList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(this);
        allchBox.setOnCheckedChangeListener(this);
        rgBatchGrade.setOnCheckedChangeListener(this);
    }

    /**
     * Seeds the filter list with a checked "全部" entry whose status is empty; server statuses are
     * appended after it, so it stays at index 0 and becomes the default filter.
     */
    private void iniType() {
        mListType = new ArrayList<>();
        StatusMsg all = new StatusMsg();
        all.setCheck(true);
        all.setStatus("");
        all.setMsg("全部");
        mListType.add(all);
    }

    @Event({R.id.tvBack, R.id.tvType, R.id.tvText})
    private void onClick(View v) {
        // The double-click guard covers all three buttons, back included.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvBack: // 返回
                finish();
                break;
            case R.id.tvType:
                if (mSpinnerView != null && mListType != null && mListType.size() > 0) {
                    mSpinnerView.showpopwindow(this, tvType, mTypeAdapter);
                    CommonUtil.setPopEvent(this, tvType, mSpinnerView);
                }
                break;
            case R.id.tvText:
                // With nothing graded yet, only a toast is shown and no request is made.
                if (mChangeList == null || mChangeList.size() == 0) {
                    CommonUtil.StartToast(this, "尚未改动评分");
                } else {
                    submitGrade();
                }
                break;
        }
    }

    // 初始化选择类型的窗口
    private void setPopWin() {
        mSpinnerView = new MySpinnerView();
        mTypeAdapter = new ChooseStatusTypeAdapter(this, mListType);
        mSpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                // position indexes mListType: that entry becomes the only checked one, its status
                // becomes the filter and its text the label, and the student list is reloaded.
                refreshCheckState(position);
                StatusMsg item = mListType.get(position);
                statusType = item.getStatus();
                tvType.setText(item.getMsg());
                getGrade();
            }
        });
    }

    // 刷新选择类型
    private void refreshCheckState(int position) {
        // Leaves exactly one entry checked, the chosen one, and redraws the popup.
        for (int i = 0; i < mListType.size(); i++) {
            if (position == i) {
                mListType.get(i).setCheck(true);
            } else {
                mListType.get(i).setCheck(false);
            }
        }
        mTypeAdapter.notifyDataSetChanged();
    }

    // 获取状态列表
    private void getStatusList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getTaskFinishFlag();
        netUtils.httpRequest(this, url_status, list);
    }

    // 获取列表数据
    private void getGrade() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.batchGrade(jobCourseId, statusType);
        netUtils.httpRequest(this, url_detail, list);
    }

    // 提交评分
    private void submitGrade() {
        showProgressDialog(getString(R.string.dialog_submit_grade));
        netUtils.setResponseListener(this);
        // Builds {"jobStudentList":[{"jobStudentId":…,"rank":…},…]} with one object per changed
        // student; for example two graded students give an array of two objects, and org.json's
        // putOpt leaves out a key whose value is null.
        JSONObject data = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (StudentGradeInfo item : mChangeList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("jobStudentId", item.getJobStudentId());
                jsonObject.putOpt("rank", item.getRank());
                jsonArray.put(jsonObject);
            }
            data.putOpt("jobStudentList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ContentValues list = mApiImpl.batchGradeSave(data.toString());
        netUtils.httpRequest(this, url_save, list);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg,
                          JSONObject data) {
        // Only code "1" counts as success; otherwise the server message is shown, and the progress
        // dialog is closed in both cases.
        if (code.equals("1")) {
            if (type.equals(url_detail)) {
                dataDeal(0, data);
            } else if (type.equals(url_save)) {
                dataDeal(1, data);
            } else if (type.endsWith(url_status)) {
                dataDeal(2, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
        closeProgressDialog();
    }

    private void dataDeal(int Type, JSONObject data) {
        switch (Type) {
            case 0: {
                // Replaces mList's contents in place, so a null or empty dataList leaves an empty
                // list; turning select-all off here also runs refreshCurrentListCheckState(false),
                // because the flag is not set.
                JSONArray jsonArray = data.optJSONArray("dataList");
                if (mList != null) {
                    List<StudentGradeInfo> tempList = GsonTools.jsonArray2List(jsonArray, StudentGradeInfo.class);
                    mList.clear();
                    if (tempList != null && tempList.size() > 0) {
                        mList.addAll(tempList);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (allchBox.isChecked()) {
                        allchBox.setChecked(false);
                    }
                }
            }
            break;
            case 1:
                // RESULT_OK tells the calling screen that grades were saved before this one
                // closes.
                setResult(RESULT_OK, new Intent());
                CommonUtil.StartToast(this,getString(R.string.toast_batch_grade_success));
                finish();
                break;
            case 2: {
                JSONArray jsonArray = data.optJSONArray("dataList");
                // Server statuses go after "全部", so index 0 is still "全部" and the first load uses
                // an empty filter.
                mListType.addAll(GsonTools.jsonArray2List(jsonArray, StatusMsg.class));
                if (mListType != null && mListType.size() > 0) {
                    StatusMsg item = mListType.get(0);
                    statusType = item.getStatus();
                    tvType.setText(item.getMsg());
                    setPopWin();
                    getGrade();
                }
            }
            break;
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        // Any of the three requests can end here; the list and mChangeList keep their current
        // state.
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int id, long position) {
        // mList is indexed with the last argument, the adapter's row id, so this finds the tapped
        // row only while that id equals the row's position.
        StudentGradeInfo item = mList.get((int) position);
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb_item_batchGrade);
        if (cb.isChecked()) {
            cb.setChecked(false);
            item.setCheck(false);
            // Unchecking a row while select-all is on turns the box off with the flag set, so the
            // other rows keep their checks.
            if (allchBox.isChecked()) {
                isBeiDongAllCheck = true;
                allchBox.setChecked(false);
            }
        } else {
            cb.setChecked(true);
            item.setCheck(true);
            // Example: three rows, two checked; tapping the third makes checkIsAllChoose true and
            // select-all turns on without rechecking the rows.
            if (checkIsAllChoose() && !allchBox.isChecked()) {// 如果全都选中了
                isBeiDongAllCheck = true;
                allchBox.setChecked(true);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    // 检查是否全都选中
    private boolean checkIsAllChoose() {
        // Stops at the first unchecked row; an empty list returns true.
        boolean isAllChoose = true;
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isCheck()) {
                isAllChoose = false;
                break;
            }
        }
        return isAllChoose;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Grade buttons do nothing while no students are loaded.
        if (mList == null || mList.size() == 0) {
            return;
        }
        switch (checkedId) {
            case R.id.rb5_batchGrade:
                setCheck(radio5, "5", getString(R.string.label_grade_five));
                break;
            case R.id.rb4_batchGrade:
                setCheck(radio4, "4", getString(R.string.label_grade_four));
                break;
            case R.id.rb3_batchGrade:
                setCheck(radio3, "3", getString(R.string.label_grade_three));
                break;
            case R.id.rb2_batchGrade:
                setCheck(radio2, "2", getString(R.string.label_grade_two));
                break;
            case R.id.rb1_batchGrade:
                setCheck(radio1, "1", getString(R.string.label_grade_one));
                break;
        }
    }

    // 设置评分
    private void setCheck(RadioButton radio, String rank, String rankZH) {
        // Each checked row gets the rank and its label, is unchecked and is recorded in
        // mChangeList; unchecked rows keep their old grade.
        for (int i = 0; i < mList.size(); i++) {
            StudentGradeInfo item = mList.get(i);
            boolean isCheck = item.isCheck();
            if (isCheck) {
                item.setRank(rank);
                item.setRankZH(rankZH);
                item.setCheck(false);
                refreshMyCheckList(item);
            }
        }
        if (allchBox.isChecked()) {
            allchBox.setChecked(false);
        }
        mAdapter.notifyDataSetChanged();
        // Clearing the pressed button lets the same grade be applied again to the next selection,
        // since a checked RadioButton does not react to another tap.
        radio.setChecked(false);
    }

    private void refreshMyCheckList(StudentGradeInfo item) {
        // Matches on jobStudentId; example: a student graded 3 and then 5 keeps one entry with
        // rank 5, so the submit sends only the latest grade.
        boolean isContains = false;
        for (int i = 0; i < mChangeList.size(); i++) {
            if (item.getJobStudentId().equals(mChangeList.get(i).getJobStudentId())) {
                mChangeList.get(i).setRank(item.getRank());
                mChangeList.get(i).setRankZH(item.getRankZH());
                isContains = true;
                break;
            }
        }
        if (!isContains) {
            mChangeList.add(item);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        // Consumes the flag set by onItemClick, so a change made by the code itself does not
        // spread to every row.
        if (isBeiDongAllCheck) {
            isBeiDongAllCheck = false;
        } else {
            refreshCurrentListCheckState(checked);
        }
    }

    // 刷新当前列表状态（是否全选）
    private void refreshCurrentListCheckState(boolean checked) {
        // Sets every row's check to the select-all state and redraws the list.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setCheck(checked);
        }
        mAdapter.notifyDataSetChanged();
    }

}

/*
 * Shows the students of one class as a checkable list and hands the list back to the caller with
 * each student's check flag set. On create, it reads the class id and, when "isHaveCheck" is set,
 * an earlier selection from the intent, then requests the class roster. On success it replaces the
 * rows, re-marks students that were checked in the earlier selection, and redraws. Row taps and
 * the select-all box both edit the check flag on the shared StudentModel objects.
 * isBeiDongAllCheck tells onCheckedChanged to skip the one callback caused by a programmatic
 * change to the box, so that change does not re-check or clear every row.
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
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseVolunteerStudentAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.StudentModel;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择志愿者学生
 */
@ContentView(R.layout.activity_choose_volunteer_stu)
public class ChooseVolunteerStudentActivity extends BaseActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    private String classId;
    private List<StudentModel> mListStudent;
    private ChooseVolunteerStudentAdapter mAdapter;
    private List<StudentModel> mCheckList;
    private ListView listview;
    /**
     * Set just before a programmatic setChecked on the select-all box; the next onCheckedChanged
     * call consumes it and resets it to false.
     */
    private boolean isBeiDongAllCheck;
    private boolean isHaveCheck;

    @ViewInject(R.id.cBexAllCheck)
    private CheckBox cBexAllCheck;
    @ViewInject(R.id.listview)
    private PullToRefreshListView pullToRefreshListview;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;

    private String url_Studentlist = "/API/teacher/clsStudentListV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.title_choose_student));
        tvText.setText("确定");
        mListStudent = new ArrayList<>();
        mAdapter = new ChooseVolunteerStudentAdapter(this, mListStudent);
        listview = pullToRefreshListview.getRefreshableView();
        pullToRefreshListview.setMode(PullToRefreshBase.Mode.DISABLED);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(this);

        Intent intent = getIntent();
        classId = intent.getStringExtra("class_Id");
        isHaveCheck = intent.getBooleanExtra("isHaveCheck",false);
        if (isHaveCheck) {
            // Read only when isHaveCheck is true; otherwise it stays null and initCheck is never
            // reached.
            mCheckList = (List<StudentModel>) intent.getSerializableExtra("student");
        }

        getStudentList();

        cBexAllCheck.setOnCheckedChangeListener(this);
    }

    private void getStudentList() {
        // Routes this request's result to this activity's onSuccess or onFailure.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.leavestudentlist(classId);
        netUtils.httpRequest(this, url_Studentlist, list);
    }

    @Event({R.id.tvBack,R.id.tvText})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                boolean isCheck = checkIsChoose();
                if (isCheck) {
                    Intent intent=new Intent();
                    // The whole list is returned, unchecked students included, so the caller must
                    // filter on isCheck itself.
                    intent.putExtra("student", (Serializable) mListStudent);
                    setResult(RESULT_OK,intent);
                    finish();
                } else {
                    CommonUtil.StartToast(this,"您还没有选择学生哦");
                }
                break;

        }
    }

    private boolean checkIsChoose() {
        for (int i = 0; i < mListStudent.size(); i++) {
            if (mListStudent.get(i).isCheck()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the row id from the adapter, not the list position (which counts the refresh header)
        int pos = (int) id;
        boolean isCheck = mListStudent.get(pos).isCheck();
        if (isCheck) {
            mListStudent.get(pos).setCheck(false);
            // Setting the flag to the box's current state matters. A checked box fires a callback
            // on setChecked(false), which consumes the flag. An already unchecked box fires
            // nothing, and the flag is false, so no stale skip is left behind.
            isBeiDongAllCheck = cBexAllCheck.isChecked();
            cBexAllCheck.setChecked(false);
        } else {
            mListStudent.get(pos).setCheck(true);
            // Re-checking the box only when it is unchecked guarantees a callback, which consumes
            // the flag set on the next line.
            if (checkIsAllChoose() && !cBexAllCheck.isChecked()) {
                isBeiDongAllCheck = true;
                cBexAllCheck.setChecked(true);
            }

        }
        mAdapter.notifyDataSetChanged();
    }

    private boolean checkIsAllChoose() {

        for (int i = 0; i < mListStudent.size(); i++) {
            if (!mListStudent.get(i).isCheck()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            JSONArray jsonArray = data.optJSONArray("list");
            List<StudentModel> tempList= GsonTools.jsonArray2List(jsonArray, StudentModel.class);
            // An empty or missing "list" leaves the current rows in place rather than clearing
            // them.
            if (tempList != null  && tempList.size() > 0) {
                mListStudent.clear();
                mListStudent.addAll(tempList);
            }

            if (isHaveCheck) {
                initCheck();
            }
            mAdapter.notifyDataSetChanged();
            Utils.noDataPullToRefresh(this,pullToRefreshListview);
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    /**
     * For each previously checked entry, marks the first roster student with the same id and
     * counts it. Example: 3 earlier picks that all match a 3-student roster give checkSize 3,
     * which ticks the select-all box.
     */
    private void initCheck() {
        int checkSize = 0;
        for (int i = 0; i < mCheckList.size(); i++) {
            for (int j = 0; j < mListStudent.size(); j++) {
                if (mCheckList.get(i).isCheck() && mCheckList.get(i).getStudentId() == mListStudent.get(j).getStudentId()) {
                    mListStudent.get(j).setCheck(true);
                    checkSize++;
                    break;
                }
            }
        }
        // An empty roster with no matches also gives 0 == 0, which ticks the box.
        if (checkSize == mListStudent.size()) {
            isBeiDongAllCheck = true;
            cBexAllCheck.setChecked(true);
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMsg) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_net_error));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reached only on a user tap of the box. Ticking it checks every row, and unticking it
        // clears every row.
        if (!isBeiDongAllCheck) {
            if (isChecked) {
                checkAllStu(true);
            } else {
                checkAllStu(false);
            }
        } else {
            isBeiDongAllCheck = false;
        }
    }

    private void checkAllStu(boolean isCheck) {
        for (int i = 0; i < mListStudent.size(); i++) {
            mListStudent.get(i).setCheck(isCheck);
        }
        mAdapter.notifyDataSetChanged();
    }

}

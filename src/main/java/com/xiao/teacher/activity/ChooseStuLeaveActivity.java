/*
 * Lets a teacher pick students from one class and return them as a leave list. The class id and
 * any already chosen students come in through the launching intent. onCreate sets up the views and
 * requests the class roster, and onSuccess passes the returned rows to dataDeal, which refills
 * mStudentList. Taps on a row toggle that student in mCkeckList, the same list object the adapter
 * was given, and setStudentNames redraws the names strip. The complete button sends mCkeckList
 * back through setResult.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseStuLeaveAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ChooseStuLeaveBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;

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
 * <p/>
 * 选择请假学生(按班级学生列表)
 */
@ContentView(R.layout.activity_choose_stu_leave)
public class ChooseStuLeaveActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.tvText)
    private TextView tvText;

    @ViewInject(R.id.bottomTv)
    private HorizontalScrollView bottomTv;

    @ViewInject(R.id.studentNames)
    private TextView studentNames;

    @ViewInject(R.id.noStudent)
    private ImageView noStudent;

    private String classId;

    /**
     * Chosen students: filled from the "students" extra, shared with the adapter by reference,
     * changed in onItemClick and returned by complete().
     */
    private List<ChooseStuLeaveBean> mCkeckList;

    @ViewInject(R.id.listview)
    private ListView listview;
    private List<ChooseStuLeaveBean> mStudentList;
    private ChooseStuLeaveAdapter mAdapter;

    private final String url_student_list = "/API/teacher/clsStudentListV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getStudentList();
    }

    private void initViews() {
        classId = getIntent().getStringExtra("class_Id");
        tvTitle.setText(getString(R.string.title_choose_student));
        tvText.setText(getString(R.string.btn_complete));
        // The cast is unchecked, and the extra may be absent; setStudentNames on the next step
        // replaces null with an empty list, so it must run before the adapter is built.
        mCkeckList = (List<ChooseStuLeaveBean>) getIntent().getSerializableExtra("students");

        setStudentNames();

        mStudentList = new ArrayList<>();
        mAdapter = new ChooseStuLeaveAdapter(ChooseStuLeaveActivity.this, mStudentList, mCkeckList);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(this);
        // The noStudent image shows whenever mStudentList has no rows, including before the roster
        // response arrives.
        listview.setEmptyView(noStudent);
    }

    /**
     * 获取请假学生列表
     */
    private void getStudentList() {
        ContentValues list = mApiImpl.leavestudentlist(classId);
        netUtils.setResponseListener(this);
        showProgressDialog();
        netUtils.httpRequest(this, url_student_list, list);
    }

    private void complete() {
        if (mCkeckList == null || mCkeckList.size() == 0) {
            CommonUtil.StartToast(ChooseStuLeaveActivity.this, "请选择学生");
            return;
        }

        Intent data = new Intent();
        data.putExtra("students", (Serializable) mCkeckList);
        setResult(RESULT_OK, data);
        finish();
    }

    @Event({R.id.tvBack, R.id.tvText, R.id.Btn_WorkLabel_Add})
    private void onClick(View view) {
        // A quick second tap is ignored, so complete() or finish() cannot run twice from one
        // double tap.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;

            case R.id.tvText:
                complete();
                break;
        }
    }

    /**
     * dataType：0 班级的学生列表
     */
    private void dataDeal(int dataType, JSONObject data) {
        switch (dataType) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("list");
                List<ChooseStuLeaveBean> templist = GsonTools.jsonArray2List(jsonArray, ChooseStuLeaveBean.class);

                // The contents are replaced in place so the adapter keeps working on the same list
                // reference it was built with.
                if (mStudentList != null) {
                    mStudentList.clear();
                    mStudentList.addAll(templist);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int httpCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Server code "1" means success; any other code shows the server's message instead.
        if (code.equals("1")) {
            if (type.equals(url_student_list)) {
                dataDeal(0, data);
            }
        } else {
            CommonUtil.StartToast(ChooseStuLeaveActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String msg) {
        closeProgressDialog();
        CommonUtil.StartToast(ChooseStuLeaveActivity.this, getString(R.string.toast_request_fail));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is used as the index into mStudentList, so this relies on the adapter's item
        // ids matching list positions.
        ChooseStuLeaveBean mItem = mStudentList.get((int) id);
        CheckBox cb = (CheckBox) view.findViewById(R.id.item_child_cb);

        // The row's own checkbox state decides the action: checked means remove the student from
        // the selection, unchecked means add.
        if (cb.isChecked()) {
            mCkeckList.remove(mItem);
            cb.setChecked(false);
        } else {
            mCkeckList.add(mItem);
            cb.setChecked(true);
        }

        setStudentNames();
    }

    private void setStudentNames() {
        if (mCkeckList == null) {
            mCkeckList = new ArrayList<>();
        }
        StringBuilder sNames = new StringBuilder("");
        for (int i = 0; i < mCkeckList.size(); i++) {
            // Names are joined with two spaces each; students "A" and "B" give "A  B  ".
            sNames.append(mCkeckList.get(i).getStudentName() + "  ");
        }
        studentNames.setText(sNames);

        // Scrolls to the right end so the most recently added name stays visible.
        bottomTv.fullScroll(View.FOCUS_RIGHT);
    }


}

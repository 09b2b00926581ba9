/*
 * Lists the students of one class and opens the quality table for the student the user taps.
 * onCreate hands mListStudent to the list adapter, then getStudentList posts the class id to
 * url_Studentlist. onSuccess sends a reply for that URL with code "1" to dataDeal, which refills
 * the list and refreshes the rows. onItemClick reads the tapped student from the same list and
 * forwards it, the class id, the incoming quality and the fixed fromPage value to
 * QualityStuTableActivityV440.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.QualityEvalSelStuAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.StudentModel;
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
 * 选择学生  评估选择学生
 */
@ContentView(R.layout.activity_quality_to_select_stu)
public class QualityToSelectStuActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;

    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    private QualityEvalSelStuAdapter qualityEvalSelStuAdapter;


    private List<StudentModel> mListStudent;//学生列表
    private String classId;
    private String className;
    private String evalStatusName;

    private String quality;


    /**
     * Also serves as the response key: onSuccess compares type against this value to recognise the
     * student-list reply.
     */
    private String url_Studentlist = "/API/teacher/clsStudentListV460.do";//班级学生列表

    /**
     * Fixed tag sent as the fromPage extra to the next screen.
     */
    private String fromPage="stuTable";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        getStudentList();
    }

    private void initView() {
        classId = getIntent().getStringExtra("class_Id");
        className = getIntent().getStringExtra("class_Name");
        evalStatusName = getIntent().getStringExtra("evalStatusName");
        quality = getIntent().getStringExtra("quality");


        tvClass.setText(className);
        tvTitle.setText("选择学生");

        mListStudent = new ArrayList<>();

        // mListStudent is handed to the adapter here; dataDeal later refills that list in place
        // and calls notifyDataSetChanged instead of creating a new adapter.
        qualityEvalSelStuAdapter = new QualityEvalSelStuAdapter(QualityToSelectStuActivity.this, mListStudent);
        listview.setAdapter(qualityEvalSelStuAdapter);
        listview.setOnItemClickListener(this);
    }

    //得到学生列表数据
    private void getStudentList() {
        // Registers this activity for the reply before sending the request; the dialog stays up
        // until onSuccess or onFailure closes it.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.leavestudentlist(classId);
        netUtils.httpRequest(this, url_Studentlist, list);
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @Event({R.id.tvBack, R.id.btnCreate})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:  //返回
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;

        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Any code other than "1" shows the server message and leaves the list alone, so the
        // previous rows stay on screen.
        if (code.equals("1")) {
            if (type.equals(url_Studentlist)) {
                dataDeal(1, data);
            }

        } else {
            CommonUtil.StartToast(QualityToSelectStuActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        closeProgressDialog();
        CommonUtil.StartToast(QualityToSelectStuActivity.this, getString(R.string.toast_request_fail));
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case 1: //获取学生列表

                JSONArray jsonArray = data.optJSONArray("list");

                List<StudentModel> templist = GsonTools.jsonArray2List(jsonArray, StudentModel.class);
                // The list is cleared before the check, so a null or empty parse result leaves it
                // empty, and Utils.noDataListView receives that empty list together with llNoData.
                mListStudent.clear();
                if (templist != null && templist.size() > 0) {
                    mListStudent.addAll(templist);
                }
                qualityEvalSelStuAdapter.notifyDataSetChanged();
                Utils.noDataListView(mListStudent, llNoData);

                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(this, QualityStuTableActivityV440.class);
        intent.putExtra("class_Id", classId);
        // position indexes mListStudent, the same list the adapter was given; the numeric student
        // id is converted to a string for the stuId extra.
        intent.putExtra("stuId", String.valueOf(mListStudent.get(position).getStudentId()));
        intent.putExtra("titleName", mListStudent.get(position).getStudentName());
        intent.putExtra("fromPage", fromPage);

        intent.putExtra("quality", quality);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a dialog that is still showing when the activity is destroyed, for example
        // when the screen is closed before the student-list reply arrives.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}

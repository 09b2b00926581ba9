/*
 * Lets a teacher pick one or more students of a class and then opens the question screen to
 * evaluate them together. onCreate reads the class, quality and type identifiers from the
 * launching intent, binds the adapter to two lists, and then requests the class's student list.
 * onSuccess hands the response's "list" array to dataDeal, which refills the shown rows. Row taps
 * toggle a student in mCheckStuList, which the adapter also holds, and refresh the name strip at
 * the bottom. Confirm joins the chosen ids and names with commas and forwards them to
 * AssessmentQuestionActivityUpdate440, and a new intent carrying refresh=true clears the selection
 * and reloads on resume.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.QualityChooseStatusStuAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.QualityInterimEvalListBean;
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
 * 评语-选择学生--评价学生
 */
@ContentView(R.layout.activity_quality_add_eval_select_stu)
public class QualityAddEvalSelectStuActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.studentNames)
    private TextView studentNames;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    @ViewInject(R.id.bottomTv)
    private HorizontalScrollView bottomTv;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    /**
     * Filled once from the launching intent in initView, then passed unchanged into the list
     * request and the extras of the next screen.
     */
    private String classId, qualityId, typeId, className, status, q_type, role, typeName;
    /**
     * The same path string is both the request URL and the key that onSuccess compares against, so
     * only this response is handled.
     */
    private String url_Studentlist = "/API/teacher/quality/tchClassFinishDegreeV460.do";
    /**
     * mListStudent holds every row and mCheckStuList the chosen subset; both instances are handed
     * to the adapter, so they are cleared and refilled in place rather than replaced.
     */
    private List<QualityInterimEvalListBean> mListStudent, mCheckStuList;
    private QualityChooseStatusStuAdapter qualityChooseStuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: it reads the identifiers the request sends and creates the
        // adapter that dataDeal later notifies.
        initView();
        getStudentList();
    }

    private void initView() {
        classId = getIntent().getStringExtra("class_Id");
        className = getIntent().getStringExtra("class_Name");
        qualityId = getIntent().getStringExtra("qualityId");
        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");
        status = getIntent().getStringExtra("status");
        q_type = getIntent().getStringExtra("q_type");
        role = getIntent().getStringExtra("role");

        tvTitle.setText("选择评价学生");
        tvText.setText("确定");
        tvClass.setText(className);
        mListStudent = new ArrayList<>();
        mCheckStuList = new ArrayList<>();
        qualityChooseStuAdapter = new QualityChooseStatusStuAdapter(this, mListStudent, mCheckStuList);
        listView.setAdapter(qualityChooseStuAdapter);
        listView.setOnItemClickListener(this);
    }

    private void getStudentList() {
        // This activity registers for onSuccess/onFailure before the request, and both callbacks
        // close the progress dialog shown here.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.tchClassFinishDegreeV440(typeId, classId, qualityId, status, q_type);
        netUtils.httpRequest(this, url_Studentlist, list);
    }

    @Event(value = {R.id.tvBack, R.id.tvText, R.id.studentNames})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack://返回
                if (!CommonUtil.isFastDoubleClick())
                    finish();
                break;
            case R.id.tvText://确定
                // The non-empty check also protects the substring calls below, which would get an
                // end index of -1 on an empty string.
                if (mCheckStuList != null && mCheckStuList.size() > 0) {
                    String studentIds = "";
                    // For ids 12 and 15 the loop builds "12,15," and the substring drops the
                    // trailing comma, giving "12,15"; names are joined the same way.
                    for (int i = 0; i < mCheckStuList.size(); i++) {
                        studentIds += mCheckStuList.get(i).getId() + ",";
                    }
                    studentIds = studentIds.substring(0, studentIds.length() - 1);
                    String stuNames = "";
                    for (int i = 0; i < mCheckStuList.size(); i++) {
                        stuNames += mCheckStuList.get(i).getName() + ",";
                    }
                    stuNames = stuNames.substring(0, stuNames.length() - 1);
                    Intent intent = new Intent(this, AssessmentQuestionActivityUpdate440.class);
                    intent.putExtra("qualityId", qualityId);
                    intent.putExtra("studentIds", studentIds);
                    intent.putExtra("studentNames", stuNames);
                    intent.putExtra("typeId", typeId);
                    // evaluateId is left empty, and answerType, saveType, sceneCode and type are
                    // fixed here rather than taken from the launching intent.
                    intent.putExtra("evaluateId", "");
                    intent.putExtra("class_Id", classId);
                    intent.putExtra("answerType", "all");
                    intent.putExtra("saveType", "0");
                    intent.putExtra("fromPage", "QualityAddEvalSelectStuActivity");
                    intent.putExtra("sceneCode", "10");
                    intent.putExtra("type", "1");
                    intent.putExtra("typeName", typeName);
                    intent.putExtra("role", role);
                    intent.putExtra("q_type",q_type);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请选择学生", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // A code of "1" means success; any other code shows the server's message instead.
        if (code.equals("1")) {
            if (type.equals(url_Studentlist)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String message) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    private void dataDeal(int TYPE, JSONObject data) {
        JSONArray jsonArray;
        switch (TYPE) {
            case 1://学生列表
                // The rows are cleared even when "list" is missing or empty, so a failed parse
                // leaves an empty list and noDataListView shows the placeholder.
                jsonArray = data.optJSONArray("list");
                List<QualityInterimEvalListBean> templist = GsonTools.jsonArray2List(jsonArray, QualityInterimEvalListBean.class);
                mListStudent.clear();
                if (templist != null && templist.size() > 0) {
                    mListStudent.addAll(templist);
                }
                qualityChooseStuAdapter.notifyDataSetChanged();
                Utils.noDataListView(mListStudent, llNoData);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mListStudent directly because the adapter is built on that same list.
        QualityInterimEvalListBean item = mListStudent.get(position);
        CheckBox cb = (CheckBox) view.findViewById(R.id.item_child_cb);
        // The row checkbox's current state decides whether the student is removed or added, and it
        // is then flipped to match.
        if (cb.isChecked()) {
            mCheckStuList.remove(item);
            cb.setChecked(false);
        } else {
            mCheckStuList.add(item);
            cb.setChecked(true);
        }
        setStudentNames();
    }

    private void setStudentNames() {
        if (mCheckStuList == null) {
            mCheckStuList = new ArrayList<>();
        }
        StringBuilder sNames = new StringBuilder("");
        // Names are separated by two spaces, and the strip is scrolled to its right end so the
        // most recently added name stays visible.
        for (int i = 0; i < mCheckStuList.size(); i++) {
            sNames.append(mCheckStuList.get(i).getName()).append("  ");
        }
        studentNames.setText(sNames);
        bottomTv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets onResume read its refresh flag; otherwise getIntent would
        // keep returning the first intent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On refresh the names, rows and selection are all cleared before a new request. The flag
        // stays on the stored intent, so each later resume reloads again until another intent
        // replaces it.
        boolean isRefresh = getIntent().getBooleanExtra("refresh", false);
        if (isRefresh) {
            studentNames.setText("");
            mListStudent.clear();
            mCheckStuList.clear();
            qualityChooseStuAdapter.notifyDataSetChanged();
            getStudentList();
        }
    }
}

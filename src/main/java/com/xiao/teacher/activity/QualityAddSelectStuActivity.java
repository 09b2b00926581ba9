/*
 * Lets a teacher choose students of a class for an evaluation, limiting the selection by each
 * student's evaluation status. The identifiers read from the launching intent go into the
 * class-progress request, and dataDeal refills the list from the response's "list" array. Row taps
 * pass through checkStatus, which allows several status "0" students together but blocks a status
 * "1" or "2" student whenever anything is already chosen. On confirm, a status "0" selection is
 * forwarded to AssessmentQuestionListActivityUpdate440; any other status ends this screen and
 * returns the status, ids and names to the caller as a RESULT_OK intent.
 */
package com.xiao.teacher.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.QualityAddEvalInterimChooseStuAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.QualityInterimEvalListBean;
import com.xiao.teacher.util.CheckEmptyUtil;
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
 * 添加评价时----选择学生
 */
@ContentView(R.layout.activity_quality_add_eval_add_interim_select_stu)
public class QualityAddSelectStuActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.myListView)
    private ListView myListView;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    /**
     * qualityInterimEvalList holds every row and mCheckStuList the chosen subset; both instances
     * are handed to the adapter, so they are changed in place.
     */
    private List<QualityInterimEvalListBean> qualityInterimEvalList, mCheckStuList;
    private QualityAddEvalInterimChooseStuAdapter qualitySeeInterimEvalAdapter;
    /**
     * status is not among the extras read in initView; it is assigned only on the confirm path for
     * non-"0" selections. The request path also serves as the key checked in onSuccess.
     */
    private String classId, className, typeId, qualityId, q_type, status, url_tchClassFinishDegree
            = "/API/teacher/quality/tchClassFinishDegreeV460.do", answerType, evaluateId, titleName, type, fromPage;
    /**
     * setStudentNames appends each selected name and id to these, each followed by a comma, on
     * every call; nothing here resets them.
     */
    private StringBuilder sIds = new StringBuilder(""), stuNames = new StringBuilder("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first so the request below has its identifiers and the adapter exists
        // before the response arrives.
        initView();
        getStuList();
    }

    private void initView() {
        classId = getIntent().getStringExtra("class_Id");
        className = getIntent().getStringExtra("class_Name");
        typeId = getIntent().getStringExtra("typeId");
        qualityId = getIntent().getStringExtra("qualityId");
        q_type = getIntent().getStringExtra("q_type");
        answerType = getIntent().getStringExtra("answerType");
        evaluateId = getIntent().getStringExtra("evaluateId");
        titleName = getIntent().getStringExtra("titleName");
        type = getIntent().getStringExtra("type");
        fromPage = getIntent().getStringExtra("fromPage");//此页面的来源

        tvTitle.setText("选择评价学生");
        tvText.setText("确定");
        tvClass.setText(className);
        qualityInterimEvalList = new ArrayList();
        mCheckStuList = new ArrayList();
        qualitySeeInterimEvalAdapter = new QualityAddEvalInterimChooseStuAdapter(this, qualityInterimEvalList, mCheckStuList);
        myListView.setAdapter(qualitySeeInterimEvalAdapter);
        myListView.setOnItemClickListener(this);
    }

    private void getStuList() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.tchClassFinishDegreeV440(typeId, classId, qualityId, status, q_type);
        netUtils.httpRequest(this, url_tchClassFinishDegree, list);
    }

    @Event(value = {R.id.tvBack, R.id.tvText, R.id.tvTitle})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack://返回
                if (!CommonUtil.isFastDoubleClick())
                    finish();
                break;
            case R.id.tvText://确定
                if (mCheckStuList != null && mCheckStuList.size() > 0) {
                    // onItemClick and checkStatus keep status "1" and "2" students out of a status
                    // "0" selection, so the first item's status decides the branch.
                    if ("0".equals(mCheckStuList.get(0).getStatus())) {//如果是完成了未评
                        String studentIds = "";
                        for (int i = 0; i < mCheckStuList.size(); i++) {
                            studentIds += mCheckStuList.get(i).getId() + ",";
                        }
                        // For ids 7 and 9 the loop yields "7,9," and the substring trims it to
                        // "7,9"; the size check above keeps the string non-empty.
                        studentIds = studentIds.substring(0, studentIds.length() - 1);
                        String stuNames = "";
                        for (int i = 0; i < mCheckStuList.size(); i++) {
                            stuNames += mCheckStuList.get(i).getName() + ",";
                        }
                        stuNames = stuNames.substring(0, stuNames.length() - 1);
                        Intent intent = new Intent(this, AssessmentQuestionListActivityUpdate440.class);
                        intent.putExtra("qualityId", qualityId);
                        intent.putExtra("studentIds", studentIds);
                        intent.putExtra("typeId", typeId);
                        intent.putExtra("class_Id", classId);
                        intent.putExtra("answerType", answerType);
                        intent.putExtra("evaluateId", evaluateId);
                        intent.putExtra("studentNames", stuNames);
                        intent.putExtra("title", titleName);
                        // saveType, editEabled, sceneCode, isEdit and role are fixed values, while
                        // title and typeName both carry titleName.
                        intent.putExtra("saveType", "1");
                        intent.putExtra("editEabled", "1");
                        intent.putExtra("sceneCode", "10");
                        intent.putExtra("type", type);
                        intent.putExtra("typeName", titleName);
                        intent.putExtra("isEdit", false);
                        intent.putExtra("role", "1");
                        intent.putExtra("q_type", q_type);
                        // Falls back to "stuAdd" when the launcher passed no source page.
                        if (CheckEmptyUtil.isEmpty(fromPage)) {
                            fromPage = "stuAdd";
                        }
                        intent.putExtra("fromPage", fromPage);
                        startActivity(intent);
                    } else {//如果是已经评了,或者没有完成
                        // This intent is never started; its class only labels it, and its extras
                        // reach the launching activity through setResult, which that activity
                        // receives only if it started this screen for a result.
                        Intent intent = new Intent(this, QualitySeeUsualEvalActivity.class);
                        // In this branch the status is read from the first selected student. For
                        // statuses "1" and "2" that student is the only one selected.
                        status = mCheckStuList.get(0).getStatus();
                        String studentIds = "";
                        for (int i = 0; i < mCheckStuList.size(); i++) {
                            studentIds += mCheckStuList.get(i).getId() + ",";
                        }
                        studentIds = studentIds.substring(0, studentIds.length() - 1);
                        String stuNames = "";
                        for (int i = 0; i < mCheckStuList.size(); i++) {
                            stuNames += mCheckStuList.get(i).getName() + ",";
                        }
                        stuNames = stuNames.substring(0, stuNames.length() - 1);
                        //返回状态、学生id和姓名
                        intent.putExtra("evaluateStatus", status);
                        intent.putExtra("stuIds", studentIds);
                        intent.putExtra("stuNames", stuNames);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else {
                    Toast.makeText(this, "请选择学生", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            // Any response whose key differs from the list path is ignored, even on success.
            if (type.equals(url_tchClassFinishDegree)) {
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
                // The rows are cleared even when "list" is missing, so an empty or absent array
                // leaves the placeholder from noDataListView showing.
                jsonArray = data.optJSONArray("list");
                List<QualityInterimEvalListBean> temp = GsonTools.jsonArray2List(jsonArray, QualityInterimEvalListBean.class);
                qualityInterimEvalList.clear();
                if (temp != null && temp.size() > 0) {
                    qualityInterimEvalList.addAll(temp);
                }
                qualitySeeInterimEvalAdapter.isCheck(true);
                qualitySeeInterimEvalAdapter.notifyDataSetChanged();
                Utils.noDataListView(qualityInterimEvalList, llNoData);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QualityInterimEvalListBean item = qualityInterimEvalList.get(position);
        CheckBox cb = (CheckBox) view.findViewById(R.id.item_child_cb);
        String nowStatus = item.getStatus();
        //做逻辑判断，如果是未完成、已评只能单选
        boolean nowSelect = checkStatus(nowStatus);
        // Allowed taps toggle membership in mCheckStuList and the row checkbox together, as in a
        // plain multi-select.
        if (nowSelect) {
            if (cb.isChecked()) {
                mCheckStuList.remove(item);
                cb.setChecked(false);
            } else {
                mCheckStuList.add(item);
                cb.setChecked(true);
            }
        } else {
            // A blocked non-"0" tap removes and unchecks the student. This is how a lone chosen
            // status "1" or "2" student gets deselected, because checkStatus refuses those
            // statuses whenever the selection is non-empty. A blocked "0" student only gets the
            // single-select toast.
            if (!"0".equals(nowStatus)) {
                mCheckStuList.remove(item);
                cb.setChecked(false);
                if (cb.isChecked()) {
                    Toast.makeText(this, "未完成与已评只能单选", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "未完成与已评只能单选", Toast.LENGTH_SHORT).show();
            }
        }
        setStudentNames();
    }

    /**
     * An empty selection returns true. Otherwise only the first chosen student matters: status "0"
     * is allowed only if that student is also "0", and statuses "1" and "2" are refused. For
     * example, with [A:"0"] chosen, tapping B:"0" gives true and C:"2" gives false. Any other
     * status value passes through the loop and returns true.
     */
    private boolean checkStatus(String nowStatus) {//true代表可以选 false不可选
        for (int i = 0; i < mCheckStuList.size(); i++) {
            switch (nowStatus) {
                case "0":
                    return "0".equals(mCheckStuList.get(i).getStatus());
                case "1":
                case "2":
                    return false;
            }
        }
        return true;
    }

    /**
     * Rebuilds the names from the whole selection on each call, in selection order, and appends
     * the names and ids to the stuNames and sIds builders.
     */
    private void setStudentNames() {
        if (mCheckStuList == null) {
            mCheckStuList = new ArrayList<>();
        }
        StringBuilder sNames = new StringBuilder("");
        for (int i = 0; i < mCheckStuList.size(); i++) {
            sNames.append(mCheckStuList.get(i).getName()).append("  ");
            stuNames.append(mCheckStuList.get(i).getName()).append(",");
            sIds.append(mCheckStuList.get(i).getId()).append(",");
        }
    }
}

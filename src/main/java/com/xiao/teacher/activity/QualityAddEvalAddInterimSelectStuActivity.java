/*
 * Loads a class's students, each with an evaluation status, for a staged evaluation and shows them
 * in a list. The response's publishFlag sets the mode. With "0", tapping rows builds a checked set
 * under status rules in checkStatus, and confirm opens the question page for that set. With any
 * other value, tapping a row opens the view page for that one student. The student list, the
 * checked list and the adapter share list instances that are changed in place. When a later intent
 * carrying "refresh" arrives through onNewIntent, onResume clears both lists and loads the data
 * again.
 */
package com.xiao.teacher.activity;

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
 * 查看评价后，跳转到阶段性评价的选择学生的页面
 */
@ContentView(R.layout.activity_quality_add_eval_add_interim_select_stu)
public class QualityAddEvalAddInterimSelectStuActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.myListView)
    private ListView myListView;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;

    private String classId;
    private String className;
    private String q_type;
    private String typeId;
    private String role;
    private String qualityId;
    private String status;
    private String titleName;
    private String publishFlag;
    /**
     * True only when publishFlag is "0". It tells the adapter to show checkboxes.
     */
    private boolean isShowCheck;
    /**
     * Passed as "fromPage" so the pages opened from here know where they were started from.
     */
    private String fromPage = "QualityAddEvalAddInterimSelectStuActivity";
    private List<QualityInterimEvalListBean> qualityInterimEvalList;
    /**
     * The adapter receives this same instance, so add and remove calls here are what the adapter
     * sees on its next redraw.
     */
    private List<QualityInterimEvalListBean> mCheckStuList;// 被选中的学生给予评论
    private QualityAddEvalInterimChooseStuAdapter qualitySeeInterimEvalAdapter;
    private String url_tchClassFinishDegree = "/API/teacher/quality/tchClassFinishDegreeV460.do";
    /**
     * Appended to by setStudentNames. These are different from the local studentIds and stuNames
     * built in onClick, which are what the intent carries.
     */
    private StringBuilder sIds=new StringBuilder("");
    private StringBuilder stuNames= new StringBuilder("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getStuList();

    }

    /**
     * 初始化数据
     */
    private void initView() {
        role=getIntent().getStringExtra("role");
        q_type = getIntent().getStringExtra("q_type");
        classId = getIntent().getStringExtra("class_Id");
        className = getIntent().getStringExtra("class_Name");
        typeId = getIntent().getStringExtra("typeId");
        qualityId = getIntent().getStringExtra("qualityId");
        titleName = getIntent().getStringExtra("typeName");
        status = getIntent().getStringExtra("status");
        tvTitle.setText("选择评价学生");
        tvText.setText("确定");
        tvClass.setText(className);
        qualityInterimEvalList = new ArrayList<>();
        mCheckStuList = new ArrayList<>();
        qualitySeeInterimEvalAdapter = new QualityAddEvalInterimChooseStuAdapter(this, qualityInterimEvalList, mCheckStuList);
        myListView.setAdapter(qualitySeeInterimEvalAdapter);
        myListView.setOnItemClickListener(this);

    }

    /**
     * 点击事件
     */
    @Event({R.id.tvBack, R.id.tvText, R.id.rl_per})
    private void onClick(View v) {
        Intent intentUpdate;
        String studentIds = "";
        String stuNames = "";
        switch (v.getId()) {
            case R.id.tvBack://返回键←
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;

            case R.id.tvText:// 进入评价界面
                // Confirm needs at least one checked student. The selection rules in checkStatus
                // keep them to compatible statuses.
                if (mCheckStuList != null && mCheckStuList.size() > 0) {
                    intentUpdate = new Intent(QualityAddEvalAddInterimSelectStuActivity.this, AssessmentQuestionActivityUpdate440.class);
                    for (int i = 0; i < mCheckStuList.size(); i++) {
                        studentIds += mCheckStuList.get(i).getId() + ",";
                    }
                    // Strips the trailing comma. For example, ids 5 and 9 give "5,9," and then
                    // "5,9".
                    studentIds = studentIds.substring(0, studentIds.length() - 1);//选择的学生id列表
                    for (int i = 0; i < mCheckStuList.size(); i++) {
                        stuNames += mCheckStuList.get(i).getName() + ",";
                    }
                    stuNames = stuNames.substring(0, stuNames.length() - 1);//选择的学生名字列表

                    intentUpdate.putExtra("qualityId", qualityId);
                    intentUpdate.putExtra("studentIds", studentIds);
                    intentUpdate.putExtra("typeId", typeId);
                    intentUpdate.putExtra("titleIds", "");
                    intentUpdate.putExtra("class_Id", classId);
                    intentUpdate.putExtra("answerType", "");
                    intentUpdate.putExtra("evaluateId", "");
                    intentUpdate.putExtra("sceneCode", "10");
                    intentUpdate.putExtra("type", "0");//固定是0
                    intentUpdate.putExtra("typeName", titleName);
                    intentUpdate.putExtra("role", role);
                    intentUpdate.putExtra("q_type", q_type);
                    intentUpdate.putExtra("fromPage", fromPage);
                    //是0的时候可以保存，是1的时候只能看
                    if ("0".equals(mCheckStuList.get(0).getStatus())) {
                        intentUpdate.putExtra("saveType", "0");
                    } else {
                        intentUpdate.putExtra("saveType", "1");
                    }
                    intentUpdate.putExtra("studentNames", stuNames);
                    startActivity(intentUpdate);
                } else {
                    Toast.makeText(this,"请选择学生",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * 获取数据
     */
    private void getStuList() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        // Sends the type, class, evaluation id, status and q_type received from the intent. The
        // reply lists students and publishFlag.
        ContentValues params = mApiImpl.tchClassFinishDegreeV440(typeId, classId, qualityId, status,q_type);
        netUtils.httpRequest(this, url_tchClassFinishDegree, params);
    }

    @Override
    public void onSuccess(String url, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (url.equals(url_tchClassFinishDegree)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String url, HttpException exception, String errorMessage) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));

    }

    /**
     * 处理数据
     */
    private void dataDeal(int dealType, JSONObject data) {
        switch (dealType) {
            case 1:
                JSONArray jsonArray = data.optJSONArray("list");
                publishFlag = data.optString("publishFlag");
                // A publishFlag of "0" enables confirm and checkboxes. Any other value hides
                // confirm and makes a row tap open the view page instead.
                if ("0".equals(publishFlag)) {
                    tvText.setVisibility(View.VISIBLE);
                    isShowCheck = true;
                } else {
                    tvText.setVisibility(View.GONE);
                    isShowCheck = false;
                }
                List<QualityInterimEvalListBean> temp = GsonTools.jsonArray2List(jsonArray, QualityInterimEvalListBean.class);
                // The list is cleared in place, not replaced, because the adapter holds this
                // instance. A null or empty parse leaves it empty so the no-data view appears.
                qualityInterimEvalList.clear();
                if (temp != null && temp.size() > 0) {
                    qualityInterimEvalList.addAll(temp);
                }
                qualitySeeInterimEvalAdapter.isCheck(isShowCheck);
                qualitySeeInterimEvalAdapter.notifyDataSetChanged();
                Utils.noDataListView(qualityInterimEvalList, llNoData);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if ("0".equals(publishFlag)) {
            QualityInterimEvalListBean qualityInterimEvalListBean = qualityInterimEvalList.get(position);
            // The checkbox state of the tapped row decides whether this tap selects or deselects
            // the student.
            CheckBox cb = view.findViewById(R.id.item_child_cb);
            String nowStatus = qualityInterimEvalListBean.getStatus();
            boolean nowSelect = checkStatus(nowStatus);//是否可以选择

            // A selectable student toggles in and out of mCheckStuList, with the checkbox kept in
            // step.
            if (nowSelect) {
                if (cb.isChecked()) {
                    mCheckStuList.remove(qualityInterimEvalListBean);
                    cb.setChecked(false);
                } else {
                    mCheckStuList.add(qualityInterimEvalListBean);
                    cb.setChecked(true);
                }
            } else {
                // A blocked tap on an unchecked row shows the single-choice toast. For a student
                // whose status is not "0", the row is also removed and unchecked, so a checked
                // status-"1" student's only entry can be tapped off.
                if (!cb.isChecked()) {
                    Toast.makeText(this, "未完成与已评只能单选", Toast.LENGTH_SHORT).show();
                }
                if (!"0".equals(nowStatus)) {
                    mCheckStuList.remove(qualityInterimEvalListBean);
                    cb.setChecked(false);
                }
            }
            //获取选中的学生
            setStudentNames();
        } else {
            // In view mode each tap opens the view page for just that student, with type fixed to
            // "0".
            Intent intent = new Intent(this, QualitySeeUsualEvalActivity.class);
            intent.putExtra("titleName", titleName);
            intent.putExtra("studentIds", qualityInterimEvalList.get(position).getId());
            intent.putExtra("class_Id", classId);
            intent.putExtra("qualityId", qualityId);
            intent.putExtra("class_Name", className);
            intent.putExtra("typeId", typeId);
            intent.putExtra("studentNames", qualityInterimEvalList.get(position).getName());
            intent.putExtra("evaluateId", "");
            intent.putExtra("type", "0");
            intent.putExtra("fromPage", fromPage);
            intent.putExtra("q_type", q_type);
            startActivity(intent);
        }
    }

    /**
     * 选择学生的判断条件，按第一个状态已知的已选学生判断
     *
     * @param nowStatus
     * @return 是否可以选择
     */
    private boolean checkStatus(String nowStatus) {
        // An empty selection leaves re as true, so the first student of any status can be picked.
        boolean re = true;
        for (int i = 0; i < mCheckStuList.size(); i++) {
            // Status "0" is allowed only if the first checked student is also "0". Statuses "1"
            // and "2" are refused once anything is checked. Any other status skips every entry and
            // stays allowed. For example, with a "0" student already checked, another "0" gives
            // true and a "2" gives false.
            switch (nowStatus) {
                case "0":
                    re = "0".equals(mCheckStuList.get(i).getStatus());
                    break;
                case "1":
                case "2":
                    re = false;
                    break;
                default:
                    continue;
            }
            // Leaves the loop after the first entry whenever the status is "0", "1" or "2", so
            // only mCheckStuList.get(0) is ever compared.
            break;
        }
        return re;
    }

    /**
     * 获取已选中的学生名字
     */
    private void setStudentNames() {
        if (mCheckStuList == null) {
            mCheckStuList = new ArrayList<>();
        }
        StringBuilder sNames=new StringBuilder("");
        for (int i=0;i<mCheckStuList.size();i++){
            // sNames is built here but never displayed. Only the two field builders keep the
            // appended values.
            sNames.append(mCheckStuList.get(i).getName()+"  ");
            stuNames.append(mCheckStuList.get(i).getName() + ",");
            sIds.append(mCheckStuList.get(i).getId() + ",");
        }
    }
/**===================================来自填写评价后的移动数据===================================*/
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that onResume reads the "refresh" extra from the newest
        // intent rather than from the one that created the page.
        setIntent(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        boolean isRefresh = getIntent().getBooleanExtra("refresh", false);
        if (isRefresh) {
            // Both lists are cleared before reloading so stale checks do not point at beans from
            // the old response.
            mCheckStuList.clear();
            qualityInterimEvalList.clear();
            qualitySeeInterimEvalAdapter.notifyDataSetChanged();

            getStuList();
        }

    }
}

/*
 * Lets the user pick students of one class, starting from a selection and an all-selected flag
 * passed in the Intent, and hands the result back. onCreate reads the extras and then requests the
 * class list. onSuccess feeds dataDeal, which refills mList, syncs the select-all box and marks
 * the preselected rows. Row taps and the select-all box both edit the isCheck flags in mList and
 * the mCheckList that the adapter also holds. confirm returns mCheckList and isAllChoose through
 * setResult, while isBeiDongAllCheck lets code move the select-all box without its listener
 * re-running checkAllStu.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseFamilyVisitStudentAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.IdNameBean;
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

@ContentView(R.layout.activity_choose_family_visit_student)
public class ChooseFamilyVisitStudentActivity extends BaseActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.noStudent)
    private ImageView noStudent;
    @ViewInject(R.id.cBexAllCheck)
    private CheckBox cBexAllCheck;
    // tilteBar
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvClassName)
    private TextView tvClassName;

    private List<IdNameBean> mList;
    /**
     * Selected students; the adapter is given this same list object, so it is changed in place
     * rather than replaced. Membership tests use contains and remove, so matching follows
     * IdNameBean's equality.
     */
    private List<IdNameBean> mCheckList;
    private ChooseFamilyVisitStudentAdapter mAdapter;
    /**
     * True when the whole class is meant to be selected; it is seeded from the Intent and returned
     * by confirm alongside the list.
     */
    private boolean isAllChoose;

    //interface
    private final String url_student_list = "/API/teacher/tchChooseStudentsV460.do";
    // params
    private String classId;

    // set when the select-all box is changed by code, so its listener skips once
    private boolean isBeiDongAllCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getStudentList();
    }

    private void initViews() {
        classId = getIntent().getStringExtra("class_Id");
        String className = getIntent().getStringExtra("class_Name");
        isAllChoose = getIntent().getBooleanExtra("isAllChoose", false);
        tvClassName.setText(className);
        mList = new ArrayList<>();
        // Preselected students from the caller; a missing extra falls back to an empty list, so
        // later contains and size calls never see null.
        mCheckList = (List<IdNameBean>) getIntent().getSerializableExtra("students");
        if (mCheckList == null) {
            mCheckList = new ArrayList<>();
        }
        tvTitle.setText(getString(R.string.title_choose_evaluate_student));
        tvText.setText(getString(R.string.btn_ok));
        mAdapter = new ChooseFamilyVisitStudentAdapter(this, mList, mCheckList);
        listview.setOnItemClickListener(this);
        listview.setAdapter(mAdapter);
        listview.setEmptyView(noStudent);
        cBexAllCheck.setOnCheckedChangeListener(this);
    }

    /**
     * 获取班级学生 接口
     */
    private void getStudentList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.evaluateStudentsV360(classId);
        netUtils.httpRequest(this, url_student_list, cv);
    }


    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View view) {
        if (!CommonUtil.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.tvText:
                    confirm();
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes mList by the row id rather than by position.
        int pos = (int) id;
        IdNameBean bean = mList.get(pos);
        CheckBox cb = (CheckBox) view.findViewById(R.id.item_child_cb);
        // The row's current checkbox state decides the direction: a checked row is deselected and
        // an unchecked row is selected.
        if (cb.isChecked()) {
            //选中==>取消
            if (mCheckList.contains(bean)) {
                mCheckList.remove(bean);
            }
            mList.get(pos).isCheck = false;
            cb.setChecked(false);
            if (cBexAllCheck.isChecked()) {
                // The flag is raised only when the box state really changes, because
                // CompoundButton calls its listener only on a change. onCheckedChanged then clears
                // the flag instead of deselecting every student.
                isBeiDongAllCheck = true;
                cBexAllCheck.setChecked(false);
                isAllChoose = false;
            }
        } else {
            //未选中==>选中
            if (!mCheckList.contains(bean)) {
                mCheckList.add(bean);
            }
            mList.get(pos).isCheck = true;
            cb.setChecked(true);
            // Auto-checks select-all once the last unchecked row is picked. For example, with 3
            // students and 2 checked, tapping the third makes checkIsAllChoose true.
            if (checkIsAllChoose() && !cBexAllCheck.isChecked()) {
                isBeiDongAllCheck = true;
                cBexAllCheck.setChecked(true);
                isAllChoose = true;
            }
        }
    }

    /**
     * Returns true only if every row in mList has isCheck set; an empty list yields true.
     */
    private boolean checkIsAllChoose() {
        boolean isAll = true;
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isCheck) {
                isAll = false;
                break;
            }
        }
        return isAll;
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_student_list)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }

    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMessage) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case 1:
                JSONArray jsonArray = data.optJSONArray("dataList");
                List<IdNameBean> templist = GsonTools.jsonArray2List(jsonArray, IdNameBean.class);
                // An empty or missing dataList leaves mList unchanged rather than clearing it.
                if (templist != null && templist.size() > 0) {
                    mList.clear();
                    mList.addAll(templist);
                }
                // Must run after mList is refilled, because in the all-selected case it copies the
                // fresh rows into mCheckList, which the marking loop below then reads.
                refreshAllCheckBox();
                // Marks rows whose bean is already in mCheckList, so preselected students show as
                // checked.
                if (mCheckList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mCheckList.contains(mList.get(i))) {
                            mList.get(i).isCheck = true;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新全选选中项
     */
    private void refreshAllCheckBox() {
        if (isAllChoose) {
            // mCheckList is rebuilt only when the box is being turned on here; if the box is
            // already checked, the existing selection is kept.
            if (!cBexAllCheck.isChecked()) {
                isBeiDongAllCheck = true;
                cBexAllCheck.setChecked(true);
                mCheckList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    mCheckList.add(mList.get(i));
                }
            }
        } else {
            if (cBexAllCheck.isChecked()) {
                isBeiDongAllCheck = true;
                cBexAllCheck.setChecked(false);
            }
        }
    }


    /**
     * 点击确定选择
     */
    private void confirm() {
        // An empty selection is refused with a toast and the screen stays open.
        if (mCheckList == null || mCheckList.size() == 0) {
            CommonUtil.StartToast(this, getString(R.string.toast_please_choose_evaluate_student));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("students", (Serializable) mCheckList);
        intent.putExtra("isAllChoose", isAllChoose);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no students loaded, a change of the box does nothing.
        if (mList == null || mList.size() == 0) {
            return;
        }
        // A change made by the user selects or clears every row; a change made by code only
        // consumes the flag that was set just before it.
        if (!isBeiDongAllCheck) {
            if (isChecked) {
                isAllChoose = true;
                //全选
                checkAllStu(true);
            } else {
                isAllChoose = false;
                //全不选
                checkAllStu(false);
            }
        } else {
            isBeiDongAllCheck = false;
        }
    }

    /**
     * 选择或取消全部学生
     */
    private void checkAllStu(boolean check) {
        // Adds or removes each row without creating duplicates, then redraws once. For example,
        // with rows A, B and C and only B selected, checking all appends A and C.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isCheck = check;
            if (check) {
                if (!mCheckList.contains(mList.get(i))) {
                    mCheckList.add(mList.get(i));
                }
            } else {
                if (mCheckList.contains(mList.get(i))) {
                    mCheckList.remove(mList.get(i));
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}

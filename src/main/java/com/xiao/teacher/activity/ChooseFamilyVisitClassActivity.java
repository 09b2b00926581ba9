/*
 * Lets a teacher choose classes for a family visit, each taken as a whole class or as a subset of
 * its students, and hands the choice back to the calling screen. The caller passes earlier picks
 * under "classes" and a select-all flag under "isAllChoose", and after the class list loads those
 * picks are copied onto the matching classes. Tapping a class opens
 * ChooseFamilyVisitStudentActivity, whose result updates that class's student list, memberType and
 * whole-class flag. The adapter reports whole-class toggles through onChooseAll. The top box
 * follows isAllChoose and is changed from code under the isBeiDongAllCheck flag, so only user taps
 * apply select-all to every class.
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
import com.xiao.teacher.adapter.ChooseFamilyVisitClassAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ChooseFamilyVisitClass;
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

/**
 * 选择家访班级
 */
@ContentView(R.layout.activity_choose_family_visit_class)
public class ChooseFamilyVisitClassActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, ChooseFamilyVisitClassAdapter.ChooseFamilyVisitClassCheckListener {

    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.cBoxAllChoose)
    private CheckBox cBexAllCheck;

    @ViewInject(R.id.noStudent)
    private ImageView noStudent;

    private ChooseFamilyVisitClassAdapter mAdapter;
    private List<ChooseFamilyVisitClass> mList; //list 全集
    /**
     * Holds the caller's earlier picks until the list loads; confirm then rebuilds it into the
     * classes that are returned.
     */
    private List<ChooseFamilyVisitClass> mCheckList;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;

    /**
     * Index in mList of the class whose student screen is open, used by onActivityResult to know
     * which class to update; it is -1 until a row is tapped.
     */
    private int currentChoosePosition;
    /**
     * Select-all state: it starts from the caller's extra, drives refreshAllCheckBox and is
     * returned by confirm.
     */
    private boolean isAllChoose;

    private final String url_class="/API/teacher/tchGetClassV460.do";
    private static final int CHOOSE_STU = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        getClassList();
    }

    private void initViews() {
        isAllChoose = getIntent().getBooleanExtra("isAllChoose", false);
        mList = new ArrayList<ChooseFamilyVisitClass>();
        currentChoosePosition = -1;
        tvTitle.setText(getString(R.string.title_choose_evaluate_student));
        tvText.setText(getString(R.string.btn_ok));

        mAdapter = new ChooseFamilyVisitClassAdapter(this, mList, this);
        listview.setOnItemClickListener(this);
        mCheckList = (List<ChooseFamilyVisitClass>) getIntent().getSerializableExtra("classes");
        listview.setAdapter(mAdapter);
        listview.setEmptyView(noStudent);

        cBexAllCheck.setOnCheckedChangeListener(this);
    }

    /**
     * 获取班级列表
     */
    private void getClassList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues cv = mApiImpl.classListForFamilyVisitCreate();
        netUtils.httpRequest(this, url_class, cv);
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                confirm();
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int id_int, long id) {
        // The adapter's row id is used as the index into mList and saved for onActivityResult.
        int pos = (int) id;
        currentChoosePosition = pos;
        ChooseFamilyVisitClass bean = mList.get(pos);
        // 进入该班级的学生选择
        Intent intent = new Intent();
        intent.setClass(this, ChooseFamilyVisitStudentActivity.class);
        intent.putExtra("class_Id", bean.getId());
        intent.putExtra("class_Name", bean.getName());
        // The student screen receives the class's whole-class flag and its current subset, so it
        // opens with them already selected.
        intent.putExtra("isAllChoose", bean.isAllCheck());
        intent.putExtra("students", (Serializable) bean.getHaveCheckList());
        startActivityForResult(intent, CHOOSE_STU);
    }

    /**
     * Example: with three classes and one not taken whole, this returns false; an empty list
     * returns true.
     */
    private boolean checkIsAllChoose() {
        boolean isAllChoose = true;
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isAllCheck()) {
                isAllChoose = false;
                break;
            }
        }
        return isAllChoose;
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_class)) {
                dataDeal(1, data);
            }
        } else {
            CommonUtil.StartToast(ChooseFamilyVisitClassActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String TYPE, HttpException arg0, String arg1) {
        closeProgressDialog();
        CommonUtil.StartToast(ChooseFamilyVisitClassActivity.this, getString(R.string.toast_request_fail));
    }

    /**
     * 数据处理
     *
     * @param TYPE
     * @param data
     */
    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
        case 1:
            JSONArray jsonArray = data.optJSONArray("dataList");
            List<ChooseFamilyVisitClass> templist = GsonTools.jsonArray2List(jsonArray, ChooseFamilyVisitClass.class);
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
            // mList is created in initViews, so this assertion holds.
            assert mList != null;
            mList.addAll(templist);

            mAdapter.notifyDataSetChanged();

            // The box is cleared passively first, and refreshAllCheckBox below then sets it from
            // isAllChoose.
            if (cBexAllCheck.isChecked()) {
                isBeiDongAllCheck = true;
                cBexAllCheck.setChecked(false);
            }

            // Every class defaults to memberType "0". setMyCheckClass runs afterwards, so restored
            // classes keep their earlier type.
            setDefaultMemberType();
            if (mCheckList != null && mCheckList.size() > 0) {
                setMyCheckClass();
            }
            // The box follows isAllChoose, not whether each loaded class is actually taken whole.
            refreshAllCheckBox();
            break;
        default:
            break;
        }
    }

    /**
     * 把已经选择的班级状态恢复到当前列表
     */
    private void setMyCheckClass() {
        // Matches earlier picks to loaded classes by id string with a nested loop. Picks whose id
        // is not in the loaded list are ignored here and dropped at confirm.
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mCheckList.size(); j++) {
                if (mCheckList.get(j).getId().equals(mList.get(i).getId())) {
                    mList.get(i).setAllCheck(mCheckList.get(j).isAllCheck());
                    mList.get(i).setMemberType(mCheckList.get(j).getMemberType());
                    // A null subset in the earlier pick keeps the loaded class's own list.
                    if (mCheckList.get(j).getHaveCheckList() != null) {
                        mList.get(i).setHaveCheckList(mCheckList.get(j).getHaveCheckList());
                    }
                }
            }
        }
    }

    private void setDefaultMemberType() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setMemberType("0");
        }
    }

    private void refreshAllCheckBox() {
        // 改变状态时不要触发oncheckchanged 监听方法
        if (isAllChoose) {
            // setChecked only notifies on a real change, so the flag is set only when the listener
            // will use it up.
            if (!cBexAllCheck.isChecked()) {
                isBeiDongAllCheck = true;
                cBexAllCheck.setChecked(true);
            }
        } else {
            if (cBexAllCheck.isChecked()) {
                isBeiDongAllCheck = true;
                cBexAllCheck.setChecked(false);
            }
        }
    }

    /** 确定
     */
    private void confirm() {
        // Needs at least one class that is taken whole or has at least one chosen student.
        if (!checkIsChooseClass()) {
            CommonUtil.StartToast(ChooseFamilyVisitClassActivity.this, getString(R.string.toast_choose_visit_class));
        } else {
            // Rebuilds mCheckList from mList, so only classes with a selection are returned, in
            // list order.
            checkMyChoose();
            Intent intent = new Intent();
            intent.putExtra("classes", (Serializable) mCheckList);
            intent.putExtra("isAllChoose", isAllChoose);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 收集全选或选了学生的班级
     */
    private void checkMyChoose() {
        if (mCheckList == null) {
            mCheckList = new ArrayList<ChooseFamilyVisitClass>();
        }
        if (mCheckList.size() > 0) {
            mCheckList.clear();
        }
        // Example: classes A (whole), B (two students) and C (none) leave A and B in mCheckList.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isAllCheck()
                    || mList.get(i).getHaveCheckList() != null && mList.get(i).getHaveCheckList().size() > 0) {
                mCheckList.add(mList.get(i));
            }
        }
    }

    private boolean checkIsChooseClass() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isAllCheck()
                    || mList.get(i).getHaveCheckList() != null && mList.get(i).getHaveCheckList().size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是被动的勾选
     */
    private boolean isBeiDongAllCheck = false;
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no classes loaded, box changes are ignored and isAllChoose stays unchanged.
        if (mList == null || mList.size() == 0) {
            return;
        }

        if (!isBeiDongAllCheck) {//不是被动勾选 是主动勾选
            if (isChecked) {
                checkAllClass(true);
                isAllChoose = true;
            } else {
                checkAllClass(false);
                isAllChoose = false;
            }
        } else {
            // A passive change only clears the flag; classes and isAllChoose are left as they are.
            isBeiDongAllCheck = false;
        }
    }

    /**
     * Sets every class's whole-class flag to b. False also empties each class's student subset,
     * while true leaves subsets as they are.
     */
    private void checkAllClass(boolean b) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setAllCheck(b);
            if (!b && mList.get(i).getHaveCheckList() != null && mList.get(i).getHaveCheckList().size() > 0) {
                mList.get(i).getHaveCheckList().clear();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChooseAll(int position, boolean isCheck) {
        if (isCheck) {
            mList.get(position).setAllCheck(false);
            if (cBexAllCheck.isChecked()) {
                //被动去掉全选
                isBeiDongAllCheck = true;
                cBexAllCheck.setChecked(false);
                isAllChoose = false;
            }
        } else {
            mList.get(position).setAllCheck(true);
            if (checkIsAllChoose() && !cBexAllCheck.isChecked()) {
                //被动勾全选
                isBeiDongAllCheck = true;
                cBexAllCheck.setChecked(true);
                isAllChoose = true;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case CHOOSE_STU:
                // The student screen returns the picked students and whether it took the whole
                // class.
                List<IdNameBean> temp = (List<IdNameBean>) data.getSerializableExtra("students");
                boolean singleAllChoose = data.getBooleanExtra("isAllChoose", false);
                // An empty or missing student list leaves the class unchanged.
                if (temp != null && temp.size() > 0) {
                    mList.get(currentChoosePosition).setHaveCheckList(temp);
                    // memberType "1" marks a class whose members came from the student screen.
                    mList.get(currentChoosePosition).setMemberType("1");
                    mList.get(currentChoosePosition).setAllCheck(singleAllChoose);
                    mAdapter.notifyDataSetChanged();
                    // A partial class clears select-all, and a full class completes it only if
                    // every class is taken whole. Example: with two classes, the first taken
                    // whole, isAllChoose false and this one returned as whole, checkIsAllChoose
                    // gives true and the box is ticked.
                    if (isAllChoose && !singleAllChoose) {
                        isAllChoose = false;
                        refreshAllCheckBox();
                    }
                    if (!isAllChoose && singleAllChoose && checkIsAllChoose()) {
                        isAllChoose = true;
                        refreshAllCheckBox();
                    }
                }
                break;
            default:
                break;
            }
        }
    }
}

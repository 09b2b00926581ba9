/*
 * Lets the user pick students of one class as notice recipients and returns the choice to the
 * caller. initView reads the class and any earlier selection and keeps the OK button disabled.
 * getData requests the class's students; dataDeal then builds the adapter from the loaded rows and
 * the earlier selection, wires the row and select-all listeners, restores select-all if it was on,
 * and enables OK. Row taps and the select-all box keep each other in step through the isItemClick
 * flag. onClickOk sends the adapter's selection, the select-all state and the count back with
 * RESULT_OK.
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

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseNoticeReleaseStudentAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ChooseReleaseObjectStudent;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布通知目标选择 - 选择学生
 */

@ContentView(R.layout.activity_release_notice_choose_student)
public class ReleaseNoticeChooseStudentActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.classCheck)
    private CheckBox classCheck;

    private String classId;
    private String className;

    private ChooseNoticeReleaseStudentAdapter mAdapter;

    private List<ChooseReleaseObjectStudent> mList;      //原始数据
    private List<ChooseReleaseObjectStudent> checkList;      //选中数据
    private final String url = "/API/teacher/chosenNoticeMemberAndStudentV460.do";
    /**
     * Set just before a row tap changes classCheck from code, so the checkbox listener skips its
     * bulk select or clear once and then resets the flag.
     */
    private boolean isItemClick;     //是否是Item点击事件标识
    /**
     * Select-all state passed in by the caller; when it is true, dataDeal checks classCheck after
     * loading, which selects every row.
     */
    private boolean isAllChoose;            //列表是否全选（返回用）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.title_choose_release_students));
        tvText.setText(getString(R.string.btn_ok));
        isItemClick = false;
        // OK stays disabled until dataDeal has created mAdapter, because onClickOk reads the
        // selection from it.
        tvText.setEnabled(false);
        Intent intent = getIntent();
        classId = intent.getStringExtra("classId");
        className = intent.getStringExtra("className");
        // Earlier selection passed in by the caller; dataDeal hands it to the adapter.
        checkList = (List<ChooseReleaseObjectStudent>) intent.getSerializableExtra("studentList");
        isAllChoose = intent.getBooleanExtra("allchoose", false);
        tvClass.setText(className);
        mList = new ArrayList<>();
    }

    private void setEventListener() {

        classCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: all 30 rows are checked and the user unticks one. onItemClick sets the
                // flag and unchecks classCheck, and this branch swallows that change, so the other
                // 29 stay selected instead of being cleared.
                if (isItemClick) {  //Item点击不影响此监听
                    isItemClick = false;
                } else {
                    if (isChecked) {
                        mAdapter.setCheckList(mList);
                    } else {
                        mAdapter.clearCheckList(mList);
                    }
                }
            }
        });
    }

    //GET data
    private void getData() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getclassstudent(classId);
        netUtils.httpRequest(this, url, list);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        if (!CommonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tvBack:
                    finish();
                    break;
                case R.id.tvText:
                    onClickOk();
                    break;

            }
        }
    }

    private void onClickOk() {
        checkList = mAdapter.getCheckList();
        Intent data = new Intent();
        data.putExtra("studentData", (Serializable) checkList);
        data.putExtra("allchoose", classCheck.isChecked());
        data.putExtra("checkNumber", mAdapter.getCheckNumber());
        setResult(RESULT_OK, data);
        finish();
    }

    private void dataDeal(JSONObject data) {
        JSONArray jsonArray = data.optJSONArray("dataList");
        List<ChooseReleaseObjectStudent> temp = GsonTools.jsonArray2List(jsonArray, ChooseReleaseObjectStudent.class);
        for (int i = 0; i < temp.size(); i++) {
            // Each loaded row is stamped with this screen's classId, so the returned selection
            // carries its class.
            temp.get(i).setClassId(classId);
        }
        if (mList == null) {
            mList = temp;
        } else {
            mList.addAll(temp);
        }
        // A new adapter is built for each reply; setEventListener runs only after mAdapter exists,
        // because the select-all listener calls into it.
        mAdapter = new ChooseNoticeReleaseStudentAdapter(this, mList, checkList);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(this);
        setEventListener();
        // Checking the box here goes through the listener with isItemClick false, so
        // setCheckList(mList) marks every loaded row.
        if (isAllChoose) {
            classCheck.setChecked(true);
        }
        tvText.setEnabled(true);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Rows load only for code "1" on this URL; any other code shows the server message. The
        // dialog is closed on either path.
        if (code.equals("1")) {
            if (type.equals(url)) {
                dataDeal(data);
            }

        } else {
            CommonUtil.StartToast(ReleaseNoticeChooseStudentActivity.this, msg);
        }
        closeProgressDialog();
    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        closeProgressDialog();
        CommonUtil.StartToast(ReleaseNoticeChooseStudentActivity.this, getString(R.string.toast_request_fail));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int id, long position) {
        ChooseReleaseObjectStudent item = mList.get((int) position);
        CheckBox cb = (CheckBox) view.findViewById(R.id.item_child_cb);
        // The row's own checkbox decides the direction: a checked row is removed from the
        // adapter's selection and an unchecked one is added, and the box is flipped by hand to
        // match.
        if (cb.isChecked()) {
            mAdapter.removeItem(item);
            cb.setChecked(false);
            if (classCheck.isChecked()) {    //改变全选框状态
                isItemClick = true;
                classCheck.setChecked(false);
            }
        } else {
            mAdapter.addItem(item);
            cb.setChecked(true);
            // Select-all turns on only when the selected count equals the number of loaded rows,
            // for example 30 of 30.
            if (mAdapter.getCheckNumber() == mList.size()) {    //改变全选框状态
                isItemClick = true;
                classCheck.setChecked(true);
            }
        }
        LogUtil.e("CheckNumber:" + mAdapter.getCheckNumber());
        LogUtil.e("mList size:" + mList.size());
        LogUtil.e("checkList>size:" + checkList.size());
    }

}

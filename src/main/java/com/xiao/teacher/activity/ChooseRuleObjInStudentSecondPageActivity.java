/*
 * Shows the students of the one class passed in by the first page and lets the user toggle them in
 * and out of the shared selection list. initViews reads the class id, the class and grade names
 * and the existing selection from the Intent. getStuList requests the class's students, and
 * dataDeal marks those already selected. Each tap keeps a row's check flag and mListCheck in step,
 * and the search page can replace the selection. Finishing returns the whole selection and, under
 * a separate key, the checked students of this class; the first page uses the second list to
 * update that class's count.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.SearchRuleStudentAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.RuleObjInStudent;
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

@ContentView(R.layout.activity_choose_rule_student_second)
public class ChooseRuleObjInStudentSecondPageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvClassName)
    private TextView tvClassName;
    @ViewInject(R.id.tvGradeName)
    private TextView tvGradeName;
    @ViewInject(R.id.lLayoutSearch)
    private LinearLayout lLayoutSearch;
    @ViewInject(R.id.tvCancel)
    private TextView tvCancel;
    @ViewInject(R.id.listview)
    private ListView listview;
    private SearchRuleStudentAdapter mAdapter;
    private List<RuleObjInStudent> mListCheck;
    /**
     * Filled only when finishing, from the rows that are checked at that moment.
     */
    private List<RuleObjInStudent> mListCheckCurrentClass;

    /**
     * Students of this class as returned by the server; their check flags drive both the list and
     * the result.
     */
    private List<RuleObjInStudent> mListShow;

    private String classId;
    private String className;
    private String gradeName;

    private final String url_getClassStudentListV600 = "/API/teacher/getClassStudentListV600.do";

    private final static int SEARCH_STU = 1001;
    private String searchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getStuList();
    }

    private void initViews() {
        tvTitle.setText("选择违纪对象");
        tvText.setText("完成");
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        gradeName = getIntent().getStringExtra("gradeName");
        tvClassName.setText(className);
        tvGradeName.setText(gradeName);
        mListShow = new ArrayList<>();
        mListCheckCurrentClass = new ArrayList<>();
        // A null extra becomes an empty list, so the contains, add and remove calls below always
        // have a list to work on.
        mListCheck = (List<RuleObjInStudent>) getIntent().getSerializableExtra("mListCheck");
        if (mListCheck == null) {
            mListCheck = new ArrayList<>();
        }
        mAdapter = new SearchRuleStudentAdapter(this, mListShow);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(this);
    }

    private void getStuList() {
        ContentValues list = mApiImpl.getClassStudentListV600(classId);
        netUtils.setResponseListener(this);
        showProgressDialog();
        netUtils.httpRequest(this, url_getClassStudentListV600, list);
    }

    @Event({R.id.tvBack, R.id.tvText, R.id.lLayoutSearch})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                // Finishing is blocked only when the whole selection is empty. A class with no
                // checks can still finish if other classes have picks; it then returns an empty
                // current-class list.
                if (mListCheck.size() == 0) {
                    CommonUtil.StartToast(this, "您还没有选择哦");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("mListCheck", (Serializable) mListCheck);

                    // Built from the check flags of the shown rows, not from mListCheck, so it
                    // holds only students of this class.
                    for (int i = 0; i < mListShow.size(); i++) {
                        if (mListShow.get(i).isCheck()) {
                            mListCheckCurrentClass.add(mListShow.get(i));
                        }
                    }
                    intent.putExtra("mListCheckCurrentClass", (Serializable)mListCheckCurrentClass);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.lLayoutSearch:
                Intent intent = new Intent(this, SearchRuleStudentActivity.class);
                // Passes this page's class id and current selection to the search page.
                intent.putExtra("classId", classId);
                intent.putExtra("mListCheck", (Serializable) mListCheck);
                startActivityForResult(intent, SEARCH_STU);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SEARCH_STU:
                    List<RuleObjInStudent> tempSearch = (List<RuleObjInStudent>) data.getSerializableExtra("mListCheck");
                    // A null or empty search result leaves the checks and the selection unchanged;
                    // the adapter is refreshed either way.
                    if (tempSearch != null && tempSearch.size() > 0) {
                        for (int i = 0; i < mListShow.size(); i++) {
                            // Matching uses RuleObjInStudent.equals, so a search result marks a
                            // row only when equals treats the two objects as the same student.
                            if (tempSearch.contains(mListShow.get(i))) {
                                mListShow.get(i).setCheck(true);
                            } else {
                                mListShow.get(i).setCheck(false);
                            }
                        }
                        mListCheck.clear();
                        mListCheck.addAll(tempSearch);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RuleObjInStudent item = mListShow.get(position);
        // The contains checks keep the selection free of duplicates and make removing a student
        // who is not in it do nothing.
        if (item.isCheck()) {
            mListShow.get(position).setCheck(false);
            if (mListCheck.contains(item)) {
                mListCheck.remove(item);
            }
        } else {
            mListShow.get(position).setCheck(true);
            if (!mListCheck.contains(item)) {
                mListCheck.add(item);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String url, int statusCode, String state, String info, JSONObject data) {
        closeProgressDialog();
        // Only this request's reply is handled; the state value is not checked here.
        if (TextUtils.equals(url, url_getClassStudentListV600)) {
            dataDeal(0, data);
        }
    }

    private void dataDeal(int id, JSONObject data) {
        switch (id) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("studentList");
                List<RuleObjInStudent> temp = GsonTools.jsonArray2List(jsonArray, RuleObjInStudent.class);
                mListShow.clear();
                if (temp != null && temp.size() > 0) {
                    mListShow.addAll(temp);
                }
                // Students already in the incoming selection start out checked.
                for (int i = 0; i < mListShow.size(); i++) {
                    if (mListCheck.contains(mListShow.get(i))) {
                        mListShow.get(i).setCheck(true);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onFailure(String url, HttpException error, String info) {
        closeProgressDialog();
        // Shows the info text that came with the failure.
        CommonUtil.StartToast(this, info);
    }
}

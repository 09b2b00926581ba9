/*
 * Lists the students of the class given by the class_Id extra and returns the one the user taps.
 * initView reads the class id, wires the inner ListView of the pull-to-refresh widget and then
 * requests the list, so the id is set before the request is built. onSuccess replaces mListStudent
 * with the response rows. onItemClick sends studentId and studentName back through setResult and
 * finishes.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseLeaveStudentAdapter;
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

@ContentView(R.layout.activity_common_listview)
public class ChooseLeaveStudentActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private String classId;
    private int studentId;
    private String studentName;
    private String url_Studentlist = "/API/teacher/clsStudentListV460.do";
    private ChooseLeaveStudentAdapter chooseStudentAdapter;
    private List<StudentModel> mListStudent;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.listview)
    private PullToRefreshListView pullToRefreshListview;
    /**
     * The list inside pullToRefreshListview; the adapter and the click listener are attached to it
     * directly.
     */
    private ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.title_choose_student));
        mListStudent = new ArrayList<StudentModel>();
        chooseStudentAdapter = new ChooseLeaveStudentAdapter(this, mListStudent);
        listview = pullToRefreshListview.getRefreshableView();
        pullToRefreshListview.setMode(PullToRefreshBase.Mode.DISABLED);
        listview.setAdapter(chooseStudentAdapter);
        listview.setOnItemClickListener(this);
        // Read before getStudentList is called, so the request carries the class id.
        classId = getIntent().getStringExtra("class_Id");
        getStudentList();
    }

    /**
     * 获取班级学生 接口
     */
    private void getStudentList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = this.mApiImpl.leavestudentlist(classId);
        netUtils.httpRequest(this, url_Studentlist, list);
    }

    @Event(R.id.tvBack)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Indexes mListStudent by the row id rather than by position.
        StudentModel student = mListStudent.get((int) id);
        studentId = student.getStudentId();
        studentName = student.getStudentName();
        CheckBox cb = (CheckBox) view.findViewById(R.id.item_cb);
        // Checks the tapped row's box, then the same tap returns the result and closes the screen.
        cb.setChecked(true);
        Intent intent = new Intent();
        // 数据是使用Intent返回
        intent.putExtra("studentId", studentId);
        intent.putExtra("studentName", studentName);
        // 设置返回码
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg,
                          JSONObject data) {

        closeProgressDialog();
        if (code.equals("1")) {

            JSONArray jsonArray = data.optJSONArray("list");
            List<StudentModel> templist = GsonTools.jsonArray2List(jsonArray,
                    StudentModel.class);
            // Old rows are cleared, so a repeated response replaces the list instead of appending
            // to it.
            if (mListStudent != null && mListStudent.size() > 0) {
                mListStudent.clear();
            }
            mListStudent.addAll(templist);
            chooseStudentAdapter.notifyDataSetChanged();
            // The widget's no-data handling is applied after every successful load.
            Utils.noDataPullToRefresh(this, pullToRefreshListview);
        } else {
            CommonUtil.StartToast(this, msg);
        }

    }

    @Override
    public void onFailure(String type, HttpException exception,
                          String errorMessage) {
        closeProgressDialog();
        // A network failure shows a generic error toast.
        CommonUtil.StartToast(this, getString(R.string.toast_net_error));
    }

}

/*
 * Shows one attendance check as a single list instead of tabs. The check is found by the "checkId"
 * extra, and the screen title comes from the "checkTypeName" extra. initViews must run first,
 * since it sets checkId and attaches the empty list and adapter. The request's reply then fills
 * the header and adds unarrived students ahead of arrived students.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.DetailForStudentClassRoomAttendanceAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.AttendanceDetail;
import com.xiao.teacher.bean.AttendanceDetailChild;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_detail_for_classroom_attendance)
public class DetailForStudentNormalAttendanceActivity extends BaseActivity {

    private static final int TYPE0 = 0;
    /**
     * Set in initViews before getAttendanceDetail sends it as the request parameter.
     */
    public String checkId;
    private String url_attendancedetail = "/API/teacher/checkDetailV460.do";
    /**
     * Built in initViews and handed to the adapter; it is filled in place and never reassigned.
     */
    private List<AttendanceDetailChild> mList;
    private AttendanceDetail item;
    private DetailForStudentClassRoomAttendanceAdapter mAdapter;

    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvTeacherName)
    private TextView tvTeacher;
    @ViewInject(R.id.tvTeacherSubject)
    private TextView tvSubject;
    @ViewInject(R.id.tvAttendanceTime)
    private TextView tvTime;
    @ViewInject(R.id.tvText)
    private TextView tvText;

    @ViewInject(R.id.lv_detail_classroom_attendance)
    private PullToRefreshListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        getAttendanceDetail();
    }

    private void initViews() {
        checkId = getIntent().getStringExtra("checkId");
        String title = getIntent().getStringExtra("checkTypeName");
        tvTitle.setText(title);

        mList = new ArrayList<>();
        mAdapter = new DetailForStudentClassRoomAttendanceAdapter(this, mList);
        // Pull-to-refresh is turned off because the list is loaded once and has no reload path
        // here.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setAdapter(mAdapter);
    }

    private void getAttendanceDetail() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.attendancedetail(checkId);
        netUtils.httpRequest(this, url_attendancedetail, list);
    }

    @Event(R.id.tvBack)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // A code of "1" is a successful reply; any other code shows the server's msg as a toast.
        if (code.equals("1")) {
            if (type.equals(url_attendancedetail))
                dataDeal(TYPE0, data);
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String errorMsg) {
        // Only closes the dialog, leaving the header blank and the list empty.
        closeProgressDialog();
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0:
                // The bean comes from the nested "chkDetail" object; a null parse result leaves
                // the screen unchanged.
                JSONObject chkDetail = data.optJSONObject("chkDetail");
                item = GsonTools.gson2Bean(chkDetail.toString(), AttendanceDetail.class);
                if (item != null)
                    setViews();

                break;
        }
    }

    private void setViews() {
        tvTeacher.setText(item.getTeacherName());
        tvSubject.setText(item.getCourseName());
        tvTime.setText(item.getCheckTime());

        // Unarrived students come first. For example, with 2 unarrived and 3 arrived, rows 0 to 1
        // are unarrived and rows 2 to 4 are arrived, five rows in all.
        mList.addAll(item.getNonArrivalList());
        mList.addAll(item.getArrivalList());
        // Needed because the rows were added to the existing list; without it the list view keeps
        // showing the old, empty contents.
        mAdapter.notifyDataSetChanged();

    }

}

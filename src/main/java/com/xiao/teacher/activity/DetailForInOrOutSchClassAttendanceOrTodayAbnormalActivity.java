/*
 * Lists a class's students for one of two views, chosen by the checkType extra: the school entry
 * and exit attendance for a date, or today's abnormal records. initViews prepares the list and
 * sends exactly one of the two requests. onSuccess passes the reply, by its URL, to dataDeal,
 * which parses the same "list" array into the same row type for both views. Tapping a row opens
 * that student's attendance detail for the same date.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.DetailForInOrOutSchClassAttendanceAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.InOrOutSchClassAttendanceDetail;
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

@ContentView(R.layout.activity_in_or_out_class_attendance_detail)
public class DetailForInOrOutSchClassAttendanceOrTodayAbnormalActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.lv_detail_inOrOut_attendance)
    private PullToRefreshListView mListView;
    private DetailForInOrOutSchClassAttendanceAdapter mAdapter;
    private List<InOrOutSchClassAttendanceDetail> mList;
    /**
     * Read from the "class_Id" extra and sent with both requests.
     */
    public String classId;//class_Id
    /**
     * Sent only with the attendance request, and forwarded to the student detail screen in both
     * views.
     */
    public String checkDate;
    public String checkType;// 0出入校考勤 1今日异常
    public String title;
    private String url_InOrOutSchDetail = "/API/teacher/inOrOutSchCheckDetailV460.do"; // 出入校考勤班级详情
    private String url_todayAbnormalList = "/API/teacher/todayAbnormalListV460.do"; // 今日异常
    /**
     * Dispatch tags: TYPE0 for the entry and exit detail, TYPE1 for today's abnormal list.
     */
    private static final int TYPE0 = 0x0;
    private static final int TYPE1 = 0x1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

    }

    private void initViews() {
        mList = new ArrayList<>();
        // Pull-to-refresh is turned off, so the list loads only once from initViews.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnItemClickListener(this);
        mAdapter = new DetailForInOrOutSchClassAttendanceAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setAdapter(mAdapter);
        Utils.noDataPullToRefresh(this, mListView);

        classId = getIntent().getStringExtra("class_Id");
        checkType = getIntent().getStringExtra("checkType");
        checkDate = getIntent().getStringExtra("checkDate");

        // The caller must supply checkType. "0" selects the attendance view, and any other value
        // selects today's abnormal list.
        if (checkType.equals("0")) {
            tvTitle.setText(DetailForInOrOutSchClassAttendanceOrTodayAbnormalActivity.this.getString(R.string.title_inOrOutSchAttendance));

            getClassAttendanceDetail();
        } else {
            tvTitle.setText(DetailForInOrOutSchClassAttendanceOrTodayAbnormalActivity.this.getString(R.string.title_todayAbnormal));

            getTodayAbnormalList();
        }
    }


    private void getTodayAbnormalList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        // Today's abnormal list is requested by class only, without checkDate.
        ContentValues list = mApiImpl.todayAbnormalList(classId);
        netUtils.httpRequest(DetailForInOrOutSchClassAttendanceOrTodayAbnormalActivity.this,
                url_todayAbnormalList, list);
    }

    // 出入校考勤班级详情
    private void getClassAttendanceDetail() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.inOrOutSchCheckDetail(classId, checkDate);
        netUtils.httpRequest(DetailForInOrOutSchClassAttendanceOrTodayAbnormalActivity.this,
                url_InOrOutSchDetail, list);
    }

    @Event(value = {R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Each URL is checked separately, so one reply reaches at most one dataDeal case; a code
        // other than "1" shows the server message.
        if (code.equals("1")) {
            if (type.equals(url_InOrOutSchDetail))
                dataDeal(TYPE0, data);
            if (type.equals(url_todayAbnormalList))
                dataDeal(TYPE1, data);
        } else
            CommonUtil.StartToast(DetailForInOrOutSchClassAttendanceOrTodayAbnormalActivity.this, msg);
    }

    private void dataDeal(int TYPE, JSONObject data) {
        JSONArray jsonArray;
        List<InOrOutSchClassAttendanceDetail> tempList;
        switch (TYPE) {
            case TYPE0: // 出入校班级汇总
                // Rows are appended without clearing, which is sound here because each screen
                // sends its request only once.
                jsonArray = data.optJSONArray("list");
                tempList = GsonTools.jsonArray2List(jsonArray, InOrOutSchClassAttendanceDetail.class);
                if (tempList != null)
                    mList.addAll(tempList);
                mAdapter.notifyDataSetChanged();
                break;
            case TYPE1:// 今日异常
                jsonArray = data.optJSONArray("list");
                tempList = GsonTools.jsonArray2List(jsonArray, InOrOutSchClassAttendanceDetail.class);
                if (tempList != null)
                    mList.addAll(tempList);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * A failed request only closes the progress dialog and shows no message, so the list stays
     * empty.
     */
    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // the row id is used as the list index
        InOrOutSchClassAttendanceDetail item = mList.get((int) id);
        // The student screen receives the row's studentId and name plus this screen's checkDate,
        // in both views.
        Intent intent = new Intent();
        intent.setClass(this, DetailForInOrOutSchStuAttendanceActivity.class);
        intent.putExtra("studentId", item.getStudentId());
        intent.putExtra("checkDate", checkDate);
        intent.putExtra("studentName", item.getStudentName());
        startActivity(intent);
    }


}

/*
 * Shows one student's leave request from an auto-approval batch. initVIew reads the ids passed by
 * the list screen (autoId, date, leave id, student id and approve flag) and sets the title and a
 * first status-row visibility from approve. getLeaveInfo then sends the detail request. On success
 * the bean fills in the name, leave type, times and reason, and the status row is shown or hidden
 * again depending on whether an approval time came back.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.StuLeaveAutoApprovalStuDetailBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_stu_leave_auto_list_detail)
public class StuLeaveAutoStuListDetailActivity extends BaseActivity {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.name)
    private TextView tv_name;
    @ViewInject(R.id.type)
    private TextView tv_type;
    @ViewInject(R.id.start_time)
    private TextView tv_start_time;
    @ViewInject(R.id.end_time)
    private TextView tv_end_time;
    @ViewInject(R.id.leave_reason)
    private TextView tv_leave_reason;
    @ViewInject(R.id.rl_status)
    private RelativeLayout rl_status;
    @ViewInject(R.id.tv_batch_status_time)
    private TextView tv_batch_status_time;

    private String autoId;
    private String dateTime;
    private String leaveId;
    private String studentId;
    /**
     * String flag from the list row: "0" is treated as not applied, and any other value, null
     * included, as approved.
     */
    private String approve;
    private StuLeaveAutoApprovalStuDetailBean leaveDetail;

    private static final String url_tchAutoApproveStuDetail = "/API/teacher/tchAutoApproveStuDetailV460.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVIew();
        getLeaveInfo();
    }

    private void initVIew() {
        autoId = getIntent().getStringExtra("autoId");
        dateTime = getIntent().getStringExtra("dateTime");
        leaveId = getIntent().getStringExtra("leaveId");
        studentId = getIntent().getStringExtra("studentId");
        approve = getIntent().getStringExtra("approve");
        // Putting the constant first means a missing extra falls into the approved branch instead
        // of throwing.
        if ("0".equals(approve)) {
            tvTitle.setText("未申请");
            rl_status.setVisibility(View.GONE);
        } else {
            tvTitle.setText("已批准");
            // This visibility may change once the detail arrives, depending on the approval time.
            rl_status.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 学生请假自动审批查看详情界面-批量学生详情
     */
    private void getLeaveInfo() {
        netUtils.setResponseListener(this);

        showProgressDialog();

        ContentValues list = mApiImpl.tchAutoApproveStuDetail(autoId, leaveId, studentId, dateTime);
        netUtils.httpRequest(this, url_tchAutoApproveStuDetail, list);

    }

    @Event({R.id.tvBack})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(String type, int statusCode, String code,
                          String msg, JSONObject data) {
        closeProgressDialog();

        // Only code "1" with this endpoint's tag is parsed; other codes show the server's message.
        if (code.equals("1")) {
            if (type.equals(url_tchAutoApproveStuDetail)) {
                // Passes the JSON as text because dataDeal hands it straight to Gson.
                dataDeal(0, data.toString());
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }

    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    private void dataDeal(int type, String data) {
        switch (type) {
            case 0:
                // Kept in a field; a null parse leaves every label unchanged.
                leaveDetail = GsonTools.gson2Bean(data, StuLeaveAutoApprovalStuDetailBean.class);
                if (leaveDetail != null) {
                    tv_name.setText(leaveDetail.getName());
                    tv_type.setText(leaveDetail.getLeaveType());
                    tv_start_time.setText(leaveDetail.getStartTime());
                    tv_end_time.setText(leaveDetail.getEndTime());
                    tv_leave_reason.setText(leaveDetail.getCause());
                    // An empty or null approval time hides the status row even when approve was
                    // not "0".
                    if (TextUtils.isEmpty(leaveDetail.getApproveTime())) {
                        rl_status.setVisibility(View.GONE);
                    } else {
                        rl_status.setVisibility(View.VISIBLE);
                        tv_batch_status_time.setText(leaveDetail.getApproveTime());
                    }
                }
                break;
            default:
                break;
        }
    }

}

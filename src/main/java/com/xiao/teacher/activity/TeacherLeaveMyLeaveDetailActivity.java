/*
 * Shows the user's own leave request, identified by the "leaveId" extra, and can cancel that
 * leave. Two requests share one listener: the detail load on start and the cancel request from the
 * button. onSuccess routes each by request path to dataDeal, where TYPE0 fills the views and TYPE1
 * confirms the cancel and closes the screen. The cancel button stays disabled while that request
 * is pending and is re-enabled only when the cancel request is rejected or fails. Its visibility
 * depends on the detail's approve field.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.TeacherLeaveApproveOpinionAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.OAApproveOpinion;
import com.xiao.teacher.bean.OALeaveDetail;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的请假详情
 */
@ContentView(R.layout.activity_oa_myleavedetail)
public class TeacherLeaveMyLeaveDetailActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvLeaveTeacher)
    private TextView tvLeaveTeacher;   //请假教师
    @ViewInject(R.id.tvLeaveType)
    private TextView tvLeaveType;   //请假类型
    @ViewInject(R.id.tvStartTime)
    private TextView tvStartTime;   //开始时间
    @ViewInject(R.id.tvEndTime)
    private TextView tvEndTime;   //结束时间
    @ViewInject(R.id.tvDay)
    private TextView tvDay;   //共计天数
    @ViewInject(R.id.tvHour)
    private TextView tvHour;   //共计小时数
    @ViewInject(R.id.tvCause)
    private TextView tvCause;   //请假事由
    @ViewInject(R.id.ivPic)
    private ImageView ivPic;
    @ViewInject(R.id.tvApprover)
    private TextView tvApprover;   //审批人
    @ViewInject(R.id.listview)
    private MyListView listview;

    @ViewInject(R.id.btn)
    private Button btn;   //销假

    private TeacherLeaveApproveOpinionAdapter mAdapter;
    private List<OAApproveOpinion> mList;
    /**
     * Taken from the intent and used verbatim as the screen title.
     */
    private String approveStatus;
    private static final String url_applydetail = "/API/teacher/myLeaveApplyDetailV460.do";   //我的请假详情
    private static final String url_cancelleave = "/API/teacher/teacherSickLeaveV460.do";  //销假
    private OALeaveDetail item;
    private static final int TYPE0 = 0;
    private static final int TYPE1 = 1;
    /**
     * Keys both the detail request and the cancel request.
     */
    private String leaveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getData();
    }

    private void initViews() {
        leaveId = getIntent().getStringExtra("leaveId");
        approveStatus = getIntent().getStringExtra("approveStatus");
        mList = new ArrayList<>();
        tvTitle.setText(approveStatus);
    }

    private void getData() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.oaMyApplyDetail(leaveId);
        netUtils.httpRequest(this, url_applydetail, list);
    }

    private void cancelLeave() {
        // Disabled before sending; onSuccess's error branch and onFailure re-enable it for the
        // cancel path. On success the activity finishes, so it stays disabled.
        btn.setEnabled(false);   //防止连点
        netUtils.setResponseListener(this);
        showProgressDialog(getString(R.string.dialog_msg_submitting));
        ContentValues list = mApiImpl.oaCancelLeave(leaveId);
        netUtils.httpRequest(this, url_cancelleave, list);
    }

    @Event({R.id.tvBack, R.id.ivPic, R.id.btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.ivPic:
                if (!CommonUtil.isFastDoubleClick() && item != null && !TextUtils.isEmpty(item.getUrl())) {
                    Intent intent = new Intent(this, OldPicBrowsingActivity.class);
                    intent.putExtra("picurl", new String[]{item.getUrl()});
                    intent.putExtra("picposition", 0);
                    startActivity(intent);
                }
                break;
            case R.id.btn:   //销假
                // Needs a non-empty leaveId as well as passing the double-click check.
                if (!CommonUtil.isFastDoubleClick() && !TextUtils.isEmpty(leaveId)) {
                    cancelLeave();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_applydetail)) {
                dataDeal(TYPE0, data);
            }
            // Each response's type matches at most one path, so the two checks cannot both run.
            if (type.equals(url_cancelleave)) {
                dataDeal(TYPE1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
            // Only a rejected cancel re-enables the button; a rejected detail load just shows the
            // message.
            if (type.equals(url_cancelleave)) {
                btn.setEnabled(true);
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String errorMsg) {
        closeProgressDialog();
        // A failed detail load only closes the dialog; nothing is shown to the user.
        if (type.equals(url_cancelleave)) {
            btn.setEnabled(true);
        }
    }

    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            case TYPE0:
                item = GsonTools.gson2Bean(data.toString(), OALeaveDetail.class);
                if (item != null) {
                    setViews();
                }
                break;
            case TYPE1:
                // After a successful cancel the screen shows a toast and closes.
                CommonUtil.StartToast(this, getString(R.string.toast_cancelleave_success));
                finish();
                break;
        }
    }

    private void setViews() {
        tvLeaveTeacher.setText(item.getTeacherName());
        tvLeaveType.setText(item.getLeaveType());
        tvStartTime.setText(item.getStartTime());
        tvEndTime.setText(item.getEndTime());
        tvDay.setText(item.getDurationDays());
        tvHour.setText(item.getDurationHours());
        if (!TextUtils.isEmpty(item.getCause())) {
            tvCause.setText(item.getCause());
        } else {
            tvCause.setText("");
        }
        ImageLoaderUtils.newInstance().loadImage(item.getUrl(), ivPic, R.drawable.img_logo_default);
        tvApprover.setText(getString(R.string.lable_approver) + item.getApprovers());

        // The opinion list replaces mList, and an adapter is attached only when it is non-empty.
        mList = item.getApproveList();
        if (mList != null && mList.size() > 0) {
            mAdapter = new TeacherLeaveApproveOpinionAdapter(this, mList);
            listview.setAdapter(mAdapter);
        }
        String approve = item.getApprove();   //是否可销假
        if (!TextUtils.isEmpty(approve)) {
            // "1" or "2" shows the cancel button and any other non-empty value hides it; a null or
            // empty value leaves the visibility set by the layout.
            if (approve.equals("1") || approve.equals("2")) {
                btn.setVisibility(View.VISIBLE);
            } else {
                btn.setVisibility(View.GONE);
            }
        }
    }
}

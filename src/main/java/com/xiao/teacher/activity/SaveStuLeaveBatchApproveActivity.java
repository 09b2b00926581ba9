/*
 * Lets a teacher submit one approve-or-reject decision for one or more student leave requests,
 * with an optional or required note. initViews reads the request ids, class, leave type and the
 * agree and "all" switches from the launching intent and turns them into the string flags the
 * request needs. A next approver can be picked on another screen and is read back in onNewIntent.
 * save validates the note, then saveApprove posts it to url_leaveconfirm, and the answer arrives
 * in onSuccess or onFailure. The confirm button stays disabled from the tap until a failure
 * re-enables it or success closes the screen.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.eventBean.EventStuLeaveApproveBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.ValidateUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_save_approve)
public class SaveStuLeaveBatchApproveActivity extends BaseActivity implements TextWatcher {
    /*学生请假*/
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;
    @ViewInject(R.id.etAdvice)
    private EditText etAdvice;
    @ViewInject(R.id.choose_nextapprove)
    private LinearLayout choose_nextapprove;
    @ViewInject(R.id.tvMeetApprove)
    private TextView tvMeetApprove;
    @ViewInject(R.id.tvNextName)
    private TextView tvNextName;

    private String leaveId,nextApproverId,nextApproverName,classId,leaveType;
    private boolean isAgree;
    private String approveFlag;//同意请假时为2，拒绝请假时为3
    private String all;

    private final String url_leaveconfirm = "/API/teacher/tchSaveBatchApproveV460.do";//批量审批确认

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews(){
        // Start with empty strings so a submission made without picking a next approver sends ""
        // rather than null to tchSaveBatchApprove.
        nextApproverId = "";
        nextApproverName = "";
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvText.setText(getString(R.string.btn_ok));
        leaveId = getIntent().getStringExtra("leaveId");
        // A missing isAgree extra counts as approval, so the flag becomes "2".
        isAgree = getIntent().getBooleanExtra("isAgree",true);
        classId = getIntent().getStringExtra("class_Id");
        leaveType = getIntent().getStringExtra("leaveType");
        // A missing "all" extra gives "0", and true gives "1", the string form the request
        // expects.
        boolean isAll = getIntent().getBooleanExtra("all",false);
        if (isAll){
            all = "1";
        }else {
            all = "0";
        }
        // Only approvals show the next-approver picker. With the picker hidden, a rejection cannot
        // open it, so nextApproverId stays "".
        if (isAgree){
            approveFlag = "2";
            choose_nextapprove.setVisibility(View.VISIBLE);
        }else {
            approveFlag = "3";
            choose_nextapprove.setVisibility(View.GONE);
        }
        etAdvice.addTextChangedListener(this);
        // teacherInfo comes from BaseActivity and fills the current approver's name.
        tvMeetApprove.setText(teacherInfo.getName());
    }

    private void saveApprove(String note) {
        // Registers this activity as the listener before the request, so the response comes back
        // to onSuccess or onFailure with type equal to url_leaveconfirm.
        netUtils.setResponseListener(this);
        showProgressDialog("正在提交中..");
        ContentValues list = mApiImpl.tchSaveBatchApprove(leaveId,approveFlag, note, nextApproverId, all,classId,leaveType);
        netUtils.httpRequest(this, url_leaveconfirm, list);
    }


    @Event({R.id.tvBack,R.id.choose_nextapprove, R.id.tvText})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.choose_nextapprove:
                if (!CommonUtil.isFastDoubleClick()) {
                    // The chooser runs in single-select approver mode. The chosen teacher is read
                    // in onNewIntent, not in onActivityResult.
                    Intent i = new Intent(this, ChooseTeacherCommonPageFirstActivity.class);
                    i.putExtra("fromPage", "FROM_PAGE_StudentLeaveMany");
                    i.putExtra("isSingle", true);
                    i.putExtra("title", "选择审批人");
                    i.putExtra("chooseType", "CHOOSE_APPROVER");
                    startActivity(i);
                }
                break;
            case R.id.tvText:
                if (!CommonUtil.isFastDoubleClick()) {
                    save();
                }
                break;
        }
    }

    //保存
    private void save(){
        // The button is disabled before validation to block repeat submits. Each early return
        // below and each failed response turns it back on.
        tvText.setEnabled(false);
        String adviceString = etAdvice.getText().toString().trim();
        // An approval note may be empty and is only checked for emoji. A rejection needs a note,
        // so a note of "   " trims to "", shows the reject toast and submits nothing.
        if (isAgree){
            if (ValidateUtils.containsEmoji(adviceString)) {
                CommonUtil.StartToast(SaveStuLeaveBatchApproveActivity.this, getString(R.string.toast_eva_no_emoji));
                tvText.setEnabled(true);
                return;
            }
        }else {
            if (TextUtils.isEmpty(adviceString) || ValidateUtils.containsEmoji(adviceString)) {
                CommonUtil.StartToast(SaveStuLeaveBatchApproveActivity.this, getString(R.string.toast_eva_no_emoji_reject));
                tvText.setEnabled(true);
                return;
            }
        }
        // The note sent is the trimmed text.
        saveApprove(adviceString);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success. The progress dialog is closed first in both branches.
        if (code.equals("1")) {
            if (type.equals(url_leaveconfirm)) {
                CommonUtil.StartToast(SaveStuLeaveBatchApproveActivity.this,getString(R.string.toast_leave_mange_sucess));
                // Any EventBus subscriber to EventStuLeaveApproveBean gets "refreshStuLeave" so it
                // can reload its leave data. The list screen is then opened and this one is
                // finished.
                EventBus.getDefault().post(new EventStuLeaveApproveBean("refreshStuLeave"));
                Intent intent = new Intent(SaveStuLeaveBatchApproveActivity.this, ModuleStuLeaveActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            CommonUtil.StartToast(SaveStuLeaveBatchApproveActivity.this, msg);
            if (type.equals(url_leaveconfirm)) {
                tvText.setEnabled(true);
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String message) {
        closeProgressDialog();
        CommonUtil.StartToast(SaveStuLeaveBatchApproveActivity.this, message);
        if (type.equals(url_leaveconfirm)) {
            tvText.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the raw length, spaces included. For example, "  ok " shows 5, although save sends
        // only "ok".
        tvWatcherNum.setText(s.length() + "");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A non-empty talkId is the sign of a chooser result. Only then are teacherId and
            // teacherName taken as the next approver and the name shown.
            String talkId = intent.getStringExtra("talkId");
            if (!TextUtils.isEmpty(talkId)) {
                LogUtil.e("talkId-->" + talkId);
                nextApproverId = intent.getStringExtra("teacherId");
                nextApproverName = intent.getStringExtra("teacherName");
                tvNextName.setText(nextApproverName);
            }
        }
        super.onNewIntent(intent);
    }
}

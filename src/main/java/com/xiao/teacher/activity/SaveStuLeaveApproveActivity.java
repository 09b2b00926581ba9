/*
 * Lets the current teacher agree to or reject a student leave request, with a comment and, when
 * agreeing, a next approver. initViews reads the title, leaveId and isAgree from the intent, sets
 * approveFlag to "2" or "3", and shows the next-approver row only for an agree. The chooser's pick
 * comes back through onNewIntent and is taken only when the reply has a non-empty "talkId". save
 * disables the confirm button, checks the comment and sends it with the leave id, flag and next
 * approver id. Code "1" returns RESULT_OK and closes the screen; any error re-enables the button.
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
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.ValidateUtils;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_save_approve)
public class SaveStuLeaveApproveActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle; // 顶部标题
    @ViewInject(R.id.etAdvice)
    private EditText etAdvice; // 意见文本
    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum; // 意见字数
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.choose_nextapprove)
    private LinearLayout choose_nextapprove; // 下个审批人
    @ViewInject(R.id.tvMeetApprove)
    private TextView tvMeetApprove; // 审批人
    @ViewInject(R.id.tvText)
    private TextView tvText; // 完成按钮
    @ViewInject(R.id.tvNextName)
    private TextView tvNextName; //下一审批人名字

    /**
     * Start as ""; only the id is sent, and the name is only displayed.
     */
    private String nextApproverId; // 下一审批人id
    private String nextApproverName; // 下一审批人姓名

    private String approveFlag; // 审批标识
    private String leaveId; // 请假id
    private boolean isAgree; // 是否同意

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        nextApproverId = "";
        nextApproverName = "";

        tvTitle.setText(getIntent().getStringExtra("title")); // 同意or拒绝
        tvText.setText(getString(R.string.btn_ok));
        // Read from the "leaveId" extra; null if the caller left it out.
        leaveId = getIntent().getStringExtra("leaveId");
        // Defaults to agree when the extra is missing.
        isAgree = getIntent().getBooleanExtra("isAgree", true);

        if (isAgree) {
            approveFlag = "2"; //2.同意并转给审批人
            choose_nextapprove.setVisibility(View.VISIBLE);
        } else {
            approveFlag = "3"; //3.不同意
            choose_nextapprove.setVisibility(View.GONE);
        }
        etAdvice.addTextChangedListener(this);
        // teacherInfo is inherited from BaseActivity and is shown as the current approver.
        tvMeetApprove.setText(teacherInfo.getName());
    }

    /**
     * onSuccess and onFailure compare their type argument with this path to recognise the reply.
     */
    private final String url_leaveconfirm = "/API/teacher/leaveConfirmV460.do";

    /**
     * 同意拒绝学生请假
     */
    private void saveApprove(String note) {
        netUtils.setResponseListener(this);
        showProgressDialog("正在提交中..");
        // The next approver's name is not part of this request.
        ContentValues cv = mApiImpl.leaveconfirm(leaveId, approveFlag, note, nextApproverId);
        netUtils.httpRequest(this, url_leaveconfirm, cv);
    }

    @Event(value = {R.id.tvBack, R.id.choose_nextapprove, R.id.tvText})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack: // 返回
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.choose_nextapprove: // 下一审批人
                // Guarded against fast double taps so that one tap cannot open two choosers.
                if (!CommonUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(this, ChooseTeacherCommonPageFirstActivity.class);
                    intent.putExtra("fromPage", "StudentLeave");
                    intent.putExtra("isSingle", true);
                    intent.putExtra("title", "选择审批人");
                    intent.putExtra("chooseType", "CHOOSE_APPROVER");
                    startActivity(intent);

                }

                break;
            case R.id.tvText: // 完成
                if (!CommonUtil.isFastDoubleClick()) {
                    save();
                }
                break;
        }
    }

    /**
     * 通知 审批反馈
     */
    private void save() {
        // Disabled first so that a second tap cannot resubmit while the request is pending; each
        // early return below, each error reply and onFailure enable it again.
        tvText.setEnabled(false);
        String adviceString = etAdvice.getText().toString().trim();

        // An agree may have an empty comment, but a reject needs one: a reject with "   " trims to
        // "", shows the toast and sends nothing.
        if (isAgree) {
            if (ValidateUtils.containsEmoji(adviceString)) {
                CommonUtil.StartToast(this, getString(R.string.toast_eva_no_emoji));
                tvText.setEnabled(true);
                return;
            }
        } else {
            if (TextUtils.isEmpty(adviceString) || ValidateUtils.containsEmoji(adviceString)) {
                CommonUtil.StartToast(this, getString(R.string.toast_eva_no_emoji_reject));
                tvText.setEnabled(true);
                return;
            }
        }
        saveApprove(adviceString);
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // A success reply closes the screen only when it belongs to the leave request.
        if (code.equals("1")) { // 1=审批成功
            if (type.equals(url_leaveconfirm)) {
                CommonUtil.StartToast(this, getString(R.string.toast_leave_mange_sucess));
                // The caller gets RESULT_OK without result data.
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // An error code shows the server's msg and keeps the screen open with the button
            // enabled again.
            CommonUtil.StartToast(this, msg);
            if (type.equals(url_leaveconfirm)) {
                tvText.setEnabled(true);
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String message) {
        closeProgressDialog();
        // Unlike an error code, a network failure shows the transport message passed in.
        CommonUtil.StartToast(this, message);
        if (type.equals(url_leaveconfirm)) {
            tvText.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the raw text, including spaces that save trims off.
        tvWatcherNum.setText(s.length() + "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The pick is taken only when extras exist and "talkId" is non-empty; the id and name are
        // then read straight from the intent.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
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

/*
 * Records a teacher's agree or refuse decision on a course-adjustment request, with a written
 * comment. The intent supplies the approval id, the approver type and isAgree. Agreeing also shows
 * a row for picking the next approver, and that choice comes back through onNewIntent. Submitting
 * disables the confirm button, rejects emoji and posts the decision, comment and next approver id.
 * Success shows a toast, returns RESULT_OK and closes; a server error or failure re-enables the
 * button.
 */
package com.xiao.teacher.activity;

import android.app.Activity;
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

/**
 * 调课申请，保存批语
 */
@ContentView(R.layout.activity_common_save_approve)
public class SaveAdjustCourseApproveActivity extends BaseActivity implements
        TextWatcher {

    /**
     * The path is also the type argument of onSuccess and onFailure, used to match responses to
     * this request.
     */
    final private String url_confirm = "/API/teacher/tchReplaceSaveApproveV460.do";
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvMeetApprove)
    private TextView tvMeetApprove;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.etAdvice)
    private EditText etAdvice;
    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;

    @ViewInject(R.id.choose_nextapprove)
    private LinearLayout choose_nextapprove;
    @ViewInject(R.id.tvNextName)
    private TextView tvNextName;

    private String approveId; // 审批id
    private String approverType; // 审批类型
    private boolean isAgree;// 是否同意
    private String decision; // 审批标志 同意或拒绝
    private String nextApproverId; // 下一审批人id
    private String nextApproverName; // 下一审批人姓名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Empty until a teacher is chosen, so an agreement with no next approver sends an empty
        // id.
        nextApproverId = "";
        nextApproverName = "";
        tvText.setText(getString(R.string.btn_ok));
        approveId = this.getIntent().getStringExtra("approveId");
        approverType = this.getIntent().getStringExtra("approverType");
        // A missing extra counts as agreement; decision "1" agrees and shows the next-approver
        // row, "2" refuses and hides it.
        isAgree = this.getIntent().getBooleanExtra("isAgree", true);
        if (isAgree) {
            decision = "1";
            tvTitle.setText("同意");
            choose_nextapprove.setVisibility(View.VISIBLE);
        } else {
            decision = "2";
            tvTitle.setText("拒绝");
            choose_nextapprove.setVisibility(View.GONE);
        }
        etAdvice.addTextChangedListener(this);
        // Shows the signed-in teacher's name as the approver.
        tvMeetApprove.setText(teacherInfo.getName());
    }

    /**
     * 老师保存审批
     *
     * @param note 审批意见
     */
    private void saveApprove(String note) {
        netUtils.setResponseListener(this);
        showProgressDialog("正在提交中..");
        ContentValues list = mApiImpl.saveApprove(approveId, approverType,
                decision, note, nextApproverId);
        netUtils.httpRequest(this, url_confirm, list);
    }

    @Event(value = {R.id.tvBack, R.id.tvText, R.id.choose_nextapprove})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.choose_nextapprove:
                if (!CommonUtil.isFastDoubleClick()) {
                    // Started with startActivity, not for a result; the chosen teacher arrives
                    // later as a new intent in onNewIntent.
                    Intent intent = new Intent(SaveAdjustCourseApproveActivity.this, ChooseTeacherCommonPageFirstActivity.class);
                    intent.putExtra("fromPage", "SaveAdjustCourseApprove");
                    intent.putExtra("isSingle", true);
                    intent.putExtra("title", "选择审批人");
                    intent.putExtra("chooseType", "CHOOSE_APPROVER");
                    startActivity(intent);
                }
                break;
            case R.id.tvText:
                if (!CommonUtil.isFastDoubleClick()) {
                    save();
                }
                break;
            default:
                break;
        }
    }

    private void save() {
        // The button stays disabled until an emoji rejection, a server error or a failed request
        // re-enables it, which blocks duplicate submissions.
        tvText.setEnabled(false);
        String adviceString = etAdvice.getText().toString().trim();
        if (ValidateUtils.containsEmoji(adviceString)) {
            CommonUtil.StartToast(this,
                    getString(R.string.toast_eva_no_emoji));
            tvText.setEnabled(true);
        } else {
            saveApprove(adviceString);
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg,
                          JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_confirm)) {
                CommonUtil
                        .StartToast(this, getString(R.string.toast_leave_mange_sucess));
                // 返回上一界面数据刷新
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else {
            CommonUtil.StartToast(this, msg);
            if (type.equals(url_confirm)) {
                tvText.setEnabled(true);
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String message) {
        closeProgressDialog();
        CommonUtil.StartToast(this, message);
        if (type.equals(url_confirm)) {
            tvText.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the comment's current character count.
        tvWatcherNum.setText(s.length() + "");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only an intent with a non-empty talkId is taken as a picker result; its teacherId and
        // teacherName become the next approver, and other intents leave the choice unchanged.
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

/*
 * Lets the current teacher confirm an agree or reject decision on a notice, with a comment and,
 * when agreeing, a chosen next approver. initViews reads the title, meetId and isAgree from the
 * intent, sets approveFlag to "1" or "2", and shows the next-approver row only for an agree. A tap
 * on the row opens the teacher chooser, and onNewIntent stores the chosen id and name. The confirm
 * button runs save, which blocks emoji and then posts the notice id, flag, next approver and
 * comment. A reply with code "1" returns result code 11 and closes the screen.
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
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 通知 发送人审批--保存
 */
@ContentView(R.layout.activity_save_meet_approve)
public class SaveMeetApproveActivity extends BaseActivity implements TextWatcher {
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
     * Both start as "" and are filled only by onNewIntent; if no one is picked, empty strings are
     * sent.
     */
    private String nextApproverId; // 下一审批人id
    private String nextApproverName; // 下一审批人姓名
    private String advice; // 意见

    /**
     * "1" for agree, "2" for reject, set once in initViews.
     */
    private String approveFlag; // 审批标识
    private String meetId; // 通知id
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
        advice = "";

        tvTitle.setText(getIntent().getStringExtra("title"));
        tvText.setText(getString(R.string.btn_ok));
        meetId = getIntent().getStringExtra("meetId");
        // A launch without the "isAgree" extra counts as an agree.
        isAgree = getIntent().getBooleanExtra("isAgree", true);

        // For example, a reject gives "2" and hides the row, so the next approver fields stay "".
        if (isAgree) {
            approveFlag = "1";
            choose_nextapprove.setVisibility(View.VISIBLE);
        } else {
            approveFlag = "2";
            choose_nextapprove.setVisibility(View.GONE);
        }
        etAdvice.addTextChangedListener(this);
        // teacherInfo is inherited from BaseActivity and must be set before initViews runs.
        tvMeetApprove.setText(teacherInfo.getName());
    }

    /**
     * onSuccess and onFailure compare their type argument with this path to pick out this
     * request's reply.
     */
    private final String url_saveMeetApprove = "/API/teacher/saveMeetApproveV460.do";

    /**
     * 通知 发送人审批-- 保存
     */
    private void saveMeetApprove() {
        // The listener is registered again on each send so the reply reaches this activity.
        netUtils.setResponseListener(this);
        showProgressDialog();
        // The argument order is notice id, flag, next approver id, next approver name, then
        // comment.
        ContentValues cv = mApiImpl.saveMeetApprove(meetId, approveFlag, nextApproverId, nextApproverName, advice);
        netUtils.httpRequest(this, url_saveMeetApprove, cv);
    }

    /**
     * Used as the result code in setResult, so the caller must check for 11 rather than RESULT_OK.
     */
    private final int REQUEST_AGREE = 11; // 同意返回

    @Event(value = {R.id.tvBack, R.id.choose_nextapprove, R.id.tvText})
    private void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tvBack: // 返回、
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.choose_nextapprove: // 下一审批人
                // Not started for a result; the chooser's pick is read back in onNewIntent.
                intent.setClass(this, ChooseTeacherCommonPageFirstActivity.class); // 选择审批人
                intent.putExtra("isSingle", true);
                intent.putExtra("title", "选择审批人");
                intent.putExtra("chooseType", "CHOOSE_APPROVER");
                intent.putExtra("fromPage", "FROM_PAGE_SaveMeet ");
                startActivity(intent);
                break;
            case R.id.tvText: // 完成
                // The double-tap guard stops one tap from producing two save requests.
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
        // An empty comment passes; only emoji stop the save.
        advice = etAdvice.getText().toString().trim();
        if (ValidateUtils.containsEmoji(advice)) {
            CommonUtil.StartToast(this, getString(R.string.toast_eva_no_emoji));
            return;
        }
        saveMeetApprove();
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Any code other than "1" shows the server's msg and keeps the screen open for another
        // try.
        if (code.equals("1")) {
            if (type.equals(url_saveMeetApprove)) {
                CommonUtil.StartToast(this, getString(R.string.toast_leave_mange_sucess));
            }
            Intent intent = new Intent();
            setResult(REQUEST_AGREE, intent);
            finish();
        } else {
            CommonUtil.StartToast(this, msg);
        }
        // Enables the confirm button again after any reply.
        if (type.equals(url_saveMeetApprove)) {
            tvText.setEnabled(true);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String message) {
        // On a network failure, the dialog is closed and the button re-enabled with no toast.
        closeProgressDialog();
        if (type.equals(url_saveMeetApprove)) {
            tvText.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The live count uses the untrimmed text, so leading or trailing spaces are counted.
        tvWatcherNum.setText(s.length() + "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    // 选择接收人后回调
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String name = bundle.getString("teacherName");
                // Only a non-empty "teacherName" replaces the stored approver; otherwise the
                // earlier choice stays.
                if (!TextUtils.isEmpty(name)) {
                    nextApproverId = bundle.getString("teacherId");
                    nextApproverName = name;
                    tvNextName.setText(nextApproverName);
                }
            }
        }
        super.onNewIntent(intent);
    }
}

/*
 * Lets the current teacher confirm an agree or reject decision on a print item, with a comment
 * and, when agreeing, a chosen next approver. initViews reads the print id and the agree flag from
 * the launching intent, sets approveFlag to "1" or "2", and shows the next-approver row only for
 * an agree. A tap on that row opens the teacher chooser, and the pick comes back through
 * onNewIntent. The confirm button runs save, which blocks emoji and then posts the request. A
 * reply with code "1" opens the print module page, posts a refresh event and closes this screen.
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
import com.xiao.teacher.bean.eventBean.EventPressRefreshBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.ValidateUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 印件--保存审批(信息确认)
 */
@ContentView(R.layout.activity_save_file_print_approve)
public class SaveFilePrintApproveActivity extends BaseActivity implements TextWatcher {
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
    @ViewInject(R.id.tvText)
    private TextView tvText; // 完成按钮
    @ViewInject(R.id.tvNextName)
    private TextView tvNextName; //下一审批人名字
    @ViewInject(R.id.tvApprove)
    private TextView tvApprove; // 审批人

    /**
     * Both next-approver fields start as "" in initViews and change only in onNewIntent, so if no
     * one is picked the request carries an empty id.
     */
    private String nextApproverId; // 下一审批人id
    private String nextApproverName; // 下一审批人姓名
    private String advice; // 意见
    private String approveFlag; // 审批标识 同意：1 拒绝：2

    /**
     * Read from the "printId" extra; getStringExtra gives null when the extra is absent.
     */
    private String printId; // 印件id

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

        tvText.setText(getString(R.string.btn_ok));

        printId = getIntent().getStringExtra("printId");
        // A launch without the "isAgree" extra counts as an agree.
        boolean isAgree = getIntent().getBooleanExtra("isAgree", true); // true同意 false拒绝

        // For example, isAgree false gives approveFlag "2" and hides the row, so no next approver
        // can be picked and nextApproverId stays "".
        if (isAgree) {
            approveFlag = "1";
            choose_nextapprove.setVisibility(View.VISIBLE);
            tvTitle.setText("同意");
        } else {
            approveFlag = "2";
            tvTitle.setText("拒绝");
            choose_nextapprove.setVisibility(View.GONE);
        }
        etAdvice.addTextChangedListener(this);
        // teacherInfo is inherited from BaseActivity and must already be set when onCreate runs.
        tvApprove.setText(teacherInfo.getName());
    }

    /**
     * Also used to match replies: onSuccess and onFailure compare their type argument with this
     * path.
     */
    private final String url_saveApprove = "/API/teacher/printUpdateApproveV460.do";

    /**
     * 印件审批 --保存审批
     */
    private void saveMeetApprove() {
        // Registers this activity before each request so that the reply reaches onSuccess or
        // onFailure below.
        netUtils.setResponseListener(this);
        showProgressDialog();
        // The argument order is print id, next approver id, flag, then comment.
        ContentValues cv = mApiImpl.saveFilePrintApprove(printId, nextApproverId, approveFlag, advice);
        netUtils.httpRequest(this, url_saveApprove, cv);
    }

    @Event(value = {R.id.tvBack, R.id.choose_nextapprove, R.id.tvText})
    private void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tvBack: // 返回
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.choose_nextapprove: // 下一审批人

                // Started with startActivity, not for a result; the chosen teacher is read back in
                // onNewIntent.
                intent.setClass(this, ChooseTeacherCommonPageFirstActivity.class);
                intent.putExtra("fromPage", "SaveFilePrint");
                intent.putExtra("isSingle", true);
                intent.putExtra("title", "选择审批人");
                intent.putExtra("chooseType", "CHOOSE_APPROVER");
                startActivity(intent);


                break;
            case R.id.tvText: // 完成
                // The double-tap guard keeps one tap from sending two save requests.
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
        // An empty comment is allowed: only the emoji check can stop the save.
        String adviceString = etAdvice.getText().toString().trim();
        if (ValidateUtils.containsEmoji(adviceString)) {
            CommonUtil.StartToast(this, getString(R.string.toast_eva_no_emoji));
            return;
        }
        // advice is stored only after the emoji check passes, so a blocked attempt leaves the
        // earlier value in place.
        advice = adviceString;
        saveMeetApprove();
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" counts as success; any other code shows the server's msg and keeps the
        // screen open.
        if (code.equals("1")) {
            if (type.equals(url_saveApprove)) {
                CommonUtil.StartToast(this, getString(R.string.toast_leave_mange_sucess));
            }
            Intent intent = new Intent();
            intent.setClass(this, ModuleFilePressActivity.class);

            startActivity(intent);
            // Posted after the module page is started so that subscribers reload their approval
            // lists.
            EventBus.getDefault().post(new EventPressRefreshBean("refreshApprove")); // 即将审批刷新
            finish();
        } else {
            CommonUtil.StartToast(this, msg);
        }
        // Runs on both branches, so the confirm button is enabled again whether or not the save
        // succeeded.
        if (type.equals(url_saveApprove)) {
            tvText.setEnabled(true);
        }
    }

    @Override
    public void onFailure(String type, HttpException ex, String message) {
        // A network failure only closes the dialog and re-enables the button, with no message to
        // the user.
        closeProgressDialog();
        if (type.equals(url_saveApprove)) {
            tvText.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the untrimmed text: typing "ab " shows "3".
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
        // The chooser's reply is taken only when "teacherName" is non-empty; otherwise any earlier
        // pick is kept.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String name = bundle.getString("teacherName");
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

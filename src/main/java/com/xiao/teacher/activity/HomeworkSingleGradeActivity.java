/*
 * Shows and edits one student's homework grade and teacher comment. onCreate reads jobStudentId
 * and studentName from the intent and requests the detail. That response fills the comment box and
 * the parent's message, with "未留言" when there is none, and checks the radio button for the stored
 * rank. Choosing a radio button sets rank, and submit sends the id, the comment text and rank; it
 * refuses when rank is null or "0". On save success it returns RESULT_OK and closes, and a text
 * watcher keeps a live character count of the comment.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.StudentGradeInfo;
import com.xiao.teacher.util.CommonUtil;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
* 单个学生作业评分
* */
@ContentView(R.layout.activity_homework_singlegrade)
public class HomeworkSingleGradeActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener,TextWatcher{
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.tvStuName_singleGrade)
    private TextView tvStuName;
    @ViewInject(R.id.tvWatcherNum_singleGrade)
    private TextView tvWatcherNum;
    @ViewInject(R.id.tvParentMessage)
    private TextView tvParentMessage;
    @ViewInject(R.id.tvParentMessage_content)
    private TextView tvParentMessageContent;
    @ViewInject(R.id.etContent_singleGrade)
    private EditText etContent;

    @ViewInject(R.id.rb1SingleGrade)
    private RadioButton radio1;
    @ViewInject(R.id.rb2SingleGrade)
    private RadioButton radio2;
    @ViewInject(R.id.rb3SingleGrade)
    private RadioButton radio3;
    @ViewInject(R.id.rb4SingleGrade)
    private RadioButton radio4;
    @ViewInject(R.id.rb5SingleGrade)
    private RadioButton radio5;
    @ViewInject(R.id.rgSingleGrade)
    private RadioGroup rgSingleGrade;

    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.btn_singleGrade_submit)
    private Button btnSubmitButton;

    /**
     * Created in iniViews; the radio listener returns early while it is null.
     */
    private StudentGradeInfo item;

    private final String url_detail = "/API/teacher/tchTaskRankSingleV460.do";
    private final String url_save = "/API/teacher/tchTaskRankSingleSaveV460.do";

    private String teacherMsg;// 老师的评语
    private String parentMsg;// 家长的评语
    /**
     * Holds "1" to "5", from the server or from the radio buttons; null before the detail loads,
     * and "0" counts as no grade at submit.
     */
    private String rank;// 评分
    private String jobStudentId;// 学生作业id
    private String studentName;// 学生姓名

    /**
     * Dispatch codes for dataDeal: TYPE0 handles the detail response and TYPE1 the save response.
     */
    private final int TYPE0 = 0;
    private final int TYPE1 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // iniViews runs first because it reads jobStudentId, which getData sends.
        iniViews();
        getData();
    }

    // 获取评分详情
    private void getData() {
        showProgressDialog();
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.singleGrade(jobStudentId);
        netUtils.httpRequest(this, url_detail, list);
    }

    // 提交评分
    private void submitGrade() {
        showProgressDialog(getString(R.string.dialog_submit_grade));
        netUtils.setResponseListener(this);
        // The comment is read from the box at submit time, so the latest edits are sent.
        teacherMsg = etContent.getText().toString();
        ContentValues list = mApiImpl.singleGradeSave(jobStudentId, teacherMsg,
                rank);
        netUtils.httpRequest(this, url_save, list);
    }

    // 初始化控件
    private void iniViews() {
        teacherMsg = "";
        parentMsg = "";
        tvTitle.setText(R.string.title_single_grade);
        jobStudentId = getIntent().getStringExtra("jobStudentId");
        studentName = getIntent().getStringExtra("studentName");
        tvStuName.setText(studentName);
        item = new StudentGradeInfo();

        rgSingleGrade.setOnCheckedChangeListener(this);
        etContent.addTextChangedListener(this);
    }

    @Event({R.id.tvBack, R.id.tvText, R.id.btn_singleGrade_submit})
    private void onClick(View v) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvBack: // 返回
                finish();
                break;
            case R.id.btn_singleGrade_submit: // 提交
                // Example: the detail returned "0" and no button was picked, so only a toast is
                // shown and nothing is sent.
                if (rank != null && !rank.equals("0")) {
                    submitGrade();// 提交
                } else {
                    CommonUtil.StartToast(this, getString(R.string.toast_grade_no_grade));
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg,
                          JSONObject data) {
        if (code.equals("1")) {
            if (type.equals(url_detail)) {
                dataDeal(TYPE0, data);
            } else if (type.equals(url_save)) {
                dataDeal(TYPE1, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
        closeProgressDialog();
    }

    private void dataDeal(int Type, JSONObject data) {
        switch (Type) {
            case TYPE0:// 获取详情
                // optString gives "" for a missing key, so a missing parentMsg is also caught by
                // the length check below.
                teacherMsg = data.optString("teacherMsg");
                parentMsg = data.optString("parentMsg");
                if (parentMsg.length() == 0) {
                    parentMsg = "未留言";
                }
                rank = data.optString("rank");
                setViews();
                break;
            case TYPE1:
                setResult(RESULT_OK, new Intent());
                CommonUtil.StartToast(this, getString(R.string.toast_batch_single_success));
                finish();
                break;
        }
    }

    private void setViews() {
        // Setting the text fires afterTextChanged, so the character count matches the loaded
        // comment.
        etContent.setText(teacherMsg);
        tvParentMessageContent.setText(parentMsg);
        // A rank outside 1 to 5, such as "0", matches no case and leaves every button unchecked;
        // checking a button calls onCheckedChanged, which writes the same rank back.
        switch (Integer.valueOf(rank)) {
            case 1:
                radio1.setChecked(true);
                break;
            case 2:
                radio2.setChecked(true);
                break;
            case 3:
                radio3.setChecked(true);
                break;
            case 4:
                radio4.setChecked(true);
                break;
            case 5:
                radio5.setChecked(true);
                break;
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (item == null) {
            return;
        }
        // Each button maps to the string rank "1" to "5" that submitGrade sends.
        switch (checkedId) {
            case R.id.rb5SingleGrade:
                rank = "5";
                break;
            case R.id.rb4SingleGrade:
                rank = "4";
                break;
            case R.id.rb3SingleGrade:
                rank = "3";
                break;
            case R.id.rb2SingleGrade:
                rank = "2";
                break;
            case R.id.rb1SingleGrade:
                rank = "1";
                break;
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
        // Shows the comment's current length in characters.
        tvWatcherNum.setText(s.length() + "");
    }
}

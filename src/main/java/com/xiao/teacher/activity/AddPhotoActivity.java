/*
 * Form that creates a class photo album from a name, an issue number and an optional description.
 * The class id comes from the "class_Id" extra and the teacher id from the base activity's
 * teacherInfo. On server code "1" it shows a toast, sets REQUEST_CREATE as the result code and
 * finishes; any other code shows the server message.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.view.ClearEditText;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 创建班级相册
 */
@ContentView(R.layout.activity_createphoto)
public class AddPhotoActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvText)
    private TextView tvOk;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;//标题

    @ViewInject(R.id.etPhotoSubject)
    private ClearEditText etPhotoSubject;//相册名称

    @ViewInject(R.id.etPartyNum)
    private ClearEditText etPartyNum;//期号

    @ViewInject(R.id.etPhotoProduce)
    private EditText etPhotoProduce;//活动简介

    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;//字数

    /**
     * Also the tag compared in onSuccess to recognise this request's reply.
     */
    private String url_createphoto = "/API/teacher/clsCreatePhotoV460.do";
    /**
     * Passed to setResult as a result code rather than used as a request code, so the caller sees
     * 11 in resultCode.
     */
    private final static int REQUEST_CREATE = 11;
    private String classId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        classId = getIntent().getStringExtra("class_Id");

        tvTitle.setText(getString(R.string.title_createphoto));
        tvOk.setText(getString(R.string.btn_submit));
        etPhotoProduce.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current length of the description text.
        tvWatcherNum.setText(s.length() + "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Event({R.id.tvBack, R.id.tvText})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                this.finish();
                break;
            case R.id.tvText:
                // Only the submit tap is guarded against fast double clicks; the back tap always
                // finishes.
                if (!CommonUtil.isFastDoubleClick())
                    confirm();
                break;
        }
    }

    private void confirm() {
        // All three fields are trimmed. Name and issue number are required and checked in that
        // order, and the description may be empty.
        String text_subject = etPhotoSubject.getText().toString().trim();
        String text_partynum = etPartyNum.getText().toString().trim();
        String text_introduce = etPhotoProduce.getText().toString().trim();

        if (TextUtils.isEmpty(text_subject)) {
            CommonUtil.StartToast(AddPhotoActivity.this, getString(R.string.toast_please_photosubject));
        } else if (TextUtils.isEmpty(text_partynum)) {
            CommonUtil.StartToast(AddPhotoActivity.this, getString(R.string.toast_please_partynum));
        } else {
            // The submit button is not disabled, so only the progress dialog and the double-click
            // guard stand in the way of a repeat request.
            showProgressDialog();
            netUtils.setResponseListener(this);
            ContentValues list = mApiImpl.createphoto(teacherInfo.getTeacherId(), classId, text_subject, text_partynum, text_introduce);
            netUtils.httpRequest(AddPhotoActivity.this, url_createphoto, list);
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_createphoto)) {
                CommonUtil.StartToast(this, getString(R.string.toast_createphoto_success));
                setResult(REQUEST_CREATE);
                finish();
            }
        } else
            CommonUtil.StartToast(this, msg);
    }

    @Override
    public void onFailure(String type, HttpException e, String msg) {
        // A failed request only closes the progress dialog, with no message, and leaves the form
        // open so it can be submitted again.
        closeProgressDialog();
    }
}

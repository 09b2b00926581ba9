/*
 * Binds a new phone number and password for the teacher, then logs out. "Get code" checks the
 * number and requests a validation code; on success a 60-second countdown starts, driven by a
 * Handler that posts GETCODE once a second, and the button stays disabled until it ends. Submit
 * checks the fields in a fixed order and sends the phone, the password hashed by
 * StringUtil.digest, the code and teacherId. On success it toasts and calls exitLogin. Replies are
 * told apart by the request path in type.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xiao.teacher.CommApplication;
import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.StringUtil;
import com.xiao.teacher.util.ValidateUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_force_modify_phone)
public class ForceModifyPhoneNumActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.phoneNumber)
    private EditText phoneNumber;
    @ViewInject(R.id.identifying_code)
    private EditText identifying_code;
    @ViewInject(R.id.btn_get)
    private TextView btn_get;
    @ViewInject(R.id.newPassword)
    private EditText newPassword;
    @ViewInject(R.id.affirmPassword)
    private EditText affirmPassword;
    @ViewInject(R.id.btn_ok)
    private Button btn_ok;

    /**
     * Both paths are compared against type in onSuccess to route replies.
     */
    private final String url_validate = "/API/teacher/getPhoneValidateCodeV460.do";
    private final String url_modify = "/API/teacher/tModifyPhoneAndPwdV460.do";

    /**
     * Static and reassigned in every onCreate; the countdown reposts itself through this field.
     */
    private static Handler handler;
    /**
     * Seconds left on the countdown; it is read and decremented by MyHandler.
     */
    private int time;
    private static final int GETCODE = 0;

    private String teacherId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new MyHandler(this);
        initView();
    }

    private void initView() {
        String titleString = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(titleString)) {
            tvTitle.setText(getString(R.string.title_find_password));
        } else {
            tvTitle.setText(titleString);
        }
        // teacherInfo comes from BaseActivity; when it is null, teacherId stays null and is sent
        // that way.
        if (teacherInfo != null) {
            teacherId = teacherInfo.getTeacherId();
        }
    }

    private void getValidate() {
        String phoneStr = phoneNumber.getText().toString().trim();
        // Trimmed first, so input made only of spaces counts as empty.
        if (phoneStr.equals("")) {
            CommonUtil.StartToast(ForceModifyPhoneNumActivity.this, getString(R.string.toast_please_input_phone));
        } else if (!ValidateUtils.isMobile(phoneStr)) {
            CommonUtil.StartToast(ForceModifyPhoneNumActivity.this, getString(R.string.toast_please_real_phone));
        } else {
            // Stays disabled until the countdown ends or the request fails or is rejected.
            btn_get.setEnabled(false);
            netUtils.setResponseListener(this);
            showProgressDialog();
            ContentValues list = mApiImpl.getvalidatecode(phoneStr);
            netUtils.httpRequest(this, url_validate, list);
        }
    }

    private void submit() {
        String strPhone = phoneNumber.getText().toString().trim();
        String strIndentifyingCode = identifying_code.getText().toString().trim();
        // Passwords are not trimmed, so spaces count toward the 6–16 length: "abcde" is rejected
        // and "abc def" (7) passes.
        String strNewPassword = newPassword.getText().toString();
        String strAffirmPassword = affirmPassword.getText().toString();

        if (strPhone.equals("")) {
            CommonUtil.StartToast(ForceModifyPhoneNumActivity.this, getString(R.string.toast_please_input_phone));
        } else if (!ValidateUtils.isMobile(strPhone)) {
            CommonUtil.StartToast(ForceModifyPhoneNumActivity.this, getString(R.string.toast_please_real_phone));
        } else if (strIndentifyingCode.equals("")) {
            CommonUtil.StartToast(ForceModifyPhoneNumActivity.this, getString(R.string.toast_please_input_ident_code));
        } else if (strNewPassword.length() < 6 || strNewPassword.length() > 16) {
            CommonUtil.StartToast(ForceModifyPhoneNumActivity.this, getString(R.string.toast_please_input_password));
        } else if (strAffirmPassword.equals("")) {
            CommonUtil.StartToast(ForceModifyPhoneNumActivity.this, getString(R.string.toast_please_affirm_password));
        } else if (!strNewPassword.equals(strAffirmPassword)) {
            CommonUtil.StartToast(ForceModifyPhoneNumActivity.this, getString(R.string.toast_password_no_unify));
        } else {
            btn_ok.setEnabled(false);
            netUtils.setResponseListener(this);
            showProgressDialog();
            // Only the digest of the password is sent, never the plain text.
            ContentValues list = mApiImpl.modifyPhoneAndPsw(strPhone, StringUtil.digest(strNewPassword), strIndentifyingCode, teacherId);
            netUtils.httpRequest(this, url_modify, list);
        }
    }


    @Event({R.id.tvBack, R.id.btn_get, R.id.btn_ok})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                // Only back uses the double-click filter; get-code and submit rely on disabling
                // their buttons.
                if (!CommonUtil.isFastDoubleClick())
                    finish();
                break;
            case R.id.btn_get:
                getValidate();
                break;
            case R.id.btn_ok:
                submit();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_validate)) {
                time = 60;
                // time goes 60→59 right away, so "59s" shows at once; each later tick lowers it by
                // one.
                btn_get.setText(--time + "s后重新获取");
                btn_get.setTextColor(Color.GRAY);
                handler.sendEmptyMessageDelayed(GETCODE, 1000);
                btn_get.setEnabled(false);
            } else if (type.equals(url_modify)) {
                CommonUtil.StartToast(this, "手机号绑定成功");
                // exitLogin runs after the bind so the user must sign in again with the new
                // credentials.
                CommApplication.getInstance().exitLogin(this);
            }
        } else {
            CommonUtil.StartToast(ForceModifyPhoneNumActivity.this, msg);
            // Any non-"1" code re-enables the get-code button, whichever request failed.
            btn_get.setEnabled(true);
        }
        // The submit button is re-enabled after every modify reply, whether it succeeded or not.
        if (type.equals(url_modify))
            btn_ok.setEnabled(true);
    }

    @Override
    public void onFailure(String type, HttpException ex, String errorMessage) {
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_request_fail));
        // Both buttons are re-enabled because the failing request is not checked.
        btn_get.setEnabled(true);
        btn_ok.setEnabled(true);
    }

    private class MyHandler extends Handler {

        WeakReference<ForceModifyPhoneNumActivity> wr;

        public MyHandler(ForceModifyPhoneNumActivity activity) {
            wr = new WeakReference<ForceModifyPhoneNumActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GETCODE:
                    // Trace: at time 1 it shows "0s" and schedules one more tick; that tick sees 0
                    // and restores the button about 60 s after the first "59s".
                    if (time >= 1) {
                        btn_get.setText(--time + "s后重新获取");
                        handler.sendEmptyMessageDelayed(GETCODE, 1000);
                    } else {
                        btn_get.setText("重新获取");
                        btn_get.setEnabled(true);
                        // Restores the text color that was set to gray when the countdown began.
                        btn_get.setTextColor(getResources().getColor(R.color.color_personal_blue_text));
                    }
                    break;
            }
        }
    }
}

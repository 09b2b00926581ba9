/*
 * Resets a password by phone: first an SMS verification code is requested, then the phone number,
 * the code and the new password are submitted. Each action checks its input locally, disables its
 * button and posts through netUtils. onSuccess and onFailure tell the two replies apart by the URL
 * passed back as type. A successful code request starts a countdown of about a minute that
 * MyHandler advances once a second and that ends by re-enabling the get-code button. A successful
 * reset shows a toast and logs the user out through CommApplication.exitLogin.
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

/**
 * 找回密码
 */
@ContentView(R.layout.activity_find_password)
public class SysFindPasswordActivity extends BaseActivity {

    /**
     * Both paths also serve as the type keys matched in the response callbacks.
     */
    private final String url_modify = "/API/teacher/modifyPasswordV460.do";
    private final String url_validate = "/API/teacher/getValidateCodeV460.do";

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
     * Seconds left on the resend countdown; onSuccess and MyHandler both read and change it.
     */
    private int time;//计时器

    /**
     * Set in onCreate, which has to happen before any code request can succeed and post a
     * countdown message.
     */
    private static Handler handler;
    private final static int GETCODE = 0;//获取验证码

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

        // The phone number of a signed-in teacher is filled in, and the cursor is put at its end.
        if (teacherInfo != null) {
            phoneNumber.setText(teacherInfo.getPhone());
            phoneNumber.setSelection((phoneNumber.getText()).length());
        }
    }

    /**
     * 获取手机验证码
     */
    private void getValidate() {
        String phoneStr = phoneNumber.getText().toString().trim();
        if (phoneStr.equals("")) {
            CommonUtil.StartToast(SysFindPasswordActivity.this, getString(R.string.toast_please_input_phone));
        } else if (!ValidateUtils.isMobile(phoneStr)) {
            CommonUtil.StartToast(SysFindPasswordActivity.this, getString(R.string.toast_please_real_phone));
        } else {
            // The button stays disabled until a failure re-enables it or the countdown ends, which
            // blocks repeat code requests.
            btn_get.setEnabled(false);
            netUtils.setResponseListener(SysFindPasswordActivity.this);
            showProgressDialog();
            ContentValues list = mApiImpl.getvalidatecode(phoneStr);
            netUtils.httpRequest(SysFindPasswordActivity.this, url_validate, list);
        }
    }

    // 向服务器提交输入的新密码
    private void submit() {
        String strPhone = phoneNumber.getText().toString().trim();
        String strIndentifyingCode = identifying_code.getText().toString().trim();
        // Phone and code are trimmed, but the passwords are not, so spaces count toward their
        // length and toward the match check.
        String strNewPassword = newPassword.getText().toString();
        String strAffirmPassword = affirmPassword.getText().toString();

        if (strPhone.equals("")) {
            CommonUtil.StartToast(SysFindPasswordActivity.this, getString(R.string.toast_please_input_phone));
        } else if (!ValidateUtils.isMobile(strPhone)) {
            CommonUtil.StartToast(SysFindPasswordActivity.this, getString(R.string.toast_please_real_phone));
        } else if (strIndentifyingCode.equals("")) {
            CommonUtil.StartToast(SysFindPasswordActivity.this, getString(R.string.toast_please_input_ident_code));
        } else if (!(strNewPassword.length() >= 6 && strNewPassword.length() <= 16)) {
            CommonUtil.StartToast(SysFindPasswordActivity.this, getString(R.string.toast_please_input_password));
        } else if (strAffirmPassword.equals("")) {
            CommonUtil.StartToast(SysFindPasswordActivity.this, getString(R.string.toast_please_affirm_password));
        } else if (!strNewPassword.equals(strAffirmPassword)) {
            CommonUtil.StartToast(SysFindPasswordActivity.this, getString(R.string.toast_password_no_unify));
        } else {
            btn_ok.setEnabled(false);
            netUtils.setResponseListener(SysFindPasswordActivity.this);
            showProgressDialog();
            // The new password is passed through StringUtil.digest, and only that result goes into
            // the request.
            ContentValues list = mApiImpl.modifypassword(strPhone, StringUtil.digest(strNewPassword), strIndentifyingCode);
            netUtils.httpRequest(SysFindPasswordActivity.this, url_modify, list);
        }
    }

    @Event({R.id.tvBack, R.id.btn_get, R.id.btn_ok})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                // Only Back has the double-click guard; the other two buttons rely on being
                // disabled while their request is running.
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;

            case R.id.btn_get://发送获取手机验证码
                getValidate();
                break;

            case R.id.btn_ok://提交密码
                submit();
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_validate)) {
                // The first tick is shown at once: time 60 displays "59s"; each later message
                // lowers it, "0s" appears when time reaches 0, and one second later the button
                // reads "重新获取" again.
                time = 60;
                btn_get.setText((--time) + "s后重新获取");
                btn_get.setTextColor(Color.GRAY);
                handler.sendEmptyMessageDelayed(GETCODE, 1000);
                btn_get.setEnabled(false);
            } else if (type.equals(url_modify)) {
                CommonUtil.StartToast(SysFindPasswordActivity.this, getString(R.string.toast_modify_password_sucess));
                CommApplication.getInstance().exitLogin(SysFindPasswordActivity.this);
            }
        } else {
            CommonUtil.StartToast(SysFindPasswordActivity.this, msg);
            // Any rejected reply, for either request, re-enables the get-code button.
            btn_get.setEnabled(true);
        }
        // The submit button comes back after every modify reply, whether it succeeded or not.
        if (type.equals(url_modify)) {
            btn_ok.setEnabled(true);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String message) {
        closeProgressDialog();
        // A transport failure cannot tell which request failed, so it shows a generic toast and
        // re-enables both buttons.
        CommonUtil.StartToast(SysFindPasswordActivity.this, getString(R.string.toast_request_fail));
        btn_get.setEnabled(true);
        btn_ok.setEnabled(true);

    }

    /**
     * Each GETCODE message lowers the countdown by one and posts the next message a second later,
     * until time runs out.
     */
    private class MyHandler extends Handler {
        WeakReference<SysFindPasswordActivity> wr;

        public MyHandler(SysFindPasswordActivity activity) {
            wr = new WeakReference<SysFindPasswordActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GETCODE:
                    // Another tick is scheduled only while at least one second is left; otherwise
                    // the button is reset to its clickable blue state.
                    if (time >= 1) {
                        SysFindPasswordActivity.this.btn_get.setText((--time) + "s后重新获取");
                        handler.sendEmptyMessageDelayed(GETCODE, 1000);
                    } else {
                        SysFindPasswordActivity.this.btn_get.setText("重新获取");
                        SysFindPasswordActivity.this.btn_get.setEnabled(true);
                        SysFindPasswordActivity.this.btn_get.setTextColor(getResources().getColor(R.color.color_personal_blue_text));
                    }
                    break;
            }
        }
    }
}

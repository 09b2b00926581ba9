/*
 * Logs a teacher in with an account and password and then runs a chain of three requests: login,
 * then teacher list, then group list. The single onSuccess callback tells the responses apart by
 * comparing the request path it receives as type. Each step starts the next only when its code is
 * "1". The inherited fields teacherInfo and mSchoolList carry the chosen school entry from one
 * step to the next. btn_ok is disabled while a request is in flight and re-enabled whenever a step
 * fails.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.xiao.teacher.MainActivity;
import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.TeacherInfo;
import com.xiao.teacher.chat.ChatManager;
import com.xiao.teacher.constant.Constants;
import com.xiao.teacher.jpush.JPushManager;
import com.xiao.teacher.service.InsertGroupDetailInfo;
import com.xiao.teacher.service.InsertTeacherLitInfo;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.util.StringUtil;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.addresspicker.ActionSheetDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录页面
 */
@ContentView(R.layout.activity_login)
public class SysLoginActivity extends BaseActivity {

    // 用户名编辑框
    @ViewInject(R.id.ed_name)
    private EditText name;
    // 输入密码编辑框
    @ViewInject(R.id.ed_password)
    private EditText password;

    @ViewInject(R.id.btn_ok)
    private Button btn_ok;

    /**
     * Used only at the end of the chain, to set the push alias to the teacher's talk id.
     */
    private JPushManager jPushManager;
    /**
     * Passed as the third argument of every teacher-list request; nothing in this class reassigns
     * it, so it stays an empty string.
     */
    private String key = "";

    /**
     * Set by login() to style_phone or style_account, and saved under "loginStyle" only once a
     * school entry is chosen; onResume reads it back to decide which value to prefill.
     */
    private String login_style = "";
    private String style_phone = "phone";
    private String style_account = "account";

    /**账号*/
    private String account;
    /**
     * Device identifier from CommonUtil.getUUid, sent with every login request.
     */
    private String classMachineCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts as an empty list so the field is never null; the parsed login response replaces
        // it.
        mSchoolList = new ArrayList<>();
        jPushManager = JPushManager.newInstence(this);
        classMachineCode = CommonUtil.getUUid(this);
    }

    /**
     * 获取群列表
     */
    private final String url_group = "/API/parent/huanxinguserimageurlforteacherV460.do";

    /**
     * Reads the talk id and school id from teacherInfo, so it must run only after teacherInfo has
     * been set; the teacher-list success branch guarantees that order.
     */
    private void initGroupData(String talkId) {
        // The listener is set again before each request so that the response comes back to this
        // activity's onSuccess or onFailure.
        netUtils.setResponseListener(this);
       ContentValues list = mApiImpl.getgrouplist(teacherInfo.getTalkId(), teacherInfo.getSchoolId());
        netUtils.httpRequest(this, url_group, list);
    }

    private void goMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        goActivity(this, intent);
    }

    /**
     * 获取老师列表
     */
    private final String url_teacher_list = "/API/teacher/teacherListV460.do";

    /**
     * The response comes back to onSuccess with type equal to url_teacher_list, and that branch
     * continues the chain.
     */
    private void getTeacherList(String teacherId, String schoolId) {
        netUtils.setResponseListener(this);
        ContentValues list = mApiImpl.getteacherlist(teacherId, schoolId, key);
        netUtils.httpRequest(this, url_teacher_list, list);
    }

    /**
     * Every branch checks isFastDoubleClick, so a rapid second tap is ignored rather than sending
     * a second login or opening a screen twice.
     */
    @Event({ R.id.forget_password, R.id.btn_ok, R.id.tv_user_protocal })
    private void onClick(View v) {
        switch (v.getId()) {
            // 点击了登陆按钮
            case R.id.btn_ok: // 登录
                if (!CommonUtil.isFastDoubleClick()) {
                    login();
                }
                break;
            case R.id.forget_password:// 忘记密码
                if (!CommonUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(SysLoginActivity.this, SysFindPasswordActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_user_protocal:// 用户协议书
                if (!CommonUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(SysLoginActivity.this, SysUserAgreementActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // This local variable hides the account field; the field that onSuccess passes to the
        // services holds the value onResume prefilled, not this one.
        String account = name.getText().toString().trim();
        String password = this.password.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            CommonUtil.StartToast(SysLoginActivity.this, "请先输入智学号或手机号");
            return;
        }
        // An 11-character entry is treated as a phone number and must pass isMobile; entries of
        // any other length go through as account ids without a format check.
        if (account.length() == 11) {
            // 校验手机号
            if (!ValidateUtils.isMobile(account)) {
                CommonUtil.StartToast(SysLoginActivity.this, "手机号输入不正确，请重新");
                return;
            }
        }

        if (TextUtils.isEmpty(password)) {
            CommonUtil.StartToast(SysLoginActivity.this, "请先输入密码");
            return;
        }

        // The same 11-character rule decides the saved style, so a valid phone number is recorded
        // as style_phone and anything else as style_account.
        if (account.length() == 11) {
            login_style = style_phone;
        } else {
            login_style = style_account;
        }

        // The button stays disabled and the progress dialog stays up until a response arrives; the
        // failure branches of onSuccess and onFailure undo both.
        btn_ok.setEnabled(false);
        showProgressDialog();
        netUtils.setResponseListener(this);

        // The server receives the StringUtil.digest value of the trimmed password, not the raw
        // text.
        ContentValues list = mApiImpl.login(account, StringUtil.digest(password), classMachineCode);
        netUtils.httpRequest(this, login_url, list);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When teacherInfo is present, the saved style picks the prefill value: "phone" gives the
        // phone number, "account" gives the talk id, and any other value clears the field. When
        // teacherInfo is null the field is left as it is.
        String style = SharedPreferenceUtil.getString(SysLoginActivity.this, "loginStyle", "");

        if (teacherInfo != null && style != null) {
            if (style.equals(style_phone)) {
                account = teacherInfo.getPhone();
            } else if (style.equals(style_account)) {
                account = teacherInfo.getTalkId();
            } else {
                account = "";
            }
            if (TextUtils.isEmpty(account)) {
                account = "";
            }
            name.setText(account);
        }
    }

    private final String login_url = "/API/teacher/classMachine/tcrLoginV460.do";

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // Each block compares type with one url constant, so exactly one block handles a given
        // response, and the final check after them runs for every response.
        if (login_url.equals(type)) {
            // 登陆成功
            if ("1".equals(code)) {
                // Each element of "list" becomes one TeacherInfo, one per school. The whole list
                // is saved under "loginlist" before any branch is taken.
                JSONArray jsonArray = data.optJSONArray("list");
                mSchoolList = GsonTools.jsonArray2List(jsonArray, TeacherInfo.class);
                SharedPreferenceUtil.saveObj(SysLoginActivity.this, "loginlist", mSchoolList);
                // On a first login the user is sent to the phone-change screen. No teacher entry
                // is saved and this screen stays open underneath.
                if (data.optString("firstLogin").equals("yes")) {
                    closeProgressDialog();
                    btn_ok.setEnabled(true);
                    Intent intent = new Intent();
                    intent.setClass(SysLoginActivity.this, ForceModifyPhoneNumActivity.class);
                    intent.putExtra("title", getString(R.string.title_modify_phone));
                    startActivity(intent);
                } else {
                    // Exactly one entry is chosen automatically. Any other size, including zero,
                    // shows the picker, which has no items when the list is empty.
                    switch (mSchoolList.size()) {
                    case 1:
                    	teacherInfo = mSchoolList.get(0);
                        SharedPreferenceUtil.saveString(SysLoginActivity.this, "loginStyle", login_style);
                        SharedPreferenceUtil.saveObj(SysLoginActivity.this, "userInfo", teacherInfo);
                        // The progress dialog is left open because the chain continues with the
                        // teacher-list request.
                        getTeacherList(teacherInfo.getTeacherId(), teacherInfo.getSchoolId());
                        break;
                    default:
                        closeProgressDialog();
                        actionSheetDialog();
                        break;
                    }
                }
            } else {
                CommonUtil.StartToast(SysLoginActivity.this, msg);
                btn_ok.setEnabled(true);
            }
        }
        if (url_teacher_list.equals(type)) {
            if ("1".equals(code)) {
                // Two things start together here: the group-list request and the service that
                // stores the raw teacher-list JSON under the current account.
                initGroupData(account);
                Intent groupIntent = new Intent(SysLoginActivity.this, InsertTeacherLitInfo.class);
                groupIntent.putExtra("data", data.toString());
                groupIntent.putExtra("account", account);
                groupIntent.putExtra("isTeacherInfo", true);
                startService(groupIntent);
            } else {
                CommonUtil.StartToast(SysLoginActivity.this, msg);
                btn_ok.setEnabled(true);
            }
        }
        if (url_group.equals(type)) {
            closeProgressDialog();
            if ("1".equals(code)) {
                Intent detailIntent = new Intent(SysLoginActivity.this, InsertGroupDetailInfo.class);
                // The group JSON goes through the static Constants.LINKMAN rather than as an
                // extra; the service receives only the account.
                Constants.LINKMAN = data.toString();
                detailIntent.putExtra("account", account);
                startService(detailIntent);
                // The push alias is the teacher's talk id, converted with String.valueOf.
                jPushManager.setAlias(String.valueOf(teacherInfo.getTalkId()));
                SharedPreferenceUtil.saveBoolean(this, "user_in_line", true);// 代表用户在线
                ChatManager.login(SysLoginActivity.this, teacherInfo.getTalkId(),
                		StringUtil.digest("123456"), btn_ok);
                // The login screen closes once the last step of the chain succeeds.
                finish();
            } else {
                CommonUtil.StartToast(SysLoginActivity.this, msg);
                btn_ok.setEnabled(true);
            }
        }
        // This runs for any request type. A code other than "1" closes the progress dialog and
        // re-enables the button, in addition to the toast the matching block showed.
        if (!code.equals("1")) {
            closeProgressDialog();
            btn_ok.setEnabled(true);
        }
    }

    /**
     * Adds one item per school entry, labelled with the school name. The dialog cannot be
     * cancelled, so the user has to pick an entry.
     */
    private void actionSheetDialog() {
        ActionSheetDialog mSheetDialog = new ActionSheetDialog(SysLoginActivity.this).builder();
        mSheetDialog.setTitle("请选择登陆的老师账号");
        mSheetDialog.setCancelable(false);
        mSheetDialog.setCanceledOnTouchOutside(false);
        for (final TeacherInfo teacher : mSchoolList) {
            mSheetDialog.addSheetItem(teacher.getSchoolName(), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // which starts at 1 for the first item, so tapping the first school
                            // gives which = 1 and position 0, which is mSchoolList.get(0).
                            int position = which - 1;
                            teacherInfo = mSchoolList.get(position);
                            SharedPreferenceUtil.saveString(SysLoginActivity.this, "loginStyle", login_style);
                            SharedPreferenceUtil.saveObj(SysLoginActivity.this, "userInfo", teacherInfo);
                            // Unlike the single-entry path, this path also saves the teacher id
                            // under "teacherId".
                            SharedPreferenceUtil.saveString(SysLoginActivity.this, "teacherId",
                                    teacherInfo.getTeacherId());
                            getTeacherList(teacherInfo.getTeacherId(), teacherInfo.getSchoolId());

                        }
                    });
        }
        mSheetDialog.show();
    }

    /**
     * Any transport failure, whichever step it happens in, resets the UI and shows the same
     * generic toast.
     */
    @Override
    public void onFailure(String type, HttpException exception, String errorMessage) {
        closeProgressDialog();
        btn_ok.setEnabled(true);
        CommonUtil.StartToast(SysLoginActivity.this, getString(R.string.toast_request_fail));
        if (login_url.equals(type)) {

        }
    }
}

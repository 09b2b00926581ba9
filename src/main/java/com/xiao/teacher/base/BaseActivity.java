/*
 * Gives every screen its shared setup. onCreate binds the subclass's xUtils-annotated views and
 * fields, creates the network helper and the request builder, and reloads the saved teacher and
 * account list from shared preferences. It also keeps one progress dialog reference, so
 * closeProgressDialog and onDestroy can dismiss it. Empty response callbacks let subclasses
 * override only the reply they handle.
 */
package com.xiao.teacher.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.xiao.teacher.bean.TeacherInfo;
import com.xiao.teacher.util.CommonDialog;
import com.xiao.teacher.util.HttpRequestApiImpl;
import com.xiao.teacher.util.NetUtils;
import com.xiao.teacher.util.SharedPreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.x;

import java.util.List;

/**
 * 所有界面的基类: injects the xUtils views of the subclass, and holds the request helpers, the
 * saved teacher ("userInfo") and the saved account list ("loginlist").
 */
public class BaseActivity extends FragmentActivity implements NetUtils.ResponseListener {

    protected NetUtils netUtils;
    protected HttpRequestApiImpl mApiImpl;
    /** 当前登录的老师 */
    public static TeacherInfo teacherInfo;
    /** 登录返回的全部账号 (one per school) */
    protected List<TeacherInfo> mSchoolList;
    protected ProgressDialog progressDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs inside this onCreate, so a subclass can use its @ViewInject fields once
        // its own onCreate has called super.
        x.view().inject(this);
        netUtils = NetUtils.newInstance();
        mApiImpl = new HttpRequestApiImpl(this);
        // teacherInfo is static, so each activity's onCreate overwrites the one value that all
        // screens share.
        teacherInfo = (TeacherInfo) SharedPreferenceUtil.getObj(this, "userInfo");
        // The stored object is cast to a List of TeacherInfo without a type check, which is what
        // the @SuppressWarnings on onCreate covers.
        mSchoolList = (List<TeacherInfo>) SharedPreferenceUtil.getObj(this, "loginlist");
    }

    /**
     * 初始化 (the subclass that needs it overrides it)
     */
    public void init() {
    }

    public void showProgressDialog() {
        // The no-argument form shows the dialog with an empty message.
        showProgressDialog("");
    }

    public void showProgressDialog(String msg) {
        // The dialog is kept in the field so closeProgressDialog can dismiss it later.
        progressDialog = CommonDialog.showProgressDialog(this, msg);
    }

    public void closeProgressDialog() {
        // Does nothing when no dialog is held. Otherwise it dismisses the dialog only if it is
        // still showing and then drops the reference, so repeated calls have no further effect.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * 跳转并关闭当前界面
     */
    public void goActivity(Activity activity, Intent intent) {
        // Starts the new screen and then finishes the given activity, which need not be this one.
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still held before the activity is torn down.
        closeProgressDialog();
        super.onDestroy();
    }

    /**
     * Empty defaults: screens that send requests override the overload they receive.
     */
    @Override
    public void onSuccess(String url, int status_code, String code, String msg, JSONObject result) {
    }

    @Override
    public void onSuccess(String url, int status_code, String code, String msg, JSONObject result, JSONArray resultArray) {
    }

    @Override
    public void onFailure(String url, HttpException error, String code) {
    }
}

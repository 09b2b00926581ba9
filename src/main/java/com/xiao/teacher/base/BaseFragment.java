/*
 * Base class for this app's fragments. onAttach keeps the host activity in ct. onCreateView lets
 * xUtils inflate and inject the subclass's layout, then builds the request helpers and reads the
 * saved user and account list. Subclasses should touch those fields only after onCreateView.
 * showProgressDialog and closeProgressDialog share the single progressDialog field.
 */
package com.xiao.teacher.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * 所有 Fragment 的基类: injects the xUtils views of the subclass into {@link #view}, and holds
 * the request helpers, the saved teacher and the saved account list.
 */
public abstract class BaseFragment extends Fragment implements NetUtils.ResponseListener {

    /** 宿主 Activity */
    protected Activity ct;
    /** 注入后的根视图 */
    protected View view;
    /**
     * These helpers and the saved data below are set only in onCreateView, so they are null before
     * the view is created.
     */
    protected NetUtils netUtils;
    protected HttpRequestApiImpl mApiImpl;
    protected TeacherInfo teacherInfo;
    protected List<TeacherInfo> mSchoolList;
    protected ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // ct is set here, before onCreateView runs, so subclasses can use the host activity while
        // building their views.
        ct = getActivity();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = x.view().inject(this, inflater, container);
        netUtils = NetUtils.newInstance();
        mApiImpl = new HttpRequestApiImpl(getActivity());
        teacherInfo = (TeacherInfo) SharedPreferenceUtil.getObj(getActivity(), "userInfo");
        // The cast is unchecked, so the element type is not checked here; a wrong element type
        // fails only when an element is read as TeacherInfo.
        mSchoolList = (List<TeacherInfo>) SharedPreferenceUtil.getObj(getActivity(), "loginlist");
        return view;
    }

    /**
     * 加载数据: the host calls it when the fragment's tab is shown.
     */
    public abstract void loadData();

    public void showProgressDialog() {
        showProgressDialog("");
    }

    /**
     * This replaces the field, so closeProgressDialog reaches only the dialog opened most
     * recently.
     */
    public void showProgressDialog(String msg) {
        progressDialog = CommonDialog.showProgressDialog(getActivity(), msg);
    }

    /**
     * Safe to call more than once or when no dialog is open: nulling the field turns later calls
     * into no-ops.
     */
    public void closeProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Empty defaults, so a subclass overrides only the callbacks its requests need; the second
     * onSuccess also receives the array result.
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

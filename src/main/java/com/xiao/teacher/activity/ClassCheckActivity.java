/*
 * Roll-call screen. On create it reads the teacher and class from shared preferences and the check
 * type from the intent, then requests check types and classes. That response fills typeList and
 * classList, marks the selected type, and builds the chooser popup once. Picking in the popup,
 * through windowCall, stores the type as checkId and loads the class's student list. Tapping a
 * student opens ChooseAttendanceStateActivity, and the returned status is written into that
 * RollCall. Confirm turns every student's id and status into JSON and submits it; success notifies
 * ModuleClassAttendanceLatestActivity's handler and closes. onSuccess tells responses apart by
 * their request path.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.adapter.RollCallAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ClassCheckTypePop;
import com.xiao.teacher.bean.IdNameBean;
import com.xiao.teacher.bean.RollCall;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.ScreenTools;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.PopupClassCheck;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/***点名主界面
 */
@ContentView(R.layout.activity_roll_call)
public class ClassCheckActivity extends BaseActivity implements AdapterView.OnItemClickListener, PopupClassCheck.CheckDorTypeBuildCallback {
    @ViewInject(R.id.llChooseTypeAndClass)
    private LinearLayout llChooseTypeAndClass;
    @ViewInject(R.id.listview)
    private PullToRefreshListView mPullToRefresh;
    private RollCallAdapter mAdapter;
    private List<RollCall> mList; // 数据
    private PopupClassCheck popupWindow;
    private List<IdNameBean> classList;
    private List<ClassCheckTypePop> typeList;
    private String classId;
    private String className;
    /**
     * Stays empty until the popup calls windowCall, and submitRollCall does nothing while it is
     * empty.
     */
    private String checkId;
    private String checkTypeId;
    private String checkTime;
    /**
     * Index into mList of the row whose state is being chosen. It is paired with item, which holds
     * that RollCall until the result returns.
     */
    private int clickIndex;
    /**
     * JSON body built on confirm, of the form {"checkMember":[{"studentId":…,"status":…}]}.
     */
    private String data;
    private static final int REQUEST_SELECTSTATE = 1;
    private String url_classCheck = "/API/teacher/classCheckV460.do";
    private String url_rollcalllist = "/API/teacher/checkStudentListV460.do";
    private String url_submitrollcall = "/API/teacher/checkResConfirmV460.do";
    private String mainTchId = "";
    private RollCall item;

    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.tvChoose)
    private TextView tvChoose;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvType)
    private TextView tvType;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getClassCheckType();
    }

    private void initViews() {
        mainTchId = SharedPreferenceUtil.getString(this, "TCH_ID", "");
        // Falls back to the literal "CLASS_ID" when the preference is missing, and className
        // likewise falls back to "CLASS_NAME".
        classId = SharedPreferenceUtil.getString(this, "CLASS_ID", "CLASS_ID");
        className = SharedPreferenceUtil.getString(this, "CLASS_NAME", "CLASS_NAME");
        checkTypeId = getIntent().getStringExtra("checkTypeId");
        // Taken once when the screen opens and sent unchanged with the submit, however long the
        // teacher takes.
        checkTime = Utils.getSysTime();
        checkId = "";
        data = "";
        clickIndex = -1;
        item = null;
        classList = new ArrayList<IdNameBean>();
        typeList = new ArrayList<ClassCheckTypePop>();
        mList = new ArrayList<RollCall>();
        tvTitle.setText(getString(R.string.title_roll_call));
        tvText.setText(getString(R.string.btn_ok));
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnItemClickListener(this);
    }

    /**
     * 得到考勤类型
     */
    private void getClassCheckType() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.getClassCheckType(mainTchId, checkTypeId);
        netUtils.httpRequest(this, url_classCheck, list);
    }

    private void getRollCallList() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.rollcalllist(classId);
        netUtils.httpRequest(this, url_rollcalllist, list);
    }

    private void submitRollCall() {
        // With no type chosen yet, confirm is silently ignored and no progress dialog is shown.
        if (!TextUtils.isEmpty(checkId)) {
            netUtils.setResponseListener(this);
            showProgressDialog();
            ContentValues list = mApiImpl.submitrollcall(checkId, classId, checkTime, data);
            netUtils.httpRequest(this, url_submitrollcall, list);
        }

    }

    @Event({R.id.tvBack, R.id.tvText, R.id.llChooseTypeAndClass})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                // Ignores rapid repeat taps, so one confirm cannot send two submits.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // Any JSON error is swallowed, and nothing is submitted in that case.
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (RollCall item : mList) {
                        JSONObject jo = new JSONObject();
                        jo.putOpt("studentId", item.getStudentId());
                        jo.putOpt("status", item.getStatus());
                        jsonArray.put(jo);
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("checkMember", jsonArray);
                    if (jsonObject != null) {
                        data = jsonObject.toString();
                        submitRollCall();
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.llChooseTypeAndClass:
                // The popup exists only after the type and class response. Requiring both lists to
                // be non-empty also keeps this from touching a null popupWindow.
                if (classList.size() > 0 && typeList.size() > 0) {
                    popupWindow.getPopwindow().showAsDropDown(llChooseTypeAndClass);
                    // Dims the screen behind the popup; the dismiss listener set in setPopWindow
                    // restores full opacity.
                    ScreenTools.backgroundAlpha(this, 0.7f);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        // Position 0 is the pull-to-refresh header row, so student rows start at 1. Example:
        // tapping the first student gives position 1 and index 0.
        if (position != 0) {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            clickIndex = position - 1;
            item = mList.get(clickIndex);
            Intent intent = new Intent(this, ChooseAttendanceStateActivity.class);
            startActivityForResult(intent, REQUEST_SELECTSTATE);
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            // type carries the request path, so each response is matched against the URL it was
            // sent to.
            if (type.equals(url_rollcalllist)) {
                dataDeal(0, data);
            }
            if (type.equals(url_submitrollcall)) {
                dataDeal(1, data);
            }
            if (type.equals(url_classCheck)) {
                dataDeal(2, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }

    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        closeProgressDialog();
    }

    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case 0:
                JSONArray jsonArray = data.optJSONArray("list");
                // mList is replaced by a new list, and a fresh adapter is bound only when the list
                // is non-empty.
                mList = GsonTools.jsonArray2List(jsonArray, RollCall.class);
                if (mList != null && mList.size() > 0) {
                    mAdapter = new RollCallAdapter(this, mList);
                    mPullToRefresh.setAdapter(mAdapter);
                }
                break;
            case 1:
                CommonUtil.StartToast(this, getString(R.string.toast_createattendance_success));
                if (ModuleClassAttendanceLatestActivity.handler != null) {
                    Message msg = new Message();
                    msg.what = 0;
                    // Passes the class id and name as a two-element array with what = 0 to the
                    // attendance overview screen, when its static handler is set.
                    msg.obj = new String[]{classId, className};
                    ModuleClassAttendanceLatestActivity.handler.sendMessage(msg);
                }
                finish();
                break;
            case 2:
                JSONArray TypeArray = data.optJSONArray("checkTypeList");
                if (typeList != null) {
                    typeList.clear();
                    // Lists are refilled in place rather than replaced, and setSelect runs on the
                    // new types.
                    typeList.addAll(GsonTools.jsonArray2List(TypeArray, ClassCheckTypePop.class));
                    setSelect();
                }

                JSONArray classArray = data.optJSONArray("classList");
                if (classList != null) {
                    classList.clear();
                    classList.addAll(GsonTools.jsonArray2List(classArray, IdNameBean.class));
                }
                // The popup is built only on the first response.
                if (popupWindow == null) {
                    setPopWindow();
                }
                break;

        }
    }

    /**
     * Checks only the first type whose selected field is "1" and leaves the others unchanged.
     */
    private void setSelect() {
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).getSelected().equals("1")) {
                typeList.get(i).setCheck(true);
                break;
            }
        }
    }

    private void setPopWindow() {
        popupWindow = new PopupClassCheck(this, typeList, classList);
        popupWindow.setTitle("考勤类型", "考勤班级");
        popupWindow.setPopupWindowCallback(this);
        popupWindow.getPopwindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.backgroundAlpha(ClassCheckActivity.this, 1f);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (resultCode) {
            case REQUEST_SELECTSTATE:
                try {
                    // item and clickIndex come from the last row tap. Without a tap, or without
                    // data, the result is ignored.
                    if (intent != null && item != null) {
                        String status = intent.getStringExtra("status");
                        String statusValue = intent.getStringExtra("statusValue");
                        item.setStatus(status);
                        item.setStatusValue(statusValue);

                        // Removing and re-adding at clickIndex keeps the updated RollCall in its
                        // original row before the redraw.
                        mList.remove(clickIndex);
                        mList.add(clickIndex, item);
                        mAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                }
                break;
        }

    }

    @Override
    public void windowCall(String typeStr, String classStr, String typeId, String classId) {
        // The popup's type id becomes the check id used by submit. The classId parameter shadows
        // the field, so the roll-call list is still fetched for the class read from preferences.
        checkId = typeId;
        tvType.setText(typeStr);
        tvClass.setText(className);
        getRollCallList();
    }
}

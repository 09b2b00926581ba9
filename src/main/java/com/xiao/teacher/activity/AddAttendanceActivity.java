/*
 * Sets up a new roll call. onCreate takes the class list from the "classlist" extra, disables the
 * controls and requests the roll-call types. On a code "1" reply, dataDeal turns the types into
 * ClassModel items, preselects the first type and class, fills in the time and teacher, enables
 * the controls and builds both dropdowns. The start button passes the chosen type, class, class
 * name and time to ClassCheckActivity and closes this screen.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.AttendanceType;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *
 * 点名新增
 */
@ContentView(R.layout.activity_create_attendance)
public class AddAttendanceActivity extends BaseActivity {

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvType)
    private TextView tvType;
    @ViewInject(R.id.tvTeacher)
    private TextView tvTeacher;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;
    @ViewInject(R.id.tvTime)
    private TextView tvTime;
    @ViewInject(R.id.btn)
    private Button btnStartRollcall;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;

    /**
     * Also compared with the callback type to route the response to dataDeal.
     */
    private String url_attendancetype = "/API/teacher/checkTypeListV460.do";//获取点名类型

    private ChooseClassAdapter mClassAdapter;
    /**
     * Supplied by the caller. Its first entry becomes the default class once the types load.
     */
    private List<ClassModel> mListClass;
    /**
     * Types are stored as ClassModel, id from dicMsgId and name from dicMsgName, so the same
     * ChooseClassAdapter serves both dropdowns.
     */
    private List<ClassModel> mListType;
    private MySpinnerView mSpinnerViewClass;
    private MySpinnerView mSpinnerViewType;
    private ChooseClassAdapter mTypeAdapter;
    /**
     * Both stay "" until the types load, and the start button requires both to be non-empty.
     */
    private String classId, checkType;
    private static final int TYPE0 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        getAttendanceType();//获取点名类型
    }

    private void initViews() {
        classId = ""; checkType = "";
        mListClass = (List<ClassModel>) getIntent().getSerializableExtra("classlist");
        tvTitle.setText(getString(R.string.title_create_attendance));
        // Stay disabled until the types load, because the spinners and adapters only exist after
        // setPopWin. A disabled view does not deliver clicks.
        tvType.setEnabled(false);
        tvClass.setEnabled(false);
        btnStartRollcall.setEnabled(false);
    }

    private void getAttendanceType() {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.attendancetype();
        netUtils.httpRequest(this, url_attendancetype, list);
    }

    @Event({R.id.tvClass, R.id.btn, R.id.tvType, R.id.tvTime, R.id.tvBack})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClass:
                // The dropdown opens only when its list has entries and no fast double tap is
                // detected.
                if (!CommonUtil.isFastDoubleClick() && mListClass != null && mListClass.size() > 0)
                    mSpinnerViewClass.showpopwindow(AddAttendanceActivity.this, tvClass, mClassAdapter);
                break;
            case R.id.tvType:
                if (!CommonUtil.isFastDoubleClick() && mListType != null && mListType.size() > 0)
                    mSpinnerViewType.showpopwindow(AddAttendanceActivity.this, tvType, mTypeAdapter);
                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.btn:
                // Sends the ids together with the displayed class name and time text, then
                // finishes so back does not return here.
                if (!CommonUtil.isFastDoubleClick() && !TextUtils.isEmpty(checkType) && !TextUtils.isEmpty(classId)) {
                    Intent intent = new Intent(AddAttendanceActivity.this, ClassCheckActivity.class);
                    intent.putExtra("checkType", checkType);
                    intent.putExtra("class_Id", classId);
                    intent.putExtra("class_Name", tvClass.getText().toString());
                    intent.putExtra("checkTime", tvTime.getText().toString());
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" is processed; other codes show the server message.
        if (code.equals("1")) {
            if (type.equals(url_attendancetype))
                dataDeal(TYPE0, data);
        } else {
            CommonUtil.StartToast(AddAttendanceActivity.this, msg);
        }
    }

    @Override
    public void onFailure(String type, HttpException error, String msg) {
        // A failure only closes the dialog, so the controls stay disabled and no roll call can
        // start.
        closeProgressDialog();
    }

    private void dataDeal(int type, JSONObject data) {
        switch (type) {
            case TYPE0:
                // Reads chkTypeList. If the converted list is null or empty, nothing changes and
                // the controls stay disabled.
                JSONArray jsonArray = data.optJSONArray("chkTypeList");
                List<AttendanceType> templist = GsonTools.jsonArray2List(jsonArray, AttendanceType.class);
                if (templist != null && templist.size() > 0) {
                    mListType = new ArrayList<>();
                    for (AttendanceType item : templist) {
                        ClassModel model = new ClassModel();
                        model.setId(item.getDicMsgId());
                        model.setName(item.getDicMsgName());
                        mListType.add(model);
                    }
                    tvType.setEnabled(true);
                    tvClass.setEnabled(true);
                    btnStartRollcall.setEnabled(true);
                    // Defaults to the first entries. For example, types [A, B] and classes [C1,
                    // C2] start as type A and class C1.
                    checkType = mListType.get(0).getId();
                    classId = mListClass.get(0).getId();
                    tvType.setText(mListType.get(0).getName());
                    tvClass.setText(mListClass.get(0).getName());
                    // The load-time system time is shown here and later sent as checkTime.
                    tvTime.setText(Utils.getSysTime());
                    tvTeacher.setText(teacherInfo.getName());//点名老师
                    setPopWin();
                }
                break;
        }
    }

    /**
     * 设置下拉列表数据
     */
    private void setPopWin() {
        // Each spinner's listener uses the chosen position to update the matching id and label
        // from its own list.
        mSpinnerViewType = new MySpinnerView();
        mSpinnerViewClass = new MySpinnerView();
        mTypeAdapter = new ChooseClassAdapter(this, mListType);
        mSpinnerViewType.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                checkType = mListType.get(position).getId();
                tvType.setText(mListType.get(position).getName());
            }
        });
        mClassAdapter = new ChooseClassAdapter(this, mListClass);
        mSpinnerViewClass.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                classId = mListClass.get(position).getId();
                tvClass.setText(mListClass.get(position).getName());
            }
        });
    }
}

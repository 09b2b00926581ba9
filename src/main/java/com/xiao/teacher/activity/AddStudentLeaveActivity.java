/*
 * Lets a teacher submit a leave request for one or more students of a class. On creation it loads
 * the class list, and once that succeeds it loads the leave types, so the two requests always run
 * in that order. Each list's first entry becomes the default selection, and a spinner is built to
 * change it. Picking students opens a separate chooser activity whose result fills the student
 * names and ids. Submit checks the form, posts it, and on a success code returns the class id to
 * the caller and closes.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseClassAdapter;
import com.xiao.teacher.adapter.ChooseIdNameAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.ChooseStuLeaveBean;
import com.xiao.teacher.bean.ClassModel;
import com.xiao.teacher.bean.IdNameBean;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;
import com.xiao.teacher.view.picker.slidedatetimepicker.SlideDateTimeListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Field values are injected by view id from this layout, so any renamed view id here must also
 * change in the layout.
 */
@ContentView(R.layout.activity_leave_activity)
public class AddStudentLeaveActivity extends BaseActivity implements TextWatcher {
    /**
     * 构建类型
     */
    private static final int TYPE0 = 0;
    /**
     * TYPE0, TYPE2 and TYPE3 only select a branch in dataDeal; each one is paired with the
     * response URL that onSuccess matched.
     */
    private static final int TYPE2 = 2;
    private static final int TYPE3 = 3;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView btn_ok;

    @ViewInject(R.id.ll_Class)
    private LinearLayout ll_Class;
    @ViewInject(R.id.tvClass)
    private TextView tvClass;

    @ViewInject(R.id.ll_type)
    private LinearLayout ll_type;
    @ViewInject(R.id.type)
    private TextView type;

    @ViewInject(R.id.tvStudent)
    private TextView tvStudent;

    @ViewInject(R.id.start_time)
    private TextView start_time;
    @ViewInject(R.id.end_time)
    private TextView end_time;
    @ViewInject(R.id.time_day)
    private EditText time_day;
    @ViewInject(R.id.time_hour)
    private EditText time_hour;
    @ViewInject(R.id.etContent)
    private EditText etContent;
    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;


    /**
     * 数据声明
     */
    private String classId;                           //班级ID
    private String studentId;                         //学生ID
    /**
     * Display string built from mChooseStu by Utils.getStuLeaveNames and shown in tvStudent.
     */
    private String studentNames;                         //学生NAME
    /**
     * Id of the selected leave type; it stays empty until a type list arrives, and submit refuses
     * to send while it is empty.
     */
    private String leaveType;                         //请假类型

    private ChooseClassAdapter mClassAdapter;//班级列表适配器
    /**
     * Created only in setPopWin after a non-empty class list arrives; onClick checks the list size
     * first, so this is never used while null.
     */
    private MySpinnerView mClassSpinnerView;

    private ChooseIdNameAdapter mLeaveTypeAdapter;     //请假类型列表列表适配器
    /**
     * Built only in setLeaveTypePopWin when the type list is non-empty, and guarded the same way
     * in onClick.
     */
    private MySpinnerView mLeaveTypeSpinnerView;

    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private final int RequestCodeChooseStudent = 4;

    private List<ClassModel> mListClass;
    private List<IdNameBean> mListLeaveType;
    private List<ChooseStuLeaveBean> mChooseStu;//已选的学生
    /**
     * Set when a different class is picked, so the next student chooser starts from an empty
     * selection; cleared again once the chooser returns a result.
     */
    private boolean isClearStu;//是否清空已选列表
    /**
     * 接口声明
     */
    private String url_classlist = "/API/teacher/tchNewClassListV460.do";//获取班级列表接口
    /**
     * onSuccess and onFailure receive the request URL as their type argument and compare it
     * against these strings to route the response.
     */
    private String url_LeaveTypelist = "/API/teacher/getLeaveTypesV460.do";//获取请假类型
    private String url_AskLeave = "/API/teacher/askingLeaveDelegateV460.do";      //发送请假

    /**
     * Builds the form first, then starts the chained loading: class list, then leave types.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getClassList();//获取班级列表
    }

    private void initView() {
        // Sentinel values: "-1" is what submit treats as no student chosen, and only
        // onActivityResult or a class change replaces it.
        classId = "";
        studentId = "-1";
        leaveType = "";

        tvTitle.setText(getString(R.string.title_leave_activity));
        tvStudent.setHint(getString(R.string.btn_leave_student_hint));
        btn_ok.setText(getString(R.string.btn_submit));

        initTime();
        etContent.addTextChangedListener(this);

        mChooseStu = new ArrayList<>();
        // A student passed in by the caller pre-fills the selection; without one the list starts
        // empty.
        ChooseStuLeaveBean bean = (ChooseStuLeaveBean) getIntent().getSerializableExtra("RuleChooseStuLeave");
        if (null != bean) {
            mChooseStu.add(bean);
            tvStudent.setText(bean.getStudentName());
        }

        studentNames = Utils.getStuLeaveNames(mChooseStu);
        tvStudent.setText(studentNames);
    }

    /**
     * 初始化时间
     */
    private void initTime() {
        // Start and end both default to the current minute, so the day and hour fields stay empty
        // until a time is picked or typed.
        Date time = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String dateString = formatter.format(time);
        start_time.setText(dateString);
        end_time.setText(dateString);
    }

    /**
     * 获取班级列表
     */
    private void getClassList() {
        // Clears any old class entries before the request; dataDeal later replaces the list with
        // the parsed response.
        if (mListClass != null && mListClass.size() > 0)
            mListClass.clear();
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.classlist();
        netUtils.httpRequest(this, url_classlist, list);
    }

    /**
     * 获取请假类型列表
     */
    private void getLeaveTypeList() {
        // Called from onSuccess only after the class list succeeds, so leave types are never
        // requested on their own.
        if (mListLeaveType != null && mListLeaveType.size() > 0)
            mListLeaveType.clear();
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.leavetypelist();
        netUtils.httpRequest(this, url_LeaveTypelist, list);
    }

    /**
     * 选择学生
     */
    private void ChooseStudent() {
        // A class must be chosen first, because the chooser receives class_Id to know which
        // students to offer.
        if (classId.equals("")) {
            CommonUtil.StartToast(this, getString(R.string.toast_leave_choose_class));
        } else {
            Intent intent = new Intent();
            intent.setClass(this, ChooseStuLeaveActivity.class);
            intent.putExtra("class_Id", classId);
            // After a class change, the old selection is emptied before being handed to the
            // chooser, so students from the previous class are not carried over.
            if (isClearStu) {
                mChooseStu.clear();
            }
            intent.putExtra("students", (Serializable) mChooseStu);
            startActivityForResult(intent, RequestCodeChooseStudent);
        }
    }

    /**
     * Validates in a fixed order and shows only the first failing rule: student chosen, type
     * chosen, a valid time range according to DateUtil.ableLeave, at least one of day or hour
     * filled, and no emoji in the reason.
     */
    private void submit() {
        String startTimestr = start_time.getText().toString();
        String endTimestr = end_time.getText().toString();
        String day = time_day.getText().toString();
        String hourString = time_hour.getText().toString();
        String reasonString = etContent.getText().toString();

        if (studentId.equals("-1")) {
            CommonUtil.StartToast(this, getString(R.string.toast_leave_student));
        } else if (TextUtils.isEmpty(leaveType)) {
            CommonUtil.StartToast(this, getString(R.string.toast_leave_choose_type));
        } else if (!DateUtil.ableLeave(startTimestr, endTimestr)) {
            CommonUtil.StartToast(this, getString(R.string.toast_leave_time_error));
        } else if (day.equals("") && hourString.equals("")) {
            CommonUtil.StartToast(this, getString(R.string.toast_leave_input_time));
        } else {
            // A single blank duration field is sent as "0"; for example, day "2" with an empty
            // hour is sent as day "2", hour "0".
            if (!day.equals("") && hourString.equals("")) {
                hourString = "0";
            }
            if (day.equals("") && !hourString.equals("")) {
                day = "0";
            }
            if (ValidateUtils.containsEmoji(reasonString.trim())) {
                CommonUtil.StartToast(AddStudentLeaveActivity.this, getString(R.string.toast_score_no_Emoji));
            } else {
                // Disabled so that repeated taps cannot send duplicate requests; onSuccess or
                // onFailure turns it back on for this URL.
                btn_ok.setEnabled(false);
                showProgressDialog();
                netUtils.setResponseListener(this);
                ContentValues list = mApiImpl.leavethoughteacher(studentId, "", leaveType, startTimestr, endTimestr, day, hourString, reasonString, "1", teacherInfo.getTalkId());
                netUtils.httpRequest(this, url_AskLeave, list);
            }
        }
    }

    /**
     * Every branch except back and submit returns early on a fast double click, so two quick taps
     * open only one popup or picker.
     */
    @Event({R.id.tvBack, R.id.tvText, R.id.tvClass, R.id.tvStudent, R.id.type, R.id.start_time, R.id.end_time})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvClass:
                if (CommonUtil.isFastDoubleClick())
                    return;
                if (mListClass != null && mListClass.size() > 0) {
                    mClassSpinnerView.showpopwindow(this, ll_Class, mClassAdapter);
                    CommonUtil.setPopEvent(this, tvClass, mClassSpinnerView);
                }
                break;
            case R.id.tvStudent:
                if (CommonUtil.isFastDoubleClick())
                    return;
                ChooseStudent();
                break;
            case R.id.type:
                if (CommonUtil.isFastDoubleClick())
                    return;
                if (mListLeaveType != null && mListLeaveType.size() > 0) {
                    mLeaveTypeSpinnerView.showpopwindow(this, ll_type, mLeaveTypeAdapter);
                    CommonUtil.setPopEvent(this, type, mLeaveTypeSpinnerView);
                }
                break;
            case R.id.start_time:
                if (CommonUtil.isFastDoubleClick())
                    return;
                // Each pick stores the formatted time both as tag and text, then recomputes the
                // duration fields from the new range.
                Utils.setDatePicker(this, new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        String dateTime = DateUtil.sf.format(date);
                        start_time.setTag(dateTime);
                        start_time.setText(dateTime);
                        setLeaveTime();
                    }
                });
                break;
            case R.id.end_time:
                if (CommonUtil.isFastDoubleClick())
                    return;
                Utils.setDatePicker(this, new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        String dateTime = DateUtil.sf.format(date);
                        end_time.setTag(dateTime);
                        end_time.setText(dateTime);
                        setLeaveTime();
                    }
                });
                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvText:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 请假时间有变动，重新设置请假天数，时长
     */
    private void setLeaveTime() {
        // Reads the displayed start and end times; if DateUtil.ableLeave rejects the range, it
        // only shows a toast and leaves the day and hour fields as they were.
        String start = start_time.getText().toString();
        String end = end_time.getText().toString();
        if (!DateUtil.ableLeave(start, end)) {
            CommonUtil.StartToast(this, getString(R.string.toast_leave_time_error));
        } else {
            time_day.setText(DateUtil.getLeaveDay(start, end) + "");
            time_hour.setText(DateUtil.getLeaveHour(start, end) + "");
        }
    }

    /**
     * A code of "1" means success; any other code shows the server message instead. The class list
     * success triggers the leave type request.
     */
    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_classlist)) {
                dataDeal(TYPE0, data);
                getLeaveTypeList();
            } else if (type.equals(url_LeaveTypelist)) {
                dataDeal(TYPE2, data);
            } else if (type.equals(url_AskLeave)) {
                dataDeal(TYPE3, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
        // The submit button is re-enabled for any reply to the leave request, success or not;
        // after a success the activity is already finishing.
        if (type.equals(url_AskLeave)) {
            btn_ok.setEnabled(true);
        }
    }

    @Override
    public void onFailure(String type, HttpException e, String msg) {
        // Every failed request shows the same network-error toast, whichever call it was.
        closeProgressDialog();
        CommonUtil.StartToast(this, getString(R.string.toast_net_error));
        if (type.equals(url_AskLeave)) {
            btn_ok.setEnabled(true);
        }
    }

    /**
     * Parses the "list" array for the class and type responses and preselects index 0, so the form
     * always has a default once data arrives. Empty or missing lists leave the selection and
     * spinner unset.
     */
    private void dataDeal(int dataType, JSONObject data) {
        switch (dataType) {
            case TYPE0:
                JSONArray jsonArray = data.optJSONArray("list");
                mListClass = GsonTools.jsonArray2List(jsonArray, ClassModel.class);
                if (mListClass != null && mListClass.size() > 0) {
                    ClassModel item = mListClass.get(0);
                    classId = item.getId();
                    tvClass.setText(item.getName());
                    setPopWin();
                }
                break;
            case TYPE2:
                JSONArray leaveTypeArray = data.optJSONArray("list");
                mListLeaveType = GsonTools.jsonArray2List(leaveTypeArray, IdNameBean.class);
                if (mListLeaveType != null && mListLeaveType.size() > 0) {
                    IdNameBean ll = mListLeaveType.get(0);
                    leaveType = ll.id;
                    type.setText(ll.name);
                    setLeaveTypePopWin();
                }
                break;
            case TYPE3:
                // After a successful submit, the caller gets RESULT_OK with the class id so it can
                // refresh that class.
                CommonUtil.StartToast(this, getString(R.string.toast_leave_sucess));
                Intent intent = new Intent();
                intent.putExtra("class_Id", classId);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /*********************************************************************************************************
     *
     *                                        设置、处理班级列表
     *
     **********************************************************************************************************/
    private void setPopWin() {
        // The adapter shares mListClass, so the positions reported by onResult index straight into
        // that list.
        mClassSpinnerView = new MySpinnerView();
        mClassAdapter = new ChooseClassAdapter(this, mListClass);
        mClassSpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                // Changing the class invalidates the chosen students: the label goes back to the
                // hint, studentId returns to the "-1" sentinel, and the next chooser call clears
                // mChooseStu.
                isClearStu = true;
                ClassModel item = mListClass.get(position);
                classId = item.getId();
                tvClass.setText(item.getName());
                tvStudent.setText(getString(R.string.btn_leave_student_hint));
                studentId = "-1";
            }
        });
    }

    /**
     * Picking a type only updates leaveType and its label; it does not touch the other fields.
     */
    private void setLeaveTypePopWin() {
        mLeaveTypeSpinnerView = new MySpinnerView();
        mLeaveTypeAdapter = new ChooseIdNameAdapter(this, mListLeaveType);
        mLeaveTypeSpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                IdNameBean item = mListLeaveType.get(position);
                leaveType = item.id;
                type.setText(item.name);
            }
        });
    }

    /**
     * Only RESULT_OK replies are handled; a cancelled chooser keeps the earlier selection and
     * isClearStu unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCodeChooseStudent:
                    isClearStu = false;
                    // The chooser's returned list replaces the local one, and both the names and
                    // the comma-free or joined id string come from Utils helpers over that same
                    // list.
                    mChooseStu = (List<ChooseStuLeaveBean>) intent.getSerializableExtra("students");
                    studentNames = Utils.getStuLeaveNames(mChooseStu);
                    tvStudent.setText(studentNames);
                    studentId = Utils.getStuLeaveIds(mChooseStu);
                    Log.e("MLT", "onActivityResult:name" + studentNames);
                    Log.e("MLT", "onActivityResult:id" + studentId);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shows the reason's current character count after every edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        tvWatcherNum.setText(s.length() + "");
    }
}

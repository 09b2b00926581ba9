/*
 * Collects a teacher's leave request and posts it to the server. The request holds a leave type,
 * start and end time, day and hour counts, a reason, an approver, copy recipients, optional
 * substitute teachers for the affected courses, and photo attachments. onCreate prepares the form
 * and requests the leave types. Every network reply comes back through onSuccess or onFailure,
 * which route it by request path into dataDeal. Teacher pickers return through onNewIntent, keyed
 * by the "chooseType" extra, while photo selection and deletion return through onActivityResult.
 * After a successful submit, the attachments are handed to a background service along with the
 * leave id the server returned.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.ChooseLeaveTypeAdapter;
import com.xiao.teacher.adapter.SelectNewsPhotoAdapter;
import com.xiao.teacher.adapter.SubstituteCoursesAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.LeaveTypeModel;
import com.xiao.teacher.bean.SubstituteCourses;
import com.xiao.teacher.uploadpic.UploadTeacherLeavePicService;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.util.ValidateUtils;
import com.xiao.teacher.view.MyGridView;
import com.xiao.teacher.view.MyListView;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;
import com.xiao.teacher.view.picker.slidedatetimepicker.SlideDateTimeListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 教师请假
 */
@ContentView(R.layout.activity_oa_teacher_leave_)
public class AddTeacherLeaveActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {

    @ViewInject(R.id.type)
    private TextView type; // 选择类型
    @ViewInject(R.id.start_time)
    private TextView start_time;// 开始时间
    @ViewInject(R.id.end_time)
    private TextView end_time; // 结束间
    @ViewInject(R.id.time_day)
    private EditText time_day; // 天
    @ViewInject(R.id.time_hour)
    private EditText time_hour; // 小时
    @ViewInject(R.id.gvPic)
    private MyGridView gvPic; // 照片
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle; // 标题
    @ViewInject(R.id.tvText)
    private TextView tvText; // 确定
    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum; // 输入字数
    @ViewInject(R.id.ll_type)
    private LinearLayout ll_type; // 选择类型
    @ViewInject(R.id.tvApproveTeacher)
    private TextView tvApproveTeacher; // 审核老师
    @ViewInject(R.id.etContent)
    private EditText etContent;// 内容
    @ViewInject(R.id.tvCopyTeacher)
    private TextView tvCopyTeacher;// 抄送老师
    @ViewInject(R.id.lvSubstitute)
    private MyListView lvSubstitute;
    @ViewInject(R.id.cBoxIsNeedSubstitute)
    private CheckBox cBoxIsNeedSubstitute;

    /**
     * Photo paths. They are changed in place with clear and addAll, never reassigned, and the grid
     * adapter built from this list is then told to refresh.
     */
    private ArrayList<String> mSelectPath; // 图片集合
    private SelectNewsPhotoAdapter mAddAdapter; // 图片适配器
    /**
     * The request codes let onActivityResult tell a photo-picker result from a photo-deletion
     * result.
     */
    private static final int REQUEST_PIC = 8; // 选择照片
    private static final int REQUEST_DEL = 9; // 删除照片
    private MySpinnerView mLeaveTypeSpinnerView; // 类型 对话框
    /**
     * -1 means no type is chosen, and submit refuses while it stays -1. It takes the first server
     * type once the list loads, and later the popup choice.
     */
    private int leaveType; // 请假类型

    private ChooseLeaveTypeAdapter mLeaveTypeAdapter;

    private List<LeaveTypeModel> mListLeaveType;
    private SubstituteCoursesAdapter mAdapterCourses;

    /**
     * Each path also serves as the request tag: onSuccess and onFailure compare their type
     * argument with these fields to decide how to handle the reply.
     */
    private final String url_LeaveTypelist = "/API/teacher/leaveTypesV460.do";// 请假类型
    private final String url_leaveApply = "/API/teacher/myLeaveApplyV460.do";// 老师请假
    private final String url_leaveTchClassCourse = "/API/teacher/leaveTchClassCourseV460.do";// 老师在所选时间内的代课课程
    /**
     * Both approver and talkId must be non-empty before submit will send anything; they are set
     * together in onNewIntent.
     */
    private String approver;// 审批人id
    private String talkId;// 审批人talkId
    private String approverName;
    /**
     * These ids are passed to the copy picker so it can show the current selection, and they are
     * replaced by the ids it returns. getMyChooseNames pairs them with the names by index.
     */
    private List<String> mChooseIds; // 选择联系人的id集合
    /**
     * A JSON array string of copyId and copyName objects. An empty string means nobody is chosen,
     * and submit turns it into "[]".
     */
    private String copyList; // 选择联系人

    /**
     * Courses in the chosen time range that need cover. The substitute adapter is built from this
     * same list, so dataDeal and onNewIntent change its contents rather than the reference.
     */
    private List<SubstituteCourses> mListCourses;
    /**
     * Sent to the server as-is: "1" when the checkbox is ticked, otherwise "0". It also decides
     * whether submit builds substitute JSON.
     */
    private String isSubstitute = "0";// 默认不选择代课老师
    /**
     * True at start and after any time pick; false once a course list has loaded. While it is
     * false, re-ticking the checkbox shows the loaded list without a new request.
     */
    private boolean isChangeTime = true;
    /**
     * Index of the course row last tapped. onNewIntent writes the chosen substitute teacher into
     * this row.
     */
    private int currentCoursesPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Runs after initView, because the leave-type reply writes into the type view and builds
        // the popup.
        getLeaveTypeList(); // 请假类型
    }

    // 初始化view
    private void initView() {
        // Resets the sentinel values that submit checks before it will send.
        leaveType = -1;
        approver = "";
        talkId = "";

        tvTitle.setText(getString(R.string.title_teacherleave_1));
        tvText.setText(getString(R.string.btn_submit));

        // 获取当前时间，开始时间、结束时间的初始值
        Date time = new Date();
        // Both times start at the current minute in this pattern. Times chosen in the picker are
        // later formatted with DateUtil.sf instead.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String dateString = formatter.format(time);
        start_time.setText(dateString);
        end_time.setText(dateString);

        etContent.addTextChangedListener(this); // 输入字数改变监听

        mSelectPath = new ArrayList<>();
        mAddAdapter = new SelectNewsPhotoAdapter(this, mSelectPath);
        gvPic.setAdapter(mAddAdapter);
        // Grid taps go to this activity's onItemClick, which either adds photos or opens the
        // delete screen.
        gvPic.setOnItemClickListener(this);

        // 代课老师
        if (mListCourses == null) {
            // Created only once; later code clears and refills it, so the adapter below keeps
            // working on the same list.
            mListCourses = new ArrayList<>();
        }
        mAdapterCourses = new SubstituteCoursesAdapter(this, mListCourses, false);
        lvSubstitute.setAdapter(mAdapterCourses);
        lvSubstitute.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved before the picker opens, because the result arrives later in onNewIntent
                // with no row index of its own.
                currentCoursesPosition = position;
                Intent intent = new Intent();
                // Started with startActivity, so the choice comes back through onNewIntent under
                // "CHOOSE_SUBSTITUTE", not through onActivityResult.
                intent.setClass(AddTeacherLeaveActivity.this,ChooseSingleTeacherWithSearchActivity.class);
                intent.putExtra("title","选择代课老师");
                intent.putExtra("isSingle",true);
                intent.putExtra("chooseType","CHOOSE_SUBSTITUTE");
                intent.putExtra("fromPage","TeacherLeaveAdd ");
                startActivity(intent);
            }
        });

        // 是否需要代课状态改变监听
        cBoxIsNeedSubstitute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isSubstitute = "1";
                    // After a time change the courses are fetched again for the new range;
                    // otherwise the list already loaded is simply shown again with any substitutes
                    // picked earlier.
                    if (isChangeTime) {
                        checkTimeUsable();
                    } else {
                        lvSubstitute.setVisibility(View.VISIBLE);
                        mAdapterCourses.notifyDataSetChanged();
                    }
                } else {
                    isSubstitute = "0";
                    // Unticking only hides the list; mListCourses and the picked teachers are kept
                    // for a later re-tick.
                    lvSubstitute.setVisibility(View.GONE);
                }
            }
        });

        // Starts empty, so the first copy picker opens with nothing preselected.
        mChooseIds = new ArrayList<>();
        copyList = "";
    }

    /**
     * 认证可用时间
     */
    private void checkTimeUsable() {
        String startTime = start_time.getText().toString();
        String endTime = end_time.getText().toString();
        // The request is sent only when both times are filled and DateUtil.ableLeave accepts the
        // range. On a bad range it shows a toast, but the checkbox stays ticked and isChangeTime
        // stays true, so the next check requests again.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            if (DateUtil.ableLeave(startTime, endTime)) {
                getSubstituteCoursesList(startTime,endTime);
            } else {
                CommonUtil.StartToast(AddTeacherLeaveActivity.this, getString(R.string.toast_leave_time_error));
            }
        }
    }

    /**
     * 获取可用老师课程
     */
    private void getSubstituteCoursesList(String startTime, String endTime) {
        // The shared netUtils listener is set again before each request, so the reply reaches this
        // activity.
        netUtils.setResponseListener(this);
        showProgressDialog();
        // The displayed time strings are sent exactly as shown, together with the current
        // teacher's id.
        ContentValues list = mApiImpl.teacherSubstituteCoursesList(startTime, endTime,teacherInfo.getTeacherId());
        netUtils.httpRequest(AddTeacherLeaveActivity.this, url_leaveTchClassCourse, list);
    }

    /**
     * 获取 请假类型 数据
     */
    private void getLeaveTypeList() {
        // Drops any earlier types; dataDeal case 2 then replaces the list with the new reply.
        if (mListLeaveType != null && mListLeaveType.size() > 0) {
            mListLeaveType.clear();
        }
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.teacherLeaveTypelist();
        netUtils.httpRequest(AddTeacherLeaveActivity.this, url_LeaveTypelist, list);
    }

    /**
     * xUtils binds clicks on these view ids to this method through the annotation.
     */
    @Event(value = {R.id.tvBack, R.id.tvText, R.id.lLayoutChooseApproveTeacher, R.id.lLayoutChooseCopyTeacher, R.id.type, R.id.start_time, R.id.end_time})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;

            case R.id.tvText:
                submit();
                break;

            case R.id.lLayoutChooseApproveTeacher: // 选择审核人
                // The fast double click guard keeps a quick repeated tap from opening a second
                // picker.
                if (!CommonUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(this, ChooseTeacherCommonPageFirstActivity.class);
                    intent.putExtra("title", "选择审批人");
                    intent.putExtra("isSingle", true);
                    intent.putExtra("chooseType", "CHOOSE_APPROVER");
                    intent.putExtra("fromPage", "TeacherLeaveAdd ");
                    startActivity(intent);
                }
                break;

            case R.id.lLayoutChooseCopyTeacher: // 选择抄送人
                if (!CommonUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(this, ChooseTeacherCommonPageFirstActivity.class);
                    intent.putExtra("title", "选择抄送人");
                    intent.putExtra("isSingle", false);
                    // The cast works because the ids list is either the ArrayList made in initView
                    // or the one returned by getStringArrayList.
                    intent.putExtra("mChooseIds", (Serializable) mChooseIds);
                    intent.putExtra("chooseType", "COPY_TEACHER");
                    intent.putExtra("fromPage", "TeacherLeaveAdd ");
                    startActivity(intent);
                }
                break;

            case R.id.type: // 选择类型
                if (!CommonUtil.isFastDoubleClick()) {
                    // Only opens once types have loaded. mLeaveTypeSpinnerView is created only in
                    // that case, so before then a tap does nothing.
                    if (mListLeaveType != null && mListLeaveType.size() > 0) {
                        mLeaveTypeSpinnerView.showpopwindow(AddTeacherLeaveActivity.this,
                                ll_type, mLeaveTypeAdapter);
                        // Turns the arrow up while the popup is open; the dismiss listener turns
                        // it back down.
                        setPopEvent(type, mLeaveTypeSpinnerView);
                    }
                }
                break;

            case R.id.start_time: // 开始时间
                if (!CommonUtil.isFastDoubleClick()) {
                    Utils.setDatePicker(AddTeacherLeaveActivity.this, new SlideDateTimeListener() {

                        @Override
                        public void onDateTimeSet(Date date) {
                            String dateTime = DateUtil.sf.format(date);
                            // The text is set before setLeaveTime, because setLeaveTime reads the
                            // range from the views' text.
                            start_time.setTag(dateTime);
                            start_time.setText(dateTime);
                            setLeaveTime();
                            // Marks the loaded course list as stale. If substitutes are on, the
                            // courses are fetched again at once for the new range.
                            isChangeTime = true;
                            if (isSubstitute.equals("1")) {
                                checkTimeUsable();
                            }
                        }
                    });
                }
                break;

            case R.id.end_time: // 结束间
                if (!CommonUtil.isFastDoubleClick()) {
                    Utils.setDatePicker(AddTeacherLeaveActivity.this, new SlideDateTimeListener() {

                        @Override
                        public void onDateTimeSet(Date date) {
                            // Same steps as the start time: update the text, recompute day and
                            // hour, mark the course list stale, and refetch if substitutes are on.
                            String dateTime = DateUtil.sf.format(date);
                            end_time.setTag(dateTime);
                            end_time.setText(dateTime);
                            setLeaveTime();
                            isChangeTime = true;
                            if (isSubstitute.equals("1")) {
                                checkTimeUsable();
                            }
                        }
                    });
                }
                break;

            default:
                break;
        }
    }

    // 校验时间并计算请假天数、小时数
    private void setLeaveTime() {
        // On an invalid range only a toast is shown, and the day and hour fields keep their
        // previous values. Both fields are EditTexts, so the user can also type over the computed
        // numbers.
        String start = start_time.getText().toString();
        String end = end_time.getText().toString();

        if (!DateUtil.ableLeave(start, end)) {
            CommonUtil.StartToast(AddTeacherLeaveActivity.this, getString(R.string.toast_leave_time_error));
        } else {
            time_day.setText(DateUtil.getLeaveDay(start, end) + "");
            time_hour.setText(DateUtil.getLeaveHour(start, end) + "");
        }

    }

    /**
     * 提交
     */
    private void submit() {
        String startTimeStr = start_time.getText().toString();
        String endTimeStr = end_time.getText().toString();
        String day = time_day.getText().toString();
        String hourString = time_hour.getText().toString();
        String reasonString = etContent.getText().toString();
        // Only the first failing check is reported, in this order: approver, type, time range,
        // duration. For example, with neither approver nor type set, only the approver toast
        // appears.
        if (approver.equals("") || talkId.equals("")) { // 审核人
            CommonUtil.StartToast(AddTeacherLeaveActivity.this, getString(R.string.toast_leave_choose_approver));
        } else if (leaveType == -1) {
            CommonUtil.StartToast(AddTeacherLeaveActivity.this, getString(R.string.toast_leave_choose_type));
        } else if (!DateUtil.ableLeave(startTimeStr, endTimeStr)) {
            CommonUtil.StartToast(AddTeacherLeaveActivity.this, getString(R.string.toast_leave_time_error));
        } else if (day.equals("") && hourString.equals("")) {
            CommonUtil.StartToast(AddTeacherLeaveActivity.this, getString(R.string.toast_leave_input_time));
        } else {// 排除了各种空情况
            // An empty reason is allowed. A non-empty reason is rejected if it contains emoji, and
            // the request is not sent.
            if (!TextUtils.isEmpty(reasonString)) {
                if (ValidateUtils.containsEmoji(reasonString)) {
                    CommonUtil.StartToast(AddTeacherLeaveActivity.this,
                            getString(R.string.toast_no_emoji_reason_tch_leave));
                    return;
                }
            }

            // Fills in a missing count with "0". For example, day "2" with an empty hour field is
            // sent as day "2", hour "0"; when both are empty the earlier check has already stopped
            // submit.
            if (!day.equals("") && hourString.equals("")) { // 只写天数，自动设置小时数为0
                hourString = "0";
            } else if (day.equals("") && !hourString.equals("")) { // 只写小时数，自动设置天数为0
                day = "0";
            }
            String substituteList = "";
            if (isSubstitute.equals("0")) {
                // With no substitutes an empty JSON array "[]" is sent, never an empty string.
                substituteList = new JSONArray().toString();
            } else if (isSubstitute.equals("1")) {
                substituteList = checkSubstituteData();
            }
            // 抄送
            if (TextUtils.isEmpty(copyList)) {
                // Once set to "[]", copyList stays that way unless a later copy choice overwrites
                // it in getMyChooseNames.
                copyList = new JSONArray().toString();
            }

            // 设置提交按钮不可以用
            tvText.setEnabled(false);
            showProgressDialog();
            netUtils.setResponseListener(this);
            ContentValues list = mApiImpl.oateacherleaveapply(approver,
                    leaveType + "", startTimeStr, endTimeStr,
                    hourString, day, reasonString, talkId, isSubstitute, substituteList, copyList);
            netUtils.httpRequest(AddTeacherLeaveActivity.this, url_leaveApply, list);
        }
    }

    private String checkSubstituteData() {

        // Builds one JSON object per course in mListCourses, in list order; on a JSON error it
        // returns whatever was built up to that point.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < mListCourses.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                // substituteId is included only when the course has one. The substituteName
                // written here is always replaced below, because both branches of the later check
                // put that key again.
                if (!TextUtils.isEmpty(mListCourses.get(i).getSubstituteId())) {
                    jsonObject.put("substituteId", mListCourses.get(i).getSubstituteId());
                    jsonObject.put("substituteName", "");
                }
                jsonObject.put("classId", mListCourses.get(i).getClassId());
                jsonObject.put("courseId", mListCourses.get(i).getCourseId());
                jsonObject.put("className", mListCourses.get(i).getClassName());
                jsonObject.put("courseName", mListCourses.get(i).getCourseName());
                jsonObject.put("courseNum", mListCourses.get(i).getCourseNum());
                // 用户手动设置的代课老师
                if (!TextUtils.isEmpty(mListCourses.get(i).getSubstituteTchId())) {
                    jsonObject.put("substituteTchId", mListCourses.get(i).getSubstituteTchId());
                    jsonObject.put("substituteName", mListCourses.get(i).getSubstituteTchName());
                } else { // 代课老师置空
                    jsonObject.put("substituteTchId", "");
                    jsonObject.put("substituteName", "");
                }
                jsonArray.put(jsonObject);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        // The dialog is closed first for every reply. Code "1" means success; any other code shows
        // the server's msg and skips dataDeal.
        closeProgressDialog();
        if (code.equals("1")) {
            if (type.equals(url_LeaveTypelist)) {
                dataDeal(2, data);
            } else if (type.equals(url_leaveApply)) {
                dataDeal(3, data);
            } else if (type.equals(url_leaveTchClassCourse)) {
                dataDeal(4, data);
            }
        } else {
            CommonUtil.StartToast(AddTeacherLeaveActivity.this, msg);
        }
        // The submit button is enabled again after any apply reply, success or not.
        if (type.equals(url_leaveApply)) {
            tvText.setEnabled(true);// 设置按钮可以用
        }

    }

    @Override
    public void onFailure(String type, HttpException arg0, String arg1) {
        // Every failure shows the same generic toast, whichever request failed.
        closeProgressDialog();
        CommonUtil.StartToast(AddTeacherLeaveActivity.this, getString(R.string.toast_request_fail));
        if (type.equals(url_leaveApply)) {
            tvText.setEnabled(true);// 设置按钮可以用
        }
    }

    // TYPE 2类型列表数据 3提交请假数据 4获取代课课程数据
    private void dataDeal(int TYPE, JSONObject data) {
        // TYPE is chosen by onSuccess from the request path, so each case reads the field layout
        // of its own reply.
        switch (TYPE) {
            case 2:
                // Types come from the "chkStatus" array. With an empty or missing list, leaveType
                // stays -1, no popup is built, and submit will ask for a type.
                JSONArray jsonArray = data.optJSONArray("chkStatus");
                mListLeaveType = GsonTools.jsonArray2List(jsonArray, LeaveTypeModel.class);
                if (mListLeaveType != null && mListLeaveType.size() > 0) {
                    LeaveTypeModel item = mListLeaveType.get(0);
                    leaveType = item.getType();
                    type.setText(item.getLeaveType());
                    setLeaveTypePopWin();
                }
                break;

            case 3:
                CommonUtil.StartToast(AddTeacherLeaveActivity.this, getString(R.string.toast_leave_sucess));
                // Photos upload only when some are selected and the server returned a leaveId. The
                // activity finishes either way, and the started service runs apart from this
                // activity.
                String leaveId = data.optString("leaveId");
                // 提交图片附件
                if (mSelectPath.size() > 0) {
                    if (!TextUtils.isEmpty(leaveId)) {
                        uploadPicService(leaveId);
                    }
                }
                finish();
                break;

            case 4:

                JSONArray jsonArray4 = data.optJSONArray("list");
                List<SubstituteCourses> temp = GsonTools.jsonArray2List(jsonArray4, SubstituteCourses.class);
                // Always cleared, so the rows from a previous range never mix with the new reply;
                // the list is shown only when the reply has rows.
                mListCourses.clear();
                if (temp != null && temp.size() > 0) {
                    mListCourses.addAll(temp);
                    lvSubstitute.setVisibility(View.VISIBLE);
                }
                mAdapterCourses.notifyDataSetChanged();
                // Marks the list as current for the chosen range, so re-ticking the checkbox
                // reuses it.
                isChangeTime = false;
                if (mListCourses.size() == 0) {
                    CommonUtil.StartToast(AddTeacherLeaveActivity.this, "当前所选时间内没有需要代课的课程");
                    // Unticking here fires the checkbox listener, which sets isSubstitute back to
                    // "0" and hides the list.
                    cBoxIsNeedSubstitute.setChecked(false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 跳转后台service提交图片
     *
     * @param leaveId leaveId 请假单id
     */
    private void uploadPicService(String leaveId) {
        // The "uploadpic" action and the leaveId and mSelectPath extras are what the upload
        // service receives.
        Intent intent = new Intent(AddTeacherLeaveActivity.this, UploadTeacherLeavePicService.class);
        intent.setAction("uploadpic");
        intent.putExtra("leaveId", leaveId);
        intent.putExtra("mSelectPath", mSelectPath);
        startService(intent);
    }

    /**
     * 设置联动弹出框
     */
    private void setLeaveTypePopWin() {
        // Built only after a non-empty type list has loaded. onResult maps the popup position back
        // to the same mListLeaveType entry the adapter shows.
        mLeaveTypeSpinnerView = new MySpinnerView();
        mLeaveTypeAdapter = new ChooseLeaveTypeAdapter(this, mListLeaveType);
        mLeaveTypeSpinnerView.setOnChooseResultListener(new MySpinnerView.OnChooseResultListener() {
            @Override
            public void onResult(int position) {
                LeaveTypeModel item = mListLeaveType.get(position);
                leaveType = item.getType();
                type.setText(item.getLeaveType());
            }
        });
    }

    private void setPopEvent(final TextView tv, MySpinnerView spinner) {
        // The bounds must be set, because setCompoundDrawables draws nothing for a drawable
        // without bounds.
        final Drawable nav_up = getResources().getDrawable(
                R.drawable.img_arrow_up);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                nav_up.getMinimumHeight());
        tv.setCompoundDrawables(null, null, nav_up, null);
        // A new dismiss listener is set each time the popup opens, and it restores the down arrow
        // when the popup closes.
        spinner.getPopwindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable nav_up = getResources().getDrawable(
                        R.drawable.img_arrow_down);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                        nav_up.getMinimumHeight());
                tv.setCompoundDrawables(null, null, nav_up, null);
            }
        });
    }

    /******************** TextWatcher **************/
    @Override
    public void afterTextChanged(Editable arg0) {
        // Shows the reason length in chars, counted as UTF-16 code units.
        tvWatcherNum.setText(arg0.length() + ""); // 设置显示当前字数文本
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. Otherwise the list is refilled in place with the whole
        // returned set: the full selection for a pick, or the remaining photos after a delete.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PIC:
                    if (mSelectPath.size() != 0) {
                        mSelectPath.clear();
                    }
                    mSelectPath.addAll(data.getStringArrayListExtra("select_result"));
                    mAddAdapter.notifyDataSetChanged();
                    break;

                case REQUEST_DEL:
                    if (mSelectPath.size() != 0) {
                        mSelectPath.clear();
                    }
                    mSelectPath.addAll(data.getStringArrayListExtra("deleteResult"));
                    mAddAdapter.notifyDataSetChanged();

                    break;

                default:
                    break;
            }
        }
        // The superclass still gets every result, including cancelled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 选择审批人、抄送人、代课老师后返回
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The chooseType extra that each picker was given tells which selection came back.
                String chooseType = bundle.getString("chooseType");
                switch (chooseType) {
                case "CHOOSE_APPROVER":
                    String id = bundle.getString("teacherId");
                    // An empty id leaves the previous approver. talkId and the name come from the
                    // same bundle as the id.
                    if (!TextUtils.isEmpty(id)) {
                        approver = id;
                        talkId = bundle.getString("talkId");
                        tvApproveTeacher.setText(bundle.getString("teacherName"));
                    }
                    break;
                case "COPY_TEACHER":
                    List<String> tempList = bundle.getStringArrayList("mChooseNames");
                    // An empty name list keeps the earlier copy selection. Otherwise the ids are
                    // replaced first, because getMyChooseNames reads mChooseIds by index.
                    if (tempList != null && tempList.size() > 0) {
                        mChooseIds = bundle.getStringArrayList("mChooseIds");
                        String mChooseNames = getMyChooseNames(tempList);
                        tvCopyTeacher.setText(mChooseNames);
                    }
                    break;
                    case "CHOOSE_SUBSTITUTE":
    
                        String substituteTchId = bundle.getString("teacherId");
                        String substituteTchName = bundle.getString("teacherName");
                        Log.e("MLT", "onNewIntent:==============" + substituteTchName);
                        // The teacher goes into the row saved in currentCoursesPosition when that
                        // row was tapped.
                        mListCourses.get(currentCoursesPosition).setSubstituteTchId(substituteTchId);
                        mListCourses.get(currentCoursesPosition).setSubstituteTchName(substituteTchName);
                        mAdapterCourses.notifyDataSetChanged();
                        break;
                }

            }
        }
        // The superclass still gets the intent after this handling.
        super.onNewIntent(intent);
    }

    private String getMyChooseNames(List<String> temp) {
        // Joins the names with "、" and builds copyList from the same loop. For example, names A,
        // B, C with ids 1, 2, 3 give "A、B、C" and three objects pairing copyId 1 with A, and so on.
        StringBuilder sBuilder = new StringBuilder();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < temp.size(); i++) {
                if (i == temp.size() - 1) {
                    sBuilder.append(temp.get(i));
                } else {
                    sBuilder.append(temp.get(i)).append("、");
                }
                JSONObject object = new JSONObject();
                object.put("copyId", mChooseIds.get(i));
                object.put("copyName", temp.get(i));
                jsonArray.put(object);
            }
            // copyList is replaced only when the whole loop finishes; on an error it keeps its old
            // value and the partial name string is returned.
            copyList = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sBuilder.toString();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The add cell comes after the photos. With 3 photos, positions 0 to 2 open the delete
        // screen and position 3 opens the picker.
        if (position == mSelectPath.size()) {
            // 选择照片
            Intent intent = new Intent(AddTeacherLeaveActivity.this, MultiImageSelectorActivity.class);
            intent.putExtra("show_camera", true);
            // At most 9 images can be chosen, and the current paths are passed so the picker
            // starts with them selected.
            intent.putExtra("max_select_count", 9);
            if (mSelectPath != null && mSelectPath.size() >= 0) {
                intent.putExtra("default_list", mSelectPath);
            }
            startActivityForResult(intent, REQUEST_PIC);
        } else {
            // 删除照片
            Intent intent = new Intent(AddTeacherLeaveActivity.this, DeleteNewsSelectedPicActivity.class);
            intent.putExtra("isNet", 1);
            // The tapped index and all current paths go to the delete screen, which returns the
            // remaining paths under "deleteResult".
            intent.putExtra("position", position);
            if (mSelectPath != null && mSelectPath.size() > 0) {
                intent.putExtra("urls", mSelectPath);
            }
            startActivityForResult(intent, REQUEST_DEL);
        }
    }
}

/*
 * Lets an approver agree to a teacher's leave request, and optionally assign substitute teachers
 * to the courses that fall in the leave period. initViews reads the request details from the
 * launching Intent and, when no course list came with it, fetches the courses from the server.
 * Picker screens return their choices through onNewIntent, which stores them in fields
 * (nextApproverId, copyList, the course entries). approveAgree later packs those fields into the
 * approval request. Replies arrive in onSuccess and onFailure, keyed by request path, and dataDeal
 * handles each successful kind.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.SubstituteCoursesAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.SubstituteCourses;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_oaagree_teacher_leave)
public class AgreeTeacherLeaveActivity extends BaseActivity implements TextWatcher {
    /**
     * The two request paths also serve as the type tag that onSuccess and onFailure compare
     * against to route each reply.
     */
    private final String url_approveteacherleave = "/API/teacher/approveTeacherLeaveV460.do";
    private final String url_leaveTchClassCourse = "/API/teacher/leaveTchClassCourseV460.do";
    /**
     * The trailing space is part of the value sent as fromPage; the inline literals in onClick
     * repeat it exactly.
     */
    private static final String FORM_PAGE = "TeacherLeaveApprove ";
    private static final String CHOOSE_APPROVE = "CHOOSE_APPROVE";
    private static final String CHOOSE_COPY_TEACHER = "CHOOSE_COPY_TEACHER";
    private static final String CHOOSE_SUBSTITUTE = "CHOOSE_SUBSTITUTE";
    /**
     * Selects the approval branch in dataDeal; the course-list reply uses the literal 4 instead.
     */
    private final int REQUEST_AGREE = 3;
    private String teacherId;
    private String approvers;
    /**
     * Holds "0" or "1". initViews and the check box listener set it, and approveAgree sends it and
     * uses it to decide whether to build the substitute list.
     */
    private String isSubstitute = "0";
    private String startTime;
    private String endTime;
    private List<SubstituteCourses> mListCourses;
    private SubstituteCoursesAdapter mAdapterCourses;
    /**
     * Index of the tapped course row, so the substitute teacher returned later in onNewIntent is
     * written to that course.
     */
    private int currentCoursesPosition;
    private String nextApproverName;
    private String nextApproverId;
    /**
     * IDs of the chosen copy recipients, passed to the copy picker and replaced when it returns;
     * getMyChooseNames pairs them by index with the returned names.
     */
    private List<String> mChooseIds;
    /**
     * JSON array string of {copyId, copyName} objects; stays the empty string until recipients are
     * chosen.
     */
    private String copyList;
    private String approveId;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvText)
    private TextView tvText;
    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.nextApprover)
    private TextView nextApprover;
    @ViewInject(R.id.advice)
    private EditText advice;
    @ViewInject(R.id.approver)
    private TextView approver;
    @ViewInject(R.id.tvWatcherNum)
    private TextView tvWatcherNum;
    @ViewInject(R.id.tvCopyTeacher)
    private TextView tvCopyTeacher;
    @ViewInject(R.id.cBoxIsNeedSubstitute)
    private CheckBox cBoxIsNeedSubstitute;
    @ViewInject(R.id.lvSubstitute)
    private MyListView lvSubstitute;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        tvTitle.setText(getString(R.string.title_myapprove_title));
        tvText.setText(getString(R.string.btn_ok));
        advice.addTextChangedListener(this);
        Intent intent = getIntent();
        approveId = intent.getStringExtra("approveId");
        approvers = intent.getStringExtra("approvers");
        isSubstitute = intent.getStringExtra("isSubstitute");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        teacherId = intent.getStringExtra("teacherId");

        approver.setText(approvers);
        // For "0" the list starts empty and is filled by the server reply in dataDeal, which also
        // creates the adapter. For "1" the list passed in the Intent is shown at once.
        switch (isSubstitute) {
            case "0":
                // The check box listener is not registered yet, so setting the state here does not
                // run it.
                if (cBoxIsNeedSubstitute.isChecked()) {
                    cBoxIsNeedSubstitute.setChecked(false);
                }
                mListCourses = new ArrayList<>();
                getSubstituteCoursesList(startTime, endTime);
                break;
            case "1":
                if (!cBoxIsNeedSubstitute.isChecked()) {
                    cBoxIsNeedSubstitute.setChecked(true);
                }
                mListCourses = (List<SubstituteCourses>) getIntent().getSerializableExtra("listCourse");
                mAdapterCourses = new SubstituteCoursesAdapter(this, mListCourses, false);
                lvSubstitute.setAdapter(mAdapterCourses);
                break;
            default:
                break;
        }
        lvSubstitute.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen teacher comes back through onNewIntent with chooseType
                // CHOOSE_SUBSTITUTE and is applied to this position.
                currentCoursesPosition = position;
                Intent intent = new Intent();
                intent.setClass(AgreeTeacherLeaveActivity.this, ChooseSingleTeacherWithSearchActivity.class);
                intent.putExtra("title", "选择代课老师");
                intent.putExtra("chooseType", CHOOSE_SUBSTITUTE);
                intent.putExtra("fromPage", FORM_PAGE);
                startActivity(intent);
            }
        });
        cBoxIsNeedSubstitute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box with no courses keeps the flag at "0", so no substitute data is
                // sent. Whenever the list is non-empty, an adapter has already been set, so
                // notifyDataSetChanged has a target.
                if (isChecked && mListCourses != null && mListCourses.size() > 0) {
                    isSubstitute = "1";
                    lvSubstitute.setVisibility(View.VISIBLE);
                    mAdapterCourses.notifyDataSetChanged();
                } else {
                    isSubstitute = "0";
                    lvSubstitute.setVisibility(View.GONE);
                }
            }
        });
        mChooseIds = new ArrayList<>();
        copyList = "";

    }

    private void getSubstituteCoursesList(String startTime, String endTime) {
        // Registers this activity before each request so the reply reaches onSuccess or onFailure.
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.teacherSubstituteCoursesList(startTime, endTime, teacherId);
        netUtils.httpRequest(this, url_leaveTchClassCourse, list);
    }
    private void approveAgree() {
        // Disabled to block repeat submissions; onSuccess and onFailure re-enable it for this
        // request path.
        tvText.setEnabled(false);
        netUtils.setResponseListener(this);
        showProgressDialog();
        String adviceStr = advice.getText().toString().trim();
        String substituteList = "";
        if (isSubstitute.equals("0")) {
            substituteList = "";
        } else if (isSubstitute.equals("1")) {
            substituteList = checkSubstituteData();
        }
        // The "1" is a fixed argument. nextApproverId is still null if no next approver was
        // picked, and copyList is "" if no copy recipients were chosen.
        ContentValues list = mApiImpl.ApproveTeacherLeave(approveId, "1", nextApproverId, adviceStr, copyList, isSubstitute, substituteList);
        netUtils.httpRequest(this, url_approveteacherleave, list);
    }

    /**
     * Builds one JSON object per course in mListCourses, each carrying the leave's startTime and
     * endTime. For example, two courses give "[{...},{...}]". If a put throws, the loop stops and
     * the array built so far is returned.
     */
    private String checkSubstituteData() {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < mListCourses.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("substituteTchId", mListCourses.get(i).getSubstituteTchId());
                jsonObject.put("substituteName", mListCourses.get(i).getSubstituteTchName());
                jsonObject.put("substituteId", mListCourses.get(i).getSubstituteId());
                jsonObject.put("classId", mListCourses.get(i).getClassId());
                jsonObject.put("courseId", mListCourses.get(i).getCourseId());
                jsonObject.put("className", mListCourses.get(i).getClassName());
                jsonObject.put("courseName", mListCourses.get(i).getCourseName());
                jsonObject.put("courseNum", mListCourses.get(i).getCourseNum());
                jsonObject.put("startTime", startTime);
                jsonObject.put("endTime", endTime);
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * xUtils binds clicks on these four view ids to this method.
     */
    @Event(value = {R.id.tvBack, R.id.tvText, R.id.choose_nextapprove, R.id.lLayoutChooseCopyTeacher})
    private void onClick(View v) {

        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tvBack:
                // isFastDoubleClick guards each action against rapid repeated taps.
                if (!CommonUtil.isFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.choose_nextapprove:
                if (!CommonUtil.isFastDoubleClick()) {
                    intent.setClass(this, ChooseTeacherCommonPageFirstActivity.class);
                    intent.putExtra("title", "选择审批人");
                    intent.putExtra("isSingle", true);
                    intent.putExtra("chooseType", "CHOOSE_APPROVER");
                    intent.putExtra("fromPage", "TeacherLeaveApprove ");
                    startActivity(intent);
                }
                break;
            case R.id.tvText:
                if (!CommonUtil.isFastDoubleClick()) {
                    approveAgree();
                }
                break;
            case R.id.lLayoutChooseCopyTeacher:
                if (!CommonUtil.isFastDoubleClick()) {
                    Intent intent1 = new Intent(this, ChooseTeacherCommonPageFirstActivity.class);
                    intent1.putExtra("title", "选择抄送人");
                    intent1.putExtra("isSingle", false);
                    // mChooseIds is an ArrayList at runtime (created in initViews or returned by
                    // getStringArrayListExtra), so the cast holds.
                    intent1.putExtra("mChooseIds", (Serializable) mChooseIds);
                    intent1.putExtra("chooseType", "COPY_TEACHER");
                    intent1.putExtra("fromPage", "TeacherLeaveApprove ");
                    startActivity(intent1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // A code of "1" means the server accepted the request; any other code only shows the
        // server's msg.
        if (code.equals("1")) {
            if (type.equals(url_approveteacherleave)) {
                dataDeal(REQUEST_AGREE, data);
            } else if (type.equals(url_leaveTchClassCourse)) {
                dataDeal(4, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
        // Placed outside the code check, so a rejected approval also re-enables the confirm
        // button.
        if (type.equals(url_approveteacherleave)) {
            tvText.setEnabled(true);
        }
    }


    private void dataDeal(int TYPE, JSONObject data) {
        switch (TYPE) {
            // After a successful approval the user is sent to the leave module and this screen is
            // closed.
            case REQUEST_AGREE:
                CommonUtil.StartToast(this, getString(R.string.toast_leave_mange_sucess));
                Intent intent = new Intent(this, ModuleTchLeaveActivity.class);
                startActivity(intent);
                finish();
                break;
            case 4:
                // substitute course list for the leave period
                JSONArray jsonArray = data.optJSONArray("list");
                // The conversion may yield null, which is treated like an empty list.
                List<SubstituteCourses> temp = GsonTools.jsonArray2List(jsonArray, SubstituteCourses.class);
                // The same list object is cleared and refilled rather than replaced. After an
                // empty reply it stays empty, and the check box listener then keeps the flag at
                // "0".
                mListCourses.clear();
                if (temp != null && temp.size() > 0) {
                    mListCourses.addAll(temp);
                    mAdapterCourses = new SubstituteCoursesAdapter(this, mListCourses, false);
                    lvSubstitute.setAdapter(mAdapterCourses);
                    // Visibility follows the current flag, so the list stays hidden until
                    // substitution is switched on.
                    if ("0".equals(isSubstitute)) {
                        lvSubstitute.setVisibility(View.GONE);
                    } else {
                        lvSubstitute.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String type, HttpException e, String msg) {
        closeProgressDialog();
        // Only the approval request disabled the button, so only its failure re-enables it.
        if (type.equals(url_approveteacherleave)) {
            tvText.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current character count of the advice text.
        tvWatcherNum.setText(s.length() + "");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            String chooseType = intent.getStringExtra("chooseType");
            // chooseType tells which picker replied: next approver, copy recipients, or a course's
            // substitute.
            switch (chooseType) {
                case "CHOOSE_APPROVER":
                    String id = intent.getStringExtra("teacherId");
                    if (!TextUtils.isEmpty(id)) {
                        nextApproverId = id;
                        nextApproverName = intent.getStringExtra("teacherName");
                        nextApprover.setText(nextApproverName);
                    }
                    break;
                case "COPY_TEACHER":
                    List<String> tempList = intent.getStringArrayListExtra("mChooseNames");
                    // An empty or missing name list is ignored, keeping the previous IDs, label
                    // and copyList.
                    if (tempList != null && tempList.size() > 0) {
                        // Replaced before getMyChooseNames runs, because that method reads the IDs
                        // by the same index as the names.
                        mChooseIds = intent.getStringArrayListExtra("mChooseIds");
                        String mChooseNames = getMyChooseNames(tempList);
                        tvCopyTeacher.setText(mChooseNames);
                    }
                    break;
                case CHOOSE_SUBSTITUTE:
                    String substituteTchId = intent.getStringExtra("teacherId");
                    String substituteTchName = intent.getStringExtra("teacherName");
                    // Writes the chosen teacher into the course stored at currentCoursesPosition
                    // and redraws the list.
                    mListCourses.get(currentCoursesPosition).setSubstituteTchId(substituteTchId);
                    mListCourses.get(currentCoursesPosition).setSubstituteTchName(substituteTchName);
                    mAdapterCourses.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Joins the names with "、" for display and rebuilds copyList from names and mChooseIds. For
     * example, names [A, B] with ids [1, 2] give "A、B" and
     * [{"copyId":"1","copyName":"A"},{"copyId":"2","copyName":"B"}].
     */
    private String getMyChooseNames(List<String> temp) {
        StringBuilder sBuilder = new StringBuilder();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < temp.size(); i++) {
                // The last name gets no trailing separator.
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
            // copyList is only replaced once every pair has been added; on an exception it keeps
            // its previous value while the partial label is still returned.
            copyList = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sBuilder.toString();
    }

}

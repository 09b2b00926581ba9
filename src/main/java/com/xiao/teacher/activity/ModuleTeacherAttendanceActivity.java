/*
 * Shows staff attendance for one day, along with a pop-up calendar that marks the state of each
 * day in a month. On startup it requests today's records. Opening the calendar for the first time
 * loads the current month, moving between months loads the new month, and tapping a date loads
 * that day. Every response comes back through onSuccess, which matches the request path and passes
 * the data to dataDeal as TYPE3 for month states or TYPE4 for day records. The "type" field of a
 * day response decides which of two adapters fills the list.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.adapter.OAMainAttendanceTeacherAdapter;
import com.xiao.teacher.adapter.OAMainAttendanceTeacherOfFreedomAdapter;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.OAAttendanceTeacher;
import com.xiao.teacher.bean.OAAttendanceTeacherOfFreedom;
import com.xiao.teacher.bean.OACalendarState;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.view.AttendanceCalendarView;
import com.xiao.teacher.view.BaseCalendarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Function: 教职工考勤一览
 */
@ContentView(R.layout.activity_main_class_attendance)
public class ModuleTeacherAttendanceActivity extends BaseActivity implements BaseCalendarView.onTouchListent {


    /**
     * Tags that dataDeal uses to tell month data (TYPE3) from day data (TYPE4).
     */
    private static final int TYPE3 = 3;
    private static final int TYPE4 = 4;

    /**
     * The same path strings are the type keys compared in onSuccess, so a request and its response
     * must use the same field.
     */
    private String url_teacher_att_month = "/API/teacher/teacherAttInMonthNewV460.do";
    private String url_teacher_att_day = "/API/teacher/teacherAttendanceInDayNewV460.do";


    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    /**
     * Calendar widget: it receives the month states and reports date taps and month moves back
     * through the listener methods.
     */
    @ViewInject(R.id.date)
    private AttendanceCalendarView date;
    @ViewInject(R.id.inSchoolTime)
    private LinearLayout inSchoolTime;
    @ViewInject(R.id.teacher_title_right)
    private LinearLayout teacher_title_right;
    @ViewInject(R.id.calendarTitle)
    private LinearLayout calendarTitle;


    @ViewInject(R.id.tvBack)
    private TextView tvBack;
    @ViewInject(R.id.nowDay_date)
    private TextView nowDay_date;
    @ViewInject(R.id.tv_month)
    private TextView tv_month;
    @ViewInject(R.id.llNoData)
    private LinearLayout llNoData;


    @ViewInject(R.id.teacher_layout)
    private RelativeLayout teacher_layout;


    @ViewInject(R.id.teacher_attendance_listview)
    private ListView teacher_attendance_listview;


    @ViewInject(R.id.calendar_layout)
    private LinearLayout calendar_layout;
    @ViewInject(R.id.inschool_hours)
    private TextView inschool_hours;
    @ViewInject(R.id.inschool_minutes)
    private TextView inschool_minutes;

    /**
     * Only one of these two adapters is attached to the list at a time, chosen by the type of each
     * day response.
     */
    private OAMainAttendanceTeacherAdapter attTeacherAdapter;
    private OAMainAttendanceTeacherOfFreedomAdapter attTeacherOfFreedomAdapter;


    private List<OACalendarState> calendarStates;


    /**
     * The backing lists stay the same objects for the activity's whole life. dataDeal clears and
     * refills them in place, so the adapters built on them see the new rows after
     * notifyDataSetChanged.
     */
    private List<OAAttendanceTeacherOfFreedom> attendanceTeacherOfFreedoms;
    private List<OAAttendanceTeacher> attendanceTeachers;

    private String attendanceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * One-shot flags: teacherLoaded limits the startup day request to one, and calendarLoaded
     * limits the automatic month load to the first time the calendar opens. Later months load
     * through OnMove.
     */
    private boolean calendarLoaded;
    private boolean teacherLoaded;

    private void initViews() {
        teacher_layout.setVisibility(View.VISIBLE);
        if (!teacherLoaded) {
            teacherLoaded = true;
            Time t = new Time();
            t.setToNow();
            // Builds a yyyy-MM-dd string with zero padding. Time.month counts from zero, so
            // t.month 8 gives "09", and t.monthDay 5 gives "05".
            getTeacherAttOfDay(t.year + "-" + ((t.month + 1 + "").length() == 1 ? "0" + (t.month + 1) : (t.month + 1)) + "-" + (("" + t.monthDay).length() == 1 ? "0" + t.monthDay : ("" + t.monthDay)));

            tv_month.setText(t.year + "年" + (t.month + 1) + "月");
            nowDay_date.setText(t.year + "年" + (t.month + 1) + "月" + t.monthDay + "日");
            // The day label stays hidden until a day response arrives, and dataDeal shows it then.
            nowDay_date.setVisibility(View.GONE);
        }
        // Makes this activity receive the calendar's date taps and month moves.
        date.setTouchListent(this);
        tvTitle.setText(getString(R.string.title_teacher_attendance));
        attendanceTeacherOfFreedoms = new ArrayList<OAAttendanceTeacherOfFreedom>();
        attendanceTeachers = new ArrayList<OAAttendanceTeacher>();
        attTeacherAdapter = new OAMainAttendanceTeacherAdapter(this, attendanceTeachers);
        attTeacherOfFreedomAdapter = new OAMainAttendanceTeacherOfFreedomAdapter(this, attendanceTeacherOfFreedoms);

    }


    /**
     * Both request helpers register this activity as the response listener and show the progress
     * dialog. onSuccess and onFailure dismiss it.
     */
    private void getTeacherAttOfMonth(String date) {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.oateacherattinmonth(date);
        netUtils.httpRequest(this, url_teacher_att_month, list);
    }


    private void getTeacherAttOfDay(String date) {
        netUtils.setResponseListener(this);
        showProgressDialog();
        ContentValues list = mApiImpl.oateacherattinday(date);
        netUtils.httpRequest(this, url_teacher_att_day, list);
    }

    @Event({R.id.tvBack, 2131625161, R.id.btn_calendar, R.id.calendar_layout})
    private void onClick(View v) {

        // The calendar button toggles the pop-up, and a tap on the pop-up's own layout hides it.
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;

            case R.id.calendar_layout:
                calendar_layout.setVisibility(View.GONE);
                break;
            case R.id.btn_calendar:

                if (calendar_layout.getVisibility() == View.GONE) {
                    calendar_layout.setVisibility(View.VISIBLE);
                    if (!calendarLoaded) {
                        calendarLoaded = true;
                        // Loads the month the calendar is showing, but only the first time it
                        // opens.
                        getTeacherAttOfMonth(date.getYearAndMonth());
                    }
                } else {
                    calendar_layout.setVisibility(View.GONE);
                }
                break;
        }
    }


    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {
        closeProgressDialog();
        // Only code "1" is processed; any other code shows the server's message as a toast.
        if (code.equals("1")) {
            if (type.equals(url_teacher_att_month)) {
                dataDeal(TYPE3, data);
            }
            if (type.equals(url_teacher_att_day)) {
                dataDeal(TYPE4, data);
            }
        } else {
            CommonUtil.StartToast(this, msg);
        }
    }


    @Override
    public void onFailure(String type, HttpException exception, String message) {
        // A failed request keeps whatever the list and calendar already show.
        closeProgressDialog();

    }

    /**
     * Month data replaces the calendar's day states. Day data swaps in the matching adapter,
     * refills its list and shows the day headers.
     */
    private void dataDeal(int dataType, JSONObject data) {
        JSONArray jsonArray;
        List<OAAttendanceTeacher> tempList;
        List<OAAttendanceTeacherOfFreedom> tempList2;

        switch (dataType) {

            case TYPE3:
                jsonArray = data.optJSONArray("list");
                calendarStates = GsonTools.jsonArray2List(jsonArray, OACalendarState.class);
                date.setState(calendarStates);
                break;

            case TYPE4:

                jsonArray = data.optJSONArray("list");
                // optString returns "" when "type" is absent, so a missing type takes the second
                // branch with the other adapter.
                attendanceType = data.optString("type");
                if (attendanceType.equals("0")) {
                    // The adapter is attached whenever the list is not already showing it, so the
                    // type of each day response decides which adapter the list shows.
                    if (teacher_attendance_listview.getAdapter() != attTeacherAdapter) {
                        teacher_attendance_listview.setAdapter(attTeacherAdapter);
                    }
                    // optInt yields 0 for a missing field, so absent in-school time shows as 0 and
                    // 0.
                    int hours = data.optInt("InSchoolHours");
                    int minutes = data.optInt("InSchoolMinutes");
                    inschool_hours.setText(hours + "");
                    inschool_minutes.setText(minutes + "");
                    inSchoolTime.setVisibility(View.VISIBLE);
                    tempList = GsonTools.jsonArray2List(jsonArray, OAAttendanceTeacher.class);
                    attendanceTeachers.clear();
                    attendanceTeachers.addAll(tempList);
                    attTeacherAdapter.notifyDataSetChanged();
                } else {
                    nowDay_date.setGravity(Gravity.LEFT);
                    if (teacher_attendance_listview.getAdapter() != attTeacherOfFreedomAdapter) {
                        teacher_attendance_listview.setAdapter(attTeacherOfFreedomAdapter);
                    }
                    inSchoolTime.setVisibility(View.GONE);
                    tempList2 = GsonTools.jsonArray2List(jsonArray, OAAttendanceTeacherOfFreedom.class);
                    attendanceTeacherOfFreedoms.clear();
                    attendanceTeacherOfFreedoms.addAll(tempList2);
                    attTeacherOfFreedomAdapter.notifyDataSetChanged();
                }
                nowDay_date.setVisibility(View.VISIBLE);
                calendarTitle.setVisibility(View.VISIBLE);
                // Scrolls back to the top, so a newly loaded day starts at its first row.
                teacher_attendance_listview.setSelection(0);

                break;

        }
    }


    @Override
    public void OnClickDate(int yearInt, int monthInt, int dayInt) {
        nowDay_date.setText(yearInt + "年" + monthInt + "月" + dayInt + "日");
        calendar_layout.setVisibility(View.GONE);
        getTeacherAttOfDay(yearInt + "-" + (((monthInt + "").length() == 1) ? ("0" + monthInt) : (monthInt + "")) + "-" + (((dayInt + "").length() == 1) ? ("0" + dayInt) : (dayInt + "")));
    }

    @Override
    public void OnMove(int yearInt, int monthInt, int dayInt) {
        tv_month.setText(yearInt + "年" + monthInt + "月");
        getTeacherAttOfMonth(yearInt + "-" + (((monthInt + "").length() == 1) ? ("0" + monthInt) : (monthInt + "")));
    }

}

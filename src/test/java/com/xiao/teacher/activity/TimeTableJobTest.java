/*
 * Runs the timetable module end to end under Robolectric: the week's class and personal
 * timetables, the course-change lists, a new application built from lessons picked and an approver
 * chosen, the approver agreeing to an application, and the rules that make picked lessons match.
 * Setup saves teacher 1001 and class "11" into shared preferences and empties the static lesson
 * lists in MyConstant, so every test starts with nothing picked. The helpers at the end reach a
 * fragment by its index in the support fragment manager and build timetable cells straight from
 * the adapters, so a cell can be read or tapped without laying out the screen. Each request a
 * screen sends comes back from waitForRequest as an ApiStandIn.Request, whose parameters are
 * compared by name.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.MyConstant;
import com.xiao.teacher.util.SharedPreferenceUtil;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import standin.api.ApiStandIn;

/**
 * The class and the personal timetable of a week; a course change applied for (lessons picked
 * in the class timetable, an approver from the teacher picker), listed, detailed and approved.
 */
public class TimeTableJobTest extends AppTest {

    /**
     * The timetable screen and the lesson-picking screen both ask this path, which is why the
     * first test waits for a second request to it once the picker opens.
     */
    private static final String CLASS_TABLE = "/API/teacher/schedulenewChangeClassV460.do";
    /**
     * The course-change screen asks this first, whether it is reached from the timetable or
     * started directly.
     */
    private static final String APPROVE_LIST = "/API/teacher/tchReplaceApproveListV460.do";

    @Before
    public void teacherWithAClass() throws Exception {
        data("timetable");
        saveTeacher(); // 王老师, teacherId 1001
        // as the home screen saves the teacher's class (MainFragment)
        SharedPreferenceUtil.saveString(app, "CLASS_ID", "11");
        SharedPreferenceUtil.saveString(app, "CLASS_NAME", "一年级1班");
        // lessons picked in a screen an earlier test left open (it clears them when destroyed)
        MyConstant.timeTableClassSaveTLists.clear();
        // The 调课 and 被调课 counts asserted later start from these static lists being empty.
        MyConstant.timeTableClassSaveBLists.clear();
    }

    @Test
    public void teacherLooksAtTheWeekAndAppliesForACourseChange() throws Exception {
        Activity timetable = startModule("kebiao");
        ApiStandIn.Request asked = waitForRequest(CLASS_TABLE, 1);
        assertEquals("11", asked.get("classId"));
        // Compared with DateUtil.nowDate() rather than a fixed string, so the test passes on any
        // day it runs.
        assertEquals(DateUtil.nowDate(), asked.get("date"));
        // Fragment 0 is the class tab; fragment 1, the personal tab, is only read after radio0 is
        // clicked.
        View classTab = fragmentView(timetable, 0);
        GridView week = classTab.findViewById(R.id.myGridView_top_week);
        // Position 1 of the week header is the second day; getView with a null convertView builds
        // a fresh view to read.
        assertEquals("星期二", text(week.getAdapter().getView(1, null, week), R.id.tvDayName));
        assertEquals("一年级1班", text(classTab, R.id.tvClass));
        // Row 0 is the first pitch and column 1 is Tuesday, which holds 李老师's maths; in the
        // personal tab, column 0 holds the teacher's own Chinese.
        assertEquals("数学", cell(classTab, 0, 1, R.id.textView_week));
        assertEquals("李老师", cell(classTab, 0, 1, R.id.textView_name));

        // the personal timetable: the teacher's own lessons with their class
        click(timetable.findViewById(R.id.radio0));
        waitForRequest("/API/teacher/scheduleTeacherV460.do", 1);
        View personTab = fragmentView(timetable, 1);
        assertEquals("语文", cell(personTab, 0, 0, R.id.textView_week));
        assertEquals("一年级1班", cell(personTab, 0, 0, R.id.textView_name));
        // tvText is gone on the personal tab, so radio1 switches back to the class tab before
        // tvText is clicked.
        assertEquals(View.GONE, timetable.findViewById(R.id.tvText).getVisibility());
        click(timetable.findViewById(R.id.radio1));

        // 调课: the lists of approvals and applications
        click(timetable.findViewById(R.id.tvText));
        Activity adjust = startNext();
        waitForRequest(APPROVE_LIST, 1);
        // The unread marker of the approvals tab shows only once APPROVE_LIST has been answered.
        assertEquals(View.VISIBLE, adjust.findViewById(R.id.unread_my_approve).getVisibility());
        click(adjust.findViewById(R.id.btn_my_apply));
        waitForRequest("/API/teacher/tchReplaceApplyListV460.do", 1);
        // Fragment 1 is the list of this teacher's own applications, filled after btn_my_apply.
        ExpandableListView applied = list(fragmentView(adjust, 1));
        View row = applied.getExpandableListAdapter().getChildView(0, 0, false, null, applied);
        assertEquals("语文 调 数学", text(row, R.id.tvTitle));
        assertEquals("已批准", text(row, R.id.tvStatus));

        // a new application: nothing chosen is refused
        click(adjust.findViewById(R.id.tvText));
        Activity add = startNext();
        click(add.findViewById(R.id.btnSubmit));
        // Compared through getString, so the check follows whatever the string resource holds.
        assertEquals(add.getString(R.string.toast_adjust_course_no_title), ShadowToast.getTextOfLatestToast());

        // the lessons: the teacher's own Monday Chinese for 李老师's Tuesday maths
        click(add.findViewById(R.id.lLayoutChooseCourse));
        Activity set = startNext();
        waitForRequest(CLASS_TABLE, 2);
        View setTab = fragmentView(set, 0);
        // The counters of picked lessons show only when the class timetable is opened for picking.
        assertEquals(View.VISIBLE, setTab.findViewById(R.id.linearLayout_num).getVisibility());
        tapCell(setTab, 0, 0);
        // Tapping Monday's first pitch counts the teacher's own lesson as 调课; tapping Tuesday's
        // counts 李老师's as 被调课.
        tapCell(setTab, 0, 1);
        assertEquals("调课1", text(setTab, R.id.textView_tk));
        assertEquals("被调课1", text(setTab, R.id.textView_btk));
        click(set.findViewById(R.id.tvText));
        assertTrue(set.isFinishing());
        // Robolectric does not hand a finished activity's result to its caller, so the picker's
        // result code and intent are passed to the application screen by hand.
        shadowOf(add).receiveResult(set.getIntent(), shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        assertEquals("语文 调 数学", text(add, R.id.tvCourseName));
        assertEquals("一年级1班", text(add, R.id.tvClassName));
        assertEquals("李老师", text(add, R.id.tvCoverTeacher));
        // The names row of the replacing teacher appears only after lessons have come back from
        // the picker.
        assertEquals(View.VISIBLE, add.findViewById(R.id.lLayoutReplaceNames).getVisibility());

        // the reason, then the approver from the teacher picker
        ((EditText) add.findViewById(R.id.etAdjustReason)).setText("外出培训");
        click(add.findViewById(R.id.btnSubmit));
        // With a course and a reason given, the refusal is now about the approver, so the checks
        // run course first and approver last.
        assertEquals(add.getString(R.string.toast_resign_no_approve), ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.llChooseApproveTeacher));
        // nextStarted reads the intent the screen started; the picker itself is never created.
        Intent picker = nextStarted(add);
        assertTrue(picker.getComponent().getClassName().endsWith("ChooseTeacherCommonPageFirstActivity"));
        assertEquals("AdjustCourse", picker.getStringExtra("fromPage"));
        // the picker comes back by starting the screen again (singleTask) with the teacher chosen
        Intent chosen = new Intent(app, add.getClass()).putExtra("fromPage", "AdjustCourse")
                .putExtra("teacherId", "1005").putExtra("teacherName", "赵主任").putExtra("talkId", "t1005");
        // callActivityOnNewIntent delivers the intent to the existing screen's onNewIntent, as
        // relaunching a singleTask activity would.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(add, chosen);
        assertEquals("赵主任", text(add, R.id.tvApproveTeacher));

        click(add.findViewById(R.id.btnSubmit));
        ApiStandIn.Request sent = waitForRequest("/API/teacher/tchReplaceSaveV460.do", 1);
        assertEquals("11", sent.get("classId"));
        // The t parameters describe the applying teacher's lesson and the b parameters the other
        // teacher's; the ids come from the data set, not from anything typed here.
        assertEquals("1001", sent.get("tTeacherId"));
        assertEquals("3", sent.get("tCourseId"));
        assertEquals("1002", sent.get("bTeacherId"));
        assertEquals("4", sent.get("bCourseId"));
        assertEquals("1005", sent.get("approver"));
        JSONArray lessons = new JSONArray(sent.get("replaceList"));
        assertEquals("2024.03.04", lessons.getJSONObject(0).getString("replaceDate"));
        // Row 0 of the timetable is sent as pitch 1, and the two lists' replaceDate values are one
        // day apart, matching columns 0 and 1.
        assertEquals("1", lessons.getJSONObject(0).getString("pitch"));
        assertEquals("2024.03.05", new JSONArray(sent.get("bReplaceList")).getJSONObject(0).getString("replaceDate"));
        // The application screen closes itself once the save request has gone out.
        assertTrue(add.isFinishing());
    }

    @Test
    public void approverAgreesToACourseChange() throws Exception {
        // Started directly rather than through the module; fragment 0 is the approvals tab.
        Activity adjust = start(classOf("TeacherAdjustCourseActivity"));
        waitForRequest(APPROVE_LIST, 1);
        ExpandableListView approvals = list(fragmentView(adjust, 0));
        View row = approvals.getExpandableListAdapter().getChildView(0, 0, false, null, approvals);
        assertEquals("待审批", text(row, R.id.tvStatus));
        assertEquals("申请人：李老师", text(row, R.id.tvTeacher));

        // In an expandable list, position 0 is the group header and position 1 its first child,
        // the 待审批 row read above.
        approvals.performItemClick(null, 1, 0);
        Activity detail = startNext();
        ApiStandIn.Request asked = waitForRequest("/API/teacher/tchReplaceDetailV460.do", 1);
        // viewType "1" marks the detail as opened from the approvals tab; replaceId and approveId
        // are taken from the clicked row.
        assertEquals("1", asked.get("viewType"));
        assertEquals("20", asked.get("replaceId"));
        assertEquals("6", asked.get("approveId"));
        assertEquals("待审批", text(detail, R.id.tvTitle));
        assertEquals("数学 调 英语", text(detail, R.id.tvCourseName));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llBottom).getVisibility());
        // The approver gets the agree and refuse bar, while the cancel button stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.btnCancel).getVisibility());

        click(detail.findViewById(R.id.tvAgree));
        Activity save = startNext();
        assertEquals("同意", text(save, R.id.tvTitle));
        ((EditText) save.findViewById(R.id.etAdvice)).setText("按时补课");
        click(save.findViewById(R.id.tvText));
        ApiStandIn.Request approved = waitForRequest("/API/teacher/tchReplaceSaveApproveV460.do", 1);
        assertEquals("6", approved.get("approveId"));
        assertEquals("1", approved.get("approverType"));
        // Agreeing sends decision "1" together with the approveId of the detail.
        assertEquals("1", approved.get("decision"));
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
    }

    @Test
    public void lessonsPickedForAChangeMustMatch() throws Exception {
        Activity set = start(classOf("SetTimeTableActivity"),
                new Intent(app, classOf("SetTimeTableActivity")).putExtra("flgTK", "0"));
        waitForRequest(CLASS_TABLE, 1);
        View tab = fragmentView(set, 0);
        // nothing picked
        click(set.findViewById(R.id.tvText));
        // Submitting with no lesson picked is refused before any count is compared.
        assertEquals("请您选择课程", ShadowToast.getTextOfLatestToast());
        // the teacher's own Chinese lessons on the one side, 李老师's maths on the other
        tapCell(tab, 0, 0);
        tapCell(tab, 1, 1);
        // Two own lessons (rows 0 and 1) against one of 李老师's give 调课2 and 被调课1.
        tapCell(tab, 0, 1);
        assertEquals("调课2", text(tab, R.id.textView_tk));
        assertEquals("被调课1", text(tab, R.id.textView_btk));
        // 张老师's English can't join 李老师's maths
        tapCell(tab, 1, 0);
        assertEquals("被调课课程需是同一门课程", ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the 被调课 count unchanged.
        assertEquals("被调课1", text(tab, R.id.textView_btk));
        // two lessons for one
        click(set.findViewById(R.id.tvText));
        // Two lessons against one are refused; the sides must hold equal counts.
        assertEquals("所选课程数目不正确", ShadowToast.getTextOfLatestToast());
        // a second tap takes a lesson back
        tapCell(tab, 1, 1);
        assertEquals("调课1", text(tab, R.id.textView_tk));
        // With one lesson on each side the picker accepts and sets RESULT_OK.
        click(set.findViewById(R.id.tvText));
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> classOf(String name) throws ClassNotFoundException {
        // Looks a screen up by its simple name in this package; a wrong name throws
        // ClassNotFoundException and fails the test.
        return (Class<? extends Activity>) Class.forName("com.xiao.teacher.activity." + name);
    }

    /** The root view of the n-th fragment a screen has added. */
    private View fragmentView(Activity activity, int n) {
        // Fragments are listed in the order they were added; asking for one not yet added throws
        // IndexOutOfBoundsException.
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(n);
        return fragment.getView();
    }

    private ExpandableListView list(View fragmentView) {
        // The pull-to-refresh view wraps the list, and getRefreshableView returns the inner
        // ExpandableListView.
        return ((PullToRefreshExpandableListView) fragmentView.findViewById(R.id.listview)).getRefreshableView();
    }

    /** A cell of the timetable: row (pitch) of the first part of the day, column (day). */
    private View cellView(View tab, int row, int column) {
        ExpandableListView rows = tab.findViewById(R.id.timetable_list);
        // Group 0 is the first part of the day and each of its children is one pitch.
        View rowView = rows.getExpandableListAdapter().getChildView(0, row, false, null, rows);
        GridView cells = rowView.findViewById(R.id.myGridView_item_week);
        // The cell is built fresh from the adapter with no convertView, so clicking it fires the
        // listeners the adapter set on it.
        return cells.getAdapter().getView(column, null, cells);
    }

    private String cell(View tab, int row, int column, int id) {
        return text(cellView(tab, row, column), id);
    }

    private void tapCell(View tab, int row, int column) {
        click(cellView(tab, row, column));
    }
}

/*
 * Runs the teacher leave screens end to end under Robolectric: applying with an approver, a time
 * span and a substitute; withdrawing a pending leave; and approving or refusing another teacher's
 * leave. The setup loads the leave data, saves a teacher and opens the leave module. It then waits
 * for the leave types and the first page of the teacher's own leaves, so each test starts from
 * that list. Forms that receive picks from other screens are built with ActivityController, so a
 * returned choice can be delivered through newIntent. Tests check both what the screens show and
 * the parameters of the requests they send.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TimePicker;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/**
 * A teacher applies for leave with an approver and a substitute teacher, follows it in the
 * list, and approves or refuses the leave of others.
 */
public class TeacherLeaveJobTest extends AppTest {

    /**
     * These are the request paths the tests wait on. DETAIL serves both the applicant's own leave
     * and a leave to approve; orderType tells the two apart.
     */
    private static final String TYPES = "/API/teacher/leaveTypesV460.do";
    private static final String MINE = "/API/teacher/myLeaveApplyListV460.do";
    private static final String TO_APPROVE = "/API/teacher/myApproveListV460.do";
    private static final String DETAIL = "/API/teacher/myApproveDetailV460.do";
    private static final String APPROVE = "/API/teacher/approveTeacherLeaveV460.do";

    /**
     * The leave module opened in setup, the screen every test starts from.
     */
    private ModuleTchLeaveActivity leave;

    @Before
    public void openLeave() throws Exception {
        data("tchleave");
        saveTeacher();
        leave = (ModuleTchLeaveActivity) startModule("tchleave");
        // Opening the module asks for the leave types and then the first page of the teacher's
        // leaves. Later waits on these paths count on from here.
        waitForRequest(TYPES, 1);
        assertEquals("1", waitForRequest(MINE, 1).get("pageIndex"));
    }

    /**
     * Builds a row afresh from the adapter. In the pull lists, position 0 is the header, so
     * callers use 1 for the first record; plain lists start at 0.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Picks a day and time in the date picker the field opens, and confirms. */
    private void pickTime(View field, int year, int month, int day, int hour, int minute) {
        // Clicking a time field opens an AlertDialog whose custom area holds a DatePicker and a
        // TimePicker as the first and second children of one container.
        click(field);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup box = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        // The pickers may sit inside a ScrollView, so one more level is unwrapped only when the
        // box is a ScrollView.
        ViewGroup pickers = (ViewGroup) (box instanceof android.widget.ScrollView ? box.getChildAt(0) : box);
        ((DatePicker) pickers.getChildAt(0)).updateDate(year, month - 1, day);
        ((TimePicker) pickers.getChildAt(1)).setHour(hour);
        ((TimePicker) pickers.getChildAt(1)).setMinute(minute);
        // Callers pass the month counted from 1, and updateDate above gets month - 1 because
        // DatePicker counts months from 0. For example, 5 becomes May. The positive button then
        // confirms the choice.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the work the confirm posted, so the field text is set before the caller reads
        // it.
        idle();
    }

    @Test
    public void teacherAppliesForLeaveWithASubstitute() throws Exception {
        ListView mine = ((PullToRefreshListView) leave.findViewById(R.id.listView)).getRefreshableView();
        // Row 1 is the first leave, past the pull header.
        View first = row(mine, 1);
        assertEquals("孩子发烧", text(first, R.id.item_tvCause));
        assertEquals("申请中", text(first, R.id.item_tvState));
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_ivClass).getVisibility());

        click(leave.findViewById(R.id.tvText));
        // The form is built through a controller rather than startNext, so that choices from other
        // screens can reach it later with newIntent.
        ActivityController<AddTeacherLeaveActivity> form =
                Robolectric.buildActivity(AddTeacherLeaveActivity.class, nextStarted(leave)).setup();
        AddTeacherLeaveActivity add = form.get();
        // This is the second types request: the module asked first during setup, and the form asks
        // again.
        waitForRequest(TYPES, 2);
        // The first type is shown by default and, with no change, is later sent as leaveType 1.
        assertEquals("事假", text(add, R.id.type));

        // an approver is required first, then a time span
        click(add.findViewById(R.id.tvText));
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.lLayoutChooseApproveTeacher));
        Intent picker = nextStarted(add);
        assertEquals(ChooseTeacherCommonPageFirstActivity.class.getName(), picker.getComponent().getClassName());
        // The teacher chooser is not run. Its answer goes straight to the form as a new Intent,
        // and chooseType marks it as the approver pick.
        form.newIntent(new Intent().putExtra("chooseType", "CHOOSE_APPROVER").putExtra("teacherId", "1002")
                .putExtra("talkId", "t1002").putExtra("teacherName", "李主任"));
        idle();
        assertEquals("李主任", text(add, R.id.tvApproveTeacher));
        click(add.findViewById(R.id.tvText));
        // With an approver chosen but no times picked, the time check fails next.
        assertEquals("结束时间应大于开始时间", ShadowToast.getTextOfLatestToast());

        // 8:00 to 12:00 on one day gives 4 hours. That shows in time_hour and is later sent as
        // leaveHours 4 with leaveDays 0.
        pickTime(add.findViewById(R.id.start_time), 2024, 5, 10, 8, 0);
        pickTime(add.findViewById(R.id.end_time), 2024, 5, 10, 12, 0);
        assertEquals("2024.05.10 08:00", text(add, R.id.start_time));
        assertEquals("4", text(add, R.id.time_hour));
        ((EditText) add.findViewById(R.id.etContent)).setText("带学生参加比赛");

        // the lessons of that time need a substitute, chosen from the school's teachers
        ((CheckBox) add.findViewById(R.id.cBoxIsNeedSubstitute)).setChecked(true);
        // Ticking the box asks for the applicant's lessons in the chosen span, sending teacher
        // 1001 and the picked end time.
        ApiStandIn.Request lessons = waitForRequest("/API/teacher/leaveTchClassCourseV460.do", 1);
        assertEquals("1001", lessons.get("teacherId"));
        assertEquals("2024.05.10 12:00", lessons.get("endTime"));
        ListView courses = add.findViewById(R.id.lvSubstitute);
        // Position 0 is the first lesson, since this plain list has no pull header.
        courses.performItemClick(row(courses, 0), 0, 0);
        ChooseSingleTeacherWithSearchActivity choose = startNext();
        waitForRequest("/API/teacher/getGroupMembersV460.do", 1);
        ExpandableListView teachers = ((PullToRefreshExpandableListView) choose.findViewById(R.id.listview)).getRefreshableView();
        // the teacher on leave cannot take the lessons
        assertEquals(View.INVISIBLE, teachers.getExpandableListAdapter().getChildView(0, 0, false, null, teachers)
                .findViewById(R.id.item_child_cb).getVisibility());
        // Child 1 of group 0 is the teacher shown as 孙老师, id 1003, who then appears in
        // substituteList.
        click(teachers.getExpandableListAdapter().getChildView(0, 1, true, null, teachers).findViewById(R.id.root));
        // The chooser's outgoing Intent is handed to the form through newIntent, as the system
        // would deliver it on return.
        form.newIntent(nextStarted(choose));
        idle();
        assertEquals("孙老师", text(row(courses, 0), R.id.tvTeacherName));

        click(add.findViewById(R.id.tvText));
        // The apply request carries the approver id and talk id from the pick, the type, start
        // time, hours and days, isSubstitute 1 and the reason. substituteList is a JSON array
        // pairing each course id with its substitute teacher id.
        ApiStandIn.Request sent = waitForRequest("/API/teacher/myLeaveApplyV460.do", 1);
        assertEquals("1002", sent.get("approver"));
        assertEquals("t1002", sent.get("talkId"));
        assertEquals("1", sent.get("leaveType"));
        assertEquals("2024.05.10 08:00", sent.get("startTime"));
        assertEquals("4", sent.get("leaveHours"));
        assertEquals("0", sent.get("leaveDays"));
        assertEquals("1", sent.get("isSubstitute"));
        assertEquals("带学生参加比赛", sent.get("reason"));
        JSONArray substitutes = new JSONArray(sent.get("substituteList"));
        assertEquals("1003", substitutes.getJSONObject(0).getString("substituteTchId"));
        assertEquals("c5", substitutes.getJSONObject(0).getString("courseId"));
        assertEquals("请假已提交", ShadowToast.getTextOfLatestToast());
        // After the success toast, the form finishes.
        assertTrue(add.isFinishing());
    }

    @Test
    public void teacherWithdrawsAPendingLeave() {
        ListView mine = ((PullToRefreshListView) leave.findViewById(R.id.listView)).getRefreshableView();
        // Row 1 is the pending leave L1.
        mine.performItemClick(row(mine, 1), 1, 0);
        TchLeaveDetailActivity detail = startNext();
        assertEquals("L1", waitForRequest(DETAIL, 1).get("leaveId"));
        // orderType leave marks this as the applicant's own leave rather than one to decide on.
        assertEquals("leave", api.last(DETAIL).get("orderType"));
        assertEquals("申请中", text(detail, R.id.tvTitle));
        // The decision bar stays hidden on one's own leave.
        assertEquals(View.GONE, detail.findViewById(R.id.llBottom).getVisibility());
        // The cancel button sends leave L1 to the withdraw path, then shows a success toast and
        // closes the detail.
        click(detail.findViewById(R.id.btn_cancl));
        assertEquals("L1", waitForRequest("/API/teacher/teacherSickLeaveV460.do", 1).get("leaveId"));
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    /** The leave to approve could not be read (the stand-in has no data for its path): Agree and the picture do nothing. */
    @Test
    public void agreeOnALeaveThatDidNotLoadDoesNothing() {
        TeacherLeaveMyNotApproveDetailActivity detail = start(TeacherLeaveMyNotApproveDetailActivity.class,
                new Intent(app, TeacherLeaveMyNotApproveDetailActivity.class).putExtra("approveId", "L7"));
        // The request still goes out with the approveId taken from the Intent.
        assertEquals("L7", waitForRequest("/teacher/myApproveDetail.do", 1).get("approveId"));
        click(detail.findViewById(R.id.btn_agree));
        click(detail.findViewById(R.id.ivPic));
        // nextStarted returning null shows that neither click started a screen.
        assertNull(nextStarted(detail));
    }

    /**
     * Switches to the to-approve tab, finds leave L7 there, opens its detail and checks that
     * request. Both the agree test and the refuse test share it.
     */
    private TchLeaveDetailActivity openLeaveToApprove() {
        click(leave.findViewById(R.id.radioButton2));
        waitForRequest(TO_APPROVE, 1);
        // Rather than rely on a child index, each page of the pager is searched for a list whose
        // first record reads 外出培训.
        ViewGroup pager = leave.findViewById(R.id.activity_home_edufees_viewpager);
        ListView toApprove = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View list = pager.getChildAt(i).findViewById(R.id.listView);
            ListView candidate = ((PullToRefreshListView) list).getRefreshableView();
            // A page whose adapter is missing or that holds only the header is passed over, so row
            // 1 is read only where it exists.
            if (candidate.getAdapter() != null && candidate.getCount() > 1
                    && "外出培训".equals(text(row(candidate, 1), R.id.item_tvCause))) {
                toApprove = candidate;
            }
        }
        // If no page matched, toApprove stays null and row throws NullPointerException here.
        // Otherwise the leave must show its unread mark before it is opened.
        assertEquals(View.VISIBLE, row(toApprove, 1).findViewById(R.id.ivIsRead).getVisibility());
        toApprove.performItemClick(row(toApprove, 1), 1, 0);
        TchLeaveDetailActivity detail = startNext();
        assertEquals("L7", waitForRequest(DETAIL, 1).get("leaveId"));
        // orderType approve marks this as a leave to decide on.
        assertEquals("approve", api.last(DETAIL).get("orderType"));
        return detail;
    }

    @Test
    public void approverAgreesAndKeepsTheSubstitute() throws Exception {
        TchLeaveDetailActivity detail = openLeaveToApprove();
        assertEquals("赵老师", text(detail, R.id.tvLeaveTeacher));
        assertEquals("4", text(detail, R.id.tvHour));
        // The decision bar shows for the approver, unlike on one's own leave.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llBottom).getVisibility());
        ExpandableListView substitutes = detail.findViewById(R.id.expandlist);
        assertEquals("孙老师", text(substitutes.getExpandableListAdapter().getGroupView(0, true, null, substitutes), R.id.tvSubstituteName));
        GridView copies = detail.findViewById(R.id.myGridViewRange);
        assertEquals("周校长", text(copies.getAdapter().getView(0, null, copies), R.id.tvName));

        click(detail.findViewById(R.id.tvAgree));
        // The form is built through a controller so the teacher picked below can be handed back
        // with newIntent.
        ActivityController<AgreeTeacherLeaveActivity> form =
                Robolectric.buildActivity(AgreeTeacherLeaveActivity.class, nextStarted(detail)).setup();
        AgreeTeacherLeaveActivity agree = form.get();
        assertEquals("王老师", text(agree, R.id.approver));
        ListView courses = agree.findViewById(R.id.lvSubstitute);
        assertEquals("孙老师", text(row(courses, 0), R.id.tvTeacherName));

        // the approver gives the lesson to another teacher
        courses.performItemClick(row(courses, 0), 0, 0);
        ChooseSingleTeacherWithSearchActivity choose = startNext();
        waitForRequest("/API/teacher/getGroupMembersV460.do", 1);
        ExpandableListView teachers = ((PullToRefreshExpandableListView) choose.findViewById(R.id.listview)).getRefreshableView();
        // Child 2 of group 0 is the teacher 钱老师, id 1004, who replaces 孙老师 on the lesson.
        click(teachers.getExpandableListAdapter().getChildView(0, 2, true, null, teachers).findViewById(R.id.root));
        Intent back = nextStarted(choose);
        // The chooser's result Intent is addressed back to the agree form, which is why it can be
        // given to newIntent.
        assertEquals(AgreeTeacherLeaveActivity.class.getName(), back.getComponent().getClassName());
        form.newIntent(back);
        idle();
        assertEquals("钱老师", text(row(courses, 0), R.id.tvTeacherName));
        ((EditText) agree.findViewById(R.id.advice)).setText("同意，注意安全");
        click(agree.findViewById(R.id.tvText));
        // Agreeing sends approve 1 for L7 with the advice. The substitute list now names 1004
        // instead of the applicant's choice.
        ApiStandIn.Request sent = waitForRequest(APPROVE, 1);
        assertEquals("L7", sent.get("approveId"));
        assertEquals("1", sent.get("approve"));
        assertEquals("同意，注意安全", sent.get("advice"));
        assertEquals("1", sent.get("isSubstitute"));
        assertEquals("1004", new JSONArray(sent.get("substituteList")).getJSONObject(0).getString("substituteTchId"));
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
        // On success, the agree form starts the leave module again.
        assertEquals(ModuleTchLeaveActivity.class.getName(), nextStarted(agree).getComponent().getClassName());
    }

    @Test
    public void approverRefuses() {
        TchLeaveDetailActivity detail = openLeaveToApprove();
        // Refusing needs no form: the click sends approve 2 for L7 at once and closes the detail.
        click(detail.findViewById(R.id.tvRefuse));
        ApiStandIn.Request sent = waitForRequest(APPROVE, 1);
        assertEquals("L7", sent.get("approveId"));
        assertEquals("2", sent.get("approve"));
        assertTrue(detail.isFinishing());
    }
}

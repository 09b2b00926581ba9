/*
 * Covers the student-leave module in four separate tests: a class leave approved and passed to a
 * next approver, a batch refused, a month of automatic approvals across two pages, and a leave
 * applied for on behalf of chosen students. Each screen is started from the intent the previous
 * screen launched, and results or new intents are handed back by hand. Taps on guarded buttons are
 * preceded by pause() so the app's double-tap guard does not drop them. Each request is checked on
 * the fields the screens fill in.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.fragment.StuLeaveAutoFragment;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.util.module.ModuleUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/**
 * Student leave: a leave of the class approved and passed to a next approver chosen in the
 * teacher picker, a batch refused, the automatic approvals of a month, and a leave applied for.
 */
public class StudentLeaveJobTest extends AppTest {

    /**
     * Common prefix of every teacher API path used here.
     */
    private static final String T = "/API/teacher/";

    /**
     * Each test starts with the teacher saved and the "stuleave" responses set; each test opens
     * the module itself.
     */
    @Before
    public void teacher() throws Exception {
        saveTeacher();
        data("stuleave");
    }

    @Test
    public void teacherApprovesALeaveAndPassesItOn() throws Exception {
        Activity module = startModule(ModuleUtil.MODULE_STULEAVE);
        ApiStandIn.Request leaves = waitForRequest(T + "tchLeaveListV460.do", 1);
        // The list is asked for the teacher's class c1, whose name becomes the title.
        assertEquals("c1", leaves.get("classId"));
        assertEquals("一年级1班", text(module, R.id.tvTitle));
        ListView rows = ((PullToRefreshListView) module.findViewById(R.id.listView)).getRefreshableView();
        // The raw adapter includes the header, so position 1 is the first leave.
        assertEquals("待审批", text(rows.getAdapter().getView(1, null, rows), R.id.state));

        rows.performItemClick(null, 1, 0);
        Activity detail = startNext();
        assertEquals("l1", waitForRequest(T + "tchLeaveDtlV460.do", 1).get("leaveId"));
        assertEquals("发烧", text(detail, R.id.leave_reason));
        // A pending leave shows the bottom bar with the approve and refuse buttons.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_layout).getVisibility());
        detail.findViewById(R.id.leave_agree).performClick();
        Intent saveIntent = nextStarted(detail);
        // The approval screen is built with a controller so it can later receive the picker's
        // intent through newIntent.
        ActivityController<SaveStuLeaveApproveActivity> save =
                Robolectric.buildActivity(SaveStuLeaveApproveActivity.class, saveIntent).setup();

        // Without this pause the tap could fall inside the guard window of an earlier tap and be
        // ignored.
        pause();
        save.get().findViewById(R.id.choose_nextapprove).performClick();
        // The picker is started from the intent the approval screen launched, and it loads the
        // teacher contacts.
        Activity picker = start(ChooseTeacherCommonPageFirstActivity.class, nextStarted(save.get()));
        waitForRequest(T + "teacherContactListV460.do", 1);
        ((ListView) picker.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        // the picker brings the approval screen back with the chosen teacher
        save.newIntent(nextStarted(picker));
        // Delivering the picker's intent as a new intent is what fills in the next approver's
        // name.
        assertEquals("王主任", text(save.get(), R.id.tvNextName));

        ((EditText) save.get().findViewById(R.id.etAdvice)).setText("同意，请王主任复核");
        pause();
        save.get().findViewById(R.id.tvText).performClick();
        ApiStandIn.Request sent = waitForRequest(T + "leaveConfirmV460.do", 1);
        assertEquals("l1", sent.get("leaveId"));
        // Approve is sent as "2"; the refusal in the batch test sends "3".
        assertEquals("2", sent.get("approve"));
        // tch9 is the id of the teacher picked at list position 1.
        assertEquals("tch9", sent.get("nextApprover"));
        assertEquals("同意，请王主任复核", sent.get("note"));
        assertEquals(Activity.RESULT_OK, shadowOf(save.get()).getResultCode());
    }

    @Test
    public void aBatchIsRefusedOnlyWithAReason() throws Exception {
        Activity module = startModule(ModuleUtil.MODULE_STULEAVE);
        waitForRequest(T + "tchLeaveListV460.do", 1);
        // Batch approval opens a type popup first; its OK leads to the batch screen.
        module.findViewById(R.id.ll_batchApprove).performClick();
        // no type ticked: every type is approved in the batch
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sel_bottom_ok).performClick();
        StuLeaveBatchApprovalActivity batch = start(StuLeaveBatchApprovalActivity.class, nextStarted(module));
        ApiStandIn.Request list = waitForRequest(T + "tchBatchApproveListV460.do", 1);
        // With no type ticked, both types are sent as "1,2".
        assertEquals("1,2", list.get("leaveType"));
        // The hint shows how many leaves are still left to load by pulling up.
        assertEquals("(上拉加载剩余5条)", text(batch, R.id.tv_surplus));

        pause();
        batch.findViewById(R.id.tv_press_no).performClick();
        // Refusing with no student selected only shows a toast.
        assertEquals("请至少选择一个学生", ShadowToast.getTextOfLatestToast());
        ListView rows = ((PullToRefreshListView) batch.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // A row view is passed as the clicked view, and each tap toggles that leave's selection,
        // giving two selected leaves.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 1);
        assertEquals("(已选中2条)", text(batch, R.id.tv_sel_num));
        pause();
        batch.findViewById(R.id.tv_press_no).performClick();
        SaveStuLeaveBatchApproveActivity refuse = start(SaveStuLeaveBatchApproveActivity.class, nextStarted(batch));
        // Refusal has no next approver, so its chooser is hidden.
        assertEquals(View.GONE, refuse.findViewById(R.id.choose_nextapprove).getVisibility());

        pause();
        refuse.findViewById(R.id.tvText).performClick();
        // The refusal reason is required; the first tap shows the resource message and sends
        // nothing.
        assertEquals(app.getString(R.string.toast_eva_no_emoji_reject), ShadowToast.getTextOfLatestToast());
        ((EditText) refuse.findViewById(R.id.etAdvice)).setText("材料不全");
        pause();
        refuse.findViewById(R.id.tvText).performClick();
        ApiStandIn.Request sent = waitForRequest(T + "tchSaveBatchApproveV460.do", 1);
        // Exactly one save was sent, because the first tap was stopped by the empty reason.
        assertEquals(1, api.requests(T + "tchSaveBatchApproveV460.do").size());
        // The two ticked rows send their ids joined by a comma, in list order.
        assertEquals("l1,l3", sent.get("leaveIds"));
        assertEquals("3", sent.get("approve"));
        // all is "0" because individual leaves were chosen.
        assertEquals("0", sent.get("all"));
        assertEquals("c1", sent.get("classId"));
        assertEquals("材料不全", sent.get("note"));
        // Saving starts the module activity again instead of returning a result.
        assertEquals(ModuleStuLeaveActivity.class.getName(), nextStarted(refuse).getComponent().getClassName());
        // the usual list is loaded again for the event the batch posts
        waitForRequest(T + "tchLeaveListV460.do", 2);
    }

    @Test
    public void aMonthOfAutomaticApprovalsKeepsOneGroupAcrossPages() throws Exception {
        Activity module = startModule(ModuleUtil.MODULE_STULEAVE);
        waitForRequest(T + "tchLeaveListV460.do", 1);
        // The second radio button switches to the automatic-approval tab, which asks for its list
        // by class.
        module.findViewById(R.id.radioButton2).performClick();
        assertEquals("c1", waitForRequest(T + "tchAutoApproveListV460.do", 1).get("classId"));
        ExpandableListView months = ((PullToRefreshExpandableListView) module.findViewById(R.id.listview)).getRefreshableView();
        // The fragment is read from the activity's static list at index 1 so its pull-up handler
        // can be called directly.
        StuLeaveAutoFragment auto = (StuLeaveAutoFragment) ModuleStuLeaveActivity.mList.get(1);
        auto.onPullUpToRefresh(null);
        assertEquals("2", waitForRequest(T + "tchAutoApproveListV460.do", 2).get("pageIndex"));
        // page 2 starts with the same month: its days join that month's group
        assertEquals(1, months.getExpandableListAdapter().getGroupCount());
        assertEquals(2, months.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("2024-03-12", text(months.getExpandableListAdapter().getChildView(0, 1, true, null, months), R.id.item_tvName));

        // The flat position is computed from the packed child position, so group rows and any
        // header are accounted for.
        months.performItemClick(null, months.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        Activity day = startNext();
        // The day screen makes two requests; the student list is asked for the auto id and the day
        // taken from the tapped child.
        waitForRequest(T + "tchAutoApproveConditionListV460.do", 1);
        ApiStandIn.Request students = waitForRequest(T + "tchAutoApproveStuListV460.do", 1);
        assertEquals("a1", students.get("autoId"));
        assertEquals("2024-03-12", students.get("dateTime"));
        ListView names = (ListView) day.findViewById(R.id.listView);
        assertEquals("已批准", text(names.getAdapter().getView(0, null, names), R.id.tv_stu_status));
        assertEquals("未申请", text(names.getAdapter().getView(1, null, names), R.id.tv_stu_status));
        names.performItemClick(null, 0, 0);
        Activity one = startNext();
        assertEquals("l5", waitForRequest(T + "tchAutoApproveStuDetailV460.do", 1).get("leaveId"));
        assertEquals("已批准", text(one, R.id.tvTitle));
        // The detail shows the approval time in dotted date form with hours and minutes.
        assertEquals("2024.03.12 07:31", text(one, R.id.tv_batch_status_time));
    }

    @Test
    public void aLeaveIsAppliedForChosenStudentsWithItsTime() throws Exception {
        Activity module = startModule(ModuleUtil.MODULE_STULEAVE);
        waitForRequest(T + "tchLeaveListV460.do", 1);
        module.findViewById(R.id.tvText).performClick();
        AddStudentLeaveActivity add = start(AddStudentLeaveActivity.class, nextStarted(module));
        // The count is 2: this is the second leave-type request the test waits for, and its first
        // type becomes the default.
        waitForRequest(T + "getLeaveTypesV460.do", 2);
        assertEquals("病假", text(add, R.id.type));

        pause();
        add.findViewById(R.id.tvText).performClick();
        // Submitting with no student picked is refused first.
        assertEquals(app.getString(R.string.toast_leave_student), ShadowToast.getTextOfLatestToast());

        pause();
        add.findViewById(R.id.tvStudent).performClick();
        // The chooser is opened from the intent the form launched, and it lists the class's
        // students.
        Intent chooseIntent = nextStarted(add);
        ChooseStuLeaveActivity choose = start(ChooseStuLeaveActivity.class, chooseIntent);
        assertEquals("c1", waitForRequest(T + "clsStudentListV460.do", 1).get("classId"));
        ListView students = (ListView) choose.findViewById(R.id.listview);
        students.performItemClick(students.getAdapter().getView(0, null, students), 0, 0);
        students.performItemClick(students.getAdapter().getView(1, null, students), 1, 1);
        pause();
        choose.findViewById(R.id.tvText).performClick();
        // The chooser's result intent is passed back by hand; the names are then shown joined by a
        // comma.
        shadowOf(add).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("张三,李四", text(add, R.id.tvStudent));

        // the times start equal: neither days nor hours are filled in
        pause();
        add.findViewById(R.id.tvText).performClick();
        // With no times set, start and end are equal, so the time check fails before anything
        // else.
        assertEquals(app.getString(R.string.toast_leave_time_error), ShadowToast.getTextOfLatestToast());
        ((android.widget.TextView) add.findViewById(R.id.start_time)).setText("2024.03.12 08:00");
        ((android.widget.TextView) add.findViewById(R.id.end_time)).setText("2024.03.12 12:00");
        pause();
        add.findViewById(R.id.tvText).performClick();
        // Valid times alone are not enough; days or hours must also be filled in.
        assertEquals(app.getString(R.string.toast_leave_input_time), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.time_hour)).setText("4");
        ((EditText) add.findViewById(R.id.etContent)).setText("看牙");
        pause();
        add.findViewById(R.id.tvText).performClick();
        ApiStandIn.Request sent = waitForRequest(T + "askingLeaveDelegateV460.do", 1);
        // Both students' ids are sent joined by a comma. The default type is sent as "1", the
        // blank days as "0", and the typed hours as "4".
        assertEquals("s1,s2", sent.get("studentId"));
        assertEquals("1", sent.get("leaveType"));
        assertEquals("0", sent.get("leaveDays"));
        assertEquals("4", sent.get("leaveHours"));
        assertEquals("看牙", sent.get("cause"));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    /** Waits out the app's guard against double taps (500 ms). */
    private static void pause() throws InterruptedException {
        // 550 ms leaves a 50 ms margin over the 500 ms guard.
        Thread.sleep(550);
    }
}

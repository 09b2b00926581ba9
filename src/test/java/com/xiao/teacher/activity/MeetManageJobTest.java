/*
 * Drives the meeting module through Robolectric: the applications tab, the apply form with its
 * pickers, wheels and room checks, an approver's refusal, and the attendance screens. Setup saves
 * a teacher and loads the meet data for every test, and the room-taken test loads meet_room_taken
 * on top. Teacher pickers are never run: their results reach the form through
 * controller.newIntent, with a chooseType saying whether a host or attendees came back.
 * pickMeetTime and value read the time dialog's wheels by child index, and popup reaches the
 * module's private popup window by reflection.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.view.PopupTwoOptions;
import com.xiao.teacher.view.datetimepick.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/** Meetings listed by tab, applied for with host, attendees, room and time, refused by the approver, checked in. */
public class MeetManageJobTest extends AppTest {

    /**
     * Path of the meeting save request, checked after each submit.
     */
    private static final String SAVE = "/API/teacher/saveMeetRequestV460.do";
    /**
     * Path of the room check, which the tests expect once both a room and a time are chosen, in
     * either order.
     */
    private static final String ROOM = "/API/teacher/checkMeetroomUsableV460.do";

    @Before
    public void teacher() throws Exception {
        saveTeacher();
        data("meet");
    }

    @Test
    public void teacherAppliesForAMeeting() throws Exception {
        ModuleMeetManageActivity meet = (ModuleMeetManageActivity) startModule("meeting_manage");
        // The entrance-code request comes before the request list; only after both are the
        // selected tab and unread marker read.
        waitForRequest("/API/teacher/getEntranceCodeV460.do");
        // the server opens the tab of the teacher's applications; approvals wait unread
        waitForRequest("/API/teacher/getRequestMeetListV460.do");
        assertTrue(meet.findViewById(R.id.btn_my_apply).isSelected());
        assertEquals(View.VISIBLE, meet.findViewById(R.id.unread_my_approve).getVisibility());
        // Meetings are children of an expandable list; child 0 of group 0 is the first one.
        ExpandableListView mine = ((PullToRefreshExpandableListView) meet.findViewById(R.id.listview)).getRefreshableView();
        View row = mine.getExpandableListAdapter().getChildView(0, 0, true, null, mine);
        assertEquals("期中教学研讨", text(row, R.id.tvTitle));
        assertEquals("赵主任", text(row, R.id.tvHostName));
        assertEquals("待审批", text(row, R.id.tvStatus));

        click(meet, R.id.tvText);
        // The title-bar action opens a two-option popup read by reflection; tvIsPermit is the
        // option that leads to the form here.
        click(popup(meet).getPopwindow().getContentView().findViewById(R.id.tvIsPermit));
        Intent toForm = nextStarted(meet);
        ActivityController<AddOrEditMeetActivity> controller = Robolectric.buildActivity(AddOrEditMeetActivity.class, toForm).setup();
        AddOrEditMeetActivity form = controller.get();
        waitForRequest("/API/teacher/inputMeetRequestV460.do");

        // Validation runs in a fixed order: the meeting name is checked first, then the type.
        click(form, R.id.tvText);
        assertEquals("请输入会议名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etMeetName)).setText("期末工作布置");
        click(form, R.id.tvText);
        assertEquals("请选择会议类型", ShadowToast.getTextOfLatestToast());
        click(form, R.id.llMeetType);
        // the wheel opens in the middle of the two types
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_height_entry).performClick();
        assertEquals("行政会", text(form, R.id.tvMeetType));

        // the picker comes back to the form (singleTask) with the host, then the attendees
        click(form, R.id.llMeetHost);
        Intent toPicker = nextStarted(form);
        assertEquals(ChooseTeacherCommonPageFirstActivity.class.getName(), toPicker.getComponent().getClassName());
        // The host picker is started with chooseType CHOOSE_COMPERE; the same value on the
        // returning intent routes teacherId and teacherName into the host label.
        assertEquals("CHOOSE_COMPERE", toPicker.getStringExtra("chooseType"));
        controller.newIntent(new Intent(app, AddOrEditMeetActivity.class).putExtra("chooseType", "CHOOSE_COMPERE")
                .putExtra("teacherId", "1002").putExtra("teacherName", "李老师").putExtra("talkId", "t1002"));
        click(form, R.id.llMeetAttendee);
        assertEquals("CHOOSE_ATTENDEE", nextStarted(form).getStringExtra("chooseType"));
        // Attendees return as parallel id and name lists: the label joins the names with the
        // enumeration comma, and the save request sends each id followed by a comma, as in
        // 1002,1003,.
        controller.newIntent(new Intent(app, AddOrEditMeetActivity.class).putExtra("chooseType", "CHOOSE_ATTENDEE")
                .putStringArrayListExtra("mChooseIds", new ArrayList<>(Arrays.asList("1002", "1003")))
                .putStringArrayListExtra("mChooseNames", new ArrayList<>(Arrays.asList("李老师", "张老师"))));
        assertEquals("李老师", text(form, R.id.tvMeetHost));
        assertEquals("李老师、张老师", text(form, R.id.tvMeetAttendee));

        click(form, R.id.llMeetAddress);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_height_entry).performClick();
        assertEquals("第一会议室", text(form, R.id.tvMeetAddress));
        String time = pickMeetTime(form);
        // with a room chosen the time is checked against it
        assertEquals("r1", waitForRequest(ROOM).get("meetroomId"));
        assertEquals(time, api.last(ROOM).get("meetTime"));
        assertEquals(time, text(form, R.id.tvMeetTime));

        click(form, R.id.tvText);
        waitForRequest(SAVE);
        assertEquals("期末工作布置", api.last(SAVE).get("title"));
        // typeId t2 belongs to the type picked on the wheel; checkMode 0 and an empty approveId
        // are also required.
        assertEquals("t2", api.last(SAVE).get("typeId"));
        assertEquals("1002", api.last(SAVE).get("hostId"));
        assertEquals("1002,1003,", api.last(SAVE).get("attenderIds"));
        assertEquals("r1", api.last(SAVE).get("meetroomId"));
        assertEquals(time, api.last(SAVE).get("meetTime"));
        assertEquals("0", api.last(SAVE).get("checkMode"));
        assertEquals("", api.last(SAVE).get("approveId"));
        // A successful save finishes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void aTakenRoomShowsTheMeetingsBookedAndIsNotSaved() throws Exception {
        // meet_room_taken is loaded after the shared meet data, for this test only.
        data("meet_room_taken");
        Intent intent = new Intent(app, AddOrEditMeetActivity.class).putExtra("isAdd", true);
        ActivityController<AddOrEditMeetActivity> controller = Robolectric.buildActivity(AddOrEditMeetActivity.class, intent).setup();
        AddOrEditMeetActivity form = controller.get();
        waitForRequest("/API/teacher/inputMeetRequestV460.do");
        String time = pickMeetTime(form);
        assertEquals(time, text(form, R.id.tvMeetTime));
        click(form, R.id.llMeetAddress);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_height_entry).performClick();
        // Here the time comes first and the room second, so choosing the room fires the check, and
        // its reply opens a dialog listing the booked meetings.
        waitForRequest(ROOM);
        Dialog taken = ShadowDialog.getLatestDialog();
        assertEquals("该会议室的会议时间已有人预定，请修改", ((TextView) taken.findViewById(R.id.tvTitle)).getText().toString());
        ListView booked = (ListView) taken.findViewById(R.id.lvOrderHint);
        assertEquals("期中教学研讨", text(booked.getAdapter().getView(0, null, booked), R.id.item_tvTitle));
        // the room label keeps waiting for a free room
        assertEquals("", text(form, R.id.tvMeetAddress));
        // Dismissing the dialog leaves the room label empty, so the later submit has no room.
        taken.findViewById(R.id.dialog_btnConfirm).performClick();

        ((EditText) form.findViewById(R.id.etMeetName)).setText("期末工作布置");
        click(form, R.id.llMeetType);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_height_entry).performClick();
        controller.newIntent(new Intent(app, AddOrEditMeetActivity.class).putExtra("chooseType", "CHOOSE_COMPERE")
                .putExtra("teacherId", "1002").putExtra("teacherName", "李老师"));
        controller.newIntent(new Intent(app, AddOrEditMeetActivity.class).putExtra("chooseType", "CHOOSE_ATTENDEE")
                .putStringArrayListExtra("mChooseIds", new ArrayList<>(Arrays.asList("1003")))
                .putStringArrayListExtra("mChooseNames", new ArrayList<>(Arrays.asList("张老师"))));
        click(form, R.id.tvText);
        // Submitting without a room shows a dialog instead of saving; settle lets pending work
        // finish, so that the zero count of save requests means something.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertEquals(0, api.requests(SAVE).size());
    }

    @Test
    public void theApproverRefusesAMeetingAndAttendanceIsLookedUp() throws Exception {
        // The detail screen is opened directly with entrance code 1, meeting m2, and status and
        // deal 0, the state in which the bottom bar is visible.
        Intent intent = new Intent(app, DetailForMeetManageActivity.class).putExtra("entranceCode", "1")
                .putExtra("meetId", "m2").putExtra("title", "待审批").putExtra("status", "0").putExtra("deal", "0");
        DetailForMeetManageActivity detail = start(DetailForMeetManageActivity.class, intent);
        assertEquals("1", waitForRequest("/API/teacher/getMeetDetailV460.do").get("entranceCode"));
        assertEquals("家长会筹备", text(detail, R.id.tvMeetName));
        assertEquals("李老师、张老师", text(detail, R.id.tvMeetAttendee));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llBottom).getVisibility());
        ListView approvals = (ListView) detail.findViewById(R.id.lvApprove);
        assertEquals("审批人: 王老师", text(approvals.getAdapter().getView(0, null, approvals), R.id.tvApproverName));

        click(detail, R.id.tvRefuse);
        Intent toSave = nextStarted(detail);
        // The save screen is started from the captured intent, so its result can be returned to
        // the detail screen under that same request.
        SaveMeetApproveActivity save = start(SaveMeetApproveActivity.class, toSave);
        // a refusal has no next approver
        assertEquals(View.GONE, save.findViewById(R.id.choose_nextapprove).getVisibility());
        ((EditText) save.findViewById(R.id.etAdvice)).setText("时间与期中考试冲突");
        click(save, R.id.tvText);
        String saved = "/API/teacher/saveMeetApproveV460.do";
        // A refusal sends approveFlag 2, the meeting id and an empty next-approver id.
        assertEquals("2", waitForRequest(saved).get("approveFlag"));
        assertEquals("m2", api.last(saved).get("meetId"));
        assertEquals("", api.last(saved).get("nextApproveId"));
        assertEquals("时间与期中考试冲突", api.last(saved).get("advice"));
        assertTrue(save.isFinishing());
        // The save screen's result is handed back by hand, and the detail screen must then finish.
        shadowOf(detail).receiveResult(toSave, shadowOf(save).getResultCode(), shadowOf(save).getResultIntent());
        assertTrue(detail.isFinishing());

        MeetCheckListActivity checks = start(MeetCheckListActivity.class);
        waitForRequest("/API/teacher/getMeetCheckListV460.do");
        ExpandableListView months = ((PullToRefreshExpandableListView) checks.findViewById(R.id.listview)).getRefreshableView();
        // The flat position passed is the header count plus one: group 0's own row follows the
        // headers, and its child 0 comes right after it.
        months.performItemClick(months.getExpandableListAdapter().getChildView(0, 0, true, null, months),
                months.getHeaderViewsCount() + 1, 0);
        DetailForMeetCheckActivity attendance = startNext();
        assertEquals("m1", waitForRequest("/API/teacher/getMeetCheckInfoV460.do").get("meetId"));
        assertEquals("期中教学研讨", text(attendance, R.id.tvTitle));
        ListView teachers = ((PullToRefreshListView) attendance.findViewById(R.id.listview)).getRefreshableView();
        // Row 2 of the attendance list is a teacher who has not checked in, whose state text must
        // use the common red colour.
        View absent = teachers.getAdapter().getView(2, null, teachers);
        assertEquals("未签到", text(absent, R.id.item_tvState));
        assertEquals(attendance.getResources().getColor(R.color.color_common_red),
                ((TextView) absent.findViewById(R.id.item_tvState)).getCurrentTextColor());
    }

    /** Picks 08:00-09:00 on the day the meeting picker opens on, and returns the text it hands on. */
    private String pickMeetTime(AddOrEditMeetActivity form) {
        // The time dialog opens on a day of its own; only the hour and minute wheels are set, and
        // the date is read back from the wheels.
        click(form, R.id.llMeetTime);
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup wheels = (ViewGroup) picker.findViewById(R.id.timepicker);
        // year, month, day, hour, minute, "-", end hour, end minute
        ((WheelView) wheels.getChildAt(3)).setCurrentItem(8);
        ((WheelView) wheels.getChildAt(4)).setCurrentItem(0);
        ((WheelView) wheels.getChildAt(6)).setCurrentItem(9);
        ((WheelView) wheels.getChildAt(7)).setCurrentItem(0);
        // The date comes from the first three wheels' current items, cast to Integer and
        // zero-padded, so year 2030, month 5 and day 3 give 2030.05.03.
        String day = String.format("%04d.%02d.%02d", (Integer) value(wheels, 0), (Integer) value(wheels, 1), (Integer) value(wheels, 2));
        picker.findViewById(R.id.tv_finish).performClick();
        // idle is called after the finish click and before returning, so the form has handled the
        // pick when the caller reads tvMeetTime; the returned time part assumes that items 8 and 9
        // of the hour wheels are the hours 8 and 9.
        idle();
        return day + " 08:00-09:00";
    }

    /**
     * Returns the adapter item at the wheel's current position rather than the position itself;
     * callers cast it to Integer.
     */
    private static Object value(ViewGroup wheels, int child) {
        WheelView wheel = (WheelView) wheels.getChildAt(child);
        return wheel.getAdapter().getItem(wheel.getCurrentItem());
    }

    /**
     * Reads the module screen's private popupWindow field by reflection; a renamed field throws
     * NoSuchFieldException, and a field of another type throws ClassCastException.
     */
    private static PopupTwoOptions popup(ModuleMeetManageActivity meet) throws Exception {
        Field f = ModuleMeetManageActivity.class.getDeclaredField("popupWindow");
        f.setAccessible(true);
        return (PopupTwoOptions) f.get(meet);
    }
}

package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.util.module.ModuleUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/**
 * Class attendance: the class's day of attendance, a roll call with a student's state changed
 * and saved, a dormitory roll call, and the in/out-of-school and check details.
 */
public class ClassAttendanceJobTest extends AppTest {

    /**
     * Common prefix of every attendance endpoint path used below.
     */
    private static final String T = "/API/teacher/";

    @Before
    public void classOfTheTeacher() throws Exception {
        // The saved teacher and the "stucheck" data set supply the API replies all tests read.
        saveTeacher();
        data("stucheck");
        // as the home screen saves the teacher's class
        SharedPreferenceUtil.saveString(app, "CLASS_ID", "c1");
        // The class name saved here becomes the module's title.
        SharedPreferenceUtil.saveString(app, "CLASS_NAME", "一年级1班");
        // TCH_ID is what the roll-call request sends as teacherId ("tch1").
        SharedPreferenceUtil.saveString(app, "TCH_ID", "tch1");
    }

    @Test
    public void teacherCallsTheRollAndSavesIt() throws Exception {
        Activity home = startModule(ModuleUtil.MODULE_STUCHECK);
        // The count 1 waits for the first list request; the same path is awaited with 2 after
        // saving to prove a reload.
        ApiStandIn.Request list = waitForRequest(T + "classCheckListV460.do", 1);
        assertEquals("c1", list.get("classId"));
        assertEquals("一年级1班", text(home, R.id.tvTitle));
        assertEquals("30", text(home, R.id.txtTotalCount));
        // The first child of the thin header list is the 早到校 summary, showing 2 students not
        // counted.
        View today = ((LinearLayout) home.findViewById(R.id.llListThin)).getChildAt(0);
        assertEquals("早到校", text(today, R.id.item_txtName));
        assertEquals("2", text(today, R.id.item_txtNotCount));
        ExpandableListView days = ((PullToRefreshExpandableListView) home.findViewById(R.id.listview)).getRefreshableView();
        assertEquals(2, days.getExpandableListAdapter().getGroupCount());
        assertEquals("2024-03-11", text(days.getExpandableListAdapter().getGroupView(1, true, null, days), R.id.item_tvGroupName));

        // The title-bar button leads to the list of roll-call types.
        home.findViewById(R.id.tvText).performClick();
        Activity types = startNext();
        waitForRequest(T + "studentCheckV460.do", 1);
        // The button click just before falls within the 500 ms guard, so the item tap would be
        // dropped without this wait.
        pause();
        ((PullToRefreshListView) types.findViewById(R.id.listview)).getRefreshableView().performItemClick(null, 1, 0);
        // Position 1 is the first type row after the header, whose id t1 goes on to the roll-call
        // screen.
        Intent callIntent = nextStarted(types);
        assertEquals("t1", callIntent.getStringExtra("checkTypeId"));
        ClassCheckActivity call = start(ClassCheckActivity.class, callIntent);
        assertEquals("tch1", waitForRequest(T + "classCheckV460.do", 1).get("teacherId"));

        // nothing is sent before a roll call type is chosen
        pause();
        call.findViewById(R.id.tvText).performClick();
        // Lets any pending work run before the test checks that nothing was sent.
        settle();
        assertTrue(api.requests(T + "checkResConfirmV460.do").isEmpty());

        pause();
        call.findViewById(R.id.llChooseTypeAndClass).performClick();
        // Confirming the popup's default choice loads the students of class c1 and sets the type
        // shown to 数学课.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_sure).performClick();
        assertEquals("c1", waitForRequest(T + "checkStudentListV460.do", 1).get("classId"));
        assertEquals("数学课", text(call, R.id.tvType));

        // 李四 is on leave
        ListView students = ((PullToRefreshListView) call.findViewById(R.id.listview)).getRefreshableView();
        pause();
        // Position 2 is the second student row, 李四, which is index 1 of checkMember in the saved
        // data.
        students.performItemClick(null, 2, 1);
        Intent stateIntent = nextStarted(call);
        ChooseAttendanceStateActivity states = start(ChooseAttendanceStateActivity.class, stateIntent);
        waitForRequest(T + "checkStatusesV460.do", 1);
        ListView stateList = ((PullToRefreshListView) states.findViewById(R.id.listview)).getRefreshableView();
        pause();
        // Picking a state closes the state screen, so its result is delivered to the roll-call
        // screen by hand.
        stateList.performItemClick(stateList.getAdapter().getView(2, null, stateList), 2, 1);
        assertTrue(states.isFinishing());
        shadowOf(call).receiveResult(stateIntent, shadowOf(states).getResultCode(), shadowOf(states).getResultIntent());
        assertEquals("请假", text(students.getAdapter().getView(2, null, students), R.id.item_tvState));

        pause();
        call.findViewById(R.id.tvText).performClick();
        ApiStandIn.Request saved = waitForRequest(T + "checkResConfirmV460.do", 1);
        // checkType carries the roll-call type chosen in the popup, ct2.
        assertEquals("ct2", saved.get("checkType"));
        assertEquals("c1", saved.get("classId"));
        // The roll call travels as JSON in the data parameter; each checkMember entry pairs a
        // student with the state code chosen.
        JSONObject member = new JSONObject(saved.get("data")).getJSONArray("checkMember").getJSONObject(1);
        assertEquals("s2", member.getString("studentId"));
        // The 请假 state picked above goes out as status "2".
        assertEquals("2", member.getString("status"));
        assertEquals("点名已提交", ShadowToast.getTextOfLatestToast());
        // After the toast the roll-call screen closes itself.
        assertTrue(call.isFinishing());
        // the class's attendance is loaded again
        waitForRequest(T + "classCheckListV460.do", 2);
    }

    @Test
    public void dormitoryRollCallNeedsTypeAndBuildingAndIsSaved() throws Exception {
        // The dormitory screen is started directly with a check type id, not through the module.
        Intent intent = new Intent(app, DormitoryCheckActivity.class).putExtra("checkTypeId", "t2");
        DormitoryCheckActivity dorm = start(DormitoryCheckActivity.class, intent);
        ApiStandIn.Request types = waitForRequest(T + "dormitoryCheckV460.do", 1);
        assertEquals("t2", types.get("checkTypeId"));

        // Refreshing before a type and building are chosen is refused with a toast and sends no
        // room-list request.
        dorm.onPullDownToRefresh(null);
        assertEquals("请选择考勤类型和宿舍楼", ShadowToast.getTextOfLatestToast());
        assertTrue(api.requests(T + "dormitoryCheckListV460.do").isEmpty());

        pause();
        dorm.findViewById(R.id.llChooseBuildAndType).performClick();
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        ((GridView) pop.findViewById(R.id.gvOne)).performItemClick(null, 0, 0);
        ((GridView) pop.findViewById(R.id.gvTwo)).performItemClick(null, 1, 1);
        // With type item 0 and building item 1 ticked, confirming asks for rooms with typeId dt1
        // and buildId b2.
        pop.findViewById(R.id.btn_sure).performClick();
        ApiStandIn.Request rooms = waitForRequest(T + "dormitoryCheckListV460.do", 1);
        assertEquals("dt1", rooms.get("typeId"));
        assertEquals("b2", rooms.get("buildId"));
        assertEquals("女生1号楼", text(dorm, R.id.tvBuild));
        ListView roomList = ((PullToRefreshListView) dorm.findViewById(R.id.listview)).getRefreshableView();
        // Position 1 is the first room after the header; before a roll call it reads 待点名.
        assertEquals("待点名", text(roomList.getAdapter().getView(1, null, roomList), R.id.item_tvState));

        pause();
        roomList.performItemClick(null, 1, 0);
        Intent callIntent = nextStarted(dorm);
        DormitoryCheckCallActivity call = start(DormitoryCheckCallActivity.class, callIntent);
        waitForRequest(T + "dormitoryCheckAndEditV460.do", 1);
        // The title is the room name followed by 点名.
        assertEquals("101点名", text(call, R.id.tvTitle));
        GridView grid = (GridView) call.findViewById(R.id.gvDorCall);
        // Tapping the first student cell opens the status wheel dialog.
        grid.performItemClick(null, 0, 0);
        // the wheel opens on its middle entry, 未归
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_height_entry).performClick();
        assertEquals("未归", text(grid.getAdapter().getView(0, null, grid), R.id.tvStuStatus));

        pause();
        call.findViewById(R.id.tvText).performClick();
        ApiStandIn.Request saved = waitForRequest(T + "saveDormitoryCheckV460.do", 1);
        // The room's id goes out as dormitoryId, and each member entry carries the wheel's choice
        // as statusId together with the student's classId.
        assertEquals("d1", saved.get("dormitoryId"));
        JSONObject member = new JSONObject(saved.get("data")).getJSONArray("checkMember").getJSONObject(0);
        assertEquals("a", member.getString("statusId"));
        assertEquals("c1", member.getString("classId"));
        // Saving sets RESULT_OK, which the room list answers with a second list request.
        assertEquals(Activity.RESULT_OK, shadowOf(call).getResultCode());
        shadowOf(dorm).receiveResult(callIntent, Activity.RESULT_OK, null);
        waitForRequest(T + "dormitoryCheckListV460.do", 2);
    }

    @Test
    public void todaysInAndOutAndAbnormalStudentsAreShownFromTheHeader() throws Exception {
        Activity home = startModule(ModuleUtil.MODULE_STUCHECK);
        waitForRequest(T + "classCheckListV460.do", 1);

        ((LinearLayout) home.findViewById(R.id.llListThin)).getChildAt(0).performClick();
        // The first header summary opens the in/out-of-school page for check group g1.
        Activity inOut = startNext();
        assertEquals("g1", waitForRequest(T + "todayInOrOutSchListV460.do", 1).get("checkingId"));
        ExpandableListView groups = ((PullToRefreshExpandableListView) inOut.findViewById(R.id.lv_today)).getRefreshableView();
        // no one left school, so that group is not shown
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        assertEquals("未考勤", text(groups.getExpandableListAdapter().getGroupView(1, true, null, groups), R.id.item_tvGroupName));

        // The abnormal header opens today's abnormal list, titled 今日异常.
        home.findViewById(R.id.rlAbnormal).performClick();
        Activity abnormal = startNext();
        waitForRequest(T + "todayAbnormalListV460.do", 1);
        assertEquals("今日异常", text(abnormal, R.id.tvTitle));
        ListView rows = ((PullToRefreshListView) abnormal.findViewById(R.id.lv_detail_inOrOut_attendance)).getRefreshableView();
        // Positions count the header, so rows 1 to 3 are the three students in reply order.
        assertEquals("正常", text(rows.getAdapter().getView(1, null, rows), R.id.item_tvState));
        assertEquals("请假", text(rows.getAdapter().getView(2, null, rows), R.id.item_tvState));
        assertEquals("异常", text(rows.getAdapter().getView(3, null, rows), R.id.item_tvState));
        // Row 3 (adapter id 2) is 王五, student s3, whose in/out detail opens next.
        rows.performItemClick(null, 3, 2);
        Activity student = startNext();
        ApiStandIn.Request detail = waitForRequest(T + "stuInOrOutSchCheckDetailV460.do", 1);
        assertEquals("s3", detail.get("studentId"));
        assertEquals("王五", text(student, R.id.tvTitle));

        // a class roll call of the day: students who did not arrive come first
        ExpandableListView days = ((PullToRefreshExpandableListView) home.findViewById(R.id.listview)).getRefreshableView();
        // Group and child rows share one flat list, so child 0 of group 0 is turned into a packed
        // and then a flat position before the click.
        days.performItemClick(null, days.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        Activity roll = startNext();
        // The day's roll call k1 is asked for; its first name row, 李四, is a student who did not
        // arrive.
        assertEquals("k1", waitForRequest(T + "checkDetailV460.do", 1).get("checkId"));
        ListView names = ((PullToRefreshListView) roll.findViewById(R.id.lv_detail_classroom_attendance)).getRefreshableView();
        assertEquals("李四", text(names.getAdapter().getView(1, null, names), R.id.item_tvName));
        assertEquals("王老师", text(roll, R.id.tvTeacherName));
    }

    /** Waits out the app's guard against double taps (500 ms). */
    private static void pause() throws InterruptedException {
        // 550 ms leaves a 50 ms margin over the app's 500 ms guard.
        Thread.sleep(550);
    }
}

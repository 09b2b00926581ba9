/*
 * Drives the attendance module end to end. Before each test, the tchcheck data is loaded, a
 * teacher is saved, location permission is granted and the GPS fix is placed at the school. Tests
 * that need another place or other data call standAt or data again before opening the module.
 * openCheckIn starts the module and waits for the day's request. From there the tests tap through
 * sign-out, re-sign forms, leave details, month statistics and the calendar. They read results
 * from the requests api recorded, toasts, dialogs and views. The calendar checks draw a MonthView
 * into a bitmap and tap cells placed from the current month's layout.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.calendar.component.MonthView;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.uploadpic.UploadResignPicService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import standin.api.ApiStandIn;

/**
 * The teacher checks in and out where the school is, applies to re-sign a missed check, and
 * reads the month's statistics, the calendar and the check-in rules.
 */
public class TeacherCheckJobTest extends AppTest {

    /**
     * The number passed to waitForRequest counts these calls across a test, so (DAY, 2) is the
     * second day request, the reload after a save or the calendar's own.
     */
    private static final String DAY = "/API/teacher/appCheck/teacherAttendanceAppInDayV460.do";
    private static final String SAVE = "/API/teacher/appCheck/saveTeacherAttendanceV460.do";
    private static final String MONTH = "/API/teacher/teacherAttInMonthNewV460.do";

    /**
     * Runs before each test; a test's own data(...), standAt(...) or permission change then
     * overrides these defaults before the module opens.
     */
    @Before
    public void teacherAtSchool() throws Exception {
        data("tchcheck");
        saveTeacher();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The school's place, which the check screen takes as inside its 300 m range; the point
        // 31.2304, 121.4737 used elsewhere falls outside it.
        standAt(39.9166, 116.3972);
    }

    /** The device reports this place, as the phone's GPS would. */
    private void standAt(double latitude, double longitude) {
        // Only the last known fix is set, and a later call replaces it, which is how the refresh
        // tests move the teacher.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled so that the fix is reported from an active GPS provider.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private ModuleTeacherCheckActivity openCheckIn() {
        ModuleTeacherCheckActivity check = (ModuleTeacherCheckActivity) startModule("tchcheck");
        // the day asked for is today by the server's clock
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), waitForRequest(DAY, 1).get("date"));
        return check;
    }

    /**
     * Builds a fresh row from the adapter at that position rather than reading the view on screen.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void teacherSignsOutEarlyWithARemark() {
        ModuleTeacherCheckActivity check = openCheckIn();
        assertEquals("王老师", text(check, R.id.textView_Name_tch_check));
        assertEquals("考勤组: 行政考勤组", text(check, R.id.textView_Team_tch_check));
        ListView rows = check.findViewById(R.id.myListView_tch_check);
        // Row 0 is the missed check c1 with a re-sign offer, and row 1 is the early sign-out whose
        // re-sign r5 was refused; later tests click these rows.
        assertEquals("缺卡", text(row(rows, 0), R.id.textView_noSign));
        assertEquals("申请补签", text(row(rows, 0), R.id.textView_goWork_reSign));
        assertEquals("早退", text(row(rows, 1), R.id.textView_goWork_design));
        assertEquals("补签已拒绝", text(row(rows, 1), R.id.textView_goWork_reSign));
        ListView leaves = check.findViewById(R.id.myListView_tch_leave);
        assertEquals("事假", text(row(leaves, 0), R.id.tvLeaveType));

        // the fix at school opens the sign-out of the open shift
        waitUntil(() -> check.findViewById(R.id.button_sign_tch_check).isEnabled());
        assertEquals("已进入考勤范围", text(check, R.id.textView_no_sign));
        assertEquals("签退", text(check, R.id.button_sign_tch_check));

        // before the end of the shift the teacher is asked, and gives a reason
        click(check.findViewById(R.id.button_sign_tch_check));
        Dialog early = ShadowDialog.getLatestDialog();
        assertEquals("确定早退吗", ((TextView) early.findViewById(R.id.textView_signOut)).getText().toString());
        ((EditText) ((ViewGroup) early.findViewById(R.id.fl_dialog_content)).getChildAt(0)
                .findViewById(R.id.editText_signOut)).setText("带学生去医院");
        // button_left confirms the early sign-out and sends the save.
        click(early.findViewById(R.id.button_left));
        ApiStandIn.Request out = waitForRequest(SAVE, 1);
        // c3 is the open shift; inOrOut 1 marks a sign-out and 0 a sign-in, as the quick-mode test
        // shows.
        assertEquals("c3", out.get("checkId"));
        assertEquals("1", out.get("inOrOut"));
        assertEquals("带学生去医院", out.get("remark"));
        assertEquals("第一中学", out.get("locationName"));
        assertEquals(39.9166, Double.parseDouble(out.get("latitude")), 1e-9);
        assertEquals("签退成功", ShadowToast.getTextOfLatestToast());
        // A successful save fetches the day again, which is the second DAY request.
        waitForRequest(DAY, 2);

        // the rules of check-in, from the "more" sheet
        click(check.findViewById(R.id.imageView_select));
        // imageView_select opens a popup window, read as the latest one through the application
        // shadow.
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        click(sheet.getContentView().findViewById(R.id.textView_pop_question));
        TchCheckQuestionActivity rules = startNext();
        waitForRequest("/API/teacher/appCheck/getCommonProblemV460.do", 1);
        assertEquals("第一中学", text(rules, R.id.textView_check_place));
        assertEquals("300米", text(rules, R.id.textView_place_range));
        View times = row(rules.findViewById(R.id.myListView), 0);
        assertEquals("周一至周五", text(times, R.id.textView_week));
        // Each time is followed by two spaces, hence the trailing spaces.
        assertEquals("08:00  12:00  14:00  17:30  ", text(times, R.id.textView_time));
    }

    @Test
    public void awayFromSchoolNothingIsSent() {
        // Outside the range, the button stays off and the refresh link is shown.
        standAt(31.2304, 121.4737);
        ModuleTeacherCheckActivity check = openCheckIn();
        waitUntil(() -> "未在考勤地点范围".equals(text(check, R.id.textView_no_sign)));
        assertFalse(check.findViewById(R.id.button_sign_tch_check).isEnabled());
        assertEquals(View.VISIBLE, check.findViewById(R.id.textView_refresh_sign).getVisibility());
        // A tap on the disabled button must send nothing; settle lets queued work finish before
        // the request list is read.
        click(check.findViewById(R.id.button_sign_tch_check));
        settle();
        assertTrue(api.requests(SAVE).isEmpty());
    }

    @Test
    public void refreshLocatesAgainAndLeavingStopsIt() {
        standAt(31.2304, 121.4737);
        ModuleTeacherCheckActivity check = openCheckIn();
        waitUntil(() -> "未在考勤地点范围".equals(text(check, R.id.textView_no_sign)));
        // the teacher walks into school and taps refresh
        standAt(39.9166, 116.3972);
        click(check.findViewById(R.id.textView_refresh_sign));
        // Moves the main looper's clock on two seconds so that work posted with a delay by refresh
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> "已进入考勤范围".equals(text(check, R.id.textView_no_sign)));
        // leaving for the month's statistics stops locating
        click(check.findViewById(R.id.tvText));
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void refreshWhileTheServerIsUnreachableKeepsTheCheck() {
        ModuleTeacherCheckActivity check = openCheckIn();
        waitUntil(() -> check.findViewById(R.id.button_sign_tch_check).isEnabled());
        // With api stopped, the refresh's call fails, so only what was loaded before can keep the
        // check open.
        api.stop();
        click(check.findViewById(R.id.textView_refresh_sign));
        settle();
        // the next fix is checked against the last time the server gave
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("已进入考勤范围", text(check, R.id.textView_no_sign));
        assertTrue(check.findViewById(R.id.button_sign_tch_check).isEnabled());
    }

    @Test
    public void aDayWithoutChecksAtSchool() {
        // a day off: no shift to sign, though the teacher is at school
        data("tchcheck_day_off");
        ModuleTeacherCheckActivity check = openCheckIn();
        waitUntil(() -> "未在考勤时间范围".equals(text(check, R.id.textView_no_sign)));
        assertFalse(check.findViewById(R.id.button_sign_tch_check).isEnabled());
        // On such a day the whole bottom bar is hidden, not just the button.
        assertEquals(View.GONE, check.findViewById(R.id.linearlayout_bottom_tch_check).getVisibility());
    }

    @Test
    public void quickModeSignsInWhenTheDayHasNoRecordsYet() {
        // tchcheck_quick has no records for the day, so the first sign offered is a sign-in.
        data("tchcheck_quick");
        ModuleTeacherCheckActivity check = openCheckIn();
        waitUntil(() -> check.findViewById(R.id.button_sign_tch_check).isEnabled());
        assertEquals("签到", text(check, R.id.button_sign_tch_check));
        click(check.findViewById(R.id.button_sign_tch_check));
        assertEquals("0", waitForRequest(SAVE, 1).get("inOrOut"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutALocationTheSignIsRefused() {
        // Without permission no fix arrives, and the screen stays on its locating text.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ModuleTeacherCheckActivity check = openCheckIn();
        waitUntil(() -> "正在定位中....".equals(text(check, R.id.textView_no_sign)));
        // the button is only disabled on a failed fix; a tap on it still needs a place
        check.findViewById(R.id.button_sign_tch_check).setEnabled(true);
        click(check.findViewById(R.id.button_sign_tch_check));
        assertEquals("位置获取失败", ShadowToast.getTextOfLatestToast());
        assertTrue(api.requests(SAVE).isEmpty());
    }

    @Test
    public void teacherEndsTheDaysLeaveEarly() {
        ModuleTeacherCheckActivity check = openCheckIn();
        ListView leaves = check.findViewById(R.id.myListView_tch_leave);
        // The day's leave l3 opens its detail through the list listener at position 0.
        leaves.performItemClick(row(leaves, 0), 0, 0);
        TeacherLeaveMyLeaveDetailActivity leave = startNext();
        assertEquals("l3", waitForRequest("/API/teacher/myLeaveApplyDetailV460.do", 1).get("leaveId"));
        assertEquals("已批准", text(leave, R.id.tvTitle));
        assertEquals("办理证件", text(leave, R.id.tvCause));
        assertEquals("审批人：李主任", text(leave, R.id.tvApprover));
        assertEquals("同意", text(row(leave.findViewById(R.id.listview), 0), R.id.tvAdvice));
        // btn ends the leave early; on success it toasts and finishes the detail.
        click(leave.findViewById(R.id.btn));
        assertEquals("l3", waitForRequest("/API/teacher/teacherSickLeaveV460.do", 1).get("leaveId"));
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(leave.isFinishing());
    }

    @Test
    public void teacherAppliesToReSignTheMissedCheckInWithAPhoto() {
        ModuleTeacherCheckActivity check = openCheckIn();
        ListView rows = check.findViewById(R.id.myListView_tch_check);
        click(row(rows, 0).findViewById(R.id.linearLayout_goWork_reSign));
        ActivityController<AddOrEditResignActivity> form =
                Robolectric.buildActivity(AddOrEditResignActivity.class, nextStarted(check)).setup();
        AddOrEditResignActivity resign = form.get();
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        // The proposed time is the missed check's 08:00 today, inside the allowed 07:00 - 09:00.
        assertEquals(today + " 08:00", text(resign, R.id.tvResignTime));
        assertEquals("补签可选时间:  07:00 - 09:00", text(resign, R.id.tvResignTimeRange));

        // the approver is required, then the reason
        click(resign.findViewById(R.id.tvText));
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
        click(resign.findViewById(R.id.llApprover));
        Intent picker = nextStarted(resign);
        assertEquals(ChooseTeacherCommonPageFirstActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("TeacherResign", picker.getStringExtra("fromPage"));
        // The picker's answer arrives as a new intent to the form; chooseType marks it as the
        // approver, and idle lets the form apply it.
        form.newIntent(new Intent().putExtra("chooseType", "CHOOSE_APPROVER").putExtra("talkId", "t1002")
                .putExtra("teacherId", "1002").putExtra("teacherName", "李主任"));
        idle();
        assertEquals("李主任", text(resign, R.id.tvApprover));
        click(resign.findViewById(R.id.tvText));
        assertEquals("请填写补签事由", ShadowToast.getTextOfLatestToast());

        ((EditText) resign.findViewById(R.id.etContent)).setText("早上指纹机故障");
        ArrayList<String> photos = new ArrayList<>();
        photos.add("/sdcard/DCIM/machine.jpg");
        GridView pictures = resign.findViewById(R.id.gvPic);
        // the last cell adds pictures
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        // receiveResult hands back the started picker intent with the paths under select_result,
        // as a gallery picker's result would.
        shadowOf(resign).receiveResult(nextStarted(resign), Activity.RESULT_OK, new Intent().putExtra("select_result", photos));
        assertEquals(2, pictures.getAdapter().getCount());
        click(resign.findViewById(R.id.tvText));
        ApiStandIn.Request sent = waitForRequest("/API/teacher/appCheck/saveTeacherResignV460.do", 1);
        assertEquals("c1", sent.get("checkId"));
        // The shown "today 08:00" is sent split into resignDay and resignTime.
        assertEquals(today, sent.get("resignDay"));
        assertEquals("08:00", sent.get("resignTime"));
        assertEquals("1002", sent.get("approveId"));
        assertEquals("早上指纹机故障", sent.get("reason"));

        // the photo goes up in the background, and the day is shown again
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UploadResignPicService.class.getName(), upload.getComponent().getClassName());
        // r9 is the id in the save answer; the photo paths go to the service equal to those
        // picked.
        assertEquals("r9", upload.getStringExtra("resignId"));
        assertEquals(photos, upload.getSerializableExtra("mSelectPath"));
        Intent back = nextStarted(resign);
        assertEquals(ModuleTeacherCheckActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(resign.isFinishing());
    }

    @Test
    public void aRefusedReSignIsOpenedAgainWithItsPhoto() {
        ModuleTeacherCheckActivity check = openCheckIn();
        ListView rows = check.findViewById(R.id.myListView_tch_check);
        // Row 1's re-sign link opens the refused request r5 instead of a new form.
        click(row(rows, 1).findViewById(R.id.linearLayout_goWork_reSign));
        DetailForTeacherResignActivity detail = startNext();
        assertEquals("r5", waitForRequest("/API/teacher/appCheck/getTeacherResignDetailV460.do", 1).get("resignId"));
        assertEquals("已拒绝", text(detail, R.id.tvStatus));
        assertEquals("请补充说明", text(detail, R.id.tvContent));
        assertEquals("审批人:  李主任", text(detail, R.id.tvApproverName));
        // A refused request offers no cancel; tvText reopens it for editing.
        assertEquals(View.GONE, detail.findViewById(R.id.btnCancel).getVisibility());

        click(detail.findViewById(R.id.tvText));
        AddOrEditResignActivity edit = startNext();
        assertEquals("开家长会", text(edit, R.id.etContent));
        assertEquals("2024.05.08 12:05", text(edit, R.id.tvResignTime));
        // the photo already sent stays, with the add tile after it
        assertEquals(2, ((GridView) edit.findViewById(R.id.gvPic)).getAdapter().getCount());
    }

    /**
     * Native graphics make dotColors read real pixels; the drawn bitmap then holds the dots'
     * colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void teacherReadsTheMonthAndPicksADayInTheCalendar() {
        ModuleTeacherCheckActivity check = openCheckIn();
        click(check.findViewById(R.id.tvText));
        TeacherCheckMonthInfoActivity month = startNext();
        waitForRequest("/API/teacher/appCheck/getMonthListV460.do", 1);
        // 2024-05 comes from the data, not from today's date, unlike the calendar below.
        assertEquals("2024-05", waitForRequest("/API/teacher/appCheck/getTeacherAttendanceStatV460.do", 1).get("yearAndMonth"));
        assertEquals("2024-05", text(month, R.id.tvChooseMonth));
        assertEquals("20天", text(month, R.id.tvNormalTime));
        ExpandableListView errors = month.findViewById(R.id.expandable);
        // Group 0 is the kind of fault, and its child 0 the day and time it happened.
        assertEquals("缺卡", text(errors.getExpandableListAdapter().getGroupView(0, false, null, errors), R.id.tvErrDesc));
        assertEquals("2024.05.08 08:00",
                text(errors.getExpandableListAdapter().getChildView(0, 0, false, null, errors), R.id.tvHappenDay));

        click(month.findViewById(R.id.tvCalenderMonth));
        TeacherCheckCalenderActivity calendar = startNext();
        Calendar now = Calendar.getInstance();
        String thisMonth = new SimpleDateFormat("yyyy-MM").format(now.getTime());
        // The calendar asks for the current month by the device clock, as yyyy-MM.
        assertEquals(thisMonth, waitForRequest(MONTH, 1).get("date"));
        waitForRequest(DAY, 2);
        assertEquals("考勤组: 行政考勤组", text(calendar, R.id.textView_Team_tch_check_calender));

        // day 1 is normal (green dot), day 2 abnormal (red), day 3 has none
        ViewGroup view = calendar.findViewById(R.id.tch_check_circleMonthView_calender);
        // The circle month view holds the title at child 0 and the days at child 2; in the title,
        // child 1 is the month label and child 2 the next-month arrow.
        MonthView days = (MonthView) view.getChildAt(2);
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月",
                ((TextView) ((ViewGroup) view.getChildAt(0)).getChildAt(1)).getText().toString());
        ArrayList<Integer> dots = dotColors(days);
        // These two colours are the normal and abnormal dots named above.
        assertTrue(dots.contains(0xff7bcd40));
        assertTrue(dots.contains(0xfffc3d39));

        // a tap on day 2 shows that day
        tap(days, 2);
        // Tapping day 2 asks for that day, the third DAY request, with the date ending in .02.
        assertEquals(new SimpleDateFormat("yyyy.MM").format(now.getTime()) + ".02", waitForRequest(DAY, 3).get("date"));

        // the next month is asked for a second after the page turns
        ViewGroup title = (ViewGroup) view.getChildAt(0);
        click(title.getChildAt(2));
        // Right after the page turns only one month request exists; the second comes only once the
        // clock moves on a second.
        assertEquals(1, api.requests(MONTH).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        now.add(Calendar.MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(now.getTime()), waitForRequest(MONTH, 2).get("date"));
        // Turning the month stays within the calendar, starting no screen.
        assertNull(nextStarted(calendar));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCalendarPopupMarksTheMonthItTurnsTo() {
        ModuleTeacherCheckActivity check = openCheckIn();
        click(check.findViewById(R.id.linearlayout_calendar));
        waitForRequest(MONTH, 1);
        ViewGroup view = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tch_check_circleMonthView);
        // The popup draws the current month's abnormal dot before any turn.
        assertTrue(dotColors((MonthView) view.getChildAt(2)).contains(0xfffc3d39));

        // the next month's states arrive a second after the page turns, and are drawn
        click(((ViewGroup) view.getChildAt(0)).getChildAt(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(next.getTime()), waitForRequest(MONTH, 2).get("date"));
        ArrayList<Integer> dots = dotColors((MonthView) view.getChildAt(2));
        assertTrue(dots.contains(0xff7bcd40));
        assertTrue(dots.contains(0xfffc3d39));
    }

    /** The colours the month draws, read off the picture of it. */
    private static ArrayList<Integer> dotColors(MonthView days) {
        // Lays the view out 700 px wide at its own height, draws it into an ARGB bitmap and scans
        // it column by column. Each distinct pixel colour is added once, in first-seen order, so a
        // colour appears in the list only if the month drew it somewhere.
        days.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        days.layout(0, 0, 700, days.getMeasuredHeight());
        Bitmap picture = Bitmap.createBitmap(700, days.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        days.draw(new Canvas(picture));
        ArrayList<Integer> colors = new ArrayList<>();
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                if (!colors.contains(picture.getPixel(x, y))) {
                    colors.add(picture.getPixel(x, y));
                }
            }
        }
        return colors;
    }

    /** Taps the cell of a day of the month shown, as a finger would. */
    private void tap(MonthView days, int day) {
        // Finds the cell from the weekday of the 1st, taking the grid to start on Sunday. With the
        // 1st on a Wednesday, DAY_OF_WEEK is 4 and day 2 is cell 4 - 1 + 2 - 1 = 4, column 4 of
        // row 0. The touch lands 5 px inside that cell's top-left corner, as a down and then an up
        // 50 ms later.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        float x = (cell % 7) * days.getWidth() / 7f + 5;
        // Row height is the view height split over the month's week rows, as rowsOf counts them.
        float y = (cell / 7) * days.getHeight() / (float) rowsOf(days) + 5;
        long t = SystemClock.uptimeMillis();
        days.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // idle lets the tap's handler run, so its day request is recorded before the test reads
        // it.
        idle();
    }

    private static int rowsOf(MonthView days) {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int lead = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // Rounds (lead + days) up to whole weeks; a 31-day month whose 1st is a Saturday has lead
        // 6, giving (6 + 31 + 6) / 7 = 6 rows.
        return (lead + first.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
    }
}

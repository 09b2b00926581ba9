/*
 * Drives the duty screens of the teacher app under Robolectric: adding a check for a range and an
 * item, opening and editing one day's record, stepping through the month report, and reading the
 * duty list by item. Every test begins with a saved teacher and the duty data, and some tests
 * switch to other data partway through. Screens are followed one to the next through startNext, or
 * through the Intent the last screen fired; where a screen waits for a result, that result is
 * handed back by hand with receiveResult. Each test checks the labels the screens show and the
 * parameters of the requests they send. The pick helper reaches a screen's private drop-down by
 * reflection to choose a row.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.bean.DutyCheckDetail;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.view.MyListView;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Duty checks added for a range and item, a day's records opened and edited, the month report, the duty list. */
public class TeacherDutyJobTest extends AppTest {

    /**
     * The save path is shared by the add and edit forms. waitForRequest waits for a request to it,
     * and api.last then reads that same latest request's parameters.
     */
    private static final String SAVE = "/API/teacher/tchSaveDutyCheckV460.do";

    /**
     * Runs before each test, so every test starts from the duty data even when an earlier test
     * switched to another data set.
     */
    @Before
    public void teacher() throws Exception {
        saveTeacher();
        data("duty");
    }

    @Test
    public void teacherAddsADutyCheckForARangeAndAnItem() throws Exception {
        // The module is opened by its key. The cast holds only while that key leads to
        // ModuleTeacherDutyActivity.
        ModuleTeacherDutyActivity duty = (ModuleTeacherDutyActivity) startModule("teacher_duty_on_day");
        // the calendar starts on the device's today: that day's duty and that month's dots are asked for
        String day = text(duty, R.id.nowDate);
        assertEquals(day, waitForRequest("/API/teacher/tchDutyDetailListByDayV460.do").get("date"));
        // The month request carries only the first seven characters of the day shown. For example,
        // a day shown as 2024.05.14 gives 2024.05.
        assertEquals(day.substring(0, 7), waitForRequest("/API/teacher/tchDutyZhuYeV460.do").get("date"));
        MyListView today = (MyListView) duty.findViewById(R.id.listview);
        // With no view to recycle, the adapter builds the first row afresh, so its text can be
        // read without laying the list out.
        View range = today.getAdapter().getView(0, null, today);
        assertEquals("教学楼", text(range, R.id.item_tvName));
        assertEquals("王老师\b\b李老师", text(range, R.id.item_tvContent));

        click(duty, R.id.addDutyRecord);
        AddDutyCheckActivity add = startNext();
        // Opening the form asks for the items of department 3, the department whose name the form
        // then shows.
        assertEquals("3", waitForRequest("/API/teacher/tchDutyItemListV460.do").get("departmentId"));
        assertEquals("德育处", text(add, R.id.tvDepartment_dutyCheck));

        // Saving checks the fields in a fixed order: content, then range, then item. Each save
        // click in this test shows the message for the first field still missing.
        click(add, R.id.tvText);
        assertEquals("请输入记录内容（不能包含表情）", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etContent_dutyCheck)).setText("三楼走廊有纸屑");
        click(add, R.id.tvText);
        assertEquals("请选择值周范围", ShadowToast.getTextOfLatestToast());

        click(add, R.id.tvRang_dutyCheck);
        // The range screen is not started on its own: its Intent is taken and checked for the
        // isAdd flag, and only then is the screen started from it by hand.
        Intent toRanges = nextStarted(add);
        assertTrue(toRanges.getBooleanExtra("isAdd", false));
        ChooseDutyRangListActivity ranges = start(ChooseDutyRangListActivity.class, toRanges);
        assertEquals("3", waitForRequest("/API/teacher/tchDutyRangeListV460.do").get("departmentId"));
        ExpandableListView rangeList = (ExpandableListView) ranges.findViewById(R.id.lv_RangList);
        // flat position 0 is the duty table, 1 its first range
        rangeList.performItemClick(rangeList.getAdapter().getView(1, null, rangeList), 1, 0);
        // Confirming sets the range screen's result Intent. That result is then handed to the form
        // with RESULT_OK, as if the chooser had finished.
        click(ranges, R.id.tvText);
        shadowOf(add).receiveResult(toRanges, Activity.RESULT_OK, shadowOf(ranges).getResultIntent());
        assertEquals("教学楼", text(add, R.id.tvRang_dutyCheck));

        click(add, R.id.tvText);
        assertEquals("请选择值周项目", ShadowToast.getTextOfLatestToast());
        click(add, R.id.tvProject_dutyCheck);
        // Row 0 of the item drop-down is the item shown as 卫生, which is sent as item id 7 on save.
        pick(add, "mSpinnerViewDutyItem", 0);
        assertEquals("卫生", text(add, R.id.tvProject_dutyCheck));

        click(add, R.id.tvText);
        // With every field filled, the save carries the chosen item id 7, range id 21 from the
        // first range under the duty table, and the typed content. The form then finishes.
        assertEquals("7", waitForRequest(SAVE).get("dutyItemId"));
        assertEquals("21", api.last(SAVE).get("dutyTableRangeId"));
        assertEquals("三楼走廊有纸屑", api.last(SAVE).get("content"));
        assertTrue(add.isFinishing());
    }

    /** A department without check items offers none of the items of the department chosen before, when adding or editing. */
    @Test
    public void aDepartmentWithoutItemsOffersNoFormerItem() throws Exception {
        // The form is started directly rather than from the module, so this is the first item
        // request of the test.
        AddDutyCheckActivity add = start(AddDutyCheckActivity.class);
        assertEquals("3", waitForRequest("/API/teacher/tchDutyItemListV460.do", 1).get("departmentId"));
        // The no-items data is switched in before the department pick, so the item request the
        // pick sends gets an answer with no items.
        data("duty_no_items");
        click(add, R.id.tvDepartment_dutyCheck);
        // Row 1 of the department drop-down is department 4, as the next request shows.
        pick(add, "mSpinnerViewDepartment", 1);
        assertEquals("4", waitForRequest("/API/teacher/tchDutyItemListV460.do", 2).get("departmentId"));
        assertEquals("教务处", text(add, R.id.tvDepartment_dutyCheck));
        click(add, R.id.tvProject_dutyCheck);
        // After the empty answer, clicking the item field must leave the latest popup closed. This
        // means no item kept from department 3 is offered.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());

        // The duty data is switched back so that the edit screen's first item request, for
        // department 3, has items again.
        data("duty");
        DutyCheckDetail record = new DutyCheckDetail();
        record.setDepartmentId("3");
        record.setContent("走廊有纸屑");
        EditDutyCheckActivity edit = start(EditDutyCheckActivity.class,
                new Intent(app, EditDutyCheckActivity.class).putExtra("dutyDetail", record));
        // Request numbers keep counting across both screens of this test: numbers 1 and 2 came
        // from the add form, so the edit form's first request is 3.
        assertEquals("3", waitForRequest("/API/teacher/tchDutyItemListV460.do", 3).get("departmentId"));
        data("duty_no_items");
        click(edit, R.id.tvDepartment_dutyCheck);
        pick(edit, "mSpinnerViewDepartment", 1);
        assertEquals("4", waitForRequest("/API/teacher/tchDutyItemListV460.do", 4).get("departmentId"));
        click(edit, R.id.tvProject_dutyCheck);
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aRecordOfTheDayIsOpenedAndEditedUnderItsOwnId() {
        // The day is passed as an extra in the year.month.day form, and the list request carries
        // that same string.
        Intent intent = new Intent(app, DutyRecordActivity.class).putExtra("date", "2024.05.14");
        DutyRecordActivity records = start(DutyRecordActivity.class, intent);
        // a teacher who is no leader gets his own records of the day
        assertEquals("2024.05.14", waitForRequest("/API/teacher/tchDailyDutyCheckListByTchV460.do").get("date"));
        // getRefreshableView unwraps the pull-to-refresh container to the plain ExpandableListView
        // whose adapter the checks read.
        ExpandableListView list = ((PullToRefreshExpandableListView) records.findViewById(R.id.listview)).getRefreshableView();
        // The group is expanded so its child rows take flat positions for the click below.
        list.expandGroup(0);
        View check = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("卫生", text(check, R.id.item_tvTitle));
        assertEquals("10:25", text(check, R.id.item_tvTime));

        // the first check under the range (after the pull header)
        list.performItemClick(check, list.getHeaderViewsCount() + 1, 0);
        DetailForDutyRecordActivity detail = startNext();
        // The detail is fetched by the clicked check's id, 55, not by its row position.
        assertEquals("55", waitForRequest("/API/teacher/tchDutyCheckDetailV460.do").get("dutyCheckId"));
        assertEquals("第3周", text(detail, R.id.tvWeek_dutyRecordDetail));
        assertEquals("走廊有纸屑", text(detail, R.id.tvContent_dutyRecordDetail));
        // The edit button shows on this detail; the next steps click it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvText).getVisibility());

        click(detail, R.id.tvText);
        EditDutyCheckActivity edit = startNext();
        assertEquals("教学楼", text(edit, R.id.tvRang_dutyCheck));
        assertEquals("卫生", text(edit, R.id.tvProject_dutyCheck));
        // The edit form asks for its department's items. Waiting for that request here lets it
        // finish before the content is changed and saved.
        waitForRequest("/API/teacher/tchDutyItemListV460.do");
        ((EditText) edit.findViewById(R.id.etContent_dutyCheck)).setText("走廊已打扫");
        click(edit, R.id.tvText);
        // Saving from the edit form uses the add form's path. It also sends the check's own id 55,
        // together with the unchanged range 21 and the new content.
        assertEquals("55", waitForRequest(SAVE).get("dutyCheckId"));
        assertEquals("走廊已打扫", api.last(SAVE).get("content"));
        assertEquals("21", api.last(SAVE).get("dutyTableRangeId"));
    }

    @Test
    public void theMonthReportStepsThroughTheDaysRecordsAndStopsAtTheEnds() {
        // The month is passed as year.month and reaches the request unchanged.
        Intent intent = new Intent(app, DutyRecordMonthActivity.class).putExtra("date", "2024.05");
        DutyRecordMonthActivity month = start(DutyRecordMonthActivity.class, intent);
        assertEquals("2024.05", waitForRequest("/API/teacher/tchAllDutyCheckListV460.do").get("date"));
        ExpandableListView list = ((PullToRefreshExpandableListView) month.findViewById(R.id.listview)).getRefreshableView();
        list.expandGroup(0);
        // the day's second check
        list.performItemClick(list.getExpandableListAdapter().getChildView(0, 1, true, null, list),
                list.getHeaderViewsCount() + 2, 1);
        // Position header + 2 is the second child under the expanded first group. The id argument
        // 1 is that child's index.
        DetailForDutyRecordMonthActivity detail = startNext();
        // The day's second check is id 56, which is also the last one.
        assertEquals("56", waitForRequest("/API/teacher/tchDutyCheckDetailV460.do").get("dutyCheckId"));

        // Next on the last check only shows a toast. Last then steps back to check 55.
        click(detail, R.id.txtNext);
        assertEquals("当前已经是最后一条", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.txtLast);
        assertEquals("55", waitForRequest("/API/teacher/tchDutyCheckDetailV460.do", 2).get("dutyCheckId"));
        click(detail, R.id.txtLast);
        assertEquals("当前已经是第一条", ShadowToast.getTextOfLatestToast());
        // Exactly two detail requests went out, so neither step refused at an end fetched
        // anything.
        assertEquals(2, api.requests("/API/teacher/tchDutyCheckDetailV460.do").size());
    }

    @Test
    public void theDutyListHasATabForEachItemWithItsRanges() {
        ModuleTeacherDutyActivity duty = (ModuleTeacherDutyActivity) startModule("teacher_duty_on_day");
        // The text button in the duty screen's title bar opens the full duty list.
        click(duty, R.id.tvText);
        DutyDetailListActivity list = startNext();
        waitForRequest("/API/teacher/tchDutyDetailListV460.do");
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewpager);
        // The pager holds one page per duty item; the duty data gives two.
        assertEquals(2, pager.getAdapter().getCount());
        // idle lets the pager create its fragments before the first one's view is read.
        idle();
        View page = list.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("巡课", text(page, R.id.txtItem));
        ListView ranges = ((PullToRefreshListView) page.findViewById(R.id.listview)).getRefreshableView();
        // Position 1 skips the pull header, giving the first range of the first item.
        View row = ranges.getAdapter().getView(1, null, ranges);
        assertEquals("教室教学秩序", text(row, R.id.item_tvName));
        assertEquals("检查开关门", text(row, R.id.item_tvContent));
    }

    /** Picks a row of the drop-down a screen keeps in the named MySpinnerView field. */
    static void pick(Activity activity, String spinnerField, int row) throws Exception {
        // getDeclaredField looks only in the screen's own class, so the spinner must be declared
        // there. A wrong name throws NoSuchFieldException.
        Field f = activity.getClass().getDeclaredField(spinnerField);
        f.setAccessible(true);
        // The popup's content is taken to be a ListView; a popup holding anything else fails this
        // cast.
        ListView rows = (ListView) ((MySpinnerView) f.get(activity)).getPopwindow().getContentView();
        // The row index is passed as both the position and the id.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        // Draining the main looper runs what the row click posted before the caller checks the
        // screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

/*
 * Follows a teacher through the lessons covered for colleagues on leave: the list opened from its
 * module, one record's detail, the jump to the timetable, and the confirm step. The setup loads
 * the substitute data and saves a teacher. Both tests open the same list, where the first record
 * is waiting to be confirmed and the second is already confirmed. Rows are addressed by the pull
 * list's header count plus the record index. The detail request is checked for the ids that the
 * confirm request then repeats.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import standin.api.ApiStandIn;

/** The lessons a teacher covers for colleagues on leave, listed, detailed and confirmed. */
public class TeacherSubstituteJobTest extends AppTest {

    /**
     * The detail path is asked with the clicked record's leave id and substitute teacher id.
     */
    private static final String DETAIL = "/API/teacher/substituteTchDetailV460.do";

    @Before
    public void teacher() throws Exception {
        data("substitute");
        saveTeacher();
    }

    @Test
    public void teacherConfirmsALessonToCover() throws Exception {
        Activity list = startModule("my_substitute_t");
        assertEquals("1", waitForRequest("/API/teacher/substituteTchListV460.do", 1).get("pageIndex"));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        ListAdapter adapter = rows.getAdapter();
        // Offsetting by the header count gives the first record, however many headers the list
        // has.
        View first = adapter.getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("李老师", text(first, R.id.item_tvName));
        assertEquals("待确认", text(first, R.id.item_tvState));
        assertEquals("代课时间 【2024.03.04 08:00-2024.03.05 17:00】", text(first, R.id.item_tvDetail));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivIsRead).getVisibility());
        // The second record is already confirmed; the other test opens it.
        assertEquals("已确认", text(adapter.getView(rows.getHeaderViewsCount() + 1, null, rows), R.id.item_tvState));

        // the one to confirm: read now, confirmable once its detail has come
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        // The row's unread mark is cleared as soon as it is clicked, before the detail arrives.
        assertEquals(View.GONE, adapter.getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.ivIsRead).getVisibility());
        Activity detail = startNext();
        // The detail is asked for with leave 31 and substitute teacher 41, the ids of the first
        // record.
        ApiStandIn.Request asked = waitForRequest(DETAIL, 1);
        assertEquals("31", asked.get("leaveId"));
        assertEquals("41", asked.get("substituteTchId"));
        assertEquals("待确认", text(detail, R.id.tvTitle));
        assertEquals("3课时", text(detail, R.id.tvCourseTime));
        assertEquals("2", text(detail, R.id.tvDay));
        ListView lessons = detail.findViewById(R.id.lvSubstitute);
        assertEquals(1, lessons.getAdapter().getCount());
        assertTrue(detail.findViewById(R.id.btnConfirm).isEnabled());

        // the timetable is a tap away
        click(detail.findViewById(R.id.tv_toTable));
        Intent timetable = nextStarted(detail);
        // Only the end of the class name is checked.
        assertTrue(timetable.getComponent().getClassName().endsWith("ModuleTimeTableActivity"));

        // Confirming repeats both ids, shows a success toast and closes the detail.
        click(detail.findViewById(R.id.btnConfirm));
        ApiStandIn.Request confirmed = waitForRequest("/API/teacher/substituteTchconfirmV460.do", 1);
        assertEquals("31", confirmed.get("leaveId"));
        assertEquals("41", confirmed.get("substituteTchId"));
        assertEquals("确认代课成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aConfirmedLessonOffersNoConfirming() throws Exception {
        Activity list = startModule("my_substitute_t");
        waitForRequest("/API/teacher/substituteTchListV460.do", 1);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        // Position header + 1 is the confirmed record, leave 30.
        rows.performItemClick(null, rows.getHeaderViewsCount() + 1, 1);
        Activity detail = startNext();
        assertEquals("30", waitForRequest(DETAIL, 1).get("leaveId"));
        assertEquals("已确认", text(detail, R.id.tvTitle));
        // A confirmed record hides the bottom bar that holds the confirm button, and the detail
        // stays open.
        assertEquals(View.GONE, detail.findViewById(R.id.lLayoutBottom).getVisibility());
        assertFalse(detail.isFinishing());
    }
}

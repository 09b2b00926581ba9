/*
 * Drives the screen that lists parents barred from posting in a class. The test waits for the
 * class-list request, then for the barred-parent list request, which carries the first class and
 * page 1. It renders one row through the list adapter and taps that row's cancel control. The lift
 * request carries the row's usertalkId, a toast confirms it, and a second list request goes back
 * to page 1.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.R;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/** ForbidSpeechListActivity (built, started by nothing yet): parents barred from posting, and lifting a bar. */
public class ForbidSpeechListTest extends AppTest {

    @Test
    public void teacherLiftsAParentsBarAndTheListReloads() throws Exception {
        data("forbid");
        saveTeacher();
        ForbidSpeechListActivity screen = start(ForbidSpeechListActivity.class);
        waitForRequest("/API/teacher/tchNewClassListV460.do", 1);
        ApiStandIn.Request listed = waitForRequest("/API/teacher/prohibitPrtListV460.do", 1);
        assertEquals("c1", listed.get("classId"));
        assertEquals("1", listed.get("pageIndex"));
        assertEquals("初一(1)班", text(screen, R.id.tvClass));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        // Position 1 is read because position 0 holds the pull-to-refresh header that this list
        // places ahead of its data rows.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("张小明家长", text(row, R.id.tvName));
        assertEquals("2024-05-01 09:00被禁止发布动态", text(row, R.id.tvMsg));

        row.findViewById(R.id.tvCancel).performClick();
        // The lift request names the parent by usertalkId, taken from the row whose cancel was
        // clicked.
        assertEquals("p3001", waitForRequest("/API/teacher/delProhibitPrtV460.do", 1).get("usertalkId"));
        assertEquals("已解除禁止", ShadowToast.getTextOfLatestToast());
        // The count of 2 on the list path shows the reload after the lift starts again at page 1.
        assertEquals("1", waitForRequest("/API/teacher/prohibitPrtListV460.do", 2).get("pageIndex"));
    }
}

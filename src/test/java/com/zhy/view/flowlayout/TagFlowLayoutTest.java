/*
 * Opens the teacher leave module, switches to the approve tab, and taps kind tags in that tab's
 * filter popup. It then checks the parameters of the second list request and the heading text, and
 * reopens the filter to see the same tags still ticked. Ticked state is read from the tag's text
 * color, and `approveTab` finds the tab's fragment by type.
 */
package com.zhy.view.flowlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.fragment.TchLeaveApproveFragment;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Test;

import standin.api.ApiStandIn;

/**
 * The kinds of leave to approve chosen as tags in the filter: a tap ticks a kind, a second
 * tap un-ticks it, and the list is loaded for the kinds ticked, whose names head it.
 */
public class TagFlowLayoutTest extends AppTest {

    /**
     * This path is awaited twice: the first load, count 1, and the filtered reload, count 2.
     */
    private static final String TO_APPROVE = "/API/teacher/myApproveListV460.do";

    @Test
    public void theKindsTickedFilterTheLeaveToApprove() throws Exception {
        data("leave_filter");
        saveTeacher();
        android.support.v4.app.FragmentActivity leave = (android.support.v4.app.FragmentActivity) startModule("tchleave");
        // `radioButton2` brings up the approve tab. Its first load is awaited before the tab's
        // view is read.
        click(leave.findViewById(R.id.radioButton2));
        waitForRequest(TO_APPROVE, 1);
        View approve = approveTab(leave).getView();

        click(approve.findViewById(R.id.tv_sel));
        PopupWindow filter = shadowOf(app).getLatestPopupWindow();
        assertTrue(filter.isShowing());
        TagFlowLayout kinds = filter.getContentView().findViewById(R.id.id_flowlayout);
        assertEquals(3, kinds.getChildCount());
        assertEquals("病假", ((TextView) kinds.getChildAt(1)).getText().toString());
        assertFalse(ticked(kinds, 1));

        // The taps go 1, 2, 0, 0. Tag 0 is tapped twice, so it ends unticked and only 1 and 2 stay
        // ticked.
        kinds.getChildAt(1).performClick();
        kinds.getChildAt(2).performClick();
        kinds.getChildAt(0).performClick();
        kinds.getChildAt(0).performClick();
        assertTrue(ticked(kinds, 1) && ticked(kinds, 2));
        assertFalse(ticked(kinds, 0));
        click(filter.getContentView().findViewById(R.id.tv_sel_ok));
        assertFalse(filter.isShowing());
        ApiStandIn.Request asked = waitForRequest(TO_APPROVE, 2);
        // The ids of the ticked kinds are joined with a comma in tag order, and paging restarts at
        // 1.
        assertEquals("2,5", asked.get("leaveType"));
        assertEquals("1", asked.get("pageIndex"));
        // The heading joins the ticked kinds' names with a comma in tag order.
        assertEquals("病假,公假", text(approve, R.id.tv_style));

        // opened again, the filter shows the same kinds ticked
        click(approve.findViewById(R.id.tv_sel));
        // The reopened filter is a new popup, so it is fetched again.
        TagFlowLayout again = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.id_flowlayout);
        assertTrue(ticked(again, 1) && ticked(again, 2));
        assertFalse(ticked(again, 0));
    }

    /** A ticked kind is shown in white on the ticked background. */
    private static boolean ticked(TagFlowLayout kinds, int position) {
        // An unticked tag is expected to have a text color other than white, so any tag with white
        // text counts as ticked.
        return ((TextView) kinds.getChildAt(position)).getCurrentTextColor() == Color.WHITE;
    }

    private static TchLeaveApproveFragment approveTab(android.support.v4.app.FragmentActivity leave) {
        // The first `TchLeaveApproveFragment` among the activity's fragments is returned.
        for (Fragment f : leave.getSupportFragmentManager().getFragments()) {
            if (f instanceof TchLeaveApproveFragment) {
                return (TchLeaveApproveFragment) f;
            }
        }
        // Fails the test when no such tab is shown.
        throw new AssertionError("no approve tab");
    }
}

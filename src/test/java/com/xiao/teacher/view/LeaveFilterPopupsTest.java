package com.xiao.teacher.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.xiao.teacher.R;
import com.xiao.teacher.fragment.StuLeaveUsualFragment;
import com.xiao.teacher.fragment.TchLeaveApplicationFragment;
import com.xiao.teacher.fragment.TchLeaveApproveFragment;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.testutil.Wheels;
import com.xiao.teacher.view.datetimepick.WheelView;

import org.junit.Before;
import org.junit.Test;

import standin.api.ApiStandIn;

/**
 * The day of the leave filters turned on their wheels (leave to approve, PopupTchLeaveApprove,
 * and own leave, PopupTchLeaveApplication; the class's leave, PopupStuLeaveSel): the day
 * wheel holds the days of the month and year turned to, and the day asked for is the one the
 * wheels show.
 */
public class LeaveFilterPopupsTest extends AppTest {

    private static final String T = "/API/teacher/";

    @Before
    public void teacher() throws Exception {
        data("leave_filter");
        saveTeacher();
    }

    @Test
    public void leaveToApproveIsAskedForTheDayTheWheelsShow() throws Exception {
        FragmentActivity leave = (FragmentActivity) startModule("tchleave");
        click(leave.findViewById(R.id.radioButton2));
        waitForRequest(T + "myApproveListV460.do", 1);
        View tab = tab(leave, TchLeaveApproveFragment.class).getView();
        ApiStandIn.Request asked = turnTheDayAndAsk(tab, T + "myApproveListV460.do");
        assertEquals("2023", asked.get("leaveDateYear"));
        assertEquals("2", asked.get("leaveDateMonth"));
        assertEquals("28", asked.get("leaveDateDay"));
    }

    @Test
    public void ownLeaveIsAskedForTheDayTheWheelsShow() throws Exception {
        FragmentActivity leave = (FragmentActivity) startModule("tchleave");
        waitForRequest(T + "myLeaveApplyListV460.do", 1);
        View tab = tab(leave, TchLeaveApplicationFragment.class).getView();
        ApiStandIn.Request asked = turnTheDayAndAsk(tab, T + "myLeaveApplyListV460.do");
        assertEquals("2", asked.get("leaveDateMonth"));
        assertEquals("28", asked.get("leaveDateDay"));
    }

    @Test
    public void theClassesLeaveIsAskedForTheDayTheWheelsShow() throws Exception {
        FragmentActivity leave = (FragmentActivity) startModule("stuleave");
        waitForRequest(T + "tchLeaveListV460.do", 1);
        View tab = tab(leave, StuLeaveUsualFragment.class).getView();
        ApiStandIn.Request asked = turnTheDayAndAsk(tab, T + "tchLeaveListV460.do");
        assertEquals("2", asked.get("month"));
        assertEquals("28", asked.get("day"));
    }

    /**
     * Opens the filter, checks the length of February in a leap year and in another, then turns
     * to the 31st of January and on to February 2023, and confirms.
     */
    private ApiStandIn.Request turnTheDayAndAsk(View tab, String list) {
        int before = api.requests(list).size();
        click(tab.findViewById(R.id.tv_sel));
        View filter = shadowOf(app).getLatestPopupWindow().getContentView();
        WheelView year = filter.findViewById(R.id.wheelView_year);
        WheelView month = filter.findViewById(R.id.wheelView_month);
        WheelView day = filter.findViewById(R.id.wheelView_day);

        Wheels.turnTo(year, 2024);
        Wheels.turnTo(month, 2);
        assertEquals(29, day.getAdapter().getItemsCount());
        Wheels.turnTo(year, 2023);
        assertEquals(28, day.getAdapter().getItemsCount());
        Wheels.turnTo(month, 4);
        assertEquals(30, day.getAdapter().getItemsCount());

        // from the 31st of January to February: the wheel comes to the 28th
        Wheels.turnTo(month, 1);
        Wheels.turnTo(day, 31);
        Wheels.turnTo(month, 2);
        assertEquals(28, Wheels.value(day));
        click(filter.findViewById(R.id.tv_sel_ok));
        return waitForRequest(list, before + 1);
    }

    private static Fragment tab(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}

/*
 * Opens the meeting-time dialog of the add-meeting screen before each test and collects its seven
 * wheels in child order. The tests then turn them with `Wheels.turnTo` and read their adapters. By
 * the assertions, index 0 is the year, 1 the month, 2 the day, 3 and 4 the start hour and minute,
 * and 5 and 6 the end hour and minute. The expected values are worked out from the current date at
 * run time.
 */
package com.xiao.teacher.view.datetimepick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.xiao.teacher.R;
import com.xiao.teacher.activity.AddOrEditMeetActivity;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.testutil.Wheels;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The date and time wheels of a meeting: the days offered run from today on, the month and
 * day wheels follow the year and month turned to, the time reads "yyyy.MM.dd HH:mm-HH:mm", and a
 * meeting that ends before it starts is refused.
 */
public class TimePickerViewTest extends AppTest {

    private AddOrEditMeetActivity meet;
    private Dialog picker;
    private List<WheelView> wheels;

    @Before
    public void openTheMeetingTime() throws Exception {
        saveTeacher();
        meet = start(AddOrEditMeetActivity.class);
        click(meet, R.id.llMeetTime);
        picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        wheels = new ArrayList<>();
        ViewGroup box = picker.findViewById(R.id.timepicker);
        // Only WheelView children are kept, in layout order, so each index always names the same
        // wheel.
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof WheelView) {
                wheels.add((WheelView) box.getChildAt(i));
            }
        }
        assertEquals(7, wheels.size());
    }

    @Test
    public void theWheelsOfferDaysFromTodayAndFollowTheMonth() {
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), first(0));
        assertEquals(today.get(Calendar.MONTH) + 1, first(1));
        // The day wheel starts at today's day and, by the next check, ends at the month's last
        // day. On the 15th of a 30-day month it runs from 15 to 30.
        assertEquals(today.get(Calendar.DAY_OF_MONTH), first(2));
        assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), last(2));
        // The hour wheel has 24 entries and the minute wheel 60.
        assertEquals(24, count(3));
        assertEquals(60, count(4));

        // next year, February: the whole year, and February's own days
        int next = today.get(Calendar.YEAR) + 1;
        turnTo(0, next);
        // In a later year the month wheel is no longer cut at today's month: it runs 1 to 12.
        assertEquals(1, first(1));
        assertEquals(12, count(1));
        turnTo(1, 2);
        assertEquals(1, first(2));
        // The expected February length comes from `GregorianCalendar.isLeapYear` for that year.
        assertEquals(new GregorianCalendar().isLeapYear(next) ? 29 : 28, count(2));
        // a year later the day wheel still matches February of that year
        turnTo(0, next + 1);
        // Turning the year keeps the month at 2, and the day count is worked out again for the new
        // year.
        assertEquals(2, value(1));
        assertEquals(new GregorianCalendar().isLeapYear(next + 1) ? 29 : 28, count(2));
    }

    @Test
    public void theMeetingTimeIsShownAsDayStartAndEnd() {
        // Next year is used so that every wheel value lies after today.
        int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
        turnTo(0, next);
        turnTo(1, 3);
        turnTo(2, 9);
        turnTo(3, 8);
        turnTo(4, 30);
        turnTo(5, 9);
        turnTo(6, 5);
        click(picker.findViewById(R.id.tv_finish));
        assertFalse(picker.isShowing());
        // Month and day are padded to two digits: month 3 and day 9 read "03.09", and the times
        // read "08:30-09:05".
        assertEquals(String.format(Locale.US, "%d.03.09 08:30-09:05", next), text(meet, R.id.tvMeetTime));
    }

    @Test
    public void aMeetingThatEndsBeforeItStartsIsRefused() {
        // Start 10:00 against end 09:59 is refused with a toast, the dialog stays open and the
        // field stays empty.
        turnTo(3, 10);
        turnTo(4, 0);
        turnTo(5, 9);
        turnTo(6, 59);
        click(picker.findViewById(R.id.tv_finish));
        assertEquals("结束时间必须大约开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        assertEquals("", text(meet, R.id.tvMeetTime));
        // ending when it starts is no meeting either
        turnTo(5, 10);
        turnTo(6, 0);
        click(picker.findViewById(R.id.tv_finish));
        assertTrue(picker.isShowing());
        // One minute after the start is accepted.
        turnTo(6, 1);
        click(picker.findViewById(R.id.tv_finish));
        assertFalse(picker.isShowing());
        // Only the time part is checked, since the date part depends on today.
        assertTrue(text(meet, R.id.tvMeetTime).endsWith(" 10:00-10:01"));
    }

    private int value(int wheel) {
        return Wheels.value(wheels.get(wheel));
    }

    private int first(int wheel) {
        // The adapters hold Integer items, so the cast gives the number shown.
        return (Integer) wheels.get(wheel).getAdapter().getItem(0);
    }

    private int last(int wheel) {
        WheelAdapter adapter = wheels.get(wheel).getAdapter();
        return (Integer) adapter.getItem(adapter.getItemsCount() - 1);
    }

    private int count(int wheel) {
        return wheels.get(wheel).getAdapter().getItemsCount();
    }

    /**
     * `Wheels.turnTo` also asserts that the wheel came to rest on the target.
     */
    private void turnTo(int wheel, int target) {
        Wheels.turnTo(wheels.get(wheel), target);
    }
}

package com.xiao.teacher.view.rangedate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.xiao.teacher.R;
import com.xiao.teacher.activity.AddOrEditMenuActivity;
import com.xiao.teacher.testutil.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import standin.api.ApiStandIn;

/**
 * The days of a canteen menu picked on the range calendar: a first tap starts the span, a
 * tap on an earlier day starts it again from there, a later tap ends it, the days between show as
 * inside it, and the span chosen is what the menu is made for. Days from today to a year on are
 * offered.
 */
public class CalendarPickerViewTest extends AppTest {

    @Test
    public void theMenuIsMadeForTheSpanOfDaysTapped() throws Exception {
        saveTeacher();
        AddOrEditMenuActivity menu = start(AddOrEditMenuActivity.class);
        click(menu, R.id.lLayoutRangedateClick);
        Dialog dialog = ShadowDialog.getLatestDialog();
        CalendarPickerView calendar = dialog.findViewById(R.id.calendar_view);

        Calendar start = day(1), end = day(6), firstTap = day(3);
        assertTrue(cell(calendar, day(0)).isSelectable());
        assertTrue(cell(calendar, day(-1, 1)).isSelectable());
        assertFalse(offered(calendar, day(-1)));
        assertFalse(offered(calendar, day(0, 1)));

        click(cell(calendar, firstTap));
        click(cell(calendar, start));
        // an earlier day started the span again: it has no end yet
        click(dialog.findViewById(R.id.tvCompleteDate));
        assertEquals("请选择合适的日期区间", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(RangeState.NONE, cell(calendar, firstTap).getRangeState());

        click(cell(calendar, end));
        assertEquals(RangeState.FIRST, cell(calendar, start).getRangeState());
        assertEquals(RangeState.MIDDLE, cell(calendar, firstTap).getRangeState());
        assertEquals(RangeState.LAST, cell(calendar, end).getRangeState());
        assertEquals(RangeState.NONE, cell(calendar, day(7)).getRangeState());

        click(dialog.findViewById(R.id.tvCompleteDate));
        assertFalse(dialog.isShowing());
        SimpleDateFormat sent = new SimpleDateFormat("yyyy.MM.dd");
        ApiStandIn.Request made = waitForRequest("/API/teacher/tchManagerMakeMenuTimeV460.do");
        assertEquals(sent.format(start.getTime()), made.get("startDate"));
        assertEquals(sent.format(end.getTime()), made.get("endDate"));
        SimpleDateFormat shown = new SimpleDateFormat("MM.dd");
        assertEquals(shown.format(start.getTime()), text(menu, R.id.tvBeginDate));
        assertEquals(shown.format(end.getTime()), text(menu, R.id.tvEndDate));
    }

    private static Calendar day(int daysOn) {
        return day(daysOn, 0);
    }

    private static Calendar day(int daysOn, int yearsOn) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, yearsOn);
        c.add(Calendar.DAY_OF_MONTH, daysOn);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** The cell of a day in the page of its month, as the calendar shows it now. */
    private static CalendarCellView cell(CalendarPickerView calendar, Calendar day) {
        for (int i = 0; i < calendar.getAdapter().getCount(); i++) {
            CalendarCellView found = find(calendar.getAdapter().getView(i, null, calendar), day);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no month shows " + day.getTime());
    }

    /** Whether any page lets the day be tapped. */
    private static boolean offered(CalendarPickerView calendar, Calendar day) {
        for (int i = 0; i < calendar.getAdapter().getCount(); i++) {
            CalendarCellView found = find(calendar.getAdapter().getView(i, null, calendar), day, false);
            if (found != null && found.isSelectable()) {
                return true;
            }
        }
        return false;
    }

    private static CalendarCellView find(View view, Calendar day) {
        return find(view, day, true);
    }

    private static CalendarCellView find(View view, Calendar day, boolean shown) {
        if (view instanceof CalendarCellView) {
            Object tag = view.getTag();
            return (!shown || view.getVisibility() == View.VISIBLE) && tag instanceof Calendar
                    && ((Calendar) tag).getTimeInMillis() == day.getTimeInMillis() ? (CalendarCellView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarCellView found = find(((ViewGroup) view).getChildAt(i), day, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Tests the check-in reminder screen against stored preferences. Turning on both switches stores
 * isRemind "0" and lead times of 10 minutes, then asks to open the app's settings so it can run in
 * the background; declining turns the second switch back off. Saved choices show again when the
 * screen opens, and the wheel stores a new lead time. Each tap goes through tap, which clears two
 * click-time guards first.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ToggleButton;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TchCheckRemindTimeMapBean;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The teacher turns check-in reminders on (from the check-in screen) and chooses how early they come. */
public class CheckRemindJobTest extends AppTest {

    @Before
    public void teacher() throws Exception {
        data("remind");
        saveTeacher();
    }

    @Test
    public void teacherTurnsRemindersOnAndTheServersTimesAreKept() {
        // from the check-in screen's "more" sheet
        data("tchcheck");
        ModuleTeacherCheckActivity check = (ModuleTeacherCheckActivity) startModule("tchcheck");
        tap(check.findViewById(R.id.imageView_select));
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.textView_pop_remind));
        TchCheckRemindActivity remind = startNext();
        // The reminder times requested here are stored under "ontime" and read back from
        // preferences below.
        waitForRequest("/API/teacher/appCheck/checkRemindV460.do", 1);
        assertEquals("考勤提醒", text(remind, R.id.tvTitle));
        // The times section stays hidden until reminders are on.
        assertEquals(View.GONE, remind.findViewById(R.id.linearLayout_isShow).getVisibility());
        TchCheckRemindTimeMapBean times = (TchCheckRemindTimeMapBean) SharedPreferenceUtil.getObj(app, "ontime");
        assertEquals(Arrays.asList("08:00"), times.getMon().getOn());
        assertEquals(Arrays.asList("08:00", "13:30"), times.getWed().getOn());
        assertEquals(Arrays.asList("17:30"), times.getWed().getOff());

        // one switch alone does not turn reminders on
        tap(remind.findViewById(R.id.toggleButton_check_remind));
        // With only the first switch on, isRemind is not written yet.
        assertEquals("", SharedPreferenceUtil.getString(app, "isRemind", ""));
        tap(remind.findViewById(R.id.toggleButton_check_inform));
        assertEquals("0", SharedPreferenceUtil.getString(app, "isRemind", ""));
        // Both lead times start at 10 minutes.
        assertEquals("10", SharedPreferenceUtil.getString(app, "start_time", ""));
        assertEquals("10", SharedPreferenceUtil.getString(app, "end_time", ""));
        assertEquals(View.VISIBLE, remind.findViewById(R.id.linearLayout_isShow).getVisibility());

        // the teacher is asked to let the app run in the background, and agrees
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the application details settings, and reminders stay on.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted(remind).getAction());
        assertEquals("0", SharedPreferenceUtil.getString(app, "isRemind", ""));
    }

    @Test
    public void decliningTheBackgroundRunTurnsRemindersOff() {
        TchCheckRemindActivity remind = start(TchCheckRemindActivity.class);
        tap(remind.findViewById(R.id.toggleButton_check_remind));
        tap(remind.findViewById(R.id.toggleButton_check_inform));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(((ToggleButton) remind.findViewById(R.id.toggleButton_check_inform)).isChecked());
        // The default "x" would be returned for an absent key, so this proves that declining
        // stored an empty value.
        assertEquals("", SharedPreferenceUtil.getString(app, "isRemind", "x"));
        assertEquals(View.GONE, remind.findViewById(R.id.linearLayout_isShow).getVisibility());
    }

    @Test
    public void savedChoicesShowAgainAndANewLeadTimeIsSaved() {
        // start_time "0" shows as 准时提醒 and end_time "20" as 提前20分钟, as asserted below.
        SharedPreferenceUtil.saveString(app, "isRemind", "0");
        SharedPreferenceUtil.saveString(app, "start_time", "0");
        SharedPreferenceUtil.saveString(app, "end_time", "20");
        TchCheckRemindActivity remind = start(TchCheckRemindActivity.class);
        assertTrue(((ToggleButton) remind.findViewById(R.id.toggleButton_check_remind)).isChecked());
        assertTrue(((ToggleButton) remind.findViewById(R.id.toggleButton_check_inform)).isChecked());
        assertEquals("准时提醒", text(remind, R.id.textView_remind_signIn));
        assertEquals("提前20分钟", text(remind, R.id.textView_remind_signOut));

        // the wheel opens on its middle choice; confirming it takes that one
        tap(remind.findViewById(R.id.relative_signIn));
        // Confirming without turning takes the middle choice, 10 minutes; only start_time changes
        // and end_time keeps 20.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_height_entry).performClick();
        idle();
        assertEquals("提前10分钟", text(remind, R.id.textView_remind_signIn));
        assertEquals("10", SharedPreferenceUtil.getString(app, "start_time", ""));
        assertEquals("20", SharedPreferenceUtil.getString(app, "end_time", ""));

        // turning one switch off hides the times and turns reminders off
        tap(remind.findViewById(R.id.toggleButton_check_remind));
        // "1" is the value stored when reminders are off.
        assertEquals("1", SharedPreferenceUtil.getString(app, "isRemind", ""));
        assertEquals(View.GONE, remind.findViewById(R.id.linearLayout_isShow).getVisibility());
    }

    /**
     * A teacher's tap, never taken for a double tap: CommonUtil and xUtils' @Event each drop a tap
     * that comes soon after the one before, by the wall clock.
     */
    private void tap(View view) {
        try {
            Field app = CommonUtil.class.getDeclaredField("lastClickTime");
            app.setAccessible(true);
            // A last click time of 0 puts the tap far from any earlier one, so the guard lets it
            // through.
            app.setLong(null, 0L);
            // xUtils keeps its own static lastClickTime in a nested handler class, so it is reset
            // in the same way.
            Field xutils = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
            xutils.setAccessible(true);
            xutils.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            // A missing field or class stops the test here instead of letting the tap be dropped
            // without notice.
            throw new AssertionError(e);
        }
        view.performClick();
        idle();
    }
}

/*
 * Feeds JPush intents built by receive straight into one JPushReceiver with the application as
 * context, then checks which screen it started and what badge count it stored and broadcast. The
 * first test marks the teacher as signed in and walks through module codes; the second leaves the
 * flag unset and expects the login screen instead. Every getNextStartedActivity call takes one
 * intent off the queue, so the checks must follow the order of the receives, and a null there
 * means that push started nothing.
 */
package com.xiao.teacher.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xiao.teacher.activity.ModuleBreachListActivity;
import com.xiao.teacher.activity.ModuleClassHomeworkActivity;
import com.xiao.teacher.activity.ModuleEvaluateListActivity;
import com.xiao.teacher.activity.ModuleRepairListActivity;
import com.xiao.teacher.activity.SysLoginActivity;
import com.xiao.teacher.badger.BadgeUtil;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** A push the teacher taps opens the module it names and counts on the app's badge. */
public class PushJobTest extends AppTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh receiver, shared by
     * all of that test's pushes.
     */
    private final JPushReceiver receiver = new JPushReceiver();

    @Before
    public void teacher() throws Exception {
        saveTeacher();
    }

    @Test
    public void tappedPushOpensTheModuleItNamesAndRaisesTheBadge() {
        // "user_in_line" set to true takes the signed-in path; signedOutTeacherIsSentToLogin
        // leaves it unset.
        SharedPreferenceUtil.saveBoolean(app, "user_in_line", true);
        receive(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"from\":\"2\"}");
        // A push that is only received, not opened, starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        receive(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"from\":\"2\"}");
        assertOpened(ModuleClassHomeworkActivity.class);
        // The count rises by one per module that opened: 1 after homework, 2 after breach, 3 after
        // repair, 4 after evaluate.
        assertBadge(1);
        // "from" may carry the module inside a JSON object of its own
        receive(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"from\":\"{\\\"from\\\":\\\"6\\\",\\\"studentId\\\":\\\"s1\\\",\\\"classId\\\":\\\"c1\\\"}\"}");
        assertOpened(ModuleBreachListActivity.class);
        assertBadge(2);
        receive(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"from\":\"7\"}");
        assertOpened(ModuleRepairListActivity.class);
        receive(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"from\":\"8\"}");
        assertOpened(ModuleEvaluateListActivity.class);
        assertBadge(4);

        // a module with no screen here opens nothing and leaves the count
        receive(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"from\":\"9\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertBadge(4);
        // nor does a push without a module, or one whose extra is not JSON
        receive(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
        receive(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"from\":\"{broken\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
        // Only the stored count is checked here; no new badge broadcast is looked at.
        assertEquals(4, SharedPreferenceUtil.getInt(app, SharedPreferenceUtil.BADGER_COUNT, 0));
    }

    @Test
    public void signedOutTeacherIsSentToLogin() {
        receive(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"from\":\"2\"}");
        assertOpened(SysLoginActivity.class);
        assertBadge(0);
    }

    /**
     * Every intent carries an alert text; EXTRA_EXTRA is left off when extra is null, which models
     * a push without a module.
     */
    private void receive(String action, String extra) {
        Intent intent = new Intent(action).putExtra(JPushInterface.EXTRA_ALERT, "您有一条新消息");
        if (extra != null) {
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        }
        receiver.onReceive(app, intent);
    }

    private void assertOpened(Class<?> screen) {
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        // A screen started from a receiver's non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
        // the flag bit is checked as well as the class.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The count is kept and told to the launcher. */
    private void assertBadge(int count) {
        // Both the stored count and the newest broadcast must match. At least one broadcast must
        // have been sent, and in the signed-out case it must carry 0.
        assertEquals(count, SharedPreferenceUtil.getInt(app, SharedPreferenceUtil.BADGER_COUNT, 0));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(BadgeUtil.ACTION_BADGE_COUNT_UPDATE, last.getAction());
        // The default of -1 makes a broadcast without "badge_count" fail instead of passing as 0.
        assertEquals(count, last.getIntExtra("badge_count", -1));
    }
}

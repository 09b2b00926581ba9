/*
 * Tests two ways the app leads a teacher to the check-in screen. Each weekday receiver must post
 * notification 1 with the check-in title and text and a content intent for
 * ModuleTeacherCheckActivity. The fast check-in tests store a FastTchCheckBean under "fastQuick"
 * as the home screen does, run FastCheckService once with a position, and check the save request,
 * the notification and which windows remain stored. Windows are built around the current clock, so
 * tests that expect a save skip themselves near midnight.
 */
package com.xiao.teacher.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiao.teacher.activity.ModuleTeacherCheckActivity;
import com.xiao.teacher.bean.FastTchCheckBean;
import com.xiao.teacher.bean.FastTchCheckDetailBean;
import com.xiao.teacher.bean.ModuleTeacherCheckLocationBean;
import com.xiao.teacher.service.FastCheckService;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.util.DateUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.api.ApiStandIn;

/** The weekday reminders and the fast check-in lead the teacher to the check-in screen. */
public class CheckInReminderTest extends AppTest {

    private static final String SAVE = "/API/teacher/appCheck/saveTeacherAttendanceV460.do";

    /**
     * Set in setup from the application's system service and read through its Robolectric shadow.
     */
    private NotificationManager notifications;

    @Before
    public void teacher() throws Exception {
        data("remind");
        saveTeacher();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void eachWeekdayReminderOpensTheCheckIn() {
        for (BroadcastReceiver day : new BroadcastReceiver[]{new LocalReceiverMon(), new LocalReceiverTues(),
                new LocalReceiverWeb(), new LocalReceiverThur(), new LocalReceiverFri(), new LocalReceiverSat(),
                new LocalReceiverSun()}) {
            // Clearing first makes getNotification(1) return this day's notification, not the one
            // left by the previous receiver.
            notifications.cancelAll();
            // An empty intent is enough; the receivers are expected to post without any extras.
            day.onReceive(app, new Intent());
            Notification shown = shadowOf(notifications).getNotification(1);
            assertEquals("考勤通知", shadowOf(shown).getContentTitle());
            assertEquals("考勤时间到了", shadowOf(shown).getContentText());
            // getSavedIntent exposes the intent that the notification's PendingIntent wraps.
            Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(ModuleTeacherCheckActivity.class.getName(), opens.getComponent().getClassName());
        }
    }

    @Test
    public void fastCheckInSignsInsideTheWindowAndTheRange() {
        String now = DateUtil.getNowDateHM();
        // HH:mm strings are compared as text: the test runs only when now is after 00:00 and
        // before 23:58, so it lies strictly inside every window used below.
        assumeTrue(now.compareTo("00:00") > 0 && now.compareTo("23:58") < 0);
        // type "1": a window runs from signStart to signEnd
        saveFastCheck("1", window("k1", "00:00", "23:59", null, null));
        // 0.0005° of latitude is about 56 m, and 0.0005° of longitude at 30° is about 48 m, so
        // this point is roughly 74 m from the school, inside the 500 m range.
        start("120.0005", "30.0005");
        ApiStandIn.Request sent = waitForRequest(SAVE, 1);
        // "t1001" is the last constructor argument in saveFastCheck, and it comes back as talkId.
        assertEquals("t1001", sent.get("talkId"));
        assertEquals("1", sent.get("type"));
        assertEquals("k1", sent.get("checkId"));
        assertEquals("0", sent.get("inOrOut"));
        assertEquals("120.0005", sent.get("longitude"));
        assertEquals("30.0005", sent.get("latitude"));
        assertEquals("第一中学", sent.get("locationName"));
        assertEquals("1", sent.get("mode"));
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("极速考勤", shadowOf(shown).getContentTitle());
        assertTrue(shadowOf(shown).getContentText().toString().endsWith("签到成功"));
        assertEquals(ModuleTeacherCheckActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // the window that was signed is not signed again
        assertTrue(((FastTchCheckBean) SharedPreferenceUtil.getObj(app, "fastQuick")).getList().isEmpty());
    }

    @Test
    public void twoOpenWindowsAreSignedOneAtATime() {
        String now = DateUtil.getNowDateHM();
        assumeTrue(now.compareTo("00:00") > 0 && now.compareTo("23:58") < 0);
        saveFastCheck("1", window("k1", "00:00", "23:59", null, null), window("k2", "00:00", "23:59", null, null));
        start("120.0005", "30.0005");
        assertEquals("k1", waitForRequest(SAVE, 1).get("checkId"));
        // settle() gives any further save time to arrive before the requests are counted.
        settle();
        // one save per start: the second open window stays stored for the next start
        assertEquals(1, api.requests(SAVE).size());
        List<FastTchCheckDetailBean> left = ((FastTchCheckBean) SharedPreferenceUtil.getObj(app, "fastQuick")).getList();
        assertEquals(1, left.size());
        assertEquals("k2", left.get(0).getCheckId());
    }

    @Test
    public void onTimeCheckInWindowsCloseAtWorkTimePlusTheAllowance() {
        String now = DateUtil.getNowDateHM();
        assumeTrue(now.compareTo("00:00") > 0 && now.compareTo("23:58") < 0);
        // type "0": a window closes at workTime + allowedValue minutes; 00:00 + 0 is already over
        saveFastCheck("0", window("k1", "00:00", null, "00:00", "0"), window("k2", "00:00", null, "23:00", "58"));
        start("120.0005", "30.0005");
        // k2 closes at 23:00 + 58 minutes = 23:58, and the assumption keeps now before 23:58, so
        // k2 is the only open window.
        assertEquals("k2", waitForRequest(SAVE, 1).get("checkId"));
        settle();
        assertEquals(1, api.requests(SAVE).size());
    }

    @Test
    public void fastCheckInFarFromSchoolSendsNothing() {
        saveFastCheck("1", window("k1", "00:00", "23:59", null, null));
        // One degree off in each direction puts the point about 100 km away, so no assumption
        // about the clock is needed for this test.
        start("121.0", "31.0");
        settle();
        assertTrue(api.requests(SAVE).isEmpty());
        // Nothing sent also means no notification was posted.
        assertEquals(0, shadowOf(notifications).size());
    }

    /** What the home screen saves for the fast check-in: school at 120.0, 30.0, 500 m around it. */
    private void saveFastCheck(String type, FastTchCheckDetailBean... windows) {
        // The school is parsed from JSON with Gson, just as a reply would be, rather than built by
        // hand.
        ModuleTeacherCheckLocationBean school = GsonTools.gson2Bean(
                "{\"longitude\":\"120.0\",\"latitude\":\"30.0\",\"locationName\":\"第一中学\",\"validRange\":\"500\"}",
                ModuleTeacherCheckLocationBean.class);
        // The windows are copied into an ArrayList, so the stored list is not the fixed-size one
        // that Arrays.asList returns.
        SharedPreferenceUtil.saveObj(app, "fastQuick",
                new FastTchCheckBean("1", type, school, new ArrayList<>(Arrays.asList(windows)), "t1001"));
    }

    /**
     * Arguments are reordered for the constructor, which takes workTime before signStart and
     * signEnd. Type "1" windows pass null workTime and allowance; type "0" windows pass a null
     * signEnd.
     */
    private static FastTchCheckDetailBean window(String checkId, String signStart, String signEnd, String workTime, String allowed) {
        return new FastTchCheckDetailBean(checkId, workTime, signStart, signEnd, allowed);
    }

    private void start(String longitude, String latitude) {
        Intent intent = new Intent(app, FastCheckService.class).putExtra("longitude", longitude).putExtra("latitude", latitude);
        // create() and then startCommand(0, 1) run the service's onStartCommand with flags 0 and
        // start id 1. Its network answer still has to be waited for.
        Robolectric.buildService(FastCheckService.class, intent).create().startCommand(0, 1);
    }
}

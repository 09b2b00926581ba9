/*
 * Starts the splash screen with fresh preferences and checks which screen it opens next. With
 * new_first_login unset, the splash opens the guide. With new_first_login false and no saved
 * teacher, it opens login. With a saved teacher, it first logs in by itself with the saved
 * password and then opens the main screen.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.xiao.teacher.MainActivity;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.util.SharedPreferenceUtil;

import org.junit.Test;

/** The splash checks for an update, then goes to the guide, the login or (saved teacher) the main screen. */
public class SysSplashActivityTest extends AppTest {

    /**
     * Polls until the splash starts its next screen and returns that screen's class name.
     */
    private String nextScreen(SysSplashActivity splash) {
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return nextStarted(splash).getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheGuide() {
        SysSplashActivity splash = start(SysSplashActivity.class);
        waitForRequest("/API/teacher/classAppVersonV460.do");
        assertEquals(SysGuideActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void withoutASavedTeacherItGoesToLogin() {
        // false skips the guide branch that the first-run test takes.
        SharedPreferenceUtil.saveBoolean(app, "new_first_login", false);
        assertEquals(SysLoginActivity.class.getName(), nextScreen(start(SysSplashActivity.class)));
    }

    @Test
    public void aSavedTeacherLogsInByItselfIntoTheMainScreen() throws Exception {
        SharedPreferenceUtil.saveBoolean(app, "new_first_login", false);
        String password = saveTeacher().getPassword();
        SysSplashActivity splash = start(SysSplashActivity.class);

        // The automatic login sends the stored password unchanged, with no second digest.
        assertEquals(password, waitForRequest("/API/teacher/classMachine/tcrLoginV460.do").get("password"));
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }
}

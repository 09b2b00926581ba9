/*
 * Drives the login screen through the AppTest helpers. Each test fills the account and password
 * fields and taps OK. It then waits for the requests that api records and checks what the app did
 * with the answer. Tests that call data(...) do so before that tap, so the login request meets the
 * chosen answers. A success is read from the saved preferences and the next started activity. A
 * refusal is read from the latest toast and from an empty list of login requests.
 */
package com.xiao.teacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.xiao.teacher.MainActivity;
import com.xiao.teacher.R;
import com.xiao.teacher.bean.TeacherInfo;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.util.SharedPreferenceUtil;
import com.xiao.teacher.util.StringUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/** Login by account or phone on the stand-in, into the main screen. */
public class SysLoginActivityTest extends AppTest {

    /**
     * Every test matches on this path, either to read what was sent or to prove that nothing was.
     */
    private static final String LOGIN = "/API/teacher/classMachine/tcrLoginV460.do";

    /**
     * Starts a fresh activity on each call, so each of several refusals in one test gets an empty
     * form; its result shows only later, through toasts, requests or a started screen.
     */
    private SysLoginActivity login(String account, String password) {
        SysLoginActivity activity = start(SysLoginActivity.class);
        ((EditText) activity.findViewById(R.id.ed_name)).setText(account);
        ((EditText) activity.findViewById(R.id.ed_password)).setText(password);
        click(activity, R.id.btn_ok);
        return activity;
    }

    @Test
    public void accountLoginSavesTeacherAndOpensMainScreen() {
        SysLoginActivity activity = login("t1001", "123456");

        // waitForRequest blocks until the call has reached api and returns its parameters; the
        // password goes out as StringUtil.digest of the typed text, not as the text itself.
        ApiStandIn.Request sent = waitForRequest(LOGIN);
        assertEquals("t1001", sent.get("talkId"));
        assertEquals(StringUtil.digest("123456"), sent.get("password"));
        // The follow-up call carries teacherId 1001, which the default login answer holds for
        // t1001.
        assertEquals("1001", waitForRequest("/API/teacher/teacherListV460.do").get("teacherId"));
        waitForRequest("/API/parent/huanxinguserimageurlforteacherV460.do");
        // The main screen is started only after the replies arrive, so the test polls for it
        // instead of reading it at once.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        TeacherInfo saved = (TeacherInfo) SharedPreferenceUtil.getObj(app, "userInfo");
        assertEquals("1001", saved.getTeacherId());
        // loginStyle records which way the teacher logged in; t1001 is not a phone number, so it
        // is saved as account.
        assertEquals("account", SharedPreferenceUtil.getString(app, "loginStyle", ""));
    }

    @Test
    public void emptyFieldsAndABadPhoneNumberAreRefused() {
        // Each refusal is checked right after its own tap, since only the latest toast can be
        // read.
        login("", "123456");
        assertEquals("请先输入智学号或手机号", ShadowToast.getTextOfLatestToast());
        // Eleven digits that the form refuses as a phone number; 13800001001 below passes this
        // check and is stopped only by the empty password.
        login("12345678901", "123456");
        assertEquals("手机号输入不正确，请重新", ShadowToast.getTextOfLatestToast());
        login("13800001001", "");
        assertEquals("请先输入密码", ShadowToast.getTextOfLatestToast());
        // settle lets queued work run first, so an empty request list means nothing was sent
        // rather than not sent yet.
        settle();
        assertTrue(api.requests(LOGIN).isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        data("login_wrong");
        SysLoginActivity activity = login("13800001001", "bad");
        waitForRequest(LOGIN);
        // The toast text comes from the login_wrong answer.
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // After the failure the button is usable again, and nothing is started or saved.
        assertTrue(((Button) activity.findViewById(R.id.btn_ok)).isEnabled());
        assertNull(nextStarted(activity));
        assertNull(SharedPreferenceUtil.getObj(app, "userInfo"));
    }

    @Test
    public void severalSchoolsAskWhichAccountAndTakeTheChosenOne() {
        data("login_schools");
        login("t1001", "123456");
        waitForRequest(LOGIN);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog sheet = ShadowDialog.getLatestDialog();
        LinearLayout items = sheet.findViewById(R.id.lLayout_content);
        // login_schools answers with two accounts, one row each; the second row is teacher 1101 of
        // school s02.
        assertEquals(2, items.getChildCount());
        items.getChildAt(1).performClick();

        // The chosen row, not the first, decides both the teacherId sent next and the teacher that
        // is saved.
        assertEquals("1101", waitForRequest("/API/teacher/teacherListV460.do").get("teacherId"));
        assertEquals("s02", ((TeacherInfo) SharedPreferenceUtil.getObj(app, "userInfo")).getSchoolId());
    }

    @Test
    public void firstLoginAsksForANewPhoneNumber() {
        data("login_first");
        SysLoginActivity activity = login("t1001", "123456");
        waitForRequest(LOGIN);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = nextStarted(activity);
        assertEquals(ForceModifyPhoneNumActivity.class.getName(), next.getComponent().getClassName());
        // The first-login answer leads to the phone change screen before any teacher list is
        // fetched.
        assertTrue(api.requests("/API/teacher/teacherListV460.do").isEmpty());
    }
}

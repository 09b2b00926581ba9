package com.xiao.teacher.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xiao.teacher.MainActivity;
import com.xiao.teacher.R;
import com.xiao.teacher.activity.SettingAboutActivity;
import com.xiao.teacher.activity.SettingFeedbackActivity;
import com.xiao.teacher.activity.SettingMessageActivity;
import com.xiao.teacher.activity.SettingPersonalInformationActivity;
import com.xiao.teacher.activity.SettingVersionUpdateActivity;
import com.xiao.teacher.activity.SysFindPasswordActivity;
import com.xiao.teacher.activity.SysLoginActivity;
import com.xiao.teacher.bean.TeacherInfo;
import com.xiao.teacher.testutil.AppTest;
import com.xiao.teacher.update.UpdateService;
import com.xiao.teacher.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import standin.api.ApiStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The settings tab — own profile, feedback, message settings, version, about, password, logout. */
public class SettingsTabJobTest extends AppTest {

    private MainActivity main;
    private TabSettingFragmen settings;
    private TeacherInfo teacher;

    @Before
    public void openSettings() throws Exception {
        data("setting");
        teacher = saveTeacher();
        // The key is the teacher's id followed by SharedPreferenceUtil.FEEDBACK, and it is written
        // before MainActivity starts, so the value is already stored when the tab is built.
        SharedPreferenceUtil.saveInt(app, teacher.getTeacherId() + SharedPreferenceUtil.FEEDBACK, 1);
        main = start(MainActivity.class);
        click(main.findViewById(R.id.tvTabSetting));
        // Only the last matching fragment is kept; if none is found, settings stays null and every
        // view() call throws a NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabSettingFragmen) {
                settings = (TabSettingFragmen) f;
            }
        }
    }

    @Test
    public void teacherSeesProfileAndSendsFeedback() throws Exception {
        click(view(R.id.tvPersonalInformation));
        SettingPersonalInformationActivity profile = startNext();
        // n = 1 returns the first request to this path, after the app has handled its answer.
        ApiStandIn.Request info = waitForRequest("/API/teacher/personalInfoV460.do", 1);
        assertEquals(teacher.getTeacherId(), info.get("teacherId"));
        assertEquals("张明", text(profile, R.id.tvName));
        assertEquals("T2016001", text(profile, R.id.tvJobNO));
        assertEquals("暂无", text(profile, R.id.tvLearnExperience));
        ListView career = (ListView) profile.findViewById(R.id.listview);
        // getView(0, null, career) builds the first career row without attaching it to the list,
        // which is enough to read its text.
        assertEquals("优秀班主任", text(career.getAdapter().getView(0, null, career), R.id.textView_eva_name));

        click(profile.findViewById(R.id.ivIcon));
        // Only the picker's intent is taken here; the picker itself is never run.
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(app.getCacheDir(), "head.jpg");
        // The picked file must exist on disk, so three bytes are written to the app's cache
        // directory.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        // The picker's result is handed back to the profile as though it had returned, with the
        // one path under EXTRA_RESULT.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, chosen));
        ApiStandIn.Request head = waitForRequest("/API/teacher/headPortraitV460.do", 1);
        assertEquals(1, head.files.size());
        // n = 2 waits for a second personal-info request, which the profile sends after the
        // portrait upload.
        waitForRequest("/API/teacher/personalInfoV460.do", 2);

        assertEquals(View.VISIBLE, view(R.id.icRedDotFeedBack).getVisibility());
        click(view(R.id.rlFeedBack));
        SettingFeedbackActivity feedback = startNext();
        waitForRequest("/API/teacher/tFeedReplyListV460.do", 1);
        ListView replies = ((PullToRefreshListView) feedback.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        assertEquals(4, replies.getAdapter().getCount()); // two entries between the pull header and footer
        // Index 2 is the second reply, because index 0 is the pull header.
        assertEquals("管理员回复: 已记录，下个版本提供",
                text(replies.getAdapter().getView(2, null, replies), R.id.textView_reply_content));

        // With the input still empty, sending only shows the toast checked below.
        click(feedback.findViewById(R.id.sendBtn));
        assertEquals("整改措施不能为空且不能包含特殊符号", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.inputMsg)).setText("请增加按学科筛选作业");
        click(feedback.findViewById(R.id.sendBtn));
        assertEquals("请增加按学科筛选作业", waitForRequest("/API/teacher/tFeedReplySaveV460.do", 1).get("content"));
        // A second list request and an emptied input show the screen reloaded after the save.
        waitForRequest("/API/teacher/tFeedReplyListV460.do", 2);
        assertEquals("", text(feedback, R.id.inputMsg));

        settings.onResume(); // back on the settings tab: the replies have been read
        assertEquals(View.GONE, view(R.id.icRedDotFeedBack).getVisibility());
    }

    @Test
    public void teacherSetsMessagesUpdatesTheAppAndLogsOut() {
        // The switch starts checked, and each click flips whether JPush is stopped for the app.
        click(view(R.id.tvMsgSetting));
        SettingMessageActivity messages = startNext();
        Switch receive = (Switch) messages.findViewById(R.id.switchReceive);
        assertTrue(receive.isChecked());
        click(receive);
        assertTrue(JPushInterface.isPushStopped(app));
        click(receive);
        assertFalse(JPushInterface.isPushStopped(app));

        click(view(R.id.tvAboutUs));
        SettingAboutActivity about = startNext();
        waitForRequest("/API/parent/aboutUsV460.do", 1);
        assertTrue(text(about, R.id.content).endsWith("示例学苑教师端，帮助老师处理班级事务、与家长沟通。"));

        click(view(R.id.tvVersionInfo));
        // The version screen is not kept; its update dialog is read as the latest AlertDialog
        // shown.
        startNext();
        waitForRequest("/API/teacher/classAppVersonV460.do", 1);
        AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() lets the main looper run so the dialog's click can start the download service.
        idle();
        // getNextStartedService returns the intent of the service started, and the URL must come
        // through as its "downloadUrl" extra.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals("https://download.example/teacher.apk", download.getStringExtra("downloadUrl"));

        click(view(R.id.tvModifyPassword));
        // The password screen is started from MainActivity itself, so its intent is read from the
        // activity's shadow, not the application's.
        Intent password = nextStarted(main);
        assertEquals(SysFindPasswordActivity.class.getName(), password.getComponent().getClassName());
        assertEquals("修改密码", password.getStringExtra("title"));

        // The login screen is read from the application's started activities rather than from
        // MainActivity.
        click(view(R.id.btn));
        assertEquals(SysLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Only a server version above the installed one offers an update. */
    @Test
    public void theInstalledVersionIsTheLatestWhenTheServerHasNoHigher() {
        // This folder is registered after setup's "setting" folder, and the test expects its
        // version reply to be the one answered.
        data("setting_latest");
        click(view(R.id.tvVersionInfo));
        SettingVersionUpdateActivity version = startNext();
        waitForRequest("/API/teacher/classAppVersonV460.do", 1);
        assertEquals("已是最新版本", text(version, R.id.tvResult));
    }

    /**
     * Ids are looked up in the settings fragment's view, not in MainActivity's whole layout.
     */
    private View view(int id) {
        return settings.getView().findViewById(id);
    }
}

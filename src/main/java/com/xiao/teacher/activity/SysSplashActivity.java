/*
 * Shows the splash screen, starts push and analytics, and runs an update check; init() runs only
 * after UpdateManager reports back. init reads the "new_first_login" flag. A first run goes to the
 * guide screen. Otherwise the app tries to log in automatically with the talk id and password
 * saved in "userInfo". The auto-login repeats the login screen's chain of login, teacher list and
 * group list, and opens MainActivity when all three succeed. Missing credentials, a code other
 * than "1" or any request failure send the user to SysLoginActivity instead.
 */
package com.xiao.teacher.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.xiao.teacher.MainActivity;
import com.xiao.teacher.R;
import com.xiao.teacher.base.BaseActivity;
import com.xiao.teacher.bean.TeacherInfo;
import com.xiao.teacher.db.PhoneDBManger;
import com.xiao.teacher.jpush.JPushManager;
import com.xiao.teacher.service.InsertGroupDetailInfo;
import com.xiao.teacher.service.InsertTeacherLitInfo;
import com.xiao.teacher.update.UpdateManager;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.GsonTools;
import com.xiao.teacher.util.SharedPreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;

/**
 * 闪频界面
 */
@ContentView(R.layout.activity_splash)
public class SysSplashActivity extends BaseActivity {

    /**
     * Created in updateVersion; its listener callback is the only caller of init().
     */
    private UpdateManager updateManager;
    /**
     * 调到主界面
     */
    private static final int GO_HOME = 1000;
    /**
     * 跳到引导界面
     */
    private static final int GO_GUIDE = 1001;
    /**
     * 延迟三秒
     */
    private static final long SPLASH_DELAY_MILLIS = 3000;

    private static final String SHAREDPREFERENCES_NAME = "first_pref";

    private JPushManager jPushManager;

    /**
     * These fields are filled from the saved userInfo in the handler. login() reads the fields,
     * not its parameters, and the group step also passes account to the services.
     */
    private String account;
    private String password;
    private String classMachineCode;

    private PhoneDBManger phoneDBManger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Umeng analytics is configured with debug output off and automatic activity-duration
        // tracking off.
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
        classMachineCode = CommonUtil.getUUid(this);
        // JPush setup is wrapped in a try block so that an exception there is printed and the
        // splash flow still reaches the update check.
        try {
            jPushManager = JPushManager.newInstence(getApplicationContext());
            jPushManager.initJPush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        phoneDBManger = new PhoneDBManger(this);
        // The rest of the start-up waits for the update listener, so nothing else runs until
        // UpdateManager calls back.
        updateVersion();
    }

    private final String login_url = "/API/teacher/classMachine/tcrLoginV460.do";

    private void login(String account, String password) {
        netUtils.setResponseListener(this);
        // The password is sent exactly as it was stored in userInfo; it is not digested again
        // here.
        ContentValues list = mApiImpl.login(this.account, this.password, classMachineCode);
        netUtils.httpRequest(this, login_url, list);
    }

    @Override
    public void init() {
        // The flag defaults to true when it is missing, so a fresh install goes to the guide
        // screen. Nothing in this class writes the flag.
        isFirstIn = SharedPreferenceUtil.getBoolean(this, "new_first_login", true);
        // 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
        if (!isFirstIn) {
            mHandler.sendEmptyMessage(GO_HOME);
        } else {
            mHandler.sendEmptyMessage(GO_GUIDE);
        }
    }

    boolean isFirstIn = false;
    /**
     * The message is sent with no delay, so the handler runs on the next pass of the thread's
     * message queue.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case GO_HOME:
                TeacherInfo userInfo = (TeacherInfo) SharedPreferenceUtil.getObj(SysSplashActivity.this, "userInfo");
                if (userInfo != null) {
                	// The talk id is used for auto-login whatever login style was saved.
                	account = userInfo.getTalkId();
                	password = userInfo.getPassword();
                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                        // 自动登录
                        login(account, password);
                        // The user is marked online as soon as the request is sent, before any
                        // response arrives.
                        SharedPreferenceUtil.saveBoolean(SysSplashActivity.this, "user_in_line", true);// 代表用户在线
                    } else {
                        goLoginActivity();
                    }
                } else {
                    goLoginActivity();
                }
                break;
            case GO_GUIDE:
                goGuideActivity();
                break;
            }
            super.handleMessage(msg);
        }
    };

    private void goGuideActivity() {
        Intent intent = new Intent(SysSplashActivity.this, SysGuideActivity.class);
        startActivity(intent);
        finish();
    }

    private void goLoginActivity() {
        Intent intent = new Intent(SysSplashActivity.this, SysLoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 获取老师列表
     */
    private final String url_teacher_list = "/API/teacher/teacherListV460.do";

    private void getTeacherList(String teacherId, String schoolId) {
        netUtils.setResponseListener(this);
        // An empty string is passed as the key argument.
        ContentValues list = mApiImpl.getteacherlist(teacherId, schoolId, "");
        netUtils.httpRequest(this, url_teacher_list, list);
    }

    private final String url_group = "/API/parent/huanxinguserimageurlforteacherV460.do";

    private void initData(String talkId) {
        netUtils.setResponseListener(this);
        // Uses the teacherInfo set by the login response, so this runs only after the teacher-list
        // request succeeds.
        ContentValues list = mApiImpl.getgrouplist(teacherInfo.getTalkId(), teacherInfo.getSchoolId());
        netUtils.httpRequest(this, url_group, list);
    }

    private void goMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // The splash screen is finished so that Back from MainActivity does not return to it.
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(String type, int statusCode, String code, String msg, JSONObject data) {

        if (login_url.equals(type)) {
            if ("1".equals(code)) {
                JSONArray jsonArray = data.optJSONArray("list");
                mSchoolList = GsonTools.jsonArray2List(jsonArray, TeacherInfo.class);
                // Always takes the first entry, with no picker as on the login screen, and saves
                // it as userInfo.
                teacherInfo = mSchoolList.get(0);
                SharedPreferenceUtil.saveObj(SysSplashActivity.this, "userInfo", teacherInfo);
                getTeacherList(teacherInfo.getTeacherId(), teacherInfo.getSchoolId());
            } else {
                CommonUtil.StartToast(SysSplashActivity.this, getString(R.string.toast_auto_login_fail));
                goLoginActivity();
            }
        }
        if (url_teacher_list.equals(type)) {
            if ("1".equals(code)) {
                initData(account);
                Intent intent = new Intent(SysSplashActivity.this, InsertTeacherLitInfo.class);
                intent.putExtra("data", data.toString());
                intent.putExtra("account", account);
                intent.putExtra("isTeacherInfo", true);
                startService(intent);
            } else {
                CommonUtil.StartToast(SysSplashActivity.this, getString(R.string.toast_auto_login_fail));
                goLoginActivity();
            }
        }
        if (url_group.equals(type)) {
            if ("1".equals(code)) {
                Intent detailIntent = new Intent(SysSplashActivity.this, InsertGroupDetailInfo.class);
                // Here the group JSON is passed to the service as the "data" extra.
                detailIntent.putExtra("data", data.toString());
                detailIntent.putExtra("account", account);
                startService(detailIntent);
                goMainActivity();
            } else {
                CommonUtil.StartToast(SysSplashActivity.this, getString(R.string.toast_auto_login_fail));
                goLoginActivity();
            }
        }
    }

    @Override
    public void onFailure(String type, HttpException exception, String errorMessage) {
        // A failure of any of the three requests sends the user to the manual login screen.
        CommonUtil.StartToast(SysSplashActivity.this, getString(R.string.toast_auto_login_fail));
        goLoginActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so that JPush can track when this screen is in the foreground.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * 更新版本
     */
    private void updateVersion() {
        updateManager = new UpdateManager(this);
        updateManager.checkUpdate(SysSplashActivity.this);
        // The callback ignores isUpdate and always calls init(), so start-up continues whether or
        // not an update was found.
        updateManager.setUpdateListener(new UpdateManager.UpdateListener() {
            @Override
            public void update(boolean isUpdate) {
                init();
            }
        });
    }
}

/*
 * Handles push broadcasts but acts only on the notification-opened action, ignoring the rest.
 * getFlag pulls a module flag out of the notification's extra JSON; an empty flag ends handling. A
 * logged-out user is sent to the login screen. Otherwise, four flag values each open their
 * module's screen and add one to the badge count kept in shared preferences. The count is then
 * saved and pushed to the launcher badge.
 */
package com.xiao.teacher.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiao.teacher.CommApplication;
import com.xiao.teacher.activity.ModuleBreachListActivity;
import com.xiao.teacher.activity.ModuleClassHomeworkActivity;
import com.xiao.teacher.activity.ModuleEvaluateListActivity;
import com.xiao.teacher.activity.ModuleRepairListActivity;
import com.xiao.teacher.activity.SysLoginActivity;
import com.xiao.teacher.badger.BadgeUtil;
import com.xiao.teacher.util.SharedPreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class JPushReceiver extends BroadcastReceiver {

    /**
     * getFlag fills these, together with classId, when the "from" extra holds a nested JSON
     * object.
     */
    private String studentId = "";
    private String classId = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The stored badge count, defaulting to 0, is raised only when a logged-in user opens one
        // of the four matched modules.
        int badgerCount = SharedPreferenceUtil.getInt(context, SharedPreferenceUtil.BADGER_COUNT, 0);

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {


        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

            String flag = getFlag(bundle);

            // The flag is "" when the extra is missing, lacks "from", or fails to parse, and in
            // that case nothing is opened or saved.
            if (!TextUtils.isEmpty(flag)) {

                // A logged-out user always goes to login whatever the flag, and the unchanged
                // count is still saved and sent.
                if (!CommApplication.userInLine()) {
                    Intent jumpToLoginIntent = new Intent(context, SysLoginActivity.class);
                    // NEW_TASK is required because a BroadcastReceiver context is not an activity.
                    jumpToLoginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(jumpToLoginIntent);
                } else {

                    // Flags such as VISITOR_MANAGE "9" match no branch here, so they open nothing
                    // and leave the count unchanged.
                    if (PushModule.HOMEWORK.equals(flag)) {
                        badgerCount += 1;
                        Intent jumpIntent = new Intent(context, ModuleClassHomeworkActivity.class);
                        jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(jumpIntent);
                    } else if (PushModule.BREACH_MANAGE.equals(flag)) {//校园违纪
                        badgerCount += 1;
                        Intent jumpIntent = new Intent(context, ModuleBreachListActivity.class);
                        jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(jumpIntent);
                    } else if (PushModule.REPAIR.equals(flag)) {//维修报修
                        badgerCount += 1;
                        Intent jumpIntent = new Intent(context, ModuleRepairListActivity.class);
                        jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(jumpIntent);
                    } else if (PushModule.TEACHER_EVALUATE.equals(flag)) {//教师考评
                        badgerCount += 1;
                        Intent jumpIntent = new Intent(context, ModuleEvaluateListActivity.class);
                        jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(jumpIntent);
                    }

                }

                SharedPreferenceUtil.saveInt(context, SharedPreferenceUtil.BADGER_COUNT, badgerCount);
                // The same count is passed for both numeric arguments.
                BadgeUtil.sendBadgeNotification(null, 0, context.getApplicationContext(), badgerCount, badgerCount);

            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {

        }
    }

    private String getFlag(Bundle bundle) {
        String message;
        String extraString;
        String flag = "";
        try {
            // The alert text is read only so that it can be logged.
            message = bundle.getString("cn.jpush.android.ALERT");
            LogUtil.e("message:" + message);

            extraString = bundle.getString("cn.jpush.android.EXTRA");
            if (!TextUtils.isEmpty(extraString)) {
                JSONObject extraJson = new JSONObject(extraString);
                // optString yields "" when "from" is absent, which fails the length test and
                // leaves the flag empty.
                String fromValue = extraJson.optString("from");
                // A value longer than two characters is parsed as a JSON object whose own "from"
                // is the flag; for example {"from":"6","studentId":"..."} gives flag "6", while a
                // plain "7" is used as the flag directly.
                if (fromValue.length() > 2) {
                    JSONObject fromJson = new JSONObject(fromValue);
                    studentId = fromJson.optString("studentId");
                    classId = fromJson.optString("classId");
                    flag = fromJson.optString("from");
                    LogUtil.e("studentId:" + studentId + "classId:" + classId);
                } else {
                    flag = fromValue;
                }
                LogUtil.e("flag:" + flag);
            }
        } catch (JSONException e) {
        }

        return flag;
    }

    /**
     * Flag values carried in the push's "from" field; onReceive matches only HOMEWORK,
     * BREACH_MANAGE, REPAIR and TEACHER_EVALUATE.
     */
    public static class PushModule {
        public static final String HOMEWORK = "2";
        public static final String KEBIAO = "KEBIAO";
        public static final String DEYUSHU = "DEYUSHU";
        public static final String FILEPRINT = "FILEPRINT";
        public static final String MEETING_MANAGE = "MEETING_MANAGE";
        public static final String STUDENT_LEAVE = "STUDENT_LEAVE";
        public static final String BREACH_MANAGE = "6";//校园违纪 BREACH_MANAGE
        public static final String NOTICE_ANNOUNCEMENT = "NOTICE_ANNOUNCEMENT";
        public static final String VISITOR_MANAGE = "9";//访客管理 VISITOR_MANAGE
        public static final String WARNING = "WARNING";
        public static final String REPAIR = "7";//维修报修 REPAIR
        public static final String SETTINGFK = "SETTINGFK";
        public static final String TEACHER_LEAVE = "TEACHER_LEAVE";//教师请假 TEACHER_LEAVE
        public static final String TEACHER_EVALUATE = "8";//教师考评 TEACHER_EVALUATE
    }

}

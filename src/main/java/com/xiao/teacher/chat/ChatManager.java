/*
 * Signs the teacher in to and out of the chat SDK through its singleton manager. Both login paths
 * move their callback work onto the UI thread with runOnUiThread, because it touches views, toasts
 * and activities. On success they start a background group fetch through MainActivity; on error
 * they show a toast. In both cases the passed view is enabled again.
 */
package com.xiao.teacher.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.xiao.teacher.MainActivity;
import com.xiao.teacher.R;
import com.xiao.teacher.util.CommonUtil;

/**
 * 环信聊天账号: signs the teacher (talk id) in to the chat service.
 */
public class ChatManager {

    /**
     * 登录聊天后进入主界面. The main screen opens whether the chat sign-in worked or not (the login
     * screen closes right after calling this); a failure is told in a toast.
     */
    public static void login(final Activity activity, String userName, String password, final View btn) {
        // The progress callback does nothing, so the view stays disabled until success or error.
        EMChatManager.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The group fetch starts before the main screen opens.
                        MainActivity.asyncFetchGroupsFromServer();
                        goMain(activity, btn);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtil.StartToast(activity, activity.getString(R.string.toast_chat_login_fail));
                        goMain(activity, btn);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Shared by success and error: the button is enabled again so that it works if the user comes
     * back to this screen, then MainActivity starts from the given activity.
     */
    private static void goMain(Activity activity, View btn) {
        btn.setEnabled(true);
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * 切换学校后用新账号登录聊天
     */
    public static void switchSchoolLogin(final Activity activity, String userName, String password, final View view) {
        // The current chat account is logged out before logging in with the new school's account.
        EMChatManager.getInstance().logout();
        EMChatManager.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.asyncFetchGroupsFromServer();
                        // Unlike login, this stays on the current screen and only enables the view
                        // again.
                        view.setEnabled(true);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtil.StartToast(activity, activity.getString(R.string.toast_chat_login_fail));
                        view.setEnabled(true);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * 退出聊天账号
     */
    public static void logout() {
        EMChatManager.getInstance().logout();
    }
}

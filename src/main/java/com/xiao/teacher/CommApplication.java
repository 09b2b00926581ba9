package com.xiao.teacher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.xiao.teacher.activity.SysLoginActivity;
import com.xiao.teacher.bean.TeacherInfo;
import com.xiao.teacher.chat.ChatManager;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.SharedPreferenceUtil;

import org.xutils.x;

/**
 * 应用入口: sets up xUtils and the image loader.
 */
public class CommApplication extends Application {

    private static CommApplication instance;
    /** 应用上下文 */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        x.Ext.init(this);
        ImageLoaderUtils.newInstance();
        ImageLoaderUtils.initImageLoader(this);
    }

    public static CommApplication getInstance() {
        return instance;
    }

    /**
     * 用户是否在线 (logged in)
     */
    public static boolean userInLine() {
        return SharedPreferenceUtil.getBoolean(context, "user_in_line", false);
    }

    /**
     * 退出登录: the saved password is dropped, so the next start does not log in by itself (the
     * account stays to fill the login screen); every screen is closed and the login screen opens.
     */
    public void exitLogin(Context ctx) {
        SharedPreferenceUtil.saveBoolean(ctx, "user_in_line", false);
        TeacherInfo teacher = (TeacherInfo) SharedPreferenceUtil.getObj(ctx, "userInfo");
        if (teacher != null) {
            teacher.setPassword(null);
            SharedPreferenceUtil.saveObj(ctx, "userInfo", teacher);
        }
        ChatManager.logout();
        Intent intent = new Intent(ctx, SysLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
    }
}

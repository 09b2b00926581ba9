package com.xiao.teacher;

import android.app.Application;
import android.content.Context;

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
}

package com.xiao.teacher.jpush;

import android.content.Context;

import org.xutils.common.util.LogUtil;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 极光推送: starts the push service and binds the device to the teacher (alias = talk id), so the
 * teacher's pushes reach this device.
 */
public class JPushManager {

    private final Context context;

    private JPushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static JPushManager newInstence(Context context) {
        return new JPushManager(context);
    }

    /**
     * 初始化推送 (and resume it if it was stopped)
     */
    public void initJPush() {
        JPushInterface.init(context);
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
    }

    /**
     * 设置别名
     */
    public void setAlias(String alias) {
        JPushInterface.setAlias(context, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                LogUtil.e("JPush setAlias: code=" + responseCode + " alias=" + alias);
            }
        });
    }
}

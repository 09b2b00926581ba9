/*
 * Opens the system details page of this app, where the user can change its permissions and
 * background settings.
 */
package com.xiao.teacher.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 手机设置
 */
public class MobileInfoUtils {

    /**
     * 跳到本应用的设置页 (where auto start and background running are allowed)
     */
    public static void jumpStartInterface(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Always a new task, so callers may pass an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

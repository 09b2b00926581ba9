/*
 * Posts an optional notification and then broadcasts the unread count to the launcher. The
 * broadcast names the package and its launch activity so the launcher can find the icon to badge.
 */
package com.xiao.teacher.badger;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标: shows the notification if one is given, and tells the launcher the unread count
 * through its badge broadcast.
 */
public class BadgeUtil {

    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void sendBadgeNotification(Notification notification, int notifyId, Context context,
                                             int thisNotifyCount, int count) {
        // Negative counts are sent as 0, so -2 becomes 0 and 5 stays 5.
        if (count < 0) {
            count = 0;
        }
        // With a null notification, only the badge broadcast is sent.
        if (notification != null) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(notifyId, notification);
        }
        // If the package has no launch intent, or that intent has no component, the class-name
        // extra is sent as an empty string and the method does not fail.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launcher == null ? null : launcher.getComponent();
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component == null ? "" : component.getClassName());
        context.sendBroadcast(intent);
    }
}

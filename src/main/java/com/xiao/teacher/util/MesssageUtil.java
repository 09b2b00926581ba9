/*
 * Opens the phone dialer for a number from any kind of context.
 */
package com.xiao.teacher.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 电话、短信
 */
public class MesssageUtil {

    /**
     * 拨打电话: opens the dialer with the number
     */
    public static void call(Context context, String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        // A context that is not an Activity can only start activities into a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Stand-in for the JPush Android SDK: there is no push server. It keeps in memory what the app
 * tells it (alias, tags, stopped or not) and answers the alias/tag callback at once. Pushes reach
 * the app as the broadcasts named by ACTION_* (with the EXTRA_* extras) that
 * com.xiao.teacher.jpush.JPushReceiver handles; a run or test sends them.
 * init also starts the SDK's one-shot location helper (cn.jpush.android.a.a).
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.a.a;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean stopped;
    /** Whether the app's screen is in front (onResume without onPause since). */
    private static boolean resumed;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();
    private static a locationHelper;

    public static synchronized void init(Context context) {
        if (locationHelper == null) {
            locationHelper = new a(context.getApplicationContext());
            locationHelper.start();
        }
    }

    public static synchronized void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        setAliasAndTags(context, newAlias, null, callback);
    }

    public static synchronized void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        setAliasAndTags(context, null, newTags, callback);
    }

    /** A null alias or null tags leaves that part as it is; an empty one clears it. */
    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags, TagAliasCallback callback) {
        String currentAlias;
        Set<String> currentTags;
        synchronized (JPushInterface.class) {
            if (newAlias != null) {
                alias = newAlias.isEmpty() ? null : newAlias;
            }
            if (newTags != null) {
                tags = Collections.unmodifiableSet(new LinkedHashSet<>(newTags));
            }
            currentAlias = alias;
            currentTags = tags;
        }
        if (callback != null) {
            callback.gotResult(0, currentAlias, currentTags);
        }
    }

    public static synchronized String getAlias() {
        return alias;
    }

    public static synchronized Set<String> getTags() {
        return tags;
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    public static synchronized void resumePush(Context context) {
        stopped = false;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return stopped;
    }

    public static synchronized void onResume(Context context) {
        resumed = true;
    }

    public static synchronized void onPause(Context context) {
        resumed = false;
    }

    /** Removes the notifications the app has shown. */
    public static void clearLocalNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}

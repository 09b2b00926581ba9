/*
 * Raises an attendance reminder whenever this broadcast arrives. A tap opens
 * ModuleTeacherCheckActivity, and the reminder is posted under id 1 like its siblings.
 */
package com.xiao.teacher.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.xiao.teacher.R;
import com.xiao.teacher.activity.ModuleTeacherCheckActivity;

public class LocalReceiverWeb extends BroadcastReceiver {
    /**
     * Obtained on each onReceive, so it carries nothing between broadcasts.
     */
    private NotificationManager manager;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("MLT",  "onReceive:web" );
        manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        //用来点击后启动程序
        Intent i=new Intent(context, ModuleTeacherCheckActivity.class);
        // Request code 1 for the same activity is used by every receiver here, so
        // FLAG_UPDATE_CURRENT keeps them on one PendingIntent.
        PendingIntent contentIntent=PendingIntent.getActivity(context,1,i,PendingIntent.FLAG_UPDATE_CURRENT);
        // 创建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle("考勤通知")
                .setContentText("考勤时间到了")
                .setSmallIcon(R.drawable.icon)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setSubText("不要忘记考勤哟");
        // Sharing id 1 means this replaces any other reminder or check-in notice currently
        // displayed.
        manager.notify(1,builder.build());
    }
}

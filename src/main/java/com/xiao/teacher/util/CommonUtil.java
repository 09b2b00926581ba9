/*
 * Static helpers for toasts, dialogs, network state, a stored device id, time-range checks and
 * TextView styling. The only mutable state is lastClickTime, which isFastDoubleClick shares across
 * every caller in the process.
 */
package com.xiao.teacher.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.xiao.teacher.R;
import com.xiao.teacher.view.dropdownlist.MySpinnerView;

import java.util.UUID;

/**
 * 公共工具类
 */
public class CommonUtil {

    /** 两次点击的最短间隔 (ms) */
    private static final long CLICK_INTERVAL = 500;
    /**
     * Shared by all callers, so a click on one button also blocks a click on another within the
     * interval.
     */
    private static long lastClickTime;

    /**
     * 显示 Toast
     */
    public static void StartToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 防止连续点击: true when the previous click was less than 500 ms ago.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        // A blocked click leaves lastClickTime unchanged: clicks at 1000 and 1300 ms give 300,
        // which is blocked, and a click at 1600 ms gives 600, which is allowed. A zero or negative
        // interval, from the same millisecond or a clock set back, is let through.
        if (interval > 0 && interval < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 设置文本, an empty text for null
     */
    public static void setTvContent(TextView tv, String content) {
        // TextUtils.isEmpty covers both null and "".
        tv.setText(TextUtils.isEmpty(content) ? "" : content);
    }

    /**
     * 下拉框打开时箭头朝上, 关闭后朝下
     */
    public static void setPopEvent(final Context context, final TextView tv, MySpinnerView spinner) {
        // The up arrow is set at once; setting the dismiss listener replaces any earlier one on
        // the same popup.
        setRightDrawable(context, tv, R.drawable.img_arrow_up);
        spinner.getPopwindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setRightDrawable(context, tv, R.drawable.img_arrow_down);
            }
        });
    }

    private static void setRightDrawable(Context context, TextView tv, int resId) {
        Drawable d = context.getResources().getDrawable(resId);
        // setCompoundDrawables draws using the drawable's own bounds, so without setBounds it
        // would have zero size and not show.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tv.setCompoundDrawables(null, null, d, null);
    }

    /**
     * 只有确定按钮的提示框 (a toast where there is no screen to hold it, e.g. in a service)
     */
    public static void showInfoDialog(Context context, String msg) {
        // An AlertDialog needs an Activity, so any other context gets a toast instead.
        if (!(context instanceof Activity)) {
            StartToast(context, msg);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.dialog_tip_title))
                .setMessage(msg)
                .setPositiveButton(context.getString(R.string.btn_ok), null)
                .show();
    }

    /**
     * 带确定和取消按钮的提示框
     */
    public static AlertDialog alertMsgShow(Context context, String title, String msg, String okText,
                                           DialogInterface.OnClickListener okListener, String cancelText) {
        // The cancel button has no listener and only dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, null)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * 是否有可用网络
     */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 设备标识: made once and kept, sent as the class machine code.
     */
    public static String getUUid(Context context) {
        // The first call makes a random UUID and saves it under "uuid"; later calls return the
        // saved one until the app's preferences are cleared.
        String uuid = SharedPreferenceUtil.getString(context, "uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferenceUtil.saveString(context, "uuid", uuid);
        }
        return uuid;
    }

    public static int dip2px(Context context, float dpValue) {
        return ScreenTools.dip2px(context, dpValue);
    }

    /**
     * 时间 (its "HH:mm" part) 是否在 start 与 end 之间, ends included
     */
    public static boolean isInDate(String date, String start, String end) {
        // Only minutes of the day are compared: "x 08:30" with "08:00" and "09:00" gives 510
        // against 480 and 540, which is true. A start later than the end, such as "22:00" to
        // "06:00", never matches.
        int t = minutes(date);
        return t >= minutes(start) && t <= minutes(end);
    }

    /** minutes of the day of the last "HH:mm" in the text */
    private static int minutes(String text) {
        String s = text.trim();
        // Keeps only the text after the last space, so a full date-time string works.
        int space = s.lastIndexOf(' ');
        if (space >= 0) {
            s = s.substring(space + 1);
        }
        // Only the first two parts are used, so seconds in "08:30:15" are ignored; the text needs
        // at least one colon with numbers on both sides.
        String[] hm = s.split(":");
        return Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim());
    }

    /**
     * 文字加下划线
     */
    public static void setUnderline(TextView tv) {
        // OR-ing in the flag keeps the paint flags already set.
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);
    }
}

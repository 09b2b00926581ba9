/*
 * Gathers small helpers used across the screens: empty-list placeholders, compound drawables and
 * the clipboard, local and server times, date-time picking, starting the chat screen, version and
 * distance lookups, shrinking pictures and splitting or joining lists. Every method is static and
 * no method keeps state between calls. The server-time helpers open a network connection and block
 * until it answers or times out, so they belong on a background thread.
 */
package com.xiao.teacher.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.xiao.teacher.R;
import com.xiao.teacher.bean.ChooseStuLeaveBean;
import com.xiao.teacher.bean.StuLeaveBatchApprovalListBean;
import com.xiao.teacher.bean.StuLeaveTypeBean;
import com.xiao.teacher.view.picker.slidedatetimepicker.SlideDateTimeListener;
import com.xiao.teacher.view.picker.slidedatetimepicker.SlideDateTimePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 工具类
 */
public class Utils {

    /** 压缩后图片的最长边 (px) */
    private static final int MAX_PIC_SIDE = 1280;

    // ---------------- 无数据 ----------------

    private static View noDataView(Context context) {
        // Inflating with a null parent drops the root layout params from the XML, so each caller
        // gives the view its own size or host.
        return LayoutInflater.from(context).inflate(R.layout.layout_no_data, null);
    }

    /** 列表为空时显示 "暂无数据" */
    public static void noDataPullToRefresh(Context context, PullToRefreshAdapterViewBase<?> pullToRefresh) {
        pullToRefresh.setEmptyView(noDataView(context));
    }

    /**
     * Behaves exactly like noDataPullToRefresh for pull-to-refresh views; the name only marks the
     * kind of list.
     */
    public static void noDataPullToRefreshExpand(Context context, PullToRefreshAdapterViewBase<?> pullToRefresh) {
        pullToRefresh.setEmptyView(noDataView(context));
    }

    /**
     * Also identical to noDataPullToRefresh; no top margin is applied in any of the three.
     */
    public static void noDataPullToRefreshNoMarginTop(Context context, PullToRefreshAdapterViewBase<?> pullToRefresh) {
        pullToRefresh.setEmptyView(noDataView(context));
    }

    /** 普通列表: the no-data view is put beside the list in its parent */
    public static void noDataPullToRefresh(Context context, AbsListView listView) {
        View empty = noDataView(context);
        // AbsListView.setEmptyView only toggles the visibility of a view already in the layout, so
        // the placeholder is first added to the list's parent; a parent that is not a ViewGroup
        // leaves it unattached and never shown.
        if (listView.getParent() instanceof ViewGroup) {
            ((ViewGroup) listView.getParent()).addView(empty,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        listView.setEmptyView(empty);
    }

    /**
     * Expandable lists and grid views reuse the parent-attach logic through noDataPullToRefresh.
     */
    public static void noDataCommonExpandableListView(Context context, AbsListView listView) {
        noDataPullToRefresh(context, listView);
    }

    public static void noDataGridView(Context context, AbsListView gridView) {
        noDataPullToRefresh(context, gridView);
    }

    /** 列表为空时显示 llNoData */
    public static void noDataListView(List<?> list, View llNoData) {
        // A null list counts as empty, so a failed load also shows the placeholder.
        llNoData.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 列表为空时显示 llNoData 并隐藏列表, 否则相反 */
    public static void noDataListViewPerfect(List<?> list, View listView, View llNoData) {
        // The list and placeholder are always set opposite each other, so only one is visible.
        boolean empty = list == null || list.isEmpty();
        llNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * This and the two wrappers below pass straight to noDataListViewPerfect.
     */
    public static void noDataExpandPerfect(List<?> list, View listView, View llNoData) {
        noDataListViewPerfect(list, listView, llNoData);
    }

    public static void noDataPullToRefreshExpandPerfect(List<?> list, View pullToRefresh, View llNoData) {
        noDataListViewPerfect(list, pullToRefresh, llNoData);
    }

    public static void noDataPullToRefreshListView(List<?> list, View pullToRefresh, View llNoData) {
        noDataListViewPerfect(list, pullToRefresh, llNoData);
    }

    /** 相册为空时的提示, 添加按钮只给相册的创建者 */
    public static void emptyPhoto(boolean isShow, LinearLayout llEmptyPhoto, boolean isEnable, ImageButton btn) {
        // The two flags are independent: an empty album can show its hint without the add button,
        // and the button can show over photos.
        llEmptyPhoto.setVisibility(isShow ? View.VISIBLE : View.GONE);
        btn.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    // ---------------- 视图 ----------------

    public static int getScreenWidth(Context context) {
        return ScreenTools.getScreenWidth(context);
    }

    /**
     * 给 TextView 设置图标, position 0 左 1 上 2 右 3 下
     */
    public static void setDrawable(Context context, int resId, TextView tv, int position) {
        Drawable d = context.getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic
        // minimum size is set first.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        // The other three slots stay null, so any icon already on another side of tv is removed; a
        // position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        Drawable[] ds = new Drawable[4];
        ds[position] = d;
        tv.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
    }

    /** 复制到剪贴板 */
    public static void copy(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", content));
    }

    // ---------------- 时间 ----------------

    /** 当前日期 yyyy.MM.dd */
    public static String getSysTime() {
        // A new SimpleDateFormat per call, since the class is not safe to share between threads;
        // it uses the device's default time zone.
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date());
    }

    /** 当前时间 HH:mm */
    public static String getSysTimeHourMin() {
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    /** "HH:mm" 转成时间, null when it does not parse */
    public static Date getDate(String hourMin) {
        try {
            // The parsed time falls on the epoch day, so compare it only with other getDate
            // results, for example in belongCalendar.
            return new SimpleDateFormat("HH:mm").parse(hourMin);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** time 是否在 begin 与 end 之间 (both excluded) */
    public static boolean belongCalendar(Date time, Date begin, Date end) {
        // Both ends are exclusive: a time equal to begin or end gives false. A null argument
        // throws.
        return time.after(begin) && time.before(end);
    }

    /** 服务器日期 yyyy-MM-dd (from the Date header of the API server), "" when unreachable */
    public static String getWebsiteDatetime() {
        return websiteTime("yyyy-MM-dd");
    }

    /** 服务器时间 HH:mm, "" when unreachable */
    public static String getWebsiteDatetimeHourMin() {
        return websiteTime("HH:mm");
    }

    private static String websiteTime(String pattern) {
        try {
            // Only the Date response header is used; the page body is never read.
            HttpURLConnection conn = (HttpURLConnection) new URL(Config.BASEURL).openConnection();
            conn.setConnectTimeout(NetUtils.TIMEOUT);
            conn.setReadTimeout(NetUtils.TIMEOUT);
            conn.connect();
            // getDate gives 0 when the response has no Date header, which is treated like an
            // unreachable server.
            long date = conn.getDate();
            conn.disconnect();
            if (date == 0) {
                return "";
            }
            // The server's instant is formatted in the device's default time zone.
            return new SimpleDateFormat(pattern).format(new Date(date));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 选择日期和时间 (24 小时制, 从现在开始) */
    public static void setDatePicker(FragmentActivity activity, SlideDateTimeListener listener) {
        // Starts at the current moment in 24-hour mode; the chosen value reaches only the
        // listener.
        new SlideDateTimePicker.Builder(activity.getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(new Date())
                .setIs24HourTime(true)
                .build()
                .show();
    }

    /** 选择日期和时间, 写入 tv (yyyy.MM.dd HH:mm) */
    public static void setDatePicker(FragmentActivity activity, final TextView tv) {
        setDatePicker(activity, new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                // tv is final so the listener can write it once onDateTimeSet fires.
                tv.setText(DateUtil.sf.format(date));
            }
        });
    }

    // ---------------- 聊天 ----------------

    /** 聊天界面 (named: it is written with the group chat screens) */
    public static final String CHAT_ACTIVITY = "com.xiao.teacher.activity.HxChatActivity";
    /** 单聊 */
    public static final int CHATTYPE_SINGLE = 1;
    /** 群聊 */
    public static final int CHATTYPE_GROUP = 2;

    /**
     * 单聊: opens the chat with a user; extras "userId" (talk id), "userName", "chatType" 1
     */
    public static void hxToChat(Context context, String talkId, String name) {
        // The screen is named by string, so this class needs no compile-time reference to it.
        Intent intent = new Intent().setClassName(context, CHAT_ACTIVITY);
        intent.putExtra("userId", talkId);
        intent.putExtra("userName", name);
        // Both chat kinds put the id under "userId"; only chatType separates a user from a group.
        intent.putExtra("chatType", CHATTYPE_SINGLE);
        context.startActivity(intent);
    }

    /**
     * 群聊: opens the chat of a group; extras "userId" (group id), "chatType" 2
     */
    public static void hxToChatGroup(Context context, String groupId) {
        Intent intent = new Intent().setClassName(context, CHAT_ACTIVITY);
        intent.putExtra("userId", groupId);
        intent.putExtra("chatType", CHATTYPE_GROUP);
        context.startActivity(intent);
    }

    // ---------------- 设备 ----------------

    /** 设备标识 */
    public static String getid(Context context) {
        return CommonUtil.getUUid(context);
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** 两个经纬度之间的距离 (m) */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        // Haversine great-circle distance on a sphere of the equatorial radius in metres;
        // arguments come longitude first. Two points one degree of latitude apart give 0.0174533
        // rad × 6378137 ≈ 111,320 m.
        double r = 6378137.0;
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * r;
    }

    // ---------------- 图片 ----------------

    /**
     * 压缩图片后上传: writes a JPEG of at most 1280 px a side into the temp folder and returns its path
     */
    public static String compressImageSize(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until both sides fit 1280: a 4000×3000 photo goes through samples 1,
        // 2 and 4 and decodes at about 1000×750. An unreadable file reports a negative size, so
        // the loop is skipped.
        while (options.outWidth / sample > MAX_PIC_SIDE || options.outHeight / sample > MAX_PIC_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded gives back the original path so the caller still has a
        // file to send.
        if (bitmap == null) {
            return path;
        }
        // The millisecond prefix keeps names from different calls apart.
        File out = new File(Constant.tempPicPath(context), System.currentTimeMillis() + "_" + new File(path).getName());
        try {
            FileOutputStream fos = new FileOutputStream(out);
            // Always JPEG at quality 80, whatever the source format, so PNG transparency is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On a write error the original path is returned instead.
            return path;
        } finally {
            // The bitmap is recycled in every case once written or failed, freeing its pixels at
            // once.
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    // ---------------- 列表 ----------------

    /** 把列表平均分成 n 组, 前面的组多放余下的 */
    public static <T> List<List<T>> averageAssign(List<T> source, int n) {
        // n must be positive, since zero throws ArithmeticException; 10 items into 3 groups gives
        // sizes 4, 3, 3, and n larger than the list yields trailing empty groups.
        List<List<T>> result = new ArrayList<List<T>>();
        int remainder = source.size() % n;
        int number = source.size() / n;
        int offset = 0;
        for (int i = 0; i < n; i++) {
            int count = number + (i < remainder ? 1 : 0);
            // Each group is copied out of subList, so later changes to source do not affect the
            // result.
            result.add(new ArrayList<T>(source.subList(offset, offset + count)));
            offset += count;
        }
        return result;
    }

    /** 批量审批的请假 id, 逗号分隔 */
    public static String getStuBatchApprovalIds(List<StuLeaveBatchApprovalListBean> list) {
        // A comma goes before every item but the first; an empty list gives "". The same pattern
        // repeats in the four joins below, each taking a different field.
        StringBuilder sb = new StringBuilder();
        for (StuLeaveBatchApprovalListBean item : list) {
            if (sb.length() > 0) sb.append(",");
            sb.append(item.getLeaveId());
        }
        return sb.toString();
    }

    /** 请假学生 id, 逗号分隔 */
    public static String getStuLeaveIds(List<ChooseStuLeaveBean> list) {
        // Built from the same list as getStuLeaveNames, so ids and names line up by position.
        StringBuilder sb = new StringBuilder();
        for (ChooseStuLeaveBean item : list) {
            if (sb.length() > 0) sb.append(",");
            sb.append(item.getStudentId());
        }
        return sb.toString();
    }

    /** 请假学生姓名, 逗号分隔 */
    public static String getStuLeaveNames(List<ChooseStuLeaveBean> list) {
        StringBuilder sb = new StringBuilder();
        for (ChooseStuLeaveBean item : list) {
            if (sb.length() > 0) sb.append(",");
            sb.append(item.getStudentName());
        }
        return sb.toString();
    }

    /** 请假类型 id, 逗号分隔 */
    public static String getStuLeaveTypeIds(List<StuLeaveTypeBean> list) {
        StringBuilder sb = new StringBuilder();
        for (StuLeaveTypeBean item : list) {
            if (sb.length() > 0) sb.append(",");
            sb.append(item.getId());
        }
        return sb.toString();
    }

    /** 请假类型名称, 逗号分隔 */
    public static String getStuLeaveTypeNames(List<StuLeaveTypeBean> list) {
        StringBuilder sb = new StringBuilder();
        for (StuLeaveTypeBean item : list) {
            if (sb.length() > 0) sb.append(",");
            sb.append(item.getName());
        }
        return sb.toString();
    }
}

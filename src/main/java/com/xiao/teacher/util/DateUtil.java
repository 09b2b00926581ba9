/*
 * Formats and parses date strings in the dotted yyyy.MM.dd and yyyy.MM.dd HH:mm styles. The static
 * formatter fields are shared by the interval and weekday methods, while the now- and
 * shift-methods build a fresh formatter on each call. A ParseException is caught and printed, and
 * the method then falls back to null, false or zero instead of throwing. The leave methods take
 * two full date-time strings and return a yes/no check, the whole days, or the leftover hours of
 * the interval between them.
 */
package com.xiao.teacher.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具类
 *
 */
public class DateUtil {
    //格式化时间yyyy.MM.dd HH:mm

    public static SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    /**
     * Date-only pattern with the same dotted layout as sf.
     */
    public static SimpleDateFormat sf_no_hms = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Pattern "E" gives the short weekday name in the device's default locale, so the text changes
     * with language settings.
     */
    public static SimpleDateFormat sf_week = new SimpleDateFormat("E");
    /**
     * Month and day only, for example "03.07".
     */
    public static SimpleDateFormat sf_month_day = new SimpleDateFormat("MM.dd");


    /**
     * Year and month of the current date, written with the Chinese year and month characters as
     * separators.
     */
    public static String nowDateYM() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月");    //设置日期格式
        String sysTime = df.format(new Date());// new Date()为获取当前系统时间
        return sysTime;
    }

    public static String nowDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");    //设置日期格式
        String sysTime = df.format(new Date());// new Date()为获取当前系统时间
        return sysTime;
    }

    //获取当前时间 yyyy.MM.dd HH:mm
    public static String getNowDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm");//设置日期格式
        String sysTime = df.format(new Date());// new Date()为获取当前系统时间
        return sysTime;
    }

    public static String getNowDateHM() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");    //设置日期格式
        String sysTime = df.format(new Date());// new Date()为获取当前系统时间
        return sysTime;
    }

    //时间yyyy.MM.dd延后或提前day天
    public static String getDayLast(String date, String day) {
        // Parses and formats with the same date-only pattern, so the result drops any time part.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String backTime = null;
        try {
            Date now = simpleDateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            // Calendar rolls over month and year ends, so adding "3" to day 30 of a 31-day month
            // gives day 2 of the next month. A non-numeric day throws NumberFormatException, which
            // this catch does not handle.
            calendar.add(Calendar.DATE, Integer.valueOf(day));  // 负数为向前，正数为向后
            backTime = (simpleDateFormat.format(calendar.getTime()));// 这个时间就是延后day天的时间
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stays null when date does not match yyyy.MM.dd.
        return backTime;
    }

    //时间HH:mm延后或提前min分钟
    public static String getMinLastOrBefore(String date, String min) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String backTime = null;
        try {
            // An HH:mm string parses to that time on the epoch day, so only hours and minutes
            // carry meaning.
            Date now = simpleDateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            // The result wraps past midnight because only HH:mm is formatted: "23:50" plus "20"
            // gives "00:10".
            calendar.add(Calendar.MINUTE, Integer.valueOf(min));  // 负数为向前，正数为向后
            backTime = (simpleDateFormat.format(calendar.getTime()));// 这个时间就是延后min分钟的时间
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return backTime;
    }

    // 结束时间不早于开始时间且间隔不小于day天hour小时返回true
    public static boolean ableLeave(String start, String end, int day, int hour) {
        boolean b = false;
        // Required gap in milliseconds. The 24L and 60L factors make the products long, so large
        // day counts do not overflow int. For day=1 and hour=2 the gap is 86,400,000 + 7,200,000 =
        // 93,600,000.
        long total = (day) * 24L * 60 * 60 * 1000 + (hour) * 60L * 60 * 1000;

        Date d1;
        try {
            // Both strings must include the time, as in yyyy.MM.dd HH:mm. A date-only string fails
            // to parse and the method returns false.
            d1 = sf.parse(start);
            Date d2 = sf.parse(end);
            long total2 = d2.getTime() - d1.getTime();
            // True only when end is not before start and the gap reaches the required total. For a
            // 1 day 2 hour minimum, an end 26 hours after start passes and 25 hours does not.
            if (d2.getTime() >= d1.getTime() && total2 >= total) {
                b = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

    // 结束日期大于开始日期返回true,否则返回false
    public static boolean ableLeave(String start, String end) {
        boolean b = false;
        Date d1;
        try {
            d1 = sf.parse(start);
            Date d2 = sf.parse(end);
            // Strictly later: equal start and end give false, as does any parse failure.
            if (d2.getTime() > d1.getTime()) {
                b = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return b;
    }

    public static String getNowTime() {
        // Local formatter that shadows the shared sf field, so only HH:mm of the current time is
        // returned.
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        return sf.format(curDate);
    }

    /**
     * 根据开始时间和结束时间返回期间的整天数
     *
     * @param start
     * @param end
     * @return
     */
    public static int getLeaveDay(String start, String end) {
        Date d1;
        long day = 0;
        try {
            d1 = sf.parse(start);
            Date d2 = sf.parse(end);
            long total = d2.getTime() - d1.getTime();
            if (total > 0) {
                // Milliseconds become minutes, then integer division by 1440 minutes per day drops
                // the remainder. A 50-hour gap gives 3,000 minutes, and 3000 / 1440 = 2 days.
                day = total / (60 * 1000) / (60 * 24);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) day;
    }

    // 期间去掉整天后剩余的小时数
    public static int getLeaveHour(String start, String end) {
        long hour = 0;
        Date d1;
        try {
            d1 = sf.parse(start);
            Date d2 = sf.parse(end);
            long total = d2.getTime() - d1.getTime();
            if (total > 0) {
                // Whole hours of the gap; the modulo keeps what is left after full days. A 50-hour
                // gap gives 50 % 24 = 2, matching getLeaveDay's 2 days.
                hour = total / 60 / 1000 / 60;
                hour = hour % 24;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) hour;
    }

    /**
     * 根据日期获取星期
     *
     * @param date
     * @return
     */
    public static String getWeek(Date date) {
        // Uses the shared sf_week formatter, so the weekday name follows the default locale.
        String week = sf_week.format(date);
        return week;

    }


}

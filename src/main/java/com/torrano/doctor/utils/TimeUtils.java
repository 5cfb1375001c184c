/*
 * Date and time helpers built on SimpleDateFormat and Calendar. Each call makes a new formatter,
 * so no formatter state is shared between threads.
 */
package com.torrano.doctor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具
 */
public class TimeUtils {

    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getNowTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * 比较两个 HH:mm 时间
     *
     * @return end 不早于 start 时为 true
     */
    public static boolean DateCompare(String end, String start) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date endDate = format.parse(end);
        Date startDate = format.parse(start);
        // Equal times count as true; a parse failure is thrown to the caller, not handled here.
        return !startDate.after(endDate);
    }

    /**
     * 两个日期相差的天数(endTime - startTime)，解析失败时为 0
     */
    public static long dateDiff(String startTime, String endTime, String format) {
        if (startTime == null || endTime == null) {
            return 0;
        }
        // 按 UTC 解析，夏令时不会让一天少一个小时
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Integer division drops any part day, so a 47-hour gap gives 1. The result is
            // negative when endTime is before startTime.
            return (sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime()) / ONE_DAY;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 按格式解析日期，失败时返回 null
     */
    public static Date string2Date(String time, String format) {
        // A null time or unparseable text gives null; the pattern is in the device default locale
        // and time zone.
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 某年某月(1-12)的天数
     */
    public static int getDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, so the current day of the month cannot carry over into the
        // set month. Calendar months start at 0, so month 2 in a leap year gives 29.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}

/*
 * Converts between epoch timestamps, date strings in caller-given SimpleDateFormat patterns, and
 * Chinese display labels. Parsing and formatting create a new SimpleDateFormat or Calendar on each
 * call and use the device's default time zone. The relative-time labelers compare a time against
 * today's midnight, yesterday's midnight and January 1 of a year. formatDisplayTime hands dates
 * earlier in the current year to multiSendTimeToStr. The chat-style formatters treat 10-digit
 * values as seconds and other values as milliseconds, while timestampFormate, formatLongTime and
 * timeStamp return seconds. On bad input, some methods return an empty string or 0 after printing
 * the stack trace, and others throw IllegalArgumentException or ParseException.
 */
package com.torrano.doctor.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    static SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Formats a millisecond timestamp with the given pattern. A 10-digit seconds value passed here
     * would be read as milliseconds and land within weeks of the epoch.
     */
    public static String longToStr(long timestamp, String format) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * The hour is on the 24-hour clock, so 12:00 through 23:59 get the 下午 prefix and 0:00 through
     * 11:59 get 上午.
     */
    public static String timeFormatStr(Calendar cal, String str) {
        int intHour = cal.get(Calendar.HOUR_OF_DAY);
        if (intHour > 11) {
            return "下午 " + str;
        } else {
            return "上午 " + str;
        }
    }

    /**
     * 格式化时间戳为10位(秒)级别
     *
     * @param timestamp
     */
    public static long timestampFormate(long timestamp) {
        long time;
        // Decides by decimal digit count alone. Exactly 13 digits is taken as milliseconds and
        // divided by 1000, so 1234567890123 becomes 1234567890. Any other length, including
        // 10-digit seconds, is returned unchanged.
        if (("" + timestamp).length() == 13) {
            time = timestamp / 1000;
        } else {
            time = timestamp;
        }
        return time;
    }

    /**
     * 获取时间间隔（单位为秒）
     *
     * @param pre_datetime
     * @param datetime_format
     */
    public static long formatLongTime(String pre_datetime, String datetime_format) {
        // Stays 0 when pre_datetime is null or fails to parse, so callers cannot tell those cases
        // apart from a real interval of zero.
        long longIntervalTime = 0;
        try {
            if (pre_datetime == null) {
                return longIntervalTime;
            }
            if (datetime_format == null) {
                datetime_format = "yyyy-MM-dd HH:mm:ss";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(datetime_format);
            Date pre_date = sdf.parse(pre_datetime);
            Date date = new Date();
            if (pre_date != null) {
                // Elapsed seconds from the parsed time to now, truncated toward zero. A parsed
                // time in the future gives a negative result.
                longIntervalTime = (date.getTime() - pre_date.getTime()) / 1000;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longIntervalTime;
    }

    public static long timeStamp(String pre_datetime, String datetime_format) {
        // Returns the epoch seconds of the parsed string, or 0 when the string is null or does not
        // match the pattern. A null pattern means yyyy-MM-dd HH:mm:ss.
        long longstamp = 0;
        try {
            if (pre_datetime == null) {
                return longstamp;
            }
            if (datetime_format == null) {
                datetime_format = "yyyy-MM-dd HH:mm:ss";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(datetime_format);
            Date pre_date = sdf.parse(pre_datetime);
            if (pre_date != null) {
                longstamp = pre_date.getTime() / 1000;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longstamp;
    }

    /**
     * 秒级时间戳转为显示用的时间字符串
     */
    public static String getTimeStr(long timestamp) {
        // Input is in seconds, and 0 means no time, which yields an empty string.
        if (timestamp == 0) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp * 1000);
        Date date = cal.getTime();

        Calendar cl = Calendar.getInstance();
        cl.set(Calendar.HOUR_OF_DAY, 23);
        cl.set(Calendar.MINUTE, 59);

        // cl becomes today's local midnight, the reference point for every bucket below.
        cl.set(Calendar.HOUR_OF_DAY, 0);
        cl.set(Calendar.MINUTE, 00);
        cl.set(Calendar.SECOND, 0);
        cl.set(Calendar.MILLISECOND, 0);

        // before() is strict, so a time exactly at midnight drops to the older bucket: today's
        // midnight itself yields 昨天, not 00:00.
        if (cl.before(cal)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(date);
        }
        cl.add(Calendar.DAY_OF_MONTH, -1);
        if (cl.before(cal)) {
            String strTime = "昨天";
            return strTime;
        }
        // cl is now six days before today's midnight, so weekday names cover the second through
        // sixth days back. Older times fall through to the full date.
        cl.add(Calendar.DAY_OF_MONTH, -5);
        if (cl.before(cal)) {
            return getWeekDayStr(cal.get(Calendar.DAY_OF_WEEK));
        }

        cl.set(Calendar.DAY_OF_MONTH, 1);
        cl.set(Calendar.MONTH, 0);
        // Builds year-month-day from Calendar fields without zero padding, shifting MONTH from
        // 0-based to 1-based, so the ninth of March shows as year-3-9.
        return cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1)
                + "-" + cal.get(Calendar.DAY_OF_MONTH);
    }

    public static String getChatTimeStr(long timestamp) {
        if (timestamp == 0) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        //10位为秒级时间戳，转为毫秒处理
        if (("" + timestamp).length() == 10) {
            cal.setTimeInMillis(timestamp * 1000);
        } else {
            // Any length other than 10 digits, including 13-digit milliseconds, is used as
            // milliseconds as-is.
            cal.setTimeInMillis(timestamp);
        }
        Date date = cal.getTime();

        Calendar cl = Calendar.getInstance();

        cl.set(Calendar.HOUR_OF_DAY, 0);
        cl.set(Calendar.MINUTE, 00);
        cl.set(Calendar.SECOND, 0);
        cl.set(Calendar.MILLISECOND, 0);

        // For today, shows 12-hour time with the prefix from timeFormatStr, so 14:05 becomes 下午
        // 2:05.
        if (cl.before(cal)) {
            SimpleDateFormat sdf = new SimpleDateFormat("h:mm");
            return timeFormatStr(cal, sdf.format(date));
        }

        cl.add(Calendar.DAY_OF_MONTH, -1);
        if (cl.before(cal)) {
            // For yesterday the time is kept as well, for example 昨天 上午 9:30.
            String strTime = "昨天 ";
            SimpleDateFormat sdf = new SimpleDateFormat("h:mm");
            strTime += timeFormatStr(cal, sdf.format(date));
            return strTime;
        }

        // Moves cl back to today's midnight and then to January 1 of the current year. Any earlier
        // date this year then shows month and day followed directly by the prefixed time, with no
        // space between them.
        cl.add(Calendar.DAY_OF_MONTH, 1);
        cl.set(Calendar.DAY_OF_MONTH, 1);
        cl.set(Calendar.MONTH, 0);
        if (cl.before(cal)) {
            SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
            return sdf.format(date) + timeFormatStr(cal, new SimpleDateFormat("h:mm").format(date));
        }
        // Times before the current year also show the unpadded year, with a space before the
        // prefixed time.
        return new SimpleDateFormat("yyyy-M-d ").format(date) + timeFormatStr(cal, new SimpleDateFormat("h:mm").format(date));

    }

    public static String multiSendTimeToStr(long timestamp) {
        // Same seconds-or-milliseconds rule as getChatTimeStr, but uses 24-hour HH:mm with no
        // morning or afternoon prefix.
        if (timestamp == 0) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        if (("" + timestamp).length() == 10) {
            cal.setTimeInMillis(timestamp * 1000);
        } else {
            cal.setTimeInMillis(timestamp);
        }
        Date date = cal.getTime();
        Calendar cl = Calendar.getInstance();

        cl.set(Calendar.HOUR_OF_DAY, 0);
        cl.set(Calendar.MINUTE, 00);
        cl.set(Calendar.SECOND, 0);
        cl.set(Calendar.MILLISECOND, 0);

        if (cl.before(cal)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(date);
        }
        cl.add(Calendar.DAY_OF_MONTH, -1);
        if (cl.before(cal)) { //如果是昨天
            // Yesterday shows only the word 昨天, without the time.
            String strTime = "昨天";
            new SimpleDateFormat("HH:mm");
            return strTime;
        }
        cl.add(Calendar.DAY_OF_MONTH, -5);
        // cl first moves to six days before today and then to January 1 of that date's year. In
        // the first days of January, this makes the threshold the previous year's January 1, so
        // those dates show without a year.
        cl.set(Calendar.DAY_OF_MONTH, 1);
        cl.set(Calendar.MONTH, 0);
        if (cl.before(cal)) {
            // Within that year the result is an unpadded month-day, a space, then HH:mm.
            return new SimpleDateFormat("M-d ").format(date) + new SimpleDateFormat("HH:mm").format(date);
        }
        return new SimpleDateFormat("yyyy-M-d ").format(date) + new SimpleDateFormat("HH:mm").format(date);
    }


    /**
     * 不足1分钟显示刚刚，1小时内显示×分钟前，今天内显示×小时前，
     * 昨天显示昨天 HH:mm，今年以前显示yyyy-MM-dd-
     *
     * @param preDate
     * @param format
     */
    public static String formatDisplayTime(String preDate, String format) {
        // Returns an empty string for a null preDate and for any parse failure or other exception,
        // which is caught and printed.
        String timeStr = "";
        try {
            if (preDate == null) {
                return timeStr;
            }
            if (format == null) {
                format = "yyyy-MM-dd HH:mm:ss";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date pre_date = sdf.parse(preDate);
            Date date = new Date();
            SimpleDateFormat year_sdf = new SimpleDateFormat("yyyy");
            SimpleDateFormat day_sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting now as yyyy and parsing it back gives 00:00 on January 1 of the current
            // year. The same round trip with yyyy-MM-dd gives today's midnight.
            Date this_year = new Date(year_sdf.parse(year_sdf.format(date)).getTime());
            Date todayDate = new Date(day_sdf.parse(day_sdf.format(date)).getTime());
            // The start of yesterday, taken as exactly 24 hours before today's midnight.
            Date yDate = new Date(todayDate.getTime() - 24 * 60 * 60 * 1000);
            if (pre_date != null) {
                day_sdf = new SimpleDateFormat("MM-dd-");
                long intervalTime = date.getTime() - pre_date.getTime();
                // Dates before this year skip the relative labels and show year-month-day with a
                // trailing dash.
                if (pre_date.before(this_year)) {
                    timeStr = new SimpleDateFormat("yyyy-MM-dd-").format(pre_date);
                } else {
                    // Also true for negative intervals, so a time in the future shows 刚刚.
                    if (intervalTime < 60 * 1000) {
                        timeStr = "刚刚";
                    } else if (intervalTime < 60 * 60 * 1000) {//如果是1小时内
                        // Dividing by 60000 gives whole minutes, so an interval of 150000 ms gives
                        // 2分钟前.
                        timeStr = (int) Math.ceil((intervalTime / (60 * 1000))) + "分钟前";
                    } else if (intervalTime < 24 * 60 * 60 * 1000 && pre_date.after(todayDate)) {
                        // The time must also fall after today's midnight, so 7500000 ms gives
                        // 2小时前. An interval under 24 hours that began yesterday goes on to the
                        // next branch.
                        timeStr = (int) Math.ceil((intervalTime / (60 * 60 * 1000))) + "小时前";
                    } else if (pre_date.after(yDate) && pre_date.before(todayDate)) {
                        // Both bounds are strict, so a time exactly at yesterday's or today's
                        // midnight goes on to multiSendTimeToStr. This label has two spaces after
                        // 昨天.
                        timeStr = "昨天  " + new SimpleDateFormat("HH:mm").format(pre_date);
                    } else {
                        // Older dates in this year are passed in seconds to multiSendTimeToStr for
                        // formatting.
                        timeStr = multiSendTimeToStr(pre_date.getTime() / 1000);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * 由时间戳获取时间
     */
    public static String stampToDate(String time, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // time must be a decimal millisecond count. A non-numeric or null string throws
        // NumberFormatException from the Long constructor.
        Long lt = new Long(time);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /*
     * 日期字符串转时间戳（毫秒）
     * */
    public static long dateToStamp(String s, String format) throws ParseException {

        // The result is in milliseconds. A string that does not match format throws ParseException
        // to the caller, rather than returning 0 as timeStamp does.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        return ts;
    }

    //获取当前日期
    public static String getCurren(String format) {

        // Locale.CHINA fixes month and weekday names for text patterns regardless of the device
        // locale. The time zone is still the default.
        String date = new SimpleDateFormat(format, Locale.CHINA).format(new java.util.Date());
        return date;

    }

    /**
     * 转换日期字符串格式
     *
     * @param src_dateStr 原始字符串
     * @param src_pattern 原始字符串格式
     * @param tag_pattern 要转换的字符串格式
     */
    public static String changeDateFormat(String src_dateStr, String src_pattern, String tag_pattern) {
        // TextUtils.isEmpty covers both null and empty input, giving an empty string. An
        // unparseable string also yields an empty string.
        if (TextUtils.isEmpty(src_dateStr)) {
            return "";
        }
        SimpleDateFormat src_sdf = new SimpleDateFormat(src_pattern);
        String resultStr = "";
        try {
            Date date = src_sdf.parse(src_dateStr);
            SimpleDateFormat tag_sdf = new SimpleDateFormat(tag_pattern);
            resultStr = tag_sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultStr;
    }

    /**
     * 天数加减，在原日期基础上加上或减少一段时间后日期
     *
     * @param dateStr       原日期
     * @param amount        在day天数上加上或减少的参数
     * @param dateStr_pre   原日期的时间格式
     * @param dateStr_after 加减后要返回的时间格式
     */
    public static final String subOraddTime(String dateStr, int amount, String dateStr_pre, String dateStr_after) {
        // Unparseable input is rethrown as an unchecked IllegalArgumentException, unlike
        // changeDateFormat, which returns an empty string.
        SimpleDateFormat ff = new SimpleDateFormat(dateStr_pre);
        Date d1 = null;
        try {
            d1 = ff.parse(dateStr);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        // Adding to DAY_OF_MONTH carries into month and year, so the last day of a month plus 1
        // gives the 1st of the next month. Negative amounts go back in time.
        calendar.add(Calendar.DAY_OF_MONTH, amount);
        Date d2 = calendar.getTime();
        SimpleDateFormat f2 = new SimpleDateFormat(dateStr_after);
        return f2.format(d2);
    }

    /**
     * 月份加减，在原日期基础上加上或减少一段时间后的日期
     *
     * @param dateStr       原日期
     * @param amount        在month上加上或减少的参数
     * @param dateStr_pre   原日期的时间格式
     * @param dateStr_after 加减后要返回的时间格式
     */
    public static final String subOraddMonth(String dateStr, int amount, String dateStr_pre, String dateStr_after) {
        SimpleDateFormat ff = new SimpleDateFormat(dateStr_pre);
        Date d1 = null;
        try {
            d1 = ff.parse(dateStr);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        // Adding months keeps the day where possible and clamps it otherwise, so day 31 plus one
        // month into a 30-day month lands on day 30.
        calendar.add(Calendar.MONTH, amount);
        Date d2 = calendar.getTime();
        SimpleDateFormat f2 = new SimpleDateFormat(dateStr_after);
        return f2.format(d2);
    }

    /**
     * 年份加减，在原日期基础上加上或减少一段时间后的日期
     *
     * @param dateStr       原日期
     * @param amount        在year上加上或减少的参数
     * @param dateStr_pre   原日期的时间格式
     * @param dateStr_after 加减后要返回的时间格式
     */
    public static final String subOraddYear(String dateStr, int amount, String dateStr_pre, String dateStr_after) {
        SimpleDateFormat ff = new SimpleDateFormat(dateStr_pre);
        Date d1 = null;
        try {
            d1 = ff.parse(dateStr);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        // A February 29 plus one year lands on February 28 of the following non-leap year.
        calendar.add(Calendar.YEAR, amount);
        Date d2 = calendar.getTime();
        SimpleDateFormat f2 = new SimpleDateFormat(dateStr_after);
        return f2.format(d2);
    }

    /**
     * @param mon_sunTime  "2017-05-01~2017-05-07"
     * @param dateStr_pre  原日期的时间格式
     * @param dateStr_after  要返回的日期格式
     * @return  所在周周一的日期
     */
    public static final String getMonDay(String mon_sunTime,String dateStr_pre,String dateStr_after){
        // Only the text before the first ~ is used. A string without ~ is taken whole.
        String datefrom=mon_sunTime.split("~")[0];
        SimpleDateFormat f1 = new SimpleDateFormat(dateStr_pre);
        Date d1 = null;
        try {
            d1 = f1.parse(datefrom);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        SimpleDateFormat f2 = new SimpleDateFormat(dateStr_after);
        // Weeks run from Monday to Sunday whatever the locale's first day of week, so a Sunday
        // stays in the week that ends on it.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // With a Monday-first week, setting DAY_OF_WEEK to MONDAY moves back within the same week,
        // so a Wednesday goes back two days and a Sunday six.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return f2.format(calendar.getTime());
    }
    /**
     * Steps seven days back from the range start, then snaps to that week's Monday, giving the
     * previous week's Monday. The shifted date comes back in dateStr_after, but getMonDay parses
     * it with dateStr_pre, so both patterns must read the same text.
     */
    public static final String getPreMonDay(String mon_sunTime,String dateStr_pre,String dateStr_after){
        String time_new=subOraddTime(mon_sunTime.split("~")[0],-7,dateStr_pre,dateStr_after);
        return getMonDay(time_new,dateStr_pre,dateStr_after);
    }
    /**
     * Same as getPreMonDay but seven days forward, giving the following week's Monday.
     */
    public static final String getLastMonDay(String mon_sunTime,String dateStr_pre,String dateStr_after){
        String time_new=subOraddTime(mon_sunTime.split("~")[0],7,dateStr_pre,dateStr_after);
        return getMonDay(time_new,dateStr_pre,dateStr_after);
    }
    /**
     * 获取传入日期的周几索引：0(周一)~6(周日)
     * dateStr的格式由format_pre指定
     */
    public static int getWeekIndex(String dateStr,String format_pre){
        SimpleDateFormat f1 = new SimpleDateFormat(format_pre);
        Date d1 = null;
        try {
            d1 = f1.parse(dateStr);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        // Maps Calendar's Sunday-first DAY_OF_WEEK values 1 to 7 onto a Monday-first index 0 to 6,
        // the same numbering getWeekByIndex reads.
        int index=0;
        if(calendar.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY){
            index=6;
        }else if(calendar.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY){
            index=0;
        }else if(calendar.get(Calendar.DAY_OF_WEEK)==Calendar.TUESDAY){
            index=1;
        }else if(calendar.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY){
            index=2;
        }else if(calendar.get(Calendar.DAY_OF_WEEK)==Calendar.THURSDAY){
            index=3;
        }else if(calendar.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY){
            index=4;
        }else if(calendar.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY){
            index=5;
        }
        return index;
    }
    /**
     * Returns the 1-based day of month of the parsed date. A parse failure throws
     * IllegalArgumentException.
     */
    public static int getDayIndex(String dateStr,String format_pre){
        SimpleDateFormat f1 = new SimpleDateFormat(format_pre);
        Date d1 = null;
        try {
            d1 = f1.parse(dateStr);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
    /**
     * Returns Calendar.MONTH, which is 0-based: January is 0 and December is 11.
     */
    public static int getMonthIndex(String dateStr,String format_pre){
        SimpleDateFormat f1 = new SimpleDateFormat(format_pre);
        Date d1 = null;
        try {
            d1 = f1.parse(dateStr);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        return calendar.get(Calendar.MONTH);
    }
    /*
    * 根据小时索引返回时间段，如"0"-"0:00~1:00"
    *
    */
    public static String getHoursByIndex(String index) {
        String hours="";
        // Only the exact strings 0 through 23 match. Anything else, including padded forms such as
        // 05, returns an empty string, and a null index throws NullPointerException from the
        // switch.
        switch (index) {
            case "0":
                hours="0:00~1:00";
                break;
            case "1":
                hours="1:00~2:00";
                break;
            case "2":
                hours="2:00~3:00";
                break;
            case "3":
                hours="3:00~4:00";
                break;
            case "4":
                hours="4:00~5:00";
                break;
            case "5":
                hours="5:00~6:00";
                break;
            case "6":
                hours="6:00~7:00";
                break;
            case "7":
                hours="7:00~8:00";
                break;
            case "8":
                hours="8:00~9:00";
                break;
            case "9":
                hours="9:00~10:00";
                break;
            case "10":
                hours="10:00~11:00";
                break;
            case "11":
                hours="11:00~12:00";
                break;
            case "12":
                hours="12:00~13:00";
                break;
            case "13":
                hours="13:00~14:00";
                break;
            case "14":
                hours="14:00~15:00";
                break;
            case "15":
                hours="15:00~16:00";
                break;
            case "16":
                hours="16:00~17:00";
                break;
            case "17":
                hours="17:00~18:00";
                break;
            case "18":
                hours="18:00~19:00";
                break;
            case "19":
                hours="19:00~20:00";
                break;
            case "20":
                hours="20:00~21:00";
                break;
            case "21":
                hours="21:00~22:00";
                break;
            case "22":
                hours="22:00~23:00";
                break;
            case "23":
                hours="23:00~24:00";
                break;
        }
        return hours;
    }
    /*
    * 0-周一,1-周二,2-周三,3-周四,4-周五,5-周六,6-周日
    *
    */
    public static String getWeekByIndex(int index) {
        String week="";
        // Indexes outside 0 to 6 return an empty string.
        switch (index) {
            case 0:
                week="周一";
                break;
            case 1:
                week="周二";
                break;
            case 2:
                week="周三";
                break;
            case 3:
                week="周四";
                break;
            case 4:
                week="周五";
                break;
            case 5:
                week="周六";
                break;
            case 6:
                week="周日";
                break;
        }
        return week;
    }
    //根据Calendar.DAY_OF_WEEK获取星期名称
    public static String getWeekDayStr(int W) {
        // W uses Calendar.DAY_OF_WEEK numbering, 1 for Sunday through 7 for Saturday, unlike
        // getWeekByIndex. Other values return an empty string.
        String week_str = "";
        switch (W) {
            case 1:
                week_str = "星期日";
                break;
            case 2:
                week_str = "星期一";
                break;
            case 3:
                week_str = "星期二";
                break;
            case 4:
                week_str = "星期三";
                break;
            case 5:
                week_str = "星期四";
                break;
            case 6:
                week_str = "星期五";
                break;
            case 7:
                week_str = "星期六";
                break;
        }
        return week_str;
    }
}

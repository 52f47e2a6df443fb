/*
 * Formats and parses times with a new SimpleDateFormat per call, fixed to Locale.CHINA and GMT+8.
 * Results therefore do not depend on the device zone. Parsing helpers return 0 on a
 * ParseException, and the start-of-day value uses the same zone.
 */
package com.common.module.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化，参数为毫秒；与各页面的日期计算一样按GMT+8
 */
public class DateUtils {

    private static final TimeZone ZONE = TimeZone.getTimeZone("GMT+8:00");

    private static SimpleDateFormat formatter(String pattern) {
        // A fresh instance per call matters because SimpleDateFormat is not thread-safe, so no
        // formatter is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(ZONE);
        return format;
    }

    private static String format(long time, String pattern) {
        return formatter(pattern).format(new Date(time));
    }

    private static long parse(String date, String pattern) {
        try {
            // Any string that throws ParseException yields 0; for example "abc" gives 0.
            return formatter(pattern).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String formatDateByYYMMDD(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String formatDateByYYMMDD2(long time) {
        return format(time, "yyyy/MM/dd");
    }

    public static String formatDateByYYMMDDHHmm(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatDateByYYMMDDHHmmss(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDateByHHmm(long time) {
        return format(time, "HH:mm");
    }

    public static String formatDateByHHmmV2(long time) {
        // The hour and minute are followed by Chinese unit characters, for example 8:05 formats as
        // 08时05分.
        return format(time, "HH时mm分");
    }

    public static String formatDateByHHmmss(long time) {
        return format(time, "HH:mm:ss");
    }

    public static String formatDateByyyyy(long time) {
        return format(time, "yyyy");
    }

    public static String formatDateByMM(long time) {
        return format(time, "MM");
    }

    public static String formatDateBydd(long time) {
        return format(time, "dd");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"转毫秒，解析失败为0
     */
    public static long formatYYMMDDHHmmssToDate(String date) {
        return parse(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * SimpleDateFormat.parse ignores text after the part that matches pattern. Text that does not
     * match at its start gives 0.
     */
    public static long Date2TimeStamp(String date, String pattern) {
        return parse(date, pattern);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"转Date，解析失败为当前时间
     */
    public static Date strToDateLong(String date) {
        long time = parse(date, "yyyy-MM-dd HH:mm:ss");
        // Any input that parses to 0 ms also becomes the current time, since 0 is the failure
        // value.
        return time == 0 ? new Date() : new Date(time);
    }

    public static long getNowTime() {
        return System.currentTimeMillis();
    }

    /**
     * 今天0点
     */
    public static long getTimesmorning() {
        // A GMT+8 Calendar with hour, minute, second and millisecond zeroed gives midnight of the
        // current GMT+8 day, whatever the device zone.
        Calendar cal = Calendar.getInstance(ZONE);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}

/*
 * Reads the hour, minute or second from a colon-separated time string by its position.
 */
package com.common.module.utils;

/**
 * 解析"HH:mm:ss"
 */
public class TimeUtil {

    private static int getPart(String time, int index) {
        try {
            String[] parts = time.split(":");
            // A missing part gives 0, so "08:30" has second 0. Null or non-numeric input is caught
            // and also gives 0.
            return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getHourFromTime(String time) {
        return getPart(time, 0);
    }

    public static int getMinuteFromTime(String time) {
        return getPart(time, 1);
    }

    public static int getSecondFromTime(String time) {
        return getPart(time, 2);
    }
}

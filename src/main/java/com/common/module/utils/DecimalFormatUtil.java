/*
 * Formats numbers as text with exactly two decimal places, from a double or a numeric string.
 */
package com.common.module.utils;

import java.text.DecimalFormat;

public class DecimalFormatUtil {

    // 保留指定小数形式
    public static String formatDouble2(double value) {
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(value);
    }

    // 保留指定小数形式
    public static String formatDouble2(String value) {
        DecimalFormat df = new DecimalFormat("######0.00");
        // Parsing throws if the string is not numeric.
        return df.format(Double.parseDouble(value));
    }
}

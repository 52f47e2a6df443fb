/*
 * Treats null as length 0 and empty, and treats text made only of leading and trailing whitespace
 * as empty.
 */
package com.common.module.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * 去掉首尾空格后的长度，null为0
     */
    public static int getLength(String str) {
        return str == null ? 0 : str.trim().length();
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim());
    }
}

/*
 * Holds the platform tag "ktty" and ua_platform, which is built from it as ";android_ktty".
 */
package com.common.module.constants;

public class JsConstants {
    public static final String platform = "ktty";
    public static final String ua_platform = ";android" + "_" + platform;
}

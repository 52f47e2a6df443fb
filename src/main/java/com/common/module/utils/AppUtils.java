/*
 * Collects static helpers for app and device facts. Version name and code come from the package
 * manager, the channel from manifest meta-data, and brand, model and OS release from Build. A
 * device id is kept in SharedPreferences, and one helper opens this app's system settings page. A
 * failed package lookup falls back to "", 0 or "official" instead of throwing.
 */
package com.common.module.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.common.module.App;

import java.util.UUID;

/**
 * 应用和设备信息
 */
public class AppUtils {

    private static String sDeviceUUid;

    /**
     * Returns null when the package manager does not know this package name; the version getters
     * turn that into "" and 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 渠道名，取清单中meta-data UMENG_CHANNEL，没有时为"official"
     */
    public static String getChannel(Context context) {
        try {
            // GET_META_DATA is required for metaData to be filled in. Without it metaData stays
            // null and the default is always returned.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                // toString is used because a numeric meta-data value is stored as a number rather
                // than a String. An empty value falls through to "official".
                if (channel != null && !TextUtils.isEmpty(channel.toString())) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "official";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备唯一标识，首次生成后保存
     */
    public static synchronized String getDeviceUUid() {
        // The static field caches the id after the first call. A new id is made only when both the
        // field and the stored "uuid" are empty. synchronized makes racing first calls agree on
        // one id within the process.
        if (TextUtils.isEmpty(sDeviceUUid)) {
            SharedPreferences sp = App.getApp().getSharedPreferences("device", Context.MODE_PRIVATE);
            sDeviceUUid = sp.getString("uuid", "");
            if (TextUtils.isEmpty(sDeviceUUid)) {
                // A random UUID of 36 characters loses its 4 dashes and becomes 32 hex characters.
                sDeviceUUid = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("uuid", sDeviceUUid).apply();
            }
        }
        return sDeviceUUid;
    }

    /**
     * 打开应用详情设置页
     */
    public static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. An
        // Activity context starts it in its own task without the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Resolves the app data folder, creating it when missing, and builds new work image file paths
 * inside its image subfolder.
 */
package com.common.module.utils;

import com.common.module.App;

import java.io.File;

/**
 * 本地文件目录
 */
public class ConstantUtils {

    /**
     * 应用数据目录（外部存储不可用时为内部目录）
     */
    public static String getDataFolder() {
        File dir = App.getApp().getExternalFilesDir(null);
        if (dir == null) {
            dir = App.getApp().getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 新的工单图片路径
     */
    public static String getWorkImagePath() {
        File dir = new File(getDataFolder(), "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names come from System.currentTimeMillis, so two calls within the same millisecond
        // return the same path.
        return new File(dir, System.currentTimeMillis() + "_work.jpg").getAbsolutePath();
    }
}

/*
 * Read-only description of the newest app version: a numeric build code, a display version, notes,
 * a download location and an integer force-update flag. It is Serializable, so it can be placed in
 * a Bundle.
 */
package com.common.module.bean;

import java.io.Serializable;

/**
 * 最新版本信息，forceUpdate为1时强制更新
 */
public class VersionVO implements Serializable {

    private int versionCode;
    private String version;
    private String desc;
    private String fileUrl;
    private int forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }
}

/*
 * Device list result with company and province names, counts of devices by state, and a
 * DevicesPageResult with the paged data, all read-only.
 */
package com.common.module.bean.devices;

/**
 * 变频设备列表结果：统计数量及按企业分组的分页数据
 */
public class DevicesCompanyBean {
    private String companyName;
    private String provinceName;
    /**
     * Each count is a separate primitive that reads 0 when absent; no count is computed from
     * another here.
     */
    private int totalDeviceNum;
    private int onlineDeviceNum;
    private int offlineDeviceNum;
    private int faultDeviceNum;
    private int alarmDeviceNum;
    /**
     * pageResult stays null unless filled, so check it before reading the page.
     */
    private DevicesPageResult pageResult;

    public String getCompanyName() {
        return companyName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getTotalDeviceNum() {
        return totalDeviceNum;
    }

    public int getOnlineDeviceNum() {
        return onlineDeviceNum;
    }

    public int getOfflineDeviceNum() {
        return offlineDeviceNum;
    }

    public int getFaultDeviceNum() {
        return faultDeviceNum;
    }

    public int getAlarmDeviceNum() {
        return alarmDeviceNum;
    }

    public DevicesPageResult getPageResult() {
        return pageResult;
    }
}

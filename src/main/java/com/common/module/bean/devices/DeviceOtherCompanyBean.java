/*
 * Result for other device types: company and province names, device counts by state, and a nested
 * page of devices, all read-only.
 */
package com.common.module.bean.devices;

import java.util.List;

/**
 * 其它类型设备列表结果：统计数量及设备分页数据（设备按合同排列）
 */
public class DeviceOtherCompanyBean {
    private String companyName;
    private String provinceName;
    /**
     * Each count is read as given and defaults to 0; the class does not derive any count from the
     * others.
     */
    private int totalDeviceNum;
    private int onlineDeviceNum;
    private int offlineDeviceNum;
    private int faultDeviceNum;
    private int alarmDeviceNum;
    private PageResult pageResult;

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

    public PageResult getPageResult() {
        return pageResult;
    }

    /**
     * Holds the paged part: the page number, the total count across pages, and this page's
     * devices, which are null if absent.
     */
    public static class PageResult {
        private int pageNo;
        private int totalCount;
        private List<Devices> data;

        public int getPageNo() {
            return pageNo;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<Devices> getData() {
            return data;
        }
    }
}

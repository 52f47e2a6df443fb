/*
 * One page of fault and alarm statistics, where each item counts one kind of event, with the page
 * number and total count across pages.
 */
package com.common.module.bean.devices;

import java.util.List;

/**
 * 设备故障报警统计分页结果
 */
public class DeviceFaultAlarmStatisticalBean {

    private int pageNo;
    private int totalCount;
    private List<DeviceFaultAlarmStatisticalItem> data;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<DeviceFaultAlarmStatisticalItem> getData() {
        return data;
    }
}

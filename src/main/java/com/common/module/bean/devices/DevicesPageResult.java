/*
 * Carries one page of device results: its page number, the overall count and the devices on that
 * page.
 */
package com.common.module.bean.devices;

import java.util.List;

/**
 * 按企业分组的设备分页结果
 */
public class DevicesPageResult {
    private int pageNo;
    private int totalCount;
    /**
     * Holds only this page's devices, so its size can be smaller than totalCount.
     */
    private List<DevicesBean> data;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<DevicesBean> getData() {
        return data;
    }
}

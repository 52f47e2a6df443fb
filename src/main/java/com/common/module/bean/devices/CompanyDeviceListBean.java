/*
 * One page of a company's devices, with the page number and the total count across pages; all
 * fields are read-only.
 */
package com.common.module.bean.devices;

import java.util.List;

/**
 * 企业下的设备分页列表
 */
public class CompanyDeviceListBean {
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

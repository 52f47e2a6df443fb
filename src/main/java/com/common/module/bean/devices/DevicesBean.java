/*
 * One company group in the device list: the company id, name, device count and devices, plus an
 * expand flag that the client changes.
 */
package com.common.module.bean.devices;

import java.util.List;

/**
 * 设备列表中的一个企业：企业信息及其设备，expand 为列表中的展开状态
 */
public class DevicesBean {
    private String companyId;
    private String companyName;
    private int deviceNum;
    private List<Devices> deviceList;
    /**
     * expand is not part of the company data; it defaults to false, so each group starts
     * collapsed.
     */
    private boolean expand;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public List<Devices> getDeviceList() {
        return deviceList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}

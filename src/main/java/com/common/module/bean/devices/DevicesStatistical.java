/*
 * Bundles a company name and a province name with five device counts; each has a plain getter and
 * a setter that stores the value as given.
 */
package com.common.module.bean.devices;

/**
 * 设备首页顶部的统计数量，由列表页通过事件 4 发出
 */
public class DevicesStatistical {
    /**
     * Both names stay null until set, so a screen showing them must handle the unset case.
     */
    private String companyName;
    private String provinceName;
    /**
     * Counts read 0 until set, and nothing here links them, so a sender that sets online 3 and
     * offline 2 must also set total 5 itself.
     */
    private int totalDeviceNum;
    private int onlineDeviceNum;
    private int offlineDeviceNum;
    private int faultDeviceNum;
    private int alarmDeviceNum;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getTotalDeviceNum() {
        return totalDeviceNum;
    }

    public void setTotalDeviceNum(int totalDeviceNum) {
        this.totalDeviceNum = totalDeviceNum;
    }

    public int getOnlineDeviceNum() {
        return onlineDeviceNum;
    }

    public void setOnlineDeviceNum(int onlineDeviceNum) {
        this.onlineDeviceNum = onlineDeviceNum;
    }

    public int getOfflineDeviceNum() {
        return offlineDeviceNum;
    }

    public void setOfflineDeviceNum(int offlineDeviceNum) {
        this.offlineDeviceNum = offlineDeviceNum;
    }

    public int getFaultDeviceNum() {
        return faultDeviceNum;
    }

    public void setFaultDeviceNum(int faultDeviceNum) {
        this.faultDeviceNum = faultDeviceNum;
    }

    public int getAlarmDeviceNum() {
        return alarmDeviceNum;
    }

    public void setAlarmDeviceNum(int alarmDeviceNum) {
        this.alarmDeviceNum = alarmDeviceNum;
    }
}

/*
 * Holds one device id, set once in the constructor; there is no setter.
 */
package com.common.module.bean.order;

/**
 * 新增工单关联的设备
 */
public class WorkDeviceIds {

    private String id;

    public WorkDeviceIds(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

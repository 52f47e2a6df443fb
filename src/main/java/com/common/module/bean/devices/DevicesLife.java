/*
 * Holds one part's name with its used, design and remaining life, all as text and read only
 * through getters.
 */
package com.common.module.bean.devices;

/**
 * 设备部件寿命
 */
public class DevicesLife {

    /**
     * There are no setters, so these fields stay null unless filled by code other than these
     * methods.
     */
    private String partName;
    private String usedLife;
    private String designLife;
    private String remainLife;

    public String getPartName() {
        return partName;
    }

    public String getUsedLife() {
        return usedLife;
    }

    public String getDesignLife() {
        return designLife;
    }

    public String getRemainLife() {
        return remainLife;
    }
}

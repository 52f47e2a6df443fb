/*
 * Read-only point on the health trend, with both coordinates stored as floats ready for chart
 * plotting.
 */
package com.common.module.bean.devices;

/**
 * 健康趋势曲线上的一个点：使用寿命（小时）和健康分
 */
public class DeviceLifeEvaluate {

    private float workHour;
    private float healthyScore;

    public float getWorkHour() {
        return workHour;
    }

    public float getHealthyScore() {
        return healthyScore;
    }
}

/*
 * Read-only device evaluation result: the score, level, running hours and remaining life are kept
 * as strings for display, and the evaluation time is a long. evaluateTime is 0 when absent.
 */
package com.common.module.bean.devices;

/**
 * 设备测评数据
 */
public class DeviceEvaluateDataBean {

    private String healthyScore;
    private String healthyLevelName;
    private String runningHours;
    private String remainingLife;
    private long evaluateTime;

    public String getHealthyScore() {
        return healthyScore;
    }

    public String getHealthyLevelName() {
        return healthyLevelName;
    }

    public String getRunningHours() {
        return runningHours;
    }

    public String getRemainingLife() {
        return remainingLife;
    }

    public long getEvaluateTime() {
        return evaluateTime;
    }
}

/*
 * Holds a chosen start time and end time as strings, plus four list positions recording where each
 * was picked. It is Serializable, so it can be passed as a whole.
 */
package com.common.module.bean.dialog;

import java.io.Serializable;

/**
 * 时间段选择结果，时间格式"yyyy-MM-dd HH:mm:ss"
 */
public class DialogHistoryDayBean implements Serializable {

    private String startTime;
    private String endTime;
    /**
     * The four positions have only setters here, default to 0, and are serialized along with the
     * times.
     */
    private int startGroupPosition;
    private int startChildPosition;
    private int endGroupPosition;
    private int endChildPosition;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Nothing here checks that start comes before end; each value is stored as the caller sets it.
     */
    public void setStartGroupPosition(int startGroupPosition) {
        this.startGroupPosition = startGroupPosition;
    }

    public void setStartChildPosition(int startChildPosition) {
        this.startChildPosition = startChildPosition;
    }

    public void setEndGroupPosition(int endGroupPosition) {
        this.endGroupPosition = endGroupPosition;
    }

    public void setEndChildPosition(int endChildPosition) {
        this.endChildPosition = endChildPosition;
    }
}

/*
 * Holds one follow-up visit on a work order, linking workId to the visit time and a remark. time
 * reads 0 and the strings read null when unset.
 */
package com.common.module.bean.order;

/**
 * 工单的回访记录
 */
public class OrderVisit {

    private String workId;
    private long time;  //回访时间
    private String remark;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}

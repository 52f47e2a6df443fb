/*
 * Holds one entry of a work order's operation log: what was done, who did it, when, and an
 * optional remark. Fields are read and assigned directly, with no checks.
 */
package com.common.module.bean.order;

/**
 * 工单日志
 */
public class OrderLog {

    /**
     * Refers to the order by workId. Order documents its orderId as this same value.
     */
    private String workId;
    private String operation;  //操作名称
    private String operatorName;  //操作人
    private long operateTime;
    private String remark;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}

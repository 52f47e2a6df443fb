/*
 * Holds one row of an order count grouped by status: the numeric status, its display name and how
 * many orders have it. Unset ints read as 0 and an unset name as null.
 */
package com.common.module.bean.order;

/**
 * 某一工单状态下的工单数
 */
public class OrderStatus {

    private int status;  //工单状态
    private String statusName;
    private int count;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}

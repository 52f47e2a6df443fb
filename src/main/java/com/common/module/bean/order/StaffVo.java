/*
 * Holds a staff entry sent when dispatching an order. It has the same four fields as
 * Order.WorkStaffVOSBean and adds a constructor that fills all four in one call. The no-arg
 * constructor leaves orderLead at 0, which the field comment defines as an assistant.
 */
package com.common.module.bean.order;

/**
 * 派单时提交的服务人员
 */
public class StaffVo {

    private String staffId;
    private String staffName;
    private String staffPhone;
    private int orderLead;  //1 负责人 0 协助人

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffPhone() {
        return staffPhone;
    }

    public void setStaffPhone(String staffPhone) {
        this.staffPhone = staffPhone;
    }

    public int getOrderLead() {
        return orderLead;
    }

    public void setOrderLead(int orderLead) {
        this.orderLead = orderLead;
    }

    public StaffVo() {
    }

    /**
     * Assigns each argument as given. orderLead is not range-checked, so any value other than 1 or
     * 0 is stored unchanged.
     */
    public StaffVo(String staffId, String staffName, String staffPhone, int orderLead) {
        this.staffId = staffId;
        this.staffName = staffName;
        this.staffPhone = staffPhone;
        this.orderLead = orderLead;
    }

}

/*
 * Holds one work order as the order screens read it: scalar fields for title, status, area,
 * contract, times and contacts, plus three lists for assigned staff, linked fault or alarm records
 * and linked devices. Every getter and setter reads or assigns its field directly, with no
 * validation and no copying. The nested WorkStaffVOSBean describes one staff member on the order,
 * and its orderLead marks the person in charge. Nothing here derives one field from another, so
 * keeping related fields consistent is up to whoever fills the object.
 */
package com.common.module.bean.order;

import com.common.module.bean.devices.Devices;
import com.common.module.bean.faultalarm.FaultAlarmLinkOrder;
import java.util.List;

/**
 * 工单
 */
public class Order {

    private String orderId;  //工单编号，即 workId
    private String title;  //工单标题
    /**
     * This is a primitive int, so an order whose status was never set reads as 0, which is none of
     * the codes 1 to 7. workStatusName below is a separate display string that is never computed
     * from this code, so the two can disagree if only one of them is set.
     */
    private int workStatus;  //1 待派单 2 待执行 3 执行中 4 待审核 5 待回访 6 已完成 7 已注销
    private String workStatusName;
    /**
     * An int code that defaults to 0 when unset. RegionalManagers also carries an int area field
     * of the same kind.
     */
    private int area;  //区域
    private String contractId;  //合同编号
    private String contractMainId;  //合同主键
    /**
     * The timestamps in this class are longs that read 0 when unset. This class does not fix their
     * unit, unlike OrderPlanItem.planTime, which is documented in milliseconds.
     */
    private long createTime;
    /**
     * This list is null until set, so callers must check it before iterating. staffName and
     * staffPhone below are separate single values and are not taken from this list.
     */
    private List<WorkStaffVOSBean> workStaffVOS;  //服务人员
    private String staffName;
    private String staffPhone;
    private long dispatchTime;  //派单时间
    private long expectedCompleteTime;  //预计完成时间
    private String companyName;  //客户单位
    private String customer;  //联系人
    private String customerPhone;
    /**
     * The area manager is kept only as a name and phone. WorkAddParams, used when creating an
     * order, instead carries an areaManagerId.
     */
    private String areaManagerName;
    private String areaManagerPhone;
    private String workDesc;
    private List<String> photoUrls;
    private List<FaultAlarmLinkOrder> workRelationVOS;  //关联故障告警
    /**
     * Holds full Devices objects. When an order is created, WorkAddParams carries WorkDeviceIds
     * wrappers that hold only an id string instead.
     */
    private List<Devices> deviceIds;  //关联设备

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public String getWorkStatusName() {
        return workStatusName;
    }

    public void setWorkStatusName(String workStatusName) {
        this.workStatusName = workStatusName;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractMainId() {
        return contractMainId;
    }

    public void setContractMainId(String contractMainId) {
        this.contractMainId = contractMainId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes staff changes this order's
     * state directly.
     */
    public List<WorkStaffVOSBean> getWorkStaffVOS() {
        return workStaffVOS;
    }

    public void setWorkStaffVOS(List<WorkStaffVOSBean> workStaffVOS) {
        this.workStaffVOS = workStaffVOS;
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

    public long getDispatchTime() {
        return dispatchTime;
    }

    public void setDispatchTime(long dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public long getExpectedCompleteTime() {
        return expectedCompleteTime;
    }

    public void setExpectedCompleteTime(long expectedCompleteTime) {
        this.expectedCompleteTime = expectedCompleteTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getAreaManagerName() {
        return areaManagerName;
    }

    public void setAreaManagerName(String areaManagerName) {
        this.areaManagerName = areaManagerName;
    }

    public String getAreaManagerPhone() {
        return areaManagerPhone;
    }

    public void setAreaManagerPhone(String areaManagerPhone) {
        this.areaManagerPhone = areaManagerPhone;
    }

    public String getWorkDesc() {
        return workDesc;
    }

    public void setWorkDesc(String workDesc) {
        this.workDesc = workDesc;
    }

    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    public List<FaultAlarmLinkOrder> getWorkRelationVOS() {
        return workRelationVOS;
    }

    public void setWorkRelationVOS(List<FaultAlarmLinkOrder> workRelationVOS) {
        this.workRelationVOS = workRelationVOS;
    }

    public List<Devices> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(List<Devices> deviceIds) {
        this.deviceIds = deviceIds;
    }

    /**
     * 工单的服务人员
     */
    public static class WorkStaffVOSBean {

        private String staffId;
        private String staffName;
        private String staffPhone;
        /**
         * A primitive int that defaults to 0. Only the value 1 is given a meaning here; StaffVo
         * uses the same field and also defines 0 as an assistant.
         */
        private int orderLead;  //1 负责人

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

    }

}

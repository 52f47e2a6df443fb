/*
 * Holds the parameters for creating a work order, filled in by a caller through setters. The
 * scalar fields describe the order, its customer contact and the chosen area manager and contract.
 * Three lists attach photo URLs, linked faults or alarms as WorkRelationVo, and linked devices as
 * WorkDeviceIds. Nothing is validated here: unset strings and lists stay null and an unset
 * priorityLevel reads 0. Several fields differ in shape from their counterparts in Order.
 */
package com.common.module.bean.order;

import java.util.List;

/**
 * 新增工单的参数
 */
public class WorkAddParams {

    private String title;
    /**
     * Only the manager's id is kept here, whereas Order stores areaManagerName and
     * areaManagerPhone instead.
     */
    private String areaManagerId;
    /**
     * Only the contract main key is carried. Order also has a separate contractId that has no
     * counterpart here.
     */
    private String contractMainId;
    /**
     * The photo list is named photoUrlsList here but photoUrls in Order, so code that copies
     * between the two classes cannot rely on matching names.
     */
    private List<String> photoUrlsList;
    /**
     * A primitive int, so leaving it unset gives 0. This class defines no range for it.
     */
    private int priorityLevel;
    private String productType;
    private String workDesc;
    private String workType;
    private String serviceType;
    private String customer;
    private String customerPhone;
    /**
     * Each element pairs a relationId with relationType 1 for a fault or 2 for an alarm. Order's
     * field of the same name holds FaultAlarmLinkOrder objects instead.
     */
    private List<WorkRelationVo> workRelationVOS;
    private String reportworkId;
    /**
     * Devices are given as WorkDeviceIds wrappers, each holding one id string, rather than as the
     * Devices objects that Order holds.
     */
    private List<WorkDeviceIds> deviceIds;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAreaManagerId() {
        return areaManagerId;
    }

    public void setAreaManagerId(String areaManagerId) {
        this.areaManagerId = areaManagerId;
    }

    public String getContractMainId() {
        return contractMainId;
    }

    public void setContractMainId(String contractMainId) {
        this.contractMainId = contractMainId;
    }

    public List<String> getPhotoUrlsList() {
        return photoUrlsList;
    }

    public void setPhotoUrlsList(List<String> photoUrlsList) {
        this.photoUrlsList = photoUrlsList;
    }

    public int getPriorityLevel() {
        return priorityLevel;
    }

    public void setPriorityLevel(int priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getWorkDesc() {
        return workDesc;
    }

    public void setWorkDesc(String workDesc) {
        this.workDesc = workDesc;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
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

    public List<WorkRelationVo> getWorkRelationVOS() {
        return workRelationVOS;
    }

    public void setWorkRelationVOS(List<WorkRelationVo> workRelationVOS) {
        this.workRelationVOS = workRelationVOS;
    }

    public String getReportworkId() {
        return reportworkId;
    }

    public void setReportworkId(String reportworkId) {
        this.reportworkId = reportworkId;
    }

    public List<WorkDeviceIds> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(List<WorkDeviceIds> deviceIds) {
        this.deviceIds = deviceIds;
    }

}

/*
 * Describes one area report: its status, device and work type, contract, customer, priority,
 * description, photos, linked business record and handling details, each with a getter and setter.
 * Four of the codes (status, productType, workType, priorityLevel) come with a matching Desc text
 * field, so a screen can show that text without mapping the code itself. Two static nested classes
 * carry the linked fault or alarm and the linked device. The outer item only holds references to
 * them, and each stays null until set.
 */
package com.common.module.bean.order;

/**
 * 区域上报（汇报工作）
 */
public class AreaReportItem {

    private String id;  //上报id
    private String title;  //标题
    /**
     * As an int this reads 0 when unset, the same value marked as pending, so a missing status
     * cannot be told apart from a pending one.
     */
    private int status;  //状态 0 待处理
    private String statusDesc;  //状态描述
    /**
     * productType is an int while workType is a String, so the two codes are compared in different
     * ways.
     */
    private int productType;  //设备类型
    private String productTypeDesc;
    private String workType;  //工单类型
    private String workTypeDesc;
    /**
     * contractMainId and contractId are separate values, so a lookup must use the one the receiver
     * expects.
     */
    private String contractMainId;  //合同主键
    private String contractId;  //合同编号
    private String contractName;
    private String companyName;  //客户名称
    /**
     * Runs from 1 for the most urgent to 4 for the lowest; an unset level reads 0, which lies
     * outside that range.
     */
    private int priorityLevel;  //1-紧急，2-高，3-一般,4-低
    private String priorityLevelDesc;
    private String workDesc;  //描述
    /**
     * Photos come as one comma-separated string, so "a.jpg,b.jpg" must be split into two entries
     * before use, and the field is null when unset.
     */
    private String photos;  //图片，逗号分隔
    /**
     * As a boxed Integer, unlike the int fields, this can be null, and unboxing it without a check
     * throws NullPointerException.
     */
    private Integer businessType;  //业务类型 1 设备 2 故障 3 告警
    private String businessId;  //业务id
    private String reportUserId;  //上报人id
    /**
     * Held as a string even though it counts milliseconds, unlike FaultAlarmInfo.time, which is a
     * long, so it must be parsed before comparing.
     */
    private String processTime;  //处理时间（毫秒）
    private String workId;  //关联工单id
    private String processRemark;  //处理备注
    /**
     * Both linked objects are null unless set, so callers check them before reading faId or
     * deviceId.
     */
    private FaultAlarmInfo faultAlarmInfo;  //关联故障告警
    private DeviceInfo deviceInfo;  //关联设备

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getProductTypeDesc() {
        return productTypeDesc;
    }

    public void setProductTypeDesc(String productTypeDesc) {
        this.productTypeDesc = productTypeDesc;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getWorkTypeDesc() {
        return workTypeDesc;
    }

    public void setWorkTypeDesc(String workTypeDesc) {
        this.workTypeDesc = workTypeDesc;
    }

    public String getContractMainId() {
        return contractMainId;
    }

    public void setContractMainId(String contractMainId) {
        this.contractMainId = contractMainId;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getPriorityLevel() {
        return priorityLevel;
    }

    public void setPriorityLevel(int priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public String getPriorityLevelDesc() {
        return priorityLevelDesc;
    }

    public void setPriorityLevelDesc(String priorityLevelDesc) {
        this.priorityLevelDesc = priorityLevelDesc;
    }

    public String getWorkDesc() {
        return workDesc;
    }

    public void setWorkDesc(String workDesc) {
        this.workDesc = workDesc;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getReportUserId() {
        return reportUserId;
    }

    public void setReportUserId(String reportUserId) {
        this.reportUserId = reportUserId;
    }

    public String getProcessTime() {
        return processTime;
    }

    public void setProcessTime(String processTime) {
        this.processTime = processTime;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getProcessRemark() {
        return processRemark;
    }

    public void setProcessRemark(String processRemark) {
        this.processRemark = processRemark;
    }

    public FaultAlarmInfo getFaultAlarmInfo() {
        return faultAlarmInfo;
    }

    public void setFaultAlarmInfo(FaultAlarmInfo faultAlarmInfo) {
        this.faultAlarmInfo = faultAlarmInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * 关联的故障告警
     */
    public static class FaultAlarmInfo {

        private String faId;
        /**
         * Defaults to false, so an info object whose flag was never set reads as an alarm.
         */
        private boolean faultFlag;  //true 故障 false 告警
        private String deviceId;
        private String reportError;  //故障告警描述
        /**
         * A primitive long that is 0 when unset, so a missing time cannot be told apart from a
         * time of 0.
         */
        private long time;

        public String getFaId() {
            return faId;
        }

        public void setFaId(String faId) {
            this.faId = faId;
        }

        public boolean isFaultFlag() {
            return faultFlag;
        }

        public void setFaultFlag(boolean faultFlag) {
            this.faultFlag = faultFlag;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getReportError() {
            return reportError;
        }

        public void setReportError(String reportError) {
            this.reportError = reportError;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

    }

    /**
     * 关联的设备
     */
    public static class DeviceInfo {

        /**
         * As a static nested class it keeps no link to an enclosing AreaReportItem and can be
         * built on its own.
         */
        private String deviceId;
        private String deviceModel;
        private String factoryNumber;  //出厂编号

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public String getFactoryNumber() {
            return factoryNumber;
        }

        public void setFactoryNumber(String factoryNumber) {
            this.factoryNumber = factoryNumber;
        }

    }

}

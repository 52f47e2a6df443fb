/*
 * Carries one maintenance work order record, including its nested check items, and flattens it
 * into a Parcel so it can pass between Android components. writeToParcel writes thirty-one fields
 * in a fixed sequence. The Parcel constructor used by CREATOR and the separate readFromParcel
 * method read them back in that same sequence, so adding, removing or reordering a field means
 * changing all three together. Nested check items travel inline through
 * DeviceMaintenanceCheckItem.CREATOR.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeviceMaintenanceItem implements Parcelable {

    /**
     * The boxed Integer fields (checkItemNum, processType, remindNum, status, version) may stay
     * null. They are parcelled with writeValue, which records a type tag, so null survives the
     * round trip instead of turning into 0.
     */
    private Integer checkItemNum;   // NO number
    /**
     * Parcelled as a typed list: a null list comes back as null, and an empty list comes back as
     * an empty ArrayList.
     */
    private List<DeviceMaintenanceCheckItem> checkItems;        //         No	array
    /**
     * Date and time values are kept as the raw strings received; nothing in this class parses or
     * validates them.
     */
    private String checkTime;       //      No	string
    private String closeRemark;  //          No	string  关闭工单备注
    private String companyName;   //     No	string
    private String contractSn;       //  No	string
    private String createdAt;       //    No	date
    private String createdBy;       //       No	string
    private String deviceId;       //   NO	string
    private String deviceName;       //        No	string
    private String devicePicUrl;       //    No	string
    private String factoryNumber;       //     No	string   出厂编号
    private String id;   //                   No	string 保养报告id
    private String item;   //                 No	string 保养类型
    private String modifiedAt;   //            No	date
    private String modifiedBy;   //            No	string
    private String modifiedByName;   //     No	string
    private String lastCheckReportId;   //            No	string
    private String lastCheckReportDate;   //            No	string
    private String runningHours;   //          No	string
    private String processByName;   //        No	string
    private Integer processType;   //         No	number 工单类型
    private String processTypeName; // No String
    private String processDate;//NO date
    private Integer remindNum;
    private Integer status;   //              No	number 工单状态
    private String statusName;   //          No	string
    private String strategyId;   //          No	string
    private String tenantId;   //            No	string
    private String unitSn;       //No	string
    private Integer version;       //No	number

    public String getProcessDate() {
        return processDate;
    }

    public void setProcessDate(String processDate) {
        this.processDate = processDate;
    }

    /**
     * Returns the boxed value as stored. Unboxing it into an int throws NullPointerException when
     * the field was never set or was parcelled as null.
     */
    public Integer getCheckItemNum() {
        return checkItemNum;
    }

    public void setCheckItemNum(Integer checkItemNum) {
        this.checkItemNum = checkItemNum;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this record
     * too.
     */
    public List<DeviceMaintenanceCheckItem> getCheckItems() {
        return checkItems;
    }

    public void setCheckItems(List<DeviceMaintenanceCheckItem> checkItems) {
        this.checkItems = checkItems;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getCloseRemark() {
        return closeRemark;
    }

    public void setCloseRemark(String closeRemark) {
        this.closeRemark = closeRemark;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContractSn() {
        return contractSn;
    }

    public void setContractSn(String contractSn) {
        this.contractSn = contractSn;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDevicePicUrl() {
        return devicePicUrl;
    }

    public void setDevicePicUrl(String devicePicUrl) {
        this.devicePicUrl = devicePicUrl;
    }

    public String getFactoryNumber() {
        return factoryNumber;
    }

    public void setFactoryNumber(String factoryNumber) {
        this.factoryNumber = factoryNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getModifiedAt() {
        return modifiedAt;
    }

    public void setModifiedAt(String modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getModifiedByName() {
        return modifiedByName;
    }

    public void setModifiedByName(String modifiedByName) {
        this.modifiedByName = modifiedByName;
    }

    public String getLastCheckReportId() {
        return lastCheckReportId;
    }

    public void setLastCheckReportId(String lastCheckReportId) {
        this.lastCheckReportId = lastCheckReportId;
    }

    public String getLastCheckReportDate() {
        return lastCheckReportDate;
    }

    public void setLastCheckReportDate(String lastCheckReportDate) {
        this.lastCheckReportDate = lastCheckReportDate;
    }

    public String getRunningHours() {
        return runningHours;
    }

    public void setRunningHours(String runningHours) {
        this.runningHours = runningHours;
    }

    public String getProcessByName() {
        return processByName;
    }

    public void setProcessByName(String processByName) {
        this.processByName = processByName;
    }

    public Integer getProcessType() {
        return processType;
    }

    public void setProcessType(Integer processType) {
        this.processType = processType;
    }

    public String getProcessTypeName() {
        return processTypeName;
    }

    public void setProcessTypeName(String processTypeName) {
        this.processTypeName = processTypeName;
    }

    public Integer getRemindNum() {
        return remindNum;
    }

    public void setRemindNum(Integer remindNum) {
        this.remindNum = remindNum;
    }

    /**
     * May return null like the other boxed getters; compare with equals or unbox only after a null
     * check.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUnitSn() {
        return unitSn;
    }

    public void setUnitSn(String unitSn) {
        this.unitSn = unitSn;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * No field holds a file descriptor, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the wire format: position, not name, identifies each value. Skipping one
     * slot, or reading a String where an Integer was written, shifts and garbles every later
     * field. Integer fields use writeValue and String fields use writeString, and both keep null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.checkItemNum);
        // Each check item writes its own fields inline here after a length prefix.
        // DeviceMaintenanceCheckItem's read and write must therefore agree too, or every field
        // after this one is misread.
        dest.writeTypedList(this.checkItems);
        dest.writeString(this.checkTime);
        dest.writeString(this.closeRemark);
        dest.writeString(this.companyName);
        dest.writeString(this.contractSn);
        dest.writeString(this.createdAt);
        dest.writeString(this.createdBy);
        dest.writeString(this.deviceId);
        dest.writeString(this.deviceName);
        dest.writeString(this.devicePicUrl);
        dest.writeString(this.factoryNumber);
        dest.writeString(this.id);
        dest.writeString(this.item);
        dest.writeString(this.modifiedAt);
        dest.writeString(this.modifiedBy);
        dest.writeString(this.modifiedByName);
        dest.writeString(this.lastCheckReportId);
        dest.writeString(this.lastCheckReportDate);
        dest.writeString(this.runningHours);
        dest.writeString(this.processByName);
        dest.writeValue(this.processType);
        dest.writeString(this.processTypeName);
        dest.writeString(this.processDate);
        dest.writeValue(this.remindNum);
        dest.writeValue(this.status);
        dest.writeString(this.statusName);
        dest.writeString(this.strategyId);
        dest.writeString(this.tenantId);
        dest.writeString(this.unitSn);
        // version is the last slot. Any new field appended after it must also be appended at the
        // end of both readers.
        dest.writeValue(this.version);
    }

    /**
     * Overwrites every field of an already built instance, using the same read sequence as the
     * protected constructor. It is a separate copy of that sequence, so the two must be kept
     * identical.
     */
    public void readFromParcel(Parcel source) {
        // readValue returns Object. The cast holds only because writeValue stored an Integer or
        // null at this position; a misaligned read here throws ClassCastException.
        this.checkItemNum = (Integer) source.readValue(Integer.class.getClassLoader());
        // Reads the length prefix, then builds each element with
        // DeviceMaintenanceCheckItem.CREATOR; a prefix of -1 yields null.
        this.checkItems = source.createTypedArrayList(DeviceMaintenanceCheckItem.CREATOR);
        this.checkTime = source.readString();
        this.closeRemark = source.readString();
        this.companyName = source.readString();
        this.contractSn = source.readString();
        this.createdAt = source.readString();
        this.createdBy = source.readString();
        this.deviceId = source.readString();
        this.deviceName = source.readString();
        this.devicePicUrl = source.readString();
        this.factoryNumber = source.readString();
        this.id = source.readString();
        this.item = source.readString();
        this.modifiedAt = source.readString();
        this.modifiedBy = source.readString();
        this.modifiedByName = source.readString();
        this.lastCheckReportId = source.readString();
        this.lastCheckReportDate = source.readString();
        this.runningHours = source.readString();
        this.processByName = source.readString();
        this.processType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.processTypeName = source.readString();
        this.processDate = source.readString();
        this.remindNum = (Integer) source.readValue(Integer.class.getClassLoader());
        this.status = (Integer) source.readValue(Integer.class.getClassLoader());
        this.statusName = source.readString();
        this.strategyId = source.readString();
        this.tenantId = source.readString();
        this.unitSn = source.readString();
        this.version = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    /**
     * Leaves every field null; values arrive through the setters or readFromParcel.
     */
    public DeviceMaintenanceItem() {
    }

    /**
     * CREATOR.createFromParcel calls this, reading fields in writeToParcel order. For a record
     * whose checkItemNum is null and checkItems holds two entries, it reads a null tag, then a
     * length of 2 and two check items, then checkTime, and so on to version.
     */
    protected DeviceMaintenanceItem(Parcel in) {
        this.checkItemNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.checkItems = in.createTypedArrayList(DeviceMaintenanceCheckItem.CREATOR);
        this.checkTime = in.readString();
        this.closeRemark = in.readString();
        this.companyName = in.readString();
        this.contractSn = in.readString();
        this.createdAt = in.readString();
        this.createdBy = in.readString();
        this.deviceId = in.readString();
        this.deviceName = in.readString();
        this.devicePicUrl = in.readString();
        this.factoryNumber = in.readString();
        this.id = in.readString();
        this.item = in.readString();
        this.modifiedAt = in.readString();
        this.modifiedBy = in.readString();
        this.modifiedByName = in.readString();
        this.lastCheckReportId = in.readString();
        this.lastCheckReportDate = in.readString();
        this.runningHours = in.readString();
        this.processByName = in.readString();
        this.processType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.processTypeName = in.readString();
        this.processDate = in.readString();
        this.remindNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.statusName = in.readString();
        this.strategyId = in.readString();
        this.tenantId = in.readString();
        this.unitSn = in.readString();
        this.version = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract. Typed-list reads such as the one in
     * DeviceMaintenanceBean use it to rebuild each record.
     */
    public static final Creator<DeviceMaintenanceItem> CREATOR = new Creator<DeviceMaintenanceItem>() {
        @Override
        public DeviceMaintenanceItem createFromParcel(Parcel source) {
            return new DeviceMaintenanceItem(source);
        }

        @Override
        public DeviceMaintenanceItem[] newArray(int size) {
            return new DeviceMaintenanceItem[size];
        }
    };
}

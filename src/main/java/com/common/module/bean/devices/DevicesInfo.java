/*
 * Read-only device details shared by several screens and passed between them as a Parcelable. Most
 * fields are strings, including numbers such as power, start count and running hours, so they are
 * shown as received. Each of the three statuses exists as both an int code and a display name, and
 * the two dates are boxed Longs that may be null. The class has no setters.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备信息（设备详情、工单、报告等页面共用），可经 Bundle 传递
 */
public class DevicesInfo implements Parcelable {
    private String id;
    private String name;
    private String unitSn;
    private String unitModel;
    private String contractSn;
    private String contractId;
    private String contractName;
    private String companyId;
    private String companyName;
    private String address;
    private String devicePicUrl;
    /**
     * genPow, startNum, runningHours and dgFuelCon are strings, so arithmetic on them needs
     * parsing and null checks.
     */
    private String genPow;
    private String startNum;
    private String runningHours;
    private String dgFuelCon;
    private String runStatusName;
    private String healthStatusName;
    private String networkStatusName;
    private String deviceType;
    private String deviceTypeName;
    /**
     * Each int status pairs with a name field above it, for example runStatus with runStatusName;
     * the two are stored independently, and nothing here keeps them in step.
     */
    private int runStatus;
    private int healthStatus;
    private int networkStatus;
    /**
     * These are boxed Longs, so a missing date stays null instead of reading 0.
     */
    private Long leaveFactoryTime;
    private Long expirationDate;

    public DevicesInfo() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUnitSn() {
        return unitSn;
    }

    public String getUnitModel() {
        return unitModel;
    }

    public String getContractSn() {
        return contractSn;
    }

    public String getContractId() {
        return contractId;
    }

    public String getContractName() {
        return contractName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAddress() {
        return address;
    }

    public String getDevicePicUrl() {
        return devicePicUrl;
    }

    public String getGenPow() {
        return genPow;
    }

    public String getStartNum() {
        return startNum;
    }

    public String getRunningHours() {
        return runningHours;
    }

    public String getDgFuelCon() {
        return dgFuelCon;
    }

    public String getRunStatusName() {
        return runStatusName;
    }

    public String getHealthStatusName() {
        return healthStatusName;
    }

    public String getNetworkStatusName() {
        return networkStatusName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public int getRunStatus() {
        return runStatus;
    }

    public int getHealthStatus() {
        return healthStatus;
    }

    public int getNetworkStatus() {
        return networkStatus;
    }

    public Long getLeaveFactoryTime() {
        return leaveFactoryTime;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is twenty strings, then three ints, then two values. The Parcel constructor
        // reads them in the same order, so any added field must go in the same spot on both sides.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.unitSn);
        dest.writeString(this.unitModel);
        dest.writeString(this.contractSn);
        dest.writeString(this.contractId);
        dest.writeString(this.contractName);
        dest.writeString(this.companyId);
        dest.writeString(this.companyName);
        dest.writeString(this.address);
        dest.writeString(this.devicePicUrl);
        dest.writeString(this.genPow);
        dest.writeString(this.startNum);
        dest.writeString(this.runningHours);
        dest.writeString(this.dgFuelCon);
        dest.writeString(this.runStatusName);
        dest.writeString(this.healthStatusName);
        dest.writeString(this.networkStatusName);
        dest.writeString(this.deviceType);
        dest.writeString(this.deviceTypeName);
        dest.writeInt(this.runStatus);
        dest.writeInt(this.healthStatus);
        dest.writeInt(this.networkStatus);
        // writeValue is used for the Longs because writeLong cannot store null; it writes a type
        // tag before the value, so a null date survives the round trip.
        dest.writeValue(this.leaveFactoryTime);
        dest.writeValue(this.expirationDate);
    }

    /**
     * Reads exactly what writeToParcel wrote, in the same order; a mismatch shifts every later
     * field.
     */
    protected DevicesInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.unitSn = in.readString();
        this.unitModel = in.readString();
        this.contractSn = in.readString();
        this.contractId = in.readString();
        this.contractName = in.readString();
        this.companyId = in.readString();
        this.companyName = in.readString();
        this.address = in.readString();
        this.devicePicUrl = in.readString();
        this.genPow = in.readString();
        this.startNum = in.readString();
        this.runningHours = in.readString();
        this.dgFuelCon = in.readString();
        this.runStatusName = in.readString();
        this.healthStatusName = in.readString();
        this.networkStatusName = in.readString();
        this.deviceType = in.readString();
        this.deviceTypeName = in.readString();
        this.runStatus = in.readInt();
        this.healthStatus = in.readInt();
        this.networkStatus = in.readInt();
        // readValue restores either a Long or null from the type tag. Long.class.getClassLoader()
        // is the boot loader and returns null, which is enough for a built-in type.
        this.leaveFactoryTime = (Long) in.readValue(Long.class.getClassLoader());
        this.expirationDate = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * CREATOR is the static field Android looks up to rebuild DevicesInfo from a Parcel, for
     * example when it is read back from a Bundle.
     */
    public static final Creator<DevicesInfo> CREATOR = new Creator<DevicesInfo>() {
        @Override
        public DevicesInfo createFromParcel(Parcel source) {
            return new DevicesInfo(source);
        }

        @Override
        public DevicesInfo[] newArray(int size) {
            return new DevicesInfo[size];
        }
    };
}

/*
 * Holds one daily running record of a device, with every value (dates, counts and measurements
 * alike) kept as a String, and parcels the ten fields in declaration order. writeToParcel, the
 * Parcel constructor and readFromParcel share that order. KtDeviceRunDailyVOSBean rebuilds lists
 * of these records through CREATOR.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceRunDailyItem implements Parcelable {

    /**
     * createDate : 2018-12-05 23:49:53
     * createTime : 191
     * deviceCode : HS_DEVICE_201812029
     * deviceId : 4
     * fuelConsump : 100
     * id : 152
     * lastModified : 2018-12-13 13:44:53
     * powerGener : 10
     * runTime : 100
     * startTimes : 200
     */

    private String createDate;
    /**
     * Numeric-looking values such as createTime, fuelConsump, powerGener and runTime are Strings.
     * No parsing, range check or unit conversion happens here, so consumers must parse them and
     * handle null or non-numeric text themselves.
     */
    private String createTime;
    private String deviceCode;
    private String deviceId;
    private String fuelConsump;
    private String id;
    private String lastModified;
    private String powerGener;
    private String runTime;
    private String startTimes;


    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFuelConsump() {
        return fuelConsump;
    }

    public void setFuelConsump(String fuelConsump) {
        this.fuelConsump = fuelConsump;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getPowerGener() {
        return powerGener;
    }

    public void setPowerGener(String powerGener) {
        this.powerGener = powerGener;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getStartTimes() {
        return startTimes;
    }

    public void setStartTimes(String startTimes) {
        this.startTimes = startTimes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is a String, so the layout is ten consecutive strings, and writeString keeps
        // null. Because all slots have one type, a swapped order would not fail at read time but
        // would quietly put values into the wrong fields.
        dest.writeString(this.createDate);
        dest.writeString(this.createTime);
        dest.writeString(this.deviceCode);
        dest.writeString(this.deviceId);
        dest.writeString(this.fuelConsump);
        dest.writeString(this.id);
        dest.writeString(this.lastModified);
        dest.writeString(this.powerGener);
        dest.writeString(this.runTime);
        dest.writeString(this.startTimes);
    }

    /**
     * Refills an existing instance using the same read order as the constructor; CREATOR does not
     * call it.
     */
    public void readFromParcel(Parcel source) {
        this.createDate = source.readString();
        this.createTime = source.readString();
        this.deviceCode = source.readString();
        this.deviceId = source.readString();
        this.fuelConsump = source.readString();
        this.id = source.readString();
        this.lastModified = source.readString();
        this.powerGener = source.readString();
        this.runTime = source.readString();
        this.startTimes = source.readString();
    }

    /**
     * Leaves all ten fields null until setters or a Parcel read fill them.
     */
    public DeviceRunDailyItem() {
    }

    /**
     * CREATOR.createFromParcel calls this, once per element when a typed list of these records is
     * read. For example, a page holding three records triggers three calls, each consuming ten
     * strings.
     */
    protected DeviceRunDailyItem(Parcel in) {
        this.createDate = in.readString();
        this.createTime = in.readString();
        this.deviceCode = in.readString();
        this.deviceId = in.readString();
        this.fuelConsump = in.readString();
        this.id = in.readString();
        this.lastModified = in.readString();
        this.powerGener = in.readString();
        this.runTime = in.readString();
        this.startTimes = in.readString();
    }

    public static final Parcelable.Creator<DeviceRunDailyItem> CREATOR = new Parcelable.Creator<DeviceRunDailyItem>() {
        @Override
        public DeviceRunDailyItem createFromParcel(Parcel source) {
            return new DeviceRunDailyItem(source);
        }

        @Override
        public DeviceRunDailyItem[] newArray(int size) {
            return new DeviceRunDailyItem[size];
        }
    };
}

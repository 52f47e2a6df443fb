/*
 * One run log entry for a device, holding its text and creation time as strings; it is mutable and
 * parcelable between components.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 运行日志的一条记录，createdAt 为时间戳（毫秒，字符串）
 */
public class DeviceRunLogItem implements Parcelable {

    private String deviceId;
    private String content;
    /**
     * createdAt stays a String, so any date formatting must parse it first and handle null or
     * non-numeric text.
     */
    private String createdAt;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * The empty constructor leaves every field null until the setters run.
     */
    public DeviceRunLogItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel layout is three strings in a fixed order, deviceId, content, createdAt, and
        // the reading constructor must use that same order.
        dest.writeString(this.deviceId);
        dest.writeString(this.content);
        dest.writeString(this.createdAt);
    }

    protected DeviceRunLogItem(Parcel in) {
        this.deviceId = in.readString();
        this.content = in.readString();
        this.createdAt = in.readString();
    }

    public static final Creator<DeviceRunLogItem> CREATOR = new Creator<DeviceRunLogItem>() {
        @Override
        public DeviceRunLogItem createFromParcel(Parcel source) {
            return new DeviceRunLogItem(source);
        }

        @Override
        public DeviceRunLogItem[] newArray(int size) {
            return new DeviceRunLogItem[size];
        }
    };
}

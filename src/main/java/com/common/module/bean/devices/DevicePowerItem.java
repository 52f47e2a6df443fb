/*
 * One chart point with a code, a string value, a numeric time and its index in the series. It is
 * mutable, and parcelable so whole series can move between components.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 曲线上的一个点：code 为时间戳（毫秒，字符串），value 为数值
 */
public class DevicePowerItem implements Parcelable {

    private String code;
    private String value;
    /**
     * time is kept apart from code, so callers that need a numeric timestamp must set it;
     * otherwise it is 0.
     */
    private long time;
    /**
     * 点在所属曲线中的位置，曲线提示框按它取各曲线同一位置的值
     */
    private int index;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * value stays a String, so plotting code must parse it and deal with null or non-numeric text.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public DevicePowerItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here, code, value, time, index, must match the Parcel constructor
        // exactly, or values are read into the wrong fields.
        dest.writeString(this.code);
        dest.writeString(this.value);
        dest.writeLong(this.time);
        dest.writeInt(this.index);
    }

    protected DevicePowerItem(Parcel in) {
        this.code = in.readString();
        this.value = in.readString();
        this.time = in.readLong();
        this.index = in.readInt();
    }

    public static final Creator<DevicePowerItem> CREATOR = new Creator<DevicePowerItem>() {
        @Override
        public DevicePowerItem createFromParcel(Parcel source) {
            return new DevicePowerItem(source);
        }

        @Override
        public DevicePowerItem[] newArray(int size) {
            return new DevicePowerItem[size];
        }
    };
}

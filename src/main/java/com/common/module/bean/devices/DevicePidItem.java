/*
 * Holds one measurement's enum name, display name, unit, colour id and a selection flag, together
 * with its recorded DevicePowerItem history, and flattens them into a Parcel. writeToParcel, the
 * Parcel constructor and readFromParcel all use the same six-step order, so they must change
 * together. History items are rebuilt through DevicePowerItem.CREATOR.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DevicePidItem implements Parcelable {

    /**
     * customerPidEnumName : fuelUpperLimit
     * name : 油位上限
     * unit : L
     * resColorId : 2131034133
     */

    private String customerPidEnumName;
    private String name;
    private String unit;
    /**
     * Primitive int, so an unset value parcels and reads back as 0.
     */
    private int resColorId;
    private boolean isSelect; //是否选中,绘制曲线
    private List<DevicePowerItem> statistics;// 记录历史记录的数据,需要传递

    public String getCustomerPidEnumName() {
        return customerPidEnumName;
    }

    public void setCustomerPidEnumName(String customerPidEnumName) {
        this.customerPidEnumName = customerPidEnumName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getResColorId() {
        return resColorId;
    }

    public void setResColorId(int resColorId) {
        this.resColorId = resColorId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public List<DevicePowerItem> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<DevicePowerItem> statistics) {
        this.statistics = statistics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customerPidEnumName);
        dest.writeString(this.name);
        dest.writeString(this.unit);
        dest.writeInt(this.resColorId);
        // The flag is stored as a single byte, 1 for true and 0 for false; the readers treat any
        // non-zero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        // statistics goes last. Each DevicePowerItem is written inline after a length prefix, and
        // a null list round-trips as null.
        dest.writeTypedList(this.statistics);
    }

    /**
     * Refills this instance in place using the constructor's read order; CREATOR does not call it.
     */
    public void readFromParcel(Parcel source) {
        this.customerPidEnumName = source.readString();
        this.name = source.readString();
        this.unit = source.readString();
        this.resColorId = source.readInt();
        this.isSelect = source.readByte() != 0;
        this.statistics = source.createTypedArrayList(DevicePowerItem.CREATOR);
    }

    public DevicePidItem() {
    }

    protected DevicePidItem(Parcel in) {
        this.customerPidEnumName = in.readString();
        this.name = in.readString();
        this.unit = in.readString();
        this.resColorId = in.readInt();
        this.isSelect = in.readByte() != 0;
        this.statistics = in.createTypedArrayList(DevicePowerItem.CREATOR);
    }

    public static final Parcelable.Creator<DevicePidItem> CREATOR = new Parcelable.Creator<DevicePidItem>() {
        @Override
        public DevicePidItem createFromParcel(Parcel source) {
            return new DevicePidItem(source);
        }

        @Override
        public DevicePidItem[] newArray(int size) {
            return new DevicePidItem[size];
        }
    };
}

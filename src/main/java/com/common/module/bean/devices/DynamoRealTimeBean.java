/*
 * Holds two lists of result items, one for power and one for voltage and current, and moves them
 * through a Parcel as two typed lists. Both lists are written and read in the same order, power
 * first.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @discription 实时监控
 */
public class DynamoRealTimeBean implements Parcelable {
    private List<ResultItem> powerList;
    private List<ResultItem> voltageCurrentList;

    public List<ResultItem> getPowerList() {
        return powerList;
    }

    public void setPowerList(List<ResultItem> powerList) {
        this.powerList = powerList;
    }

    public List<ResultItem> getVoltageCurrentList() {
        return voltageCurrentList;
    }

    public void setVoltageCurrentList(List<ResultItem> voltageCurrentList) {
        this.voltageCurrentList = voltageCurrentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list is written as a count followed by its elements; a null list is written as -1
        // and comes back as null, so a missing list stays distinct from an empty one.
        dest.writeTypedList(this.powerList);
        dest.writeTypedList(this.voltageCurrentList);
    }

    /**
     * Overwrites both lists of this instance from a Parcel produced by writeToParcel, reading
     * power first and then voltage, in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.powerList = source.createTypedArrayList(ResultItem.CREATOR);
        this.voltageCurrentList = source.createTypedArrayList(ResultItem.CREATOR);
    }

    public DynamoRealTimeBean() {
    }

    protected DynamoRealTimeBean(Parcel in) {
        this.powerList = in.createTypedArrayList(ResultItem.CREATOR);
        this.voltageCurrentList = in.createTypedArrayList(ResultItem.CREATOR);
    }

    public static final Creator<DynamoRealTimeBean> CREATOR = new Creator<DynamoRealTimeBean>() {
        @Override
        public DynamoRealTimeBean createFromParcel(Parcel source) {
            return new DynamoRealTimeBean(source);
        }

        @Override
        public DynamoRealTimeBean[] newArray(int size) {
            return new DynamoRealTimeBean[size];
        }
    };
}

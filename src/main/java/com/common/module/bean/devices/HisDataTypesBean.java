/*
 * Holds two groups of selectable items, data and status, and moves them between Android components
 * through a Parcel. writeToParcel writes dataTypes and then statusTypes, and the Parcel
 * constructor, reached through CREATOR, reads them back in that order.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 测量项选择弹窗的本地数据：数据测量项和状态测量项两组
 */
public class HisDataTypesBean implements Parcelable {

    private List<HisDataTypesItem> dataTypes;
    private List<HisDataTypesItem> statusTypes;

    public List<HisDataTypesItem> getDataTypes() {
        return dataTypes;
    }

    public void setDataTypes(List<HisDataTypesItem> dataTypes) {
        this.dataTypes = dataTypes;
    }

    public List<HisDataTypesItem> getStatusTypes() {
        return statusTypes;
    }

    public void setStatusTypes(List<HisDataTypesItem> statusTypes) {
        this.statusTypes = statusTypes;
    }

    public HisDataTypesBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor; swapping these two lines alone
        // would load each list into the other field.
        dest.writeTypedList(this.dataTypes);
        dest.writeTypedList(this.statusTypes);
    }

    protected HisDataTypesBean(Parcel in) {
        // A list written as null comes back null here, not as an empty list.
        this.dataTypes = in.createTypedArrayList(HisDataTypesItem.CREATOR);
        this.statusTypes = in.createTypedArrayList(HisDataTypesItem.CREATOR);
    }

    public static final Creator<HisDataTypesBean> CREATOR = new Creator<HisDataTypesBean>() {
        @Override
        public HisDataTypesBean createFromParcel(Parcel source) {
            return new HisDataTypesBean(source);
        }

        @Override
        public HisDataTypesBean[] newArray(int size) {
            return new HisDataTypesBean[size];
        }
    };
}

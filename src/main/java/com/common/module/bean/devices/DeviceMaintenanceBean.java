/*
 * Holds one page of maintenance records and passes it between Android components as a Parcel.
 * writeToParcel emits the page number, then the total count, then the typed item list. The Parcel
 * constructor and readFromParcel read them back in that same order and hand each item to
 * DeviceMaintenanceItem.CREATOR.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeviceMaintenanceBean implements Parcelable {

    /**
     * Primitive ints, so a page that never had these set parcels them as 0 rather than null.
     */
    private int pageNo;//     页码	int
    private int totalCount;//      总条数	int
    private List<DeviceMaintenanceItem> data;//   No	数据	DeviceMaintenanceItem

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<DeviceMaintenanceItem> getData() {
        return data;
    }

    public void setData(List<DeviceMaintenanceItem> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pageNo);
        dest.writeInt(this.totalCount);
        // A null list is written as a length of -1, so createTypedArrayList on the reading side
        // gives null back rather than an empty list.
        dest.writeTypedList(this.data);
    }

    /**
     * Refills an existing instance with the same reads as the Parcel constructor; CREATOR never
     * calls it, so both copies of the read order must be edited together.
     */
    public void readFromParcel(Parcel source) {
        this.pageNo = source.readInt();
        this.totalCount = source.readInt();
        this.data = source.createTypedArrayList(DeviceMaintenanceItem.CREATOR);
    }

    public DeviceMaintenanceBean() {
    }

    protected DeviceMaintenanceBean(Parcel in) {
        this.pageNo = in.readInt();
        this.totalCount = in.readInt();
        this.data = in.createTypedArrayList(DeviceMaintenanceItem.CREATOR);
    }

    public static final Parcelable.Creator<DeviceMaintenanceBean> CREATOR = new Parcelable.Creator<DeviceMaintenanceBean>() {
        @Override
        public DeviceMaintenanceBean createFromParcel(Parcel source) {
            return new DeviceMaintenanceBean(source);
        }

        @Override
        public DeviceMaintenanceBean[] newArray(int size) {
            return new DeviceMaintenanceBean[size];
        }
    };
}

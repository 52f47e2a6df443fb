/*
 * Holds one page of run-log results, made of a page number, a total count and a list of items, and
 * copies them through an Android Parcel. writeToParcel writes the page number, then the total
 * count, then the typed list. The Parcel constructor and readFromParcel read them back in that
 * same order, so a new field has to go in at the same position in all three.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @discription 运行日志
 */
public class DeviceRunLogBean implements Parcelable {
    /**
     * pageNo : 0
     * totalCount : 0
     */

    private int pageNo;
    private int totalCount;
    private List<DeviceRunLogItem> data;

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

    public List<DeviceRunLogItem> getData() {
        return data;
    }

    public void setData(List<DeviceRunLogItem> data) {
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
        // A null list is written as a length marker of -1 and comes back as null from
        // createTypedArrayList, while an empty list comes back as an empty ArrayList.
        dest.writeTypedList(this.data);
    }

    public void readFromParcel(Parcel source) {
        this.pageNo = source.readInt();
        this.totalCount = source.readInt();
        this.data = source.createTypedArrayList(DeviceRunLogItem.CREATOR);
    }

    public DeviceRunLogBean() {
    }

    protected DeviceRunLogBean(Parcel in) {
        this.pageNo = in.readInt();
        this.totalCount = in.readInt();
        this.data = in.createTypedArrayList(DeviceRunLogItem.CREATOR);
    }

    public static final Creator<DeviceRunLogBean> CREATOR = new Creator<DeviceRunLogBean>() {
        @Override
        public DeviceRunLogBean createFromParcel(Parcel source) {
            return new DeviceRunLogBean(source);
        }

        @Override
        public DeviceRunLogBean[] newArray(int size) {
            return new DeviceRunLogBean[size];
        }
    };
}
